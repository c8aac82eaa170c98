/*
 * Builds a purchase-request-per-item summary from the request tables and sends it to an Excel
 * export, a Jasper preview or a print, all from one filter form. Every output button first passes
 * checking(), which requires both ends of the request period. runQuery() and prepareReport() each
 * build the same two-level SQL: an inner subquery sums detail quantities of non-draft requests,
 * and an outer query adds branch, item and item-group names and applies the item-group filter. The
 * Advance link swaps an empty placeholder panel for the employee/department/project/branch filters
 * through the shared GroupLayout. Collapsing that panel again clears those four filters.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Dept;
import com.galdenix.bee.bl.EmpList;
import com.galdenix.bee.bl.ItGrp;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Prj;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.bee.ui.myswing.PikDept;
import com.galdenix.bee.ui.myswing.PikEmp;
import com.galdenix.bee.ui.myswing.PikItGrp;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.bee.ui.myswing.PikPrj;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.abstraction.BUIResources;
import com.galdenix.lib.dbswing.JBPeriode;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dbswing.JdbLabel;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;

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
import net.sf.jasperreports.engine.xml.JRXmlLoader;

/**
 * Internal report frame whose text comes from localized resources keyed by this class, through the
 * ResourceGetter methods at the end of the class.
 */
public class FrmRptPReqperItem extends BReportFrame implements ResourceGetter {

    /**
     * Holds the result of the last runQuery() call; the Excel export reads its rows. It is reused,
     * never recreated.
     */
    QueryDataSet qds = new QueryDataSet();
    DataSetView dsv = new DataSetView();
    /**
     * Shared locale lookup used for messages and for every getResources* method below.
     */
    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * True while the advanced filter panel (jPanel4) is shown. It starts false with the
     * placeholder jPanel5 in place. doToggle keeps it in step with currentPanel.
     */
    boolean toggle = false;
    /**
     * The GroupLayout of jPanel1, captured once in initLayout so doToggle can swap components
     * inside it.
     */
    GroupLayout groupLayout;
    /**
     * Whichever of jPanel5 (empty placeholder) or jPanel4 (advanced filters) currently occupies
     * the slot under the Advance link in jPanel1.
     */
    JPanel currentPanel;

    /**
     * Order matters: initComponents creates every widget and layout, and initLang and initLayout
     * both depend on them. Both period pickers get the same initial setting from UIMgr.setPeriode.
     */
    public FrmRptPReqperItem() {
        initComponents();
        initLang();
        UIMgr.setPeriode(jBOSPeriode1, 1);
        UIMgr.setPeriode(jBPeriode1, 1);
        btnPrint1.setVisible(true);
        // Shows the request-date picker and its label. runQuery and prepareReport add the
        // pd.reqdate filter only while that picker is visible.
        enabledReqDate(true);
        // Must run after initComponents, because jPanel1 only gets its GroupLayout there.
        initLayout();
    }

    private void initLayout() {
        // The cast holds because initComponents installs a GroupLayout on jPanel1. jPanel5 is the
        // component that layout was built with, so it is the starting occupant.
        groupLayout = (GroupLayout) jPanel1.getLayout();
        currentPanel = jPanel5;
    }

