/*
 * Gives each requesting class its own cached DlgBayarPajak, configured once when it is created.
 */
package com.galdenix.bee.ui.factory;

import com.galdenix.bee.ui.DlgBayarPajak;
import com.galdenix.bee.ui.FrmPaymentTax;
import com.galdenix.bee.ui.myswing.PikLebihBayar;
import com.galdenix.lib.dbswing.JBDialog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgBayarPajakFactory extends AbstractDialogFactory {
    private static Logger logger = LoggerFactory.getLogger(DlgBayarPajakFactory.class);
    public DlgBayarPajakFactory() {
        super();
    }

    @Override
    public JBDialog getDialog(Class clazz) {
        if (mapDialog.containsKey(clazz)) {
            // The cast holds because this factory stores only DlgBayarPajak instances.
            return (DlgBayarPajak) mapDialog.get(clazz);
        }
        else {
            DlgBayarPajak dlg = new DlgBayarPajak();
            // PikLebihBayar sets lebihBayar to "L". FrmPaymentTax turns showAll on and clears
            // lebihBayar to null. Other classes keep the dialog's defaults.
            if (PikLebihBayar.class.equals(clazz)) {
                dlg.setLebihBayar("L");
            }
            else if (FrmPaymentTax.class.equals(clazz)) {
                dlg.setShowAll(true);
                dlg.setLebihBayar(null);
            }
            mapDialog.put(clazz, dlg);
            return dlg;
        }
    }

}
