/*
 * Backs the qtyprice table, whose rows give a price and discount expression for an inclusive
 * quantity range, per item, currency and unit. It exposes the table as an editable dataset with
 * display columns. Helper methods keep the rows in step with an item's units: unitChange renames,
 * unitDelete removes, and validate checks or drops rows whose unit is no longer one of the item's
 * three units, with saving optional. setQtyPriceAndDiscExp runs its own query and stores the
 * matching price and discount in fields that callers then read through getQtyPrice and getDiscExp.
 * A data-change listener renumbers dno across the dataset.
 */
package com.galdenix.bee.qtypricing.bl;

import com.galdenix.bee.bl.Item;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.math.BigDecimal;
import java.util.HashMap;

import org.openide.util.Exceptions;

/**
 * Class for calculate price based from qty
 *
 */
public class QtyPrice extends BTable implements CalcFieldsListener, DataChangeListener {

    private final Item item = new Item();
    /**
     * Together with discExp, holds only the result of the most recent setQtyPriceAndDiscExp call
     * and is null before the first one.
     */
    private BigDecimal qtyPrice;
    private String discExp;

    /**
     * Constructor. Needed for open and display data
     */
    public QtyPrice() {
        // Binds to table "qtyprice" with key columns "dno, itemid".
        super(BDM.getDefault(), "qtyprice", "dno, itemid");

        Column[] cols = {
            new Column("dno", "No.", Variant.INT),
            new Column("crcid", "MU", Variant.STRING),
            new Column("itemid", "Kode Item", Variant.STRING),
            new Column("qtystart", "Qty Start", Variant.BIGDECIMAL),
            new Column("qtyend", "Qty End", Variant.BIGDECIMAL),
            new Column("unit", "Unit", Variant.STRING),
            new Column("price", "Harga", Variant.BIGDECIMAL),
            new Column("discexp", "Diskon %", Variant.STRING)};

        HashMap<String, Column> hm = JBSQL.ColumnsToHashMap(cols);
        hm.get("dno").setWidth(4);
        Column column = hm.get("crcid");
        column.setWidth(4);
        column.setEditable(false);
        // itemid is kept in every row for filtering, but it is hidden from display.
        hm.get("itemid").setVisible(0);
        column = hm.get("unit");
        column.setEditable(false);
        column.setWidth(6);
        hm.get("qtystart").setWidth(7);
        hm.get("qtyend").setWidth(7);
        hm.get("price").setWidth(8);
        hm.get("discexp").setWidth(6);

        // The dataset is created, ordered, given its listener and only then opened.
        createDataSet(cols);
        setOrderBy("itemid, dno");
        initListener();
        dataset.open();
    }

    private void initListener() {
        try {
            dataset.addDataChangeListener(this);
        } catch (DataSetException ex) {
            Exceptions.printStackTrace(ex);
        }
        
    }

    /**
     * dno becomes the row's position in the whole dataset plus one, not a count within the item.
     * Example: if the item's rows sit at positions 2 and 3, they get dno 3 and 4. The cursor is
     * restored to its starting row afterwards.
     */
    public void runumberDno(String itemid) {
        DataSet ds = getDataSet();
        int rowCount = ds.getRowCount();
        int bookmark = ds.getRow();
        for (int i = 0; i < rowCount; i++) {
            ds.goToRow(i);
            if (itemid != null && itemid.equals(ds.getString("itemid"))) {
                int newNumber = i + 1;
                ds.setInt("dno", newNumber);
            }
        }
        ds.goToRow(bookmark);

    }

    /**
     * Numbers every row 1 to n in dataset order, whatever its item, then returns the cursor to the
     * row it started on.
     */
    public void runumberDno() {
        DataSet ds = getDataSet();
        int rowCount = ds.getRowCount();
        int bookmark = ds.getRow();
        for (int i = 0; i < rowCount; i++) {
            ds.goToRow(i);
            int newNumber = i + 1;
            ds.setInt("dno", newNumber);

        }
        ds.goToRow(bookmark);
    }

    /**
     * Only the key, currency and unit are filled in, leaving quantities, price and discount empty.
     * The cursor is left on the last row.
     */
    public void addNewRow(String itemid, int dno, String crcid, String unit) {
        DataRow newrow = new DataRow(dataset);
        newrow.setInt("dno", dno);
        newrow.setString("itemid", itemid);
        newrow.setString("crcid", crcid);
        newrow.setString("unit", unit);
        dataset.addRow(newrow);
        dataset.last();
    }

    private String getUnit1(String itemid) {
        QueryDataSet localQds = new QueryDataSet();
        StringBuilder localSQL = new StringBuilder(
                "SELECT unit1 FROM item WHERE itemid = " + BHelp.QuoteSingle(itemid) + " LIMIT 1");
        if (localQds.isOpen()) {
            localQds.close();
        }
        localQds.setQuery(new QueryDescriptor(BDM.getDefault()
                .getDatabase(), localSQL.toString()));
        localQds.open();
        return localQds.getString("unit1");
    }

