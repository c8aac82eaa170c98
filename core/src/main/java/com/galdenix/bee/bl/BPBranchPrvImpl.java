/*
 * Restricts business-partner access by branch for the current user, whose ID is read from the
 * default auth manager on each call.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.BHelp;
import com.galdenix.lib.security.BAuthMgr;
import com.galdenix.lib.security.BPBranchPrvChecker;

public class BPBranchPrvImpl implements BPBranchPrvChecker {

    @Override
    public boolean hasPrivillege() {
        // True when at least one branch-privilege row exists for the user's ID.
        return BranchItem.getInstance().getUsrBranchPrv(
                BAuthMgr.getDefault().getUserID()).getRowCount() > 0;
    }

    @Override
    public String getFilter(String column) {
        // Passes null, 'CASH', partners tied to no branch, and partners in branches granted to the
        // user's groups.
        return "(" + column + " IS NULL OR "
                + column + " IN ((SELECT bpid FROM branchbp "
                + "WHERE (branchid IN (SELECT branchid FROM branchprv WHERE grpid IN "
                + "(SELECT grpid FROM usrgrp WHERE usrid="
                + BHelp.QuoteSingle(BAuthMgr.getDefault().getUserID())
                + ")))) UNION (SELECT bpid FROM bp WHERE bpid = 'CASH' OR bpid NOT IN (SELECT bpid FROM branchbp))) )";
    }


}
