/*
 * Swing action that builds a new commission processing window and adds it to the main frame each
 * time it fires.
 */
package com.galdenix.bee.komisi.base.action;

import com.galdenix.bee.komisi.base.ui.FrmKomisiProcessing;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class KomisiProcessingAction extends AbstractAction {

    public KomisiProcessingAction() {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmKomisiProcessing());
    }

}
