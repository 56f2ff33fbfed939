/*
 * Shows the signed-in user's profile and settings screen, and lets the user change the avatar, the
 * private password and the example-hiding flag, or log out. onCreate attaches a MinePresenter and
 * asks it for user info, and loadUserInfoSuccess stores the result in loginInfo and draws it
 * through showUserInfo. Changing the avatar is a chain of steps: an explanation dialog, a
 * permission request, the image picker, the UCrop crop screen, then requestUploadConfig. After
 * that, getSaveFileTokenSuccess uploads the file at avatarPath and sends the returned URL to
 * requestUpdateUserInfo. Every successful update ends in updateUserInfo, which requests user info
 * again so the screen redraws from the server's data.
 */
package com.renrevik.app.diary.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.renrevik.app.diary.DiaryApplication;
import com.renrevik.app.diary.R;
import com.renrevik.app.diary.base.BaseActivity;
import com.renrevik.app.diary.bean.LoginInfoBean;
import com.renrevik.app.diary.bean.UpdateInfoBean;
import com.renrevik.app.diary.bean.UploadFileConfigBean;
import com.renrevik.app.diary.widget.CustomDraweeView;
import com.yalantis.ucrop.UCropActivity;

import com.lzy.imagepicker.ImagePicker;
import app.diary.presenter.MinePresenter;
import app.callback.UserInfoCallback;
import app.callback2.ConfirmCancelListener;
import app.callback2.FileUploader;
import app.callback2.PathCallback;
import app.callback2.UploadCallback;
import app.dialog.CircularRevealHelper;
import app.dialog.DialogFactory;
import app.dialog.ToastHelper;
import app.dialog.UserApi;
import app.dialog.statusbar.StatusBarUtils;
import app.util.AppPrefs;
import app.util.CommonUtils;
import app.util.EventBusUtils;
import app.util.PermissionUtils;
import app.util.TimeUtils;
import app.constants.RequestCodes;
import e.h.a.a.mvp.EventMessage;

import java.util.ArrayList;

/**
 * Acts as the presenter's view callback. ButterKnife fills the bound fields from activity_mine,
 * and each presenter request answers through one of the callback methods below.
 */
public class MineActivity extends BaseActivity<MinePresenter> implements UserInfoCallback.UserInfoViewCallback {
    @BindView(R.id.rl_buy)
    public RelativeLayout rlBuy;
    @BindView(R.id.sc_container)
    public RelativeLayout scContainer;
    @BindView(R.id.iv_head)
    public CustomDraweeView ivHead;
    @BindView(R.id.tv_name)
    public AppCompatTextView tvName;
    @BindView(R.id.tv_id)
    public AppCompatTextView tvId;
    @BindView(R.id.tv_order_title)
    public AppCompatTextView tvOrderTitle;
    @BindView(R.id.tv_end_time)
    public AppCompatTextView tvEndTime;
    @BindView(R.id.tv_buy_now)
    public AppCompatTextView tvBuyNow;
    @BindView(R.id.iv_vip_sign)
    public AppCompatImageView ivVIPSign;
    @BindView(R.id.iv_vip_logo)
    public AppCompatImageView ivVipLogo;
    @BindView(R.id.iv_clock)
    public AppCompatImageView ivClock;
    @BindView(R.id.rl_alarm)
    public RelativeLayout rlAlarm;
    @BindView(R.id.ll_function_container)
    public LinearLayout llFunctionContainer;
    @BindView(R.id.rl_hide_example)
    public RelativeLayout rlHideExample;
    @BindView(R.id.iv_about)
    public AppCompatImageView ivAbout;
    @BindView(R.id.iv_delete)
    public AppCompatImageView ivDelete;
    @BindView(R.id.iv_rating)
    public AppCompatImageView ivRating;
    @BindView(R.id.iv_close)
    public AppCompatImageView ivClose;
    @BindView(R.id.rl_private_password)
    public RelativeLayout rlPrivatePassword;
    @BindView(R.id.rl_rating)
    public RelativeLayout rlRating;
    @BindView(R.id.rl_export_artical)
    public RelativeLayout rlExportArtical;
    @BindView(R.id.rl_about_diary)
    public RelativeLayout rlAboutDiary;
    @BindView(R.id.tv_logout)
    public AppCompatTextView tvLogout;
    @BindView(R.id.rl_user_info)
    public RelativeLayout rlUserInfo;
    @BindView(R.id.sc_hide_example)
    public SwitchCompat switchHideExample;
    @BindView(R.id.sc_set_psword)
    public SwitchCompat switchPWD;
    @BindView(R.id.iv_contact)
    public AppCompatImageView ivContact;
    @BindView(R.id.iv_lock)
    public AppCompatImageView ivLock;
    @BindView(R.id.iv_example)
    public AppCompatImageView ivExample;
    @BindView(R.id.iv_out)
    public AppCompatImageView ivOut;
    /**
     * Stays null until the first successful load. showUserInfo and togglePrivatePassword both
     * return early while it is null.
     */
    public LoginInfoBean loginInfo;
    /**
     * Request code for the picker step. The crop step uses 0x0B instead, and onActivityResult
     * tells the two apart by these codes.
     */
    public static final int REQUEST_CODE_PICK_IMAGE = 104;
    /**
     * Reused for every pick. selectImage clears it before passing it to the picker, so old
     * selections never carry over.
     */
    public ArrayList<ImageItem> selectedImages = new ArrayList<>();
    public MinePresenter presenter;
    /**
     * Built in onCreate from scContainer and the launching intent. The close button calls
     * exitReveal on it.
     */
    public CircularRevealHelper containerHelper;
    /**
     * Written when the crop result arrives and read when the upload config comes back. If it is
     * empty, getSaveFileTokenSuccess skips the upload.
     */
    public String avatarPath;

