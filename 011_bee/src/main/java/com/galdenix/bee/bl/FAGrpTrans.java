/*
 * Handles creation and voiding of fixed asset group records, with a FAGrp table as master and the
 * spFAGrp_New and spFAGrp_Void procedures for insert and void. New sets the AUTO key after the
 * base New. validate_data is a chain of required-column checks, and Save converts any failure into
 * a PKExceptionFactory exception.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BProcSimple;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.i18n.LocaleInstance;

import org.slf4j.LoggerFactory;

public class FAGrpTrans extends BTrans {
  private static org.slf4j.Logger logger = LoggerFactory.getLogger(FAGrpTrans.class);
  FAGrp fagrp = new FAGrp();
  BProcSimple spFAGrp_New, spFAGrp_Void;
  LocaleInstance l = LocaleInstance.getInstance();

  public FAGrpTrans() {
    super(DM.getDM(), "FAGRP", "fagrpid", "FAGRP");
    spFAGrp_New = new BProcSimple(DM.getDM(), "spFAGrp_New", "fagrpid");
    spFAGrp_Void = new BProcSimple(DM.getDM(), "spFAGrp_Void", "fagrpid");

    setMaster(fagrp);
    setspNew(spFAGrp_New);
    setspVoid(spFAGrp_Void);
  }

  public void New() {
    super.New();
    new_SetDefaultValue();
  }

  private void new_SetDefaultValue() {
    // The AUTO placeholder makes fagrpid non-empty, so the first check in validate_data passes for
    // new records.
    getDataSetMaster().setString("fagrpid", "AUTO");
  }

  public void Save() throws Exception {
    try {
      super.Save();
    }
    catch (Exception ex) {
      // The original exception travels as the cause, together with its detail text from BHelp and
      // the localized ex.pk message.
      throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
    }
  }

  /**
   * Each check throws when the column is null or has an empty string value.
   * It is the same pattern for every required field.
   */
  public void validate_data() throws Exception {
    // The checks run in this order and stop at the first failure, so only one message is reported
    // per save attempt.
    if (getDataSetMaster().isNull("fagrpid") || getDataSetMaster().getString("fagrpid").length() == 0) {
      throw new Exception(getResourcesBL("ex.fagrpid"));
    }

    if (getDataSetMaster().isNull("deprid") || getDataSetMaster().getString("deprid").length() == 0) {
      throw new Exception(getResourcesBL("ex.deprid"));
    }

    if (getDataSetMaster().isNull("fagrpname") || getDataSetMaster().getString("fagrpname").length() == 0) {
      throw new Exception(getResourcesBL("ex.fagrpname"));
    }

    // eclife is numeric, so only null is rejected; a zero life passes.
    if (getDataSetMaster().isNull("eclife")) {
      throw new Exception(getResourcesBL("ex.eclife"));
    }

    if (getDataSetMaster().isNull("accasset") || getDataSetMaster().getString("accasset").length() == 0) {
      throw new Exception(getResourcesBL("ex.accasset"));
    }

    if (getDataSetMaster().isNull("accaccum") || getDataSetMaster().getString("accaccum").length() == 0) {
      throw new Exception(getResourcesBL("ex.accaccum"));
    }

    if (getDataSetMaster().isNull("acccost") || getDataSetMaster().getString("acccost").length() == 0) {
      throw new Exception(getResourcesBL("ex.acccost"));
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
