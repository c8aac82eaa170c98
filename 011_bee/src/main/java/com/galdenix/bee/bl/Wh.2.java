package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

/**
 * Shared warehouse table keyed by whid. It is cached and dropped on doUpdate().
 */
public class Wh extends BTable implements InstanceObserver, ResourceGetter {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(Wh.class);
    private static Wh wh = null;
    private LocaleInstance l = LocaleInstance.getInstance();

    public Wh() {
        super(BDM.getDefault(), "wh", "whid");
        initBTable();
    }

    /**
     * Inisialisasi Table. dataset Table master
     * mengatur field set kolom-kolom yang akan digunakan. untuk informasi lebih
     * lanjut, lihat {@link #createDataSet(com.galdenix.lib.dx.Column[])}
     */
    private void initBTable() throws DataSetException {
        Column whid = new Column("whid", getResourcesBL("col.whid"), Variant.STRING);
        Column whtype = new Column("whtype", getResourcesBL("col.whtype"), Variant.STRING);
        Column whname = new Column("whname", getResourcesBL("col.whname"), Variant.STRING);
        Column isautoreconcilein = new Column("isautoreconcilein",
                getResourcesBL("col.isautoreconcilein"), Variant.BOOLEAN);
        Column isautoreconcileout = new Column("isautoreconcileout",
                getResourcesBL("col.isautoreconcileout"), Variant.BOOLEAN);

        Column[] cols = new Column[]{whid, whtype, whname,
                    isautoreconcilein, isautoreconcileout
                };

        cols = addAdditionalColumn(cols);
        createDataSet(cols);

        // Index 1 is whtype. It and both auto-reconcile flags stay in the dataset and are only
        // hidden from display.
        dataset.getColumn(1).setVisible(0);
        dataset.getColumn("isautoreconcilein").setVisible(0);
        dataset.getColumn("isautoreconcileout").setVisible(0);

        // Load passes orderBy, so rows come sorted by whid.
        setOrderBy("whid");
        // Widths are set by position: 0 is whid and 2 is whname, following the cols order.
        dataset.getColumn(0).setWidth(5);
        dataset.getColumn(2).setWidth(14);

        dataset.open();
    }

    public static synchronized Wh getInstance() {
        if (wh == null) {
            // Loaded once; a failed Load is only logged and the instance is still cached and
            // registered.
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

    /**
     * get Gudang Name from ID
     *
     * @param ID
     * @return
     */
    public String getWhName(String ID) {
        return find("whid", ID, "whname");
    }

    @Override
    public void Load() throws Exception {
        super.Load(null, orderBy);
    }

    @Override
    public void doUpdate() {
        // The next getInstance() call rebuilds and reloads the table.
        wh = null;
    }

    @Override
    public String getResourcesUI(String key) {
        // Lookups use Wh.class rather than getClass(), so a subclass still reads Wh's resource
        // keys.
        return l.getMessageUI(Wh.class, key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(Wh.class, key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(Wh.class, key);
    }
}
