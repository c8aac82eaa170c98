/*
 * Menu action that opens the FrmExportItem window. It builds a new instance on every event and
 * adds it to the main frame as an internal frame.
 */
package com.galdenix.bee.ui.action.efaktur;

import com.galdenix.bee.ui.FrmExportItem;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.efaktur.ExportItemAction;

import java.awt.event.ActionEvent;

/**
 * Implementation of ExportItemAction. See
 * {@link com.galdenix.core.bee.action.efaktur.ExportItemAction}
 */
public class ExportItemActionImpl extends ExportItemAction {
    public ExportItemActionImpl() {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmExportItem());
    }


}
