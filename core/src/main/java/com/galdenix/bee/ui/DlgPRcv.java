/*
 * Lists purchase receipts in a pick dialog, lets the user narrow them with filter widgets, and
 * hands the chosen receipt number back through setSelectedID before the dialog closes. getInstance
 * shares one dialog, and doUpdate drops that shared reference so the next call builds a fresh
 * dialog. Every refresh goes through Load, which wraps Refresh in a busy cursor and an error
 * dialog. Refresh rebuilds the SQL from the current widget values and any one-shot search text,
 * reopens Qds, then reattaches dsv, which the table displays. The F1 and F2 searches clear the
 * period, reload, and pick the receipt themselves when exactly one row matches.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.PRcv;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.abstraction.PRcvForm;
import com.galdenix.bee.ui.factory.form.PRcvFormFactory;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboInvoiced;
import com.galdenix.bee.ui.myswing.JCboIsDraft;
import com.galdenix.bee.ui.myswing.JCboPRcvIType;
import com.galdenix.bee.ui.myswing.PikVendor;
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
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Observes InstanceMgr so the shared dialog can be discarded, and serves localized text keyed by
 * its own class.
 */
public class DlgPRcv extends JBDialog implements InstanceObserver, ResourceGetter {
    private static Logger logger = LoggerFactory.getLogger(DlgPRcv.class);
    /**
     * Holds the result of the last query; it is closed and reopened on every Refresh.
     */
    private QueryDataSet Qds = new QueryDataSet();
    /**
     * View over Qds's storage that the table is bound to; selection reads column 0 (prcvno) from
     * its current row.
     */
    private DataSetView dsv = new DataSetView();
    /**
     * Shared dialog created lazily by getInstance and cleared by doUpdate.
     */
    private static DlgPRcv singleton = null;
    private int selectedRow = 0;
    /**
     * Stored as 1 or 0 by setTotalVisible.
     */
    private int visible;
    /**
     * Added to every query as a prcv._xt condition, so the list only ever holds rows whose _xt
     * equals this flag (false until setXT is called).
     */
    private boolean xt = false;    
    /**
     * One-shot receipt-number search text, non-null only between the prompt in f1Action and the
     * Load that uses it.
     */
    private String PRcvNo = null;
    /**
     * One-shot PO-number search text with the same lifetime as PRcvNo, set only in f2Action.
     */
    private String PONo = null;
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Object id handed to the toolbar together with BAuthMgr in init.
     */
    private final static String OBJID = "215004";
    private KeyStroke kF2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
    /**
     * Guards the window-level F2 action so a key press handled by the table does not open a second
     * prompt.
     */
    private boolean doF2Event = true;
    /** Creates new form DlgPRcv */
    public DlgPRcv() {
        // The literal title is overwritten by initLang once init runs.
        super(ScreenManager.getParent(), "Daftar Penerimaan Pembelian");
        init();
    }
    
    /**
     * Synchronized so two callers cannot each build a dialog; only the first creation registers
     * with InstanceMgr, and after doUpdate nulls the field the next call builds and registers a
     * new one.
     */
    public static synchronized DlgPRcv getInstance() {
        if (singleton == null) {
            singleton = new DlgPRcv();
            InstanceMgr.getInstance().addObserver(singleton);
        }

        return singleton;
    }

    private void initForm() {
        TableUtil.setReadOnlyTable(jBdbTable1, true);
    }

