/*
 * Sets up the table bound to "salepoin", keyed by saleno, poinruleno and redeemno together, with
 * columns for point type, point quantity and a discount expression; rows sort by sale number and
 * the dataset is opened as soon as it is built.
 */
package com.galdenix.bee.poincore.bl;

import com.borland.dx.dataset.Variant;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;

public class SalePoin extends BTable {

    public SalePoin() {
        super(BDM.getDefault(), "salepoin", "saleno, poinruleno, redeemno");
        initTable();
    }

    private void initTable() {
        Column[] cols = {
            new Column("id", "id", Variant.LONG),
            new Column("saleno", "saleno", Variant.STRING),
            new Column("poinruleno", "poinruleno", Variant.STRING),
            new Column("redeemno", "redeemno", Variant.STRING),
            new Column("pointype", "pointype", Variant.STRING),
            new Column("qty", "qty", Variant.BIGDECIMAL),
            new Column("discexp", "discexp", Variant.STRING)
        };

        // The list returned by addAdditionalColumn replaces the local array, so createDataSet
        // receives whatever columns it adds.
        cols = addAdditionalColumn(cols);

        setOrderBy("saleno");
        JBSQL.ColumnsToHashMap(cols);
        createDataSet(cols);
        dataset.open();
    }
}
