/*
 * On every action event, builds a new FrmRptPoinStockCard and hands it to the main frame as an
 * internal frame. It extends FrmRptPoinStockCardAction, so it reports that class's object id,
 * "970005".
 */
package com.galdenix.bee.poincore.action.impl;

import com.galdenix.bee.poincore.action.FrmRptPoinStockCardAction;
import com.galdenix.bee.poincore.ui.rpt.FrmRptPoinStockCard;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class FrmRptPoinStockCardImpl extends FrmRptPoinStockCardAction {

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptPoinStockCard());
    }

}
