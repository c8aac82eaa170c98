/*
 * Builds a fixed two-row lookup table whose keys are "TRUE" and "FALSE", each with a localized
 * description, and shares it through a lazily created instance. The constructor names the table
 * and key column for the superclass, then defines the columns, opens the dataset and fills the
 * rows. Only business-layer resources are looked up; the UI and library lookups return null.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

public class UsePPN extends BSimpleData implements ResourceGetter {

    private final static org.slf4j.Logger logger = LoggerFactory.
            getLogger(UsePPN.class);
    private static UsePPN singleton = null;
    private final LocaleInstance locale = LocaleInstance.getInstance();

    public UsePPN() {
        super("useppn", "useppnid");
        initBTable();
    }

    /**
     * Synchronized so that concurrent first calls create one shared instance, though the public
     * constructor can still make others.
     */
    public synchronized static UsePPN getInstance() {
        if (singleton == null) {
            singleton = new UsePPN();
        }
        return singleton;
    }

    public String getResourcesUI(String key) {
        return null;
    }

    public String getResourcesBL(String key) {
        return locale.getMessageBL(getClass(), key);
    }

    public String getResourcesLib(String key) {
        return null;
    }

    private void initBTable() {
        Column[] cols = new Column[]{
            new Column("useppnid", getResourcesBL("col.useppnid"),
            Variant.STRING),
            new Column("useppndesc", getResourcesBL("col.useppndesc"),
            Variant.STRING)
        };
        cols = addAdditionalColumn(cols);
        createDataSet(cols);
        // The dataset is opened here, before any rows are added.
        dataset.open();

        // One DataRow is filled and added twice; indexes 0 and 1 rely on the id and description
        // columns staying first after addAdditionalColumn.
        DataRow row = new DataRow(dataset);
        row.setString(0, "TRUE");
        row.setString(1, getResourcesBL("row.true"));
        dataset.addRow(row);
        row.setString(0, "FALSE");
        row.setString(1, getResourcesBL("row.false"));
        dataset.addRow(row);
    }
}
