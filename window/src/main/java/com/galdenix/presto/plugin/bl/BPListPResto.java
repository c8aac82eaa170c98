package com.galdenix.presto.plugin.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BQuerySimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Customers of the restaurant (take away, delivery, reservation) with the phone of their contact
 * and their ship-to address (as CustomerNewDialog saves them).
 */
public class BPListPResto extends BQuerySimple {

    private static Logger logger = LoggerFactory.getLogger(BPListPResto.class);
    private static BPListPResto instance;

    public static synchronized BPListPResto getInstance() {
        if (instance == null) {
            instance = new BPListPResto();
        }
        return instance;
    }

    public BPListPResto() {
        super(DM.getInstance(), "bp", "bpid", "bpid, bpname, "
                + "(SELECT MAX(c.phone) FROM cont c WHERE c.bpid = bp.bpid) AS phone, "
                + "(SELECT MAX(a.addr) FROM addr a WHERE a.bpid = bp.bpid AND a.isshipto) AS addr", "bpname");
    }

    /** Loads the customers; a failure is logged and leaves the list empty. */
    @Override
    public void Load() {
        try {
            super.Load();
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }
}
