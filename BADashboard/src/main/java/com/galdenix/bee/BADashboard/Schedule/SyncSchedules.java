/*
 * Lazily created, process-wide registry that maps a database name to its SyncSchedule, so the
 * schedule object and its start, pause and finish flags persist between calls. SyncJob reads the
 * current database's entry from it. The methods without arguments use the current default database
 * name.
 */
package com.galdenix.bee.BADashboard.Schedule;

import com.galdenix.lib.dx.BDM;

import java.util.HashMap;
import java.util.Map;

public class SyncSchedules {

    private static SyncSchedules singleton;
    private Map<String, SyncSchedule> ScheduleList;

    private SyncSchedules() {
        ScheduleList = new HashMap<String, SyncSchedule>();        
    }

    public static synchronized SyncSchedules getInstance() {
        if (singleton == null) {
            singleton = new SyncSchedules();
        }
        return singleton;
    }

    public Map<String, SyncSchedule> getScheduleList() {
        return ScheduleList;
    }

    public void setScheduleList(Map<String, SyncSchedule> ScheduleList) {
        this.ScheduleList = ScheduleList;
    }

    public void setSyncScheduleList() {
        String namaDB = BDM.getDefault().getDbName();
        setSyncScheduleList(namaDB);
    }

    /**
     * Creates an entry only when none exists, so calling again keeps the existing schedule and its
     * state.
     */
    public void setSyncScheduleList(String namaDB) {
        if (ScheduleList.get(namaDB) == null) {
            SyncSchedule syncSchedule = new SyncSchedule(namaDB);
            ScheduleList.put(namaDB, syncSchedule);
        }
    }

    public SyncSchedule getSyncSchedule() {
        String namaDB = BDM.getDefault().getDbName();
        setSyncScheduleList(namaDB);
        return getSyncSchedule(namaDB);
    }

    /**
     * Returns null for a name never registered through setSyncScheduleList.
     */
    public SyncSchedule getSyncSchedule(String namaDB) {
        return ScheduleList.get(namaDB);
    }

}
