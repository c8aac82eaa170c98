/*
 * Static helper whose getAlarmList returns a new, empty, modifiable Alarm list on every call.
 */
package com.galdenix.bee.ui.myswing;

import java.util.ArrayList;

public class AlarmUtil {
    
    public AlarmUtil() {
    }

    public static ArrayList<Alarm> getAlarmList() {

        ArrayList<Alarm> alAlarm = new ArrayList<Alarm>();

        return alAlarm;
    }
}
