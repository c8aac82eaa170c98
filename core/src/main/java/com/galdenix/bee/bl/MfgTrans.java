/*
 * Manages one manufacturing document: BTrans handles the master row of table MFG keyed by mfgno,
 * with Mfg as master, and this class adds close/reopen through stored procedures, default values,
 * validation and three read-only detail lists. After a document is loaded, refresh fills the
 * material list, the product list (type P) and the side list (type SP) by SQL, each shown through
 * a DataSetView over the same storage. validateData relies on a ConfirmHandler whose stored
 * answers last between calls, so a save can be retried after the user confirms. The product set at
 * construction decides whether a BOM is required and whether a work-order change fills the route.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BProcSimple;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dbswing.DBExceptionHandler;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.slf4j.LoggerFactory;

public class MfgTrans extends BTrans {
  private static org.slf4j.Logger logger = LoggerFactory.getLogger(MfgTrans.class);

  /**
   * Key under which the user's answer to the missing work-order/customer confirm is stored in
   * confirmhandler and read back by validateData.
   */
  public final static String WO_CUST_NULL = "WO_CUST_NULL";

  Mfg mfg = new Mfg();
  MfgM mfgm = new MfgM();
  MfgP mfgp = new MfgP();
  /**
   * createMfgM and createMfgP use these to add a header under the current mfgno; sideTrans is
   * built for the SP detail type that LoadSideDetails reads.
   */
  MfgMTrans mfgmTrans = new MfgMTrans();
  MfgPTrans mfgpTrans = new MfgPTrans();
  MfgPTrans sideTrans = new MfgPTrans("SP");
  MfgTrans mfgt=null;
  /**
   * Filled by LoadMfgMDetails and LoadMfgPDetails; after a setter replaces one, the next load
   * queries into the new object.
   */
  QueryDataSet mfgmlist = new QueryDataSet();
  QueryDataSet mfgplist = new QueryDataSet();
  
  private QueryDataSet sideList = new QueryDataSet();
  /**
   * Each view is opened over the storage of its matching list, so the screen shows the rows
   * without owning the query set.
   */
  DataSetView vwmfgm = new DataSetView();
  DataSetView vwmfgp = new DataSetView();
  DataSetView vwSide = new DataSetView();
  protected BProcSimple spMfg_Close =
                  new BProcSimple(DM.getDM(), "spMfg_Close", "_mfgno");
  protected BProcSimple spMfg_ReOpen =
                  new BProcSimple(DM.getDM(), "spMfg_ReOpen", "_mfgno");
  private boolean isVoidEdit = true;
  private boolean isVoidDelete = true;
  /**
   * Keeps confirm answers between validateData calls; a ConfirmException thrown there carries this
   * handler.
   */
  protected ConfirmHandler confirmhandler=new ConfirmHandler();
  private DBExceptionHandler handler;
  String procsid;
  private Product product;
  private String OBJID;
  WOD wod = new WOD();

  LocaleInstance l = LocaleInstance.getInstance();

  /**
   * setMfgType keeps this in step with the master's mfgtype column; emptyAllRows reads this field,
   * while validateData reads the column.
   */
  String mfgtype;

  /**
   * Leaves mfgtype unset, so setMfgType has to be called before emptyAllRows.
   */
  public MfgTrans() {
   this(Product.SAFEWAY);
  }

  /**
   * Delegates first so the master dataset exists before setMfgType writes the mfgtype column into
   * it.
   */
  public MfgTrans(String mfgtype){
    this(Product.SAFEWAY);
    setMfgType(mfgtype);
  }

  /**
   * Registers Mfg as master and the void and new procedures before setProduct runs, because
   * setProduct may attach a listener to the master table.
   */
  public MfgTrans(Product product) {
    super(DM.getDM(), "MFG", "mfgno", "Manufacture");
    setVoidOnEdit(false);
    setLoadAsInserted(false);
    setMaster(mfg);
    setspVoid(new spMfg_Void());
    setspNew(new spMfg_New());
    setProduct(product);
  }

  /**
   * Runs spMfg_Close with the mfgno of the current master row, building a fresh procedure object
   * on each call; any failure is rethrown with the cause attached.
   */
  public void MfgClose() throws Exception {
    try {
      spMfg_Close =
              new BProcSimple(DM.getDM(), "spMfg_Close", "_MfgNo");
      spMfg_Close.setID(getDataSetMaster().getString("mfgno"));
      spMfg_Close.initParams();
      spMfg_Close.execute();
    }
    catch (Exception e) {
      throw new Exception("Gagal tutup produksi", e);
    }
  }
  
  /**
   * Mirror of MfgClose using spMfg_ReOpen on the current master mfgno.
   */
  public void MfgReOpen() throws Exception {
    try {
      spMfg_ReOpen =
              new BProcSimple(DM.getDM(), "spMfg_ReOpen", "_MfgNo");
      spMfg_ReOpen.setID(getDataSetMaster().getString("mfgno"));
      spMfg_ReOpen.initParams();
      spMfg_ReOpen.execute();
    }
    catch (Exception e) {
      throw new Exception("Gagal buka produksi", e);
    }
  }  

  /**
   * Object id of the screen, the key the user's rights on this document are looked up under.
   */
  public void setOBJID(String OBJID) {
    this.OBJID = OBJID;
  }

  public QueryDataSet getDataSetSideList(){
    return sideList;
  }

  public void setDataSetSideList(QueryDataSet sideList){
    this.sideList=sideList;
  }

  public DataSetView getViewSide(){
   return vwSide;
  }

  public void setViewSide(DataSetView vwSide){
    this.vwSide = vwSide;
  }

  public QueryDataSet getDataSetMfgMList() {
    return mfgmlist;
  }

  public QueryDataSet getDataSetMfgPList() {
    return mfgplist;
  }

  public void setDataSetMfgMList(QueryDataSet mfgmlist) {
    this.mfgmlist = mfgmlist;
  }

  public void setDataSetMfgPList(QueryDataSet mfgplist) {
    this.mfgplist = mfgplist;
  }

  public DataSetView getViewMfgM() {
    return vwmfgm;
  }

  public DataSetView getViewMfgP() {
    return vwmfgp;
  }

  public void setViewMfgM(DataSetView vwmfgm) {
    this.vwmfgm = vwmfgm;
  }

  public void setViewMfgP(DataSetView vwmfgp) {
    this.vwmfgp = vwmfgp;
  }

  public void LoadID(String id) throws Exception {
    super.LoadID(id);
  }

  /**
   * Defaults are written after super.New so they land on the newly inserted master row.
   */
  public void New() {
    super.New();
    New_SetDefaultValues();
  }

  /**
   * Stamps updby and upddate before delegating so the stamps are part of the saved row.
   */
  public void Save() throws Exception {
    getDataSetMaster().setString("updby", SecMgr.getSecMgr().getUserID());
    getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
    super.Save();
  }

  /**
   * Creates a material header and saves it at once, passing whatever mfgno the master row holds at
   * that moment.
   */
  private void createMfgM() throws Exception {
    mfgmTrans.New(getDataSetMaster().getString("mfgno"));
    mfgmTrans.Save();
  }

  /**
   * Same as createMfgM, but creates a product header with detail type P.
   */
  private void createMfgP() throws Exception {
    mfgpTrans.New(getDataSetMaster().getString("mfgno"),"P");
    mfgpTrans.Save();
  }


  /**
   * Clears the master and, for types other than S, the three read-only lists, the side list only
   * when it is open; for type S the detail transactions are cleared instead. The comparison uses
   * the mfgtype field, so a type must already be set.
   */
  public void emptyAllRows(){
    getDataSetMaster().emptyAllRows();
    if (!mfgtype.equalsIgnoreCase("S")) {
      getDataSetMfgMList().emptyAllRows();
      getDataSetMfgPList().emptyAllRows();
      if(getSideList().isOpen()){
        getSideList().emptyAllRows();
      }
    }else{
      mfgmTrans.emptyAllRows();
      mfgpTrans.emptyAllRows();
    }
  }  
  
  /**
   * Routing, process and BOM are copied from the job card unconditionally; department, machine and
   * branch are copied only when the card holds them, so any existing values survive otherwise. A
   * null or empty number does nothing.
   */
  public void importJobCard(String jobCardNo) throws Exception {
    if (jobCardNo!=null && jobCardNo.length()>0){
      JobCardTrans jcTrans = new JobCardTrans();
      jcTrans.LoadID(jobCardNo);
      
      getDataSetMaster().setString("rouid", jcTrans.getDataSetMaster().getString("rouid"));
      getDataSetMaster().setString("procsid", jcTrans.getDataSetMaster().getString("procsid"));
      getDataSetMaster().setString("bomid", jcTrans.getDataSetMaster().getString("bomid"));
      
      if (!jcTrans.getDataSetMaster().isNull("workdeptid")){
        getDataSetMaster().setString("workdeptid", jcTrans.getDataSetMaster().getString("workdeptid"));
      }
      
      if (!jcTrans.getDataSetMaster().isNull("machid")){
        getDataSetMaster().setString("machid", jcTrans.getDataSetMaster().getString("machid"));
      }
      
      if (!jcTrans.getDataSetMaster().isNull("branchid")){
        getDataSetMaster().setString("branchid", jcTrans.getDataSetMaster().getString("branchid"));
      }
      
    }
  }  
  
  /**
   * Reloads all three detail lists for the document; a null id loads them with no mfgno filter.
   */
  public void refresh(String id){
    LoadMfgMDetails(id);
    LoadMfgPDetails(id);
    LoadSideDetails(id);
  }  
  /**
   * The LEFT JOIN on the substitute item keeps rows without itemidsub, which then show a null
   * itemdescsub. The list is closed before its query is replaced, and metadata update is off, so
   * row ids and column captions, widths and editability are set by hand after each open.
   */
  protected void LoadMfgMDetails(String mfgno) {
    StringBuffer sql = new StringBuffer("SELECT h.mfgmno, d.whid, d.itemid,i.itemdesc, d.itemidsub, " +
                                        "i2.itemdesc as itemdescsub, d.pid, d.qty, d.unit, d.mfgmdnote, d.mfgmdno "+
                                        "FROM mfgmd d " +
                                        "JOIN mfgm h ON d.mfgmno=h.mfgmno " +
                                        "JOIN mfg m ON h.mfgno=m.mfgno " +
                                        "JOIN item i ON d.itemid=i.itemid " +
                                        "LEFT JOIN item i2 ON d.itemidsub=i2.itemid ");

    StringBuffer filter = new StringBuffer();
    // Without mfgno no filter is added and every material detail row is loaded.
    if (mfgno != null) {
      JBSQL.ANDFilter(filter, String.format("h.mfgno=%s", BHelp.QuoteSingle(mfgno)));
    }
    JBSQL.setWHERE(sql, filter);
    if (mfgmlist.isOpen()) {
      mfgmlist.close();
    }
    mfgmlist.setMetaDataUpdate(MetaDataUpdate.NONE);

    mfgmlist.setQuery(new QueryDescriptor(DM.getDM().getDatabase(),
                                         sql.toString()));
    mfgmlist.open();
    // mfgmno and mfgmdno together form the row id.
    mfgmlist.setRowId("mfgmno", true);
    mfgmlist.setRowId("mfgmdno", true);

    mfgmlist.getColumn("mfgmno").setCaption(l.getMessageBL(MfgMD.class, "col.mfgmno"));
    mfgmlist.getColumn("mfgmno").setWidth(10);
    mfgmlist.getColumn("mfgmno").setEditable(false);

    mfgmlist.getColumn("whid").setCaption(l.getMessageBL(MfgMD.class, "col.whid"));
    mfgmlist.getColumn("whid").setWidth(8);
    mfgmlist.getColumn("whid").setEditable(false);

    mfgmlist.getColumn("itemid").setCaption(l.getMessageBL(MfgMD.class, "col.itemid"));
    mfgmlist.getColumn("itemid").setWidth(10);
    mfgmlist.getColumn("itemid").setEditable(false);

    mfgmlist.getColumn("itemdesc").setCaption(l.getMessageBL(MfgMD.class, "col.itemdesc"));
    mfgmlist.getColumn("itemdesc").setWidth(25);
    mfgmlist.getColumn("itemdesc").setEditable(false);

    mfgmlist.getColumn("itemidsub").setCaption(l.getMessageBL(MfgMD.class, "col.itemidsub"));
    mfgmlist.getColumn("itemidsub").setWidth(10);
    mfgmlist.getColumn("itemidsub").setEditable(false);

    mfgmlist.getColumn("itemdescsub").setCaption(l.getMessageBL(MfgMD.class, "col.itemdescsub"));
    mfgmlist.getColumn("itemdescsub").setWidth(25);
    mfgmlist.getColumn("itemdescsub").setEditable(false);

    mfgmlist.getColumn("pid").setCaption(l.getMessageBL(MfgMD.class, "col.pid"));
    mfgmlist.getColumn("pid").setWidth(12);
    mfgmlist.getColumn("pid").setEditable(false);
    // The pid column is hidden unless the PID_ENABLED registry flag is set.
    if(!Reg.getInstance().getValueBoolean("PID_ENABLED")) {
      mfgmlist.getColumn("pid").setVisible(0);
    }

    mfgmlist.getColumn("qty").setCaption(l.getMessageBL(MfgMD.class, "col.qty"));
    mfgmlist.getColumn("qty").setWidth(8);
    mfgmlist.getColumn("qty").setEditable(false);

    mfgmlist.getColumn("unit").setCaption(l.getMessageBL(MfgMD.class, "col.unit"));
    mfgmlist.getColumn("unit").setWidth(5);
    mfgmlist.getColumn("unit").setEditable(false);

    mfgmlist.getColumn("mfgmdnote").setCaption(l.getMessageBL(MfgMD.class, "col.mfgmdnote"));
    mfgmlist.getColumn("mfgmdnote").setWidth(8);
    mfgmlist.getColumn("mfgmdnote").setEditable(false);

    mfgmlist.getColumn("mfgmdno").setVisible(0);

    // The view shares the list's storage, so it is reopened after each reload to show the new
    // rows.
    if (vwmfgm.isOpen()) {
      vwmfgm.close();
    }
    vwmfgm.setStorageDataSet(mfgmlist.getStorageDataSet());
    vwmfgm.open();
  }

  /**
   * Same pattern as the material list, but columns are addressed by position in the SELECT: 0
   * mfgpno, 1 whid, 2 itemid, 3 itemdesc, 4 pid, 5 qty, 6 unit, 7 mfgpdnote, 8 mfgpdno. Reordering
   * the select list moves the captions onto the wrong columns.
   */
  protected void LoadMfgPDetails(String mfgno) {
    StringBuffer sql = new StringBuffer("SELECT h.mfgpno, d.whid, d.itemid,i.itemdesc," +
                                        "d.pid, d.qty, d.unit, d.mfgpdnote, d.mfgpdno "+
                                        "FROM mfgpd d " +
                                        "JOIN mfgp h ON d.mfgpno=h.mfgpno "+
                                        "JOIN mfg m ON h.mfgno=m.mfgno " +
                                        "JOIN item i ON d.itemid=i.itemid");

    StringBuffer filter = new StringBuffer();
    if (mfgno != null) {
      JBSQL.ANDFilter(filter, String.format("h.mfgno=%s", BHelp.QuoteSingle(mfgno)));
    }
    // Limits the list to product headers of type P; when mfgno is given, JBSQL.ANDFilter combines
    // this test with the mfgno test.
    JBSQL.ANDFilter(filter, String.format("h.mfgpitype='%s'","P"));
    JBSQL.setWHERE(sql, filter);
    if (mfgplist.isOpen()) {
      mfgplist.close();
    }
    mfgplist.setMetaDataUpdate(MetaDataUpdate.NONE);

    mfgplist.setQuery(new QueryDescriptor(DM.getDM().getDatabase(),
                                          sql.toString()));
      mfgplist.open();
      mfgplist.setRowId("mfgpno", true);
      mfgplist.setRowId("mfgpdno", true);

    mfgplist.getColumn(0).setCaption(l.getMessageBL(MfgPD.class, "col.mfgpno"));
    mfgplist.getColumn(0).setWidth(10);
    mfgplist.getColumn(0).setEditable(false);

    mfgplist.getColumn(1).setCaption(l.getMessageBL(MfgPD.class, "col.whid"));
    mfgplist.getColumn(1).setWidth(8);
    mfgplist.getColumn(1).setEditable(false);

    mfgplist.getColumn(2).setCaption(l.getMessageBL(MfgPD.class, "col.itemid"));
    mfgplist.getColumn(2).setWidth(10);
    mfgplist.getColumn(2).setEditable(false);

    mfgplist.getColumn(3).setCaption(l.getMessageBL(MfgPD.class, "col.itemdesc"));
    mfgplist.getColumn(3).setWidth(25);
    mfgplist.getColumn(3).setEditable(false);

    mfgplist.getColumn(4).setCaption(l.getMessageBL(MfgPD.class, "col.pid"));
    mfgplist.getColumn(4).setWidth(12);
    mfgplist.getColumn(4).setEditable(false);
    if(!Reg.getInstance().getValueBoolean("PID_ENABLED")) {
      mfgplist.getColumn(4).setVisible(0);
    }

    mfgplist.getColumn(5).setCaption(l.getMessageBL(MfgPD.class, "col.qty"));
    mfgplist.getColumn(5).setWidth(8);
    mfgplist.getColumn(5).setEditable(false);

    mfgplist.getColumn(6).setCaption(l.getMessageBL(MfgPD.class, "col.unit"));
    mfgplist.getColumn(6).setWidth(5);
    mfgplist.getColumn(6).setEditable(false);

    mfgplist.getColumn(7).setCaption(l.getMessageBL(MfgPD.class, "col.mfgpdnote"));
    mfgplist.getColumn(7).setWidth(8);

    mfgplist.getColumn(8).setVisible(0);

    if (vwmfgp.isOpen()) {
      vwmfgp.close();
    }
    vwmfgp.setStorageDataSet(mfgplist.getStorageDataSet());
    vwmfgp.open();
  }
  
  /**
   * Same query and column layout as LoadMfgPDetails, differing only in mfgpitype SP; here the pid
   * column is hidden whatever PID_ENABLED holds.
   */
  protected void LoadSideDetails(String mfgno) {
    StringBuffer sql = new StringBuffer("SELECT h.mfgpno, d.whid, d.itemid,i.itemdesc," +
                                        "d.pid, d.qty, d.unit, d.mfgpdnote, d.mfgpdno "+
                                        "FROM mfgpd d " +
                                        "JOIN mfgp h ON d.mfgpno=h.mfgpno "+
                                        "JOIN mfg m ON h.mfgno=m.mfgno " +
                                        "JOIN item i ON d.itemid=i.itemid");

    StringBuffer filter = new StringBuffer();
    if (mfgno != null) {
      JBSQL.ANDFilter(filter, String.format("h.mfgno=%s", BHelp.QuoteSingle(mfgno)));
    }
    JBSQL.ANDFilter(filter, String.format("h.mfgpitype='%s'","SP"));
    JBSQL.setWHERE(sql, filter);
    if (sideList.isOpen()) {
      sideList.close();
    }
    sideList.setMetaDataUpdate(MetaDataUpdate.NONE);

    sideList.setQuery(new QueryDescriptor(DM.getDM().getDatabase(),
                                          sql.toString()));
    sideList.open();
    sideList.setRowId("mfgpno", true);
    sideList.setRowId("mfgpdno", true);

    sideList.getColumn(0).setCaption(l.getMessageBL(MfgPD.class, "col.mfgpno"));
    sideList.getColumn(0).setWidth(10);
    sideList.getColumn(0).setEditable(false);

    sideList.getColumn(1).setCaption(l.getMessageBL(MfgPD.class, "col.whid"));
    sideList.getColumn(1).setWidth(8);
    sideList.getColumn(1).setEditable(false);

    sideList.getColumn(2).setCaption(l.getMessageBL(MfgPD.class, "col.itemid"));
    sideList.getColumn(2).setWidth(10);
    sideList.getColumn(2).setEditable(false);

    sideList.getColumn(3).setCaption(l.getMessageBL(MfgPD.class, "col.itemdesc"));
    sideList.getColumn(3).setWidth(25);
    sideList.getColumn(3).setEditable(false);

    sideList.getColumn(4).setCaption(l.getMessageBL(MfgPD.class, "col.pid"));
    sideList.getColumn(4).setWidth(12);
    sideList.getColumn(4).setEditable(false);
      sideList.getColumn(4).setVisible(0);

    sideList.getColumn(5).setCaption(l.getMessageBL(MfgPD.class, "col.qty"));
    sideList.getColumn(5).setWidth(8);
    sideList.getColumn(5).setEditable(false);

    sideList.getColumn(6).setCaption(l.getMessageBL(MfgPD.class, "col.unit"));
    sideList.getColumn(6).setWidth(5);
    sideList.getColumn(6).setEditable(false);

    sideList.getColumn(7).setCaption(l.getMessageBL(MfgPD.class, "col.mfgpdnote"));
    sideList.getColumn(7).setWidth(8);

    sideList.getColumn(8).setVisible(0);

    if (vwSide.isOpen()) {
      vwSide.close();
    }
    vwSide.setStorageDataSet(sideList.getStorageDataSet());
    vwSide.open();
  }

  /**
   * mfgno starts as AUTO and status as D. The creation and update stamps both take the current
   * user and time, and the WIP account comes from the WIPINVENTORY default, which validateData
   * later requires to be non-empty.
   */
  private void New_SetDefaultValues() {
    getDataSetMaster().setString("mfgno", "AUTO");
    getDataSetMaster().setString("mfgstatus", "D");
    getDataSetMaster().setDate("mfgdate", BHelp.getCurrentDate_SQL());
    getDataSetMaster().setString("crtby", SecMgr.getSecMgr().getUserID());
    getDataSetMaster().setString("updby", SecMgr.getSecMgr().getUserID());
    getDataSetMaster().setTimestamp("crtdate", BHelp.getCurrentDateTime());
    getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
    
    getDataSetMaster().setString("accwip", Defa.getInstance().getValue("WIPINVENTORY"));
  }

  /**
   * The header checks apply only to types other than "S". A null wono or an empty custid raises
   * the confirm unless the stored answer is zero.
   */
  public void validateData() throws Exception {
    // Read before any check. On a first attempt it is null, so a missing work order or customer
    // throws ConfirmException; once an answer of 0 is stored, a retry passes this check, and any
    // other stored answer throws again.
    Integer wocust_null = confirmhandler.getConfirm(WO_CUST_NULL);
    
    // Reads the master row's mfgtype column, not the mfgtype field.
    if(!getDataSetMaster().getString("mfgtype").equalsIgnoreCase("S")){
      if ((getDataSetMaster().isNull("wono") ||
          (getDataSetMaster().isNull("custid") ||
           getDataSetMaster().getString("custid").length() <= 0))
          && (wocust_null == null || wocust_null.intValue() != 0)) {
        throw new ConfirmException(confirmhandler,
                                   WO_CUST_NULL,
                                   "Confirm WO / Cust kosong ?",
                                   "Error WO/Cust tidak boleh kosong!");
      }

      if (getDataSetMaster().isNull("accwip") || 
          getDataSetMaster().getString("accwip").length()<=0){
        throw new IllegalArgumentException("Akun WIP tidak boleh kosong !");
      }

      if (getDataSetMaster().isNull("workdeptid") || 
          getDataSetMaster().getString("workdeptid").length()<=0){
        throw new Exception("Data Departemen tidak boleh kosong !");
      }

      if (getDataSetMaster().isNull("procsid")){
        throw new Exception("Pilih proses produksi !");
      }

      // Checks every material row and stops at the first one without an itemid; this moves the
      // list's cursor, leaving it on that row or on the last row.
      for (int i = 0;i<getDataSetMfgMList().getRowCount();i++){
        getDataSetMfgMList().goToRow(i);
        if (getDataSetMfgMList().isNull("itemid")){
          throw new Exception("ItemID tidak boleh kosong !");
        }
      }
    }

    // The BOM check sits outside the type test, so for Product.SAFEWAY it applies to every type, S
    // included.
    if (getProduct().equals(Product.SAFEWAY)){
      if (getDataSetMaster().isNull("bomid")){
          throw new Exception("Pilih B.o.M. !");
        }
    }

  }

  /**
   * Writes the type both to the field and to the master row's mfgtype column, so the master
   * dataset must already exist.
   */
  public void setMfgType(String mfgtype) {
    this.mfgtype = mfgtype;
    getDataSetMaster().setString("mfgtype", mfgtype);
  }

  public String getProcsID() {
    return procsid;
  }

  public void setProcsID(String procsid) {
    this.procsid = procsid;
  }

  public QueryDataSet getSideList() {
    return sideList;
  }

  public Product getProduct() {
    return product;
  }

  /**
   * Only Product.INDOPACK attaches the wono listener, and each such call adds one more listener to
   * the master table.
   */
  public void setProduct(Product product) {
    this.product = product;
    if (getProduct().equals(Product.INDOPACK)){
      this.getBTableMaster().addPropertyChangeListener("wono", new MasterAdapter());
    }
  }
  
  /**
   * When wono changes to a non-null value, the listener loads the work-order detail for it. It
   * then sets the master's route to the one RoutingList gives for that detail's itemid. A change
   * to null leaves rouid unchanged.
   */
  class MasterAdapter implements PropertyChangeListener{

    public void propertyChange(PropertyChangeEvent evt) {
      if (evt.getPropertyName().equalsIgnoreCase("wono")){
        if(evt.getNewValue()!=null){
          wod.Load(String.format("wono=%s",BHelp.QuoteSingle(evt.getNewValue().toString())));
          getDataSetMaster().setString("rouid", RoutingList.getInstance().
                                       getRouteIDbyItem(wod.getString("itemid")));
        }
      }
    }

  }


  /**
   * No object id is set on a manufacturing document, so a draft is refused here and the form
   * asks for DRAFT authorisation on its own object id. Without an isdraft column the check
   * passes.
   */
  public boolean checkAuthDraft() {
    // For example, isdraft true gives false, while isdraft false or no isdraft column gives true.
    return getDataSetMaster().hasColumn("isdraft") == null
        || !getDataSetMaster().getBoolean("isdraft");
  }
}
