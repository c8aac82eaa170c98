/*
 * A browse window lists production routings from the shared Routing table, filtered by the item
 * picker and by name or id prompts, and opens each routing in FrmRoutingEdit. Refresh, F1, F2 and
 * F5 all go through Load and refresh, which build an AND filter and reload the static rou table
 * that the grid is bound to. Print builds the same filter into a SQL query and fills a Jasper
 * report with a subreport over a fresh JDBC connection. One frame is kept through getInstance, and
 * doUpdate clears it so the next call builds a new one.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Routing;
import com.galdenix.bee.bl.RoutingTrans;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.jasper.BJasperViewer;
import com.galdenix.bee.ui.myreport.ReportConstants;
import com.galdenix.bee.ui.myswing.InternalFrameBrowse;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmRoutingBrowse extends InternalFrameBrowse implements InstanceObserver, ResourceGetter,ReportConstants {

  private static Logger logger = LoggerFactory.getLogger(FrmRoutingBrowse.class);
  /**
   * Singleton slot filled by getInstance and set back to null by doUpdate.
   */
  private static FrmRoutingBrowse frb = null;
  static final String OBJID = "623008";
  String filter;
  /**
   * Base SQL for the printed report only; siapkanReport appends WHERE and ORDER BY to a copy of
   * it, while the grid loads through rou instead.
   */
  String QUERY = "SELECT r.rouid, r.rouname, i.itemdesc FROM rou r JOIN item i ON i.itemid=r.itemid ";

  private boolean doRefresh = false;

  /**
   * Static, so every frame built by getInstance shares one dataset and one grid binding; reloading
   * it changes what any open instance shows.
   */
  static Routing rou = (Routing) BTableProvider.createTable(Routing.class);
  static RoutingTrans rout = new RoutingTrans();
  DataSetView dsv = new DataSetView();
  QueryDataSet qds = new QueryDataSet();
  /**
   * Hold the text from the F2 and F1 prompts only for the length of one load; f1Action and
   * f2Action set them back to null afterwards.
   */
  String rouid ,rouname;
  LocaleInstance l = LocaleInstance.getInstance();
    private JasperPrint jasperPrint;
    private JasperDesign jasperDesign;
    private BJasperViewer jasperViewer;

  private JBStatusbarDialog jBStatusbarDialog1;
  private JBToolbar jBToolbar1;
  private JBdbTable jBdbTable1;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel4;
  private JScrollPane jScrollPane1;
  private PikItem pikItem1;

  /**
   * Order matters: initComponents creates the labels that initLang relabels, the toolbar gets its
   * object id and auth manager before use, and refresh runs last because it reads pikItem1.
   */
  public FrmRoutingBrowse() {
    initComponents();
    initLang();
    jBToolbar1.setObjid(OBJID);
    jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
    initTable();
    refresh();
  }

  /**
   * Synchronized so two callers cannot both see null and build two frames. The constructor's
   * filtered refresh is followed by an rou.Load() with no filter, and the frame is then registered
   * so doUpdate can drop it.
   */
  public static synchronized FrmRoutingBrowse getInstance() {
    if (frb == null) {
      frb = new FrmRoutingBrowse();
      try {
        rou.Load();
      } catch (Exception ex) {
        // A failed load is only logged, so the frame is still returned and registered.
        logger.error("", ex);
      }

      InstanceMgr.getInstance().addObserver(frb);
    }
    return frb;
  }
  /**
   * Reloads the Routing.getInstance() table and logs any failure instead of throwing it.
   */
  public void Refresh_CachedDataSet(){
    try{
      Routing.getInstance().Load();
    }catch(Exception ex){
        logger.error("", ex);
    }
  }

  /**
   * Must run after rou has its columns, since getColumn looks each name up in the dataset.
   */
  private void initTable() {
    DataSet ds = rou.getDataSet();
    ds.getColumn("rouname").setWidth(16);
    ds.getColumn("itemid").setWidth(8);
    ds.getColumn("pid").setWidth(8);
    ds.getColumn("active").setWidth(5);
    ds.getColumn("itemdesc").setWidth(14);

    // Disabling and locking every column keeps the grid read-only, so changes go through
    // FrmRoutingEdit.
    BUtil.setEnabledAllColumnDataSet(ds, false);
    BUtil.setEditableAllColumnDataSet(ds, false);
  }


  /**
   * Opening a routing first passes the "OPN" auth check for OBJID.
   */
  public void Edit(){
     DlgAuth dlgAuth = DlgAuth.getInstance();
    dlgAuth.showAuth(OBJID, "OPN");
    // A null selected id means the check was cancelled or not passed, so nothing opens.
    if (dlgAuth.getSelectedID() == null)
      return;
    // The id comes from rou's current row; an empty dataset or a blank id opens nothing.
    if(rou.getString("rouid") != null && rou.getString("rouid").length() > 0)
      ScreenManager.getMainFrame().addInternalFrame(new FrmRoutingEdit(rou.getString("rouid")));
  }


  /**
   * Builds the filter panel, grid and toolbar and wires their listeners; initLang later replaces
   * the fixed texts set here.
   */
  private void initComponents() {
    jPanel4 = new JPanel();
    jPanel1 = new JPanel();
    jLabel1 = new JLabel();
    pikItem1 = new PikItem();
    jPanel2 = new JPanel();
    jScrollPane1 = new JScrollPane();
    jBdbTable1 = new JBdbTable();
    jLabel2 = new JLabel();
    jBToolbar1 = new JBToolbar();
    jBStatusbarDialog1 = new JBStatusbarDialog();

    setClosable(true);
    setIconifiable(true);
    setMaximizable(true);
    setResizable(true);
    setTitle("Daftar Alur Proses Produksi | Produksi");

    jPanel4.setBackground(new Color(204, 204, 204));
    jPanel4.setBorder(BorderFactory.createLineBorder(new Color(102, 102, 102)));

    jPanel1.setBackground(new Color(204, 204, 204));
    jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(238, 238, 238)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11), new Color(0, 0, 0)));

    jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel1.setText("Alur Produksi Item:");

    pikItem1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    pikItem1.setOpaque(false);

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jLabel1)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(pikItem1, GroupLayout.PREFERRED_SIZE, 353, GroupLayout.PREFERRED_SIZE)
        .addContainerGap(119, Short.MAX_VALUE))
    );
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jLabel1)
          .addComponent(pikItem1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addContainerGap(17, Short.MAX_VALUE))
    );

    // The grid shows rou's dataset directly, so each rou.Load shows up here with no copying.
    jBdbTable1.setDataSet(rou.getDataSet());
    jBdbTable1.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent evt) {
        jBdbTable1MouseClicked(evt);
      }
    });
    jBdbTable1.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        jBdbTable1KeyPressed(evt);
      }
    });
    jScrollPane1.setViewportView(jBdbTable1);

    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 614, Short.MAX_VALUE)
    );
    jPanel2Layout.setVerticalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 312, Short.MAX_VALUE)
    );

    GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
    jPanel4.setLayout(jPanel4Layout);
    jPanel4Layout.setHorizontalGroup(
      jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
          .addComponent(jPanel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addContainerGap())
    );
    jPanel4Layout.setVerticalGroup(
      jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel4Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
    );

    jLabel2.setFont(new Font("DejaVu Sans", 1, 12));
    jLabel2.setForeground(new Color(102, 102, 102));
    jLabel2.setText("DAFTAR ALUR PROSES PRODUKSI");

    // Only New, Edit, Print and Refresh are used; the empty listener methods below match the
    // disabled buttons.
    jBToolbar1.setEnableCancel(false);
    jBToolbar1.setEnableDelete(false);
    jBToolbar1.setEnableEdit(true);
    jBToolbar1.setEnableOpen(false);
    jBToolbar1.setEnableSave(false);
    jBToolbar1.setEnableVoid(false);
    jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
      public void toolbarNewPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarNewPerformed(evt);
      }

      public void toolbarOpenPerformed(JBToolbarEvent evt) {
      }

      public void toolbarEditPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarEditPerformed(evt);
      }

      public void toolbarSavePerformed(JBToolbarEvent evt) {
      }

      public void toolbarCancelPerformed(JBToolbarEvent evt) {
      }

      public void toolbarDeletePerformed(JBToolbarEvent evt) {
      }

      public void toolbarVoidPerformed(JBToolbarEvent evt) {
      }

      public void toolbarPrintPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarPrintPerformed(evt);
      }

      public void toolbarRefreshPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarRefreshPerformed(evt);
      }
    });

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, 664, Short.MAX_VALUE)
      .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
        .addContainerGap(425, Short.MAX_VALUE)
        .addComponent(jLabel2)
        .addContainerGap())
      .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 664, Short.MAX_VALUE)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
        .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jLabel2)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );

    pack();
  }

    /**
     * Shows the thinking cursor while the report is built. Any failure goes to the report error
     * dialog, and finally puts the cursor back on both paths.
     */
    private void jBToolbar1ToolbarPrintPerformed(JBToolbarEvent evt){
        try {
            ScreenManager.setCursorThinking(this);
            siapkanReport();
            jasperViewer = createViewer();
            jasperViewer.toFront();
            jasperViewer.setVisible(true);
        } catch (Exception ex) {
            UIMgr.showReportErrorDialog(0, ex);
            return;
        } finally {
            ScreenManager.setCursorDefault(this);
        }
        
    }
    /**
     * Loads the main layout, sets its query from QUERY and the current filters, compiles it,
     * compiles the subreport, and fills the result into jasperPrint for createViewer.
     */
    private void siapkanReport() throws Exception {
        StringBuffer localFilter = new StringBuffer();
        StringBuffer sql = new StringBuffer(QUERY);
        JasperDesign localDesign = JRXmlLoader.load(FileInfo.getInstance()
                .createReportPath("Produksi", null, "DaftarAlurProduksi.jrxml"));
        JRDesignQuery sqlqueryku = new JRDesignQuery();
        // The picked item becomes the first AND term on itemid. rouid and rouname are cleared at
        // the end of f1Action and f2Action, so they are normally null here and the report is
        // filtered by the item alone.
        JBSQL.ANDFilterPicker(localFilter, "r.itemid", pikItem1);
        if (rouid != null && rouid.length() > 0)
            JBSQL.ANDFilter(localFilter, JBSQL.filterUpperLike("rouid", rouid));
        if (rouname != null && rouname.length() > 0)
            JBSQL.ANDFilter(localFilter, JBSQL.filterUpperLike("rouname", rouname));
        // WHERE is added only after all terms are collected, then ORDER BY rouid, so the report
        // rows come in the same order as the grid.
        JBSQL.setWHERE(sql, localFilter);

        JBSQL.setORDERBY(sql, "rouid");
        sqlqueryku.setText(sql.toString());
        localDesign.setQuery(sqlqueryku);

        JasperReport jasperReport = JasperCompileManager.compileReport(localDesign);
        String url = (BDM.getDefault().getUrl());

        HashMap parameterMap = new HashMap();
        JasperDesign subDesign = JRXmlLoader.load(FileInfo.getInstance()
                .createReportPath("Produksi", null, "DaftarAlurProduksiSub.jrxml"));
        JasperReport subReport = JasperCompileManager.compileReport(subDesign);
        // The compiled subreport is passed under "letak", together with the company name and the
        // image file path, for the main layout to use.
        parameterMap.put("letak", subReport);
        parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
        parameterMap.put("image", imageMgr.getInstance().getFile().toString());

        System.getProperties();
        // Opens a separate JDBC connection with BDM's url, user name and password, and the report
        // is filled over it; the connection is closed once the fill is done.
        Connection conn = DriverManager.getConnection(url, BDM.getDefault()
                .getUserName(), BDM.getDefault().getPassword());
        try {
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap,
                    conn);
        } finally {
            conn.close();
        }
    }
    /**
     * Depends on siapkanReport having just set jasperPrint. The viewer takes this frame's title
     * and the main frame's icon.
     */
    private BJasperViewer createViewer() {
        BJasperViewer localViewer = new BJasperViewer(jasperPrint, false);
        localViewer.setTitle(this.getTitle());
        Image image2 = ScreenManager.getMainFrame().getIconImage();
        localViewer.setIconImage(image2);
        return localViewer;
    }

  /**
   * F2 in the grid runs the id prompt directly.
   */
  private void jBdbTable1KeyPressed(KeyEvent evt) {
    if (evt.getKeyCode() == KeyEvent.VK_F2) {
      // The inherited doF2Event flag is off while f2Action runs and turned back on afterwards.
      doF2Event = false;
      f2Action();
      doF2Event = true;
    }
  }

  /**
   * The edit frame is added to the main frame before doNew and setVisible, so it is already placed
   * when it starts a new record.
   */
  private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
    FrmRoutingEdit frmRou = new FrmRoutingEdit();
    ScreenManager.getMainFrame().addInternalFrame(frmRou);
    frmRou.doNew();
    frmRou.setVisible(true);
  }

  private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {
    Edit();
  }

  private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {
    Load();
  }

  /**
   * A double click opens the current row through the same auth check as the Edit button.
   */
  private void jBdbTable1MouseClicked(MouseEvent evt) {
    if (evt.getClickCount() == 2) {
    Edit();
    }
  }
  /**
   * Shared path for Refresh, F1, F2 and F5. It shows the busy cursor, reloads, and returns focus
   * to the grid; finally restores the cursor even when an error dialog is shown.
   */
  private void Load()
    {
        try
        {
            ScreenManager.setCursorThinking(this);
            refresh();
            jBdbTable1.requestFocus();
        }
        catch(Exception e)
        {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.load"), e, this, logger);
            return;
        }
        finally
        {
            ScreenManager.setCursorDefault(this);
        }
    }

    @Override
    protected void f1Action() {
        // Cancel gives null and skips the reload. OK on an empty field gives "", which reloads
        // with no name term because refresh checks the length.
        rouname = JOptionPane.showInputDialog(this, getResourcesUI("f1"));
        if (rouname != null) {
            Load();
        }
        // Cleared right after the load, so a name filter such as "mix" applies to that one load
        // and a later Refresh shows every routing for the picked item again.
        rouname = null;
    }

    @Override
    protected void f2Action() {
        // Same flow as f1Action but for the id: a non-null answer reloads with an upper-case LIKE
        // term on rouid, and the value is cleared afterwards.
        rouid = JOptionPane.showInputDialog(this, getResourcesUI("f2"));
        if (rouid != null) {
            Load();
        }
        rouid = null;
    }

  @Override
    protected void f5Action() {
        Load();
    }
    @Override
  public void doUpdate() {
    frb = null;
  }

  public DataSet getListDataSet() {
    return dsv;
  }

  /**
   * Returns the column name "rouid", not the id of the current row.
   */
  public String getRouId() {
    return "rouid";
  }

  /**
   * Builds an AND filter from the item picker and any rouid or rouname text, then reloads rou
   * ordered by rouid. For example, F1 with "mix" and an item picked loads routings of that item
   * whose name matches "mix". Errors are only logged, so Load's error dialog does not see them.
   */
  private void refresh() {
    try {
        StringBuffer localFilter = new StringBuffer();
        JBSQL.ANDFilterPicker(localFilter, "itemid", pikItem1);
        if (rouid != null && rouid.length() > 0) {
            JBSQL.ANDFilter(localFilter, JBSQL.filterUpperLike("rouid", rouid));
        }
        if (rouname != null && rouname.length() > 0) {
            JBSQL.ANDFilter(localFilter, JBSQL.filterUpperLike("rouname", rouname));
        }
        // The order is set before Load so the rows arrive sorted by rouid.
        rou.setOrderBy("rouid");
        rou.Load(localFilter.toString());
      jBdbTable1.requestFocus();
    } catch (Exception ex) {
      logger.error("", ex);
    }
  }



  /**
   * The cast relies on initComponents having given jPanel1 a TitledBorder.
   */
  private void initLang() {
      this.setTitle(getResourcesUI("title"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
  }

  /**
   * Looks up UI text by this class and the key, e.g. "f1" for the name prompt.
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

}
