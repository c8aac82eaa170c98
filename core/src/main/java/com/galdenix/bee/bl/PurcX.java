/*
 * Backs the purcx table of lines keyed by purcno and purcxno, each carrying an account,
 * description, amount, department and project. The dataset registers the instance as its
 * column-change, calc-field and data-change listener. Entering a valid account copies its name
 * into the description, and a change of amount is rebroadcast as a purcxamt property change. The
 * calculated accname is looked up for each row, and a row whose account is null or empty is
 * emptied as it posts. Account checks and names come from the shared AccList instance.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

public class PurcX extends BTable implements ColumnChangeListener,
		CalcFieldsListener, DataChangeListener, ResourceGetter {

	private static org.slf4j.Logger logger = LoggerFactory.getLogger(PurcX.class);

	LocaleInstance l = LocaleInstance.getInstance();		// handle i18n

	public PurcX() {
		super(DM.getDM(), "purcx", "purcno,purcxno");
		Column[] cols = {
                                 new Column("purcno",getResourcesBL("col.purcno"),Variant.STRING),
				new Column("purcxno",getResourcesBL("col.purcxno"),Variant.SHORT),
				new Column("accno",getResourcesBL("col.accno"),Variant.STRING),
				new Column("purcxdesc",getResourcesBL("col.purcxdesc"),Variant.STRING),
				new Column("purcxamt",getResourcesBL("col.purcxamt"),Variant.BIGDECIMAL),
				new Column("deptid",getResourcesBL("col.deptid"),Variant.STRING),
				new Column("prjid",getResourcesBL("col.prjid"),Variant.STRING),
				new Column("accname",getResourcesBL("col.accname"),Variant.STRING)};
		// The accname column is then marked as calculated through JBSQL.setCalc, so its value
		// comes from calcFields rather than from stored data.
		createDataSet(cols);
		HashMap hm = JBSQL.ColumnsToHashMap(cols);
		JBSQL.setCalc((Column) hm.get("accname"));
		// A failure to register a listener is logged and construction goes on, so the dataset
		// still opens without that listener's behaviour.
		try {
			dataset.addColumnChangeListener(this);
			dataset.addCalcFieldsListener(this);
			dataset.addDataChangeListener(this);
		} catch (DataSetException ex) {
			logger.error("DataSet Exception", ex);
		} catch (TooManyListenersException ex) {
			logger.error("TooManyListenerException", ex);
		}

		dataset.open();
	}

	private void Acc_Changed() {
		String accno = getString("accno");
		// Only an account that AccList accepts fills the description; an unknown number is left as
		// typed and the description is untouched.
		if (AccList.getInstance().isAccValid(accno)) {
			setString("accno", accno);
                        setString("purcxdesc",AccList.getInstance().getAccName(accno));
		}
	}

	/**
	 * dataset changed
	 * @param dataSet DataSet
	 * @param column Column
	 * @param variant Variant
	 */
	@Override
	public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
		// Column names are compared case-insensitively, and changes to other columns trigger
		// nothing.
		if (column.getColumnName().equalsIgnoreCase("accno"))
			Acc_Changed();
                if (column.getColumnName().equalsIgnoreCase("purcxamt"))
                        firePropertyChange("purcxamt", null, dataset.getBigDecimal("purcxamt"));
	}

	/**
	 * dataset validate
	 * @param dataSet DataSet
	 * @param column Column
	 * @param variant Variant
	 * @throws Exception
	 * @throws DataSetException
	 */
	@Override
	public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws
			Exception, DataSetException {
	}

	/**
	 * dataset calcfield
	 * @param readRow ReadRow
	 * @param dataRow DataRow
	 * @param bln boolean
	 */
	@Override
	public void calcFields(ReadRow readRow, DataRow dataRow, boolean bln) {
                // Runs for each row, so accname follows the row's current accno as resolved by
                // AccList.
                dataRow.setString("accname",AccList.getInstance().getAccName(readRow.getString("accno")));
	}

	@Override
	public void dataChanged(DataChangeEvent event) {
	}

	@Override
	public void postRow(DataChangeEvent event) throws Exception {
		// A null or zero-length accno, such as a line left blank, makes postRow call emptyRow on
		// the current row.
		if (getDataSet().isNull("accno") ||
			(getDataSet().getString("accno").length() <= 0)) {
			getDataSet().emptyRow();
		}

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
