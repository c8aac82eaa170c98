/*
 * Edits a single fixed-asset record through the BTrans framework, using spFixedAsset_New and
 * spFixedAsset_Void as the create and void procedures. A type code chosen at construction or
 * through setType decides the faitype written by New, and whether the new record starts as posted.
 * Two validators read the master row. validate_Insert checks a small set of fields. validate_data
 * also checks accounts, values and dates. Both validators look up the depreciatable flag of the
 * asset's group in FAGrpList. Save wraps any failure from the base class as a primary-key style
 * exception.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.DateDif;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.DataRow;

import java.util.Date;

import org.slf4j.LoggerFactory;

public class FATrans extends BTrans {

  private static org.slf4j.Logger logger =
      LoggerFactory.getLogger(FATrans.class);

  /**
   * Type codes stored into faitype. The no-argument constructor uses TYPE_FABELI, and TYPE_BEGBAL
   * also marks new records as posted.
   */
  public static final String TYPE_FABELI = "FB";
  public static final String TYPE_BEGBAL = "BB";

  private final FA fa = (FA) BTableProvider.createTable(FA.class);
  private BProcSimple spFA_New;
  private BProcSimple spFA_Void;

  private final LocaleInstance l = LocaleInstance.getInstance();
  private String type;

  public FATrans() {
    this(TYPE_FABELI);
  }

  public FATrans(String type) {
    super(BDM.getDefault(), "FA", null, "branchid", "faid", "FA");

    spFA_New = new BProcSimple(BDM.getDefault(), "spFixedAsset_New", "faid");
    spFA_Void = new BProcSimple(BDM.getDefault(), "spFixedAsset_Void", "faid");

    setMaster(fa);
    setspNew(spFA_New);
    setspVoid(spFA_Void);
    // type is read only by New, so changing it later affects only rows created afterwards.
    this.type = type;
  }

  @Override
  public void New() {
    super.New();
    new_SetDefaultValue();
  }

  private void new_SetDefaultValue() {
    getDataSetMaster().setString("faid", "AUTO");
    // Example: a FATrans built with "BB" creates a row with faitype BB and isposted true. With the
    // default "FB", isposted is left untouched.
    getDataSetMaster().setString("faitype", getType());
    if (getType().equals(TYPE_BEGBAL)) {
      getDataSetMaster().setBoolean("isposted", true);
    }
  }

  @Override
  public void Save() throws Exception {
    try {
      super.Save();
    } catch (Exception ex) {
      throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex),
          ex, getResourcesBL("ex.pk"));
    }
  }

  /**
   * The lighter check set. It requires faid, fagrpid, faname, eclife and fatype, and applies the
   * same eclife rules as validate_data. It does not check accounts, values or dates.
   */
  public void validate_Insert() throws Exception {
    if (getDataSetMaster().isNull("faid")
        || getDataSetMaster().getString("faid").length() == 0) {
      throw new IllegalArgumentException(getResourcesBL("ex.faid"));
    }
    if (getDataSetMaster().isNull("fagrpid")
        || getDataSetMaster().getString("fagrpid").length() == 0) {
      throw new IllegalArgumentException(getResourcesBL("ex.fagrpid"));
    }
    if (getDataSetMaster().isNull("faname")
        || getDataSetMaster().getString("faname").length() == 0) {
      throw new IllegalArgumentException(getResourcesBL("ex.faname"));
    }
    if (getDataSetMaster().isNull("eclife")) {
      throw new IllegalArgumentException(getResourcesBL("ex.eclife"));
    }
    if (getDataSetMaster().isNull("fatype")) {
      throw new IllegalArgumentException(getResourcesBL("ex.fatype"));
    }
    // The depreciatable flag comes from the group cache, keyed by the row's fagrpid, and not from
    // a column of this record.
    boolean depreciatable = FAGrpList.getInstance().isDepreciatable(
        getDataSetMaster().getString("fagrpid"));
    if (depreciatable
            && getDataSetMaster().getBigDecimal("eclife").doubleValue() == 0) {
      throw new IllegalArgumentException(getResourcesBL("ex.eclifemorethanzero"));
    }
    // Runs whatever the group: an eclife of 2.5 leaves a remainder of 0.5 and is rejected, -1 is
    // rejected, and 0 passes when the group is not depreciatable.
    if (getDataSetMaster().getBigDecimal("eclife").doubleValue() % 1 != 0
        || getDataSetMaster().getBigDecimal("eclife").doubleValue() < 0) {
      throw new IllegalArgumentException(getResourcesBL("ex.eclifemorethanzero"));
    }
  }

  /**
   * The full check set runs in a fixed order and throws IllegalArgumentException at the first
   * failure. deprid, accaccum, acccost and a non-zero eclife are required only for depreciatable
   * groups.
   */
  public void validate_data() throws Exception {
    if (getDataSetMaster().isNull("faid")
        || getDataSetMaster().getString("faid").length() == 0) {
      throw new IllegalArgumentException(getResourcesBL("ex.faid"));
    }
    if (getDataSetMaster().isNull("fagrpid")
        || getDataSetMaster().getString("fagrpid").length() == 0) {
      throw new IllegalArgumentException(getResourcesBL("ex.fagrpid"));
    }
    boolean depreciatable = FAGrpList.getInstance().isDepreciatable(
        getDataSetMaster().getString("fagrpid"));
    if (depreciatable) {
      if (getDataSetMaster().isNull("deprid")
          || getDataSetMaster().getString("deprid").length() == 0) {
        throw new IllegalArgumentException(getResourcesBL("ex.deprid"));
      }
    }
    if (getDataSetMaster().isNull("faname")
        || getDataSetMaster().getString("faname").length() == 0) {
      throw new IllegalArgumentException(getResourcesBL("ex.faname"));
    }
    if (getDataSetMaster().isNull("eclife")) {
      throw new IllegalArgumentException(getResourcesBL("ex.eclife"));
    }
    if (depreciatable && getDataSetMaster().getBigDecimal("eclife").doubleValue() == 0) {
      throw new IllegalArgumentException(getResourcesBL("ex.eclifemorethanzero"));
    }
    if (getDataSetMaster().getBigDecimal("eclife").doubleValue() % 1 != 0
        || getDataSetMaster().getBigDecimal("eclife").doubleValue() < 0) {
      throw new IllegalArgumentException(getResourcesBL("ex.eclifemorethanzero"));
    }
    if (getDataSetMaster().isNull("accasset")
        || getDataSetMaster().getString("accasset").length() == 0) {
      throw new IllegalArgumentException(getResourcesBL("ex.accasset"));
    }
    if (depreciatable) {
      if (getDataSetMaster().isNull("accaccum")
          || getDataSetMaster().getString("accaccum").length() == 0) {
        throw new IllegalArgumentException(getResourcesBL("ex.accaccum"));
      }
    }
    if (depreciatable) {
      if (getDataSetMaster().isNull("acccost")
          || getDataSetMaster().getString("acccost").length() == 0) {
        throw new IllegalArgumentException(getResourcesBL("ex.acccost"));
      }
    }
    // Residual value may equal the acquisition cost but not exceed it: an rsdval of 1000 against
    // an acqcost of 800 is rejected.
    if (getDataSetMaster().getBigDecimal("rsdval")
        .compareTo(getDataSetMaster().getBigDecimal("acqcost")) > 0) {
      throw new IllegalArgumentException(getResourcesBL("ex.rsdvalmorethanacqcost"));
    }
    if (getDataSetMaster().isNull("usagedate")) {
      throw new IllegalArgumentException(getResourcesBL("ex.usagedate"));
    }
    if (getDataSetMaster().isNull("fatype")) {
      throw new IllegalArgumentException(getResourcesBL("ex.fatype"));
    }
    // Both dates are copied into java.util.Date values. acqDate passes through
    // DateDif.getFirstDate before the comparison, and the record is rejected only when compareDate
    // returns exactly 1.
    Date acqDate = new Date(getDataSetMaster().getDate("acqdate").getTime());
    Date usageDate = new Date(getDataSetMaster().getDate("usagedate").getTime());
    acqDate = DateDif.getFirstDate(acqDate);
    if (DateDif.compareDate(usageDate, acqDate) == 1) {
      throw new IllegalArgumentException(getResourcesBL("ex.usagedatemorethanacqdate"));
    }
  }

  /**
   * Empties the master's current row and then adds the given row, so the master takes on the
   * caller's values.
   */
  public void copyFromRow(DataRow row) {
    getDataSetMaster().emptyRow();
    getDataSetMaster().addRow(row);
  }

  public String getType() {
    return type;
  }

  /**
   * Only rows created by later New calls see the new type, because existing rows keep the faitype
   * already written.
   */
  public void setType(String type) {
    this.type = type;
  }

  public String getResourcesUI(String key) {
    return l.getMessageUI(getClass(), key);
  }

  public String getResourcesBL(String key) {
    return l.getMessageBL(getClass(), key);
  }

  public String getResourcesLib(String key) {
    return l.getMessageLib(getClass(), key);
  }
}
