/*
 * Quartz job that opens a sync window and starts a sync each time the scheduler fires it. It goes
 * ahead only if no manual sync is running, the job's name equals the current database name, the
 * install type property is "s", the BADashboard plugin is active, and that database's SyncSchedule
 * reports its previous job as finished. If any of these fails, the firing does nothing.
 */
package com.galdenix.bee.BADashboard.Schedule;

import com.galdenix.bee.BADashboard.Sync.Util.ManualSync;
import com.galdenix.bee.BADashboard.ui.FrmAutoSync;
import com.galdenix.bee.pluginloader.util.PluginManager;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.res.SystemProperties;
import com.galdenix.lib.dx.BDM;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class SyncJob implements Job{


    public SyncJob() {
    }

    @Override
    public void execute(JobExecutionContext jec) throws JobExecutionException {
    String namaDB = BDM.getDefault().getDbName();
    if (!ManualSync.getInstance().isDoSync()){
        // SyncSchedule names the job after its database, so a firing meant for another database's
        // schedule is ignored here.
        String namaJob = jec.getJobDetail().getKey().getName();
        if (namaJob.equals(namaDB)) {
            SystemProperties props = SystemProperties.getDefault();
            String installtype = props.getSystemProperty("installtype");
            if ("s".equalsIgnoreCase(installtype)){
                if (PluginManager.getInstance().getPluginList().getPluginByName("BADashboard").isActive()){
                    SyncSchedules syncSchedules = SyncSchedules.getInstance();
                    SyncSchedule autoSync = syncSchedules.getScheduleList().get(namaDB);
                    if (autoSync.IsJobFinish()){
                        doSync();
                    }
                }
            }
        }
    }

}

    /**
     * A new FrmAutoSync is added to the main frame before it starts, so each run gets its own
     * window.
     */
    private void doSync(){
        FrmAutoSync frm = new FrmAutoSync();
        ScreenManager.getMainFrame().addInternalFrame(frm);
        frm.StartSync();
    }
}
