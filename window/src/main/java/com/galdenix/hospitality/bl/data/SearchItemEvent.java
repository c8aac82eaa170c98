package com.galdenix.hospitality.bl.data;

/**
 * Event asking the item list to show one item.
 */
public class SearchItemEvent {
    private String itemId;

    public SearchItemEvent(String itemId) {
        this.itemId = itemId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
