/*
 * Provides a report window that gathers filter values (period, customer group, department,
 * project, branch and a faktur toggle) and passes them as arguments to the database function
 * fPPNKeluaran. The Export Excel button runs runQuery, which reads the rows with renamed and
 * rounded columns into the shared qds dataset and hands it to FrmExportExcel. The preview and
 * print buttons go through the inherited viewReport and printReport, and this class overrides
 * prepareReport to load a .jrxml layout, swap in the query, compile it and fill jasperPrint over
 * the shared JDBC connection. Both paths read the same widgets when they run, so the output always
 * reflects the filters visible at that moment.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Dept;
import com.galdenix.bee.bl.Prj;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnHelp;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBPGrp;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.PikDept;
import com.galdenix.bee.ui.myswing.PikPrj;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

/**
 * Report frame that also implements ResourceGetter, so every label and title lookup is resolved
 * through LocaleInstance using this class as the bundle key.
 */
public class FrmRptPajakKeluaran extends BReportFrame implements ResourceGetter {

    /**
     * Shared locale helper that the three getResources methods delegate to.
     */
    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Dataset reused across exports; runQuery closes and reopens it, so it holds only the rows of
     * the most recent export.
     */
    private QueryDataSet qds;
    /**
     * Decimal places for the ROUND in the export query, read once from the ROUND_REPORT registry
     * entry. A change made after the frame opens is not seen until a new frame is built.
     */
    private final String round;

    /**
     * The order matters: qds and round must exist before any button can fire, and initLang and
     * setPeriode touch widgets that initComponents creates.
     */
    public FrmRptPajakKeluaran() {
        qds = new QueryDataSet();
        round = Reg.getInstance().getValueString("ROUND_REPORT");
        initComponents();
        initLang();
        UIMgr.setPeriode(jBOSPeriode1, 1);
    }

    /**
     * Builds the widget tree. jPanel1 is the titled Filter box, jPanel3 is the grey bordered frame
     * around it, and jPanel2 is the button row. The hard-coded texts set here serve as defaults
     * until initLang replaces some of them.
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
        jBOSPeriode1 = new JBOSPeriode();
        jLabel2 = new JLabel();
        jCboBranch1 = new JCboBranch();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        pikDept1 = new PikDept();
        pikPrj1 = new PikPrj();
        jCfaktur = new JCheckBox();
        jLabel5 = new JLabel();
        jCboBPGrp1 = new JCboBPGrp();
        btnHelp1 = new BtnHelp();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // initLang overwrites this title with the localized "title" resource.
        setTitle("PPN/PPnBM Keluaran | Akuntansi");

        // A right-aligned flow with a 5 pixel horizontal gap and no vertical gap keeps the export,
        // preview and print buttons packed against the right edge.
        jPanel2.setLayout(new java.awt.FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnSave.setFont(new java.awt.Font("Dialog", 1, 11));
        // The icon is loaded from the classpath, so the image must be packaged at this resource
        // path next to the classes.
        btnSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png"))); // NOI18N
        btnSave.setMnemonic('t');
        btnSave.setText("Export Excel");
        btnSave.setToolTipText("Save your query data to xls format");
        btnSave.setMargin(new java.awt.Insets(2, 5, 2, 5));
        btnSave.setPreferredSize(new java.awt.Dimension(115, 24));
        // Export has no dedicated base-class hook, so its listener calls this frame's own handler.
        // Preview and print delegate to inherited methods.
        btnSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        jPanel2.add(btnSave);

        btnPreview1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/preview.gif"))); // NOI18N
        btnPreview1.setFont(new java.awt.Font("Dialog", 1, 11));
        btnPreview1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPreview1);

        btnPrint1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/printing.png"))); // NOI18N
        btnPrint1.setFont(new java.awt.Font("Dialog", 1, 11));
        btnPrint1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPrint1);

        jLabel20.setFont(new java.awt.Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new java.awt.Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("PPN / PPnBM KELUARAN");

        jPanel3.setBackground(new java.awt.Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        jPanel1.setBackground(new java.awt.Color(204, 204, 204));
        // createTitledBorder is required here because initLang casts this border to TitledBorder
        // in order to localize its title.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11)));

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Periode:");

        jBOSPeriode1.setBackground(new java.awt.Color(204, 204, 204));
        jBOSPeriode1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Cabang:");

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Dept:");

        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Project:");

        pikDept1.setBackground(new java.awt.Color(204, 204, 204));
        pikDept1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        pikPrj1.setOpaque(false);

        jCfaktur.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        // When checked, both the export and the report switch to the faktur variant: extra faktur
        // number and date columns, a different .jrxml file and two added true arguments.
        jCfaktur.setText("Tampilkan No & Tanggal Faktur");

        jLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Cust:");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Labels sit in a right-aligned column. Dept, branch and project share one non-resizable
        // group, marked false, so those three fields line up at a common width beside the
        // customer-group combo.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jCfaktur)
                            .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel3)
                            .addComponent(jLabel4)
                            .addComponent(jLabel2)
                            .addComponent(jLabel5))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(pikDept1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(pikPrj1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addComponent(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Rows run top to bottom as period, customer, dept, project, branch, then the faktur
        // checkbox. Only the project-to-branch gap is a fixed 7 pixels.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel5)
                    .addComponent(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4)
                    .addComponent(pikPrj1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(7, 7, 7)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCfaktur))
        );

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        btnHelp1.setMargin(new Insets(2, 2, 2, 2));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // btnHelp1 takes a fixed 64 pixel width with no gap before the button row. The title label
        // and the filter frame stretch across the full width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(btnHelp1, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, 341, Short.MAX_VALUE))
                    .addComponent(jLabel20, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel20)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(btnHelp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Sizes the frame to the preferred sizes computed by the layouts above.
        pack();
    }

    /**
     * Printing is inherited; this handler only forwards the click.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {
        printReport();
    }

    /**
     * Preview is also inherited and forwarded unchanged.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {
        viewReport();
    }

    /**
     * runQuery has to finish before doExport, because the export reads whatever qds holds. The
     * title comes from the "xlstitle" resource, and the period widget is passed along with the
     * data.
     */
    private void btnSaveActionPerformed(ActionEvent evt) {
        runQuery();
        FrmExportExcel.getInstance().doExport(getResourcesUI("xlstitle"), jBOSPeriode1, qds);
    }

