/*
 * Lets a currency change be allowed or refused and reports a detail count.
 */
package com.galdenix.bee.bl;

public interface CrcChangeHandler {
  boolean proceedChange();

  int getDetailCount();
}
