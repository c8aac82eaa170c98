/*
 * Builds a report window for detailed production (mfg) records, filtered by period, customer,
 * employee, production number and branch. The same master SELECT over mfg and its joined tables is
 * built by runQuery for the Excel export and by prepareReport for the Jasper print, and filterSql
 * completes it in place through the shared sql field. For export, runQuery wraps that master text
 * as a derived table inside several detail queries from SetSqlmain, opens one QueryDataSet per
 * sheet and keeps them in qdss in sheet order. For printing, the master text becomes the query of
 * the main compiled layout, and the detail layouts are compiled and passed in as subreport
 * parameters. The conversion checkbox switches both paths from cost and efficiency columns to
 * dimension columns split from pid plus an M3 product.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.EmpList;
import com.galdenix.bee.bl.Mfg;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikEmp;
import com.galdenix.bee.ui.myswing.PikMfg;
import com.galdenix.bee.ui.myswing.PikProcess;
import com.galdenix.bee.ui.myswing.PikRouting;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dbswing.JdbCheckBox;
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
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

/**
 * Report frame whose filter controls feed two outputs, the Excel export and the Jasper print. Both
 * outputs rebuild their SQL from the current control values on every call, so the only thing left
 * over from an earlier run is the last list of result sets in qdss.
 */
public class FrmRptDetailMfg extends BReportFrame implements ResourceGetter {

    private final Mfg mfg = (Mfg) BTableProvider.createTable(Mfg.class);
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Read once when the frame is built and pasted as the second argument of every ROUND(...) in
     * the detail SQL, so it has to be an integer string; changing the setting later only affects
     * frames opened afterwards.
     */
    private final String round = Reg.getInstance().getValueString("ROUND_REPORT");
    /**
     * Master query over mfg, rebuilt by runQuery and prepareReport and then finished in place by
     * filterSql; SetSqlmain embeds its current text as the derived table t, so it must already be
     * filtered before any detail query is built.
     */
    private StringBuffer sql;
    /**
     * Detail query for one sheet; runQuery gives it an empty buffer before each SetSqlmain call
     * because SetSqlmain only appends to it.
     */
    private StringBuffer sqlmain;
    /**
     * Condition text that filterSql collects and then attaches to sql as its WHERE clause; it is
     * recreated on each call, so filters from an earlier run do not pile up.
     */
    private StringBuffer filter;
    /**
     * Open result sets from the last runQuery, indexed by sheet: 0 is BAHAN, 1 is PRODUKSI and 2
     * is WASTE, which exists only when conversion is off.
     */
    private List<QueryDataSet> qdss;
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JButton btnSave;
    /**
     * Selects conversion mode in both outputs: runQuery builds 2 dimension sheets instead of 3
     * cost sheets, and prepareReport loads the Konv subreport layouts and passes no waste
     * subreport.
     */
    private JdbCheckBox chkKonv;
    private JBOSPeriode jBOSPeriode1;
    private JCboBranch jCboBranch1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JdbLabel jdbLabel4;
    private JdbLabel jdbLabel5;
    private PikCust pikCust1;
    private PikEmp pikEmp1;
    private PikMfg pikMfg1;
    private PikProcess pikProcess1;
    private PikRouting pikRouting1;

    /**
     * Creates new form FrmRptDetailMfg
     */
    public FrmRptDetailMfg() {
        // Has to run before initLang, which sets texts on the labels and the titled border created
        // here.
        initComponents();
        initLang();
        btnPrint1.setVisible(true);
        UIMgr.setPeriode(jBOSPeriode1, 1);
    }

