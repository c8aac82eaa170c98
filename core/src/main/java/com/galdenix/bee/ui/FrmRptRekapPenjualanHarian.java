/*
 * Swing report frame, built on BReportFrame, that gathers filter values and turns them into a call
 * to the database function fRptJualHarian joined with the crc table. Preview and print first pass
 * checking() and then call the inherited viewReport or printReport. Export to Excel runs runQuery
 * into the shared qds dataset and hands it to FrmExportExcel. prepareReport builds its own query
 * for a Jasper design and fills it. Both runQuery and prepareReport assign a fresh buffer to the
 * shared sql field before FilterSql, which passes that buffer to JBSQL. initFilter lets a caller
 * preset the period and branch and clear the other filters.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.EmpList;
import com.galdenix.bee.bl.Pos;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBPGrp;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.JCboPOS;
import com.galdenix.bee.ui.myswing.JCboUsePPN;
import com.galdenix.bee.ui.myswing.PikEmp;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbCheckBox;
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
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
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

public class FrmRptRekapPenjualanHarian extends BReportFrame implements ResourceGetter {
  /**
   * Shared locale singleton used for error messages and for every class-keyed resource lookup in
   * getResourcesUI, getResourcesBL and getResourcesLib.
   */
  private final LocaleInstance l = LocaleInstance.getInstance();
  /**
   * Reassigned at the start of runQuery and prepareReport, then handed to FilterSql, so FilterSql
   * always works on the query just built rather than on an older one.
   */
  private StringBuffer sql;
  /**
   * FilterSql replaces this with an empty buffer on every call, and nothing in this class appends
   * to it before it goes to JBSQL.setWHERE.
   */
  private StringBuffer filter;
  /**
   * Reused by every export, so runQuery closes any earlier result before it attaches a new query.
   */
  private QueryDataSet qds = new QueryDataSet();
  /**
   * Read once from the Reg setting ROUND_REPORT when the frame is created, so later changes to the
   * setting are not seen by an open frame. The text is spliced into each ROUND call as is; for
   * example "2" gives CAST(ROUND(f.tunai,2) AS NUMERIC(19,4)).
   */
  private final String round = Reg.getInstance().getValueString("ROUND_REPORT");
  private BtnPreview btnPreview1;
  private BtnPrint btnPrint1;
  private JButton btnSave;
  private JBOSPeriode jBOSPeriode1;
  private JCboBPGrp jCboBPGrp1;
  private JCboBranch jCboBranch1;
  private JCboCrc jCboCrc1;
  private JCboPOS jCboPOS1;
  private JCboUsePPN jCboUsePPn1;
  private JCheckBox jCheckBoxlrjasa;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JLabel jLabel20;
  private JLabel jLabel4;
  private JLabel jLabel5;
  private JLabel jLabel6;
  private JLabel jLabel8;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JTextField jTextField1;
  private JdbCheckBox jdbCheckBox1;
  private JLabel lblPegawai;
  private JLabel lblStatusPPn;
  private PikEmp pikEmp1;

  /**
   * initComponents has to run first, because initLang, UIMgr.setPeriode and the visibility calls
   * all use the widgets it creates.
   */
  public FrmRptRekapPenjualanHarian() {
    initComponents();
    this.initLang();
    UIMgr.setPeriode(jBOSPeriode1, 1);
    // Both profit check boxes are shown only when BAuthMgr grants BIZRULE/LR. A hidden box keeps
    // its selection, and runQuery and prepareReport read isSelected without checking visibility.
    jdbCheckBox1.setVisible(BAuthMgr.getDefault().getAuth("BIZRULE", "LR"));
    jCheckBoxlrjasa.setVisible(BAuthMgr.getDefault().getAuth("BIZRULE", "LR"));
    btnPrint1.setVisible(true);
  }

  /**
   * Presets the form from a caller. It sets the period and the branch, and clears the customer
   * group, POS, shift, currency, PPN status and employee. GregorianCalendar.setTime throws
   * NullPointerException on a null date, so both dates must be non-null. jCheckBoxlrjasa keeps its
   * current state.
   */
  public void initFilter(Date startDate, Date endDate, String branchid) {
    GregorianCalendar calStart = new GregorianCalendar();
    GregorianCalendar calEnd = new GregorianCalendar();

    calStart.setTime(startDate);
    calEnd.setTime(endDate);

    jBOSPeriode1.setPeriode(calStart.getTime(), calEnd.getTime());

    jCboBPGrp1.setKeyValue(null);
    jCboPOS1.setKeyValue(null);
    jTextField1.setText(null);
    jCboCrc1.setKeyValue(null);
    jCboBranch1.setKeyValue(branchid);
    jCboUsePPn1.setKeyValue(null);
    pikEmp1.setKeyValue(null);

    jdbCheckBox1.setSelected(false);
  }

  /**
   * Creates and lays out the widgets and connects the three buttons to their handlers. initLang
   * later replaces many of the texts set here. lblPegawai, jCheckBoxlrjasa and the buttons keep
   * the texts set in this method.
   */
  private void initComponents() {//GEN-BEGIN:initComponents
    jPanel2 = new JPanel();
    btnSave = new JButton();
    btnPreview1 = new BtnPreview();
    btnPrint1 = new BtnPrint();
    jLabel20 = new JLabel();
    jPanel3 = new JPanel();
    jPanel1 = new JPanel();
    jLabel1 = new JLabel();
    jBOSPeriode1 = new JBOSPeriode();
    jLabel2 = new JLabel();
    jCboBranch1 = new JCboBranch();
    jLabel4 = new JLabel();
    jCboPOS1 = new JCboPOS();
    jLabel5 = new JLabel();
    jTextField1 = new JTextField();
    jdbCheckBox1 = new JdbCheckBox();
    jLabel8 = new JLabel();
    jCboCrc1 = new JCboCrc();
    lblStatusPPn = new JLabel();
    jCboUsePPn1 = new JCboUsePPN();
    jLabel6 = new JLabel();
    jCboBPGrp1 = new JCboBPGrp();
    pikEmp1 = new PikEmp();
    lblPegawai = new JLabel();
    jCheckBoxlrjasa = new JCheckBox();

    setClosable(true);
    setIconifiable(true);
    setMaximizable(true);
    setResizable(true);
    setTitle("Rekap Penjualan Harian | Penjualan");
    // Right-aligned flow with no vertical gap, so the buttons sit together at the bottom-right
    // edge.
    jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

    btnSave.setFont(new java.awt.Font("Dialog", 1, 11));
    btnSave.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png")));
    btnSave.setMnemonic('t');
    btnSave.setText("Export Excel");
    btnSave.setToolTipText("Save your query data to xls format");
    btnSave.setMargin(new Insets(2, 5, 2, 5));
    btnSave.setPreferredSize(new Dimension(115, 24));
    // Each button delegates to a private handler, and each handler runs checking() before doing
    // any work.
    btnSave.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnSaveActionPerformed(evt);
      }
    });

    jPanel2.add(btnSave);

    btnPreview1.setFont(new java.awt.Font("Dialog", 1, 11));
    btnPreview1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnPreview1ActionPerformed(evt);
      }
    });

    jPanel2.add(btnPreview1);

    btnPrint1.setFont(new java.awt.Font("Dialog", 1, 11));
    btnPrint1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnPrint1ActionPerformed(evt);
      }
    });

    jPanel2.add(btnPrint1);

    jLabel20.setFont(new java.awt.Font("DejaVu Sans", 1, 12));
    jLabel20.setForeground(new Color(102, 102, 102));
    jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel20.setText("REKAP PENJUALAN HARIAN");
    jPanel3.setBackground(new Color(204, 204, 204));
    jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    jPanel1.setBackground(new Color(204, 204, 204));
    jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
    jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel1.setText("Periode:");
    jBOSPeriode1.setBackground(new Color(204, 204, 204));
    jBOSPeriode1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel2.setText("Cabang:");
    jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel4.setText("Kasir:");
    jLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel5.setText("Shift:");
    jTextField1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jdbCheckBox1.setBackground(new Color(204, 204, 204));
    jdbCheckBox1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    jdbCheckBox1.setText("Tampilkan Laba/Rugi");
    jdbCheckBox1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jdbCheckBox1.setMargin(new Insets(0, 0, 0, 0));
    jLabel8.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel8.setText("Mata Uang:");
    lblStatusPPn.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    lblStatusPPn.setHorizontalAlignment(SwingConstants.RIGHT);
    lblStatusPPn.setText("Status PPN:");
    lblStatusPPn.setPreferredSize(new Dimension(96, 14));
    jLabel6.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel6.setText("Grup Customer:");
    jLabel6.setPreferredSize(new Dimension(64, 14));
    pikEmp1.setOpaque(false);
    lblPegawai.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    lblPegawai.setHorizontalAlignment(SwingConstants.RIGHT);
    lblPegawai.setText("Pegawai:");
    lblPegawai.setPreferredSize(new Dimension(96, 14));
    jCheckBoxlrjasa.setBackground(new Color(204, 204, 204));
    jCheckBoxlrjasa.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jCheckBoxlrjasa.setText("Laba/Rugi Termasuk Item Jasa");
    jCheckBoxlrjasa.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    jCheckBoxlrjasa.setMargin(new Insets(0, 0, 0, 0));
    // Two columns: right-aligned labels on the left and fields on the right. In the vertical
    // group, the labels for POS, shift, currency, branch and PPN status are a separate sequence
    // held in place by fixed gaps (11, 10, 12, 12). If a field's height changes, these labels no
    // longer line up with their fields.
    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(12, 12, 12).add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING).add(jLabel1).add(jLabel6, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE).add(jLabel4).add(jLabel5).add(jLabel8).add(jLabel2).add(lblStatusPPn, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE).add(lblPegawai, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(pikEmp1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jPanel1Layout.createSequentialGroup().add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jdbCheckBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jCheckBoxlrjasa).add(jCboUsePPn1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING, false).add(GroupLayout.LEADING, jCboBranch1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(GroupLayout.LEADING, jCboCrc1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(GroupLayout.LEADING, jTextField1).add(GroupLayout.LEADING, jCboPOS1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).add(0, 0, Short.MAX_VALUE))).addContainerGap()));
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel1).add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(jCboPOS1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(5, 5, 5).add(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jCboUsePPn1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).add(jPanel1Layout.createSequentialGroup().add(jLabel4).add(11, 11, 11).add(jLabel5).add(10, 10, 10).add(jLabel8).add(12, 12, 12).add(jLabel2).add(12, 12, 12).add(lblStatusPPn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).addPreferredGap(LayoutStyle.RELATED).add(jdbCheckBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jCheckBoxlrjasa).addPreferredGap(LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(pikEmp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(lblPegawai, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
    GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
    jPanel3.setLayout(jPanel3Layout);
    jPanel3Layout.setHorizontalGroup(
      jPanel3Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel3Layout.createSequentialGroup().addContainerGap().add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(15, 15, 15))
    );
    jPanel3Layout.setVerticalGroup(
      jPanel3Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel3Layout.createSequentialGroup().addContainerGap().add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap())
    );
    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.LEADING).add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(GroupLayout.TRAILING, jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(GroupLayout.TRAILING, jLabel20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(jLabel20).addPreferredGap(LayoutStyle.RELATED).add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap())
    );
    // Sizes the frame to the preferred sizes of the layout built above.
    pack();
  }//GEN-END:initComponents

/**
 * Printing goes ahead only after the period check in checking() passes.
 */
private void btnPrint1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPrint1ActionPerformed
  if(checking())
   printReport();
}//GEN-LAST:event_btnPrint1ActionPerformed

