/*
 * Lets the user choose a date period and a point item, checks that both period dates are set, then
 * produces a point-redemption recap report with JasperReports. Preview and Print start on their
 * action, and each runs the inherited viewReport or printReport only after checking() passes.
 * prepareReport is the overridden hook that loads the template and sets its query from the current
 * selections. It then compiles the report, fills it over the application's JDBC connection and
 * stores the results in the inherited jasperDesign and jasperPrint fields.
 */
package com.galdenix.bee.poincore.ui.rpt;

import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.poincore.ui.myswing.PikItemPoin2;
import com.galdenix.bee.ui.BReportFrame;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.imageMgr;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.i18n.LocaleInstance;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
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

import org.openide.util.NbBundle;

/**
 * Extends BReportFrame, which supplies the jasperDesign and jasperPrint fields assigned in
 * prepareReport and the viewReport and printReport calls used by the buttons.
 */
public class FrmRptRkpRedim extends BReportFrame {

    /**
     * Used only to look up the localized "ex.periode" error text shown by checking().
     */
    private final LocaleInstance l = LocaleInstance.getInstance();
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    /**
     * Supplies the start and end dates, which feed both the SQL call and the STARTDATE and ENDDATE
     * report parameters.
     */
    private JBOSPeriode jBOSPeriode1;
    private JFormBackgroundPanel jFormBackgroundPanel1;
    private JFormLabel jFormLabel1;
    private JLabel jLabel4;
    private JLabel jLabel7;
    private JPanel jPanel1;
    /**
     * Its key value becomes the first argument of the frekapredeem call built in prepareReport.
     */
    private PikItemPoin2 pikItemPoin21;

    /**
     * initComponents must run first because initLang passes jBOSPeriode1 to UIMgr, and that field
     * stays null until initComponents creates it.
     */
    public FrmRptRkpRedim() {
        this.initComponents();
        this.initLang();
    }

    private void initLang() {
        this.setTitle("Poin Core | Laporan Rekap Penggunaan Poin");
        // Sets the period control's starting state through UIMgr.
        UIMgr.setPeriode(jBOSPeriode1, 1);
    }

    private void initComponents() {

        jFormLabel1 = new JFormLabel();
        jFormBackgroundPanel1 = new JFormBackgroundPanel();
        jPanel1 = new JPanel();
        jLabel4 = new JLabel();
        jLabel7 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        pikItemPoin21 = new PikItemPoin2();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();

        setClosable(true);
        setIconifiable(true);

        // NbBundle resolves these keys against this class's bundle and throws
        // MissingResourceException if one is absent. Most keys here carry the FrmRptPoinStock
        // prefix, so they must exist under that exact name.
        jFormLabel1.setText(NbBundle.getMessage(FrmRptRkpRedim.class, "FrmRptPoinStock.jFormLabel1.text")); // NOI18N

        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), NbBundle.getMessage(FrmRptRkpRedim.class, "FrmRptPoinStock.jPanel1.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11))); // NOI18N
        jPanel1.setOpaque(false);

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText(NbBundle.getMessage(FrmRptRkpRedim.class, "FrmRptPoinStock.jLabel4.text")); // NOI18N

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText(NbBundle.getMessage(FrmRptRkpRedim.class, "FrmRptRkpRedim.jLabel7.text")); // NOI18N

        pikItemPoin21.setOpaque(false);

        // Two rows with right-aligned labels in one column and inputs in the next. The vertical
        // groups pair jLabel7 with the period control and jLabel4 with the item picker, which is
        // fixed at 260 pixels wide.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel7, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel4, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikItemPoin21, GroupLayout.PREFERRED_SIZE, 260, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel7)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel4)
                    .addComponent(pikItemPoin21, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(19, 19, 19))
        );

        GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
        jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
        jFormBackgroundPanel1Layout.setHorizontalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jFormBackgroundPanel1Layout.setVerticalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The report starts from the action listener added below, so a keyboard activation runs it
        // too; the mouseClicked handler has no body.
        btnPreview1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                btnPreview1MouseClicked(evt);
            }
        });

        btnPreview1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });

        // Print likewise has an action route into checking() and printReport().
        btnPrint1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });

        // The title label and background panel stretch to the full width. A gap of 0 to 180 pixels
        // that can grow without limit pushes both buttons to the right edge.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jFormLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 180, Short.MAX_VALUE)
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
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnPreview1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnPrint1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Sizes the frame to its components' preferred sizes, since no explicit size is set.
        pack();
    }

    /**
     * No report runs unless both period dates are present.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {
        if (this.checking()) {
            viewReport();
        }
    }

    private void btnPreview1MouseClicked(MouseEvent evt) {
    }

    /**
     * Follows the same gate as preview, so printing never proceeds with a missing period date.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {
        if (this.checking()) {
            printReport();
        }
    }

    private void pikBP1ActionPerformed(ActionEvent evt) {

    }

    /**
     * Stops at the first missing date and returns false, showing the same "ex.periode" message for
     * either date and moving focus back to the period control. The item selection is not checked
     * here.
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

    @Override
    protected void prepareReport() throws Exception {
        StringBuffer queryBuff = new StringBuffer();
        StringBuffer parameter = new StringBuffer();
        String PathReport = null;

        // The template is read from the plugins directory at this fixed relative path on every
        // call. If loading fails, the exception propagates out through the throws clause.
        PathReport = (FileInfo.getInstance().getPluginsPath() + "/ReportPoin/RekapRedim.jrxml");

        // Selections are placed into the SQL text rather than passed as Jasper parameters. The
        // result has the form select * from frekapredeem(<quoted item key>,<quoted start
        // date>,<quoted end date>), so the argument order must match the database function's
        // signature.
        queryBuff.append("select * from frekapredeem(").
                append(BHelp.QuoteSingle(pikItemPoin21.getKeyValue())).
                append(",").append(BHelp.QuoteDate(jBOSPeriode1.getStartDate())).
                append(",").append(BHelp.QuoteDate(jBOSPeriode1.getEndDate())).
                append(")");

        // Reloading on every call starts each run from the template's own query before it is
        // replaced below.
        jasperDesign = JRXmlLoader.load(PathReport);

        JRDesignQuery sqlqueryku = new JRDesignQuery();
        sqlqueryku.setText(queryBuff.toString());

        // Replacing the design's query means any query stored in the jrxml is ignored. The report
        // is compiled afterwards because the query text differs on each run.
        jasperDesign.setQuery(sqlqueryku);
        JasperReport jrReport = JasperCompileManager.compileReport(jasperDesign);

        // The connection is taken from BDM's default database and only handed to the fill call;
        // this method never closes it.
        Connection con = BDM.getDefault().getDatabase().getJdbcConnection();
        // Keys must match parameter names declared in the template. STARTDATE and ENDDATE repeat
        // the period as parameters, separately from the values already placed in the query text.
        HashMap parameter2 = new HashMap();
        parameter2.put("image", imageMgr.getInstance().getFile().toString());
        parameter2.put("CMPNAME", Cmp.getInstance().getCmpName());
        parameter2.put("STARTDATE", jBOSPeriode1.getStartDate());
        parameter2.put("ENDDATE", jBOSPeriode1.getEndDate());

        // The filled report goes into the inherited jasperPrint field, which is the output of this
        // hook.
        jasperPrint = JasperFillManager.fillReport(jrReport, parameter2, con);
    }
}
