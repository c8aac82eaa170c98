/*
 * Caches one DlgPO per requesting class and configures it when it is first built.
 */
package com.galdenix.bee.ui.factory;

import com.galdenix.bee.ui.DlgPO;
import com.galdenix.bee.ui.abstraction.PRcvForm;
import com.galdenix.lib.dbswing.JBDialog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgPOFactory extends AbstractDialogFactory {
    private static Logger logger = LoggerFactory.getLogger(DlgPOFactory.class);
    public DlgPOFactory() {
        super();
    }

    @Override
    public JBDialog getDialog(Class clazz) {
        if (mapDialog.containsKey(clazz)) {
            return mapDialog.get(clazz);
        }
        else {
            DlgPO dlg = new DlgPO();
            // Approval status 1 is set on every new dialog, whatever the class.
            dlg.setApprovalStatus(1);
            // Only PRcvForm hides the total. Every other class, including ones named nowhere,
            // shows it, so here the fallback case does configure the dialog.
            if (PRcvForm.class.equals(clazz)) {
                dlg.setTotalVisible(false);
            }
            else {
                dlg.setTotalVisible(true);
            }
            mapDialog.put(clazz, dlg);
            return dlg;
        }
    }

}
