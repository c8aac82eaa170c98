/*
 * Supplies address dialogs from the inherited per-class cache. PikShipto gets ship-to mode and
 * PikBillto gets bill-to mode, each with the other flag cleared so only one mode is on. Any other
 * class gets a dialog on which this factory sets neither flag.
 */
package com.galdenix.bee.ui.factory;

import com.galdenix.bee.ui.DlgAddr;
import com.galdenix.bee.ui.myswing.PikBillto;
import com.galdenix.bee.ui.myswing.PikShipto;
import com.galdenix.lib.dbswing.JBDialog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgAddrFactory extends AbstractDialogFactory {
    private static Logger logger = LoggerFactory.getLogger(DlgAddrFactory.class);
    public DlgAddrFactory() {
        super();
    }

    @Override
    public JBDialog getDialog(Class clazz) {
        if (mapDialog.containsKey(clazz)) {
            // The cast holds because this factory stores only DlgAddr instances.
            return (DlgAddr) mapDialog.get(clazz);
        }
        else {
            DlgAddr dlg = new DlgAddr();
            if (PikShipto.class.equals(clazz)) {
                dlg.setIsShipto(true);
                dlg.setIsBillto(false);
            }
            else if (PikBillto.class.equals(clazz)) {
                dlg.setIsBillto(true);
                dlg.setIsShipto(false);
            }
            mapDialog.put(clazz, dlg);
            return dlg;
        }
    }

}
