/*
 * Rental return form (ReturTrans): header and return lines on the shared transaction form. A new
 * return takes its lines from a rental picked in DlgRent (ReturTrans.import_rent).
 */
package com.galdenix.bee.pluginpersewaan.ui;

import com.galdenix.bee.pluginpersewaan.bl.ReturTrans;
import com.galdenix.bee.pluginpersewaan.ui.dlg.DlgRent;
import com.galdenix.bee.ui.FrmTransBase;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.lib.dbswing.BdbState;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Form Retur Sewa
 */
public class FrmRetur extends FrmTransBase {

    private static final String OBJID = "RENT-500001";

    public FrmRetur() {
        this(new ReturTrans());
    }

    public FrmRetur(ReturTrans trans) {
        super("Retur Sewa", OBJID, trans, "returno", null, "returno", "returdate", "rentno",
                "custid", "termtype", "crcid", "whid", "branchid", "returnote");
        JButton btnImportRent = new JButton("Import Sewa");
        btnImportRent.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doImportRent();
            }
        });
        jBToolbar1.addExpandButton(btnImportRent);
    }

    /** Fills a new return with the lines of the rental picked in DlgRent. */
    public void doImportRent() {
        DlgRent dlg = DlgRent.getInstance();
        dlg.setVisible(true);
        String id = dlg.getSelectedID();
        if (id == null) {
            return;
        }
        try {
            ((ReturTrans) trans).import_rent(id);
            state.setState(BdbState.NEW);
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Import sewa gagal !", ex);
        }
    }
}
