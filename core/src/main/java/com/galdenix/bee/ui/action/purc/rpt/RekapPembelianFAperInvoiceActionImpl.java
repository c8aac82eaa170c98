/*
 * When the action fires, builds a new FrmRptRekapPembelianFAPerFaktur report form and hands it to
 * the ScreenManager main frame as an internal frame, so every invocation opens another instance of
 * the form.
 */
package com.galdenix.bee.ui.action.purc.rpt;

import com.galdenix.bee.ui.FrmRptRekapPembelianFAPerFaktur;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.purc.rpt.RekapPembelianFAperInvoiceAction;

import java.awt.event.ActionEvent;

public class RekapPembelianFAperInvoiceActionImpl extends RekapPembelianFAperInvoiceAction {
    public RekapPembelianFAperInvoiceActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame()
            .addInternalFrame(new FrmRptRekapPembelianFAPerFaktur());
    }
}
