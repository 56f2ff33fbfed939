/*
 * Shows the entries of one timeline category as a paged, swipe-to-refresh list and lets the user
 * add an entry with up to 20 photos or delete one. List data is fetched through
 * TimeLineItemPresenter, which calls back into loadTimeItem or loadTimeItemFail; the loading,
 * pageIndex, lastPage and noMoreData fields keep one list request in flight at a time and stop
 * paging after the last page. Adding an entry with photos takes three steps: fetch the upload
 * config, upload each picked photo, then send the add request with the joined URLs. An entry
 * without photos is added directly. After a successful add, or after a delete that empties the
 * list, the first page is fetched again.
 */
package com.renrevik.app.diary.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.renrevik.app.diary.DiaryApplication;
import com.renrevik.app.diary.R;
import com.renrevik.app.diary.base.BaseActivity;
import com.renrevik.app.diary.bean.AddPhotosBean;
import com.renrevik.app.diary.bean.DeleteBean;
import com.renrevik.app.diary.bean.TimeCateBean;
import com.renrevik.app.diary.bean.TimeLineBean;
import com.renrevik.app.diary.bean.TimeLineItemBean;
import com.renrevik.app.diary.bean.UploadFileConfigBean;

import com.lzy.imagepicker.ImagePicker;
import e.h.a.a.adapter.AddPhotoAdapter;
import e.h.a.a.adapter.TimeLineItemAdapter;
import app.callback2.ConfirmCancelListener;
import app.callback2.FileUploader;
import app.callback2.RecyclerCallback;
import app.callback2.ShareHelper;
import app.callback2.UploadCallback;
import app.callback2.ValueIndexCallback;
import app.callback.TimeLineItemCallback;
import app.diary.presenter.TimeLineItemPresenter;
import app.util.BitmapUtils;
import app.util.PermissionUtils;
import app.dialog.CircularRevealHelper;
import app.dialog.DialogFactory;
import app.dialog.ToastHelper;
import app.dialog.state.LoadStateListener;
import app.dialog.statusbar.StatusBarUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TimeLineItemActivity extends BaseActivity<TimeLineItemPresenter> implements TimeLineItemCallback.TimeLineItemModelCallback {
  /**
   * Request code for the image picker, matched again in onActivityResult.
   */
  public static final int REQUEST_SELECT_IMAGE = 0x68;
  public static final String EXTRA_TIME_LINE = "time_line";
  @BindView(R.id.base_recyclerview)
  public RecyclerView baseRecyclerview;
  @BindView(R.id.base_swipe)
  public SwipeRefreshLayout baseSwipe;
  @BindView(R.id.iv_share)
  public AppCompatImageView ivDecrease;
  @BindView(R.id.iv_add)
  public AppCompatImageView ivAdd;
  @BindView(R.id.iv_close)
  public AppCompatImageView ivClose;
  @BindView(R.id.ll_function_container)
  public LinearLayout llFunctionContainer;
  @BindView(R.id.rl_root_view)
  public RelativeLayout rlRootView;
  public TimeLineItemPresenter timeLinePresenter;
  public TimeLineItemAdapter adapter;
  /**
   * Read from the launch intent in initData; its id scopes every list and add request.
   */
  public TimeCateBean timeCate;
  public boolean editMode;
  public int pageIndex = 1;
  public Object lock = new Object();
  /**
   * Set just before each list request and cleared in loadTimeItem's finally block or in
   * loadTimeItemFail; while it is true, loadNextPage and refreshFirstPage return at once.
   */
  public boolean loading = false;
  /**
   * Copied from lastPage after each successful response; while true, the scroll listener no longer
   * asks for the next page.
   */
  public boolean noMoreData = false;
  public boolean lastPage = false;
  public LinearLayoutManager layoutManager;
  public ArrayList<ImageItem> selectedImages = new ArrayList<>();
  public TimeLineItemBean selectedItem;
  public ArrayList<Serializable> timeLineItems = new ArrayList<>();
  /**
   * Scratch buffer for appending a later page; it is emptied right after each append.
   */
  public ArrayList<Serializable> pendingItems = new ArrayList<>();
  /**
   * URLs are added in the order uploads finish, not in photo order.
   */
  public ArrayList<String> uploadedUrls = new ArrayList<>();
  public ArrayList<String> cachedUrls = new ArrayList<>();
  public String pendingDescription;
  /**
   * The first entry is the type 1 placeholder added on each add click, and picked photos follow as
   * type 0, so size minus one is the number of real photos.
   */
  public ArrayList<AddPhotosBean> addPhotos = new ArrayList<>();
  public String imagesString = "";
  public AddPhotoAdapter photoAdapter;
  public RecyclerView photoRecyclerView;
  public LoadStateListener stateView;
  public CircularRevealHelper helper;

  /**
   * The argument is read back in initData and cast to TimeCateBean, so callers must pass one.
   */
  public static Intent getStartIntent(Context context, Serializable args) {
    Intent intent = new Intent(context, TimeLineItemActivity.class);
    Bundle bundle = new Bundle();
    bundle.putSerializable(EXTRA_TIME_LINE, args);
    intent.putExtras(bundle);
    return intent;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_time_line);
    StatusBarUtils.setStatusBarColor(this, R.color.color_white_FFFFFF);
  }

  @Override
  public void initViews() {
  }

  @Override
  public void initData() {
    timeCate = (TimeCateBean) getIntent().getSerializableExtra(EXTRA_TIME_LINE);
    timeLinePresenter = new TimeLineItemPresenter();
    timeLinePresenter.attachView(this);
    stateView = new LoadStateListener.StateLayoutBuilder(this, baseSwipe)
        .setEmptyIcon(R.drawable.empty_error_icon)
        .setEmptyRetryListener(new LoadStateListener.StateRetryListener() {
          @Override
          public void onRetry() {
            retryLoadFirstPage();
          }
        })
        .setErrorRetryListener(new LoadStateListener.StateRetryListener() {
          @Override
          public void onRetry() {
            retryLoadFirstPage();
          }
        }).build();
    // loading is raised before the first request so that a swipe or scroll cannot start a second
    // one.
    handleLoadState(stateView, 2);
    loading = true;
    timeLinePresenter.requestTimeItems(pageIndex, timeCate.id);
    layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    baseRecyclerview.setLayoutManager(layoutManager);
    baseRecyclerview.setItemAnimator(null);
    adapter = new TimeLineItemAdapter(this);
    adapter.setFilter("");
    baseRecyclerview.setAdapter(adapter);
    baseSwipe.setColorSchemeResources(R.color.color_9ED9F7);
    baseSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        refreshFirstPage();
      }
    });
    baseRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
      }

      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Paging starts only when a scroll gesture changes state while the last adapter row is
        // visible. loadNextPage itself ignores the call while a request is running.
        synchronized (lock) {
          if (layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
            if (!noMoreData) {
              loadNextPage();
            }
          }
        }
      }
    });
    adapter.setListener(new ValueIndexCallback() {
      @Override
      public void onValueIndex(final Serializable bean, int index) {
        // Kept in a field so that deleteTimeLineItem knows which entry to remove once the server
        // confirms.
        selectedItem = (TimeLineItemBean) bean;
        new DialogFactory(TimeLineItemActivity.this)
            .showTitleContentDialog(getResources().getString(R.string.txt_delete_time_line_set)
                , getResources().getString(R.string.txt_delete_time_line_item_content), new ConfirmCancelListener() {
                  @Override
                  public void onConfirm(View v) {
                    showProgressDialog();
                    timeLinePresenter.requestDeleteTimeItem(selectedItem.id);
                  }

                  @Override
                  public void onCancel(View v) {
                  }
                });
      }
    });
  }

  @SuppressWarnings("SwitchIntDef")
  @OnClick({R.id.iv_close, R.id.iv_add, R.id.iv_share})
  public void onClick(View view) {
    switch (view.getId()) {
    case R.id.iv_share:
      // Toggles delete mode for every loaded entry and swaps the icon to match.
      editMode = !editMode;
      updateEditMode();
      ivDecrease.setImageResource(editMode ? R.drawable.ic_decrease_h : R.drawable.ic_decrease);
      break;
    case R.id.iv_add:
      addPhotos.clear();
      // Each add dialog starts from just the placeholder, so earlier picks are dropped.
      addPhotos.add(new AddPhotosBean("", 1));
      new DialogFactory(this).showAddTimeLineItemDialog(addPhotos, new RecyclerCallback() {
        @Override
        public void onRecyclerReady(AddPhotoAdapter photoAdapter, RecyclerView photoRecyclerView) {
          if (photoAdapter != null) {
            TimeLineItemActivity.this.photoAdapter = photoAdapter;
            TimeLineItemActivity.this.photoRecyclerView = photoRecyclerView;
            // With the placeholder counted, 21 entries means 20 photos, and 3 entries means two
            // photos already picked without VIP status; either case stops before the permission
            // prompt.
            if (checkPhotoLimit(21, 3)) {
              return;
            }
            new DialogFactory(TimeLineItemActivity.this)
                .showTitleContentDialog("访问图片需要获取读取权限", "    为获取更佳的使用体验，你可以选择允许读取来完成自己的想法！", new ConfirmCancelListener() {
                  @Override
                  public void onConfirm(View v) {
                    PermissionUtils.requestPermission(new PermissionUtils.GrantedCallback() {
                      @Override
                      public void onGranted() {
                        selectImage(REQUEST_SELECT_IMAGE, selectedImages);
                      }
                    }, new PermissionUtils.DeniedCallback() {
                      @Override
                      public void onDenied() {
                      }
                    });
                  }

                  @Override
                  public void onCancel(View v) {
                  }
                });
          }
        }

        @Override
        public void onNameSelected(String name) {
          showProgressDialog();
          pendingDescription = name;
          // A size of 1 means only the placeholder, so the entry is added with an empty image
          // string. Otherwise the upload config is requested first and the flow continues in
          // getSaveFileTokenSuccess.
          if (addPhotos == null || addPhotos.size() == 1) {
            timeLinePresenter.requestTimeItemAdd(pendingDescription, "", timeCate.id);
          } else {
            timeLinePresenter.requestUploadConfig(TimeLineItemActivity.this);
          }
        }
      });
      break;
    case R.id.iv_close:
      finish();
      break;
    default:
      break;
    }
  }

  private void updateEditMode() {
    // Sets edit_type to 1 in delete mode and 0 otherwise on each loaded item, then redraws the
    // whole list.
    if (timeLineItems.size() > 0) {
      for (Serializable die : timeLineItems) {
        TimeLineItemBean itemBean = (TimeLineItemBean) die;
        itemBean.edit_type = editMode ? 1 : 0;
      }
      adapter.notifyDataSetChanged();
    }
  }

  private void retryLoadFirstPage() {
    handleLoadState(stateView, 2);
    refreshFirstPage();
  }

  public void selectImage(int requestCode, ArrayList<ImageItem> images) {
    ImagePicker imagePicker = ImagePicker.getInstance();
    // The picker allows one photo with no cropping and offers the camera; the current selection is
    // passed along as the "IMAGES" extra.
    imagePicker.setMultiMode(false);
    imagePicker.setCrop(false);
    imagePicker.setShowCamera(true);
    Intent intent = new Intent(this, ImageGridActivity.class);
    intent.putExtra("IMAGES", images);
    startActivityForResult(intent, requestCode);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
    case REQUEST_SELECT_IMAGE:
      // result code sent back by the image picker together with the picked items
      if (resultCode == 1004) {
        selectedImages.clear();
        // Single mode is on, so only the first returned item is added to addPhotos, as a type 0
        // entry.
        ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
        selectedImages.addAll(items);
        addPhotos.add(new AddPhotosBean(selectedImages.get(0).path, 0));
        photoAdapter.notifyDataSetChanged();
      }
      break;
    default:
      break;
    }
  }

  /**
   * pageIndex is advanced before the request; loadTimeItemFail steps it back so that a retry asks
   * for the same page.
   */
  private void loadNextPage() {
    if (loading) {
      return;
    }
    loading = true;
    adapter.setLoading(true);
    pageIndex++;
    timeLinePresenter.requestTimeItems(pageIndex, timeCate.id);
  }

  /**
   * Leaves the current rows in place; loadTimeItem replaces them when page 1 arrives. Delete mode
   * and its icon are reset here.
   */
  private void refreshFirstPage() {
    if (loading) {
      return;
    }
    loading = true;
    pageIndex = 1;
    ivDecrease.setImageResource(R.drawable.ic_decrease);
    editMode = false;
    timeLinePresenter.requestTimeItems(pageIndex, timeCate.id);
  }

  /**
   * Both checks run and either can set the result. With 3 entries for a non-VIP user, the VIP
   * dialog appears; with 21 entries, the limit toast is shown as well.
   */
  private boolean checkPhotoLimit(int count, int count2) {
    boolean isOverCount = false;
    if (addPhotos != null && addPhotos.size() >= count2) {
      if (!DiaryApplication.getInstance().isVIP()) {
        isOverCount = true;
        new DialogFactory(this).showTitleContentDialog(getString(R.string.txt_vip_title_pic), getString(R.string.txt_vip_tips), new ConfirmCancelListener() {
          @Override
          public void onConfirm(View v) {
            startActivity(VIPCenterActivity.getStartIntent(TimeLineItemActivity.this));
          }

          @Override
          public void onCancel(View v) {
          }
        });
      }
    }
    if (addPhotos != null && addPhotos.size() >= count) {
      ToastHelper.getInstance(TimeLineItemActivity.this).showShort("最多添加20张照片～");
      isOverCount = true;
    }
    return isOverCount;
  }

  /**
   * Puts the URL containing "_1_" first, then joins the rest with commas. For
   * ["a_0_x","b_1_y","c_2_z"] the result is "b_1_y,a_0_x,c_2_z"; with no match it starts with a
   * comma.
   */
  public String getImages(ArrayList<String> images) {
    String url = "";
    imagesString = "";
    if (images.size() > 0) {
      for (int i = 0; i < images.size(); i++) {
        if (images.get(i).contains("_1_")) {
          url = images.get(i);
        } else {
          if (TextUtils.isEmpty(imagesString)) {
            imagesString = images.get(i);
          } else {
            imagesString = imagesString + "," + images.get(i);
          }
        }
      }
    }
    imagesString = url + "," + imagesString;
    return imagesString;
  }

  public void dealWithBitmapReady(final Bitmap b, int type) {
    // type 3 saves the bitmap to the gallery, any other type shares it
    if (type == 3) {
      PermissionUtils.requestPermission(new PermissionUtils.GrantedCallback() {
        @Override
        public void onGranted() {
          // On API 30 and above the bitmap goes through saveBitmapToGallery, and earlier versions
          // use saveBitmap. The current time in milliseconds serves as the name in both cases.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            BitmapUtils.saveBitmapToGallery(TimeLineItemActivity.this, b, String.valueOf(System.currentTimeMillis()));
          } else {
            BitmapUtils.saveBitmap(TimeLineItemActivity.this, b, String.valueOf(System.currentTimeMillis()));
          }
        }
      }, new PermissionUtils.DeniedCallback() {
        @Override
        public void onDenied() {
        }
      });
    } else {
      new ShareHelper(TimeLineItemActivity.this).shareImage(b, type);
    }
  }

  @Override
  public void getSaveFileTokenFail(String msg) {
    if (isFinishing()) return;
    dismissProgressDialog();
    ToastHelper.getInstance(this).showShort(msg);
  }

  @Override
  public void getSaveFileTokenSuccess(UploadFileConfigBean.DataBean data) {
    // Starts every upload together; each one reports through its own callback in uploadImage.
    uploadedUrls.clear();
    for (int i = 0; i < addPhotos.size(); i++) {
      // Skips the type 1 placeholder, so only picked photos are uploaded.
      if (addPhotos.get(i).type != 1) {
        uploadImage(data, i, addPhotos.get(i).path);
      }
    }
  }

  @Override
  public void loadTimeItem(TimeLineBean.DataBean data) {
    try {
      if (data != null && data.list != null && data.list.size() > 0) {
        dismissProgressDialog();
        handleLoadState(stateView, 1);
        final List<TimeLineItemBean> beans = data.list;
        // Pages hold 10 rows. With total 25, page is 2.5, so page 2 is not last and page 3 is.
        // With total 20, page 2 is already last.
        float page = (data.pagination.total / 10f);
        lastPage = page <= pageIndex;
        if (pageIndex == 1) {
          timeLineItems.clear();
          timeLineItems.addAll(beans);
          adapter.setItems(timeLineItems);
        } else {
          // Later pages are appended through the adapter and are not added to timeLineItems.
          pendingItems.addAll(beans);
          adapter.appendItems(pendingItems);
          pendingItems.clear();
        }
      } else if (pageIndex > 1) {
        // An empty later page ends paging without touching the rows already shown.
        lastPage = true;
      } else {
        handleLoadState(stateView, 3);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // Runs after success, empty data, or a thrown exception, so loading is always released and
      // the refresh spinner is stopped.
      if (lastPage) {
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
  public void loadTimeItemFail(boolean isNetError, String message) {
    loading = false;
    // Undoes the increment from loadNextPage so that the next scroll asks for the same page again.
    if (pageIndex > 1) {
      pageIndex--;
      adapter.setLoading(false);
    }
    baseSwipe.setRefreshing(false);
    if (isNetError) {
      handleLoadState(stateView, 4);
    }
    if (!TextUtils.isEmpty(message)) {
      ToastHelper.getInstance(TimeLineItemActivity.this).showShort(message);
    }
  }

  @Override
  public void addTimeItem(TimeLineBean.DataBean timeLine) {
    if (isFinishing()) return;
    // The progress dialog stays up until the reloaded first page arrives with data.
    refreshFirstPage();
  }

  @Override
  public void addTimeItemFail(boolean isNetError, String msg) {
    if (isFinishing()) return;
    dismissProgressDialog();
    if (!TextUtils.isEmpty(msg)) {
      ToastHelper.getInstance(TimeLineItemActivity.this).showShort(msg);
    }
  }

  @Override
  public void deleteTimeLineItem(DeleteBean deleteBean) {
    if (isFinishing()) return;
    dismissProgressDialog();
    // Removes the entry chosen in the delete dialog. An empty list triggers a reload in case later
    // pages still hold entries.
    timeLineItems.remove(selectedItem);
    adapter.notifyDataSetChanged();
    if (timeLineItems.size() == 0) {
      refreshFirstPage();
    }
  }

  @Override
  public void deleteTimeLineItemFail(boolean isNetError, String message) {
    if (isFinishing()) return;
    dismissProgressDialog();
    ToastHelper.getInstance(TimeLineItemActivity.this).showShort(message);
  }

  private void uploadImage(UploadFileConfigBean.DataBean data, int index, String path) {
    FileUploader.uploadFile(data, path, index, new UploadCallback() {
      @Override
      public void onSuccess(String url) {
        uploadedUrls.add(url);
        // The add request is sent once every photo except the placeholder has returned a URL; if
        // any upload fails, this count is never reached.
        if (uploadedUrls.size() == addPhotos.size() - 1) {
          timeLinePresenter.requestTimeItemAdd(pendingDescription, getImages(uploadedUrls), timeCate.id);
        }
      }

      @Override
      public void onFailure(String msg) {
        if (isFinishing()) return;
        dismissProgressDialog();
        ToastHelper.getInstance(TimeLineItemActivity.this).showShort(msg);
      }
    });
  }

}
