/*
 * String keys whose values equal their own constant names, shared across modules.
 */
package com.galdenix.bee.bl.constants;

public interface RegConstants {
    String CHECK_QTYX = "CHECK_QTYX";
    String QTYX_ENABLED = "QTYX_ENABLED";
    String CUST_DEFAULT = "CUST_DEFAULT";
}
