/*
 * Builds a fresh FrmCons on every action event and hands it to the main frame's addInternalFrame.
 */
package com.galdenix.bee.ui.action.consin;

import com.galdenix.bee.ui.FrmCons;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.consin.ConsInAction;

import java.awt.event.ActionEvent;

public class ConsInActionImpl extends ConsInAction{
    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmCons());
    }
}
