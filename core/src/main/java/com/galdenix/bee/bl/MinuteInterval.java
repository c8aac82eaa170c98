/*
 * Builds a one-row in-memory table with ID and name columns, both set to "00", and shares it
 * through a lazily created instance.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

public class MinuteInterval extends BSimpleData {

   private static MinuteInterval interval = null;

   public MinuteInterval() {
      super("MinuteInterval", "MinuteIntervalid");
      initBTable();
   }

   private void initBTable() {
      Column[] cols = {new Column("minuteintervalid", "minuteintervaid", Variant.STRING),
         new Column("minuteintervalname", "minuteintervalname", Variant.STRING)};
      cols = addAdditionalColumn(cols);
      createDataSet(cols);
      dataset.open();

      dataset.open();
      DataRow row = new DataRow(dataset);
      // Columns are set by position: 0 is the ID and 1 is the name.
      row.setString(0, "00");
      row.setString(1, "00");
      dataset.addRow(row);

   }

   public static synchronized MinuteInterval getInstance() {
      if (interval == null) {
         interval = new MinuteInterval();
      }
      return interval;
   }

   /**
    * Drops the shared instance so the next getInstance builds the table again.
    */
   public void doUpdate() {
      interval = null;
   }

}
