package com.galdenix.hospitality.bl.model;

import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.RowFilterListener;
import com.borland.dx.dataset.RowFilterResponse;
import com.galdenix.bee.dl.DM;
import com.galdenix.hospitality.bl.data.ItemGroupInfo;
import com.galdenix.lib.dx.BTable;
import java.util.TooManyListenersException;
import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.EventSubscriber;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Item groups shown on the order screen; sub groups can follow the chosen main group.
 */
public class ItemGroup extends BTable {

    private static Logger logger = LoggerFactory.getLogger(ItemGroup.class);
    /** Parent group whose sub groups are shown; null shows all rows. */
    private String parentId;

    public ItemGroup() {
        super(DM.getInstance(), "itgrp", "itgrpid");
        setOrderBy("itgrpidx, itgrpid");
    }

    /**
     * Loads the groups; with selectFirst the first group is published as chosen, so that lists
     * following the chosen group show its content.
     */
    public void Load(String filter, boolean selectFirst) throws Exception {
        Load(filter);
        if (selectFirst && dataset.getRowCount() > 0) {
            dataset.first();
            EventBus.publish(new ItemGroupInfo(dataset.getString("itgrpid"), dataset.getString("itgrpname")));
        }
    }

    /** From now on only the sub groups of the group last chosen (ItemGroupInfo event) are shown. */
    public void subscribeItemGroupInfo() {
        EventBus.subscribeStrongly(ItemGroupInfo.class, new EventSubscriber<ItemGroupInfo>() {
            @Override
            public void onEvent(ItemGroupInfo event) {
                parentId = event.getItemGroupId();
                refilter();
            }
        });
    }

    private void refilter() {
        try {
            dataset.removeRowFilterListener(filter);
            dataset.addRowFilterListener(filter);
        } catch (TooManyListenersException ex) {
            logger.error("", ex);
        }
        dataset.refilter();
        firePropertyChange("refilter", null, parentId);
    }

    private final RowFilterListener filter = new RowFilterListener() {
        @Override
        public void filterRow(ReadRow row, RowFilterResponse response) {
            if (parentId == null || parentId.equals(row.getString("upitgrpid"))) {
                response.add();
            } else {
                response.ignore();
            }
        }
    };
}
