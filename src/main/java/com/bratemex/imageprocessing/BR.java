/*
 * Binding id table with a single entry, _all, set to 0.
 */
package com.bratemex.imageprocessing;

public class BR {
  public static final int _all = 0;
}
