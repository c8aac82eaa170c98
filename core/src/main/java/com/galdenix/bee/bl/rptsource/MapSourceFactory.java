/*
 * Flattens master and detail DataSets into a list of HashMaps, one map per output row, with the
 * current master row's columns under "m_" keys and each detail row under "d1_" or "d2_" keys. The
 * three shorter overloads wrap their arguments into arrays and delegate to the full
 * createDataSource. That method walks every row of a first detail, and of a second detail when one
 * is given, once per requested copy. Unless continuous mode is set, it counts page numbers every
 * maxrow rows and appends master-only rows to fill the last page. The static characterRow
 * threshold, shared by all calls, decides when a long item description counts as an extra printed
 * line.
 */
package com.galdenix.bee.bl.rptsource;

import com.galdenix.bee.bl.Reg;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Digunakan untuk membuat data source untuk report.
 */
public class MapSourceFactory {

    /**
     * Column names matched case-insensitively for special handling: an itemdesc longer than
     * characterRow counts as an extra printed line, duedays becomes text such as "7 hari", and the
     * company phone and fax values get labels.
     */
    private static final String ITEMDESC = "itemdesc";
    private static final String DUEDAYS = "duedays";
    private static final String CMPPHONE = "cmpphone";
    private static final String CMPFAX = "cmpfax";
    /**
     * Description length threshold, read once when the class loads from the RPRINT_MAX_CHAR
     * setting; it is static and shared, and the full createDataSource replaces a zero with 35 for
     * every later call.
     */
    private static int characterRow = Reg.getInstance().getValueInt("RPRINT_MAX_CHAR");

    /**
     * Single master and single detail, no second detail, paginated mode; each dataset becomes a
     * one-element array for the full method.
     */
    public static List<HashMap<String, Object>> createDataSource(DataSet master,
            DataSet detail, int pagecount, int maxrow) throws IllegalArgumentException {

        return createDataSource(new DataSet[]{master}, new DataSet[]{detail}, null,
                pagecount, maxrow, false, false);
    }

    /**
     * Parallel arrays: details[n] is paired with master[n]; no second detail and paginated mode.
     */
    public static List<HashMap<String, Object>> createDataSource(DataSet[] master,
            DataSet details[], int pagecount, int maxrow) throws IllegalArgumentException {

        return createDataSource(master, details, null, pagecount, maxrow, false, false);
    }

    /**
     * Wraps details2 even when it is null; the full method then reads a null element from that
     * array and skips the DETAIL_2 section.
     */
    public static List<HashMap<String, Object>> createDataSource(DataSet master,
            DataSet details, DataSet details2, int pagecount, int maxrow,
            boolean isContiue, boolean isSplitDetail) throws IllegalArgumentException {

        return createDataSource(new DataSet[]{master}, new DataSet[]{details},
                new DataSet[]{details2}, pagecount, maxrow, isContiue, isSplitDetail);
    }

