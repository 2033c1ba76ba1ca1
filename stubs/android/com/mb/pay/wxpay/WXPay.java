package com.mb.pay.wxpay;

import android.app.Activity;
import com.blankj.utilcode.util.Utils;
import com.mb.pay.IPay;
import com.mb.pay.IPayStrategy;
import com.mb.pay.callback.IPayCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Stand-in for the payment module's WeChat pay: hands the order to the served WeChat SDK; its answer comes back
 * through onResp (0 paid, -2 cancelled, else failed). Where the SDK cannot reach WeChat, it answers failed.
 */
public class WXPay implements IPayStrategy {
  private static final WXPay INSTANCE = new WXPay();
  private IWXAPI api;
  private IPayCallback callback;

  public static WXPay get() {
    return INSTANCE;
  }

  public IWXAPI getWXApi() {
    if (api == null) api = WXAPIFactory.createWXAPI(Utils.getApp(), null);
    return api;
  }

  @Override
  public void pay(Activity activity, IPay payInfo, IPayCallback callback) {
    this.callback = callback;
    WXPayImpl info = (WXPayImpl) payInfo;
    PayReq req = new PayReq();
    req.appId = info.appid;
    req.partnerId = info.partnerid;
    req.prepayId = info.prepayid;
    req.packageValue = info.packageValue;
    req.nonceStr = info.noncestr;
    req.timeStamp = info.timestamp;
    req.sign = info.sign;
    getWXApi().registerApp(info.appid);
    if (!getWXApi().sendReq(req)) onResp(-1, "WeChat is not installed");
  }

  public void onResp(int errCode, String errStr) {
    IPayCallback cb = callback;
    callback = null;
    if (cb == null) return;
    if (errCode == 0) cb.success();
    else if (errCode == -2) cb.cancel();
    else cb.failed(errCode, errStr);
  }
}
