/*
 * Drives one record of the `fcn` table as a transaction: `initFcn` wires the `Fcn` master,
 * new/void procedures and a log procedure. `setType` must be called with "SALE", "PURC" or another
 * non-null string before `New()` or `Save()`, because both call `equalsIgnoreCase` on it. `New()`
 * fills defaults such as account, date, creator, tax flag and currency. `Save()` sets the
 * debit/credit mark and update stamp before delegating, wrapping failures with the "ex.pk"
 * message.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.i18n.LocaleInstance;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FcnTrans extends BTrans{

  private static Logger logger = LoggerFactory.getLogger(FcnTrans.class);
  private Fcn fcn = new Fcn();
  private spFCN_New spFcnNew = new spFCN_New();
  private spFCN_Void spFcnVoid = new spFCN_Void();
  LocaleInstance l = LocaleInstance.getInstance();
  private String type;
  /**
   * Carried into the `_xt` column of every new row; defaults to untaxed.
   */
  boolean alwaysTaxed = false;

  public FcnTrans() {
    super(DM.getDM(), "FCN", "fcnno", "FCN");
    initFcn();
  }
  
  public FcnTrans(String fcnNo) {
    super(DM.getDM(), fcnNo, "fcnno", "FCN");
    initFcn();
  }

  private void New_SetDefaultValues() {
    getDataSetMaster().setString("fcnno", "AUTO");      

    // SALE takes its default account from setting "FCNK" and PURC from "FCND"; any other type
    // leaves `accfcn` unset.
    if (type.equalsIgnoreCase("SALE")) {
      getDataSetMaster().setString("accfcn", Defa.getInstance().getValue("FCNK"));
    } else if (type.equalsIgnoreCase("PURC")) {
      getDataSetMaster().setString("accfcn", Defa.getInstance().getValue("FCND"));    
    }
    getDataSetMaster().setDate("fcndate", BHelp.getCurrentDate_SQL());
    getDataSetMaster().setString("crtby", SecMgr.getSecMgr().getUserID());
    getDataSetMaster().setTimestamp("crtdate", BHelp.getCurrentDateTime());    
    getDataSetMaster().setBoolean("_xt", alwaysTaxed);
    getDataSetMaster().setString("crcid", Crc.getInstance().getCrcID_Default());
  }

  public void setType(String type) {
    this.type = type;
  }

  public void New() {
    super.New();    
    New_SetDefaultValues();
  }

  public void Save() throws Exception {
    try {
      
      // SALE rows are saved with DC "D" and PURC rows with "C"; other types keep whatever DC the
      // row already holds.
      if (type.equalsIgnoreCase("SALE")) {
       getDataSetMaster().setString("DC", "D");
      } else if (type.equalsIgnoreCase("PURC")) {
       getDataSetMaster().setString("DC", "C");
      }

      getDataSetMaster().setString("updby", SecMgr.getInstance().getUserID());
      getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
      super.Save();
    } catch (Exception ex) {
      throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex), ex, this.getResourcesBL("ex.pk"));
    }
  }

  /**
   * Only `bpid` and `fcnamt` are checked; `bpid` is compared with an empty string rather than
   * tested for null.
   */
  public void validateData() throws Exception {
    if(getDataSetMaster().getString("bpid").equalsIgnoreCase("")){
      throw new Exception(this.getResourcesBL("ex.bpid"));
    }
    if(getDataSetMaster().isNull("fcnamt")){
      throw new Exception(this.getResourcesBL("ex.fcnamt"));
    }
  }
  
  private void initFcn() {
    setMaster(fcn);
    setspNew(spFcnNew);
    setspVoid(spFcnVoid);
    setspLog(new spLogTrans_New());
    setRefType("FCN");
    setCrtBy(SecMgr.getSecMgr().getUserID());
  }
  
  /**
   * Updates both the remembered default for later `New()` calls and the current master row at
   * once.
   */
  public void setAlwaysTaxed(boolean t){
    alwaysTaxed = t;
    getDataSetMaster().setBoolean("_xt", t);
  }
  
  
  public String getResourcesUI(final String key) {
    return l.getMessageUI(this.getClass(), key);
  }

  public String getResourcesBL(final String key) {
    return l.getMessageBL(this.getClass(), key);
  }

  public String getResourcesLib(final String key) {
    return l.getMessageLib(this.getClass(), key);
  }
  
  
}
