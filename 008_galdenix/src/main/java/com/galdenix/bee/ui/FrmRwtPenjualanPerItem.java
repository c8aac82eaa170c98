/*
 * Builds a report window that prints or previews the sales history of one item as a JasperReports
 * report filled straight from the database. The user fills filters, and the preview and print
 * buttons first run checking(), then hand over to the inherited viewReport or printReport.
 * prepareReport, which overrides BReportFrame, picks one of two report templates, builds the
 * matching SQL from the filter widgets and stores the filled result in the inherited jasperPrint
 * field. An "Advance" link swaps an empty placeholder panel for a panel of extra filters. The
 * fields toggle, currentPanel and groupLayout track that swap.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBPGrp;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.JCboPOS;
import com.galdenix.bee.ui.myswing.JCboUsePPN;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikDept;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.bee.ui.myswing.PikPrj;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBHelp;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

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
import javax.swing.JCheckBox;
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
 * Report frame whose filters are read by prepareReport; it also serves its own UI and business
 * texts through the ResourceGetter methods, keyed by this class.
 */
public class FrmRwtPenjualanPerItem extends BReportFrame implements ResourceGetter{
  /**
   * Shared locale lookup used by checking() for error texts and by the three getResources methods.
   */
  private LocaleInstance l = LocaleInstance.getInstance();  
    /**
     * True while the advanced filter panel is shown; flipped on every click of the Advance link
     * before doToggle runs.
     */
    private boolean toggle = false;
  /**
   * Layout of the filter box jPanel1, captured by initLayout so doToggle can replace one child
   * panel with another in place.
   */
  private GroupLayout groupLayout;
  /**
   * Whichever of jPanel5 (empty placeholder) or jPanel4 (advanced filters) currently occupies the
   * swappable slot in jPanel1; starts as jPanel5.
   */
  private JPanel currentPanel;
  /** Creates new form FrmRwtPenjualanPerItem */
  public FrmRwtPenjualanPerItem() {
    // Must run first, because every later call here reads widgets that initComponents creates.
    initComponents();
    initLang();
    UIMgr.setPeriode(jBOSPeriode1, 1);
    btnPrint1.setVisible(true);
    // Comes after initComponents because it reads jPanel1's layout and jPanel5, which only exist
    // once the form is built.
    initLayout();
    }
  /**
   * Records the starting state of the swap: jPanel1's GroupLayout and the placeholder as the panel
   * in the slot, matching toggle=false.
   */
  private void initLayout(){
        groupLayout = (GroupLayout)jPanel1.getLayout();
        currentPanel = jPanel5;
    }
    
  
  /**
   * Creates and lays out every widget. jPanel4, which holds department, project, branch and the
   * PID checkbox, is given its own layout here but is never placed in a parent; it only enters the
   * window when doToggle swaps it into jPanel5's slot.
   */
  private void initComponents() {
    jPanel4 = new JPanel();
    jLabel7 = new JLabel();
    pikDept1 = new PikDept();
    pikPrj1 = new PikPrj();
    jLabel8 = new JLabel();
    jCboBranch1 = new JCboBranch();
    jLabel4 = new JLabel();
    jcbShowPID = new JCheckBox();
    jPanel2 = new JPanel();
    btnPreview1 = new BtnPreview();
    btnPrint1 = new BtnPrint();
    jLabel20 = new JLabel();
    jPanel3 = new JPanel();
    jPanel1 = new JPanel();
    jLabel1 = new JLabel();
    jLabel2 = new JLabel();
    jLabel3 = new JLabel();
    jLabel6 = new JLabel();
    jBOSPeriode1 = new JBOSPeriode();
    pikCust1 = new PikCust();
    pikItem1 = new PikItem();
    jCboPOS1 = new JCboPOS();
    jLabel9 = new JLabel();
    jCboCrc1 = new JCboCrc();
    txtAdvance = new JLabel();
    jPanel5 = new JPanel();
    lblStatusPPn = new JLabel();
    jCboUsePPn1 = new JCboUsePPN();
    jLabel5 = new JLabel();
    jCboBPGrp1 = new JCboBPGrp();

    // Transparent so that, once swapped into the grey filter box, jPanel4 shows the box's
    // background instead of its own.
    jPanel4.setOpaque(false);

    jLabel7.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel7.setText("Dept.:");
    jLabel7.setMaximumSize(new java.awt.Dimension(92, 14));
    jLabel7.setMinimumSize(new java.awt.Dimension(92, 14));
    jLabel7.setPreferredSize(new java.awt.Dimension(92, 14));

    pikDept1.setOpaque(false);

    pikPrj1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    pikPrj1.setOpaque(false);

    jLabel8.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel8.setText("Project:");
    jLabel8.setMaximumSize(new java.awt.Dimension(92, 14));
    jLabel8.setMinimumSize(new java.awt.Dimension(92, 14));
    jLabel8.setPreferredSize(new java.awt.Dimension(92, 14));

    jCboBranch1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

    jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel4.setText("Cabang:");
    jLabel4.setMaximumSize(new java.awt.Dimension(92, 14));
    jLabel4.setMinimumSize(new java.awt.Dimension(92, 14));
    jLabel4.setPreferredSize(new java.awt.Dimension(92, 14));

    // Its state chooses between the per-row PID template and the grouped summary template in
    // prepareReport, and it also decides whether GROUP BY is applied.
    jcbShowPID.setBackground(new java.awt.Color(204, 204, 204));
    jcbShowPID.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jcbShowPID.setText("Tampilkan PID");
    jcbShowPID.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    jcbShowPID.setMargin(new Insets(0, 0, 0, 0));

    // Right-aligns the three labels in one column and gives the department and project pickers a
    // preferred width of 218 that may stretch; the branch combo and checkbox keep their preferred
    // size.
    GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
    jPanel4.setLayout(jPanel4Layout);
    jPanel4Layout.setHorizontalGroup(
      jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel4Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
          .add(GroupLayout.TRAILING, jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(GroupLayout.TRAILING, jLabel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(GroupLayout.TRAILING, jLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
          .add(pikDept1, GroupLayout.DEFAULT_SIZE, 218, Short.MAX_VALUE)
          .add(pikPrj1, GroupLayout.DEFAULT_SIZE, 218, Short.MAX_VALUE)
          .add(jcbShowPID)
          .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addContainerGap())
    );
    jPanel4Layout.setVerticalGroup(
      jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel4Layout.createSequentialGroup()
        .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
          .add(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(jLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
          .add(pikPrj1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(jLabel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jcbShowPID)
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    // The title set a few lines below is only a default: initLang replaces it with a localized
    // text.
    setClosable(true);
    setIconifiable(true);
    setTitle("Laporan Riwayat Penjualan Per Item | Penjualan");

    // Right-aligned flow with 5-pixel horizontal gaps, so preview and print sit together at the
    // right edge of the window.
    jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

    // Both button listeners forward to handlers that validate the filters through checking()
    // before any report is built.
    btnPreview1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/preview.gif"))); // NOI18N
    btnPreview1.setFont(new java.awt.Font("Dialog", 1, 11));
    btnPreview1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnPreview1ActionPerformed(evt);
      }
    });
    jPanel2.add(btnPreview1);

    btnPrint1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/printing.png"))); // NOI18N
    btnPrint1.setFont(new java.awt.Font("Dialog", 1, 11));
    btnPrint1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnPrint1ActionPerformed(evt);
      }
    });
    jPanel2.add(btnPrint1);

    jLabel20.setFont(new java.awt.Font("DejaVu Sans", 1, 12));
    jLabel20.setForeground(new java.awt.Color(102, 102, 102));
    jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
    // Placeholder heading; initLang overwrites it, as it does the other label texts set in this
    // method.
    jLabel20.setText("LAPORAN RIWAYAT PENJUALAN PER ITEM");

    jPanel3.setBackground(new java.awt.Color(204, 204, 204));
    jPanel3.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

    jPanel1.setBackground(new java.awt.Color(204, 204, 204));
    // initLang later casts this border to TitledBorder to localize "Filter", so the border must
    // remain a titled border.
    jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11)));

    jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel1.setText("Periode:");
    jLabel1.setPreferredSize(new java.awt.Dimension(64, 14));

    jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel2.setText("Item:");
    jLabel2.setPreferredSize(new java.awt.Dimension(64, 14));

    jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel3.setText("Customer:");
    jLabel3.setPreferredSize(new java.awt.Dimension(64, 14));

    jLabel6.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel6.setText("Kasir:");
    jLabel6.setPreferredSize(new java.awt.Dimension(64, 14));

    jBOSPeriode1.setBackground(new java.awt.Color(204, 204, 204));
    jBOSPeriode1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

    pikCust1.setBackground(new java.awt.Color(204, 204, 204));
    pikCust1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

    pikItem1.setBackground(new java.awt.Color(204, 204, 204));
    pikItem1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

    jCboPOS1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

    jLabel9.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel9.setText("Mata Uang:");

    jCboCrc1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

    txtAdvance.setFont(new java.awt.Font("Dialog", 0, 12));
    txtAdvance.setForeground(new java.awt.Color(0, 0, 0));
    txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png"))); // NOI18N
    // The HTML underline makes the label look like a link; since a JLabel fires no action events,
    // clicks are caught by the mouse listener below.
    txtAdvance.setText("<html><u>Advance</u></html>");
    txtAdvance.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent evt) {
        txtAdvanceMouseClicked(evt);
      }
    });

    jPanel5.setOpaque(false);

    GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
    jPanel5.setLayout(jPanel5Layout);
    // Minimum width 0, preferred 385, unbounded maximum: it adds no content but still lets the
    // filter box keep a usable width.
    jPanel5Layout.setHorizontalGroup(
      jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
      .add(0, 385, Short.MAX_VALUE)
    );
    // Minimum, preferred and maximum heights start at 0 and may grow, so the collapsed slot takes
    // no vertical space.
    jPanel5Layout.setVerticalGroup(
      jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
      .add(0, 0, Short.MAX_VALUE)
    );

    lblStatusPPn.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    lblStatusPPn.setHorizontalAlignment(SwingConstants.RIGHT);
    lblStatusPPn.setText("Status PPn:");

    jLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel5.setText("Grup Customer:");
    jLabel5.setPreferredSize(new java.awt.Dimension(64, 14));

    jCboBPGrp1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

    // Rows from top to bottom: period, item, customer, customer group, cashier, currency, PPn
    // status with the Advance link under it, and finally the swappable slot that holds jPanel5 or
    // jPanel4.
    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel1Layout.createSequentialGroup()
        .add(14, 14, 14)
        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
          .add(GroupLayout.TRAILING, jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(GroupLayout.TRAILING, jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(GroupLayout.TRAILING, jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(GroupLayout.TRAILING, jLabel5, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(pikItem1, GroupLayout.DEFAULT_SIZE, 254, Short.MAX_VALUE)
          .add(pikCust1, GroupLayout.DEFAULT_SIZE, 254, Short.MAX_VALUE)
          .add(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addContainerGap())
      .add(jPanel1Layout.createSequentialGroup()
        .add(41, 41, 41)
        .add(lblStatusPPn)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jCboUsePPn1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .add(126, 126, 126))
      .add(jPanel1Layout.createSequentialGroup()
        .add(43, 43, 43)
        .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
          .add(jLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(jLabel9))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING, false)
          .add(GroupLayout.LEADING, jCboCrc1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .add(GroupLayout.LEADING, jCboPOS1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addContainerGap(126, Short.MAX_VALUE))
      .add(jPanel1Layout.createSequentialGroup()
        .add(119, 119, 119)
        .add(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap(198, Short.MAX_VALUE))
      .add(GroupLayout.TRAILING, jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    // The slot is added at its preferred size after the last row. The trailing container gap can
    // grow, so when jPanel4 replaces jPanel5 the box grows downward instead of overlapping the
    // rows above.
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel1Layout.createSequentialGroup()
        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(pikItem1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
          .add(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(jLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jCboPOS1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(jLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(jLabel9))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jPanel1Layout.createSequentialGroup()
            .add(jCboUsePPn1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .add(lblStatusPPn))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    // Wraps the filter box in a bordered grey panel with standard container gaps on each side.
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
        .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    // Stacks the heading, the filter area and the button bar vertically; the heading and button
    // bar have a preferred width of 421 and can stretch.
    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(layout.createSequentialGroup()
        .addContainerGap()
        .add(layout.createParallelGroup(GroupLayout.LEADING)
          .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .add(GroupLayout.TRAILING, jLabel20, GroupLayout.DEFAULT_SIZE, 421, Short.MAX_VALUE)
          .add(GroupLayout.TRAILING, jPanel2, GroupLayout.DEFAULT_SIZE, 421, Short.MAX_VALUE))
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(layout.createSequentialGroup()
        .addContainerGap()
        .add(jLabel20)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    // Sizes the frame to the preferred sizes above, with the placeholder slot collapsed to zero
    // height.
    pack();
  }

    /**
     * Flips toggle before doToggle runs, because doToggle reads the new value to choose the icon
     * and to decide whether to clear the hidden filters.
     */
    private void txtAdvanceMouseClicked(MouseEvent evt) {
      toggle = !toggle;
      doToggle();
    }

    /**
     * The panel swap is decided by currentPanel, while the icon and clearing are decided by
     * toggle. Both start as "collapsed" and change once per click, so toggle is true exactly when
     * jPanel4 is shown. For example, the first click turns toggle from false to true, puts jPanel4
     * in place of jPanel5 and shows the up arrow.
     */
    private void doToggle() {
      if (currentPanel == jPanel5) {
        groupLayout.replace(currentPanel, jPanel4);
        currentPanel = jPanel4;
      } else {
        groupLayout.replace(currentPanel, jPanel5);
        currentPanel = jPanel5;
      }
      // Repacking after replace() resizes the window so the advanced filters fit when shown and
      // the space is given back when hidden.
      pack();
      if (toggle) {
        txtAdvance.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow_up.png"))); // NOI18N
      } else {
        txtAdvance.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png"))); // NOI18N
          // prepareReport reads these widgets whether or not their panel is visible. Collapsing
          // therefore resets them, so hidden selections cannot shape the next report. Unticking
          // the PID box also returns to the grouped summary template.
          pikDept1.setKeyValue(null);
          pikPrj1.setKeyValue(null);
          jCboBranch1.setKeyValue(null);
          jcbShowPID.setSelected(false);
      }
    }

  /**
   * Printing goes through the same checking() gate as preview; nothing is printed if a required
   * filter is empty.
   */
  private void btnPrint1ActionPerformed(ActionEvent evt) {
    if (checking()){
      printReport();
    }
  }
    private JLabel lblStatusPPn;

  private void btnPreview1ActionPerformed(ActionEvent evt) {
    if (checking()){
      viewReport();
    }
  }

  /**
   * Lets other code preselect the item, which also meets the item requirement in checking().
   */
  public void setItem(String itemid) {
    pikItem1.setKeyValue(itemid);
  }

    /**
     * Runs the exact preview path of the button; the handler never reads its event, so passing
     * null is harmless.
     */
    public void previewClicked() {
        btnPreview1ActionPerformed(null);
    }

  /**
   * Checks in order: start date, then end date, then item. The first empty one shows an error,
   * moves focus to the widget at fault and returns false, so only one message appears per attempt.
   * The period message comes from a shared key looked up with no class, while the item message
   * comes from this class's own resources.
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
    if (pikItem1.getKeyValue() == null) {
      UIMgr.showErrorDialog(getResourcesUI("ex.item"));
      pikItem1.requestFocus();
      return false;
    }
    return true;
  }

  @Override
  protected void prepareReport() throws Exception {
    try {
      StringBuffer sql = new StringBuffer();
      StringBuffer filter = new StringBuffer();
      JRDesignQuery sqlqueryku = new JRDesignQuery();
      // PID mode loads the detail template and selects one row per sale line, including sd.pid,
      // with quantity and profit left unaggregated.
      if(jcbShowPID.isSelected()){
        jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Penjualan", "Penjualan", "RiwayatPenjualanPerItemPID.jrxml"));
        sql.append("SELECT br.branchname, bpgrpdesc, s.saledate, sd.saleno, bp.bpname, sd.pid, sd.qty,"
                + " fQtyZToQty1(sd.itemid, sd.qty, sd.unit) as qty1, sd.unit, sd.listprice,"
                + " sd.discamt, sd.taxamt, sd.discexp, sd.subtotal as subtotal,"
                + " fProfitSaleD(sd.saleno, sd.saledno) as pl, crcname, crcsymbol, unit1"
                + " FROM saled sd JOIN sale s ON sd.saleno=s.saleno JOIN bp ON s.custid=bp.bpid"
                + " JOIN item on item.itemid=sd.itemid LEFT JOIN branch br ON s.branchid=br.branchid"
                + " join crc on crc.crcid=s.crcid LEFT JOIN bpgrp ON bp.bpgrpid=bpgrp.bpgrpid ");
      } else {
        // Summary mode sums quantity and the per-line profit from fProfitSaleD. The converted
        // quantity fQtyZToQty1 is computed from the summed quantity, so it stays consistent with
        // the qty column.
        jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Penjualan", "Penjualan", "RiwayatPenjualanPerItem.jrxml"));
        sql.append("SELECT br.branchname, bpgrpdesc, s.saledate, sd.saleno, bp.bpname, sum(sd.qty) as qty,"
                + " sd.unit, fQtyZToQty1(sd.itemid,sum(sd.qty),sd.unit) as qty1,"
                + "sd.unit, sd.listprice, sd.discamt, sd.taxamt, sd.discexp,"
                + "sum(sd.subtotal) as subtotal, sum(fProfitSaleD(sd.saleno, sd.saledno)) as pl, crcname, crcsymbol, unit1"
                + " FROM saled sd JOIN sale s ON sd.saleno=s.saleno JOIN bp ON s.custid=bp.bpid"
                + " JOIN item ON item.itemid=sd.itemid LEFT JOIN branch br ON s.branchid=br.branchid"
                + " join crc on crc.crcid=s.crcid LEFT JOIN bpgrp ON bp.bpgrpid=bpgrp.bpgrpid ");
      }
      // Two conditions always apply: drafts are excluded and only sales with saletype 'S' are
      // kept. The other conditions come from the filter widgets, and setWHERE then places the
      // collected conditions into sql.
      JBSQL.ANDFilter(filter, "s.isdraft=false");
      JBSQL.ANDFilterPicker(filter, "s.custid", pikCust1);
      JBSQL.ANDFilterPeriode(filter, "s.saledate", jBOSPeriode1);
      JBSQL.ANDFilterPicker(filter, "sd.itemid", pikItem1);
      JBSQL.ANDFilterCombo(filter, "s.branchid", jCboBranch1);
      JBSQL.ANDFilterPicker(filter, "sd.deptid", pikDept1);
      JBSQL.ANDFilterPicker(filter, "sd.prjid", pikPrj1);
      JBSQL.ANDFilter(filter, "s.saletype='S'");
      JBSQL.ANDFilterCombo(filter, "s.posid", jCboPOS1);
      JBSQL.ANDFilterCombo(filter, "s.crcid", jCboCrc1);
      JBSQL.ANDFilterCombo(filter, "bp.bpgrpid", jCboBPGrp1);
      // PPn status is tested with the database function fIsUsePPn on each sale line's sale number,
      // matched against the boolean chosen in the combo.
      JBSQL.ANDFilterComboBoolean(filter, "fIsUsePPn(sd.saleno)", jCboUsePPn1);
      JBSQL.setWHERE(sql, filter);
      // The summary report aggregates rows; the PID report lists them one by one
      if (!jcbShowPID.isSelected()){
        // Lines that match on every listed column fall into one group, with quantity and profit
        // summed. For example, two lines of the same sale with the same item, unit, price,
        // discounts, tax, subtotal, base price and cost become one row whose qty is their sum. Any
        // column added to the summary SELECT without aggregation must also be added here.
        JBSQL.setGROUPBY(sql, "crcname, crcsymbol, br.branchname, bpgrpdesc, s.saledate, sd.saleno, bp.bpname, sd.itemid, sd.unit, sd.listprice, sd.subtotal, sd.discamt, sd.discexp, sd.taxamt, sd.baseprice, sd.cost, s.saleno, unit1");
      }
      // Both modes sort by currency first, then branch, customer group, date and sale number, so
      // rows from different currencies are never mixed within a run of the report.
      JBSQL.setORDERBY(sql, "crcname, br.branchname, bpgrpdesc, s.saledate, s.saleno");
      // The text is set only after all clauses are added; anything appended to sql later would not
      // reach the report.
      sqlqueryku.setText(sql.toString());

      // Puts the item name into the template's title element "staticText-3"; the key value is
      // non-null here because checking() requires an item.
      JBHelp.setTitleElement(jasperDesign, "staticText-3", pikItem1.getItemName(pikItem1.getKeyValue()));

      // The query has to be placed into the design before compiling, since the compiled report
      // carries the query with it.
      jasperDesign.setQuery(sqlqueryku);
      JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);

      // The connection comes from the application's default database and is not closed here.
      Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
        HashMap parameterMap = new HashMap();
        // These keys have to match parameter names declared in both jrxml templates; the dates
        // passed here are the same period that filtered the query.
        parameterMap.put("image", imageMgr.getInstance().getFile().toString());
        parameterMap.put("ItemDesc", ItemList.getInstance().getItemDesc(pikItem1.getKeyValue()));
        parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
        parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
        parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
        
        // Fills the inherited jasperPrint field, which the preview or print step then uses.
        jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
    } catch (Exception ex) {
      throw ex;
    }
  }
    /**
     * Replaces every hard-coded text from initComponents with localized text looked up under this
     * class. The cast on the last line relies on jPanel1 keeping the TitledBorder set in
     * initComponents.
     */
    private void initLang(){
        setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        jLabel8.setText(getResourcesUI("jLabel8.text"));
        jLabel9.setText(getResourcesUI("jLabel9.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jcbShowPID.setText(getResourcesUI("jcbShowPID.text"));
        lblStatusPPn.setText(getResourcesUI("lblStatusPPn.text"));
        ((TitledBorder)jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
    }

    /**
     * UI texts are looked up with this class as scope, so each key such as "title" or "ex.item"
     * must exist in this frame's UI resources.
     */
    public String getResourcesUI(String key){
    return l.getMessageUI(this.getClass(), key);
  }
  /**
   * Same lookup scoped to this class, but against the business-layer messages.
   */
  public String getResourcesBL(String key){
    return l.getMessageBL(this.getClass(), key);
  }
  /**
   * Same lookup scoped to this class, but against the library messages.
   */
  public String getResourcesLib(String key){
    return l.getMessageLib(this.getClass(), key);
  }

  private JBOSPeriode jBOSPeriode1;
  private BtnPrint btnPrint1;
  private BtnPreview btnPreview1;
  private JCboBPGrp jCboBPGrp1;
    private JCboCrc jCboCrc1;
    private JCboPOS jCboPOS1;
    private JCboUsePPN jCboUsePPn1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    /**
     * Advanced filter panel; it is part of the window only while currentPanel points to it.
     */
    private JPanel jPanel4;
    /**
     * Empty placeholder for the swappable slot; it is in the layout from the start and whenever
     * the advanced filters are hidden.
     */
    private JPanel jPanel5;
    private JCheckBox jcbShowPID;
    private JCboBranch jCboBranch1;
    private PikCust pikCust1;
    private PikDept pikDept1;
    private PikItem pikItem1;
    private PikPrj pikPrj1;
    private JLabel txtAdvance;
  // End of variables declaration

}
