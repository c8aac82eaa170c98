/*
 * Manages one sale invoice as a master row (sale) with six detail datasets whose indexes, fixed by
 * the addDetail order in initSale, match the SALED to SALECRCV constants. Import methods copy
 * lines from sales orders, deliveries, consignments and stock transfers into the SALED detail,
 * record a link from each new saledno to its source number, and recalculate totals with dataset
 * events switched off. Deleting a source row from a link detail triggers an adapter that finds the
 * removed number, deletes its lines and renumbers the rest. Master and line property changes feed
 * totalCalc, and Save stamps audit fields and allocates numbers before delegating to BTrans.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.conf.ConfMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BArrayString;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.FTransNoGet;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;

import org.slf4j.LoggerFactory;

/**
 * Class transaksi untuk sale
 */
public class SaleTrans extends BTrans implements SaveSetter, CurrencyRateGetter,
    CrcChangeAdapter {

  private static org.slf4j.Logger logger = LoggerFactory.getLogger(SaleTrans.class);

  /**
   * Master wrapper; initSale passes it to setMaster, so every getDataSetMaster() and getMaster()
   * call in this class reads and writes its current row, and PromoDisc reads it directly.
   */
  Sale sale = new Sale();
  /**
   * Line wrapper at index SALED; besides holding the rows it carries per-line tax state (setTaxed,
   * setTaxInc, setBPID) and the item calculation methods that the import loops call for each new
   * line.
   */
  SaleD saled = new SaleD();
  /**
   * Link details for sales orders and deliveries; each imported document adds one row here, and
   * deleting such a row is what lets the adapters remove the sale lines that came from it.
   */
  SOSale sosale = new SOSale();
  DeliSale delisale = new DeliSale();
  SPaid spaid = new SPaid();

  SaleBns salebns = new SaleBns();
  /**
   * Consignment transaction used only by validate_cons, which loads the master's consno into it;
   * Import_Cons and importFromCons work on their own local ConsTrans instead of this field.
   */
  ConsTrans cons = new ConsTrans();
  ConsSale conssale = new ConsSale();

  SaleCRcv salecrcv = new SaleCRcv();
  /**
   * Stored-procedure wrappers handed to BTrans in initSale through setspNew, setspVoid and
   * setspLog.
   */
  spSale_New spsalenew = new spSale_New();
  spSale_Void spsalevoid = new spSale_Void();
  spLogTrans_New splogtransnew = new spLogTrans_New();

  /**
   * Listener instances wired in initSale: SaleAdapter handles master property changes,
   * SaleDAdapter handles line data and property changes, and the SO, delivery and consignment
   * adapters react to deletes on their link details.
   */
  SaleAdapter saleAdapter = new SaleAdapter();
  SaleDAdapter saledAdapter = new SaleDAdapter();
  SOSaleAdapter soSaleAdapter = new SOSaleAdapter();
  DeliSaleAdapter deliSaleAdapter = new DeliSaleAdapter();
  ConsSaleAdapter consSaleAdapter = new ConsSaleAdapter();
  TransactionCalculator tc = new TransactionCalculator();
  LocaleInstance l = LocaleInstance.getInstance();

  /**
   * Read once when the object is built. When true, imported quantities pass through getQtyZToQty1
   * with the line unit and list prices are divided by conv2 or conv3 for the second and third
   * units; when false, quantities and prices are kept as the source line has them.
   */
  boolean split_qty = Reg.getInstance().getValueBoolean("SPLIT_UNIT_SALE");

  /**
   * Detail indexes for getDetail and getDataSetDetail; they hold only because initSale adds the
   * detail wrappers in exactly this order, so reordering either breaks every lookup.
   */
  public static final int SALED = 0;
  public static final int SOSALE = 1;
  public static final int DELISALE = 2;
  public static final int SALEBNS = 3;
  public static final int CONSSALE = 4;
  public static final int SALECRCV = 5;

  /**
   * Link records created by the import methods, each pairing a source document number with the
   * saledno of one sale line it produced; the cancel methods scan this list to find which lines to
   * delete, and the renumber methods rewrite the stored saledno after each deletion.
   */
  ArrayList al = new ArrayList();
  /**
   * Source document numbers in the order they were imported; getDeletedID compares it with the
   * SOSALE rows still present to work out which number was just removed.
   */
  ArrayList alCtrlDel = new ArrayList();
  /**
   * Scratch list that getDeletedID fills with the remaining SOSALE numbers and always clears in
   * its finally block.
   */
  ArrayList temp = new ArrayList();

  public static final String SALETYPE = "SALE";
  static final String SALENO = "saleno";
  static final String SALEDNO = "saledno";
  static final String SALEDATE = "saledate";
  /**
   * Read from the registry when the class loads and passed as the rounding argument to every
   * discount, subtotal and total calculation.
   */
  static final int ROUND = Reg.getInstance().getValueInt("ROUND");

  short saledno = 0;
  short term = 0;
  /**
   * Becomes true once a stock shortfall in cek_QtyInWh (with check true) or a below-cost price
   * approved through the SLBLW dialog has been accepted; while it is true both checks are skipped
   * for the remaining lines.
   */
  boolean inAuth = false;
  /**
   * Last stock cost fetched in validate_Sale for the row being checked.
   */
  BigDecimal cost = BigDecimal.ZERO;
  DataRow setBPID_changed = null;
  BigDecimal totalnett = BigDecimal.ZERO;
  BigDecimal disc2amt = BigDecimal.ZERO;

  String[] _colwatch = {"qty", "listprice", "discexp", "taxid"};
  BArrayString colwatch = new BArrayString(_colwatch);
  private String saletype = "S";

  /**
   * Number generator keyed by TAXSALENO; Save asks it for a new tax invoice number only when
   * taxsaleno still holds AUTO.
   */
  FTransNoGet ftransnoget = new FTransNoGet(DM.getDM(), "TAXSALENO");
  /**
   * Highest saledno before new lines are added; addPid and addBulkPID read it from the last row
   * and pre-increment it, so with a last value of 3 the next line gets 4.
   */
  short lastsaledno = 0;
  /**
   * Turned off during imports, cancels and ImportBns and turned back on afterwards; CalcBns
   * returns without doing anything while it is false.
   */
  boolean calculate = true;

  boolean alwaysTaxed = false;
  String whid_default = null;

  /**
   * Object ID for the UNLOCK check in checkIsLocked; set by the caller through setOBJID.
   */
  private String OBJID;
  /**
   * Form state supplied through setState; checkIsLocked and the single-argument isAuth_Access call
   * getState() on it, so it has to be set before either runs.
   */
  private BdbState state;

  private DeliTrans deliTrans = null;
  /**
   * With 0, the SO, delivery and consignment delete listeners cancel the lines of the removed
   * document; any other value makes them ignore the delete.
   */
  private int statusDelete = 0; //Delete normal

  boolean isEdit = false;
  boolean isSaved = false;
  boolean isChanged = false;
  private boolean fromBrowseDeli = false;

  DataRow dr;
  String whbns;

  /**
   * When set and non-empty, getWhID returns this warehouse before looking at canvas, local or
   * registry defaults.
   */
  private String lastWHID;

  /**
   * User captured when the object is built, used by getWhID to pick the user's warehouse list.
   */
  private String usrid = SecMgr.getSecMgr().getUserID();
  /**
   * Payment history for the loaded sale, rebuilt by LoadSPaid; callers see it only through
   * dsv_spaid, which shares its storage.
   */
  QueryDataSet qds_spaid = new QueryDataSet();
  DataSetView dsv_spaid = new DataSetView();
  /**
   * Currency and branch of the first imported sales order or delivery; later imports must match
   * them. New and a successful Save reset them to null so the next document starts fresh.
   */
  String lastCrcID;
  String lastBranchID;
  String lastBPID;
  /**
   * Customer of the last saved sale; New_SetDefaultValues prefills it, and getLastCust falls back
   * to the CUST_DEFAULT registry value while it is empty.
   */
  private String lastCust = "";
  /**
   * Fallback due days used when the customer's own due days come back as zero.
   */
  private short defDueDays = Reg.getInstance().getValueShort("DUEDAYS");

  /**
   * Down-payment list for sales orders, loaded for the sale in LoadID; a load failure there is
   * logged rather than thrown.
   */
  private DPList dpList = new DPList(DPList.DP_MODE.SO_DP);

  /**
   * Passes SALETYPE, the saleno key column and a label to BTrans, then initSale wires the master,
   * the six details, the stored procedures and all listeners.
   */
  public SaleTrans() {
    super(DM.getDM(), SALETYPE, SALENO, "Penjualan");
    initSale();
  }

  /**
   * Same wiring as the default constructor, with noid passed to BTrans in place of SALETYPE.
   */
  public SaleTrans(String noid) {
    super(DM.getDM(), noid, SALENO, "Penjualan");
    initSale();
  }

  public void setStatusDelete(int statusDelete) {
    this.statusDelete = statusDelete;
  }

  /**
   * Also writes the flag into the master's _xt column, so a master row must exist. While true,
   * CustID_Changed forces istaxed on and leaves taxinc as it is instead of taking both from the
   * customer.
   */
  public void setAlwaysTaxed(boolean alwaysTaxed) {
    this.alwaysTaxed = alwaysTaxed;
    getDataSetMaster().setBoolean("_xt", alwaysTaxed);
  }

  public boolean getAlwaysTaxed() {
    return alwaysTaxed;
  }

  public boolean isSaved() {
    return isSaved;
  }

  public boolean isEdit() {
    return isEdit;
  }

  public boolean isChanged() {
    return isChanged;
  }

  /**
   * New already applies the defaults, so they are applied a second time before custid is
   * overwritten with the given customer; SaleAdapter listens for custid, so the customer's terms
   * follow from this assignment when the master reports the change.
   */
  public void New(String custid) {
    New();
    New_SetDefaultValues();
    getDataSetMaster().setString("custid", custid);
  }

  @Override
  public void New() {
    // The base New creates the blank master row that the defaults below are written into, so it
    // has to run first.
    super.New();
    New_SetDefaultValues();
    isSaved = false;
    isEdit = false;
    // Clearing these lets the first import of the new sale fix the currency and branch that later
    // imports are checked against.
    lastCrcID = null;
    lastBranchID = null;
    lastBPID = null;
  }

  @Override
  public void LoadID(String id) {
    // After the base load, the stored tax flags and customer are pushed into the line wrapper so
    // that later line edits compute tax the same way the saved header did.
    super.LoadID(id);
    saled.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
    saled.setTaxed(getDataSetMaster().getBoolean("istaxed"));
    saled.setBPID(getDataSetMaster().getString("custid"));

    LoadSPaid(id);
    // Only POS sales (non-empty posid) get their receipt totals rebuilt. Each receipt row is
    // matched by rcvtype: CASH fills totrcvamt, DC fills totdebitamt and dccardno, CC fills
    // totcreditamt, cccardno and cctrefno, VOUC fills totvcramt. Two rows of the same type leave
    // the later row's values, since each assignment overwrites.
    if ((getDataSetMaster().getString("posid") != null) &&
        (getDataSetMaster().getString("posid").
         length() > 0)) {

      for (int i = 0; i < getDataSetDetail(SALECRCV).getRowCount(); i++) {
        getDataSetDetail(SALECRCV).goToRow(i);
        if (getDataSetDetail(SALECRCV).getString("rcvtype").equals("CASH")) {
          getDataSetMaster().setBigDecimal("totrcvamt",
                                           getDataSetDetail(SALECRCV).
                                           getBigDecimal("rcvamt"));
        }
        else if (getDataSetDetail(SALECRCV).getString("rcvtype").equals("DC")) {
          getDataSetMaster().setBigDecimal("totdebitamt",
                                           getDataSetDetail(SALECRCV).
                                           getBigDecimal("rcvamt"));
          getDataSetMaster().setString("dccardno",
                                       getDataSetDetail(SALECRCV).
                                       getString("cardno"));
        }
        else if (getDataSetDetail(SALECRCV).getString("rcvtype").equals("CC")) {
          getDataSetMaster().setBigDecimal("totcreditamt",
                                           getDataSetDetail(SALECRCV).
                                           getBigDecimal("rcvamt"));
          getDataSetMaster().setString("cccardno",
                                       getDataSetDetail(SALECRCV).
                                       getString("cardno"));
          getDataSetMaster().setString("cctrefno",
                                       getDataSetDetail(SALECRCV).
                                       getString("trefno"));
        }
        else if (getDataSetDetail(SALECRCV).getString("rcvtype").equals(
            "VOUC")) {
          getDataSetMaster().setBigDecimal("totvcramt",
                                           getDataSetDetail(SALECRCV).
                                           getBigDecimal("rcvamt"));
        }

      }

    }

    // A failing down-payment load is logged and the sale stays loaded, so the caller still gets an
    // editable sale.
    try {
      dpList.loadID(id);
    }
    catch (Exception ex) {
      logger.error(getResourcesBL("ex.loaddp"), ex);
    }

    // Marks the object as editing an existing sale; New sets this back to false.
    isEdit = true;

  }

  /**
   * Builds the payment query, escaping quotes in id by doubling them, so A'B becomes refno='A''B'.
   * With a null id no filter is added and LIMIT 0 is appended, which opens the view with its
   * columns but no rows. Rows come newest receipt first. terbayar is spaidamt times excrate cast
   * to NUMERIC(19,4), for example 100 at rate 15000 gives 1500000.
   */
  public void LoadSPaid(String id) {
    StringBuffer sql = new StringBuffer("" +
        "SELECT sp.rcvno,r.rcvdate,crc.crcsymbol,sp.spaidamt,sp.excrate," +
        "CAST((sp.spaidamt*sp.excrate) AS NUMERIC(19,4)) as terbayar, sp.spaidnote " +
        "FROM spaid sp JOIN rcv r ON sp.rcvno=r.rcvno " +
        "LEFT JOIN crc ON sp.crcid=crc.crcid ");

    StringBuffer filter = new StringBuffer();
    if (id != null) {
      JBSQL.ANDFilter(filter, String.format("sp.reftype='SALE' AND sp.refno='%s'", id.replace("'", "''")));
    }
    JBSQL.setWHERE(sql, filter);
    if (id != null) {
      JBSQL.setORDERBY(sql, "sp.rcvno desc");
    }
    else {
      JBSQL.setORDERBY(sql, "sp.rcvno desc LIMIT 0 ");
    }
    // The query can only be replaced on a closed dataset, so an open one from the previous sale is
    // closed first.
    if (qds_spaid.isOpen()) {
      qds_spaid.close();
    }

    qds_spaid.setAllRowIds(true);
    qds_spaid.setMetaDataUpdate(0);

    qds_spaid.setQuery(new QueryDescriptor(DM.getDM().getDatabase(),
                                          sql.toString()));
    qds_spaid.open();
    // Captions and widths can only be set on columns that exist, which is after open.
    initTableSPaid();

    // The view is closed and reattached to the new storage so callers holding dsv_spaid see the
    // fresh rows.
    if (dsv_spaid.isOpen()) {
      dsv_spaid.close();
    }
    dsv_spaid.setStorageDataSet(qds_spaid.getStorageDataSet());
    dsv_spaid.open();
  }

  /**
   * Gives each payment column a localized caption and a display width; the column names must match
   * the aliases produced by the query in LoadSPaid.
   */
  public void  initTableSPaid(){
    qds_spaid.getColumn("rcvno").setCaption(l.getMessageBL(SPaid.class,"col.rcvno"));
    qds_spaid.getColumn("rcvno").setWidth(10);
    qds_spaid.getColumn("rcvdate").setCaption(l.getMessageBL(Rcv.class,"col.rcvdate"));
    qds_spaid.getColumn("rcvdate").setWidth(9);
    qds_spaid.getColumn("crcsymbol").setCaption(l.getMessageBL(SPaid.class,"col.crcid"));
    qds_spaid.getColumn("crcsymbol").setWidth(8);
    qds_spaid.getColumn("spaidamt").setCaption(l.getMessageBL(SPaid.class,"col.spaidamtbase"));
    qds_spaid.getColumn("spaidamt").setWidth(14);
    qds_spaid.getColumn("excrate").setCaption(l.getMessageBL(SPaid.class,"col.excrate"));
    qds_spaid.getColumn("excrate").setWidth(8);
    qds_spaid.getColumn("terbayar").setCaption(l.getMessageBL(SPaid.class,"col.spaidamt"));
    qds_spaid.getColumn("terbayar").setWidth(14);
    qds_spaid.getColumn("spaidnote").setCaption(l.getMessageBL(SPaid.class,"col.spaidnote"));
    qds_spaid.getColumn("spaidnote").setWidth(16);


  }

  public DataSet getDataSetSPaid() {
    return dsv_spaid;
  }

  /**
   * Besides storing the type, picks the bonus warehouse: C or CK uses the CANVAS_WHBNS setting, S
   * uses SALE_WHBNS, and any other type keeps whatever whbns held before. ImportBns falls back to
   * WHSALE when whbns is empty.
   */
  public void setSaleType(String typeSale) {
	setSaletype(typeSale);
    if (getSaletype().equalsIgnoreCase("C") || getSaletype().equalsIgnoreCase("CK")) {
      whbns = ConfMgr.getConfig().getValByTag("CANVAS_WHBNS");
    }else if (getSaletype().equalsIgnoreCase("S")){
    	whbns = ConfMgr.getConfig().getValByTag("SALE_WHBNS");
    }
  }
  
  public String getSaleType(){
	  return getSaletype();
  }

  /**
   * Fills print-only master columns: customer tax and VAT registration when BPList finds the
   * customer (left untouched otherwise), and company name, owner, address, phone, city name,
   * registrations and form serial from the current row of the company dataset.
   */
  public void initPrint() {

    DataRow dr = BPList.getInstance().getSale_BPIDChanged(getDataSetMaster().getString(
        "custid")
        );

    DataSet drcmp = Cmp.getInstance().getDataSet();
    if (dr != null) {
      getDataSetMaster().setString("taxregno", dr.getString("taxregno"));
      getDataSetMaster().setString("vatregno", dr.getString("vatregno"));
      getDataSetMaster().setDate("vatregdate", dr.getDate("vatregdate"));
    }

    getDataSetMaster().setString("cmpname", drcmp.getString("cmpname"));
    getDataSetMaster().setString("cmpownername", drcmp.getString("ownername"));
    getDataSetMaster().setString("cmpaddr", drcmp.getString("cmpaddr"));
    getDataSetMaster().setString("cmpphone", drcmp.getString("phone"));
    getDataSetMaster().setString("cmpcity",
                                 City.getInstance().getCityName(drcmp.getString(
        "cityid"))
                                 );
    getDataSetMaster().setString("cmptaxregno", drcmp.getString("taxregno"));
    getDataSetMaster().setString("cmpvatregno", drcmp.getString("vatregno"));
    getDataSetMaster().setDate("cmpvatregdate", drcmp.getDate("vatregdate"));
    getDataSetMaster().setString("formserno", drcmp.getString("formserno"));
  }

  /**
   * The saleno placeholder AUTO marks a sale not yet numbered; the customer comes from
   * getLastCust, and istaxed is looked up for that customer after it has been set. The four
   * receipt totals start at zero so LoadID and the POS screens only ever add real amounts.
   */
  public void New_SetDefaultValues() {
    getDataSetMaster().setString(SALENO, "AUTO");
    getDataSetMaster().setDate(SALEDATE, BHelp.getCurrentDate_SQL());
    getDataSetMaster().setString("custid", getLastCust());
    getDataSetMaster().setString("crtby", SecMgr.getSecMgr().getUserID());
    getDataSetMaster().setString("updby", SecMgr.getSecMgr().getUserID());
    getDataSetMaster().setTimestamp("crtdate", BHelp.getCurrentDateTime());
    getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
    getDataSetMaster().setString("empid",
                                 null);
    getDataSetMaster().setString("accfreight",
                                 Defa.getInstance().getValue("SALEFREIGHT"));
    getDataSetMaster().setString("accsdisc",
                                 Defa.getInstance().getValue("SALEDISC"));
    getDataSetMaster().setString("perid", Per.getInstance().getPeriodeActive());
    getDataSetMaster().setString("crcid", Crc.getInstance().getCrcID_Default());
    getDataSetMaster().setBoolean("_xt", alwaysTaxed);
    getDataSetMaster().setString("saletype", "S");
    getDataSetMaster().setBoolean("istaxed",BPList.getInstance().getSaleIsTaxed(getDataSetMaster().getString("custid")));
    getDataSetMaster().setBigDecimal("totrcvamt", BigDecimal.ZERO);
    getDataSetMaster().setBigDecimal("totdebitamt", BigDecimal.ZERO);
    getDataSetMaster().setBigDecimal("totcreditamt", BigDecimal.ZERO);
    getDataSetMaster().setBigDecimal("totvcramt", BigDecimal.ZERO);
  }

  /**
   * Order matters: bonus rows get the sale number first, audit fields are stamped, a tax number is
   * allocated, lines are renumbered, and only then does the base class save. Any failure is
   * rethrown through PKExceptionFactory with the exception detail, and the finally block clears
   * the saving flag whether or not the save succeeded.
   */
  @Override
  public void Save() throws Exception {
    try {
      setSaleBnsSaleNo();
      getDataSetMaster().setString("updby", SecMgr.getSecMgr().getUserID());
      getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());

      // taxsaleno must be non-null here; the comparison ignores case, so auto or AUTO both trigger
      // allocation of a new number from ftransnoget.
      if (getDataSetMaster().getString("taxsaleno").equalsIgnoreCase("AUTO")) {
        String taxsaleno = ftransnoget.getNewNo();
        getDataSetMaster().setString("taxsaleno", taxsaleno);
      }

      // Renumbering makes saledno contiguous again before the rows reach the database.
      BLUtil.renumberDetail(this, SALEDNO);
      // Tells the line wrapper a save is running for the duration of super.Save.
      setSaving(true);
      super.Save();
		// Remembered only after a successful save, so the next New prefills this customer.
		setLastCust(getDataSetMaster().getString("custid"));

      // These lines run only when super.Save did not throw, so a failed save leaves isSaved false
      // and keeps the import guards.
      isSaved = true;
      lastCrcID = null;
      lastBranchID = null;
      lastBPID = null;
    }
    catch (Exception ex) {
      throw PKExceptionFactory.INSTANCE.createException(BHelp.
          getExceptionDetail(ex),
          ex, getResourcesBL("ex.pk"));
    }
    finally {
      setSaving(false);
    }
  }

  /**
   * Returns false in just one case: the master has an isLocked column, it is true, state is 2 and
   * the user lacks UNLOCK on OBJID. A missing column, an unlocked row or any other state returns
   * true.
   */
  public boolean checkIsLocked() {
    boolean status = true;
    if (getDataSetMaster().getColumn("isLocked") == null) {
      status = true;
    }
    else {
      if (getDataSetMaster().getBoolean("isLocked")) {
        if (state.getState() == 2) {
          if (SecMgr.getSecMgr().getAuth(OBJID, "UNLOCK")) {
            status = true;
          }
          else {
            status = false;
          }
        }
      }
      else {
        status = true;
      }
    }

    return status;
  }

  public void setOBJID(String OBJID) {
    this.OBJID = OBJID;
  }

  public void setState(BdbState state) {
    this.state = state;
  }

  /**
   * An empty or null posid changes nothing. Otherwise the POS and its cash ID are stored, and the
   * active session number is copied when posses is true or that session's possesno is non-empty.
   */
  public void setPOS(boolean posses, String posid) {
    if (posid != null && posid.length() > 0) {
      getDataSetMaster().setString("POSID", posid);
      getDataSetMaster().setString("CashID", Pos.getInstance().getCashID(posid));
      if (posses ||
          !Posses.getActivePosses(posid).getDataSet().
          getString("possesno").
          equalsIgnoreCase("")) {
        getDataSetMaster().setString("possesno",
                                     Posses.getActivePosses(posid).getDataSet().
                                     getString("possesno"));
      }
    }

  }

  /**
   * Creates the sale for the customer and then imports the delivery, so the delivery's customer
   * must match unless the browse-delivery mode is on.
   */
  public void New(String custid, String delino) throws Exception {
    New(custid);
    Import_Deli(delino);
  }

  /**
   * Appends one line for the given PID after the current last saledno, for example 5 when the last
   * is 4; the warehouse comes from getWhID and saled.setPid then applies the PID to the new line.
   */
  public void addPid(DataRow row) {

    lastsaledno = getDetail(SALED).getShort_LastRow(SALEDNO);
    getDetail().New();
    getDataSetDetail(SALED).setString(SALENO, getDataSetMaster().getString(SALENO));
    getDataSetDetail(SALED).setShort(SALEDNO, (short) (++lastsaledno));
    getDataSetDetail(SALED).setString("itemid", row.getString("itemid"));
    getDataSetDetail(SALED).setString("pid",
                                      row.getString("pid"));
    getDataSetDetail(SALED).setString("whid", getWhID());
    saled.setPid();

  }

  /**
   * Resolution order: lastWHID when non-empty; the canvas warehouse when the type is C and
   * canvasid is set; the local WhID setting when the user's warehouse list matches it; the WHSALE
   * registry value when that matches; otherwise null. The local whid_default hides the field of
   * the same name, which this method does not touch.
   */
  public String getWhID() {
    if ((getLastWHID() != null) && (getLastWHID().length() > 0)) {
      return getLastWHID();
    }
    else if (getSaletype().equalsIgnoreCase("C") && getDataSetMaster().getString("canvasid")!=null) {
      return Canvas.getInstance().getWhID(getDataSetMaster().getString("canvasid"));
    }
    String whid_default = LocalSetting.getInstance().getString("WhID");
    if (WhList.getInstance(usrid).isMatchLastResult(whid_default)) {
      whid_default = LocalSetting.getInstance().getString("WhID");
    }
    else if (WhList.getInstance(usrid).isMatchLastResult(Reg.
        getInstance().getValueString("WHSALE"))) {
      whid_default = Reg.getInstance().getValueString("WHSALE");
    }
    else {
      whid_default = null;
    }

    return whid_default;

  }

  /**
   * Runs the full recalculation with scale 4, BLUtil.MC_FOUR and ROUND: header discount, its
   * spread to lines, a tax reset on every line, then subtotal and totals. Discounts come before
   * the tax reset so taxes are rebuilt on discounted amounts.
   */
  protected void totalCalc() {
    calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
    calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
    saled.resetAllTax();
    subTotalCalc(4, BLUtil.MC_FOUR, ROUND);
    totalCalc(4, BLUtil.MC_FOUR, ROUND);
  }

  /**
   * Termtype C clears the due days; any other term reloads the customer's ARDueDays and clears
   * cashid, but only when BPList finds the customer.
   */
  protected void Term_Changed() {
    if (getDataSetMaster().getString("termtype").equalsIgnoreCase("C")) {
      getDataSetMaster().setShort("duedays", (short) 0);
    }
    else {
      setBPID_changed = BPList.getInstance().getSale_BPIDChanged(getMaster().
          getString("custid"));
      if (setBPID_changed != null) {
        getMaster().setShort("duedays",
                             setBPID_changed.getShort("ARDueDays"));
        getDataSetMaster().setString("cashid", null);
      }
    }
  }

  /**
   * Moves every line to the warehouse of the selected canvas.
   */
  protected void CanvasID_Changed() {
    ( (SaleD) getDetail()).setWhID_All(Canvas.getInstance().getWhID(
        getDataSetMaster().
        getString("canvasid")));
  }

  /**
   * Line wrappers get the new customer and date first so price and tax lookups use them. When
   * BPList knows the customer, currency, sales rep, tax, AR account, tax flags, term, due days and
   * early/late terms are copied; rep, tax and AR account are kept when the customer's value is
   * null.
   */
  protected void CustID_Changed() {
    saled.setBPID(getMaster().getString("custid"));
    saled.setSaleDate(getMaster().getDate("saledate"));

    setBPID_changed = BPList.getInstance().getSale_BPIDChanged(getMaster().
        getString("custid"));
    if (setBPID_changed != null) {

		getMaster().setString("crcid", BPAccList.getInstance().getCrcID(getMaster().getString("custid")));

      if(!setBPID_changed.isNull("SRepID")){
		  getDataSetMaster().setString("srepid", setBPID_changed.getString("SRepID"));
      }
      if (!setBPID_changed.isNull("SaleTaxID")) {
        getDataSetMaster().setString("taxid", setBPID_changed.getString("SaleTaxID"));
      }
      if (!setBPID_changed.isNull("accar")) {
        getDataSetMaster().setString("accar", setBPID_changed.getString("accar"));
      }

      // With alwaysTaxed only istaxed is forced; taxinc then keeps its current value.
      if (alwaysTaxed) {
        getDataSetMaster().setBoolean("istaxed", true);
      }
      else {
        getDataSetMaster().setBoolean("istaxed",
                                      setBPID_changed.getBoolean("SaleIsTaxed"));
        getDataSetMaster().setBoolean("taxinc",
                                      setBPID_changed.getBoolean("SaleTaxInc"));
      }
      saled.setTaxInc(getDataSetMaster().getBoolean("taxinc"));

      // Type B always gets term R; other types take the customer's SaleTermType.
      if (getSaletype() == "B") {
        getMaster().setString("saletype", "B");
        getMaster().setString("termtype", "R");
      }
      else {
        getMaster().setString("termtype",
                              setBPID_changed.getString("SaleTermType"));
      }

      // Term R takes ARDueDays, replaced by defDueDays when that is 0, and drops cashid; any other
      // term gets 0 due days. Example: ARDueDays 0 and DUEDAYS 30 give 30.
      if (getMaster().getString("termtype").equalsIgnoreCase("R")) {
        getMaster().setShort("duedays",
                             setBPID_changed.getShort("ARDueDays"));
        if (getMaster().getShort("duedays") == 0) {
          getMaster().setShort("duedays", defDueDays);
        }
        getMaster().setString("cashid", null);
      }
      else {
        getMaster().setShort("duedays", (short) 0);
      }

      getMaster().setShort("discdays", setBPID_changed.getShort("ARDiscDays"));
      getMaster().setString("earlydisc",setBPID_changed.getString("AREarlyDisc"));
      getMaster().setString("latecharge", setBPID_changed.getString("arlatecharge"));

    }

  }

  /**
   * Replaces or extends lines with one line per PID row. An empty or null pid returns at once.
   * When the current line is a valid PID item without a pid yet, it is deleted and its delino,
   * sono and sodno are carried to the new lines; otherwise it is kept. Events are off during the
   * loop and the cursor and bypass are restored in finally.
   */
  public void addBulkPID(Pid pid) throws Exception {

    if (pid == null || pid.getDataSet().getRowCount() < 1) {
      return;
    }
    setBypass(true);
    int bookmark = getDataSetDetail().getRow();
    enableDataSetEvents(false);
    String delino = null;
	String sono = null;
    short sodno = 0;

    try {
      if (pid != null && pid.getDataSet().getRowCount() > 0) {
        String itemid = getDataSetDetail().getString("itemid");
        String jtable_pid = getDataSetDetail().getString("pid");
        // The empty branch keeps the current line when its item is invalid, doesn't use PIDs, or
        // already has a pid.
        if (!ItemList.getInstance().isItemValid(itemid) ||
            !ItemList.getInstance().usePID(itemid) ||
            (jtable_pid != null && jtable_pid.length() >= 1)) {

        }
        else {
          delino = getDataSetDetail().getString("delino");
		  sono = getDataSetDetail().getString("sono");
		  sodno = getDataSetDetail().getShort("sodno");

          getDataSetDetail().deleteRow();
        }
      }

      // Numbering continues from the last row after any deletion, so if getShort_LastRow yields 3,
      // three PID rows get 4, 5 and 6.
      lastsaledno = getDetail(SALED).getShort_LastRow(SALEDNO);
      for (int i = 0; i < pid.getDataSet().getRowCount(); i++) {
        pid.getDataSet().goToRow(i);
        getDetail(SALED).New();
        getDataSetDetail(SALED).setString(SALENO, getDataSetMaster().getString(SALENO));
        getDataSetDetail(SALED).setShort(SALEDNO,
                                         (short) (++lastsaledno));
        getDataSetDetail(SALED).setString("itemid",
                                          pid.getString("itemid"));
        getDataSetDetail(SALED).setString("itemdesc",
                                          pid.getString("itemdesc"));
        getDataSetDetail(SALED).setString("pid",
                                          pid.getString("pid"));
        getDataSetDetail(SALED).setString("unit",
                                          pid.getString("unit"));
        getDataSetDetail(SALED).setString("discexp",
                                          pid.getString("discexp"));
        getDataSetDetail(SALED).setBigDecimal("qty",
                                              pid.getBigDecimal("qty"));
        getDataSetDetail(SALED).setBigDecimal("listprice",
                                              pid.getBigDecimal("listprice"));
        getDataSetDetail(SALED).setString("whid",
                                          pid.getString("whid"));
        // Tax is reset before the line's base price, discount and tax are recomputed so stale
        // values from the blank row are not reused.
        saled.resetItemTax();
        getDataSetDetail().setString("delino",delino);
		// delino is always written, even as null, while sono and sodno are written only when a
		// source SO was captured.
		if (sono != null && sono.length()>0){
			getDataSetDetail().setString("sono",sono);
			getDataSetDetail().setShort("sodno",sodno);
		}
        saled.calcItemBaseprice();
        saled.calcItemDisc();
        saled.calcItemTax();
        getDataSetDetail(SALED).post();
      }
      // One totals pass after all lines instead of one per line, since events are off during the
      // loop.
      totalCalc();

    }
    catch (Exception e) {
      throw e;
    }
    finally {
      enableDataSetEvents(true);
      getDataSetDetail().goToRow(bookmark);
      setBypass(false);
    }
  }

  /**
   * Untuk import detail SO
   * @param sono String
   */
  public void Import_SO(String sono) throws Exception {

    ItemExplode itemexp = null;
    BigDecimal listprice = null;
    SOTrans sotrans = new SOTrans();

    // Loads the whole SO into a fresh SOTrans; the checks below run before any sale line is
    // touched.
    sotrans.LoadID(sono);
    int count = sotrans.getDataSetDetail().rowCount();

    /*********************** validasi ******************************************/

    for (int i = 0; i < getDataSetDetail(SOSALE).getRowCount();
         i++) {
      getDataSetDetail(SOSALE).goToRow(i);
      if (getDataSetDetail(SOSALE).getString("sono").
          equalsIgnoreCase(sono)) {
        throw new Exception
            (String.format(getResourcesBL("importso.importedsameso"),
                           sono));
      }
    }

    if (!sotrans.getDataSetMaster().getBoolean("active")){
      throw new Exception(getResourcesBL("importso.inactive"));
    }

    if (sotrans.getDataSetMaster().getBoolean("isdraft")){
      throw new Exception(getResourcesBL("importso.isdraft"));
    }

    // shipto and billto are copied before the line-count, customer, currency and branch checks, so
    // a later rejection leaves them changed on the sale.
    if (!sotrans.getDataSetMaster().isNull("shipto")){
		getDataSetMaster().setString("shipto",sotrans.getDataSetMaster().getString("shipto"));
	}

    if (!sotrans.getDataSetMaster().isNull("billto")){
		getDataSetMaster().setString("billto",sotrans.getDataSetMaster().getString("billto"));
	}

    if (count < 1) {
      throw new Exception(getResourcesBL("importso.notransaction"));
    }

    if (!sotrans.getDataSetMaster().getString("custid").equalsIgnoreCase(
        getDataSetMaster().getString("custid"))) {
      throw new Exception(getResourcesBL("importso.custnotsame"));
    }

    // The first import fixes the currency and branch; every later SO must match them exactly
    // (case-sensitive), otherwise IllegalArgumentException is thrown.
    if (lastCrcID != null) {
      if (!sotrans.getDataSetMaster().getString("crcid").equals(lastCrcID)) {
        throw new IllegalArgumentException(getResourcesBL("importso.crcidnotsamewithlastcrcid"));
      }
    }
    else {
      lastCrcID = sotrans.getDataSetMaster().getString("crcid");
    }

    if (lastBranchID != null) {
      if (!sotrans.getDataSetMaster().getString("branchid").equals(lastBranchID)) {
        throw new IllegalArgumentException(getResourcesBL("importso.branchidnotsamewithlastcrcid"));
      }
    }
    else {
      lastBranchID = sotrans.getDataSetMaster().getString("branchid");
    }

    // Bypass and disabled events stop SaleDAdapter and the listeners from recalculating on every
    // field written below; both are restored in finally.
    setBypass(true);
    int bookmark = getDataSetDetail(SALED).getRow();
    enableDataSetEvents(false);
    sotrans.enableDataSetEvents(false);

    try {
      // Also blocks CalcBns while lines are being built.
      calculate = false;
      //header
			getDataSetMaster().setBoolean("istaxed", sotrans.getDataSetMaster().getBoolean("istaxed"));
			getDataSetMaster().setBoolean("taxinc", sotrans.getDataSetMaster().getBoolean("taxinc"));

      // Header fields are copied from the SO only when it has a value, so a null on the SO keeps
      // the sale's current value; discexp additionally needs a non-empty string.
      if (!sotrans.getDataSetMaster().isNull("crcid")) {
		getDataSetMaster().setString("crcid", sotrans.getDataSetMaster().getString("crcid"));
      }

      if (!sotrans.getDataSetMaster().isNull("excrate")) {
		getDataSetMaster().setBigDecimal("excrate", sotrans.getDataSetMaster().getBigDecimal("excrate"));
      }

      if (!sotrans.getDataSetMaster().isNull("fisrate")) {
		getDataSetMaster().setBigDecimal("fisrate", sotrans.getDataSetMaster().getBigDecimal("fisrate"));
      }

      if (!sotrans.getDataSetMaster().isNull("termtype")){
		getDataSetMaster().setString("termtype",sotrans.getDataSetMaster().getString("termtype"));
	  }

      if (!sotrans.getDataSetMaster().isNull("duedays")) {
		getDataSetMaster().setShort("duedays",sotrans.getDataSetMaster().getShort("duedays"));
      }

      if (!sotrans.getDataSetMaster().isNull("discexp")) {
        if (sotrans.getDataSetMaster().getString("discexp").length() > 0){
		  getDataSetMaster().setString("discexp",sotrans.getDataSetMaster().getString("discexp"));
		}
      }
      if (!sotrans.getDataSetMaster().isNull("freight")) {
		getDataSetMaster().setBigDecimal("freight",sotrans.getDataSetMaster().getBigDecimal("freight"));
      }

      if (!sotrans.getDataSetMaster().isNull("shipid")) {
		getDataSetMaster().setString("shipid",sotrans.getDataSetMaster().getString("shipid"));
	  }
  	  if (!sotrans.getDataSetMaster().isNull("fobid")) {
		getDataSetMaster().setString("fobid",sotrans.getDataSetMaster().getString("fobid"));
	  }
	  if (!sotrans.getDataSetMaster().isNull("srepid")) {
		getDataSetMaster().setString("srepid",sotrans.getDataSetMaster().getString("srepid"));
	  }
	  if (!sotrans.getDataSetMaster().isNull("sonote")) {
		getDataSetMaster().setString("salenote",sotrans.getDataSetMaster().getString("sonote"));
	  }

      if (!sotrans.getDataSetMaster().isNull("branchid")) {
		getDataSetMaster().setString("branchid",sotrans.getDataSetMaster().getString("branchid"));
	  }

      //detail
      DataRow datarow = new DataRow(getDataSetDetail(SOSALE));

      datarow.setString("sono", sono);
      datarow.setString(SALENO, getDataSetMaster().getString(SALENO));
      getDataSetDetail(SOSALE).addRow(datarow);
      alCtrlDel.add(sono);
      // Lines are numbered on from the current last saledno, for example 2 existing lines give 3,
      // 4 and so on.
      short lastsaledno = getDetail(SALED).getShort_LastRow(SALEDNO);

      boolean isEmpty = false;

      //importdetail
      for (int i = 0; i < count; i++) {
        sotrans.getDataSetDetail().goToRow(i);
        String itemid = sotrans.getDataSetDetail().getString("itemid");
        BigDecimal qtyDue;

        // Remaining quantity is ordered minus delivered. In split mode qty goes through
        // getQtyZToQty1 and qtydelivered is subtracted as is; otherwise qtydelivered goes through
        // getQty1ToQtyZ and is subtracted from the unchanged qty, so both sides are in the same
        // unit.
        if (split_qty) {
        BigDecimal qtyOrder = ItemList.getInstance().
            getQtyZToQty1(itemid,
                          sotrans.getDataSetDetail().getBigDecimal("qty"),
                          sotrans.getDataSetDetail().getString("unit"));
          qtyDue = qtyOrder.subtract(sotrans.getDataSetDetail().getBigDecimal("qtydelivered"));
        }else{
          BigDecimal qtyOrder = sotrans.getDataSetDetail().getBigDecimal("qty");
          qtyDue = qtyOrder.subtract(
              ItemList.getInstance().
              getQty1ToQtyZ(itemid,
                          sotrans.getDataSetDetail().getBigDecimal("qtydelivered"),
                          sotrans.getDataSetDetail().getString("unit")));

        }

        String unit = sotrans.getDataSetDetail().getString("unit");
        // In split mode a price for the second or third unit is divided by that unit's conversion,
        // for example 120 with conv2 12 gives 10; a price for the first unit is kept.
        if (split_qty) {
          if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit1(itemid))) {
            listprice = sotrans.getDataSetDetail().getBigDecimal("listprice");
          }
          else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit2(itemid))) {
            listprice = sotrans.getDataSetDetail().getBigDecimal("listprice").divide(ItemList.getInstance().getConv2(itemid), BLUtil.MC_FOUR);
          }
          else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit3(itemid))) {
            listprice = sotrans.getDataSetDetail().
                getBigDecimal("listprice").
                divide(ItemList.getInstance().getConv3(itemid), BLUtil.MC_FOUR);
          }
        }else{
          listprice = sotrans.getDataSetDetail().getBigDecimal("listprice");
        }

        // Each row of the ItemExplode result becomes its own sale line, so one SO line can produce
        // several sale lines.
        itemexp = tc.itemExplode(sotrans.getDataSetDetail(),
                                 SALETYPE,
                                 qtyDue,
                                 listprice, split_qty);

        for (int j = 0; j < itemexp.getDataSet().getRowCount(); j++) {
          itemexp.getDataSet().goToRow(j);
          itemid = itemexp.getString("itemid");

          //normal
          getDetail().New();
          getDataSetDetail().setString("itemid", itemid);
          getDataSetDetail().setBigDecimal("qty", itemexp.getBigDecimal("qty"));
          getDataSetDetail().setString("unit", itemexp.getString("unit"));
          getDataSetDetail().
              setBigDecimal("listprice", itemexp.getBigDecimal("price"));
          getDataSetDetail().setBigDecimal("baseprice", itemexp.getBigDecimal("price"));

          getDataSetDetail(SALED).setString(SALENO,
                                            getDataSetMaster().getString(
              SALENO));
          getDataSetDetail(SALED).setShort(SALEDNO, (short) ++lastsaledno);
          getDataSetDetail(SALED).setString("sono", sono);
          getDataSetDetail(SALED).setShort("sodno",
                                           sotrans.getDataSetDetail().getShort(
              "sodno"));
          getDataSetDetail(SALED).setString("itemdesc",
                                            sotrans.getDataSetDetail().getString(
              "itemdesc"));
          getDataSetDetail(SALED).setString("whid",
                                            sotrans.getDataSetDetail().getString(
              "whid"));
		  getDataSetDetail(SALED).setBigDecimal("qtyx",
                                            sotrans.getDataSetDetail().getBigDecimal(
              "qtyx"));
          if (!sotrans.getDataSetDetail().isNull("pid")) {
			getDataSetDetail(SALED).setString("pid",
                                            sotrans.getDataSetDetail().getString(
                "pid"));
		  }
		  getDataSetDetail(SALED).setString("discexp",
                                            sotrans.getDataSetDetail().getString(
              "discexp"));

          if (!sotrans.getDataSetDetail().isNull("TaxID")){
			getDataSetDetail(SALED).setString("TaxID",sotrans.getDataSetDetail().getString("TaxID"));
		  }

          if (!sotrans.getDataSetDetail().isNull("sodnote")){
			getDataSetDetail(SALED).setString("salednote",sotrans.getDataSetDetail().getString("sodnote"));
		  }

          if (!sotrans.getDataSetDetail().isNull("deptid")) {
			getDataSetDetail(SALED).setString("deptid",sotrans.getDataSetDetail().getString("deptid"));
		  }

		  if (!sotrans.getDataSetDetail().isNull("prjid")) {
			getDataSetDetail(SALED).setString("prjid",sotrans.getDataSetDetail().getString("prjid"));
		  }

      // Tax flags are set from the header just copied so the per-line discount, base price, tax
      // and subtotal use the SO's tax mode.
      saled.setTaxed(getDataSetMaster().getBoolean("istaxed"));
      saled.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
      saled.calcItemDisc();
      saled.calcItemBaseprice();
          saled.calcItemTax();
          saled.calcItemSubtotal();
          getDataSetDetail().post();
		  // Links SO number and the new saledno so saleD_Cancel_SO can find this line.
		  al.add(new LinkSoAndSale(sono, lastsaledno));
        }
      }
      calculate = true;
	  if (getDataSetMaster().getBoolean("taxinc")) {
      }
    }
    catch (Exception e) {
      throw e;
    }
    finally {
	  // Totals run once while still bypassed and again after setBypass(false), and also on
	  // failure, since finally always runs.
	  totalCalc();
	  recalcMasterData();
      enableDataSetEvents(true);
      sotrans.enableDataSetEvents(true);
      getDataSetDetail(SALED).goToRow(bookmark);
      setBypass(false);
      totalCalc();
    }
  }



    /**
     * Imports only the rows of dsv whose first column is true; each selected row is one SO line.
     * The first selected row sets the customer, and header fields are rewritten on every selected
     * row, so the last one wins. No SOSALE link row is added and no currency or branch check is
     * made here.
     */
    public void ImportSOFromBrowseSO(DataSetView dsv) throws Exception{
        ItemExplode itemexp = null;
        BigDecimal listprice = null;
        setBypass(true);
        int bookmark = dsv.getRow();
        enableDataSetEvents(false);

        boolean first = true;
        try {
        for (int i = 0; i<dsv.getRowCount();i++){
        dsv.goToRow(i);
            if (dsv.getBoolean(0)) {
                String sono = dsv.getString("sono");
                if (first) {
                    getDataSetMaster().setString("custid", dsv.getString("custid"));
                    first = false;
                }

                  calculate = false;
                  //header
				getDataSetMaster().setBoolean("istaxed", dsv.getBoolean("istaxed"));
				getDataSetMaster().setBoolean("taxinc", dsv.getBoolean("taxinc"));
				if (!dsv.isNull("crcid")) {
				  getDataSetMaster().setString("crcid", dsv.getString("crcid"));
          }
				if (!dsv.isNull("excrate")) {
				  getDataSetMaster().setBigDecimal("excrate", dsv.getBigDecimal("excrate"));
				}
				if (!dsv.isNull("fisrate")) {
				  getDataSetMaster().setBigDecimal("fisrate", dsv.getBigDecimal("fisrate"));
				}
				if (!dsv.isNull("termtype")){
				  getDataSetMaster().setString("termtype",dsv.getString("termtype"));
				}
				if (!dsv.isNull("duedays")) {
				  getDataSetMaster().setShort("duedays",dsv.getShort("duedays"));
				}
				if (!dsv.isNull("discexpm")) {
				  if (dsv.getString("discexpm").length() > 0){
					getDataSetMaster().setString("discexp",dsv.getString("discexpm"));
				  }
				}
				if (!dsv.isNull("freight")) {
				  getDataSetMaster().setBigDecimal("freight",dsv.getBigDecimal("freight"));
				}

				if (!dsv.isNull("shipid")) {
				  getDataSetMaster().setString("shipid",dsv.getString("shipid"));
				}
					  if (!dsv.isNull("fobid")) {
				  getDataSetMaster().setString("fobid",dsv.getString("fobid"));
				}
					  if (!dsv.isNull("srepid")) {
				  getDataSetMaster().setString("srepid",dsv.getString("srepid"));
				}
					  if (!dsv.isNull("sonote")) {
				  getDataSetMaster().setString("salenote",dsv.getString("sonote"));
				}
				if (!dsv.isNull("branchid")) {
				  getDataSetMaster().setString("branchid",dsv.getString("branchid"));
				}
				if (!dsv.isNull("shipto")){
				  getDataSetMaster().setString("shipto",dsv.getString("shipto"));
				}
				if (!dsv.isNull("billto")){
				  getDataSetMaster().setString("billto",dsv.getString("billto"));
			    }
				alCtrlDel.add(sono);
				// Read again for every selected row because the previous row's lines have already
				// been added.
				short lastsaledno = getDetail(SALED).getShort_LastRow(SALEDNO);
				String itemid = dsv.getString("itemid");
				BigDecimal qtyDue;
				if (split_qty) {
					BigDecimal qtyOrder = ItemList.getInstance().
						getQtyZToQty1(itemid,
									dsv.getBigDecimal("qty"),
									dsv.getString("unit"));
					qtyDue = qtyOrder.subtract(dsv.getBigDecimal("qtydelivered"));
				}else{
					BigDecimal qtyOrder = dsv.getBigDecimal("qty");
					qtyDue = qtyOrder.subtract(
						ItemList.getInstance().
						getQty1ToQtyZ(itemid,
										dsv.getBigDecimal("qtydelivered"),
										dsv.getString("unit")));
				}
				String unit = dsv.getString("unit");
				if (split_qty) {
				  if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit1(itemid))) {
					listprice = dsv.getBigDecimal("listprice");
				  }
				  else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit2(itemid))) {
					listprice = dsv.getBigDecimal("listprice").divide(ItemList.getInstance().getConv2(itemid), BLUtil.MC_FOUR);
				  }
				  else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit3(itemid))) {
					listprice = dsv.
						getBigDecimal("listprice").
						divide(ItemList.getInstance().getConv3(itemid), BLUtil.MC_FOUR);
				  }
				}else{
				  listprice = dsv.getBigDecimal("listprice");
				}
				itemexp = tc.itemExplode(dsv,
										 SALETYPE,
										 qtyDue,
										 listprice, split_qty);
				for (int j = 0; j < itemexp.getDataSet().getRowCount(); j++) {
				  itemexp.getDataSet().goToRow(j);
				  itemid = itemexp.getString("itemid");
				  //normal
				  getDetail().New();
				  getDataSetDetail().setString("itemid", itemid);
				  getDataSetDetail().setBigDecimal("qty", itemexp.getBigDecimal("qty"));
				  getDataSetDetail().setString("unit", itemexp.getString("unit"));
				  getDataSetDetail().
						  setBigDecimal("listprice", itemexp.getBigDecimal("price"));
				  getDataSetDetail().setBigDecimal("baseprice", itemexp.getBigDecimal("price"));
				  getDataSetDetail(SALED).setString(SALENO,
													getDataSetMaster().getString(
						  SALENO));
				  getDataSetDetail(SALED).setShort(SALEDNO, (short) ++lastsaledno);
				  getDataSetDetail(SALED).setString("sono", sono);
				  getDataSetDetail(SALED).setShort("sodno",dsv.getShort("sodno"));
				  getDataSetDetail(SALED).setString("itemdesc",dsv.getString("itemdesc"));
				  getDataSetDetail(SALED).setString("whid", dsv.getString("whid"));
				  getDataSetDetail(SALED).setBigDecimal("qtyx", dsv.getBigDecimal("qtyx"));
				  if (!dsv.isNull("pid")) {
					getDataSetDetail(SALED).setString("pid", dsv.getString("pid"));
				  }
				  getDataSetDetail(SALED).setString("discexp", dsv.getString("discexp"));
				  if (!dsv.isNull("TaxID")){
					getDataSetDetail(SALED).setString("TaxID",dsv.getString("TaxID"));
				  }
				  if (!dsv.isNull("sodnote")){
					getDataSetDetail(SALED).setString("salednote",dsv.getString("sodnote"));
				  }
				  if (!dsv.isNull("deptid")) {
					getDataSetDetail(SALED).setString("deptid", dsv.getString("deptid"));
				  }
				  if (!dsv.isNull("prjid")) {
					getDataSetDetail(SALED).setString("prjid", dsv.getString("prjid"));
				  }
				  // Unlike Import_SO, per-line discount and tax are not computed here; they are
				  // computed for all lines in one pass after the loop.
				  getDataSetDetail().post();
				  al.add(new LinkSoAndSale(sono, lastsaledno));
				}
				for (int e = 0; e < getDataSetDetail().getRowCount(); e++) {
					getDataSetDetail().goToRow(e);
				}
			}
			for (int f = 0; f < getDataSetDetail().getRowCount(); f++) {
					getDataSetDetail().goToRow(f);
		    }


      }
        // Recalculates discount and tax on every line, including lines that existed before the
        // import.
        for (int b = 0; b < getDataSetDetail().getRowCount(); b++) {
			getDataSetDetail().goToRow(b);
			saled.calcItemDisc();
			saled.calcItemTax();
		  }

      } catch (Exception e) {
		throw e;
		}finally{
			totalCalc();
			recalcMasterData();
			enableDataSetEvents(true);
			// The cursor restored here is the one on dsv, taken from dsv before the loop.
			dsv.goToRow(bookmark);
			setBypass(false);
			totalCalc();
		}

  }


  /**
   * Imports the lines of one delivery, taking prices, tax flags and terms from the sales order of
   * each delivery line. Validation comes first; then each delivery line is matched to its SO line
   * by sodno, and its remaining quantity (qty minus qtydret) becomes one or more sale lines linked
   * through LinkDeliAndSale.
   */
  public void Import_Deli(String delino) throws Exception {
    ItemExplode itemexp = new ItemExplode();
    DeliTrans delitrans = new DeliTrans();
    SOTrans sotrans = new SOTrans();
    SOTrans sotrans_valid = new SOTrans();
    BigDecimal listprice = null;

    delitrans.LoadID(delino);
    QtyExplode qtye = new QtyExplode();

    /*********************** validasi ******************************************/

    for (int i = 0; i < getDataSetDetail(DELISALE).getRowCount();
         i++) {
      getDataSetDetail(DELISALE).goToRow(i);
      if (getDataSetDetail(DELISALE).getString("delino").
          equalsIgnoreCase(delino)) {
        throw new Exception
            (String.format(getResourcesBL("importdeli.importedsamedeli"),
                           delino));
      }
    }

    if (delitrans.getDataSetDetail().getRowCount() < 1){
      throw new Exception(getResourcesBL("importdeli.notransaction"));
    }

    // When the sale was opened from the delivery browser a differing customer is adopted from the
    // delivery instead of failing; the branch check below follows the same rule.
    if (!delitrans.getDataSetMaster().getString("custid").equalsIgnoreCase(getDataSetMaster().getString("custid"))){
      if ( !isFromBrowseDeli()){
      throw new Exception(getResourcesBL("importdeli.custnotsame"));}
      else{
      getDataSetMaster().setString("custid",delitrans.getDataSetMaster().getString("custid"));
      }
    }

    if (delitrans.getDataSetMaster().getBoolean("isInvoiced")){
      throw new Exception(getResourcesBL("importdeli.isinvoiced"));
    }

	if (delitrans.getDataSetMaster().getBoolean("isdraft")){
      throw new Exception(getResourcesBL("importdeli.isdraft"));
    }

	if (!delitrans.getDataSetMaster().isNull("shipto")){
		getDataSetMaster().setString("shipto",delitrans.getDataSetMaster().getString("shipto"));
	}
	if (!delitrans.getDataSetMaster().isNull("billto")){
		getDataSetMaster().setString("billto",delitrans.getDataSetMaster().getString("billto"));
	}

    // The currency check uses the SO of the delivery detail's current row; the first import stores
    // that currency and later imports must equal it.
    sotrans_valid.LoadID(delitrans.getDataSetDetail().getString("sono"));

    if (lastCrcID == null) {
      lastCrcID = sotrans_valid.getDataSetMaster().getString("crcid");
    }
    else {
      if (!lastCrcID.equals(sotrans_valid.getDataSetMaster().getString("crcid"))) {
        throw new Exception(String.format(getResourcesBL("importdeli.crcidnotsame")));
      }
    }

    if (!delitrans.getDataSetMaster().getString("branchid").equalsIgnoreCase(getDataSetMaster().getString("branchid"))){
      if ( !isFromBrowseDeli()){
      throw new Exception(getResourcesBL("importdeli.branchidnotsame"));}
      else{
        getDataSetMaster().setString("branchid",delitrans.getDataSetMaster().getString("branchid"));
      }
    }

    setBypass(true);
    int bookmark = getDataSetDetail().getRow();
    delitrans.enableDataSetEvents(false);
    enableDataSetEvents(false);

    try {
      DataRow datarow = new DataRow(getDataSetDetail(DELISALE));
      datarow.setString("delino", delino);
	  datarow.setString(SALENO, getDataSetMaster().getString(SALENO));
      getDataSetDetail(DELISALE).addRow(datarow);
      alCtrlDel.add(delino);
      // New lines are numbered on from the last existing saledno, as in the SO import.
      short lastdelidno = getDetail(SALED).getShort_LastRow(SALEDNO);

      for (int i = 0; i < delitrans.getDataSetDetail().getRowCount(); i++) {
        delitrans.getDataSetDetail().goToRow(i);
        String sono = delitrans.getDataSetDetail().getString("sono");
        // Each delivery line reloads its SO, so lines from different orders pick up each order's
        // own header and prices.
        sotrans.LoadID(sono);
        DataRow datarowso = new DataRow(sotrans.getDataSetDetail(), "sodno");
        datarowso.setShort("sodno", delitrans.getDataSetDetail().getShort("sodno"));

        // Positions the SO detail on the line whose sodno matches the delivery line, using locate
        // option 32; the price and tax fields below are read from that row.
        sotrans.getDataSetDetail().locate(datarowso, 32);
        String itemid = delitrans.getDataSetDetail().getString("itemid");

        //header
        getDataSetMaster().setBoolean("istaxed", sotrans.getDataSetMaster().getBoolean("istaxed"));
        getDataSetMaster().setBoolean("taxinc", sotrans.getDataSetMaster().getBoolean("taxinc"));

        if (!sotrans.getDataSetMaster().isNull("crcid")) {
          getDataSetMaster().setString("crcid", sotrans.getDataSetMaster().getString("crcid"));
        }
        if (!sotrans.getDataSetMaster().isNull("excrate")) {
          getDataSetMaster().setBigDecimal("excrate", sotrans.getDataSetMaster().getBigDecimal("excrate"));
        }
        if (!sotrans.getDataSetMaster().isNull("fisrate")) {
          getDataSetMaster().setBigDecimal("fisrate", sotrans.getDataSetMaster().getBigDecimal("fisrate"));
        }
        if (!sotrans.getDataSetMaster().isNull("termtype")){
          getDataSetMaster().setString("termtype",sotrans.getDataSetMaster().getString("termtype"));
        }
        if (!sotrans.getDataSetMaster().isNull("duedays")) {
          getDataSetMaster().setShort("duedays",sotrans.getDataSetMaster().getShort("duedays"));
        }
        if (!sotrans.getDataSetMaster().isNull("discexp")) {
          if (sotrans.getDataSetMaster().getString("discexp").length() > 0){
          getDataSetMaster().setString("discexp",sotrans.getDataSetMaster().getString("discexp"));
          }
        }
        if (!sotrans.getDataSetMaster().isNull("freight")) {
          getDataSetMaster().setBigDecimal("freight",sotrans.getDataSetMaster().getBigDecimal("freight"));
        }

        if (!sotrans.getDataSetMaster().isNull("earlydisc")){
		  getDataSetMaster().setString("earlydisc",sotrans.getDataSetMaster().getString("earlydisc"));
		}
        if (!sotrans.getDataSetMaster().isNull("latecharge")){
		  getDataSetMaster().setString("latecharge",sotrans.getDataSetMaster().getString("latecharge"));
		}

        if (!delitrans.getDataSetMaster().isNull("shipid")) {
          getDataSetMaster().setString("shipid",delitrans.getDataSetMaster().getString("shipid"));
        }
        if (!sotrans.getDataSetMaster().isNull("discexp")) {
          getDataSetMaster().setString("discexp",sotrans.getDataSetMaster().getString("discexp"));
        }

        if (!delitrans.getDataSetMaster().isNull("delinote")) {
          getDataSetMaster().setString("salenote",delitrans.getDataSetMaster().getString("delinote"));
        }

        if (!delitrans.getDataSetMaster().isNull("branchid")) {
          getDataSetMaster().setString("branchid",delitrans.getDataSetMaster().getString("branchid"));
        }

        getDataSetMaster().setShort("discdays", sotrans.getDataSetMaster().getShort("discdays"));

        BigDecimal qtyDue;

        // Quantity to invoice is delivered minus returned; qtydret is subtracted as is in split
        // mode, or after getQty1ToQtyZ otherwise, as in the SO import.
        if (split_qty) {
        BigDecimal qtyOrder = ItemList.getInstance().
            getQtyZToQty1(itemid,
                          delitrans.getDataSetDetail().getBigDecimal("qty"),
                          delitrans.getDataSetDetail().getString("unit"));
          qtyDue = qtyOrder.subtract(delitrans.getDataSetDetail().getBigDecimal("qtydret"));
        }else{
          BigDecimal qtyOrder = delitrans.getDataSetDetail().getBigDecimal("qty");
          qtyDue = qtyOrder.subtract(
              ItemList.getInstance().
              getQty1ToQtyZ(itemid,
                          delitrans.getDataSetDetail().getBigDecimal("qtydret"),
                          delitrans.getDataSetDetail().getString("unit")));

        }

        String unit = delitrans.getDataSetDetail().getString("unit");
        if (split_qty) {
          if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit1(itemid))) {
            listprice = sotrans.getDataSetDetail().getBigDecimal("listprice");
          }
          else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit2(itemid))) {
            listprice = sotrans.getDataSetDetail().getBigDecimal("listprice").divide(ItemList.getInstance().getConv2(itemid), BLUtil.MC_FOUR);
          }
          else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit3(itemid))) {
            listprice = sotrans.getDataSetDetail().
                getBigDecimal("listprice").
                divide(ItemList.getInstance().getConv3(itemid), BLUtil.MC_FOUR);
          }
        }else{
          listprice = sotrans.getDataSetDetail().getBigDecimal("listprice");
        }

        itemexp = tc.itemExplode(sotrans.getDataSetDetail(),
                                 SALETYPE,
                                 qtyDue,
                                 listprice, split_qty);

        for (int j = 0; j < itemexp.getDataSet().getRowCount(); j++) {
          itemexp.getDataSet().goToRow(j);
          itemid = itemexp.getString("itemid");

          //normal
          getDetail().New();
          getDataSetDetail().setString("itemid", itemid);
          getDataSetDetail().setBigDecimal("qty", itemexp.getBigDecimal("qty"));
          getDataSetDetail().setString("unit", itemexp.getString("unit"));
          getDataSetDetail().
              setBigDecimal("listprice", itemexp.getBigDecimal("price"));
          getDataSetDetail().setBigDecimal("baseprice", itemexp.getBigDecimal("price"));
          // Index 0 is SALED, so these writes go to the line created by getDetail().New() above.
          getDataSetDetail(0).setString(SALENO,getDataSetMaster().getString(SALENO));

		  if(!delitrans.getDataSetDetail(0).isNull("sono")){
				getDataSetDetail(0).setString("sono", delitrans.getDataSetDetail(0).getString("sono"));
		  }
		  getDataSetDetail(0).setShort(SALEDNO, (short) ++lastdelidno);

		  if(!delitrans.getDataSetDetail(0).isNull("sodno")){
				getDataSetDetail(0).setShort("sodno", delitrans.getDataSetDetail().getShort("sodno"));
		  }
					getDataSetDetail(0).setString("delino", delino);
					getDataSetDetail(0).setShort("delidno", delitrans.getDataSetDetail().getShort("delidno"));
					getDataSetDetail(0).setString("itemdesc", delitrans.getDataSetDetail().getString("itemdesc"));
					getDataSetDetail(0).setString("whid", delitrans.getDataSetDetail().getString("whid"));
					// Cost and conversion are taken from the delivery line rather than recomputed.
					getDataSetDetail(0).setBigDecimal("cost", delitrans.getDataSetDetail().getBigDecimal("cost"));
					getDataSetDetail(0).setBigDecimal("conv", delitrans.getDataSetDetail().getBigDecimal("conv"));
          if (!delitrans.getDataSetDetail().isNull("pid")){
					getDataSetDetail(0).setString("pid", delitrans.getDataSetDetail().getString("pid"));
        }
          if (!sotrans.getDataSetDetail().isNull("discexp")){
					getDataSetDetail(0).setString("discexp", sotrans.getDataSetDetail().getString("discexp"));
		  }

          if (!delitrans.getDataSetDetail().isNull("delidnote")){
					getDataSetDetail(0).setString("salednote",delitrans.getDataSetDetail().getString("delidnote"));
		  }
		  if (!sotrans.getDataSetDetail().isNull("TaxID")){
					getDataSetDetail(0).setString("TaxID",sotrans.getDataSetDetail().getString("TaxID"));
		  }
		  if (!delitrans.getDataSetDetail().isNull("deptid")) {
					getDataSetDetail(0).setString("deptid",delitrans.getDataSetDetail().getString("deptid"));
		  }
        if (!delitrans.getDataSetDetail().isNull("prjid")) {
					getDataSetDetail(0).setString("prjid",delitrans.getDataSetDetail().getString("prjid"));
		  }
            saled.setTaxed(getDataSetMaster().getBoolean("istaxed"));
      saled.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
      saled.calcItemDisc();
      saled.calcItemBaseprice();
            saled.calcItemTax();
            saled.calcItemSubtotal();
            // Links delivery number and saledno so saleD_Cancel_Deli can find this line.
            al.add(new LinkDeliAndSale(delino, lastdelidno));
        }
      }
    }
    finally {

	totalCalc();
	recalcMasterData();
      delitrans.enableDataSetEvents(true);
      enableDataSetEvents(true);

      getDataSetDetail().goToRow(bookmark);
      setBypass(false);
      totalCalc();
    }

  }

  private void calcPOSPayment() {

  }


  public void saleD_Cancel_SO(String sono) {
    calculate = false;
    for (int i = 0; i < al.size(); i++) {
      LinkSoAndSale lsas = (LinkSoAndSale) al.get(i);
      if (lsas.no.equalsIgnoreCase(sono)) {
        al.remove(i);
        deleteDetailBySaledNo(lsas.dno);
        saleD_Cancel_SO(sono);
      }
    }

    calculate = true;
    totalCalc();
  }

  /**
   * Deletes the first line whose saledno matches, then renumbers. The return inside try still runs
   * the finally block, which restores events and the cursor and recomputes totals.
   */
  private void deleteDetailBySaledNo(short saledno) {

    calculate = false;
    int bookmark = getDataSetDetail(SALED).getRow();
    getDataSetDetail(SALED).enableDataSetEvents(false);

    try {
      for (int i = 0; i < getDataSetDetail(SALED).getRowCount(); i++) {
        getDataSetDetail(SALED).goToRow(i);
        if (getDataSetDetail(SALED).getShort(SALEDNO) == saledno) {
          getDataSetDetail(SALED).deleteRow();
          setSo_SaleDNO();
          return;
        }
      }
    }
    finally {

      getDataSetDetail(SALED).enableDataSetEvents(true);
      getDataSetDetail(SALED).goToRow(bookmark);
      calculate = true;
      totalCalc();
    }
  }

  private void setSo_SaleDNO() {

    calculate = false;
    getDataSetDetail(SALED).first();
    for (int i = 0; i < getDataSetDetail(SALED).getRowCount(); i++) {
      short old = getDataSetDetail(SALED).getShort(SALEDNO);
      getDataSetDetail(SALED).setShort(SALEDNO, (short) (getDataSetDetail(SALED).getRow() + 1));
      short newNo = getDataSetDetail().getShort(SALEDNO);

      for (int j = 0; j < al.size(); j++) {
        LinkSoAndSale lsas = (LinkSoAndSale) al.get(j);
        if (lsas.dno == old) {
          lsas.dno = newNo;
          al.set(j, lsas);
        }
      }
      getDataSetDetail().next();
    }
    calculate = true;
    saled.calcItemTax();
    totalCalc();
  }

  /**
   * Same scheme as saleD_Cancel_SO for LinkDeliAndSale entries: remove, delete, renumber and
   * rescan until no entry for delino remains.
   */
  public void saleD_Cancel_Deli(String delino) {

    calculate = false;
    for (int i = 0; i < al.size(); i++) {
      LinkDeliAndSale ldas = (LinkDeliAndSale) al.get(i);
      if (ldas.no.equalsIgnoreCase(delino)) {
        al.remove(i);
        deleteDeliDetailBySaledNo(ldas.dno);
        saleD_Cancel_Deli(delino);
      }
    }
    calculate = true;
    saled.calcItemTax();
    totalCalc();
  }

  /**
   * Walks the lines with first/next, deletes the first one with the given saledno and renumbers;
   * the break stops the walk once the row set has changed.
   */
  private void deleteDeliDetailBySaledNo(short saledno) {

    calculate = false;
    getDataSetDetail(SALED).first();
    for (int i = 0; i < getDataSetDetail(SALED).getRowCount(); i++) {
      if (getDataSetDetail(SALED).getShort(SALEDNO) == saledno) {
        getDataSetDetail(SALED).deleteRow();
        setDeli_SaleDNO();
        break;
      }
      getDataSetDetail(SALED).next();
    }
    calculate = true;
    saled.calcItemTax();
    totalCalc();
  }

  /**
   * Same renumbering as setSo_SaleDNO, applied to LinkDeliAndSale entries.
   */
  private void setDeli_SaleDNO() {

    calculate = false;
    getDataSetDetail(SALED).first();
    for (int i = 0; i < getDataSetDetail(SALED).getRowCount(); i++) {
      short old = getDataSetDetail(SALED).getShort(SALEDNO);
      getDataSetDetail(SALED).setShort(SALEDNO, (short) (getDataSetDetail(SALED).getRow() + 1));
      short newNo = getDataSetDetail().getShort(SALEDNO);

      for (int j = 0; j < al.size(); j++) {
        LinkDeliAndSale ldas = (LinkDeliAndSale) al.get(j);
        if (ldas.dno == old) {
          ldas.dno = newNo;
          al.set(j, ldas);
        }
      }
      getDataSetDetail().next();
    }
    calculate = true;
    saled.calcItemTax();
    totalCalc();
  }

  /**
   * Imports the quantity still open on one consignment. Validation of active flag, line count and
   * customer comes first; header fields are copied when present, a CONSSALE link row is added, and
   * each consignment line is exploded into sale lines linked through LinkConsAndSale.
   */
  public void Import_Cons(String consno) throws Exception {

    ItemExplode itemexp = null;
    MathContext mc = BLUtil.MC_FOUR;
    BigDecimal listprice = null;
    ConsTrans cons = new ConsTrans();

    cons.LoadID(consno);
    int count = cons.getDataSetDetail().rowCount();

    /*********************** validasi ******************************************/

    if (!cons.getDataSetMaster().getBoolean("active")){
      throw new Exception(getResourcesBL("importcons.inactive"));
    }
    if (count < 1) {
      throw new Exception(getResourcesBL("importcons.notransaction"));
    }

    if (!cons.getDataSetMaster().getString("custid").equalsIgnoreCase(
        getDataSetMaster().getString("custid"))) {
      throw new Exception(getResourcesBL("importcons.custnotsame"));
    }

    setBypass(true);
    int bookmark = getDataSetDetail(SALED).getRow();
    enableDataSetEvents(false);
    cons.enableDataSetEvents(false);

    try {
      calculate = false;
      //header
      getDataSetMaster().setBoolean("istaxed", cons.getDataSetMaster().getBoolean("istaxed"));
      getDataSetMaster().setBoolean("taxinc", cons.getDataSetMaster().getBoolean("taxinc"));

      if (!cons.getDataSetMaster().isNull("crcid")) {
        getDataSetMaster().setString("crcid", cons.getDataSetMaster().getString("crcid"));
      }

      if (!cons.getDataSetMaster().isNull("excrate")) {
        getDataSetMaster().setBigDecimal("excrate", cons.getDataSetMaster().getBigDecimal("excrate"));
      }

      if (!cons.getDataSetMaster().isNull("fisrate")) {
        getDataSetMaster().setBigDecimal("fisrate", cons.getDataSetMaster().getBigDecimal("fisrate"));
      }

      // duedays is copied only when positive here, but it is copied again further down whenever it
      // is non-null.
      if (cons.getDataSetMaster().getShort("duedays") > 0) {
        getDataSetMaster().setShort("duedays",cons.getDataSetMaster().getShort("duedays"));
      }
      if (!cons.getDataSetMaster().isNull("cashid") &&
          cons.getDataSetMaster().getString("cashid").length() > 0) {
        getDataSetMaster().setString("cashid", cons.getDataSetMaster().getString("cashid"));
      }
      if (!cons.getDataSetMaster().isNull("canvasid") &&
          cons.getDataSetMaster().getString("canvasid").length() > 0) {
        getDataSetMaster().setString("canvasid", cons.getDataSetMaster().getString("canvasid"));
      }
      if (!cons.getDataSetMaster().isNull("discexp")) {
        getDataSetMaster().setString("discexp", cons.getDataSetMaster().getString("discexp"));
      }

      if (!cons.getDataSetMaster().isNull("freight")) {
        getDataSetMaster().setBigDecimal("freight", cons.getDataSetMaster().getBigDecimal("freight"));
      }

      if (!cons.getDataSetMaster().isNull("duedays")) {
        getDataSetMaster().setShort("duedays", cons.getDataSetMaster().getShort("duedays"));
      }

      //detail
      DataRow datarow = new DataRow(getDataSetDetail(CONSSALE));
      datarow.setString("consno", consno);
	  datarow.setString(SALENO, getDataSetMaster().getString(SALENO));
      getDataSetDetail(CONSSALE).addRow(datarow);
      alCtrlDel.add(consno);

      short lastsaledno = getDetail(SALED).getShort_LastRow(SALEDNO);
      boolean isEmpty = false;
      for (int i = 0; i < count; i++) {
      cons.getDataSetDetail().goToRow(i);
      String itemid = cons.getDataSetDetail().getString("itemid");

      // Open quantity is sellin minus sellout minus customer return, for example 10 - 6 - 1 = 3.
      // In split mode sellin is converted with getQtyZToQty1; otherwise sellout and qtycret are
      // converted with getQty1ToQtyZ before subtracting.
      BigDecimal QtySellout = cons.getDataSetDetail().getBigDecimal("qtysellout");
      BigDecimal Qtycret = cons.getDataSetDetail().getBigDecimal("qtycret");
      BigDecimal Qty;

      if(split_qty){
        BigDecimal QtySellin = ItemList.getInstance().
        getQtyZToQty1(itemid,
          cons.getDataSetDetail().getBigDecimal("qtysellin"),
          cons.getDataSetDetail().getString("unit"));

          Qty = QtySellin.subtract(QtySellout).subtract(Qtycret);
      }else{
          BigDecimal QtySellin = cons.getDataSetDetail().getBigDecimal("qtysellin");
          Qty = QtySellin.subtract(ItemList.getInstance().getQty1ToQtyZ(itemid,QtySellout,
               cons.getDataSetDetail().getString("unit"))).subtract(ItemList.getInstance().getQty1ToQtyZ(itemid,Qtycret,
               cons.getDataSetDetail().getString("unit")));
      }

      String unit = cons.getDataSetDetail().getString("unit");
          if (split_qty) {
            if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit1(itemid))) {
              listprice = cons.getDataSetDetail().getBigDecimal("listprice");
            }
            else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit2(itemid))) {
              listprice = cons.getDataSetDetail().getBigDecimal("listprice").divide(ItemList.getInstance().getConv2(itemid), BLUtil.MC_FOUR);
            }
            else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit3(itemid))) {
              listprice = cons.getDataSetDetail().
                  getBigDecimal("listprice").
                  divide(ItemList.getInstance().getConv3(itemid), BLUtil.MC_FOUR);
            }
          }else{
            listprice = cons.getDataSetDetail().getBigDecimal("listprice");
          }

      itemexp = tc.itemExplode(cons.getDataSetDetail(),
                               SALETYPE,
                               Qty,listprice, split_qty);

      for (int j = 0; j < itemexp.getDataSet().getRowCount(); j++) {
        itemexp.getDataSet().goToRow(j);

        itemid = itemexp.getString("itemid");

        //normal
        getDetail().New();
        getDataSetDetail().setString("itemid", itemid);
        getDataSetDetail().setBigDecimal("qty", itemexp.getBigDecimal("qty"));
        getDataSetDetail().setString("unit", itemexp.getString("unit"));
        getDataSetDetail().
            setBigDecimal("listprice", itemexp.getBigDecimal("price"));
        getDataSetDetail().setBigDecimal("baseprice", itemexp.getBigDecimal("price"));
        getDataSetDetail(0).setString(SALENO,getDataSetMaster().getString(SALENO));
                  getDataSetDetail(0).setShort(SALEDNO, (short) ++lastsaledno);
                  getDataSetDetail(0).setString("consno", consno);
                  getDataSetDetail(0).setShort("consdno", cons.getDataSetDetail().getShort("consdno"));
                  getDataSetDetail(0).setString("itemdesc", cons.getDataSetDetail().getString("itemdesc"));
                  getDataSetDetail(0).setString("pid", cons.getDataSetDetail().getString("pid"));
                  getDataSetDetail(0).setString("whid", cons.getDataSetDetail().getString("whid"));
                  // Cost comes from the consignment line rather than from stock.
                  getDataSetDetail(0).setBigDecimal("cost", cons.getDataSetDetail().getBigDecimal("cost"));
				  getDataSetDetail(0).setString("discexp", cons.getDataSetDetail().getString("discexp"));
                  if (!cons.getDataSetDetail().isNull("TaxID")){
					getDataSetDetail(0).setString("TaxID",cons.getDataSetDetail().getString("TaxID"));
				  }
                  if (!cons.getDataSetDetail().isNull("deptid")) {
					getDataSetDetail(0).setString("deptid",cons.getDataSetDetail().getString("deptid"));
		          }
                if (!cons.getDataSetDetail().isNull("prjid")) {
					getDataSetDetail(0).setString("prjid",cons.getDataSetDetail().getString("prjid"));
						}
                  al.add(new LinkConsAndSale(consno, lastsaledno));
              }
          }

      // totalCalc runs once per line while the cursor moves, so each pass runs with that line
      // current.
      calculate = true;
      for (int b = 0; b < getDataSetDetail().getRowCount(); b++) {
        getDataSetDetail().goToRow(b);
        totalCalc();
      }

    }
    catch (Exception e) {
      throw e;
    }
    finally {

      enableDataSetEvents(true);
      cons.enableDataSetEvents(true);
      getDataSetDetail(SALED).goToRow(bookmark);
      setBypass(false);
      totalCalc();
    }

  }

  /**
   * Turns a stock transfer for a canvas into sale lines. The transfer must carry a canvasid; the
   * sale becomes term C with the canvas's cash account and every line uses the canvas's warehouse,
   * with prices looked up from the price list for the sale's customer and currency.
   */
  public void Import_Canvas(String sttrno) throws Exception {
    ItemExplode itemexp = null;
    MathContext mc = BLUtil.MC_FOUR;
    BigDecimal listprice = null;
    StTrTrans sttr = new StTrTrans();
    sttr.LoadID(sttrno);
    int count = sttr.getDataSetDetail().rowCount();

		String canvasid = sttr.getDataSetMaster().getString("canvasid");
		if (canvasid == null || canvasid.length() ==0){
			throw new Exception(getResourcesBL("importcanvas.canvasid"));
		}

    /*********************** validasi ******************************************/

    if (count < 1) {
      throw new Exception(getResourcesBL("importcanvas.notransaction"));
    }

    setBypass(true);
    int bookmark = getDataSetDetail(SALED).getRow();
    enableDataSetEvents(false);
    sttr.enableDataSetEvents(false);

    try {
      calculate = false;
      //header
      if (!sttr.getDataSetMaster().isNull("canvasid") &&
          sttr.getDataSetMaster().getString("canvasid").length() > 0) {
        getDataSetMaster().setString("canvasid",
                                     sttr.getDataSetMaster().getString("canvasid"));
      }

			String cashid = Canvas.getInstance().getCashID(canvasid);
			String whid = Canvas.getInstance().getWhID(canvasid);
			getDataSetMaster().setString("termtype", "C");
			getDataSetMaster().setString("cashid",cashid);

      //detail
      DataRow datarow = new DataRow(getDataSetDetail(SALED));
	  datarow.setString(SALENO, getDataSetMaster().getString(SALENO));
      getDataSetDetail(SALED).addRow(datarow);
      alCtrlDel.add(sttrno);

      short lastsaledno = getDetail(SALED).getShort_LastRow(SALEDNO);
      boolean isEmpty = false;
      for (int i = 0; i < count; i++) {
      sttr.getDataSetDetail().goToRow(i);
      String itemid = sttr.getDataSetDetail().getString("itemid");

      BigDecimal Qty;
      if(split_qty){
          Qty = ItemList.getInstance().
            getQtyZToQty1(itemid,
              sttr.getDataSetDetail().getBigDecimal("qty"),
              sttr.getDataSetDetail().getString("unit"));
      }else{
          Qty  = sttr.getDataSetDetail().getBigDecimal("qty");
      }

      String unit = sttr.getDataSetDetail().getString("unit");
			// The price lookup uses the transfer line's own quantity and unit, before any split
			// conversion.
			Price price = PrcList.getInstance().getPrice_BP(getDataSetMaster().getString("crcid"),
			sttr.getDataSetDetail().getString("itemid"), sttr.getDataSetDetail().getBigDecimal("qty"), sttr.getDataSetDetail().getString("unit"), getDataSetMaster().getString("custid"));
          if (split_qty) {
            if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit1(itemid))) {
              listprice = price.getListPrice();
            }
            else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit2(itemid))) {
              listprice = price.getListPrice().divide(ItemList.getInstance().getConv2(itemid), BLUtil.MC_FOUR);
            }
            else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit3(itemid))) {
              listprice = price.getListPrice().divide(ItemList.getInstance().getConv3(itemid), BLUtil.MC_FOUR);
            }
          }else{
            listprice = price.getListPrice();
          }


      itemexp = tc.itemExplode(sttr.getDataSetDetail(),
                               SALETYPE,
                               Qty,listprice, split_qty);

      for (int j = 0; j < itemexp.getDataSet().getRowCount(); j++) {
        itemexp.getDataSet().goToRow(j);

        itemid = itemexp.getString("itemid");

        //normal
        getDetail().New();
        getDataSetDetail().setString("itemid", itemid);
        getDataSetDetail().setBigDecimal("qty", itemexp.getBigDecimal("qty"));
        getDataSetDetail().setString("unit", itemexp.getString("unit"));
        getDataSetDetail().
            setBigDecimal("listprice", itemexp.getBigDecimal("price"));
        getDataSetDetail().setBigDecimal("baseprice", itemexp.getBigDecimal("price"));
        getDataSetDetail(0).setString(SALENO,getDataSetMaster().getString(SALENO));
                  getDataSetDetail(0).setShort(SALEDNO, (short) ++lastsaledno);
				  getDataSetDetail(0).setString("itemdesc", sttr.getDataSetDetail().getString("itemdesc"));
                  getDataSetDetail(0).setString("pid", sttr.getDataSetDetail().getString("pid"));
                  getDataSetDetail(0).setString("whid", whid);
				  if (!sttr.getDataSetDetail().isNull("deptid")) {
					getDataSetDetail(0).setString("deptid",sttr.getDataSetDetail().getString("deptid"));
		          }
                if (!sttr.getDataSetDetail().isNull("prjid")) {
					getDataSetDetail(0).setString("prjid",sttr.getDataSetDetail().getString("prjid"));
						}
                  // Links use LinkConsAndSale with the transfer number, so saleD_Cancel_Cons
                  // matches them by that number.
                  al.add(new LinkConsAndSale(sttrno, lastsaledno));
              }
      }

      calculate = true;
      for (int b = 0; b < getDataSetDetail().getRowCount(); b++) {
        getDataSetDetail().goToRow(b);
        totalCalc();
      }

    }
    catch (Exception e) {
      throw e;
    }
    finally {

      enableDataSetEvents(true);
      sttr.enableDataSetEvents(true);
      getDataSetDetail(SALED).goToRow(bookmark);
      setBypass(false);
      totalCalc();
    }

  }


  /**
   * Replaces all lines with the open quantities of one consignment. The current lines are emptied
   * before the consignment is loaded or checked, so a rejected import still leaves the sale
   * without lines. No CONSSALE link row or alCtrlDel entry is added here.
   */
  public void importFromCons(String ConsNo) throws Exception {
    ItemExplode itemexp = null;
    MathContext mc = BLUtil.MC_FOUR;
    BigDecimal listprice = null;
    ConsTrans cons = new ConsTrans();
    getDataSetDetail().emptyAllRows();

    cons.LoadID(ConsNo);

    int count = cons.getDataSetDetail().rowCount();
    if (!cons.getDataSetMaster().getBoolean("active")){
      throw new Exception(getResourcesBL("importconsfromcons.inactive"));
    }
    if (count < 1) {
      throw new Exception(getResourcesBL("importconsfromcons.notransaction"));
    }
    if (!cons.getDataSetMaster().getString("custid").equalsIgnoreCase(
        getDataSetMaster().getString("custid"))) {
      throw new Exception(getResourcesBL("importconsfromcons.custnotsame"));
    }

    setBypass(true);
    int bookmark = getDataSetDetail(SALED).getRow();
    enableDataSetEvents(false);

    try {
      calculate = false;
      //header
      getDataSetMaster().setBoolean("istaxed", cons.getDataSetMaster().getBoolean("istaxed"));
      getDataSetMaster().setBoolean("taxinc", cons.getDataSetMaster().getBoolean("taxinc"));
      if (!cons.getDataSetMaster().isNull("crcid") ){
        getDataSetMaster().setString("crcid",cons.getDataSetMaster().getString("crcid"));
      }
      if (!cons.getDataSetMaster().isNull("excrate")) {
        getDataSetMaster().setBigDecimal("excrate", cons.getDataSetMaster().getBigDecimal("excrate"));
      }
      if (!cons.getDataSetMaster().isNull("fisrate")) {
        getDataSetMaster().setBigDecimal("fisrate", cons.getDataSetMaster().getBigDecimal("fisrate"));
      }
      if (cons.getDataSetMaster().getShort("duedays") > 0) {
        getDataSetMaster().setShort("duedays",
                                       cons.getDataSetMaster().getShort("duedays"));
      }
      if (!cons.getDataSetMaster().isNull("cashid") &&
          cons.getDataSetMaster().getString("cashid").length() > 0) {
        getDataSetMaster().setString("cashid",
                                     cons.getDataSetMaster().getString("cashid"));
      }

      if (!cons.getDataSetMaster().isNull("canvasid") &&
          cons.getDataSetMaster().getString("canvasid").length() > 0) {
        getDataSetMaster().setString("canvasid",
                                     cons.getDataSetMaster().getString("canvasid"));
      }
      if (!cons.getDataSetMaster().isNull("discexp") ) {
        getDataSetMaster().setString("discexp",
                                     cons.getDataSetMaster().getString("discexp"));
      }

      if (!cons.getDataSetMaster().isNull("freight")) {
        getDataSetMaster().setBigDecimal("freight",
                                         cons.getDataSetMaster().getBigDecimal(
            "freight"));
      }


      // duedays is written to the master with setBigDecimal here, after the short copy above.
      if (!cons.getDataSetMaster().isNull("duedays")) {
        getDataSetMaster().setBigDecimal("duedays",
                                         cons.getDataSetMaster().getBigDecimal(
            "duedays"));
      }


      cons.getDataSetDetail().first();
      for (int i = 0; i < count; i++) {
      cons.getDataSetDetail().goToRow(i);
      String itemid = cons.getDataSetDetail().getString("itemid");

      BigDecimal QtySellout = cons.getDataSetDetail().getBigDecimal("qtysellout");
      BigDecimal Qtycret = cons.getDataSetDetail().getBigDecimal("qtycret");
      BigDecimal Qty;

      if(split_qty){
        BigDecimal QtySellin = ItemList.getInstance().
        getQtyZToQty1(itemid,
          cons.getDataSetDetail().getBigDecimal("qtysellin"),
          cons.getDataSetDetail().getString("unit"));

          Qty = QtySellin.subtract(QtySellout).subtract(Qtycret);
      }else{
          BigDecimal QtySellin = cons.getDataSetDetail().getBigDecimal("qtysellin");
          Qty = QtySellin.subtract(ItemList.getInstance().getQty1ToQtyZ(itemid,QtySellout,
               cons.getDataSetDetail().getString("unit"))).subtract(ItemList.getInstance().getQty1ToQtyZ(itemid,Qtycret,
               cons.getDataSetDetail().getString("unit")));
      }
      String unit = cons.getDataSetDetail().getString("unit");
      if (split_qty) {
        if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit1(itemid))) {
          listprice = cons.getDataSetDetail().getBigDecimal("listprice");
        }
        else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit2(itemid))) {
          listprice = cons.getDataSetDetail().getBigDecimal("listprice").divide(ItemList.getInstance().getConv2(itemid), BLUtil.MC_FOUR);
        }
        else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit3(itemid))) {
          listprice = cons.getDataSetDetail().
              getBigDecimal("listprice").
              divide(ItemList.getInstance().getConv3(itemid), BLUtil.MC_FOUR);
        }
      }else{
        listprice = cons.getDataSetDetail().getBigDecimal("listprice");
      }

      itemexp = tc.itemExplode(cons.getDataSetDetail(),
                               SALETYPE,
                               Qty,listprice, split_qty);

      for (int j = 0; j < itemexp.getDataSet().getRowCount(); j++) {
        itemexp.getDataSet().goToRow(j);

        itemid = itemexp.getString("itemid");
        getDetail().New();
        getDataSetDetail().setString("itemid",itemid);
        getDataSetDetail().setBigDecimal("qty",itemexp.getBigDecimal("qty"));
        getDataSetDetail().setString("unit",itemexp.getString("unit"));
        getDataSetDetail().setBigDecimal("listprice", itemexp.getBigDecimal("price"));
        getDataSetDetail().setBigDecimal("baseprice", itemexp.getBigDecimal("price"));

        // saledno is the row position plus one, for example the first line after emptying gets 1.
        getDataSetDetail(0).setShort(SALEDNO, (short) (getDataSetDetail(0).getRow() + 1));
        getDataSetDetail(0).setString(SALENO,getDataSetMaster().getString(SALENO));
                  getDataSetDetail(0).setString("consno", ConsNo);
                  getDataSetDetail(0).setShort("consdno", cons.getDataSetDetail().getShort("consdno"));
                  getDataSetDetail(0).setString("itemdesc", cons.getDataSetDetail().getString("itemdesc"));
                  getDataSetDetail(0).setString("pid", cons.getDataSetDetail().getString("pid"));
                  getDataSetDetail(0).setString("whid", cons.getDataSetDetail().getString("whid"));
				  getDataSetDetail(0).setString("discexp", cons.getDataSetDetail().getString("discexp"));
          if (!cons.getDataSetDetail().isNull("deptid") && cons.getDataSetDetail().getString("deptid").length()>0) {
            getDataSetDetail(0).setString("deptid", cons.getDataSetDetail().getString("deptid"));
          }
          if (!cons.getDataSetDetail().isNull("prjid") && cons.getDataSetDetail().getString("prjid").length()>0) {
            getDataSetDetail(0).setString("prjid", cons.getDataSetDetail().getString("prjid"));
          }
                  // The link stores the saledno just written to the current line.
                  al.add(new LinkConsAndSale(ConsNo, getDataSetDetail(0).getShort(SALEDNO)));
              }
          }

      calculate = true;
      saled.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
      for (int b = 0; b < getDataSetDetail().getRowCount(); b++) {
        getDataSetDetail().goToRow(b);
        totalCalc();
      }

    }
    finally {
      enableDataSetEvents(true);
      getDataSetDetail(SALED).goToRow(bookmark);
      setBypass(false);
      totalCalc();
    }


  }

  /**
   * Applies a promotion only when PROMO_USE is on and the header has no discount expression; the
   * expression comes from PPrc for the sale date, customer, current total and customer group, and
   * a non-empty result triggers a full recalculation.
   */
  private void PromoDisc() {
    if (Reg.getInstance().getValueBoolean("PROMO_USE") &&
        (sale.getDataSet().isNull("discexp") ||
         sale.getString("discexp").length() == 0)) {
      String disc = PPrc.getInstance().getPrcPromo(null, BigDecimal.ZERO,
                                                   null,
                                                   sale.getDate("saledate"),
                                                   sale.getString("custid"),
                                                   sale.getBigDecimal("total"),
                                                   BPList.getInstance().getBPGrpID(
          sale.getString("custid")));
      if (disc != null && disc.length() > 0) {
        sale.setString("discexp", disc);
        totalCalc();
      }
    }
  }

  /**
   * Same scheme as saleD_Cancel_SO for LinkConsAndSale entries, used for consignment and canvas
   * imports.
   */
  public void saleD_Cancel_Cons(String consno) {

    calculate = false;
    for (int i = 0; i < al.size(); i++) {
      LinkConsAndSale lcas = (LinkConsAndSale) al.get(i);
      if (lcas.no.equalsIgnoreCase(consno)) {
        al.remove(i);
        deleteConsDetailBySaledNo(lcas.dno);
        saleD_Cancel_Cons(consno);
      }
    }
    calculate = true;
    saled.calcItemTax();
    totalCalc();
  }

  /**
   * Walks the lines with first/next, deletes the first one with the given saledno and renumbers.
   */
  private void deleteConsDetailBySaledNo(short saledno) {

    calculate = false;
    getDataSetDetail(SALED).first();
    for (int i = 0; i < getDataSetDetail(SALED).getRowCount(); i++) {
      if (getDataSetDetail(SALED).getShort(SALEDNO) == saledno) {
        getDataSetDetail(SALED).deleteRow();
        setCons_SaleDNO();
        break;
      }
      getDataSetDetail(SALED).next();
    }
    calculate = true;
    saled.calcItemTax();
    totalCalc();
  }

  /**
   * Same renumbering as setSo_SaleDNO, applied to LinkConsAndSale entries.
   */
  private void setCons_SaleDNO() {

    calculate = false;
    getDataSetDetail(SALED).first();
    for (int i = 0; i < getDataSetDetail(SALED).getRowCount(); i++) {
      short old = getDataSetDetail(SALED).getShort(SALEDNO);
      getDataSetDetail(SALED).setShort(SALEDNO, (short) (getDataSetDetail(SALED).getRow() + 1));
      short newNo = getDataSetDetail().getShort(SALEDNO);

      for (int j = 0; j < al.size(); j++) {
        LinkConsAndSale lcas = (LinkConsAndSale) al.get(j);
        if (lcas.dno == old) {
          lcas.dno = newNo;
          al.set(j, lcas);
        }
      }
      getDataSetDetail().next();
    }
    calculate = true;
    saled.calcItemTax();
    totalCalc();
  }

  /**
   * Untuk perhitungan bonus apabila menggunakan bonus
   */
  public void CalcBns() {

    // Runs only when calculate is true and BONUS_USE is on. Automatic bonus rows are removed,
    // active item bonus programmes valid on the sale date for all customers, this customer or its
    // group are loaded, each line is offered to them, and the resulting bonus numbers with their
    // multipliers are imported. Manual rows are kept.
    if (calculate && Reg.getInstance().getValueBoolean("BONUS_USE")) {
      int i;
      String bnsno = null;
      String bpgrpid = null;
      BigDecimal qty1sale = BigDecimal.ZERO;

      int rowCount=getDataSetDetail(SALEBNS).getRowCount();
      for (i = 0;i < rowCount;i++){
        getDataSetDetail(SALEBNS).goToRow(i);
        if(getDataSetDetail(SALEBNS).getBoolean("manual")==false){
          getDataSetDetail(SALEBNS).deleteRow();
        }

      }

      int bookmark = getDataSetDetail(SALED).getRow();
      getDataSetDetail(SALED).enableDataSetEvents(false);
      int count=getDataSetDetail(SALED).getRowCount();

      try {
        ArrayList<String> ArrBonus = new ArrayList<String>();
        ArrayList<BigDecimal> ArrQty = new ArrayList<BigDecimal>();
        ArrayList<String> ArrRemove = new ArrayList<String>();

        BnsT bnst = new BnsT();
        Bns bns = new Bns();

        bpgrpid = BPList.getInstance().getBPGrpID(getDataSetMaster().getString("custid"));


        StringBuffer filter = new StringBuffer();
        // The sale date is placed into the filter through its string form on both bounds, so a
        // programme ending on the sale date still applies.
        JBSQL.ANDFilter(filter, "startdate<=\'" + getMaster().getDate("saledate") +
                    "\'");
        JBSQL.ANDFilter(filter,
                     "enddate>=\'" + getMaster().getDate("saledate") + "\'");
        JBSQL.ANDFilter(filter, "active=true");

        JBSQL.ANDFilter(filter, String.format("(tbptype='ALL' OR (custid='%s' AND tbptype='BPID') OR (fbpgrpin('%s','%s') AND tbptype='BPGRP' AND bpgrpid='%s'))",
         getDataSetMaster().getString("custid"), getDataSetMaster().getString("custid"), bpgrpid, bpgrpid));
        JBSQL.ANDFilter(filter, "titemtype=\'ITEM\'");
        bns.Load(filter.toString());
        filter = new StringBuffer();
        // Builds an OR filter of the loaded programme numbers, for example bnsno='B1' OR
        // bnsno='B2'; when none were loaded the filter stays empty and BnsT is neither loaded nor
        // used.
        for (i = 0; i < bns.getDataSet().getRowCount(); i++) {
          bns.getDataSet().goToRow(i);
          if (filter.length() == 0) {
            filter.append(String.format("bnsno=\'%s\'", bns.getString("bnsno")));
          }
          else {
            filter.append(String.format(" OR bnsno=\'%s\'", bns.getString("bnsno")));
          }
        }
        if (filter.length() > 0) {
          bnst.Load(filter.toString());
        }
        for (i = 0; i < count;i++){
          getDataSetDetail(SALED).goToRow(i);
          // Line quantity in the first unit is what ItemBonus receives; fBns search gets the raw
          // quantity and unit instead.
          qty1sale = ItemList.getInstance().getQtyZToQty1(getDataSetDetail(SALED).getString("itemid"),getDataSetDetail(SALED).getBigDecimal("qty"),getDataSetDetail(SALED).getString("unit"));
          if (filter.length() > 0) {
            bnst.ItemBonus(getDataSetDetail(SALED).getString("itemid"),
                            qty1sale);
          }
          if (fBns.getInstance().search(getDataSetDetail(SALED).getString("itemid"),
                                         getDataSetMaster().getDate("saledate"),
                                         getDataSetMaster().getString("custid"),
                                         getDataSetDetail().getBigDecimal("qty"),
                                         getDataSetDetail().getString("unit"),
                                         getDataSetMaster().getBigDecimal("total"))) {
              ArrBonus.add(fBns.getInstance().getBnsNo());
              ArrQty.add(fBns.getInstance().getMulti());
            }
        }

        if (filter.length()>0){
          boolean nil;
          boolean nil2;

          // Merges programme results: a positive qtydummy adds the number, or lowers its
          // multiplier when already present and larger; zero or less removes it and blocks it for
          // the rest of the loop. Example: rows X 3 then X 2 keep X with 2; a later X 0 removes X.
          for (int j = 0; j < bnst.getDataSet().getRowCount(); j++) {
            bnst.getDataSet().goToRow(j);
            if (bnst.getBigDecimal("qtydummy").compareTo(BigDecimal.ZERO) > 0) {
              nil = ArrBonus.contains(bnst.getString("bnsno"));
              nil2 = ArrRemove.contains(bnst.getString("bnsno"));
              if (!nil && !nil2) {
                ArrBonus.add(bnst.getString("bnsno"));
                ArrQty.add(bnst.getBigDecimal("qtydummy"));
              } else if (nil && !nil2) {
                int indek = ArrBonus.indexOf(bnst.getString("bnsno"));
                if (bnst.getBigDecimal("qtydummy").compareTo(ArrQty.get(indek)) < 0) {
                  ArrQty.set(indek, bnst.getBigDecimal("qtydummy"));
                }
              }
            }
            else {
              int indek = ArrBonus.indexOf(bnst.getString("bnsno"));
              if (indek >= 0) {
                ArrBonus.remove(indek);
                ArrQty.remove(indek);
              }
              ArrRemove.add(bnst.getString("bnsno"));
            }

          }
        }
        // Null or empty numbers are skipped; each remaining one is imported with its multiplier.
        for (i = 0;i<ArrBonus.size();i++){
          if (ArrBonus.get(i)!=null && ArrBonus.get(i).length()>0)
          ImportBns(ArrBonus.get(i),ArrQty.get(i));
        }

        setSaleBnsSaleNo();
      }

      catch (Exception e) {
      	// Bonus failures are only logged, so validation and saving continue without automatic
      	// bonus rows.
      	logger.error("Failed Calculating Bonus", e);
      }
      finally {
        getDataSetDetail(SALED).enableDataSetEvents(true);
        getDataSetDetail(SALED).goToRow(bookmark);
      }
    }
  }

  /**
   * Adds one bonus row per line of the programme. salebnsno is the row position plus one; the
   * warehouse is whbns or WHSALE. With ismulti the quantity is multiplied and cut to an integer,
   * so 2 times 2.5 gives 5 and 1 times 1.5 gives 1. Rows are marked non-manual so the next CalcBns
   * replaces them.
   */
  public void ImportBns(String bnsno,BigDecimal multi) {

    BnsTrans bnstrans = new BnsTrans();
    bnstrans.LoadID(bnsno);
    boolean ismulti = bnstrans.getDataSetMaster().getBoolean("ismulti");
    calculate = false;
    int count = bnstrans.getDataSetDetail().getRowCount();
    for (int i = 0; i < count; i++) {
      bnstrans.getDataSetDetail().goToRow(i);
      getDetail(SALEBNS).New();
	  getDataSetDetail(SALEBNS).setString(SALENO,getDataSetMaster().getString(SALENO));
      getDataSetDetail(SALEBNS).setShort("salebnsno", (short) (getDataSetDetail(SALEBNS).getRow() + 1));
      getDataSetDetail(SALEBNS).setString("bnsno", bnsno);
      getDataSetDetail(SALEBNS).setString("itemid",
              bnstrans.getDataSetDetail().getString("itemid"));
      getDataSetDetail(SALEBNS).setString("whid",
              whbns != null && whbns.length() > 0 ? whbns : Reg.getInstance().getValueString("WHSALE"));
      if (ismulti) {
        getDataSetDetail(SALEBNS).setBigDecimal("qty",
                new BigDecimal(bnstrans.getDataSetDetail().getBigDecimal("qty").multiply(multi).intValue()));
      }else{
        getDataSetDetail(SALEBNS).setBigDecimal("qty",
                bnstrans.getDataSetDetail().getBigDecimal("qty"));
      }
      getDataSetDetail(SALEBNS).setString("unit",
              bnstrans.getDataSetDetail().getString("unit"));
      getDataSetDetail(SALEBNS).setBoolean("manual", false);
    }
	calculate = true;
	saled.calcItemTax();
    totalCalc();
  }


  /**
   * Runs only when CEK_STOCK is on and checks lines whose item has ispurc set. Quantity is
   * converted with getQtyZToQty1 and compared with stock for item, pid and warehouse, a null stock
   * counting as 0. When it exceeds stock, for example 5 against 3, check false throws and check
   * true sets inAuth, after which no further line is checked.
   */
  public void cek_QtyInWh(boolean check) throws Exception {

    if(!Reg.getInstance().getValueBoolean("CEK_STOCK")){
      return;
    }

    BigDecimal QtyStock = BigDecimal.ZERO;
    BigDecimal QtySaled = BigDecimal.ZERO;

    if (getDataSetDetail(SALED).getRowCount() > 0) {
      for (int i = 0; i < getDataSetDetail(SALED).rowCount(); i++) {
        getDataSetDetail(SALED).goToRow(i);
        if (ItemList.getInstance().getBooleanField(getDataSetDetail(SALED).getString("itemid"), "ispurc")) {

          QtySaled = ItemList.getInstance().
              getQtyZToQty1(getDataSetDetail(SALED).getString("itemid"),
                            getDataSetDetail(SALED).getBigDecimal("qty"),
                            getDataSetDetail(SALED).getString("unit"));

          QtyStock = Stock.getInstance().getQty(
              getDataSetDetail(SALED).getString("itemid"),
              getDataSetDetail(SALED).getString("pid"),
              getDataSetDetail(SALED).getString("whid"));
          if (QtyStock == null) {
            QtyStock = BigDecimal.ZERO;
          }

          if (!inAuth) {
            if (QtySaled.compareTo(QtyStock) == 1){
              if (!check) {
                throw new Exception(String.format(getResourcesBL("ex.outofstock"),
                    getDataSetDetail(SALED).getString("itemdesc"), getDataSetDetail(SALED).getString("whid")));
              }
              else {
                inAuth = true;
              }
            }
          }
        }
      }
    }

  }


  /**
   * For saving, the first object ID is checked for UPD on the sale date; only when that fails and
   * state is 2 are the other three tried, and the exception comes when all four fail. When the
   * first fails in any other state no exception is raised. For voiding, any one of the four IDs
   * with VOI is enough.
   */
  public void isAuth_Access(boolean isSave) throws Exception {
    if (isSave) {
      if(!SecMgr.getSecMgr().getAuth("815005", "UPD",getDataSetMaster().getDate("saledate"))) {
        if (state.getState() == 2) {
          if(!SecMgr.getSecMgr().getAuth("825005", "UPD",getDataSetMaster().getDate("saledate"))){
            if(!SecMgr.getSecMgr().getAuth("835105", "UPD",getDataSetMaster().getDate("saledate"))){
              if(!SecMgr.getSecMgr().getAuth("825105", "UPD",getDataSetMaster().getDate("saledate"))){
                throw new Exception(getResourcesBL("ex.authsave"));
              }
            }
          }
        }
      }
    }
    else {
      if (!SecMgr.getSecMgr().getAuth("815005", "VOI",getDataSetMaster().getDate("saledate"))
          && (!SecMgr.getSecMgr().getAuth("825005", "VOI",getDataSetMaster().getDate("saledate")))
          && (!SecMgr.getSecMgr().getAuth("835105", "VOI",getDataSetMaster().getDate("saledate")))
          && (!SecMgr.getSecMgr().getAuth("825105", "VOI",getDataSetMaster().getDate("saledate")))) {
        throw new Exception(getResourcesBL("ex.authvoid"));
      }
    }
  }

  /**
   * Same object IDs for the given user, but saving needs any one UPD grant regardless of form
   * state, and voiding any one VOI grant.
   */
  public void isAuth_Access(boolean isSave,String usrid) throws Exception {
    if (isSave) {
      if (!SecMgr.getSecMgr().getAuth(usrid,"815005", "UPD",getDataSetMaster().getDate("saledate"))
          && (!SecMgr.getSecMgr().getAuth(usrid,"825005", "UPD",getDataSetMaster().getDate("saledate")))
          && (!SecMgr.getSecMgr().getAuth(usrid,"835105", "UPD",getDataSetMaster().getDate("saledate")))
          && (!SecMgr.getSecMgr().getAuth(usrid,"825105", "UPD",getDataSetMaster().getDate("saledate")))) {
        throw new Exception(getResourcesBL("ex.authsave"));
      }
    }
    else {
      if (!SecMgr.getSecMgr().getAuth(usrid,"815005", "VOI",getDataSetMaster().getDate("saledate"))
          && (!SecMgr.getSecMgr().getAuth(usrid,"825005", "VOI",getDataSetMaster().getDate("saledate")))
          && (!SecMgr.getSecMgr().getAuth(usrid,"835105", "VOI",getDataSetMaster().getDate("saledate")))
          && (!SecMgr.getSecMgr().getAuth(usrid,"825105", "VOI",getDataSetMaster().getDate("saledate")))) {
        throw new Exception(getResourcesBL("ex.authvoid"));
      }
    }
  }

  /**
   * Checks in order: sale number, date, customer, term, due days for term R or cashid for other
   * terms, canvasid for type C, currency, at least one line, customer currency and non-zero rates.
   * A trailing line without itemid is dropped; bonuses are computed when there are no bonus rows,
   * the promotion is applied, and item rules run when BL_ITEMCHECK is on. The first failure
   * throws; events and cursor are restored in finally.
   */
  public void validate_Sale() throws Exception {
    LimitFeature limit = new LimitFeature();
    String lisensi = "UKM";
//    Cek limitasi totalamt&& Cek limit sale
    boolean limitSale = limit.limitSaleCost(getDataSetMaster().getBigDecimal("subtotal"),getDataSetMaster().getDate("saledate"));

    setBypass(true);
    int bookmark = getDataSetDetail().getRow();
    enableDataSetEvents(false);

    try {

      //Cek saleno kosong or not
      if (getDataSetMaster().isNull(SALENO) || getDataSetMaster().getString(SALENO).length() == 0) {
		throw new Exception(getResourcesBL("validatesale.saleno"));
      }

      //Cek saledate kosong or not
      if (getDataSetMaster().isNull("saledate") ||
          getDataSetMaster().getDate("saledate").toString().length() == 0) {
		throw new Exception(getResourcesBL("validatesale.saledate"));
      }
      //Cek custid kosong or not
      if (getDataSetMaster().isNull("custid") ||
          getDataSetMaster().getString("custid").length() == 0) {
		throw new Exception(getResourcesBL("validatesale.custid"));
      }
      //Cek termtype kosong or not
      if (getDataSetMaster().isNull("termtype") ||
          getDataSetMaster().getString("termtype").length() == 0) {
		throw new Exception(getResourcesBL("validatesale.termtype"));
      }
      //Cek termtype credit and duedays kosong
      if (!(getDataSetMaster().isNull("termtype")) &&
          (getDataSetMaster().getString("termtype").length() > 0)) {
        if (getDataSetMaster().getString("termtype").equalsIgnoreCase("R")) {
          if (getDataSetMaster().isNull("duedays")) {
            throw new Exception(getResourcesBL("validatesale.termtypecredit"));
          }
        }
        else {
          if (getDataSetMaster().isNull("cashid")) {
            throw new Exception(getResourcesBL("validatesale.termtypecash"));
          }
        }

      }

      if (getSaletype().equalsIgnoreCase("C") && (getDataSetMaster().isNull("canvasid"))){
        throw new Exception(getResourcesBL("validatesale.iscanvasandcanvasid"));
      }
      //Cek crcid kosong or not
      if (getDataSetMaster().isNull("crcid") ||
          getDataSetMaster().getString("crcid").length() == 0) {
		throw new Exception(getResourcesBL("validatesale.crcid"));
      }
      //Cek jika detailnya kosong more than 0
      if (getDataSetDetail().getRowCount() <= 0) {
        throw new Exception(getResourcesBL("validatesale.notransaction"));
      }

      // The last line is checked because only a trailing line without an item is removed before
      // the remaining checks.
      getDataSetDetail().last(); // langsung cursor di posisi row terakhir
      if (getDataSetDetail().isNull("itemid")||getDataSetDetail().getString("itemid").length()==0){

        getDataSetDetail().deleteRow();
      }

      //cek crcid valid untuk bpid
      if (BPAcc.getInstance().isValidBP_Crc(getDataSetMaster().getString("custid"),getDataSetMaster().getString("crcid"))) {
      throw new Exception(getResourcesBL("validatesale.crcnotregisteredforbp"));
      }
      //cek excrate and fisrate apabila zero (0)
      if ( ((getDataSetMaster().getBigDecimal("fisrate").compareTo(BigDecimal.ZERO))==0) || ((getDataSetMaster().getBigDecimal("excrate").compareTo(BigDecimal.ZERO))==0)){
        throw new Exception(getResourcesBL("validatesale.excrateandfisratezero"));
      }

      if (limitSale && "BEEPLAT".contains(lisensi)) {
          throw new Exception(getResourcesBL("validatesale.limitsale"));
      }

      if (getDataSetDetail(SALEBNS).getRowCount() <= 0) {
        CalcBns();
      }
      PromoDisc();

      //ItemCheck
      if (Reg.getInstance().getValueBoolean("BL_ITEMCHECK")) {
        // Row numbers in messages are shown starting at 1, so the third row is reported as 3.
        for (long i = 0; i < getDataSetDetail(SALED).getRowCount(); i=i+1) {
          getDataSetDetail(SALED).goToRow(i);
          if (getDataSetDetail().isNull("itemid") || getDataSetDetail().getString("itemid").
              length() == 0) {
            getDataSetDetail().emptyRow();
          }
          else {
            String itemid = getDataSetDetail().getString("itemid");
            boolean isUsePID = ItemList.getInstance().getUsePID(itemid);
            String pid = getDataSetDetail().getString("pid");
            // With PID_ENABLED, an item that uses PIDs needs a pid and an item that does not must
            // have none.
            if (isUsePID &&
                (pid == null || pid.length() < 1) &&
                Reg.getInstance().getValueBoolean("PID_ENABLED")) {
              throw new Exception(String.format(getResourcesBL("validatesale.pidenabledandnull"),
                                                itemid, i+1));
            }
            else if (!isUsePID &&
                     (pid != null) && (pid.length() > 0) &&
                     Reg.getInstance().getValueBoolean("PID_ENABLED")) {
              throw new Exception(String.format(getResourcesBL("validatesale.notusepid"),
                                                itemid, i+1));
            }

            if (!getDataSetDetail(SALED).isNull("listprice")) {

              cost = Stock.getInstance().getCost(getDataSetDetail(SALED).getString("itemid"),
                                          getDataSetDetail(SALED).getString("whid"));
              // Cost is checked only when it is known, non-zero and no authorisation was given
              // earlier. Example: subtotal 90 against cost 100 asks for SLBLW; granting it sets
              // inAuth, refusing throws.
              if (cost != null && !inAuth && cost.compareTo(BigDecimal.ZERO) != 0) {
                if (getDataSetDetail(SALED).getBigDecimal("subtotal").compareTo(cost) == -1) {
                  if (!SecMgr.getSecMgr().getAuthDlg("BIZRULE", "SLBLW")) {
                    throw new Exception(String.format(getResourcesBL("validatesale.priceundercost"),getDataSetDetail(SALED).getString("itemid")));
                  }
                  else {
                    inAuth = true;
                  }
                }
              }
            }

            // Zero or negative quantities are rejected, as are items not flagged for sale.
            if(getDataSetDetail(SALED).getBigDecimal("qty").compareTo(BigDecimal.ZERO) <= 0) {
              throw new Exception(String.format(getResourcesBL("validatesale.qtyiszerominus"),
                                                getDataSetDetail().getString("itemid"), i+1));
            }
            if(!ItemList.getInstance().isSale(itemid)){
              throw new Exception(String.format(getResourcesBL("validatesale.notforsale"), itemid, i+1));
            }
          }
        }
      }

    }
    catch (Exception e) {
      throw e;
    }
    finally {
      enableDataSetEvents(true);
      getDataSetDetail().goToRow(bookmark);
      setBypass(false);
    }

  }

  /**
   * Runs the PID and quantity rules of validate_Sale without the cost and for-sale checks, and
   * with POS_SREP on also requires a sales rep on the header.
   */
  public void validatePOS() throws Exception {
    try {
      //ItemCheck
      if (Reg.getInstance().getValueBoolean("BL_ITEMCHECK")) {
        for (long i = 0; i < getDataSetDetail(SALED).getRowCount(); i=i+1) {
          getDataSetDetail(SALED).goToRow(i);
          if (getDataSetDetail().isNull("itemid") || getDataSetDetail().getString("itemid").
              length() == 0) {
            getDataSetDetail().emptyRow();
          }
          else {
            String itemid = getDataSetDetail().getString("itemid");
            boolean isUsePID = ItemList.getInstance().getUsePID(itemid);
            String pid = getDataSetDetail().getString("pid");
            if (isUsePID &&
                (pid == null || pid.length() < 1) &&
                Reg.getInstance().getValueBoolean("PID_ENABLED")) {
              throw new Exception(String.format(getResourcesBL("validatepos.pidenabledandnull"),
                                                itemid, i+1));
            }
            else if (!isUsePID &&
                     (pid != null) && (pid.length() > 0) &&
                     Reg.getInstance().getValueBoolean("PID_ENABLED")) {
              throw new Exception(String.format(getResourcesBL("validatepos.notusepid"),
                                                itemid, i+1));
            }

            if(getDataSetDetail(SALED).getBigDecimal("qty").compareTo(BigDecimal.ZERO) <= 0) {
              throw new Exception(String.format(getResourcesBL("validatepos.qtyiszerominus"),
                                                getDataSetDetail().getString("itemid"), i+1));
            }

          }
        }
      }

      if (Reg.getInstance().getValueBooleanDefaultFalse("POS_SREP")) {
        if (getDataSetMaster().getString("srepid") == null ||
            getDataSetMaster().getString("srepid").length() == 0) {
          throw new Exception(getResourcesBL(
              "validatepos.srepenabledandsrepnull"));
        }
      }
    }
    catch (Exception e) {
      throw e;
    }
  }

  /**
   * Rejects a sale whose canvasid is null or empty.
   */
  public void validateCanvas() throws Exception {
    if (getDataSetMaster().isNull("canvasid")||getDataSetMaster().getString("canvasid").length()==0){
      throw new Exception(getResourcesBL("ex.canvasid"));
    }else{return;}

  }

  /**
   * Loads the consignment named in the master. With SELLOUT_TERM C a term R sale is rejected. Each
   * line is looked up among the consignment lines in order; the first line with the same item
   * compares the sale quantity with sellin minus sellout by their int values, and a sale item not
   * found by the last consignment line throws.
   */
  public void validate_cons() throws Exception {

    String consno = getDataSetMaster().getString("consno");
    cons.LoadID(consno);

    String sellOutTerm = Reg.getInstance().getValueString("SELLOUT_TERM");
    if
      (sellOutTerm != null && sellOutTerm.equals("C") &&
       getDataSetMaster().getString("termtype").equals("R")) {
      throw new Exception(getResourcesBL(
          "validatecons.sellouttermiscashandtermtypeiscredit"));
    }
    for (int i=0;i<getDataSetDetail().getRowCount();i++){
      getDataSetDetail().goToRow(i);
      String itemsale = getDataSetDetail().getString("itemid");
      BigDecimal qtysale = getDataSetDetail().getBigDecimal("qty");

      for (int j=0;j<cons.getDataSetDetail().getRowCount();j++) {
        cons.getDataSetDetail().goToRow(j);
        String itemcons = cons.getDataSetDetail().getString("itemid");
        BigDecimal qtycons = cons.getDataSetDetail().getBigDecimal("qtysellin").subtract(cons.getDataSetDetail().getBigDecimal("qtysellout"));
        if (!itemsale.equalsIgnoreCase(itemcons)) {
          if (j == cons.getDataSetDetail().getRowCount()-1) {
            throw new Exception(getResourcesBL("validatecons.notransaction"));
          }
        }else{
          if (qtysale.intValue()>qtycons.intValue()) {
            throw new Exception(getResourcesBL("validatecons.qtysalemorethanqtycons"));
          }else{
            break;
          }
        }
      }
    }

  }

  /**
   * Finds the removed source number. The remaining SOSALE numbers are compared position by
   * position with alCtrlDel, and the first mismatch is the removed one; with none, the entry after
   * the last compared position is taken. With no SOSALE rows left the first entry is taken. The
   * found number is removed from alCtrlDel. Example: S1, S2, S3 with S1, S3 remaining gives S2.
   */
  private String getDeletedID() {
    int lastindex = 0;
    int rowNumImport = getDataSetDetail(SOSALE).getRowCount();
    String deletedID = null;

    if (rowNumImport > 0) {
      try {
        for (int i = 0; i < rowNumImport; i++) {
          getDataSetDetail(SOSALE).goToRow(i);
          temp.add(getDataSetDetail(SOSALE).
                   getString("sono"));
        }

        for (int i = 0; i < (alCtrlDel.size() - 1); i++) {
          lastindex = i;
          if (!temp.get(i).toString().equalsIgnoreCase(alCtrlDel.get(i).
              toString())) {
            deletedID = alCtrlDel.get(i).toString();
            alCtrlDel.remove(i);
            break;
          }
        }

        if (deletedID == null) {
          deletedID = alCtrlDel.get(lastindex + 1).toString();
          alCtrlDel.remove(lastindex + 1);
        }
      }
      finally {
        temp.clear();
      }
    }
    else {
      deletedID = alCtrlDel.get(lastindex).toString();
      alCtrlDel.remove(lastindex);
    }
    return deletedID;
  }

  /**
   * Wires the transaction: master, then details in the order that defines the SALED to SALECRCV
   * indexes, the stored procedures and the reference type. Data listeners go on the line and link
   * datasets, property listeners on the line and master wrappers, and the line wrapper gets this
   * object as its rate getter and currency listener.
   */
  private void initSale() {

    setMaster(sale);

    addDetail(saled);
    addDetail(sosale);
    addDetail(delisale);

    addDetail(salebns);
    addDetail(conssale);
    addDetail(salecrcv);

    setspNew(spsalenew);
    setspVoid(spsalevoid);
    setspLog(splogtransnew);

    setRefType(SALETYPE);
    setCrtBy(SecMgr.getSecMgr().getUserID());
    getDataSetDetail().addDataChangeListener(saledAdapter);
    getDataSetDetail(SOSALE).addDataChangeListener(soSaleAdapter);
    getDataSetDetail(DELISALE).addDataChangeListener(deliSaleAdapter);
    getDataSetDetail(CONSSALE).addDataChangeListener(consSaleAdapter);

    // Lines read excrate, fisrate and the currency from this object's master through the
    // CurrencyRateGetter methods at the end of the class.
    saled.setRateGetter(this);

    saled.addPropertyChangeListener("itemid", saledAdapter);
    saled.addPropertyChangeListener("unit", saledAdapter);
    saled.addPropertyChangeListener("qty", saledAdapter);
    saled.addPropertyChangeListener("listprice", saledAdapter);
    saled.addPropertyChangeListener("discexp", saledAdapter);
    saled.addPropertyChangeListener("subtotal", saledAdapter);
    saled.addPropertyChangeListener("taxamt", saledAdapter);
    saled.addPropertyChangeListener("resetmaster", saledAdapter);
    saled.addPropertyChangeListener("basesubtotal", saledAdapter);
    saled.addPropertyChangeListener("basetotaltaxamt", saledAdapter);
    saled.addPropertyChangeListener("basftotaltaxamt", saledAdapter);
    saled.addPropertyChangeListener("taxid", saledAdapter);
    saled.setCrcListener(this);

    sale.addPropertyChangeListener("custid", saleAdapter);
    sale.addPropertyChangeListener("istaxed", saleAdapter);
    sale.addPropertyChangeListener("taxinc", saleAdapter);
    sale.addPropertyChangeListener("resetTax", saleAdapter);
    sale.addPropertyChangeListener("freight", saleAdapter);
    sale.addPropertyChangeListener("discexp", saleAdapter);
    sale.addPropertyChangeListener("canvasid", saleAdapter);
    sale.addPropertyChangeListener("crcid", saleAdapter);
    sale.addPropertyChangeListener("excrate", saleAdapter);
    sale.addPropertyChangeListener("fisrate", saleAdapter);
  }

  /**
   * Reacts to event ID 2 on the SO link detail by cancelling the lines of the SO that getDeletedID
   * reports, unless statusDelete is non-zero.
   */
  class SOSaleAdapter
      implements DataChangeListener {
    public void postRow(DataChangeEvent dce) throws Exception {
    }

    public void dataChanged(DataChangeEvent e) {
      if (e.getID() == 2) {
        if (statusDelete == 0) {
          saleD_Cancel_SO(getDeletedID());
        }
      }

    }
  }

  /**
   * Reacts to event ID 2 on the delivery link detail by cancelling the lines of the number
   * getDeletedID reports, unless statusDelete is non-zero.
   */
  class DeliSaleAdapter
      implements DataChangeListener {
    public void postRow(DataChangeEvent dce) throws Exception {
    }

    public void dataChanged(DataChangeEvent e) {
      if (e.getID() == 2) {
        if (statusDelete == 0) {
          saleD_Cancel_Deli(getDeletedID());
        }
      }
    }
  }

  /**
   * On any data change sets the bonus row's warehouse to whbns.
   */
  class SaleBnsAdapter
          implements DataChangeListener {
    public void postRow(DataChangeEvent dce) throws Exception {
    }

    public void dataChanged(DataChangeEvent e) {
	  getDetail(SALEBNS).setString("whid", whbns);
    }
  }

  /**
   * Reacts to event ID 2 on the consignment link detail by cancelling the lines of the number
   * getDeletedID reports, unless statusDelete is non-zero.
   */
  class ConsSaleAdapter
          implements DataChangeListener {
    public void postRow(DataChangeEvent dce) throws Exception {
    }

    public void dataChanged(DataChangeEvent e) {
      if (e.getID() == 2) {
        if (statusDelete == 0) {
          saleD_Cancel_Cons(getDeletedID());
        }
      }

    }
  }

  class SaleAdapter
      implements
      DataChangeListener, PropertyChangeListener {

    public SaleAdapter() {
    }

    /**
     * Dispatches master property changes by name, ignoring case, so the registered name resetTax
     * matches resettax. A new discount expression is spread to lines and all tax recalculated; a
     * taxinc change resets tax and redoes discounts only when discamt is non-zero; currency and
     * rate changes run a full totalCalc.
     */
    public void propertyChange(PropertyChangeEvent evt) {
      String propertyName = evt.getPropertyName();
      if ("discexp".equalsIgnoreCase(propertyName)) {

        calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
        calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
        saled.recalcAllTax();
      }
      else if ("custid".equalsIgnoreCase(propertyName)) {
        CustID_Changed();
      }
      else if ("istaxed".equalsIgnoreCase(propertyName)) {
		  saled.setTaxed(getDataSetMaster().getBoolean("istaxed"));
      }
      else if ("taxinc".equalsIgnoreCase(propertyName)) {
		  saled.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
		if (getDataSetMaster().getBigDecimal("discamt").compareTo(BigDecimal.ZERO) != 0) {
          saled.resetAllTax();
          calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
          calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
		}
	  }
      else if ("resettax".equalsIgnoreCase(propertyName)) {
        saled.resetAllTax();
      }
      else if ("canvasid".equalsIgnoreCase(propertyName)) {
        CanvasID_Changed();
      }
      else if ("cashid".equalsIgnoreCase(propertyName)){
        // acccash is updated only when the cash account number is non-null and non-empty;
        // otherwise the previous account stays.
        if (Cash.getInstance().getAccNo(getDataSetMaster().getString("cashid"))!=null){
          if (Cash.getInstance().getAccNo(getDataSetMaster().getString("cashid")).length() > 0){
            getMaster().setString("acccash", Cash.getInstance().getAccNo(getDataSetMaster().getString("cashid")));
          }
        }
      }
      else if ("termtype".equalsIgnoreCase(propertyName)) {
        Term_Changed();
      }
      else if ("freight".equalsIgnoreCase(propertyName)) {
      }
      else if ("crcid".equalsIgnoreCase(propertyName)
               || "excrate".equalsIgnoreCase(propertyName)
               || "fisrate".equalsIgnoreCase(propertyName)) {
        totalCalc();
      }
    }

    public void postRow(DataChangeEvent e) throws Exception {
    }

    public void dataChanged(DataChangeEvent e) {
    }

  }

  class SaleDAdapter
      implements DataChangeListener, PropertyChangeListener {

    /**
     * Ignored while bypass is set, which is how the import methods stop per-row recalculation.
     * Event ID 2 recalculates totals; event ID 1 on a row without a sale number fills the number,
     * a saledno of row position plus one, the default warehouse and the sale date, so the third
     * row gets 3.
     */
    public void dataChanged(DataChangeEvent e) {
      // ** Bypassed
      if (isBypass()) {
        return;
      }

      if (e.getID() == 2) {
        totalCalc();
      }
      else if (e.getID() == 1) {
        if (getDataSetDetail().isNull(SALENO)) {
          getDetail().
              setString(SALENO,
                        getMaster().getString(SALENO));
          getDetail().setShort(SALEDNO,
                               (short) (getDataSetDetail(SALED).getRow() + 1));
          getDetail().setString("whid", getWhID());
          saled.saledate = getMaster().getDate(SALEDATE);
        }
      }else if(e.getID() == 4){
      }
    }

    public void postRow(DataChangeEvent e) throws Exception {
    }

    /**
     * Line changes to quantity, price, unit, item, discount or subtotal trigger a full totalCalc.
     * Tax and base amount changes pass the old and new values so the master totals can be
     * adjusted, and a taxid change rebuilds the master tax total.
     */
    public void propertyChange(PropertyChangeEvent evt) {
      String propertyName = evt.getPropertyName();
      if ("subtotal".equalsIgnoreCase(propertyName) ||
          "qty".equalsIgnoreCase(propertyName) ||
          "listprice".equalsIgnoreCase(propertyName) ||
          "unit".equalsIgnoreCase(propertyName) ||
          "itemid".equalsIgnoreCase(propertyName) ||
          "discexp".equalsIgnoreCase(propertyName)) {
       totalCalc();
      }
      else if ("taxamt".equalsIgnoreCase(propertyName)) {
        calcMasterTaxamt((BigDecimal)evt.getOldValue(),(BigDecimal)evt.getNewValue());
      }
      else if ("subtotal".equalsIgnoreCase(propertyName)) {
        calcMasterSubtotal((BigDecimal)evt.getOldValue(),(BigDecimal)evt.getNewValue());
      }
      else if ("resetmaster".equalsIgnoreCase(propertyName)) {
        recalcMasterData();
      }
      else if ("basftotaltaxamt".equalsIgnoreCase(propertyName)) {
        calcMasterBaseFTaxamt( (BigDecimal) evt.getOldValue(),
                              (BigDecimal) evt.getNewValue());
      }
      else if ("basetotaltaxamt".equalsIgnoreCase(propertyName)) {
        calcMasterBaseTaxamt( (BigDecimal) evt.getOldValue(),
                             (BigDecimal) evt.getNewValue());
      }
      else if ("basesubtotal".equalsIgnoreCase(propertyName)) {
          calcMasterBaseSubtotal((BigDecimal)evt.getOldValue(),(BigDecimal)evt.getNewValue());
      }
      else if ("taxid".equalsIgnoreCase(propertyName)) {
        recalcMasterTaxTotal();
      }
    }

  }

	public DPList getDPList() {
    return dpList;
  }

  public void setLastWHID(String lastWHID) {
    this.lastWHID = lastWHID;
	}

	public String getLastWHID() {
    return lastWHID;
	}

  public void setFromBrowseDeli(boolean fromBrowseDeli) {
    this.fromBrowseDeli = fromBrowseDeli;
  }

	public boolean isFromBrowseDeli() {
    return fromBrowseDeli;
	}

    /**
     * Also writes the type to the master. Type B forces term R. Term R then takes due days from
     * getAPDueDays for the customer, replaced by defDueDays when 0; any other term gets 0.
     * termtype must already be set on the master before this is called.
     */
    public void setSaletype(String saletype) {
      this.saletype = saletype;
	  getDataSetMaster().setString("saletype",saletype);
      if (saletype =="B"){
		  getDataSetMaster().setString("termtype","R");
      }
	  if (getDataSetMaster().getString("termtype").equals("R")){
        getDataSetMaster().setShort("duedays",BPAccList.getInstance().getAPDueDays(getDataSetMaster().getString("custid")));
        if (getDataSetMaster().getShort("duedays") == 0) {
          getDataSetMaster().setShort("duedays", defDueDays);
        }
      }
      else {
		getDataSetMaster().setShort("duedays", (short) 0);
      }

    }

	public String getSaletype() {
    return saletype;
  }


  /**
   * Falls back to the CUST_DEFAULT registry value while no sale has been saved in this object.
   */
  public String getLastCust() {
    if (lastCust != null && lastCust.length() > 0){
     return lastCust;
    }else{
	  return Reg.getInstance().getValueString("CUST_DEFAULT");}
	}

	public void setLastCust(String lastCust) {
    this.lastCust = lastCust;
  }

  public String getResourcesUI(String key) {
    return l.getMessageUI(getClass(), key);
  }

  /**
   * Messages are looked up by the runtime class, so a subclass reads its own business-layer
   * resources.
   */
  @Override
  public String getResourcesBL(String key) {
    return l.getMessageBL(getClass(), key);
  }

  public String getResourcesLib(String key) {
    return l.getMessageLib(getClass(), key);
  }

   /**
    * Delegates to the line wrapper, which is where Save's saving flag is actually kept.
    */
   public void setSaving(boolean saving){
	saled.setSaving(saving);
   }

   public boolean isSaving(){
	return saled.isSaving();
   }

  /**
   * Supplies rates to the line wrapper registered in initSale, always reading the master's current
   * row.
   */
  public BigDecimal getExcRate(){
    return getDataSetMaster().getBigDecimal("excrate");
  }

  public BigDecimal getFisRate(){
    return getDataSetMaster().getBigDecimal("fisrate");
  }

  public String getNewCrc(){
    return getDataSetMaster().getString("crcid");
  }

}
