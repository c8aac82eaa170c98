/*
 * Shared, lazily created table of POS payment types keyed by rcvdtypeid, with a lookup from a
 * numeric id to the rcvtype column.
 */
package com.galdenix.presto.plugin.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;

/**
 * Payment types (cash, card, voucher ...) of the POS.
 */
public class RcvDType extends BTable {

    private static RcvDType instance;

    public static synchronized RcvDType getInstance() {
        if (instance == null) {
            instance = new RcvDType();
        }
        return instance;
    }

    public RcvDType() {
        super(DM.getInstance(), "rcvdtype", "rcvdtypeid");
    }

    /**
     * The id becomes its decimal string to match the key column, e.g. 3 is looked up as "3".
     */
    public String getRcvType(long rcvdTypeId) {
        return find("rcvdtypeid", String.valueOf(rcvdTypeId), "rcvtype");
    }
}
