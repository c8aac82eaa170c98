/*
 * Caches the bpgrp table's bpgrpid and bpgrpdesc columns as one shared instance and answers
 * description lookups by id by scanning its rows. getInstance builds, loads and registers the
 * instance with InstanceMgr on first use. doUpdate drops the instance, so the next getInstance
 * call rebuilds it from the table.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BQuerySimple;
import com.borland.dx.dataset.DataSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MemberTypeList extends BQuerySimple implements InstanceObserver {

    private static Logger logger = LoggerFactory.getLogger(MemberTypeList.class);
    private static MemberTypeList member = null;

    public MemberTypeList() {
        super(DM.getDM(), "bpgrp", "bpgrpid", "bpgrpid, bpgrpdesc");
        dataset.open();
    }

    /**
     * Synchronized so that two threads cannot each build and register a separate instance.
     */
    public static synchronized MemberTypeList getInstance() {
        if (member == null) {
            member = new MemberTypeList();
            member.Load();
            InstanceMgr.getInstance().addObserver(member);
        }
        return member;
    }

    /**
     * Walks from the first row until it finds a match or reaches the last row, and returns null
     * when no row matches. For example, with rows A, B and C, a search for B returns B's
     * description and leaves the cursor on C.
     */
    private String _getMemberTypeDesc(DataSet datasetSearch, String id){
        boolean found = false;
        boolean eof = false;
        String retval = null;
        datasetSearch.first();
        while (!found && !eof) {
            if (datasetSearch.getString("bpgrpid").equals(id)) {
                retval = datasetSearch.getString("bpgrpdesc");
                found = true;
            }
            if (datasetSearch.atLast()) {
                eof=true;
            } else {
                datasetSearch.next();
            }
        }
        return retval;
    }

    public String getMemberTypeDesc(String id){
        return _getMemberTypeDesc(dataset,id);
    }
    @Override
    public void doUpdate() {
        member = null;
    }
}
