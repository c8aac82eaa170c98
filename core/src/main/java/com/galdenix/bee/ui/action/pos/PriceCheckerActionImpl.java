/*
 * Whenever the action fires, a new FrmPriceChecker is created and added to the main frame as an
 * internal frame, one per trigger.
 */
package com.galdenix.bee.ui.action.pos;

import com.galdenix.bee.ui.FrmPriceChecker;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.pos.PriceCheckerAction;

import java.awt.event.ActionEvent;

public class PriceCheckerActionImpl extends PriceCheckerAction{


    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmPriceChecker());
    }
    
}
