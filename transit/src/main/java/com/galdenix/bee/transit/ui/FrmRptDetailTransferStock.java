/*
 * Builds and fills a JasperReports detail report of stock transit-in records for a chosen period,
 * source and destination warehouse, ekspedisi and branch. The constructor lays out the form and
 * then seeds the period picker. The preview and print buttons both run checking() before calling
 * viewReport(). prepareReport() loads the main template, replaces its query with SQL filtered by
 * the form's widgets, and compiles one of two subreport templates depending on the jcbPID
 * checkbox. It stores the result in the inherited jasperDesign and jasperPrint fields.
 */
package com.galdenix.bee.transit.ui;

import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.transit.ui.myswing.PikEkspedisi;
import com.galdenix.bee.ui.BReportFrame;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.imageMgr;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboWh;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;

import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

/**
 * Report frame whose widgets supply both the SQL filters and the report parameters. All reads of
 * widget state happen in checking() and prepareReport().
 */
@SuppressWarnings("unchecked")
public class FrmRptDetailTransferStock extends BReportFrame {

    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    /**
     * Period picker whose start and end dates filter stin.sttrdate and are also passed as the
     * STARTDATE and ENDDATE report parameters.
     */
    private JBOSPeriode jBOSPeriode1;
    /**
     * Branch combo used for the stin.branchid filter and, through its key value, for the
     * BRANCHNAME parameter.
     */
    private JCboBranch jCboBranch1;
    /**
     * Warehouse combo matched against wh1.whid, the warehouse joined on stin.whid1.
     */
    private JCboWh jCboWh1;
    /**
     * Warehouse combo matched against wh2.whid, the warehouse joined on stin.whid2. checking()
     * rejects a selection identical to jCboWh1's.
     */
    private JCboWh jCboWh2;
    private JFormLabel jFormLabel1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPanel jPanel2;
    /**
     * When selected, prepareReport() compiles DetailSttrinSubPID.jrxml as the subreport instead of
     * DetailSttrinSub.jrxml.
     */
    private JCheckBox jcbPID;
    /**
     * Picker whose value filters stin.ekspedisiid.
     */
    private PikEkspedisi pikEkspedisi1;

    /**
     * initComponents() must run first because it creates jBOSPeriode1. Calling UIMgr.setPeriode
     * before it would pass a null field.
     */
    public FrmRptDetailTransferStock() {
        initComponents();
        UIMgr.setPeriode(jBOSPeriode1, 1);
    }

    /**
     * Creates every widget, sets its texts from the class's NbBundle resources, and nests the
     * layout three levels deep. jPanel2 holds the filter rows, jPanel1 frames jPanel2, and the
     * content pane stacks the title label, jPanel1 and the button row.
     */
    private void initComponents() {
        jFormLabel1 = new JFormLabel();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        jCboWh1 = new JCboWh();
        jCboWh2 = new JCboWh();
        pikEkspedisi1 = new PikEkspedisi();
        jLabel5 = new JLabel();
        jcbPID = new JCheckBox();
        jLabel6 = new JLabel();
        jCboBranch1 = new JCboBranch();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        // Title and label texts are looked up by key in the bundle for this class, so renaming a
        // key here requires the same key in the bundle file.
        setTitle(org.openide.util.NbBundle.getMessage(FrmRptDetailTransferStock.class, "FrmRptDetailTransferStock.title")); // NOI18N

        jFormLabel1.setText(org.openide.util.NbBundle.getMessage(FrmRptDetailTransferStock.class, "FrmRptDetailTransferStock.jFormLabel1.text")); // NOI18N

        jPanel1.setBackground(new java.awt.Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        jPanel1.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));

        jPanel2.setBackground(new java.awt.Color(204, 204, 204));
        jPanel2.setBorder(BorderFactory.createTitledBorder(null, org.openide.util.NbBundle.getMessage(FrmRptDetailTransferStock.class, "FrmRptDetailTransferStock.jPanel2.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Bitstream Vera Sans", 1, 10))); // NOI18N

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText(org.openide.util.NbBundle.getMessage(FrmRptDetailTransferStock.class, "FrmRptDetailTransferStock.jLabel1.text")); // NOI18N

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText(org.openide.util.NbBundle.getMessage(FrmRptDetailTransferStock.class, "FrmRptDetailTransferStock.jLabel2.text")); // NOI18N

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText(org.openide.util.NbBundle.getMessage(FrmRptDetailTransferStock.class, "FrmRptDetailTransferStock.jLabel3.text")); // NOI18N

        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText(org.openide.util.NbBundle.getMessage(FrmRptDetailTransferStock.class, "FrmRptDetailTransferStock.jLabel4.text")); // NOI18N

