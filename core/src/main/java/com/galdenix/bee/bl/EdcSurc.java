/*
 * Maintains surcharge rows of the "edcsurc" table, keyed by edcsurcno and edcid, and announces
 * edits to the surcexp and mdrexp columns as property changes. For each edit, validate runs before
 * the new value is stored and saves the current value; changed then fires a property change from
 * that saved value to the new one. Those two saved fields are the state shared between the two
 * callbacks. getInstance creates and loads a single shared instance, and doUpdate drops it.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

public class EdcSurc extends BTable implements ResourceGetter, InstanceObserver, ColumnChangeListener {

    private static final org.slf4j.Logger logger = LoggerFactory.getLogger(EdcSurc.class);
    private final LocaleInstance l = LocaleInstance.getInstance();
    private static EdcSurc edcSurc;
    /**
     * Hold the value a column had when validate last ran for it; changed reports it as the old
     * value.
     */
    private String surcexpold = null;
    private String mdrexpold = null;
    
    /**
     * <p>
     * <li>Daftar surcharge dari tiap-tiap edc 
     * <li>Primary Key diambil dari column edcsurcno dan edcid
     * <li>Table yang digunakan "edcsurc"
     * </p>
     */    
    public EdcSurc() {
        super(BDM.getDefault(), "edcsurc", "edcsurcno, edcid");
        initBTable();
    }

    private void initBTable() {
        {
            Column[] cols = new Column[]{
                new Column("edcsurcno", getResourcesBL("col.edcsurcno"), Variant.STRING), 
                new Column("edcid", getResourcesBL("col.edcid"), Variant.STRING), 
                new Column("cctype", getResourcesBL("col.cctype"), Variant.STRING),
                new Column("cctypedesc", getResourcesBL("col.cctypedesc"), Variant.STRING),
                new Column("mdrexp", getResourcesBL("col.mdrexp"), Variant.STRING), 
                new Column("surcexp", getResourcesBL("col.surcexp"), Variant.STRING), 
                new Column("mdraccno", getResourcesBL("col.mdraccno"), Variant.STRING), 
                new Column("surcaccno", getResourcesBL("col.surcaccno"), Variant.STRING)
            };

            // The dataset is built before the listener is attached and opened only afterwards; a
            // listener failure is only printed, and the table still opens.
            createDataSet(cols);
            try {
                dataset.addColumnChangeListener(this);
            } catch (DataSetException ex) {
                ex.printStackTrace();
            } catch (TooManyListenersException ex) {
                ex.printStackTrace();
            }
            dataset.open();
        }
    }

    public static synchronized EdcSurc getInstance() {
        if (edcSurc == null) {
            // A failed Load is only logged, and the instance is still cached, registered with
            // InstanceMgr and returned.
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
        // Finds the row by edcsurcno alone, although the key also includes edcid, and returns its
        // cctypedesc.
        return find("edcsurcno", id, "cctypedesc");
    }

    @Override
    public String getResourcesUI(String key) {
        // Keys are resolved against the runtime class, so a subclass would use its own messages.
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
    public void doUpdate() {
        // Only clears the static reference; the next getInstance builds and loads a new table.
        edcSurc = null;
    }

    @Override
    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
        // Edits made while bypass is set raise no property change, and validate likewise leaves
        // the saved old values untouched.
        if (bypass) {
            return;
        }
        
        String columnName = column.getColumnName();
        if ("surcexp".equalsIgnoreCase(columnName)) {
            // Example: editing surcexp from A to B makes validate save A, and this call then
            // reports the surcexp change from A to B.
            this.firePropertyChange(columnName, 
                    surcexpold, 
                    dataSet.getString(columnName));
        } else if ("mdrexp".equalsIgnoreCase(columnName)) {
            this.firePropertyChange(columnName, 
                    mdrexpold, 
                    dataSet.getString(columnName));
        }
    }

    @Override
    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws Exception, DataSetException {
        if (bypass) {
            return;
        }
        
        String columnName = column.getColumnName();
        if ("surcexp".equalsIgnoreCase(columnName)){
            surcexpold = dataSet.getString(columnName);
        } else if ("mdrexp".equalsIgnoreCase(columnName)){
            mdrexpold = dataSet.getString(columnName);
        }
    }

}
