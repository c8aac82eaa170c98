/*
 * POS panel: the POS terminals with their cashier session of today; opening a row starts the POS
 * sale form.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Pos;
import com.galdenix.bee.bl.Posses;
import com.galdenix.bee.ui.abstraction.POSPanelForm;
import com.galdenix.bee.ui.abstraction.POSSaleForm;
import com.galdenix.bee.ui.factory.form.POSSaleFormFactory;

/**
 * Panel POS
 */
public class FrmPOSPanel extends FrmBrowseTrans implements POSPanelForm {

    public FrmPOSPanel() {
        super("Panel POS", "SELECT p.posid, p.posdesc, s.possesno, s.usrid, s.shift, s.starttime, "
                + "s.startbal, s.totin, s.totout, s.iscollect FROM pos p LEFT JOIN posses s "
                + "ON s.posid=p.posid AND s.possesdate=CURRENT_DATE", null, "posid", "p.posid, s.possesno");
        list.setCaptionClasses(Pos.class, Posses.class);
        f5Action();
    }

    @Override
    protected void openTrans(String id) {
        POSSaleForm f = POSSaleFormFactory.getDefault().createPOSForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    }
}