/**
 * Preview uses the same period check as print and export.
 */
private void btnPreview1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPreview1ActionPerformed
  if(checking())
   viewReport();
}//GEN-LAST:event_btnPreview1ActionPerformed

/**
 * runQuery has to finish before doExport, which receives the dataset runQuery has just opened. The
 * export title comes from the resource key xlstitle.
 */
private void btnSaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
  if(checking()){
    runQuery();
    FrmExportExcel.getInstance().doExport(getResourcesUI("xlstitle"),jBOSPeriode1, qds);
  }
}//GEN-LAST:event_btnSaveActionPerformed

/**
 * Both period dates are required, and each missing date gives the same ex.periode error and
 * returns focus to the period field. The order of the two dates is not checked here.
 */
private boolean checking() {
  if (jBOSPeriode1.getStartDate() == null) {
    UIMgr.showErrorDialog(l.getMessageUI(null ,"ex.periode"));
    jBOSPeriode1.requestFocus();
    return false;
  }

  if (jBOSPeriode1.getEndDate() == null) {
    UIMgr.showErrorDialog(l.getMessageUI(null ,"ex.periode"));
    jBOSPeriode1.requestFocus();
    return false;
  }

  return true;
}

    /**
     * Builds the export query. The two branches differ only in whether f.profit is added as the
     * rounded laba_rugi column. The function arguments are always, in this order: start date, end
     * date, customer group, branch, the literal 'S', POS, shift text, currency, usePPN, employee
     * and the jCheckBoxlrjasa flag. prepareReport passes the same argument list, so the two must
     * be kept in step.
     */
    private void runQuery() {
        
        // An empty PPN key becomes null. Because it is appended without quotes, StringBuffer
        // writes null as the text null, so the function receives SQL NULL. A non-empty key is
        // placed into the SQL as it is.
        String usePPN = jCboUsePPn1.getKeyValue();
        if(usePPN != null && usePPN.length() == 0)
            usePPN = null;
        
        sql = new StringBuffer();
        if(jdbCheckBox1.isSelected()) {
             // With the profit box checked, laba_rugi is added after rata_rata_penjualan. Each
             // money column is rounded to the round setting and then cast to NUMERIC(19,4).
             // jCheckBoxlrjasa.isSelected() is appended as the literal true or false.
             sql.append("SELECT crcname AS mata_uang, f.shift, f.posid AS kasir, f.saledate AS tanggal, f.hari, f.qty, ")
                .append("CAST(ROUND(f.tunai,").append(round).append(") AS NUMERIC(19,4)) AS penjualan_tunai, ")
                .append("CAST(ROUND(f.credit,").append(round).append(") AS NUMERIC(19,4)) AS penjualan_credit, ")
                .append("CAST(ROUND(f.total,").append(round).append(") AS NUMERIC(19,4)) AS penjualan_total, ")
                .append("CAST(ROUND(f.avg,").append(round).append(") AS NUMERIC(19,4)) AS rata_rata_penjualan, ")
                .append("CAST(ROUND(f.profit,").append(round).append(") AS NUMERIC(19,4)) AS laba_rugi ")
                .append("from fRptJualHarian(").append(BHelp.QuoteDate(jBOSPeriode1.getStartDate())).append(",")
                .append(BHelp.QuoteDate(jBOSPeriode1.getEndDate())).append(",")
                .append(BHelp.QuoteSingle(jCboBPGrp1.getKeyValue())).append(", ")
                .append(BHelp.QuoteSingle(jCboBranch1.getKeyValue())).append(",'S', ")
                .append(BHelp.QuoteSingle(jCboPOS1.getKeyValue())).append(", ")
                .append(BHelp.QuoteSingle(jTextField1.getText())).append(", ")
                .append(BHelp.QuoteSingle(jCboCrc1.getKeyValue())).append(", ")
                .append(usePPN).append(",").append(BHelp.QuoteSingle(pikEmp1.getKeyValue()))
                .append(", ").append(jCheckBoxlrjasa.isSelected()).append(") as f ")
                .append("join crc on f.crcid=crc.crcid ");
        } else {
            // The same SELECT as the branch above, without the laba_rugi column. The function
            // still receives the jCheckBoxlrjasa flag.
            sql.append("SELECT crcname AS mata_uang, f.shift, f.posid AS kasir, f.saledate AS tanggal, f.hari, f.qty, ")
                .append("CAST(ROUND(f.tunai,").append(round).append(") AS NUMERIC(19,4)) AS penjualan_tunai, ")
                .append("CAST(ROUND(f.credit,").append(round).append(") AS NUMERIC(19,4)) AS penjualan_credit, ")
                .append("CAST(ROUND(f.total,").append(round).append(") AS NUMERIC(19,4)) AS penjualan_total, ")
                .append("CAST(ROUND(f.avg,").append(round).append(") AS NUMERIC(19,4)) AS rata_rata_penjualan ")
                .append("from fRptJualHarian(").append(BHelp.QuoteDate(jBOSPeriode1.getStartDate())).append(",")
                .append(BHelp.QuoteDate(jBOSPeriode1.getEndDate())).append(",")
                .append(BHelp.QuoteSingle(jCboBPGrp1.getKeyValue())).append(", ")
                .append(BHelp.QuoteSingle(jCboBranch1.getKeyValue())).append(",'S', ")
                .append(BHelp.QuoteSingle(jCboPOS1.getKeyValue())).append(", ")
                .append(BHelp.QuoteSingle(jTextField1.getText())).append(", ")
                .append(BHelp.QuoteSingle(jCboCrc1.getKeyValue())).append(", ")
                .append(usePPN).append(",").append(BHelp.QuoteSingle(pikEmp1.getKeyValue()))
                .append(", ").append(jCheckBoxlrjasa.isSelected()).append(") as f ")
                .append("join crc on f.crcid=crc.crcid ");
        }

        // Runs after the base SELECT is complete, because FilterSql works on the buffer as it
        // stands and adds the ordering by crcname and saledate.
        FilterSql();

        //RUN QUERY
        if (qds.isOpen()) {
          qds.close();
        }
       
        // The query uses the BDM default database. Any error from open passes out through
        // btnSaveActionPerformed before the export starts.
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
       
    }

  /**
   * setWHERE receives sql and a filter buffer that is always empty. setORDERBY then fixes the sort
   * to currency name and sale date for both the export and the printed report.
   */
  private void FilterSql(){

    filter = new StringBuffer();
    JBSQL.setWHERE(sql, filter);

    JBSQL.setORDERBY(sql,"crcname,saledate");
  }

  /**
   * Loads RekapPenjualanHarian.jrxml from the report path, replaces the design's query with one
   * built from the current filters, compiles it and fills jasperPrint through a JDBC connection.
   * The catch block rethrows the same exception, so callers see any load, compile or fill error
   * unchanged.
   */
  @Override
    protected void prepareReport() throws Exception {
        try {
            sql = new StringBuffer();
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath(
              "Penjualan", "Penjualan", "RekapPenjualanHarian.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();
        
            // Same rule as in runQuery: an empty PPN key becomes the unquoted text null, which the
            // SQL reads as NULL.
            String usePPN = jCboUsePPn1.getKeyValue();
            if(usePPN != null && usePPN.length() == 0)
                usePPN = null;
            
            // Selects every function column plus crcname and crcsymbol, with no ROUND applied in
            // SQL. The argument list matches runQuery and does not depend on jdbCheckBox1.
            sql.append("SELECT f.*,crcname,crcsymbol from fRptJualHarian(").append(BHelp.QuoteDate(jBOSPeriode1.getStartDate())).append(",")
               .append(BHelp.QuoteDate(jBOSPeriode1.getEndDate())).append(",")
               .append(BHelp.QuoteSingle(jCboBPGrp1.getKeyValue())).append(", ")
               .append(BHelp.QuoteSingle(jCboBranch1.getKeyValue())).append(",'S', ")
               .append(BHelp.QuoteSingle(jCboPOS1.getKeyValue())).append(", ")
               .append(BHelp.QuoteSingle(jTextField1.getText())).append(", ")
               .append(BHelp.QuoteSingle(jCboCrc1.getKeyValue())).append(", ")
                .append(usePPN).append(",").append(BHelp.QuoteSingle(pikEmp1.getKeyValue()))
                .append(", ").append(jCheckBoxlrjasa.isSelected()).append(") as f ")
               .append("join crc on f.crcid=crc.crcid ");
            // Called only after the SELECT is complete. The generated query sets the design's
            // query text, and it is also printed to standard output.
            FilterSql();
            sqlqueryku.setText(sql.toString());
            System.out.println(sql.toString());
            jasperDesign.setQuery(sqlqueryku);

        // The design is compiled again on every call, so edits to the jrxml file take effect
        // without restarting.
        JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
        // The same default database that runQuery uses, reached through its JDBC connection.
        Connection conn = com.galdenix.lib.dx.BDM.getDefault().getDatabase().getJdbcConnection();
        HashMap parameterMap = new HashMap();
         parameterMap.put("image", imageMgr.getInstance().getFile().toString());
         parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
        parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
        
        // The SQL is the same whether or not profit is shown. This Profit parameter, text when the
        // box is checked and null otherwise, is the only place the choice reaches the report.
        if(jdbCheckBox1.isSelected()) {
             parameterMap.put("Profit", l.getMessageUI(null, "print.lr"));
        } else {
            parameterMap.put("Profit", null);
        }
        
        // BRANCH holds the branch name when a key is chosen, and the literal "ALL *)" when the key
        // is null or empty. BRANCHNAME below looks the key up in every case.
        if(jCboBranch1.getKeyValue() != null && jCboBranch1.getKeyValue().length() > 0)
            parameterMap.put("BRANCH", Branch.getInstance().getBranchName(jCboBranch1.getKeyValue()));
        else
            parameterMap.put("BRANCH", "ALL *)");
        
        parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
        // BPGRPDESC and USEPPNDESC receive the combo's selected item object, not its key.
        parameterMap.put("BPGRPDESC", jCboBPGrp1.getSelectedItem());
        parameterMap.put("POS", Pos.getInstance().getPosDesc(jCboPOS1.getKeyValue()));
        parameterMap.put("SHIFT", jTextField1.getText());
        parameterMap.put("CRCNAME", Crc.getInstance().getDesc(jCboCrc1.getKeyValue()));
        parameterMap.put("BRANCHNAME", Branch.getInstance().getBranchName(jCboBranch1.getKeyValue()));
        parameterMap.put("USEPPNDESC", jCboUsePPn1.getSelectedItem());
        parameterMap.put("EMPNAME", EmpList.getInstance().getEmpName(pikEmp1.getKeyValue()));
        
        // Called after every entry is in place and just before the fill, so it receives the
        // complete map.
        modifiedParameterMap(parameterMap); 
        jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
      } catch (Exception ex) {
            throw ex;
      }
    }

   /**
    * Must run after initComponents: the cast assumes jPanel1 still has the TitledBorder set there.
    * Texts are looked up by this class, using keys named after the widgets.
    */
   private void initLang() {
        this.setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel8.setText(getResourcesUI("jLabel8.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        lblStatusPPn.setText(getResourcesUI("lblStatusPPn.text"));
        jdbCheckBox1.setText(getResourcesUI("jdbCheckBox1.text"));
        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
    }

    /**
     * Looks up UI text for this class through the shared LocaleInstance. initLang uses it, and so
     * does the export title.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    /**
     * Looks up business-layer messages, keyed by this class, through the shared LocaleInstance.
     */
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    /**
     * Looks up library messages, keyed by this class, through the shared LocaleInstance.
     */
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
