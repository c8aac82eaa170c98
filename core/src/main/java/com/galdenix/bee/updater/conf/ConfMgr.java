/*
 * Loads the Local.xml settings document into a DOM, answers lookups by element name, updates
 * element text and writes the document back. Refresh picks the first existing file from the
 * working directory, the application directory or the classpath, parses it and rebuilds the cached
 * NodeList vector through Parsed. getFile applies the same search, so Save writes to the file that
 * was read. getInstance keeps one shared instance and registers it with InstanceMgr, whose
 * doUpdate callback drops it so the next call rereads the file. getProduk and getInstallType build
 * a display label from BLConst and SystemProperties.
 */
package com.galdenix.bee.updater.conf;

import com.galdenix.bee.bl.BLConst;
import com.galdenix.bee.updater.bl.InstanceObserver;
import com.galdenix.bee.updater.bl.SystemProperties;
import com.galdenix.lib.security.CodeConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * untuk parsing file config
 */
public class ConfMgr implements InstanceObserver, CodeConstants {

    private static Logger logger = LoggerFactory.getLogger(ConfMgr.class);
    /**
     * Element names looked up in Local.xml; getValByTag and setString act only on the first
     * element carrying each name.
     */
    public static final String TAG_ID          = "id";
    public static final String TAG_KASIR       = "kasir";
    public static final String TAG_AUTOPRINT   = "autoprint";
    public static final String TAG_TEXT1       = "text1";
    public static final String TAG_TEXT2       = "text2";
    public static final String TAG_GRAFIK      = "grafik";
    public static final String TAG_SKIN        = "skin";
    public static final String TAG_BACKGROUND  = "background";
    public static final String TAG_LAYOUT      = "layout";
    public static final String TAG_SN          = "serial";
    public static final String TAG_REGCODE     = "regcode";
    public static final String TAG_BRANCHID    = "BranchID";
    public static final String TAG_WHID        = "WhID";
    public static final String TAG_EDC_DC      = "EDC_DC";
    public static final String TAG_EDC_CC      = "EDC_CC";
    public static final String TAG_PSQL_LOCATION = "PSQL_LOC";
    public static final String TAG_CODE           = "CODE";
    /**
     * Bare file name appended to the working and application directories when searching for the
     * settings file.
     */
    private final String FILEPATH = "Local.xml";
    private final String CLASSPATH = "/com/galdenix/bee/confui/" + FILEPATH;    // lokasi Local.xml ada di package com.galdenix.bee.confui

    /**
     * Shared instance handed out by getInstance; doUpdate resets it to null.
     */
    private static ConfMgr configParser;

    /**
     * Parsed settings document, null until a Refresh succeeds; a later failed parse leaves it
     * unchanged, since errors are only logged.
     */
    private Document input = null;

    /**
     * NodeLists filled by Parsed in a fixed order, starting with id at index 0 and kasir at index
     * 1.
     */
    private Vector data;

    /**
     * Count of id elements found by the last Parsed call.
     */
    private int jmlData = 0;

    private static String kode_kasir = "";
    private HashMap<String, String> productMap = new HashMap<String, String>() {

        {
            put("UKMPOS", "UKM P.O.S");
            put("UKMLITE", "UKM Lite");
            put("UKMPLAT", "UKM Platinum");
            put("BEEPOS", "BEE P.O.S");
            put("BEELITE", "BEE Lite");
            put("BEESILVER", "BEE Silver");
            put("BEEGOLD", "BEE Gold");
            put("BEEPLAT", "BEE Platinum");
            put("BEEMFG", "BEE Manufacturing");
        }
    };

    public ConfMgr() {
        Refresh();
    }

    /**
     * Returns null when the kasir element is absent or has no text, as getValByTag does.
     */
    public String getKodeKasir() {
        return getValByTag(TAG_KASIR);
    }

    /**
     * The first call builds the instance, parses the file and registers it as an InstanceMgr
     * observer; later calls return that same object until doUpdate clears it.
     */
    public static synchronized ConfMgr getInstance() {
        if (configParser == null) {
            configParser = new ConfMgr();
            configParser.Refresh();
            InstanceMgr.getInstance().addObserver(configParser);
        }

        return configParser;
    }

    /**
     * Alias that returns the same shared instance as getInstance.
     */
    public static synchronized ConfMgr getConfig() {
        return getInstance();
    }

