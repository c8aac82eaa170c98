/*
 * Runs the procedure "spItemID_Update" with an old and a new item id, both strings.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spItemID_Update extends BProcSimple {
    private static Logger logger = LoggerFactory.getLogger(spItemID_Update.class);

    /**
     * "olditemid" is registered before "newitemid", and initParams comes after both.
     */
    public spItemID_Update() {
        super(BDM.getDefault(), "spItemID_Update");
        paramAdd("olditemid",Variant.STRING, PARAM_IN);      
        paramAdd("newitemid",Variant.STRING, PARAM_IN);      
        initParams();
    }

    /**
     * The first argument is the old id and the second the new one; passing them in the wrong order
     * swaps which id is replaced.
     */
    public void execute(String olditemid,String newitemid) throws Exception {
        paramSetString("olditemid", olditemid);        
        paramSetString("newitemid", newitemid);
        super.execute();
    }

}
