/*
 * Supplies a report title by looking up the report ID in an RptList created once per instance.
 */
package com.galdenix.bee.ui.myreport;

import com.galdenix.bee.bl.RptList;
import com.galdenix.lib.report.TitleMgr;

public class TitleMgrImpl implements TitleMgr {

    private RptList rptList;

    public TitleMgrImpl() {
        rptList = new RptList();
    }

    @Override
    public String getTitle(String rptID) {
        // A null or empty ID returns null without consulting the list.
        if (rptID!=null && rptID.length() > 0) {
            return rptList.getDesc(rptID);
        } else {
            return null;
        }
    }
}
