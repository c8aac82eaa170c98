/*
 * Wraps the spPick_Void stored procedure, keyed on pickno, which PickTrans registers for voiding
 * records.
 */
package com.galdenix.bee.pick.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class SPPick_Void extends BProcSimple{
    public SPPick_Void(){
        super(BDM.getDefault(),"spPick_Void","pickno");
        initParams();
    }
}
