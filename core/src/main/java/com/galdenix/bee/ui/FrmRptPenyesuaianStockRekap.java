/*
 * Builds an internal report window that collects filters for a stock-adjustment summary report and
 * fills a JasperReports report from the database. The constructor creates the widgets, swaps in
 * localized texts, presets the period and hides the department and project inputs when their
 * feature checks are off. Clicking the Advance link puts a panel of extra filters in place of an
 * empty placeholder, and clicking again takes it out and clears those filters. The preview and
 * print buttons first require both period dates and then call inherited report methods.
 * prepareReport chooses one of two designs by the PID checkbox, builds SQL from the filter widgets
 * and stores the filled report in inherited fields.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Obj;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBrand;
import com.galdenix.bee.ui.myswing.JCboModel;
import com.galdenix.bee.ui.myswing.JCboSAdjType;
import com.galdenix.bee.ui.myswing.JCboWh;
import com.galdenix.bee.ui.myswing.PikDept;
import com.galdenix.bee.ui.myswing.PikItGrp;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.bee.ui.myswing.PikPrj;
import com.galdenix.bee.ui.myswing.PikVendor;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Extends BReportFrame, whose jasperDesign and jasperPrint fields prepareReport assigns.
 * Implements ResourceGetter by passing each lookup to LocaleInstance, scoped to this class.
 */
public class FrmRptPenyesuaianStockRekap extends BReportFrame implements ResourceGetter {

    private static Logger classLogger =
            LoggerFactory.getLogger(FrmRptPenyesuaianStockRekap.class);
    /**
     * Read once when the frame is created and pasted as the second argument of each SQL ROUND
     * call, so it must be text the database accepts there. A changed setting only affects frames
     * opened afterwards.
     */
    private String round = Reg.getInstance().getValueString("ROUND");
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * True while the advanced panel is shown. txtAdvanceMouseClicked flips it, and doToggle uses
     * it only to pick the arrow icon and decide whether to clear the advanced filters. It stays in
     * step with currentPanel because both start closed and change together.
     */
    private boolean toggle = false;
    /**
     * Layout of jPanel1, fetched in initLayout. doToggle calls replace on it, so it is null until
     * the constructor has run initLayout.
     */
    private GroupLayout groupLayout;
    /**
     * Holds whichever of jPanel5 (empty placeholder) or jPanel4 (advanced filters) currently fills
     * the slot in jPanel1's layout. doToggle compares against it to choose the swap direction.
     */
    private JPanel currentPanel;
    /**
     * Feature checks evaluated once at construction. When one is false, initLayout hides the
     * matching department or project label and picker, so the user cannot choose that filter.
     */
    private boolean DEPT = Obj.getInstance().isEnabled("140601");
    private boolean PRJ = Obj.getInstance().isEnabled("140701");
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    /**
     * Both its start and end dates are required by checking. They feed the date filter on
     * sa.stockadate and the STARTDATE and ENDDATE report parameters.
     */
    private JBOSPeriode jBOSPeriode1;
    private JCboBrand jCboBrand2;
    private JCboModel jCboModel1;
    private JCboSAdjType jCboSAdjType1;
    private JCboWh jCboWh1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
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
    private JPanel jPanel4;
    private JPanel jPanel5;
    /**
     * Chooses between the per-detail report with a PID column and the grouped summary. It changes
     * the design file, the leading select columns and whether GROUP BY is added.
     */
    private JCheckBox jcbShowPID;
    private PikDept pikDept1;
    private PikItGrp pikItGrp1;
    private PikItem pikItem1;
    private PikPrj pikPrj1;
    private PikVendor pikVendor1;
    /**
     * Clickable label that opens and closes the advanced panel. Its icon switches between a down
     * arrow and an up arrow to show the current state.
     */
    private JLabel txtAdvance;
    /**
     * Free-text filter matched against the stock table's location column. An empty text adds no
     * condition.
     */
    private JTextField txtLocation;

    /**
     * Creates new form FrmRptPenyesuaianStockRekap
     */
    public FrmRptPenyesuaianStockRekap() {
        // Must run first because every later step touches the widgets it creates. initLang then
        // overwrites most of the hard-coded texts with localized ones.
        initComponents();
        initLang();
        btnPrint1.setVisible(true);
        UIMgr.setPeriode(jBOSPeriode1, 1);
        // Must come after initComponents, because it reads the GroupLayout that initComponents
        // installs on jPanel1.
        initLayout();
    }

