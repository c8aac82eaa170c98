/*
 * Keeps the workdept table, which pairs a work department id with its name, as one shared, loaded
 * dataset and looks up names by id. getInstance builds that instance, loads it and registers it
 * with InstanceMgr in one synchronized step. doUpdate clears the static reference so that the next
 * getInstance call builds a new instance.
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

public class WorkDept extends BTable implements InstanceObserver,
    ResourceGetter {

  private org.slf4j.Logger logger = LoggerFactory.getLogger(WorkDept.class);
  private static WorkDept wod = null;
  LocaleInstance l = LocaleInstance.getInstance();

  public WorkDept() {
    super(DM.getInstance(), "workdept", "workdeptid");
    Column[] cols = new Column[] {
        new Column("workdeptid", this.getResourcesBL("col.workdeptid"),
                   Variant.STRING),
        new Column("workdeptname", this.getResourcesBL("col.workdeptname"),
                   Variant.STRING)};
    createDataSet(cols);
    dataset.open();
  }

  //jika wod masih bernilai null, maka akan diinstantiasi yaitu langsung mengisi
  //isi dari wod tersebut dengan method Load()
  public static synchronized WorkDept getInstance() {
    // Construction, Load and registration happen together under the class lock, so no caller
    // receives an unloaded instance.
    if (wod == null) {
      wod = new WorkDept();
      wod.Load();
      InstanceMgr.getInstance().addObserver(wod);
    }
    return wod;
  }

  //mengambil kolom workdeptname untuk workdeptid yang diberikan
  public String getWorkDeptName(String ID) {
    // Uses BTable.find to match ID against workdeptid and return that row's workdeptname.
    return this.find("workdeptid", ID, "workdeptname");
  }

  //memuat isi wod dari database
  @Override
  public void Load() {
    super.Load(null, this.orderBy);
  }

  public void doUpdate() {
    // Only the cached reference is cleared; objects already handed out keep their rows.
    wod = null;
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
