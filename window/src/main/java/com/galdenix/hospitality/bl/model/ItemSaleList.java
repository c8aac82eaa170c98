/*
 * Loads active items flagged for POS and narrows them in memory to the chosen group. EventBus
 * events set groupId and subGroupId. Each event re-applies one row filter to the rows already
 * loaded instead of querying again, then fires a refilter property change with the id now in
 * force. Load must run for there to be rows, and the subscribe methods must be called for the
 * filter to follow the choices.
 */
package com.galdenix.hospitality.bl.model;

import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.RowFilterListener;
import com.borland.dx.dataset.RowFilterResponse;
import com.galdenix.bee.dl.DM;
import com.galdenix.hospitality.bl.data.ItemGroupInfo;
import com.galdenix.hospitality.bl.data.SubItemGroupInfo;
import com.galdenix.lib.dx.BTable;
import java.util.TooManyListenersException;
import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.EventSubscriber;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Items for sale on the order screen, following the chosen item group and sub group.
 */
public class ItemSaleList extends BTable {

    private static Logger logger = LoggerFactory.getLogger(ItemSaleList.class);
    /**
     * Main group last chosen; it stays null until the first ItemGroupInfo event, and while it and
     * subGroupId are both null every item is shown.
     */
    private String groupId;
    /**
     * Sub group last chosen; while set it takes precedence over groupId, and each main group
     * choice clears it.
     */
    private String subGroupId;

    public ItemSaleList() {
        // The picdata subquery takes the picture with the lowest picid linked to the item, or null
        // when there is none. upitgrpid is selected so the filter can match items in a sub group
        // of the chosen main group.
        super(DM.getInstance(), "item i LEFT JOIN itgrp g ON g.itgrpid = i.itgrpid "
            + "LEFT JOIN itemkitchen ik ON ik.itemid = i.itemid", "itemid",
            "i.itemid, i.itemdesc, i.itemdesc2, (SELECT p.picdata FROM pic p WHERE p.linkno = i.itemid "
            + "ORDER BY p.picid LIMIT 1) AS picdata, i.itgrpid, g.upitgrpid");
        setOrderBy("i.itemdesc");
    }

    /** Loads the items for sale; a failure is logged and leaves the list empty. */
    @Override
    public void Load() {
        try {
            // Because itemkitchen is LEFT JOINed, an item without an itemkitchen row has a null
            // ispos and is left out by this condition.
            Load("ik.ispos=true AND i.active=true", orderBy);
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    /** From now on only the items of the main group last chosen are shown. */
    public void subscribeItemGroupInfo() {
        EventBus.subscribeStrongly(ItemGroupInfo.class, new EventSubscriber<ItemGroupInfo>() {
            @Override
            public void onEvent(ItemGroupInfo event) {
                groupId = event.getItemGroupId();
                // Clears the sub group so that a sub group of the previous main group cannot keep
                // hiding the new group's items.
                subGroupId = null;
                refilter();
            }
        });
    }

    /** From now on only the items of the sub group last chosen are shown. */
    public void subscribeSubItemGroupInfo() {
        EventBus.subscribeStrongly(SubItemGroupInfo.class, new EventSubscriber<SubItemGroupInfo>() {
            @Override
            public void onEvent(SubItemGroupInfo event) {
                subGroupId = event.getItemGroupId();
                refilter();
            }
        });
    }

    private void refilter() {
        // Removing first keeps the filter from being added twice, which would raise
        // TooManyListenersException. That exception is only logged, and the refilter below still
        // runs.
        try {
            dataset.removeRowFilterListener(filter);
            dataset.addRowFilterListener(filter);
        } catch (TooManyListenersException ex) {
            logger.error("", ex);
        }
        dataset.refilter();
        // Reports the sub group id when one is set, otherwise the main group id, which may be
        // null.
        firePropertyChange("refilter", null, subGroupId != null ? subGroupId : groupId);
    }

    private final RowFilterListener filter = new RowFilterListener() {
        @Override
        public void filterRow(ReadRow row, RowFilterResponse response) {
            boolean show;
            // Example: with groupId 'A' and subGroupId null, items with itgrpid 'A' and items
            // whose group's upitgrpid is 'A' are shown. Choosing sub group 'A1' then shows only
            // itgrpid 'A1'. A null column value never matches, since equals is called on the
            // chosen id.
            if (subGroupId != null) {
                show = subGroupId.equals(row.getString("itgrpid"));
            } else if (groupId != null) {
                show = groupId.equals(row.getString("itgrpid")) || groupId.equals(row.getString("upitgrpid"));
            } else {
                show = true;
            }
            if (show) {
                response.add();
            } else {
                response.ignore();
            }
        }
    };
}
