/*
 * Wraps one stored-procedure call as a ProcedureDataSet whose parameters live in a private
 * ParameterRow. The three-argument constructor adds one string parameter named by idName and calls
 * initParams at once; after the two-argument constructor the caller adds parameters with paramAdd
 * and then calls initParams. initParams builds the call SQL from the current parameter count and
 * binds it to the BDM database. execute runs the query and treats the returned ErrNo/ErrMsg row as
 * the outcome, recording failures in the shared ErrInfo.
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
import java.sql.Timestamp;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BProcSimple extends ProcedureDataSet
{

	private static Logger logger = LoggerFactory.getLogger(BProcSimple.class);

	public static int PARAM_IN = 1;
	public static int PARAM_OUT = 4;
	public static int PARAM_INOUT = 2;

	protected BDM bdm;
	private int paramCount = 3;
	private String procName;
	private String idName;
	private final ParameterRow params = new ParameterRow();

	private final ErrInfo err = new ErrInfo();

	public BProcSimple(BDM bdm, String procName, String idName)
	{
		this(bdm, procName);
		this.idName = idName;
		// Parameter type 1 is the same value as PARAM_IN.
		paramAdd(new com.borland.dx.dataset.Column(idName, idName, Variant.STRING), 1);
		init();
	}

	public BProcSimple(BDM bdm, String procName)
	{
		this.bdm = bdm;
		this.procName = procName;
	}

	private void paramAdd(com.borland.dx.dataset.Column column, int parameterType)
	{
		params.addColumn(column, parameterType);
	}

	public void paramAdd(String columnName, int dataType, int parameterType)
	{
		params.addColumn(columnName, dataType, parameterType);
	}

	public void initParams()
	{
		// The placeholder count is fixed from the parameters present now, so a paramAdd made later
		// needs another initParams call.
		String spSQL = JBSQL.ProcSQL(procName, params.columnCount());

		try {
			setProcedure(
			        new ProcedureDescriptor(bdm.getDatabase(), spSQL, params,
			                true));
		} catch (SQLException ex) {
			// An SQLException is only logged, and the method returns normally.
			logger.error("", ex);
		}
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

	public void paramSetTimestamp(String paramName, Timestamp value)
	{
		params.setTimestamp(paramName, value);
	}

	public void paramSetBigDecimal(String paramName, BigDecimal value)
	{
		params.setBigDecimal(paramName, value);
	}

	public void paramSetBoolean(String paramName, boolean value)
	{
		params.setBoolean(paramName, value);
	}

	public void paramSetShort(String paramName, short value)
	{
		params.setShort(paramName, value);
	}

	public void paramSetLong(String paramName, long value)
	{
		params.setLong(paramName, value);
	}

	public void setID(String value)
	{
		params.setString(idName, value);
	}

	public void execute() throws Exception
	{
		try {
			if (params.columnCount() <= 0) {
				throw new Exception(
				        "Parameter not initialized, calls initParams() first!!!");
			}
			executeQuery();
			// getErrNo gives -1 when no row came back, so an empty result is also treated as a
			// failure here.
			if (getErrNo() != 0) {
				throw new Exception(getString("ErrMsg"));
			}
		} catch (Exception e) {
			// The guard, the query and the ErrNo check all end here: err gets code 313 with the
			// exception detail, and the new Exception carries only that message, not the original
			// cause.
			err.setErr(313, BHelp.getExceptionDetail(e));
			throw new Exception(err.getErrMsg());
		}

	}

	public int getErrNo()
	{
		// Reads ErrNo from the dataset's current row; -1 marks an empty result.
		if (getRowCount() > 0) {
			return getInt("ErrNo");
		} else {
			return -1;
		}
	}

	public String getErrMsg()
	{
		if (getRowCount() > 0) {
			return getString("ErrMsg");
		} else {
			return null;
		}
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
