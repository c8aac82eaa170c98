/*
 * Plans production and purchasing from open delivery-order lines. It loads the delivery lines, the
 * finished and assembled stock, and the material stock into three in-memory datasets, then sets
 * stock against the lines the user ticks. Lines that stock cannot cover become work-order
 * transactions, and sub-assemblies found by walking BOM trees can become child work orders that
 * observe their parent. Ticked work orders are then exploded through their BOMs down to leaf
 * materials and netted against material stock, and the shortfall becomes purchase-plan rows, which
 * generatePReq or generatePO group per vendor. The qtytemp and qtymat columns act as running
 * balances, so doProcess1 must run first and each later step uses what earlier steps left.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.text.BigDecimalFormatter;
import com.borland.dx.text.DateFormatter;

import java.math.BigDecimal;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Set;

import org.slf4j.LoggerFactory;

/**
 * Holds all planning state for one session: the three source views, the transaction maps keyed by
 * delivery order, BOM path or vendor, and the PPICData summary sets that list one row per
 * generated transaction. Work-order, purchase-order and requisition maps are cleared at the start
 * of their own generate method, so an instance can be run again; job-card state is never cleared
 * here.
 */
public class ProdPlanInvControl {
    private static org.slf4j.Logger logger = LoggerFactory.
        getLogger(ProdPlanInvControl.class);
    /**
     * Delivery-order lines to plan, with service items excluded by the query. The leading check
     * column starts false on every row and is the only column made editable, so the rows a user
     * ticks decide what the generate methods process.
     */
    private QueryDataSet availSO = new QueryDataSet();
    /**
     * Second cursor over the same storage as availSO. The generate methods move it row by row and
     * restore its position afterwards.
     */
    private DataSetView soView = new DataSetView();
    private QueryDataSet availProduct = new QueryDataSet();
    private DataSetView productView = new DataSetView();
    private QueryDataSet availInv = new QueryDataSet();
    private DataSetView inventoryView = new DataSetView();
    /**
     * Ordering by reqdate means lines needed earliest are visited first by the allocation loops,
     * so they claim the available stock before later lines.
     */
    private static final String querySO =
        "SELECT false AS check, v.sono, v.deono, v.bpname, v.reqdate, v.itemid, i.itemdesc, v.pid, v.qtysum AS qty, i.unit1 AS unit FROM vwDeOD_Rekap v JOIN item i ON i.itemid = v.itemid WHERE i.itemtype!='SERV' ORDER BY v.reqdate, v.sono, v.deono";
    /**
     * qty is selected three times so that qtytemp and qtymat start equal to the stock level.
     * qtytemp is drawn down when work orders are netted, and qtymat is drawn down when bomDetail
     * explodes materials.
     */
    private static final String queryProduct =
        "SELECT v.itemid, i.itemdesc, v.pid, v.qty, v.qty AS qtytemp, v.qty AS qtymat, i.unit1 AS unit FROM VWStock_DeOD_Rekap v JOIN item i ON i.itemid = v.itemid";
    /**
     * Material stock; qtytemp starts at qty and is drawn down by generatePPICPO as leaf material
     * demand is netted, so the second of two requests for the same item and pid sees only what the
     * first left.
     */
    private static final String queryInv =
        "SELECT f.itemid, i.itemdesc, f.pid, f.qty, f.qty AS qtytemp, f.unit FROM fppicdeo() f JOIN item i ON f.itemid=i.itemid";
    /**
     * Top-level work orders keyed by delivery number in generateWO_JobCard, or by
     * "deono:itemid:pid:" in generateWO. Child work orders store these keys as their parentkey.
     */
    HashMap<String, WOTrans> mapWO = new HashMap<String, WOTrans>();
    /**
     * Summary rows, one per generated work order. Each work order remembers its row index here
     * through setRowPosition, and woUpdater writes string changes back into that row.
     */
    private PPICData woData = new PPICData();
    /**
     * One reusable row template for woData. It is cleared and refilled before each addRow, so
     * values from a previous work order never leak into the next.
     */
    private DataRow woDataRow = new DataRow(woData.getDataSet());
    /**
     * Child work orders for sub-assemblies, keyed by the same three-part key array that
     * bomMaterialList builds for mapBomMat. Two demands with an equal key therefore add lines to
     * one child order.
     */
    private HashMap<ArrayWrapper, WOTrans> mapWOChild = new HashMap<ArrayWrapper, WOTrans>();
    /**
     * Job cards keyed by key arrays wrapped in ArrayWrapper, filled by the two processJobCard
     * methods and exposed through getMapJobCard.
     */
    private HashMap<ArrayWrapper, JobCardTrans> mapJobCard = new HashMap<>();
    private PPICData jcData = new PPICData();
    private DataRow jcDataRow = new DataRow(jcData.getDataSet());
    /**
     * Purchase orders keyed by vendor id, so generatePO produces at most one order per vendor.
     */
    HashMap<String, POTrans> mapPO = new HashMap<String, POTrans>();
    private PPICData poData = new PPICData();
    /**
     * Row template for poData. Only transno and bp are set before each add, which overwrites both
     * values every time.
     */
    private DataRow poDataRow = new DataRow(poData.getDataSet());
    HashMap<String, PReqTrans> mapPReq = new HashMap<String, PReqTrans>();
    private PPICData preqData = new PPICData();
    /**
     * Must stay after preqData: fields are initialised in textual order, so getPreqData() would
     * return null here if this line came first.
     */
    private DataRow preqDataRow = new DataRow(getPreqData().getDataSet());
    /**
     * Purchase-plan rows (item, pid, unit, vendor, qty) built by generatePPICPO and read back by
     * generatePReq and generatePO.
     */
    private PPICPOData ppicPOData = new PPICPOData();
    private DataRow ppicPORow = new DataRow(ppicPOData.getDataSet());
    Bom bom = new Bom();
    /**
     * Shared by processJobCardBOM and processJobCardWO for loading BOM lines; bomDetail and
     * bomMaterialList load into local instances instead.
     */
    BomD bomD = new BomD();
    /**
     * Leaf material demand totalled per "itemid:pid" key by bomDetail. Repeated demands for the
     * same key are added together, not overwritten.
     */
    HashMap<String, BigDecimal> mapBom = new HashMap<String, BigDecimal>();
    /**
     * Sub-assembly demand from bomMaterialList, keyed by {top-level WO key, "deono:itemid:pid:",
     * sono}. Quantities for an equal key accumulate.
     */
    HashMap<ArrayWrapper, BigDecimal> mapBomMat = new HashMap<ArrayWrapper, BigDecimal>();
    /**
     * BOM depth recorded the first time each mapBomMat key is seen; it becomes the child work
     * order's wolevel.
     */
    HashMap<ArrayWrapper, Short> mapBomMatLevel = new HashMap<ArrayWrapper, Short>();
    /**
     * Warehouse written into every requisition and purchase-order line, chosen once by initWH at
     * construction.
     */
    String WhAdd;
    /**
     * When true, generatePReq and generatePO take the qtyup column of the plan rows instead of
     * qty.
     */
    private boolean processUp = false;
    /**
     * Lookup row on the refno column of woData, used by generatePPICPO to find each work order's
     * summary row.
     */
    private DataRow findWO;
    /**
     * Composite lookup columns matching the itemid and pid row ids set on the product and
     * inventory datasets.
     */
    String[] findCols = new String[]{
        "itemid", "pid"};

    /**
     * Chooses the local WhID setting only when it is set and WhList accepts it for the current
     * user; in every other case it uses the WHPURC registry value.
     */
    private void initWH() {
        if (LocalSetting.getInstance()
            .getString("WhID") != null) {
            if (WhList.getInstance(SecMgr.getSecMgr()
                                   .getUserID()).
                isMatchLastResult(LocalSetting.getInstance()
                                  .getString("WhID"))) {
                this.WhAdd = LocalSetting.getInstance()
                    .getString("WhID");
            } else {
                this.WhAdd = Reg.getInstance()
                    .getValueString("WHPURC");
            }
        } else {
            this.WhAdd = Reg.getInstance()
                .getValueString("WHPURC");
        }
    }

    /**
     * Applies the shared captions, widths and two-decimal qty format. It needs itemid, itemdesc,
     * pid, qty and unit columns, which all three queries supply, and must run after open() so the
     * columns exist.
     */
    private void initTable(DataSet ds) {
        BUtil.DataSetSetEditable(ds, false);
        ds.getColumn("itemid")
            .setCaption("Kode Item");
        ds.getColumn("itemid")
            .setWidth(10);
        ds.getColumn("itemdesc")
            .setCaption("Nama Item");
        ds.getColumn("itemdesc")
            .setWidth(18);
        ds.getColumn("pid")
            .setCaption("PID");
        ds.getColumn("pid")
            .setWidth(12);

        ds.getColumn("qty")
            .setCaption("Qty");
        ds.getColumn("qty")
            .setFormatter(new BigDecimalFormatter(2));
        ds.getColumn("qty")
            .setWidth(10);
        ds.getColumn("unit")
            .setCaption("Unit");
        ds.getColumn("unit")
            .setWidth(6);

    }

    /**
     * Runs after initTable has made the whole set read-only, so re-enabling check here leaves it
     * as the one editable column. sono is hidden while deono is shown.
     */
    private void initTableSO() {
        this.availSO.getColumn("check")
            .setCaption("#");
        this.availSO.getColumn("check")
            .setWidth(4);
        this.availSO.getColumn("check")
            .setEditable(true);
        this.availSO.getColumn("sono")
            .setCaption("SO");
        this.availSO.getColumn("sono")
            .setWidth(10);
        this.availSO.getColumn("sono")
            .setVisible(0);
        this.availSO.getColumn("deono")
            .setCaption("DeO");
        this.availSO.getColumn("deono")
            .setWidth(10);
        this.availSO.getColumn("bpname")
            .setCaption("Customer");
        this.availSO.getColumn("bpname")
            .setWidth(12);
        this.availSO.getColumn("reqdate")
            .setCaption("Req. Date");
        this.availSO.getColumn("reqdate")
            .setWidth(9);
        this.availSO.getColumn("reqdate")
            .setFormatter(new DateFormatter());
    }

