/*
 * Provides business-partner picker dialogs, one per requesting class, taken from
 * AbstractBPDialogFactory's default instance on the first request and then kept in the inherited
 * cache. The requesting class decides which BP type the dialog starts with and whether the user
 * may change it.
 */
package com.galdenix.bee.ui.factory;

import com.galdenix.bee.ui.FrmPOS;
import com.galdenix.bee.ui.abstraction.dlg.AbstractBPDialog;
import com.galdenix.bee.ui.factory.dlg.AbstractBPDialogFactory;
import com.galdenix.bee.ui.myswing.PikBP;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikRefr;
import com.galdenix.bee.ui.myswing.PikVendor;
import com.galdenix.bee.ui.myswing.SPikVendor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgBPFactory extends AbstractDialogFactory {

    private static Logger logger = LoggerFactory.getLogger(DlgBPFactory.class);

    public DlgBPFactory() {
        super();
    }

    @Override
    public AbstractBPDialog getDialog(Class clazz) {
        if (mapDialog.containsKey(clazz)) {
            return (AbstractBPDialog) mapDialog.get(clazz);
        }
        else {
            AbstractBPDialog dlg = AbstractBPDialogFactory.getDefault().getDialog();
            if (PikBP.class.equals(clazz)) {
                // PikBP clears the type, leaving the toggles at their defaults.
                dlg.setBPType(null);
            }
            else if (PikVendor.class.equals(clazz) ||
                     SPikVendor.class.equals(clazz)) {
                // Vendor pickers, including SPikVendor, fix the type to VEND, lock the type and
                // active toggles, and turn reset on close off.
                dlg.setBPType("VEND");
                dlg.setEnabledBPType(false);
                dlg.setEnabledActive(false);
                dlg.setResetOnClose(false);
            }
            else if (PikRefr.class.equals(clazz)) {
                // PikRefr only sets the type string; the toggles keep the dialog's defaults.
                dlg.setBPType("ref");
            }
            else if (PikCust.class.equals(clazz) || FrmPOS.class.equals(clazz)) {
                // FrmPOS shares the customer setup with PikCust, but each class still gets its own
                // cached dialog instance.
                dlg.setBPType("CUST");
                dlg.setEnabledBPType(false);
                dlg.setEnabledActive(false);
                dlg.setResetOnClose(false);
            }
            mapDialog.put(clazz, dlg);
            return dlg;
        }
    }

}
