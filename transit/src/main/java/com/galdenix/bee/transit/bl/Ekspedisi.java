/*
 * Defines the record layout for the ekspedisi table, keyed by ekspedisiid with a name and an
 * active flag, and opens its dataset at construction. It offers a check for required fields and
 * wraps save failures in a clearer message.
 */
package com.galdenix.bee.transit.bl;

import com.borland.dx.dataset.Variant;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;

public class Ekspedisi extends BTable {

    public Ekspedisi() {
        super(BDM.getDefault(), "ekspedisi", "ekspedisiid");
        Column cols[] = new Column[]{
            new Column("ekspedisiid", "ekspedisiid", Variant.STRING),
            new Column("ekspedisiname", "ekspedisiname", Variant.STRING),
            new Column("active", "active", Variant.BOOLEAN),};
        createDataSet(cols);
        dataset.open();
    }

    /**
     * Checks the current row and throws if ekspedisiid or ekspedisiname is null or an empty
     * string; ids are checked first, so a row missing both reports only the id.
     */
    public void validate_data() throws Exception {
        if (getDataSet().isNull("ekspedisiid") ||
                "".equals(getDataSet().getString("ekspedisiid"))) {
            throw new Exception("ekspedisiid tidak boleh kosong");
        }

        if (getDataSet().isNull("ekspedisiname") ||
                "".equals(getDataSet().getString("ekspedisiname"))) {
            throw new Exception("ekspedisiname tidak boleh kosong");
        }
    }
    
    @Override
    public void saveChanges() throws Exception {
        try {
            // Any failure is rethrown as a plain Exception prefixed "Save Gagal!" and a newline;
            // only the original message is kept, not the cause.
            super.saveChanges();
        } catch (Exception ex) {
            throw new Exception("Save Gagal!\n" + ex.getMessage());
        }
    }

}