    /**
     * Hides both working balances so that only the original qty is displayed.
     */
    private void initTableProduct() {
        this.availProduct.getColumn("qtytemp")
            .setVisible(0);
        this.availProduct.getColumn("qtymat")
            .setVisible(0);
    }

    private void initTableInventory() {
        this.availInv.getColumn("qtytemp")
            .setVisible(0);
        this.availInv.getColumn("pid")
            .setCaption("PID");
        this.availInv.getColumn("pid")
            .setWidth(10);
    }

    /**
     * Reopens the delivery-line dataset from scratch, so any ticks made earlier are lost on
     * reload.
     */
    private void loadDataSO() throws Exception {
        if (this.availSO.isOpen()) {
            this.availSO.close();
        }
        // With metadata updates off, the dataset does not derive key information itself; the row
        // ids set after open() define it instead.
        this.availSO.setMetaDataUpdate(MetaDataUpdate.NONE);
        this.availSO.setQuery(new QueryDescriptor(DM.getDM()
            .getDatabase(), querySO));
        this.availSO.open();
        // Marks sono, deono, reqdate, itemid and pid together as the row identifier columns.
        this.availSO.setRowId("sono", true);
        this.availSO.setRowId("deono", true);
        this.availSO.setRowId("reqdate", true);
        this.availSO.setRowId("itemid", true);
        this.availSO.setRowId("pid", true);
        this.initTable(this.availSO);
        this.initTableSO();
        // The view is rebound after every reload so that it points at the freshly opened storage
        // instead of the closed one.
        if (this.soView.isOpen()) {
            this.soView.close();
        }
        this.soView.setStorageDataSet(this.availSO.getStorageDataSet());
        this.soView.open();
    }

    /**
     * Same sequence as loadDataSO, keyed by itemid and pid, which matches findCols for locate
     * calls.
     */
    private void loadDataProduct() throws Exception {
        if (this.availProduct.isOpen()) {
            this.availProduct.close();
        }
        this.availProduct.setMetaDataUpdate(MetaDataUpdate.NONE);
        this.availProduct.setQuery(new QueryDescriptor(DM.getDM()
            .getDatabase(), queryProduct));
        this.availProduct.open();
        this.availProduct.setRowId("itemid", true);
        this.availProduct.setRowId("pid", true);
        this.initTable(this.availProduct);
        this.initTableProduct();
        if (this.productView.isOpen()) {
            this.productView.close();
        }
        this.productView.setStorageDataSet(this.availProduct
                                           .getStorageDataSet());
        this.productView.open();
    }

    /**
     * Same sequence for material stock, keyed by itemid and pid so generatePPICPO can locate with
     * a two-column row.
     */
    private void loadDataInventory() throws Exception {
        if (this.availInv.isOpen()) {
            this.availInv.close();
        }
        this.availInv.setMetaDataUpdate(MetaDataUpdate.NONE);
        this.availInv.setQuery(new QueryDescriptor(DM.getDM()
            .getDatabase(), queryInv));
        this.availInv.open();
        this.availInv.setRowId("itemid", true);
        this.availInv.setRowId("pid", true);
        this.initTable(this.availInv);
        this.initTableInventory();
        if (this.inventoryView.isOpen()) {
            this.inventoryView.close();
        }
        this.inventoryView.setStorageDataSet(this.availInv
                                             .getStorageDataSet());
        this.inventoryView.open();
    }

    /**
     * Only the warehouse is set here; no data is loaded until doProcess1 runs.
     */
    public ProdPlanInvControl() {
        this.initWH();
    }

    /**
     * Must run before the other doProcess steps, because those read soView, productView and
     * inventoryView, which open here.
     */
    public void doProcess1() throws Exception {
        this.loadDataSO();
        this.loadDataProduct();
        this.loadDataInventory();
    }

    /**
     * Walks every delivery line and, for ticked assembly or manufactured items, sets finished
     * stock against the line and adds any shortfall to a work order per delivery number. Example:
     * line qty 10 and qtytemp 4 give a work-order line of 6 and zero both balances; line qty 3 and
     * qtytemp 4 add no line and leave 1 in each. Errors are logged, not rethrown, so work orders
     * built before a failure stay in mapWO.
     */
    private void generateWO_JobCard() {
        int bookmark = this.soView.getRow();
        String key = "";
        WOTrans wo = null;
        DataRow woRow = null;
        this.mapWO.clear();
        this.mapBomMat.clear();
        this.mapBomMatLevel.clear();
        this.mapWOChild.clear();
        this.woData.getDataSet().emptyAllRows();
        // Built over productView with only itemid and pid, so locate compares just those two
        // columns.
        DataRow lookupRow = new DataRow(productView, findCols);
        try {
            int rowCount = soView.getRowCount();
            for (int i = 0; i < rowCount; i++) {
                soView.goToRow(i);
                // Because && binds tighter than ||, this reads as check AND (assembly OR
                // manufactured); unticked rows and other item types are skipped.
                if (soView.getBoolean("check") &&
                    ItemList.getInstance().isAsm(soView.getString("itemid")) ||
                    soView.getBoolean("check") &&
                    ItemList.getInstance().isMfg(soView.getString("itemid"))) {
                    String deono = soView.getString("deono");
                    String sono = soView.getString("sono");
                    String itemid = soView.getString("itemid");
                    String pid = soView.getString("pid");
                    // Keying by delivery number alone gathers all qualifying lines of one delivery
                    // order into a single work order, one detail line each.
                    key = deono;

                    lookupRow.setString("itemid", itemid);
                    lookupRow.setString("pid", pid);
                    // A successful locate moves productView's cursor to the matching stock row,
                    // which is the row the later setBigDecimal calls change.
                    if (!productView.locate(lookupRow, Locate.FIRST)) {
                        //Product not found, create new WO
                        if (!mapWO.containsKey(key)) {
                            // A new work order is put into mapWO before New() so that later lines
                            // with the same key find it.
                            wo = new WOTrans(Product.SAFEWAY);
                            mapWO.put(key, wo);
                            wo.New();
                            woRow = new DataRow(wo.getDataSetDetail());
                            // Bypass is set and events are disabled while master and detail rows
                            // are filled in bulk; this method does not turn them back on.
                            wo.setBypass(true);
                            wo.enableDataSetEvents(false);
                            //WO Master values
                            wo.getDataSetMaster().setString("sono", sono);
                            wo.getDataSetMaster().setString("custid",
                                SOList.getInstance().getCustID(sono));
                            wo.getDataSetMaster().setInt("wolevel", 0);
                            wo.getDataSetMaster().setString("bomid",
                                BomList.getInstance().getBoMID(soView.
                                getString("itemid"), pid));
                            //WOData values
                            woDataRow.clearValues();
                            // woDataRow was cleared just before this, because it is shared by
                            // every work order and any field left unset would keep the previous
                            // order's value.
                            woDataRow.setString("transno",
                                wo.getDataSetMaster().getString("wono"));
                            woDataRow.setString("bp",
                                BPList.getInstance().getBPName(wo.
                                getDataSetMaster().getString("custid")));
                            woDataRow.setString("refno", deono);
                            woDataRow.setString("sono", sono);
                            woDataRow.setString("itemid", itemid);
                            woDataRow.setString("pid", pid);
                            woDataRow.setString("bomid",
                                                wo.getDataSetMaster().
                                                getString("bomid"));
                            woDataRow.setString("bomname",
                                BomList.getInstance().getDesc(woDataRow.
                                getString("bomid")));
                            woData.getDataSet().addRow(woDataRow);
                            // The index of the row just added is handed to the work order so that
                            // woUpdater can later write changes to the right summary row.
                            wo.setRowPosition(woData.getDataSet().
                                              getRowCount() - 1);
                            wo.addUpdater(woUpdater);
                        } else {
                            wo = mapWO.get(key);
                            woRow = new DataRow(wo.getDataSetDetail());
                            wo.setBypass(true);
                            wo.enableDataSetEvents(false);
                        }

                        // A reused work order needs a fresh detail row too, because woRow is
                        // rebuilt from the detail dataset in both branches above.
                        woRow.setString("wono",
                            wo.getDataSetMaster().getString("wono"));
                        // Line numbers are 1-based and sequential: the current detail count plus
                        // one, taken before addRow.
                        woRow.setShort("wodno",
                            (short) (wo.getDataSetDetail().getRowCount() + 1));
                        woRow.setString("sono", sono);
                        woRow.setString("deono", deono);
                        // A null required date is left unset rather than copied; woRow is new for
                        // each line, so nothing stale fills it.
                        if (!soView.isNull("reqdate")) {
                            woRow.setDate("reqdate", soView.getDate("reqdate"));
                        }
                        woRow.setString("itemid", soView.getString("itemid"));
                        woRow.setString("pid", soView.getString("pid"));
                        woRow.setString("unit", soView.getString("unit"));
                        woRow.setBigDecimal("qty", soView.getBigDecimal("qty"));
                        // Top-level lines are marked to proceed; generatePPICPO explodes only
                        // lines with this flag set.
                        woRow.setBoolean("beproceed", true);
                        wo.getDataSetDetail().addRow(woRow);
                    } else {
                        //Product found in stock, partial or full
                        if (soView.getBigDecimal("qty").compareTo(productView.
                            getBigDecimal("qtytemp")) <= 0) {
                            //Qty Avail >= SO QTY
                            productView.setBigDecimal("qtytemp", productView.
                                getBigDecimal("qtytemp").subtract(soView.
                                getBigDecimal("qty")));
                            productView.setBigDecimal("qtymat", productView.
                                getBigDecimal("qtymat").subtract(soView.
                                getBigDecimal("qty")));
                        } else {
                            //Qty Avail < SO QTY
                            //create WO for difference
                            if (!mapWO.containsKey(key)) {
                                wo = new WOTrans(Product.SAFEWAY);
                                mapWO.put(key, wo);
                                wo.New();
                                woRow = new DataRow(wo.getDataSetDetail());
                                wo.setBypass(true);
                                wo.enableDataSetEvents(false);
                                //WO Master values
                                wo.getDataSetMaster().setString("sono", sono);
                                wo.getDataSetMaster()
                                    .setString("custid",
                                               SOList.getInstance().getCustID(sono));
                                wo.getDataSetMaster().setInt("wolevel", 0);
                                wo.getDataSetMaster().setString("bomid",
                                    BomList.getInstance().getBoMID(soView.
                                    getString("itemid"), pid));
                                //WOData values
                                woDataRow.clearValues();
                                woDataRow.setString("transno",
                                    wo.getDataSetMaster().getString("wono"));
                                woDataRow.setString("bp",
                                    BPList.getInstance().getBPName(wo.
                                    getDataSetMaster().getString("custid")));
                                woDataRow.setString("refno", deono);
                                woDataRow.setString("sono", sono);
                                woDataRow.setString("itemid", itemid);
                                woDataRow.setString("pid", pid);
                                woDataRow.setString("bomid",
                                                    wo.getDataSetMaster().
                                                    getString("bomid"));
                                woDataRow.setString("bomname",
                                    BomList.getInstance().getDesc(woDataRow.
                                    getString("bomid")));
                                woData.getDataSet().addRow(woDataRow);
                                wo.setRowPosition(woData.getDataSet().
                                                  getRowCount() - 1);
                                wo.addUpdater(woUpdater);

                            } else {
                                wo = mapWO.get(key);
                                woRow = new DataRow(wo.getDataSetDetail());
                                wo.setBypass(true);
                                wo.enableDataSetEvents(false);
                            }
                            // Only the first branch can run here, since this block is entered when
                            // the line quantity exceeds qtytemp; it makes the work-order quantity
                            // the shortfall and zeroes both balances.
                            BigDecimal qty = BigDecimal.ZERO;
                            if (soView.getBigDecimal("qty").compareTo(productView.
                                getBigDecimal("qtytemp")) > 0) {
                                qty = soView.getBigDecimal("qty").subtract(
                                    productView.getBigDecimal("qtytemp"));
                                productView.setBigDecimal("qtytemp", BigDecimal.ZERO);
                                productView.setBigDecimal("qtymat", BigDecimal.ZERO);
                            } else if (soView.getBigDecimal("qty").compareTo(
                                productView.
                                getBigDecimal("qtytemp")) == 0) {
                                qty = soView.getBigDecimal("qty");
                                productView.setBigDecimal("qtytemp", BigDecimal.ZERO);
                                productView.setBigDecimal("qtymat", BigDecimal.ZERO);
                            } else {
                                qty = soView.getBigDecimal("qty");
                                productView.setBigDecimal("qtytemp", productView.
                                    getBigDecimal("qtytemp").subtract(soView.
                                    getBigDecimal("qty")));
                                productView.setBigDecimal("qtymat", productView.
                                    getBigDecimal("qtymat").subtract(soView.
                                    getBigDecimal("qty")));
                            }
                            woRow.setString("wono",
                                wo.getDataSetMaster().getString("wono"));
                            woRow.setShort("wodno",
                                (short) (wo.getDataSetDetail().getRowCount() + 1));
                            woRow.setString("sono", sono);
                            woRow.setString("deono", deono);
                            if (!soView.isNull("reqdate")) {
                                woRow.setDate("reqdate", soView.getDate("reqdate"));
                            }
                            woRow.setString("itemid", soView.getString("itemid"));
                            woRow.setString("pid", soView.getString("pid"));
                            woRow.setString("unit", soView.getString("unit"));
                            woRow.setBigDecimal("qty", qty);
                            woRow.setBoolean("beproceed", true);
                            wo.getDataSetDetail().addRow(woRow);

                        }
                    }
                }
            }
        } catch (Exception ex) {
            // The exception is logged without rethrowing, so callers of doProcess2 cannot tell a
            // partial run from a complete one.
            logger.error("", ex);
        } finally {
            // Restores the row the user had selected before the loop moved the cursor.
            soView.goToRow(bookmark);
        }
    }

