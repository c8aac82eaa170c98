/*
 * Builds a detailed delivery report and an Excel export from one filter form: period, customer,
 * invoiced state and delivery type are always shown, while branch, item model and a per-PID
 * breakdown sit in an advanced panel that the Advance link swaps in and out. Print and preview
 * both validate the period, then hand off to the inherited report flow, which reaches
 * prepareReport to fill a Jasper report with a header query and a compiled sub-report. Export
 * instead runs runQuery, which wraps the header query in a detail query and opens it in qds. Both
 * query paths share the sql and filter buffers, and FilterSql must run after the SELECT text is in
 * sql.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Cmp;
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
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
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
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.openide.util.Lookup;

/**
 * Implements ResourceGetter so the text lookups at the bottom resolve their keys against this
 * class.
 */
public class FrmRptDetailDelivery extends BReportFrame implements ResourceGetter {

  /**
   * Customer record loaded by checking(); prepareReport reads its bpname, so a print that skips
   * checking() would use whatever was loaded last.
   */
  private final BP bp = (BP) BTableProvider.createTable(BP.class);
  private final LocaleInstance l = LocaleInstance.getInstance();
  /**
   * True while the advanced panel is expanded; it only picks the arrow icon and the reset, while
   * currentPanel decides which panel is swapped in.
   */
  private boolean toggle = false;
  /**
   * jPanel1's own GroupLayout, kept so doToggle can swap the placeholder and the advanced panel
   * without rebuilding the layout groups.
   */
  private GroupLayout groupLayout;
  /**
   * Whichever of jPanel5 (empty placeholder) or jPanel4 (advanced filters) is currently placed in
   * jPanel1's layout; it starts as jPanel5.
   */
  private JPanel currentPanel;
  /**
   * Supplies an extra item filter for users with branch-limited item rights; FilterSql adds it
   * only when hasPrivillege() is true.
   */
  ItemBranchPrvChecker itemBPC = Lookup.getDefault().lookup(ItemBranchPrvChecker.class);
  /**
   * Rebuilt from scratch by runQuery and prepareReport; FilterSql appends WHERE, GROUP BY and
   * ORDER BY to whatever SELECT text it holds at that moment.
   */
  private StringBuffer sql;
  private StringBuffer filter;
  /**
   * One dataset reused across exports; runQuery closes it before giving it a new query.
   */
  private QueryDataSet qds = new QueryDataSet();
  private final String round = Reg.getInstance().getValueString("ROUND_REPORT");

	/** Creates new form FrmRptDetailDelivery */
  public FrmRptDetailDelivery() {
    // The generated texts set here are overwritten next by initLang, so visible strings come from
    // the resource bundle.
    initComponents();
    initLang();
    btnPrint1.setVisible(true);
    UIMgr.setPeriode(jBOSPeriode1, 1);
    // Must follow initComponents, because it reads the GroupLayout that initComponents installs on
    // jPanel1.
    initLayout();
  }

  /**
   * Captures jPanel1's layout and marks the placeholder panel as the one in place, so the first
   * toggle swaps in jPanel4.
   */
  private void initLayout() {
    groupLayout = (GroupLayout) jPanel1.getLayout();
    currentPanel = jPanel5;
  }

