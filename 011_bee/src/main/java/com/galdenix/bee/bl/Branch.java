package com.galdenix.bee.bl;

import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Daftar cabang
 */
public class Branch
    extends BTable implements InstanceObserver, ResourceGetter {

  private static Logger logger = LoggerFactory.getLogger(Branch.class);
  private static Branch cabang;
  LocaleInstance l = LocaleInstance.getInstance();

  public Branch() {
    super(DM.getInstance(), "branch", "branchid");

    Column[] cols = {
        new Column("branchid", getResourcesBL("col.branchid"), Variant.STRING),
        new Column("branchname", getResourcesBL("col.branchname"), Variant.STRING)};
    setOrderBy("branchname");
    createDataSet(cols);

    dataset.open();
  }

  /**
   * The list is loaded once on the first call and registered with InstanceMgr. After doUpdate, the
   * next call reloads it from the database.
   */
  public synchronized static Branch getInstance() {
    if (cabang == null) {
      cabang = new Branch();
      cabang.Load();
      InstanceMgr.getInstance().addObserver(cabang);
    }
    return cabang;
  }

  /**
   * cari nama cabang berdasarkan kode cabang
   * @param branchID String
   * @return String
   */
  public String getBranchName(String branchID) {
    // Searches only the rows already loaded into this dataset.
    return find("branchid", branchID, "branchname");
  }

  @Override
  public void saveChanges() throws Exception {
    // Every save failure, whatever its cause, is rethrown through PKExceptionFactory with the
    // "ex.pk" message. The original exception is kept as the cause.
    try {
      super.saveChanges();
    }
    catch (Exception ex) {
      throw PKExceptionFactory.INSTANCE.createException(BHelp.
          getExceptionDetail(ex), ex,
          getResourcesBL("ex.pk"));
    }
  }

  @Override
  public void Load() {
    // No filter is applied, and rows are ordered by branchname as set in the constructor.
    super.Load(null, orderBy);
  }

  public void doUpdate() {
    cabang = null;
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

}
