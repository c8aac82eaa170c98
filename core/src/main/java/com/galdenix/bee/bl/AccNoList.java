/*
 * Keeps one lazily created shared instance of a query list, loaded on first request and registered
 * as an instance observer; doUpdate drops the shared reference so the next getInstance call builds
 * and loads a new one.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.BThread;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BQuerySimple;

import org.slf4j.LoggerFactory;

public class AccNoList extends BQuerySimple implements InstanceObserver, BThread {

    private static org.slf4j.Logger logger =
            LoggerFactory.getLogger(AccNoList.class);
    private static AccNoList singleton = null;
    private Thread instanceThread;

    public AccNoList() {
        super(BDM.getDefault(), "acc", "accno", "accno", "accno");
    }

    /**
     * Synchronized so concurrent first calls create only one instance; a failed Load is logged,
     * and the instance is still kept and registered.
     */
    synchronized static public AccNoList getInstance() {
        if (AccNoList.singleton == null) {
            AccNoList.singleton = new AccNoList();
            try {
                AccNoList.singleton.Load();
            } catch (Exception ex) {
                logger.error("", ex);
            };
            InstanceMgr.getInstance().addObserver(AccNoList.singleton);
        }

        return AccNoList.singleton;
    }

    public String getAccNo(String id) {
        return this.find("accno", id, "accno");
    }

    public void Load(String filter) {
        super.Load(filter);
    }

    public void doUpdate() {
        // Callers holding the old instance keep using it.
        AccNoList.singleton = null;
    }

    public void loadingProcess() {
    }

    public void run() {
        this.loadingProcess();
    }

}
