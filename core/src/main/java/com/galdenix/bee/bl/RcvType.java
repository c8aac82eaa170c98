/*
 * Holds the rcvtype lookup table (code and description, ordered by code) in one shared instance,
 * built and loaded on the first getInstance call. That instance registers with InstanceMgr as an
 * observer, and doUpdate drops the shared reference so the next getInstance builds and loads a
 * fresh one. saveChanges checks the current row before writing.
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

public class RcvType extends BTable implements InstanceObserver, ResourceGetter {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(RcvType.class);
    LocaleInstance l = LocaleInstance.getInstance();
    private static RcvType tabel = null;

    public RcvType() {
        super(DM.getDM(), "rcvtype", "rcvtype");
        // Column captions come from the BL resources; widths are set only after createDataSet has
        // built the columns.
        Column[] cols = {
            new Column("rcvtype",
            getResourcesBL("col.rcvtype"),
            Variant.STRING), new Column("rcvtypedesc",
            getResourcesBL("col.rcvtypedesc"),
            Variant.STRING)
        };
        setOrderBy("rcvtype");
        createDataSet(cols);
        cols[0].setWidth(7);
        cols[1].setWidth(18);
        dataset.open();
    }

    public static synchronized RcvType getInstance() {
        if (tabel == null) {
            tabel = new RcvType();
            tabel.Load();
            InstanceMgr.getInstance().addObserver(tabel);
        }
        return tabel;
    }

    public void Load() {
        super.Load(null, orderBy);
    }

    /**
     * Any failure, from validation or from the dataset save, is rethrown as a new Exception that
     * carries only the BHelp.getExceptionDetail text, with no cause attached.
     */
    public void saveChanges() throws Exception {
        try {
            validate();
            dataset.saveChanges();
        } catch (Exception ex) {
            throw new Exception(BHelp.getExceptionDetail(ex));
        }
    }

    /**
     * Rejects when rcvtypedesc is null or its string is empty.
     */
    private void validate() throws Exception {
        if (getDataSet().isNull("rcvtypedesc")
                || getDataSet().getString("rcvtypedesc").length() == 0) {
            throw new Exception("Kolom Keterangan Kosong!!");
        }
    }

    public void doUpdate() {
        // Does not reload anything; it only clears the static reference so the next getInstance
        // rebuilds.
        tabel = null;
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
