/*
 * Builds a Swing report form that sums non-draft sales lines per item or per supplier. Rows can
 * also be split per customer and per PID, and the form serves one sale type chosen at
 * construction. Widgets on two tabs hold the filters, and FilterSql turns them into AND conditions
 * written as the WHERE clause of the shared sql buffer. runQuery builds a grid query with rounded
 * amounts into the reused QueryDataSet for Excel export. The overridden prepareReport builds a
 * second query with fixed column names, loads one of two JRXML layouts and fills jasperPrint with
 * parameters that describe the filters. Both builders append SELECT and FROM, then call FilterSql,
 * then set GROUP BY and ORDER BY, and all three buttons pass through checking first.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Brand;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.Dept;
import com.galdenix.bee.bl.EmpList;
import com.galdenix.bee.bl.ItGrp;
import com.galdenix.bee.bl.Pos;
import com.galdenix.bee.bl.Prj;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.SRepList;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBPGrp;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboBrand;
import com.galdenix.bee.ui.myswing.JCboCanvas;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.JCboModel;
import com.galdenix.bee.ui.myswing.JCboPOS;
import com.galdenix.bee.ui.myswing.JCboUsePPN;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikDept;
import com.galdenix.bee.ui.myswing.PikEmp;
import com.galdenix.bee.ui.myswing.PikItGrp;
import com.galdenix.bee.ui.myswing.PikPrj;
import com.galdenix.bee.ui.myswing.PikRefr;
import com.galdenix.bee.ui.myswing.PikSrep;
import com.galdenix.bee.ui.myswing.PikVendor;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Implements ResourceGetter by handing each key to the shared LocaleInstance along with this
 * form's runtime class, so titles, labels and the export sheet names all come from one lookup
 * path.
 */
public class FrmRptRekapPenjualanPerItem extends BReportFrame implements ResourceGetter{

    /**
     * "S" is the default sale type, and it picks the resource keys for title, heading and export
     * name.
     */
    private String Sale_Type = "S";
    /**
     * Kept between runs and only changed when one of the mode radio buttons is selected.
     */
    private Boolean showItem = true;
    /**
     * One locale helper serves the labels set in initLang, the period error in checking and the
     * three getResources methods at the end of the class.
     */
    private final LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Gives the same result as passing "S" to the other constructor.
     */
    public FrmRptRekapPenjualanPerItem() {
        Init_Sale_Type("S");
    }

    /**
     * Any string is accepted. FilterSql maps K, in any case, to sale type CONS and everything else
     * to S, while initLang and the export handler use it to pick resource keys. A null value fails
     * in initLang on equalsIgnoreCase.
     */
    public FrmRptRekapPenjualanPerItem(String Sale_Type){

        Init_Sale_Type(Sale_Type);

    }

    /**
     * Both constructors go through here. Components must exist before the button group, auth-based
     * visibility and language labels are applied, and the layout slot is captured last.
     */
    private void Init_Sale_Type(String Sale_Type) {
        // Creates and lays out every widget. Each later step here reads these fields and would
        // meet null if it ran first.
        initComponents();
        // Grouping the two mode radios makes them exclusive. runQuery and prepareReport branch on
        // rdItem first and rdSupp second and expect exactly one to be on.
        buttonGroup1.add(rdSupp);
        buttonGroup1.add(rdItem);
        // Hands the period picker to UIMgr with the argument 1 before any filter is read.
        com.galdenix.bee.ui.UIMgr.setPeriode(jBOSPeriode1, 1);
        btnPrint1.setVisible(true);
        // The profit, cost and service-profit options are shown only when the "LR" business rule
        // is granted. They stay in the query logic even when hidden, but an unchecked hidden box
        // adds nothing.
        chkLR.setVisible(BAuthMgr.getDefault().getAuth("BIZRULE", "LR"));
        chkCost.setVisible(BAuthMgr.getDefault().getAuth("BIZRULE", "LR"));
        jCheckBoxlrjasa.setVisible(BAuthMgr.getDefault().getAuth("BIZRULE", "LR"));
        // Sale_Type is set before initLang, which chooses the title and heading from it. "S" and
        // "K" are handled, and any other value keeps the built-in texts.
        this.Sale_Type = Sale_Type;
        initLang();
        // The supplier picker starts hidden because rdItem is selected by default. rdSupp's
        // listener shows it again when chosen.
        showSupplier(false);
        // Runs last so it captures jPanel1's layout after all earlier pack calls.
        initLayout();
    }
    /**
     * False while the advanced panel is collapsed. The Advance label flips it before doToggle
     * reads it to choose the arrow icon and whether to clear filters.
     */
    private boolean toggle = false;
    /**
     * jPanel1's layout, kept so doToggle can call replace on it without casting again.
     */
    private GroupLayout groupLayout;
    /**
     * Whichever of jPanel6 or jPanel5 currently fills the swap slot at the bottom of jPanel1.
     */
    private JPanel currentPanel;

    /**
     * Must run after initComponents, which installs this GroupLayout on jPanel1 with jPanel6 as
     * the slot's initial component. doToggle depends on currentPanel being the component actually
     * in the layout.
     */
    private void initLayout() {
        // The cast holds because initComponents installs an org.jdesktop GroupLayout on jPanel1. A
        // different layout there would throw ClassCastException when the form is built.
        groupLayout = (GroupLayout) jPanel1.getLayout();
        currentPanel = jPanel6;
    }

