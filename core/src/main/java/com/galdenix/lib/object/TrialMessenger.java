package com.galdenix.lib.object;

/**
 * The interface definition for trial-ed application, and
 * Trying to purchase the application.
 */
public interface TrialMessenger {
    /**
     * Message fr trial stuff.
     * @param _trial_id int
     */
    void handleTrialMessage(int _trial_id);

}
