/*
 * Fifteen modes whose names match the fifteen condition constants in MemorizedConstants one for
 * one.
 */
package com.galdenix.bee.ui.factory.memorized;

public enum MemorizedEnum {
    
    MODE_PO,
    MODE_PURC,
    MODE_SADJ,
    MODE_STTR,
    MODE_CADJ,
    MODE_CSTR,
    MODE_SO,
    MODE_SALE,
    MODE_PAY,
    MODE_PAY_DP,
    MODE_RCV,
    MODE_RCV_DP,
    MODE_CONS,
    MODE_FCN,
    MODE_JNL;
    
}
