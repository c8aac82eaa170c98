/*
 * Defines the four string columns of the acctmpl table, builds its dataset from them and opens it
 * in the constructor, so each new instance can be read at once.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Header table of journal templates keyed by acctmplid. Column captions are the raw column names.
 */
public class AccTmpl extends BTable {

    private static Logger logger = LoggerFactory.getLogger(AccTmpl.class);

    public AccTmpl() {
        super(DM.getDM(), "acctmpl", "acctmplid");

        Column[] cols = {new Column("acctmplid", "acctmplid", Variant.STRING),
            new Column("acctmpldesc", "acctmpldesc", Variant.STRING),
            new Column("type", "type", Variant.STRING),
            new Column("termtype", "termtype", Variant.STRING)};
        // The dataset has to be created from the column array before open can be called on it.
        createDataSet(cols);

        dataset.open();
    }
}
