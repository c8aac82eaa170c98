/*
 * Runs a cash adjustment document on top of BTrans with a CAdj as its master table, registering
 * spCAdj_New, spCAdj_Void and spLogTrans_New with it. New runs the base New and then fills
 * defaults, where the type given to the constructor sets cadjtype and, for BEG, sets isautogen.
 * Save stamps the updater before the base save and wraps any failure. The memorized methods flag
 * or unflag the current row through SPMemorizedUtil and copy values from other cadj rows into it.
 * checkIsLocked needs setOBJID and setState called first.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.util.memorized.MemorizedCopy;
import com.galdenix.bee.bl.util.memorized.MemorizedException;
import com.galdenix.bee.bl.util.memorized.MemorizedObject;
import com.galdenix.bee.bl.util.memorized.MemorizedSubject;
import com.galdenix.bee.bl.util.memorized.SPMemorizedUtil;
import java.util.ArrayList;
import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.i18n.LocaleInstance;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CAdjTrans
    extends BTrans implements MemorizedObject, MemorizedSubject {
  private static Logger logger = LoggerFactory.getLogger(CAdjTrans.class);

  /**
   * Type values stored in cadjtype by DefaultValues. Only TYPE_BEGBAL changes any other default.
   */
  public static final String TYPE_BEGBAL = "BEG";
  public static final String TYPE_NORMAL = "CADJ";

  CAdj cadj = new CAdj();
  private BdbState state = new BdbState();
  private SPMemorizedUtil spMemorizedUtil = new SPMemorizedUtil();
  private String OBJID;
  LocaleInstance l = LocaleInstance.getInstance();
  private String transType;

  public CAdjTrans() {
    this(TYPE_NORMAL);
  }

  public CAdjTrans(String type) {
    // The base class and the ref type always get TYPE_NORMAL. The type argument only reaches
    // transType.
    super(DM.getDM(), TYPE_NORMAL, "cadjno", "Penyesuaian Kas");
    setMaster(cadj);

    setspNew(new spCAdj_New());
    setspVoid(new spCAdj_Void());
    setspLog(new spLogTrans_New());

    setRefType(TYPE_NORMAL);
    setCrtBy(SecMgr.getSecMgr().getUserID());
    setTransType(type);
  }

  /**
   * Returns false only when the record is locked, the state is edit and the user lacks UNLOCK on
   * OBJID. setOBJID and setState must be called first. A missing isLocked column counts as
   * unlocked.
   */
  public boolean checkIsLocked() {
    boolean status = true;
    if (getDataSetMaster().getColumn("isLocked") == null) {
      status = true;
    }
    else {
      if (getDataSetMaster().getBoolean("isLocked") && (state.getState() == BdbState.STATE_EDIT)) {
        if (SecMgr.getSecMgr().getAuth(OBJID, "UNLOCK")) {
          status = true;
        }
        else {
          status = false;
        }
      }
      else {
        status = true;
      }
    }
    return status;
  }

  /**
   * Default Values
   */
  public void New() {
    // Defaults are set after the base New, so anything the base New writes to these columns is
    // overridden.
    super.New();
    DefaultValues();
  }

  private void DefaultValues() {
    // The number starts as the literal AUTO. It is non-empty, so casha_validate accepts it.
    getDataSetMaster().setString("cadjno", "AUTO");
    getDataSetMaster().setDate("cadjdate", BHelp.getCurrentDate_SQL());
    getDataSetMaster().setString("crcid", Crc.getInstance().getCrcID_Default());
    // Rates are read only when a default currency id exists. Otherwise excrate and fisrate stay
    // null.
    if (!getDataSetMaster().isNull("crcid")) {
      getDataSetMaster().setBigDecimal("excrate",
                                       Crc.getInstance().getExcRate(getDataSetMaster().getString("crcid")));
      getDataSetMaster().setBigDecimal("fisrate",
                                       Crc.getInstance().getFisRate(getDataSetMaster().getString("crcid")));
    }
    getDataSetMaster().setString("crtby", SecMgr.getSecMgr().getUserID());
    getDataSetMaster().setString("updby", SecMgr.getSecMgr().getUserID());
    getDataSetMaster().setString("cadjaccno", Defa.getInstance().getValue("PKKAS"));
    getDataSetMaster().setTimestamp("crtdate", BHelp.getCurrentDateTime());
    getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
    getDataSetMaster().setString("perid", Per.getInstance().getPeriodeActive());
    getDataSetMaster().setString("cadjtype", getTransType());

    // For a TYPE_BEGBAL document isautogen becomes true, which also makes isMemorizedEnabled
    // return false for it.
    if (CAdjTrans.TYPE_BEGBAL.equals(getTransType())) {
      getDataSetMaster().setBoolean("isautogen", true);
    }
  }

  public void Save() throws Exception {
    try {
      // Updater and update time are set before super.Save, so they are saved with the row.
      getDataSetMaster().setString("updby", SecMgr.getSecMgr().getUserID());
      getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());

      super.Save();
    }
    catch (Exception ex) {
      // Any failure, including one from the base save, is rethrown through PKExceptionFactory with
      // the ex.pk message and the original exception as cause.
      throw PKExceptionFactory.INSTANCE.createException(BHelp.
          getExceptionDetail(ex), ex,
          getResourcesBL("ex.pk"));
    }
  }

  public void setOBJID(String OBJID) {
    this.OBJID = OBJID;
  }

  public void setState(int StateType) {
    this.state.setState(StateType);
  }

  public void casha_validate() throws Exception {
    // Both null and empty numbers are rejected. The number check runs first, so a row missing both
    // values reports ex.cadjno.
    if (getDataSetMaster().isNull("cadjno") ||
        getDataSetMaster().getString("cadjno").length() == 0) {
      throw new Exception(getResourcesBL("ex.cadjno"));
    }
    if (getDataSetMaster().isNull("cadjdate")) {
      throw new Exception(getResourcesBL("ex.cadjdate"));
    }
  }

  private String getTransType() {
    return transType;
  }

  private void setTransType(String type) {
    transType = type;
  }
  
   /**Mengambil pesan dari resources untuk UI
   *
   * @param key String
   * @return String
   */
  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(), key);
  }

  /**Mengambil pesan dari resources untuk Logical Layer
   *
   * @param key String
   * @return String
   */
  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);
  }

  /**Mengambil pesan dari resources untuk library
   *
   * @param key String
   * @return String
   */
  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }

  /**
   * True only when the master row is flagged; a master table without the column is never
   * memorized.
   */
  private boolean masterFlag(String column) {
    return getDataSetMaster().hasColumn(column) != null
        && getDataSetMaster().getBoolean(column);
  }

  @Override
  public void memorized(String memorizedNote) throws MemorizedException {
    // Memorizing twice is refused before the stored procedure runs.
    if (isMemorized()) {
      throw new MemorizedException(getResourcesBL("ex.already.memorized"));
    }
    try {
      // ismemorized and memorizednote are set only after execute returns. If it throws, the row is
      // left as it was and the failure is wrapped.
      spMemorizedUtil.execute("cadj", "cadjno", getDataSetMaster().getString("cadjno"),
          true, memorizedNote);
      getDataSetMaster().setBoolean("ismemorized", true);
      getDataSetMaster().setString("memorizednote", memorizedNote);
    } catch (Exception ex) {
      throw new MemorizedException(getResourcesBL("ex.memorized.failed"), ex);
    }
  }

  @Override
  public void unmemorized() throws MemorizedException {
    if (!isMemorized()) {
      throw new MemorizedException(getResourcesBL("ex.not.memorized"));
    }
    try {
      // The same call with false and an empty note undoes the memorizing. The row's flags are
      // cleared only after it succeeds.
      spMemorizedUtil.execute("cadj", "cadjno", getDataSetMaster().getString("cadjno"),
          false, "");
      getDataSetMaster().setBoolean("ismemorized", false);
      getDataSetMaster().setString("memorizednote", "");
    } catch (Exception ex) {
      throw new MemorizedException(getResourcesBL("ex.unmemorized.failed"), ex);
    }
  }

  @Override
  public boolean isMemorized() {
    return masterFlag("ismemorized");
  }

  @Override
  public boolean isMemorizedEnabled() {
    // Requires the ismemorized column and rejects rows flagged isautogen or isdraft. For example,
    // a row that has ismemorized, has isautogen false and has no isdraft column is enabled.
    return getDataSetMaster().hasColumn("ismemorized") != null
        && !masterFlag("isautogen") && !masterFlag("isdraft");
  }

  @Override
  public void importMemorized(ArrayList<String> memorizedRefs) throws MemorizedException {
    // A null list does nothing. Otherwise each reference is copied onto the same master row, in
    // list order.
    if (memorizedRefs != null) {
      for (String memorizedRef : memorizedRefs) {
        importMemorized(memorizedRef);
      }
    }
  }

  /**
   * Copies the memorized document's values into this one; its own number, date, status and
   * audit fields stay.
   */
  @Override
  public void importMemorized(String memorizedRef) throws MemorizedException {
    if (memorizedRef == null) {
      return;
    }
    try {
      // A separate CAdj is loaded, so the current master row is touched only by the copy.
      CAdj localCAdj = new CAdj();
      localCAdj.LoadID(memorizedRef);
      // The excluded columns also keep this document's own period, lock, posting and auto
      // generation flags.
      MemorizedCopy.copyRow(localCAdj.getDataSet(), getDataSetMaster(), "cadjno", "cadjdate", "cadjstatus", "perid", "crtby", "crtdate", "updby", "upddate", "islocked", "isposted", "isautogen");
    } catch (Exception ex) {
      throw new MemorizedException("", ex);
    }
  }
}
