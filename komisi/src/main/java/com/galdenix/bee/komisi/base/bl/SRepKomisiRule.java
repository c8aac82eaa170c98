/*
 * Edits the srepkomisirule link table, which pairs each srepid with a komisiruleid under a key on
 * both columns. komisirulename is a calculated column filled from KomisiRuleList. The table
 * listens to its own dataset. calcFields fills in the rule name, changed posts a row when srepid
 * is set on a row that already has a rule, and postRow deletes a posted row that lacks srepid or a
 * rule. saveChanges refuses the whole save if any row has rule id 0.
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

public class SRepKomisiRule extends BTable implements CalcFieldsListener,
        DataChangeListener, ColumnChangeListener {

    public SRepKomisiRule() {
        super(BDM.getDefault(), "srepkomisirule", "srepid, komisiruleid");
        Column[] cols = new Column[]{
            new Column("srepid", "srepid", Variant.STRING),
            new Column("komisiruleid", "komisiruleid", Variant.LONG),
            new Column("komisirulename", "komisirulename", Variant.STRING)
        };

        HashMap hm = JBSQL.ColumnsToHashMap(cols);
        // komisirulename is marked as calculated before createDataSet builds the dataset from
        // cols.
        JBSQL.setCalc((Column) hm.get("komisirulename"));
        createDataSet(cols);
        // Registration errors are only printed and construction goes on, so the dataset can open
        // without some of these listeners.
        try {
            dataset.addCalcFieldsListener(this);
            dataset.addColumnChangeListener(this);
            dataset.addDataChangeListener(this);
        } catch (DataSetException ex) {
            ex.printStackTrace();
        } catch (TooManyListenersException ex) {
            ex.printStackTrace();
        }
        dataset.open();
    }

    /**
     * Visits every row by position and calls emptyRow on each row whose rule id is 0 or below or
     * whose srepid is null or empty.
     */
    private void Validate() {
        for (int i = 0; i < getDataSet().rowCount(); i++) {
            getDataSet().goToRow(i);
            if ((getDataSet().getLong("komisiruleid") <= 0) ||
                    (getDataSet().isNull("srepid")) ||
                    (getDataSet().getString("srepid").length() == 0)) {
                getDataSet().emptyRow();
            }

        }
    }

    /**
     * Checks only for rule id exactly 0. The first such row throws, and the cursor is left on that
     * row.
     */
    private void validateSave() throws Exception {
        for (int i = 0; i < getDataSet().rowCount(); i++) {
            getDataSet().goToRow(i);
            if (getDataSet().getLong("komisiruleid") == 0) {
                throw new Exception("Aturan komisi tidak boleh kosong !");
            }
        }
    }

    @Override
    public void saveChanges() throws Exception {
        // Validation runs before anything is written, so one row with rule 0 blocks the save of
        // every row.
        validateSave();
        super.saveChanges();
    }

    @Override
    public void postRow(DataChangeEvent dce) throws Exception {
        // A row posted with a null srepid or rule 0 is deleted instead of kept; an empty srepid
        // string passes this check.
        if (getDataSet().getString("srepid") == null || getDataSet().getLong("komisiruleid") == 0) {
            getDataSet().deleteRow();
        }
    }

    @Override
    public void dataChanged(DataChangeEvent dce) {
    }

    @Override
    public void changed(DataSet ds, com.borland.dx.dataset.Column column, Variant vrnt) {
        String columnName = column.getColumnName();
        // Posting on a srepid change only once a rule is set, so postRow does not drop an incomplete row.
        if ("srepid".equals(columnName) && ds.getLong("komisiruleid") != 0) {
            ds.post();
        }
    }

    @Override
    public void validate(DataSet ds, com.borland.dx.dataset.Column column, Variant vrnt) throws Exception, DataSetException {
    }

    @Override
    public void calcFields(ReadRow rr, DataRow dr, boolean bln) {
        // Resolves the name through the cached KomisiRuleList for each row; a rule id of 0 or
        // below yields null.
        dr.setString("komisirulename", KomisiRuleList.getInstance().getRuleName(rr.getLong("komisiruleid")));
    }
}
