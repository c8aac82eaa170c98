/*
 * Edits one document through a single PReqTrans: a header row holding number, date, employee,
 * branch, note, draft flag and active status, plus a table of item lines, with both data sets
 * bound straight to the widgets. An integer BdbState drives the screen: 0 is browsing, 1 is a new
 * document and 2 is a loaded one. Toolbar handlers and the open/close actions set that state, and
 * propertyChange reacts by enabling or disabling panels, toolbar buttons, the draft box and the
 * open/close button. Every action that writes stored data (save, void, reopen, close) first copies
 * OBJID and the current state into the transaction through initLockTrans, and goes on only when
 * checkIsLocked returns true. The item table's key handler adds item and PID lookups, unit and
 * warehouse scrolling and row appending, and a second tab shows a summary built from the detail
 * rows on request.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.PReqD;
import com.galdenix.bee.bl.PReqTrans;
import com.galdenix.bee.bl.Pid;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Rekap;
import com.galdenix.bee.bl.WhList;
import com.galdenix.bee.ui.abstraction.PReqForm;
import com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog;
import com.galdenix.bee.ui.factory.AbstractDialogFactoryMgr;
import com.galdenix.bee.ui.factory.DialogFactoryType;
import com.galdenix.bee.ui.factory.DialogFactoryUtil;
import com.galdenix.bee.ui.myswing.DateCellEditor;
import com.galdenix.bee.ui.myswing.JCboWh;
import com.galdenix.bee.ui.myswing.SPikItem;
import com.galdenix.bee.ui.myswing.TextUtil;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BCellEditor;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dbswing.JBToolbarMediator;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.exception.BDBExceptionHandler;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSetException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Form Permintaan Pembelian
 */
