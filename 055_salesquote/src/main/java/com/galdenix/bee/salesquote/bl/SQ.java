package com.galdenix.bee.salesquote.bl;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.BTSMaster;
import com.galdenix.bee.bl.CrcChangeHandler;
import com.galdenix.bee.bl.SO;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Master record of table "sq", keyed by "sqno". It listens to its own column changes and sends
 * them to the shared handlers.
 */
public class SQ extends BTSMaster
    implements ColumnChangeListener, ResourceGetter{
  private static Logger logger = LoggerFactory.getLogger(SO.class);
  private LocaleInstance l = LocaleInstance.getInstance();
  private CrcChangeHandler crcHandler;
  public SQ() {
    // The table name "sq" and the key column "sqno" are passed to BTSMaster.
    super(BDM.getDefault(), "sq", "sqno");
    initBTable();
  }


  private void initBTable() {
    Column[] cols = new Column[]{
        new Column("sqno", "sqno", 16),
        new Column("crcid", "crcid", 16),
        new Column("empid", "empid", 16),
        new Column("reftype", "reftype", 16),
        new Column("taxid", "taxid", 16),
        new Column("whid", "whid", 16),
        new Column("srepid", "srepid", 16),
        new Column("custid", "custid", 16),
        new Column("termtype", "termtype", 16),
        new Column("sqtype", "sqtype", 16),
        new Column("perid", "perid", 16),
        new Column("branchid", "branchid", 16),
        new Column("sqdate", "sqdate", 13),
        new Column("reqdtime", "reqdtime", 15),
        new Column("docno", "docno", 16),
        new Column("billto", "billto", 16),
        new Column("shipto", "shipto", 16),
        new Column("duedays", "duedays", 3),
        new Column("discdays", "discdays", 3),
        new Column("istaxed", "istaxed", 11),
        new Column("taxinc", "taxinc", 11),
        new Column("excrate", "excrate", 10),
        new Column("fisrate", "fisrate", 10),
        new Column("subtotal", "subtotal", 10),
        new Column("discexp", "discexp", 16),
        new Column("discamt", "discamt", 10),
        new Column("taxamt", "taxamt", 10),
        new Column("freight", "freight", 10),
        new Column("others", "others", 10),
        new Column("total", "total", 10),
        new Column("sqnote", "sqnote", 16),
        new Column("sqstatus", "sqstatus", 16),
        new Column("active", "active", 11),
        new Column("isautogen", "isautogen", 11),
        new Column("refno", "refno", 16),
        new Column("chkby", "chkby", 16),
        new Column("aprby", "aprby", 16),
        new Column("crtby", "crtby", 16),
        new Column("crtdate", "crtdate", 15),
        new Column("updby", "updby", 16),
        new Column("upddate", "upddate", 15),
        new Column("syncdate", "syncdate", 15),
        new Column("_xt", "_xt", 11),
        new Column("islocked", "islocked", 11),
        new Column("isdraft", "isdraft", 11),
        new Column("cmpname", "cmpname", 16),
        new Column("cmpownername", "cmpownername", 16),
        new Column("cmpaddr", "cmpaddr", 16),
        new Column("cmpphone", "cmpphone", 16),
        new Column("cmpcity", "cmpcity", 16),
        new Column("cmptaxregno", "cmptaxregno", 16),
        new Column("cmpvatregno", "cmpvatregno", 16),
        new Column("cmpvatregdate", "cmpvatregdate", 13),
        new Column("formserno", "formserno", 16),
        new Column("basesubtotal", "basesubtotal", 10),
        new Column("basetaxamt", "basetaxamt", 10),
        new Column("basftaxamt", "basftaxamt", 10),
        new Column("basediscamt", "basediscamt", 10),
        new Column("basetotal", "basetotal", 10),
        new Column("taxableamt", "taxableamt", 10),
        new Column("version", "version", 5),
        new Column("ismemorized", "ismemorized", 11),
        new Column("memorizednote", "memorizednote", 16)
    };
    // The scale is set on every column before the map and the dataset are built from the same
    // array.
    BLUtil.setBigDecimalScale(cols);
    // The name map is used only to reach the columns below. cmp*, formserno and taxableamt stay on
    // the row but are marked not resolvable, so they are not written back to "sq".
    HashMap hm = JBSQL.ColumnsToHashMap(cols);

    ( (Column) hm.get("cmpname")).setResolvable(false);
    ( (Column) hm.get("cmpownername")).setResolvable(false);
    ( (Column) hm.get("cmpaddr")).setResolvable(false);
    ( (Column) hm.get("cmpphone")).setResolvable(false);
    ( (Column) hm.get("cmpcity")).setResolvable(false);
    ( (Column) hm.get("cmptaxregno")).setResolvable(false);
    ( (Column) hm.get("cmpvatregno")).setResolvable(false);
    ( (Column) hm.get("cmpvatregdate")).setResolvable(false);
    ( (Column) hm.get("formserno")).setResolvable(false);
    ( (Column) hm.get("taxableamt")).setResolvable(false);

    // The dataset is built after the resolvable flags are set on the columns.
    createDataSet(cols);
    // A failure to register is only printed and the dataset still opens. In that case changed and
    // validate never fire, so the crcid check and the handlers are skipped.
    try {
      dataset.addColumnChangeListener(this);
    }
    catch (DataSetException ex) {
      ex.printStackTrace();
    }
    catch (TooManyListenersException ex) {
      ex.printStackTrace();
    }
    dataset.open();
  }

  /**
   * When bypass is set, no change handling runs at all.
   */
  public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
    if (bypass)
      return;
    handleColumnChanged(dataSet, column, variant);
  }

  /**
   * When bypass is set, no validation runs, including the crcid check.
   */
  public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws Exception,
      DataSetException {
    if (bypass)
      return;
    String columnName=column.getColumnName();
    // A new crcid is rejected by throwing only when all of these hold: the value really differs, a
    // handler is set, at least one detail exists, and proceedChange returns false. Setting the
    // same value, having no handler, or having zero details lets it through.
    if("crcid".equalsIgnoreCase(columnName)){
      if (!dataSet.getString(columnName).equals(variant.getString())
          &&crcHandler != null &&
          crcHandler.getDetailCount() > 0 &&
          !crcHandler.proceedChange()) {
        throw new IllegalArgumentException("Not Allowed to continue");
      }
    }
    // This runs for every column, crcid included, once the check above has passed.
    handleValidate(dataSet, column, variant);
  }

  @Override
  public String getResourcesUI(String key) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public String getResourcesBL(String key) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public String getResourcesLib(String key) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  /**
   * The handler may be left null. In that case crcid changes are never vetoed.
   */
  public void setCrcHandler(CrcChangeHandler crcHandler) {
    this.crcHandler = crcHandler;
  }
}
