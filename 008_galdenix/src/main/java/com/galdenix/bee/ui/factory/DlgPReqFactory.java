/*
 * Caches one DlgPReq per requesting class and sets its source, active flag and mode when the
 * dialog is first built.
 */
package com.galdenix.bee.ui.factory;

import com.galdenix.bee.ui.DlgPReq;
import com.galdenix.bee.ui.abstraction.POForm;
import com.galdenix.bee.ui.abstraction.PReqForm;
import com.galdenix.lib.dbswing.JBDialog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgPReqFactory extends AbstractDialogFactory {
    private static Logger logger = LoggerFactory.getLogger(DlgPReqFactory.class);
    public DlgPReqFactory() {
        super();
    }

    @Override
    public JBDialog getDialog(Class clazz) {
        if (mapDialog.containsKey(clazz)) {
            return mapDialog.get(clazz);
        }
        else {
            DlgPReq dlg = new DlgPReq();
            // PReqForm gets fromPO false and mode 0, while POForm gets fromPO true and mode 1.
            // Both set aktif true. Any other class gets a dialog on which none of these three
            // values is set here.
            if (PReqForm.class.equals(clazz)) {
                dlg.setFromPO(false);
                dlg.setAktif(true);
                dlg.setMode(0);
            }
            else  if (POForm.class.equals(clazz)) {
                dlg.setFromPO(true);
                dlg.setAktif(true);
                dlg.setMode(1);
            }
            mapDialog.put(clazz, dlg);
            return dlg;
        }
    }

}
