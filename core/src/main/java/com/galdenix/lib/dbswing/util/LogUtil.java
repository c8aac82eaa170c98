/*
 * Returns an SLF4J logger for the given class by delegating to LoggerFactory.
 */
package com.galdenix.lib.dbswing.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogUtil {

    public static Logger getLogger(Class clazz){
        Logger logger=LoggerFactory.getLogger(clazz);
        return logger;
    }

}
