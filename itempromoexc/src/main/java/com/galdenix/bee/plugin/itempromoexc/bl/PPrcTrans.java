/*
 * Master-detail transaction that pairs a PPrc promo header with its ItemPromoExclude rows, with no
 * new or void stored procedure. New sets pprcno to AUTO and tbptype to ALL. validate empties the
 * exclusion rows unless titemtype is ALLITEM or ITGRPEXC, and Void deletes and saves the detail
 * before the master.
 */
package com.galdenix.bee.plugin.itempromoexc.bl;

import com.galdenix.bee.bl.PPrc;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;

public class PPrcTrans extends BTrans{
    private final PPrc master = BTableProvider.createTable(PPrc.class);
    private final ItemPromoExclude detail = new ItemPromoExclude();

    public PPrcTrans() {
        super(BDM.getDefault(), "PPRC", "pprcno", "Promo");
        setLoadAsInserted(false);
        setMaster(master);
        addDetail(detail);

        setspNew(null);
        setspVoid(null);
    }


    @Override
    public void New() {
        super.New();
        master.setString("pprcno", "AUTO");
        master.setString("tbptype", "ALL");
    }

    public void validate() throws Exception {
        if (!"ALLITEM".equals(master.getString("titemtype"))) {
            if (!"ITGRPEXC".equals(master.getString("titemtype"))) {
                if (detail.getRowCount() > 0) {
                    detail.getDataSet().emptyAllRows();
                }
            }
        }
        master.validate();

    }

    public void Void() throws Exception {
        getDataSetDetail().deleteAllRows();
        getDataSetMaster().deleteAllRows();
        detail.saveChanges();
        master.saveChanges();
    }
}