public class FrmPReq
        extends JInternalFrame
        implements
        PReqForm,
        PropertyChangeListener,
        JBToolbarMediator,
        ActionListener, ResourceGetter {

    /**
     * Shared by every error dialog in this class, so failures from any document operation are
     * logged under this class name.
     */
    private static Logger logger = LoggerFactory.getLogger(FrmPReq.class);
    /**
     * One key used in three places: the toolbar's permission checks, the transaction's lock check
     * in initLockTrans and the authorisation dialog in ExitForm. Changing it here changes all
     * three together.
     */
    private static final String OBJID = "215001"; //NOI18N
    /**
     * Created by a field initializer, so it already exists when the constructor calls
     * initComponents, which binds the header widgets, detail table and draft box to its master and
     * detail data sets.
     */
    private PReqTrans preqtrans = new PReqTrans();
    /**
     * Holds the screen mode. doNew sets 1, OpenPReq and both doEdit methods set 2, and save,
     * doCancel, doVoid, openPReq and closePReq return it to 0. ExitForm maps 1 to "NEW" and 2 to
     * "UPD".
     */
    private BdbState state = new BdbState();
    /**
     * A toolbar button whose caption doubles as its mode: refreshLabel switches its text between
     * the btnBukaPReq1.text and btnTutupPReq1.text resources, and its listener picks openPReq or
     * closePReq by comparing the current text against those same resources.
     */
    private JButton btnOpenClose;
    /**
     * Summary table shown in the second tab. jButton3 fills it from the detail rows and
     * emptyOtherDataSetRows clears it.
     */
    private Rekap rekap = (Rekap) BTableProvider.createTable(Rekap.class);
    private boolean isSave = false;
    /**
     * Filled lazily by the first actionPerformed call and reused for every later one.
     */
    private JCboWh whCellEditor;
    /**
     * Every user message and widget text in this class is looked up through this instance.
     */
    private LocaleInstance l = LocaleInstance.getInstance();

    /**
     * The order matters. initComponents creates the widgets that initLang relabels and the toolbar
     * setup configures; initTable needs the detail columns; and initListener registers
     * propertyChange before state.setState(0), so any change event from that call reaches the
     * enabling logic.
     */
    public FrmPReq() {
        initComponents();

        initLang();

        // The toolbar gets the shared state, the object key and the auth manager, and calls back
        // into this frame as its mediator.
        jBToolbar1.setState(state);
        jBToolbar1.setObjid(OBJID);
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
        jBToolbar1.setMediator(this);
        // Refresh, delete and print stay disabled from the start, because doRefresh, doDelete and
        // doPrint do nothing.
        jBToolbar1.setEnableRefresh(false);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnablePrint(false);

        // Tab index 1 is the summary tab added second in initComponents. It can be used only when
        // the PID_ENABLED registry flag reads true.
        jTabbedPane1.setEnabledAt(1, Reg.getInstance().getValueBooleanDefaultFalse("PID_ENABLED"));

        initTable();

        // All input starts disabled. Only a state change to 1 or 2 turns it on, through
        // propertyChange.
        initPanel(false);
        initMnemonic();
        initListener();
        initExpandToolbar();
        initExpandComponent();

        jBStatusbar1.setDataSet(preqtrans.getDataSetMaster());
        state.setState(0);
        ((PReqD) preqtrans.getDetail()).setBDBExceptionHandler(BDBExceptionHandler.getInstance());
        // Restricts what can be typed into the document-number field.
        TextUtil.setIDDocumentFilter(jdbTextField1);
    }

    /**
     * Must be called right before each checkIsLocked. It copies OBJID and the current mode into
     * the transaction, so the lock check judges the operation (new, loaded or browsing) that is
     * really being performed.
     */
    private void initLockTrans() {
        preqtrans.setOBJID(OBJID);
        preqtrans.setState(state.getState());
    }

    /**
     * chkIsDraft is created in initComponents but is not placed in any of its layouts, so this
     * toolbar slot is where it appears.
     */
    private void initExpandComponent() {
        jBToolbar1.addExpandComponent(chkIsDraft);
    }

    /**
     * Builds the open/close toolbar button in its "open" look by copying text, icon and tooltip
     * from btnBukaPReq1. refreshLabel later switches it to the close look for active documents.
     */
    private void initExpandToolbar() {
        btnOpenClose = new JButton(getResourcesUI("btnBukaPReq1.text"));
        btnOpenClose.setIcon(btnBukaPReq1.getIcon());
        btnOpenClose.setToolTipText(getResourcesUI("btnBukaPReq1.toolTipText"));
        btnOpenClose.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // The action is chosen by caption. If the two resource keys ever resolved to the
                // same text, the first branch would always win and closePReq would be unreachable
                // from this button.
                if (btnOpenClose.getText().equals(getResourcesUI("btnBukaPReq1.text"))) {
                    openPReq();
                } else if (btnOpenClose.getText().equals(getResourcesUI("btnTutupPReq1.text"))) {
                    closePReq();
                }
            }
        });
        jBToolbar1.addExpandButton(btnOpenClose);
    }

    /**
     * Reopens the loaded document. It needs a passing lock check and a Yes answer (YesNo returns
     * 0), then reloads the same number and drops back to state 0. When the lock check fails,
     * nothing is reported here, unlike closePReq.
     */
    private void openPReq() {
        initLockTrans();
        if (preqtrans.checkIsLocked()) {
            if (UIMgr.YesNo(getResourcesUI("conftitle.openpreq"), getResourcesUI("conf.openpreq")) == 0) {
                try {
                    ScreenManager.setCursorThinking(this);
                    preqtrans.ReOpen_PReq();
                    // The number is read from the current master row before LoadID replaces it, so
                    // the document just reopened is the one reloaded.
                    preqtrans.LoadID(preqtrans.getDataSetMaster().getString("preqno"));
                    UIMgr.showMessageDialog(l.getMessageUI(null, "ok.open"), this);
                    // Returning to state 0 makes propertyChange disable input and enable Edit
                    // again, because the number field still holds a value.
                    state.setState(0);
                    refreshLabel();
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(l.getMessageUI(null, "ex.open"), ex, this, logger);
                } finally {
                    ScreenManager.setCursorDefault(this);
                }
            }
        }
        // Runs on every path, even when the lock check fails or the user answers No, so the
        // summary tab is always emptied.
        emptyOtherDataSetRows();
    }

    /**
     * Mirror of openPReq for closing. The difference is that a failed lock check shows the
     * locktrans error here, and the success message appears before the reload instead of after it.
     */
    private void closePReq() {
        initLockTrans();
        if (preqtrans.checkIsLocked()) {
            if (UIMgr.YesNo(getResourcesUI("conftitle.closepreq"), getResourcesUI("conf.closepreq")) == 0) {
                try {
                    ScreenManager.setCursorThinking(this);
                    preqtrans.Close_PReq();
                    UIMgr.showMessageDialog(l.getMessageUI(null, "ok.close"), this);
                    preqtrans.LoadID(preqtrans.getDataSetMaster().getString("preqno"));
                    state.setState(0);
                    refreshLabel();
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(l.getMessageUI(null, "ex.close"), ex, logger);
                } finally {
                    ScreenManager.setCursorDefault(this);
                }
            }
        } else {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.locktrans"));
        }
    }

    /**
     * Sets up the detail grid. Every detail column is hidden first, and then only the chosen ones
     * are made visible with widths. Visibility is passed as 0 or 1, and new rows get focus in
     * column 1.
     */
    private void initTable() {
        jBdbTable1.setAppendFocusColumn(1);
        JBDatePicker jbdatepic = new JBDatePicker();
        jbdatepic.setEnableRightClick(true);
        com.borland.dx.dataset.DataSet ds = preqtrans.getDataSetDetail();
        // Hiding everything first means any column added to the detail data set stays out of the
        // grid unless it is switched on below.
        for (int i = 0; i < ds.getColumnCount(); i++) {
            ds.getColumn(i).setVisible(0);
        }
        ds.getColumn("WhID").setVisible(0);
        ds.getColumn("preqdno").setWidth(3);
        ds.getColumn("preqdno").setVisible(1);
        ds.getColumn("reqdate").setWidth(8);
        ds.getColumn("reqdate").setVisible(1);
        // The request-date column is edited through a date picker that has right-click enabled,
        // and shown through a date formatter.
        ds.getColumn("reqdate").setItemEditor(new DateCellEditor(jbdatepic));
        ds.getColumn("reqdate").setFormatter(new com.borland.dx.text.DateFormatter());

        // Maps the item, department and project columns to the detail table, for
        // UIMgr.setDataSetDetailTrans to set up those column editors with this frame.
        HashMap<String, JComponent> map = new HashMap<String, JComponent>();
        map.put("itemid", jBdbTable1);
        map.put("deptid", jBdbTable1);
        map.put("prjid", jBdbTable1);
        UIMgr.setDataSetDetailTrans(ds, map, this);
        ((SPikItem) ((BCellEditor) ds.getColumn("itemid").getItemEditor()).getComponent()).setDialog(AbstractDialogFactoryMgr.getFactory(DialogFactoryType.ITEM_DIALOG).getDialog(PReqForm.class));
        ds.getColumn("preqdnote").setWidth(10);
        ds.getColumn("preqdnote").setVisible(1);
        // The two description columns are shown but made read-only, so they can be seen and not
        // typed into.
        ds.getColumn("qtyodesc").setVisible(1);
        ds.getColumn("qtyodesc").setWidth(8);
        ds.getColumn("qtyodesc").setEditable(false);
        ds.getColumn("qtyrejectdesc").setVisible(1);
        ds.getColumn("qtyrejectdesc").setWidth(8);
        ds.getColumn("qtyrejectdesc").setEditable(false);
        ds.getColumn("whid").setVisible(0);
    }

    /**
     * Turns the header, note and detail areas and the Void button on or off together. The number
     * field is editable only in state 1 with AUTONO_LOCK false: state 1 with the lock set, or
     * state 2 with any setting, leaves it read-only.
     */
    private void initPanel(boolean enabled) {
        BUtil.setEnabledPanel(jPanel1, enabled);
        BUtil.setEnabledPanel(jPanel3, enabled);
        BUtil.setEnabledPanel(jPanel2, enabled);
        jBdbTable1.setEnabled(enabled);
        jBToolbar1.setEnableVoid(enabled);
        BUtil.setEnabledPanel(jPanel5, enabled);
        if (state.getState() == 1) {
            jdbTextField1.setEditable(!Reg.getInstance().getValueBoolean("AUTONO_LOCK"));
        } else {
            jdbTextField1.setEditable(false);
        }
    }

    private void initMnemonic() {
        chkIsDraft.setMnemonic(KeyEvent.VK_D);

        jTabbedPane1.setMnemonicAt(0, KeyEvent.VK_I);
        jTabbedPane1.setMnemonicAt(1, KeyEvent.VK_P);
    }

    /**
     * Returns false and focuses the grid when there are no detail rows. Otherwise it walks the
     * rows, emptying any row without an item id and checking qtyx for rows with one. A failed
     * check blocks the save only when QTYX_ENABLED is set, and the message carries the 1-based
     * position: a failure at i = 2 ends with 3.
     */
    private boolean PReq_Validate() {
        String itemid;
        if (preqtrans.getDataSetDetail().getRowCount() == 0) { //validate empty detail
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.emptydetailtrans"));
            jBdbTable1.requestFocus();
            return false;
        }
        preqtrans.getDataSetDetail(0).first();
        for (int i = 0; i < preqtrans.getDataSetDetail(0).getRowCount(); i++) {

            if (!preqtrans.getDataSetDetail(0).isNull("itemid") && preqtrans.getDataSetDetail(0).getString("itemid").length() != 0) {
                itemid = preqtrans.getDataSetDetail(0).getString("itemid");

                if (!ItemList.getInstance().checkQtyX(itemid, preqtrans.getDataSetDetail(0).getBigDecimal("qtyx"))) {
                    if (Reg.getInstance().getValueBoolean("QTYX_ENABLED")) {
                        UIMgr.showErrorDialog(preqtrans.getDataSetDetail(0).getString("itemdesc") + getResourcesUI("ex.qtyx") + (i + 1));
                        jBdbTable1.requestFocus();
                        return false;
                    }
                }
            } else {
                // A row without an item id is blanked rather than reported, so it does not count
                // as an error.
                preqtrans.getDataSetDetail(0).emptyRow();
            }

            preqtrans.getDataSetDetail(0).next();
        }

        return true;
    }

    /**
     * Reads the master row's active flag. True shows the active status text and switches the
     * open/close button to its close caption, tooltip and icon; false shows the not-active text
     * and the open look.
     */
    private void refreshLabel() {
        if (preqtrans.getDataSetMaster().getBoolean("active")) {
            jdbLabel1.setText(getResourcesUI("active.jdbLabel1.text"));
            btnOpenClose.setText(getResourcesUI("btnTutupPReq1.text"));
            btnOpenClose.setToolTipText(getResourcesUI("btnTutupPReq1.toolTipText"));
            btnOpenClose.setIcon(btnTutupPReq1.getIcon());
        } else if (!preqtrans.getDataSetMaster().getBoolean("active")) {
            jdbLabel1.setText(getResourcesUI("notactive.jdbLabel1.text"));
            btnOpenClose.setText(getResourcesUI("btnBukaPReq1.text"));
            btnOpenClose.setToolTipText(getResourcesUI("btnBukaPReq1.toolTipText"));
            btnOpenClose.setIcon(btnBukaPReq1.getIcon());
        }
    }

    /**
     * Creates every widget, binds header fields to master columns (preqno, empid, preqdate,
     * isdraft, branchid and preqnote) and the grids to the detail and summary data sets, then
     * routes events to the handler methods below and lays out the frame.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPanel3 = new javax.swing.JPanel();
        btnBukaPReq1 = new com.galdenix.bee.ui.myswing.BtnBukaPReq();
        btnTutupPReq1 = new com.galdenix.bee.ui.myswing.BtnTutupPReq();
        chkIsDraft = new com.borland.dbswing.JdbCheckBox();
        jBStatusbar1 = new com.galdenix.lib.dbswing.JBStatusbar();
        jPanel2 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jdbTextField1 = new com.borland.dbswing.JdbTextField();
        jLabel3 = new javax.swing.JLabel();
        pikEmp1 = new com.galdenix.bee.ui.myswing.PikEmp();
        jLabel2 = new javax.swing.JLabel();
        jdbLabel1 = new com.borland.dbswing.JdbLabel();
        jLabel4 = new javax.swing.JLabel();
        jBDatePicker1 = new com.galdenix.lib.dbswing.JBDatePicker();
        jPanel5 = new javax.swing.JPanel();
        jNoteBranch1 = new com.galdenix.bee.ui.myswing.JNoteBranch();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jScrollPane2 = new javax.swing.JScrollPane();
        jBdbTable1 = new com.galdenix.lib.dbswing.JBdbTable();
        tabRekap = new javax.swing.JPanel();
        jScrollPane7 = new javax.swing.JScrollPane();
        jBdbTable4 = new com.galdenix.lib.dbswing.JBdbTable();
        jPanel17 = new javax.swing.JPanel();
        jButton3 = new javax.swing.JButton();
        jLabel20 = new javax.swing.JLabel();
        jBToolbar1 = new com.galdenix.lib.dbswing.JBToolbar();

        // These captions are placeholders; initLang replaces them with localized text right after
        // this method.
        btnBukaPReq1.setText("Buka");
        btnBukaPReq1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnBukaPReq1ActionPerformed(evt);
            }
        });

        btnTutupPReq1.setText("Tutup");
        btnTutupPReq1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnTutupPReq1ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(btnBukaPReq1, javax.swing.GroupLayout.PREFERRED_SIZE, 86, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnTutupPReq1, javax.swing.GroupLayout.PREFERRED_SIZE, 93, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnBukaPReq1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnTutupPReq1, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        chkIsDraft.setBackground(new java.awt.Color(204, 204, 204));
        chkIsDraft.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkIsDraft.setText("Draft");
        // The draft box edits the isdraft column of the master row. propertyChange decides when it
        // may be changed.
        chkIsDraft.setColumnName("isdraft");
        chkIsDraft.setDataSet(preqtrans.getDataSetMaster());
        chkIsDraft.setFont(new java.awt.Font("Dialog", 1, 11));
        chkIsDraft.setMargin(new java.awt.Insets(0, 0, 0, 0));
        chkIsDraft.setOpaque(false);

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Permintaan Pembelian | Pembelian");
        setPreferredSize(new java.awt.Dimension(860, 520));
        // Only the closing and closed events are handled. Closing hands the decision to ExitForm,
        // which picks the default close operation.
        addInternalFrameListener(new javax.swing.event.InternalFrameListener() {
            public void internalFrameActivated(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameClosed(javax.swing.event.InternalFrameEvent evt) {
                formInternalFrameClosed(evt);
            }
            public void internalFrameClosing(javax.swing.event.InternalFrameEvent evt) {
                formInternalFrameClosing(evt);
            }
            public void internalFrameDeactivated(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameDeiconified(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameIconified(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameOpened(javax.swing.event.InternalFrameEvent evt) {
            }
        });

        jBStatusbar1.setDataSet(preqtrans.getDataSetMaster());

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 135, Short.MAX_VALUE)
        );

        jPanel4.setBackground(new java.awt.Color(204, 204, 204));
        jPanel4.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        jPanel1.setBackground(new java.awt.Color(204, 204, 204));

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("No. Permintaan:");

        // The text in this field is both what doEdit() loads and what propertyChange checks to
        // decide whether Edit is enabled in state 0.
        jdbTextField1.setColumnName("preqno");
        jdbTextField1.setDataSet(preqtrans.getDataSetMaster());
        jdbTextField1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jdbTextField1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jdbTextField1ActionPerformed(evt);
            }
        });

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Pegawai:");

        pikEmp1.setBackground(new java.awt.Color(204, 204, 204));
        pikEmp1.setColumnName("empid");
        pikEmp1.setDataSet(preqtrans.getDataSetMaster());
        pikEmp1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Tanggal:");

        // Has no column binding. Its text comes only from refreshLabel, and propertyChange clears
        // it in state 0.
        jdbLabel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jdbLabel1.setForeground(new java.awt.Color(255, 0, 51));
        jdbLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jdbLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11));
        jdbLabel1.setOpaque(true);

        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Status:");

        jBDatePicker1.setColumnName("preqdate");
        jBDatePicker1.setDataSet(preqtrans.getDataSetMaster());
        jBDatePicker1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 63, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jBDatePicker1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jdbTextField1, javax.swing.GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE))
                .addGap(33, 33, 33)
                .addComponent(jLabel3)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pikEmp1, 0, 0, Short.MAX_VALUE)
                .addGap(73, 73, 73)
                .addComponent(jLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, 49, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jdbLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 142, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4)
                    .addComponent(jdbLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikEmp1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3)
                    .addComponent(jdbTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jBDatePicker1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addContainerGap())
        );

        jPanel5.setOpaque(false);

        // One component edits two master columns: the branch id and the note text.
        jNoteBranch1.setColumnNameBranch("branchid");
        jNoteBranch1.setColumnNameNote("preqnote");
        jNoteBranch1.setDataSet(preqtrans.getDataSetMaster());
        jNoteBranch1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        javax.swing.GroupLayout jPanel5Layout = new javax.swing.GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addComponent(jNoteBranch1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(553, Short.MAX_VALUE))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jNoteBranch1, javax.swing.GroupLayout.DEFAULT_SIZE, 97, Short.MAX_VALUE)
        );

        jTabbedPane1.setTabPlacement(javax.swing.JTabbedPane.BOTTOM);
        jTabbedPane1.setFont(new java.awt.Font("Dialog", 1, 11));

        jScrollPane2.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        // The grid edits the detail data set directly. Its key presses go to jBdbTable1KeyPressed,
        // the source of the function-key shortcuts.
        jBdbTable1.setDataSet(preqtrans.getDataSetDetail());
        jBdbTable1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane2.setViewportView(jBdbTable1);

        jTabbedPane1.addTab("Item", jScrollPane2);

        jScrollPane7.setBackground(new java.awt.Color(255, 255, 255));

        // The summary grid is bound to the rekap data set and is filled only through jButton3.
        jBdbTable4.setDataSet(rekap.getDataSet());
        jBdbTable4.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jBdbTable4KeyPressed(evt);
            }
        });
        jScrollPane7.setViewportView(jBdbTable4);

        jButton3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jButton3.setText("Rekap");
        // The summary button rebuilds the rekap table from the current detail rows.
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel17Layout = new javax.swing.GroupLayout(jPanel17);
        jPanel17.setLayout(jPanel17Layout);
        jPanel17Layout.setHorizontalGroup(
            jPanel17Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel17Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jButton3)
                .addContainerGap(715, Short.MAX_VALUE))
        );
        jPanel17Layout.setVerticalGroup(
            jPanel17Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jButton3)
        );

        javax.swing.GroupLayout tabRekapLayout = new javax.swing.GroupLayout(tabRekap);
        tabRekap.setLayout(tabRekapLayout);
        tabRekapLayout.setHorizontalGroup(
            tabRekapLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel17, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jScrollPane7, javax.swing.GroupLayout.DEFAULT_SIZE, 795, Short.MAX_VALUE)
        );
        tabRekapLayout.setVerticalGroup(
            tabRekapLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, tabRekapLayout.createSequentialGroup()
                .addComponent(jScrollPane7, javax.swing.GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel17, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        // Added second, so it is index 1. The constructor's PID_ENABLED check, the mnemonic and
        // initLang all refer to that index.
        jTabbedPane1.addTab("PID Rekap", tabRekap);
        jTabbedPane1.getAccessibleContext().setAccessibleName("Item");

        javax.swing.GroupLayout jPanel4Layout = new javax.swing.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 800, Short.MAX_VALUE)
                        .addContainerGap())
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addComponent(jPanel5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())
                    .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 217, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12))
        );

        jLabel20.setFont(new java.awt.Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new java.awt.Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel20.setText("PERMINTAAN PEMBELIAN");

        jBToolbar1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        // Maps toolbar events to the do* methods. Refresh, delete and print events are left empty,
        // matching the buttons disabled in the constructor.
        jBToolbar1.addJBToolbarListener(new com.galdenix.lib.dbswing.JBToolbarListener() {
            public void toolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }
            public void toolbarEditPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbar1ToolbarEditPerformed(evt);
            }
            public void toolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarOpenPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbar1ToolbarOpenPerformed(evt);
            }
            public void toolbarSavePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbar1ToolbarSavePerformed(evt);
            }
            public void toolbarCancelPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbar1ToolbarCancelPerformed(evt);
            }
            public void toolbarDeletePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbar1ToolbarVoidPerformed(evt);
            }
            public void toolbarPrintPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jBToolbar1, javax.swing.GroupLayout.DEFAULT_SIZE, 850, Short.MAX_VALUE)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6))
            .addComponent(jBStatusbar1, javax.swing.GroupLayout.DEFAULT_SIZE, 850, Short.MAX_VALUE)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(669, Short.MAX_VALUE)
                .addComponent(jLabel20)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbar1, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel20)
                .addGap(8, 8, 8)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanel4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jBStatusbar1, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the frame from the layout and the preferred size of 860 by 520 set above.
        pack();
    }//GEN-END:initComponents

    /**
     * JInternalFrame fires this event before it acts on its default close operation, so the
     * operation ExitForm sets here decides whether this same close disposes the frame or leaves it
     * open.
     */
    private void formInternalFrameClosing(javax.swing.event.InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameClosing
        ExitForm();
    }//GEN-LAST:event_formInternalFrameClosing

    private void formInternalFrameClosed(javax.swing.event.InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameClosed
    }//GEN-LAST:event_formInternalFrameClosed

    /**
     * Summarises the detail rows as they stand at click time. Later row edits do not change it
     * until the button is pressed again.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        rekap.RekapDetail(preqtrans.getDataSetDetail());
    }//GEN-LAST:event_jButton3ActionPerformed

    private void jBdbTable4KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jBdbTable4KeyPressed
    }//GEN-LAST:event_jBdbTable4KeyPressed

    private void jBToolbar1ToolbarEditPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarEditPerformed
        doEdit();
    }//GEN-LAST:event_jBToolbar1ToolbarEditPerformed

    private void jBToolbar1ToolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarNewPerformed
        doNew();
    }//GEN-LAST:event_jBToolbar1ToolbarNewPerformed

    private void jBToolbar1ToolbarOpenPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarOpenPerformed
        doOpen();
    }//GEN-LAST:event_jBToolbar1ToolbarOpenPerformed

    /**
     * Loads the document with the given number and goes straight to state 2, so an opened document
     * can be edited at once. A null or empty number, for example from a dialog closed without
     * choosing, does nothing. Load errors are shown here and leave the state unchanged.
     */
    public void OpenPReq(String retval) {
        if (retval != null && retval.length() > 0) {
            try {
                ScreenManager.setCursorThinking(this);
                preqtrans.LoadID(retval);
                jBdbTable1.requestFocus();
                refreshLabel();
                state.setState(2);
            } catch (Exception ex) {
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.open"), ex, logger);
            } finally {
                ScreenManager.setCursorDefault(this);
            }
        }
    }

    private void jBToolbar1ToolbarSavePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarSavePerformed
        doSave();
    }//GEN-LAST:event_jBToolbar1ToolbarSavePerformed

    private void jBToolbar1ToolbarCancelPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarCancelPerformed
        doCancel();
    }//GEN-LAST:event_jBToolbar1ToolbarCancelPerformed

    private void jBToolbar1ToolbarVoidPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarVoidPerformed
        doVoid();
    }//GEN-LAST:event_jBToolbar1ToolbarVoidPerformed

    private void jdbTextField1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jdbTextField1ActionPerformed
    }//GEN-LAST:event_jdbTextField1ActionPerformed

    private void btnTutupPReq1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnTutupPReq1ActionPerformed
        closePReq();
    }//GEN-LAST:event_btnTutupPReq1ActionPerformed

    private void btnBukaPReq1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnBukaPReq1ActionPerformed
        openPReq();
    }//GEN-LAST:event_btnBukaPReq1ActionPerformed

    /**
     * Shortcut keys on the detail grid. F1 picks an item, F3 runs PID bulk entry, F4 edits PIDs,
     * F8 searches PIDs for the current item, + and - scroll the unit or warehouse cell, and Enter
     * moves to or appends a row.
     */
    private void jBdbTable1KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
        //f1
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            AbstractItemDialog dlg = DialogFactoryUtil.getItemDialog(PReqForm.class);
            // The factory may give no dialog for this form type, and then F1 does nothing.
            if (dlg == null) {
                return;
            }
            dlg.setVisible(true);
            String retval = dlg.getSelectedID();
            if (retval != null) {
                // The chosen item id is written into the detail row under the cursor. A null
                // result, meaning nothing was chosen, leaves the row as it was.
                preqtrans.getDataSetDetail(0).setString("ItemID", retval);
            }
            jBdbTable1.requestFocus();
        } else if (evt.getKeyCode() == KeyEvent.VK_F3) {
            // The bulk-entry dialog is a shared instance, so whatever is set on it here stays on
            // it for the next caller unless it is reset afterwards.
            DlgPIDBulkEntry dlgPIDBulkEntry = DlgPIDBulkEntry.getInstance();

            dlgPIDBulkEntry.setType(DlgPIDBulkEntry.TYPE_PURC);
            dlgPIDBulkEntry.setBTrans(preqtrans);

            // Price entry is switched off while this form uses the dialog, and switched back on
            // after Clean below, so other users of the shared instance get it back as it was.
            dlgPIDBulkEntry.setPrice(false);

            dlgPIDBulkEntry.setDetails(preqtrans.getDataSetDetail());

            dlgPIDBulkEntry.setVisible(true);

            Pid pid = (Pid) dlgPIDBulkEntry.getSelectedObject();

            if (pid != null) {
                try {
                    // Adds the chosen PID set to the transaction. A failure is only reported, and
                    // the dialog is still cleaned and restored below.
                    preqtrans.addBulkPID(pid);
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(l.getMessageUI(null, "ex.importbulkpid"), ex, this, logger);
                }
            }

            dlgPIDBulkEntry.Clean();
            dlgPIDBulkEntry.setPrice(true);
        } else if (evt.getKeyCode() == KeyEvent.VK_F4) {
            // Opens the shared PID editor for this transaction, with reference type PURC. Nothing
            // is read back from it here.
            DlgPIDEdit dlgPIDEdit = DlgPIDEdit.getInstance();
            dlgPIDEdit.setReftype("PURC");

            dlgPIDEdit.setBTrans(preqtrans);

            dlgPIDEdit.setVisible(true);
        } else if (evt.getKeyCode() == KeyEvent.VK_F8) {
            DlgSearchItemPID dlgSearchItemPID = DlgSearchItemPID.getInstance();

            // The search starts from the item id of the current detail row.
            dlgSearchItemPID.setItemid(preqtrans.getDataSetDetail().getString("itemid"));
            dlgSearchItemPID.setBTrans(preqtrans);

            dlgSearchItemPID.setDetails(preqtrans.getDataSetDetail());

            dlgSearchItemPID.setVisible(true);

            // Read from getInstance again. This is the same shared dialog used above, so it holds
            // the selection just made.
            Pid localPID = (Pid) DlgSearchItemPID.getInstance().getSelectedObject();

            if (localPID != null) {
                try {
                    preqtrans.addBulkPID(localPID);
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(getResourcesUI("ex.importitem"), ex, logger);
                }
            }

            // Reset clears the shared search dialog so the next F8 starts empty.
            DlgSearchItemPID.getInstance().Reset();
        } else if ((evt.getKeyChar() == '+' || evt.getKeyChar() == '-') && jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Satuan")) {
            // Data set events are turned off while the unit changes. The cursor row, the last
            // visited column and the selected grid column are saved first, then put back after
            // events are turned on again, so the cursor and selected cell end where the user
            // pressed the key.
            preqtrans.getDataSetDetail().enableDataSetEvents(false);
            int bookmark = preqtrans.getDataSetDetail(0).getRow();
            String cols = preqtrans.getDataSetDetail(0).getLastColumnVisited();
            int kol = jBdbTable1.getSelectedColumn();
            String itemid = preqtrans.getDataSetDetail(0).getString("ItemID");
            // Units are scrolled only for a valid item. A null from UnitScroll, for example at the
            // end of the unit list, leaves the unit as it was.
            if (ItemList.getInstance().isItemValid(itemid)) {
                String newunit = ItemList.getInstance().UnitScroll(itemid,
                        preqtrans.getDataSetDetail().getString("Unit"), evt.getKeyChar());
                if (newunit != null) {
                    preqtrans.getDataSetDetail(0).setString("Unit", newunit);
                }
            }
            preqtrans.getDataSetDetail().enableDataSetEvents(true);
            preqtrans.getDataSetDetail().goToRow(bookmark);
            preqtrans.getDataSetDetail().setLastColumnVisited(cols);
            jBdbTable1.setColumnSelectionInterval(kol, kol);
        } else if ((evt.getKeyChar() == '+' || evt.getKeyChar() == '-')
                && jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Gd") && Reg.getInstance().getValueBoolean("WH_PLUSMINUS")) {
            String cols = preqtrans.getDataSetDetail().getLastColumnVisited();
            int kol = jBdbTable1.getSelectedColumn();
            String newwhid = WhList.getInstance().whScroll(preqtrans.getDataSetDetail().getString("whid"), evt.getKeyChar());
            if (newwhid != null) {
                preqtrans.getDataSetDetail().setString("whid", newwhid);
            }
            preqtrans.getDataSetDetail().setLastColumnVisited(cols);
            jBdbTable1.setColumnSelectionInterval(kol, kol);
        } else if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            addNewRow();
            focusOnCol0();
        }
    }//GEN-LAST:event_jBdbTable1KeyPressed

    /**
     * When the grid and data set allow inserting and no new row is already being edited, Enter on
     * the last row appends a row and elsewhere it moves down. With 3 rows, the cursor on row 3
     * gives a new row 4, and on row 1 it moves to row 2. When inserting is not allowed, it only
     * moves down unless already on the last row.
     */
    public void addNewRow() {
        if (jBdbTable1.isEditable() && jBdbTable1.getDataSet() != null && jBdbTable1.getDataSet().isEnableInsert()
                && !jBdbTable1.getDataSet().isEditingNewRow() && jBdbTable1.getDataSet().isEditable()) {
            boolean readOnly = false;
            // Only a StorageDataSet can report read-only here. Any other data set type counts as
            // writable.
            if (jBdbTable1.getDataSet() instanceof com.borland.dx.dataset.StorageDataSet) {
                readOnly = ((com.borland.dx.dataset.StorageDataSet) jBdbTable1.getDataSet()).isReadOnly();
            }
            if (readOnly == false) {
                try {
                    if (jBdbTable1.getDataSet().atLast()) {
                        // Inserts after the current row, which is the last one, so the new row
                        // ends up at the end.
                        jBdbTable1.getDataSet().insertRow(false);
                    } else {
                        jBdbTable1.getDataSet().next();
                    }
                } catch (DataSetException ex) {
                    // An insert or move failure goes to the shared handler with the grid as
                    // context, instead of reaching the key listener.
                    BDBExceptionHandler.handleException(jBdbTable1.getDataSet(), jBdbTable1, ex);
                }
            }
        } else {
            // no row can be inserted here: just move to the next row
            if (!jBdbTable1.getDataSet().atLast()) {
                jBdbTable1.getDataSet().next();
            }

        }
    }

    /**
     * changeSelection with both flags false replaces the grid selection with the single cell in
     * column 0 of the selected row.
     */
    private void focusOnCol0() {
        jBdbTable1.changeSelection(
                jBdbTable1.getSelectedRow(),
                0,
                false,
                false);
        jBdbTable1.requestFocus();

    }

    /**
     * Reacts only to the "state" property. States 1 and 2 enable input, and initPanel(true) turns
     * Void on, which state 1 then turns off again along with print; refresh, delete and edit are
     * off in both. State 0 disables input, clears the status text and enables Edit when a number
     * is shown. The draft box is usable in state 1, or in state 2 only for a draft, and the
     * open/close button only in state 2.
     */
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("state")) {

            if (state.getState() == 1
                    || state.getState() == 2) {
                initPanel(true);
                if (state.getState() == 1) {
                    jBToolbar1.setEnableVoid(false);
                    jBToolbar1.setEnablePrint(false);
                }
                jBToolbar1.setEnableRefresh(false);
                jBToolbar1.setEnableDelete(false);
                jBToolbar1.setEnableEdit(false);
            } else {
                initPanel(false);
                jdbLabel1.setText("");
                if (jdbTextField1.getText().length() > 0) {
                    jBToolbar1.setEnableEdit(true);
                }
            }
            chkIsDraft.setEnabled(state.getState() == 1 || (state.getState() == 2
                    && preqtrans.getDataSetMaster().getBoolean("isDraft")));
            btnOpenClose.setEnabled(state.getState() == 2);
        }
    }

    /**
     * Passes the header's document date to the shared auth manager as the transaction date.
     */
    public void checkDateAccess() {
        BAuthMgr.getDefault().setTransDate(preqtrans.getDataSetMaster().getDate("preqdate"));
    }

    /**
     * Clears only the summary rows. The transaction's own rows are untouched.
     */
    private void emptyOtherDataSetRows() {
        rekap.getDataSet().emptyAllRows();
    }

    /**
     * Clears the transaction and the summary, creates a new header, then disables the two
     * open/close buttons. State 1 is set last, so propertyChange sees the fresh row. A failure is
     * reported and leaves the state as it was.
     */
    public void doNew() {
        try {
            ScreenManager.setCursorThinking(this);
            preqtrans.emptyAllRows();
            emptyOtherDataSetRows();
            preqtrans.New();
            jdbTextField1.requestFocus();
            refreshLabel();

            btnBukaPReq1.setEnabled(false);
            btnTutupPReq1.setEnabled(false);
            state.setState(1);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.new"), ex, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    public void doOpen() {
        // The factory's dialog for this form type is expected to be a DlgPReq. Any other type
        // would raise ClassCastException before anything is opened.
        DlgPReq dlg = (DlgPReq) AbstractDialogFactoryMgr.getFactory(DialogFactoryType.PREQ_DIALOG).getDialog(PReqForm.class);
        dlg.setVisible(true);
        // Cancelling the dialog gives a null or empty id, and OpenPReq then does nothing.
        String retval = dlg.getSelectedID();
        try {
            ScreenManager.setCursorThinking(this);
            OpenPReq(retval);
        } catch (Exception ex) {
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Reloads the document whose number is shown in the header field, then moves to state 2 and
     * refreshes the status label.
     */
    public void doEdit() {
        try {
            ScreenManager.setCursorThinking(this);
            preqtrans.LoadID(jdbTextField1.getText());
            state.setState(2);
            refreshLabel();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.edit"), ex, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Save needs a passing lock check first, then PReq_Validate. If any detail row lacks a request
     * date, the user must also confirm (YesNo returning 0). A failed lock check shows the
     * locktrans error, and a failed validation has already shown its own message.
     */
    public void doSave() {
        initLockTrans();
        if (preqtrans.checkIsLocked()) {
            if (PReq_Validate()) {
                if (preqtrans.isNullReqDate()) {
                    if (UIMgr.YesNo("Save Information", l.getMessageUI(null, "conf.emptyreqdate")) == 0) {
                        save();
                    }
                } else {
                    save();
                }
            }
        } else {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.locktrans"));
        }
    }

    /**
     * validateData runs before Save. An exception from either is reported and leaves the state
     * unchanged, so the user stays in edit mode with the data intact. Only a full success returns
     * to state 0.
     */
    private void save() {
        try {
            ScreenManager.setCursorThinking(this);
            preqtrans.validateData();
            preqtrans.Save();
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
            state.setState(0);
            refreshLabel();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Cancels pending changes, then returns to state 0. The state changes only if Cancel returns
     * normally.
     */
    public void doCancel() {
        try {
            ScreenManager.setCursorThinking(this);
            preqtrans.Cancel();
            state.setState(0);
        } catch (Exception ex) {
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Left empty. Delete is disabled in the constructor and in every state by propertyChange.
     */
    public void doDelete() {
    }

    /**
     * Void needs a passing lock check. After Void succeeds, the transaction rows are emptied and
     * state goes to 0. The summary rows are not cleared here.
     */
    public void doVoid() {
        initLockTrans();
        if (preqtrans.checkIsLocked()) {
            try {
                ScreenManager.setCursorThinking(this);
                preqtrans.Void();
                UIMgr.showMessageDialog(l.getMessageUI(null, "ok.void"), this);
                preqtrans.emptyAllRows();
                state.setState(0);
            } catch (Exception e) {
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.void"), e, logger);
            } finally {
                ScreenManager.setCursorDefault(this);
            }
        } else {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.locktrans"));
        }

    }

    /**
     * Left empty. Print is disabled in the constructor and again whenever state 1 is entered.
     */
    public void doPrint() {
    }

    public void doRefresh() {
    }

    /**
     * Decides how the frame closes. With detail rows present in state 1 or 2, Yes asks for
     * authorisation and then saves, No disposes and Cancel keeps the frame open. In every other
     * case, including state 0 or no detail rows, the frame is disposed. If authorisation returns
     * no id or the save does not complete, the frame stays open.
     */
    private void ExitForm() {
        if (preqtrans != null) {
            if (preqtrans.getDataSetDetail().getRowCount() > 0) {
                if (state.getState() == 1
                        || state.getState() == 2) {
                    int option = UIMgr.YesNoCancel(l.getMessageUI(null, "conf.exitform"));
                    if (option == JOptionPane.YES_OPTION) {
                        setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
                        // State 1 is authorised as "NEW" and state 2 as "UPD", checked against the
                        // header's document date.
                        String acstype = state.getState() == 1 ? "NEW" : "UPD";
                        DlgAuth dlgAuth = DlgAuth.getInstance();
                        dlgAuth.showAuth(l.getMessageUI(null, "obj.edit"), OBJID, acstype,
                                preqtrans.getDataSetMaster().getDate("preqdate"));
                        if (dlgAuth.getSelectedID() == null) {
                            return;
                        }
                        doSave();
                        if (state.getState() == 0) {
                            setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
                        }
                    } else if (option == JOptionPane.NO_OPTION) {
                        setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
                    } else if (option == JOptionPane.CANCEL_OPTION) {
                        setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
                    }
                } else {
                    setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
                }
            } else {
                setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
            }
        }
    }

    /**
     * Keeps the source of the first action event, cast to JCboWh, and uses it for every later
     * event. Its current key value becomes the transaction's last warehouse id. The first event's
     * source must be a JCboWh, or the cast fails.
     */
    public void actionPerformed(ActionEvent e) {
        if (whCellEditor == null) {
            whCellEditor = (JCboWh) e.getSource();
        }
        if (whCellEditor != null) {
            preqtrans.setLastWHID(whCellEditor.getKeyValue());
        }
    }

    /**
     * Init terjemahan
     */
    private void initLang() {
        // Replaces the placeholder texts from initComponents with resources keyed by widget name.
        // It must run after initComponents has created those widgets.
        setTitle(getResourcesUI("title"));

        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jTabbedPane1.setTitleAt(0, getResourcesUI("jScrollPane2.TabTitle"));
        jTabbedPane1.setTitleAt(1, getResourcesUI("tabRekap.TabTitle"));

        jButton3.setText(getResourcesUI("jButton3.text"));

        btnBukaPReq1.setText(getResourcesUI("btnBukaPReq1.text"));
        btnBukaPReq1.setToolTipText(getResourcesUI("btnBukaPReq1.toolTipText"));
        btnTutupPReq1.setText(getResourcesUI("btnTutupPReq1.text"));
        btnTutupPReq1.setToolTipText(getResourcesUI("btnTutupPReq1.toolTipText"));

        chkIsDraft.setText(getResourcesUI("chkIsDraft.text"));
        chkIsDraft.setToolTipText(getResourcesUI("chkIsDraft.toolTipText"));
    }

    /**
     * UI texts are looked up by this class and key. getResourcesBL and getResourcesLib do the same
     * against the other two resource groups.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    private void initListener() {
        // Listens only for the "state" property, so other changes on the BdbState do not reach
        // propertyChange.
        state.addPropertyChangeListener("state", this);
    }

    /**
     * Lets other code set the mode directly. The change goes through the same BdbState, so
     * propertyChange updates the screen exactly as for the internal transitions.
     */
    public void setTransState(int state) {
        this.state.setState(state);
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.galdenix.bee.ui.myswing.BtnBukaPReq btnBukaPReq1;
    /**
     * Supplies the close icon that refreshLabel puts on btnOpenClose for active documents.
     */
    private com.galdenix.bee.ui.myswing.BtnTutupPReq btnTutupPReq1;
    private com.borland.dbswing.JdbCheckBox chkIsDraft;
    private com.galdenix.lib.dbswing.JBDatePicker jBDatePicker1;
    private com.galdenix.lib.dbswing.JBStatusbar jBStatusbar1;
    private com.galdenix.lib.dbswing.JBToolbar jBToolbar1;
    private com.galdenix.lib.dbswing.JBdbTable jBdbTable1;
    private com.galdenix.lib.dbswing.JBdbTable jBdbTable4;
    private javax.swing.JButton jButton3;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private com.galdenix.bee.ui.myswing.JNoteBranch jNoteBranch1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel17;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane7;
    private javax.swing.JTabbedPane jTabbedPane1;
    private com.borland.dbswing.JdbLabel jdbLabel1;
    private com.borland.dbswing.JdbTextField jdbTextField1;
    private com.galdenix.bee.ui.myswing.PikEmp pikEmp1;
    private javax.swing.JPanel tabRekap;
    // End of variables declaration//GEN-END:variables

    public void doEdit(String retval) {
        // Behaves the same as OpenPReq: a non-empty number is loaded, the grid gets focus, the
        // status label is refreshed and state becomes 2. A null or empty number does nothing.
        if (retval != null && retval.length() > 0) {
            try {
                ScreenManager.setCursorThinking(this);
                preqtrans.LoadID(retval);
                jBdbTable1.requestFocus();
                refreshLabel();
                state.setState(2);
            } catch (Exception ex) {
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.open"), ex, logger);
            } finally {
                ScreenManager.setCursorDefault(this);
            }
        }
    }

    /**
     * Returns this frame itself, so callers working through the form interface can place or show
     * it as an internal frame.
     */
    public javax.swing.JInternalFrame getFormComponent() {
        return this;
    }
}
