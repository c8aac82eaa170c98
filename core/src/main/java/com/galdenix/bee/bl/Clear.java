/*
 * Supplies a fixed two-row lookup of Clear and Unclear codes with localized descriptions, built in
 * memory instead of read from the clear table. getInstance creates and registers one shared copy
 * without calling Load, and doUpdate drops it so the next call rebuilds the rows from the resource
 * strings.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

public class Clear extends BTable implements InstanceObserver, ResourceGetter {

   private static org.slf4j.Logger logger = LoggerFactory.getLogger(Clear.class);
   private static Clear clear = null;
   LocaleInstance l = LocaleInstance.getInstance();

   public Clear() {
      super(DM.getDM(), "clear", "clear");

      Column[] cols = new Column[2];
      cols[0] = new Column("clear", getResourcesBL("col.clear"), Variant.STRING);
      cols[1] = new Column("keterangan", getResourcesBL("col.keterangan"), Variant.STRING);
      createDataSet(cols);
      // The dataset must be open before addRow; it starts empty because no Load follows.
      dataset.open();
      
      // One DataRow is reused: its two fields are overwritten after the first addRow to form the
      // second row.
      DataRow insrow = new DataRow(dataset);
      insrow.setString(0, "Clear");
      insrow.setString(1, getResourcesBL("row.clear"));
      dataset.addRow(insrow);
      insrow.setString(0, "Unclear");
      insrow.setString(1, getResourcesBL("row.unclear"));
      dataset.addRow(insrow);
   }

   public static synchronized Clear getInstance() {
      if (clear == null) {
         clear = new Clear();
         InstanceMgr.getInstance().addObserver(clear);
      }
      return clear;
   }
   
   public void doUpdate() {
      clear = null;
   }
   
  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(), key);
  }
  
  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);
  }
  
  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }
}
