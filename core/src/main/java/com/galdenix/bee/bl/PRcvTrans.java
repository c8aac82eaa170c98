/*
 * Keeps one purchase receipt as a master row (PRcv) with two detail sets: received item lines
 * (PRcvD, index PRCVD) and the purchase orders imported into it (POPrcv, index POPRCV), all wired
 * up by initPrcv, which both constructors call. New fills defaults, isPrcv_Validate checks the
 * document before saving, and Save stamps the updater and renumbers lines before the base save.
 * Lines come from manual entry, bulk PID lists, a purchase order (Import_PO), rows ticked in a PO
 * browse, or an earlier receipt copied with negated quantities. Import_PO records each PO in
 * alCtrlDel and each generated line in al, so that deleting a POPrcv row makes POPrcvAdapter find
 * the missing PO and remove its lines. Several imports switch off data set events and set bypass
 * while they run, then restore them in finally blocks.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.security.BAuthMgr;
import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;

import org.slf4j.LoggerFactory;

/**
 * Also serves as the exchange and fiscal rate source for the detail set: initPrcv hands this
 * object to prcvd, and the two rate getters read the current master row.
 */
public class PRcvTrans extends BTrans implements CurrencyRateGetter {

    private static  org.slf4j.Logger logger = LoggerFactory.getLogger(PRcvTrans.class);


    /**
     * The master and the two detail sets; the order in which initPrcv adds the details is what
     * makes PRCVD 0 and POPRCV 1.
     */
    PRcv prcv = new PRcv();
    PRcvD prcvd = new PRcvD();
    POPrcv poprcv = new POPrcv();

    /**
     * Stored procedures registered with the base transaction through setspNew and setspVoid in
     * initPrcv.
     */
    spPRcv_New spprcvnew = new spPRcv_New();
    spPRcv_Void spprcvvoid = new spPRcv_Void();

    LocaleInstance l = LocaleInstance.getInstance();

    /**
     * LinkPoAndPrcv entries, each pairing a PO number with a receipt line number; the PO imports
     * append to it, prcvD_Cancel_PO removes from it, and setPurcDNO rewrites its line numbers when
     * lines are renumbered.
     */
    ArrayList al = new ArrayList();
    /**
     * PO numbers in the order Import_PO added them; it must stay in the same order as the POPRCV
     * rows, because getDeletedID finds a deleted PO by comparing the two position by position.
     */
    ArrayList alCtrlDel = new ArrayList();
    /**
     * Scratch list used only inside getDeletedID and cleared in its finally block.
     */
    ArrayList temp = new ArrayList();
    /**
     * Row returned by BPList for the current vendor; vendorID_Changed refreshes it whenever the
     * master vendorid property changes.
     */
    DataRow setBPID_changed = null;

    short term = 0;

    
    PRcvDAdapter prcvdAdapter = new PRcvDAdapter();
    PRcvAdapter prcvAdapter = new  PRcvAdapter();
    POPrcvAdapter poPRcvAdapter = new POPrcvAdapter();
    
     TransactionCalculator tc = new TransactionCalculator();

    /**
     * Read once from the registry when the object is built; it decides whether imported quantities
     * are worked in unit 1 or in the PO line's own unit.
     */
    boolean split_qty = Reg.getInstance().getValueBoolean("SPLIT_UNIT_PURC");

    short prcvdno = 0;
    /**
     * Running count of lines added by either PO import over the life of this object; it is never
     * reset, and the browse import builds its link numbers from it.
     */
    short purcdno = 0; //no detail dari transaksi yang bersangkutan
    /**
     * Indexes for getDataSetDetail and getDetail; they must match the addDetail order in initPrcv.
     */
    public static final int PRCVD = 0;
    public static final int POPRCV = 1;

    static final int ROUND = Reg.getInstance().getValueInt("ROUND");

    /**
     * Security object id used for the UNLOCK and DRAFT checks; it stays null until setOBJID is
     * called.
     */
    private String OBJID;
    /**
     * Edit state supplied by the caller through setState; checkIsLocked only looks for STATE_EDIT.
     */
    private BdbState state = new BdbState();

    /**
     * Transaction type passed to itemExplode during both PO imports.
     */
    public static final String PURCTYPE = "PURC";

    /**
     * Selects the data set that getHistoricalDataSet returns; PURC is its only constant.
     */
    public enum HIST_TYPE {
        PURC
    };

    /**
     * Loaded by LoadID with the rows for the same prcvno, and exposed through
     * getHistoricalDataSet(HIST_TYPE.PURC).
     */
    PrcvPurc prcvPurc = new PrcvPurc();

    // 0 berarti mau delete PO, 1 berarti mau delete PRcvD langsung
    private int statusDelete = 0;

    /**
     * Menunjukkan Last WHID user yang terakhir.
     */
    private String lastWHID;

    /**
     * User id captured when the object is built and used for the warehouse list lookup in getWHID.
     */
    private String usrid = SecMgr.getSecMgr().getUserID();
    
    
    /*
     * currency dari PO yang sudah diimport
     */
    private String lastCrc = null;
    
    /**
     * menunjukkan last Vendor
     */
    private String lastVendor = "";

    public PRcvTrans() {
        // The default id "PRCV" and key column "prcvno" go to the base transaction; initPrcv must
        // run after super so the master and details exist before listeners are attached.
        super(DM.getDM(), "PRCV", "prcvno", "Penerimaan Pembelian");
        initPrcv();
    }