    /**
     * Init groupLayout
     */
    private void initLayout() {
        // The cast holds because initComponents gives jPanel1 an org.jdesktop GroupLayout. Giving
        // jPanel1 any other layout would make this line throw ClassCastException.
        groupLayout = (GroupLayout) jPanel1.getLayout();
        // The frame opens with the placeholder in the slot, matching toggle being false.
        currentPanel = jPanel5;
        jLabel9.setVisible(DEPT);
        pikDept1.setVisible(DEPT);
        jLabel10.setVisible(PRJ);
        pikPrj1.setVisible(PRJ);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // jPanel4 holds the advanced filters but is never added to a container in this method. It
        // enters the window only when doToggle swaps it in for jPanel5.
        jPanel4 = new JPanel();
        jCboModel1 = new JCboModel();
        jCboBrand2 = new JCboBrand();
        jLabel8 = new JLabel();
        pikVendor1 = new PikVendor();
        txtLocation = new JTextField();
        jcbShowPID = new JCheckBox();
        jLabel7 = new JLabel();
        jLabel6 = new JLabel();
        jLabel5 = new JLabel();
        jLabel9 = new JLabel();
        pikDept1 = new PikDept();
        jLabel10 = new JLabel();
        pikPrj1 = new PikPrj();
        jPanel2 = new JPanel();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jLabel20 = new JLabel();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jCboWh1 = new JCboWh();
        pikItem1 = new PikItem();
        pikItGrp1 = new PikItGrp();
        jBOSPeriode1 = new JBOSPeriode();
        txtAdvance = new JLabel();
        jPanel5 = new JPanel();
        jCboSAdjType1 = new JCboSAdjType();
        jLabel11 = new JLabel();

        jPanel4.setOpaque(false);

        jCboModel1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jCboBrand2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Vendor:");
        jLabel8.setPreferredSize(new Dimension(61, 14));

        pikVendor1.setBackground(new Color(204, 204, 204));
        pikVendor1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        pikVendor1.setOpaque(false);

        txtLocation.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jcbShowPID.setBackground(new Color(204, 204, 204));
        jcbShowPID.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        // Texts set here are defaults; initLang replaces most of them right after this method
        // returns.
        jcbShowPID.setText("Tampilkan PID");
        jcbShowPID.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcbShowPID.setMargin(new Insets(0, 0, 0, 0));
        jcbShowPID.setOpaque(false);

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Lokasi:");
        jLabel7.setPreferredSize(new Dimension(61, 14));

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Merk:");
        jLabel6.setPreferredSize(new Dimension(61, 14));

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Model:");
        jLabel5.setPreferredSize(new Dimension(61, 14));

        jLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel9.setText("Dept:");

        pikDept1.setBackground(new Color(204, 204, 204));
        pikDept1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        pikDept1.setOpaque(false);

        jLabel10.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel10.setText("Project:");

        pikPrj1.setOpaque(false);

        // Lays out the advanced panel as a right-aligned label column beside an input column. The
        // project label and picker form a separate trailing row, so they can be hidden as a pair.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(jPanel4Layout.createSequentialGroup()
                        .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING, false)
                            .add(GroupLayout.TRAILING, jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(GroupLayout.TRAILING, jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(GroupLayout.TRAILING, jLabel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(GroupLayout.TRAILING, jLabel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(GroupLayout.TRAILING, jLabel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(pikDept1, GroupLayout.PREFERRED_SIZE, 245, GroupLayout.PREFERRED_SIZE)
                            .add(pikVendor1, GroupLayout.PREFERRED_SIZE, 235, GroupLayout.PREFERRED_SIZE)
                            .add(jcbShowPID)
                            .add(jPanel4Layout.createParallelGroup(GroupLayout.TRAILING, false)
                                .add(GroupLayout.LEADING, txtLocation)
                                .add(GroupLayout.LEADING, jCboModel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(GroupLayout.LEADING, jCboBrand2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                    .add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                        .add(jLabel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pikPrj1, GroupLayout.PREFERRED_SIZE, 245, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // The rows stack vertically as brand, model, location, vendor, department, project and the
        // PID checkbox. The closing gap absorbs any extra height.
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboBrand2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboModel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(txtLocation, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikVendor1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel9))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikPrj1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel10))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jcbShowPID)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        setClosable(true);
        setIconifiable(true);
        setTitle("Laporan Penyesuaian Rekap Stock | Stock"); // NOI18N

        // The right-aligned flow keeps the preview and print buttons together at the bottom right,
        // 5 pixels apart.
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnPreview1.setFont(new Font("Dialog", 1, 11)); // NOI18N
        // Both buttons go through checking before a report runs, so neither runs while a period
        // date is missing.
        btnPreview1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPreview1);

        btnPrint1.setFont(new Font("Dialog", 1, 11)); // NOI18N
        btnPrint1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPrint1);

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setText("LAPORAN REKAP PENYESUAIAN STOCK"); // NOI18N

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBackground(new Color(204, 204, 204));
        // initLang later retitles this border by casting it to TitledBorder, so the border must
        // remain a titled border.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11))); // NOI18N
        // Any size change of the filter panel, including the one caused by swapping panels,
        // repacks the frame so it fits the new content.
        jPanel1.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                jPanel1ComponentResized(evt);
            }
        });

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Periode:");
        jLabel1.setPreferredSize(new Dimension(61, 14));

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Gudang:");
        jLabel2.setPreferredSize(new Dimension(61, 14));

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Item Grup:");

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Item:");
        jLabel4.setPreferredSize(new Dimension(61, 14));

