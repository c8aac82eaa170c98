/*
 * Builds a consignment sell-in recap per item for consignments that have a canvas, which the user
 * can export to Excel, preview or print. The filter panel gathers a period, item group, customer,
 * currency and canvas. Department, project and branch sit in an advanced section that is swapped
 * into the layout on demand. Each button first passes checking(), then runQuery() either fills qds
 * for the Excel export, or prepareReport() compiles a Jasper report with its own SQL and fills
 * jasperPrint. Both paths share the sql and filter buffers: each writes a SELECT head into sql,
 * then filterSql() appends WHERE, GROUP BY and ORDER BY from the current widget values.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Canvas;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCanvas;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikDept;
import com.galdenix.bee.ui.myswing.PikItGrp;
import com.galdenix.bee.ui.myswing.PikPrj;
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
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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

/**
 * Report frame that also implements ResourceGetter, so its captions and messages are looked up per
 * class through LocaleInstance.
 */
public class FrmRptRekapKonsinyasiKanvasPerItem extends BReportFrame
        implements ResourceGetter {

    /**
     * Shared locale helper, used for the period error message and for every getResources lookup.
     */
    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Tracks whether the advanced section is expanded; it is flipped on each click before doToggle
     * reads it to pick the arrow icon and to decide whether to clear the hidden filters.
     */
    boolean toggle = false;
    /**
     * Layout of the filter panel jPanel1, captured after initComponents so doToggle can swap
     * components inside it.
     */
    GroupLayout groupLayout;
    /**
     * Holds whichever of jPanel5 (empty placeholder) or jPanel4 (department, project, branch)
     * currently fills the advanced slot; doToggle uses it to know what to replace.
     */
    JPanel currentPanel;
    /**
     * Both buffers are rebuilt on every query; sql must already hold a SELECT head before
     * filterSql appends to it, and filter only lives for one filterSql call.
     */
    private StringBuffer filter, sql;
    /**
     * Reused across exports; runQuery closes it before assigning a new query.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Read once at construction and spliced in as the digits argument of ROUND in the export SQL,
     * so a changed registry value only affects frames opened afterwards.
     */
    private final String round = Reg.getInstance().getValueString("ROUND_REPORT");

    public FrmRptRekapKonsinyasiKanvasPerItem() {
        initComponents();
        initLang();
        btnPrint1.setVisible(true);
        UIMgr.setPeriode(jBOSPeriode1, 1);
        // Must follow initComponents, because it reads jPanel1's layout and jPanel5, both created
        // there.
        initLayout();
    }

    private void initLayout() {
        groupLayout = (GroupLayout) jPanel1.getLayout();
        currentPanel = jPanel5;
    }

    /**
     * jPanel4 is laid out here but never added to a container; it only enters the window when
     * doToggle swaps it in for jPanel5.
     */
    private void initComponents() {

        jPanel4 = new JPanel();
        pikDept1 = new PikDept();
        pikPrj1 = new PikPrj();
        jCboBranch1 = new JCboBranch();
        jLabel2 = new JLabel();
        jLabel4 = new JLabel();
        jLabel3 = new JLabel();
        jPanel2 = new JPanel();
        btnSave = new JButton();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel6 = new JLabel();
        pikItGrp1 = new PikItGrp();
        jLabel7 = new JLabel();
        pikCust1 = new PikCust();
        jLabel8 = new JLabel();
        jCboCrc1 = new JCboCrc();
        txtAdvance = new JLabel();
        jPanel5 = new JPanel();
        jLabel9 = new JLabel();
        jCboCanvas1 = new JCboCanvas();
        jLabel20 = new JLabel();

        jPanel4.setOpaque(false);

        pikDept1.setOpaque(false);

        pikPrj1.setOpaque(false);

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Cabang :");
        jLabel2.setPreferredSize(new Dimension(68, 14));

        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Project :");
        jLabel4.setPreferredSize(new Dimension(68, 14));

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Dept. :");
        jLabel3.setPreferredSize(new Dimension(68, 14));

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        // Right-aligned labels go in one column; the branch, project and department pickers go in
        // the next, with the pickers growing from 240 pixels.
        jPanel4Layout.setHorizontalGroup(
                jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel4Layout.createSequentialGroup().addContainerGap().add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(GroupLayout.TRAILING, jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(GroupLayout.TRAILING, jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(pikPrj1, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE).add(pikDept1, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)).addContainerGap()));
        jPanel4Layout.setVerticalGroup(
                jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel4Layout.createSequentialGroup().add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(pikPrj1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Rekap Konsinyasi Sell In Per Item | Kanvas");

        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnSave.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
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

        btnPreview1.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        btnPreview1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPreview1);

        btnPrint1.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        btnPrint1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPrint1);

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11))); // NOI18N
        jPanel1.setOpaque(false);

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Periode :");
        jLabel1.setPreferredSize(new Dimension(68, 14));

        jBOSPeriode1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel6.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Item Grup :");
        jLabel6.setPreferredSize(new Dimension(68, 14));

        pikItGrp1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        pikItGrp1.setOpaque(false);

        jLabel7.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Customer :");
        jLabel7.setPreferredSize(new Dimension(68, 14));

        pikCust1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        pikCust1.setOpaque(false);

        jLabel8.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel8.setText("Mata Uang :");

        txtAdvance.setFont(new java.awt.Font("Dialog", 0, 12)); // NOI18N
        txtAdvance.setForeground(new Color(0, 0, 0));
        txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png"))); // NOI18N
        txtAdvance.setText("<html><u>Advance</u></html>");
        txtAdvance.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                txtAdvanceMouseClicked(evt);
            }
        });

        jPanel5.setOpaque(false);

        // jPanel5 has zero size in both directions, so the collapsed advanced slot takes no room.
        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
                jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(0, 0, Short.MAX_VALUE));
        jPanel5Layout.setVerticalGroup(
                jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(0, 0, Short.MAX_VALUE));

        jLabel9.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel9.setText("Kanvas:");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // jPanel5 spans the whole filter panel width so jPanel4 fills the same span once swapped
        // in; txtAdvance is offset 92 pixels so it sits under the fields.
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(12, 12, 12).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jLabel8).add(GroupLayout.TRAILING, jLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(GroupLayout.TRAILING, jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(GroupLayout.TRAILING, jLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(GroupLayout.TRAILING, jLabel9)).addPreferredGap(LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jCboCanvas1, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE).add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(pikCust1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(pikItGrp1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).add(GroupLayout.TRAILING, jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jPanel1Layout.createSequentialGroup().add(92, 92, 92).add(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(215, Short.MAX_VALUE)));
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(pikItGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel8)).addPreferredGap(LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jCboCanvas1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel9)).addPreferredGap(LayoutStyle.RELATED).add(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel3Layout.createSequentialGroup().addContainerGap().add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel3Layout.createSequentialGroup().addContainerGap().add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));

        jLabel20.setFont(new java.awt.Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("LAPORAN KONSINYASI KANVAS SELL IN PER ITEM");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(GroupLayout.TRAILING, jLabel20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
        // The filter area starts at 206 pixels tall and may grow; pack() then sizes the frame to
        // the preferred sizes.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(jLabel20).addPreferredGap(LayoutStyle.RELATED).add(jPanel3, GroupLayout.PREFERRED_SIZE, 206, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));

        pack();
    }

    private void txtAdvanceMouseClicked(MouseEvent evt) {
        // toggle and currentPanel are flipped separately but stay in step: both start collapsed
        // and both change on every click.
        toggle = !toggle;
        doToggle();
    }

    private void doToggle() {
        // Swaps the visible panel for the other one, then repacks so the frame grows or shrinks to
        // fit.
        if (currentPanel == jPanel5) {
            groupLayout.replace(currentPanel, jPanel4);
            currentPanel = jPanel4;
        } else {
            groupLayout.replace(currentPanel, jPanel5);
            currentPanel = jPanel5;
        }
        pack();

        if (toggle) {
            txtAdvance.setIcon(new javax.swing.ImageIcon(
                    getClass().getResource(
                            "/com/galdenix/bee/ui/myswing/images/icon/arrow_up.png")));
        } else {
            txtAdvance.setIcon(new javax.swing.ImageIcon(
                    getClass().getResource(
                            "/com/galdenix/bee/ui/myswing/images/icon/arrow.png")));
            // Collapsing clears department, project and branch, so hidden fields never narrow the
            // next query built by filterSql.
            pikDept1.setKeyValue(null);
            pikPrj1.setKeyValue(null);
            jCboBranch1.setKeyValue(null);
        }
    }

    /**
     * All three buttons validate the period first; print and preview then go through the inherited
     * printReport and viewReport.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPrint1ActionPerformed
        if (checking()) {
            printReport();
        }
    }//GEN-LAST:event_btnPrint1ActionPerformed

    private void btnPreview1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPreview1ActionPerformed
        if (checking()) {
            viewReport();
        }
    }//GEN-LAST:event_btnPreview1ActionPerformed

    private void btnSaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
        if (checking()) {
            // The export needs an open qds, so runQuery runs right before doExport, which receives
            // the localized "xlstitle", the period widget and the data set.
            runQuery();
            FrmExportExcel.getInstance().doExport(getResourcesUI("xlstitle"),
                    jBOSPeriode1, qds);
        }
    }//GEN-LAST:event_btnSaveActionPerformed

    /**
     * If either date is empty, this shows the same period error, focuses the period widget and
     * returns false. Both dates are checked because filterSql always hands the period widget to
     * ANDFilterPeriode.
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
     * Export query: for each currency, item group, item and unit, it sums sell-in quantity,
     * turnover and profit, rounding the money columns with the round setting and casting all of
     * them to NUMERIC(19,4).
     */
    private void runQuery() {
        sql = new StringBuffer();

        // Omzet is the sum of qtysellin × listprice; a quantity of 3 at list price 120 gives 360.
        // PL takes the net unit price baseprice − discamt + taxamt, subtracts cost divided by the
        // consignment's excrate, and multiplies by quantity. With baseprice 100, discamt 10,
        // taxamt 5, cost 150, excrate 2 and quantity 3, that is (100 − 10 + 5 − 75) × 3 = 60. No
        // WHERE is written here; filterSql adds it.
        sql.append(new StringBuilder().append(
                "SELECT crcname AS mata_uang, i.itgrpid AS grup, it.itgrpname AS keterangan, cd.itemid AS kode_item, ").append(
                        "i.itemdesc AS nama_item, CAST(SUM(cd.qtysellin) AS NUMERIC(19,4)) AS qty, cd.unit AS satuan, ").append(
                                "CAST(ROUND(SUM(cd.qtysellin*cd.listprice),").append(round).append(
                                        ") AS NUMERIC(19,4)) AS Omzet, ").append(
                                                "CAST(ROUND(SUM((cd.baseprice - cd.discamt + cd.taxamt - CAST((cost/c.excrate) AS NUMERIC(19,4)))*cd.qtysellin),").append(
                                                        round).append(
                                                                ") AS NUMERIC(19,4)) AS PL ").append(
                                                                        "FROM cons c JOIN bp b ON c.custid=b.bpid ").append(
                                                                                "JOIN consd cd ON cd.consno=c.consno ").append(
                                                                                        "JOIN item i ON i.itemid=cd.itemid ").append(
                                                                                                "LEFT JOIN itgrp it ON it.itgrpid=i.itgrpid ").append(
                                                                                                        "JOIN crc ON crc.crcid=c.crcid ").toString());

        // Must come after the SELECT head, since it appends clauses to the same sql buffer.
        filterSql();

        // The open data set is closed before its query changes, then reopened so the new SQL runs.
        if (qds.isOpen()) {
            qds.close();
        }

        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
    }

    /**
     * Builds WHERE, GROUP BY and ORDER BY for whichever SELECT head is in sql at the time. Both
     * runQuery and prepareReport rely on it, so the grouping list must cover every non-aggregated
     * column that either head selects.
     */
    private void filterSql() {
        filter = new StringBuffer();

        // Draft consignments are always excluded.
        JBSQL.ANDFilter(filter, "c.isdraft=false");

        JBSQL.ANDFilterPeriode(filter, "c.consdate", jBOSPeriode1);

        // When an item group is picked, its key is quoted and passed to fitgrplist, and only items
        // whose group appears among the rows it returns are kept.
        if (pikItGrp1.getKeyValue() != null) {
            JBSQL.ANDFilter(filter, 
                    String.format("i.itgrpid IN (select * from fitgrplist(%s) f)", 
                            BHelp.QuoteSingle(pikItGrp1.getKeyValue())));
            
        }
        JBSQL.ANDFilterPicker(filter, "c.custid", pikCust1);
        // Each helper receives a column and a widget. Department, project and branch come from the
        // advanced panel, which is cleared whenever it collapses.
        JBSQL.ANDFilterCombo(filter, "c.branchid", jCboBranch1);
        JBSQL.ANDFilterPicker(filter, "cd.deptid", pikDept1);
        JBSQL.ANDFilterPicker(filter, "cd.prjid", pikPrj1);
        JBSQL.ANDFilterCombo(filter, "c.crcid", jCboCrc1);
        JBSQL.ANDFilterCombo(filter, "c.canvasid", jCboCanvas1);
        // Added unconditionally, so even with no canvas chosen, only consignments that carry a
        // canvas are reported.
        JBSQL.ANDFilter(filter, " c.canvasid IS NOT NULL ");

        JBSQL.setWHERE(sql, filter);

        // crcsymbol is listed because the report query selects it; the export query does not
        // select it, and grouping by an extra column beside crcname is still accepted.
        JBSQL.setGROUPBY(sql, "i.itgrpid, it.itgrpname, cd.itemid, i.itemdesc, cd.unit, crcname, crcsymbol");

        // Sorting by currency, then group, then item keeps each currency's items together.
        JBSQL.setORDERBY(sql, "crcname, i.itgrpid, cd.itemid");
    }

    @Override
    protected void prepareReport() throws Exception {
        try {

            sql = new StringBuffer();
            jasperDesign = JRXmlLoader.load(
                    FileInfo.getInstance().createReportPath("Kanvas",
                            "Konsinyasi",
                            "RekapKonsinyasiKanvasPerItem.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();

            // Differs from the export head in four ways: values are neither rounded nor cast,
            // crcsymbol is selected, and harga is the plain sum of listprice over the grouped
            // rows, not a quantity-weighted price. Omzet and PL use the same formulas as the
            // export.
            sql.append(
                    "SELECT crcname, crcsymbol, i.itgrpid, it.itgrpname, cd.itemid, i.itemdesc, SUM(cd.qtysellin) AS qtysellin, cd.unit, SUM(cd.listprice) AS harga, SUM(cd.qtysellin*cd.listprice) AS Omzet, SUM((cd.baseprice - cd.discamt + cd.taxamt - CAST((cost/c.excrate) AS NUMERIC(19,4)))*cd.qtysellin) AS PL FROM cons c JOIN bp b ON c.custid=b.bpid JOIN consd cd ON cd.consno=c.consno JOIN item i ON i.itemid=cd.itemid LEFT JOIN itgrp it ON it.itgrpid=i.itgrpid JOIN crc ON crc.crcid=c.crcid ");

            filterSql();

            // The built SQL replaces whatever query the design file carries, so the filters always
            // come from this frame.
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);

            JasperReport jasperReport = JasperCompileManager.compileReport(
                    jasperDesign);

            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            HashMap parameterMap = new HashMap(); 
            
            // An index of -1 means no canvas is selected, and the CanvasName parameter then gets
            // the literal "Semua Canvas". Otherwise it gets canvasname read from the Canvas
            // instance.
            if (jCboCanvas1.getSelectedIndex() != -1) {
                parameterMap.put("CanvasName", Canvas.getInstance().getString("canvasname"));
            } else {
                parameterMap.put("CanvasName", "Semua Canvas");
            }
            
            // The rest are the image file path, both period dates and the company name;
            // JasperReports only uses entries whose names match parameters declared in the design.
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
            parameterMap.put("CMPNAME", Cmp.getInstance().getCmpName());

            // Called after every local parameter is set, so whatever it puts in the map reaches
            // the fill.
            modifiedParameterMap(parameterMap);

            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap,
                    conn);

        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Replaces the hard-coded captions with localized strings keyed by component name, such as
     * "jLabel1.text". The border title is reached by casting jPanel1's border to the TitledBorder
     * that initComponents created.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel8.setText(getResourcesUI("jLabel8.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }

    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JButton btnSave;
    private JBOSPeriode jBOSPeriode1;
    private JCboBranch jCboBranch1;
    /**
     * Filter widgets whose current values filterSql reads on every query; the canvas combo also
     * decides the CanvasName report parameter.
     */
    private JCboCanvas jCboCanvas1;
    private JCboCrc jCboCrc1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private PikCust pikCust1;
    private PikDept pikDept1;
    private PikItGrp pikItGrp1;
    private PikPrj pikPrj1;
    private JLabel txtAdvance;
}
