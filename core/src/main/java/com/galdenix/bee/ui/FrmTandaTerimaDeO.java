/*
 * Builds a filter screen for non-draft delivery order lines (deod joined to deo, customer, billing
 * address, area, branch, ship and item) and turns the chosen period, active flag, city, branch and
 * model into a SQL condition. Print and Preview pass that condition to siapkanReport, which loads
 * the RekapDistribusi.jrxml design, replaces its query with one carrying the condition, compiles
 * it and fills it over the default database connection. The result is kept in jasperPrint, which
 * Print sends to the printer and Preview opens in a viewer. Export Excel instead runs a smaller
 * query of its own through runQuery into the qds dataset and hands that dataset to the Excel
 * exporter. All three paths build the same filter separately, so a new condition must be added in
 * all three places.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.jasper.BJasperViewer;
import com.galdenix.bee.ui.myreport.ReportConstants;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboAktif;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCity;
import com.galdenix.bee.ui.myswing.JCboModel;
import com.galdenix.bee.ui.util.FormatUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.ItemBranchPrvChecker;
import com.borland.dbswing.JdbLabel;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Internal frame that keeps its last filled report in jasperPrint and its export rows in qds
 * between button clicks. It implements ResourceGetter so its labels and messages come from locale
 * bundles keyed by this class.
 */
public class FrmTandaTerimaDeO extends JInternalFrame implements ResourceGetter, ReportConstants {

    private final static Logger logger = LoggerFactory.getLogger(FrmTandaTerimaDeO.class);
    /**
     * Filled report from the latest siapkanReport call. createViewer and the print action read it,
     * so it is null until a print or preview has run.
     */
    JasperPrint jasperPrint;
    /**
     * Design loaded from the jrxml file on every siapkanReport call; its query is replaced before
     * it is compiled.
     */
    JasperDesign jasperDesign;
    /**
     * Viewer from the latest preview or showReport. Each call replaces it with a new window rather
     * than reusing the previous one.
     */
    BJasperViewer jasperViewer;
    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Service found through the global Lookup. When it reports a privilege, its filter on
     * dd.itemid is added to every query built here.
     */
    ItemBranchPrvChecker itemBPC = Lookup.getDefault().lookup(ItemBranchPrvChecker.class);
    /**
     * Dataset reused by every export. runQuery closes it, swaps its query and reopens it, and the
     * same instance goes to the Excel exporter.
     */
    private QueryDataSet qds = new QueryDataSet();
    private final String round = Reg.getInstance().getValueString("ROUND_REPORT");

    /**
     * initComponents must run first, because initLang writes into the labels it creates and casts
     * the filter panel's border. The active combo then starts on the key TRUE, so the b.active
     * condition is applied with that key unless the user changes it.
     */
    public FrmTandaTerimaDeO() {
        initComponents();
        initLang();
        UIMgr.setPeriode(jBOSPeriode1, 1);
        jCboAktif1.setKeyValue("TRUE");
        btnPrint1.setVisible(true);
    }

    /**
     * Wraps the current jasperPrint in a viewer window that takes this frame's title and the main
     * frame's icon. Callers must fill jasperPrint first, which siapkanReport does.
     */
    private BJasperViewer createViewer() {
        BJasperViewer localViewer = new BJasperViewer(jasperPrint, false);
        localViewer.setTitle(getTitle());
        localViewer.setIconImage(ScreenManager.getMainFrame().getIconImage());
        return localViewer;
    }

