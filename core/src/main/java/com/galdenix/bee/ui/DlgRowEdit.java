/*
 * Base of the small dialogs that edit one payment line (method, cash account, amount, reference,
 * note, giro, currency) held in a DataRow. setDataset hands in the row, OK writes the fields back
 * into it and sets a selection, so a caller that finds getSelectedID non-null reads the row with
 * getDataset; Cancel leaves the selection null.
 */
package com.galdenix.bee.ui;

import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.i18n.LocaleInstance;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog isian baris pembayaran.
 */
public abstract class DlgRowEdit extends JBDialog implements InstanceObserver {

    protected final LocaleInstance l = LocaleInstance.getInstance();
    private final String[] columns;
    private final String amountColumn;
    private final JTextField[] fields;
    private DataRow row;
    protected boolean isEdit;
    protected BigDecimal over = BigDecimal.ZERO;
    protected String bpID;
    protected String refno;

    /**
     * columns are the row's editable columns, each labelled by the text DlgRowEdit.<column> (less a
     * rcvd/payd/paid prefix); amountColumn must be filled and positive at OK.
     */
    protected DlgRowEdit(String title, String amountColumn, String... columns) {
        super(ScreenManager.getParent(), title);
        this.columns = columns;
        this.amountColumn = amountColumn;
        this.fields = new JTextField[columns.length];
        JPanel form = new JPanel(new GridLayout(0, 2, 4, 2));
        for (int i = 0; i < columns.length; i++) {
            fields[i] = new JTextField(20);
            form.add(new JLabel(l.getMessageUI(DlgRowEdit.class, columns[i].replaceFirst("^(rcvd|payd|paid)", ""), columns[i])));
            form.add(fields[i]);
        }
        JButton btnOK = new JButton("OK");
        JButton btnCancel = new JButton(l.getMessageUI(null, "cancel", "Batal"));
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
        JPanel south = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        south.add(btnOK);
        south.add(btnCancel);
        // JBDialog gives the content pane a GroupLayout of its own
        getContentPane().removeAll();
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(form, BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);
        pack();
        ScreenManager.setCenter(this);
    }

    /**
     * row is edited in place; isEdit tells an edit of an existing line from a new one; over is the
     * overpayment the amount may be proposed from.
     */
    public void setDataset(DataRow row, boolean isEdit, BigDecimal over) {
        this.row = row;
        this.isEdit = isEdit;
        this.over = over == null ? BigDecimal.ZERO : over;
        for (int i = 0; i < columns.length; i++) {
            Object v = row.isNull(columns[i]) ? null : row.getObject(columns[i]);
            fields[i].setText(v == null ? "" : v.toString());
        }
        if (!isEdit && this.over.signum() > 0 && fieldOf(amountColumn).getText().length() == 0) {
            fieldOf(amountColumn).setText(this.over.toPlainString());
        }
        if (refno != null && fieldOf("refno") != null && fieldOf("refno").getText().length() == 0) {
            fieldOf("refno").setText(refno);
        }
    }

    public DataRow getDataset() {
        return row;
    }

    public void setCustID(String custID) {
        this.bpID = custID;
    }

    public void setBPID(String bpID) {
        this.bpID = bpID;
    }

    public void setRefno(String refno) {
        this.refno = refno;
    }

    private JTextField fieldOf(String column) {
        for (int i = 0; i < columns.length; i++) {
            if (columns[i].equalsIgnoreCase(column)) {
                return fields[i];
            }
        }
        return null;
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            resetSelection();
        }
        super.setVisible(visible);
    }

    private void doOK() {
        try {
            BigDecimal amt = new BigDecimal(fieldOf(amountColumn).getText().trim());
            if (amt.signum() <= 0) {
                throw new NumberFormatException();
            }
            for (int i = 0; i < columns.length; i++) {
                String text = fields[i].getText().trim();
                int type = row.getColumn(columns[i]).getDataType();
                if (type == Variant.BIGDECIMAL) {
                    row.setBigDecimal(columns[i], text.length() == 0 ? BigDecimal.ZERO : new BigDecimal(text));
                } else if (type == Variant.DATE) {
                    if (text.length() > 0) {
                        row.setDate(columns[i], new java.sql.Date(
                                new SimpleDateFormat("yyyy-MM-dd").parse(text).getTime()));
                    }
                } else {
                    row.setString(columns[i], text);
                }
            }
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(DlgRowEdit.class, "ex.amount",
                    "Isian jumlah atau tanggal tidak benar"), this);
            return;
        }
        setSelectedID(fieldOf(amountColumn).getText().trim());
        OK();
    }
}