    /**
     * Variant of generateWO_JobCard that makes one work order per delivery, item and pid, records
     * sub-assembly demand through bomMaterialList, then turns that demand into child work orders.
     * At the end, bypass and data-set events are restored on every top-level work order.
     */
    private void generateWO() {
        int bookmark = this.soView.getRow();
        String key = "";
        WOTrans wo = null;
        DataRow woRow = null;
        this.mapWO.clear();
        this.mapBomMat.clear();
        this.mapBomMatLevel.clear();
        this.mapWOChild.clear();
        this.woData.getDataSet().emptyAllRows();
        DataRow lookupRow = new DataRow(productView, findCols);
        try {
            int rowCount = soView.getRowCount();
            for (int i = 0; i < rowCount; i++) {
                soView.goToRow(i);
                if (soView.getBoolean("check") &&
                    ItemList.getInstance().isAsm(soView.getString("itemid")) ||
                    soView.getBoolean("check") &&
                    ItemList.getInstance().isMfg(soView.getString("itemid"))) {
                    String deono = soView.getString("deono");
                    String sono = soView.getString("sono");
                    String itemid = soView.getString("itemid");
                    String pid = soView.getString("pid");
                    // Trailing colon included: "D1:ITM:P1:". processWODependencies_Split splits
                    // the same format back into its parts.
                    key = String.format("%s:%s:%s:", deono, itemid, pid);

                    lookupRow.setString("itemid", itemid);
                    lookupRow.setString("pid", pid);
                    if (!productView.locate(lookupRow, Locate.FIRST)) {
                        //Product not found, create new WO
                        if (!mapWO.containsKey(key)) {
                            wo = new WOTrans(Product.SAFEWAY);
                            mapWO.put(key, wo);
                            wo.New();
                            woRow = new DataRow(wo.getDataSetDetail());
                            wo.setBypass(true);
                            wo.enableDataSetEvents(false);
                            //WO Master values
                            wo.getDataSetMaster().setString("sono", sono);
                            wo.getDataSetMaster().setString("custid",
                                SOList.getInstance().getCustID(sono));
                            wo.getDataSetMaster().setInt("wolevel", 0);
                            wo.getDataSetMaster().setString("bomid",
                                BomList.getInstance().getBoMID(soView.
                                getString("itemid"), pid));
                            //WOData values
                            woDataRow.clearValues();
                            woDataRow.setString("transno",
                                wo.getDataSetMaster().getString("wono"));
                            woDataRow.setString("bp",
                                BPList.getInstance().getBPName(wo.
                                getDataSetMaster().getString("custid")));
                            woDataRow.setString("refno", deono);
                            woDataRow.setString("sono", sono);
                            woDataRow.setString("itemid", itemid);
                            woDataRow.setString("pid", pid);
                            woDataRow.setString("bomid",
                                                wo.getDataSetMaster().
                                                getString("bomid"));
                            woDataRow.setString("bomname",
                                BomList.getInstance().getDesc(woDataRow.
                                getString("bomid")));
                            woData.getDataSet().addRow(woDataRow);
                            wo.setRowPosition(woData.getDataSet().
                                              getRowCount() - 1);
                            wo.addUpdater(woUpdater);
                        } else {
                            wo = mapWO.get(key);
                            woRow = new DataRow(wo.getDataSetDetail());
                            wo.setBypass(true);
                            wo.enableDataSetEvents(false);
                        }

                        woRow.setString("wono",
                            wo.getDataSetMaster().getString("wono"));
                        woRow.setShort("wodno",
                            (short) (wo.getDataSetDetail().getRowCount() + 1));
                        woRow.setString("sono", sono);
                        woRow.setString("deono", deono);
                        if (!soView.isNull("reqdate")) {
                            woRow.setDate("reqdate", soView.getDate("reqdate"));
                        }
                        woRow.setString("itemid", soView.getString("itemid"));
                        woRow.setString("pid", soView.getString("pid"));
                        woRow.setString("unit", soView.getString("unit"));
                        woRow.setBigDecimal("qty", soView.getBigDecimal("qty"));
                        woRow.setBoolean("beproceed", true);
                        // Once the line is added, bomMaterialList is called with doAdd false and
                        // level 0, so the finished item itself is never recorded as a
                        // sub-assembly; only its descendants are.
                        wo.getDataSetDetail().addRow(woRow);
                        //Dependency checking
                        bomMaterialList(key, sono, deono, soView.getString("itemid"),
                                        pid, soView.getBigDecimal("qty"),
                                        soView.getString("unit"), false,
                                        (short)0);
                    } else {
                        //Product found in stock, partial or full
                        if (soView.getBigDecimal("qty").compareTo(productView.
                            getBigDecimal("qtytemp")) <= 0) {
                            //Qty Avail >= SO QTY
                            productView.setBigDecimal("qtytemp", productView.
                                getBigDecimal("qtytemp").subtract(soView.
                                getBigDecimal("qty")));
                            productView.setBigDecimal("qtymat", productView.
                                getBigDecimal("qtymat").subtract(soView.
                                getBigDecimal("qty")));
                        } else {
                            //Qty Avail < SO QTY
                            //create WO for difference
                            if (!mapWO.containsKey(key)) {
                                wo = new WOTrans(Product.SAFEWAY);
                                mapWO.put(key, wo);
                                wo.New();
                                woRow = new DataRow(wo.getDataSetDetail());
                                wo.setBypass(true);
                                wo.enableDataSetEvents(false);
                                //WO Master values
                                wo.getDataSetMaster().setString("sono", sono);
                                wo.getDataSetMaster()
                                    .setString("custid",
                                               SOList.getInstance().getCustID(sono));
                                wo.getDataSetMaster().setInt("wolevel", 0);
                                wo.getDataSetMaster().setString("bomid",
                                    BomList.getInstance().getBoMID(soView.
                                    getString("itemid"), pid));
                                //WOData values
                                woDataRow.clearValues();
                                woDataRow.setString("transno",
                                    wo.getDataSetMaster().getString("wono"));
                                woDataRow.setString("bp",
                                    BPList.getInstance().getBPName(wo.
                                    getDataSetMaster().getString("custid")));
                                woDataRow.setString("refno", deono);
                                woDataRow.setString("sono", sono);
                                woDataRow.setString("itemid", itemid);
                                woDataRow.setString("pid", pid);
                                woDataRow.setString("bomid",
                                                    wo.getDataSetMaster().
                                                    getString("bomid"));
                                woDataRow.setString("bomname",
                                    BomList.getInstance().getDesc(woDataRow.
                                    getString("bomid")));
                                woData.getDataSet().addRow(woDataRow);
                                wo.setRowPosition(woData.getDataSet().
                                                  getRowCount() - 1);
                                wo.addUpdater(woUpdater);

                            } else {
                                wo = mapWO.get(key);
                                woRow = new DataRow(wo.getDataSetDetail());
                                wo.setBypass(true);
                                wo.enableDataSetEvents(false);
                            }
                            BigDecimal qty = BigDecimal.ZERO;
                            if (soView.getBigDecimal("qty").compareTo(productView.
                                getBigDecimal("qtytemp")) > 0) {
                                qty = soView.getBigDecimal("qty").subtract(
                                    productView.getBigDecimal("qtytemp"));
                                productView.setBigDecimal("qtytemp", BigDecimal.ZERO);
                                productView.setBigDecimal("qtymat", BigDecimal.ZERO);
                            } else if (soView.getBigDecimal("qty").compareTo(
                                productView.
                                getBigDecimal("qtytemp")) == 0) {
                                qty = soView.getBigDecimal("qty");
                                productView.setBigDecimal("qtytemp", BigDecimal.ZERO);
                                productView.setBigDecimal("qtymat", BigDecimal.ZERO);
                            } else {
                                qty = soView.getBigDecimal("qty");
                                productView.setBigDecimal("qtytemp", productView.
                                    getBigDecimal("qtytemp").subtract(soView.
                                    getBigDecimal("qty")));
                                productView.setBigDecimal("qtymat", productView.
                                    getBigDecimal("qtymat").subtract(soView.
                                    getBigDecimal("qty")));
                            }
                            woRow.setString("wono",
                                wo.getDataSetMaster().getString("wono"));
                            woRow.setShort("wodno",
                                (short) (wo.getDataSetDetail().getRowCount() + 1));
                            woRow.setString("sono", sono);
                            woRow.setString("deono", deono);
                            if (!soView.isNull("reqdate")) {
                                woRow.setDate("reqdate", soView.getDate("reqdate"));
                            }
                            woRow.setString("itemid", soView.getString("itemid"));
                            woRow.setString("pid", soView.getString("pid"));
                            woRow.setString("unit", soView.getString("unit"));
                            woRow.setBigDecimal("qty", qty);
                            woRow.setBoolean("beproceed", true);
                            wo.getDataSetDetail().addRow(woRow);
                            //Dependency checking
                            bomMaterialList(key, sono, deono,
                                            soView.getString("itemid"),
                                            pid, qty, soView.getString("unit"),
                                            false, (short)0);

                        }
                    }
                }
            }
            //Process WO Dependencies
            Set<ArrayWrapper> bomMatKeys = mapBomMat.keySet();
            // Runs only after every delivery line is visited, because mapBomMat totals must be
            // complete before each sub-assembly is netted against stock once.
            for (ArrayWrapper bomMatKey : bomMatKeys) {
                processWODependencies_Split(bomMatKey.getArray(),
                                      mapBomMat.get(bomMatKey),
                                      mapBomMatLevel.get(bomMatKey));
            }

            //Final WO setting
            Set<String> woKeys = mapWO.keySet();
            // Restores normal behaviour on top-level orders only; children created in
            // processWODependencies_Split keep the state they were built with.
            for (String woKey : woKeys) {
                mapWO.get(woKey).setBypass(false);
                mapWO.get(woKey).enableDataSetEvents(true);
            }
        } catch (Exception ex) {
            logger.error("", ex);
        } finally {
            soView.goToRow(bookmark);
        }
    }

