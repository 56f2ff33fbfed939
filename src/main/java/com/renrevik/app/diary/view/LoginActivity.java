/*
 * Login screen with a login tab, a registration tab and buttons for third-party sign-in. initData
 * builds both fragments and shows them in a pager whose adapter inserts each fragment's view into
 * the pager directly. A QQ or WeChat tap asks the share SDK for that platform's user info. On
 * completion, the uid, access token, name and icon URL go to the LoginPresenter, which reports
 * back through loginSuccess or loginError. A success stores the login info, sets RESULT_OK, posts
 * EVENT_LOGGED_IN, opens MainActivity and finishes; an EVENT_CLOSE_LOGIN event also finishes the
 * screen.
 */
package com.renrevik.app.diary.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.renrevik.app.diary.MainActivity;
import com.renrevik.app.diary.R;
import com.renrevik.app.diary.base.BaseActivity;
import com.renrevik.app.diary.bean.LoginInfoBean;
import com.renrevik.app.diary.view.fragment.LoginFragment;
import com.renrevik.app.diary.view.fragment.RegFragment;
import com.renrevik.app.diary.widget.CustomViewPager;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import com.blankj.utilcode.util.ToastUtils;
import e.h.a.a.mvp.EventMessage;
import app.callback.LoginCallback;
import app.diary.presenter.LoginPresenter;
import app.util.ActivityStack;
import app.util.DebugLog;
import app.util.EventBusUtils;
import app.dialog.ToastHelper;
import app.dialog.UserApi;
import app.constants.RequestCodes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginCallback.LoginModelCallback {

    @BindView(R.id.iv_closed)
    public ImageView ivClosed;
    @BindView(R.id.iv_logo)
    public ImageView ivLogo;
    @BindView(R.id.login_indicator)
    public TabLayout loginIndicator;
    @BindView(R.id.iv_qq)
    public AppCompatImageView ivQq;
    @BindView(R.id.iv_wechat)
    public AppCompatImageView ivWechat;
    @BindView(R.id.rl_third_login)
    public RelativeLayout rlThirdLogin;
    @BindView(R.id.viewPager)
    public CustomViewPager viewPager;
    /**
     * Created and attached in onCreate; authListener reaches it through getPresenter.
     */
    public LoginPresenter presenter;
    public String[] tabTitles;
    public UMShareAPI shareApi;
    /**
     * Kept in fields so that a repeated initData reuses the same fragment instances instead of
     * creating new ones.
     */
    public LoginFragment loginFragment;
    public RegFragment regFragment;

    public static Intent getStartIntent(Context context) {
        Intent myIntent = new Intent(context, LoginActivity.class);
        return myIntent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        presenter = new LoginPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initData() {
        List<Fragment> fragments = new ArrayList<>();
        if (loginFragment == null) {
            loginFragment = new LoginFragment();
        }
        if (regFragment == null) {
            regFragment = new RegFragment();
        }
        // onClick uses this instance for third-party sign-in, so it must be set before the icons
        // are tapped.
        shareApi = UMShareAPI.get(this);
        tabTitles = resources.getStringArray(R.array.viewpager_login);
        fragments.add(loginFragment);
        fragments.add(regFragment);

        // A limit equal to the tab count retains both pages, so neither fragment's view is removed
        // while the user switches tabs.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        viewPager.setAdapter(new LoginPagerAdapter(getSupportFragmentManager(),  fragments));
        loginIndicator.setupWithViewPager(viewPager);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void loginError(String msg) {
        // A result that arrives after the screen started finishing is ignored.
        if (isFinishing())
            return;
        dismissProgressDialog();
        // An empty or null message hides the progress dialog without showing a toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastHelper.getInstance(this).showShort(msg);
        }
    }

    @Override
    public void loginSuccess(LoginInfoBean bean) {
        if (isFinishing())
            return;
        dismissProgressDialog();
        // A null bean only hides the progress dialog: nothing is saved and the screen stays open.
        if (bean != null) {
            handleLoginSuccess(bean);
        }
    }

    private void handleLoginSuccess(LoginInfoBean loginInfoBean) {
        // The login info is stored before the login event is posted and MainActivity starts.
        UserApi.saveLoginInfo(this, loginInfoBean);
        ToastUtils.showShort(getResources().getString(R.string.txt_login_success));
        setResult(RESULT_OK);
        EventBusUtils.post(new EventMessage(RequestCodes.EVENT_LOGGED_IN, null));
        // 跳转到首页
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void handleEvent(EventMessage event) {
        if (event != null && event.getCode() == RequestCodes.EVENT_CLOSE_LOGIN) {
            finish();
        }
    }

    @Override
    public boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK needs the activity result to complete third-party authorization and then
        // call authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.iv_closed, R.id.iv_qq, R.id.iv_wechat})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_qq:
                shareApi.getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                break;
            case R.id.iv_wechat:
                shareApi.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.iv_closed:
                ActivityStack.exitApp(false);
                break;
            default:
                break;
        }
    }

    /**
     * Bypasses FragmentPagerAdapter's own attach and detach: each fragment is added once to the
     * FragmentManager without a container, and its view is placed in the ViewPager directly. The
     * tabTitles array needs at least as many entries as there are fragments, because getPageTitle
     * indexes it by position.
     */
    public class LoginPagerAdapter extends FragmentPagerAdapter {

        public List<Fragment> fragments;

        public LoginPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return getTabTitles(LoginActivity.this)[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is removed; the fragment stays added, so instantiateItem can put the
            // same view back later.
            container.removeView(fragments.get(position).getView());
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = fragments.get(position);
            if (!fragment.isAdded()) { // 如果fragment还没有added
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // Added with the class's simple name as tag and no container id. The pending
                // transaction runs at once so that getView below returns the created view instead
                // of null.
                ft.add(fragment, fragment.getClass().getSimpleName());
                ft.commit();
                getSupportFragmentManager().executePendingTransactions();
            }

            // A view can have only one parent, so it is added only when it is not already in the
            // pager.
            if (fragment.getView().getParent() == null) {
                container.addView(fragment.getView()); // 为viewpager增加布局
            }

            return fragment;
        }
    }

    /**
     * 自定义授权回调
     */
    public UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

            // Logs only the key names that the SDK returned, not their values.
            DebugLog.log(map.keySet().toString());

            // Any key missing from the map yields null, and that null is passed on to the
            // presenter unchanged.
            String openid = map.get("uid");
            String accessToken = map.get("accessToken");
            String userName = map.get("name");
            String iconurl = map.get("iconurl");
            // When the presenter is missing, the sign-in result is dropped and no progress dialog
            // is shown.
            if (getPresenter(LoginActivity.this) != null) {
                showProgressDialog();
                getPresenter(LoginActivity.this).requestLogin(openid, userName, iconurl, accessToken);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };

    public static LoginPresenter getPresenter(LoginActivity activity) {
        return activity.presenter;
    }

    public static String[] getTabTitles(LoginActivity activity) {
        return activity.tabTitles;
    }
}
