/*
 * Builds a stock-transfer report from a filter dialog with two modes, chosen at construction:
 * plain stock transfers or canvas transfers, where a radio pair picks the direction. Every action
 * first runs checking, which only requires a complete period. Export to Excel goes through
 * runQuery, which opens qds. Preview and print go through prepareReport, which loads a Jasper
 * design, swaps in its own SQL and fills jasperPrint. Both paths rebuild the shared sql buffer and
 * call FilterSql, which writes the WHERE clause from the widgets into that same buffer.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Canvas;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Dept;
import com.galdenix.bee.bl.Obj;
import com.galdenix.bee.bl.Prj;
import com.galdenix.bee.bl.Wh;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboCanvas;
import com.galdenix.bee.ui.myswing.JCboStockType;
import com.galdenix.bee.ui.myswing.JCboWh;
import com.galdenix.bee.ui.myswing.PikDept;
import com.galdenix.bee.ui.myswing.PikPrj;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.ItemBranchPrvChecker;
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
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.openide.util.Lookup;

/**
 * Extends BReportFrame, which supplies viewReport, printReport and the jasperDesign and
 * jasperPrint fields. Implements ResourceGetter so the labels can be localized per class.
 */
public class FrmRptStockTransfer extends BReportFrame implements ResourceGetter {

    /**
     * Mode string. Layout, titles and the export title test it case-insensitively against "STOCK",
     * and anything else counts as canvas mode. FilterSql adds the canvas-id filter only for
     * "CANVAS", so any other non-STOCK value gets the canvas layout without that filter.
     */
    private String Trans_Type = "STOCK";
    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Read once, when the instance is created. initType uses it to show or hide the department
     * label and picker.
     */
    private final boolean DEPT = Obj.getInstance().isEnabled("140601");
    /**
     * Read once, when the instance is created. initType uses it to show or hide the project label
     * and picker.
     */
    private final boolean PRJ = Obj.getInstance().isEnabled("140701");
    /**
     * Resolved through the default Lookup. FilterSql asks it whether an item restriction applies
     * and, if so, adds its clause on d.itemid.
     */
    ItemBranchPrvChecker itemBPC = Lookup.getDefault().lookup(ItemBranchPrvChecker.class);

    /**
     * Both are replaced with new buffers on every query build. FilterSql fills filter and then
     * hands it to setWHERE on sql, so sql must already hold the SELECT and FROM when it runs.
     */
    private StringBuffer filter,
            sql;
    /**
     * Reused across exports. runQuery closes it before giving it a new query.
     */
    private QueryDataSet qds = new QueryDataSet();
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JButton btnSave;
    private ButtonGroup buttonGroup1;
    private JCheckBox cbPID;
    private JBOSPeriode jBOSPeriode1;
    private JCboCanvas jCboCanvas1;
    private JCboStockType jCboStockType1;
    private JCboWh jCboWh1;
    private JCboWh jCboWh2;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private PikDept pikDept1;
    private PikPrj pikPrj1;
    private JRadioButton rbBongkar;
    private JRadioButton rbMuat;

    /**
     * With no argument, the form opens in plain stock mode.
     */
    public FrmRptStockTransfer() {
        this("STOCK");
    }

    /**
     * initComponents must run first because initLang and initType write to the widgets it creates.
     */
    public FrmRptStockTransfer(String Type) {
        initComponents();

        // the type decides which title texts initLang loads
        Trans_Type = Type;
        initLang();
        initType(Type);

        // Sets the period picker last, after the rest of the form is configured.
        UIMgr.setPeriode(jBOSPeriode1, 1);
    }

