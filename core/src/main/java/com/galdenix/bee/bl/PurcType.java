/*
 * Holds the editable table of purchase types, with a code column and a description column ordered
 * by code, as one shared instance built on first use. InstanceMgr updates clear that instance.
 * Saving first checks the current row's description, then wraps any failure in a new exception.
 * Text lookups go through LocaleInstance, using this class as context.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

public class PurcType extends BTable
    implements InstanceObserver, ResourceGetter {
  private static org.slf4j.Logger logger =
          LoggerFactory.getLogger(PurcType.class);
  private static PurcType me = null;
  LocaleInstance l = LocaleInstance.getInstance();

  public PurcType() {
    super(DM.getDM(), "purctype", "purctype");
    // Column labels come from getResourcesBL, which works here because the field l is initialised
    // before the constructor body runs.
    Column cols[] = {
        new Column("purctype", getResourcesBL("col.purctype"), Variant.STRING),
        new Column("purctypedesc", getResourcesBL("col.purctypedesc"),
                   Variant.STRING)
    };
    this.setOrderBy("purctype");
    this.createDataSet(cols);
    // Display widths 7 and 14 apply to the code and description columns, in that order.
    dataset.getColumn(0).setWidth(7);
    dataset.getColumn(1).setWidth(14);
    dataset.open();
  }

  public static synchronized PurcType getInstance() {
    if (me == null) {
      me = new PurcType();
      me.Load();
      InstanceMgr.getInstance().addObserver(me);
    }
    return me;
  }

  public void Load() {
    super.Load(null, orderBy);
  }

  /**
   * Any failure, including a failed validation, is rethrown as a new Exception carrying only the
   * detail text from BHelp.getExceptionDetail, without the original as its cause.
   */
  public void saveChanges() throws Exception {
    try {
      validate();
      dataset.saveChanges();
    }
    catch (Exception ex) {
      throw new Exception(BHelp.getExceptionDetail(ex));
    }
  }

  /**
   * Checks only the current row; a null or empty description fails with a localised message.
   */
  private void validate() throws Exception {
    if (getDataSet().isNull("purctypedesc") ||
        getDataSet().getString("purctypedesc").length() == 0) {
      throw new Exception(getResourcesBL("ex.purctypedesc"));
    }
  }

  /**
   * Clears the cached instance so the next getInstance reloads it; callers that still hold the old
   * reference keep using it.
   */
  public void doUpdate(){
    me = null;
  }

  public String getResourcesUI(String key) {
    return this.l.getMessageUI(this.getClass(), key);
  }

  public String getResourcesBL(String key) {
    return this.l.getMessageBL(this.getClass(), key);
  }

  public String getResourcesLib(String key) {
    return this.l.getMessageLib(this.getClass(), key);
  }
}
