/*
 * Provides a two-tab browse window over PReq headers and their preqd lines. Each tab builds its
 * own SQL from its filter widgets, runs it through a QueryDataSet, and shows it in a read-only
 * table through a DataSetView. Toolbar buttons, function keys and double-clicks all go through
 * reload, Load or OK, so the tab that is selected decides which query runs and which row is
 * opened. On the Detail tab the user ticks lines and can pass the whole line view to a new POForm,
 * after an authorization prompt and a check that all ticked lines share one branch. Both
 * PanelPaging helpers must see setReset(true) around any full reload and setReset(false)
 * afterwards.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.PReq;
import com.galdenix.bee.bl.PReqD;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.abstraction.POForm;
import com.galdenix.bee.ui.abstraction.PReqForm;
import com.galdenix.bee.ui.abstraction.browse.BrowsePReqForm;
import com.galdenix.bee.ui.factory.form.POFormFactory;
import com.galdenix.bee.ui.factory.form.PReqFormFactory;
import com.galdenix.bee.ui.myswing.InternalFrameBrowse;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboAktif;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboIsDraft;
import com.galdenix.bee.ui.myswing.JCboOrderStatus;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.bee.ui.myswing.PikDept;
import com.galdenix.bee.ui.myswing.PikEmp;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.bee.ui.myswing.PikPrj;
import com.galdenix.lib.abstraction.BUIResources;
import com.galdenix.lib.abstraction.Paginable;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.PanelPaging;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.galdenix.lib.security.ItemBranchPrvChecker;
import com.borland.dbswing.JdbLabel;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.jidesoft.swing.OverlayableUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.openide.util.Lookup;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Internal browse frame that serves as the PReq browse form, answers localized text lookups for
 * its own keys and supplies paging callbacks; all set-up runs through init() from the constructor.
 */
public class FrmBrowsePReq extends InternalFrameBrowse implements BrowsePReqForm, ResourceGetter, Paginable {

    /**
     * Shared logger passed to the error dialogs so failed imports and refreshes are also written
     * to the log.
     */
    private static final Logger logger = LoggerFactory.getLogger(FrmBrowsePReq.class);

    /**
     * Master tab result set; Refresh closes, requeries and reopens it, and dsv shares its storage
     * so the table sees each new result.
     */
    private final QueryDataSet qds = new QueryDataSet();
    /**
     * Detail tab result set, one row per preqd line with a leading boolean check column; it is
     * also the data handed to the purchase-order import.
     */
    private final QueryDataSet qds_detail = new QueryDataSet();
    /**
     * View bound to jBdbTable1; double-click and OK read preqno from its current row.
     */
    private final DataSetView dsv = new DataSetView();
    /**
     * View bound to jBdbTable2; checkbox toggling, validation and the import all walk or read this
     * view rather than qds_detail directly.
     */
    private final DataSetView dsv_detail = new DataSetView();
    /**
     * One-shot header number filter: f1Action sets it, runs one refresh and resets it to null, so
     * later refreshes ignore it.
     */
    private String preqno = null;
    /**
     * One-shot line PID filter set by f3Action for a single Refresh_detail call and then cleared;
     * Refresh_detail ignores it when empty.
     */
    private String PID = null;
    /**
     * Locale helper behind every caption and message lookup in this form.
     */
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Object id for the browse and edit rights: sent to the toolbar's auth manager and to the auth
     * dialog shown before a record is opened.
     */
    private static final String OBJID = "215001";
    /**
     * Object id checked with the "NEW" action in the auth dialog before the import into a new
     * POForm.
     */
    private static final String OBJID_PO = "215002";
    /**
     * Resolved once, when the frame is built, from the default Lookup; Refresh uses it to add its
     * item filter on preqd itemid for the master query.
     */
    ItemBranchPrvChecker itemBPC = (ItemBranchPrvChecker) Lookup.getDefault().lookup(ItemBranchPrvChecker.class);

    /**
     * All construction work happens in init(), which must build the components before anything
     * reads them.
     */
    public FrmBrowsePReq() {
        init();
    }

    /**
     * Marks both tables read-only through TableUtil; it runs after initComponents, because the
     * tables only exist once that method has run.
     */
    private void initForm() {
        final boolean tableIsRO = true;
        TableUtil.setReadOnlyTable(jBdbTable1, tableIsRO);
        TableUtil.setReadOnlyTable(jBdbTable2, tableIsRO);
    }

