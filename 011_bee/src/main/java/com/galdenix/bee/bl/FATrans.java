/*
 * Manages a fixed-asset record as a master-row transaction: the constructor wires an FA master
 * table to procedures `spFixedAsset_New` and `spFixedAsset_Void`, and `BTrans` drives new, save
 * and void through them. `New()` first lets the base class start the row, then stamps defaults
 * that depend on the transaction type. Two validation passes are offered: a short one for
 * insertion and a full one that also checks accounts, amounts and dates. `Save()` turns any
 * failure from the base save into an exception built by `PKExceptionFactory` with the localised
 * "ex.pk" message.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.DateDif;
import com.galdenix.lib.dx.BProcSimple;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.DataRow;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FATrans extends BTrans {

  private static Logger logger = LoggerFactory.getLogger(FATrans.class);
  public static final String TYPE_FABELI = "FB";
  public static final String TYPE_BEGBAL = "BB";
  /**
   * Master table whose dataset every validation and default method reads and writes through
   * `getDataSetMaster()`.
   */
  FA fa = new FA();
  BProcSimple spFA_New;
  BProcSimple spFA_Void;
  LocaleInstance l = LocaleInstance.getInstance();
  private String type;

  public FATrans() {
    this(TYPE_FABELI);

  }

  /**
   * Master, new and void procedures must be registered before the transaction is used, since
   * `New()` and `Save()` in the base class rely on them; the type is stored last because only
   * `New()` reads it.
   */
  public FATrans(String type) {
    super(DM.getDM(), "FA", "faid", "FA");
    this.spFA_New = new BProcSimple(DM.getDM(), "spFixedAsset_New", "faid");
    this.spFA_Void = new BProcSimple(DM.getDM(), "spFixedAsset_Void", "faid");
    this.setMaster(this.fa);
    this.setspNew(this.spFA_New);
    this.setspVoid(this.spFA_Void);
    this.setType(type);
  }

  @Override
  public void New() {
    super.New();
    this.new_SetDefaultValue();
  }

  /**
   * Runs after `super.New()` so the defaults land on the freshly created row. "AUTO" is placed as
   * the id, and the row's "faitype" copies the transaction type.
   */
  private void new_SetDefaultValue() {
    this.getDataSetMaster().setString("faid", "AUTO");
    this.getDataSetMaster().setString("faitype", this.getType());
    // Only the "BB" type starts already posted; for "FB" the `isposted` column is left as the base
    // class set it.
    if (this.getType().equals(TYPE_BEGBAL)) {
      this.getDataSetMaster().setBoolean("isposted", true);
    }
  }

  @Override
  public void Save() throws Exception {
    // Every exception from the base save is rethrown through the factory with the "ex.pk" message,
    // so callers see one exception path whatever failed.
    try {
      super.Save();
    } catch (Exception ex) {
      throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex), ex, this.getResourcesBL("ex.pk"));
    }
  }

  /**
   * Checks id, group, name, economic life and asset type, stopping at the first missing one. Empty
   * strings fail like nulls for the text columns, but `eclife` and `fatype` are only tested for
   * null.
   */
  public void validate_Insert() throws Exception {
    if (this.getDataSetMaster().isNull("faid") || this.getDataSetMaster().getString("faid").length() == 0) {
      throw new IllegalArgumentException(this.getResourcesBL("ex.faid"));
    }
    if (this.getDataSetMaster().isNull("fagrpid") || this.getDataSetMaster().getString("fagrpid").length() == 0) {
      throw new IllegalArgumentException(this.getResourcesBL("ex.fagrpid"));
    }
    if (this.getDataSetMaster().isNull("faname") || this.getDataSetMaster().getString("faname").length() == 0) {
      throw new IllegalArgumentException(this.getResourcesBL("ex.faname"));
    }
    if (this.getDataSetMaster().isNull("eclife")) {
      throw new IllegalArgumentException(this.getResourcesBL("ex.eclife"));
    }
    if (this.getDataSetMaster().isNull("fatype")) {
      throw new IllegalArgumentException(this.getResourcesBL("ex.fatype"));
    }

  }

  /**
   * Full check before saving; runs in a fixed order and throws `IllegalArgumentException` with the
   * localised key for the first failing field.
   */
  public void validate_data() throws Exception {
    if (this.getDataSetMaster().isNull("faid") || this.getDataSetMaster().getString("faid").length() == 0) {
      throw new IllegalArgumentException(this.getResourcesBL("ex.faid"));
    }
    if (this.getDataSetMaster().isNull("fagrpid") || this.getDataSetMaster().getString("fagrpid").length() == 0) {
      throw new IllegalArgumentException(this.getResourcesBL("ex.fagrpid"));
    }
    if (this.getDataSetMaster().isNull("deprid") || this.getDataSetMaster().getString("deprid").length() == 0) {
      throw new IllegalArgumentException(this.getResourcesBL("ex.deprid"));
    }
    if (this.getDataSetMaster().isNull("faname") || this.getDataSetMaster().getString("faname").length() == 0) {
      throw new IllegalArgumentException(this.getResourcesBL("ex.faname"));
    }
    if (this.getDataSetMaster().isNull("eclife")) {
      throw new IllegalArgumentException(this.getResourcesBL("ex.eclife"));
    }
    if (this.getDataSetMaster().isNull("accasset") || this.getDataSetMaster().getString("accasset").length() == 0) {
      throw new IllegalArgumentException(this.getResourcesBL("ex.accasset"));
    }
    if (this.getDataSetMaster().isNull("accaccum") || this.getDataSetMaster().getString("accaccum").length() == 0) {
      throw new IllegalArgumentException(this.getResourcesBL("ex.accaccum"));
    }
    if (this.getDataSetMaster().isNull("acccost") || this.getDataSetMaster().getString("acccost").length() == 0) {
      throw new IllegalArgumentException(this.getResourcesBL("ex.acccost"));
    }
    // Residual value may equal acquisition cost but not exceed it; for example 500 against 500
    // passes, while 600 against 500 throws.
    if (this.getDataSetMaster().getBigDecimal("rsdval").compareTo(this.getDataSetMaster().getBigDecimal("acqcost")) > 0) {
      throw new IllegalArgumentException(this.getResourcesBL("ex.rsdvalmorethanacqcost"));
    }
    if (this.getDataSetMaster().isNull("usagedate")) {
      throw new IllegalArgumentException(this.getResourcesBL("ex.usagedate"));
    }
    if (this.getDataSetMaster().isNull("fatype")) {
      throw new IllegalArgumentException(this.getResourcesBL("ex.fatype"));
    }
    // Both dates are rebuilt as `java.util.Date` from their millisecond values before being handed
    // to the `DateDif` helpers.
    Date acqDate = new Date(this.getDataSetMaster().getDate("acqdate").getTime());
    Date usageDate = new Date(this.getDataSetMaster().getDate("usagedate").getTime());
    acqDate = DateDif.getFirstDate(acqDate);
    // The row is rejected only when `compareDate` returns exactly 1 for the usage date against the
    // acquisition date as returned by `getFirstDate`; any other result lets validation finish.
    if (DateDif.compareDate(usageDate, acqDate) == 1) {
      throw new IllegalArgumentException(this.getResourcesBL("ex.usagedatemorethanacqdate"));
    }
  }

  /**
   * Replaces the master content with a copy of the given row: the current row is emptied first so
   * the added row is not appended to stale data.
   */
  public void copyFromRow(final DataRow row) {
    this.getDataSetMaster().emptyRow();
    this.getDataSetMaster().addRow(row);
  }

  public String getType() {
    return this.type;
  }

  public void setType(final String type) {
    this.type = type;
  }

  public String getResourcesUI(final String key) {
    return this.l.getMessageUI(this.getClass(), key);
  }

  @Override
  public String getResourcesBL(final String key) {
    return this.l.getMessageBL(this.getClass(), key);
  }

  public String getResourcesLib(final String key) {
    return this.l.getMessageLib(this.getClass(), key);
  }
}
