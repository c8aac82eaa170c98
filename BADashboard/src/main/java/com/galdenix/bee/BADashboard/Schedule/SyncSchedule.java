/*
 * Keeps one Quartz job per database name on the shared default scheduler, with triggers built from
 * SyncReg settings: mode M01 repeats every N minutes, and mode M02 fires daily at each listed
 * HH:mm time. The start flag means a job is scheduled, and active means it is not paused; pause,
 * resume and stop check these flags so each acts only in the matching state. SyncJob reads
 * jobFinish to skip firings while a run is still in progress. StartAutoSync deletes any existing
 * job and rebuilds it from the current settings.
 */
package com.galdenix.bee.BADashboard.Schedule;

import com.galdenix.bee.BADashboard.Sync.Util.RegSyncID;
import com.galdenix.bee.BADashboard.bl.SyncReg;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.openide.util.Exceptions;
import org.quartz.CronScheduleBuilder;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;

public class SyncSchedule {

    private boolean active;
    private JobDetail job = null;
    private Trigger trigger = null;
    /**
     * Job-to-triggers map and trigger list handed to scheduleJobs. They are cleared only by
     * StopAutoSync, which StartAutoSync runs first, so a rebuild does not resubmit old triggers.
     */
    Map<JobDetail, List<Trigger>> triggersAndJobs = new HashMap<JobDetail, List<Trigger>>();
    List triggerList = new ArrayList();
    private boolean start;
    /**
     * Starts true; SyncJob launches a sync only while this is true.
     */
    private boolean jobFinish;
    private String namaDB;
    private boolean delay;
    private String mode;

    /**
     * Uses the current default database name as the job name.
     */
    public SyncSchedule() {
        String namaDB = BDM.getDefault().getDbName();
        init(namaDB);
    }

    public SyncSchedule(String namaDB) {
        init(namaDB);
    }

    private void init(String namaDB) {
        active = false;
        start = false;
        jobFinish = true;
        delay = false;
        this.namaDB = namaDB;
    }

    public boolean isDelay() {
        return delay;
    }

    public void setDelay(boolean Delay) {
        this.delay = Delay;
    }

