/*
 * Declares the single triggerBPChanged hook a transaction master class implements.
 */
package com.galdenix.bee.bl;

public interface TransMasterMtd {
  void triggerBPChanged();
}
