/*
 * Receives payment results from the opensdk. Each incoming intent, whether the activity is created
 * or reused, goes to the handler from WXPay's api, which calls back onResp. Only pay responses are
 * forwarded to WXPay.get(), and the activity then finishes.
 */
package com.bratemex.compress.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mb.pay.wxpay.WXPay;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WXPay.get().getWXApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new one, not the launch
        // intent.
        setIntent(intent);
        WXPay.get().getWXApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WXPay.get().onResp(baseResp.errCode, baseResp.errStr);
            finish();
        }
    }
}