    /**
     * pack() resizes the frame after the visibility change so the hidden row does not leave a gap.
     */
    private void showSupplier(boolean b) {
        // Label and picker are hidden and shown together, so the supplier row appears or
        // disappears as one unit.
        lblSupplier.setVisible(b);
        pikSupplier.setVisible(b);
        pack();
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Created empty. The constructor adds rdSupp and rdItem to it after this method returns.
        buttonGroup1 = new ButtonGroup();
        jPanel5 = new JPanel();
        jCboPOS1 = new JCboPOS();
        jCboCanvas1 = new JCboCanvas();
        jCboCrc1 = new JCboCrc();
        pikDept1 = new PikDept();
        pikPrj1 = new PikPrj();
        jCboBranch1 = new JCboBranch();
        jLabel8 = new JLabel();
        jLabel10 = new JLabel();
        jLabel6 = new JLabel();
        jLabel9 = new JLabel();
        jLabel11 = new JLabel();
        jLabel13 = new JLabel();
        pikEmp2 = new PikEmp();
        jLabel12 = new JLabel();
        jdbTextField1 = new JdbTextField();
        jLabel14 = new JLabel();
        jLabel16 = new JLabel();
        jCboModel1 = new JCboModel();
        pikEmp1 = new PikEmp();
        jPanel2 = new JPanel();
        btnSave = new JButton();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jLabel20 = new JLabel();
        jPanel3 = new JPanel();
        jTabbedPane1 = new JTabbedPane();
        jPanel1 = new JPanel();
        jCboBrand1 = new JCboBrand();
        pikItGrp1 = new PikItGrp();
        pikCust1 = new PikCust();
        pikRefr1 = new PikRefr();
        pikSrep1 = new PikSrep();
        jLabel1 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel4 = new JLabel();
        jLabel3 = new JLabel();
        jLabel2 = new JLabel();
        jLabel7 = new JLabel();
        jLabel15 = new JLabel();
        txtAdvance = new JLabel();
        jPanel6 = new JPanel();
        lblStatusPPn = new JLabel();
        jCboUsePPn1 = new JCboUsePPN();
        labelBPGrp = new JLabel();
        jCboBPGrp1 = new JCboBPGrp();
        jPanel4 = new JPanel();
        pikSupplier = new PikVendor();
        lblSupplier = new JLabel();
        rdItem = new JRadioButton();
        rdSupp = new JRadioButton();
        chkCust = new JCheckBox();
        chkLR = new JCheckBox();
        chkCost = new JCheckBox();
        chkPID = new JCheckBox();
        jCheckBoxlrjasa = new JCheckBox();

        pikDept1.setOpaque(false);

        pikPrj1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikPrj1.setOpaque(false);

        jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Cabang:");
        jLabel8.setPreferredSize(new Dimension(64, 14));

        jLabel10.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel10.setText("Dept.:");
        jLabel10.setPreferredSize(new Dimension(64, 14));

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Canvas:");
        jLabel6.setPreferredSize(new Dimension(64, 14));

        jLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel9.setText("Kasir:");
        jLabel9.setPreferredSize(new Dimension(64, 14));

        jLabel11.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setText("Project:");
        jLabel11.setPreferredSize(new Dimension(64, 14));

        jLabel13.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel13.setText("Mata Uang:");

        pikEmp2.setOpaque(false);

        jLabel12.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel12.setText("Pegawai:");
        jLabel12.setPreferredSize(new Dimension(64, 14));

        jdbTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbTextField1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel14.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel14.setText("Shift:");

        jLabel16.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel16.setText("Model:");
        jLabel16.setPreferredSize(new Dimension(64, 14));

        // jPanel5 gets its own layout here but is never added to a parent in this method. It
        // enters the frame only when doToggle swaps it into jPanel1's slot in place of jPanel6. It
        // holds nine advanced widgets: POS, shift, canvas, currency, department, project, branch,
        // employee and model.
        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(jPanel5Layout.createSequentialGroup()
                            .add(44, 44, 44)
                            .add(jLabel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .add(jLabel13, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE)
                        .add(GroupLayout.TRAILING, jLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(jPanel5Layout.createSequentialGroup()
                        .add(44, 44, 44)
                        .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jLabel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jLabel16, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jPanel5Layout.createParallelGroup(GroupLayout.TRAILING)
                                .add(jLabel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(jLabel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                    .add(GroupLayout.TRAILING, jLabel14))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboPOS1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikDept1, GroupLayout.DEFAULT_SIZE, 259, Short.MAX_VALUE)
                    .add(pikPrj1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikEmp2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jCboModel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jPanel5Layout.createParallelGroup(GroupLayout.TRAILING, false)
                        .add(GroupLayout.LEADING, jCboCrc1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, jCboCanvas1, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, jdbTextField1, GroupLayout.DEFAULT_SIZE, 139, Short.MAX_VALUE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboPOS1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel14))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jCboCanvas1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel13)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikPrj1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(pikEmp2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel16, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboModel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // Built-in title. initLang replaces it for sale types S and K and leaves it for any other
        // value.
        setTitle("Rekap Penjualan per Item | Penjualan");

        // Right-aligned flow with 5-pixel horizontal gaps. Export, preview and print appear in the
        // order they are added below.
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnSave.setFont(new Font("Dialog", 1, 11));
        btnSave.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png")));
        btnSave.setMnemonic('t');
        btnSave.setText("Export Excel");
        btnSave.setToolTipText("Save your query data to xls format");
        btnSave.setMargin(new Insets(2, 5, 2, 5));
        btnSave.setPreferredSize(new Dimension(115, 24));
        // Export runs through btnSaveActionPerformed, which reruns the grid query before handing
        // the dataset to the exporter.
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        jPanel2.add(btnSave);

        btnPreview1.setFont(new Font("Dialog", 1, 11));
        // The preview handler checks the period before calling viewReport.
        btnPreview1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPreview1);

        btnPrint1.setFont(new Font("Dialog", 1, 11));
        // Print follows the same period check as preview.
        btnPrint1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPrint1);

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        // Built-in heading, replaced in initLang for S and K by the matching resource text.
        jLabel20.setText("REKAP PENJUALAN PER ITEM");

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        pikItGrp1.setBackground(new Color(204, 204, 204));
        pikItGrp1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikItGrp1.setOpaque(false);

        pikCust1.setBackground(new Color(204, 204, 204));
        pikCust1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikCust1.setOpaque(false);

        pikRefr1.setBackground(new Color(204, 204, 204));
        pikRefr1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikRefr1.setOpaque(false);

        pikSrep1.setBackground(new Color(204, 204, 204));
        pikSrep1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikSrep1.setOpaque(false);

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Periode:");
        jLabel1.setPreferredSize(new Dimension(64, 14));

        jBOSPeriode1.setBackground(new Color(204, 204, 204));
        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Customer:");
        jLabel4.setMaximumSize(new Dimension(92, 14));
        jLabel4.setMinimumSize(new Dimension(92, 14));
        jLabel4.setPreferredSize(new Dimension(64, 14));

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Item Grup:");
        jLabel3.setPreferredSize(new Dimension(64, 14));

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Merk:");
        jLabel2.setPreferredSize(new Dimension(64, 14));

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Sales Rep.:");
        jLabel7.setPreferredSize(new Dimension(64, 14));

        jLabel15.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel15.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel15.setText("Referer:");
        jLabel15.setPreferredSize(new Dimension(64, 14));

        txtAdvance.setFont(new Font("Dialog", 0, 12));
        txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png")));
        // The HTML underline makes the label look like a link. A label has no action event, so the
        // mouse listener below does the toggling.
        txtAdvance.setText("<html><u>Advance</u></html>");
        txtAdvance.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                txtAdvanceMouseClicked(evt);
            }
        });

