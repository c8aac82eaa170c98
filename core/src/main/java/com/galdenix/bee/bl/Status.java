/*
 * Builds the shared status lookup with three fixed rows, codes A, C and N, whose descriptions come
 * from this class's row.a, row.c and row.n resource keys. getInstance creates it once and never
 * replaces it, because nothing here clears the instance. The descriptions therefore keep the
 * locale that was active when the lookup was first built.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

/**
 * Status Table<br>
 * Isinya A, C, N
 *
 */
public class Status extends BTable implements ResourceGetter {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(Status.class);
    LocaleInstance localeInstance = LocaleInstance.getInstance();

    /**
     * Set on the first getInstance call and never cleared in this class.
     */
    private static Status status = null;

    public static synchronized Status getInstance() {
        if (status == null) {
            status = new Status();
        }
        return status;
    }

    public Status() {
        super(DM.getDM(), "status", "status");
        Column[] cols = new Column[]{
            new Column("status", getResourcesBL("col.status"), Variant.STRING),
            new Column("statusdesc", getResourcesBL("col.statusdesc"), Variant.STRING)
        };
        setOrderBy("status");
        createDataSet(cols);
        dataset.open();
        DataRow row = new DataRow(getDataSet());
        // Values are set by column index before addRow: 0 is status and 1 is statusdesc. Reordering
        // cols changes which column receives the code.
        row.setString(0, "A");
        row.setString(1, getResourcesBL("row.a"));
        getDataSet().addRow(row);
        // A fresh DataRow is taken for each entry, so no value from the previous row can carry
        // into the next one.
        row = new DataRow(getDataSet());
        row.setString(0, "C");
        row.setString(1, getResourcesBL("row.c"));
        getDataSet().addRow(row);
        row = new DataRow(getDataSet());
        row.setString(0, "N");
        row.setString(1, getResourcesBL("row.n"));
        getDataSet().addRow(row);
    }

    @Override
    public String getResourcesUI(String key) {
        return localeInstance.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return localeInstance.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return localeInstance.getMessageLib(this.getClass(), key);
    }
}
