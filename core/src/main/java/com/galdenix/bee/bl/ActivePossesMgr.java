/*
 * Tracks the current active posses value and the value it replaced, in a lazily created shared
 * instance.
 */
package com.galdenix.bee.bl;

public class ActivePossesMgr {
    private static ActivePossesMgr singleton;
    private String oldActivePosses;
    private String currentActivePosses;

    public ActivePossesMgr() {
        setOldActivePosses(null);
        setCurrentActivePosses(null);
    }

    public static synchronized ActivePossesMgr getInstance() {
        if (singleton == null) {
            singleton = new ActivePossesMgr();
        }
        return singleton;
    }

    public String getOldActivePosses() {
        return oldActivePosses;
    }

    public void setOldActivePosses(String oldActivePosses) {
        this.oldActivePosses = oldActivePosses;
    }

    public String getCurrentActivePosses() {
        return currentActivePosses;
    }

    /**
     * Moves the current value into old before storing the new one. For example, setting "A" and
     * then "B" leaves old as "A" and current as "B". The constructor's two null calls leave both
     * values null.
     */
    public void setCurrentActivePosses(String currentActivePosses) {
        setOldActivePosses(getCurrentActivePosses());
        this.currentActivePosses = currentActivePosses;
    }

}
