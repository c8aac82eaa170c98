/*
 * Returns a new number string for one transaction code by running a function call set up through
 * the base class, with "_NoID" as its result label. The constructor registers the optional
 * _TransDate and _BranchId input parameters only when their flags are set. Each getNewNo overload
 * fills only the registered ones before execute(), then returns the first column of the first row,
 * or null when no row comes back.
 */
package com.galdenix.lib.dx;

public class FTransNoGetNonUpdate extends com.galdenix.lib.dx.BFuncSimple
{
	private String transCode;
	private boolean useTransDate = false;
	private boolean useBranch = false;
	
	public FTransNoGetNonUpdate(com.galdenix.lib.dx.BDM bdm, String transCode, boolean useTransDate, boolean useBranch)
	{
		super(bdm,"fTransNoGetNonUpdate","_NoID");
		// initParams runs only when at least one optional parameter was added. With both flags
		// false, the parameter setup from super is left as it was.
		if(useTransDate || useBranch)
		{
			if(useTransDate)
			{ 
				this.useTransDate = useTransDate;
				paramAdd("_TransDate", 13, PARAM_IN);
			}
			if(useBranch)
			{
				this.useBranch = useBranch;
				paramAdd("_BranchId", 16, PARAM_IN);
			}

			initParams();
		}
		// The code is kept and passed to setID after any parameters are registered.
		this.transCode = transCode;
		setID(transCode);
	}

	public FTransNoGetNonUpdate(com.galdenix.lib.dx.BDM bdm, String transCode, boolean useTransDate)
	{
		this(bdm,transCode, useTransDate, false);
	}

	public FTransNoGetNonUpdate(com.galdenix.lib.dx.BDM bdm, String transCode)
	{
		this(bdm, transCode, false, false);
	}
	
	public String getNewNo() throws Exception
	{
		execute();
		if (getRowCount() > 0)
			return getString(0);
		else
			return null;
	}
	
	/**
	 * When useTransDate is set, transDate must be non-null because getTime() is called on it.
	 * Otherwise the date is ignored and the call acts like getNewNo().
	 */
	public String getNewNo(java.util.Date transDate) throws Exception
	{
		if (useTransDate)
		{
			paramSetDate("_TransDate", new java.sql.Date(transDate.getTime()));
		}
		execute();
		if (getRowCount() > 0){
			return getString(0);
		}
		else
			return null;
	}	
	
	/**
	 * Each argument is used only if its flag was set at construction, so a branchId passed to an
	 * instance built without useBranch has no effect.
	 */
	public String getNewNo(java.util.Date transDate, String branchId) throws Exception
	{
		if (useTransDate)
		{ 
			paramSetDate("_TransDate", new java.sql.Date(transDate.getTime()));
		}
		if(useBranch)
		{
			paramSetString("_BranchId", branchId);
		}
		execute();
		if (getRowCount() > 0)
			return getString(0);
		else
			return null;
	}		
}
