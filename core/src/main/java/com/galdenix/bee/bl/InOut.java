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

public class InOut extends BTable implements InstanceObserver, ResourceGetter {

   private static Logger logger = LoggerFactory.getLogger(InOut.class);

   LocaleInstance l = LocaleInstance.getInstance();
   private static InOut tbl = null;

   public InOut() {
      super(DM.getDM(), "InOut", "InOut");
      Column[] cols = new Column[]{
         new Column("inout", getResourcesBL("col.inout"), Variant.STRING),
         new Column("keterangan", getResourcesBL("col.keterangan"), Variant.STRING)
      };
      
      // The rows are added only after the dataset is created and opened.
      createDataSet(cols);
      dataset.open();
      
      // One DataRow is filled, added, then refilled for the second entry; position 0 is the code,
      // position 1 the description.
      DataRow row = new DataRow(dataset);
      row.setString(0, "I");
      row.setString(1, getResourcesBL("row.in"));
      dataset.addRow(row);
      
      row.setString(0, "O");
      row.setString(1, getResourcesBL("row.out"));
      dataset.addRow(row); 
   }

   /**
    * Unlike the loaded tables, no Load is called; the constructor already filled both rows.
    */
   public static synchronized InOut getInstance() {
      if (tbl == null) {
         tbl = new InOut();
         InstanceMgr.getInstance().addObserver(tbl);
      }
      return tbl;
   }

   @Override
   public void doUpdate() {
      // Dropping the reference makes the next getInstance rebuild the list, so descriptions are
      // read again from resources.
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
