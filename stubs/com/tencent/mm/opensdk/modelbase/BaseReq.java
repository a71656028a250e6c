// Stand-in for the WeChat OpenSDK's request base: WeChat sign-in is a service not rebuilt here.
package com.tencent.mm.opensdk.modelbase;

/**
 * No fields here; the SDK's carries a transaction.
 */
public abstract class BaseReq {
}
