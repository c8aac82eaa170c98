/*
 * Swing internal frame for creating, opening, editing, saving, voiding and printing a job card
 * held in a JobCardTrans. The header fields are bound to the master row, and the two tables are
 * bound to detail data sets 0 and 1. A BdbState value drives the screen: doNew sets 1, loading
 * sets 2, and save, cancel and void set 0. Every change runs propertyChange, which enables or
 * disables the panels, locks the number field and gates printing. Toolbar events call the
 * TransInterface doX methods. A JobCardAdapter listens to the master's bomid and procsid,
 * importing BOM rows and keeping the shared DlgBom in step. Printing compiles JRXML designs and
 * fills them over a JDBC connection.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.JobCardM;
import com.galdenix.bee.bl.JobCardP;
import com.galdenix.bee.bl.JobCardTrans;
import com.galdenix.bee.bl.MachineList;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog;
import com.galdenix.bee.ui.factory.DialogFactoryUtil;
import com.galdenix.bee.ui.myswing.InternalFrameTrans;
import com.galdenix.bee.ui.myswing.JCboProcessofRouting;
import com.galdenix.bee.ui.myswing.JCboWorkDept;
import com.galdenix.bee.ui.myswing.JNoteBranch;
import com.galdenix.bee.ui.myswing.PikBom;
import com.galdenix.bee.ui.myswing.PikMach;
import com.galdenix.bee.ui.myswing.PikRouting;
import com.galdenix.bee.ui.myswing.PikWO;
import com.galdenix.bee.ui.myswing.TransInterface;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbCheckBox;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataSet;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Frame and state listener in one object: it registers itself on its own BdbState, so every
 * setState call from the doX methods loops back into propertyChange.
 */
