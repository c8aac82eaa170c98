package com.galdenix.lib.security;

import java.util.HashMap;

/**
 * Security Code Factory
 */
public class SecurityCodeFactory implements CodeConstants {//factory
    private static HashMap<String, SecurityCode> securityMap = new HashMap<String, SecurityCode>();
    /**
     * Create SecurityCode by Implementation section (Dongle, PC, ...etc)
     * @param impl Impl section (Dongle, PC, ..etc)
     * @return SecurityCode instance
     */
    public static SecurityCode createSecurityCode(String impl){
        if(!securityMap.containsKey(impl)){
            SecurityCode securityCode = null;
            if("PC".equals(impl)){
                securityCode = new PCSecurityCode();
            }else if ("DG".equals(impl)) {
                securityCode = new DongleSecurityCode();
            }
            if(securityCode != null){
                securityMap.put(impl, securityCode);
            }
        }
        return securityMap.get(impl);
    }
}
