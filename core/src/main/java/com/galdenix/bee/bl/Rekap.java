/*
 * Builds a recap of a detail dataset in its own rows. Consecutive source rows with the same item
 * merge into one row; the warehouse and pricing fields must also match when those columns exist.
 * The merged row's quantity is the sum, and its note lists the merged PIDs. RekapDetail drives the
 * scan and keeps the open group in lastmatch and its note in lastmatch_buff. pid_add and put_buff
 * compress runs of numeric PIDs into ranges, concatenate wraps the note at MAXCOL, and
 * lastmatch_flush writes each finished group with its description and subtotal.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

import org.slf4j.LoggerFactory;

public class Rekap extends BTable implements ResourceGetter {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(Rekap.class);
    String[] lookupcols = {"itemid", "listprice"};
    DataRow lookup;
    /**
     * Group being built. An empty ItemID means no group is open, and lastmatch_flush then writes
     * nothing.
     */
    DataRow lastmatch;
    int pidcount = 0;
    /**
     * Static, so the width read from DETAILM_MAXCOL by any new Rekap applies to every instance.
     */
    static int MAXCOL = 75;
    /**
     * Source column summed as quantity. Every RekapDetail call sets it.
     */
    String QTY_COLUMNNAME = "Qty";
    LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Numeric PID run not yet written to the note. A start of -1 means no run is pending.
     */
    long lastmatch_pid_start;
    long lastmatch_pid_end;
    /**
     * Note text of the open group. pid_reset recreates it, and it is cleared whenever a new group
     * starts.
     */
    StringBuffer lastmatch_buff;

    public Rekap() {
        super(DM.getDM(), "rekap", "itemid");
        Column[] cols = new Column[]{
            new Column("no", getResourcesBL("col.no"), Variant.SHORT),
            new Column("whid", getResourcesBL("col.whid"), Variant.STRING),
            new Column("itemid", getResourcesBL("col.itemid"), Variant.STRING),
            new Column("itemdesc", getResourcesBL("col.itemdesc"), Variant.STRING),
            new Column("qty", getResourcesBL("col.qty"), Variant.BIGDECIMAL),
            new Column("unit", getResourcesBL("col.unit"), Variant.STRING),
            new Column("baseprice", getResourcesBL("col.baseprice"), Variant.BIGDECIMAL),
            new Column("listprice", getResourcesBL("col.listprice"), Variant.BIGDECIMAL),
            new Column("discexp", getResourcesBL("col.discexp"), Variant.STRING),
            new Column("discamt", getResourcesBL("col.discamt"), Variant.BIGDECIMAL),
            new Column("taxid", getResourcesBL("col.taxid"), Variant.STRING),
            new Column("taxamt", getResourcesBL("col.taxamt"), Variant.BIGDECIMAL),
            new Column("subtotal", getResourcesBL("col.subtotal"), Variant.BIGDECIMAL),
            new Column("note", getResourcesBL("col.note"), Variant.STRING),
            new Column("noterow", getResourcesBL("col.noterow"), Variant.INT),
        };
        BLUtil.setDataPreferredOrdinal(cols);
        HashMap hm = JBSQL.ColumnsToHashMap(cols);
        setOrderBy("whid,itemid");
        ((Column) hm.get("noterow")).setVisible(0);
        ((Column) hm.get("taxamt")).setVisible(0);
        ((Column) hm.get("no")).setWidth(2);
        createDataSet(cols);
        dataset.open();

        // lastmatch spans all columns so it can carry every field of the open group until
        // lastmatch_flush copies them out.
        lastmatch = new DataRow(dataset);
        lookup = new DataRow(dataset, lookupcols);

        // A value of 0 or less keeps 75. getValueInt also returns 0 for text it cannot parse, so
        // such text keeps 75 too.
        MAXCOL = Reg.getInstance().getValueInt("DETAILM_MAXCOL") > 0 ? Reg.getInstance().getValueInt("DETAILM_MAXCOL") : 75;
    }

    /**
     * Appends string2 after ", " and breaks the line first if it would pass MAXCOL. Each break
     * increments noterow on the open group.
     */
    private void concatenate(StringBuffer string1, String string2) {
        if (string2 == null || string2.length() <= 0) {
            return;
        }
        if (string1.length() > 0) {
            string1.append(", ");
        }

        // Measures the current line from the last newline; with no newline, lastIndexOf gives -1,
        // which adds one. A 72-character buffer without a newline measures 73, and a 5-character
        // item makes 78, which is over 75. The newline then goes after the ", " that ends the old
        // line.
        if ((string1.length() - string1.lastIndexOf("\n")) + string2.length() > MAXCOL) {
            string1.append("\n");
            int row = lastmatch.getInt("noterow");
            lastmatch.setInt("noterow", row + 1);
        }
        string1.append(string2);
    }

    /**
     * Adds any pending PID run to the note before copying the open group into a new output row.
     */
    private void lastmatch_flush() {
        if (lastmatch.getString("ItemID") != null
                && lastmatch.getString("ItemID").length() > 0) {
            put_buff();
            BigDecimal subtotal = BigDecimal.ZERO;
            DataRow row = new DataRow(dataset);
            row.setShort("no", lastmatch.getShort("no"));
            row.setString("ItemID", lastmatch.getString("ItemID"));
            row.setString("ItemDesc", ItemList.getInstance().
                    getItemDesc(lastmatch.getString("ItemID")));
            row.setString("WhID", lastmatch.getString("WhID"));
            row.setBigDecimal("Qty", lastmatch.getBigDecimal("Qty"));
            row.setString("Unit", lastmatch.getString("Unit"));
            row.setBigDecimal("BasePrice", lastmatch.getBigDecimal("BasePrice"));
            row.setBigDecimal("ListPrice", lastmatch.getBigDecimal("ListPrice"));
            row.setString("DiscExp", lastmatch.getString("DiscExp"));
            row.setBigDecimal("DiscAmt", lastmatch.getBigDecimal("DiscAmt"));
            row.setString("TaxID", lastmatch.getString("TaxID"));
            row.setBigDecimal("TaxAmt", lastmatch.getBigDecimal("TaxAmt"));
            row.setString("note", lastmatch_buff.toString());
            row.setInt("noterow", lastmatch.getInt("noterow"));

            // The subtotal leaves out tax. For example, Qty 2, BasePrice 10.75 and DiscAmt 0 give
            // 21.50, which becomes 21 when ROUND_SUBTOTAL is on, because RoundingMode.DOWN drops
            // the fraction.
            subtotal = lastmatch.getBigDecimal("Qty").multiply(lastmatch.getBigDecimal("BasePrice").subtract(lastmatch.getBigDecimal("DiscAmt")));
            if (Reg.getInstance().getValueBoolean("ROUND_SUBTOTAL")) {
                subtotal = subtotal.setScale(0, RoundingMode.DOWN);
            }
            row.setBigDecimal("SubTotal", subtotal);
            dataset.addRow(row);
        }
    }

    /**
     * A run of three or more becomes a range with its count, so 5 to 8 gives 5 s/d 8 (4). A run of
     * two becomes two items, 5, 6, and a single PID is written alone.
     */
    private void put_buff() {
        if (lastmatch_pid_start != -1) {
            if (lastmatch_pid_end - lastmatch_pid_start > 1) {
                concatenate(lastmatch_buff,
                        String.format("%d s/d %d (%d)",
                                lastmatch_pid_start, lastmatch_pid_end,
                                lastmatch_pid_end - lastmatch_pid_start + 1));
            } else if (lastmatch_pid_end - lastmatch_pid_start == 1) {
                concatenate(lastmatch_buff, String.valueOf(lastmatch_pid_start));
                concatenate(lastmatch_buff, String.valueOf(lastmatch_pid_end));
            } else {
                concatenate(lastmatch_buff, String.valueOf(lastmatch_pid_start));
            }
            lastmatch_pid_start = -1;
            lastmatch_pid_end = -1;
        }
    }

    /**
     * A PID one above the run's end extends the run. Any other value writes the run and starts a
     * new one: for 3, 4, 9, the run 3 to 4 is written when 9 arrives, and a repeated 5 gives 5, 5.
     */
    private void pid_add(long newpid, BigDecimal newqty) {
        // checking PID
        if (newpid == lastmatch_pid_end + 1) {
            lastmatch_pid_end = newpid;
        } else {
            put_buff();            // just like flush    
            // checking PID
            lastmatch_pid_start = newpid;
            lastmatch_pid_end = newpid;
        }
        lastmatch.setBigDecimal("Qty", lastmatch.getBigDecimal("Qty").add(newqty));
    }

    /**
     * Appends the text at once and clears the run start. The caller writes any pending run first,
     * so those PIDs come before this one.
     */
    private void pid_add(String newpid, BigDecimal newqty) {
        lastmatch_pid_start = -1;
        lastmatch.setBigDecimal("Qty", lastmatch.getBigDecimal("Qty").add(newqty));
        concatenate(lastmatch_buff, newpid);
    }

    /**
     * Must run before a scan. It empties the output rows and clears the group, so nothing is
     * flushed until a row sets ItemID.
     */
    private void pid_reset() {
        dataset.emptyAllRows();
        lastmatch_buff = new StringBuffer();
        lastmatch.setBigDecimal("Qty", BigDecimal.ZERO);
        lastmatch.setString("ItemID", "");
        // special for pid
        lastmatch_pid_start = -1;
        lastmatch_pid_end = -1;
    }

    /**
     * Sums the Qty column.
     */
    public void RekapDetail(DataSet ds) {
        RekapDetail(ds, null);
    }

    /**
     * The recap has no base-unit column, so qtyxcolumnname is not summed: as RekapDetail(ds,
     * qtycolumnname).
     */
    public void RekapDetail(DataSet ds, String qtycolumnname, String qtyxcolumnname) {
        RekapDetail(ds, qtycolumnname);
    }

    /**
     * Scans ds from its first row in its current order, so only adjacent matching rows merge. The
     * same item in two separate places yields two output rows.
     */
    public void RekapDetail(DataSet ds, String qtycolumnname) {
        boolean usePrice = false;
        boolean useWhID = false;
        if (qtycolumnname != null) {
            QTY_COLUMNNAME = qtycolumnname;
        } else {
            QTY_COLUMNNAME = "Qty";
        }
        // getColumn throws when a column is absent, which leaves the flag false. When ListPrice
        // exists, the scan also reads BasePrice, DiscExp, TaxID, DiscAmt and TaxAmt, so those
        // columns must exist as well.
        try {
            if (ds.getColumn("WhID") != null) {
                useWhID = true;
            }
        } catch (Exception e) {
            usePrice = false;
        }
        try {
            if (ds.getColumn("ListPrice") != null) {
                usePrice = true;
            }
        } catch (Exception e) {
            usePrice = false;
        }

        pid_reset();
        // Events stay off on both datasets while rows are moved. The finally block turns them back
        // on and returns ds to its saved row.
        dataset.enableDataSetEvents(false);
        ds.enableDataSetEvents(false);
        int bookmarkds = ds.getRow();        
        try {
            for (int i = 0; i < ds.getRowCount(); i++) {
                ds.goToRow(i);
                // The item, warehouse, discount expression and tax id are compared ignoring case.
                // ListPrice uses compareTo, so 10.0 and 10.00 count as equal.
                if (!ds.getString("ItemID").equalsIgnoreCase(lastmatch.getString("ItemID"))
                        || (useWhID && !ds.getString("WhID").equalsIgnoreCase(lastmatch.getString("WhID")))
                        || (usePrice && ds.getBigDecimal("ListPrice").
                        compareTo(lastmatch.getBigDecimal("ListPrice")) != 0)
                        || (usePrice && !ds.getString("DiscExp").
                        equalsIgnoreCase(lastmatch.getString("DiscExp")))
                        || (usePrice && !ds.getString("TaxID").
                        equalsIgnoreCase(lastmatch.getString("TaxID")))) {
                    lastmatch_flush(); // flush the oldmatch, start a new one

                    // Numbers the group by the 1-based position of its first source row, so groups
                    // starting at rows 0 and 3 get 1 and 4.
                    lastmatch.setShort("no", (short) (i + 1));
                    lastmatch.setString("ItemID", ds.getString("ItemID"));
                    lastmatch.setBigDecimal("Qty", BigDecimal.ZERO);
                    lastmatch.setInt("noterow", 0);
                    lastmatch.setString("Unit", ds.getString("Unit"));
                    if (useWhID) {
                        lastmatch.setString("WhID", ds.getString("WhID"));
                    }
                    if (usePrice) {
                        lastmatch.setBigDecimal("BasePrice", ds.getBigDecimal("BasePrice"));
                        lastmatch.setBigDecimal("ListPrice", ds.getBigDecimal("ListPrice"));
                        lastmatch.setString("DiscExp", ds.getString("DiscExp"));
                        lastmatch.setString("TaxID", ds.getString("TaxID"));
                        lastmatch.setBigDecimal("DiscAmt", ds.getBigDecimal("DiscAmt"));
                        lastmatch.setBigDecimal("TaxAmt", ds.getBigDecimal("TaxAmt"));
                    }
                    lastmatch_pid_start = -1;
                    lastmatch_pid_end = -1;
                    lastmatch_buff.delete(0, lastmatch_buff.length());
                }

                // A PID that Long.valueOf cannot parse goes to the text branch. For PIDs 10, 11,
                // A7, the catch writes the run as 10, 11 and then appends A7.
                try {
                    pid_add(Long.valueOf(ds.getString("PID")), ds.getBigDecimal(QTY_COLUMNNAME));                    
                } catch (Exception e) {
                    if (lastmatch_pid_end != -1) {
                        put_buff();
                    }
                    pid_add(ds.getString("PID"), ds.getBigDecimal(QTY_COLUMNNAME));
                }
            }
            // Writes the last group, since no following row triggers its flush.
            lastmatch_flush();
        } finally {
            // Leaves the output dataset on its first row.
            this.dataset.first();
            ds.goToRow(bookmarkds);
            this.dataset.enableDataSetEvents(true);
            ds.enableDataSetEvents(true);            
        }
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

}
