package com.galdenix.lib.dbswing.util;

import javax.swing.text.DefaultCaret;

/**
 * Caret installed on text fields by BTextUtil.
 * 
 */
public class DefaultTextCaret extends DefaultCaret {

    @Override
    public void moveDot(int dot) {
        super.moveDot(dot);
    }
}