    /**
     * Returns rows in this order: for each master, for each of pagecount copies, all first-detail
     * rows (m_type DETAIL_1), then all second-detail rows (DETAIL_2), then padding rows when
     * isContiue is false. maxrow is the number of rows per physical page. master and details must
     * not be null, and details needs an element for each master element, otherwise indexing throws
     * ArrayIndexOutOfBoundsException.
     */
    public static List<HashMap<String, Object>> createDataSource(DataSet[] master,
            DataSet[] details, DataSet[] details2, int pagecount, int maxrow,
            boolean isContiue, boolean isSplitDetail) throws IllegalArgumentException {

        if (master == null) {
            throw new IllegalArgumentException("DataSet master tidak boleh null");
        }
        if (details == null) {
            throw new IllegalArgumentException("DataSet detail tidak boleh null");
        }
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

        int index = 0;
        // Only the master's current row is read; the master cursor is never moved, so each master
        // contributes the values of whatever row it is positioned on.
        for (DataSet dset : master) {
            DataSet detail = details[index];

            int detailcount = detail.getRowCount();
            // The detail cursor position is saved so that the finally block can put it back after
            // goToRow has walked all rows.
            int bookmark = detail.getRow();
            int detailcount2 = 0;
            int bookmarkdetail2 = 0;
            int paging = 1;
            int counter = 0;
            DataSet detail2 = null;
            // A second detail is used only when the array is non-null and non-empty; the element
            // at this index may still be null, which leaves out the DETAIL_2 section.
            if (null != details2 && details2.length >= 1) {
                detail2 = details2[index];
            }
            if (null != detail2) {
                detailcount2 = detail2.getRowCount();
                bookmarkdetail2 = detail2.getRow();
            }


            // Number of physical pages needed for the detail rows, rounded up. For example, 25
            // rows with maxrow 10 gives 3, and an exact multiple such as 20 rows gives 2.
            // maxrow must be nonzero here.
            int rowDetail = 1;
            if (!isContiue) {
                if (detailcount > maxrow) {
                    rowDetail = (detailcount + maxrow - 1) / maxrow;
                }
            }
            // Value stored in every row under pageCount: for example, 3 pages times 2 copies gives
            // 6. In continuous mode it equals pagecount, because rowDetail stays 1.
            int pageCount = rowDetail * pagecount;

            // A zero setting falls back to 35 characters; the assignment goes to the static field,
            // so the fallback holds for later calls too.
            if (characterRow == 0) {
                characterRow = 35;
            }

            // Events are switched off so that walking the detail with goToRow does not notify its
            // listeners; the finally block switches them back on even if reading a column throws.
            detail.enableDataSetEvents(false);
            int i = 0;
            try {
                // Each pass emits one full copy of the document. counter and paging are not reset
                // between copies, so pageno keeps counting: with 25 rows, maxrow 10 and padding up
                // to 30, the second copy starts at pageno 4.
                for (i = 0; i < pagecount; i++) {
                    // Counts descriptions in this copy long enough to need a second printed line,
                    // from both detail sections; each one removes a padding row.
                    int unexpectedrow = 0;
                    for (int j = 0; j < detailcount; j++) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        for (Column mastercol : dset.getColumns()) {
                            int dataType = mastercol.getDataType();
                            String colname = mastercol.getColumnName();
                            String newName = String.format("m_%s", colname);
                            // pageno is the running physical page and paging is the copy number
                            // starting at 1; both are written inside the column loop, so a master
                            // with no columns yields maps without these keys.
                            map.put("pageno", String.format("%d", paging));
                            map.put("paging", String.format("%d", i + 1));
                            map.put("pageCount", new Integer(pageCount));
                            // Master values are copied by type; a column whose type matches none
                            // of the branches is left out of the map.
                            if (dataType == Variant.BIGDECIMAL) {
                                map.put(newName, dset.getBigDecimal(colname));
                            } else if (dataType == Variant.BOOLEAN) {
                                map.put(newName, dset.getBoolean(colname));
                            } else if (dataType == Variant.DATE) {
                                // A null master date is stored as null instead of being read.
                                Date date = null;
                                if (!dset.isNull(colname)) {
                                    date = dset.getDate(colname);
                                }
                                map.put(newName, date);
                            } else if (dataType == Variant.INT) {
                                map.put(newName, dset.getInt(colname));
                            } else if (dataType == Variant.LONG) {
                                map.put(newName, dset.getLong(colname));
                            } else if (dataType == Variant.SHORT && DUEDAYS.equalsIgnoreCase(colname)) {
                                short d = dset.getShort(colname);
                                map.put(newName, d > 0 ? String.format("%d hari", d) : " - ");
                            } else if (dataType == Variant.SHORT && !DUEDAYS.equalsIgnoreCase(colname)) {
                                map.put(newName, dset.getShort(colname));
                            } else if (dataType == Variant.STRING && CMPPHONE.equalsIgnoreCase(colname)) {
                                String d = dset.getString(colname);
                                map.put(newName, d != null && d.length() > 0 ? String.format("Telp: %s ;", d) : "");
                            } else if (dataType == Variant.STRING && CMPFAX.equalsIgnoreCase(colname)) {
                                String d = dset.getString(colname);
                                map.put(newName, d != null && d.length() > 0 ? String.format("Fax: %s ;", d) : "");
                            } else if (dataType == Variant.STRING) {
                                map.put(newName, dset.getString(colname));
                            } else if (dataType == Variant.TIME) {
                                map.put(newName, dset.getTime(colname));
                            } else if (dataType == Variant.TIMESTAMP) {
                                map.put(newName, dset.getTimestamp(colname));
                            }
                        }

                        // The detail cursor is moved to row j before its columns are read; the
                        // master values above do not depend on this position.
                        detail.goToRow(j);

                        for (Column mastercol : detail.getColumns()) {
                            int dataType = mastercol.getDataType();
                            String colname = mastercol.getColumnName();
                            String newName = String.format("d1_%s", colname);

                            if (dataType == Variant.BIGDECIMAL) {
                                map.put(newName, detail.getBigDecimal(colname));
                            } else if (dataType == Variant.BOOLEAN) {
                                map.put(newName, detail.getBoolean(colname));
                            } else if (dataType == Variant.DATE) {
                                // A detail date whose string form is 1970-01-01 is stored as null,
                                // whereas the master branch checks isNull instead.
                                Date date = detail.getDate(colname);
                                if (date.toString().equals("1970-01-01")) {
                                    date = null;
                                }
                                map.put(newName, date);
                            } else if (dataType == Variant.INT) {
                                map.put(newName, detail.getInt(colname));
                            } else if (dataType == Variant.LONG) {
                                map.put(newName, detail.getLong(colname));
                            } else if (dataType == Variant.SHORT) {
                                map.put(newName, detail.getShort(colname));
                            } else if (dataType == Variant.STRING && ITEMDESC.equalsIgnoreCase(colname)) {
                                String d = detail.getString(colname);
                                map.put(newName, d);

                                // An itemdesc longer than characterRow, for example 40 characters
                                // against the fallback of 35, counts as one extra line.
                                if (d.length() > characterRow) {
                                    unexpectedrow++;
                                }
                            } else if (dataType == Variant.STRING && !ITEMDESC.equalsIgnoreCase(colname)) {
                                map.put(newName, detail.getString(colname));
                            } else if (dataType == Variant.TIME) {
                                map.put(newName, detail.getTime(colname));
                            } else if (dataType == Variant.TIMESTAMP) {
                                map.put(newName, detail.getTimestamp(colname));
                            }
                        }

                        // counter numbers the rows placed on pages. In paginated mode every
                        // maxrow-th row ends a page: with maxrow 10, rows 1 to 10 carry pageno 1
                        // and row 11 carries pageno 2, because pageno is written before the
                        // increment.
                        counter++;
                        if (!isContiue) {
                            if ((counter % maxrow) == 0) {
                                paging = paging + 1;
                            }
                        }
                        // m_type marks which detail section a row belongs to; padding rows get no
                        // m_type key.
                        map.put("m_type", "DETAIL_1");
                        list.add(map);
                    }

                    // Second-detail rows follow all first-detail rows of the same copy; they carry
                    // paging and pageCount but no pageno, and they do not advance counter or
                    // paging.
                    if (null != detail2) {
                        for (int k = 0; k < detailcount2; k++) {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            for (Column mastercol : dset.getColumns()) {
                                int dataType = mastercol.getDataType();
                                String colname = mastercol.getColumnName();
                                String newName = String.format("m_%s", colname);
                                map.put("paging", String.format("%d", i + 1));
                                map.put("pageCount", new Integer(pageCount));
                                if (dataType == Variant.BIGDECIMAL) {
                                    map.put(newName, dset.getBigDecimal(colname));
                                } else if (dataType == Variant.BOOLEAN) {
                                    map.put(newName, dset.getBoolean(colname));
                                } else if (dataType == Variant.DATE) {
                                    Date date = null;
                                    if (!dset.isNull(colname)) {
                                        date = dset.getDate(colname);
                                    }
                                    map.put(newName, date);
                                } else if (dataType == Variant.INT) {
                                    map.put(newName, dset.getInt(colname));
                                } else if (dataType == Variant.LONG) {
                                    map.put(newName, dset.getLong(colname));
                                } else if (dataType == Variant.SHORT && DUEDAYS.equalsIgnoreCase(colname)) {
                                    short d = dset.getShort(colname);
                                    map.put(newName, d > 0 ? String.format("%d hari", d) : " - ");
                                } else if (dataType == Variant.SHORT && !DUEDAYS.equalsIgnoreCase(colname)) {
                                    map.put(newName, dset.getShort(colname));
                                } else if (dataType == Variant.STRING && CMPPHONE.equalsIgnoreCase(colname)) {
                                    String d = dset.getString(colname);
                                    map.put(newName, d != null && d.length() > 0 ? String.format("Telp: %s ;", d) : "");
                                } else if (dataType == Variant.STRING && CMPFAX.equalsIgnoreCase(colname)) {
                                    String d = dset.getString(colname);
                                    map.put(newName, d != null && d.length() > 0 ? String.format("Fax: %s ;", d) : "");
                                } else if (dataType == Variant.STRING) {
                                    map.put(newName, dset.getString(colname));
                                } else if (dataType == Variant.TIME) {
                                    map.put(newName, dset.getTime(colname));
                                } else if (dataType == Variant.TIMESTAMP) {
                                    map.put(newName, dset.getTimestamp(colname));
                                }
                            }


                            // Positions the second detail on row k before its columns are read
                            // under d2_ names.
                            detail2.goToRow(k);

                            for (Column mastercol : detail2.getColumns()) {
                                int dataType = mastercol.getDataType();
                                String colname = mastercol.getColumnName();
                                String newName = String.format("d2_%s", colname);

                                if (dataType == Variant.BIGDECIMAL) {
                                    map.put(newName, detail2.getBigDecimal(colname));
                                } else if (dataType == Variant.BOOLEAN) {
                                    map.put(newName, detail2.getBoolean(colname));
                                } else if (dataType == Variant.DATE) {
                                    Date date = detail2.getDate(colname);
                                    if (date.toString().equals("1970-01-01")) {
                                        date = null;
                                    }
                                    map.put(newName, date);
                                } else if (dataType == Variant.INT) {
                                    map.put(newName, detail2.getInt(colname));
                                } else if (dataType == Variant.LONG) {
                                    map.put(newName, detail2.getLong(colname));
                                } else if (dataType == Variant.SHORT) {
                                    map.put(newName, detail2.getShort(colname));
                                } else if (dataType == Variant.STRING && ITEMDESC.equalsIgnoreCase(colname)) {
                                    String d = detail2.getString(colname);
                                    map.put(newName, d);

                                    // Long descriptions in the second detail also count toward
                                    // unexpectedrow, which shrinks this copy's padding even though
                                    // these rows are not part of detailcount.
                                    if (d.length() > characterRow) {
                                        unexpectedrow++;
                                    }
                                } else if (dataType == Variant.STRING && !ITEMDESC.equalsIgnoreCase(colname)) {
                                    map.put(newName, detail2.getString(colname));
                                } else if (dataType == Variant.TIME) {
                                    map.put(newName, detail2.getTime(colname));
                                } else if (dataType == Variant.TIMESTAMP) {
                                    map.put(newName, detail2.getTimestamp(colname));
                                }
                            }

                            map.put("m_type", "DETAIL_2");
                            list.add(map);
                        }
                    }

                    // Padding applies only in paginated mode and is based on first-detail rows;
                    // the page count is worked out the same way as rowDetail.
                    if (!isContiue) {
                        // pad the last page with empty rows (master data only)
                        int rowSaleint = 1;
                        if (detailcount > maxrow) {
                            rowSaleint = (detailcount + maxrow - 1) / maxrow;
                        }
                        int totalRow2 = maxrow * rowSaleint;
                        // Empty rows fill the remaining lines of the last page: 25 rows, maxrow 10
                        // and 2 long descriptions give 30 - 27 = 3. A zero or negative result adds
                        // no rows.
                        int emptyRow = totalRow2 - (detailcount + unexpectedrow);

                        for (int j = 0; j < emptyRow; j++) {
                            // Padding rows repeat the master values and page keys but have no d1_,
                            // d2_ or m_type entries.
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            for (Column mastercol : dset.getColumns()) {
                                int dataType = mastercol.getDataType();
                                String colname = mastercol.getColumnName();
                                String newName = String.format("m_%s", colname);
                                map.put("pageno", String.format("%d", paging));
                                map.put("paging", String.format("%d", i + 1));
                                map.put("pageCount", new Integer(pageCount));
                                if (dataType == Variant.BIGDECIMAL) {
                                    map.put(newName, dset.getBigDecimal(colname));
                                } else if (dataType == Variant.BOOLEAN) {
                                    map.put(newName, dset.getBoolean(colname));
                                } else if (dataType == Variant.DATE) {
                                    Date date = null;
                                    if (!dset.isNull(colname)) {
                                        date = dset.getDate(colname);
                                    }
                                    map.put(newName, date);
                                } else if (dataType == Variant.INT) {
                                    map.put(newName, dset.getInt(colname));
                                } else if (dataType == Variant.LONG) {
                                    map.put(newName, dset.getLong(colname));
                                } else if (dataType == Variant.SHORT && DUEDAYS.equalsIgnoreCase(colname)) {
                                    short d = dset.getShort(colname);
                                    map.put(newName, d > 0 ? String.format("%d hari", d) : " - ");
                                } else if (dataType == Variant.SHORT && !DUEDAYS.equalsIgnoreCase(colname)) {
                                    map.put(newName, dset.getShort(colname));
                                } else if (dataType == Variant.STRING && CMPPHONE.equalsIgnoreCase(colname)) {
                                    String d = dset.getString(colname);
                                    map.put(newName, d != null && d.length() > 0 ? String.format("Telp: %s ;", d) : "");
                                } else if (dataType == Variant.STRING && CMPFAX.equalsIgnoreCase(colname)) {
                                    String d = dset.getString(colname);
                                    map.put(newName, d != null && d.length() > 0 ? String.format("Fax: %s ;", d) : "");
                                } else if (dataType == Variant.STRING) {
                                    map.put(newName, dset.getString(colname));
                                } else if (dataType == Variant.TIME) {
                                    map.put(newName, dset.getTime(colname));
                                } else if (dataType == Variant.TIMESTAMP) {
                                    map.put(newName, dset.getTimestamp(colname));
                                }
                            }

                            // Padding rows advance counter and paging like detail rows do, so the
                            // next copy's pageno begins after the padded page.
                            counter++;
                            if ((counter % maxrow) == 0) {
                                paging = paging + 1;
                            }

                            list.add(map);
                        }
                    }

                }
            } finally {
                // Runs once for this master after all its copies, restoring events and the saved
                // row position even when an exception escapes.
                detail.enableDataSetEvents(true);
                detail.goToRow(bookmark);
            }
            // Moves on to the next master/detail pair; paging and counter restart at 1 and 0 for
            // it, since they are declared inside the loop.
            index++;
        }

        // Rows of all masters are joined in master order into one list.
        return list;
    }

}
