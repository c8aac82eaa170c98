/*
 * Builds a payables statement for one vendor, optionally narrowed by currency and branch. The
 * report can go to an Excel export, a preview or a printout. Each button handler first calls
 * checking(), which requires a vendor. The export path goes through runQuery(), which fills the
 * reused dataset qds with one row per document and payment. The report path goes through
 * prepareReport(), which compiles a main and a sub Jasper design, fills them and leaves the result
 * in the inherited jasperPrint. Both queries share the sql and filter buffers with FilterSql(),
 * which adds the currency and branch-privilege conditions to whatever select was just placed in
 * sql.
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
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.PikVendor;
import com.galdenix.lib.BHelp;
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
import org.openide.util.Lookup;

/**
 *
 * This class functions to display laporan Statement Hutang.
 */
public class FrmPembelianStatementHutang extends BReportFrame implements ResourceGetter {

    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Branch-privilege checker fetched from the global Lookup once per frame; FilterSql() asks it
     * whether to restrict rows and for the restriction text.
     */
    BPBranchPrvChecker bpBPC = (BPBranchPrvChecker) Lookup.getDefault().lookup(BPBranchPrvChecker.class);
    /**
     * Scratch buffers shared by runQuery(), prepareReport() and FilterSql(); each query method
     * reassigns sql before FilterSql() reads and extends it, so calls must not interleave.
     */
    private StringBuffer filter;
    private StringBuffer sql;
    /**
     * Single dataset reused across exports; runQuery() closes it before giving it a new query.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Registry value read once when the frame is built and pasted as the second argument of SQL
     * ROUND, i.e. the number of decimal places kept before casting to NUMERIC(19,4).
     */
    private final String round = Reg.getInstance().getValueString("ROUND_REPORT");

    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JButton btnSave;
    private JCboBranch jCboBranch1;
    private JCboCrc jCboCrc1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel3;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private PikVendor pikVendor1;

    /**
     * Creates new form FrmPembelianStatementHutang
     */
    public FrmPembelianStatementHutang() {
        initComponents();
        // Must follow initComponents(), because it overwrites the hard-coded title and label texts
        // set there with localized ones and needs the components to exist.
        initLang();
        btnPrint1.setVisible(true);
    }