        // Empty, zero-size placeholder that holds the slot jPanel5 replaces when the advanced
        // filters are opened.
        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );

        lblStatusPPn.setFont(new Font("Bitstream Vera Sans", 0, 11));
        lblStatusPPn.setHorizontalAlignment(SwingConstants.RIGHT);
        lblStatusPPn.setText("Status PPN:");
        lblStatusPPn.setPreferredSize(new Dimension(96, 14));

        labelBPGrp.setFont(new Font("Bitstream Vera Sans", 0, 11));
        labelBPGrp.setHorizontalAlignment(SwingConstants.RIGHT);
        labelBPGrp.setText("Grup Customer:");
        labelBPGrp.setPreferredSize(new Dimension(64, 14));

        // jPanel1 is the standard-filter tab. Its last vertical element is the slot that doToggle
        // swaps between jPanel6 and jPanel5.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(GroupLayout.TRAILING, jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, labelBPGrp, GroupLayout.DEFAULT_SIZE, 98, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, jLabel15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, lblStatusPPn, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                        .add(jCboUsePPn1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(jCboBrand1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(pikItGrp1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(pikCust1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(pikSrep1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(pikRefr1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(21, Short.MAX_VALUE))
            .add(GroupLayout.TRAILING, jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikItGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboBrand1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(labelBPGrp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(9, 9, 9)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikSrep1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikRefr1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboUsePPn1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lblStatusPPn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Added first, so initLang addresses this tab as index 0.
        jTabbedPane1.addTab("Filter Standar", jPanel1);

        pikSupplier.setBackground(new Color(204, 204, 204));
        pikSupplier.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikSupplier.setOpaque(false);

        lblSupplier.setFont(new Font("Bitstream Vera Sans", 0, 11));
        lblSupplier.setText("Supplier:");

        // rdItem starts selected. This matches the constructor's showSupplier(false) and sends
        // both query builders into their item branches until the user switches.
        rdItem.setBackground(new Color(204, 204, 204));
        rdItem.setFont(new Font("Bitstream Vera Sans", 0, 11));
        rdItem.setSelected(true);
        rdItem.setText("Tampilkan Item");
        rdItem.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        rdSupp.setBackground(new Color(204, 204, 204));
        rdSupp.setFont(new Font("Bitstream Vera Sans", 0, 11));
        rdSupp.setText("Tampilkan Supplier");
        rdSupp.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // A ChangeListener also fires on rollover, press and arm changes of the button model, not
        // only on selection. showSupplier and pack may therefore run several times with the same
        // value during one click.
        rdSupp.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                rdSuppStateChanged(evt);
            }
        });

        chkCust.setBackground(new Color(204, 204, 204));
        chkCust.setFont(new Font("Bitstream Vera Sans", 0, 11));
        chkCust.setText("Tampilkan Customer");
        chkCust.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        chkLR.setBackground(new Color(204, 204, 204));
        chkLR.setFont(new Font("Bitstream Vera Sans", 0, 11));
        chkLR.setText("Tampilkan Laba Rugi");
        chkLR.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // Item events arrive for both ticking and unticking, so chkCost's enabled state follows
        // chkLR in both directions.
        chkLR.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                chkLRItemStateChanged(evt);
            }
        });

        chkCost.setBackground(new Color(204, 204, 204));
        chkCost.setFont(new Font("Bitstream Vera Sans", 0, 11));
        chkCost.setText("Tampilkan HPP");
        chkCost.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // Starts disabled until chkLR is ticked.
        chkCost.setEnabled(false);

        chkPID.setBackground(new Color(204, 204, 204));
        chkPID.setFont(new Font("Bitstream Vera Sans", 0, 11));
        chkPID.setText("Tampilkan PID");
        chkPID.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        // Its selected state is written into the SQL text as the third fProfitSaleD argument, in
        // runQuery only when chkLR is on and in prepareReport every time.
        jCheckBoxlrjasa.setBackground(new Color(204, 204, 204));
        jCheckBoxlrjasa.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jCheckBoxlrjasa.setText("Laba/Rugi Termasuk Item Jasa");
        jCheckBoxlrjasa.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBoxlrjasa.setMargin(new Insets(0, 0, 0, 0));

        // jPanel4 is the checklist tab. The supplier row at its bottom is the part that
        // showSupplier hides and shows.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(chkCust)
                    .add(chkPID)
                    .add(chkLR)
                    .add(chkCost)
                    .add(jPanel4Layout.createParallelGroup(GroupLayout.TRAILING, false)
                        .add(GroupLayout.LEADING, jPanel4Layout.createSequentialGroup()
                            .add(lblSupplier)
                            .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(pikSupplier, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .add(GroupLayout.LEADING, jPanel4Layout.createSequentialGroup()
                            .add(rdSupp)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(rdItem)))
                    .add(jCheckBoxlrjasa))
                .addContainerGap(147, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(chkCust)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(chkPID)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(chkLR)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jCheckBoxlrjasa)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(chkCost)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(rdSupp)
                    .add(rdItem))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(lblSupplier)
                    .add(pikSupplier, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(104, Short.MAX_VALUE))
        );

        // Added second, so initLang addresses this tab as index 1.
        jTabbedPane1.addTab("Filter Checklist", jPanel4);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jTabbedPane1)
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jTabbedPane1)
                .addContainerGap())
        );

        // The content pane stacks the heading, the grey box holding the tabs and the button row.
        // Only the tab box is given room to grow vertically.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, jLabel20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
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

        // Sizes the frame while jPanel6 is empty and the supplier row still shows. The constructor
        // repacks after hiding that row.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void txtAdvanceMouseClicked(MouseEvent evt) {//GEN-FIRST:event_txtAdvanceMouseClicked
        // toggle follows the panel swap one-for-one and decides which arrow icon shows and whether
        // filters are cleared.
        toggle = !toggle;
        doToggle();
    }//GEN-LAST:event_txtAdvanceMouseClicked

    /**
     * Swaps the placeholder panel jPanel6 and the advanced-filter panel jPanel5 inside the
     * standard filter layout, then repacks. Closing the advanced panel clears its filters so
     * hidden values cannot narrow the report.
     */
    private void doToggle() {
        // The identity test on currentPanel decides the direction. From the start state, the first
        // click sets toggle true, shows jPanel5 and the up arrow. The second click sets toggle
        // false, puts jPanel6 back and clears the advanced filters.
        if (currentPanel == jPanel6) {
            // replace keeps the slot's place in both horizontal and vertical groups, so the
            // incoming panel inherits jPanel6's position and constraints.
            groupLayout.replace(currentPanel, jPanel5);
            currentPanel = jPanel5;
        } else {
            groupLayout.replace(currentPanel, jPanel6);
            currentPanel = jPanel6;
        }
        // Repacks so the frame grows or shrinks by the height of the advanced panel.
        pack();

        if (toggle) {
            txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow_up.png")));
        } else {
            txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png")));
            // All nine widgets placed in jPanel5 are reset here, so nothing from the closed panel
            // reaches FilterSql or the report parameters.
            jCboPOS1.setKeyValue(null);
            jCboCanvas1.setKeyValue(null);
            jCboCrc1.setKeyValue(null);
            pikDept1.setKeyValue(null);
            pikPrj1.setKeyValue(null);
            jCboBranch1.setKeyValue(null);
            pikEmp2.setKeyValue(null);
            jCboModel1.setKeyValue(null);
            // An empty shift text is exactly what FilterSql tests before adding the shift
            // condition.
            jdbTextField1.setText("");
        }
    }

    private void chkLRItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_chkLRItemStateChanged
        // Cost can only be requested together with profit/loss. Unticking chkLR disables chkCost
        // but leaves its tick, and the query checks both boxes.
        chkCost.setEnabled(chkLR.isSelected());
    }//GEN-LAST:event_chkLRItemStateChanged

    private void rdSuppStateChanged(ChangeEvent evt) {//GEN-FIRST:event_rdSuppStateChanged
        // Choosing rdItem also deselects rdSupp through the group, so this one listener both shows
        // and hides the supplier row.
        showSupplier(rdSupp.isSelected());
    }//GEN-LAST:event_rdSuppStateChanged

    private void btnPreview1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPreview1ActionPerformed
        // Nothing is built unless both period dates are set. viewReport is inherited from the base
        // report frame.
        if (checking()) {
            viewReport();
        }
    }//GEN-LAST:event_btnPreview1ActionPerformed

    private void btnPrint1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPrint1ActionPerformed
        if (checking()) {
            // printReport is inherited like viewReport and is reached only after the same period
            // check.
            printReport();
        }
    }//GEN-LAST:event_btnPrint1ActionPerformed

    private void btnSaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
        if (checking()) {
            // If runQuery throws, for example on an SQL error while opening the dataset, doExport
            // is not reached.
            runQuery();
            // The test is case-sensitive. Only an exact "S" picks the sale sheet title, and every
            // other value, K included, exports under the cons key.
            if ("S".equals(Sale_Type)) {
                // runQuery fills qds before export, so the sheet always reflects the current
                // filters. The title key depends on the sale type given to the constructor.
                FrmExportExcel.getInstance().doExport(getResourcesUI("sale.xlstitle"), jBOSPeriode1, qds);
            } else {
                FrmExportExcel.getInstance().doExport(getResourcesUI("cons.xlstitle"), jBOSPeriode1, qds);
            }
        }
    }//GEN-LAST:event_btnSaveActionPerformed

    /**
     * Preview, print and export all require both period dates. The first empty date shows an
     * error, moves focus to the period field and stops the action.
     */
    private boolean checking() {

        // Start is tested before end. With both empty the user sees a single message and focus
        // lands on the period picker.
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
     * The report rounding setting is captured when the form is constructed and spliced into every
     * ROUND call. A change to the setting only applies to forms opened afterwards.
     */
    private final String round = Reg.getInstance().getValueString("ROUND_REPORT");
    /**
     * Shared query buffer. runQuery and prepareReport each replace it with a new one and fill
     * SELECT and FROM, and FilterSql then writes the WHERE into whatever buffer the field holds at
     * that moment.
     */
    private StringBuffer sql;
    /**
     * Holds only the conditions from the latest FilterSql call, because that method recreates it
     * every time.
     */
    private StringBuffer filter;
    /**
     * One dataset lives as long as the form and is given a new query on every export.
     */
    private QueryDataSet qds = new QueryDataSet();

    /**
     * Builds the export query in one of four shapes, chkCust times the two mode radios, then opens
     * it into qds. Optional pid, hpp and profit columns are appended when their boxes are ticked.
     * Amounts are rounded with the stored setting and cast to NUMERIC(19,4), while prepareReport
     * leaves its sums unrounded.
     */
    private void runQuery() {
        // A fresh buffer per run. FilterSql later appends into this same object through the field.
        sql = new StringBuffer();
        boolean SHOW_PID = chkPID.isSelected();
        // The cost column needs both boxes. chkCost is only enabled while chkLR is ticked, but it
        // keeps its tick if chkLR is later cleared, so both states are checked here.
        boolean SHOWHPP = chkLR.isSelected() && chkCost.isSelected();
        // Profit needs only chkLR, while cost needs both boxes as computed above.
        boolean SHOWLR = chkLR.isSelected();

        if (chkCust.isSelected()) {
            if (rdItem.isSelected()) {
                // Item-with-customer shape: one row per currency, branch, customer group, item
                // group, customer and item, plus pid when asked. Each line's quantity goes through
                // fQtyZToQty1, the results are summed, and the sum is passed with the item id to
                // fQty1Desc.
                sql.append("SELECT "
                        + "crcname AS mata_uang,"
                        + " br.branchname AS cabang,"
                        + " bpg.bpgrpdesc AS Grup_customer,"
                        + " i.itgrpid AS kode_group,"
                        + " it.itgrpname AS nama_group,"
                        + " br.branchname AS cabang,"
                        + " fbpname(s.custid) AS cust,"
                        + " sd.itemid AS kode_item,"
                        + " i.itemdesc AS nama_item,"
                        + " fQty1Desc(sd.itemid, SUM(fQtyZToQty1(sd.itemid,sd.qty,sd.unit))) AS qty ");
                // pid sits between qty and Omzet. The GROUP BY for this shape must then also list
                // sd.pid.
                if (SHOW_PID) {
                    sql.append(", sd.pid ");
                }
                // Omzet is quantity times (base price minus discount amount) per line, summed and
                // then rounded. Example: 3 units at 10000 with a 500 discount give 28500. The
                // round setting is read once, when the form is built.
                sql.append(", CAST(ROUND(SUM(sd.qty*(sd.baseprice - sd.discamt)),").append(round).append(") AS NUMERIC(19,4)) AS Omzet ");
                if (SHOWHPP) {
                    // Cost is quantity times line cost, summed and then rounded. Example: 3 units
                    // with a cost of 7000 add 21000 to hpp before rounding.
                    sql.append(", CAST(ROUND(SUM(sd.qty*sd.cost),").append(round).append(") AS NUMERIC(19,4)) AS hpp ");
                }
                if (SHOWLR) {
                    // The checkbox state is written into the SQL text as true or false and passed
                    // to fProfitSaleD for each sale line. This is the only place the service-item
                    // choice affects profit.
                    sql.append(", CAST(ROUND(SUM(fProfitSaleD(sd.saleno, saledno, " +jCheckBoxlrjasa.isSelected()+ ")),").append(round).append(") AS NUMERIC(19,4)) AS Laba_rugi ");
                }
            } else if (rdSupp.isSelected()) {
                // Supplier-with-customer shape: rows are keyed by the item's vendorid and its
                // fbpname name instead of by item. qty is a plain NUMERIC sum rather than an
                // fQty1Desc text, because sd.itemid is not grouped here and cannot appear outside
                // an aggregate.
                sql.append("SELECT "
                        + "crcname AS mata_uang,"
                        + " br.branchname AS cabang,"
                        + " bpg.bpgrpdesc AS grup_customer,"
                        + " i.itgrpid AS kode_group,"
                        + " it.itgrpname AS nama_group,"
                        + " br.branchname AS cabang,"
                        + " fbpname(s.custid) AS cust,"
                        + " i.vendorid AS kode_supplier,"
                        + " fbpname(i.vendorid) AS nama_supplier,"
                        + " CAST(SUM(fQtyZToQty1(sd.itemid,sd.qty,sd.unit)) AS NUMERIC(19,4)) AS qty ");
                if (SHOW_PID) {
                    sql.append(", sd.pid ");
                }
                sql.append(", CAST(ROUND(SUM(sd.qty*(sd.baseprice - sd.discamt)),").append(round).append(") AS NUMERIC(19,4)) AS Omzet ");
                if (SHOWHPP) {
                    sql.append(", CAST(ROUND(SUM(sd.qty*sd.cost),").append(round).append(") AS NUMERIC(19,4)) AS hpp ");
                }
                if (SHOWLR) {
                    sql.append(", CAST(ROUND(SUM(fProfitSaleD(sd.saleno, saledno, " +jCheckBoxlrjasa.isSelected()+ ")),").append(round).append(") AS NUMERIC(19,4)) AS laba_rugi ");
                }

            }
        } else {
            // Without the customer option the same two shapes are built without fbpname(s.custid).
            // Rows for one item or supplier then merge across customers within a currency, branch
            // and group.
            if (rdItem.isSelected()) {
                sql.append("SELECT "
                        + "crcname AS mata_uang,"
                        + " br.branchname AS cabang,"
                        + " bpg.bpgrpdesc AS Grup_customer,"
                        + " i.itgrpid AS kode_group,"
                        + " it.itgrpname AS nama_group,"
                        + " br.branchname AS cabang,"
                        + " sd.itemid AS kode_item,"
                        + " i.itemdesc AS nama_item,"
                        + " fQty1Desc(sd.itemid, SUM(fQtyZToQty1(sd.itemid,sd.qty,sd.unit))) AS qty ");
                if (SHOW_PID) {
                    sql.append(", sd.pid ");
                }
                sql.append(", CAST(ROUND(SUM(sd.qty*(sd.baseprice - sd.discamt)),").append(round).append(") AS NUMERIC(19,4)) AS Omzet ");
                if (SHOWHPP) {
                    sql.append(", CAST(ROUND(SUM(sd.qty*sd.cost),").append(round).append(") AS NUMERIC(19,4)) AS hpp ");
                }
                if (SHOWLR) {
                    sql.append(", CAST(ROUND(SUM(fProfitSaleD(sd.saleno, saledno, " +jCheckBoxlrjasa.isSelected()+ ")),").append(round).append(") AS NUMERIC(19,4)) AS laba_rugi ");
                }
            } else if (rdSupp.isSelected()) {
                sql.append("SELECT "
                        + "crcname AS mata_uang,"
                        + " br.branchname AS cabang,"
                        + " bpg.bpgrpdesc AS grup_customer,"
                        + " i.itgrpid AS kode_group,"
                        + " it.itgrpname AS nama_group,"
                        + " br.branchname AS cabang,"
                        + " i.vendorid AS kode_supplier,"
                        + " fbpname(i.vendorid) AS nama_supplier,"
                        + " CAST(SUM(fQtyZToQty1(sd.itemid,sd.qty,sd.unit)) AS NUMERIC(19,4)) AS qty ");
                if (SHOW_PID) {
                    sql.append(", sd.pid ");
                }
                sql.append(", CAST(ROUND(SUM(sd.qty*(sd.baseprice - sd.discamt)),").append(round).append(") AS NUMERIC(19,4)) AS Omzet ");
                if (SHOWHPP) {
                    sql.append(", CAST(ROUND(SUM(sd.qty*sd.cost),").append(round).append(") AS NUMERIC(19,4)) AS hpp ");
                }
                if (SHOWLR) {
                    sql.append(", CAST(ROUND(SUM(fProfitSaleD(sd.saleno, saledno, " +jCheckBoxlrjasa.isSelected()+ ")),").append(round).append(") AS NUMERIC(19,4)) AS laba_rugi ");
                }
            }
        }
        // These joins are shared by all four shapes. bp and crc are inner joins, so a sale whose
        // customer or currency row is absent drops out. Item group, customer group, branch and POS
        // session are left joins whose columns may be null. posses is read only by the shift
        // condition in FilterSql.
        sql.append(" FROM sale s "
                + "JOIN saled sd ON sd.saleno=s.saleno "
                + "JOIN item i ON i.itemid=sd.itemid "
                + "JOIN bp ON s.custid=bp.bpid "
                + "LEFT JOIN itgrp it ON it.itgrpid=i.itgrpid "
                + "LEFT JOIN bpgrp bpg ON bp.bpgrpid=bpg.bpgrpid "
                + "JOIN crc ON crc.crcid=s.crcid "
                + "LEFT JOIN branch br ON s.branchid=br.branchid "
                + "LEFT JOIN posses p ON s.possesno=p.possesno ");

        // Order matters here: FilterSql writes its WHERE into the sql field, so sql must already
        // hold the SELECT and FROM text, and GROUP BY and ORDER BY are added only afterwards.
        FilterSql();
        if (chkCust.isSelected()) {
            if (rdItem.isSelected()) {
                if (SHOW_PID) {
                    // The GROUP BY must list every non-aggregated column of the matching SELECT
                    // branch, including sd.pid only when SHOW_PID added it. Editing one side
                    // without the other makes the query fail.
                    JBSQL.setGROUPBY(sql, "br.branchname, bpg.bpgrpdesc, i.itgrpid, it.itgrpname, fbpname(s.custid), sd.itemid, i.itemdesc, sd.pid, crcname, crcsymbol ");
                } else {
                    JBSQL.setGROUPBY(sql, "br.branchname, bpg.bpgrpdesc, i.itgrpid, it.itgrpname, fbpname(s.custid), sd.itemid, i.itemdesc, crcname, crcsymbol ");
                }
                // The ordering walks the grouping from currency down to item. Rows that differ
                // only by pid are not ordered among themselves.
                JBSQL.setORDERBY(sql, "crcname, br.branchname, bpg.bpgrpdesc, i.itgrpid, fbpname(s.custid), sd.itemid");
            } else if (rdSupp.isSelected()) {
                if (SHOW_PID) {
                    JBSQL.setGROUPBY(sql, "br.branchname, bpg.bpgrpdesc, i.itgrpid, it.itgrpname, fbpname(s.custid), i.vendorid, fbpname(i.vendorid), sd.pid, crcname, crcsymbol ");
                } else {
                    JBSQL.setGROUPBY(sql, "br.branchname, bpg.bpgrpdesc, i.itgrpid, it.itgrpname, fbpname(s.custid), i.vendorid, fbpname(i.vendorid), crcname, crcsymbol ");
                }
                JBSQL.setORDERBY(sql, "crcname, br.branchname, bpg.bpgrpdesc, i.itgrpid, fbpname(s.custid), i.vendorid, fbpname(i.vendorid)");
            }
        } else {
            if (rdItem.isSelected()) {
                if (SHOW_PID) {
                    JBSQL.setGROUPBY(sql, "br.branchname, bpg.bpgrpdesc, i.itgrpid, it.itgrpname, sd.itemid, i.itemdesc, sd.pid, crcname, crcsymbol ");
                } else {
                    JBSQL.setGROUPBY(sql, "br.branchname, bpg.bpgrpdesc, i.itgrpid, it.itgrpname, sd.itemid, i.itemdesc, crcname, crcsymbol ");
                }
                JBSQL.setORDERBY(sql, "crcname, br.branchname, bpg.bpgrpdesc, i.itgrpid, sd.itemid");
            } else if (rdSupp.isSelected()) {
                if (SHOW_PID) {
                    JBSQL.setGROUPBY(sql, "br.branchname, bpg.bpgrpdesc, i.itgrpid, it.itgrpname, i.vendorid, fbpname(i.vendorid), sd.pid, crcname, crcsymbol ");
                } else {
                    JBSQL.setGROUPBY(sql, "br.branchname, bpg.bpgrpdesc, i.itgrpid, it.itgrpname, i.vendorid, fbpname(i.vendorid), crcname, crcsymbol ");
                }
                JBSQL.setORDERBY(sql, "crcname, br.branchname, bpg.bpgrpdesc, i.itgrpid, i.vendorid, fbpname(i.vendorid)");
            }
        }
        // The dataset is reused between runs and must be closed before a new query descriptor is
        // set. Export reads qds right after this returns.
        if (qds.isOpen()) {
            qds.close();
        }
        // sql.toString() fixes the text at this point, and the query is bound to the default BDM
        // database.
        qds.setQuery(new com.borland.dx.sql.dataset.QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        // Opening the dataset runs the query at once. SQL errors surface to the export button's
        // caller.
        qds.open();
    }

    /**
     * Builds the WHERE conditions into a new filter buffer and writes them into sql. Three
     * conditions are added unconditionally: not draft, the sale period and the sale type. The rest
     * come from the filter widgets, and runQuery and prepareReport both rely on it.
     */
    private void FilterSql() {
        filter = new StringBuffer();
        // This value is read but no filter below depends on it.
        boolean SHOW_PID = chkPID.isSelected();

        // Draft sales are always excluded, and the period filter applies on sale date. checking()
        // has already made sure both period ends are set.
        JBSQL.ANDFilter(filter, "s.isdraft=false");
        JBSQL.ANDFilterPeriode(filter, "s.saledate", jBOSPeriode1);
        if (pikItGrp1.getKeyValue() != null) {
            // The group id is passed to fitgrplist and matched against its result set, so the
            // filter can take in more than the exact group id.
            JBSQL.ANDFilter(filter, String.format("i.itgrpid IN (select * from fitgrplist(%s) f)", BHelp.QuoteSingle(pikItGrp1.getKeyValue())));
        }
        // The picker and combo helpers receive the widget itself and read its value inside JBSQL.
        JBSQL.ANDFilterPicker(filter, "s.custid", pikCust1);
        JBSQL.ANDFilterCombo(filter, "i.brandid", jCboBrand1);

        JBSQL.ANDFilterCombo(filter, "s.posid", jCboPOS1);
        // Shift is typed freely. Single quotes are doubled so the text stays inside the SQL string
        // literal. An empty field adds no shift filter.
        if (!jdbTextField1.getText().equalsIgnoreCase("")) {
            // Example: the text A'1 becomes p.shift='A''1'. The emptiness test uses
            // equalsIgnoreCase(""), so text made only of spaces still adds a shift condition.
            JBSQL.ANDFilter(filter, "p.shift='" + jdbTextField1.getText().replace("'", "''") + "'");
        }
        // The consignment variant (K) keeps the sales made from consignment, stored as type CONS.
        JBSQL.ANDFilter(filter, "s.saletype=" + BHelp.QuoteSingle("K".equalsIgnoreCase(Sale_Type) ? "CONS" : "S"));
        JBSQL.ANDFilterCombo(filter, "s.canvasid", jCboCanvas1);
        JBSQL.ANDFilterCombo(filter, "bp.bpgrpid", jCboBPGrp1);
        JBSQL.ANDFilterPicker(filter, "s.srepid", pikSrep1);
        JBSQL.ANDFilterCombo(filter, "s.branchid", jCboBranch1);
        JBSQL.ANDFilterPicker(filter, "sd.deptid", pikDept1);
        JBSQL.ANDFilterPicker(filter, "sd.prjid", pikPrj1);
        JBSQL.ANDFilterCombo(filter, "s.crcid", jCboCrc1);
        // The supplier filter applies whenever the picker holds a value, even while the picker is
        // hidden in item mode.
        JBSQL.ANDFilterPicker(filter, "i.vendorid", pikSupplier);

        JBSQL.ANDFilterPicker(filter, "s.refrid", pikRefr1);

        // A null or empty key means no tax filter. "TRUE", in any case, keeps lines with a
        // non-empty tax id. Any other value keeps only lines whose tax id is null.
        if (jCboUsePPn1.getKeyValue() != null && jCboUsePPn1.getKeyValue().length() > 0) {
            if (jCboUsePPn1.getKeyValue().equalsIgnoreCase("TRUE")) {
                // COALESCE turns a null taxid into an empty string, so the TRUE case leaves out
                // both null and empty taxids.
                JBSQL.ANDFilter(filter, "COALESCE(sd.taxid,'') <> ''");
            } else {
                // A line whose taxid is empty but not null matches neither this condition nor the
                // TRUE one.
                JBSQL.ANDFilter(filter, "sd.taxid IS null");
            }
        }
        JBSQL.ANDFilterPicker(filter, "s.empid", pikEmp2);

        JBSQL.ANDFilterCombo(filter, "i.modelid", jCboModel1);


        // This writes into the sql field, not a parameter. Each caller must have reset and filled
        // sql before calling FilterSql.
        JBSQL.setWHERE(sql, filter);
        // Prints the assembled query and the filter text to standard output on every call.
        System.out.println("sql" + sql + " filter " + filter);

    }

    /**
     * Overrides the base frame's hook to build jasperDesign and jasperPrint. Unlike runQuery it
     * selects one fixed column set whose names the JRXML fields bind to, and it leaves sums
     * unrounded. chkLR, chkCost and chkPID change only the parameters and the pid CASE, not which
     * columns exist.
     */
    @Override
    protected void prepareReport() throws Exception {
        try {

            // A fresh buffer is used so a previous run's query text is not carried into this
            // report.
            sql = new StringBuffer();

            if (chkCust.isSelected()) {

                // With the customer option the per-customer layout is loaded. Its query must
                // return the cust column, which only the customer branches below select.
                jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Penjualan",
                        "Penjualan", "RekapPenjualanPerCustPerItem.jrxml"));
            } else {
                jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Penjualan",
                        "Penjualan", "RekapPenjualanPerItem.jrxml"));
            }
            // An empty query object. Its text is set once the full SQL, including WHERE and GROUP
            // BY, is in the buffer.
            JRDesignQuery sqlqueryku = new JRDesignQuery();

            // Written into the SQL as true or false. Example: ticked gives (CASE WHEN true=TRUE
            // THEN sd.pid ELSE '' END), and unticked gives false=TRUE, which yields '' on every
            // row.
            boolean SHOW_PID = chkPID.isSelected();
            if (chkCust.isSelected()) {
                if (rdItem.isSelected()) {
                    // The aliases cust, itemid, itemdesc, pid, unit, harga, Omzet, ppn, PL, qty1
                    // and cost, together with the unaliased branch, group and currency columns,
                    // are the names the layout reads. ppn is quantity times tax amount per line,
                    // so 3 units with a tax amount of 1000 add 3000.
                    sql.append("SELECT "
                            + "br.branchname,"
                            + " bpg.bpgrpdesc,"
                            + " i.itgrpid,"
                            + " it.itgrpname,"
                            + " fbpname(s.custid) AS cust,"
                            + " sd.itemid,"
                            + " i.itemdesc,"
                            + " (CASE WHEN ").append(SHOW_PID).append("=TRUE THEN sd.pid ELSE '' END) AS pid,"
                            + " fQty1Desc(sd.itemid, SUM(fQtyZToQty1(sd.itemid,sd.qty,sd.unit))) AS unit,"
                            + " SUM(sd.listprice) AS harga,"
                            + " SUM(sd.qty*(sd.baseprice - sd.discamt)) AS Omzet,"
                            + " SUM(sd.qty*sd.taxamt) ppn,"
                            + " SUM(fProfitSaleD(sd.saleno, saledno, "+jCheckBoxlrjasa.isSelected()+")) AS PL,"
                            + " SUM(fQtyZToQty1(sd.itemid,sd.qty,sd.unit)) AS qty1,"
                            + " crcname,"
                            + " crcsymbol,"
                            + " SUM(sd.qty*sd.cost) AS cost "
                            + "FROM sale s "
                            + "JOIN saled sd ON sd.saleno=s.saleno "
                            + "JOIN item i ON i.itemid=sd.itemid "
                            + "JOIN bp ON s.custid=bp.bpid "
                            + "LEFT JOIN itgrp it ON it.itgrpid=i.itgrpid "
                            + "LEFT JOIN bpgrp bpg ON bp.bpgrpid=bpg.bpgrpid "
                            + "JOIN crc ON crc.crcid=s.crcid "
                            + "LEFT JOIN branch br ON s.branchid=br.branchid "
                            + "LEFT JOIN posses p ON s.possesno=p.possesno ");
                } else if (rdSupp.isSelected()) {
                    // Supplier rows reuse the itemid and itemdesc names for the vendor id and
                    // vendor name, so the same layout fields read vendor data in this mode. unit
                    // is a numeric sum here but an fQty1Desc text in the item shapes.
                    sql.append("SELECT br.branchname, bpg.bpgrpdesc,"
                            + " i.itgrpid, it.itgrpname,"
                            + " fbpname(s.custid) AS cust,"
                            + " i.vendorid AS itemid,"
                            + " fbpname(i.vendorid) AS itemdesc,"
                            + " (CASE WHEN ").append(SHOW_PID).append("=TRUE THEN sd.pid ELSE '' END) AS pid,"
                            + " SUM(fQtyZToQty1(sd.itemid,sd.qty,sd.unit)) AS unit,"
                            + " SUM(sd.listprice) AS harga,"
                            + " SUM(sd.qty*(sd.baseprice - sd.discamt)) AS Omzet,"
                            + " SUM(sd.qty*sd.taxamt) ppn,"
                            + " SUM(fProfitSaleD(sd.saleno, saledno, "+jCheckBoxlrjasa.isSelected()+")) AS PL,"
                            + " SUM(fQtyZToQty1(sd.itemid,sd.qty,sd.unit)) AS qty1,"
                            + " crcname,"
                            + " crcsymbol,"
                            + " SUM(sd.qty*sd.cost) AS cost "
                            + "FROM sale s "
                            + "JOIN saled sd ON sd.saleno=s.saleno "
                            + "JOIN item i ON i.itemid=sd.itemid "
                            + "JOIN bp ON s.custid=bp.bpid "
                            + "LEFT JOIN bpgrp bpg ON bp.bpgrpid=bpg.bpgrpid "
                            + "LEFT JOIN itgrp it ON it.itgrpid=i.itgrpid "
                            + "JOIN crc ON crc.crcid=s.crcid "
                            + "LEFT JOIN branch br ON s.branchid=br.branchid "
                            + "LEFT JOIN posses p ON s.possesno=p.possesno ");
                }
            } else { //sale general
                // The plain shapes drop the customer column and pair with
                // RekapPenjualanPerItem.jrxml.
                if (rdItem.isSelected()) {
                    sql.append("SELECT"
                            + " br.branchname, bpg.bpgrpdesc,"
                            + " i.itgrpid, it.itgrpname,"
                            + " sd.itemid, i.itemdesc,"
                            + " (CASE WHEN ").append(SHOW_PID).append("=TRUE THEN sd.pid ELSE '' END) AS pid,"
                            + " fQty1Desc(sd.itemid, SUM(fQtyZToQty1(sd.itemid,sd.qty,sd.unit))) AS unit,"
                            + " SUM(sd.listprice) AS harga,"
                            + " SUM(sd.qty*(sd.baseprice - sd.discamt)) AS Omzet,"
                            + " SUM(sd.qty*sd.taxamt) ppn,"
                            + " SUM(fProfitSaleD(sd.saleno, saledno, "+jCheckBoxlrjasa.isSelected()+")) AS PL,"
                            + " SUM(fQtyZToQty1(sd.itemid,sd.qty,sd.unit)) AS qty1,"
                            + " crcname, crcsymbol,"
                            + " SUM(sd.qty*sd.cost) AS cost "
                            + "FROM sale s "
                            + "JOIN saled sd ON sd.saleno=s.saleno "
                            + "JOIN item i ON i.itemid=sd.itemid "
                            + "JOIN bp ON s.custid=bp.bpid "
                            + "LEFT JOIN bpgrp bpg ON bpg.bpgrpid=bp.bpgrpid "
                            + "LEFT JOIN itgrp it ON it.itgrpid=i.itgrpid "
                            + "JOIN crc ON crc.crcid=s.crcid "
                            + "LEFT JOIN branch br ON s.branchid=br.branchid "
                            + "LEFT JOIN posses p ON s.possesno=p.possesno ");
                } else if (rdSupp.isSelected()) {
                    sql.append("SELECT br.branchname, bpg.bpgrpdesc,"
                            + " i.itgrpid, it.itgrpname,"
                            + " i.vendorid AS itemid,"
                            + " fbpname(i.vendorid) AS itemdesc,"
                            + " (CASE WHEN ").append(SHOW_PID).append("=TRUE THEN sd.pid ELSE '' END) AS pid,"
                            + " SUM(fQtyZToQty1(sd.itemid,sd.qty,sd.unit)) AS unit,"
                            + " SUM(sd.listprice) AS harga,"
                            + " SUM(sd.qty*(sd.baseprice - sd.discamt)) AS Omzet,"
                            + " SUM(sd.qty*sd.taxamt) ppn,"
                            + " SUM(fProfitSaleD(sd.saleno, saledno, "+jCheckBoxlrjasa.isSelected()+")) AS PL,"
                            + " SUM(fQtyZToQty1(sd.itemid,sd.qty,sd.unit)) AS qty1,"
                            + " crcname, crcsymbol,"
                            + " SUM(sd.qty*sd.cost) AS cost "
                            + "FROM sale s "
                            + "JOIN saled sd ON sd.saleno=s.saleno "
                            + "JOIN item i ON i.itemid=sd.itemid "
                            + "JOIN bp ON s.custid=bp.bpid "
                            + "LEFT JOIN itgrp it ON it.itgrpid=i.itgrpid "
                            + "LEFT JOIN bpgrp bpg ON bp.bpgrpid=bpg.bpgrpid "
                            + "JOIN crc ON crc.crcid=s.crcid "
                            + "LEFT JOIN branch br ON s.branchid=br.branchid "
                            + "LEFT JOIN posses p ON s.possesno=p.possesno ");
                }
            }
            // FilterSql appends the WHERE clause into the shared sql buffer. It must run after the
            // SELECT and FROM text is built and before the GROUP BY and ORDER BY are set, so the
            // filter sits between the joins and the grouping.
            FilterSql();

            if (chkCust.isSelected()) {
                if (rdItem.isSelected()) {
                    // The pid CASE expression is repeated exactly as in the SELECT list, so the
                    // database accepts the selected pid column under grouping. With SHOW_PID false
                    // it becomes the constant '' and adds no extra split of rows.
                    JBSQL.setGROUPBY(sql, "br.branchname, bpg.bpgrpdesc, i.itgrpid, it.itgrpname, fbpname(s.custid), sd.itemid, i.itemdesc, (CASE WHEN " + SHOW_PID + "=TRUE THEN sd.pid ELSE '' END), crcname, crcsymbol ");
                    JBSQL.setORDERBY(sql, "crcname, br.branchname, bpg.bpgrpdesc, i.itgrpid, fbpname(s.custid), sd.itemid");
                } else if (rdSupp.isSelected()) {
                    JBSQL.setGROUPBY(sql, "br.branchname, bpg.bpgrpdesc, i.itgrpid, it.itgrpname, fbpname(s.custid), i.vendorid, fbpname(i.vendorid), (CASE WHEN " + SHOW_PID + "=TRUE THEN sd.pid ELSE '' END), crcname, crcsymbol ");
                    JBSQL.setORDERBY(sql, "crcname, br.branchname, bpg.bpgrpdesc, i.itgrpid, fbpname(s.custid), i.vendorid, fbpname(i.vendorid)");
                }
            } else {
                if (rdItem.isSelected()) {
                    JBSQL.setGROUPBY(sql, "br.branchname, bpg.bpgrpdesc, i.itgrpid, it.itgrpname, sd.itemid, i.itemdesc, (CASE WHEN " + SHOW_PID + "=TRUE THEN sd.pid ELSE '' END), crcname, crcsymbol ");
                    JBSQL.setORDERBY(sql, "crcname, br.branchname, bpg.bpgrpdesc, i.itgrpid, sd.itemid");

                } else if (rdSupp.isSelected()) {
                    JBSQL.setGROUPBY(sql, "br.branchname, bpg.bpgrpdesc, i.itgrpid, it.itgrpname, i.vendorid, fbpname(i.vendorid), (CASE WHEN " + SHOW_PID + "=TRUE THEN sd.pid ELSE '' END), crcname, crcsymbol ");
                    JBSQL.setORDERBY(sql, "crcname, br.branchname, bpg.bpgrpdesc, i.itgrpid, i.vendorid, fbpname(i.vendorid)");
                }
            }

            //set query report
            sqlqueryku.setText(sql.toString());

            // The loaded design's own query is replaced before compiling, so the compiled report
            // runs this SQL and the JRXML supplies layout and fields.
            jasperDesign.setQuery(sqlqueryku);

            //connect uses JDBC
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();

            // A raw HashMap, as fillReport accepts. Entries are matched to the layout's parameter
            // names by key.
            HashMap parameterMap = new HashMap();
            // image carries imageMgr's file as a path string.
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            // The dates go over as the picker returns them. All three buttons shown run checking
            // before reaching a report or export.
            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
            parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
            // showItem keeps its previous value if neither radio button is selected. The two
            // buttons share one group and rdItem starts selected, so one of them is normally on.
            if (rdItem.isSelected()) {
                // true selects the item heading path of the layout, and false the supplier one,
                // matching which SELECT shape was built above.
                showItem = true;
            } else if (rdSupp.isSelected()) {
                showItem = false;
            }
            parameterMap.put("SHOW_ITEM", showItem);
            // These flags must match the columns the layout expects. The jasper query always
            // selects cost and PL, and these parameters only control whether the layout shows
            // them.
            parameterMap.put("SHOW_HPP", chkLR.isSelected() && chkCost.isSelected());
            parameterMap.put("SHOW_PID", SHOW_PID);
            if (chkLR.isSelected()) {
                parameterMap.put("LR", "L/R");
            } else {
                // A null LR tells the layout there is no profit/loss heading. Any non-null value
                // switches it on.
                parameterMap.put("LR", null);
            }
            // Description lookups get null keys when a filter is empty. The layout receives
            // whatever those lookups return for null.
            parameterMap.put("ITGRPNAME", ItGrp.getInstance().getDesc(pikItGrp1.getKeyValue()));
            parameterMap.put("BRANDNAME", Brand.getInstance().getBrandName(jCboBrand1.getKeyValue()));
            parameterMap.put("CUSTOMER", BPList.getInstance().getBPName(pikCust1.getKeyValue()));
            // The customer-group, tax and canvas entries pass the combo's selected item itself
            // rather than a name looked up by key.
            parameterMap.put("BPGRPDESC", jCboBPGrp1.getSelectedItem());
            parameterMap.put("SREPNAME", SRepList.getInstance().getSRepName(pikSrep1.getKeyValue()));
            // Referer takes the picker's own description instead of a list lookup.
            parameterMap.put("REFERER", pikRefr1.getDescription());
            parameterMap.put("USEPPNDESC", jCboUsePPn1.getSelectedItem());
            parameterMap.put("EMPNAME", EmpList.getInstance().getEmpName(pikEmp2.getKeyValue()));
            parameterMap.put("POS", Pos.getInstance().getPosDesc(jCboPOS1.getKeyValue()));
            parameterMap.put("CANVAS", jCboCanvas1.getSelectedItem());
            parameterMap.put("CRCNAME", Crc.getInstance().getDesc(jCboCrc1.getKeyValue()));
            parameterMap.put("DEPTNAME", Dept.getInstance().getDesc(pikDept1.getKeyValue()));
            parameterMap.put("PRJNAME", Prj.getInstance().getDesc(pikPrj1.getKeyValue()));
            parameterMap.put("BRANCHNAME", Branch.getInstance().getBranchName(jCboBranch1.getKeyValue()));
            // modelid passes the raw key, not a description.
            parameterMap.put("modelid", jCboModel1.getKeyValue());

            // Subclass hook that may add or override parameters after all defaults are placed and
            // just before the fill.
            modifiedParameterMap(parameterMap);
            // The report is filled over the JDBC connection from the shared database and runs the
            // query text set above. The connection is not closed here.
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);

        } catch (Exception ex) {
            // Errors from loading, compiling or filling are passed straight to the caller
            // unchanged.
            throw ex;
        }
    }

    /**
     * Applies localized texts after the form is built. Only the title and heading depend on
     * Sale_Type, and the other keys are the same for every sale type. jLabel12, jLabel14,
     * jLabel16, the Advance label, jCheckBoxlrjasa and the export button keep the texts set in
     * initComponents.
     */
    private void initLang() {
        if (Sale_Type.equalsIgnoreCase("S")) {
            setTitle(getResourcesUI("sale.title"));
            jLabel20.setText(getResourcesUI("sale.jLabel20.text"));
        } else if (Sale_Type.equalsIgnoreCase("K")) {
            setTitle(getResourcesUI("cons.title"));
            jLabel20.setText(getResourcesUI("cons.jLabel20.text"));
        }

        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel8.setText(getResourcesUI("jLabel8.text"));
        jLabel10.setText(getResourcesUI("jLabel10.text"));
        jLabel11.setText(getResourcesUI("jLabel11.text"));
        // jLabel13 takes the jLabel12 key, so the currency label uses that resource text.
        jLabel13.setText(getResourcesUI("jLabel12.text"));

        labelBPGrp.setText(getResourcesUI("labelBPGrp.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        jLabel9.setText(getResourcesUI("jLabel9.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        jLabel15.setText(getResourcesUI("jLabel15.text"));
        lblSupplier.setText(getResourcesUI("lblSupplier.text"));
        lblStatusPPn.setText(getResourcesUI("lblStatusPPn.text"));
        chkCust.setText(getResourcesUI("chkCust.text"));
        chkPID.setText(getResourcesUI("chkPID.text"));
        chkLR.setText(getResourcesUI("chkLR.text"));
        chkCost.setText(getResourcesUI("chkCost.text"));
        rdSupp.setText(getResourcesUI("rdSupp.text"));
        rdItem.setText(getResourcesUI("rdItem.text"));
        // Tab indexes follow the order tabs are added in initComponents: standard filter first,
        // checklist second.
        jTabbedPane1.setTitleAt(0, getResourcesUI("jPanel1.TabTitle"));
        jTabbedPane1.setTitleAt(1, getResourcesUI("jPanel4.TabTitle"));

    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JButton btnSave;
    private ButtonGroup buttonGroup1;
    private JCheckBox chkCost;
    private JCheckBox chkCust;
    private JCheckBox chkLR;
    private JCheckBox chkPID;
    /**
     * Both of its dates gate every action through checking and bound the sale-date filter.
     */
    private JBOSPeriode jBOSPeriode1;
    private JCboBPGrp jCboBPGrp1;
    private JCboBranch jCboBranch1;
    private JCboBrand jCboBrand1;
    private JCboCanvas jCboCanvas1;
    private JCboCrc jCboCrc1;
    private JCboModel jCboModel1;
    private JCboPOS jCboPOS1;
    /**
     * Its key drives the three-way tax filter: no condition, non-empty taxid or null taxid.
     */
    private JCboUsePPN jCboUsePPn1;
    /**
     * Its state is passed into fProfitSaleD in both queries.
     */
    private JCheckBox jCheckBoxlrjasa;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    /**
     * Advanced filter panel with no parent until doToggle swaps it in.
     */
    private JPanel jPanel5;
    /**
     * Zero-size placeholder that starts in the slot and returns there when the advanced panel
     * closes.
     */
    private JPanel jPanel6;
    private JTabbedPane jTabbedPane1;
    /**
     * Free-text shift filter. Its text is quoted into SQL with single quotes doubled.
     */
    private JdbTextField jdbTextField1;
    private JLabel labelBPGrp;
    private JLabel lblStatusPPn;
    private JLabel lblSupplier;
    private PikCust pikCust1;
    private PikDept pikDept1;
    private PikEmp pikEmp1;
    /**
     * The employee picker placed in jPanel5, read by the s.empid filter and the EMPNAME parameter.
     */
    private PikEmp pikEmp2;
    private PikItGrp pikItGrp1;
    private PikPrj pikPrj1;
    private PikRefr pikRefr1;
    private PikSrep pikSrep1;
    /**
     * Its value filters i.vendorid in every mode, whether or not the row is visible.
     */
    private PikVendor pikSupplier;
    private JRadioButton rdItem;
    private JRadioButton rdSupp;
    private JLabel txtAdvance;
    // End of variables declaration//GEN-END:variables

    public String getResourcesUI(String key) {
        // getClass returns the runtime class, so a subclass instance looks its keys up under its
        // own class rather than this one.
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        // Same lookup as getResourcesUI, through getMessageBL.
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        // Same lookup again, through getMessageLib.
        return l.getMessageLib(this.getClass(), key);
    }

}
