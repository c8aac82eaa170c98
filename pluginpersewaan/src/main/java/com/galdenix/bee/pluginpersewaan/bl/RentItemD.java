/*
 * Rental item lines of a rent in the itemrentd table, keyed by rentno and itemrentdno; the same
 * layout as the booking's itembookd lines.
 */
package com.galdenix.bee.pluginpersewaan.bl;

import com.borland.dx.dataset.Variant;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;

/**
 * Table definition only. It maps itemrentd with its column list, opens its dataset in the
 * constructor and adds no behaviour of its own.
 */
public class RentItemD extends BTable {

    public RentItemD() {
        // The last argument names the key columns, rentno and itemrentdno.
        super(BDM.getDefault(), "itemrentd", "rentno, itemrentdno");
        // The names and Variant types set how each column is read and written. The line number is
        // SHORT, and qty, conv and the amounts are BigDecimal.
        Column[] cols = new Column[]{
            new Column("rentno", "rentno", Variant.STRING),
            new Column("itemrentdno", "itemrentdno", Variant.SHORT),
            new Column("itemrentid", "itemrentid", Variant.STRING),
            new Column("itemrentdesc", "itemrentdesc", Variant.STRING),
            new Column("pid", "pid", Variant.STRING),
            new Column("itemdesc", "itemdesc", Variant.STRING),
            new Column("qty", "qty", Variant.BIGDECIMAL),
            new Column("unit", "unit", Variant.STRING),
            new Column("conv", "conv", Variant.BIGDECIMAL),
            new Column("listprice", "listprice", Variant.BIGDECIMAL),
            new Column("baseprice", "baseprice", Variant.BIGDECIMAL),
            new Column("discexp", "discexp", Variant.STRING),
            new Column("discamt", "discamt", Variant.BIGDECIMAL),
            new Column("disc2amt", "disc2amt", Variant.BIGDECIMAL),
            new Column("taxamt", "taxamt", Variant.BIGDECIMAL),
            new Column("deptid", "deptid", Variant.STRING),
            new Column("prjid", "prjid", Variant.STRING)
        };
        // Builds a name-to-column map from cols. Unlike Retur, no column here is marked
        // non-resolvable, so every column in the list goes to the table.
        JBSQL.ColumnsToHashMap(cols);
        createDataSet(cols);
        // Opened here so the table is usable as soon as it is constructed.
        dataset.open();
    }
}
