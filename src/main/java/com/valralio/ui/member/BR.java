/*
 * Holds the single binding id _all, fixed at 0.
 */
package com.valralio.ui.member;

public class BR {
  public static final int _all = 0;
}
