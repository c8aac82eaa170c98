/*
 * Keeps the wh table of warehouses as one shared, loaded dataset and looks up warehouse names by
 * id. The constructor defines five columns, hides the type and the two auto-reconcile flags, sets
 * the ordering and widths, and opens the dataset. getInstance builds the instance, loads it and
 * registers it with InstanceMgr. doUpdate drops the cached instance so that the next getInstance
 * call builds a fresh one.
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

public class Wh extends BTable implements InstanceObserver, ResourceGetter {

  private static org.slf4j.Logger logger = LoggerFactory.getLogger(Wh.class);
  private static Wh wh = null;
  LocaleInstance l = LocaleInstance.getInstance();

  public Wh() {
    super(DM.getDM(), "wh", "whid");

    Column[] cols = new Column[] {
        new Column("whid", this.getResourcesBL("col.whid"), Variant.STRING),
        new Column("whtype", this.getResourcesBL("col.whtype"), Variant.STRING),
        new Column("whname", this.getResourcesBL("col.whname"), Variant.STRING),
        new Column("isautoreconcilein", this.getResourcesBL("col.isautoreconcilein"),
                   Variant.BOOLEAN),
        new Column("isautoreconcileout", this.getResourcesBL("col.isautoreconcileout"),
                   Variant.BOOLEAN)};

    createDataSet(cols);
    // Index 1 is whtype, so this line and the two below leave whid and whname as the only visible
    // columns.
    dataset.getColumn(1).setVisible(0);
    dataset.getColumn("isautoreconcilein").setVisible(0);
    dataset.getColumn("isautoreconcileout").setVisible(0);
    // Set before any Load call, because Load passes this.orderBy to the query; rows therefore come
    // back in whid order.
    this.setOrderBy("whid");
    // Widths are set by position: index 0 is whid and index 2 is whname.
    dataset.getColumn(0).setWidth(5);
    dataset.getColumn(2).setWidth(14);
    dataset.open();
  }

  //jika Wh masih bernilai null, maka akan diinstantiasi yaitu langsung mengisi
  //isi dari Wh tersebut dengan method Load()
  public static synchronized Wh getInstance() {
    if (wh == null) {
      wh = new Wh();
      wh.Load();
      InstanceMgr.getInstance().addObserver(wh);
    }
    return wh;
  }

//mengambil kolom whname untuk whid yang diberikan
  public String getWhName(String ID) {
    // Uses BTable.find to match ID against whid and return that row's whname.
    return find("whid", ID, "whname");
  }

  @Override
  public void Load() {
    super.Load(null, this.orderBy);
  }

  public void doUpdate() {
    wh = null;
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
