/*
 * Keeps the deotype code table, one code and description per row, in a single shared dataset.
 * getInstance builds it once, loads the rows ordered by code and registers it with InstanceMgr.
 * When InstanceMgr calls doUpdate, the shared reference is dropped, so the next getInstance builds
 * and loads a fresh copy. Edits go back through saveChanges, which checks the current row first.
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

public class DeOType extends BTable implements InstanceObserver, ResourceGetter {
  private static org.slf4j.Logger logger = LoggerFactory.getLogger(DeOType.class);
  private static DeOType me = null;
    /**
     * Field initializers run after super returns, so l is ready when the constructor body looks up
     * column labels.
     */
    LocaleInstance l = LocaleInstance.getInstance();

  public DeOType() {
         super(DM.getDM(), "deotype", "deotype");
         Column[] cols = new Column[]{
            new Column("deotype", getResourcesBL("col.deotype"), Variant.STRING),
            new Column("deotypedesc", getResourcesBL("col.deotypedesc"), Variant.STRING)
         };
         setOrderBy("deotype");
         createDataSet(cols);
         // These are the display widths of the code and description columns.
         dataset.getColumn(0).setWidth(7);
         dataset.getColumn(1).setWidth(14);
         dataset.open();
  }

  public static synchronized DeOType getInstance() {
        if (me == null) {
            me = new DeOType();
            me.Load();
            InstanceMgr.getInstance().addObserver(me);
        }
        return me;
  }

  @Override
  public void Load() {
        super.Load(null, orderBy);
  }

  /**
   * Only the current row's description is checked before all pending changes are saved. Any
   * failure, from the check or the save, is rethrown as a plain Exception carrying BHelp's detail
   * text, without the original as its cause.
   */
  @Override
  public void saveChanges() throws Exception{
        try {
            validate();
            dataset.saveChanges();

        } catch (Exception ex) {
            throw new Exception(BHelp.getExceptionDetail(ex));
        }
  }

  private void validate() throws Exception{
        // Null and the empty string are both rejected, but a description of spaces passes because
        // the length is not trimmed.
        if (getDataSet().isNull("deotypedesc") || getDataSet().getString("deotypedesc").length()==0) {
            throw new Exception(getResourcesBL("ex.deotypedesc"));
        }
  }

  public void doUpdate() {
      // This only clears the shared reference. Callers holding the old instance keep using it.
      me = null;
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
