/*
 * A report window for cashier shift sessions. The user filters by period, POS, shift, employee and
 * cash account. The export button runs runQuery, which wraps the filtered session query in an
 * outer query that rounds the amounts, and then sends the dataset to Excel. The overridden
 * prepareReport feeds the same filtered query into the Jasper templates and fills the inherited
 * jasperPrint. The sql and filter fields are shared by both paths: filterSql appends WHERE and
 * ORDER BY to whatever sql currently holds, so each caller must first reset sql and append its
 * base SELECT.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.EmpList;
import com.galdenix.bee.bl.Pos;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JCboCash;
import com.galdenix.bee.ui.myswing.JCboPOS;
import com.galdenix.bee.ui.myswing.PikEmp;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBPeriode;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataSetView;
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
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

public class FrmRptPoSSes extends BReportFrame implements ResourceGetter {

    /**
     * Holds the rounded export rows built by runQuery. The same instance is closed and reopened on
     * every export and then handed to the Excel exporter.
     */
    QueryDataSet qds = new QueryDataSet();
    DataSetView dsv = new DataSetView();
    /**
     * Message source for the resource lookups below and for the period error in checking.
     */
    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Read once when the frame is built and inserted verbatim as the digit count of every ROUND in
     * runQuery. For example, a value of 2 gives ROUND(startbal,2).
     */
    private final String round = Reg.getInstance().getValueString("ROUND_REPORT");
    /**
     * Shared SQL buffer. runQuery and prepareReport each replace it with a new base SELECT, and
     * filterSql then appends the filter and ordering to it.
     */
    private StringBuffer sql;

    /** Creates new form FrmRptPoSSes */
    public FrmRptPoSSes() {
        // initComponents must run first, because initLang and initPeriodePOS work on the
        // components it creates.
        initComponents();
        initLang();
        initPeriodePOS();
    }

    private void initPeriode() {
        UIMgr.setPeriode(jBPeriode1, 1);
    }

    /**
     * Both ends are set to today, so a report run without changes covers only the current day.
     */
    private void initPeriodePOS() {
        jBPeriode1.setStartDate(BHelp.getCurrentDate());
        jBPeriode1.setEndDate(BHelp.getCurrentDate());
    }

    /**
     * Builds the inner session query with the current filters, then wraps it in an outer SELECT
     * that renames, rounds and casts the amounts and adds the payment breakdown. It leaves qds
     * open on the result.
     */
    private void runQuery() {
        sql = new StringBuffer();
        StringBuffer sqlmain = new StringBuffer();
        // The detail and totalsret columns come from per-session database functions. The outer
        // query refers to totalsret and to the employee column as fempname, so these column names
        // must stay in step with it.
        sql.append("SELECT possesdate, fempname(empid), possesno, p.posid, shift,  starttime, endtime, startbal, totin, totout, endbal, fpossusecrcv(possesno) as detail, fPossSaldoSRet(possesno) as totalsret FROM PoSSes p JOIN pos ON pos.posid = p.posid ");
        // Must follow the append, because filterSql writes its WHERE and ORDER BY onto sql.
        filterSql();
        // Each amount is rounded to the configured digits and cast to NUMERIC(19,4). The closing
        // balance subtracts returns, so endbal 500000 with totalsret 25000 gives saldo_akhir
        // 475000. The LEFT JOIN keeps sessions that have no fPossSaldo row; their cash, card,
        // voucher and potong_dp columns come out null.
        sqlmain.append("SELECT CAST(possesdate AS DATE) AS tanggal, fempname AS pegawai, t.possesno AS PosSession, posid AS pos, shift,  CAST(starttime AS TIME), CAST(endtime AS TIME), "
                + "CAST(ROUND(startbal,"+round+") AS NUMERIC(19,4)) AS saldo_awal, "
                + "CAST(ROUND(totin,"+round+") AS NUMERIC(19,4)) AS total_masuk, "
                + "CAST(ROUND(totout,"+round+") AS NUMERIC(19,4)) AS total_keluar, "
                + "CAST(ROUND(totalsret,"+round+") AS NUMERIC(19,4)) AS total_retur, "
                + "CAST(ROUND(endbal-totalsret,"+round+") AS NUMERIC(19,4)) AS saldo_akhir, "
                + "CAST(ROUND(cash,"+round+") AS NUMERIC(19,4)) AS cash, "
                + "CAST(ROUND(debit,"+round+") AS NUMERIC(19,4)) AS debit_card, "
                + "CAST(ROUND(credit,"+round+") AS NUMERIC(19,4)) AS credit_card, "
                + "CAST(ROUND(voucher,"+round+") AS NUMERIC(19,4)) AS voucher, "
                + "CAST(ROUND(potongdp,"+round+") AS NUMERIC(19,4)) AS potong_dp "
                + "FROM (" + sql + ") t "
                + "LEFT JOIN fPossSaldo() f ON f.possesno = t.possesno");
        // The outer ORDER BY sets the final row order of the export.
        JBSQL.setORDERBY(sqlmain, "possesdate");
        // A dataset left open by an earlier export is closed before it gets the new query
        // descriptor and is opened again.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sqlmain.toString()));
        qds.open();
    }

    /**
     * Rebuilds the filter from scratch on every call, so conditions from an earlier run never
     * carry over. It then writes the filter onto sql as a WHERE clause and sorts by date and then
     * employee.
     */
    private void filterSql() {
        filter = new StringBuffer();
        JBSQL.ANDFilterPeriode(filter, "possesdate", jBPeriode1);
        // An empty shift box adds no shift condition, so every shift matches.
        if (!jdbTextField1.getText().equalsIgnoreCase("")) {
            // Single quotes are doubled so the typed text stays one SQL literal. For example, A'1
            // becomes shift='A''1'.
            JBSQL.ANDFilter(filter, "shift='" + jdbTextField1.getText().replace("'", "''") + "'");
        }
        // Qualified with p because both PoSSes and pos have a posid column.
        JBSQL.ANDFilterCombo(filter, "p.posid", jCboPOS1);
        JBSQL.ANDFilterPicker(filter, "empid", pikEmp1);
        JBSQL.ANDFilterCombo(filter, "cashid", cboCash);
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "possesdate,empid");
    }

    

    /**
     * Loads and compiles the main shift template and its subreport, puts this frame's filtered
     * query into the main template, and fills it over the default database connection. The result
     * goes into the inherited jasperPrint.
     */
    @Override
    public void prepareReport() throws Exception {
        try {
            // A new buffer is needed so that a WHERE clause from an earlier export or preview is
            // not carried into this query.
            sql = new StringBuffer();

            // The main template ShiftKasir.jrxml comes from the Kasir report folder.
            jasperDesign =
                    JRXmlLoader.load(FileInfo.getInstance().createReportPath(
                    "Kasir", null, "ShiftKasir.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();

            // Uses the same tables and filters as runQuery, but the values are not rounded and the
            // column order differs. The formatting is left to the template.
            sql.append("SELECT possesdate, p.posid, shift, fempname(empid), possesno, starttime, endtime, startbal, totin, totout, endbal, fpossusecrcv(possesno) as detail, fPossSaldoSRet(possesno) as totalsret FROM PoSSes p JOIN pos ON pos.posid = p.posid ");
            filterSql();
            // This replaces the query stored in the template, so the printed rows always follow
            // the on-screen filters.
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            // The fill step runs the report query on this connection.
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            HashMap parameterMap = new HashMap();

            // The header parameters echo the filters. The POS description and employee name are
            // looked up from the selected keys, and SHIFT is the raw typed text.
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("STARTDATE", jBPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBPeriode1.getEndDate());
            parameterMap.put("CMPNAME", Cmp.getInstance().getCmpName());
            parameterMap.put("POSDESC", Pos.getInstance().getPosDesc(jCboPOS1.getKeyValue()));
            parameterMap.put("SHIFT", jdbTextField1.getText());
            parameterMap.put("EMPNAME", EmpList.getInstance().getEmpName(pikEmp1.getKeyValue()));
            // The map is passed to the inherited hook before the subreport entry is added, so the
            // hook never sees subrpt.
            modifiedParameterMap(parameterMap);
            // untuk subreport
            System.getProperties();
            // The subreport template is compiled here on every run. It is passed under subrpt as a
            // compiled JasperReport object, not as a file path.
            JasperDesign DdesM =
                    JRXmlLoader.load(FileInfo.getInstance().createReportPath(
                    "Kasir", null, "ShiftKasirSub.jrxml"));
            JasperReport pathM =
                    JasperCompileManager.compileReport(DdesM);
            parameterMap.put("subrpt", pathM);

            // The filled report is stored in the inherited field and does not leave this method.
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
        } catch (Exception ex) {
            throw ex;
        }

    }

    /**
     * The condition buffer built by filterSql. It is replaced on each call and read only by
     * JBSQL.setWHERE.
     */
    private StringBuffer filter;


    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPanel2 = new JPanel();
        btnSave = new JButton();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jBPeriode1 = new JBPeriode();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jdbTextField1 = new JdbTextField();
        jLabel4 = new JLabel();
        pikEmp1 = new PikEmp();
        jCboPOS1 = new JCboPOS();
        jLabel5 = new JLabel();
        cboCash = new JCboCash();
        jLabel20 = new JLabel();

        // An internal frame the user can close, iconify, maximize and resize. The title set here
        // is later overwritten from resources by initLang.
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Laporan Shift Kasir | Kasir");

        // The button row is right-aligned with 5-pixel gaps, and the buttons are added in the
        // order export, preview, print.
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnSave.setFont(new Font("Dialog", 1, 11));
        btnSave.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png"))); // NOI18N
        btnSave.setMnemonic('t');
        btnSave.setText("Export Excel");
        btnSave.setToolTipText("Save your query data to xls format");
        btnSave.setMargin(new Insets(2, 5, 2, 5));
        btnSave.setPreferredSize(new Dimension(115, 24));
        // Each button only forwards to its handler method below, where the period check happens.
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

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBackground(new Color(204, 204, 204));
        // initLang later casts this border to TitledBorder to translate its title, so it must
        // remain a titled border.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11))); // NOI18N

        jBPeriode1.setBackground(new Color(204, 204, 204));
        jBPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Periode:");

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("POS:");

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Shift:");

        jdbTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbTextField1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Pegawai:");

        pikEmp1.setBackground(new Color(204, 204, 204));
        pikEmp1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Kas:");

        cboCash.setToolTipText("Pilih Kas/Bank untuk transaksi Tunai");

        // The filter panel has two columns, labels on the left and controls on the right. The
        // period, POS and shift labels sit in a separate horizontal group that ends with a fixed
        // 288-pixel gap.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel4, Alignment.TRAILING)
                    .addComponent(jLabel5, Alignment.TRAILING))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jBPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbTextField1, GroupLayout.PREFERRED_SIZE, 111, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikEmp1, GroupLayout.PREFERRED_SIZE, 236, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cboCash, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboPOS1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(16, 16, 16)
                        .addComponent(jLabel1))
                    .addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(jLabel2, Alignment.TRAILING)
                            .addComponent(jLabel3, Alignment.TRAILING))))
                .addGap(288, 288, 288))
        );
        // Five rows, one label and one control each, stacked with related spacing. Only the cash
        // row aligns its label and control by baseline.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jBPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(jCboPOS1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel3)
                    .addComponent(jdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel4)
                    .addComponent(pikEmp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(cboCash, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // jPanel3 is a grey framed panel whose only content is the filter panel, which fills it
        // apart from the container gaps.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("LAPORAN SHIFT KASIR");

        // From top to bottom the frame shows the heading, the filter area and the button row. The
        // filter area takes any extra height, while the button row stays at its preferred height.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel20)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Sizes the frame to the preferred sizes from the layout above.
        pack();
    }//GEN-END:initComponents

    /**
     * Printing goes ahead only when both period dates are set.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPrint1ActionPerformed
        if (checking()) {
            printReport();
        }
    }//GEN-LAST:event_btnPrint1ActionPerformed

    /**
     * Preview is guarded by the same period check as print and export.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPreview1ActionPerformed
        if (checking()) {
            viewReport();
        }
    }//GEN-LAST:event_btnPreview1ActionPerformed

    /**
     * runQuery must run before the export so that qds holds rows for the current filters. The
     * period control is passed along with the resource title.
     */
    private void btnSaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
        if (checking()) {
            runQuery();
            FrmExportExcel.getInstance().doExport(getResourcesUI("xlstitle"), jBPeriode1, qds);
        }
    }//GEN-LAST:event_btnSaveActionPerformed

    /**
     * Requires both period dates. If one is missing it shows the ex.periode message, moves focus
     * to the period control and returns false, so the caller does nothing further.
     */
    private boolean checking() {
        if (jBPeriode1.getStartDate() == null) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.periode"));
            jBPeriode1.requestFocus();
            return false;
        }
        if (jBPeriode1.getEndDate() == null) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.periode"));
            jBPeriode1.requestFocus();
            return false;
        }
        return true;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JButton btnSave;
    private JCboCash cboCash;
    private JBPeriode jBPeriode1;
    private JCboPOS jCboPOS1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JdbTextField jdbTextField1;
    private PikEmp pikEmp1;
    // End of variables declaration//GEN-END:variables

    private void initLang() {
        // Replaces the designer texts with localized ones looked up by this class and key. jLabel5
        // and the buttons keep their designer texts.
        this.setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
    }

    /**
     * Localized UI text keyed by this class. It supplies the title, labels, border title and the
     * export title xlstitle.
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    /**
     * The same lookup, but from the business-layer message group.
     */
    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    /**
     * The same lookup, but from the library message group.
     */
    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
