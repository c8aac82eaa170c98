/*
 * Editable business-partner address table that checks entries before saving and sets default
 * address flags. Load reads the addr rows ordered by addrno and builds lookup rows keyed on bpid.
 * saveChanges validates the current row, runs the inherited save, and turns any failure into a
 * primary-key exception with a localized message. dataChanged makes the first row added to the
 * dataset both bill-to and ship-to. doUpdate clears the static reference when the instance manager
 * signals a change.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BPAddress extends BTable implements DataChangeListener, InstanceObserver, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(BPAddress.class);

    /**
     * Static reference that doUpdate resets to null.
     */
    private static BPAddress bpaddress = null;

    DataRow lookuprow;
    DataRow resultrow;

    LocaleInstance l;

    public BPAddress() {
        super(DM.getDM(), "addr", "addrno");
        l = LocaleInstance.getInstance();
        Column[] cols = new Column[]{
            new Column("addrno", getResourcesBL("col.addrno"), Variant.STRING),
            new Column("addrname", getResourcesBL("col.addrname"), Variant.STRING),
            new Column("addr", getResourcesBL("col.addr"), Variant.STRING),
            new Column("streetid", getResourcesBL("col.streetid"), Variant.STRING),
            new Column("areaid", getResourcesBL("col.areaid"), Variant.STRING),
            new Column("cityid", getResourcesBL("col.cityid"), Variant.STRING),
            new Column("zipcode", getResourcesBL("col.zipcode"), Variant.STRING),
            new Column("stateid", getResourcesBL("col.stateid"), Variant.STRING),
            new Column("isbillto", getResourcesBL("col.isbillto"), Variant.BOOLEAN),
            new Column("isshipto", getResourcesBL("col.isshipto"), Variant.BOOLEAN),
            new Column("bpid", getResourcesBL("col.bpid"), Variant.STRING),
            new Column("countryid", getResourcesBL("col.countryid"), Variant.STRING),
            new Column("phone", getResourcesBL("col.phone"), Variant.STRING),
            new Column("fax", getResourcesBL("col.fax"), Variant.STRING),
            new Column("deliverynote", getResourcesBL("col.deliverynote"), Variant.STRING)
        };
        // The order must be set before Load, which passes orderBy to the inherited load.
        setOrderBy("addrno");
        createDataSet(cols);
        dataset.addDataChangeListener(this);
        dataset.open();
    }

    @Override
    public void Load() {
        super.Load(null, orderBy);
        // Built after the inherited load so that they match the loaded dataset's columns.
        lookuprow = new DataRow(getDataSet(), "bpid");
        resultrow = new DataRow(getDataSet());
    }

    @Override
    public void saveChanges() throws Exception {
        try {
            validate();
            super.saveChanges();
        } catch (Exception ex) {
            // Validation errors are caught here too, so they reach the caller wrapped with the
            // "ex.pk" message and with the original exception as cause.
            throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
        }
    }

    private void validate() throws Exception {
        // Rows with an empty addrno skip the checks. On a numbered row, a blank or whitespace-only
        // name or address stops the save.
        if (getDataSet().getString("addrno").length() > 0) {
            if (getDataSet().isNull("addrname") || getDataSet().getString("addrname").trim().length() <= 0) {
                throw new Exception(getResourcesBL("ex.addrname"));
            }
            if (getDataSet().isNull("addr") || getDataSet().getString("addr").trim().length() <= 0) {
                throw new Exception(getResourcesBL("col.addr"));
            }
        }
    }

    @Override
    public void postRow(DataChangeEvent e) throws Exception {
    }

    @Override
    public void dataChanged(DataChangeEvent e) {
        // The first address added becomes both bill-to and ship-to
        if (e.getID() == DataChangeEvent.ROW_ADDED) {
            // A count of 1 means the dataset has just received its first row; later rows keep
            // whatever flags they are given.
            if (dataset.getRowCount() == 1) {
                dataset.setBoolean("isbillto", true);
                dataset.setBoolean("isshipto", true);
            }
        }
    }

    @Override
    public void doUpdate() {
        // Only clears the static field; the instance itself still works for any code that holds
        // it.
        bpaddress = null;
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
