/*
 * Shows the signed-in user's profile and lets the user change nickname or gender, open the VIP
 * screen, clear the account or close the page. Taps on the bound rows go through onClick to a
 * DialogFactory dialog. Each dialog's callback shows a progress dialog and asks the
 * ProfilePresenter to send the request. The presenter's answers arrive in the
 * ClearAccountViewCallback methods, which each return early once the activity is finishing and
 * otherwise dismiss the progress dialog. The nickname and gender shown come only from AppPrefs,
 * read by refreshData at start and again after a successful update and user-info fetch.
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
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.base.BaseActivity;
import com.renrevik.app.diary.bean.ClearAccountBean;
import com.renrevik.app.diary.bean.UpdateInfoBean;
import com.renrevik.app.diary.widget.CustomDraweeView;

import app.callback.ClearAccountCallback;
import app.dialog.DialogFactory;
import app.dialog.ToastHelper;
import app.dialog.UserApi;
import app.dialog.statusbar.StatusBarUtils;
import app.callback2.ConfirmCancelListener;
import app.callback2.ResultErrorCallback;
import app.callback2.TextCallback;
import app.callback2.TextResultCallback;
import app.diary.presenter.ProfilePresenter;
import app.util.AppPrefs;

import java.io.Serializable;

public class ProfileActivity extends BaseActivity<ProfilePresenter>
    implements ClearAccountCallback.ClearAccountViewCallback {

    @BindView(R.id.iv_head)
    public CustomDraweeView ivHead;
    @BindView(R.id.iv_vip_sign)
    public AppCompatImageView ivVipSign;
    @BindView(R.id.tv_name)
    public AppCompatTextView tvName;
    @BindView(R.id.tv_id)
    public AppCompatTextView tvId;
    @BindView(R.id.rl_user_info)
    public RelativeLayout rlUserInfo;

    @BindView(R.id.iv_example)
    public AppCompatImageView ivExample;

    @BindView(R.id.rl_order_vip)
    public RelativeLayout rlOrderVip;

    @BindView(R.id.iv_out)
    public AppCompatImageView ivOut;

    @BindView(R.id.tv_nickname)
    public AppCompatTextView tvNickname;
    @BindView(R.id.iv_nickname)
    public AppCompatImageView ivNickname;

    @BindView(R.id.rl_nickname)
    public RelativeLayout rlNickname;

    @BindView(R.id.iv_rating)
    public AppCompatImageView ivRating;

    @BindView(R.id.tv_gender)
    public AppCompatTextView tvGender;
    @BindView(R.id.iv_gender)
    public AppCompatImageView ivGender;

    @BindView(R.id.rl_gender)
    public RelativeLayout rlGender;

    @BindView(R.id.iv_about)
    public AppCompatImageView ivAbout;

    @BindView(R.id.rl_clear_account)
    public RelativeLayout rlClearAccount;

    @BindView(R.id.iv_contact)
    public AppCompatImageView ivContact;

    @BindView(R.id.iv_delete)
    public AppCompatImageView ivDelete;
    @BindView(R.id.iv_close)
    public AppCompatImageView ivClose;
    @BindView(R.id.ll_function_container)
    public LinearLayout llFunctionContainer;
    @BindView(R.id.sc_container)
    public RelativeLayout scContainer;

    /**
     * Set in initData; the dialog callbacks below call it, so they depend on initData having run
     * before any row is tapped.
     */
    public ProfilePresenter presenter;

    /**
     * Builds an explicit intent with no extras; the caller starts it.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, ProfileActivity.class);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        // The same presenter instance serves every request this screen makes, from the nickname,
        // gender and clear-account dialogs.
        presenter = new ProfilePresenter();
        presenter.attachView(this);

        // Fills the nickname and gender labels from stored preferences without any network
        // request.
        refreshData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile);

        StatusBarUtils.setStatusBarColor(this, R.color.color_window_bg_f2f2f2);
    }

    @Override
    public void clearAccount(ClearAccountBean bean) {
        // A reply can arrive after the user has closed the page; returning here keeps a finishing
        // activity from touching dialogs, clearing login data or opening the login screen.
        if (isFinishing()) {
            return;
        }

        dismissProgressDialog();

        // Stored login info is cleared before LoginActivity starts, and finish() removes this
        // screen so Back does not lead to the profile of a cleared account.
        UserApi.clearLoginInfo(this);

        Intent intent = LoginActivity.getStartIntent(this);
        startActivity(intent);
        finish();
    }

    @Override
    public void clearAccountFail(boolean isNetError, String msg) {
        if (isFinishing()) {
            return;
        }

        dismissProgressDialog();

        // isNetError is not used here, so network and server failures both just show msg.
        ToastHelper.getInstance(this).showShort(msg);
    }

    @OnClick({R.id.rl_order_vip, R.id.rl_nickname, R.id.rl_gender, R.id.rl_clear_account, R.id.iv_close})
    public void onClick(View view) {
        // Each of the five ids listed in @OnClick has its own case; any other id does nothing.
        switch (view.getId()) {
            case R.id.iv_close: {
                finish();
                break;
            }
            case R.id.rl_nickname: {
                showNicknameDialog();
                break;
            }
            case R.id.rl_gender: {
                showGenderDialog();
                break;
            }
            case R.id.rl_clear_account: {
                showClearAccountDialog();
                break;
            }
            // Only this row leaves the page without closing it; the VIP screen opens on top of it.
            case R.id.rl_order_vip: {
                Intent intent = VIPCenterActivity.getStartIntent(this);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    private void showGenderDialog() {
        DialogFactory factory = new DialogFactory(this);
        // The value chosen in the gender dialog is sent as given, and the progress dialog shown
        // here is dismissed by updateUserInfo or updateUserInfoFail.
        factory.showGenderDialog(new TextResultCallback() {

            @Override
            public void onTextResult(String gender) {
                showProgressDialog();
                presenter.requestUpdateUserInfo(ProfileActivity.this, "gender", "gender", gender);
            }
        });
    }

    private void showNicknameDialog() {
        DialogFactory factory = new DialogFactory(this);
        factory.showNicknameDialog(new TextCallback() {

            @Override
            public void onText(String nickname) {
                showProgressDialog();
                // Follows the same flow as the gender change, using the nickname string from the
                // dialog's TextCallback.
                presenter.requestUpdateUserInfo(ProfileActivity.this, "nickname", "nickname", nickname);
            }
        });
    }

    private void showClearAccountDialog() {
        DialogFactory factory = new DialogFactory(this);
        factory.showTitleContentDialog(getString(R.string.txt_clear_account), getString(R.string.txt_clear_account_tips), new ConfirmCancelListener() {

            @Override
            public void onConfirm(View v) {
                showProgressDialog();
                // Confirming calls requestClearAccount(); clearAccount and clearAccountFail both close the
                // progress dialog shown here. Cancel leaves everything unchanged.
                presenter.requestClearAccount();
            }

            @Override
            public void onCancel(View v) {

            }
        });
    }

    public void refreshData() {
        // Preferences that are missing read as an empty string, so a profile with nothing stored
        // shows an empty nickname and the default gender label.
        String gender = AppPrefs.getString(this, "pres_user_sex", "");
        String nickname = AppPrefs.getString(this, "pres_user_nickname", "");
        tvNickname.setText(nickname);
        String genderTxt;
        // Maps the stored code to a label: "B" shows 男, "G" shows 女, and any other or missing
        // value shows 保密.
        switch (gender) {
            case "B": {
                genderTxt = "男";
                break;
            }
            case "G": {
                genderTxt = "女";
                break;
            }
            default: {
                genderTxt = "保密";
                break;
            }
        }
        tvGender.setText(genderTxt);
    }

    @Override
    public void updateUserInfo(UpdateInfoBean bean) {
        if (isFinishing()) {
            return;
        }

        dismissProgressDialog();

        // After a successful update the profile is fetched again, and only then are the labels
        // re-read from AppPrefs. A fetch error is ignored, so the labels keep their old text.
        UserApi userApi = new UserApi(this);
        userApi.fetchUserInfo(new ResultErrorCallback() {

            @Override
            public void onSuccess(Serializable serializable) {
                refreshData();
            }

            @Override
            public void onError(String errMsg) {

            }
        });
    }

    @Override
    public void updateUserInfoFail(boolean isNetError, String msg) {
        if (isFinishing()) {
            return;
        }

        dismissProgressDialog();

        ToastHelper.getInstance(this).showShort(msg);
    }
}
