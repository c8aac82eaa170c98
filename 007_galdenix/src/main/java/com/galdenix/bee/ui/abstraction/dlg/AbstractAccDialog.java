/*
 * Abstract JBDialog base that declares setters for two type values, their filters and enabled
 * states, a reset-on-close flag and a header display mode. Callers can configure any subclass
 * through this one type before showing it, and each subclass decides what these settings do.
 */
package com.galdenix.bee.ui.abstraction.dlg;

import com.galdenix.lib.dbswing.JBDialog;

import java.awt.Dialog;
import java.awt.Frame;

public abstract class AbstractAccDialog extends JBDialog {

    /**
     * Three display choices passed to setShowHeaderMode and returned by getShowHeaderMode; what
     * each choice shows is left to each subclass.
     */
    public enum HEADER_MODE {
        SHOW_HEADER_ONLY,
        SHOW_NON_HEADER,
        SHOW_ALL
    }

    public AbstractAccDialog(Frame parent, String title) {
        super(parent, title);
    }

    public AbstractAccDialog(Dialog parent, String title) {
        super(parent, title);
    }

    public abstract void setDoResetOnClose(boolean doReset);
    public abstract boolean isDoResetOnClose();

    public abstract void setAccType1(String at1);
    public abstract void setAccType2(String at2);

    public abstract void setAccType2Filter(String s);
    public abstract void setAccType2FilterNotIn(String s);

    public abstract void setEnabledAccType1(boolean enable);
    public abstract void setEnabledAccType2(boolean enable);

    public abstract void setShowHeaderMode(HEADER_MODE showHeaderMode);
    public abstract HEADER_MODE getShowHeaderMode();
}
