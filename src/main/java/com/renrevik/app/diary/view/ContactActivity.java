/*
 * Feedback form: the user types a reason and an email, picks a type tab, and sends. initData
 * attaches a ContactPresenter and builds one tab per entry of the viewpager_contact string array.
 * onCreate makes the status bar transparent over tvTop and stretches tvTop to cover it. The send
 * button runs sendContact, which checks the inputs and passes them to the presenter. A successful
 * send shows the returned info and finishes; a failure shows the message and keeps the form open.
 */
package com.renrevik.app.diary.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.renrevik.app.diary.R;
import com.renrevik.app.diary.base.BaseActivity;
import com.renrevik.app.diary.bean.ContactBean;

import app.callback.ContactCallback;
import app.dialog.ToastHelper;
import app.dialog.statusbar.StatusBarUtils;
import app.diary.presenter.ContactPresenter;

public class ContactActivity extends BaseActivity<ContactPresenter> implements ContactCallback.ContactModelCallback {

  /**
   * The Intent carries an empty Bundle; no extras are read by this activity.
   */
  public static Intent getStartIntent(Context context) {
    Intent intent = new Intent(context, ContactActivity.class);
    Bundle bundle = new Bundle();
    intent.putExtras(bundle);
    return intent;
  }

  @Override
  public boolean isTitleBarEnabled() {
    return false;
  }

  /**
   * Order of these titles fixes the tab index sent as the contact type.
   */
  public String[] tabTitles;
  @BindView(R.id.tv_top)
  public AppCompatImageView tvTop;
  @BindView(R.id.et_main_sen)
  public AppCompatEditText etMainSen;
  @BindView(R.id.tab_indicator)
  public TabLayout tabIndicator;
  @BindView(R.id.tv_email_title)
  public AppCompatTextView tvEmailTitle;
  @BindView(R.id.et_email)
  public AppCompatEditText etEmail;
  @BindView(R.id.tv_contact_directly)
  public AppCompatTextView tvContactDirectly;
  @BindView(R.id.iv_save)
  public AppCompatImageView ivSave;
  @BindView(R.id.rl_send)
  public RelativeLayout rlSend;
  @BindView(R.id.iv_write)
  public AppCompatImageView ivWrite;
  @BindView(R.id.iv_share)
  public AppCompatImageView ivShare;
  @BindView(R.id.iv_close)
  public AppCompatImageView ivClose;
  @BindView(R.id.ll_function_container)
  public LinearLayout llFunctionContainer;
  @BindView(R.id.ll_diary_container)
  public RelativeLayout llDiaryContainer;
  public ContactPresenter contactPresenter;

  @Override
  public void initViews() {
    tvContactDirectly.setText("紧急联系客服QQ：1234567890");
  }

  @Override
  public void initData() {

    contactPresenter = new ContactPresenter();
    contactPresenter.attachView(this);

    tabTitles = resources.getStringArray(R.array.viewpager_contact);

    // Tabs are all added before any is titled, so getTabAt(i) finds a tab for each index below the
    // array length.
    for (int i = 0; i < tabTitles.length; i++) {
      tabIndicator.addTab(tabIndicator.newTab());
    }
    for (int i = 0; i < tabTitles.length; i++) {
      tabIndicator.getTabAt(i).setText(tabTitles[i]);
    }
  }


  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_contact);
    StatusBarUtils.setTransparent(this, tvTop);

    // Height gets the sum of the two values; top padding gets the status bar height. For example, a 150 px title bar
    // plus a 72 px status bar gives 222 px.
    int titleBarHeight = getResources().getDimensionPixelSize(R.dimen.dimen_50);
    int statusBarHeight = StatusBarUtils.getStatusBarHeight(this); //状态栏高度
    RelativeLayout.LayoutParams tlp = (RelativeLayout.LayoutParams) tvTop.getLayoutParams();
    tlp.height = titleBarHeight + statusBarHeight;
    // The top padding pushes the image content below the status bar within the taller view.
    tvTop.setPadding(0, statusBarHeight, 0, 0);
    tvTop.setLayoutParams(tlp);
  }

  @OnClick({R.id.iv_close, R.id.rl_send})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_close:
        // Close finishes directly, with no reveal animation.
        finish();
        break;
      case R.id.rl_send:
        sendContact();
        break;
    }
  }

  /**
   * 提交反馈
   */
  private void sendContact(){
    // Both inputs are trimmed, so text of only spaces counts as empty. The reason is checked
    // before the email.
    String mainSen = this.etMainSen.getText().toString().trim();
    if(TextUtils.isEmpty(mainSen)){
      ToastHelper.getInstance(this).showShort(getResources().getString(R.string.txt_enter_contact_reason));
      return;
    }
    String email = this.etEmail.getText().toString().trim();
    // The email check only requires non-empty text containing '@': "a@b" passes, "ab" shows the
    // email prompt.
    if(TextUtils.isEmpty(email)
      ||!email.contains("@")){
      ToastHelper.getInstance(this).showShort(getResources().getString( R.string.txt_enter_email));
      return;
    }
    // The zero-based selected tab position is sent as a string, so the third tab sends "2".
    int type = tabIndicator.getSelectedTabPosition();
    // The dialog is dismissed in both the success and the failure callback.
    showProgressDialog();
    contactPresenter.requestSendContact(mainSen, email, String.valueOf(type) );
  }

  @Override
  public void sendContactInfo(ContactBean contactBean) {
    if (isFinishing())
      return;
    dismissProgressDialog();
    ToastHelper.getInstance(this).showShort(contactBean.info);
    // The form closes only after a successful send.
    finish();
  }

  @Override
  public void sendContactInfoFail(boolean isNetError, String msg) {
    if (isFinishing())
      return;
    // The activity stays open with its inputs kept, so the user can retry.
    dismissProgressDialog();
    ToastHelper.getInstance(this).showShort(msg);
  }
}
