package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;

/**
 * transaction log.
 */
public class LogTrans extends BTable {

    public LogTrans() {
        super(BDM.getDefault(),
                "logtrans", //tablename
                "logno"); //primaryKey

        // Transaction code "LOGTRANS" is set before the columns are built.
        setTransCode("LOGTRANS"); 
        Column[] cols = new Column[]{
            new Column(
            "logno",
            "logno",
            16),
            new Column(
            "reftype",
            "reftype",
            16),
            new Column(
            "refno",
            "refno",
            16),
            new Column(
            "crtdate",
            "crtdate",
            15),
            new Column(
            "crtby",
            "crtby",
            16),
            new Column(
            "status",
            "status",
            16),
            new Column(
            "note",
            "Catatan",
            16)
        };

        // Columns are passed without addAdditionalColumn, so this table has only these seven
        // fields.
        this.createDataSet(cols);
        dataset.open();
    }
}
