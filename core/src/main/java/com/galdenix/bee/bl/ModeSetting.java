/*
 * Provides a fixed two-row mode table built in memory, pairing the IDs time and certaintime with
 * display labels, and shares it through one lazily created instance.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

public class ModeSetting extends BSimpleData {

   private static ModeSetting singleton = null;

   public ModeSetting() {
      super("mode", "mode");
      initBTable();
   }

   public static synchronized ModeSetting getInstance() {
      if (singleton == null) {
         singleton = new ModeSetting();
      }
      return singleton;
   }

   private void initBTable() {
      Column[] cols = {new Column("id", "id", Variant.STRING),
         new Column("desc", "desc", Variant.STRING)};
      cols = addAdditionalColumn(cols);
      createDataSet(cols);
      dataset.open();
      // A single DataRow is filled and added once for each mode, with position 0 as the ID and
      // position 1 as the description.
      DataRow row = new DataRow(dataset);
      row.setString(0, "time");
      row.setString(1, "Jam");
      dataset.addRow(row);

      row.setString(0, "certaintime");
      row.setString(1, "Waktu Tertentu");
      dataset.addRow(row);

   }

}
