/*
 * Provides a fixed lookup of three return states, All, Nota and Manual, each with a localized
 * description. It is served as one shared instance that InstanceMgr can reset.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReturState extends BSimpleData implements InstanceObserver, ResourceGetter{
    private static final Logger logger = LoggerFactory.getLogger(ReturState.class);
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * The field shares the class's name, so inside expressions ReturState refers to this shared
     * instance.
     */
    private static ReturState ReturState = null;
    
    public ReturState() {
        super("returstate","returstate");
        initBTable();
    }
    
    private void initBTable() {
        Column[] cols = new Column[]{
            new Column("returstate", getResourcesBL("col.returstate"), Variant.STRING), // 0
            new Column("returstatedesc", getResourcesBL("col.returstatedesc"), Variant.STRING) // 1
        };
        
        cols = addAdditionalColumn(cols);
        createDataSet(cols);
        // The dataset is opened first and then filled by the three addRow calls below.
        dataset.open();
        
        // One DataRow is reused. addRow copies its current values into the dataset, so each pair
        // of setString calls overwrites the previous entry before the next add.
        DataRow row = new DataRow(dataset);
        row.setString(0, "All");
        row.setString(1, getResourcesBL("row.all"));
        dataset.addRow(row);
        row.setString(0, "Nota");
        row.setString(1, getResourcesBL("row.nota"));
        dataset.addRow(row);
        row.setString(0, "Manual");
        row.setString(1, getResourcesBL("row.manual"));
        dataset.addRow(row);
    }
    
    public synchronized static ReturState getInstance() {
        // The first call builds the instance and registers it with InstanceMgr. Later calls return
        // that same instance until doUpdate clears the field.
        if (ReturState == null) {
            ReturState = new ReturState();
            InstanceMgr.getInstance().addObserver(ReturState);
        }
        return ReturState;
    }     

    @Override
    public void doUpdate() {
        // Dropping the reference makes the next getInstance build a fresh instance, with its
        // descriptions looked up again, and register it as an observer.
        ReturState = null;
    }

    @Override
    public String getResourcesUI(String key) {
        // The three resource getters differ only in the message layer they ask LocaleInstance for,
        // and each is scoped to this class.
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
