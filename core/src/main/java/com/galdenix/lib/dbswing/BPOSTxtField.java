package com.galdenix.lib.dbswing;

import com.borland.dbswing.JdbTextField;

/**
 * Text field of the touch (POS) screens.
 */
public class BPOSTxtField extends JdbTextField {
}
