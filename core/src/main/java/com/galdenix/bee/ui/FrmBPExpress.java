/*
 * Quick business partner screen handed out by DefaultBrowseBPFormFactory: the partner grid of
 * FrmBussinessPartner, where new partners get the type the screen was opened with (CUST or VEND),
 * and searchBP asks for a partner id and opens that partner for editing.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.ui.abstraction.browse.BrowseBPForm;

import javax.swing.JOptionPane;

public class FrmBPExpress extends FrmBussinessPartner implements BrowseBPForm {

    /** Type given to every new partner; null leaves new partners untyped. */
    private String tipe;

    public FrmBPExpress() {
        this(null);
    }

    public FrmBPExpress(String tipe) {
        this.tipe = tipe;
    }

    @Override
    public void doNew() {
        if (tipe != null) {
            doNew(tipe);
        } else {
            super.doNew();
        }
    }

    public void searchBP() {
        String bpid = JOptionPane.showInputDialog(this, "ID Partner");
        if (bpid != null && bpid.trim().length() > 0) {
            doEdit(bpid.trim());
        }
    }
}
