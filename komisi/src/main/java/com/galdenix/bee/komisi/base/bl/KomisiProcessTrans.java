/*
 * Commission process transaction: KomisiProcess is the master table and KomisiProcessD is the
 * detail table, both obtained from BTableProvider.
 */
package com.galdenix.bee.komisi.base.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;

public class KomisiProcessTrans extends BTrans{
    
    private KomisiProcess master;
    private KomisiProcessD detail;
    
    public KomisiProcessTrans(){
        super(BDM.getDefault(), "KOMPRO", "procsid", "Process");
        
        master = BTableProvider.createTable(KomisiProcess.class);
        detail = BTableProvider.createTable(KomisiProcessD.class);
        
        setMaster(master);
        addDetail(detail);
        
        // The new and void hooks are both set to null.
        setspNew(null);
        setspVoid(null);
        
    }
    
    /**
     * After the base New, the master procsid is set to the literal AUTO.
     */
    public void New(){
        super.New();
        getDataSetMaster().setString("procsid", "AUTO");
    }
    
}
