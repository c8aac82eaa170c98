/*
 * Manages the object table, whose rows have an id, name, mnemonic, parent id, module id, number,
 * level and enabled flag. getInstance loads the rows once, prepares the lookup rows and registers
 * the table with InstanceMgr. doUpdate and resetInstance both clear the cached instance. isEnabled
 * reuses the last looked-up row when the same id is asked again. saveChanges turns database errors
 * into a localized primary-key exception.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

public class Obj extends BTable implements InstanceObserver, ResourceGetter {
    private static org.slf4j.Logger logger = LoggerFactory.getLogger(Obj.class);
    private static Obj obj = null;
    /**
     * Holds the row found by the last lookup and serves as the cache that isMatchLastResult
     * checks.
     */
    private DataRow resultrow;
    /**
     * Search key limited to the objid column. Like resultrow, it stays null until Load runs.
     */
    private DataRow lookuprow;
    private LocaleInstance l = LocaleInstance.getInstance();

    public Obj() {
        super(BDM.getDefault(), "obj", "objid");
        initBTable();
    }

    private void initBTable() {
        Column[] cols = new Column[]{
                new Column("objid", getResourcesBL("col.objid"), Variant.STRING),
                new Column("objname", getResourcesBL("col.objname"), Variant.STRING),
                new Column("mnemonic", getResourcesBL("col.mnemonic"), Variant.STRING),
                new Column("upobjid", getResourcesBL("col.upobjid"), Variant.STRING),
                new Column("modulid", getResourcesBL("col.modulid"), Variant.STRING),
                new Column("objno", getResourcesBL("col.objno"), Variant.SHORT),
                new Column("objlevel", getResourcesBL("col.objlevel"), Variant.SHORT),
                new Column("enabled", getResourcesBL("col.enabled"), Variant.BOOLEAN)
        };
        cols = addAdditionalColumn(cols);
        setOrderBy("objid");
        createDataSet(cols);
        dataset.open();
    }

    public Obj getObj() {
        return obj;
    }

    public String getObjMnemonic(String ObjID) {
        return find("objid", ObjID, "mnemonic");
    }

    public String getObjName(String ObjID) {
        return find("objid", ObjID, "objname");
    }

    public static synchronized Obj getInstance() {
        if (obj == null) {
            Obj table = BTableProvider.createTable(Obj.class);
            try {
                table.Load();
            } catch (Exception ex) {
                logger.error("", ex);
                // The unloaded table is returned without being cached or registered, so the next
                // call tries again.
                return table;
            }
            obj = table;
            InstanceMgr.getInstance().addObserver(obj);
        }
        return obj;
    }

    /**
     * Same effect as doUpdate, but it can be called statically without going through InstanceMgr.
     */
    public static void resetInstance() {
        obj = null;
    }

    public void Load() {
        super.Load(null, orderBy);
        lookuprow = new DataRow(dataset, "objid");
        resultrow = new DataRow(dataset);
    }

    /**
     * Any failure from the base save is rethrown through PKExceptionFactory with the ex.pk
     * message, and the original exception is kept as the cause.
     */
    public void saveChanges() throws Exception {
        try {
            super.saveChanges();
        } catch (Exception ex) {
            throw PKExceptionFactory.INSTANCE.createException(
                    BHelp.getExceptionDetail(ex), ex,
                    getResourcesBL("ex.pk"));
        }
    }

    /**
     * Checks the current dataset row and rejects both a null and an empty objid with the ex.objid
     * message.
     */
    public void validate_data() throws Exception {
        if (getDataSet().isNull("objid") || getDataSet().getString("objid").length() == 0) {
            throw new Exception(getResourcesBL("ex.objid"));
        }
    }

    public void doUpdate() {
        obj = null;
    }

    /**
     * If the id matches the previous result, no new lookup is done. That match compares case
     * exactly.
     */
    private boolean lookup(String ObjID) {
        if (isMatchLastResult(ObjID)) {
            return true;
        }
        lookuprow.setString("objid", ObjID);
        return dataset.lookup(lookuprow, resultrow, Locate.FIRST);
    }

    private boolean isMatchLastResult(String ObjID) {
        // A null id never matches, and a null resultrow before Load also gives false here.
        if ((resultrow != null) && (ObjID != null)) {
            if (ObjID.equals(resultrow.getString("objid"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for an id that is not found, otherwise the enabled flag of the matching row.
     */
    public boolean isEnabled(String ObjID) {
        if (lookup(ObjID)) {
            return resultrow.getBoolean("enabled");
        }
        return false;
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
