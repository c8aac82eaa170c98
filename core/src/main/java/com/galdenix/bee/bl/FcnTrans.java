/*
 * Edits an FCN transaction document through BTrans, wiring the spFCN_New, spFCN_Void and
 * spLogTrans_New procedures in initFcn. The type set through setType decides the default accfcn
 * account in New and the DC flag in Save. type has no default, so setType must be called before
 * New or Save. checkVersioning runs before a void and compares the stored version with the loaded
 * one. The memorized methods toggle a memorized flag through SPMemorizedUtil and copy the amount,
 * currency and note from earlier FCN records.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.bl.procedure.spFCN_New;
import com.galdenix.bee.bl.procedure.spFCN_Void;
import com.galdenix.bee.bl.procedure.spLogTrans_New;
import com.galdenix.bee.bl.util.memorized.MemorizedException;
import com.galdenix.bee.bl.util.memorized.MemorizedObject;
import com.galdenix.bee.bl.util.memorized.MemorizedSubject;
import com.galdenix.bee.bl.util.memorized.SPMemorizedUtil;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.annotation.PreVoidEvent;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.slf4j.LoggerFactory;

public class FcnTrans extends BTrans implements MemorizedObject, MemorizedSubject {

  private static org.slf4j.Logger logger =
      LoggerFactory.getLogger(FcnTrans.class);
  private final Fcn fcn = (Fcn) BTableProvider.createTable(Fcn.class);
  private final spFCN_New spFcnNew = new spFCN_New();
  private final spFCN_Void spFcnVoid = new spFCN_Void();
  private final LocaleInstance l = LocaleInstance.getInstance();
  private String type;
  /**
   * Copied into the _xt column both by New and by setAlwaysTaxed.
   */
  private boolean alwaysTaxed = false;
  /**
   * One query dataset is reused by every checkVersioning call, so it is closed before each new
   * query.
   */
  private final QueryDataSet qds = new QueryDataSet();
  private final SPMemorizedUtil spMemorizedUtil = new SPMemorizedUtil();

  public FcnTrans() {
    this("FCN");
  }

  public FcnTrans(String noid) {
    super(BDM.getDefault(), noid, "fcndate", "branchid", "fcnno", "FCN");
    initFcn();
  }

  private void New_SetDefaultValues() {
    getDataSetMaster().setString("fcnno", "AUTO");
    // SALE takes the account stored under Defa key FCNK and PURC the one under FCND. Any other
    // type leaves accfcn unset.
    if(type.equalsIgnoreCase("SALE")) {
      getDataSetMaster().setString("accfcn", Defa.getInstance().getValue("FCNK"));
    } else if (type.equalsIgnoreCase("PURC")) {
      getDataSetMaster().setString("accfcn", Defa.getInstance().getValue("FCND"));
    }
    getDataSetMaster().setDate("fcndate", BHelp.getCurrentDate_SQL());
    getDataSetMaster().setString("crtby", BAuthMgr.getDefault().getUserID());
    getDataSetMaster().setTimestamp("crtdate", BHelp.getCurrentDateTime());
    // alwaysTaxed must be set before New for the new row to pick it up, although setAlwaysTaxed
    // also writes it into the current row.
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
      // SALE rows are saved with DC set to D and PURC rows with C, while other types keep whatever
      // DC already holds.
      if (this.type.equalsIgnoreCase("SALE")) {
        this.getDataSetMaster().setString("DC", "D");
      } else if (this.type.equalsIgnoreCase("PURC")) {
        this.getDataSetMaster().setString("DC", "C");
      }
      // The update stamps are written before the base save so they are part of the stored row. A
      // failure at any step inside the try, including these setters, surfaces as the PK exception.
      this.getDataSetMaster().setString("updby", BAuthMgr.getDefault().getUserID());
      this.getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
      super.Save();
    } catch (Exception ex) {
      throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex),
          ex, getResourcesBL("ex.pk"));
    }
  }

  /**
   * An empty bpid reports a missing supplier only when fcnType is PURC, and any other type reports
   * a missing customer. A negative amount such as -5 is rejected, while zero is accepted.
   */
  public void validateData(String fcnType) throws Exception {
    if (getDataSetMaster().getString("bpid").equalsIgnoreCase("")) {
      if(fcnType.equalsIgnoreCase("PURC")) {
        throw new Exception(getResourcesBL("ex.supl"));
      } else {
        throw new Exception(getResourcesBL("ex.cust"));
      }
    }
    if (getDataSetMaster().isNull("fcnamt")) {
      throw new Exception(getResourcesBL("ex.fcnamt"));
    } else {
      BigDecimal fcnamt = getDataSetMaster().getBigDecimal("fcnamt");
      if(fcnamt.compareTo(BigDecimal.ZERO) < 0)
        throw new Exception(getResourcesBL("ex.amount.minus"));
    }
  }

  private void initFcn() {
    setMaster(fcn);
    setspNew(spFcnNew);
    setspVoid(spFcnVoid);
    setspLog(new spLogTrans_New());
    setRefType("FCN");
    // The creator ID is captured once, when the transaction object is constructed, rather than on
    // each New.
    setCrtBy(BAuthMgr.getDefault().getUserID());
  }

  public void setAlwaysTaxed(boolean alwaysTaxed) {
    this.alwaysTaxed = alwaysTaxed;
    getDataSetMaster().setBoolean("_xt", alwaysTaxed);
  }

  protected Class getSubclass() {
    return this.getClass();
  }

  /**
   * Reads the stored version for the current fcnno. If the stored version is higher than the
   * loaded one, for example stored 4 against loaded 3, the void is refused. Equal versions pass.
   */
  @PreVoidEvent
  public void checkVersioning() throws Exception {
    if(qds.isOpen()) {
      qds.close();
    }    
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
        String.format("SELECT version FROM fcn WHERE fcnno=%s",
        BHelp.QuoteSingle(getDataSetMaster().getString("fcnno")))));
    qds.open(); 
    Long version=qds.getLong("version");
    if(version.compareTo(getDataSetMaster().getLong("version"))>0){
      throw new IllegalArgumentException(LocaleInstance.getInstance().getMessageBL(null, "ex.version"));
    }
  }

  /**
   * Refuses a record that is already memorized. The stored procedure runs first, and the local
   * flag and note change only if it succeeds. Any failure is wrapped with the localized
   * ex.memorized.failed message.
   */
  @Override
  public void memorized(String memorizedNote) throws MemorizedException {
    if (getDataSetMaster().getBoolean("ismemorized")) {
      throw new MemorizedException(getResourcesBL("ex.already.memorized"));
    }
    try {
      boolean memorized = true;
      spMemorizedUtil.execute("fcn", "fcnno", getDataSetMaster().getString("fcnno"),
          memorized, memorizedNote);
      getDataSetMaster().setBoolean("ismemorized", memorized);
      getDataSetMaster().setString("memorizednote", memorizedNote);
    } catch (Exception ex) {
      throw new MemorizedException(getResourcesBL("ex.memorized.failed"), ex);
    }
  }

  @Override
  public void unmemorized() throws MemorizedException {
    if (!getDataSetMaster().getBoolean("ismemorized")) {
      throw new MemorizedException(getResourcesBL("ex.not.memorized"));
    }
    try {
      boolean memorized = false;
      spMemorizedUtil.execute("fcn", "fcnno", getDataSetMaster().getString("fcnno"),
          memorized, "");
      getDataSetMaster().setBoolean("ismemorized", memorized);
      getDataSetMaster().setString("memorizednote", "");
    } catch (Exception ex) {
      throw new MemorizedException(getResourcesBL("ex.unmemorized.failed"), ex);
    }
  }

  @Override
  public boolean isMemorized() {
    return getDataSetMaster().getBoolean("ismemorized");
  }

  @Override
  public boolean isMemorizedEnabled() {
    return !getDataSetMaster().getBoolean("isautogen") && !getDataSetMaster().getBoolean("isdraft");
  }

  @Override
  public void importMemorized(ArrayList<String> memorizedRefs) throws MemorizedException {
    if (memorizedRefs != null) {
      for (String memorizeRef : memorizedRefs) {
        importMemorized(memorizeRef);
      }
    }
  }

  @Override
  public void importMemorized(String memorizedRef) throws MemorizedException {
    try {
      if (memorizedRef == null) {
        return;
      }
      Fcn localFCN = (Fcn) BTableProvider.createTable(Fcn.class);
      localFCN.LoadID(memorizedRef);
      getDataSetMaster().setString("crcid", localFCN.getString("crcid"));
      getDataSetMaster().setBigDecimal("fcnamt", localFCN.getBigDecimal("fcnamt"));
      if (!localFCN.getDataSet().isNull("fcnnote")) {
        getDataSetMaster().setString("fcnnote", localFCN.getString("fcnnote"));
      }
    } catch (Exception ex) {
      throw new MemorizedException("", ex);
    }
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
