package com.galdenix.hospitality.bl.model;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;

/**
 * EDC machines with their card surcharge settings.
 */
public class Edc extends BTable {

    private static Edc instance;

    public static synchronized Edc getInstance() {
        if (instance == null) {
            instance = new Edc();
        }
        return instance;
    }

    public Edc() {
        super(DM.getInstance(), "edc", "edcid");
        // the payment screen looks the EDC machines up by id (find), so they are loaded at once
        Load();
    }

    public String getCashID(String edcId) {
        return find("edcid", edcId, "cashid");
    }

    /** Who pays the card surcharge: CUST (the customer) or the shop. */
    public String getSurcPayTo(String edcId) {
        return find("edcid", edcId, "surcpayto");
    }

    /** Surcharge expression, e.g. a percentage of the amount. */
    public String getSurcExp(String edcId) {
        return find("edcid", edcId, "surcexp");
    }

    public String getSurcAcc(String edcId) {
        return find("edcid", edcId, "surcacc");
    }

    public String getSurcAcc2(String edcId) {
        return find("edcid", edcId, "surcacc2");
    }
}
