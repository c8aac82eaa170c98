package com.galdenix.bee.ui.myswing;

/**
 * A listener for notifying the status of the login process. 
 */
public interface LoginProcessListener {
    
    /**
     * Notify that the login process succeed.
     */
    public void notifyProcessSucceed();
    
    /**
     * Notify that the login process failed
     */
    public void notifyProcessFailed();
    
    /**
     * Notify that the login process is canceled.
     */
    public void notifyProcessCanceled();
   
    
}
