/*
 * Holds all begbal rows in one shared query object, which getInstance builds and loads and
 * registers with InstanceMgr. doUpdate drops it so the next call reloads. getAccNo works as an
 * existence check: it returns the account number when some begbal row carries it, and null
 * otherwise.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BQuery;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BegBalList extends BQuery  implements InstanceObserver{
    private static Logger logger = LoggerFactory.getLogger(BegBalList.class);

    private static BegBalList begbalList = null;

    DataRow lookuprow;
    DataRow resultrow;
    public BegBalList() {
        super(DM.getDM());

        String basesql = "select * from begbal";
        setBaseSQL(basesql);
        setSQL(basesql);
        dataset.open();

    }

    public static synchronized BegBalList getInstance(){
        if (begbalList == null){
            begbalList = new BegBalList();
            begbalList.Load();
            InstanceMgr.getInstance().addObserver(begbalList);
        }

        return begbalList;
    }


    /**
     * Opens the query and creates the key row and result row that lookup needs. getInstance calls
     * this before returning, so lookups on that instance have both rows.
     */
    public void Load(){
        open();
        lookuprow = new DataRow(dataset, "accno");
        resultrow = new DataRow(dataset);
    }

    private boolean isMatchLastResult(String accno){
        if (resultrow == null || accno == null) return false;

        // A repeat lookup for the same account, compared case-sensitively, reuses the last result
        // without searching the dataset.
        if (resultrow.getString("accno").equals(accno)) return true;

        return false;
    }

    private boolean lookup(String accno){
        if (isMatchLastResult(accno)) return true;

        lookuprow.setString("accno", accno);

        // Copies the first row whose accno matches into resultrow, which isMatchLastResult
        // compares against on the next call.
        return dataset.lookup(lookuprow, resultrow, Locate.FIRST);

    }

    public String getAccNo(String accno){
        if (lookup(accno)){
            return resultrow.getString("accno");
        } else {
            return null;
        }
    }

    @Override
    public void doUpdate() {
        begbalList = null;
    }
}
