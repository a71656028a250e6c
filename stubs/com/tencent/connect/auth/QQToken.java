// Stand-in for the QQ SDK's token: the app id, openid and access token of a QQ session.
package com.tencent.connect.auth;

/**
 * Plain public fields, unlike the SDK's getters.
 */
public class QQToken {
    public String appId;
    public String openId;
    public String accessToken;
    public long expiresAt;
}
