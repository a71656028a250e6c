// Stand-in for the QQ SDK's error: QQ sign-in is a service not rebuilt here.
package com.tencent.tauth;

/**
 * Empty; the SDK's carries errorCode and errorMessage.
 */
public class UiError {
}
