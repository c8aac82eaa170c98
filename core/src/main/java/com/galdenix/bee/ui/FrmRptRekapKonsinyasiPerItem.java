/*
 * Builds an item-level summary of sell-in rows from the cons header and consd line tables, joined
 * to bp, item, itgrp and crc, and either exports it to a spreadsheet or fills a Jasper report from
 * it. Both paths share one set of filter widgets: period, item group, customer and currency are
 * always shown, and department, project and branch sit in a panel that the Advance link swaps in
 * and out. The sql and filter buffers are shared state; each run starts sql afresh with a
 * SELECT...FROM, and filterSql must come after that because it adds the WHERE, GROUP BY and ORDER
 * BY. The export runs its own rounded query into qds, while prepareReport hands a similar
 * unrounded query to a compiled template and keeps the filled result for the inherited preview and
 * print actions.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.Dept;
import com.galdenix.bee.bl.ItGrp;
import com.galdenix.bee.bl.Prj;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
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
import java.awt.Font;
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
 * A report frame whose visible texts come from resource keys looked up against this class; the
 * preview and print buttons both run through prepareReport.
 */
public class FrmRptRekapKonsinyasiPerItem extends BReportFrame implements ResourceGetter {

    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Whether the advanced panel is open; txtAdvanceMouseClicked flips it before doToggle, which
     * uses it only for the icon and for clearing the hidden pickers, so it must stay in step with
     * currentPanel.
     */
    boolean toggle = false;
    /**
     * Layout of jPanel1, captured once after initComponents so doToggle can swap the placeholder
     * slot without rebuilding the form.
     */
    GroupLayout groupLayout;
    /**
     * Whichever of jPanel5 (the empty placeholder) or jPanel4 (department, project, branch) holds
     * the slot under the Advance link right now.
     */
    JPanel currentPanel;
    /**
     * Rebuilt by filterSql on every run, then folded into sql; never reused between runs.
     */
    private StringBuffer filter;
    /**
     * Rebuilt by runQuery or prepareReport on every run; filterSql appends to whatever these two
     * have started.
     */
    private StringBuffer sql;
    /**
     * One dataset reused by every export; runQuery closes it before setting a new query.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Read once when the form is built and spliced as plain text into the ROUND calls of runQuery,
     * so a later change to the registry value only shows in a newly opened form.
     */
    private final String round = Reg.getInstance().getValueString("ROUND_REPORT");
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JButton btnSave;
    private JBOSPeriode jBOSPeriode1;
    private JCboBranch jCboBranch1;
    private JCboCrc jCboCrc1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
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

    /** Creates new form FrmRptRekapKonsinyasiPerItem */
    public FrmRptRekapKonsinyasiPerItem() {
        // initComponents must run first: initLang writes into the labels it creates, and
        // initLayout reads the layout it installs on jPanel1.
        initComponents();
        initLang();

        btnPrint1.setVisible(true);
        // Presets the period picker through UIMgr before the user sees the form.
        UIMgr.setPeriode(jBOSPeriode1, 1);

        // Last step, because it needs jPanel1 to already carry its GroupLayout.
        initLayout();
    }

