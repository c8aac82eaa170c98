/*
 * A selection dialog that lists fcn records from the database and lets the user pick one, with
 * filters for period, business partner, number, branch and contra status. The caller first calls
 * setType with "SALE" or "PURC". That call puts the customer or vendor picker into the filter
 * panel and decides whether refresh filters on dc='D' or dc='C'. Showing the dialog, F5 or the
 * toolbar refresh runs Load, which rebuilds the SQL, reopens qds and rebinds dsv for the table.
 * Confirming stores the chosen row's first column and its crcid, and the getters then read dsv's
 * current row. getInstance hands out one shared instance, which doUpdate drops.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.Fcn;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboContraStatus;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikVendor;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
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
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Adalah sebuah dialog untuk memilih nota potong.
 *
 */
public class DlgFCN extends JBDialog implements InstanceObserver, ResourceGetter {

    /**
     * Used only by Load, which passes it to the error dialog when a refresh fails.
     */
    private static Logger logger = LoggerFactory.getLogger(DlgFCN.class);

    /**
     * Null until the first getInstance call, and set back to null by doUpdate so that the next
     * call builds a new dialog.
     */
    private static DlgFCN singleton = null;

    /**
     * Synchronized so that two callers cannot each create a dialog. The new instance registers
     * with InstanceMgr, which is the path by which doUpdate can later clear it.
     */
    public static synchronized DlgFCN getInstance() {
        if (singleton == null) {
            singleton = new DlgFCN();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    /**
     * qds holds the query result; the table is bound to dsv, a view over qds's storage, so a
     * re-query only needs the view rebound.
     */
    private QueryDataSet qds = new QueryDataSet();
    private DataSetView dsv = new DataSetView();
    /**
     * Set by setType; refresh calls equalsIgnoreCase on it, so setType must run before the dialog
     * is shown or refreshed.
     */
    private String fcnType = null;
    /**
     * Derived from fcnType in setType; refresh uses them to choose the SELECT text.
     */
    private boolean fcnCust, fcnVend;
    /**
     * Copied in OK so the value survives after the view's current row moves or the data is
     * reloaded.
     */
    private String crcid = null;
    /**
     * Number pattern typed at the F1 prompt; refresh filters on it once and findByNumber clears it
     * right after.
     */
    private String fcnNo;
    /**
     * Layout of the filter panel, captured in init so setType can swap one picker for the other in
     * the same slot.
     */
    private GroupLayout gl;
    /**
     * The picker currently shown in the filter panel; it starts as pikCust1 and is compared by
     * identity in setType and setBPID.
     */
    private JBPicker oldComp;

    private LocaleInstance l = LocaleInstance.getInstance();

    /**
     * All constructors set the same title and then run init, so every instance gets the same
     * setup.
     */
    public DlgFCN() {
        super(ScreenManager.getParent(), "Daftar Nota Potong");
        init();
    }

    public DlgFCN(java.awt.Dialog parent) {
        super(parent, "Daftar Nota Potong");
        init();
    }

    public DlgFCN(java.awt.Frame parent) {
        super(parent, "Daftar Nota Potong");
        init();
    }

    /**
     * Together with setEnabledAppendRow(false) in initComponents, this leaves the list for
     * browsing only.
     */
    private void initForm() {
        TableUtil.setReadOnlyTable(jBdbTable1, true);
    }

    /**
     * "SALE" in any case selects the customer picker; any other value selects the vendor picker.
     * Example: setType("purc") sets fcnVend true, sets the label to "Vendor :" and swaps
     * pikVendor1 in. The label set here overrides the text initLang put in jLabel2.
     */
    public void setType(String fcnType) {
        this.fcnType = fcnType;
        fcnCust = fcnType.equalsIgnoreCase("SALE");
        fcnVend = fcnType.equalsIgnoreCase("PURC");
        if (fcnCust) {
            jLabel2.setText("Customer :");
            // The swap runs only when the other picker is showing, so a repeated call with the
            // same type leaves the layout untouched.
            if (oldComp != pikCust1) {
                gl.replace(pikVendor1, pikCust1);
                oldComp = pikCust1;
            }
        } else {
            jLabel2.setText("Vendor :");
            // Replaces whatever picker sits in the slot; GroupLayout.replace needs its first
            // argument to be a component the layout manages, which oldComp tracks.
            if (oldComp != pikVendor1) {
                gl.replace(oldComp, pikVendor1);
                oldComp = pikVendor1;
            }
        }
    }

    /**
     * Called after every open in refresh so the captions, widths and hidden flags apply to the
     * freshly opened columns. The column names here must match the SELECT list in refresh.
     */
    public void initTable() {
        for (int i = 0; i < qds.getColumnCount(); i++) {
            qds.getColumn(i).setEditable(false);
        }

        // Captions come from the resource texts of Fcn and BP, so they follow the active locale.
        qds.getColumn("fcnno").setCaption(l.getMessageBL(Fcn.class, "col.fcnno"));
        qds.getColumn("fcnno").setWidth(9);
        qds.getColumn("bp").setCaption(l.getMessageBL(BP.class, "col.bpname"));
        qds.getColumn("bp").setWidth(10);
        // bpid and crcid are hidden but kept in the row, because getBPID and OK read them from
        // dsv.
        qds.getColumn("bpid").setVisible(0);
        qds.getColumn("fcndate").setCaption(l.getMessageBL(Fcn.class, "col.fcndate"));
        qds.getColumn("fcndate").setWidth(7);
        qds.getColumn("fcnamt").setCaption(l.getMessageBL(Fcn.class, "col.fcnamt"));
        qds.getColumn("fcnamt").setWidth(8);
        qds.getColumn("iscontra").setCaption(l.getMessageBL(Fcn.class, "col.iscontra"));
        qds.getColumn("crcid").setVisible(0);

    }

    /**
     * Puts a partner id into whichever picker setType made active. It should be called after
     * setType; the id becomes the bpid filter on the next refresh.
     */
    public void setBPID(String bpid) {
        if (oldComp == pikVendor1) {
            pikVendor1.setKeyValue(bpid);
        } else if (oldComp == pikCust1) {
            pikCust1.setKeyValue(bpid);
        }
    }

    /**
     * Builds one SELECT, joins every active filter with AND, orders the rows and reopens qds, then
     * rebinds dsv so the table shows the new rows.
     */
    public void refresh() throws Exception {
        StringBuffer sql = new StringBuffer();
        StringBuffer filter = new StringBuffer();

        // Both branches select the same columns; the sale/purchase difference lies only in the dc
        // filter below.
        if (fcnVend) {
            sql.append("SELECT fcnno, bpid, fbpname(bpid) as bp, fcndate, fcnamt, iscontra, crcid FROM fcn");
        } else if (fcnCust) {
            sql.append("SELECT fcnno, bpid, fbpname(bpid) as bp, fcndate, fcnamt, iscontra, crcid FROM fcn");
        }

        // Date range on fcndate from the period component. findByNumber clears both dates before
        // calling this and restores the default period only when exactly one row matches.
        JBSQL.ANDFilterPeriode(filter, "fcndate", jBOSPeriode1);

        // SALE keeps rows with dc='D' and filters bpid from the customer picker; PURC keeps dc='C'
        // and uses the vendor picker.
        if (fcnType.equalsIgnoreCase("SALE")) {
            JBSQL.ANDFilter(filter, "dc='D'");
            JBSQL.ANDFilterPicker(filter, "bpid", pikCust1);
        } else if (fcnType.equalsIgnoreCase("PURC")) {
            JBSQL.ANDFilter(filter, "dc='C'");
            JBSQL.ANDFilterPicker(filter, "bpid", pikVendor1);
        }

        // Applied only when the F1 prompt supplied a non-empty number; a null or empty fcnNo adds
        // no condition.
        if (fcnNo != null && fcnNo.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("fcnno", fcnNo));
        }

        JBSQL.ANDFilterCombo(filter, "branchid", jCboBranch1);
        // A null key adds no contra condition; "Y" in any case keeps only contra rows; any other
        // key keeps only non-contra rows.
        if (jCboContraStatus1.getKeyValue() != null) {
            if (jCboContraStatus1.getKeyValue().equalsIgnoreCase("Y")) {
                JBSQL.ANDFilter(filter, "iscontra=true");
            } else {
                JBSQL.ANDFilter(filter, "iscontra=false");
            }
        }

        // WHERE goes in before ORDER BY. Newest dates come first, and rows on the same date are
        // ordered by number, highest first.
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "fcndate desc, fcnno desc");

        // Closed before the new query descriptor is set, so reopening runs the newly built SQL.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sql.toString()));
        qds.open();

        // Must follow open, because it configures the columns of the result just opened.
        initTable();

        // The view is closed and pointed at qds's current storage so the bound table shows the new
        // result.
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * Load Form.
     */
    public void Load() {
        // Shows the busy cursor during refresh. On failure an error dialog is shown and logged,
        // and the method returns; finally restores the cursor in both cases.
        try {

            ScreenManager.setCursorThinking(this);
            refresh();

        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex, logger);
            return;
        } finally {
            ScreenManager.setCursorDefault(this);
        }


    }

