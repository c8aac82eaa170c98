/*
 * Caches one DlgFCN per requesting class and sets its type from that class when the dialog is
 * first built.
 */
package com.galdenix.bee.ui.factory;

import com.galdenix.bee.ui.DlgFCN;
import com.galdenix.bee.ui.abstraction.PayForm;
import com.galdenix.bee.ui.abstraction.RcvForm;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgFCNFactory extends AbstractDialogFactory {
    private static Logger logger = LoggerFactory.getLogger(DlgFCNFactory.class);
    public DlgFCNFactory() {
        super();
    }

    @Override
    public DlgFCN getDialog(Class clazz) {
        if (mapDialog.containsKey(clazz)) {
            return (DlgFCN) mapDialog.get(clazz);
        }
        else {
            DlgFCN dlg = new DlgFCN();
            // RcvForm gets type "SALE" and PayForm gets "PURC". Any other class gets a dialog
            // whose type is never set here.
            if (RcvForm.class.equals(clazz)) {
                dlg.setType("SALE");
            }
            else if (PayForm.class.equals(clazz)) {
                dlg.setType("PURC");
            }

            mapDialog.put(clazz, dlg);
            return dlg;
        }
    }

}
