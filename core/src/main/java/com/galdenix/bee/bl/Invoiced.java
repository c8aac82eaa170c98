/*
 * Gives a fixed two-row lookup, built in code and not read from the database, mapping the strings
 * "true" and "false" to localized descriptions. It is shared through getInstance until doUpdate
 * discards it.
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

public class Invoiced extends BTable implements InstanceObserver, ResourceGetter {

   private static Logger logger = LoggerFactory.getLogger(Invoiced.class);

   LocaleInstance l = LocaleInstance.getInstance();
   private static Invoiced invoiced = null;

   public Invoiced() {
      super(DM.getDM(), "invoiced", "invoiced");
      Column[] cols = new Column[]{
         new Column("invoiced", getResourcesBL("col.invoiced"), Variant.STRING),
         new Column("keterangan", getResourcesBL("col.keterangan"), Variant.STRING)
      };

      createDataSet(cols);
      dataset.open();

      // The codes are the text values "true" and "false", not booleans, so matching values must be
      // strings in this form.
      DataRow row = new DataRow(dataset);
      row.setString(0, "true");
      row.setString(1, getResourcesBL("row.true"));
      dataset.addRow(row);
      
      // The same DataRow is refilled for the second entry after the first has been added.
      row.setString(0, "false");
      row.setString(1, getResourcesBL("row.false"));
      dataset.addRow(row);
  
   }

   /**
    * No Load is needed because the constructor already added both rows; the instance is registered
    * with InstanceMgr once.
    */
   public static synchronized Invoiced getInstance() {
      if (invoiced == null) {
         invoiced = new Invoiced();
         InstanceMgr.getInstance().addObserver(invoiced);
      }
      return invoiced;
   }

   @Override
   public void doUpdate() {
      // Nulling the field makes the next getInstance rebuild the rows, so their descriptions are
      // read again.
      invoiced = null;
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
