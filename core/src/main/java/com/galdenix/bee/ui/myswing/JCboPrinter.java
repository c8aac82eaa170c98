/*
 * Combo box listing printers from a PrinterList table, using printdesc as both key and display
 * text, so the selected key is the shown description. The table is created and bound only when the
 * bcon.date system property is set. The tooltip comes from this class's UI messages.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.PrinterList;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboPrinter extends BCboComboBox implements ResourceGetter {

   private LocaleInstance l = LocaleInstance.getInstance();

   public JCboPrinter() {
      boolean loadData = (System.getProperty("bcon.date") != null);
      if (loadData) {
         // Local to this block: no field keeps the table, and only its data set is passed on.
         PrinterList printer = (PrinterList) BTableProvider.createTable(PrinterList.
                 class);
         setListDataSet(printer.getDataSet());
      }
      setListKeyName("printdesc");
      setListDisplayName("printdesc");
      initLang();
   }

   /**
    * getResourcesUI
    *
    * @param key String
    * @return String
    */
   public String getResourcesUI(String key) {
      return l.getMessageUI(this.getClass(), key);
   }

   /**
    * getResourcesBL
    *
    * @param key String
    * @return String
    */
   public String getResourcesBL(String key) {
      return l.getMessageBL(this.getClass(), key);
   }

   /**
    * getResourcesLib
    *
    * @param key String
    * @return String
    */
   public String getResourcesLib(String key) {
      return l.getMessageLib(this.getClass(), key);
   }

   private void initLang() {
      this.setToolTipText(getResourcesUI("toolTipText"));

   }
}
