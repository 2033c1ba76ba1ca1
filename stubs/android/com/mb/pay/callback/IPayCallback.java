package com.mb.pay.callback;

/** Stand-in for the payment module (com.mb.pay): it answers unpaid; only a test's own call to PayHelper.answerPaidOnce makes the next payment answer paid. */
public interface IPayCallback {
  void success();

  void failed(int code, String message);

  void cancel();
}
