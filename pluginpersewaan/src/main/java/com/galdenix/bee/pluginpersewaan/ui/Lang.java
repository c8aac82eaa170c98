/*
 * Display text constants for the rental plugin's user interface.
 */
package com.galdenix.bee.pluginpersewaan.ui;

public interface Lang {

    public static final String RENT_UNIT = "Sewa";
    
}
