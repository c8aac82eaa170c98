package com.galdenix.bee.window.dialog;

// SKELETON-POS
public class UploadDialog {
}
