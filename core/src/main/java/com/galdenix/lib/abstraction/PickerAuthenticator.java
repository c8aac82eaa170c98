/*
 * Contract for a picker's two authorization checks, normal and silent.
 */
package com.galdenix.lib.abstraction;

public interface PickerAuthenticator {
    boolean authenticate();
    boolean silentAuthenticate();
}
