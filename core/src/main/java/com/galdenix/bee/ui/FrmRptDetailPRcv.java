/*
 * Builds and runs the purchase-receipt detail report in a Swing frame, with a required period plus
 * optional vendor, receiver, invoiced-status, receipt-type, branch and PID filters. The receipt
 * type, branch and PID controls live in jPanel4, which is kept off screen and swapped with the
 * empty jPanel5 each time the Advance link is clicked. Preview and print go through the inherited
 * report flow: beforePreparing loads the chosen vendor into bp, then prepareReport builds a
 * header-level query and fills a Jasper report with a detail subreport. Excel export instead runs
 * runQuery into qds. Both query paths put the SELECT into the shared sql buffer and then call
 * FilterSql, which adds the same WHERE clause to it.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.EmpList;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboInvoiced;
import com.galdenix.bee.ui.myswing.JCboPRcvIType;
import com.galdenix.bee.ui.myswing.PikEmp;
import com.galdenix.bee.ui.myswing.PikVendor;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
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
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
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

public class FrmRptDetailPRcv extends BReportFrame implements ResourceGetter {

    /**
     * Vendor row loaded by beforePreparing when a vendor is picked; prepareReport reads its bpname
     * for the VendorID report parameter.
     */
    private final BP bp = (BP) BTableProvider.createTable(BP.class);
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * True while the advanced filters are shown. It starts false and moves together with
     * currentPanel: true means jPanel4 is in the slot, false means jPanel5 is.
     */
    private boolean toggle = false;
    /**
     * Layout of jPanel1, which owns the slot whose occupant doToggle replaces.
     */
    private GroupLayout groupLayout;
    /**
     * Whichever of jPanel4 or jPanel5 occupies the slot right now; doToggle needs it as the
     * component to be replaced.
     */
    private JPanel currentPanel;
    /**
     * Rebuilt on every FilterSql call, so conditions from an earlier run never carry over.
     */
    private StringBuffer filter;
    /**
     * Shared query buffer. runQuery and prepareReport each reset it and fill in their own SELECT,
     * and FilterSql then adds the WHERE clause to whatever the buffer holds.
     */
    private StringBuffer sql;
    /**
     * Export dataset, created once and reused for every export; runQuery closes it before giving
     * it a new query.
     */
    private QueryDataSet qds = new QueryDataSet();
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JButton btnSave;
    private JBOSPeriode jBOSPeriode1;
    private JCboBranch jCboBranch1;
    private JCboInvoiced jCboInvoiced1;
    private JCboPRcvIType jCboPRcvIType1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JCheckBox jcbPID;
    private PikEmp pikEmp1;
    private PikVendor pikVendor1;
    private JLabel txtAdvance;

    /**
     * initComponents must run first, because initLang and initLayout work on the components and
     * layouts it creates. initLang then replaces the built-in labels with localized text.
     */
    public FrmRptDetailPRcv() {
        initComponents();
        initLang();
        UIMgr.setPeriode(jBOSPeriode1, 1);
        initLayout();
    }

    /**
     * The cast holds because initComponents gives jPanel1 a GroupLayout. jPanel5 is the starting
     * occupant because it is the panel initComponents places in jPanel1's layout; jPanel4 is never
     * added there.
     */
    private void initLayout() {
        groupLayout = (GroupLayout) jPanel1.getLayout();
        currentPanel = jPanel5;
    }

    /**
     * Runs before report preparation. If the vendor picker has a non-empty key, that vendor's row
     * is loaded into bp so prepareReport can read its name.
     */
    @Override
    protected void beforePreparing() {
        if (pikVendor1.getKeyValue() != null && pikVendor1.getKeyValue().length() > 0) {
            try {
                bp.LoadID(pikVendor1.getKeyValue());
            } catch (Exception ex) {
                // A load failure is only logged and not rethrown, so report preparation still goes
                // ahead afterwards.
                logger.error("", ex);
            }
        }

    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The
     * content of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // jPanel4 is created here and given its own layout below, but it is never added to a
        // parent here; it only appears on screen when doToggle swaps it into jPanel1.
        jPanel4 = new JPanel();
        jLabel8 = new JLabel();
        jCboPRcvIType1 = new JCboPRcvIType();
        jCboBranch1 = new JCboBranch();
        jLabel2 = new JLabel();
        jcbPID = new JCheckBox();
        jPanel2 = new JPanel();
        btnSave = new JButton();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jLabel20 = new JLabel();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jLabel9 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        pikVendor1 = new PikVendor();
        pikEmp1 = new PikEmp();
        jCboInvoiced1 = new JCboInvoiced();
        txtAdvance = new JLabel();
        jPanel5 = new JPanel();

        jPanel4.setOpaque(false);

        jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel8.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel8.setText("Tipe Penerimaan:");

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel2.setText("Cabang:");
        jLabel2.setPreferredSize(new Dimension(100, 14));

        jcbPID.setBackground(new Color(204, 204, 204));
        jcbPID.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jcbPID.setText("Tampilkan PID");
        jcbPID.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcbPID.setMargin(new Insets(0, 0, 0, 0));

        // Lays out the advanced filters as a label column and a control column, with the PID
        // checkbox under the branch combo.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel8, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel2, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboPRcvIType1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jCboBranch1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jcbPID))
                .addContainerGap(125, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel8)
                    .addComponent(jCboPRcvIType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jcbPID)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // This fixed title and the label texts set in this method are all overwritten by initLang
        // with localized resources.
        setTitle("Detail Penerimaan Pembelian | Pembelian");

        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT));

        btnSave.setFont(new Font("Dialog", 1, 11)); // NOI18N
        btnSave.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png"))); // NOI18N
        btnSave.setMnemonic('t');
        btnSave.setText("Export Excel");
        btnSave.setToolTipText("Save your query data to xls format");
        btnSave.setMargin(new Insets(2, 5, 2, 5));
        btnSave.setPreferredSize(new Dimension(115, 24));
        btnSave.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        jPanel2.add(btnSave);

        btnPreview1.setFont(new Font("Dialog", 1, 11)); // NOI18N
        btnPreview1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPreview1);

        btnPrint1.setFont(new Font("Dialog", 1, 11)); // NOI18N
        btnPrint1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPrint1);

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel20.setText("DETAIL PENERIMAAN PEMBELIAN");

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11))); // NOI18N

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel1.setText("Periode:");
        jLabel1.setPreferredSize(new Dimension(100, 14));

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel6.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel6.setText("Vendor:");
        jLabel6.setPreferredSize(new Dimension(100, 14));

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel7.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel7.setText("Penerima:");
        jLabel7.setPreferredSize(new Dimension(100, 14));

        jLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel9.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel9.setText("Invoiced:");
        jLabel9.setPreferredSize(new Dimension(100, 14));

        jBOSPeriode1.setBackground(new Color(204, 204, 204));
        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        pikVendor1.setBackground(new Color(204, 204, 204));
        pikVendor1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        pikEmp1.setBackground(new Color(204, 204, 204));
        pikEmp1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        txtAdvance.setFont(new Font("Dialog", 0, 12)); // NOI18N
        txtAdvance.setForeground(new Color(0, 0, 0));
        txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png"))); // NOI18N
        txtAdvance.setText("<html><u>Advance</u></html>");
        txtAdvance.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                txtAdvanceMouseClicked(evt);
            }
        });

        // Empty placeholder with zero-size gaps, so the advanced slot takes no room while the
        // filters are hidden.
        jPanel5.setOpaque(false);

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
        // Besides the label and control columns, jPanel5 is added across the full width of the
        // frame. That position is the slot doToggle later swaps.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel9, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(pikVendor1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(pikEmp1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jCboInvoiced1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(25, 25, 25)))
                )
            .addComponent(jPanel5, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The slot is the last row, right after the Advance link, so the advanced filters open
        // directly under it.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pikVendor1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikEmp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(6, 6, 6)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboInvoiced1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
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

        // Stacks the heading label, the bordered filter area and the right-aligned button bar.
        // Only the filter area stretches vertically, and the button bar keeps a height of 34.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel3, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel20, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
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
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6))
        );

        // Sizes the frame with the empty placeholder in the slot, so the first view shows no
        // advanced filters.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The flag is flipped before doToggle runs, because doToggle chooses the icon and the reset
     * from the new value.
     */
    private void txtAdvanceMouseClicked(MouseEvent evt) {//GEN-FIRST:event_txtAdvanceMouseClicked
        toggle = !toggle;
        doToggle();
    }//GEN-LAST:event_txtAdvanceMouseClicked

    /**
     * Menampilkan atau menyembunyikan filter lanjutan (jPanel4) dengan menukarnya dengan panel kosong (jPanel5).
     */
    private void doToggle() {
        //currentPanel adalah panel yang sedang tampil
        if (currentPanel == jPanel5) {
            // GroupLayout.replace gives the new panel the old one's place and constraints, so the
            // surrounding layout needs no rebuilding.
            groupLayout.replace(currentPanel, jPanel4);
            currentPanel = jPanel4;
        } else {
            groupLayout.replace(currentPanel, jPanel5);
            currentPanel = jPanel5;
        }

        // Packing again resizes the frame to fit the taller jPanel4, or shrinks it back once the
        // empty panel returns.
        pack();

        if (toggle) {
            txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow_up.png")));
        } else {
            txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png")));

            // Hiding the filters also clears them. FilterSql reads the branch and receipt-type
            // combos whether they are visible or not, and jcbPID picks both the export query and
            // the subreport, so values left set here would still change results the user can no
            // longer see.
            jCboPRcvIType1.setKeyValue(null);
            jCboBranch1.setKeyValue(null);
            jcbPID.setSelected(false);
        }
    }

    /**
     * Builds and shows the report only after the period check passes.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPreview1ActionPerformed
        if (checking()) {
            viewReport();
        }
    }//GEN-LAST:event_btnPreview1ActionPerformed

    /**
     * Guards printReport with the same period check used by preview.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPrint1ActionPerformed
        if (checking()) {
            printReport();
        }
    }//GEN-LAST:event_btnPrint1ActionPerformed

    private void btnSaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed

        // Unlike preview, export does not go through prepareReport. It runs runQuery and hands the
        // open qds, the period control and the localized title to the exporter.
        if (checking()) {
            runQuery();
            FrmExportExcel.getInstance().doExport(getResourcesUI("xlstitle"), jBOSPeriode1, qds);
        }

    }//GEN-LAST:event_btnSaveActionPerformed

    /**
     * Both period bounds are needed because FilterSql filters p.prcvdate on the period. Either one
     * missing shows the same message, puts focus back on the period control and returns false, and
     * every caller then stops.
     */
    private boolean checking() {
        if (jBOSPeriode1.getStartDate() == null) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.periode"));
            jBOSPeriode1.requestFocus();
            return false;
        } else if (jBOSPeriode1.getEndDate() == null) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.periode"));
            jBOSPeriode1.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Builds the line-level export query, one row per detail line or per grouped item, then
     * reopens qds with it. The LEFT JOIN from prcv keeps receipts that have no detail lines, with
     * empty detail columns. row_number partitioned by receipt number counts detail rows from 1
     * again for each receipt; the window has no ORDER BY of its own.
     */
    private void runQuery() {
        sql = new StringBuffer();

        // With PID shown, detail lines come out ungrouped and include the pid column, so each
        // prcvd row is its own output row.
        if (jcbPID.isSelected()) {
            sql.append("SELECT p.prcvno AS No_Faktur, p.prcvdate AS Tanggal, branchname AS Cabang,"
                    + " bpname AS Vendor, empname AS Penerima, p.isinvoiced AS Invoiced, row_number() OVER (PARTITION BY p.prcvno) AS "
                    + " no_detail, prcvd.pono AS Purc_Order, itemid AS Kode_Item, itemdesc AS Nama_Item, pid AS PID, qty, unit AS Satuan,"
                    + " d.deptname AS Dept, pr.prjname AS prj, prcvd.prcvdnote AS Catatan FROM prcv p "
                    + "LEFT JOIN prcvd ON p.prcvno=prcvd.prcvno LEFT JOIN bp ON bp.bpid=p.vendorid "
                    + "LEFT JOIN branch ON branch.branchid=p.branchid LEFT JOIN emp ON emp.empid=p.empid "
                    + "left join dept d on d.deptid=prcvd.deptid left join prj pr on pr.prjid=prcvd.prjid");
        } else {
            // Without PID, the subquery sums qty over lines that share receipt, PO, item,
            // description, unit, discexp, taxid, list price, department, project and note, and
            // casts the sum to NUMERIC(19,4). For example, two lines of the same item with qty 2
            // and 3 that differ only in PID become one row with qty 5.0000.
            sql.append("SELECT p.prcvno AS No_Faktur, p.prcvdate AS Tanggal, branchname AS Cabang, bpname "
                    + "AS Vendor, empname AS Penerima, p.isinvoiced AS Invoiced, row_number() OVER (PARTITION BY p.prcvno) AS "
                    + " no_detail, t.purc_order, t.Kode_Item, "
                    + "t.Nama_Item, t.qty, t.Satuan, t.dept, t.prj, t.catatan "
                    + "FROM prcv p "
                    + "LEFT JOIN ( SELECT prcvd.prcvno, prcvd.pono AS Purc_Order, itemid AS Kode_Item, itemdesc AS Nama_Item, CAST(SUM(qty) AS NUMERIC(19,4))"
                    + " AS qty, unit AS Satuan, d.deptname AS Dept, pr.prjname AS prj, prcvd.prcvdnote AS Catatan, listprice from prcvd join prcv p on p.prcvno=prcvd.prcvno "
                    + " left join dept d on d.deptid=prcvd.deptid left join prj pr on pr.prjid=prcvd.prjid group by prcvd.prcvno, prcvd.pono,itemid,itemdesc,unit,prcvd.discexp,prcvd.taxid,listprice,d.deptname, pr.prjname, prcvd.prcvdnote) t ON p.prcvno=t.prcvno"
                    + " LEFT JOIN bp ON bp.bpid=p.vendorid LEFT JOIN branch ON branch.branchid=p.branchid LEFT JOIN emp ON emp.empid=p.empid ");
        }
        // The filter is added before the ordering is set, so the WHERE conditions on alias p apply
        // to the SELECT just built. Both SELECT texts alias prcv as p for this reason.
        FilterSql();
        JBSQL.setORDERBY(sql, "branchname,prcvdate,p.prcvno, no_detail");
        // qds is reused between exports, so an open dataset is closed before its query is replaced
        // and it is reopened.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();

    }

    /**
     * Adds every active filter as an AND condition and writes the result into the current sql
     * buffer. Callers must fill sql with a SELECT that aliases prcv as p first. Pickers and combos
     * with no selection add nothing, as far as the JBSQL helpers leave them out.
     */
    private void FilterSql() {

        filter = new StringBuffer();

        JBSQL.ANDFilterPeriode(filter, "p.prcvdate", jBOSPeriode1);
        JBSQL.ANDFilterPicker(filter, "p.vendorid", pikVendor1);
        JBSQL.ANDFilterPicker(filter, "p.empid", pikEmp1);

        // Only the keys "true" and "false" (in any case) add a condition. A null key or any other
        // key leaves invoiced status unfiltered, so both kinds of receipt are listed.
        if (jCboInvoiced1.getKeyValue() != null) {
            if (jCboInvoiced1.getKeyValue().equalsIgnoreCase("true")) {
                JBSQL.ANDFilter(filter, " p.isinvoiced=true");
            }
            if (jCboInvoiced1.getKeyValue().equalsIgnoreCase("false")) {
                JBSQL.ANDFilter(filter, " p.isinvoiced=false");
            }
        }

        JBSQL.ANDFilterCombo(filter, "p.branchid", jCboBranch1);

        JBSQL.ANDFilterCombo(filter, "p.prcvitype", jCboPRcvIType1);

        // Added on every call, so draft receipts never show in either the report or the export.
        JBSQL.ANDFilter(filter, "p.isdraft=false");

        // The WHERE clause goes into the shared sql field, so the SELECT of whichever method
        // called FilterSql is the one that gets filtered.
        JBSQL.setWHERE(sql, filter);
    }

    /**
     * Loads the main report design, replaces its query with a header-level query built here,
     * compiles it and fills it with the filter descriptions and a compiled detail subreport. The
     * result is left in the inherited jasperPrint field. Exceptions pass to the caller unchanged.
     */
    @Override
    protected void prepareReport() throws Exception {
        try {
            sql = new StringBuffer();
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Pembelian", "PenerimaanPembelian", "DetailPenerimaanPembelian.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();

            // The join to prcvd repeats each receipt header once per detail line. DISTINCT
            // collapses those repeats back to one row per receipt, and the same filters as the
            // export still apply.
            sql.append("SELECT DISTINCT p.prcvno, p.prcvdate, bpname, branchname, empname, total, p.subtotal, freight, others, p.discamt, p.taxamt, p.isinvoiced FROM prcv p LEFT JOIN prcvd pd ON p.prcvno=pd.prcvno LEFT JOIN bp ON bp.bpid=p.vendorid LEFT JOIN branch ON branch.branchid=p.branchid LEFT JOIN emp ON emp.empid=p.empid ");
            FilterSql();
            JBSQL.setORDERBY(sql, "branchname,prcvdate,p.prcvno");
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();

            HashMap parameterMap = new HashMap<>();

            // When a vendor is picked, its name comes from bp, so this depends on beforePreparing
            // having loaded that vendor. Otherwise the localized "all vendors" text is used.
            if (pikVendor1.getKeyValue() != null && pikVendor1.getKeyValue().length() > 0) {
                parameterMap.put("VendorID", bp.getString("bpname"));
            } else {
                parameterMap.put("VendorID", getResourcesUI("par.allvendor"));
            }
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
            parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
            // These turn the selected keys into display names and item texts for the report
            // heading, using the lookup lists and the combos' current selections.
            parameterMap.put("BPNAME", BPList.getInstance().getBPName(pikVendor1.getKeyValue()));
            parameterMap.put("EMPNAME", EmpList.getInstance().getEmpName(pikEmp1.getKeyValue()));
            parameterMap.put("KETERANGAN", jCboInvoiced1.getSelectedItem());
            parameterMap.put("PRCVITYPEDESC", jCboPRcvIType1.getSelectedItem());
            parameterMap.put("BRANCHNAME", Branch.getInstance().getBranchName(jCboBranch1.getKeyValue()));
            modifiedParameterMap(parameterMap);

            System.getProperties();
            // subreport detail, dengan atau tanpa kolom PID
            JasperReport pathM;
            // The subreport design is chosen by the PID checkbox, compiled here, and passed to the
            // main report as the compiled object under the parameter "letak", not as a file path.
            if (jcbPID.isSelected()) {
                JasperDesign DpathM = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Pembelian", "PenerimaanPembelian", "DetailPenerimaanPembelianSubPID.jrxml"));
                pathM = JasperCompileManager.compileReport(DpathM);
            } else {
                JasperDesign DpathM = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Pembelian", "PenerimaanPembelian", "DetailPenerimaanPembelianSub.jrxml"));
                pathM = JasperCompileManager.compileReport(DpathM);
            }
            parameterMap.put("letak", pathM);

            // Fills the report over the application's default database JDBC connection, so the
            // report query runs on the same database as the export.
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);

        } catch (Exception ex) {
            throw ex;
        }

    }

    /**
     * Replaces the built-in texts from initComponents with this class's UI resources. The border
     * cast holds because initComponents gives jPanel1 a TitledBorder.
     */
    private void initLang() {
        setTitle(this.getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text")); // NOI18N
        jLabel1.setText(getResourcesUI("jLabel1.text")); // NOI18N
        jLabel2.setText(getResourcesUI("jLabel2.text")); // NOI18N
        jLabel8.setText(getResourcesUI("jLabel8.text")); // NOI18N
        jLabel9.setText(getResourcesUI("jLabel9.text")); // NOI18N

        jLabel6.setText(getResourcesUI("jLabel6.text")); // NOI18N
        jLabel7.setText(getResourcesUI("jLabel7.text")); // NOI18N
        jcbPID.setText(getResourcesUI("jcbPID.text"));  // NOI18N
        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title")); // NOI18N

    }

    /**
     * Looks up keys under this class, so "title", "xlstitle", "par.allvendor" and the label keys
     * all resolve in this form's UI messages.
     */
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
