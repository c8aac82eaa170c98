/*
 * Runs "sppurcfa_void" with "purcno" and a boolean "isedit". The flag is copied from a field into
 * the parameter on every execute.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

public class spPurcFA_Void extends BProcSimple {

	/**
	 * Starts false in the constructor and keeps its value across calls until setIsEdit changes it.
	 */
	private boolean isEdit;
	
	public spPurcFA_Void() {
		super(DM.getDM(), "sppurcfa_void", "purcno");

		this.isEdit = false;
		
		paramAdd("isedit", Variant.BOOLEAN, PARAM_IN);
		
		initParams();
	}
	
	public boolean isIsEdit() {
		return isEdit;
	}

	public void setIsEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	/**
	 * Overridden so that "isedit" always reflects the field at call time, even if the parameter
	 * was filled some other way.
	 */
	@Override
	public void execute() throws Exception {
		paramSetBoolean("isedit", isIsEdit());
		super.execute();
	}

	
}
