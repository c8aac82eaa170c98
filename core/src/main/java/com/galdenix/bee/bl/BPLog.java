/*
 * Wraps the "bplog" table, keyed by and ordered by bplogno, as a sixteen-column dataset. Four name
 * columns are marked calculated and are filled for each row by calcFields. calcFields reads the
 * row's bpid, contid, empid and srepid and looks each one up through the shared BPList, BPContact,
 * EmpList and SRepList instances. The constructor registers this object as the calc listener
 * before it creates and opens the dataset. getInstance hands out one shared, loaded instance
 * registered with InstanceMgr, and doUpdate drops it.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

public class BPLog extends BTable implements CalcFieldsListener,InstanceObserver,ResourceGetter {

    private static BPLog bplog = null;
    private static org.slf4j.Logger logger = LoggerFactory.getLogger(BPLog.class);
    LocaleInstance l = LocaleInstance.getInstance();

    public BPLog() {
        super(DM.getDM(), "bplog", "bplogno");
        Column[] cols = new Column[]{
            new Column("bplogno", getResourcesBL("col.bplogno"), Variant.STRING),
            new Column("bplogtype", getResourcesBL("col.bplogtype"), Variant.STRING),
            new Column("bplogtype2", getResourcesBL("col.bplogtype"), Variant.STRING),
            new Column("branchid", getResourcesBL("col.branchid"), Variant.STRING),
            new Column("bpid", getResourcesBL("col.bpid"), Variant.STRING),
            new Column("contid", getResourcesBL("col.contid"), Variant.STRING),
            new Column("addrno", getResourcesBL("col.addrno"), Variant.STRING),
            new Column("empid", getResourcesBL("col.empid"), Variant.STRING),
            new Column("srepid", getResourcesBL("col.srepid"), Variant.STRING),
            new Column("bplogdate", getResourcesBL("col.bplogdate"), Variant.DATE),
            new Column("bplogtime", getResourcesBL("col.bplogtime"), Variant.TIME),
            new Column("bplognote", getResourcesBL("col.bplognote"), Variant.STRING),
            new Column("bpname", getResourcesBL("col.bpname"), Variant.STRING),
            new Column("contname", getResourcesBL("col.contname"), Variant.STRING),
            new Column("srepname", getResourcesBL("col.srepname"), Variant.STRING),
            new Column("empname", getResourcesBL("col.empname"), Variant.STRING)
        };
        // The four display-name columns are found by name and passed to JBSQL.setCalc; calcFields
        // fills exactly these four.
        HashMap hm = JBSQL.ColumnsToHashMap(cols);
        Column temp = (Column) hm.get("bpname");
        JBSQL.setCalc(temp);
        temp = (Column) hm.get("contname");
        JBSQL.setCalc(temp);
        temp = (Column) hm.get("srepname");
        JBSQL.setCalc(temp);
        temp = (Column) hm.get("empname");
        JBSQL.setCalc(temp);
        // A failure to register is only logged, so construction continues; without the listener,
        // calcFields never runs and the name columns stay unfilled.
        try {
            dataset.addCalcFieldsListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception", ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }
        setOrderBy("bplogno");
        createDataSet(cols);
        dataset.open();
    }

    public static synchronized BPLog getInstance() {
        if (bplog == null) {
            bplog = new BPLog();
            bplog.Load();
            InstanceMgr.getInstance().addObserver(bplog);
        }
        return bplog;
    }

    @Override
    public void Load() {
        super.Load(null, orderBy);
    }

    @Override
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean b) {
        dataRow.setString("bpname", BPList.getInstance().getBPName(readRow.getString("bpid")));
        dataRow.setString("contname", BPContact.getInstance().getContName(readRow.getString("contid")));
        dataRow.setString("empname", EmpList.getInstance().getEmpName(readRow.getString("empid")));
        dataRow.setString("srepname", SRepList.getInstance().getSRepName(readRow.getString("srepid")));

    }
    @Override
    public void doUpdate() {
        // Clears the shared reference; the next getInstance builds and loads a new instance.
        bplog = null;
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
