/*
 * Opens the stock-transfer screen: actionPerformed calls createStTrForm with "S" on the default
 * StTrFormFactory, then adds a newly constructed FrmStTrCustom2 to the main frame as an internal
 * frame.
 */
package com.galdenix.bee.aprpurcsalesttr.ui.impl;

import com.galdenix.bee.aprpurcsalesttr.ui.FrmStTrCustom2;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.factory.form.StTrFormFactory;
import com.galdenix.core.bee.action.stock.StockTransferAction;

import java.awt.event.ActionEvent;

public class StockTransferActionImplCustom extends StockTransferAction {

    public void actionPerformed(ActionEvent e) {
        StTrFormFactory.getDefault().createStTrForm("S");
        ScreenManager.getMainFrame().addInternalFrame(new FrmStTrCustom2());
    }
}
