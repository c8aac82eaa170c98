/*
 * Ties one Jnl header and its JnlD lines into a general journal transaction on BTrans, with stored
 * procedures for new, void and log, reference type JNL and the current user as creator. The inner
 * JnlAdapter watches the detail dataset for added rows, giving each one the header's jnlno and the
 * next jnldno. It also listens for jnldamt property changes from JnlD to recompute the header
 * jnlamt as the sum of debit lines. Around this sit header validation, an unlock permission check
 * against SecMgr, defaults for new journals, copying of company data for printing, and memorized
 * and recurring support driven by header flag columns when those exist. Save rethrows failures
 * through PKExceptionFactory.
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
import com.borland.dx.dataset.DataRow;
import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JnlTrans extends BTrans implements MemorizedObject, MemorizedSubject, RecurringObject {

    private static Logger logger = LoggerFactory.getLogger(JnlTrans.class);
    LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Inner class, so it can reach this transaction's master and detail through the outer
     * instance.
     */
    class JnlAdapter implements DataChangeListener, PropertyChangeListener {

        public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        }

        /**
         * Only ROW_ADDED events are handled. Other data changes are ignored.
         */
        public void dataChanged(DataChangeEvent dataChangeEvent) {

            //SQLdataset constraint, numbering jnlno & jnldno
            if (dataChangeEvent.getID() == DataChangeEvent.ROW_ADDED) {
                // A line that arrives without jnlno takes the header's jnlno and the next free
                // jnldno.
                if (getDataSetDetail().isNull("jnlno")) {
                    getDetail().setString("jnlno",getMaster().getString("jnlno"));
                    getDetail().setShort("jnldno", nextJnldNo());
                }
            }
        }

        /**
         * JnlD fires jnldamt after a non-zero debit or credit, which keeps jnlamt current while
         * lines are edited.
         */
        public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
            if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("jnldamt")){
                calcTotal();
            }
        }
    }

    /**
     * Initialized before the constructor body, so setMaster and addDetail receive these instances.
     */
    Jnl jnl = new Jnl();
    JnlD jnld = new JnlD();
    JnlAdapter jnlAdapter = new JnlAdapter();
    /**
     * Null until setOBJID is called. checkIsLocked passes it to SecMgr.getAuth.
     */
    private String OBJID; //untuk cek authentication ke secMgr
    /**
     * Set through setState. Only STATE_EDIT affects checkIsLocked.
     */
    private BdbState state = new BdbState(); //cek state
    private SPMemorizedUtil spMemorizedUtil = new SPMemorizedUtil();

    public JnlTrans() {
        super(DM.getDM(), "JURNAL", "jnlno", "Jurnal Umum");
        setMaster(jnl);
        addDetail(jnld);
        setspNew(new spJnl_new());
        setspVoid(new spJnl_Void());
        setspLog( new spLogTrans_New() );

        // Matches the value returned by getReferenceType.
        setRefType("JNL");
        setCrtBy(SecMgr.getSecMgr().getUserID());

        // Attached after addDetail. The data-change listener drives line numbering, and the
        // property listener on JnlD drives totals.
        jnld.getDataSet().addDataChangeListener(jnlAdapter);
        jnld.addPropertyChangeListener("jnldamt", jnlAdapter);
    }

    /**
     * Sums jnldamt over lines whose dk is D, ignoring case, so jnlamt holds the debit total: lines
     * D 100, K 100 and D 50 give 150. Events are off while the cursor moves. The finally block
     * writes whatever was summed, turns events back on and returns to the saved row.
     */
    public void calcTotal() {
        BigDecimal totalD = BigDecimal.ZERO;
        getDataSetDetail().enableDataSetEvents(false);
        // Row index to return to after the scan.
        int bookmark = getDataSetDetail().getRow();
        try{
            for (int i = 0; i < getDataSetDetail().getRowCount(); i++) {
                getDataSetDetail().goToRow(i);
                if (getDataSetDetail().getString("dk").equalsIgnoreCase("D")) {
                    totalD = totalD.add(getDataSetDetail().getBigDecimal("jnldamt"));
                }
            }
        }finally{
            getDataSetMaster().setBigDecimal("jnlamt", totalD);
            getDataSetDetail().enableDataSetEvents(true);
            getDataSetDetail().goToRow(bookmark);
        }
    }

    //Cek auth untuk unlocked
    public boolean checkIsLocked(){
        // Returns false only when the header is locked, the state is edit and the user lacks UNLOCK
        // on OBJID. A missing isLocked column counts as unlocked.
        boolean status = true;
        if (getDataSetMaster().getColumn("isLocked") == null){
            status = true;
        } else {
            if ((getDataSetMaster().getBoolean("isLocked"))
                    && (state.getState() == BdbState.STATE_EDIT)){
                if (SecMgr.getSecMgr().getAuth(OBJID, "UNLOCK")){
                    status = true;
                } else {
                    status = false;
                }
            } else {
                status = true;
            }
        }
        return status;
    }

    //Check jnlno / tanggal / jnltype / detail
    public void validate_Jnl() throws Exception {
        if (getDataSetMaster().isNull("jnlno") ||
                getDataSetMaster().getString("jnlno").length() == 0){
            throw new Exception(getResourcesBL("ex.jnlno"));
        }

        if (getDataSetMaster().isNull("jnldate") ||
                getDataSetMaster().getDate("jnldate").toString().length()==0){
            throw new Exception(getResourcesBL("ex.jnldate"));
        }

         if (getDataSetMaster().isNull("jnltype") ||
                getDataSetMaster().getString("jnltype").length() == 0){
            throw new Exception(getResourcesBL("ex.jnltype"));
        }

        if (getDataSetDetail().getRowCount() <= 0) {
            throw new Exception(getResourcesBL("ex.notransaction"));
        }
    }

    public void setOBJID(String OBJID) {
        this.OBJID = OBJID;
    }

    public void setState(int StateType){
        state.setState(StateType);
    }

    /**
     * Called by New after super.New, so the defaults land on the freshly created header. isautogen
     * false leaves memorizing and recurring available when those columns exist.
     */
    public void Default_Values(){
        getDataSetMaster().setString("jnlno", "AUTO");
        getDataSetMaster().setDate("jnldate", BHelp.getCurrentDate_SQL());
        getDataSetMaster().setBoolean("isautogen", false);
        getDataSetMaster().setString("perid", Per.getInstance().getPeriodeActive());
        getDataSetMaster().setString("jnltype", "GJ");
    }

    @Override
    public void New(){
        super.New();
        Default_Values();
    }

    public void detailNew(){
        // Takes the number before the blank line exists, then fills jnlno and jnldno directly on
        // the new line.
        short nextNo = nextJnldNo();
        getDetail().New();
        getDetail().setString("jnlno", getMaster().getString("jnlno"));
        getDetail().setShort("jnldno", nextNo);
    }

    /**
     * One more than the highest jnldno among the current lines, or 1 when there are none. The
     * rows are read without moving, so a line being inserted stays as it is.
     */
    private short nextJnldNo() {
        DataSet ds = getDataSetDetail();
        int max = 0;
        DataRow row = new DataRow(ds, "jnldno");
        for (int i = 0; i < ds.getRowCount(); i++) {
            ds.getDataRow(i, row);
            if (!row.isNull("jnldno") && row.getShort("jnldno") > max) {
                max = row.getShort("jnldno");
            }
        }
        // The cast wraps on overflow: a highest number of 32767 yields -32768.
        return (short) (max + 1);
    }

    @Override
    public void Save() throws Exception{
        try {
            super.Save();
        } catch (Exception ex) {
            throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
        }
    }

    public String getResourcesUI (String key){
        return l.getMessageUI(this.getClass(), key);
    }
    @Override
    public String getResourcesBL (String key){
        return l.getMessageBL(this.getClass(), key);
    }
    public String getResourcesLib (String key){
        return l.getMessageLib(this.getClass(), key);
    }

    /**
     * Copies the company details into the master's print columns; a master without those columns
     * keeps its values.
     */
    public void initPrint() {
        DataSet dsMaster = getDataSetMaster();
        DataSet drcmp = Cmp.getInstance().getDataSet();
        // Each pair is the master column and the company column it is copied from, taken from the
        // current row of Cmp's dataset.
        String[][] cols = {{"cmpname", "cmpname"}, {"cmpownername", "ownername"},
            {"cmpaddr", "cmpaddr"}, {"cmpphone", "phone"}, {"cmptaxregno", "taxregno"},
            {"cmpvatregno", "vatregno"}, {"formserno", "formserno"}};
        for (String[] col : cols) {
            if (dsMaster.hasColumn(col[0]) != null) {
                dsMaster.setString(col[0], drcmp.getString(col[1]));
            }
        }
        if (dsMaster.hasColumn("cmpcity") != null) {
            // The city is stored as cityid on the company row and resolved to a name through City.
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
        if (isMemorized()) {
            throw new MemorizedException(getResourcesBL("ex.already.memorized"));
        }
        try {
            spMemorizedUtil.execute("jnl", "jnlno", getDataSetMaster().getString("jnlno"),
                    true, memorizedNote);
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
            spMemorizedUtil.execute("jnl", "jnlno", getDataSetMaster().getString("jnlno"),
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
            for (String memorizedRef : memorizedRefs) {
                importMemorized(memorizedRef);
            }
        }
    }

    /**
     * Copies the memorized document's lines into this one, then recalculates the totals.
     */
    @Override
    public void importMemorized(String memorizedRef) throws MemorizedException {
        if (memorizedRef == null) {
            return;
        }
        try {
            // The referenced journal's lines are loaded into a separate JnlD, so this
            // transaction's detail dataset is only appended to.
            JnlD localJnlD = new JnlD();
            localJnlD.LoadID(memorizedRef);
            setBypass(true);
            enableDataSetEvents(false);
            try {
                // Lines are appended with this header's jnlno, naming jnldno as the line-number
                // column. The finally block recomputes jnlamt and restores events and bypass even
                // when the copy fails.
                MemorizedCopy.appendRows(localJnlD.getDataSet(), getDataSetDetail(0), "jnlno",
                        getDataSetMaster().getString("jnlno"), "jnldno");
            } finally {
                calcTotal();
                enableDataSetEvents(true);
                setBypass(false);
            }
        } catch (Exception ex) {
            // Every failure is wrapped with an empty message and the original as cause.
            throw new MemorizedException("", ex);
        }
    }

    @Override
    public boolean isRecurring() {
        // False when the header has no isrecurring column.
        return masterFlag("isrecurring");
    }

    @Override
    public boolean isRecurringEnabled() {
        // Same rule as isMemorizedEnabled, but keyed on the isrecurring column.
        return getDataSetMaster().hasColumn("isrecurring") != null
                && !masterFlag("isdraft") && !masterFlag("isautogen");
    }

    @Override
    public java.sql.Date getReferenceDate() {
        return getDataSetMaster().getDate("jnldate");
    }

    @Override
    public BigDecimal getReferenceTotal() {
        return getDataSetMaster().getBigDecimal("jnlamt");
    }

    @Override
    public String getReferenceDesc() {
        return getDataSetMaster().getString("jnlnote");
    }

    @Override
    public String getReferenceType() {
        return "JNL";
    }

    @Override
    public String getReferenceNumber() {
        return getDataSetMaster().getString("jnlno");
    }

    @Override
    public String getRecurringNumber() {
        // Null when the header has no recurno column.
        return getDataSetMaster().hasColumn("recurno") == null
                ? null : getDataSetMaster().getString("recurno");
    }
}