    /**
     * Turns the total demand for one sub-assembly into a child work-order line after netting it
     * against qtytemp. Example: demand 8 and qtytemp 3 give a line of 5 and leave qtytemp at 0;
     * demand 2 and qtytemp 3 leave 1 and create nothing. Child lines carry beproceed false, so
     * generatePPICPO does not explode them.
     */
    private void processWODependencies_Split(String[] keyList, BigDecimal qtyList,
                                          Short level) {
        DataRow lookupRow = new DataRow(productView, findCols);
        String[] arrayOfKey;
        WOTrans wo = null;
        DataRow woRow = null;
        //key
        arrayOfKey = keyList[1].split(":");
        String deono = arrayOfKey[0];
        String itemid = arrayOfKey[1];
        // String.split drops trailing empty strings, so "D1:ITM:P1:" gives three parts but
        // "D1:ITM::" gives two; in that case pid becomes empty.
        String pid = arrayOfKey.length == 3 ? arrayOfKey[2] : "";
        // The third key element holds the sales order number, which bomMaterialList put there.
        String sono = keyList[2];
        String key = String.format("%s:%s:%s:", deono, itemid, pid);

        //keyList Array
        ArrayWrapper keyWrap = new ArrayWrapper(keyList);
        
        // The line unit is the item's primary unit, matching the quantities that bomMaterialList
        // converts to unit1.
        String unit = ItemList.getInstance().getUnit1(itemid);
        lookupRow.setString("itemid", itemid);
        lookupRow.setString("pid", pid);
        // Netting uses qtytemp only; qtymat is left for bomDetail during purchase planning.
        if (productView.locate(lookupRow, Locate.FIRST)) {
            //product found, full or partial
            if (qtyList.compareTo(productView.
                           getBigDecimal("qtytemp")) <= 0) {
                productView.setBigDecimal("qtytemp", productView.
                                    getBigDecimal("qtytemp").subtract(qtyList));
                // Stock covers all of this demand, so no child work order is made and the balance
                // is already reduced.
                return; //full found, no need WO
            } 
            //partial
            if (mapWOChild.containsKey(keyWrap)) {
                wo = mapWOChild.get(keyWrap);
                woRow = new DataRow(wo.getDataSetDetail());
                wo.setBypass(true);
                wo.enableDataSetEvents(false);
            } else {
                // A child order is created once per key; further demand with an equal key adds
                // detail lines to it.
                wo = new WOTrans(Product.SAFEWAY);
                mapWOChild.put(keyWrap, wo);
                wo.New();
                woRow = new DataRow(wo.getDataSetDetail());
                wo.setBypass(true);
                wo.enableDataSetEvents(false);
                //WO Master values
                wo.getDataSetMaster().setString("sono", sono);
                wo.getDataSetMaster()
                    .setString("custid",
                               SOList.getInstance().getCustID(sono));
                // Depth in the BOM tree as recorded by bomMaterialList, with 1 for direct
                // components of a finished item.
                wo.getDataSetMaster().setInt("wolevel", level.shortValue());
                wo.getDataSetMaster().setString("bomid",
                                                BomList.getInstance().
                                                getBoMID(itemid, pid));
                //WOData values
                woDataRow.clearValues();
                woDataRow.setString("transno",
                                    wo.getDataSetMaster().getString("wono"));
                woDataRow.setString("bp",
                                    BPList.getInstance().getBPName(wo.
                    getDataSetMaster().getString("custid")));
                woDataRow.setString("refno", deono);
                woDataRow.setString("sono", sono);
                woDataRow.setString("itemid", itemid);
                woDataRow.setString("pid", pid);
                woDataRow.setString("bomid",
                                    wo.getDataSetMaster().
                                    getString("bomid"));
                woDataRow.setString("bomname",
                                    BomList.getInstance().getDesc(woDataRow.
                    getString("bomid")));
                // parentkey holds the top-level work-order key, which links the summary row to the
                // parent's key in mapWO.
                woDataRow.setString("parentkey", keyList[0]);
                // The child registers as an observer of its parent, and uptransno holds
                // placeholder text until the parent's number is known. If no parent is found under
                // that key, neither step happens.
                if (mapWO.containsKey(keyList[0])) {
                    mapWO.get(keyList[0]).addObserver(wo);
                    woDataRow.setString("uptransno", "filled when parent saved");
                }
                woData.getDataSet().addRow(woDataRow);
                wo.setRowPosition(woData.getDataSet().
                                  getRowCount() - 1);
                wo.addUpdater(woUpdater);
            }
            BigDecimal qty = BigDecimal.ZERO;
            // Only the first branch can run, since the early return handled demand up to qtytemp;
            // the line receives the shortfall and qtytemp drops to zero.
            if (qtyList.compareTo(productView.
                            getBigDecimal("qtytemp")) > 0) {
                qty = qtyList.subtract(
                    productView.getBigDecimal("qtytemp"));
                productView.setBigDecimal("qtytemp", BigDecimal.ZERO);

            } else if (qtyList.compareTo(productView.
                                  getBigDecimal("qtytemp")) == 0) {
                qty = qtyList;
                productView.setBigDecimal("qtytemp", BigDecimal.ZERO);
            } else {
                qty = qtyList;
                productView.setBigDecimal("qtytemp", productView.
                                          getBigDecimal("qtytemp").
                                          subtract(qtyList));
            }
            woRow.setString("wono",
                            wo.getDataSetMaster().getString("wono"));
            woRow.setShort("wodno",
                           (short) (wo.getDataSetDetail().getRowCount() +
                                    1));
            woRow.setString("sono", sono);
            woRow.setString("deono", deono);
            woRow.setString("itemid", itemid);
            woRow.setString("pid", pid);
            woRow.setString("unit", unit);
            woRow.setBigDecimal("qty", qty);
            // Child lines are not exploded for materials, because the parent's BOM explosion in
            // bomDetail already covers their components.
            woRow.setBoolean("beproceed", false);
            wo.getDataSetDetail().addRow(woRow);
        } else {
            // No stock row for this sub-assembly, so the whole demand goes onto the child work
            // order, built the same way as above.
            if (mapWOChild.containsKey(keyWrap)) {
                wo = mapWOChild.get(keyWrap);
                woRow = new DataRow(wo.getDataSetDetail());
                wo.setBypass(true);
                wo.enableDataSetEvents(false);
            } else {
                wo = new WOTrans(Product.SAFEWAY);
                mapWOChild.put(keyWrap, wo);
                wo.New();
                woRow = new DataRow(wo.getDataSetDetail());
                wo.setBypass(true);
                wo.enableDataSetEvents(false);
                //WO Master values
                wo.getDataSetMaster().setString("sono", sono);
                wo.getDataSetMaster()
                    .setString("custid",
                               SOList.getInstance().getCustID(sono));
                wo.getDataSetMaster().setInt("wolevel", level.shortValue());
                wo.getDataSetMaster().setString("bomid",
                                                BomList.getInstance().
                                                getBoMID(itemid, pid));
                //WOData values
                woDataRow.clearValues();
                woDataRow.setString("transno",
                                    wo.getDataSetMaster().getString("wono"));
                woDataRow.setString("bp",
                                    BPList.getInstance().getBPName(wo.
                    getDataSetMaster().getString("custid")));
                woDataRow.setString("refno", deono);
                woDataRow.setString("sono", sono);
                woDataRow.setString("itemid", itemid);
                woDataRow.setString("pid", pid);
                woDataRow.setString("bomid",
                                    wo.getDataSetMaster().
                                    getString("bomid"));
                woDataRow.setString("bomname",
                                    BomList.getInstance().getDesc(woDataRow.
                    getString("bomid")));
                woDataRow.setString("parentkey", keyList[0]);
                if (mapWO.containsKey(keyList[0])) {
                    mapWO.get(keyList[0]).addObserver(wo);
                    woDataRow.setString("uptransno", "filled when parent saved");
                }
                woData.getDataSet().addRow(woDataRow);
                wo.setRowPosition(woData.getDataSet().
                                  getRowCount() - 1);
                wo.addUpdater(woUpdater);
            }
            woRow.setString("wono",
                            wo.getDataSetMaster().getString("wono"));
            woRow.setShort("wodno",
                           (short) (wo.getDataSetDetail().getRowCount() +
                                    1));
            woRow.setString("sono", sono);
            woRow.setString("deono", deono);
            woRow.setString("itemid", itemid);
            woRow.setString("pid", pid);
            woRow.setString("unit", unit);
            woRow.setBigDecimal("qty", qtyList);
            woRow.setBoolean("beproceed", false);
            wo.getDataSetDetail().addRow(woRow);
        }

    }

