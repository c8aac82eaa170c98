/*
 * Holds a fixed two-row lookup mapping the strings "true" and "false" to localized descriptions.
 * Unlike the tables here, it extends BSimpleData and gets no DM data module. Its rows come only
 * from the constructor, and getInstance shares one copy until doUpdate drops it.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IsDraft
        extends BSimpleData
        implements InstanceObserver, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(IsDraft.class);

    LocaleInstance l = LocaleInstance.getInstance();
    private static IsDraft isdraft = null;

    public IsDraft() {
        // Only two names are passed to the base class, with no data module, so the rows come from
        // this constructor alone.
        super("isdraft", "isdraft");
        Column[] cols = new Column[]{
            new Column("isdraft", getResourcesBL("col.isdraft"), Variant.STRING),
            new Column("isdraftdesc", getResourcesBL("col.isdraftdesc"), Variant.STRING)
        };

        // The rows are added only after the dataset is created and opened.
        createDataSet(cols);
        dataset.open();

        // The code is stored as text in column 0 and the resource description in column 1, and the
        // DataRow is refilled for the second entry.
        DataRow row = new DataRow(dataset);
        row.setString(0, "true");
        row.setString(1, getResourcesBL("row.true"));
        dataset.addRow(row);

        row.setString(0, "false");
        row.setString(1, getResourcesBL("row.false"));
        dataset.addRow(row);
    }

    /**
     * Synchronized, so only one copy is built and registered with InstanceMgr while the field
     * stays set.
     */
    public static synchronized IsDraft getInstance() {
        if (isdraft == null) {
            isdraft = new IsDraft();
            InstanceMgr.getInstance().addObserver(isdraft);
        }
        return isdraft;
    }

    @Override
    public void doUpdate() {
        // The next getInstance builds a new copy, and its descriptions are read again.
        isdraft = null;
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }

}
