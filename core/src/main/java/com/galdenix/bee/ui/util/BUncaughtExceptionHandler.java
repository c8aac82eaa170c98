/*
 * Handles any throwable that escapes a thread by printing it through NetBeans Exceptions, logging
 * it at error level through SLF4J, and showing an error dialog through UIMgr with the throwable
 * wrapped in a new Exception.
 */
package com.galdenix.bee.ui.util;

import com.galdenix.bee.ui.UIMgr;

import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    
    private static final Logger logger = LoggerFactory.
            getLogger(BUncaughtExceptionHandler.class);
    
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Exceptions.printStackTrace(e);
        logger.error("Uncaught Error", e);
        UIMgr.showErrorDialog("Uncaught Error", new Exception(e));
    }
    
}
