/*
 * Shows a touch dialog that lists bills from the database, filtered by bill-number text, host
 * location, date and open or closed status, and lets the user reopen or reprint the selected bill.
 * refresh builds one SQL statement from the filter controls, reopens the shared query dataset qds,
 * sets its column captions through initTable, and points dataSetView at the new rows. The table
 * shows dataSetView, and the button handlers read the current row from it. Load wraps refresh with
 * a wait cursor and an error dialog, and is reached from construction, setVisible(true), window
 * opening, the refresh button and F5. Reopening passes the bill number to a stored-procedure
 * wrapper; reprinting asks for authorization, loads the sale and prints a master report with a
 * detail sub report.
 */
package com.galdenix.bee.window.dialog;

import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Rekap;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.reportservice.source.RekapReportService;
import com.galdenix.bee.ui.DlgAuth;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.window.message.MessageManager;
import com.galdenix.core.windows.dialog.TouchDialog;
import com.galdenix.hospitality.bl.procedure.spBill_Open;
import com.galdenix.hospitality.bl.services.SalePRestoTrans;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.report.BTextReport;
import com.galdenix.lib.report.TextPrinting;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.KeyStroke;

import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BrowseBillDialog extends TouchDialog<Object> {

    /**
     * Passed to the error dialogs in Load and in the print handler so that failures are also
     * logged.
     */
    private static Logger logger = LoggerFactory.getLogger(BrowseBillDialog.class);
    /**
     * Holds the bill list; refresh closes it, replaces its query and reopens it each time, and
     * dataSetView is rebound to its storage afterwards.
     */
    private QueryDataSet qds = new QueryDataSet();
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * F5 pressed with no modifier keys; initKeyStroke maps it to a reload.
     */
    private KeyStroke kF5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
    private BrowseBillDialog searchMenuDialog;
    private VirtualKeyboardDialog keyboardDialog;
    /**
     * One instance is reused for every reopen; it receives the bill number of the current row.
     */
    private spBill_Open sp = new spBill_Open();
    /**
     * Reused for every reprint: LoadID replaces its content with the chosen sale, and its master
     * and detail datasets feed the reports.
     */
    private SalePRestoTrans saleTrans = new SalePRestoTrans();
    /**
     * Filled from the sale detail only when the RKP_PRINTBILL setting is on, and then given to the
     * summary report service.
     */
    private Rekap rekap = BTableProvider.createTable(Rekap.class);

    /**
     * Creates new form BrowseBillDialog
     */
    public BrowseBillDialog(java.awt.Frame parent, boolean modal) {
        // init already loads the list, so that first load runs before the date picker is set to
        // today and uses the picker's initial value; later loads filter by today's date until the
        // user picks another date.
        super(parent, modal);
        init();
        // Created after init, so it exists only once the form is built; setBillNo opens it to type
        // a bill number.
        keyboardDialog = new VirtualKeyboardDialog(this, "Masukkan No Bill", true);
        jBDatePicker2.setDate(BHelp.getCurrentDate_SQL());
    }

    private void initForm() {
        // Rows can only be selected, not edited; the handlers use the selected row as the bill to
        // act on.
        TableUtil.setReadOnlyTable(jdbTableBPList, true);
    }

    public void initTable() {
        // Every column is first passed to the helper with false; then each listed column gets a
        // caption, is made non-editable and is given a width. This must run after qds.open,
        // because the columns exist only once the query has produced them.
        BUtil.setEnabledAllColumnDataSet(qds, false);

        qds.getColumn("billno").setCaption("No Bill");
        qds.getColumn("billno").setEditable(false);
        qds.getColumn("billno").setWidth(8);

        qds.getColumn("billdate").setCaption("Tanggal");
        qds.getColumn("billdate").setEditable(false);
        qds.getColumn("billdate").setWidth(8);

        qds.getColumn("hostdesc").setCaption("Meja");
        qds.getColumn("hostdesc").setEditable(false);
        qds.getColumn("hostdesc").setWidth(10);

        qds.getColumn("arrivetime").setCaption("C-In");
        qds.getColumn("arrivetime").setEditable(false);
        qds.getColumn("arrivetime").setWidth(8);
        qds.getColumn("arrivetime").setDisplayMask("HH:mm:ss");

        qds.getColumn("leavetime").setCaption("C-Out");
        qds.getColumn("leavetime").setEditable(false);
        qds.getColumn("leavetime").setWidth(8);
        qds.getColumn("leavetime").setDisplayMask("HH:mm:ss");

        qds.getColumn("bpname").setCaption("Pelanggan");
        qds.getColumn("bpname").setEditable(false);
        qds.getColumn("bpname").setWidth(14);

        qds.getColumn("total").setCaption("Total");
        qds.getColumn("total").setEditable(false);
        qds.getColumn("total").setWidth(8);

        // saleno stays in the dataset but is hidden; the print handler reads it from the current
        // row to load the sale.
        qds.getColumn("saleno").setVisible(0);
    }

    /**
     * refresh Dialog
     * @throws Exception Ex
     */
    public void refresh() throws Exception {
        // bill is inner-joined to bp, so only bills with a matching business partner are listed.
        // The left joins keep bills without a sale or host, whose total, saleno or hostdesc are
        // then null. A bill linked to several sales through billsale appears once per sale.
        StringBuffer sql = new StringBuffer(
                "SELECT b.billno, b.billdate, h.hostdesc, CAST(b.arrivetime AS TIME), CAST(b.leavetime AS TIME), "
                + "bp.bpname, s.total, s.saleno FROM bill b JOIN bp ON bp.bpid=b.bpid LEFT JOIN billsale bs ON bs.billno=b.billno LEFT JOIN sale s ON s.saleno=bs.saleno LEFT JOIN host h ON h.hostid=b.hostid ");
        // Collects conditions joined with AND; each control adds one only when it holds a value.
        // For example, search text "12", a date and status Open give three conditions: the
        // bill-number match, the date and leavetime IS NULL.
        StringBuffer filter = new StringBuffer();
        String search = txtSearch.getText();
        // Empty text adds nothing. The match is case-insensitive because both sides go through
        // UPPER, with the pattern built by JBSQL.formatLike.
        if (search != null && search.length() > 0) {
            JBSQL.ANDFilter(filter, String.format("UPPER(b.billno) LIKE UPPER(%s)", JBSQL.formatLike(search)));
        }

        // A null key means no location is chosen, and then bills of every location are listed.
        if (jCboHostLocation1.getKeyValue() != null) {
            JBSQL.ANDFilter(filter, "h.hostlocationid=" + jCboHostLocation1.getKeyValue());
        }

        if (jBDatePicker2.getDate() != null) {
            JBSQL.ANDFilter(filter, "b.billdate=" + BHelp.QuoteDate(jBDatePicker2.getDate()));
        }

        // Only the exact item strings "Open" and "Close" add a condition, so "All" leaves leave
        // time unfiltered. A bill counts as open while it has no leave time.
        if (jCboStatus.getSelectedItem().equals("Open")) {
            JBSQL.ANDFilter(filter, "b.leavetime IS NULL");
        }

        if (jCboStatus.getSelectedItem().equals("Close")) {
            JBSQL.ANDFilter(filter, "b.leavetime IS NOT NULL");
        }

        JBSQL.setWHERE(sql, filter);

        // Newest date first and, within one date, the highest bill number first.
        JBSQL.setORDERBY(sql, "billdate desc, billno desc");

        // The dataset is closed before the new query descriptor is set, so the following open runs
        // the new SQL.
        if (qds.isOpen()) {
            qds.close();
        }

        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        // Captions are applied again on every refresh, because reopening with a new query creates
        // fresh columns.
        initTable();

        // The view is closed, pointed at the reopened storage and opened again, so the table shows
        // the new rows rather than those of the previous query.
        dataSetView.close();
        dataSetView.setStorageDataSet(qds.getStorageDataSet());
        dataSetView.open();
    }

    /**
     * Errors from refresh are shown in a dialog instead of being thrown, so callers such as event
     * handlers need no handling. The finally block resets the cursor and returns focus to the
     * table even after a failure.
     */
    private void Load() {
        try {
            ScreenManager.setCursorThinking(this);
            refresh();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
            jdbTableBPList.requestFocus();
        }
    }

    @Override
    public void setVisible(boolean visible) {
        // Only showing the dialog reloads the list; hiding it skips the query.
        if (visible) {
            Load();
        }

        super.setVisible(visible);
    }

    /**
     * The keyboard dialog is modal, so open returns after the user finishes. A cancel leaves the
     * search text as it was. The text is not applied until the next load, from refresh, F5 or a
     * reopening of the dialog.
     */
    private void setBillNo() {
        keyboardDialog.open();
        if (!keyboardDialog.isCanceled()) {
            txtSearch.setText(keyboardDialog.getReturnValue());
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        dataSetView = new com.borland.dx.dataset.DataSetView();
        roundedPanel1 = new com.galdenix.core.ui.panel.RoundedPanel();
        titlePanel2 = new com.galdenix.core.ui.panel.TitlePanel();
        jPanel1 = new javax.swing.JPanel();
        buttonCancel = new com.galdenix.core.ui.touch.TouchButton();
        buttonOpenBill = new com.galdenix.core.ui.touch.TouchButton();
        buttonPrintBill = new com.galdenix.core.ui.touch.TouchButton();
        buttonRefresh = new com.galdenix.core.ui.touch.TouchButton();
        jSeparator1 = new javax.swing.JSeparator();
        jScrollPane1 = new javax.swing.JScrollPane();
        jdbTableBPList = new com.galdenix.lib.dbswing.JBdbTable();
        jLabel1 = new javax.swing.JLabel();
        txtSearch = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jBDatePicker2 = new com.galdenix.lib.dbswing.JBDatePicker();
        buttonServer = new com.galdenix.core.ui.touch.TouchLittleButton();
        jLabel3 = new javax.swing.JLabel();
        jCboHostLocation1 = new com.galdenix.presto.plugin.ui.myswing.JCboHostLocation();
        jLabel4 = new javax.swing.JLabel();
        jCboStatus = new javax.swing.JComboBox<>();

        // Closing the window disposes the dialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        titlePanel2.setTitle("DAFTAR TRANSAKSI");

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonCancel.setText("CANCEL");
        buttonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCancelActionPerformed(evt);
            }
        });
        jPanel1.add(buttonCancel);

        buttonOpenBill.setLabel("OPEN BILL");
        buttonOpenBill.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonOpenBillActionPerformed(evt);
            }
        });
        jPanel1.add(buttonOpenBill);

        buttonPrintBill.setText("PRINT BILL");
        buttonPrintBill.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonPrintBillActionPerformed(evt);
            }
        });
        jPanel1.add(buttonPrintBill);

        buttonRefresh.setLabel("REFRESH");
        buttonRefresh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonRefreshActionPerformed(evt);
            }
        });
        jPanel1.add(buttonRefresh);

        jdbTableBPList.setDataSet(dataSetView);
        jScrollPane1.setViewportView(jdbTableBPList);

        jLabel1.setFont(new java.awt.Font("DejaVu Sans", 1, 12));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("No Bill:");

        jLabel2.setFont(new java.awt.Font("DejaVu Sans", 1, 12));
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Tanggal:");

        jBDatePicker2.setFont(new java.awt.Font("DejaVu Sans", 1, 14));

        buttonServer.setText("C");
        buttonServer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonServerActionPerformed(evt);
            }
        });

        jLabel3.setFont(new java.awt.Font("DejaVu Sans", 1, 12));
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Lantai:");

        jLabel4.setFont(new java.awt.Font("DejaVu Sans", 1, 12));
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Status:");

        // refresh compares the selected item with the literal strings "Open" and "Close", so
        // renaming these items changes which bills are listed.
        jCboStatus.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "All", "Close", "Open" }));

        org.jdesktop.layout.GroupLayout roundedPanel1Layout = new org.jdesktop.layout.GroupLayout(roundedPanel1);
        roundedPanel1.setLayout(roundedPanel1Layout);
        roundedPanel1Layout.setHorizontalGroup(
            roundedPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(roundedPanel1Layout.createSequentialGroup()
                .add(roundedPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(roundedPanel1Layout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(jSeparator1))
                    .add(roundedPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(roundedPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(titlePanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(roundedPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jLabel1)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(txtSearch, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 113, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(5, 5, 5)
                        .add(buttonServer, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 36, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(jLabel2)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jBDatePicker2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 119, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 29, Short.MAX_VALUE)
                        .add(jLabel3)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jCboHostLocation1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(27, 27, 27)
                        .add(jLabel4)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jCboStatus, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 121, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(10, 10, 10))
                    .add(roundedPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jScrollPane1)))
                .addContainerGap())
        );
        roundedPanel1Layout.setVerticalGroup(
            roundedPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(roundedPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(titlePanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(roundedPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(buttonServer, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 28, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel2)
                    .add(roundedPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(txtSearch, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(jLabel1))
                    .add(jBDatePicker2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 28, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 28, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, roundedPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(jCboHostLocation1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 28, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(jLabel4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 28, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(jCboStatus))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 307, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jSeparator1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The filter-row components are given the same height.
        roundedPanel1Layout.linkSize(new java.awt.Component[] {buttonServer, jBDatePicker2, jCboHostLocation1, jLabel1, jLabel2, jLabel3, txtSearch}, org.jdesktop.layout.GroupLayout.VERTICAL);

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(roundedPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(roundedPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Loads again when the window first opens, then moves focus to the search field so the user
     * can type at once.
     */
    private void formWindowOpened(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
        Load();
        txtSearch.requestFocus();
    }//GEN-LAST:event_formWindowOpened

    private void btnCancel1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
        doCancel();
    }//GEN-LAST:event_btnCancel1ActionPerformed

    private void btnOK1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnOK1ActionPerformed
    }//GEN-LAST:event_btnOK1ActionPerformed

    private void buttonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCancelActionPerformed
        doCancel();
    }//GEN-LAST:event_buttonCancelActionPerformed

    private void buttonServerActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonServerActionPerformed
        setBillNo();
    }//GEN-LAST:event_buttonServerActionPerformed

    private void buttonRefreshActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonRefreshActionPerformed
        Load();
    }//GEN-LAST:event_buttonRefreshActionPerformed

    private void buttonOpenBillActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonOpenBillActionPerformed
        // Nothing happens when the list is empty. The bill number comes from the row currently
        // selected in the view.
        if (dataSetView.getRowCount() > 0) {
            boolean isAllow = UIMgr.YesNo("Konfirmasi Open Bill", "Yakin untuk melanjutkan proses open bill ?") == javax.swing.JOptionPane.YES_OPTION;
            if (isAllow) {
                try {
                    String billno = dataSetView.getString("billno");

                    // On success the dialog is disposed after the message. On failure the stack
                    // trace is printed, an error dialog is shown and the dialog stays open with
                    // its list unchanged.
                    sp.execute(billno);

                    MessageManager.showMessageDialog("Info", "OPEN BILL, OK!");
                    dispose();
                } catch (Exception ex) {
                    Exceptions.printStackTrace(ex);
                    UIMgr.showErrorDialog("Error Open Bill", ex);
                }
            }
        }
    }//GEN-LAST:event_buttonOpenBillActionPerformed

    private void buttonPrintBillActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonPrintBillActionPerformed
        // Nothing happens when the list is empty. A null selected ID from the authorization dialog
        // means no user was authorized, and the method returns before any sale is loaded.
        if (dataSetView.getRowCount() > 0) {
            DlgAuth dlgAuth = DlgAuth.getInstance();
            dlgAuth.showAuth("815005", "REPRN");
            if (dlgAuth.getSelectedID() == null) {
                return;
            }
            QueryDataSet master = null;
            try {
                // The sale is loaded from the row's hidden saleno. A bill without a linked sale
                // has no saleno, so the load or the print fails and ends in the failure message
                // with its cause.
                saleTrans.LoadID(dataSetView.getString("saleno"));
                Reg reg = Reg.getInstance();
                master = new QueryDataSet();
                // The sale number is read from the loaded sale master, quoted, and passed to
                // fPrintInvoice, whose result set becomes the master report's data.
                String sql = String.format("SELECT * FROM fPrintInvoice(%s)", BHelp.QuoteSingle(saleTrans.getDataSetMaster().getString("saleno")));
                if (master.isOpen()) {
                    master.close();
                }
                master.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql));
                master.open();
                DataSet detail = saleTrans.getDataSetDetail();

                // Report layouts come from the registry under BILL_RPT for the master and
                // BILL_RPTD for the detail.
                BTextReport reportMaster = new BTextReport(BDM.getDefault(), "BILL_RPT", reg.getValueString("BILL_RPT"), master);

                BTextReport ReportDetail = null;

                // A missing RKP_PRINTBILL setting counts as false, which prints the plain sale
                // detail rows.
                boolean isRekap = reg.getValueBooleanDefaultFalse("RKP_PRINTBILL");

                if (isRekap) {
                    // The detail is sorted by itemid before RekapDetail builds the summary; the
                    // sort stays set on the sale detail dataset.
                    SortDescriptor sort = new SortDescriptor("", new String[]{"itemid"}, new boolean[]{false}, true, false, null);
                    saleTrans.getDataSetDetail().setSort(sort);
                    rekap.RekapDetail(saleTrans.getDataSetDetail());
                    RekapReportService rptserviceRekap = RekapReportService.getDefault();
                    rptserviceRekap.prepareDataSet(rekap);
                    ReportDetail = new BTextReport(BDM.getDefault(), "BILL_RPTD", reg.getValueString("BILL_RPTD"), rptserviceRekap.getDataSet(rekap));
                } else {
                    ReportDetail = new BTextReport(BDM.getDefault(), "BILL_RPTD", reg.getValueString("BILL_RPTD"), detail);
                }
                // The detail report is attached to the master before process, so a single print
                // call outputs both.
                reportMaster.addSubReport(ReportDetail);

                reportMaster.process();

                TextPrinting textPrinting = new TextPrinting(reportMaster);
                textPrinting.setshowPrintDialog(false);

                // The printer is read from the local "text1" setting, and the print dialog is
                // suppressed. Any exception in this method is logged and shown together with a
                // hint about that printer setting.
                textPrinting.setPrint(ConfMgr.getConfig().getValByTag("text1"));
                textPrinting.print();

                MessageManager.showMessageDialog("", "REPRINT, OK !");
            } catch (Exception ex) {
                UIMgr.showErrorDialog("PRINT GAGAL\nPastikan sudah melakukan setting\nprinter text1 di Local.xml", ex, logger);
            } finally {
                // The query dataset for the master report is closed whether printing succeeded or
                // failed.
                if (master != null && master.isOpen()) {
                    master.close();
                }
            }
        }
    }//GEN-LAST:event_buttonPrintBillActionPerformed

    /**
     * The components must exist before initForm, the key binding and Load use them, so
     * initComponents runs first. The list is loaded before the dialog is centered and styled.
     */
    private void init() {
        initComponents();
        initForm();
        initKeyStroke();
        Load();
        jdbTableBPList.requestFocus();

        ScreenManager.setCenter(this);
        this.setBackground(ComponentResources.DIALOG_BACKGROUND);

        // The scroll bars are made twice as thick for touch use. For example, a preferred vertical
        // bar width of 17 becomes 34, and the horizontal bar height is doubled the same way.
        JScrollBar verticalScrollBar = jScrollPane1.getVerticalScrollBar();
        Dimension verticalScrollSize = verticalScrollBar.getPreferredSize();
        verticalScrollBar.setPreferredSize(new Dimension(verticalScrollSize.width * 2, verticalScrollSize.height));

        JScrollBar horizontalScrollBar = jScrollPane1.getHorizontalScrollBar();
        Dimension horizontalScrollSize = horizontalScrollBar.getPreferredSize();
        horizontalScrollBar.setPreferredSize(new Dimension(horizontalScrollSize.width, horizontalScrollSize.height * 2));
    }

    private void initKeyStroke() {
        // the action is bound to F5 for the whole dialog
        AbstractAction f5 = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                f5Action();
            }
        };
        // The input map links the F5 keystroke to the name "F5", and the action map links that
        // name to the action; both entries are needed for the key to trigger it.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF5, "F5");
        getRootPane().getActionMap().put("F5", f5);
    }

    /**
     * Does the same as the refresh button.
     */
    private void f5Action() {
        Load();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.galdenix.core.ui.touch.TouchButton buttonCancel;
    private com.galdenix.core.ui.touch.TouchButton buttonOpenBill;
    private com.galdenix.core.ui.touch.TouchButton buttonPrintBill;
    private com.galdenix.core.ui.touch.TouchButton buttonRefresh;
    private com.galdenix.core.ui.touch.TouchLittleButton buttonServer;
    /**
     * Bound to the table, and the handlers read the selected row from it. refresh rebinds it to
     * the storage of qds after each query.
     */
    private com.borland.dx.dataset.DataSetView dataSetView;
    private com.galdenix.lib.dbswing.JBDatePicker jBDatePicker2;
    private com.galdenix.presto.plugin.ui.myswing.JCboHostLocation jCboHostLocation1;
    /**
     * Holds "All", "Close" and "Open"; refresh reads the selection as a string.
     */
    private javax.swing.JComboBox jCboStatus;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    private com.galdenix.lib.dbswing.JBdbTable jdbTableBPList;
    private com.galdenix.core.ui.panel.RoundedPanel roundedPanel1;
    private com.galdenix.core.ui.panel.TitlePanel titlePanel2;
    private javax.swing.JTextField txtSearch;
    // End of variables declaration//GEN-END:variables

    @Override
    public Object getReturnValue() {
        // Calling this always throws UnsupportedOperationException, so no value can be read from
        // this dialog.
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
