/*
 * Successful login outcome: isLoginSuccess answers true and isCanceled false, with no state
 * involved.
 */
package com.galdenix.core.services.listener;

/**
 * The login succeeded.
 */
public class LoginServiceSuccessEvent extends LoginServiceEvent {

    @Override
    public boolean isLoginSuccess() {
        return true;
    }

    @Override
    public boolean isCanceled() {
        return false;
    }
}
