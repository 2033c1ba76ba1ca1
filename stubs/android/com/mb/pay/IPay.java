package com.mb.pay;

/** Stand-in for the payment module (com.mb.pay): it answers unpaid; only a test's own call to PayHelper.answerPaidOnce makes the next payment answer paid. */
public interface IPay {
}
