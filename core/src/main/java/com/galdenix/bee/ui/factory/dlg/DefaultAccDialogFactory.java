/*
 * Acts as the fallback accounting dialog factory and creates a new DlgAcc on every call, with no
 * caching.
 */
package com.galdenix.bee.ui.factory.dlg;

import com.galdenix.bee.ui.DlgAcc;
import com.galdenix.bee.ui.abstraction.dlg.AbstractAccDialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

public class DefaultAccDialogFactory extends AbstractAccDialogFactory {

    public DefaultAccDialogFactory() {
        super();
    }

    /**
     * The owner only decides whether a dialog is built. A Dialog or a Frame owner gives a DlgAcc
     * built without that owner, while any other owner, including null, gives null.
     */
    public AbstractAccDialog getDialog(Window owner) {
        DlgAcc dlg = null;
        if (owner instanceof Dialog) {
            dlg = new DlgAcc();
        } else if (owner instanceof Frame) {
            dlg = new DlgAcc();
        }
        return dlg;
    }

    public AbstractAccDialog getDialog() {
        return new DlgAcc();
    }

}
