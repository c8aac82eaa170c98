/*
 * Holds one shared, lazily built copy of the "bptype" table (type code and description), sorted by
 * code. It also offers lookups in both directions, code to description and description to code.
 * getInstance creates, loads and registers it with InstanceMgr, and doUpdate clears the cached
 * copy so the next call reloads it.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import org.slf4j.LoggerFactory;

public class BPType extends BTable implements InstanceObserver, ResourceGetter{
  private static org.slf4j.Logger logger = LoggerFactory.getLogger(BPType.class);

  public BPType() {
    super(DM.getDM(), "bptype", "bptype");

    Column cols[] = {
        new Column("bptype",getResourcesBL("col.bptype"),
                   com.borland.dx.dataset.Variant.STRING),
        new Column("bptypedesc",getResourcesBL("col.bptypedesc"),
                   com.borland.dx.dataset.Variant.STRING)
    };
    setOrderBy("bptype");
    createDataSet(cols);
    // Widths are set through the dataset's columns by index: 0 is bptype and 1 is bptypedesc, in
    // the order of cols.
    dataset.getColumn(0).setWidth(5);
    dataset.getColumn(1).setWidth(13);
    dataset.open();
  }

  private static BPType bpType = null;
  LocaleInstance l = LocaleInstance.getInstance();

  /**
   * Synchronized lazy creation. Rows are loaded before the instance is registered with
   * InstanceMgr.
   */
  public synchronized static BPType getInstance() {
    if (bpType == null) {
      bpType = new BPType();
      bpType.Load();
      InstanceMgr.getInstance().addObserver(bpType);
    }

    return bpType;
  }

  public String getDesc(String id) {
    // Matches id against the bptype column and returns the bptypedesc value of the matching row.
    return find("bptype", id, "bptypedesc");
  }

  public String getID(String typedesc) {
    // Reverse of getDesc. If two types share a description, find decides which code comes back.
    return find("bptypedesc", typedesc, "bptype");
  }

  public void Load() {
    super.Load(null, orderBy);
  }

  public void doUpdate() {
    // Only the cached reference is cleared, and the next getInstance reloads from the database.
    bpType = null;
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
