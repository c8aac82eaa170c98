/*
 * Menu action that opens the FrmExportFakturMasukan window. It constructs a new instance for each
 * event and adds it to the main frame as an internal frame.
 */
package com.galdenix.bee.ui.action.efaktur;

import com.galdenix.bee.ui.FrmExportFakturMasukan;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.efaktur.ExportTaxInAction;

import java.awt.event.ActionEvent;

/**
 * Implementation of ExportTaxInAction. See
 * {@link com.galdenix.core.bee.action.efaktur.ExportTaxInAction}
 */
public class ExportTaxInActionImpl extends ExportTaxInAction {
    public ExportTaxInActionImpl() {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmExportFakturMasukan());
    }


}
