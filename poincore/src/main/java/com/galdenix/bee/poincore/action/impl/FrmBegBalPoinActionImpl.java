/*
 * On every action event, builds a new FrmBegBalPoin and hands it to the main frame as an internal
 * frame. The object id and null icon come from FrmBegBalPoinAction.
 */
package com.galdenix.bee.poincore.action.impl;

import com.galdenix.bee.poincore.action.FrmBegBalPoinAction;
import com.galdenix.bee.poincore.ui.FrmBegBalPoin;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class FrmBegBalPoinActionImpl extends FrmBegBalPoinAction {

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmBegBalPoin());
    }

}
