/*
 * Builds the purchase-order detail report window, where users filter by period, vendor, currency,
 * branch and model, then preview, print or export to Excel. Every button first runs checking(),
 * which requires both period dates. Export calls runQuery(), which wraps a one-row-per-order
 * header query in an outer query joined to order lines, opens it into qds and hands qds to
 * FrmExportExcel. Preview and print go through prepareReport(), which feeds the same header query
 * into a compiled Jasper design and fills jasperPrint with a subreport passed as a parameter. The
 * sql and filter buffers are shared, and FilterSql() appends clauses to whatever sql already
 * holds, so its SELECT/FROM text must be written first.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.JCboModel;
import com.galdenix.bee.ui.myswing.PikVendor;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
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

public class FrmRptDetailPO extends BReportFrame implements ResourceGetter{
    /**
     * Locale helper behind every resource lookup below, including the error text shown by
     * checking().
     */
    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Dataset reused across exports: runQuery() closes it before swapping in a new query, and the
     * export reads whatever it last loaded.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Rebuilt from scratch on each FilterSql() call, so conditions never carry over from an
     * earlier run.
     */
    private StringBuffer filter;
    /**
     * Header-level query text, reset at the start of runQuery() and prepareReport() and then
     * completed in place by FilterSql().
     */
    private StringBuffer sql;
    /**
     * Decimal places read once from the registry and pasted unquoted into every ROUND(x, round)
     * call, so with a value of 2 the export emits ROUND(t.total,2); a non-numeric value would make
     * the SQL invalid.
     */
    private final String round;
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JButton btnSave;
    private JBOSPeriode jBOSPeriode1;
    private JCboBranch jCboBranch1;
    private JCboCrc jCboCrc1;
    private JCboModel jCboModel1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel27;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private PikVendor pikVendor1;

    /**
     * Order matters here: round must be read before any query is built, initLang() needs the
     * labels and titled border that initComponents() creates, and the period widget gets its
     * default only once it exists.
     */
    public FrmRptDetailPO() {
        round = Reg.getInstance().getValueString("ROUND_REPORT");
        initComponents();
        this.initLang();
        UIMgr.setPeriode(jBOSPeriode1, 1);
        btnPrint1.setVisible(true);
    }

    /**
     * Creates and lays out the widgets. The Indonesian texts set here are placeholders that
     * initLang() replaces with resource strings right after construction.
     */
    private void initComponents() {

        jCboModel1 = new JCboModel();
        jLabel27 = new JLabel();
        jPanel2 = new JPanel();
        btnSave = new JButton();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jLabel20 = new JLabel();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel2 = new JLabel();
        jLabel6 = new JLabel();
        pikVendor1 = new PikVendor();
        jCboBranch1 = new JCboBranch();
        jLabel5 = new JLabel();
        jCboCrc1 = new JCboCrc();

        jLabel27.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel27.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel27.setText("Model:");
        jLabel27.setPreferredSize(new Dimension(72, 14));

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // Overwritten by initLang() with the "title" resource.
        setTitle("Laporan Detail Order Pembelian | Pembelian");

        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT));

        btnSave.setFont(new Font("Dialog", Font.BOLD, 11));
        // The icon is loaded from the classpath, so the image must ship at this exact resource
        // path for the button to build.
        btnSave.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png"))); // NOI18N
        btnSave.setMnemonic('t');
        btnSave.setText("Export Excel");
        btnSave.setToolTipText("Save your query data to xls format");
        btnSave.setMargin(new Insets(2, 5, 2, 5));
        btnSave.setPreferredSize(new Dimension(115, 24));
        // Export is the only action that runs runQuery(); preview and print build their data in
        // prepareReport() instead.
        btnSave.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        jPanel2.add(btnSave);

        btnPreview1.setFont(new Font("Dialog", Font.BOLD, 11));
        btnPreview1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });
        btnPreview1.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                btnPreview1KeyPressed(evt);
            }
        });
        jPanel2.add(btnPreview1);

        btnPrint1.setFont(new Font("Dialog", Font.BOLD, 11));
        btnPrint1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPrint1);

        jLabel20.setFont(new Font("DejaVu Sans", Font.BOLD, 12)); // NOI18N
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("LAPORAN DETAIL ORDER PEMBELIAN");

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBackground(new Color(204, 204, 204));
        // initLang() casts this border back to TitledBorder to localize its caption, so swapping
        // in another border type would throw a ClassCastException there.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 11)));

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Periode:");
        jLabel1.setPreferredSize(new Dimension(64, 14));

        jBOSPeriode1.setBackground(new Color(204, 204, 204));
        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Cabang:");
        jLabel2.setPreferredSize(new Dimension(64, 14));

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Mata Uang:");

        pikVendor1.setBackground(new Color(204, 204, 204));
        pikVendor1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jCboBranch1.setPreferredSize(new Dimension(145, 20));

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Vendor:");
        jLabel5.setPreferredSize(new Dimension(64, 14));

        // Labels sit in a right-aligned first column; the currency and branch combos follow them,
        // while the vendor picker and period widget start 88 pixels in and stretch to the panel
        // edge.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel6)
                    .add(GroupLayout.TRAILING, jLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE))
                .add(112, 112, 112))
            .add(jPanel1Layout.createSequentialGroup()
                .add(88, 88, 88)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikVendor1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Rows run top to bottom as period, vendor, currency, branch, pairing each label with its
        // input in one parallel group.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikVendor1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel6, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // The grey outer panel only frames the filter panel with container gaps and lets it grow
        // in both directions.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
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

        // The heading sits on top, the filter frame takes all extra height, and the button row
        // keeps its preferred height at the bottom.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, jLabel20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel20)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        pack();
    }

    private void btnPreview1KeyPressed(KeyEvent evt) {
}

    /**
     * Printing is skipped entirely when either period date is missing; checking() has already
     * shown the error.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {
        if (checking()) {
            printReport();
        }
    }

    /**
     * Same gate as printing, but shows the report on screen instead of sending it to a printer.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {
        if (checking()) {
            viewReport();
        }
    }

    /**
     * runQuery() must finish before doExport, because the exporter reads the freshly opened qds;
     * the sheet title comes from the "xlstitle" resource.
     */
    private void btnSaveActionPerformed(ActionEvent evt) {
        if (checking()) {
            runQuery();
            FrmExportExcel.getInstance().
                    doExport(getResourcesUI("xlstitle"), jBOSPeriode1, qds);
        }
    }

    /**
     * Builds a two-level query. The inner part selects distinct order headers; it joins lines and
     * items only so that filters such as i.modelid can limit which orders qualify. The outer part
     * repeats each header once per matching line, giving one export row per order line.
     */
    private void runQuery() {
        sql = new StringBuffer();
        final StringBuffer sqlmain = new StringBuffer();
        // DISTINCT together with FilterSql's GROUP BY folds the repeats caused by joining several
        // lines to one header back into a single row per order.
        sql.append("SELECT DISTINCT p.pono, p.podate, bpname, branchname, docno, "
                )
                .append("total, p.subtotal, freight, others, p.discamt, p.taxamt, "
                        + "crcsymbol,crcname ")
                .append("FROM po p ")
                .append("LEFT JOIN pod d ON d.pono=p.pono ")
                .append("LEFT JOIN item i ON i.itemid=d.itemid ")
                .append("LEFT JOIN bp ON bp.bpid=p.vendorid ")
                .append("LEFT JOIN branch ON branch.branchid=p.branchid ")
                .append("LEFT JOIN model ON model.modelid=i.modelid ")
                .append("JOIN crc on crc.crcid=p.crcid ");

        // Completes sql with WHERE, GROUP BY and ORDER BY before it is nested below as the derived
        // table t.
        FilterSql();

        // Header amounts are rounded to the registry precision and cast to NUMERIC(19,4) so every
        // money column has a fixed scale; the Lain_Lain column is filled from freight.
        sqlmain.append("SELECT t.crcname AS Mata_Uang, t.pono AS No_Faktur, t.podate AS Tanggal_PO, ")
                .append("t.branchname AS Cabang, t.bpname AS Vendor, ")
                .append("CAST(ROUND(t.subtotal,").append(round).
                append(") AS NUMERIC(19,4)) AS subtotal, ")
                .append("CAST(ROUND(t.taxamt,").append(round).
                append(") AS NUMERIC(19,4)) AS Pajak, ")
                .append("CAST(ROUND(t.discamt,").append(round).
                append(") AS NUMERIC(19,4)) AS Diskon, ")
                .append("CAST(ROUND(t.freight,").append(round).
                append(") AS NUMERIC(19,4)) AS Lain_Lain, ")
                .append("CAST(ROUND(t.total,").append(round).
                append(") AS NUMERIC(19,4)) AS total, tt.podno AS  no_detail, ")
                .append("tt.itemid AS Kode_Item, tt.itemdesc AS Nama_Item, tt.preqno, ")
                .append("tt.qty, tt.unit AS Satuan, tt.qtydelivered as Terima, ")
                .append("tt.qtybo as Kembali, tt.discexp AS DISC, tt.taxid AS Kode_Pajak, ")
                .append("CAST(ROUND(tt.listprice,").append(round).
                append(") AS NUMERIC(19,4)) AS Harga, ")
                .append("CAST(ROUND(tt.subtotal,").append(round).
                append(") AS NUMERIC(19,4)) as subtotal_item ")
                .append("FROM (").append(sql)
                .append(") t ")
                .append("LEFT JOIN (select pod.pono, pod.podno, i.itemid,i.itemdesc,reqdate,qty,"
                        + "fqty1desc(pod.itemid,pod.qtybo) as qtybo,"
                        + "fqty1desc(pod.itemid,pod.qtydelivered) as qtydelivered,"
                        + "unit,pod.discexp,pod.taxid,listprice,qty*(baseprice-pod.discamt) "
                        + "as subtotal,pod.preqno"
                        + " from pod join po on po.pono=pod.pono "
                        + "join item i on i.itemid=pod.itemid where "
                        + " (").append(BHelp.QuoteSingle(jCboModel1.getKeyValue()))
                .append(" is null OR i.modelid=").append(BHelp.QuoteSingle(jCboModel1.getKeyValue()))
                .append(")) tt ")
                .append("ON t.pono=tt.pono");

        // Final order groups rows by currency, then branch, date and order, with lines sorted by
        // line number and item inside each order.
        JBSQL.setORDERBY(sqlmain,
                "t.crcname,t.branchname,t.podate,t.pono,  no_detail, tt.itemid");
        // Closes a previous result so the new query text takes effect on the next open().
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sqlmain.toString()));
        qds.open();
    }

    /**
     * Assumes sql already holds a SELECT/FROM that aliases po as p and item as i, because every
     * condition refers to those aliases. It adds the WHERE built from the filter widgets, then the
     * GROUP BY and ORDER BY, in that order.
     */
    private void FilterSql() {
        filter = new StringBuffer();
        // Drafts are excluded on every run, whatever the widgets hold.
        JBSQL.ANDFilter(filter, "p.isdraft=false");
        JBSQL.ANDFilterPeriode(filter, "p.podate", jBOSPeriode1);
        JBSQL.ANDFilterPicker(filter, "p.vendorid", pikVendor1);
        JBSQL.ANDFilterCombo(filter, "p.branchid", jCboBranch1);
        JBSQL.ANDFilterCombo(filter, "p.crcid", jCboCrc1);
        // The model filter works on the inner item join, so an order qualifies when any of its
        // lines has the chosen model.
        JBSQL.ANDFilterCombo(filter, "i.modelid", jCboModel1);
        JBSQL.setWHERE(sql, filter);
        // The grouping list covers every non-aggregated column in the SELECT, which the database
        // needs for the GROUP BY to be accepted.
        JBSQL.setGROUPBY(sql,
                "branchname,p.podate,p.pono,bpname,branchname,docno,total,p.subtotal,freight,"
                        + "others,p.discamt,p.taxamt,crcname,crcsymbol ");
        JBSQL.setORDERBY(sql, "crcname,branchname,p.podate,p.pono");

    }

    /**
     * Returns false and moves focus to the period widget when either the start or end date is
     * empty. Both cases show the same "ex.periode" message.
     */
    private boolean checking() {
        if (jBOSPeriode1.getStartDate() == null) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.periode"));
            jBOSPeriode1.requestFocus();
            return false;
        }
        if (jBOSPeriode1.getEndDate() == null) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.periode"));
            jBOSPeriode1.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Loads the main design, replaces its query with the filtered header query, compiles it, and
     * fills it with parameters. Compilation happens on each call, so edits to the jrxml take
     * effect without a restart.
     */
    @Override
    protected void prepareReport() throws Exception {
        try {
            // Reset so FilterSql() appends to a fresh header query rather than to text left by an
            // earlier export or preview.
            sql = new StringBuffer();
            jasperDesign = JRXmlLoader.
                    load(FileInfo.getInstance().
                            createReportPath("Pembelian","OrderPembelian",
                            "DetailOrderPembelian.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            // Same header SELECT/FROM as runQuery(); both must keep the p and i aliases that
            // FilterSql() relies on.
            sql.append("SELECT DISTINCT p.pono, p.podate, bpname, branchname, docno, ")
                    .append("total, p.subtotal, freight, others, p.discamt, p.taxamt, ")
                    .append("crcsymbol,crcname ")
                    .append("FROM po p ")
                    .append("LEFT JOIN pod d ON d.pono=p.pono ")
                    .append("LEFT JOIN item i ON i.itemid=d.itemid ")
                    .append("LEFT JOIN bp ON bp.bpid=p.vendorid ")
                    .append("LEFT JOIN branch ON branch.branchid=p.branchid ")
                    .append("LEFT JOIN model ON model.modelid=i.modelid ")
                    .append("JOIN crc on crc.crcid=p.crcid ");

            FilterSql();

            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);

            // The report is filled straight from this JDBC connection, so the design's query runs
            // on the application's default database.
            final Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            final HashMap parameterMap = new HashMap();

            // With a vendor picked, the report shows its name; otherwise it shows the localized
            // "all vendors" text.
            if (pikVendor1.getKeyValue() != null) {
                parameterMap.put("VendorID",
                        BPList.getInstance().getBPName(pikVendor1.getKeyValue()));
            } else {
                parameterMap.put("VendorID", getResourcesUI("par.allvendor"));
            }
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
            parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
            // Currency and branch captions are looked up from the selected combo keys for display
            // in the report header.
            parameterMap.put("CRCNAME", Crc.getInstance().getDesc(jCboCrc1.getKeyValue()));
            parameterMap.put("BRANCHNAME", Branch.getInstance().getBranchName(jCboBranch1.getKeyValue()));
            // The raw model key is passed as a parameter alongside the header query.
            parameterMap.put("modelid", jCboModel1.getKeyValue());

            // Runs the base frame's parameter hook before the subreport is added, so that hook
            // never sees the "letak" entry.
            modifiedParameterMap(parameterMap);
            System.getProperties();

            // The detail subreport design lives in the same report folder and is compiled on each
            // run, alongside the main design.
            JasperDesign DpathM = JRXmlLoader.
                    load(FileInfo.getInstance().
                            createReportPath("Pembelian","OrderPembelian",
                            "DetailOrderPembelianSub.jrxml"));
            JasperReport pathM = JasperCompileManager.compileReport(DpathM);
            // The compiled subreport travels as the "letak" parameter, so it must be in the map
            // before fillReport is called.
            parameterMap.put("letak", pathM);

            // The filled result is stored in the inherited jasperPrint field.
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Replaces the placeholder texts from initComponents() with resource strings for this class.
     * It must run after initComponents(), because it reads the labels and the titled border.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
    }

    /**
     * UI texts are looked up under this class, so keys such as "title", "xlstitle" and
     * "par.allvendor" must exist in its UI resources.
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    /**
     * Business-layer messages, also looked up under this class.
     */
    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    /**
     * Library-layer messages, looked up under this class like the two methods above.
     */
    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

}
