/*
 * Callback contract a sync run uses to report progress range and position, status text, log lines,
 * the final outcome and whether stopping is allowed.
 */
package com.galdenix.bee.BADashboard.Interface;

public interface ProgresSyncListener {
    public void updateLogger(String text);

    /**
     * In SyncAction, failedpost marks a failed or stopped batch post, and failed marks an error
     * while loading.
     */
    public void actionFinish(boolean failedpost, boolean failed);

    public void updateProgresValue(int value);

    public void updateProgresKet(String message);

    public void updateProgresMaxVal(int maxValue);

    public void actionSuccessMsg(String msg, String lastdate);

    public void actionErrorMsg(Exception e, String lastdate);

    public void setCanStop(boolean canStop);

    public void logMsg(StringBuffer text);
}