    @Override
    public void initViews() {
        // Defaults to false when the key has never been saved. The rl_hide_example click writes
        // the same key.
        boolean isHide = AppPrefs.getBoolean(this, "prefs_hide_example", false);
        switchHideExample.setChecked(isHide);
    }

    @Override
    public void initData() {

    }

    /**
     * The presenter is attached before requestUserInfo so the result can reach this view. The
     * logout button is set from isLogin before user info arrives, and showUserInfo
     * shows it again once info loads.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        StatusBarUtils.setStatusBarColor(this, R.color.color_window_bg_f2f2f2);
        Intent intent = getIntent();
        containerHelper = new CircularRevealHelper(scContainer, intent, this);
        tvLogout.setVisibility(isLogin() ? View.VISIBLE : View.GONE);
        presenter = new MinePresenter();
        presenter.attachView2(this);
        presenter.requestUserInfo(this);
    }


    // 清空用户信息并跳转登录页
    private void showLoggedOut() {
        // Resets the avatar, name and ID to placeholders before the stored login info is cleared.
        // The caller, confirmLogout, hides the logout button itself.
        ivHead.setImage(R.drawable.ic_img_loading);
        ivHead.setBackgroundResource(R.drawable.shape_white_oval_82);
        tvName.setText("");
        tvId.setText("");
        UserApi.clearLoginInfo(this);

        startActivity(LoginActivity.getStartIntent(this));
    }

    // 显示当前用户信息
    private void showUserInfo() {
        // Called only after loginInfo has been set, but it guards against null in case it is
        // called before any load.
        if (loginInfo == null) {
            return;
        }
        // Saves each freshly loaded info, so UserApi's stored copy matches what is shown.
        UserApi.saveLoginInfo(this, loginInfo);
        ivHead.setImage(loginInfo.headimg);
        tvName.setText(loginInfo.nickname);
        tvId.setText("ID:" + loginInfo.id);
        tvLogout.setVisibility(View.VISIBLE);
        // Only the exact string "0" leaves the switch off. For example, "1" turns it on, and so
        // does null, because "0".equals(null) is false.
        switchPWD.setChecked(!"0".equals(loginInfo.isSetSecretPwd));
        // VIP status comes from the application object, not from loginInfo, so the badge, ring
        // colour and texts follow DiaryApplication's state.
        ivVIPSign.setVisibility(DiaryApplication.getInstance().isVIP() ? View.VISIBLE : View.GONE);
        ivHead.setBackgroundResource(DiaryApplication.getInstance().isVIP() ? R.drawable.shape_yellow_oval_82 : R.drawable.shape_white_oval_82);
        if (DiaryApplication.getInstance().isVIP()) {
            long vipEndTime = loginInfo.vip_end_time;
            tvOrderTitle.setText(R.string.txt_vip_);
            tvBuyNow.setText(R.string.txt_continue);
            // Wraps the formatted vip_end_time in parentheses inside the txt_vip_end_time string.
            tvEndTime.setText("(" + getString(R.string.txt_vip_end_time, TimeUtils.formatIsoDate(vipEndTime)) + ")");
        } else {
            // For non-VIP users the end-time line is hidden, and the buy button offers a purchase
            // instead of a renewal.
            tvEndTime.setVisibility(View.GONE);
            tvOrderTitle.setText(R.string.txt_order_vip);
            tvBuyNow.setText(R.string.txt_order_now);
        }
    }


    /**
     * One handler serves all thirteen bound ids, and each id has its own case in the switch.
     */
    @OnClick({R.id.iv_close, R.id.iv_head, R.id.tv_buy_now, R.id.tv_logout, R.id.rl_hide_example, R.id.rl_private_password, R.id.iv_delete, R.id.iv_contact, R.id.rl_about_diary, R.id.rl_rating, R.id.rl_export_artical, R.id.rl_user_info, R.id.rl_alarm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                containerHelper.exitReveal();
                break;
            case R.id.rl_user_info:
                startActivity(ProfileActivity.getStartIntent(this));
                break;
            case R.id.iv_delete:
                startActivity(DeleteActivity.getStartIntent(this));
                break;
            case R.id.rl_alarm:
                startActivity(FamousActivity.getStartIntent(this));
                break;
            case R.id.iv_contact:
                startActivity(ContactActivity.getStartIntent(this));
                break;
            case R.id.rl_about_diary:
                startActivity(AboutActivity.getStartIntent(this));
                break;
            case R.id.rl_export_artical:
                startActivity(ExportActivity.getStartIntent(this));
                break;
            case R.id.rl_rating:
                CommonUtils.openAppStore(this);
                break;
            case R.id.rl_hide_example:
                // The switch and the stored "prefs_hide_example" flag are flipped together, so
                // initViews restores the same state next time. EVENT_EXAMPLE_SWITCHED is then posted
                // through EventBusUtils.
                if (switchHideExample.isChecked()) {
                    switchHideExample.setChecked(false);
                    AppPrefs.saveBoolean(this, "prefs_hide_example", false);
                } else {
                    switchHideExample.setChecked(true);
                    AppPrefs.saveBoolean(this, "prefs_hide_example", true);
                }
                EventBusUtils.post(new EventMessage(RequestCodes.EVENT_EXAMPLE_SWITCHED, null));
                break;
            case R.id.tv_buy_now:
                startActivity(VIPCenterActivity.getStartIntent(this));
                break;
            case R.id.iv_head:
                // Explains the storage permission in a dialog before asking for it. Cancelling the
                // dialog or denying the permission does nothing, and only a grant opens the
                // picker.
                final DialogFactory helper2 = new DialogFactory(this);
                helper2.showTitleContentDialog("访问图片需要获取读取权限", "    为获取更佳的使用体验，你可以选择允许读取来完成自己的想法！", new ConfirmCancelListener() {
                    @Override
                    public void onCancel(View view) {
                    }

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
                });
                break;
            case R.id.rl_private_password:
                togglePrivatePassword();
                break;
            case R.id.tv_logout:
                // Checked again at click time because login state may have changed since onCreate
                // set the button's visibility.
                if (isLogin()) {
                    confirmLogout();
                }
                break;
        }
    }

