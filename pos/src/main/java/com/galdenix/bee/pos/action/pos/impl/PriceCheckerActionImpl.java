/*
 * Concrete price checker action: each firing constructs a new FrmPriceChecker and adds it as an
 * internal frame of the main window.
 */
package com.galdenix.bee.pos.action.pos.impl;

import com.galdenix.bee.pos.action.pos.PriceCheckerAction;
import com.galdenix.bee.pos.ui.FrmPriceChecker;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class PriceCheckerActionImpl extends PriceCheckerAction {

    public PriceCheckerActionImpl() {
        super();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmPriceChecker());
    }

}
