/*
 * Lists the two purchase modes, MODE_NORMAL and MODE_FA.
 */
package com.galdenix.bee.bl;

public enum PurcMode {
  MODE_NORMAL,
  MODE_FA
}
