package com.galdenix.core.windows.dialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JDialog;

/**
 * Dialog for touch screens: open() shows it centred on its owner, doOK() and doCancel() close
 * it, isCanceled() tells how it ended and getReturnValue() gives the chosen value.
 */
public abstract class TouchDialog<T> extends JDialog {

    private boolean canceled = true;

    public TouchDialog(Frame parent, boolean modal) {
        super(parent, modal);
        init();
    }

    public TouchDialog(Dialog parent, boolean modal) {
        super(parent, modal);
        init();
    }

    public TouchDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
        init();
    }

    public TouchDialog(Dialog owner, String title, boolean modal) {
        super(owner, title, modal);
        init();
    }

    private void init() {
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    }

    public abstract T getReturnValue();

    public boolean isCanceled() {
        return canceled;
    }

    /** Shows the dialog; a modal dialog returns when it is closed. */
    public void open() {
        canceled = true;
        Window owner = getOwner();
        setLocationRelativeTo(owner != null && owner.isShowing() ? owner : null);
        setVisible(true);
    }

    public void doOK() {
        canceled = false;
        setVisible(false);
    }

    public void doCancel() {
        canceled = true;
        setVisible(false);
    }
}