    public void Save() throws Exception {

        // An identity Transformer copies the DOM unchanged to the stream; a TransformerException
        // is rethrown after the finally block closes the file.
        TransformerFactory tFactory = TransformerFactory.newInstance();
        Transformer transformer = null;
        try {
            transformer = tFactory.newTransformer();
        } catch (TransformerConfigurationException ex) {
            logger.error("", ex);
        }
        DOMSource source = new DOMSource(input);
        OutputStream os;

        // getFile repeats the search order of getStream, so the document is written over the file
        // it was read from, as long as no file has appeared in an earlier location since.
        os = new FileOutputStream(getFile());
        StreamResult result = new StreamResult(os);

        try {
            transformer.transform(source, result);
        } catch (TransformerException ex) {
            throw ex;
        } finally {
            os.close();
        }

    }

    /**
     * Changes only the in-memory document and only the first element with this name; a missing
     * element is ignored rather than created, and nothing reaches disk until Save.
     */
    public void setString(String tag, String Value) {

        if (input.getElementsByTagName(tag).item(0) != null) {
            input.getElementsByTagName(tag).item(0).setTextContent(Value);
        }


    }

    public void Refresh() {
        try {
            // Sets a JVM-wide system property, so every later DocumentBuilderFactory.newInstance
            // call in the process also gets the JDK's internal Xerces implementation.
            System.setProperty("javax.xml.parsers.DocumentBuilderFactory", "com.sun.org.apache.xerces.internal.jaxp.DocumentBuilderFactoryImpl");
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            // entity eksternal tidak dimuat
            builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DocumentBuilder builder = builderFactory.newDocumentBuilder();

            // Parse errors are logged and swallowed, so Parsed is skipped and the previous
            // document and data stay in place.
            input = builder.parse(getStream());

            Parsed();

        } catch (ParserConfigurationException ex) {
            logger.error("parse error " + ex.getMessage(), ex);
        } catch (IOException ex) {
            logger.error("IO error " + ex.getMessage(), ex);
        } catch (SAXException ex) {
            logger.error("SAX error " + ex.getMessage(), ex);
        }
    }

    public void Parsed() {
        // Rebuilt from scratch on each call so the indexes always follow the order below;
        // getElementsByTagName returns live NodeLists that track later changes to input.
        data = new Vector();
        NodeList id = input.getElementsByTagName(TAG_ID);
        // For example, three id elements give jmlData 3, while the vector still holds a single
        // NodeList for them at index 0.
        jmlData = id.getLength();
        data.addElement(id);

        data.addElement(input.getElementsByTagName(TAG_KASIR));
        data.addElement(input.getElementsByTagName(TAG_AUTOPRINT));
        data.addElement(input.getElementsByTagName(TAG_TEXT1));
        data.addElement(input.getElementsByTagName(TAG_TEXT2));
        data.addElement(input.getElementsByTagName(TAG_GRAFIK));
        data.addElement(input.getElementsByTagName(TAG_SKIN));
        data.addElement(input.getElementsByTagName(TAG_BACKGROUND));
        data.addElement(input.getElementsByTagName(TAG_LAYOUT));
        data.addElement(input.getElementsByTagName(TAG_SN));
        data.addElement(input.getElementsByTagName(TAG_REGCODE));
        data.addElement(input.getElementsByTagName(TAG_WHID));
        data.addElement(input.getElementsByTagName(TAG_EDC_CC));
        data.addElement(input.getElementsByTagName(TAG_EDC_DC));
        data.addElement(input.getElementsByTagName(TAG_PSQL_LOCATION));
        data.addElement(input.getElementsByTagName(TAG_CODE));



    }

    /**
     * tambahan khusus untuk querying berdasarkan tag
     */
    public String getValByTag(String tag) {
        String retval = null;
        // Reads the first child node of the first match, so <kasir>K1</kasir> yields K1, while an
        // empty element or a missing tag yields null.
        NodeList nodeList = input.getElementsByTagName(tag);
        if (nodeList.item(0) != null && nodeList.item(0).getFirstChild() != null) {
            retval = nodeList.item(0).getFirstChild().getNodeValue();
        } else {
            retval = null;
        }

        // Zero-length text is folded into null, so callers only need to test for null.
        if (retval != null && retval.length() < 1) {
            retval = null;
        }

        return retval;
    }

    /**
     * Stays 0 until a parse succeeds.
     */
    public int getJmlData() {
        return jmlData;
    }

