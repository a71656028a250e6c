/*
 * Drives MainActivity's WeChat and QQ sign-in through the stubbed SDKs and checks what reaches
 * Unity. That traffic is read back as the "Unity"-tagged log lines the UnityPlayer stub writes as
 * "object.method: message". setUp fixes WXEntryActivity's static callback names before building
 * each activity, so every expected message starts with "Login.". answerWx plays WeChat by building
 * WXEntryActivity from an answer intent, and answerQq plays QQ by returning a result to the
 * request LoginQQ started.
 */
package com.hx.interactive.haoyoukuaibao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.hx.interactive.haoyoukuaibao.wxapi.WXEntryActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * 7776000 seconds is 90 days, so a session built from this answer stays valid through the
     * tests.
     */
    private static final String QQ_ANSWER = "{\"openid\":\"OPEN1\",\"access_token\":\"TOKEN1\",\"expires_in\":7776000}";
    private MainActivity activity;

    @Before
    public void setUp() {
        WXEntryActivity.setGameObjectName("Login");
        WXEntryActivity.setCallBackFunctionName("OnWx");
        WXEntryActivity.setCallBackFunctionNameQQ("OnQq");
        WXEntryActivity.setCallBackFunctionNameInfoQQ("OnQqInfo");
        activity = Robolectric.buildActivity(MainActivity.class).create().get();
    }

    /**
     * getDeclaredMethod finds only methods that MainActivity itself declares with one String
     * parameter, and setAccessible lets the test call them if they are not public.
     */
    private void call(String method, String appId) throws Exception {
        Method m = MainActivity.class.getDeclaredMethod(method, String.class);
        m.setAccessible(true);
        m.invoke(activity, appId);
    }

    private static List<String> unity() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * In the WXAPIFactory stub, type 1 is the sign-in answer; true means WXEntryActivity called
     * finish during onCreate.
     */
    private static boolean answerWx(int type, int errCode) {
        Intent answer = new Intent().putExtra("type", type).putExtra("errCode", errCode).putExtra("code", "CODE1");
        return Robolectric.buildActivity(WXEntryActivity.class, answer).create().get().isFinishing();
    }

    /**
     * getNextStartedActivityForResult removes the pending request, so each answer needs a fresh
     * LoginQQ call; with no request pending, reading .intent throws NullPointerException.
     */
    private void answerQq(int result, String json) {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, result, new Intent().putExtra("response", json));
    }

    @Test
    public void wechatLoginSendsRequestAndCodeReachesUnity() throws Exception {
        call("regWx", "wx1");
        // The request must still carry wx1, so a second registration is expected to change
        // nothing.
        call("regWx", "wx2");
        activity.Login();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("wx1", sent.getStringExtra("appId"));
        assertEquals("snsapi_userinfo", sent.getStringExtra("scope"));
        assertEquals("wechat_sdk_demo_test", sent.getStringExtra("state"));
        assertTrue(answerWx(1, 0));
        assertEquals(Arrays.asList("Login.OnWx: CODE1"), unity());
    }

    @Test
    public void wechatFailedAndOtherAnswersSendWordsOrNothing() {
        // Messages must appear in call order, and a type 2 answer is expected to send nothing.
        assertTrue(answerWx(1, -2) && answerWx(1, -4) && answerWx(1, -1) && answerWx(2, 0));
        assertEquals(Arrays.asList("Login.OnWx: cancel", "Login.OnWx: reject", "Login.OnWx: oterError"), unity());
    }

    private void signInQq() throws Exception {
        call("regQq", "qq1");
        activity.LoginQQ();
        answerQq(Activity.RESULT_OK, QQ_ANSWER);
    }

    @Test
    public void qqLoginSendsAnswerToUnity() throws Exception {
        signInQq();
        assertEquals(Arrays.asList("Login.OnQq: " + QQ_ANSWER), unity());
    }

    @Test
    public void qqUserInfoOfSignedInUserReachesUnity() throws Exception {
        signInQq();
        activity.GetInfoQQ();
        // Index 1 skips the OnQq message that signInQq already produced.
        assertEquals("Login.OnQqInfo: {\"ret\":0,\"openid\":\"OPEN1\",\"appid\":\"qq1\"}", unity().get(1));
    }

    @Test
    public void qqCancelledOrIncompleteAnswerSendsNothingAndValidSessionSkipsLogin() throws Exception {
        call("regQq", "qq1");
        activity.LoginQQ();
        answerQq(Activity.RESULT_CANCELED, null);
        activity.LoginQQ();
        // An answer without access_token must throw and, like the cancel, send Unity nothing.
        assertThrows(RuntimeException.class, () -> answerQq(Activity.RESULT_OK, "{\"openid\":\"OPEN1\"}"));
        assertEquals(0, unity().size());
        signInQq();
        // With the session from signInQq still valid, LoginQQ must start no QQ activity.
        activity.LoginQQ();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
