/*
 * Builds a detail report of received payments (receivables), which can be shown as a Jasper report
 * or exported as two Excel sheets. The filter widgets are period, customer, department, project,
 * branch, two mutually exclusive scope radios and an overpayment checkbox. filterSql appends
 * WHERE, GROUP BY and ORDER BY clauses to the shared base query held in sql. prepareReport then
 * hands that query to the main report, while runQuery wraps it as a derived table in two per-sheet
 * queries. Both paths rebuild sql from its SELECT before calling filterSql, because filterSql only
 * extends whatever sql currently holds.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Dept;
import com.galdenix.bee.bl.Prj;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikDept;
import com.galdenix.bee.ui.myswing.PikPrj;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dbswing.JdbLabel;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmKasLapPenerimaanPiutang extends BReportFrame implements ResourceGetter {

    private static final Logger classLogger = LoggerFactory.
            getLogger(FrmKasLapPenerimaanPiutang.class);
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Decimal places for the ROUND calls in the export queries. Being a final field initializer,
     * it is read once when the frame is constructed, so an open frame keeps the value it started
     * with.
     */
    private final String round = Reg.getInstance().getValueString("ROUND_REPORT");
    /**
     * Base receipt query, one row per receipt. It is rebuilt from scratch by runQuery and
     * prepareReport and then extended in place by filterSql, so it must be reset before each
     * filterSql call or clauses would repeat.
     */
    private StringBuffer sql;
    /**
     * Query text for one export sheet; runQuery replaces it with a fresh buffer on every loop pass
     * before SetSqlmain appends to it.
     */
    private StringBuffer sqlmain;
    /**
     * Conditions collected by filterSql for the base query; recreated on each call so old
     * selections never carry over.
     */
    private StringBuffer filter;
    /**
     * Opened export datasets, where index 0 is the paid-transactions sheet and index 1 is the
     * payment-methods sheet; replaced with a new list on every export.
     */
    private List<QueryDataSet> qdss;
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JButton btnSave;
    private ButtonGroup buttonGroup1;
    private JCheckBox chkOverRcv;
    private JBOSPeriode jBOSPeriode1;
    private JCboBranch jCboBranch1;
    private JLabel jLabel1;
    private JLabel jLabel20;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JdbLabel lblDept;
    private JdbLabel lblPrj;
    private JdbLabel lblPrj1;
    private PikCust pikCust1;
    private PikDept pikDept1;
    private PikPrj pikPrj1;
    private JRadioButton rdRcv;
    private JRadioButton rdRcvCredit;

    /**
     * The radios are grouped only after initComponents has created them, which makes them mutually
     * exclusive. initLang also needs the components to exist. Selecting rdRcvCredit last makes
     * credit-only receipts the default scope.
     */
    public FrmKasLapPenerimaanPiutang() {
        pack();
        initComponents();
        buttonGroup1.add(rdRcv);
        buttonGroup1.add(rdRcvCredit);
        initLang();
        UIMgr.setPeriode(jBOSPeriode1, 1);
        rdRcvCredit.setSelected(true);
    }

    /**
     * Creates every widget, sets its hard-coded text and fonts, wires the three buttons to their
     * handlers and lays the panels out with GroupLayout; initLang later replaces part of this
     * text.
     */
    private void initComponents() {
        buttonGroup1 = new ButtonGroup();
        jPanel2 = new JPanel();
        btnSave = new JButton();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jLabel20 = new JLabel();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        pikPrj1 = new PikPrj();
        lblPrj = new JdbLabel();
        pikDept1 = new PikDept();
        lblDept = new JdbLabel();
        pikCust1 = new PikCust();
        jLabel7 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel1 = new JLabel();
        rdRcv = new JRadioButton();
        rdRcvCredit = new JRadioButton();
        chkOverRcv = new JCheckBox();
        lblPrj1 = new JdbLabel();
        jCboBranch1 = new JCboBranch();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Laporan Detail Penerimaan Pembayaran | Kas Bank");

        // Right-aligned flow with a 5 px horizontal gap keeps the export, preview and print
        // buttons packed at the bottom-right edge.
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnSave.setFont(new Font("Dialog", 1, 11)); // NOI18N
        btnSave.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png"))); // NOI18N
        btnSave.setMnemonic('t');
        btnSave.setText("Export Excel");
        btnSave.setToolTipText("Save your query data to xls format");
        btnSave.setMargin(new Insets(2, 5, 2, 5));
        btnSave.setPreferredSize(new Dimension(115, 24));
        // Export does not check the period first, unlike preview; it runs both queries with
        // whatever dates the period widget holds.
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        jPanel2.add(btnSave);

        btnPreview1.setFont(new Font("Dialog", 1, 11)); // NOI18N
        btnPreview1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPreview1);

        btnPrint1.setFont(new Font("Dialog", 1, 11)); // NOI18N
        btnPrint1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPrint1);

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("LAPORAN DETAIL PENERIMAAN PEMBAYARAN");

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11))); // NOI18N

        pikPrj1.setOpaque(false);

        lblPrj.setText("Project:");
        lblPrj.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        pikDept1.setOpaque(false);

        lblDept.setText("Dept:");
        lblDept.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        pikCust1.setBackground(new Color(204, 204, 204));
        pikCust1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel7.setText("Customer:");

        jBOSPeriode1.setBackground(new Color(204, 204, 204));
        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel1.setText("Periode:");

        rdRcv.setBackground(new Color(204, 204, 204));
        rdRcv.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        rdRcv.setText("Semua Penerimaan Pembayaran");
        rdRcv.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rdRcv.setMargin(new Insets(0, 0, 0, 0));
        rdRcv.setOpaque(false);

        rdRcvCredit.setBackground(new Color(204, 204, 204));
        rdRcvCredit.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        rdRcvCredit.setText("Hanya Penerimaan Pembayaran Piutang");
        rdRcvCredit.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rdRcvCredit.setMargin(new Insets(0, 0, 0, 0));
        rdRcvCredit.setOpaque(false);

        chkOverRcv.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        chkOverRcv.setText("Hanya tampilkan yang lebih bayar");
        chkOverRcv.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkOverRcv.setMargin(new Insets(0, 0, 0, 0));
        chkOverRcv.setOpaque(false);

        lblPrj1.setText("Cabang:");
        lblPrj1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        // Two columns: labels are right-aligned in a trailing group, inputs are left-aligned next
        // to them. The three pickers stretch from 255 up to Short.MAX_VALUE, while the period,
        // branch, radio and checkbox widgets sit in a nested group at preferred size, with a
        // 0-to-max gap absorbing the extra width.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel1Layout.createSequentialGroup()
                .add(12, 12, 12)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                .add(lblPrj1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(lblPrj, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(lblDept, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jLabel7)
                .add(jLabel1))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(pikPrj1, GroupLayout.DEFAULT_SIZE, 255, Short.MAX_VALUE)
                .add(pikDept1, GroupLayout.DEFAULT_SIZE, 255, Short.MAX_VALUE)
                .add(pikCust1, GroupLayout.DEFAULT_SIZE, 255, Short.MAX_VALUE)
                .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(chkOverRcv)
                .add(rdRcvCredit)
                .add(rdRcv)
                .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
                );
        // Rows stack top-down in this order: period, customer, department, project, branch, then
        // the two radios and the checkbox. The final container gap can grow, so extra height
        // collects below the checkbox.
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jLabel1)
                .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jLabel7)
                .add(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(lblDept, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(lblPrj, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(pikPrj1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(lblPrj1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(rdRcv)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(rdRcvCredit)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(chkOverRcv)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

        // The outer grey bordered panel only frames the filter panel with standard container gaps
        // on every side.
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

        // Title label on top, the filter frame in the middle taking all extra height, and the
        // button row at its preferred height at the bottom.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(GroupLayout.TRAILING, jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jLabel20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel20)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
                );

        // Packing again after the layouts are installed sizes the frame to the preferred sizes
        // computed above.
        pack();
    }

    /**
     * Unlike preview, no period check is made here before printing.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btnPrint1ActionPerformed
        printReport();
    }// GEN-LAST:event_btnPrint1ActionPerformed

    /**
     * Both start and end dates must be set for preview. If either is null, only the localized
     * ex.periode message is shown and no report is built.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btnPreview1ActionPerformed
        if (jBOSPeriode1.getStartDate() != null
                && jBOSPeriode1.getEndDate() != null) {
            viewReport();
        } else {
            UIMgr.showMessageDialog(getResourcesUI("ex.periode"), this);
        }
    }// GEN-LAST:event_btnPreview1ActionPerformed

    /**
     * Running the query first fills qdss, then the localized title, the period widget and both
     * datasets go to the shared Excel exporter.
     */
    private void btnSaveActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btnSaveActionPerformed
        runQuery();
        FrmExportExcel.getInstance().doExportMS(getResourcesUI("xlstitle"), jBOSPeriode1, qdss);
    }// GEN-LAST:event_btnSaveActionPerformed

    /**
     * Builds the base query, filters it, then opens one dataset per sheet on the default database.
     * Each sheet query embeds the filtered base query as subquery t.
     */
    private void runQuery() {
        // Sheet count has to match the branches in SetSqlmain: i=0 and i=1 each produce a query,
        // and any other index would leave sqlmain with only the ORDER BY applied to an empty
        // buffer.
        int Sheet = 2;
        qdss = new ArrayList<QueryDataSet>();
        sql = new StringBuffer();
        sql.append("SELECT r.rcvno, rcvdate, fBPName(bpid) AS bpname, r.crcid, crcname, crcsymbol, r.excrate, r.fisrate, totrcvamt, overrcv, "
                + "totspaid, totrcvdisc, totrcvamtbc, totrcvdiscbc, overrcvbc, totspaidbc FROM rcv r "
                + "JOIN crc ON crc.crcid=r.crcid "
                + "JOIN spaid sp ON sp.rcvno=r.rcvno ");
        filterSql();
        for (int i = 0; i < Sheet; i++) {
            QueryDataSet qds = new QueryDataSet();
            sqlmain = new StringBuffer();
            SetSqlmain(i);
            if (qds.isOpen()) {
                qds.close();
            }
            qds.setQuery(new QueryDescriptor(BDM.getDefault()
                    .getDatabase(),
                    sqlmain.toString()));
            qds.open();
            // Inserting at index i keeps the list order equal to the sheet order that SetSqlmain
            // defines.
            qdss.add(i, qds);
        }
    }

    /**
     * Builds the sheet query for index i on top of the filtered base query t. row_number
     * partitioned by receipt number numbers each receipt's detail rows from 1, giving no_detail.
     * Money columns are rounded to the registry precision and cast to NUMERIC(19,4); with round
     * "2", an overpayment of 1234.5678 becomes 1234.57 and is shown as 1234.5700. A LEFT JOIN
     * keeps a receipt even when the function returns no matching row, leaving its detail columns
     * null.
     */
    private void SetSqlmain(int i) {
        // Sheet 0 lists the transactions each receipt paid. fSpaid is given the same quoted
        // department and project keys that filterSql used, so the detail rows follow the selected
        // department and project.
        if (i == 0) {
            sqlmain.append("SELECT crcname AS mata_uang, t.rcvno AS no_pembayaran, rcvdate AS tanggal, bpname AS vendor,"
                    + " CAST(ROUND(overrcv,").append(round).append(") AS NUMERIC(19,4)) AS lebih_bayar, row_number() OVER (PARTITION BY t.rcvno) AS no_detail,"
                    + "f.refno AS transaksi_yang_dibayar, f.transdate AS tanggal_yang_dibayar, f.refdesc AS keterangan_yang_dibayar, "
                    + "CAST(ROUND(f.total,").append(round).append(") AS NUMERIC(19,4)) AS jumlah_yang_dibayar, "
                    + "CAST(ROUND(f.spaidamt,").append(round).append(") AS NUMERIC(19,4)) AS Bayar_yang_dibayar ")
                    .append("FROM (").append(sql).append(") t ")
                    .append("LEFT JOIN fSpaid(")
                    .append(BHelp.QuoteSingle(pikDept1.getKeyValue()))
                    .append(", ")
                    .append(BHelp.QuoteSingle(pikPrj1.getKeyValue()))
                    .append(") f ON f.rcvno = t.rcvno");
        } else if (i == 1) {
            // Sheet 1 lists how each receipt was paid (cash description, bank/cheque id, note,
            // amount) from fRcvD, which takes no filter arguments; only the receipt-number join
            // limits its rows.
            sqlmain.append("SELECT crcname AS mata_uang, t.rcvno AS no_pembayaran,  rcvdate AS tanggal, bpname AS vendor,"
                    + " CAST(ROUND(overrcv,").append(round).append(") AS NUMERIC(19,4)) AS lebih_bayar, row_number() OVER (PARTITION BY t.rcvno) AS no_detail, "
                    + "f.cashdesc AS Cash_cara_bayar, f.cbgid AS no_cbg_cara_bayar, f.rcvdnote AS keterangan_cara_bayar, "
                    + "CAST(ROUND(f.rcvdamt,").append(round).append(") AS NUMERIC(19,4)) AS Bayar_cara_bayar ")
                    .append("FROM (").append(sql).append(") t ")
                    .append("LEFT JOIN fRcvD() f ON f.rcvno = t.rcvno");
        }
        // Orders by currency, then date, receipt and detail number, so each receipt's detail rows
        // appear together in the sheet.
        JBSQL.setORDERBY(sqlmain, "t.crcid, t.rcvdate, t.rcvno, no_detail");
    }

    /**
     * All conditions are AND-ed into filter and placed in sql as its WHERE clause. The inner join
     * to spaid yields one row per paid item, so the GROUP BY collapses these back to one row per
     * receipt. bpname comes from fBPName(bpid) and is grouped through r.bpid.
     */
    private void filterSql() {
        filter = new StringBuffer();
        // Keeps only receipts that fIsContainDeptPrj accepts for the quoted department and project
        // keys of the pickers.
        JBSQL.ANDFilter(
                filter,
                String.format("fIsContainDeptPrj('RCV', r.rcvno, %s, %s)=TRUE",
                BHelp.QuoteSingle(pikDept1.getKeyValue()),
                BHelp.QuoteSingle(pikPrj1.getKeyValue()))
        );
        // Draft receipts are always excluded, whatever other options are chosen.
        JBSQL.ANDFilter(filter, "r.isdraft=false ");
        JBSQL.ANDFilterPeriode(filter, "r.rcvdate", jBOSPeriode1);
        JBSQL.ANDFilterPicker(filter, "r.bpid", pikCust1);
        JBSQL.ANDFilterCombo(filter, "r.branchid", jCboBranch1);
        if (rdRcvCredit.isSelected()) {
            JBSQL.ANDFilter(filter, "isautogen=false AND sp.reftype='SALE'");
        }
        // Limits the result to receipts whose overpayment amount is not zero.
        if (chkOverRcv.isSelected()) {
            JBSQL.ANDFilter(filter, "overrcv<>0");
        }
        JBSQL.setWHERE(sql, filter);
        JBSQL.setGROUPBY(sql, "rcvdate, r.rcvno, r.bpid, r.crcid, crcname,"
                + " crcsymbol, r.excrate, r.fisrate, totrcvamt, overrcv, totspaid, "
                + "totrcvdisc, totrcvamtbc, totrcvdiscbc, overrcvbc, totspaidbc");

        // In the export path this ordering sits inside subquery t, and the outer ORDER BY from
        // SetSqlmain decides the row order. In the report path it is the final order.
        JBSQL.setORDERBY(sql, "r.crcid, rcvdate");
    }

    /**
     * Rebuilds sql from scratch, because runQuery uses the same field. It loads the main report
     * design, replaces its query with the filtered base query and compiles it. Header parameters,
     * and the two compiled subreports under LetakSPaid and LetakRcvD, are passed to the fill over
     * the default database's JDBC connection, and the result goes into jasperPrint.
     * modifiedParameterMap runs before the subreport entries are added, so it only sees the header
     * parameters.
     */
    @Override
    protected void prepareReport() throws Exception {
        try {
            sql = new StringBuffer();
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Kas", null, "PenerimaanPembayaranPiutang.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            sql.append("SELECT r.rcvno, rcvdate, fBPName(bpid) AS bpname, r.crcid, crcname, crcsymbol, r.excrate, r.fisrate, totrcvamt, overrcv, "
                    + "totspaid, totrcvdisc, totrcvamtbc, totrcvdiscbc, overrcvbc, totspaidbc FROM rcv r "
                    + "JOIN crc ON crc.crcid=r.crcid "
                    + "JOIN spaid sp ON sp.rcvno=r.rcvno ");
            filterSql();
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            HashMap parameterMap = new HashMap();
            // Besides the raw department and project keys, their display names are resolved below,
            // along with the branch and customer names, for the report header.
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
            parameterMap.put("CMPNAME", Cmp.getInstance().getCmpName());
            parameterMap.put("DEPT", pikDept1.getKeyValue());
            parameterMap.put("PRJ", pikPrj1.getKeyValue());
            parameterMap.put("BRANCHNAME", Branch.getInstance().getBranchName(jCboBranch1.getKeyValue()));
            parameterMap.put("DEPTNAME", Dept.getInstance().getDesc(pikDept1.getKeyValue()));
            parameterMap.put("PRJNAME", Prj.getInstance().getDesc(pikPrj1.getKeyValue()));
            parameterMap.put("BPNAME", BPList.getInstance().getBPName(pikCust1.getKeyValue()));
            modifiedParameterMap(parameterMap);
            // Subreport designs are loaded and compiled on every run, like the main report, and
            // passed as compiled JasperReport objects rather than paths.
            JasperDesign DpathS = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Kas", null, "PenerimaanPembayaranPiutangSub1.jrxml"));
            JasperReport pathS = JasperCompileManager.compileReport(DpathS);
            parameterMap.put("LetakSPaid", pathS);
            JasperDesign DpathM = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Kas", null, "PenerimaanPembayaranPiutangSub2.jrxml"));
            JasperReport pathM = JasperCompileManager.compileReport(DpathM);
            parameterMap.put("LetakRcvD", pathM);
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Replaces the hard-coded title, header, period and customer labels, radio texts and filter
     * border title with localized text; the department, project and branch labels and the checkbox
     * keep their hard-coded text. The border title cast relies on jPanel1 being given a
     * TitledBorder in initComponents. It must run after initComponents, because it touches those
     * components.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel20.setText(this.getResourcesUI("jLabel20.text"));
        jLabel1.setText(this.getResourcesUI("jLabel1.text"));
        jLabel7.setText(this.getResourcesUI("jLabel7.text"));
        rdRcv.setText(this.getResourcesUI("rdRcv.text"));
        rdRcvCredit.setText(this.getResourcesUI("rdRcvCredit.text"));

        ((TitledBorder) jPanel1.getBorder()).setTitle(this.getResourcesUI(
                "jPanel1.border.Title"));

    }

    /**
     * Messages are looked up by the runtime class, so a subclass would resolve its own UI
     * resources rather than this frame's.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    /**
     * Same lookup as above, but for business-layer messages.
     */
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    /**
     * Same lookup as above, but for library messages.
     */
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
