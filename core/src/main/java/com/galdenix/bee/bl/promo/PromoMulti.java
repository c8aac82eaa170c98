/*
 * Defines the promo multi table, whose rows each hold a promoid, a type, a value and the isreq and
 * isdeal flags. The constructor builds and opens the dataset, and getInstance hands out one shared
 * instance that is created and loaded on first use.
 */
package com.galdenix.bee.bl.promo;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.abstraction.FindIdAble;
import com.galdenix.bee.bl.abstraction.Locatable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.borland.dx.dataset.Variant;

import org.openide.util.Exceptions;

public class PromoMulti extends BTable implements Locatable, FindIdAble,PromoConstants {

    private static PromoMulti singleton;

    public PromoMulti() {
        super(BDM.getDefault(), "promomulti","id", "");
        initTable();
    }

    private void initTable() {
        Column[] cols = new Column[]{
            new Column("promoid", "promoid", Variant.LONG),
            new Column("type", "type", Variant.STRING),
            new Column("value", "value", Variant.STRING),
            new Column("isreq", "isreq", Variant.BOOLEAN),
            new Column("isdeal", "isdeal", Variant.BOOLEAN),
            new Column("id", "id", Variant.LONG)
        };

        // Extra columns are appended before ordinals are set, so the ordinal pass covers them as
        // well.
        cols = addAdditionalColumn(cols);
        BLUtil.setDataPreferredOrdinal(cols);

        this.createDataSet(cols);
        // Rows are sorted by promoid so entries for one promo stay together.
        this.setOrderBy("promoid");

        // Opening happens at construction, before getInstance calls Load.
        this.dataset.open();
    }

    /**
     * Synchronized so that concurrent first calls still create and load only one instance.
     */
    public synchronized static PromoMulti getInstance() {
        if(singleton==null) {
            // Created through the table provider and loaded once; a load failure is only logged,
            // leaving an empty but usable table.
            singleton = BTableProvider.createTable(PromoMulti.class);
            try {
                singleton.Load();
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        return singleton;
    }
}
