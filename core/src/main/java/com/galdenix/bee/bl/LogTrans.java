/*
 * Defines a transaction-log table keyed by logno, whose constructor binds it to the default data
 * manager, sets its transaction code, declares seven columns and opens the dataset.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.Variant;

/**
 * transaction log.
 */
public class LogTrans extends BTable {

    public LogTrans() {
        super(BDM.getDefault(),
                "logtrans", //tablename
                "logno"); //primaryKey

        setTransCode("LOGTRANS"); 
        // Each column gives a field name, a caption and a value type; only note has a caption that
        // differs from its name.
        Column[] cols = new Column[]{
            new Column(
            "logno",
            "logno",
            Variant.STRING),
            new Column(
            "reftype",
            "reftype",
            Variant.STRING),
            new Column(
            "refno",
            "refno",
            Variant.STRING),
            new Column(
            "crtdate",
            "crtdate",
            Variant.TIMESTAMP),
            new Column(
            "crtby",
            "crtby",
            Variant.STRING),
            new Column(
            "status",
            "status",
            Variant.STRING),
            new Column(
            "note",
            "Catatan",
            Variant.STRING)
        };

        this.createDataSet(cols);
        // Opening comes after createDataSet, which receives the column list.
        dataset.open();
    }
}
