/*
 * Supplies cached business-partner picker dialogs and chooses the partner type from the requesting
 * class. On a cache miss, getDialog(Class, Window) takes a dialog from
 * AbstractBPDialogFactory.getDefault(), preferring the parent-aware variant. It then sets the type
 * and decides which controls stay editable, and stores the dialog under the class/parent key.
 */
package com.galdenix.bee.ui.factory;

import com.galdenix.bee.ui.FrmPOS;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.dlg.AbstractBPDialog;
import com.galdenix.bee.ui.factory.dlg.AbstractBPDialogFactory;
import com.galdenix.bee.ui.myswing.PikBP;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikRefr;
import com.galdenix.bee.ui.myswing.PikVendor;
import com.galdenix.bee.ui.myswing.SPikVendor;
import com.galdenix.lib.dbswing.JBDialog;

import java.awt.Window;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgBPFactory extends AbstractDialogFactory {
    private static Logger logger = LoggerFactory.getLogger(DlgBPFactory.class);

    public DlgBPFactory() {
    }

    @Override
    public AbstractBPDialog getDialog(Class clazz, Window windowParent) {

        KeyTuple key = new KeyTuple(clazz, windowParent);
        if (mapDialog.containsKey(key)) {
            return (AbstractBPDialog) mapDialog.get(key);
        }
        AbstractBPDialogFactory factory = AbstractBPDialogFactory.getDefault();
        AbstractBPDialog dlg = factory.getDialog(windowParent);
        dlg = dlg == null ? factory.getDialog() : dlg;

        // PikBP clears the type and PikRefr sets "ref", and both leave the type and active
        // controls enabled. The vendor and customer branches lock those controls and turn off
        // reset on close, so the fixed type stays between openings.
        if (PikBP.class.equals(clazz)) {
            dlg.setBPType(null);
        } else if (PikVendor.class.equals(clazz) || SPikVendor.class.equals(clazz)) {
            dlg.setBPType("VEND");
            dlg.setEnabledBPType(false);
            dlg.setEnabledActive(false);
            dlg.setResetOnClose(false);
        } else if (PikRefr.class.equals(clazz)) {
            dlg.setBPType("ref");
        } else if (PikCust.class.equals(clazz) || FrmPOS.class.equals(clazz)) {
            dlg.setBPType("CUST");
            dlg.setEnabledBPType(false);
            dlg.setEnabledActive(false);
            dlg.setResetOnClose(false);
        }
        mapDialog.put(key, dlg);
        return dlg;
    }

    @Override
    public JBDialog getDialog(Class clazz) {
        return getDialog(clazz, ScreenManager.getParent());
    }
}
