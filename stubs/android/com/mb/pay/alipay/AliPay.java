package com.mb.pay.alipay;

import android.app.Activity;
import com.mb.pay.IPay;
import com.mb.pay.IPayStrategy;
import com.mb.pay.callback.IPayCallback;

/**
 * Stand-in for the payment module's Alipay: the Alipay SDK cannot be had, so the order is never paid and the
 * payment answers as cancelled.
 */
public class AliPay implements IPayStrategy {
  @Override
  public void pay(Activity activity, IPay payInfo, IPayCallback callback) {
    callback.cancel();
  }
}
