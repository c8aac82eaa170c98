/*
 * Shows closed cashier sessions and prints a report for the session selected in the table. refresh
 * builds a SQL query from the filter panel (period, branch, terminal, shift) and opens it into
 * qds. The view dsv shares qds's storage, and the table reads from dsv. Printing reads the current
 * dsv row, checks print and reprint rights, and loads that session into the shared Posses table
 * poss. It then fills a main text report and three receipt sub-reports, prints them and records a
 * print count. dsv only gets its storage inside refresh, so a refresh must happen before printing.
 */
package com.galdenix.bee.pos.ui;

import com.galdenix.bee.bl.BTimeStampFormatter;
import com.galdenix.bee.bl.Posses;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Reprn;
import com.galdenix.bee.bl.procedure.SpUpdPrintCount;
import com.galdenix.bee.conf.ConfMgr;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCbokasirPOS;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.report.BTextReport;
import com.galdenix.lib.report.TextPrinting;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import org.openide.util.Exceptions;

public class FrmRptPos extends JInternalFrame {
    private BtnPrint btnPrint1;
    private JLabel jLabel20, jLabel1, jLabel2, jLabel3, jLabel4;
    private JScrollPane jScrollPane1;
    private JBdbTable jBdbTable1;
    private JBToolbar jBToolbar1;
    /**
     * Holds the session list; refresh replaces its query each time, and dsv is pointed at its
     * storage so the table and the print path see the same rows.
     */
    private QueryDataSet qds = new QueryDataSet();
    private QueryDataSet qdsother = new QueryDataSet();
    private QueryDataSet qdsdetail = new QueryDataSet();
    private DataSetView dsv = new DataSetView();
    private JPanel jPanel2, jPanel1, jPanel3;
    private JBOSPeriode jBOSPeriode1;
    private JCboBranch jCboBranch1;
    private JCbokasirPOS jCbokasirPOS1;
    private JdbTextField jtfShift;
    /**
     * Caches one QueryDataSet per receipt type key, such as "DC", "CC" or "VOUC", for
     * getPossesRcvAmt; siapkanReport clears it after each print.
     */
    private final HashMap<String, QueryDataSet> qdsMap = new HashMap<>();
    private final BTimeStampFormatter formatter = new BTimeStampFormatter();
    private final KeyStroke skF5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
    /**
     * Object id passed to every authorization and reprint check in this class.
     */
    private String OBJID = "848004";
    /**
     * One Posses table reused for every print; each print Loads the selected session into it,
     * replacing what the previous print left there.
     */
    private Posses poss = BTableProvider.createTable(Posses.class);

    /**
     * All setup happens in init, which builds the components, sets the period default, the title
     * and the F5 binding.
     */
    public FrmRptPos() {
        init();
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jLabel20 = new JLabel();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jPanel3 = new JPanel();
        jLabel1 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel2 = new JLabel();
        jCboBranch1 = new JCboBranch();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jCbokasirPOS1 = new JCbokasirPOS();
        jtfShift = new JdbTextField();
        jBToolbar1 = new JBToolbar();
        btnPrint1 = new BtnPrint();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);

        // The table is bound to dsv rather than qds, so refresh can close and reopen qds without
        // rebinding the table.
        jBdbTable1.setDataSet(dsv);
        jScrollPane1.setViewportView(jBdbTable1);

        jLabel20.setFont(new java.awt.Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new java.awt.Color(102, 102, 102));
        jLabel20.setText("LAPORAN SETORAN");

        jPanel1.setBackground(new java.awt.Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        jPanel2.setBorder(BorderFactory.createTitledBorder(null, "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11))); // NOI18N
        jPanel2.setOpaque(false);

        jPanel3.setOpaque(false);

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Periode:");

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Cabang:");

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Terminal Kasir:");

        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Shift:");

        jCbokasirPOS1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCbokasirPOS1ActionPerformed(evt);
            }
        });

