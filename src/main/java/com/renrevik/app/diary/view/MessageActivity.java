/*
 * Hosts a tabbed message screen. initData loads the tab titles from a string array, builds a pager
 * adapter sized by them and links the tab strip to the pager. The adapter creates a notification
 * page for position 0 and a comment page for position 1. onCreate builds a circular reveal helper
 * on the root view from the launch intent, and the close button exits through that helper instead
 * of calling finish directly.
 */
package com.renrevik.app.diary.view;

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
import com.renrevik.app.diary.view.fragment.CommentFragment;
import com.renrevik.app.diary.view.fragment.MessageFragment;
import com.renrevik.app.diary.widget.CustomViewPager;

import app.dialog.CircularRevealHelper;
import app.dialog.statusbar.StatusBarUtils;

public class MessageActivity extends BaseActivity {

    /**
     * Arguments passed to the page fragments to select which kind of messages each one shows.
     */
    public static final String MESSAGE_NOTIFICATION = "notification";
    public static final String MESSAGE_COMMENT = "comment";

    @BindView(R.id.rl_root_view)
    public RelativeLayout rlRootView;
    @BindView(R.id.tb_indicator)
    public TabLayout tbIndicator;
    @BindView(R.id.view_pager)
    public CustomViewPager viewPager;
    @BindView(R.id.iv_close)
    public AppCompatImageView ivClose;
    @BindView(R.id.ll_function_container)
    public LinearLayout llFunctionContainer;

    public MessagePagerAdapter pagerAdapter;
    public String[] pageTitles;
    public CircularRevealHelper revealHelper;

    /**
     * Static accessor used by the inner adapter; it returns null until initData has assigned the
     * titles.
     */
    public static String[] getTitles(MessageActivity activity) {
        return activity.pageTitles;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        StatusBarUtils.setStatusBarColor(this, R.color.color_window_bg_f2f2f2);
        Intent intent = getIntent();
        // onClick later uses this same helper for the exit, so it must exist before the close
        // button can be tapped.
        revealHelper = new CircularRevealHelper(rlRootView, intent, this);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        // Titles are loaded first because the adapter's getCount and getPageTitle read them as
        // soon as it is attached.
        pageTitles = resources.getStringArray(R.array.viewpager_title_message);
        pagerAdapter = new MessagePagerAdapter(getSupportFragmentManager());
        // Keeping as many offscreen pages as there are titles keeps every page's fragment alive
        // while the user switches tabs.
        viewPager.setOffscreenPageLimit(pageTitles.length);
        viewPager.setAdapter(pagerAdapter);
        // This runs after setAdapter so the tab strip builds its tabs from the adapter's page
        // titles.
        tbIndicator.setupWithViewPager(viewPager);
    }

    @OnClick({R.id.iv_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                revealHelper.exitReveal();
                break;
        }
    }

    public class MessagePagerAdapter extends FragmentPagerAdapter {

        /**
         * The last fragment created by getItem, which is not necessarily the page on screen.
         */
        public Fragment currentFragment;

        public MessagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // Returns the page fragment for the given position
        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 or 1 returns whatever currentFragment last held, or null
            // if nothing has been created yet.
            if (position == 0) {
                currentFragment = MessageFragment.newInstance(MESSAGE_NOTIFICATION);
            } else if (position == 1) {
                currentFragment = CommentFragment.newInstance(MESSAGE_COMMENT);
            }
            return currentFragment;
        }

        @Override
        public int getCount() {
            // The page count follows the title array's length, so each title in the array adds a
            // page.
            return getTitles(MessageActivity.this).length;
        }

        @Override
        public String getPageTitle(int position) {
            return getTitles(MessageActivity.this)[position];
        }
    }
}
