/*
 * Menu action that opens the FrmExportFakturReturMasukan window. It constructs a new instance for
 * each triggered event and passes it to the main frame as an internal frame.
 */
package com.galdenix.bee.ui.action.efaktur;

import com.galdenix.bee.ui.FrmExportFakturReturMasukan;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.efaktur.ExportReturTaxInAction;

import java.awt.event.ActionEvent;

/**
 * Implementation of ExportReturTaxInAction. See
 * {@link com.galdenix.core.bee.action.efaktur.ExportReturTaxInAction}
 */
public class ExportReturTaxInActionImpl extends ExportReturTaxInAction {
    public ExportReturTaxInActionImpl() {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmExportFakturReturMasukan());
    }


}
