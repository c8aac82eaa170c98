/*
 * Shows a list of point-exchange records (chgitem rows joined to bp for the customer name),
 * filtered by a customer picker and a date period. From this list the cashier can open, reprint or
 * void a record. getInstance hands out one shared dialog, and setParent must supply the owning
 * transaction panel before any button is used, because OK, void and reprint all call into it.
 * Showing the dialog queues Refresh, which rebuilds the query and points the static DataSetView
 * that the table reads at the new rows. Every shortcut, mouse and key handler ends in a button
 * doClick, so all paths share doOK, doVoid, doReprint or doCancel.
 */
package com.galdenix.bee.poincore.dlg;

import com.galdenix.bee.bl.LocalSetting;
import com.galdenix.bee.poincore.bl.ChgItemTrans;
import com.galdenix.bee.poincore.ui.PnlTransAbstract;
import com.galdenix.bee.ui.DlgConfirm;
import com.galdenix.bee.bl.exception.DlgError;
import com.galdenix.bee.ui.DlgErrorDetail;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.CustomColor;
import com.galdenix.bee.ui.myswing.PikCustPOS;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.BPOSBtn;
import com.galdenix.lib.dbswing.BPOSTable;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPeriodePOS;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.GroupLayout;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.openide.util.NbBundle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgChgItem extends JBDialog {

    private static final Logger LOGGER = LoggerFactory.getLogger(DlgChgItem.class);
    /**
     * Lazily created by getInstance. The constructor is public, so other instances can still be
     * made directly.
     */
    private static DlgChgItem singleton;
    /**
     * Replaced by a new QueryDataSet on every load. The instance created here is never opened and
     * only fills the field until the first load.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Static, so every DlgChgItem shares it. The table is bound to it once in initComponents, and
     * each load swaps its storage to the newest query instead of rebinding the table.
     */
    private static final DataSetView dsv = new DataSetView();
    /**
     * Null until setParent is called. doOK, doVoid and doReprint dereference it without a null
     * check.
     */
    private PnlTransAbstract parent;
    private BPOSTable bPOSTable1;
    private BPOSBtn btnPOSCancel;
    private BPOSBtn btnPosOK;
    private BPOSBtn btnReprint;
    private BPOSBtn btnVoid;
    private JBPeriodePOS jBPeriodePOS1;
    private JLabel jLabelCust;
    private JLabel jLabelPeriode;
    private JPanel jPanel1;
    private JScrollPane jScrollPane3;
    private JLabel lblRefresh;
    private PikCustPOS pikCustPOS1;

    public DlgChgItem() {
        super(ScreenManager.getParent(),"Daftar Tukar Poin" );
        init();
    }

    /**
     * Synchronized only around the null check and creation, so concurrent first calls still yield
     * a single instance.
     */
    public static synchronized DlgChgItem getInstance() {
        if (singleton == null) {
            singleton = new DlgChgItem();
        }
        return singleton;
    }

    /**
     * initComponents must run first because the later steps use the components it creates.
     * initTextComponents then overwrites the bundle texts that initComponents set.
     */
    private void init() {
        initComponents();
        initForm();
        initKeystroke();
        initTextComponents();
        UIMgr.setPeriode(jBPeriodePOS1, 0);
        ScreenManager.setCenter(this);
    }

    private void initForm(){
        // Switches off the dialog's own escape handling, leaving ESC to the Cancel binding added
        // in initKeystroke.
        setEscapeEnabled(false);
    }

    private void initKeystroke(){
        // Each action only clicks a button, so a shortcut runs exactly the same listener and
        // checks as a mouse press.
        Action actReprint = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btnReprint.doClick();
            }
        };
        Action actSave = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btnPosOK.doClick();
            }
        };
        Action actCancel = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btnPOSCancel.doClick();
            }
        };
        Action actF1 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                focusPeriode();
            }
        };
        Action actF2 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                pikCustPOS1.requestFocus();
            }
        };
        Action actF5 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Refresh();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW bindings on the root pane fire whichever child holds focus,
        // including the table and the pickers.
        InputMap inputMap = getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        ActionMap actionMap = getRootPane().getActionMap();

        // Tambahkan key F5
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        actionMap.put("F5", actF5);
        // Tambahkan key F10
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0), "F10");
        actionMap.put("F10", actReprint);
        // Tambahkan key F12
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "F12");
        actionMap.put("F12", actSave);
        // Tambahkan key f1
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), "F1");
        actionMap.put("F1", actF1);
        // Tambahkan key f2
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0), "F2");
        actionMap.put("F2", actF2);
        // Tambahkan key ESC
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESC");
        actionMap.put("ESC", actCancel);
    }

    private void initTextComponents() {
        //labels
        jLabelCust.setText(CustomColor.getCustomTextColor("Customer", "(F2)"));
        jLabelPeriode.setText(CustomColor.getCustomTextColor("Tanggal", "(F1)"));
        lblRefresh.setText(CustomColor.getCustomTextColor4("REFRESH", "(F5)"));
        //button
        new CustomColor().setdefaultButton(btnPosOK, true);
        new CustomColor().setdefaultButton(btnPOSCancel, false);
        btnPosOK.setText(CustomColor.getCustomTextColor3("OK", "(F12)"));
        btnPOSCancel.setText(CustomColor.getCustomTextColor("CANCEL", "(ESC)"));
        new CustomColor().setdefaultButton(btnReprint, false);
        new CustomColor().setdefaultButton(btnVoid, false);
        btnReprint.setText(CustomColor.getCustomTextColor("REPRINT", "(F10)"));
        btnVoid.setText(CustomColor.getCustomTextColor("VOID", "(CTRL+DEL)"));
    }

    /**
     * Runs the whole reload. It builds the SQL, adds the customer and period conditions through
     * JBSQL, opens a fresh QueryDataSet, configures its columns, then re-points dsv at the new
     * storage.
     */
    private void load() {
        StringBuffer sql = new StringBuffer();
        StringBuffer filter = new StringBuffer();
        if (qds.isOpen()) {
            qds.close();
        }
        qds = new QueryDataSet();
        sql.append("SELECT chgitemno, chgitemdate, bpname, totalpoin, possesno FROM chgitem c LEFT jOIN bp ON c.bpid=bp.bpid");
        // Both filter helpers write into the same buffer, and setWHERE then attaches whatever
        // conditions they produced to the SELECT.
        JBSQL.ANDFilterPicker(filter, "c.bpid", pikCustPOS1);
        JBSQL.ANDFilterPeriode(filter, "c.chgitemdate", jBPeriodePOS1);
        JBSQL.setWHERE(sql, filter);
        // Newest date first, and within one date the highest number first, so the latest exchange
        // sits at the top row.
        JBSQL.setORDERBY(sql, "c.chgitemdate desc, c.chgitemno desc");
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setMetaDataUpdate(MetaDataUpdate.NONE);
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sql.toString()));
        qds.open();
        // Marks chgitemno as the row identifier of the result set.
        qds.setRowId("chgitemno", true);
        // Column captions and visibility are set before dsv is attached, so the table already sees
        // the configured columns when the view reopens.
        initTable();
        // dsv may still be open on the previous query's storage. It is closed before its storage
        // is changed and then reopened on the new rows.
        if (dsv.isOpen()) {
            dsv.close();
        }

        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }
    
    /**
     * Makes every column read-only and hidden first, then reveals only the four display columns
     * with captions. Any extra column in the query therefore stays hidden unless it is listed
     * here.
     */
    private void initTable() {
        for (int i = 0; i < qds.getColumnCount(); i++) {
            qds.getColumn(i).setEditable(false);
            qds.getColumn(i).setVisible(0);
        }
        Column col = qds.getColumn("chgitemno");
        col.setCaption("No. Tukar Poin");
        col.setWidth(10);
        col.setVisible(1);
        col = qds.getColumn("chgitemdate");
        col.setCaption("Tanggal");
        col.setWidth(8);
        col.setVisible(1);
        col = qds.getColumn("bpname");
        col.setCaption("Nama Customer");
        col.setWidth(15);
        col.setVisible(1);
        col = qds.getColumn("totalpoin");
        col.setCaption("Total Poin");
        col.setWidth(8);
        col.setVisible(1);
        // possesno stays loaded but hidden because doOK and doVoid read it from dsv to pass to
        // validateTrans.
        col = qds.getColumn("possesno");
        col.setVisible(0);
    }
    
    /**
     * Enables request focus first, then asks for focus both ways so the period field takes it when
     * F1 is pressed.
     */
    private void focusPeriode() {
        jBPeriodePOS1.setRequestFocusEnabled(true);
        jBPeriodePOS1.requestFocus();
        jBPeriodePOS1.requestFocusInWindow();
    }
    
    /**
     * Any load failure is shown in a detail dialog instead of propagating. The finally block
     * restores the cursor on both success and failure.
     */
    private void Refresh(){
        try {
            ScreenManager.setCursorThinking(this);
            load();
            // Focus moves to the table so Enter, Ctrl+Delete and the arrow keys act on the list
            // right after a reload.
            bPOSTable1.requestFocus();
            bPOSTable1.requestFocusInWindow();
        } catch (Exception e) {
            showError("Error Load Data", e);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }
    
    /**
     * A null or empty chgitemno only shows a message. Otherwise the record is reloaded by number
     * and printed through the parent, and only after the print returns is OK() called. Unlike void
     * and OK, reprint does not run validateTrans, so closed or collected sessions can still be
     * reprinted. If the parent denies reprint access, nothing happens.
     */
    private void doReprint() {
        if (dsv.getString("chgitemno") == null
                || dsv.getString("chgitemno").equalsIgnoreCase("")) {
            showMessage("Kesalahan data kosong!");
        } else {
            if (parent.isAccessRePrintAllowed()) {
                try {
                    ChgItemTrans trans = new ChgItemTrans();
                    trans.LoadID(dsv.getString("chgitemno"));
                    // The inner catch covers printing and OK(), and the outer catch covers loading
                    // the transaction; both report the same message.
                    try {
                        parent.Print(trans, true);
                        OK();
                    } catch (Exception ex) {
                        showError("Gagal Print !", ex);
                    }
                } catch (Exception ex) {
                    showError("Gagal Print !", ex);
                }
            }
        }
    }
    
    // Rejects a transaction whose POS session is already collected, closed, or owned by another cashier
    private void validateTrans(String possesno) throws Exception{
        // A null or empty possesno skips every check, so a row with no session always passes. For
        // example, possesno "" throws nothing, while a non-empty value whose session has iscollect
        // true throws at the first check.
        if(possesno != null && possesno.length() > 0){
            QueryDataSet qds = new QueryDataSet();
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT possesno, posid, endtime, iscollect FROM posses");
            StringBuffer filter = new StringBuffer();
            JBSQL.ANDFilter(filter, "possesno = " +  BHelp.QuoteSingle(possesno));
            JBSQL.setWHERE(sql, filter);
            if (qds.isOpen()) {
                qds.close();
            }
            qds.setMetaDataUpdate(MetaDataUpdate.NONE);
            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
            qds.open();
            try {
            // The checks run on the current row of the posses query, in a fixed order: collected,
            // then closed (endtime set), then cashier. The first failure decides the message.
            if(qds.getBoolean("iscollect")){
                throw new Exception("Tukar poin sudah disetor!");
            }
            if(!qds.isNull("endtime")){
                throw new Exception("Tukar poin sudah ditutup kasir!");
            }
            // The cashier check applies only when the local "kasir" setting is non-empty, and it
            // uses exact, case-sensitive equality against posid.
            String kasir = LocalSetting.getInstance().getString("kasir");
            if(kasir != null && kasir.length() > 0){
                if(!kasir.equals(qds.getString("posid"))){
                    throw new Exception("Kasir Tukar Poin tidak sama!");
                }
            }
            } finally {
                qds.close();
            }
        }
    }
    
    /**
     * Steps run in order: empty check, session validation, void access, load by number, isEdit,
     * confirmation, Void, then a success message and Refresh. A denied access or an isEdit of
     * false ends silently with no message. Any exception thrown along the way, including one from
     * validateTrans, is shown as a single error.
     */
    private void doVoid() {
        try {
            if (dsv.getString("chgitemno") == null
                    || dsv.getString("chgitemno").equalsIgnoreCase("")) {
                showMessage("Kesalahan data kosong!");
            } else {
                validateTrans(dsv.getString("possesno"));
                if (parent.isAccessVoidAllowed()) {
                    String trxno = dsv.getString("chgitemno");
                    ChgItemTrans trans = new ChgItemTrans();
                    trans.LoadID(dsv.getString("chgitemno"));
                    if (trans.isEdit()) {
                        // trxno is read before the confirmation so the question names the record
                        // being voided.
                        DlgConfirm dlg = new DlgConfirm("Yakin hapus #" + trxno + " ?", 16);
                        if (dlg.isConfirmation()) {
                            trans.Void();
                            showMessage("Data berhasil dihapus");
                            // Reloads the list so the voided record's change is reflected straight
                            // away.
                            Refresh();
                        }
                    }
                }
            }
        } catch (Exception e) {
            showError("Gagal Void !", e);
        }
    }
    
    /**
     * Validates the row's session, then looks at the parent's current transaction detail to decide
     * whether to ask first. A detail whose current itemid is "" with at most one row counts as
     * empty, and the record is selected directly. For example, one blank row goes straight
     * through, while two rows, or an itemid of null (equalsIgnoreCase(null) is false), lead to the
     * confirmation. setSelectedID stores the chosen number before super.OK closes the dialog.
     */
    private void doOK() {
        try {
            if (dsv.getString("chgitemno") == null
                    || dsv.getString("chgitemno").equalsIgnoreCase("")) {
                showMessage("Kesalahan data kosong!");
            } else {
                validateTrans(dsv.getString("possesno"));
                BTrans trans = parent.getTrans();
                DataSet ds = trans.getDataSetDetail();
                if ("".equalsIgnoreCase(ds.getString("itemid"))&&ds.getRowCount()<=1) {
                    setSelectedID(dsv.getString("chgitemno"));
                    super.OK();
                } else {
                    // Declining the confirmation leaves the dialog open with nothing selected.
                    DlgConfirm dlg = new DlgConfirm("Masih ada data Tukar Poin, buka transaksi ?", 14);
                    if (dlg.isConfirmation()) {
                        setSelectedID(dsv.getString("chgitemno"));
                        super.OK();
                    }
                }
            }
        } catch (Exception e) {
            showError("Gagal Void !", e);
        }
    }
    
    /**
     * Cancel is inherited from JBDialog; this dialog adds nothing before it.
     */
    private void doCancel() {
        Cancel();
    }
    
    /**
     * Sends the message, the exception detail text and this class's logger to DlgErrorDetail so
     * the failure can also be logged.
     */
    private void showError(String msg, Exception ex) {
        new DlgErrorDetail(msg, BHelp.getExceptionDetail(ex), LOGGER);
    }

    private void showError(String msg) {
        new DlgError(msg);
    }

    /**
     * Plain notices use the same DlgError dialog as errors, so they look alike to the user.
     */
    private void showMessage(String msg) {
        new DlgError(msg);
    }
    
    /**
     * Must be called before the dialog is shown and used, since the OK, void and reprint paths all
     * call methods on this panel.
     */
    public void setParent(PnlTransAbstract parent) {
        this.parent = parent;
    }

    /**
     * On show, it clears any earlier selection and centres the dialog. Refresh is posted with
     * invokeLater so the reload runs on the event thread after this call, which for a modal dialog
     * happens while it is already on screen. Hiding does not clear the loaded rows.
     */
    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            resetSelection();
            ScreenManager.setCenter(this);
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    Refresh();
                }
            });
        }
        super.setVisible(visible);
    }
    
    /**
     * Builds and lays out the widgets: the period and customer filters at the top, the list in the
     * middle, and the REFRESH label with the action buttons along the bottom. Texts set here come
     * from the resource bundle and are later replaced in initTextComponents.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPanel1 = new JPanel();
        jScrollPane3 = new JScrollPane();
        bPOSTable1 = new BPOSTable();
        btnPOSCancel = new BPOSBtn();
        btnPosOK = new BPOSBtn();
        btnVoid = new BPOSBtn();
        btnReprint = new BPOSBtn();
        lblRefresh = new JLabel();
        jLabelPeriode = new JLabel();
        jBPeriodePOS1 = new JBPeriodePOS();
        jLabelCust = new JLabel();
        pikCustPOS1 = new PikCustPOS();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel1.setBackground(new Color(255, 255, 255));

        new CustomColor().setDefaultBA(bPOSTable1);
        bPOSTable1.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // The table is bound to the shared static view, before any load, so until the first
        // Refresh it shows whatever rows dsv last held.
        bPOSTable1.setDataSet(dsv);
        bPOSTable1.setEditable(false);
        // A double-click is handled in bPOSTable1MouseClicked and acts like pressing OK.
        bPOSTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                bPOSTable1MouseClicked(evt);
            }
        });
        bPOSTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                bPOSTable1KeyPressed(evt);
            }
        });
        jScrollPane3.setViewportView(bPOSTable1);

        btnPOSCancel.setText(org.openide.util.NbBundle.getMessage(DlgChgItem.class, "DlgChgItem.btnPOSCancel.text")); // NOI18N
        btnPOSCancel.setFont(new Font("Dialog", 1, 14)); // NOI18N
        btnPOSCancel.setPressedColor(CustomColor.getColorPressed());
        btnPOSCancel.setRollOverColor(CustomColor.getColorRollover());
        btnPOSCancel.setRolloverEnabled(true);
        btnPOSCancel.setRoundBorderColor(CustomColor.getColorRounded());
        btnPOSCancel.setRoundedCorner(true);
        btnPOSCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPOSCancelActionPerformed(evt);
            }
        });

        btnPosOK.setText(org.openide.util.NbBundle.getMessage(DlgChgItem.class, "DlgChgItem.btnPosOK.text")); // NOI18N
        btnPosOK.setDefaultColor(CustomColor.getColorFFA300());
        btnPosOK.setFont(new Font("Dialog", 1, 14)); // NOI18N
        btnPosOK.setPressedColor(CustomColor.getColorPressed());
        btnPosOK.setRollOverColor(CustomColor.getColorRollover());
        btnPosOK.setRolloverEnabled(true);
        btnPosOK.setRoundBorderColor(CustomColor.getColorRounded());
        btnPosOK.setRoundedCorner(true);
        btnPosOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPosOKActionPerformed(evt);
            }
        });

        btnVoid.setText(org.openide.util.NbBundle.getMessage(DlgChgItem.class, "DlgChgItem.btnVoid.text")); // NOI18N
        btnVoid.setFont(new Font("Dialog", 1, 14)); // NOI18N
        btnVoid.setPressedColor(CustomColor.getColorPressed());
        btnVoid.setRollOverColor(CustomColor.getColorRollover());
        btnVoid.setRolloverEnabled(true);
        btnVoid.setRoundBorderColor(CustomColor.getColorRounded());
        btnVoid.setRoundedCorner(true);
        btnVoid.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnVoidActionPerformed(evt);
            }
        });

        btnReprint.setText(org.openide.util.NbBundle.getMessage(DlgChgItem.class, "DlgChgItem.btnReprint.text")); // NOI18N
        btnReprint.setFont(new Font("Dialog", 1, 14)); // NOI18N
        btnReprint.setPressedColor(CustomColor.getColorPressed());
        btnReprint.setRollOverColor(CustomColor.getColorRollover());
        btnReprint.setRolloverEnabled(true);
        btnReprint.setRoundBorderColor(CustomColor.getColorRounded());
        btnReprint.setRoundedCorner(true);
        btnReprint.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnReprintActionPerformed(evt);
            }
        });

        lblRefresh.setFont(new Font("Dialog", 1, 14)); // NOI18N
        lblRefresh.setText(org.openide.util.NbBundle.getMessage(DlgChgItem.class, "DlgChgItem.lblRefresh.text")); // NOI18N

        jLabelPeriode.setFont(CustomColor.getFontDefault());
        jLabelPeriode.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelPeriode.setText(org.openide.util.NbBundle.getMessage(DlgChgItem.class, "DlgChgItem.jLabelPeriode.text")); // NOI18N

        jBPeriodePOS1.setOpaque(false);

        jLabelCust.setFont(CustomColor.getFontDefault());
        jLabelCust.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelCust.setText(org.openide.util.NbBundle.getMessage(DlgChgItem.class, "DlgChgItem.jLabelCust.text")); // NOI18N

        pikCustPOS1.setOpaque(false);
        // Choosing a customer triggers Refresh, so the list reloads as soon as the picker fires.
        pikCustPOS1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pikCustPOS1ActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Horizontally, labels sit right-aligned beside their fields, the buttons share one row
        // with fixed 140-wide slots, and the scroll pane spans the full width between container
        // gaps.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelCust, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jLabelPeriode, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jBPeriodePOS1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikCustPOS1, GroupLayout.PREFERRED_SIZE, 711, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(lblRefresh, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(btnVoid, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(btnReprint, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                .addGap(55, 55, 55)
                .addComponent(btnPOSCancel, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnPosOK, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10))
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jScrollPane3)
                    .addContainerGap()))
        );
        // Vertically, the filters stack at the top and the buttons at the bottom, with a
        // stretchable gap between them. The scroll pane is placed separately at a fixed 108 offset
        // and 310 height.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jBPeriodePOS1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabelPeriode, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(pikCustPOS1, GroupLayout.DEFAULT_SIZE, 34, Short.MAX_VALUE)
                    .addComponent(jLabelCust, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 348, Short.MAX_VALUE)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(btnVoid, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnReprint, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                        .addComponent(lblRefresh))
                    .addComponent(btnPosOK, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnPOSCancel, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addGap(108, 108, 108)
                    .addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, 310, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(62, Short.MAX_VALUE)))
        );

        // The content pane holds only jPanel1, which stretches to fill the dialog in both
        // directions.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pack();
    }

    /**
     * A click count of 2 is required, so a single click only moves the selection.
     */
    private void bPOSTable1MouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            btnPosOK.doClick();
        }
    }

    /**
     * Enter opens and Ctrl+Delete voids, but only while the table has keyboard focus, since these
     * come from a KeyListener rather than the root pane bindings.
     */
    private void bPOSTable1KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            btnPosOK.doClick();
        } else if (evt.isControlDown() && evt.getKeyCode() == KeyEvent.VK_DELETE) {
            btnVoid.doClick();
        }
    }

    /**
     * Button handlers only forward to the do methods, which keeps the click, shortcut and table
     * paths on one code path.
     */
    private void btnPOSCancelActionPerformed(ActionEvent evt) {
        doCancel();
    }

    private void btnPosOKActionPerformed(ActionEvent evt) {
        doOK();
    }

    private void btnVoidActionPerformed(ActionEvent evt) {
        doVoid();
    }

    private void btnReprintActionPerformed(ActionEvent evt) {
        doReprint();
    }

    /**
     * Fired by the customer picker; reloads the list for the new customer.
     */
    private void pikCustPOS1ActionPerformed(ActionEvent evt) {
        Refresh();
    }

}
