package com.galdenix.bee.komisi.base.bl;

import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KomisiRuleUtil {
    private static Logger logger =
            LoggerFactory.getLogger(KomisiRuleUtil.class);
    private static KomisiRule singleton;

    /**
     * The same rules apply: a failed constructor gives null, a failed Load the unloaded
     * KomisiRule, and neither is kept, so the next call tries again.
     */
    public static synchronized KomisiRule getInstance() {
        if (null == singleton) {
            try {
                singleton = new KomisiRule();
                singleton.Load();
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
                KomisiRule unloaded = singleton;
                singleton = null;
                return unloaded;
            }
        }
        return singleton;
    }
}
