/*
 * Wraps the spPick_New stored procedure, keyed on pickno, which PickTrans registers for new
 * records.
 */
package com.galdenix.bee.pick.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class SPPick_New extends BProcSimple{
    public SPPick_New(){
        super(BDM.getDefault(),"spPick_New","pickno");
        initParams();
    }
}
