/*
 * Works out branch and default-customer ids from system properties, the Local.xml settings and
 * business lookups, and builds SQL single-quoted string literals.
 */
package com.galdenix.bee.bl.util;

import com.galdenix.bee.bl.BPDefault;
import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Branch_meta;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.ConfMgr;

public class POSBLUtil {

    public static String getBranchId() {
        // Returns null when the branch.id property is unset; a non-numeric value makes
        // Long.valueOf throw NumberFormatException.
        String branchId = System.getProperty("branch.id", null);
        
        if (null != branchId) {
            branchId = Branch.getInstance().getBranchId(
                    Long.valueOf(branchId));
        }
        
        return branchId;
    }

    public static String getDefaultCustomerId() {
        String defaultCustomer = null;
        // Order: CustID from the settings, then the branch meta entry for branch.id, then the
        // CUST_DEFAULT registry value; whichever is found is mapped through BPDefault.getBPId.
        String cust = ConfMgr.getConfig().getValByTag("CustID");
        if (cust != null && cust.length() > 0) {
            defaultCustomer = BPDefault.getInstance().getBPId(Long.valueOf(cust));
        } else {
            //Cek data di meta dulu
            String branchDefaultCust = 
                    Branch_meta.getInstance().getCustID(System.getProperty("branch.id"));
            if (branchDefaultCust != null && branchDefaultCust.length() > 0) {
                defaultCustomer = BPDefault.getInstance().getBPId(Long.valueOf(branchDefaultCust));
            } else {
                defaultCustomer = BPDefault.getInstance().getBPId(Reg.getInstance().getValueLong("CUST_DEFAULT"));
            }
        }
        
        return defaultCustomer;
        
    }
    /**
     * Two quote characters, the SQL escape for one quote inside a literal.
     */
    public static String SYMBOL_SINGLEQUOTE = "''";
    
    public static String QuoteSingle(String s) {
        return QuoteSingle(s, true);
    }
    
    //ignoreEmptyString True = "", if empty return null
    //ignoreEmptyString False = null only
    public static String QuoteSingle(String s, boolean ignoreEmptyString) {
        // Null gives null; empty text gives null when ignoreEmptyString is true and '' when false.
        // Example: O'Brien becomes 'O''Brien', and a' splits into "a" and "" to give 'a'''.
        if (s != null)
        {
            if ((ignoreEmptyString && s.length() < 1)
                    || (!ignoreEmptyString && s.length() < 0)) {
                return null;
            }
            StringBuilder combine = new StringBuilder();
            
            int lastIndex = s.indexOf("'");
            // limit -1 keeps trailing empty parts, so every quote is doubled
            String[] splits = s.split("'", -1);
            for (int i = 0; i < splits.length; i++) {
                combine.append(splits[i]);
                if (i < splits.length -1) {
                    combine.append(SYMBOL_SINGLEQUOTE);
                }
            }
            
            return String.format("'%s'", combine.toString());
        }
        return null;
    }
}
