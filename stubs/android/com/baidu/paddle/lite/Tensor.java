package com.baidu.paddle.lite;

/** Stand-in for Paddle-Lite inference (com.baidu.paddle.lite): no model can be had, so PaddlePredictor computes its output from its input by a stated rule. */
public class Tensor {
  long[] shape = new long[0];
  float[] data = new float[0];

  public boolean resize(long[] shape) {
    this.shape = shape.clone();
    return true;
  }

  public long[] shape() {
    return shape.clone();
  }

  public boolean setData(float[] data) {
    this.data = data.clone();
    return true;
  }

  public float[] getFloatData() {
    return data.clone();
  }
}
