package com.galdenix.lib.security;

import com.galdenix.lib.exception.ExceptionList;

/**
 * Security Code ADT, contains security interface aggrement.
 */
public interface SecurityCode {//ADT
    /**
     * Set Exception List to this security class
     * @param el the Exception List instance
     */
    public void setExceptionList(ExceptionList el);
    /**
     * Get security code
     */
    public String getCode();
}
