/*
 * Builds a filter form for a report that sums line quantities from deo headers joined to deod
 * lines, item, dept, prj and itgrp, and either exports the rows to Excel or fills a Jasper report.
 * Each output path writes its own SELECT text and then calls FilterSql, which appends WHERE, GROUP
 * BY and ORDER BY built from the period, customer and item group controls, plus the department,
 * project, branch and model controls. The Advance link swaps an empty placeholder inside the
 * filter panel for the panel holding those extra controls, with currentPanel and toggle tracking
 * the state. For printing, beforePreparing loads the chosen customer into bp so that prepareReport
 * can pass its name as a report parameter.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Dept;
import com.galdenix.bee.bl.ItGrp;
import com.galdenix.bee.bl.Prj;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboModel;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikDept;
import com.galdenix.bee.ui.myswing.PikItGrp;
import com.galdenix.bee.ui.myswing.PikPrj;
import com.galdenix.lib.BHelp;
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.util.HashMap;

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
import net.sf.jasperreports.engine.xml.JRXmlLoader;

/**
 * Overrides the BReportFrame hooks beforePreparing and prepareReport, and assigns the inherited
 * jasperDesign and jasperPrint fields; the ResourceGetter methods resolve text with this class as
 * the lookup scope.
 */
public class FrmRptRkpDeOperItem1 extends BReportFrame implements ResourceGetter {

    /**
     * Customer record loaded only in beforePreparing and read only in prepareReport for the CustID
     * parameter, so it holds whichever customer was loaded last.
     */
    private final BP bp = (BP) BTableProvider.createTable(BP.class);
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * True while the advanced panel is showing; it flips on every Advance click and decides the
     * arrow icon and whether the extra selections are cleared.
     */
    private boolean toggle = false;
    /**
     * Layout of jPanel1, captured after initComponents so that doToggle can replace the child
     * panel it holds.
     */
    private GroupLayout groupLayout;
    /**
     * Whichever of jPanel5 or jPanel4 is currently inside jPanel1's layout; GroupLayout.replace
     * needs the component that is actually present, so every swap must update this field.
     */
    private JPanel currentPanel;
    /**
     * Query text shared between runQuery, prepareReport and FilterSql; each caller starts a new
     * buffer with its SELECT and FROM, and FilterSql then appends the remaining clauses.
     */
    private StringBuffer sql;
    /**
     * Rebuilt from scratch on every FilterSql call, so conditions from an earlier run never pile
     * up.
     */
    private StringBuffer filter;
    /**
     * Single dataset reused by every export; runQuery closes it and reopens it with a new query
     * instead of creating another one.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Read once from the ROUND_REPORT registry value when the frame is created.
     */
    private final String round = Reg.getInstance().getValueString("ROUND_REPORT");
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JButton btnSave;
    private JBOSPeriode jBOSPeriode1;
    private JCboBranch jCboBranch1;
    private JCboModel jCboModel1;
    private JLabel jLabel1;
    private JLabel jLabel20;
    private JLabel jLabel27;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JdbLabel jdbLabel1;
    private JdbLabel jdbLabel2;
    private JdbLabel jdbLabel3;
    private PikCust pikCust1;
    private PikDept pikDept1;
    private PikItGrp pikItGrp1;
    private PikPrj pikPrj1;
    private JLabel txtAdvance;

    /**
     * initComponents must run first, because initLang sets texts on the components it creates and
     * initLayout reads jPanel1's layout; both would hit null otherwise.
     */
    public FrmRptRkpDeOperItem1() {
        initComponents();
        initLang();
        UIMgr.setPeriode(jBOSPeriode1, 1);
        btnPrint1.setVisible(true);
        initLayout();
    }

    /**
     * The form starts collapsed: initComponents put only the empty jPanel5 into jPanel1's layout,
     * and jPanel4 is laid out but not attached to any container.
     */
    private void initLayout() {
        groupLayout = (GroupLayout) jPanel1.getLayout();
        currentPanel = jPanel5;
    }

    @Override
    protected void beforePreparing() {
        // bp is loaded only when a customer is picked; with no customer, prepareReport uses the
        // all-customers text and ignores bp.
        if (pikCust1.getKeyValue() != null) {
            try {
                bp.LoadID(pikCust1.getKeyValue());
            } catch (Exception ex) {
                // A failed load is only logged, so preparation goes on and the CustID parameter
                // would take its name from whatever bp held before.
                logger.error("", ex);
            }
        }
    }

