/*
 * Runs an internal frame for entering an outgoing stock transfer: a master record (transfer
 * number, date, expedition, the whid1, whid2 and whidtransit warehouse columns, note/branch and a
 * draft flag) plus a grid of item detail rows. Every widget binds to the master or detail data set
 * of one TransitOUTTrans, so typing edits that transaction object directly. Toolbar buttons route
 * to the doNew, doOpen, doEdit, doSave, doCancel, doVoid and doPrint methods, and each one that
 * succeeds ends by setting the shared BdbState. propertyChange then turns that state into which
 * widgets are enabled. Key presses in the grid add items through PID lookup dialogs or cycle the
 * unit, and printing builds text reports from templates named in the registry.
 */
package com.galdenix.bee.transit.ui;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Pid;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Rekap;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.transit.bl.TransitOUTTrans;
import com.galdenix.bee.transit.ui.dlg.DlgStockKeluar;
import com.galdenix.bee.transit.ui.myswing.PikEkspedisi;
import com.galdenix.bee.ui.DlgAddMultiItemPID;
import com.galdenix.bee.ui.DlgPidEntryItem;
import com.galdenix.bee.ui.DlgPrint;
import com.galdenix.bee.ui.DlgSearchItemPID;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.TransactionForm;
import com.galdenix.bee.ui.myswing.InternalFrameTrans;
import com.galdenix.bee.ui.myswing.JCboWh;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.bee.ui.myswing.JNoteBranch;
import com.galdenix.bee.ui.myswing.SPikItem;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BCellEditor;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBToolbarMediator;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.JBdbTextField;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.report.BTextReport;
import com.galdenix.lib.report.TextPrinting;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbCheckBox;
import com.borland.dx.dataset.DataSet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmTransferStockKeluar extends InternalFrameTrans implements TransactionForm, PropertyChangeListener, ResourceGetter, JBToolbarMediator {

    /**
     * Passed into the UIMgr error dialogs in doVoid, siapkanReport and keypress, and used directly
     * by doEdit, so failures there are logged as well as shown.
     */
    private static Logger logger = LoggerFactory.getLogger(FrmTransferStockKeluar.class);
    /**
     * Summary table that is filled from the detail rows only when a rekap report is requested in
     * siapkanReport; its data set then feeds the rekap sub-report.
     */
    private final Rekap rekap = BTableProvider.createTable(Rekap.class);
    /**
     * Object id given to the toolbar together with the default BAuthMgr, and copied into trans by
     * initLockTrans just before the lock check that guards voiding.
     */
    private final static String OBJID = "SIT-002";
    /**
     * Owns the master and detail data sets that every bound widget and the grid edit; New, LoadID,
     * Save, Cancel and Void all act on this single instance, so the form holds one transfer at a
     * time.
     */
    private TransitOUTTrans trans = new TransitOUTTrans();
    /**
     * Form mode shared with the toolbar: the code sets 1 after New, 2 after loading an existing
     * transfer and 0 after a save, cancel or void, and propertyChange reacts to each change.
     */
    private BdbState state = new BdbState();
    private final LocaleInstance l = LocaleInstance.getInstance();

    /**
     * The order matters: initComponents must create the widgets before initTable, initWH and
     * initMaster configure them. The state listener is registered in initMaster last, after every
     * control it toggles exists and is bound.
     */
    public FrmTransferStockKeluar() {
        initComponents();
        initTable();
        initWH();
        initMaster();
        initExpandJBToolbar();
    }

    /**
     * Binds the three warehouse combos to the master data set. initComponents set column names on
     * two of them without a data set, and jCboWhtransit gets its only binding here.
     */
    private void initWH() {
        jCboWh3.setDataSet(trans.getDataSetMaster());
        jCboWh3.setColumnName("whid1");
        jCboWh2.setDataSet(trans.getDataSetMaster());
        jCboWh2.setColumnName("whid2");
        jCboWhtransit.setDataSet(trans.getDataSetMaster());
        jCboWhtransit.setColumnName("whidtransit");
    }

    /**
     * The listener is added before setState(0), so any change made by that call already reaches
     * propertyChange and sets the initial enabled state of the controls.
     */
    private void initMaster() {
        jBToolbar1.setState(state);
        jBToolbar1.setObjid(OBJID);
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
        state.addPropertyChangeListener("state", this);
        state.setState(BdbState.STATE_DEFAULT);
    }

    /**
     * Hides every detail column first, then turns back on only the seven shown in the grid. Any
     * column later added to the detail data set stays hidden unless it is listed here.
     */
    private void initTable() {
        DataSet ds = trans.getDataSetDetail();
        for (int i = 0; i < ds.getColumnCount(); i++) {
            ds.getColumn(i).setVisible(0);
        }
        ds.getColumn("sttrdno").setVisible(1);
        ds.getColumn("sttrdno").setCaption("No");
        ds.getColumn("sttrdno").setWidth(3);

        ds.getColumn("itemid").setVisible(1);
        ds.getColumn("itemid").setCaption("Kode item");
        ds.getColumn("itemid").setWidth(10);
        // Item codes are edited through an SPikItem picker wrapped in a BCellEditor rather than
        // typed as free text.
        ds.getColumn("itemid").setItemEditor(new BCellEditor(new SPikItem()));

        ds.getColumn("itemdesc").setVisible(1);
        ds.getColumn("itemdesc").setCaption("Nama Item");
        ds.getColumn("itemdesc").setWidth(16);

        ds.getColumn("pid").setVisible(1);
        ds.getColumn("pid").setCaption("PID");
        ds.getColumn("pid").setWidth(7);

        ds.getColumn("qty").setVisible(1);
        ds.getColumn("qty").setCaption("Qty");
        ds.getColumn("qty").setWidth(5);

        ds.getColumn("unit").setVisible(1);
        ds.getColumn("unit").setCaption("Satuan");
        ds.getColumn("unit").setWidth(6);
        // Unit is read-only in the grid; keypress changes it with the + and - keys instead,
        // through ItemList.UnitScroll.
        ds.getColumn("unit").setEditable(false);

        ds.getColumn("sttrdnote").setVisible(1);
        ds.getColumn("sttrdnote").setCaption("Keterangan");
        ds.getColumn("sttrdnote").setWidth(12);
    }

    /**
     * Places the draft checkbox in the toolbar's expand area rather than in the form body;
     * propertyChange controls whether it is enabled.
     */
    private void initExpandJBToolbar() {
        jBToolbar1.addExpandComponent(chkIsDraft);
    }

    private boolean validateData() {
        if (jCboWh2.getSelectedItem() == jCboWh3.getSelectedItem()) {
            UIMgr.showErrorDialog("Gudang Asal dengan Gudang Tujuan tidak boleh sama");
            return false;
        }
        if (jCboWhtransit.getSelectedItem() == jCboWh3.getSelectedItem()) {
            UIMgr.showErrorDialog("Gudang Transit tidak didapat dijadikan Gudang Asal");
            return false;
        }
        if (jCboWhtransit.getSelectedItem() == jCboWh2.getSelectedItem()) {
            UIMgr.showErrorDialog("Gudang Transit tidak didapat dijadikan Gudang Tujuan");
            return false;
        }
        if (trans.getDataSetDetail().isNull(1)) {
            UIMgr.showErrorDialog("Tidak ada Transaksi yang di Inputkan");
            return false;
        }
        if (trans.getDataSetDetail().isNull("qty")) {
            UIMgr.showErrorDialog("Qty tidak boleh kosong");
            return false;
        }
        if (trans.getDataSetDetail().isNull("unit")) {
            UIMgr.showErrorDialog("Unit tidak boleh kosong");
            return false;
        }

        return true;
    }

    private JButton BtnClone;
    /**
     * Bound to the master data set under a column name read from the resource bundle in
     * initComponents, so the column it edits is set there and not in code.
     */
    private JdbCheckBox chkIsDraft;
    private JBDatePicker jBDatePicker1;
    private JBToolbar jBToolbar1;
    private JBdbTable jBdbTable1;
    private JBdbTextField jBdbTextField1;
    private JCboWh jCboWh2;
    private JCboWh jCboWh3;
    private JCboWh jCboWhtransit;
    private JFormLabel jFormLabel1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel7;
    private JNoteBranch jNoteBranch1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private PikEkspedisi pikEkspedisi1;

    // End of variables declaration//GEN-END:variables

    private void initComponents() {//GEN-BEGIN:initComponents
        BtnClone = new JButton();
        chkIsDraft = new JdbCheckBox();
        jBToolbar1 = new JBToolbar();
        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel2 = new JPanel();
        pikEkspedisi1 = new PikEkspedisi();
        jLabel1 = new JLabel();
        jBdbTextField1 = new JBdbTextField();
        jLabel2 = new JLabel();
        jBDatePicker1 = new JBDatePicker();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jCboWh2 = new JCboWh();
        jCboWh3 = new JCboWh();
        jLabel7 = new JLabel();
        jCboWhtransit = new JCboWh();
        jNoteBranch1 = new JNoteBranch();
        jFormLabel1 = new JFormLabel();

        BtnClone.setText(org.openide.util.NbBundle.getMessage(FrmTransferStockKeluar.class, "FrmTransferStockKeluar.BtnClone.text")); // NOI18N

        chkIsDraft.setText(org.openide.util.NbBundle.getMessage(FrmTransferStockKeluar.class, "FrmTransferStockKeluar.chkIsDraft.text")); // NOI18N
        // The bound column name comes from the bundle key, not a literal; propertyChange later
        // reads the "isdraft" column directly, so the two must refer to the same column.
        chkIsDraft.setColumnName(org.openide.util.NbBundle.getMessage(FrmTransferStockKeluar.class, "FrmTransferStockKeluar.chkIsDraft.columnName")); // NOI18N
        chkIsDraft.setDataSet(trans.getDataSetMaster());

        setClosable(true);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Transfer Stock Keluar | Stock In Transit");

        // Delete, help and refresh are disabled on the toolbar, and the delete and refresh
        // callbacks below are left empty.
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableHelp(false);
        jBToolbar1.setEnableRefresh(false);
        // Each callback only forwards to a private handler, which in turn calls the matching do*
        // method of TransactionForm.
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarOpenPerformed(evt);
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarEditPerformed(evt);
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarSavePerformed(evt);
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarVoidPerformed(evt);
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarCancelPerformed(evt);
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarPrintPerformed(evt);
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
            }
        });

        jPanel1.setBackground(new java.awt.Color(204, 204, 204));
        jPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        // The grid edits the detail data set directly; its key listener sends every key press to
        // keypress for the F2/F8/F9 and +/- shortcuts.
        jBdbTable1.setDataSet(trans.getDataSetDetail());
        jBdbTable1.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent evt)
            {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        // The expedition picker writes the chosen id into master column ekspedisiid.
        pikEkspedisi1.setBtnMnemonic('<');
        pikEkspedisi1.setColumnName("ekspedisiid");
        pikEkspedisi1.setDataSet(trans.getDataSetMaster());
        pikEkspedisi1.setOpaque(false);

        jLabel1.setText("No Transfer :");

        // Shows and edits master column sttrno; doEdit() reads this field's text as the number to
        // reload, and propertyChange and doNew decide whether it is editable.
        jBdbTextField1.setColumnName("sttrno");
        jBdbTextField1.setDataSet(trans.getDataSetMaster());
        jBdbTextField1.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jBdbTextField1ActionPerformed(evt);
            }
        });

        jLabel2.setText("Tanggal:");

        // Binds the date picker to master column sttrdate.
        jBDatePicker1.setColumnName("sttrdate");
        jBDatePicker1.setDataSet(trans.getDataSetMaster());

        jLabel3.setText("Ekspedisi:");

        jLabel4.setText("Gudang Asal:");

        jLabel5.setText("Gudang Tujuan:");

        // Only column names are set here; initWH supplies the data set for both combos afterwards.
        jCboWh2.setColumnName("whid2");

        jCboWh3.setColumnName("whid1");

        jLabel7.setText(org.openide.util.NbBundle.getMessage(FrmTransferStockKeluar.class, "FrmTransferStockKeluar.jLabel7.text")); // NOI18N

        // Header grid: the left column pairs the number, date and expedition labels with their
        // fields. The right column holds the three warehouse combos, with jCboWh3 (whid1) on the
        // first row, jCboWhtransit on the second and jCboWh2 (whid2) on the third.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel3, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addComponent(jBDatePicker1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE)
                        .addComponent(jBdbTextField1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(pikEkspedisi1, GroupLayout.PREFERRED_SIZE, 258, GroupLayout.PREFERRED_SIZE))
                .addGap(36, 36, 36)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel7)
                    .addComponent(jLabel4)
                    .addComponent(jLabel5))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboWh3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboWhtransit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboWh2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel1)
                        .addComponent(jBdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jCboWh3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel4)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2)
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel7)
                        .addComponent(jCboWhtransit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addGap(7, 7, 7)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3)
                    .addComponent(pikEkspedisi1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel5)
                        .addComponent(jCboWh2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );

        // Both column names for the note/branch panel come from the bundle; the panel edits the
        // master data set.
        jNoteBranch1.setColumnNameBranch(org.openide.util.NbBundle.getMessage(FrmTransferStockKeluar.class, "FrmTransferStockKeluar.jNoteBranch1.columnNameBranch")); // NOI18N
        jNoteBranch1.setColumnNameNote(org.openide.util.NbBundle.getMessage(FrmTransferStockKeluar.class, "FrmTransferStockKeluar.jNoteBranch1.columnNameNote")); // NOI18N
        jNoteBranch1.setDataSet(trans.getDataSetMaster());

        // Body panel stacks the header, the detail grid (preferred height 188, grows with the
        // frame) and the note/branch panel at its natural width.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jNoteBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(jScrollPane1)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 188, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jNoteBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jFormLabel1.setText(org.openide.util.NbBundle.getMessage(FrmTransferStockKeluar.class, "FrmTransferStockKeluar.jFormLabel1.text")); // NOI18N

        // Content pane: toolbar fixed at 25 pixels high, the form label at 15, then the body panel
        // taking the rest of the height.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jFormLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // pack sizes the frame to the preferred sizes given by the layouts above.
        pack();
    }//GEN-END:initComponents

    private void jBdbTextField1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jBdbTextField1ActionPerformed
    }//GEN-LAST:event_jBdbTextField1ActionPerformed

    /**
     * Handlers from here to the print handler only delegate, so the do* methods can also be called
     * directly through TransactionForm.
     */
    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarNewPerformed
        doNew();
    }//GEN-LAST:event_jBToolbar1ToolbarNewPerformed

    private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarSavePerformed
        doSave();
    }//GEN-LAST:event_jBToolbar1ToolbarSavePerformed

    private void jBToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarOpenPerformed
        doOpen();
    }//GEN-LAST:event_jBToolbar1ToolbarOpenPerformed

    /**
     * All grid key presses are handled in keypress.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
        keypress(evt);
    }//GEN-LAST:event_jBdbTable1KeyPressed

    private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarCancelPerformed
        doCancel();
    }//GEN-LAST:event_jBToolbar1ToolbarCancelPerformed

    private void jBToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarVoidPerformed
        doVoid();
    }//GEN-LAST:event_jBToolbar1ToolbarVoidPerformed

    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarEditPerformed
        doEdit();
    }//GEN-LAST:event_jBToolbar1ToolbarEditPerformed

    private void jBToolbar1ToolbarPrintPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarPrintPerformed
        doPrint();
    }//GEN-LAST:event_jBToolbar1ToolbarPrintPerformed

    /**
     * Starts a blank transfer in trans and switches to state 1, which enables the header and the
     * grid.
     */
    @Override
    public void doNew() {
        try {
            trans.New();
            state.setState(BdbState.NEW);

            // This runs after setState(1), whose propertyChange makes the number field read-only;
            // setting it here overrides that. With AUTONO_LOCK false the user can type the number,
            // with it true the field stays read-only.
            if (!Reg.getInstance().getValueBoolean("AUTONO_LOCK")) {
                jBdbTextField1.setEditable(true);
            } else {
                jBdbTextField1.setEditable(false);
            }
        } catch (Exception e) {
            // The message is the text joined to the exception's toString; the cursor is reset in
            // finally even when New fails.
            UIMgr.showErrorDialog("New Gagal" + e);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Shows the shared transfer-selection dialog and reads the chosen id after setVisible returns.
     */
    @Override
    public void doOpen() {
        DlgStockKeluar dlgStockKeluar = DlgStockKeluar.getInstance();
        dlgStockKeluar.setVisible(true);
        String id = dlgStockKeluar.getSelectedID();
        // A null id leaves the form and its state unchanged. If LoadID throws, the stack trace is
        // printed and the state is not moved to 2.
        if (id != null) {
            try {
                trans.LoadID(id);
                state.setState(BdbState.EDIT);
            } catch (Exception e) {
                org.openide.util.Exceptions.printStackTrace(e);
            }

        }

    }

    /**
     * Reloads the transfer whose number is currently in the number field.
     */
    @Override
    public void doEdit() {
        doEdit(jBdbTextField1.getText());
    }

    /**
     * Loads the given number into trans and enters state 2. A failed load is logged and shown to
     * the user, and the state stays where it was.
     */
    public void doEdit(String sttrNo) {
        try {
            ScreenManager.setCursorThinking(this);
            trans.LoadID(sttrNo);
            state.setState(BdbState.EDIT);

        } catch (Exception ex) {
            logger.error("", ex);
            UIMgr.showErrorDialog("Load Gagal", ex);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * The saved flag keeps the print prompt for a successful save only: a failed Save shows the
     * error and skips the prompt.
     */
    @Override
    public void doSave() {
        boolean saved = false;
        try {
            trans.Save();
            UIMgr.showMessageDialog("Berhasil Disimpan");
            saved = true;
            // Moving to state 0 disables the header and grid. Because the loaded detail rows still
            // have sttrdno, propertyChange also enables Edit and Print.
            state.setState(BdbState.STATE_DEFAULT);
            
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Save Gagal", ex);
        }
        
        // A YesNo result of 0 opens the print dialog through showprint; any other result ends the
        // save without printing.
        if (saved) {
            int drpt;
            drpt = UIMgr.YesNo("Print Stock Transfer");
            
            if (drpt == UIMgr.YES_OPTION) {
            showprint();
            }
        }
    }

    /**
     * Discards the pending changes in trans and returns to state 0; the cursor is restored in
     * finally.
     */
    @Override
    public void doCancel() {
        try {
            ScreenManager.setCursorThinking(this);
            trans.Cancel();
            state.setState(BdbState.STATE_DEFAULT);
        } catch (Exception ex) {
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    @Override
    public void doDelete() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * initLockTrans must run first so checkIsLocked sees this form's OBJID and current state. When
     * it returns true the transfer is voided, otherwise the "ex.locktrans" error is shown and
     * nothing changes.
     */
    @Override
    public void doVoid() {
        initLockTrans();
        String acstype = "VOI";
        if (trans.checkIsLocked()) {
            try {
                ScreenManager.setCursorThinking(this);
                trans.Void();
                UIMgr.showMessageDialog(l.getMessageUI(null, "ok.void"), this);
                // Rows are cleared before the state drops to 0, so the state-0 branch of
                // propertyChange runs against an emptied transaction.
                trans.emptyAllRows();
                state.setState(BdbState.STATE_DEFAULT);
            } catch (Exception e) {
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.void"), e, this, logger);
            } finally {
                ScreenManager.setCursorDefault(this);
            }
        } else {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.locktrans"));
        }
    }

    /**
     * Print uses the same dialog flow as the prompt after a save.
     */
    @Override
    public void doPrint() {
        showprint();
    }

    @Override
    public void doRefresh() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setTransState(int i) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * States 1 and 2 enable the header panel, grid and note panel, and state 0 disables them.
     * Example: opening a non-draft transfer from state 0 leaves chkIsDraft disabled, because state
     * 2 only ever enables it when isdraft is true.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equalsIgnoreCase("state")) {
            if (state.getState() == BdbState.EDIT || state.getState() == BdbState.NEW) {
                initPanel(true);
                // The transit warehouse combo stays disabled while editing, even though initPanel
                // has just enabled the rest of the header panel.
                jCboWhtransit.setEnabled(false);
                jBToolbar1.setEnablePrint(true);
                jBdbTable1.setEnabled(true);
                jNoteBranch1.setEnabled(true);
                if (state.getState() == BdbState.EDIT) {
                    jBdbTextField1.setEditable(false);
                    jBToolbar1.setEnablePrint(true);
                    // In state 2 the draft checkbox becomes usable only for records whose isdraft
                    // is true; otherwise it keeps its previous enabled state.
                    if (trans.getDataSetMaster().getBoolean("isdraft")) {
                        chkIsDraft.setEnabled(true);
                    }
                }
                // A new transfer can always toggle its draft flag. The number field is made
                // read-only here, and doNew then resets it from AUTONO_LOCK.
                if (state.getState() == BdbState.NEW) {
                    jBdbTextField1.setEditable(false);
                    chkIsDraft.setEnabled(true);
                }
            } else {
                // Idle state: header, grid, note panel and draft checkbox are all disabled.
                initPanel(false);
                jBdbTable1.setEnabled(false);
                jNoteBranch1.setEnabled(false);
                jBToolbar1.setEnablePrint(true);
                chkIsDraft.setEnabled(false);
                jBdbTextField1.setEditable(false);
                // Uses the current detail row's sttrdno to decide whether a transfer is loaded:
                // when it is null, Edit and Print are disabled; otherwise both are enabled.
                if (trans.getDataSetDetail().isNull("sttrdno")) {
                    jBToolbar1.setEnableEdit(false);
                    jBToolbar1.setEnablePrint(false);
                } else {
                    jBToolbar1.setEnableEdit(true);
                    jBToolbar1.setEnablePrint(true);
                }
            }
        }
    }

    /**
     * Enables or disables every component inside the header panel in one call.
     */
    private void initPanel(boolean b) {
        BUtil.setEnabledPanel(jPanel2, b);
    }

    /**
     * The three resource getters look up UI, BL and Lib messages keyed by this class; keypress
     * uses getResourcesUI for its error texts.
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }

    /**
     * Copies the object id and the current form state into trans so its lock check in doVoid can
     * use them.
     */
    private void initLockTrans() {
        trans.setOBJID(OBJID);
        trans.setState(state.getState());
    }

    /**
     * The dialog is shared, so setDefault clears earlier choices first and reset clears them
     * afterwards. Reports are built only when the user confirms with the print action.
     */
    private void showprint() {
        DlgPrint dlgPrint = DlgPrint.getInstance();
        dlgPrint.setDefault();
        // With toolbar print mode 1 the rekap option is hidden from the dialog.
        if (jBToolbar1.getPrintMode() == 1) {
            dlgPrint.setVisibleRekap(false);
        }
        dlgPrint.setTextInvoice("Laporan Transfer Keluar");
        dlgPrint.setTextRekapInvoice("Laporan Rekap Transfer Keluar");
        dlgPrint.setVisible(true);
        if (dlgPrint.getDoPrint()) {
            siapkanReport(dlgPrint.getInvoice(), dlgPrint.getRekapInvoice(), dlgPrint.getPrv());
        }
        dlgPrint.reset();
    }

    /**
     * Builds up to two text reports from the current transaction. Each has a master template and a
     * detail sub-report template, and the template names are read from registry keys of the same
     * name. prv true previews; false prints.
     */
    public void siapkanReport(boolean inv, boolean rkp, boolean prv) {
        try {
            // initPrint is called before either report so both read print-ready data from trans.
            trans.initPrint();
            // The transfer report is produced only when it was requested and the toolbar print
            // mode is 0.
            if (inv && jBToolbar1.getPrintMode() == 0) {
                BTextReport btrp = new BTextReport(BDM.getDefault(),
                        "STTRTRN_RPT", Reg.getInstance().getValueString(
                                "STTRTRN_RPT"), trans.getDataSetMaster());
                BTextReport btrd = new BTextReport(BDM.getDefault(),
                        "STTRDTRN_RPT", Reg.getInstance().getValueString(
                                "STTRDTRN_RPT"), trans.getDataSetDetail());
                btrp.addSubReport(btrd);
                btrp.process();
                if (prv) {
                    btrp.Preview();
                } else {
                    // With PRNTDLG_ENABLED off the rendered text goes to TextPrinting; with it on,
                    // BTextReport.Print is used instead.
                    if (!Reg.getInstance().getValueBoolean("PRNTDLG_ENABLED")) {
                        TextPrinting p = new TextPrinting(btrp.getTextString());
                        // Boolean.valueOf is true only for "true" in any case, so a missing or
                        // other autoprint value keeps the print dialog. When it is true, the
                        // printer named by config tag text1 is chosen and the dialog suppressed.
                        if (Boolean.valueOf(ConfMgr.getConfig().getValByTag("autoprint"))) {
                            p.setPrint(ConfMgr.getConfig().getValByTag("text1"));
                            p.setshowPrintDialog(false);
                        }
                        p.print();
                    } else {
                        btrp.Print();
                    }
                }
            }
            // The rekap report does not check print mode: it summarises the detail rows into rekap
            // first and uses rekap's data set as the sub-report source.
            if (rkp) {
                rekap.RekapDetail(trans.getDataSetDetail());
                BTextReport btrp = new BTextReport(BDM.getDefault(),
                        "STTRTRN_REKAP_RPT", Reg.getInstance().getValueString(
                                "STTRTRN_REKAP_RPT"), trans.getDataSetMaster());
                BTextReport btrd = new BTextReport(BDM.getDefault(),
                        "STTRDTRN_REKAP_RPT", Reg.getInstance().getValueString(
                                "STTRDTRN_REKAP_RPT"), rekap.getDataSet());
                btrp.addSubReport(btrd);
                btrp.process();
                if (prv) {
                    btrp.Preview();
                } else {
                    if (!Reg.getInstance().getValueBoolean("PRNTDLG_ENABLED")) {
                        TextPrinting p = new TextPrinting(btrp.getTextString());
                        if (Boolean.valueOf(ConfMgr.getConfig().getValByTag("autoprint"))) {
                            p.setPrint(ConfMgr.getConfig().getValByTag("text1"));
                            p.setshowPrintDialog(false);
                        }
                        p.print();
                    } else {
                        btrp.Print();
                    }
                }
            }
        } catch (IllegalArgumentException ex) {
            // Only IllegalArgumentException is caught and shown; any other runtime exception from
            // the report calls passes up to the caller.
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.siapkanreport"), ex, this, logger);
        }

    }

    @Override
    public void checkDateAccess() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Grid shortcuts: F8 adds one item by PID search, F9 adds several, F2 opens PID entry, and +
     * or - cycles the unit of the current row. Each dialog is reset after use, whether or not
     * something was chosen.
     */
    private void keypress(KeyEvent evt) {
        // A new search dialog is built per press, preset with the current row's itemid and using
        // no prices.
        if (evt.getKeyCode() == KeyEvent.VK_F8) {//ADD 1 Item searching
            DlgSearchItemPID dlgSearchItemPID = new DlgSearchItemPID();
            dlgSearchItemPID.setItemid(trans.getDataSetDetail().getString("itemid"));
            dlgSearchItemPID.setBTrans(trans);
            dlgSearchItemPID.setUsePrice(false);
            // Stock details are taken for the warehouse selected in jCboWh3 (column whid1).
            dlgSearchItemPID.setDetails(trans.getDataSetDetail(), true, jCboWh3.getKeyValue());
            dlgSearchItemPID.setVisible(true);
            // A null selection means the dialog was closed without a choice, and nothing is added.
            Pid localPID = (Pid) dlgSearchItemPID.getSelectedObject();
            if (localPID != null) {
                try {
                    trans.addBulkPID(localPID);
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(getResourcesUI("ex.importitem"), ex, logger);
                }
            }
            dlgSearchItemPID.Reset();
        } else if (evt.getKeyCode() == KeyEvent.VK_F9) {//ADD >1 item searching
            // Same flow as F8 but with the multi-item dialog; the result is still read as a single
            // Pid and passed to addBulkPID.
            DlgAddMultiItemPID dlgAddMultiPID = new DlgAddMultiItemPID();
            dlgAddMultiPID.setItemid(trans.getDataSetDetail().getString("itemid"));
            dlgAddMultiPID.setBTrans(trans);
            dlgAddMultiPID.setUsePrice(false);
            dlgAddMultiPID.setDetails(trans.getDataSetDetail(), true, jCboWh3.getKeyValue());
            dlgAddMultiPID.setVisible(true);
            Pid localPID = (Pid) dlgAddMultiPID.getSelectedObject();
            if (localPID != null) {
                try {
                    trans.addBulkPID(localPID);
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(getResourcesUI("ex.importitem"), ex, logger);
                }
            }
            dlgAddMultiPID.Reset();
        } else if (evt.getKeyCode() == KeyEvent.VK_F2 && trans.getDataSetMaster().getString("whid1") != null
                && trans.getDataSetMaster().getString("whid1").length() > 0) {
            // F2 acts only when master whid1 is non-empty; it filters by whid1 and, unlike F8 and
            // F9, reuses a shared dialog instance.
            DlgPidEntryItem dlgPidEntryItem = DlgPidEntryItem.getInstance();
            dlgPidEntryItem.setBTrans(trans);
            dlgPidEntryItem.setWhID(trans.getDataSetMaster().getString("whid1"));
            dlgPidEntryItem.setVisible(true);
            Pid pid = (Pid) dlgPidEntryItem.getSelectedObject();
            if (pid != null) {
                try {
                    trans.addBulkPID(pid);
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(getResourcesUI("ex.import"), ex, this,
                            logger);
                }
            }
            dlgPidEntryItem.Reset();
        } else if (evt.getKeyChar() == '+' || evt.getKeyChar() == '-') {
            // Example: with a valid item whose current unit is in the row, '+' asks UnitScroll for
            // the unit in one direction and '-' in the other.
            String itemid = trans.getDataSetDetail().getString("itemid");
            // Items not recognised by ItemList are ignored, so no unit change happens on a blank
            // or unknown itemid.
            if (ItemList.getInstance().isItemValid(itemid)) {
                String newunit = ItemList.getInstance().UnitScroll(itemid, trans.getDataSetDetail().getString("unit"),
                        evt.getKeyChar());
                // A null result from UnitScroll leaves the unit unchanged.
                if (newunit != null) {
                    trans.getDataSetDetail().setString("unit", newunit);
                }
            }
        }

    }
}