    private void initLayout(){
        // The cast holds because initComponents gives jPanel1 an org.jdesktop GroupLayout; calling
        // this earlier would find no such layout.
        groupLayout = (GroupLayout) jPanel1.getLayout();
        // Matches initComponents, which places jPanel5 in the slot below the Advance link.
        currentPanel = jPanel5;
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // jPanel4 is laid out here but not added to jPanel1; it only enters the form when doToggle
        // swaps it in for jPanel5.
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
        jLabel20 = new JLabel();

        jPanel4.setOpaque(false);

        pikDept1.setOpaque(false);

        pikPrj1.setOpaque(false);

        // Label texts set here are placeholders; initLang replaces them from the resource bundle.
        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Cabang :");
        jLabel2.setPreferredSize(new Dimension(68, 14));

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Project :");
        jLabel4.setPreferredSize(new Dimension(68, 14));

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Dept. :");
        jLabel3.setPreferredSize(new Dimension(68, 14));

        // Stacks department, project and branch vertically, so opening the advanced panel adds
        // three rows in that order.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikPrj1, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
                    .add(pikDept1, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikPrj1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // Overwritten by initLang with the resource key title.
        setTitle("Rekap Konsinyasi Sell In Per Item | Konsinyasi");
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnSave.setFont(new Font("Dialog", 1, 11));
        btnSave.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png"))); // NOI18N
        btnSave.setMnemonic('t');
        btnSave.setText("Export Excel");
        btnSave.setToolTipText("Save your query data to xls format");
        btnSave.setMargin(new Insets(2, 5, 2, 5));
        btnSave.setPreferredSize(new Dimension(115, 24));
        // Export runs the validation and then its own query; see btnSaveActionPerformed.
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

        // Must stay a TitledBorder: initLang casts the border back to that type to set its
        // localized title.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        jPanel1.setOpaque(false);

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Periode :");
        jLabel1.setPreferredSize(new Dimension(68, 14));

        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Item Grup :");
        jLabel6.setPreferredSize(new Dimension(68, 14));

        pikItGrp1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikItGrp1.setOpaque(false);

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Customer :");
        jLabel7.setPreferredSize(new Dimension(68, 14));

        pikCust1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikCust1.setOpaque(false);

        jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Mata Uang :");

        txtAdvance.setFont(new Font("Dialog", 0, 12));
        txtAdvance.setForeground(new Color(0, 0, 0));
        txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png"))); // NOI18N
        // The HTML underline makes the label look like a link; clicks reach it through the mouse
        // listener below.
        txtAdvance.setText("<html><u>Advance</u></html>");
        txtAdvance.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                txtAdvanceMouseClicked(evt);
            }
        });

        // Empty placeholder of zero size, so the collapsed form reserves no height for the
        // advanced filters.
        jPanel5.setOpaque(false);

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // jPanel5 appears in both the horizontal and vertical groups; GroupLayout.replace swaps it
        // in both at once, so jPanel4 spans the full width when shown.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(12, 12, 12)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel8)
                    .add(GroupLayout.TRAILING, jLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING, false)
                        .add(GroupLayout.LEADING, pikItGrp1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, pikCust1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, jBOSPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .add(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikItGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel8))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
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

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("LAPORAN KONSINYASI SELL IN PER ITEM");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, jLabel20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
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

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void txtAdvanceMouseClicked(MouseEvent evt) {//GEN-FIRST:event_txtAdvanceMouseClicked
        // Flipped before doToggle so its icon branch sees the new state: open shows the up arrow,
        // closed shows the down arrow.
        toggle = !toggle;
        doToggle();
}//GEN-LAST:event_txtAdvanceMouseClicked

    private void doToggle(){
        // Identity check on the current occupant picks the direction; starting from jPanel5, the
        // first click opens jPanel4 and the next click returns jPanel5.
        if (currentPanel==jPanel5){
            groupLayout.replace(currentPanel,jPanel4);
            currentPanel = jPanel4;
        }else{
            groupLayout.replace(currentPanel,jPanel5);
            currentPanel = jPanel5;
        }

        // Packs again so the frame grows or shrinks to the new preferred height after the swap.
        pack();

        if (toggle){
            txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow_up.png")));
        }else{
            txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png")));
            // On closing, department, project and branch are cleared, because filterSql still
            // reads these pickers while they are hidden and would otherwise narrow the results
            // invisibly.
            pikDept1.setKeyValue(null);
            pikPrj1.setKeyValue(null);
            jCboBranch1.setKeyValue(null);
        }
    }

    private void btnPrint1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPrint1ActionPerformed
        // Printing happens only when both period dates are set.
        if(checking()){
            printReport();
        }
    }//GEN-LAST:event_btnPrint1ActionPerformed

    private void btnPreview1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPreview1ActionPerformed
        // Same gate as printing before the inherited preview runs.
        if(checking()){
            viewReport();
        }
    }//GEN-LAST:event_btnPreview1ActionPerformed

    private void btnSaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
        if (checking()){
            // Fills qds first; the export reads rows from the open dataset together with the
            // period picker, under the resource title xlstitle.
            runQuery();
            FrmExportExcel.getInstance().doExport(getResourcesUI("xlstitle"),jBOSPeriode1, qds);
        }
    }//GEN-LAST:event_btnSaveActionPerformed

    private boolean checking(){
        // Stops at the first missing date and returns focus to the picker; both dates use the same
        // ex.periode message, so a missing start and a missing end look the same to the user.
        if (jBOSPeriode1.getStartDate()==null){
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.periode"));
            jBOSPeriode1.requestFocus();

            return false;
        }

        if (jBOSPeriode1.getEndDate()==null){
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.periode"));
            jBOSPeriode1.requestFocus();

            return false;
        }

        return true;
    }

    private void runQuery() {
        // Starts a new buffer so repeated exports never stack a second WHERE or GROUP BY onto an
        // old query.
        sql = new StringBuffer();
        sql.append(new StringBuilder()
                .append("SELECT crcname AS mata_uang, i.itgrpid AS grup, it.itgrpname AS keterangan, cd.itemid AS kode_item, i.itemdesc AS nama_item, ")
                .append("CAST(SUM(cd.qtysellin) AS NUMERIC(19,4)) AS qty, cd.unit AS satuan, ")
                .append("CAST(ROUND(SUM(cd.qtysellin*cd.listprice),").append(round).append(") AS NUMERIC(19,4)) AS Omzet, ")
                .append("CAST(ROUND(SUM((cd.baseprice - cd.discamt + cd.taxamt - CAST((cost/c.excrate) AS NUMERIC(19,4)))*cd.qtysellin),").append(round).append(") AS NUMERIC(19,4)) AS PL ")
                .append("FROM cons c ").append("JOIN bp b ON c.custid=b.bpid ")
                .append("JOIN consd cd ON cd.consno=c.consno ")
                .append("JOIN item i ON i.itemid=cd.itemid ")
                .append("LEFT JOIN itgrp it ON it.itgrpid=i.itgrpid ")
                .append("JOIN crc ON crc.crcid=c.crcid ")
                .toString());
        // Must follow the FROM clause, since filterSql adds WHERE, GROUP BY and ORDER BY after the
        // text already in sql.
        filterSql();
        // The open dataset is closed before its query is replaced; open then runs the new
        // statement against the default database.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.
                toString()));
        qds.open();
    }

    private void filterSql() {
        filter = new StringBuffer();
        // Only rows with isdraft false are counted.
        JBSQL.ANDFilter(filter, "c.isdraft=false");
        // The period applies to the header date consdate, not to anything on the lines.
        JBSQL.ANDFilterPeriode(filter, "c.consdate", jBOSPeriode1);
        // When an item group is picked, i.itgrpid is limited to the rows the database function
        // fitgrplist returns for that key, quoted with BHelp.QuoteSingle; otherwise the
        // picker-based condition on the same column applies.
        if (pikItGrp1.getKeyValue()!=null){
            JBSQL.ANDFilter(filter, String.format("i.itgrpid IN (select * from fitgrplist(%s) f)", BHelp.QuoteSingle(pikItGrp1.getKeyValue())));
        }else{
            JBSQL.ANDFilterPicker(filter, "i.itgrpid", pikItGrp1);
        }
        // Customer, branch and currency filter header columns, while department and project filter
        // line columns, so one header can contribute only some of its lines.
        JBSQL.ANDFilterPicker(filter, "c.custid", pikCust1);
        JBSQL.ANDFilterCombo(filter, "c.branchid", jCboBranch1);
        JBSQL.ANDFilterPicker(filter, "cd.deptid", pikDept1);
        JBSQL.ANDFilterPicker(filter, "cd.prjid", pikPrj1);
        JBSQL.ANDFilterCombo(filter, "c.crcid", jCboCrc1);
        // Headers whose canvasid is set to a non-empty value are left out; null and empty both
        // count as unset.
        JBSQL.ANDFilter(filter, "(c.canvasid IS NULL OR c.canvasid='')");

        JBSQL.setWHERE(sql, filter);
        // Lists every non-aggregated column of both queries: crcsymbol appears only in the report
        // query, and since both queries share this clause, adding a plain column to either SELECT
        // means adding it here too.
        JBSQL.setGROUPBY(sql, "i.itgrpid, it.itgrpname, cd.itemid, i.itemdesc, cd.unit, crcname, crcsymbol");
        // Currency comes first, so rows of one currency stay together, then item group and item
        // code.
        JBSQL.setORDERBY(sql, "crcname, i.itgrpid, cd.itemid");
    }

    /**
     * Builds the printable report: loads the RekapKonsinyasiPerItem.jrxml template, swaps in a
     * query filtered exactly as the export is, compiles it, fills it over the application's JDBC
     * connection with header parameters, and stores the result in the inherited jasperPrint.
     */
    @Override
    protected void prepareReport() throws Exception {
        try {
            // A new buffer, for the same reason as in runQuery; both paths write the shared sql
            // field.
            sql = new StringBuffer();
            // The path comes from FileInfo under KonsinyasiKeluar; any query saved in the template
            // is replaced below.
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().
                    createReportPath("KonsinyasiKeluar",
                    null,
                    "RekapKonsinyasiPerItem.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();

            // Unlike the export, these sums are neither rounded nor cast, and the query adds
            // crcsymbol and SUM(listprice) AS harga; the template's fields are matched to these
            // column names, so renaming one here means changing the template too.
            sql.append("SELECT crcname, crcsymbol, i.itgrpid, it.itgrpname, ")
                .append("cd.itemid, i.itemdesc, ")
                .append("SUM(cd.qtysellin) AS qtysellin, cd.unit, SUM(cd.listprice) AS harga, SUM(cd.qtysellin*cd.listprice) AS Omzet, ")
                .append("SUM((cd.baseprice - cd.discamt + cd.taxamt - CAST((cost/c.excrate) AS NUMERIC(19,4)))*cd.qtysellin) AS PL ")
                .append("FROM cons c JOIN bp b ON c.custid=b.bpid ")
                .append("JOIN consd cd ON cd.consno=c.consno ")
                .append("JOIN item i ON i.itemid=cd.itemid ")
                .append("LEFT JOIN itgrp it ON it.itgrpid=i.itgrpid ")
                .append("JOIN crc ON crc.crcid=c.crcid ");
            // Same filter builder as the export, so preview, print and export always return the
            // same rows for the same widget values.
            filterSql();
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);

            // Compiled on every preview or print, so edits to the jrxml file show without
            // restarting.
            JasperReport jasperReport = JasperCompileManager.compileReport(
                    jasperDesign);
            Connection conn = BDM.getDefault().getDatabase().
                    getJdbcConnection();
            HashMap parameterMap = new HashMap();
                    // The image parameter carries the file path from imageMgr as a string.
                    parameterMap.put("image", imageMgr.getInstance().
                            getFile().
                            toString());
            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
            parameterMap.put("CMPNAME", Cmp.getInstance().getCmpName());
            // Names for the report header, looked up from the picked keys; unpicked widgets pass
            // their empty key straight into these lookups.
            parameterMap.put("ITGRPNAME", ItGrp.getInstance().getDesc(pikItGrp1.getKeyValue()));
            parameterMap.put("BPNAME", BPList.getInstance().getBPName(pikCust1.getKeyValue()));
            parameterMap.put("CRCNAME", Crc.getInstance().getDesc(jCboCrc1.getKeyValue()));
            parameterMap.put("BRANCHNAME", Branch.getInstance().getBranchName(jCboBranch1.getKeyValue()));
            parameterMap.put("DEPTNAME", Dept.getInstance().getDesc(pikDept1.getKeyValue()));
            parameterMap.put("PRJNAME", Prj.getInstance().getDesc(pikPrj1.getKeyValue()));

            // The filled map is handed to modifiedParameterMap before filling, so anything it adds
            // or changes reaches the report.
            modifiedParameterMap(parameterMap);

            // Runs the template's query on conn with these parameters; the outcome stays in
            // jasperPrint for the inherited preview and print.
            jasperPrint = JasperFillManager.fillReport(jasperReport,
                    parameterMap, conn);

        } catch (Exception ex) {
            throw ex;
        }
    }

    private void initLang() {
        // Replaces the hard-coded texts from initComponents with bundle values keyed by control
        // name; new labels need their own key here.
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


    public String getResourcesUI(String key) {
        // Keyed by the runtime class, so a subclass would look up its own bundle entries and not
        // this class's.
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
