/*
 * Lets the user filter down payment balances and export them to Excel or print and preview them as
 * a Jasper report. The date filter, period picker, type combo, business partner picker and active
 * combo supply the same six arguments to the database function fDPBal. Export goes through
 * runQuery, which refills the shared qds dataset and passes it to FrmExportExcel. Print and
 * preview go through the base frame's report methods, and prepareReport, the override here, builds
 * jasperPrint from the same filters. The detail checkbox adds per-use rows to the export and a
 * compiled subreport to the printed report.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboAktif;
import com.galdenix.bee.ui.myswing.JCboDPType;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.bee.ui.myswing.PikBP;
import com.galdenix.bee.ui.myswing.PnlDateFilter;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.Date;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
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

public class FrmRptDP extends BReportFrame implements ResourceGetter {

    /**
     * Supplies localized UI captions through getResourcesUI.
     */
    private final LocaleInstance locale =  LocaleInstance.getInstance();
    /**
     * The dataset handed to the Excel export. runQuery closes it, gives it a new query and reopens
     * it on each export, so between exports it holds the last result.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Read once when the frame is built, so a later change to ROUND_REPORT only takes effect in a
     * new frame. It is spliced unquoted as the scale of every ROUND in runQuery, so a value of 2
     * yields ROUND(f.dpamt,2).
     */
    private final String round = Reg.getInstance().getValueString("ROUND_REPORT");
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JButton btnSave;
    private JCheckBox chkDetail;
    private JBOSPeriode jBOSPeriode1;
    private JCboAktif jCboAktif1;
    private JCboDPType jCboDPType1;
    private JFormBackgroundPanel jFormBackgroundPanel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JLabel lblAktif;
    private JLabel lblBP;
    private JLabel lblPeriode;
    private JLabel lblPeriode1;
    private JLabel lblTipe;
    private JFormLabel lblTitle;
    private PikBP pikBP1;
    private PnlDateFilter pnlDateFilter1;
    /**
     * The period and date filter defaults are set after initLang so the translated labels are
     * already in place.
     */
    public FrmRptDP() {
        initComponents();
        initLang();
        // Sets the period picker's initial value.
        UIMgr.setPeriode(jBOSPeriode1, 1);
        // Makes the date filter work with single dates, matching the one date argument fDPBal
        // takes first.
        pnlDateFilter1.setMode(PnlDateFilter.FILTER_MODE.MODE_DATE);

    }
    
    /**
     * Replaces the hard-coded Indonesian captions from initComponents with the localized ones; it
     * must run after initComponents, when the labels exist.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        lblTitle.setText(getResourcesUI("lblTitle.text"));
        lblPeriode.setText(getResourcesUI("lblPeriode.text"));
        lblTipe.setText(getResourcesUI("lblTipe.text"));
        lblBP.setText(getResourcesUI("lblBP.text"));
        lblAktif.setText(getResourcesUI("lblAktif.text"));
        chkDetail.setText(getResourcesUI("chkDetail.text"));
    }

    /**
     * Builds the filter panel inside the background panel and a right-aligned button row, then
     * stacks the title, filter area and buttons; pack at the end sizes the frame to the
     * components' preferred sizes.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        lblTitle = new JFormLabel();
        jFormBackgroundPanel1 = new JFormBackgroundPanel();
        jPanel2 = new JPanel();
        lblPeriode = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        lblTipe = new JLabel();
        lblBP = new JLabel();
        lblAktif = new JLabel();
        jCboDPType1 = new JCboDPType();
        jCboAktif1 = new JCboAktif();
        chkDetail = new JCheckBox();
        pikBP1 = new PikBP();
        lblPeriode1 = new JLabel();
        pnlDateFilter1 = new PnlDateFilter();
        jPanel1 = new JPanel();
        btnSave = new JButton();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Daftar Uang Muka | Kas");

        lblTitle.setText("UANG MUKA");

        jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        jPanel2.setOpaque(false);

        lblPeriode.setFont(new Font("Bitstream Vera Sans", 0, 11));
        lblPeriode.setText("Periode:");

        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        // Starts with the period check off; setVisible sets this again each time the frame is
        // shown.
        jBOSPeriode1.setPeriodCheck(false);

        lblTipe.setFont(new Font("Bitstream Vera Sans", 0, 11));
        lblTipe.setText("Tipe:");

        lblBP.setFont(new Font("Bitstream Vera Sans", 0, 11));
        lblBP.setText("Mitra Bisnis:");

        lblAktif.setFont(new Font("Bitstream Vera Sans", 0, 11));
        lblAktif.setText("Aktif:");

        chkDetail.setFont(new Font("Bitstream Vera Sans", 0, 11));
        chkDetail.setText("Tampilkan rincian penggunaan Uang Muka");
        chkDetail.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkDetail.setMargin(new Insets(0, 0, 0, 0));
        chkDetail.setOpaque(false);

        pikBP1.setOpaque(false);

        lblPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        lblPeriode1.setText("Tanggal:");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // Lays out two columns. Labels are right-aligned so their colons line up, and controls are
        // left-aligned, with the partner picker and date filter fixed at 257 and 254 pixels wide.
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(lblPeriode)
                .addComponent(lblPeriode1)
                .addComponent(lblTipe)
                .addComponent(lblBP)
                .addComponent(lblAktif))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(chkDetail)
                .addComponent(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(pikBP1, GroupLayout.PREFERRED_SIZE, 257, GroupLayout.PREFERRED_SIZE)
                .addComponent(jCboDPType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(pnlDateFilter1, GroupLayout.PREFERRED_SIZE, 254, GroupLayout.PREFERRED_SIZE)
                .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(29, Short.MAX_VALUE))
               );
        // Each row pairs a label with its control, top to bottom: date, period, type, partner,
        // active, then the detail checkbox. The trailing gap lets the panel take any extra height.
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(lblPeriode1)
                .addComponent(pnlDateFilter1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(lblPeriode)
                .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(lblTipe)
                .addComponent(jCboDPType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(lblBP)
                .addComponent(pikBP1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(lblAktif)
                .addComponent(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkDetail)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
               );

        GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
        jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
        jFormBackgroundPanel1Layout.setHorizontalGroup(
                jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
               );
        jFormBackgroundPanel1Layout.setVerticalGroup(
                jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
               );

        // The buttons sit at the right edge with a 5 pixel gap between them, in the order they are
        // added: export, preview, print.
        jPanel1.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnSave.setFont(new Font("Dialog", 1, 11));
        // The icon must be on the classpath at this path. If it is missing, getResource returns
        // null and the ImageIcon constructor throws, so the frame cannot be built.
        btnSave.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png")));
        btnSave.setMnemonic('t');
        btnSave.setText("Export Excel");
        btnSave.setToolTipText("Save your query data to xls format");
        btnSave.setMargin(new Insets(2, 5, 2, 5));
        btnSave.setPreferredSize(new Dimension(115, 24));
        // Each anonymous listener only forwards to a private handler below, so behaviour changes
        // belong in the handlers.
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        jPanel1.add(btnSave);

        btnPreview1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });
        jPanel1.add(btnPreview1);

        btnPrint1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });
        jPanel1.add(btnPrint1);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Title, filter area and button row all stretch to the full width between the container
        // gaps.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(jFormBackgroundPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lblTitle, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
               );
        // Only the filter area grows vertically; the title and button row keep their preferred
        // heights.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblTitle, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
               );

        pack();

    }

    /**
     * printReport comes from BReportFrame and reads the filters at click time through
     * prepareReport's override.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {
        printReport();
    }

    /**
     * Like print, but shows the report on screen through the inherited viewReport.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {
        viewReport();
    }

    /**
     * Runs the query before exporting so the file always reflects the current filters rather than
     * a stale result.
     */
    private void btnSaveActionPerformed(ActionEvent evt) {
        runQuery();
        // When no filter date is set, the file name falls back to today's date, so the title
        // suffix is never the string "null".
        if (pnlDateFilter1.getFilterDate() == null) {
            FrmExportExcel.getInstance().doExport(getResourcesUI("xlstitle") + "-" + BHelp.getCurrentDate_SQL(), qds);
        } else {
            // The filter date is wrapped in java.sql.Date so toString gives a yyyy-mm-dd suffix,
            // for example "-2024-03-31", without a time part.
            FrmExportExcel.getInstance().doExport(getResourcesUI("xlstitle") + "-" + new Date(pnlDateFilter1.getFilterDate().getTime()).toString(), qds);
        }
    }

    /**
     * Rebuilds and reopens qds from the current filter values on every call, closing any earlier
     * result first because the query cannot be replaced while the dataset is open.
     */
    private void runQuery(){
        StringBuffer sql = new StringBuffer();
        // The detail query LEFT JOINs each down payment to every payment or receipt line that
        // consumed it, so one down payment yields one row per use, or a single row with empty
        // usage columns when it was never used.
        if (chkDetail.isSelected()) {
            // The first ten columns match the summary branch. The CASE labels paidtype 'RCV' as
            // customer and any other value, null included, as supplier.
            sql.append("SELECT (CASE WHEN f.paidtype = 'RCV' THEN 'Uang Muka Customer' ELSE 'Uang Muka Supplier' END) AS tipe_UangMuka, f.crcname AS mata_uang, f.dpdate AS tglbayar, f.paidno AS no_bayar,  ")
                      .append("f.reftype AS Tipe, f.bpname AS Mitra_Bisnis, CAST(ROUND(f.dpamt,").append(round).append(") AS NUMERIC(19,4)) AS Total, ")
                      .append("CAST(ROUND(f.usedamt,").append(round).append(") AS NUMERIC(19,4)) AS dipakai, ")
                      .append("CAST(ROUND(f.dpbal,").append(round).append(") AS NUMERIC(19,4)) AS saldo_valas, ")
                      .append("CAST(ROUND(f.basedpbal,").append(round).append(") AS NUMERIC(19,4)) AS saldo, row_number() OVER (PARTITION BY f.paidno ORDER BY tt.tgl_pakai, tt.referensi) AS no_detail, ")
                      .append("tt.tgl_pakai, tt.referensi, tt.jml_pakai, tt.keterangan ")
                      .append("FROM fDPBal(").append(BHelp.QuoteDate(pnlDateFilter1.getFilterDate())).append(",")
                      .append(BHelp.QuoteDate(jBOSPeriode1.getStartDate())).append(",")
                      .append(BHelp.QuoteDate(jBOSPeriode1.getEndDate())).append(",")
                      .append(BHelp.QuoteSingle(jCboDPType1.getKeyValue())).append(",")
                      .append(BHelp.QuoteSingle(pikBP1.getKeyValue())).append(",")
                      .append(jCboAktif1.getSelectedIndex())
                      .append(") f LEFT JOIN (SELECT CAST(t.refno AS BIGINT) AS dpid, t.tgl_pakai, t.referensi, t.jml_pakai, t.keterangan ")
                      .append("FROM (SELECT d.refno, m.paydate AS Tgl_Pakai, 'PAY:'||m.payno AS referensi, CAST(ROUND(d.ppaidamt*-1,").append(round).append(") AS NUMERIC(19,4)) AS Jml_Pakai, ")
                      .append("m.paynote AS keterangan ")
                      .append("FROM ppaid d JOIN pay m ON d.payno=m.payno ")
                      .append("WHERE d.reftype='DP' AND m.paytype!='DP' ")
                      .append("UNION ALL ")
                      .append("(SELECT d.refno,m.rcvdate AS Tgl_Pakai, 'RCV:'||m.rcvno AS refernsi, ")
                      .append("CAST(ROUND(d.spaidamt*-1,").append(round).append(") AS NUMERIC(19,4)) AS jml_pakai, ")
                      .append("m.rcvnote AS keterangan ")
                      .append("FROM spaid d JOIN rcv m ON d.rcvno=m.rcvno ")
                      .append("WHERE d.reftype='DP' AND m.rcvtype!='DP')) t) tt ON tt.dpid=f.dpid");
            
            // The detail ordering extends the summary ordering with paidno and no_detail so the
            // usage rows of one down payment stay together and in sequence.
            JBSQL.setORDERBY(sql, "f.paidtype, f.crcid, f.dpdate, f.dpid, f.paidno, no_detail");
        } else {
            // Summary rows: one per down payment that fDPBal returns, with amounts rounded to the
            // ROUND_REPORT scale and cast to NUMERIC(19,4).
            sql.append("SELECT (CASE WHEN f.paidtype = 'RCV' THEN 'Uang Muka Customer' ELSE 'Uang Muka Supplier' END) AS tipe_UangMuka, f.crcname AS mata_uang, f.dpdate AS tglbayar, f.paidno AS no_bayar, ")
                      .append("f.reftype AS Tipe, f.bpname AS Mitra_Bisnis, CAST(ROUND(f.dpamt,").append(round).append(") AS NUMERIC(19,4)) AS Total, ")
                      .append("CAST(ROUND(f.usedamt,").append(round).append(") AS NUMERIC(19,4)) AS dipakai, ")
                      .append("CAST(ROUND(f.dpbal,").append(round).append(") AS NUMERIC(19,4)) AS saldo_valas, ")
                      .append("CAST(ROUND(f.basedpbal,").append(round).append(") AS NUMERIC(19,4)) AS saldo ")
                      .append("FROM fDPBal(").append(BHelp.QuoteDate(pnlDateFilter1.getFilterDate())).append(",")
                      .append(BHelp.QuoteDate(jBOSPeriode1.getStartDate())).append(",")
                      .append(BHelp.QuoteDate(jBOSPeriode1.getEndDate())).append(",")
                      .append(BHelp.QuoteSingle(jCboDPType1.getKeyValue())).append(",")
                      .append(BHelp.QuoteSingle(pikBP1.getKeyValue())).append(",")
                      .append(jCboAktif1.getSelectedIndex())
                      .append(") f");
            
            // Groups rows by type and currency, then orders them by date and id, so output is
            // stable when dates tie.
            JBSQL.setORDERBY(sql, "f.paidtype, f.crcid, f.dpdate, f.dpid");
        }
        if (qds.isOpen()) {
            qds.close();
        }
        // A fresh descriptor is built against the default database on each call. If open fails,
        // qds stays closed, so no earlier result remains open.
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
    }

    @Override
    protected void prepareReport() throws Exception {
        StringBuffer sql = new StringBuffer();
        // The jrxml query is replaced at runtime, so the query stored in the file is never used;
        // the design is loaded and compiled again on every print or preview.
        jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Kas", "UangMuka", "SaldoUangMuka.jrxml"));
        JRDesignQuery sqlqueryku = new JRDesignQuery();
        // The report query takes every column of fDPBal with the same six arguments as runQuery,
        // but without rounding or the usage join. Usage detail in print comes only from the
        // subreport.
        sql.append("SELECT f.* FROM fDPBal(").append(BHelp.QuoteDate(pnlDateFilter1.getFilterDate())).append(",")
                  .append(BHelp.QuoteDate(jBOSPeriode1.getStartDate())).append(",")
                  .append(BHelp.QuoteDate(jBOSPeriode1.getEndDate())).append(",")
                  .append(BHelp.QuoteSingle(jCboDPType1.getKeyValue())).append(",")
                  .append(BHelp.QuoteSingle(pikBP1.getKeyValue())).append(",")
                  .append(jCboAktif1.getSelectedIndex())
                  .append(") f");
        
        JBSQL.setORDERBY(sql, "f.paidtype, f.crcid, f.dpdate, f.dpid");
        // Writes the full report SQL to standard output on every print or preview.
        System.out.println(sql.toString());
        sqlqueryku.setText(sql.toString());
        jasperDesign.setQuery(sqlqueryku);
        // Compiles the in-memory design that now carries the runtime query, not the query stored
        // in the jrxml.
        JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
        // The connection comes from the application's default database, the same source runQuery
        // uses.
        Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();

        HashMap parameterMap = new HashMap();

        // These parameter names must match those declared in SaldoUangMuka.jrxml; any name the
        // report does not declare is ignored when filling.
        parameterMap.put("image", imageMgr.getInstance().getFile().toString());
        // PERDATE is null when no filter date is set, the same case the export handles by falling
        // back to today.
        parameterMap.put("PERDATE", pnlDateFilter1.getFilterDate());
        parameterMap.put("STARTDATE",jBOSPeriode1.getStartDate());
        parameterMap.put("ENDDATE",jBOSPeriode1.getEndDate());
        parameterMap.put("CMPNAME", Cmp.getInstance().getCmpName());
        // DPTYPEDESC and KETERANGAN receive the selected combo items themselves, not their keys,
        // so the report shows whatever those items render as.
        parameterMap.put("DPTYPEDESC", jCboDPType1.getSelectedItem());
        // The report header shows the partner name looked up from the picked key, not the raw key.
        parameterMap.put("BPNAME", BPList.getInstance().getBPName(pikBP1.getKeyValue()));
        parameterMap.put("KETERANGAN", jCboAktif1.getSelectedItem());
        
        // SUBREPORT is put in the map only when detail is checked, so the report must treat a
        // missing SUBREPORT parameter as no detail.
        if (chkDetail.isSelected()) {
            // The subreport design is loaded and compiled again on every detailed print or
            // preview, like the main report.
            JasperDesign pathSubreport = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Kas", "UangMuka", "SaldoUangMukaSub.jrxml"));
            
            JasperReport subreport = JasperCompileManager.compileReport(pathSubreport);
            parameterMap.put("SUBREPORT", subreport);
        }
        // Lets the base report frame adjust the parameters after all the local ones are set and
        // just before filling.
        modifiedParameterMap(parameterMap);
        // Filling runs the query on the shared application connection, which is not closed here.
        jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
     
    }

    @Override
    public String getResourcesUI(String key) {
        // Keys are looked up under the runtime class, so a subclass of this frame would need its
        // own UI messages.
        return locale.getMessageUI(this.getClass(), key);
    }

    /**
     * This form looks up only UI messages; business-layer and library lookups always return null.
     */
    @Override
    public String getResourcesBL(String key) {
        return null;
    }

    @Override
    public String getResourcesLib(String key) {
        return null;
    }
    /**
     * The period check option is set again each time the frame is shown, after the superclass has
     * run.
     */
    @Override
    public void setVisible(boolean visible) {
        // The superclass runs first, so the picker settings below are applied after the frame's
        // own show or hide handling.
        super.setVisible(visible);
        // setVisible can be called from the superclass constructor before initComponents has
        // created the picker, so a null picker is skipped.
        if(null != jBOSPeriode1){
            // Runs on hide as well as show, since visible is not checked. Each time, the period
            // check option is shown but cleared, so the user's earlier tick does not carry over.
            jBOSPeriode1.setShowUsePeriodCheck(true);
            jBOSPeriode1.setPeriodCheck(false);
        } 
      }
}
