/*
 * Provides two shared named slf4j loggers, one for backup and one for restore, plus static helpers
 * that forward a message to whichever logger the caller passes. Most helpers put the simple name
 * of a source class in square brackets in front of the message.
 */
package com.galdenix.bee.bl.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loggers of the backup and restore jobs, and log calls that name the class the message comes
 * from.
 */
public class LogUtil {

    private static final Logger loggerBackup = LoggerFactory.getLogger("com.galdenix.bee.backup");
    private static final Logger loggerRestore = LoggerFactory.getLogger("com.galdenix.bee.restore");

    public static Logger getLoggerBackup() {
        return loggerBackup;
    }

    public static Logger getLoggerRestore() {
        return loggerRestore;
    }

    /**
     * With a source class Foo and the message "done", the logged text is "[Foo] done"; slf4j fills
     * the placeholders only when info is enabled.
     */
    public static void info(Logger logger, Class<?> source, String message) {
        logger.info("[{}] {}", source.getSimpleName(), message);
    }

    /**
     * This overload adds no class prefix and passes the message unchanged.
     */
    public static void warn(Logger logger, String message) {
        logger.warn(message);
    }

    public static void warn(Logger logger, Class<?> source, String message) {
        logger.warn("[{}] {}", source.getSimpleName(), message);
    }

    public static void error(Logger logger, Class<?> source, String message) {
        logger.error("[{}] {}", source.getSimpleName(), message);
    }

    /**
     * Builds the text by concatenation and passes cause as the separate Throwable argument, so
     * slf4j logs its stack trace under the prefixed message.
     */
    public static void error(Logger logger, Class<?> source, String message, Throwable cause) {
        logger.error("[" + source.getSimpleName() + "] " + message, cause);
    }
}
