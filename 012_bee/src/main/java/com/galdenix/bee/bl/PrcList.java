/*
 * Answers price queries for an item in a given currency, unit and price level, using rows of the
 * prc table that carry three price and discount-expression pairs. When CACHEDLIST is on,
 * getInstance starts a thread that loads the whole table and waits for it to finish, and each
 * query then looks up its row in memory through lookuprow and resultrow. Otherwise each query
 * reloads the dataset filtered to one item, level and currency. The unit picks which of the three
 * pairs is read, and the result and chosen column names sit in instance fields that every query
 * overwrites.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.list.factory.IPriceList;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BThread;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BQuerySimple;
import com.galdenix.lib.dx.JBSQL;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrcList extends BQuerySimple implements InstanceObserver, BThread, IPriceList {

    private static final Logger LOGGER = LoggerFactory.getLogger(PrcList.class);
    private static PrcList singleton = null;
    private com.galdenix.bee.bl.Price price;
    private com.borland.dx.dataset.DataRow lookuprow;
    private com.borland.dx.dataset.DataRow resultrow;
    /**
     * Level used by getPrice_Level whenever the level it is given is null.
     */
    private final String prclvlid_default =
            Reg.getInstance().getValueString("PRCLVL_DEFAULT");
    private final String[] lookupfields =
    {"itemid", "prclvlid", "crcid"};
    private String field_price, field_discexp;
    private final boolean isCached = Reg.getInstance().getValueBooleanDefaultTrue("CACHEDLIST");
    private final boolean usePromo = Reg.getInstance().getValueBooleanDefaultTrue("PROMO_USE");
    private final boolean useChannel = false;
    /**
     * Set by getInstance after it starts the background load, and cleared once Load(String) has
     * loaded; it lets a null filter load the whole table.
     */
    private boolean isLoadedOnInstance = false;
    private Thread instanceThread;

    @Override
    public void Load() {
        instanceThread = new Thread(this);
        instanceThread.start();
    }

    @Override
    public void Load(String filter) {
        // An uncached list loads only with a non-empty filter, so the null filter from
        // loadingProcess reads nothing unless the list is cached or getInstance started this load.
        if ((filter != null && filter.length() != 0) || isCached || isLoadedOnInstance) {
            filter = filterPriceLevel(filter);
            super.Load(filter);
            // Rebuilt against the newly loaded dataset; getPrice_Level takes a null lookuprow to
            // mean nothing has loaded yet.
            lookuprow = new com.borland.dx.dataset.DataRow(dataset, lookupfields);
            resultrow = new com.borland.dx.dataset.DataRow(dataset);
            isLoadedOnInstance = false;
        }
    }

    /**
     * Limits a load to the levels named in the comma-separated system property price.load.levelid,
     * and returns the filter unchanged when it is unset or blank. For " A, ,B " the blank entry is
     * skipped and A and B are each quoted by BHelp.QuoteSingle inside prclvlid IN (...). A null
     * filter becomes that clause alone, a non-empty one is ANDed with it, and an empty one is
     * returned without it.
     */
    private String filterPriceLevel(String filter) {
        String property = System.getProperty("price.load.levelid");
        if (null != property && property.trim().length() > 0) {
            String[] split = property.trim().split(",");
            StringBuilder builder = new StringBuilder("prclvlid IN (");
            boolean first = true;
            for (String levelId : split) {
                levelId = levelId.trim();
                if (levelId.length() > 0) {
                    levelId = BHelp.QuoteSingle(levelId);
                    if (first) {
                        builder.append(levelId);
                        first = false;
                    } else {
                        builder.append(", ").append(levelId);
                    }
                }
            }
            builder.append(")");
            if (null == filter) {
                filter = builder.toString();
            } else if (filter.length() > 0) {
                StringBuilder filterBuilder = new StringBuilder(filter);
                JBSQL.ANDFilter(filterBuilder, builder.toString());
                filter = filterBuilder.toString();
            }
        }
        return filter;
    }

    public PrcList() {
        super(BDM.getDefault(), "prc", "itemid", "itemid, prclvlid, crcid, "
                + "price1, disc1exp, price2, disc2exp, price3, disc3exp");
    }

    public static synchronized PrcList getInstance() {
        if (singleton == null) {
            singleton = new PrcList();
            if (Reg.getInstance().getValueBooleanDefaultTrue("CACHEDLIST")) {
                singleton.Load();
                singleton.isLoadedOnInstance = true;
            }
            com.galdenix.bee.conf.InstanceMgr.getInstance().addObserver(singleton);
        }
        // Callers spin here until the background load thread has ended, so cached lookups start on
        // a loaded dataset.
        if (singleton.instanceThread != null) {
            while (singleton.instanceThread.isAlive()) {
            }
        }
        return singleton;
    }

    @Override
    public void doUpdate() {
        singleton = null;
    }

    @Override
    public void loadPrice() {
    }

    /**
     * Load errors are only logged; if no load has succeeded, lookuprow stays null and cached
     * queries answer a zero price.
     */
    public void loadingProcess() {
        try {
            Load(null);
        } catch (Exception ex) {
            LOGGER.error("", ex);
        }
    }

    @Override
    public void run() {
        loadingProcess();
    }

    @Override
    public com.galdenix.bee.bl.Price getPrice(String crcId, String itemId,
            String unit, String bpId) {
        String prclvlid = null;
        prclvlid = BPDefaultList.getInstance().getPrcLvlID(bpId);
        return getPrice_Level(crcId, itemId, unit, prclvlid);
    }

    @Override
    public com.galdenix.bee.bl.Price getPrice_Level(String crcid, String itemid,
            String unit, String prclvlid) {
        price = new com.galdenix.bee.bl.Price();
        String filter_prclvl = prclvlid != null ? prclvlid : prclvlid_default;
        if (isCached) {
            // First load happens here when getInstance did not load up front; if it still fails,
            // the answer is zero with a null discount expression.
            if (lookuprow == null) {
                loadingProcess();
            }
            if (lookuprow == null) {
                price.setPrice(BigDecimal.ZERO, null);
                return price;
            }
            lookuprow.setString("itemid", itemid);
            lookuprow.setString("crcid", crcid);
            lookuprow.setString("prclvlid", filter_prclvl);
            // The key is item, currency and level together; no matching row gives a zero price.
            if (dataset.lookup(lookuprow, resultrow, 32)) {
                // Pair 1 is the default, and the loop switches to pair 2 or 3 only when the item
                // is in ItemList and the unit equals its unit2 or unit3, ignoring case and
                // stopping at the first match. With unit "box", unit1 "pcs" and unit2 "BOX",
                // price2 and disc2exp are read; an unknown item or an unmatched unit reads pair 1.
                field_price = "price" + 1;
                field_discexp = "disc" + 1 + "exp";
                if (ItemList.getInstance().lookup(itemid)) {
                    boolean found = false;
                    for (int i = 1; !found && i <= 3; i++) {
                        String i_string = String.valueOf(i);
                        if (unit.equalsIgnoreCase(ItemList.getInstance().getString("unit" + i_string))) {
                            found = true;
                            field_price = "price" + i_string;
                            field_discexp = "disc" + i_string + "exp";
                        }
                    }
                }
                price.setPrice(resultrow.getBigDecimal(field_price),
                        resultrow.getString(field_discexp));
            } else {
                price.setPrice(BigDecimal.ZERO, null);
            }
        } else {
            // The load replaces the dataset with only this item, level and currency, and the price
            // is read from its current row with the same unit-to-pair choice as the cached branch.
            String filter = String.format("ItemID=%s AND PrcLvlID=%s AND crcid=%s",
                    BHelp.QuoteSingle(itemid),
                    BHelp.QuoteSingle(filter_prclvl), BHelp.QuoteSingle(crcid));
            try {
                // A load failure is logged and gives a zero price with no discount.
                Load(filter);
            } catch (Exception ex) {
                LOGGER.error("", ex);
                price.setPrice(BigDecimal.ZERO, null);
                return price;
            }
            if (dataset.getRowCount() > 0) {
                field_price = "price" + 1;
                field_discexp = "disc" + 1 + "exp";
                if (ItemList.getInstance().lookup(itemid)) {
                    boolean found = false;
                    for (int i = 1; !found && i <= 3; i++) {
                        String i_string = String.valueOf(i);
                        if (unit.equalsIgnoreCase(ItemList.getInstance().getString("unit" + i_string))) {
                            found = true;
                            field_price = "price" + i_string;
                            field_discexp = "disc" + i_string + "exp";
                        }
                    }
                }
                price.setPrice(dataset.getBigDecimal(field_price),
                        dataset.getString(field_discexp));
            } else {
                price.setPrice(BigDecimal.ZERO, null);
            }
        }
        return price;
    }
}
