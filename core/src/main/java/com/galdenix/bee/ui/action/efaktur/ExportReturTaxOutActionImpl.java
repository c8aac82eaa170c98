/*
 * Menu action that opens the FrmExportReturFakturKeluaran window. It constructs a new instance for
 * each triggered event and passes it to the main frame as an internal frame.
 */
package com.galdenix.bee.ui.action.efaktur;

import com.galdenix.bee.ui.FrmExportReturFakturKeluaran;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.efaktur.ExportReturTaxOutAction;

import java.awt.event.ActionEvent;

/**
 * Implementation of ExportReturTaxOutAction. See
 * {@link com.galdenix.core.bee.action.efaktur.ExportReturTaxOutAction}
 */
public class ExportReturTaxOutActionImpl extends ExportReturTaxOutAction {
    public ExportReturTaxOutActionImpl() {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmExportReturFakturKeluaran());
    }


}
