/*
 * Table of allocatedtype codes and their descriptions, shared through one lazily loaded instance,
 * with getDesc returning the description found for a given code.
 */
package com.galdenix.bee.exportefaktur.bl;

import com.galdenix.bee.ui.UIMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;

public class AllocatedType extends BTable 
{
    private static AllocatedType singleton = null;
    
    /** Creates a new instance of AllocatedType */
    public AllocatedType()
    {
        super(BDM.getDefault(), "allocatedtype", "allocatedtype");
        Column[] cols = {
                new Column("allocatedtype", "allocatedtype", Variant.STRING), 
                new Column("allocatedtypedesc", "allocatedtypedesc", Variant.STRING) };
        createDataSet(cols);
        dataset.open();
    }
    
    public static synchronized AllocatedType getInstance(){
        if (singleton == null) {
            // The shared instance comes from BTableProvider, not from a direct constructor call,
            // and Load runs only on this first call.
            singleton = BTableProvider.createTable(AllocatedType.class);
            try {
                singleton.Load();
            }
            catch (Exception e) {
                // A Load failure is only shown in a dialog; the instance is still cached and
                // returned, so later calls do not retry the load.
                UIMgr.showErrorDialog("Error", e);
            }
        }
        return singleton;
    }
    
    public String getDesc(String val) {
        return find("allocatedtype", val, 
                    "allocatedtypedesc");
    }
}