    /**
     * Generated layout with three parts: a right-aligned title label on top, a grey panel in the
     * middle holding the titled Filter group with the period, active, city, branch and model
     * controls, and a right-aligned row of Export, Preview and Print buttons at the bottom.
     */
    private void initComponents() {

        jPanel2 = new JPanel();
        btnSave = new JButton();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jLabel20 = new JLabel();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jdbLabel8 = new JdbLabel();
        jLabel1 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        jCboBranch1 = new JCboBranch();
        jdbLabel2 = new JdbLabel();
        jCboCity1 = new JCboCity();
        jdbLabel7 = new JdbLabel();
        jCboAktif1 = new JCboAktif();
        jLabel27 = new JLabel();
        jCboModel1 = new JCboModel();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // initLang overwrites this title and the label texts with localized ones. The Model label
        // is the exception and keeps the text set here.
        setTitle("Tanda Terima Distribusi Customer | Penjualan");

        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT));

        btnSave.setFont(new Font("Dialog", 1, 11));
        btnSave.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png")));
        btnSave.setMnemonic('t');
        btnSave.setText("Export Excel");
        btnSave.setToolTipText("Save your query data to xls format");
        btnSave.setMargin(new java.awt.Insets(2, 5, 2, 5));
        btnSave.setPreferredSize(new java.awt.Dimension(115, 24));
        btnSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        jPanel2.add(btnSave);

        btnPreview1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/preview.gif")));
        btnPreview1.setFont(new Font("Dialog", 1, 11));
        btnPreview1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPreview1);

        btnPrint1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/printing.png")));
        btnPrint1.setFont(new Font("Dialog", 1, 11));
        btnPrint1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPrint1);

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("TANDA TERIMA DISTRIBUSI CUSTOMER");

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBackground(new Color(204, 204, 204));

        // initLang later casts this border to TitledBorder to change its title, so it has to stay
        // a titled border.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        jdbLabel8.setText("Periode:");
        jdbLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Cabang:");

        jBOSPeriode1.setBackground(new Color(204, 204, 204));
        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbLabel2.setText("Kota:");
        jdbLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbLabel7.setText("Aktif:");
        jdbLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel27.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel27.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel27.setText("Model:");
        jLabel27.setPreferredSize(new Dimension(72, 14));

        // Labels sit in a trailing-aligned first column and the controls in a second column. The
        // active, city and branch combos share one width, with a preferred width of 153 taken from
        // the active combo.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jdbLabel2, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jdbLabel7, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel27, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jdbLabel8, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel1, GroupLayout.Alignment.TRAILING))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                .addComponent(jCboAktif1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 153, Short.MAX_VALUE)
                                                .addComponent(jCboCity1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(jCboBranch1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addComponent(jCboModel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(18, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jdbLabel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jdbLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jCboCity1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel1)
                                        .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel27, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jCboModel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(34, Short.MAX_VALUE))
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

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jPanel3, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jPanel2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 365, Short.MAX_VALUE)
                                        .addComponent(jLabel20, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jLabel20)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );

        // pack sizes the frame to the preferred sizes worked out by these layouts.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Print path: builds the same filter as preview, fills the report and sends it to the printer.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPrint1ActionPerformed
        final StringBuffer filter = new StringBuffer();
        // Drafts are excluded. The second condition keeps customers that have no billing address:
        // addr is left-joined only on isbillto=TRUE, so such a customer gives a row whose addrno
        // is NULL, and that row survives.
        JBSQL.ANDFilter(filter, "d.isdraft=false");
        JBSQL.ANDFilter(filter, "(a.isbillto=true OR a.addrno IS NULL)");
        // The period and each combo add a condition on the named column. The aliases d, a, b, i
        // and dd must match the joins in the report query in siapkanReport.
        JBSQL.ANDFilterPeriode(filter, "d.deodate", jBOSPeriode1);
        JBSQL.ANDFilterCombo(filter, "d.branchid", jCboBranch1);
        JBSQL.ANDFilterCombo(filter, "a.cityid", jCboCity1);
        JBSQL.ANDFilterCombo(filter, "b.active", jCboAktif1);
        JBSQL.ANDFilterCombo(filter, "i.modelid", jCboModel1);
        // When the privilege checker reports a privilege, items are limited by its condition on
        // the line's item id.
        if(itemBPC.hasPrivillege()){
            JBSQL.ANDFilter(filter, itemBPC.getFilter("dd.itemid"));
        }
        try {
            ScreenManager.setCursorThinking(this);
            // Fills jasperPrint, which the next line prints; passing true to printReport shows the
            // printer dialog first.
            siapkanReport(filter, false);
            JasperPrintManager.printReport(jasperPrint, true);
        } catch (Exception ex) {
            // This exact message, for a page range from 0 to -1 out of 0 pages, means the filled
            // report has no pages, for example when the filter matches no rows. It is replaced by
            // the localized ex.hasnopages text, while every other failure is shown as it came.
            if (ex != null && ex.getMessage() != null && ex.getMessage().equalsIgnoreCase("Invalid page index range : 0 - -1 of 0")) {
                Exceptions.printStackTrace(ex);
                UIMgr.showReportErrorDialog(1, new Exception(getResourcesUI("ex.hasnopages")), logger);
            } else {
                UIMgr.showReportErrorDialog(1, ex, logger);
            }

        } finally {
            // The cursor is restored whether filling and printing succeeded or failed.
            ScreenManager.setCursorDefault(this);
        }
    }//GEN-LAST:event_btnPrint1ActionPerformed

    /**
     * Preview path: builds the same filter as print, fills the report and shows it in a viewer.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPreview1ActionPerformed
        StringBuffer filter = new StringBuffer();
        JBSQL.ANDFilter(filter, "d.isdraft=false");
        JBSQL.ANDFilter(filter, "(a.isbillto=true OR a.addrno IS NULL)");
        JBSQL.ANDFilterPeriode(filter, "d.deodate", jBOSPeriode1);
        JBSQL.ANDFilterCombo(filter, "d.branchid", jCboBranch1);
        JBSQL.ANDFilterCombo(filter, "a.cityid", jCboCity1);
        JBSQL.ANDFilterCombo(filter, "b.active", jCboAktif1);
        JBSQL.ANDFilterCombo(filter, "i.modelid", jCboModel1);
        if(itemBPC.hasPrivillege()){
            JBSQL.ANDFilter(filter, itemBPC.getFilter("dd.itemid"));
        }
        try {
            ScreenManager.setCursorThinking(this);
            siapkanReport(filter, false);
            // A new viewer is created for each preview, so earlier preview windows stay open
            // alongside it.
            jasperViewer = createViewer();
            jasperViewer.toFront();
            jasperViewer.setVisible(true);
        } catch (Exception ex) {
            // Any failure while loading, compiling or filling is shown in the report error dialog;
            // unlike print, an empty report is not given its own message.
            UIMgr.showReportErrorDialog(0, ex, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }//GEN-LAST:event_btnPreview1ActionPerformed

    /**
     * Export does not use the Jasper report. runQuery refreshes qds, and the exporter receives it
     * together with the period control and a localized title.
     */
    private void btnSaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
        runQuery();
        FrmExportExcel.getInstance().doExport(
                getResourcesUI("xlstitle"),
                jBOSPeriode1, qds);
    }//GEN-LAST:event_btnSaveActionPerformed

    /**
     * Builds a customer, address, item, quantity and unit query over the same joins as the report,
     * so the same filter aliases apply, and loads it into qds. The column aliases (customer,
     * alamat, nama_item, Satuan) name the dataset columns that reach the exporter.
     */
    private void runQuery() {
        StringBuffer sql = new StringBuffer(
                "select "
                + "b.bpname AS customer, "
                + "d.billto AS alamat, "
                + "dd.itemdesc AS nama_item, "
                + "dd.qty, "
                + "dd.unit AS Satuan from deod dd "
                + "left join deo d on d.deono=dd.deono "
                + "left join bp b on b.bpid=d.custid "
                + "left join addr a on a.bpid=b.bpid AND a.isbillto=TRUE "
                + "left join area ar on ar.areaid=a.areaid "
                + "left join branch br on d.branchid=br.branchid "
                + "left join ship s on s.shipid=d.shipid "
                + "join item i on dd.itemid=i.itemid");

        // This filter repeats the one in the print and preview handlers, so the three must be kept
        // in step.
        StringBuffer filter = new StringBuffer();
        JBSQL.ANDFilter(filter, "d.isdraft=false");
        JBSQL.ANDFilter(filter, "(a.isbillto=true OR a.addrno IS NULL)");
        JBSQL.ANDFilterPeriode(filter, "d.deodate", jBOSPeriode1);
        JBSQL.ANDFilterCombo(filter, "d.branchid", jCboBranch1);
        JBSQL.ANDFilterCombo(filter, "a.cityid", jCboCity1);
        JBSQL.ANDFilterCombo(filter, "b.active", jCboAktif1);
        JBSQL.ANDFilterCombo(filter, "i.modelid", jCboModel1);

        if(itemBPC.hasPrivillege()){
            JBSQL.ANDFilter(filter, itemBPC.getFilter("dd.itemid"));
        }

        // WHERE is attached only when some condition exists; the draft condition added above means
        // one always does here.
        if (filter.length() > 0) {
            JBSQL.setWHERE(sql, filter);
        }
        // Rows are ordered by branch name to match the report, even though that column is not in
        // the select list.
        JBSQL.setORDERBY(sql, "br.branchname");
        // The dataset is closed before its query is replaced; open then runs the new SQL against
        // the default database.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
    }

    /**
     * Loads the design, replaces its query with one built from the given filter, compiles it, and
     * fills jasperPrint using the current filter controls as report parameters. Any exception
     * reaches the caller, which shows it.
     */
    public void siapkanReport(StringBuffer filter, boolean isDeO) throws Exception {
        try {
            // Sets the JVM-wide SAX parser factory to the Xerces implementation before the jrxml
            // is parsed, which affects every later XML parse in the process.
            System.setProperty("javax.xml.parsers.SAXParserFactory",
                    "org.apache.xerces.jaxp.SAXParserFactoryImpl");
            // The design file is read again and compiled on every call, so no compiled report is
            // cached between prints or previews.
            jasperDesign = JRXmlLoader.load(
                    FileInfo.getInstance().createReportPath("Penjualan",
                    "OrderPengiriman", "RekapDistribusi.jrxml"));

            JRDesignQuery sqlqueryku = new JRDesignQuery();
            // Jasper binds report fields to result columns by name, so renaming or dropping a
            // column here requires the same change in the jrxml design.
            StringBuffer sql = new StringBuffer("select br.branchname,b.bpname, s.shipname, d.billto, ar.areaname, dd.itemdesc, dd.qty, dd.unit from deod dd "
                    + "left join deo d on d.deono=dd.deono "
                    + "left join bp b on b.bpid=d.custid "
                    + "left join addr a on a.bpid=b.bpid AND a.isbillto=TRUE "
                    + "left join area ar on ar.areaid=a.areaid "
                    + "left join branch br on d.branchid=br.branchid "
                    + "left join ship s on s.shipid=d.shipid "
                    + "join item i on dd.itemid=i.itemid");
            // Callers always include the draft condition, so the WHERE clause is always attached
            // in practice.
            if (filter.length() > 0) {
                JBSQL.setWHERE(sql, filter);
            }
            JBSQL.setORDERBY(sql, "br.branchname");

            sqlqueryku.setText(sql.toString());
            // Replaces the query stored in the design, so whatever SQL the jrxml file holds is not
            // used.
            jasperDesign.setQuery(sqlqueryku);

            // Compiling happens after the query swap, so the compiled report carries the filtered
            // SQL.
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);

            //Prepare the database connection
            java.sql.Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();

            //Fill the report
            HashMap parameterMap = new HashMap();
            // These parameters give the report header its logo path, company name, period bounds
            // and the displayed texts of the active and city combos.
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
            parameterMap.put("KETERANGAN", jCboAktif1.getSelectedItem());
            parameterMap.put("CITYNAME", jCboCity1.getSelectedItem());
            // The branch name is looked up from the combo's key, whereas modelid passes the raw
            // key value and not a name.
            parameterMap.put("BRANCHNAME", Branch.getInstance().getBranchName(jCboBranch1.getKeyValue()));
            // FORMAT hands the report the shared decimal format for its numeric columns.
            parameterMap.put("FORMAT", FormatUtil.getDecimalFormat());
            parameterMap.put("modelid", jCboModel1.getKeyValue());
            // Fills the report over the default database's JDBC connection; the SQL runs at this
            // step, and the result replaces jasperPrint.
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Opens a viewer on whatever jasperPrint already holds, without refilling it, so siapkanReport
     * must have run before.
     */
    public void showReport() {
        jasperViewer = createViewer();
        jasperViewer.toFront();
        jasperViewer.setVisible(true);
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JButton btnSave;
    private JBOSPeriode jBOSPeriode1;
    private JCboAktif jCboAktif1;
    private JCboBranch jCboBranch1;
    private JCboCity jCboCity1;
    private JCboModel jCboModel1;
    private JLabel jLabel1;
    private JLabel jLabel20;
    private JLabel jLabel27;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JdbLabel jdbLabel2;
    private JdbLabel jdbLabel7;
    private JdbLabel jdbLabel8;

    // End of variables declaration//GEN-END:variables
    private void initLang() {
        // frame title
        setTitle(getResourcesUI("title"));

        // labels (main)
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        // Each label's hardcoded text is replaced by its localized message, which relies on
        // initComponents having created the labels.
        jdbLabel8.setText(getResourcesUI("jdbLabel8.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jdbLabel7.setText(getResourcesUI("jdbLabel7.text"));
        jdbLabel2.setText(getResourcesUI("jdbLabel2.text"));

        // panel border (main)
        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));

    }

    /**
     * Messages are resolved by this class and key through the shared LocaleInstance; the UI, BL
     * and Lib variants read separate message groups.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
