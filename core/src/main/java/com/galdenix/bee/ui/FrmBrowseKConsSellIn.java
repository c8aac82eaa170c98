/*
 * Browse of canvas consignments (type K_CONS); opening a row shows it in the consignment form,
 * Baru (or F1) opens the form on a new canvas consignment.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.Cons;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Browse Konsinyasi Kanvas
 */
public class FrmBrowseKConsSellIn extends FrmBrowseTrans {

    public FrmBrowseKConsSellIn() {
        // The LEFT JOIN keeps consignments that have no matching customer, with an empty name;
        // consno is the row ID and the newest come first.
        super("Daftar Konsinyasi Kanvas", "SELECT c.consno, c.consdate, c.canvasid, c.custid, bp.bpname, "
                + "c.total, c.isdraft, c.consnote FROM cons c LEFT JOIN bp ON c.custid=bp.bpid",
                "c.consdate", "consno", "c.consdate DESC, c.consno DESC");
        list.setCaptionClasses(Cons.class, BP.class);
        JButton btnNew = new JButton("Baru");
        btnNew.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                f1Action();
            }
        });
        // The "Baru" button sits at the top and does the same as F1.
        getContentPane().add(btnNew, BorderLayout.NORTH);
        f5Action();
    }

    @Override
    protected void f1Action() {
        FrmCons f = new FrmCons("K_CONS");
        // Here the form is added to the main frame before doNew, whereas openTrans loads the form
        // first.
        ScreenManager.getMainFrame().addInternalFrame(f);
        f.doNew();
    }

    @Override
    protected void setFilters(PnlTransList list) {
        // Limits the list to canvas consignments; other consignment types never appear.
        list.addFilter("c.constype=?", "K_CONS");
    }

    @Override
    protected void openTrans(String id) {
        FrmCons f = new FrmCons("K_CONS");
        // Opens the consignment in a form of the same K_CONS type, loaded before it is added.
        f.doEdit(id);
        ScreenManager.getMainFrame().addInternalFrame(f);
    }
}
