/*
 * Wraps the sppurcfa_void procedure with one extra boolean input, isedit, whose value is held in
 * an instance field rather than set straight on the parameter.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spPurcFA_Void extends BProcSimple {
    private static Logger logger = LoggerFactory.getLogger(spPurcFA_Void.class);
    
    /**
     * Defaults to false and stays as set across runs on the same instance.
     */
    private boolean isEdit = false;

    public spPurcFA_Void() {
        super(BDM.getDefault(), "sppurcfa_void", "purcno");
        paramAdd("isedit", Variant.BOOLEAN, PARAM_IN);
        initParams();
    }

    public boolean isIsEdit() {
        return isEdit;
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    @Override
    public void execute() throws Exception {
        // The field is copied into the parameter on every run, so setIsEdit must be called before
        // execute for its value to take effect.
        paramSetBoolean("isedit", isIsEdit());
        super.execute();
    }

    
}