    /**
     * Rebuilds the master query from the Master tab filters, runs it with paging and rebinds dsv.
     * The inner JOIN on preqd means headers without lines never appear, and it lets the item
     * filter test line item ids; DISTINCT folds the rows back to one per header even when a header
     * has several lines.
     */
    private void Refresh() {
        StringBuffer sql = new StringBuffer("SELECT DISTINCT h.PReqno, h.PReqdate ,h.PReqnote, e.empname,"
                + " h.Active, h.isDraft, b.branchname FROM PReq h LEFT JOIN Emp e"
                + " ON h.EmpID = e.EmpID LEFT JOIN branch b ON b.branchid=h.branchid JOIN preqd d ON h.preqno = d.preqno");

        // Each ANDFilter call appends one condition to this buffer, joined with AND, and setWHERE
        // adds it to sql, so an empty buffer leaves the query unfiltered.
        StringBuffer filter = new StringBuffer();

        // Limits h.PReqDate to the range in jBOSPeriode1, which init sets through
        // UIMgr.setPeriode.
        JBSQL.ANDFilterPeriode(filter, "h.PReqDate", jBOSPeriode1);
        // Set only during an f1Action prompt; matches header numbers with filterUpperLike.
        if (preqno != null) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("h.preqno", preqno));
        }
        // The draft combo's key value goes straight into the condition; a null key (no choice)
        // adds no draft condition.
        if (jCboIsDraft1.getKeyValue() != null) {
            JBSQL.ANDFilter(filter, "h.isdraft=" + jCboIsDraft1.getKeyValue());
        }

        // Applies the item filter only when hasPrivillege() is true, against line itemid, which is
        // why this query joins preqd.
        if (itemBPC.hasPrivillege()) {
            JBSQL.ANDFilter(filter, itemBPC.getFilter("d.itemid"));
        }

        // Maps the status combo key to a preqstatus condition: F, N and P match that exact status,
        // UF matches every status except F, and any other key or null adds nothing. For example
        // key "uf" gives h.preqstatus<>'F', since the match ignores case.
        if (jCboOrderStatus1.getKeyValue() != null) {
            if (jCboOrderStatus1.getKeyValue().equalsIgnoreCase("F")) {
                JBSQL.ANDFilter(filter, "h.preqstatus='F'");
            } else if (jCboOrderStatus1.getKeyValue().equalsIgnoreCase("N")) {
                JBSQL.ANDFilter(filter, "h.preqstatus='N'");
            } else if (jCboOrderStatus1.getKeyValue().equalsIgnoreCase("P")) {
                JBSQL.ANDFilter(filter, "h.preqstatus='P'");
            } else if (jCboOrderStatus1.getKeyValue().equalsIgnoreCase("UF")) {
                JBSQL.ANDFilter(filter, "h.preqstatus<>'F'");
            }
        }

        // Picker and combo filters add a condition only when the widget holds a value; branch and
        // active use the combo's key.
        JBSQL.ANDFilterPicker(filter, "h.EmpID", pikEmp1);
        JBSQL.ANDFilterCombo(filter, "h.Active", jCboAktif1);
        JBSQL.ANDFilterCombo(filter, "h.BranchID", jCboBranch1);

        // WHERE comes before ORDER BY so the clauses reach the SQL in that order; newest header
        // numbers come first.
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "h.PReqno desc");

        //pagination
        panelPaging.handlePrePagination(sql);
        // handlePrePagination has already received the SQL builder before sql.toString() below is
        // read, so anything it adds is part of the query text; closing first lets setQuery replace
        // the query of an open set.
        if (qds.isOpen()) {
            qds.close();
        }
        // This stops the dataset from fetching extra table metadata for this read-only
        // join query.
        qds.setMetaDataUpdate(MetaDataUpdate.NONE);
        // The query runs on the database from BDM's default instance; each call replaces the
        // previous descriptor.
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();

        //pagination
        panelPaging.handlePostPagination(qds);
        // Runs after the paging step so it applies to the data just opened; preqno is named as the
        // row id column.
        qds.setRowId("preqno", true);

        //Buat tampilan agar table menjadi rapi
        initTable();

        // Captions have been set on qds by initTable just above; the view is closed, re-pointed at
        // the new storage and reopened so jBdbTable1 shows the new rows with those captions.
        if (dsv.isOpen()) {
            dsv.close();
        }

        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * Same flow as Refresh but over preqd lines, with more filters, its own paging panel and a
     * call at the end that re-evaluates the generate button against the current Detail filter
     * combos.
     */
    private void Refresh_detail() {
        // Column 0 is the constant false "check" that the tick-box column and import use. The sisa
        // column takes the value fqtyztoqty1 gives for qty and unit, subtracts qtyordered and
        // qtyreject, and passes the result to fqty1desc: for example 10 minus 4 ordered minus 1
        // rejected passes 5. Hidden id columns such as branchid, whid, deptid and prjid are kept
        // for validation and import.
        StringBuffer sql_detail = new StringBuffer("SELECT false as check, h.PReqno, pd.PReqdno, h.PReqdate, w.whname,"
                + " pd.itemid, i.itemdesc, pd.pid, pd.qty, pd.unit, pd.qtyordered, fqty1desc(pd.itemid, pd.qtyordered) as qty_ordered,"
                + " fqty1desc(pd.itemid, pd.qtyreject) as qty_reject, fqty1desc(pd.itemid,(fqtyztoqty1(pd.itemid, pd.qty, pd.unit)-pd.qtyordered-pd.qtyreject)) as sisa,"
                + " h.Active, h.isDraft, pd.whid, pd.deptid, pd.prjid, pd.reqdate, e.empname, d.deptname, p.prjname, b.branchname, h.preqnote, h.branchid, pd.preqdnote, pd.qtyx FROM PReq h LEFT JOIN Emp e ON h.EmpID = e.EmpID"
                + " JOIN preqd pd ON pd.preqno=h.preqno LEFT JOIN branch b ON"
                + " b.branchid=h.branchid JOIN item i ON pd.itemid=i.itemid LEFT JOIN wh w ON pd.whid=w.whid"
                + " LEFT JOIN dept d ON pd.deptid=d.deptid LEFT JOIN prj p ON pd.prjid=p.prjid ");

        StringBuffer filter = new StringBuffer();
        // Two separate date ranges apply: jBOSPeriode2 on the header date, jBOSPeriode3 on the
        // line reqdate.
        JBSQL.ANDFilterPeriode(filter, "h.PReqDate", jBOSPeriode2);
        // init sets a default range only on jBOSPeriode2, so this range keeps whatever value the
        // widget starts with.
        JBSQL.ANDFilterPeriode(filter, "pd.reqdate", jBOSPeriode3);
        // Same status key mapping as the master query, read from the Detail tab's own status
        // combo.
        if (jCboOrderStatus2.getKeyValue() != null) {
            if (jCboOrderStatus2.getKeyValue().equalsIgnoreCase("F")) {
                JBSQL.ANDFilter(filter, "h.preqstatus='F'");
            } else if (jCboOrderStatus2.getKeyValue().equalsIgnoreCase("N")) {
                JBSQL.ANDFilter(filter, "h.preqstatus='N'");
            } else if (jCboOrderStatus2.getKeyValue().equalsIgnoreCase("P")) {
                JBSQL.ANDFilter(filter, "h.preqstatus='P'");
            } else if (jCboOrderStatus2.getKeyValue().equalsIgnoreCase("UF")) {
                JBSQL.ANDFilter(filter, "h.preqstatus<>'F'");
            }
        }

        // The preqno one-shot filter applies here too, so F1 filters whichever tab is selected.
        if (preqno != null) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("h.preqno", preqno));
        }

        // Unlike preqno, PID also needs a non-empty value, so an empty answer to the F3 prompt
        // refreshes without a PID condition.
        if (PID != null) {
            if (PID.length() > 0) {
                JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("pd.pid", PID));
            }
        }

        // Draft key value is written directly into the condition, as in the master query.
        if (jCboIsDraft2.getKeyValue() != null) {
            JBSQL.ANDFilter(filter, "h.isdraft=" + jCboIsDraft2.getKeyValue());
        }
        // Item, employee, department and project pickers each add a condition only when they hold
        // a value.
        JBSQL.ANDFilterPicker(filter, "pd.itemid", pikItem1);
        JBSQL.ANDFilterPicker(filter, "h.EmpID", pikEmp2);
        JBSQL.ANDFilterCombo(filter, "h.Active", jCboAktif2);
        JBSQL.ANDFilterCombo(filter, "h.BranchID", jCboBranch2);
        JBSQL.ANDFilterPicker(filter, "pd.deptid", pikDept1);
        JBSQL.ANDFilterPicker(filter, "pd.prjid", pikPrj1);

        // Sorted by header number only, so lines of one header stay grouped but in no set order
        // among themselves.
        JBSQL.setWHERE(sql_detail, filter);
        JBSQL.setORDERBY(sql_detail, "h.PReqno desc");

        //pagination
        panelPaging2.handlePrePagination(sql_detail);
        // Paging has just prepared sql_detail, so the close-and-requery here runs the paged text;
        // qds_detail is reopened each time with a fresh descriptor.
        if (qds_detail.isOpen()) {
            qds_detail.close();
        }
        qds_detail.setMetaDataUpdate(MetaDataUpdate.NONE);
        qds_detail.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql_detail.toString()));
        qds_detail.open();

        //pagination
        panelPaging2.handlePostPagination(qds_detail);

        // Runs after paging has handled the opened set; preqno is named as the row id, as in the
        // master query.
        qds_detail.setRowId("preqno", true);

        //Buat tampilan agar table menjadi rapi
        initTable_detail();

        // Captions and visibility were applied to qds_detail just before, so reopening the view
        // over the new storage shows only the chosen columns.
        if (dsv_detail.isOpen()) {
            dsv_detail.close();
        }

        dsv_detail.setStorageDataSet(qds_detail.getStorageDataSet());
        dsv_detail.open();

        // Runs after every detail refresh, so the generate button tracks the filter combos as they
        // were when the query ran, not later edits.
        checkEnableGenerate();

    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Both table scroll panes repaint JIDE overlays after each repaint of their own, so
        // overlay content stays in step with table scrolling and redraws.
        jScrollPane1 = new JScrollPane(){
            public void repaint(long tm, int x, int y, int width, int height){
                super.repaint(tm,x,y,width,height);
                OverlayableUtils.repaintOverlayable(this);
            }
        };
        jBdbTable1 = new JBdbTable();
        jScrollPane2 = new JScrollPane(){
            public void repaint(long tm, int x, int y, int width, int height){
                super.repaint(tm,x,y,width,height);
                OverlayableUtils.repaintOverlayable(this);
            }
        };
        jBdbTable2 = new JBdbTable();
        jPanel1 = new JPanel();
        jTabbedPane1 = new JTabbedPane();
        jPanel2 = new JPanel();
        jPanel5 = new JPanel();
        jPanel8 = new JPanel();
        jCboAktif1 = new JCboAktif();
        jdbLabel1 = new JdbLabel();
        jCboIsDraft1 = new JCboIsDraft();
        jLabel25 = new JLabel();
        jLabel2 = new JLabel();
        jCboBranch1 = new JCboBranch();
        jPanel9 = new JPanel();
        jLabel1 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel3 = new JLabel();
        pikEmp1 = new PikEmp();
        jLabel23 = new JLabel();
        jCboOrderStatus1 = new JCboOrderStatus();
        jScrollPane3 = new JScrollPane();
        jPanel3 = new JPanel();
        jPanel7 = new JPanel();
        jPanel6 = new JPanel();
        jCboIsDraft2 = new JCboIsDraft();
        jLabel26 = new JLabel();
        jdbLabel3 = new JdbLabel();
        jCboAktif2 = new JCboAktif();
        jLabel6 = new JLabel();
        jCboBranch2 = new JCboBranch();
        jPanel4 = new JPanel();
        jLabel4 = new JLabel();
        jBOSPeriode2 = new JBOSPeriode();
        jLabel13 = new JLabel();
        jBOSPeriode3 = new JBOSPeriode();
        jLabel5 = new JLabel();
        pikEmp2 = new PikEmp();
        jLabel15 = new JLabel();
        pikItem1 = new PikItem();
        jPanel10 = new JPanel();
        jLabel24 = new JLabel();
        jCboOrderStatus2 = new JCboOrderStatus();
        pikDept1 = new PikDept();
        lblDept = new JLabel();
        lblPrj = new JLabel();
        pikPrj1 = new PikPrj();
        jPanel11 = new JPanel();
        jLabel17 = new JLabel();
        jLabel18 = new JLabel();
        btnGeneratePRcv = new JButton();
        jScrollPane4 = new JScrollPane();
        jBToolbar1 = new JBToolbar();
        labelForm = new JFormLabel();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        // jScrollPane1 holds the master table but never goes into a layout here; it is passed to
        // PanelPaging in init together with jScrollPane3, which does sit in the Master tab.
        jScrollPane1.setBackground(new Color(255, 255, 255));

        // Binding the table to the view rather than to qds keeps the table in place when Refresh
        // swaps the query underneath.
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

        jScrollPane2.setBackground(new Color(255, 255, 255));

        // Detail table uses dsv_detail; its single-click handler toggles the tick box and its
        // double-click handler opens the row's header.
        jBdbTable2.setDataSet(dsv_detail);
        jBdbTable2.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jBdbTable2MouseClicked(evt);
            }
        });
        jBdbTable2.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jBdbTable2KeyPressed(evt);
            }
        });
        jScrollPane2.setViewportView(jBdbTable2);

        // The window can be closed, minimized, maximized and resized; the fixed title set here is
        // replaced by initLang.
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Daftar Permintaan Pembelian | Pembelian");
        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        jTabbedPane1.setBackground(new Color(255, 255, 255));
        jTabbedPane1.setFont(BUIResources.getDefaultFontBold());
        // Tab changes only switch the F3 hint in the status bar; they do not reload either tab.
        jTabbedPane1.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });

        jPanel5.setBorder(BorderFactory.createTitledBorder(null, "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, BUIResources.getDefaultFontBold()));
        jPanel5.setOpaque(false);
        jdbLabel1.setText("Aktif:");
        jdbLabel1.setFont(BUIResources.getDefaultFont());
        jLabel25.setFont(BUIResources.getDefaultFont());
        jLabel25.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel25.setText("Draft:");
        jLabel2.setFont(BUIResources.getDefaultFont());
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Cabang:");
        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel8Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel2, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel25))
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel8Layout.createParallelGroup(GroupLayout.TRAILING, false)
                    .add(jCboBranch1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jCboAktif1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jCboIsDraft1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel8Layout.createSequentialGroup()
                .add(jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel25)
                    .add(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel2)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jLabel1.setFont(BUIResources.getDefaultFont());
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Periode:");
        jLabel3.setFont(BUIResources.getDefaultFont());
        jLabel3.setText("Pegawai:");
        pikEmp1.setBackground(new Color(204, 204, 204));
        pikEmp1.setOpaque(false);
        jLabel23.setFont(BUIResources.getDefaultFont());
        jLabel23.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel23.setText("Status:");
        // Both status combos are switched to the same mode with setIsPO(true) before their
        // listeners are added.
        jCboOrderStatus1.setIsPO(true);

        // Selecting a status updates the Aktif combo next to it through
        // jCboOrderStatus1ActionPerformed.
        jCboOrderStatus1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCboOrderStatus1ActionPerformed(evt);
            }
        });

        GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel9Layout.createSequentialGroup()
                .add(jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel1, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel3)
                    .add(GroupLayout.TRAILING, jLabel23))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikEmp1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jCboOrderStatus1, GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel9Layout.createSequentialGroup()
                .add(jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel3)
                    .add(pikEmp1, GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboOrderStatus1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel23))
                .addContainerGap(14, Short.MAX_VALUE))
        );
        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel9, GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(297, Short.MAX_VALUE))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel9, GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jPanel8, GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel5, GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jScrollPane3))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane3, GroupLayout.DEFAULT_SIZE, 254, Short.MAX_VALUE)
                .addContainerGap())
        );
        // Master tab is added first, so index 0 means Master in OK, Load and f1Action; Detail
        // added later is index 1.
        jTabbedPane1.addTab("Master", jPanel2);
        jPanel7.setBorder(BorderFactory.createTitledBorder(null, "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, BUIResources.getDefaultFontBold()));
        jPanel7.setOpaque(false);
        jLabel26.setFont(BUIResources.getDefaultFont());
        jLabel26.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel26.setText("Draft:");
        jdbLabel3.setText("Aktif:");
        jdbLabel3.setFont(BUIResources.getDefaultFont());
        jLabel6.setFont(BUIResources.getDefaultFont());
        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Cabang:");
        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel6, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel26))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jCboBranch2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 147, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, jCboAktif2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, jCboIsDraft2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel26)
                    .add(jCboIsDraft2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboAktif2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboBranch2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel6))
                .addContainerGap(26, Short.MAX_VALUE))
        );
        jLabel4.setFont(BUIResources.getDefaultFont());
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Periode:");
        jLabel13.setFont(BUIResources.getDefaultFont());
        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel13.setText("Req. Date:");
        jLabel5.setFont(BUIResources.getDefaultFont());
        jLabel5.setText("Pegawai:");
        pikEmp2.setBackground(new Color(204, 204, 204));
        pikEmp2.setOpaque(false);
        jLabel15.setFont(BUIResources.getDefaultFont());
        jLabel15.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel15.setText("Item:");
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel15, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel5)
                    .add(jLabel13)
                    .add(jLabel4, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(jBOSPeriode3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jBOSPeriode2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(pikEmp2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(pikItem1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 265, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel4)
                    .add(jBOSPeriode2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel13)
                    .add(jBOSPeriode3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel5)
                    .add(pikEmp2, GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel15)
                    .add(pikItem1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        jLabel24.setFont(BUIResources.getDefaultFont());
        jLabel24.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel24.setText("Status:");
        jCboOrderStatus2.setIsPO(true);
        jCboOrderStatus2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCboOrderStatus2ActionPerformed(evt);
            }
        });
        lblDept.setFont(BUIResources.getDefaultFont());
        lblDept.setText("Dept.:");
        lblPrj.setFont(BUIResources.getDefaultFont());
        lblPrj.setText("Project:");
        GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel10Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel24)
                    .add(GroupLayout.TRAILING, lblDept)
                    .add(GroupLayout.TRAILING, lblPrj))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboOrderStatus2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikDept1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 188, Short.MAX_VALUE)
                    .add(pikPrj1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 188, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel10Layout.createSequentialGroup()
                .add(jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel24)
                    .add(jCboOrderStatus2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(lblDept)
                    .add(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(lblPrj)
                    .add(pikPrj1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4, GroupLayout.PREFERRED_SIZE, 337, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(18, Short.MAX_VALUE))
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel7Layout.createSequentialGroup()
                .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel6, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel4, GroupLayout.PREFERRED_SIZE, 98, Short.MAX_VALUE)
                    .add(jPanel10, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Clickable underlined HTML labels that tick or untick every loaded detail line; initLang
        // later replaces their text.
        jLabel17.setFont(new Font("Bitstream Vera Sans", 0, 10));
        jLabel17.setText("<html><u>Centang Semua</u></html>");
        jLabel17.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jLabel17MouseClicked(evt);
            }
        });
        jLabel18.setFont(new Font("Bitstream Vera Sans", 0, 10));
        jLabel18.setText("<html><u>Jangan Centang Semua</u></html>");
        jLabel18.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jLabel18MouseClicked(evt);
            }
        });
        // Starts the purchase-order import; checkEnableGenerate enables or disables it after each
        // detail refresh.
        btnGeneratePRcv.setFont(new Font("Dialog", 1, 11));
        btnGeneratePRcv.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/new.png")));
        btnGeneratePRcv.setMnemonic('G');
        btnGeneratePRcv.setText("Generate Order Pembelian");
        btnGeneratePRcv.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnGeneratePRcvActionPerformed(evt);
            }
        });
        GroupLayout jPanel11Layout = new GroupLayout(jPanel11);
        jPanel11.setLayout(jPanel11Layout);
        jPanel11Layout.setHorizontalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel11Layout.createSequentialGroup()
                .add(jLabel17, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel18, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(btnGeneratePRcv))
        );
        jPanel11Layout.setVerticalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel11Layout.createParallelGroup(GroupLayout.BASELINE)
                .add(jLabel17, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jLabel18, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .add(btnGeneratePRcv)
        );
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jScrollPane4)
                    .add(GroupLayout.LEADING, jPanel7, GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel11, GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane4, GroupLayout.DEFAULT_SIZE, 207, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // Added second, so the Detail tab is index 1, the index tested by f3Action, the tab
        // listener and OK.
        jTabbedPane1.addTab("Detail", jPanel3);
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jTabbedPane1)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jTabbedPane1)
                .addContainerGap())
        );
        // Only edit is turned on here; the disabled actions' callbacks below are left empty.
        jBToolbar1.setEnableCancel(false);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableEdit(true);
        jBToolbar1.setEnableOpen(false);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableSave(false);
        jBToolbar1.setEnableVoid(false);
        // Edit, New and Refresh are the toolbar events that reach this form; Refresh goes through
        // reload so paging resets.
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarEditPerformed(evt);
            }
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarRefreshPerformed(evt);
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
        });
        // Heading text set here is overwritten by initLang with the jLabel20.text resource.
        labelForm.setText("DAFTAR PERMINTAAN PEMBELIAN");
        // The F2 hint is hidden because f2Action does nothing here; F3 is shown only on the Detail
        // tab.
        jBStatusbarDialog1.setCaptF2("");
        jBStatusbarDialog1.setShowF2(false);
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jBToolbar1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(labelForm, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
            .add(jBStatusbarDialog1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(jBToolbar1, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(labelForm, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(2, 2, 2)
                .add(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        // pack sizes the frame from the preferred sizes of the layouts built above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Shows the F3 hint only on the Detail tab, the only tab where f3Action prompts for a PID.
     */
    private void jTabbedPane1StateChanged(ChangeEvent evt) {//GEN-FIRST:event_jTabbedPane1StateChanged
        if (jTabbedPane1.getSelectedIndex() == 1) {
            jBStatusbarDialog1.setShowF3(true);
        } else {
            jBStatusbarDialog1.setShowF3(false);
        }
    }//GEN-LAST:event_jTabbedPane1StateChanged

    /**
     * Toolbar refresh goes through reload, so both paging panels are reset and only the visible
     * tab is requeried.
     */
    private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarRefreshPerformed
        reload();
    }//GEN-LAST:event_jBToolbar1ToolbarRefreshPerformed

    /**
     * Editing opens the selected header through OK, which asks for authorization first.
     */
    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarEditPerformed
        doEdit();
    }//GEN-LAST:event_jBToolbar1ToolbarEditPerformed

    /**
     * New does not need a row; it opens an empty request form.
     */
    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarNewPerformed
        doNew();
    }//GEN-LAST:event_jBToolbar1ToolbarNewPerformed

    /**
     * Ticks every loaded detail line through setCheckboxDetail(true).
     */
    private void jLabel17MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jLabel17MouseClicked
        setCheckboxDetail(true);
    }//GEN-LAST:event_jLabel17MouseClicked

    private void jLabel18MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jLabel18MouseClicked
        setCheckboxDetail(false);
    }//GEN-LAST:event_jLabel18MouseClicked

    /**
     * The button itself only starts doGeneratePO; authorization, validation and the import happen
     * there.
     */
    private void btnGeneratePRcvActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnGeneratePRcvActionPerformed
        doGeneratePO();
    }//GEN-LAST:event_btnGeneratePRcvActionPerformed

    private void jBdbTable2KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable2KeyPressed
    }//GEN-LAST:event_jBdbTable2KeyPressed

    /**
     * A double-click opens the header of the current line when the view has rows; a single click
     * on the "#" column flips the tick of the current row, column 0 being the check column first
     * in the detail SELECT.
     */
    private void jBdbTable2MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable2MouseClicked
        if (evt.getClickCount() == 2) {
            if (dsv_detail.rowCount() > 0) {
                OK();
            }
        } else if (evt.getClickCount() == 1) {
            if (jBdbTable2.getSelectedColumnName().equalsIgnoreCase("#")) {
                dsv_detail.setBoolean(0, !dsv_detail.getBoolean(0));
            }
        }
    }//GEN-LAST:event_jBdbTable2MouseClicked

    private void jBdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
    }//GEN-LAST:event_jBdbTable1KeyPressed

    /**
     * Only the double-click matters on the master table; an empty view opens nothing.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
        if (evt.getClickCount() == 2) {
            if (dsv.rowCount() > 0) {
                OK();
            }
        }
    }//GEN-LAST:event_jBdbTable1MouseClicked

    /**
     * Keeps the Aktif combo in step with the status combo: status index 2 selects Aktif index 1,
     * indices 0 and 1 select Aktif index 0, and other indices leave it as it is.
     */
    private void jCboOrderStatus1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCboOrderStatus1ActionPerformed
        if (jCboOrderStatus1.getSelectedIndex() == 2) {
            jCboAktif1.setSelectedIndex(1);
        } else if (jCboOrderStatus1.getSelectedIndex() == 1 || jCboOrderStatus1.getSelectedIndex() == 0) {
            jCboAktif1.setSelectedIndex(0);
        }
    }//GEN-LAST:event_jCboOrderStatus1ActionPerformed

    /**
     * Same status-to-Aktif pairing for the Detail tab combos, which checkEnableGenerate also
     * reads.
     */
    private void jCboOrderStatus2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCboOrderStatus2ActionPerformed
        if (jCboOrderStatus2.getSelectedIndex() == 2) {
            jCboAktif2.setSelectedIndex(1);
        } else if (jCboOrderStatus2.getSelectedIndex() == 1 || jCboOrderStatus2.getSelectedIndex() == 0) {
            jCboAktif2.setSelectedIndex(0);
        }
    }//GEN-LAST:event_jCboOrderStatus2ActionPerformed

    /**
     * The form must be added to the main frame before doNew runs on it.
     */
    private void doNew() {
        PReqForm f = PReqFormFactory.getDefault().createPReqForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
        f.doNew();
    }

    /**
     * Edit and double-click both go through OK, so they share one authorization prompt.
     */
    private void doEdit() {
        OK();
    }

    private void doRefresh() {
        f5Action();
    }

    private void setCheckbox(boolean b) {
        int bookmark = this.dsv.getRow();
        try {
            for (int i = 0; i < this.dsv.getRowCount(); i++) {
                dsv.goToRow(i);
                dsv.setBoolean("check", b);
            }
        } finally {
            this.dsv.goToRow(bookmark);
        }
    }

    /**
     * Sets the check value on every row of the detail view and then moves back to the row that was
     * current before, even if a set fails, so the selection does not jump to the last row.
     */
    private void setCheckboxDetail(boolean b) {
        int bookmark = this.dsv_detail.getRow();
        try {
            for (int i = 0; i < this.dsv_detail.getRowCount(); i++) {
                dsv_detail.goToRow(i);
                dsv_detail.setBoolean("check", b);
            }
        } finally {
            // Restoring the bookmark in finally returns the cursor to where the user was.
            this.dsv_detail.goToRow(bookmark);
        }
    }

    /**
     * Asks the auth dialog for OBJID with the "OPN" action and stops when no id is chosen.
     * Otherwise it opens a request form and calls doEdit with the preqno of the current row of the
     * view on the selected tab.
     */
    protected void OK() {
        DlgAuth dlgAuth = DlgAuth.getInstance();
        dlgAuth.showAuth(OBJID, "OPN");
        if (dlgAuth.getSelectedID() == null) {
            return;
        }
        // Tab index picks the source view: 0 reads dsv, 1 reads dsv_detail; both hold preqno.
        if (this.jTabbedPane1.getSelectedIndex() == 0) {
            if (dsv.getRowCount() > 0) {
                PReqForm f = PReqFormFactory.getDefault().createPReqForm();
                ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
                // Reads the number from the current row, which a click or keyboard move in the
                // table has already set.
                f.doEdit(dsv.getString("preqno"));
            }
        } else if (this.jTabbedPane1.getSelectedIndex() == 1) {
            if (dsv_detail.getRowCount() > 0) {
                PReqForm f = PReqFormFactory.getDefault().createPReqForm();
                ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
                f.doEdit(dsv_detail.getString("preqno"));
            }
        }
    }

    /**
     * Makes every master column read-only, then sets captions and widths for the columns shown and
     * a year-month-day format on the date.
     */
    private void initTable() {
        for (int i = 0; i < this.qds.getColumnCount(); i++) {
            this.qds.getColumn(i).setEditable(false);
        }
        this.qds.getColumn("preqno").setCaption(l.getMessageBL(PReq.class, "col.preqno"));
        this.qds.getColumn("preqno").setWidth(9);
        this.qds.getColumn("preqdate").setCaption(l.getMessageBL(PReq.class, "col.preqdate"));
        this.qds.getColumn("preqdate").setWidth(9);
        this.qds.getColumn("preqnote").setCaption(l.getMessageBL(PReq.class, "col.preqnote"));
        this.qds.getColumn("preqnote").setWidth(14);
        this.qds.getColumn("empname").setCaption(l.getMessageBL(PReq.class, "col.empname"));
        this.qds.getColumn("empname").setWidth(9);
        this.qds.getColumn("branchname").setCaption(l.getMessageBL(PReq.class, "col.branchid"));
        this.qds.getColumn("branchname").setWidth(8);
        this.qds.getColumn("active").setCaption(l.getMessageBL(PReq.class, "col.active"));
        this.qds.getColumn("active").setWidth(5);
        this.qds.getColumn("isdraft").setCaption(l.getMessageBL(PReq.class, "col.isdraft"));
        this.qds.getColumn("isdraft").setWidth(6);

        // Date formatter comes from UIMgr and shapes how preqdate is displayed.
        this.qds.getColumn("preqdate").setFormatter(UIMgr.getDateYMD());
    }

    /**
     * Hides and locks every detail column first, then shows only the listed ones. Columns left
     * out, such as branchid, whid, qtyx or raw qtyordered, stay in the data for validation and
     * import but stay hidden.
     */
    private void initTable_detail() {
        for (int i = 0; i < this.qds_detail.getColumnCount(); i++) {
            qds_detail.getColumn(i).setEditable(false);
            qds_detail.getColumn(i).setVisible(0);
        }
        // The check column alone is made editable and shown under the caption "#", which the
        // single-click handler tests to toggle it.
        qds_detail.getColumn("check").setEditable(true);
        qds_detail.getColumn("check").setCaption("#");
        qds_detail.getColumn("check").setWidth(2);
        qds_detail.getColumn("check").setVisible(1);
        qds_detail.getColumn("preqno").setCaption(l.getMessageBL(PReq.class, "col.preqno"));
        qds_detail.getColumn("preqno").setWidth(9);
        qds_detail.getColumn("preqno").setVisible(1);
        qds_detail.getColumn("preqdate").setCaption(l.getMessageBL(PReq.class, "col.preqdate"));
        qds_detail.getColumn("preqdate").setWidth(9);
        qds_detail.getColumn("preqdate").setVisible(1);
        qds_detail.getColumn("branchname").setCaption(l.getMessageBL(PReq.class, "col.branchid"));
        qds_detail.getColumn("branchname").setWidth(8);
        qds_detail.getColumn("branchname").setVisible(1);
        qds_detail.getColumn("whname").setCaption(l.getMessageBL(PReqD.class, "col.whid"));
        qds_detail.getColumn("whname").setWidth(7);
        // whname gets a caption and width but stays hidden because its visibility is set to 0.
        qds_detail.getColumn("whname").setVisible(0);
        qds_detail.getColumn("itemid").setCaption(l.getMessageBL(PReqD.class, "col.itemid"));
        qds_detail.getColumn("itemid").setWidth(10);
        qds_detail.getColumn("itemid").setVisible(1);
        qds_detail.getColumn("itemdesc").setCaption(l.getMessageBL(PReqD.class, "col.itemdesc"));
        qds_detail.getColumn("itemdesc").setWidth(14);
        qds_detail.getColumn("itemdesc").setVisible(1);
        qds_detail.getColumn("pid").setVisible(0);
        // The PID column is hidden by default and shown only when the PID_ENABLED registry flag is
        // true.
        if (Reg.getInstance().getValueBoolean("PID_ENABLED")) {
            qds_detail.getColumn("pid").setCaption("PID");
            qds_detail.getColumn("pid").setWidth(7);
            qds_detail.getColumn("pid").setVisible(1);
        }

        qds_detail.getColumn("qty").setCaption(l.getMessageBL(PReqD.class, "col.qty"));
        qds_detail.getColumn("qty").setWidth(4);
        qds_detail.getColumn("qty").setVisible(1);
        qds_detail.getColumn("unit").setCaption(l.getMessageBL(PReqD.class, "col.unit"));
        qds_detail.getColumn("unit").setWidth(6);
        qds_detail.getColumn("unit").setVisible(1);
        qds_detail.getColumn("qty_ordered").setCaption(l.getMessageBL(PReqD.class, "col.qtyordered"));
        qds_detail.getColumn("qty_ordered").setWidth(10);
        qds_detail.getColumn("qty_ordered").setVisible(1);
        qds_detail.getColumn("qty_reject").setCaption(l.getMessageBL(PReqD.class, "col.qtyreject"));
        qds_detail.getColumn("qty_reject").setWidth(10);
        qds_detail.getColumn("qty_reject").setVisible(1);
        qds_detail.getColumn("sisa").setCaption(l.getMessageBL(PReqD.class, "col.sisa"));
        qds_detail.getColumn("sisa").setWidth(10);
        qds_detail.getColumn("sisa").setVisible(1);

        qds_detail.getColumn("empname").setCaption(l.getMessageBL(PReq.class, "col.empname"));
        qds_detail.getColumn("empname").setWidth(9);
        qds_detail.getColumn("empname").setVisible(1);
        qds_detail.getColumn("preqdate").setFormatter(UIMgr.getDateYMD());
        qds_detail.getColumn("reqdate").setCaption(l.getMessageBL(PReqD.class, "col.reqdate"));
        qds_detail.getColumn("reqdate").setWidth(9);
        qds_detail.getColumn("reqdate").setFormatter(UIMgr.getDateYMD());
        qds_detail.getColumn("reqdate").setVisible(1);
        qds_detail.getColumn("deptname").setCaption(l.getMessageBL(PReqD.class, "col.deptid"));
        qds_detail.getColumn("deptname").setWidth(10);
        qds_detail.getColumn("deptname").setVisible(1);
        qds_detail.getColumn("prjname").setCaption(l.getMessageBL(PReqD.class, "col.prjid"));
        qds_detail.getColumn("prjname").setWidth(10);
        qds_detail.getColumn("prjname").setVisible(1);
        qds_detail.getColumn("preqdnote").setCaption(l.getMessageBL(PReqD.class, "col.preqdnote"));
        qds_detail.getColumn("preqdnote").setWidth(10);
        qds_detail.getColumn("preqdnote").setVisible(1);

    }

    /**
     * Enables the generate button only when the Detail tab's Aktif combo is at index 0, Draft at
     * index 1 and Status at index 0, 1 or 2. With the defaults init sets (0, 1 and 1) the button
     * starts enabled.
     */
    private void checkEnableGenerate() {
        boolean enable = jCboAktif2.getSelectedIndex() == 0
                && jCboIsDraft2.getSelectedIndex() == 1
                && (jCboOrderStatus2.getSelectedIndex() == 0
                || jCboOrderStatus2.getSelectedIndex() == 1
                || jCboOrderStatus2.getSelectedIndex() == 2);
        btnGeneratePRcv.setEnabled(enable);
    }

    /**
     * Asks for the OBJID_PO "NEW" right, then with rows present validates the ticked lines and
     * passes the whole detail view to a new POForm. An empty view shows the ex.importempty
     * message.
     */
    private void doGeneratePO() {
        DlgAuth dlgAuth = DlgAuth.getInstance();
        dlgAuth.showAuth(OBJID_PO, "NEW");
        if (dlgAuth.getSelectedID() == null) {
            return;
        }
        try {
            // The outer catch handles validation failures and the inner one errors while opening
            // the form or importing; both show the ex.import message with the exception.
            if (dsv_detail.getRowCount() > 0) {
                //validasi data yang bisa dibuat generate
                validateDataToImport();

                //jika semua data valid, bisa melakukan proses generate
                try {
                    // The form is added to the main frame before the import runs, as in doNew and
                    // OK.
                    POForm f = POFormFactory.getDefault().createPOForm();
                    ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
                    // The full view goes to the import, unticked lines included, with their check
                    // values as set by the user.
                    f.importPReqFromBrowsePReq(dsv_detail);
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(getResourcesUI("ex.import"), ex, this, logger);
                }
            } else {
                UIMgr.showErrorDialog(getResourcesUI("ex.importempty"));
            }
        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.import"), ex, this, logger);
        }
    }

    /**
     * Walks every detail row and throws when ticked lines carry different branchid values or none
     * are ticked. For example ticked branches A, A, B fail on the third line with ex.branchsame;
     * all unticked gives ex.genpreq.
     */
    private void validateDataToImport() throws Exception {
        int countChecked = 0;
        String lastBranch = null;
        for (int i = 0; i < dsv_detail.getRowCount(); i++) {
            dsv_detail.goToRow(i);
            if (dsv_detail.getBoolean("check")) {
                // The first ticked line sets the branch every later ticked line must match.
                if (lastBranch == null) {
                    lastBranch = dsv_detail.getString("branchid");
                } else {
                    // Comparison with equals; lastBranch here came from getString of the first
                    // ticked line.
                    if (!lastBranch.equals(dsv_detail.getString("branchid"))) {
                        throw new Exception(String.format(getResourcesUI("ex.branchsame")));
                    }
                }
                countChecked++;
            }
        }
        // Only runs after the loop, so the branch check comes before the empty check.
        if (countChecked == 0) {
            throw new Exception(getResourcesUI("ex.genpreq"));
        }
    }

    /**
     * F1 asks for a header number and refreshes only the visible tab with that filter; Cancel
     * (null) skips the refresh.
     */
    @Override
    public void f1Action() {
        preqno = JOptionPane.showInputDialog(this, getResourcesUI("ex.preqno"));
        if (preqno != null) {
            if (this.jTabbedPane1.getSelectedIndex() == 0) {
                Refresh();
            } else if (this.jTabbedPane1.getSelectedIndex() == 1) {
                Refresh_detail();
            }
        }
        // Reset after the refresh so the number never affects a later toolbar or F5 refresh.
        preqno = null;
    }

    /**
     * F3 works only on the Detail tab, asking for a PID, refreshing the lines with it once and
     * clearing it.
     */
    @Override
    public void f3Action() {
        if (this.jTabbedPane1.getSelectedIndex() == 1) {
            if (this.jTabbedPane1.getSelectedIndex() == 1) {
                PID = JOptionPane.showInputDialog(this, getResourcesUI("ex.pid"));
                if (PID != null) {
                    Refresh_detail();
                }
                // Clearing PID keeps it from carrying into later detail refreshes.
                PID = null;
            }
        }
    }

    /**
     * F5 goes through reload like the toolbar refresh, resetting both paging panels.
     */
    @Override
    public void f5Action() {
        reload();
    }

    /**
     * Replaces the fixed texts set in initComponents with resource texts for this class, including
     * tab titles by index 0 and 1, both filter border titles, which are cast to TitledBorder, and
     * the F3 status caption.
     */
    private void initLang() {
        this.setTitle(getResourcesUI("title"));
        labelForm.setText(getResourcesUI("jLabel20.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel23.setText(getResourcesUI("jLabel23.text"));
        jLabel25.setText(getResourcesUI("jLabel25.text"));
        jdbLabel1.setText(getResourcesUI("jdbLabel1.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        lblDept.setText(getResourcesUI("lblDept.text"));
        lblPrj.setText(getResourcesUI("lblPrj.text"));
        jLabel24.setText(getResourcesUI("jLabel24.text"));
        jLabel26.setText(getResourcesUI("jLabel26.text"));
        jdbLabel3.setText(getResourcesUI("jdbLabel3.text"));
        jLabel13.setText(getResourcesUI("jLabel13.text"));
        jLabel17.setText(getResourcesUI("jLabel17.text"));
        jLabel18.setText(getResourcesUI("jLabel18.text"));
        jLabel15.setText(getResourcesUI("jLabel15.text"));

        btnGeneratePRcv.setText(getResourcesUI("btnGeneratePRcv.text"));

        // Tab titles are set by position, so they depend on Master being added before Detail.
        jTabbedPane1.setTitleAt(0, getResourcesUI("jPanel2.TabTitle"));
        jTabbedPane1.setTitleAt(1, getResourcesUI("jPanel3.TabTitle"));

        ((TitledBorder) jPanel5.getBorder()).setTitle(getResourcesUI("jPanel5.border.Title"));
        ((TitledBorder) jPanel7.getBorder()).setTitle(getResourcesUI("jPanel7.border.Title"));

        // Only the F3 caption is set; the F3 hint itself is shown by the tab listener.
        jBStatusbarDialog1.setCaptF3(getResourcesUI("jBStatusbarDialog1.f3.pid.text"));

    }

    /**
     * UI messages are looked up by this class and key, so keys like ex.preqno and jLabel1.text
     * belong to this form's resources.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }

    /**
     * The form is itself the internal frame callers add to the main frame.
     */
    @Override
    public JInternalFrame getFormComponent() {
        return this;
    }

    @Override
    public void f2Action() {
        // tidak ada properti yang perlu dilakukan, tidak ada f2 di sini
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnGeneratePRcv;
    /**
     * jBOSPeriode1 limits the Master query's header date; jBOSPeriode2 and jBOSPeriode3 limit the
     * Detail query's header date and line reqdate.
     */
    private JBOSPeriode jBOSPeriode1;
    private JBOSPeriode jBOSPeriode2;
    private JBOSPeriode jBOSPeriode3;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbar jBToolbar1;
    private JBdbTable jBdbTable1;
    private JBdbTable jBdbTable2;
    /**
     * Widgets ending in 1 feed Refresh on the Master tab, those ending in 2 feed Refresh_detail on
     * the Detail tab.
     */
    private JCboAktif jCboAktif1;
    private JCboAktif jCboAktif2;
    private JCboBranch jCboBranch1;
    private JCboBranch jCboBranch2;
    private JCboIsDraft jCboIsDraft1;
    private JCboIsDraft jCboIsDraft2;
    private JCboOrderStatus jCboOrderStatus1;
    private JCboOrderStatus jCboOrderStatus2;
    private JLabel jLabel1;
    private JLabel jLabel13;
    private JLabel jLabel15;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel2;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JTabbedPane jTabbedPane1;
    private JdbLabel jdbLabel1;
    private JdbLabel jdbLabel3;
    private JFormLabel labelForm;
    private JLabel lblDept;
    private JLabel lblPrj;
    private PikDept pikDept1;
    private PikEmp pikEmp1;
    private PikEmp pikEmp2;
    private PikItem pikItem1;
    private PikPrj pikPrj1;
// End of variables declaration//GEN-END:variables
    private PanelPaging panelPaging;
    /**
     * Paging helper for the Detail tab, built in init from jScrollPane4, jScrollPane2 and
     * jPanel3's layout.
     */
    private PanelPaging panelPaging2;
    /**
     * Layout of the Master tab panel, read after initComponents and handed to panelPaging.
     */
    private GroupLayout overlayLayout;
    private GroupLayout overlayLayout2;

    /**
     * Order matters: components are built, texts localized and tables locked before the paging
     * helpers read the tab layouts. Both tabs are then loaded once with paging reset and their
     * defaults set, and the generate button is evaluated last.
     */
    private void init() {
        initComponents();
        // Runs before any query so captions and titles use resource text before the first results
        // show.
        initLang();
        initForm();
        
        // The casts work because initComponents gave jPanel2 and jPanel3 GroupLayouts.
        overlayLayout = (GroupLayout) this.jPanel2.getLayout();
        overlayLayout2 = (GroupLayout) this.jPanel3.getLayout();
        // Each helper gets an empty scroll pane that sits in the tab's layout, the scroll pane
        // holding that tab's table, and the tab layout.
        panelPaging = new PanelPaging(this, jScrollPane3, jScrollPane1,overlayLayout);
        panelPaging2 = new PanelPaging(this, jScrollPane4, jScrollPane2,overlayLayout2);
        
        // Default period is set only on the Master period here; the Detail one is set just before
        // its first load.
        UIMgr.setPeriode(jBOSPeriode1, 0);
        this.jBToolbar1.setObjid(OBJID);
        this.jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
        this.jCboAktif1.setSelectedIndex(0);
        this.jCboIsDraft1.setSelectedIndex(1);
        this.jCboOrderStatus1.setSelectedIndex(1);
        jBdbTable1.requestFocus();
        // Reset stays true across both first loads and is set back to false after them, the same
        // bracket reload uses.
        panelPaging.setReset(true);
        panelPaging2.setReset(true);
        // Master defaults (Aktif 0, Draft 1, Status 1) are set before this first query so it uses
        // them.
        Refresh();
        UIMgr.setPeriode(this.jBOSPeriode2, 0);
        this.jCboAktif2.setSelectedIndex(0);
        this.jCboIsDraft2.setSelectedIndex(1);
        // The Detail defaults match the Master ones and satisfy checkEnableGenerate, so the button
        // starts enabled.
        this.jCboOrderStatus2.setSelectedIndex(1);
        ScreenManager.setCenter(this);
        jBdbTable2.requestFocus();
        Refresh_detail();
        // From here on paging keeps its state until reload sets reset again.
        panelPaging.setReset(false);
        panelPaging2.setReset(false);
        panelPaging.handleVisibility(true);
        panelPaging2.handleVisibility(true);
        
        // Called again after both loads, reading the same Detail combo state as at the end of
        // Refresh_detail.
        checkEnableGenerate();
        this.jBToolbar1.setEnableSaveDraft(false);
    }

    /**
     * Requeries only the visible tab, showing a busy cursor while it runs; any exception becomes
     * an ex.refresh error dialog, and the cursor is restored in finally either way.
     */
    public void Load() {
        try {
            ScreenManager.setCursorThinking(this);
            if (this.jTabbedPane1.getSelectedIndex() == 0) {
                Refresh();
            } else if (this.jTabbedPane1.getSelectedIndex() == 1) {
                Refresh_detail();
            }
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e,logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }
    
    /**
     * Brackets Load with setReset(true) and setReset(false) on both paging panels, as init does,
     * so a toolbar or F5 refresh resets paging.
     */
    private void reload(){
        panelPaging.setReset(true);
        panelPaging2.setReset(true);
        Load();
        panelPaging.setReset(false);
        panelPaging2.setReset(false);
    }
}
