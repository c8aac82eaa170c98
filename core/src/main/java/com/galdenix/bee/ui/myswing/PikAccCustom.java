/*
 * Account picker wired to its own DlgAccCustom, created in the constructor and registered with
 * setDialog. It looks up descriptions through the Acc singleton exactly as PikAcc does, optionally
 * announcing them as "accdesc" property changes. Its tooltip is a fixed string rather than a
 * resource lookup.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.Acc;
import com.galdenix.bee.ui.DlgAccCustom;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;

import java.awt.Dimension;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PikAccCustom extends JBPicker {

    private static Logger logger = LoggerFactory.getLogger(PikAccCustom.class);
    private boolean firePropertyChangeEvent = false;
    private DlgAccCustom dlg;

    public PikAccCustom() {
        dlg = new DlgAccCustom();
        setDialog(dlg);
        setPreferredSize(new Dimension(180, 19));
        setToolTipText("Pilih Akun yang akan digunakan");
    }

    public void setFirePropertyChangeEvent(boolean b) {
        firePropertyChangeEvent = b;
    }

    public boolean getFirePropertyChangeEvent() {
        return firePropertyChangeEvent;
    }

    protected String getDescription(String id) {
        String retval = null;
        if (id != null && id.length() > 0) {
            retval = Acc.getInstance().getDesc(id);
        }
        if (firePropertyChangeEvent) {
            firePropertyChange("accdesc", null, retval);
        }
        return retval;
    }

    @Override
    public JBDialog getDefaultDialog() {
        // No default dialog is offered; the picker's dialog is the DlgAccCustom given to setDialog
        // in the constructor.
        return null;
    }
    
}
