/*
 * Holds the promo table as a shared, lazily built dataset that is filled on a background thread.
 * getInstance creates the single instance, starts its load, registers it for instance updates, and
 * then spins until the loading thread has ended, so callers get a filled dataset. doUpdate drops
 * the shared reference, so the next getInstance builds and loads a fresh copy. getRowCount starts
 * its own reload and joins it before counting.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.BThread;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BQuerySimple;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBHelp;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PromoList extends BQuerySimple implements InstanceObserver, BThread {

    /**
     * Shared instance; it is reset to null by doUpdate.
     */
    private static PromoList singleton;
    /**
     * Thread of the most recent Load call; each Load replaces it.
     */
    private Thread instanceThread;
    private static final Logger LOGGER = LoggerFactory.getLogger(PromoList.class);

    public PromoList() {
        // Binds to the default data module with table "promo", key column "id" and "*" as the
        // column list, then defines the columns before any load.
        super(BDM.getDefault(), "promo", "id", "*");
        initTable();
    }

    /**
     * The method is synchronized, so while one caller spins in the wait loop, other callers block
     * on the class lock. None of them sees a half-loaded instance.
     */
    public static synchronized PromoList getInstance() {
        if (singleton == null) {
            singleton = new PromoList();
            singleton.Load();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        // Wait until the background load has finished
        if (singleton.instanceThread != null) {
            // Busy-waits with no sleep until the loader thread has ended; a load that never ends
            // keeps the caller and the class lock here.
            while (singleton.instanceThread.isAlive()) {
            }

        }
        return singleton;
    }

    private void initTable() {
        // Each column gets a name, a second label and a value type; the order here is the order
        // passed on to setDataPreferredOrdinal and initColumns.
        Column[] cols = new Column[]{
            new Column("id", "id", Variant.LONG),
            new Column("code", "code", Variant.STRING),
            new Column("promotype", "promotype", Variant.STRING),
            new Column("rabatid", "rabatid", Variant.LONG),
            new Column("name", "name", Variant.STRING),
            new Column("isactive", "isactive", Variant.BOOLEAN),
            new Column("isbranch", "isbranch", Variant.BOOLEAN),
            new Column("branchid", "branchid", Variant.STRING),
            new Column("isperiode", "isperiode", Variant.BOOLEAN),
            new Column("startdate", "startdate", Variant.DATE),
            new Column("enddate", "enddate", Variant.DATE),
            new Column("istime", "istime", Variant.BOOLEAN),
            new Column("starttime", "starttime", Variant.TIME),
            new Column("endtime", "endtime", Variant.TIME),
            new Column("isdow", "isdow", Variant.BOOLEAN),
            new Column("dowexp", "dowexp", Variant.STRING),
            new Column("isbpgrp", "isbpgrp", Variant.BOOLEAN),
            new Column("bpgrpid", "bpgrpid", Variant.STRING),
            new Column("reqrtype", "reqrtype", Variant.STRING),
            new Column("offertype", "offertype", Variant.STRING),
            new Column("isminamt", "isminamt", Variant.BOOLEAN),
            new Column("minamt", "minamt", Variant.BIGDECIMAL),
            new Column("isseatlimit", "isseatlimit", Variant.BOOLEAN),
            new Column("seatlimit", "seatlimit", Variant.LONG),
            new Column("seatlimittype", "seatlimittype", Variant.STRING),
            new Column("istargetitem", "istargetitem", Variant.BOOLEAN),
            new Column("itemid", "itemid", Variant.STRING),
            new Column("istargetitgrp", "istargetitgrp", Variant.BOOLEAN),
            new Column("itgrpid", "itgrpid", Variant.STRING),
            new Column("istargetbrand", "istargetbrand", Variant.BOOLEAN),
            new Column("brandid", "brandid", Variant.STRING),
            new Column("istargetvendor", "istargetvendor", Variant.BOOLEAN),
            new Column("vendorid", "vendorid", Variant.STRING),
            new Column("ispersonallimit", "ispersonallimit", Variant.BOOLEAN),
            new Column("personallimit", "personallimit", Variant.SHORT),
            new Column("personallimittype", "personallimittype", Variant.STRING),
            new Column("ispayment", "ispayment", Variant.BOOLEAN),
            new Column("paymenttype", "paymenttype", Variant.STRING),
            new Column("isminqty", "isminqty", Variant.BOOLEAN),
            new Column("minqty", "minqty", Variant.BIGDECIMAL),
            new Column("isminqtymultiply", "isminqtymultiply", Variant.BOOLEAN),
            new Column("ismaxqty", "ismaxqty", Variant.BOOLEAN),
            new Column("maxqty", "maxqty", Variant.BIGDECIMAL),
            new Column("priority", "priority", Variant.SHORT),
            new Column("dealtypeid", "dealtypeid", Variant.LONG),
            new Column("isdealsameitem", "isdealsameitem", Variant.BOOLEAN),
            new Column("isotheritem", "isotheritem", Variant.BOOLEAN),
            new Column("isallitem", "isallitem", Variant.BOOLEAN),
            new Column("isbonusitem", "isbonusitem", Variant.BOOLEAN),
            new Column("iskupon", "iskupon", Variant.BOOLEAN),
            new Column("ispoint", "ispoint", Variant.BOOLEAN),
            new Column("isluckyprize", "isluckyprize", Variant.BOOLEAN),
            new Column("deal_itemid", "deal_itemid", Variant.STRING),
            new Column("deal_qty", "deal_qty", Variant.BIGDECIMAL),
            new Column("ispriceoveride", "ispriceoveride", Variant.BOOLEAN),
            new Column("itemprice", "itemprice", Variant.BIGDECIMAL),
            new Column("isdiskon", "isdiskon", Variant.BOOLEAN),
            new Column("itemdiscexp", "itemdiscexp", Variant.STRING),
            new Column("custpointid", "custpointid", Variant.LONG),
            new Column("prizeevery", "prizeevery", Variant.STRING),
            new Column("crtby", "crtby", Variant.STRING),
            new Column("crtdate", "crtdate", Variant.TIMESTAMP),
            new Column("updby", "upby", Variant.STRING),
            new Column("upddate", "update", Variant.TIMESTAMP),
            new Column("promodisp", "promodisp", Variant.STRING),
            new Column("ismulti", "ismulti", Variant.BOOLEAN),
            new Column("isvoid", "isvoid", Variant.BOOLEAN),
            new Column("note", "note", Variant.STRING)
        };

        // Ordinals are assigned before the names are upper-cased and the columns are attached to
        // the dataset.
        BLUtil.setDataPreferredOrdinal(cols);

        // Names are upper-cased in place, so columns are known to the dataset by the upper-case
        // form, for example "ISACTIVE".
        for (com.borland.dx.dataset.Column col : cols) {
            col.setColumnName(col.getColumnName().toUpperCase());
        }

        // idNames and tableName are the inherited values set by the super constructor call.
        JBHelp.initColumns(this.dataset, cols, idNames, tableName);

    }

    @Override
    public void Load() {
        // Load only starts the thread and returns at once; the data is filled later by run.
        this.instanceThread = new Thread(this);

        this.instanceThread.start();
    }

    public int getRowCount() {
        // Starts a reload and waits for it to end, so the count comes from that load.
        Load();
        // Kept in a local so the join waits for the thread this call just started, even if another
        // Load replaces the field meanwhile.
        Thread loader = this.instanceThread;
        try {
            loader.join();
        } catch (InterruptedException ex) {
            // Restores the interrupt flag; the count is then taken without waiting, possibly from
            // an unfinished load.
            Thread.currentThread().interrupt();
        }
        return this.dataset.getRowCount();
    }

    @Override
    public void doUpdate() {
        // Only the shared reference is cleared; holders of the old instance keep its data.
        if (singleton != null) {
            singleton = null;
        }
    }

    public void loadingProcess() {
        try {
            // Any load failure is logged and swallowed, so the thread ends normally and waiting
            // callers stop waiting even though the dataset may be empty.
            Load(null);
        } catch (Exception ex) {
            LOGGER.error("", ex);
        }
    }

    @Override
    public void run() {
        // Entry point of the loader thread started by Load.
        loadingProcess();
    }
}
