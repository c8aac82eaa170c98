/*
 * On every action event, builds a new FrmCekPoin and hands it to the main frame as an internal
 * frame. The object id and null icon come from FrmCekPoinAction.
 */
package com.galdenix.bee.poincore.action.impl;

import com.galdenix.bee.poincore.action.FrmCekPoinAction;
import com.galdenix.bee.poincore.ui.FrmCekPoin;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class FrmCekPoinActionImpl extends FrmCekPoinAction {

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmCekPoin());
    }

}
