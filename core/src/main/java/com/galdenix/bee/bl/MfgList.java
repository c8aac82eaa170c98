/*
 * Queries the mfg table keyed by mfgno, selecting only the number, date, type and item id, and
 * opens the result when constructed.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BQuerySimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MfgList extends BQuerySimple {

    private static Logger logger =
            LoggerFactory.getLogger(MfgList.class);

    /**
     * Constructors
     */
    public MfgList() {
        super(DM.getDM(), "mfg", "mfgno", "mfgno,mfgdate,mfgtype,itemid");
        dataset.open();
    }

}
