/*
 * Models journal detail lines in table jnld, identified by jnlno and jnldno, and reacts to edits
 * on its own dataset. The constructor marks accname as calculated and registers this object as the
 * dataset's calc-fields, column-change and data-change listener. calcFields fills accname with the
 * Acc description for each row's accno. When accno changes, the row is posted only if the account
 * passes CheckingAcc2 and is not of bank type; otherwise it is deleted and, if a handler was set,
 * an error is reported. A non-zero debit or credit sets dk to D or K, copies the amount into
 * jnldamt and fires a jnldamt change that JnlTrans uses to recompute the header total. postRow
 * empties a line that has no accno.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.exception.BDBExceptionHandler;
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

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JnlD extends BTable implements CalcFieldsListener, ColumnChangeListener, DataChangeListener, ResourceGetter {
	
    private static Logger logger = LoggerFactory.getLogger(JnlD.class);
    /**
     * Set through setBDBExceptionHandler. changed only tests it for null, and the report itself
     * goes through the static handleException.
     */
    private BDBExceptionHandler handler;
     LocaleInstance l = LocaleInstance.getInstance();

	public JnlD() {
        super(DM.getDM(), "jnld", "jnlno, jnldno");
        Column[] cols = new Column[]{
        		new Column("jnlno", getResourcesBL("col.jnlno"), Variant.STRING),
        		new Column("jnldno", getResourcesBL("col.jnldno"), Variant.SHORT),
        		new Column("accno", getResourcesBL("col.accno"), Variant.STRING),
        		new Column("accname", getResourcesBL("col.accname"), Variant.STRING),
        		new Column("debit", getResourcesBL("col.debit"), Variant.BIGDECIMAL),
        		new Column("credit", getResourcesBL("col.credit"), Variant.BIGDECIMAL),
        		new Column("dk", getResourcesBL("col.dk"), Variant.STRING),
        		new Column("jnldamt", getResourcesBL("col.jnldamt"), Variant.BIGDECIMAL),
        		new Column("jnldamtforex", getResourcesBL("col.jnldamtforex"), Variant.BIGDECIMAL),
        		new Column("jnldnote", getResourcesBL("col.jnldnote"), Variant.STRING),
                new Column("deptid", getResourcesBL("col.deptid"), Variant.STRING),
                new Column("prjid", getResourcesBL("col.prjid"), Variant.STRING)

        };
        // The columns are indexed by name so accname can be marked calculated before createDataSet
        // builds the dataset from them.
        HashMap hm = JBSQL.ColumnsToHashMap(cols);
        JBSQL.setCalc((Column) hm.get("accname"));
        createDataSet(cols);
        setOrderBy("jnlno, jnldno");
        // Listeners can only be attached once createDataSet has made the dataset. Registration
        // failures are logged and the constructor still opens the dataset.
        try {
            dataset.addCalcFieldsListener(this);
            dataset.addColumnChangeListener(this);
            dataset.addDataChangeListener(this);
        } catch (DataSetException ex){
            logger.error("DataSet Exception", ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }
        dataset.open();
	}
	/**
	 * Called for each row read. The account name comes from the readRow's accno, so it is never
	 * stored in the jnld table.
	 */
	public void calcFields(ReadRow readRow, DataRow dataRow, boolean refresh) {
		dataRow.setString("accname", Acc.getInstance().getDesc(readRow.getString("accno")));
	}
	/**
	 * Dispatches on the changed column's name, ignoring case. Changes to any other column do
	 * nothing here.
	 */
	public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
		if (column.getColumnName().equalsIgnoreCase("accno")) {
                    // Both checks read accno from getDataSet(). For example, an account whose
                    // type2 is 110 or 111 makes the row go, while one of another type that is not
                    // the LABATHNJLN account is posted.
                    if ((CheckingAcc2() == true) && (isBankAccount(dataSet.getString("accno")) != true)) {
                        dataSet.post();
                    } else {
                        // Removes the line being edited. The localized ex.notforledger text is
                        // reported only when a handler has been set.
                        dataSet.deleteRow();
                        if (handler != null) BDBExceptionHandler.handleException(dataset, null, new Exception(getResourcesBL("ex.notforledger")));
                    }

		} else if (column.getColumnName().equalsIgnoreCase("debit")) {
			// A zero amount leaves dk and jnldamt unchanged. Entering debit 100 gives dk D and
			// jnldamt 100, and a later credit of 50 on the same line turns them into K and 50
			// while debit keeps 100.
			if (dataSet.getBigDecimal("debit").compareTo(BigDecimal.ZERO) != 0) {
				dataSet.setString("dk", "D");
				dataSet.setBigDecimal("jnldamt", dataSet.getBigDecimal("debit"));
				// JnlTrans listens for jnldamt and recomputes the header jnlamt when this fires.
				firePropertyChange("jnldamt", null, dataset.getBigDecimal("jnldamt"));
			}
		} else if (column.getColumnName().equalsIgnoreCase("credit")) {
			if (dataSet.getBigDecimal("credit").compareTo(BigDecimal.ZERO) != 0) {
				dataSet.setString("dk", "K");
				dataSet.setBigDecimal("jnldamt", dataSet.getBigDecimal("credit"));
				firePropertyChange("jnldamt", null, dataset.getBigDecimal("jnldamt"));
			}
		}
	}

	/**
	 * Empty, so every column value is accepted without checks.
	 */
	public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws Exception, DataSetException {
	}

    public void setBDBExceptionHandler(BDBExceptionHandler handler) {
        this.handler = handler;
    }

    /**
     * True when the AccList type2 of the current row's accno is "111".
     */
    private boolean isBankAccount(String accno) {
        if (AccList.getInstance().getAccType2(getDataSet().getString("accno")).equalsIgnoreCase("111")) {
           return true;
        }
        return false;
    }

    /**
     * False when the current row's account has type2 110, 120, 130 or 210, or when accno is the
     * account stored in Defa under LABATHNJLN. It is true for everything else.
     */
    private boolean CheckingAcc2() {
        if (AccList.getInstance().getAccType2(getDataSet().getString("accno")).equalsIgnoreCase("110")) {
            return false; //Kas
        }
        if (AccList.getInstance().getAccType2(getDataSet().getString("accno")).equalsIgnoreCase("120")) {
            return false; //Piutang usaha
        }
        if (AccList.getInstance().getAccType2(getDataSet().getString("accno")).equalsIgnoreCase("130")) {
            return false; //Piutang Lainya
        }
        if (AccList.getInstance().getAccType2(getDataSet().getString("accno")).equalsIgnoreCase("120")) {
            return false;
        }
        if (AccList.getInstance().getAccType2(getDataSet().getString("accno")).equalsIgnoreCase("210")) {
            return false; // Hutang usaha
        }
        // This check compares the account number itself, not its type.
        if (getDataSet().getString("accno").equalsIgnoreCase(
                Defa.getInstance().getValue("LABATHNJLN"))) {
            return false; // Laba tahun berjalan
        }
        return true;
    }
    /**
     * A line with a null or empty accno is emptied before posting. Lines with an account pass
     * through unchanged.
     */
    public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        //Kalau ada dretan akunya, transaksi akan diproses
        if (getDataSet().isNull("accno") || getDataSet().getString("accno").length() <= 0) {
            getDataSet().emptyRow();
        }
    }

    /**
     * Empty. The data-change registration is needed only for postRow.
     */
    public void dataChanged(DataChangeEvent dataChangeEvent) {
    }
    public String getResourcesUI (String key){
        return l.getMessageUI(this.getClass(), key);
    }
    public String getResourcesBL (String key){
        return l.getMessageBL(this.getClass(), key);
    }
    public String getResourcesLib (String key){
        return l.getMessageLib(this.getClass(), key);
    }
}
