/*
 * Abstract JBDialog that keeps the JBSPickerDesc it serves in a protected field, so subclasses can
 * read the picker directly.
 */
package com.galdenix.lib.dbswing;

import java.awt.Dialog;
import java.awt.Frame;

/**
 * Pick dialog of a JBSPickerDesc.
 */
public abstract class JBDialogDesc<T> extends JBDialog<T> {

    protected JBSPickerDesc pickDesc;

    public JBDialogDesc(Frame parent, String title) {
        super(parent, title);
    }

    public JBDialogDesc(Dialog parent, String title) {
        super(parent, title);
    }

    public void setPicker(JBSPickerDesc pick) {
        this.pickDesc = pick;
    }

    public JBSPickerDesc getPickerDesc() {
        return pickDesc;
    }
}
