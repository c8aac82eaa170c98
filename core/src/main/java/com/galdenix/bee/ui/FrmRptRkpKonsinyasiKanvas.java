/*
 * Sums stock left on non-draft cons/consd rows that carry a canvasid, grouped per customer, sales
 * rep, item group, item and net price, using filters set in a Swing internal frame, and either
 * exports the result to Excel or fills a JasperReports design with it. The export path runs
 * runQuery, which writes a SELECT into the shared sql buffer, then filterSql, which adds WHERE,
 * GROUP BY and ORDER BY from the widgets, and finally opens qds on the result. The report path
 * runs prepareReport, which writes a different SELECT into the same buffer, calls the same
 * filterSql and fills the compiled jrxml with it. filterSql only adds to whatever sql holds, so
 * each caller must first reset sql and write its SELECT. The Advance link swaps an empty
 * placeholder panel for the extra filter panel and back.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Canvas;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboBrand;
import com.galdenix.bee.ui.myswing.JCboCanvas;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.JCboModel;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikDept;
import com.galdenix.bee.ui.myswing.PikItGrp;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.bee.ui.myswing.PikPrj;
import com.galdenix.bee.ui.myswing.PikSrep;
import com.galdenix.lib.dbswing.JBPeriode;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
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
import javax.swing.ImageIcon;
import javax.swing.JButton;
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
 * Report frame whose query state (sql, filter, qds) is rebuilt on every export or report run; only
 * the widgets and the Advance toggle state carry over between runs.
 */
public class FrmRptRkpKonsinyasiKanvas extends BReportFrame implements ResourceGetter {

    /**
     * Source of translated strings for the three getResources methods; lookups are scoped to the
     * runtime class.
     */
    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * True while the Advance filters are shown. It is flipped before doToggle runs, and doToggle
     * reads it only to pick the icon and decide whether to clear filters, never to choose which
     * panel to show.
     */
    boolean toggle = false;
    /**
     * Layout of jPanel1, captured after initComponents so that doToggle can replace one child with
     * another in place.
     */
    GroupLayout groupLayout;
    /**
     * Whichever of jPanel5 (empty placeholder) or jPanel4 (Advance filters) currently sits in
     * jPanel1. It starts as jPanel5 and must stay in step with toggle.
     */
    JPanel currentPanel;
    /**
     * WHERE conditions collected by filterSql; rebuilt on every call.
     */
    private StringBuffer filter;
    /**
     * Query text shared by runQuery and prepareReport. Each replaces it with a fresh SELECT and
     * then lets filterSql add clauses, so the two must not run interleaved.
     */
    private StringBuffer sql;
    /**
     * Dataset created once and reused by every Excel export; runQuery closes it and reopens it
     * with the new SQL.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Registry setting ROUND_REPORT, read once when the frame is built and concatenated as the
     * second argument of ROUND in runQuery, so a changed setting takes effect only in a new frame.
     */
    private final String round = Reg.getInstance().getValueString("ROUND_REPORT");
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JButton btnSave;
    private JBPeriode jBPeriode1;
    private JCboBranch jCboBranch1;
    private JCboBrand jCboBrand1;
    private JCboCanvas jCboCanvas1;
    private JCboCrc jCboCrc1;
    private JCboModel jCboModel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private PikCust pikCust1;
    private PikDept pikDept1;
    private PikItGrp pikItGrp1;
    private PikItem pikItem1;
    private PikPrj pikPrj1;
    private PikSrep pikSrep1;
    private JLabel txtAdvance;

    /**
     * Creates new form FrmRptRkpKonsinyasiKanvas
     */
    public FrmRptRkpKonsinyasiKanvas() {
        // initComponents must come first, because the lines below and initLayout use the widgets
        // and the jPanel1 layout it creates.
        initComponents();
        initLang();
        btnPrint1.setVisible(true);
        // Sets the starting period on jBPeriode1 before any query reads it.
        UIMgr.setPeriode(jBPeriode1, 1);
        initLayout();
    }

    /**
     * Ties the toggle logic to the generated layout. jPanel5 is the child initComponents placed in
     * jPanel1, so it is the first one doToggle replaces.
     */
    private void initLayout() {
        groupLayout = (org.jdesktop.layout.GroupLayout) jPanel1.getLayout();
        currentPanel = jPanel5;
    }