    /**
     * Explodes ticked work orders, and ticked non-assembly delivery lines, down to leaf materials,
     * nets them against material stock, and writes one plan row per purchasable shortfall. Nothing
     * at all is produced unless mapWO holds at least one work order, because every step sits
     * inside that check.
     */
    private void generatePPICPO() {
        WOTrans wo = null;
        String[] lookupCols = new String[]{
            "itemid", "pid"};
        DataRow lookupRow = new DataRow(inventoryView, lookupCols);
        mapBom.clear();
        ppicPOData.getDataSet().emptyAllRows();
        //Process All WO
        if (mapWO.size() > 0) {
            // Work orders are matched to their summary rows by refno, which the work-order
            // generators set to the delivery number.
            findWO = new DataRow(woData.getDataSet(), "refno");
            Set<String> woKeys = mapWO.keySet();
            for (String key : woKeys) {
                wo = mapWO.get(key);
                int rowCount = wo.getDataSetDetail().getRowCount();
                findWO.setString("refno", key);
                woData.getDataSet().locate(findWO, Locate.FIRST);
                // cek on the located summary row decides whether that work order is taken into
                // material planning.
                if (woData.getDataSet().getBoolean("cek")) {
                    for (int i = 0; i < rowCount; i++) {
                        wo.getDataSetDetail().goToRow(i);
                        // Only top-level lines carry beproceed true, so child work-order lines are
                        // never exploded a second time.
                        if (wo.getDataSetDetail().getBoolean("beproceed")) {
                        bomDetail(wo.getDataSetDetail().getString("itemid"),
                                  wo.getDataSetDetail().getString("pid"),
                                  wo.getDataSetDetail().getBigDecimal("qty"));
                        }
                    }
                }
            }
        //Process Non-Asm SO
            int rowCount = this.soView.getRowCount();
            for (int i = 0; i < rowCount; i++) {
                this.soView.goToRow(i);
                // Lines that are not assemblies are exploded with an empty pid and their full
                // ticked quantity; any BOM they have is found through bomDetail.
                if (this.soView.getBoolean("check") &&
                    !ItemList.getInstance().isAsm(this.soView.getString("itemid"))) {
                    this.bomDetail(this.soView.getString("itemid"),
                                   "", this.soView.getBigDecimal("qty"));
                }
            }
            
        //Iterate mapBom
            if (mapBom.size() > 0) {
                Set<String> keySet = mapBom.keySet();
                for (String key : keySet) {
                    // Keys are "itemid:pid". With an empty pid, "X:" splits to one part, so pid
                    // falls back to empty.
                    String[] keys = key.split(":");
                    // The plan row is raised for the parent in the item tree, while stock is
                    // checked on the leaf item itself in keys[0].
                    String itemid = ItemTreeList.getInstance()
                        .getParentItemID(keys[0]);
                    String pid = keys.length == 2 ? keys[1] : "";

                    // Demand whose parent item is not purchasable is dropped without a plan row.
                    if (!ItemList.getInstance().isPurc(itemid)) {
                        continue;
                    }
                    lookupRow.setString("itemid", keys[0]);
                    lookupRow.setString("pid", pid);
                    BigDecimal qty = BigDecimal.ZERO;
                    if (inventoryView.locate(lookupRow, Locate.FIRST)) {
                        // Covered by material stock: the balance is reduced and no purchase is
                        // planned. The following branches handle the case where demand exceeds the
                        // balance.
                        if (mapBom.get(key).compareTo(inventoryView.
                                                      getBigDecimal("qtytemp")) <=
                            0) {
                            inventoryView.setBigDecimal("qtytemp", inventoryView.
                                getBigDecimal("qtytemp").subtract(mapBom.get(key)));
                            continue;
                        }
                        if (mapBom.get(key).compareTo(inventoryView.
                                                      getBigDecimal("qtytemp")) >
                                 0) {
                            // Example: demand 12 against qtytemp 5 gives a purchase of 7 and
                            // leaves qtytemp at 0.
                            qty = mapBom.get(key).subtract(
                                inventoryView.getBigDecimal("qtytemp"));
                            inventoryView.setBigDecimal("qtytemp", BigDecimal.ZERO);
                        } else if (mapBom.get(key).compareTo(inventoryView.
                            getBigDecimal("qtytemp")) == 0) {
                            qty = inventoryView.getBigDecimal("qty");
                            inventoryView.setBigDecimal("qtytemp", BigDecimal.ZERO);
                        } else {
                            qty = soView.getBigDecimal("qty");
                            inventoryView.setBigDecimal("qtytemp", inventoryView.
                                getBigDecimal("qtytemp").subtract(mapBom.get(key)));
                        }
                    } else {
                        // No stock row at all, so the full accumulated demand is purchased.
                        qty = mapBom.get(key);
                    }

                    // Zero or negative quantities produce no plan row.
                    if (qty.compareTo(BigDecimal.ZERO) > 0) {
                        String vendorid = ItemList.getInstance().getVendorid(itemid);
                        // Items with no vendor are grouped under the vendor id CASH, so
                        // generatePReq and generatePO put them in one shared document.
                        if (vendorid ==null || vendorid.length() <= 0) {
                            vendorid = "CASH";    
                        }
                        ppicPORow.setString("itemid", itemid);
                        ppicPORow.setString("pid", pid);
                        ppicPORow.setString("unit",
                                            ItemList.getInstance().getUnit1(itemid));
                        ppicPORow.setString("vendorid", vendorid);
                        
                        // For wood-group items with a pid, the quantity is passed through
                        // PIDWood.calcM3 with that pid before it is stored.
                        if (pid.length() > 0 &&
                            ItemList.getInstance().isWoodGroup(keys[0])) {
                            qty = PIDWood.calcM3(pid, qty);
                        }
                        ppicPORow.setBigDecimal("qty", qty);
                        ppicPOData.getDataSet().addRow(ppicPORow);
                    }
                }
            }
        }
    }

