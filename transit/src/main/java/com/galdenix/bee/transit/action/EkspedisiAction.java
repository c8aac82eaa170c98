/*
 * Menu action that opens a new carriers form, FrmEkspedisi, as an internal frame of the main
 * window.
 */
package com.galdenix.bee.transit.action;

import com.galdenix.bee.transit.ui.FrmEkspedisi;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Menu entry of the carriers (ekspedisi).
 */
public class EkspedisiAction extends AbstractAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        // A new form object is built on every call.
        ScreenManager.getMainFrame().addInternalFrame(new FrmEkspedisi());
    }

}
