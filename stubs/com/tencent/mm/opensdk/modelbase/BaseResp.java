// Stand-in for the WeChat OpenSDK's answer base: WeChat sign-in is a service not rebuilt here.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public abstract int getType();

    /**
     * Holds only two of the SDK's codes.
     */
    public interface ErrCode {
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }
}
