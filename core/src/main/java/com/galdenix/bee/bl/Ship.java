/*
 * Wraps the "ship" table, keyed by shipid, as one shared dataset of five string columns sorted by
 * shipid. getInstance builds the dataset, loads its rows and registers it with InstanceMgr. A
 * later doUpdate call drops the shared reference, so the next getInstance call builds and loads a
 * fresh copy. validate_data checks the current row, and saveChanges turns any save failure into a
 * primary-key style exception with a localized message.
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

public class Ship extends BTable implements InstanceObserver, ResourceGetter {

  private static org.slf4j.Logger logger = LoggerFactory.getLogger(Ship.class);
  LocaleInstance l = LocaleInstance.getInstance();
  private static Ship ship = null;

  public Ship() {
    // The connection comes from DM, the table name is "ship" and the key column is "shipid";
    // column captions come from BL resource keys prefixed "col.".
    super(DM.getDM(), "ship", "shipid");

    final Column[] cols = new Column[]{
      new Column("shipid", getResourcesBL("col.shipid"),
      Variant.STRING),
      new Column("shipname", getResourcesBL("col.shipname"),
      Variant.STRING),
      new Column("cperson", getResourcesBL("col.cperson"),
      Variant.STRING),
      new Column("phone", getResourcesBL("col.phone"),
      Variant.STRING),
      new Column("fax", getResourcesBL("col.fax"),
      Variant.STRING)
    };

    setOrderBy("shipid");
    createDataSet(cols);
    dataset.open();

  }

  /**
   * Synchronized, so concurrent first calls cannot build two instances.
   */
  public static synchronized Ship getInstance() {
    if (ship == null) {
      ship = new Ship();
      // The rows are loaded before the instance is registered, so every caller gets a filled
      // dataset.
      ship.Load();
      InstanceMgr.getInstance().addObserver(ship);
    }
    return ship;
  }

  
  public String getShipName(String shipid) {
    // Looks up the row whose shipid matches and returns its shipname column.
    return find("shipid", shipid, "shipname");
  }

  @Override
  public void Load() {
    // Passes null as the first argument and the shipid ordering set in the constructor.
    super.Load(null, orderBy);
  }

  @Override
  public void saveChanges() throws Exception {
    try {
      super.saveChanges();
    } catch (Exception ex) {
      // The original exception stays attached as the cause, and its detail text goes into the new
      // exception.
      throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
    }
  }

  /**
   * Both checks treat null and the empty string alike, and shipid is checked first, so a row
   * missing both fields reports only ex.shipid.
   */
  public void validate_data() throws Exception {
    if (getDataSet().isNull("shipid") ||
            getDataSet().getString("shipid").length() == 0) {
      throw new Exception(getResourcesBL("ex.shipid"));
    }
    if (getDataSet().isNull("shipname") ||
            getDataSet().getString("shipname").length() == 0) {
      throw new Exception(getResourcesBL("ex.shipname"));
    }
  }

  @Override
  public void doUpdate() {
    // This instance keeps working for code that already holds it; only later getInstance calls get
    // a new one.
    ship = null;
  }

  @Override
  public String getResourcesUI(String key) {
    // Every resource lookup passes this class to LocaleInstance, so keys resolve per class within
    // the UI, BL or Lib message set.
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
