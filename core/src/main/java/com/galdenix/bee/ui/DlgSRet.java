/*
 * Shows a filterable, paged list of sales return (sret) records in a dialog and hands the chosen
 * record back to the caller through setSelectedID and the subTotal and crcid getters. Filters from
 * the panel widgets, the tipe and xt fields and an optional one-shot extra clause are combined
 * into one SQL query, which runs through PanelPaging into qds; dsv then views qds and feeds the
 * table. Every refresh path goes through reload() to Load(String) to Refresh(). getInstance()
 * keeps one shared dialog, and doUpdate() drops it so the next call builds a new one.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.SRet;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.abstraction.SRetForm;
import com.galdenix.bee.ui.factory.form.SRetFormFactory;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboContraStatus;
import com.galdenix.bee.ui.myswing.JCboIsDraft;
import com.galdenix.bee.ui.myswing.JCboReturState;
import com.galdenix.bee.ui.myswing.JCboTermType;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.lib.abstraction.Paginable;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.PanelPaging;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.jidesoft.swing.OverlayableUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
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
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements InstanceObserver so a change notice drops the shared instance, ResourceGetter for
 * localized texts, and Paginable so the paging panel can ask it to load again.
 */
public class DlgSRet extends JBDialog implements InstanceObserver, ResourceGetter, Paginable {

    private static Logger logger = LoggerFactory.getLogger(DlgSRet.class);
    private static final String OBJID = "815006";
    /**
     * Shared instance used by getInstance(); set back to null by doUpdate().
     */
    private static DlgSRet dlg = null;
    private static final int FROM_SRET = 0;
    private static final int FROM_RCV = 1;
    /**
     * Holds the raw query result; Refresh() closes it and opens it again with new SQL each time.
     */
    private final QueryDataSet qds = new QueryDataSet();
    /**
     * View over the storage of qds that the table is bound to; getCustID and the selection
     * handlers read its current row.
     */
    private final DataSetView dsv = new DataSetView();
    /**
     * Extra WHERE clause for one load only; Refresh() ANDs it in when it is not empty and then
     * clears it, so later reloads do not keep it.
     */
    private String strLoad = null;
    private String custId;
    private String dnType;
    private String contra;
    /**
     * Number typed in f1Action; while not null it adds a case-insensitive LIKE filter on
     * sret.sretno.
     */
    private String SretNo = null;
    private BigDecimal subTotal = BigDecimal.valueOf(0);
    private String crcid = null;
    /**
     * Always added to the query as sret._xt=<value>, so only rows with the matching flag are
     * listed.
     */
    private boolean xt = false;
    /**
     * Chooses how OK() checks the row; FROM_RCV refuses draft rows, and OK() sets the mode back to
     * FROM_SRET after an accepted choice.
     */
    private int mode = FROM_SRET;
    /**
     * Optional code that limits the list by the canvasid and consno columns; null or an unknown
     * code adds no limit.
     */
    private String tipe;
    private final LocaleInstance l = LocaleInstance.getInstance();
    private GroupLayout overlayLayout;
    private PanelPaging panelPaging;
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private DataSetView dataSetView;
    private JBOSPeriode jBOSPeriode1;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbarDialog jBToolbarDialog1;
    private JBdbTable jBdbTable1;
    private JCboBranch jCboBranch1;
    private JCboContraStatus jCboContraStatus1;
    private JCboIsDraft jCboIsDraft1;
    private JCboReturState jCboReturState1;
    private JCboTermType jCboTermType1;
    private JLabel jLabel1;
    private JLabel jLabel13;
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
    private JScrollPane jScrollPane2;
    private PikCust pikCust1;

    /**
     * Creates new form DlgSRet
     */
    public DlgSRet() {
        // All three constructors call init(), which builds the widgets and the paging panel that
        // every later reload needs.
        super(ScreenManager.getParent(), "Retur Penjualan");
        init();
    }

    public DlgSRet(Frame parent) {
        super(parent, "Retur Penjualan");
        init();
    }

    public DlgSRet(java.awt.Dialog parent) {
        super(parent, "Retur Penjualan");
        init();
    }

