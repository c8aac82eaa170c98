/*
 * Lists cret records from the database in a read-only table so the user can pick one, and hands
 * back the picked row's number, total and currency id to the caller. getInstance keeps one shared
 * dialog. Callers set the mode and optional customer, term type, contra and _xt values, then show
 * it. setVisible or setMode call Load, which runs Refresh to build a SQL query from the filter
 * widgets and binds the result to the table through a DataSetView. Double-click, Enter or OK copy
 * the current row into subTotal and crcid and close the dialog; F1 searches by number. The toolbar
 * can reload the list, or close the dialog and open a new-entry form in the same mode.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.CRet;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.abstraction.CRetForm;
import com.galdenix.bee.ui.factory.form.CRetFormFactory;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCanvas;
import com.galdenix.bee.ui.myswing.JCboContraStatus;
import com.galdenix.bee.ui.myswing.JCboIsDraft;
import com.galdenix.bee.ui.myswing.JCboTermType;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgCRet extends JBDialog implements InstanceObserver, ResourceGetter {
    private static final Logger logger = LoggerFactory.getLogger(DlgCRet.class);
    /**
     * Shared instance built lazily by getInstance and dropped by doUpdate, so filter values and
     * results left by one caller are still there for the next caller until it is rebuilt.
     */
    private static DlgCRet singleton = null;
    /**
     * Holds the rows returned by the last Refresh; it is closed and given a new query on every
     * reload.
     */
    private final QueryDataSet qds = new QueryDataSet();
    /**
     * The table is bound to this view rather than to qds, and Refresh points it at the storage of
     * qds again after each reopen.
     */
    private final DataSetView dsv = new DataSetView();
    /**
     * Extra SQL condition for a single load: Load stores it, Refresh appends it to the WHERE
     * clause, and Refresh then sets it back to null so later reloads do not reuse it.
     */
    private String strLoad = null;
    private String custId;
    private String dnType;
    private String contra;
    /**
     * Number typed after F1; while it is non-null Refresh adds a case-insensitive LIKE on
     * cret.cretno. The F1 handler sets it back to null right after its load.
     */
    private String CretNo = null;
    /**
     * Total of the row picked last, exposed by getSubTotal; it stays zero until a row is picked.
     */
    private BigDecimal subTotal = BigDecimal.valueOf(0);
    /**
     * Currency id of the row picked last, read from the hidden crcid column; it stays null until a
     * row is picked.
     */
    private String crcid = null;
    /**
     * Value compared with cret._xt in every query; it is false unless setXT changes it.
     */
    private boolean xt = false;
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Object id passed to the toolbar together with the auth manager; setMode chooses it from the
     * two constants below.
     */
    private String OBJID;
    public static final String MODE_CONS = "CONS";
    public static final String MODE_KCONS = "K_CONS";
    private final String OBJID_K_CONS = "825104";
    private final String OBJID_CONS = "835104";
    /**
     * Current mode, either MODE_CONS or MODE_K_CONS. It controls the title, the canvas filter
     * widgets and the canvasid condition in Refresh; while it is null, Refresh adds no canvasid
     * condition at all.
     */
    private String mode;

    public DlgCRet() {
        super(ScreenManager.getParent(), "Retur Konsinyasi");
        init();
    }

    /**
     * Synchronized so that two callers cannot create two dialogs. The new dialog is registered
     * with InstanceMgr so that its doUpdate can later clear the shared instance.
     */
    public static synchronized DlgCRet getInstance() {
        if (singleton == null) {
            singleton = new DlgCRet();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    /**
     * Switches the dialog between the two modes and reapplies the mode's toolbar object id, canvas
     * widgets and texts. It must be called before the dialog is shown so that the first load
     * already filters on canvasid.
     */
    public void setMode(String mode) {
        boolean doLoad = false;
        // Without auto-refresh on show, reload here when the mode changes
        if (!Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_TRN") && (this.mode != null && !this.mode.equals(mode) || this.mode == null)) {
            doLoad = true;
        }
        this.mode = mode;
        // A value other than the two constants leaves OBJID and the canvas widgets as the previous
        // mode left them.
        if (mode.equals(MODE_CONS)) {
            OBJID = OBJID_CONS;
            setVisibleCanvas(false);
        } else if (mode.equals(MODE_KCONS)) {
            OBJID = OBJID_K_CONS;
            setVisibleCanvas(true);
        }
        jBToolbarDialog1.setObjid(OBJID);
        // The toolbar receives the default auth manager along with the object id.
        jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
        // Titles depend on the mode, so the texts are read again each time the mode changes.
        initLang();
        if (doLoad) {
            Load(null);
        }
    }

    /**
     * The canvas label and combo are shown only in K_CONS mode. Refresh reads the combo only in
     * that mode, so a value left in a hidden combo has no effect.
     */
    private void setVisibleCanvas(boolean visible) {
        jLabel19.setVisible(visible);
        jCboCanvas1.setVisible(visible);
    }

    private void initForm() {
        TableUtil.setReadOnlyTable(jBdbTable1, true);
    }

    private void initPeriode() {
        // Puts the period picker back to the default range that UIMgr supplies; the F1 search
        // calls this after clearing the period.
        UIMgr.setPeriode(jBOSPeriode1, 0);
    }

    /**
     * An empty start and end date should let the period filter match every date, which the F1
     * number search relies on.
     */
    private void resetPeriode() {
        jBOSPeriode1.setStartDate(null);
        jBOSPeriode1.setEndDate(null);
    }

    /**
     * Builds and runs the list query, and every load goes through here. The SELECT puts cretno
     * first, so column 0 of dsv is the record number that the selection handlers pass to
     * setSelectedID. The join with cretd gives one row per detail line, and DISTINCT folds them
     * back to one row per return. Branch and currency use LEFT JOIN so records without them still
     * show.
     */
    private void Refresh() throws Exception {
        StringBuffer sql = new StringBuffer(
                "SELECT DISTINCT cret.cretno, cret.cretdate, bp.bpname, crc.crcsymbol, total, cret.iscontra, cret.isdraft, cret.crcid, br.branchname FROM cret "
                + "JOIN bp on cret.custid=bp.bpid JOIN cretd d ON d.cretno=cret.cretno LEFT JOIN branch br ON cret.branchid=br.branchid LEFT JOIN crc ON cret.crcid=crc.crcid ");

        StringBuffer filter = new StringBuffer();
        // Each widget only adds a condition when it has a value; a null key value means no filter
        // on that field.
        if (CretNo != null) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("cret.cretno", CretNo));
        }
        JBSQL.ANDFilterPeriode(filter, "cretdate", jBOSPeriode1);
        JBSQL.ANDFilterPicker(filter, "cret.custid", pikCust1);
        if (jCboIsDraft1.getKeyValue() != null) {
            JBSQL.ANDFilter(filter, "cret.isdraft=" + jCboIsDraft1.getKeyValue());
        }
        if (jCboContraStatus1.getKeyValue() != null) {
            // Any key other than Y, in any case, counts as not contra. Example: "y" adds
            // iscontra=true and "N" adds iscontra=false.
            if (jCboContraStatus1.getKeyValue().equalsIgnoreCase("Y")) {
                JBSQL.ANDFilter(filter, "iscontra=true");
            } else {
                JBSQL.ANDFilter(filter, "iscontra=false");
            }
        }
        if (jCboTermType1.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "termtype", jCboTermType1);
        }
        if (jCboBranch1.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "cret.branchid", jCboBranch1);
        }
        // Always added, so the list only shows records whose _xt matches the current xt flag.
        JBSQL.ANDFilter(filter, "cret._xt=" + xt);
        if (strLoad != null && strLoad.length() > 0) {
            JBSQL.ANDFilter(filter, strLoad);
        }
        // CONS lists only records with no canvas. K_CONS lists only records that have one,
        // narrowed further to the chosen canvas when the combo has a value.
        if (mode != null && mode.equals(MODE_CONS)) {
            JBSQL.ANDFilter(filter, "cret.canvasid is null");
        } else if (mode != null && mode.equals(MODE_KCONS)) {
            JBSQL.ANDFilter(filter, "cret.canvasid is not null");
            if (jCboCanvas1.getKeyValue() != null) {
                JBSQL.ANDFilterCombo(filter, "cret.canvasid", jCboCanvas1);
            }
        }
        // The filters are collected first and written as one WHERE clause. Results are sorted
        // newest number first, and on equal numbers newest date first.
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "cret.cretno desc, cret.cretdate desc");

        // The query of an open dataset is not replaced, so it is closed before the new query is
        // set.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        // Captions and widths can only be set once the columns exist, which is after open.
        initTable();
        // Cleared only after a successful open, so the one-shot filter from Load does not apply to
        // later reloads.
        strLoad = null;
        if (dsv.isOpen()) {
            dsv.close();
        }
        // The view is rebound after every reopen so the table shows the new storage.
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * All columns are made read-only and given localized captions and widths. crcid stays in the
     * data but is hidden, because the selection handlers still read it.
     */
    private void initTable() {
        for (int i = 0; i < qds.getColumnCount(); i++) {
            qds.getColumn(i).setEditable(false);
        }
        qds.getColumn("cretno").setCaption(l.getMessageBL(CRet.class, "col.cretno"));
        qds.getColumn("cretno").setWidth(10);
        qds.getColumn("cretdate").setCaption(l.getMessageBL(CRet.class, "col.cretdate"));
        qds.getColumn("cretdate").setWidth(10);
        qds.getColumn("bpname").setCaption(l.getMessageBL(CRet.class, "col.bpname"));
        qds.getColumn("bpname").setWidth(12);
        qds.getColumn("total").setCaption(l.getMessageBL(CRet.class, "col.total"));
        qds.getColumn("total").setWidth(10);
        qds.getColumn("iscontra").setCaption(l.getMessageBL(CRet.class, "col.iscontra"));
        qds.getColumn("iscontra").setWidth(5);
        qds.getColumn("isdraft").setCaption(l.getMessageBL(CRet.class, "col.isdraft"));
        qds.getColumn("isdraft").setWidth(6);
        qds.getColumn("cretdate").setFormatter(UIMgr.getDateYMD());

        // Runs after the captions above; the branchname caption and width set below come after it.
        UIMgr.setBrowseUICaption(qds);
        qds.getColumn("branchname").setWidth(7);
        qds.getColumn("branchname").setCaption(l.getMessageBL(CRet.class, "col.branchid"));
        qds.getColumn("crcid").setVisible(0);

    }

    @Override
    protected void OK() {
        super.OK();
    }

    /**
     * Total of the row picked last, to be read by the caller after the dialog closes.
     */
    public BigDecimal getSubTotal() {
        return subTotal;
    }

    /**
     * Puts the customer into the picker, which the next Refresh uses as a filter on cret.custid.
     */
    public void setCustID(String custId) {
        this.custId = custId;
        pikCust1.setKeyValue(custId);
    }

    /**
     * Preselects the term type combo, which the next Refresh uses as a termtype filter.
     */
    public void setDNType(String dnType) {
        this.dnType = dnType;
        jCboTermType1.setKeyValue(dnType);
    }

    /**
     * Preselects the contra status combo; the next Refresh turns a Y key into iscontra=true and
     * any other key into iscontra=false.
     */
    public void setContra(String contra) {
        this.contra = contra;
        jCboContraStatus1.setKeyValue(contra);
    }

    /**
     * Takes effect on the next load, because only Refresh reads xt.
     */
    void setXT(boolean isXt) {
        xt = isXt;
    }

    public String getCrcID() {
        return crcid;
    }

    /**
     * Runs Refresh once, with loadFilter as an extra WHERE condition, or with none when it is null
     * or empty. Any failure is shown in an error dialog and logged, and the list keeps its
     * previous state. The busy cursor is reset in finally, so it is reset on both success and
     * failure.
     */
    public void Load(String loadFilter) {
        strLoad = loadFilter;
        try {
            ScreenManager.setCursorThinking(this);
            Refresh();
            jBdbTable1.requestFocus();
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, logger);
            return;
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    @Override
    protected void f5Action() {
        Load(null);
    }

    /**
     * With REFRESHDLG_TRN on, which is the default when it is unset, every show reloads the list
     * with the current filters before the dialog appears; with it off, the previous results are
     * shown again.
     */
    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            if (Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_TRN")) {
                Load(null);
            }
        }
        super.setVisible(visible);
    }

    /**
     * Creates and lays out the widgets. The filter box jPanel3 holds period, customer and type on
     * the left, status, draft and branch in the middle, and the canvas pair on the right. The
     * table sits below it and the buttons at the bottom.
     */
    private void initComponents() {
        dataSetView = new DataSetView();
        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel3 = new JPanel();
        jPanel5 = new JPanel();
        jLabel3 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel1 = new JLabel();
        pikCust1 = new PikCust();
        jLabel2 = new JLabel();
        jCboTermType1 = new JCboTermType();
        jPanel6 = new JPanel();
        jLabel4 = new JLabel();
        jCboContraStatus1 = new JCboContraStatus();
        jLabel6 = new JLabel();
        jCboIsDraft1 = new JCboIsDraft();
        jLabel5 = new JLabel();
        jCboBranch1 = new JCboBranch();
        jCboCanvas1 = new JCboCanvas();
        jLabel19 = new JLabel();
        jPanel4 = new JPanel();
        jPanel8 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();
        jBToolbarDialog1 = new JBToolbarDialog();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        jPanel1.setBackground(new java.awt.Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        // The table shows dsv, not qds, so the view must be bound again after each Refresh.
        jBdbTable1.setDataSet(dsv);
        jBdbTable1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                DlgCRet.this.jBdbTable1MouseClicked(evt);
            }
        });
        jBdbTable1.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                DlgCRet.this.jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        jPanel3.setBackground(new java.awt.Color(204, 204, 204));
        // This must stay a TitledBorder, because initLang casts the border to TitledBorder to set
        // its text.
        jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), "Filter Periode", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));

        jPanel5.setOpaque(false);

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Periode :");

        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Customer :");

        pikCust1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikCust1.setOpaque(false);

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Type :");

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
                jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel5Layout.createSequentialGroup()
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, jLabel2)
                .add(GroupLayout.TRAILING, jLabel1)
                .add(GroupLayout.TRAILING, jLabel3))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING, false)
                .add(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jCboTermType1, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE)
                .add(pikCust1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
        jPanel5Layout.setVerticalGroup(
                jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel5Layout.createSequentialGroup()
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jLabel3)
                .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jLabel1)
                .add(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jCboTermType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jLabel2))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

        jPanel6.setOpaque(false);

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Status :");

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setText("Draft :");

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Cabang :");

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
                jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel6Layout.createSequentialGroup()
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, jLabel6)
                .add(GroupLayout.TRAILING, jLabel4)
                .add(GroupLayout.TRAILING, jLabel5))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING, false)
                .add(jCboContraStatus1, GroupLayout.DEFAULT_SIZE, 157, Short.MAX_VALUE)
                .add(jCboIsDraft1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jCboBranch1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                );
        jPanel6Layout.setVerticalGroup(
                jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel6Layout.createSequentialGroup()
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jLabel4)
                .add(jCboContraStatus1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jLabel6)
                .add(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jLabel5)
                .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
                );

        jLabel19.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel19.setText("Kanvas:");

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // The canvas label and combo are placed after the two filter columns so setVisibleCanvas
        // can hide them without shifting the other filters.
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(21, 21, 21)
                .add(jLabel19)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jCboCanvas1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
                );
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING, false)
                .add(jCboCanvas1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jLabel19, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                );

        jPanel4.setOpaque(false);
        jPanel4.setLayout(new BorderLayout());

        jPanel8.setOpaque(false);

        btnCancel1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                DlgCRet.this.btnCancel1ActionPerformed(evt);
            }
        });

        btnOK1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                DlgCRet.this.btnOK1ActionPerformed(evt);
            }
        });

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
                jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, jPanel8Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(btnCancel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnOK1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                );
        jPanel8Layout.setVerticalGroup(
                jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel8Layout.createParallelGroup(GroupLayout.BASELINE)
                .add(btnOK1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(btnCancel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                );

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                .add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
                .add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .add(GroupLayout.LEADING, jScrollPane1)
                .add(GroupLayout.LEADING, jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
                );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 235, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                .add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
                );

        // Only refresh and new do anything. Print, delete, edit, open, void, save and cancel are
        // left empty, so those toolbar buttons do nothing here.
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
            @Override
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            @Override
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                DlgCRet.this.jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }
            @Override
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            @Override
            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }
            @Override
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
            @Override
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
            @Override
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                DlgCRet.this.jBToolbarDialog1ToolbarNewPerformed(evt);
            }
            @Override
            public void toolbarSavePerformed(JBToolbarEvent evt) {
            }
            @Override
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }
        });

        jBStatusbarDialog1.setShowF2(false);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                );

        pack();
    }

    /**
     * A double-click picks the current row, the same way as Enter or OK: it records its number,
     * total and currency id, then closes the dialog through OK. A single click only moves the
     * cursor.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            setSelectedID(dsv.getString(0));
            subTotal = dsv.getBigDecimal("total");
            crcid = dsv.getString("crcid");
            OK();
        }
    }

    private void jBdbTable1KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setSelectedID(dsv.getString(0));
            subTotal = dsv.getBigDecimal("total");
            crcid = dsv.getString("crcid");
            OK();
        } else if (evt.getKeyCode() == KeyEvent.VK_F1) {
            CretNo = JOptionPane.showInputDialog(this, getResourcesUI("ex.cretno"));
            if (CretNo != null && CretNo.length() > 0) {
                // The period is cleared first so the number filter alone decides the result.
                resetPeriode();
                Load(null);
                // Cleared right after the load so that later refreshes are not narrowed to this
                // number.
                CretNo = null;
                // Only an exact single match is picked automatically. After that the default
                // period is restored and the list reloaded, so the shared dialog opens next time
                // with its usual list. With zero or several matches, the filtered list stays on
                // screen for the user to choose from.
                if (dsv.getRowCount() == 1) {
                    setSelectedID(dsv.getString(0));
                    subTotal = dsv.getBigDecimal("total");
                    crcid = dsv.getString("crcid");
                    OK();
                    initPeriode();
                    Load(null);
                }
            }
        }
    }

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        Load(null);
    }

    /**
     * Closes the list before opening a new-entry form for the same mode in the main frame, then
     * starts a new record in that form.
     */
    private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {
        dispose();
        final CRetForm f = CRetFormFactory.getDefault().createCRetForm(false, mode);
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
        f.doNew();
    }

    private void btnCancel1ActionPerformed(ActionEvent evt) {
        Cancel();
    }

    /**
     * Takes the row under the table cursor, which is the first row right after a load, so OK with
     * no explicit choice still picks that row when the list is not empty.
     */
    private void btnOK1ActionPerformed(ActionEvent evt) {
        setSelectedID(dsv.getString(0));
        subTotal = dsv.getBigDecimal("total");
        crcid = dsv.getString("crcid");
        OK();
    }

    @Override
    public void doUpdate() {
        singleton = null;
    }

    /**
     * The title is set only when a mode is known; before setMode the constructor's title stays.
     * Labels and the filter box title are reloaded from the UI resources of this class.
     */
    private void initLang() {
        if (mode != null && mode.equals(MODE_CONS)) {
            setTitle(getResourcesUI("title.cons"));
        } else if (mode != null && mode.equals(MODE_KCONS)) {
            setTitle(getResourcesUI("title.kcons"));
        }
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        jLabel19.setText(getResourcesUI("jLabel19.text"));
        ((TitledBorder) jPanel3.getBorder()).setTitle(getResourcesUI("jPanel3.border.Title"));
    }

    @Override
    public String getResourcesUI(String key) {
        // Messages are looked up under the runtime class, so the keys resolve against resources
        // for this dialog.
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    private DataSetView dataSetView;
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JBOSPeriode jBOSPeriode1;
    private JCboBranch jCboBranch1;
    private JCboCanvas jCboCanvas1;
    private JCboContraStatus jCboContraStatus1;
    private JCboIsDraft jCboIsDraft1;
    private JCboTermType jCboTermType1;
    private JLabel jLabel1;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel8;
    private JScrollPane jScrollPane1;
    private PikCust pikCust1;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbarDialog jBToolbarDialog1;
    private JBdbTable jBdbTable1;

    /**
     * The order matters: the widgets must exist before initLang sets their texts and casts the
     * border of jPanel3, and before initForm and initPeriode set up the table and the period
     * picker. The table becomes the top focus component so key handling starts there.
     */
    private void init() {
        initComponents();
        initLang();
        initForm();
        initPeriode();
        ScreenManager.setCenter(this);
        jBdbTable1.requestFocus();
        setBackground(ComponentResources.DIALOG_BACKGROUND);
        setTopFocusComponent(jBdbTable1);
    }
}
