/*
 * Lists the in-stock stock rows that carry a PID (a per-unit serial) for the chosen item and
 * warehouse, and turns the row the user picks into a one-row Pid record returned as the dialog's
 * selected object. A caller fills the filters with setItemid or setDetails, or the user picks an
 * item; doLoad then refuses to search until an item is set, and refresh rebuilds the SQL and
 * reloads qds, which the table shows through dsv. Confirming with OK, Enter or a double-click runs
 * AddItem, which checks the PID against the Pid dataset and, when a target BTrans is set, against
 * that transaction's detail rows. AddItem then fills the Pid row with the item, warehouse, unit,
 * average cost and a price. One shared instance is kept by getInstance; price and discexp carry
 * over from setDetails until the user changes the item, and hiding the dialog resets the warehouse
 * and currency settings.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Item;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Pid;
import com.galdenix.bee.bl.PrcList;
import com.galdenix.bee.bl.Price;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Stock;
import com.galdenix.bee.bl.constants.ObjConstants;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.JCboWh;
import com.galdenix.bee.ui.myswing.JTextBCode;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * dialog untuk menampilkan daftar item yg memiliki PID
 */
public class DlgSearchItemPID extends JBDialog implements InstanceObserver,ResourceGetter,ObjConstants,NavigationListener{
  /**
   * Shared across all instances; declared for diagnostics of this dialog.
   */
  private static Logger logger = LoggerFactory.getLogger(DlgSearchItemPID.class);
  /**
   * Holds at most one row at a time, because it is emptied in the constructor and again before
   * each new row in AddItem; it is the object handed back through setSelectedObject.
   */
  private Pid pid = new Pid();
  private String custid;
  private String itemid;
  private String stringPID;
  /**
   * Public and cleared only by Reset; nothing else in this class reads it.
   */
  public String fromTrans;
  /**
   * Base SELECT with no WHERE clause; refresh copies it into sql each time and appends the filters
   * and ORDER BY, so the field itself is never changed by the search.
   */
  public String query = "select s.whid,whname,s.itemid,itemdesc,s.pid,s.avgcost FROM stock s "
      + "JOIN item i ON i.itemid=s.itemid JOIN wh ON wh.whid=s.whid ";
  private QueryDataSet qds = new QueryDataSet();
  private StringBuffer sql = new StringBuffer();
  /**
   * Reused buffer for the AND-joined WHERE conditions; refresh clears it first so filters from the
   * previous search do not pile up.
   */
  private StringBuffer filter = new StringBuffer();
  /**
   * View over qds's storage that the table is bound to; AddItem reads the current row from here,
   * not from qds.
   */
  private DataSetView dsv = new DataSetView();
  private static DlgSearchItemPID singleton = null;
  /**
   * Remembers the last dataset passed to setDetails, including null.
   */
  private DataSet lastds = null;
  private CurrencyGetter currencyGetter;
  private String crcid;
  private String whid;           //param pass ke trans
  private BTrans trans;       //transaksi tujuan
  private boolean useDefaWHID = true;
  /**
   * Guards pikItem1's action handler so setting the item from code in setDetails does not run
   * ItemSetPerformed and wipe the price just copied in.
   */
  private boolean bypass = false;        //true jk sedang call set item
  /**
   * Zero means no known price, which makes AddItem look the price up in the price list instead.
   */
  private BigDecimal price = BigDecimal.ZERO;
  private String discexp = null;
  
  private LocaleInstance l = LocaleInstance.getInstance();
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbarDialog jBToolbarDialog1;
    private JBdbTable jBdbTable1;
    private JCboWh jCboWh1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JScrollPane jScrollPane1;
    private JTextBCode pidno;
    private PikItem pikItem1;