    /**
     * Builds the shared dialog on first use, loads its rows once and registers it with
     * InstanceMgr, whose notice (doUpdate) clears the field so the next call builds a new dialog.
     */
    public static synchronized DlgSRet getInstance() {
        if (dlg == null) {
            dlg = new DlgSRet();
            dlg.reload();
            InstanceMgr.getInstance().addObserver(dlg);
        }
        return dlg;
    }

    /**
     * Use FROM_SRET (0) or FROM_RCV (1); OK() does nothing for any other value.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Takes effect on the next reload; for example "S" lists only rows where both canvasid and
     * consno are null.
     */
    public void setTipe(String t) {
        tipe = t;
    }

    /**
     * Sets the period widget to the default range from UIMgr; f1Action calls this again after a
     * search by number.
     */
    private void initPeriode() {
        UIMgr.setPeriode(jBOSPeriode1, 0);
    }

    /**
     * Clearing both dates lets the period filter add no limit, so a search by number covers all
     * dates.
     */
    private void resetPeriode() {
        jBOSPeriode1.setStartDate(null);
        jBOSPeriode1.setEndDate(null);
    }

    /**
     * Builds the SQL from the current filters, runs it through the paging panel and binds the
     * result to the table view; the callers catch any exception.
     */
    private void Refresh() throws Exception {
        // Joining sretd gives one row per detail line, so DISTINCT is needed to show each return
        // once; the join is also needed for the d.saleno filters below.
        StringBuffer sql = new StringBuffer("SELECT DISTINCT sret.sretno, sret.sretdate, bp.bpname, c.crcsymbol, total, sret.iscontra, sret.isdraft,sret.crcid, b.branchname, custid "
                + "FROM sret JOIN bp on sret.custid=bp.bpid JOIN crc c ON c.crcid=sret.crcid LEFT JOIN branch b ON b.branchid=sret.branchid "
                + "JOIN sretd d ON d.sretno=sret.sretno ");
        StringBuffer filter = new StringBuffer();
        if (SretNo != null) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("sret.sretno", SretNo));
        }
        JBSQL.ANDFilterPeriode(filter, "sretdate", jBOSPeriode1);
        // Each code picks a fixed mix of null checks: "K" means consno only, "C" means canvasid
        // only, "S" means neither, and "CK" means canvasid plus either consno or a linked saleno.
        if (tipe != null && tipe.equals("K")) {
            JBSQL.ANDFilter(filter, "sret.canvasid is null AND sret.consno is not null");
        } else if (tipe != null && tipe.equals("C")) {
            JBSQL.ANDFilter(filter, "sret.canvasid is not null AND sret.consno is null");
        } else if (tipe != null && tipe.equals("S")) {
            JBSQL.ANDFilter(filter, "sret.canvasid is null AND sret.consno is null");
        } else if (tipe != null && tipe.equals("CK")) {
            JBSQL.ANDFilter(filter, "sret.canvasid is not null AND (sret.consno is not null OR d.saleno IS NOT NULL)");
        }
        JBSQL.ANDFilterPicker(filter, "sret.custid", pikCust1);
        if (jCboIsDraft1.getKeyValue() != null) {
            JBSQL.ANDFilter(filter, "sret.isdraft="+jCboIsDraft1.getKeyValue());
        }
        // "Y" in any case gives iscontra=true; any other non-null key gives iscontra=false; null
        // leaves contra status unfiltered.
        if (jCboContraStatus1.getKeyValue() != null) {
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
            JBSQL.ANDFilterCombo(filter, "sret.branchid", jCboBranch1);
        }
        // "nota" keeps returns with a detail line linked to a sale, "manual" keeps returns with a
        // detail line without one, and other keys add no filter.
        if (jCboReturState1.getKeyValue() != null) {
            if (jCboReturState1.getKeyValue().equalsIgnoreCase("nota")) {
                JBSQL.ANDFilter(filter, "d.saleno is not null");
            } else if(jCboReturState1.getKeyValue().equalsIgnoreCase("manual")) {
                JBSQL.ANDFilter(filter, "d.saleno is null");
            }
        }
        JBSQL.ANDFilter(filter, "sret._xt=" + xt);
        if (strLoad != null && strLoad.length() > 0) {
            JBSQL.ANDFilter(filter, strLoad);
        }
        // The WHERE clause is put in before ORDER BY and before the paging panel rewrites the SQL,
        // so the paging applies to the full filtered and sorted query.
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "sret.sretno desc, sret.sretdate desc");
        // The paging panel adjusts the SQL before it runs, and after it opens it reads qds in
        // handlePostPagination; the order close, set query, open must stay between these two
        // calls.
        panelPaging.handlePrePagination(sql);
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        panelPaging.handlePostPagination(qds);
        initTable();
        // Clearing here makes the clause from Load(String) apply to this single query only.
        strLoad = null;
        if (dsv.isOpen()) {
            dsv.close();
        }
        // The view is closed and bound again because qds now has new storage after it was opened
        // again; without this the table could keep showing the old result.
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * Runs after every open because opening qds again builds new column objects, which lose the
     * earlier captions, widths and read-only flags.
     */
    private void initTable() throws DataSetException {
        int columnCount = qds.getColumnCount();
        for (int i = 0; i < columnCount; i++) {
            qds.getColumn(i).setEditable(false);
        }
        qds.getColumn("sretno").setCaption(l.getMessageBL(SRet.class, "col.sretno"));
        qds.getColumn("sretno").setWidth(10);
        qds.getColumn("sretdate").setCaption(l.getMessageBL(SRet.class, "col.sretdate"));
        qds.getColumn("sretdate").setWidth(10);
        qds.getColumn("bpname").setCaption(l.getMessageBL(SRet.class, "col.custname"));
        qds.getColumn("bpname").setWidth(12);
        qds.getColumn("total").setCaption(l.getMessageBL(SRet.class, "col.total"));
        qds.getColumn("total").setWidth(10);
        qds.getColumn("iscontra").setCaption(l.getMessageBL(SRet.class, "col.iscontra"));
        qds.getColumn("iscontra").setWidth(5);
        qds.getColumn("isdraft").setCaption(l.getMessageBL(SRet.class, "col.isdraft"));
        qds.getColumn("isdraft").setWidth(6);

        qds.getColumn("sretdate").setFormatter(UIMgr.getDateYMD());
        qds.getColumn("branchname").setCaption(l.getMessageBL(SRet.class, "col.branchid"));
        qds.getColumn("branchname").setWidth(8);
        UIMgr.setBrowseUICaption(qds);
        // crcid stays in the data for the selection handlers to read but is hidden from the table.
        qds.getColumn("crcid").setVisible(0);
    }

    /**
     * Checks the chosen row against the mode before closing the dialog through the base OK().
     */
    @Override
    protected void OK() {
        if (mode == FROM_SRET) {
            mode = FROM_SRET;
            super.OK();
        } else if (mode == FROM_RCV) {
            // Reads the current row of dsv; a draft row shows a message and leaves the dialog
            // open, so the caller gets no selection.
            if (dsv.getBoolean("isdraft")) {
                UIMgr.showMessageDialog(getResourcesUI("ex.draft"), this);
            } else {
                mode = FROM_SRET;
                super.OK();
            }
        }
    }

    /**
     * Total of the row chosen last by double-click, Enter or the OK button; zero before any
     * choice.
     */
    public BigDecimal getSubTotal() {
        return subTotal;
    }

    /**
     * Puts the customer into the picker so the next refresh filters by it.
     */
    public void setCustID(String id) {
        custId = id;
        pikCust1.setKeyValue(id);
    }

    /**
     * Read from the current row of the view, not from the stored custId field.
     */
    public String getCustID() {
        return dsv.getString("custid");
    }
    
    /**
     * Sets the term-type combo, which Refresh() uses as the termtype filter.
     */
    public void setDNType(String id) {
        dnType = id;
        jCboTermType1.setKeyValue(id);
    }
    
    public void setContra(String id) {
        contra = id;
        jCboContraStatus1.setKeyValue(id);
    }
    
    /**
     * Reloads at once, so the list matches the new _xt value without a separate refresh.
     */
    public void setXT(boolean val) {
        xt = val;
        reload();
    }
        
    public String getCrcID() {
        return crcid;
    }

    /**
     * Runs one refresh with an extra clause for this load only; errors go to a dialog and the log,
     * and the cursor is reset in finally even when the query fails.
     */
    public void Load(String loadFilter) {
        strLoad = loadFilter;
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
     * Looks up a return by number: a cancel (null) or empty input does nothing; otherwise the
     * period is cleared, the list reloaded with the number filter, and the filter cleared again.
     */
    @Override
    protected void f1Action() {
        SretNo = JOptionPane.showInputDialog(this, getResourcesUI("ex.sretno"));
        if (SretNo != null && SretNo.length() > 0) {
            resetPeriode();
            reload();
            SretNo = null;
            // Only one exact match is chosen at once; for example "001" matching both 2001 and
            // 3001 leaves the dialog open with both rows listed. The default period is put back
            // only on this one-match path.
            if (dsv.getRowCount() == 1) {
                // Column 0 is sretno because it is first in the SELECT list.
                setSelectedID(dsv.getString(0));
                subTotal = dsv.getBigDecimal("total");
                crcid = dsv.getString("crcid");
                OK();
                initPeriode();
                reload();
            }
        }
    }

    @Override
    protected void f5Action() {
        reload();
    }

    /**
     * When the dialog is shown, it reloads unless the REFRESHDLG_TRN setting is false (it is true
     * by default). Before that, the contra status combo is reset to its first entry unless a status
     * was set with setContra, which then applies to this showing.
     */
    @Override
    public void setVisible(boolean b) {
        if (b) {
            if (contra != null) {
                jCboContraStatus1.setKeyValue(contra);
                contra = null;
            } else {
                jCboContraStatus1.setSelectedIndex(0);
            }
        }
        if (b) {
            if (Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_TRN")) {
                reload();
            }
        }
        // The paging panel is told about the change before the window shows or hides.
        panelPaging.handleVisibility(b);
        super.setVisible(b);
    }

    /**
     * The reset flag is set only for this load, so paging started from elsewhere (f5, the paging
     * panel) does not get it.
     */
    private void reload() {
        panelPaging.setReset(true);
        Load();
        panelPaging.setReset(false);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        dataSetView = new DataSetView();
        // The scroll pane also repaints any overlay placed on it, so the overlay stays drawn over
        // the table while the table repaints.
        jScrollPane1 = new JScrollPane() {
            @Override
            public void repaint(long tm, int x, int y, int width, int height) {
                super.repaint(tm, x, y, width, height);
                OverlayableUtils.repaintOverlayable(this);
            }
        };
        jBdbTable1 = new JBdbTable();
        jBStatusbarDialog1 = new JBStatusbarDialog();
        jPanel1 = new JPanel();
        jPanel3 = new JPanel();
        jPanel5 = new JPanel();
        jCboTermType1 = new JCboTermType();
        jCboIsDraft1 = new JCboIsDraft();
        jCboBranch1 = new JCboBranch();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel2 = new JLabel();
        jPanel6 = new JPanel();
        jLabel3 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        pikCust1 = new PikCust();
        jCboContraStatus1 = new JCboContraStatus();
        jLabel4 = new JLabel();
        jLabel1 = new JLabel();
        jLabel13 = new JLabel();
        jCboReturState1 = new JCboReturState();
        jPanel4 = new JPanel();
        jPanel8 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();
        jScrollPane2 = new JScrollPane();
        jBToolbarDialog1 = new JBToolbarDialog();

        // The table shows dsv, not qds, so Refresh() can bind the view again without touching the
        // table.
        jBdbTable1.setDataSet(dsv);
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

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        jBStatusbarDialog1.setShowF2(false);

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter Periode", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));

        jPanel5.setOpaque(false);

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Cabang :");

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setText("Draft :");

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Type :");

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel5Layout.createSequentialGroup()
                .addContainerGap(13, Short.MAX_VALUE)
                .add(jPanel5Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jPanel5Layout.createParallelGroup(GroupLayout.TRAILING)
                        .add(jLabel5)
                        .add(GroupLayout.LEADING, jPanel5Layout.createSequentialGroup()
                            .add(16, 16, 16)
                            .add(jLabel2)))
                    .add(jLabel6))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(GroupLayout.TRAILING, jCboBranch1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jCboIsDraft1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jCboTermType1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
            );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel2)
                    .add(jCboTermType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel6))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel5)))
            );

        jPanel6.setOpaque(false);

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Periode :");

        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        pikCust1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        pikCust1.setOpaque(false);

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Status :");

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Customer :");

        jLabel13.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel13.setText("Tipe :");

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel13)
                    .add(GroupLayout.TRAILING, jLabel4)
                    .add(GroupLayout.TRAILING, jLabel1)
                    .add(GroupLayout.TRAILING, jLabel3))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboReturState1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboContraStatus1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikCust1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
            );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .add(jPanel6Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jCboContraStatus1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel4))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jCboReturState1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel13)))
            );

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .add(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
            );

        jPanel4.setOpaque(false);
        jPanel4.setLayout(new BorderLayout());

        jPanel8.setOpaque(false);
        jPanel8.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnCancel1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });
        jPanel8.add(btnCancel1);

        btnOK1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });
        jPanel8.add(btnOK1);

        jPanel4.add(jPanel8, BorderLayout.EAST);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jScrollPane2))
                .addContainerGap())
            );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 171, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            );

        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarNewPerformed(evt);
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 714, Short.MAX_VALUE)
            .add(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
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
                .add(5, 5, 5)
                .add(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * A double-click stores the current row's number, total and currency, then runs the same mode
     * check in OK() as the Enter key and the OK button.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
        if (evt.getClickCount() == 2) {
            setSelectedID(dsv.getString(0));
            subTotal = dsv.getBigDecimal("total");
            crcid = dsv.getString("crcid");
            OK();
        }
    }//GEN-LAST:event_jBdbTable1MouseClicked

    /**
     * Enter chooses the current row in the same way as a double-click.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setSelectedID(dsv.getString(0));
            subTotal = dsv.getBigDecimal("total");
            crcid = dsv.getString("crcid");
            OK();
        }
    }//GEN-LAST:event_jBdbTable1KeyPressed

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarRefreshPerformed
        reload();
    }//GEN-LAST:event_jBToolbarDialog1ToolbarRefreshPerformed

    /**
     * The dialog is closed before a new return form opens in the main frame, and doNew() then
     * starts a blank record there.
     */
    private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarNewPerformed
        dispose();
        SRetForm f = SRetFormFactory.getDefault().createSRetForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
        f.doNew();
    }//GEN-LAST:event_jBToolbarDialog1ToolbarNewPerformed

    private void btnCancel1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
        Cancel();
    }//GEN-LAST:event_btnCancel1ActionPerformed

    /**
     * Reads the current row without checking it; with an empty result the values come from a view
     * with no rows.
     */
    private void btnOK1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOK1ActionPerformed
        setSelectedID(dsv.getString(0));
        subTotal = dsv.getBigDecimal("total");
        crcid = dsv.getString("crcid");
        OK();
    }//GEN-LAST:event_btnOK1ActionPerformed

    /**
     * Clearing the shared field makes the next getInstance() build a new dialog; this instance
     * itself is not disposed here.
     */
    @Override
    public void doUpdate() {
        dlg = null;
    }

    /**
     * Replaces the fixed label texts set in initComponents with localized ones, including the
     * title of the filter border.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        jLabel13.setText(getResourcesUI("jLabel13.text"));
        ((TitledBorder) jPanel3.getBorder()).setTitle(getResourcesUI("jPanel3.border.Title"));
    }

    @Override
    public String getResourcesUI(String key) {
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

    /**
     * initComponents must run first, because the paging panel wraps jPanel1's GroupLayout and both
     * scroll panes, and reload() needs that panel.
     */
    private void init() {
        initComponents();
        overlayLayout = (GroupLayout) jPanel1.getLayout();
        panelPaging = new PanelPaging(this, jScrollPane2, jScrollPane1, overlayLayout);
        initLang();
        // The object id and auth manager let the toolbar enable only the actions the user is
        // allowed to use.
        jBToolbarDialog1.setObjid(OBJID);
        jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
        initPeriode();
        ScreenManager.setCenter(this);
        jBdbTable1.requestFocus();
        // Puts the return-state combo on its first entry before the first load reads it.
        jCboReturState1.setSelectedIndex(0);
        this.setBackground(ComponentResources.DIALOG_BACKGROUND);
        setTopFocusComponent(jBdbTable1);
    }

    /**
     * Load with no extra clause, used by the paging panel through Paginable and by reload().
     */
    @Override
    public void Load() {
        this.Load(null);
    }


}