    /**
     * Binds F2 on the root pane with WHEN_IN_FOCUSED_WINDOW, so it fires from whichever child has
     * focus, including the table, whose own key listener also reacts to F2.
     */
    private void initKeyStroke() {
        Action actF2 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                if (doF2Event) {
                    f2Action();
                }
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF2, "F2");
        getRootPane().getActionMap().put("F2", actF2);
    }
    
    /**
     * An index of -1 unlocks the type combo for the user; any other index fixes the type and locks
     * the combo. Both paths reload so the list matches at once.
     */
    public void setPRcvIType(int index){
        if(index==-1){
            PrcvITypeEnabled(true);
        }else{
            jCboPRcvIType1.setSelectedIndex(index);
            PrcvITypeEnabled(false);
        }
        Load();
    }
    
    public void PrcvITypeEnabled(boolean status){
        jCboPRcvIType1.setEnabled(status);
    }
    
    /**
     * Any exception from Refresh is shown in an error dialog and logged rather than thrown. The
     * finally block restores the cursor even when the query fails.
     */
    private void Load() {
        try {
            ScreenManager.setCursorThinking(this);
            Refresh();
            jBdbTable1.requestFocus();            
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, logger);            
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Example: the user enters "PR01"; the period is cleared so the date range cannot hide an
     * older receipt, and Load runs with the upper-like receipt filter. PRcvNo is nulled straight
     * away so later refreshes do not keep filtering. If exactly one row remains, OK takes it (the
     * view sits on that row), then the default period is restored and reloaded. With zero or
     * several rows the filtered list stays shown with the period cleared; cancelling or submitting
     * an empty prompt changes nothing.
     */
    protected void f1Action() {
        PRcvNo = JOptionPane.showInputDialog(this, getResourcesUI("ex.prcvno"));
        if (PRcvNo != null && PRcvNo.length() > 0) {
            resetPeriode();
            Load();
            PRcvNo = null;
            if (dsv.getRowCount() == 1) {
                OK();
                initPeriode();
                Load();
            }
        }
    }

    /**
     * Same flow as f1Action, but the typed text is matched upper-like against
     * fPOPRcv(prcv.prcvno), so a PO number finds the receipts that function links to it.
     */
    protected void f2Action() {
        PONo = JOptionPane.showInputDialog(this, getResourcesUI("ex.pono"));
        if (PONo != null && PONo.length() > 0) {
            resetPeriode();
            Load();
            PONo = null;
            if (dsv.getRowCount() == 1) {
                OK();
                initPeriode();
                Load();
            }
        }
    }
    
    protected void f5Action() {
        Load();
    }

    /**
     * Records prcvno from column 0 of the view's current row and that row's index, then lets
     * JBDialog finish the OK handling.
     */
    @Override
    protected void OK() {
        setSelectedID(dsv.getString(0));
        selectedRow = dsv.getRow();
        for (int i = 0; i < dsv.getRowCount(); i++) {
            dsv.goToRow(i);
        }
        super.OK();
    }

    /**
     * Reloads only when the dialog is being shown and the REFRESHDLG_TRN registry value, read with
     * getValueBooleanDefaultTrue, is true; hiding the dialog never queries.
     */
    @Override
    public void setVisible(boolean visible) {
        if(visible)
            if(Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_TRN"))
                Load();
        super.setVisible(visible);
    }

    /**
     * Maps the flag to 1 or 0 and reloads the list.
     */
    public void setTotalVisible(boolean v) {
        if (v) {
            visible = 1;
        } else {
            visible = 0;
        }
        Load();
    }

    /**
     * Runs after every Qds.open, because reopening the query rebuilds the columns and drops
     * earlier captions, widths and editability. Captions come from the PRcv business-layer bundle,
     * and widths are in characters.
     */
    private void initTable() {
        Qds.getColumn("prcvno").setCaption(l.getMessageBL(PRcv.class,"col.prcvno"));
        Qds.getColumn("prcvno").setWidth(9);
        Qds.getColumn("prcvno").setEditable(false);
        Qds.getColumn("prcvdate").setCaption(l.getMessageBL(PRcv.class,"col.prcvdate"));
        Qds.getColumn("prcvdate").setWidth(10);
        Qds.getColumn("prcvdate").setEditable(false);
        Qds.getColumn("bpname").setCaption(l.getMessageBL(PRcv.class,"col.vendorname"));
        Qds.getColumn("bpname").setWidth(12);
        Qds.getColumn("bpname").setEditable(false);
        Qds.getColumn("branchname").setCaption(l.getMessageBL(PRcv.class,"col.branchid"));
        Qds.getColumn("branchname").setWidth(8);
        Qds.getColumn("branchname").setEditable(false);
        Qds.getColumn("pono").setCaption(l.getMessageBL(PRcv.class,"col.pono"));
        Qds.getColumn("pono").setWidth(12);
        Qds.getColumn("pono").setEditable(false);
        Qds.getColumn("prcvnote").setCaption(l.getMessageBL(PRcv.class,"col.prcvnote"));
        Qds.getColumn("prcvnote").setWidth(12);
        Qds.getColumn("prcvnote").setEditable(false);
        Qds.getColumn("isinvoiced").setCaption(l.getMessageBL(PRcv.class,"col.isinvoiced"));
        Qds.getColumn("isinvoiced").setWidth(6);
    }

    /**
     * Column order in the SELECT matters: OK and the table handlers read index 0 as prcvno, and
     * the date formatter is attached to index 1 (prcvdate). Reordering columns would break both.
     */
    private void Refresh() throws Exception {
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT prcv.prcvno, prcvdate, bpname, fPOPRcv(prcv.PRcvNo) AS PONo, "
                + "IsInvoiced, b.branchname, prcvnote "
                + "FROM prcv "
                + "JOIN bp ON prcv.vendorid=bp.bpid "
                + "LEFT JOIN branch b ON b.branchid=prcv.branchid");
        StringBuffer filter = new StringBuffer();
        // The period condition is applied on every refresh; the other widget filters are added
        // only when their key value is non-null, so an "all" choice with a null key leaves the
        // clause out.
        JBSQL.ANDFilterPeriode(filter, "prcvdate", jBOSPeriode1);
        if (pikVendor1.getKeyValue() != null){
            JBSQL.ANDFilterPicker(filter, "vendorid", pikVendor1);
        }
        if (jCboInvoiced1.getKeyValue() != null){
            JBSQL.ANDFilter(filter, jCboInvoiced1.getFilter());
        }
        if (jCboBranch1.getKeyValue() != null){
            JBSQL.ANDFilterCombo(filter, "prcv.branchid", jCboBranch1);
        }
        if (jCboIsDraft1.getKeyValue() != null){
            // Appends the draft key value as-is to the condition text.
            JBSQL.ANDFilter(filter, "prcv.isdraft="+jCboIsDraft1.getKeyValue());
        }
        if (jCboPRcvIType1.getKeyValue() != null){
            JBSQL.ANDFilterCombo(filter, "prcv.prcvitype", jCboPRcvIType1);
        }
        // These two conditions exist only during an F1 or F2 search, because the callers null the
        // fields right after Load.
        if (PRcvNo != null && PRcvNo.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("prcv.prcvno", PRcvNo));
        }
        if (PONo != null && PONo.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("fPOPRcv(prcv.prcvno)", PONo));
        }
        // Java's string concatenation renders the boolean as true or false in the SQL.
        JBSQL.ANDFilter(filter, "prcv._xt="+xt);
        JBSQL.setWHERE(sql, filter);
        // Newest receipts first; receipt number descending breaks ties within one date.
        JBSQL.setORDERBY(sql, " prcvdate desc, prcv.prcvno desc ");

        // Closed before the query descriptor is replaced, so the new SQL takes effect on open.
        if (Qds.isOpen()) {
            Qds.close();
        }
        Qds.setAllRowIds(true);
        Qds.setMetaDataUpdate(MetaDataUpdate.NONE);

        Qds.setQuery(
                new QueryDescriptor(
                BDM.getDefault().getDatabase(),
                sql.toString()));
        Qds.open();

        // Column setup has to wait until open, because the columns exist only after the query
        // runs.
        initTable();
        Qds.getColumn(1).setFormatter(UIMgr.getDateYMD());
        // The view is closed and reattached to the fresh storage so the table, bound to dsv, shows
        // the new rows.
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(Qds.getStorageDataSet());
        dsv.open();
    }
    
    /**
     * Sets the vendor picker and reloads, so the vendor filter applies at once.
     */
    public void setVendorId(String vendorid) {
        pikVendor1.setKeyValue(vendorid);
        Load();
    }
    
    /**
     * Changes the _xt condition and reloads.
     */
    void setXT(boolean alwaysTaxed) {
        xt = alwaysTaxed;
        Load();
    }
    
    /**
     * Nulls both dates so an F1 or F2 search is not limited by the date range.
     */
    private void resetPeriode() {
        jBOSPeriode1.setStartDate(null);
        jBOSPeriode1.setEndDate(null);
    }

    /**
     * Puts the period back through UIMgr.setPeriode after a search has cleared it.
     */
    private void initPeriode() {
        UIMgr.setPeriode(jBOSPeriode1, 0);
    }
    
    /**
     * Unlike the int overload, this sets the type without reloading and without changing whether
     * the combo is enabled.
     */
    void setPRcvIType(String type) {
        jCboPRcvIType1.setKeyValue(type);
    }
    
    /**
     * Builds the layout: a filter panel holding two columns (period, vendor and invoiced; type,
     * draft and branch), the table in a scroll pane, and an OK/Cancel row, with the toolbar above
     * and the status bar below. The label texts set here are replaced by initLang.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPanel5 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel1 = new JPanel();
        jPanel7 = new JPanel();
        jLabel6 = new JLabel();
        jCboPRcvIType1 = new JCboPRcvIType();
        jCboIsDraft1 = new JCboIsDraft();
        jLabel3 = new JLabel();
        jLabel2 = new JLabel();
        jCboBranch1 = new JCboBranch();
        jPanel8 = new JPanel();
        jLabel1 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel5 = new JLabel();
        pikVendor1 = new PikVendor();
        jLabel4 = new JLabel();
        jCboInvoiced1 = new JCboInvoiced();
        jPanel6 = new JPanel();
        jPanel2 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();
        jBToolbarDialog1 = new JBToolbarDialog();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel5.setBackground(new Color(204, 204, 204));
        jPanel5.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        // The table shows dsv rather than Qds, which is why Refresh must reattach dsv after each
        // query.
        jBdbTable1.setDataSet(dsv);
        // Blocks adding rows from the table; read-only cells are set separately in initForm.
        jBdbTable1.setEnabledAppendRow(false);
        jBdbTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        jBdbTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(238, 238, 238)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        jPanel1.setOpaque(false);

        jPanel7.setOpaque(false);

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setText("Jenis :");

        // Disabled until setPRcvIType(-1) or PrcvITypeEnabled(true) turns it on.
        jCboPRcvIType1.setEnabled(false);
        jCboPRcvIType1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jCboIsDraft1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Draft :");

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Cabang :");

        jCboBranch1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3)
                    .addComponent(jLabel6))
                .addGap(12, 12, 12)
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboPRcvIType1, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE))
                )
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel6)
                    .addComponent(jCboPRcvIType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addGap(8, 8, 8)
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                )
        );

        jPanel8.setOpaque(false);

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Periode :");

        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jBOSPeriode1.setOpaque(false);

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Vendor :");

        pikVendor1.setBackground(new Color(204, 204, 204));
        pikVendor1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Invoiced :");

        jCboInvoiced1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel4)
                    .addComponent(jLabel1)
                    .addComponent(jLabel5))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(jPanel8Layout.createSequentialGroup()
                        .addComponent(jCboInvoiced1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
                    .addComponent(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel8Layout.createSequentialGroup()
                        .addComponent(pikVendor1, GroupLayout.DEFAULT_SIZE, 228, Short.MAX_VALUE)
                        .addContainerGap()))
                )
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel5)
                    .addComponent(pikVendor1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4)
                    .addComponent(jCboInvoiced1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(4, Short.MAX_VALUE))
        );

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(53, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanel7, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel8, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel6.setLayout(new BorderLayout());

        jPanel6.setOpaque(false);
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        jPanel2.setOpaque(false);
        btnCancel1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });

        jPanel2.add(btnCancel1);

        btnOK1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });

        jPanel2.add(btnOK1);

        jPanel6.add(jPanel2, BorderLayout.EAST);

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 625, Short.MAX_VALUE)
                    .addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel6, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 625, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 213, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Only New and Refresh are handled; the other toolbar events are empty.
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarNewPerformed(evt);
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
        });

        // Replaced by the localized caption in initLang.
        jBStatusbarDialog1.setCaptF1("Cari Kode");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 675, Short.MAX_VALUE)
            .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 675, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        pack();
    }

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        Load();
}

    /**
     * Disposes the dialog before opening a receipt form of type "PRCV" in the main frame, then
     * starts a new record in it.
     */
    private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {
        dispose();        
        PRcvForm f = PRcvFormFactory.getDefault().createPRcvForm("PRCV");
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
        f.doNew();
    }

    /**
     * Only a double click selects; single clicks just move the view's current row.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            setSelectedID(dsv.getString(0));
            OK();
        }
    }

    /**
     * Enter selects the current row. F2 clears doF2Event around its own f2Action call so the
     * window-level binding, which sees the same key press, does not prompt a second time, then
     * sets it back.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setSelectedID(dsv.getString(0));
            OK();
        } else if (evt.getKeyCode() == KeyEvent.VK_F2) {
            // suppress the window-level F2 binding while handling it here
            doF2Event = false;
            f2Action();
            doF2Event = true;            
        }
    }

    private void btnCancel1ActionPerformed(ActionEvent evt) {
        Cancel();
    }

    /**
     * Reads the receipt number and row index from the view's current row before closing through
     * OK.
     */
    private void btnOK1ActionPerformed(ActionEvent evt) {
        setSelectedID(dsv.getString(0));
        selectedRow = dsv.getRow();
        OK();
    }

    /**
     * Observer callback: it only drops the shared reference and does not dispose this dialog.
     */
    public void doUpdate() {
        singleton = null;
    }

    /**
     * Overwrites the literal texts from initComponents with entries looked up by this class; the
     * F2 status caption is set only here.
     */
    private void initLang() {
        this.setTitle(getResourcesUI("title"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jBStatusbarDialog1.setCaptF1(getResourcesUI("jBStatusbarDialog1.f1.text"));
        jBStatusbarDialog1.setCaptF2(getResourcesUI("jBStatusbarDialog1.f2.text"));
        ((TitledBorder)jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
    }

    /**
     * Looks up UI text under this dialog's class.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JBOSPeriode jBOSPeriode1;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbarDialog jBToolbarDialog1;
    private JBdbTable jBdbTable1;
    private JCboBranch jCboBranch1;
    private JCboInvoiced jCboInvoiced1;
    private JCboIsDraft jCboIsDraft1;
    private JCboPRcvIType jCboPRcvIType1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JScrollPane jScrollPane1;
    private PikVendor pikVendor1;

    /**
     * initComponents must run first, because every later step uses its widgets. The first Load
     * runs before jCboInvoiced1 is set to index 1, so that selection takes effect only on the next
     * Load (for example when setVisible(true) reloads). The draft combo is set before Load and
     * does apply to it.
     */
    private void init() {
        initComponents();
        initKeyStroke();
        initLang();
        initForm();
        jBOSPeriode1.resetSelected();
        jCboIsDraft1.setSelectedIndex(1);
        jBToolbarDialog1.setObjid(OBJID);
        jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
        ScreenManager.setCenter(this);
        Load();
        jBdbTable1.requestFocus();
        jCboInvoiced1.setSelectedIndex(1);
        setBackground(ComponentResources.DIALOG_BACKGROUND);
        setTopFocusComponent(jBdbTable1);
    }

}
