/*
 * Editable table in itemkomisirule that links items to commission rules, keyed by item and rule
 * id. Two calculated columns, rule name and rule expression, are filled from KomisiRuleList. The
 * class registers itself as calc, column-change and data-change listener before opening the
 * dataset. Setting the item posts the row at once, posting a row with no item or a zero rule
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

public class ItemKomisiRule extends BTable implements CalcFieldsListener, DataChangeListener, ColumnChangeListener {

    public ItemKomisiRule () {
        super(BDM.getDefault(), "itemkomisirule", "itemid, komisiruleid");
        Column[] col = new Column[] {
            new Column("itemid", "itemid", Variant.STRING),
            new Column("komisiruleid", "komisiruleid", Variant.LONG),
            new Column("komisirulename", "komisirulename", Variant.STRING),
            new Column("komisiexp", "komisiexp", Variant.STRING)
        };
        // Columns are indexed by name so both lookup columns can be flagged as calculated before
        // the dataset is built; calcFields fills them.
        HashMap hCol = JBSQL.ColumnsToHashMap(col);
        JBSQL.setCalc((Column) hCol.get("komisirulename"));        
        JBSQL.setCalc((Column) hCol.get("komisiexp"));
        createDataSet(col);
        // A failure to register a listener is only printed and the dataset still opens, but
        // without that listener the calculated columns or the post and delete handling would be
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
     * Blanks, rather than deletes, every row whose rule id is zero or negative or whose item is
     * null or empty.
     */
    private void Validate() {
        for (int i = 0; i < getDataSet().rowCount(); i++) {
            getDataSet().goToRow(i);
            if (getDataSet().getLong("komisiruleid") <= 0 || 
                    getDataSet().isNull("itemid") || 
                    getDataSet().getString("itemid").length() == 0){
                getDataSet().emptyRow();
            }
        }
    }
    
    /**
     * Moves through every row and throws on the first one whose rule id is exactly 0, leaving the
     * cursor there. A negative id passes. The message says the commission rule must not be empty.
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
     * Validation runs before the base save, so no rows are written while any rule id is 0.
     */
    @Override
    public void saveChanges() throws Exception{
        validateSave();
        super.saveChanges();        
    }
    
    /**
     * Deletes the row being posted when itemid is null or the rule id is 0; for example, item A
     * with rule 0 is removed. An empty itemid string still passes this check.
     */
    public void postRow(DataChangeEvent dce) throws Exception {
        if (getDataSet().getString("itemid") == null || getDataSet().getLong("komisiruleid") == 0) {
            getDataSet().deleteRow();
        }
    }

    public void dataChanged(DataChangeEvent dce) {
    }

    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, 
			Variant object) {
        String columnName = column.getColumnName();
        // Posting as soon as the item changes commits the row and sends it through postRow.
        if ("itemid".equals(columnName)) {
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
     * Both the name and the expression are looked up by the same rule id, so a rule id unknown to
     * KomisiRuleList affects both columns alike.
     */
    public void calcFields(ReadRow rr, DataRow dr, boolean reload) {
        dr.setString("komisirulename", KomisiRuleList.getInstance().getRuleName(rr.getLong("komisiruleid")));
        dr.setString("komisiexp", KomisiRuleList.getInstance().getRuleExp(rr.getLong("komisiruleid")));
    }
}
