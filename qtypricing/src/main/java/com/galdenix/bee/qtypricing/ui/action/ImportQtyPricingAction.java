/*
 * Menu action that opens a new quantity-pricing import window in the main frame each time it is
 * triggered.
 */
package com.galdenix.bee.qtypricing.ui.action;

import com.galdenix.bee.qtypricing.ui.FrmQtyPricingImport;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.ui.action.MenuAction;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

public class ImportQtyPricingAction extends MenuAction {

	public ImportQtyPricingAction() {
	}

	@Override
	public String getObjId() {
	return null;
	}

	@Override
	public ImageIcon getIcon() {
	return null;
	}

	@Override
	public void actionPerformed(ActionEvent ev) {
		// A new import frame is built per event, so earlier windows are not reused.
		ScreenManager.getMainFrame().addInternalFrame(
				new FrmQtyPricingImport());		
	
	}

}
