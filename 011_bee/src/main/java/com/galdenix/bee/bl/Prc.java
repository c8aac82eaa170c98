/*
 * Keeps the editable price rows of the prc table, one per item, price level and currency, each
 * with three price, profit-expression, discount-expression and net-price sets plus a price date.
 * getInstance builds one shared instance, loads every row and registers it with InstanceMgr so
 * that doUpdate can drop it. A Load overload must run before lookup or lookupPriceLevel, because
 * Load builds the scratch DataRows they fill. FilterCrc narrows the visible rows through
 * filterRow, calcFields fills each level description from PrcLvlList, and LevelHarga adds a blank
 * row for every PrcLvl level that the item and currency still lack.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.RowFilterListener;
import com.borland.dx.dataset.RowFilterResponse;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Prc extends BTable implements CalcFieldsListener,RowFilterListener, InstanceObserver,ResourceGetter{
  private static Logger logger = LoggerFactory.getLogger(Prc.class);

  /**
   * Key columns of lookupRowItemCrc, which lookup fills with an item and a currency.
   */
  final String[] lookcol = {"itemid", "crcid"};
  private static Prc prc = null;
  /**
   * Currency that filterRow keeps; while it is null every row passes.
   */
  private String crcid = null;

  /**
   * These scratch rows stay null until a Load overload builds them, so lookup or lookupPriceLevel
   * on an instance that was never loaded throws NullPointerException; resultRow receives the
   * values of each match.
   */
  DataRow lookupRowItemCrc;
  DataRow lookupRowPrclvl;
  DataRow resultRow;

  /**
   * Field initializers run before the rest of the constructor body, so l is already set when the
   * column captions call getResourcesBL.
   */
  LocaleInstance l = LocaleInstance.getInstance();

  final String[] findExistLvlCols = {"itemid", "prclvlid", "crcid"};
  /**
   * Built in the constructor as well as in Load, so LevelHarga works before the first load.
   */
  DataRow findExistLvlRow;

  /** Membuat Instance Baru PRC
   */
  public Prc(){
    super(DM.getDM(),"prc","itemid, prclvlid,crcid");
    Column[] cols = new Column[] {
                    new Column("prclvldesc", getResourcesBL("col.prclvldesc"), Variant.STRING),
                    new Column("itemid", getResourcesBL("col.itemid"), Variant.STRING),
                    new Column("crcid", getResourcesBL("col.crcid"), Variant.STRING),
                    new Column("prclvlid", getResourcesBL("col.prclvlid"), Variant.STRING),
                    new Column("price1", getResourcesBL("col.price1"), Variant.BIGDECIMAL),
                    new Column("profit1exp", getResourcesBL("col.profit1exp"), Variant.STRING),
                    new Column("disc1exp", getResourcesBL("col.disc1exp"), Variant.STRING),
                    new Column("price1nett", getResourcesBL("col.price1nett"), Variant.BIGDECIMAL),
                    new Column("price2", getResourcesBL("col.price2"), Variant.BIGDECIMAL),
                    new Column("profit2exp", getResourcesBL("col.profit2exp"), Variant.STRING),
                    new Column("disc2exp", getResourcesBL("col.disc2exp"), Variant.STRING),
                    new Column("price2nett", getResourcesBL("col.price2nett"), Variant.BIGDECIMAL),
                    new Column("price3", getResourcesBL("col.price3"), Variant.BIGDECIMAL),
                    new Column("profit3exp", getResourcesBL("col.profit3exp"), Variant.STRING),
                    new Column("disc3exp", getResourcesBL("col.disc3exp"), Variant.STRING),
                    new Column("price3nett", getResourcesBL("col.price3nett"), Variant.BIGDECIMAL),
                    new Column("pricedate", getResourcesBL("col.pricedate"), Variant.DATE)};
    BLUtil.setDataPreferredOrdinal(cols);
    BLUtil.setBigDecimalScale(cols);
    HashMap hm = JBSQL.ColumnsToHashMap(cols);
    // calcFields computes prclvldesc, and marking it not resolvable keeps it from being written
    // back to the table on save.
    JBSQL.setCalc((Column) hm.get("prclvldesc"));
    ((Column) hm.get("prclvldesc")).setResolvable(false);
    createDataSet(cols);
    // Shows rows ascending by currency, then by price level.
    dataset.setSort(new SortDescriptor("",new String[]{"crcid","prclvlid"},new boolean[]{false,false},true,false,null));
    setOrderBy("prclvlid");
    // If either listener fails to register, the error is only logged and the dataset still opens,
    // without level descriptions or currency filtering.
    try {
      dataset.addCalcFieldsListener(this);
      dataset.addRowFilterListener(this);
    }
    catch (DataSetException ex) {
      logger.error("DataSet Exception",ex);
    }catch (TooManyListenersException ex) {
      logger.error("TooManyListenerException",ex);
    }

    dataset.open();
    findExistLvlRow=new DataRow(dataset,findExistLvlCols);
  }

  /**
   * Synchronized, so concurrent first calls build only one instance; after doUpdate the next call
   * builds and loads a fresh one.
   */
  public static synchronized Prc getInstance(){
    if (prc==null){
      prc = new Prc();
      prc.Load();
      InstanceMgr.getInstance().addObserver(prc);
    }
    return prc;
  }

  @Override
  public void Load(String filter, String orderBy){
    super.Load(filter,orderBy);
    lookupRowItemCrc =new DataRow(dataset,lookcol);
    lookupRowPrclvl=new DataRow(dataset,"prclvlid");
    // Like the no-argument Load, this overload also rebuilds findExistLvlRow.
    findExistLvlRow=new DataRow(dataset,findExistLvlCols);
    resultRow = new DataRow(dataset);
  }

  /**
   * The match uses item and currency only, with lookup option 32, so the price level plays no part
   * in which row is copied into resultRow; returns whether a row matched.
   */
  public boolean lookup(String itemid, String crcid){
    lookupRowItemCrc.setString("itemid",itemid);
    lookupRowItemCrc.setString("crcid",crcid);
    return dataset.lookup(lookupRowItemCrc,resultRow,32);
  }

  /**
   * The match uses the price level alone, across all items and currencies.
   */
  public boolean lookupPriceLevel(String prclvlid){
    lookupRowPrclvl.setString("prclvlid",prclvlid);
    return dataset.lookup(lookupRowPrclvl,resultRow,32);
  }

  /**
   * Example: if PrcLvl holds levels 0, 1 and 2 and only item A, currency IDR, level 0 is stored,
   * the loop adds rows for levels 1 and 2, and a second call adds nothing. The new rows stay
   * unsaved until saveChanges, and the loop moves the cursor of the PrcLvl dataset.
   */
  public void LevelHarga(String itemid, String crcid) {
    boolean exist = false;
    DataSet ds = PrcLvl.getInstance().getDataSet();
    int rowCount = ds.getRowCount();
    for (int i = 0; i <rowCount; i++) {
      ds.goToRow(i);
      findExistLvlRow.setString("itemid",itemid);
      findExistLvlRow.setString("prclvlid",ds.getString("prclvlid"));
      findExistLvlRow.setString("crcid",crcid);
      // Each pass overwrites exist with a fresh lookup for the level on the current PrcLvl row.
      exist = dataset.lookup(findExistLvlRow,resultRow,32);
      if (!exist){
        addNewRow(itemid, ds.getString("prclvlid"), crcid);
      }
    }
 }

  /**
   * Only the three key columns are set, so prices, expressions and date stay empty.
   */
  private void addNewRow(String itemid, String prclvlid, String crcid){
    DataRow newrow = new DataRow(dataset);
    newrow.setString("itemid", itemid);
    newrow.setString("prclvlid", prclvlid);
    newrow.setString("crcid", crcid);
    dataset.addRow(newrow);
  }

  /**
   * Passing null shows every currency again; refilter runs filterRow over the rows.
   */
  public void FilterCrc(String crcid) {
    this.crcid = crcid;
    this.getDataSet().refilter();
  }

  /**
   * For an unknown level id, the row shows whatever PrcLvlList.getDesc returns for it.
   */
  public void calcFields(ReadRow readRow, DataRow dataRow, boolean primary) {
    dataRow.setString("prclvldesc", PrcLvlList.getInstance().getDesc(readRow.getString("prclvlid")));
  }

  /**
   * Any save failure is rethrown as the exception PKExceptionFactory builds from its detail text
   * and the ex.pk message, with the original kept as cause.
   */
  @Override
  public void saveChanges() throws Exception {
    try {
      super.saveChanges();
    }
    catch (Exception ex){
        throw PKExceptionFactory.INSTANCE.createException(
                BHelp.getExceptionDetail(ex), ex,getResourcesBL("ex.pk"));
    }
  }

  public void filterRow(ReadRow readRow, RowFilterResponse rowFilterResponse) {
    if (crcid!=null) {
      // The comparison ignores case, so a filter of "idr" keeps rows stored as "IDR".
      if (readRow.getString("crcid").equalsIgnoreCase(crcid)) {
        rowFilterResponse.add();
      }
      else{
        rowFilterResponse.ignore();
      }
    }
    else {
      rowFilterResponse.add();
    }
  }

  /**
   * Loads the item's rows for every currency.
   */
  public void LoadItem(String itemid) {
    LoadItem(itemid, null);
  }

  public void LoadItem(String itemid, String crcid){
    // With a null crcid only the item condition is used; both values pass through escapeQuote
    // first.
    if (crcid == null)
      this.Load(String.format("itemid='%s'",escapeQuote(itemid)));
    else
      this.Load(String.format("itemid='%s' AND crcid='%s'",escapeQuote(itemid), escapeQuote(crcid)));
  }

  // doubles single quotes so values can be placed inside a quoted SQL literal
  private static String escapeQuote(String value){
    // For example, A'B becomes A''B, and null stays null.
    return value == null ? null : value.replace("'", "''");
  }

  /**
   * Loads all rows in the order set in the constructor, then rebuilds the scratch rows for the new
   * data.
   */
  @Override
  public void Load(){
    super.Load(null,orderBy);
    lookupRowItemCrc =new DataRow(dataset,lookcol);
    lookupRowPrclvl=new DataRow(dataset,"prclvlid");
    findExistLvlRow=new DataRow(dataset,findExistLvlCols);
    resultRow = new DataRow(dataset);
  }
  /**
   * Only the shared reference is cleared; callers that hold the old instance keep using it.
   */
  public void doUpdate() {
    prc = null;
  }

  @Override
  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(), key);
  }

  /**
   * The constructor also uses this for the column captions.
   */
  @Override
  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);
  }
  
  @Override
  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }
}
