package com.mb.pay.alipay;

import com.mb.pay.IPay;

/** Stand-in for the payment module (com.mb.pay): it answers unpaid; only a test's own call to PayHelper.answerPaidOnce makes the next payment answer paid. */
public class AliPayImpl implements IPay {
  public String payForm;
}
