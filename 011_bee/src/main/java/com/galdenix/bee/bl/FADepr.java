/*
 * Maps the fadepr table to an editable dataset and fills in depramt and lossamt while a record is
 * edited. The constructor builds the columns and registers the object as its own column listener.
 * For AFKIR records, changed locates the asset in the shared FAList, sums rounded monthly costs
 * from FACalculator over successive month-ends, and writes both amounts back into the same row.
 * faCalc is reused, so each getMonthlyCost read reflects the calcDepr call just before it.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.DateDif;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

public class FADepr extends BTable
    implements ColumnChangeListener, ResourceGetter {
  private static org.slf4j.Logger logger = LoggerFactory.getLogger(FADepr.class);
  FACalculator faCalc = new FACalculator();
  LocaleInstance l = LocaleInstance.getInstance();

  public FADepr() {
    super(DM.getInstance(), "fadepr", "fadeprno");
    Column[] cols = {
      new Column("fadeprno", getResourcesBL("col.fadeprno"), Variant.STRING),
      new Column("faid", getResourcesBL("col.faid"), Variant.STRING),
      new Column("fadeprdate", getResourcesBL("col.fadeprdate"), Variant.DATE),
      new Column("fadepritype", getResourcesBL("col.fadepritype"), Variant.STRING),
      new Column("depramt", getResourcesBL("col.depramt"), Variant.BIGDECIMAL),
      new Column("fadeprnote", getResourcesBL("col.fadeprnote"), Variant.STRING),
      new Column("accloss", getResourcesBL("col.accloss"), Variant.STRING),
      new Column("lossamt", getResourcesBL("col.lossamt"), Variant.BIGDECIMAL),
    };

    HashMap hm = JBSQL.ColumnsToHashMap(cols);
    ((Column) hm.get("depramt")).setDisplayMask(BLUtil.DISPLAY_MASK);
    ((Column) hm.get("lossamt")).setDisplayMask(BLUtil.DISPLAY_MASK);
    createDataSet(cols);
    // Registration failures are only logged and the dataset still opens, but then depramt and
    // lossamt are no longer filled in automatically.
    try {
      dataset.addColumnChangeListener(this);
    }
    catch (DataSetException ex) {
      logger.error("DataSet Error", ex);
    }
    catch (TooManyListenersException ex) {
      logger.error("Listener Error", ex);
    }

    dataset.open();
  }

  public void changed(DataSet dataset, com.borland.dx.dataset.Column column, Variant variant) {
    // When the inherited bypass flag is set, edits pass through without any recalculation.
    if (bypass)
      return;
    // Recalculation runs only on a change to faid, or to fadeprdate once faid is set, and only
    // when fadepritype already equals AFKIR. Setting the type after these columns does not trigger
    // it.
    if ( ( (column.getColumnName().equalsIgnoreCase("faid")) || (column.getColumnName().equalsIgnoreCase("fadeprdate") && !dataset.isNull("faid"))) && dataset.getString("fadepritype").equals("AFKIR")) {
      String faid = dataset.getString("faid");
      // gotoFA moves the FAList cursor to the asset, so the ds reads below come from that asset's
      // row. An unknown faid leaves both amounts untouched.
      if (FAList.getInstance().gotoFA(faid)) {
        DataSet ds = FAList.getInstance().getDataSet();
        faCalc.calcDepr(dataset.getDate("fadeprdate"), ds.getDate("acqdate"),
                        ds.getBigDecimal("acqcost"), ds.getBigDecimal("rsdval"),
                        ds.getBigDecimal("eclife"), ds.getString("deprid"));
        // Each month's cost is rounded to whole units before summing, so 1234.5 becomes 1235 and
        // the total is a sum of rounded values.
        BigDecimal depramt = faCalc.getMonthlyCost().setScale(0, BigDecimal.ROUND_HALF_UP);
        Date dateUtil = new Date(dataset.getDate("fadeprdate").getTime());
        Date lastDepr = new Date(ds.getDate("lastdeprdate").getTime());
        boolean doLooping = true;
        // Add the monthly cost of every month-end up to the last depreciation date
        while (doLooping) {
          // Each pass moves dateUtil with getMonthBefore(-1) and snaps it to that month's last
          // date. That month is added only while lastdeprdate still compares later than it.
          dateUtil = DateDif.getMonthBefore(dateUtil, -1);
          dateUtil = DateDif.getLastDate(dateUtil);
          if (DateDif.compareDate(lastDepr, dateUtil) > 0) {
            faCalc.calcDepr(new java.sql.Date(dateUtil.getTime()),
                            ds.getDate("acqdate"),
                            ds.getBigDecimal("acqcost"),
                            ds.getBigDecimal("rsdval"),
                            ds.getBigDecimal("eclife"),
                            ds.getString("deprid"));
            depramt = depramt.add(faCalc.getMonthlyCost().setScale(0, BigDecimal.ROUND_HALF_UP));
          }
          else {
            doLooping = false;
          }
        }
        dataset.setBigDecimal("depramt", depramt);
        // lossamt is the asset's fabv minus the summed depreciation, rounded to whole units; for
        // example 10000 minus 3000 gives 7000.
        dataset.setBigDecimal("lossamt", ds.getBigDecimal("fabv").subtract
                              (depramt).setScale(0, BigDecimal.ROUND_HALF_UP));
      }
    }
  }

  public void validate(DataSet dataset, com.borland.dx.dataset.Column column, Variant variant) throws Exception,
      DataSetException {
  }

  public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key){
        return l.getMessageLib(this.getClass(), key);
    }
}
