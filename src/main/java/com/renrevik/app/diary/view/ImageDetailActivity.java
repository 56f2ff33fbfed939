/*
 * Shows a list of images in a full-screen pager, opened at a chosen index. getStartIntent packs a
 * serializable list and a position into the extras; initData reads them back, fills an
 * ImagePagerAdapter and selects the starting page. When the adapter reports more than three pages,
 * the list is treated as looped: page 0 and the last page act as wrap-around pages, and the
 * starting index is shifted by one. Once scrolling settles on either end, the pager jumps without
 * animation to the matching inner page.
 */
package com.renrevik.app.diary.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.base.BaseActivity;
import com.renrevik.app.diary.widget.CustomViewPager;

import e.h.a.a.adapter.ImagePagerAdapter;
import app.banner.BannerItem;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.detail_picture_pager)
    public CustomViewPager detailPicturePager;

    public static final String IMG_LIST_KEY = "img_list";
    public static final String ITEM_POSITION_KEY = "item_position";

    public int position;
    public ArrayList<BannerItem> imageList;
    public ImagePagerAdapter adapter;

    /**
     * imageList must be an ArrayList of BannerItem, because initData casts it back to that type.
     */
    public static Intent getStartIntent(Context context, Serializable imageList, int position){
        Intent intent = new Intent(context,ImageDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(IMG_LIST_KEY, imageList);
        bundle.putInt(ITEM_POSITION_KEY, position);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);
    }

    @Override
    public void initData() {
        Bundle args = getBundle();
        imageList = (ArrayList<BannerItem>) args.getSerializable(IMG_LIST_KEY);
        // A missing key already yields 0; the catch also falls back to 0 if reading the extra
        // throws.
        try {
            position = args.getInt(ITEM_POSITION_KEY);
        } catch (Throwable e) {
            e.printStackTrace();
            position = 0;//默认选中项
        }
        // Turns off the edge glow when the user drags past either end.
        detailPicturePager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new ImagePagerAdapter(this,layoutInflater);
        adapter.setItems(imageList);
        detailPicturePager.setAdapter(adapter);
        detailPicturePager.addOnPageChangeListener(this);
        selectInitialItem();
        checkLoopPosition();
    }

    @Override
    public void initViews() {

    }

    // with more than 3 items the list is looped, so the real first item sits one further
    private void selectInitialItem() {
        int count = adapter != null ? adapter.getCount() :0;
        if (count > 3) {
            // Example: with 5 pages and a requested position of 0, the pager opens on page 1,
            // skipping the leading wrap-around page.
            position++;
        }
        // An out-of-range position, such as 7 with 5 pages, leaves the pager on its default page
        // 0.
        if (position < adapter.getCount()) {
            detailPicturePager.setCurrentItem(position);
        }
    }

    private void checkLoopPosition() {
        int pos = detailPicturePager.getCurrentItem();
        int count = adapter.getCount();
        if (count > 3) {
            if (pos == 0) {

            } else if (pos == count - 1) {

            }
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        checkLoopPosition();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The jump waits for the idle state so it does not cut into a running scroll, and it uses
        // no animation so the swap is not visible. Example with 6 pages: settling on 0 jumps to 4,
        // and settling on 5 jumps to 1.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            int curItem = detailPicturePager.getCurrentItem();
            int count = adapter.getCount();
            if (count > 3) {
                if (curItem == 0) {
                    detailPicturePager.setCurrentItem((count - 2), false);
                } else if (curItem == count - 1) {
                    detailPicturePager.setCurrentItem(1, false);
                }
            }
        }
    }


}
