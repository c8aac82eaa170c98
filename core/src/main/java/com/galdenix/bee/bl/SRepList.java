/*
 * Gives a lightweight lookup over srep with only srepid, srepname and sreptype, ordered by srepid.
 * Two independent cached instances exist, the main list and a find list, each loaded when first
 * requested and registered with InstanceMgr. A doUpdate on either instance clears both cached
 * fields, so both are rebuilt on their next request.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BQuerySimple;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SRepList extends BQuerySimple implements InstanceObserver {

    private static Logger logger = LoggerFactory.getLogger(SRepList.class);
    private static SRepList srepList = null;
    private static SRepList findList = null;

    public SRepList() {
        super(DM.getDM(), "srep", "srepid",
            "srepid, srepname, sreptype");
        this.setOrderBy("srepid");
    }

    public static synchronized SRepList getInstance() {
        if (srepList == null) {
            srepList = new SRepList();
            srepList.Load();
            InstanceMgr.getInstance().addObserver(srepList);
        }

        return srepList;

    }

    /**
     * The find list is a separate loaded copy, so work on it does not move the cursor of the main
     * list.
     */
    public static synchronized SRepList getFindListInstance() {
        if (findList == null) {
            findList = new SRepList();
            findList.Load();
            InstanceMgr.getInstance().addObserver(findList);
        }

        return findList;

    }

    public String getSRepName(String id) {
        // Uses the inherited find on the srepid column and returns srepname from the matching row.
        return find("srepid", id, "srepname");
    }

    public boolean isSRepIDValid(String srepid) {
        // The search row holds only srepid, so the lookup matches on that column alone. The result
        // is true only when a row with that id is found.
        DataRow searchRow = new DataRow(dataset, "srepid");
        DataRow rs = new DataRow(dataset);
        searchRow.setString("srepid", srepid);
        return dataset.lookup(searchRow, rs, Locate.FIRST);
    }

    @Override
    public void Load() {
        super.Load(null, orderBy);
    }

    @Override
    public void doUpdate() {
        // Both fields are cleared, whichever of the two registered instances is notified.
        srepList = null;
        findList = null;
    }
}