    /**
     * Builds a select over fPPNKeluaran(start, end, branch, dept, project, customer group[, true,
     * true]), then reopens qds on it. Each key value passes through BHelp.QuoteSingle before it is
     * spliced into the text.
     */
    private void runQuery() {
        StringBuffer sql = new StringBuffer();
        // In faktur mode the columns tgl_faktur and no_faktur come first and the function gets two
        // extra true arguments. The rest of the column list is the same in both branches.
        if (jCfaktur.isSelected()) {
            // The amount is rounded to round places and then cast to NUMERIC(19,4). For example,
            // with round set to 2, an amount of 1234.5678 becomes 1234.57 and is exported as
            // 1234.5700, so the scale stays at four digits whatever the setting.
            sql.append("select fakturdate AS tgl_faktur, fakturno AS no_faktur, taxdate AS tanggal, reftype AS tipe_transaksi, "
                    + "refno AS no_referensi, vendor, excrate AS kurs, CAST(ROUND(amount,")
                    .append(round)
                    .append(") AS NUMERIC(19,4)) AS jumlah from fPPNKeluaran(")
                    .append(BHelp.QuoteDate(jBOSPeriode1.getStartDate()))
                    .append(", ")
                    .append(BHelp.QuoteDate(jBOSPeriode1.getEndDate()))
                    .append(",")
                    .append(BHelp.QuoteSingle(jCboBranch1.getKeyValue()))
                    .append(",")
                    .append(BHelp.QuoteSingle(pikDept1.getKeyValue()))
                    .append(",")
                    .append(BHelp.QuoteSingle(pikPrj1.getKeyValue()))
                    .append(",")
                    .append(BHelp.QuoteSingle(jCboBPGrp1.getKeyValue()))
                    .append(", true, true)");
        } else {
            // The non-faktur variant has the same column aliases minus the faktur columns, and
            // calls the six-argument form of fPPNKeluaran.
            sql.append("select taxdate AS tanggal, reftype AS tipe_transaksi, refno AS no_referensi, vendor, excrate AS kurs, "
                    + "CAST(ROUND(amount,")
                    .append(round)
                    .append(") AS NUMERIC(19,4)) AS jumlah  from fPPNKeluaran(")
                    .append(BHelp.QuoteDate(jBOSPeriode1.getStartDate()))
                    .append(", ")
                    .append(BHelp.QuoteDate(jBOSPeriode1.getEndDate()))
                    .append(",")
                    .append(BHelp.QuoteSingle(jCboBranch1.getKeyValue()))
                    .append(",")
                    .append(BHelp.QuoteSingle(pikDept1.getKeyValue()))
                    .append(",")
                    .append(BHelp.QuoteSingle(pikPrj1.getKeyValue()))
                    .append(",")
                    .append(BHelp.QuoteSingle(jCboBPGrp1.getKeyValue()))
                    .append(")");
        }
        // An open dataset is closed first, so that open() below runs the newly built statement
        // instead of keeping the previous result.
        if (qds.isOpen()) {
            qds.close();
        }
        // The query is bound to the application's default database through BDM, the same database
        // the report path draws its JDBC connection from.
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
    }

