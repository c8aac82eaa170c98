/*
 * Drives creation and voiding of fadepr records. A FADepr table is the master, and inserts and
 * voids go through the two stored procedures registered with the BTrans base. New applies defaults
 * after the base call, validate_data enforces the required columns, and Save rewraps any failure
 * from the base save.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BProcSimple;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.i18n.LocaleInstance;

import org.slf4j.LoggerFactory;

public class FADeprTrans extends BTrans {
  private static org.slf4j.Logger logger = LoggerFactory.getLogger(FADeprTrans.class);
  BProcSimple spFADepr_New, spFADepr_Void;
  FADepr fadepr = new FADepr();
  LocaleInstance l = LocaleInstance.getInstance();

  public FADeprTrans() {
    super(DM.getDM(), "FADEPR", "fadeprno", "FADEPR");
    spFADepr_New = new BProcSimple(DM.getDM(), "spFixedAsset_Depr_New_Manual", "fadeprno");
    spFADepr_Void = new BProcSimple(DM.getDM(), "spFixedAsset_Depr_Void", "fadeprno");

    setMaster(fadepr);
    setspNew(spFADepr_New);
    setspVoid(spFADepr_Void);
  }

  public void New() {
    super.New();
    new_SetDefaultValue();
  }

  private void new_SetDefaultValue() {
    // AUTO is the placeholder key, and it keeps fadeprno non-empty so the first check in
    // validate_data passes.
    getDataSetMaster().setString("fadeprno", "AUTO");
    getDataSetMaster().setDate("fadeprdate", BHelp.getCurrentDate_SQL());
    // The default type is NORMD, so the FADepr loss calculation stays off unless setFADeprIType
    // switches the type before faid or fadeprdate is set.
    getDataSetMaster().setString("fadepritype", "NORMD");
  }

  public void setFADeprIType(String fadepritype){
    getDataSetMaster().setString("fadepritype", fadepritype);
  }

  public void Save() throws Exception {
    try {
      super.Save();
    }
    catch (Exception ex) {
      // Every save failure surfaces as the exception built by PKExceptionFactory, with the
      // original exception as cause and the localized ex.pk message.
      throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
    }
  }

  public void validate_data() throws Exception {
    if (getDataSetMaster().isNull("fadeprno") ||
        getDataSetMaster().getString("fadeprno").length() == 0) {
      throw new Exception(getResourcesBL("ex.fadeprno"));
    }

    if (getDataSetMaster().isNull("faid") ||
        getDataSetMaster().getString("faid").length() == 0) {
      throw new Exception(getResourcesBL("ex.faid"));
    }

    if (getDataSetMaster().isNull("depramt")) {
      throw new Exception(getResourcesBL("ex.depramt"));
    }

    // Only AFKIR records need accloss. A missing one throws IllegalArgumentException rather than a
    // plain Exception.
    if (getDataSetMaster().getString("fadepritype").equals("AFKIR")) {
      if (getDataSetMaster().isNull("accloss") || getDataSetMaster().getString("accloss").length() <= 0)
        throw new IllegalArgumentException(getResourcesBL("ex.accloss"));

    }



  }
  public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

  public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key){
        return l.getMessageLib(this.getClass(), key);
    }
}
