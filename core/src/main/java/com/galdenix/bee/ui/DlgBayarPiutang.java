/*
 * Shows a pick list of payment receipts, read from rcv joined with bp and crc, that can be
 * filtered by period, customer, branch, receipt type, draft state and over-receipt, and is split
 * into pages. Every filter ends up in Refresh, which builds the WHERE and ORDER BY, runs the
 * paging hooks around opening qds, sets up the columns and then rebinds dsv, the view the table
 * shows. Double-click, Enter and the OK button all copy the current row's rcvno and overrcv before
 * closing. Callers pick a mode with filterDP, filterAcc, setDefaultSql, setLebihByr or setBPID
 * before showing the dialog, and hiding it resets the mode. One shared instance is handed out by
 * getInstance and dropped by doUpdate.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Rcv;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.abstraction.RcvForm;
import com.galdenix.bee.ui.factory.form.RcvFormFactory;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboIsDraft;
import com.galdenix.bee.ui.myswing.JCboLbhBayar;
import com.galdenix.bee.ui.myswing.JCboRcvType;
import com.galdenix.bee.ui.myswing.PikCust;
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
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dialog that lists receipts and returns the chosen receipt number, its over-receipt amount and
 * its currency to the caller; it also observes InstanceMgr and supplies paging through
 * PanelPaging.
 */
