package com.baidu.paddle.lite;

/** Stand-in for Paddle-Lite inference (com.baidu.paddle.lite): no model can be had, so PaddlePredictor computes its output from its input by a stated rule. */
public enum PowerMode {
  LITE_POWER_HIGH, LITE_POWER_LOW, LITE_POWER_FULL, LITE_POWER_NO_BIND, LITE_POWER_RAND_HIGH, LITE_POWER_RAND_LOW
}
