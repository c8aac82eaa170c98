/*
 * Header of the item exchange (tukar poin) panel: transaction number, date, cashier and customer.
 */
package com.galdenix.bee.poincore.ui;

import java.awt.GridLayout;
import java.text.SimpleDateFormat;
import java.util.Date;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Display-only header: callers push each value through its setter, and nothing is read back.
 */
public class PnChgItemlHeader extends JPanel {

    private final JLabel lblTrxNo = new JLabel();
    private final JLabel lblDate = new JLabel();
    private final JLabel lblCashier = new JLabel();
    private final JLabel lblBpName = new JLabel();

    public PnChgItemlHeader() {
        // GridLayout fills row by row, so the number and date sit on the first row and cashier and
        // customer on the second, each caption left of its value.
        super(new GridLayout(2, 4, 6, 2));
        add(new JLabel("No. Transaksi"));
        add(lblTrxNo);
        add(new JLabel("Tanggal"));
        add(lblDate);
        add(new JLabel("Kasir"));
        add(lblCashier);
        add(new JLabel("Pelanggan"));
        add(lblBpName);
    }

    public void setTrxNo(String trxNo) {
        lblTrxNo.setText(trxNo);
    }

    public void setDate(Date date) {
        // A null date blanks the label; any other date is formatted with a new SimpleDateFormat on
        // each call, so no formatter is shared between calls.
        lblDate.setText(date == null ? "" : new SimpleDateFormat("dd-MM-yyyy").format(date));
    }

    public void setCashierName(String name) {
        lblCashier.setText(name);
    }

    public void setBpName(String name) {
        lblBpName.setText(name);
    }
}
