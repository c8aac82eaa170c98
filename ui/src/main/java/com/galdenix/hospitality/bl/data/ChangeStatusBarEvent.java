package com.galdenix.hospitality.bl.data;

/**
 * Event that sets the text of the status bar.
 */
public class ChangeStatusBarEvent {
    private String status;

    public ChangeStatusBarEvent(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
