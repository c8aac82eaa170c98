/*
 * Wraps the procs table, keyed by procsid, as a five-column dataset whose captions and error texts
 * come from localized business-layer resources. A shared instance is built lazily by getInstance,
 * loaded, and registered as an observer of InstanceMgr. doUpdate drops that shared reference, so
 * the next getInstance call builds and reloads a fresh one. saveChanges and validate_data turn
 * failures into localized messages.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

/**
 * Process adalah pemrosesan barang.<br>
 * Process dapat memiliki lebih dari 1 BoM terkait.<br>
 */
public class Process extends BTable implements InstanceObserver, ResourceGetter {
    private static org.slf4j.Logger logger = LoggerFactory.getLogger(Process.class);
    /**
     * Shared instance handed out by getInstance; stays null until first use and again after
     * doUpdate.
     */
    private static Process proc = null;

    /**
     * Field initialisers run after the super call but before the rest of the constructor, so l is
     * ready when getResourcesBL is called for the column captions.
     */
    LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Constructor
     */
    public Process() {
        super(DM.getDM(), "procs", "procsid");

        // Size must stay in step with the number of columns assigned below.
        Column[] colList = new Column[5];
        //create the collist
        colList[0] = new Column("procsid", getResourcesBL("col.procsid"), Variant.STRING);
        colList[1] = new Column("procsname", getResourcesBL("col.procsname"), Variant.STRING);
        colList[2] = new Column("machtype", getResourcesBL("col.machtype"), Variant.STRING);
        colList[3] = new Column("workcid", getResourcesBL("col.workcid"), Variant.STRING);
        colList[4] = new Column("workdeptid", getResourcesBL("col.workdeptid"), Variant.STRING);

        createDataSet(colList);
        dataset.open();
    }

    /**
     * Get instance dari process
     * @return proses
     */
    public synchronized static Process getInstance() {
        // Synchronized check-then-create, so concurrent first callers get one instance; Load runs
        // before the instance is registered with InstanceMgr, so it holds data when it becomes
        // reachable.
        if (proc == null) {
            proc = new Process();
            proc.Load();
            InstanceMgr.getInstance().addObserver(proc);
        }
        return proc;
    }

    /**
     * Load process
     */
    @Override
    public void Load() {
        // No filter, so every row of procs is read, ordered by the inherited orderBy.
        super.Load(null, orderBy);
    }

    /**
     * Save process
     */
    @Override
    public void saveChanges() throws Exception {
        try {
            super.saveChanges();
        } catch (Exception ex) {
            // An error detail containing pk_ at a position past the start is reported as the
            // localized ex.pk message; any other failure is rethrown with only its detail text, so
            // the original exception is not attached as cause.
            if (BHelp.getExceptionDetail(ex).indexOf("pk_") > 0) {
                throw new Exception(getResourcesBL("ex.pk"));
            } else {
                throw new Exception(BHelp.getExceptionDetail(ex));
            }
        }


    }

    /**
     * Validasi process
     */
    public void validate_data() throws Exception {
        //required
        if (!getDataSet().isNull("procsid") && getDataSet().getString("procsid").length() != 0) {
        } else {
            // Checks run in the order procsid, procsname, workcid, workdeptid on the current row,
            // and the first field that is null or empty throws its own message; machtype is never
            // checked.
            throw new Exception(getResourcesBL("ex.procsid"));
        }
        if (!getDataSet().isNull("procsname") && getDataSet().getString("procsname").length() != 0) {
        } else {
            throw new Exception(getResourcesBL("ex.procsname"));
        }
        if (!getDataSet().isNull("workcid")
                && getDataSet().getString("workcid").length() != 0) {
        } else {
            throw new Exception(getResourcesBL("ex.workcid"));
        }
        if (!getDataSet().isNull("workdeptid")
                && getDataSet().getString("workdeptid").length() != 0) {
        } else {
            throw new Exception(getResourcesBL("ex.workdeptid"));
        }

    }

    /**
     * @param id process ID
     * @return process name
     */
    public String getProcessName(String id) {
        // Inherited find looks up the row whose procsid equals id and returns its procsname.
        return find("procsid", id, "procsname");
    }

    /**
     * @param id process ID
     * @return work center ID
     */
    public String getWorkCenterID(String id) {
        return find("procsid", id, "workcid");
    }

    /**
     * Update content dari process
     */
    public void doUpdate() {
        // Only clears the static reference; objects already handed out keep their loaded rows,
        // while the next getInstance builds and loads a new one.
        proc = null;
    }

    /**
     * get Resources UI Message
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    /**
     * get Resources Message Business Layer
     */
    @Override
    public String getResourcesBL(String key) {
        // Lookups are keyed by this class, so keys such as col.procsid resolve in the Process
        // bundle.
        return l.getMessageBL(this.getClass(), key);
    }

    /**
     * get Resources Message Library Common
     */
    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
