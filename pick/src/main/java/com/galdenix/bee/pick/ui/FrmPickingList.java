/*
 * Picking list transaction form built on the generic transaction form. The constructor gives it a
 * PickTrans with pickno, pickdate and picknote. It also adds a toolbar button that opens the
 * delivery dialog on that same transaction. Opening an existing list goes through a list dialog
 * that returns the chosen number, and printing hands the current list's number to the print
 * utility.
 */
package com.galdenix.bee.pick.ui;

import com.galdenix.bee.pick.bl.PickTrans;
import com.galdenix.bee.pick.ui.dlg.DlgPickingDeli;
import com.galdenix.bee.pick.ui.dlg.DlgPickingList;
import com.galdenix.bee.pick.ui.util.ObjConstants;
import com.galdenix.bee.pick.ui.util.PrintPickingListUtil;
import com.galdenix.bee.ui.FrmTransBase;
import com.galdenix.lib.dbswing.BdbState;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Picking list form (PickTrans): the deliveries to pick are taken in with DlgPickingDeli; print
 * shows the goods of all of them per warehouse.
 */
public class FrmPickingList extends FrmTransBase {

    /**
     * Handed to the print utility in doPrint.
     */
    private static Logger logger = LoggerFactory.getLogger(FrmPickingList.class);

    public FrmPickingList() {
        super("Picking List", ObjConstants.OBJ_PICK_FORM, new PickTrans(), "pickno", null,
                "pickno", "pickdate", "picknote");
        JButton btnDeli = new JButton("Ambil Pengiriman");
        btnDeli.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The dialog writes into the transaction, so it is offered only while the form is
                // in new or edit state. In any other state the click does nothing.
                if (state.getState() == BdbState.stNEW || state.getState() == BdbState.stEDIT) {
                    // The dialog is a shared instance, so it is given this form's transaction on
                    // every click before it is shown.
                    DlgPickingDeli dlg = DlgPickingDeli.getInstance();
                    dlg.setPickTrans((PickTrans) trans);
                    dlg.setVisible(true);
                }
            }
        });
        jBToolbar1.add(btnDeli);
    }

    /** Buka lists the picking lists (DlgPickingList) to choose from. */
    @Override
    protected String pickID() {
        DlgPickingList dlg = DlgPickingList.getInstance();
        dlg.setVisible(true);
        // Returns whatever number the dialog holds once setVisible returns.
        return dlg.getSelectedID();
    }

    @Override
    public void doPrint() {
        // With no list loaded there is no pickno to print, so nothing is printed.
        if (trans.getDataSetMaster().getRowCount() > 0) {
            new PrintPickingListUtil(logger).printPrintingList(
                    trans.getDataSetMaster().getString("pickno"));
        }
    }
}
