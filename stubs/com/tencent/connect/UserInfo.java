// Stand-in for the QQ SDK's user-info request; it answers for QQ's user-info server.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /**
     * Answers locally with ret, openid and appid only, where the QQ SDK asks QQ's server for the
     * profile.
     */
    public void getUserInfo(IUiListener listener) {
        if (token.accessToken == null) {
            listener.onError(new UiError());
            return;
        }
        try {
            listener.onComplete(new JSONObject().put("ret", 0).put("openid", token.openId).put("appid", token.appId));
        } catch (JSONException e) {
            listener.onError(new UiError());
        }
    }
}