  /** This method is called from within the constructor to
   * initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is
   * always regenerated by the Form Editor.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    // jPanel4 (branch, model and Show PID) is built with its own layout but never added to a
    // container here; it only enters jPanel1 when doToggle swaps it in for jPanel5.
    jPanel4 = new JPanel();
    jLabel4 = new JLabel();
    jCboBranch1 = new JCboBranch();
    jcbPID = new JCheckBox();
    jLabel27 = new JLabel();
    jCboModel1 = new JCboModel();
    jPanel2 = new JPanel();
    btnSave = new JButton();
    btnPreview1 = new BtnPreview();
    btnPrint1 = new BtnPrint();
    jLabel20 = new JLabel();
    jPanel3 = new JPanel();
    jPanel1 = new JPanel();
    jLabel1 = new JLabel();
    jLabel2 = new JLabel();
    pikCust1 = new PikCust();
    jBOSPeriode1 = new JBOSPeriode();
    jLabel6 = new JLabel();
    jCboInvoiced1 = new JCboInvoiced();
    jLabel8 = new JLabel();
    jCboDeliIType1 = new JCboDeliIType();
    txtAdvance = new JLabel();
    jPanel5 = new JPanel();

    jPanel4.setOpaque(false);

    jLabel4.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
    jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel4.setText("Cabang:");
    jLabel4.setPreferredSize(new Dimension(96, 14));

    jcbPID.setBackground(new Color(204, 204, 204));
    jcbPID.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
    jcbPID.setText("Show PID");
    jcbPID.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    jcbPID.setMargin(new Insets(0, 0, 0, 0));

    jLabel27.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
    jLabel27.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel27.setText("Model:");
    jLabel27.setPreferredSize(new Dimension(72, 14));

    GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
    jPanel4.setLayout(jPanel4Layout);
    jPanel4Layout.setHorizontalGroup(
      jPanel4Layout.createParallelGroup(Alignment.LEADING)
        .addGroup(jPanel4Layout.createSequentialGroup()
          .addContainerGap()
          .addGroup(jPanel4Layout.createParallelGroup(Alignment.TRAILING)
            .addGroup(jPanel4Layout.createSequentialGroup()
              .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addPreferredGap(ComponentPlacement.RELATED)
              .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(jPanel4Layout.createSequentialGroup()
              .addComponent(jLabel27, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
              .addPreferredGap(ComponentPlacement.RELATED)
              .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jcbPID)
                .addComponent(jCboModel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
          .addContainerGap(65, Short.MAX_VALUE))
    );
    jPanel4Layout.setVerticalGroup(
      jPanel4Layout.createParallelGroup(Alignment.LEADING)
        .addGroup(jPanel4Layout.createSequentialGroup()
          .addGroup(jPanel4Layout.createParallelGroup(Alignment.BASELINE)
            .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .addPreferredGap(ComponentPlacement.RELATED)
          .addGroup(jPanel4Layout.createParallelGroup(Alignment.BASELINE)
            .addComponent(jLabel27, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jCboModel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .addPreferredGap(ComponentPlacement.RELATED)
          .addComponent(jcbPID)
          .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    setClosable(true);
    setIconifiable(true);
    setMaximizable(true);
    setResizable(true);
    setTitle("Laporan Detail Pengiriman | Penjualan");

    jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT));

    btnSave.setFont(new Font("Dialog", Font.BOLD, 11));
    btnSave.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png"))); // NOI18N
    btnSave.setMnemonic('t');
    btnSave.setText("Export Excel");
    btnSave.setToolTipText("Save your query data to xls format");
    btnSave.setMargin(new Insets(2, 5, 2, 5));
    btnSave.setPreferredSize(new Dimension(115, 24));
    btnSave.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnSaveActionPerformed(evt);
      }
    });
    jPanel2.add(btnSave);

    btnPreview1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/preview.gif"))); // NOI18N
    btnPreview1.setFont(new Font("Dialog", Font.BOLD, 11));
    btnPreview1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnPreview1ActionPerformed(evt);
      }
    });
    jPanel2.add(btnPreview1);

    btnPrint1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/printing.png"))); // NOI18N
    btnPrint1.setFont(new Font("Dialog", Font.BOLD, 11));
    btnPrint1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnPrint1ActionPerformed(evt);
      }
    });
    jPanel2.add(btnPrint1);

    jLabel20.setFont(new Font("DejaVu Sans", Font.BOLD, 12));
    jLabel20.setForeground(new Color(102, 102, 102));
    jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel20.setText("LAPORAN DETAIL PENGIRIMAN");

    jPanel3.setBackground(new Color(204, 204, 204));
    jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    jPanel1.setBackground(new Color(204, 204, 204));
    jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 11)));

    jLabel1.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
    jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel1.setText("Periode:");
    jLabel1.setPreferredSize(new Dimension(96, 14));

    jLabel2.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
    jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel2.setText("Customer:");
    jLabel2.setPreferredSize(new Dimension(96, 14));

    pikCust1.setBackground(new Color(204, 204, 204));
    pikCust1.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));

    jBOSPeriode1.setBackground(new Color(204, 204, 204));
    jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));

    jLabel6.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
    jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel6.setText("Invoiced:");
    jLabel6.setPreferredSize(new Dimension(96, 14));

    jLabel8.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
    jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel8.setText("Tipe Pengiriman:");

    txtAdvance.setFont(new Font("Dialog", Font.PLAIN, 12));
    txtAdvance.setForeground(new Color(0, 0, 0));
    txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png"))); // NOI18N
    txtAdvance.setText("<html><u>Advance</u></html>");
    txtAdvance.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent evt) {
        txtAdvanceMouseClicked(evt);
      }
    });

    jPanel5.setOpaque(false);

    GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
    jPanel5.setLayout(jPanel5Layout);
    // The placeholder has a preferred width of 405 and a height of zero, so while collapsed it
    // takes no vertical room yet keeps the slot where jPanel4 goes.
    jPanel5Layout.setHorizontalGroup(
      jPanel5Layout.createParallelGroup(Alignment.LEADING)
        .addGap(0, 405, Short.MAX_VALUE)
    );
    jPanel5Layout.setVerticalGroup(
      jPanel5Layout.createParallelGroup(Alignment.LEADING)
        .addGap(0, 0, Short.MAX_VALUE)
    );

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(Alignment.LEADING)
        .addGroup(jPanel1Layout.createSequentialGroup()
          .addContainerGap()
          .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jLabel1, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jLabel2, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jLabel6, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jLabel8, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
          .addPreferredGap(ComponentPlacement.RELATED)
          .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(pikCust1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(jPanel1Layout.createSequentialGroup()
              .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING, false)
                .addComponent(jCboDeliIType1, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(txtAdvance, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jCboInvoiced1, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
              .addGap(0, 0, Short.MAX_VALUE)))
          .addContainerGap(27, Short.MAX_VALUE))
        .addComponent(jPanel5, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    // Row order in the filter panel is period, customer, invoiced, delivery type, the Advance
    // link, then the swappable slot at the bottom.
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(Alignment.LEADING)
        .addGroup(jPanel1Layout.createSequentialGroup()
          .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .addPreferredGap(ComponentPlacement.RELATED)
          .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .addPreferredGap(ComponentPlacement.RELATED)
          .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jCboInvoiced1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .addPreferredGap(ComponentPlacement.RELATED)
          .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jLabel8)
            .addComponent(jCboDeliIType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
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
        .addGroup(jPanel3Layout.createSequentialGroup()
          .addContainerGap()
          .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addContainerGap())
    );
    jPanel3Layout.setVerticalGroup(
      jPanel3Layout.createParallelGroup(Alignment.LEADING)
        .addGroup(Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
          .addContainerGap()
          .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
            .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, 412, Short.MAX_VALUE)
            .addComponent(jLabel20, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
          .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
          .addContainerGap()
          .addComponent(jLabel20)
          .addPreferredGap(ComponentPlacement.RELATED)
          .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addPreferredGap(ComponentPlacement.RELATED)
          .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addGap(6, 6, 6))
    );

    pack();
  }// </editor-fold>//GEN-END:initComponents

    private void txtAdvanceMouseClicked(MouseEvent evt) {//GEN-FIRST:event_txtAdvanceMouseClicked
      // The flag is flipped before doToggle so the icon and the reset there see the new state.
      toggle = !toggle;
      doToggle();
    }//GEN-LAST:event_txtAdvanceMouseClicked

  /**
   * Swaps the slot in jPanel1 between the placeholder and the advanced panel; replace keeps the
   * layout constraints the placeholder had, and pack resizes the frame to the new height.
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
    if (toggle) {
      txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow_up.png")));
    } else {
      txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png")));
      // Collapsing clears the PID checkbox, the branch choice and the model choice, so those hidden
      // inputs stop shaping the query or the sub-report choice.
      jcbPID.setSelected(false);
      jCboBranch1.setKeyValue(null);
      jCboModel1.setKeyValue(null);
    }
  }

    private void btnPrint1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnPrint1ActionPerformed
      // Printing and previewing take the same path here: validate, then viewReport.
      if (checking()) {
        viewReport();
      }
    }//GEN-LAST:event_btnPrint1ActionPerformed

    private void btnPreview1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnPreview1ActionPerformed
      if (checking()) {
        viewReport();
      }
    }//GEN-LAST:event_btnPreview1ActionPerformed

    private void btnSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
      if (checking()) {
        // The query must be open before the export reads rows from qds.
        runQuery();
        // Exports the rows just loaded into qds, titled from the xlstitle resource and labelled
        // with the chosen period.
        FrmExportExcel.getInstance().doExport(getResourcesUI("xlstitle"), jBOSPeriode1, qds);
      }
    }//GEN-LAST:event_btnSaveActionPerformed
  /**
   * Returns false and focuses the period field when either date is empty. A chosen customer is
   * loaded into bp first, and a failed load is only logged, so validation still passes.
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

  private void runQuery() {
    sql = new StringBuffer();
    StringBuffer sql2 = new StringBuffer();
    // The inner header query lists one row per delivery. delid is joined only so the item-branch
    // filter on dd.itemid can drop deliveries with no permitted items, and DISTINCT removes the
    // duplicates that join creates.
    sql.append("Select DISTINCT d.delino,delidate,branchname,bpname from deli d left join delid dd on d.delino=dd.delino left join branch on branch.branchid=d.branchid left join bp on bp.bpid=d.custid ");

    FilterSql();

    // With Show PID, each detail line stays its own row with its pid. Without it, lines are summed
    // per item, unit, department, project and note. For example, two matching lines with qty 5 and
    // 3 and returns 1 and 0 become qty 8, qtydret 1, qtydeli 7.
    if (jcbPID.isSelected()) {
      // row_number restarts at 1 for each delivery, so no_detail counts the detail rows within one
      // delivery number.
      sql2.append("Select t.delino AS No_Faktur, t.delidate AS tanggal, t.branchname AS cabang ,t.bpname AS customer, row_number() OVER (PARTITION BY t.delino) AS no_detail"
        + ", dd.itemid AS Kode_item, dd.itemdesc AS nama_item, "
        + " dd.pid, CAST(dd.qty AS NUMERIC(19,4)) AS qty, CAST(dd.qtydret AS NUMERIC(19,4)) AS qtyr, CAST(dd.qtydeli AS NUMERIC(19,4)) AS qtydeli, dd.unit AS satuan, "
        + "dd.deptname AS Dept, dd.prjname AS prj, dd.delidnote AS catatan FROM (").append(sql).append(") t"
      + " LEFT JOIN (select dd.delino, dd.itemid,dd.itemdesc, pid, (qty) as qty,(qtydret) as qtydret,(qty-qtydret) as qtydeli,unit, dp.deptname, p.prjname, dd.delidnote "
      + "from delid dd join deli d on d.delino=dd.delino left join dept dp on dp.deptid=dd.deptid left join prj p on p.prjid=dd.prjid join item i on i.itemid=dd.itemid "
    + "where (").append(BHelp.QuoteSingle(jCboModel1.getKeyValue())).append(" IS NULL OR ").append(BHelp.QuoteSingle(jCboModel1.getKeyValue())).append(" = i.modelid) "
    + ") dd ON dd.delino=t.delino");
    } else {
      // Because the detail side is a LEFT JOIN, a delivery with no lines for the chosen model
      // still appears once, with empty item columns.
      sql2.append("Select t.delino AS No_Faktur, t.delidate AS tanggal, t.branchname AS cabang ,t.bpname AS customer, row_number() OVER (PARTITION BY t.delino) AS no_detail, "
        + "dd.itemid AS Kode_item, dd.itemdesc AS nama_item, CAST(dd.qty AS NUMERIC(19,4)) AS qty, CAST(dd.qtydret AS NUMERIC(19,4)) AS qtyr, CAST(dd.qtydeli AS NUMERIC(19,4)) AS qtydeli, "
        + "dd.unit AS satuan, dd.deptname AS Dept, dd.prjname AS prj, dd.delidnote AS catatan FROM (").append(sql).append(") t"
      + " LEFT JOIN (select dd.delino, dd.itemid,dd.itemdesc, sum(qty) as qty,sum(qtydret) as qtydret,sum(qty-qtydret) as qtydeli,unit, dp.deptname, p.prjname, dd.delidnote "
      + "from delid dd join deli d on d.delino=dd.delino left join dept dp on dp.deptid=dd.deptid left join prj p on p.prjid=dd.prjid join item i on i.itemid=dd.itemid "
    + "where (").append(BHelp.QuoteSingle(jCboModel1.getKeyValue())).append(" IS NULL OR ").append(BHelp.QuoteSingle(jCboModel1.getKeyValue())).append(" = i.modelid) ")
    .append("group by dd.delino, dd.itemid,dd.itemdesc,unit,dp.deptname, p.prjname, dd.delidnote) dd ON dd.delino=t.delino");
    }
    // Sorting on the outer query keeps branch, date, delivery and line number in order; the inner
    // ORDER BY placed by FilterSql does not set the final order.
    JBSQL.setORDERBY(sql2, "t.branchname,t.delidate,t.delino, no_detail");

    // Closing first lets the new query text replace the previous result instead of acting on a
    // still-open dataset.
    if (qds.isOpen()) {
      qds.close();
    }
    // The query runs on the application's default database through BDM.
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql2.toString()));
    qds.open();
  }

  /**
   * Rebuilds filter from the current form state and writes it into sql, together with a fixed
   * GROUP BY and ORDER BY. Callers must have put the SELECT text in sql first.
   */
  private void FilterSql() {
    filter = new StringBuffer();
    // Draft deliveries are always left out, whatever else is chosen.
    JBSQL.ANDFilter(filter, "d.isdraft=false");
    JBSQL.ANDFilterPeriode(filter, "delidate", jBOSPeriode1);
    JBSQL.ANDFilterPicker(filter, "d.custid", pikCust1);
    // Branch and delivery-type combos add their condition through JBSQL only for the chosen keys,
    // so an empty choice can leave them out.
    JBSQL.ANDFilterCombo(filter, "d.branchid", jCboBranch1);
    JBSQL.ANDFilterCombo(filter, "d.deliitype", jCboDeliIType1);

    // Matches the keys "true" and "false" without regard to case; a null key or any other key adds
    // no invoiced condition.
    if (jCboInvoiced1.getKeyValue() != null) {
      if (jCboInvoiced1.getKeyValue().equalsIgnoreCase("true")) {
        JBSQL.ANDFilter(filter, " d.isinvoiced=true");
      }
      if (jCboInvoiced1.getKeyValue().equalsIgnoreCase("false")) {
        JBSQL.ANDFilter(filter, " d.isinvoiced=false");
      }
    }

    if (itemBPC.hasPrivillege()) {
      // The privilege filter targets dd.itemid, which is why both header queries join delid.
      JBSQL.ANDFilter(filter, itemBPC.getFilter("dd.itemid"));
    }

    JBSQL.setWHERE(sql, filter);
    // The GROUP BY lists the delivery's amount columns because prepareReport's SELECT shows them
    // next to the aggregated pl column; runQuery's narrower SELECT uses the same clause.
    JBSQL.setGROUPBY(
      sql,
      "delidate,d.delino,branchname,bpname,d.discamt,d.taxamt,freight,others,total,d.subtotal ");
    JBSQL.setORDERBY(sql, "branchname,delidate,d.delino");
  }

