/*
 * Gives a lazily built, shared read view of the ekspedisi columns that is loaded once, and looks
 * up an ekspedisiname by its id.
 */
package com.galdenix.bee.transit.bl;

import com.galdenix.bee.ui.UIMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BQuerySimple;

public class EkspedisiList extends BQuerySimple {
        private static EkspedisiList singleton = null;
        public EkspedisiList() {
        super(BDM.getDefault(), "ekspedisi", "ekspedisiid",
              "ekspedisiid, ekspedisiname, active");
        dataset.open();
    }
    /**
     * Synchronized so only one instance is built; a failed Load shows an error dialog but the
     * instance is still kept and returned, unreloaded.
     */
    public static synchronized EkspedisiList getInstance() {
        if (singleton == null) {
            singleton = new EkspedisiList();
            try {
                singleton.Load();
            }
            catch (Exception e) {
  UIMgr.showErrorDialog(e.toString());
            }
        }
        return singleton;
    }
    /**
     * Relies on the find helper to return the ekspedisiname of the row whose ekspedisiid equals
     * id.
     */
    public String getEkspedisiname(String id) {
        return find("ekspedisiid", id, "ekspedisiname");
    }

}
