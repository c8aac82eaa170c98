/*
 * Caches every row of the komisirule table in one query dataset and answers lookups of a rule's
 * name, number, id or expression, keyed by ruleid or by ruleno. Each getter first searches the
 * cached rows with a DataRow key. On a miss it runs a single-row query through a second dataset
 * and reads the column from that result. The shared instance is built, loaded and registered with
 * InstanceMgr on the first getInstance call. doUpdate drops it so the next getInstance builds and
 * reloads a new one, while doCache reloads through getInstance. If the first load fails, the key
 * and result rows stay null and every getter returns null or 0.
 */
package com.galdenix.bee.komisi.base.bl;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.abstraction.CachingProcess;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import java.util.logging.Level;
import java.util.logging.Logger;

public class KomisiRuleList implements CachingProcess, InstanceObserver{
    /**
     * Holds all komisirule rows after doLoadRule; the getters search it in memory.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Reused by every getter for the fallback query; it is closed and re-pointed before each use,
     * so only the latest fallback result is open.
     */
    private QueryDataSet qdsSingle = new QueryDataSet();
    /**
     * Key row for lookups by ruleid; rebuilt on each load because it is bound to the columns of
     * the newly opened qds.
     */
    private DataRow lookupRow;
    /**
     * Key row for lookups by ruleno, rebuilt with lookupRow on each load.
     */
    private DataRow lookupRow1;
    /**
     * Receives all columns of the row matched by qds.lookup.
     */
    private DataRow resultRow;
    private String lookupCols = "ruleid";
    private String lookupCols1 = "ruleno";
    /**
     * doUpdate sets this to null, which makes the next getInstance build and load a new instance.
     */
    public static KomisiRuleList singleton;

    public static synchronized KomisiRuleList getInstance() {
        if (null == singleton) {
            singleton = new KomisiRuleList();
            // A failed load is only logged, so the instance is still kept and returned, with null
            // key rows if this was its first load.
            singleton.doLoadRule();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    public void doLoadRule(){
        String query = "SELECT * FROM komisirule ";
        try{
            // Closing first lets doLoadRule run again on a reload of an already open dataset.
            if(qds.isOpen()){
                qds.close();
            }
            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), query));
            qds.open();
            lookupRow = new DataRow(qds, lookupCols);
            lookupRow1 = new DataRow(qds, lookupCols1);
            resultRow = new DataRow(qds);
        }catch (Exception ex){
            Logger.getLogger(KomisiRuleList.class.getName()).log(Level.SEVERE, "Failed to load komisirule", ex);
        }
    }

    public String getRuleName(long ruleid){
        StringBuilder querySingle = new StringBuilder(
                "Select rulename FROM komisirule WHERE ruleid = " +
                        BHelp.QuoteSingle(Long.toString(ruleid)));
        String retval = null;
        // A ruleid of 0 or below is never looked up and returns null.
        if(null!=lookupRow && null!=resultRow && ruleid >0){
            lookupRow.setLong("ruleid", ruleid);
            // Locate.FIRST takes the first cached row with that ruleid; only a miss, such as a
            // rule added after the last load, reaches the database.
            if(qds.lookup(lookupRow, resultRow, Locate.FIRST)){
                retval = resultRow.getString("rulename");
            }else{
                if (qdsSingle.isOpen()) {
                    qdsSingle.close();
                }
                qdsSingle.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), querySingle.toString()));
                qdsSingle.open();

                // Reads rulename from the current row of the freshly opened single-row result.
                retval = qdsSingle.getString("rulename");
            }
        }
        return retval;
    }
    /**
     * Follows the same cache-then-query path as getRuleName(long), returning ruleno instead.
     */
    public String getRuleNo(long ruleid){
        StringBuilder querySingle = new StringBuilder(
                "Select ruleno FROM komisirule WHERE ruleid = " +
                        BHelp.QuoteSingle(Long.toString(ruleid)));
        String retval = null;
        if(null!=lookupRow && null!=resultRow && ruleid >0){
            lookupRow.setLong("ruleid", ruleid);
            if(qds.lookup(lookupRow, resultRow, Locate.FIRST)){
                retval = resultRow.getString("ruleno");
            }else{
                if (qdsSingle.isOpen()) {
                    qdsSingle.close();
                }
                qdsSingle.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), querySingle.toString()));
                qdsSingle.open();

                retval = qdsSingle.getString("ruleno");
            }
        }
        return retval;
    }

    /**
     * Looks up by ruleno through lookupRow1; an empty ruleno returns null without any query.
     */
    public String getRuleName(String ruleno){
        StringBuilder querySingle = new StringBuilder(
                "Select rulename FROM komisirule WHERE ruleno = " +
                        BHelp.QuoteSingle(ruleno));
        String retval = null;
        if(null!=lookupRow1 && null!=resultRow && ruleno.length()>0){
            lookupRow1.setString("ruleno", ruleno);
            if(qds.lookup(lookupRow1, resultRow, Locate.FIRST)){
                retval = resultRow.getString("rulename");
            }else{
                if (qdsSingle.isOpen()) {
                    qdsSingle.close();
                }
                qdsSingle.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), querySingle.toString()));
                qdsSingle.open();

                retval = qdsSingle.getString("rulename");
            }
        }
        return retval;
    }

    /**
     * Returns 0 when ruleno is empty or the key rows were never set; SRepKomisiRule treats rule id
     * 0 as no rule.
     */
    public long getRuleID(String ruleno){
        StringBuilder querySingle = new StringBuilder(
                "Select ruleid FROM komisirule WHERE ruleno = " +
                        BHelp.QuoteSingle(ruleno));
        long retval = 0;
        if(null!=lookupRow1 && null!=resultRow && ruleno.length()>0){
            lookupRow1.setString("ruleno", ruleno);
            if(qds.lookup(lookupRow1, resultRow, Locate.FIRST)){
                retval = resultRow.getLong("ruleid");
            }else{
                if (qdsSingle.isOpen()) {
                    qdsSingle.close();
                }
                qdsSingle.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), querySingle.toString()));
                qdsSingle.open();

                retval = qdsSingle.getLong("ruleid");
            }
        }
        return retval;
    }

    /**
     * Follows the same cache-then-query path, returning the ruleexp text.
     */
    public String getRuleExp(long ruleid){
        StringBuilder querySingle = new StringBuilder(
                "Select ruleexp FROM komisirule WHERE ruleid = " +
                        BHelp.QuoteSingle(Long.toString(ruleid)));
        String retval = null;
        if(null!=lookupRow && null!=resultRow && ruleid >0){
            lookupRow.setLong("ruleid", ruleid);
            if(qds.lookup(lookupRow, resultRow, Locate.FIRST)){
                retval = resultRow.getString("ruleexp");
            }else{
                if (qdsSingle.isOpen()) {
                    qdsSingle.close();
                }
                qdsSingle.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), querySingle.toString()));
                qdsSingle.open();

                retval = qdsSingle.getString("ruleexp");
            }
        }
        return retval;
    }

    @Override
    public void doCache() {
        // After doUpdate has cleared singleton, getInstance builds a new instance and loads it,
        // and this line then loads it a second time.
        getInstance().doLoadRule();
    }

    @Override
    public void doUpdate() {
        // Clears only the static reference; callers still holding the old instance keep using its
        // cached rows.
        singleton = null;
    }
}