public class FrmJobCard extends InternalFrameTrans
    implements TransInterface, PropertyChangeListener, ResourceGetter {

  private static Logger logger = LoggerFactory.getLogger(FrmJobCard.class);
  /**
   * Passed to the toolbar together with the default BAuthMgr, so the toolbar can check the user's
   * rights on this object id.
   */
  private String OBJID = "620152";
  /**
   * Default transaction, which the JobCardTrans constructor replaces before any component is bound
   * to it.
   */
  JobCardTrans jobcardTrans = new JobCardTrans();
  /**
   * Shared screen state: the toolbar reads it and propertyChange reacts to it. Values 1 and 2
   * enable editing, and any other value disables the panels.
   */
  BdbState state = new BdbState();
  JPopupMenu popupImport;

  //report
  JasperDesign jasperDesign;
  /**
   * Output of prepareReportJC, read by viewReportJC. It is overwritten on every print.
   */
  JasperPrint jasperPrint;
  JRDesignQuery jrquery;
  JasperReport jasperReport;

  LocaleInstance l = LocaleInstance.getInstance();

  /**
   * Creates new form FrmJobCard
   */
  public FrmJobCard() {
    // initComponents must run first, because initLang and the toolbar setup below use the
    // components it creates.
    initComponents();
    initLang();
    jNoteBranch1.setDataSet(jobcardTrans.getDataSetMaster());
    jBToolbar1.setState(state);
    jBToolbar1.setObjid(OBJID);
    jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
    initListener();
    // The listener is added before this call, so propertyChange can observe the move to state 0.
    state.setState(0);
    initTable();
    // Registered last, so nothing done during construction reaches the BOM import prompt.
    initAdapter();
  }

  /**
   * Opens the frame directly on an existing job card; see init for the order of steps.
   */
  public FrmJobCard(String ID) {
    init(ID);
  }

  private void initListener() {
    state.addPropertyChangeListener("state", this);
  }

  /**
   * Wraps a transaction the caller already holds, for example one loaded elsewhere, and shows it
   * as a loaded record.
   */
  public FrmJobCard(final JobCardTrans jobcardTrans) {
    // Must be assigned before initComponents, because initComponents binds every picker and table
    // to whatever jobcardTrans holds at that moment.
    this.jobcardTrans = jobcardTrans;
    initComponents();
    initLang();
    jNoteBranch1.setDataSet(jobcardTrans.getDataSetMaster());
    jBToolbar1.setState(state);
    jBToolbar1.setObjid(OBJID);
    jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
    initListener();
    // State 2 fires propertyChange: the panels are enabled, the job number becomes read-only and
    // Print is enabled.
    state.setState(2);
    initTable();
    initAdapter();
  }

  /**
   * One adapter handles both master properties; it tells them apart by property name.
   */
  private void initAdapter() {
    JobCardAdapter adapter = new JobCardAdapter();
    jobcardTrans.getBTableMaster().addPropertyChangeListener("bomid", adapter);
    jobcardTrans.getBTableMaster().addPropertyChangeListener("procsid", adapter);
  }

  /**
   * Toggles every control in the header/material panel and the product panel together.
   */
  private void initPanel(boolean enabled) {
    BUtil.setEnabledPanel(jPanel1, enabled);
    BUtil.setEnabledPanel(jPanel10, enabled);
    // The used flag is always kept read-only, whatever the state, so it only reflects the stored
    // value.
    chkUsed.setEnabled(false);
  }

  /**
   * Configures both detail data sets the same way: the link column jobcardno is hidden, each line
   * number gets a resource caption from its business class, and then the shared detail-transaction
   * setup is applied.
   */
  private void initTable() {
    DataSet ds = jobcardTrans.getDataSetDetail();
    ds.getColumn("jobcardno").setVisible(0);
    ds.getColumn("jobcardmdno").setCaption(l.getMessageBL(JobCardM.class, "col.jobcardmdno"));
    ds.getColumn("jobcardmdno").setWidth(5);
    UIMgr.setDataSetDetailTrans(ds);
    // The warehouse column is hidden after the shared UIMgr setup, so this is the last setting
    // applied to that column.
    ds.getColumn("whid").setVisible(0);

    // Detail set 1 is the one bound to tblMfgP.
    ds = jobcardTrans.getDataSetDetail(1);
    ds.getColumn("jobcardno").setVisible(0);
    ds.getColumn("jobcardpdno").setCaption(l.getMessageBL(JobCardP.class, "col.jobcardpdno"));
    ds.getColumn("jobcardpdno").setWidth(5);
    UIMgr.setDataSetDetailTrans(ds);
    ds.getColumn("whid").setVisible(0);
  }

  /**
   * Builds and fills the job card report for the number in the current master row. The main query
   * joins the job card to its work order, work-order lines, items, customer, routing, process,
   * work department and machine. The two sub-designs are compiled and passed in as the INPUT and
   * OUTPUT parameters. Any failure is rethrown to viewReportJC.
   */
  private void prepareReportJC() throws Exception {
    Connection conn = null;
    try {
      // JVM-wide setting: it makes JRXmlLoader, and any later SAX parsing in the process, use the
      // Xerces parser factory.
      System.setProperty(
          "javax.xml.parsers.SAXParserFactory",
          "org.apache.xerces.jaxp.SAXParserFactoryImpl");
      StringBuffer sql = new StringBuffer();
      StringBuffer filter = new StringBuffer();
      jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Produksi", null,
                                      "JobCardInvoice.jrxml"));
      jrquery = new JRDesignQuery();
      sql.append(
          "SELECT m.jobcardno,i.itemid,i.itemdesc,wod.pid,wod.qty,wod,unit, m.wono,wo.sono, "
          + "m.rouid, m.procsid, wo.custid, m.jobcarddate, r.rouname, p.procsname,mc.machname,wk.workdeptname, bp.bpname, m.jobnote ");
      // Inner joins on wo, wod and bp: a job card without a work order, without work-order lines
      // or without a matching customer produces no report rows. Routing, process, department,
      // machine and item are left joins, so missing values only leave blanks.
      sql.append("FROM jobcard m JOIN wo ON m.wono=wo.wono ");
      sql.append("JOIN wod ON wo.wono=wod.wono ");
      sql.append("LEFT JOIN item i ON wod.itemid=i.itemid ");
      sql.append("JOIN bp ON wo.custid=bp.bpid ");
      sql.append("LEFT JOIN rou r ON m.rouid=r.rouid ");
      sql.append("LEFT JOIN procs p ON m.procsid=p.procsid ");
      sql.append("LEFT JOIN workdept wk ON m.workdeptid=wk.workdeptid ");
      sql.append("LEFT JOIN mach mc ON m.machid=mc.machid ");
      // The filter selects exactly one job card. Its number comes from the currently loaded master
      // row and is quoted through BHelp.QuoteSingle before it is placed into the SQL.
      JBSQL.ANDFilter(filter, String.format("m.jobcardno=%s",
                                            BHelp.QuoteSingle(jobcardTrans.
          getDataSetMaster().getString("jobcardno"))));
      // JBSQL.setWHERE adds the collected filter to the query after the last JOIN.
      JBSQL.setWHERE(sql, filter);
      jrquery.setText(sql.toString());
      jasperDesign.setQuery(jrquery);
      jasperReport = JasperCompileManager.compileReport(jasperDesign);

      //koneksi
      String url = BDM.getDefault().getUrl();
      // Credentials come from the application's default BDM, so the report reads the same database
      // the transaction saved to.
      conn = DriverManager.getConnection(url,
                                                    BDM.getDefault().getUserName(),
                                                    BDM.getDefault().
                                                    getPassword());
      HashMap parameterMap = new HashMap();
      // The report gets the image file path as a string parameter named image.
      parameterMap.put("image",
                       imageMgr.getInstance().getFile().toString());

      //tambah subreport
      JasperDesign subMDesign = JRXmlLoader.load(
          FileInfo.getInstance().createReportPath("Produksi", null,
                                                  "JobCardInvoiceSubM.jrxml"));
      JasperDesign subPDesign = JRXmlLoader.load(
          FileInfo.getInstance().createReportPath("Produksi", null,
                                                  "JobCardInvoiceSubP.jrxml"));

      jrquery = new JRDesignQuery();
      JasperReport subMReport = JasperCompileManager.compileReport(subMDesign);
      JasperReport subPReport = JasperCompileManager.compileReport(subPDesign);

      // The compiled material and product subreports are handed to the main report as parameters,
      // so its subreport elements must take their report expressions from INPUT and OUTPUT.
      parameterMap.put("INPUT", subMReport);
      parameterMap.put("OUTPUT", subPReport);

      jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap,
                                                 conn);
    }
    catch (Exception ex) {
      throw ex;
    }
    finally {
      if (conn != null) {
        conn.close();
      }
    }
  }

  /**
   * Shows the wait cursor, prepares the report and opens it in a viewer titled Job Card. Any
   * failure goes to the report error dialog instead of reaching the caller, and the finally block
   * always restores the cursor.
   */
  private void viewReportJC() {
    try {
      ScreenManager.setCursorThinking(this);
      prepareReportJC();
      UIMgr.viewReport("Job Card", false, jasperPrint);
    }
    catch (Exception ex) {
      UIMgr.showReportErrorDialog(0, ex, logger);
    }
    finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  /**
   * This method is called from within the constructor to initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is always
   * regenerated by the Form Editor.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    jPanel1 = new JPanel();
    jTabbedPane2 = new JTabbedPane();
    jPanel2 = new JPanel();
    pikRouting1 = new PikRouting();
    jCboProcessofRouting1 = new JCboProcessofRouting();
    jLabel7 = new JLabel();
    jLabel4 = new JLabel();
    pikMach1 = new PikMach();
    jLabel10 = new JLabel();
    jCboWorkDept1 = new JCboWorkDept();
    jLabel8 = new JLabel();
    jdbTextField1 = new JdbTextField();
    jLabel2 = new JLabel();
    pikWO1 = new PikWO();
    jLabel5 = new JLabel();
    jLabel3 = new JLabel();
    jBDatePicker1 = new JBDatePicker();
    jLabel6 = new JLabel();
    pikBom1 = new PikBom();
    jTabbedPane1 = new JTabbedPane();
    jPanel5 = new JPanel();
    jScrollPane1 = new JScrollPane();
    tblMfgM = new JBdbTable();
    jPanel10 = new JPanel();
    jScrollPane2 = new JScrollPane();
    tblMfgP = new JBdbTable();
    jNoteBranch1 = new JNoteBranch();
    jBToolbar1 = new JBToolbar();
    jLabel1 = new JLabel();
    chkUsed = new JdbCheckBox();

    setClosable(true);
    setIconifiable(true);
    setMaximizable(true);
    setResizable(true);
    setTitle("Job Card | Produksi");

    jPanel1.setBackground(new Color(204, 204, 204));
    jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    jTabbedPane2.setFont(new Font("Dialog", 1, 11));

    pikRouting1.setColumnName("rouid");
    pikRouting1.setDataSet(jobcardTrans.getDataSetMaster());
    pikRouting1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        pikRouting1ActionPerformed(evt);
      }
    });

    jCboProcessofRouting1.setColumnName("procsid");
    jCboProcessofRouting1.setDataSet(jobcardTrans.getDataSetMaster());

    jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel7.setHorizontalAlignment(SwingConstants.TRAILING);
    jLabel7.setText("Routing:");

    jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel4.setHorizontalAlignment(SwingConstants.TRAILING);
    jLabel4.setText("Process:");

    pikMach1.setColumnName("machid");
    pikMach1.setDataSet(jobcardTrans.getDataSetMaster());
    pikMach1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        pikMach1ActionPerformed(evt);
      }
    });

    jLabel10.setFont(new Font("Dialog", 0, 12));
    jLabel10.setHorizontalAlignment(SwingConstants.TRAILING);
    jLabel10.setText("Mesin:");

    jCboWorkDept1.setColumnName("workdeptid");
    jCboWorkDept1.setDataSet(jobcardTrans.getDataSetMaster());

    jLabel8.setFont(new Font("Dialog", 0, 12));
    jLabel8.setHorizontalAlignment(SwingConstants.TRAILING);
    jLabel8.setText("Dept. Produksi:");

    jdbTextField1.setColumnName("jobcardno");
    jdbTextField1.setDataSet(jobcardTrans.getDataSetMaster());

    jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
    jLabel2.setText("No. Job:");

    pikWO1.setToolTipText(pikWO1.getDescription());
    pikWO1.setColumnName("wono");
    pikWO1.setDataSet(jobcardTrans.getDataSetMaster());

    jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel5.setHorizontalAlignment(SwingConstants.TRAILING);
    jLabel5.setText("Order Produksi:");

    jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel3.setHorizontalAlignment(SwingConstants.TRAILING);
    jLabel3.setText("Tanggal:");

    jBDatePicker1.setColumnName("jobcarddate");
    jBDatePicker1.setDataSet(jobcardTrans.getDataSetMaster());

    jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel6.setHorizontalAlignment(SwingConstants.TRAILING);
    jLabel6.setText("BOM:");

    pikBom1.setColumnName("bomid");
    pikBom1.setDataSet(jobcardTrans.getDataSetMaster());

    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel2Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
          .addComponent(jLabel3)
          .addComponent(jLabel2)
          .addComponent(jLabel5))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
          .addGroup(jPanel2Layout.createSequentialGroup()
            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
              .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel10))
              .addGroup(GroupLayout.Alignment.LEADING, jPanel2Layout.createSequentialGroup()
                .addComponent(jdbTextField1, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE)
                .addGap(35, 35, 35)
                .addComponent(jLabel8)))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
              .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(pikMach1, GroupLayout.PREFERRED_SIZE, 237, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel4))
              .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(jCboWorkDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel7))))
          .addGroup(jPanel2Layout.createSequentialGroup()
            .addComponent(pikWO1, GroupLayout.PREFERRED_SIZE, 402, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jLabel6)))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jCboProcessofRouting1, GroupLayout.PREFERRED_SIZE, 210, GroupLayout.PREFERRED_SIZE)
          .addComponent(pikRouting1, GroupLayout.DEFAULT_SIZE, 210, Short.MAX_VALUE)
          .addComponent(pikBom1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addContainerGap())
    );
    jPanel2Layout.setVerticalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel2Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jLabel7)
          .addComponent(pikRouting1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jCboWorkDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jLabel8)
          .addComponent(jdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jLabel2))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jLabel3)
          .addComponent(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jLabel10)
          .addComponent(pikMach1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jLabel4)
          .addComponent(jCboProcessofRouting1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(pikWO1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jLabel5)
          .addComponent(jLabel6)
          .addComponent(pikBom1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    jTabbedPane2.addTab("Master", jPanel2);

    jTabbedPane1.setFont(new Font("Dialog", 1, 11));

    jPanel5.setName("bahan");

    tblMfgM.setDataSet(jobcardTrans.getDataSetDetail());
    tblMfgM.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        tblMfgMKeyPressed(evt);
      }
    });
    jScrollPane1.setViewportView(tblMfgM);

    GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
    jPanel5.setLayout(jPanel5Layout);
    jPanel5Layout.setHorizontalGroup(
      jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 908, Short.MAX_VALUE)
    );
    jPanel5Layout.setVerticalGroup(
      jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 169, Short.MAX_VALUE)
    );

    jTabbedPane1.addTab("Bahan Baku", jPanel5);

    jPanel10.setName("produk");

    tblMfgP.setDataSet(jobcardTrans.getDataSetDetail(1));
    tblMfgP.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        tblMfgPKeyPressed(evt);
      }
    });
    jScrollPane2.setViewportView(tblMfgP);

    GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
    jPanel10.setLayout(jPanel10Layout);
    jPanel10Layout.setHorizontalGroup(
      jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 908, Short.MAX_VALUE)
    );
    jPanel10Layout.setVerticalGroup(
      jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 169, Short.MAX_VALUE)
    );

    jTabbedPane1.addTab("Hasil Produksi", jPanel10);

    jNoteBranch1.setColumnNameBranch("branchid");
    jNoteBranch1.setColumnNameNote("jobnote");
    jNoteBranch1.setDataSet(jobcardTrans.getDataSetMaster());

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
          .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 913, Short.MAX_VALUE)
          .addComponent(jTabbedPane2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 913, Short.MAX_VALUE)
          .addComponent(jNoteBranch1, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addContainerGap())
    );
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jTabbedPane2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 195, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jNoteBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
    );

    jBToolbar1.setEnableDelete(false);
    jBToolbar1.setEnableNew(false);
    jBToolbar1.setEnableRefresh(false);
    jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
      public void toolbarNewPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarNewPerformed(evt);
      }

      public void toolbarEditPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarEditPerformed(evt);
      }

      public void toolbarRefreshPerformed(JBToolbarEvent evt) {
      }

      public void toolbarOpenPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarOpenPerformed(evt);
      }

      public void toolbarSavePerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarSavePerformed(evt);
      }

      public void toolbarCancelPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarCancelPerformed(evt);
      }

      public void toolbarDeletePerformed(JBToolbarEvent evt) {
      }

      public void toolbarVoidPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarVoidPerformed(evt);
      }

      public void toolbarPrintPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarPrintPerformed(evt);
      }
    });

    jLabel1.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
    jLabel1.setForeground(new Color(102, 102, 102));
    jLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
    jLabel1.setText("JOB CARD");

    chkUsed.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    chkUsed.setForeground(new Color(255, 51, 51));
    chkUsed.setText("Sudah dipakai dalam produksi");
    chkUsed.setColumnName("used");
    chkUsed.setDataSet(jobcardTrans.getDataSetMaster());
    chkUsed.setMargin(new Insets(0, 0, 0, 0));

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, 963, Short.MAX_VALUE)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
      .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(chkUsed, GroupLayout.PREFERRED_SIZE, 315, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 612, Short.MAX_VALUE)
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(jLabel1)
          .addComponent(chkUsed, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
    );

    pack();
  }// </editor-fold>//GEN-END:initComponents

  /**
   * Key handling for the material table. Pressing + or - in the Satuan column steps the row's Unit
   * through the item's units. F1 opens an item picker and writes the chosen id into ItemID of the
   * current row.
   */
  private void tblMfgMKeyPressed(KeyEvent evt) {//GEN-FIRST:event_tblMfgMKeyPressed
    if (evt.getKeyChar() == '+'
        || evt.getKeyChar() == '-') {
      if (tblMfgM.getSelectedColumnName().
          equalsIgnoreCase("Satuan")) {
        String itemid = jobcardTrans.getDataSetDetail().getString("ItemID");
        // Unit stepping needs a valid item, so rows without an item, or with an unknown one, are
        // left alone.
        if (ItemList.getInstance().isItemValid(itemid)) {
          // Writing Unit can move the data set's last visited column and the table selection. Both
          // are saved here and restored below so the cursor stays on the unit column.
          String cols = jobcardTrans.getDataSetDetail().
              getLastColumnVisited();
          int kol = tblMfgM.getSelectedColumn();
          String newunit = ItemList.getInstance().UnitScroll(itemid,
              jobcardTrans.getDataSetDetail().getString("Unit"),
              evt.getKeyChar());
          // UnitScroll returning null leaves the current unit unchanged.
          if (newunit != null) {
            jobcardTrans.getDataSetDetail().setString(
                "Unit", newunit);
          }
          jobcardTrans.getDataSetDetail().
              setLastColumnVisited(cols);
          tblMfgM.setColumnSelectionInterval(kol, kol);
        }
      }
    }
    if (evt.getKeyCode() == KeyEvent.VK_F1) {
      // The dialog comes from a factory keyed by this frame's class. A null result means no item
      // dialog is available for this frame, and the key is ignored.
      AbstractItemDialog dlg = DialogFactoryUtil.getItemDialog(this.getClass());

      if (dlg == null) {
        return;
      }

      dlg.setVisible(true);

      // The selection is read after setVisible returns. A null selection, such as a cancelled
      // dialog, leaves ItemID unchanged.
      String retval = dlg.getSelectedID();

      if (retval != null) {
        jobcardTrans.getDataSetDetail().setString("ItemID", retval);
      }
    }
  }//GEN-LAST:event_tblMfgMKeyPressed

  /**
   * Same key handling as tblMfgMKeyPressed, but on detail set 1, the product rows shown in
   * tblMfgP.
   */
  private void tblMfgPKeyPressed(KeyEvent evt) {//GEN-FIRST:event_tblMfgPKeyPressed
    if (evt.getKeyChar() == '+'
        || evt.getKeyChar() == '-') {
      if (tblMfgP.getSelectedColumnName().
          equalsIgnoreCase("Satuan")) {
        String itemid = jobcardTrans.getDataSetDetail(1).
                        getString("ItemID");
        if (ItemList.getInstance().isItemValid(itemid)) {
          String cols = jobcardTrans.getDataSetDetail(1).
              getLastColumnVisited();
          int kol = tblMfgP.getSelectedColumn();
          String newunit = ItemList.getInstance().UnitScroll(itemid,
              jobcardTrans.getDataSetDetail(1).getString("Unit"),
              evt.getKeyChar());
          if (newunit != null) {
            jobcardTrans.getDataSetDetail(1).setString(
                "Unit", newunit);
          }
          jobcardTrans.getDataSetDetail(1).
              setLastColumnVisited(cols);
          tblMfgP.setColumnSelectionInterval(kol, kol);
        }
      }
    }

    if (evt.getKeyCode() == KeyEvent.VK_F1) {
      AbstractItemDialog dlg = DialogFactoryUtil.getItemDialog(this.getClass());

      if (dlg == null) {
        return;
      }

      dlg.setVisible(true);

      String retval = dlg.getSelectedID();

      if (retval != null) {
        jobcardTrans.getDataSetDetail(1).setString("ItemID", retval);
      }
    }
  }//GEN-LAST:event_tblMfgPKeyPressed

  private void jBToolbar1ToolbarPrintPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarPrintPerformed
    this.doPrint();
  }//GEN-LAST:event_jBToolbar1ToolbarPrintPerformed

  /**
   * Reloads the process list to the processes of the chosen routing that fit the selected
   * machine's type, using MachineList to map the machine id to its type.
   */
  private void pikMach1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pikMach1ActionPerformed
    jCboProcessofRouting1.LoadProcessMach(MachineList.getInstance().
                                          getMachType(pikMach1.getKeyValue()),
                                          pikRouting1.getKeyValue());
  }//GEN-LAST:event_pikMach1ActionPerformed

  /**
   * Picking a routing fills the process list and unlocks the machine and process controls. doNew,
   * doCancel and doVoid lock them again, so a routing has to be chosen before a machine or
   * process.
   */
  private void pikRouting1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pikRouting1ActionPerformed
    jCboProcessofRouting1.LoadProcess(pikRouting1.getKeyValue());
    pikMach1.setEnabled(true);
    jCboProcessofRouting1.setEnabled(true);
  }//GEN-LAST:event_pikRouting1ActionPerformed

  private void jBToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarVoidPerformed
    this.doVoid();
  }//GEN-LAST:event_jBToolbar1ToolbarVoidPerformed

  private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarCancelPerformed
    this.doCancel();
  }//GEN-LAST:event_jBToolbar1ToolbarCancelPerformed

  private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarSavePerformed
    this.doSave();
  }//GEN-LAST:event_jBToolbar1ToolbarSavePerformed

  private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarEditPerformed
    this.doEdit();
  }//GEN-LAST:event_jBToolbar1ToolbarEditPerformed

  private void jBToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarOpenPerformed
    this.doOpen();
  }//GEN-LAST:event_jBToolbar1ToolbarOpenPerformed

  private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarNewPerformed
    this.doNew();
  }//GEN-LAST:event_jBToolbar1ToolbarNewPerformed

  /**
   * Reacts to every state change: states 1 and 2 enable both panels, and any other value disables
   * them. The job number is editable except in state 2, and Print is enabled only in state 2.
   */
  @Override
  public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
    if (state.getState() == 1
        || state.getState() == 2) {
      initPanel(true);
    }
    else {
      initPanel(false);
    }
    jdbTextField1.setEditable(!(state.getState() == 2));
    jBToolbar1.setEnablePrint(state.getState() == 2);
  }

  @Override
  public void doEdit(String ID) {
    try {
      jobcardTrans.LoadID(ID);
      state.setState(2);
      DlgBom dlgBom = DlgBom.getInstance();
      dlgBom.setProcsID(jobcardTrans.getDataSetMaster().getString("procsid"));
    }
    catch (Exception ex) {
      logger.error("", ex);
    }
  }

  @Override
  public void doNew() {
    jobcardTrans.New();
    state.setState(1);
    initPanel(true);
    pikMach1.setEnabled(false);
    jCboProcessofRouting1.setEnabled(false);
  }

  /**
   * Starts a new job card for a given work order. The wono is set after New, so it lands in the
   * fresh master row.
   */
  public void doNew(String wono) {
    this.doNew();
    jobcardTrans.getDataSetMaster().setString("wono", wono);
  }

  @Override
  public void doOpen() {
    DlgJobCard dlgJobCard = DlgJobCard.getInstance();
    dlgJobCard.setVisible(true);
    DlgBom dlgBom = DlgBom.getInstance();
    String retval = dlgJobCard.getSelectedID();
    if (retval != null) {
      try {
        ScreenManager.setCursorThinking(this);
        jobcardTrans.LoadID(retval);
        state.setState(2);
        jCboProcessofRouting1.setEnabled(false);
        dlgBom.setProcsID(jobcardTrans.getDataSetMaster().
                          getString("procsid"));
      }
      catch (Exception ex) {
        logger.
            error("", ex);
      }
      finally {
        ScreenManager.setCursorDefault(this);
      }
    }
  }

  @Override
  public void doEdit() {
    String jobCardNo = jobcardTrans.getDataSetMaster().
                       getString("jobcardno");
    if (jobCardNo != null) {
      if (jobCardNo.length()>0
          && !jobCardNo.equals("AUTO")) {
        doEdit(jobCardNo);
      }
    }
  }

  @Override
  public void doSave() {
    boolean saved = false;
    try {
      jobcardTrans.Save();
      UIMgr.
          showMessageDialog(l.getMessageUI(null, "ok.save"), this);
      saved=true;
      // Moving to state 0 runs propertyChange, which disables Print. The next line re-enables it,
      // so the order of these two calls matters.
      state.setState(0);
      jBToolbar1.setEnablePrint(true);
    }
    catch (
        Exception e) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), e, this,
                            logger);
    }
    if (saved) {
      // A return value of 0 from YesNo is taken as the user agreeing to print the saved job card.
      if (UIMgr.YesNo(getResourcesUI("conf.print")) == 0) {
        try {
          viewReportJC();
        }
        catch (Exception ex) {
          UIMgr.showErrorDialog("Gagal Buka Laporan Jobcard", ex, this, logger);
        }
      }
    }
  }

  @Override
  public void doCancel() {
    jobcardTrans.emptyAllRows();
    state.setState(0);
    initPanel(false);
    pikMach1.setEnabled(false);
    jCboProcessofRouting1.setEnabled(false);
  }

  @Override
  public void doDelete() {
  }

  @Override
  public void doVoid() {
    try {
      jobcardTrans.Void();
      UIMgr.
          showMessageDialog(l.getMessageUI(null, "ok.void"), this);
      state.setState(0);
      pikMach1.setEnabled(false);
      jCboProcessofRouting1.setEnabled(false);
    }
    catch (
        Exception e) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.void"), e, this,
                            logger);
    }
  }

  @Override
  public void doPrint() {
    viewReportJC();
  }

  @Override
  public void doRefresh() {
  }

  /**
   * Lets callers drive the screen state from outside. Any value passes through propertyChange, so
   * values other than 1 and 2 disable the panels.
   */
  public void setTransState(int state) {
    this.state.setState(state);
  }

  /**
   * Order matters here. The state is set to 0 before the listener exists, so that change is not
   * observed. doEdit(ID) then loads the record and sets state 2, which runs propertyChange. Panels
   * are re-enabled explicitly, and the adapter is registered only after the load, so loading the
   * record's bomid does not trigger the BOM import prompt.
   */
  private void init(String ID) {
    initComponents();
    initLang();
    jNoteBranch1.setDataSet(jobcardTrans.getDataSetMaster());
    jBToolbar1.setState(state);
    jBToolbar1.setObjid(OBJID);
    jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
    state.setState(0);
    initListener();
    doEdit(ID);
    initTable();
    initPanel(true);
    initAdapter();
  }


  /**
   * Listens to the master table's bomid and procsid properties. A BOM change imports the BOM lines
   * scaled by a multiplier the user types. A process change is forwarded to the shared DlgBom.
   */
  class JobCardAdapter implements PropertyChangeListener {

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
      DlgBom dlgBom = DlgBom.getInstance();
      if (evt.getPropertyName().equalsIgnoreCase("bomid")) {
        String input;
        // The prompt is shown on every bomid change, even when the new value is empty. Its answer
        // is only used if a non-empty bomid follows.
        input = JOptionPane.showInputDialog(FrmJobCard.this, getResourcesUI(
            "conftitle.proses"), getResourcesUI(
            "conf.proses"), JOptionPane.QUESTION_MESSAGE);
        // A cancelled or empty answer keeps the multiplier at 1. For example, an answer of 2.5
        // with bomid B1 calls importBOM("B1", 2.5). Text that is not a decimal number makes the
        // BigDecimal constructor throw NumberFormatException, so no import happens.
        BigDecimal multiplier = BigDecimal.ONE;
        if (input != null) {
          if (input.length() > 0) {
            multiplier = new BigDecimal(input);
          }
        }
        String bomid = evt.getNewValue() != null
                       ? evt.getNewValue().toString() : null;

        if (bomid != null) {
          if (bomid.length() > 0) {
            jobcardTrans.importBOM(bomid, multiplier);
          }
        }
      }
      else if (evt.getPropertyName().equalsIgnoreCase("procsid")) {
        // A null procsid, such as a cleared field, is not forwarded, and DlgBom keeps the previous
        // process.
        if (evt.getNewValue() != null) {
          dlgBom.setProcsID(evt.getNewValue().toString());
        }
      }
    }
  }

  /**
   * Replaces the design-time texts with localized ones looked up by component key. It must run
   * after initComponents. The tab indices match the order addTab was called there: Master at 0 on
   * jTabbedPane2, and the material and product tabs at 0 and 1 on jTabbedPane1.
   */
  private void initLang() {
    this.setTitle(getResourcesUI("title"));
    jLabel1.setText(getResourcesUI("jLabel1.text"));
    jLabel2.setText(getResourcesUI("jLabel2.text"));
    jLabel3.setText(getResourcesUI("jLabel3.text"));
    jLabel5.setText(getResourcesUI("jLabel5.text"));
    jLabel8.setText(getResourcesUI("jLabel8.text"));
    jLabel10.setText(getResourcesUI("jLabel10.text"));
    jLabel7.setText(getResourcesUI("jLabel7.text"));
    jLabel4.setText(getResourcesUI("jLabel4.text"));
    jLabel6.setText(getResourcesUI("jLabel6.text"));
    chkUsed.setText(getResourcesUI("chkUsed.text"));
    jTabbedPane2.setTitleAt(0, getResourcesUI("jPanel2.TabTitle"));
    jTabbedPane1.setTitleAt(0, getResourcesUI("jScrollPane1.TabTitle"));
    jTabbedPane1.setTitleAt(1, getResourcesUI("jScrollPane2.TabTitle"));
  }

  /**
   * The lookup is scoped to getClass(), so a subclass reads its own resource keys, not those of
   * FrmJobCard.
   */
  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(), key);
  }

  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);
  }

  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private JdbCheckBox chkUsed;
  private JBDatePicker jBDatePicker1;
  private JBToolbar jBToolbar1;
  private JCboProcessofRouting jCboProcessofRouting1;
  private JCboWorkDept jCboWorkDept1;
  private JLabel jLabel1;
  private JLabel jLabel10;
  private JLabel jLabel2;
  private JLabel jLabel3;
  private JLabel jLabel4;
  private JLabel jLabel5;
  private JLabel jLabel6;
  private JLabel jLabel7;
  private JLabel jLabel8;
  private JNoteBranch jNoteBranch1;
  private JPanel jPanel1;
  private JPanel jPanel10;
  private JPanel jPanel2;
  private JPanel jPanel5;
  private JScrollPane jScrollPane1;
  private JScrollPane jScrollPane2;
  private JTabbedPane jTabbedPane1;
  private JTabbedPane jTabbedPane2;
  private JdbTextField jdbTextField1;
  private PikBom pikBom1;
  private PikMach pikMach1;
  private PikRouting pikRouting1;
  private PikWO pikWO1;
  private JBdbTable tblMfgM;
  private JBdbTable tblMfgP;
  // End of variables declaration//GEN-END:variables

}
