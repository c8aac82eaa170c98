/*
 * Maintains the sales order type table, with codes and descriptions ordered by code. A single
 * shared instance is created and loaded on first use. doUpdate discards it, so the next
 * getInstance reloads it. Saving first checks that the current row has a description, then saves
 * the dataset. Any failure, from that check or from the save, comes back as a new Exception whose
 * message is the detail text from BHelp.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SOType extends BTable implements InstanceObserver, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(SOType.class);
    LocaleInstance l = LocaleInstance.getInstance();
    private static SOType soType = null;

    public SOType() {
        super(DM.getDM(), "sotype", "sotype");
        Column[] cols = {
            new Column("sotype", getResourcesBL("col.sotype"), Variant.STRING),
            new Column("sotypedesc", getResourcesBL("col.sotypedesc"), Variant.STRING)};
        this.setOrderBy("sotype");
        this.createDataSet(cols);
        // Column widths are set by position: 0 is sotype and 1 is sotypedesc.
        this.dataset.getColumn(0).setWidth(7);
        this.dataset.getColumn(1).setWidth(14);
        this.dataset.open();
    }

    public static synchronized SOType getInstance() {
        if (soType == null) {
            soType = new SOType();
            soType.Load();
            InstanceMgr.getInstance().addObserver(soType);
        }

        return soType;
    }

    @Override
    public void Load() {
        // Loads with no filter, in the order given by setOrderBy in the constructor.
        super.Load(null, this.orderBy);
    }

    @Override
    public void saveChanges() throws Exception {
        try {
            validate();
            dataset.saveChanges();
        } catch (Exception ex) {
            // Both the check and the save are inside this try, so the missing-description message
            // also comes back wrapped through getExceptionDetail.
            throw new Exception(BHelp.getExceptionDetail(ex));
        }
    }

    /**
     * Only the cursor row is checked; a null value and an empty string are both rejected.
     */
    private void validate() throws Exception {
        if (getDataSet().isNull("sotypedesc") || (getDataSet().getString("sotypedesc").length() == 0)) {
            throw new Exception(getResourcesBL("ex.sotypedesc"));
        }
    }

    @Override
    public void doUpdate() {
        soType = null;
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
