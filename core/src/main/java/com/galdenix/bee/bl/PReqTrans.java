/*
 * Manages one preq document: a master row from PReq with detail lines from PReqD, saved through
 * BTrans using stored procedures for new, void and log. Detail rows get their preqno, line number
 * and warehouse filled either by a change listener or in bulk from a Pid set with events turned
 * off. validateData checks the lines, and Save then stamps the updater, renumbers preqdno and
 * flags the detail as saving. LoadID also fills a PReqPO table with the pono rows for the loaded
 * preqno, which getHistoricalDataSet returns. checkIsLocked and checkAuthDraft read OBJID, and
 * checkIsLocked also reads the state, so setOBJID and setState must be called first.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.security.BAuthMgr;
import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dx.BProcSimple;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PReqTrans extends BTrans implements SaveSetter {

    private static Logger logger = LoggerFactory.getLogger(PReqTrans.class);
    PReq preq = new PReq();
    PReqD preqd = new PReqD();
    spPReq_New sppreqnew = new spPReq_New();
    spPReq_Void sppreqvoid = new spPReq_Void();
    PReqDAdapter preqadapter = new PReqDAdapter();
    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Permission object id used by checkIsLocked and checkAuthDraft; it stays null until setOBJID
     * is called.
     */
    String OBJID;
    /**
     * Only checkIsLocked reads this, so callers must keep it current through setState.
     */
    BdbState state = new BdbState();
    /**
     * Both procedures are built in the constructor with one parameter, _PReqNo, which is set from
     * the master's preqno just before execute.
     */
    BProcSimple spPReq_ReOpen;
    BProcSimple spPReq_Close;

    /**
     * Picks the dataset that getHistoricalDataSet returns; PREQPO is its only constant.
     */
    public static enum HIST_TYPE {
        PREQPO
    }
    /**
     * LoadID reloads this with the rows for the preqno just loaded.
     */
    PReqPO preqPO = new PReqPO();

    public PReqTrans() {
        super(DM.getDM(), "PREQ", "preqno", "Permintaan Pembelian");
        setMaster(preq);
        addDetail(preqd);
        setspNew(sppreqnew);
        setspVoid(sppreqvoid);
        setspLog(new spLogTrans_New());
        setRefType("PREQ");
        setCrtBy(SecMgr.getSecMgr().getUserID());
        // Every row added to detail 0 passes through the adapter, which fills its key columns
        // unless a preqno is already present.
        getDataSetDetail(0).addDataChangeListener(preqadapter);
        spPReq_ReOpen = new BProcSimple(DM.getDM(), "spPReq_ReOpen", "_PReqNo");
        spPReq_Close = new BProcSimple(DM.getDM(), "spPReq_Close", "_PReqNo");
    }

    class PReqDAdapter implements DataChangeListener {

        @Override
        public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        }

        @Override
        public void dataChanged(DataChangeEvent dataChangeEvent) {
            // Only added rows are handled, and only those whose preqno is still null.
            // Such a row gets the master number, a line number and a default warehouse.
            if (dataChangeEvent.getID() == DataChangeEvent.ROW_ADDED) {
                // A row that already carries a preqno is left untouched, so values set beforehand
                // are not overwritten.
                if (getDataSetDetail().isNull("preqno")) {
                    getDetail().setString("preqno", getMaster().getString("preqno"));
                    // The line number is the row position plus one, so a row added at position 2
                    // gets preqdno 3. Save renumbers all lines again in any case.
                    getDetail().setShort("preqdno", (short) (getDataSetDetail(0).getRow() + 1));
                    getDetail().setString("whid", getWHID());
                }
            }
        }
    }
    /**
     * The warehouse chosen last. When it is non-null and non-empty, getWHID returns it before
     * trying any other default.
     */
    private String lastWHID;
    /**
     * Read once when the object is built, so the WhList lookups in getWHID use the user who was
     * signed in at that time.
     */
    private String usrid = SecMgr.getSecMgr().getUserID();

    /**
     * Resolves the warehouse in this order: lastWHID, then the local WhID setting if it matches
     * the user's warehouse list, then the registry value WHPURC if that matches, otherwise null.
     * For example, with no lastWHID, a local WhID that does not match and a WHPURC that does, the
     * result is the WHPURC value.
     */
    private String getWHID() {
        if ((getLastWHID() != null) && (getLastWHID().length() > 0)) {
            return getLastWHID();
        }

        String whid_default = LocalSetting.getInstance().getString("WhID");
        if (WhList.getInstance(usrid).isMatchLastResult(whid_default)) {
            whid_default = LocalSetting.getInstance().getString("WhID");
        } else {
            if (WhList.getInstance(usrid).isMatchLastResult(Reg.getInstance().getValueString("WHPURC"))) {
                whid_default = Reg.getInstance().getValueString("WHPURC");
            } else {
                whid_default = null;
            }
        }

        return whid_default;
    }

    /**
     * Appends one detail line per row of pid. Numbering continues from the current last line, and
     * the cursor returns to the row it was on. A null pid does nothing.
     */
    public void addBulkPID(Pid pid) throws Exception {

        if (pid == null) {
            return;
        }

        // The position saved here is restored in finally, on success and on failure alike.
        int bookmark = getDataSetDetail(0).getRow();
        // Events are switched off so the adapter does not rewrite preqdno or whid on each new row;
        // this method sets those columns itself.
        enableDataSetEvents(false);
        setBypass(true);

        String pono = null;
        String prcvno = null;
        short podno = 0;

        try {
            // When rows are about to arrive and the current line is a valid item that uses PID but
            // has no pid yet, that line is deleted, because the incoming rows take its place.
            if (pid.getDataSet().getRowCount() > 0) {
                String itemid = getDataSetDetail().getString("itemid");
                String jtable_pid = getDataSetDetail().getString("pid");
                if (ItemList.getInstance().isItemValid(itemid)
                        && (ItemList.getInstance().usePID(itemid))
                        && (jtable_pid == null || jtable_pid.length() < 1)) {
                    getDataSetDetail().deleteRow();
                }
            }

            short lastpreqdno = getDetail().getShort_LastRow("preqdno");
            for (int i = 0; i < pid.getDataSet().getRowCount(); i++) {
                pid.getDataSet().goToRow(i);
                getDetail().New();
                // The preqno must be set here, because the listener that would fill it is switched
                // off.
                getDataSetDetail(0).setString("preqno", getDataSetMaster().getString("preqno"));
                getDataSetDetail(0).setShort("preqdno", ++lastpreqdno);
                getDataSetDetail(0).setString("itemid", pid.getString("itemid"));
                getDataSetDetail(0).setString("itemdesc", pid.getString("itemdesc"));
                getDataSetDetail(0).setString("pid", pid.getString("pid"));
                getDataSetDetail(0).setString("unit", pid.getString("unit"));
                getDataSetDetail(0).setBigDecimal("qty", pid.getBigDecimal("qty"));
                // The warehouse is taken from the pid row, not from getWHID.
                getDataSetDetail(0).setString("whid", pid.getString("whid"));
                getDataSetDetail(0).post();
            }
        } catch (Exception e) {
            throw e;
        } finally {
            // Events, the cursor and bypass are restored even when a row fails to post.
            enableDataSetEvents(true);
            getDataSetDetail(0).goToRow(bookmark);
            setBypass(false);
        }
    }

    @Override
    public void New() {
        super.New();
        // The defaults are applied after super.New, so they land on the newly created master row.
        New_SetDefaultValues();
    }

    private void New_SetDefaultValues() {
        getDataSetMaster().setString("preqno", "AUTO");
        getDataSetMaster().setBoolean("active", true);
        getDataSetMaster().setDate("preqdate", BHelp.getCurrentDate_SQL());
        getDataSetMaster().setString("crtby", SecMgr.getSecMgr().getUserID());
        getDataSetMaster().setTimestamp("crtdate", BHelp.getCurrentDateTime());
        getDataSetMaster().setString("updby", SecMgr.getSecMgr().getUserID());
        getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
        // The period is the one Per reports as active at creation time.
        getDataSetMaster().setString("perid", Per.getInstance().getPeriodeActive());
    }

    /**
     * Runs spPReq_ReOpen for the current master's preqno; any failure is passed on unchanged.
     */
    public void ReOpen_PReq() throws Exception {
        try {
            spPReq_ReOpen.setID(
                    getDataSetMaster().getString("preqno"));

            spPReq_ReOpen.execute();
        } catch (Exception e) {
            throw e;
        }
    }
    
    /**
     * Runs spPReq_Close for the current master's preqno; any failure is passed on unchanged.
     */
    public void Close_PReq() throws Exception {
        try {
            spPReq_Close.setID(
                    getDataSetMaster().getString("preqno"));

            spPReq_Close.execute();
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public void Save() throws Exception {
        try {
            getDataSetMaster().setString("updby", SecMgr.getSecMgr().getUserID());
            getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
            // Renumbering comes before the save, so gaps left by deleted or bulk-added lines do
            // not reach the table.
            BLUtil.renumberDetail(this, "preqdno");
            setSaving(true);
            super.Save();
        } catch (Exception ex) {
            throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
        } finally {
            // The saving flag on the detail is cleared even when the save fails.
            setSaving(false);
        }
    }

    /**
     * Returns false only when isLocked is true, the state is edit and the user lacks UNLOCK on OBJID.
     * Every other path returns true. Call setOBJID first.
     */
    public boolean checkIsLocked() {
        boolean status = true;

        // A master without an isLocked column is never treated as locked.
        if (getDataSetMaster().getColumn("isLocked") == null) {
            status = true;
        } else {
            // Jika status  IsLocked = true;
            if (getDataSetMaster().getBoolean("isLocked")) {
                if ((state.getState() == BdbState.STATE_EDIT)) {
                    if (SecMgr.getSecMgr().getAuth(OBJID, "UNLOCK")) {
                        status = true;
                    } else {
                        status = false;
                    }
                }
            } else {
                status = true;
            }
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
     * Visits every detail row and leaves the cursor on the last one. Returns true if any reqdate
     * is null, and false when there are no rows.
     */
    public boolean isNullReqDate() {
        boolean status = false;
        for (int i = 0; i < getDataSetDetail().getRowCount(); i++) {
            getDataSetDetail().goToRow(i);
            if (getDataSetDetail().isNull("reqdate")) {
                status = true;
            }
        }
        return status;
    }

    @Override
    public void LoadID(String id) throws Exception {
        super.LoadID(id);
        // Quotes are doubled before the filter is built, so the id A'1 becomes preqno='A''1'. A
        // null id gives the text preqno='null'.
        preqPO.Load(String.format("preqno='%s'", id == null ? null : id.replace("'", "''")));
    }

    /**
     * Returns null when hisType is null.
     */
    public DataSet getHistoricalDataSet(HIST_TYPE hisType) {
        if (hisType == HIST_TYPE.PREQPO) {
            return preqPO.getDataSet();
        } else {
            return null;
        }

    }
    
    /**
     * Rejects a document with no lines. When the registry value BL_ITEMCHECK is on, it also checks
     * each line's item for PID use and purchase use. Errors report the line as position plus one,
     * so the third row is reported as 3.
     */
    public void validateData() throws Exception {
        // A last row with no itemid is emptied first, so it neither counts toward the row total
        // nor fails the item checks.
        getDataSetDetail().last();
        if (getDataSetDetail().isNull("itemid") || getDataSetDetail().getString("itemid").length() == 0) {
            getDataSetDetail().emptyRow();
        }

        // This check runs after the trailing row is cleared, so a document holding only one blank
        // line fails here.
        if (getDataSetDetail().getRowCount() <= 0) {
            throw new Exception(getResourcesBL("ex.notransaction"));
        }

        int bookmark = getDataSetDetail().getRow();
        setBypass(false);
        enableDataSetEvents(false);
        try {

            if (Reg.getInstance().getValueBoolean("BL_ITEMCHECK")) {

                for (int i = 0; i < getDataSetDetail().getRowCount(); i++) {
                    getDataSetDetail().goToRow(i);
                    if (!(getDataSetDetail().isNull("itemid")) && getDataSetDetail().getString("itemid").length() != 0) {

                        String itemid = getDataSetDetail().getString("itemid");
                        boolean POUsePID = ItemList.getInstance().getPOUsePID(itemid);
                        boolean isUsePID = ItemList.getInstance().getUsePID(itemid);

                        String pid = getDataSetDetail().getString("pid");

                        //jika PID diaktifkan di application setting 
                        if (POUsePID && (pid == null || pid.length() < 1)) {
                                // This error is raised only when PID_ENABLED is also on in the
                                // registry; otherwise a missing pid is accepted.
                                if (Reg.getInstance().getValueBoolean("PID_ENABLED")) {
                                throw new Exception(String.format(getResourcesBL("ex.pidenabledandnull"), itemid, (i + 1)));
                            }
                        }

                        //Jika item tidak memakai PID tetapi PID terisi
                        if (!isUsePID && (pid != null) && (pid.length() > 0)) {
                                // As above, a pid on an item that does not use one is rejected
                                // only when PID_ENABLED is on.
                                if (Reg.getInstance().getValueBoolean("PID_ENABLED")) {
                                throw new Exception(String.format(getResourcesBL("ex.notusepid"), itemid, (i + 1)));
                            }
                        }

                        // Every line with an item must be marked for purchase, whatever the PID
                        // settings are.
                        if (!ItemList.getInstance().isPurc(itemid)) {
                            throw new Exception(String.format(getResourcesBL("ex.notforpurc"), itemid, (i + 1)));
                        }

                    } else {
                        getDataSetDetail().emptyRow();
                        // i is stepped back so that position i is checked again after emptyRow.
                        // For example, if row 2 is blank, i goes back to 1 and the loop checks
                        // position 2 again.
                        i--;
                    }
                }
            }
        } catch (Exception e) {
            throw e;
        } finally {
            enableDataSetEvents(true);
            // The row the cursor was on when checking began is restored, whether the checks passed
            // or threw.
            getDataSetDetail().goToRow(bookmark);
            setBypass(false);
        }
    }

    public String getLastWHID() {
        return lastWHID;
    }

    /**
     * A non-empty id makes getWHID return it for new detail lines; null or empty falls back to the
     * settings.
     */
    public void setLastWHID(String lastWHID) {
        this.lastWHID = lastWHID;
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
     * The flag lives on the preqd detail; Save sets it for the length of the save.
     */
    public void setSaving(boolean saving) {
        preqd.setSaving(saving);
    }

    public boolean isSaving() {
        return preqd.isSaving();
    }

    /**
     * Copies the company details into the master's print columns; a master without those columns
     * keeps its values.
     */
    public void initPrint() {
        DataSet dsMaster = getDataSetMaster();
        DataSet drcmp = Cmp.getInstance().getDataSet();
        // Each pair is a master column followed by a company column, so cmpownername is taken from
        // ownername. Any pair whose master column is missing is skipped.
        String[][] cols = {{"cmpname", "cmpname"}, {"cmpownername", "ownername"},
            {"cmpaddr", "cmpaddr"}, {"cmpphone", "phone"}, {"cmptaxregno", "taxregno"},
            {"cmpvatregno", "vatregno"}, {"formserno", "formserno"}};
        for (String[] col : cols) {
            if (dsMaster.hasColumn(col[0]) != null) {
                dsMaster.setString(col[0], drcmp.getString(col[1]));
            }
        }
        if (dsMaster.hasColumn("cmpcity") != null) {
            // The master gets the city name, looked up from the company's cityid.
            dsMaster.setString("cmpcity", City.getInstance().getCityName(drcmp.getString("cityid")));
        }
        if (dsMaster.hasColumn("cmpvatregdate") != null) {
            dsMaster.setDate("cmpvatregdate", drcmp.getDate("vatregdate"));
        }
    }

    /**
     * A draft needs the DRAFT right on OBJID; without an isdraft column the check always passes.
     */
    public boolean checkAuthDraft() {
        if (getDataSetMaster().hasColumn("isdraft") == null
                || !getDataSetMaster().getBoolean("isdraft")) {
            return true;
        }
        // Unlike checkIsLocked, this right comes from BAuthMgr's default instance.
        return BAuthMgr.getDefault().getAuth(OBJID, "DRAFT");
    }

    /**
     * Uses the OBJID passed in, not the field, together with type PREQ and the current preqno.
     */
    public boolean checkAuthRePRN(String key, String OBJID) {
        return Reprn.getInstance().checkAuthRePRN(key, OBJID, "PREQ", getDataSetMaster().getString("preqno"));
    }
}
