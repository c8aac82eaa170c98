/*
 * Builds a receivables-due report from filter widgets: a due-date limit, customer, customer group,
 * salesman, currency, branch, a show-all flag and a payment-detail flag. Every path reads the same
 * widgets and calls the database function fPiutangJatuhTempo_New with them. Excel export runs
 * runQuery into the shared qds dataset and hands that dataset to FrmExportExcel. Preview and print
 * go through the inherited viewReport and printReport, while prepareReport compiles the Jasper
 * designs and fills jasperPrint. The sql and filter buffers are rebuilt on each run, and FilterSql
 * must always come after the FROM clause is in sql.
 */
package com.galdenix.bee.ui;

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
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikSrep;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BPBranchPrvChecker;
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
import java.sql.Date;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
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
import org.openide.util.Lookup;

/**
 * Report window for receivables due by a chosen date. It implements ResourceGetter so that its
 * texts come from locale bundles keyed by this class.
 */
public class FrmRptRkpPiutangJthTempo extends BReportFrame implements ResourceGetter {

    /**
     * Locale singleton used by the three getResources methods to resolve keys against this class.
     */
    LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Obtained from the global Lookup at construction. FilterSql asks it whether a privilege
     * filter applies and, if so, for the SQL condition on f.custid.
     */
    BPBranchPrvChecker bpBPC = Lookup.getDefault().lookup(BPBranchPrvChecker.class);

    /**
     * Both buffers are replaced on every query build. FilterSql reads the current sql and appends
     * the WHERE clause to it, so sql must be filled first.
     */
    private StringBuffer sql, filter;
    /**
     * One dataset reused for every export. runQuery closes it before giving it a new query, so it
     * only ever holds the latest result.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Read once when the frame is built and pasted as text into the export SQL as the second ROUND
     * argument. With a setting of 2, the SQL becomes ROUND(f.total,2). A change to the setting
     * after the frame opens is not picked up. prepareReport does not use it.
     */
    private final String round = Reg.getInstance().getValueString("ROUND_REPORT");

    /**
     * initComponents must run before initLang, because initLang sets texts on the widgets and
     * casts jPanel1's border, which initComponents creates. The date picker starts at the current
     * date so every query path has a due-date limit.
     */
    public FrmRptRkpPiutangJthTempo() {
        initComponents();
        initLang();
        jBDatePicker1.setDate(BHelp.getCurrentDate());
        btnPrint1.setVisible(true);
    }