  @Override
  protected void prepareReport() throws Exception {
    try {
      sql = new StringBuffer();
      jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Penjualan", "Pengiriman", "DetailDeli.jrxml"));
      JRDesignQuery sqlqueryku = new JRDesignQuery();
      // This header query adds the delivery amounts and a pl column, summed from qty times
      // baseprice minus line discount minus cost over the joined lines.
      sql.append("Select DISTINCT d.delino,delidate,branchname,bpname,d.discamt,d.taxamt,freight,others,total,d.subtotal,sum(qty*(baseprice-dd.discamt-cost)) as pl from deli d left join delid dd on d.delino=dd.delino left join branch on branch.branchid=d.branchid left join bp on bp.bpid=d.custid ");
      FilterSql();
      sqlqueryku.setText(sql.toString());
      // The filtered SQL replaces whatever query the jrxml design holds, so the report always runs
      // against the current form filters.
      jasperDesign.setQuery(sqlqueryku);

      JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
      Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
      HashMap parameterMap = new HashMap();
      // Relies on bp having been loaded by checking() for this customer; without a customer a
      // localized all-customers label is shown.
      if (pikCust1.getKeyValue() != null) {
        parameterMap.put("CustID", bp.getString("bpname"));
      } else {
        parameterMap.put("CustID", l.getMessageUI(null, "print.allcust"));
      }
      parameterMap.put("LR", null);
      parameterMap.put("image", imageMgr.getInstance().getFile().toString());
      parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
      parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
      parameterMap.put("cmpname", Cmp.getInstance().getCmpName());

      // These values feed report labels only; the row filtering is already in the query text.
      parameterMap.put("CUSTOMER", BPList.getInstance().getBPName(pikCust1.getKeyValue()));
      parameterMap.put("KETERANGAN", jCboInvoiced1.getSelectedItem());
      parameterMap.put("DELIITTYPE", jCboDeliIType1.getSelectedItem());
      parameterMap.put("BRANCHNAME", Branch.getInstance().getBranchName(jCboBranch1.getKeyValue()));
      parameterMap.put("modelid", jCboModel1.getKeyValue());

      // Subclass or base-class hook, called after the standard parameters are set so it can adjust
      // or add entries before fill.
      modifiedParameterMap(parameterMap);
      System.getProperties();
      final JasperReport pathM;
      // The sub-report design follows the Show PID checkbox, matching the PID and summed variants
      // that runQuery uses for export.
      if (jcbPID.isSelected()) {
        final JasperDesign DpathM = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Penjualan", "Pengiriman", "DetailDeliSubPID.jrxml"));
        pathM = JasperCompileManager.compileReport(DpathM);
      } else {
        final JasperDesign DpathM = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Penjualan", "Pengiriman", "DetailDeliSub.jrxml"));
        pathM = JasperCompileManager.compileReport(DpathM);
      }
      // Passed as an already compiled JasperReport under "letak", so the main report can embed it
      // without compiling at fill time.
      parameterMap.put("letak", pathM);
      // Filling runs the header query on conn; the sub-report is filled from the same connection
      // through the parameter map.
      jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
    } catch (Exception ex) {
      throw ex;
    }
  }