    /**
     * Switches the visible filters and the fixed transfer type to match the mode. Trans_Type is
     * assigned again here, so a direct call also changes what FilterSql and the export use.
     */
    private void initType(String Type) {
        this.Trans_Type = Type;

        btnPrint1.setVisible(true);

        // Makes the layout honor jPanel3's visibility, so hiding the radio panel in stock mode
        // removes it from the layout.
        GroupLayout gl = (GroupLayout) jPanel1.getLayout();
        gl.setHonorsVisibility(jPanel3, Boolean.TRUE);
        if (Trans_Type.equalsIgnoreCase("STOCK")) {
            // Stock mode hides the radio group and the canvas selector and fixes the type key to
            // "S". In FilterSql, "S" takes the plain combo-filter branch.
            jPanel3.setVisible(false); //RADIO BUTTON GROUP
            jLabel5.setVisible(false);
            jCboCanvas1.setVisible(false);
            jCboStockType1.setKeyValue("S");
        } else {
            jPanel3.setVisible(true); //RADIO BUTTON GROUP
            jLabel5.setVisible(true);
            jCboCanvas1.setVisible(true);
            // Key "C" makes FilterSql filter the canvas transfers by the direction the radio button
            // selects.
            jCboStockType1.setKeyValue("C");
            // The destination warehouse starts disabled because Muat is preselected in
            // initComponents. Under Muat, the destination follows the chosen canvas instead of the
            // user.
            jCboWh2.setEnabled(false);
        }

        // The type combo is locked in both modes, so the key set just above is the one FilterSql
        // always sees.
        jCboStockType1.setEnabled(false);

        // Hiding only affects display. FilterSql still passes both pickers to its filter calls.
        jLabel6.setVisible(DEPT);
        pikDept1.setVisible(DEPT);
        jLabel7.setVisible(PRJ);
        pikPrj1.setVisible(PRJ);
    }

