/*
 * Holds group access rights keyed by group, object and access type, loaded from the grpprv table
 * through BTable. The acstypedesc column is calculated: the dataset calls calcFields, which looks
 * up the access-type code in the acs map that initAcs fills with localized labels. getInstance
 * builds one shared instance, loads it and registers it with InstanceMgr; doUpdate clears it so
 * the next getInstance reloads. Load also prepares the rows that isExists reuses for key lookups,
 * so isExists only searches after a Load.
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
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.dataset.Locate;

import java.util.HashMap;
import java.util.Map;
import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

public class GrpPrv extends BTable implements InstanceObserver, ResourceGetter, CalcFieldsListener {

  private final static org.slf4j.Logger logger = LoggerFactory.getLogger(GrpPrv.class);

  private static GrpPrv grpprv = null;

  Map<String, String> acs = new HashMap<String, String>();
  String[] findCols = new String[]{"grpid", "objid", "acstype"};
  DataRow lookupRow, resultRow;

  public GrpPrv() {
    super(DM.getDM(), "grpprv", "grpid, objid, acstype");
    Column[] cols = {
      new Column("grpid", getResourcesBL("col.grpid"), Variant.STRING),
      new Column("objid", getResourcesBL("col.objid"), Variant.STRING),
      new Column("acstype", getResourcesBL("col.acstype"), Variant.STRING),
      new Column("acsenable", getResourcesBL("col.acsenable"), Variant.BOOLEAN),
      new Column("acsval", getResourcesBL("col.acsval"), Variant.STRING),
      new Column("acstypedesc", getResourcesBL("col.acstypedesc"), Variant.STRING)
    };
    setOrderBy("objid,grpid,acstype");
    HashMap hm = JBSQL.ColumnsToHashMap(cols);
    ((Column) hm.get("acstypedesc")).setWidth(15);
    // acstypedesc is marked as calculated and given width 15 before createDataSet, so the dataset
    // is built with that column definition.
    JBSQL.setCalc((Column) hm.get("acstypedesc"));
    createDataSet(cols);

    // The listener is attached before the dataset is opened. If attaching fails, the error is only
    // logged and construction goes on without anything filling acstypedesc.
    try {
      dataset.addCalcFieldsListener(this);
    } catch (DataSetException ex) {
      logger.error("DataSet Exception", ex);
    } catch (TooManyListenersException ex) {
      logger.error("TooManyListenerException", ex);
    }
    dataset.open();
    initAcs();
  }

  /**
   * The instance is loaded before it is registered and returned. initAcs has already run in the
   * constructor, so the labels exist when loaded rows are calculated.
   */
  public static synchronized GrpPrv getInstance() {
    if (grpprv == null) {
      grpprv = new GrpPrv();
      grpprv.Load();
      InstanceMgr.getInstance().addObserver(grpprv);
    }
    return grpprv;
  }

  @Override
  public void saveChanges() throws Exception {
    try {
      super.saveChanges();
    } catch (Exception ex) {
      throw PKExceptionFactory.INSTANCE.createException(BHelp.
              getExceptionDetail(ex), ex, this.getResourcesBL("ex.pk"));
    }

  }

  @Override
  public void Load() {
    Load(null, orderBy);
  }

  /**
   * After each load the lookup rows are rebuilt against the current dataset. lookupRow carries
   * only the three key columns, so a lookup matches on those alone.
   */
  public void Load(String filter, String orderBy) {
    super.Load(filter, orderBy);
    lookupRow = new DataRow(getDataSet(), findCols);
    resultRow = new DataRow(getDataSet());
  }

  /**
   * Returns true without searching when Load has not yet run. Otherwise it fills the three keys
   * and returns whether a first match exists, and resultRow receives that row's values.
   */
  public boolean isExists(String grpid, String objid, String acstype) {
    boolean found = true;

    if (lookupRow != null && resultRow != null) {
      lookupRow.setString("grpid", grpid);
      lookupRow.setString("objid", objid);
      lookupRow.setString("acstype", acstype);

      found = getDataSet().lookup(lookupRow, resultRow, Locate.FIRST);
    }

    return found;
  }

  private void initAcs() {
    acs.put("NEW", getResourcesBL("acs.NEW"));
    acs.put("ENB", getResourcesBL("acs.ENB"));
    acs.put("OPN", getResourcesBL("acs.OPN"));
    acs.put("UPD", getResourcesBL("acs.UPD"));
    acs.put("DEL", getResourcesBL("acs.DEL"));
    acs.put("PRN", getResourcesBL("acs.PRN"));
    acs.put("VOI", getResourcesBL("acs.VOI"));
    acs.put("CHK", getResourcesBL("acs.CHK"));
    acs.put("APR", getResourcesBL("acs.APR"));
    acs.put("UNLOCK", getResourcesBL("acs.UNLOCK"));
    acs.put("TAXINC", getResourcesBL("acs.TAXINC"));
    acs.put("PRC", getResourcesBL("acs.PRC"));
    acs.put("LASTPRICE", getResourcesBL("acs.LASTPRICE"));
    acs.put("HPP", getResourcesBL("acs.HPP"));
    acs.put("SHOWCOST", getResourcesBL("acs.SHOWCOST"));
    acs.put("PRICE_EDIT", getResourcesBL("acs.PRICE_EDIT"));
    acs.put("ITEMDESC_EDIT", getResourcesBL("acs.ITEMDESC_EDIT"));
    acs.put("CLOSE", getResourcesBL("acs.CLOSE"));
    acs.put("REOPN", getResourcesBL("acs.REOPN"));
    acs.put("DRAFT", getResourcesBL("acs.DRAFT"));
    acs.put("COST", getResourcesBL("acs.COST"));

  }

  @Override
  public void doUpdate() {
    grpprv = null;
  }
  LocaleInstance l = LocaleInstance.getInstance();

  @Override
  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(), key);
  }

  @Override
  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);

  }

  @Override
  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }

  @Override
  public void calcFields(ReadRow readRow, DataRow dataRow, boolean validateOnly) {
    // An acstype that initAcs did not put into acs gets a null description.
    dataRow.setString("acstypedesc", acs.get(readRow.getString("acstype")));
  }
}
