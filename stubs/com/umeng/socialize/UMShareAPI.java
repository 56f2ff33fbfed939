// Stand-in for UMeng's share SDK (not the real library). Sign-in here has no QQ or WeChat behind
// it: getPlatformInfo answers "cancelled" unless a test first handed in, with setNextAccount, the
// account the platform would return; that account is used once. onActivityResult does nothing.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    /** Action code passed to the listener for a profile (sign-in) request. */
    private static final int ACTION_PLATFORM_INFO = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static Map<String, String> nextAccount;

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * Test hook: the account (keys such as uid, accessToken, name, iconurl) that the next
     * getPlatformInfo call returns, whatever the platform. One-shot; null clears it.
     */
    public static synchronized void setNextAccount(Map<String, String> account) {
        nextAccount = account == null ? null : new HashMap<>(account);
    }

    private static synchronized Map<String, String> takeNextAccount() {
        Map<String, String> account = nextAccount;
        nextAccount = null;
        return account;
    }

    /** Reports onStart now, then onComplete (test account) or onCancel on the main thread. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        Map<String, String> account = takeNextAccount();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (account != null) {
                listener.onComplete(platform, ACTION_PLATFORM_INFO, account);
            } else {
                listener.onCancel(platform, ACTION_PLATFORM_INFO);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
