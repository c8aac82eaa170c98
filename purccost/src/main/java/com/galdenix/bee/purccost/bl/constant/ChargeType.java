/*
 * String codes for the two ways a charge line can be assigned.
 */
package com.galdenix.bee.purccost.bl.constant;

public interface ChargeType {

    public static final String CHARGED_TO = "CHARGEDTO";
    public static final String CHARGED_BY = "CHARGEDBY";

}
