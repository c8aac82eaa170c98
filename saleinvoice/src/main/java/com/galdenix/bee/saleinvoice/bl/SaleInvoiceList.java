/*
 * Caches one loaded query over the saleinvoice table's saleinvid and saleinvname columns.
 * getInstance builds and loads it on first use and registers it with InstanceMgr. doUpdate drops
 * the cached reference, so the next getInstance loads a fresh one.
 */
package com.galdenix.bee.saleinvoice.bl;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BQuerySimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Read-only id/name query over the saleinvoice table, used as the source for CboSaleInv.
 */
public class SaleInvoiceList extends BQuerySimple
    implements InstanceObserver
{


    private static final Logger logger = LoggerFactory.getLogger(SaleInvoiceList.
    class);
    private static SaleInvoiceList saleinvlist = null;

    public SaleInvoiceList() {
        super(BDM.getDefault(), "saleinvoice",
              "saleinvid", "saleinvid,saleinvname");
    }

    /* Singleton */
    public static synchronized SaleInvoiceList getInstance() {
        if (saleinvlist == null) {
            saleinvlist = new SaleInvoiceList();
            try {
                saleinvlist.Load();
            } catch (Exception ex) {
                logger.error("", ex);
                // A failed instance is returned once but is neither cached nor registered, so the
                // next call tries the load again.
                SaleInvoiceList failed = saleinvlist;
                saleinvlist = null;
                return failed;
            }
            InstanceMgr.getInstance().addObserver(saleinvlist);
        }
        return saleinvlist;
    }

    @Override
    public void doUpdate() {
        // Code still holding the old instance keeps using it; only later getInstance calls get a
        // reloaded one.
        saleinvlist = null;
    }
}
