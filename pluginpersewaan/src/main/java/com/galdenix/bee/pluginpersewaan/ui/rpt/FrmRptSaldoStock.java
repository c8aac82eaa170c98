/*
 * Builds a rental-plugin stock balance report inside a report frame and fills it over the
 * application's JDBC connection. The filter panel holds a date mode, a date picker, an item-group
 * picker and several combos. An "Advance" link swaps an empty placeholder panel for a sort and PID
 * options panel in the filter layout. On Preview or Print the frame calls the inherited viewReport
 * or printReport. prepareReport loads one of two JRXML templates, replaces its query with a call
 * to a stock-availability database function, compiles it and stores the filled result in the
 * inherited jasperPrint field.
 */
package com.galdenix.bee.pluginpersewaan.ui.rpt;

import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.BReportFrame;
import com.galdenix.bee.ui.imageMgr;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JCboBrand;
import com.galdenix.bee.ui.myswing.JCboModel;
import com.galdenix.bee.ui.myswing.JCboWh;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.bee.ui.myswing.PikItGrp;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.sql.Connection;
import java.util.Date;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

public class FrmRptSaldoStock extends BReportFrame {

  /**
   * True while the advanced options panel is shown; the click handler flips it before doToggle
   * runs, so it always describes the state doToggle is switching to.
   */
  private boolean toggle = false;
  /**
   * The panel that currently fills the swappable slot in jPanel2's layout, either jPanel4 or
   * jPanel3; doToggle compares it by identity to decide which one to put in.
   */
  private JPanel currentPanel;
  /**
   * jPanel2's GroupLayout, captured once in initLayout so doToggle can call replace on it without
   * looking it up again.
   */
  private GroupLayout groupLayout;
  /**
   * Reloaded from a JRXML file on every prepareReport call, so any query set on it lasts only for
   * that one report run.
   */
  private JasperDesign jasperDesign;
  private Date tgl;
  private BtnPreview btnPreview1;
  private BtnPrint btnPrint1;
  private JCheckBox chkbkShowPID;
  private JBDatePicker jBDatePicker1;
  private JCboBrand jCboBrand1;
  private JCboModel jCboModel1;
  private JCboWh jCboWh1;
  private JComboBox jComboBox1;
  private JFormLabel jFormLabel1;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JLabel jLabel3;
  private JLabel jLabel4;
  private JLabel jLabel5;
  private JLabel jLabel6;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JPanel jPanel4;
  private JComboBox jcboSortBy;
  private JComboBox jcboSortType;
  private PikItGrp pikItGrp1;
  private JLabel txtAdvance;

  /**
   * Order matters: initLayout reads jPanel2's layout and jPanel4, which exist only after
   * initComponents has built them.
   */
  public FrmRptSaldoStock() {
    initComponents();
    initLayout();
    tgl = BHelp.getCurrentDate_SQL();
  }

