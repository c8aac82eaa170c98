/*
 * Builds a filter form for a purchase detail report, with a date range, four combo boxes, a vendor
 * picker, a checkbox and a print button, all arranged by GroupLayout. All work happens in the
 * constructor through initComponents. It creates the components, sets their texts, gives each
 * combo a fixed four-string model, and then lays out an inner panel and the content pane. No
 * listener is attached here. The Jasper fields are declared with package visibility, so other
 * classes in com.galdenix.bee.ui can reach them.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.PikVendor;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.borland.dbswing.JdbCheckBox;
import com.borland.dbswing.JdbComboBox;

import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.design.JasperDesign;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * An internal frame holding the filter controls; it has no behaviour beyond building and packing
 * its own layout.
 */
public class FrmPembelianDetailPembelian extends JInternalFrame {

    /**
     * Package-private rather than private, so code in the same package can read or set the filled
     * report directly.
     */
    JasperPrint jasperPrint;
    JasperDesign jasperDesign;

    public FrmPembelianDetailPembelian() {
        // The JInternalFrame arguments are title, resizable, closable, maximizable and
        // iconifiable, so the frame can be resized, closed and maximized but not iconified; the
        // empty title is replaced in initComponents.
        super("", true, true, true, false);
        // Must run in the constructor because every component field stays null until
        // initComponents assigns it.
        initComponents();
    }

    private void initComponents() {
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jBDatePicker1 = new JBDatePicker();
        jLabel2 = new JLabel();
        jBDatePicker2 = new JBDatePicker();
        jLabel3 = new JLabel();
        jdbComboBox1 = new JdbComboBox();
        jLabel4 = new JLabel();
        pikVendor1 = new PikVendor();
        jLabel5 = new JLabel();
        jdbComboBox2 = new JdbComboBox();
        jLabel6 = new JLabel();
        jdbComboBox3 = new JdbComboBox();
        jLabel7 = new JLabel();
        jdbComboBox4 = new JdbComboBox();
        jdbCheckBox1 = new JdbCheckBox();
        btnPrint1 = new BtnPrint();

        // Overrides the empty title passed to the superclass constructor.
        setTitle("Detail Pembelian");

        jLabel1.setText("Periode :");

        jLabel2.setText("s/d");

        jLabel3.setText("Jenis :");

        // Each combo gets its own model instance, so selecting in one never changes another.
        jdbComboBox1.setModel(new DefaultComboBoxModel<String>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        jLabel4.setText("Vendor :");

        jLabel5.setText("Term :");

        jdbComboBox2.setModel(new DefaultComboBoxModel<String>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        jLabel6.setText("Lunas :");

        jdbComboBox3.setModel(new DefaultComboBoxModel<String>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        jLabel7.setText("Jatuh Tempo :");

        jdbComboBox4.setModel(new DefaultComboBoxModel<String>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        // The empty border and zero margin remove the checkbox's default padding, so its box lines
        // up with the left edge of the field column above it.
        jdbCheckBox1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jdbCheckBox1.setText("Tanpa Info Harga");
        jdbCheckBox1.setMargin(new Insets(0, 0, 0, 0));

        // Horizontally, a 24 px indent comes first, then a trailing-aligned label column so the
        // colons line up, then a 4 px gap and the field column.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The type combo and the first date picker sit in a non-resizable parallel group, so both
        // take the wider of their two widths; "s/d" and the second date picker follow on the same
        // row. The last three combos share one column of at least 92 px, and a trailing gap of at
        // least 53 px closes the row.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(24, 24, 24)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel6)
                    .add(jLabel5)
                    .add(jLabel4)
                    .add(jLabel1)
                    .add(jLabel3)
                    .add(jLabel7))
                .add(4, 4, 4)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jdbCheckBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                            .add(jdbComboBox1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(jBDatePicker1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel2)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jBDatePicker2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(pikVendor1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING, false)
                        .add(GroupLayout.LEADING, jdbComboBox4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, jdbComboBox3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, jdbComboBox2, GroupLayout.DEFAULT_SIZE, 92, Short.MAX_VALUE)))
                .addContainerGap(53, Short.MAX_VALUE))
        );
        // Vertically, there is a 22 px top margin, then one row per label with related gaps, a
        // fixed 11 px gap before the Term row, and a bottom gap of at least 14 px. The date row
        // aligns its label on the trailing edge because date pickers have no text baseline.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(22, 22, 22)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel1)
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(jLabel2)
                        .add(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(jBDatePicker2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jdbComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel3))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel4)
                    .add(pikVendor1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(11, 11, 11)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel5)
                    .add(jdbComboBox2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel6)
                    .add(jdbComboBox3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jdbComboBox4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel7))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jdbCheckBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(14, Short.MAX_VALUE))
        );

        // The content pane stretches the filter panel to the full width and places the print
        // button below it.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The two fixed gaps of 71 and 22 px put the print button 93 px from the left edge; at
        // least 94 px stays to its right.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .add(71, 71, 71)
                .add(22, 22, 22)
                .add(btnPrint1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(94, Short.MAX_VALUE))
        );
        // The panel keeps its preferred height, then comes a 16 px gap, the button, and at least
        // 26 px below.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(16, 16, 16)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnPrint1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(26, Short.MAX_VALUE))
        );

        // pack sizes the frame from the preferred sizes of both layouts, so it has to come after
        // both groups are set.
        pack();
    }

    /**
     * Assigned only in initComponents; none of these fields is reassigned afterwards.
     */
    private BtnPrint btnPrint1;
    private JBDatePicker jBDatePicker1;
    private JBDatePicker jBDatePicker2;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JdbCheckBox jdbCheckBox1;
    private JdbComboBox jdbComboBox1;
    private JdbComboBox jdbComboBox2;
    private JdbComboBox jdbComboBox3;
    private JdbComboBox jdbComboBox4;
    private PikVendor pikVendor1;
}
