package e.h.a.a.mvp;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import b.b.c0;
import b.b.i0;
import b.o.a.g_2;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import app.dialog.LoadingDialog;
import e.h.a.a.dialog.state.LoadStateListener;
import app.util.AppPrefs;
import app.util.CommonUtils;
import app.util.DebugLog;
import app.util.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base fragment that inflates getLayoutId, binds views, and then runs initView and initData.
 */
public abstract class BaseMvpFragment<P extends e.h.a.a.mvp.BasePresenter> extends Fragment implements MvpView {

    public final String  TAG = BaseMvpFragment.class.getSimpleName();
    public LoadingDialog loadingDialog;
    public P             presenter;
    @c0
    public abstract int  getLayoutId();

    /**
     * Returns an empty string when nothing is stored.
     */
    public String getStoredValue() {
        return AppPrefs.getString2(getActivity(), AppPrefs.legacyUserTokenKey, "");
    }

    public boolean isNetworkAvailable() {
        return CommonUtils.checkNetwork(getActivity(),false);
    }

    public boolean isLoadingVisible() {
        return loadingDialog != null && loadingDialog.isVisible();
    }

    public boolean hasStoredValue() {
        return !TextUtils.isEmpty(AppPrefs.getString2(getActivity(), AppPrefs.legacyUserTokenKey, ""));
    }

    /**
     * The value is cleared by storing an empty string, so hasStoredValue then returns false.
     */
    public void clearStoredValue() {
        AppPrefs.saveStringNow(getActivity(), AppPrefs.legacyUserTokenKey, "");
    }


    public abstract void initView(View rootView);
    public abstract void initData();

    public void showLoading() {
        showLoadingDialog(true);
    }

    public void dismissLoading() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismissAllowingStateLoss();
            }
        }catch (Throwable t){
            t.printStackTrace();
        }
    }
    /**
     * The argument only sets back-button cancelling. Touches outside the dialog never cancel it.
     */
    public void showLoadingDialog(boolean isCancelOutside) {
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog();
                loadingDialog.setCancelOnOutside(false);
            }
            loadingDialog.setCancelable(isCancelOutside);
            g_2 manager = getFragmentManager();
            if (manager != null) {
                manager.b();
                // The check stops the same dialog instance from being shown twice.
                if (!loadingDialog.isAdded()) {
                    loadingDialog.show(manager, "loading_dialog");
                }
            }
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * Codes 1 to 4 map to idle, loading, error and success. Any other code is treated as idle.
     */
    public void dispatchState(LoadStateListener listener, int state) {
        switch (state) {
            case 1:
                listener.onIdle();
                break;
            case 2:
                listener.onLoading();
                break;
            case 3:
                listener.onError();
                break;
            case 4:
                listener.onSuccess();
                break;
            default:
                listener.onIdle();
                break;
        }
    }

    public void handleStickyEvent(EventMessage message) {}

    public void handleEvent(EventMessage message) {}

    /**
     * Subclasses return true to be registered in onViewCreated and unregistered in onDestroy.
     */
    public boolean needsEventBus() {
        return false;
    }
    @Override
    @i0
    public View onCreateView(LayoutInflater inflater, @i0 ViewGroup container, @i0 Bundle savedInstanceState) {
        DebugLog.logTagged(TAG, (Object) "onCreateView");
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (needsEventBus()) {
            EventBusUtils.unregister2(this);
        }

        try {
            // Glide memory is cleared on every fragment destroy. Failures are only printed.
            Glide.get(getActivity()).clearMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sticky events are delivered on the main thread, including the last one posted before
     * registering.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyEvent(EventMessage message) {
        if (message != null) {
            handleStickyEvent(message);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EventMessage message) {
        if (message != null) {
            handleEvent(message);
        }
    }

    @Override
    public void onViewCreated(View view, @i0 Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DebugLog.logTagged(TAG, (Object) "onViewCreated");
        if (needsEventBus()) {
            EventBusUtils.register2(this);
        }
        // Views are bound before initView so bound fields exist there. initData runs after
        // initView.
        ButterKnife.bind(this, view);
        initView(view);
        initData();
    }
}
