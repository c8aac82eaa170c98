/*
 * Sets up the table bound to "salepoind", keyed by saleno, saledno and poinruleno, tying a sale
 * line number (a short) and its item to a point rule; rows sort by sale number and the dataset
 * opens at once.
 */
package com.galdenix.bee.poincore.bl;

import com.borland.dx.dataset.Variant;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;

public class SalePoinD extends BTable {

    public SalePoinD() {
        super(BDM.getDefault(), "salepoind", "saleno, saledno, poinruleno");
        initTable();
    }

    private void initTable() {
        Column[] cols = {
            new Column("saleno", "saleno", Variant.STRING),
            new Column("saledno", "saledno", Variant.SHORT),
            new Column("poinruleno", "poinruleno", Variant.STRING),
            new Column("itemid", "itemid", Variant.STRING),
            new Column("id", "id", Variant.LONG)
        };

        cols = addAdditionalColumn(cols);

        setOrderBy("saleno");
        JBSQL.ColumnsToHashMap(cols);
        createDataSet(cols);
        dataset.open();
    }
}
