/*
 * Deal type table with id, code and name columns, ordered by id and opened when built. It is
 * shared through a lazily loaded instance and can map an id to its code.
 */
package com.galdenix.bee.bl.promo;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.abstraction.Locatable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.borland.dx.dataset.Variant;

import org.openide.util.Exceptions;

public class DealType extends BTable implements Locatable {

    /**
     * Shared instance. It is created and loaded inside a synchronised method, and kept once loaded.
     */
    private static DealType singleton;

    public DealType() {
        super(BDM.getDefault(), "dealtype", "id", "");
        initTable();
    }

    private void initTable() {
        Column[] cols = new Column[]{
            new Column("id", "id", Variant.LONG),
            new Column("code", "code", Variant.STRING),
            new Column("name", "name", Variant.STRING)
        };
        cols = addAdditionalColumn(cols);
        BLUtil.setDataPreferredOrdinal(cols);
        createDataSet(cols);
        setOrderBy("id");
        dataset.open();
    }


    /**
     * Synchronised so that concurrent first calls build and load only one table. If Load throws,
     * the error is printed and the unloaded table is returned without being cached, so the next
     * call tries again.
     */
    public static synchronized DealType getInstance() {
        if (singleton == null) {
            DealType table = BTableProvider.createTable(DealType.class);
            try {
                table.Load();
                singleton = table;
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
                return table;
            }
        }
        return singleton;
    }

    public String getCode(Long id) {
        // Wraps the id in a LONG Variant to match the id column's type, then looks up the code
        // value of the row whose id equals it.
        Variant longVar = new Variant(Variant.LONG);
        longVar.setLong(id);
        return find("id", longVar,"code");
    }

}
