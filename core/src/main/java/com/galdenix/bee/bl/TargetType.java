/*
 * Supplies a fixed list of three target types, ALL, BPID and BPGRP, each with a localized
 * description, as one shared instance. The constructor adds the rows in memory, and getInstance
 * never calls Load, so the list stays as built unless a caller loads it from the targettype table.
 * doUpdate clears the static reference so the next getInstance builds a new list.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

public class TargetType extends BTable implements InstanceObserver, ResourceGetter {
    private static org.slf4j.Logger logger = LoggerFactory.getLogger(TargetType.class);
    LocaleInstance l = LocaleInstance.getInstance();
    private static TargetType targetType = null;

    public TargetType() {
        super(DM.getDM(), "targettype", "targettype");
        Column[] cols = new Column[2];
        cols[0] = new Column("targettype", getResourcesBL("col.targettype"), Variant.STRING);
        cols[1] = new Column("targettypedesc", getResourcesBL("col.targettypedesc"),
                Variant.STRING);
        
        setOrderBy("targettype");
        createDataSet(cols);
        // The dataset is opened first so the rows below can be added to it.
        dataset.open();
        // One DataRow is reused for all three rows. Each pair of setString calls overwrites both
        // columns before addRow takes the values.
        DataRow row = new DataRow(dataset);
        row.setString(0, "ALL");
        row.setString(1, getResourcesBL("row.all"));
        dataset.addRow(row);
        row.setString(0, "BPID");
        row.setString(1, getResourcesBL("row.bpid"));
        dataset.addRow(row);
        row.setString(0, "BPGRP");
        row.setString(1, getResourcesBL("row.bpgrp"));
        dataset.addRow(row);        
    }
    
    public synchronized static TargetType getInstance() {
        if (targetType == null) {
            targetType = new TargetType();
            InstanceMgr.getInstance().addObserver(targetType);
        }
        return targetType;
    }

    @Override
    public void Load() {
        super.Load(null, orderBy);
    }

    @Override
    public void doUpdate() {
        targetType = null;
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
