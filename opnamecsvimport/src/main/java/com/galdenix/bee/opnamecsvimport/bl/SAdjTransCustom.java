/*
 * Ties the SAdjCustom master to SAdjDCSV detail lines as one SADJ transaction, using the
 * CSV-specific new and void procedures and the common log procedure. New fills the header
 * defaults, including iscsv true. Save validates the transaction, stamps the updater, renumbers
 * the lines and then delegates to the base class. Detail lines come from addItem, which splits a
 * quantity into up to three unit rows, from addItemQtyX, from addBulkPID, or from row inserts that
 * SAdjAdapter numbers. checkVersioning runs before a void and compares the stored version with the
 * loaded one.
 */
package com.galdenix.bee.opnamecsvimport.bl;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.City;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Defa;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Modul;
import com.galdenix.bee.bl.Per;
import com.galdenix.bee.bl.Pid;
import com.galdenix.bee.bl.QtyExplode;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.SAdjTrans;
import com.galdenix.bee.bl.WhList;
import com.galdenix.bee.bl.constants.RegConstants;
import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.bl.procedure.spLogTrans_New;
import com.galdenix.bee.bl.util.memorized.SPMemorizedUtil;
import com.galdenix.bee.opnamecsvimport.bl.procedure.spSAdjCSV_New;
import com.galdenix.bee.opnamecsvimport.bl.procedure.spSAdjCSV_Void;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SAdjTransCustom extends BTrans implements RegConstants {

    private static Logger logger = LoggerFactory.getLogger(SAdjTransCustom.class);
    // Deklarasi objek
    protected SAdjCustom sadj = BTableProvider.createTable(SAdjCustom.class);
    protected SAdjDCSV sadjd = BTableProvider.createTable(SAdjDCSV.class);
    /**
     * Adjustment type written into sadjtype. "BEG" also sets a note and isautogen in New, and it
     * makes addBulkPID copy cost.
     */
    private String tipe = null;
    private BdbState state = new BdbState();
    private String OBJID;
    private LocaleInstance l = LocaleInstance.getInstance();
    protected String lastWHID;
    protected String usrid = BAuthMgr.getDefault().getUserID();
    /**
     * This one query dataset is reused by every checkVersioning call, which closes it and reopens
     * it.
     */
    private QueryDataSet qds = new QueryDataSet();
    private SPMemorizedUtil spMemorizedUtil = new SPMemorizedUtil();

    public SAdjTransCustom(String tipe) { //tipe BEG=Saldo Awal
        super(BDM.getDefault(), "SADJ", "sadjdate", "branchid", "sadjno",
                "Penyesuaian Stock");

        // The master is set before the detail is added, and the adapter is then attached to the
        // detail dataset so that inserted rows get numbered.
        this.setMaster(sadj);
        this.addDetail(sadjd);
        getDataSetDetail().addDataChangeListener(new SAdjAdapter());

        this.setspNew(new spSAdjCSV_New());
        this.setspVoid(new spSAdjCSV_Void());
        this.setspLog(new spLogTrans_New());

        this.setRefType("SADJ");
        this.setCrtBy(BAuthMgr.getDefault().getUserID());

        this.tipe = tipe;
    }

    @Override
    public void New() {
        // The base New creates the master row first, and the defaults are then written into that
        // row.
        super.New();
        NewDefaultValues();
    }

    @Override
    public void Save() throws Exception {
        try {
            // Validation runs first, so an invalid transaction is neither stamped nor renumbered.
            // renumberDetail rewrites sadjdcsvno just before the base save.
            validate();
            getDataSetMaster().setString("updby",
                    BAuthMgr.getDefault().getUserID());
            getDataSetMaster().setTimestamp("upddate",
                    BHelp.getCurrentDateTime());
            BLUtil.renumberDetail(this, "sadjdcsvno");
            super.Save();
        } catch (Exception ex) {
            // Any failure, including a validation message, is rethrown wrapped by
            // PKExceptionFactory with the exception detail and the ex.pk message.
            throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
        }
    }

    private void NewDefaultValues() {
        // sadjno starts as the literal AUTO. validate only requires it to be non-empty.
        getDataSetMaster().setString("sadjno", "AUTO");
        getDataSetMaster().setDate("sadjdate", BHelp.getCurrentDate_SQL());
        getDataSetMaster().setString("sadjtype", tipe);
        getDataSetMaster().setString("sadjaccno", Defa.getInstance().getValue("PKSTOCK"));
        getDataSetMaster().setString("perid", Per.getInstance().getPeriodeActive());
        getDataSetMaster().setString("crtby", BAuthMgr.getDefault().getUserID());
        getDataSetMaster().setTimestamp("crtdate", BHelp.getCurrentDateTime());
        getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
        // PL matters in validate. It is not RPL, so every line needs a non-zero qtydiff. With ACC
        // installed, PL also requires sadjaccno, which is filled from the PKSTOCK default above.
        getDataSetMaster().setString("sadjmtd", "PL");
        getDataSetMaster().setBoolean("iscsv", true);

        //Begin Saldo Awal
        if (tipe.equals("BEG")) {
            getDataSetMaster().setString("sadjnote", "Saldo awal stock");
            getDataSetMaster().setBoolean("isautogen", true);
        }
    }

    public void initPrint() {
        // Company fields are read from the current row of the Cmp dataset and copied into the
        // master's print columns. The city name is looked up from cityid.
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

    /**
     * The state set here is what checkIsLocked compares with stEDIT.
     */
    public void setState(int StateType) {
        state.setState(StateType);
    }

    /**
     * Numbers rows inserted into the detail. Rows built by addItem already carry sadjno, so they
     * are left alone.
     */
    class SAdjAdapter implements DataChangeListener {

        @Override
        public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        }

        @Override
        public void dataChanged(DataChangeEvent dataChangeEvent) {
            // row added
            if (dataChangeEvent.getID() == DataChangeEvent.ROW_ADDED) {
                if (getDataSetDetail().isNull("sadjno")) {
                    getDetail().setString("sadjno", getMaster().getString("sadjno"));
                    // The line number is the current row index plus one. For example, a new row at
                    // index 3 gets 4.
                    getDetail().setShort("sadjdcsvno", (short) (getDataSetDetail(0).getRow() + 1));
                }
            }
        }
    }

    /**
     * Returns false only when the master has an isLocked column, the column is true, the state is
     * edit, and the user lacks UNLOCK on OBJID. It returns true in every other case.
     */
    public boolean checkIsLocked() {
        boolean status;
        if (this.getDataSetMaster().getColumn("isLocked") == null) {
            status = true;
        } else if (getDataSetMaster().getBoolean("isLocked") && state.getState() == BdbState.stEDIT) {
            if (BAuthMgr.getDefault().getAuth(OBJID, "UNLOCK")) {
                status = true;
            } else {
                status = false;
            }
        } else {
            status = true;
        }
        return status;
    }

    public void validate() throws Exception {
        ItemList.getInstance();

        DataSet master = getDataSetMaster();

        // Header fields are checked in this order, and only the first missing one is reported.
        if ((master.isNull("sadjno") || master.getString("sadjno").length() == 0)) {
            throw new Exception(getResourcesBL("ex.sadjno"));
        } else if ((master.isNull("sadjdate") || master.getDate("sadjdate").toString().length() == 0)) {
            throw new Exception(getResourcesBL("ex.sadjdate"));
        } else if ((master.isNull("sadjtype") || master.getString("sadjtype").length() == 0)) {
            throw new Exception(getResourcesBL("ex.sadjtype"));
        } else if ((master.isNull("sadjmtd") || master.getString("sadjmtd").length() == 0)) {
            throw new Exception(getResourcesBL("ex.sadjmtd"));
        }

        DataSet detail = getDataSetDetail();

        if (detail.getRowCount() <= 0) {
            throw new Exception("Tidak ada transaksi yang diinputkan !");
        }

        // For RPL, the per-line quantity checks are skipped.
        if (!master.getString("sadjmtd").equalsIgnoreCase("RPL")) {
            int len = detail.rowCount();
            for (int i = 0; i < len; i++) {
                detail.goToRow(i);

                // compareTo ignores scale, so a qtydiff of 0.00 is rejected just like 0.
                if (detail.getBigDecimal("qtydiff").compareTo(BigDecimal.ZERO) == 0) {
                    throw new Exception(getResourcesBL("ex.isbegandqtyzero"));
                }

                // The qtyx check needs both registry flags, and each line's qtyx is then checked
                // against its item by ItemList.
                if (Reg.getInstance().getValueBoolean("QTYX_ENABLED") && Reg.getInstance().getValueBooleanDefaultTrue("CHECK_QTYX")) {
                    if (!ItemList.getInstance().checkQtyX(detail.getString("itemid"), detail.getBigDecimal("qtyx"))) {
                        throw new Exception(getResourcesBL("ex.isbegandqtyxzero"));
                    }
                }
            }
        }

        // When ACC is installed, both PL and RPL need an adjustment account.
        if (Modul.getInstance().isInstalled("ACC") && (master.getString("sadjmtd").equalsIgnoreCase("PL") || master.getString("sadjmtd").equalsIgnoreCase("RPL"))) {
            if (master.isNull("sadjaccno") || master.getString("sadjaccno").length() == 0) {
                throw new Exception(getResourcesBL("ex.accinstalledanaccno"));
            }
        }
    }

    /**
     * The overloads fill in defaults in a chain: qty becomes zero, the warehouse comes from the
     * WHSTOCK registry value, and pid becomes null.
     */
    public void addItem(String itemid) {
        this.addItem(itemid, BigDecimal.ZERO);
    }

    public void addItem(String itemid, BigDecimal qty) {
        String default_whid = Reg.getInstance().getValueString(
                "WHSTOCK");
        this.addItem(itemid, qty, default_whid);

    }

    public void addItem(String itemid, BigDecimal qty, String whid) {
        addItem(itemid, qty, whid, null);
    }

    /**
     * Creates the master row if there is none yet. The quantity is then split by ItemList into up
     * to three unit levels, and each level with a non-zero quantity gets its own row.
     */
    public void addItem(String itemid, BigDecimal qty, String whid, String pid) {
        boolean satu;
        boolean dua;
        boolean tiga;

        if (this.getDataSetMaster().getRowCount() == 0) {
            New();
        }
        QtyExplode qtyexplode = ItemList.getInstance().getQtyExplode(itemid, qty);

        // Example: qty1=2, qty2=0 and qty3=5 skip level 2 and add two rows, 2 in unit1 and 5 in
        // unit3. They are numbered rowCount+1 and then rowCount+2.
        for (int j = 1; j <= 3; j++) {
            satu = false;
            dua = false;
            tiga = false;

            //1 save satu
            if (j == 1) {
                if (qtyexplode.getQty1().compareTo(BigDecimal.ZERO) == 0) {
                    //tidak ada qty satu
                    continue;
                } else {
                    satu = true;
                }
            }
            //2 save dua
            if (j == 2) {
                if (qtyexplode.getQty2().compareTo(BigDecimal.ZERO) == 0) {
                    //tidak ada qty dua
                    continue;
                } else {
                    dua = true;
                }
            }
            //3 save tiga
            if (j == 3) {
                if (qtyexplode.getQty3().compareTo(BigDecimal.ZERO) == 0) {
                    //tidak ada qty tiga
                    continue;
                } else {
                    tiga = true;
                }
            }

            DataRow row = new DataRow(getDataSetDetail());
            row.setString("sadjno", getDataSetMaster().getString("sadjno"));
            // The line number comes from the current detail row count, and Save renumbers all
            // lines anyway.
            row.setShort("sadjdcsvno", (short) (getDataSetDetail().getRowCount() + 1));
            row.setString("whid", whid);
            row.setString("itemid", itemid);
            if (pid != null) {
                row.setString("pid", pid);
            }

            if (satu) {
                row.setBigDecimal("qtydiff", qtyexplode.getQty1());
                row.setString("unit", ItemList.getInstance().getUnit1(itemid));
            }

            if (dua) {
                row.setBigDecimal("qtydiff", qtyexplode.getQty2());
                row.setString("unit", ItemList.getInstance().getUnit2(itemid));
            }

            if (tiga) {
                row.setBigDecimal("qtydiff", qtyexplode.getQty3());
                row.setString("unit", ItemList.getInstance().getUnit3(itemid));
            }

            getDataSetDetail().addRow(row);
        }
    }

    /**
     * Unlike addItem, the quantity is not split. One row is added in unit1, with qtyx stored as
     * given.
     */
    public void addItemQtyX(String itemid, BigDecimal qty, BigDecimal qtyx, String whid, String pid) {
        if (this.getDataSetMaster().getRowCount() == 0) {
            New();
        }
        DataRow row = new DataRow(getDataSetDetail());
        row.setString("sadjno", getDataSetMaster().getString("sadjno"));
        row.setShort("sadjdcsvno", (short) (getDataSetDetail().getRowCount() + 1));
        row.setString("whid", whid);
        row.setString("itemid", itemid);
        if (pid != null) {
            row.setString("pid", pid);
        }
        row.setBigDecimal("qtydiff", qty);
        row.setString("unit", ItemList.getInstance().getUnit1(itemid));
        row.setBigDecimal("qtyx", qtyx);
        getDataSetDetail().addRow(row);
    }

    public void addBulkPID(Pid pid) {
        try {
            int count = pid.getDataSet().getRowCount();
            // Bypass stays set for the whole loop and is cleared in finally, even when a row
            // fails.
            this.setBypass(true);
            for (int i = 0; i < count; i++) {
                pid.getDataSet().goToRow(i);
                getDetail().New();
                getDataSetDetail().setString("sadjno",
                        getDataSetMaster().getString("sadjno"));
                // Each line number is the current detail row index plus one.
                getDataSetDetail().setShort("sadjdcsvno",
                        (short) (getDataSetDetail(0).getRow() + 1));
                getDataSetDetail().setString("itemid", pid.getString("itemid"));
                getDataSetDetail().setString("pid", pid.getString("pid"));
                getDataSetDetail().setString("unit", pid.getString("unit"));

                getDataSetDetail().setBigDecimal("qtydiff",
                        pid.getBigDecimal("qtydiff"));
                // Cost is copied from avgcost only for the BEG type or the RPL method.
                if (tipe.equals("BEG") || getDataSetMaster().getString("sadjmtd").equalsIgnoreCase("RPL")) {
                    getDataSetDetail().setBigDecimal("cost",
                            pid.getBigDecimal("avgcost"));
                }
                getDataSetDetail().setString("whid", pid.getString("whid"));

            }
        } finally {
            this.setBypass(false);
        }
    }

    /**
     * Returns lastWHID when it is non-empty. Otherwise it returns WHSTOCK when this user's WhList
     * matches it, and null when it does not.
     */
    private String getWHID() {
        String result;
        String default_whid;
        if (getLastWHID() != null && getLastWHID().length() > 0) {
            result = getLastWHID();
        } else {
            if (WhList.getInstance(this.usrid).isMatchLastResult(Reg.getInstance().getValueString("WHSTOCK"))) {
                default_whid = Reg.getInstance().getValueString("WHSTOCK");
            } else {
                default_whid = null;
            }
            result = default_whid;
        }
        return result;
    }

    public String getLastWHID() {
        return lastWHID;
    }

    public void setLastWHID(String lastWHID) {
        this.lastWHID = lastWHID;
    }

    protected Class getSubclass() {
        return this.getClass();
    }

    @PreVoidEvent
    public void checkVersioning() throws Exception {
        // The query dataset is closed before a new query is set, and it is reopened below.
        if (this.qds.isOpen()) {
            this.qds.close();
        }
        final String query = "SELECT version FROM sadj WHERE sadjno=%s";
        this.qds.setQuery(
                new QueryDescriptor(BDM.getDefault().getDatabase(),
                String.format(query,
                        BHelp.QuoteSingle(
                        this.getDataSetMaster().getString("sadjno")))));
        this.qds.open();
        final Long version = qds.getLong("version");
        // A database version higher than the loaded one means the row was saved again after it was
        // loaded. For example, loaded 3 and stored 4 throws, while equal versions pass.
        if (version.compareTo(Long.valueOf(this.getDataSetMaster().getLong("version"))) > 0) {
            throw new IllegalArgumentException(LocaleInstance.getInstance().getMessageBL(null, "ex.version"));
        }
    }

    public String getResourcesUI(String key) {
        // Messages come from the SAdjTrans resource bundle, so this class shares its keys with the
        // standard transaction.
        return l.getMessageUI(SAdjTrans.class, key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(SAdjTrans.class, key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(SAdjTrans.class, key);
    }
}
