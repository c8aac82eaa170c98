/*
 * Applies the per-row eligibility checks for a redeem offer. Each check passes when its flag
 * column (isbranch, isperiode or isbpgrp1) is false; otherwise it tests the row against the
 * branch, the current date or the partner's group.
 */
package com.galdenix.bee.poincore.bl.list;

import com.galdenix.bee.bl.BPList;
import com.borland.dx.dataset.DataRow;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class RedeemHelper {

    private final SimpleDateFormat fDate = new SimpleDateFormat("yyyy-MM-dd");
    
    private static RedeemHelper singleton;
    public static synchronized RedeemHelper getInstance(){
        if (singleton==null){
            singleton = new RedeemHelper();
        }
        return singleton;
    }

    public boolean validateBranch(DataRow dr, String branchid) {
        if (dr.getBoolean("isbranch")) {
            if (branchid != null && branchid.length() > 0) {
                return RedeemDList.getInstance().checkBranch(branchid,
                        dr.getString("redeemno"));
            } else {
                return false;
            }
        }
        return true;
    }
    
    public boolean validateDate(DataRow dr) {
        if (dr.getBoolean("isperiode")) {
            Date startDate = new Date(dr.getTimestamp("startdate").getTime());
            Date endDate = new Date(dr.getTimestamp("enddate").getTime());
            Date currentDate = new Date(System.currentTimeMillis());

            // The after/before test compares full instants, so the day-string comparison is what
            // makes the start and end days count in full: on the end day, any time of day passes.
            return (currentDate.after(startDate) && currentDate.before(endDate))
                    || (fDate.format(currentDate).equals(fDate.format(startDate))
                    || fDate.format(currentDate).equals(fDate.format(endDate)));
        }
        return true;
    }

    public boolean validateBP(DataRow dr, String bpid) {
        if (dr.getBoolean("isbpgrp1")) {
            String currentBpgrpid = BPList.getInstance().getBPGrpID(bpid);
            // A partner for which no group is found fails any group-restricted offer.
            if (currentBpgrpid == null) {
                return false;
            } else {
                return currentBpgrpid.equals(dr.getString("bpgrpid"));
            }
        }
        return true;
    }
    
}
