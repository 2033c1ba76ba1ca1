package com.mb.pay;

import android.app.Activity;
import com.mb.pay.callback.IPayCallback;

/**
 * Stand-in for the payment module (com.mb.pay): payment is never rebuilt, so it answers unpaid. Only a test's own
 * call to answerPaidOnce makes the next payment answer paid.
 */
public class PayHelper {
  private static boolean paidOnce;

  public static void answerPaidOnce() {
    paidOnce = true;
  }

  public static void pay(IPayStrategy strategy, Activity activity, IPay payInfo, IPayCallback callback) {
    if (paidOnce) {
      paidOnce = false;
      callback.success();
      return;
    }
    strategy.pay(activity, payInfo, callback);
  }
}
