/*
 * Shows a Swing report frame that lists delivered quantities per item, with filters for period,
 * item group, customer, delivery type and invoiced state, plus a hidden advanced panel for
 * department, project, branch and model. The Export, Preview and Print buttons all run checking()
 * first, which requires both period dates. Export runs runQuery() to refill the shared
 * QueryDataSet and passes it to FrmExportExcel. prepareReport() builds a wider query, loads and
 * compiles the RekapDeliPerItem.jrxml design, and fills jasperPrint. Both queries go through
 * FilterSql(), which appends WHERE, GROUP BY and ORDER BY to the current sql buffer, so the buffer
 * must be rebuilt before each call.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Dept;
import com.galdenix.bee.bl.ItGrp;
import com.galdenix.bee.bl.Prj;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboDeliIType;
import com.galdenix.bee.ui.myswing.JCboInvoiced;
import com.galdenix.bee.ui.myswing.JCboModel;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikDept;
import com.galdenix.bee.ui.myswing.PikItGrp;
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.openide.util.Lookup;

public class FrmRptRkpDlv extends BReportFrame implements ResourceGetter {
    /**
     * Locale source for every UI, BL and Lib resource lookup below and for the period error
     * message.
     */
    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Tracks whether the advanced panel is shown; it flips on every click, in step with
     * currentPanel, and picks the arrow icon and whether the advanced pickers are cleared.
     */
    boolean toggle = false;
    /**
     * The GroupLayout of the filter panel jPanel2, captured by initLayout() so doToggle() can swap
     * one child component for another in place.
     */
    GroupLayout groupLayout;
    /**
     * Whichever of jPanel5 (empty placeholder) or jPanel4 (advanced filters) currently sits in
     * jPanel2's layout; replace() needs the component that is actually present.
     */
    JPanel currentPanel;
    /**
     * Item-branch privilege checker from the NetBeans Lookup; when it reports a privilege,
     * FilterSql() adds its item-id filter.
     */
    ItemBranchPrvChecker itemBPC = (ItemBranchPrvChecker) Lookup.getDefault().
            lookup(ItemBranchPrvChecker.class);
    /**
     * Query text being assembled; runQuery() and prepareReport() each start it fresh before
     * FilterSql() appends clauses to it.
     */
    private StringBuffer sql;
    /**
     * WHERE conditions collected by FilterSql(); it is rebuilt on every call, so filters from a
     * previous run never carry over.
     */
    private StringBuffer filter;
    /**
     * Result set reused across exports; runQuery() closes and reopens it with new SQL each time.
     */
    private QueryDataSet qds = new QueryDataSet();
    private final String round = Reg.getInstance().getValueString("ROUND_REPORT");
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JButton btnSave;
    private JBOSPeriode jBOSPeriode1;
    private JCboBranch jCboBranch1;
    private JCboDeliIType jCboDeliIType1;
    private JCboInvoiced jCboInvoiced1;
    private JCboModel jCboModel1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel27;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel6;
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
    private PikPrj pikPrj1;
    private JLabel txtAdvance;

    /**
     * Call order matters: initLang() overwrites the hard-coded labels and border title set in
     * initComponents(), and initLayout() reads jPanel2's layout, which exists only after
     * initComponents().
     */
    public FrmRptRkpDlv() {
        initComponents();
        initLang();
        UIMgr.setPeriode(jBOSPeriode1, 1);
        btnPrint1.setVisible(true);
        initLayout();
    }
    private void initLayout(){
        // The cast relies on initComponents() having given jPanel2 a GroupLayout; the panel starts
        // with the empty jPanel5 in place.
        groupLayout = (GroupLayout)jPanel2.getLayout();
        currentPanel = jPanel5;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // jPanel4 is built and laid out here but never added to a container; it joins the filter
        // panel only when doToggle() swaps it in for jPanel5.
        jPanel4 = new JPanel();
        pikDept1 = new PikDept();
        pikPrj1 = new PikPrj();
        jCboBranch1 = new JCboBranch();
        jLabel4 = new JLabel();
        jLabel10 = new JLabel();
        jLabel9 = new JLabel();
        jLabel27 = new JLabel();
        jCboModel1 = new JCboModel();
        jPanel1 = new JPanel();
        btnSave = new JButton();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jLabel20 = new JLabel();
        jPanel3 = new JPanel();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        pikCust1 = new PikCust();
        jLabel6 = new JLabel();
        jCboInvoiced1 = new JCboInvoiced();
        jLabel8 = new JLabel();
        jCboDeliIType1 = new JCboDeliIType();
        pikItGrp1 = new PikItGrp();
        txtAdvance = new JLabel();
        jPanel5 = new JPanel();

        jPanel4.setOpaque(false);

        pikDept1.setOpaque(false);

        pikPrj1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikPrj1.setOpaque(false);

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Cabang:");
        jLabel4.setPreferredSize(new Dimension(96, 14));

        jLabel10.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel10.setText("Project:");
        jLabel10.setPreferredSize(new Dimension(96, 14));

        jLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel9.setText("Dept.:");
        jLabel9.setPreferredSize(new Dimension(96, 14));

        jLabel27.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel27.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel27.setText("Model:");
        jLabel27.setPreferredSize(new Dimension(72, 14));

        // Advanced filter layout: department, project and branch stack on the right of
        // right-aligned labels, and model sits on its own row.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(Alignment.TRAILING)
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(jLabel9, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel10, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel4, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING, false)
                            .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(pikPrj1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(pikDept1, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)))
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addComponent(jLabel27, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jCboModel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(100, 100, 100)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikPrj1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel4Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel27, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboModel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // Placeholder title; initLang() replaces it with the localized one.
        setTitle("Rekap Pengiriman Per Item | Penjualan");

        // Right-aligned flow with 5px horizontal and 0px vertical gaps for the Export, Preview and
        // Print buttons.
        jPanel1.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnSave.setFont(new Font("Dialog", 1, 11)); // NOI18N
        btnSave.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png"))); // NOI18N
        btnSave.setMnemonic('t');
        btnSave.setText("Export Excel");
        btnSave.setToolTipText("Save your query data to xls format");
        btnSave.setMargin(new Insets(2, 5, 2, 5));
        btnSave.setPreferredSize(new Dimension(115, 24));
        // Export writes the current query result to Excel through btnSaveActionPerformed().
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        jPanel1.add(btnSave);

        btnPreview1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/preview.gif"))); // NOI18N
        btnPreview1.setFont(new Font("Dialog", 1, 11));
        btnPreview1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });
        jPanel1.add(btnPreview1);

        btnPrint1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/printing.png"))); // NOI18N
        btnPrint1.setFont(new Font("Dialog", 1, 11));
        btnPrint1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });
        jPanel1.add(btnPrint1);

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("REKAP PENGIRIMAN PER ITEM");

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel2.setBackground(new Color(204, 204, 204));
        // initLang() later casts this border to TitledBorder to localize "Filter", so it must stay
        // a titled border.
        jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Periode:");
        jLabel1.setPreferredSize(new Dimension(96, 14));

        jBOSPeriode1.setBackground(new Color(204, 204, 204));
        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Item Grup:");
        jLabel2.setPreferredSize(new Dimension(96, 14));

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Customer:");
        jLabel3.setPreferredSize(new Dimension(96, 14));

        pikCust1.setBackground(new Color(204, 204, 204));
        pikCust1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Invoiced:");
        jLabel6.setPreferredSize(new Dimension(96, 14));

        jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Tipe Pengiriman:");

        pikItGrp1.setBackground(new Color(204, 204, 204));
        pikItGrp1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        txtAdvance.setFont(new Font("Dialog", 0, 12));
        txtAdvance.setForeground(new Color(0, 0, 0));
        txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png"))); // NOI18N
        // The underlined HTML text with a mouse listener makes the label behave like a link that
        // toggles the advanced filters.
        txtAdvance.setText("<html><u>Advance</u></html>");
        txtAdvance.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                txtAdvanceMouseClicked(evt);
            }
        });

        jPanel5.setOpaque(false);

        // jPanel5 is an empty, zero-sized panel that stands in jPanel2's layout wherever the
        // advanced filters are hidden.
        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        // jPanel5 appears in both the horizontal and vertical groups below; GroupLayout.replace()
        // swaps it with jPanel4 in both axes together.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel2, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel1, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel3, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel8, Alignment.TRAILING))
                    .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING, false)
                        .addComponent(pikItGrp1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(pikCust1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING, false)
                        .addComponent(jCboInvoiced1, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jCboDeliIType1, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Vertical order of the filter rows: period, item group, customer, delivery type,
        // invoiced, the Advance link, then the swappable panel.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikItGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel8)
                    .addComponent(jCboDeliIType1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboInvoiced1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jPanel3, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel1, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel20, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel20)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Sizes the frame to the preferred sizes of the collapsed filter panel.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Flips the flag before doToggle() so the icon and clearing logic see the new state.
     */
    private void txtAdvanceMouseClicked(MouseEvent evt) {
        toggle = !toggle;
        doToggle();
    }

    /**
     * Swaps the placeholder and advanced panel in jPanel2's GroupLayout, then repacks so the frame
     * grows or shrinks to fit. When the panel collapses (toggle false), department, project and
     * branch are reset to null, so hidden filters do not silently narrow the next query. For
     * example, after picking a branch and collapsing, FilterSql() no longer adds d.branchid.
     */
    private void doToggle(){
        if (currentPanel == jPanel5){
            groupLayout.replace(currentPanel, jPanel4);
            currentPanel = jPanel4;
        }else{
            groupLayout.replace(currentPanel, jPanel5);
            currentPanel = jPanel5;
        }
        // Without pack() the frame keeps its old size, so the swapped-in panel would be clipped or
        // leave empty space.
        pack();
        if (toggle) {
            txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow_up.png")));
        }else{
             txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png")));
             pikDept1.setKeyValue(null);
             pikPrj1.setKeyValue(null);
             jCboBranch1.setKeyValue(null);
             jCboModel1.setKeyValue(null);
        }
    }

    /**
     * Prints only when both period dates are present.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPrint1ActionPerformed
        if (checking()) {
            printReport();
        }
    }//GEN-LAST:event_btnPrint1ActionPerformed

    /**
     * Previews only when both period dates are present.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPreview1ActionPerformed
        if (checking()) {
            viewReport();
        }
    }//GEN-LAST:event_btnPreview1ActionPerformed

    /**
     * runQuery() must finish before the export because doExport reads qds; the period component is
     * passed along, and the resource key xlstitle supplies the export title.
     */
    private void btnSaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
        if (checking()) {
            runQuery();
            FrmExportExcel.getInstance().doExport(getResourcesUI("xlstitle"), jBOSPeriode1,qds);
        }
    }//GEN-LAST:event_btnSaveActionPerformed

    /**
     * Rejects a missing start or end date with the localized ex.periode message and moves focus
     * back to the period field. Both ends are required because FilterSql() filters delidate by the
     * period.
     */
    private boolean checking() {
        if (jBOSPeriode1.getStartDate() == null) {
            UIMgr.showErrorDialog(l.getMessageUI(null,"ex.periode"));
            jBOSPeriode1.requestFocus();
            return false;
        }
        if (jBOSPeriode1.getEndDate() == null) {
            UIMgr.showErrorDialog(l.getMessageUI(null,"ex.periode"));
            jBOSPeriode1.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Builds the export query, applies the shared filters and reopens qds with it. For each
     * grouped row, unit sums fqtyztoqty1(itemid, qty, unit) minus qtydret, and outstand also
     * subtracts qtydeli, both formatted by fQty1Desc. For example, rows converting to 12 with
     * qtydret 2 and qtydeli 4 give unit from 10 and outstand from 6.
     */
    private void runQuery() {
        sql = new StringBuffer();
        sql.append("select dd.itemid AS kode_item, i.itemdesc AS nama_item, fQty1Desc(dd.itemid,sum(fqtyztoqty1(dd.itemid,dd.qty,dd.unit)-dd.qtydret)) as unit, fQty1Desc(dd.itemid,sum(fqtyztoqty1(dd.itemid,dd.qty,dd.unit)-dd.qtydret-dd.qtydeli)) as outstand, dp.deptname AS dept, p.prjname AS proyek, dd.delidnote AS catatan ");
        sql.append("from deli d ");
        // Left joins from deli keep headers even without matching lines, items, groups, branch,
        // department or project; those columns then come back null.
        sql.append("left join delid dd on dd.delino=d.delino ");
        sql.append("left join item i on i.itemid=dd.itemid ");
        sql.append("left join itgrp it on it.itgrpid=i.itgrpid ");
        sql.append("left join branch br on d.branchid=br.branchid ");
        sql.append("left join dept dp on dp.deptid=dd.deptid ");
        sql.append("left join prj p on p.prjid=dd.prjid ");

        // Appends WHERE, GROUP BY and ORDER BY to sql, so it must run after the FROM and join
        // clauses are in place.
        FilterSql();

        // Closing first makes the next open() run the new query rather than keep the previous
        // result.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.
                toString()));
        qds.open();
    }

    /**
     * Appends every active filter to a fresh condition buffer, then writes WHERE, GROUP BY and
     * ORDER BY into sql, so the caller must set sql to the SELECT/FROM text first. Drafts are
     * always excluded; each picker or combo adds its condition through JBSQL helpers.
     */
    private void FilterSql() {
        filter = new StringBuffer();
        JBSQL.ANDFilter(filter, "d.isdraft=false");
        // delidate and custid are unqualified, so they resolve to whichever joined table has those
        // columns.
        JBSQL.ANDFilterPeriode(filter, "delidate", jBOSPeriode1);
        JBSQL.ANDFilterPicker(filter, "custid", pikCust1);
        JBSQL.ANDFilterCombo(filter, "d.branchid", jCboBranch1);
        JBSQL.ANDFilterPicker(filter, "dd.deptid", pikDept1);
        JBSQL.ANDFilterPicker(filter, "dd.prjid", pikPrj1);
        JBSQL.ANDFilterCombo(filter, "d.deliitype", jCboDeliIType1);
        JBSQL.ANDFilterCombo(filter, "i.modelid", jCboModel1);
        // The item group is passed quoted to fitgrplist, and the item's group must be among the
        // rows it returns.
        if (pikItGrp1.getKeyValue() != null) {
            JBSQL.ANDFilter(filter, String.format("i.itgrpid IN (select * from fitgrplist(%s) f)", BHelp.QuoteSingle(pikItGrp1.getKeyValue())));
        }
        // Only the values "true" and "false" (any case) add an invoiced condition; any other
        // non-null key value leaves invoiced unfiltered.
        if (jCboInvoiced1.getKeyValue() != null) {
            if (jCboInvoiced1.getKeyValue().equalsIgnoreCase("true")) {
                JBSQL.ANDFilter(filter, " d.isinvoiced=true");
            }
            if (jCboInvoiced1.getKeyValue().equalsIgnoreCase("false")) {
                JBSQL.ANDFilter(filter, " d.isinvoiced=false");
            }
        }
        // Adds the checker's item-id condition only when it reports a privilege.
        if (this.itemBPC.hasPrivillege()) {
            JBSQL.ANDFilter(filter, this.itemBPC.getFilter("dd.itemid"));
        }
        JBSQL.setWHERE(sql, filter);
        // The grouping includes department, project and delivery note, so the same item appears
        // once per distinct combination of those values.
        JBSQL.setGROUPBY(sql, "i.itgrpid, it.itgrpname, dd.itemid, i.itemdesc,dp.deptname,p.prjname,dd.delidnote");
        // Orders by item group then item id, so an item group's items stay together.
        JBSQL.setORDERBY(sql, "i.itgrpid,dd.itemid");
    }

    @Override
    protected void prepareReport() throws Exception {

        try {
            // Starting a new buffer is required because FilterSql() appends to whatever sql holds;
            // reusing the export query would duplicate clauses.
            sql = new StringBuffer();
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Penjualan", "Pengiriman", "RekapDeliPerItem.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            // Omzet turns the net quantity back through fqty1toqtyz in the line's unit and
            // multiplies it by baseprice minus discamt. PL multiplies the raw qty by baseprice
            // minus discamt minus cost, without subtracting returns.
            sql.append("select i.itgrpid, it.itgrpname, dd.itemid, i.itemdesc, sum(fqtyztoqty1(dd.itemid,dd.qty,dd.unit)-dd.qtydret) as unit1, fQty1Desc(dd.itemid,sum(fqtyztoqty1(dd.itemid,dd.qty,dd.unit)-dd.qtydret)) as unit, fQty1Desc(dd.itemid,sum(fqtyztoqty1(dd.itemid,dd.qty,dd.unit)-dd.qtydret-dd.qtydeli)) as outstand,  sum(dd.listprice) as harga, sum(fqty1toqtyz(dd.itemid,(fqtyztoqty1(dd.itemid,dd.qty,dd.unit)-dd.qtydret),dd.unit)*(dd.baseprice-dd.discamt)) as Omzet, sum((dd.baseprice - dd.discamt -dd.cost)*dd.qty) as PL,dp.deptname,p.prjname,dd.delidnote ");
            sql.append("from deli d ");
            sql.append("left join delid dd on dd.delino=d.delino ");
            sql.append("left join item i on i.itemid=dd.itemid ");
            sql.append("left join itgrp it on it.itgrpid=i.itgrpid ");
            sql.append("left join branch br on d.branchid=br.branchid ");
            sql.append("left join dept dp on dp.deptid=dd.deptid ");
            sql.append("left join prj p on p.prjid=dd.prjid ");

            FilterSql();

            sqlqueryku.setText(sql.toString());
            // The compiled design runs this query, so the SQL and its filters are applied inside
            // JasperReports when the report is filled.
            jasperDesign.setQuery(sqlqueryku);
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            // The keys must match parameter names declared in the jrxml design; the name lookups
            // receive the selected key even when it is null.
            HashMap parameterMap = new HashMap();
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
            // LR is always passed as null.
            parameterMap.put("LR", null);
            parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
            parameterMap.put("ITGRPNAME", ItGrp.getInstance().getDesc(pikItGrp1.getKeyValue()));
            parameterMap.put("BPNAME", BPList.getInstance().getBPName(pikCust1.getKeyValue()));
            parameterMap.put("DELIITTYPE", jCboDeliIType1.getSelectedItem());
            parameterMap.put("KETERANGAN", jCboInvoiced1.getSelectedItem());
            parameterMap.put("DEPTNAME", Dept.getInstance().getDesc(pikDept1.getKeyValue()));
            parameterMap.put("PRJNAME", Prj.getInstance().getDesc(pikPrj1.getKeyValue()));
            parameterMap.put("BRANCHNAME", Branch.getInstance().getBranchName(jCboBranch1.getKeyValue()));
            // The base frame gets a chance to adjust the parameters before the report is filled.
            modifiedParameterMap(parameterMap);
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Replaces the hard-coded texts with resources keyed by this class; the border cast assumes
     * the titled border set in initComponents().
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel9.setText(getResourcesUI("jLabel9.text"));
        jLabel10.setText(getResourcesUI("jLabel10.text"));
        jLabel8.setText(getResourcesUI("jLabel8.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        ((TitledBorder) jPanel2.getBorder()).setTitle(getResourcesUI("jPanel2.border.Title"));
    }

    /**
     * Looks up UI texts under this class, used for labels, the title and the export title.
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    /**
     * Looks up business-layer messages under this class.
     */
    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    /**
     * Looks up library messages under this class.
     */
    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