    @SuppressWarnings("unchecked")
    //<editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jPanel4 = new JPanel();
        jLabel3 = new JLabel();
        pikDept1 = new PikDept();
        jLabel4 = new JLabel();
        jLabel1 = new JLabel();
        jCboBranch1 = new JCboBranch();
        pikPrj1 = new PikPrj();
        jLabel27 = new JLabel();
        jCboModel1 = new JCboModel();
        jPanel2 = new JPanel();
        btnSave = new JButton();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jLabel20 = new JLabel();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        txtAdvance = new JLabel();
        jdbLabel1 = new JdbLabel();
        jBOSPeriode1 = new JBOSPeriode();
        jdbLabel2 = new JdbLabel();
        jdbLabel3 = new JdbLabel();
        pikItGrp1 = new PikItGrp();
        pikCust1 = new PikCust();
        jPanel5 = new JPanel();

        jPanel4.setOpaque(false);

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Dept.:");
        jLabel3.setPreferredSize(new Dimension(68, 14));

        pikDept1.setOpaque(false);

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Project:");
        jLabel4.setPreferredSize(new Dimension(68, 14));

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Cabang:");
        jLabel1.setPreferredSize(new Dimension(68, 14));

        pikPrj1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikPrj1.setOpaque(false);

        jLabel27.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel27.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel27.setText("Model:");
        jLabel27.setPreferredSize(new Dimension(72, 14));

        // jPanel4 holds the advanced filters for department, project, branch and model, and it
        // gets its own layout here; it only appears on screen once doToggle swaps it in for
        // jPanel5.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGap(16, 16, 16)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel27, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE)
                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboModel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikPrj1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pikDept1, GroupLayout.PREFERRED_SIZE, 234, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(43, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikPrj1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jCboModel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel27, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // This is a default title; initLang replaces it, along with the heading and label texts,
        // from the resource bundle.
        setTitle("Rekap Order Pengiriman per Item | Penjualan");

        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnSave.setFont(new Font("Dialog", 1, 11));
        btnSave.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png")));
        btnSave.setMnemonic('t');
        btnSave.setText("Export Excel");
        btnSave.setToolTipText("Save your query data to xls format");
        btnSave.setMargin(new Insets(2, 5, 2, 5));
        btnSave.setPreferredSize(new Dimension(115, 24));
        // Export goes through btnSaveActionPerformed, which runs the query itself rather than
        // relying on the report path.
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        jPanel2.add(btnSave);

        btnPreview1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/preview.gif")));
        btnPreview1.setFont(new Font("Dialog", 1, 11));
        btnPreview1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPreview1);

