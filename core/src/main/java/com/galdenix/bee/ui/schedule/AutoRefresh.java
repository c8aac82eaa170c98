/*
 * Quartz job that, when its trigger fires, reloads a fixed sequence of business lookup lists one
 * after another on the scheduler thread. The branch and cash lists take the user ID from the
 * default BAuthMgr at run time. Every load runs inside one try block, so a run either completes or
 * stops at the first failure and logs it.
 */
package com.galdenix.bee.ui.schedule;

import com.galdenix.bee.bl.Area;
import com.galdenix.bee.bl.BPAccList;
import com.galdenix.bee.bl.BPGrp;
import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.BPType;
import com.galdenix.bee.bl.BranchList;
import com.galdenix.bee.bl.Cash;
import com.galdenix.bee.bl.CashList;
import com.galdenix.bee.bl.CashType;
import com.galdenix.bee.bl.ItGrp;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.ItemType;
import com.galdenix.bee.bl.MemberTypeList;
import com.galdenix.bee.bl.Prc;
import com.galdenix.bee.bl.PrcList;
import com.galdenix.bee.bl.PrcLvl;
import com.galdenix.bee.bl.PrcLvlList;
import com.galdenix.bee.bl.SRepList;
import com.galdenix.bee.bl.SaleType;
import com.galdenix.bee.bl.Tax;
import com.galdenix.bee.bl.Top;
import com.galdenix.bee.bl.Wh;
import com.galdenix.lib.security.BAuthMgr;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Quartz creates job instances reflectively, so the class relies on the public no-argument
 * constructor that Java supplies here by default.
 */
public class AutoRefresh implements Job{

    /**
     * Reloads the shared lookup lists from their sources for the current user.
     */
    @Override
    public void execute(JobExecutionContext jec) throws JobExecutionException {
        // The JobExecutionContext is never read, so nothing depends on job data or trigger
        // details. A failure in any Load skips every later Load in this run. For example, an
        // exception from the first Tax load leaves SRepList through PrcLvlList holding their
        // previous contents until the next trigger. The exception is not rethrown as a
        // JobExecutionException, so Quartz sees the run as finishing normally.
        try {
            // Branch and cash lists are keyed by the logged-in user ID, so they are fetched per
            // user.
            BranchList.getInstance(BAuthMgr.getDefault().getUserID()).Load(BAuthMgr.getDefault().getUserID());
            SaleType.getInstance().Load();
            Tax.getInstance().Load();
            SRepList.getInstance().Load();
            Top.getInstance().Load();
            CashType.getInstance().Load();
            Cash.getInstance().Load();
            CashList.getInstance(BAuthMgr.getDefault().getUserID()).Load(BAuthMgr.getDefault().getUserID());
            Area.getInstance().Load();
            // Tax and Top are loaded twice in this run.
            Tax.getInstance().Load();
            Wh.getInstance().Load();
            Top.getInstance().Load();
            BPGrp.getInstance().Load();
            BPList.getInstance().Load();
            BPType.getInstance().Load();
            MemberTypeList.getInstance().Load();
            BPAccList.getInstance().Load();
            ItGrp.getInstance().Load();
            ItemList.getInstance().Load();
            ItemType.getInstance().Load();
            Prc.getInstance().Load();
            PrcList.getInstance().Load();
            PrcLvl.getInstance().Load();
            PrcLvlList.getInstance().Load();

            
        } catch (Exception e) {
            // refresh errors are logged; the job keeps running on its schedule
            Logger.getLogger(AutoRefresh.class.getName()).log(Level.SEVERE, "Scheduled list refresh failed", e);
        }
    }

}
