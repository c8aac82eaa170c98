/*
 * Provides a shared, read-only lookup over the jobcard table, loaded with the listed columns and
 * keyed by jobcardno. getInstance builds the instance, loads it and registers it with InstanceMgr.
 * When InstanceMgr calls doUpdate, the cached instance is dropped and the next getInstance reloads
 * it. Each getter returns one column of the job card whose number is given, through find.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BQuerySimple;

import org.slf4j.LoggerFactory;

public class JobCardList extends BQuerySimple implements InstanceObserver {

    private static org.slf4j.Logger logger
            = LoggerFactory.getLogger(JobCardList.class);

    public JobCardList() {
        // Only these columns are selected, so find cannot return wodno, used or mfgno from this
        // list.
        super(DM.getDM(),
                "jobcard",
                "jobcardno",
                "jobcardno, jobcarddate, workdeptid, rouid, procsid, wono, sono, machid, branchid, jobnote, bomid, workcid");
    }

    private static JobCardList singleton = null;

    public static synchronized JobCardList getInstance() {
        if (singleton == null) {
            singleton = new JobCardList();
            // Loading and observer registration happen once per built instance, inside the
            // synchronized block, so concurrent first callers share one loaded copy.
            singleton.Load();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    public String getWONo(String JobCardNo) {
        return find("jobcardno", JobCardNo, "wono");
    }

    public String getProcsID(String JobCardNo) {
        return find("jobcardno", JobCardNo, "procsid");
    }

    public String getBoMID(String JobCardNo) {
        return find("jobcardno", JobCardNo, "bomid");
    }

    public String getRouID(String JobCardNo) {
        return find("jobcardno", JobCardNo, "rouid");
    }

    public String getWorkCID(String JobCardNo) {
        return find("jobcardno", JobCardNo, "workcid");
    }

    public String getNote(String JobCardNo) {
        return find("jobcardno", JobCardNo, "jobnote");
    }

    @Override
    public void doUpdate() {
        // Only the static reference is cleared. The next getInstance builds, loads and registers a
        // fresh instance.
        singleton = null;
    }
}
