/*
 * Builds the sales detail report from a Swing form of filter controls and sends it to one of three
 * outputs. Preview and print run prepareReport, which fills a JasperReports design with a
 * header-level query. Excel export runs runQuery, which wraps the same header query around
 * per-item detail rows and also computes a grand-total summary. Both paths share the sql and
 * filter buffers. Each path writes its SELECT and FROM text into sql before calling FilterSql,
 * which then appends WHERE, GROUP BY and ORDER BY. The Advance link swaps an empty placeholder
 * panel for the panel of extra filters, and clears those filters again when the panel is
 * collapsed.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.EmpList;
import com.galdenix.bee.bl.Pos;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.SRepList;
import com.galdenix.bee.bl.TermType;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBPGrp;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCanvas;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.JCboLunas;
import com.galdenix.bee.ui.myswing.JCboModel;
import com.galdenix.bee.ui.myswing.JCboPOS;
import com.galdenix.bee.ui.myswing.JCboTermType;
import com.galdenix.bee.ui.myswing.JCboUsePPN;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikEmp;
import com.galdenix.bee.ui.myswing.PikSrep;
import com.galdenix.bee.ui.myswing.jCboJatuhTempo;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbLabel;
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Implements ResourceGetter by passing every key to the locale instance, with this class as the
 * lookup scope, so that labels and titles come from this form's own resource entries.
 */
public class FrmRptDetailPenjualan extends BReportFrame implements ResourceGetter {

    /**
     * Filled by checking() through LoadID whenever a customer is picked, and read by prepareReport
     * for the customer name parameter. If the load fails, the error is only logged and the object
     * keeps whatever it held before.
     */
    private final BP bp = (BP) BTableProvider.createTable(BP.class);
    /**
     * Report variant code. initLang compares it case-insensitively with "S" and "K", while the
     * export handler compares it case-sensitively with "S", so a lowercase value is treated
     * differently by the two.
     */
    private String Type = "S";
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Flipped on each click of the Advance link. Starting from false alongside currentPanel ==
     * jPanel5, the two stay in step: true means jPanel4 is showing.
     */
    private boolean toggle = false;
    /**
     * The GroupLayout of jPanel1, kept so that doToggle can swap one child panel for another in
     * the same layout slot without rebuilding the groups.
     */
    private GroupLayout groupLayout;
    /**
     * Whichever of jPanel5 (empty placeholder) or jPanel4 (extra filters) currently occupies the
     * slot in jPanel1. replace() needs the component that is actually in place.
     */
    private JPanel currentPanel;
    /**
     * Shared query buffer. Both runQuery and prepareReport replace it with a new buffer before
     * appending SELECT/FROM, because FilterSql appends its clauses to whatever sql holds at that
     * moment.
     */
    private StringBuffer sql;
    /**
     * Rebuilt from scratch by every FilterSql call, so conditions from an earlier run never carry
     * over.
     */
    private StringBuffer filter;
    /**
     * Reused across exports. runQuery closes it if it is open before assigning a new query.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Registry value read once at construction. It is spliced into every ROUND(x, digits) as the
     * digits argument, so it must be a text that SQL accepts as an integer.
     */
    private final String round = Reg.getInstance().getValueString("ROUND_REPORT");    
    /**
     * Grand-total rows for the Excel export. runQuery resets it to null, and it stays null when
     * the main query returns no rows.
     */
    private List<Map<String, Object>> dataSummary ;    

    /**
     * Opens the form in the "S" variant.
     */
    public FrmRptDetailPenjualan() {
        Init_Type("S");
    }

    /**
     * jenis is stored as Type. Only "S" and "K" change the title and heading; any other value
     * keeps the designer text.
     */
    public FrmRptDetailPenjualan(String jenis) {
        Init_Type(jenis);
    }

    /**
     * Order matters here. initComponents creates every control the later lines use. Type must be
     * assigned before initLang reads it. initLayout runs last because it reads jPanel1's finished
     * layout. Both profit checkboxes are shown only when the BIZRULE/LR authorization is granted.
     * The date picker starts at the current date, the same value doToggle restores on collapse.
     */
    private void Init_Type(String jenis) {
        initComponents();
        btnPrint1.setVisible(true);
        UIMgr.setPeriode(jBOSPeriode1, 1);
        jCheckBox1.setVisible(BAuthMgr.getDefault().getAuth("BIZRULE", "LR"));
        jCheckBoxlrjasa.setVisible(BAuthMgr.getDefault().getAuth("BIZRULE", "LR"));
        this.Type = jenis;
        initLang();
        this.jBDatePicker1.setDate(BHelp.getCurrentDate_SQL());
        initLayout();
    }