    public PRcvTrans(String noid) {
        // Same as the default constructor, but the caller chooses the id passed to the base
        // transaction.
        super(DM.getDM(), noid, "prcvno", "Penerimaan Pembelian");
        initPrcv();
    }
    

    public void setStatusDelete(int statusDelete) {
        this.statusDelete = statusDelete;
    }

    public void vendorID_Changed() {
        // Called from PRcvAdapter whenever the master's vendorid property changes.
        setBPID_changed = BPList.getInstance().getSale_BPIDChanged(getMaster().getString("vendorid"));
    }

    @Override
    public void Save() throws Exception {
        // Update stamps and line renumbering happen before super.Save so they are stored with the
        // document.
        try {
            getDataSetMaster().setString("updby", SecMgr.getSecMgr().getUserID());
            getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
            BLUtil.renumberDetail(this, "prcvdno");
            super.Save();
            
            // Runs only after a successful save: the saved vendor becomes the default for the next
            // New, and clearing lastCrc lets the next Import_PO accept a PO in any currency.
            setLastVendor(getDataSetMaster().getString("vendorid"));
            lastCrc = null;
        } catch (Exception ex) {
            // Every exception from the try block, including those from the base save, is rethrown
            // wrapped by PKExceptionFactory with the ex.pk message and the original as cause.
            throw PKExceptionFactory.INSTANCE.createException(
                    BHelp.getExceptionDetail(ex),
                    ex,
                    getResourcesBL("ex.pk")
            );
        }
    }

