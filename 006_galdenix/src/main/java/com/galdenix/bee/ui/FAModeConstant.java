/*
 * Marker shared by the fixed asset depreciation screens FrmFADepr and DlgFADepr, whose mode 0 is
 * routine depreciation (rows typed NORMD) and mode 1 the write-off (rows typed AFKIR).
 */
package com.galdenix.bee.ui;

public interface FAModeConstant {
}
