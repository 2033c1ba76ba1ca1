package com.mb.pay;

import android.app.Activity;
import com.mb.pay.callback.IPayCallback;

/** Stand-in for the payment module (com.mb.pay): it answers unpaid; only a test's own call to PayHelper.answerPaidOnce makes the next payment answer paid. */
public interface IPayStrategy {
  void pay(Activity activity, IPay payInfo, IPayCallback callback);
}
