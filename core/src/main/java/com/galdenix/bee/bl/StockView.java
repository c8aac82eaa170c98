/*
 * Shows stock rows per item, warehouse and PID, joined with item data, and adds calculated
 * description and price columns. It can also turn edited counts into a stock adjustment. The
 * constructor fixes the SQL and the columns, then registers calcFields, which fills the calculated
 * columns for each row from ItemList, Cmp and PrcList. Load reruns the inherited query and then
 * reapplies the row-id and resolvable settings. Opname walks the rows marked with opcode E and
 * adds, for each, the difference between qty and oldqty to a new SADJ transaction.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.dataset.MetaDataUpdate;

import java.math.BigDecimal;
import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

public class StockView extends StockViewAbstract
    implements CalcFieldsListener, ResourceGetter {

  private static org.slf4j.Logger logger = LoggerFactory.getLogger(StockView.class);
  LocaleInstance l = LocaleInstance.getInstance();

  public StockView() {
    // Every numeric column is cast to numeric(19,4) so it arrives with a fixed scale, and the
    // three fQty1Desc columns give text forms of the min, max and reorder quantities.
    basesql = "SELECT v.ItemID, v.WhID, i.ItemDesc, v.PID, " +
        "cast(v.Qty as numeric(19,4)), cast(v.QtyX as numeric(19,4)), " +
        "cast(v.QtyPO as numeric(19,4)), cast(v.QtySO as numeric(19,4)), " +
        "cast(v.QtyAvail as numeric(19,4)), " +
        "cast(v.avgcost as numeric(19,4)), cast(v.QtyMin as numeric(19,4)), " +
        "cast(v.QtyMax as numeric(19,4)), " +
        "cast(v.QtyReOrder as numeric(19,4)), " +
        "fQty1Desc(v.ItemID, v.QtyMin) AS QtyMinDesc, " +
        "fQty1Desc(v.ItemID, v.QtyMax) AS QtyMaxDesc, " +
        "fQty1Desc(v.ItemID, v.QtyReOrder) AS QtyReOrderDesc, v.Location, " +
        "v.LOpDate, v.LOpUsrID, v.LOpDays, v.LopEmpID, i.LeadTime, i.barcode " +
        "FROM vwStock v JOIN Item i ON v.ItemID=i.ItemID";
    setBaseSQL(basesql);
    // Saves go to the stock table. With MetaDataUpdate.NONE, the column settings made here are not
    // replaced by ones read from the database.
    dataset.setResolvable(true);
    dataset.setTableName("stock");
    dataset.setMetaDataUpdate(MetaDataUpdate.NONE);

    // The extra columns are added before createDataSet and the map below is built after it, so
    // getColumn can find the calculated and dummy columns by name.
    ExtendColumns();
    createDataSet();

    hm = JBSQL.ColumnsToHashMap(dataset.getColumns());

    // If registering the listener fails, the error is only logged and construction goes on, which
    // leaves the calculated columns unfilled.
    try {
      getStorageDataSet().addCalcFieldsListener(this);
    }
    catch(DataSetException ex) {
      logger.error("DataSet Exception", ex);
    }
    catch(TooManyListenersException ex) {
      logger.error("TooManyListenerException", ex);
    }

    initColumns();
  }
  private void setResolvable(Column col){
    col.setTableName("stock");
    col.setResolvable(true);
  }
  private void setResolvable(Column col, boolean resolvable){
    col.setTableName("stock");
    col.setResolvable(resolvable);
  }

  /**
   * Clears the resolvable flag on every column, then sets it again only for the three
   * last-operation columns. Load runs this after initColumns, so these are the flags that remain.
   */
  private void initResolvable(){
    for(int i = 0;i < dataset.getColumnCount(); i++)
      setResolvable(dataset.getColumn(i), false);

    setResolvable(dataset.getColumn("lopDate"));
    setResolvable(dataset.getColumn("lopUsrID"));
    setResolvable(dataset.getColumn("LopEmpID"));
  }

  private void initColumns(){
    // ItemID, WhID and PID together identify a stock row when changes are saved.
    dataset.setRowId("itemid", true);
    dataset.setRowId("whid", true);
    dataset.setRowId("pid", true);

    dataset.getColumn("qty").setResolvable(true);
    dataset.getColumn("lopdate").setResolvable(true);
    dataset.getColumn("lopusrid").setResolvable(true);
    dataset.getColumn("Lopempid").setResolvable(true);
  }

  private void ExtendColumns(){
    AddCalcColumn("qtydesc",getResourcesBL("col.qtydesc"), Variant.STRING);
    AddCalcColumn("qtypodesc", getResourcesBL("col.qtypodesc"), Variant.STRING);
    AddCalcColumn("qtysodesc", getResourcesBL("col.qtysodesc"), Variant.STRING);
    AddCalcColumn("qtyavaildesc", getResourcesBL("col.qtyavaildesc"), Variant.STRING);
    AddCalcColumn("qtyxdesc", getResourcesBL("col.qtyxdesc"), Variant.STRING);
    // the currency and level-0 list price of one unit1, which the label designers read
    AddCalcColumn("crcid", getResourcesBL("col.crcid"), Variant.STRING);
    AddCalcColumn("listprice", getResourcesBL("col.listprice"), Variant.BIGDECIMAL);
    dataset.addColumn(JBSQL.createDummyCol("opcode",getResourcesBL("col.opcode"), Variant.STRING));
    // opcode and oldqty are edit markers for Opname: a row takes part when opcode is E, and oldqty
    // holds the quantity to compare against.
    dataset.addColumn("oldqty", Variant.BIGDECIMAL);
  }

  /**
   * Runs for each row and fills the calculated columns. Every quantity text comes from ItemList
   * for the row's item, with qtyx going through getQtyDescX instead.
   */
  public void calcFields(ReadRow readRow, DataRow dataRow, boolean isCommit)
  {
    dataRow.setString("qtydesc", ItemList.getInstance().getQtyDesc(readRow.getString("itemid"),readRow.getBigDecimal("qty")));
    dataRow.setString("qtysodesc", ItemList.getInstance().getQtyDesc(readRow.getString("itemid"),readRow.getBigDecimal("qtyso")));
    dataRow.setString("qtypodesc", ItemList.getInstance().getQtyDesc(readRow.getString("itemid"),readRow.getBigDecimal("qtypo")));
    dataRow.setString("qtyavaildesc", ItemList.getInstance().getQtyDesc(readRow.getString("itemid"),readRow.getBigDecimal("qtyavail")));
    dataRow.setString("qtyxdesc", ItemList.getInstance().getQtyDescX(readRow.getString("itemid"),readRow.getBigDecimal("qtyx")));
    String crcid = Cmp.getInstance().getCrcID();
    dataRow.setString("crcid", crcid);
    // Asks for the price of quantity one in the item's first unit, at price level 0, in the
    // company currency read just above.
    dataRow.setBigDecimal("listprice", PrcList.getInstance().getPrice_Level(crcid, readRow.getString("itemid"),
        BigDecimal.ONE, ItemList.getInstance().getUnit1(readRow.getString("itemid")), "0", null).getListPrice());
  }

  @Override
  public void Load() {
    super.Load();
    initColumns();
    initResolvable();
  }

  public SAdjTrans Opname(String whid){
    SAdjTrans st = new SAdjTrans("SADJ");
    st.New();
    // Posts any pending edit so the loop sees the current row's values, then remembers that row so
    // it can be restored.
    dataset.post();
    int bookmark = dataset.getRow();
    // Events on both datasets stay off, and the transaction stays in bypass, while rows are
    // scanned and items added. The finally block turns them back on even if addItem throws.
    dataset.enableDataSetEvents(false);
    st.enableDataSetEvents(false);
    st.setBypass(true);
    try{
      for(int i=0;i<dataset.getRowCount();i++){
        dataset.goToRow(i);
        String opcode = dataset.getString("opcode");
        if(opcode==null) continue;
        if(opcode.equalsIgnoreCase("E")){
          // Example: qty 12 with oldqty 10 gives a delta of 2, and qty 7 with oldqty 10 gives -3;
          // the delta is added to the transaction for warehouse whid.
          BigDecimal qtydelta = dataset.getBigDecimal("qty").subtract(dataset.getBigDecimal("oldqty"));
          st.addItem(dataset.getString("itemid"), qtydelta, whid);
        }
      }
    }
    finally{
      // Changes are saved before events are re-enabled and the remembered row is restored.
      dataset.saveChanges();
      dataset.enableDataSetEvents(true);
      dataset.goToRow(bookmark);
      st.setBypass(false);
      st.enableDataSetEvents(true);
    }

    return st;
  }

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
