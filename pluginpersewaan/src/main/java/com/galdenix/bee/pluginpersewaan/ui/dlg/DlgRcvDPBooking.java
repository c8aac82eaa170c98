/*
 * Entry of a down payment received for a booking: date, reference, cash account or giro, method,
 * currency, amount and note. The caller hands a row shaped like its DP table; OK gives back the
 * filled row through getDataset and a non-null getSelectedID, Cancel leaves the id null.
 */
package com.galdenix.bee.pluginpersewaan.ui.dlg;

import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.TableDataSet;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dx.BTrans;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A shared instance: getInstance builds it once and registers it with InstanceMgr, and doUpdate
 * drops the reference so the next call builds a fresh dialog. DlgRcvDPRent keeps its own instance
 * in its own static field.
 */
public class DlgRcvDPBooking extends JBDialog implements InstanceObserver {

    private static DlgRcvDPBooking singleton = null;
    /** Columns the caller reads back, with their labels. */
    private static final String[][] FIELDS = {{"dpdate", "Tanggal"}, {"refno", "No. Ref"},
        {"cashid", "Kas/Bank"}, {"cbgid", "Giro"}, {"mtd", "Metode"}, {"crcid", "Mata Uang"},
        {"paidamt", "Jumlah"}, {"note", "Catatan"}};
    /**
     * A one-row working copy whose columns are rebuilt from the caller's row by each setDataset
     * call; the text fields edit it directly.
     */
    private final TableDataSet ds = new TableDataSet();
    private final JPanel pnlFields = new JPanel(new GridLayout(0, 2, 4, 4));
    private BTrans trans;
    private String custID;

    /**
     * Protected so a subclass can give its own title while sharing the layout: the field grid in
     * the centre, OK and Batal at the bottom right.
     */
    protected DlgRcvDPBooking(String title) {
        super(ScreenManager.getParent(), title);
        JButton btnOK = new JButton("OK");
        JButton btnCancel = new JButton("Batal");
        JPanel south = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        south.add(btnOK);
        south.add(btnCancel);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(pnlFields, BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);
        btnOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doOK();
            }
        });
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Cancel();
            }
        });
        setSize(new Dimension(420, 320));
    }

    public DlgRcvDPBooking() {
        this("Uang Muka Booking");
    }

    public static synchronized DlgRcvDPBooking getInstance() {
        if (singleton == null) {
            singleton = new DlgRcvDPBooking();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    public void doUpdate() {
        singleton = null;
    }

    public void setBTrans(BTrans trans) {
        this.trans = trans;
    }

    public void setCustID(String custID) {
        this.custID = custID;
    }

    /**
     * Takes the layout (and, when edit is true, the values) of row; a non-zero amount is put in
     * paidamt.
     */
    public void setDataset(DataRow row, boolean edit, BigDecimal amount) {
        // The dataset is closed first because its set of columns is replaced on every call.
        if (ds.isOpen()) {
            ds.close();
        }
        // Only name, caption and data type are copied, so ds gets the caller's layout with none of
        // its values.
        Column[] src = row.getColumns();
        Column[] cols = new Column[src.length];
        for (int i = 0; i < src.length; i++) {
            cols[i] = new Column(src[i].getColumnName(), src[i].getCaption(), src[i].getDataType());
        }
        ds.setColumns(cols);
        ds.open();
        // A single empty row is inserted; with edit true the caller's values are copied into it,
        // otherwise it starts blank.
        ds.insertRow(false);
        if (edit) {
            row.copyTo(ds);
        }
        // Applied after the copy, so a non-zero amount wins over a copied paidamt; a null or zero
        // amount leaves the copied or empty value. Example: edit true, row paidamt 100, amount 250
        // gives 250.
        if (amount != null && amount.signum() != 0 && ds.hasColumn("paidamt") != null) {
            ds.setBigDecimal("paidamt", amount);
        }
        // The grid is rebuilt in FIELDS order with only the columns the row has; other columns get
        // no editor but still come back through getDataset.
        pnlFields.removeAll();
        for (String[] f : FIELDS) {
            if (ds.hasColumn(f[0]) == null) {
                continue;
            }
            JdbTextField field = new JdbTextField();
            field.setDataSet(ds);
            field.setColumnName(f[0]);
            pnlFields.add(new JLabel(f[1]));
            pnlFields.add(field);
        }
        pnlFields.revalidate();
    }

    /** The entered row (all columns of the row given to setDataset). */
    public DataRow getDataset() {
        DataRow dr = new DataRow(ds);
        ds.getDataRow(dr);
        return dr;
    }

    public BTrans getBTrans() {
        return trans;
    }

    public String getCustID() {
        return custID;
    }

    @Override
    public void setVisible(boolean visible) {
        // Clearing the selection and the cancel flag before showing keeps an earlier OK from
        // counting for this showing.
        if (visible) {
            resetSelection();
            setCancel(false);
            ScreenManager.setCenter(this);
        }
        super.setVisible(visible);
    }

    private void doOK() {
        // post commits any edit still pending in a text field before the row is read; the selected
        // id becomes custID or an empty string, so it is non-null after OK even with no customer
        // set.
        ds.post();
        setSelectedID(custID == null ? "" : custID);
        OK();
    }
}
