/*
 * Swing action that builds a new detailed sales-rep commission report window and adds it to the
 * main frame each time it fires.
 */
package com.galdenix.bee.komisi.base.action;

import com.galdenix.bee.komisi.base.ui.FrmRptDetailKomisiSrep;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class RptDetailKomisiSrepAction extends AbstractAction{

    public RptDetailKomisiSrepAction() {
    }

    public void actionPerformed(ActionEvent e) {        
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptDetailKomisiSrep());
    }
    
}
