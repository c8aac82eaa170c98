/*
 * On every action event, builds a new FrmBegBalPoinImport (opening point balances from a
 * spreadsheet) and hands it to the main frame as an internal frame. The object id and null icon come from FrmBegBalPoinImportAction.
 */
package com.galdenix.bee.poincore.action.impl;

import com.galdenix.bee.poincore.action.FrmBegBalPoinImportAction;
import com.galdenix.bee.poincore.ui.FrmBegBalPoinImport;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class FrmBegBalPoinImportActionImpl extends FrmBegBalPoinImportAction {

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmBegBalPoinImport());
    }

}
