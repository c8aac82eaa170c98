/*
 * Menu action that opens the FrmBulkUpdateNoFaktur window. It constructs a new instance for each
 * event and adds it to the main frame as an internal frame.
 */
package com.galdenix.bee.ui.action.efaktur;

import com.galdenix.bee.ui.FrmBulkUpdateNoFaktur;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.efaktur.BulkNoFakturAction;

import java.awt.event.ActionEvent;

/**
 * Implementation of BulkNoFakturAction. See
 * {@link com.galdenix.core.bee.action.efaktur.BulkNoFakturAction}
 */
public class BulkNoFakturActionImpl extends BulkNoFakturAction {
    public BulkNoFakturActionImpl() {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmBulkUpdateNoFaktur());
    }


}
