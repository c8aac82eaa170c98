package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSetException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shared cache of the wh table. Only whid and whname are left visible.
 */
public class Wh extends BTable implements InstanceObserver, ResourceGetter {
    private static Logger logger = LoggerFactory.getLogger(Wh.class);
    private static Wh wh = null;
    
    private LocaleInstance l = LocaleInstance.getInstance();

    public Wh() {
        super(BDM.getDefault(), "wh", "whid");
        initBTable();
    }
    
    private void initBTable() throws DataSetException {
        Column cols[] = new Column[] {
                new Column("whid", getResourcesBL("col.whid"), 16),
                new Column("whtype", getResourcesBL("col.whtype"), 16),
                new Column("whname", getResourcesBL("col.whname"), 16),
                new Column("isautoreconcilein",
                        getResourcesBL("col.isautoreconcilein"), 11),
                new Column("isautoreconcileout",
                        getResourcesBL("col.isautoreconcileout"), 11) };
        cols = addAdditionalColumn(cols);
        createDataSet(cols);
        // Column 1 is whtype. It is hidden together with the two auto-reconcile flags.
        dataset.getColumn(1).setVisible(0);
        dataset.getColumn("isautoreconcilein").setVisible(0);
        dataset.getColumn("isautoreconcileout").setVisible(0);
        setOrderBy("whid");
        dataset.getColumn(0).setWidth(5);
        dataset.getColumn(2).setWidth(14);
        dataset.open();
    }

    /**
     * Built once and registered with InstanceMgr. A load failure is only logged, and the possibly
     * empty table is still cached and returned.
     */
    public static synchronized Wh getInstance() {
        if (wh == null) {
            wh = (Wh) BTableProvider.createTable(Wh.class);
            try {
                wh.Load();
            } catch (Exception ex) {
                logger.error("", ex);
            }
            InstanceMgr.getInstance().addObserver(wh);
        }
        return wh;
    }

    public String getWhName(String ID) {
        return find("whid", ID, "whname");
    }

    @Override
    public void Load() throws Exception {
        super.Load((String) null, orderBy);
    }

    /**
     * Drops the cache so the next getInstance() reloads from the database.
     */
    @Override
    public void doUpdate() {
        wh = null;
    }
    
    /**
     * Uses Wh.class rather than getClass(), so a subclass still reads Wh's message keys.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(Wh.class, key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(Wh.class, key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(Wh.class, key);
    }
}
