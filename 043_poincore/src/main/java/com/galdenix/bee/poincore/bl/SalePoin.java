package com.galdenix.bee.poincore.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;

/**
 * Point ledger lines per sale, keyed by saleno, poinruleno and redeemno. Rows with pointype REDEEM
 * carry redeemno and a negative qty. Rows with pointype POINRULE carry poinruleno.
 */
public class SalePoin extends BTable {

    public SalePoin() {
        super(BDM.getDefault(), "salepoin", "saleno, poinruleno, redeemno");
        initTable();
    }

    private void initTable() {
        Column[] cols = {
            new Column("id", "id", 5),
            new Column("saleno", "saleno", 16),
            new Column("poinruleno", "poinruleno", 16),
            new Column("redeemno", "redeemno", 16),
            new Column("pointype", "pointype", 16),
            new Column("qty", "qty", 10),
            new Column("discexp", "discexp", 16)
        };

        cols = addAdditionalColumn(cols);

        setOrderBy("saleno");
        // The column map is built before createDataSet, which mirrors the order used in SalePoinD.
        JBSQL.ColumnsToHashMap(cols);
        createDataSet(cols);
        dataset.open();
    }
}
