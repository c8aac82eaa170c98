/*
 * Loads the user table once and shares it. It answers lookups either by the text key usrid or by
 * the numeric id, each returning a single field. It also checks the required fields of the current
 * row, wraps save failures in a primary-key exception, and removes users through a stored
 * procedure. When InstanceMgr notifies this observer, doUpdate clears the cached instance, so the
 * next getInstance builds and loads a fresh one.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.abstraction.FindIdAble;
import com.galdenix.bee.bl.abstraction.Locatable;
import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.bl.function.DataSetFinder;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Usr extends BTable
        implements InstanceObserver, ResourceGetter, FindIdAble, Locatable {

    private static final Logger LOGGER = LoggerFactory.getLogger(Usr.class);

    /**
     * Filled either by getInstance or by setSingleton, and cleared by doUpdate.
     */
    private static Usr singleton = null;
    /**
     * Gives access to the locale-specific message text used for column captions and error
     * messages.
     */
    private final LocaleInstance l = LocaleInstance.getInstance();

    public Usr() {
        super(BDM.getDefault(), "usr", "usrid", "");
        initBTable();
    }

    private void initBTable() {
        // The captions for the first seven columns come from BL resources. The last five use their
        // raw names.
        Column[] cols = new Column[]{
            new Column("usrid", getResourcesBL("col.usrid"), Variant.STRING),
            new Column("empid", getResourcesBL("col.empid"), Variant.STRING),
            new Column("usrname", getResourcesBL("col.usrname"), Variant.STRING),
            new Column("passwd", getResourcesBL("col.passwd"), Variant.STRING),
            new Column("lastlogintime", getResourcesBL("col.lastlogintime"), Variant.TIMESTAMP),
            new Column("lastloginfrom", getResourcesBL("col.lastloginfrom"), Variant.STRING),
            new Column("disabled", getResourcesBL("col.disabled"), Variant.BOOLEAN),
            new Column("id", "id", Variant.LONG),
            new Column("auth_key", "auth_key", Variant.STRING),
            new Column("pin", "pin", Variant.STRING),
            new Column("islogin", "islogin", Variant.BOOLEAN),
            new Column("multilogin", "multilogin", Variant.BOOLEAN)
        };
        cols = addAdditionalColumn(cols);

        setOrderBy("usrid");
        // The id and passwd columns are looked up by name here so they can be set to hidden.
        HashMap<String, com.borland.dx.dataset.Column> map = JBSQL.ColumnsToHashMap(cols);
        map.get("id").setVisible(0);
        map.get("passwd").setVisible(0);

        createDataSet(cols);
        dataset.open();  
    }

    /**
     * Only fills an empty slot. Once getInstance or an earlier call has set the instance, this
     * call is ignored until doUpdate clears it.
     */
    public static void setSingleton(Usr usr) {
        if (singleton == null) {
            singleton = usr;
        }
    }

    /**
     * A failed Load is only logged. The instance is still cached and registered, so it stays
     * unloaded until doUpdate clears it.
     */
    public static synchronized Usr getInstance() {
        if (singleton == null) {
            singleton = new Usr();
            try {
                singleton.Load();
            } catch (Exception ex) {
                LOGGER.error("", ex);
            }
            // Registration lets InstanceMgr call doUpdate, which discards this cached copy.
            com.galdenix.bee.conf.InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }
    
    public String getUserName(String id) {
        // Finds the row by usrid, the text key, rather than by the numeric id.
        return find("usrid", id, "usrname");
    }

    public String getUserNameFromCode(Long id) {
        Variant longVar = new Variant(Variant.LONG);
        longVar.setLong(id);
        return find("id", longVar, "usrname");
    }
    
    /**
     * The text is parsed with Long.valueOf, so "42" becomes the id 42. Text that is not a number
     * throws NumberFormatException.
     */
    public String getUserNameFromCode(String id) {
        Long tmpId = Long.valueOf(id);
        Variant longVar = new Variant(Variant.LONG);
        longVar.setLong(tmpId);
        return find("id", longVar, "usrname");
    }

    public String getEmpID(String usrid) {
        return find("usrid", usrid, "empid");
    }

    public String getEmpID(Long id) {
        Variant longVar = new Variant(Variant.LONG);
        longVar.setLong(id);
        return find("id", longVar, "empid");
    }
        
    public String getPassword(final String usrid) {
        return find("usrid", usrid, "passwd");
    }
    
    public String getPasswordByID(final Long id) {
        Variant longVar = new Variant(Variant.LONG);
        longVar.setLong(id);
        return find("id", longVar, "passwd");
    }
    
    public String getAuthKey(final Long id) {
        Variant longVar = new Variant(Variant.LONG);
        longVar.setLong(id);
        return find("id", longVar, "auth_key");
    }

    public String getUsrId(Long id) {
        Variant longVar = new Variant(Variant.LONG);
        longVar.setLong(id);
        return find("id", longVar, "usrid");
    }
    
    /**
     * The finder is consulted only when the local table has no match and the finder is not null.
     */
    public String getUsrId(Long id, DataSetFinder finder) {
        Variant longVar = new Variant(Variant.LONG);
        longVar.setLong(id);
        String retval = find("id", longVar, "usrid");
        if (retval == null && finder != null) {
            retval = finder.find("id", longVar, "usrid");
        }
        return retval;
    }

    /**
     * Returns true only if a row with this id exists and its disabled flag is false. An unknown id
     * counts as inactive.
     */
    public boolean isActive(final Long id) {
        DataRow resultRow = new DataRow(dataset);
        DataRow lookupRow = new DataRow(dataset, "id");
        lookupRow.setLong("id", id);
        if (dataset.lookup(lookupRow, resultRow, Locate.FIRST)) {
            return !resultRow.getBoolean("disabled");
        }
        return false;
    }

    @Override
    public void Load() {
        // Loads with no filter and uses the orderBy set earlier, usrid.
        super.Load(null, orderBy);
    }

    @Override
    public void saveChanges() throws Exception {
        try {
            super.saveChanges();
        } catch (Exception ex) {
            throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
        }
    }

    /**
     * Checks the dataset's current row. A null or empty usrid fails first, before usrname is
     * checked.
     */
    public void validate_data() throws Exception {
        if (getDataSet().isNull("usrid") || getDataSet().getString("usrid").length() == 0) {
            throw new Exception(getResourcesBL("ex.usrid"));
        }
        if (getDataSet().isNull("usrname") || getDataSet().getString("usrname").length() == 0) {
            throw new Exception(getResourcesBL("ex.usrname"));
        }
    }

    /**
     * Removes the user through spUsr_Remove; rows already loaded here stay until the next Load.
     */
    public void delete(String usrid) throws Exception {
        new com.galdenix.bee.bl.procedure.spUsr_Remove().execute(usrid);
    }

    /**
     * The next getInstance call creates and loads a new instance.
     */
    public void doUpdate() {
        singleton = null;
    }

    @Override
    public String getResourcesUI(String key) {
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
