/*
 * Keeps the accvar table as a shared lookup from accvarid to accvardesc. getInstance builds it
 * once, loads its rows and registers it with InstanceMgr. doUpdate clears the reference so the
 * next call builds and loads a fresh instance.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccVar extends BTable implements InstanceObserver, ResourceGetter {
  private static Logger logger = LoggerFactory.getLogger(AccVar.class);
  private static AccVar accVar = null;
  LocaleInstance l = LocaleInstance.getInstance();

  public AccVar() {
    super(DM.getDM(), "accvar", "accvarno");
    Column[] cols = new Column[] {
        new Column("accvarid", getResourcesBL("com.accvarid"), Variant.STRING),
        new Column("accvardesc", getResourcesBL("com.accvardesc"), Variant.STRING)
    };

    setOrderBy("accvarid");
    createDataSet(cols);
    dataset.open();
  }

  public static synchronized AccVar getInstance() {
    if (accVar == null) {
      accVar = new AccVar();
      accVar.Load();
      InstanceMgr.getInstance().addObserver(accVar);
    }
    return accVar;
  }

  /**
   * Uses the inherited find with accvarid as the key column and accvardesc as the result column.
   */
  public String getDesc(String id){
      return find("accvarid", id, "accvardesc");
    }
    /**
     * Run by getInstance right after construction; it passes null and the inherited orderBy to the
     * BTable Load.
     */
    public void Load() {
    super.Load(null, orderBy);
  }

  public void doUpdate() {
  accVar = null;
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
