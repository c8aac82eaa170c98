/*
 * Builds a summary of sales returns, one row per return document, filtered by period, term,
 * currency, branch and return type. The buttons first pass through checking(), which requires both
 * period dates. Export runs runQuery() into qds and hands it to FrmExportExcel. Preview and print
 * go through the inherited viewReport/printReport, while prepareReport fills a Jasper report from
 * its own query. Both query builders put a base SELECT into the shared sql buffer and then call
 * FilterSql(), which adds the WHERE clause to whatever sql holds, so sql must be rebuilt before
 * each FilterSql() call.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.TermType;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.JCboReturState;
import com.galdenix.bee.ui.myswing.JCboTermType;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BPBranchPrvChecker;
import com.borland.dbswing.JdbLabel;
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
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.openide.util.Lookup;

public class FrmRptRekapReturPerFaktur extends BReportFrame implements ResourceGetter {
    /**
     * Locale source for every message lookup, including the period error in checking() and the
     * three getResources methods.
     */
    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Found through the NetBeans Lookup. FilterSql() asks it whether a privilege applies and, if
     * so, adds its customer filter on d.custid.
     */
    BPBranchPrvChecker bpBPC = (BPBranchPrvChecker) org.openide.util.Lookup.getDefault().lookup(BPBranchPrvChecker.class);
    /**
     * sql and filter are shared between runQuery, prepareReport and FilterSql. FilterSql replaces
     * filter each time but appends to sql, so a caller has to assign a fresh sql holding its
     * SELECT before calling it.
     */
    private StringBuffer sql, filter;
    /**
     * A single dataset is reused by every export; runQuery closes it if it is open before it sets
     * a new query.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Read once when the frame is built and pasted as the digit count into ROUND(d.total, ...) in
     * the export query, so a change to ROUND_REPORT is only seen by a newly opened frame; the
     * Jasper query in prepareReport does not use it.
     */
    private final String round = Reg.getInstance().getValueString("ROUND_REPORT");

    /** Creates new form FrmRptRekapReturPerFaktur */
    public FrmRptRekapReturPerFaktur() {
        // initComponents must run before initLang, because initLang sets text on labels and on the
        // border that only exist once the components are created here.
        initComponents();
        initLang();
        UIMgr.setPeriode(jBOSPeriode1, 1);
        btnPrint1.setVisible(true);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel2 = new JPanel();
        btnSave = new JButton();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jLabel20 = new JLabel();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jdbLabel1 = new JdbLabel();
        jdbLabel2 = new JdbLabel();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel1 = new JLabel();
        jCboBranch1 = new JCboBranch();
        jCboTermType1 = new JCboTermType();
        jLabel4 = new JLabel();
        jCboCrc1 = new JCboCrc();
        jLabel14 = new JLabel();
        jCboReturState1 = new JCboReturState();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // Placeholder title; initLang replaces it with the localized "title" resource.
        setTitle("Rekap Retur Penjualan per Faktur | Penjualan");

        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT));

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
        jPanel2.add(btnSave);

        btnPreview1.setFont(new Font("Dialog", 1, 11)); // NOI18N
        btnPreview1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPreview1);

        btnPrint1.setFont(new Font("Dialog", 1, 11)); // NOI18N
        btnPrint1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPrint1);

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        // Replaced by the localized "jLabel20.text" resource in initLang.
        jLabel20.setText("REKAP RETUR PENJUALAN PER FAKTUR");

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBackground(new Color(204, 204, 204));
        // initLang casts this border to TitledBorder to localize its title, so changing it to
        // another border type would make that cast fail.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11))); // NOI18N

        jdbLabel1.setText("Periode:");
        jdbLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jdbLabel2.setText("Term:");
        jdbLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jBOSPeriode1.setBackground(new Color(204, 204, 204));
        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Cabang:");

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Mata Uang:");

        jLabel14.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
        // initLang does not set this label's text, so it keeps the text given here.
        jLabel14.setText("Tipe:");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Two columns: labels on the left, then the period selector and the four combos, which
        // stretch to fill the remaining width.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(12, 12, 12)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel4)
                    .add(GroupLayout.TRAILING, jLabel1)
                    .add(GroupLayout.TRAILING, jLabel14))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jCboReturState1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(jCboTermType1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(jCboCrc1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(jCboBranch1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,  Short.MAX_VALUE))
                        .add(114, 114, 114)))
                .add(18, 18, 18))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboTermType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel4))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel14)
                    .add(jCboReturState1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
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

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jLabel20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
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
                .add(6, 6, 6))
        );

        // Sizes the frame to the preferred sizes of the layout built above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnPrint1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPrint1ActionPerformed
        // A missing start or end date stops printing here, after checking() has shown its error.
        if (checking()) {
                printReport();
            
        }
    }//GEN-LAST:event_btnPrint1ActionPerformed

    private void btnPreview1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPreview1ActionPerformed
        // Same date check as printing before the preview is produced.
        if (checking()) {
                viewReport();
            
        }
    }//GEN-LAST:event_btnPreview1ActionPerformed

    private void btnSaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
        if (checking()) {
        // runQuery must fill qds before the export, which reads the open dataset together with the
        // period selector and the "xlstitle" resource.
        runQuery();
        FrmExportExcel.getInstance().doExport(getResourcesUI("xlstitle"), jBOSPeriode1, qds);
        }
    }//GEN-LAST:event_btnSaveActionPerformed

    /**
     * Accepts the input only when both period dates are set. The start date is tested first, and
     * either failure shows the same "ex.periode" message and moves focus to the period selector.
     * The order of the two dates is not compared.
     */
    private boolean checking() {
        if (jBOSPeriode1.getStartDate() == null) {
            UIMgr.showErrorDialog(l.getMessageUI((Class) null, "ex.periode"));
            jBOSPeriode1.requestFocus();
            return false;
        }

        if (jBOSPeriode1.getEndDate() == null) {
            UIMgr.showErrorDialog(l.getMessageUI((Class) null, "ex.periode"));
            jBOSPeriode1.requestFocus();
            return false;
        }
        return true;
    }

    private void runQuery() {
            sql = new StringBuffer();
            // Joining sretd yields one row per return line, but every selected column comes from
            // the return header or its lookups, so DISTINCT collapses the result back to one row
            // per return. termtype 'R' becomes Cash and anything else Credit, and sretstatus 'Y'
            // becomes Paid and anything else Not Paid. With round "2", a total of 1234.5678 rounds
            // to 1234.57 and is cast to 1234.5700. Cash and branch are LEFT joins, so a return
            // without them still appears with nulls, while the inner joins on bp and crc drop
            // returns whose customer or currency has no match.
            sql.append("SELECT DISTINCT crcname AS mata_uang,  br.branchname AS cabang, d.sretdate AS tanggal, d.sretno AS no_retur, b.bpname AS Customer, "
                    + "(CASE WHEN d.termtype = 'R' THEN 'Cash' ELSE 'Credit' END) AS term, cashdesc AS kas_r_tunai, "
                    + "CAST(ROUND(d.total,"+round+") AS NUMERIC(19,4)) AS total, "
                    + "(CASE WHEN d.sretstatus = 'Y' THEN 'Paid' ELSE 'Not Paid' END) AS status "
                    + "FROM sret d JOIN bp b ON d.custid=b.bpid "
                    + "LEFT JOIN cash c ON c.cashid=d.cashid "
                    + "LEFT JOIN branch br ON d.branchid=br.branchid "
                    + "JOIN sretd sd ON sd.sretno=d.sretno "
                    + "JOIN crc ON crc.crcid=d.crcid ");
            // Appends the WHERE clause to sql, so it must run after the SELECT is built and before
            // ORDER BY is set.
            FilterSql();
            // Orders by the output aliases defined in the SELECT above, so renaming a column alias
            // means changing this list as well.
            JBSQL.setORDERBY(sql, "mata_uang,cabang,tanggal, no_retur");
            // The dataset may still be open from an earlier export, and it is closed before its
            // query is replaced.
            if (qds.isOpen()) {
                qds.close();
            }
            // Each export builds a new QueryDescriptor over the default database, with the current
            // filter text.
            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
            qds.open();

    }

    private void FilterSql() {
        // Draft returns are always excluded and the period always applies; the term, branch and
        // currency conditions are added through JBSQL.ANDFilterCombo from the current combo
        // selections.
        filter = new StringBuffer();
        JBSQL.ANDFilter(filter, "d.isdraft=false");
        JBSQL.ANDFilterPeriode(filter, "d.sretdate", jBOSPeriode1);
        JBSQL.ANDFilterCombo(filter, "d.termtype", jCboTermType1);
        JBSQL.ANDFilterCombo(filter, "d.branchid", jCboBranch1);
        JBSQL.ANDFilterCombo(filter, "d.crcid", jCboCrc1);
        if (bpBPC.hasPrivillege()) {
            JBSQL.ANDFilter(filter, bpBPC.getFilter("d.custid"));
        }
        // "nota": returns linked to a sale, "manual": returns without one
        if (jCboReturState1.getKeyValue() != null) {
                if (jCboReturState1.getKeyValue().equalsIgnoreCase("nota")) {
                    JBSQL.ANDFilter(filter, "sd.saleno is not null");
                } else if (jCboReturState1.getKeyValue().equalsIgnoreCase("manual")) {
                    JBSQL.ANDFilter(filter, "sd.saleno is null");
                }
        }
        // Writes the combined conditions into sql as its WHERE clause; everything added to filter
        // above is ANDed together.
        JBSQL.setWHERE(sql, filter);
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JButton btnSave;
    private JBOSPeriode jBOSPeriode1;
    private JCboBranch jCboBranch1;
    private JCboCrc jCboCrc1;
    private JCboReturState jCboReturState1;
    private JCboTermType jCboTermType1;
    private JLabel jLabel1;
    private JLabel jLabel14;
    private JLabel jLabel20;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JdbLabel jdbLabel1;
    private JdbLabel jdbLabel2;
    // End of variables declaration//GEN-END:variables

    @Override
    protected void prepareReport() throws Exception {
            // Loads RekapReturPerFaktur.jrxml from the Penjualan/ReturPenjualan report path and
            // replaces its stored query with one built here. This query returns raw codes
            // (termtype, srettype, sretstatus) and the unrounded total, so any labels or
            // formatting come from the template. The design is compiled again on every call. Any
            // exception is rethrown unchanged to the caller.
            try {
                sql = new StringBuffer();
                jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Penjualan", "ReturPenjualan", "RekapReturPerFaktur.jrxml"));
                JRDesignQuery sqlqueryku = new JRDesignQuery();
                sql.append("SELECT DISTINCT crcname, crcsymbol, br.branchname, d.sretdate, d.sretno, b.bpname, d.termtype, d.srettype, d.total, d.sretstatus, cashdesc FROM sret d JOIN bp b ON d.custid=b.bpid "
                        + "LEFT JOIN cash c ON c.cashid=d.cashid "
                        + "LEFT JOIN branch br ON d.branchid=br.branchid "
                        + "JOIN sretd sd ON sd.sretno=d.sretno "
                        + "JOIN crc ON crc.crcid=d.crcid ");
                // Uses the same filters as the export, so the preview and the Excel file cover the
                // same returns; only the column list and the ORDER BY differ.
                FilterSql();
                // The ORDER BY uses real column names here, because this SELECT defines no
                // aliases.
                JBSQL.setORDERBY(sql, "crcname,br.branchname,d.sretdate, d.sretno");
                sqlqueryku.setText(sql.toString());
                jasperDesign.setQuery(sqlqueryku);
                JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
                // The report is filled over the JDBC connection of the same default database that
                // the export query uses.
                Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
                HashMap parameterMap = new HashMap();
                // Passes the period dates and company name to the template, along with
                // descriptions looked up from the selected term, currency and branch keys.
                // modifiedParameterMap gets the map before the fill.
                parameterMap.put("image", imageMgr.getInstance().getFile().toString());
                parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
                parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
                parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
                parameterMap.put("TERMTYPEDESC", TermType.getInstance().getTermTypeDesc(jCboTermType1.getKeyValue()));
                parameterMap.put("CRCNAME", Crc.getInstance().getDesc(jCboCrc1.getKeyValue()));
                parameterMap.put("BRANCHNAME", Branch.getInstance().getBranchName(jCboBranch1.getKeyValue()));
                modifiedParameterMap(parameterMap);
                jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
            } catch (Exception ex) {
                throw ex;
            }

    }
    /**
     * Sets localized text for the title, the heading, four filter labels and the filter border. It
     * depends on initComponents having run first.
     */
    private void initLang() {
        this.setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jdbLabel1.setText(getResourcesUI("jdbLabel1.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jdbLabel2.setText(getResourcesUI("jdbLabel2.text"));
        ((javax.swing.border.TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
    }

    @Override
    public String getResourcesUI(String key) {
        // Messages are looked up by this class together with the key, so the resource keys used in
        // this frame belong to FrmRptRekapReturPerFaktur.
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        // Business-layer messages, resolved against this class.
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        // Library-layer messages, resolved against this class.
        return l.getMessageLib(this.getClass(), key);
    }
}