    /**
     * Creates and lays out every control: a title label, the filter panel jPanel3 inside the
     * bordered jPanel1, and the right-aligned button bar jPanel2. It then connects the three
     * buttons to their handler methods.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pikProcess1 = new PikProcess();
        jLabel5 = new JLabel();
        jLabel4 = new JLabel();
        pikRouting1 = new PikRouting();
        jLabel1 = new JLabel();
        jPanel1 = new JPanel();
        jPanel3 = new JPanel();
        jLabel2 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        chkKonv = new JdbCheckBox();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        pikCust1 = new PikCust();
        pikEmp1 = new PikEmp();
        pikMfg1 = new PikMfg();
        jdbLabel4 = new JdbLabel();
        jdbLabel5 = new JdbLabel();
        jCboBranch1 = new JCboBranch();
        jPanel2 = new JPanel();
        btnSave = new JButton();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();

        pikProcess1.setOpaque(false);

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Proses :");

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Routing :");

        pikRouting1.setOpaque(false);

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // The fixed texts set here are replaced by initLang for the frame title, jLabel1, jLabel2,
        // jLabel4, jLabel5 and the filter border; jLabel6, jLabel7, jdbLabel4, jdbLabel5 and the
        // checkbox keep these texts.
        setTitle("Laporan Detail Produksi | Produksi");

        jLabel1.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel1.setForeground(new Color(102, 102, 102));
        jLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel1.setText("LAPORAN DETAIL PRODUKSI");

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel3.setBackground(new Color(204, 204, 204));
        // initLang later casts this border to TitledBorder to relabel it, so swapping in another
        // border type would make that cast throw.
        jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        jPanel3.setOpaque(false);

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Periode :");

        chkKonv.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkKonv.setText("Konversi");
        chkKonv.setFont(new Font("Bitstream Vera Sans", 0, 11));
        chkKonv.setOpaque(false);

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setText("Customer :");

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel7.setText("Pegawai :");

        pikCust1.setOpaque(false);

        pikEmp1.setOpaque(false);

        pikMfg1.setOpaque(false);

        jdbLabel4.setText("No.Produksi:");
        jdbLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbLabel5.setText("Cabang:");
        jdbLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));

        // Two columns, with trailing-aligned labels on the left and controls on the right. The
        // vertical group pairs each label with its control on one row, in the order period,
        // customer, employee, production number and branch, followed by the checkbox on its own
        // row.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // The period picker has a preferred width of 260, and the pickers may stretch to
        // Short.MAX_VALUE, so the right column widens with the frame.
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel5, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel4, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel6, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel2, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addComponent(chkKonv, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(pikMfg1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(pikEmp1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(pikCust1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE))
                        .addContainerGap(23, Short.MAX_VALUE))))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pikEmp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pikMfg1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkKonv, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // jPanel1 only frames jPanel3 with standard gaps on every side and lets it grow in both
        // directions.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Right-aligned flow with a 5-pixel horizontal gap and no vertical gap, so the buttons sit
        // at the right edge in the order Export Excel, Preview, Print.
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnSave.setFont(new Font("Dialog", 1, 11));
        // getResource returns null if the icon is not on the classpath, and ImageIcon then throws
        // on the null URL, so the frame cannot be built without this file.
        btnSave.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png"))); // NOI18N
        btnSave.setMnemonic('t');
        btnSave.setText("Export Excel");
        btnSave.setToolTipText("Save your query data to xls format");
        btnSave.setMargin(new Insets(2, 5, 2, 5));
        btnSave.setPreferredSize(new Dimension(115, 24));
        // Each button forwards to its own handler method; the anonymous listeners hold no state of
        // their own.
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

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The title, the filter frame and the button bar share one column and fill its width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically only jPanel1 may grow; the title and the button bar keep their preferred
        // heights.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Sizes the frame to the preferred sizes that the layouts above compute.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Prints only when checking() accepts the filters; if a date is missing, the error dialog is
     * the only result.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPrint1ActionPerformed
        if (checking()) {
            printReport();
        }
    }//GEN-LAST:event_btnPrint1ActionPerformed

    /**
     * Uses the same gate as printing but opens the preview instead.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPreview1ActionPerformed
        if (checking()) {
            viewReport();
        }
    }//GEN-LAST:event_btnPreview1ActionPerformed

    /**
     * Rebuilds qdss through runQuery on every click and hands the list to FrmExportExcel together
     * with the localized xlstitle text and the period picker. The exporter receives the sets in
     * sheet order BAHAN, PRODUKSI and then WASTE when conversion is off.
     */
    private void btnSaveActionPerformed(ActionEvent evt) {
        runQuery();
        FrmExportExcel.getInstance().doExportMS(getResourcesUI("xlstitle"), jBOSPeriode1, qdss);
    }