    /**
     * Creates and lays out the widgets. The label, check-box and title texts set here are
     * Indonesian defaults; initLang replaces most of them, but chkShowAll and btnSave keep these
     * texts.
     */
    private void initComponents() {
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
        jBDatePicker1 = new JBDatePicker();
        chkShowRcv = new JCheckBox();
        jLabel3 = new JLabel();
        jCboBranch1 = new JCboBranch();
        jLabel4 = new JLabel();
        jCboCrc1 = new JCboCrc();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jCboBPGrp1 = new JCboBPGrp();
        pikSrep1 = new PikSrep();
        chkShowAll = new JCheckBox();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Rekap Piutang Jatuh Tempo | Penjualan");

        // Buttons line up on the right, with a 5-pixel horizontal gap and no vertical gap.
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        // Style 1 is Font.BOLD; the filter fields below use 0, Font.PLAIN.
        btnSave.setFont(new Font("Dialog", 1, 11));
        btnSave.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png")));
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
        jLabel20.setText("REKAP PIUTANG JATUH TEMPO");

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBackground(new Color(204, 204, 204));
        // initLang later casts this border to TitledBorder to change its title, so it must stay a
        // titled border.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Customer:");

        pikCust1.setBackground(new Color(204, 204, 204));
        pikCust1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikCust1.setOpaque(false);

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Batas Jatuh Tempo:");

        jBDatePicker1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jBDatePicker1.setOpaque(false);

        chkShowRcv.setBackground(new Color(204, 204, 204));
        chkShowRcv.setFont(new Font("Bitstream Vera Sans", 0, 11));
        chkShowRcv.setText("Perincian Pembayaran");
        chkShowRcv.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkShowRcv.setMargin(new Insets(0, 0, 0, 0));

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Cabang:");

        jCboBranch1.setOpaque(false);

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Mata Uang:");

        jCboCrc1.setOpaque(false);

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Group Customer:");

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setText("Salesman:");

        jCboBPGrp1.setOpaque(false);

        pikSrep1.setOpaque(false);

        chkShowAll.setBackground(new Color(204, 204, 204));
        chkShowAll.setFont(new Font("Bitstream Vera Sans", 0, 11));
        chkShowAll.setText("Tampilkan semua");
        chkShowAll.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkShowAll.setMargin(new Insets(0, 0, 0, 0));

        // Two columns: right-aligned labels, then the input fields. The fields sit in a
        // non-resizable parallel group, and only the salesman and customer pickers may stretch.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel2)
                    .add(GroupLayout.TRAILING, jLabel1)
                    .add(GroupLayout.TRAILING, jLabel5)
                    .add(GroupLayout.TRAILING, jLabel6)
                    .add(GroupLayout.TRAILING, jLabel4)
                    .add(GroupLayout.TRAILING, jLabel3))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(pikSrep1, GroupLayout.DEFAULT_SIZE, 304, Short.MAX_VALUE)
                    .add(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE)
                    .add(jBDatePicker1, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE)
                    .add(pikCust1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(chkShowRcv)
                    .add(chkShowAll))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Rows run top to bottom: date, customer, group, salesman, currency, branch, then the two
        // check boxes. This differs from the label order in the horizontal group, which has no
        // effect on placement.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel2)
                    .add(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel1))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel5))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikSrep1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel6))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel4))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel3))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(chkShowAll)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(chkShowRcv)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The title label sits on top and the filter panel takes the spare height. The button row
        // stays at its preferred height at the bottom.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jLabel20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel20)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Sizes the frame to the preferred sizes of the layout above.
        pack();
    }

    /**
     * Delegates to the inherited print flow.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {
        printReport();
    }

    /**
     * Delegates to the inherited preview flow.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {
        viewReport();
    }

    /**
     * runQuery must finish before the export, because doExport reads qds. The export title is the
     * localized xlstitle text, a dash, and the due date.
     */
    private void btnSaveActionPerformed(ActionEvent evt) {
        runQuery();
        // Wrapping the picker's time in java.sql.Date makes toString give the yyyy-mm-dd form, so
        // the title ends in the ISO date.
        FrmExportExcel.getInstance().doExport(getResourcesUI("xlstitle") + "-" + new Date(jBDatePicker1.getDate().getTime()).toString(), qds);
    }

    /**
     * Builds one of two SQL shapes, depending on chkShowRcv, then reopens qds on it. Both pass the
     * function arguments in a fixed order: quoted date, then quoted currency, customer, branch,
     * group and salesman keys, then the show-all flag as the bare literal true or false. Money
     * columns are cast to NUMERIC(19,4) after rounding.
     */
    private void runQuery() {
        sql = new StringBuffer();
        // Payment-detail shape: each sale is LEFT JOINed to its receipts. The receipts come from
        // spaid rows with reftype SALE, joined to rcv for date and number. A sale with three
        // receipts yields three rows repeating the sale totals, and a sale with none still yields
        // one row with empty payment columns. row_number per saleno numbers those rows as
        // no_detail.
        if (chkShowRcv.isSelected()) {
            sql.append("SELECT f.crcname AS mata_uang, f.branchname AS cabang, f.srepname AS sales, f.custname AS customer, "
                    + "f.saleno AS no_penjualan, f.saledate AS tanggal, f.duedate AS jatuh_tempo, f.status AS masa, "
                    + "f.top AS \"Umur Piutang (Hari)\", CAST(ROUND(f.total,").append(round).append(") AS NUMERIC(19,4)) "
                    + " AS total,  ").append(
                    "CAST(ROUND(f.paid,").append(round).append(") AS NUMERIC(19,4)) "
                    + " AS dibayar, ").append("CAST(ROUND(f.due,").append(round).append(") AS NUMERIC(19,4)) "
                    + " AS sisa, ").append("row_number() OVER (PARTITION BY f.saleno) AS no_detail, "
                    + "no_penerimaan_piutang, tgl_penerimaan, jml_bayar FROM fPiutangJatuhTempo_New(").append(
                            BHelp.QuoteDate(jBDatePicker1.getDate())).append(", ").append(
                            BHelp.QuoteSingle(jCboCrc1.getKeyValue())).append(", ").append(
                            BHelp.QuoteSingle(pikCust1.getKeyValue())).append(", ").append(
                            BHelp.QuoteSingle(jCboBranch1.getKeyValue())).append(", ").append(
                            BHelp.QuoteSingle(jCboBPGrp1.getKeyValue())).append(", ").append(
                            BHelp.QuoteSingle(pikSrep1.getKeyValue())).append(", ").append(
                            String.valueOf(chkShowAll.isSelected())).append(") f LEFT JOIN ("
                                    + "SELECT s.refno, r.rcvdate AS tgl_penerimaan, r.rcvno AS no_penerimaan_piutang, "
                                    + "CAST(ROUND(spaidamt,").append(round).append(") AS NUMERIC(19,4)) AS jml_bayar "
                                    + "FROM spaid s "
                                    + "JOIN rcv r ON s.rcvno=r.rcvno "
                                    + "WHERE s.reftype='SALE' "
                                    + "ORDER BY r.rcvdate, r.rcvno) t ON t.refno = f.saleno");
            // The filter is added before the ordering, matching SQL clause order, since both are
            // appended to the same buffer.
            FilterSql();
            // Sorting by currency, branch, sale date and sale number, then no_detail, keeps each
            // sale's receipt rows together and in numbered order.
            JBSQL.setORDERBY(sql, "f.crcname, f.branchname, f.saledate, f.saleno, no_detail");
        } else {
            // Summary shape: one output row per function row, with the same rounded money columns,
            // no join and no explicit ordering.
            sql.append("SELECT f.crcname AS mata_uang, f.branchname AS cabang, f.srepname AS sales, f.custname AS customer, "
                    + "f.saleno AS no_penjualan, f.saledate AS tanggal, f.duedate AS jatuh_tempo, f.status AS masa, "
                    + "f.top AS \"Umur Piutang (Hari)\", CAST(ROUND(f.total,").append(round).append(") AS NUMERIC(19,4)) "
                    + " AS total,  ")
                    .append(
                            "CAST(ROUND(f.paid,").append(round).append(") AS NUMERIC(19,4)) "
                                    + " AS dibayar, ").append("CAST(ROUND(f.due,").append(round).append(") AS NUMERIC(19,4)) "
                                            + " AS sisa ").append(
                                    "FROM fPiutangJatuhTempo_New(").append(BHelp.QuoteDate(jBDatePicker1.getDate())).append(", ").
                            append(BHelp.QuoteSingle(jCboCrc1.getKeyValue())).append(", ").append(
                                    BHelp.QuoteSingle(pikCust1.getKeyValue())).append(", ").append(
                                    BHelp.QuoteSingle(jCboBranch1.getKeyValue())).append(", ").append(
                                    BHelp.QuoteSingle(jCboBPGrp1.getKeyValue())).append(", ").append(
                                    BHelp.QuoteSingle(pikSrep1.getKeyValue())).append(", ").append(
                                    String.valueOf(chkShowAll.isSelected())).append(") f ");
            FilterSql();
        }

        // qds is reused, so it must be closed before its query can be replaced and reopened.
        if (qds.isOpen()) {
            qds.close();
        }
        // The query runs against the application's default database; opening it executes the SQL
        // immediately.
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
    }

    /**
     * Starts a fresh filter on every call. Only when the checker reports a privilege does it add
     * that checker's condition on f.custid. The result, possibly empty, goes to JBSQL.setWHERE on
     * sql. The condition relies on the function result carrying the alias f, which every caller
     * gives it.
     */
    private void FilterSql() {
        filter = new StringBuffer();
        if (bpBPC.hasPrivillege()) {
            JBSQL.ANDFilter(filter, bpBPC.getFilter("f.custid"));
        }
        JBSQL.setWHERE(sql, filter);
    }

    /**
     * Builds the main report. The query selects all function columns unrounded and without the
     * receipt join, and it replaces the query stored in the jrxml. Receipt detail comes from a
     * separately compiled subreport passed as SUB_RINCI, together with the SHOWRCV flag. The
     * result is stored in the inherited jasperPrint field.
     */
    protected void prepareReport() throws Exception {
        try {
            sql = new StringBuffer();
            sql.append("SELECT f.* FROM fPiutangJatuhTempo_New(").append(BHelp.QuoteDate(jBDatePicker1.getDate()))
                    .append(", ").append(BHelp.QuoteSingle(jCboCrc1.getKeyValue())).append(", ").append(
                            BHelp.QuoteSingle(pikCust1.getKeyValue())).append(", ").append(
                            BHelp.QuoteSingle(jCboBranch1.getKeyValue())).append(", ").append(
                            BHelp.QuoteSingle(jCboBPGrp1.getKeyValue())).append(", ").append(
                            BHelp.QuoteSingle(pikSrep1.getKeyValue())).append(", ").append(
                            String.valueOf(chkShowAll.isSelected())).append(") f");
            // Applies the same privilege filter as the export path, so both paths see the same
            // customers.
            FilterSql();

            // Loaded into the inherited jasperDesign field, so the query set next changes that
            // shared design.
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Penjualan", "Piutang", "PiutangJatuhTempo.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);
            // Compiled on every call, so edits to the jrxml are picked up on the next preview or
            // print without restarting.
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);

            // The subreport is compiled here and passed to the main report as an object parameter
            // rather than compiled by the main report itself.
            JasperDesign designRincian = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Penjualan", "Piutang", "Sub_RincianPenerimaanPiutang.jrxml"));
            JasperReport subRincian = JasperCompileManager.compileReport(designRincian);

            // The main report's query runs on this JDBC connection during fillReport.
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            HashMap parameterMap = new HashMap();
            // The parameters below carry readable names for the chosen keys, for the report
            // header; each is looked up from the same key the SQL used.
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("Tgl", jBDatePicker1.getDate());
            parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
            parameterMap.put("SHOWRCV", chkShowRcv.isSelected());
            parameterMap.put("SUB_RINCI", subRincian);
            parameterMap.put("BPNAME", BPList.getInstance().getBPName(pikCust1.getKeyValue()));
            // Passes the selected combo item itself, not its key as the other filters do.
            parameterMap.put("BPGRPDESC", jCboBPGrp1.getSelectedItem());
            parameterMap.put("SREPNAME", SRepList.getInstance().getSRepName(pikSrep1.getKeyValue()));
            parameterMap.put("CRCNAME", Crc.getInstance().getDesc(jCboCrc1.getKeyValue()));
            parameterMap.put("BRANCHNAME", Branch.getInstance().getBranchName(jCboBranch1.getKeyValue()));
            // Lets the inherited frame adjust or extend the parameters before the report is
            // filled.
            this.modifiedParameterMap(parameterMap);
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);

        } catch (Exception ex) {
            // Rethrows unchanged, so callers see the original exception from loading, compiling or
            // filling.
            throw ex;
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JButton btnSave;
    private JCheckBox chkShowAll;
    private JCheckBox chkShowRcv;
    /**
     * The due-date limit; every query path reads it, so it must hold a date before any button is
     * used.
     */
    private JBDatePicker jBDatePicker1;
    private JCboBPGrp jCboBPGrp1;
    private JCboBranch jCboBranch1;
    private JCboCrc jCboCrc1;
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
    // End of variables declaration//GEN-END:variables

    private void initLang() {
        // Replaces the hardcoded texts with locale texts. The payment-detail check box uses the
        // key jCheckBox1.text. chkShowAll and the export button are not relabelled.
        this.setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        chkShowRcv.setText(getResourcesUI("jCheckBox1.text"));
        
        ((TitledBorder)jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
    }

    /**
     * Resolves a UI key through the locale instance using the runtime class, so bundle lookup
     * follows the actual class of the frame.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    /**
     * Same lookup as getResourcesUI, but against the business-layer messages.
     */
    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    /**
     * Same lookup again, against the library messages.
     */
    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }
}