    public String getNamaDB() {
        return namaDB;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isStart() {
        return start;
    }

    /**
     * Does nothing when auto sync is off, when a job is already started, or when the mode is
     * neither M01 nor M02.
     */
    public void initSyncSchedule(){
      if(SyncReg.getInstance().getValueBoolean(RegSyncID.Sync_Auto)){
          if (!start){
              mode = SyncReg.getInstance().getValueString(RegSyncID.Sync_Mode);
              if (mode.equalsIgnoreCase("M01")){
                 // In M01, SYNC_PERIODE is read as a whole number of minutes.
                 int Interval = SyncReg.getInstance().getValueInt(RegSyncID.Sync_Periode);
                 MinuteSyncSchedule(Interval); 
              }else if (mode.equalsIgnoreCase("M02")){
                 HourSyncSchedule();
              }
          }
      } 
    }
    
    /**
     * The first firing is interval minutes after the current time, then every interval minutes
     * forever. With interval 15 at 10:00 it fires at 10:15, 10:30 and so on.
     */
    private void MinuteSyncSchedule(int interval) {

        try {

            Calendar cal = Calendar.getInstance();
            cal.setTime(BHelp.getCurrentDateTime());
            cal.add(Calendar.MINUTE, interval);

            Scheduler scheduler = StdSchedulerFactory.getDefaultScheduler();

            // The job name is the database name, which SyncJob compares with the current database
            // before running.
            job = JobBuilder.newJob(SyncJob.class)
                    .withIdentity(namaDB, "syncgroup") //nama job
                    .build();

            Trigger trigger = TriggerBuilder.newTrigger()
                    .withIdentity("trigger" + namaDB, "synctrigger") //trigger id nama job
                    .startAt(cal.getTime()) //waktu start
                    .withSchedule(SimpleScheduleBuilder.simpleSchedule()
                            .withIntervalInMinutes(interval) // repeat
                            .repeatForever())
                    .build();

            triggerList.add(trigger);

            triggersAndJobs.put(job, triggerList);
            // With replace set to true, an existing job or triggers with the same keys are
            // overwritten instead of raising an error.
            scheduler.scheduleJobs(triggersAndJobs, true);
            scheduler.start();
            // The flags are set only after scheduling succeeds; on a SchedulerException they stay
            // unchanged.
            start = true;
            active = true;

        } catch (SchedulerException ex) {
            Exceptions.printStackTrace(ex);
        }

    }

    /**
     * All listed times share one job, and each time gets its own cron trigger that starts now.
     */
    public void HourSyncSchedule() {

        try {

            Scheduler scheduler = StdSchedulerFactory.getDefaultScheduler();

            // periode berisi daftar jam "HH:mm" dipisah koma
            String intval[] = SyncReg.getInstance().getValueString(RegSyncID.Sync_Periode).split(",");

            job = JobBuilder.newJob(SyncJob.class)
                    .withIdentity(namaDB, "syncgroup") //nama job
                    .build();

            for (int i = 0; i < intval.length; i++) {
                String[] Time = intval[i].split(":");
                // For the entry "08:30", Time is ["08","30"] and the expression is "0 30 08 1/1 *
                // ? *": second 0, minute 30, hour 8, every day. An entry without a colon throws,
                // the catch below prints it, and the flags are not set.
                String cronTime = "0 " + Time[1] + " " + Time[0] + " 1/1 * ? *";
                // Trigger names are numbered from 1 in list order, then the database name, which
                // keeps them unique within the group.
                Trigger trigger = TriggerBuilder.newTrigger()
                        .withIdentity("trigger" + (i + 1) + namaDB, "synctrigger") //trigger id nama job
                        .startNow() //waktu start
                        .withSchedule(CronScheduleBuilder.cronSchedule(cronTime)) //schedule
                        .build();
                triggerList.add(trigger);
            }

            triggersAndJobs.put(job, triggerList);
            scheduler.scheduleJobs(triggersAndJobs, true);
            scheduler.start();
            start = true;
            active = true;

        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }

    }

    /**
     * Acts only when a job is scheduled and running; pauseJob pauses every trigger of the job.
     */
    public void PauseAutoSync() {
        try {
            if (start && active){
                Scheduler scheduler = StdSchedulerFactory.getDefaultScheduler();
                scheduler.pauseJob(job.getKey());
                active = false;                
            }

        } catch (SchedulerException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Acts only when a job is scheduled and paused.
     */
    public void ResumeAutoSync() {
        try {
            if (start && !active){
                Scheduler scheduler = StdSchedulerFactory.getDefaultScheduler();
                scheduler.resumeJob(job.getKey());
                active = true;
            }
        } catch (SchedulerException ex) {
            Exceptions.printStackTrace(ex);
        }
    }    
    
    
    public void StopAutoSync() {
        try {
            triggerList.clear();
            triggersAndJobs.clear();
            if (start){
                Scheduler scheduler = StdSchedulerFactory.getDefaultScheduler(); 
                // deleteJob removes the job together with its triggers, and resetting both flags
                // lets initSyncSchedule schedule again.
                scheduler.deleteJob(job.getKey());
                active = false;
                start = false;
            }

        } catch (SchedulerException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
    
    public void StartAutoSync() {
      StopAutoSync();
      initSyncSchedule();
    }

    /**
     * Asks the scheduler to interrupt running executions of this database's job. Scheduler errors
     * are printed, not thrown.
     */
    public void InteruptAutoSync() {
        try {
            Scheduler scheduler = StdSchedulerFactory.getDefaultScheduler();
            if (job != null) {
                scheduler.interrupt(job.getKey());
            }
        } catch (SchedulerException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    public boolean IsJobFinish() {
        return jobFinish;
    }

    public void setJobFinish(boolean JobFinish) {
        this.jobFinish = JobFinish;
    }
}