    /**
     * Builds the widgets, wires the three buttons to their handlers and lays out the title label,
     * the filter panel and the button row, then packs the frame.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel3 = new JPanel();
        btnSave = new JButton();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jLabel20 = new JLabel();
        jPanel4 = new JPanel();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jCboBranch1 = new JCboBranch();
        pikVendor1 = new PikVendor();
        jLabel3 = new JLabel();
        jCboCrc1 = new JCboCrc();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Laporan Statement Hutang | Pembelian");

        jPanel3.setLayout(new FlowLayout(FlowLayout.RIGHT));

        // Font style 1 is Font.BOLD and 0 is Font.PLAIN.
        btnSave.setFont(new Font("Dialog", 1, 11)); // NOI18N
        btnSave.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png"))); // NOI18N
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
        jPanel3.add(btnSave);

        btnPreview1.setFont(new Font("Dialog", 1, 11)); // NOI18N
        btnPreview1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });
        jPanel3.add(btnPreview1);

        btnPrint1.setFont(new Font("Dialog", 1, 11)); // NOI18N
        btnPrint1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });
        jPanel3.add(btnPrint1);

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("LAPORAN STATEMENT HUTANG");

        jPanel4.setBackground(new Color(204, 204, 204));
        jPanel4.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel2.setBackground(new Color(204, 204, 204));
        // The border must stay a TitledBorder because initLang() casts it to one to set the
        // localized title.
        jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11))); // NOI18N

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Vendor:");

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Mata Uang:");

        pikVendor1.setBackground(new Color(204, 204, 204));
        pikVendor1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Cabang:");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);

        jPanel2.setLayout(jPanel2Layout);

        // Horizontally, labels form a right-aligned column and the vendor picker, currency combo
        // and branch combo share a second column that stretches with the frame.
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel2Layout.createSequentialGroup().addContainerGap().add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jLabel1).add(GroupLayout.TRAILING, jLabel3).add(GroupLayout.TRAILING, jLabel2)).addPreferredGap(LayoutStyle.RELATED).add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel2Layout.createSequentialGroup().add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING, false).add(GroupLayout.LEADING, jCboBranch1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(GroupLayout.LEADING, jCboCrc1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).add(72, 143, Short.MAX_VALUE)).add(jPanel2Layout.createSequentialGroup().add(pikVendor1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()))));

        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel2Layout.createSequentialGroup().add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel2Layout.createSequentialGroup().add(jLabel1).add(11, 11, 11).add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel2).add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).add(pikVendor1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel3).add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);

        jPanel4.setLayout(jPanel4Layout);

        jPanel4Layout.setHorizontalGroup(jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel4Layout.createSequentialGroup().addContainerGap().add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));

        jPanel4Layout.setVerticalGroup(jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel4Layout.createSequentialGroup().addContainerGap().add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));

        GroupLayout layout = new GroupLayout(getContentPane());

        getContentPane().setLayout(layout);

        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.TRAILING).add(GroupLayout.LEADING, jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(GroupLayout.LEADING, jPanel3, GroupLayout.DEFAULT_SIZE, 383, Short.MAX_VALUE).add(jLabel20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));

        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(jLabel20).addPreferredGap(LayoutStyle.RELATED).add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(6, 6, 6)));

        // Sizes the frame to the preferred sizes of the layout just built.
        pack();
    }//GEN-END:initComponents

    private void btnPrint1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPrint1ActionPerformed
        // Print and preview run only when a vendor is chosen; currency and branch are left to the
        // query filters.
        if (checking()) {
            printReport();
        }
    }//GEN-LAST:event_btnPrint1ActionPerformed

    private void btnPreview1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPreview1ActionPerformed
        if (checking()) {
            viewReport();
        }
    }//GEN-LAST:event_btnPreview1ActionPerformed

    private void btnSaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
        if (checking()) {
            // The dataset is re-queried on every export so the file reflects the current filters;
            // the file title is the localized xlstitle followed by the current date.
            runQuery();
            FrmExportExcel.getInstance().doExport(getResourcesUI("xlstitle") + "-" + BHelp.getCurrentDate_SQL(), qds);
        }
    }//GEN-LAST:event_btnSaveActionPerformed

    private boolean checking() {
        // A missing vendor shows the localized error, moves focus to the picker and stops the
        // action.
        if (pikVendor1.getKeyValue() == null) {
            UIMgr.showErrorDialog(getResourcesUI("ex.vendor"));
            pikVendor1.requestFocus();
            return false;
        }
        return true;
    }

    private void runQuery() {
        sql = new StringBuffer();
        // Each statement document from fStatementHutang1 for the vendor and branch is left-joined
        // to its PURC payments, so a document with no payments yields one row with empty payment
        // columns. A document with two payments yields two rows numbered 1 and 2 in no_detail,
        // each repeating total, Bayar and sisa. reftype 1 is labeled PEMBELIAN, 2 RETUR PEMBELIAN,
        // anything else NOTA POTONG. The four %s take vendor, branch, vendor, branch in that
        // order. The inner call limits payments to documents in the same statement.
        sql.append(String.format(
                "select crcname AS Mata_Uang, b.branchname AS Cabang, "
                + "(CASE WHEN f.reftype='1' THEN 'PEMBELIAN' WHEN f.reftype='2' THEN 'RETUR PEMBELIAN' "
                + "ELSE 'NOTA POTONG' END) AS Tipe, "
                + "f.refno AS No, f.transdate AS Tanggal, f.duedate AS JTempo, "
                + "CAST(ROUND(f.total," + round + ") AS NUMERIC(19,4)) AS total, "
                + "CAST(ROUND(f.paidamt," + round + ") AS NUMERIC(19,4)) AS Bayar, "
                + "CAST(ROUND(f.sisa," + round + ") AS NUMERIC(19,4)) AS sisa, "
                + "row_number() OVER (PARTITION BY f.refno) AS no_detail, "
                + "t.payno AS No_Pembayaran, t.paydate AS Tanggal_Pembayaran, "
                + "CAST(ROUND(t.ppaidamt," + round + ") AS NUMERIC(19,4)) AS Jumlah_Bayar "
                + "from fStatementHutang1(%s, %s) as f join crc on crc.crcid=f.crcid "
                + "left join purc p on f.refno=p.purcno "
                + "left join branch b on f.branchid=b.branchid "
                + "left join "
                + "(SELECT s.refno, r.paydate, r.payno, ppaidamt "
                + "FROM ppaid s "
                + "JOIN pay r ON s.payno=r.payno "
                + "JOIN fStatementHutang1(%s, %s) as f ON f.refno = s.refno "
                + "WHERE s.reftype='PURC' "
                + "ORDER BY r.paydate, r.payno) t ON t.refno = f.refno",
                BHelp.QuoteSingle(pikVendor1.getKeyValue()),
                BHelp.QuoteSingle(jCboBranch1.getKeyValue()),
                BHelp.QuoteSingle(pikVendor1.getKeyValue()),
                BHelp.QuoteSingle(jCboBranch1.getKeyValue())
        ));
        // FilterSql() refers to the aliases f and p, so this query must keep fStatementHutang1 as
        // f and the purc join as p.
        FilterSql();
        // Sorting ends with no_detail so each document's payment rows stay together under it,
        // within currency, branch, type and date.
        JBSQL.setORDERBY(sql, "crcname,f.branchid,f.reftype,f.transdate,f.refno,no_detail");
        // The dataset is closed before its query is replaced because the same instance serves
        // every export.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
    }

    /**
     * Adds a currency condition from the combo and, only when the checker reports a privilege, its
     * branch condition on p.vendorid. The combined filter is then set as the WHERE clause of sql.
     */
    private void FilterSql() {
        filter = new StringBuffer();
        JBSQL.ANDFilterCombo(filter, "f.crcid", jCboCrc1);
        //get branch filter
        if (bpBPC.hasPrivillege()) {
            JBSQL.ANDFilter(filter, bpBPC.getFilter("p.vendorid"));
        }
        JBSQL.setWHERE(sql, filter);
    }

