package com.galdenix.hospitality.bl.model;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Bill statuses of deliveries, or of take aways after setTakeAwayMode().
 */
public class BillStatus extends BTable {

    private static Logger logger = LoggerFactory.getLogger(BillStatus.class);

    public BillStatus() {
        super(DM.getInstance(), "billstatus", "billstatus");
        try {
            Load("billtype='DL'");
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    /** Shows the statuses of take aways instead. */
    public void setTakeAwayMode() {
        try {
            Load("billtype='TA'");
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }
}
