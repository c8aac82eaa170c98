/*
 * Lazily creates and holds one Area table of area rows, which is loaded and registered with
 * InstanceMgr on first use. doUpdate drops the shared reference, so the next getInstance builds
 * and loads a fresh table. Saving wraps any failure in an exception from PKExceptionFactory, with
 * the detail text and the "ex.pk" message. Column captions and the other resource lookups come
 * from LocaleInstance, keyed by this class.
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
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Area extends BTable implements InstanceObserver, ResourceGetter {

  private static Logger logger = LoggerFactory.getLogger(Area.class);

  /**
   * The shared instance. Access goes through the synchronized getInstance.
   */
  private static Area area = null;
  LocaleInstance l = LocaleInstance.getInstance();

  public Area() {
    super(DM.getDM(), "area", "areaid");
    Column[] cols = {
      new Column("areaid", getResourcesBL("col.areaid"), Variant.STRING),
      new Column("areaname", getResourcesBL("col.areaname"), Variant.STRING),
      new Column("upareaid", getResourcesBL("col.upareaid"), Variant.STRING),
      new Column("arealvl", getResourcesBL("col.arealvl"), Variant.SHORT),
      new Column("areaidx", getResourcesBL("col.areaidx"), Variant.SHORT)
    };
    setOrderBy("areaid");
    createDataSet(cols);
    getDataSet().open();
  }

  public static synchronized Area getInstance() {
    if (area == null) {
      area = new Area();
      area.Load();
      InstanceMgr.getInstance().addObserver(area);
    }
    return area;
  }

  @Override
  public void saveChanges() throws Exception {
    try {
      super.saveChanges();
    } catch (Exception ex) {
      throw PKExceptionFactory.INSTANCE.createException(
          BHelp.getExceptionDetail(ex),
          ex, getResourcesBL("ex.pk"));
    }
  }

  @Override
  public void Load() {
    super.Load(null, orderBy);
  }

  @Override
  public void doUpdate() {
    area = null;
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
