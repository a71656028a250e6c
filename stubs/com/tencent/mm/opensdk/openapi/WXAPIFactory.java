// Stand-in for the WeChat OpenSDK's factory and API: WeChat sign-in is a service not rebuilt here.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * checkSignature is ignored here; the OpenSDK uses it to check WeChat's signature.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context, appId);
    }

    private static class Api implements IWXAPI {
        private final Context context;
        private String appId;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // Casts to SendAuth.Req, so other requests throw here, while the OpenSDK sends them.
            SendAuth.Req auth = (SendAuth.Req) req;
            context.startActivity(new Intent().setPackage("com.tencent.mm").putExtra("appId", appId)
                    .putExtra("scope", auth.scope).putExtra("state", auth.state));
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra("type")) {
                return false;
            }
            final int type = intent.getIntExtra("type", 0);
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.code = intent.getStringExtra("code");
            BaseResp resp = type == 1 ? auth : new BaseResp() {
                @Override
                public int getType() {
                    return type;
                }
            };
            resp.errCode = intent.getIntExtra("errCode", 0);
            handler.onResp(resp);
            return true;
        }
    }
}
