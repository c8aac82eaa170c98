/*
 * Manages table "mach" as a shared, editable dataset of machines with id, name and type.
 * getInstance builds it once, loads it and registers it with InstanceMgr; each Load also rebuilds
 * two DataRows bound to the loaded dataset, which doLocate uses as its search template.
 * saveChanges turns database errors into exceptions with readable text, and validate_data checks
 * that all three columns are filled.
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
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;

import org.slf4j.LoggerFactory;

public class Machine extends BTable implements InstanceObserver, ColumnChangeListener,ResourceGetter{
    private static org.slf4j.Logger logger = LoggerFactory.getLogger(Machine.class);
    LocaleInstance l;
    private static Machine mach = null;
    /**
     * Column objects by name, used by initTable to set display widths.
     */
    HashMap columnMap;
    DataRow lookupRow, resultRow;
    String[] findCols = new String[]{"machid", "machname", "machtype"};

    public Machine() {
        super(DM.getDM(), "mach", "machid");
        l=LocaleInstance.getInstance();
        Column[] columns = new Column[]{
            new Column("machid", getResourcesBL("col.machid"), Variant.STRING),
            new Column("machname", getResourcesBL("col.machname"), Variant.STRING),
            new Column("machtype", getResourcesBL("col.machtype"), Variant.STRING)
        };
        columnMap=JBSQL.ColumnsToHashMap(columns);
        // initTable runs before createDataSet so the widths are already on the columns passed to
        // it.
        initTable();

        createDataSet(columns);
        dataset.open();
    }
    private void initTable() { 
        ((Column)columnMap.get("machid")).setWidth(9);  
        ((Column)columnMap.get("machname")).setWidth(20);
        ((Column)columnMap.get("machtype")).setWidth(13);
    }
    public static synchronized Machine getInstance() {
        if (mach == null) {
            mach = new Machine();
            mach.Load();
            InstanceMgr.getInstance().addObserver(mach);
        }
        return mach;
    }

    /**
     * Starts a new row under transaction code "MACH" with "AUTO" in machid, so validate_data finds
     * a non-null id.
     */
    public void doNew() {
        super.New();
        super.setTransCode("MACH");
        getDataSet().setString("machid","AUTO");
    }

    @Override
    public void Load() {
        Load(null, orderBy);
    }

    @Override
    public void Load(String filter, String orderBy) {
        super.Load(filter, orderBy);
        // Both rows are rebuilt after every load to match the loaded dataset; until Load has run
        // lookupRow is null and doLocate cannot be used.
        lookupRow = new DataRow(getDataSet());
        resultRow = new DataRow(getDataSet());
    }

    @Override
    public void saveChanges() throws Exception {
         try {
             super.saveChanges();
         } catch (Exception ex) {
             // The localized ex.pk text replaces the detail only when "pk_" occurs after its first
             // character, e.g. detail "duplicate key violates pk_mach"; any other failure is
             // rethrown with its detail text.
             if (BHelp.getExceptionDetail(ex).indexOf("pk_") > 0) {
                 throw new Exception(getResourcesBL("ex.pk"));
             }
             throw new Exception(BHelp.getExceptionDetail(ex));
        }        
    }

    public void changed(DataSet dataSet, Column column, Variant variant) {
        
    }

    public void validate(DataSet dataSet, Column column, Variant variant) throws
            Exception, DataSetException {
        
    }
    public String getName(String machID){
        // find searches for the row whose machid equals machID and returns its machname.
        return find("machid",machID,"machname");
    }
    public void validate_data() throws Exception{
        // Checks run in order machid, machtype, machname, and the first null column throws its own
        // localized message.
        if (getDataSet().isNull("machid")) throw new Exception(getResourcesBL("ex.machid"));
        if (getDataSet().isNull("machtype")) throw new Exception(getResourcesBL("ex.machtype"));
        if (getDataSet().isNull("machname")) throw new Exception(getResourcesBL("ex.machname"));
    }
    public void doLocate(String machID, String machName, String machType){
        // A null or empty argument leaves that column of lookupRow unchanged; locate then moves to
        // the first row matching the template.
        if (machID!=null && machID.length()>0){
            lookupRow.setString("machid", machID);
        }
        if (machName!=null && machName.length()>0){
            lookupRow.setString("machname", machName);
        }
        if (machType!=null && machType.length()>0){
            lookupRow.setString("machtype", machType);
        }
        getDataSet().locate(lookupRow, Locate.FIRST);
    }

    @Override
    public void doUpdate() {
        mach=null;
    }
    public String getResourcesUI(String key){
        return(l.getMessageUI(getClass(),key));
    }
    public String getResourcesBL(String key){
        return(l.getMessageBL(getClass(),key));
    }
    public String getResourcesLib(String key){
        return(l.getMessageLib(getClass(),key));
    }
}
