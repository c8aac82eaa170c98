/*
 * Builds the receivables counterpart of the payables summary frame: the user sets a date filter, a
 * currency and an open-balances-only flag. prepareReport turns these into a query on fPiutangDate
 * and fills RekapSaldoPiutang.jrxml with it. The constructor builds the widgets and then localizes
 * their captions through initLang and the ResourceGetter methods. The preview and print buttons
 * hand off to the inherited viewReport and printReport. The compiled design and filled result are
 * stored in the inherited jasperDesign and jasperPrint fields.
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

public class FrmRptRekapSaldoPiutang extends BReportFrame implements ResourceGetter {

    /**
     * Locale lookup singleton used by the three getResources methods; every lookup is keyed by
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
     * Order matters: initLang reads the labels and the TitledBorder that initComponents creates,
     * so calling it first would hit null fields.
     */
    public FrmRptRekapSaldoPiutang() {
        initComponents();
        initLang();
        btnPrint1.setVisible(true);
    }

    /**
     * Creates the widgets, wires both buttons and nests the filter panel jPanel1 inside jPanel3,
     * then stacks the heading, jPanel3 and the button bar in the content pane before pack() sizes
     * the frame.
     */
    private void initComponents() {

        jPanel2 = new JPanel();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jLabel20 = new JLabel();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jdbCheckBox1 = new JdbCheckBox();
        jLabel1 = new JLabel();
        jCboCrc1 = new JCboCrc();
        jLabel2 = new JLabel();
        pnlDateFilter1 = new PnlDateFilter();

        setClosable(true);
        setIconifiable(true);
        // The title and caption literals set here are replaced by initLang immediately after
        // construction.
        setTitle("Rekap Saldo Piutang | Penjualan");

        // Alignment 2 is FlowLayout.RIGHT: the buttons are right-aligned with 2-pixel gaps.
        jPanel2.setLayout(new FlowLayout(2, 2, 2));

        // Style 1 is Font.BOLD, while the filter widgets use style 0, Font.PLAIN.
        btnPreview1.setFont(new Font("Dialog", 1, 11));
        btnPreview1.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                // Preview reaches the inherited viewReport through btnPreview1ActionPerformed.
                FrmRptRekapSaldoPiutang.this.btnPreview1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPreview1);

        btnPrint1.setFont(new Font("Dialog", 1, 11));
        btnPrint1.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                // Print reaches the inherited printReport through btnPrint1ActionPerformed.
                FrmRptRekapSaldoPiutang.this.btnPrint1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPrint1);

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setText("REKAP SALDO PIUTANG");

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBackground(new Color(204, 204, 204));
        // The TitledBorder made here is the object initLang casts and retitles, so jPanel1's
        // border must stay a TitledBorder.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", 0, 0, new Font("Dialog", 1, 11)));

        jdbCheckBox1.setBackground(new Color(204, 204, 204));
        jdbCheckBox1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // The ticked state ends up as the fourth fPiutangDate argument, written as true or false.
        jdbCheckBox1.setText("Hanya yang masih ada Piutang");
        jdbCheckBox1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jdbCheckBox1.setMargin(new Insets(0, 0, 0, 0));

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Mata Uang:");

        jCboCrc1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Tanggal:");

        // Unlike the other filter widgets, the date filter panel gets a white background rather
        // than the panel grey.
        pnlDateFilter1.setBackground(new Color(255, 255, 255));
        pnlDateFilter1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Both labels sit right-aligned in the first column, and every control keeps its preferred
        // width; the 63-pixel trailing gap grows to take extra width.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel2)
                    .add(GroupLayout.TRAILING, jLabel1))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlDateFilter1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jdbCheckBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(63, Short.MAX_VALUE))
        );
        // Rows run date, currency, then checkbox from the top edge, with spare height pushed below
        // the checkbox.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel2)
                    .add(pnlDateFilter1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel1))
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
        // The button bar prefers 380 pixels of width, which sets the starting frame width, and the
        // heading is right-aligned above it.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel2, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, jLabel20))
                .addContainerGap())
        );
        // jPanel3 takes any extra height, the button bar is fixed at 36 pixels, and no gap is left
        // below it.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel20)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE))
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

            // FileInfo resolves the template from the Penjualan and Piutang folder names; if
            // loading fails, the exception leaves this method.
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Penjualan", "Piutang", "RekapSaldoPiutang.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            // balance is exposed as arbalance, which is the field name the template has to
            // declare.
            sql.append("SELECT f.bpid, f.bpname, f.balance AS arbalance, f.crcname, f.crcsymbol FROM fPiutangDate(");

            // Values are concatenated by position: filter type, date string, quoted currency key,
            // flag. The date string is not quoted here, so it must already be valid SQL. With key
            // USD and the box ticked, the call ends 'USD', true) f.
            sql.append(pnlDateFilter1.getType()).append(", ");
            sql.append(pnlDateFilter1.getStringDate()).append(", ");
            sql.append(BHelp.QuoteSingle(jCboCrc1.getKeyValue())).append(", ");
            sql.append(jdbCheckBox1.isSelected()).append(") f ");

            // Sorting is by crcname, then balance descending, grouping rows per currency with the
            // largest receivable first; it uses the function's balance column, not the alias.
            JBSQL.setORDERBY(sql, "crcname,balance desc");

            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);

            // Recompiled every time, since the query text depends on the current filter values.
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            // The application's shared connection from BDM is used for the fill and is left open.
            Connection conn = BDM.getDefault().getDatabase().
                    getJdbcConnection();
            HashMap parameterMap = new HashMap();

            // DATE gets the chosen filter date, image the imageMgr file as a path string, and
            // cmpname the company name from Cmp.
            parameterMap.put("DATE", pnlDateFilter1.getFilterDate());
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("cmpname", Cmp.getInstance().getCmpName());

            jasperPrint = JasperFillManager.fillReport(jasperReport,
                    parameterMap, conn);

        } catch (Exception ex) {
            // Errors from loading, compiling or filling propagate unchanged to the caller.
            throw ex;
        }
    }

    /**
     * Retitles the frame and sets the heading, labels, checkbox and filter border text from UI
     * entries keyed by component name; it requires initComponents to have run.
     */
    private void initLang() {
        this.setTitle(this.getResourcesUI("title"));
        jLabel20.setText(this.getResourcesUI("jLabel20.text"));
        jLabel1.setText(this.getResourcesUI("jLabel1.text"));
        jLabel2.setText(this.getResourcesUI("jLabel2.text"));
        jdbCheckBox1.setText(this.getResourcesUI("jdbCheckBox1.text"));
        ((TitledBorder) jPanel1.getBorder()).setTitle(this.getResourcesUI("jPanel1.border.Title"));
    }

    @Override
    public String getResourcesUI(String key) {
        // this.getClass() scopes the key to the runtime class, so a subclass would look up its own
        // entries.
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        // Same pattern as getResourcesUI, but against the BL message group.
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        // Same pattern again, against the Lib message group.
        return l.getMessageLib(this.getClass(), key);
    }

}
