/*
 * Adds WeChat and QQ sign-in to the Unity player activity. The register methods create each SDK
 * client once, the public methods start a login or a profile request, and QQ results reach the
 * Unity scene through UnitySendMessage, using the target object and method names held in
 * WXEntryActivity. regWx must run before Login, and regQq before LoginQQ or GetInfoQQ, because
 * those methods use the clients without null checks. The QQ login listener stores the returned
 * openid and token on the client so a later GetInfoQQ can build its request.
 */
package com.hx.interactive.haoyoukuaibao;

import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.hx.interactive.haoyoukuaibao.wxapi.WXEntryActivity;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {

    public IWXAPI wxapi = null;
    /**
     * Overwritten on every regWx call even though the client is built only once, so after a second
     * call with another id it can differ from the id the client was created with.
     */
    public static String APPID;

    public Tencent qqapi = null;
    public static String QQ_APPID;
    public IUiListener qqLoginListener = null;
    public IUiListener qqInfoListener = null;

    private void regWx(String appId){
        Log.i("UnitySDK","MainActivity regWx");
        APPID = appId;
        if(wxapi == null){
            wxapi = WXAPIFactory.createWXAPI(this,APPID,true);
            //注册到微信
            wxapi.registerApp(APPID);
        }

    }
    private void regQq(String appID){
        Log.i("UnitySDK","MainActivity regQq");
        // Tells the QQ SDK that permission is granted, passing the device model, before any
        // instance is created.
        Tencent.setIsPermissionGranted(true, Build.MODEL);
        QQ_APPID = appID;
        if(qqapi == null){
            qqapi = Tencent.createInstance(appID, getApplicationContext());
            // Both listeners are created together with qqapi, so they stay null until the first
            // regQq call.
            qqLoginListener = new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    Log.i("UnitySDK", "LoginQQ doComplete");
                    JSONObject json;
                    try {
                        //为了获取token等数据，登录成功回调中再设置值
                        json = new JSONObject(o.toString());
                        // getString throws if a key is missing. The exception is rethrown
                        // unchecked, so Unity receives no message for that login.
                        String openId = json.getString("openid");
                        Log.i("UnitySDK","openId:"+openId);
                        String token = json.getString("access_token");
                        qqapi.setOpenId(openId);
                        qqapi.setAccessToken(token, json.getString("expires_in"));
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    // Unity receives the whole raw login JSON, not just the extracted fields.
                    UnityPlayer.UnitySendMessage(WXEntryActivity.gameObjectName, WXEntryActivity.callBackFunctionNameQQ,o.toString());
                }

                @Override
                public void onError(UiError uiError) {
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onWarning(int i) {
                }
            };
            qqInfoListener = new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    Log.i("UnitySDK", "GetInfoQQ doComplete:" + o.toString());
                    UnityPlayer.UnitySendMessage(WXEntryActivity.gameObjectName, WXEntryActivity.callBackFunctionNameInfoQQ,o.toString());
                }

                @Override
                public void onError(UiError uiError) {
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onWarning(int i) {
                }
            };
        }
    }

    public void Login(){
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";//这里写的是固定的
        // Fixed value that WeChat returns with the auth response.
        req.state = "wechat_sdk_demo_test";
        wxapi.sendReq(req);

    }

    public void LoginQQ(){
        // When the session is already valid nothing is sent, so no callback reaches Unity.
        if(!qqapi.isSessionValid()){
            Log.i("UnitySDK", "LoginQQ");
            qqapi.login(this, "get_user_info", qqLoginListener);
        }
    }
    public void GetInfoQQ(){
        Log.i("UnitySDK", "getAppId:" + qqapi.getAppId());
        Log.i("UnitySDK", "getOpenId:" + qqapi.getOpenId());
        // Uses the token that the login listener set on qqapi.
        UserInfo userInfo = new UserInfo(getApplicationContext(), qqapi.getQQToken());
        userInfo.getUserInfo(qqInfoListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are always routed to the login listener, never the info listener, so its
        // onComplete stores the token.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
        super.onActivityResult(requestCode, resultCode, data);
    }

}
