/*
 * Keeps a read-only in-memory list of accounts from the acc table, leaving out the row whose accno
 * is '*'. It answers name, type, validity and header questions by account number. getInstance
 * builds one shared instance and starts a background thread that reopens the query and prepares
 * the lookup rows, then waits for that thread to end. Every question goes through lookup, which
 * reuses the last result row when the same number is asked again. doUpdate drops the shared
 * instance so the next getInstance reloads.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BThread;
import com.galdenix.lib.dx.BQuery;
import com.borland.dx.dataset.DataRow;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccList extends BQuery implements InstanceObserver, BThread {

    private static Logger logger = LoggerFactory.getLogger(AccList.class);
    private static AccList singleton = null;
    /**
     * lookuprow carries the search key (accno only) and resultrow receives the matching row; both
     * are built in loadingProcess, so lookups rely on that step having run.
     */
    DataRow lookuprow, resultrow;
    Thread instanceThread;

    public AccList() {
        super(DM.getDM());
        final String basesql = String.format("SELECT * FROM %s WHERE %s!='*'", "acc", "accno");
        setBaseSQL(basesql);
        setSQL(basesql);
        dataset.open();
    }

    public static synchronized AccList getInstance() {
        if (singleton == null) {
            singleton = new AccList();
            singleton.Load();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        
        // wait until the background load has finished
        if(singleton.instanceThread!=null){
            while(singleton.instanceThread.isAlive()){
                
            }
        }
        return singleton;
    }

    public void Load() {
        instanceThread = new Thread(this);
        instanceThread.start();
    }

    /**
     * The comparison ignores case, so a cached row for 'A100' also answers 'a100' without a
     * dataset search.
     */
    private boolean isMatchLastResult(String accno){
        if(resultrow!=null && accno!=null){
            if(resultrow.getString("accno").equalsIgnoreCase(accno)){
                return true;
            }
        }
        return false;
    }

    private boolean lookup(String accno) {
        if (isMatchLastResult(accno)){
            return true;
        }
        
        lookuprow.setString("accno", accno);
        return dataset.lookup(lookuprow, resultrow, 32);
    }

    public String getAccName(String accno) {
        if (lookup(accno)) {
            return resultrow.getString("accname");
        } else {
            return null;
        }
    }

    public boolean isAccValid(String accno) {
        return lookup(accno);
    }

    public String getAccType2(String accno) {
        if (lookup(accno)) {
            return resultrow.getString("acctype2");
        } else {
            return null;
        }
    }

    public String getAccType1(String accno) {
        if (lookup(accno)) {
            return resultrow.getString("acctype");
        } else {
            return null;
        }
    }

    public boolean isHeader(String accno) {
        // '*' counts as a header even though the query leaves it out, so it never reaches lookup;
        // accno must not be null here.
        if(accno.equalsIgnoreCase("*")) return true;
        if (lookup(accno)) {
            return resultrow.getBoolean("isheader");
        } else {
            return false;
        }
    }

    public void doUpdate() {
        singleton = null;
    }

    public void loadingProcess() {
        // An already open dataset is closed before open() so the reload starts from a fresh query.
        if(dataset.open()){
            dataset.close();
        }
        open();
        lookuprow = new DataRow(dataset, "accno");
        resultrow = new DataRow(dataset);
    }

    public void run() {
        loadingProcess();
    }
}
