/*
 * Shows a filterable, paged list of payment records (pay joined to bp and crc) in a dialog and
 * lets the user pick one row. Callers usually get the shared instance from getInstance, may switch
 * the query mode with filterDP, filterAcc or setDefaultSql, may set a vendor or overpay filter,
 * and then show the dialog. Showing it triggers reload, which runs Load and then Refresh: Refresh
 * rebuilds the SQL from the SQL field plus every filter control and reopens qds and dsv. Double
 * click, Enter, the F1 lookup and the OK button all read payno and overpay from dsv's current row,
 * pass payno to setSelectedID, keep overpay for getOverPay, and then call OK. Hiding the dialog
 * restores the default query and the down-payment exclusion, so a mode must be set again before
 * each showing.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Pay;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.abstraction.PayForm;
import com.galdenix.bee.ui.factory.form.PayFormFactory;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboIsDraft;
import com.galdenix.bee.ui.myswing.JCboLbhBayar;
import com.galdenix.bee.ui.myswing.JCboPayType;
import com.galdenix.bee.ui.myswing.PikVendor;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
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

public class DlgBayarHutang extends JBDialog implements InstanceObserver, ResourceGetter, Paginable {

    private static Logger logger = LoggerFactory.getLogger(DlgBayarHutang.class);

    /**
     * Shared instance created lazily by getInstance and cleared by doUpdate.
     */
    private static DlgBayarHutang dlg = null;
    /**
     * Payment-number filter that is set only while an F1 lookup runs; Refresh adds it as an
     * upper-case LIKE condition when it is non-null.
     */
    private String payNo = null;
    /**
     * Base SELECT without WHERE or ORDER BY; Refresh appends both. filterDP, filterAcc and
     * setDefaultSql replace it, so the query mode persists until one of them (or hiding the
     * dialog) changes it again.
     */
    private String SQL = "SELECT pay.payno, CAST(pay.paydate AS VARCHAR) AS paydate, bp.bpname, pay.crcid, c.crcsymbol, pay.TotPayAmt, pay.overpay, iscontra, pay.TotPayAmtbc, pay.overpaybc "
        + "FROM pay "
        + "JOIN bp ON pay.bpid=bp.bpid "
        + "JOIN crc c ON pay.crcid=c.crcid ";
    /**
     * qds runs the query and dsv is a view over its storage that the table is bound to, so all
     * current-row reads go through dsv.
     */
    private final QueryDataSet qds = new QueryDataSet();
    private final DataSetView dsv = new DataSetView();
    /**
     * Overpay amount of the row picked last; it stays zero until a selection is made, and
     * getOverPay returns it.
     */
    private BigDecimal lbhBayar = BigDecimal.valueOf(0);
    private String custid;
    private final LocaleInstance l = LocaleInstance.getInstance();
    private static final String OBJID = "715002";
    /**
     * Pay type to exclude with paytype!= in Refresh; null means no exclusion. filterDP(false) and
     * filterAcc set it to "DP", and filterDP(true) clears it.
     */
    private String filterDP = null;
    /**
     * When true, Refresh adds pay.iscontra=FALSE. It is set by setLebihBayar("L") and cleared when
     * the dialog is hidden.
     */
    private boolean showContraOnly = false;
    private GroupLayout overlayLayout;
    private PanelPaging panelPaging;
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JBOSPeriode jBOSPeriode1;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbarDialog jBToolbarDialog1;
    private JBdbTable jBdbTable1;
    private JCboBranch jCboBranch1;
    private JCboIsDraft jCboIsDraft1;
    private JCboLbhBayar jCboLbhBayar1;
    private JCboPayType jCboPayType1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel8;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private PikVendor pikVendor1;

    /**
     * All three constructors run init, which performs a first reload, so building the dialog
     * already queries the database.
     */
    public DlgBayarHutang() {
        super(ScreenManager.getParent(), "Daftar Pembayaran Hutang");
        init();
    }

    public DlgBayarHutang(Frame parent) {
        super(parent, "Daftar Pembayaran Hutang");
        init();
    }

    public DlgBayarHutang(Dialog parent) {
        super(parent, "Daftar Pembayaran Hutang");
        init();
    }

    /**
     * Lazily builds the shared dialog and registers it with InstanceMgr as an observer, so
     * doUpdate can drop it and the next call builds a fresh one.
     */
    public static DlgBayarHutang getInstance() {
        if (dlg == null) {
            dlg = new DlgBayarHutang();
            InstanceMgr.getInstance().addObserver(dlg);
        }
        return dlg;
    }

    private void initForm() {
        TableUtil.setReadOnlyTable(jBdbTable1, true);
    }

    private void initPeriode() {
        // Puts the period picker back to the default range from UIMgr. The F1 lookup calls this
        // after it has cleared the dates.
        UIMgr.setPeriode(jBOSPeriode1, 0);
    }

    /**
     * Clearing both dates lets ANDFilterPeriode in Refresh leave out the date condition, so an F1
     * lookup by number can find payments from any period.
     */
    private void resetPeriode() {
        jBOSPeriode1.setStartDate(null);
        jBOSPeriode1.setEndDate(null);
    }

    public void setShowAll(boolean set) {
    }

    /**
     * Sets the overpay combo and, only for "L" (case-insensitive), turns on showContraOnly.
     * Example: "L" makes Refresh add both pay.overpay>0 and pay.iscontra=FALSE, while "N" adds
     * only pay.overpay=0 and clears showContraOnly.
     */
    public void setLebihBayar(String set) {
        jCboLbhBayar1.setKeyValue(set);
        showContraOnly = "L".equalsIgnoreCase(set);
    }

    /**
     * Does nothing until qds is open, which is why Refresh calls it right after qds.open. It
     * disables all columns first, then sets captions and widths. It hides crcid and the two bc
     * amount columns, so they stay readable through dsv but are not shown.
     */
    public void initTable() {
        if (qds.isOpen()) {
            BUtil.setEnabledAllColumnDataSet(qds, false);

            qds.getColumn("payno").setCaption(l.getMessageBL(Pay.class, "col.payno"));
            qds.getColumn("payno").setWidth(11);

            qds.getColumn("paydate").setCaption(
                l.getMessageBL(Pay.class, "col.paydate"));
            qds.getColumn("paydate").setWidth(8);

            qds.getColumn("bpname").setCaption(
                l.getMessageBL(BP.class, "col.bpname"));
            qds.getColumn("bpname").setWidth(12);
            qds.getColumn("crcid").setVisible(0);

            qds.getColumn("totpayamt").setCaption(
                l.getMessageBL(Pay.class, "col.totpayamt"));
            qds.getColumn("totpayamt").setWidth(9);

            qds.getColumn("overpay").setCaption(
                l.getMessageBL(Pay.class, "col.overpay"));
            qds.getColumn("overpay").setWidth(8);

            qds.getColumn("iscontra").setCaption(
                l.getMessageBL(Pay.class, "col.iscontra"));
            qds.getColumn("iscontra").setWidth(5);
            
            qds.getColumn("totpayamtbc").setVisible(0);
            qds.getColumn("overpaybc").setVisible(0);
            
            qds.getColumn("crcsymbol").setWidth(3);
            qds.getColumn("crcsymbol").setCaption(LocaleInstance.getInstance()
                .getMessageBL(null, "col.crcsymbol"));
            qds.getColumn("crcsymbol").setEditable(false);
            
        }
    }

    /**
     * Wraps Refresh with the busy cursor and reports any failure in an error dialog instead of
     * throwing. The finally block restores the cursor on both paths, and focus moves to the table
     * only when the refresh succeeds.
     */
    public void Load() {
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

    /**
     * Builds the statement as SQL plus WHERE and ORDER BY, lets the paging panel rewrite it, and
     * then reopens qds and dsv. The filter helpers are expected to skip empty controls, so an
     * unset picker or combo adds no condition.
     */
    public void Refresh() throws Exception {

        StringBuffer sql = new StringBuffer(SQL);
        StringBuffer filter = new StringBuffer();

        if (payNo != null) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("pay.payno", payNo));
        }

        JBSQL.ANDFilterPeriode(filter, "pay.paydate", jBOSPeriode1);
        JBSQL.ANDFilterPicker(filter, "pay.bpid", pikVendor1);
        JBSQL.ANDFilterCombo(filter, "pay.paytype", jCboPayType1);
        JBSQL.ANDFilterCombo(filter, "pay.isdraft", jCboIsDraft1);
        JBSQL.ANDFilterCombo(filter, "pay.branchid", jCboBranch1);
        // Overpay combo: "L" keeps only rows with an overpay, "N" keeps only rows without one, and
        // any other value or null adds no condition.
        if (jCboLbhBayar1.getKeyValue() != null && jCboLbhBayar1.getKeyValue().equalsIgnoreCase("L")) {
            JBSQL.ANDFilter(filter, "pay.overpay>0");
        } else if (jCboLbhBayar1.getKeyValue() != null && jCboLbhBayar1.getKeyValue().equalsIgnoreCase("N")) {
            JBSQL.ANDFilter(filter, "pay.overpay=0");
        }

        if (filterDP != null) {
            // Example: with filterDP "DP" this adds pay.paytype!= followed by DP quoted by
            // BHelp.QuoteSingle, which drops down-payment rows from the ordinary list.
            JBSQL.ANDFilter(filter, String.format("pay.paytype!=%s", BHelp.QuoteSingle(filterDP)));
        }

        if (showContraOnly) {
            JBSQL.ANDFilter(filter, "pay.iscontra=FALSE");
        }
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "paydate desc, payno desc");
        // The paging panel gets the finished statement before it runs and the opened dataset after
        // it runs, so this order has to stay: pre-pagination, then setQuery and open, then
        // post-pagination.
        panelPaging.handlePrePagination(sql);
        // A QueryDataSet is closed before a new query descriptor is assigned and opened again.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql
            .toString()));
        qds.open();

        panelPaging.handlePostPagination(qds);

        initTable();
        if (dsv.isOpen()) {
            dsv.close();
        }
        // dsv is re-bound to the storage of the newly opened qds each time, so the table, which is
        // bound to dsv, shows the new result.
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();

    }

    public BigDecimal getOverPay() {
        return lbhBayar;
    }

    /**
     * Sets the vendor picker and reloads at once, so the list is already restricted to that vendor
     * when the caller shows it.
     */
    public void setBPID(String bpid) {
        pikVendor1.setKeyValue(bpid);
        reload();
    }

    /**
     * Currency id of dsv's current row; the column is hidden in the grid by initTable but still
     * present in the data.
     */
    String getCrcID() {
        return dsv.getString("crcid");
    }

    /**
     * Always resets SQL to the default query, which also undoes filterAcc. true gives down-payment
     * mode: the type combo is locked to "DP" and filterDP is cleared so the DP rows are not
     * excluded. false unlocks the combo and sets filterDP to "DP", so down payments are excluded.
     */
    public void filterDP(boolean filter) {
        SQL = "SELECT pay.payno, CAST(pay.paydate AS VARCHAR) AS paydate, bp.bpname, pay.crcid, c.crcsymbol, pay.TotPayAmt, pay.overpay, iscontra, pay.TotPayAmtbc, pay.overpaybc "
            + "FROM pay "
            + "JOIN bp ON pay.bpid=bp.bpid "
            + "JOIN crc c ON pay.crcid=c.crcid ";
        if (filter) {
            jCboPayType1.setKeyValue("DP");
            jCboPayType1.setEnabled(false);
            setTitle("Daftar Pembayaran Uang Muka");
            filterDP = null;
        } else {
            jCboPayType1.setKeyValue(null);
            jCboPayType1.setEnabled(true);
            filterDP = "DP";
            setTitle("Daftar Pembayaran Hutang");
        }
    }
    
    /**
     * Narrows the list by joining a subquery that keeps a payno only if its ppaid rows carry
     * exactly one distinct reftype and that reftype is 'ACC', and it also has exactly one payd row
     * whose paydmtd is 'CASH' or 'BTRF'. Down payments are excluded through filterDP as in
     * filterDP(false).
     */
    public void filterAcc() {
        setTitle("Daftar Pembayaran Biaya");
        jCboPayType1.setKeyValue(null);
        jCboPayType1.setEnabled(true);
        filterDP = "DP";
        SQL = "SELECT  pay.payno, CAST(pay.paydate AS VARCHAR) AS paydate, bp.bpname, pay.crcid, c.crcsymbol, "
            + "pay.TotpayAmt, pay.overpay, iscontra, pay.TotpayAmtbc, pay.overpaybc "
            + "FROM pay JOIN bp ON pay.bpid=bp.bpid JOIN crc c ON pay.crcid=c.crcid JOIN "
            + " (SELECT t2.payno FROM  (select ppaid.payno, reftype from  (SELECT t6.payno, COUNT(t6.payno)"
            + " FROM (select payno, reftype from ppaid  GROUP BY payno, reftype order by payno) t6"
            + " GROUP BY payno) t join ppaid ON ppaid.payno = t. payno where t.count=1 and reftype='ACC' "
            + "GROUP BY ppaid.payno, ppaid.reftype) t2 JOIN (select t3.payno, pd.paydmtd from "
            + " (select payno, count(paydno) FROM payd  group by payno order by payno ) t3 "
            + "JOIN payd pd on t3.payno=pd.payno WHERE t3.count=1 AND (pd.paydmtd='CASH' OR pd.paydmtd='BTRF')) t4 "
            + " ON t2.payno=t4.payno)t5 ON pay.payno=t5.payno";
    }

    /**
     * Restores the default query without touching filterDP or the type combo.
     */
    public void setDefaultSql(){
        SQL = "SELECT pay.payno, CAST(pay.paydate AS VARCHAR) AS paydate, bp.bpname, pay.crcid, c.crcsymbol, pay.TotPayAmt, pay.overpay, iscontra, pay.TotPayAmtbc, pay.overpaybc "
            + "FROM pay "
            + "JOIN bp ON pay.bpid=bp.bpid "
            + "JOIN crc c ON pay.crcid=c.crcid ";
    }

    @Override
    protected void f5Action() {
        reload();
    }

    @Override
    public void setVisible(boolean visible) {
        // Reloads on show only when the registry flag REFRESHDLG_MST is on, and it counts as on
        // when unset. Filters and modes set before setVisible(true) are therefore applied by this
        // reload.
        if (visible && Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST")) {
            reload();
        }
        // On hide, the mode goes back to the default query with DP excluded and the contra-only
        // filter is dropped, so a later showing starts from the plain list unless the caller sets
        // a mode again.
        if (!visible) {
            filterDP(false);
            showContraOnly = false;
        }
        panelPaging.handleVisibility(visible);

        super.setVisible(visible);
    }

    /**
     * Runs Load with the paging reset flag on and then turns the flag off again. Load catches its
     * own exceptions, so the flag is always cleared even when the query fails.
     */
    public void reload() {
        panelPaging.setReset(true);
        Load();
        panelPaging.setReset(false);
    }

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {

        // jScrollPane1, which holds the table, is not put into any layout here; it is handed to
        // PanelPaging in init. The repaint override also repaints JIDE overlay components attached
        // to this pane whenever it repaints.
        jScrollPane1 = new JScrollPane() {
            @Override
            public void repaint(long tm, int x, int y, int width, int height) {
                super.repaint(tm, x, y, width, height);
                OverlayableUtils.repaintOverlayable(this);
            }
        };
        jBdbTable1 = new JBdbTable();
        jPanel2 = new JPanel();
        jPanel3 = new JPanel();
        jPanel5 = new JPanel();
        jLabel3 = new JLabel();
        jCboLbhBayar1 = new JCboLbhBayar();
        jCboPayType1 = new JCboPayType();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jCboIsDraft1 = new JCboIsDraft();
        jPanel6 = new JPanel();
        jLabel1 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        pikVendor1 = new PikVendor();
        jLabel2 = new JLabel();
        jLabel6 = new JLabel();
        jCboBranch1 = new JCboBranch();
        jPanel4 = new JPanel();
        jPanel8 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();
        jScrollPane2 = new JScrollPane();
        jBToolbarDialog1 = new JBToolbarDialog();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        // The table reads from dsv, not qds, so Refresh has to re-bind dsv after every reopen for
        // new rows to appear.
        jBdbTable1.setDataSet(dsv);
        jBdbTable1.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        jBdbTable1.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        // Closing with the window button disposes the dialog rather than only hiding it.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        jPanel2.setBackground(new Color(204, 204, 204));
        jPanel2.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter Periode", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 11)));

        jPanel5.setOpaque(false);

        jLabel3.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel3.setText("Lebih Bayar :");

        jLabel4.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel4.setText("Tipe :");

        jLabel5.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel5.setText("Draft :");

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel3)
                    .add(GroupLayout.TRAILING, jLabel4)
                    .add(GroupLayout.TRAILING, jLabel5))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboIsDraft1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jCboPayType1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jCboLbhBayar1, GroupLayout.PREFERRED_SIZE, 156, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel5Layout.createSequentialGroup()
                        .add(26, 26, 26)
                        .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jCboPayType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jLabel4)))
                    .add(jCboLbhBayar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel3))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel5))
                .addContainerGap(17, Short.MAX_VALUE))
        );

        jPanel6.setOpaque(false);

        jLabel1.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Periode :");

        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));

        pikVendor1.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        pikVendor1.setOpaque(false);

        jLabel2.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel2.setText("Vendor :");

        jLabel6.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel6.setText("Cabang :");

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel6Layout.createSequentialGroup()
                        .add(jPanel6Layout.createParallelGroup(GroupLayout.TRAILING)
                            .add(jLabel1)
                            .add(jLabel2))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(GroupLayout.TRAILING, jPanel6Layout.createSequentialGroup()
                                .add(0, 0, Short.MAX_VALUE)
                                .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .add(jPanel6Layout.createSequentialGroup()
                                .add(pikVendor1, GroupLayout.PREFERRED_SIZE, 228, GroupLayout.PREFERRED_SIZE)
                                .add(0, 0, Short.MAX_VALUE))))
                    .add(jPanel6Layout.createSequentialGroup()
                        .add(jLabel6)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(0, 0, Short.MAX_VALUE))))
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikVendor1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel2))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel6)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .add(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(24, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(GroupLayout.TRAILING, jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jScrollPane2))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 151, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Only New and Refresh do anything; the other toolbar events are left empty.
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {

            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarNewPerformed(evt);
            }

            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }

            public void toolbarEditPerformed(JBToolbarEvent evt) {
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

        // The status bar's F2 hint is turned off.
        jBStatusbarDialog1.setShowF2(false);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Double click picks the current row: payno goes to setSelectedID and overpay goes to lbhBayar
     * before OK is called. A single click only moves the row.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
        if (evt.getClickCount() == 2) {
            setSelectedID(dsv.getString("payno"));
            lbhBayar = dsv.getBigDecimal("overpay");
            OK();
        }
}//GEN-LAST:event_jBdbTable1MouseClicked

    /**
     * Enter picks the current row the same way as a double click, and F1 opens a lookup by payment
     * number.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setSelectedID(dsv.getString("payno"));
            lbhBayar = dsv.getBigDecimal("overpay");
            OK();
        } else if (evt.getKeyCode() == KeyEvent.VK_F1) {
            // A null result (dialog cancelled) or an empty string leaves the list as it is.
            payNo = JOptionPane.showInputDialog(this, getResourcesUI("ex.payno"));
            if (payNo != null && payNo.length() > 0) {
                // The period is cleared so the number search is not limited to the default date
                // range. payNo is set back to null right after the reload so that later reloads
                // are no longer filtered by it.
                resetPeriode();
                reload();
                payNo = null;
                // The filter is a LIKE match, so several rows can come back. Only an exact single
                // hit is picked automatically, after which the default period is restored and the
                // list reloaded. With several hits the number-filtered, date-free list stays shown
                // for the user to choose from.
                if (dsv.getRowCount() == 1) {
                    setSelectedID(dsv.getString("payno"));
                    lbhBayar = dsv.getBigDecimal("overpay");
                    OK();
                    initPeriode();
                    reload();
                }
            }
        }
    }//GEN-LAST:event_jBdbTable1KeyPressed

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarRefreshPerformed
        reload();
}//GEN-LAST:event_jBToolbarDialog1ToolbarRefreshPerformed

    /**
     * Closes this dialog before opening a new payment form in the main frame and starting a new
     * record on it.
     */
    private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarNewPerformed
        dispose();
        PayForm f = PayFormFactory.getDefault().createPayForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
        f.doNew();
}//GEN-LAST:event_jBToolbarDialog1ToolbarNewPerformed

    private void btnCancel1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
        Cancel();
}//GEN-LAST:event_btnCancel1ActionPerformed

    /**
     * The OK button picks the current row the same way as Enter and double click.
     */
    private void btnOK1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOK1ActionPerformed
        setSelectedID(dsv.getString("payno"));
        lbhBayar = dsv.getBigDecimal("overpay");
        OK();
    }//GEN-LAST:event_btnOK1ActionPerformed

    /**
     * Observer callback from InstanceMgr: it drops the shared instance so getInstance builds a new
     * one next time.
     */
    public void doUpdate() {
        dlg = null;
    }

    /**
     * Replaces the title and the first four labels with localized text. The draft and branch
     * labels keep the text set in initComponents, and filterDP and filterAcc later set fixed
     * titles again.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
    }

    /**
     * Looks up UI messages keyed by this class.
     */
    @Override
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
     * initComponents must run first because everything else uses the components it creates.
     * jPanel2's layout is a GroupLayout, which is what the cast relies on. The toolbar gets the
     * object id and the default auth manager.
     */
    private void init() {
        initComponents();
        overlayLayout = (GroupLayout) jPanel2.getLayout();
        panelPaging = new PanelPaging(this, jScrollPane2, jScrollPane1, overlayLayout);
        initLang();
        initForm();
        jBToolbarDialog1.setObjid(OBJID);
        jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
        
        // The default period and the draft combo index are set before the first reload so that the
        // first query already applies them.
        initPeriode();
        
        ScreenManager.setCenter(this);

        initTable();
        jCboIsDraft1.setSelectedIndex(1);
        reload();
        jBdbTable1.requestFocus();
        // The table is set as the component that gets focus first in the dialog.
        setTopFocusComponent(jBdbTable1);
    } // init

}
