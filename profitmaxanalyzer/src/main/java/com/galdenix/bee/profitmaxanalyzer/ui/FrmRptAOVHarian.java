/*
 * A report window for daily average order value. The user picks a date period, customer,
 * salesperson and branch. Pressing preview or print first runs checking(), which rejects a missing
 * start or end date, and then calls the inherited viewReport or printReport. prepareReport turns
 * the same widget values into a SQL WHERE clause over the sale table and places that query in a
 * JasperReports design loaded from the plugins folder. It then compiles and fills the design and
 * stores the result in the inherited jasperPrint field.
 */
package com.galdenix.bee.profitmaxanalyzer.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.SRepList;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.BReportFrame;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.imageMgr;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikSrep;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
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
 * Extends BReportFrame and writes its inherited jasperDesign and jasperPrint fields in
 * prepareReport. The filter widgets are the only input shared by checking() and prepareReport().
 */
public class FrmRptAOVHarian extends BReportFrame {

    /**
     * Used only to look up the localized period error text that checking() shows.
     */
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * checking() loads the chosen customer into this table; nothing else in this class reads it.
     */
    private final BP bp = BTableProvider.createTable(BP.class);
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JBOSPeriode jBOSPeriode1;
    private JCboBranch jCboBranch2;
    private JLabel jLabel1;
    private JLabel jLabel20;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JLabel labelBPGrp;
    private PikCust pikCust1;
    private PikSrep pikSrep1;

    /**
     * initComponents must run first, because the next two lines dereference widgets that it
     * creates; calling them earlier would throw NullPointerException.
     */
    public FrmRptAOVHarian() {
        initComponents();

        btnPrint1.setVisible(true);
        UIMgr.setPeriode(jBOSPeriode1, 1);
    }