    /**
     * Swaps the panel in jPanel1 based on which one currentPanel holds, then packs. The icon and
     * the clearing depend on toggle instead, so both values must change together. Example: on the
     * first click toggle becomes true and currentPanel is jPanel5, so jPanel4 goes in with the up
     * arrow. On the second click toggle becomes false, jPanel5 returns and the six Advance filters
     * are reset.
     */
    private void doToggle() {
        if (currentPanel == jPanel5) {
            groupLayout.replace(currentPanel, jPanel4);
            currentPanel = jPanel4;
        } else {
            groupLayout.replace(currentPanel, jPanel5);
            currentPanel = jPanel5;
        }
        // Resizes the frame to the new preferred size of jPanel1, so the added rows are not cut
        // off and the removed rows leave no gap.
        pack();
        if (toggle) {
            txtAdvance.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow_up.png"))); // NOI18N
        } else {
            txtAdvance.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png"))); // NOI18N
            // Collapsing resets the hidden customer, sales, currency, dept, project and branch
            // filters to null, so filterSql reads null for filters the user can no longer see
            // instead of earlier selections.
            pikCust1.setKeyValue(null);
            pikSrep1.setKeyValue(null);
            jCboCrc1.setKeyValue(null);
            pikDept1.setKeyValue(null);
            pikPrj1.setKeyValue(null);
            jCboBranch1.setKeyValue(null);
        }
    }

