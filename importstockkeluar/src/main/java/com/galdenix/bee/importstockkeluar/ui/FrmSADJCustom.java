/*
 * Adds an Import button to the stock adjustment form's toolbar; each of the three constructors
 * builds the form through its superclass and then adds the button, and pressing it opens
 * FrmSOUTImport in the main window.
 */
package com.galdenix.bee.importstockkeluar.ui;

import com.galdenix.bee.bl.SAdjTrans;
import com.galdenix.bee.ui.FrmSADJ;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Stock-out adjustment form with an "Import" button that opens FrmSOUTImport to bring stock-out
 * adjustments in from a spreadsheet.
 */
public class FrmSADJCustom extends FrmSADJ {

    public FrmSADJCustom(String type) {
        super(type);
        addImportButton();
    }

    public FrmSADJCustom(SAdjTrans sAdjTrans) {
        super(sAdjTrans);
        addImportButton();
    }

    public FrmSADJCustom(SAdjTrans stockatrans, boolean begbal, int state, String tipe) {
        super(stockatrans, begbal, state, tipe);
        addImportButton();
    }

    /**
     * Runs after super so jBToolbar1 already exists; each call adds another button, so it is
     * called once per constructor.
     */
    private void addImportButton() {
        JButton btnImport = new JButton("Import");
        btnImport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Each press opens a new import frame.
                ScreenManager.getMainFrame().addInternalFrame(new FrmSOUTImport());
            }
        });
        jBToolbar1.add(btnImport);
    }
}
