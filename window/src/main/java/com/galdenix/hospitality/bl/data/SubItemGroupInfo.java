/*
 * Carries the id and name of a chosen sub group. ItemSaleList subscribes to this type and, on each
 * event, shows only items whose own group id equals itemGroupId.
 */
package com.galdenix.hospitality.bl.data;

/**
 * A sub item group chosen in the sub item group list.
 */
public class SubItemGroupInfo {
    private String itemGroupId;
    private String itemGroupName;

    public SubItemGroupInfo(String itemGroupId, String itemGroupName) {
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