    /**
     * The cast depends on initComponents having given jPanel1 an org.jdesktop GroupLayout. jPanel5
     * is the panel that layout places in the swap slot at start.
     */
    private void initLayout() {
        groupLayout = (GroupLayout) jPanel1.getLayout();
        currentPanel = jPanel5;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every control is constructed first, so that the layout groups built below can refer to
        // all of them in any order.
        jPanel4 = new JPanel();
        jLabel7 = new JLabel();
        jCboLunas1 = new JCboLunas();
        jLabel8 = new JLabel();
        jCboJatuhTempo1 = new jCboJatuhTempo();
        jLabel11 = new JLabel();
        jBDatePicker1 = new JBDatePicker();
        jCboBranch1 = new JCboBranch();
        jCheckBox1 = new JCheckBox();
        jcbShowPID = new JCheckBox();
        jLabel9 = new JLabel();
        pikEmp1 = new PikEmp();
        jLabel14 = new JLabel();
        jCheckBoxlrjasa = new JCheckBox();
        jCboModel1 = new JCboModel();
        jLabel27 = new JLabel();
        jPanel2 = new JPanel();
        btnSave = new JButton();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jLabel20 = new JLabel();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel4 = new JLabel();
        pikCust1 = new PikCust();
        jdbLabel1 = new JdbLabel();
        jLabel5 = new JLabel();
        jCboCanvas1 = new JCboCanvas();
        jLabel6 = new JLabel();
        pikSrep1 = new PikSrep();
        jCboTermType1 = new JCboTermType();
        jBOSPeriode1 = new JBOSPeriode();
        jCboPOS1 = new JCboPOS();
        jLabel10 = new JLabel();
        jLabel13 = new JLabel();
        jCboCrc1 = new JCboCrc();
        txtAdvance = new JLabel();
        jPanel5 = new JPanel();
        lblStatusPPn = new JLabel();
        jCboUsePPn1 = new JCboUsePPN();
        jLabel12 = new JLabel();
        jCboBPGrp1 = new JCboBPGrp();
        jdbTextField1 = new JdbTextField();
        jLabel3 = new JLabel();

        // jPanel4 holds the extra filters: paid status, due status, due date, branch, the two
        // profit checkboxes, the PID checkbox and the employee picker. It gets its own layout here
        // but is not placed in jPanel1 until doToggle swaps it in.
        jPanel4.setOpaque(false);

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Lunas:");
        jLabel7.setPreferredSize(new Dimension(96, 14));

        jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Jatuh Tempo:");
        jLabel8.setPreferredSize(new Dimension(96, 14));

        jLabel11.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setText("Tgl Jatuh Tempo:");

        jBDatePicker1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jCheckBox1.setBackground(new Color(204, 204, 204));
        jCheckBox1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jCheckBox1.setText("Tampilkan Laba-Rugi");
        jCheckBox1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBox1.setMargin(new Insets(0, 0, 0, 0));
        jCheckBox1.setOpaque(false);

        jcbShowPID.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jcbShowPID.setText("Tampilkan PID");
        jcbShowPID.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcbShowPID.setMargin(new Insets(0, 0, 0, 0));
        jcbShowPID.setOpaque(false);

        jLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel9.setText("Cabang:");
        jLabel9.setPreferredSize(new Dimension(96, 14));

        pikEmp1.setOpaque(false);

        jLabel14.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel14.setText("Pegawai:");
        jLabel14.setPreferredSize(new Dimension(96, 14));

        jCheckBoxlrjasa.setBackground(new Color(204, 204, 204));
        jCheckBoxlrjasa.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jCheckBoxlrjasa.setText("Laba/Rugi Termasuk Item Jasa");
        jCheckBoxlrjasa.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBoxlrjasa.setMargin(new Insets(0, 0, 0, 0));
        jCheckBoxlrjasa.setOpaque(false);

        // Horizontal layout: a right-aligned label column, then a control column. The inner group
        // created with resizable=false gives the date picker, combos and checkboxes a shared
        // width.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(GroupLayout.TRAILING, jLabel11)
                        .add(GroupLayout.TRAILING, jLabel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(GroupLayout.TRAILING, jLabel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(GroupLayout.TRAILING, jLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(jLabel14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCheckBoxlrjasa)
                    .add(pikEmp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING, false)
                        .add(jBDatePicker1, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
                        .add(jCboJatuhTempo1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(jCboLunas1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(jcbShowPID)
                        .add(jCheckBox1)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertical order of rows: paid status, due status, due date, branch, the three checkboxes,
        // then the employee picker.
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboLunas1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboJatuhTempo1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel11))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jCheckBox1)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jCheckBoxlrjasa)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jcbShowPID)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikEmp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        jLabel27.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel27.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel27.setText("Model:");
        jLabel27.setPreferredSize(new Dimension(72, 14));

        // Internal frame behaviour. The title set here is replaced by initLang for the "S" and "K"
        // variants.
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Laporan Detail Penjualan | Penjualan");

        // The button bar is right-aligned with 5 pixels between buttons and no vertical gap.
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnSave.setFont(new Font("Dialog", 1, 11)); // NOI18N
        btnSave.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png"))); // NOI18N
        btnSave.setMnemonic('t');
        btnSave.setText("Export Excel");
        btnSave.setToolTipText("Save your query data to xls format");
        btnSave.setMargin(new Insets(2, 5, 2, 5));
        btnSave.setPreferredSize(new Dimension(115, 24));
        // Each button listener only delegates to a handler method below. All three handlers
        // validate the form with checking() first.
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        jPanel2.add(btnSave);

        btnPreview1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/preview.gif"))); // NOI18N
        btnPreview1.setFont(new Font("Dialog", 1, 11)); // NOI18N
        btnPreview1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPreview1);

        btnPrint1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/printing.png"))); // NOI18N
        btnPrint1.setFont(new Font("Dialog", 1, 11)); // NOI18N
        btnPrint1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPrint1);

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("LAPORAN DETAIL PENJUALAN");

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBackground(new Color(204, 204, 204));
        // initLang later casts this border to TitledBorder to replace the title, so the border
        // must stay a titled border.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11))); // NOI18N

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Periode:");
        jLabel1.setPreferredSize(new Dimension(96, 14));

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Customer:");
        jLabel4.setPreferredSize(new Dimension(96, 14));

