/*
 * Timer task built around a caller-supplied Alarm list, which it keeps by reference, not as a
 * copy.
 */
package com.galdenix.bee.ui.myswing;

import java.util.ArrayList;
import java.util.TimerTask;

public class AlarmManager extends TimerTask {

    private ArrayList<Alarm> alAlarm;

    public AlarmManager(ArrayList<Alarm> alAlarm) {
        this.alAlarm = alAlarm;
    }

    @Override
    public void run() {
    }
}