    /**
     * Groups the plan rows by vendor into purchase requisitions: the first row of a vendor creates
     * the requisition and its summary row, and later rows append numbered lines. Ordering follows
     * ppicPOData's row order. An empty plan leaves the map and summary set empty.
     */
    public void generatePReq() {
        PReqTrans preqTrans = null;
        DataRow preqRow = null;
        String vendorID;
        String itemID;
        String pid;
        this.mapPReq.clear();
        this.getPreqData().getDataSet().emptyAllRows();

        int rowCount = ppicPOData.getDataSet().getRowCount();
        if (rowCount > 0) {
            // The plan set's cursor is saved and put back in finally, because goToRow moves it for
            // every row.
            int bookmark = this.ppicPOData.getDataSet().getRow();
            try {
                for (int i = 0; i < rowCount; i++) {
                    this.ppicPOData.getDataSet().goToRow(i);
                    vendorID = this.ppicPOData.getString("vendorid");
                    itemID = this.ppicPOData.getString("itemid");
                    pid = this.ppicPOData.getString("pid");

                    //check if vendorID is already exist
                    if (this.mapPReq.containsKey(vendorID)) {
                        // Existing requisition for this vendor: bypass and events are turned off
                        // again before the new line is added.
                        preqTrans = mapPReq.get(vendorID);
                        preqTrans.setBypass(true);
                        preqTrans.enableDataSetEvents(false);
                        preqRow = new DataRow(preqTrans.getDataSetDetail());
                        preqRow.setString("preqno",
                                         preqTrans.getDataSetMaster().getString("preqno"));
                        preqRow.setShort("preqdno",
                                         (short) (preqTrans.getDataSetDetail().getRowCount() + 1));
                        preqRow.setString("itemid", itemID);
                        preqRow.setString("pid", pid);
                        preqRow.setString("whid", this.WhAdd);
                        preqRow.setString("itemdesc",
                                          ItemList.getInstance().getItemDesc(itemID));
                        // processUp switches the quantity source to qtyup; unit always comes from
                        // the plan row.
                        if (this.isProcessUp()) {
                            preqRow.setBigDecimal("qty", ppicPOData.getBigDecimal("qtyup"));
                        } else {
                            preqRow.setBigDecimal("qty", ppicPOData.getBigDecimal("qty"));
                        }
                        preqRow.setString("unit", this.ppicPOData.getString("unit"));
                        preqTrans.getDataSetDetail().addRow(preqRow);
                    } else {
                        // The requisition is registered under its vendor before New(), so later
                        // rows for the same vendor find it.
                        preqTrans = new PReqTrans();
                        this.mapPReq.put(vendorID, preqTrans);
                        preqTrans.New();
                        preqTrans.setBypass(true);
                        preqTrans.enableDataSetEvents(false);
                        preqRow = new DataRow(preqTrans.getDataSetDetail());
                        preqRow.setString("preqno",
                                         preqTrans.getDataSetMaster().getString("preqno"));
                        preqRow.setShort("preqdno",
                                         (short) (preqTrans.getDataSetDetail().getRowCount() + 1));
                        preqRow.setString("itemid", itemID);
                        preqRow.setString("pid", pid);
                        preqRow.setString("whid", this.WhAdd);
                        preqRow.setString("itemdesc",
                                          ItemList.getInstance().getItemDesc(itemID));
                        if (this.isProcessUp()) {
                            preqRow.setBigDecimal("qty", ppicPOData.getBigDecimal("qtyup"));
                        } else {
                            preqRow.setBigDecimal("qty", ppicPOData.getBigDecimal("qty"));
                        }
                        preqRow.setString("unit", this.ppicPOData.getString("unit"));
                        preqTrans.getDataSetDetail().addRow(preqRow);

                        // preqDataRow is not cleared, but transno and bp are both overwritten on
                        // each add.
                        preqDataRow.setString("transno",
                                             preqTrans.getDataSetMaster().getString("preqno"));
                        preqDataRow.setString("bp", vendorID);
                        this.getPreqData().getDataSet().addRow(preqDataRow);
                    }
                }
            } finally {
                this.ppicPOData.getDataSet().goToRow(bookmark);
            }
            // After all lines are in, bypass is cleared and events are enabled again on every
            // requisition in the map.
            Set<String> preqKeys = this.mapPReq.keySet();
            for (String preqKey : preqKeys) {
                this.mapPReq.get(preqKey).setBypass(false);
                this.mapPReq.get(preqKey).enableDataSetEvents(true);
            }
        }
    }

    /**
     * Same vendor grouping as generatePReq but produces purchase orders, one per vendor, and also
     * sets the vendor on each order's master row.
     */
    public void generatePO() {
        POTrans po = null;
        DataRow poRow = null;
        String vendorID;
        String itemID;
        String pid;
        this.mapPO.clear();
        this.poData.getDataSet().emptyAllRows();

        int rowCount = ppicPOData.getDataSet().getRowCount();
        if (rowCount > 0) {
            int bookmark = this.ppicPOData.getDataSet().getRow();
            try {
                for (int i = 0; i < rowCount; i++) {
                    this.ppicPOData.getDataSet().goToRow(i);
                    vendorID = this.ppicPOData.getString("vendorid");
                    itemID = this.ppicPOData.getString("itemid");
                    pid = this.ppicPOData.getString("pid");

                    //check if vendorID is already exist
                    if (this.mapPO.containsKey(vendorID)) {
                        po = mapPO.get(vendorID);
                        po.setBypass(true);
                        po.enableDataSetEvents(false);
                        poRow = new DataRow(po.getDataSetDetail());
                        poRow.setString("pono",
                                        po.getDataSetMaster().getString("pono"));
                        poRow.setShort("podno",
                                       (short) (po.getDataSetDetail().getRowCount() + 1));
                        poRow.setString("itemid", itemID);
                        poRow.setString("pid", pid);
                        poRow.setString("whid", this.WhAdd);
                        poRow.setString("itemdesc",
                                        ItemList.getInstance().getItemDesc(itemID));
                        if (this.isProcessUp()) {
                            poRow.setBigDecimal("qty", ppicPOData.getBigDecimal("qtyup"));
                        } else {
                            poRow.setBigDecimal("qty", ppicPOData.getBigDecimal("qty"));
                        }
                        poRow.setString("unit", this.ppicPOData.getString("unit"));
                        po.getDataSetDetail().addRow(poRow);
                    } else {
                        po = new POTrans();
                        this.mapPO.put(vendorID, po);
                        po.New();
                        // The vendor is written to the master before bypass and events are
                        // switched off, unlike the line values that follow.
                        po.getDataSetMaster().setString("vendorid", vendorID);
                        po.setBypass(true);
                        po.enableDataSetEvents(false);
                        poRow = new DataRow(po.getDataSetDetail());
                        poRow.setString("pono",
                                        po.getDataSetMaster().getString("pono"));
                        poRow.setShort("podno",
                                       (short) (po.getDataSetDetail().getRowCount() + 1));
                        poRow.setString("itemid", itemID);
                        poRow.setString("pid", pid);
                        poRow.setString("whid", this.WhAdd);
                        poRow.setString("itemdesc",
                                        ItemList.getInstance().getItemDesc(itemID));
                        if (this.isProcessUp()) {
                            poRow.setBigDecimal("qty", ppicPOData.getBigDecimal("qtyup"));
                        } else {
                            poRow.setBigDecimal("qty", ppicPOData.getBigDecimal("qty"));
                        }
                        poRow.setString("unit", this.ppicPOData.getString("unit"));
                        po.getDataSetDetail().addRow(poRow);

                        poDataRow.setString("transno",
                                            po.getDataSetMaster().getString("pono"));
                        poDataRow.setString("bp", vendorID);
                        this.poData.getDataSet().addRow(poDataRow);
                    }
                }
            } finally {
                this.ppicPOData.getDataSet().goToRow(bookmark);
            }

            Set<String> poKeys = this.mapPO.keySet();
            for (String poKey : poKeys) {
                this.mapPO.get(poKey).setBypass(false);
                this.mapPO.get(poKey).enableDataSetEvents(true);
            }
        }
    }

    /**
     * Recursively explodes a quantity of an item through its active BOM until it reaches items
     * without one, and adds those leaf quantities to mapBom. Where the item has stock in
     * productView, qtymat is used first and only the rest is exploded. Example: need 10 with
     * qtymat 4 gives 6; a BOM yielding 2 gives multiplier 3; a line of 5 then recurses with 15.
     */
    private void bomDetail(String itemid, String pid, BigDecimal qty) {
        DataRow lookupRow = new DataRow(productView, findCols);
        // A null or empty item id ends this branch silently, adding nothing to mapBom.
        if (itemid != null && itemid.length() > 0) {
            Bom bom = new Bom();
            // Only the active BOM for this exact item and pid is looked for; a missing BOM makes
            // the item a leaf.
            bom.Load(String.format("itemid=%s AND pid=%s AND active=TRUE",
                                   BHelp.QuoteSingle(itemid),
                                   BHelp.QuoteSingle(pid, false)));
            if (bom.getDataSet().getRowCount() > 0) {
                lookupRow.setString("itemid", itemid);
                lookupRow.setString("pid", pid);

                // Only items with a BOM are netted against qtymat here; leaf materials are netted
                // later against inventoryView in generatePPICPO.
                if (productView.locate(lookupRow, Locate.FIRST)) {
                    if (qty.compareTo(productView.getBigDecimal("qtymat")) <= 0) {
                        productView.setBigDecimal("qtymat",
                                                  productView.getBigDecimal("qtymat").
                                                  subtract(qty));
                        // Stock covers the need, so none of its components are demanded.
                        return;
                    }
                    if (qty.compareTo(productView.getBigDecimal("qtymat")) > 0) {
                        // Only this branch can run after the early return: the need shrinks to the
                        // part not covered, and qtymat drops to zero.
                        qty = qty.subtract(productView.getBigDecimal("qtymat"));
                        productView.setBigDecimal("qtymat", BigDecimal.ZERO);
                    } else if (qty.compareTo(productView.getBigDecimal("qtymat")) ==
                               0) {
                        productView.setBigDecimal("qtymat", BigDecimal.ZERO);
                    } else {
                        productView.setBigDecimal("qtymat",
                                                  productView.getBigDecimal("qtymat").
                                                  subtract(qty));
                    }
                }

                // The BOM's output quantity is converted to the item's primary unit so that the
                // ratio below compares like units.
                BigDecimal bomQty = ItemList.getInstance().
                    getQtyZToQty1(bom.getString("itemid"), bom.getBigDecimal("qty"),
                                  bom.getString("unit"));
                // Four decimals, half-up rounding; a BOM output of zero makes BigDecimal.divide
                // throw ArithmeticException, which is not caught here or in generatePPICPO.
                BigDecimal multiplier = qty.divide(bomQty, 4, BigDecimal.ROUND_HALF_UP);
                BomD bomD = new BomD();
                bomD.Load(String.format("bomid=%s",
                                        BHelp.QuoteSingle(bom.getDataSet().
                                                          getString("bomid"))));
                int rowCount = bomD.getDataSet().getRowCount();
                for (int i = 0; i < rowCount; i++) {
                    bomD.getDataSet().goToRow(i);
                    // Each component quantity is converted to its primary unit before scaling, so
                    // mapBom totals are in primary units.
                    BigDecimal detailQty =
                        ItemList.getInstance().getQtyZToQty1(bomD.getString("itemid"),
                                                             bomD.getBigDecimal("qty"),
                                                             bomD.getString("unit"));
                    bomDetail(bomD.getString("itemid"), bomD.getString("pid"),
                              detailQty.multiply(multiplier));
                }
            } else {
                // Leaf demand accumulates: two calls of 3 and 4 for "RM1:" leave 7 under that key.
                if (mapBom.containsKey(itemid + ":" + pid)) {
                    BigDecimal temp = mapBom.get(itemid + ":" + pid);
                    temp = temp.add(qty);
                    mapBom.put(itemid + ":" + pid, temp);
                } else {
                    mapBom.put(itemid + ":" + pid, qty);
                }
            }
        }
    }

