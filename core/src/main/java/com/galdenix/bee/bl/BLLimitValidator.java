/*
 * Declares one check: whether the named property is limited.
 */
package com.galdenix.bee.bl;

public interface BLLimitValidator {
  public boolean isLimited(String property);
}
