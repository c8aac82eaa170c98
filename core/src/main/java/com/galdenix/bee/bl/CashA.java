/*
 * Defines the casha row table as a BTable. The constructor builds a fixed column list and takes
 * each caption from getResourcesBL. It creates and opens the dataset and registers the instance as
 * its own column listener. Edits then flow into changed, which fills crcid through CashList
 * whenever cashid changes. The three resource getters pass this class and the key to the shared
 * LocaleInstance.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Rows of table casha, keyed by cashano. crcid is kept in step with the account in cashid.
 */
public class CashA extends BTable implements ColumnChangeListener, ResourceGetter {
  private static Logger logger = LoggerFactory.getLogger(CashA.class);
  /**
   * Field initializers run after the super constructor returns, so l is already set when the
   * column array below asks getResourcesBL for captions.
   */
  LocaleInstance l = LocaleInstance.getInstance();

  /**
   * Registers itself as column listener. A failure is only logged, so crcid will then not follow
   * cashid.
   */
  public CashA() {
    super(DM.getDM(), "casha", "cashano");

    Column[] cols = {
      new Column("cashano", getResourcesBL("col.cashano"), Variant.STRING), 
      new Column("bpid", getResourcesBL("col.bpid"), Variant.STRING), 
      new Column("empid", getResourcesBL("col.empid"), Variant.STRING), 
      new Column("cashid", getResourcesBL("col.cashid"), Variant.STRING), 
      new Column("cashadate", getResourcesBL("col.cashadate"), Variant.DATE), 
      new Column("cashatype", getResourcesBL("col.cashatype"), Variant.STRING), 
      new Column("inout", getResourcesBL("col.inout"), Variant.STRING), 
      new Column("reftype", getResourcesBL("col.reftype"), Variant.STRING), 
      new Column("refno", getResourcesBL("col.refno"), Variant.STRING), 
      new Column("amount", getResourcesBL("col.amount"), Variant.BIGDECIMAL), 
      new Column("cashanote", getResourcesBL("col.cashanote"), Variant.STRING), 
      new Column("cashastatus", getResourcesBL("col.cashastatus"), Variant.STRING), 
      new Column("isautogen", getResourcesBL("col.isautogen"), Variant.BOOLEAN), 
      new Column("crtby", getResourcesBL("col.crtby"), Variant.STRING), 
      new Column("crtdate", getResourcesBL("col.crtdate"), Variant.TIMESTAMP), 
      new Column("updby", getResourcesBL("col.updby"), Variant.STRING), 
      new Column("upddate", getResourcesBL("col.upddate"), Variant.TIMESTAMP), 
      new Column("deptid", getResourcesBL("col.deptid"), Variant.STRING), 
      new Column("prjid", getResourcesBL("col.prjid"), Variant.STRING), 
      new Column("branchid", getResourcesBL("col.branchid"), Variant.STRING), 
      new Column("_xt", getResourcesBL("col._xt"), Variant.BOOLEAN), 
      new Column("islocked", getResourcesBL("col.islocked"), Variant.BOOLEAN),
      new Column("isdraft", getResourcesBL("col.isdraft"), Variant.BOOLEAN),
      new Column("crcid", getResourcesBL("col.crcid"), Variant.STRING),
      new Column("perid", getResourcesBL("col.perid"), Variant.STRING),
      new Column("excrate", getResourcesBL("col.excrate"), Variant.BIGDECIMAL),
      new Column("fisrate", getResourcesBL("col.fisrate"), Variant.BIGDECIMAL)
    };
    // The scale is applied while the columns are still a plain array, before createDataSet builds
    // the dataset from them.
    BLUtil.setBigDecimalScale(cols);
    createDataSet(cols);

    try {
      // The listener is attached before open, so every later edit to a column of this dataset
      // reaches changed and validate.
      dataset.addColumnChangeListener(this);
    } catch (DataSetException ex) {
      logger.error("", ex);
    } catch (TooManyListenersException ex) {
      logger.error("", ex);
    }
    dataset.open();
  }

  /**
   * After a change of cashid, crcid is re-read for the row's cashid from the all-accounts CashList.
   * That call waits for a running background load. An unknown cashid yields null. When bypass is
   * set, nothing is copied.
   */
  @Override
  public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant value) {
    // Any column other than cashid, in any letter case, returns at once. For example, editing
    // amount leaves crcid untouched.
    if (bypass || !"cashid".equalsIgnoreCase(column.getColumnName())) {
      return;
    }
    // Writing crcid fires changed again, but that call has column crcid and returns at the check
    // above, so the update does not recurse.
    dataSet.setString("crcid", CashList.getInstance().getCrcID(dataSet.getString("cashid")));
  }

  /**
   * Accepts every value. Nothing is thrown, so no edit is ever rejected here.
   */
  @Override
  public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant value) throws Exception, DataSetException {
  }

  /**
   * UI, BL and Lib select which message group LocaleInstance reads. getClass() is passed, so a
   * subclass would resolve keys under its own class.
   */
  @Override
  public String getResourcesUI(String key) {
    return l.getMessageUI(getClass(), key);
  }

  @Override
  public String getResourcesBL(String key) {
    return l.getMessageBL(getClass(), key);
  }

  @Override
  public String getResourcesLib(String key) {
    return l.getMessageLib(getClass(), key);
  }  
  
}
