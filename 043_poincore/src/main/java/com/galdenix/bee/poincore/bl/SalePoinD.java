package com.galdenix.bee.poincore.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;

/**
 * Per-detail point lines keyed by saleno, saledno and poinruleno. They tie an item on a sale line
 * to the point rule it matched.
 */
public class SalePoinD extends BTable {

    public SalePoinD() {
        super(BDM.getDefault(), "salepoind", "saleno, saledno, poinruleno");
        initTable();
    }

    private void initTable() {
        Column[] cols = {
            new Column("saleno", "saleno", 16),
            new Column("saledno", "saledno", 3),
            new Column("poinruleno", "poinruleno", 16),
            new Column("itemid", "itemid", 16),
            new Column("id", "id", 5)
        };

        cols = addAdditionalColumn(cols);

        setOrderBy("saleno");
        JBSQL.ColumnsToHashMap(cols);
        createDataSet(cols);
        dataset.open();
    }
}
