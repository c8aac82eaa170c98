/*
 * Builds a cashier payment-recap report filtered by a period, a POS selection and an optional
 * shift, and shows it as a Jasper preview, sends it to print, or exports it to Excel. Every button
 * first runs checking(), which needs both period dates to be set. The Excel path fills the shared
 * qds through runQuery(). The print and preview paths call the inherited printReport() and
 * viewReport(). prepareReport() loads the report template, swaps in a query built from the same
 * filters, and fills jasperPrint. Both query builders call the database function frekappayment_pos
 * with the same four arguments in the same order.
 */
package com.galdenix.bee.pos.ui;

import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Pos;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.pos.constant.ConstantsPos;
import com.galdenix.bee.pos.lang.LocaleInstancePos;
import com.galdenix.bee.ui.BReportFrame;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.imageMgr;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboPOS;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.Date;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

/**
 * Report frame whose template, compiled print object and print/preview plumbing come from
 * BReportFrame; this class supplies the filters, the SQL and the report parameters.
 */
public class FrmRekapPayment extends BReportFrame implements ResourceGetter {
    /**
     * Locale lookup used only for the period error message in checking(); the ResourceGetter
     * methods use lp instead.
     */
    LocaleInstance l = LocaleInstance.getInstance();

    /**
     * One dataset reused for every Excel export; runQuery() closes and re-queries it, so it always
     * holds the result of the last export.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Read once when the frame is built and placed unquoted into the SQL as the ROUND precision,
     * so a changed setting only takes effect in a new frame.
     */
    private final String round = Reg.getInstance().getValueString("ROUND_REPORT");

    /**
     * Backs the three ResourceGetter methods, which look up messages keyed by this class.
     */
    private final LocaleInstancePos lp = LocaleInstancePos.getInstance();

    private JdbTextField ShiftText;
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JButton btnSave;
    private JBOSPeriode jBOSPeriode1;
    private JCboPOS jCboPOS1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;

    /**
     * The widgets must exist before UIMgr.setPeriode can set an initial range on the period
     * chooser.
     */
    public FrmRekapPayment() {
        initComponents();
        UIMgr.setPeriode(jBOSPeriode1, 1);
    }

