package com.baidu.paddle.lite;

/** Stand-in for Paddle-Lite inference (com.baidu.paddle.lite): no model can be had, so PaddlePredictor computes its output from its input by a stated rule. */
public class MobileConfig {
  String modelFile;
  int threads = 1;
  PowerMode powerMode = PowerMode.LITE_POWER_NO_BIND;

  public void setModelFromFile(String modelFile) {
    this.modelFile = modelFile;
  }

  public void setThreads(int threads) {
    this.threads = threads;
  }

  public void setPowerMode(PowerMode powerMode) {
    this.powerMode = powerMode;
  }
}
