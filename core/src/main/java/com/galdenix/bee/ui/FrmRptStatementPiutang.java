/*
 * Builds a receivables-statement report window where a user picks a customer, salesman, currency,
 * sale type and branch. The user can then export the rows to Excel, or preview or print a compiled
 * Jasper report. Export runs runQuery, which selects from the database function fStatementPiutang1
 * joined to per-receipt payment lines, and loads the result into qds for FrmExportExcel. Preview
 * and print go through the inherited viewReport and printReport, which rely on prepareReport to
 * build a simpler query, compile the main and sub report designs, and fill them over the default
 * JDBC connection. Both paths share the sql and filter buffers, and FilterSql must run after the
 * base query text is complete and before sorting is added. The customer record in bp is loaded
 * only by checking(), so the report's CustID parameter reflects the last customer that passed that
 * check.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.SRepList;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JCboBPGrp;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.JCboSaleType;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikSrep;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Implements ResourceGetter so window texts and messages are resolved per this class through the
 * shared LocaleInstance.
 */
public class FrmRptStatementPiutang extends BReportFrame implements
        ResourceGetter {

    /**
     * Customer business-partner table: checking() loads the picked customer into it, and
     * prepareReport reads its bpname for the CustID parameter.
     */
    private final BP bp = (BP) BTableProvider.createTable(BP.class);
    private final LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Query text rebuilt from scratch by runQuery and prepareReport, and then changed in place by
     * FilterSql and the ORDER BY step.
     */
    private StringBuffer sql;
    private StringBuffer filter;
    /**
     * Result set for the Excel export. It stays open after runQuery so FrmExportExcel can read it,
     * and is closed only when the next export replaces its query.
     */
    private QueryDataSet qds = new QueryDataSet();

    /**
     * Rounding precision read once from the ROUND_REPORT registry setting when the frame is built.
     * It is spliced as text into every ROUND call, so a later change to the setting is seen only
     * by a newly created frame.
     */
    private final String round = Reg.getInstance().getValueString("ROUND_REPORT");

    /**
     * Widgets are created first and localized texts applied afterwards, since initLang writes into
     * the labels and the titled border that initComponents creates.
     */
    public FrmRptStatementPiutang() {
        initComponents();
        initLang();
        btnPrint1.setVisible(true);
    }

    /**
     * Creates the filter widgets and the button bar and lays them out. The header label sits on
     * top, the titled filter panel sits inside a grey bordered panel, and the right-aligned
     * Export, Preview and Print buttons sit at the bottom. Texts set here are overwritten by
     * initLang.
     */
    private void initComponents() {
        jCboBPGrp1 = new JCboBPGrp();
        jLabel5 = new JLabel();
        jPanel2 = new JPanel();
        btnSave = new JButton();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jLabel20 = new JLabel();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        pikCust1 = new PikCust();
        jLabel2 = new JLabel();
        jCboBranch1 = new JCboBranch();
        jLabel3 = new JLabel();
        jCboSaleType1 = new JCboSaleType();
        jLabel4 = new JLabel();
        jCboCrc1 = new JCboCrc();
        jLabel6 = new JLabel();
        pikSrep1 = new PikSrep();

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Group Customer:");

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Laporan Statement Piutang | Penjualan");

        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT));

        btnSave.setFont(new Font("Dialog", 1, 11));
        btnSave.setIcon(new ImageIcon(getClass().getResource(
                "/com/galdenix/bee/ui/myswing/images/icon/export.png"))); // NOI18N
        btnSave.setMnemonic('t');
        btnSave.setText("Export Excel");
        btnSave.setToolTipText("Save your query data to xls format");
        btnSave.setMargin(new Insets(2, 5, 2, 5));
        btnSave.setPreferredSize(new Dimension(115, 24));
        btnSave.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        jPanel2.add(btnSave);

        btnPreview1.setFont(new Font("Dialog", 1, 11));
        btnPreview1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPreview1);

        btnPrint1.setFont(new Font("Dialog", 1, 11));
        btnPrint1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPrint1);

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("LAPORAN STATEMENT PIUTANG");

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Cabang:");

        pikCust1.setBackground(new Color(204, 204, 204));
        pikCust1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Customer:");

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Tipe:");

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Mata Uang:");

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setText("Salesman:");

        pikSrep1.setOpaque(false);

        // Filter rows run top to bottom as customer, salesman, currency, sale type and branch. The
        // labels are right-aligned in one column and the inputs stretch to fill the remaining
        // width.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(47, 47, 47).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jLabel4, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE).add(GroupLayout.TRAILING, jLabel6).add(GroupLayout.TRAILING, jLabel3).add(GroupLayout.TRAILING, jLabel1).add(GroupLayout.TRAILING, jLabel2)).addPreferredGap(LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING, false).add(GroupLayout.LEADING, jCboBranch1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(GroupLayout.LEADING, jCboSaleType1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(GroupLayout.LEADING, jCboCrc1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).add(pikSrep1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()).add(pikCust1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))));
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(9, 9, 9).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel2).add(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel6).add(pikSrep1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).add(7, 7, 7).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel4).add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel3).add(jCboSaleType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel1).add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel3Layout.createSequentialGroup().addContainerGap().add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel3Layout.createSequentialGroup().addContainerGap().add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jPanel2, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE).add(GroupLayout.TRAILING, jLabel20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap())
        );

        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(jLabel20).addPreferredGap(LayoutStyle.RELATED).add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(6, 6, 6))
        );

        pack();
    }

    /**
     * Printing proceeds only when checking() accepts the customer pick, as preview and export
     * do.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {
        if (checking()) {
            printReport();
        }
    }

    /**
     * Preview proceeds only when checking() accepts the customer pick.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {
        if (checking()) {
            viewReport();
        }
    }

    /**
     * Export re-runs the query with the current filters and hands the open dataset to the shared
     * export window. The export title is the localized xlstitle text, a dash, and the current date
     * as formatted by BHelp.
     */
    private void btnSaveActionPerformed(ActionEvent evt) {
        if (checking()) {
            runQuery();
            FrmExportExcel.getInstance().doExport(getResourcesUI("xlstitle") + "-" + BHelp.getCurrentDate_SQL(), qds);
        }
    }

    /**
     * Requires a customer: it loads the picked key into bp, then rejects a null key with a
     * localized error and returns focus to the customer picker. Any exception while loading or
     * checking is logged and treated as a failure, so callers proceed only on a true result.
     */
    private boolean checking() {
        try {
            bp.LoadID(pikCust1.getKeyValue());
            if (pikCust1.getKeyValue() == null) {
                UIMgr.showErrorDialog(getResourcesUI("ex.cust"));
                pikCust1.requestFocus();
                return false;
            } else {
                return true;
            }
        } catch (Exception ex) {
            logger.error("", ex);
            return false;
        }
    }

    /**
     * Builds the export query. It takes one row per invoice from fStatementPiutang1, called with
     * the customer, the branch, a null third argument and the salesman, then left-joins every SALE
     * receipt line from spaid and rcv on refno.
     */
    private void runQuery() {
        sql = new StringBuffer();
        // Because of the receipt join, an invoice repeats once per receipt, and no_detail numbers
        // those repeats within each refno. For example, an invoice paid by two receipts gives two
        // rows with no_detail 1 and 2, each carrying the same total, bayar and sisa but its own
        // receipt number, date and amount. An unpaid invoice gives one row with null receipt
        // columns and no_detail 1. Amounts are rounded to the registry precision and cast to
        // NUMERIC(19,4).
        sql.append(
                "SELECT crcname AS mata_uang, br.branchname AS cabang, fs.srepname AS sales, "
                + "fs.refno AS no_faktur, fs.transdate AS tanggal, fs.duedate AS jtempo, "
                + "CAST(ROUND(fs.total," + round + ") AS NUMERIC(19,4))  AS total,  "
                + "CAST(ROUND(fs.paidamt," + round + ") AS NUMERIC(19,4))  AS bayar, "
                + "CAST(ROUND(fs.sisa," + round + ") AS NUMERIC(19,4))  AS sisa, "
                + "row_number() OVER (PARTITION BY fs.refno ORDER BY t.tgl_penerimaan, t.no_penerimaan_piutang) AS no_detail, "
                + "no_penerimaan_piutang, tgl_penerimaan, jml_bayar "
                + "FROM "
                + "fStatementPiutang1(").append(BHelp.QuoteSingle(pikCust1.getKeyValue())).append(',').
                append(BHelp.QuoteSingle(jCboBranch1.getKeyValue())).append(',').
                append(BHelp.QuoteSingle(null)).append(',').
                append(BHelp.QuoteSingle(pikSrep1.getKeyValue())).append(") fs "
                + "LEFT JOIN branch br ON fs.branchid=br.branchid "
                + "LEFT JOIN saletype st ON fs.saletype=st.saletype "
                + "JOIN crc ON crc.crcid=fs.crcid "
                + "LEFT JOIN (SELECT s.refno,  r.rcvdate AS tgl_penerimaan, r.rcvno AS no_penerimaan_piutang, CAST(ROUND(spaidamt," + round + ") AS NUMERIC(19,4)) AS jml_bayar "
                + " FROM spaid s "
                + " JOIN rcv r ON s.rcvno=r.rcvno "
                + " WHERE s.reftype='SALE' "
                + " ORDER BY r.rcvdate, r.rcvno) t "
                + "ON t.refno=fs.refno");
        // Called after the FROM and joins are complete and before sorting is added, so the sale
        // type and currency conditions attach to the finished base query.
        FilterSql();
        // Sorting by currency, branch, salesman, sale type, reference type, date and invoice
        // groups rows the way the statement is read. Putting no_detail last keeps each invoice's
        // receipt lines together and in sequence.
        JBSQL.setORDERBY(sql, "crcname, br.branchname, fs.srepname, st.saletype, fs.reftype, fs.transdate, fs.refno, no_detail");

        // Any earlier export result is closed before its query is replaced and the dataset
        // reopened against the default database. This way the dataset holds only rows for the
        // current filters.
        if (qds.isOpen()) {
            qds.close();
        }

        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
    }

    /**
     * Rebuilds the filter from the sale type and currency combos and applies it to whatever sql
     * currently holds, so it serves both runQuery and prepareReport. Customer, branch and salesman
     * are not filtered here because they are already arguments to fStatementPiutang1.
     */
    private void FilterSql() {
        filter = new StringBuffer();

        JBSQL.ANDFilterCombo(filter, "fs.saletype", jCboSaleType1);
        JBSQL.ANDFilterCombo(filter, "fs.crcid", jCboCrc1);

        JBSQL.setWHERE(sql, filter);
    }

    /**
     * Produces jasperPrint for the inherited preview and print paths. It loads
     * StatementPiutang1.jrxml from the Penjualan/Piutang report path and replaces its query with
     * one built from the current filters. It then compiles the design and fills it over the
     * default database's JDBC connection. Any failure propagates to the caller.
     */
    @Override
    protected void prepareReport() throws Exception {
        try {
            sql = new StringBuffer();
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Penjualan", "Piutang", "StatementPiutang1.jrxml"));

            JRDesignQuery sqlqueryku = new JRDesignQuery();
            // Unlike the export query, this one selects only invoice rows, plus the branch name,
            // sale type description, and currency name and symbol. Receipt lines are handled by
            // the compiled sub report passed in the subreport parameter.
            sql.append("SELECT fs.*, br.branchname, st.saletypedesc, crcname, crcsymbol FROM fStatementPiutang1(")
                    .append(BHelp.QuoteSingle(pikCust1.getKeyValue())).append(',')
                    .append(BHelp.QuoteSingle(jCboBranch1.getKeyValue())).append(',')
                    .append(BHelp.QuoteSingle(null)).append(',')
                    .append(BHelp.QuoteSingle(pikSrep1.getKeyValue()))
                    .append(") fs "
                            + "LEFT JOIN branch br ON fs.branchid=br.branchid "
                            + "LEFT JOIN saletype st ON fs.saletype=st.saletype "
                            + "JOIN crc ON crc.crcid=fs.crcid ");
            FilterSql();
            // Uses the same ordering as the export minus no_detail, since this query has no
            // per-receipt rows.
            JBSQL.setORDERBY(sql, "crcname, br.branchname, fs.srepname, st.saletype, fs.reftype, fs.transdate, fs.refno");
            System.out.println(sql.toString());
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            JasperDesign designSubReport = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Penjualan", "Piutang", "Sub_StatementPiutang.jrxml"));
            JasperReport subReport = JasperCompileManager.compileReport(designSubReport);
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();

            // These parameters feed the report header: the logo file, the company name, and
            // display names resolved from each filter's key. CustID comes from bp, so it holds
            // whatever checking() last loaded. SALETYPE is the combo's selected item rather than
            // its key, and BPGRPDESC is always null.
            HashMap parameterMap = new HashMap();
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("CustID", bp.getString("bpname"));
            parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
            parameterMap.put("subreport", subReport);
            parameterMap.put("CUSTOMER", BPList.getInstance().getBPName(pikCust1.getKeyValue()));
            parameterMap.put("BPGRPDESC", null);
            parameterMap.put("SREPNAME", SRepList.getInstance().getSRepName(pikSrep1.getKeyValue()));
            parameterMap.put("CRCNAME", Crc.getInstance().getDesc(jCboCrc1.getKeyValue()));
            parameterMap.put("SALETYPE", jCboSaleType1.getSelectedItem());
            parameterMap.put("BRANCHNAME", Branch.getInstance().getBranchName(jCboBranch1.getKeyValue()));

            // The completed map is passed to the inherited modifiedParameterMap before filling, so
            // the fill uses the map as it stands after that call.
            modifiedParameterMap(parameterMap);

            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
        } catch (Exception ex) {
            throw ex;
        }
    }

    private JButton btnSave;

    /**
     * Replaces the texts set in initComponents with localized ones. The cast on jPanel1's border
     * relies on initComponents having given it a TitledBorder.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));

        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        ((TitledBorder) (jPanel1.getBorder())).setTitle(getResourcesUI("jPanel1.border.Title"));
    }

    /**
     * Looks up UI text for this class in LocaleInstance. The BL and Lib variants below do the same
     * against their own message sets.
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
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JCboBPGrp jCboBPGrp1;
    private JCboBranch jCboBranch1;
    private JCboCrc jCboCrc1;
    private JCboSaleType jCboSaleType1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private PikCust pikCust1;
    private PikSrep pikSrep1;
}
