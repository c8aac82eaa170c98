/*
 * Turns report template text into Groovy and runs it. simplifiedStatement replaces $M{...}
 * placeholders with values from the report, and $S{...} placeholders with values from a numbered
 * subreport. It uses parseParameter to render each value as Groovy source: strings, dates and
 * times become escaped double-quoted literals, while numbers and booleans become bare text.
 * runScript compiles a script body inside a generated class with fixed imports and returns the
 * String its run method yields. Instances hold no state; the compiling class loader is shared by
 * all of them.
 */
package com.galdenix.lib.report.engine;

import com.galdenix.lib.report.BTextReport;
import com.borland.dx.dataset.Variant;

import groovy.lang.GroovyClassLoader;
import groovy.lang.GroovyObject;

import org.codehaus.groovy.control.MultipleCompilationErrorsException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GroovyParser {

    private static final Logger logger = LoggerFactory.getLogger(GroovyParser.class);
    /**
     * One shared class loader. Its cache is cleared after each runScript call, so the classes it
     * compiled can be unloaded.
     */
    private static final GroovyClassLoader classLoader = new GroovyClassLoader();

    /**
     * The script becomes the body of run(), so Groovy's implicit return applies: the body 'A' + 1
     * yields "A1". Compile and instantiation errors are logged and give an empty string.
     * Exceptions thrown by the script itself are not caught here, though the cache is still
     * cleared.
     */
    public String runScript(String script) {

        String retval = "";

        try {
            StringBuilder groovyScript = new StringBuilder();
            groovyScript.append("import java.text.*; ");
            groovyScript.append("import java.util.*; ");
            groovyScript.append("import com.galdenix.lib.*; ");
            groovyScript.append("import com.galdenix.lib.services.*; ");
            groovyScript.append("import com.galdenix.lib.report.*; ");
            groovyScript.append("import com.galdenix.bee.bl.*; ");
            groovyScript.append("class ReportParameter { ");
            groovyScript.append("  String run() { ").append(script).append(" } ");
            groovyScript.append("} ");

            // A new class is compiled on every call; nothing is reused between calls.
            Class parsedClass = classLoader.parseClass(groovyScript.toString());
            GroovyObject groovyObj = (GroovyObject) parsedClass.newInstance();
            // The result is cast to String, so the script has to yield a String or null.
            retval = (String) groovyObj.invokeMethod("run", new Object[0]);
        } catch (InstantiationException ex) {
            logger.error("", ex);
        } catch (IllegalAccessException ex) {
            logger.error("", ex);
        } catch (MultipleCompilationErrorsException ex) {
            logger.error("", ex);
        } finally {
            classLoader.clearCache();
        }

        return retval;
    }

    /**
     * Expands $M{...} placeholders first and $S{...} second. Each placeholder is replaced
     * throughout the whole string, including duplicates. Scanning resumes right after each
     * inserted value in the rewritten string.
     */
    public String simplifiedStatement(String statement, BTextReport textReport) {

        // Offsets refer to retval, which shrinks or grows with each replacement.
        String retval = statement;
        int index = 0;

        int length = statement.length();
        /*
         * PARSE PARAMETER
         */
        while(index < retval.length()) {

            int startIndex = retval.indexOf("$M{", index);
            if (startIndex < 0) {
                break;
            }
            index = startIndex + 3;

            // The first closing brace after the marker ends the name, so a name cannot contain
            // '}'. An unclosed marker ends this pass.
            int endIndex = retval.indexOf("}", index);
            if (endIndex < 0) {
                break;
            }
            index = endIndex + 1;

            String parameter = retval.substring(startIndex + 3, endIndex);
            String value = parseParameter(parameter, textReport);

            // Every copy is replaced at once; for example, with &qty an INT of 5, "a $M{&qty} b
            // $M{&qty}" becomes "a 5 b 5".
            retval = retval.replace(String.format("$M{%s}", parameter), value);
            // An empty value leaves index at the removed marker's start, so scanning continues
            // with the text that followed it.
            index = startIndex + value.length();
        }

        // The subreport pass runs over text whose $M placeholders are already expanded.
        index = 0;
        /*
         * PARSE PARAMETER IN SUBREPORT
         */
        while(index < retval.length()) {

            int startIndex = retval.indexOf("$S{", index);
            if (startIndex < 0) {
                break;
            }
            index = startIndex + 3;

            int endIndex = retval.indexOf("}", index);
            if (endIndex < 0) {
                break;
            }
            index = endIndex + 1;

            String parameter = retval.substring(startIndex + 3, endIndex);
            String value = splitAndParseParameter(parameter, textReport);

            retval = retval.replace(String.format("$S{%s}", parameter), value);
            index = startIndex + value.length();
        }

        return retval;
    }

    /**
     * Reads "index,name". Spaces are removed before splitting, so " 2, &total " looks up &total in
     * subreport 2. A non-numeric index, or a missing name after the comma, is logged and yields an
     * empty string.
     */
    public String splitAndParseParameter(String parameter, BTextReport textReport) {
        StringBuilder retval = new StringBuilder();
        String[] split = parameter.replace(" ", "").split(",");
        
        try {
            int subReportIndex = Integer.parseInt(split[0]);
            BTextReport subReport = textReport.getSubReport(subReportIndex);
            retval.append(parseParameter(split[1], subReport));
        } catch (NumberFormatException ex) {
            logger.error("Failed parse subreport index", ex);
        } catch (IndexOutOfBoundsException ex) {
            logger.error("Failed parse subreport index", ex);
        }
        
        return retval.toString();
    }
    
    /**
     * A leading '&' resolves a report variable by the name after it. A leading '^' passes the
     * whole text, marker included, to parseParameterParam and quotes the answer. Any other first
     * character yields an empty string, and an empty parameter throws from charAt.
     */
    public String parseParameter(String parameter, BTextReport textReport) {
        StringBuilder retval = new StringBuilder();
        char key = parameter.charAt(0);

        if (key == '&') {
            Variant paramValue = textReport.parseVariable(parameter.substring(1));
            int type = paramValue.getType();

            if (Variant.STRING == type) {

                // Strings are quoted so they can be placed into Groovy source as literals. Dates
                // and times are quoted by their toString form, other listed types are appended by
                // it, and a type not listed here adds nothing.
                retval.append(quote(paramValue.getString()));
            } else if (Variant.BIGDECIMAL == type) {

                // Numbers and booleans are appended bare, for example a BigDecimal 12.50 as 12.50
                // and a boolean as true, so they read as Groovy literals.
                retval.append(paramValue.getBigDecimal());
            } else if (Variant.INT == type) {

                retval.append(paramValue.getInt());
            } else if (Variant.SHORT == type) {

                retval.append(paramValue.getShort());
            } else if (Variant.BOOLEAN == type) {

                retval.append(paramValue.getBoolean());
            } else if (Variant.DATE == type) {

                retval.append(quote(String.valueOf(paramValue.getDate())));
            } else if (Variant.LONG == type) {

                retval.append(paramValue.getLong());
            } else if (Variant.TIME == type) {

                retval.append(quote(String.valueOf(paramValue.getTime())));
            } else if (Variant.TIMESTAMP == type) {

                retval.append(quote(String.valueOf(paramValue.getTimestamp())));
            }
        } else if (key == '^') {
            String parameterValue = textReport.parseParameterParam(parameter);
            retval.append(quote(parameterValue));
        }

        return retval.toString();
    }

    /**
     * Builds a Groovy double-quoted literal. Backslash, the quote and control characters are
     * escaped, and '$' is escaped so Groovy does no interpolation; a"b$c becomes "a\"b\$c". A null
     * value becomes the literal "null" through String.valueOf.
     */
    private static String quote(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 2);
        sb.append('"');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '"': sb.append("\\\""); break;
                case '$': sb.append("\\$"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '\b': sb.append("\\b"); break;
                case '\f': sb.append("\\f"); break;
                default: sb.append(c);
            }
        }
        sb.append('"');
        return sb.toString();
    }
}
