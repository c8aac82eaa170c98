/*
 * Wraps a database function call as a ProcedureDataSet, set up like the procedure wrapper.
 * Parameters collect in a ParameterRow, and initParams binds the call SQL to the BDM database,
 * rethrowing an SQLException unchecked. The three-argument constructor adds one string ID
 * parameter and initialises at once. execute only runs the query; any ErrNo the call returns is
 * left for the caller to read through getErrNo and getErrMsg.
 */
package com.galdenix.lib.dx;

import com.galdenix.lib.BHelp;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.ProcedureDataSet;
import com.borland.dx.sql.dataset.ProcedureDescriptor;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;

public class BFuncSimple extends ProcedureDataSet
{

	private BDM bdm;
	private int paramCount = 3;
	private String procName;
	private String idName;
	private final ParameterRow params = new ParameterRow();
	public static int PARAM_IN = 1;
	public static int PARAM_OUT = 4;
	public static int PARAM_INOUT = 2;

	private void paramAdd(com.borland.dx.dataset.Column column, int parameterType)
	{
		params.addColumn(column, parameterType);
	}

	public void paramAdd(String columnName, int dataType, int parameterType)
	{
		params.addColumn(columnName, dataType, parameterType);
	}

	/**
	 * Must be called again after any paramAdd, since the parameter count is fixed into the SQL
	 * here. An SQLException is rethrown unchecked.
	 */
	public void initParams()
	{
		String spSQL = JBSQL.ProcSQL(procName, params.columnCount());

		try {
			setProcedure(
			        new ProcedureDescriptor(bdm.getDatabase(), spSQL, params,
			                true));
		} catch (SQLException ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Holds the last failure from execute; getErr returns this same instance, not a copy.
	 */
	private final ErrInfo err = new ErrInfo();

	public BFuncSimple(BDM bdm, String procName, String idName)
	{
		this(bdm, procName);
		this.idName = idName;
		// Parameter type 1 is the same value as PARAM_IN.
		paramAdd(new com.borland.dx.dataset.Column(idName, idName, Variant.STRING), 1);
		init();
	}

	public BFuncSimple(BDM bdm, String procName)
	{
		this.bdm = bdm;
		this.procName = procName;
	}

	public void paramSetValue(String paramName, Variant value)
	{
		params.setVariant(paramName, value);
	}

	public void paramSetString(String paramName, String value)
	{
		params.setString(paramName, value);
	}

	public void paramSetDate(String paramName, Date value)
	{
		params.setDate(paramName, value);
	}

	public void paramSetBigDecimal(String paramName, BigDecimal value)
	{
		params.setBigDecimal(paramName, value);
	}

	public void paramSetBoolean(String paramName, boolean value)
	{
		params.setBoolean(paramName, value);
	}

	public void setID(String value)
	{
		params.setString(idName, value);
	}

	public void execute() throws Exception
	{
		try {
			if (params.columnCount() <= 0)
				throw new Exception(
				        "Parameter not initialized, calls initParams() first!!!");
			// No ErrNo check follows, so an error the function reports in its result row does not
			// make execute throw.
			executeQuery();
		} catch (Exception e) {
			// Both the guard and a query failure end here with code 313, and only the message is
			// rethrown, not the original cause.
			err.setErr(313, BHelp.getExceptionDetail(e));
			throw new Exception(err.getErrMsg());
		}

	}

	public int getErrNo()
	{
		// Reads ErrNo from the current row; -1 means the call returned no row.
		if (getRowCount() > 0)
			return getInt("ErrNo");
		else
			return -1;
	}

	public String getErrMsg()
	{
		if (getRowCount() > 0)
			return getString("ErrMsg");
		else
			return null;
	}

	public ErrInfo getErr()
	{
		return err;
	}

	public BDM getBDM()
	{
		return bdm;
	}

	private void init()
	{
		initParams();
	}
}
