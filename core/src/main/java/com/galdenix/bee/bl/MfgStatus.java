/*
 * Holds the manufacturing status lookup: codes and descriptions from the mfgstatus table, ordered
 * by code, with column captions taken from BL resources. getInstance builds, loads and registers
 * one shared instance with InstanceMgr. doUpdate only clears that instance, so the next
 * getInstance call rebuilds it and reloads from the database.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

public class MfgStatus extends BTable implements InstanceObserver, ResourceGetter {

   private static org.slf4j.Logger logger = LoggerFactory.getLogger(MfgStatus.class);
   LocaleInstance locale = LocaleInstance.getInstance();

   public MfgStatus() {
      super(DM.getDM(), "mfgstatus", "mfgstatus");
      Column[] cols = new Column[]{
         new Column("mfgstatus", getResourcesBL("col.mfgstatus"), Variant.STRING),
         new Column("mfgstatusdesc", getResourcesBL("col.mfgstatusdesc"), Variant.STRING)
      };
      setOrderBy("mfgstatus");
      createDataSet(cols);
      dataset.open();
   }
   private static MfgStatus mfgstatus;

   /**
    * Synchronized so concurrent first callers create and load only one instance.
    */
   public synchronized static MfgStatus getInstance() {
      if (mfgstatus == null) {
         mfgstatus = new MfgStatus();
         mfgstatus.Load();
         InstanceMgr.getInstance().addObserver(mfgstatus);
      }
      return mfgstatus;
   }

   @Override
   public void Load() {
      // Loads every row with no filter, in mfgstatus order.
      super.Load(null, orderBy);
   }

   @Override
   public void doUpdate() {
      mfgstatus = null;
   }

   @Override
   public String getResourcesUI(String key) {
      return locale.getMessageUI(this.getClass(), key);
   }

   public String getResourcesBL(String key) {
      return locale.getMessageBL(this.getClass(), key);
   }

   @Override
   public String getResourcesLib(String key) {
      return locale.getMessageLib(this.getClass(), key);
   }
}
