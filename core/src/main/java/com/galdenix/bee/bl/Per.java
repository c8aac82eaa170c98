/*
 * Keeps one shared, fully loaded copy of the per table and answers questions about a row given its
 * perid: its description, its start and end dates, and the perid of the row one perno earlier.
 * getInstance builds the table, loads it and registers it with InstanceMgr; doUpdate drops the
 * static reference so the next getInstance rebuilds and reloads it. All lookups share lookuprow
 * and resultrow, and resultrow doubles as a one-row cache. When resultrow already holds the
 * requested perid (compared ignoring case) the answer is read from it; otherwise a lookup refills
 * it. Every lookup, getPeriodeActive included, overwrites that cache.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.dataset.Locate;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Per extends BTable implements InstanceObserver, ResourceGetter{

    private static Logger logger = LoggerFactory.getLogger(Per.class);
    private DataRow lookuprow; 
    private DataRow resultrow; 
    
    private static Per per;
    /**
     * Set by the field initializer, which Java runs after the BTable constructor returns and
     * before the constructor body below builds the column captions through getResourcesBL.
     */
    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Defines the columns and opens the dataset without loading rows; lookuprow and resultrow stay
     * null until a Load, so the perid getters return null, or 0, before that.
     */
    public Per() {
        super(DM.getInstance(),"per","perid");
        Column[] cols = {
            new Column("perid", getResourcesBL("col.perid"), Variant.STRING),
            new Column("fyear", getResourcesBL("col.fyear"), Variant.STRING),
            new Column("perdesc", getResourcesBL("col.perdesc"), Variant.STRING),
            new Column("peryear", getResourcesBL("col.peryear"), Variant.SHORT),
            new Column("perno", getResourcesBL("col.perno"), Variant.SHORT),
            new Column("perstart", getResourcesBL("col.perstart"), Variant.DATE),
            new Column("perend", getResourcesBL("col.perend"), Variant.DATE),
            new Column("perstatus", getResourcesBL("col.perstatus"), Variant.STRING),
            new Column("active", getResourcesBL("col.active"), Variant.BOOLEAN)
        };
        // Set before createDataSet so the no-argument Load, which passes orderBy, sorts the rows
        // by perid.
        this.setOrderBy("perid");
        this.createDataSet(cols);
        dataset.open();
        
    }
    
    @Override
    public void Load(String filter,String orderby){
        super.Load(filter,orderby);
        // The lookup rows are recreated after every load: lookuprow holds only the perid column as
        // the search key, and resultrow holds every column of the dataset.
        lookuprow = new DataRow(this.dataset, "perid");
        resultrow = new DataRow(this.dataset); 
    }
    
    public static synchronized Per getInstance(){
        if (per==null) {
            per = new Per();
            per.Load();
            InstanceMgr.getInstance().addObserver(per);
        }
        return per;
    }
    
    /**
     * Finds the first row in the loaded order whose active flag is true and returns its perid, or
     * null when none is active. The match is written into resultrow, so a following getDesc or
     * date call for that perid is served from the cache.
     */
    public String getPeriodeActive(){
        DataRow readRow = new DataRow(dataset,"active");
        readRow.setBoolean("active", true);
        if (dataset.lookup(readRow, resultrow, Locate.FIRST)) {
            return resultrow.getString("perid");
        }else{
            return null;
        }
    }
    
    public String getDesc(String id) {
        if (resultrow!=null) {
            // Cache hit: resultrow already holds this perid, so no lookup is run. For example,
            // after getPeriodeActive found P01, getDesc("p01") returns its perdesc directly.
            if (resultrow.getString("perid").equalsIgnoreCase(id)) {
                return resultrow.getString("perdesc");
            }else{
                lookuprow.setString("perid",id);

                // lookup searches the loaded rows for the first one with this perid and, when
                // found, copies that row into resultrow; a missing id falls through to null.
                if (dataset.lookup(lookuprow, resultrow, Locate.FIRST)){
                    return resultrow.getString("perdesc");
                }
            }            
        }else{
            return null;
        }
        return null;
    }
    
    public Date getStartPeriode(String id){
        if (resultrow!=null) {
            if (resultrow.getString("perid").equalsIgnoreCase(id)) {
                return resultrow.getDate("perstart");
            }else{
                lookuprow.setString("perid", id);

                if (dataset.lookup(lookuprow, resultrow, Locate.FIRST)){
                    return resultrow.getDate("perstart");
                }

            }            
        }
        return null;     
    }
    
    /**
     * Despite the name, this returns the perstart date as milliseconds since the epoch through
     * Date.getTime, not a year number; 0 means the id wasn't found or the table isn't loaded.
     */
    public long getStartYear(String id){
        if (resultrow!=null) {
            if (resultrow.getString("perid").equalsIgnoreCase(id)) {
                return resultrow.getDate("perstart").getTime();
            }else{
                lookuprow.setString("perid", id);

                if (dataset.lookup(lookuprow, resultrow, Locate.FIRST)){
                    return resultrow.getDate("perstart").getTime();
                }

            }            
        }
        return 0;
    }
    
    public Date getEndPeriode(String id){
        if (resultrow!=null) {
            if (resultrow.getString("perid").equalsIgnoreCase(id)) {
                return resultrow.getDate("perend");
            }else{
                lookuprow.setString("perid", id);

                if (dataset.lookup(lookuprow, resultrow, Locate.FIRST)){
                    return resultrow.getDate("perend");
                }
            }
        }
        return null;
    }
    
    public String getPrevPeriode(String id){
        // -1 marks "no row found"; a row whose perno is 0 also yields -1 and so returns null.
        short no = -1;
        if (resultrow!=null) {
            if (resultrow.getString("perid").equalsIgnoreCase(id)) {
                // perno minus one, cast back to short because the arithmetic is done in int; for
                // example, perno 3 gives 2.
                no = (short)(resultrow.getShort("perno")-1);
            }else{
                lookuprow.setString("perid", id);

                if (dataset.lookup(lookuprow, resultrow, Locate.FIRST)){
                    no = (short)(resultrow.getShort("perno")-1);
                }
            }
            if (no!=-1) {
                // Asks find for the perid of a row whose perno is the computed value, so perno 3
                // leads to the perid of the row with perno 2.
                return find("perno",no,"perid");
            }
        }
        return null;
    }

    @Override
    public void Load() {
        // Loads every row with no filter, in orderBy order, then rebinds the lookup rows just as
        // Load(filter, orderby) does.
        super.Load(null,orderBy);       
        lookuprow = new DataRow(this.dataset, "perid");
        resultrow = new DataRow(this.dataset); 
    }

    public void doUpdate() {
        // Only clears the static reference, so the next getInstance builds, loads and registers a
        // new table; holders of this object keep it as it is.
        per = null;
    }

    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    /**
     * Supplies the column captions in the constructor, keyed by this class and a "col." key.
     */
    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }
    
}
