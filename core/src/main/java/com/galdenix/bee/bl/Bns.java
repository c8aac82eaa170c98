/*
 * Holds the bonus header table "bns", keyed by bnsno, both as a lazily built shared instance and
 * as the master table that BnsTrans edits. Its rows carry the party and item type, the customer,
 * brand, item, group or vendor to match, a start and end date, a minimum amount and an active
 * flag. getInstance creates the cached copy, loads it and registers it with InstanceMgr, and
 * doUpdate discards it so the next call reloads it.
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

public class Bns extends BTable implements InstanceObserver, ResourceGetter {

  private static org.slf4j.Logger logger = LoggerFactory.getLogger(Bns.class);
  private static Bns bns = null;
  LocaleInstance l = LocaleInstance.getInstance();

  public Bns() {
    super(DM.getDM(), "bns", "bnsno");
    Column cols[] = new Column[]{
      new Column("bnsno", getResourcesBL("col.bnsno"), Variant.STRING
    ),
      new Column("tbptype", getResourcesBL("col.tbptype"), Variant.STRING),
      new Column("titemtype", getResourcesBL("col.titemtype"), Variant.STRING),
      new Column("custid", getResourcesBL("col.custid"), Variant.STRING),
      new Column("brandid", getResourcesBL("col.brandid"), Variant.STRING),
      new Column("itemid", getResourcesBL("col.itemid"), Variant.STRING),
      new Column("bpgrpid", getResourcesBL("col.bpgrpid"), Variant.STRING),
      new Column("itgrpid", getResourcesBL("col.itgrpid"), Variant.STRING),
      new Column("vendorid", getResourcesBL("col.vendorid"), Variant.STRING),
      new Column("ismulti", getResourcesBL("col.ismulti"), Variant.BOOLEAN),
      new Column("startdate", getResourcesBL("col.startdate"), Variant.DATE),
      new Column("enddate", getResourcesBL("col.enddate"), Variant.DATE),
      new Column("bnsnote", getResourcesBL("col.bnsnote"), Variant.STRING),
      new Column("minamt", getResourcesBL("col.minamt"), Variant.BIGDECIMAL),
      new Column("active", getResourcesBL("col.active"), Variant.BOOLEAN)
    };
    // Scale settings are applied to the column definitions before createDataSet builds the dataset
    // from them, so this call must come first.
    BLUtil.setBigDecimalScale(cols);
    // The orderBy set here is what Load passes when it reads the rows.
    setOrderBy("bnsno");
    createDataSet(cols);
    dataset.open();
  }

  /**
   * Synchronized lazy creation; BnsTrans builds its own Bns with new, so the copy it edits is
   * separate from this cache.
   */
  public static synchronized Bns getInstance() {
    if (bns == null) {
      bns = new Bns();
      bns.Load();
      InstanceMgr.getInstance().addObserver(bns);
    }
    return bns;
  }

  /**
   * Passes null as the first argument and the bnsno ordering from the constructor, reading the
   * rows without a key value.
   */
  public void Load() {
    super.Load(null, orderBy);
  }

  @Override
  public void doUpdate() {
    // Dropping the reference makes the next getInstance build and load a fresh copy.
    bns = null;

  }

  @Override
  public String getResourcesUI(String resname) {
    return l.getMessageUI(this.getClass(), resname);
  }

  @Override
  public String getResourcesBL(String resname) {
    return l.getMessageBL(this.getClass(), resname);
  }

  @Override
  public String getResourcesLib(String resname) {
    return l.getMessageLib(this.getClass(), resname);
  }
}