    /**
     * Recursively walks the active BOM tree below an item and records in mapBomMat every component
     * that has BOM lines of its own, scaled to the needed quantity. Recursion ends only at items
     * without BOM lines, so a BOM that contains itself would never finish. The top call passes
     * doAdd false, so the finished item is not recorded.
     */
    private void bomMaterialList(String woKey, String sono, String deono,
                                 String itemid, String pid, BigDecimal qty,
                                 String unit, boolean doAdd, short level) {
        if (itemid != null && itemid.length() > 0) {
            // The key array ties the demand to its top-level work order, its own delivery, item
            // and pid, and its sales order; processWODependencies_Split reads it back in that
            // order.
            String[] keyList = new String[3];
            keyList[0] = woKey;
            keyList[1] = String.format("%s:%s:%s:", deono, itemid, pid);
            keyList[2] = sono;
            ArrayWrapper keyWrap = new ArrayWrapper(keyList);
            BigDecimal qtyConv = BigDecimal.ZERO;
            BigDecimal qtyMultiplier = qty;
            Bom bom = new Bom();
            BomD bomD = new BomD();
            // BOM header and lines are both found through the item's active BOM id.
            bom.Load(
                    String.format(
                            "bomid=(SELECT bomid FROM bom WHERE itemid=%s AND pid=%s AND active=TRUE)",
                            BHelp.QuoteSingle(itemid), BHelp.QuoteSingle(pid, false)));
            if (bom.getDataSet().getRowCount() >= 1) {
                // Without an active BOM, qtyMultiplier keeps the raw qty; with one, it becomes the
                // needed quantity in unit1 divided by the BOM output in unit1.
                qtyConv = ItemList.getInstance().
                    getQtyZToQty1(itemid, bom.getBigDecimal("qty"), bom.getString("unit"));
                // Example: need 10 pcs, BOM output 4 pcs gives 2.5000; a component line of 2 then
                // recurses with 5.
                qtyMultiplier = ItemList.getInstance().
                    getQtyZToQty1(itemid, qty, unit).divide(qtyConv,4,BigDecimal.ROUND_HALF_UP);
            }
            bomD.Load(String.format("bomid=(SELECT bomid FROM bom WHERE itemid=%s AND pid=%s AND active=TRUE)",
                                    BHelp.QuoteSingle(itemid), BHelp.QuoteSingle(pid, false)));
            int rowCount = bomD.getDataSet().getRowCount();
            // An item is recorded only below the top level and only if it has BOM lines, so plain
            // raw materials never become child work orders.
            if (doAdd && rowCount > 0) { //need additional WO
                if (mapBomMat.containsKey(keyWrap)) {
                    BigDecimal old = mapBomMat.get(keyWrap);
                    old = old.add(qty);
                    mapBomMat.put(keyWrap, old);
                } else {
                    mapBomMat.put(keyWrap, qty);
                    // The level is stored only on the first sighting, so repeats of a key add
                    // quantity but keep their first depth.
                    mapBomMatLevel.put(keyWrap, level);
                }
            }
            for (int i = 0; i < rowCount; i++) {
                bomD.getDataSet().goToRow(i);
                // Each child is visited at the next level with its line quantity in primary units
                // times the multiplier, passing the BOM line's unit along.
                bomMaterialList(woKey, sono, deono, bomD.getString("itemid"),
                                bomD.getString("pid"),
                                ItemList.getInstance()
                                    .getQtyZToQty1(bomD.getString("itemid"),
                                                   bomD.getBigDecimal("qty"),
                                                   bomD.getString("unit")).multiply(qtyMultiplier),
                                bomD.getString("unit"), true, (short)(level+1));
            }
        }
    }

    /**
     * Builds or extends a job card for one sub-assembly key: one output line for the item itself,
     * and input lines from its active BOM scaled by the quantity. The job card gets a summary row
     * in jcData, a position for jcUpdater, and is finally registered as an observer of the parent
     * work order found in mapWO by keyList[0].
     */
    private void processJobCardBOM(String[] keyList, BigDecimal qtyList) {
        JobCardTrans jc = null;
        DataRow inputRow = null;
        DataRow outputRow = null;
        String[] arrayOfKey;
        //key
        arrayOfKey = keyList[1].split(":");
        String sono = arrayOfKey[0];
        String itemid = arrayOfKey[1];
        String reqdate = arrayOfKey.length == 3 ? arrayOfKey[2] : "";
        String pid = arrayOfKey.length == 4 ? arrayOfKey[3] : "";
        Date dateRequired = null;

        //keyList Array
        ArrayWrapper keyWrap = new ArrayWrapper(keyList);

        //Parent WO
        WOTrans wo = mapWO.get(keyList[0]);

        //Master JobCard
        if (getMapJobCard().containsKey(keyList)) {
            jc = getMapJobCard().get(keyList);
            inputRow = new DataRow(jc.getDataSetDetail());
            outputRow = new DataRow(jc.getDataSetDetail(1));
            jc.setBypass(true);
            jc.enableDataSetEvents(false);
        } else {
            jc = new JobCardTrans();
            getMapJobCard().put(keyWrap, jc);
            jc.New();
            inputRow = new DataRow(jc.getDataSetDetail());
            outputRow = new DataRow(jc.getDataSetDetail(1));
            jc.setBypass(true);
            jc.enableDataSetEvents(false);
            //Master values
            jc.getDataSetMaster().setString("sono", sono);

            //jcData values
            jcDataRow.setString("transno",
                                jc.getDataSetMaster().getString("jobcardno"));
            // uptransno links the job card summary to the parent work order number, so a parent
            // must exist under keyList[0].
            jcDataRow.setString("uptransno",
                                wo.getDataSetMaster().getString("wono"));
            jcDataRow.setString("bp",
                                BPList.getInstance().getBPName(wo.
                getDataSetMaster().getString("custid")));
            jcDataRow.setString("refno", sono);
            jcDataRow.setString("itemid", itemid);
            jcDataRow.setString("pid", pid);
            jcDataRow.setString("parentkey", keyList[0]);
            dateRequired = null;
            // The date part is parsed with the yyyy-MM-dd formatter; an empty part or a parse
            // failure leaves reqdate null.
            if (reqdate != null && reqdate.length() > 0) {
                try {
                    dateRequired = new Date(formatter.parse(reqdate)
                                            .getTime());
                } catch (ParseException ex) {
                    dateRequired = null;
                }
            }
            jcDataRow.setDate("reqdate", dateRequired);
            jcData.getDataSet().addRow(jcDataRow);
            // As with work orders, the job card keeps its summary row index so jcUpdater can write
            // back into it.
            jc.setRowPosition(jcData.getDataSet().getRowCount()-1);
            jc.addUpdater(jcUpdater);
        }
        //Detail Data
        outputRow.setString("jobcardno",
                            jc.getDataSetMaster().getString("jobcardno"));
        // The output line is always numbered 1, one per call.
        outputRow.setShort("jobcardpdno", (short) 1);
        outputRow.setString("itemid", itemid);
        outputRow.setString("itemdesc",
                            ItemList.getInstance().getItemDesc(itemid));
        outputRow.setString("pid", pid);
        outputRow.setBigDecimal("qty", qtyList);
        outputRow.setString("unit", ItemList.getInstance().getUnit1(itemid));
        jc.getDataSetDetail(1).addRow(outputRow);

        //Master Detail (detail product)
        Bom bom = new Bom();
        bom.Load(String.format("itemid=%s AND pid=%s AND active=TRUE",
                               BHelp.QuoteSingle(itemid),
                               BHelp.QuoteSingle(pid, false)));
        // Without an active BOM, the job card has only its output line and no bomid.
        if (bom.getDataSet().getRowCount() >= 1) {
            jc.getDataSetMaster().setString("bomid",
                                            bom.getDataSet().getString("bomid"));
            BigDecimal bomQty = ItemList.getInstance().
                getQtyZToQty1(bom.getString("itemid"), bom.getBigDecimal("qty"),
                              bom.getString("unit"));
            // Ratio of needed quantity to the BOM's output in primary units, four decimals
            // half-up.
            BigDecimal multiplier = qtyList.divide(bomQty, 4, BigDecimal.ROUND_HALF_UP);
            new BomD();
            bomD.Load(String.format("bomid=(SELECT bomid FROM bom WHERE itemid=%s AND pid=%s AND active=TRUE)",
                                    BHelp.QuoteSingle(itemid), BHelp.QuoteSingle(pid, false)));
            int counter = bomD.getDataSet().getRowCount();
            if (counter > 0) {
                for (int i = 0; i < counter; i++) {
                    bomD.getDataSet().goToRow(i);
                    inputRow.setString("jobcardno",
                                       jc.getDataSetMaster().getString("jobcardno"));
                    // Input lines are numbered from 1 in BOM line order, and their quantities are
                    // the BOM quantities scaled by the ratio without unit conversion.
                    inputRow.setShort("jobcardmdno", (short) (i + 1));
                    inputRow.setString("itemid", bomD.getDataSet().getString("itemid"));
                    inputRow.setString("itemdesc",
                                       bomD.getDataSet().getString("itemdesc"));
                    inputRow.setString("pid", bomD.getDataSet().getString("pid"));
                    inputRow.setBigDecimal("qty",
                                           bomD.getDataSet().getBigDecimal("qty").
                                           multiply(multiplier));
                    inputRow.setString("unit", bomD.getDataSet().getString("unit"));
                    jc.getDataSetDetail().addRow(inputRow);
                }
            }
        }
        // Observing the parent lets the job card react when the work order changes.
        wo.addObserver(jc);
    }

