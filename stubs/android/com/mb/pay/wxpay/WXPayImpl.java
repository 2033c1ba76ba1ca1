package com.mb.pay.wxpay;

import com.mb.pay.IPay;

/** Stand-in for the payment module (com.mb.pay): it answers unpaid; only a test's own call to PayHelper.answerPaidOnce makes the next payment answer paid. */
public class WXPayImpl implements IPay {
  public String appid;
  public String partnerid;
  public String prepayid;
  public String packageValue;
  public String noncestr;
  public String timestamp;
  public String sign;
}
