/*
 * Opens an editable dataset over the prcvpurc table that links purcno values to prcvno values,
 * with column captions from this class's BL resources. It keeps no shared instance: each
 * construction opens its own dataset, and nothing in it loads rows.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrcvPurc extends BTable implements ResourceGetter{
  private static Logger logger = LoggerFactory.getLogger(PrcvPurc.class);

  LocaleInstance l = LocaleInstance.getInstance();

  public PrcvPurc() {
    super(DM.getDM(),"prcvpurc","purcno, prcvno");
    Column[] cols = new Column[] {
                    new Column("purcno", getResourcesBL("col.purcno"), Variant.STRING),
                    new Column("prcvno", getResourcesBL("col.prcvno"), Variant.STRING)};
    createDataSet(cols);
    dataset.open();
  }
  
  @Override
  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(), key);
  }

  @Override
  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);
  }
  
  @Override
  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }
}
