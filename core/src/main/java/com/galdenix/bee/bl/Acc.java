/*
 * Edits the acc table of accounts, leaving out the '*' row, through one shared editable table that
 * listens to its own column changes. Choosing an acctype2 fills acctype and accdk from AccType2,
 * and marking a row as a header clears its parent account. validate_acc checks the required fields
 * and, for non-header rows, asks AccList whether the parent is a header. Save failures are
 * rewrapped through PKExceptionFactory with the localized ex.pk message. doUpdate drops the shared
 * instance so the next getInstance rebuilds and reloads it.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Acc extends BTable implements ColumnChangeListener,
        InstanceObserver, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(Acc.class);
    private static Acc singleton = null;
    spAcc_Remove sp = new spAcc_Remove();
    AccType2 actp2 = AccType2.getInstance();
    LocaleInstance l = LocaleInstance.getInstance();

    public Acc() {
        super(DM.getDM(), "acc", "accno");

        Column[] cols = {
            new Column("accno", getResourcesBL("col.accno"), Variant.STRING),
            new Column("crcid", getResourcesBL("col.crcid"), Variant.STRING),
            new Column("acctype", getResourcesBL("col.acctype"), Variant.STRING),
            new Column("acctype1b", getResourcesBL("col.acctype1b"), Variant.STRING),
            new Column("acctype2", getResourcesBL("col.acctype2"), Variant.STRING),
            new Column("accgrpid", getResourcesBL("col.accgrpid"), Variant.STRING),
            new Column("accname", getResourcesBL("col.accname"), Variant.STRING),
            new Column("accdk", getResourcesBL("col.accdk"), Variant.STRING),
            new Column("openbal", getResourcesBL("col.openbal"), Variant.BIGDECIMAL),
            new Column("opendate", getResourcesBL("col.opendate"), Variant.DATE),
            new Column("isheader", getResourcesBL("col.isheader"), Variant.BOOLEAN),
            new Column("upaccno", getResourcesBL("col.upaccno"), Variant.STRING),
            new Column("acclevel", getResourcesBL("col.acclevel"), Variant.SHORT),
            new Column("accbal", getResourcesBL("col.accbal"), Variant.BIGDECIMAL),
            new Column("active", getResourcesBL("col.active"), Variant.BOOLEAN)};

        createDataSet(cols);
        try {
            // Registers this object so changed sees every column edit; a registration failure is
            // only logged and construction continues.
            dataset.addColumnChangeListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception", ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }
        setOrderBy("accno");

        dataset.open();
    }

    /**
     * Only the first call creates, loads and registers the table with InstanceMgr; later calls
     * return the same object until doUpdate clears it.
     */
    public static synchronized Acc getInstance() {
        if (singleton == null) {
            singleton = new Acc();
            singleton.Load();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    /**
     * These three lookups pass accno as the key column and name the column to read back, e.g.
     * getDesc reads accname.
     */
    public String getAccType2(String id) {
        return find("accno", id, "acctype2");
    }

    public String getDesc(String id) {
        return find("accno", id, "accname");
    }

    public String getDefaultDK(String id) {
        return find("accno", id, "accdk");
    }

    public void validate_acc() throws Exception {
        // A field counts as missing when it is null or an empty string; the checks run in this
        // order, so only the first missing field is reported.
        if (getDataSet().isNull("accno") || getDataSet().getString("accno").length() == 0) {
            throw new Exception(getResourcesBL("ex.accno"));
        }

        if (getDataSet().isNull("accname") || getDataSet().getString("accname").length() == 0) {
            throw new Exception(getResourcesBL("ex.accname"));
        }

        if (getDataSet().isNull("acctype") || getDataSet().getString("acctype").length() == 0) {
            throw new Exception(getResourcesBL("ex.acctype"));
        }

        if (getDataSet().isNull("acctype2") || getDataSet().getString("acctype2").length() == 0) {
            throw new Exception(getResourcesBL("ex.acctype2"));
        }

        if (getDataSet().isNull("accdk") || getDataSet().getString("accdk").length() == 0) {
            throw new Exception(getResourcesBL("ex.accdk"));
        }

        // Only non-header accounts need a parent, and that parent must be a header;
        // AccList.isHeader treats '*' as a header, so an upaccno of '*' passes.
        if (!getDataSet().getBoolean("isheader")) {
            if (getDataSet().isNull("upaccno")) {
                throw new Exception(getResourcesBL("ex.upaccno"));
            }
            if (!AccList.getInstance().isHeader(getDataSet().getString("upaccno"))) {
                String id = getDataSet().getString("upaccno");
                // The rejected parent is cleared before the throw, so the row no longer holds it,
                // and the message is formatted with the rejected id.
                getDataSet().setString("upaccno", null);
                throw new Exception(String.format(getResourcesBL("ex.isheader"), id));
            }
        }

    }

    public void delete(String accno) throws Exception {
        try {
            // Any exception from the call is rethrown unchanged.
            sp.execute(accno);
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public void Load() {
        // The filter compares accno with '*', quoted by BHelp.QuoteSingle, so the '*' row is never
        // loaded.
        super.Load(String.format("%s!=%s", "accno",
                BHelp.QuoteSingle("*")), orderBy);
    }

    @Override
    public void Load(String filter, String orderBy) {
        // The same '*' exclusion is ANDed onto the caller's filter with JBSQL.ANDFilter, so this
        // overload cannot load that row either.
        StringBuffer buffer = new StringBuffer(filter);
        JBSQL.ANDFilter(buffer, String.format("%s!=%s", "accno",
                BHelp.QuoteSingle("*")));
        super.Load(buffer.toString(), orderBy);
    }

    @Override
    public void saveChanges() throws Exception {
        try {
            super.saveChanges();
        } catch (Exception ex) {
            throw PKExceptionFactory.INSTANCE.createException(BHelp.
                    getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
        }
    }

    public void doUpdate() {
        singleton = null;
    }

    /**
     * Called after a column value changes on the current row.
     */
    public void changed(DataSet dataSet,
            com.borland.dx.dataset.Column column, Variant value) {
        if (column.getColumnName().equalsIgnoreCase("acctype2")) {
            String acctype2 = dataset.getString("acctype2");
            // acctype comes from a fresh AccType2.getInstance() call, while accdk comes from the
            // actp2 field captured at construction.
            dataset.setString("acctype", AccType2.getInstance().getAccType(acctype2));
            dataset.setString("accdk", actp2.getDK(acctype2));

        } else if (column.getColumnName().equalsIgnoreCase("isheader")) {
            if (value.getBoolean()) {
                // Only a true value clears upaccno; unchecking isheader leaves the parent empty,
                // and validate_acc will then demand a header parent.
                dataset.setAssignedNull("upaccno");
            }
        }
    }

    /**
     * Accepts every value, with no check as each column changes.
     */
    public void validate(DataSet dataSet,
            com.borland.dx.dataset.Column column, Variant value) throws
            Exception, DataSetException {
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
