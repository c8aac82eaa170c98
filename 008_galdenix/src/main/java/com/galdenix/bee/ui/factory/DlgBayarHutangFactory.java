/*
 * Gives each requesting class its own cached DlgBayarHutang, configured once when it is created.
 */
package com.galdenix.bee.ui.factory;

import com.galdenix.bee.ui.DlgBayarHutang;
import com.galdenix.bee.ui.abstraction.PayForm;
import com.galdenix.bee.ui.myswing.PikLebihBayar;
import com.galdenix.lib.dbswing.JBDialog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgBayarHutangFactory extends AbstractDialogFactory {
    private static Logger logger = LoggerFactory.getLogger(DlgBayarHutangFactory.class);
    public DlgBayarHutangFactory() {
        super();
    }

    @Override
    public JBDialog getDialog(Class clazz) {
        if (mapDialog.containsKey(clazz)) {
            // The cast holds because this factory stores only DlgBayarHutang instances.
            return (DlgBayarHutang) mapDialog.get(clazz);
        }
        else {
            DlgBayarHutang dlg = new DlgBayarHutang();
            // PikLebihBayar sets lebihBayar to "L". PayForm turns showAll on and clears lebihBayar
            // to null. Other classes keep the dialog's defaults.
            if (PikLebihBayar.class.equals(clazz)) {
                dlg.setLebihBayar("L");
            }
            else if (PayForm.class.equals(clazz)) {
                dlg.setShowAll(true);
                dlg.setLebihBayar(null);
            }
            mapDialog.put(clazz, dlg);
            return dlg;
        }
    }

}