    /**
     * Returns false and moves focus to the period picker when the start date or the end date is
     * empty, showing the same ex.periode message in both cases. It returns true only when both
     * dates are set, and only that lets preview or print go on.
     */
    private boolean checking() {
        if (pikRouting1.getKeyValue() != null) {
            try {
                mfg.LoadID(pikRouting1.getKeyValue());
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }
        if (pikProcess1.getKeyValue() != null) {
            try {
                mfg.LoadID(pikProcess1.getKeyValue());
            } catch (Exception ex) {
                logger.error("", ex);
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
     * Builds the master SELECT, filters it, then opens one detail query per sheet on the default
     * BDM database. Sheet is 3 when conversion is off (BAHAN, PRODUKSI, WASTE) and 2 when it is on
     * (BAHAN, PRODUKSI). For example, with the box checked the loop runs for i = 0 and 1, and qdss
     * ends with two open sets.
     */
    private void runQuery() {
        int Sheet;
        if (!chkKonv.isSelected()) {
            Sheet = 3;
        } else {
            Sheet = 2;
        }
        // A new list on every run, so sets from a previous export are not mixed into this one.
        qdss = new ArrayList<QueryDataSet>();

        sql = new StringBuffer();

        // Master columns reach every detail query through the alias t. The multiplier from
        // fBoMProductMultiplier scales standard quantities and costs in the cost BAHAN sheet. The
        // LEFT JOINs keep a production row even when its routing, process, customer or branch has
        // no match.
        sql.append("SELECT m.mfgno, m.wono, m.rouid, m.procsid, m.custid, m.mfgdate, branchname,")
                .append("r.rouname, p.procsname, bp.bpname, m.mfgstatus, fBoMProductMultiplier(m.mfgno, m.bomid) AS multiplier ")
                .append("FROM mfg m ")
                .append("LEFT JOIN rou r ON m.rouid=r.rouid ")
                .append("LEFT JOIN procs p ON m.procsid=p.procsid ")
                .append("LEFT JOIN bp ON m.custid=bp.bpid ")
                .append("LEFT JOIN branch br ON m.branchid = br.branchid ");

        // Must follow the SELECT text, because it appends the WHERE and ORDER BY clauses to
        // whatever sql already holds.
        filterSql();

        for (int i = 0; i < Sheet; i++) {
            QueryDataSet qds = new QueryDataSet();

            // A fresh buffer for each sheet; since SetSqlmain only appends, reusing the buffer
            // would chain two SELECTs into one statement.
            sqlmain = new StringBuffer();
            SetSqlmain(i);

            if (qds.isOpen()) {
                qds.close();
            }
            // open() runs the built statement right away, so an SQL error in the generated text
            // shows up here during the export.
            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sqlmain.toString()));
            qds.open();
            // add(i, ...) with i counting up from 0 keeps the list index equal to the sheet number
            // that SetSqlmain used.
            qdss.add(i, qds);
        }
    }

    /**
     * Appends the query for sheet i to sqlmain. The current master text in sql becomes the derived
     * table t, and the detail rows are LEFT JOINed as tt on mfgno, so a production with no detail
     * lines still yields one row with empty detail columns. Without conversion, i values 0, 1 and
     * 2 give BAHAN, PRODUKSI and WASTE; with conversion, i values 0 and 1 give BAHAN and PRODUKSI.
     * Any other i appends nothing.
     */
    private void SetSqlmain(int i) {
        if (!chkKonv.isSelected()) {
            if (i == 0) {//mfgmd
                // The standard quantity is stdqty1 times the master multiplier, and efi_qty is the
                // saving as a percent of it. A standard of 10 and a use of 8 give ROUND((10-8)/10,
                // 2)*100 = 20, a use of 12 gives -20, and a zero standard yields -100. qty_dp is
                // the excess over the standard, counted only when the status is F or the
                // multiplier is not -1: a use of 12 against 10 gives 2, otherwise 0. efi_cost
                // applies the same formula to costs.
                sqlmain.append(
                        "SELECT t.mfgno AS no_produksi, "//1
                        + "t.wono AS wo, "
                        + "t.rouname AS routing, "
                        + "t.branchname AS Cabang, "
                        + "t.mfgdate AS Tgl_Produksi, "//5
                        + "t.bpname AS customer, "
                        + "t.procsname AS process, "
                        + "CAST('BAHAN' AS VARCHAR) AS type, "
                        + "tt.mfgmdno AS  no_detail, "
                        + "tt.itemdesc AS nama_item, "//10
                        + "tt.itemdescsub AS Nama_Item_Pengganti, "
                        + "tt.unit, "
                        + "tt.stdunit AS Unit_std, "
                        + "tt.qty, "
                        + "(CAST(tt.stdqty1*Multiplier AS NUMERIC(19,4))) AS Qtystd, " //15
                        + "CAST((CASE WHEN (tt.stdqty1*Multiplier)=0 THEN -100 ELSE "
                        + "(ROUND(((tt.stdqty1*Multiplier)-tt.qty1)/(tt.stdqty1*Multiplier),2)*100) END) AS NUMERIC(19,4)) AS efi_qty, "
                        + "CAST((CASE WHEN ((t.mfgstatus='F' OR multiplier != -1) AND "
                        + "tt.qty1 > (tt.stdqty1*Multiplier)) THEN tt.qty1-(tt.stdqty1*Multiplier) ELSE 0 END) AS NUMERIC(19,4)) AS qty_dp, "
                        + "CAST(ROUND(tt.cost," + round + ") AS NUMERIC(19,4)) AS cost, " //18
                        + "CAST(ROUND((tt.stdcost*multiplier)," + round + ") AS NUMERIC(19,4)) AS standard_cost, " //19
                        + "CAST(ROUND(CAST((CASE WHEN (tt.stdcost*Multiplier)=0 THEN -100 ELSE "
                        + "(ROUND(((tt.stdcost*Multiplier)-tt.cost)/(tt.stdcost*Multiplier),2)*100) END) AS NUMERIC(19,4))," + round + ") AS NUMERIC(19,4)) AS efi_cost " //20
                        + "FROM (" + sql + ") t ");
                // Quantities go through fQtyZToQty1 with the substitute item itemidsub when it is
                // set and not empty, and with the original item otherwise; for example, itemidsub
                // '' uses d.itemid. The cost and stdcost values here are line totals (quantity
                // times unit cost). The substitute name is NULL when there is no substitute,
                // because item i2 is LEFT JOINed.
                sqlmain.append("LEFT JOIN (SELECT m.mfgno, d.mfgmdno, i.itemdesc, i2.itemdesc as itemdescsub, "
                        + "d.qty, d.stdqty, CASE WHEN d.itemidsub IS NULL OR d.itemidsub='' THEN "
                        + "fQtyZToQty1(d.itemid,d.qty,d.unit) "
                        + "ELSE fQtyZToQty1(d.itemidsub,d.qty,d.unit) END as qty1, "
                        + "CASE WHEN d.itemidsub IS NULL OR d.itemidsub='' THEN fQtyZToQty1(d.itemid,d.stdqty,d.stdunit) "
                        + "ELSE fQtyZToQty1(d.itemidsub,d.stdqty,d.stdunit) END as stdqty1, "
                        + "d.unit, d.stdunit, "
                        + "(d.qty*d.cost) AS cost, (d.stdqty*d.stdcost) AS stdcost "
                        + "FROM mfgmd d "
                        + "JOIN mfgm m ON d.mfgmno=m.mfgmno "
                        + "JOIN item i ON d.itemid=i.itemid "
                        + "LEFT JOIN item i2 ON d.itemidsub=i2.itemid "
                        + "ORDER BY d.mfgmdno) tt ON t.mfgno=tt.mfgno");
                // Orders rows by production number, then by detail number within it.
                JBSQL.setORDERBY(sqlmain, "t.mfgno, no_detail");
            } else if (i == 1) {//mfgpd
                // no_detail restarts at 1 for each production number through row_number over the
                // mfgno partition. hpp, standard_cost and total are each rounded with round, and
                // total is the grouped SUM of qty times cost.
                sqlmain.append(
                        "SELECT t.mfgno AS no_produksi, "//1
                        + "t.wono AS wo, "
                        + "t.rouname AS routing, "
                        + "t.branchname AS Cabang, "
                        + "t.mfgdate AS Tgl_Produksi, "//5
                        + "t.bpname AS customer, "
                        + "t.procsname AS process, "
                        + "CAST('PRODUKSI' AS VARCHAR) AS type, "
                        + "row_number() OVER (PARTITION BY t.mfgno) AS  no_detail,"
                        + "tt.mfgpno AS no_material, "
                        + "tt.mfgpdno AS no, "
                        + "tt.whid AS gudang, "
                        + "tt.itemid AS kode_item, "
                        + "tt.itemdesc AS nama_item, "
                        + "tt.qty AS jumlah, "
                        + "tt.unit AS unit, "
                        + "CAST(ROUND(tt.cost," + round + ") AS NUMERIC(19,4)) AS hpp, "
                        + "CAST(ROUND(tt.totstdcost," + round + ") AS NUMERIC(19,4)) AS standard_cost, "
                        + "tt.mfgpdpercent AS persentase, "
                        + "CAST(ROUND(tt.subtotal," + round + ") AS NUMERIC(19,4)) AS total "
                        + "FROM (" + sql + ") t ");
                // Rows are grouped per detail line, and bom is reduced to distinct item and cost
                // pairs, so an item with several BoM rows of equal cost does not repeat a line.
                sqlmain.append("LEFT JOIN ("
                        + "SELECT p.mfgno, d.mfgpno, d.mfgpdno, p.mfgpdate, d.whid, d.itemid, i.itemdesc, "
                        + "CAST(SUM(d.qty) AS NUMERIC(19,4)) as qty, "
                        + "d.unit, d.cost, b.totstdcost, SUM(d.qty*d.cost) AS subtotal, d.mfgpdpercent  "
                        + "FROM mfgpd d "
                        + "JOIN mfgp p ON d.mfgpno=p.mfgpno "
                        + "JOIN item i ON d.itemid=i.itemid "
                        + "LEFT JOIN (SELECT DISTINCT itemid, totstdcost FROM bom) b ON b.itemid=d.itemid "
                        + "WHERE p.mfgpitype='P' "
                        + "GROUP BY p.mfgno, d.mfgpno, d.mfgpdno, p.mfgpdate, d.whid, d.itemid, i.itemdesc, d.unit, d.cost, b.totstdcost, d.mfgpdpercent"
                        + ") tt ON t.mfgno=tt.mfgno ");
                JBSQL.setORDERBY(sqlmain, "t.mfgno, no_detail");
            } else if (i == 2) {//waste
                // Same shape as the PRODUKSI sheet but without the standard cost and percentage
                // columns; harga is the unit cost and total is the summed qty times cost, both
                // rounded with round.
                sqlmain.append(
                        "SELECT t.mfgno AS no_produksi, "//1
                        + "t.wono AS wo, "
                        + "t.rouname AS routing, "
                        + "t.branchname AS Cabang, "
                        + "t.mfgdate AS Tgl_Produksi, "//5
                        + "t.bpname AS customer, "
                        + "t.procsname AS process, "
                        + "CAST('WASTE' AS VARCHAR) AS type, "
                        + "row_number() OVER (PARTITION BY t.mfgno) AS  no_detail, "
                        + "tt.mfgpno AS no_material, "//10
                        + "tt.mfgpdno AS no, "
                        + "tt.whid AS gudang, "
                        + "tt.itemid AS kode_item, "
                        + "tt.itemdesc AS nama_item, "
                        + "tt.qty AS jumlah, "
                        + "tt.unit AS unit, "
                        + "CAST(ROUND(tt.cost," + round + ") AS NUMERIC(19,4)) AS harga, "
                        + "CAST(ROUND(tt.subtotal," + round + ") AS NUMERIC(19,4)) AS total "
                        + "FROM (" + sql + ") t ");
                // Takes only mfgp rows whose mfgpitype is 'SP', where the PRODUKSI sheet takes
                // 'P', so the two sheets list separate sets of mfgpd lines.
                sqlmain.append("LEFT JOIN ("
                        + "SELECT p.mfgno, d.mfgpno, d.mfgpdno, p.mfgpdate, d.whid, d.itemid, i.itemdesc, "
                        + "CAST(SUM(d.qty) AS NUMERIC(19,4)) as qty, "
                        + "d.unit, d.cost, SUM(qty*d.cost) AS subtotal  "
                        + "FROM mfgpd d "
                        + "JOIN mfgp p ON d.mfgpno=p.mfgpno "
                        + "JOIN item i ON d.itemid=i.itemid "
                        + "WHERE p.mfgpitype='SP' "
                        + "GROUP BY p.mfgno, d.mfgpno, d.mfgpdno, p.mfgpdate, d.whid, d.itemid, i.itemdesc, d.unit, d.cost"
                        + ") tt ON t.mfgno=tt.mfgno ");
                JBSQL.setORDERBY(sqlmain, "t.mfgno, no_detail");
            }
        } else {
            // Conversion mode reads dimensions from pid written as length*width*height. A missing
            // part, or an empty or NULL pid, becomes 0. SPLIT_PART returns an empty string, not
            // NULL, for a missing part, so each part is checked against ''.
            String panjang = "CAST((CASE WHEN pid IS NOT NULL AND pid<>'' "
                    + "THEN (CASE WHEN (SPLIT_PART(tt.pid, '*', 1) <> '') "
                    + "THEN SPLIT_PART(tt.pid, '*', 1) ELSE '0' END) ELSE '0' END) AS NUMERIC)";
            // Follows the same rule for the second part of pid. For example, with pid '2000*100'
            // lebar is 100, and tinggi, the missing third part, becomes 0.
            String lebar = "CAST((CASE WHEN pid IS NOT NULL AND pid<>'' "
                    + "THEN (CASE WHEN (SPLIT_PART(tt.pid,'*', 2) <> '') "
                    + "THEN SPLIT_PART(tt.pid, '*', 2) ELSE '0' END) ELSE '0' END) AS NUMERIC)";
            String tinggi = "CAST((CASE WHEN pid IS NOT NULL AND pid<>'' "
                    + "THEN (CASE WHEN (SPLIT_PART(tt.pid,'*', 3) <> '') "
                    + "THEN SPLIT_PART(tt.pid, '*', 3) ELSE '0' END) ELSE '0' END) AS NUMERIC)";
            if (i == 0) {//mfgmd
                // M3 multiplies the three dimensions by pcs and divides by 1000000000. For
                // example, pid '2000*100*50' with qty 10 gives 2000*100*50*10/1000000000 = 0.1. A
                // missing part makes one factor 0, so pid '2000*100' gives an M3 of 0, and an
                // empty or NULL pid goes through the ELSE branch, also giving 0.
                sqlmain.append(
                        "SELECT t.mfgno AS no_produksi,  "//1
                        + "t.wono AS wo, "
                        + "t.rouname AS routing, "
                        + "t.branchname AS Cabang, "
                        + "t.mfgdate AS Tgl_Produksi, "//5
                        + "t.bpname AS customer, "
                        + "t.procsname AS process, "
                        + "CAST('BAHAN' AS VARCHAR) AS type, "
                        + "row_number() OVER (PARTITION BY t.mfgno) AS  no_detail, "
                        + "tt.itemdesc AS nama_item, "//10
                        + panjang + " AS panjang, "
                        + lebar + " AS lebar, "
                        + tinggi + " AS tinggi, "
                        + "tt.qty AS pcs, "
                        + " CAST((CASE WHEN pid IS NOT NULL AND pid<>'' THEN " + panjang + "*" + lebar + "*" + tinggi + "*tt.qty/1000000000 "
                        + "ELSE 0 END) AS NUMERIC(19,4))AS M3 "
                        + "FROM (" + sql + ") t ");
                // Conversion BAHAN reads pid and qty straight from mfgmd, without the
                // substitute-item lookup or the fQtyZToQty1 conversion used in the cost sheet.
                sqlmain.append("LEFT JOIN ("
                        + "select m.mfgno, d.mfgmdno, i.itemdesc,d.pid, d.qty from mfgmd d "
                        + "join mfgm m on d.mfgmno=m.mfgmno "
                        + "join item i on d.itemid=i.itemid "
                        + "order by d.mfgmdno"
                        + ") tt ON t.mfgno=tt.mfgno");
                JBSQL.setORDERBY(sqlmain, "t.mfgno,  no_detail");
            } else if (i == 1) {//mfgpd
                sqlmain.append(
                        "SELECT t.mfgno AS no_produksi, "//1
                        + "t.wono AS wo, "
                        + "t.rouname AS routing, "
                        + "t.branchname AS Cabang, "
                        + "t.mfgdate AS Tgl_Produksi, "//5
                        + "t.bpname AS customer, "
                        + "t.procsname AS process, "
                        + "CAST('PRODUKSI' AS VARCHAR) AS type, "
                        + "row_number() OVER (PARTITION BY t.mfgno) AS  no_detail, "
                        + "tt.itemdesc AS nama_item, "//10
                        + panjang + " AS panjang, "
                        + lebar + " AS lebar, "
                        + tinggi + " AS tinggi, "
                        + "tt.qty AS pcs, "
                        + " CAST((CASE WHEN pid IS NOT NULL AND pid<>'' THEN " + panjang + "*" + lebar + "*" + tinggi + "*tt.qty/1000000000 "
                        + "ELSE 0 END) AS NUMERIC(19,4))AS M3 "
                        + "FROM (" + sql + ") t ");
                // Unlike the cost PRODUKSI sheet, this one applies no mfgpitype filter and no
                // grouping, so every mfgpd line of any mfgp type becomes its own row.
                sqlmain.append("LEFT JOIN ("
                        + "select p.mfgno, d.mfgpdno, i.itemdesc,d.pid, d.qty from mfgpd d "
                        + "join mfgp p on d.mfgpno=p.mfgpno "
                        + "join item i on d.itemid=i.itemid "
                        + "order by d.mfgpdno"
                        + ") tt ON t.mfgno=tt.mfgno");
                JBSQL.setORDERBY(sqlmain, "t.mfgno,  no_detail");
            }
        }
    }

    /**
     * Passes the period (on m.mfgdate), customer, employee, production number and branch controls
     * to JBSQL helpers that build the filter text, and also passes the fixed m.isdraft=false
     * condition. It then attaches the filter and an ORDER BY on m.mfgno to sql. It must be called
     * after sql holds the master SELECT and before that text is read, and each call starts a new
     * filter.
     */
    private void filterSql() {
        filter = new StringBuffer();
        JBSQL.ANDFilterPeriode(filter, "m.mfgdate", jBOSPeriode1);
        JBSQL.ANDFilterPicker(filter, "m.custid", pikCust1);
        JBSQL.ANDFilterPicker(filter, "m.empid", pikEmp1);
        JBSQL.ANDFilterPicker(filter, "m.mfgno", pikMfg1);
        JBSQL.ANDFilterCombo(filter, "m.branchid", jCboBranch1);
        JBSQL.ANDFilter(filter, "m.isdraft=false");
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "m.mfgno");
    }

    /**
     * Fills jasperPrint from the master layout DetailProduksi.jrxml, whose query is replaced by
     * the filtered master SQL built here. Compiled subreports are passed as the parameters mfgm
     * and mfgp, plus waste when conversion is off. Every layout is loaded and compiled again on
     * each call. The JDBC connection is opened from the BDM URL and credentials, used for the fill
     * and closed in finally once it exists, even if the fill throws.
     */
    @Override
    protected void prepareReport() throws Exception {
        Connection conn = null;
        try {
            sql = new StringBuffer();
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance()
                    .createReportPath("Produksi", null, "DetailProduksi.jrxml"));
            // Master
            JRDesignQuery sqlqueryku = new JRDesignQuery();

            // Same master SELECT as in runQuery; keeping the two texts identical keeps the print
            // and the export on the same rows.
            sql.append("SELECT m.mfgno, m.wono, m.rouid, m.procsid, m.custid, m.mfgdate, branchname,")
                    .append("r.rouname, p.procsname, bp.bpname, m.mfgstatus, fBoMProductMultiplier(m.mfgno, m.bomid) AS multiplier ")
                    .append("FROM mfg m ")
                    .append("LEFT JOIN rou r ON m.rouid=r.rouid ")
                    .append("LEFT JOIN procs p ON m.procsid=p.procsid ")
                    .append("LEFT JOIN bp ON m.custid=bp.bpid ")
                    .append("LEFT JOIN branch br ON m.branchid = br.branchid ");

            filterSql();
            // Replaces the query stored in the layout with the filtered master text before
            // compiling, so the layout's own query is never run.
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);

            String url = BDM.getDefault().getUrl();
            // A separate connection used only for the fill; the finally block below closes it.
            conn = DriverManager.getConnection(url, BDM.getDefault().getUserName(), BDM.getDefault().getPassword());
            HashMap parameterMap = new HashMap();

            // EMPID and EMPNAME go into the map only when an employee is picked; otherwise both
            // keys are left out.
            String empId = pikEmp1.getKeyValue();
            if (null != empId) {
                parameterMap.put("EMPID", empId);
                parameterMap.put("EMPNAME", EmpList.getInstance().getEmpName(empId));
            }
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());

