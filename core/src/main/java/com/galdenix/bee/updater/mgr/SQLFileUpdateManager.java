/*
 * Holds one shared ListManager of FileUpdate items, created on the first getDefault call.
 */
package com.galdenix.bee.updater.mgr;

import com.galdenix.bee.updater.bl.FileUpdate;

public class SQLFileUpdateManager  extends ListManager<FileUpdate> {

    private static SQLFileUpdateManager singleton;
    
    private SQLFileUpdateManager(){
        
    }
    
    /**
     * Synchronized so that two threads making the first call cannot create two instances.
     */
    public synchronized static SQLFileUpdateManager getDefault(){
        if(null == singleton){
            singleton = new SQLFileUpdateManager();
        }
        return singleton;
    }
    
}
