/*
 * Drives a cash transfer document. It binds the CsTr master to stored-procedure handlers for
 * creating, voiding and logging, fills defaults for a new entry and validates before save or void.
 * Save failures are wrapped through PKExceptionFactory. A transfer can also be memorized as a
 * template and imported into another, and it exposes its date, amount, note and numbers as a
 * recurring reference. checkIsLocked reads the state and OBJID given through setState and
 * setOBJID. Optional master columns are probed with hasColumn, so the class also works on a master
 * that lacks them.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.util.memorized.MemorizedCopy;
import com.galdenix.bee.bl.util.memorized.MemorizedException;
import com.galdenix.bee.bl.util.memorized.MemorizedObject;
import com.galdenix.bee.bl.util.memorized.MemorizedSubject;
import com.galdenix.bee.bl.util.memorized.SPMemorizedUtil;
import com.galdenix.bee.bl.util.recurring.RecurringObject;
import java.util.ArrayList;
import com.borland.dx.dataset.DataSet;
import java.math.BigDecimal;
import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.i18n.LocaleInstance;

import org.slf4j.LoggerFactory;

public class CsTrTrans extends BTrans implements MemorizedObject, MemorizedSubject, RecurringObject {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(CsTrTrans.class);
    CsTr ct = new CsTr();
    private String OBJID;
    private BdbState state = new BdbState();
    private SPMemorizedUtil spMemorizedUtil = new SPMemorizedUtil();

    LocaleInstance l = LocaleInstance.getInstance();

    public CsTrTrans() {
        super(DM.getDM(), "CSTR", "cstrno", "Cash Transfer");
        setMaster(ct);
        setspNew(new spCashTransfer_New());
        setspVoid(new spCashTransfer_Void());
        setspLog(new spLogTrans_New());
        setRefType("CSTR");
        // ngirim userId pada informasi user yang sedang login kepada field Crtby di table trans
        setCrtBy(SecMgr.getSecMgr().getUserID());
    }

    @Override
    public void New() {
        super.New();
        // AUTO is a placeholder number. validate accepts it while validateVoid rejects it, so a
        // transfer still carrying it cannot be voided.
        getDataSetMaster().setString("cstrno", "AUTO");
        // method set default data
        // ambil sysdate saat ini
        getDataSetMaster().setDate("cstrdate", BHelp.getCurrentDate_SQL());
        // ambil period aktif yg tampil di app
        getDataSetMaster().setString("perid", Per.getInstance().getPeriodeActive());
        // crtdate : create date
        getDataSetMaster().setTimestamp("crtdate", BHelp.getCurrentDateTime());
        // Both timestamps come from separate calls, so they may differ slightly.
        getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
    }

    /**
     * Returns false only when the row is locked, state is edit, and the user lacks UNLOCK on OBJID.
     * If the column is missing, it returns true.
     */
    public boolean checkIsLocked() {
        boolean status = true;
        if (getDataSetMaster().hasColumn("isLocked") == null) {
            status = true;
        } else if (getDataSetMaster().getBoolean("isLocked") && state.getState() == BdbState.STATE_EDIT) {
            if (SecMgr.getSecMgr().getAuth(OBJID, "UNLOCK")) {
                status = true;
            } else {
                status = false;
            }
        } else {
            status = true;
        }
        return status;
    }

    public void setOBJID(String OBJID) {
        this.OBJID = OBJID;
    }

    public void setState(int StateType) {
        state.setState(StateType);
    }

    /**
     * Only a saved transfer can be voided: its number must be a real one, not empty and not the
     * AUTO placeholder of a new transfer.
     */
    public void validateVoid() throws Exception {
        String cstrno = getDataSetMaster().getString("cstrno");
        if (cstrno == null || cstrno.length() == 0 || "AUTO".equalsIgnoreCase(cstrno)) {
            throw new Exception(getResourcesBL("ex.cstrno"));
        }
    }

    public void validate() throws Exception {
        // Only presence is checked: a null or empty number and a null date are rejected. The
        // period, amount and note are not checked here.
        if (getDataSetMaster().isNull("cstrno") || getDataSetMaster().getString("cstrno").length() == 0) {
            throw new Exception(getResourcesBL("ex.cstrno"));
        }
        if (getDataSetMaster().isNull("cstrdate")) {
            throw new Exception(getResourcesBL("ex.cstrdate"));
        }
    }

    @Override
    public void Save() throws Exception {
        try {
            // Any failure from the base save, not only key violations, goes through
            // PKExceptionFactory. The exception's detail text, the original exception and the
            // ex.pk message are passed along.
            super.Save();
        } catch (Exception ex) {
            throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
        }
    }

    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    /**
     * Copies the company details into the master's print columns; a master without those columns
     * keeps its values.
     */
    public void initPrint() {
        DataSet dsMaster = getDataSetMaster();
        DataSet drcmp = Cmp.getInstance().getDataSet();
        // Each pair is {master column, company column}; for example, cmpownername receives the
        // company's ownername.
        String[][] cols = {{"cmpname", "cmpname"}, {"cmpownername", "ownername"},
            {"cmpaddr", "cmpaddr"}, {"cmpphone", "phone"}, {"cmptaxregno", "taxregno"},
            {"cmpvatregno", "vatregno"}, {"formserno", "formserno"}};
        for (String[] col : cols) {
            if (dsMaster.hasColumn(col[0]) != null) {
                dsMaster.setString(col[0], drcmp.getString(col[1]));
            }
        }
        if (dsMaster.hasColumn("cmpcity") != null) {
            // The company row stores the city as an id, which is turned into a name through City.
            dsMaster.setString("cmpcity", City.getInstance().getCityName(drcmp.getString("cityid")));
        }
        if (dsMaster.hasColumn("cmpvatregdate") != null) {
            dsMaster.setDate("cmpvatregdate", drcmp.getDate("vatregdate"));
        }
    }

    /**
     * True only when the master row is flagged; a master table without the column is never
     * memorized.
     */
    private boolean masterFlag(String column) {
        return getDataSetMaster().hasColumn(column) != null
                && getDataSetMaster().getBoolean(column);
    }

    @Override
    public void memorized(String memorizedNote) throws MemorizedException {
        // This check runs before spMemorizedUtil, so a second memorize fails without calling it.
        if (isMemorized()) {
            throw new MemorizedException(getResourcesBL("ex.already.memorized"));
        }
        try {
            spMemorizedUtil.execute("cstr", "cstrno", getDataSetMaster().getString("cstrno"),
                    true, memorizedNote);
            // The master row's flag and note change only after execute returns, so a failed call
            // leaves them as they were.
            getDataSetMaster().setBoolean("ismemorized", true);
            getDataSetMaster().setString("memorizednote", memorizedNote);
        } catch (Exception ex) {
            throw new MemorizedException(getResourcesBL("ex.memorized.failed"), ex);
        }
    }

    @Override
    public void unmemorized() throws MemorizedException {
        if (!isMemorized()) {
            throw new MemorizedException(getResourcesBL("ex.not.memorized"));
        }
        try {
            spMemorizedUtil.execute("cstr", "cstrno", getDataSetMaster().getString("cstrno"),
                    false, "");
            getDataSetMaster().setBoolean("ismemorized", false);
            getDataSetMaster().setString("memorizednote", "");
        } catch (Exception ex) {
            throw new MemorizedException(getResourcesBL("ex.unmemorized.failed"), ex);
        }
    }

    @Override
    public boolean isMemorized() {
        return masterFlag("ismemorized");
    }

    @Override
    public boolean isMemorizedEnabled() {
        return getDataSetMaster().hasColumn("ismemorized") != null
                && !masterFlag("isautogen") && !masterFlag("isdraft");
    }

    @Override
    public void importMemorized(ArrayList<String> memorizedRefs) throws MemorizedException {
        if (memorizedRefs != null) {
            // Refs are imported in list order. The first failure ends the loop, so later refs are
            // not imported.
            for (String memorizedRef : memorizedRefs) {
                importMemorized(memorizedRef);
            }
        }
    }

    /**
     * Copies the memorized document's values into this one; its own number, date, status and
     * audit fields stay.
     */
    @Override
    public void importMemorized(String memorizedRef) throws MemorizedException {
        if (memorizedRef == null) {
            return;
        }
        try {
            // A separate CsTr loads the source row, so this transfer's own master stays the copy
            // target.
            CsTr localCsTr = new CsTr();
            localCsTr.LoadID(memorizedRef);
            MemorizedCopy.copyRow(localCsTr.getDataSet(), getDataSetMaster(), "cstrno", "cstrdate", "cstrstatus", "perid", "crtby", "crtdate", "updby", "upddate", "islocked", "isdraft", "ismemorized", "memorizednote");
        } catch (Exception ex) {
            // Any failure is rethrown with an empty message, so callers must look at the cause for
            // details.
            throw new MemorizedException("", ex);
        }
    }

    @Override
    public boolean isRecurring() {
        return masterFlag("isrecurring");
    }

    @Override
    public boolean isRecurringEnabled() {
        // This uses the same conditions as isMemorizedEnabled, applied to the isrecurring column.
        return getDataSetMaster().hasColumn("isrecurring") != null
                && !masterFlag("isdraft") && !masterFlag("isautogen");
    }

    @Override
    public java.sql.Date getReferenceDate() {
        return getDataSetMaster().getDate("cstrdate");
    }

    @Override
    public BigDecimal getReferenceTotal() {
        return getDataSetMaster().getBigDecimal("cstramt");
    }

    @Override
    public String getReferenceDesc() {
        return getDataSetMaster().getString("cstrnote");
    }

    @Override
    public String getReferenceType() {
        // It matches the ref type set in the constructor.
        return "CSTR";
    }

    @Override
    public String getReferenceNumber() {
        return getDataSetMaster().getString("cstrno");
    }

    @Override
    public String getRecurringNumber() {
        // A master without recurno gives null instead of failing on the missing column.
        return getDataSetMaster().hasColumn("recurno") == null
                ? null : getDataSetMaster().getString("recurno");
    }
}