    /**
     * F5 reruns the query with the current filters.
     */
    protected void f5Action() {
        Load();
    }

    /**
     * When showing, Load runs first if the register entry REFRESHDLG_TRN reads true, so rows are
     * in place before the dialog appears. Hiding never queries.
     */
    public void setVisible(boolean visible) {
        if (visible) {
            if (Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_TRN")) {
                Load();
            }
        }
        super.setVisible(visible);
    }

    /**
     * Column 0 is fcnno, by the SELECT order in refresh, and becomes the selected id. crcid is
     * copied before super.OK so getCrcID keeps it.
     */
    protected void OK() {
        setSelectedID(dsv.getString(0));
        crcid = dsv.getString("crcid");
        super.OK();
    }

    /**
     * Like getBPID and isContra, this reads dsv's current row live rather than a copy made in OK,
     * so it reflects the chosen row only while the cursor has not moved.
     */
    public BigDecimal getAmount() {
        return dsv.getBigDecimal("fcnamt");
    }

    public String getBPID() {
        return dsv.getString("bpid");
    }

    public boolean isContra() {
        return dsv.getBoolean("iscontra");
    }

    /**
     * Returns the value copied in the last OK; null until OK has run once.
     */
    public String getCrcID() {
        return crcid;
    }

    /**
     * Clears both dates so the next refresh searches across all dates.
     */
    private void resetPeriode() {
        jBOSPeriode1.setStartDate(null);
        jBOSPeriode1.setEndDate(null);
    }

