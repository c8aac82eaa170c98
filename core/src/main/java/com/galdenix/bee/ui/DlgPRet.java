/*
 * Shows a list of purchase returns in a dialog and lets the user pick one. refresh builds a SQL
 * query from the filter widgets and loads it into a read-only, paged table. A row can be picked by
 * double-click, Enter, the OK button or a number typed after F1. Each of these copies the row's
 * number, total and currency into fields that callers read after the dialog closes. getInstance
 * hands out one shared dialog until the instance manager calls doUpdate, and mode decides whether
 * draft returns may be picked.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.PRet;
import com.galdenix.bee.bl.PRetList;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.abstraction.PRetForm;
import com.galdenix.bee.ui.factory.form.PRetFormFactory;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboContraStatus;
import com.galdenix.bee.ui.myswing.JCboIsDraft;
import com.galdenix.bee.ui.myswing.JCboReturState;
import com.galdenix.bee.ui.myswing.JCboTermType;
import com.galdenix.bee.ui.myswing.PikVendor;
import com.galdenix.lib.abstraction.Paginable;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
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
import com.borland.dbswing.JdbLabel;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.jidesoft.swing.OverlayableUtils;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts as the picker dialog, as an observer of InstanceMgr that drops the shared instance, as a
 * source of localized text, and as the Paginable that PanelPaging drives.
 */
