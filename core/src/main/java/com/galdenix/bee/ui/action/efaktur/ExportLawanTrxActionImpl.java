/*
 * Menu action that opens the FrmExportLawanTrans window. It constructs a new instance for each
 * triggered event and passes it to the main frame as an internal frame.
 */
package com.galdenix.bee.ui.action.efaktur;

import com.galdenix.bee.ui.FrmExportLawanTrans;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.efaktur.ExportLawanTrxAction;

import java.awt.event.ActionEvent;

/**
 * Implementation of ExportLawanTrxAction. See
 * {@link com.galdenix.core.bee.action.efaktur.ExportLawanTrxAction}
 */
public class ExportLawanTrxActionImpl extends ExportLawanTrxAction {
    public ExportLawanTrxActionImpl() {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmExportLawanTrans());
    }


}
