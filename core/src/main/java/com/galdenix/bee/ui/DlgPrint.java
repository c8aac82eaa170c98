/*
 * Keeps one shared print dialog with three check boxes: invoice, recap and preview. Callers may
 * relabel the first two or hide the recap, then show the dialog, then read getDoPrint and the
 * per-document getters. Print works out doPrint from the boxes, and Cancel forces it to false.
 * setDefault returns every box and the recap's visibility to the starting state, so callers who
 * hide the recap must do so after any reset.
 */
package com.galdenix.bee.ui;

import com.galdenix.lib.dbswing.JBDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Shared print choice dialog: which documents to print (invoice and/or recap) and whether to
 * preview first. getDoPrint is true only when the user pressed Print.
 */
public class DlgPrint extends JBDialog {

    private static DlgPrint instance;
    private final JCheckBox chkInvoice = new JCheckBox("Invoice");
    private final JCheckBox chkRekap = new JCheckBox("Rekap Invoice");
    private final JCheckBox chkPreview = new JCheckBox("Preview");
    private boolean doPrint;

    /**
     * The constructor is private, so the dialog is only reached through getInstance.
     */
    private DlgPrint() {
        super(ScreenManager.getParent(), "Dialog PRINT");
        JPanel options = new JPanel(new GridLayout(3, 1));
        options.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        options.add(chkInvoice);
        options.add(chkRekap);
        options.add(chkPreview);
        JButton btnPrint = new JButton("Print");
        JButton btnCancel = new JButton("Cancel");
        btnPrint.addActionListener(e -> {
            // Preview does not count, so doPrint is true only if some document would print. For
            // example, with invoice unchecked and the recap hidden, doPrint is false even though
            // Print was pressed.
            doPrint = chkInvoice.isSelected() || (chkRekap.isVisible() && chkRekap.isSelected());
            OK();
        });
        btnCancel.addActionListener(e -> {
            doPrint = false;
            Cancel();
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(btnCancel);
        buttons.add(btnPrint);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(options, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setDefault();
    }

    public static synchronized DlgPrint getInstance() {
        if (instance == null) {
            instance = new DlgPrint();
        }
        return instance;
    }

    /**
     * Invoice checked, recap unchecked and shown, preview on.
     */
    public void setDefault() {
        // Clearing doPrint means a caller that resets before showing never reads the previous
        // run's answer. This also makes the recap visible again.
        doPrint = false;
        chkInvoice.setSelected(true);
        chkRekap.setSelected(false);
        chkRekap.setVisible(true);
        chkPreview.setSelected(true);
    }

    public void reset() {
        setDefault();
    }

    public void setVisibleRekap(boolean visible) {
        chkRekap.setVisible(visible);
        // Hiding the recap also unticks it, so a box ticked earlier cannot count as a document to
        // print.
        if (!visible) {
            chkRekap.setSelected(false);
        }
    }

    public void setTextInvoice(String text) {
        chkInvoice.setText(text);
    }

    public void setTextRekapInvoice(String text) {
        chkRekap.setText(text);
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            // The dialog is packed on each showing because relabelled texts or a hidden recap
            // change its size. Centring needs that new size.
            pack();
            ScreenManager.setCenter(this);
        }
        super.setVisible(visible);
    }

    public boolean getDoPrint() {
        return doPrint;
    }

    public boolean getInvoice() {
        return chkInvoice.isSelected();
    }

    public boolean getRekapInvoice() {
        // This uses the same rule Print applies to doPrint: a hidden recap never counts, even if
        // it is ticked.
        return chkRekap.isVisible() && chkRekap.isSelected();
    }

    public boolean getPrv() {
        return chkPreview.isSelected();
    }
}