    /**
     * Restores the same default period that init sets.
     */
    private void initPeriode() {
        UIMgr.setPeriode(jBOSPeriode1, 0);
    }

    /**
     * Example: F1 with "12" clears the period, and Load filters fcnno with an upper-case like on
     * "12". fcnNo is cleared so later refreshes ignore it. With exactly one row, OK picks it and
     * the period is restored; with zero or several rows, the list stays open with the dates
     * cleared.
     */
    private void findByNumber() {
        resetPeriode();
        Load();
        fcnNo = null;
        if (dsv.getRowCount() == 1) {
            OK();
            initPeriode();
        }
    }

    /**
     * Replaces the designer texts with locale texts. The border title needs jPanel5's border to
     * stay a TitledBorder, or the cast fails.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        ((TitledBorder) jPanel5.getBorder()).setTitle(getResourcesUI("jPanel5.border.Title"));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Created here but placed in no layout; it enters the filter panel only through gl.replace
        // in setType.
        pikVendor1 = new PikVendor();
        jPanel2 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel5 = new JPanel();
        jLabel1 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel2 = new JLabel();
        pikCust1 = new PikCust();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jCboBranch1 = new JCboBranch();
        jCboContraStatus1 = new JCboContraStatus();
        jPanel6 = new JPanel();
        jPanel3 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();
        jBToolbarDialog1 = new JBToolbarDialog();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        pikVendor1.setOpaque(false);

        // Closing through the window frame disposes the dialog rather than just hiding it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel2.setBackground(new java.awt.Color(204, 204, 204));
        jPanel2.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        // Bound to the view, not to qds, which is why refresh rebinds dsv after each query.
        jBdbTable1.setDataSet(dsv);
        jBdbTable1.setEnabledAppendRow(false);
        // Double-click and Enter both confirm the current row; F1 starts a number search.
        jBdbTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        jBdbTable1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        jPanel5.setBackground(new java.awt.Color(204, 204, 204));
        // This title is replaced by initLang through a cast to TitledBorder.
        jPanel5.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), "Filter Periode", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11)));

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Periode :");

        jBOSPeriode1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jBOSPeriode1.setOpaque(false);

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Customer :");

        pikCust1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        pikCust1.setOpaque(false);

        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Contra :");

        jLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Cabang :");

        jCboBranch1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jCboContraStatus1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        // Only pikCust1 holds the partner slot at design time, which matches oldComp starting as
        // pikCust1 in init.
        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel4)
                    .addComponent(jLabel2)
                    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboContraStatus1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikCust1, GroupLayout.DEFAULT_SIZE, 375, Short.MAX_VALUE)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboContraStatus1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5))
                .addContainerGap(18, Short.MAX_VALUE))
        );

        jPanel6.setLayout(new BorderLayout());

        jPanel6.setOpaque(false);

        jPanel3.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        jPanel3.setOpaque(false);
        btnCancel1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });

        jPanel3.add(btnCancel1);

        btnOK1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });

        jPanel3.add(btnOK1);

        jPanel6.add(jPanel3, BorderLayout.EAST);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 485, Short.MAX_VALUE)
                    .addComponent(jPanel5, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel6, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 485, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 188, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Only New and Refresh do anything; the other toolbar actions are left empty.
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarNewPerformed(evt);
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {            }
            public void toolbarSavePerformed(JBToolbarEvent evt) { }
            public void toolbarCancelPerformed(JBToolbarEvent evt) { }
            public void toolbarDeletePerformed(JBToolbarEvent evt) { }
            public void toolbarVoidPerformed(JBToolbarEvent evt) { }
            public void toolbarPrintPerformed(JBToolbarEvent evt) { }
        });

        // Hides the F2 hint in the status bar.
        jBStatusbarDialog1.setShowF2(false);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 535, Short.MAX_VALUE)
            .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 535, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        Load();
    }

    /**
     * Disposes this dialog, then opens an fcn form of the same type in the main frame and starts a
     * new record there.
     */
    private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {
        dispose();
        com.galdenix.bee.ui.abstraction.FCNForm f = com.galdenix.bee.ui.factory.form.FCNFormFactory.getDefault().createFCNForm(fcnType);
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
        f.doNew();
    }