        // Only the text of this field is used, read by refresh to build the shift filter.
        jtfShift.setColumnName("shift");

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel3Layout.createSequentialGroup().addGap(0, 0, 0).addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel1, GroupLayout.Alignment.TRAILING).addComponent(jLabel2, GroupLayout.Alignment.TRAILING)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(40, 40, 40).addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel4, GroupLayout.Alignment.TRAILING).addComponent(jLabel3, GroupLayout.Alignment.TRAILING)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jCbokasirPOS1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jtfShift, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)).addGap(0, 52, Short.MAX_VALUE)));
        jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel3Layout.createSequentialGroup().addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE).addComponent(jCbokasirPOS1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel1)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel2).addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE).addComponent(jtfShift, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addContainerGap().addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(381, Short.MAX_VALUE)));
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addContainerGap().addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addContainerGap().addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));

        // Every toolbar action except refresh is either disabled here or given an empty handler
        // below, so refresh is the only one that does anything.
        jBToolbar1.setEnableCancel(false);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableNew(false);
        jBToolbar1.setEnableOpen(false);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableSave(false);
        jBToolbar1.setEnableVoid(false);
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarVoidPerformed(JBToolbarEvent evt) {}
            public void toolbarPrintPerformed(JBToolbarEvent evt) {}
            public void toolbarDeletePerformed(JBToolbarEvent evt) {}
            public void toolbarEditPerformed(JBToolbarEvent evt) {}
            public void toolbarCancelPerformed(JBToolbarEvent evt) {}
            public void toolbarOpenPerformed(JBToolbarEvent evt) {}
            public void toolbarNewPerformed(JBToolbarEvent evt) {}
            public void toolbarSavePerformed(JBToolbarEvent evt) {}
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarRefreshPerformed(evt);
            }
        });

        btnPrint1.setFont(new java.awt.Font("Dialog", 1, 11));
        btnPrint1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel20, GroupLayout.Alignment.TRAILING).addComponent(btnPrint1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))).addContainerGap()));
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jLabel20).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 302, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(btnPrint1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));

        pack();
    }

    private void jCbokasirPOS1ActionPerformed(ActionEvent evt) {
    }

    private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        refresh();
    }

    private void btnPrint1ActionPerformed(ActionEvent evt) {
        siapkanReport();
    }

    private void siapkanReport() {
        // An empty session number on the current row means there is nothing to print, so an error
        // dialog is shown and the method stops.
        if (!dsv.isOpen() || dsv.getString("possesno").length() <= 0) {
            UIMgr.showErrorDialog("Tidak ada data yang akan di print");
            return;
        }

        // Printing and the print count update happen only when chkprint allows it.
        if (chkprint()) {
            try {
                // If Load throws, the stack trace is printed and nothing is printed or counted.
                poss.Load("possesno=" + BHelp.QuoteSingle(dsv.getString("possesno")));
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
                return;
            }
            // The print date is set on the loaded row before the report reads poss's dataset; no
            // save of poss follows in this method.
            poss.setDate("printdate", BHelp.getCurrentDate_SQL());
            // calcDetail and calcSRet must run after Load and before the BTextReport below is
            // built and processed, so the report shows figures for this session.
            poss.calcDetail();
            poss.calcSRet();
            // The report layout is read from Reg under the same key as the report name; the same
            // pattern is used for the three sub-reports.
            BTextReport btrp = new BTextReport(BDM.getDefault(), "POSSES_RPT", Reg.getInstance().getValueString("POSSES_RPT"), poss.getDataSet());
            DataSet possDc;
            DataSet possCc;
            DataSet possVouc;
            // Each receipt type gets its own dataset. When the Posses class in use lacks this
            // method, the call raises NoSuchMethodError and the local getPossesRcvAmt below is
            // used with the same type keys.
            try {
                possDc = poss.getPossesRcvAmt("DC");
                possCc = poss.getPossesRcvAmt("CC");
                possVouc = poss.getPossesRcvAmt("VOUC");
            } catch (NoSuchMethodError ex) {
                // Posses has no getPossesRcvAmt: query the amounts here
                possDc = getPossesRcvAmt("DC", dsv.getString("possesno"));
                possCc = getPossesRcvAmt("CC", dsv.getString("possesno"));
                possVouc = getPossesRcvAmt("VOUC", dsv.getString("possesno"));
            }
            // The sub-reports are attached before process() so that one process call fills the
            // main report and all three together.
            BTextReport subDebit = new BTextReport(BDM.getDefault(), "POSSES_DBT_RPT", Reg.getInstance().getValueString("POSSES_DBT_RPT"), possDc);
            BTextReport subCredit = new BTextReport(BDM.getDefault(), "POSSES_CRT_RPT", Reg.getInstance().getValueString("POSSES_CRT_RPT"), possCc);
            BTextReport subVoucher = new BTextReport(BDM.getDefault(), "POSSES_VOU_RPT", Reg.getInstance().getValueString("POSSES_VOU_RPT"), possVouc);
            btrp.addSubReport(subDebit);
            btrp.addSubReport(subCredit);
            btrp.addSubReport(subVoucher);
            btrp.process();

            // When Reg has the print dialog disabled, printing goes through TextPrinting. If the
            // config tag autoprint parses as true, output goes to the printer named by the tag
            // text1 and no dialog is shown. Boolean.valueOf gives false for null or any text other
            // than "true". Either branch then records a print with key POSS.
            if (!Reg.getInstance().getValueBoolean("PRNTDLG_ENABLED")) {
                TextPrinting p = new TextPrinting(btrp);
                if (Boolean.valueOf(ConfMgr.getConfig().getValByTag("autoprint"))) {
                    p.setPrint(ConfMgr.getConfig().getValByTag("text1"));
                    p.setshowPrintDialog(false);
                }
                p.print();
                AddPrintCount("POSS");
            } else {
                btrp.Print();
                AddPrintCount("POSS");
            }
            // Emptying the cache means the next print's getPossesRcvAmt calls create new
            // QueryDataSets instead of reopening these ones.
            qdsMap.clear();
        }

    }

    /**
     * Asks Reprn whether this session may be printed or reprinted. If the Reprn class cannot be
     * loaded, or the call throws, it falls back to requiring both the PRN and REPRN BAuthMgr
     * checks for OBJID. Because && short-circuits, REPRN is asked only when PRN passes.
     */
    private boolean chkprint() {
        boolean val = true;
        try {
            val = Reprn.getInstance().checkAuthRePRN("POSS", OBJID, "SALE", dsv.getString("possesno"));
        } catch (NoClassDefFoundError ex) {
            val = (BAuthMgr.getDefault().getAuthDlg(OBJID, "PRN")
                    && BAuthMgr.getDefault().getAuthDlg(OBJID, "REPRN"));
        } catch (Exception e) {
            val = (BAuthMgr.getDefault().getAuthDlg(OBJID, "PRN")
                    && BAuthMgr.getDefault().getAuthDlg(OBJID, "REPRN"));
        }
        return val;
    }

    private void cloneqds() {
        QueryDataSet qdsDet = new QueryDataSet();
    }

    /**
     * Records a print of the current session through SpUpdPrintCount, passing the table name
     * POSSES, the session number and the given key. Any exception or missing class is swallowed,
     * so a failed count update never stops a print that already happened.
     */
    private void AddPrintCount(String key) {
        try {
            SpUpdPrintCount.getInstance().execute("POSSES", dsv.getString("possesno"), key);
        } catch (NoClassDefFoundError ex) {
            // print count update is optional; failures are ignored
        } catch (Exception exe) {
        }
    }

    /**
     * Returns the cached dataset for rcvType, reopened on a fresh query for the given session. For
     * example, rcvType "CC" and session S1 give SELECT * FROM fPossesRcvAmt(S1, CC), with both
     * arguments passed through BHelp.QuoteSingle. A later call with the same type refills the same
     * object, so a reference returned earlier then shows the new rows.
     */
    public DataSet getPossesRcvAmt(String rcvType, String possesno) {
        QueryDataSet rcvQds = qdsMap.get(rcvType);
        if (null == rcvQds) {
            rcvQds = new QueryDataSet();
            qdsMap.put(rcvType, rcvQds);
        }
        StringBuilder localSQL = new StringBuilder(String.format("SELECT * FROM fPossesRcvAmt(%s, %s)",
                BHelp.QuoteSingle(possesno),
                BHelp.QuoteSingle(rcvType)));
        // The dataset is closed before its query is replaced so that open() runs the new SQL.
        if (rcvQds.isOpen()) {
            rcvQds.close();
        }
        rcvQds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), localSQL.toString()));
        rcvQds.open();
        return rcvQds;
    }

    /**
     * Builds the session query. The inner select gathers session columns, the employee name
     * through a left join, and the sales-return balance as totalsret. The outer select wraps it as
     * a subquery, because SQL does not allow the alias totalsret to be used in the same select
     * list. For example, endbal 500000 and totalsret 20000 give total 480000.
     */
    private void refresh() {
        StringBuffer sql = new StringBuffer();
        StringBuffer filter = new StringBuffer();
        StringBuffer sql2 = new StringBuffer();
        sql.append("select posid,empname,possesno, shift,starttime,endtime ,startbal,"
                + "CAST(totin as Numeric(19,4)),CAST(totout as numeric(19,4)),cast(endbal as numeric(19,4)),CAST(fPossSaldoSRet(possesno) as numeric(19,4)) as totalsret, CAST(null as DATE)as printdate from posses p "
                + " left join emp on emp.empid=p.empid ");

        // The period filter is added only when the period control is enabled, and it compares
        // against the date part of starttime.
        if (jBOSPeriode1.isPeriodeEnabled()) {
            JBSQL.ANDFilterPeriode(filter, "CAST(starttime as date)", jBOSPeriode1);
        }
        JBSQL.ANDFilterCombo(filter, "branchid", jCboBranch1);
        JBSQL.ANDFilterCombo(filter, "posid", jCbokasirPOS1);
        // An empty shift field adds no shift condition at all.
        if (!jtfShift.getText().equals("")) {
            JBSQL.ANDFilter(filter, String.format("shift = %s",
                    BHelp.QuoteSingle(jtfShift.getText())));
        }
        // Only sessions with an end time, that is closed ones, are listed.
        JBSQL.ANDFilter(filter, "endtime is not null");
        JBSQL.setWHERE(sql, filter);
        // The ORDER BY is attached to the inner query, before it is wrapped as a subquery.
        JBSQL.setORDERBY(sql, "starttime desc");
        sql2.append(" select *,CAST(endbal-totalsret  as numeric(19,4)) as total from (");
        sql2.append(sql.toString());
        sql2.append(") as a");
        System.out.println(sql2);
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql2.toString()));
        qds.open();
        // possesno is set as the row id column of the loaded data.
        qds.setRowId("possesno", true);
        // initTable looks columns up by name, so it has to run after open, when the columns exist.
        initTable();
        if (dsv.isOpen()) {
            dsv.close();
        }
        // dsv is closed first and then opened over qds's storage, so the table shows the new rows
        // and its current row is the one siapkanReport prints.
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    private void init() {
        initComponents();
        UIMgr.setPeriode(jBOSPeriode1, 1);
        setTitle("Laporan Setoran | Kasir");
        initKeyStroke();
    }

    /**
     * The key is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so F5 runs refresh whichever
     * component in this frame has focus.
     */
    private void initKeyStroke() {
        Action actF5 = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                refresh();
            }
        };
        getRootPane().getActionMap().put("F5", actF5);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(skF5, "F5");
    }

    /**
     * Sets widths, timestamp formatters and captions on qds's columns and hides printdate, total,
     * totalsret and totout. Every name here must match a column produced by refresh's query.
     */
    private void initTable() {
        jBdbTable1.setEditable(false);
        qds.getColumn("posid").setWidth(8);
        qds.getColumn("possesno").setWidth(8);
        qds.getColumn("shift").setWidth(5);
        qds.getColumn("empname").setWidth(8);
        qds.getColumn("starttime").setWidth(16);
        qds.getColumn("endtime").setWidth(16);
        qds.getColumn("totin").setWidth(10);
        qds.getColumn("totout").setWidth(10);
        qds.getColumn("endbal").setWidth(10);

        qds.getColumn("starttime").setFormatter(formatter);
        qds.getColumn("endtime").setFormatter(formatter);

        qds.getColumn("posid").setCaption("Kasir");
        qds.getColumn("possesno").setCaption("Session");
        qds.getColumn("empname").setCaption("Pegawai");
        qds.getColumn("starttime").setCaption("Mulai");
        qds.getColumn("endtime").setCaption("Akhir");
        qds.getColumn("totin").setCaption("Total Pemasukan");
        qds.getColumn("totout").setCaption("Total Pengeluaran");
        qds.getColumn("endbal").setCaption("Saldo Akhir");
        // setVisible(0) hides the column in the table.
        qds.getColumn("printdate").setVisible(0);
        qds.getColumn("startbal").setCaption("Modal");
        qds.getColumn("total").setVisible(0);
        qds.getColumn("totalsret").setVisible(0);
        qds.getColumn("shift").setCaption("Shift");
        qds.getColumn("totout").setVisible(0);
        // total and totalsret get captions even though they are hidden above.
        qds.getColumn("total").setCaption("Total");
        qds.getColumn("totalsret").setCaption("Total Retur");
    }
}