    /**
     * "0" means no password is set. In that case, the create dialog's result is sent as the new
     * secret_password. Otherwise the user confirms, and an empty string is sent to clear it. Both
     * paths show progress, which updateUserInfo or updateUserInfoFail dismisses.
     */
    private void togglePrivatePassword() {
        if (loginInfo == null) {
            return;
        }
        if ("0".equals(loginInfo.isSetSecretPwd)) {

            DialogFactory helper = new DialogFactory(this);
            helper.showCreatePrivatePwdDialog(new PathCallback() {
                @Override
                public void onPath(String path) {
                    showProgressDialog();
                    presenter.requestUpdateUserInfo(MineActivity.this, "privatePwd", "secret_password", path);
                }
            });
        } else {
            DialogFactory helper = new DialogFactory(this);
            helper.showTitleContentDialog(getString(R.string.txt_exit_private_passord), getString(R.string.txt_sure_to_exit_private_password), new ConfirmCancelListener() {
                @Override
                public void onCancel(View view) {
                }

                @Override
                public void onConfirm(View view) {
                    showProgressDialog();
                    presenter.requestUpdateUserInfo(MineActivity.this, "privatePwd", "secret_password", "");
                }
            });
        }
    }

    /**
     * Sets up the shared ImagePicker for a single pick with the camera option and no built-in
     * crop, because cropping happens later in UCropActivity. The result comes back to
     * onActivityResult under requestCode.
     */
    public void selectImage(int requestCode, ArrayList<ImageItem> images) {
        //清空选中的图片
        images.clear();
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(false);
        imagePicker.setCrop(false);
        imagePicker.setShowCamera(true);
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra("IMAGES", images);
        startActivityForResult(intent, requestCode);
    }


    @Override
    public void updateUserInfo(UpdateInfoBean bean) {
        // Stops here if the activity is finishing, so a late network reply never touches a closing
        // screen.
        if (isFinishing()) {
            return;
        }
        dismissProgressDialog();
        // Reloads the profile instead of patching the fields locally. The new data reaches
        // loadUserInfoSuccess, which redraws the avatar and the password switch.
        presenter.requestUserInfo(this);
    }

