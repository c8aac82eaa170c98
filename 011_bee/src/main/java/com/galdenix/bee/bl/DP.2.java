package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;

import java.util.HashMap;
import java.util.TooManyListenersException;

/**
 * Class untuk Table DP (uang muka).
 */

public class DP extends BTable implements ResourceGetter, CalcFieldsListener {

  private static org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(
      DP.class);

  public DP() {
    super(BDM.getDefault(), "dp", "dpid");
    initBTable();
  }

  private void initBTable() {

    // crcsymbol reuses the col.crcid caption. The three *bc columns use their names as captions.
    Column cols[] = new Column[] {
        new Column("dpid", getResourcesBL("col.dpid"), 5),
        new Column("dpdate", getResourcesBL("col.dpdate"), 13),
        new Column("refno", getResourcesBL("col.refno"), 16),
        new Column("reftype", getResourcesBL("col.reftype"), 16),
        new Column("bpid", getResourcesBL("col.bpid"), 16),
        new Column("crcid", getResourcesBL("col.crcid"), 16),
        new Column("crcsymbol", getResourcesBL("col.crcid"), 16),
        new Column("excrate", getResourcesBL("col.excrate"), 10),
        new Column("fisrate", getResourcesBL("col.fisrate"), 10),
        new Column("dpamt", getResourcesBL("col.dpamt"), 10),
        new Column("usedamt", getResourcesBL("col.usedamt"), 10),
        new Column("dpbal", getResourcesBL("col.dpbal"), 10),
        new Column("dpamtbc", "dpamtbc", 10),
        new Column("usedamtbc", "usedamtbc", 10),
        new Column("dpbalbc", "dpbalbc", 10),
        new Column("accdp", getResourcesBL("col.accdp"), 16)
    };

    // Additional columns are added before the map is built, so the calc setup and the dataset
    // include them.
    cols = addAdditionalColumn(cols);

    HashMap columnMap = JBSQL.ColumnsToHashMap(cols);
    // crcsymbol is a calculated column, filled only by calcFields from crcid.
    JBSQL.setCalc((Column) columnMap.get("crcsymbol"));

    createDataSet(cols);

    try {
      // A failure to register the listener is only logged. The dataset still opens, but crcsymbol
      // is then never filled.
      dataset.addCalcFieldsListener(this);
    } catch (DataSetException ex) {
      logger.error("DataSet", ex);
    } catch (TooManyListenersException ex) {
      logger.error("TooManyListener", ex);
    }

    dataset.open();
  }

  @Override
  public String getResourcesUI(String key) {
    // This table has no UI or library resources, so both lookups return null.
    return null;
  }

  @Override
  public String getResourcesBL(String key) {
    return LocaleInstance.getInstance().getMessageBL(getClass(), key);
  }

  @Override
  public String getResourcesLib(String key) {
    return null;
  }

  @Override
  public void calcFields(ReadRow changedRow, DataRow calcRow, boolean isPosted) {
    calcRow.setString("crcsymbol",
                      CrcList.getInstance().getCrcSymbol(changedRow.getString("crcid")));
  }
}
