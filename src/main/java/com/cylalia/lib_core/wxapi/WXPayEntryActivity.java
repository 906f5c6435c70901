/*
 * Hands the WeChat Pay callback intent to the SDK, which parses it and calls back into this
 * activity. Only the payment result code goes to the app. onCreate and onNewIntent both use the
 * api created in onCreate, and an intent the SDK does not recognise closes the activity at once.
 */
package com.cylalia.lib_core.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import util.AppConfig2;

/**
 * WeChat Pay calls back here after a payment. The result goes to the paying screen as the local
 * broadcast "BROADCAST_ACTION_WECHAT_PAY_BY_WX" with "errCode" (0 paid, -2 cancelled); then the
 * screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the sign-in entry, this api is created without the signature-check flag.
        api = WXAPIFactory.createWXAPI(this, AppConfig2.WX_APP_ID);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the callback being handled when the activity is reused.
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
        // Only pay results are broadcast, and only their errCode is forwarded. Any other response
        // type just closes the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent("BROADCAST_ACTION_WECHAT_PAY_BY_WX");
            intent.putExtra("errCode", resp.errCode);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        finish();
    }
}
