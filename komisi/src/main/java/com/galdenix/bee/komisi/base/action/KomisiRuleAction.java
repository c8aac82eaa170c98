/*
 * Swing action that builds a new commission rule window and adds it to the main frame each time it
 * fires.
 */
package com.galdenix.bee.komisi.base.action;

import com.galdenix.bee.komisi.base.ui.FrmKomisiRule;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class KomisiRuleAction extends AbstractAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmKomisiRule());
    }
    
}