    /**
     * Only a double-click confirms; a single click just moves the current row.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            this.OK();
        }
    }

    /**
     * Enter confirms the current row. F1 asks for a number; a cancelled or empty answer does
     * nothing.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            this.OK();
        } else if (evt.getKeyCode() == KeyEvent.VK_F1) {
            String retval = UIMgr.showInputDialog(this, this.getResourcesUI("ex.fcnno"));
            if (retval != null && retval.length() > 0) {
                fcnNo = retval;
                findByNumber();
            }
        }
    }

    /**
     * The OK button follows the same path as Enter and double-click.
     */
    private void btnOK1ActionPerformed(ActionEvent evt) {
        this.OK();
    }

    private void btnCancel1ActionPerformed(ActionEvent evt) {
        // Closes without changing the selection or crcid.
        this.Cancel();
    }

    // Variables declaration - do not modify
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JBOSPeriode jBOSPeriode1;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbarDialog jBToolbarDialog1;
    private JBdbTable jBdbTable1;
    private JCboBranch jCboBranch1;
    private JCboContraStatus jCboContraStatus1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JScrollPane jScrollPane1;
    private PikCust pikCust1;
    private PikVendor pikVendor1;
    // End of variables declaration

    public void doUpdate() {
        // Only drops the shared reference; this dialog is not disposed here, and the next
        // getInstance builds a new one.
        singleton = null;
    }

    /**
     * These lookups are keyed by the runtime class, so a subclass reads its own resource texts.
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
     * Components must exist before initLang and initForm touch them. oldComp is set to pikCust1 to
     * match the layout initComponents built.
     */
    private void init() {
        initComponents();
        initLang();
        initForm();

        oldComp = pikCust1;

        ScreenManager.setCenter(this);
        // Sets the default period, the same one initPeriode later restores after a number search.
        UIMgr.setPeriode(jBOSPeriode1, 0);
        jBdbTable1.requestFocus();
        // Read after initComponents has set jPanel5's layout, so setType swaps pickers in that
        // same layout.
        gl = (GroupLayout) jPanel5.getLayout();
        setBackground(ComponentResources.DIALOG_BACKGROUND);
        // The table is set as the top focus component, matching the requestFocus call above.
        setTopFocusComponent(jBdbTable1);
    }

}