    /**
     * Report counterpart of runQuery. It uses select * with no renaming or rounding, so column
     * names and scale come straight from fPPNKeluaran, and the .jrxml must define fields that
     * match them. The result is left in the inherited jasperPrint field.
     */
    @Override
    protected void prepareReport() throws Exception {
        try {
            StringBuilder sb = new StringBuilder();
            StringBuilder sql = new StringBuilder();
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            // The checkbox selects both the layout file and the function arguments.
            // PPNKeluaranNew.jrxml pairs with the eight-argument call, and PPNKeluaran.jrxml pairs
            // with the six-argument call.
            if (jCfaktur.isSelected()) {
                // The layout is loaded afresh from the Akuntansi report folder on every run, so
                // setting the query below never affects a later run.
                jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Akuntansi", null, "PPNKeluaranNew.jrxml"));
                sql.append("select * from fPPNKeluaran(")
                        .append(BHelp.QuoteDate(jBOSPeriode1.getStartDate()))
                        .append(", ")
                        .append(BHelp.QuoteDate(jBOSPeriode1.getEndDate()))
                        .append(",")
                        .append(BHelp.QuoteSingle(jCboBranch1.getKeyValue()))
                        .append(",")
                        .append(BHelp.QuoteSingle(pikDept1.getKeyValue()))
                        .append(",")
                        .append(BHelp.QuoteSingle(pikPrj1.getKeyValue()))
                        .append(",")
                        .append(BHelp.QuoteSingle(jCboBPGrp1.getKeyValue()))
                        .append(", true, true)");
            } else {
                jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Akuntansi", null, "PPNKeluaran.jrxml"));
                sql.append("select * from fPPNKeluaran(")
                        .append(BHelp.QuoteDate(jBOSPeriode1.getStartDate()))
                        .append(", ")
                        .append(BHelp.QuoteDate(jBOSPeriode1.getEndDate()))
                        .append(",")
                        .append(BHelp.QuoteSingle(jCboBranch1.getKeyValue()))
                        .append(",")
                        .append(BHelp.QuoteSingle(pikDept1.getKeyValue()))
                        .append(",")
                        .append(BHelp.QuoteSingle(pikPrj1.getKeyValue()))
                        .append(",")
                        .append(BHelp.QuoteSingle(jCboBPGrp1.getKeyValue()))
                        .append(")");
            }
            // The query built at runtime replaces whatever query the .jrxml file declares.
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);
            // Compiling has to happen on every call, because the design's query changes with the
            // filters and the checkbox.
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            // During fill, JasperReports runs the report's query over this connection.
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            Map reportParam = new HashMap();
            // Parameter names must match those declared in the .jrxml: image gets the path string
            // of the file from imageMgr, and the period bounds are passed as they come from the
            // widget.
            reportParam.put("image", imageMgr.getInstance().getFile().toString());
            reportParam.put("STARTDATE", jBOSPeriode1.getStartDate());
            reportParam.put("ENDDATE", jBOSPeriode1.getEndDate());
            reportParam.put("CMPNAME", Cmp.getInstance().getCmpName());
            // Display names are looked up from the same keys used as function arguments, so the
            // header matches the filter that produced the rows.
            reportParam.put("branchname", Branch.getInstance().getBranchName(jCboBranch1.getKeyValue()));
            reportParam.put("PRJNAME", Prj.getInstance().getDesc(pikPrj1.getKeyValue()));
            reportParam.put("DEPTNAME", Dept.getInstance().getDesc(pikDept1.getKeyValue()));
            // The inherited hook gets a chance to adjust the map before it reaches fillReport.
            modifiedParameterMap(reportParam);
            jasperPrint = JasperFillManager.fillReport(jasperReport, reportParam, conn);
        } catch (Exception ex) {
            // The exception is rethrown unchanged, leaving error handling to the inherited caller.
            throw ex;
        }
    }

    /**
     * Replaces hard-coded texts with localized ones for the title, the header label, four filter
     * labels and the filter border. The other texts keep their initComponents values. Casting the
     * border works only because jPanel1 was given a titled border.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        ((javax.swing.border.TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
    }

    /**
     * Messages are keyed by this.getClass(), so a subclass resolves keys against its own class
     * rather than this one.
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    /**
     * Business-layer messages go through the same class-keyed lookup on the shared locale helper.
     */
    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    /**
     * Library-level messages use the same class-keyed lookup as the UI and business-layer
     * variants.
     */
    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
    // Variables declaration - do not modify
    private BtnHelp btnHelp1;
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JButton btnSave;
    private JBOSPeriode jBOSPeriode1;
    private JCboBPGrp jCboBPGrp1;
    private JCboBranch jCboBranch1;
    /**
     * Faktur toggle, read separately by runQuery and prepareReport, so the two paths can differ
     * only if it changes between clicks.
     */
    private JCheckBox jCfaktur;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    /**
     * Department picker whose key goes both into the function arguments and into the DEPTNAME
     * lookup.
     */
    private PikDept pikDept1;
    /**
     * Project picker whose key goes both into the function arguments and into the PRJNAME lookup.
     */
    private PikPrj pikPrj1;
    // End of variables declaration
}
