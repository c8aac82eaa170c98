/*
 * Caches one DlgDownPayment per requesting class and configures it when it is first built.
 */
package com.galdenix.bee.ui.factory;

import com.galdenix.bee.ui.DlgDownPayment;
import com.galdenix.bee.ui.abstraction.RcvForm;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgDPFactory extends AbstractDialogFactory {
    private static Logger logger = LoggerFactory.getLogger(DlgDPFactory.class);
    public DlgDPFactory() {
        super();
    }

    @Override
    public DlgDownPayment getDialog(Class clazz) {
        if (mapDialog.containsKey(clazz)) {
            return (DlgDownPayment) mapDialog.get(clazz);
        }
        else {
            DlgDownPayment dlg = new DlgDownPayment();
            // filterActive runs on every new dialog before the class check, so all classes get it.
            // Only RcvForm is also switched to MODE_SO, and every other class keeps the default
            // mode.
            dlg.filterActive();
            if (RcvForm.class.equals(clazz)) {
                dlg.setDPMode(DlgDownPayment.DP_MODE.MODE_SO);
            }

            mapDialog.put(clazz, dlg);
            return dlg;
        }
    }

}
