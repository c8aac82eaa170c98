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

    /**
     * Reloads the list on every call, so a PO saved since the last call is found.
     */
    public static POList getInstance() {
        POList poList = new POList();
        poList.Load();
        return poList;
    }

    public boolean isPOValid(String pono) {
        return find("pono", pono, "pono") != null;
    }

    public String getVendorName(String pono) {
        return BPList.getInstance().getBPName(find("pono", pono, "vendorid"));
    }
}
