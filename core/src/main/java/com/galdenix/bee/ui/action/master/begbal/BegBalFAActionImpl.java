/*
 * Creates a fresh FrmBegBalFA whenever this action is performed and adds it to the ScreenManager
 * main frame as an internal frame; the event argument is unused.
 */
package com.galdenix.bee.ui.action.master.begbal;

import com.galdenix.bee.ui.FrmBegBalFA;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.begbal.BegBalFAAction;

import java.awt.event.ActionEvent;

public class BegBalFAActionImpl extends BegBalFAAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(
                new FrmBegBalFA());
    }

}
