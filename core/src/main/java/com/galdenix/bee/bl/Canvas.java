/*
 * Keeps the "canvas" table in memory as a shared singleton that maps each canvasid to a warehouse
 * ID and a cash ID. getInstance builds and loads the object on the first call and registers it
 * with InstanceMgr; doUpdate clears the singleton so the next call reloads it. Load also prepares
 * the lookup rows, so isValid, getWhID and getCashID need a loaded instance. Each lookup writes
 * into the shared resultrow, and the two getters read their field from it right after isValid.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.dataset.Locate;

import org.slf4j.LoggerFactory;

public class Canvas extends BTable implements InstanceObserver, ResourceGetter {

  private static org.slf4j.Logger logger = LoggerFactory.getLogger(Canvas.class);
  private static Canvas canvas = null;
  DataRow lookuprow;
  DataRow resultrow;

  LocaleInstance l = LocaleInstance.getInstance();

  public Canvas() {
    super(DM.getDM(), "canvas", "canvasid");
    Column[] cols = new Column[] {
        new Column("canvasid", this.getResourcesBL("col.canvasid"),
            Variant.STRING),
        new Column("whid", this.getResourcesBL("col.whid"), Variant.STRING),
        new Column("cashid", this.getResourcesBL("col.cashid"), Variant.STRING),
        new Column("canvasname", this.getResourcesBL("col.canvasname"),
            Variant.STRING)

    };

    setOrderBy("canvasid");
    createDataSet(cols);
    dataset.open();
  }

  private void initLookup() {
    lookuprow = new DataRow(dataset, "canvasid");
    resultrow = new DataRow(dataset);
  }

  /**
   * Rewraps save errors: if the detail text contains "pk_" after its first character, a localized
   * key message is thrown; otherwise the detail text itself is thrown.
   */
  public void saveChanges() throws Exception {
    try {
      super.saveChanges();
    } catch (Exception ex) {
      if (BHelp.getExceptionDetail(ex).indexOf("pk_") > 0) {
        throw new Exception(this.getResourcesBL("ex.pk"));
      }
      throw new Exception(BHelp.getExceptionDetail(ex));
    }
  }

  public void Load() {
    super.Load(null, orderBy);
    initLookup();

  }

  /*
   Singleton instance, reset through doUpdate
   */

  public static synchronized Canvas getInstance() {
    if (canvas == null) {
      canvas = new Canvas();
      canvas.Load();
      InstanceMgr.getInstance().addObserver(canvas);
    }
    return canvas;
  }

  /**
   * Also fills resultrow with the first match, which getWhID and getCashID then read.
   */
  public boolean isValid(String canvasid) {
    lookuprow.setString("canvasid", canvasid);
    return dataset.lookup(lookuprow, resultrow, Locate.FIRST);
  }

  public String getWhID(String canvasid) {
    if (isValid(canvasid)) {
      return resultrow.getString("whid");
    }
    return null;
  }

  public String getCashID(String canvasid) {
    if (isValid(canvasid)) {
      return resultrow.getString("cashid");
    }
    return null;
  }

  /**
   * Fields are checked in a fixed order, and the first null or empty one throws its localized
   * message.
   */
  public void validate_data() throws Exception {

    if ((getDataSet().isNull("canvasid") ||
         getDataSet().getString("canvasid").length() == 0)) {
      throw new Exception(this.getResourcesBL("ex.canvasid"));
    }

    if ((getDataSet().isNull("canvasname") ||
         getDataSet().getString("canvasname").length() == 0)) {
      throw new Exception(this.getResourcesBL("ex.canvasname"));
    }

    if ((getDataSet().isNull("whid") ||
         getDataSet().getString("whid").length() == 0)) {
      throw new Exception(this.getResourcesBL("ex.whid"));
    }


    if ((getDataSet().isNull("cashid") ||
          getDataSet().getString("cashid").length() == 0)) {
       throw new Exception(this.getResourcesBL("ex.cashid"));
     }

  }

  /**
   * A new record starts with the ID "AUTO" and fixed default warehouse and cash IDs, which the
   * user can overwrite.
   */
  public void New() {
    super.New();
    super.setTransCode("CANVAS");
    getDataSet().setString("canvasid", "AUTO");
    getDataSet().setString("whid", "01");
    getDataSet().setString("cashid", "CASH00");
  }

  /**
   * Drops only the static reference; callers that still hold the old object keep using it.
   */
  public void doUpdate() {
    canvas = null;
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
