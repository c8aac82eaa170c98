package com.galdenix.lib.security;

public class SecurityCodeService {//service
    private static SecurityCode securityCode;
    /**
     * Get challengecode instance
     * @return challengecode instance
     */
    public static SecurityCode getSecurityCode(){
        return securityCode;
    }
    /**
     * Set challengecode instance
     * @param secureCode challenge code
     */
    public static void setSecurityCode(SecurityCode secureCode){
        securityCode = secureCode;
        if(securityCode != null){
            securityCode.setExceptionList(ExceptionListImpl.getInstance());
        }
    }
}
