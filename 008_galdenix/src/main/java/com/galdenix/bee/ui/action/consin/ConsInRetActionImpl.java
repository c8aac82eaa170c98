/*
 * Builds a new FrmCRet with false as its only argument each time the action fires and adds it to
 * the main frame.
 */
package com.galdenix.bee.ui.action.consin;

import com.galdenix.bee.ui.FrmCRet;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.consin.ConsInRetAction;

import java.awt.event.ActionEvent;

public class ConsInRetActionImpl extends ConsInRetAction{
    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmCRet(false));
    }
}