    /**
     * Builds every widget and wires both buttons to their handlers. jPanel3, titled "Filter",
     * holds one label-and-field row each for period, customer, sales and branch; jPanel4 frames
     * jPanel3. The content pane stacks the heading, jPanel4 and the button row from top to bottom.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jLabel20 = new JLabel();
        jPanel4 = new JPanel();
        jPanel3 = new JPanel();
        jLabel1 = new JLabel();
        jLabel3 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel5 = new JLabel();
        jPanel5 = new JPanel();
        labelBPGrp = new JLabel();
        pikSrep1 = new PikSrep();
        pikCust1 = new PikCust();
        jCboBranch2 = new JCboBranch();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Laporan Average Order Value Harian");
        setToolTipText("");

        // Right alignment keeps the preview and print buttons at the right edge, with a 5 pixel
        // horizontal gap and no vertical gap.
        jPanel1.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        // Style 1 is Font.BOLD.
        btnPreview1.setFont(new Font("Dialog", 1, 11));
        btnPreview1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });
        jPanel1.add(btnPreview1);

        btnPrint1.setFont(new Font("Dialog", 1, 11));
        btnPrint1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });
        jPanel1.add(btnPrint1);

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12)); 
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("LAPORAN AVERAGE ORDER VALUE HARIAN");

        jPanel4.setBackground(new Color(204, 204, 204));
        jPanel4.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11)); 
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Periode:");
        jLabel1.setPreferredSize(new Dimension(64, 14));

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11)); 
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Sales:");
        jLabel3.setPreferredSize(new Dimension(64, 14));

        jBOSPeriode1.setBackground(new Color(204, 204, 204));
        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jBOSPeriode1.setShowUsePeriodCheck(false);

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11)); 
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Customer:");
        jLabel5.setPreferredSize(new Dimension(64, 14));

        // An empty, transparent filler with zero minimum size that stretches across the filter
        // panel, below the branch row.
        jPanel5.setOpaque(false);

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );

        labelBPGrp.setFont(new Font("Bitstream Vera Sans", 0, 11)); 
        labelBPGrp.setHorizontalAlignment(SwingConstants.RIGHT);
        // This label, despite its field name, captions the branch combo jCboBranch2 in the last
        // filter row.
        labelBPGrp.setText("Cabang:");
        labelBPGrp.setPreferredSize(new Dimension(64, 14));

        pikSrep1.setBackground(new Color(204, 204, 204));

        pikCust1.setBackground(new Color(204, 204, 204));

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // All four labels share one non-resizable column as wide as the widest label. pikSrep1
        // (preferred width 236) and pikCust1 are grouped so they get the same width, and the
        // branch combo is fixed at 129 pixels.
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(labelBPGrp, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jPanel3Layout.createParallelGroup(GroupLayout.TRAILING, false)
                        .add(GroupLayout.LEADING, pikSrep1, GroupLayout.DEFAULT_SIZE, 236, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, pikCust1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(jCboBranch2, GroupLayout.PREFERRED_SIZE, 129, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        // Rows run period, customer, sales, branch; the branch row aligns by text baseline, the
        // others by top or bottom edge.
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel3Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikSrep1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(labelBPGrp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboBranch2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jLabel20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Only jPanel4 grows vertically; the heading and the button row keep their preferred
        // heights.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel20)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Sizes the frame to the preferred sizes computed by the layouts above.
        pack();
    }

    /**
     * The report is built and shown only when validation passes; otherwise checking() has already
     * shown an error.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {
        if (checking()) {
            viewReport();
        }
    }

    /**
     * Same guard as preview, but sends the report to print.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {
        if (checking()) {
            printReport();
        }
    }

    /**
     * Rebuilds the query, design and fill on every call, so each run reflects the current filter
     * values. Any failure, from loading the jrxml to filling, propagates to the caller.
     */
    @Override
    protected void prepareReport() throws Exception {

        try {

            StringBuffer filter = new StringBuffer();
            StringBuffer sql = new StringBuffer();

            QueryDataSet myqueryku = new QueryDataSet();

            // The design file is read from disk on each call; a missing or invalid file throws
            // here.
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().getPluginsPath() + "/ProfitMaxAnalyzer/" + "AverageOrderValueHarian.jrxml");
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            
            // Daily sales totals, order counts and average order value
            sql.append("SELECT EXTRACT(dow FROM saledate) hari, saledate, sum(total) total, count(saleno), avg(total) FROM sale s ");
            
            // Each helper appends an AND condition on the given column, built from that widget's
            // current value, to the shared filter buffer.
            JBSQL.ANDFilterPeriode(filter, "s.saledate", jBOSPeriode1);
            JBSQL.ANDFilterCombo(filter, "s.branchid", jCboBranch2);
            JBSQL.ANDFilterPicker(filter, "s.srepid", pikSrep1);
            JBSQL.ANDFilterPicker(filter, "s.custid", pikCust1);
            
            // These fixed conditions always apply, so draft sales and rows whose saletype is not
            // 'S' never reach the report.
            JBSQL.ANDFilter(filter, "isdraft = false");
            JBSQL.ANDFilter(filter, "saletype = 'S'");

            // The WHERE, GROUP BY and ORDER BY clauses are appended in this order after the SELECT
            // text. Grouping by s.saledate alone is enough for the weekday column, because that
            // column is computed only from saledate.
            JBSQL.setWHERE(sql, filter);
            JBSQL.setGROUPBY(sql," s.saledate ");
            JBSQL.setORDERBY(sql," s.saledate");
            
            // Replacing the design's query means any query stored in the jrxml is ignored; the
            // report runs this SQL instead.
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);

            // The design is compiled after its query is set, because the compiled report fixes
            // that query.
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            HashMap parameterMap = new HashMap();

            // The keys must match the parameter names declared in the jrxml. These values only
            // label the report; the row filtering comes from the SQL above.
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
            parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
            // The selected key values are turned into display names through the shared lookup
            // lists.
            parameterMap.put("SREPNAME", SRepList.getInstance().getSRepName(pikSrep1.getKeyValue()));
            parameterMap.put("BPNAME", BPList.getInstance().getBPName(pikCust1.getKeyValue()));
            parameterMap.put("BRANCHNAME", Branch.getInstance().getBranchName(jCboBranch2.getKeyValue()));

            // The inherited hook receives the map before the fill, so any changes it makes to the
            // entries reach the report.
            modifiedParameterMap(parameterMap);

            // Runs the compiled query on the default database connection and stores the filled
            // report in the inherited field.
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);

        } catch (Exception ex) {
            // The exception is rethrown unchanged, so callers see the original type and message.
            throw ex;
        }

    }

    /**
     * Returns false, shows the localized period error and focuses the period widget when either
     * date is missing. Otherwise it returns true, and the report methods run only in that case.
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

        // Loads the selected customer into bp. A failed load is only logged and does not change
        // the result, so it never blocks the report.
        if (pikCust1.getKeyValue() != null) {
            try {
                bp.LoadID(pikCust1.getKeyValue());
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }

        return true;
    }
}