    /**
     * Builds the layout: a title label on top, the grey filter panel (period, POS combo, shift
     * text) in the middle, and the Export/Preview/Print buttons right-aligned below.
     */
    private void initComponents() {

        jPanel2 = new JPanel();
        btnSave = new JButton();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jLabel20 = new JLabel();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jLabel2 = new JLabel();
        jLabel1 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel3 = new JLabel();
        ShiftText = new JdbTextField();
        jCboPOS1 = new JCboPOS();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Rekap Payment | Kasir"); 

        // Right-aligned flow with no vertical gap keeps the three action buttons in a row at the
        // bottom right.
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnSave.setFont(new java.awt.Font("Dialog", 1, 11)); 
        btnSave.setIcon(new ImageIcon(getClass().
        getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png")));
        btnSave.setMnemonic('t');
        btnSave.setText("Export Excel"); 
        btnSave.setToolTipText("Save your query data to xls format"); 
        btnSave.setMargin(new java.awt.Insets(2, 5, 2, 5));
        btnSave.setPreferredSize(new java.awt.Dimension(115, 24));
        // The anonymous listeners only forward to the private handlers, so each button's behaviour
        // lives in one method.
        btnSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        jPanel2.add(btnSave);

        btnPreview1.setFont(new java.awt.Font("Dialog", 1, 11));
        btnPreview1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPreview1);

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
        jLabel20.setText("REKAP PAYMENT"); 

        jPanel3.setBackground(new java.awt.Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        jPanel1.setBackground(new java.awt.Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11))); 

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); 
        jLabel2.setText("Kasir:"); 

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); 
        jLabel1.setText("Periode:"); 

        jBOSPeriode1.setBackground(new java.awt.Color(204, 204, 204));

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); 
        jLabel3.setText("Shift :"); 

        ShiftText.setHorizontalAlignment(JTextField.LEFT);
        ShiftText.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); 

        // The labels are right-aligned in one column and their inputs are left-aligned in the
        // next; the vertical groups pair each label with its input row.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel1, GroupLayout.Alignment.TRAILING)
                .addComponent(jLabel2, GroupLayout.Alignment.TRAILING)
                .addComponent(jLabel3, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(ShiftText, GroupLayout.PREFERRED_SIZE, 156, GroupLayout.PREFERRED_SIZE)
                .addComponent(jCboPOS1, GroupLayout.PREFERRED_SIZE, 156, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel1)
                .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel2)
                .addComponent(jCboPOS1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel3)
                .addComponent(ShiftText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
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

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jPanel2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel20, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel20)
                .addGap(4, 4, 4)
                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
                );

        // Sizes the frame to the preferred sizes set above; the shift and POS fields use a fixed
        // width of 156.
        pack();
    }

    /**
     * The validation gate runs before the inherited print routine, so a missing date shows an
     * error instead of printing.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {
        if (checking()) {
            printReport();
        }
    }

    /**
     * Same gate as print, but it opens the on-screen viewer.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {
        if (checking()) {
            viewReport();
        }
    }

    /**
     * The query must finish before the export, because FrmExportExcel reads the rows straight from
     * qds; the period chooser is passed as well.
     */
    private void btnSaveActionPerformed(ActionEvent evt) {
        if (checking()) {
            runQuery();
            // The fixed name RekapPayment identifies this export.
            FrmExportExcel.getInstance().doExport("RekapPayment", jBOSPeriode1, qds);
        }

    }

    /**
     * Returns false and moves focus back to the period chooser when either end of the range is
     * missing. Both cases show the same message. Only non-null is checked, so a start date after
     * the end date still passes.
     */
    private boolean checking() {
        if (jBOSPeriode1.getStartDate() == null) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.periode"));
            jBOSPeriode1.requestFocus();
            return false;
        } else if (jBOSPeriode1.getEndDate() == null) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.periode"));
            jBOSPeriode1.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Builds and opens the export query. It returns two columns: the cash/bank description and the
     * received amount rounded to the ROUND_REPORT precision.
     */
    private void runQuery() {
        StringBuffer sql = new StringBuffer();
        // Stays null when the shift field is empty, so the function gets a null shift argument
        // instead of an empty string.
        String shift = null;
        if ((ShiftText.getText().length() > 0) && (ShiftText.getText() != "")) {
            shift = ShiftText.getText();
        }
        // Dates go through java.sql.Date.toString(), which gives the yyyy-mm-dd text form. The
        // argument order is start, end, POS key, shift. Example: with ROUND_REPORT = 2, a
        // totrcvamt of 1234.5678 becomes 1234.57, then is cast to NUMERIC(19,4).
        sql.append("select cashdesc AS Kas_Bank, CAST(ROUND(totrcvamt,").append(round).append(") AS NUMERIC(19,4)) AS saldo ").append(" from frekappayment_pos(")
                .append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString())).append(",")
                .append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getEndDate().getTime()).toString())).append(",")
                .append(BHelp.QuoteSingle(jCboPOS1.getKeyValue())).append(",")
                .append(BHelp.QuoteSingle(shift)).append(")");
        // A QueryDataSet is closed before its query is replaced, so a second export re-runs the
        // query instead of reusing the old open result.
        if (qds.isOpen()) {
            qds.close();
        }

        // Runs on the default BDM database, the same one the Jasper fill uses.
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.
                toString()));
        qds.open();
    }

    /**
     * Prepares jasperPrint for the inherited print and preview routines. The template is loaded
     * and compiled again on every call, so changes to the jrxml file are picked up without a
     * restart.
     */
    public void prepareReport() throws Exception {
        try {
            StringBuffer sql = new StringBuffer();

            // The file is resolved against ConstantsPos.LOCATION_REPORT; the template's own query
            // is replaced below.
            jasperDesign = JRXmlLoader.load(ConstantsPos.LOCATION_REPORT + "RekapPayment.jrxml");
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            String shift = null;
            if ((ShiftText.getText().length() > 0) && (ShiftText.getText() != "")) {
                shift = ShiftText.getText();
            }
            // Same function and arguments as runQuery(), but it selects every column without
            // rounding, so the template decides the formatting.
            sql.append("select * from frekappayment_pos(").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString())).append(",")
                    .append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getEndDate().getTime()).toString())).append(",")
                    .append(BHelp.QuoteSingle(jCboPOS1.getKeyValue())).append(",")
                    .append(BHelp.QuoteSingle(shift)).append(")");
            sqlqueryku.setText(sql.toString());

            jasperDesign.setQuery(sqlqueryku);
            // Compiling has to wait until the replacement query is set on the design, or the
            // template's stored query would be used.
            JasperReport jasperReport = JasperCompileManager.compileReport(
                    jasperDesign);
            // The fill runs on the same database connection the application uses, not a new one.
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            HashMap parameterMap = new HashMap();

            // The template reads the date range, company name, POS description and shift as
            // parameters, in addition to the query filters. SHIFT may be null.
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
            parameterMap.put("CMPNAME", Cmp.getInstance().getCmpName());
            parameterMap.put("POSDESC", Pos.getInstance().getPosDesc(jCboPOS1.getKeyValue()));
            parameterMap.put("SHIFT", shift);

            // Gives the hook a chance to adjust the parameters. If the hook is not available at
            // runtime, the NoSuchMethodError is swallowed and the fill goes ahead with the map as
            // built.
            try {
                modifiedParameterMap(parameterMap);
            } catch (NoSuchMethodError ex) {
            }

            // Runs the compiled query over the connection and stores the filled result in the
            // inherited jasperPrint.
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap,
                    conn);
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * The three getters forward to LocaleInstancePos with this class as the lookup context, split
     * into UI, BL and Lib message groups.
     */
    @Override
    public String getResourcesUI(String key) {
        return lp.getMessageUI(getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return lp.getMessageBL(getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return lp.getMessageLib(getClass(), key);
    }
}
