/*
 * Receives WeChat SDK callbacks and forwards the login result to Unity. Unity first stores a
 * target game object and callback method names in the static fields through the static setters.
 * onCreate then builds and registers the API and passes the launching intent to handleIntent,
 * which calls back into onReq or onResp with this activity as handler. onResp turns a login
 * response into one string for Unity, then finishes the activity.
 */
package com.hx.interactive.haoyoukuaibao.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.hx.interactive.haoyoukuaibao.MainActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler
{
    public IWXAPI wxapi = null;
    /**
     * Name of the Unity method that receives the login result. It stays empty until
     * setCallBackFunctionName runs, so Unity must set it and gameObjectName before a response
     * arrives.
     */
    public static String callBackFunctionName = "";
    public static String callBackFunctionNameQQ = "";
    public static String callBackFunctionNameInfoQQ = "";
    /**
     * These fields are static, so values set once are seen by every instance of this activity.
     */
    public static String gameObjectName = "";
    public static void setGameObjectName(String name)
    {
        Log.i("UnitySDK","WXEntryActivity setGameObjectName:"+name);
        gameObjectName = name;
    }
    public static void setCallBackFunctionName(String functionName)
    {
        Log.i("UnitySDK","WXEntryActivity setCallBackFunctionName:"+functionName);
        callBackFunctionName = functionName;
    }
    public static void setCallBackFunctionNameQQ(String functionName)
    {
        Log.i("UnitySDK","WXEntryActivity setCallBackFunctionNameQQ:"+functionName);
        callBackFunctionNameQQ = functionName;
    }
    public static void setCallBackFunctionNameInfoQQ(String functionName)
    {
        Log.i("UnitySDK","WXEntryActivity setCallBackFunctionNameInfoQQ:"+functionName);
        callBackFunctionNameInfoQQ = functionName;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("UnitySDK","WXEntryActivity onCreate:"+MainActivity.APPID);
        // A new instance starts with wxapi null, so this branch runs on every launch.
        if(wxapi == null)
        {
            wxapi = WXAPIFactory.createWXAPI(this, MainActivity.APPID);
        }
        wxapi.registerApp(MainActivity.APPID);
        //如果没回调onResp，八成是这句没有写
        wxapi.handleIntent(this.getIntent(), this);
    }
    @Override
    public void onReq(BaseReq req) {
    }
    @Override
    public void onResp(BaseResp resp) {
        // only auth responses carry a login code
        SendAuth.Resp sp = resp instanceof SendAuth.Resp ? (SendAuth.Resp) resp : null;
        Log.i("UnitySDK","WXEntryActivity onResp:"+resp.errCode);
        if(resp.getType() == 1)
        {
            //微信登陆
            if (resp.errCode == 0) {
                // On success Unity receives the auth code. Other outcomes send the fixed strings
                // "cancel", "reject" or "oterError" to the same method, so the Unity side tells
                // them apart by value.
                UnityPlayer.UnitySendMessage(gameObjectName, callBackFunctionName, sp.code);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                //cancel
                UnityPlayer.UnitySendMessage(gameObjectName, callBackFunctionName, "cancel");
            } else if (resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                //reject
                UnityPlayer.UnitySendMessage(gameObjectName, callBackFunctionName, "reject");
            } else {
                //error
                UnityPlayer.UnitySendMessage(gameObjectName, callBackFunctionName, "oterError");
            }
        } else if(resp.getType() == 2)
        {

        }
        // This runs for every response type, including the empty type 2 branch, so the activity
        // always closes after a response.
        this.finish();
    }
}
