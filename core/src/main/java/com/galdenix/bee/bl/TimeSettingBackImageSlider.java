/*
 * Builds an in-memory, two-column table that lists three fixed interval choices, 30, 60 and 120,
 * each paired with a display label. getInstance creates one shared copy on first use, and the rows
 * are filled in the constructor.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

public class TimeSettingBackImageSlider extends BSimpleData {
    
    /**
     * Stays null until the first getInstance call. The constructor is public, so code that calls
     * it directly gets a separate table.
     */
    private static TimeSettingBackImageSlider TimeSetting = null;

    public TimeSettingBackImageSlider() {
        super("TimeSettingBackImageSlider", "TimeSettingBackImageSlider");
        initBTable();
    }
    
    /**
     * Synchronized so that two threads making the first call at the same time still create only
     * one shared table.
     */
    public static synchronized TimeSettingBackImageSlider getInstance() {
        if (TimeSetting == null) {
            TimeSetting = new TimeSettingBackImageSlider();
        }
        return TimeSetting;
    }
    
    private void initBTable(){
        Column[] cols = new Column[]{
            new Column("timeid", "timeid", Variant.STRING),
          new Column("timedesc", "timedesc", Variant.STRING)
        };
        // The rows below are written by column index, so timeid and timedesc must remain at
        // positions 0 and 1 after the additional columns are added.
        cols = addAdditionalColumn(cols);

        createDataSet(cols);
        dataset.open();
        
        // One DataRow is refilled and added three times. Each setString pair must be followed by
        // its addRow before the next values overwrite the row.
        DataRow row = new DataRow(dataset);
      
        row.setString(0, "30");
        row.setString(1, "30 detik");
        dataset.addRow(row);
        
        
      
        row.setString(0, "60");
        row.setString(1, "60 detik");
        dataset.addRow(row);
        
        row.setString(0, "120");
        row.setString(1, "120 detik");
        dataset.addRow(row);
        
    }
}
