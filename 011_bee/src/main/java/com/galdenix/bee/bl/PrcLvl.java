/*
 * Holds the editable list of price levels, each an id with a description, ordered by id.
 * getInstance builds, loads and registers one shared instance with InstanceMgr, and doUpdate
 * clears it so the next call reloads. Prc.LevelHarga walks this dataset to find the levels that an
 * item still lacks.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrcLvl extends BTable implements InstanceObserver,ResourceGetter{
  private static Logger logger = LoggerFactory.getLogger(PrcLvl.class);

  private static PrcLvl prclvl = null;
  LocaleInstance l = LocaleInstance.getInstance();

  public PrcLvl(){
    super(DM.getDM(),"prclvl","prclvlid");
    Column[] cols= new Column[] {
                    new Column("prclvlid",getResourcesBL("col.prclvlid"),Variant.STRING),
                    new Column("prclvldesc",getResourcesBL("col.prclvldesc"),Variant.STRING)};
    // The order is set before createDataSet, and Load later passes it on.
    setOrderBy("prclvlid");
    createDataSet(cols);
    dataset.open();
  }

  public static synchronized PrcLvl getInstance(){
    if (prclvl==null){
      prclvl = new PrcLvl();
      prclvl.Load();
      InstanceMgr.getInstance().addObserver(prclvl);
    }
    return prclvl;
  }

  @Override
  public void Load(){
    super.Load(null,orderBy);
  }

  /**
   * Only the shared reference is cleared; existing holders keep the old rows.
   */
  public void doUpdate() {
    prclvl = null;
  }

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

}
