/*
 * Builds a lookup from UI class names to help IDs. The first getInstance call reads a classpath
 * map file of Name=ID lines into a HashMap, and later lookups are answered from that map. getXLSID
 * uses the same map, with "XLS" appended to the key. A load failure is only logged, so the map may
 * be empty or partial and lookups then return null. The resource getters delegate to
 * LocaleInstance.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.HelpMapper;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Scanner;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HelpMapperImpl implements HelpMapper, ResourceGetter {

    LocaleInstance l = LocaleInstance.getInstance();
    private static Logger logger = LoggerFactory.getLogger(HelpMapperImpl.class);
    public static HelpMapperImpl singleton;
    HashMap<String, String> helpMap = new HashMap<String, String>();
    /**
     * The stream is opened when the instance is constructed and read once by loadMapFile. If the
     * resource is absent it is null, and the Scanner constructor then throws an exception that
     * loadMapFile logs.
     */
    InputStream fileMap = this.getClass().getResourceAsStream("/com/galdenix/bee/confui/help.map");

    /**
     * The method is synchronized, so concurrent first callers create and load exactly one
     * instance.
     */
    public static synchronized HelpMapperImpl getInstance() {
        if (singleton == null) {
            singleton = new HelpMapperImpl();
            singleton.loadMapFile();
        }
        return singleton;
    }

    private void loadMapFile() {
        try {
            processLineByLine();
        } catch (Exception ex) {
            logger.error(getResourcesUI("logger.error"), ex);
        }
    }

    private void processLineByLine() throws FileNotFoundException {
        Scanner scanner = new Scanner(fileMap);
        try {
            while (scanner.hasNextLine()) {
                processLine(scanner.nextLine());
            }
        } finally {
            // Closing the Scanner also closes fileMap, so the map cannot be reloaded from this
            // stream.
            scanner.close();
        }
    }

    private void processLine(String aLine) {
        Scanner scanLine = new Scanner(aLine);
        // Keys and values are not trimmed. "Foo = bar" stores key "Foo " with value " bar".
        // "A=b=c" stores only "b", and a repeated key keeps the last value read.
        scanLine.useDelimiter("=");
        if (scanLine.hasNext()) {
            String ClassName = scanLine.next();
            // A line whose first token starts with # is treated as a comment. Blank lines never
            // reach this check because hasNext() is false for them.
            if (!ClassName.substring(0, 1).equals("#")) {
                // A non-comment line with no "=" makes next() throw NoSuchElementException. The
                // exception ends the whole load, so the lines after it are not mapped.
                String HelpID = scanLine.next();
                helpMap.put(ClassName, HelpID);
            }
        }
        scanLine.close();

    }

    @Override
    public String getHelpID(String ClassName) {
        return helpMap.get(ClassName);
    }

    @Override
    public String getXLSID(String ClassName) {
        // For example, "InvoiceForm" is looked up as "InvoiceFormXLS".
        return helpMap.get(ClassName + "XLS");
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
