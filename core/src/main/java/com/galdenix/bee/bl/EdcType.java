package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

/**
 * In-memory table of EDC types with fixed rows DC and CC. It is never loaded from the database.
 */
public class EdcType extends BTable implements InstanceObserver, ResourceGetter {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(EdcType.class);
    private static EdcType edctype = null;
    private LocaleInstance l = LocaleInstance.getInstance();

    public EdcType() {
        super(BDM.getDefault(), "edctype", "edctype");
        initBTable();
    }

    private void initBTable() {
        Column[] cols = new Column[]{
            new Column("edctype", getResourcesBL("col.edctype"), Variant.STRING),
            new Column("keterangan", getResourcesBL("col.keterangan"), Variant.STRING),};
        cols = addAdditionalColumn(cols);
        createDataSet(cols);
        // The rows are added locally after the dataset is created.
        initRow();
    }

    /**
     * No Load call here; the rows exist from the constructor onward.
     */
    public static synchronized EdcType getInstance() {
        if (edctype == null) {
            edctype = BTableProvider.createTable(EdcType.class);
            InstanceMgr.getInstance().addObserver(edctype);
        }
        return edctype;
    }

    private void initRow() {
        // Closes the dataset first if it is already open, then reopens it, so the two rows are
        // added to a freshly opened dataset.
        if (dataset.open()) {
            dataset.close();
        }

        dataset.open();
        DataRow row = new DataRow(dataset);
        // The same DataRow is reused: addRow stores the values set at that moment, so the second
        // set of values becomes a separate row.
        row.setString(0, "DC");
        row.setString(1, getResourcesBL("row.debit"));
        dataset.addRow(row);
        row.setString(0, "CC");
        row.setString(1, getResourcesBL("row.credit"));
        dataset.addRow(row);
    }

    @Override
    public void doUpdate() {
        edctype = null;
    }

    /**
     * Mendapatkan pesan dengan kelas pemanggil EdcType.
     *
     * @param key Kode key yang akan di-load.
     * @return String yang sudah di-load
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    /**
     * Mendapatkan pesan dengan kelas pemanggil EdcType.
     *
     * @param key Kode key yang akan di-load.
     * @return String yang sudah di-load
     */
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    /**
     * Mendapatkan pesan dengan kelas pemanggil EdcType.
     *
     * @param key Kode key yang akan di-load.
     * @return String yang sudah di-load
     */
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
