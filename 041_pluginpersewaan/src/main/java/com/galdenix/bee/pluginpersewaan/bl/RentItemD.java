/*
 * Rental item lines of a rent in the itemrentd table, keyed by rentno and itemrentdno; the same
 * layout as the booking's itembookd lines.
 */
package com.galdenix.bee.pluginpersewaan.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;

public class RentItemD extends BTable {

    public RentItemD() {
        super(BDM.getDefault(), "itemrentd", "rentno, itemrentdno");
        Column[] cols = new Column[]{
            new Column("rentno", "rentno", 16),
            new Column("itemrentdno", "itemrentdno", 3),
            new Column("itemrentid", "itemrentid", 16),
            new Column("itemrentdesc", "itemrentdesc", 16),
            new Column("pid", "pid", 16),
            new Column("itemdesc", "itemdesc", 16),
            new Column("qty", "qty", 10),
            new Column("unit", "unit", 16),
            new Column("conv", "conv", 10),
            new Column("listprice", "listprice", 10),
            new Column("baseprice", "baseprice", 10),
            new Column("discexp", "discexp", 16),
            new Column("discamt", "discamt", 10),
            new Column("disc2amt", "disc2amt", 10),
            new Column("taxamt", "taxamt", 10),
            new Column("deptid", "deptid", 16),
            new Column("prjid", "prjid", 16)
        };
        JBSQL.ColumnsToHashMap(cols);
        createDataSet(cols);
        dataset.open();
    }
}
