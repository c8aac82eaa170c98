/*
 * Shared table of smod rows holding an id, a name and a version, loaded from DM through the BTable
 * base. getInstance hands out one cached instance registered with InstanceMgr as an observer, and
 * doUpdate drops that cache.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

/**
 * Shared table of smod rows keyed by smodid and ordered by smodid.
 */
public class Smod extends BTable implements InstanceObserver, ResourceGetter {

  private static org.slf4j.Logger logger = LoggerFactory.getLogger(Smod.class);
  LocaleInstance l = LocaleInstance.getInstance();
  private static Smod smod = null;

  public Smod() {
    super(DM.getDM(), "smod", "smodid");
    // Column titles use bare resource keys such as smodid, not the col.-prefixed keys used by the
    // other tables.
    Column cols[] = new Column[]{
      new Column("smodid", getResourcesBL("smodid"),
      Variant.STRING), new Column("smodname", getResourcesBL("smodname"),
      Variant.STRING), new Column("smodver", getResourcesBL("smodver"),
      Variant.STRING)
    };
    setOrderBy("smodid");
    createDataSet(cols);
    // Opened empty here, and rows arrive only through the Load call in getInstance.
    dataset.open();
  }

  /**
   * The first call builds, loads and registers for updates. doUpdate clears the reference, so the
   * next call reloads.
   */
  public static synchronized Smod getInstance() {
    if (smod == null) {
      smod = new Smod();
      smod.Load();
      InstanceMgr.getInstance().addObserver(smod);
    }
    return smod;
  }

  @Override
  public void doUpdate() {
    // Instances already handed out keep their rows and are not reloaded.
    smod = null;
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
