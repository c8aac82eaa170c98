/*
 * Rejects a query whose uppercased text contains any of ten data-changing or schema keywords by
 * throwing an exception naming the matched keyword, and resolves messages through the shared
 * LocaleInstance.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class RestrictedSQLClause implements ResourceGetter {

    /**
     * Checked in this order, so the first listed keyword found is reported: text with both DELETE
     * and DROP reports DROP.
     */
    private static final String[] RESTRICT_SQL = {"ALTER", "DROP", "DELETE", "UPDATE", "INSERT", "CREATE", "TRUNCATE", "GRANT", "REVOKE", "MERGE"};
    LocaleInstance l = LocaleInstance.getInstance();
    private static String ex = "Tidak diperkenankan menggunakan klausa %s !!";

    /**
     * Case-insensitive substring check. Any listed keyword anywhere in the text, even inside a
     * longer word such as a column name, rejects the query.
     */
    public static void checkRestricted(String query) throws Exception {
        // A null query throws NullPointerException here.
        String temp = query.toUpperCase();
        for (int i = 0; i < RESTRICT_SQL.length; i++) {
            if (temp.indexOf(RESTRICT_SQL[i]) != -1) {
                // The %s in ex receives the matched keyword in upper case.
                throw new Exception(String.format(ex, RESTRICT_SQL[i]));
            }
        }
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
