/*
 * Keeps the wotype table, which pairs a type code with its description, as one shared, loaded
 * dataset, and looks up descriptions by code. getInstance builds that instance, loads its rows and
 * registers it with InstanceMgr, all in one step. doUpdate clears the static reference, so the
 * next getInstance call builds and loads a new instance. Column captions come from localized
 * business-layer messages through getResourcesBL.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

public class WOType extends BTable implements InstanceObserver,
    ResourceGetter {

  private org.slf4j.Logger logger = LoggerFactory.getLogger(WOType.class);
  private static WOType woType = null;
  LocaleInstance l = LocaleInstance.getInstance();

  public WOType() {
    super(DM.getDM(), "wotype", "wotype");
    Column[] cols = new Column[] {
        new Column("wotype", this.getResourcesBL("col.wotype"), Variant.STRING),
        new Column("wotypedesc", this.getResourcesBL("col.wotypedesc"),
                   Variant.STRING)};
    createDataSet(cols);
    this.dataset.open();
  }

  //jika woType masih bernilai null, maka akan diinstantiasi yaitu langsung mengisi
  //isi dari woType tersebut dengan method Load()
  public static synchronized WOType getInstance() {
    // Construction, loading and registration all happen inside this synchronized method, so no
    // caller receives an instance that has not been loaded.
    if (woType == null) {
      woType = new WOType();
      woType.Load();
      InstanceMgr.getInstance().addObserver(woType);
    }
    return woType;
  }

  //mengambil kolom wotypedesc untuk wotype yang diberikan
  public String getWOTypeName(String ID) {
    // Uses BTable.find to match ID against the wotype column and return that row's wotypedesc.
    return find("wotype", ID, "wotypedesc");
  }

  //memuat isi woType dari database
  @Override
  public void Load() {
    super.Load(null, this.orderBy);
  }

  public void doUpdate() {
    // Only the static reference is cleared; callers still holding the old object keep using the
    // rows it already loaded.
    woType = null;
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
