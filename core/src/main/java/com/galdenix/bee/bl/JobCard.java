/*
 * Defines the header record of a job card as a single-table dataset over "jobcard", keyed by
 * "jobcardno". The constructor builds the columns with localized captions, registers the object as
 * its own column change listener and opens the dataset. After that, edits to bomid or procsid are
 * re-published as property change events, so other components can react when the BOM or the
 * process of the card changes.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

public class JobCard extends BTable implements DataChangeListener, ColumnChangeListener, ResourceGetter {

    private static org.slf4j.Logger logger
            = LoggerFactory.getLogger(JobCard.class);
    /**
     * Instance field initializers run after the super constructor returns. So l is ready for the
     * captions built in the constructor body, but it would still be null in anything the
     * superclass constructor calls through getResources*.
     */
    LocaleInstance l = LocaleInstance.getInstance();

    public JobCard() {
        super(DM.getInstance(), "jobcard", "jobcardno");
        Column col[] = new Column[]{
            new Column("jobcardno", getResourcesBL("col.jobcardno"), Variant.STRING),
            new Column("jobcarddate", getResourcesBL("col.jobcarddate"), Variant.DATE),
            new Column("workdeptid", getResourcesBL("col.workdeptid"), Variant.STRING),
            new Column("rouid", getResourcesBL("col.rouid"), Variant.STRING),
            new Column("procsid", getResourcesBL("col.procsid"), Variant.STRING),
            new Column("bomid", getResourcesBL("col.bomid"), Variant.STRING),
            new Column("wono", getResourcesBL("col.wono"), Variant.STRING),
            new Column("wodno", getResourcesBL("col.wodno"), Variant.SHORT),
            new Column("sono", getResourcesBL("col.sono"), Variant.STRING),
            new Column("machid", getResourcesBL("col.machid"), Variant.STRING),
            new Column("branchid", getResourcesBL("col.branchid"), Variant.STRING),
            new Column("jobnote", getResourcesBL("col.jobnote"), Variant.STRING),
            new Column("used", getResourcesBL("col.used"), Variant.BOOLEAN),
            new Column("mfgno", getResourcesBL("col.mfgno"), Variant.STRING),
            new Column("workcid", getResourcesBL("col.workcid"), Variant.STRING)};
        createDataSet(col);

        // A failed listener registration is only logged and the dataset still opens. In that case,
        // bomid and procsid edits raise no property changes.
        try {
            dataset.addColumnChangeListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Error", ex);
        } catch (TooManyListenersException ex) {
            logger.error("Listener Error", ex);
        }
        dataset.open();
    }

    public void validateData() throws Exception {

    }

    @Override
    public void postRow(DataChangeEvent dce) throws Exception {

    }

    @Override
    public void dataChanged(DataChangeEvent dce) {

    }

    @Override
    public void changed(DataSet ds, Column clmn, Variant variant) {
        // While the inherited bypass flag is set, column edits are not re-published.
        if (bypass) {
            return;
        }
        // Column names are compared case-insensitively. The old value passed is always null, so
        // listeners receive only the new string read from the current row.
        if (clmn.getColumnName().equalsIgnoreCase("bomid")) {
            firePropertyChange("bomid", null, ds.getString("bomid"));
        } else if (clmn.getColumnName().equalsIgnoreCase("procsid")) {
            firePropertyChange("procsid", null, ds.getString("procsid"));
        }
    }

    @Override
    public void validate(DataSet ds, Column clmn, Variant variant) throws Exception, DataSetException {

    }

    @Override
    public String getResourcesUI(String key) {
        // Messages are looked up by the runtime class, so a subclass resolves its keys under its
        // own class rather than under JobCard.
        return l.getMessageUI(getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }

}
