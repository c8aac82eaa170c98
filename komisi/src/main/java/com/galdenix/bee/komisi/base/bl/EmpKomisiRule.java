/*
 * Editable table in empkomisirule that links employees to commission rules, keyed by employee and
 * rule id. The dataset carries a calculated rule-name column filled from KomisiRuleList. The class
 * registers itself as calc, column-change and data-change listener before opening the dataset.
 * Setting the employee posts the row at once, posting a row with no employee or a zero rule
 * deletes it, and saving stops at any row whose rule id is zero.
 */
package com.galdenix.bee.komisi.base.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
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

public class EmpKomisiRule extends BTable implements CalcFieldsListener, DataChangeListener, ColumnChangeListener {

    public EmpKomisiRule () {
        super(BDM.getDefault(), "empkomisirule", "empid, komisiruleid");
        Column[] col = new Column[] {
            new Column("empid", "srepid", Variant.STRING),
            new Column("komisiruleid", "komisiruleid", Variant.LONG),
            new Column("komisirulename", "komisirulename", Variant.STRING)
        };
        // Columns are indexed by name so the rule-name column can be flagged as calculated before
        // the dataset is built; calcFields fills its value.
        HashMap hCol = JBSQL.ColumnsToHashMap(col);
        JBSQL.setCalc((Column) hCol.get("komisirulename"));
        createDataSet(col);
        // A failure to register a listener is only printed and the dataset still opens, but
        // without that listener the calculated name or the post and delete handling below would be
        // absent.
        try {
            dataset.addCalcFieldsListener(this);
            dataset.addColumnChangeListener(this);
            dataset.addDataChangeListener(this);
        } catch (DataSetException ex) {
            ex.printStackTrace();
        } catch (TooManyListenersException ex){
            ex.printStackTrace();
        }
        dataset.open();        
    }
    
    /**
     * Blanks, rather than deletes, every row whose rule id is zero or negative or whose employee
     * is null or empty.
     */
    private void Validate() {
        for (int i = 0; i < getDataSet().rowCount(); i++) {
            getDataSet().goToRow(i);
            if (getDataSet().getLong("komisiruleid") <= 0 || 
                    getDataSet().isNull("empid") || 
                    getDataSet().getString("empid").length() == 0){
                getDataSet().emptyRow();
            }
        }
    }
    
    /**
     * Moves through every row and throws on the first one whose rule id is exactly 0, leaving the
     * cursor on it. A negative id passes. The message says the commission rule must not be empty.
     */
    private void validateSave() throws Exception {
        for (int i = 0; i < getDataSet().rowCount(); i++) {
            getDataSet().goToRow(i);
            if (getDataSet().getLong("komisiruleid") == 0) {
                throw new Exception("Aturan komisi tidak boleh kosong !");
            }
        }
    }
    
    /**
     * Validation runs first, so nothing is saved while any row still has rule id 0.
     */
    @Override
    public void saveChanges() throws Exception{
        validateSave();
        super.saveChanges();        
    }
    
    /**
     * Deletes the row being posted instead of keeping it when empid is null or the rule id is 0;
     * for example, empid E1 with rule 0 is dropped. An empty empid string is not caught here.
     */
    public void postRow(DataChangeEvent dce) throws Exception {
        if (getDataSet().getString("empid") == null || getDataSet().getLong("komisiruleid") == 0) {
            getDataSet().deleteRow();
        }
    }

    public void dataChanged(DataChangeEvent dce) {
    }

    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, 
			Variant object) {
        String columnName = column.getColumnName();
        // Posting as soon as the employee changes commits the row, which sends it through postRow.
        if ("empid".equals(columnName)) {
            dataSet.post();
        }
    }

    /**
     * Accepts every column value; no per-column check is made.
     */
    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, 
			 Variant object) throws Exception, DataSetException {
        
    }

    /**
     * The rule name is looked up in KomisiRuleList by the row's rule id each time the row's
     * calculated fields are refreshed.
     */
    public void calcFields(ReadRow rr, DataRow dr, boolean reload) {
        dr.setString("komisirulename", KomisiRuleList.getInstance().getRuleName(rr.getLong("komisiruleid")));
    }
}
