/*
 * Covers the screen with a password field until the server accepts the password that was typed.
 * Each edit that leaves six or more characters sends the trimmed text to the validatePwd endpoint.
 * A response with code 1 finishes the activity, while any other code or a failed request leaves it
 * open. The back key is consumed without calling super, so back navigation does not close this
 * screen.
 */
package com.renrevik.app.diary.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.base.BaseActivity;
import com.renrevik.app.diary.bean.UpdateInfoBean;

import app.http.Callback;
import app.http.NetworkApi;
import app.util.ServerConfig;
import androidx.collection.ArrayMap;

/**
 * 锁屏
 */
public class LockScreenActivity extends BaseActivity {


    @BindView(R.id.et_private_pwd)
    public AppCompatEditText etPrivatePwd;
    @BindView(R.id.rl_pwd_first)
    public RelativeLayout rlPwdFirst;

    public static Intent getStartIntent(Context context){
        // Callers pass no arguments; the extras bundle is empty.
        Intent intent = new Intent(context, LockScreenActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_pwd);
    }

    @Override
    public void initData() {
        etPrivatePwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                // Every edit at or above six characters sends a request, so typing a seventh
                // character sends a second one.
                if (s.length() >= 6) {
                    // Reads the field itself rather than the callback's sequence and trims it, so
                    // leading and trailing spaces are not sent.
                    validatePwd(etPrivatePwd.getText().toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onBackPressed() {
    }

    public void validatePwd(String pwd) {
        ArrayMap map = new ArrayMap<>();
        map.put("private_pwd", pwd);
        // The password goes as a form field named private_pwd, and the reply is parsed into
        // UpdateInfoBean.
        NetworkApi.getInstance(this).post(ServerConfig.getRawHost() + "/data/api.auth.user/validatePwd", map
                , false, UpdateInfoBean.class, new Callback<UpdateInfoBean>() {
                    @Override
                    public void onSuccess(int requestCode, @Nullable Object tag, int statusCode, UpdateInfoBean response) {
                        // Only code 1 counts as accepted; any other value keeps the lock screen
                        // up.
                        if (response.code == 1) {
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(int requestCode, @Nullable Object tag, int statusCode, @Nullable Exception e) {

                    }
                });
    }

}