    /**
     * Creates every widget, sets fonts and colors, wires each listener to its handler method and
     * lays out the nested panels. The title and label texts set here are defaults that initLang
     * replaces right after.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {
        buttonGroup1 = new ButtonGroup();
        jPanel2 = new JPanel();
        btnSave = new JButton();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jLabel20 = new JLabel();
        jPanel5 = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jCboWh1 = new JCboWh();
        jCboWh2 = new JCboWh();
        jCboStockType1 = new JCboStockType();
        jLabel5 = new JLabel();
        jCboCanvas1 = new JCboCanvas();
        jBOSPeriode1 = new JBOSPeriode();
        jPanel4 = new JPanel();
        pikDept1 = new PikDept();
        jPanel3 = new JPanel();
        rbMuat = new JRadioButton();
        rbBongkar = new JRadioButton();
        cbPID = new JCheckBox();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        pikPrj1 = new PikPrj();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // Placeholder title. initLang sets the real one for the mode.
        setTitle("Laporan Mutasi Stok | Stok");

        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT));

        btnSave.setFont(new Font("Dialog", 1, 11));
        btnSave.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png"))); // NOI18N
        btnSave.setMnemonic('t');
        btnSave.setText("Export Excel");
        btnSave.setToolTipText("Save your query data to xls format");
        btnSave.setMargin(new Insets(2, 5, 2, 5));
        btnSave.setPreferredSize(new Dimension(115, 24));
        // The export button runs btnSaveActionPerformed, which validates, queries and exports.
        btnSave.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        jPanel2.add(btnSave);

        btnPreview1.setFont(new Font("Dialog", 1, 11));
        btnPreview1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPreview1);

        btnPrint1.setFont(new Font("Dialog", 1, 11));
        btnPrint1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPrint1);

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("LAPORAN MUTASI STOK");

        jPanel5.setBackground(new Color(204, 204, 204));
        jPanel5.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Periode:");

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Gudang Asal:");

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Gudang Tujuan:");

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Jenis Transfer:");

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Canvas:");

        // Each change of canvas triggers jCboCanvas1ActionPerformed, which copies that canvas's
        // warehouse into the combo fixed by the current direction.
        jCboCanvas1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jCboCanvas1ActionPerformed(evt);
            }
        });
        jBOSPeriode1.setBackground(new Color(204, 204, 204));
        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jPanel4.setBackground(new Color(204, 204, 204));

        pikDept1.setBackground(new Color(204, 204, 204));
        pikDept1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .add(pikDept1, GroupLayout.PREFERRED_SIZE, 245, GroupLayout.PREFERRED_SIZE)
                .add(0, 0, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .add(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(0, 0, Short.MAX_VALUE))
        );

        jPanel3.setBackground(new Color(204, 204, 204));

        rbMuat.setBackground(new Color(204, 204, 204));
        // Both radios share buttonGroup1, so selecting one clears the other. Muat starts selected,
        // which matches the disabled destination combo in initType.
        buttonGroup1.add(rbMuat);
        rbMuat.setFont(new Font("Bitstream Vera Sans", 0, 11));
        rbMuat.setSelected(true);
        rbMuat.setText("Muat");
        rbMuat.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbMuat.setMargin(new Insets(0, 0, 0, 0));
        rbMuat.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                rbMuatActionPerformed(evt);
            }
        });

        rbBongkar.setBackground(new Color(204, 204, 204));
        buttonGroup1.add(rbBongkar);
        rbBongkar.setFont(new Font("Bitstream Vera Sans", 0, 11));
        rbBongkar.setText("Bongkar");
        rbBongkar.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbBongkar.setMargin(new Insets(0, 0, 0, 0));
        rbBongkar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                rbBongkarActionPerformed(evt);
            }
        });

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .add(rbMuat)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(rbBongkar)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(rbMuat)
                    .add(rbBongkar))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        cbPID.setBackground(new Color(204, 204, 204));
        cbPID.setFont(new Font("Bitstream Vera Sans", 0, 11));
        cbPID.setText("Show PID");
        cbPID.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cbPID.setMargin(new Insets(0, 0, 0, 0));

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setText("Dept:");

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel7.setText("Project:");

        pikPrj1.setOpaque(false);

        // Labels sit in a trailing-aligned column so they line up against the inputs. The inputs
        // go in a leading column that includes jPanel4 (department picker) and jPanel3 (radios).
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel7)
                    .add(jLabel2)
                    .add(jLabel3)
                    .add(jLabel4)
                    .add(jLabel5)
                    .add(jLabel1)
                    .add(jLabel6))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(pikPrj1, GroupLayout.PREFERRED_SIZE, 245, GroupLayout.PREFERRED_SIZE)
                            .add(cbPID))
                        .add(0, 0, Short.MAX_VALUE))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jCboWh2, GroupLayout.PREFERRED_SIZE, 251, GroupLayout.PREFERRED_SIZE)
                            .add(jCboStockType1, GroupLayout.PREFERRED_SIZE, 251, GroupLayout.PREFERRED_SIZE)
                            .add(jCboCanvas1, GroupLayout.PREFERRED_SIZE, 251, GroupLayout.PREFERRED_SIZE)
                            .add(jCboWh1, GroupLayout.PREFERRED_SIZE, 251, GroupLayout.PREFERRED_SIZE)
                            .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
        );
        // Vertical order of rows: period, canvas, source, destination, type, department, project,
        // PID checkbox, then the radio panel, which may stretch.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel5)
                    .add(jCboCanvas1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel2)
                    .add(jCboWh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel3)
                    .add(jCboWh2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboStockType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel4))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel6))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikPrj1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel7))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(cbPID)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .addContainerGap()

                .add(jPanel1, GroupLayout.PREFERRED_SIZE, 386, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .addContainerGap()

                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Content pane stacks the heading label, the filter panel and the button row. The filter
        // panel absorbs extra height.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(13, 13, 13)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jLabel20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel20)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(6, 6, 6))
        );

        // Sizes the frame to the preferred sizes computed by the layouts above.
        pack();
    }// </editor-fold>                        

    /**
     * Prints only when checking passes. Otherwise the error dialog from checking is the only
     * effect.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {
        if (checking()) {
            printReport();
        }
    }

    /**
     * Bongkar fixes the source warehouse to the chosen canvas's warehouse and locks it. If the
     * destination already holds that same warehouse, it is cleared, for example when Muat had put
     * it there. For instance, if the canvas maps to warehouse W9 and the destination shows W9, the
     * source becomes W9 and the destination becomes empty and editable.
     */
    private void rbBongkarActionPerformed(ActionEvent evt) {
        jCboWh1.setKeyValue(Canvas.getInstance().getWhID(jCboCanvas1.getKeyValue()));
        jCboWh1.setSelectedItem(jCboCanvas1.getSelectedItem());
        jCboWh1.setEnabled(false);

        // Null check first, because the destination may be empty. Calling equalsIgnoreCase on a
        // null key would throw.
        if (jCboWh2.getKeyValue() != null) {
            if (jCboWh2.getKeyValue().equalsIgnoreCase(Canvas.getInstance().getWhID(jCboCanvas1.getKeyValue()))) {
                jCboWh2.setKeyValue(null);
            }
        }
        jCboWh2.setEnabled(true);
    }

    /**
     * Mirror of the Bongkar handler. A source that equals the canvas warehouse is cleared and
     * unlocked, and the destination is fixed to the canvas warehouse and locked.
     */
    private void rbMuatActionPerformed(ActionEvent evt) {
        if (jCboWh1.getKeyValue() != null) {
            if (jCboWh1.getKeyValue().equalsIgnoreCase(Canvas.getInstance().getWhID(jCboCanvas1.getKeyValue()))) {
                jCboWh1.setKeyValue(null);
            }
        }
        jCboWh1.setEnabled(true);

        jCboWh2.setKeyValue(Canvas.getInstance().getWhID(jCboCanvas1.getKeyValue()));
        jCboWh2.setSelectedItem(jCboCanvas1.getSelectedItem());
        jCboWh2.setEnabled(false);
    }

