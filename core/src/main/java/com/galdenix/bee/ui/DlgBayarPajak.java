/*
 * Shows a selectable list of payments of type TAX, each joined to its business partner, currency
 * and ppaid rows, narrowed by period, vendor, tax type, overpay status and an optional
 * payment-number lookup. Refresh turns the filter widgets into a WHERE clause, reopens qds,
 * reapplies column captions, and rebinds dsv to qds's storage so the table shows the new rows.
 * Double-click, Enter or the OK button reads payno and overpay from dsv's current row, stores
 * them, and closes through OK(). Callers then read getOverPay and getCrcID. getInstance caches one
 * dialog, and doUpdate drops that cache so the next call builds a fresh one.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.abstraction.PayForm;
import com.galdenix.bee.ui.factory.form.PayFormFactory;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboLbhBayar;
import com.galdenix.bee.ui.myswing.JCboTaxType;
import com.galdenix.bee.ui.myswing.PikVendor;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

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

public class DlgBayarPajak extends JBDialog implements InstanceObserver {

    /**
     * Passed to UIMgr.showErrorDialog when Load fails.
     */
    private static Logger logger = LoggerFactory.getLogger(DlgBayarPajak.class);
    /**
     * Shared cached dialog returned by getInstance, set back to null by doUpdate.
     */
    private static DlgBayarPajak dlg = null;
    /**
     * One-shot payment-number filter set by the F1 handler. While it is non-null, Refresh adds an
     * upper-case LIKE match on pay.payno. The handler clears it right after loading, so later
     * refreshes are not narrowed by it.
     */
    private String payNo = null;
    /**
     * The join to ppaid can repeat a payment once per matching ppaid row. The GROUP BY that
     * Refresh adds collapses those repeats back to one row per payment.
     */
    private String SQL = "SELECT pay.payno, CAST(pay.paydate AS VARCHAR) AS paydate, bp.bpname, "
            + "pay.crcid, c.crcsymbol, pay.TotPayAmt, pay.overpay, iscontra, "
            + "pay.TotPayAmtbc, pay.overpaybc "
            + "FROM pay JOIN bp ON pay.bpid=bp.bpid "
            + "JOIN crc c ON pay.crcid=c.crcid "
            + "JOIN ppaid pp ON pp.payno=pay.payno ";
    /**
     * Holds the query result. Refresh closes it, gives it a new query and reopens it on every
     * load.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * View the table is bound to. All reads of the current row (payno, overpay, crcid) go through
     * this view rather than qds.
     */
    private DataSetView dsv = new DataSetView();
    /**
     * Overpay of the most recently chosen row. It starts at zero and is overwritten just before
     * each OK().
     */
    private BigDecimal lbhBayar = BigDecimal.valueOf(0);
    private String custid;
    private static final String OBJID = "911002";
    /**
     * When non-null, Refresh excludes payments whose paytype equals this value, quoted with
     * BHelp.QuoteSingle.
     */
    private String filterDP = null;
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JBOSPeriode jBOSPeriode1;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbarDialog jBToolbarDialog1;
    private JBdbTable jBdbTable1;
    private JCboLbhBayar jCboLbhBayar1;
    private JCboTaxType jCboTaxType1;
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
    private PikVendor pikVendor1;

    /**
     * Every constructor runs init, which builds the components and loads data at once, so
     * construction already queries the database. This one uses ScreenManager.getParent() as owner.
     */
    public DlgBayarPajak() {
        super(ScreenManager.getParent(), "Daftar Pembayaran Pajak");
        init();
    }

    public DlgBayarPajak(Frame parent) {
        super(parent, "Daftar Pembayaran Pajak");
        init();
    }

    public DlgBayarPajak(Dialog parent) {
        super(parent, "Daftar Pembayaran Pajak");
        init();
    }

    /**
     * Lazily creates the shared dialog and registers it with InstanceMgr only at creation. After
     * doUpdate clears dlg, the next call creates and registers a new instance.
     */
    public static DlgBayarPajak getInstance() {
        if (dlg == null) {
            dlg = new DlgBayarPajak();
            InstanceMgr.getInstance().addObserver(dlg);
        }
        return dlg;
    }

    /**
     * Delegates the default period range to UIMgr.setPeriode. It is used at init and to restore
     * the period after a successful F1 lookup.
     */
    private void initPeriode() {
        UIMgr.setPeriode(jBOSPeriode1, 0);
    }

    /**
     * Clears both dates before an F1 number lookup, so the lookup is not tied to the currently
     * shown period.
     */
    private void resetPeriode() {
        jBOSPeriode1.setStartDate(null);
        jBOSPeriode1.setEndDate(null);
    }

    public void setShowAll(boolean set) {
    }

    /**
     * Sets the overpay combo key. Refresh maps "L" to overpay>0, "N" to overpay=0, and any other
     * value or null to no overpay filter. The list is not reloaded here, so the new key takes
     * effect on the next Load.
     */
    public void setLebihBayar(String set) {
        jCboLbhBayar1.setKeyValue(set);
    }

    /**
     * For "PPH25" or "PPH29" (case-insensitive) it locks the tax-type combo and selects index 0 or
     * 1. Any other value leaves both the selection and the enabled state unchanged. Nothing is
     * reloaded here.
     */
    public void setTaxMode(String taxmode) {
        if ("PPH25".equalsIgnoreCase(taxmode)) {
            jCboTaxType1.setEnabled(false);
            jCboTaxType1.setSelectedIndex(0);
        } else if ("PPH29".equalsIgnoreCase(taxmode)) {
            jCboTaxType1.setEnabled(false);
            jCboTaxType1.setSelectedIndex(1);
        }
    }

    /**
     * Does nothing until qds is open, so the call in init before the first Load has no effect.
     * Refresh calls it again after every open so the captions apply to the freshly opened columns.
     * All columns are made read-only, and the crcid and base-currency amount columns are hidden
     * but stay readable from the data set.
     */
    private void initTable() {
        if (qds.isOpen()) {
            BUtil.setEnabledAllColumnDataSet(qds, false);
            qds.getColumn("payno").setCaption("No.Pembayaran");
            qds.getColumn("payno").setWidth(11);
            qds.getColumn("paydate").setCaption("Tanggal");
            qds.getColumn("paydate").setWidth(8);
            qds.getColumn("bpname").setCaption("Nama");
            qds.getColumn("bpname").setWidth(12);
            qds.getColumn("crcid").setVisible(0);

            qds.getColumn("totpayamt").setCaption("Total Terbayar");
            qds.getColumn("totpayamt").setWidth(9);
            qds.getColumn("overpay").setCaption("Lebih Bayar");
            qds.getColumn("overpay").setWidth(8);
            qds.getColumn("iscontra").setCaption("Contra");
            qds.getColumn("iscontra").setWidth(5);

            qds.getColumn("totpayamtbc").setVisible(0);
            qds.getColumn("overpaybc").setVisible(0);

            qds.getColumn("crcsymbol").setWidth(3);
            qds.getColumn("crcsymbol").setCaption("MU");
            qds.getColumn("crcsymbol").setEditable(false);
        }
    }

    /**
     * Wraps Refresh with a busy cursor. Any failure is shown in an error dialog and not rethrown,
     * and the finally block always restores the cursor.
     */
    public void Load() {
        try {
            ScreenManager.setCursorThinking(this);
            Refresh();
            jBdbTable1.requestFocus();
        } catch (Exception e) {
            UIMgr.showErrorDialog("Gagal Load Data !", e, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Filters are ANDed together in this order: payno, period, vendor, tax type, paytype, overpay,
     * filterDP. For example, with tax type PPH25, overpay key "L" and a vendor chosen, the WHERE
     * clause holds the vendor match, pp.refno=fAccDefault('PPH25'), pay.paytype='TAX' and
     * pay.overpay>0. Rows are then grouped and sorted newest first.
     */
    public void Refresh() throws Exception {
        StringBuffer sql = new StringBuffer(SQL);
        StringBuffer filter = new StringBuffer();

        //filter nomor
        if (payNo != null) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("pay.payno", payNo));
        }

        //filter perioide
        JBSQL.ANDFilterPeriode(filter, "pay.paydate", jBOSPeriode1);

        JBSQL.ANDFilterPicker(filter, "pay.bpid", pikVendor1);

        // init sets the selected index to -1, so no tax-type filter applies until a type is
        // picked. A key other than PPH25 or PPH29 also adds nothing.
        if (jCboTaxType1.getKeyValue() != null && jCboTaxType1.getSelectedIndex() != -1) {
            if (jCboTaxType1.getKeyValue().equalsIgnoreCase("PPH25")) {
                JBSQL.ANDFilter(filter, "pp.refno=fAccDefault('PPH25')");
            } else if (jCboTaxType1.getKeyValue().equalsIgnoreCase("PPH29")) {
                JBSQL.ANDFilter(filter, "pp.refno=fAccDefault('PPH29')");
            }
        }

        //tax pay
        JBSQL.ANDFilter(filter, "pay.paytype='TAX'");

        // lebih bayar
        if (jCboLbhBayar1.getKeyValue() != null
                && jCboLbhBayar1.getKeyValue().equalsIgnoreCase("L")) {
            JBSQL.ANDFilter(filter, "pay.overpay>0");
        } else if (jCboLbhBayar1.getKeyValue() != null
                && jCboLbhBayar1.getKeyValue().equalsIgnoreCase("N")) {
            JBSQL.ANDFilter(filter, "pay.overpay=0");
        }

        if (filterDP != null) {
            JBSQL.ANDFilter(filter, String.format("pay.paytype!=%s",
                    BHelp.QuoteSingle(filterDP)));
        }

        //setup
        JBSQL.setWHERE(sql, filter);
        // Lists every selected non-aggregate column, so the only effect is removing the duplicates
        // produced by the ppaid join.
        JBSQL.setGROUPBY(sql, "pay.payno,pay.paydate,bp.bpname,"
                + "pay.totpayamt,pay.overpay,iscontra,pay.crcid,c.crcsymbol,"
                + "pay.TotPayAmtbc, pay.overpaybc");

        // Newest first. Payments on the same date are ordered by payment number, descending.
        JBSQL.setORDERBY(sql, "paydate desc, payno desc");
        // qds must be closed before it can take a new QueryDescriptor, so it is closed only if it
        // is already open.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        initTable();
        // dsv is closed and rebound to qds's storage after each reopen, so the table follows the
        // newly opened data.
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * Returns zero until a row has been chosen. After that it returns the overpay of the last row
     * confirmed by double-click, Enter, F1 or OK.
     */
    public BigDecimal getOverPay() {
        return lbhBayar;
    }

    /**
     * Sets the vendor filter and reloads immediately, so the list reflects the new vendor without
     * a separate Load.
     */
    public void setBPID(String bpid) {
        pikVendor1.setKeyValue(bpid);
        Load();
    }

    /**
     * Reads crcid from dsv's current row. The column is hidden in the table but still present in
     * the data set.
     */
    String getCrcID() {
        return dsv.getString("crcid");
    }

    @Override
    protected void f5Action() {
        Load();
    }

    /**
     * When showing the dialog and the REFRESHDLG_MST registry flag is on, data is reloaded before
     * super.setVisible, so the list is current when it appears. Hiding never reloads.
     */
    @Override
    public void setVisible(boolean visible) {
        if (visible && Reg.getInstance().
                getValueBooleanDefaultTrue("REFRESHDLG_MST")) {
            Load();
        }
        super.setVisible(visible);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel2 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel3 = new JPanel();
        jPanel5 = new JPanel();
        jLabel3 = new JLabel();
        jCboLbhBayar1 = new JCboLbhBayar();
        jLabel4 = new JLabel();
        jCboTaxType1 = new JCboTaxType();
        jPanel6 = new JPanel();
        jLabel1 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        pikVendor1 = new PikVendor();
        jLabel2 = new JLabel();
        jPanel4 = new JPanel();
        jPanel8 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();
        jBToolbarDialog1 = new JBToolbarDialog();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel2.setBackground(new Color(204, 204, 204));
        jPanel2.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        // The table is bound to dsv, not qds. This is why Refresh must rebind dsv after reopening
        // qds.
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

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter Periode", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));

        jPanel5.setOpaque(false);

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Lebih Bayar :");

        jCboLbhBayar1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Tipe :");

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .add(jPanel5Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel4)
                    .add(jLabel3))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(jCboTaxType1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jCboLbhBayar1, GroupLayout.DEFAULT_SIZE, 156, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel3)
                    .add(jCboLbhBayar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel4)
                    .add(jCboTaxType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        jPanel6.setOpaque(false);

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Periode :");

        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jBOSPeriode1.setOpaque(false);

        pikVendor1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikVendor1.setOpaque(false);

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Vendor :");

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel1)
                    .add(jLabel2))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikVendor1, GroupLayout.PREFERRED_SIZE, 228, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jPanel6Layout.createSequentialGroup()
                        .add(jLabel1)
                        .add(5, 5, 5)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel2)
                    .add(pikVendor1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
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
                .add(jPanel3Layout.createParallelGroup(GroupLayout.TRAILING, false)
                    .add(GroupLayout.LEADING, jPanel5, 0, 48, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, jPanel6, GroupLayout.DEFAULT_SIZE, 48, Short.MAX_VALUE))
                .add(22, 22, 22))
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
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING, false)
                    .add(GroupLayout.LEADING, jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, jScrollPane1)
                    .add(GroupLayout.LEADING, jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 170, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Only New and Refresh do anything. The other toolbar actions are empty handlers.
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

        jBStatusbarDialog1.setShowF2(false);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 648, Short.MAX_VALUE)
            .add(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 648, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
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
     * Only a double-click selects. It takes whatever row is current in dsv, records its payno and
     * overpay, and closes via OK().
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
        if (evt.getClickCount() == 2) {
            setSelectedID(dsv.getString("payno"));
            lbhBayar = dsv.getBigDecimal("overpay");
            OK();
        }
    }//GEN-LAST:event_jBdbTable1MouseClicked

    /**
     * Enter behaves like a double-click. F1 asks for a payment number. A null (cancelled) or empty
     * answer does nothing. Otherwise the period is cleared, the list is loaded with the number
     * filter, and payNo is reset. If exactly one row matches, that row is chosen at once, the
     * default period is restored and the list reloaded. With zero or several matches, the cleared
     * period stays in place for later refreshes.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setSelectedID(dsv.getString("payno"));
            lbhBayar = dsv.getBigDecimal("overpay");
            OK();
        } else if (evt.getKeyCode() == KeyEvent.VK_F1) {
            payNo = JOptionPane.showInputDialog(this,
                    "Masukkan Nomor Pembayaran Pajak");
            if (payNo != null && payNo.length() > 0) {
                resetPeriode();
                Load();
                payNo = null;
                if (dsv.getRowCount() == 1) {
                    setSelectedID(dsv.getString("payno"));
                    lbhBayar = dsv.getBigDecimal("overpay");
                    OK();
                    initPeriode();
                    Load();
                }
            }
        }
    }//GEN-LAST:event_jBdbTable1KeyPressed

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarRefreshPerformed
        Load();
    }//GEN-LAST:event_jBToolbarDialog1ToolbarRefreshPerformed

    /**
     * Closes this dialog first, then creates a payment form from the factory, adds it to the main
     * frame, and starts a new record in it.
     */
    private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarNewPerformed
        this.dispose();
        PayForm f = PayFormFactory.getDefault().createPayForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
        f.doNew();
    }//GEN-LAST:event_jBToolbarDialog1ToolbarNewPerformed

    private void btnCancel1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
        Cancel();
    }//GEN-LAST:event_btnCancel1ActionPerformed

    /**
     * Chooses the current dsv row the same way as double-click and Enter.
     */
    private void btnOK1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOK1ActionPerformed
        setSelectedID(dsv.getString("payno"));
        lbhBayar = dsv.getBigDecimal("overpay");
        OK();
    }//GEN-LAST:event_btnOK1ActionPerformed

    /**
     * Observer callback from InstanceMgr. Clearing the cached reference makes getInstance build a
     * new dialog next time.
     */
    @Override
    public void doUpdate() {
        dlg = null;
    }

    /**
     * initComponents must run first because every widget field is created there. The toolbar gets
     * OBJID and the default auth manager. The tax-type selection is cleared so the first Load has
     * no tax-type filter. The list is loaded before focus goes to the table.
     */
    private void init() {
        initComponents();
        jBToolbarDialog1.setObjid(OBJID);
        jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
        initPeriode();
        jCboTaxType1.setSelectedIndex(-1);
        ScreenManager.setCenter(this);
        initTable();
        Load();
        jBdbTable1.requestFocus();
        setTopFocusComponent(jBdbTable1);
    }
}