        btnPrint1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/printing.png")));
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
        jLabel20.setText("REKAP ORDER PENGIRMAN PER ITEM");

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));

        txtAdvance.setFont(new Font("Dialog", 0, 12));
        txtAdvance.setForeground(new Color(0, 0, 0));
        txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png")));
        // The HTML underline makes the label look like a link; because a JLabel fires no action
        // events, clicks are caught with a mouse listener instead.
        txtAdvance.setText("<html><u>Advance</u></html>");
        txtAdvance.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                txtAdvanceMouseClicked(evt);
            }
        });

        jdbLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel1.setText("Periode:");
        jdbLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jdbLabel1.setPreferredSize(new Dimension(68, 14));

        jBOSPeriode1.setBackground(new Color(204, 204, 204));
        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel2.setText("Item Group:");
        jdbLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel3.setText("Customer:");
        jdbLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jdbLabel3.setPreferredSize(new Dimension(68, 14));

        pikItGrp1.setBackground(new Color(204, 204, 204));
        pikItGrp1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikItGrp1.setMaximumSize(new Dimension(250, 19));

        pikCust1.setBackground(new Color(204, 204, 204));
        pikCust1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikCust1.setMaximumSize(new Dimension(250, 19));

        jPanel5.setOpaque(false);

        // jPanel5 is an empty placeholder whose gaps run from zero to unlimited, so the collapsed
        // filter panel adds no height for it.
        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel2, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel3, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addComponent(pikCust1, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
                        .addComponent(pikItGrp1, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jBOSPeriode1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // jPanel5 is the last row, under the Advance link, so the advanced panel that replaces it
        // shows directly below the link, and the horizontal group stretches it across the full
        // width.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikItGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel20)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>                        

    private void txtAdvanceMouseClicked(MouseEvent evt) {
        // The flag flips before doToggle reads it, so the icon and the clearing step follow the
        // new state.
        toggle = !toggle;
        doToggle();
    }

    // Swaps the empty placeholder panel with the advanced filter panel and back.
    private void doToggle() {
        // Which panel to swap in depends on the panel currently in place, and each branch updates
        // currentPanel so that the next replace call finds the component it expects.
        if (currentPanel == jPanel5) {
            groupLayout.replace(currentPanel, jPanel4);
            currentPanel = jPanel4;
        } else {
            groupLayout.replace(currentPanel, jPanel5);
            currentPanel = jPanel5;
        }
        // Re-packing resizes the frame to the new preferred height; without it the added panel
        // could be squeezed, or the space of the removed one left blank.
        pack();

        if (toggle) {
            txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow_up.png")));
        } else {
            txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png")));
            // Collapsing resets the department, project, branch and model selections to null, so
            // those four no longer narrow the next query.
            pikDept1.setKeyValue(null);
            pikPrj1.setKeyValue(null);
            jCboBranch1.setKeyValue(null);
            jCboModel1.setKeyValue(null);
        }
    }

    private void btnPrint1ActionPerformed(ActionEvent evt) {
        printReport();
    }

    private void btnPreview1ActionPerformed(ActionEvent evt) {
        viewReport();
    }

    private void btnSaveActionPerformed(ActionEvent evt) {
        // The export always runs a fresh query first, so the file matches the current filters and
        // not the last preview.
        runQuery();
        FrmExportExcel.getInstance().doExport(getResourcesUI("xlstitle"), jBOSPeriode1, qds);
    }

    private void runQuery() {
        sql = new StringBuffer();
        // The quantity sum is cast to NUMERIC(19,4) and the columns are aliased for the export.
        // The inner join to item drops headers that have no lines. Grouping splits rows by
        // customer and by note, so one item ordered by two customers with quantities 3 and 5 gives
        // two rows rather than a single row of 8.
        sql.append("select dd.itemid AS kode_item, dd.itemdesc AS nama_item, CAST(sum(dd.qty) AS NUMERIC(19,4)) AS qty,dp.deptname AS dept, p.prjname AS proyek, dd.deodnote AS catatan \n"
                 + "from  deo d \n"
                 + "left join deod dd on dd.deono=d.deono "
                 + "left join dept dp on dp.deptid=dd.deptid "
                 + "left join prj p on p.prjid=dd.prjid "
                 + "join item i on i.itemid=dd.itemid "
                 + "left join itgrp ig on i.itgrpid=ig.itgrpid ");
        FilterSql();
        // The dataset is closed before its query is replaced, so the new QueryDescriptor takes
        // effect when it is reopened.
        if (qds.isOpen()) {
            qds.close();
        }
        // The query runs against BDM's default database, the same source the report path uses.
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
    }

    private void FilterSql() {
        filter = new StringBuffer();
        // Draft headers are always excluded, whatever the other filters are.
        JBSQL.ANDFilter(filter, "d.isdraft=false");
        // Each JBSQL helper appends an AND condition for its column, built from the control's
        // current value; the period bounds come from jBOSPeriode1 and apply to d.deodate.
        JBSQL.ANDFilterPeriode(filter, "d.deodate", jBOSPeriode1);
        JBSQL.ANDFilterCombo(filter, "d.branchid", jCboBranch1);
        JBSQL.ANDFilterPicker(filter, "d.custid", pikCust1);
        JBSQL.ANDFilterPicker(filter, "dd.deptid", pikDept1);
        JBSQL.ANDFilterPicker(filter, "dd.prjid", pikPrj1);
        JBSQL.ANDFilterCombo(filter, "i.modelid", jCboModel1);

        // The item group filter is added only when a group is picked. Its id is quoted with
        // BHelp.QuoteSingle and passed to the set-returning function fitgrplist, and the rows that
        // function returns are the accepted i.itgrpid values.
        if (pikItGrp1.getKeyValue() != null) {
            JBSQL.ANDFilter(filter, String.format("i.itgrpid IN (select * from fitgrplist(%s) f)", BHelp.QuoteSingle(pikItGrp1.getKeyValue())));
        }

        // The clauses are appended in SQL order, WHERE, then GROUP BY, then ORDER BY, so sql must
        // end right after the FROM joins when this runs.
        JBSQL.setWHERE(sql, filter);
        // Every non-aggregate column of both SELECT texts appears here, which keeps both queries
        // valid; sum(dd.qty) is the only aggregate.
        JBSQL.setGROUPBY(sql, "d.custid,i.itgrpid,ig.itgrpname,dd.itemid,dd.itemdesc,dp.deptname,p.prjname,dd.deodnote");
        JBSQL.setORDERBY(sql, "d.custid");
    }

    @Override
    protected void prepareReport() throws Exception {
        try {
            sql = new StringBuffer();
            // The report template is loaded again from the Penjualan/OrderPengiriman report path
            // each time the report is prepared, so changes to the file take effect without a
            // restart.
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Penjualan", "OrderPengiriman", "RekapDeOPerItem.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            // Unlike the export query, this one selects the customer and item group columns and
            // leaves the sum without a cast, so every grouping key is available as a report field.
            sql.append("select d.custid,i.itgrpid,ig.itgrpname,dd.itemid,dd.itemdesc,sum(dd.qty) AS qty,dp.deptname,p.prjname,dd.deodnote\n"
                     + "from  deo d \n"
                     + "left join deod dd on dd.deono=d.deono "
                     + "left join dept dp on dp.deptid=dd.deptid "
                     + "left join prj p on p.prjid=dd.prjid "
                     + "join item i on i.itemid=dd.itemid "
                     + "left join itgrp ig on i.itgrpid=ig.itgrpid ");
            FilterSql();
            // The built SQL replaces the template's own query, and compilation has to come after
            // this so that the compiled report carries the filtered query; the report is compiled
            // on every print.
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            // The fill uses a JDBC connection from the same BDM database that the export dataset
            // uses.
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            HashMap parameterMap = new HashMap();
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
            parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
            // The header texts are looked up from the selected keys, using the same controls that
            // FilterSql reads.
            parameterMap.put("ITGRPNAME", ItGrp.getInstance().getDesc(pikItGrp1.getKeyValue()));
            parameterMap.put("BPNAME", BPList.getInstance().getBPName(pikCust1.getKeyValue()));
            parameterMap.put("DEPTNAME", Dept.getInstance().getDesc(pikDept1.getKeyValue()));
            parameterMap.put("PRJNAME", Prj.getInstance().getDesc(pikPrj1.getKeyValue()));
            parameterMap.put("BRANCHNAME", Branch.getInstance().getBranchName(jCboBranch1.getKeyValue()));
            parameterMap.put("modelid", jCboModel1.getKeyValue());
            
            // The hook runs before CustID is put, so any CustID it sets is overwritten by the
            // lines below.
            modifiedParameterMap(parameterMap);

            // The name comes from bp, which beforePreparing loaded; with no customer picked, a
            // localized all-customers message is used, looked up with a null class scope.
            if (pikCust1.getKeyValue() != null) {
                parameterMap.put("CustID", bp.getString("bpname"));
            } else {
                parameterMap.put("CustID", l.getMessageUI(null, "print.allcust"));
            }

            // The filled result goes into the inherited jasperPrint field for the frame's preview
            // and print actions.
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * This replaces the hard-coded texts from initComponents; the border cast is valid because
     * initComponents created jPanel1's border as a titled border.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jdbLabel1.setText(getResourcesUI("jdbLabel1.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jdbLabel3.setText(getResourcesUI("jdbLabel3.text"));
        jdbLabel2.setText(getResourcesUI("jdbLabel2.text"));
        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
    }

    /**
     * Looks up UI text with this class as the scope, so keys such as title and jLabel20.text
     * resolve in this frame's bundle.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    /**
     * Same lookup as getResourcesUI, but against the business-layer messages.
     */
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    /**
     * Same lookup as getResourcesUI, but against the library messages.
     */
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