    /**
     * Job card for a top-level work order identified by its mapWO key. The two-element array made
     * of the key twice serves as its map key. The output line is copied from whatever row the work
     * order's detail set currently points at.
     */
    private void processJobCardWO(String keyList, BigDecimal qtyList) {
        JobCardTrans jc = null;
        DataRow inputRow = null;
        DataRow outputRow = null;
        String[] arrayOfKey;
        //key
        arrayOfKey = keyList.split(":");
        String sono = arrayOfKey[0];
        String itemid = arrayOfKey[1];
        String reqdate = arrayOfKey.length == 3 ? arrayOfKey[2] : "";
        String pid = arrayOfKey.length == 4 ? arrayOfKey[3] : "";
        Date dateRequired = null;

        //keyList Array
        String[] coupleKey = new String[]{keyList,keyList};
        ArrayWrapper keyWrap = new ArrayWrapper(coupleKey);

        //Parent WO
        WOTrans wo = mapWO.get(keyList);

        //Master JobCard
        if (getMapJobCard().containsKey(coupleKey)) {
            jc = getMapJobCard().get(coupleKey);
            inputRow = new DataRow(jc.getDataSetDetail());
            outputRow = new DataRow(jc.getDataSetDetail(1));
        } else {
            jc = new JobCardTrans();
            getMapJobCard().put(keyWrap, jc);
            jc.New();
            inputRow = new DataRow(jc.getDataSetDetail());
            outputRow = new DataRow(jc.getDataSetDetail(1));
            jc.setBypass(true);
            //Master values
            jc.getDataSetMaster().setString("sono", sono);

            //jcData values
            jcDataRow.setString("transno",
                                jc.getDataSetMaster().getString("jobcardno"));
            jcDataRow.setString("uptransno",
                                wo.getDataSetMaster().getString("wono"));
            jcDataRow.setString("bp",
                                BPList.getInstance().getBPName(wo.
                getDataSetMaster().getString("custid")));
            jcDataRow.setString("refno", sono);
            jcDataRow.setString("itemid", itemid);
            jcDataRow.setString("pid", pid);
            jcDataRow.setString("parentkey", keyList);
            dateRequired = null;
            if (reqdate != null && reqdate.length() > 0) {
                try {
                    dateRequired = new Date(formatter.parse(reqdate)
                                            .getTime());
                } catch (ParseException ex) {
                    dateRequired = null;
                }
            }
            jcDataRow.setDate("reqdate", dateRequired);
            jcData.getDataSet().addRow(jcDataRow);
            jc.setRowPosition(jcData.getDataSet().getRowCount()-1);
            jc.addUpdater(jcUpdater);
        }
        //Detail Data
        outputRow.setString("jobcardno",
                            jc.getDataSetMaster().getString("jobcardno"));
        outputRow.setShort("jobcardpdno", (short) 1);
        // These values come from the work order's current detail row, so the caller must position
        // that row first.
        outputRow.setString("itemid", wo.getDataSetDetail().getString("itemid"));
        outputRow.setString("itemdesc",
                            wo.getDataSetDetail().getString("itemdesc"));
        outputRow.setString("pid", wo.getDataSetDetail().getString("pid"));
        outputRow.setBigDecimal("qty", wo.getDataSetDetail().getBigDecimal("qty"));
        outputRow.setString("unit", wo.getDataSetDetail().getString("unit"));
        jc.getDataSetDetail(1).addRow(outputRow);

        //Master Detail (detail product)
        Bom bom = new Bom();
        bom.Load(String.format("itemid=%s AND pid=%s AND active=TRUE",
                               BHelp.QuoteSingle(itemid),
                               BHelp.QuoteSingle(pid, false)));
        if (bom.getDataSet().getRowCount() >= 1) {
            jc.getDataSetMaster().setString("bomid",
                                            bom.getDataSet().getString("bomid"));
            BigDecimal bomQty = ItemList.getInstance().
                getQtyZToQty1(bom.getString("itemid"), bom.getBigDecimal("qty"),
                              bom.getString("unit"));
            // The ratio uses qtyList and the BOM output converted to primary units, as in
            // processJobCardBOM.
            BigDecimal multiplier = qtyList.divide(bomQty, 4, BigDecimal.ROUND_HALF_UP);
            new BomD();
            bomD.Load(String.format("bomid=(SELECT bomid FROM bom WHERE itemid=%s AND pid=%s AND active=TRUE)",
                                    BHelp.QuoteSingle(itemid), BHelp.QuoteSingle(pid, false)));
            int counter = bomD.getDataSet().getRowCount();
            if (counter > 0) {
                for (int i = 0; i < counter; i++) {
                    bomD.getDataSet().goToRow(i);
                    inputRow.setString("jobcardno",
                                       jc.getDataSetMaster().getString("jobcardno"));
                    inputRow.setShort("jobcardmdno", (short) (i + 1));
                    inputRow.setString("itemid", bomD.getDataSet().getString("itemid"));
                    inputRow.setString("itemdesc",
                                       bomD.getDataSet().getString("itemdesc"));
                    inputRow.setString("pid", bomD.getDataSet().getString("pid"));
                    inputRow.setBigDecimal("qty",
                                           bomD.getDataSet().getBigDecimal("qty").
                                           multiply(multiplier));
                    inputRow.setString("unit", bomD.getDataSet().getString("unit"));
                    jc.getDataSetDetail().addRow(inputRow);
                }
            }
        }
        wo.addObserver(jc);
    }

    /**
     * Runs generateWO_JobCard, the per-delivery work-order step; it assumes doProcess1 has opened
     * the views.
     */
    public void doProcess2() throws Exception {
        this.generateWO_JobCard();
    }

    /**
     * Runs purchase planning, which needs the work orders from doProcess2 with cek ticked on their
     * summary rows.
     */
    public void doProcess3() throws Exception {
        generatePPICPO();
    }

    /**
     * Returns the live view, so ticks made through it are what the generate methods read.
     */
    public DataSetView getSOView() {
        return this.soView;
    }

    /**
     * The live product view, whose qtytemp and qtymat show the balances left after the last
     * planning step.
     */
    public DataSetView getProductView() {
        return this.productView;
    }

    public DataSetView getInventoryView() {
        return this.inventoryView;
    }

    public PPICData getWOData() {
        return this.woData;
    }

    public PPICData getPOData() {
        return this.poData;
    }

    public WOTrans getWOMapData(String key) {
        return this.mapWO.get(key);
    }

    public WOTrans getWOMapChildData(ArrayWrapper keyWrap) {
        return this.mapWOChild.get(keyWrap);
    }

    public POTrans getPOMapData(String vendorid) {
        return this.mapPO.get(vendorid);
    }

    public PReqTrans getPReqMapData(String vendorid) {
        return this.mapPReq.get(vendorid);
    }

    public PPICPOData getPPICPOData() {
        return ppicPOData;
    }

    /**
     * Read by generatePReq and generatePO when choosing between qty and qtyup.
     */
    public boolean isProcessUp() {
        return processUp;
    }

    public void setProcessUp(boolean processUp) {
        this.processUp = processUp;
    }

    public PPICData getPreqData() {
        return preqData;
    }

    public PPICData getJCData() {
        return jcData;
    }

    public HashMap<ArrayWrapper, JobCardTrans> getMapJobCard() {
        return mapJobCard;
    }

    /**
     * Shared parser for the yyyy-MM-dd date part of job card keys.
     */
    SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");

    JCUpdater jcUpdater = new JCUpdater();
    /**
     * Writes values reported by a job card back into its summary row in jcData; row is the index
     * the job card got from setRowPosition.
     */
    class JCUpdater implements PPICInfoUpdater {
        public void updateRow(int row, String columnName, Object value) {
            jcData.getDataSet().goToRow(row);
            // Only values whose class is exactly String are written; values of any other type are
            // dropped. A null value fails at getClass.
            if (value.getClass() == String.class) {
               jcData.getDataSet().setString(columnName,value.toString());
            }
        }
    }

    WOUpdater woUpdater = new WOUpdater();
    /**
     * Same write-back for work orders: moves woData to the given row and sets the named column
     * when the value is a String.
     */
    class WOUpdater implements PPICInfoUpdater {
        public void updateRow(int row, String columnName, Object value) {
            woData.getDataSet().goToRow(row);
            if (value.getClass() == String.class) {
               woData.getDataSet().setString(columnName,value.toString());
            }
        }
        
    }
}
