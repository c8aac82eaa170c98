/*
 * Menu action that opens the FrmExportFakturKeluaran window. It constructs a new instance for each
 * event and adds it to the main frame as an internal frame.
 */
package com.galdenix.bee.ui.action.efaktur;

import com.galdenix.bee.ui.FrmExportFakturKeluaran;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.efaktur.ExportTaxOutAction;

import java.awt.event.ActionEvent;

/**
 * Implementation of ExportTaxOutAction. See
 * {@link com.galdenix.core.bee.action.efaktur.ExportTaxOutAction}
 */
public class ExportTaxOutActionImpl extends ExportTaxOutAction {
    public ExportTaxOutActionImpl() {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmExportFakturKeluaran());
    }


}
