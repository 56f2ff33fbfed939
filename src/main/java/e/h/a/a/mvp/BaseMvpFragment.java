/*
 * Base fragment that inflates getLayoutId and then, in onViewCreated, registers with the event bus
 * when needsEventBus allows it, binds ButterKnife views, and calls initView and then initData. Two
 * subscriber methods drop null messages and hand the rest to the overridable hooks
 * handleStickyEvent and handleEvent. It also offers a reused loading dialog and reads, checks or
 * clears the string kept under pres_user_token. onDestroy unregisters from the bus and clears
 * Glide's memory cache. The presenter field is never assigned here.
 */
package e.h.a.a.mvp;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import app.dialog.LoadingDialog;
import app.dialog.state.LoadStateListener;
import app.util.AppPrefs;
import app.util.CommonUtils;
import app.util.DebugLog;
import app.util.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseMvpFragment<P extends e.h.a.a.mvp.BasePresenter> extends Fragment implements MvpView {

    public final String  TAG = BaseMvpFragment.class.getSimpleName();
    public LoadingDialog loadingDialog;
    public P             presenter;
    @LayoutRes
    public abstract int  getLayoutId();

    /**
     * Returns an empty string when nothing is stored.
     */
    public String getStoredValue() {
        return AppPrefs.getString(getActivity(), AppPrefs.pres_user_token, "");
    }

    public boolean isNetworkAvailable() {
        return CommonUtils.checkNetwork(getActivity(),false);
    }

    public boolean isLoadingVisible() {
        return loadingDialog != null && loadingDialog.isVisible();
    }

    /**
     * True only when the stored string is non-empty.
     */
    public boolean hasStoredValue() {
        return !TextUtils.isEmpty(AppPrefs.getString(getActivity(), AppPrefs.pres_user_token, ""));
    }

    public void clearStoredValue() {
        // Overwrites with an empty string, after which hasStoredValue returns false.
        AppPrefs.saveStringNow(getActivity(), AppPrefs.pres_user_token, "");
    }


    public abstract void initView(View rootView);
    public abstract void initData();

    /**
     * Passes true, so the dialog can be cancelled.
     */
    public void showLoading() {
        showLoadingDialog(true);
    }

    public void dismissLoading() {
        // dismissAllowingStateLoss avoids the exception that a plain dismiss throws after state is
        // saved. Any other failure is printed and ignored.
        try {
            if (loadingDialog != null) {
                loadingDialog.dismissAllowingStateLoss();
            }
        }catch (Throwable t){
            t.printStackTrace();
        }
    }
    public void showLoadingDialog(boolean isCancelOutside) {
        try {
            // The dialog is created once and reused across calls.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog();
                loadingDialog.setCancelOnOutside(false);
            }
            loadingDialog.setCancelable(isCancelOutside);
            // A fragment that is not attached has no manager, and then nothing is shown.
            FragmentManager manager = getFragmentManager();
            if (manager != null) {
                // Flushing pending transactions makes isAdded reflect a show that was just
                // requested. Without it, two quick calls could both see false and show the dialog
                // twice.
                manager.executePendingTransactions();
                if (!loadingDialog.isAdded()) {
                    loadingDialog.show(manager, "loading_dialog");
                }
            }
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * Codes 1 to 4 map to content (idle), loading, empty and error. Any other code shows content.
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
                listener.onEmpty();
                break;
            case 4:
                listener.onError();
                break;
            default:
                listener.onIdle();
                break;
        }
    }

    public void handleStickyEvent(EventMessage message) {}

    public void handleEvent(EventMessage message) {}

    /**
     * Subclasses return true to receive events. Both registration and unregistration consult this,
     * so it must return the same value for the fragment's whole life.
     */
    public boolean needsEventBus() {
        return false;
    }
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DebugLog.logTagged(TAG, (Object) "onCreateView");
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (needsEventBus()) {
            EventBusUtils.unregister(this);
        }

        try {
            // Any exception here, as from a fragment without an activity, is printed and ignored.
            Glide.get(getActivity()).clearMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sticky delivery also hands over the last event already posted when the fragment registers,
     * on the main thread.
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
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DebugLog.logTagged(TAG, (Object) "onViewCreated");
        if (needsEventBus()) {
            // An event already posted as sticky reaches handleStickyEvent during this call, before
            // views are bound and before initView runs.
            EventBusUtils.register(this);
        }
        // Binding comes first so that initView sees injected views, and initView runs before
        // initData.
        ButterKnife.bind(this, view);
        initView(view);
        initData();
    }
}
