/*
 * Wraps a picking-delivery dialog in a picker component: the constructor builds the dialog, hands
 * it the shared pick transaction and installs it. Closing the dialog also gives focus back to
 * whichever component was last recorded as focus owner.
 */
package com.galdenix.bee.pick.ui.myswing;

import com.galdenix.bee.pick.bl.PickTrans;
import com.galdenix.bee.pick.ui.dlg.DlgPickingDeli;
import com.galdenix.lib.dbswing.JBSPicker;

import javax.swing.JComponent;

public class SPikDeli extends JBSPicker{
    private PickTrans pickTrans;
    
    private JComponent lastFocusOwner;

    public SPikDeli(PickTrans pickTrans) {
        this.pickTrans = pickTrans;
        // A fresh dialog is created per picker, so each picker owns its own dialog bound to its
        // transaction.
        DlgPickingDeli dlgPickingDeli = new DlgPickingDeli();
        dlgPickingDeli.setPickTrans(pickTrans);
        setDialog(dlgPickingDeli);
    }

    public JComponent getLastFocusOwner() {
        return lastFocusOwner;
    }

    public void setLastFocusOwner(JComponent lastFocusOwner) {
        this.lastFocusOwner = lastFocusOwner;
    }

    @Override
    protected void Close_Dialog() {
        super.Close_Dialog(); 
        if (getLastFocusOwner() != null) {
            getLastFocusOwner().requestFocus();
        }
    }
    
}
