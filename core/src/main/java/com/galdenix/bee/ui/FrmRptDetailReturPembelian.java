/*
 * Lets the user filter purchase returns (tables pret and pretd) by period, vendor, term type,
 * currency, branch and return state, then export detail rows to Excel or produce a Jasper report.
 * Every button first runs checking(), which validates the period and loads the chosen vendor into
 * bp. Export goes through runQuery(), which fills qds. The report goes through prepareReport(),
 * which builds its own header query and picks a subreport. Both paths share the sql and filter
 * buffers, so FilterSql() must run only after the SELECT text is already in sql.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.TermType;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.JCboReturState;
import com.galdenix.bee.ui.myswing.JCboTermType;
import com.galdenix.bee.ui.myswing.PikVendor;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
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
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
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

public class FrmRptDetailReturPembelian extends BReportFrame implements ResourceGetter{
    /**
     * Vendor record loaded by checking() whenever a vendor is picked. prepareReport() reads bpname
     * from it for the VendorID parameter, so it only matches the picker if checking() ran first on
     * the same selection.
     */
    private final BP bp = (BP) BTableProvider.createTable(BP.class);
    /**
     * Rebuilt by every FilterSql() call and holds only the AND-joined conditions, not the
     * statement.
     */
    private StringBuffer filter;
    /**
     * Replaced at the start of runQuery() and prepareReport(). FilterSql() adds its WHERE to
     * whatever this buffer holds at that moment.
     */
    private StringBuffer sql;
    /**
     * Reused across exports: runQuery() closes it before setting a new query, so it always holds
     * the result of the latest export.
     */
    private QueryDataSet qds = new QueryDataSet();
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Registry setting spliced directly into every ROUND(x, round) in the export SQL as the
     * decimal-place count. For example, a value of "2" yields ROUND(c.subtotal,2). It is read once
     * per frame, so a changed setting takes effect only in a newly created frame.
     */
    private final String round = Reg.getInstance().getValueString("ROUND_REPORT");
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JButton btnSave;
    private JBOSPeriode jBOSPeriode1;
    private JCboBranch jCboBranch1;
    private JCboCrc jCboCrc1;
    private JCboReturState jCboReturState1;
    private JCboTermType jCboTermType1;
    private JLabel jLabel1;
    private JLabel jLabel13;
    private JLabel jLabel20;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JCheckBox jcbPID;
    private JdbLabel jdbLabel1;
    private JdbLabel jdbLabel2;
    private JdbLabel jdbLabel3;
    private PikVendor pikVendor1;
    /**
     * initComponents() must run before initLang(), because initLang() writes text into the
     * components it creates. The period default and first return-state entry are then set so the
     * first run already has a valid period.
     */
    public FrmRptDetailReturPembelian() {
        initComponents();
        initLang();
        btnPrint1.setVisible(true);
        UIMgr.setPeriode(jBOSPeriode1, 1);
        // Selecting the first return-state entry means FilterSql() sees that entry's key on the
        // first run. Only the keys "nota" and "manual" add a condition.
        jCboReturState1.setSelectedIndex(0);
    }
    /**
     * Builds the layout with hard-coded labels; initLang() later replaces most of this text with
     * localized resources.
     */
    private void initComponents() {
        jPanel2 = new JPanel();
        btnSave = new JButton();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jLabel20 = new JLabel();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jdbLabel1 = new JdbLabel();
        jdbLabel2 = new JdbLabel();
        pikVendor1 = new PikVendor();
        jdbLabel3 = new JdbLabel();
        jCboTermType1 = new JCboTermType();
        jBOSPeriode1 = new JBOSPeriode();
        jcbPID = new JCheckBox();
        jLabel1 = new JLabel();
        jCboBranch1 = new JCboBranch();
        jLabel4 = new JLabel();
        jCboCrc1 = new JCboCrc();
        jLabel13 = new JLabel();
        jCboReturState1 = new JCboReturState();
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Laporan Detail Retur Pembelian | Pembelian");
        // The export, preview and print buttons sit at the right edge.
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT));
        btnSave.setFont(new Font("Dialog", 1, 11));
        btnSave.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png"))); // NOI18N
        btnSave.setMnemonic('t');
        btnSave.setText("Export Excel");
        btnSave.setToolTipText("Save your query data to xls format");
        btnSave.setMargin(new Insets(2, 5, 2, 5));
        btnSave.setPreferredSize(new Dimension(115, 24));
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        jPanel2.add(btnSave);
        btnPreview1.setFont(new Font("Dialog", 1, 11));
        btnPreview1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPreview1);
        btnPrint1.setFont(new Font("Dialog", 1, 11));
        btnPrint1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPrint1);
        jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("LAPORAN DETAIL RETUR PEMBELIAN");
        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        jdbLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel1.setText("Periode:");
        jdbLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jdbLabel1.setPreferredSize(new Dimension(64, 14));
        jdbLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel2.setText("Supplier:");
        jdbLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jdbLabel2.setPreferredSize(new Dimension(64, 14));
        pikVendor1.setBackground(new Color(204, 204, 204));
        pikVendor1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jdbLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel3.setText("Term:");
        jdbLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jdbLabel3.setPreferredSize(new Dimension(64, 14));
        jBOSPeriode1.setBackground(new Color(204, 204, 204));
        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jcbPID.setBackground(new Color(204, 204, 204));
        jcbPID.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jcbPID.setText("Tampilkan PID");
        jcbPID.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcbPID.setMargin(new Insets(0, 0, 0, 0));
        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Cabang:");
        jLabel1.setPreferredSize(new Dimension(64, 14));
        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Mata Uang:");
        jLabel13.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel13.setText("Tipe:");
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The labels form a right-aligned column and the inputs fill the column beside it.
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().addContainerGap().add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(GroupLayout.TRAILING, jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(GroupLayout.TRAILING, jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(GroupLayout.TRAILING, jLabel4).add(GroupLayout.TRAILING, jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(GroupLayout.TRAILING, jLabel13)).addPreferredGap(LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, 273, Short.MAX_VALUE).add(pikVendor1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jPanel1Layout.createSequentialGroup().add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING, false).add(GroupLayout.LEADING, jCboBranch1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(GroupLayout.LEADING, jCboCrc1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(GroupLayout.LEADING, jCboReturState1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(GroupLayout.LEADING, jcbPID).add(GroupLayout.LEADING, jCboTermType1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).add(0, 0, Short.MAX_VALUE))).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        // Rows run top to bottom: period, vendor, term, currency, branch, type, then the PID
        // checkbox.
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(pikVendor1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jCboTermType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel4).add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel13).add(jCboReturState1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jcbPID).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel3Layout.createSequentialGroup().addContainerGap().add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
        jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel3Layout.createSequentialGroup().addContainerGap().add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, layout.createSequentialGroup().add(0, 14, Short.MAX_VALUE).add(jPanel2, GroupLayout.PREFERRED_SIZE, 396, GroupLayout.PREFERRED_SIZE)).add(GroupLayout.TRAILING, jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(GroupLayout.TRAILING, jLabel20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(jLabel20).add(9, 9, 9).add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(6, 6, 6)));
        pack();
    }
    /**
     * Printing is blocked while either period date is empty.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {
        if (checking()) {
            printReport();
        }
    }
    /**
     * Preview is blocked under the same period check as printing.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {
        if (checking()) {
            viewReport();
        }
    }
    /**
     * Export uses the detail query from runQuery(), not the header query from prepareReport(). The
     * rows exported therefore follow the PID checkbox variant chosen in runQuery().
     */
    private void btnSaveActionPerformed(ActionEvent evt) {
        if (checking()) {
            runQuery();
            FrmExportExcel.getInstance().doExport(getResourcesUI("xlstitle"), jBOSPeriode1, qds);
        }
    }
    /**
     * The vendor is loaded before the period is validated, so bp is refreshed even when the check
     * then fails. A failed load is only logged and does not block the action. The start date is
     * checked before the end date, so an empty start is reported first.
     */
    private boolean checking() {
        if (pikVendor1.getKeyValue() != null){
            try {
                bp.LoadID(pikVendor1.getKeyValue());
            } catch (Exception ex) {
                logger.error("",ex);
            }
        }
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
    /**
     * Builds one of two detail queries. In both, the return's header amounts repeat on every
     * detail row, and row_number() restarts at 1 for each pretno. The OVER clause has no ORDER BY,
     * so the numbering order within a return is whatever the database produces.
     */
    private void runQuery() {
        sql = new StringBuffer();
        if (jcbPID.isSelected()) {
            // PID variant: one output row per pretd line, including its pid. Each line's subtotal
            // is qty*(baseprice-discamt), rounded; for example, qty 3, baseprice 100 and discamt
            // 10 give 270.
            sql.append("SELECT crcname AS Mata_Uang, c.pretno AS No_Faktur, c.pretdate AS Tanggal, ")
                    .append("prettype AS Tipe_Pembelian, ")
                    .append("bpname AS Vendor, ")
                    .append("CAST(ROUND(c.subtotal,").append(round).append(") AS NUMERIC(19,4)) AS subtotal, ")
                    .append("CAST(ROUND(c.discamt,").append(round).append(") AS NUMERIC(19,4)) AS Diskon, ")
                    .append("CAST(ROUND(c.taxamt,").append(round).append(") AS NUMERIC(19,4)) AS Pajak, ")
                    .append("CAST(ROUND(freight,").append(round).append(") AS NUMERIC(19,4)) AS Lain_Lain, ")
                    .append("CAST(ROUND(total,").append(round).append(") AS NUMERIC(19,4)) AS total, ")
                    .append("row_number() OVER (PARTITION BY c.pretno) AS  no_detail, ")
                    .append("itemid AS Kode_Item,itemdesc AS Nama_Item,qty,pid,unit AS Satuan,pd.discexp AS Disc, ")
                    .append("pd.taxid AS Tax, ")
                    .append("CAST(ROUND(listprice,").append(round).append(") AS NUMERIC(19,4)) AS Harga, ")
                    .append("CAST(ROUND(qty*(baseprice-pd.discamt),").append(round).append(") AS NUMERIC(19,4)) as subtotalitem ")
                    .append("from pret c left join bp on bp.bpid=c.vendorid ")
                    .append("LEFT JOIN pretd pd ON pd.pretno=c.pretno join crc on crc.crcid=c.crcid ");
        }else{
            // Summary variant: derived table pd groups pretd lines sharing item, description,
            // unit, discount expression, tax, list price, return number and purcno. It sums qty
            // and qty*(baseprice-discamt). For example, two lines of one item with qty 2 and 3,
            // baseprice 100 and discamt 10 become one row with qty 5 and subtotalitem 2*90 + 3*90
            // = 450.
            sql.append("SELECT crcname AS Mata_Uang, c.pretno AS No_Faktur, c.pretdate AS Tanggal, ")
                    .append("prettype AS Tipe_Pembelian, ")
                    .append("bpname AS Vendor, ")
                    .append("CAST(ROUND(c.subtotal,").append(round).append(") AS NUMERIC(19,4)) AS subtotal, ")
                    .append("CAST(ROUND(c.discamt,").append(round).append(") AS NUMERIC(19,4)) AS Diskon, ")
                    .append("CAST(ROUND(c.taxamt,").append(round).append(") AS NUMERIC(19,4)) AS Pajak, ")
                    .append("CAST(ROUND(freight,").append(round).append(") AS NUMERIC(19,4)) AS Lain_Lain, ")
                    .append("CAST(ROUND(total,").append(round).append(") AS NUMERIC(19,4)) AS total, ")
                    .append("row_number() OVER (PARTITION BY c.pretno) AS  no_detail, ")
                    .append("pd.itemid AS Kode_Item, pd.itemdesc AS Nama_Item, pd.qty, pd.unit AS Satuan, pd.discexp AS Disc, ")
                    .append("pd.taxid AS Tax, pd.Harga, pd.subtotalitem ")
                    .append("from pret c left join bp on bp.bpid=c.vendorid ")
                    .append("join crc on crc.crcid=c.crcid ")
                    .append("LEFT JOIN ")
                    .append("(select pretd.pretno, pretd.purcno, itemid,itemdesc, CAST(sum(qty) AS NUMERIC(19,4)) as qty,unit,pretd.discexp,pretd.taxid,")
                    .append("CAST(ROUND(listprice,").append(round).append(") AS NUMERIC(19,4)) AS Harga, ")
                    .append("CAST(ROUND(sum(qty*(baseprice-pretd.discamt)),").append(round).append(") AS NUMERIC(19,4)) as subtotalitem ")
                    .append("from pretd join pret on pret.pretno=pretd.pretno ")
                    .append("group by itemid,itemdesc,unit,pretd.discexp,pretd.taxid,listprice, pretd.pretno, pretd.purcno) pd ON pd.pretno = c.pretno");
        }
        // The filter must be applied after the full SELECT text is in sql and before the ordering
        // is set. Rows are ordered by currency, then date, return number and detail number.
        FilterSql();
        JBSQL.setORDERBY(sql, "crcname, c.pretdate, c.pretno,  no_detail");
        // The dataset is closed before its query is replaced, so a repeated export re-runs with
        // the current filters.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
    }
    /**
     * Collects one AND condition per control that has a value, then attaches them to sql. The
     * period applies to c.pretdate, and vendor, term type, branch and currency apply to the
     * matching pret columns.
     */
    private void FilterSql() {
        filter = new StringBuffer();
        JBSQL.ANDFilterPeriode(filter, "c.pretdate", jBOSPeriode1);
        JBSQL.ANDFilterPicker(filter, "c.vendorid", pikVendor1);
        JBSQL.ANDFilterCombo(filter, "c.termtype", jCboTermType1);
        JBSQL.ANDFilterCombo(filter, "c.branchid", jCboBranch1);
        JBSQL.ANDFilterCombo(filter, "c.crcid", jCboCrc1);
        // The return-state key is compared ignoring case. "nota" keeps rows whose pd.purcno is
        // set, "manual" keeps rows where it is null, and any other key adds no condition.
        if ((jCboReturState1.getKeyValue() != null)) {
            if (jCboReturState1.getKeyValue().equalsIgnoreCase("nota")) {
                JBSQL.ANDFilter(filter, "pd.purcno is not null");
            } else if (jCboReturState1.getKeyValue().equalsIgnoreCase("manual")) {
                JBSQL.ANDFilter(filter, "pd.purcno is null");
            }
        }
        // Writes into the current sql buffer, so each caller must have replaced sql with its own
        // SELECT beforehand.
        JBSQL.setWHERE(sql, filter);
    }
    @Override
    protected void prepareReport() throws Exception {
        try {
            // sql is replaced with the header query here, which discards any export query left
            // from an earlier runQuery().
            sql = new StringBuffer();
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Pembelian", "ReturPembelian", "DetailReturPembelian.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            // pretd is joined as pd only so the pd.purcno conditions from FilterSql() have an
            // alias to refer to. DISTINCT collapses the one-row-per-line result back to one row
            // per return.
            sql.append("SELECT DISTINCT c.pretno,c.pretdate,prettype,bpname,branchname,total,c.subtotal,freight,others,c.discamt,c.taxamt,crcname,crcsymbol from pret c left join bp on bp.bpid=c.vendorid left join branch on branch.branchid=c.branchid LEFT JOIN pretd pd ON pd.pretno=c.pretno join crc on crc.crcid=c.crcid ");
            FilterSql();
            // Unlike the export, the report also groups by branch name between currency and date.
            JBSQL.setORDERBY(sql, "crcname,branchname, c.pretdate, c.pretno");
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            HashMap parameterMap = new HashMap();
            // The vendor name comes from bp as loaded by checking(); with no vendor picked, a
            // literal all-vendors caption is passed instead.
            if (pikVendor1.getKeyValue() != null) {
                parameterMap.put("VendorID", bp.getString("bpname"));
            } else {
                parameterMap.put("VendorID", "Seluruh Vendor");
            }
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            // Both dates are guaranteed non-null here only when checking() passed beforehand.
            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
            parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
            parameterMap.put("BPNAME", BPList.getInstance().getBPName(pikVendor1.getKeyValue()));
            parameterMap.put("TERMTYPEDESC", TermType.getInstance().getTermTypeDesc(jCboTermType1.getKeyValue()));
            parameterMap.put("CRCNAME", Crc.getInstance().getDesc(jCboCrc1.getKeyValue()));
            parameterMap.put("BRANCHNAME", Branch.getInstance().getBranchName(jCboBranch1.getKeyValue()));
            // Called after all standard entries are in the map, so any entry it puts with the same
            // key replaces the one set above.
            modifiedParameterMap(parameterMap);
            System.getProperties();
                    JasperReport subReport;
                    // The subreport design matches the PID checkbox, so the report's detail lines
                    // follow the same choice as the export query.
                    if (jcbPID.isSelected()) {
                        JasperDesign subReportDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Pembelian", "ReturPembelian", "DetailReturPembelianSubPID.jrxml"));
                        subReport = JasperCompileManager.compileReport(subReportDesign);
                    } else {
                        JasperDesign subReportDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Pembelian", "ReturPembelian", "DetailReturPembelianSub.jrxml"));
                        subReport = JasperCompileManager.compileReport(subReportDesign);
                    }
                    // The compiled subreport object is passed as the "letak" parameter rather than
                    // as a file path, so the fill uses the variant compiled just above.
                    parameterMap.put("letak", subReport);
                    // The header query embedded in the design runs against this connection during
                    // the fill.
                    jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
        } catch (final Exception ex) {
            throw ex;
        }
    }
    /**
     * Replaces the hard-coded texts from initComponents() with resources looked up under this
     * class. The Filter border title is changed in place on the existing TitledBorder.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jdbLabel1.setText(getResourcesUI("jdbLabel1.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jdbLabel3.setText(getResourcesUI("jdbLabel3.text"));
        jdbLabel2.setText(getResourcesUI("jdbLabel2.text"));
        jcbPID.setText(getResourcesUI("jcbPID.text"));
        ((TitledBorder) (jPanel1.getBorder())).setTitle(getResourcesUI("jPanel1.border.Title"));
    }
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }
    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }
    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
