/*
 * Builds an in-memory, two-column list of three fixed interval choices, 5, 10 and 20, each with a
 * display label. A single shared copy is created on the first getInstance call.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

public class TimeSettingImageSlider  extends BSimpleData {
    
    /**
     * Stays null until getInstance runs for the first time. Calling the public constructor
     * directly creates an extra, unshared table.
     */
    private static TimeSettingImageSlider TimeSetting = null;

    public TimeSettingImageSlider() {
        super("timeimageslider", "timeimageslider");
        initBTable();
    }
    
    public static synchronized TimeSettingImageSlider getInstance() {
        if (TimeSetting == null) {
            TimeSetting = new TimeSettingImageSlider();
        }
        return TimeSetting;
    }
    
    private void initBTable(){
        Column[] cols = new Column[]{
            new Column("timeid", "timeid", Variant.STRING),
          new Column("timedesc", "timedesc", Variant.STRING)
        };
        // Values are set by index 0 and 1, so timeid and timedesc have to keep the first two
        // positions after this call.
        cols = addAdditionalColumn(cols);

        createDataSet(cols);
        dataset.open();
        
        // The same DataRow carries all three entries. Each addRow has to run before the next
        // setString calls replace its values.
        DataRow row = new DataRow(dataset);
      
        row.setString(0, "5");
        row.setString(1, "5 detik");
        dataset.addRow(row);
        
        
      
        row.setString(0, "10");
        row.setString(1, "10 detik");
        dataset.addRow(row);
        
        row.setString(0, "20");
        row.setString(1, "20 detik");
        dataset.addRow(row);
        
        dataset.open();
    }
}
