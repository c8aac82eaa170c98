/*
 * Shared, lazily loaded department table with id, parent id, name, note, level and active flag,
 * ordered by deptid. getDesc finds a name by id. New starts a row with a transaction code, a
 * placeholder id and active set. saveChanges turns database failures whose detail text contains
 * "pk_" or "fk_" into localized messages. doUpdate drops the cached instance when InstanceMgr
 * notifies observers.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A java class representation of dept table for use with JavaBeans API
 */
public class Dept extends BTable implements InstanceObserver, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(Dept.class);
    LocaleInstance l = LocaleInstance.getInstance();
    private static Dept dept = null;

    public Dept() {
        super(DM.getDM(), "dept", "deptid");
        // Here Column is the dataset library's own class, not the lib.dx wrapper used by the other
        // tables.
        Column[] cols = {
            new Column("deptid", getResourcesBL("col.deptid"), Variant.STRING),
            new Column("updeptid", getResourcesBL("col.updeptid"), Variant.STRING),
            new Column("deptname", getResourcesBL("col.deptname"), Variant.STRING),
            new Column("deptnote", getResourcesBL("col.deptnote"), Variant.STRING),
            new Column("deptlvl", getResourcesBL("col.deptlvl"), Variant.SHORT),
            new Column("active", getResourcesBL("col.active"), Variant.BOOLEAN)
        };

        setOrderBy("deptid");
        createDataSet(cols);

        // The widths and visibility are set after createDataSet but on the same Column objects;
        // deptid and active get width 4, and updeptid and deptlvl are hidden.
        HashMap hm = JBSQL.ColumnsToHashMap(cols);
        ((Column) hm.get("deptid")).setWidth(4);
        ((Column) hm.get("active")).setWidth(4);
        ((Column) hm.get("updeptid")).setVisible(0);
        ((Column) hm.get("deptlvl")).setVisible(0);

        dataset.open();
    }

    public static synchronized Dept getInstance() {
        if (dept == null) {
            dept = new Dept();
            dept.Load();
            InstanceMgr.getInstance().addObserver(dept);
        }
        return dept;
    }

    public String getDesc(String deptid) {
        // Looks up the row whose deptid matches and returns its deptname.
        return find("deptid", deptid, "deptname");
    }

    @Override
    public void Load() {
        super.Load(null, orderBy);
    }

    @Override
    public void saveChanges() throws Exception {
        try {
            super.saveChanges();
        } catch (Exception ex) {
            if (BHelp.getExceptionDetail(ex).indexOf("pk_") > 0) {
                throw new Exception(getResourcesBL("ex.pk"));
            } else if (BHelp.getExceptionDetail(ex).indexOf("fk_") > 0) {
                throw new Exception(getResourcesBL("ex.havechild"));
            } else {
                throw new Exception(BHelp.getExceptionDetail(ex));
            }
        }
    }

    /**
     * Validate entered data
     *
     *
     * @throws Exception
     */
    public void validate_data() throws Exception {
        // Requires a non-empty deptid and deptname on the current row. saveChanges does not call
        // it, so callers must run it before saving.
        if (getDataSet().isNull("deptid") || getDataSet().getString("deptid").length() == 0) {
            throw new Exception(getResourcesBL("ex.deptid"));
        }
        if (getDataSet().isNull("deptname") || getDataSet().getString("deptname").length() == 0) {
            throw new Exception(getResourcesBL("ex.deptname"));
        }
    }

    @Override
    public void New() {
        super.New();
        super.setTransCode("DEPT");
        getDataSet().setString("deptid", "AUTO");
        getDataSet().setBoolean("active", true);
    }

    public void doUpdate() {
        // Dropping the reference makes the next getInstance build, load and register a new
        // instance.
        dept = null;
    }

    //implement ResourceGetter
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
