/*
 * Runs a screen that lists timeline categories one page at a time from TimeLinePresenter. It
 * supports pull-to-refresh, loading more when scrolled to the end, deleting an entry and creating
 * a new one with a cropped cover image. Requests go out through the presenter, and results come
 * back through the TimeLineCateModelCallback methods, which update timeCates, the adapter and the
 * state layout. The paging fields pageNo, loading, noMoreData and isLastPage are shared between
 * the loaders and those callbacks, and loading keeps a second list request from starting while one
 * is pending. Creating an entry runs in order: pick an image, crop it into coverPath, enter a
 * name, fetch the upload config, upload the cover, add the entry, then reload page 1.
 */
package com.renrevik.app.diary.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.renrevik.app.diary.DiaryApplication;
import com.renrevik.app.diary.R;
import com.renrevik.app.diary.base.BaseActivity;
import com.renrevik.app.diary.bean.DeleteBean;
import com.renrevik.app.diary.bean.TimeCateBean;
import com.renrevik.app.diary.bean.TimeLineCateBean;
import com.renrevik.app.diary.bean.UploadFileConfigBean;
import com.renrevik.app.diary.widget.CustomDraweeView;
import com.yalantis.ucrop.UCropActivity;

import com.lzy.imagepicker.ImagePicker;
import e.h.a.a.adapter.TimeLineCateAdapter;
import app.callback.TimeLineCateCallback;
import app.callback2.ConfirmCancelListener;
import app.callback2.ValueIndexCallback;
import app.callback2.ViewTextCallback;
import app.callback2.FileUploader;
import app.callback2.UploadCallback;
import app.diary.presenter.TimeLinePresenter;
import app.util.AppPrefs;
import app.util.PermissionUtils;
import app.dialog.statusbar.StatusBarUtils;
import app.dialog.CircularRevealHelper;
import app.dialog.DialogFactory;
import app.dialog.ToastHelper;
import app.dialog.state.LoadStateListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TimeLineActivity extends BaseActivity<TimeLinePresenter> implements TimeLineCateCallback.TimeLineCateModelCallback {

    @BindView(R.id.base_recyclerview)
    public RecyclerView baseRecyclerview;
    @BindView(R.id.base_swipe)
    public SwipeRefreshLayout baseSwipe;
    @BindView(R.id.iv_share)//=decrease
    public AppCompatImageView ivDecrease;
    @BindView(R.id.iv_add)
    public AppCompatImageView ivAdd;
    @BindView(R.id.iv_close)
    public AppCompatImageView ivClose;
    @BindView(R.id.ll_function_container)
    public LinearLayout llFunctionContainer;
    @BindView(R.id.rl_root_view)
    public RelativeLayout rlRootView;

    /**
     * Null until initData creates and attaches it; the click handlers and callbacks below all call
     * through it.
     */
    public TimeLinePresenter presenter;

    /**
     * Page last requested. loadNextPage increments it before asking, loadFirstPage resets it to 1,
     * and loadTimeCateFail steps it back when a later page fails, so loadTimeCate can tell a first
     * page from an appended one.
     */
    public int pageNo = 1;

    public LinearLayoutManager layoutManager;

    public TimeLineCateAdapter adapter;

    public Object lock = new Object();

    /**
     * True while a list request is pending, which makes loadFirstPage and loadNextPage return at
     * once; noMoreData is copied from isLastPage in loadTimeCate's finally block and stops the
     * scroll listener from paging.
     */
    public boolean loading = false;
    public boolean noMoreData = false;
    public boolean isLastPage = false;
    public LoadStateListener stateLayout;

    public static final int REQUEST_CODE_PICK_IMAGE = 104;

    public CircularRevealHelper revealHelper;

    public ArrayList<ImageItem> selectedImages = new ArrayList<>();

    /**
     * Backing list given to the adapter; updateEditMode and deleteTimeLine cast its elements to
     * TimeCateBean.
     */
    public ArrayList<Serializable> timeCates = new ArrayList<>();

    /**
     * Set by the item callback and read again in deleteTimeLine, so the entry removed is the one
     * the user confirmed.
     */
    public TimeCateBean selectedCate;

    /**
     * pendingCateName, coverView and coverPath carry the add flow across the dialog, picker, crop
     * and upload callbacks; pendingCates is a scratch buffer emptied after each append.
     */
    public String pendingCateName;
    public ArrayList<Serializable> pendingCates = new ArrayList<>();
    public CustomDraweeView coverView;
    public String coverPath;
    public boolean editMode = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_line);
        StatusBarUtils.setStatusBarColor(this, R.color.color_white_FFFFFF);
        Intent intent = getIntent();
        // Built from the root view and the launching intent; the close icon leaves the screen
        // through it.
        revealHelper = new CircularRevealHelper(rlRootView, intent, this);
    }

    @OnClick({R.id.iv_share, R.id.iv_add, R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                // Sets edit_type to 1 on every loaded entry while on and 0 while off, and swaps
                // the icon to match.
                editMode = !editMode;
                updateEditMode();
                ivDecrease.setImageResource(editMode ? R.drawable.ic_decrease_h : R.drawable.ic_decrease);
                break;
            case R.id.iv_add:
                // Each new album starts with no cover picked.
                coverPath = null;
                // The dialog gives two callbacks: onViewClick passes the cover view to start
                // picking an image, and onTextChanged passes the entered name to start the upload.
                DialogFactory factory = new DialogFactory(this);
                factory.showAddTimeLineDialog(new ViewTextCallback() {
                    @Override
                    public void onViewClick(View view) {
                        if (view != null) {//上传封面
                            // Kept so onActivityResult can show the cropped image in it once
                            // cropping returns.
                            coverView = (CustomDraweeView) view;
                            new DialogFactory(TimeLineActivity.this).showTitleContentDialog("访问图片需要获取读取权限", "    为获取更佳的使用体验，你可以选择允许读取来完成自己的想法！",
                                    new ConfirmCancelListener() {
                                        @Override
                                        public void onConfirm(View view) {
                                            PermissionUtils.requestPermission(new PermissionUtils.GrantedCallback() {
                                                @Override
                                                public void onGranted() {
                                                    selectImage(REQUEST_CODE_PICK_IMAGE, selectedImages);
                                                }
                                            }, new PermissionUtils.DeniedCallback() {
                                                @Override
                                                public void onDenied() {
                                                }
                                            });
                                        }

                                        @Override
                                        public void onCancel(View view) {

                                        }
                                    });
                        }
                    }

                    @Override
                    public void onTextChanged(String str) {
                        // The progress dialog is dismissed by a failure callback, by a missing
                        // cover in getSaveFileTokenSuccess, or by a non-empty list in loadTimeCate
                        // after the add reloads page 1.
                        showProgressDialog();
                        pendingCateName = str;
                        presenter.requestUploadConfig(TimeLineActivity.this);
                    }
                });
                break;
            case R.id.iv_close:
                revealHelper.exitReveal();
                break;
        }
    }

    @Override
    public void initData() {
        presenter = new TimeLinePresenter();
        presenter.attachView(this);
        // Both the empty and error retry buttons go through retryLoadFirstPage.
        stateLayout = new LoadStateListener.StateLayoutBuilder(this, baseSwipe)
                .setEmptyIcon(R.drawable.empty_error_icon)
                .setEmptyRetryListener(new LoadStateListener.StateRetryListener() {
                    @Override
                    public void onRetry() {
                        retryLoadFirstPage();
                    }
                }).setErrorRetryListener(new LoadStateListener.StateRetryListener() {
                    @Override
                    public void onRetry() {
                        retryLoadFirstPage();
                    }
                }).build();
        handleLoadState(stateLayout, 2);
        // loading is set before the first request, so a refresh or scroll before it returns is
        // ignored.
        loading = true;
        presenter.requestTimeCates(pageNo);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        baseRecyclerview.setLayoutManager(layoutManager);
        baseRecyclerview.setItemAnimator(null);
        adapter = new TimeLineCateAdapter(this);
        adapter.setFilter("");
        baseRecyclerview.setAdapter(adapter);
        baseSwipe.setColorSchemeResources(R.color.color_9ED9F7);
        baseSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });

        baseRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                synchronized (lock) {
                    // Paging fires only on a scroll-state change while the last item is visible;
                    // with 10 items, position 9 must be showing, and loadNextPage still returns if
                    // a request is pending.
                    if (layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                        if (!noMoreData) {
                            loadNextPage();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        adapter.setListener(new ValueIndexCallback() {
            @Override
            public void onValueIndex(Serializable value, int pos) {
                // Remembered for deleteTimeLine, which removes this entry only after the server
                // confirms.
                selectedCate = (TimeCateBean) value;
                DialogFactory factory = new DialogFactory(TimeLineActivity.this);
                factory.showTitleContentDialog(getResources().getString(R.string.txt_delete_time_line_set), getResources().getString(R.string.txt_delete_time_line_item_content), new ConfirmCancelListener() {
                    @Override
                    public void onConfirm(View view) {
                        showProgressDialog();
                        presenter.requestDeleteTimeCate(selectedCate.id);
                    }

                    @Override
                    public void onCancel(View view) {

                    }
                });
            }
        });
        if (DiaryApplication.getInstance().isCanShowTimeLineTip()) {
            new DialogFactory(this).showWriteTipsDialog(DiaryApplication.getInstance().getAppConfig().timeLineUrl);
            // Saves the current time under "pres_time_line_show_time" right after showing the tip.
            AppPrefs.saveLong(this, "pres_time_line_show_time", System.currentTimeMillis());
        }

    }

    private void retryLoadFirstPage() {
        // Shows the same state code 2 as the initial load before the list is requested again.
        handleLoadState(stateLayout, 2);
        loadFirstPage();
    }

    private void updateEditMode() {
        // Skips the refresh when nothing is loaded yet.
        if (timeCates.size() > 0) {
            for (Serializable serializable : timeCates) {
                TimeCateBean timeCateBean = (TimeCateBean) serializable;
                timeCateBean.edit_type = editMode ? 1 : 0;
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void loadNextPage() {
        if (loading) {
            return;
        }
        loading = true;
        adapter.setLoading(true);
        // pageNo is advanced before the request, so loadTimeCate sees the new page number; a
        // failure rolls it back.
        pageNo++;
        presenter.requestTimeCates(pageNo);
    }

    private void loadFirstPage() {
        if (loading) {
            return;
        }
        loading = true;
        // Page 1 replaces the list, so edit mode and its icon are reset too.
        pageNo = 1;
        ivDecrease.setImageResource(R.drawable.ic_decrease);
        editMode = false;
        presenter.requestTimeCates(pageNo);
    }

    public void selectImage(final int requestCode, final ArrayList<ImageItem> images) {
        // Single selection, no cropping in the picker and a camera entry; cropping is done
        // afterwards by UCropActivity with request code 11.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(false);
        imagePicker.setCrop(false);
        imagePicker.setShowCamera(true);
        Intent intent1 = new Intent(this, ImageGridActivity.class);
        intent1.putExtra("IMAGES", images);
        startActivityForResult(intent1, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's result arrives with code 1004. Only the first item is used, and the crop
        // writes to a new file in the app's files directory, named from "SampleCropImage", the
        // current millisecond time and ".jpg".
        if (resultCode == 1004) {
            if (requestCode == REQUEST_CODE_PICK_IMAGE) {
                final ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                PermissionUtils.requestPermission(new PermissionUtils.GrantedCallback() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(TimeLineActivity.this, UCropActivity.class);
                        String path = items.get(0).path;
                        intent.putExtra("filePath", path);
                        String outAbsolute = getFilesDir().getAbsolutePath();
                        String outPath = "SampleCropImage" + System.currentTimeMillis() + ".jpg";
                        intent.putExtra("outPath", outAbsolute + "/" + outPath);
                        startActivityForResult(intent, 11);
                    }
                }, new PermissionUtils.DeniedCallback() {
                    @Override
                    public void onDenied() {
                    }
                });
            }
        } else if (resultCode == RESULT_OK) {
            if (requestCode == 11) {
                // The crop output path becomes coverPath, which getSaveFileTokenSuccess later
                // requires before uploading.
                coverPath = data.getStringExtra("com.yalantis.ucrop.OutputUri");
                if (coverView != null) {
                    coverView.setImage(coverPath);
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            // A cancelled crop leaves coverPath as it was and shows a toast.
            if (requestCode == 11) {
                ToastHelper.getInstance(TimeLineActivity.this).showShort("请框选封面，推荐比例1：1");
            }
        }
    }

    @Override
    public void loadTimeCate(TimeLineCateBean.DataBean data) {
        try {
            if (data != null && data.list != null && data.list.size() > 0) {
                dismissProgressDialog();
                handleLoadState(stateLayout, 1);
                List<TimeCateBean> items = data.list;
                // Ten entries per page are assumed; with total 25, page 2 gives 2.5 <= 2, false,
                // and page 3 gives true; with total 20, page 2 gives 2.0 <= 2, true.
                isLastPage = ((float) data.pagination.total / 10.0F) <= pageNo;
                // Page 1 rebuilds the list and puts the header entry (data.cateBean) first, unless
                // isExampleHidden() is set.
                if (pageNo == 1) {
                    timeCates.clear();
                    if (!DiaryApplication.getInstance().isExampleHidden() && data.cateBean != null) {
                        timeCates.add(data.cateBean);
                    }
                    timeCates.addAll(items);
                    adapter.setItems(timeCates);
                } else {
                    pendingCates.addAll(items);//添加新数据
                    adapter.appendItems(pendingCates);
                    pendingCates.clear();
                }
            } else if (pageNo > 1) {
                isLastPage = true;
            } else if (data.list != null && data.list.size() == 0) {
                timeCates.clear();
                if (!DiaryApplication.getInstance().isExampleHidden() && data.cateBean != null) {
                    timeCates.add(data.cateBean);
                    adapter.setItems(timeCates);
                    handleLoadState(stateLayout, 1);
                    isLastPage = true;//不要移到下面
                } else {
                    handleLoadState(stateLayout, 3);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every outcome. It sets noMoreData from isLastPage, clears loading so the
            // next scroll or refresh can request, and stops the refresh spinner.
            if (isLastPage) {
                adapter.setLoading(false);
                noMoreData = true;
            } else {
                noMoreData = false;
            }
            loading = false;
            if (baseSwipe.isRefreshing()) {
                baseSwipe.setRefreshing(false);
            }
        }
    }

    @Override
    public void loadTimeCateFail(boolean isNetError, String msg) {
        loading = false;
        // A failed later page rolls pageNo back; if page 3 fails, it returns to 2, so the next
        // scroll asks for 3 again.
        if (pageNo > 1) {
            pageNo--;
            adapter.setLoading(false);
        }
        baseSwipe.setRefreshing(false);
        // Only network errors switch the state layout; any message is shown as a toast either way.
        if (isNetError) {
            handleLoadState(stateLayout, 4);
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastHelper.getInstance(TimeLineActivity.this).showShort(msg);
        }
    }

    @Override
    public void getSaveFileTokenSuccess(UploadFileConfigBean.DataBean data) {
        // The upload proceeds only once a cropped cover exists; otherwise the flow stops here with
        // a prompt.
        if (!TextUtils.isEmpty(coverPath)) {
            uploadCover(data, coverPath);
        } else {
            dismissProgressDialog();
            ToastHelper.getInstance(TimeLineActivity.this).showShort("请选择封面图片");
        }
    }

    @Override
    public void getSaveFileTokenFail(String msg) {
        // Skips dialog and toast work when the result arrives after the activity has begun
        // finishing.
        if (isFinishing()) {
            return;
        }
        dismissProgressDialog();
        ToastHelper.getInstance(this).showShort(msg);
    }

    private void uploadCover(UploadFileConfigBean.DataBean dataBean, String path) {
        // On success, the returned cover string and the name saved by onTextChanged are sent to
        // the presenter to create the entry.
        FileUploader.uploadFile(dataBean, path, 0, new UploadCallback() {
            @Override
            public void onFailure(String tips) {
                if (isFinishing()) {
                    return;
                }
                dismissProgressDialog();
                ToastHelper.getInstance(TimeLineActivity.this).showShort(tips);
            }

            @Override
            public void onSuccess(String cover) {
                presenter.requestTimeCateAdd(pendingCateName, cover);
            }
        });
    }

    @Override
    public void addTimeCate(TimeLineCateBean.DataBean data) {
        if (isFinishing()) {
            return;
        }
        // Reloads page 1 to show the new entry; if a list request is still pending, loadFirstPage
        // returns without reloading.
        loadFirstPage();
    }

    @Override
    public void addTimeCateFail(boolean isNetError, String msg) {
        if (isFinishing()) {
            return;
        }
        dismissProgressDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastHelper.getInstance(this).showShort(msg);
        }
    }

    @Override
    public void deleteTimeLine(DeleteBean data) {
        if (isFinishing()) {
            return;
        }
        dismissProgressDialog();
        // The item is removed from the local list without a reload, unless the list becomes empty,
        // in which case page 1 is fetched again.
        timeCates.remove(selectedCate);
        adapter.notifyDataSetChanged();
        if (timeCates.size() == 0) {
            loadFirstPage();
        }
    }

    @Override
    public void deleteTimeLineFail(boolean isNetError, String msg) {
        if (isFinishing()) {
            return;
        }
        dismissProgressDialog();
        ToastHelper.getInstance(this).showShort(msg);
    }

    @Override
    public void initViews() {

    }
}
