/*
 * Hands out one shared KomisiRuleType, built and loaded on the first call under the class lock.
 */
package com.galdenix.bee.komisi.base.bl;

import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KomisiRuleTypeUtil {
    private static Logger logger =
            LoggerFactory.getLogger(KomisiRuleTypeUtil.class);
    private static KomisiRuleType singleton;

    /**
     * On failure the stack trace is printed and the partly built result is returned: null if the
     * constructor threw, or a cached instance whose Load failed.
     */
    public static synchronized KomisiRuleType getInstance() {
        if (null == singleton) {
            try {
                singleton = new KomisiRuleType();
                singleton.Load();
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        return singleton;
    }
}
