/*
 * Shows a tabbed pager of FamousFragment pages and lets the user submit a new entry through a
 * dialog. initData creates and attaches the FamousPresenter, loads the tab titles and wires the
 * adapter, pager and TabLayout. tabTitles must be set before the adapter is queried, because
 * getCount and getPageTitle read it. The add icon opens a dialog whose name, content and rate go
 * to the presenter while a progress dialog is shown. The presenter answers through addFamous or
 * addFamousFail, which hide the progress dialog and toast the message; a success also posts an
 * EVENT_FAMOUS_CHANGED event.
 */
package com.renrevik.app.diary.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.renrevik.app.diary.R;
import com.renrevik.app.diary.base.BaseActivity;
import com.renrevik.app.diary.bean.AddFamousBean;
import com.renrevik.app.diary.view.fragment.FamousFragment;
import com.renrevik.app.diary.widget.CustomViewPager;

import app.callback.FamousCallback;
import app.callback2.TripleCallback;
import app.dialog.DialogFactory;
import app.dialog.ToastHelper;
import app.dialog.statusbar.StatusBarUtils;
import e.h.a.a.mvp.EventMessage;
import app.diary.presenter.FamousPresenter;
import app.util.EventBusUtils;
import app.constants.RequestCodes;

/**
 * 名言警句
 */
public class FamousActivity extends BaseActivity<FamousPresenter> implements FamousCallback.FamousAddViewCallback {

    @BindView(R.id.tb_indicator)
    public TabLayout tbIndicator;
    @BindView(R.id.iv_close)
    public AppCompatImageView ivClose;
    @BindView(R.id.ll_function_container)
    public LinearLayout llFunctionContainer;
    @BindView(R.id.view_pager)
    public CustomViewPager viewPager;
    @BindView(R.id.rl_root_view)
    public RelativeLayout rlRootView;
    @BindView(R.id.iv_add)
    public AppCompatImageView ivAdd;

    public FamousPagerAdapter pagerAdapter;
    public String[] tabTitles;
    /**
     * Created and attached in initData rather than by the base class; getPresenter reads this
     * field.
     */
    public FamousPresenter famousPresenter;

    /**
     * Type keys passed to FamousFragment.newInstance: the first page gets TYPE_ME and the second
     * TYPE_PUBLISH.
     */
    public static final String TYPE_ME = "me";
    public static final String TYPE_PUBLISH = "publish";

    public static Intent getStartIntent(Context context){
        return new Intent(context,FamousActivity.class);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famous);
        StatusBarUtils.setStatusBarColor(this,R.color.color_window_bg_f2f2f2);
    }

    @Override
    public void initData() {
        famousPresenter = new FamousPresenter();
        famousPresenter.attachView(this);
        // The length of this array fixes the page count, so a two-entry array gives two tabs.
        tabTitles = resources.getStringArray(R.array.viewpager_title_famous);
        pagerAdapter = new FamousPagerAdapter(getSupportFragmentManager());
        // A limit equal to the tab count retains every other page around the current one, so
        // switching tabs does not tear pages down.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        viewPager.setAdapter(pagerAdapter);
        // The TabLayout takes its labels from the adapter's getPageTitle, that is, from tabTitles.
        tbIndicator.setupWithViewPager(viewPager);
    }

    @Override
    public void initViews() {

    }

    @OnClick({ R.id.iv_close, R.id.iv_add })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_add:
                openAddFamousDialog();
                break;
        }
    }


    private void openAddFamousDialog() {
        new DialogFactory(this).showAddFamousDialog(new TripleCallback() {
            @Override
            public void onTripleResult(String name, String content, int rate) {
                // The progress dialog stays up until addFamous or addFamousFail dismisses it.
                showProgressDialog();
                getPresenter(FamousActivity.this).requestAddFamous(name, content, rate);
            }
        });
    }

    public static FamousPresenter getPresenter(FamousActivity activity){
        return activity.famousPresenter;
    }
    public static String[] getTabTitles(FamousActivity activity){
        return activity.tabTitles;
    }

    @Override
    public void addFamous(AddFamousBean bean) {
        // The result can arrive after the screen was closed; in that case all UI work is skipped.
        if (isFinishing())
            return;
        dismissProgressDialog();
        ToastHelper.getInstance(this).showShort(bean.info);
        // Notifies any EventBus subscriber to this code; nothing in this class reloads the pages
        // itself.
        EventBusUtils.post(new EventMessage(RequestCodes.EVENT_FAMOUS_CHANGED));
    }

    @Override
    public void addFamousFail(boolean isNetError, String info) {
        if (isFinishing())
            return;
        dismissProgressDialog();
        ToastHelper.getInstance(this).showShort(info);
    }

    public class FamousPagerAdapter extends FragmentPagerAdapter {

        public Fragment currentFragment;

        public FamousPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Position 0 gets a fragment built with TYPE_ME and position 1 one built with
         * TYPE_PUBLISH. Each call makes a new instance and records it in currentFragment.
         */
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                currentFragment = FamousFragment.newInstance(TYPE_ME);
            } else if (position == 1) {
                currentFragment = FamousFragment.newInstance(TYPE_PUBLISH);
            }
            // Positions other than 0 and 1 return whatever currentFragment last held, which is
            // null before the first call.
            return currentFragment;
        }

        @Override
        public int getCount() {
            // Returns the number of tab titles, so the page count follows the string array, not
            // the two types handled in getItem.
            return getTabTitles(FamousActivity.this).length;
        }

        @Override
        public String getPageTitle(int position) {
            return getTabTitles(FamousActivity.this)[position];
        }
    }
}
