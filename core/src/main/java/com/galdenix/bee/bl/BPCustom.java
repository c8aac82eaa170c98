/*
 * Extends BP with a constructor that builds its dataset from two string columns, shipid and
 * bpshipcode, sorts it by bpid, then opens it.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Custom BP untuk mengakomodir field2 custom tambahan.
 * Antara lain  bpshipcode.
 */
public class BPCustom extends BP {

    private static Logger loggercustom = LoggerFactory.getLogger(BPCustom.class);

    public BPCustom() {
        initBTable();
    }

    private void initBTable() {

        Column[] cols = {new Column("shipid", "shipid", Variant.STRING),
                    new Column("bpshipcode", "bpshipcode", Variant.STRING)};

        createDataSet(cols);
        setOrderBy("bpid");
        // An already open dataset is closed first, so the open call below always starts from a
        // closed dataset.
        if (dataset.isOpen()) {
            dataset.close();
        }

        dataset.open();
    }
}
