/*
 * Holds the prettype lookup rows, a code and its description, and shares one loaded copy through
 * getInstance. The first call builds the table, loads it and registers it with InstanceMgr as an
 * observer. doUpdate drops the cached copy, so the next call builds a fresh one. saveChanges
 * checks the current row's description before saving.
 */
package com.galdenix.bee.bl;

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

public class PRetType extends BTable implements InstanceObserver, ResourceGetter{

  private static Logger logger = LoggerFactory.getLogger(PRetType.class);
  private static PRetType cnType = null;
  LocaleInstance l = LocaleInstance.getInstance();

  public PRetType() {
    super(DM.getDM(),"prettype","prettype");

    Column[] cols = new Column[] {
        new Column("prettype",getResourcesBL("col.prettype"),Variant.STRING),
        new Column("prettypedesc",getResourcesBL("col.prettypedesc"),Variant.STRING)
    };
    this.setOrderBy("prettype");
    createDataSet(cols);

    //ukuran lebar kolom yang optimal
    dataset.getColumn(0).setWidth(7);
    dataset.getColumn(1).setWidth(14);

    dataset.open();
  }

  /**
   * Synchronized, so concurrent first calls create, load and register only one instance.
   */
  public static synchronized PRetType getInstance() {
    if(cnType==null){
      cnType = new PRetType();
      cnType.Load();
      InstanceMgr.getInstance().addObserver(cnType);
    }
    return cnType;
  }

  @Override
  public void Load() {
    super.Load(null,this.orderBy);
  }

  @Override
  public void saveChanges() throws Exception{
    try {
      // Any failure, from the check or from the save, is rethrown as a plain Exception carrying
      // the BHelp detail text.
      validate();
      dataset.saveChanges();
    } catch (Exception ex) {
      throw new Exception(BHelp.getExceptionDetail(ex));
    }
  }

  /**
   * Checks only the current row: a null or empty prettypedesc stops the save.
   */
  private void validate() throws Exception{
    if (getDataSet().isNull("prettypedesc") || getDataSet().getString("prettypedesc").length() == 0) {
      throw new Exception(getResourcesBL("ex.prettypedesc"));
    }
  }

  public void doUpdate() {
    cnType = null;
  }

  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(),key);
  }

  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(),key);
  }

  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(),key);
  }
}
