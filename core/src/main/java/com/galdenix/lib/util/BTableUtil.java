/*
 * Keeps one BTable per class in a static map. The first request creates it through the no-argument
 * constructor and stores it. Later requests return that same object after calling clearCache on
 * it. If creation fails, the error is logged, nothing is stored, and null is returned.
 */
package com.galdenix.lib.util;

import com.galdenix.lib.dx.BTable;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BTableUtil {

    private static Logger logger = LoggerFactory.getLogger(BTableUtil.class);
    private static Map<Class<? extends BTable>, BTable> tableMap = new HashMap<Class<? extends BTable>, BTable>();

    public static BTable createInstance(Class<? extends BTable> clazz) {
        BTable newInstance = null;
        try {
            if (tableMap.containsKey(clazz)) {
                newInstance = tableMap.get(clazz);
                newInstance.clearCache();
            } else {
                newInstance = clazz.newInstance();
                tableMap.put(clazz, newInstance);
            }
        } catch (InstantiationException ex) {
            logger.error("", ex);
        } catch (IllegalAccessException ex) {
            logger.error("", ex);
        }
        return newInstance;
    }
}
