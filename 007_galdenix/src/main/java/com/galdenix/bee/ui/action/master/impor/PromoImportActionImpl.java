/*
 * Action that builds a new FrmPromoImport on each call and hands it to addInternalFrame on the
 * main frame taken from ScreenManager.
 */
package com.galdenix.bee.ui.action.master.impor;

import com.galdenix.bee.ui.FrmPromoImport;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.impor.PromoImportAction;

import java.awt.event.ActionEvent;

public class PromoImportActionImpl extends PromoImportAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmPromoImport());
    }
}
