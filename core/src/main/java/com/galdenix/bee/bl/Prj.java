/*
 * Maintains the project table, keyed by prjid, with ten columns of which several are hidden in
 * views. One shared instance is loaded on the first getInstance and dropped when InstanceMgr calls
 * doUpdate. New fills in the defaults, and validate_data checks the required fields and turns
 * empty optional references into null. saveChanges turns key violations in the database error into
 * localized messages.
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

import java.util.HashMap;

import org.slf4j.LoggerFactory;

public class Prj extends BTable implements InstanceObserver, ResourceGetter {

	private static org.slf4j.Logger logger=LoggerFactory.getLogger(Prj.class);
    private static Prj prj;
    LocaleInstance l = LocaleInstance.getInstance();

    public Prj() {
        super(DM.getDM(), "prj", "prjid");
        Column cols[] = new Column[10];
        cols[0] = new Column("prjid", getResourcesBL("col.prjid"), com.borland.dx.dataset.Variant.STRING);
        cols[1] = new Column("prjname", getResourcesBL("col.prjname"), com.borland.dx.dataset.Variant. STRING);
        cols[2] = new Column("empid", getResourcesBL("col.empid"), com.borland.dx.dataset.Variant. STRING);
        cols[3] = new Column("bpid", getResourcesBL("col.bpid"), com.borland.dx.dataset.Variant. STRING);
        cols[4] = new Column("upprjid", getResourcesBL("col.upprjid"), com.borland.dx.dataset.Variant. STRING);
        cols[5] = new Column("startdate", getResourcesBL("col.startdate"), com.borland.dx.dataset.Variant.DATE);
        cols[6] = new Column("enddate", getResourcesBL("col.enddate"), com.borland.dx.dataset.Variant.DATE);
        cols[7] = new Column("completion", getResourcesBL("col.completion"), com.borland.dx.dataset.Variant.BIGDECIMAL);
        cols[8] = new Column("prjlvl", getResourcesBL("col.prjlvl"), com.borland.dx.dataset.Variant.SHORT);
        cols[9] = new Column("active", getResourcesBL("col.active"), com.borland.dx.dataset.Variant.BOOLEAN);
        setOrderBy("prjid");
        createDataSet(cols);

        // Keyed by column name and holding the same Column objects as cols, so the width and
        // visibility settings below apply to those columns.
        HashMap hm = JBSQL.ColumnsToHashMap(cols);
        ((Column)hm.get("prjid")).setWidth(4);
        ((Column)hm.get("active")).setWidth(4);
        ((Column)hm.get("empid")).setVisible(0);
        ((Column)hm.get("bpid")).setVisible(0);
        ((Column)hm.get("upprjid")).setVisible(0);
        ((Column)hm.get("completion")).setVisible(0);
        ((Column)hm.get("prjlvl")).setVisible(0);
        dataset.open();
    }

    public static synchronized Prj getInstance() {
        if (prj == null) {
            prj = new Prj();
            // Loaded once here; later calls return the same instance and rows until doUpdate
            // clears it.
            prj.Load();
            InstanceMgr.getInstance().addObserver(prj);
        }
        return prj;
    }

    public String getDesc(String id) {
        // Returns the prjname of the row whose prjid equals id.
        return find("prjid",id,"prjname");
    }

    public void Load() {
        // Loads all rows with no filter, ordered by prjid.
        super.Load(null, orderBy);
    }

    public void saveChanges() throws Exception {
        try {
        	super.saveChanges();
        }
        catch(Exception ex) {
        	// The detail text is checked for "pk_" first, so an error naming both key kinds gives
        	// the ex.pk message. A match at position 0 is not counted, since the test is above
        	// zero. Any other error is rethrown with only its detail text.
        	if (BHelp.getExceptionDetail(ex).indexOf("pk_")>0) {
        		throw new Exception(getResourcesBL("ex.pk"));
        	}
        	else if (BHelp.getExceptionDetail(ex).indexOf("fk_")>0) {
        		throw new Exception(getResourcesBL("ex.havechild"));
        	}
        	else {
        		throw new Exception(BHelp.getExceptionDetail(ex));
        	}
        }
    }

    /**
     * Checks the required project fields and clears empty optional references
     * @throws java.lang.Exception when a required field is empty
     */
    public void validate_data() throws Exception {
    	// prjid is checked before prjname, so a row missing both reports ex.prjid.
    	if (getDataSet().isNull("prjid") || getDataSet().getString("prjid").length()==0) {
    		throw new Exception(getResourcesBL("ex.prjid"));
    	}
    	if (getDataSet().isNull("prjname") || getDataSet().getString("prjname").length()==0) {
    		throw new Exception(getResourcesBL("ex.prjname"));
    	}
		// Empty empid and bpid values become NULL instead of empty strings; null values are left
		// as they are.
		if (!getDataSet().isNull("empid")) {
			if (getDataSet().getString("empid").length()==0) {
				getDataSet().setString("empid",null);
			}
		}
		if (!getDataSet().isNull("bpid")) {
			if (getDataSet().getString("bpid").length()==0) {
				getDataSet().setString("bpid",null);
			}
		}
    }

    public void New() {
        super.New();
        super.setTransCode("PRJ");
        // "AUTO" fills prjid, so a new row passes the non-empty check in validate_data.
        getDataSet().setString("prjid","AUTO");
        getDataSet().setBoolean("active",true);
    }
    
    @Override
    public void doUpdate() {
    	// The next getInstance builds and loads a fresh instance.
    	prj = null;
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
