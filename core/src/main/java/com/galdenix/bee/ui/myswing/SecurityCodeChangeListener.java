/*
 * Defines a callback that receives a changed security code as a string.
 */
package com.galdenix.bee.ui.myswing;

public interface SecurityCodeChangeListener {
    
    void updateSecurityCode(String securityCode);
    
}
