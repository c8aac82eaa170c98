/*
 * Shows a Swing internal frame where the user picks a period, customer group, currency, branch,
 * PPN status and a top-N count, then builds a customer sales ranking report with JasperReports.
 * The Preview and Print buttons check the inputs and call the base class's viewReport or
 * printReport. This class supplies prepareReport, which loads the report design, replaces its
 * query with SQL built from the current filter controls, compiles it, and fills the inherited
 * jasperPrint. The period, combo and rank controls are the shared state: they feed both the SQL
 * and the report parameters.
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

public class FrmRptRangkingPelanggan extends BReportFrame implements ResourceGetter {

    /**
     * One locale instance serves every label and message lookup in this frame, including the
     * getResources methods at the end.
     */
    private LocaleInstance l = LocaleInstance.getInstance();

    /**
     * initComponents must run before initLang, because initLang writes text into components that
     * initComponents creates. The defaults are applied only after that.
     */
    public FrmRptRangkingPelanggan() {
        initComponents();
        initLang();
        btnPrint1.setVisible(true);
        UIMgr.setPeriode(jBOSPeriode1, 1);
        // Picks the tenth entry of the rank combo. prepareReport later uses that entry's key value
        // as the SQL LIMIT.
        jCboRank1.setSelectedIndex(9);
        // Starts with the company's own currency selected, so the currency check in checking()
        // passes unless the user clears it.
        jCboCrc1.setKeyValue(Cmp.getInstance().getCrcID());
    }

    /**
     * Builds and lays out the widgets with hard-coded Indonesian texts, which initLang then
     * replaces with localized ones.
     */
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
        jLabel5 = new JLabel();
        jCboCrc1 = new JCboCrc();
        jCboUsePPn1 = new JCboUsePPN();
        lblStatusPPN = new JLabel();
        jLabel10 = new JLabel();
        jCboRank1 = new JCboRank();
        labelBPGrp = new JLabel();
        jCboBPGrp1 = new JCboBPGrp();

        setClosable(true);
        setIconifiable(true);
        setTitle("Grafik Ranking Pelanggan | Penjualan");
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
        jLabel20.setText("GRAFIK RANKING PELANGGAN");

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBackground(new Color(204, 204, 204));
        // initLang casts this border to TitledBorder to retitle it, so replacing it with any other
        // border type would throw a ClassCastException.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Periode:");

        jBOSPeriode1.setBackground(new Color(204, 204, 204));
        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Cabang:");

        jCboBranch1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Mata Uang:");

        jCboCrc1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        lblStatusPPN.setFont(new Font("Bitstream Vera Sans", 0, 11));
        lblStatusPPN.setHorizontalAlignment(SwingConstants.RIGHT);
        lblStatusPPN.setText("Status PPN:");
        lblStatusPPN.setPreferredSize(new Dimension(96, 14));

        jLabel10.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel10.setText("Top:");

        jCboRank1.setFont(new Font("Dialog", 0, 11));

        labelBPGrp.setFont(new Font("Bitstream Vera Sans", 0, 11));
        labelBPGrp.setText("Grup Customer:");

        // Two columns: labels on the left, controls on the right. The branch, currency and group
        // combos share one group so they stretch to the same width.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(12, 12, 12)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel1)
                    .add(GroupLayout.TRAILING, labelBPGrp)
                    .add(GroupLayout.TRAILING, jLabel5)
                    .add(GroupLayout.TRAILING, jLabel2)
                    .add(GroupLayout.TRAILING, lblStatusPPN, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel10))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboRank1, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
                    .add(jCboUsePPn1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING, false)
                        .add(GroupLayout.LEADING, jCboBranch1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, jCboCrc1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, jCboBPGrp1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Row order from top to bottom is period, customer group, currency, branch, PPN status and
        // top count; each label sits on its control's row.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(labelBPGrp)
                    .add(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel5)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel2)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(lblStatusPPN, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboUsePPn1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel10)
                    .add(jCboRank1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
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

        // The heading sits at the top and the bordered filter panel takes the spare height. The
        // button bar keeps its preferred height at the bottom.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jLabel20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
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
        pack();
    }

    /**
     * Like the preview path, this rejects the period when either date is empty, but it does not look
     * at the currency before printing.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {

        if (jBOSPeriode1.getStartDate() == null || jBOSPeriode1.getEndDate() == null) {
            UIMgr.showMessageDialog(l.getMessageUI(null, "ex.periode"), this);
        } else {
            printReport();
        }
    }

    /**
     * Preview runs only when checking() passes, meaning both dates and a currency are set.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {
        if (checking()) {
            viewReport();
        }
    }

    /**
     * Assigns the inherited jasperDesign and jasperPrint fields, so calling code can read
     * jasperPrint once this returns without an exception.
     */
    @Override
    protected void prepareReport() throws Exception {

        try {
            StringBuffer filter = new StringBuffer();
            StringBuffer sql = new StringBuffer();
            QueryDataSet qdParam = new QueryDataSet();

            // The design is read from its file on every call, so edits to the jrxml take effect
            // without restarting.
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Penjualan", "Penjualan", "GrafikRangkingPelanggan.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();

            // The inner join to bp drops sales whose customer id has no bp row. The left join
            // keeps customers that have no group.
            sql.append("SELECT sum(s.total) as total, s.custid, bp.bpname, s.crcid FROM sale s "
                    + "JOIN bp ON bp.bpid=s.custid "
                    + "LEFT JOIN bpgrp bpg ON bp.bpgrpid=bpg.bpgrpid ");
            // Each ANDFilter call adds one condition to the same buffer; they only become a WHERE
            // clause at setWHERE below.
            JBSQL.ANDFilter(filter, "s.isdraft=false");
            JBSQL.ANDFilterPeriode(filter, "s.saledate", jBOSPeriode1);
            JBSQL.ANDFilterCombo(filter, "bp.bpgrpid", jCboBPGrp1);
            JBSQL.ANDFilterCombo(filter, "s.branchid", jCboBranch1);
            JBSQL.ANDFilter(filter, "s.saletype='S'");
            JBSQL.ANDFilterCombo(filter, "s.crcid", jCboCrc1);
            // Compares the result of the database function fIsUsePPN for each sale number against
            // the PPN combo's boolean choice.
            JBSQL.ANDFilterComboBoolean(filter, "fIsUsePPN(s.saleno)", jCboUsePPn1);
            JBSQL.setWHERE(sql, filter);
            // crcid is part of the grouping, so a customer with sales in two currencies gets one
            // summed row per currency.
            JBSQL.setGROUPBY(sql, "s.crcid, s.custid, bp.bpname");
            // Rows are sorted by currency first and by summed total descending within each
            // currency, so the ranking holds per currency.
            JBSQL.setORDERBY(sql, "s.crcid," + "total desc ");
            // The LIMIT cuts the combined sorted list, not each currency separately. For example,
            // with LIMIT 10 and 7 customers in the first currency, only 3 rows of the next
            // currency appear.
            JBSQL.setLIMIT(sql, jCboRank1.getKeyValue());
            sqlqueryku.setText(sql.toString());
            // Replaces whatever query the jrxml declares, so the report's fields must match the
            // selected columns total, custid, bpname and crcid.
            jasperDesign.setQuery(sqlqueryku);

            // The design is compiled on every run, because its query text changes with the
            // filters.
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            // The fill runs its query on the application's default database connection.
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            // The keys must match the parameter names declared in the jrxml; a key the report does
            // not declare has no effect on it.
            HashMap parameterMap = new HashMap();
            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDateKeyValue());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDateKeyValue());
            // Group and branch are passed as the selected display items, not key values, for
            // printing in the report header.
            parameterMap.put("BPGROUP", jCboBPGrp1.getSelectedItem());
            parameterMap.put("Branch", jCboBranch1.getSelectedItem());
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
            // The fill executes the SQL set above, with the parameters, to produce the printable
            // result.
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Stops at the first failing check, in the order start date, end date, currency. It shows one
     * error, moves focus to that control and returns false; it returns true only when all three
     * are set.
     */
    private boolean checking() {
        boolean f = true;
        if (jBOSPeriode1.getStartDate() == null) {
            f = false;
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.periode"));
            jBOSPeriode1.requestFocus();
        } else if (jBOSPeriode1.getEndDate() == null) {
            f = false;
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.periode"));
            jBOSPeriode1.requestFocus();
        } else if (jCboCrc1.getKeyValue() == null) {
            f = false;
            // The period message is looked up with no class, but the currency message uses this
            // class's own resource key.
            UIMgr.showErrorDialog(getResourcesUI("ex.crc"));
            jCboCrc1.requestFocus();
        }
        return f;
    }

    /**
     * Created in initComponents. The period, combo and rank fields are read again in prepareReport
     * at each run.
     */
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private com.galdenix.bee.ui.myswing.JBOSPeriode jBOSPeriode1;
    private com.galdenix.bee.ui.myswing.JCboBPGrp jCboBPGrp1;
    private com.galdenix.bee.ui.myswing.JCboBranch jCboBranch1;
    private com.galdenix.bee.ui.myswing.JCboCrc jCboCrc1;
    /**
     * Its key value becomes the LIMIT in prepareReport, so it caps how many ranked rows are
     * returned.
     */
    private com.galdenix.bee.ui.myswing.JCboRank jCboRank1;
    private com.galdenix.bee.ui.myswing.JCboUsePPN jCboUsePPn1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JLabel labelBPGrp;
    private javax.swing.JLabel lblStatusPPN;

    /**
     * Every key is resolved against this class through getResourcesUI, so each key needs an entry
     * in this frame's UI resources.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel10.setText(getResourcesUI("jLabel10.text"));
        lblStatusPPN.setText(getResourcesUI("lblStatusPPN.text"));
        labelBPGrp.setText(getResourcesUI("labelBPGrp.text"));
        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
    }

    /**
     * Passes the runtime class, so a subclass would look up keys under its own class rather than
     * this one.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    /**
     * Same lookup as getResourcesUI but against the BL message set, as the ResourceGetter
     * interface requires.
     */
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    /**
     * Same lookup against the Lib message set, also required by ResourceGetter.
     */
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
