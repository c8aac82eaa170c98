/*
 * Abstract JBDialog base that declares how callers set a BP type, enable or disable its type and
 * active controls, and choose whether to reset on close. It also declares how they read back the
 * chosen type, name and selected values, while subclasses supply every behaviour.
 */
package com.galdenix.bee.ui.abstraction.dlg;

import com.galdenix.lib.dbswing.JBDialog;

import java.awt.Dialog;
import java.awt.Frame;

public abstract class AbstractBPDialog extends JBDialog {

    public AbstractBPDialog(Frame parent, String title) {
        super(parent, title);
    }

    public AbstractBPDialog(Dialog parent, String title) {
        super(parent, title);
    }

    public abstract void setResetOnClose(boolean reset);
    public abstract void setBPType(String type);
    public abstract void setEnabledBPType(boolean enable);
    public abstract void setEnabledActive(boolean enable);
    /**
     * Returns the selected value stored under the given key; which keys exist is decided by each
     * subclass.
     */
    public abstract Object getSelectedObject(String key);
    public abstract String getBPType();
    public abstract String getBPName();
}
