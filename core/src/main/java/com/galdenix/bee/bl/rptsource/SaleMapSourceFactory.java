/*
 * Flattens a master dataset and its detail dataset into a list of maps for a Sales Order report,
 * with one map per detail row. Each map holds every master column under "m_" plus the column name
 * and every detail column under "d1_" plus the column name. Each value is read through the getter
 * that matches the column's Variant data type. The master row is read in place while the detail
 * cursor steps through every row. Detail events are switched off for the walk and restored,
 * together with the cursor position, in a finally block. The whole set of rows is repeated once
 * per requested print copy.
 */
package com.galdenix.bee.bl.rptsource;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Class yg digunakan untuk membuat inmem datasource untuk report Sales Order
 * dengan source DataSet master (sale) dan detail (saled)
 *
 */
public class SaleMapSourceFactory {

    private final static String ITEMDESC = "itemdesc";
    private final static String DUEDAYS = "duedays";
    private final static String CMPFAX = "cmpfax";    
    private final static String CMPPHONE = "cmpphone";    

    /**
     * Membuat datasource untuk report Sales Order menggunakan source dari DataSet.
     *
     * @param master master column
     * @param detail detail column
     * @param printTimes jumlah print to printer
     * @param fixedRow total baris pada report per page
     * @return List yg berisi datasource untuk report main
     * @throws IllegalArgumentException jika master dan/atau detail null
     */
    public static List<HashMap<String, Object>> createDataSource(
            DataSet master, DataSet detail, int printTimes, int fixedRow)
            throws IllegalArgumentException {
        // Both datasets are checked before the detail cursor or its events are touched, so a
        // rejected call leaves them unchanged.
        if (master == null) {
            throw new IllegalArgumentException(
                    "DataSet master tidak boleh null");
        }
        if (detail == null) {
            throw new IllegalArgumentException(
                    "DataSet detail tidak boleh null");
        }
        List<HashMap<String, Object>> list = new ArrayList<>();
        // With no detail rows, or with printTimes of zero or less, the returned list is empty;
        // master values alone never produce a map.
        int rowCount = detail.getRowCount();
        int bookmark = detail.getRow();
        HashMap<String, Object> map = null;

        String columnName = null;
        String mapKey = null;
        int dataType = -1;

        detail.enableDataSetEvents(false);
        try {
            // Each copy appends all detail rows again in order: printTimes 2 with 3 rows gives 6
            // maps, ordered 1, 2, 3, 1, 2, 3.
            for (int i = 0; i < printTimes; i++) {
                int unexpectedrow = 0; //menghitung teart yg otomatis turun kebawah
                for (int j = 0; j < rowCount; j++) {
                    // A fresh map per row, with the master values read again each time, so every
                    // map stands alone and can be used without the others.
                    map = new HashMap<>();
                    //fill master column
                    for (Column col : master.getColumns()) {
                        // The master cursor is never moved here, so every map gets the values of
                        // whichever master row is current when the method is called.
                        dataType = col.getDataType();
                        columnName = col.getColumnName();
                        
                        // The key is "m_" plus the column name, so a column named total becomes
                        // m_total.
                        mapKey = String.format("m_%s", columnName);
                        // The getter is picked from the data type; a column whose type matches
                        // none of the branches gets no key, so reading it from the map gives null,
                        // just as a null value would.
                        if (dataType == Variant.BIGDECIMAL) {
                            map.put(mapKey, master.getBigDecimal(columnName));
                        } else if (dataType == Variant.BOOLEAN) {
                            map.put(mapKey, master.getBoolean(columnName));
                        } else if (dataType == Variant.DATE) {
                            Date date = master.getDate(columnName);
                            // A date whose string form is 1970-01-01 is stored as null, so that
                            // value prints as an empty date.
                            if (date.toString().equals("1970-01-01")) {
                                date = null;
                            }
                            map.put(mapKey, date);
                        } else if (dataType == Variant.INT) {
                            map.put(mapKey, master.getInt(columnName));
                        } else if (dataType == Variant.LONG) {
                            map.put(mapKey, master.getLong(columnName));
                        } else if (dataType == Variant.SHORT && DUEDAYS.equalsIgnoreCase(columnName)) {
                            short duedays = master.getShort(columnName);
                            map.put(mapKey, duedays > 0 ? String.format("%d hari", duedays) : " - ");
                        } else if (dataType == Variant.SHORT && !DUEDAYS.equalsIgnoreCase(columnName)) {
                            map.put(mapKey, master.getShort(columnName));
                        } else if (dataType == Variant.STRING && CMPPHONE.equalsIgnoreCase(columnName)) {
                            String cmpPhone = master.getString(columnName);
                            map.put(mapKey, cmpPhone != null && cmpPhone.length() > 0
                                    ? String.format("Telp: %s ;", cmpPhone) : "");
                        } else if (dataType == Variant.STRING && CMPFAX.equalsIgnoreCase(columnName)) {
                            String cmpFax = master.getString(columnName);
                            map.put(mapKey, cmpFax != null && cmpFax.length() > 0
                                    ? String.format("Fax: %s ;", cmpFax) : "");
                        } else if (dataType == Variant.STRING) {                            
                            map.put(mapKey, master.getString(columnName));
                        } else if (dataType == Variant.TIME) {
                            map.put(mapKey, master.getTime(columnName));
                        } else if (dataType == Variant.TIMESTAMP) {
                            map.put(mapKey, master.getTimestamp(columnName));
                        }
                    }

                    //fill detail1 column
                    detail.goToRow(j);
                    // Detail columns use the same type dispatch with the d1_ prefix and the same
                    // 1970-01-01 rule. The difference is that every short column keeps its Short
                    // value and no phone or fax labelling is applied.
                    for (Column col : detail.getColumns()) {
                        dataType = col.getDataType();
                        columnName = col.getColumnName();
                        mapKey = String.format("d1_%s", columnName);
                        if (dataType == Variant.BIGDECIMAL) {
                            map.put(mapKey, detail.getBigDecimal(columnName));
                        } else if (dataType == Variant.BOOLEAN) {
                            map.put(mapKey, detail.getBoolean(columnName));
                        } else if (dataType == Variant.DATE) {
                            Date date = detail.getDate(columnName);
                            if (date.toString().equals("1970-01-01")) {
                                date = null;
                            }
                            map.put(mapKey, date);
                        } else if (dataType == Variant.INT) {
                            map.put(mapKey, detail.getInt(columnName));
                        } else if (dataType == Variant.LONG) {
                            map.put(mapKey, detail.getLong(columnName));
                        } else if (dataType == Variant.SHORT) {
                            map.put(mapKey, detail.getShort(columnName));
                        } else if (dataType == Variant.STRING && ITEMDESC.equalsIgnoreCase(columnName)) {
                            String itemdesc = detail.getString(columnName);                            
                            map.put(mapKey, itemdesc);
                            
                            if(itemdesc.length() > 35){
                                unexpectedrow++;
                            }
                        } else if (dataType == Variant.STRING && !ITEMDESC.equalsIgnoreCase(columnName)) {
                            map.put(mapKey, detail.getString(columnName));
                        } else if (dataType == Variant.TIME) {
                            map.put(mapKey, detail.getTime(columnName));
                        } else if (dataType == Variant.TIMESTAMP) {
                            map.put(mapKey, detail.getTimestamp(columnName));
                        }
                    }
                    
                    
                    list.add(map);
                }//end for detail
            }
        } finally {
            // Events are turned back on before the cursor returns to bookmark, the reverse of the
            // order SRetSourceFactory uses. Both steps run even when a getter throws.
            detail.enableDataSetEvents(true);
            detail.goToRow(bookmark);
        }
        return list;
    }
}
