/*
 * Keeps one shared, table-backed model of the "usr" records. The constructor declares seven
 * columns with localized captions, orders rows by usrid and opens the dataset. getInstance builds
 * that model once, loads every row and registers it with InstanceMgr. When doUpdate runs it clears
 * the shared reference, so the next getInstance call builds and reloads a fresh copy. Saves,
 * per-row checks and deletes all act on that same shared dataset.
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

import org.slf4j.LoggerFactory;

public class Usr extends BTable implements InstanceObserver, ResourceGetter {

  private static org.slf4j.Logger logger = LoggerFactory.getLogger(Usr.class);
  /**
   * Created lazily by getInstance and set back to null by doUpdate; callers holding the old object
   * keep using it.
   */
  static private Usr usr = null;
  private spUsr_Remove spusr_remove = new spUsr_Remove();
  LocaleInstance l = LocaleInstance.getInstance();

  /**
   * ctor
   */
  public Usr() {
    // Binds to table "usr" with key column "usrid" on the connection from DM.getDM().
    super(DM.getDM(), "usr", "usrid");
    Column[] cols = new Column[]{
      new Column("usrid", getResourcesBL("col.usrid"), Variant.STRING),
      new Column("empid", getResourcesBL("col.empid"), Variant.STRING),
      new Column("usrname", getResourcesBL("col.usrname"), Variant.STRING),
      new Column("passwd", getResourcesBL("col.passwd"), Variant.STRING),
      new Column("lastlogintime", getResourcesBL("col.lastlogintime"), Variant.TIMESTAMP),
      new Column("lastloginfrom", getResourcesBL("col.lastloginfrom"), Variant.STRING),
      new Column("disabled", getResourcesBL("col.disabled"), Variant.BOOLEAN)
    };
    setOrderBy("usrid");
    createDataSet(cols);
    // Index 3 is the passwd column; its visibility is set only after createDataSet has built the
    // dataset from the array.
    cols[3].setVisible(0);
    dataset.open();
  }

  /**
   * Synchronized so that two first calls cannot build two instances. Rows are loaded before the
   * instance is handed to InstanceMgr.
   */
  public static synchronized Usr getInstance() {
    if (usr == null) {
      usr = new Usr();
      usr.Load();
      InstanceMgr.getInstance().addObserver(usr);
    }
    return usr;
  }

  public String getUserName(String id) {
    // Passes the key column, the id and the wanted column to the inherited find.
    return find("usrid", id, "usrname");
  }

  public void Load() {
    // Loads with a null first argument and the orderBy string set in the constructor, "usrid".
    super.Load(null, orderBy);
  }

  public void saveChanges() throws Exception {
    try {
      super.saveChanges();
    } catch (Exception ex) {
      // Every failure from the inherited save is rethrown through PKExceptionFactory, not just key
      // clashes. The new exception carries BHelp's detail text, the original exception and the
      // localized "ex.pk" message.
      throw PKExceptionFactory.INSTANCE.createException(
              BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
    }
  }

  /**
   * Checks only the current row, and null and empty count alike. usrid is tested first, so a row
   * missing both fields reports "ex.usrid".
   */
  public void validate_data() throws Exception {
    if (getDataSet().isNull("usrid") || getDataSet().getString("usrid")
            .length() == 0) {
      throw new Exception(getResourcesBL("ex.usrid"));
    }
    if (getDataSet().isNull("usrname") || getDataSet().getString("usrname")
            .length() == 0) {
      throw new Exception(getResourcesBL("ex.usrname"));
    }
  }       

  public void delete(String usrid) throws Exception {
    try {
      // Removal goes through spusr_remove with the id instead of deleting from the dataset; any
      // exception reaches the caller unchanged.
      spusr_remove.execute(usrid);
    } catch (Exception e) {
      throw e;
    }
  }

  public void doUpdate() {
    usr = null;
  }

  @Override
  public String getResourcesUI(String key) {
    // Each of the three resource lookups passes this class, so messages are resolved per class.
    return l.getMessageUI(getClass(), key);
  }

  @Override
  public String getResourcesBL(String key) {
    return l.getMessageBL(getClass(), key);
  }

  @Override
  public String getResourcesLib(String key) {
    return l.getMessageLib(getClass(), key);
  }
}
