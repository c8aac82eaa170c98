package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

/**
 * Surcharge settings per EDC and card type. The key is edcsurcno together with edcid.
 */
public class EdcSurc extends BTable implements ResourceGetter, InstanceObserver {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(EdcSurc.class);
    private LocaleInstance l = LocaleInstance.getInstance();
    private static EdcSurc edcSurc;

    public EdcSurc() {
        super(BDM.getDefault(), "edcsurc", "edcsurcno, edcid");
        Column[] cols = new Column[]{
            new Column("edcsurcno", getResourcesBL("col.edcsurcno"), Variant.STRING),
            new Column("edcid", getResourcesBL("col.edcid"), Variant.STRING),
            new Column("cctype", getResourcesBL("col.cctype"), Variant.STRING),
            new Column("cctypedesc", getResourcesBL("col.cctypedesc"), Variant.STRING),
            new Column("mdrexp", getResourcesBL("col.mdrexp"), Variant.STRING),
            new Column("surcexp", getResourcesBL("col.surcexp"), Variant.STRING),
            new Column("mdraccno", getResourcesBL("col.mdraccno"), Variant.STRING),
            new Column("surcaccno", getResourcesBL("col.surcaccno"), Variant.STRING),};
        // No extra columns are added here, so the dataset has exactly these eight columns.
        createDataSet(cols);
        dataset.open();
    }

    /**
     * Load errors are only logged, so the returned table may be empty.
     */
    public static synchronized EdcSurc getInstance() {
        if (edcSurc == null) {
            edcSurc = (EdcSurc) BTableProvider.createTable(EdcSurc.class);
            try {
                edcSurc.Load();
            } catch (Exception ex) {
                logger.error("", ex);
            }
            InstanceMgr.getInstance().addObserver(edcSurc);
        }
        return edcSurc;
    }

    public String getEdcSurcDesc(String id) {
        return find("edcsurcno", id, "cctypedesc");
    }

    /**
     * Mendapatkan pesan dengan kelas pemanggil EdcSurc. 
     *
     * @param key Kode key yang akan di-load.
     * @return String yang sudah di-load
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    /**
     * Mendapatkan pesan dengan kelas pemanggil EdcSurc. 
     *
     * @param key Kode key yang akan di-load.
     * @return String yang sudah di-load
     */
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    /**
     * Mendapatkan pesan dengan kelas pemanggil EdcSurc. 
     *
     * @param key Kode key yang akan di-load.
     * @return String yang sudah di-load
     */
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    @Override
    public void doUpdate() {
        // Only clears the shared reference; the next getInstance call rebuilds the table.
        edcSurc = null;
    }
}