    /**
     * Form-designer code that creates every widget, wires the three buttons and the Advance label
     * to their handlers, and lays out the title, filter box and button bar. jPanel4 gets its own
     * layout here but is not added to any container; it only enters jPanel1 through doToggle.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel4 = new JPanel();
        jLabel5 = new JLabel();
        pikCust1 = new PikCust();
        pikSrep1 = new PikSrep();
        jLabel7 = new JLabel();
        jLabel13 = new JLabel();
        jCboCrc1 = new JCboCrc();
        pikDept1 = new PikDept();
        jLabel12 = new JLabel();
        jLabel11 = new JLabel();
        pikPrj1 = new PikPrj();
        jCboBranch1 = new JCboBranch();
        jLabel10 = new JLabel();
        jPanel2 = new JPanel();
        btnSave = new JButton();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jCboBrand1 = new JCboBrand();
        jCboModel1 = new JCboModel();
        jLabel4 = new JLabel();
        pikItem1 = new PikItem();
        jLabel8 = new JLabel();
        jLabel14 = new JLabel();
        jBPeriode1 = new JBPeriode();
        pikItGrp1 = new PikItGrp();
        txtAdvance = new JLabel();
        jPanel5 = new JPanel();
        jLabel9 = new JLabel();
        jCboCanvas1 = new JCboCanvas();
        jLabel20 = new JLabel();

        // jPanel4 holds the Advance filters (customer, sales, currency, dept, project, branch) and
        // is transparent so it blends into jPanel1.
        jPanel4.setOpaque(false);

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Customer :");
        jLabel5.setPreferredSize(new Dimension(68, 14));

        pikCust1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikCust1.setOpaque(false);

        pikSrep1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikSrep1.setOpaque(false);

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Sales :");
        jLabel7.setPreferredSize(new Dimension(68, 14));

        jLabel13.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel13.setText("Mata Uang :");

        pikDept1.setOpaque(false);

        jLabel12.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel12.setText("Dept. :");
        jLabel12.setPreferredSize(new Dimension(68, 14));

        jLabel11.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setText("Project :");
        jLabel11.setPreferredSize(new Dimension(68, 14));

        pikPrj1.setOpaque(false);

        jLabel10.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel10.setText("Cabang :");
        jLabel10.setPreferredSize(new Dimension(68, 14));

        // Two columns, labels then fields. The pickers stretch, while the branch and currency
        // combos keep their preferred width.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel13)
                    .add(GroupLayout.TRAILING, jLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikDept1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(pikPrj1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel4Layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(pikSrep1, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
                            .add(pikCust1, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // One row per filter, in the same order as the label column.
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikSrep1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel13)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikPrj1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Rekap Stock Konsinyasi Kanvas | Kanvas");

        // Right-aligned button bar with a 5 px horizontal gap and no vertical gap.
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnSave.setFont(new Font("Dialog", 1, 11));
        btnSave.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png"))); // NOI18N
        btnSave.setMnemonic('t');
        btnSave.setText("Export Excel");
        btnSave.setToolTipText("Save your query data to xls format");
        btnSave.setMargin(new Insets(2, 5, 2, 5));
        btnSave.setPreferredSize(new Dimension(115, 24));
        // The export button runs runQuery and then the Excel export; see btnSaveActionPerformed.
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        jPanel2.add(btnSave);

        btnPreview1.setFont(new Font("Dialog", 1, 11));
        // Preview and print go through the inherited viewReport and printReport.
        btnPreview1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPreview1);

        btnPrint1.setFont(new Font("Dialog", 1, 11));
        btnPrint1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPrint1);

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        // jPanel1 is the Filter box. initLang casts its border to TitledBorder to retitle it, so
        // the border must stay a TitledBorder.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        jPanel1.setOpaque(false);

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Item Grup :");
        jLabel2.setPreferredSize(new Dimension(68, 14));

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Merk :");
        jLabel3.setPreferredSize(new Dimension(68, 14));

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Model :");
        jLabel4.setPreferredSize(new Dimension(68, 14));

        pikItem1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikItem1.setOpaque(false);

        jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Item :");
        jLabel8.setPreferredSize(new Dimension(68, 14));

        jLabel14.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel14.setText("Periode :");
        jLabel14.setPreferredSize(new Dimension(68, 14));

        pikItGrp1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikItGrp1.setOpaque(false);

        txtAdvance.setFont(new Font("Dialog", 0, 12));
        txtAdvance.setForeground(new Color(0, 0, 0));
        txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png"))); // NOI18N
        txtAdvance.setText("<html><u>Advance</u></html>");
        // Clicks on the underlined Advance label toggle the extra filter panel, so the label works
        // as a link.
        txtAdvance.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                txtAdvanceMouseClicked(evt);
            }
        });

        // jPanel5 is an empty, transparent placeholder that reserves the slot in jPanel1 where
        // jPanel4 is swapped in.
        jPanel5.setOpaque(false);

        // Preferred size is zero in both directions, so the collapsed form shows no gap below the
        // Advance link.
        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );

        jLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel9.setText("Kanvas:");

        // Main filter grid with period, item, item group, brand, model and canvas, followed by the
        // Advance link and the swappable slot.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(12, 12, 12)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel9))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikItGrp1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(pikItem1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jBPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING, false)
                            .add(GroupLayout.LEADING, jCboModel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(GroupLayout.LEADING, jCboCanvas1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(GroupLayout.LEADING, jCboBrand1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .add(0, 0, Short.MAX_VALUE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .add(GroupLayout.TRAILING, jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jPanel1Layout.createSequentialGroup()
                .add(92, 92, 92)
                .add(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The slot holding jPanel5 is the last row, so jPanel4 opens below the Advance link.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jBPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikItem1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikItGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboBrand1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboModel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboCanvas1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel9))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // jPanel3 is the grey frame around the filter box, with container gaps on every side.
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

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("LAPORAN REKAP STOCK KONSINYASI KANVAS");

        // Content pane: title at the top, the filter frame stretching in the middle, and the
        // button bar at its preferred height at the bottom.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jLabel20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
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

        // Packs to the collapsed size; doToggle packs again on each swap.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Flips toggle before doToggle reads it, which keeps it in step with currentPanel.
     */
    private void txtAdvanceMouseClicked(MouseEvent evt) {//GEN-FIRST:event_txtAdvanceMouseClicked
        toggle = !toggle;
        doToggle();
    }//GEN-LAST:event_txtAdvanceMouseClicked