    public boolean checkIsLocked() {
        boolean status = true;
        // A data set without an isLocked column counts as editable. A locked row blocks editing
        // only in the edit state, and only for users without UNLOCK rights on OBJID.
        if (getDataSetMaster().getColumn("isLocked") == null) {
            status = true;
        } else {
            if (getDataSetMaster().getBoolean("isLocked")) {
                if (state.getState() == BdbState.STATE_EDIT && !SecMgr.getSecMgr().getAuth(OBJID, "UNLOCK")) {
                    status = false;
                } else {
                    status = true;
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

    public void New_SetDefaultValues() {
        // A new receipt starts as "AUTO" dated today. Its term type and due days come from the
        // registry, and empid is cleared. The vendor is the last saved one, or VENDOR_DEFAULT when
        // none has been saved yet.
        getDataSetMaster().setString("prcvno", "AUTO");
        getDataSetMaster().setDate("prcvdate", BHelp.getCurrentDate_SQL());
        getDataSetMaster().setString("termtype", Reg.getInstance().getValueString("PURCTERMTYPE"));
        getDataSetMaster().setShort("duedays", Reg.getInstance().getValueShort("APDUEDAYS"));
        getDataSetMaster().setString("crtby", SecMgr.getSecMgr().getUserID());
        getDataSetMaster().setString("updby", SecMgr.getSecMgr().getUserID());
        getDataSetMaster().setTimestamp("crtdate", BHelp.getCurrentDateTime());
        getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
        getDataSetMaster().setString("empid", null);
        getDataSetMaster().setString("vendorid", getLastVendor());
        getDataSetMaster().setString("perid", Per.getInstance().getPeriodeActive());
    }

    /**
     * Throws on the first rule broken. Events are off while it moves through the detail rows, so
     * row listeners do not fire, and the finally block turns them back on and returns to the row
     * that was current.
     */
    public void isPrcv_Validate() throws Exception {
        String itemid = null;
        int bookmark = getDataSetDetail().getRow();
        enableDataSetEvents(false);
        try {
            // Header checks come first, in this order: vendor set, at least one detail row,
            // prcvitype set.
            if (getDataSetMaster().isNull("vendorid") || getDataSetMaster().getString("vendorid").length() == 0) {
                throw new Exception(getResourcesBL("ex.vendorid"));
            }
            if (getDataSetDetail().getRowCount() <= 0) {
                throw new Exception(getResourcesBL("ex.notransaction"));
            }
            if (getDataSetMaster().isNull("prcvitype")) {
                throw new Exception(getResourcesBL("ex.prcvitype"));
            }
            // A trailing row with no itemid is treated as an empty entry line and emptied. This
            // happens after the row-count check, so a document whose only row is blank passes that
            // check.
            getDataSetDetail().last();
            if (getDataSetDetail().isNull("itemid") || getDataSetDetail().getString("itemid").length() == 0) {
                getDataSetDetail().emptyRow();
            }

            // The per-row checks run only when the BL_ITEMCHECK registry flag is on; each message
            // is formatted with the itemid and the 1-based row number i + 1.
            if (Reg.getInstance().getValueBoolean("BL_ITEMCHECK")) {
                for (int i = 0; i < getDataSetDetail(PRCVD).getRowCount(); i++) {
                    getDataSetDetail().goToRow(i);
                    if (getDataSetDetail(PRCVD).isNull("itemid") || getDataSetDetail(PRCVD).getString("itemid").length() == 0) {
                        getDataSetDetail(PRCVD).emptyRow();
                        // The index is stepped back so the row that moves into the emptied
                        // position is checked on the next pass.
                        i--;
                    } else {
                        itemid = getDataSetDetail(PRCVD).getString("itemid");
                        boolean isUsePID = ItemList.getInstance().getUsePID(itemid);
                        String pid = getDataSetDetail(PRCVD).getString("pid");
                        if (isUsePID) {
                            // An item that uses PIDs must have one, but only while PID_ENABLED is
                            // on.
                            if ((pid == null || pid.length() < 1) && Reg.getInstance().getValueBoolean("PID_ENABLED")) {
                                throw new Exception(String.format(getResourcesBL("ex.pidenableandnull"), itemid, i + 1));
                            }
                        } 
                        if (!ItemList.getInstance().checkQtyX(itemid, getDataSetDetail(PRCVD).getBigDecimal("qtyx"))
                                && Reg.getInstance().getValueBoolean("QTYX_ENABLED")) {
                            throw new Exception(String.format(getResourcesBL("ex.qtyxenableandnull"), itemid, i + 1));
                        }
                        // Quantity sign must match the type: PRCV needs qty above zero and PRET
                        // needs qty below zero, so a zero quantity is rejected for both (0 fails
                        // the <= 0 test for PRCV and the >= 0 test for PRET).
                        if (getDataSetDetail().getBigDecimal("qty").compareTo(BigDecimal.ZERO) <= 0) {
                            if (getDataSetMaster().getString("prcvitype").equalsIgnoreCase("PRCV")) {
                                throw new Exception(String.format(getResourcesBL("ex.qtyiszerominusandprcv"), itemid, i + 1));
                            }
                        }

                        if (getDataSetDetail().getBigDecimal("qty").compareTo(BigDecimal.ZERO) >= 0) {
                            if (getDataSetMaster().getString("prcvitype").equalsIgnoreCase("PRET")) {
                                throw new Exception(String.format(getResourcesBL("ex.qtyisnotminusandpret"), itemid, i + 1));
                            }
                        }
                        
                        // The reverse of the PID check above: an item that does not use PIDs must
                        // not carry one while PID_ENABLED is on.
                        if(!isUsePID && pid != null 
                                && pid.length() >0 
                                && Reg.getInstance().getValueBoolean("PID_ENABLED"))
                            throw new Exception(String.format(getResourcesBL("ex.notusepid"), itemid, i + 1)); 

                        if (!ItemList.getInstance().isPurc(itemid)) {
                            throw new Exception(String.format(getResourcesBL("ex.notforpurc"), itemid, i + 1));
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw e;
        } finally {
            enableDataSetEvents(true);
            getDataSetDetail().goToRow(bookmark);
        }
    }

    @Override
    public void New() {
        // Base New first creates the master row that the defaults are written into.
        super.New();
        New_SetDefaultValues();
    }

    public void setTerm(String termType, short termin) {
        getDataSetMaster().setString("termtype", termType);
        getDataSetMaster().setShort("duedays", termin);
    }

    /**
     * Menambahkan Bulkpid.
     *
     * @param bulkPID Pid
     */
    public void addBulkPID(Pid bulkPID) throws Exception {
        // Passes deleteOldRow as true, so an empty PID placeholder line for a PID item is replaced
        // by the list's rows.
        addBulkPID(bulkPID, true);
    }

    /**
     * With deleteOldRow false the current placeholder row is kept and the PID rows are appended.
     */
    public void addBulkPID(Pid bulkPID, boolean deleteOldRow) throws Exception {
        // Null or empty input returns before bypass or event settings are touched.
        if (bulkPID == null || bulkPID.getDataSet().getRowCount() < 1) {
            return;
        }

        // Bypass and disabled events keep listeners such as PRcvDAdapter from renumbering the rows
        // added here; the finally block restores both and the row position.
        setBypass(true);
        int bookmark = getDataSetDetail(PRCVD).getRow();
        enableDataSetEvents(false);
        String pono = null;
        short podno = 0;

        try {
            if (bulkPID != null && bulkPID.getDataSet().getRowCount() > 0) {
                String itemid = getDataSetDetail(PRCVD).getString("itemid");
                //delete detail last line
                String jtable_pid = getDataSetDetail(PRCVD).getString("pid");
                // The current row is deleted only when it holds a valid item that uses PIDs and
                // has no PID yet. Its pono and podno are kept first and copied onto every new row,
                // so the lines stay linked to the same PO line.
                if (deleteOldRow && ItemList.getInstance().isItemValid(itemid)
                        && ItemList.getInstance().usePID(itemid)
                        && (jtable_pid == null || jtable_pid.length() < 1)) {
                    pono = getDataSetDetail().getString("pono");
                    podno = getDataSetDetail().getShort("podno");

                    getDataSetDetail(PRCVD).deleteRow();
                }

            }
            short lastprcvno = getDetail(PRCVD).getShort_LastRow("prcvdno");

            for (int i = 0; i < bulkPID.getDataSet().getRowCount(); i++) {
                bulkPID.getDataSet().goToRow(i);
                getDetail().New();
                getDataSetDetail().setString("prcvno", getDataSetMaster().getString("prcvno"));
                getDataSetDetail().setShort("prcvdno", ++lastprcvno);
                getDataSetDetail().setString("itemid", bulkPID.getString("itemid"));
                getDataSetDetail().setString("itemdesc", bulkPID.getString("itemdesc"));
                getDataSetDetail().setString("pid", bulkPID.getString("pid"));
                getDataSetDetail().setString("unit", bulkPID.getString("unit"));
                getDataSetDetail().setBigDecimal("qty", bulkPID.getBigDecimal("qty"));
                getDataSetDetail().setString("whid", bulkPID.getString("whid"));

                if (pono != null && pono.length() > 0) {
                    getDataSetDetail().setString("pono", pono);
                    getDataSetDetail().setShort("podno", podno);
                }
                // Each row is posted right away, since the next loop pass starts a new row.
                getDataSetDetail().post();
            }
        } catch (Exception e) {
            throw e;
        } finally {
            enableDataSetEvents(true);
            getDataSetDetail(PRCVD).goToRow(bookmark);
            setBypass(false);

        }
    }    

    /**
     * Copies the items of receipt prcvno into this return (PRET) with the quantities negated, and
     * records the receipt as its reference. The receipt must be final and from the same vendor.
     */
    public void Import_PRcv(String prcvno) throws Exception {
        // The source receipt is loaded into its own PRcvTrans, so this document's master and
        // details are only written once all checks pass.
        PRcvTrans source = new PRcvTrans();
        setBypass(true);
        enableDataSetEvents(false);
        try {
            source.LoadID(prcvno);
            if (source.getDataSetMaster().getBoolean("isdraft")) {
                throw new Exception(String.format(getResourcesBL("importpo.isdraft"), prcvno));
            }
            if (!source.getDataSetMaster().getString("vendorid").equalsIgnoreCase(getDataSetMaster().getString("vendorid"))) {
                throw new Exception(getResourcesBL("importpo.vendornotsame"));
            }
            if (source.getDataSetDetail().rowCount() < 1) {
                throw new Exception(String.format(getResourcesBL("importpo.notransaction"), prcvno));
            }
            // The source receipt is recorded in reftype and refno before any lines are copied.
            getDataSetMaster().setString("reftype", "PRCV");
            getDataSetMaster().setString("refno", prcvno);
            short lastprcvdno = getDetail(PRCVD).getShort_LastRow("prcvdno");
            // Columns copied as is when the source has a value; null source values leave the new
            // row's defaults alone.
            String[] cols = {"itemid", "itemdesc", "whid", "pid", "unit", "listprice", "discexp", "taxid", "deptid", "prjid", "prcvdnote"};
            DataSet src = source.getDataSetDetail();
            for (int i = 0; i < src.getRowCount(); i++) {
                src.goToRow(i);
                getDetail(PRCVD).New();
                // prcvno and prcvdno are set here because events are off, so PRcvDAdapter does not
                // number the new rows.
                getDataSetDetail(PRCVD).setString("prcvno", getDataSetMaster().getString("prcvno"));
                getDataSetDetail(PRCVD).setShort("prcvdno", ++lastprcvdno);
                for (String col : cols) {
                    if (!src.isNull(col)) {
                        getDataSetDetail(PRCVD).setVariant(col, src.getVariant(col));
                    }
                }
                // Negating keeps the copy consistent with the PRET rule in isPrcv_Validate; for
                // example, a received qty of 5 becomes -5. These lines get no entries in al, so
                // cancelling a PO import never removes them.
                getDataSetDetail(PRCVD).setBigDecimal("qty", src.getBigDecimal("qty").negate());
                if (!src.isNull("qtyx")) {
                    getDataSetDetail(PRCVD).setBigDecimal("qtyx", src.getBigDecimal("qtyx").negate());
                }
            }
        } finally {
            enableDataSetEvents(true);
            setBypass(false);
        }
    }

    /**
     * Import_PO memindahkan POD yang dimiliki salah satu PO yang ada pada
     * Browse PO ke Detail PRcvD.
     *
     * @param pono String
     * @throws Exception
     */
    public void Import_PO(String pono) throws Exception {
        ItemExplode itemexp = null;
        POTrans potrans = new POTrans();
        BigDecimal qtyOrdered = BigDecimal.ZERO;
        BigDecimal qtyDue = BigDecimal.ZERO;
        BigDecimal lp = BigDecimal.ZERO;
        MathContext mc = BLUtil.MC_FOUR;
        int bookmark = potrans.getDataSetDetail().getRow();
        setBypass(true);
        enableDataSetEvents(false);

        try {
            // The PO is loaded into a separate POTrans before any checks. The checks then run in
            // this order: not already listed in POPRCV (case-insensitive), active, not draft, same
            // vendor and branch as this receipt, same currency as earlier imports since the last
            // save, approved when APR_ENABLED is on, and at least one line.
            potrans.LoadID(pono);
            for (int i = 0; i < getDataSetDetail(POPRCV).getRowCount(); i++) {
                getDataSetDetail(POPRCV).goToRow(i);
                if (getDataSetDetail(POPRCV).getString("pono").equalsIgnoreCase(pono)) {
                    throw new Exception(String.format(getResourcesBL("importpo.importedsamepo"), pono));
                }
            }

            if (!potrans.getDataSetMaster().getBoolean("active")) {
                throw new Exception(String.format(getResourcesBL("importpo.inactive"), pono));
            }

            if (potrans.getDataSetMaster().getBoolean("isdraft")) {
                throw new Exception(String.format(getResourcesBL("importpo.isdraft"), pono));
            }

            if (!potrans.getDataSetMaster().getString("vendorid").equalsIgnoreCase(getDataSetMaster().getString("vendorid"))) { //mustsame
                throw new Exception(getResourcesBL("importpo.vendornotsame"));
            }

            if (!potrans.getDataSetMaster().getString("branchid").equalsIgnoreCase(getDataSetMaster().getString("branchid"))) {
                throw new Exception(getResourcesBL("importpo.branchidnotsame"));
            }

            // lastCrc is null until the first import after a New or a Save, so the first PO sets
            // the currency that later ones must match.
            if (lastCrc != null) {
                if (!lastCrc.equals(potrans.getDataSetMaster().getString("crcid"))) {
                    throw new Exception(String.format(getResourcesBL("importpo.crcidnotsame")));
                }
            }
            //Jika approval enable, PO harus sudah diapprove
            if (Reg.getInstance().getValueBoolean("APR_ENABLED") && 
                    (potrans.getDataSetMaster().getString("aprby") == "" || potrans.getDataSetMaster().getString("aprby").length() == 0)) {
                throw new Exception(getResourcesBL("importpo.aprenabledandapr"));
            }

            if (potrans.getDataSetDetail().rowCount() < 1) {
                throw new Exception(String.format(getResourcesBL("importpo.notransaction"), pono));
            }
            // The currency is remembered only after every check has passed, so a rejected PO does
            // not fix it.
            lastCrc = potrans.getDataSetMaster().getString("crcid");

            // The POPRCV row and the alCtrlDel entry are added together, which keeps their orders
            // the same for getDeletedID.
            DataRow datarow = new DataRow(getDataSetDetail(POPRCV));
            datarow.setString("pono", pono);
            datarow.setString("prcvno", getDataSetMaster().getString("prcvno"));
            alCtrlDel.add(pono);
            getDataSetDetail(POPRCV).addRow(datarow); //poprcvd
            // Each import overwrites the receipt note and branch, so the values from the last PO
            // imported win.
            if (!potrans.getDataSetMaster().isNull("ponote")) {
                getDataSetMaster().setString("prcvnote", potrans.getDataSetMaster().getString("ponote"));
            }
            if (!potrans.getDataSetMaster().isNull("branchid")) {
                getDataSetMaster().setString("branchid", potrans.getDataSetMaster().getString("branchid"));
            }
            short lastprcvno = getDetail(PRCVD).getShort_LastRow("prcvdno");

            String crcid = potrans.getDataSetMaster().getString("crcid");

            for (int i = 0; i < potrans.getDataSetDetail().getRowCount(); i++) {
                potrans.getDataSetDetail().goToRow(i);
                String itemid = potrans.getDataSetDetail().getString("itemid");
                // Ordered and delivered quantities are brought into one unit before subtracting.
                // If 2 ordered converts to 24 in unit 1 and 6 are delivered, split mode gives 24 -
                // 6 = 18 in unit 1; otherwise the delivered 6 is converted to the order unit and
                // subtracted from 2.
                if (split_qty) {
                    qtyOrdered = ItemList.getInstance().getQtyZToQty1(itemid, potrans.getDataSetDetail().getBigDecimal("qty"), potrans.getDataSetDetail().getString("unit"));
                    qtyDue = qtyOrdered.subtract(potrans.getDataSetDetail().getBigDecimal("qtydelivered"));
                } else {
                    qtyOrdered = potrans.getDataSetDetail().getBigDecimal("qty");
                    qtyDue = qtyOrdered.subtract(ItemList.getInstance().getQty1ToQtyZ(itemid, potrans.getDataSetDetail().getBigDecimal("qtydelivered"), potrans.getDataSetDetail().getString("unit")));
                }
                String unit = potrans.getDataSetDetail().getString("unit");
                // In split mode the price is for one unit 1; otherwise for one order unit.
                lp = POTrans.getLastPurcPrice(itemid, crcid, unit, split_qty, mc);
                // itemExplode can return several rows for one PO line. Each becomes its own
                // receipt line and carries that PO line's pono, podno, description, warehouse and
                // optional fields.
                itemexp = tc.itemExplode(potrans.getDataSetDetail(), PRcvTrans.PURCTYPE, qtyDue, lp, split_qty);

                for (int j = 0; j < itemexp.getDataSet().getRowCount(); j++) {
                    itemexp.getDataSet().goToRow(j);
                    itemid = itemexp.getString("itemid");
                    getDetail(PRCVD).New();
                    getDataSetDetail(PRCVD).setString("itemid", itemid);
                    getDataSetDetail(PRCVD).setBigDecimal("qty", itemexp.getBigDecimal("qty"));
                    getDataSetDetail(PRCVD).setString("unit", itemexp.getString("unit"));
                    // listprice and baseprice both start at the exploded price.
                    getDataSetDetail(PRCVD).setBigDecimal("listprice", itemexp.getBigDecimal("price"));
                    getDataSetDetail(PRCVD).setBigDecimal("baseprice", itemexp.getBigDecimal("price"));
                    getDataSetDetail(PRCVD).setString("prcvno", getDataSetMaster().getString("prcvno"));
                    getDataSetDetail(PRCVD).setShort("prcvdno", ++lastprcvno);
                    getDataSetDetail(PRCVD).setString("pono", pono);
                    getDataSetDetail(PRCVD).setShort("podno", potrans.getDataSetDetail().getShort("podno"));
                    getDataSetDetail(PRCVD).setString("itemdesc", potrans.getDataSetDetail().getString("itemdesc"));
                    getDataSetDetail(PRCVD).setString("whid", potrans.getDataSetDetail().getString("whid"));
                    if (!potrans.getDataSetDetail().isNull("podnote")) {
                        getDataSetDetail(PRCVD).setString("prcvdnote", potrans.getDataSetDetail().getString("podnote"));
                    }
                    if (!potrans.getDataSetDetail().isNull("pid")) {
                        getDataSetDetail(PRCVD).setString("pid", potrans.getDataSetDetail().getString("pid"));
                    }
                    // qtyx is copied even when null, unlike the optional columns around it.
                    getDataSetDetail(PRCVD).setBigDecimal("qtyx", potrans.getDataSetDetail().getBigDecimal("qtyx"));
                    if (!potrans.getDataSetDetail().isNull("deptid")) {
                        getDataSetDetail(PRCVD).setString("deptid", potrans.getDataSetDetail().getString("deptid"));
                    }
                    if (!potrans.getDataSetDetail().isNull("prjid")) {
                        getDataSetDetail(PRCVD).setString("prjid", potrans.getDataSetDetail().getString("prjid"));
                    }
                    // The link number is the prcvdno just assigned to this row. These numbers
                    // are matched against prcvdno when an import is cancelled.
                    al.add(new LinkPoAndPrcv(pono, lastprcvno));
                    purcdno++;
                }
            }
        } finally {
            enableDataSetEvents(true);
            potrans.getDataSetDetail().goToRow(bookmark);
            setBypass(false);
        }
    }
    
    /**
     * Only rows whose first column is true are imported, one PO line per row. The only check here
     * is approval; vendor, branch, currency, draft, active and duplicate checks are not made, and
     * no POPRCV or alCtrlDel entries are added.
     */
    public void ImportPOFromBrowsePO(DataSetView dsv) throws Exception {
        ItemExplode itemexp = null; 
        BigDecimal qtyOrdered = BigDecimal.ZERO;
        BigDecimal qtyDue = BigDecimal.ZERO;
        BigDecimal lp = BigDecimal.ZERO;
        MathContext mc = BLUtil.MC_FOUR;
        int bookmark = dsv.getRow();
        boolean first = true;
        
        setBypass(true);
        enableDataSetEvents(false);
        
        try {
            for (int i = 0; i < dsv.getRowCount(); i++) {
                dsv.goToRow(i);
                if (dsv.getBoolean(0)) {
                    String pono = dsv.getString("pono");
                    if (Reg.getInstance().getValueBoolean("APR_ENABLED") && 
                    (dsv.getString("aprby") == "" || dsv.getString("aprby").length() == 0)) {
                        throw new Exception(String.format(getResourcesBL("importpofrombrowsepo.aprenabledandapr"), pono));
                    }
                    // Only the first ticked row sets the vendor. Note, branch and prcvitype are
                    // rewritten for every ticked row, so the last one wins.
                    if(first){
                        getDataSetMaster().setString("vendorid",dsv.getString("vendorid"));
                        first = false;
                    }
                    if (!dsv.isNull("ponote")) {
                        getDataSetMaster().setString("prcvnote", dsv.getString("ponote"));
                    }
                    if (!dsv.isNull("branchid")) {
                        getDataSetMaster().setString("branchid", dsv.getString("branchid"));
                    }
                    getDataSetMaster().setString("prcvitype", "PRCV");

                    // Re-read for every ticked row, so numbering continues after the lines added
                    // for earlier rows.
                    short lastprcvno = getDetail(PRCVD).getShort_LastRow("prcvdno");
                    String itemid = dsv.getString("itemid");
                    if (split_qty) {
                        qtyOrdered = ItemList.getInstance().getQtyZToQty1(itemid, dsv.getBigDecimal("qty"), dsv.getString("unit"));
                        qtyDue = qtyOrdered.subtract(dsv.getBigDecimal("qtydelivered"));
                    } else {
                        qtyOrdered = dsv.getBigDecimal("qty");
                        qtyDue = qtyOrdered.subtract(ItemList.getInstance().getQty1ToQtyZ(itemid, dsv.getBigDecimal("qtydelivered"), dsv.getString("unit")));
                    }
                    String unit = dsv.getString("unit");
                    // The price lookup gets no currency here, unlike Import_PO, which passes the
                    // PO's crcid.
                    lp = POTrans.getLastPurcPrice(itemid, null, unit, split_qty, mc);
                    itemexp = tc.itemExplode(dsv, PRcvTrans.PURCTYPE, qtyDue, lp, split_qty);

                    for (int j = 0; j < itemexp.getDataSet().getRowCount(); j++) {
                        itemexp.getDataSet().goToRow(j);
                        itemid = itemexp.getString("itemid");
                        getDetail(PRCVD).New();
                        getDataSetDetail(PRCVD).setString("itemid", itemid);
                        getDataSetDetail(PRCVD).setBigDecimal("qty", itemexp.getBigDecimal("qty"));
                        getDataSetDetail(PRCVD).setString("unit", itemexp.getString("unit"));
                        getDataSetDetail(PRCVD).setBigDecimal("listprice", itemexp.getBigDecimal("price"));
                        getDataSetDetail(PRCVD).setBigDecimal("baseprice", itemexp.getBigDecimal("price"));
                        getDataSetDetail(PRCVD).setString("prcvno", getDataSetMaster().getString("prcvno"));
                        getDataSetDetail(PRCVD).setShort("prcvdno", ++lastprcvno);
                        getDataSetDetail(PRCVD).setString("pono", pono);
                        getDataSetDetail(PRCVD).setShort("podno", dsv.getShort("podno"));
                        getDataSetDetail(PRCVD).setString("itemdesc", dsv.getString("itemdesc"));
                        getDataSetDetail(PRCVD).setString("whid", dsv.getString("whid"));
                        if (!dsv.isNull("podnote")) {
                            getDataSetDetail(PRCVD).setString("prcvdnote", dsv.getString("podnote"));
                        }
                        getDataSetDetail(PRCVD).setBigDecimal("qtyx", dsv.getBigDecimal("qtyx"));
                        if (!dsv.isNull("pid")) {
                            getDataSetDetail(PRCVD).setString("pid", dsv.getString("pid"));
                        }
                        if (!dsv.isNull("deptid")) {
                            getDataSetDetail(PRCVD).setString("deptid", dsv.getString("deptid"));
                        }
                        if (!dsv.isNull("prjid")) {
                            getDataSetDetail(PRCVD).setString("prjid", dsv.getString("prjid"));
                        }
                        // Unlike Import_PO, the link number comes from the running purcdno counter
                        // and not from the prcvdno just set on the line.
                        al.add(new LinkPoAndPrcv(pono, (short) (purcdno + 1))); //purcno belum ditambah satu
                        purcdno++;
                    }
                }
            }
        } finally {
            enableDataSetEvents(true);
            dsv. goToRow(bookmark);
            setBypass(false);
        }
    }
    
    public void addItemExplode(BigDecimal qty, String unit) {
        // Writes qty and unit onto whichever PRCVD row is current.
        getDataSetDetail(PRCVD).setBigDecimal("qty", qty);
        getDataSetDetail(PRCVD).setString("unit", unit);
    }

    /**
     * prcvD_Cancel_PO menghapus segala item yang berkaitan dengan PO yang akan
     * dibatalkan import-nya.
     *
     * @param delID String
     */
    public void prcvD_Cancel_PO(String delID) {

        LinkPoAndPrcv lpap;
        // On a match, the link is removed and its line deleted; that deletion renumbers the
        // remaining lines and links. The recursive call then scans again from index 0 on the
        // shortened list, and recursion ends once no link matches delID; a null delID matches
        // nothing.
        for (int i = 0; i < al.size(); i++) {
            lpap = (LinkPoAndPrcv) al.get(i);
             if (lpap.no.equalsIgnoreCase(delID)) {
                al.remove(i);
                deleteDetailByPurcdNo(lpap.dno);
                prcvD_Cancel_PO(delID);
            }
             
        }

    }

    /**
     * getDeletedID berfungsi untuk mendapatkan POID yang dibatalkan import-nya.
     *
     * @return String
     */
    private String getDeletedID() {

        // Needs alCtrlDel to hold exactly one more entry than the remaining POPRCV rows, in the
        // same order. For imports A, B, C with B deleted, the rows read A, C, and the first
        // mismatch at index 1 returns B.
        int lastindex = 0;
        int rowNumImport = getDataSetDetail(POPRCV).getRowCount();
        String deletedID = null;
        if (rowNumImport > 0) {
            try {
                for (int i = 0; i < rowNumImport; i++) {
                    getDataSetDetail(POPRCV).goToRow(i);
                    temp.add(getDataSetDetail(POPRCV).getString("pono"));
                }
                // The bound size - 1 keeps temp.get(i) inside temp, which is one shorter than
                // alCtrlDel.
                for (int i = 0; i < alCtrlDel.size() - 1; i++) {
                    lastindex = i;
                    if (!temp.get(i).toString().equalsIgnoreCase(alCtrlDel.get(i).toString())) {
                        deletedID = alCtrlDel.get(i).toString();
                        alCtrlDel.remove(i);
                        break;
                    }

                }
                // No mismatch means the last import was deleted; with A, B, C and C deleted, index
                // lastindex + 1 = 2 yields C.
                if (deletedID == null) {
                    deletedID = alCtrlDel.get(lastindex + 1).toString();
                    alCtrlDel.remove(lastindex + 1);
                }

            } finally {
                temp.clear();
            }

        } else {
            // With no POPRCV rows left, the only entry in alCtrlDel is the one deleted.
            deletedID = alCtrlDel.get(lastindex).toString();
            alCtrlDel.remove(lastindex);
        }

        return deletedID;
    }

    /**
     * deleteDetailByPurcdNo menghapus baris detail dengan prcvdno tsb.
     *
     * @param purcdno short
     */
    private void deleteDetailByPurcdNo(short purcdno) {
        // Deletes at most the first row whose prcvdno matches and then renumbers; when nothing
        // matches, nothing changes.
        getDataSetDetail(PRCVD).first();
        for (int i = 0; i < getDataSetDetail(PRCVD).getRowCount(); i++) {
            if (getDataSetDetail(PRCVD).getShort("prcvdno") == purcdno) {
                getDataSetDetail(PRCVD).deleteRow();
                setPurcDNO();
                break;
            } else {
                getDataSetDetail(PRCVD).next();
            }
        }
    }

    /**
     * setPurcDNO memberi nomer detail dari transaksi yang bersangkutan diluar
     * detail bantu.
     */
    private void setPurcDNO() {
        getDataSetDetail(PRCVD).first();
        for (int i = 0; i < getDataSetDetail(PRCVD).getRowCount(); i++) {
            short old = getDataSetDetail(PRCVD).getShort("prcvdno");
            getDataSetDetail(PRCVD).setShort("prcvdno", (short) (getDataSetDetail(PRCVD).getRow() + 1));
            short newNo = getDataSetDetail(PRCVD).getShort("prcvdno");
            for (int j = 0; j < al.size(); j++) {
                LinkPoAndPrcv lpap = (LinkPoAndPrcv) al.get(j);
                if (lpap.dno == old) {
                    lpap.dno = newNo;
                    al.set(j, lpap);
                }
            }
            getDataSetDetail(PRCVD).next();
        }
    }

    @Override
    public void LoadID(String id) throws Exception {
        // After the base load, the PURC history rows for the same id are loaded, with single
        // quotes in the id doubled for the SQL filter.
        super.LoadID(id);
        prcvPurc.Load(String.format("prcvno='%s'", id == null ? null : id.replace("'", "''")));
    }

    public DataSet getHistoricalDataSet(HIST_TYPE hisType) {
        // PURC is the only type handled; anything else gives null.
        if (hisType == HIST_TYPE.PURC) {
            return prcvPurc.getDataSet();
        }
        return null;
    }

    private void initPrcv() {
        // The addDetail order fixes the detail indexes PRCVD 0 and POPRCV 1 used everywhere else
        // in this class.
        setMaster(prcv);
        addDetail(prcvd);
        addDetail(poprcv);

        setspNew(spprcvnew);
        setspVoid(spprcvvoid);
        setspLog(new spLogTrans_New());
        setRefType("PRCV");
        setCrtBy(SecMgr.getSecMgr().getUserID());
        
        
        // These listeners drive automatic line numbering on row add, cascade removal when an
        // imported PO row is deleted, and the vendor refresh.
        getDataSetDetail(PRCVD).addDataChangeListener(prcvdAdapter);
        getDataSetDetail(POPRCV).addDataChangeListener(poPRcvAdapter);
            
        prcv.addPropertyChangeListener("vendorid", prcvAdapter);
        
        prcvd.setRateGetter(this);


        prcvd.setOrderBy("prcvno,prcvdno");
    }

    /**
     * Precedence: the user's last warehouse if not empty, then the local WhID setting, then the
     * registry WHPURC value, each only if WhList.isMatchLastResult accepts it; otherwise null.
     */
    private String getWHID() {
        if (getLastWHID() != null
                && getLastWHID().length() > 0) {
            return getLastWHID();
        }

        String whid_default = LocalSetting.getInstance().getString("WhID");
        if (WhList.getInstance(usrid).isMatchLastResult(whid_default)) {
            whid_default = LocalSetting.getInstance().getString("WhID");
        } else if (WhList.getInstance(usrid).isMatchLastResult(Reg.getInstance().getValueString("WHPURC"))) {
            whid_default = Reg.getInstance().getValueString("WHPURC");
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

    public String getLastVendor() {
        // Falls back to the registry VENDOR_DEFAULT when no vendor has been saved yet.
        if(lastVendor != null && lastVendor.length()> 0)
            return lastVendor;
        
        return Reg.getInstance().getValueString("VENDOR_DEFAULT");        
    }

    public void setLastVendor(String lastVendor) {
        this.lastVendor = lastVendor;
    }

    public String getResourcesUI(String key) {
        // Messages are looked up under the runtime class, so a subclass gets its own keys.
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
    
    @Override
    public BigDecimal getExcRate() {
        return getDataSetMaster().getBigDecimal("excrate");
    }

    @Override
    public BigDecimal getFisRate() {
        return getDataSetMaster().getBigDecimal("fisrate");
    }
    
    /**
     * Registered only for the vendorid property in initPrcv; the name check repeats that filter.
     */
    class PRcvAdapter implements PropertyChangeListener{

        @Override
        public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
            if(propertyChangeEvent.getPropertyName().equalsIgnoreCase("vendorid")){
                vendorID_Changed();
            }
        }
        
    }

    /**
     * Only row deletion is acted on; postRow does nothing.
     */
    class POPrcvAdapter implements DataChangeListener {

        @Override
        public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        }

        @Override
        public void dataChanged(DataChangeEvent dataChangeEvent) {
            // On a row deletion in the PO import detail, while statusDelete
            // is 0, deleting an imported PO also removes every detail row that came from that PO.
            if (dataChangeEvent.getID() == DataChangeEvent.ROW_DELETED) {
                if (statusDelete == 0) {                    
                    prcvD_Cancel_PO(getDeletedID());
                }
            } 
        }

    }

    /**
     * Only ROW_ADDED matters, and only while data set events are on. That is why the imports and
     * addBulkPID, which turn events off, set prcvno and prcvdno themselves.
     */
    class PRcvDAdapter implements DataChangeListener, PropertyChangeListener {

        @Override
        public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        }

        @Override
        public void dataChanged(DataChangeEvent dataChangeEvent) {
            // An added detail row that has no prcvno yet takes the
            // master number, a 1-based line number from its row position, and the default
            // warehouse.
            if (dataChangeEvent.getID() == DataChangeEvent.ROW_ADDED) {
                if (getDataSetDetail().isNull("prcvno")) {
                    getDetail().setString("prcvno", getMaster().getString("prcvno"));
                    getDetail().setShort("prcvdno", (short) (getDataSetDetail(PRCVD).getRow() + 1));
                    getDetail().setString("whid", getWHID());
                }
            }
        }

        @Override
        public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
            
        }
    }

    /**
     * Copies the company details into the master's print columns; a master without those columns
     * keeps its values.
     */
    public void initPrint() {
        DataSet dsMaster = getDataSetMaster();
        DataSet drcmp = Cmp.getInstance().getDataSet();
        // Each pair maps a master print column to the company column it is filled from.
        String[][] cols = {{"cmpname", "cmpname"}, {"cmpownername", "ownername"},
            {"cmpaddr", "cmpaddr"}, {"cmpphone", "phone"}, {"cmptaxregno", "taxregno"},
            {"cmpvatregno", "vatregno"}, {"formserno", "formserno"}};
        for (String[] col : cols) {
            if (dsMaster.hasColumn(col[0]) != null) {
                dsMaster.setString(col[0], drcmp.getString(col[1]));
            }
        }
        if (dsMaster.hasColumn("cmpcity") != null) {
            // The city is stored by name, looked up from the company's cityid.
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
        // Uses BAuthMgr for the DRAFT right, while checkIsLocked uses SecMgr for UNLOCK.
        return BAuthMgr.getDefault().getAuth(OBJID, "DRAFT");
    }

    public boolean checkAuthRePRN(String key, String OBJID) {
        // The OBJID parameter hides the field of the same name; the check uses the "PRCV" type and
        // the current prcvno.
        return Reprn.getInstance().checkAuthRePRN(key, OBJID, "PRCV", getDataSetMaster().getString("prcvno"));
    }
}
