/*
 * Supplies the code of the currency to switch to.
 */
package com.galdenix.bee.bl;

public interface CrcChangeAdapter {
  String getNewCrc();
}
