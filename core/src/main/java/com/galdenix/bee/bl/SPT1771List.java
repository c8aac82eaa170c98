/*
 * Caches one shared, loaded query built from "spt1771" and "spt1771no". getInstance creates and
 * loads it on the first call and registers it with InstanceMgr. When InstanceMgr calls doUpdate,
 * the cache is dropped, so the next call builds and reloads a fresh instance.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BQuerySimple;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.slf4j.LoggerFactory;

public class SPT1771List extends BQuerySimple implements InstanceObserver{

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(SPT1771List.class);
    private static SPT1771List singleton;

    public SPT1771List() {
        super(BDM.getDefault(), "spt1771", "spt1771no","spt1771no");
    }

    public static synchronized SPT1771List getInstance() {
        if (singleton == null) {
            singleton = new SPT1771List();
            try {
                // A load failure is logged at SEVERE through java.util.logging rather than the
                // slf4j logger; the instance is still cached, registered and returned.
                singleton.Load();
            } catch (Exception ex) {
                Logger.getLogger(SPT1771List.class.getName()).log(Level.SEVERE, null, ex);
            }
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    @Override
    public void doUpdate() {
        // Clears only the cached reference, so a later getInstance creates and loads a new query.
        singleton = null;
    }




}