    // cari Local.xml di direktori kerja, lalu direktori aplikasi, lalu classpath
    private InputStream getStream() {
        InputStream stream = null;

        // Returns null if the file exists in neither directory and the classpath resource is
        // missing too.
        if (new File(getDevPath() + FILEPATH).exists()) {
            File file = new File(getDevPath() + FILEPATH);
            try {
                stream = new FileInputStream(file);
            } catch (FileNotFoundException ex) {
                logger.error("File Not Found", ex);
            }
        } else {
            if (new File(getAppPath() + FILEPATH).exists()) {
                File file = new File(getAppPath() + FILEPATH);
                try {
                    stream = new FileInputStream(file);
                } catch (FileNotFoundException ex) {
                    logger.error("File Not Found", ex);
                }
            } else {
                stream = this.getClass().getResourceAsStream(CLASSPATH);
            }
        }
        return stream;
    }

    private File getFile() {
        File file = null;

        if (new File(getDevPath() + FILEPATH).exists()) {
            file = new File(getDevPath() + FILEPATH);
        } else {
            if (new File(getAppPath() + FILEPATH).exists()) {
                file = new File(getAppPath() + FILEPATH);
            } else {
                // Falls back to the path part of the classpath resource's URL, which names a real
                // file only when the resource lives in a directory on the classpath.
                file = new File(this.getClass().getResource(CLASSPATH).getFile());
            }
        }
        return file;
    }

    private String getAppPath() {
        // Directory reported by FileInfo, with the platform separator appended so FILEPATH can be
        // concatenated.
        String currentDir = FileInfo.getInstance().getPath()
                + System.getProperty("file.separator");
        return currentDir;
    }

    private String getDevPath() {
        // The JVM working directory, checked before the application directory.
        String currentDir = System.getProperty("user.dir") + System.getProperty("file.separator");
        return currentDir;
    }

    @Override
    public void doUpdate() {
        // Drops only the cached reference; holders of the old instance keep its document, and the
        // next getInstance call parses the file afresh.
        configParser = null;
    }

    public String getProduk() {
        // Matches the product code case-insensitively; for example, BEEGOLD with installtype c
        // gives Gold - Client, and an unknown code gives just the separator followed by the
        // install type.
        if (BLConst.getPRODUK().equalsIgnoreCase("UKMPOS")) {
            return "UKM POS" + " - " + getInstallType();
        } else if (BLConst.getPRODUK().equalsIgnoreCase("UKMLITE")) {
            return "UKM LITE" + " - " + getInstallType();
        } else if (BLConst.getPRODUK().equalsIgnoreCase("UKMPLAT")) {
            return "UKM PLATINUM" + " - " + getInstallType();
        }else if (BLConst.getPRODUK().equalsIgnoreCase("UKMPOSPLUS")){
            return "UKM POS PLUS" + " - " + getInstallType();
        } else if (BLConst.getPRODUK().equalsIgnoreCase("UKMLITEPLUS")){
            return "UKM LITE PLUS" + " - " + getInstallType();
        } else if (BLConst.getPRODUK().equalsIgnoreCase("UKMPLATPLUS")){
            return "UKM PLATINUM PLUS" + " - " + getInstallType();
        } else if (BLConst.getPRODUK().equalsIgnoreCase("BEEPOS")) {
            return "POS" + " - " + getInstallType();
        } else if (BLConst.getPRODUK().equalsIgnoreCase("BEELITE")) {
            return "Lite" + " - " + getInstallType();
        } else if (BLConst.getPRODUK().equalsIgnoreCase("BEESILVER")) {
            return "Silver" + " - " + getInstallType();
        } else if (BLConst.getPRODUK().equalsIgnoreCase("BEEGOLD")) {
            return "Gold" + " - " + getInstallType();
        } else if (BLConst.getPRODUK().equalsIgnoreCase("BEEPLAT")) {
            return "Platinum" + " - " + getInstallType();
        } else if (BLConst.getPRODUK().equalsIgnoreCase("BEEMFG")) {
            return "Manufacturing" + " - " + getInstallType();
        } else {
            return " - " + getInstallType();
        }
    }

    public String getInstallType() {
        // Any installtype other than c, in either case, counts as Server; an unset property gives
        // an empty result, leaving getProduk ending in the separator.
        if (SystemProperties.getDefault().getSystemProperty("installtype") != null) {
            if (SystemProperties.getDefault().getSystemProperty("installtype").equalsIgnoreCase("c")) {
                return "Client";
            } else {
                return "Server";
            }
        } else {
            return "";
        }
    }
}
