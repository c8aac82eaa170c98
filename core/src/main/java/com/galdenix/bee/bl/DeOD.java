/*
 * Defines the "deod" line-item table keyed by deodno and ordered by deono then deodno, acting as
 * its own column, data-change and calc listener. Changing itemid runs ItemID_Changed, which may
 * turn a barcode into an item id, rejects items not for sale and otherwise fills description,
 * quantity 1 and sale unit before posting. The data_change flag is shared by changed and
 * dataChanged so writes made inside a handler do not re-trigger handling. Exchange and fiscal
 * rates are only stored and returned here.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BArrayString;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.exception.BDBExceptionHandler;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;
import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

public class DeOD
    extends BTable
    implements CalcFieldsListener, ColumnChangeListener, DataChangeListener,
    ResourceGetter {

  private static org.slf4j.Logger logger = LoggerFactory.
      getLogger(DeOD.class);

  private String custid = null;

  /**
   * Only columns in this list get past the first check in changed; of them, only itemid has an
   * action.
   */
  String[] _colwatch = {
      "itemid", "qty", "unit", "listprice",
      "discexp", "discamt", "disc2amt",
      "taxid", "taxamt"};

  /**
   * Set while a handler writes to the row so its own writes are ignored; setDataChange lets
   * outside code turn handling off or back on.
   */
  boolean data_change = false;

  BArrayString colwatch = new BArrayString(_colwatch);

  boolean isTaxed;
  boolean TaxInc;

  /**
   * Only checked for null, to decide whether the not-for-sale error is reported.
   */
  private BDBExceptionHandler handler;

  LocaleInstance l;

  /**
   * Both rates default to one and are changed only through their setters.
   */
  private BigDecimal excRate = BigDecimal.ONE;
  private BigDecimal fisRate = BigDecimal.ONE;

  public DeOD() {
    super(DM.getDM(), "deod", "deodno");
    l = LocaleInstance.getInstance();

    Column cols[] = {
        new Column("deono", getResourcesBL("col.deono"), Variant.STRING),
        new Column("deodno", getResourcesBL("col.deodno"), Variant.SHORT),
        new Column("whid", getResourcesBL("col.whid"), Variant.STRING),
        new Column("itemid", getResourcesBL("col.itemid"), Variant.STRING),
        new Column("itemdesc", getResourcesBL("col.itemdesc"), Variant.STRING),
        new Column("pid", getResourcesBL("col.pid"), Variant.STRING),
        new Column("qty", getResourcesBL("col.qty"), Variant.BIGDECIMAL),
        new Column("unit", getResourcesBL("col.unit"), Variant.STRING),
        new Column("conv", getResourcesBL("col.conv"), Variant.BIGDECIMAL),
        new Column("qtyx", getResourcesBL("col.qtyx"), Variant.BIGDECIMAL),
        new Column("cost", getResourcesBL("col.cost"), Variant.BIGDECIMAL),
        new Column("listprice", getResourcesBL("col.listprice"), Variant.BIGDECIMAL),
        new Column("baseprice", getResourcesBL("col.baseprice"), Variant.BIGDECIMAL),
        new Column("discexp", getResourcesBL("col.discexp"), Variant.STRING),
        new Column("discamt", getResourcesBL("col.discamt"), Variant.BIGDECIMAL),
        new Column("disc2amt", getResourcesBL("col.disc2amt"), Variant.BIGDECIMAL),
        new Column("taxid", getResourcesBL("col.taxid"), Variant.STRING),
        new Column("taxamt", getResourcesBL("col.taxamt"), Variant.BIGDECIMAL),
        new Column("subtotal", getResourcesBL("col.subtotal"), Variant.BIGDECIMAL),
        new Column("subtotaltax", getResourcesBL("col.subtotaltax"), Variant.BIGDECIMAL),
        new Column("sono", getResourcesBL("col.sono"), Variant.STRING),
        new Column("sodno", getResourcesBL("col.sodno"), Variant.SHORT),
        new Column("deptid", getResourcesBL("col.deptid"), Variant.STRING),
        new Column("prjid", getResourcesBL("col.prjid"), Variant.STRING),
        new Column("isclosed", getResourcesBL("col.isclosed"), Variant.BOOLEAN),
        new Column("deodnote", getResourcesBL("col.deodnote"), Variant.STRING),
        new Column("reqdate", getResourcesBL("col.reqdate"), Variant.DATE),
        new Column("subtotalbasic", getResourcesBL("col.subtotalbasic"), Variant.BIGDECIMAL),
        new Column("taxableamt", "taxableamt", Variant.BIGDECIMAL),
        new Column("totaltaxamt", "totaltaxamt", Variant.BIGDECIMAL),
        new Column("totaldiscamt", "totaldiscamt", Variant.BIGDECIMAL),
        new Column("totaldisc2amt", "totaldisc2amt", Variant.BIGDECIMAL),
        new Column("basesubtotal", "basesubtotal", Variant.BIGDECIMAL),
        new Column("basetotaltaxamt", "basetotaltaxamt", Variant.BIGDECIMAL),
        new Column("basftotaltaxamt", "basftotaltaxamt", Variant.BIGDECIMAL),
    };

    BLUtil.setDataPreferredOrdinal(cols);
    // Acts on whatever column is last in the array, currently basftotaltaxamt, so adding a column
    // at the end moves this setting to it.
    cols[cols.length - 1].setVisible(0);

    createDataSet(cols);
    // Rows load in document order, then line order.
    setOrderBy("DeONo, DeODNo");
    try {
      // Registering both listeners before open lets the dataset report column edits and row events
      // to this object; failures are logged and construction continues.
      dataset.addColumnChangeListener(this);
      dataset.addDataChangeListener(this);
    } catch (DataSetException ex) {
      logger.error("DataSet Exception",ex);
    } catch (TooManyListenersException ex) {
      logger.error("TooManyListenerException",ex);
    }

    dataset.open();

  }

  public void setCustId(String custid) {
    this.custid = custid;
  }

  public void setDataChange(boolean set) {
    data_change = set;
  }

  public boolean getDataChange() {
    return data_change;
  }

  /**
   * this is the method to set what object that will receive an exception, when
   * exception occured to the table
   *
   * @param handler BDBExceptionHandler
   */
  public void setBDBExceptionHandler(BDBExceptionHandler handler) {
    this.handler = handler;
  }

  /**
   * kalau ItemID berubah, ssuatu mesti di set.
   */
  private void ItemID_Changed() {
    String itemid = getString("itemid");
    // With the USE_BC registry flag on, the typed value is treated as a barcode and replaced by
    // the item id found for it, so scanning a code yields the item's id.
    if (Reg.getInstance().getValueBoolean("USE_BC")) {
      itemid = ItemList.getInstance().getItemIDByBarCode(itemid);
    }

    // A non-empty item that is not for sale is reported when a handler is set, then itemid is
    // cleared and nothing else is filled.
    if (itemid != null && itemid.length() > 0 &&
        !ItemList.getInstance().isSale(itemid)) {
      if (handler != null) {
        BDBExceptionHandler.handleException(dataset, null,
                                            new Exception(getResourcesBL(
            "ex.notforsale")));
      }
      setString("itemid", null);
      return;
    }
    // For a valid item the resolved id is written back over any barcode, description and sale unit
    // are filled, qty is reset to 1 and the row is posted; an invalid id leaves the row as typed.
    if (ItemList.getInstance().isItemValid(itemid)) {
      setString("itemid", itemid);
      setString("itemdesc", ItemList.getInstance().getItemDesc(itemid));
      setBigDecimal("qty", BigDecimal.ONE);
      setString("unit", ItemList.getInstance().getSaleUnit(itemid));
      dataset.post();
    }
  }

  public void calcFields(ReadRow readRow, DataRow dataRow, boolean b) {

  }

  public void changed(DataSet dataSet, com.borland.dx.dataset.Column column,
                      Variant variant) {
    // data_change is already true while ItemID_Changed writes, so those nested changes return
    // here; the finally block resets it even if the handler throws.
    if (data_change || bypass) {
      return;
    }
    data_change = true;
    try {
    // The watch list is checked by server column name, the action by column name.
    if (colwatch.isExist(column.getServerColumnName())) {
      if (column.getColumnName().equalsIgnoreCase("itemid")) {
        ItemID_Changed();
      }
    }
    } finally {
      data_change = false;
    }
  }

  public void validate(DataSet dataSet, com.borland.dx.dataset.Column column,
                       Variant variant) throws
      Exception, DataSetException {

  }

  /**
   * A row with a null or empty itemid is emptied instead of being posted with no item.
   */
  public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
     if (this.getDataSet().isNull("itemid")
             ||  getDataSet().getString("itemid").length() <= 0) {
         this.getDataSet().emptyRow();
     }
  }

  public void dataChanged(DataChangeEvent e) {
    if (data_change) {
      return;
    }
    // Only events with ID 4 are handled, and only when itemid is set; the post runs with
    // data_change true so the events it raises are ignored.
    if (e.getID() == 4) {
      if (dataset.isNull("itemid")) {
        return;
      }
      data_change = true;
      try {
        dataset.post();
      } finally {
        data_change = false;
      }
    }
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

  /**
   * @return the excRate
   */
  public BigDecimal getExcRate() {
    return excRate;
  }

  /**
   * @param excRate the excRate to set
   */
  public void setExcRate(BigDecimal excRate) {
    this.excRate = excRate;
  }

  /**
   * @return the fisRate
   */
  public BigDecimal getFisRate() {
    return fisRate;
  }

  /**
   * @param fisRate the fisRate to set
   */
  public void setFisRate(BigDecimal fisRate) {
    this.fisRate = fisRate;
  }

}