    @Override
    public void updateUserInfoFail(boolean isNetError, String str) {
        if (isFinishing()) {
            return;
        }
        // Shows the presenter's message. The screen keeps its previous data.
        dismissProgressDialog();
        ToastHelper.getInstance(this).showShort(str);
    }

    /**
     * EVENT_LOGGED_IN triggers the same reload as a successful update. Null events are ignored.
     */
    @Override
    public void handleEvent(EventMessage event) {
        // Other event codes are ignored.
        if (event != null && event.getCode() == RequestCodes.EVENT_LOGGED_IN) {
            presenter.requestUserInfo(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加图片返回
        if (resultCode == 1004) {
            if (requestCode == REQUEST_CODE_PICK_IMAGE) {
                ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                // Asks for permission again before cropping. Nothing happens if it is denied.
                PermissionUtils.requestPermission(new PermissionUtils.GrantedCallback() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(MineActivity.this, UCropActivity.class);
                        //源文件路径
                        intent.putExtra("filePath", items.get(0).path);
                        //输出路径
                        String outputPath = MineActivity.this.getFilesDir().getAbsolutePath();
                        // A timestamp keeps the names unique. For example, at 12345 ms the output
                        // would be filesDir + "/SampleCropImage12345.jpg".
                        String fileName = "SampleCropImage" + System.currentTimeMillis() + ".jpg";
                        String outPathUrl = outputPath + "/" + fileName;
                        intent.putExtra("outPath", outPathUrl);
                        startActivityForResult(intent, 0x0B);
                    }
                }, new PermissionUtils.DeniedCallback() {
                    @Override
                    public void onDenied() {
                    }
                });
            }
        } else if (resultCode == RESULT_OK) {
            if (requestCode == 0x0B) {
                showProgressDialog();
                // Keeps the crop output path until the upload config arrives in
                // getSaveFileTokenSuccess. The progress dialog shown here stays open through the
                // whole upload chain.
                avatarPath = data.getStringExtra("com.yalantis.ucrop.OutputUri");
                presenter.requestUploadConfig(this);
            }
        } else if (resultCode == RESULT_CANCELED) {
            switch (requestCode) {
                case 0x0B:
                    ToastHelper.getInstance(MineActivity.this).showShort("请框选头像，推荐1：1");
                    break;
            }
        }
    }

    /**
     * Signs out first, then resets the views and opens the login screen, then hides the logout
     * button. Cancelling changes nothing.
     */
    private void confirmLogout() {
        DialogFactory helper = new DialogFactory(this);
        helper.showExitDialog(new ConfirmCancelListener() {
            @Override
            public void onCancel(View v) {
            }

            @Override
            public void onConfirm(View v) {
                DiaryApplication.getInstance().signOut();
                showLoggedOut();
                tvLogout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 文件上传
     */
    @Override
    public void getSaveFileTokenSuccess(UploadFileConfigBean.DataBean info) {
        // An empty avatarPath means there is no cropped image to send.
        if (TextUtils.isEmpty(avatarPath)) {
            //头像取消
            return;
        }
        // On success the URL is sent as user_avatar. The progress dialog stays open until
        // updateUserInfo or updateUserInfoFail closes it.
        FileUploader.uploadFile(info, avatarPath, 0, new UploadCallback() {
            @Override
            public void onSuccess(String url) {
                // An empty URL ends the chain quietly: the progress dialog is closed and no update
                // is sent.
                if (TextUtils.isEmpty(url)) {
                    dismissProgressDialog();
                    return;
                }
                presenter.requestUpdateUserInfo(MineActivity.this, "userImage", "user_avatar", url);
            }

            @Override
            public void onFailure(String msg) {
                if (isFinishing()) {
                    return;
                }
                dismissProgressDialog();
                ToastHelper.getInstance(MineActivity.this).showShort(msg);
            }
        });
    }

    @Override
    public void getSaveFileTokenFail(String msg) {
        // A failure to get the upload config ends the avatar chain with a toast of the given
        // message.
        if (isFinishing()) {
            return;
        }
        dismissProgressDialog();
        ToastHelper.getInstance(MineActivity.this).showShort(msg);
    }

    @Override
    public void loadUserInfoSuccess(LoginInfoBean bean) {
        // A null bean keeps whatever loginInfo and screen state were there before.
        if (bean != null) {
            loginInfo = bean;
            showUserInfo();
        }
    }

    @Override
    public void loadUserInfoError(String str) {
        // Empty error messages are not shown.
        if (!TextUtils.isEmpty(str)) {
            ToastHelper.getInstance(this).showShort(str);
        }
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }
}
