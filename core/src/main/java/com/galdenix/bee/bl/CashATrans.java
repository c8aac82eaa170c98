/*
 * Handles cash-adjustment entries in casha as a BTrans, with CashA as master and stored procedures
 * for numbering new entries and voiding them. New fills default values and Save stamps the updater
 * before saving. It also maps any failure through PKExceptionFactory. checkIsLocked depends on
 * OBJID and state, which must be set first.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.i18n.LocaleInstance;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CashATrans extends BTrans {
  private static Logger logger = LoggerFactory.getLogger(CashATrans.class);
  CashA casha = new CashA();
  LocaleInstance l = LocaleInstance.getInstance();
  private String OBJID;
  private BdbState state = new BdbState();

  public CashATrans() {
    super(DM.getDM(), "CASHA", "Cashano", "Penyesuaian Cash");
    setMaster(casha);
    setspNew(new spCashA_New());
    setspVoid(new spCashA_Void());
  }

  /**
   * Returns false only when the row is locked, the state is edit and the user lacks UNLOCK on OBJID.
   * In every other case it returns true. Call setOBJID and setState before this.
   */
  public boolean checkIsLocked() {
    boolean status = true;
    // When the master has no isLocked column, no lock rule applies.
    if (getDataSetMaster().getColumn("isLocked") == null) {
      status = true;
    } else if (getDataSetMaster().getBoolean("isLocked") 
            && state.getState() == BdbState.STATE_EDIT) {
      if (SecMgr.getSecMgr().getAuth(OBJID, "UNLOCK")) {
        status = true;
      } else {
        status = false;
      }
    } else {
      status = true;
    }
    return status;
  }

  @Override
  public void New() {
    super.New();
    DefaultValues();
  }

  public void setOBJID(String OBJID) {
    this.OBJID = OBJID;
  }
  
  public void setState(int StateType) {
    this.state.setState(StateType);
  }

  /**
   * The "AUTO" placeholder from DefaultValues passes the cashano check; only null or empty values
   * fail.
   */
  public void casha_validate() throws Exception {
    if (getDataSetMaster().isNull("cashano") || getDataSetMaster().getString("cashano").length() == 0) {
      throw new Exception(getResourcesBL("ex.cashano"));
    }
    if (getDataSetMaster().isNull("cashadate")) {
      throw new Exception(getResourcesBL("ex.cashadate"));
    }
  }

  /**
   * Type and reftype are both CADJ, the date is today and the period is the active one. Exchange
   * and fiscal rates are set only when a default currency exists. The creator and the updater
   * start as the same user.
   */
  private void DefaultValues() {
    getDataSetMaster().setString("cashano", "AUTO");
    getDataSetMaster().setString("cashatype", "CADJ");
    getDataSetMaster().setString("reftype", "CADJ");
    getDataSetMaster().setDate("cashadate", BHelp.getCurrentDate_SQL());
    getDataSetMaster().setString("crcid", Crc.getInstance().getCrcID_Default());
    if (!getDataSetMaster().isNull("crcid")) {
      getDataSetMaster().setBigDecimal("excrate", Crc.getInstance().getExcRate(getDataSetMaster().getString("crcid")));
      getDataSetMaster().setBigDecimal("fisrate", Crc.getInstance().getFisRate(getDataSetMaster().getString("crcid")));
    }
    getDataSetMaster().setString("crtby", SecMgr.getSecMgr().getUserID());
    getDataSetMaster().setString("updby", SecMgr.getSecMgr().getUserID());

    // Two separate calls, so crtdate and upddate can differ slightly.
    getDataSetMaster().setTimestamp("crtdate", BHelp.getCurrentDateTime());
    getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());

    getDataSetMaster().setString("perid", Per.getInstance().getPeriodeActive());
  }

  public void Save() throws Exception {
    // updby and upddate are set before super.Save, so every save records the latest editor and
    // time.
    try {
      getDataSetMaster().setString("updby", SecMgr.getSecMgr().getUserID());
      getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
      super.Save();
    } catch (Exception ex) {
      // The factory gets the detail text, the original exception and the localized ex.pk message.
      throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
    }
  }

  /**
   * All three lookups ask LocaleInstance for messages belonging to this class.
   */
  public String getResourcesUI(String key) {
    return l.getMessageUI(getClass(), key);
  }

  @Override
  public String getResourcesBL(String key) {
    return l.getMessageBL(getClass(), key);
  }

  public String getResourcesLib(String key) {
    return l.getMessageLib(getClass(), key);
  }  
    
}
