/*
 * Holds one stock adjustment document: an SAdj master row with SAdjD detail lines, built on BTrans
 * and wired to stored procedures for new, void and log. Detail lines come from the grid (the
 * SAdjAdapter listener fills their number and warehouse), from the addItem and addBulkPID helpers,
 * from memorized documents, or from new_ValueGenerator for generated data. Save runs validate,
 * stamps the update fields, renumbers lines and hands over to BTrans. The field tipe steers
 * type-specific defaults, lastWHID steers the default warehouse, and the bulk writers switch the
 * bypass flag and dataset events off while they fill rows.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.constants.RegConstants;
import com.galdenix.bee.bl.datagenerator.DataRandom;
import com.galdenix.bee.bl.datagenerator.ListDsvTemplate;
import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.bl.procedure.spLogTrans_New;
import com.galdenix.bee.bl.procedure.spSAdj_New;
import com.galdenix.bee.bl.procedure.spSAdj_Void;
import com.galdenix.bee.bl.util.memorized.MemorizedException;
import com.galdenix.bee.bl.util.memorized.MemorizedObject;
import com.galdenix.bee.bl.util.memorized.MemorizedSubject;
import com.galdenix.bee.bl.util.memorized.SPMemorizedUtil;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.annotation.PreVoidEvent;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.openide.util.Exceptions;
import org.slf4j.LoggerFactory;

public class SAdjTrans extends BTrans implements MemorizedObject, MemorizedSubject, RegConstants {

    private static final org.slf4j.Logger logger = LoggerFactory.getLogger(SAdjTrans.class);

    /**
     * The master and detail tables are made once per instance; createMaster and createSAdjD return
     * these same objects, which initialize registers with BTrans.
     */
    protected SAdj sadj = (SAdj) BTableProvider.createTable(SAdj.class);
    protected SAdjD sadjd = (SAdjD) BTableProvider.createTable(SAdjD.class);
    /**
     * Adjustment type copied into sadjtype; the value "BEG" also sets a note and isautogen in
     * NewDefaultValues and turns on cost copying in addBulkPID.
     */
    private String tipe = null;
    /**
     * Edit state set through setState; checkIsLocked only asks for UNLOCK rights when it equals
     * BdbState.stEDIT.
     */
    private final BdbState state = new BdbState();
    /**
     * Authorization object id used by checkIsLocked; it stays null until setOBJID is called.
     */
    private String OBJID;
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * When non-empty, getWHID returns this warehouse for every new grid row before any other
     * lookup.
     */
    protected String lastWHID;
    /**
     * User id taken once at construction and used to fetch the user's WhList in getWHID.
     */
    protected String usrid = BAuthMgr.getDefault().getUserID();
    /**
     * Query dataset reused by each checkVersioning call, which closes it before setting a new
     * query.
     */
    private final QueryDataSet qds = new QueryDataSet();
    private final SPMemorizedUtil spMemorizedUtil = new SPMemorizedUtil();
    /**
     * These three generator helpers are only assigned in new_ValueGenerator and read nowhere else.
     */
    private DataRandom rand = null;
    private Item item = null;
    private Prc prc = null;

    public SAdjTrans(String tipe) {

        super(BDM.getDefault(), "SADJ", "sadjdate", "branchid", "sadjno", "Penyesuaian Stock");
        initialize(tipe);

    }

    /**
     * The master is set before the detail is added, and the listener goes on the detail dataset so
     * rows added there are filled from the master.
     */
    private void initialize(String tipe) {
        setMaster(createMaster());
        addDetail(createSAdjD());
        getDataSetDetail().addDataChangeListener(new SAdjAdapter());
        setspNew(new spSAdj_New());
        setspVoid(new spSAdj_Void());
        setspLog(new spLogTrans_New());
        setRefType("SADJ");
        setCrtBy(BAuthMgr.getDefault().getUserID());
        this.tipe = tipe;

    }

    public SAdj createMaster() {
        return sadj;
    }

    public SAdjD createSAdjD() {
        return sadjd;
    }

    @Override
    public void New() {
        // The base New creates the master row first, so NewDefaultValues writes its defaults into
        // that new row.
        super.New();
        NewDefaultValues();
    }

    /**
     * Creates the master row without the defaults; new_ValueGenerator is the method that fills it.
     */
    public void NewGenerator() {
        super.New();
    }

    /**
     * Fills the master with generated dates and adds two detail rows per template stock item, one
     * for warehouse "01" and one for "02". With five template items this adds ten rows numbered
     * last+1 to last+10, each with qty 1000 and conv 1.
     */
    public void new_ValueGenerator() {
        try {
            this.rand = DataRandom.getInstance();
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
        this.item = new Item();
        this.prc = new Prc();
        ListDsvTemplate listdsv = ListDsvTemplate.getInstance();

        // Bypass is set and dataset events are turned off before the generated rows are written.
        // Both are switched back after the rows are written.
        setBypass(true);
        enableDataSetEvents(false);

        // "AUTO" is the same number placeholder that NewDefaultValues uses.
        getDataSetMaster().setString("sadjno", "AUTO");
        try {

            getDataSetMaster().setDate("sadjdate", rand.getSTPeriode());
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
        getDataSetMaster().setString("sadjtype", tipe);
        getDataSetMaster().setString("sadjaccno", Defa.getInstance().
                getValue("PKSTOCK"));
        getDataSetMaster().setString("perid", Per.getInstance().
                getPeriodeActive());
        getDataSetMaster().setString("crtby", BAuthMgr.getDefault().
                getUserID());

        try {
            // Both timestamps are derived from the generated sadjdate, so this must come after the
            // date is set.
            getDataSetMaster().setTimestamp("crtdate", rand.
                    getCrtDateTimestamp(getDataSetMaster().getDate("sadjdate")));
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
        try {
            getDataSetMaster().setTimestamp("upddate", rand.
                    getCrtDateTimestamp(getDataSetMaster().getDate("sadjdate")));
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
        getDataSetMaster().setString("sadjmtd", "PL");
        if (tipe.equals("BEG")) {
            getDataSetMaster().setString("sadjnote", "Saldo awal stock");
        }
        getDataSetMaster().setBoolean("isautogen", true);

        // Numbering continues from the detail's current last row, read once before the loops.
        short lastsaledno = getDetail().getShort_LastRow("sadjdno");
        DataSet dsDetail = getDataSetDetail();
        String itemid = null;

        // i takes the values 1 and 2 only, giving warehouse ids "01" and "02".
        for (int i = 1; i < 3; i++) {
            // The bound is the row count of getDsvItemStock while item ids are read from
            // daftarItemStock by the same index, so the array needs at least that many entries.
            for (int j = 0; j < listdsv.getDsvItemStock().getRowCount(); j++) {
                dsDetail.goToRow(j);
                getDetail().New();

                dsDetail.setString("sadjno", getDataSetMaster().
                        getString("sadjno"));


                // Pre-increment makes the first generated line last+1.
                dsDetail.setShort("sadjdno", ++lastsaledno);


                itemid = ListDsvTemplate.daftarItemStock[j];
                dsDetail.setString("itemid", itemid);
                dsDetail.setString("whid", "0" + String.valueOf(i));

                // Fixed quantity of 10 × 100 = 1000 for every generated line.
                dsDetail.setBigDecimal("qty", (BigDecimal.TEN).multiply(BigDecimal.valueOf(100)));
                dsDetail.setBigDecimal("conv", (BigDecimal.ONE));
                // The unit comes from the cached item's unit1, which goes with conv 1.
                dsDetail.setString("unit", item.findCache("itemid", itemid).getString("unit1"));

                BigDecimal harga = prc.findCache("itemid", itemid).getBigDecimal("price1");
                // intValue truncates, so a price of 0.5 counts as zero and takes the random
                // branch.
                if (harga.intValue() <= 0) {
                    double random = Math.random();

                    // random is in [0,1), so this yields an integer cost from 50000 up to 100000.
                    int temp = (int) (100000 - (random * 50000));

                    dsDetail.setBigDecimal("cost", BigDecimal.valueOf(temp));

                } else if (harga.intValue() > 0) {
                    // Cost is 80% of the price with integer division, e.g. price 12345 gives
                    // 987600 / 100 = 9876.
                    int temp = harga.intValue() * 80 / 100;
                    dsDetail.setBigDecimal("cost", BigDecimal.valueOf(temp));
                }

                dsDetail.post();
            }
        }
        enableDataSetEvents(true);
        setBypass(false);

    }

    @Override
    public void Save() throws Exception {
        try {
            validate();
            getDataSetMaster().setString("updby", BAuthMgr.getDefault().getUserID());
            getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
            // Lines are renumbered before the base save so sadjdno runs contiguously in the stored
            // rows.
            BLUtil.renumberDetail(this, "sadjdno");
            super.Save();
        } catch (Exception ex) {
            throw PKExceptionFactory.INSTANCE.createException(BHelp.
                    getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
        }
    }

    /**
     * Only the "BEG" type gets a note and isautogen here, so other types from New stay eligible
     * for memorizing.
     */
    private void NewDefaultValues() {
        getDataSetMaster().setString("sadjno", "AUTO");
        getDataSetMaster().setDate("sadjdate", BHelp.getCurrentDate_SQL());
        getDataSetMaster().setString("sadjtype", tipe);
        getDataSetMaster().setString("sadjaccno", Defa.getInstance().
                getValue("PKSTOCK"));
        getDataSetMaster().setString("perid", Per.getInstance().
                getPeriodeActive());
        getDataSetMaster().setString("crtby", BAuthMgr.getDefault().getUserID());
        getDataSetMaster().setTimestamp("crtdate", BHelp.getCurrentDateTime());
        getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
        getDataSetMaster().setString("sadjmtd", "PL");
        if (tipe.equals("BEG")) {
            getDataSetMaster().setString("sadjnote", "Saldo awal stock");
            getDataSetMaster().setBoolean("isautogen", true);
        }
    }

    /**
     * Fills the company header fields of the master dataset from the company registration
     * @see com.galdenix.bee.bl.Cmp
     */
    public void initPrint() {
        // Values are read from the current row of the company dataset; the city id is turned into
        // a name through City.
        DataSet drcmp = Cmp.getInstance().getDataSet();
        getDataSetMaster().setString("cmpname", drcmp.getString("cmpname"));
        getDataSetMaster().setString("cmpownername", drcmp.getString("ownername"));
        getDataSetMaster().setString("cmpaddr", drcmp.getString("cmpaddr"));
        getDataSetMaster().setString("cmpphone", drcmp.getString("phone"));
        getDataSetMaster().setString("cmpcity", City.getInstance().getCityName(drcmp.getString("cityid")));
        getDataSetMaster().setString("cmptaxregno", drcmp.getString("taxregno"));
        getDataSetMaster().setString("cmpvatregno", drcmp.getString("vatregno"));
        getDataSetMaster().setDate("cmpvatregdate", drcmp.getDate("vatregdate"));
        getDataSetMaster().setString("formserno", drcmp.getString("formserno"));
    }

    public void setOBJID(String OBJID) {
        this.OBJID = OBJID;
    }

    public void setState(int StateType) {
        state.setState(StateType);
    }

    @Override
    public void memorized(String memorizedNote) throws MemorizedException {
        if (getDataSetMaster().getBoolean("ismemorized")) {
            throw new MemorizedException(getResourcesBL("ex.already.memorized"));
        }
        try {
            boolean memorized = true;

            spMemorizedUtil.execute("sadj",
                    "sadjno",
                    getDataSetMaster().getString("sadjno"),
                    memorized,
                    memorizedNote);

            getDataSetMaster().setBoolean("ismemorized", memorized);
            getDataSetMaster().setString("memorizednote", memorizedNote);

        } catch (Exception ex) {
            throw new MemorizedException(getResourcesBL("ex.memorized.failed"), ex);
        }
    }
    //
    // not memorized
    //
    @Override
    public void unmemorized() throws MemorizedException {
        if (!getDataSetMaster().getBoolean("ismemorized")) {
            throw new MemorizedException(getResourcesBL("ex.not.memorized"));
        }
        try {
            boolean memorized = false;
            spMemorizedUtil.execute("sadj",
                    "sadjno",
                    getDataSetMaster().getString("sadjno"),
                    memorized,
                    "");

            getDataSetMaster().setBoolean("ismemorized", memorized);
            getDataSetMaster().setString("memorizednote", "");

        } catch (Exception ex) {
            throw new MemorizedException(getResourcesBL("ex.unmemorized.failed"), ex);
        }
    }

    @Override
    public boolean isMemorized() {
        return getDataSetMaster().getBoolean("ismemorized");
    }

    @Override
    public boolean isMemorizedEnabled() {
        return !getDataSetMaster().getBoolean("isautogen") && !getDataSetMaster().
                getBoolean("isdraft");
    }

    @Override
    public void importMemorized(ArrayList<String> memorizedRefs) throws MemorizedException {
        if (memorizedRefs == null) {
            return;
        }
        for (String memorizeRef : memorizedRefs) {
            importMemorized(memorizeRef);
        }
    }

    @Override
    public void importMemorized(String memorizedRef) throws MemorizedException {

        try {
            if (memorizedRef == null) {
                return;
            }
            SAdjD localSAdjD = (SAdjD) BTableProvider.createTable(SAdjD.class);
            localSAdjD.LoadID(memorizedRef);
            // New rows are numbered on after the sadjdno of the current last detail row. Save
            // renumbers all lines afterwards when RENUM_DETAIL is on.
            getDataSetDetail().last();
            short lastDetailNumber = getDataSetDetail().getShort("sadjdno");
            String sadjno = getDataSetMaster().getString("sadjno");

            int rowCount = localSAdjD.getDataSet().getRowCount();

            setBypass(true);
            enableDataSetEvents(false);

            try {
                for (int i = 0; i < rowCount; i++) {
                    localSAdjD.getDataSet().goToRow(i);
                    DataRow dr = new DataRow(getDataSetDetail());
                    dr.setString("sadjno", sadjno);
                    dr.setShort("sadjdno", ++lastDetailNumber);

                    dr.setString("whid", localSAdjD.getString("whid"));
                    dr.setString("itemid", localSAdjD.getString("itemid"));
                    dr.setString("pid", localSAdjD.getString("pid"));
                    dr.setString("unit", localSAdjD.getString("unit"));
                    dr.setBigDecimal("qty", localSAdjD.getBigDecimal("qty"));
                    dr.setBigDecimal("conv", localSAdjD.getBigDecimal("conv"));
                    dr.setBigDecimal("qtyx", localSAdjD.getBigDecimal("qtyx"));

                    dr.setBigDecimal("cost", localSAdjD.getBigDecimal("cost"));
                    dr.setBigDecimal("oldcost", localSAdjD.getBigDecimal("oldcost"));

                    // prjid and deptid are copied only when set, so a new line keeps them null
                    // otherwise.
                    if (!localSAdjD.getDataSet().isNull("prjid")) {
                        dr.setString("prjid", localSAdjD.getString("prjid"));
                    }
                    if (!localSAdjD.getDataSet().isNull("deptid")) {
                        dr.setString("deptid", localSAdjD.getString("deptid"));
                    }

                    getDataSetDetail().addRow(dr);
                }
            } finally {
                // Events and bypass are restored even when a copy fails part way.
                enableDataSetEvents(true);
                setBypass(false);
            }

        } catch (Exception ex) {
            throw new MemorizedException("", ex);
        }
    }

    /**
     * Fills grid-entered detail rows: on ROW_ADDED, a row whose sadjno is still null gets the
     * master number, the current row index plus one as sadjdno (the third row, index 2, gets 3),
     * and the warehouse from getWHID.
     */
    class SAdjAdapter implements DataChangeListener {

        @Override
        public void dataChanged(DataChangeEvent dataChangeEvent) {
            //add.
            if (dataChangeEvent.getID() == DataChangeEvent.ROW_ADDED) {
                if (getDataSetDetail().isNull("sadjno")) {
                    getDetail().setString("sadjno", getMaster().getString("sadjno"));
                    getDetail().setShort("sadjdno", (short) (getDataSetDetail(0).getRow() + 1));
                    getDetail().setString("whid", getWHID());
                }

            }
        }

        @Override
        public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        }
    }

    /**
     *
     * Checking apakah document isLocked atau tidak
     */
    public boolean checkIsLocked() {
        // Returns true when the master has no isLocked column, or the document is unlocked, or it
        // is not in edit state; only a locked document in edit state depends on the user's UNLOCK
        // right for OBJID.
        boolean status;
        if (getDataSetMaster().getColumn("isLocked") == null) {
            status = true;
        } else {
            if (getDataSetMaster().getBoolean("isLocked")
                    && state.getState() == BdbState.stEDIT) {
                status = BAuthMgr.getDefault().getAuth(OBJID, "UNLOCK");
            } else {
                status = true;
            }
        }
        return status;
    }

    /**
     *
     * Melakukan validasi sebelum melakukan save document
     */
    public void validate() throws Exception {
        ItemList.getInstance();


        DataSet master = getDataSetMaster();

        // Master fields are checked in this order and the first missing one raises its message, so
        // later fields are not checked.
        if (master.isNull("sadjno") || master.getString("sadjno").length() == 0) {
            Exception ex = new Exception(getResourcesBL("ex.sadjno"));
            throw ex;
        } else if (master.isNull("sadjdate") || master.getDate("sadjdate").toString().length() == 0) {
            Exception ex = new Exception(getResourcesBL("ex.sadjdate"));
            throw ex;
        } else if (master.isNull("sadjtype") || master.getString("sadjtype").length() == 0) {
            Exception ex = new Exception(getResourcesBL("ex.sadjtype"));
            throw ex;
        } else if (master.isNull("sadjmtd") || master.getString("sadjmtd").length() == 0) {
            Exception ex = new Exception(getResourcesBL("ex.sadjmtd"));
            throw ex;
        } else {
            DataSet detail = getDataSetDetail();
            // A document with no detail lines is rejected before any line checks.
            if (detail.getRowCount() <= 0) {
                throw new Exception("Tidak ada transaksi yang diinputkan !");

            }
            // Lines of the RPL method skip both checks. For other methods, each line needs a
            // nonzero qty, and when QTYX_ENABLED is on and CHECK_QTYX is not off (it defaults to
            // true), its qtyx must pass checkQtyX. The loop leaves the detail cursor on the last
            // row.
            if (!master.getString("sadjmtd").equalsIgnoreCase("RPL")) {
                int len = detail.rowCount();
                for (int i = 0; i < len; i++) {
                    detail.goToRow(i);
                    if (detail.getBigDecimal("qty").
                            compareTo(BigDecimal.ZERO) == 0) {
                        throw new Exception(getResourcesBL("ex.isbegandqtyzero"));

                    } else if (Reg.getInstance().getValueBoolean("QTYX_ENABLED")
                            && Reg.getInstance().getValueBooleanDefaultTrue("CHECK_QTYX")
                            && ItemList.getInstance().checkQtyX(detail.getString("itemid"), detail.getBigDecimal("qtyx")) == false) {
                        throw new Exception(getResourcesBL("ex.isbegandqtyxzero"));
                    }

                }


            }

            // With the ACC module installed, the PL and RPL methods also require an account
            // number.
            if (Modul.getInstance().isInstalled("ACC")) {
                if (((master.getString("sadjmtd").
                        equalsIgnoreCase("PL") || master.
                        getString("sadjmtd").equalsIgnoreCase("RPL")))
                        && (master.isNull("sadjaccno") || master.
                        getString("sadjaccno").length() == 0)) {
                    Exception ex = new Exception(getResourcesBL(
                            "ex.accinstalledanaccno"));
                    throw ex;
                }
            }


        }
    }

    /**
     * Function to add item and quantity to detail
     * @param itemid String Item ID.
     */
    public void addItem(String itemid) {
        // Adds one unit in the default stock warehouse, as an item typed in the grid gets.
        addItem(itemid, BigDecimal.ONE);
    }

    /**
     * Function to add item and quantity to detail
     * @param itemid String Item ID.
     * @param qty1 BigDecimal number of quantity.
     */
    public void addItem(String itemid, BigDecimal qty1) {
        // Uses the WHSTOCK registry value as the warehouse.
        addItem(itemid, qty1, Reg.getInstance().getValueString("WHSTOCK"));
    }

    /**
     * Function to add item and quantity to detail
     * @param itemid String Item ID.
     * @param qty1 BigDecimal number of quantity.
     * @param whid String Ware house ID.
     */
    public void addItem(String itemid, BigDecimal qty1, String whid) {
        addItem(itemid, qty1, whid, null);
    }

    /**
     * Function to add item and quantity to detail
     * @param itemid String Item ID.
     * @param qty1 BigDecimal number of quantity.
     * @param whid String Ware house ID.
     * @param pid ProductID.
     */
    public void addItem(String itemid, BigDecimal qty1, String whid,
                        String pid) {
        // With no master row, New creates one with defaults so the new lines have a number to
        // copy.
        if (getDataSetMaster().getRowCount() == 0) {
            New();
        }
        // One detail row is added for each of the three quantities from getQtyExplode that is
        // nonzero, with the unit of the matching level. Parts of 2, 0 and 5 give two rows, one
        // with the unit1 unit and one with the unit3 unit.
        QtyExplode qtyexplode = ItemList.getInstance().getQtyExplode(itemid,
                qty1);
        boolean satu, dua, tiga;
        // The flags are reset on each pass so only the current level's quantity and unit are
        // written to the row.
        for (int j = 1; j <= 3; j++) {
            satu = false;
            dua = false;
            tiga = false;
            if (j == 1) {
                if (qtyexplode.getQty1().compareTo(BigDecimal.ZERO) == 0) {
                    continue;
                }
                satu = true;
            }
            if (j == 2) {
                if (qtyexplode.getQty2().compareTo(BigDecimal.ZERO) == 0) {
                    continue;
                }
                dua = true;
            }
            if (j == 3) {
                if (qtyexplode.getQty3().compareTo(BigDecimal.ZERO) == 0) {
                    continue;
                }
                tiga = true;
            }
            DataRow row = new DataRow(getDataSetDetail());
            row.setString("sadjno",
                    getDataSetMaster().getString("sadjno"));
            // sadjdno is the row count plus one at the moment of each add, so two rows added to
            // three existing lines get 4 and 5.
            row.setShort("sadjdno",
                    (short) (getDataSetDetail().getRowCount() + 1));
            row.setString("whid",
                    whid);
            row.setString("itemid", itemid);
            if (pid != null) {
                row.setString("pid", pid);
            }
            if (satu) {
                row.setBigDecimal("qty", qtyexplode.getQty1());
                row.setString("unit",
                        ItemList.getInstance().getUnit1(itemid));
            }
            if (dua) {
                row.setBigDecimal("qty", qtyexplode.getQty2());
                row.setString("unit",
                        ItemList.getInstance().getUnit2(itemid));
            }
            if (tiga) {
                row.setBigDecimal("qty", qtyexplode.getQty3());
                row.setString("unit",
                        ItemList.getInstance().getUnit3(itemid));
            }
            getDataSetDetail().addRow(row);
        }
    }

    /**
     * Adds one row without splitting: qty is taken as given with the unit1 unit, and qtyx is
     * stored alongside it.
     */
    public void addItemQtyX(String itemid, BigDecimal qty1, BigDecimal qtyx, String whid, String pid) {
        if (getDataSetMaster().getRowCount() == 0) {
            New();
        }

        DataRow row = new DataRow(getDataSetDetail());
        row.setString("sadjno",
                getDataSetMaster().getString("sadjno"));
        row.setShort("sadjdno",
                (short) (getDataSetDetail().getRowCount() + 1));
        row.setString("whid",
                whid);
        row.setString("itemid", itemid);
        if (pid != null) {
            row.setString("pid", pid);
        }

        row.setBigDecimal("qty", qty1);
        row.setString("unit",
                ItemList.getInstance().getUnit1(itemid));

        row.setBigDecimal("qtyx", qtyx);

        getDataSetDetail().addRow(row);

    }

    public void addBulkPID(Pid pid) {
        addBulkPID(pid, false);
    }

    /**
     * When deleteOldRow is set and the list has rows, the current detail row is removed first, but
     * only if its item is valid and uses PIDs. One row is then added per PID row with item, pid,
     * unit, qty and warehouse. Errors are printed, not rethrown, and bypass is cleared in the
     * finally block.
     */
    public void addBulkPID(Pid pid, boolean deleteOldRow) {
        try {
            int count = pid.getDataSet().getRowCount();
            setBypass(true);

            if (deleteOldRow && pid.getDataSet().getRowCount() > 0) {
                String itemid = getDataSetDetail().getString("itemid");
                if (ItemList.getInstance().isItemValid(itemid)
                        && ItemList.getInstance().usePID(itemid)) {
                    getDataSetDetail().deleteRow();
                }
            }

            for (int i = 0; i < count; i++) {
                pid.getDataSet().goToRow(i);
                getDetail().New();
                getDataSetDetail().setString("sadjno",
                        getDataSetMaster().getString("sadjno"));
                // This index-based number is provisional; renumberDetail after the loop makes the
                // sequence contiguous.
                getDataSetDetail().setShort("sadjdno",
                        (short) (getDataSetDetail(0).getRow() + 1));
                getDataSetDetail().setString("itemid",
                        pid.getString("itemid"));
                getDataSetDetail().setString("pid",
                        pid.getString("pid"));
                getDataSetDetail().setString("unit",
                        pid.getString("unit"));
                getDataSetDetail().setBigDecimal("qty",
                        pid.getBigDecimal("qty"));

                // avgcost is copied into cost only for the "BEG" type or the RPL method; otherwise
                // cost is left unset.
                if (tipe.equals("BEG") || getDataSetMaster().
                        getString("sadjmtd").
                        equalsIgnoreCase("RPL")) {
                    getDataSetDetail().setBigDecimal("cost",
                            pid.getBigDecimal("avgcost"));
                }


                getDataSetDetail().setString("whid",
                        pid.getString("whid"));


            }
            BLUtil.renumberDetail(this, "sadjdno");
        } catch (Exception e) {
            Exceptions.printStackTrace(e);
        } finally {
            setBypass(false);
        }
    }

    /**
     * Picks the warehouse for a new grid row in this order: lastWHID if non-empty, then the local
     * WhID setting, then the WHSTOCK registry value, each only if the user's WhList passes
     * isMatchLastResult for it; null when neither passes.
     */
    private String getWHID() {
        if (getLastWHID() != null && getLastWHID().length() > 0) {
            return getLastWHID();
        }
        String whid_default = LocalSetting.getInstance().getString(
                "WhID");
        if (WhList.getInstance(usrid).isMatchLastResult(whid_default)) {
            whid_default = LocalSetting.getInstance().getString(
                    "WhID");
        } else if (WhList.getInstance(usrid).isMatchLastResult(Reg.
                getInstance().getValueString("WHSTOCK"))) {
            whid_default = Reg.getInstance().
                    getValueString("WHSTOCK");
        } else {
            whid_default = null;
        }
        return whid_default;
    }

    public String getLastWHID() {
        return lastWHID;
    }

    public void setLastWHID(String lastWHID) {
        this.lastWHID = lastWHID;
    }

    /**
     * Returns the runtime class, so subclasses report themselves.
     */
    protected java.lang.Class getSubclass() {
        return getClass();
    }

    @PreVoidEvent
    public void checkVersioning() throws Exception {
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                String.format(
                "SELECT version FROM sadj WHERE sadjno=%s",
                BHelp.QuoteSingle(getDataSetMaster().getString("sadjno")))));
        qds.open();
        Long version = qds.getLong("version");
        if (version.compareTo(getDataSetMaster().getLong("version")) > 0) {
            throw new IllegalArgumentException(LocaleInstance.getInstance().getMessageBL(null, "ex.version"));
        }
    }

    /**
     * Counts lines whose itemid matches, ignoring case, and returns true only for two or more, so
     * an item on a single line gives false. The loop moves the detail cursor to the last row.
     */
    public boolean isExistItemid(String ItemID) {

        int count = 0;
        DataSet ds = getDataSetDetail();

        for (int i = 0; i < ds.rowCount(); i++) {
            ds.goToRow(i);
            if (ItemID.equalsIgnoreCase(ds.getString("itemid"))) {

                count++;
            }
        }

        return count > 1;
    }

    public boolean checkAuthRePRN(String key, String OBJID) {

        // Passes the "SADJ" document type and this document's number along with the caller's key
        // and object id.
        return Reprn.getInstance().checkAuthRePRN(key, OBJID,
                "SADJ",
                getDataSetMaster().getString("sadjno"));

    }

    /**
     * Message lookups use the runtime class, so a subclass resolves its own resource keys.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

}
