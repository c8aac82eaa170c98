/*
 * Canceled login outcome: not a success, yet marked canceled, so listeners can tell it from a
 * failure.
 */
package com.galdenix.core.services.listener;

/**
 * The user canceled the login.
 */
public class LoginServiceCanceledEvent extends LoginServiceEvent {

    @Override
    public boolean isLoginSuccess() {
        return false;
    }

    @Override
    public boolean isCanceled() {
        return true;
    }
}