public class DlgBayarPiutang extends JBDialog
        implements InstanceObserver, ResourceGetter, Paginable {

    private static Logger logger = LoggerFactory.getLogger(DlgBayarPiutang.class);
    /**
     * Passed to the toolbar together with the default auth manager in init, so toolbar actions are
     * checked against this object id.
     */
    private static final String OBJID = "715001";
    /**
     * Built lazily by getInstance and set back to null by doUpdate.
     */
    private static DlgBayarPiutang singleton = null;
    /**
     * Non-null only while an F1 search reloads the list; it adds a receipt-number filter and is
     * cleared right after that reload.
     */
    private String rcvNo = null;
    /**
     * Base SELECT without WHERE or ORDER BY; Refresh appends to a copy, filterAcc swaps in a
     * narrower query, and filterDP and setDefaultSql put this one back.
     */
    private String SQL = "SELECT rcvno, CAST(rcvdate AS VARCHAR) AS rcvdate, bpname, "
                    + "rcv.crcid, c.crcsymbol, TotRcvAmt, OverRcv, iscontra, "
                    + "TotRcvAmtbc, OverRcvbc "
                    + "FROM rcv "
                    + "JOIN bp ON rcv.bpid=bp.bpid "
                    + "JOIN crc c ON rcv.crcid=c.crcid";
    private final QueryDataSet qds = new QueryDataSet();
    /**
     * View over qds's storage, bound to the table; every selection read (rcvno, overrcv, crcid)
     * comes from dsv's current row.
     */
    private final DataSetView dsv = new DataSetView();
    /**
     * overrcv of the row picked last; it starts at zero and is only set in the selection handlers.
     */
    private BigDecimal OverPay = BigDecimal.valueOf(0);
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * When non-null, Refresh excludes receipts whose rcvtype equals this value.
     */
    private String filterDP;
    /**
     * When true, Refresh adds rcv.iscontra=FALSE, so contra receipts are hidden; setLebihByr sets
     * it and hiding the dialog clears it.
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
    private JCboRcvType jCboRcvType1;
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
    private PikCust pikCust1;

    /**
     * Each constructor runs init, which builds the UI and runs the first query straight away.
     */
    public DlgBayarPiutang() {
        super(ScreenManager.getParent(), "Daftar Penerimaan Pembayaran");
        init();        
    }

    public DlgBayarPiutang(Dialog parent) {
        super(parent, "Daftar Penerimaan Pembayaran");
        init();
    }

    public DlgBayarPiutang(Frame parent) {
        super(parent, "Daftar Penerimaan Pembayaran");
        init();
    }

    /**
     * Creates the shared dialog on first use and registers it with InstanceMgr, whose notification
     * reaches doUpdate; after that, the next call builds a fresh dialog.
     */
    public static synchronized DlgBayarPiutang getInstance() {
        if (singleton == null) {
            singleton = new DlgBayarPiutang();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    private void initForm() {         
        TableUtil.setReadOnlyTable(jBdbTable1, true);
    }

    /**
     * Applies the default period to the period picker through UIMgr; used at start-up and after a
     * one-hit F1 search.
     */
    private void initPeriode() {
        UIMgr.setPeriode(jBOSPeriode1, 0);
    }

    /**
     * Clears both ends of the period before a receipt-number search, so the search isn't narrowed
     * by the dates shown.
     */
    private void resetPeriode() {
        jBOSPeriode1.setStartDate(null);
        jBOSPeriode1.setEndDate(null);
    }

    /**
     * Columns can only be configured once qds is open, so nothing happens before the first query.
     * All columns are set non-editable first, then captions and widths are applied by the
     * lower-case names the query returns. crcid, totrcvamtbc and overrcvbc are hidden but stay in
     * the data, so getCrcID can still read crcid.
     */
    public void initTable() {
        
        if (qds.isOpen()) {
            BUtil.setEnabledAllColumnDataSet(qds, false);
            qds.getColumn("rcvno").setCaption(
                    l.getMessageBL(Rcv.class, "col.rcvno"));
            qds.getColumn("rcvno").setWidth(11);
            qds.getColumn("rcvdate").setCaption(
                    l.getMessageBL(Rcv.class, "col.rcvdate"));
            qds.getColumn("rcvdate").setWidth(8);
            qds.getColumn("bpname").setCaption(
                    l.getMessageBL(BP.class, "col.bpname"));
            qds.getColumn("bpname").setWidth(12);
            qds.getColumn("crcid").setVisible(0);
            qds.getColumn("totrcvamt").setCaption(
                    l.getMessageBL(Rcv.class, "col.totrcvamt"));
            qds.getColumn("totrcvamt").setWidth(9);
            qds.getColumn("overrcv").setCaption(
                    l.getMessageBL(Rcv.class, "col.overrcv"));
            qds.getColumn("overrcv").setWidth(8);
            qds.getColumn("iscontra").setCaption(
                    l.getMessageBL(Rcv.class, "col.iscontra"));
            qds.getColumn("iscontra").setWidth(5);
            qds.getColumn("totrcvamtbc").setVisible(0);
            qds.getColumn("overrcvbc").setVisible(0);
            qds.getColumn("crcsymbol").setWidth(3);
            qds.getColumn("crcsymbol").setCaption(
                    LocaleInstance.getInstance().getMessageBL(null, "col.crcsymbol"));
            qds.getColumn("crcsymbol").setEditable(false);            
        }
    }

    /**
     * Runs Refresh with a busy cursor and focuses the table; a failure is shown in an error dialog
     * and logged instead of being thrown, and the finally block always restores the cursor.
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
     * Sets the over-receipt combo; "L" in any letter case also turns on the contra exclusion, and
     * any other value turns it off. No reload happens here, so the change shows at the next
     * reload, for example when the dialog is shown.
     */
    public void setLebihByr(String set) {
        jCboLbhBayar1.setKeyValue(set);
        showContraOnly = "L".equalsIgnoreCase(set);
    }

    /**
     * Sets the customer picker and reloads at once, so the list shows only that customer's
     * receipts.
     */
    public void setBPID(String bpid) {
        pikCust1.setKeyValue(bpid);
        reload();
    }

    /**
     * Returns the overrcv value captured when a row was picked, not a value read live from the
     * table.
     */
    public BigDecimal getOVerPay() {
        return OverPay;
    }

    /**
     * Reads crcid from dsv's current row at call time, so it matches the picked receipt only while
     * the cursor hasn't moved since then.
     */
    public String getCrcID() {
        return dsv.getString("crcid");
    }

    /**
     * Rebuilds and reruns the query from the current widget state. Each active filter is ANDed
     * into the condition. For example, with the over-receipt combo on "L", filterDP set to "DP"
     * and showContraOnly true, the condition gains rcv.overrcv>0, rcv.rcvtype!='DP' and
     * rcv.iscontra=FALSE, and then the ordering newest date first, then highest number, is
     * appended.
     */
    private void Refresh() throws Exception {
        StringBuffer sql = new StringBuffer(SQL);
        StringBuffer filter = new StringBuffer();
        // Case-insensitive partial match on the receipt number, only during an F1 search.
        if (rcvNo != null) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("rcv.rcvno", rcvNo));
        }
        JBSQL.ANDFilterPeriode(filter, "rcv.rcvdate", this.jBOSPeriode1);
        JBSQL.ANDFilterPicker(filter, "rcv.bpid", this.pikCust1);
        JBSQL.ANDFilterCombo(filter, "rcv.rcvtype", this.jCboRcvType1);
        JBSQL.ANDFilterCombo(filter, "rcv.isdraft", this.jCboIsDraft1);
        JBSQL.ANDFilterCombo(filter, "rcv.branchid", this.jCboBranch1);
        // "L" keeps receipts with an over-receipt, "N" keeps those without one, and null or any
        // other key adds no condition.
        if(jCboLbhBayar1.getKeyValue()!=null && jCboLbhBayar1.getKeyValue().equalsIgnoreCase("L"))
            JBSQL.ANDFilter(filter, "rcv.overrcv>0");
        else if(jCboLbhBayar1.getKeyValue()!=null && jCboLbhBayar1.getKeyValue().equalsIgnoreCase("N"))
            JBSQL.ANDFilter(filter, "rcv.overrcv=0");
        // The value is quoted with BHelp.QuoteSingle before it goes into the condition.
        if(filterDP != null) {
            JBSQL.ANDFilter(filter, String.format("rcv.rcvtype!=%s", 
                    BHelp.QuoteSingle(filterDP)));
        }
        if(showContraOnly)
            JBSQL.ANDFilter(filter, "rcv.iscontra=FALSE");
        //Set WHERE
        JBSQL.setWHERE(sql, filter);
        //Set ORDER BY
        JBSQL.setORDERBY(sql, "rcv.RcvDate DESC, rcv.RcvNo DESC");
        //Pagination
        panelPaging.handlePrePagination(sql);
        // The old query must be closed before a new QueryDescriptor is set and opened.
        if (qds.isOpen())
            qds.close();
        
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sql.toString()));
        qds.open();
        //Pagination
        panelPaging.handlePostPagination(qds);
        // Columns are set up again after every open because each new query replaces the column
        // objects.
        initTable();
        //dsv inisialisasi
        if(dsv.isOpen())
            dsv.close();
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * Marks the pager for reset only while this load runs, then clears the flag so later page
     * moves through the pager aren't treated as resets.
     */
    private void reload() {
        panelPaging.setReset(true);
        Load();
        panelPaging.setReset(false);
    }
    
    /**
     * Always restores the base query, which undoes filterAcc. True fixes the type combo on "DP"
     * and removes the type exclusion; false frees the combo, clears it and excludes "DP" receipts.
     * The title changes to match. Neither branch reloads.
     */
    public void filterDP(boolean filter) {
        SQL = "SELECT rcvno, CAST(rcvdate AS VARCHAR) AS rcvdate, bpname, "
                    + "rcv.crcid, c.crcsymbol, TotRcvAmt, OverRcv, iscontra, "
                    + "TotRcvAmtbc, OverRcvbc "
                    + "FROM rcv "
                    + "JOIN bp ON rcv.bpid=bp.bpid "
                    + "JOIN crc c ON rcv.crcid=c.crcid";
        if(filter) {
            jCboRcvType1.setKeyValue("DP");
            jCboRcvType1.setEnabled(false);
            filterDP = null;
            setTitle("Daftar Penerimaan Pembayaran Uang Muka");
        } else {
            jCboRcvType1.setKeyValue(null);
            jCboRcvType1.setEnabled(true);
            filterDP = "DP";
            setTitle("Daftar Penerimaan Pembayaran");
        }
    }
    
    /**
     * Switches to a query that keeps only receipts having exactly one spaid line, with reftype
     * 'ACC', and exactly one rcvd line, paid by 'CASH' or 'BTRF'. It also frees the type combo and
     * excludes "DP" receipts. The caller must reload or show the dialog for the new query to run.
     */
    public void filterAcc() {
        setTitle("Daftar Penerimaan Pembayaran Biaya");
        jCboRcvType1.setKeyValue(null);
        jCboRcvType1.setEnabled(true);
        filterDP = "DP";
        SQL="SELECT  rcv.rcvno, CAST(rcv.rcvdate AS VARCHAR) AS rcvdate, bp.bpname, "
                + "rcv.crcid, c.crcsymbol, rcv.TotrcvAmt, rcv.overrcv, iscontra, "
                + "rcv.TotrcvAmtbc, rcv.overrcvbc " 
                + "FROM rcv "
                + "JOIN bp ON rcv.bpid=bp.bpid "
                + "JOIN crc c ON rcv.crcid=c.crcid "
                + "JOIN (SELECT t2.rcvno FROM (select spaid.rcvno, reftype from (select rcvno, count(spaidno) "
                + "from spaid GROUP BY rcvno order by rcvno) t join spaid ON spaid.rcvno = t. rcvno "
                + "where t.count=1 and reftype='ACC') t2 JOIN (select t3.rcvno, pd.rcvdmtd from (select rcvno, count(rcvdno) "
                + "FROM rcvd group by rcvno order by rcvno ) t3 JOIN rcvd pd on t3.rcvno=pd.rcvno " 
                + "WHERE t3.count=1 AND (pd.rcvdmtd='CASH' OR pd.rcvdmtd='BTRF'))t4 "
                + "ON t2.rcvno=t4.rcvno)t5 ON rcv.rcvno=t5.rcvno";
    }
    
    /**
     * Puts the base query back but leaves filterDP, the type combo and the title as they are,
     * unlike filterDP(false).
     */
    public void setDefaultSql() {
        SQL = "SELECT rcvno, CAST(rcvdate AS VARCHAR) AS rcvdate, bpname, "
                    + "rcv.crcid, c.crcsymbol, TotRcvAmt, OverRcv, iscontra, "
                    + "TotRcvAmtbc, OverRcvbc "
                    + "FROM rcv "
                    + "JOIN bp ON rcv.bpid=bp.bpid "
                    + "JOIN crc c ON rcv.crcid=c.crcid";
    }
    
    @Override
    protected void f5Action() { reload();
    }

    /**
     * On show, the list is reloaded when the REFRESHDLG_MST registry flag is true. On hide,
     * filterDP(false) restores the base query and the DP exclusion and the contra flag is cleared,
     * so the next caller starts from the general list; period, customer and branch keep their
     * values. The pager is told about visibility before the window itself changes.
     */
    @Override
    public void setVisible(boolean visible) {
        if (visible)
            if (Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST")) {
                reload();
            }
        if (!visible){
            filterDP(false);
            showContraOnly = false;
        } 
        panelPaging.handleVisibility(visible);
        super.setVisible(visible);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // This scroll pane holds the table but isn't placed in any layout here; init hands it to
        // PanelPaging with jScrollPane2 and jPanel2's layout. Its repaint also repaints the JIDE
        // overlay attached to it, so the overlay stays drawn over the table.
        jScrollPane1 = new JScrollPane(){
            @Override public void repaint(long tm, int x, int y, int w, int h) {
                super.repaint(tm, x, y, w, h);
                OverlayableUtils.repaintOverlayable(this);
            }
        }
        ;
        jBdbTable1 = new JBdbTable();
        jPanel2 = new JPanel();
        jPanel3 = new JPanel();
        jPanel5 = new JPanel();
        jLabel1 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel2 = new JLabel();
        pikCust1 = new PikCust();
        jLabel6 = new JLabel();
        jCboBranch1 = new JCboBranch();
        jPanel6 = new JPanel();
        jLabel3 = new JLabel();
        jCboLbhBayar1 = new JCboLbhBayar();
        jCboRcvType1 = new JCboRcvType();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jCboIsDraft1 = new JCboIsDraft();
        jPanel4 = new JPanel();
        jPanel8 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();
        jScrollPane2 = new JScrollPane();
        jBToolbarDialog1 = new JBToolbarDialog();
        jBStatusbarDialog1 = new JBStatusbarDialog();
        // The table shows the dsv view, not qds, so its cursor is the one read by the selection
        // handlers and getCrcID.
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
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        jPanel2.setBackground(new Color(204, 204, 204));
        jPanel2.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        jPanel5.setOpaque(false);
        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Periode :");
        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Customer :");
        pikCust1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikCust1.setOpaque(false);
        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setText("Cabang :");
        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel5Layout.createSequentialGroup().add(5, 5, 5).add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jLabel1).add(GroupLayout.TRAILING, jLabel2).add(GroupLayout.TRAILING, jLabel6)).addPreferredGap(LayoutStyle.RELATED).add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel5Layout.createSequentialGroup().add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).add(jPanel5Layout.createSequentialGroup().add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(pikCust1, GroupLayout.DEFAULT_SIZE, 218, Short.MAX_VALUE)).addContainerGap(50, Short.MAX_VALUE)))));
        jPanel5Layout.setVerticalGroup(jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel5Layout.createSequentialGroup().add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel1)).addPreferredGap(LayoutStyle.RELATED).add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel2).add(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel6)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        jPanel6.setOpaque(false);
        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Lebih Bayar :");
        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Tipe :");
        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Draft :");
        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(jPanel6Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel6Layout.createSequentialGroup().addContainerGap().add(jPanel6Layout.createParallelGroup(GroupLayout.TRAILING).add(jLabel4).add(jLabel3).add(jLabel5)).addPreferredGap(LayoutStyle.RELATED).add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING).add(jCboIsDraft1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jPanel6Layout.createSequentialGroup().add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING, false).add(jCboLbhBayar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jCboRcvType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).add(0, 0, Short.MAX_VALUE))).addContainerGap()));
        jPanel6Layout.setVerticalGroup(jPanel6Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel6Layout.createSequentialGroup().add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel3).add(jCboLbhBayar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel4).add(jCboRcvType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING).add(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel5)).addContainerGap(17, Short.MAX_VALUE)));
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel3Layout.createSequentialGroup().add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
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
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel2Layout.createSequentialGroup().addContainerGap().add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jScrollPane2)).addContainerGap()));
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel2Layout.createSequentialGroup().addContainerGap().add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 211, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));
        // Only Refresh and New act on toolbar events; the other toolbar events are left empty.
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarNewPerformed(evt);
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
        });
        jBStatusbarDialog1.setShowF2(false);
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(layout.createSequentialGroup().addContainerGap().add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()).add(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().add(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(4, 4, 4).add(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * A double-click picks the current row: the receipt number goes to setSelectedID and overrcv
     * is stored before OK(), so both can be read once the dialog closes.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
        if (evt.getClickCount() == 2) {
            setSelectedID(dsv.getString("rcvno"));
            OverPay = dsv.getBigDecimal("overrcv");
            OK();
        }
    }//GEN-LAST:event_jBdbTable1MouseClicked

    /**
     * Enter picks the current row like a double-click. F1 asks for a receipt number, and a
     * cancelled or empty answer does nothing. Otherwise the period is cleared, the list reloads
     * filtered by that number, and rcvNo is cleared at once so later reloads ignore it. If exactly
     * one row matches, it is picked, and the default period is restored and reloaded; with zero or
     * several matches the list stays as found, with no period set.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setSelectedID(dsv.getString("rcvno"));
            OverPay = dsv.getBigDecimal("overrcv");
            OK();
        } else if (evt.getKeyCode() == KeyEvent.VK_F1) {
            rcvNo = JOptionPane.showInputDialog(this, getResourcesUI("ex.rcvno"));
            if (rcvNo != null && rcvNo.length() > 0) {
                resetPeriode();
                reload();
                rcvNo = null;
                if (dsv.getRowCount() == 1) {
                    setSelectedID(dsv.getString("rcvno"));
                    OverPay = dsv.getBigDecimal("overrcv");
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
     * The dialog closes before a new receipt form is opened in the main frame and started in
     * new-entry mode.
     */
    private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarNewPerformed
        dispose();
        RcvForm f = RcvFormFactory.getDefault().createRcvForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
        f.doNew();
    }//GEN-LAST:event_jBToolbarDialog1ToolbarNewPerformed

    private void btnCancel1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
        Cancel();
    }//GEN-LAST:event_btnCancel1ActionPerformed

    /**
     * Same pick as Enter and double-click, taken from whatever row is current.
     */
    private void btnOK1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOK1ActionPerformed
        setSelectedID(dsv.getString("rcvno"));
        OverPay = dsv.getBigDecimal("overrcv");
        OK();
    }//GEN-LAST:event_btnOK1ActionPerformed

    /**
     * Only drops the shared reference, so the next getInstance builds a new dialog; this instance
     * isn't closed or disposed here.
     */
    public void doUpdate() {
        singleton = null;
    }

    /**
     * Replaces the title given to the constructor and the texts of jLabel1 to jLabel4 and the
     * Filter border with localized strings; jLabel5 and jLabel6 keep the text set in
     * initComponents.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));

        ((TitledBorder) jPanel3.getBorder()).setTitle(getResourcesUI("jPanel3.border.Title"));
    }

    /**
     * All three lookups are keyed by this class, each in its own resource area: UI, business layer
     * or library.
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
     * Order matters: the components must exist before jPanel2's layout is taken, and panelPaging
     * must be built before any reload, because Refresh calls it. The draft combo is set to its
     * second entry before the first reload, so the first query already uses it. Focus goes to the
     * table last.
     */
    private void init() {
        initComponents();
        overlayLayout = (GroupLayout) jPanel2.getLayout();
        panelPaging = new PanelPaging(this, jScrollPane2, jScrollPane1, overlayLayout);
        initLang();
        initForm();
        jBToolbarDialog1.setObjid(OBJID);
        jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
        initPeriode();
        ScreenManager.setCenter(this);
        initTable();
        jCboIsDraft1.setSelectedIndex(1);
        reload();     
        setTopFocusComponent(jBdbTable1);
    }
}
