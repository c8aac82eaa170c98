package com.galdenix.bee.komisi.base.filter;

import com.galdenix.bee.komisi.base.bl.KomisiTrans;
import com.galdenix.lib.BHelp;

/**
 * Equality filter on one column, e.g. crcid; its value is also written to the same column of the
 * commission master.
 */
public class KomisiFilter implements BKomisiFilter {

    private final String columnName;
    private final String value;

    public KomisiFilter(String columnName, String value) {
        this.columnName = columnName;
        this.value = value;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getValue() {
        return value;
    }

    public String getFilter(String column) {
        return value == null ? null : column + "=" + BHelp.QuoteSingle(value);
    }

    public void updateTrans(KomisiTrans trans) {
        if (value != null) {
            trans.getDataSetMaster().setString(columnName, value);
        }
    }
}
