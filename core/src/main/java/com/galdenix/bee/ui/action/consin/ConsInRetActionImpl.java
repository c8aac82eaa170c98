/*
 * Menu action that opens the FrmBrowseCRet browse window. It builds a fresh instance on each event
 * and passes it to the main frame as an internal frame.
 */
package com.galdenix.bee.ui.action.consin;

import com.galdenix.bee.ui.FrmBrowseCRet;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.consin.ConsInRetAction;

import java.awt.event.ActionEvent;

/**
 * Implementation of ConsInRetAction. See
 * {@link com.galdenix.core.bee.action.consin.ConsInRetAction}
 */
public class ConsInRetActionImpl extends ConsInRetAction {
    public ConsInRetActionImpl() {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmBrowseCRet());
    }


}