        jCboWh1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        pikItem1.setBackground(new Color(204, 204, 204));
        pikItem1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        pikItGrp1.setBackground(new Color(204, 204, 204));
        pikItGrp1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jBOSPeriode1.setBackground(new Color(204, 204, 204));
        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        txtAdvance.setFont(new Font("Dialog", 0, 12)); // NOI18N
        // Starts with the down arrow, matching the closed state; doToggle switches between this
        // icon and arrow_up.png.
        txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png"))); // NOI18N
        txtAdvance.setText("<html><u>Advance</u></html>");
        txtAdvance.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                txtAdvanceMouseClicked(evt);
            }
        });

        // Transparent placeholder that reserves the spot where jPanel4 is swapped in.
        jPanel5.setOpaque(false);

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        // The placeholder prefers a width of 364 and a height of zero, so the closed state adds no
        // visible height.
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 364, Short.MAX_VALUE)
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );

        jCboSAdjType1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel11.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setText("Tipe:");

        // Two label groups line up against one input column. jPanel5 spans the full panel width
        // below them, so the advanced panel gets the full width once it replaces jPanel5.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(12, 12, 12)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(GroupLayout.TRAILING, jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(GroupLayout.TRAILING, jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(GroupLayout.TRAILING, jLabel3)))
                    .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(GroupLayout.TRAILING, jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(GroupLayout.TRAILING, jLabel11, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                        .add(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(jCboWh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(pikItem1, GroupLayout.PREFERRED_SIZE, 235, GroupLayout.PREFERRED_SIZE)
                    .add(pikItGrp1, GroupLayout.PREFERRED_SIZE, 235, GroupLayout.PREFERRED_SIZE)
                    .add(jCboSAdjType1, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
            .add(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Period, type, warehouse, item, item group and the Advance link come first. jPanel5 sits
        // directly under the link, so the advanced filters open beneath it.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(5, 5, 5)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel11)
                    .add(jCboSAdjType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(6, 6, 6)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jCboWh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(pikItem1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(pikItGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(jLabel3))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .add(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .add(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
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

        // The content pane stacks the heading, the bordered filter area and the button row. The
        // filter area takes any extra height.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel20)
                    .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, jPanel2, GroupLayout.DEFAULT_SIZE, 393, Short.MAX_VALUE))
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

        // Sizes the frame to the preferred sizes of the layouts built above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Flips toggle before calling doToggle, so doToggle already sees the new state when it chooses
     * the icon and decides whether to clear.
     */
    private void txtAdvanceMouseClicked(MouseEvent evt) {//GEN-FIRST:event_txtAdvanceMouseClicked
        toggle = !toggle;
        doToggle();
    }//GEN-LAST:event_txtAdvanceMouseClicked

    /**
     * Swaps the advanced panel in or out of jPanel1's layout, repacks the frame and updates the
     * icon. The swap direction comes from currentPanel, while the icon and the clearing come from
     * toggle.
     */
    private void doToggle() {
        if (currentPanel == jPanel5) {
            // replace puts the new component in the old one's position in the layout groups, so
            // jPanel4 lands below the Advance link and spans the full width.
            groupLayout.replace(currentPanel, jPanel4);
            currentPanel = jPanel4;
        } else {
            groupLayout.replace(currentPanel, jPanel5);
            currentPanel = jPanel5;
        }
        // Repacking after the swap grows or shrinks the frame to fit. Without it the advanced
        // panel could be clipped, or empty space could remain.
        pack();
        if (toggle) {
            txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow_up.png")));
        } else {
            txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png")));
            // Closing the advanced panel clears its filters so hidden values cannot narrow the
            // report. Department and project are reset here as well.
            pikVendor1.setKeyValue(null);
            pikDept1.setKeyValue(null);
            pikPrj1.setKeyValue(null);
            jCboBrand2.setKeyValue(null);
            jCboModel1.setKeyValue(null);
            // setText(null) leaves an empty document. The length check in prepareReport therefore
            // reads zero and adds no location filter.
            txtLocation.setText(null);
            // Unchecking also sends the next report back to the grouped summary design.
            jcbShowPID.setSelected(false);
        }
    }

    private void jPanel1ComponentResized(ComponentEvent evt) {//GEN-FIRST:event_jPanel1ComponentResized
        pack();
    }//GEN-LAST:event_jPanel1ComponentResized

    /**
     * printReport and viewReport are inherited from BReportFrame. This frame supplies only the
     * period guard here and the query and parameters in prepareReport.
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

    /**
     * Shows the same localized period error and returns false when the start date is missing,
     * otherwise when the end date is missing. It returns true only when both are set.
     */
    private boolean checking() {

        if (jBOSPeriode1.getStartDate() == null) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.periode"));
            return false;
        }

        if (jBOSPeriode1.getEndDate() == null) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.periode"));
            return false;
        }
        return true;
    }

    @Override
    protected void prepareReport() throws Exception {

        try {
            StringBuffer filter = new StringBuffer();
            StringBuffer sql = new StringBuffer();
            // PID mode keeps one row per adjustment detail, so quantities and totals are per row
            // and no GROUP BY is added later.
            if (jcbShowPID.isSelected()) {
                jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Stock", null, "PenyesuaianStockPIDRekap.jrxml"));
                // qty1 is the detail quantity converted by fqtyztoqty1 from the row's unit, and
                // qty runs that converted value through fqty1desc. total is cost times qty1,
                // rounded with the precision held in round.
                sql.append("select sad.pid, "
                        + "(select * from fqty1desc(sad.itemid,fqtyztoqty1(sad.itemid,sad.qty,sad.unit))) as qty,"
                        + "ROUND((sad.cost*fqtyztoqty1(sad.itemid,sad.qty,sad.unit)),").append(round).append(") as total,"
                        + "fqtyztoqty1(sad.itemid,sad.qty,sad.unit) as qty1, ");
            } else {
                jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Stock", null, "PenyesuaianStockRekap.jrxml"));
                // Raw quantities are summed first and converted once. This works because sad.unit
                // is in the GROUP BY, so every row of a group shares one unit. For example, rows
                // of 2 and 3 with the same unit and cost give a sum of 5, and total is cost times
                // the converted 5, rounded. qty1 instead sums each row's converted quantity.
                sql.append("select (select * from fqty1desc(sad.itemid,fqtyztoqty1(sad.itemid,sum(sad.qty),sad.unit))) as qty,"
                        + " ROUND((sad.cost*fqtyztoqty1(sad.itemid,sum(sad.qty),sad.unit)),").append(round).append(") as total,"
                        + "sum(fqtyztoqty1(sad.itemid,sad.qty,sad.unit)) as qty1, ");
            }
            JRDesignQuery sqlqueryku = new JRDesignQuery();

            // Shared tail of the select list, plus the joins. The stock join matches on both item
            // and warehouse, and it is what lets the location filter reach s.location.
            sql.append("sa.stockadate,sa.refno,sad.itemid,i.itemdesc,stockanote,"
                    + "sad.whid, "
                    + "sad.cost, "
                    + "sa.crtby, "
                    + "sa.updby "
                    + "from stockad sad "
                    + "left join stocka sa on sa.stockano=sad.stockano "
                    + "left join item i on sad.itemid=i.itemid "
                    + "left join stock s on s.itemid=sad.itemid AND sad.whid=s.whid");

            // Each JBSQL helper appends an AND condition for its column based on the given widget.
            // The item group and location filters below are built by hand: the item group needs a
            // subquery and the location uses filterUpperLike.
            JBSQL.ANDFilterPeriode(filter, "sa.stockadate", jBOSPeriode1);
            JBSQL.ANDFilterCombo(filter, "sad.whid", jCboWh1);
            JBSQL.ANDFilterCombo(filter, "i.modelid", jCboModel1);
            JBSQL.ANDFilterCombo(filter, "i.brandid", jCboBrand2);
            JBSQL.ANDFilterPicker(filter, "sad.deptid", pikDept1);
            JBSQL.ANDFilterPicker(filter, "sad.prjid", pikPrj1);
            JBSQL.ANDFilterCombo(filter, "sa.stockatype", jCboSAdjType1);
            // Skips null and empty keys. The quoted key goes to the database function fitgrplist,
            // whose rows form the IN list for i.itgrpid.
            if (pikItGrp1.getKeyValue() != null && pikItGrp1.getKeyValue().length() > 0) {
                JBSQL.ANDFilter(filter, String.format("i.itgrpid IN (select * from fitgrplist(%s) f)", BHelp.QuoteSingle(pikItGrp1.getKeyValue())));
            }

            // Location text is used only when it is non-empty. Closing the advanced panel clears
            // it, which removes this filter.
            if (txtLocation.getText().length() > 0) {
                JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("s.location", txtLocation.getText()));
            }
            JBSQL.ANDFilterPicker(filter, "sad.itemid", pikItem1);
            JBSQL.ANDFilterPicker(filter, "i.vendorid", pikVendor1);

            // This condition is always added, so the WHERE clause is never empty. Only rows whose
            // reftype or stockatype is one of these four codes reach the report.
            JBSQL.ANDFilter(filter, "(reftype in ('SADJ','SIN','SOUT','BEG') OR stockatype in ('SADJ','SIN','SOUT','BEG'))");

            JBSQL.setWHERE(sql, filter);
            // The summary must group by every column that is not aggregated in the select list,
            // including sad.unit and sad.cost used inside the ROUND expression. sa.stockano is
            // grouped as well, so lines from different adjustment documents with the same date
            // never merge.
            if (!jcbShowPID.isSelected()) {
                JBSQL.setGROUPBY(sql, "sa.stockadate,sa.stockano, sa.refno, sad.itemid, i.itemdesc, stockanote, sad.whid, sad.cost, sad.unit, sa.crtby, sa.updby ");
            }
            // Both modes sort by date and then by document number, so the lines of one document
            // stay together.
            JBSQL.setORDERBY(sql, "sa.stockadate,sa.stockano");
            sqlqueryku.setText(sql.toString());
            System.out.println("sql=" + sql.toString());
            jasperDesign.setQuery(sqlqueryku);
            // The design is compiled on every run because its query text changes with the filters.
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            HashMap parameterMap = new HashMap();
            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());

            // image and CMPNAME are always set. DEPTNAME and PRJNAME are put into the map only
            // when a department or project key is set, and are absent otherwise.
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("CMPNAME", Cmp.getInstance().getCmpName());
            if (pikDept1.getKeyValue() != null) {
                parameterMap.put("DEPTNAME", pikDept1.getDescription());
            }
            if (pikPrj1.getKeyValue() != null) {
                parameterMap.put("PRJNAME", pikPrj1.getDescription());
            }
            // Runs the compiled query over the JDBC connection with these parameters and stores
            // the filled report in the inherited jasperPrint field.
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Replaces the designer texts with strings looked up under this class. The department, project
     * and type labels and the Advance link keep their hard-coded texts.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        jLabel8.setText(getResourcesUI("jLabel8.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jcbShowPID.setText(getResourcesUI("jcbShowPID.text"));
        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));

    }

    /**
     * Looks up UI texts through LocaleInstance, scoped to this class; initLang uses it for every
     * key it sets.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    /**
     * Same class-scoped lookup against the BL message set.
     */
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    /**
     * Same class-scoped lookup against the Lib message set.
     */
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

}
