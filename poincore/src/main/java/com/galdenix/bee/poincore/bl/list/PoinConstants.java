/*
 * Shared codes: the pointype values stored in SALEPOIN rows, redeem type codes, a branch code, and
 * the two failure texts doCheckRedeem reports.
 */
package com.galdenix.bee.poincore.bl.list;

public interface PoinConstants {

    public static final String POINRULE = "POINRULE";
    public static final String REDEEM = "REDEEM";
    public static final String DISCINV_RT = "DISCINV";
    public static final String ITEM_RT = "ITEM";
    public static final String M_BRANCH = "BRANCH";
    public static final String failSubtotalRedeem = "Subtotal tidak memenuhi syarat!!";
    public static final String failISyaratRedeem = "Tidak memenuhi syarat!!";
}
