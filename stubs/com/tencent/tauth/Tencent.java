// Stand-in for the QQ SDK's entry point: QQ sign-in is a service not rebuilt here.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

public class Tencent {
    public static final int REQUEST_LOGIN = 11101;
    private final QQToken token = new QQToken();

    /**
     * Empty here; the SDK records the privacy consent.
     */
    public static void setIsPermissionGranted(boolean granted, String model) {
    }

    public static Tencent createInstance(String appId, Context context) {
        Tencent tencent = new Tencent();
        tencent.token.appId = appId;
        return tencent;
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        activity.startActivityForResult(new Intent().setPackage("com.tencent.mobileqq")
                .putExtra("appId", token.appId).putExtra("scope", scope), REQUEST_LOGIN);
    }

    public boolean isSessionValid() {
        return token.accessToken != null && token.expiresAt > System.currentTimeMillis();
    }

    public void setOpenId(String openId) {
        token.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.accessToken = accessToken;
        token.expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
    }

    public String getAppId() {
        return token.appId;
    }

    public String getOpenId() {
        return token.openId;
    }

    public QQToken getQQToken() {
        return token;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
            return true;
        }
        JSONObject response;
        try {
            response = new JSONObject(data.getStringExtra("response"));
        } catch (Exception e) {
            listener.onError(new UiError());
            return true;
        }
        listener.onComplete(response);
        return true;
    }
}
