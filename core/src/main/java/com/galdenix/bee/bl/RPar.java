/*
 * Backs the rpar table of report parameters keyed by rptid and rparid, each with a function code,
 * reset code, expression and alignment, loaded ordered by rparid. Two calculated columns show
 * readable descriptions of the function and reset codes. calcFields fills them for each row from
 * the BRptFunction and BRptReset lookups. Both are read-only, and rptid is hidden.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.report.BRptFunction;
import com.galdenix.lib.report.BRptReset;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

public class RPar extends BTable implements CalcFieldsListener, ResourceGetter {

	private static org.slf4j.Logger logger = LoggerFactory.getLogger(RPar.class);

	LocaleInstance l = LocaleInstance.getInstance();	// handle i18n

	public RPar() {
		super(DM.getDM(), "rpar", "rptid,rparid");
		Column[] cols = {
                                 new Column("rptid",getResourcesBL("col.rptid"),Variant.STRING),
				new Column("rparid",getResourcesBL("col.rparid"),Variant.STRING),
				new Column("rparfunc",getResourcesBL("col.rparfunc"),Variant.STRING),
				new Column("rparreset",getResourcesBL("col.rparreset"),Variant.STRING),
				new Column("rparfuncdesc",getResourcesBL("col.rparfuncdesc"),Variant.STRING),
				new Column("rparresetdesc",getResourcesBL("col.rparresetdesc"),Variant.STRING),
				new Column("rparexp",getResourcesBL("col.rparexp"),Variant.STRING),
				new Column("rparalign",getResourcesBL("col.rparalign"),Variant.STRING)};
                BLUtil.setDataPreferredOrdinal(cols);
		HashMap hm = JBSQL.ColumnsToHashMap(cols);
		// Both description columns are calculated and made non-editable below, since their values
		// derive from the code columns and are set by calcFields.
		JBSQL.setCalc((Column) hm.get("rparfuncdesc"));
		JBSQL.setCalc((Column) hm.get("rparresetdesc"));
                
                ((Column) hm.get("rptid")).setVisible(0);
                ((Column) hm.get("rparfuncdesc")).setEditable(false);
                ((Column) hm.get("rparresetdesc")).setEditable(false);

                setOrderBy("rparid");
		createDataSet(cols);
                
		// Registered after createDataSet and before open; a registration failure is only logged,
		// leaving the description columns without a source.
		try {
			dataset.addCalcFieldsListener(this);
		} catch (DataSetException ex) {
			logger.error("DataSet Exception", ex);
		} catch (TooManyListenersException ex) {
			logger.error("TooManyListenerException", ex);
		}
		dataset.open();
	}

	/**
	 * Calc field
	 * @param readRow ReadRow
	 * @param dataRow DataRow 
	 * @param bln boolean 
	 */
	public void calcFields(ReadRow readRow, DataRow dataRow, boolean bln) {
		// No check is made here, so an unknown or null code yields whatever the lookup returns for
		// it.
		dataRow.setString("rparfuncdesc",BRptFunction.getInstance().getFunctionDesc(readRow.getString("rparfunc")));
		dataRow.setString("rparresetdesc",BRptReset.getInstance().getResetDesc(readRow.getString("rparreset")));
	}
        @Override
	public String getResourcesUI(String key) {
		return l.getMessageUI(this.getClass(), key);
	}

	@Override
	public String getResourcesBL(String key) {
		return l.getMessageBL(this.getClass(), key);
	}

        @Override
	public String getResourcesLib(String key) {
		return l.getMessageLib(this.getClass(), key);
	}
}
