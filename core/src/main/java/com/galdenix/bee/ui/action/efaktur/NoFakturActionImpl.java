/*
 * Menu action that opens the FrmTaxSeriesNo window. It builds a new instance on each event and
 * adds it to the main frame as an internal frame.
 */
package com.galdenix.bee.ui.action.efaktur;

import com.galdenix.bee.ui.FrmTaxSeriesNo;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.efaktur.NoFakturAction;

import java.awt.event.ActionEvent;

/**
 * Implementation of NoFakturAction. See
 * {@link com.galdenix.core.bee.action.efaktur.NoFakturAction}
 */
public class NoFakturActionImpl extends NoFakturAction {
    public NoFakturActionImpl() {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmTaxSeriesNo());
    }


}
