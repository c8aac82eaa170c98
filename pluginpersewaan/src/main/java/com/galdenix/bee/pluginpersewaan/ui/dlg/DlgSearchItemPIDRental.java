/*
 * Lets the user search rental stock that carries a PID and returns the chosen row as a one-row Pid
 * object. Search text, an item picker and a warehouse combo narrow a query on stockrent; doLoad
 * calls refresh, which rebuilds the SQL, reopens qds and points dsv (the table's data source) at
 * the result. OK, Enter or a double click calls AddItem, which copies the current dsv row into pid
 * and prices it, then hands pid back through setSelectedObject and closes. Callers share one
 * dialog through getInstance, and setDetails, setBTrans, setWhID and setItemid seed its state
 * before it is shown. Reset and doUpdate drop that shared instance.
 */
package com.galdenix.bee.pluginpersewaan.ui.dlg;

import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Item;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Pid;
import com.galdenix.bee.bl.Price;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Stock;
import com.galdenix.bee.bl.constants.ObjConstants;
import com.galdenix.bee.bl.list.factory.IPriceList;
import com.galdenix.bee.bl.list.factory.IPriceListFactory;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.ui.CurrencyGetter;
import com.galdenix.bee.ui.DlgSearchItemPID;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgSearchItemPIDRental extends JBDialog
    implements InstanceObserver, ResourceGetter, ObjConstants,
    NavigationListener {

  private static Logger logger = LoggerFactory.getLogger(DlgSearchItemPID.class);
  /**
   * Holds the result returned to the caller. AddItem empties it and fills exactly one new row each
   * time, and initTable hides all of its columns.
   */
  private Pid pid = new Pid(); // Data
  private String custid;
  private String itemid;
  private String stringPID;
  /**
   * Public and only cleared here, by Reset.
   */
  public String fromTrans;
  /**
   * Base SELECT without WHERE or ORDER BY. refresh copies it into sql on every search and appends
   * both, so changing this field changes every later search. qtyunit is computed in the database
   * by fQty1Desc from the item and its quantity.
   */
  public String query = "select s.whid,whname,s.itemid,itemdesc,s.pid,s.avgcost,fQty1Desc(s.itemid,s.qty) as qtyunit "
      + "FROM stockrent s JOIN item i ON i.itemid=s.itemid "
      + "JOIN wh ON wh.whid=s.whid ";

  /**
   * Read once, when the dialog is built, from the auth manager. It only decides whether the
   * qtyunit (Stock) column is visible, so permission changes apply after a new instance is
   * created.
   */
  private boolean STOCK_ENABLED = BAuthMgr.getDefault().getAuth("516001", "ENB");

  /**
   * Query result. It is closed and reopened with new SQL on every refresh, and dsv views its
   * storage.
   */
  private QueryDataSet qds = new QueryDataSet();
  /**
   * Rebuilt from query at the start of each refresh, so WHERE and ORDER BY clauses never pile up
   * across searches.
   */
  private StringBuffer sql = new StringBuffer();
  /**
   * Reused across searches and emptied at the start of each refresh before new conditions are
   * ANDed in.
   */
  private StringBuffer filter = new StringBuffer();

  /**
   * View bound to jBdbTable1. AddItem reads whichever dsv row is current, so the table selection
   * decides the result.
   */
  private DataSetView dsv = new DataSetView();
  /**
   * Shared instance created lazily by getInstance. Reset and doUpdate set it back to null.
   */
  private static DlgSearchItemPIDRental singleton = null;
  /**
   * Holds the last dataset passed to setDetails.
   */
  private DataSet lastds = null;

  private CurrencyGetter currencyGetter;

  private String crcid;
  private String whid;
  /**
   * When set, AddItem rejects a PID that is already in this transaction's detail rows, and the
   * price lookup takes crcid and custid from its master row.
   */
  private BTrans trans;
  private boolean useDefaWHID = true;
  /**
   * True only while setDetails is setting the picker from code, so that pikItem1ActionPerformed
   * leaves the price taken from the detail row in place.
   */
  private boolean bypass = false;
  /**
   * Zero means no price is known yet, and AddItem then asks iPriceList. Any other value is written
   * straight into the result row.
   */
  private BigDecimal price = BigDecimal.ZERO;
  /**
   * Discount expression carried with price. It stays null unless setDetails supplies one.
   */
  private String discexp = null;
  private LocaleInstance l = LocaleInstance.getInstance();
  private boolean usePrice = true;
  private final IPriceList iPriceList = IPriceListFactory.getInstance().getIPriceList();

  /** Creates new form DlgSearchItemPIDRental */
  public DlgSearchItemPIDRental() {
    // Order matters here. initComponents creates the table that initForm configures, and initTable
    // runs after pid's rows are emptied. The default customer comes from the registry key
    // CUST_DEFAULT.
    super(ScreenManager.getParent(), "Cari Item PID");
    pid.getDataSet().emptyAllRows();
    initComponents();
    initForm();
    ScreenManager.setCenter(this);
    initTable();
    setCustid(Reg.getInstance().getValueString("CUST_DEFAULT"));
    // The listener body is empty, so registering it has no effect on the result.
    dsv.addNavigationListener(this);
    setBackground(ComponentResources.DIALOG_BACKGROUND);

    /**
     * Untuk f5
     *
     */
    Action actF5 = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        doLoad();
      }
    };
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
        .put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
    getRootPane().getActionMap().put("F5", actF5);
  }

  /**
   * Synchronized, so two first calls cannot build two dialogs. Only the call that creates the
   * instance registers it with InstanceMgr as an observer.
   */
  public static synchronized DlgSearchItemPIDRental getInstance() {
    if (singleton == null) {
      singleton = new DlgSearchItemPIDRental();
      InstanceMgr.getInstance().addObserver(singleton);
    }
    return singleton;
  }

  public CurrencyGetter getCurrencyGetter() {
    return currencyGetter;
  }

  public void setCurrencyGetter(CurrencyGetter currencyGetter) {
    this.currencyGetter = currencyGetter;
  }

  private void initForm() {
    jBdbTable1.setEnabledAppendRow(false);
  }

  /**
   * Clears only the static reference and fromTrans. Code still holding the old instance can keep
   * using it, while the next getInstance builds a fresh one.
   */
  public void Reset() {
    singleton = null;
    fromTrans = null;
  }

  public void setWhID(String whid) {
    this.whid = whid;
  }

  public void navigated(NavigationEvent ne) {
  }

  /**
   * Builds the search in order: copy the base query, clear filter, add the optional PID text and
   * item conditions, add the warehouse combo and fixed conditions, set WHERE and ORDER BY, reopen
   * qds, style the columns, and rebind dsv.
   */
  public void refresh() {
    int limitrow = -1;
    /**
     *
     * Shadow copy sql from query
     */
    sql = new StringBuffer(query);
    if (filter.length() > 0) {
      filter.delete(0, filter.length());
    }

    if (stringPID != null && stringPID.length() > 0) {
      // Single quotes in the typed text are doubled and the match is case-insensitive on both
      // sides. For example, ab'c becomes UPPER(s.pid) LIKE UPPER('%ab''c%'), which matches any PID
      // containing that text.
      JBSQL.ANDFilter(filter, "UPPER(s.pid) LIKE UPPER('%" + stringPID.replace("'", "''") + "%') ");
    }

    // The item condition is added only when the picker has a key, so an empty picker searches all
    // items.
    if (pikItem1.getKeyValue() != null) {
      JBSQL.ANDFilterPicker(filter, "i.itemid", pikItem1);
    }
    JBSQL.ANDFilterCombo(filter, "s.whid", jCboWh1);
    // Fixed rules for every search: the item is active and uses PIDs, the stock row has a
    // non-empty PID, and its quantity is above zero.
    JBSQL.ANDFilter(filter, "i.active=true");
    JBSQL.ANDFilter(filter, "i.usepid=true");
    JBSQL.ANDFilter(filter,"s.pid<>''");
    JBSQL.ANDFilter(filter,"s.qty>0");
   JBSQL.setWHERE(sql, filter);
    JBSQL.setORDERBY(sql, "whname,itemdesc,pid");
    // The dataset is closed before the new query is set so that the next open runs the new SQL.
    if (qds.isOpen()) {
      qds.close();
    }

    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
    qds.open();
    //setting Column aftr resfresh data
    qds.getColumn("whid").setVisible(0);
    qds.getColumn("avgcost").setVisible(0);

    qds.getColumn("whname").setCaption(l.getMessageBL(Stock.class, "col.whid"));
    qds.getColumn("whname").setWidth(10);
    qds.getColumn("whname").setEditable(false);

    qds.getColumn("itemid").setCaption(l.getMessageBL(Item.class, "col.itemid"));
    qds.getColumn("itemid").setWidth(10);
    qds.getColumn("itemid").setEditable(false);

    qds.getColumn("itemdesc").setCaption(l.getMessageBL(Item.class, "col.itemdesc"));
    qds.getColumn("itemdesc").setWidth(14);
    qds.getColumn("itemdesc").setEditable(false);

    qds.getColumn("pid").setCaption(l.getMessageBL(Stock.class, "col.pid"));
    qds.getColumn("pid").setWidth(10);
    qds.getColumn("pid").setEditable(false);

    qds.getColumn("qtyunit").setCaption("Stock");
    qds.getColumn("qtyunit").setWidth(10);
    qds.getColumn("qtyunit").setEditable(false);
    // Shows the Stock column only when the 516001/ENB permission was granted at construction.
    qds.getColumn("qtyunit").setVisible(STOCK_ENABLED?1:0);

    qds.setEditable(false);

    // dsv is closed and reattached to qds's storage after each reopen so that the table shows the
    // new rows.
    if (dsv.isOpen()) {
      dsv.close();
    }
    dsv.setStorageDataSet(qds.getStorageDataSet());
    dsv.open();

  }

  /**
   * Asks for PID text. Cancel (null) or empty input does nothing. After a search the text is
   * cleared, so later F5, refresh or Enter searches no longer filter on it.
   */
  protected void f1Action() {

    stringPID = JOptionPane.showInputDialog(this, "Masukkan PID");

    if (stringPID != null && stringPID.length() > 0) {
      doLoad();
      stringPID = null;
    }

  }


  /**
   * Builds a key row on the pid column with the trimmed id and looks it up among the rows
   * currently in pid's dataset. The found row is discarded, and only the boolean result is used.
   */
  private boolean isDuplicate(String id) {
    DataRow dr = new DataRow(pid.getDataSet(), "pid");
    dr.setString("pid", id.trim());
    DataRow result = new DataRow(pid.getDataSet());
    return pid.getDataSet().lookup(dr, result,
                                   Locate.FIRST);
  }

  /**
   * Turns price use back on each time, so any setUsePrice(false) must come after this call to take
   * effect.
   */
  public void setBTrans(BTrans trans) {
    this.trans = trans;
    usePrice = true;
  }

  /**
   * A user-chosen item clears any carried price and discount, so AddItem will look the price up
   * again. The itemid argument is not read.
   */
  private void ItemSetPerformed(String itemid) {
    price = BigDecimal.ZERO;
    discexp = null;
  }

  public void setDetails(DataSet ds) {
    setDetails(ds, false, null);
  }

  /**
   * Seeds the search from an existing detail row. Its item fills the picker; its warehouse fills
   * the combo unless isFromSttr, in which case WhID is forced and the combo is hidden. Its
   * listprice and discexp are kept for AddItem.
   */
  public void setDetails(DataSet ds, boolean isFromSttr, String WhID) {
    bypass = true;
    try {

      lastds = ds;

      if (ds != null) {
        /**
         * item detail
         * item id
         * */
        if (ds.getString("itemid") != null) {
          // The detail row's item is applied only if ItemList accepts it, so an invalid item
          // leaves the picker, the warehouse and the price unchanged.
          if (ItemList.getInstance().isItemValid(ds.getString("itemid"))) {
            pikItem1.setKeyValue(ds.getString("itemid"));

            if (!isFromSttr) {
              // Sets and shows the warehouse combo only when the row has a non-empty whid.
              // Otherwise the combo keeps its previous value.
              if (ds.getString("whid") != null
                  && ds.getString("whid").length() > 0) {
                jCboWh1.setKeyValue(ds.getString("whid"));
                jCboWh1.setVisible(true);
                jLabel3.setVisible(true);
              }
            }

            // Price is copied only when price use is on and listprice is not null. A null discexp
            // clears the previous discount.
            if (isUsePrice() && null != ds.getBigDecimal("listprice")) {
              price = ds.getBigDecimal("listprice");
              if (null != ds.getString("discexp")) {
                discexp = ds.getString("discexp");
              }
            }

          }

        }

        // Runs even when the row has no valid item: the warehouse is fixed to WhID, and the combo
        // and its label are hidden so the user cannot change it.
        if (isFromSttr) {
          jCboWh1.setKeyValue(WhID);
          jCboWh1.setVisible(false);
          jLabel3.setVisible(false);
        }

      }

    } finally {
      // Cleared in finally so that later picker actions reset prices again even if setDetails
      // throws.
      bypass = false;
    }

  }

  /**
   * Scans every detail row of trans for the same PID and throws the formatted ex.detailpid message
   * on the first match. Events are disabled and bypass is set during the scan so that moving
   * between rows triggers no handlers; the finally block restores events, the original row and
   * bypass.
   */
  private void checkDetailPID(String pid) throws Exception {
    int bookmark = trans.getDataSetDetail().getRow();
    int detailCount = trans.getDataSetDetail().getRowCount();
    trans.setBypass(true);
    trans.enableDataSetEvents(false);
    try {
      for (int i = 0; i < detailCount; i++) {
        trans.getDataSetDetail().goToRow(i);
        if (trans.getDataSetDetail().getString("pid").equals(pid)) {
          throw new Exception(String.format(getResourcesUI("ex.detailpid"),
                                            pid));
        }
      }
    } finally {
      trans.enableDataSetEvents(true);
      trans.getDataSetDetail().goToRow(bookmark);
      trans.setBypass(false);
    }

  }

  /**
   * Turns the current dsv row into the single row of pid with quantity 1, the item's first unit,
   * the trimmed PID, the warehouse and avgcost. It throws if the PID is already in pid or, when
   * trans is set, in its details.
   */
  private void AddItem() throws Exception {

    BHelp.QuoteSingle(pidno.getText().toString());
    BHelp.QuoteSingle(pikItem1.getKeyValue());

    if (isDuplicate(dsv.getString("pid"))) {
      throw new Exception(getResourcesUI("ex.piddouble"));
    }

    if (trans != null) {
      checkDetailPID(dsv.getString("pid"));
    }

    // Runs only after both checks above have passed.
    if (!isDuplicate(dsv.getString("pid"))) {

      // Emptying before New ensures pid holds exactly one row, so the caller always receives only
      // the latest selection.
      pid.getDataSet().emptyAllRows();
      pid.New();
      pid.getDataSet().setString("itemid", dsv.getString("itemid"));
      pid.getDataSet().setBigDecimal("qty", BigDecimal.ONE);
      pid.getDataSet().setString("whid", dsv.getString("whid"));
      pid.getDataSet().setString("unit", ItemList.getInstance().getUnit1(dsv.getString("itemid")));
      pid.getDataSet().setString("pid", dsv.getString("pid").trim());
      pid.getDataSet().setBigDecimal("avgcost", dsv.getBigDecimal("avgcost"));

      // With a carried nonzero price, that price and any discount are used as they are. Otherwise
      // getPrice_BP prices one unit of the first unit for the transaction's currency and customer,
      // or the dialog's own currency and customer when no transaction is set. The result is not
      // stored, so each selection is priced again.
      if (isUsePrice()) {
        if (price.compareTo(BigDecimal.ZERO) != 0) {
          pid.getDataSet().setBigDecimal("listprice", price);
          if (null != discexp) {
            pid.getDataSet().setString("discexp", discexp);
          }
        } else {
          Price prc = iPriceList.getPrice_BP(trans,
                                             null != trans ? trans.getDataSetMaster().getString("crcid") : getCrcId(),
                                             dsv.getString("itemid"),
                                             BigDecimal.ONE,
                                             ItemList.getInstance().getUnit1(dsv.getString("itemid")),
                                             null != trans ? trans.getDataSetMaster().getString("custid") : custid,
                                             null);
           if (null != prc) {
             pid.getDataSet().setBigDecimal("listprice", prc.getListPrice());
             pid.getDataSet().setString("discexp", prc.getDiscExp());
           }

        }

      }
    }
    // Clears the PID field and returns focus to it for the next entry.
    pidno.setText(null);
    pidno.requestFocus();
  }

  /**
   * Hides every column of pid's dataset.
   */
  private void initTable() {
    DataSet ds = pid.getDataSet();

    for (int i = 0; i < pid.getDataSet().getColumnCount(); i++) {
      ds.getColumn(i).setVisible(0);
    }

  }

  /**
   * Hiding clears whid, restores use of the default warehouse and drops the currency getter, so
   * each caller must set them again before the next show. Showing takes the configured WhID only
   * when no warehouse was set and the default is allowed.
   */
  @Override
  public void setVisible(boolean b) {
    if (!b) {
      whid = null;
      setUseDefaWHID(true);
      setCurrencyGetter(null);
    } else if (b && getWhid() == null && isUseDefaWHID()) {
      whid = ConfMgr.getConfig().getValByTag("WhID");
    }
    super.setVisible(b);
  }

  /**
   * Uses the caller's currency getter when one is set, and otherwise the company currency.
   */
  private String getCrcId() {
    if (null != currencyGetter) {
      return currencyGetter.getCrcId();
    } else {
      return Cmp.getInstance().getCrcID();
    }

  }

  /**
   * Single entry point for every search trigger: F5, the toolbar refresh, Enter in the PID field,
   * f1Action and setItemid.
   */
  public void doLoad() {
    refresh();
  }

  /**
   * Builds the filter panel, the result table bound to dsv, the OK and Cancel buttons, the toolbar
   * and the status bar, and wires their events to the handlers below.
   */
  private void initComponents() {//GEN-BEGIN:initComponents
    jPanel2 = new javax.swing.JPanel();
    jScrollPane1 = new javax.swing.JScrollPane();
    jBdbTable1 = new com.galdenix.lib.dbswing.JBdbTable();
    jPanel1 = new javax.swing.JPanel();
    jLabel1 = new javax.swing.JLabel();
    pidno = new com.galdenix.bee.ui.myswing.JTextBCode();
    jLabel2 = new javax.swing.JLabel();
    pikItem1 = new com.galdenix.bee.ui.myswing.PikItem();
    jLabel3 = new javax.swing.JLabel();
    jCboWh1 = new com.galdenix.bee.ui.myswing.JCboWh();
    jPanel4 = new javax.swing.JPanel();
    jPanel3 = new javax.swing.JPanel();
    btnCancel1 = new com.galdenix.bee.ui.myswing.BtnCancel();
    btnOK1 = new com.galdenix.bee.ui.myswing.BtnOK();
    jBToolbarDialog1 = new com.galdenix.lib.dbswing.JBToolbarDialog();
    jBStatusbarDialog1 = new com.galdenix.lib.dbswing.JBStatusbarDialog();

    // Closing the window disposes it, but the static singleton still refers to this instance.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

    jPanel2.setBackground(new java.awt.Color(204, 204, 204));
    jPanel2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

    // The table shows dsv, not qds directly, so refresh must rebind dsv for new rows to appear.
    jBdbTable1.setDataSet(dsv);
    jBdbTable1.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(java.awt.event.MouseEvent evt) {
        jBdbTable1MouseClicked(evt);
      }
    });
    jBdbTable1.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(java.awt.event.KeyEvent evt) {
        jBdbTable1KeyPressed(evt);
      }
    });

    jScrollPane1.setViewportView(jBdbTable1);

    jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(238, 238, 238)), "Filter", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11))); // NOI18N
    jPanel1.setOpaque(false);

    jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel1.setText("PID :");

    pidno.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    pidno.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        pidnoActionPerformed(evt);
      }
    });

    jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel2.setText("Item :");

    pikItem1.setBackground(new java.awt.Color(204, 204, 204));
    pikItem1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    pikItem1.setOpaque(false);
    pikItem1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        pikItem1ActionPerformed(evt);
      }
    });

    jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel3.setText("Gudang :");

    javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(jLabel3, javax.swing.GroupLayout.Alignment.TRAILING)
          .addComponent(jLabel2, javax.swing.GroupLayout.Alignment.TRAILING)
          .addComponent(jLabel1, javax.swing.GroupLayout.Alignment.TRAILING))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(jPanel1Layout.createSequentialGroup()
            .addComponent(pikItem1, javax.swing.GroupLayout.DEFAULT_SIZE, 428, Short.MAX_VALUE)
            .addGap(138, 138, 138))
          .addGroup(jPanel1Layout.createSequentialGroup()
            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
              .addComponent(jCboWh1, javax.swing.GroupLayout.PREFERRED_SIZE, 177, javax.swing.GroupLayout.PREFERRED_SIZE)
              .addComponent(pidno, javax.swing.GroupLayout.PREFERRED_SIZE, 204, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
    );
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(pikItem1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(jLabel2))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(jPanel1Layout.createSequentialGroup()
            .addComponent(jLabel3)
            .addGap(0, 5, Short.MAX_VALUE))
          .addComponent(jCboWh1, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(jLabel1)
          .addComponent(pidno, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addContainerGap())
    );

    jPanel4.setOpaque(false);
    jPanel4.setLayout(new java.awt.BorderLayout());

    jPanel3.setOpaque(false);
    jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 0));

    btnCancel1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnCancel1ActionPerformed(evt);
      }
    });
    jPanel3.add(btnCancel1);

    btnOK1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnOK1ActionPerformed(evt);
      }
    });
    jPanel3.add(btnOK1);

    jPanel4.add(jPanel3, java.awt.BorderLayout.EAST);

    javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
      jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jPanel2Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 652, Short.MAX_VALUE)
          .addComponent(jPanel4, javax.swing.GroupLayout.DEFAULT_SIZE, 652, Short.MAX_VALUE))
        .addContainerGap())
    );
    jPanel2Layout.setVerticalGroup(
      jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 159, Short.MAX_VALUE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addGap(14, 14, 14))
    );

    // Of all toolbar events, only refresh does anything. It reruns the search.
    jBToolbarDialog1.setEnableNew(false);
    jBToolbarDialog1.addJBToolbarListener(new com.galdenix.lib.dbswing.JBToolbarListener() {
      public void toolbarCancelPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
      }
      public void toolbarDeletePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
      }
      public void toolbarPrintPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
      }
      public void toolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
        jBToolbarDialog1ToolbarRefreshPerformed(evt);
      }
      public void toolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
      }
      public void toolbarOpenPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
      }
      public void toolbarEditPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
      }
      public void toolbarSavePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
      }
      public void toolbarVoidPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
      }
    });

    // The F2 hint is hidden and blank in the status bar.
    jBStatusbarDialog1.setCaptF2("");
    jBStatusbarDialog1.setShowF2(false);

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
      .addComponent(jBToolbarDialog1, javax.swing.GroupLayout.DEFAULT_SIZE, 702, Short.MAX_VALUE)
      .addComponent(jBStatusbarDialog1, javax.swing.GroupLayout.DEFAULT_SIZE, 702, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
        .addComponent(jBToolbarDialog1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jBStatusbarDialog1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
    );

    pack();
  }//GEN-END:initComponents

  /**
   * Enter in the PID field reruns the search with the current picker and warehouse filters.
   */
  private void pidnoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pidnoActionPerformed
    doLoad();
  }//GEN-LAST:event_pidnoActionPerformed

  private void jBToolbarDialog1ToolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarRefreshPerformed
    doLoad();
  }//GEN-LAST:event_jBToolbarDialog1ToolbarRefreshPerformed

  private void btnCancel1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
    Cancel();
  }//GEN-LAST:event_btnCancel1ActionPerformed

  /**
   * Tries to build the result and shows any exception. Only on success does it hand pid to the
   * caller and close with OK.
   */
  private void btnOK1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnOK1ActionPerformed
    try {
      AddItem();
    } catch (Exception ex) {
      UIMgr.showErrorDialog("Error", ex);
      return;
    }
    this.setSelectedObject(pid);
    OK();
  }//GEN-LAST:event_btnOK1ActionPerformed

  /**
   * Enter on the table selects the current row, in the same way as the OK button.
   */
  private void jBdbTable1KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
    if (evt.getKeyChar() == KeyEvent.VK_ENTER) {
      try {

        AddItem();

      } catch (Exception ex) {
        UIMgr.showErrorDialog("Error", ex);
        return;
      }
      this.setSelectedObject(pid);
      OK();
    }
  }//GEN-LAST:event_jBdbTable1KeyPressed

  /**
   * Only a double click selects the row. Single clicks just move the table selection.
   */
  private void jBdbTable1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
    if (evt.getClickCount() == 2) {
      try {
        AddItem();
      } catch (Exception ex) {
        UIMgr.showErrorDialog("Error", ex);
        return;
      }
      this.setSelectedObject(pid);
      OK();
    }
  }//GEN-LAST:event_jBdbTable1MouseClicked

