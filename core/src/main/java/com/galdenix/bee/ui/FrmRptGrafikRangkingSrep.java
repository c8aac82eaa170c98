/*
 * Builds a Swing report frame that sums sale totals per srepid and srepname over a chosen period
 * and renders them through a JasperReports chart template. The constructor lays out the filter
 * controls, replaces their labels with localized text and sets defaults. The preview and print
 * buttons guard the filters and then call the inherited viewReport or printReport. prepareReport
 * reads the same controls to build one SQL query, loads and compiles the .jrxml design, and fills
 * the inherited jasperPrint over the JDBC connection of the default BDM database. Every text
 * lookup goes through the LocaleInstance held in l.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBPGrp;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.JCboRank;
import com.galdenix.bee.ui.myswing.JCboUsePPN;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBHelp;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.HashMap;

import javax.swing.BorderFactory;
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

/**
 * Inherits the jasperDesign and jasperPrint fields and the viewReport and printReport calls from
 * BReportFrame. Implements ResourceGetter so that labels and error messages are looked up under
 * this class's own resource scope.
 */
public class FrmRptGrafikRangkingSrep extends BReportFrame implements
        ResourceGetter {

    /**
     * One shared locale instance, used by initLang, checking, the button handlers and the three
     * getResources methods; it must be set before the constructor body runs, which field
     * initialization guarantees.
     */
    private LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Creates new form FrmRptGrafikRangkingSrep
     */
    public FrmRptGrafikRangkingSrep() {
        // Must run first: initLang and the default-setting calls below all dereference components
        // that only exist once initComponents has created them.
        initComponents();
        // Overwrites the hard-coded texts set in initComponents, so any label text edited in the
        // layout code is replaced at runtime by the resource value.
        initLang();
        btnPrint1.setVisible(true);
        UIMgr.setPeriode(jBOSPeriode1, 1);
        // Preselects the tenth entry of the rank combo; its key value later becomes the SQL LIMIT
        // in prepareReport.
        jCboRank1.setSelectedIndex(9);
        // Defaults the currency to the company currency, so the currency check in checking passes
        // unless the user clears the selection.
        jCboCrc1.setKeyValue(Cmp.getInstance().getCrcID());
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel2 = new JPanel();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jLabel20 = new JLabel();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel2 = new JLabel();
        jCboBranch1 = new JCboBranch();
        jLabel4 = new JLabel();
        jCboCrc1 = new JCboCrc();
        jCboUsePPn1 = new JCboUsePPN();
        lblStatusPPN = new JLabel();
        jLabel10 = new JLabel();
        jCboRank1 = new JCboRank();
        jLabel6 = new JLabel();
        jCboBPGrp1 = new JCboBPGrp();

        setClosable(true);
        setIconifiable(true);
        setTitle("Grafik Ranking Referensi | Penjualan");

        // Right-aligned flow with 5 pixels between buttons and no vertical gap keeps Preview and
        // Print flush to the frame's right edge.
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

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
        jLabel20.setText("GRAFIK RANKING REFERENSI");

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBackground(new Color(204, 204, 204));
        // The "Filter" title here is a placeholder; initLang later casts this border to
        // TitledBorder and swaps in the localized title, so the border must stay a TitledBorder.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Periode:");

        jBOSPeriode1.setBackground(new Color(204, 204, 204));

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Cabang:");

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Mata Uang:");

        jCboCrc1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        lblStatusPPN.setFont(new Font("Bitstream Vera Sans", 0, 11));
        lblStatusPPN.setHorizontalAlignment(SwingConstants.RIGHT);
        lblStatusPPN.setText("Status PPN:");
        // The preferred size is overridden to 72 wide by the horizontal group below; only the
        // 14-pixel height takes effect.
        lblStatusPPN.setPreferredSize(new Dimension(96, 14));

        jLabel10.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel10.setText("Top:");

        jCboRank1.setFont(new Font("Dialog", 0, 11));

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setText("Grup Customer:");

        jCboBPGrp1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);

        // Two columns: labels right-aligned in the first, inputs in the second. Branch, customer
        // group and currency sit in a non-resizable parallel group with Short.MAX_VALUE maximums,
        // so all three stretch to the width of the widest of them.
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(12, 12, 12)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel2)
                    .add(GroupLayout.TRAILING, lblStatusPPN, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel10)
                    .add(GroupLayout.TRAILING, jLabel6)
                    .add(GroupLayout.TRAILING, jLabel4)
                    .add(GroupLayout.TRAILING, jLabel1))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboUsePPn1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboRank1, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING, false)
                        .add(GroupLayout.LEADING, jCboBranch1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, jCboBPGrp1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, jCboCrc1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap(20, Short.MAX_VALUE))
        );

        // The label column for branch, PPN status and rank is a separate sequence spaced by fixed
        // 12-pixel gaps, so it only lines up with the combos while their heights stay near the 20
        // pixels given to the branch combo.
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel1))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel4))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel6)
                    .add(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jCboUsePPn1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jCboRank1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jLabel2)
                        .add(12, 12, 12)
                        .add(lblStatusPPN, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(12, 12, 12)
                        .add(jLabel10)))
                .add(18, 18, 18))
        );

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);

        jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, 181, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, jLabel20, GroupLayout.DEFAULT_SIZE, 426, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, jPanel2, GroupLayout.DEFAULT_SIZE, 426, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel20)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the frame to the preferred sizes computed by the layouts above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnPrint1ActionPerformed(ActionEvent evt) {
        // Print applies the same checks as Preview before calling printReport.
        if (checking()) {
            printReport();
        }
    }

    private void btnPreview1ActionPerformed(ActionEvent evt) {
        // Preview requires a start date, an end date and a currency, checked in that order by
        // checking, before calling viewReport.
        if (checking()) {
            viewReport();
        }
    }

    @Override
    protected void prepareReport() throws Exception {
        try {
            StringBuffer filter = new StringBuffer();
            StringBuffer sql = new StringBuffer();
            new QueryDataSet();

            // The template is resolved through FileInfo from the "Penjualan" folder pair and the
            // file name; a missing file makes JRXmlLoader throw before any SQL is built.
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().
                    createReportPath("Penjualan", "Penjualan", "GrafikRangkingReferensi.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();

            // Writes the quoted start and end dates into the title elements named staticText-3 and
            // staticText-5; if the template renames those elements, these calls must change with
            // it.
            JBHelp.setTitleElement(jasperDesign, "staticText-3",
                    JBSQL.QuoteDate(jBOSPeriode1.getStartDate()));
            JBHelp.setTitleElement(jasperDesign, "staticText-5",
                    JBSQL.QuoteDate(jBOSPeriode1.getEndDate()));

            // Conditions collect in filter before the SELECT text exists and are joined in by
            // setWHERE. The query LEFT JOINs srep, so a sale whose srepid has no srep row still
            // sums under a null srepname. It inner-JOINs bp on custid, so sales whose customer is
            // missing from bp are left out. It LEFT JOINs bpgrp only so the group filter can
            // apply.
            JBSQL.ANDFilterPeriode(filter, "s.saledate", jBOSPeriode1);

            // klausa select
            sql.append("SELECT SUM(total), s.srepid, srepname FROM sale s LEFT JOIN srep ON s.srepid=srep.srepid JOIN bp ON s.custid=bp.bpid LEFT JOIN bpgrp ON bp.bpgrpid=bpgrp.bpgrpid ");
            // klausa where
            JBSQL.ANDFilter(filter, "s.isdraft=false");
            // The branch, customer group and currency combos each add an equality condition on
            // their column, and the PPN combo adds a boolean test on fIsUsePPN per sale number.
            // Draft sales and any saletype other than 'S' are always excluded.
            JBSQL.ANDFilterCombo(filter, "s.branchid", jCboBranch1);
            JBSQL.ANDFilterCombo(filter, "bp.bpgrpid", jCboBPGrp1);
            JBSQL.ANDFilter(filter, "s.saletype='S'");
            JBSQL.ANDFilterCombo(filter, "s.crcid", jCboCrc1);
            JBSQL.ANDFilterComboBoolean(filter, "fIsUsePPN(s.saleno)", jCboUsePPn1);
            // Order matters because the clauses are appended to one buffer: WHERE, then GROUP BY,
            // then ORDER BY, then LIMIT, matching the order SQL requires. The grouping by both
            // srepid and srepname gives one row per pair.
            JBSQL.setWHERE(sql, filter);
            JBSQL.setGROUPBY(sql, "s.srepid,srepname");
            JBSQL.setORDERBY(sql, "SUM(total) DESC");
            JBSQL.setLIMIT(sql, jCboRank1.getKeyValue());

            // The assembled SQL replaces whatever query the template carried, so the template's
            // fields must match the three selected columns.
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);
            // The design is compiled on every call, so edits to the .jrxml take effect without
            // restarting, at the cost of a compile per preview or print.
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            // The fill runs on the JDBC connection of the default BDM database.
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            HashMap parameterMap = new HashMap();
            //parameter untuk gambar kop surat
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            // Supplies the company name from Cmp as the cmpname report parameter, next to the
            // image path above.
            parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);

        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Returns false at the first failed check, after showing the error and moving focus to the
     * offending control. The period messages come from the global scope (null class), the currency
     * message from this class's resources.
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
        if (jCboCrc1.getKeyValue() == null) {
            UIMgr.showErrorDialog(getResourcesUI("ex.crc"));
            jCboCrc1.requestFocus();
            return false;
        }
        return true;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JBOSPeriode jBOSPeriode1;
    private JCboBPGrp jCboBPGrp1;
    private JCboBranch jCboBranch1;
    private JCboCrc jCboCrc1;
    private JCboRank jCboRank1;
    private JCboUsePPN jCboUsePPn1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JLabel lblStatusPPN;
    // End of variables declaration//GEN-END:variables

    private void initLang() {
        // Each key is looked up under this class; the TitledBorder cast succeeds only because
        // initComponents built jPanel1 with a titled border.
        setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        jLabel10.setText(getResourcesUI("jLabel10.text"));
        lblStatusPPN.setText(getResourcesUI("lblStatusPPN.text"));
        ((TitledBorder) jPanel1.getBorder()).setTitle(
                getResourcesUI("jPanel1.border.Title"));
    }

    /**
     * Resolves UI text under this class's scope, used for the title, labels, border title and the
     * currency error.
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    /**
     * Same lookup as getResourcesUI, against the BL message set.
     */
    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    /**
     * Same lookup, against the Lib message set.
     */
    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
