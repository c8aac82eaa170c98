/*
 * Evaluates a statement of the form package.Class.accessor().method(arg) by reflection. It calls
 * the class's static no-argument accessor, then calls the named method on the object returned. The
 * argument is first resolved through the report's parseStringVariable. Reflection failures are
 * logged and leave the result null.
 */
package com.galdenix.lib.report.engine;

import com.galdenix.lib.report.BTextReport;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StatementParser {

    private static final Logger logger = LoggerFactory.getLogger(StatementParser.class);
    private final BTextReport textReport;

    public StatementParser(BTextReport textReport) {
        this.textReport = textReport;
    }

    /**
     * Worked split: "com.x.Svc.get().format(&amt)" gives method format, argument &amt, accessor
     * get and class com.x.Svc. Because every dot splits, the argument must contain no dot.
     */
    public String parseStatement(String statement) {
        String retval = null;

        String[] packageSplit = statement.split("\\.");

        int length = packageSplit.length;
        String method = packageSplit[length - 1];
        // The argument is the text between the first '(' and the last character, which is taken to
        // be ')'.
        String variable = method.substring(method.indexOf("(") + 1, method.length() - 1);
        method = method.substring(0, method.indexOf("("));

        variable = textReport.parseStringVariable(variable);

        String instance = packageSplit[length - 2];
        instance = instance.substring(0, instance.indexOf("("));

        String clazzString = concat(packageSplit, length - 3, ".");

        try {
            Class clazz = Class.forName(clazzString);

            Method instanceMethod = clazz.getMethod(instance);
            // Invoking with a null target requires the accessor to be static.
            Object instanceObject = instanceMethod.invoke(null);

            // A null from parseStringVariable selects the no-argument method; otherwise a method
            // taking a single String is looked up.
            if (null == variable) {
                Method methodMethod = clazz.getMethod(method);
                retval = (String) methodMethod.invoke(instanceObject);
            } else {
                Method methodMethod = clazz.getMethod(method, String.class);
                retval = (String) methodMethod.invoke(instanceObject, variable);
            }



        } catch (ClassNotFoundException ex) {
            logger.error("", ex);

        } catch (NoSuchMethodException ex) {
            logger.error("", ex);
        } catch (SecurityException ex) {
            logger.error("", ex);
        } catch (IllegalAccessException ex) {
            logger.error("", ex);
        } catch (IllegalArgumentException ex) {
            logger.error("", ex);
        } catch (InvocationTargetException ex) {
            logger.error("", ex);
        }



        return retval;
    }

    /**
     * Joins array[0..lastIndex] with the separator; a negative lastIndex returns null.
     */
    private String concat(String[] array, int lastIndex, String concatString) {

        String retval = null;

        for (int i = 0; i <= lastIndex; i++) {
            if (i == 0) {
                retval = array[i];
            } else {
                retval = retval + concatString + array[i];
            }
        }

        return retval;
    }
}
