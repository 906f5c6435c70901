/*
 * Hands the WeChat callback intent to the SDK, which parses it and calls onReq or onResp on this
 * activity. Only sign-in responses are relayed to the app. Both onCreate and onNewIntent go
 * through the one api created in onCreate. When the SDK does not recognise an intent, the activity
 * closes at once and no broadcast is sent.
 */
package com.cylalia.lib_core.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import util.AppConfig2;

/**
 * WeChat calls back here after a sign-in request. The answer goes to the login screen as the local
 * broadcast "BROADCAST_ACTION_WECHAT_LOGIN" with "errCode" and, on success, the "code" to trade
 * for a token; then the screen closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The true argument turns on the SDK's signature check. The pay entry creates its api
        // without this flag.
        api = WXAPIFactory.createWXAPI(this, AppConfig2.WX_APP_ID, true);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() current when this instance is reused, so later reads see the
        // new callback rather than the first one.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            Intent intent = new Intent("BROADCAST_ACTION_WECHAT_LOGIN");
            intent.putExtra("errCode", resp.errCode);
            // The cast is safe only because the type check above admits nothing but sign-in
            // responses.
            intent.putExtra("code", ((SendAuth.Resp) resp).code);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        // Every response closes the screen, whether or not it was a sign-in, so this activity
        // never stays open over the app.
        finish();
    }
}
