package com.galdenix.bee.bl;

import com.galdenix.lib.BHelp;
import com.galdenix.lib.security.BAuthMgr;
import com.galdenix.lib.security.ItemBranchPrvChecker;

/**
 * The items a user may see: those of his groups' branches (branchitem) and those kept in no
 * branch, as BPBranchPrvImpl does for partners. The filter is a condition the browse and report
 * screens add to their own SQL, so the user id goes in quoted, as there.
 */
public class ItemBranchPrvImpl implements ItemBranchPrvChecker {

    @Override
    public boolean hasPrivillege() {
        return BranchItem.getInstance().getUsrBranchPrv(
                BAuthMgr.getDefault().getUserID()).getRowCount() > 0;
    }

    @Override
    public String getFilter(String column) {
        return "(" + column + " IS NULL OR "
                + column + " IN ((SELECT itemid FROM branchitem "
                + "WHERE (branchid IN (SELECT branchid FROM branchprv WHERE grpid IN "
                + "(SELECT grpid FROM usrgrp WHERE usrid="
                + BHelp.QuoteSingle(BAuthMgr.getDefault().getUserID())
                + ")))) UNION (SELECT itemid FROM item WHERE itemid NOT IN (SELECT itemid FROM branchitem))) )";
    }
}
