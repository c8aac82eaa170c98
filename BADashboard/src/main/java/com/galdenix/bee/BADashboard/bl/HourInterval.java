/*
 * Wraps the hourinterval table, keyed by hourintervalid, as a two-column string table that is
 * ordered by that id and opened on construction. getInstance keeps one loaded copy in a static
 * field, and doUpdate drops it so the next getInstance loads the table afresh. The three resource
 * methods look up localized messages for this class through LocaleInstance.
 */
package com.galdenix.bee.BADashboard.bl;

import com.borland.dx.dataset.Variant;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HourInterval extends BTable implements ResourceGetter {

    private static final Logger logger = LoggerFactory.getLogger(HourInterval.class);
    private final LocaleInstance l = LocaleInstance.getInstance();
    private static HourInterval interval = null;

    public HourInterval() {
        super(BDM.getDefault(), "hourinterval", "hourintervalid");
        initBTable();
    }

    private void initBTable() {
        Column[] cols = {
            new Column("hourintervalid", "hourintervaid", Variant.STRING),
            new Column("hourintervalname", "hourintervaname", Variant.STRING)
        };
        // The column array is passed through addAdditionalColumn, and its result, not the original
        // two columns, defines the dataset.
        cols = addAdditionalColumn(cols);
        createDataSet(cols);
        setOrderBy("hourintervalid");
        dataset.open();

    }

    /**
     * The table is loaded once; a load failure is logged and the instance is returned without
     * being cached, so the next call loads again.
     */
    public static synchronized HourInterval getInstance() {
        if (interval == null) {
            HourInterval table = BTableProvider.createTable(HourInterval.class);
            try {
                table.Load();
                interval = table;
            } catch (Exception ex) {
                logger.error("", ex);
                return table;
            }
        }

        return interval;
    }

    /**
     * Clears only the shared cache. This instance and any reference already handed out stay as
     * they are, and the next getInstance creates and loads a new table.
     */
    public void doUpdate() {
        interval = null;
    }

    @Override
    public String getResourcesUI(String key
    ) {
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key
    ) {
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key
    ) {
        return l.getMessageLib(this.getClass(), key);
    }

}
