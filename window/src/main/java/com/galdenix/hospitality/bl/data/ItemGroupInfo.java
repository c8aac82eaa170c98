/*
 * Carries the id and name of one item group. ItemGroup publishes it on the EventBus, and
 * ItemSaleList then switches its item filter to this group's id.
 */
package com.galdenix.hospitality.bl.data;

/**
 * An item group chosen in the item group list.
 */
public class ItemGroupInfo {
    private String itemGroupId;
    private String itemGroupName;

    public ItemGroupInfo(String itemGroupId, String itemGroupName) {
        this.itemGroupId = itemGroupId;
        this.itemGroupName = itemGroupName;
    }

    public String getItemGroupId() {
        return itemGroupId;
    }

    public void setItemGroupId(String itemGroupId) {
        this.itemGroupId = itemGroupId;
    }

    public String getItemGroupName() {
        return itemGroupName;
    }

    public void setItemGroupName(String itemGroupName) {
        this.itemGroupName = itemGroupName;
    }
}
