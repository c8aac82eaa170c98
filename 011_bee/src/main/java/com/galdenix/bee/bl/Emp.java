/*
 * Exposes the emp table, keyed by empid, as a dataset of thirteen captioned columns, with one
 * lazily built shared instance, a name lookup by id, a check of the current row before saving and
 * localized save errors. getInstance builds the instance, loads it and registers it with
 * InstanceMgr. doUpdate then drops the static reference, so the next getInstance call builds and
 * loads a fresh one. Captions and error texts come from the BL resources looked up for this class.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Emp extends BTable implements InstanceObserver, ResourceGetter{
    private static Logger logger = LoggerFactory.getLogger(Emp.class);
    /**
     * Field initializers run once super(...) has returned, so localeInstance is set by the time
     * the constructor body asks for captions.
     */
    LocaleInstance localeInstance = LocaleInstance.getInstance();
    /**
     * Shared instance: null until getInstance runs, and null again after doUpdate.
     */
    private static Emp emp;
    
    public Emp() {
        super(DM.getDM(), "emp", "empid");
        // Each caption comes from the BL key "col." plus the column name, and every column is
        // given the same value 16.
        Column[] cols = new Column[] {
            new Column("empid", getResourcesBL("col.empid"), 16),
            new Column("countryid", getResourcesBL("col.countryid"), 16),
            new Column("stateid", getResourcesBL("col.stateid"), 16),
            new Column("cityid", getResourcesBL("col.cityid"), 16),
            new Column("empname", getResourcesBL("col.empname"), 16),
            new Column("emptitle", getResourcesBL("col.emptitle"), 16),
            new Column("emptype", getResourcesBL("col.emptype"), 16),
            new Column("addr", getResourcesBL("col.addr"), 16),
            new Column("zipcode", getResourcesBL("col.zipcode"), 16),
            new Column("phone", getResourcesBL("col.phone"), 16),
            new Column("mobile", getResourcesBL("col.mobile"), 16),
            new Column("email", getResourcesBL("col.email"), 16),
            new Column("status", getResourcesBL("col.status"), 16)
        };
        createDataSet(cols);
        dataset.open();
    }
    
    /**
     * Loads the table first if it holds no rows, so on an empty table every call runs Load again.
     * Returns the empname of the first row whose empid matches, or null if none does.
     */
    public String getEmpName(String empid) {
        if (getDataSet().getRowCount() == 0)
            this.Load();          

        // readRow carries only the empid column as the search key; dataRow receives the whole
        // matching row.
        DataRow readRow = new DataRow(dataset,"empid");
        DataRow dataRow = new DataRow(dataset);

        readRow.setString("empid", empid);
        if(dataset.lookup(readRow, dataRow, com.borland.dx.dataset.Locate.FIRST)){
            return dataRow.getString("empname");
        }else{
            return null;
        }
    }
    
    public static synchronized Emp getInstance() {
        if (emp == null) {
            emp = new Emp();
            emp.Load();
            InstanceMgr.getInstance().addObserver(emp);
        }
        return emp;
    }
    
    @Override
    public void saveChanges() throws Exception {
        try {
            super.saveChanges();
        } catch (Exception ex) {
            // Only a detail containing "pk_" after its first character maps to the localized
            // key-violation message. Any other failure is rethrown with its detail text.
            if (BHelp.getExceptionDetail(ex).indexOf("pk_") > 0) {
                throw new Exception(getResourcesBL("ex.pk"));
            } else {
                throw new Exception(BHelp.getExceptionDetail(ex));
            }
        }
    }
    
    /**
     * Checks the current row: a null or empty empid fails with ex.empid before empname is looked
     * at, and an empty empname then fails with ex.empname.
     */
    public void validate_data() throws Exception{
        if (!getDataSet().isNull("empid") && getDataSet().getString("empid").length() != 0) {
            if (getDataSet().isNull("empname") || getDataSet().getString("empname").length() == 0) {
                throw new Exception(getResourcesBL("ex.empname"));
            }
        }else{
            throw new Exception(getResourcesBL("ex.empid"));
        }
    }
    
    @Override
    public void New() {
        super.New(); 
        super.setTransCode("EMP");
        // The literal AUTO fills empid, so a new row passes the empid check in validate_data.
        getDataSet().setString("empid", "AUTO");
    }
    
    @Override
    public void doUpdate() {
        emp = null;
    }
    
    @Override
    public String getResourcesUI(String key) {
        return localeInstance.getMessageUI(Emp.this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return localeInstance.getMessageBL(Emp.this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return localeInstance.getMessageLib(Emp.this.getClass(), key);
    }
}
