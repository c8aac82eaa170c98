/*
 * Ties a PoinRule master to its PoinRuleD details as one transaction and adds rule-specific steps
 * around the inherited new, load, void and save operations. New fills defaults. Save first clears
 * master fields and deletes detail rows that the rule's flags switch off, then validates the
 * cleaned data, stamps the updater and hands over to the inherited save. Void turns a foreign-key
 * failure on any of three named constraints into a readable message. The remove procedure is
 * replaced before each of these operations, so the variant in effect depends on the last of them
 * called.
 */
package com.galdenix.bee.poinloyalti.bl;

import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.poinloyalti.bl.storeprocedure.spPointRule_Insert;
import com.galdenix.bee.poinloyalti.bl.storeprocedure.spPointRule_Remove;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.exception.BITSException;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Locate;

import java.math.BigDecimal;

public class PoinRuleTrans extends BTrans {

  private final PoinRule poinrule = BTableProvider.<PoinRule>createTable(PoinRule.class);
  private final PoinRuleD poinruled = BTableProvider.<PoinRuleD>createTable(PoinRuleD.class);
  private final LocaleInstance l = LocaleInstance.getInstance();
  private static final String POINRULENO = "poinruleno";

  public PoinRuleTrans() {
    super(BDM.getDefault(), "POINTRULE", "poinruleno", "Poin Rule");
    setLoadAsInserted(false);
    setMaster(poinrule);
    addDetail(poinruled);
    // spPointRule_Insert serves new rules and spPointRule_Remove serves voids; New, LoadID and
    // Save later swap in the remove variant built with false.
    setspNew(new spPointRule_Insert());
    setspVoid(new spPointRule_Remove());
  }

  /**
   * After the inherited New: number "AUTO", active, version 1, priority 9, all items as target and
   * multiples on, with creator and updater set to the current user and time. Priority 9 is the
   * highest value the Priority lookup offers.
   */
  @Override
  public void New() {
    setspVoid(new spPointRule_Remove(false));
    super.New();

    DataSet dsMaster = getDataSetMaster();
    dsMaster.setString(POINRULENO, "AUTO");
    dsMaster.setBoolean("active", true);
    dsMaster.setInt("version", 1);
    dsMaster.setShort("priority", (short) 9);
    dsMaster.setBoolean("istargetallitem", true);
    dsMaster.setBoolean("ismultiple", true);
    dsMaster.setString("crtby", BAuthMgr.getDefault().getUserID());
    dsMaster.setString("updby", BAuthMgr.getDefault().getUserID());
    dsMaster.setTimestamp("crtdate", BHelp.getCurrentDateTime());
    dsMaster.setTimestamp("upddate", BHelp.getCurrentDateTime());
  }

  @Override
  public void LoadID(String id) throws Exception {
    setspVoid(new spPointRule_Remove(false));
    super.LoadID(id);
  }

  /**
   * Only a pointrule foreign-key error naming one of the three listed constraints is replaced by a
   * BITSException with code "0" and the original as cause; every other failure, including other
   * constraints, is rethrown unchanged.
   */
  @Override
  public void Void() throws Exception {
    setspVoid(new spPointRule_Remove());
    try {
      super.Void();
    } catch (Exception ex) {
      String errMsg = BHelp.getExceptionDetail(ex);
      if (errMsg != null && errMsg.contains("update or delete on table \"pointrule\" violates foreign key constraint")) {
        if (errMsg.contains("fk_pointcard_relations_pointrule") || errMsg.contains("fk_salepoin_relations_pointrule") || errMsg.contains("fk_salepoind_relations_pointrule")) {
          throw new BITSException("0", "Gagal delete Poin Rule ! Poin Rule sudah terpakai dalam transkasi", ex);
        }
      }
      throw ex;
    }

  }

  /**
   * setValueBeforeSave runs before validate so the checks see the cleaned rule; any failure, a
   * validation message included, comes out wrapped by PKExceptionFactory with the "ex.pk" resource
   * text.
   */
  @Override
  public void Save() throws Exception {
    try {
      setspVoid(new spPointRule_Remove(false));
      setValueBeforeSave();
      validate();
      DataSet dsMaster = getDataSetMaster();
      dsMaster.setString("updby", BAuthMgr.getDefault().getUserID());
      dsMaster.setTimestamp("upddate", BHelp.getCurrentDateTime());
      super.Save();
    } catch (Exception ex) {
      throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
    }
  }

  /**
   * Keeps locating the first detail row of the given type and deleting it until none is left; with
   * no detail rows nothing happens.
   */
  private void deletePoinRuleD(String type) {
    DataSet dsDetail = getDataSetDetail();
    if (dsDetail.getRowCount() > 0) {
      DataRow lookupRow = new DataRow(dsDetail, "type");
      lookupRow.setString("type", type);

      while (dsDetail.locate(lookupRow, Locate.FIRST)) {
        dsDetail.deleteRow();
      }
    }

  }

