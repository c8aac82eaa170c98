/*
 * Caches rows of the "edc" table in one QueryDataSet and answers lookups by edcid. getInstance
 * creates a single instance, starts its full load on a background thread and waits for that thread
 * to end before returning. loadingProcess, Load(String) and both LoadByEdcType methods each
 * replace the dataset's query and rebuild lookuprow and resultrow, so lookups search whatever was
 * loaded last. With CACHEDLIST on, lookup searches those rows; otherwise each lookup reloads just
 * the requested edc. doUpdate drops the instance so that the next getInstance loads afresh.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BThread;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Locate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import org.slf4j.LoggerFactory;

public class EdcList implements InstanceObserver, BThread {
    private static final org.slf4j.Logger logger = LoggerFactory.getLogger(EdcList.class);      

    private final QueryDataSet dataset = new QueryDataSet();
    private static EdcList singleton = null;
    private String usrid;
    private DataRow lookuprow, resultrow;
    private Thread instanceThread;
    /**
     * Read once per instance from the registry; decides which path lookup takes.
     */
    private final boolean isCached = Reg.getInstance().getValueBooleanDefaultTrue("CACHEDLIST");
    
    public static synchronized EdcList getInstance(){
         if ( singleton == null ){
            singleton = new EdcList();
            //Load will run on background
            singleton.Load();
            InstanceMgr.getInstance().addObserver(singleton);
         }
         // kalau object sedang dibuat/Load selalu kembalikan object, dan usahakan
         // tunggu sampai selesai
         if(singleton.instanceThread != null){
             // Spins until the loader thread finishes, so callers get an instance whose dataset is
             // open and filled.
             while(singleton.instanceThread.isAlive()){
             }
         }
         return singleton;
    }
    public void Load() {
        // Starts run, which performs loadingProcess; callers that need the rows should go through
        // getInstance, which waits for it.
        instanceThread = new Thread(this);
        instanceThread.start();
    }
    public void LoadByEdcType(String edctype) {
        String sql = "select * from edc where edctype="
            + BHelp.QuoteSingle(edctype) + " ";

        sql += " ORDER BY edcid ";

        dataset.close();
        dataset.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql));
        dataset.open();

        // lookuprow keys lookups on edcid alone; resultrow has the dataset's full column shape to
        // receive the match.
        lookuprow  = new DataRow(dataset, "edcid");
        resultrow = new DataRow(dataset);
    }
    public void Load(String EDCid){
        String sql = "select * from edc where edcid=" +
                     BHelp.QuoteSingle(EDCid)+ " ";

        dataset.close();
        dataset.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql));
        dataset.open();

        lookuprow  = new DataRow(dataset, "edcid");
        resultrow = new DataRow(dataset);
    }
    public DataSet getDataSet() 
    {
        return dataset;
    }
    /**
     * Searches the rows currently loaded; the argument is matched against edcid.
     */
    public boolean isMatchLastResult(String cashid) 
    {
        lookuprow.setString("edcid", cashid);
        return dataset.lookup(lookuprow, resultrow, Locate.FIRST);    
    }
    /**
     * Reloads the whole edc table first, so any load filtered by type or branch is replaced.
     */
    public int getRowCount()
    {
        loadingProcess();
        return dataset.getRowCount();
    }
    @Override
    public void doUpdate() {
        singleton = null;
    }
    
    public void loadingProcess(){
        String sql = "SELECT * FROM edc ORDER BY edcid";
        dataset.close();
        dataset.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql));
        dataset.open();

        lookuprow  = new DataRow(dataset, "edcid");
        resultrow = new DataRow(dataset);
    }
    @Override
    public void run() {
        loadingProcess();
    }
    public boolean lookup(String itemid) {
        if (isCached) {
            lookuprow.setString("edcid", itemid);
            if (dataset.lookup(lookuprow, resultrow, Locate.FIRST)) {
                return true;
            } else {
                return false;
            }
        } else {
            // Uncached path: the shared dataset is replaced by a query for this id only, and its
            // first row is copied into resultrow.
            LoadID(itemid);
            if (dataset.getRowCount() > 0) {
                dataset.getDataRow(resultrow);
                return true;
            } else {
                return false;
            }
        }
    }
    public void LoadID(String edcid) {
        this.Load(edcid);       
    }
    /**
     * Returns null when no edc matches; for example, getStringValue("E1", "edcname") gives that
     * row's edcname only if lookup finds E1.
     */
    public String getStringValue(String itemid, String fieldname) {
        if (lookup(itemid)) {
            return resultrow.getString(fieldname);
        } else {
            return null;
        }
    }
    /*FOR MULTI BRANCH EVENT*/
    public void LoadByEdcType(String edctype, String branchid) {
        String sql = "select * from edc e LEFT JOIN edcbranch eb ON e.edcid = "+
                        "eb.edcid where (branchid = "+
                        BHelp.QuoteSingle(branchid) + " OR branchid is null) "+
                        "and edctype = " + BHelp.QuoteSingle(edctype) + " " +
                        "ORDER BY e.edcname";

        dataset.close();
        dataset.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql));
        dataset.open();

        lookuprow  = new DataRow(dataset, "edcid");
        resultrow = new DataRow(dataset);
    }
}
