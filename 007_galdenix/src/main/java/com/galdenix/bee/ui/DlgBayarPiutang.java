/*
 * Shows a filterable, read-only list of customer payment receipts and lets the user pick one,
 * exposing its number (through setSelectedID), its over-receipt amount and its currency to the
 * caller. Every reload goes through Load, which wraps Refresh. Refresh builds a WHERE clause from
 * the period, customer, receipt-type and over-payment controls, adds the optional receipt number
 * and the excluded type, reopens the query, reapplies column captions and rebinds the DataSetView
 * the table shows. The OK button, the Enter key and a double-click all read the current dsv row,
 * and F1 searches by receipt number. One shared instance comes from getInstance and is dropped
 * when the instance manager calls doUpdate.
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
import com.galdenix.bee.ui.myswing.JCboLbhBayar;
import com.galdenix.bee.ui.myswing.JCboRcvType;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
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
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;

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
 * Implements InstanceObserver so the shared instance can be discarded through doUpdate. Implements
 * ResourceGetter so its labels come from locale bundles keyed by this class.
 */
public class DlgBayarPiutang extends JBDialog implements InstanceObserver, ResourceGetter {

    /**
     * Passed to the error dialog so that failed refreshes are logged.
     */
    private static Logger logger = LoggerFactory.getLogger(DlgBayarPiutang.class);
    /**
     * Handed to the toolbar together with BAuthMgr in init.
     */
    private static final String OBJID = "715001";
    /**
     * Created lazily by getInstance. doUpdate resets it to null, so the next call builds a fresh
     * dialog.
     */
    private static DlgBayarPiutang singleton = null;
    /**
     * Receipt-number search text, set only during an F1 search. While it is non-null, Refresh adds
     * it as an upper-case LIKE filter. The F1 handler clears it right after loading, so later
     * refreshes ignore it.
     */
    private String rcvNo = null;
    /**
     * Base query with no WHERE or ORDER BY; Refresh appends both. The column aliases must match
     * the names that initTable, getCrcID and the row handlers look up, such as rcvno, overrcv and
     * crcid.
     */
    private String SQL = "SELECT rcvno, CAST(rcvdate AS VARCHAR) AS rcvdate, bpname, rcv.crcid, c.crcsymbol, TotRcvAmt, OverRcv, iscontra, TotRcvAmtbc, OverRcvbc FROM rcv JOIN bp ON rcv.bpid=bp.bpid JOIN crc c ON rcv.crcid=c.crcid";
    /**
     * Gets a new query and is reopened on every Refresh.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * View over the storage of qds and bound to the table. The selection handlers and getCrcID
     * read its current row.
     */
    private DataSetView dsv = new DataSetView();
    /**
     * Over-receipt of the last picked row. It is zero until a row is chosen and keeps the previous
     * pick's value until the next one.
     */
    private BigDecimal OverPay = BigDecimal.valueOf(0);
    private LocaleInstance l = LocaleInstance.getInstance();

    public DlgBayarPiutang() {
        super(ScreenManager.getParent(), "Daftar Penerimaan Pembayaran");
        init();
    }

    public DlgBayarPiutang(java.awt.Dialog parent) {
        super(parent, "Daftar Penerimaan Pembayaran");
        init();
    }

    public DlgBayarPiutang(java.awt.Frame parent) {
        super(parent, "Daftar Penerimaan Pembayaran");
        init();
    }