  /**
   * Builds every widget, wires each listener to a private handler and lays out three nested
   * GroupLayouts: the frame, the jPanel1 wrapper and the jPanel2 filter box. jPanel3 is fully laid
   * out here but is not added to any container, so it first appears only when doToggle swaps it
   * in.
   */
  private void initComponents() {

        jPanel3 = new JPanel();
        jLabel6 = new JLabel();
        jcboSortBy = new JComboBox<>();
        jcboSortType = new JComboBox<>();
        chkbkShowPID = new JCheckBox();
        jFormLabel1 = new JFormLabel();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        jComboBox1 = new JComboBox<>();
        jLabel2 = new JLabel();
        jCboWh1 = new JCboWh();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        pikItGrp1 = new PikItGrp();
        jLabel5 = new JLabel();
        jCboBrand1 = new JCboBrand();
        jCboModel1 = new JCboModel();
        txtAdvance = new JLabel();
        jPanel4 = new JPanel();
        jBDatePicker1 = new JBDatePicker();
        btnPrint1 = new BtnPrint();
        btnPreview1 = new BtnPreview();

        jPanel3.setBackground(new Color(204, 204, 204));

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel6.setText("Urutkan:");
        jLabel6.setPreferredSize(new Dimension(68, 14));

        jcboSortBy.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        // Index 0 is a blank entry that means no ORDER BY; prepareReport maps indices 1 to 3 onto
        // item id, item description and qty, in that order, so reordering these strings changes
        // the sort columns.
        jcboSortBy.setModel(new DefaultComboBoxModel<>(new String[] { " ", "Kode Item", "Nama Item", "Qty" }));
        jcboSortBy.setPreferredSize(new Dimension(110, 19));
        jcboSortBy.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        jcboSortByActionPerformed(evt);
      }
        });
        jcboSortBy.addPropertyChangeListener(new PropertyChangeListener() {

      public void propertyChange(PropertyChangeEvent evt) {
        jcboSortByPropertyChange(evt);
      }
        });

        jcboSortType.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        // The selected text is appended verbatim after the last ORDER BY column, so entries must
        // stay valid SQL direction keywords.
        jcboSortType.setModel(new DefaultComboBoxModel<>(new String[] { "ASC", "DESC" }));
        jcboSortType.setPreferredSize(new Dimension(57, 19));

        chkbkShowPID.setBackground(new Color(204, 204, 204));
        chkbkShowPID.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        chkbkShowPID.setText("Tampilkan PID");

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGap(18, 18, 18)
                .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addComponent(jcboSortBy, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jcboSortType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(chkbkShowPID))
                .addGap(0, 55, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jcboSortBy, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jcboSortType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkbkShowPID)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        setClosable(true);
        setIconifiable(true);
        setTitle("Laporan Saldo Stock | Persewaan");

        jFormLabel1.setText("LAPORAN SALDO STOCK");

        jPanel1.setBackground(new Color(204, 204, 204));

        jPanel2.setBackground(new Color(204, 204, 204));
        jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter"));

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel1.setText("Tanggal:");

        // Index 0 means the current date and index 1 means the picker date; both
        // jComboBox1ItemStateChanged and getDate test getSelectedIndex() == 0, so new entries must
        // keep that mapping.
        jComboBox1.setModel(new DefaultComboBoxModel<>(new String[] { "Hari ini", "Per Tanggal" }));
        jComboBox1.setPreferredSize(new Dimension(83, 19));
        jComboBox1.addItemListener(new ItemListener() {

      public void itemStateChanged(ItemEvent evt) {
        jComboBox1ItemStateChanged(evt);
      }
        });
        jComboBox1.addPropertyChangeListener(new PropertyChangeListener() {

      public void propertyChange(PropertyChangeEvent evt) {
        jComboBox1PropertyChange(evt);
      }
        });

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setText("Gudang:");

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel3.setText("Item Group:");

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel4.setText("Merk:");

        pikItGrp1.setOpaque(false);

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel5.setText("Model:");

        // Starts with the down arrow because the options panel starts collapsed; doToggle switches
        // it between arrow.png and arrow_up.png.
        txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png"))); // NOI18N
        txtAdvance.setText("<html><u>Advance</u></html>");
        txtAdvance.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                txtAdvanceMouseClicked(evt);
            }
        });

        // An empty panel with zero-size gaps that keeps the slot below the Advance link open when
        // the options are hidden, so replace always has a component to swap out.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(13, 13, 13)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel4)
                            .addComponent(jLabel5)
                            .addComponent(jLabel2)
                            .addComponent(jLabel1)
                            .addComponent(jLabel3))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jCboWh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jCboBrand1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jCboModel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(pikItGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addGap(0, 5, Short.MAX_VALUE))
                    .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jBDatePicker1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel1)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(jCboWh1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pikItGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addGap(5, 5, 5)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jCboBrand1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jCboModel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        btnPrint1.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        btnPrint1ActionPerformed(evt);
      }
        });

        btnPreview1.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        btnPreview1ActionPerformed(evt);
      }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jFormLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addComponent(btnPreview1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnPrint1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))))
                .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnPrint1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnPreview1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the frame to its preferred layout; doToggle calls pack again after each panel swap
        // so the frame grows or shrinks to fit.
        pack();
    }

  /**
   * The date picker is hidden at start because jComboBox1 starts on index 0, where getDate ignores
   * the picker entirely.
   */
  private void initLayout() {
    groupLayout = (GroupLayout) jPanel2.getLayout();
    currentPanel = jPanel4;
    jBDatePicker1.setVisible(false);
  }

  /**
   * Flips the flag first so doToggle sees the new state when choosing the icon and deciding
   * whether to reset the hidden options.
   */
  private void txtAdvanceMouseClicked(MouseEvent evt) {
    toggle = !toggle;
    doToggle();
  }

  private void jComboBox1PropertyChange(PropertyChangeEvent evt) {

  }

  private void btnPreview1ActionPerformed(ActionEvent evt) {
    viewReport();
  }

  private void btnPrint1ActionPerformed(ActionEvent evt) {
    printReport();
  }

  private void jcboSortByActionPerformed(ActionEvent evt) {

  }

  private void jcboSortByPropertyChange(PropertyChangeEvent evt) {


  }

  /**
   * Swing fires this for both the deselected and the selected item of each change; both branches
   * only set visibility or a date, so running twice gives the same result.
   */
  private void jComboBox1ItemStateChanged(ItemEvent evt) {
    if (jComboBox1.getSelectedIndex() == 0) {
      jBDatePicker1.setVisible(false);
      // Resetting the picker to today keeps it current if the user later switches back to the
      // specific-date mode.
      jBDatePicker1.setDate(BHelp.getCurrentDate_SQL());
    } else {
      jBDatePicker1.setVisible(true);
    }

  }

  /**
   * Swaps jPanel3 and jPanel4 in the same layout slot, so exactly one of them is shown at any
   * time. It starts with (toggle false, currentPanel jPanel4), and each click flips both together.
   * On the first click toggle becomes true, jPanel4 is replaced by jPanel3 and the icon becomes
   * the up arrow.
   */
  private void doToggle() {
    if (currentPanel == jPanel4) {
      groupLayout.replace(currentPanel, jPanel3);
      currentPanel = jPanel3;
    } else {
      groupLayout.replace(currentPanel, jPanel4);
      currentPanel = jPanel4;
    }

    // Without pack the frame keeps its old size, so the taller options panel would be clipped or
    // the collapsed box would leave empty space.
    pack();
    if (toggle) {
      txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow_up.png"))); // NOI18N
    } else {
      txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png"))); // NOI18N
      // Collapsing clears the sort choice and the PID checkbox so options the user can no longer
      // see do not silently shape the next report.
      jcboSortBy.setSelectedIndex(0);
      chkbkShowPID.setSelected(false);
    }
  }

  /**
   * Picks the template and query from the PID checkbox, sets the query on the freshly loaded
   * design and compiles it. It then fills the report with the image path, company name, brand and
   * model as parameters and leaves the result in jasperPrint. Any failure to load, compile or fill a
   * template propagates as an exception.
   */
  @Override
  protected void prepareReport() throws Exception {
    JRDesignQuery jrQuery = new JRDesignQuery();
    StringBuffer queryBuffer = new StringBuffer();
    StringBuffer stWhere = new StringBuffer();

    // A brand or model picked in the filter keeps that brand's or model's items; the values reach
    // the query as the report parameters brandid and modelid.
    if (jCboBrand1.getKeyValue() != null && jCboBrand1.getKeyValue().length() > 0) {
      JBSQL.ANDFilter(stWhere, "itemid IN (SELECT itemid FROM item WHERE brandid = $P{brandid})");
    }
    if (jCboModel1.getKeyValue() != null && jCboModel1.getKeyValue().length() > 0) {
      JBSQL.ANDFilter(stWhere, "itemid IN (SELECT itemid FROM item WHERE modelid = $P{modelid})");
    }

    // The PID variant uses its own template and function and also selects a pid column; it never
    // adds an ORDER BY, so the sort combos affect only the non-PID branch.
    if (chkbkShowPID.isSelected()) {
      jasperDesign = JRXmlLoader.load(FileInfo.getInstance().getPluginsReportPath()
              + File.separator + "RptSaldoStockPID.jrxml");
      // The six arguments are the literal SQL null, the quoted item-group key and the same date
      // four times, because getDate is evaluated separately for each slot. The warehouse combo
      // contributes nothing to this text.
      queryBuffer.append(String.format("select itemid,itemdesc,itgrpname,qty,qtyp,qtybook,qtyrent,qtyavail,"
              + "pid,unit,model,brand from fstockavailpid(%s,%s,%s,%s,%s,%s)", "null",
              BHelp.QuoteSingle(pikItGrp1.getKeyValue()),
              getDate(),
              getDate(),
              getDate(),
              getDate()));
      JBSQL.setWHERE(queryBuffer, stWhere);
    } else {
      jasperDesign = JRXmlLoader.load(FileInfo.getInstance().getPluginsReportPath()
              + File.separator + "RptSaldoStock.jrxml");
      // Same argument layout as the PID branch, with the literal null, the quoted item-group key
      // and four dates, but it calls fstockavail and omits the pid column.
      queryBuffer.append(String.format("select itemid,itemdesc,itgrpname,qty,qtyp,qtybook,qtyrent,qtyavail,"
              + "unit,model,brand from fstockavail(%s,%s,%s,%s,%s,%s)",
              "null",
              BHelp.QuoteSingle(pikItGrp1.getKeyValue()),
              getDate(),
              getDate(),
              getDate(),
              getDate()));
      JBSQL.setWHERE(queryBuffer, stWhere);

      // The chosen direction attaches only to the last column. For example, index 2 with DESC
      // gives "itgrpname, itemdesc DESC", so rows stay grouped by item group in SQL's default
      // ascending order while descriptions run descending within each group.
      if (jcboSortBy.getSelectedIndex() == 1) {
        JBSQL.setORDERBY(queryBuffer, "itgrpname, itemid " + jcboSortType.getSelectedItem().toString());
      } else if (jcboSortBy.getSelectedIndex() == 2) {
        JBSQL.setORDERBY(queryBuffer, "itgrpname, itemdesc " + jcboSortType.getSelectedItem().toString());
      } else if (jcboSortBy.getSelectedIndex() == 3) {
        JBSQL.setORDERBY(queryBuffer, "itgrpname, qty " + jcboSortType.getSelectedItem().toString());
      }
    }

    System.out.println(queryBuffer.toString());

    // Setting the query on the design before compileReport is what makes the report run this SQL
    // instead of whatever query the JRXML file carries; setting it after compilation would have no
    // effect on jrReport.
    jrQuery.setText(queryBuffer.toString());
    jasperDesign.setQuery(jrQuery);
    JasperReport jrReport = JasperCompileManager.compileReport(jasperDesign);

    // The fill runs against the application's default database connection from BDM.
    Connection con = BDM.getDefault().getDatabase().getJdbcConnection();

    // The subreport template is loaded and compiled on every run; a missing or invalid
    // RptRentDetailSub.jrxml makes prepareReport throw here, before any filling happens.
    JasperDesign subdetailpath = JRXmlLoader.load(
            FileInfo.getInstance().getPluginsReportPath() + File.separator
            + "RptRentDetailSub.jrxml");
    JasperCompileManager.compileReport(subdetailpath);

    // The keys "image" and "cmpname" must match parameter names declared in the JRXML templates
    // for the values to reach the report.
    HashMap parameter = new HashMap();
    parameter.put("image", imageMgr.getInstance().getFile().toString());
    parameter.put("cmpname", Cmp.getInstance().getCmpName());
    parameter.put("brandid", jCboBrand1.getKeyValue());
    parameter.put("modelid", jCboModel1.getKeyValue());
    jasperPrint = JasperFillManager.fillReport(jrReport, parameter, con);
  }

  /**
   * Returns a quoted date literal ready for the SQL text: the current date when the mode combo is
   * on index 0, otherwise the picker's date. Because prepareReport calls it four times, all four
   * function arguments always receive the same date.
   */
  private String getDate() {
    if (jComboBox1.getSelectedIndex() == 0) {
      return BHelp.QuoteDate(BHelp.getCurrentDate_SQL());
    }
    return BHelp.QuoteDate(jBDatePicker1.getDate());
  }
}