        pikEkspedisi1.setOpaque(false);

        jLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText(org.openide.util.NbBundle.getMessage(FrmRptDetailTransferStock.class, "FrmRptDetailTransferStock.jLabel5.text")); // NOI18N

        // The checkbox takes the panel's grey background, and its border and margin are zeroed, so
        // it lines up with the combos in the same column.
        jcbPID.setBackground(new java.awt.Color(204, 204, 204));
        jcbPID.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jcbPID.setText(org.openide.util.NbBundle.getMessage(FrmRptDetailTransferStock.class, "FrmRptDetailTransferStock.jcbPID.text")); // NOI18N
        jcbPID.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcbPID.setMargin(new Insets(0, 0, 0, 0));

        jLabel6.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setText(org.openide.util.NbBundle.getMessage(FrmRptDetailTransferStock.class, "FrmRptDetailTransferStock.jLabel6.text")); // NOI18N

        // Horizontally the panel is two columns between 37-pixel gaps. The labels are
        // right-aligned in the first column and the input widgets are left-aligned in the second
        // at their preferred widths.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(37, 37, 37)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel6)
                    .addComponent(jLabel5)
                    .addComponent(jLabel2)
                    .addComponent(jLabel1)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboWh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikEkspedisi1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jcbPID)
                    .addComponent(jCboWh2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(37, 37, 37))
        );
        // Vertically each row pairs one label with its widget, in order: period, warehouse 1,
        // warehouse 2, ekspedisi, branch, then the checkbox. A new filter needs a row here as well
        // as in the horizontal group.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jCboWh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jCboWh2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(pikEkspedisi1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, 21, Short.MAX_VALUE)
                    .addComponent(jcbPID))
            )
        );

        // jPanel1 only wraps jPanel2 with container gaps and lets it stretch in both directions.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap()
            )
        );

        // The icon is loaded from the classpath. The resource path must exist in the packaged jar
        // for the button to be built.
        btnPreview1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/preview.gif"))); // NOI18N
        btnPreview1.setFont(new Font("Dialog", 1, 11));
        // Forwards clicks to btnPreview1ActionPerformed so the handler logic stays in a named
        // method.
        btnPreview1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });

        btnPrint1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/printing.png"))); // NOI18N
        btnPrint1.setFont(new Font("Dialog", 1, 11));
        btnPrint1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The buttons sit at the bottom right because a zero-minimum, unbounded gap before
        // btnPreview1 takes up all spare width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jFormLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(btnPreview1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnPrint1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnPreview1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnPrint1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Sizes the frame to the preferred sizes computed by the layouts above.
        pack();
    }

    /**
     * Runs the form validation and produces the report only when it passes.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {
        if (!checking())
            return;
        viewReport();
    }

    /**
     * Follows the same path as preview: the same validation, then viewReport().
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {
        if (!checking())
            return;
        viewReport();
    }

    /**
     * Returns false after showing an error dialog at the first failed rule, so at most one message
     * appears per click.
     */
    private boolean checking() {
        // The source and destination warehouse selections may not be the same item.
        if (jCboWh1.getSelectedItem() == jCboWh2.getSelectedItem()) {
            UIMgr.showErrorDialog("Gudang Asal dengan Gudang Tujuan tidak bisa sama");
            return false;
        }

        // A missing start date stops the report and moves focus back to the period picker.
        if (jBOSPeriode1.getStartDate() == null) {
            UIMgr.showErrorDialog("Pilih Periode !");
            jBOSPeriode1.requestFocus();
            return false;
        }

        // The end date is checked separately so that a half-filled period is also rejected.
        if (jBOSPeriode1.getEndDate() == null) {
            UIMgr.showErrorDialog("Pilih Periode !");
            jBOSPeriode1.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Rebuilds the design, query, parameters and filled print on every call, so each run reflects
     * the widgets' current state.
     */
    @Override
    protected void prepareReport() throws Exception {
        StringBuffer sql = new StringBuffer();
        StringBuffer filter = new StringBuffer();

        // The main template comes from the plugins directory under StockTransfer. Loading it
        // replaces any jasperDesign left from a previous run.
        jasperDesign = JRXmlLoader.load(FileInfo.getInstance().getPluginsPath() + "/StockTransfer/DetailTransitIn.jrxml");

        // Selects one row per transit-in document, showing both warehouse names and the ekspedisi
        // name.
        sql.append("select  stin.sttrno,stin.sttrdate,wh1.whname as wh1,wh2.whname as wh2,exp.ekspedisiname \n");
        sql.append("from sttrtransitin stin\n");
        sql.append("join wh wh1 on stin.whid1=wh1.whid \n");
        sql.append("join wh wh2 on stin.whid2=wh2.whid \n");
        // The left join keeps documents without an ekspedisi, and their ekspedisiname comes out
        // null.
        sql.append("left join ekspedisi exp on stin.ekspedisiid=exp.ekspedisiid\n");

        // Each JBSQL call receives the shared filter buffer, a column and the widget that supplies
        // its value. The buffer is only applied to the query by setWHERE below.
        JBSQL.ANDFilterPeriode(filter, "stin.sttrdate", jBOSPeriode1);
        JBSQL.ANDFilterCombo(filter, "wh1.whid", jCboWh1);
        JBSQL.ANDFilterCombo(filter, "wh2.whid", jCboWh2);
        JBSQL.ANDFilterPicker(filter, "stin.ekspedisiid", pikEkspedisi1);
        JBSQL.ANDFilterCombo(filter, "stin.branchid", jCboBranch1);

        // The WHERE clause is set before GROUP BY and ORDER BY, following SQL clause order.
        JBSQL.setWHERE(sql, filter);
        // The grouping covers every selected column, so identical result rows collapse into one.
        JBSQL.setGROUPBY(sql, "stin.sttrno,stin.sttrdate,exp.ekspedisiname,wh1.whname,wh2.whname");
        // Rows are sorted by document number and then by date.
        JBSQL.setORDERBY(sql, "stin.sttrno,stin.sttrdate");

        // The SQL built here replaces the query stored in the loaded template, so the template's
        // own query text is not used.
        JRDesignQuery jrQuery = new JRDesignQuery();
        jrQuery.setText(sql.toString());
        jasperDesign.setQuery(jrQuery);

        // The design is compiled on each run because its query was just changed.
        JasperReport jrReport = JasperCompileManager.compileReport(jasperDesign);
        // The fill runs its queries on the application's shared JDBC connection taken from BDM.
        Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();

        // The map is raw, hence the class-level unchecked suppression. The key names must match
        // the parameters declared in the templates.
        HashMap parameter = new HashMap();
        parameter.put("image", imageMgr.getInstance().getFile().toString());
        parameter.put("STARTDATE", jBOSPeriode1.getStartDate());
        parameter.put("ENDDATE", jBOSPeriode1.getEndDate());
        parameter.put("cmpname", Cmp.getInstance().getCmpName());
        parameter.put("image", imageMgr.getInstance().getFile().toString());
        // The branch name is looked up from the key value selected in jCboBranch1.
        parameter.put("BRANCHNAME", Branch.getInstance().getBranchName(jCboBranch1.getKeyValue()));

        // Subreport layout depends on whether item IDs are shown
        JasperDesign subDesign;
        JasperReport subReport;
        // Both branches load and compile a subreport from the same StockTransfer folder. Only the
        // file name differs, chosen by the checkbox.
        if (jcbPID.isSelected()) {
            subDesign = JRXmlLoader.load(FileInfo.getInstance()
                    .getPluginsPath() + "/StockTransfer/DetailSttrinSubPID.jrxml");
            subReport = JasperCompileManager.compileReport(subDesign);
        } else {
            subDesign = JRXmlLoader.load(FileInfo.getInstance()
                    .getPluginsPath() + "/StockTransfer/DetailSttrinSub.jrxml");
            subReport = JasperCompileManager.compileReport(subDesign);
        }
        // The compiled subreport object itself goes into the letak parameter, so the main report
        // gets whichever layout was chosen above.
        parameter.put("letak", subReport);

        // The filled result is stored in the inherited jasperPrint field rather than returned.
        jasperPrint = JasperFillManager.fillReport(jrReport, parameter, conn);
    }
}