    /**
     * Updates only the combo that the current direction fixes. The other warehouse combo keeps
     * whatever the user chose.
     */
    private void jCboCanvas1ActionPerformed(ActionEvent evt) {
        if (rbMuat.isSelected()) {
            jCboWh2.setKeyValue(Canvas.getInstance().getWhID(jCboCanvas1.getKeyValue()));
            jCboWh2.setSelectedItem(jCboCanvas1.getSelectedItem());
        } else if (rbBongkar.isSelected()) {
            jCboWh1.setKeyValue(Canvas.getInstance().getWhID(jCboCanvas1.getKeyValue()));
            jCboWh1.setSelectedItem(jCboCanvas1.getSelectedItem());
        }
    }

    /**
     * Previews only after checking accepts the period.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {
        if (checking()) {
            viewReport();
        }

    }

    /**
     * Export path: runQuery fills qds, then the sheet title is chosen by mode and handed to
     * FrmExportExcel with the period picker and data set.
     */
    private void btnSaveActionPerformed(ActionEvent evt) {
        if (checking()) {
            runQuery();
            String title;
            if (Trans_Type.equalsIgnoreCase("STOCK")) {
                title = getResourcesUI("stock.xlstitle");
            } else {
                title = getResourcesUI("canvas.xlstitle");
            }

            FrmExportExcel.getInstance().doExport(title, jBOSPeriode1, qds);
        }
    }

    /**
     * Validates only the period. A missing start or end date shows the same message and puts focus
     * back on the picker. Warehouse, department and project may all be left empty.
     */
    private boolean checking() {

        if (jBOSPeriode1.getStartDate() == null) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.periode"), this);
            jBOSPeriode1.requestFocus();
            return false;
        }
        if (jBOSPeriode1.getEndDate() == null) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.periode"), this);
            jBOSPeriode1.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Builds and opens the export query. Header rows from sttr are joined to both warehouse names,
     * their detail rows and the item descriptions.
     */
    private void runQuery() {
        sql = new StringBuffer();
        // row_number partitioned by transfer number restarts at 1 for each transfer. Window
        // functions run after GROUP BY, so in the summed branch it numbers the grouped rows. For
        // example, item A in three detail rows with qty 2, 3 and 5 becomes one row with qty 10 and
        // no_detail 1.
        sql.append("SELECT s.sttrno AS No_Mutasi, s.sttrdate AS Tanggal, s.sttrtype AS Jenis, whA.whname as Gudang_Asal, ")
                .append("whT.whname as Gudang_Tujuan, s.sttrnote AS Keterangan, ")
                .append("row_number() OVER (PARTITION BY s.sttrno) AS no_detail , ")
                .append("d.itemid AS Kode_Item, i.itemdesc AS Nama_Item, d.unit AS Satuan");

        // With PID shown, each detail row keeps its own pid and quantity and no grouping is
        // applied. Otherwise quantities are summed per transfer and item, and cast to
        // NUMERIC(19,4).
        if (cbPID.isSelected()) {
            sql.append(", d.pid,  d.qty ");
        } else {
            sql.append(", CAST(sum(d.qty) AS NUMERIC(19,4)) as qty ");
        }
        // Left joins keep a transfer that has no detail rows, with null item columns, as long as
        // no filter on d columns removes it.
        sql.append("FROM sttr s" + " left join wh whA on s.whid1 = whA.whid" + " left join wh whT on s.whid2 = whT.whid "
                + "left join sttrd d on s.sttrno=d.sttrno " + "left join item i on d.itemid=i.itemid");

        // Called here, after FROM is in place and before grouping and ordering, because it writes
        // the WHERE clause into the same sql buffer.
        FilterSql();
        if (!cbPID.isSelected()) {
            // The GROUP BY must list every non-summed column selected above. Adding a selected
            // column in this branch means adding it here too.
            JBSQL.setGROUPBY(sql, "s.sttrno,s.sttrdate,s.sttrtype,s.sttrnote, " + "whA.whname, whT.whname,"
                    + "d.itemid, i.itemdesc,d.unit");
            JBSQL.setORDERBY(sql, "s.sttrno,d.itemid, no_detail");
        } else {
            JBSQL.setORDERBY(sql, "s.sttrno,d.itemid,no_detail, d.pid");
        }

        // The data set may still be open from an earlier export, and it is closed before its query
        // is replaced.
        if (qds.isOpen()) {
            qds.close();
        }
        // Runs against the default BDM database. qds.open executes the query.
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
    }

