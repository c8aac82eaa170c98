/*
 * Swing action that, on each trigger, creates a new FrmSQ and adds it to the application's main
 * frame as an internal frame, passing false.
 */
package com.galdenix.bee.salesquote.action;

import com.galdenix.bee.salesquote.ui.FrmSQ;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class SQAction extends AbstractAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmSQ(), false);
    }

}
