/*
 * Keys for AbstractDialogFactoryMgr.getFactory, where each constant selects one concrete dialog
 * factory class.
 */
package com.galdenix.bee.ui.factory;

public enum DialogFactoryType {
    ACC_DIALOG,
    BP_DIALOG,
    DP_DIALOG,
    FCN_DIALOG,
    ITEM_DIALOG,
    PRET_DIALOG,
    PURC_DIALOG,
    SALE_DIALOG,
    SRET_DIALOG,
    PAY_DIALOG,
    RCV_DIALOG,
    PAYTAX_DIALOG,
    PREQ_DIALOG,
    PO_DIALOG,
    MFG_DIALOG;
}
