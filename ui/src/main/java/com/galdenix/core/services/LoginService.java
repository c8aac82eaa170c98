package com.galdenix.core.services;

/**
 * Checks a user's credentials and publishes the outcome as a LoginServiceEvent on the EventBus;
 * the implementation is found through the NetBeans Lookup.
 */
public interface LoginService {

    void doLogin(String userName, String password);
}
