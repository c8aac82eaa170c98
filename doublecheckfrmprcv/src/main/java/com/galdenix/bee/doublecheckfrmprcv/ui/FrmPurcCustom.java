package com.galdenix.bee.doublecheckfrmprcv.ui;

import com.borland.dx.dataset.DataSet;
import com.galdenix.bee.doublecheckfrmprcv.bl.InterfacePurc;
import com.galdenix.bee.ui.FrmPurc;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.lib.dbswing.BdbState;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Purchase form with a "Double Check" button: the PDT file is checked against the chosen purchase
 * orders in WizardMainPurc, which then fills the purchase detail through setDataset.
 */
public class FrmPurcCustom extends FrmPurc implements InterfacePurc {

    private static Logger logger = LoggerFactory.getLogger(FrmPurcCustom.class);

    public FrmPurcCustom() {
        super();
        JButton btnCheck = new JButton("Double Check");
        btnCheck.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (state.getState() != BdbState.stNEW && state.getState() != BdbState.stEDIT) {
                    doNew();
                }
                WizardMainPurc wizard = WizardMainPurc.getInstance();
                wizard.setFrmPurcCustom(FrmPurcCustom.this);
                wizard.setVisible(true);
            }
        });
        jBToolbar1.add(btnCheck);
    }

    /** Adds the checked rows to the purchase detail; isEnable tells that they come from POs. */
    public void setDataset(DataSet dataset, boolean isEnable) {
        try {
            DetailFiller.fill(dataset, trans.getDataSetDetail(), isEnable);
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Gagal mengisi detail pembelian", ex, logger);
        }
    }
}