        pikCust1.setBackground(new Color(204, 204, 204));
        pikCust1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jdbLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel1.setText("Term:");
        jdbLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jdbLabel1.setPreferredSize(new Dimension(96, 14));

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Canvas:");
        jLabel5.setPreferredSize(new Dimension(96, 14));

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Salesman:");
        jLabel6.setPreferredSize(new Dimension(96, 14));

        pikSrep1.setBackground(new Color(204, 204, 204));
        pikSrep1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jBOSPeriode1.setBackground(new Color(204, 204, 204));
        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel10.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel10.setText("Kasir:");
        jLabel10.setPreferredSize(new Dimension(96, 14));

        jLabel13.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel13.setText("Mata Uang:");
        jLabel13.setPreferredSize(new Dimension(96, 14));

        txtAdvance.setFont(new Font("Dialog", 0, 12)); // NOI18N
        txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png"))); // NOI18N
        // The underlined HTML text makes the label look like a link. It has no action listener,
        // only a mouse listener that toggles the extra-filters panel.
        txtAdvance.setText("<html><u>Advance</u></html>");
        txtAdvance.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                txtAdvanceMouseClicked(evt);
            }
        });

        // jPanel5 is an empty placeholder, 376 pixels wide and 0 pixels tall, so the collapsed
        // form adds no height for the hidden filters.
        jPanel5.setOpaque(false);

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 376, Short.MAX_VALUE)
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );

        lblStatusPPn.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        lblStatusPPn.setHorizontalAlignment(SwingConstants.RIGHT);
        lblStatusPPn.setText("Status PPn:");
        lblStatusPPn.setPreferredSize(new Dimension(96, 14));

        jLabel12.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel12.setText("Grup Customer:");
        jLabel12.setPreferredSize(new Dimension(96, 14));

        // Free-text shift value. FilterSql compares it with p.shift only when it is not empty.
        jdbTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbTextField1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel3.setText("Shift:");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Horizontal layout of the filter panel. Labels line up on the right in two sub-columns,
        // the Shift label sits at a fixed 79-pixel offset, the Advance link at 118 pixels, and
        // jPanel5 (or jPanel4 after a swap) spans the full width.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                            .add(GroupLayout.TRAILING, jLabel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(GroupLayout.TRAILING, jLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(GroupLayout.TRAILING, jLabel12, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(GroupLayout.TRAILING, jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(GroupLayout.TRAILING, jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(79, 79, 79)
                        .add(jLabel3))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                            .add(GroupLayout.TRAILING, jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(GroupLayout.TRAILING, jdbLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(GroupLayout.TRAILING, jLabel13, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(GroupLayout.TRAILING, lblStatusPPn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                    .add(pikCust1, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                    .add(pikSrep1, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING, false)
                            .add(GroupLayout.LEADING, jCboCrc1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(GroupLayout.LEADING, jCboTermType1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(GroupLayout.LEADING, jCboBPGrp1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(GroupLayout.LEADING, jCboPOS1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(GroupLayout.LEADING, jdbTextField1, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE)
                            .add(GroupLayout.LEADING, jCboUsePPn1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(GroupLayout.LEADING, jCboCanvas1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .add(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
            .add(jPanel1Layout.createSequentialGroup()
                .add(118, 118, 118)
                .add(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(201, Short.MAX_VALUE))
            .add(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Vertical layout of the filter panel: period, customer, customer group, salesman,
        // cashier, shift, canvas, term, currency and VAT status, then the Advance link and the
        // swap slot at the bottom.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikSrep1, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
                .add(9, 9, 9)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboPOS1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel3))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboCanvas1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboTermType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboUsePPn1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lblStatusPPn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // jPanel3 only frames jPanel1 with container gaps on every side.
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

        // Content pane: heading on top, the framed filters in the middle taking the extra height,
        // and the button bar at the bottom.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, jLabel20, GroupLayout.DEFAULT_SIZE, 412, Short.MAX_VALUE)
                    .add(jPanel2, GroupLayout.DEFAULT_SIZE, 412, Short.MAX_VALUE))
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

        // pack() sizes the frame to the preferred size of the collapsed form. doToggle calls it
        // again after every swap.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * toggle is flipped before doToggle runs, because doToggle reads the new value to choose the
     * icon and whether to clear the extra filters.
     */
    private void txtAdvanceMouseClicked(MouseEvent evt) {//GEN-FIRST:event_txtAdvanceMouseClicked
        toggle = !toggle;
        doToggle();
    }//GEN-LAST:event_txtAdvanceMouseClicked

    /**
     * The swap is chosen from currentPanel, not from toggle. Both change on every click, so they
     * stay consistent. pack() then grows or shrinks the frame to fit the panel now in the slot.
     */
    private void doToggle() {
        if (currentPanel == jPanel5) {
            groupLayout.replace(currentPanel, jPanel4);
            currentPanel = jPanel4;
        } else {
            groupLayout.replace(currentPanel, jPanel5);
            currentPanel = jPanel5;
        }
        pack();

        // When the advanced panel is collapsed, its filters are cleared so that hidden choices do
        // not keep filtering the report. The cleared filters are paid status, due status, due
        // date, branch, both profit checkboxes, the PID checkbox and the employee.
        if (toggle) {
            // The up arrow marks the expanded state. The down arrow set below restores the initial
            // look.
            txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow_up.png")));
        } else {
            txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png")));
            jCboLunas1.setKeyValue(null);
            jCboJatuhTempo1.setKeyValue(null);
            // Resets to the current date, the same default that Init_Type sets.
            jBDatePicker1.setDate(BHelp.getCurrentDate_SQL());
            jCboBranch1.setKeyValue(null);
            jCheckBox1.setSelected(false);
            jCheckBoxlrjasa.setSelected(false);
            jcbShowPID.setSelected(false);
            pikEmp1.setKeyValue(null);
        }
    }

    /**
     * printReport and viewReport are inherited from the parent frame. They run only when the
     * period is complete.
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
     * runQuery fills qds and dataSummary first, and the export reads both afterwards. Type decides
     * the title key: only an exact "S" uses the sale title, and every other value uses the cons
     * title.
     */
    private void btnSaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
        if (checking()) {
            //simpan ke bentuk excel
            runQuery();
            if ("S".equals(Type)) {
                FrmExportExcel.getInstance().doExport(
                        getResourcesUI("sale.xlstitle"), //report title
                        jBOSPeriode1, //filter periode 
                        null, //grouped column
                        qds, //Query yang sudah dijalankan
                        null, //list of attribunte, kalau null maka berdasarkan query akan di buat attribute
                        dataSummary);//list summary                            
            } else {
                FrmExportExcel.getInstance().doExport(
                        getResourcesUI("cons.xlstitle"), //report title
                        jBOSPeriode1, //filter periode 
                        null, //grouped column
                        qds, //Query yang sudah dijalankan
                        null, //list of attribunte, kalau null maka berdasarkan query akan di buat attribute
                        dataSummary);//list summary                
            }
        }
    }//GEN-LAST:event_btnSaveActionPerformed

    /**
     * Besides validating, this loads the picked customer into bp, which prepareReport later reads.
     * A failed load is only logged and does not block the report. Both the start and end of the
     * period are required; the first missing one shows the period error, takes focus and returns
     * false.
     */
    private boolean checking() {
        if (pikCust1.getKeyValue() != null) {
            try {
                bp.LoadID(pikCust1.getKeyValue());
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
     * Builds the export query in two layers. sql is the invoice-level query, one row per sale with
     * its line quantity summed, and FilterSql adds its filter, grouping and order. sqlmain wraps
     * it as t and left-joins the item rows tt, so each invoice repeats once per item row, or
     * appears once with null item columns when no line passes the model test.
     */
    private void runQuery() {
        sql = new StringBuffer();
        StringBuffer sqlmain = new StringBuffer();

        // Every money column is rounded to the registry digit count and then cast to
        // NUMERIC(19,4). Total_qty_unit1 sums fQtyZToQty1 over the joined sale lines, which is why
        // FilterSql must group by the header columns.
        sql.append("SELECT crcname AS mata_uang, s.saleno AS no_faktur, saledate AS tanggal, branchname AS cabang, "
                + "bpname AS customer, srepname AS sales, docno AS referensi, "
                + "CAST(SUM(fQtyZToQty1(d.itemid, d.qty, d.unit)) AS NUMERIC(19,4)) AS Total_qty_unit1, "
                + "CAST(ROUND(s.subtotal," + round + ") AS NUMERIC(19,4))  AS subtotal, "
                + "CAST(ROUND(s.discamt," + round + ") AS NUMERIC(19,4))  AS diskon, "
                + "CAST(ROUND(s.taxamt," + round + ") AS NUMERIC(19,4))  AS pajak, "
                + "CAST(ROUND(total," + round + ") AS NUMERIC(19,4)) AS total ");
        // The profit column is added only when its checkbox is selected. The service-item checkbox
        // is written into the SQL as the literal true or false.
        if (jCheckBox1.isSelected()) {
            sql.append(", CAST(ROUND(fprofitsale(s.saleno, " + jCheckBoxlrjasa.isSelected() + ")," + round + ") AS NUMERIC(19,4))  AS laba_rugi ");
        }
        // Inner joins to bp and crc drop sales with no matching customer or currency. Left joins
        // keep sales without a branch, salesman or POS session. The posses join supplies p.shift
        // for the shift filter.
        sql.append("FROM sale s "
                + "JOIN saled d ON s.saleno=d.saleno "
                + "JOIN bp ON bp.bpid=s.custid "
                + "LEFT JOIN branch ON branch.branchid=s.branchid "
                + "LEFT JOIN srep ON srep.srepid=s.srepid "
                + "JOIN crc ON crc.crcid=s.crcid "
                + "LEFT JOIN posses p ON s.possesno=p.possesno ");
        // Must come after the FROM text, because FilterSql appends WHERE, GROUP BY and ORDER BY to
        // the end of sql.
        FilterSql();
        // PID variant: one detail row per sale line, not aggregated, with its pid column. The
        // non-PID branch below groups lines instead.
        if (jcbShowPID.isSelected()) {
            if (jCheckBox1.isSelected()) {
                // row_number() restarts at 1 for each invoice, numbering that invoice's detail
                // rows. The OVER clause has no ORDER BY, so which row gets which number is left to
                // the database. tt.l_R is selected only when profit is shown, although tt always
                // computes l_r.
                sqlmain.append("SELECT t.*, row_number() OVER (PARTITION BY t.no_faktur) AS no_detail, tt.kode_item, tt.nama_item, "
                        + "tt.pid, tt.qty, tt.satuan, tt.disc, tt.tax, tt.harga, tt.subtotal_item, tt.l_R ");
            } else {
                sqlmain.append("SELECT t.*, row_number() OVER (PARTITION BY t.no_faktur) AS no_detail, tt.kode_item, tt.nama_item, "
                        + "tt.pid, tt.qty, tt.satuan, tt.disc, tt.tax, tt.harga, tt.subtotal_item ");
            }
            // The model test compares the quoted model key twice: a line passes when that quoted
            // value is SQL null or equals the item's modelid.
            sqlmain.append("FROM (").append(sql
                            ).append(") t LEFT JOIN (select d.saleno, d.itemid AS kode_item, d.itemdesc AS nama_item, "
                            + "pid, qty, unit AS satuan, d.discexp AS disc, d.taxid AS tax,"
                            + "CAST(ROUND(listprice," + round + ") AS NUMERIC(19,4)) AS harga,"
                            + "CAST(ROUND(qty*(baseprice-d.discamt)," + round + ") AS NUMERIC(19,4)) as subtotal_item, "
                            + "CAST(ROUND(fProfitSaleD(saleno, saledno, " + jCheckBoxlrjasa.isSelected() + ")," + round + ") AS NUMERIC(19,4)) as l_r "
                            + "from saled d "
                            + "join item i on i.itemid=d.itemid "
                            + "WHERE ( " + BHelp.QuoteSingle(jCboModel1.getKeyValue()) + " IS null OR i.modelid=" + BHelp.QuoteSingle(jCboModel1.getKeyValue()) + ")) tt "
                            + "ON tt.saleno = t.no_faktur");
        } else {
            // Non-PID variant. Lines on one invoice that share item, description, unit, discount
            // expression, tax and list price become one row, with quantity, subtotal and profit
            // summed. For example, two lines of the same item at the same price with qty 2 and 3
            // give one row with qty 5.
            if (jCheckBox1.isSelected()) {
                sqlmain.append("SELECT t.*, row_number() OVER (PARTITION BY t.no_faktur) AS no_detail, tt.kode_item, tt.nama_item, "
                        + "tt.qty, tt.satuan, tt.disc, tt.tax, tt.harga, tt.subtotal_item, tt.l_R ");
            } else {
                sqlmain.append("SELECT t.*, row_number() OVER (PARTITION BY t.no_faktur) AS no_detail, tt.kode_item, tt.nama_item, "
                        + "tt.qty, tt.satuan, tt.disc, tt.tax, tt.harga, tt.subtotal_item ");
            }
            // The tail is assembled with a StringBuilder, but the SQL it produces follows the same
            // pattern as the PID branch apart from the GROUP BY and the sums.
            sqlmain.append("FROM (").append(sql
                            ).append(new StringBuilder().append(") t LEFT JOIN (select d.saleno, d.itemid AS kode_item, d.itemdesc AS nama_item, "
                            + "CAST(sum(qty) AS NUMERIC(19,4)) AS qty, unit AS satuan, d.discexp AS disc, d.taxid AS tax,"
                            + "CAST(ROUND(listprice,").append(round).append(") AS NUMERIC(19,4)) AS harga,")
                            .append("CAST(ROUND(SUM(qty*(baseprice-d.discamt))," ).append(round).append(") AS NUMERIC(19,4)) as subtotal_item, ")
                            .append("CAST(ROUND(SUM(fProfitSaleD(saleno, saledno, " ).append(jCheckBoxlrjasa.isSelected()).append("))," ).append(round).append(") AS NUMERIC(19,4)) as l_r ")
                            .append("from saled d ")
                            .append("join item i on i.itemid=d.itemid ")
                            .append("WHERE ( " ).append(BHelp.QuoteSingle(jCboModel1.getKeyValue())).append(" IS null OR i.modelid=" ).append(BHelp.QuoteSingle(jCboModel1.getKeyValue())).append(")")
                            .append("group by d.saleno, d.itemid,d.itemdesc,unit,d.discexp,d.taxid,listprice) tt ")
                            .append("ON tt.saleno = t.no_faktur").toString());
        }
        
        // Outer order: currency, branch, date, invoice, then detail number, so each invoice's item
        // rows stay together under its header values.
        JBSQL.setORDERBY(sqlmain, "t.mata_uang, t.cabang, t.tanggal, t.no_faktur, no_detail");
        
        // The dataset is reused, so an open one is closed before it gets a new query.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sqlmain.toString()));
        qds.open();
        
        //get summary untuk export excel 
        dataSummary = null;
        // A new dataset for the grand totals is created on every run.
        QueryDataSet qdsSummary = new QueryDataSet();
        // Totals are built only when the main query returned rows. Otherwise dataSummary stays
        // null.
        if(qds.getRowCount()>0){
            //ambil saleno yang pasti list of saleno sesuai filtering
            StringBuffer sbSaleno = new StringBuffer();
            List<String> listSaleno = new ArrayList<>();
            // Each invoice appears once per detail row, so numbers are added to the IN list only
            // the first time they are seen. For example, rows for invoices A, A, B give the list
            // of A and B, each quoted by QuoteSingle and separated by ", ". The contains check
            // scans the list, so the cost grows with the square of the number of distinct
            // invoices.
            for(int i=0; i<qds.getRowCount(); i++){
                qds.goToRow(i);
                String saleno = BHelp.QuoteSingle(qds.getString("no_faktur"));  //casting to string dan tambahkan single quotes
                if(!listSaleno.contains(saleno)){
                    listSaleno.add(saleno);
                    if(sbSaleno.length()>0){
                        sbSaleno.append(", ").append(saleno);
                    }else{
                        sbSaleno.append(saleno);
                    }                    
                }
            }
            
            StringBuffer sqlSummary = new StringBuffer();
            // Totals are computed from the sale headers of the listed invoices, not from the
            // detail rows, so repeated header values are not counted twice. Quantity is summed per
            // invoice as qty*conv in the derived table and then summed again overall. The left
            // join keeps invoices that have no lines.
            sqlSummary.append("SELECT CAST('GRAND TOTAL' AS VARCHAR), CAST(ROUND(SUM(subtotal),").append(round).append(") AS NUMERIC(19,4)), ")
                    .append("CAST(ROUND(SUM(discamt),").append(round).append(") AS NUMERIC(19,4)), ")
                    .append("CAST(ROUND(SUM(taxamt),").append(round).append(") AS NUMERIC(19,4)), ")
                    .append("CAST(ROUND(SUM(total),").append(round).append(") AS NUMERIC(19,4)), ")
                    .append("CAST(SUM(qty) AS NUMERIC(19,4)) ")
                    .append("FROM sale ")
                    .append("LEFT JOIN (SELECT saleno, SUM(qty*conv) AS qty FROM saled WHERE saleno IN (")
                    .append(sbSaleno).append(") GROUP BY saleno) saled ON sale.saleno=saled.saleno ")
                    .append("WHERE sale.saleno IN (").append(sbSaleno).append(")");
            
            if(qdsSummary.isOpen())qdsSummary.close();
            qdsSummary.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sqlSummary.toString()));
            qdsSummary.open();
            
            // The query is an aggregate without GROUP BY, so it returns one row. Its six columns
            // are mapped in order: the first, which holds the fixed label text, goes under "Total
            // Qty Unit1", and the five amounts follow.
            dataSummary = new ArrayList<>();
            for(int i=0; i< qdsSummary.getRowCount(); i++){
                qdsSummary.goToRow(i);
                Map<String, Object> map = new HashMap<>();
                map.put("Total Qty Unit1", qdsSummary.getString(0));
                map.put("Subtotal", qdsSummary.getBigDecimal(1));
                map.put("Diskon", qdsSummary.getBigDecimal(2));
                map.put("Pajak", qdsSummary.getBigDecimal(3));
                map.put("Total", qdsSummary.getBigDecimal(4));
                map.put("Qty", qdsSummary.getBigDecimal(5));
                dataSummary.add(map);
            }
        }
    }

    /**
     * Clears filter, adds one condition per control through the JBSQL helpers, then writes WHERE,
     * GROUP BY and ORDER BY into sql. The caller must already have put SELECT and FROM into sql.
     */
    private void FilterSql() {
        filter = new StringBuffer();
        // Draft sales are excluded in every case.
        JBSQL.ANDFilter(filter, "s.isdraft=false");
        JBSQL.ANDFilterPeriode(filter, "s.saledate", jBOSPeriode1);
        JBSQL.ANDFilterPicker(filter, "s.custid", pikCust1);
        JBSQL.ANDFilterCombo(filter, "s.termtype", jCboTermType1);
        JBSQL.ANDFilterCombo(filter, "s.branchid", jCboBranch1);

        JBSQL.ANDFilterCombo(filter, "s.posid", jCboPOS1);
        // The shift condition is added only for non-empty text. The text is quoted with
        // QuoteSingle before it goes into the SQL.
        if (!(jdbTextField1.getText().equalsIgnoreCase(""))) {
            JBSQL.ANDFilter(filter, "p.shift=" + BHelp.QuoteSingle(jdbTextField1.getText()));
        }
        JBSQL.ANDFilterCombo(filter, "s.crcid", jCboCrc1);
        JBSQL.ANDFilterCombo(filter, "bp.bpgrpid", jCboBPGrp1);

        // VAT status is tested per sale through the database function fIsUsePPn(saleno), using the
        // boolean chosen in the combo.
        JBSQL.ANDFilterComboBoolean(filter, "fIsUsePPn(s.saleno)", jCboUsePPn1);

        // Paid status by combo index: index 0 keeps sales with paidamt equal to total, and index 1
        // keeps sales with paidamt below total. For example, total 100 and paid 40 matches only
        // index 1. Any other index adds no condition.
        if (jCboLunas1.getKeyValue() != null) {
            if (jCboLunas1.getSelectedIndex() == 0) {
                JBSQL.ANDFilter(filter, "s.paidamt=s.total");
            }
            if (jCboLunas1.getSelectedIndex() == 1) {
                JBSQL.ANDFilter(filter, "s.paidamt<s.total");
            }
        }

        // The due date is saledate plus duedays, compared with the picker date. Index 0 keeps
        // sales due on or before that date and index 1 keeps those due after it. For example, a
        // sale made 10 days before the picker date with 7 due days is due 3 days earlier, so it
        // matches index 0.
        if (jCboJatuhTempo1.getKeyValue() != null) {//JATUH TEMPO
            if (jCboJatuhTempo1.getSelectedIndex() == 0) {
                JBSQL.ANDFilter(filter, "(s.duedays+s.saledate)<=" + BHelp.QuoteDate(jBDatePicker1.getDate()));
            } else if (jCboJatuhTempo1.getSelectedIndex() == 1) {
                JBSQL.ANDFilter(filter, "(s.duedays+s.saledate)>" + BHelp.QuoteDate(jBDatePicker1.getDate()));
            }
        }
        JBSQL.ANDFilterPicker(filter, "s.srepid", pikSrep1);
        JBSQL.ANDFilterCombo(filter, "s.canvasid", jCboCanvas1);
        // Sale type 'S' is always required, whatever the Type field holds.
        JBSQL.ANDFilter(filter, "s.saletype='S'");
        JBSQL.ANDFilterPicker(filter, "s.empid", pikEmp1);

        // The GROUP BY lists every header column that either query selects next to the summed line
        // quantity. This includes freight, others and the dates, which only prepareReport selects,
        // so both callers can share it. Grouping on s.saleno keeps one row per sale.
        JBSQL.setWHERE(sql, filter);
        JBSQL.setGROUPBY(sql, "s.saleno, saledate, bpname, branchname, docno, total, s.subtotal, freight, others, s.discamt, s.taxamt, srepname, docno, crcsymbol, "
                + "crcname, crtdate, upddate ");
        // Inner order: currency, branch, date, then sale number. The outer query in runQuery
        // orders its rows again.
        JBSQL.setORDERBY(sql, "crcname, branchname, saledate, s.saleno");
    }

    /**
     * Loads the main JRXML design, replaces its query with a header-level query filtered by
     * FilterSql, compiles it, and fills it over a JDBC connection with filter descriptions as
     * parameters. The result goes into jasperPrint. The profit column pl is always selected here.
     * The profit checkbox only sets the LR parameter.
     */
    @Override
    protected void prepareReport() throws Exception { //override parent
        try {
            sql = new StringBuffer();
            // The design path comes from FileInfo's report folder for the Penjualan group.
            this.jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Penjualan",
                    "Penjualan", "DetailPenjualan.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            sql.append("SELECT s.saleno, saledate, bpname, branchname, docno, total, s.subtotal, freight, others, crcsymbol, "
                    + "s.discamt, s.taxamt, srepname, fprofitsale(s.saleno, "+jCheckBoxlrjasa.isSelected()+") AS pl, docno, "
                    + "SUM(fQtyZToQty1(d.itemid, d.qty, d.unit)) AS qty1, crcname, crcsymbol, crtdate, upddate "
                    + "FROM sale s "
                    + "JOIN saled d ON s.saleno=d.saleno "
                    + "JOIN bp ON bp.bpid=s.custid "
                    + "LEFT JOIN branch ON branch.branchid=s.branchid "
                    + "LEFT JOIN srep ON srep.srepid=s.srepid "
                    + "JOIN crc ON crc.crcid=s.crcid "
                    + "LEFT JOIN posses p ON s.possesno=p.possesno ");
            FilterSql();
            // The query text must be set on the design before compileReport, since the compiled
            // report carries the query that the fill runs.
            sqlqueryku.setText(sql.toString());
            System.out.println("sql=" + sql.toString());

            jasperDesign.setQuery(sqlqueryku);
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            // The fill runs its query directly on this JDBC connection of the default database.
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            HashMap parameterMap = new HashMap();

            // Uses the bp record that checking() loaded. With no customer picked, the localized
            // all-customers text is shown instead.
            if (pikCust1.getKeyValue() != null) {
                parameterMap.put("CustID", bp.getString("bpname"));
            } else {
                parameterMap.put("CustID", l.getMessageUI(null, "print.allcust"));
            }
            // "L/R" when profit is shown and null otherwise. The design receives this value as its
            // LR parameter.
            if (jCheckBox1.isSelected()) {
                parameterMap.put("LR", "L/R");
            } else {
                parameterMap.put("LR", null);
            }
            // Passes the service-item profit choice as a Boolean, the same flag the query hands to
            // fprofitsale.
            if (jCheckBoxlrjasa.isSelected()) {
                parameterMap.put("SERVLR", true);
            } else {
                parameterMap.put("SERVLR", false);
            }
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
            parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
            System.getProperties();

            //tambahan sub pid
            JasperDesign subDesign;
            JasperReport subReport;
            // The PID choice selects which subreport design is loaded. It is compiled on every
            // call and passed to the main report as the "letak" parameter.
            if (jcbShowPID.isSelected()) {
                subDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Penjualan",
                        "Penjualan", "DetailPenjualanSubPID.jrxml"));
                subReport = JasperCompileManager.compileReport(subDesign);
            } else {
                subDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Penjualan",
                        "Penjualan", "DetailPenjualanSub.jrxml"));
                subReport = JasperCompileManager.compileReport(subDesign);
            }
            parameterMap.put("letak", subReport);

            //filter
            parameterMap.put("CUSTOMER", BPList.getInstance().getBPName(pikCust1.getKeyValue()));
            // Filter descriptions for the report header. Combos whose display text is enough pass
            // their selected item, and keyed pickers are turned into names through the matching
            // list or lookup class.
            parameterMap.put("BPGRPDESC", jCboBPGrp1.getSelectedItem());
            parameterMap.put("SREPNAME", SRepList.getInstance().getSRepName(pikSrep1.getKeyValue()));
            parameterMap.put("POS", Pos.getInstance().getPosDesc(jCboPOS1.getKeyValue()));
            parameterMap.put("CANVAS", jCboCanvas1.getSelectedItem());
            parameterMap.put("TERMTYPEDESC", TermType.getInstance().getTermTypeDesc(jCboTermType1.getKeyValue()));
            parameterMap.put("CRCNAME", Crc.getInstance().getDesc(jCboCrc1.getKeyValue()));
            parameterMap.put("USEPPNDESC", jCboUsePPn1.getSelectedItem());
            parameterMap.put("KETERANGAN", jCboLunas1.getSelectedItem());
            parameterMap.put("JATUHTEMPO", jCboJatuhTempo1.getSelectedItem());
            parameterMap.put("TANGGAL", jBDatePicker1.getDate());
            parameterMap.put("BRANCHNAME", Branch.getInstance().getBranchName(jCboBranch1.getKeyValue()));
            parameterMap.put("EMPNAME", EmpList.getInstance().getEmpName(pikEmp1.getKeyValue()));
            // The raw model key is passed as the modelid parameter. The model filter is not part
            // of this query's SQL.
            parameterMap.put("modelid", jCboModel1.getKeyValue());
            
            // Called after every parameter above is in place, just before the fill.
            modifiedParameterMap(parameterMap);
            // The filled result is stored in the inherited jasperPrint field for the preview or
            // print that follows.
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
        } catch (Exception ex) {
            // Rethrows the original exception unchanged, so callers see the load, compile or fill
            // failure as it was raised.
            throw ex;
        }
    }

    // <editor-fold defaultstate="collapsed" desc="form element 1">
    private void initLang() {
        // "S" and "K" match case-insensitively and select the sale or cons title and heading keys.
        // Any other value leaves the designer text. The labels below are looked up by their field
        // names. jLabel14, jLabel3, jLabel27 and the service-profit checkbox are not relabelled,
        // so they keep their designer text.
        if (Type.equalsIgnoreCase("S")) {
            this.setTitle(getResourcesUI("sale.title"));
            jLabel20.setText(getResourcesUI("sale.jLabel20.text"));
        } else {
            if (Type.equalsIgnoreCase("K")) {
                this.setTitle(getResourcesUI("cons.title"));
                jLabel20.setText(getResourcesUI("cons.jLabel20.text"));
            }
        }
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel9.setText(getResourcesUI("jLabel9.text"));
        jLabel13.setText(getResourcesUI("jLabel13.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jdbLabel1.setText(getResourcesUI("jdbLabel1.text"));
        jLabel10.setText(getResourcesUI("jLabel10.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        jLabel8.setText(getResourcesUI("jLabel8.text"));
        jLabel11.setText(getResourcesUI("jLabel11.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        jLabel12.setText(getResourcesUI("jLabel12.text"));
        jCheckBox1.setText(getResourcesUI("jCheckBox1.text"));
        jcbShowPID.setText(getResourcesUI("jcbShowPID.text"));
        lblStatusPPn.setText(getResourcesUI("lblStatusPPn.text"));
        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
    }

    /**
     * Looks the key up in this class's UI resources through the shared locale instance.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    /**
     * Same lookup, but in the business-logic resources.
     */
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    /**
     * Same lookup, but in the library resources.
     */
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }// </editor-fold> 
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BtnPreview btnPreview1;
    /**
     * Made visible explicitly in Init_Type.
     */
    private BtnPrint btnPrint1;
    private JButton btnSave;
    /**
     * Reference date for the due-status filter. It is used only when a due status is chosen.
     */
    private JBDatePicker jBDatePicker1;
    private JBOSPeriode jBOSPeriode1;
    private JCboBPGrp jCboBPGrp1;
    private JCboBranch jCboBranch1;
    private JCboCanvas jCboCanvas1;
    private JCboCrc jCboCrc1;
    /**
     * Index 0 or 1 picks the due-date comparison in FilterSql. A null key value means no due
     * filter.
     */
    private jCboJatuhTempo jCboJatuhTempo1;
    /**
     * Index 0 or 1 picks the paid or unpaid condition in FilterSql. A null key value means no paid
     * filter.
     */
    private JCboLunas jCboLunas1;
    /**
     * Its key value feeds the model test in the export query and the modelid report parameter.
     */
    private JCboModel jCboModel1;
    private JCboPOS jCboPOS1;
    private JCboTermType jCboTermType1;
    private JCboUsePPN jCboUsePPn1;
    private JCheckBox jCheckBox1;
    /**
     * Decides whether service items count toward profit. It is passed to the profit functions as a
     * true/false literal.
     */
    private JCheckBox jCheckBoxlrjasa;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel20;
    private JLabel jLabel27;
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
    /**
     * Empty placeholder swapped with jPanel4 by doToggle. Its zero height keeps the collapsed form
     * short.
     */
    private JPanel jPanel5;
    private JCheckBox jcbShowPID;
    private JdbLabel jdbLabel1;
    /**
     * Shift filter text, compared with p.shift when it is not empty.
     */
    private JdbTextField jdbTextField1;
    private JLabel lblStatusPPn;
    private PikCust pikCust1;
    private PikEmp pikEmp1;
    private PikSrep pikSrep1;
    /**
     * Clickable label that expands or collapses the extra filters. Its icon shows the current
     * state.
     */
    private JLabel txtAdvance;
    // End of variables declaration//GEN-END:variables
}
