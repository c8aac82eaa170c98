package com.galdenix.bee.window.screen;

// SKELETON-POS
public class BillPrintScreen {
}
