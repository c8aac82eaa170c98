/*
 * Keeps the crc currency table (code, name, symbol, exchange and fiscal rates, default flag) as
 * one shared instance and answers rate and default-currency lookups from it. Load keeps only the
 * default row unless the MULTI_CRC registry flag is true, then builds the key rows used by lookup
 * and lookupDefault. Both lookups write into the one resultrow, so getExcRate, getFisRate and
 * getCrcID_Default read whatever the latest lookup found. validate runs as the column change
 * listener and keeps the default currency's rates at one, and saveChanges rejects zero rates
 * before delegating. doUpdate clears the cached instance.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;
import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

public class Crc
    extends BTable implements InstanceObserver, ResourceGetter, ColumnChangeListener {
  private static org.slf4j.Logger logger = LoggerFactory.getLogger(Crc.class);

  private String crcID_default;

  /**
   * These rows are created in Load, so lookup and lookupDefault need Load to have run; getInstance
   * does this.
   */
  DataRow lookuprow;
  DataRow lookuprowdefault;
  DataRow resultrow;
  private static Crc crc = null;

  BigDecimal excrate;
  BigDecimal fisrate;

  LocaleInstance l = LocaleInstance.getInstance();

  public Crc() {
    super(DM.getDM(), "crc", "crcid");

    Column[] cols = new Column[] {
        new Column("crcid", getResourcesBL("col.crcid"), 16),
        new Column("crcname", getResourcesBL("col.crcname"), 16),
        new Column("crcsymbol", getResourcesBL("col.crcsymbol"), 16),
        new Column("excrate", getResourcesBL("col.excrate"), 10),
        new Column("fisrate", getResourcesBL("col.fisrate"), 10),
        new Column("isdefault", getResourcesBL("col.isdefault"), 11)};

    setOrderBy("crcid");
    createDataSet(cols);
    cols[1].setWidth(12);
    cols[3].setWidth(7);
    cols[4].setWidth(7);
    try {
      dataset.addColumnChangeListener(this);
    }
    catch (DataSetException ex) {
      logger.error("Dataset Error", ex);
    }
    catch (TooManyListenersException ex) {
      logger.error("Listener Error", ex);
    }
    dataset.open();
  }

  @Override
  public void Load() {
	  // A missing MULTI_CRC setting counts as false, so only the default row is loaded and lookups
	  // of any other crcid return false.
	  if (!Reg.getInstance().getValueBooleanDefaultFalse("MULTI_CRC")) {
      super.Load("isdefault=TRUE", orderBy);
	  } else {
	      super.Load(null, orderBy);
	  }
    // The key row holds only crcid, so lookup matches on that column alone.
    lookuprow = new DataRow(dataset, "crcid");
    lookuprowdefault = new DataRow(dataset, "isdefault");
    resultrow = new DataRow(dataset);
  }

  public static synchronized Crc getInstance() {
    if (crc == null) {
      crc = new Crc();
      crc.Load();
      InstanceMgr.getInstance().addObserver(crc);
    }
    return crc;
  }

  public boolean lookup(String crcid) {
    lookuprow.setString("crcid", crcid);
    return dataset.lookup(lookuprow, resultrow, 32);
  }

  public boolean lookupDefault(Boolean isdefault) {
    lookuprowdefault.setBoolean("isdefault", isdefault);
    return dataset.lookup(lookuprowdefault, resultrow, 32);
  }

  public String getDesc(String id) {
    return this.find("crcid", id, "crcname");
  }

  public String getCrcSymbol(String id) {
    return this.find("crcid", id, "crcsymbol");
  }

  /**
   * Returns null when crcid is not in the loaded rows, for example a non-default code while
   * MULTI_CRC is off.
   */
  public BigDecimal getExcRate(String crcid) {
    if (lookup(crcid))
      return resultrow.getBigDecimal("excrate");
    else
      return null;
  }

  public BigDecimal getFisRate(String crcid) {
    if (lookup(crcid))
      return resultrow.getBigDecimal("fisrate");
    else
      return null;
  }

  public String getCrcID_Default() {
    if (lookupDefault(true))
      return resultrow.getString("crcid");
    else
      return null;
  }

  /**
   * checkExcrateFisrate either returns true or throws, so the base save runs only when every row
   * has nonzero rates. Any exception, including those zero-rate messages, is rewrapped by
   * PKExceptionFactory with the ex.pk text.
   */
  public void saveChanges() throws Exception {
    try {
      if (checkExcrateFisrate())
        super.saveChanges();
    }
    catch (Exception ex) {
      throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(
          ex), ex, getResourcesBL("ex.pk"));
    }
  }

  public void changed(com.borland.dx.dataset.DataSet dataSet,
                      com.borland.dx.dataset.Column column,
                      com.borland.dx.dataset.Variant var) {
  }

  public void doUpdate() {
    crc = null;
  }

  private boolean checkExcrateFisrate() throws Exception {
    // Walks every row by moving the cursor, which is left on the last row checked. The first zero
    // found throws, so a row with both rates zero reports only excrate.
    for (int i = 0; i < dataset.getRowCount(); i++) {
      dataset.goToRow(i);
      if (dataset.getBigDecimal("excrate").compareTo(BigDecimal.ZERO) == 0) {
        throw new Exception(getResourcesBL("col.excrateiszero"));
      }
      if (dataset.getBigDecimal("fisrate").compareTo(BigDecimal.ZERO) == 0) {
        throw new Exception(getResourcesBL("col.fisrateiszero"));
      }
    }

    return true;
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

//The default currency must keep its exchange and fiscal rates at one
  public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant var) throws
      Exception,
      DataSetException {
    // When bypass is set, no check is made.
    if (bypass)
      return;
    
    String columnName = column.getColumnName();
    // The flag is read from the row being edited. For the default row, setting excrate to 1.5
    // throws ex.crcdefault, while 1.00 passes because compareTo ignores scale.
    if (dataSet.getBoolean("isdefault") &&
        ("excrate".equalsIgnoreCase(columnName) ||
         "fisrate".equalsIgnoreCase(columnName))) {      
        if (var.getBigDecimal().compareTo(BigDecimal.ONE) != 0) {
          throw new DataSetException(getResourcesBL("ex.crcdefault"));  
        }
    }
  }
}
