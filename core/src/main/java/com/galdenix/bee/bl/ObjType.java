/*
 * Provides a fixed lookup of three object types, ALL, ITEM and ITGRP, whose descriptions come from
 * the row.all, row.item and row.itgrp resources. The rows are added in initBTable right after the
 * dataset opens, and getInstance does not call Load. getInstance shares one instance registered
 * with InstanceMgr, and doUpdate clears it so the next call rebuilds the rows.
 */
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

public class ObjType extends BTable implements InstanceObserver, ResourceGetter {
    private static org.slf4j.Logger logger = LoggerFactory.getLogger(ObjType.class);
    private static ObjType objType = null;
    private LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Creates a new instance of ObjType
     */
    public ObjType() {
        super(BDM.getDefault(), "objtype", "objtype");
        initBTable();
    }

    private void initBTable() {
        Column[] cols = new Column[]{
                new Column("objtype", getResourcesBL("col.objtype"), Variant.STRING),
                new Column("objtypedesc", getResourcesBL("col.objtypedesc"), Variant.STRING),
        };
        // Base-class columns are appended after objtype and objtypedesc, so indexes 0 and 1 below
        // still address those two.
        cols = addAdditionalColumn(cols);
        setOrderBy("objtype");
        createDataSet(cols);
        dataset.open();
        // The same DataRow is refilled for each type, and each addRow appends a row with its
        // current values.
        DataRow row = new DataRow(dataset);
        row.setString(0, "ALL");
        row.setString(1, getResourcesBL("row.all"));
        dataset.addRow(row);
        row.setString(0, "ITEM");
        row.setString(1, getResourcesBL("row.item"));
        dataset.addRow(row);
        row.setString(0, "ITGRP");
        row.setString(1, getResourcesBL("row.itgrp"));
        dataset.addRow(row);
    }

    public static synchronized ObjType getInstance() {
        if (objType == null) {
            objType = BTableProvider.createTable(ObjType.class);
            InstanceMgr.getInstance().addObserver(objType);
        }
        return objType;
    }

    public void doUpdate() {
        objType = null;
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
