/*
 * Holds three fixed password-level rows, each a level code and its description, built in memory by
 * initTable with no database load. getInstance builds the list once and registers it with
 * InstanceMgr. doUpdate clears the static reference so that the next getInstance builds a new
 * list.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

/**
 * Fixed list of the password security levels of the PASS_SEC_LEVEL setting: LOW accepts any
 * password, MEDIUM needs 8 characters with a digit, STRONG also an upper-case letter.
 */
public class PassSecLevel extends BSimpleData implements InstanceObserver {

    private static PassSecLevel passSecLevel = null;

    public PassSecLevel() {
        super("passseclevel", "passSecLevel");
        initTable();
    }

    public static synchronized PassSecLevel getInstance() {
        if (passSecLevel == null) {
            passSecLevel = new PassSecLevel();
            InstanceMgr.getInstance().addObserver(passSecLevel);
        }
        return passSecLevel;
    }

    @Override
    public void doUpdate() {
        // Only the static reference is cleared; callers holding the old instance keep using it.
        passSecLevel = null;
    }

    private void initTable() {
        Column[] cols = {
            new Column("passSecLevel", "passSecLevel", Variant.STRING),
            new Column("keterangan", "keterangan", Variant.STRING)
        };
        // The setString calls below write by position 0 and 1, so passSecLevel and keterangan must
        // stay first in cols.
        cols = addAdditionalColumn(cols);
        createDataSet(cols);
        dataset.open();
        // One DataRow is reused for all three rows, and each addRow takes the values set just
        // before it.
        DataRow row = new DataRow(dataset);
        row.setString(0, "LOW");
        row.setString(1, "Bebas");
        dataset.addRow(row);
        row.setString(0, "MEDIUM");
        row.setString(1, "Minimal 8 karakter dengan angka");
        dataset.addRow(row);
        row.setString(0, "STRONG");
        row.setString(1, "Minimal 8 karakter dengan huruf besar dan angka");
        dataset.addRow(row);
    }
}
