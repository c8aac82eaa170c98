/*
 * Each action event builds a new FrmPickingList and adds it to the main frame, so repeated
 * triggers open separate frames.
 */
package com.galdenix.bee.pick.action;

import com.galdenix.bee.pick.ui.FrmPickingList;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class PickingListAction extends AbstractAction{
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmPickingList());
    }
}
