package com.galdenix.bee.ui.action.account;

import com.galdenix.bee.ui.FrmJurnalTemplate;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.account.JurnalTemplateAction;

import java.awt.event.ActionEvent;

/**
 * Menu action that opens the screen FrmJurnalTemplate as an internal frame of the main window.
 */
public class JurnalTemplateActionImpl extends JurnalTemplateAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmJurnalTemplate());
    }
}
