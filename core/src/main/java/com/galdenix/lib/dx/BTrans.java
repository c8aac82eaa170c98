/*
 * Coordinates a master-detail business transaction held in DataSet objects: a master BTable,
 * ordered detail and aggregate tables, optional child transactions, and stored procedures for
 * posting, voiding, logging and extra work. A caller starts with New or LoadID, edits rows, then
 * calls Save. Save fills the ID (generating one for "AUTO"), voids the old posting on edit, writes
 * the datasets, runs the procedures and annotated hooks, saves children and commits, all inside
 * one BDM transaction. Void reverses a loaded transaction through its void procedure. The
 * remaining methods recompute master totals, taxes and prorated discounts from the first detail
 * dataset, switching a shared bypass flag and dataset events off and on around each pass.
 */
package com.galdenix.lib.dx;

import com.galdenix.lib.BHelp;
import com.galdenix.lib.annotation.PostSaveEvent;
import com.galdenix.lib.annotation.PostVoidEvent;
import com.galdenix.lib.annotation.PreSaveEvent;
import com.galdenix.lib.annotation.PreVoidEvent;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.AuthorizationEventStack;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Subclasses supply the tables, procedures and annotated hook methods. The instance state kept
 * here (oldID, isNew, spTriggered and the bypass flags) carries over from one Load, Save or Void
 * call to the next, so the order of those calls decides what Save and Void do.
 */
