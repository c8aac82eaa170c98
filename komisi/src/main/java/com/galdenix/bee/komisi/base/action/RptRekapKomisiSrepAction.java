/*
 * Swing action that builds a new summary sales-rep commission report window and adds it to the
 * main frame each time it fires.
 */
package com.galdenix.bee.komisi.base.action;

import com.galdenix.bee.komisi.base.ui.FrmRptRekapKomisiSrep;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class RptRekapKomisiSrepAction extends AbstractAction {

    public RptRekapKomisiSrepAction() {
    }
    
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptRekapKomisiSrep());
    }
    
}
