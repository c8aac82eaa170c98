/*
 * Keeps one shared model of user-to-group links, keyed by the pair usrid and grpid. Its life cycle
 * matches Usr: getInstance builds, loads and registers with InstanceMgr once, and doUpdate drops
 * the shared reference so the next call rebuilds it. The two key columns are locked against
 * editing. checkArray scans the loaded rows for a group id, and saves wrap failures through
 * PKExceptionFactory.
 */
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

import org.slf4j.LoggerFactory;

public class UsrGrp extends BTable implements InstanceObserver, ResourceGetter {

  private static org.slf4j.Logger logger = LoggerFactory.getLogger(UsrGrp.class);
  static private UsrGrp usrgrp = null;
  LocaleInstance l = LocaleInstance.getInstance();
  
  /**
   * ctor
   */
  public UsrGrp() {
    // The key is given as the two-column string "usrid, grpid".
    super(DM.getDM(), "usrgrp", "usrid, grpid");
    Column[] cols = new Column[]{
      new Column("grpid", getResourcesBL("col.grpid"), Variant.STRING),
      new Column("usrid", getResourcesBL("col.usrid"), Variant.STRING),
      new Column("isdisabled", getResourcesBL("col.isdisabled"), Variant.BOOLEAN)
    };
    setOrderBy("usrid,grpid");
    createDataSet(cols);    
    // Column 0 is grpid and column 1 is usrid; both key columns are made read-only in the dataset.
    dataset.getColumn(0).setEditable(false);
    dataset.getColumn(1).setEditable(false);    
    dataset.open();
  }    

  /**
   * Synchronized lazy creation; the rows are loaded before the instance is registered as an
   * observer.
   */
  public static synchronized UsrGrp getInstance() {
    if (usrgrp == null) {
      usrgrp = new UsrGrp();
      usrgrp.Load();
      InstanceMgr.getInstance().addObserver(usrgrp);
    }
    return usrgrp;
  }

  public void Load() {    
    super.Load(null, orderBy);
  }

  public void saveChanges() throws Exception {
    try {
      super.saveChanges();
    } catch (Exception ex) {      
        // Any save failure becomes a PKExceptionFactory exception with the "ex.pk" message and the
        // original cause.
        throw PKExceptionFactory.INSTANCE.createException(
                BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
    }
  }

  public void validate_data() throws Exception {
    // An empty dataset always passes. Otherwise only the current row is checked, usrid before
    // grpid.
    if (getDataSet().rowCount() > 0) {
      if (getDataSet().isNull("usrid") || getDataSet().getString("usrid")
              .length() == 0) {
        throw new Exception(getResourcesBL("ex.usrid"));
      }
      if (getDataSet().isNull("grpid") || getDataSet().getString("grpid")
              .length() == 0) {
        throw new Exception(getResourcesBL("ex.grpid"));
      }
    }
  }
  
  /**
   * Returns false as soon as any row's grpid matches, ignoring case, and true if none does,
   * including when there are no rows. For rows "ADM" and "OPS", passing "ops" returns false at row
   * 1. The walk moves the dataset cursor and leaves it on the matching row or the last row.
   */
  public boolean checkArray(String grpid){
    boolean b;
    for (int i = 0; i < getDataSet().rowCount(); i++) {
      getDataSet().goToRow(i);
      b = getDataSet().getString("grpid").equalsIgnoreCase(grpid);
      if (b) {   
        return false;
      }
    }
    return true;
  }

  public void doUpdate() {
    // Clears only the static reference; the next getInstance builds and loads a new object.
    usrgrp = null;
  }
  
  @Override
  public String getResourcesUI(String key) {
    return l.getMessageUI(getClass(), key);
  }

  @Override
  public String getResourcesBL(String key) {
    return l.getMessageBL(getClass(), key);
  }

  @Override
  public String getResourcesLib(String key) {
    return l.getMessageLib(getClass(), key);
  }
}
