/*
 * Failed login outcome: neither a success nor canceled, which sets it apart from the canceled
 * event.
 */
package com.galdenix.core.services.listener;

/**
 * The login failed.
 */
public class LoginServiceFailedEvent extends LoginServiceEvent {

    @Override
    public boolean isLoginSuccess() {
        return false;
    }

    @Override
    public boolean isCanceled() {
        return false;
    }
}