    /**
     * Collects AND conditions in this order: period, department, project, transfer type or
     * direction, canvas, both warehouses, item privilege, and non-draft. It then writes them as
     * the WHERE clause of sql.
     */
    private void FilterSql() {
        filter = new StringBuffer();
        JBSQL.ANDFilterPeriode(filter, "s.sttrdate", jBOSPeriode1);
        JBSQL.ANDFilterPicker(filter, "d.deptid", pikDept1);
        JBSQL.ANDFilterPicker(filter, "d.prjid", pikPrj1);
        // In canvas mode the radio buttons decide the direction of the canvas transfers (type 'C',
        // as StTrTrans saves loads and unloads): "Muat" into a canvas warehouse, "Bongkar" out of
        // one. With neither selected, no type filter is added at all.
        if (jCboStockType1.getKeyValue() != null && jCboStockType1.getKeyValue().equals("C")) {
            if (rbMuat.isSelected()) {
                // Example: with Muat selected, only type 'C' transfers whose destination warehouse
                // appears in the canvas table pass. Bongkar tests the source warehouse instead.
                JBSQL.ANDFilter(filter, "s.sttrtype =" + BHelp.QuoteSingle("C") + " AND s.whid2 IN (SELECT whid FROM canvas)"); //Muat
            } else if (rbBongkar.isSelected()) {
                JBSQL.ANDFilter(filter, "s.sttrtype =" + BHelp.QuoteSingle("C") + " AND s.whid1 IN (SELECT whid FROM canvas)"); //Bongkar
            }
        } else {
            // Stock mode filters on whatever the locked type combo holds, which initType set to
            // "S".
            JBSQL.ANDFilterCombo(filter, "s.sttrtype", jCboStockType1);
        }

        // Only the exact mode "CANVAS" (any case) with a non-empty canvas key adds the canvas-id
        // condition. An empty selection leaves every canvas in.
        if (Trans_Type.equalsIgnoreCase("CANVAS")) {
            if (jCboCanvas1.getKeyValue() != null && jCboCanvas1.getKeyValue().length() > 0 && !jCboCanvas1.getKeyValue().equals("")) {
                JBSQL.ANDFilterCombo(filter, "s.canvasid", jCboCanvas1);
            }
        }
        // Applied in both modes. In canvas mode one of these combos holds the canvas warehouse,
        // which narrows the canvas-table subquery to that one warehouse.
        JBSQL.ANDFilterCombo(filter, "s.whid1", jCboWh1);
        JBSQL.ANDFilterCombo(filter, "s.whid2", jCboWh2);
        // The item clause is added only when the checker reports a privilege restriction.
        if (itemBPC.hasPrivillege()) {
            JBSQL.ANDFilter(filter, itemBPC.getFilter("d.itemid"));
        }

        // Draft transfers are always left out of both the export and the printed report.
        JBSQL.ANDFilter(filter, "s.isdraft =false");

        // The buffer now holds SELECT and FROM, and gets the collected conditions as its WHERE
        // clause.
        JBSQL.setWHERE(sql, filter);
    }

