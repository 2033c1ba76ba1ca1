package com.yalantis.ucrop;

/** Stand-in for uCrop's shared develop configuration: this stand-in keeps none, so there is nothing to release. */
public class UCropDevelopConfig {
  public static void destroy() {
  }
}
