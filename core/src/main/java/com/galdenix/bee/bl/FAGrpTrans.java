/*
 * Edits a fixed-asset group record through the BTrans framework: the constructor wires an FAGrp
 * master table and the spFAGrp_New and spFAGrp_Void procedures into the base class. New() lets the
 * base class prepare a row and then writes defaults, and Save() delegates to the base class and
 * rewraps any failure as a primary-key style exception. validate_data checks the master row and
 * throws on the first problem. Several of its checks apply only when the group is depreciatable.
 * Nothing in this class calls validate_data, so callers decide when to run it.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;

import org.slf4j.LoggerFactory;

public class FAGrpTrans extends BTrans {
  private static final org.slf4j.Logger logger = LoggerFactory.getLogger(FAGrpTrans.class);
  /**
   * Master table for the group row, obtained from BTableProvider rather than constructed directly.
   */
  private final FAGrp fagrp = (FAGrp) BTableProvider.createTable(FAGrp.class);
  private final BProcSimple spFAGrp_New = new BProcSimple(BDM.getDefault(),
      "spFAGrp_New", "fagrpid");
  private final BProcSimple spFAGrp_Void = new BProcSimple(BDM.getDefault(),
      "spFAGrp_Void", "fagrpid");

  private final LocaleInstance l = LocaleInstance.getInstance();

  public FAGrpTrans() {
    super(BDM.getDefault(), "FAGRP", "fagrpid", "FAGRP");

    setMaster(fagrp);
    setspNew(spFAGrp_New);
    setspVoid(spFAGrp_Void);
  }

  @Override
  public void New() {
    // The base New must run first so the master dataset has a fresh row for the defaults to be
    // written into.
    super.New();
    new_SetDefaultValue();
  }

  private void new_SetDefaultValue() {
    // fagrpid starts as the literal AUTO, which already passes the non-empty fagrpid check. New
    // groups default to depreciatable, which switches on the deprid, eclife, accaccum and acccost
    // checks in validate_data.
    this.getDataSetMaster().setString("fagrpid", "AUTO");
    this.getDataSetMaster().setBoolean("depreciatable", true);
  }

  @Override
  public void Save() throws Exception {
    try {
      // Any failure from the base save is rethrown through PKExceptionFactory with the exception
      // detail, the original exception as cause and the localized ex.pk message.
      super.Save();
    } catch (Exception ex) {
      throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex),
          ex, getResourcesBL("ex.pk"));
    }
  }

  /**
   * Fields are checked in a fixed order and the first failure throws with its own localized key.
   * fagrpid, fagrpname and accasset are always required. deprid, accaccum, acccost and a non-zero
   * eclife are required only for depreciatable groups.
   */
  public void validate_data() throws Exception {
    if (getDataSetMaster().isNull("fagrpid")
        || getDataSetMaster().getString("fagrpid").length() == 0) {
      throw new Exception(getResourcesBL("ex.fagrpid"));
    }
    if (getDataSetMaster().getBoolean("depreciatable")) {
      if (getDataSetMaster().isNull("deprid")
          || getDataSetMaster().getString("deprid").length() == 0) {
        throw new Exception(getResourcesBL("ex.deprid"));
      }
    }
    if (getDataSetMaster().isNull("fagrpname")
        || getDataSetMaster().getString("fagrpname").length() == 0) {
      throw new Exception(getResourcesBL("ex.fagrpname"));
    }
    if (getDataSetMaster().getBoolean("depreciatable")) {
      if (getDataSetMaster().isNull("eclife")) {
        if (getDataSetMaster().getString("eclife").length() == 0) {
          throw new Exception(getResourcesBL("ex.eclife"));
        }
      }
    }
    if (getDataSetMaster().isNull("accasset")
        || getDataSetMaster().getString("accasset").length() == 0) {
      throw new Exception(getResourcesBL("ex.accasset"));
    }
    if (getDataSetMaster().getBoolean("depreciatable")) {
      if (getDataSetMaster().isNull("accaccum")
          || getDataSetMaster().getString("accaccum").length() == 0) {
        throw new Exception(getResourcesBL("ex.accaccum"));
      }
    }
    if (getDataSetMaster().getBoolean("depreciatable")) {
      if (getDataSetMaster().isNull("acccost")
          || getDataSetMaster().getString("acccost").length() == 0) {
        throw new Exception(getResourcesBL("ex.acccost"));
      }
    }
    if (getDataSetMaster().getBoolean("depreciatable")) {
      // A depreciatable group with eclife 0 is rejected here. A non-depreciatable group with
      // eclife 0 passes both this check and the next one.
      if (getDataSetMaster().getBigDecimal("eclife").doubleValue() == 0) {
        throw new IllegalArgumentException(getResourcesBL("ex.eclifemorethanzero"));
      }
    }
    
    // This check runs for every group and rejects fractional or negative lives: 2.5 leaves a
    // remainder of 0.5 and -3 is below zero, so both throw, while 5 passes.
    if (getDataSetMaster().getBigDecimal("eclife").doubleValue() % 1 != 0 ||
        getDataSetMaster().getBigDecimal("eclife").doubleValue() < 0) {
      throw new IllegalArgumentException(getResourcesBL("ex.eclifemorethanzero"));
    }
  }

  /**
   * The three lookups resolve keys against messages registered for this class, split into UI,
   * business-logic and library bundles.
   */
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