    private void btnPrint1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPrint1ActionPerformed
        printReport();
    }//GEN-LAST:event_btnPrint1ActionPerformed

    private void btnPreview1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPreview1ActionPerformed
        viewReport();
    }//GEN-LAST:event_btnPreview1ActionPerformed

    /**
     * Runs the query on the event thread before returning, then passes the open qds, the period
     * widget and the localized xlstitle to the Excel export.
     */
    private void btnSaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
        runQuery();
        FrmExportExcel.getInstance().doExport(getResourcesUI("xlstitle"), jBPeriode1, qds);
    }//GEN-LAST:event_btnSaveActionPerformed

    /**
     * Builds the export SELECT, adds filters and grouping through filterSql, and reopens qds on
     * the default database. Aliases such as mata_uang and customer name the output columns. Per
     * group, SUM nets fQtyZtoQty1 of qtysellin against qtysellout and qtycret; stock passes that
     * net to fqty1desc, and akumulasi_harga multiplies it by listprice minus discamt, rounded to
     * ROUND_REPORT places. Example: lines netting 10-3-1 and 4-0-0 give 10; with listprice 5000
     * and discamt 500 the result is 4500*10=45000.
     */
    private void runQuery() {
        // A fresh buffer each time, because filterSql adds to whatever sql holds.
        sql = new StringBuffer();
        sql.append("SELECT crcname AS mata_uang, bp.bpname AS customer, "
                + "srep.srepname AS sales, ig.itgrpname AS group_item, "
                + "cd.itemid AS kode_item, i.itemdesc AS nama_item, "
                + "(SELECT * FROM fqty1desc(i.itemid, SUM(fQtyZtoQty1(cd.itemid, cd.qtysellin, cd.unit)-cd.qtysellout-cd.qtycret))) AS stock, "
                + "CAST(ROUND(CAST((cd.listprice-cd.discamt)*SUM(fQtyZtoQty1(cd.itemid, cd.qtysellin, cd.unit)-cd.qtysellout-cd.qtycret) AS numeric(19,4)),")
                .append(round).append(") AS NUMERIC(19,4)) AS akumulasi_harga ")
                .append("FROM consd cd JOIN cons c ON c.consno=cd.consno ")
                .append("JOIN item i ON cd.itemid=i.itemid ")
                .append("LEFT JOIN itgrp ig ON i.itgrpid=ig.itgrpid ")
                .append("JOIN bp ON c.custid=bp.bpid ")
                .append("LEFT JOIN srep ON c.srepid=srep.srepid ")
                .append("LEFT JOIN addr ad ON ad.bpid=bp.bpid AND ad.isbillto=TRUE ")
                .append("JOIN crc ON crc.crcid=c.crcid");

        // Must follow the complete SELECT, because it adds the WHERE, GROUP BY and ORDER BY
        // clauses to sql.
        filterSql();

        // An open dataset is closed first so the new query descriptor is used when it opens again;
        // on the first export qds is not yet open.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(
                BDM.getDefault().getDatabase(), sql.toString()));
        // Runs the query; qds stays open for the export that follows.
        qds.open();

    }

    /**
     * Collects conditions from the widgets into filter, then writes WHERE, GROUP BY and ORDER BY
     * into sql. Both queries share it, so every column named here must be reachable through both
     * SELECTs' joins: cons as c, consd as cd, item as i, itgrp as ig, bp, srep and crc.
     */
    private void filterSql() {
        filter = new StringBuffer();
        // Fixed conditions: only active customers and non-draft cons headers.
        JBSQL.ANDFilter(filter, "bp.active=true");
        JBSQL.ANDFilter(filter, "c.isdraft=false");
        // Period bounds from jBPeriode1 are applied to c.consdate. The remaining lines take their
        // values from pickers and combos, including the Advance ones that doToggle resets.
        JBSQL.ANDFilterPeriode(filter, "c.consdate", jBPeriode1);
        JBSQL.ANDFilterPicker(filter, "i.itgrpid", pikItGrp1);
        JBSQL.ANDFilterCombo(filter, "i.brandid", jCboBrand1);
        JBSQL.ANDFilterCombo(filter, "i.modelid", jCboModel1);
        JBSQL.ANDFilterPicker(filter, "c.srepid", pikSrep1);
        JBSQL.ANDFilterPicker(filter, "i.itemid", pikItem1);
        JBSQL.ANDFilterPicker(filter, "c.custid", pikCust1);
        JBSQL.ANDFilterCombo(filter, "c.branchid", jCboBranch1);
        JBSQL.ANDFilterPicker(filter, "cd.deptid", pikDept1);
        JBSQL.ANDFilterPicker(filter, "cd.prjid", pikPrj1);
        JBSQL.ANDFilterCombo(filter, "c.crcid", jCboCrc1);
        // The canvas combo narrows to one canvas; the next line keeps only cons rows tied to some
        // canvas, whether or not one is chosen.
        JBSQL.ANDFilterCombo(filter, "c.canvasid", jCboCanvas1);
        JBSQL.ANDFilter(filter, "c.canvasid IS NOT NULL");
        JBSQL.setWHERE(sql, filter);

        // Grouping includes cd.listprice and cd.discamt, so one item sold to the same customer at
        // two net prices shows as two rows, each with its own stock and value. crcsymbol is listed
        // so the report query can select it.
        JBSQL.setGROUPBY(sql, "bp.bpname, srep.srepname, ig.itgrpname, i.itemdesc, cd.itemid, i.itemid, cd.listprice, cd.discamt, crcname, crcsymbol");

        // Rows come out by currency, then customer, then item group; item order within a group is
        // left to the database.
        JBSQL.setORDERBY(sql, "crcname, bp.bpname, ig.itgrpname");
    }

    /**
     * Overrides the BReportFrame hook that produces jasperPrint: it loads the
     * RekapSaldoKonsinyasiKanvas design, replaces its query with one built here, compiles it and
     * fills it from the database. Any failure propagates to the caller.
     */
    @Override
    protected void prepareReport() throws Exception {
        try {
            // Reset so filterSql adds to this SELECT and not to one left over from an earlier
            // export.
            sql = new StringBuffer();
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().
                    createReportPath("Kanvas", "Konsinyasi",
                            "RekapSaldoKonsinyasiKanvas.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            // Differs from runQuery in three ways. Columns keep their table names, which the jrxml
            // fields bind to. qty is the raw qtysellin minus qtysellout and qtycret with no unit
            // conversion. harga is the same net-price product but without rounding.
            sql.append("SELECT crcname, crcsymbol, bp.bpname, srep.srepname, ig.itgrpname, cd.itemid, i.itemdesc, SUM(cd.qtysellin-(cd.qtysellout+cd.qtycret)) AS qty,"
                    + " (SELECT * FROM fqty1desc(i.itemid, SUM(fQtyZtoQty1(cd.itemid, cd.qtysellin, cd.unit)-cd.qtysellout-cd.qtycret))) AS stock,"
                    + " CAST((cd.listprice-cd.discamt)*SUM(fQtyZtoQty1(cd.itemid, cd.qtysellin, cd.unit)-cd.qtysellout-cd.qtycret) AS numeric(19,4)) AS harga "
                    + "FROM consd cd JOIN cons c ON c.consno=cd.consno "
                    + "JOIN item i ON cd.itemid=i.itemid "
                    + "LEFT JOIN itgrp ig ON i.itgrpid=ig.itgrpid "
                    + "JOIN bp ON c.custid=bp.bpid "
                    + "LEFT JOIN srep ON c.srepid=srep.srepid "
                    + "LEFT JOIN addr ad ON ad.bpid=bp.bpid AND ad.isbillto=TRUE "
                    + "JOIN crc ON crc.crcid=c.crcid");
            // Same filters and grouping as the export, so both outputs cover the same rows.
            filterSql();

            // Replaces the design's own query, so the query text stored in the jrxml is not used.
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);

            // Compiled on every run because the query text changes with the filters.
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            // JasperReports runs the embedded query itself over this connection, so qds plays no
            // part in reports.
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            HashMap parameterMap = new HashMap<>();
            // With a canvas selected, CanvasName takes the canvasname value held by
            // Canvas.getInstance(); with none selected it shows Semua Canvas.
            if (jCboCanvas1.getSelectedIndex() != -1) {
                parameterMap.put("CanvasName", Canvas.getInstance().getString("canvasname"));
            } else {
                parameterMap.put("CanvasName", "Semua Canvas");
            }
            // image and CMPNAME are passed as report parameters; modifiedParameterMap then
            // receives the map before it reaches fillReport.
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("CMPNAME", Cmp.getInstance().getCmpName());
            modifiedParameterMap(parameterMap);
            // The filled result goes into the inherited jasperPrint for the preview and print
            // paths to use.
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
        } catch (Exception ex) {
            throw ex;
        }
    }

    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jLabel10.setText(getResourcesUI("jLabel10.text"));
        jLabel12.setText(getResourcesUI("jLabel12.text"));
        jLabel11.setText(getResourcesUI("jLabel11.text"));
        jLabel13.setText(getResourcesUI("jLabel13.text"));
        jLabel14.setText(getResourcesUI("jLabel14.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel8.setText(getResourcesUI("jLabel8.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        ((TitledBorder)jPanel1.getBorder()).
                setTitle(getResourcesUI("jPanel1.border.Title"));
    }

    /**
     * Returns the UI string for key from LocaleInstance, scoped to the runtime class; the Excel
     * export title comes from here.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    /**
     * Same lookup, through getMessageBL.
     */
    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    /**
     * Same lookup, through getMessageLib.
     */
    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }
}