  private void initLang() {
    // Replaces the generated texts with localized ones from this class's resource keys.
    setTitle(getResourcesUI("title"));
    jLabel20.setText(getResourcesUI("jLabel20.text"));

    jLabel1.setText(getResourcesUI("jLabel1.text"));
    jLabel4.setText(getResourcesUI("jLabel4.text"));
    jLabel6.setText(getResourcesUI("jLabel6.text"));
    jLabel8.setText(getResourcesUI("jLabel8.text"));
    jLabel2.setText(getResourcesUI("jLabel2.text"));

    jcbPID.setText(getResourcesUI("jcbPID.text"));

    ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
  }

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
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private BtnPreview btnPreview1;
  private BtnPrint btnPrint1;
  private JButton btnSave;
  private JBOSPeriode jBOSPeriode1;
  private JCboBranch jCboBranch1;
  private JCboDeliIType jCboDeliIType1;
  private JCboInvoiced jCboInvoiced1;
  private JCboModel jCboModel1;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JLabel jLabel20;
  private JLabel jLabel27;
  private JLabel jLabel4;
  private JLabel jLabel6;
  private JLabel jLabel8;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JPanel jPanel4;
  private JPanel jPanel5;
  private JCheckBox jcbPID;
  private PikCust pikCust1;
  private JLabel txtAdvance;
  // End of variables declaration//GEN-END:variables
}