  /** Creates new form DlgSearchItemPID */
  public DlgSearchItemPID() {
    super(ScreenManager.getParent(), "Cari Item PID");
    // Starts the shared Pid dataset empty so the first duplicate check cannot match a leftover
    // row.
    pid.getDataSet().emptyAllRows();
    initComponents();
    initForm();
    ScreenManager.setCenter(this);
    // Must run after initComponents; it hides every Pid column, since the table here shows dsv and
    // not the Pid dataset.
    initTable();
    // Default customer taken from the Reg setting CUST_DEFAULT; a caller may override it with
    // setCustid.
    setCustid(Reg.getInstance().getValueString("CUST_DEFAULT"));
    dsv.addNavigationListener(this);
    setBackground(ComponentResources.DIALOG_BACKGROUND);
    // F5 is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it reloads the list whichever
    // child has focus, the same as Enter in the PID field or the toolbar refresh.
    Action actF5 = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        doLoad();
      }
    };
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
        put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");    
    getRootPane().getActionMap().put("F5", actF5);
  }
  
  /**
   * Lazily builds one dialog and registers it with InstanceMgr as an observer; synchronized so two
   * threads cannot each build and register one.
   */
  public static synchronized DlgSearchItemPID getInstance(){
      if(null==singleton){
          singleton = new DlgSearchItemPID();
          InstanceMgr.getInstance().addObserver(singleton);
      }
      return singleton;
  }
  
  /**
   * @return the currencyGetter
   */
  public CurrencyGetter getCurrencyGetter() {
    return currencyGetter;
  }

  /**
   * @param currencyGetter the currencyGetter to set
   */
  public void setCurrencyGetter(CurrencyGetter currencyGetter) {
    this.currencyGetter = currencyGetter;
  }
  
  private void initForm(){
  	jBdbTable1.setEnabledAppendRow(false);
  }
  
  /**
   * Dropping the static reference makes the next getInstance build and register a fresh dialog;
   * this instance is not disposed here.
   */
  public void Reset(){
  	singleton = null;
    fromTrans = null;
  }
  
  public void setWhID(String whid){
    this.whid = whid;
  }


  public void navigated(NavigationEvent navigationEvent) {
  }
  
  /**
   * Rebuilds the query from the current filters and reopens the dataset. The PID text is matched
   * case-insensitively as a substring, with single quotes doubled so the literal stays valid:
   * input AB'1 becomes UPPER(s.pid) LIKE UPPER('%AB''1%'). The item and warehouse filters are
   * added only when set, and rows are always limited to active PID-tracked items with a non-empty
   * PID and a positive quantity, sorted by warehouse name and then PID.
   */
  public void refresh(){
  	int limitrow = -1;
    sql = new StringBuffer(query);
    if (filter.length() > 0)
      filter.delete(0, filter.length());
    if (stringPID != null && stringPID.length() > 0) 
    {
      JBSQL.ANDFilter(filter, "UPPER(s.pid) LIKE UPPER('%" + stringPID.replace("'", "''") + "%') ");
    }
    if(pikItem1.getKeyValue() != null)
    {
      JBSQL.ANDFilterPicker(filter, "i.itemid",pikItem1);
    }
    JBSQL.ANDFilterCombo(filter, "s.whid", jCboWh1);
    JBSQL.ANDFilter(filter, "i.active=true") ;
    JBSQL.ANDFilter(filter, "i.usepid=true") ;
    JBSQL.ANDFilter(filter, "s.pid<>''") ;
    JBSQL.ANDFilter(filter, "s.qty>0");
    
    JBSQL.setWHERE(sql, filter);

    JBSQL.setORDERBY(sql,"whname,pid");
    
    // The query descriptor can only be replaced on a closed dataset, so any open one is closed
    // first.
    if (qds.isOpen())qds.close();
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
    qds.open();
    
    // whid and avgcost stay in the result but are hidden, because AddItem reads both from the
    // selected row.
    qds.getColumn("whid").setVisible(0);
    qds.getColumn("avgcost").setVisible(0);
    
    qds.getColumn("whname").setCaption(l.getMessageBL(Stock.class,"col.whid"));
    qds.getColumn("whname").setWidth(10);
    qds.getColumn("whname").setEditable(false);
    qds.getColumn("itemid").setCaption(l.getMessageBL(Item.class,"col.itemid"));
    qds.getColumn("itemid").setWidth(10);
    qds.getColumn("itemid").setEditable(false);
    qds.getColumn("itemdesc").setCaption(l.getMessageBL(Item.class,"col.itemdesc"));
    qds.getColumn("itemdesc").setWidth(14);
    qds.getColumn("itemdesc").setEditable(false);
    qds.getColumn("pid").setCaption(l.getMessageBL(Stock.class,"col.pid"));
    qds.getColumn("pid").setWidth(10);
    qds.getColumn("pid").setEditable(false);
      
    // Read-only so the grid cannot change stock rows; appending rows is also turned off in
    // initForm.
    qds.setEditable(false);
    // dsv is reattached to the new storage after each reopen so the table shows the fresh result.
    if (dsv.isOpen())dsv.close();
    dsv.setStorageDataSet(qds.getStorageDataSet());
    dsv.open();
    
  }
  /**
   * Prompts for a PID and, if one is entered, runs a search with it; stringPID is cleared
   * afterwards so later refreshes search without the PID filter. Cancel or empty input leaves the
   * list as it is.
   */
  protected void f1Action() {
    stringPID = JOptionPane.showInputDialog(this,"Masukkan PID");
    if(stringPID != null && stringPID.length()>0)
    {
      doLoad();
      stringPID = null;
    }
    
  }
   
  /**
   * cek apakah pid sudah pernah di input
   * @param id nilai pid untuk di cek 
   * @return true jika pid sudah ada
   */
  private boolean isDuplicate(String id){
    
    // Keyed on the pid column only; the value is trimmed to match AddItem, which also stores it
    // trimmed.
    DataRow dr = new DataRow(pid.getDataSet(), "pid");
    dr.setString("pid", id.trim());
    DataRow result = new DataRow(pid.getDataSet());
    // locate option flags as used by the dataset lookup
    return pid.getDataSet().lookup(dr, result, 32);
   
  }

  /**
   * transaksi tujuan, dipakai untuk cek PID di detail
   * @param trans 
   */
  public void setBTrans(BTrans trans){
    this.trans = trans;
  }
  
  /**
   * reset price dan discexp
   * @param itemid
   */
  private void ItemSetPerformed(String itemid){      
    price = BigDecimal.ZERO;
    discexp = null;
  }

  /**
   * @param ds : data dari listprice, item, whid
   */
  public void setDetails(DataSet ds){
    bypass = true;
    try{
      lastds = ds;
      if (ds != null && ds.getString("itemid") != null
          && ItemList.getInstance().isItemValid(ds.getString("itemid"))) {
        pikItem1.setKeyValue(ds.getString("itemid"));
        if(ds.getString("whid")!=null && ds.getString("whid").length()>0) {
          jCboWh1.setKeyValue(ds.getString("whid"));
        }        
        ItemSetPerformed(ds.getString("itemid"));
        if(ds.getBigDecimal("listprice")!=null){
          price = ds.getBigDecimal("listprice");
          if(ds.getString("discexp")!=null){
            discexp = ds.getString("discexp");
          }
        }
      }
    }finally{
      bypass = false;
    }
  }
  
  /**
   * Scans every detail row of the target transaction and throws the localized ex.detailpid message
   * with the PID if any row already uses it. Events are disabled and bypass is set while the
   * cursor moves, so row changes do not trigger the transaction's detail handling. The finally
   * block turns events back on, returns to the saved row and clears bypass, whether or not a match
   * was thrown.
   */
  private void checkDetailPID(String pid) throws Exception {
    int bookmark = trans.getDataSetDetail().getRow();
    int detailCount = trans.getDataSetDetail().getRowCount();
    trans.setBypass(true);
    trans.enableDataSetEvents(false);
    try{
      for (int i=0; i<detailCount; i++) {
        trans.getDataSetDetail().goToRow(i);
        if (trans.getDataSetDetail().getString("pid").equals(pid)){
          throw new Exception(String.format(getResourcesUI("ex.detailpid"), pid));
        }
      }
    }finally{
      trans.enableDataSetEvents(true);
      trans.getDataSetDetail().goToRow(bookmark);
      trans.setBypass(false);
    }
  }
  
  /**
   * Builds the Pid row from the selected grid row. The PID is first checked against the row left
   * in the Pid dataset from the previous call and then, if a target transaction is set, against
   * its detail rows; either match aborts with an exception before anything is written. The row is
   * then created with quantity 1, the item's first unit and the stock row's average cost.
   */
  private void AddItem() throws Exception{          
    BHelp.QuoteSingle(pidno.getText().toString());
    BHelp.QuoteSingle(pikItem1.getKeyValue());
    if(isDuplicate(dsv.getString("pid"))){
      throw new Exception(getResourcesUI("ex.piddouble"));
    }    
    if(trans!=null){      
      checkDetailPID(dsv.getString("pid").trim() );
    }    
    if (!isDuplicate(dsv.getString("pid"))) {
      pid.getDataSet().emptyAllRows();
      pid.New();
      pid.getDataSet().setString("itemid", dsv.getString("itemid"));
      // qty per PID is 1
      pid.getDataSet().setBigDecimal("qty", BigDecimal.ONE);
      pid.getDataSet().setString("whid", dsv.getString("whid"));
      pid.getDataSet().setString("unit", ItemList.getInstance().getUnit1(dsv.getString("itemid")));
      pid.getDataSet().setString("pid", dsv.getString("pid").trim());
      // set Avg Cost from Stock based on selected pid
      pid.getDataSet().setBigDecimal("avgcost", dsv.getBigDecimal("avgcost"));
      // A non-zero price from setDetails is used as is. Otherwise the price list is asked for the
      // transaction's currency and customer (the dialog's own without one) at quantity 1 in the
      // first unit, and the result is kept in price and discexp so later calls reuse it.
      if (price.compareTo(BigDecimal.ZERO) != 0) {        
        pid.getDataSet().setBigDecimal("listprice", price);
        pid.getDataSet().setString("discexp", discexp);
      } else {
        //get dari prclist
        Price prc = PrcList.getInstance().getPrice_BP(trans != null ? trans.getDataSetMaster().getString("crcid") : getCrcId(),
                dsv.getString("itemid"), BigDecimal.ONE, ItemList.getInstance().getUnit1(dsv.getString("itemid")),
                trans != null ? trans.getDataSetMaster().getString("custid") : custid);
        if (prc != null) {
          price = prc.getListPrice();
          discexp = prc.getDiscExp();
          pid.getDataSet().setBigDecimal("listprice", price);
          pid.getDataSet().setString("discexp", discexp);
        }
      }      
    }
    // Clears the PID field and gives it focus, ready for the next entry.
    pidno.setText(null);
    pidno.requestFocus();
  }

  /**
   * Hides every column of the Pid dataset by index.
   */
  private void initTable(){
    DataSet ds = pid.getDataSet();
    for (int i = 0 ; i < pid.getDataSet().getColumnCount() ; i++ ){
      ds.getColumn(i).setVisible(0);
    }
  }

  /**
   * On hide, the warehouse, the default-warehouse flag and the currency getter are reset so the
   * next user of the shared instance starts clean. On show, a warehouse that no caller set through
   * setWhID is taken from the WhID configuration tag, unless the default was turned off with
   * setUseDefaWHID(false). The parent's setVisible runs last, after these fields are settled.
   */
  @Override
  public void setVisible(boolean b) {
    if(b==false){
      whid = null;
      setUseDefaWHID(true);
      setCurrencyGetter(null);
    }else if(b==true){
      if(getWhid()==null){
        if(isUseDefaWHID()){
          whid = ConfMgr.getConfig().getValByTag("WhID");
        }
      }
    }
    super.setVisible(b);
  }

  /**
   * Prefers the currency supplied by the caller's CurrencyGetter and falls back to the company
   * currency when none is set.
   */
  private String getCrcId(){
    if(null!=currencyGetter){
      return currencyGetter.getCrcId();
    }
    return Cmp.getInstance().getCrcID();
  }

    /**
     * A search needs a chosen item; without one the user gets an error dialog and the list keeps
     * its old rows.
     */
    public void doLoad() {
        if (pikItem1.getKeyValue() != null) {
            refresh();
        } else {
            UIMgr.showErrorDialog("Harap pilih item terlebih dahulu !");
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel2 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        pidno = new JTextBCode();
        jLabel2 = new JLabel();
        pikItem1 = new PikItem();
        jLabel3 = new JLabel();
        jCboWh1 = new JCboWh();
        jPanel4 = new JPanel();
        jPanel3 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();
        jBToolbarDialog1 = new JBToolbarDialog();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel2.setBackground(new java.awt.Color(204, 204, 204));
        jPanel2.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        // The grid shows dsv, not qds, so refresh must reattach dsv after each reload.
        jBdbTable1.setDataSet(dsv);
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

        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(238, 238, 238)), "Filter", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11)));
        jPanel1.setOpaque(false);

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("PID :");

        pidno.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        // Enter in the PID field only reloads the list; refresh takes its PID filter from
        // stringPID, not from this field's text.
        pidno.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pidnoActionPerformed(evt);
            }
        });

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Item :");

        pikItem1.setBackground(new java.awt.Color(204, 204, 204));
        pikItem1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        pikItem1.setOpaque(false);
        pikItem1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pikItem1ActionPerformed(evt);
            }
        });

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Gudang :");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel3, Alignment.TRAILING)
                    .addComponent(jLabel2, Alignment.TRAILING)
                    .addComponent(jLabel1, Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(pikItem1, GroupLayout.DEFAULT_SIZE, 277, Short.MAX_VALUE)
                        .addGap(138, 138, 138))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING, false)
                            .addComponent(pidno, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jCboWh1, GroupLayout.DEFAULT_SIZE, 177, Short.MAX_VALUE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(pikItem1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel3)
                        .addGap(0, 5, Short.MAX_VALUE))
                    .addComponent(jCboWh1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(pidno, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        jPanel4.setOpaque(false);
        jPanel4.setLayout(new BorderLayout());

        jPanel3.setOpaque(false);
        jPanel3.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnCancel1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });
        jPanel3.add(btnCancel1);

        btnOK1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });
        jPanel3.add(btnOK1);

        jPanel4.add(jPanel3, BorderLayout.EAST);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 501, Short.MAX_VALUE)
                    .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, 501, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 159, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(14, 14, 14))
        );

        // Only refresh is wired; the other toolbar events are left empty.
        jBToolbarDialog1.setEnableNew(false);
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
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
            }
        });

        jBStatusbarDialog1.setCaptF2("");
        jBStatusbarDialog1.setShowF2(false);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 551, Short.MAX_VALUE)
            .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 551, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void pidnoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pidnoActionPerformed
        doLoad();
    }//GEN-LAST:event_pidnoActionPerformed

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarRefreshPerformed
        doLoad();
    }//GEN-LAST:event_jBToolbarDialog1ToolbarRefreshPerformed

    private void btnCancel1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
        Cancel();
    }//GEN-LAST:event_btnCancel1ActionPerformed

    /**
     * AddItem is run first, and then the Pid object is set as the selection and the dialog is
     * closed.
     */
    private void btnOK1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOK1ActionPerformed
        try {
            AddItem();
            setSelectedObject(pid);
            OK();
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }//GEN-LAST:event_btnOK1ActionPerformed

    private void jBdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
        // The key char is compared with a newline, which is how Enter is read here; other keys are
        // ignored.
        if (evt.getKeyChar()=='\n') {
            try {
                AddItem();
                setSelectedObject(pid);
                OK();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }//GEN-LAST:event_jBdbTable1KeyPressed

    private void jBdbTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
        // Only a double-click selects; single clicks just move the grid cursor.
        if (evt.getClickCount() == 2) {
            try {
                AddItem();
                setSelectedObject(pid);
                OK();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }//GEN-LAST:event_jBdbTable1MouseClicked

    private void pikItem1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pikItem1ActionPerformed
        // Skipped while setDetails sets the item from code, so the price copied from the caller is
        // kept.
        if(bypass)return;
        if(pikItem1.getKeyValue() != null)
        {
            String localItemId = pikItem1.getKeyValue();
            // Only a valid item clears the remembered price and discount, so the next AddItem
            // takes them from the price list.
            if(ItemList.getInstance().isItemValid(localItemId))
            {
                ItemSetPerformed(localItemId);
            }
        }
    }//GEN-LAST:event_pikItem1ActionPerformed

  /**
   * Clears the static reference the same way Reset does, so the next getInstance builds a new
   * dialog.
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

  public String getWhid(){
    return whid;
  }

  public boolean isUseDefaWHID() {
    return useDefaWHID;
  }

  public void setUseDefaWHID(boolean useDefaWHID) {
    this.useDefaWHID = useDefaWHID;
  }

  /**
   * Replaces the title, the PID label and the filter border title with localized text; the cast
   * holds because initComponents built that border with createTitledBorder.
   */
  private void initLang(){
    setTitle(getResourcesUI("title"));
    jLabel1.setText(getResourcesUI("jLabel1.text"));
    ((TitledBorder)jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
  }

  /**
   * Looks up the key in the UI-layer messages for this class, in the locale held by
   * LocaleInstance.
   */
  public String getResourcesUI(String key){
    return l.getMessageUI(getClass(),key);
  }

  /**
   * The same lookup, but in the business-layer messages.
   */
  public String getResourcesBL(String key){
    return l.getMessageBL(getClass(),key);
  }

  /**
   * The same lookup, but in the library-layer messages.
   */
  public String getResourcesLib(String key){
    return l.getMessageLib(getClass(),key);
  }
  
  public String getItemid() {
    return itemid;
  }

  /**
   * Null or empty input is ignored, so an existing item and list stay as they are; otherwise the
   * item is put in the picker and searched for at once, which passes doLoad's item check.
   */
  public void setItemid(String itemid) {
    if (itemid==null || itemid.equalsIgnoreCase(""))
        return;
      
    this.itemid = itemid;
    pikItem1.setKeyValue(itemid);
    doLoad();
  }
}
