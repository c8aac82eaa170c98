/*
 * Loads booked stock per item, warehouse and pid as an editable count sheet, computes the gap
 * between the entered counted quantities and the booked quantities, and turns nonzero gaps into a
 * stock adjustment. The filter methods append AND conditions to a shared filter buffer, and Load
 * splices that buffer into the summing query along with fixed GROUP BY and ORDER BY clauses. The
 * constructor adds calculated columns, creates the dataset, snapshots its columns into a map and
 * registers calcFields, which fills the descriptions and gaps of each row. doOpname then walks the
 * loaded rows and copies each nonzero gap into a new SAdjTrans. The qtyx columns, and all handling
 * of them, exist only when the QTYX_ENABLED setting is on.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BQuery;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.ResolverListener;
import com.borland.dx.dataset.ResolverResponse;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.sql.dataset.QueryResolver;
import com.borland.jb.util.ErrorResponse;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

public class StockOpnameView extends BQuery implements ResourceGetter, CalcFieldsListener, ResolverListener {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(StockOpnameView.class);
    /**
     * Holds the accumulated WHERE conditions; it persists across Load calls until filterReset
     * replaces it.
     */
    protected StringBuffer filter = new StringBuffer();
    /**
     * Sorting by itemid, then pid, keeps each item's rows adjacent.
     */
    protected String orderby = "s.itemid, s.pid";
    protected String groupby = "s.itemid,s.whid,i.itemdesc,s.pid,i.barcode";
    /**
     * Installed as the base SQL by the constructor; qtyopname and qtyxopname are typed NULLs, so
     * every row starts uncounted but still has a column where a count can be entered.
     */
    protected String classBaseSQL = "SELECT s.itemid, s.whid, i.itemdesc, s.pid, i.barcode, "
            + "CAST(NULL AS DECIMAL(15,4)) AS qtyopname, CAST(s.qty as DECIMAL(15,4)) as qty, "
            + "CAST(NULL as DECIMAL(15,4)) as qtyxopname, CAST(s.qtyx as DECIMAL(15,4)) as qtyx "
            + "FROM stock s JOIN item i ON i.itemid=s.itemid ";
    /**
     * This is the query Load runs. It sums qty and qtyx per group, so its GROUP BY must keep every
     * non-aggregated column (itemid, whid, itemdesc, pid, barcode).
     */
    protected String sqlsingle = "SELECT s.itemid, s.whid, i.itemdesc, s.pid, i.barcode, "
            + "CAST(NULL AS DECIMAL(15,4)) AS qtyopname, CAST(SUM(s.qty) as DECIMAL(15,4)) as qty, "
            + "CAST(NULL as DECIMAL(15,4)) as qtyxopname, CAST(SUM(s.qtyx) as DECIMAL(15,4)) as qtyx "
            + "FROM stock s JOIN item i ON i.itemid=s.itemid ";
    /**
     * Maps column name to Column; it is built once in the constructor after createDataSet, so it
     * includes the calculated columns.
     */
    protected HashMap hm;
    private boolean isFirst = true;
    private QueryResolver resolver = new QueryResolver();
    private LocaleInstance l = LocaleInstance.getInstance();
    private boolean PID_ENABLED = Reg.getInstance().getValueBoolean("PID_ENABLED");
    /**
     * Both flags are read once per instance; ExtendColumns and calcFields must agree on
     * QTYX_ENABLED, because the qtyx calculated columns exist only when it is true.
     */
    private boolean QTYX_ENABLED = Reg.getInstance().getValueBoolean("QTYX_ENABLED");

    public StockOpnameView() {
        super(BDM.getDefault());
        setBaseSQL(classBaseSQL);
        dataset.setResolvable(true);
        dataset.setTableName("stock");
        // With metadata update NONE, the dataset keeps the column setup made here rather than taking
        // it from the database.
        dataset.setMetaDataUpdate(MetaDataUpdate.NONE);
        // ExtendColumns runs before createDataSet so that the calculated columns become part of
        // the dataset, and the map below is built afterward so that getColumn can find them.
        ExtendColumns();
        createDataSet();
        hm = JBSQL.ColumnsToHashMap(dataset.getColumns());
        initListener();
    }

    /**
     * A failure to register is only logged: the view still builds, but calcFields would never fill
     * the calculated columns.
     */
    private void initListener() {
        try {
            this.getStorageDataSet().addCalcFieldsListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception", ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }
    }

    public void Load() {
        // Starts from sqlsingle rather than the base SQL, so each load returns summed quantities
        // per group; a fresh buffer on each call keeps clauses from piling up across loads.
        StringBuffer localSQL = new StringBuffer(sqlsingle);
        // With an empty filter, every stock row is included.
        if (filter != null && filter.length() > 0) {
            JBSQL.setWHERE(localSQL, filter);
        }
        if (groupby.length() > 0) {
            JBSQL.setGROUPBY(localSQL, groupby);
        }
        if (orderby.length() > 0) {
            JBSQL.setORDERBY(localSQL, orderby);
        }
        setSQL(localSQL.toString());
        open();
        // Marks itemid, whid and pid as the row id columns that identify a stock row when changes
        // are resolved.
        dataset.setRowId("itemid", true);
        dataset.setRowId("whid", true);
        dataset.setRowId("pid", true);
    }

    /**
     * Adds description columns and numeric gap columns; the qtyx set is added only under
     * QTYX_ENABLED.
     */
    private void ExtendColumns() {
        AddCalcColumn("qtyopnamedesc", getResourcesBL("col.qtyopnamedesc"), 16);
        AddCalcColumn("qtydesc", getResourcesBL("col.qtydesc"), 16);
        AddCalcColumn("qtyselisih", getResourcesBL("col.qtyselisih"), 10);
        AddCalcColumn("qtyselisihdesc", getResourcesBL("col.qtyselisih"), 16);
        if (QTYX_ENABLED) {
            AddCalcColumn("qtyxopnamedesc", getResourcesBL("col.qtyxopnamedesc"), 16);
            AddCalcColumn("qtyxdesc", getResourcesBL("col.qtyxdesc"), 16);
            AddCalcColumn("qtyxselisih", getResourcesBL("col.qtyxselisih"), 10);
            AddCalcColumn("qtyxselisihdesc", getResourcesBL("col.qtyxselisih"), 16);
        }
    }

    /**
     * Runs for each row on recalculation; it reads stored columns from readRow and writes only the
     * calculated columns into dataRow.
     */
    @Override
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean isPosted) {
        ItemList itemList = ItemList.getInstance();
        dataRow.setString("qtyopnamedesc", itemList.getQtyDesc(readRow.getString("itemid"), readRow.getBigDecimal("qtyopname")));
        dataRow.setString("qtydesc", itemList.getQtyDesc(readRow.getString("itemid"), readRow.getBigDecimal("qty")));
        // An empty qtyopname means the row was not counted, so its gap is zero rather than minus
        // qty. For example, qtyopname 8 with qty 10 gives -2, while no count gives 0 and therefore
        // no adjustment line.
        BigDecimal selisih = readRow.isNull("qtyopname") ? BigDecimal.ZERO : readRow.getBigDecimal("qtyopname").subtract(readRow.getBigDecimal("qty"));
        dataRow.setBigDecimal("qtyselisih", selisih);
        dataRow.setString("qtyselisihdesc", itemList.getQtyDesc(readRow.getString("itemid"), selisih));
        if (QTYX_ENABLED) {
            dataRow.setString("qtyxopnamedesc", itemList.getQtyXDesc(readRow.getString("itemid"), readRow.getBigDecimal("qtyxopname")));
            dataRow.setString("qtyxdesc", itemList.getQtyXDesc(readRow.getString("itemid"), readRow.getBigDecimal("qtyx")));
            // The qtyx pair follows the same rule: a blank qtyxopname yields zero.
            BigDecimal selisihX = readRow.isNull("qtyxopname") ? BigDecimal.ZERO : readRow.getBigDecimal("qtyxopname").subtract(readRow.getBigDecimal("qtyx"));
            dataRow.setBigDecimal("qtyxselisih", selisihX);
            dataRow.setString("qtyxselisihdesc", itemList.getQtyXDesc(readRow.getString("itemid"), selisihX));
        }
    }

    /**
     * Looks the name up in the map built by the constructor; an unknown name returns null.
     */
    public Column getColumn(String colname) {
        return (Column) hm.get(colname);
    }

    /**
     * Call this before building a new set of conditions, since the filter methods only append and
     * Load reuses the buffer.
     */
    public void filterReset() {
        filter = new StringBuffer();
    }

    /**
     * Each filter method ANDs one condition onto filter; nothing takes effect until the next Load.
     */
    public void filterGudang(String whid) {
        JBSQL.ANDFilter(filter, JBSQL.FilterID("s.whid", whid));
    }

    public void filterItGrp(String itgrpid) {
        JBSQL.ANDFilter(filter, JBSQL.FilterID("i.itgrpid", itgrpid));
    }

    public void filterVendorID(String vendorid) {
        JBSQL.ANDFilter(filter, JBSQL.FilterID("i.vendorid", vendorid));
    }

    public void filterBrandID(String brandid) {
        JBSQL.ANDFilter(filter, JBSQL.FilterID("i.brandid", brandid));
    }

    public void filterModelID(String modelid) {
        JBSQL.ANDFilter(filter, JBSQL.FilterID("i.modelid", modelid));
    }

    public void filterItemIDLike(String itemid) {
        JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("s.itemid", itemid));
    }

    public void filterItemDescLike(String itemdesc) {
        JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("i.itemdesc2", itemdesc));
    }

    public void filterLocationLike(String location) {
        JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("s.location", location));
    }

    public void filterPIDLike(String pid) {
        JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("s.pid", pid));
    }

    /**
     * Compares each stock row's qty with that row's own qtymin.
     */
    public void FilterLow() {
        JBSQL.ANDFilter(filter, "s.qty<=s.qtymin");
    }

    public void FilterNotZero() {
        JBSQL.ANDFilter(filter, "s.qty>0");
    }

    public void FilterActive() {
        JBSQL.ANDFilter(filter, "i.active=TRUE");
    }

    public void FilterInActive() {
        JBSQL.ANDFilter(filter, "i.active=FALSE");
    }

    public void filterBarcodeLike(String barcode) {
        JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("i.barcode", barcode));
    }

    /**
     * visible is passed to the column as 1 for true and 0 for false.
     */
    public void setVisibleColumn(String nmKolom, boolean b) throws Exception {
        int visible = 0;
        try {
            if (b) {
                visible = 1;
            }
            // A comma-separated list sets each named column; names are used exactly as split, so
            // surrounding spaces remain part of a name.
            if (nmKolom.indexOf(",") > 0) {
                String[] klm = nmKolom.split(",");
                for (int i = 0; i < klm.length; i++) {
                    dataset.getColumn(klm[i]).setVisible(visible);
                }
            } else {
                dataset.getColumn(nmKolom).setVisible(visible);
            }
        } catch (Exception e) {
            // Any failure, such as an unknown column name, surfaces as one Exception carrying the
            // localized message.
            throw new Exception(getResourcesBL("visiblecolumn.unknown"));
        }
    }

    public SAdjTrans doOpname(String whid) {
        SAdjTrans st = new SAdjTrans("SADJ");
        // qtyXSelisih starts at zero so that when QTYX_ENABLED is off, the test below depends on
        // qtySelisih alone.
        BigDecimal qtySelisih, qtyXSelisih = BigDecimal.ZERO;
        st.New();
        // Posting first commits any edit still open on the current row, so its entered count is
        // included in the gaps read below.
        dataset.post();
        // The current row is remembered so the finally block can return the cursor to it.
        int bookmark = dataset.getRow();
        // Events stay off while the cursor moves row by row; the finally block restores them, and
        // the bypass, even if adding an item throws.
        dataset.enableDataSetEvents(false);
        st.enableDataSetEvents(false);
        st.setBypass(true);
        try {
            for (int i = 0; i < dataset.getRowCount(); i++) {
                dataset.goToRow(i);
                qtySelisih = dataset.getBigDecimal("qtyselisih");
                if (QTYX_ENABLED) {
                    qtyXSelisih = dataset.getBigDecimal("qtyxselisih");
                }
                // Rows whose gaps are all zero, including uncounted rows, add no line. A qty gap
                // of -2 with a zero qtyx gap still adds one.
                if (qtySelisih.compareTo(BigDecimal.ZERO) != 0
                        || qtyXSelisih.compareTo(BigDecimal.ZERO) != 0) {
                    if (QTYX_ENABLED) {
                        // The whid argument is used for every line, not each row's own whid.
                        st.addItemQtyX(dataset.getString("itemid"), qtySelisih, qtyXSelisih, whid, dataset.getString("pid"));
                    } else {
                        st.addItem(dataset.getString("itemid"), qtySelisih, whid, dataset.getString("pid"));
                    }
                }
            }
        } finally {
            dataset.enableDataSetEvents(true);
            dataset.goToRow(bookmark);
            st.setBypass(false);
            st.enableDataSetEvents(true);
        }
        return st;
    }

    /**
     * Each lookup goes through the shared LocaleInstance, keyed by this class, in the UI, BL or
     * lib messages.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }

    /**
     * Every ResolverListener callback here has an empty body, so none of them alters an error
     * response or a resolved row.
     */
    @Override
    public void updateError(DataSet dataSet, ReadWriteRow readWriteRow, ReadRow readRow, ReadWriteRow readWriteRow0, DataSetException dataSetException, ErrorResponse errorResponse) {
    }

    @Override
    public void deleteError(DataSet dataSet, ReadWriteRow readWriteRow, DataSetException dataSetException, ErrorResponse errorResponse) throws DataSetException {
    }

    @Override
    public void insertError(DataSet dataSet, ReadWriteRow readWriteRow, DataSetException dataSetException, ErrorResponse errorResponse) {
    }

    @Override
    public void updatedRow(ReadWriteRow readWriteRow, ReadRow readRow) {
    }

    @Override
    public void deletedRow(ReadWriteRow readWriteRow) {
    }

    @Override
    public void insertedRow(ReadWriteRow readWriteRow) {
    }

    @Override
    public void updatingRow(ReadWriteRow readWriteRow, ReadRow readRow, ResolverResponse resolverResponse) {
    }

    @Override
    public void deletingRow(ReadWriteRow readWriteRow, ResolverResponse resolverResponse) throws DataSetException {
    }

    @Override
    public void insertingRow(ReadWriteRow readWriteRow, ResolverResponse resolverResponse) {
    }
}
