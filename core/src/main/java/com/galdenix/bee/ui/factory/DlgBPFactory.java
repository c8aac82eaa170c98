/*
 * Builds and caches business-partner picker dialogs per requesting class and owner window, in the
 * same steps as the account picker factory. It takes a dialog from the default
 * AbstractBPDialogFactory, lets any BPDialogContext from Lookup filter it, and applies presets by
 * class. It then stores the dialog in mapDialog, so later requests reuse the configured instance.
 */
package com.galdenix.bee.ui.factory;

import com.galdenix.bee.context.BPDialogContext;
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

import org.openide.util.Lookup;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgBPFactory extends AbstractDialogFactory {

    private static Logger logger = LoggerFactory.getLogger(DlgBPFactory.class);

    public DlgBPFactory() {
    }

    @Override
    public AbstractBPDialog getDialog(Class clazz, Window window) {
        KeyTuple key = new KeyTuple(clazz, window);
        if (mapDialog.containsKey(key)) {
            return (AbstractBPDialog) mapDialog.get(key);
        }

        AbstractBPDialogFactory factoryDefault = AbstractBPDialogFactory.
                getDefault();
        AbstractBPDialog dlg = factoryDefault.getDialog(window);
        // A null result from the owner-specific call falls back to the ownerless dialog.
        dlg = (dlg == null) ? factoryDefault.getDialog() : dlg;
                
        BPDialogContext lookup = Lookup.getDefault().lookup(BPDialogContext.class);
        if (null != lookup) {
            lookup.filter(clazz, dlg);
        }

        // PikBP clears the partner type, and the type selector stays enabled.
        if (PikBP.class.equals(clazz)) {
            dlg.setBPType(null);
        } else if (PikVendor.class.equals(clazz) || SPikVendor.class.equals(
                clazz)) {
            dlg.setBPType("VEND");
            dlg.setEnabledBPType(false);
            dlg.setEnabledActive(false);
            dlg.setResetOnClose(false);
        } else if (PikRefr.class.equals(clazz)) {
            // The PikRefr picker sets the lowercase value "ref", while the type selector stays
            // editable.
            dlg.setBPType("ref");
        } else if (PikCust.class.equals(clazz) || FrmPOS.class.equals(
                clazz)) {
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
