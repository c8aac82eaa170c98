/*
 * Keeps the preqtype codes and their descriptions in one shared table, loaded whole and sorted by
 * code. getInstance creates and loads it on first use and registers it with InstanceMgr. When
 * InstanceMgr calls doUpdate, the cached table is dropped, so the next getInstance builds a fresh
 * one. saveChanges rejects a row whose description is empty.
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

public class PReqType extends BTable implements InstanceObserver, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(PReqType.class);
    /**
     * The shared copy; it is null before the first getInstance and again after doUpdate.
     */
    private static PReqType pReqType = null;
    LocaleInstance l = LocaleInstance.getInstance();

    public PReqType() {
        super(DM.getDM(), "preqtype", "preqtype");
        Column[] cols = new Column[]{
                    new Column("preqtype", getResourcesBL("col.preqtype"), Variant.STRING),
                    new Column("preqtypedesc", getResourcesBL("col.preqtypedesc"), Variant.STRING)
                };
        setOrderBy("preqtype");
        this.createDataSet(cols);
        // The display widths are set on the code and description columns, in that order.
        dataset.getColumn(0).setWidth(7);
        dataset.getColumn(1).setWidth(14);
        dataset.open();
    }

    /**
     * Synchronized, so two threads calling it at once cannot both build and register a copy.
     */
    public static synchronized PReqType getInstance() {
        if (pReqType == null) {
            pReqType = new PReqType();
            pReqType.Load();
            InstanceMgr.getInstance().addObserver(pReqType);
        }
        return pReqType;
    }

    @Override
    public void Load() {
        // Loads all rows with no filter, sorted by preqtype.
        super.Load(null, orderBy);
    }

    @Override
    public void saveChanges() throws Exception {
        try {
            validate();
            // Any error, including a failed validation, is rethrown as a new Exception that
            // carries the detail text.
            dataset.saveChanges();
        } catch (Exception ex) {
            throw new Exception(BHelp.getExceptionDetail(ex));
        }
    }

    private void validate() throws Exception {
        // Only the current row is checked, and a null description fails the same way as an empty
        // one.
        if (getDataSet().isNull("preqtypedesc") || getDataSet().getString("preqtypedesc").length() == 0) {
            throw new Exception(getResourcesBL("ex.preqtypedesc"));
        }
    }

    //dipanggil instancemanager
    public void doUpdate() {
        // Existing references keep their old data; only callers of getInstance after this point
        // get a new, reloaded table.
        pReqType = null;
    }

    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
