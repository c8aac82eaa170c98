/*
 * Shows a browse window for work orders with two tabs: a master list with one row per work order
 * and a detail list with one row per order line. Each tab builds its own SQL query from its own
 * filter controls. refresh and refresh_detail rebuild that query, reopen a QueryDataSet, set
 * column captions through initTable or initTableDetail, and reattach the DataSetView the grid is
 * bound to. The toolbar Refresh button, F5 and F1 rerun only the selected tab's query. Enter or a
 * double-click asks DlgAuth for authorization and then opens the current row's work order in
 * FrmWOEdit. One shared window is handed out by getInstance and released by doUpdate.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Item;
import com.galdenix.bee.bl.WO;
import com.galdenix.bee.bl.WOD;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.InternalFrameBrowse;
import com.galdenix.bee.ui.myswing.JCboAktif;
import com.galdenix.bee.ui.myswing.JCboWorkType;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.lib.dbswing.JBPeriode;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements InstanceObserver so the window registered in getInstance receives doUpdate, and
 * ResourceGetter for the three localized text lookups near the end of the class.
 */
public class FrmWOBrowse extends InternalFrameBrowse implements InstanceObserver,
    ResourceGetter {
  private static Logger logger = LoggerFactory.getLogger(FrmWOBrowse.class);
  /**
   * Authorization object ID used twice: the toolbar gets it in the constructor, and doEdit passes
   * it to DlgAuth with the "OPN" action before any editor opens.
   */
  final static String OBJID = "620102";
  final static String OBJID_MFG = "615005";
  /**
   * Shared instance created lazily by getInstance and cleared by doUpdate; the constructor stays
   * public, so other windows can still be built directly.
   */
  private static FrmWOBrowse frm = null;
  /**
   * Master rows come from QUERY and detail rows from QUERY_DETAIL; each dataset is closed and
   * reopened with a new query on every refresh.
   */
  QueryDataSet qds = new QueryDataSet();
  QueryDataSet qds_detail = new QueryDataSet();
  /**
   * The grids are bound to these views, not to the query datasets. Each refresh points the view at
   * the freshly opened storage dataset so the grid shows the new rows.
   */
  DataSetView dsv = new DataSetView();
  DataSetView dsv_detail = new DataSetView();
  boolean isIndopackWO = BAuthMgr.getDefault().getAuth("620103", "ENB");

  /**
   * Uses LEFT JOINs so a work order with no customer, type or sales order still appears, with null
   * in those columns. The constant false "check" column has no matching table column and is only
   * captioned and sized in initTable.
   */
  private static String QUERY =
      "SELECT false AS check, wo.wono, wo.wodate, bp.bpname, wt.wotypedesc, so.sono, wo.wostatus "
      + "FROM wo "
      + "LEFT JOIN bp ON wo.custid=bp.bpid "
      + "LEFT JOIN wotype wt ON wo.wotype=wt.wotype "
      + "LEFT JOIN so ON wo.sono=so.sono";

  /**
   * Uses inner joins, so a line appears only when its item and its work order header both exist. A
   * work order with three lines gives three rows, each repeating the header's wodate and sono.
   */
  private static String QUERY_DETAIL =
      "SELECT d.wono, wo.wodate, d.itemid, i.itemdesc, d.qty, d.unit, "
      + "d.qtydone, d.reqdate, wo.sono "
      + "FROM wod d "
      + "JOIN item i ON d.itemid=i.itemid "
      + "JOIN wo ON wo.wono=d.wono";


  /**
   * Work order number filter. It is non-null only while f1Action runs, so the wono condition in
   * refresh and refresh_detail applies to that single refresh and is gone on the next F5 or
   * toolbar refresh.
   */
  String WONo = null;
  /**
   * Locale lookup used for the column captions in initTable and initTableDetail and for the UI
   * texts read by initLang.
   */
  LocaleInstance l = LocaleInstance.getInstance();


  /**
   * Order matters here. initComponents must create the widgets before initLang relabels them, and
   * the period pickers must be set before the first refresh reads them as filters.
   */
  public FrmWOBrowse() {

    initComponents();
    initLang();

    // hubungkan ke Auth objID:
    jBToolbar1.setObjid(OBJID);
    // Binds the toolbar to the default authorization manager together with OBJID, so the toolbar
    // can check buttons against that object ID.
    jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
    UIMgr.setPeriode(jBPeriode1, 0);

    // Both work-order-date pickers get the same UIMgr default. The delivery-date picker on the
    // detail tab is reset instead, so it starts with no selection.
    UIMgr.setPeriode(jBPeriode2, 0);
    jBPeriode3.resetSelected();
    jBdbTable1.requestFocus();
    // Loads both tabs at once, so the Detail tab already has rows when it is first opened, before
    // the user presses refresh on it.
    refresh();
    refresh_detail();

    // Stops both grids from adding a row, since the views show read-only query results and new
    // work orders are made through FrmWOEdit.
    jBdbTable2.setEnabledAppendRow(false);
    jBdbTable1.setEnabledAppendRow(false);

  }

  /**
   * synchronized, so two callers racing on first use cannot build two windows. The new window is
   * registered with InstanceMgr so doUpdate can later drop it. The extra refresh reloads the
   * master list after construction.
   */
  public static synchronized FrmWOBrowse getInstance() {
    if (FrmWOBrowse.frm == null) {
      FrmWOBrowse.frm = new FrmWOBrowse();
      FrmWOBrowse.frm.refresh();
      InstanceMgr.getInstance().addObserver(FrmWOBrowse.frm);
    }
    return FrmWOBrowse.frm;
  }

  /**
   * Builds the master query from the Master tab filters. Each set filter is ANDed into the WHERE
   * clause and the result is ordered by wono. For example, with a work type chosen and "so1" typed
   * in the SO field, the WHERE clause holds the type condition, an upper-case LIKE on so.sono and
   * the date condition. With nothing chosen, only what JBSQL adds for the period remains.
   */
  private void refresh() {
    StringBuffer sql = new StringBuffer(QUERY);
    StringBuffer filter = new StringBuffer();

    // A null key value means no work type is chosen, so no condition is added on wo.wotype.
    if (jCboWorkType1.getKeyValue() != null) {
      JBSQL.ANDFilterCombo(filter, "wo.wotype", jCboWorkType1);
    }

    if (pikCust1.getKeyValue() != null) {
      JBSQL.ANDFilterPicker(filter, "wo.custid", pikCust1);
    }

    // Set only by f1Action. Empty input from the dialog fails the length check, which turns the F1
    // search into a plain refresh.
    if (WONo != null && WONo.length() > 0) {
     JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("wo.wono", WONo));
    }

    // The SO number is matched through the so join and not wo.sono, so a work order whose sales
    // order row is missing cannot match this filter.
    String sonoText = txtSONO.getText();
    if (sonoText != null && sonoText.length() > 0) {
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("so.sono", sonoText));
    }

    if (WONo != null && WONo.length() > 0)
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("wo.wono", WONo));

    // Restricts the list by wo.active only when the active combo has a value; otherwise active and
    // inactive orders both appear.
    if (jCboAktif1.getKeyValue() != null) {
      JBSQL.ANDFilterCombo(filter, "wo.active", jCboAktif1);
    }

    // Always called. JBSQL decides from the picker's current state what date condition, if any, to
    // add.
    JBSQL.ANDFilterPeriode(filter, "wo.wodate", jBPeriode1);

    // WHERE is inserted only after all filters are collected, then ORDER BY is appended, so the
    // SQL text is complete before it reaches the query descriptor.
    JBSQL.setWHERE(sql, filter);
    JBSQL.setORDERBY(sql, "wo.wono");

    // The dataset is closed before its query is replaced, so the next open runs the new SQL.
    if (qds.isOpen())
      qds.close();
    // Metadata update NONE is set before opening, so the joined result's columns are taken from
    // the query as it stands.
    qds.setMetaDataUpdate(MetaDataUpdate.NONE);
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                                     sql.toString()));
    qds.open();
    // Marks wono as the row identifier of the opened result; this is called after open because the
    // column exists only once the query has run.
    qds.setRowId("wono", true);


    // Must follow open: initTable looks up columns by name, and they exist only after the query
    // has been run.
    initTable();

    if (dsv.isOpen())
      dsv.close();
    // Reattaching the view to the new storage dataset is what makes jBdbTable1 show the refreshed
    // rows.
    dsv.setStorageDataSet(qds.getStorageDataSet());
    dsv.open();
  }

  /**
   * Builds the detail query from the Detail tab's own controls, which are separate from the master
   * filters. Rows are ordered by work order and then by wodno, so the lines of one order stay
   * together. Like refresh, it closes, reopens, formats columns and reattaches the view, in that
   * order.
   */
  private void refresh_detail() {

    StringBuffer sql = new StringBuffer(QUERY_DETAIL);
    StringBuffer filter = new StringBuffer();

    // Same one-shot WONo as refresh, so an F1 search on the Detail tab narrows the lines to
    // matching work orders.
    if (WONo != null && WONo.length() > 0) {
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("wo.wono", WONo));
    }

    // This filter reads txtSONO2, the Detail tab's own SO field, and matches wo.sono directly,
    // because this query has no join to so.
    String sonoText = txtSONO2.getText();
    if (sonoText != null && sonoText.length() > 0) {
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("wo.sono", sonoText));
    }

    //tanggal WO
    JBSQL.ANDFilterPeriode(filter, "wo.wodate", jBPeriode2);

    //tanggal Kirim
    JBSQL.ANDFilterPeriode(filter, "d.reqdate", jBPeriode3);

    //item
    JBSQL.ANDFilterPicker(filter, "d.itemid", pikItem1);

    // Besides the text filters, the clause can hold conditions from the work-order-date picker,
    // the delivery-date picker and the item picker; JBSQL decides from each control's state what
    // it adds.
    JBSQL.setWHERE(sql, filter);
    JBSQL.setORDERBY(sql, "d.wono, d.wodno");

    if (qds_detail.isOpen())
      qds_detail.close();
    // Same metadata setting and reopen sequence as refresh, applied to the detail dataset.
    qds_detail.setMetaDataUpdate(MetaDataUpdate.NONE);
    qds_detail.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                                            sql.toString()));
    qds_detail.open();
    // wono is set as the row identifier here as well, even though several lines share one wono.
    qds_detail.setRowId("wono", true);


    // Runs after open so every column of QUERY_DETAIL can be found by name.
    initTableDetail();

    if (dsv_detail.isOpen())
      dsv_detail.close();
    // Points the detail view at the reopened storage so jBdbTable2 shows the new lines.
    dsv_detail.setStorageDataSet(qds_detail.getStorageDataSet());
    dsv_detail.open();

  }


  public void setActiveComboSelected(int index) {
  }

  /**
   * Sets only the customer picker. The list is filtered by that customer at the next refresh,
   * which this method does not start.
   */
  public void setCustID(String custid) {
    pikCust1.setKeyValue(custid);
  }


  /**
   * Every column is made read-only first; then each known column gets a caption and width.
   * Captions come from the localized business labels of WO and BP, so they follow the current
   * locale.
   */
  private void initTable() {

    for (int i = 0; i < qds.getColumnCount(); i++) {
      qds.getColumn(i).setEditable(false);
    }

    // The check column's visibility is set to 0, like wostatus below; the other master columns are
    // left at their existing visibility except wotypedesc, which is set to 1.
    qds.getColumn("check").setVisible(0);
    qds.getColumn("check").setEditable(false);
    qds.getColumn("check").setCaption("#");
    qds.getColumn("check").setWidth(4);

    // Widths are given in the dataset's character-based units, not pixels.
    qds.getColumn("wono").setCaption(l.getMessageBL(WO.class, "col.wono"));
    qds.getColumn("wono").setWidth(9);

    qds.getColumn("wodate").setCaption(l.getMessageBL(WO.class, "col.wodate"));
    // Shows the work order date in UIMgr's year-month-day format, so the list is read the same way
    // it is sorted.
    qds.getColumn("wodate").setFormatter(UIMgr.getDateYMD());
    qds.getColumn("wodate").setWidth(10);

    qds.getColumn("wotypedesc").setCaption(l.getMessageBL(WO.class, "col.wotype"));
    qds.getColumn("wotypedesc").setWidth(10);
    qds.getColumn("wotypedesc").setVisible(1);


    qds.getColumn("bpname").setCaption(l.getMessageBL(BP.class, "col.bpname"));
    qds.getColumn("bpname").setWidth(16);

    qds.getColumn("sono").setCaption(l.getMessageBL(WO.class, "col.sono"));
    qds.getColumn("sono").setWidth(10);

    qds.getColumn("wostatus").setCaption(l.getMessageBL(WO.class, "col.wostatus"));
    qds.getColumn("wostatus").setWidth(8);
    qds.getColumn("wostatus").setVisible(0);

  }

  /**
   * Every detail column gets visibility 0 and is made read-only. Only the columns listed below are
   * set back to 1 with a caption and width, so a column added to QUERY_DETAIL stays at 0 until it
   * is also listed here.
   */
  private void initTableDetail() {

    // The columns are read through the DataSet type; this is the same object as qds_detail.
    DataSet ds = qds_detail;

    for (int i = 0 ; i<ds.getColumnCount(); i++) {
      ds.getColumn(i).setEditable(false);
      ds.getColumn(i).setVisible(0);
    }

    // These getColumn names must match QUERY_DETAIL's select list exactly.
    ds.getColumn("wono").setCaption(l.getMessageBL(WO.class, "col.wono"));
    ds.getColumn("wono").setWidth(9);
    ds.getColumn("wono").setVisible(1);
    
    ds.getColumn("sono").setCaption(l.getMessageBL(WO.class, "col.sono"));
    ds.getColumn("sono").setWidth(12);
    ds.getColumn("sono").setVisible(1);

    // Item columns use the WOD and Item business labels, while wono, sono and wodate use WO's,
    // matching the table each value comes from.
    ds.getColumn("itemid").setCaption(l.getMessageBL(WOD.class, "col.itemid"));
    ds.getColumn("itemid").setWidth(8);
    ds.getColumn("itemid").setVisible(1);

    ds.getColumn("itemdesc").setCaption(l.getMessageBL(Item.class, "col.itemdesc"));
    ds.getColumn("itemdesc").setWidth(20);
    ds.getColumn("itemdesc").setVisible(1);
    
    ds.getColumn("qty").setCaption(l.getMessageBL(WOD.class, "col.qty"));
    ds.getColumn("qty").setWidth(5);
    ds.getColumn("qty").setVisible(1);


    ds.getColumn("unit").setCaption(l.getMessageBL(WOD.class, "col.unit"));
    ds.getColumn("unit").setWidth(5);
    ds.getColumn("unit").setVisible(1);

    ds.getColumn("qtydone").setCaption(l.getMessageBL(WOD.class, "col.qtydone"));
    ds.getColumn("qtydone").setWidth(9);
    ds.getColumn("qtydone").setVisible(1);

    ds.getColumn("wodate").setCaption(l.getMessageBL(WO.class, "col.wodate"));
    ds.getColumn("wodate").setWidth(10);
    ds.getColumn("wodate").setVisible(1);

    ds.getColumn("reqdate").setCaption(l.getMessageBL(WOD.class, "col.reqdate"));
    ds.getColumn("reqdate").setWidth(8);
    ds.getColumn("reqdate").setVisible(1);

  }

  /**
   * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify
   * this code. The content of this method is always regenerated by the Form Editor.
   */
  private void initComponents() {

        jLabel1 = new JLabel();
        jPanel1 = new JPanel();
        jTabbedPane1 = new JTabbedPane();
        jPanel2 = new JPanel();
        jPanel4 = new JPanel();
        jPanel9 = new JPanel();
        txtSONO = new JTextField();
        jLabel4 = new JLabel();
        jCboAktif1 = new JCboAktif();
        jLabel8 = new JLabel();
        jPanel10 = new JPanel();
        jLabel2 = new JLabel();
        jBPeriode1 = new JBPeriode();
        pikCust1 = new PikCust();
        jCboWorkType1 = new JCboWorkType();
        jLabel18 = new JLabel();
        jLabel3 = new JLabel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel3 = new JPanel();
        jScrollPane2 = new JScrollPane();
        jBdbTable2 = new JBdbTable();
        jPanel6 = new JPanel();
        jPanel7 = new JPanel();
        txtSONO2 = new JTextField();
        jLabel6 = new JLabel();
        jPanel8 = new JPanel();
        jLabel9 = new JLabel();
        jBPeriode2 = new JBPeriode();
        jLabel10 = new JLabel();
        jBPeriode3 = new JBPeriode();
        pikItem1 = new PikItem();
        jLabel7 = new JLabel();
        jBToolbar1 = new JBToolbar();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // Placeholder title; initLang replaces it from the resource bundle right after
        // initComponents returns.
        setTitle("Daftar Perintah Kerja | Produksi");
        jLabel1.setFont(new Font("Bitstream Vera Sans", Font.BOLD, 12));
        jLabel1.setForeground(new Color(102, 102, 102));
        // Overwritten by initLang with the localized "jLabel1.text" entry, as are the other label
        // texts set here.
        jLabel1.setText("DAFTAR PERINTAH KERJA");

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        // A TitledBorder is created here because initLang casts this panel's border to
        // TitledBorder to localize its title; changing the border type would break that cast.
        jPanel4.setBorder(BorderFactory.createTitledBorder(null, "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 11)));
        jLabel4.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel4.setText("No. SO:");

        jLabel8.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel8.setText("Aktif:");

        GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel9Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel9Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel4, Alignment.TRAILING)
                        .addComponent(jLabel8, Alignment.TRAILING))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel9Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jCboAktif1, GroupLayout.DEFAULT_SIZE, 145, Short.MAX_VALUE)
                        .addComponent(txtSONO, GroupLayout.DEFAULT_SIZE, 145, Short.MAX_VALUE))
                    .addContainerGap())
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel9Layout.createSequentialGroup()
                    .addGroup(jPanel9Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(txtSONO, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel4))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel9Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel8)
                        .addComponent(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(37, Short.MAX_VALUE))
        );

        jLabel2.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel2.setText("Periode:");

        pikCust1.setColumnName("");

        jCboWorkType1.setBackground(new Color(255, 255, 255));

        jLabel18.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel18.setText("Tipe:");

        jLabel3.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel3.setText("Customer:");

        GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel10Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel10Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel18, Alignment.TRAILING)
                        .addComponent(jLabel3, Alignment.TRAILING)
                        .addComponent(jLabel2, Alignment.TRAILING))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel10Layout.createParallelGroup(Alignment.LEADING, false)
                        .addComponent(jCboWorkType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jBPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(pikCust1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap(16, Short.MAX_VALUE))
        );
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel10Layout.createSequentialGroup()
                    .addGroup(jPanel10Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel2)
                        .addComponent(jBPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel10Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel3)
                        .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel10Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel18)
                        .addComponent(jCboWorkType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel4Layout.createSequentialGroup()
                    .addComponent(jPanel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jPanel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(210, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jPanel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jPanel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // The grid shows dsv rather than qds, so it follows each view reattachment done at the end
        // of refresh.
        jBdbTable1.setDataSet(dsv);
        jBdbTable1.setPopupMenuEnabled(false);
        // Only a double-click opens an editor; a single click just moves the current row that
        // doEdit later reads.
        jBdbTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        // Enter opens the current master row, the same as a double-click. The detail grid has no
        // key handler, so there only a double-click works.
        jBdbTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING)
                        .addComponent(jScrollPane1, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 776, Short.MAX_VALUE)
                        .addComponent(jPanel4, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 163, Short.MAX_VALUE)
                    .addContainerGap())
        );

        // Added first, so this tab has index 0; doRefresh, doEdit and initLang all rely on Master
        // being 0 and Detail being 1.
        jTabbedPane1.addTab("Master", jPanel2);

        // Bound to the detail view that refresh_detail reattaches after each reload.
        jBdbTable2.setDataSet(dsv_detail);
        jBdbTable2.setPopupMenuEnabled(false);
        jBdbTable2.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jBdbTable2MouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(jBdbTable2);

        jPanel6.setBorder(BorderFactory.createTitledBorder(null, "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 11)));
        jLabel6.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel6.setText("No. SO:");

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel7Layout.createSequentialGroup()
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(txtSONO2, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE)
                    .addGap(12, 12, 12))
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel7Layout.createSequentialGroup()
                    .addGroup(jPanel7Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                        .addComponent(txtSONO2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(53, Short.MAX_VALUE))
        );

        jLabel9.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel9.setText("Tanggal WO:");

        jLabel10.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel10.setText("Tanggal Kirim:");

        jLabel7.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel7.setText("Item:");

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel8Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel7, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel10, Alignment.TRAILING)
                        .addComponent(jLabel9, Alignment.TRAILING))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING, false)
                        .addComponent(jBPeriode2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jBPeriode3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(pikItem1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel8Layout.createSequentialGroup()
                    .addGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel9)
                        .addComponent(jBPeriode2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jBPeriode3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel10))
                    .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                        .addComponent(pikItem1, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
                    .addGap(31, 31, 31))
        );

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel6Layout.createSequentialGroup()
                    .addComponent(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(195, Short.MAX_VALUE))
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jPanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jPanel8, GroupLayout.DEFAULT_SIZE, 72, Short.MAX_VALUE)
        );

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jScrollPane2, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 776, Short.MAX_VALUE)
                        .addComponent(jPanel6, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 173, Short.MAX_VALUE)
                    .addContainerGap())
        );

        // Index 1; adding a tab before it would change the indexes that doRefresh, doEdit and
        // initLang check.
        jTabbedPane1.addTab("Detail", jPanel3);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 805, Short.MAX_VALUE)
                    .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 326, Short.MAX_VALUE)
                    .addContainerGap())
        );

        // Only New, Edit and Refresh have handlers that do anything. The other listener methods
        // below are empty, so those buttons would do nothing even if enabled.
        jBToolbar1.setEnableCancel(false);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableEdit(true);
        jBToolbar1.setEnableOpen(false);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableSave(false);
        jBToolbar1.setEnableVoid(false);
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarEditPerformed(evt);
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarRefreshPerformed(evt);
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
        });
        // The status bar is told not to show its F2 entry.
        jBStatusbarDialog1.setShowF2(false);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, 855, Short.MAX_VALUE)
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                    .addContainerGap(676, Short.MAX_VALUE)
                    .addComponent(jLabel1)
                    .addContainerGap())
                .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 855, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jLabel1)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the frame from the preferred sizes given in the layouts above.
        pack();
  }//GEN-END:initComponents

  private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarEditPerformed
    // The toolbar Edit button goes through the same authorization check and row lookup as Enter
    // and a double-click.
    doEdit();
  }//GEN-LAST:event_jBToolbar1ToolbarEditPerformed

  private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarNewPerformed
    //new FrmWOEdit
    FrmWOEdit frmNew = new FrmWOEdit();
    ScreenManager.getMainFrame().addInternalFrame(frmNew);
    frmNew.doNew();
    frmNew.setVisible(true);
  }//GEN-LAST:event_jBToolbar1ToolbarNewPerformed

  private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarRefreshPerformed
    // Reloads only the tab currently shown; the other tab keeps its rows until it is selected and
    // refreshed.
    doRefresh();
  }//GEN-LAST:event_jBToolbar1ToolbarRefreshPerformed

  private void jBdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
      doEdit();
    }
  }//GEN-LAST:event_jBdbTable1KeyPressed

  private void jBdbTable2MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable2MouseClicked
    // On the Detail tab a double-click opens the whole work order the line belongs to, not just
    // that line.
    if (evt.getClickCount() == 2) {
      doEdit();
    }
  }//GEN-LAST:event_jBdbTable2MouseClicked

  private void jBdbTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
    if (evt.getClickCount() == 2) {
      doEdit();
    }
  }//GEN-LAST:event_jBdbTable1MouseClicked

  /**
   * Observer callback: it only clears the shared reference, so the next getInstance builds a new
   * window. This window itself is not closed here.
   */
  public void doUpdate() {
    frm = null;
  }

  /**
   * Asks for a work order number and reruns the selected tab's query with it as an upper-case LIKE
   * filter. Cancel returns null and nothing is reloaded. For any other input, WONo is reset to
   * null afterwards, so the next F5 shows the unfiltered list again.
   */
  protected void f1Action() {
    WONo = JOptionPane.showInputDialog(this, getResourcesUI("f1"));
    if (WONo != null) {
      doRefresh();
    }
    WONo = null;
  }

  /**
   * Opens a production for the current work order of the Master tab: the row is ticked and
   * MfgGenerator starts a production form per ticked row; the list is reloaded afterwards.
   */
  protected void f3Action() {
    DlgAuth dlgAuth = DlgAuth.getInstance();
    dlgAuth.showAuth(OBJID_MFG, "NEW");
    if (dlgAuth.getSelectedID() == null || jTabbedPane1.getSelectedIndex() != 0
        || dsv.getRowCount() == 0) {
      return;
    }
    dsv.setBoolean("check", true);
    MfgGenerator.generateMFG(dsv);
    doRefresh();
  }

  protected void f5Action() {
    // F5 reloads the selected tab, the same as the toolbar Refresh button.
    doRefresh();
  }

  private void doRefresh() {
    // Tab 0 is Master and tab 1 is Detail, matching the order of addTab calls in initComponents;
    // any other index reloads nothing.
    if (jTabbedPane1.getSelectedIndex() == 0) {
      refresh();
    } else if (jTabbedPane1.getSelectedIndex() == 1) {
      refresh_detail();
    }

  }

  private void doEdit() {
    // Asks for authorization on OBJID with action "OPN" before opening anything. A null selected
    // ID, which the code treats as not authorized or cancelled, ends here without opening an
    // editor.
    DlgAuth dlgAuth = DlgAuth.getInstance();
    dlgAuth.showAuth(OBJID, "OPN");

    if (dlgAuth.getSelectedID() == null) {
      return;
    }
    // The work order number comes from the current row of whichever tab is shown. An empty or null
    // wono, as on an empty list, opens nothing.
    if (jTabbedPane1.getSelectedIndex() == 0) {
      if (dsv.getString("wono") != null && dsv.getString("wono").length() > 0) {
        // The same wono is passed to both the constructor and doEdit, and the frame is added to
        // the main frame before it is made visible.
        FrmWOEdit frmEdit = new FrmWOEdit(dsv.getString("wono"));
        ScreenManager.getMainFrame().addInternalFrame(frmEdit);
        frmEdit.doEdit(dsv.getString("wono"));
        frmEdit.setVisible(true);
      }
    } else if (jTabbedPane1.getSelectedIndex() == 1) {
      if (dsv_detail.getString("wono") != null && dsv_detail.getString("wono").length() > 0) {
        FrmWOEdit frmEdit = new FrmWOEdit(dsv_detail.getString("wono"));
        ScreenManager.getMainFrame().addInternalFrame(frmEdit);
        frmEdit.doEdit(dsv_detail.getString("wono"));
        frmEdit.setVisible(true);
      }
    }
  }

  /**
   * Replaces the hard-coded texts set in initComponents with localized ones, so it must run after
   * initComponents. Tab titles are set by index and the two border titles through TitledBorder
   * casts.
   */
  private void initLang() {
    //common
         
    this.setTitle(getResourcesUI("title"));
    jLabel1.setText(getResourcesUI("jLabel1.text"));
    jBStatusbarDialog1.setShowF3(true);
    jBStatusbarDialog1.setCaptF3(getResourcesUI("f3"));
    jLabel2.setText(getResourcesUI("jLabel2.text"));
    jLabel3.setText(getResourcesUI("jLabel3.text"));
    jLabel18.setText(getResourcesUI("jLabel18.text"));
    jLabel4.setText(getResourcesUI("jLabel4.text"));
    jLabel8.setText(getResourcesUI("jLabel8.text"));
    jLabel9.setText(getResourcesUI("jLabel9.text"));
    jLabel10.setText(getResourcesUI("jLabel10.text"));
    jLabel7.setText(getResourcesUI("jLabel7.text"));
    jLabel6.setText(getResourcesUI("jLabel6.text"));
    jTabbedPane1.setTitleAt(0, getResourcesUI("jPanel2.TabTitle"));
    jTabbedPane1.setTitleAt(1, getResourcesUI("jPanel3.TabTitle"));
    ((TitledBorder) jPanel4.getBorder()).setTitle(getResourcesUI("jPanel4.border.Title"));
    ((TitledBorder) jPanel6.getBorder()).setTitle(getResourcesUI("jPanel6.border.Title"));
   
  }

  public String getResourcesUI(String key) {
    // Uses getClass(), so a subclass looks up keys under its own class name and not under
    // FrmWOBrowse.
    return l.getMessageUI(getClass(), key);
  }

  public String getResourcesBL(String key) {
    return l.getMessageBL(getClass(), key);
  }

  public String getResourcesLib(String key) {
    return l.getMessageLib(getClass(), key);
  }

  // Variables declaration - do not modify                     
  private JBPeriode jBPeriode1;
  /**
   * jBPeriode2 filters the detail lines by work order date, and jBPeriode3 by delivery date;
   * jBPeriode1 is the master-tab period.
   */
  private JBPeriode jBPeriode2;
  private JBPeriode jBPeriode3;
  private JBStatusbarDialog jBStatusbarDialog1;
  private JBToolbar jBToolbar1;
  private JBdbTable jBdbTable1;
  private JBdbTable jBdbTable2;
  private JCboAktif jCboAktif1;
  private JCboWorkType jCboWorkType1;
  private JLabel jLabel1;
  private JLabel jLabel10;
  private JLabel jLabel18;
  private JLabel jLabel2;
  private JLabel jLabel3;
  private JLabel jLabel4;
  private JLabel jLabel6;
  private JLabel jLabel7;
  private JLabel jLabel8;
  private JLabel jLabel9;
  private JPanel jPanel1;
  private JPanel jPanel10;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JPanel jPanel4;
  private JPanel jPanel6;
  private JPanel jPanel7;
  private JPanel jPanel8;
  private JPanel jPanel9;
  private JScrollPane jScrollPane1;
  private JScrollPane jScrollPane2;
  private JTabbedPane jTabbedPane1;
  /**
   * Master-tab customer filter, also set from outside through setCustID.
   */
  private PikCust pikCust1;
  /**
   * Detail-tab item filter. It is passed to JBSQL on every detail refresh, which decides from its
   * state what to add.
   */
  private PikItem pikItem1;
  /**
   * txtSONO filters the Master tab by so.sono, and txtSONO2 filters the Detail tab by wo.sono; the
   * two fields are independent.
   */
  private JTextField txtSONO;
  private JTextField txtSONO2;
  // End of variables declaration//GEN-END:variables
}
