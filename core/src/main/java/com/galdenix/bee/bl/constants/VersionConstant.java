/*
 * Build version label and release timestamp, both reassignable public statics.
 */
package com.galdenix.bee.bl.constants;

public class VersionConstant {
    public static String VERSION = "1.2.1";
    public static String VERSIONDATE = "2022-07-20 09:00:00.000";
}