/**
 * Ignores picker events fired while setDetails is running. A valid item chosen by the user resets
 * price and discount so that AddItem looks them up again.
 */
private void pikItem1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pikItem1ActionPerformed
  if (bypass) {
    return;
  }

  if (pikItem1.getKeyValue() != null) {
    String localItemId = pikItem1.getKeyValue();
    if (ItemList.getInstance().isItemValid(localItemId)) {
      ItemSetPerformed(localItemId);
    }

  }
}//GEN-LAST:event_pikItem1ActionPerformed

  /**
   * Observer callback for InstanceMgr, registered in getInstance. It drops the shared instance so
   * the next getInstance builds a fresh dialog.
   */
  public void doUpdate() {
    singleton = null;
  }

  public String getCustid() {
    return custid;
  }

  public void setCustid(String custid) {
    this.custid = custid;
  }

  public String getWhid() {
    return whid;
  }

  public boolean isUseDefaWHID() {
    return useDefaWHID;
  }

  public void setUseDefaWHID(boolean useDefaWHID) {
    this.useDefaWHID = useDefaWHID;
  }

  /**
   * Sets the title, the PID label and the filter border title from UI resources. The border cast
   * relies on jPanel1 having a TitledBorder, which initComponents sets.
   */
  private void initLang() {
    setTitle(getResourcesUI("title"));
    jLabel1.setText(getResourcesUI("jLabel1.text"));

    ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
  }

  /**
   * Messages are read under DlgSearchItemPID's keys, so ex.piddouble, ex.detailpid and title come
   * from that dialog's resources.
   */
  public String getResourcesUI(String key) {
    return l.getMessageUI(DlgSearchItemPID.class, key);
  }

  public String getResourcesBL(String key) {
    return l.getMessageBL(DlgSearchItemPID.class, key);
  }

  public String getResourcesLib(String key) {
    return l.getMessageLib(DlgSearchItemPID.class, key);
  }

  public String getItemid() {
    return itemid;
  }

  /**
   * Null or empty input is ignored and leaves the previous item and results in place. Otherwise
   * the picker is set and a search runs at once.
   */
  public void setItemid(String itemid) {
    if (itemid == null || itemid.equalsIgnoreCase("")) {
      return;
    }
    this.itemid = itemid;
    pikItem1.setKeyValue(itemid);
    doLoad();
  }

  public boolean isUsePrice() {
    return usePrice;
  }

  /**
   * Turns off carrying and looking up prices in AddItem until setBTrans turns it back on.
   */
  public void setUsePrice(boolean usePrice) {
    this.usePrice = usePrice;
  }

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private com.galdenix.bee.ui.myswing.BtnCancel btnCancel1;
  private com.galdenix.bee.ui.myswing.BtnOK btnOK1;
  private com.galdenix.lib.dbswing.JBStatusbarDialog jBStatusbarDialog1;
  private com.galdenix.lib.dbswing.JBToolbarDialog jBToolbarDialog1;
  private com.galdenix.lib.dbswing.JBdbTable jBdbTable1;
  private com.galdenix.bee.ui.myswing.JCboWh jCboWh1;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JLabel jLabel2;
  private javax.swing.JLabel jLabel3;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JPanel jPanel3;
  private javax.swing.JPanel jPanel4;
  private javax.swing.JScrollPane jScrollPane1;
  private com.galdenix.bee.ui.myswing.JTextBCode pidno;
  private com.galdenix.bee.ui.myswing.PikItem pikItem1;
  // End of variables declaration//GEN-END:variables



}
