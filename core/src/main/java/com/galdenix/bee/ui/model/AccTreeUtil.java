/*
 * Builds an AccData tree from a data set whose rows carry accno, accname, accbal and upaccno
 * columns. createAccTree visits every row and calls traverseData for each account number not yet
 * in a shared map. traverseData attaches the current row under its parent; when the parent is
 * missing, it first locates the parent row and builds it recursively. The number-to-node map is
 * the shared state that keeps each account from being added twice.
 */
package com.galdenix.bee.ui.model;

import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Locate;

import java.math.BigDecimal;
import java.util.HashMap;

public class AccTreeUtil {

    /**
     * Reads the current row and returns the node made for it, or null if the row's parent number
     * cannot be located. The locate call moves the data set's cursor, so after a recursion the
     * cursor rests on an ancestor row, not the row this call started on.
     */
    public static AccData traverseData(AccData root, HashMap<String, AccData> mapAccData, DataSet accDataSet, DataRow locateRow) {
        AccData retval = null;

        String accNo = accDataSet.getString("accno");
        String accName = accDataSet.getString("accname");
        BigDecimal accBalance = accDataSet.getBigDecimal("accbal");

        String upAccNo = accDataSet.getString("upaccno");

        // Example: row 1100 with upaccno 1000 comes first. 1000 is not in the map, so 1100 is
        // mapped and the cursor moves to row 1000. That row has upaccno "*", so it is added under
        // root and returned, and 1100 is added under it.
        if ("*".equals(upAccNo)) {
            AccData accData = new AccData(accNo, accName, accBalance);
            mapAccData.put(accNo, accData);
            root.addChild(accData);
            retval = accData;
        } else {
            if (mapAccData.containsKey(upAccNo)) {
                AccData parent = mapAccData.get(upAccNo);
                AccData child = new AccData(accNo, accName, accBalance);
                mapAccData.put(accNo, child);
                parent.addChild(child);
                retval = child;
            } else {
                // parent belum terdaftar: cari baris parent lalu proses secara rekursif
                locateRow.setString("accno", upAccNo);
                // If no row has the parent number, this row is neither mapped nor attached, and
                // null is returned.
                if (accDataSet.locate(locateRow, Locate.FIRST)) {
                    AccData child = new AccData(accNo, accName, accBalance);
                    mapAccData.put(accNo, child);
                    AccData parent = traverseData(root, mapAccData, accDataSet, locateRow);
                    // Null means the ancestor chain ended at a number with no row, so the child is
                    // hung directly under root instead.
                    if (parent != null) {
                        parent.addChild(child);
                    } else {
                        root.addChild(child);
                    }
                    retval = child;
                }
            }
        }
        return retval;
    }

    public static AccData createAccTree(DataSet accDataSet) {
        AccData root = new AccData();
        HashMap<String, AccData> mapAccData = new HashMap<String, AccData>();

        // A null data set yields just the empty root.
        if (accDataSet != null) {
            // locateRow carries only the accno column, so locate matches on account number alone;
            // Locate.FIRST takes the first row when numbers repeat.
            DataRow locateRow = new DataRow(accDataSet, "accno");
            int rowCount = accDataSet.getRowCount();
            // The current row is saved because traverseData moves the cursor. The finally block
            // restores it and re-enables events even if building throws.
            int bookmark = accDataSet.getRow();
            try {
                // Events are turned off so that moving across rows does not fire data set events
                // to bound components.
                accDataSet.enableDataSetEvents(false);
                for (int i = 0; i < rowCount; i++) {
                    accDataSet.goToRow(i);
                    String accNo = accDataSet.getString("accno");
                    String accName = accDataSet.getString("accname");
                    BigDecimal accBalance = accDataSet.getBigDecimal("accbal");
                    // Rows already placed, often as ancestors reached by an earlier recursion, are
                    // skipped so that no account is added twice.
                    if (!mapAccData.containsKey(accNo)) {
                        traverseData(root, mapAccData, accDataSet, locateRow);
                    }
                }
            } finally {
                accDataSet.enableDataSetEvents(true);
                accDataSet.goToRow(bookmark);
            }
        }
        return root;
    }
}