  private void setValueBeforeSave() {
    DataSet dsMaster = getDataSetMaster();

    if (!dsMaster.getBoolean("isperiode")) {
      dsMaster.setAssignedNull("startdate");
      dsMaster.setAssignedNull("enddate");
    }
    if (!dsMaster.getBoolean("isbpgrp1")) {
      dsMaster.setAssignedNull("bpgrpid");
    }
    if (!dsMaster.getBoolean("isbranch")) {
      deletePoinRuleD("BRANCH");
    }

    if (!dsMaster.getBoolean("istargetitem")) {
      deletePoinRuleD("ITEM");
    }
    if (!dsMaster.getBoolean("istargetitemgrp1")) {
      deletePoinRuleD("ITEMGRP1");
    }
    if (!dsMaster.getBoolean("istargetbrand")) {
      deletePoinRuleD("BRAND");
    }

    // Example: with istargetallitem and istargetitem both true, the ITEM rows are deleted here,
    // and validate then fails because istargetitem still asks for ITEM rows. BRANCH rows stay, as
    // only isbranch controls them.
    if (dsMaster.getBoolean("istargetallitem")) {
      deletePoinRuleD("ITEM");
      deletePoinRuleD("ITEMGRP1");
      deletePoinRuleD("BRAND");
    }

  }

  /**
   * Checks run in a fixed order and the first failure throws a plain Exception with its message.
   * Code and name must be non-blank after trimming, while pointype_code and bpgrpid are only
   * checked for zero length, so a value made of spaces passes.
   */
  private void validate() throws Exception {
    DataSet dsMaster = getDataSetMaster();
    if (dsMaster.isNull(POINRULENO) || dsMaster.getString(POINRULENO).trim().length() <= 0) {
      throw new Exception("Kode tidak boleh kosong");
    }

    if (dsMaster.isNull("poinruledesc") || dsMaster.getString("poinruledesc").trim().length() <= 0) {
      throw new Exception("Nama tidak boleh kosong");
    }

    if (dsMaster.isNull("priority")) {
      throw new Exception("Prioritas tidak boleh kosong");
    }

    if (dsMaster.isNull("pointype_code") || dsMaster.getString("pointype_code").length() <= 0) {
      throw new Exception("Syarat tidak boleh kosong");
    }

    if (dsMaster.isNull("minamt")) {
      throw new Exception("Minimal belanja tidak boleh kosong");
    }

    // For each enabled target flag at least one detail row of the matching type must exist; rows
    // of other types do not count.
    DataSet dsDetail = getDataSetDetail();
    if (dsMaster.getBoolean("istargetitem")) {
      if (dsDetail.getRowCount() <= 0) {
        throw new Exception("Item belum diinputkan");
      }

      DataRow lookupRow = new DataRow(dsDetail, "type");
      lookupRow.setString("type", "ITEM");

      if (!dsDetail.locate(lookupRow, Locate.FIRST)) {
        throw new Exception("Item belum diinputkan");
      }
    }

    if (dsMaster.getBoolean("istargetitemgrp1")) {
      if (dsDetail.getRowCount() <= 0) {
        throw new Exception("Item Group belum diinputkan");
      }

      DataRow lookupRow = new DataRow(dsDetail, "type");
      lookupRow.setString("type", "ITEMGRP1");

      if (!dsDetail.locate(lookupRow, Locate.FIRST)) {
        throw new Exception("Item Group belum diinputkan");
      }
    }

    if (dsMaster.getBoolean("istargetbrand")) {
      if (dsDetail.getRowCount() <= 0) {
        throw new Exception("Merk belum diinputkan");
      }

      DataRow lookupRow = new DataRow(dsDetail, "type");
      lookupRow.setString("type", "BRAND");

      if (!dsDetail.locate(lookupRow, Locate.FIRST)) {
        throw new Exception("Merk belum diinputkan");
      }
    }

    // Only null and zero are refused, so a negative amount or qtypoin passes.
    if (dsMaster.isNull("amount") || dsMaster.getBigDecimal("amount").compareTo(BigDecimal.ZERO) == 0) {
      throw new Exception("Nominal Belanja tidak boleh 0/kosong");
    }
    if (dsMaster.isNull("qtypoin") || dsMaster.getBigDecimal("qtypoin").compareTo(BigDecimal.ZERO) == 0) {
      throw new Exception("Nilai Poin tidak boleh 0/kosong");
    }

    if (dsMaster.isNull("ismultiple")) {
      throw new Exception("Berlaku Kelipatan belum dipilih");
    }

    if (dsMaster.getBoolean("isbpgrp1")) {
      if (dsMaster.isNull("bpgrpid") || dsMaster.getString("bpgrpid").length() <= 0) {
        throw new Exception("Grup customer tidak boleh kosong");
      }
    }

    // With isperiode on both dates are required, but their order is not compared.
    if (dsMaster.getBoolean("isperiode")) {
      if (dsMaster.isNull("startdate") || dsMaster.isNull("enddate")) {
        throw new Exception("Periode tidak boleh kosong");
      }
    }

    // For isbranch, at least one detail row of type BRANCH must exist.
    if (dsMaster.getBoolean("isbranch")) {
      if (dsDetail.getRowCount() == 0) {
        throw new Exception("Cabang tidak boleh kosong");
      }

      DataRow lookupRow = new DataRow(dsDetail, "type");
      lookupRow.setString("type", "BRANCH");

      if (!dsDetail.locate(lookupRow, Locate.FIRST)) {
        throw new Exception("Cabang tidak boleh kosong");
      }
    }

  }
}