public abstract class BTrans implements ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(BTrans.class);

    /**
     * Database manager that begins, commits and ends the transaction; updateBDM replaces a child's
     * manager with its parent's so both work in one transaction.
     */
    protected BDM bdm;
    private String transName;
    private String transCode;
    private String idName;
    private BTable master;
    /**
     * Save writes details in list order after the master, while the calculation methods work only
     * on the detail at index 0.
     */
    private final ArrayList<BTable> details = new ArrayList();
    private final ArrayList<String> detailsColumn = new ArrayList();
    /**
     * Aggregates are loaded and emptied together with the transaction, but Save never writes them.
     */
    private final ArrayList<BTable> aggregates = new ArrayList();
    private PropertyChangeSupport changeSupport;
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * the spNew this one doing the POSTING of amount and etc
     */
    private BProcSimple spNew;
    private BProcSimple spVoid;
    private BProcSimple spLog;
    /**
     * Created only in setTransCode, which the constructors call only for a non-null transCode;
     * getNewNo needs it.
     */
    private FTransNoGet fTransNoGet;
    /**
     * Holds the number generated by getNewNo during a save whose ID is "AUTO".
     */
    private String newTransNo;
    /**
     * log type reftype
     */
    private String refType;
    /**
     * Create By User
     */
    private String crtBy;
    /**
     * ID passed to LoadID. Save compares it with the current ID to decide whether to cascade the
     * ID to the details, and Void hands it to the void procedure. New and Cancel set it to null,
     * which makes Void do nothing.
     */
    private String oldID = null;
    /**
     * Copied into the master and each detail only at setMaster and addDetail, so setLoadAsInserted
     * must run before those calls to reach the tables; later it affects only the Void branch that
     * reads it.
     */
    private boolean isSetLoadAsInserted = true;
    /**
     * Set by New and LoadID. It decides whether Save first voids the previous posting, whether
     * checkAutogen checks anything, and whether the log status is NEW or EDIT.
     */
    private boolean isNew = false;
    /**
     * When false, Save skips spNew, spLog, spHelp and the void on edit, and saveDataSets skips
     * spNew.
     */
    private boolean isExecSP = true;
    private boolean isVoidOnEdit = true;
    private String transdatecolumnname = null;
    private String branchIdColumnName = null;
    /**
     * help besides posting amount (example: AR Balance calc)
     */
    private BProcSimple spHelp;
    private boolean isBypass;
    /**
     * Initialised while isBypass still has its default false. After that, setBypass stores here
     * the value it replaces, and the calculation methods restore this value in their finally
     * blocks.
     */
    private boolean isBypass_old = isBypass();
    /**
     * columnname detail that showing quantity columnname, to support by pack/in
     * pack
     */
    private String qty = "qty";
    /**
     * Objek berisi method-method yang ada annotation PreVoidEvent,
     * dieksekusi sebelum Void dijalankan
     */
    private List<Method> preVoidEventList;
    /**
     * Objek berisi method-method yang ada annotation PreSaveEvent,
     * dieksekusi sebelum Save dijalankan
     */
    private List<Method> preSaveEventList;
    /**
     * Objek berisi method-method yang ada annotation PostVoidEvent,
     * dieksekusi setelah Void dijalankan
     */
    private List<Method> postVoidEventList;
    /**
     * Objek berisi method-method yang ada annotation PostSaveEvent,
     * dieksekusi setelah Save just before committing
     */
    private List<Method> postSaveEventList;
    private String idColumn;
    /**
     * 19 significant digits with half-up rounding. The calculation methods take a MathContext
     * parameter with the same name, which hides this field inside them.
     */
    public static final MathContext MC_FOUR = new MathContext(19, RoundingMode.HALF_UP);
    /**
     * Transaksi anak
     */
    private final List<BTrans> listOfChild = new ArrayList();

    /**
     * Induk dari Transaksi
     */
    private BTrans transParent;

    /**
     * Datasets passed to the most recent Save. A parent commits them through commitDatasets when
     * it commits on behalf of its children.
     */
    private DataSet[] data;
    /**
     * Set once spNew succeeds; while it is true, Save returns at once, so a repeated Save doesn't
     * post the same transaction twice. New, Load, LoadID, Void and a failed Save clear it.
     */
    private boolean spTriggered;

    public BTrans(BDM bdm, String transCode, String idName, String transName) {
        // With no date or branch column, getNewNo calls the number generator with no arguments.
        this(bdm, transCode, null, null, idName, transName, null);
    }

    public BTrans(BDM bdm, String transCode, String transDateColumn, String branchIdColumnName, String idName, String transName) {
        this(bdm, transCode, transDateColumn, branchIdColumnName, idName, transName, null);
    }

    /**
     * A non-null idColumn makes Save write, commit and roll back the master separately from the
     * details, with the master first.
     */
    public BTrans(BDM bdm, String transCode, String transDateColumn, String branchIdColumnName, String idName, String transName, String idColumn) {
        this.bdm = bdm;
        this.transCode = transCode;
        this.transName = transName;
        this.transdatecolumnname = transDateColumn;
        this.branchIdColumnName = branchIdColumnName;
        this.idName = idName;
        this.spNew = null;
        this.idColumn = idColumn;

        if (transCode != null) {
            setTransCode(transCode, transDateColumn, branchIdColumnName);
        }
    }

    public BTrans(BDM bdm, String transCode, String idName, String transName,
            BProcSimple spNew, BProcSimple spVoid) {
        this(bdm, transCode, null, null, idName, transName, spNew, spVoid);
    }

    public BTrans(BDM bdm, String transCode, String transDateColumn, String branchIdColumnName, String idName, String transName,
            BProcSimple spNew, BProcSimple spVoid) {
        // Delegates first because the seven-argument constructor sets spNew to null, then installs
        // the posting and void procedures.
        this(bdm, transCode, transDateColumn, branchIdColumnName, idName, transName, null);
        this.spNew = spNew;
        this.spVoid = spVoid;
    }

    /**
     * Tambahkan transaksi anak
     *
     * @param child
     */
    public void addChild(BTrans child) {
        // The parent is set before updateBDM copies its manager. Sharing the manager lets the
        // child's Save join the parent's open transaction instead of starting, committing and
        // ending its own.
        this.listOfChild.add(child);
        child.setTransParent(this);
        child.updateBDM();
    }

    /**
     * Perolehan transaksi anak pada posisi tertentu
     *
     * @param index
     * @return Transaksi anak
     */
    public BTrans getChild(int index) {
        return this.listOfChild.get(index);
    }

    /**
     * Kosongkan array transaksi anak
     */
    public void emptyChild() {
        this.listOfChild.clear();
    }

    /**
     * Perolehan induk transaksi
     *
     * @return BTrans
     */
    public BTrans getTransParent() {
        return this.transParent;
    }

    /**
     * Deklarasi induk transaksi
     *
     * @param parent Induk dari transaksi
     */
    public void setTransParent(BTrans parent) {
        this.transParent = parent;
    }

    public BDM getBDM() {
        return this.bdm;
    }

    /**
     * Ambil database dari induk transaksi, bila ada
     */
    public void updateBDM() {
        if (this.transParent != null) {
            this.bdm = this.transParent.bdm;
        }
    }

    public String getTransCode() {
        return this.transCode;
    }

    public void setMaster(BTable master) {
        this.master = master;
        this.master.setParent(this);
        // The load flag is copied at this point, so changing it afterwards has no effect on the
        // master.
        this.master.setLoadAsInserted(isSetLoadAsInserted);
    }

    public BTable getMaster() {
        return this.master;
    }

    public void addDetail(BTable detail) {
        detail.setLoadAsInserted(isSetLoadAsInserted);
        detail.setParent(this);
        details.add(detail);
    }

    public void addAggregate(BTable aggr) {
        aggregates.add(aggr);
    }

    /**
     * do this method call before load()
     * @param b : true=comparing and update all loaded data (default), 
     * false=clear and insert all
     */
    public void setLoadAsInserted(boolean b) {
        this.isSetLoadAsInserted = b;
    }

    public BTable getDetail(int i) {
        // Returns null only when no detail exists; when details exist, an index out of range
        // throws from ArrayList.get.
        if (details.size() >= 1) {
            return details.get(i);
        } else {
            return null;
        }
    }

    /**
     * Perolehan detail pertama
     *
     * @return BTable
     */
    public BTable getDetail() {
        return getDetail(0);
    }

    /**
     * Same rule as getDetail: null only when there are no aggregates.
     */
    public BTable getAggregate(int i) {
        if (aggregates.size() >= 1) {
            return aggregates.get(i);
        } else {
            return null;
        }
    }

    public int DetailCount() {
        return details.size();
    }

    public int AggregatesCount() {
        return aggregates.size();
    }

    public DataSet getDataSetMaster() {
        return getMaster().getDataSet();
    }

    public DataSet getDataSetDetail(int i) {
        if (details.size() >= 1) {
            return getDetail(i).getDataSet();
        } else {
            return null;
        }
    }

    public DataSet getDataSetAggregate(int i) {
        if (aggregates.size() >= 1) {
            return getAggregate(i).getDataSet();
        } else {
            return null;
        }
    }

    public DataSet getDataSetDetail() {
        return getDataSetDetail(0);
    }

    public DataSet getDataSetAggregate() {
        return getDataSetAggregate(0);
    }

    public BTable getBTableMaster() {
        return master;
    }

    /**
     * Unlike getDetail, this goes straight to the list and throws even when the list is empty.
     */
    public BTable getBTableDetail(int i) {
        return details.get(i);
    }

    public BProcSimple getspNew() {
        return this.spNew;
    }

    public BProcSimple getspVoid() {
        return this.spVoid;
    }

    public void setspNew(BProcSimple spNew) {
        this.spNew = spNew;
    }

    public void setspVoid(BProcSimple spVoid) {
        this.spVoid = spVoid;
    }

    public void setSPHelp(BProcSimple spHelp) {
        this.spHelp = spHelp;
    }

    /**
     * set spLog (transaction)
     *
     */
    public void setspLog(BProcSimple spLog) {
        this.spLog = spLog;
    }

    /**
     * Reaches the master and every detail but no aggregate.
     */
    public void setMetaDataUpdate(int metaDataUpdate) {
        master.setMetaDataUpdate(metaDataUpdate);

        for (int i = 0; i < details.size(); i++) {
            details.get(i).setMetaDataUpdate(metaDataUpdate);
        }
    }

    /**
     * Clears aggregates as well as details, and leaves the master alone.
     */
    public void Details_EmptyAllRows() {
        for (int i = 0; i < details.size(); i++) {
            details.get(i).getDataSet().emptyAllRows();
        }
        for (int i = 0; i < aggregates.size(); i++) {
            aggregates.get(i).getDataSet().emptyAllRows();
        }
    }

    public void emptyAllRows() {
        getDataSetMaster().emptyAllRows();
        Details_EmptyAllRows();
    }

    /**
     * Prepares a blank record: clears the ID and posting state and marks the transaction new, so
     * Save will not void anything first.
     */
    public void New() {
        spTriggered = false;
        setIsNew(true);
        oldID = null;
        emptyAllRows();

        // Rotates through three ways of clearing the master, emptyAllRows, then deleteAllRows,
        // then cancel followed by emptyAllRows, and repeats until the master has no rows. The loop
        // only exits once the master is empty.
        int countmode = 0;
        while (master.getDataSet().getRowCount() > 0) {
            if (countmode == 0) {
                countmode++;
                master.getDataSet().emptyAllRows();
            } else if (countmode == 1) {
                countmode++;
                master.getDataSet().deleteAllRows();
            } else if (countmode == 2) {
                countmode = 0;
                master.getDataSet().cancel();
                master.getDataSet().emptyAllRows();
            }
        }
        // The blank master row is added only after every old row is gone, so getID reads the new
        // row.
        master.New();
    }

    public void addDetailRow(int i) {
        getDetail(i).New();
    }

    /**
     * Tambah baris pada detail pertama
     */
    public void addDetailRow() {
        addDetailRow(0);
    }

    /**
     * The same filter string goes to the master, every detail and every aggregate, so every table
     * must have the columns it names.
     */
    public void Load(String filter) throws Exception {
        spTriggered = false;
        master.Load(filter);
        for (int i = 0; i < details.size(); i++) {
            details.get(i).Load(filter);
        }

        for (int i = 0; i < aggregates.size(); i++) {
            aggregates.get(i).Load(filter);
        }
    }

    public void LoadID(String id) throws Exception {
        spTriggered = false;
        setIsNew(false);
        oldID = id;
        // The filter is the id column name, "=", and the id quoted by BHelp.QuoteSingle; an idName
        // of transno and an id of A1 give a condition on transno matching A1.
        String filterid = idName + "=" + BHelp.QuoteSingle(id);
        Load(filterid);
    }

    /**
     * Reads the current master row. It is null when the master is empty, and Save rejects that as
     * a missing ID.
     */
    public String getID() {
        if (this.master.getDataSet().getRowCount() > 0) {
            return this.master.getDataSet().getString(this.idName);
        }
        return null;
    }

    /**
     * Covers the master and details only; aggregate events stay as they are.
     */
    public void enableDataSetEvents(boolean b) {
        getDataSetMaster().enableDataSetEvents(b);
        for (int i = 0; i < details.size(); i++) {
            getDataSetDetail(i).enableDataSetEvents(b);
        }
    }

    public void setBypass(boolean b) {
        // The replaced value is kept so the calculation methods can restore it. The flag goes to
        // the master and details, not to aggregates.
        isBypass_old = isBypass();
        isBypass = b;

        master.setBypass(b);
        for (int i = 0; i < details.size(); i++) {
            details.get(i).setBypass(b);
        }
    }

    /**
     * Trim the given column in every detail dataset
     *
     * @param columnname
     */
    public void trimColumnValue(String columnname) {
        // An exception from any detail ends the pass without a report, leaving later details
        // untrimmed.
        try {
            for (int i = 0; i < this.DetailCount(); i++) {
                trimColumnValue(details.get(i).getDataSet(), columnname);
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Trim columnname of a dataset
     *
     * @param ds
     * @param columnname
     */
    public void trimColumnValue(DataSet ds, String columnname) {

        try {
            // A missing column makes the method return before it moves the cursor.
            ds.getColumn(columnname);//just to check if the columnname is exist
        } catch (Exception ex) {
            return;
        }

        // The current row is remembered and restored after the walk, so the caller's cursor
        // position survives.
        int bookmark = ds.getRow();
        for (int i = 0; i < ds.getRowCount(); i++) {
            ds.goToRow(i);
            if (!ds.isNull(columnname)) {
                if (ds.getString(columnname).length() > 0) {
                    // Writes only when trimming changes the value, so rows that are already
                    // trimmed aren't modified.
                    if (!ds.getString(columnname).equals(ds.getString(columnname).trim())) {
                        ds.setString(columnname, ds.getString(columnname).trim());
                    }
                }
            }
        }
        ds.goToRow(bookmark);
    }

    public String replaceNewLineTabWithEmpty(String s) {
        if (s != null && s.trim().length() > 0) {
            // Removes every run of whitespace, so " a b\n" becomes "ab". Null or blank input
            // returns an empty string.
            return s.replaceAll("\\s+|\\n|\\t", "");
        }
        return "";
    }

    public void setStringCascade(String columnname, String newvalue) {
        DataSet dsMaster = getDataSetMaster();

        try {
            dsMaster.setString(columnname, newvalue);
            // Posts the master edit before the details change. Any exception in this block is
            // discarded, so the caller can't tell whether the details got the new value.
            dsMaster.post();
            for (int i = 0; i < DetailCount(); i++) {
                details.get(i).setStringAllRows(columnname, newvalue);
            }
        } catch (Exception e) {

        }
    }

    private void setIDCascade(String newid) {
        setStringCascade(idName, newid);
    }

    public String getNewNo() throws Exception {
        DataSet dsMaster = getDataSetMaster();
        // Picks one of four generator calls depending on which columns were configured, reading
        // the date and branch from the current master row. With only a branch column, for example,
        // it calls getNewNo(null, branch).
        if (transdatecolumnname != null && branchIdColumnName != null) {
            return fTransNoGet.getNewNo(dsMaster.getDate(transdatecolumnname), dsMaster.getString(branchIdColumnName));
        } else if (transdatecolumnname != null && branchIdColumnName == null) {
            return fTransNoGet.getNewNo(dsMaster.getDate(transdatecolumnname));
        } else if (transdatecolumnname == null && branchIdColumnName != null) {
            return fTransNoGet.getNewNo(null, dsMaster.getString(branchIdColumnName));
        } else {
            return fTransNoGet.getNewNo();
        }
    }

    public void Save() throws Exception {
        // The transaction was already posted since the last New, Load or Void, so returning here
        // avoids a second posting.
        if (spTriggered) {
            return;
        }
        // Sized for the master plus every detail. When idColumn is set the master is left out and
        // saved alone through datasetMaster.
        DataSet[] datasets = new DataSet[(idColumn != null ? 0 : 1) + details.size()];

        // Used only when idColumn is set, so the master can be saved, committed and rolled back on
        // its own.
        DataSet[] datasetMaster = {this.master.getDataSet()};

        int dsno = 0;
        boolean isAutoNo = false;
        boolean isTransOwner = false;

        if (idColumn != null) {
            for (int i = 0; i < details.size(); i++) {
                datasets[dsno++] = details.get(i).getDataSet();
            }
        } else {
            datasets[dsno++] = master.getDataSet();
            for (int i = 0; i < details.size(); i++) {
                datasets[dsno++] = details.get(i).getDataSet();
            }
        }

        // Only the call that begins the transaction, or a transaction with no parent, commits,
        // rolls back or ends it. A child running inside its parent's transaction leaves all three
        // to the parent.
        if (!bdm.isTransactionStarted()) {
            bdm.begin();
            isTransOwner = true;
        }
        // Dataset events stay off for the whole save, including the ID cascades; the outer finally
        // turns them back on even when the save fails.
        enableDataSetEvents(false);
        try {
            if (getID() == null || getID().length() < 1) {
                throw new Exception(this.getResourcesLib("ex.IDNull"));
            }

            // Trims the pid column in every detail that has one.
            trimColumnValue("pid");

            // "AUTO" in any case triggers number generation. The generated number is cascaded to
            // the master and details with bypass switched on, then switched off.
            if (this.getID() != null && this.getID().equalsIgnoreCase("AUTO")) {
                isAutoNo = true;
                newTransNo = this.getNewNo();
                if (newTransNo != null) {
                    setBypass(true);
                    setIDCascade(newTransNo);
                    setBypass(false);
                }
            } else if (oldID == null || !oldID.equals(getID())) {
                //cascade newid to all details
                try {
                    setBypass(true);
                    setIDCascade(this.getID());
                } finally {
                    setBypass(false);
                }
            }

            // On an edit with a void procedure, the previous posting is reversed under oldID
            // before the new one is written. Void runs the pre-void hooks because isEdit is true,
            // and writes no log; the EDIT log comes from the spNew block below.
            if (!isNew && this.isExecSP && isVoidOnEdit && this.spVoid != null) {
                this.Void(true);
            }

            // Autogen check and pre-save hooks run after the ID is final but before anything is
            // written, so throwing from a hook rolls back without a write.
            checkAutogen();
            invokePreSave();

            if (idColumn != null) {
                bdm.saveChanges(datasetMaster);
            }

            // Recorded before writing so that commitDatasets can commit these datasets if a parent
            // commits for this transaction.
            data = datasets;
            bdm.saveChanges(datasets);

            if (this.isExecSP && this.spNew != null) {
                // spNew receives the current, possibly just generated, ID. A non-zero ErrNo
                // becomes an exception carrying the procedure's ErrMsg, which leads to the
                // rollback below.
                this.spNew.setID(this.getID());
                this.spNew.execute();

                if (this.spNew.getErrNo() != 0) {
                    throw new Exception(this.spNew.getString("ErrMsg"));
                }

                this.spTriggered = true;

                if (spLog != null) {
                    // The log row takes the reference type, the current ID and the creator set
                    // through setRefType and setCrtBy.
                    spLog.paramSetString("reftype", getRefType());
                    spLog.paramSetString("refno", getID());
                    spLog.paramSetString("crtby", getCrtBy());

                    if (this.isNew) {
                        spLog.paramSetString("status", "NEW");
                    } else {
                        spLog.paramSetString("status", "EDIT");
                    }

                    if (!AuthorizationEventStack.getInstance().authorStack.isEmpty()) {
                        // The note is popped first and the authoriser second, so whoever pushes
                        // onto the stack must push the authoriser first and the note second.
                        String note = AuthorizationEventStack.getInstance().authorStack.pop();
                        String authorizedBy = AuthorizationEventStack.getInstance().authorStack.pop();
                        spLog.paramSetString("note", String.format("diotorisasi oleh: #%s \n%s", authorizedBy, note));
                    }
                    spLog.paramSetTimestamp("crtdate", BHelp.getCurrentDateTime());
                    spLog.execute();
                    if (spLog.getErrNo() != 0) {
                        throw new Exception(spLog.getString("ErrMsg"));
                    }
                }
            }

            // spHelp runs whenever procedures are enabled, even when spNew is not set.
            if (this.isExecSP && spHelp != null) {
                spHelp.execute();
                if (spHelp.getErrNo() != 0) {
                    throw new Exception(spHelp.getString("ErrMsg"));
                }
            }

            // Post-save hooks run before the children and before the commit, so they see
            // uncommitted data, and a failure in them rolls everything back.
            invokePostSave();

            // Each child gets processAfterParent and then its own Save within the same
            // transaction. A child's exception aborts the whole parent save.
            for (BTrans child : this.listOfChild) {
                child.processAfterParent();
                child.Save();
            }

            if (null == transParent || isTransOwner) {
                // stored procedure and setting logs
                // successfully posted to stored procedure and setting logs, 
                // we now commit the changes to the database

                if (idColumn != null) {
                    bdm.commit(datasetMaster);
                }

                bdm.commit(datasets);

                // use only when DOs have not yet committed changes
                for (BTrans child : this.listOfChild) {
                    // A child in the parent's transaction never commits itself, so the parent
                    // commits the datasets from the child's last Save here.
                    child.commitDatasets();
                }

                // The reload runs when the property is absent or equals "true" ignoring case,
                // since Boolean.valueOf returns false for every other text.
                String property = System.getProperty("loadpaid.aftersave");
                if (null == property || Boolean.valueOf(property)) {
                    try {
                        boolean doLoadPaid = false, doLoadDP = false;
                        com.borland.dx.dataset.Column[] columns = master.getDataSet().getColumns();
                        if (null != columns) {
                            try {
                                // getColumn throws when the column is missing, which leaves the
                                // matching flag false and skips that reload.
                                master.getDataSet().getColumn("paidamt");
                                doLoadPaid = true;
                            } catch (DataSetException e) {
                            }

                            try {
                                master.getDataSet().getColumn("dpamt");
                                doLoadDP = true;
                            } catch (Exception e) {
                            }
                        }

                        if (doLoadPaid) {
                            reloadColumnValue("paidamt");
                        }

                        if (doLoadDP) {
                            reloadColumnValue("dpamt");
                        }
                    } catch (Exception ex) {
                        //mungkin aja dpamt bukan column master
                    }
                }
            }
        } catch (Exception e) {
            try {
                // Only the root or owning call rolls back; a child leaves the rollback to its
                // parent, which receives the rethrown exception.
                if (null == transParent || isTransOwner) {
                    if (idColumn != null) {
                        bdm.rollback(datasetMaster);
                    }

                    bdm.rollback(datasets);
                }
            } catch (Exception ex) {
                throw ex;
            } finally {
                if (isAutoNo) {
                    // Puts "AUTO" back after a failure so that the next Save generates a fresh
                    // number.
                    setIDCascade("AUTO");//this id will change after get newtransno
                }
                spTriggered = false;
            }

            // The original exception is rethrown after the rollback and cleanup.
            throw e;
        } finally {
            try {
                if (null == transParent || isTransOwner) {
                    // Ends the transaction only for the root or owning call; dataset events are
                    // turned back on even if end throws.
                    bdm.end();
                }
            } catch (Exception ex) {
                throw ex;
            } finally {
                enableDataSetEvents(true);
            }
        }
    }

    /**
     * Queries the database of BDM.getDefault(), not this transaction's manager, using the table
     * name and the first id column. It copies the value from the first row of the result into the
     * master.
     */
    private void reloadColumnValue(String columnName) {
        QueryDataSet qds = new QueryDataSet();
        String sql = String.format("SELECT %s FROM %s WHERE %s=%s", columnName,
                master.tableName, master.idNames[0],
                BHelp.QuoteSingle(master.getDataSet().getString(master.idNames[0])));
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql));
        qds.open();
        master.getDataSet().setBigDecimal(columnName, qds.getBigDecimal(columnName));
    }

    public void SaveDraft() throws Exception {
        boolean isDraft = false;
        try {
            // A master without an isdraft column is rejected with ex.notdraftmode, and a non-draft
            // record with ex.draftmode; only a draft goes on to the full Save.
            isDraft = getDataSetMaster().getBoolean("isdraft");
        } catch (Exception ex) {
            throw new IllegalArgumentException(getResourcesLib("ex.notdraftmode"));
        }

        if (isDraft) {
            this.Save();
        } else {
            throw new IllegalArgumentException(getResourcesLib("ex.draftmode"));
        }
    }

    public void checkAutogen() throws Exception {
        try {
            // Checks only edits. Masters whose class simple name contains "sadj" in any case are
            // exempt. A DataSetException, such as one for a missing isautogen column, is ignored.
            if (!this.isNew && !this.getBTableMaster().getClass().getSimpleName().toLowerCase().contains("sadj")) {
                if (this.getDataSetMaster().getBoolean("isautogen")) {
                    throw new Exception("Transaksi autogen tidak bisa diedit kecuali dari transaksi master/parent");
                }
            }
        } catch (DataSetException ex) {
            //ga di apa-apain, karena isautogen ga ada di trans non-coa/cash balance
        }
    }

    /**
     * At most two attempts, reconnecting after a failed one. If a reconnect fails it stops at
     * once. In both cases the last save error is thrown to the caller.
     */
    public void saveDataSets(DataSet[] datasets) throws Exception {
        // Unlike Save, this begins no transaction, changes no events and runs no hooks, log or
        // help procedure; it only writes the datasets and runs spNew.
        int pass = 0;
        final int MAX_PASS = 2;

        boolean saved = false;
        boolean giveup = false;
        Exception lastError = null;

        while (!saved && !giveup && pass < MAX_PASS) {
            try {
                bdm.saveChanges(datasets);
                if (this.isExecSP && this.spNew != null) {
                    this.spNew.setID(this.getID());
                    this.spNew.execute();

                    if (this.spNew.getErrNo() != 0) {
                        throw new Exception(this.spNew.getString("ErrMsg"));
                    }
                }
                saved = true;
            } catch (Exception ex) {
                lastError = ex;
                try {
                    pass++;
                    bdm.reconnect();
                } catch (Exception ex2) {
                    giveup = true;
                }
            }
        }
        // lastError is set whenever saved is false, because the loop runs at least once and only
        // the catch block leaves saved false.
        if (!saved) {
            throw lastError;
        }
    }

    public void setVoidOnEdit(boolean b) {
        this.isVoidOnEdit = b;
    }

    public void setExecSP(boolean b) {
        this.isExecSP = b;
    }

    public void Cancel() {
        // Discards pending edits in the master and details; aggregates are untouched. Clearing
        // oldID makes a later Void do nothing.
        oldID = null;
        master.getDataSet().cancel();
        for (int i = 0; i < details.size(); i++) {
            details.get(i).getDataSet().cancel();
        }
    }

    public void Void(boolean isEdit) throws Exception {
        spTriggered = false;
        boolean isTransOwner = false;
        DataSet dsMaster = getDataSetMaster();

        // Does nothing unless a void procedure exists and an ID was loaded, so a record that was
        // never loaded can't be voided.
        if (this.spVoid != null && oldID != null && oldID.length() > 0) {

            if (!bdm.isTransactionStarted()) {
                bdm.begin();
                isTransOwner = true;
            }

            try {
                // Pre-void hooks run only on the edit path reached from Save; post-void hooks run
                // for both edits and direct voids.
                if (isEdit) {
                    invokePreVoid();
                }

                if (null == this.spVoid && !isSetLoadAsInserted) {
                    dsMaster.deleteRow();
                    DataSet[] localData;
                    int detailCount = this.details.size();
                    localData = new DataSet[detailCount + 1];
                    localData[0] = dsMaster;
                    for (int i = 0; i < detailCount; i++) {
                        DataSet ds = this.getDataSetDetail(i);
                        ds.deleteAllRows();
                        localData[i + 1] = ds;
                    }
                    bdm.saveChanges(localData);
                } else {
                    // The procedure receives oldID, the ID as it was loaded, even if the ID field
                    // has changed since.
                    spVoid.setID(oldID);
                    spVoid.execute();
                }

                invokePostVoid();

                // A log row is written only for a direct void, with status VOID and the current ID
                // as refno. An edit is logged by Save instead.
                if (this.spLog != null && !isEdit) {
                    spLog.paramSetString("reftype", getRefType());
                    spLog.paramSetString("refno", this.getID());
                    spLog.paramSetString("crtby", getCrtBy());
                    spLog.paramSetString("status", "VOID");
                    spLog.paramSetTimestamp("crtdate", BHelp.getCurrentDateTime());

                    if (!AuthorizationEventStack.getInstance().authorStack.isEmpty()) {
                        String note = AuthorizationEventStack.getInstance().authorStack.pop();
                        String authorizedBy = AuthorizationEventStack.getInstance().authorStack.pop();
                        spLog.paramSetString("note", String.format("diotorisasi oleh: #%s \n%s", authorizedBy, note));
                    }

                    spLog.execute();
                    if (spLog.getErrNo() != 0) {
                        throw new Exception(spLog.getString("ErrMsg"));
                    }
                }

                // Commits, rolls back and ends only when this call began the transaction; when
                // called from Save, Save's transaction decides the outcome.
                if (isTransOwner) {
                    bdm.commit();
                }
            } // catch
            catch (Exception e) {
                if (isTransOwner) {
                    bdm.rollback();
                }
                throw e;
            } // end try
            finally {
                if (isTransOwner) {
                    bdm.end();
                }
            }
        } // END IF spVoid != NULL
    }

    public void Void() throws Exception {
        // A standalone void skips the pre-void hooks and writes a VOID log row.
        this.Void(false);
    }

    public synchronized void addPropertyChangeListener(String propertyName, java.beans.PropertyChangeListener listener) {
        // A null listener is ignored; the support object is created only when the first listener
        // is added.
        if (listener == null) {
            return;
        }
        if (changeSupport == null) {
            changeSupport = new java.beans.PropertyChangeSupport(this);
        }
        changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        java.beans.PropertyChangeSupport propertyChangeSupport = changeSupport;
        // Skips the event when no listener was ever added, or when both values are non-null and
        // equal.
        if (propertyChangeSupport == null
                || (oldValue != null && newValue != null && oldValue.equals(newValue))) {
            return;
        }
        propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }

    /**
     * Set Transaction Code and prepare the autonumber generator
     *
     * @param transCode
     * @param transdatecolumnname columname to get date for autonumber with date
     * code like SO, IN, PO
     * @param branchIdColumnName columname to get branchid for autonumber with
     * branch code like SO, IN, PO
     */
    private void setTransCode(String transCode, String transdatecolumnname, String branchIdColumnName) {
        this.transCode = transCode;

        // The two flags tell the generator whether a date column and a branch column exist,
        // matching the branches in getNewNo.
        fTransNoGet = new FTransNoGet(bdm, transCode, transdatecolumnname != null, branchIdColumnName != null);
    }

    private void setTransCode(String transCode) {
        setTransCode(transCode, null, null);
    }

    /**
     * call this after update subtotal, taxamt, discamt
     */
    public void recalcMasterData() {
        // Resums the subtotals and taxes, then derives total = subtotal - discamt + taxamt +
        // freight. For example 100 - 10 + 9 + 5 = 104. With basesubtotal 200, basediscamt 20,
        // basetaxamt 18 and an excrate of 2, basetotal = 200 - 20 + 18 + 5 × 2 = 208.
        DataSet dsMaster = this.getDataSetMaster();

        sumMasterSubtotal();
        sumMasterTaxamt();

        //recalc total
        dsMaster.setBigDecimal("total",
                dsMaster.getBigDecimal("subtotal").subtract(dsMaster.getBigDecimal("discamt"))
                .add(dsMaster.getBigDecimal("taxamt")).add(dsMaster.getBigDecimal("freight")));
        // In the base total, only freight is converted by excrate, using the 19-digit context.
        dsMaster.setBigDecimal("basetotal",
                dsMaster.getBigDecimal("basesubtotal").subtract(dsMaster.getBigDecimal("basediscamt"))
                .add(dsMaster.getBigDecimal("basetaxamt"))
                .add(dsMaster.getBigDecimal("freight")
                        .multiply(dsMaster.getBigDecimal("excrate"), MC_FOUR)));
    }

    /**
     * Same total formulas as recalcMasterData, but only the tax is resummed; the master subtotals
     * are kept as they are.
     */
    public void recalcMasterTaxTotal() {
        DataSet dsMaster = this.getDataSetMaster();
        sumMasterTaxamt();
        dsMaster.setBigDecimal("total",
                dsMaster.getBigDecimal("subtotal").subtract(dsMaster.getBigDecimal("discamt"))
                .add(dsMaster.getBigDecimal("taxamt")).add(dsMaster.getBigDecimal("freight")));
        dsMaster.setBigDecimal("basetotal",
                dsMaster.getBigDecimal("basesubtotal").subtract(dsMaster.getBigDecimal("basediscamt"))
                .add(dsMaster.getBigDecimal("basetaxamt"))
                .add(dsMaster.getBigDecimal("freight").multiply(dsMaster.getBigDecimal("excrate"), MC_FOUR)));
    }

    /**
     * Sums the first detail's subtotal and basesubtotal into the master. Bypass is switched on and
     * then off in the finally block, not restored to its previous value.
     */
    public void sumMasterSubtotal() {
        DataSet dsDetail = this.getDataSetDetail();
        int bookmark = dsDetail.getRow();
        int rowCount = dsDetail.getRowCount();
        BigDecimal subTotal = BigDecimal.ZERO;
        BigDecimal baseSubtotal = BigDecimal.ZERO;

        try {
            this.setBypass(true);
            dsDetail.enableDataSetEvents(false);

            for (int i = 0; i < rowCount; i++) {
                dsDetail.goToRow(i);
                subTotal = subTotal.add(dsDetail.getBigDecimal("subtotal"));
                baseSubtotal = baseSubtotal.add(dsDetail.getBigDecimal("basesubtotal"));
            }

            DataSet dsMaster = this.getDataSetMaster();
            dsMaster.setBigDecimal("subtotal", subTotal);
            dsMaster.setBigDecimal("basesubtotal", baseSubtotal);
        } finally {
            dsDetail.enableDataSetEvents(true);
            // Events come back on and the detail cursor returns to its starting row, even if a
            // read fails.
            dsDetail.goToRow(bookmark);
            this.setBypass(false);
        }
    }

    /**
     * Three separate tax sums from the first detail go into taxamt, basftaxamt and basetaxamt,
     * with the same bypass handling as sumMasterSubtotal.
     */
    public void sumMasterTaxamt() {
        DataSet dsDetail = this.getDataSetDetail();
        int bookmark = dsDetail.getRow();
        int rowCount = dsDetail.getRowCount();
        BigDecimal totalTax = BigDecimal.ZERO;
        BigDecimal baseFTotalTax = BigDecimal.ZERO;
        BigDecimal baseTotalTax = BigDecimal.ZERO;

        try {
            this.setBypass(true);
            dsDetail.enableDataSetEvents(false);
            for (int i = 0; i < rowCount; i++) {
                dsDetail.goToRow(i);
                totalTax = totalTax.add(dsDetail.getBigDecimal("totaltaxamt"));
                baseFTotalTax = baseFTotalTax.add(dsDetail.getBigDecimal("basftotaltaxamt"));
                baseTotalTax = baseTotalTax.add(dsDetail.getBigDecimal("basetotaltaxamt"));
            }
            DataSet dsMaster = this.getDataSetMaster();
            dsMaster.setBigDecimal("taxamt", totalTax);
            dsMaster.setBigDecimal("basftaxamt", baseFTotalTax);
            dsMaster.setBigDecimal("basetaxamt", baseTotalTax);
        } finally {
            dsDetail.enableDataSetEvents(true);
            dsDetail.goToRow(bookmark);
            this.setBypass(false);
        }
    }

    public void calcMasterSubtotal(BigDecimal minus, BigDecimal plus) {
        // A null amount counts as zero.
        if (minus == null) {
            minus = BigDecimal.ZERO;
        }

        if (plus == null) {
            plus = BigDecimal.ZERO;
        }
        getDataSetMaster().getBigDecimal("subtotal").subtract(minus).add(plus);
    }

    public void calcMasterBaseSubtotal(BigDecimal minus, BigDecimal plus) {
        if (minus == null) {
            minus = BigDecimal.ZERO;
        }

        if (plus == null) {
            plus = BigDecimal.ZERO;
        }
        getDataSetMaster().getBigDecimal("basesubtotal").subtract(minus).add(plus);
    }

    public void calcMasterTaxamt(BigDecimal minus, BigDecimal plus) {
        getDataSetMaster().getBigDecimal("taxamt").subtract(minus).add(plus);
    }

    public void calcMasterBaseFTaxamt(BigDecimal minus, BigDecimal plus) {
        getDataSetMaster().getBigDecimal("basftaxamt").subtract(minus).add(plus);
    }

    public void calcMasterBaseTaxamt(BigDecimal minus, BigDecimal plus) {
        getDataSetMaster().getBigDecimal("basetaxamt").subtract(minus).add(plus);
    }

    /**
     *
     *
     * @param FOUR_SCALE
     * @param MC_FOUR
     * @param ROUND default rounding mode for total column
     * @param ROUND_TAX rounding mode for taxableamt and taxamt column
     */
    /**
     * Same as the four-argument form, with the tax columns rounded like the total.
     */
    public void totalCalc(int FOUR_SCALE, MathContext MC_FOUR, int ROUND) {
        totalCalc(FOUR_SCALE, MC_FOUR, ROUND, ROUND);
    }

    /**
     * ROUND is passed to setScaling as the scale, with mode 4, and ROUND_TAX is used the same way
     * for the tax. The master total, basetotal, taxamt and basetaxamt are written in the finally
     * block, so they are set even if the detail loop throws.
     */
    public void totalCalc(int FOUR_SCALE, MathContext MC_FOUR, int ROUND, int ROUND_TAX) {
        BigDecimal totaltax = BigDecimal.ZERO;//total tax
        BigDecimal totaltaxothers = BigDecimal.ZERO;
        BigDecimal baseSubtotal = BigDecimal.ZERO;//basesubtotal
        BigDecimal baseTotal = BigDecimal.ZERO;
        BigDecimal tax = BigDecimal.ZERO;
        BigDecimal baseTax = BigDecimal.ZERO;
        BigDecimal totaltemp = BigDecimal.ZERO;
        BigDecimal others = BigDecimal.ZERO;
        // Bypass is switched on only if it is off; the finally block restores isBypass_old.
        if (!isBypass()) {
            this.setBypass(true);
        }

        DataSet dsMaster = getDataSetMaster();
        DataSet dsDetail = getDataSetDetail();

        enableDataSetEvents(false);
        int bookmark = dsDetail.getRow();

        try {
            int rowCount = dsDetail.getRowCount();
            for (int i = 0; i < rowCount; i++) {
                dsDetail.goToRow(i);
                // Accumulates with the caller's context; the subtotaltax sum is the base from
                // which the master total is derived.
                totaltax = totaltax.add(dsDetail.getBigDecimal("subtotaltax"), MC_FOUR);
                tax = tax.add(dsDetail.getBigDecimal("totaltaxamt"), MC_FOUR);
                baseTax = baseTax.add(dsDetail.getBigDecimal("basetotaltaxamt"), MC_FOUR);
                baseSubtotal = baseSubtotal.add(dsDetail.getBigDecimal("basesubtotal"), MC_FOUR);
            }//for  

            BigDecimal discamt = getMaster().getBigDecimal("discamt");
            BigDecimal baseDiscAmt = dsMaster.getBigDecimal("basediscamt");
            // basetotal = basesubtotal sum - basediscamt + basetotaltaxamt sum + freight ×
            // excrate, all at the caller's precision.
            baseTotal = baseSubtotal.subtract(baseDiscAmt, MC_FOUR).add(baseTax, MC_FOUR).
                    add(dsMaster.getBigDecimal("freight")
                            .multiply(dsMaster.getBigDecimal("excrate"), MC_FOUR));
            // total before rounding = subtotaltax sum - discamt + freight.
            totaltaxothers = totaltax.subtract(discamt, MC_FOUR).add(dsMaster.getBigDecimal("freight"), MC_FOUR);

            //Formula ini dipakai untuk membedakan rounding mode.
            //rounding mode untuk total sesuai patokan
            //rounding mode untuk pajak disesuaikan dengan total agar pasti muncul selisih yang seharusnya ada 
            others = setScaling(totaltaxothers, ROUND, 4).subtract(totaltaxothers, MC_FOUR);

        } finally {
            // Scale ROUND with mode 4, BigDecimal.ROUND_HALF_UP; with ROUND = 2, 110.005 becomes
            // 110.01.
            dsMaster.setBigDecimal("total", setScaling(totaltaxothers, ROUND, 4));
            dsMaster.setBigDecimal("basetotal", setScaling(baseTotal, ROUND, 4));

            //Pengecekan kondisi berikut dibuat untuk membedakan rounding mode antara total & tax.
            if (totaltaxothers.compareTo(setScaling(totaltaxothers, ROUND, 4)) == 0) {
                dsMaster.setBigDecimal("taxamt", setScaling(tax, ROUND_TAX, 4));
            } else {
                //taxamt ditentukan dari selisih antara total dgn subtotal dan freight dan discamt
                BigDecimal tampung = setScaling(dsMaster.getBigDecimal("total")
                        .subtract(dsMaster.getBigDecimal("subtotal"), MC_FOUR)
                        .subtract(dsMaster.getBigDecimal("freight"), MC_FOUR)
                        .add(dsMaster.getBigDecimal("discamt"), MC_FOUR), ROUND, 4);
                dsMaster.setBigDecimal("taxamt", tampung);
            }

            // basetaxamt is the unrounded detail sum.
            dsMaster.setBigDecimal("basetaxamt", baseTax);
            enableDataSetEvents(true);
            dsDetail.goToRow(bookmark);
            this.setBypass(isBypass_old);
        }//finally
    }

    //Untuk menyesuaikan dari atribut bigdecimal.setScale ke fungsi sendiri
    private static BigDecimal setScaling(BigDecimal bigDec, int scale, int roundMode) {
        // The second argument is the scale and the third the legacy rounding-mode code; every call
        // here passes 4 as the code (BigDecimal.ROUND_HALF_UP) except summarizedDPP, which names
        // that constant.
        return bigDec.setScale(scale, roundMode);
    }

    //Akumulasi taxableamt masing-masing detail: C2 PPN ID
    public void summarizedDPP() {
        // Sums the first detail's taxableamt into the master at scale 4, rounding half up, and
        // writes it even if the loop throws.
        BigDecimal total = BigDecimal.ZERO;

        if (!isBypass()) {
            this.setBypass(true);
        }
        enableDataSetEvents(false);
        DataSet dsDetail = getDataSetDetail();
        int bookmark = dsDetail.getRow();
        try {
            int rowCount = dsDetail.getRowCount();
            for (int i = 0; i < rowCount; i++) {
                dsDetail.goToRow(i);
                total = total.add(dsDetail.getBigDecimal("taxableamt"));
            }
        } finally {
            DataSet dsMaster = getDataSetMaster();
            dsMaster.setBigDecimal("taxableamt", setScaling(total, 4, BigDecimal.ROUND_HALF_UP));

            enableDataSetEvents(true);
            dsDetail.goToRow(bookmark);
            this.setBypass(isBypass_old);
        }
    }//summarizedDPP

    /**
     * Sums subtotal and basesubtotal; ROUND is used as the scale, with half-up rounding, and the
     * master is written in the finally block.
     */
    public void subTotalCalc(int FOUR_SCALE, MathContext MC_FOUR, int ROUND) {
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal baseTotal = BigDecimal.ZERO;

        if (!isBypass()) {
            this.setBypass(true);
        }
        enableDataSetEvents(false);
        DataSet dsDetail = getDataSetDetail();
        int bookmark = dsDetail.getRow();
        try {
            int rowCount = dsDetail.getRowCount();
            for (int i = 0; i < rowCount; i++) {
                dsDetail.goToRow(i);
                total = total.add(dsDetail.getBigDecimal("subtotal"));
                baseTotal = baseTotal.add(dsDetail.getBigDecimal("basesubtotal"));
            }
        } finally {
            DataSet dsMaster = getDataSetMaster();
            dsMaster.setBigDecimal("subtotal", setScaling(total, ROUND, 4));
            dsMaster.setBigDecimal("basesubtotal", setScaling(baseTotal, ROUND, 4));

            enableDataSetEvents(true);
            dsDetail.goToRow(bookmark);
            this.setBypass(isBypass_old);
        }
    }//subTotalCalc

    public void calcMasterDisc(int FOUR_SCALE, MathContext MC_FOUR, int ROUND) {
        BigDecimal discamt = BigDecimal.ZERO;
        BigDecimal baseDiscAmt = BigDecimal.ZERO;
        DataSet dsMaster = getDataSetMaster();
        DataSet dsDetail = this.getDataSetDetail();
        // Plus signs are stripped before the bypass check, so they are removed even while bypass
        // is on.
        checkplus(dsMaster);

        // With bypass on, neither discamt nor basediscamt is written.
        if (!isBypass()) {
            try {
                if (dsDetail.rowCount() > 0) {
                    if (dsMaster.getString("discexp").length() > 0) {
                        checkplus(dsMaster);
                        // Evaluates the discount expression against the master subtotal, rounds
                        // the result to scale ROUND half up, and converts it with excrate for the
                        // base amount.
                        discamt = BHelp.EvalDiscExp(
                                this.getMaster().getBigDecimal("subtotal"),
                                this.getMaster().getString("discexp"));
                        discamt = setScaling(discamt, ROUND, 4);
                        baseDiscAmt = discamt.multiply(dsMaster.getBigDecimal("excrate"), MC_FOUR);
                    } // if
                }//if
                else {
                    // With no detail rows the discount is zero; an empty discexp also leaves both
                    // amounts at zero.
                    discamt = BigDecimal.ZERO;
                    baseDiscAmt = BigDecimal.ZERO;
                } // else
            } catch (Exception ex) {
                // An error is only logged, and the finally block writes the amounts reached, which
                // are zero if evaluation failed first.
                logger.error("", ex);
            } finally {
                dsMaster.setBigDecimal("discamt", discamt);
                dsMaster.setBigDecimal("basediscamt", baseDiscAmt);
            }
        } //if
    }// calcMasterDisc

    /**
     * Spreads the master discamt over the first detail's rows in proportion to each row's
     * subtotal. Each share is rounded to FOUR_SCALE, the rounding remainder goes to the last row
     * with a share, and each share is divided by the qty column to get the per-unit disc2amt.
     */
    public void calcDetailDisc2(int FOUR_SCALE, MathContext MC_FOUR, int ROUND) {
        BigDecimal totalDisc = BigDecimal.ZERO;
        int currentPos = 0;

        if (!isBypass()) {
            // Bypass is switched on if off, and the finally block restores isBypass_old.
            this.setBypass(true);
        }

        DataSet dsMaster = getDataSetMaster();
        DataSet dsDetail = getDataSetDetail();

        enableDataSetEvents(false);
        int bookmark = dsDetail.getRow();

        try {
            int rowCount = dsDetail.getRowCount();
            if (rowCount > 0) {
                dsDetail.goToRow(0);
            } //if

            rowCount = dsDetail.getRowCount();

            // Keeps the saved position on an existing row; for an empty detail it becomes -1, and
            // the finally block then skips goToRow.
            if (bookmark >= rowCount) {
                bookmark = rowCount - 1;
            }//if

            if (dsMaster.getBigDecimal("discamt").compareTo(BigDecimal.ZERO) != 0) {
                if (rowCount > 0) {
                    for (int i = 0; i < rowCount; i++) {
                        dsDetail.goToRow(i);

                        // Rows with a zero subtotal, or any row when the master subtotal is zero,
                        // get zero discount.
                        if (dsDetail.getBigDecimal("subtotal").compareTo(BigDecimal.ZERO) != 0
                                && dsMaster.getBigDecimal("subtotal").compareTo(BigDecimal.ZERO) != 0) {
                            currentPos = i;
                            // share = discamt × (row subtotal / master subtotal). With discamt 10
                            // and three rows of subtotal 1 out of 3, each share is 3.333… and
                            // rounds to 3.33 at scale 2.
                            BigDecimal disctemp = dsMaster.getBigDecimal("discamt")
                                    .multiply(dsDetail.getBigDecimal("subtotal")
                                            .divide(dsMaster.getBigDecimal("subtotal"), MC_FOUR)
                                    );

                            disctemp = setScaling(disctemp, FOUR_SCALE, 4);
                            totalDisc = totalDisc.add(disctemp);

                            // Divides by the literal "qty" column, not the configurable qty field;
                            // a zero quantity makes BigDecimal.divide throw.
                            BigDecimal disc2amt = disctemp.divide(dsDetail.getBigDecimal("qty"), MC_FOUR);
                            disc2amt = setScaling(disc2amt, FOUR_SCALE, 4);
                            dsDetail.setBigDecimal("disc2amt", disc2amt);
                            dsDetail.setBigDecimal("totaldisc2amt", disctemp);
                        }//if
                        else {
                            dsDetail.setBigDecimal("disc2amt", BigDecimal.ZERO);
                            dsDetail.setBigDecimal("totaldisc2amt", BigDecimal.ZERO);
                        }//else
                    }//for

                    // In the example the shares sum to 9.99, so the remaining 0.01 is added to the
                    // last sharing row's totaldisc2amt, giving 3.34; its disc2amt is not
                    // recomputed.
                    BigDecimal remainDisc = dsMaster.getBigDecimal("discamt").subtract(totalDisc);

                    if (remainDisc.compareTo(BigDecimal.ZERO) != 0) {
                        dsDetail.goToRow(currentPos);
                        dsDetail.setBigDecimal("totaldisc2amt", dsDetail.getBigDecimal("totaldisc2amt").add(remainDisc));
                    }//if
                }//if
            }//if
            else {
                // With no master discount, every row's discount columns are reset to zero.
                for (int i = 0; i < rowCount; i++) {
                    dsDetail.goToRow(i);
                    dsDetail.setBigDecimal("disc2amt", BigDecimal.ZERO);
                    dsDetail.setBigDecimal("totaldisc2amt", BigDecimal.ZERO);
                }//for
            }//else
        }//try
        finally {
            enableDataSetEvents(true);

            if (dsDetail.getRowCount() > 0) {
                dsDetail.goToRow(bookmark);
            }//if

            this.setBypass(isBypass_old);
        }//finally
    }//calcDetailDisc2   

    /**
     * Same proration as calcDetailDisc2, except that the per-unit amount divides by qtysellin.
     */
    public void calcDetailDisc2Cons(int FOUR_SCALE, MathContext MC_FOUR, int ROUND) {
        BigDecimal totalDisc = BigDecimal.ZERO;
        int currentPos = 0;

        if (!isBypass()) {
            this.setBypass(true);
        }

        DataSet dsMaster = getDataSetMaster();
        DataSet dsDetail = getDataSetDetail();

        enableDataSetEvents(false);
        int bookmark = dsDetail.getRow();
        try {
            int rowCount = dsDetail.getRowCount();
            if (rowCount > 0) {
                dsDetail.goToRow(0);
            }//if

            rowCount = dsDetail.getRowCount();
            if (bookmark >= rowCount) {
                bookmark = rowCount - 1;
            }//if

            if (dsMaster.getBigDecimal("discamt").compareTo(BigDecimal.ZERO) != 0) {
                if (rowCount > 0) {
                    for (int i = 0; i < rowCount; i++) {
                        dsDetail.goToRow(i);

                        if (dsDetail.getBigDecimal("subtotal").compareTo(BigDecimal.ZERO) != 0
                                && dsMaster.getBigDecimal("subtotal").compareTo(BigDecimal.ZERO) != 0) {
                            currentPos = i;
                            BigDecimal disctemp = dsMaster.getBigDecimal("discamt")
                                    .multiply(dsDetail.getBigDecimal("subtotal")
                                            .divide(dsMaster.getBigDecimal("subtotal"), MC_FOUR)
                                    );

                            disctemp = setScaling(disctemp, FOUR_SCALE, 4);
                            totalDisc = totalDisc.add(disctemp);

                            // A zero qtysellin makes the division throw, and the finally block
                            // still restores events, cursor and bypass.
                            BigDecimal disc2amt = disctemp.divide(dsDetail.getBigDecimal("qtysellin"), MC_FOUR);
                            disc2amt = setScaling(disc2amt, FOUR_SCALE, 4);
                            dsDetail.setBigDecimal("disc2amt", disc2amt);
                            dsDetail.setBigDecimal("totaldisc2amt", disctemp);
                        }//if
                        else {
                            dsDetail.setBigDecimal("disc2amt", BigDecimal.ZERO);
                            dsDetail.setBigDecimal("totaldisc2amt", BigDecimal.ZERO);
                        }//else
                    }//for

                    // The rounding remainder goes to the last row that received a share, or to row
                    // 0 if none did.
                    BigDecimal remainDisc = dsMaster.getBigDecimal("discamt").subtract(totalDisc);

                    if (remainDisc.compareTo(BigDecimal.ZERO) != 0) {
                        dsDetail.goToRow(currentPos);
                        dsDetail.setBigDecimal("totaldisc2amt", dsDetail.getBigDecimal("totaldisc2amt").add(remainDisc));
                    }//if
                }//if
            }//if
            else {
                for (int i = 0; i < rowCount; i++) {
                    dsDetail.goToRow(i);
                    dsDetail.setBigDecimal("disc2amt", BigDecimal.ZERO);
                    dsDetail.setBigDecimal("totaldisc2amt", BigDecimal.ZERO);
                }//for
            }//else
        } finally {
            enableDataSetEvents(true);
            if (dsDetail.getRowCount() > 0) {
                dsDetail.goToRow(bookmark);
            }//if

            this.setBypass(isBypass_old);
        }//end finally
    }//calcDetailDisc2Cons

    /**
     * Indikator apakah ada perubahan data sehingga perubahan tersebut tidak
     * perlu diterapkan ke database tapi hanya ke dsMaster.
     *
     * @return true bila bypass aktif
     */
    public boolean isBypass() {
        return this.isBypass;
    } // isBypass

    /**
     * Perolehan nama kolom kuantitas di detail
     *
     * @return nama kolom kuantitas
     */
    public String getQty() {
        return this.qty;
    } // getQty

    public void setQty(String qty) {
        this.qty = qty;
    } // setQty

    /**
     * Perolehan referensi dari transaksi
     *
     * @return reference
     */
    public String getRefType() {
        return this.refType;
    } // getRefType

    public void setRefType(String refType) {
        this.refType = refType;
    } // setRefType

    /**
     * Perolehan keterangan user yang membuat log dari transaksi
     *
     * @return createdby
     */
    public String getCrtBy() {
        return this.crtBy;
    } // getCrtBy

    public void setCrtBy(String crtBy) {
        this.crtBy = crtBy;
    } // setCrtBy

    protected Class getSubclass() {
        // The runtime class is scanned for annotated hook methods.
        return this.getClass();
    }

    private void invokePreSave() throws Exception {
        // The hook list is built once per instance and cached. getMethods returns only public
        // methods, including inherited ones, in no guaranteed order. Each hook is invoked with no
        // arguments, and a hook's own exception arrives wrapped in InvocationTargetException.
        if (this.preSaveEventList == null) {
            this.preSaveEventList = new ArrayList();
            for (Method method : this.getSubclass().getMethods()) {
                if (method.isAnnotationPresent(PreSaveEvent.class)) {
                    this.preSaveEventList.add(method);
                }
            }
        }
        for (Method method : this.preSaveEventList) {
            method.invoke(this);
        }
    }

    private void invokePostSave() throws Exception {
        // Same caching and invocation rules as invokePreSave, for post-save hooks.
        if (this.postSaveEventList == null) {
            this.postSaveEventList = new ArrayList();
            for (Method method : this.getSubclass().getMethods()) {
                if (method.isAnnotationPresent(PostSaveEvent.class)) {
                    this.postSaveEventList.add(method);
                }
            }
        }
        for (Method method : this.postSaveEventList) {
            method.invoke(this);
        }
    }

    private void invokePreVoid() throws Exception {
        // Same caching and invocation rules, for pre-void hooks; Void calls this only on the edit
        // path.
        if (this.preVoidEventList == null) {
            this.preVoidEventList = new ArrayList();
            for (Method method : this.getSubclass().getMethods()) {
                if (method.isAnnotationPresent(PreVoidEvent.class)) {
                    this.preVoidEventList.add(method);
                }
            }
        }
        for (Method method : this.preVoidEventList) {
            method.invoke(this);
        }
    }

    private void invokePostVoid() throws Exception {
        // Same caching and invocation rules, for post-void hooks, which run for both edits and
        // direct voids.
        if (this.postVoidEventList == null) {
            this.postVoidEventList = new ArrayList();
            for (Method method : this.getSubclass().getMethods()) {
                if (method.isAnnotationPresent(PostVoidEvent.class)) {
                    this.postVoidEventList.add(method);
                }
            }
        }
        for (Method method : this.postVoidEventList) {
            method.invoke(this);
        }
    }

    /**
     * Method from ResourceGetter class
     *
     * @param key
     * @return Resources
     */
    @Override
    public String getResourcesUI(String key) {
        // Messages are looked up under BTrans.class, so subclasses share this class's resource
        // keys.
        return this.l.getMessageUI(BTrans.class, key);
    } // getResourcesUI

    /**
     * Method from ResourceGetter class
     *
     * @param key
     * @return Resources
     */
    @Override
    public String getResourcesBL(String key) {
        return this.l.getMessageBL(BTrans.class, key);
    } // getResourcesBL

    /**
     * Method from ResourceGetter class
     *
     * @param key
     * @return Resources
     */
    @Override
    public String getResourcesLib(String key) {
        return this.l.getMessageLib(BTrans.class, key);
    } // getResourcesLib

    /**
     * Deklarasi kalau ini adalah data baru
     *
     * @param isNew
     */
    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    /**
     * only use when DOs have not yet committed changes
     *
     */
    protected void commitDatasets() {
        // Commits the datasets recorded by this transaction's last Save; the parent calls this for
        // each child.
        this.bdm.commit(data);
    }

    /**
     * Handling method untuk masing-masing transaksi
     *
     * @throws Exception
     */
    public void processAfterParent() throws Exception {

    }

    public void checkplus(DataSet ds) {
        String tmp = null;
        // Removes one leading and one trailing plus sign from discexp, so "+10%+" becomes "10%".
        // Only one sign is removed at each end, so "++5" becomes "+5".
        if (!ds.isNull("discexp")) {
            if (ds.getString("discexp").length() > 0) {
                if ("+".indexOf(ds.getString("discexp").charAt(0)) >= 0) {
                    tmp = ds.getString("discexp").substring(1, ds.getString("discexp").length());
                    ds.setString("discexp", tmp);
                }

                // The length is checked again because removing the leading sign can leave an empty
                // string.
                if (ds.getString("discexp").length() > 0
                        && "+".indexOf(ds.getString("discexp").charAt(ds.getString("discexp").length() - 1)) >= 0) {
                    tmp = ds.getString("discexp").substring(0, ds.getString("discexp").length() - 1);
                    ds.setString("discexp", tmp);
                }
            }
        }
    }
}
