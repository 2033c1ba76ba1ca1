package com.baidu.paddle.lite;

/**
 * Stand-in for Paddle-Lite inference (com.baidu.paddle.lite): no segmentation model can be had, so run() computes
 * the output from the input by a stated rule instead. Input 0 is an image tensor [1, 3, H, W]; output 0 is
 * [1, 2, H, W], channel 0 the background score and channel 1 the person score of each pixel. A pixel counts as
 * person (score 1) when its colour differs clearly from the mean colour of the image's border pixels: by more
 * than THRESHOLD in the input's units, summed over the three channels.
 */
public class PaddlePredictor {
  public static final float THRESHOLD = 0.3f;
  private final Tensor input = new Tensor();
  private final Tensor output = new Tensor();

  private PaddlePredictor() {
  }

  public static PaddlePredictor createPaddlePredictor(MobileConfig config) {
    return new PaddlePredictor();
  }

  public Tensor getInput(int index) {
    return input;
  }

  public Tensor getOutput(int index) {
    return output;
  }

  /**
   * This computes by the class rule, whereas Paddle-Lite runs the model that MobileConfig named,
   * which this stub never reads.
   */
  public boolean run() {
    int h = (int) input.shape[2];
    int w = (int) input.shape[3];
    int plane = h * w;
    float[] in = input.data;
    float[] border = new float[3];
    int n = 0;
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        if (y != 0 && y != h - 1 && x != 0 && x != w - 1) continue;
        for (int c = 0; c < 3; c++) border[c] += in[c * plane + y * w + x];
        n++;
      }
    }
    float[] out = new float[2 * plane];
    for (int i = 0; i < plane; i++) {
      float d = 0;
      for (int c = 0; c < 3; c++) d += Math.abs(in[c * plane + i] - border[c] / n);
      float person = d > THRESHOLD ? 1f : 0f;
      out[i] = 1f - person;
      out[plane + i] = person;
    }
    output.resize(new long[] {1, 2, h, w});
    output.setData(out);
    return true;
  }
}
