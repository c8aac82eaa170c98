/*
 * Lookup table of sales-return type codes and descriptions, shared through a lazily created
 * singleton. getInstance builds it, loads all rows ordered by srettype and registers it with
 * InstanceMgr as an observer. doUpdate clears the shared reference so the next call rebuilds it.
 * saveChanges checks the current row's description before saving.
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

import org.slf4j.LoggerFactory;

public class SRetType extends BTable implements InstanceObserver, ResourceGetter {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(SRetType.class);
    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Shared instance built by getInstance and cleared by doUpdate.
     */
    private static SRetType dnType = null;

    public SRetType() {
        super(DM.getDM(), "srettype", "srettype");
        Column[] columns = new Column[]{
            new Column("srettype", getResourcesBL("col.srettype"), Variant.STRING),
            new Column("srettypedesc", getResourcesBL("col.srettypedesc"),
            Variant.STRING),};
        setOrderBy("srettype");
        createDataSet(columns);
        dataset.getColumn(0).setWidth(7);
        dataset.getColumn(1).setWidth(14);
        dataset.open();
    }

    /**
     * Synchronized so concurrent first callers get a single instance.
     */
    public static synchronized SRetType getInstance() {
        if (dnType == null) {
            dnType = new SRetType();
            dnType.Load();
            InstanceMgr.getInstance().addObserver(dnType);
        }
        return dnType;
    }

    public void Load() {
        // Loads all rows, with no filter, in srettype order.
        super.Load(null, orderBy);
    }

    public void saveChanges() throws Exception {
        try {
            validate();
            dataset.saveChanges();
        } catch (Exception ex) {
            // Any failure, including a failed check, is rethrown as a plain Exception carrying
            // BHelp's detail text.
            throw new Exception(BHelp.getExceptionDetail(ex));
        }
    }

    /**
     * Checks only the current row; a null or empty description is rejected with the localized
     * ex.srettypedesc message.
     */
    private void validate() throws Exception {
        if (getDataSet().isNull("srettypedesc") || getDataSet().getString(
                "srettypedesc").length() == 0) {
            throw new Exception(getResourcesBL("ex.srettypedesc"));
        }
    }

    public void doUpdate() {
        dnType = null;
    }

    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }
}
