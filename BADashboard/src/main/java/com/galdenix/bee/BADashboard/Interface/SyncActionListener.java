/*
 * Callback contract for a component that starts or retries a sync, learns when it ends, and
 * receives its result messages, log text and stop permission.
 */
package com.galdenix.bee.BADashboard.Interface;

public interface SyncActionListener {

    public void actionSync() throws Exception;

    public void actionRetry();

    public void actionFinish();

    public void actionSuccessMsg(String msg, String lastdate);

    public void actionErrorMsg(Exception e, String lastdate);

    public void setCanStop(boolean canStop);

    public void logMsg(StringBuffer text);
}
