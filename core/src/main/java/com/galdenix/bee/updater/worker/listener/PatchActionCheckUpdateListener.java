/*
 * Callbacks through which update-checking code switches the shown update state, runs update
 * actions, enables the button and checks up-to-date status.
 */
package com.galdenix.bee.updater.worker.listener;

public interface PatchActionCheckUpdateListener {
    void setVisibleNewUpdate();
    void setVisibleCheckUpdate();
    void setVisibleUpdated();
    void actionUpdate();
    void actionUpdate2();
    void actionEnabledBtnUpd(boolean enabled);
    void actionSuccessPatch();
    boolean isStatusUptoDate();
}
