/*
 * Runs a cashier payment dialog: it receives the amount to be paid and a cash id, starts a new
 * RcvTrans record and collects one or more payment lines before returning OK or CANCEL.
 * Construction goes through init. init opens the datasets and creates the record with
 * newTransacation before initComponents, so the data-aware labels and the table bind to datasets
 * that are already open. The user picks a payment method, types an amount and a note, and presses
 * jButton1; that writes them onto the current row of detail dataset 1 and opens a fresh row. On
 * OK, checkingBayar prunes and renumbers those rows and checks the master totals, then the change
 * is moved into totchg. Callers read the outcome through getRcvTrans and the selected id.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.RcvTrans;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.JCboCrByr;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dbswing.JdbLabel;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataRow;

import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements ResourceGetter so that texts and error messages are looked up per class through the
 * shared LocaleInstance.
 */
public class DlgBayarPOS extends JBDialog implements ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(DlgBayarPOS.class);
    /**
     * Owns the whole transaction: the master dataset holds the totals and detail dataset 1 holds
     * the payment lines edited here. Every bound component in initComponents points at this one
     * instance.
     */
    RcvTrans rcvtrans = new RcvTrans();
    DataRow dataRow = null;
    /**
     * Amount to be paid, as given by the caller; newTransacation copies it into the master column
     * of the same name.
     */
    private BigDecimal totspaid;
    /**
     * Stamped into the cashid column of every payment line that jButton1 writes.
     */
    private String cashid;
    /**
     * Values passed to setSelectedID: index 0 when OK succeeds, index 1 on cancel.
     */
    public static final String retval[] = {"OK", "CANCEL"};
    LocaleInstance l = LocaleInstance.getInstance();
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JBDatePicker jBDatePicker1;
    private JBDatePicker jBDatePicker2;
    private JBdbTable jBdbTable1;
    private JButton jButton1;
    private JButton jButton2;
    private JCboCrByr jCboCrByr1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JPanel jPanel1;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel7;
    private JScrollPane jScrollPane2;
    private JdbLabel jdbLabel1;
    private JdbLabel jdbLabel2;
    private JdbLabel jdbLabel3;
    private JdbTextField jdbTextField1;
    private JdbTextField jdbTextField2;

    /**
     * The title string is replaced later by initLang with the localized "title" resource.
     */
    public DlgBayarPOS(BigDecimal totspaid, String cashid) {
        super(ScreenManager.getParent(),"Bayar [ KASIR ]");
        init(totspaid,cashid);
    }
    
    /**
     * Opens the master and both detail datasets only when they are closed, so calling this again
     * does not reopen them. It then starts a new record and seeds totspaid. Detail 0 is opened
     * too, although only detail 1 is edited in this dialog.
     */
    public void newTransacation(){
        if (!rcvtrans.getDataSetMaster().isOpen()) {
            rcvtrans.getDataSetMaster().open();
        }
        if (!rcvtrans.getDataSetDetail(0).isOpen()) {
            rcvtrans.getDataSetDetail(0).open();
        }
        if (!rcvtrans.getDataSetDetail(1).isOpen()) {
            rcvtrans.getDataSetDetail(1).open();
        }
        // New must come after the datasets are open, and totspaid is set afterwards so it lands on
        // the row that New just created.
        rcvtrans.New();
        rcvtrans.getDataSetMaster().setBigDecimal("totspaid", totspaid);
    }

    /**
     * Gives the caller the edited transaction after the dialog closes; nothing here saves it.
     */
    public RcvTrans getRcvTrans() {
        return rcvtrans;
    }    

    // Drops empty payment lines, renumbers the rest and validates the totals
    private boolean checkingBayar() {
        // Starts from the first payment line. Each pass either deletes the current row or
        // renumbers it and advances.
        rcvtrans.getDataSetDetail(1).first();
        // The loop bound is re-read from getRowCount on every pass, so each deleteRow also
        // shortens the loop.
        for (int i = 0; i < rcvtrans.getDataSetDetail(1).getRowCount(); i++) {
            boolean isChecked = false;
            // A row is dropped when it has no line number or when its amount is zero; isChecked
            // keeps the second test from deleting a second row in the same pass.
            if (rcvtrans.getDataSetDetail(1).isNull("rcvdno") && isChecked == false) {
                rcvtrans.getDataSetDetail(1).deleteRow();
                isChecked = true;
            }
            if (rcvtrans.getDataSetDetail(1).getBigDecimal("rcvdamt").compareTo(BigDecimal.valueOf(0)) == 0 && isChecked == false) {
                rcvtrans.getDataSetDetail(1).deleteRow();
                isChecked = true;
            }
            if (isChecked) {
                i--;
                continue;
            }
            // Renumbering is 1-based from the row position: the row at position 0 gets rcvdno 1
            // and the row at position 2 gets 3. This replaces the 0-based numbers jButton1 wrote.
            rcvtrans.getDataSetDetail(1).setShort("rcvdno", (short) (rcvtrans.getDataSetDetail(1).getRow() + 1));
            rcvtrans.getDataSetDetail(1).next();
        }
        // With no payment lines left, the method fails without showing any message.
        if (rcvtrans.getDataSetDetail(1).getRowCount() == 0) {
            return false;
        }
        // totrcvamt and overrcv are read from the master row, not computed here. A zero total
        // received is rejected and focus goes back to the amount field.
        if (rcvtrans.getDataSetMaster().getBigDecimal("totrcvamt").compareTo(BigDecimal.valueOf(0)) == 0) {
            UIMgr.showErrorDialog(getResourcesUI("ex.pay"));
            jdbTextField1.requestFocus();
            return false;
        }
        // A negative overrcv is rejected with the same message. A zero or positive value passes,
        // so on success overrcv is never below zero.
        if (rcvtrans.getDataSetMaster().getBigDecimal("overrcv").compareTo(BigDecimal.valueOf(0)) < 0) {
            UIMgr.showErrorDialog(getResourcesUI("ex.pay"));
            jdbTextField1.requestFocus();
            return false;
        }
        return true;
    }
        
    /**
     * Builds the layout. The three large labels show the master columns totspaid, totrcvamt and
     * overrcv, the table shows detail dataset 1, and the entry panel holds the method combo, two
     * date pickers, the amount and note fields, and the add and delete buttons. The hard-coded
     * texts set here are overwritten by initLang.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jdbLabel1 = new JdbLabel();
        jPanel3 = new JPanel();
        jLabel4 = new JLabel();
        jdbLabel2 = new JdbLabel();
        jLabel2 = new JLabel();
        jdbLabel3 = new JdbLabel();
        jPanel4 = new JPanel();
        btnOK1 = new BtnOK();
        btnCancel1 = new BtnCancel();
        jScrollPane2 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel7 = new JPanel();
        jLabel5 = new JLabel();
        jCboCrByr1 = new JCboCrByr();
        jLabel3 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jBDatePicker1 = new JBDatePicker();
        jBDatePicker2 = new JBDatePicker();
        jdbTextField1 = new JdbTextField();
        jButton1 = new JButton();
        jdbTextField2 = new JdbTextField();
        jButton2 = new JButton();
        // Closing the window from the title bar disposes the dialog without running either button
        // handler, so no selected id is set on that path.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        jPanel1.setBorder(BorderFactory.createTitledBorder(""));
        jLabel1.setFont(new Font("Dialog", 1, 18));
        jLabel1.setText("TOTAL :");
        jdbLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel1.setText("jdbLabel1");
        // Binding by column name means this label follows whatever value the master row holds for
        // totspaid; it needs no code to refresh it.
        jdbLabel1.setColumnName("totspaid");
        jdbLabel1.setDataSet(rcvtrans.getDataSetMaster());
        jdbLabel1.setFont(new Font("Dialog", 1, 18));
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(ComponentPlacement.RELATED, 568, Short.MAX_VALUE)
                .addComponent(jdbLabel1, GroupLayout.PREFERRED_SIZE, 186, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel3.setBorder(BorderFactory.createTitledBorder(""));
        jLabel4.setFont(new Font("Dialog", 1, 18));
        jLabel4.setText("SISA :");
        jdbLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel2.setText("dgh");
        // Shows the master's overrcv, which btnOK1ActionPerformed later moves into totchg.
        jdbLabel2.setColumnName("overrcv");
        jdbLabel2.setDataSet(rcvtrans.getDataSetMaster());
        jdbLabel2.setFont(new Font("Dialog", 1, 18));
        jLabel2.setFont(new Font("Dialog", 1, 18));
        jLabel2.setText("Total Pembayaran :");
        jdbLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel3.setText("jdbLabel3");
        // Shows the master's totrcvamt, the value checkingBayar requires to be non-zero.
        jdbLabel3.setColumnName("totrcvamt");
        jdbLabel3.setDataSet(rcvtrans.getDataSetMaster());
        jdbLabel3.setFont(new Font("Dialog", 1, 18));
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jLabel2)
                    .addComponent(jLabel4))
                .addPreferredGap(ComponentPlacement.RELATED, 455, Short.MAX_VALUE)
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.TRAILING, false)
                    .addComponent(jdbLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jdbLabel2, GroupLayout.DEFAULT_SIZE, 192, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        );
        jPanel4.setBorder(BorderFactory.createTitledBorder(""));
        btnOK1.setMnemonic('O');
        btnOK1.setMargin(new Insets(2, 2, 2, 2));
        btnOK1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });
        btnCancel1.setMnemonic('C');
        btnCancel1.setText("Cancel [ F12 ]");
        btnCancel1.setMargin(new Insets(2, 2, 2, 2));
        btnCancel1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap(620, Short.MAX_VALUE)
                .addComponent(btnOK1, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(btnCancel1, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE))
        );
        // Forces OK and Cancel to share one width, whichever preferred size is larger.
        jPanel4Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {btnCancel1, btnOK1});

        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel4Layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(btnCancel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(btnOK1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        jScrollPane2.setFocusable(false);
        // The grid shows the payment lines of detail dataset 1. It is not focusable, so keyboard
        // entry stays on the fields of the entry panel.
        jBdbTable1.setDataSet(rcvtrans.getDataSetDetail(1));
        jBdbTable1.setFocusable(false);
        jScrollPane2.setViewportView(jBdbTable1);
        jPanel7.setBorder(BorderFactory.createTitledBorder(""));
        jLabel5.setText("Cara Bayar :");
        jLabel5.setFocusable(false);
        // The index is set before the listener is attached, so this selection does not run
        // jCboCrByr1ActionPerformed; init calls that handler once by hand.
        jCboCrByr1.setSelectedIndex(0);
        jCboCrByr1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCboCrByr1ActionPerformed(evt);
            }
        });
        jLabel3.setText("Tanggal Giro :");
        jLabel3.setFocusable(false);
        jLabel6.setText("Jatuh Tempo :");
        jLabel6.setFocusable(false);
        jLabel7.setDisplayedMnemonic('J');
        jLabel7.setText("Jumlah :");
        jLabel7.setFocusable(false);
        // Any focus the label receives is passed on to the amount field.
        jLabel7.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                jLabel7FocusGained(evt);
            }
        });
        jLabel8.setText("Keterangan :");
        jLabel8.setFocusable(false);
        // The amount and note fields are given no dataset column, so jButton1ActionPerformed
        // copies their text into the row by hand.
        jdbTextField1.setColumns(12);
        jButton1.setMnemonic('B');
        jButton1.setText("Bayar");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jdbTextField2.setColumns(12);
        jButton2.setMnemonic('H');
        jButton2.setText("Hapus");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel7Layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jLabel8)
                    .addComponent(jLabel3)
                    .addComponent(jLabel5)
                    .addComponent(jLabel6)
                    .addComponent(jLabel7))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel7Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel7Layout.createSequentialGroup()
                        .addComponent(jButton1)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jButton2))
                    .addComponent(jdbTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel7Layout.createParallelGroup(Alignment.TRAILING, false)
                        .addComponent(jCboCrByr1, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jBDatePicker1, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jBDatePicker2, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jdbTextField1, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap(131, Short.MAX_VALUE))
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel7Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel5)
                    .addComponent(jCboCrByr1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel7Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel3)
                    .addComponent(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel7Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel6)
                    .addComponent(jBDatePicker2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel7Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel7Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel8)
                    .addComponent(jdbTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel7Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jButton1)
                    .addComponent(jButton2))
            ));
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jPanel4, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel1, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 455, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jPanel3, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jScrollPane2, 0, 0, Short.MAX_VALUE)
                    .addComponent(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // Sizes the dialog to the preferred sizes of the layout before init centers it.
        pack();
    }

    private void jLabel7FocusGained(FocusEvent evt) {
        jdbTextField1.requestFocus();
    }

    /**
     * Deletes the current row of the payment grid; with no rows it does nothing.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        if (rcvtrans.getDataSetDetail(1).getRowCount() > 0) {
            rcvtrans.getDataSetDetail(1).deleteRow();
        }
    }

    /**
     * Fills the current row of detail dataset 1 from the entry fields, then opens a new row for
     * the next line. An error dialog is shown when that dataset is closed or the amount cannot
     * be parsed.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        if (rcvtrans.getDataSetDetail(1).isOpen()) {
            BigDecimal rcvdamt;
            try {
                rcvdamt = new BigDecimal(jdbTextField1.getText());
            } catch (NumberFormatException e) {
                UIMgr.showErrorDialog(getResourcesUI("ex.pay"));
                jdbTextField1.requestFocus();
                return;
            }
            // Copies the master's rcvno so that the line belongs to the current transaction.
            rcvtrans.getDataSetDetail(1).setString("rcvno", rcvtrans.getDataSetMaster().getString("rcvno"));
            // Uses the 0-based row position as the number, for example 0 for the first line.
            // checkingBayar later renumbers the lines from 1.
            rcvtrans.getDataSetDetail(1).setShort("rcvdno", (short) (rcvtrans.getDataSetDetail(1).getRow()));
            rcvtrans.getDataSetDetail(1).setString("rcvdmtd", jCboCrByr1.getKeyValue());
            rcvtrans.getDataSetDetail(1).setString("cashid", cashid);
            // The amount was parsed with new BigDecimal before any column was written.
            rcvtrans.getDataSetDetail(1).setBigDecimal("rcvdamt", rcvdamt);
            rcvtrans.getDataSetDetail(1).setString("rcvdnote", jdbTextField2.getText());

            // The cheque or giro dates are written only when a date has been picked. Each
            // java.util.Date is converted to java.sql.Date for the dataset.
            if ( jBDatePicker1.getDate() != null) {
                rcvtrans.getDataSetDetail(1).setDate("gdate", new java.sql.Date( jBDatePicker1.getDate().getTime()));
            }
            if ( jBDatePicker2.getDate() != null) {
                rcvtrans.getDataSetDetail(1).setDate("gduedate", new java.sql.Date( jBDatePicker2.getDate().getTime()));
            }
            // Opens a fresh line after the filled one. If that line is left with no number or a
            // zero amount, checkingBayar removes it on OK.
            rcvtrans.getDetail(1).New();

        } else {
            UIMgr.showErrorDialog(getResourcesUI("ex.dataset"));
        }
    }

    /**
     * Shows only the inputs that fit the chosen method. A null key leaves everything as it is. CHQ
     * and GIRO also show both date pickers and their labels, and every other known key shows just
     * the amount and note fields.
     */
    private void jCboCrByr1ActionPerformed(ActionEvent evt) {
        if (jCboCrByr1.getKeyValue() != null) {
            // Everything is hidden first, so each branch only has to turn on what it needs;
            // jLabel7 and jLabel8 are never hidden.
            VisibleAll(false);
            if ( jCboCrByr1.getKeyValue().equalsIgnoreCase("CASH")) {
                jdbTextField1.setVisible(true);
                jdbTextField2.setVisible(true);
            } else if ( jCboCrByr1.getKeyValue().equalsIgnoreCase("BTRF")) {
                jdbTextField1.setVisible(true);
                jdbTextField2.setVisible(true);
            } else if ( jCboCrByr1.getKeyValue().equalsIgnoreCase("CHQ")) {
                jdbTextField1.setVisible(true);
                jBDatePicker1.setVisible(true);
                jBDatePicker2.setVisible(true);
                jdbTextField2.setVisible(true);
                jLabel3.setVisible(true);
                jLabel6.setVisible(true);
            } else if ( jCboCrByr1.getKeyValue().equalsIgnoreCase("GIRO")) {
                jdbTextField1.setVisible(true);
                jBDatePicker1.setVisible(true);
                jBDatePicker2.setVisible(true);
                jdbTextField2.setVisible(true);
                jLabel3.setVisible(true);
                jLabel6.setVisible(true);
            } else if ( jCboCrByr1.getKeyValue().equalsIgnoreCase("DBC")) {
                jdbTextField1.setVisible(true);
                jdbTextField2.setVisible(true);
            } else if ( jCboCrByr1.getKeyValue().equalsIgnoreCase("CRC")) {
                jdbTextField1.setVisible(true);
                jdbTextField2.setVisible(true);
            } else if ( jCboCrByr1.getKeyValue().equalsIgnoreCase("VOUC")) {
                jdbTextField1.setVisible(true);
                jdbTextField2.setVisible(true);
            } else if ( jCboCrByr1.getKeyValue().equalsIgnoreCase("MISC")) {
                jdbTextField1.setVisible(true);
                jdbTextField2.setVisible(true);
            } else {
                // An unknown key falls back to CASH and runs the handler again. The second call
                // takes the CASH branch, so the recursion stops after one level.
                jCboCrByr1.setKeyValue("CASH");
                jCboCrByr1ActionPerformed(null);
            }
        }
    }

    /**
     * Toggles every optional input together. Only jCboCrByr1ActionPerformed calls it, always with
     * false.
     */
    private void VisibleAll(boolean x) {
        jBDatePicker1.setVisible(x);
        jBDatePicker2.setVisible(x);
        jdbTextField1.setVisible(x);
        jdbTextField2.setVisible(x);
        jLabel3.setVisible(x);
        jLabel6.setVisible(x);
    }

    /**
     * Sets the "CANCEL" id before Cancel so the caller can tell this close apart from OK. The
     * transaction's rows are left as they are.
     */
    private void btnCancel1ActionPerformed(ActionEvent evt) {
        setSelectedID( retval[1]);
        this.Cancel();
    }

    /**
     * Closes only when checkingBayar passes; otherwise the dialog stays open, with focus back on
     * the amount field when a total check failed.
     */
    private void btnOK1ActionPerformed(ActionEvent evt) {
        if (checkingBayar()) {
            // Runs after validation, so overrcv is zero or positive here. For example, an overrcv
            // of 5000 becomes totchg 5000 and overrcv 0.
            rcvtrans.getDataSetMaster().setBigDecimal("totchg", rcvtrans.getDataSetMaster().getBigDecimal("overrcv"));            
            rcvtrans.getDataSetMaster().setBigDecimal("overrcv", BigDecimal.valueOf(0));            
            setSelectedID( retval[0]);
            OK();
        }
    }

    /**
     * Must run after initComponents, because it writes into the labels and buttons that method
     * creates. The Cancel button and the OK button keep their own text.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        jLabel8.setText(getResourcesUI("jLabel8.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jButton1.setText(getResourcesUI("jButton1.text"));
        jButton2.setText(getResourcesUI("jButton2.text"));
    }

    /**
     * All three lookups pass this class to LocaleInstance, so messages are resolved per dialog
     * class; the UI, BL and Lib variants choose the message group.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
    
    /**
     * The order matters: the fields are stored, the record is created, the components are built
     * and bound, the texts are localized and the method visibility is applied. Only then is the
     * dialog shown.
     */
    private void init(BigDecimal totspaid, String cashid) throws SecurityException {
        this.totspaid = totspaid;
        this.cashid = cashid;
        // Must precede initComponents so that the bound components see open datasets positioned on
        // the new record.
        newTransacation();         
        initComponents();
        initLang();
        // Applies the field visibility for the combo's starting selection, which the listener did
        // not see because it was attached after setSelectedIndex.
        jCboCrByr1ActionPerformed(null);
        jdbTextField1.requestFocus();
        ScreenManager.setCenter(this);
        this.setAlwaysOnTop(true);
        // The dialog is centered and kept above other windows before it is shown; the background
        // is set after setVisible returns.
        this.setVisible(true);        
        this.setBackground(ComponentResources.DIALOG_BACKGROUND);
    }
    
}
