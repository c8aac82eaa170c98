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
  LocaleInstance l = LocaleInstance.getInstance();

  /**
   * Registers itself as column listener. A failure is only logged, so crcid will then not follow
   * cashid.
   */
  public CashA() {
    super(DM.getDM(), "casha", "cashano");

    Column[] cols = {
      new Column("cashano", getResourcesBL("col.cashano"), 16), 
      new Column("bpid", getResourcesBL("col.bpid"), 16), 
      new Column("empid", getResourcesBL("col.empid"), 16), 
      new Column("cashid", getResourcesBL("col.cashid"), 16), 
      new Column("cashadate", getResourcesBL("col.cashadate"), 13), 
      new Column("cashatype", getResourcesBL("col.cashatype"), 16), 
      new Column("inout", getResourcesBL("col.inout"), 16), 
      new Column("reftype", getResourcesBL("col.reftype"), 16), 
      new Column("refno", getResourcesBL("col.refno"), 16), 
      new Column("amount", getResourcesBL("col.amount"), 10), 
      new Column("cashanote", getResourcesBL("col.cashanote"), 16), 
      new Column("cashastatus", getResourcesBL("col.cashastatus"), 16), 
      new Column("isautogen", getResourcesBL("col.isautogen"), 11), 
      new Column("crtby", getResourcesBL("col.crtby"), 16), 
      new Column("crtdate", getResourcesBL("col.crtdate"), 15), 
      new Column("updby", getResourcesBL("col.updby"), 16), 
      new Column("upddate", getResourcesBL("col.upddate"), 15), 
      new Column("deptid", getResourcesBL("col.deptid"), 16), 
      new Column("prjid", getResourcesBL("col.prjid"), 16), 
      new Column("branchid", getResourcesBL("col.branchid"), 16), 
      new Column("_xt", getResourcesBL("col._xt"), 11), 
      new Column("islocked", getResourcesBL("col.islocked"), 11),
      new Column("isdraft", getResourcesBL("col.isdraft"), 11),
      new Column("crcid", getResourcesBL("col.crcid"), 16),
      new Column("perid", getResourcesBL("col.perid"), 16),
      new Column("excrate", getResourcesBL("col.excrate"), 10),
      new Column("fisrate", getResourcesBL("col.fisrate"), 10)
    };
    BLUtil.setBigDecimalScale(cols);
    createDataSet(cols);

    try {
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
    if (bypass || !"cashid".equalsIgnoreCase(column.getColumnName())) {
      return;
    }
    dataSet.setString("crcid", CashList.getInstance().getCrcID(dataSet.getString("cashid")));
  }

  @Override
  public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant value) throws Exception, DataSetException {
  }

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
