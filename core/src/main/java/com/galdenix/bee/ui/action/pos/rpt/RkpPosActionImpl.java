/*
 * Menu action that opens the FrmRptPoSSes report window. It builds a new instance on each event
 * and adds it to the main frame as an internal frame.
 */
package com.galdenix.bee.ui.action.pos.rpt;

import com.galdenix.bee.ui.FrmRptPoSSes;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.pos.rpt.RkpPosAction;

import java.awt.event.ActionEvent;

/**
 * Implementation of RkpPosAction. See
 * {@link com.galdenix.core.bee.action.pos.rpt.RkpPosAction}
 */
public class RkpPosActionImpl extends RkpPosAction {
    public RkpPosActionImpl() {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptPoSSes());
    }


}
