/*
 * Adds resolvable consinno (string) and consindno (short) columns to the purchase detail column
 * set. Message lookups are keyed on PurcD rather than this subclass.
 */
package com.galdenix.bee.konsinyasimasuk.bl;

import com.galdenix.bee.bl.PurcD;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.Variant;

public class PurcDConsIn extends PurcD {
    
    
    protected Column[] addAdditionalColumn(Column[] cols) {
        Column col1 = new Column("consinno", "consinno", Variant.STRING);
        col1.setResolvable(true);
        Column col2 = new Column("consindno", "consindno", Variant.SHORT);
        col2.setResolvable(true);
        Column[] colscustom = new Column[]{col1,col2
        };
        // The new array keeps the base columns first and the two added ones last; with 5 base
        // columns the result holds 7.
        Column[] concat = new Column[cols.length + colscustom.length];
        System.arraycopy(cols, 0, concat, 0, cols.length);
        System.arraycopy(colscustom, 0, concat, cols.length, colscustom.length);
        return concat;
    }

    public String getResourcesBL(String key) {
        // Looking up under PurcD.class makes this subclass share the base detail's texts; the UI
        // and Lib lookups below do the same.
        return LocaleInstance.getInstance().getMessageBL(PurcD.class, key);
    }

    public String getResourcesUI(String key) {
        return LocaleInstance.getInstance().getMessageUI(PurcD.class, key);
    }

    public String getResourcesLib(String key) {
        return LocaleInstance.getInstance().getMessageLib(PurcD.class, key);
    }

    
    
}
