/*
 * Offers a fixed, two-row lookup that pairs the codes BILL and SHIP with localized descriptions,
 * kept in the column named addr. The rows are built in the constructor, and one instance is shared
 * through getInstance until doUpdate drops it.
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IsBilltoIsShipto extends BTable implements InstanceObserver, ResourceGetter {

   private static Logger logger = LoggerFactory.getLogger(IsBilltoIsShipto.class);

   LocaleInstance l = LocaleInstance.getInstance();
   private static IsBilltoIsShipto tbl = null;

   public IsBilltoIsShipto() {
      super(DM.getDM(), "IsBilltoIsShipto", "IsBilltoIsShipto");
      Column[] cols = new Column[]{
         new Column("addr", getResourcesBL("col.addr"), Variant.STRING),
         new Column("keterangan", getResourcesBL("col.keterangan"), Variant.STRING)
      };
      
      // The dataset must be created and opened before rows can be added.
      createDataSet(cols);
      dataset.open();
      
      // Column 0 takes the code and column 1 the description; the DataRow is reused for the SHIP
      // entry.
      DataRow row = new DataRow(dataset);
      row.setString(0, "BILL");
      row.setString(1, getResourcesBL("row.bill"));
      dataset.addRow(row);
      
      row.setString(0, "SHIP");
      row.setString(1, getResourcesBL("row.ship"));
      dataset.addRow(row); 
   }

   /**
    * Registers the new instance with InstanceMgr once; no Load is called since both rows are
    * already present.
    */
   public static synchronized IsBilltoIsShipto getInstance() {
      if (tbl == null) {
         tbl = new IsBilltoIsShipto();
         InstanceMgr.getInstance().addObserver(tbl);
      }
      return tbl;
   }

   @Override
   public void doUpdate() {
      // Dropping the reference makes the next getInstance build the rows again with fresh resource
      // texts.
      tbl = null;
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
