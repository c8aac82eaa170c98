package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BQuerySimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Lists pono, podate and vendorid from table "po", keyed by pono.
 */
public class POList extends BQuerySimple {

    private static Logger logger = LoggerFactory.getLogger(POList.class);

    public POList() {
        super(DM.getDM(),
              "po",
              "pono",
              "pono,podate,vendorid");
    }
}
