/*
 * Lists stock only for items whose item type is 'CONS', reading vwStock joined to Item. It adds
 * calculated text columns that describe each quantity, plus opcode and oldqty working columns.
 * Opname reads those working columns to build a stock adjustment from edited rows. The constructor
 * sets up the query and dataset, adds the extra columns, creates the dataset, registers the calc
 * listener and sets the row-id columns. Load repeats the row-id and resolvable setup after the
 * base load.
 */
package com.galdenix.bee.konsinyasimasuk.bl;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.SAdjTrans;
import com.galdenix.bee.bl.StockViewAbstract;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;
import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stock dengan mode filter konsinyasi
 */
public class StockViewConsIn extends StockViewAbstract
        implements CalcFieldsListener, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(StockViewConsIn.class);
    private LocaleInstance l = LocaleInstance.getInstance();

    public StockViewConsIn() {
        // Each numeric quantity and cost is cast to numeric(19,4).
        basesql = "SELECT v.ItemID, v.WhID, i.ItemDesc, v.PID, "
                + "cast(v.Qty as numeric(19,4)), "
                + "cast(v.QtyX as numeric(19,4)), "
                + "cast(v.QtyPO as numeric(19,4)), "
                + "cast(v.QtySO as numeric(19,4)), "
                + "cast(v.QtyAvail as numeric(19,4)), "
                + "cast(v.avgcost as numeric(19,4)), "
                + "cast(v.QtyMin as numeric(19,4)), "
                + "cast(v.QtyMax as numeric(19,4)), "
                + "cast(v.QtyReOrder as numeric(19,4)), "
                + "fQty1Desc(v.ItemID, v.QtyMin) AS QtyMinDesc, "
                + "fQty1Desc(v.ItemID, v.QtyMax) AS QtyMaxDesc, "
                + "fQty1Desc(v.ItemID, v.QtyReOrder) AS QtyReOrderDesc, "
                + "v.Location, v.LOpDate, v.LOpUsrID, v.LOpDays, v.LopEmpID, "
                + "i.LeadTime, i.barcode FROM vwStock v "
                + "JOIN Item i ON v.ItemID=i.ItemID AND i.itemtype='CONS'";

        setBaseSQL(basesql);

        // Saves resolve to the stock table, with column metadata taken as configured here rather
        // than updated.
        dataset.setResolvable(true);
        dataset.setTableName("stock");
        dataset.setMetaDataUpdate(MetaDataUpdate.NONE);
        // The extra columns are added before createDataSet, and hm is built afterwards, so hm
        // includes them.
        ExtendColumns();
        createDataSet();
        hm = JBSQL.ColumnsToHashMap(dataset.getColumns());
        initListener();
        initColumns();
    }

    private void setResolvable(Column col) {
        col.setTableName("stock");
        col.setResolvable(true);
    }

    private void setResolvable(Column col, boolean b) {
        col.setTableName("stock");
        col.setResolvable(b);
    }

    /**
     * Clears resolvable on every column, then re-enables only the lopDate, lopUsrID and LopEmpID
     * columns.
     */
    private void initResolvable() {
        for (int i = 0; i < dataset.getColumnCount(); i++) {
            setResolvable(dataset.getColumn(i), false);
        }

        setResolvable(dataset.getColumn("lopDate"));
        setResolvable(dataset.getColumn("lopUsrID"));
        setResolvable(dataset.getColumn("LopEmpID"));
    }

    private void initColumns() {
        // itemid, whid and pid together identify the stock row when changes are saved.
        dataset.setRowId("itemid", true);
        dataset.setRowId("whid", true);
        dataset.setRowId("pid", true);

        dataset.getColumn("qty").setResolvable(true);
        dataset.getColumn("lopdate").setResolvable(true);
        dataset.getColumn("lopusrid").setResolvable(true);
        dataset.getColumn("Lopempid").setResolvable(true);
    }

    private void ExtendColumns() {
        AddCalcColumn("qtydesc", getResourcesBL("col.qtydesc"), Variant.STRING); // qty
        AddCalcColumn("qtypodesc", getResourcesBL("col.qtypodesc"), Variant.STRING); // qtypo
        AddCalcColumn("qtysodesc", getResourcesBL("col.qtysodesc"), Variant.STRING); // qtyso
        AddCalcColumn("qtyavaildesc", getResourcesBL("col.qtyavaildesc"), Variant.STRING); // qtyavail
        AddCalcColumn("qtyxdesc", getResourcesBL("col.qtyxdesc"), Variant.STRING); // qtyx

        // opcode and oldqty don't come from the query. Opname treats rows whose opcode is "E" as
        // edited and uses oldqty as the quantity before the edit.
        dataset.addColumn(JBSQL.createDummyCol("opcode",
                getResourcesBL("col.opcode"), Variant.STRING));
        dataset.addColumn("oldqty",
                Variant.BIGDECIMAL);
    }

    @Override
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean isPosted) {
        ItemList itemList = ItemList.getInstance();

        dataRow.setString("qtydesc", itemList.getQtyDesc(readRow.getString("itemid"),
                readRow.getBigDecimal("qty")));

        dataRow.setString("qtysodesc", itemList.getQtyDesc(readRow.getString("itemid"),
                readRow.getBigDecimal("qtyso")));

        dataRow.setString("qtypodesc", itemList.getQtyDesc(readRow.getString("itemid"),
                readRow.getBigDecimal("qtypo")));

        dataRow.setString("qtyavaildesc", itemList.getQtyDesc(readRow.getString("itemid"),
                readRow.getBigDecimal("qtyavail")));

        dataRow.setString("qtyxdesc", itemList.getQtyDescX(readRow.getString("itemid"),
                readRow.getBigDecimal("qtyx")));
    }

    @Override
    public void Load() {
        super.Load();
        initColumns();
        initResolvable();
    }

    /**
     * Builds a new SADJ adjustment with one item per row marked "E" in opcode, using the quantity
     * change for warehouse whid. It then saves the dataset and returns the adjustment without
     * saving it.
     */
    public SAdjTrans Opname(String whid) {
        SAdjTrans st = new SAdjTrans("SADJ");

        st.New();
        // Posts any pending edit so the loop reads committed qty and opcode values.
        dataset.post();

        int bookmark = dataset.getRow();

        dataset.enableDataSetEvents(false);
        st.enableDataSetEvents(false);
        st.setBypass(true);

        try {

            for (int i = 0; i < dataset.getRowCount(); i++) {
                dataset.goToRow(i);
                String opcode = dataset.getString("opcode");

                if (opcode != null) {
                    if (opcode.equalsIgnoreCase("E")) {
                        // The adjustment is the change from the old quantity; for example, qty 12
                        // with oldqty 10 adds 2, and qty 7 adds -3.
                        BigDecimal qtydelta = dataset.getBigDecimal("qty").subtract(dataset.getBigDecimal("oldqty"));
                        st.addItem(dataset.getString("itemid"), qtydelta, whid);
                    }
                }
            }
        } finally {
            // Changes are saved and events, cursor and bypass are restored even if addItem throws.
            dataset.saveChanges();
            dataset.enableDataSetEvents(true);
            dataset.goToRow(bookmark);
            st.setBypass(false);
            st.enableDataSetEvents(true);
        }

        return st;
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(StockViewConsIn.class, key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(StockViewConsIn.class, key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(StockViewConsIn.class, key);

    }

    private void initListener() {
        try {
            // Errors are only logged, so construction continues without the calc listener if
            // registration fails.
            getStorageDataSet().addCalcFieldsListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception", ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }
    }
}
