/*
 * Keeps one shared, lazily loaded copy of the poinadjtype lookup table, which holds each type code
 * and its description. getInstance creates the table through BTableProvider, loads it, logs but
 * swallows load errors, and registers it with InstanceMgr. doUpdate drops the cached instance, so
 * the next getInstance builds and loads a fresh one.
 */
package com.galdenix.bee.poincore.bl;

import com.borland.dx.dataset.Variant;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Untuk Table Data 
 * Tipe Penyesuaian Poin
 *
 */
public class PoinAdjType extends BTable implements InstanceObserver, ResourceGetter {

    private final static Logger logger = LoggerFactory.getLogger(PoinAdjType.class);
    private static PoinAdjType poinadjtype = null;
    private final LocaleInstance l = LocaleInstance.getInstance();

    public PoinAdjType() {
        super(BDM.getDefault(), "poinadjtype", "poinadjtype");
        initBTable();
    }

    private void initBTable() {
        Column[] cols = {new Column("poinadjtype", "poinadjtype", Variant.STRING),
            new Column("poinadjtypedesc", "poinadjtypedesc", Variant.STRING)
        };
        // addAdditionalColumn may extend the two base columns before the dataset is created and
        // opened.
        cols = addAdditionalColumn(cols);
        createDataSet(cols);
        dataset.open();
    }

    /**
     * Synchronized so concurrent first calls create and load a single instance; if Load throws,
     * the instance is still cached and returned.
     */
    public static synchronized PoinAdjType getInstance() {
        if (null == poinadjtype) {
            poinadjtype = BTableProvider.createTable(PoinAdjType.class);
            try {
                poinadjtype.Load();
            } catch (Exception ex) {
                logger.error("", ex);
            }
            // Each newly built instance registers itself, which lets InstanceMgr reach its
            // doUpdate.
            InstanceMgr.getInstance().addObserver(poinadjtype);
        }
        return poinadjtype;
    }

    @Override
    public void doUpdate() {
        poinadjtype = null;
    }
    
    //==========================================================================
    //================================ResourceGetter============================
    //==========================================================================

    @Override
    public String getResourcesUI(String key) {
        return  l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return  l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return  l.getMessageLib(this.getClass(), key);
    }
    
}
