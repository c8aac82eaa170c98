/*
 * Builds a table-backed data set keyed by recurno and recurdno, with seven base columns whose
 * captions come from this class's business-layer messages. The constructor binds it to the default
 * BDM, builds the columns, and opens the data set. The three resource getters pass lookups to the
 * shared locale instance.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

public class RecurD extends BTable implements ResourceGetter {
    
    private LocaleInstance locale;
    
    public RecurD() {
        super(BDM.getDefault(), "recurd", "recurno, recurdno");
        // The locale must be set before initBTable, because the column captions call
        // getResourcesBL, which reads this field.
        locale = LocaleInstance.getInstance();
        initBTable();
    }
    
    private void initBTable() {
        Column[] cols = {
            new Column("recurno", getResourcesBL("recurno"), Variant.STRING),
            new Column("recurdno", getResourcesBL("recurdno"), Variant.SHORT),
            new Column("recurddate", getResourcesBL("recurddate"), Variant.DATE),
            new Column("recurdref", getResourcesBL("recurdref"), Variant.STRING),
            new Column("recurddesc", getResourcesBL("recurddesc"), Variant.STRING),
            new Column("recurdtotal", getResourcesBL("recurdtotal"), Variant.BIGDECIMAL),
            new Column("executed", getResourcesBL("executed"), Variant.BOOLEAN)
        };
        
        // Runs before ordinals are set and the data set is created, so any columns it returns are
        // included in both.
        cols = addAdditionalColumn(cols);
        BLUtil.setDataPreferredOrdinal(cols);
        setOrderBy("recurno, recurdno");
        createDataSet(cols);
        dataset.open();
    }

    public String getResourcesUI(String id) {
        return locale.getMessageUI(this.getClass(), id);
    }

    public String getResourcesBL(String id) {
        return locale.getMessageBL(this.getClass(), id);
    }

    public String getResourcesLib(String id) {
        return locale.getMessageLib(this.getClass(), id);
    }

}
