/*
 * Builds a report window that prints or previews a summary of price-change records (table prcchg),
 * one row per invoice number, filtered by a date period and an optional creating user.
 * Constructors run `Init_Sale_Type`, which creates the widgets, presets the period, applies
 * localized texts and records the filter panel's layout for `doToggle`. The Preview and Print
 * buttons pass through `checking`, which requires both period dates, and only then call the
 * inherited `viewReport` or `printReport`. `prepareReport` loads the JRXML template, injects a
 * generated SQL query and title, compiles the template and fills the inherited `jasperPrint` using
 * the application's JDBC connection.
 */
package com.galdenix.bee.pluginperubahanharga.ui;

import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.BReportFrame;
import com.galdenix.bee.ui.FrmRptRekapPenjualanPerFaktur;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.imageMgr;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboUsr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBHelp;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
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

public class FrmRptRekapPerFaktur extends BReportFrame implements
        ResourceGetter {

    /**
     * Starts as "S" but is always overwritten in `Init_Sale_Type` with the constructor's argument,
     * so it holds whatever string the caller passed.
     */
    private String Sale_Type = "S";
    /**
     * Shared locale singleton used both for the validation error message in `checking` and for the
     * label lookups in the `getResources*` methods.
     */
    private final LocaleInstance localeInstance = LocaleInstance.getInstance();
    private boolean toggle = false;
    /**
     * Set by `initLayout` to the filter panel's `GroupLayout`; `doToggle` uses it to swap panels
     * inside `jPanel1`. It stays null until `initLayout` runs.
     */
    private GroupLayout groupLayout;
    /**
     * Tracks which panel currently sits in the placeholder slot of the filter panel; it starts as
     * `jPanel5`.
     */
    private JPanel currentPanel;

    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JBOSPeriode jBOSPeriode1;
    private JCboUsr jCboUsr1;
    private JLabel jLabel1;
    private JLabel jLabel20;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel5;

    /**
     * Same as calling the other constructor with "S".
     */
    public FrmRptRekapPerFaktur() {
        Init_Sale_Type("S");
    }

    public FrmRptRekapPerFaktur(String prcchgType) {
        Init_Sale_Type(prcchgType);
    }

    /**
     * Order matters here: `initComponents` must come first because every later step touches
     * widgets it creates. `initLayout` reads the `GroupLayout` that `initComponents` installs on
     * `jPanel1`. The final `pack` sizes the frame after `initLang` has changed label texts.
     */
    private void Init_Sale_Type(String prcchgType) {
        initComponents();
        // Presets the period chooser through `UIMgr` before the frame is first shown, so a user
        // can preview at once without picking dates.
        UIMgr.setPeriode(jBOSPeriode1, 1);
        btnPrint1.setVisible(true);
        Sale_Type = prcchgType;
        initLang();
        initLayout();
        this.pack();

    }

    /**
     * The cast succeeds because `initComponents` installs an `org.jdesktop` `GroupLayout` on
     * `jPanel1`; calling this earlier would fail with a null layout or panel.
     */
    private void initLayout() {
        groupLayout = (GroupLayout) jPanel1.getLayout();
        currentPanel = jPanel5;
    }

    /**
     * Layout from top to bottom: a header label, a grey bordered panel `jPanel3` that wraps the
     * titled filter panel `jPanel1` (period row, user row, and the empty placeholder `jPanel5`),
     * then `jPanel2` with the buttons aligned right.
     */
    private void initComponents() {

        jLabel20 = new JLabel();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel4 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        jPanel5 = new JPanel();
        jCboUsr1 = new JCboUsr();
        jPanel2 = new JPanel();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // The title and header are fixed text; `initLang` later localizes only the period label
        // and the filter border title.
        setTitle("Rekap Perubahan Harga per Faktur ");

        jLabel20.setFont(new java.awt.Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel20.setForeground(new java.awt.Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("REKAP PERUBAHAN HARGA PER FAKTUR");

        jPanel3.setBackground(new java.awt.Color(204, 204, 204));
        jPanel3.setBorder(javax.swing.BorderFactory
                .createLineBorder(new java.awt.Color(153, 153, 153)));

        jPanel1.setBackground(new java.awt.Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createLineBorder(new Color(255, 255, 255)),
                "Filter", TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Periode:");
        // Both row labels get the same 96x14 preferred size so the period and user rows line up in
        // one label column.
        jLabel1.setPreferredSize(new java.awt.Dimension(96, 14));

        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("User:");
        jLabel4.setPreferredSize(new java.awt.Dimension(96, 14));

        jBOSPeriode1.setBackground(new java.awt.Color(204, 204, 204));
        jBOSPeriode1
                .setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        // `jPanel5` is transparent, and its layout groups below have zero minimum and preferred
        // size, so it takes no visible space until `doToggle` replaces it.
        jPanel5.setOpaque(false);

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(jPanel5Layout.createParallelGroup(
                GroupLayout.LEADING)
                .add(0, 0, Short.MAX_VALUE));
        jPanel5Layout.setVerticalGroup(jPanel5Layout.createParallelGroup(
                GroupLayout.LEADING)
                .add(0, 0, Short.MAX_VALUE));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Horizontally, `jPanel5` spans the full width. The label column is a non-resizable group,
        // so both labels share one width. The user combo keeps its preferred width, with a
        // stretching gap after it instead of growing.
        jPanel1Layout
                .setHorizontalGroup(jPanel1Layout
                        .createParallelGroup(GroupLayout.LEADING)
                        .add(GroupLayout.TRAILING, jPanel5, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(jPanel1Layout
                                .createSequentialGroup()
                                .addContainerGap()
                                .add(jPanel1Layout
                                        .createParallelGroup(
                                                GroupLayout.LEADING, false)
                                        .add(jLabel1,
                                                GroupLayout.DEFAULT_SIZE, 57,
                                                Short.MAX_VALUE)
                                        .add(jLabel4, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jPanel1Layout
                                        .createParallelGroup(
                                                GroupLayout.LEADING)
                                        .add(jBOSPeriode1,
                                                GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.DEFAULT_SIZE,
                                                Short.MAX_VALUE)
                                        .add(jPanel1Layout
                                                .createSequentialGroup()
                                                .add(jCboUsr1,
                                                        GroupLayout.PREFERRED_SIZE,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.PREFERRED_SIZE)
                                                .add(0, 0, Short.MAX_VALUE)))
                                .addContainerGap()));
        // Vertically, the period row sits first and the user row is baseline-aligned below it,
        // followed by the placeholder. The trailing container gap absorbs any extra height so the
        // rows stay at the top.
        jPanel1Layout
                .setVerticalGroup(jPanel1Layout
                        .createParallelGroup(GroupLayout.LEADING)
                        .add(jPanel1Layout
                                .createSequentialGroup()
                                .add(jPanel1Layout
                                        .createParallelGroup(
                                                GroupLayout.LEADING)
                                        .add(jLabel1,
                                                GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.PREFERRED_SIZE)
                                        .add(jBOSPeriode1,
                                                GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jPanel1Layout
                                        .createParallelGroup(
                                                GroupLayout.BASELINE)
                                        .add(jLabel4,
                                                GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.PREFERRED_SIZE)
                                        .add(jCboUsr1,
                                                GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jPanel5, GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)));

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout
                .setHorizontalGroup(jPanel3Layout
                        .createParallelGroup(GroupLayout.LEADING)
                        .add(jPanel3Layout
                                .createSequentialGroup()
                                .addContainerGap()
                                .add(jPanel1, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE).addContainerGap()));
        jPanel3Layout
                .setVerticalGroup(jPanel3Layout
                        .createParallelGroup(GroupLayout.LEADING)
                        .add(jPanel3Layout
                                .createSequentialGroup()
                                .addContainerGap()
                                .add(jPanel1, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE).addContainerGap()));

        // Right-aligned flow with a 5-pixel horizontal gap and no vertical gap keeps the buttons
        // snug at the bottom right.
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        // The icon is loaded from the classpath; if the resource is missing, `getResource` yields
        // null and the `ImageIcon` constructor throws while the frame is being built.
        btnPreview1.setIcon(new ImageIcon(
                getClass()
                        .getResource(
                                "/com/galdenix/bee/ui/myswing/images/icon/preview.gif")));
        btnPreview1.setFont(new Font("Dialog", 1, 11));
        // Both buttons route through handler methods so that date validation in `checking` always
        // runs before any report work.
        btnPreview1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPreview1);

        btnPrint1.setIcon(new ImageIcon(
                getClass()
                        .getResource(
                                "/com/galdenix/bee/ui/myswing/images/icon/printing.png")));
        btnPrint1.setFont(new Font("Dialog", 1, 11));
        btnPrint1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPrint1);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(
                GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .add(layout.createParallelGroup(GroupLayout.TRAILING)
                                .add(GroupLayout.LEADING, jPanel3,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)
                                .add(jLabel20, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)
                                .add(GroupLayout.LEADING, jPanel2,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE))
                        .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jLabel20)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel3, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel2, GroupLayout.PREFERRED_SIZE,
                                GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                        .addContainerGap()));

        // Packs once for the raw layout; `Init_Sale_Type` packs again after the labels change.
        this.pack();
    }

    /**
     * Restores the placeholder `jPanel5` if another panel was swapped into the filter layout; it
     * always repacks, even when nothing was replaced.
     */
    private void doToggle() {
        if (currentPanel != jPanel5) {
            groupLayout.replace(currentPanel, jPanel5);
            currentPanel = jPanel5;
        }

        this.pack();
    }

    /**
     * Printing proceeds only when both period dates are set.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {
        if (checking()) {
            printReport();
        }
    }

    /**
     * Preview follows the same validation gate as printing.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {
        if (checking()) {
            viewReport();
        }
    }

    /**
     * Checks the start date, then the end date, and stops at the first missing one, so the user
     * sees at most one dialog. Both cases show the same localized "ex.periode" message and return
     * focus to the period chooser. The user combo is not checked here.
     */
    private boolean checking() {
        if (jBOSPeriode1.getStartDate() == null) {
            UIMgr.showErrorDialog(localeInstance.getMessageUI(null, "ex.periode"));
            jBOSPeriode1.requestFocus();
            return false;
        }
        if (jBOSPeriode1.getEndDate() == null) {
            UIMgr.showErrorDialog(localeInstance.getMessageUI(null, "ex.periode"));
            jBOSPeriode1.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    protected void prepareReport() throws Exception {
        try {
            StringBuffer filter = new StringBuffer();
            StringBuffer sql = new StringBuffer();
            // The template is read from the plugins directory at every call, so changes to the
            // JRXML file take effect on the next preview without a restart.
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().getPluginsPath()
                    + "/ReportPerubahanHarga/RekapPerFaktur.jrxml");

            JRDesignQuery sqlqueryku = new JRDesignQuery();

            // The left join keeps price-change records whose creator has no matching user row; for
            // those rows `usrname` comes back null.
            sql.append("SELECT  s.prcchgdate, s.prcchgno, s.prcchgnote, usrname FROM prcchg s "
                    + "left JOIN usr r ON r.usrid=s.crtby ");
            // The JBSQL helpers append period and user conditions to `filter`, and `setWHERE` then
            // attaches them to the query, so the SQL always reflects the current widget values.
            JBSQL.ANDFilterPeriode(filter, "s.prcchgdate", jBOSPeriode1);
            JBSQL.ANDFilterCombo(filter, "usrid", jCboUsr1);
            JBSQL.setWHERE(sql, filter);
            // Rows are grouped by user, date and number and sorted by date, then number, so the
            // report lists invoices in chronological order.
            JBSQL.setGROUPBY(sql, " usrname, s.prcchgdate, s.prcchgno ");
            JBSQL.setORDERBY(sql, "s.prcchgdate, s.prcchgno");
            sqlqueryku.setText(sql.toString());
            // The template element "staticText-3" receives the chosen period's description. This,
            // like the query set below, must happen before `compileReport`, because the compiled
            // report is built from the design as it stands at that moment.
            JBHelp.setTitleElement(jasperDesign, "staticText-3",
                    jBOSPeriode1.getPeriodeDesc());

            jasperDesign.setQuery(sqlqueryku);
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            // The dates, company name, logo image path and selected user key are passed as report
            // parameters alongside the embedded SQL.
            HashMap parameterMap = new HashMap();
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
            parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
            parameterMap.put("usrid", jCboUsr1.getKeyValue());

            // The inherited hook receives the map just before the fill, so any entries it adds or
            // changes reach the report.
            modifiedParameterMap(parameterMap);

            // The fill runs the embedded query over the shared database connection and stores the
            // result for the inherited preview and print actions.
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * The cast holds because `initComponents` gives `jPanel1` a titled border. The "User:" label
     * and the window title are not localized here.
     */
    private void initLang() {
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
    }

    /**
     * Keys are looked up against `FrmRptRekapPenjualanPerFaktur.class`, so the texts come from
     * that form's resource set rather than one tied to this class.
     */
    public String getResourcesUI(String key) {
        return localeInstance.getMessageUI(FrmRptRekapPenjualanPerFaktur.class,
                key);
    }

    /**
     * Business-layer messages are resolved against the same class as the UI texts.
     */
    public String getResourcesBL(String key) {
        return localeInstance.getMessageBL(
                FrmRptRekapPenjualanPerFaktur.class, key);
    }

    /**
     * Library messages are also resolved against `FrmRptRekapPenjualanPerFaktur.class`.
     */
    public String getResourcesLib(String key) {
        return localeInstance.getMessageLib(FrmRptRekapPenjualanPerFaktur.class,
                key);
    }
}
