/*
 * Builds a Swing internal frame where the user picks a date filter, a currency and whether to show
 * only open balances. Those choices become a SQL call to fHutangDate, which a JasperReports
 * template then renders. The constructor lays out the widgets, then initLang replaces their
 * hard-coded captions with localized strings fetched through the ResourceGetter methods. The
 * preview and print buttons hand off to the inherited viewReport and printReport. prepareReport is
 * the override that loads RekapSaldoHutang.jrxml, swaps in the generated query, compiles it and
 * fills it, leaving the results in the inherited jasperDesign and jasperPrint fields.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.PnlDateFilter;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dbswing.JdbCheckBox;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class FrmRptRekapSaldoHutang extends BReportFrame implements ResourceGetter {

    /**
     * Locale lookup singleton shared by the three getResources methods; every lookup is keyed by
     * this frame's runtime class.
     */
    LocaleInstance l = LocaleInstance.getInstance();
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JCboCrc jCboCrc1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JdbCheckBox jdbCheckBox1;
    private PnlDateFilter pnlDateFilter1;

    /**
     * initComponents must run before initLang, because initLang writes into the labels and casts
     * the panel border that initComponents creates; in the other order those fields are still null
     * and initLang would throw a NullPointerException.
     */
    public FrmRptRekapSaldoHutang() {
        initComponents();
        initLang();
        btnPrint1.setVisible(true);
    }

    /**
     * Creates every widget, wires both buttons and nests three GroupLayouts: the filter controls
     * inside jPanel1, jPanel1 inside the bordered jPanel3, and the heading, jPanel3 and the button
     * bar stacked in the content pane; pack() then sizes the frame to their preferred sizes.
     */
    private void initComponents() {

        jPanel2 = new JPanel();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jLabel20 = new JLabel();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jdbCheckBox1 = new JdbCheckBox();
        jCboCrc1 = new JCboCrc();
        pnlDateFilter1 = new PnlDateFilter();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();

        setClosable(true);
        setIconifiable(true);
        // This title and the label texts below are overwritten by initLang right after
        // construction, so visible captions come from the UI resources, not from these literals.
        setTitle("Rekap Saldo Hutang | Pembelian");

        // Alignment 2 is FlowLayout.RIGHT, so the preview and print buttons sit at the right edge
        // with 2-pixel horizontal and vertical gaps.
        jPanel2.setLayout(new FlowLayout(2, 2, 2));

        // Style 1 is Font.BOLD; the filter controls below use style 0, Font.PLAIN.
        btnPreview1.setFont(new Font("Dialog", 1, 11));
        btnPreview1.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                // Preview goes through btnPreview1ActionPerformed to the inherited viewReport.
                FrmRptRekapSaldoHutang.this.btnPreview1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPreview1);

        btnPrint1.setFont(new Font("Dialog", 1, 11));
        btnPrint1.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                // Print goes through btnPrint1ActionPerformed to the inherited printReport.
                FrmRptRekapSaldoHutang.this.btnPrint1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPrint1);

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setText("REKAP SALDO HUTANG");

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBackground(new Color(204, 204, 204));
        // createTitledBorder returns a TitledBorder, which initLang casts to replace the "Filter"
        // title; giving jPanel1 another border type would make that cast throw ClassCastException.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", 0, 0, new Font("Dialog", 1, 11)));

        jdbCheckBox1.setBackground(new Color(204, 204, 204));
        jdbCheckBox1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // Whether this box is ticked is passed as the last argument of fHutangDate, as the literal
        // true or false.
        jdbCheckBox1.setText("Hanya yang masih ada Hutang");
        jdbCheckBox1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jdbCheckBox1.setMargin(new Insets(0, 0, 0, 0));

        jCboCrc1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        pnlDateFilter1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Mata Uang:");

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Tanggal:");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Labels form a right-aligned first column and the controls a second; the false flag keeps
        // that column at its preferred width, the checkbox stretches to match it, and the 81-pixel
        // trailing gap absorbs any extra width.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel1)
                    .add(jLabel2))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(jdbCheckBox1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(pnlDateFilter1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(81, Short.MAX_VALUE))
        );
        // Rows run date, currency, then checkbox, with no gap above the date row and any spare
        // height pushed below the checkbox.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel2)
                    .add(pnlDateFilter1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jdbCheckBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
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

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The button bar prefers 396 pixels of width, which sets the frame's starting width;
        // jPanel3 stretches to the same width while the heading stays right-aligned.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, jPanel2, GroupLayout.DEFAULT_SIZE, 396, Short.MAX_VALUE)
                    .add(jLabel20)
                    .add(GroupLayout.LEADING, jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel20)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    private void btnPrint1ActionPerformed(ActionEvent evt) {
        printReport();
    }

    private void btnPreview1ActionPerformed(ActionEvent evt) {
        viewReport();
    }

    @Override
    protected void prepareReport() throws Exception {
        try {
            StringBuilder SBSQL = new StringBuilder();
            StringBuffer sql = new StringBuffer();

            // The template path is resolved by FileInfo from the Pembelian and Hutang folder
            // names; a failed load throws out of prepareReport.
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Pembelian", "Hutang", "RekapSaldoHutang.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            // The template's fields must match these column names, including balance renamed to
            // apbalance.
            sql.append("SELECT f.bpid, f.bpname, f.balance AS apbalance, f.crcname, f.crcsymbol FROM fHutangDate(");

            // Arguments are spliced in by position: filter type, date string, quoted currency key,
            // checkbox flag. The date string goes in unquoted, so it must already be valid SQL.
            // For key IDR with the box clear, the tail reads 'IDR', false) f.
            sql.append(pnlDateFilter1.getType()).append(", ");
            sql.append(pnlDateFilter1.getStringDate()).append(", ");
            sql.append(BHelp.QuoteSingle(jCboCrc1.getKeyValue())).append(", ");
            sql.append(jdbCheckBox1.isSelected()).append(") f ");

            // Orders by crcname, then balance descending, so each currency's rows are grouped with
            // the largest balance first; the sort names the function's balance column, not the
            // apbalance alias.
            JBSQL.setORDERBY(sql, "crcname,balance desc");

            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);

            // The design is recompiled on every call because its query text changes with each set
            // of filter values.
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            // The fill borrows the application's database connection from BDM, and this method
            // does not close it.
            Connection conn = BDM.getDefault().getDatabase().
                    getJdbcConnection();
            HashMap parameterMap = new HashMap();

            // Parameters the template reads: the chosen filter date, the file from imageMgr as a
            // path string, and the company name from Cmp.
            parameterMap.put("DATE", pnlDateFilter1.getFilterDate());
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("cmpname", Cmp.getInstance().getCmpName());

            jasperPrint = JasperFillManager.fillReport(jasperReport,
                    parameterMap, conn);

        } catch (Exception ex) {
            // Any failure while loading, compiling or filling propagates unchanged to the caller.
            throw ex;
        }
    }

    /**
     * Replaces the title, heading, labels, checkbox text and the filter border title with UI
     * entries keyed by the component names used here.
     */
    private void initLang() {
        this.setTitle(this.getResourcesUI("title"));
        jLabel20.setText(this.getResourcesUI("jLabel20.text"));
        jLabel2.setText(this.getResourcesUI("jLabel2.text"));
        jLabel1.setText(this.getResourcesUI("jLabel1.text"));
        jdbCheckBox1.setText(this.getResourcesUI("jdbCheckBox1.text"));
        ((TitledBorder) jPanel1.getBorder()).setTitle(this.getResourcesUI("jPanel1.border.Title"));
    }

    @Override
    public String getResourcesUI(String key) {
        // Passing this.getClass() ties each lookup to the runtime class, so a subclass would
        // resolve keys under its own name.
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        // Same lookup pattern as getResourcesUI, but against the BL message group.
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        // Same lookup pattern again, against the Lib message group.
        return l.getMessageLib(this.getClass(), key);
    }

}