    public static synchronized DlgBayarPiutang getInstance() {
        if (singleton == null) {
            singleton = new DlgBayarPiutang();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    /**
     * Keeps the table read-only; initTable also disables every column.
     */
    private void initForm() {
        TableUtil.setReadOnlyTable(jBdbTable1, true);
    }

    /**
     * Sets the period picker through UIMgr with argument 0. Both init and the F1 path use it to
     * restore the usual range.
     */
    private void initPeriode() {
        UIMgr.setPeriode(jBOSPeriode1, 0);
    }

    /**
     * Clears both dates before an F1 search so the period range chosen earlier is not carried into
     * it.
     */
    private void resetPeriode() {
        jBOSPeriode1.setStartDate(null);
        jBOSPeriode1.setEndDate(null);
    }

    /**
     * Sets captions, widths and visibility on the query columns. It does nothing while qds is
     * closed, so the call in init before the first Load has no effect. Refresh calls it again
     * after each open.
     */
    public void initTable() {
        if (qds.isOpen()) {
            // Disables every column first; the lines below change only labels, widths and
            // visibility.
            BUtil.setEnabledAllColumnDataSet(qds, false);
            qds.getColumn("rcvno").setCaption(l.getMessageBL(Rcv.class, "col.rcvno"));
            qds.getColumn("rcvno").setWidth(11);
            qds.getColumn("rcvdate").setCaption(l.getMessageBL(Rcv.class, "col.rcvdate"));
            qds.getColumn("rcvdate").setWidth(8);
            qds.getColumn("bpname").setCaption(l.getMessageBL(BP.class, "col.bpname"));
            qds.getColumn("bpname").setWidth(12);
            // crcid is hidden but kept in the result because getCrcID reads it.
            qds.getColumn("crcid").setVisible(0);
            qds.getColumn("totrcvamt").setCaption(l.getMessageBL(Rcv.class, "col.totrcvamt"));
            qds.getColumn("totrcvamt").setWidth(9);
            qds.getColumn("overrcv").setCaption(l.getMessageBL(Rcv.class, "col.overrcv"));
            qds.getColumn("overrcv").setWidth(8);
            qds.getColumn("iscontra").setCaption(l.getMessageBL(Rcv.class, "col.iscontra"));
            qds.getColumn("iscontra").setWidth(5);
            // The base-currency totals stay in the query but are not shown.
            qds.getColumn("totrcvamtbc").setVisible(0);
            qds.getColumn("overrcvbc").setVisible(0);
            qds.getColumn("crcsymbol").setWidth(3);
            qds.getColumn("crcsymbol").setCaption(LocaleInstance.getInstance().
                    getMessageBL(null, "col.crcsymbol"));
            qds.getColumn("crcsymbol").setEditable(false);
        }
    }

    /**
     * Every reload goes through here. It shows the busy cursor, refreshes and refocuses the table,
     * and any failure becomes an error dialog, so callers never see the exception. The finally
     * block restores the cursor even when Refresh throws.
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
     * Sets the over-payment combo without reloading. At the next refresh, key L keeps only rows
     * with overrcv>0 and key N keeps only rows with overrcv=0; any other key, or null, adds no
     * filter.
     */
    public void setLebihByr(String set) {
        jCboLbhBayar1.setKeyValue(set);
    }

    /**
     * Selects the customer and reloads at once, unlike setLebihByr. A caller that wants both
     * filters should set the over-payment key first.
     */
    public void setBPID(String bpid) {
        pikCust1.setKeyValue(bpid);
        Load();
    }

    /**
     * Returns the over-receipt of the last selected row, or zero if no row has been picked yet.
     */
    public BigDecimal getOVerPay() {
        return OverPay;
    }

    /**
     * Reads crcid from whatever row dsv is on at call time, not from a value stored at selection.
     * It matches the pick only while the cursor has not moved.
     */
    public String getCrcID() {
        return dsv.getString("crcid");
    }

    /**
     * Builds and runs the list query. Filters are ANDed in a fixed order, then WHERE and ORDER BY
     * are set on the base SQL. For example, with key L and filterDP set to DP, the clause gains
     * conditions overrcv>0 and rcvtype != the quoted DP. Newest receipts come first, and ties are
     * broken by descending receipt number.
     */
    private void Refresh() throws Exception {
        StringBuffer sql = new StringBuffer(SQL);
        StringBuffer filter = new StringBuffer();
        if (rcvNo != null) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("rcv.rcvno", rcvNo));
        }
        JBSQL.ANDFilterPeriode(filter, "rcv.rcvdate", jBOSPeriode1);
        JBSQL.ANDFilterPicker(filter, "rcv.bpid", pikCust1);
        JBSQL.ANDFilterCombo(filter, "rcv.rcvtype", jCboRcvType1);
        if (jCboLbhBayar1.getKeyValue() != null && jCboLbhBayar1.getKeyValue().equalsIgnoreCase("L")) {//Lebih Bayar
            JBSQL.ANDFilter(filter, "rcv.overrcv>0");
        } else if (jCboLbhBayar1.getKeyValue() != null && jCboLbhBayar1.getKeyValue().equalsIgnoreCase("N")) {//Non Lebih Bayar
            JBSQL.ANDFilter(filter, "rcv.overrcv=0");
        }
        // Excludes the stored receipt type. BHelp.QuoteSingle quotes the value before it is
        // formatted into the condition.
        if(filterDP != null){
            JBSQL.ANDFilter(filter, String.format("rcv.rcvtype!=%s", BHelp.QuoteSingle(filterDP)));
        }
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "rcv.RcvDate DESC, rcv.RcvNo DESC");
        // The dataset is closed before its new QueryDescriptor is set and is then reopened.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sql.toString()));
        qds.open();
        // Captions are reapplied after each open.
        initTable();
        // The view is closed and pointed at the new storage so the table shows the fresh rows.
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }
    
    // Receipt type excluded from the list; null means no exclusion
    private String filterDP;
    
    /**
     * With true, pins the type combo to DP, disables it so only DP receipts are listed, and clears
     * the exclusion. With false, frees the combo and excludes DP instead. Either state takes
     * effect on the next Refresh, not here.
     */
    public void filterDP(boolean filter){
        if(filter){
            jCboRcvType1.setKeyValue("DP");
            jCboRcvType1.setEnabled(false);
            filterDP = null;
        }else{
            jCboRcvType1.setKeyValue(null);
            jCboRcvType1.setEnabled(true);
            filterDP = "DP";
        }
    }

    /**
     * F5 hook that reloads with the current filters.
     */
    protected void f5Action() {
        Load();
    }

    /**
     * Showing the dialog reloads only when the REFRESHDLG_MST setting is on (default true);
     * otherwise the last result stays. Hiding it switches to the DP-excluded state through
     * filterDP(false). The next show therefore lists only non-DP receipts unless a caller calls
     * filterDP(true) again. Before the first hide, filterDP is null and nothing is excluded.
     */
    @Override
    public void setVisible(boolean visible) {
        if (visible && Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST")) {
            Load();
        }
        if(!visible){
            filterDP(false);
        }
        super.setVisible(visible);
    }

    /**
     * Builds the widgets and their layout. Table, button and toolbar events are routed to the
     * handler methods further down.
     */
    private void initComponents() {
        jPanel2 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel3 = new JPanel();
        jPanel5 = new JPanel();
        jLabel1 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel2 = new JLabel();
        pikCust1 = new PikCust();
        jPanel6 = new JPanel();
        jLabel3 = new JLabel();
        jCboLbhBayar1 = new JCboLbhBayar();
        jCboRcvType1 = new JCboRcvType();
        jLabel4 = new JLabel();
        jPanel4 = new JPanel();
        jPanel8 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();
        jBToolbarDialog1 = new JBToolbarDialog();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel2.setBackground(new java.awt.Color(204, 204, 204));
        jPanel2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        // The table shows dsv, not qds, so it updates only when Refresh rebinds dsv.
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

        jPanel3.setBackground(new java.awt.Color(204, 204, 204));
        jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), "Filter", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11)));

        jPanel5.setOpaque(false);

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Periode :");

        jBOSPeriode1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jBOSPeriode1.setOpaque(false);

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Customer :");

        pikCust1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        pikCust1.setOpaque(false);

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel5Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel2)
                    .add(jLabel1))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel5Layout.createSequentialGroup()
                        .add(pikCust1, GroupLayout.DEFAULT_SIZE, 228, Short.MAX_VALUE)
                        .addContainerGap())
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
            )
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel1))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel2)
                    .add(pikCust1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
            )
        );

        jPanel6.setOpaque(false);

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Lebih Bayar :");

        jCboLbhBayar1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jCboRcvType1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Tipe :");

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel6Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel4)
                    .add(jLabel3))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(jCboLbhBayar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jCboRcvType1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel3)
                    .add(jCboLbhBayar1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel4)
                    .add(jCboRcvType1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
            )
        );

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .add(jPanel5, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel5, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .add(jPanel6, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel4.setLayout(new BorderLayout());

        jPanel4.setOpaque(false);
        jPanel8.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        jPanel8.setOpaque(false);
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
            .add(GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.DEFAULT_SIZE, 607, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, jPanel4, GroupLayout.DEFAULT_SIZE, 607, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 242, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Only the refresh and new events are handled; the other toolbar events have empty bodies.
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarNewPerformed(evt);
            }
        });

        jBStatusbarDialog1.setShowF2(false);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 657, Short.MAX_VALUE)
            .add(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 657, Short.MAX_VALUE)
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
    }

    /**
     * A double-click picks the current row. It stores the row's receipt number and over-receipt,
     * then calls OK(), the same sequence the Enter key and the OK button use.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            setSelectedID(dsv.getString("rcvno"));
            OverPay = dsv.getBigDecimal("overrcv");
            OK();
        }
    }

    /**
     * Enter picks the current row, as a double-click does. F1 asks for a receipt number, clears
     * the period and reloads with that number. If exactly one row matches, it is picked at once,
     * then the default period is restored and the list reloaded. With zero or several matches, the
     * period stays cleared and the matched rows stay listed for the user to choose from.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setSelectedID(dsv.getString("rcvno"));
            OverPay = dsv.getBigDecimal("overrcv");
            OK();
        } else if (evt.getKeyCode() == KeyEvent.VK_F1) {
            // Cancelling the prompt returns null, and empty input is ignored; both leave the list
            // untouched.
            rcvNo = JOptionPane.showInputDialog(this, getResourcesUI("ex.rcvno"));
            if (rcvNo != null && rcvNo.length() > 0) {
                resetPeriode();
                Load();
                // Cleared right after loading so the number filter applies to this one search
                // only.
                rcvNo = null;
                // The row values are read before OK() and before the reload that follows, because
                // Load replaces the rows in dsv.
                if (dsv.getRowCount() == 1) {
                    setSelectedID(dsv.getString("rcvno"));
                    OverPay = dsv.getBigDecimal("overrcv");
                    OK();
                    initPeriode();
                    Load();
                }
            }
        }
    }

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        Load();
    }

    /**
     * Closes this dialog and opens a new receipt form in the main frame instead.
     */
    private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {
        dispose();
        RcvForm f = RcvFormFactory.getDefault().createRcvForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
        f.doNew();
    }

    private void btnCancel1ActionPerformed(ActionEvent evt) {
        Cancel();
    }

    /**
     * Uses the same pick sequence as Enter and double-click, on the row under the table cursor.
     */
    private void btnOK1ActionPerformed(ActionEvent evt) {
        setSelectedID(dsv.getString("rcvno"));
        OverPay = dsv.getBigDecimal("overrcv");
        OK();
    }

    /**
     * Called by the instance manager. It only drops the shared reference, so getInstance builds a
     * new dialog next time; this dialog is not closed or disposed here.
     */
    public void doUpdate() {
        singleton = null;
    }

    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JBOSPeriode jBOSPeriode1;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbarDialog jBToolbarDialog1;
    private JBdbTable jBdbTable1;
    private JCboLbhBayar jCboLbhBayar1;
    private JCboRcvType jCboRcvType1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel8;
    private JScrollPane jScrollPane1;
    private PikCust pikCust1;

    /**
     * Replaces the fixed texts set in initComponents with localized ones, so it must run after
     * initComponents.
     */
    private void initLang() {
        this.setTitle(getResourcesUI("title"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        ((TitledBorder)jPanel3.getBorder()).setTitle(getResourcesUI("jPanel3.border.Title"));
    }

    /**
     * UI text keyed by this class. The BL and Lib variants below use the other bundles of the same
     * locale instance.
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
     * Construction order matters. The components must exist before localization and table setup.
     * The toolbar then receives its object id and auth manager. The default period is set before
     * the first Load, so that load is already filtered by date. The window is centered after pack.
     * initTable here does nothing until qds has been opened.
     */
    private void init() {
        initComponents();
        initLang();
        initForm();
        jBToolbarDialog1.setObjid(OBJID);
        jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
        initPeriode();
        ScreenManager.setCenter(this);
        initTable();
        // Construction already loads once; setVisible may load again, depending on REFRESHDLG_MST.
        Load();
        setTopFocusComponent(jBdbTable1);
    }
}
