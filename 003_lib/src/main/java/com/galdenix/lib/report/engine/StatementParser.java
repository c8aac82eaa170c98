/*
 * Evaluates a statement of the form package.Class.instanceMethod().method(arg) by reflection. A
 * static no-argument method yields an object, and the named method is called on it with the
 * argument after BTextReport.parseStringVariable expands it. If the expanded argument is empty,
 * the method is called with no argument. The String result is returned, or null if any step fails.
 */
package com.galdenix.lib.report.engine;

import com.galdenix.lib.report.BTextReport;

import java.lang.reflect.Method;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StatementParser {

    private static Logger logger = LoggerFactory.getLogger(StatementParser.class);
    private BTextReport textReport;

    public StatementParser(BTextReport textReport) {
        this.textReport = textReport;
    }

    /**
     * Example: 'com.x.Util.get().fmt(a)' splits into five parts, giving method fmt, argument a,
     * instance get and class com.x.Util. The argument itself must not contain a dot, since the
     * split covers the whole statement.
     */
    public String parseStatement(String statement) {
        String retval = null;

        String[] packageSplit = statement.split("\\.");
        int length = packageSplit.length;

        // get method
        String method = packageSplit[length - 1];
        String variable = method.substring(method.indexOf("(") + 1, method.length() - 1);
        method = method.substring(0, method.indexOf("("));

        // calculate parameter
        variable = textReport.parseStringVariable(variable);

        // get classInstance
        String instance = packageSplit[length - 2];
        instance = instance.substring(0, instance.indexOf("("));

        // get Class
        String clazzString = concat(packageSplit, length - 3, ".");
        try {
            Class clazz = Class.forName(clazzString);

            // call instance()
            Method instanceMethod = clazz.getMethod(instance);
            Object instanceObject = instanceMethod.invoke(null);

            // call method with variable
            if (null == variable || variable.length() == 0) {
                Method methodMethod = clazz.getMethod(method);
                retval = (String) methodMethod.invoke(instanceObject);
            } else {
                Method methodMethod = clazz.getMethod(method, String.class);
                retval = (String) methodMethod.invoke(instanceObject, variable);
            }
        } catch (Exception ex) {
            logger.error("", ex);
        }

        return retval;
    }

    private String concat(String[] array, int lastIndex, String concatString) {
        String retval = null;
        for (int i = 0; i <= lastIndex; i++) {
            if (i == 0) {
                retval = array[i];
            } else {
                retval += concatString + array[i];
            }
        }

        return retval;
    }
}