            JasperReport mfgm, mfgp;
            java.util.Properties properties = System.getProperties();
            // Without conversion, three subreport layouts are compiled and waste is added to the
            // map; with conversion, only the two Konv layouts are compiled and no waste entry is
            // put.
            if (!chkKonv.isSelected()) {
                JasperDesign DpathMfgm = JRXmlLoader.load(FileInfo.getInstance()
                        .createReportPath("Produksi", null, "DetailProduksiSubBahan.jrxml"));
                JasperDesign DpathMfgp = JRXmlLoader.load(FileInfo.getInstance()
                        .createReportPath("Produksi", null, "DetailProduksiSubProduk.jrxml"));
                JasperDesign DpathWaste = JRXmlLoader.load(FileInfo.getInstance()
                        .createReportPath("Produksi", null, "DetailProduksiSubWaste.jrxml"));

                mfgm = JasperCompileManager.compileReport(DpathMfgm);
                mfgp = JasperCompileManager.compileReport(DpathMfgp);
                JasperReport waste = JasperCompileManager.compileReport(DpathWaste);

                parameterMap.put("waste", waste);
            } else {
                JasperDesign DpathMfgm = JRXmlLoader.load(FileInfo.getInstance()
                        .createReportPath("Produksi", null, "DetailProduksiSubBahanKonv.jrxml"));
                JasperDesign DpathMfgp = JRXmlLoader.load(FileInfo.getInstance()
                        .createReportPath("Produksi", null, "DetailProduksiSubProdukKonv.jrxml"));

                mfgm = JasperCompileManager.compileReport(DpathMfgm);
                mfgp = JasperCompileManager.compileReport(DpathMfgp);
            }
            // Subreports are passed as compiled JasperReport objects in the parameter map under
            // the keys mfgm and mfgp.
            parameterMap.put("mfgm", mfgm);
            parameterMap.put("mfgp", mfgp);

            modifiedParameterMap(parameterMap);
            // fillReport runs the master query on conn, and the filled result is stored in
            // jasperPrint.
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
        } catch (Exception e) {
            throw e;
        } finally {
            if (conn != null) {
                conn.close();
            }
        }
    }

    /**
     * Overwrites the generated texts with localized ones, looked up by key for this class; only
     * the frame title, jLabel1, jLabel2, jLabel4, jLabel5 and the filter border title are
     * relabeled.
     */
    private void initLang() {
        this.setTitle(getResourcesUI("title"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        ((TitledBorder) jPanel3.getBorder()).setTitle(getResourcesUI("jPanel3.border.Title"));
    }

    /**
     * Looks up the key among the UI messages scoped to this class through LocaleInstance; the two
     * methods below do the same for the BL and Lib messages.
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
