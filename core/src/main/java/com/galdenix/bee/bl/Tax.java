/*
 * Holds the shared list of tax codes, each with a name, purchase and sale tax accounts, a taxexp
 * value and a calcdpp value, read from the tax table ordered by taxid. getInstance creates, loads
 * and registers the single instance with InstanceMgr, whose doUpdate call clears it so the next
 * getInstance rebuilds it. The class listens to its own dataset, and edits to either account
 * column are passed on as property changes for bound editors. getTaxName and getTaxExp read one
 * column of the row whose taxid matches, through find.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

public class Tax extends BTable implements InstanceObserver, ResourceGetter,
    ColumnChangeListener {
    private static org.slf4j.Logger logger = LoggerFactory.getLogger(Tax.class);
    LocaleInstance l = LocaleInstance.getInstance();
    private static Tax tax = null;

    public Tax() {
        super(DM.getDM(), "tax", "taxid");
        Column[] cols = new Column[6];
        cols[0] = new Column("taxid", getResourcesBL("col.taxid"), Variant.STRING);
        cols[1] = new Column("taxname", getResourcesBL("col.taxname"), Variant.STRING);
        cols[2] = new Column("accpurctax", getResourcesBL("col.accpurctax"), Variant.STRING, true);
        cols[3] = new Column("accsaletax", getResourcesBL("col.accsaletax"), Variant.STRING, true);
        cols[4] = new Column("taxexp", getResourcesBL("col.taxexp"), Variant.STRING);
        cols[5] = new Column("calcdpp", getResourcesBL("col.calcdpp"), Variant.STRING);
        BLUtil.setDataPreferredOrdinal(cols);
        setOrderBy("taxid");
        createDataSet(cols);
        try {
            // This registration routes column edits into changed below. If it fails, only a log
            // entry is written and the table still opens, but it raises no account property
            // events.
            dataset.addColumnChangeListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception", ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }
        dataset.open();
    }

    public synchronized static Tax getInstance() {
        if (tax == null) {
            tax = new Tax();
            tax.Load();
            InstanceMgr.getInstance().addObserver(tax);
        }
        return tax;
    }

    @Override
    public void saveChanges() throws Exception {
        super.saveChanges();
        // The reload goes through getInstance, not this object. A Tax built with new Tax()
        // therefore does not have its own rows refreshed, and if doUpdate has cleared the
        // singleton, this call builds and loads a new one.
        getInstance().Load();
    }

    public String getTaxName(String taxid) {
        return find("taxid", taxid, "taxname");
    }

    public String getTaxExp(String taxid) {
        return find("taxid", taxid, "taxexp");
    }

    @Override
    public void Load() {
        super.Load(null, orderBy);
    }

    public void validate() throws Exception {
        if (getDataSet().isNull("taxid") && getDataSet().getString("taxid").length() == 0) {
            throw new Exception(getResourcesBL("ex.taxid"));
        }
        if (getDataSet().isNull("taxname") && getDataSet().getString("taxname").length() == 0) {
            throw new Exception(getResourcesBL("ex.taxname"));
        }
        if (getDataSet().isNull("accpurctax") && getDataSet().getString("accpurctax").length() == 0) {
            throw new Exception(getResourcesBL("ex.accpurctax"));
        }
        if (getDataSet().isNull("accsaletax") && getDataSet().getString("accsaletax").length() == 0) {
            throw new Exception(getResourcesBL("ex.accsaletax"));
        }
        if (getDataSet().isNull("taxexp") && getDataSet().getString("taxexp").length() == 0) {
            throw new Exception(getResourcesBL("ex.taxexp"));
        }
    }

    @Override
    public void doUpdate() {
        tax = null;
    }

    @Override
    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant proposedValue) throws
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

    @Override
    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant oldValue) {
        if (column.getColumnName().equalsIgnoreCase("accpurctax")) {
            // Only the new account text is sent, with null as the old value. Edits to columns
            // other than the two account columns raise no event.
            firePropertyChange("accpurctax", null, dataSet.getString("accpurctax"));
        } else if (column.getColumnName().equalsIgnoreCase("accsaletax")) {
            firePropertyChange("accsaletax", null, dataSet.getString("accsaletax"));
        }
    }
}
