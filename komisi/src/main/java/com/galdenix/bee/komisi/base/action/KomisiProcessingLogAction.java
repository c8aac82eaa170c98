/*
 * Swing action that builds a new commission process log window and adds it to the main frame each
 * time it fires.
 */
package com.galdenix.bee.komisi.base.action;

import com.galdenix.bee.komisi.base.ui.FrmKomisiProcessLog;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class KomisiProcessingLogAction extends AbstractAction {

    public KomisiProcessingLogAction() {
    }

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmKomisiProcessLog());
        
    }
}
