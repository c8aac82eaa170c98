/*
 * Abstract JBDialog base whose constructor only passes the parent frame and title up to JBDialog.
 */
package com.galdenix.bee.ui.abstraction.dlg;

import com.galdenix.lib.dbswing.JBDialog;

import java.awt.Frame;

public abstract class AbstractPrjDlg extends JBDialog {

    public AbstractPrjDlg(Frame parent, String title) {
        super(parent, title);
    }
}