    /**
     *
     * @throws java.lang.Exception
     */
    @Override
    protected void prepareReport() throws Exception {
        try {
            sql = new StringBuffer();
            // The main design is loaded from its report path and its query is replaced below, so
            // the SQL in the file is not the one run.
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Pembelian", "Hutang", "StatementHutang1.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            // The report query selects only document-level columns plus currency name and symbol;
            // payment detail is left to the subreport passed as a parameter.
            sql.append(String.format(
                    "select f.*,crcname,crcsymbol from fStatementHutang1(%s, %s) as f join crc on crc.crcid=f.crcid left join purc p on f.refno=p.purcno",
                    BHelp.QuoteSingle(pikVendor1.getKeyValue()),
                    BHelp.QuoteSingle(jCboBranch1.getKeyValue())));
            FilterSql();
            // Same ordering as the export minus no_detail, which this query does not produce.
            JBSQL.setORDERBY(sql, "crcname,f.branchid,f.reftype,f.transdate,f.refno");
            sqlqueryku.setText(sql.toString());

            jasperDesign.setQuery(sqlqueryku);
            // Both designs are compiled on every call, so edits to the report files take effect
            // without restarting.
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            //subreport
            JasperDesign designSubReport = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Pembelian", "Hutang", "Sub_StatementHutang.jrxml"));
            JasperReport subReport = JasperCompileManager.compileReport(designSubReport);
            // The application's JDBC connection is handed to the fill so the report query runs
            // against the same database as the export.
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();

            HashMap parameterMap = new HashMap();
            // The vendor parameter holds the vendor's display name, or the localized all-vendors
            // text when none is picked.
            if (pikVendor1.getKeyValue() != null) {
                parameterMap.put("VendorID", BPList.getInstance().getBPName(pikVendor1.getKeyValue()));
            } else {
                parameterMap.put("VendorID", getResourcesUI("par.allvendor"));
            }
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
            parameterMap.put("subreport", subReport);
            // Header parameters for vendor, currency and branch are looked up by the selected keys
            // at fill time.
            parameterMap.put("BPNAME", BPList.getInstance().getBPName(pikVendor1.getKeyValue()));
            parameterMap.put("CRCNAME", Crc.getInstance().getDesc(jCboCrc1.getKeyValue()));
            parameterMap.put("BRANCHNAME", Branch.getInstance().getBranchName(jCboBranch1.getKeyValue()));

            // Parameters are complete here, so the inherited hook can still add or change them
            // before filling.
            modifiedParameterMap(parameterMap);
            // The filled report is stored in the inherited field for later preview or printing.
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
        } catch (Exception ex) {
            throw ex;
        }

    }

    /**
     * Resource keys match the component names, so renaming a component means renaming its key in
     * the bundle.
     */
    private void initLang() {
        this.setTitle(this.getResourcesUI("title"));
        jLabel20.setText(this.getResourcesUI("jLabel20.text"));
        jLabel1.setText(this.getResourcesUI("jLabel1.text"));
        jLabel2.setText(this.getResourcesUI("jLabel2.text"));
        jLabel3.setText(this.getResourcesUI("jLabel3.text"));
        ((TitledBorder) jPanel2.getBorder()).setTitle(getResourcesUI("jPanel2.border.Title"));
    }

    //Implementing getResourcesUI method
    public String getResourcesUI(String key) {
        // Messages are resolved per class, so the bundle used is the one tied to
        // FrmPembelianStatementHutang.
        return this.l.getMessageUI(this.getClass(), key);
    }

    //Implementing getResourcesBL method
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    //Implementing getResourcesLib method
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
