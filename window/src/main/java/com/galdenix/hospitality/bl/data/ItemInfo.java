/*
 * Plain holder of an item's id and description, set by the constructor and changeable through
 * setters, with no behaviour of its own.
 */
package com.galdenix.hospitality.bl.data;

/**
 * An item chosen in the item list.
 */
public class ItemInfo {
    private String itemId;
    private String itemDesc;

    public ItemInfo(String itemId, String itemDesc) {
        this.itemId = itemId;
        this.itemDesc = itemDesc;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }
}