public class DlgPRet extends JBDialog implements InstanceObserver,
        ResourceGetter, Paginable {

    /**
     * Passed to UIMgr.showErrorDialog when a refresh throws, so failures are both shown and
     * logged.
     */
    private static Logger logger = LoggerFactory.getLogger(DlgPRet.class);

    /**
     * Shared dialog built lazily by getInstance; doUpdate sets it back to null so the next call
     * builds a new one.
     */
    private static DlgPRet singleton = null;

    /**
     * Default mode: OK accepts any row, drafts included.
     */
    private static final int FROM_PRET = 0;
    /**
     * Mode that makes OK refuse rows whose isdraft column is true.
     */
    private static final int FROM_PAY = 1;

    /**
     * Holds the number typed after F1, only while f1Action runs; when not null, refresh adds an
     * upper-case LIKE on p.pretno, so it is cleared afterwards to keep later refreshes from being
     * narrowed.
     */
    private String pretno = null;
    private final PRetList cnlist = new PRetList();
    /**
     * Receives each query result; refresh closes it, swaps in a new query and reopens it every
     * time.
     */
    private final QueryDataSet qds = new QueryDataSet();
    /**
     * View over the storage of qds that the table is bound to; every selection handler reads the
     * current row from here.
     */
    private final DataSetView dsv = new DataSetView();
    /**
     * Extra WHERE condition passed to Load(String); refresh ANDs it in once and then sets it to
     * null, so it affects a single query only.
     */
    private String sFilter;
    /**
     * Total of the last picked row, read by getSubTotal; it starts at zero and is not reset when
     * the dialog is shown again.
     */
    private BigDecimal subtotal = BigDecimal.valueOf(0.0);

    /**
     * Appended to every query as the p._xt condition; setXT changes it and reloads at once.
     */
    private boolean xt = false;
    private boolean isManual = false;
    /**
     * FROM_PRET or FROM_PAY; OK sets it back to FROM_PRET after a successful pick, so FROM_PAY
     * must be set again before each use.
     */
    private int mode = FROM_PRET;
    /**
     * Currency id of the last picked row, copied from the hidden crcid column.
     */
    private String crcid = null;
    private final LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Handed to the toolbar together with BAuthMgr in init.
     */
    private static final String OBJID = "215006";

    /**
     * Layout of jPanel4, kept so PanelPaging can work on the panel that holds the table area.
     */
    private GroupLayout overlayLayout;
    private PanelPaging panelPaging;

    /**
     * These three are stored by their setters, but refresh builds its query from the widget values
     * the setters also set, not from these fields.
     */
    String custid;
    String prettype;
    String contra;

    /**
     * All constructors pass the same title to the base dialog and then run init, which builds the
     * widgets and runs the first query.
     */
    public DlgPRet() {
        super(ScreenManager.getParent(), "Daftar Retur Pembelian");
        init();
    }

    public DlgPRet(java.awt.Frame parent) {
        super(parent, "Daftar Retur Pembelian");
        init();
    }

    public DlgPRet(java.awt.Dialog parent) {
        super(parent, "Daftar Retur Pembelian");
        init();
    }

    /**
     * Synchronized so two threads can't each build a dialog; the new instance is registered with
     * InstanceMgr so that doUpdate can later clear it.
     */
    public synchronized static DlgPRet getInstance() {
        if (singleton == null) {
            singleton = new DlgPRet();
            InstanceMgr.getInstance().addObserver(singleton);
        }

        return singleton;
    }

    private void initForm() {
        TableUtil.setReadOnlyTable(jBdbTable1, true);
    }

    /**
     * Expects FROM_PRET (0) or FROM_PAY (1); with any other value OK does neither branch and the
     * dialog stays open.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Puts the default period on the period picker through UIMgr; f1Action calls it again after a
     * number search to restore the range that resetPeriode cleared.
     */
    private void initPeriode() {
        UIMgr.setPeriode(jBOSPeriode1, 0);
    }

    /**
     * Clears both dates before a search by number; initPeriode puts a range back afterwards.
     */
    private void resetPeriode() {
        jBOSPeriode1.setStartDate(null);
        jBOSPeriode1.setEndDate(null);
    }

    /**
     * Builds the return list query, runs it through the paging panel and rebinds the view.
     * DISTINCT removes the duplicate rows caused by the join with pretd, but because pd.purcno is
     * also selected, a return whose lines have different purchase numbers still gives one row per
     * distinct purcno.
     */
    public void refresh() throws Exception {
        StringBuffer sql = new StringBuffer(
                "SELECT DISTINCT p.pretno, p.pretdate, bp.bpid, bp.bpname, crc.crcsymbol, "
                + "p.crcid, p.total, p.iscontra, p.isdraft, br.branchname, pd.purcno "
                + "FROM pret p "
                + "JOIN pretd pd ON "
                + "p.pretno=pd.pretno "
                + "JOIN bp ON p.vendorid = bp.bpid "
                + "LEFT JOIN branch br ON "
                + "br.branchid=p.branchid "
                + "LEFT JOIN crc ON "
                + "crc.crcid=p.crcid ");

        // Collects AND-joined conditions; each block below adds one only when its widget or field
        // holds a value, so a null key means no restriction.
        StringBuffer filter = new StringBuffer();

        if (pretno != null) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("p.pretno", pretno));
        }

        // The period condition is passed in on every refresh, whatever the other filters hold.
        JBSQL.ANDFilterPeriode(filter, "p.pretdate", jBOSPeriode1);

        if(jCboTermType1.getKeyValue()!=null)
        {
            JBSQL.ANDFilterCombo(filter, "termtype", jCboTermType1);
        }

        if(jCboBranch1.getKeyValue()!=null)
        {
            JBSQL.ANDFilterCombo(filter, "p.branchid", jCboBranch1);
        }

        if(jCboIsDraft1.getKeyValue()!=null)
        {
            // The combo's key value is pasted into the SQL text as it stands.
            JBSQL.ANDFilter(filter, "p.isdraft=" + jCboIsDraft1.getKeyValue());
        }

        if(pikVendor1.getKeyValue()!=null)
        {
            JBSQL.ANDFilterPicker(filter, "p.vendorid", pikVendor1);
        }

        // "Y" in any case selects contra returns; any other non-null key selects non-contra ones.
        if(jCboContraStatus1.getKeyValue()!=null)
        {
            if (jCboContraStatus1.getKeyValue().equalsIgnoreCase("Y"))
                JBSQL.ANDFilter(filter, "iscontra=true");
            else
                JBSQL.ANDFilter(filter, "iscontra=false");
        }

        // "nota" keeps rows with a purchase number, "manual" keeps rows without one, and any other
        // key adds no condition.
        if(jCboReturState1.getKeyValue()!=null)
        {
            if (jCboReturState1.getKeyValue().equalsIgnoreCase("nota"))
                JBSQL.ANDFilter(filter, "pd.purcno is not null");
            else if(jCboReturState1.getKeyValue().equalsIgnoreCase("manual"))
                JBSQL.ANDFilter(filter, "pd.purcno is null");
        }

        // Always present, so the list only ever shows rows whose p._xt equals the current xt flag.
        JBSQL.ANDFilter(filter, "p._xt=" + xt);

        if(sFilter != null && sFilter.length()>0)
        {
            JBSQL.ANDFilter(filter, sFilter);
        }

        // The WHERE clause is built before ORDER BY is set; ordering by pretno descending puts the
        // highest number first as text sorts.
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "p.pretno desc");

        // The paging panel gets the finished SQL before it runs and the opened dataset afterwards,
        // so the open must stay between these two calls.
        panelPaging.handlePrePagination(sql);

        // The open dataset is closed before its query descriptor is replaced.
        if (qds.isOpen()) {
            qds.close();
        }

        qds.setQuery(new com.borland.dx.sql.dataset.QueryDescriptor(
                BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();

        panelPaging.handlePostPagination(qds);

        // Runs after open because the columns exist only once the result is open.
        initTable();

        // The view is closed and bound to the new storage each time, since qds may have been
        // reopened with a different column set.
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();

        // Clears the one-shot filter so the next refresh is not narrowed by it.
        sFilter = null;
    }

    /**
     * Makes every result column read-only, sets captions and widths, and hides two columns that
     * remain readable through dsv.
     */
    private void initTable() {
        for (int i = 0; i < qds.getColumnCount(); i++) {
            qds.getColumn(i).setEditable(false);
        }

        qds.getColumn("pretno").setCaption(l.getMessageBL(PRet.class, "col.pretno"));
        qds.getColumn("pretno").setWidth(10);
        qds.getColumn("pretdate").setCaption(l.getMessageBL(PRet.class, "col.pretdate"));
        qds.getColumn("pretdate").setWidth(9);
        qds.getColumn("bpname").setCaption(l.getMessageBL(PRet.class, "col.vendorname"));
        qds.getColumn("bpname").setWidth(14);
        qds.getColumn("branchname").setCaption(l.getMessageBL(PRet.class, "col.branchid"));
        qds.getColumn("branchname").setWidth(8);
        qds.getColumn("total").setCaption(l.getMessageBL(PRet.class, "col.total"));
        qds.getColumn("total").setWidth(8);
        qds.getColumn("iscontra").setCaption(l.getMessageBL(PRet.class, "col.iscontra"));
        qds.getColumn("iscontra").setWidth(6);
        qds.getColumn("isdraft").setCaption(l.getMessageBL(PRet.class, "col.isdraft"));
        qds.getColumn("isdraft").setWidth(6);

        // Runs after the explicit captions, so whatever UIMgr applies here comes last.
        UIMgr.setBrowseUICaption(qds);

        // crcid is hidden but still read when a row is picked; purcno is only there for the
        // return-type filter.
        qds.getColumn("crcid").setVisible(0);
        qds.getColumn("purcno").setVisible(0);
    }

    /**
     * Total of the row picked most recently, or zero if none has been picked since the dialog was
     * created.
     */
    public BigDecimal getSubTotal() {
        return subtotal;
    }

    /**
     * Sets the vendor picker, so the next refresh filters on p.vendorid.
     */
    public void setCustID(String custID){
        custid = custID;
        pikVendor1.setKeyValue(custID);
    }

    /**
     * Sets the term-type combo, which refresh turns into a termtype condition.
     */
    public void setDNType(String pretType){
        prettype = pretType;
        jCboTermType1.setKeyValue(pretType);
    }
    /**
     * Sets the contra combo; setVisible(true) sets that combo back to index 0, so a value set
     * before showing is replaced.
     */
    public void setContra(String contra){
        this.contra = contra;
        jCboContraStatus1.setKeyValue(contra);
    }


    /**
     * Closes the dialog through the base OK when the current row may be picked. In FROM_PAY a
     * draft row shows a message and the dialog stays open with mode unchanged; every successful
     * pick leaves mode at FROM_PRET.
     */
    protected void OK() {

        if (mode == FROM_PRET) {
            mode = FROM_PRET;
            super.OK();
        } else if (mode == FROM_PAY) {
            if (dsv.getBoolean("isdraft")) {
                UIMgr.showMessageDialog(getResourcesUI("ex.draft"), this);
            } else {
                mode = FROM_PRET;
                super.OK();
            }
        }
    }

    @Override
    protected void f1Action() {
        // Asks for a return number; a null or empty answer does nothing. The number is searched
        // with the period cleared. With exactly one match, that row is picked as if
        // double-clicked, the period is restored and the list reloaded. With zero or several
        // matches, the narrowed list stays on screen for the user to choose from.
        pretno = JOptionPane.showInputDialog(this, getResourcesUI("ex.pretno"));
        if (pretno != null && pretno.length() > 0) {

            resetPeriode();
            reload();
            // Cleared before any further reload so the restored list is not limited to the typed
            // number.
            pretno = null;
            // A typed "12" can match several numbers through the LIKE filter, and then nothing is
            // picked automatically.
            if (dsv.getRowCount() == 1) {
                setSelectedID(dsv.getString(0));
                subtotal = dsv.getBigDecimal("total");
                crcid = dsv.getString("crcid");
                OK();
                initPeriode();
                reload();
            }
        }
        // Covers the empty-answer path, where the block above did not run.
        pretno = null;
    }

    @Override
    protected void f5Action() {
        // F5 reloads with paging reset, the same as the toolbar Refresh button.
        reload();
    }


    /**
     * Runs one refresh with an extra condition. Unlike reload, it does not reset paging and does
     * not move focus to the table. Errors are shown in a dialog instead of being thrown.
     */
    public void Load(String filter) {
        try {
            ScreenManager.setCursorThinking(this);
            sFilter = filter;
            refresh();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Changes the p._xt condition and reloads at once, so the list always matches the flag.
     */
    public void setXT(boolean value) {
        xt = value;
        reload();
    }

    /**
     * Runs refresh under a busy cursor and focuses the table on success; any exception ends in an
     * error dialog, and the cursor is restored in every case.
     */
    public void Load() {
        try {
            ScreenManager.setCursorThinking(this);
            refresh();

            jBdbTable1.requestFocus();

        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    public String getCrcID(){
        return crcid;
    }
    /**
     * Vendor id of the current row of the view, read at call time and not stored when a row is
     * picked.
     */
    public String getBPID(){
        return dsv.getString("bpid");
    }

    /**
     * When showing, sets the contra combo to its first entry, then reloads if the Reg flag
     * REFRESHDLG_TRN reads true, so the list matches the combo. Paging is told about visibility
     * before the base class shows or hides the window.
     */
    public void setVisible(boolean IsVisible) {
        if (IsVisible) {
            jCboContraStatus1.setSelectedIndex(0);
        }

        if(IsVisible
           && Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_TRN")){
            reload();
        }

        panelPaging.handleVisibility(IsVisible);
        super.setVisible(IsVisible);
    }

    /**
     * Sets the paging reset flag around Load so the paging panel handles this query as a new one,
     * then clears it so later page moves are not treated the same way.
     */
    private void reload() {
        panelPaging.setReset(true);
        Load();
        panelPaging.setReset(false);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {
        dataSetView = new DataSetView();
        // The overridden repaint also repaints any overlay laid over this scroll pane, so overlays
        // stay in step with the table.
        realScroll = new JScrollPane(){
            @Override
            public void repaint(long tm, int x, int y, int width, int height) {
                super.repaint(tm, x, y, width, height);
                OverlayableUtils.repaintOverlayable(this);
            }
        };
        jBdbTable1 = new JBdbTable();
        jPanel4 = new JPanel();
        jPanel3 = new JPanel();
        jPanel6 = new JPanel();
        jdbLabel1 = new JdbLabel();
        jBOSPeriode1 = new JBOSPeriode();
        pikVendor1 = new PikVendor();
        jLabel1 = new JLabel();
        jLabel3 = new JLabel();
        jCboContraStatus1 = new JCboContraStatus();
        jLabel13 = new JLabel();
        jCboReturState1 = new JCboReturState();
        jPanel7 = new JPanel();
        jLabel2 = new JLabel();
        jCboTermType1 = new JCboTermType();
        jCboIsDraft1 = new JCboIsDraft();
        jLabel5 = new JLabel();
        jLabel4 = new JLabel();
        jCboBranch1 = new JCboBranch();
        jPanel5 = new JPanel();
        jPanel8 = new JPanel();
        fakeScroll = new JScrollPane();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();
        jBToolbarDialog1 = new JBToolbarDialog();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        // Bound to dsv and not to qds, so it keeps the same data source while qds is reopened by
        // each refresh.
        jBdbTable1.setDataSet(dsv);
        jBdbTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        jBdbTable1.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        realScroll.setViewportView(jBdbTable1);

        // Closing the window disposes it; the singleton field still refers to the disposed dialog
        // until doUpdate clears it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel4.setBackground(new java.awt.Color(204, 204, 204));
        jPanel4.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(238, 238, 238)), "Filter Periode", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11)));
        jPanel3.setOpaque(false);

        jPanel6.setOpaque(false);

        jdbLabel1.setText("Periode:");
        jdbLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jBOSPeriode1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        pikVendor1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        pikVendor1.setOpaque(false);

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Supplier:");

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Status:");

        jLabel13.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel13.setText("Tipe:");

        // Left column holds right-aligned labels, right column the period, vendor, contra and
        // return-type widgets, paired row by row in the vertical group.
        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel13)
                    .add(GroupLayout.TRAILING, jLabel3)
                    .add(GroupLayout.TRAILING, jLabel1)
                    .add(GroupLayout.TRAILING, jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboReturState1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboContraStatus1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikVendor1, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .add(jPanel6Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(jLabel1)
                    .add(pikVendor1, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(jLabel3)
                    .add(jCboContraStatus1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(jCboReturState1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel13))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel7.setOpaque(false);

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Termin:");

        jLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Draft:");

        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Cabang:");

        // Second filter column with term type, draft and branch, laid out like jPanel6.
        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel2)
                    .add(GroupLayout.TRAILING, jLabel5)
                    .add(GroupLayout.TRAILING, jLabel4))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboTermType1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel7Layout.createSequentialGroup()
                .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel2)
                    .add(jCboTermType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel5)
                    .add(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel4)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(32, Short.MAX_VALUE))
        );

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jPanel6, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );

        jPanel5.setOpaque(false);
        jPanel5.setLayout(new java.awt.BorderLayout());

        jPanel8.setOpaque(false);
        jPanel8.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 0));
        jPanel5.add(jPanel8, java.awt.BorderLayout.EAST);

        btnCancel1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });

        btnOK1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });

        // fakeScroll is given a fixed 151-pixel height between the filter panel and jPanel5, with
        // the Cancel and OK buttons right-aligned below.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, fakeScroll)
                    .add(GroupLayout.TRAILING, jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                        .add(0, 0, Short.MAX_VALUE)
                        .add(btnCancel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(5, 5, 5)
                        .add(btnOK1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(fakeScroll, GroupLayout.PREFERRED_SIZE, 151, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(btnCancel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(btnOK1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Only New and Refresh have handlers; the other toolbar actions do nothing in this dialog.
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarNewPerformed(evt);
            }

            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }

            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }

            public void toolbarOpenPerformed(JBToolbarEvent evt) {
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
        });

        // Hides the F2 hint in the status bar; this dialog overrides only F1 and F5.
        jBStatusbarDialog1.setShowF2(false);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 723, Short.MAX_VALUE)
            .add(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * A double click picks the current row. Column 0 of the view is pretno, the first column the
     * query selects.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
        if (evt.getClickCount() == 2) {
            setSelectedID(dsv.getString(0));
            subtotal = dsv.getBigDecimal("total");
            crcid = dsv.getString("crcid");
            OK();
        }
    }//GEN-LAST:event_jBdbTable1MouseClicked

    /**
     * Enter picks the current row the same way as a double click.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setSelectedID(dsv.getString(0));
            subtotal = dsv.getBigDecimal("total");
            crcid = dsv.getString("crcid");
            OK();
        }
    }//GEN-LAST:event_jBdbTable1KeyPressed

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt)
    {//GEN-FIRST:event_jBToolbarDialog1ToolbarRefreshPerformed
    reload();
    }//GEN-LAST:event_jBToolbarDialog1ToolbarRefreshPerformed

    /**
     * Closes this dialog before opening a blank return form in the main frame, so no return is
     * picked and the selection fields stay as they were.
     */
    private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarNewPerformed
        dispose();
        PRetForm f = PRetFormFactory.getDefault().createPRetForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
        f.doNew();
    }//GEN-LAST:event_jBToolbarDialog1ToolbarNewPerformed

    private void btnCancel1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
        this.Cancel();
    }//GEN-LAST:event_btnCancel1ActionPerformed

    /**
     * Copies number, total and currency from the current row and then calls OK, which may still
     * refuse a draft in FROM_PAY mode.
     */
    private void btnOK1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOK1ActionPerformed
        setSelectedID(dsv.getString(0));
        subtotal = dsv.getBigDecimal("total");
        crcid = dsv.getString("crcid");
        this.OK();
    }//GEN-LAST:event_btnOK1ActionPerformed

    /**
     * Only drops the shared reference so the next getInstance builds a new dialog; this instance
     * is not disposed here.
     */
    @Override
    public void doUpdate() {
        singleton = null;
    }

    /**
     * Replaces the texts set in initComponents with localized ones; the cast works because jPanel3
     * was given a TitledBorder there.
     */
    private void initLang() {
        this.setTitle(getResourcesUI("title"));
        jdbLabel1.setText(getResourcesUI("jdbLabel1.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel13.setText(getResourcesUI("jLabel13.text"));
        ((TitledBorder) jPanel3.getBorder()).setTitle(getResourcesUI("jPanel3.border.Title"));
    }

    /**
     * All three resource lookups are keyed by the runtime class, so a subclass would look up its
     * own messages.
     */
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
     * Order matters: the widgets must exist before PanelPaging can get the scroll panes and
     * layout. PanelPaging must exist before reload, which uses it. The return-type combo and the
     * period are set before the first reload so the first query already uses them.
     */
    private void init() {
        initComponents();

        // jPanel4 gets a GroupLayout in initComponents, so this cast holds.
        overlayLayout = (GroupLayout)jPanel4.getLayout();
        panelPaging = new PanelPaging(this, fakeScroll, realScroll, overlayLayout);

        initLang();
        jBToolbarDialog1.setObjid(OBJID);
        jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
        jCboReturState1.setSelectedIndex(0);
        initPeriode();
        ScreenManager.setCenter(this);
        reload();
        jBdbTable1.requestFocus();
        setBackground(ComponentResources.DIALOG_BACKGROUND);
        setTopFocusComponent(jBdbTable1);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private DataSetView dataSetView;
    /**
     * Placeholder in the layout that PanelPaging uses together with realScroll.
     */
    private JScrollPane fakeScroll;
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
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JdbLabel jdbLabel1;
    private PikVendor pikVendor1;
    /**
     * Real container of the table, placed on screen by PanelPaging and not by the generated
     * layout.
     */
    private JScrollPane realScroll;
    // End of variables declaration//GEN-END:variables
}
