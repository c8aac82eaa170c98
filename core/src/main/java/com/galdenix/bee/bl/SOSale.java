/*
 * Describes a two-column link table between sono and saleno, keyed by both columns and ordered by
 * sono. Column titles come from localized resources, and the saleno column is hidden. The dataset
 * is opened straight after it is built, with no load step here.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SOSale extends BTable implements ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(SOSale.class);
    LocaleInstance l = LocaleInstance.getInstance();

    public SOSale() {
        super(DM.getDM(), "sosale", "sono,saleno");

        Column[] cols = new Column[]{new Column("sono",
            getResourcesBL("col.sono"), Variant.STRING),
            new Column("saleno", getResourcesBL("col.saleno"),
            Variant.STRING)};

        HashMap hm = JBSQL.ColumnsToHashMap(cols);
        ((Column) hm.get("saleno")).setVisible(0);

        setOrderBy("sono");
        createDataSet(cols);
        dataset.open();
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
