package com.galdenix.core.services.listener;

/**
 * Outcome of a login.
 */
public abstract class LoginServiceEvent {

    public abstract boolean isLoginSuccess();

    public abstract boolean isCanceled();
}