    /**
     * Each time the frame is shown, the request-date picker offers its use-period check again,
     * with the check reset to off.
     */
    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (visible) {
            jBPeriode1.setShowUsePeriodCheck(true);
            jBPeriode1.setPeriodCheck(false);
        }
    }

    /**
     * Hides or shows the request-date picker and its label together. The picker's visibility also
     * decides whether the pd.reqdate condition enters the SQL.
     */
    private void enabledReqDate(boolean status) {
        jBPeriode1.setVisible(status);
        jLabel4.setVisible(status);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jPanel4 = new JPanel();
        jLabel3 = new JLabel();
        pikEmp1 = new PikEmp();
        pikDept1 = new PikDept();
        lblDept = new JLabel();
        pikPrj1 = new PikPrj();
        jCboBranch1 = new JCboBranch();
        jLabel1 = new JLabel();
        lblPrj = new JLabel();
        jPanel2 = new JPanel();
        btnSave = new JButton();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jdbLabel1 = new JdbLabel();
        jBOSPeriode1 = new JBOSPeriode();
        jBPeriode1 = new JBPeriode();
        pikItem1 = new PikItem();
        pikItGrp1 = new PikItGrp();
        jdbLabel2 = new JdbLabel();
        jdbLabel3 = new JdbLabel();
        jLabel4 = new JLabel();
        jLabel2 = new JLabel();
        jPanel5 = new JPanel();
        labelForm = new JFormLabel();

        jPanel4.setOpaque(false);

        jLabel3.setFont(BUIResources.getDefaultFont());
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Pegawai:");
        jLabel3.setPreferredSize(new Dimension(61, 14));

        pikEmp1.setBackground(new Color(204, 204, 204));
        pikEmp1.setOpaque(false);

        pikDept1.setOpaque(false);

        lblDept.setFont(BUIResources.getDefaultFont());
        lblDept.setHorizontalAlignment(SwingConstants.RIGHT);
        lblDept.setText("Dept:");
        lblDept.setPreferredSize(new Dimension(61, 14));

        pikPrj1.setBackground(new Color(204, 204, 204));
        pikPrj1.setOpaque(false);

        jLabel1.setFont(BUIResources.getDefaultFont());
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Cabang:");
        jLabel1.setPreferredSize(new Dimension(61, 14));

        lblPrj.setFont(BUIResources.getDefaultFont());
        lblPrj.setHorizontalAlignment(SwingConstants.RIGHT);
        lblPrj.setText("Project:");
        lblPrj.setPreferredSize(new Dimension(61, 14));

        // Two columns: right-aligned labels on the left, pickers on the right. The pickers stretch
        // from a preferred 240 px, while the branch combo stays at a fixed 142 px.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblDept, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblPrj, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pikDept1, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
                    .addComponent(pikEmp1, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
                    .addComponent(pikPrj1, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
                    .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        // One row per filter, top to bottom: employee, department, project, branch. Each label
        // shares a baseline group with its picker.
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikEmp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblDept, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblPrj, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikPrj1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // Replaced by the localized "title" resource in initLang.
        setTitle("Rekap Permintaan Pembelian per Item | Pembelian");

        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnSave.setFont(new Font("Dialog", 1, 11));
        btnSave.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png")));
        btnSave.setMnemonic('t');
        btnSave.setText("Export Excel");
        btnSave.setToolTipText("Save your query data to xls format");
        btnSave.setMargin(new Insets(2, 5, 2, 5));
        btnSave.setPreferredSize(new Dimension(115, 24));
        // Export button; the action runs checking, then runQuery, then the Excel export.
        btnSave.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        jPanel2.add(btnSave);

        btnPreview1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPreview1);

        btnPrint1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPrint1);

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBackground(new Color(204, 204, 204));
        // initLang later casts this border back to TitledBorder to localize its caption, so the
        // border type must stay a TitledBorder.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, BUIResources.getDefaultFontBold()));

        jdbLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel1.setText("Periode:");
        jdbLabel1.setFont(BUIResources.getDefaultFont());
        jdbLabel1.setPreferredSize(new Dimension(61, 14));

        jBOSPeriode1.setBackground(new Color(204, 204, 204));

        jBPeriode1.setBackground(new Color(204, 204, 204));

        pikItem1.setBackground(new Color(204, 204, 204));
        pikItem1.setOpaque(false);

        pikItGrp1.setBackground(new Color(204, 204, 204));
        pikItGrp1.setOpaque(false);

        jdbLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel2.setText("Grup Item:");
        jdbLabel2.setFont(BUIResources.getDefaultFont());

        jdbLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel3.setText("Item:");
        jdbLabel3.setFont(BUIResources.getDefaultFont());
        jdbLabel3.setPreferredSize(new Dimension(61, 14));

        jLabel4.setFont(BUIResources.getDefaultFont());
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Req. Date:");
        jLabel4.setPreferredSize(new Dimension(61, 14));

        jLabel2.setFont(BUIResources.getDefaultFont());
        jLabel2.setForeground(new Color(0, 0, 0));
        jLabel2.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png")));
        jLabel2.setText("<html><u>Advance</u></html>");
        // The underlined Advance label acts as a link; each click toggles the advanced filter
        // panel.
        jLabel2.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jLabel2MouseClicked(evt);
            }
        });

        // jPanel5 has a zero-size gap in both directions, so while it holds the slot the filter
        // box shows no space for the hidden filters.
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
        // The filter rows share a label column and a picker column. The Advance link is indented
        // 85 px. The swappable slot (jPanel5 or jPanel4) spans the full width of jPanel1.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jdbLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel4, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jdbLabel3, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jdbLabel2, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(pikItGrp1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(pikItem1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jBPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(85, 85, 85)
                        .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Vertical order: period, request date, item, item group, Advance link, then the swappable
        // slot with at least 13 px below it.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jBPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikItem1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikItGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(13, Short.MAX_VALUE))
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

        labelForm.setText("REKAP PERMINTAAN PEMBELIAN PER ITEM");

        // Frame content: heading label, the grey filter box (jPanel3 wrapping jPanel1), then the
        // right-aligned button row.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(labelForm, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel3, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(labelForm, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Sizes the frame to its preferred size; doToggle calls pack again after every swap so the
        // frame grows or shrinks with the filter panel.
        pack();
    }// </editor-fold>

    /**
     * Flips the flag first, so doToggle already sees the new state when choosing the icon and
     * whether to clear filters.
     */
    private void jLabel2MouseClicked(MouseEvent evt) {
        toggle = !toggle;
        doToggle();
    }

    /**
     * GroupLayout.replace puts the new panel into the old panel's constraints, so jPanel4 takes
     * exactly the slot jPanel5 had. On collapse the four advanced pickers are reset to null.
     * runQuery and prepareReport read those pickers whether or not the panel is visible, so hidden
     * values would otherwise still filter the results.
     */
    private void doToggle() {
        if (currentPanel == jPanel5) {
            groupLayout.replace(currentPanel, jPanel4);
            currentPanel = jPanel4;
        } else {
            groupLayout.replace(currentPanel, jPanel5);
            currentPanel = jPanel5;
        }

        // Re-packs so the frame fits the panel that was just swapped in.
        pack();
        // Up-arrow icon while expanded, down-arrow while collapsed.
        if (toggle) {
            jLabel2.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow_up.png")));
        } else {
            jLabel2.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png")));
            pikDept1.setKeyValue(null);
            pikPrj1.setKeyValue(null);
            jCboBranch1.setKeyValue(null);
            pikEmp1.setKeyValue(null);
        }

    }

    /**
     * Print, preview and export all stop silently after checking() has shown its error dialog.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {
        if (checking()) {
            printReport();
        }
    }

    private void btnPreview1ActionPerformed(ActionEvent evt) {
        if (checking()) {
            viewReport();
        }
    }

    private void btnSaveActionPerformed(ActionEvent evt) {
        if (checking()) {
            runQuery();
            // runQuery must come first because the export reads qds. The sheet title comes from
            // the "xlstitle" resource, and the main period picker is passed along with the data.
            FrmExportExcel.getInstance().doExport(getResourcesUI("xlstitle"), jBOSPeriode1, qds);
        }
    }

    /**
     * Requires both start and end of the request period. A missing start or end gives the same
     * "ex.periode" message and returns focus to the period picker. The request-date range and all
     * other filters are optional here.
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
     * Two-level query. The inner subquery takes detail rows of non-draft requests and sums
     * fQtyZToQty1(item, qty, unit) per group into qty1; Qty is fQty1Desc applied to that same sum.
     * Example: two detail rows for the same branch, item, request date, department, project and
     * note, whose converted amounts are 2 and 3, become one row with qty1 = 5. A different note or
     * request date keeps them on separate rows. The outer query adds names and the item-group
     * filter, then loads the result into qds.
     */
    private void runQuery() {
        StringBuffer filterMain = new StringBuffer();
        StringBuffer sqlMain = new StringBuffer();
        StringBuffer filter = new StringBuffer();
        StringBuffer sql = new StringBuffer();

        // The aliases here (Kode_Item, Qty, ReqDate, Dept, Project, Catatan) are the names the
        // outer query refers to as vw.*. Renaming one means changing the outer SELECT too.
        sqlMain.append(" ( SELECT branchid, itemid AS Kode_Item, fQty1Desc(pd.itemid, "
                + "sum(fQtyZToQty1(pd.itemid,pd.qty,pd.unit))) AS Qty, sum(fQtyZToQty1(pd.itemid,"
                + "pd.qty,pd.unit)) as qty1, pd.reqdate AS ReqDate,d.deptname AS Dept , "
                + "pr.prjname AS Project, pd.preqdnote AS Catatan "
                + "FROM preqd pd LEFT JOIN preq p ON pd.preqno=p.preqno "
                + "LEFT JOIN dept d ON d.deptid=pd.deptid "
                + "LEFT JOIN prj pr ON pr.prjid=pd.prjid ");

        // Draft requests are always excluded. The period applies to the request header date
        // p.preqdate; the other conditions come from the picker and combo widgets.
        JBSQL.ANDFilter(filterMain, "p.isdraft=false");
        JBSQL.ANDFilterPeriode(filterMain, "p.preqdate", jBOSPeriode1);
        JBSQL.ANDFilterPicker(filterMain, "pd.deptid", pikDept1);
        JBSQL.ANDFilterPicker(filterMain, "pd.prjid", pikPrj1);
        JBSQL.ANDFilterCombo(filterMain, "p.branchid", jCboBranch1);
        JBSQL.ANDFilterPicker(filterMain, "p.empid", pikEmp1);
        JBSQL.ANDFilterPicker(filterMain, "pd.itemid", pikItem1);

        // The line-level request date is only filtered while its picker is visible. The
        // constructor makes it visible.
        if (jBPeriode1.isVisible()) {
            JBSQL.ANDFilterPeriode(filterMain, "pd.reqdate", jBPeriode1);
        }

        JBSQL.setWHERE(sqlMain, filterMain);
        // Every non-aggregated column selected above must appear here. Adding a column to the
        // inner SELECT without grouping on it would split or break the aggregation.
        JBSQL.setGROUPBY(sqlMain, "p.branchid, pd.itemid, pd.reqdate,d.deptname,pr.prjname,pd.preqdnote");

        // The outer aliases are the column names qds ends up with. The LEFT JOINs keep a summed
        // row even when its item, item group or branch has no matching record; the name columns
        // are then null.
        sql.append("SELECT b.branchname AS Cabang, i.itgrpid AS Kode_Group, "
                + "it.itgrpname AS Nama_Group, vw.Kode_Item, i.itemdesc AS Nama_Item, "
                + "vw.Qty, vw.ReqDate AS ReqDate, vw.Dept, vw.Project, vw.Catatan "
                + "FROM ").append(sqlMain.toString()).append(" ) vw "
                + "LEFT JOIN item i ON i.itemid=vw.Kode_Item "
                + "LEFT JOIN itgrp it ON it.itgrpid=i.itgrpid "
                + "LEFT JOIN branch b on vw.branchid=b.branchid");

        // Applied in the outer query because itgrpid only exists after item is joined. Membership
        // is tested against whatever rows the database function fitgrplist returns for the quoted
        // group key.
        if (pikItGrp1.getKeyValue() != null) {
            JBSQL.ANDFilter(filter, String.format("i.itgrpid IN (select * from fitgrplist(%s) f)",
                    BHelp.QuoteSingle(pikItGrp1.getKeyValue())));
        }

        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "b.branchname, it.itgrpname, "
                + "i.itemdesc, vw.reqdate, vw.dept, vw.project");
        // qds is reused between runs, so an open dataset is closed before its query is replaced.
        // open() then runs the new SQL against the default database.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new com.borland.dx.sql.dataset.QueryDescriptor(BDM.getDefault().getDatabase(),
                sql.toString()));
        qds.open();

    }

    /**
     * Builds the Jasper print for the inherited jasperPrint field. It repeats runQuery's filters
     * and grouping, so a change to one query leaves the Excel and the printed outputs out of step
     * unless it is made in both. Unlike runQuery, the inner columns keep their raw names (itemid,
     * qty, reqdate, deptname, prjname, preqdnote) and reach the report through vw.*.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void prepareReport() throws Exception {
        try {
            StringBuffer filterMain = new StringBuffer();
            StringBuffer sqlMain = new StringBuffer();
            StringBuffer filter = new StringBuffer();
            StringBuffer sql = new StringBuffer();

            // The layout is loaded from the report path for the Pembelian / PermintaanPembelian
            // folders. Its own query is replaced further down.
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Pembelian",
                    "PermintaanPembelian", "PermintaanPembelianPerItem.jrxml"));

            net.sf.jasperreports.engine.design.JRDesignQuery sqlqueryku = new net.sf.jasperreports.engine.design.JRDesignQuery();

            sqlMain.append(" ( SELECT branchid, itemid, fQty1Desc(pd.itemid, "
                    + "sum(fQtyZToQty1(pd.itemid,pd.qty,pd.unit))) as qty, sum(fQtyZToQty1("
                    + "pd.itemid,pd.qty,pd.unit)) as qty1, pd.reqdate,d.deptname,pr.prjname,"
                    + "pd.preqdnote "
                    + "FROM preqd pd LEFT JOIN preq p ON pd.preqno=p.preqno "
                    + "LEFT JOIN dept d ON d.deptid=pd.deptid "
                    + "LEFT JOIN prj pr ON pr.prjid=pd.prjid ");

            JBSQL.ANDFilter(filterMain, "p.isdraft=false");
            JBSQL.ANDFilterPeriode(filterMain, "p.preqdate", jBOSPeriode1);
            JBSQL.ANDFilterPicker(filterMain, "pd.deptid", pikDept1);
            JBSQL.ANDFilterPicker(filterMain, "pd.prjid", pikPrj1);
            JBSQL.ANDFilterCombo(filterMain, "p.branchid", jCboBranch1);
            JBSQL.ANDFilterPicker(filterMain, "p.empid", pikEmp1);
            JBSQL.ANDFilterPicker(filterMain, "pd.itemid", pikItem1);

            if (jBPeriode1.isVisible()) {
                JBSQL.ANDFilterPeriode(filterMain, "pd.reqdate", jBPeriode1);
            }

            JBSQL.setWHERE(sqlMain, filterMain);
            JBSQL.setGROUPBY(sqlMain, "p.branchid, pd.itemid, pd.reqdate,d.deptname,"
                    + "pr.prjname,pd.preqdnote");

            // vw.* passes every inner column through unchanged, including branchid and qty1, next
            // to the joined names. That is why ORDER BY uses vw.deptname and vw.prjname, where
            // runQuery uses the Dept and Project aliases.
            sql.append("SELECT b.branchname, i.itgrpid, it.itgrpname, i.itemdesc, vw.* "
                    + "FROM ").append(sqlMain.toString()).append(" ) vw "
                    + "LEFT JOIN item i ON i.itemid=vw.itemid "
                    + "LEFT JOIN itgrp it ON it.itgrpid=i.itgrpid "
                    + "LEFT JOIN branch b on vw.branchid=b.branchid");

            if (pikItGrp1.getKeyValue() != null) {
                JBSQL.ANDFilter(filter, String.format("i.itgrpid IN (select * "
                        + "from fitgrplist(%s) f)",
                        BHelp.QuoteSingle(pikItGrp1.getKeyValue())));
            }

            JBSQL.setWHERE(sql, filter);
            JBSQL.setORDERBY(sql, "b.branchname, it.itgrpname, i.itemdesc, "
                    + "vw.reqdate, vw.deptname, vw.prjname");

            // The SQL built above replaces the query in the loaded design. It must be set before
            // compiling, or the report runs the query stored in the jrxml.
            sqlqueryku.setText(sql.toString());
            System.out.println(sql.toString());
            jasperDesign.setQuery(sqlqueryku);

            // The design is compiled on every call, so every preview or print reflects the current
            // filters.
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            // Filter values are turned into display text for the report header. Each lookup is
            // keyed by the widget's current key value. The request-date range is passed as it
            // stands, even when that filter was not applied.
            HashMap parameterMap = new HashMap();
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
            parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
            parameterMap.put("REQSTARTDATE", jBPeriode1.getStartDate());
            parameterMap.put("REQENDDATE", jBPeriode1.getEndDate());
            parameterMap.put("ITEMDESC", ItemList.getInstance().getItemDesc(pikItem1.getKeyValue()));
            parameterMap.put("ITGRPNAME", ItGrp.getInstance().getDesc(pikItGrp1.getKeyValue()));
            parameterMap.put("EMPNAME", EmpList.getInstance().getEmpName(pikEmp1.getKeyValue()));
            parameterMap.put("DEPTNAME", Dept.getInstance().getDesc(pikDept1.getKeyValue()));
            parameterMap.put("PRJNAME", Prj.getInstance().getDesc(pikPrj1.getKeyValue()));
            parameterMap.put("BRANCHNAME", Branch.getInstance().getBranchName(jCboBranch1.getKeyValue()));

            // Gives a caption of the "par.emp" prefix plus the employee name when an employee is
            // chosen. Otherwise it is an empty string, so the report prints nothing for it.
            if (pikEmp1.getKeyValue() != null) {
                parameterMap.put("empname", getResourcesUI("par.emp") + EmpList.getInstance().getEmpName(pikEmp1.getKeyValue()));
            } else {
                parameterMap.put("empname", "");
            }

            // The inherited modifiedParameterMap receives the complete map before the fill, so it
            // sees every parameter set above.
            modifiedParameterMap(parameterMap);

            // Filling runs the replaced query over the JDBC connection of the default database and
            // stores the result in the inherited jasperPrint.
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);

        } catch (Exception ex) {
            throw ex;
        }

    }

    /**
     * Replaces the generated texts with localized resources named after each component. Must run
     * after initComponents, which creates the labels and the TitledBorder cast below.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        labelForm.setText(getResourcesUI("jLabel20.text"));
        jdbLabel1.setText(getResourcesUI("jdbLabel1.text"));
        jdbLabel3.setText(getResourcesUI("jdbLabel3.text"));
        jdbLabel2.setText(getResourcesUI("jdbLabel2.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        lblDept.setText(getResourcesUI("lblDept.text"));
        lblPrj.setText(getResourcesUI("lblPrj.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
    }

    /**
     * Resolves UI text keyed by this class. Title, labels, the "xlstitle" export caption and the
     * "par.emp" prefix all come through here.
     */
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
    /**
     * Generated component fields, all assigned in initComponents. jPanel4 exists from the start,
     * even while it is not on screen.
     */
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JButton btnSave;
    private JBOSPeriode jBOSPeriode1;
    private JBPeriode jBPeriode1;
    private JCboBranch jCboBranch1;
    private JLabel jLabel1;
    private JLabel jLabel2;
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
    private JFormLabel labelForm;
    private JLabel lblDept;
    private JLabel lblPrj;
    private PikDept pikDept1;
    private PikEmp pikEmp1;
    private PikItGrp pikItGrp1;
    private PikItem pikItem1;
    private PikPrj pikPrj1;
    // End of variables declaration

}
