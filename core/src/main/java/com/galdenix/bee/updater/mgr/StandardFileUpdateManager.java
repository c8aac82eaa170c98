/*
 * Holds one shared ListManager of FileUpdate items, kept apart from the SQL one.
 */
package com.galdenix.bee.updater.mgr;

import com.galdenix.bee.updater.bl.FileUpdate;

public class StandardFileUpdateManager extends ListManager<FileUpdate>{
    
    private static StandardFileUpdateManager singleton;
    
    private StandardFileUpdateManager(){
        
    }
    
    /**
     * Created lazily on the first call; synchronized so concurrent first calls still get one
     * instance.
     */
    public synchronized static StandardFileUpdateManager getDefault(){
        if(null == singleton){
            singleton = new StandardFileUpdateManager();
        }
        return singleton;
    }
    
}
