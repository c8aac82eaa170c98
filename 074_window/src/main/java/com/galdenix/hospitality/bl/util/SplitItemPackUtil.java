package com.galdenix.hospitality.bl.util;

// SKELETON-POS
public class SplitItemPackUtil {
}
