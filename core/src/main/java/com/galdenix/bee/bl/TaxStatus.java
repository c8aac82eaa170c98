/*
 * Keeps a taxstatus table keyed on refno with two string columns. addNewRow acts as an upsert: it
 * looks up refno through a reusable search row and either overwrites the match or appends a new
 * row. Load(filter, orderby) rebuilds that search row against the reloaded dataset.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.Variant;

public class TaxStatus extends BTable {

    /**
     * findExistLvlRow holds only refno, so matching ignores is_allocated.
     */
    private final String[] findExistLvlCols = new String[]{"refno"};
    private DataRow findExistLvlRow;
    private DataRow resultRow;

    public TaxStatus() {
        super(BDM.getDefault(), "taxstatus", "refno");
        Column[] cols = new Column[]{
            new Column("refno", "refno", Variant.STRING),
            new Column("is_allocated", "is_allocated", Variant.STRING)
        };
        createDataSet(cols);
        dataset.open();
        findExistLvlRow = new DataRow(dataset, findExistLvlCols);
    }

    public void addNewRow(String refno, String is_allocated) throws Exception {
        findExistLvlRow.setString("refno", refno);
        // locate moves the cursor to the matching row when one exists.
        boolean exist = dataset.locate(findExistLvlRow, Locate.FIRST);

        // When refno is found, the locate has moved to that row, so the fields are overwritten
        // instead of adding a duplicate.
        if (!exist) {
            // New() appends a row and the next two setString calls write into it.
            New();
        }
        getDataSet().setString("refno", refno);
        // Calling addNewRow("A","Y") and then addNewRow("A","N") leaves one row A with "N".
        getDataSet().setString("is_allocated", is_allocated);

    }

    @Override
    public void saveChanges() throws Exception {
        super.saveChanges();
    }

    @Override
    public void Load(String filter, String orderby) {
        super.Load(filter, orderby);
        // The search row is rebuilt so that it is tied to the reloaded dataset.
        findExistLvlRow = new DataRow(dataset, findExistLvlCols);
        resultRow = new DataRow(dataset);
    }

    @Override
    public void Load() {
        super.Load();
        // Unlike Load(filter, orderby), this keeps the existing findExistLvlRow.
        resultRow = new DataRow(dataset);
    }
}
