package com.galdenix.lib.dbswing;

/**
 * Picker of the touch (POS) screens.
 */
public abstract class JBPickerPOS extends JBPicker {
}
