/*
 * Abstract JBDialog for account selection whose subclasses must supply reset-on-close,
 * account-type and account-number filters, enabling switches and a header display mode. Callers
 * configure an instance through these setters before it is shown. The enum limits the header mode
 * to three states.
 */
package com.galdenix.bee.ui.abstraction.dlg;

import com.galdenix.lib.dbswing.JBDialog;

import java.awt.Dialog;
import java.awt.Frame;

public abstract class AbstractAccDialog extends JBDialog {

    /**
     * Both constructors only forward the owner, a Frame or a Dialog, and the title string to
     * JBDialog.
     */
    public AbstractAccDialog(Frame frame, String string) {
        super(frame, string);
    }

    public AbstractAccDialog(Dialog dialog, String string) {
        super(dialog, string);
    }
    
    public abstract void setDoResetOnClose(boolean doReset);

    public abstract void setAccType2(String i);

    public abstract void setAccType1(String i);

    public abstract void setAccType2Filter(String s);

    public abstract void setAccType2FilterNotIn(String notIn);

    public abstract void setAccNoFilterNotIn(String notIn);

    public abstract void setEnabledAccType2(boolean b);

    public abstract void setEnabledAccType1(boolean b);

    public abstract boolean isDoResetOnClose();

    public abstract void setShowHeaderMode(HEADER_MODE mode);

    public abstract HEADER_MODE getShowHeaderMode();

    public abstract void setCboAccType1Null(boolean value);

    public abstract void setEnabledActive(boolean active);
    
    public abstract void setActive(boolean active);

    /**
     * Exactly three header modes exist: header rows only, non-header rows only, or both.
     */
    public enum HEADER_MODE {

        SHOW_HEADER_ONLY, SHOW_NON_HEADER, SHOW_ALL;
    };

}
