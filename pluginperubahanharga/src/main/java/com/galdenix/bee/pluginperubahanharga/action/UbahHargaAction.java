/*
 * Builds a fresh FrmUbahHarga on every action event and adds it to the main frame as an internal
 * window.
 */
package com.galdenix.bee.pluginperubahanharga.action;

import com.galdenix.bee.pluginperubahanharga.ui.FrmUbahHarga;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Menu entry of the price change form.
 */
public class UbahHargaAction extends AbstractAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmUbahHarga());
    }

}
