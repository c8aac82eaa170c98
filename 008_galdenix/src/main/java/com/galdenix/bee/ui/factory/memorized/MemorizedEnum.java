/*
 * Thirteen transaction kinds a memorized dialog can list, one per query pair in
 * MemorizedConstants.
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
    MODE_RCV,
    MODE_CONS,
    MODE_FCN,
    MODE_JNL
}