    @Override
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean isPosted) {
    }

    public boolean setQtyPriceAndDiscExp(String itemid, String crcid, BigDecimal qty, String unit) {
        QueryDataSet localQds = new QueryDataSet();
        String sqlQuery = " SELECT * FROM qtyprice "
                + " WHERE itemid = " + BHelp.QuoteSingle(itemid)
                + " AND crcid = " + BHelp.QuoteSingle(crcid)
                + " AND unit = " + BHelp.QuoteSingle(unit);
        StringBuilder localSQL = new StringBuilder(sqlQuery);
        if (localQds.isOpen()) {
            localQds.close();
        }
        localQds.setQuery(new QueryDescriptor(BDM.getDefault()
                .getDatabase(), localSQL.toString()));
        localQds.open();
        // Defaults are set before the loop so that a miss, or a query with no rows, leaves zero
        // and "" rather than values from an earlier call.
        setQtyPrice(BigDecimal.ZERO);
        setDiscExp("");
        // first range with qtystart <= qty <= qtyend wins
        for (int i = 0; i < localQds.getRowCount(); i++) {
            localQds.goToRow(i);
            // compareTo giving 1 or 0 means at least, and -1 or 0 means at most, so both ends of
            // the range are inclusive and qty must be non-null. Example: with qty 10, rows 1–10
            // and 10–20 both match. The query has no ORDER BY, so which row comes first is left to
            // the database.
            if (((qty.compareTo(localQds.getBigDecimal("qtystart")) == 1)
                    || (qty.compareTo(localQds.getBigDecimal("qtystart")) == 0))
                    && ((qty.compareTo(localQds.getBigDecimal("qtyend")) == -1)
                    || (qty.compareTo(localQds.getBigDecimal("qtyend")) == 0))) {
                setQtyPrice(localQds.getBigDecimal("price"));
                setDiscExp(localQds.getString("discexp"));
                return true;
            }
        }
        return false;
    }

    public void unitChange(String itemid, String unitlama, String unitbaru, boolean issave) throws Exception {
        // With a null old unit, nothing is renamed and nothing is saved.
        if (unitlama != null) {
            DataSet ds = getDataSet();
            for (int i = 0; i < ds.getRowCount(); i++) {
                ds.goToRow(i);
                // Only rows of this item whose unit equals the old unit are renamed. Changes stay
                // in the dataset unless issave is true.
                if (itemid != null && itemid.equals(ds.getString("itemid"))) {
                    String unit = ds.getString("unit");
                    if (unit.equals(unitlama)) {
                        ds.setString("unit", unitbaru);
                    }
                }
            }
            if (issave) {
                saveChanges();
            }
        }
    }

    public void unitDelete(String itemid, String unit, boolean issave) throws Exception {
        DataSet ds = getDataSet();
        if (unit != null) {
            for (int i = 0; i < ds.getRowCount(); i++) {
                ds.goToRow(i);
                if (itemid != null && itemid.equals(ds.getString("itemid"))) {
                    String unitPrc = ds.getString("unit");
                    if (unit.equals(unitPrc)) {
                        ds.deleteRow();
                        // Deleting shifts the following rows up one place, so the same index is
                        // checked again. Without this step the row right after a deleted one would
                        // be skipped.
                        i--;
                    }
                }
            }
            if (issave) {
                saveChanges();
            }
        }
    }

    @Override
    public void saveChanges() throws Exception {
        super.saveChanges();
    }

    /**
     * A row of the item is kept when its unit equals any non-null one of unit1 to unit3. Example:
     * with units PCS, BOX and null, a row in DUS does not match.
     */
    public void validate(String itemid, String unit1, String unit2, String unit3, boolean dodelete) throws Exception {
        DataSet ds = getDataSet();
        for (int i = 0; i < ds.getRowCount(); i++) {
            ds.goToRow(i);
            String unitPrc = ds.getString("unit");
            if (itemid != null && itemid.equals(ds.getString("itemid"))) {

                if ((unit1 != null && unit1.equals(unitPrc))
                        || (unit2 != null && unit2.equals(unitPrc))
                        || (unit3 != null && unit3.equals(unitPrc))) {

                } else {
                    // Without dodelete, the first mismatching row aborts with an exception. With
                    // dodelete, mismatching rows are deleted, the index is stepped back as in
                    // unitDelete, and nothing is saved here.
                    if (!dodelete) {
                        throw new Exception("Satuan qty pricing tidak ditemukan !");
                    } else {
                        ds.deleteRow();
                        i--;
                    }
                }
            }
        }
    }

    private void setQtyPrice(BigDecimal qtyPrice) {
        this.qtyPrice = qtyPrice;
    }

    private void setDiscExp(String discExp) {
        this.discExp = discExp;
    }

    public BigDecimal getQtyPrice() {

        return qtyPrice;
    }

    public String getDiscExp() {
        return discExp;
    }

    @Override
    public void postRow(DataChangeEvent dce) throws Exception {
    }

    @Override
    public void dataChanged(DataChangeEvent dce) {
        // renumber rows on event id 2
        if (dce.getID() == 2) {
            // Uses the all-rows variant, so every row's dno is reset to its position in the
            // dataset.
            runumberDno();
        } 
    }
}