    /**
     * Rebuilds the query for the Jasper report, loads the design matching the PID checkbox,
     * replaces the design's query, compiles, assembles the parameters and fills jasperPrint. Any
     * failure propagates to the caller unchanged.
     */
    @Override
    protected void prepareReport() throws Exception {
        try {
            sql = new StringBuffer();
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            // Uses plain column names, the GudangAsal and GudangTujuan aliases, and no row number,
            // unlike runQuery. The loaded design's fields must match these column labels.
            sql.append("SELECT s.sttrno, s.sttrdate, s.sttrtype, s.sttrnote, " + "whA.whname as GudangAsal, whT.whname as GudangTujuan, "
                    + "d.itemid, i.itemdesc, d.unit");
            // Choosing PID picks both the detail-level select list and the MutasiStockPID design.
            // The two must change together.
            if (cbPID.isSelected()) {
                sql.append(", d.pid,  d.qty ");
                jasperDesign = JRXmlLoader.load(FileInfo.getInstance()
                        .createReportPath("Stock", null, "MutasiStockPID.jrxml"));
            } else {
                // The sum is left uncast here, while the export casts it to NUMERIC(19,4).
                sql.append(", sum(d.qty) as qty ");
                jasperDesign = JRXmlLoader.load(FileInfo.getInstance()
                        .createReportPath("Stock", null, "MutasiStock.jrxml"));
            }
            sql.append("FROM sttr s" + " left join wh whA on s.whid1 = whA.whid" + " left join wh whT on s.whid2 = whT.whid "
                    + "left join sttrd d on s.sttrno=d.sttrno " + "left join item i on d.itemid=i.itemid");
            FilterSql();

            // Same grouping as the export. The ordering has no no_detail because this select has
            // no row number.
            if (!cbPID.isSelected()) {
                JBSQL.setGROUPBY(sql, "s.sttrno,s.sttrdate,s.sttrtype,s.sttrnote, whA.whname, whT.whname,d.itemid, i.itemdesc,d.unit");
                JBSQL.setORDERBY(sql, "s.sttrno,d.itemid");
            } else {
                JBSQL.setORDERBY(sql, "s.sttrno,d.itemid,d.pid");
            }

            // Setting the query on the design overrides any query stored in the jrxml. The report
            // is then compiled again on each call.
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);

            //compile the report
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);

            //prepare parameters
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            // Parameters are filled against the open JDBC connection from BDM, which is not closed
            // here.
            HashMap parameterMap = new HashMap();
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
            parameterMap.put("CMPNAME", Cmp.getInstance().getCmpName());
            // DEPTNAME and PRJNAME are put again below from the Dept and Prj lookups. HashMap.put
            // keeps the later value.
            if (pikDept1.getKeyValue() != null) {
                parameterMap.put("DEPTNAME", pikDept1.getDescription());
            }
            if (pikPrj1.getKeyValue() != null) {
                parameterMap.put("PRJNAME", pikPrj1.getDescription());
            }
            // Passes the canvas combo's selected item as shown, in both modes.
            parameterMap.put("CANVAS", jCboCanvas1.getSelectedItem()); //Canvas
            parameterMap.put("WHID1", jCboWh1.getKeyValue());
            parameterMap.put("WHID2", jCboWh2.getKeyValue());
            // Warehouse names are looked up from the combo keys so the report can print names next
            // to the raw ids in WHID1 and WHID2.
            parameterMap.put("WHNAME1", Wh.getInstance().getWhName(jCboWh1.getKeyValue())); //Gudang Asal
            parameterMap.put("WHNAME2", Wh.getInstance().getWhName(jCboWh2.getKeyValue())); //Gudang Tujuan
            parameterMap.put("STOCKTYPE", jCboStockType1.getSelectedItem()); //Jenis Transfer
            parameterMap.put("DEPTNAME", Dept.getInstance().getDesc(pikDept1.getKeyValue()));
            parameterMap.put("PRJNAME", Prj.getInstance().getDesc(pikPrj1.getKeyValue()));
            
            // Runs the inherited hook before filling, so any entries it adds or changes reach the
            // report.
            modifiedParameterMap(parameterMap);

            //fill the report
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
        } catch (Exception ex) {
            // Rethrows the same exception, so the caller that invoked prepareReport sees the
            // original failure.
            throw ex;
        }
    }

    /**
     * Sets the title and heading by mode, then the shared labels. The department and project
     * labels and the buttons keep their texts from initComponents.
     */
    private void initLang() {
        if (Trans_Type.equalsIgnoreCase("STOCK")) {
            setTitle(getResourcesUI("stock.title"));
            jLabel20.setText(getResourcesUI("stock.jLabel20.text"));
        } else {
            setTitle(getResourcesUI("canvas.title"));
            jLabel20.setText(getResourcesUI("canvas.jLabel20.text"));
        }
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        cbPID.setText(getResourcesUI("cbPID.text"));
        rbMuat.setText(getResourcesUI("rbMuat.text"));
        rbBongkar.setText(getResourcesUI("rbBongkar.text"));
        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
    }

    /**
     * Resolves UI texts through LocaleInstance using the runtime class, so a subclass would look
     * up its own keys.
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    /**
     * Business-layer messages, resolved the same way with the runtime class.
     */
    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    /**
     * Library messages, resolved the same way with the runtime class.
     */
    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
