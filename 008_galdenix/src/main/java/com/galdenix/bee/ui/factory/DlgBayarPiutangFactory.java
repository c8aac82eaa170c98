/*
 * Gives each requesting class its own cached DlgBayarPiutang, configured once when it is created.
 */
package com.galdenix.bee.ui.factory;

import com.galdenix.bee.ui.DlgBayarPiutang;
import com.galdenix.bee.ui.abstraction.RcvForm;
import com.galdenix.bee.ui.myswing.PikLebihJual;
import com.galdenix.lib.dbswing.JBDialog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgBayarPiutangFactory extends AbstractDialogFactory {
    private static Logger logger = LoggerFactory.getLogger(DlgBayarPiutangFactory.class);
    public DlgBayarPiutangFactory() {
        super();
    }

    @Override
    public JBDialog getDialog(Class clazz) {
        if (mapDialog.containsKey(clazz)) {
            // The cast holds because this factory stores only DlgBayarPiutang instances.
            return (DlgBayarPiutang) mapDialog.get(clazz);
        }
        else {
            DlgBayarPiutang dlg = new DlgBayarPiutang();
            // PikLebihJual sets lebihByr to "L" and RcvForm sets it to null. Unlike the other
            // payment factories, neither branch touches showAll.
            if (PikLebihJual.class.equals(clazz)) {
                dlg.setLebihByr("L");
            }
            else if (RcvForm.class.equals(clazz)) {
                dlg.setLebihByr(null);
            }

            mapDialog.put(clazz, dlg);
            return dlg;
        }
    }

}
