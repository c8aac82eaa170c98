/*
 * Maintains the sales representative master table: identity, location, contact details, status,
 * receivable limit and a password column, ordered by srepid. One loaded instance is shared, and
 * doUpdate discards it when InstanceMgr notifies observers. New presets the transaction code and
 * field values for a fresh record. saveChanges turns any save failure into an exception from
 * PKExceptionFactory that carries the ex.pk message.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.exception.PKExceptionFactory;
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

public class SRep extends BTable implements InstanceObserver, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(SRep.class);
    private static SRep srep = null;
    LocaleInstance l = LocaleInstance.getInstance();

    public SRep() {
        super(DM.getDM(), "srep", "srepid");

        Column[] cols = new Column[]{
            new Column("srepid", getResourcesBL("col.srepid"), Variant.STRING),
            new Column("stateid", getResourcesBL("col.stateid"),
                Variant.STRING),
            new Column("countryid", getResourcesBL("col.countryid"),
                Variant.STRING),
            new Column("cityid", getResourcesBL("col.cityid"), Variant.STRING),
            new Column("srepname", getResourcesBL("col.srepname"),
                Variant.STRING),
            new Column("sreptype", getResourcesBL("col.sreptype"),
                Variant.STRING),
            new Column("addr", getResourcesBL("col.addr"), Variant.STRING),
            new Column("zipcode", getResourcesBL("col.zipcode"), Variant.STRING),
            new Column("phone", getResourcesBL("col.phone"), Variant.STRING),
            new Column("mobile", getResourcesBL("col.mobile"), Variant.STRING),
            new Column("email", getResourcesBL("col.email"), Variant.STRING),
            new Column("status", getResourcesBL("col.status"), Variant.STRING),
            new Column("arlimitamt", getResourcesBL("col.arlimitamt"),
                Variant.BIGDECIMAL),
            new Column("passwd", getResourcesBL("col.passwd"), Variant.STRING)
        };
        this.setOrderBy("srepid");
        this.createDataSet(cols);
        this.dataset.open();
    }

    /**
     * The first call builds the instance, loads all rows and then registers for updates. Later
     * calls return that instance until doUpdate clears it.
     */
    public static synchronized SRep getInstance() {
        if (srep == null) {
            srep = new SRep();
            srep.Load();
            InstanceMgr.getInstance().addObserver(srep);
        }

        return srep;
    }

    @Override
    public void New() {
        // The transaction code and the field values are set after super.New, so they apply to the
        // newly added row.
        super.New();
        super.setTransCode("SREP");
        getDataSet().setString("srepid", "AUTO");
        dataset.setString("passwd", "d4703f297aedf447c7dd85db46a3d075");
    }

    @Override
    public void saveChanges() throws Exception {
        try {
            super.saveChanges();
        } catch (Exception ex) {
            // Every failure from the parent save goes through the PK factory, which receives the
            // detail text, the original exception and the ex.pk message.
            throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
        }
    }

    /**
     * Checks the cursor row in order: a missing srepid is reported before a missing srepname, and
     * only the first problem is thrown.
     */
    public void validate_data() throws Exception {
        if (getDataSet().isNull("srepid") || (getDataSet().getString("srepid").length() == 0)) {
            throw new Exception(getResourcesBL("ex.srepid"));
        } else if (getDataSet().isNull("srepname")
            || (getDataSet().getString("srepname").length() == 0)) {
            throw new Exception(getResourcesBL("ex.srepname"));
        }
    }

    @Override
    public void doUpdate() {
        srep = null;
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
