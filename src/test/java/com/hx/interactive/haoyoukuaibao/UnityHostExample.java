/*
 * Runs the whole sign-in as a Unity game would, with no assertions. It registers each app id,
 * starts WeChat and QQ sign-in, supplies each app's answer by hand and then asks for the QQ user
 * info, printing every message Unity would receive.
 */
package com.hx.interactive.haoyoukuaibao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.hx.interactive.haoyoukuaibao.wxapi.WXEntryActivity;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Does the Unity game's part; the lines tagged I/Unity are what Unity receives. */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void signIn() throws Exception {
        // Sends Robolectric's log output to standard out, so the I/Unity lines show in the test
        // output.
        ShadowLog.stream = System.out;
        WXEntryActivity.setGameObjectName("LoginPanel");
        WXEntryActivity.setCallBackFunctionName("OnWeChatLogin");
        WXEntryActivity.setCallBackFunctionNameQQ("OnQQLogin");
        WXEntryActivity.setCallBackFunctionNameInfoQQ("OnQQUserInfo");
        MainActivity game = Robolectric.buildActivity(MainActivity.class).create().get();
        Method regWx = MainActivity.class.getDeclaredMethod("regWx", String.class);
        regWx.setAccessible(true); // Unity's bridge reaches private methods too
        regWx.invoke(game, "wx5f3a9c");
        game.Login();
        // the WeChat app answers
        Robolectric.buildActivity(WXEntryActivity.class,
                new Intent().putExtra("type", 1).putExtra("errCode", 0).putExtra("code", "081aBcDe")).create();
        // Takes the same reflective route as regWx, since regQq also takes its app id as one
        // String.
        Method regQq = MainActivity.class.getDeclaredMethod("regQq", String.class);
        regQq.setAccessible(true);
        regQq.invoke(game, "1101234567");
        game.LoginQQ();
        // the QQ app answers
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("response", "{\"ret\":0,\"openid\":\"8F2C01\",\"access_token\":\"A7D9E4\",\"expires_in\":7776000}"));
        // Called only after the QQ answer, so the session token already holds the openid that the
        // user-info message repeats.
        game.GetInfoQQ();
    }
}
