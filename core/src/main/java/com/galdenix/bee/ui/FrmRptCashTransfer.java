/*
 * Builds a cash transfer report window that lists non-draft rows of table cstr, filtered by a date
 * period and by source and destination cash accounts. Export Excel runs runQuery into the shared
 * qds and passes it to FrmExportExcel, while Preview and Print both validate the period and call
 * the inherited viewReport. prepareReport loads a Jasper template, replaces its query and fills
 * the inherited jasperPrint. runQuery and prepareReport both rebuild the shared sql buffer with
 * their own SELECT before FilterSql adds the shared filter and ordering, so FilterSql must always
 * run after the base SELECT is in place.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Cash;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboCash;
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
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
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

public class FrmRptCashTransfer extends BReportFrame implements ResourceGetter {

    /**
     * Shared locale lookup used by checking for the period error and by the three getResources
     * methods.
     */
    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Rebuilt from scratch on every FilterSql call, so filters from a previous run never carry
     * over.
     */
    private StringBuffer filter;
    /**
     * Shared by runQuery and prepareReport; each one replaces it with a fresh buffer before
     * FilterSql appends to it.
     */
    private StringBuffer sql;
    /**
     * One dataset reused for every export; runQuery closes it before giving it a new query.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Read once when the frame is built and inserted as literal text into ROUND(...,n) in the
     * export SQL, so a later change to ROUND_REPORT only affects newly opened frames.
     */
    private final String round = Reg.getInstance().getValueString("ROUND_REPORT");

    /**
     * initComponents must run first because initLang and setPeriode act on the components it
     * creates.
     */
    public FrmRptCashTransfer() {
        initComponents();
        initLang();
        UIMgr.setPeriode(jBOSPeriode1, 1);
        btnPrint1.setVisible(true);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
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
        jCboCash1 = new JCboCash();
        jdbLabel3 = new JdbLabel();
        jCboCash2 = new JCboCash();
        jBOSPeriode1 = new JBOSPeriode();

        // The frame can be closed, iconified, maximized and resized.
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // Placeholder title; initLang replaces it with the localized "title" resource.
        setTitle("Laporan Mutasi Kas | Kas Bank");

        // Right-aligned flow keeps the export, preview and print buttons together at the right
        // edge.
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnSave.setFont(new Font("Dialog", 1, 11)); // NOI18N
        btnSave.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png"))); // NOI18N
        btnSave.setMnemonic('t');
        btnSave.setText("Export Excel");
        btnSave.setToolTipText("Save your query data to xls format");
        btnSave.setMargin(new Insets(2, 5, 2, 5));
        btnSave.setPreferredSize(new Dimension(115, 24));
        // Each button forwards to its handler, and every handler runs checking before doing any
        // work.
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
        // Replaced by initLang through the key jLabel20.text.
        jLabel20.setText("LAPORAN MUTASI KAS");

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBackground(new Color(204, 204, 204));
        // Must stay a TitledBorder, because initLang casts getBorder() to TitledBorder to set the
        // localized "Filter" title.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11))); // NOI18N

        // The label texts below are defaults; initLang overwrites all three.
        jdbLabel1.setText("Periode:");
        jdbLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jdbLabel2.setText("Kas Asal:");
        jdbLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jdbLabel3.setText("Kas Tujuan:");
        jdbLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jBOSPeriode1.setBackground(new Color(204, 204, 204));
        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Labels sit in one right-aligned column, and the two cash combos share a column that
        // stretches them to the same width.
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING, false)
                        .add(GroupLayout.LEADING, jCboCash2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, jCboCash1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap(29, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboCash1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboCash2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Title label on top, filter panel in the middle taking extra height, button bar at the
        // bottom.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel2, GroupLayout.DEFAULT_SIZE, 396, Short.MAX_VALUE)
                    .add(jLabel20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel20)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Sizes the frame to the preferred sizes of the layout above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Print behaves the same as Preview here: validate the period, then view the report.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPrint1ActionPerformed
        if (checking()) {
            viewReport();
        }
    }//GEN-LAST:event_btnPrint1ActionPerformed

    private void btnPreview1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPreview1ActionPerformed
        if (checking()) {
            viewReport();
        }
    }//GEN-LAST:event_btnPreview1ActionPerformed

    /**
     * Rebuilds qds for the current filter and passes it, along with the period and the localized
     * xlstitle, to the shared export window.
     */
    private void btnSaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
        if (checking()) {
            runQuery();
            FrmExportExcel.getInstance().doExport(getResourcesUI("xlstitle"),
                jBOSPeriode1, qds);
        }
    }//GEN-LAST:event_btnSaveActionPerformed

    /**
     * Requires both ends of the period; either one being null shows the same ex.periode message,
     * moves focus to the period field and blocks the action. Start and end are not compared with
     * each other.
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

    /**
     * Builds the export SELECT, in which the column aliases become the dataset's column names.
     * Cash descriptions and currency symbols come from scalar subqueries on cash and crc.
     */
    private void runQuery() {
        sql = new StringBuffer();
        // Amounts are rounded to round digits and then cast to NUMERIC(19,4); for example, with
        // round "2" a cstramt of 1234.5678 becomes 1234.57 and is held as 1234.5700.
        sql.append("select ").append(
            "ct.cstrdate AS tanggal, ").append(
            "ct.cstrno AS no_transaksi, ").append(
            "(select cashdesc from cash c where c.cashid=ct.cashid1) as "
            + "kas_asal, ").append(
            "(select cashdesc from cash c where c.cashid=ct.cashid2) as "
            + "kas_tujuan, ").append(
            "(select crcsymbol from crc where crcid=ct.crcid1) as "
            + "matauang_kasasal, ").append(
            "CAST(ROUND(ct.cstramt,").append(round).append(") ").append("AS NUMERIC(19,4)) as ").append("jumlah_kas_asal, ").
            append("(select crcsymbol from crc where crcid=ct.crcid2) as "
                + "matauang_kastujuan, ").append(
            "CAST(ROUND(ct.foreignamt,").append(round).append(") ").append(
            "AS NUMERIC(19,4)) as ").append("jumlah_kas_tujuan ").append(
            "from cstr ct ").toString();

        // Must follow the base SELECT, since FilterSql adds its WHERE and ordering to the sql
        // buffer.
        FilterSql();
        // The dataset is closed first when still open from an earlier export, before its query is
        // replaced.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
            sql.
            toString()));
        // Opening runs the query against the default BDM database and loads the rows that
        // FrmExportExcel reads.
        qds.open();
    }

    /**
     * Draft transfers are always excluded; the period bounds ct.cstrdate and the two combos
     * constrain ct.cashid1 and ct.cashid2. All clauses are ANDed into filter, passed to
     * JBSQL.setWHERE on sql, and ordered by ct.cstrdate. Both runQuery and prepareReport use the
     * same filter, so export and report always select the same transfers.
     */
    private void FilterSql() {
        filter = new StringBuffer();
        JBSQL.ANDFilter(filter, "ct.isdraft=false");
        JBSQL.ANDFilterPeriode(filter, "ct.cstrdate", jBOSPeriode1);
        JBSQL.ANDFilterCombo(filter, "ct.cashid1", jCboCash1);
        JBSQL.ANDFilterCombo(filter, "ct.cashid2", jCboCash2);
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "ct.cstrdate");
    }

    /**
     * Loads MutasiKas.jrxml from the Kas report folder, replaces its query with one built here,
     * compiles it and fills jasperPrint through a JDBC connection. The template is compiled again
     * on every call, so edits to the jrxml file show up without reopening the frame.
     */
    protected void prepareReport() throws Exception {
        try {
            // Reset so the report SELECT does not carry over the export SELECT or an earlier
            // WHERE.
            sql = new StringBuffer();
            jasperDesign = JRXmlLoader.load(
                FileInfo.getInstance()
                .createReportPath("Kas", null, "MutasiKas.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            // The aliases (cashid1, crcname1, amount, resultamt and so on) must match the field
            // names in MutasiKas.jrxml. Unlike the export, amounts are not rounded here.
            sql.append(
                "select ct.cstrdate, ct.cstrnote,ct.cstrno, (select cashdesc from cash c where c.cashid=ct.cashid1) as cashid1, (select cashdesc from cash c where c.cashid=ct.cashid2) as cashid2, (select crcname from crc where crcid=ct.crcid1) as crcname1, (select crcname from crc where crcid=ct.crcid2) as crcname2, (select crcsymbol from crc where crcid=ct.crcid1) as crcsymbol1, (select crcsymbol from crc where crcid=ct.crcid2) as crcsymbol2, ct.cstramt as amount,ct.foreignamt as resultamt from cstr ct ");
            FilterSql();
            sqlqueryku.setText(sql.toString());
            // Replaces whatever query the template holds, so only this SQL and FilterSql decide
            // which rows appear.
            jasperDesign.setQuery(sqlqueryku);
            JasperReport jasperReport = JasperCompileManager.
                compileReport(jasperDesign);
            // The fill runs the query itself over this connection rather than reading from qds.
            Connection conn = BDM.getDefault().getDatabase().
                getJdbcConnection();
            HashMap parameterMap = new HashMap();
            // The image parameter receives the path string of the file returned by imageMgr.
            parameterMap.put("image",
                imageMgr.getInstance().getFile().toString());
            // The period dates and the company name go in as parameters for the report header; the
            // filtering itself is already in the SQL.
            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
            parameterMap.put("CMPNAME", Cmp.getInstance().getCmpName());
            // Descriptions are looked up from each combo's key value for display beside the
            // period.
            parameterMap.put("CASHDESC1",
                Cash.getInstance().getCashDesc(jCboCash1.getKeyValue()));
            parameterMap.put("CASHDESC2",
                Cash.getInstance().getCashDesc(jCboCash2.getKeyValue()));
            // The inherited hook receives the map before filling, so any entries it adds or
            // changes reach the report.
            modifiedParameterMap(parameterMap);
            jasperPrint = JasperFillManager.
                fillReport(jasperReport, parameterMap, conn);
        } catch (Exception ex) {
            // Rethrows the same exception unchanged, so callers see the original failure.
            throw ex;
        }
    }

    /**
     * Each key is looked up against this class, so the resource bundle for FrmRptCashTransfer must
     * define every one of them.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jdbLabel1.setText(getResourcesUI("jdbLabel1.text"));
        jdbLabel2.setText(getResourcesUI("jdbLabel2.text"));
        jdbLabel3.setText(getResourcesUI("jdbLabel3.text"));
        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI(
            "jPanel1.border.Title"));
    }

    /**
     * UI strings scoped to this class; used for the title, labels, border title and the export
     * title.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    /**
     * Business-layer counterpart of getResourcesUI, using the same class scope.
     */
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    /**
     * Library-layer counterpart of getResourcesUI, using the same class scope.
     */
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JButton btnSave;
    /**
     * Shared by checking, the SQL period filter and the STARTDATE and ENDDATE parameters, and
     * passed to the export window.
     */
    private JBOSPeriode jBOSPeriode1;
    /**
     * Source cash account: filters ct.cashid1 and supplies CASHDESC1.
     */
    private JCboCash jCboCash1;
    /**
     * Destination cash account: filters ct.cashid2 and supplies CASHDESC2.
     */
    private JCboCash jCboCash2;
    private JLabel jLabel20;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JdbLabel jdbLabel1;
    private JdbLabel jdbLabel2;
    private JdbLabel jdbLabel3;
    // End of variables declaration//GEN-END:variables

}
