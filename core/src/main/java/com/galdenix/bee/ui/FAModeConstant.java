package com.galdenix.bee.ui;

/**
 * Marks the fixed-asset screens that work in a depreciation mode: 0 for routine depreciation,
 * 1 for write-off (afkir).
 */
public interface FAModeConstant {
}
