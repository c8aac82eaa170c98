/*
 * Keeps a parsed local XML settings document in memory and gives read and write access to single
 * tag values, shared through getInstance. Refresh finds the file by trying the working directory,
 * then the application path from FileInfo, then a bundled classpath resource, and parses it.
 * Parsed then caches per-tag node lists. getValByTag and setString work on the in-memory document,
 * and Save writes it back to the file that getFile picks by the same search order. getInstance
 * registers the shared instance with InstanceMgr, whose doUpdate callback drops it so the next
 * call builds and parses a fresh one. getProduk and getInstallType build display labels from the
 * product code and the installtype system property.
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
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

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

public class ConfMgr implements InstanceObserver, CodeConstants {
    
    private static final Logger logger = LoggerFactory.getLogger(ConfMgr.class);
    
    /**
     * Element names passed to getElementsByTagName. Matching is case-sensitive, so tags such as
     * BranchID, WhID and PSQL_LOC must appear in the file exactly as spelled here.
     */
    public static final String TAG_ID = "id";
    public static final String TAG_KASIR = "kasir";
    public static final String TAG_AUTOPRINT = "autoprint";
    public static final String TAG_TEXT1 = "text1";
    public static final String TAG_TEXT2 = "text2";
    public static final String TAG_GRAFIK = "grafik";
    public static final String TAG_SKIN = "skin";
    public static final String TAG_BACKGROUND = "background";
    public static final String TAG_LAYOUT = "layout";
    public static final String TAG_SN = "serial";
    public static final String TAG_REGCODE = "regcode";
    public static final String TAG_BRANCHID = "BranchID";
    public static final String TAG_WHID = "WhID";
    public static final String TAG_EDC_DC = "EDC_DC";
    public static final String TAG_EDC_CC = "EDC_CC";
    public static final String TAG_PSQL_LOCATION = "PSQL_LOC";
    public static final String TAG_CODE = "CODE";
    
    /**
     * Appended to a directory prefix that already ends in the file separator, as built by
     * getDevPath and getAppPath.
     */
    private final String FILEPATH = "Local.xml";
    private final String CLASSPATH = "/com/galdenix/bee/confui/Local.xml";
    private static ConfMgr configParser;
    
    private Document input = null;
    /**
     * Filled by Parsed with one NodeList per tag, in a fixed order that starts with id at index 0
     * and kasir at index 1.
     */
    private List data;
    /**
     * Count of id elements in the document, set by Parsed.
     */
    private int jmlData = 0;
    
    private static final String kode_kasir = "";
    
    /**
     * Maps product codes to display names. The anonymous subclass initializer fills it once for
     * each ConfMgr instance.
     */
    private final HashMap<String, String> productMap = new HashMap<String, String>() {
        {
            put("BEEUKM", "UKM");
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
        init();
    }
    
    private void init() {
        Refresh();
    }
    
    /**
     * Returns null when the kasir element is missing or has no text, following getValByTag.
     */
    public String getKodeKasir() {
        return getValByTag(TAG_KASIR);
    }
    
    /**
     * synchronized, so concurrent first calls create only one instance. The constructor already
     * parses through init, and the explicit Refresh here parses the file again. Observer
     * registration happens only when an instance is created.
     */
    public static synchronized ConfMgr getInstance() {
        if (configParser == null) {
            configParser = new ConfMgr();
            configParser.Refresh();
            InstanceMgr.getInstance().addObserver(configParser);
        }
        return configParser;
    }
    
    public static synchronized ConfMgr getConfig() {
        return ConfMgr.getInstance();
    }
    
    /**
     * Writes the in-memory document, including setString changes, using the default transformer
     * settings. The output stream is closed in finally whether or not transform throws.
     */
    public void Save() throws Exception {
        TransformerFactory tFactory = TransformerFactory.newInstance();
        Transformer transformer = null;
        try {
            transformer = tFactory.newTransformer();
        } catch (TransformerConfigurationException ex) {
            logger.error("", ex);
        }
        DOMSource source = new DOMSource(input);
        OutputStream os = new FileOutputStream(getFile());
        StreamResult result = new StreamResult(os);
        try {
            if (null != transformer) {
                transformer.transform(source, result);
            }
            
        } catch (TransformerException ex) {
            throw ex;
        } finally {
            os.close();
        }
    }
    
    /**
     * Only the first element with that tag is changed, and an unknown tag is ignored without an
     * error. The change stays in memory until Save.
     */
    public void setString(String tag, String Value) {
        if (input.getElementsByTagName(tag).item(0) != null) {
            input.getElementsByTagName(tag).item(0).setTextContent(Value);
        }
    }
    
    public void Refresh() {
        try {
            // A JVM-wide property naming the JDK's internal Xerces factory, so this call and every
            // later DocumentBuilderFactory.newInstance call in the process use that
            // implementation.
            System.setProperty("javax.xml.parsers.DocumentBuilderFactory",
                    "com.sun.org.apache.xerces.internal.jaxp.DocumentBuilderFactoryImpl");
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            // no external entities or external DTDs
            builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            builderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            // On a parse or IO failure the exception is only logged. input keeps its previous
            // document, which is null on the first load, and Parsed does not run.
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
        data = new ArrayList();
        // jmlData is the number of id elements, which may differ from the number of any other tag.
        NodeList id = input.getElementsByTagName(TAG_ID);
        jmlData = id.getLength();
        data.add(id);
        data.add(input.getElementsByTagName(TAG_KASIR));
        data.add(input.getElementsByTagName(TAG_AUTOPRINT));
        data.add(input.getElementsByTagName(TAG_TEXT1));
        data.add(input.getElementsByTagName(TAG_TEXT2));
        data.add(input.getElementsByTagName(TAG_GRAFIK));
        data.add(input.getElementsByTagName(TAG_SKIN));
        data.add(input.getElementsByTagName(TAG_BACKGROUND));
        data.add(input.getElementsByTagName(TAG_LAYOUT));
        data.add(input.getElementsByTagName(TAG_SN));
        data.add(input.getElementsByTagName(TAG_REGCODE));
        data.add(input.getElementsByTagName(TAG_WHID));
        data.add(input.getElementsByTagName(TAG_EDC_CC));
        data.add(input.getElementsByTagName(TAG_EDC_DC));
        data.add(input.getElementsByTagName(TAG_PSQL_LOCATION));
        data.add(input.getElementsByTagName(TAG_CODE));
    }
    
    /**
     * Reads only the first child of the first matching element. For <kasir>K1</kasir> it returns
     * K1. Both <kasir/> and a missing tag give null, and an empty text value is also turned into
     * null, so callers never receive an empty string.
     */
    public String getValByTag(String tag) {
        NodeList nodeList = input.getElementsByTagName(tag);
        String retval;
        if (nodeList.item(0) != null && nodeList.item(0).getFirstChild() != null) {
            retval = nodeList.item(0).getFirstChild().getNodeValue();
        } else {
            retval = null;
        }
        if (retval != null && retval.length() < 1) {
            retval = null;
        }
        return retval;
    }
    
    public int getJmlData() {
        return jmlData;
    }
    
    /**
     * The first existing file wins: working directory, then application path. Otherwise it falls
     * back to the classpath resource, which is null if that resource is absent.
     */
    private InputStream getStream() {
        InputStream stream = null;
        if (new File(getDevPath() + FILEPATH).exists()) {
            File file = new File(getDevPath() + FILEPATH);
            try {
                stream = new FileInputStream(file);
            } catch (FileNotFoundException ex) {
                logger.error("File Not Found", ex);
            }
        } else if (new File(getAppPath() + FILEPATH).exists()) {
            File file = new File(getAppPath() + FILEPATH);
            try {
                stream = new FileInputStream(file);
            } catch (FileNotFoundException ex) {
                logger.error("File Not Found", ex);
            }
        } else {
            stream = this.getClass().getResourceAsStream(CLASSPATH);
        }
        return stream;
    }
    
    /**
     * Uses the same search order as getStream, so Save writes to the file Refresh read. In the
     * resource case the file is built from the resource URL's path.
     */
    private File getFile() {
        File file = null;
        if (new File(getDevPath() + FILEPATH).exists()) {
            file = new File(getDevPath() + FILEPATH);
        } else if (new File(getAppPath() + FILEPATH).exists()) {
            file = new File(getAppPath() + FILEPATH);
        } else {
            URL url = this.getClass().getResource(CLASSPATH);
            file = new File(url.getFile());
        }
        return file;
    }
    
    private String getAppPath() {
        // FileInfo's path plus the platform separator, so FILEPATH can be appended directly.
        String currentDir = FileInfo.getInstance().getPath() + System.getProperty("file.separator");
        return currentDir;
    }
    
    private String getDevPath() {
        // user.dir is the JVM's working directory, which is checked before the application path.
        String currentDir = System.getProperty("user.dir") + System.getProperty("file.separator");
        return currentDir;
    }
    
    /**
     * Clears only the static reference. Holders of the old instance keep its document, and the
     * next getInstance creates, parses and registers a new one.
     */
    @Override
    public void doUpdate() {
        configParser = null;
    }
    
    /**
     * Compares the product code ignoring case. For example, BEEGOLD with installtype c gives "Gold
     * - Client", and an unlisted code gives " - Client". With no installtype the suffix is empty,
     * giving "Gold - ".
     */
    public String getProduk() {
        if (BLConst.getPRODUK().equalsIgnoreCase("UKMPOS")) {
            return ("UKM POS - " + getInstallType());
        } else if (BLConst.getPRODUK().equalsIgnoreCase("UKMLITE")) {
            return ("UKM LITE - " + getInstallType());
        } else if (BLConst.getPRODUK().equalsIgnoreCase("UKMPLAT")) {
            return ("UKM PLATINUM - " + getInstallType());
        } else if (BLConst.getPRODUK().equalsIgnoreCase("UKMPOSPLUS")) {
            return ("UKM POS PLUS - " + getInstallType());
        } else if (BLConst.getPRODUK().equalsIgnoreCase("UKMLITEPLUS")) {
            return ("UKM LITE PLUS - " + getInstallType());
        } else if (BLConst.getPRODUK().equalsIgnoreCase("UKMPLATPLUS")) {
            return ("UKM PLATINUM PLUS - " + getInstallType());
        } else if (BLConst.getPRODUK().equalsIgnoreCase("BEEUKM")) {
            return ("UKM - " + getInstallType());
        } else if (BLConst.getPRODUK().equalsIgnoreCase("BEEPOS")) {
            return ("POS - " + getInstallType());
        } else if (BLConst.getPRODUK().equalsIgnoreCase("BEELITE")) {
            return ("Lite - " + getInstallType());
        } else if (BLConst.getPRODUK().equalsIgnoreCase("BEESILVER")) {
            return ("Silver - " + getInstallType());
        } else if (BLConst.getPRODUK().equalsIgnoreCase("BEEGOLD")) {
            return ("Gold - " + getInstallType());
        } else if (BLConst.getPRODUK().equalsIgnoreCase("BEEPLAT")) {
            return ("Platinum - " + getInstallType());
        } else if (BLConst.getPRODUK().equalsIgnoreCase("BEEMFG")) {
            return ("Manufacturing - " + getInstallType());
        } else {
            return " - " + getInstallType();
        }
    }
    
    /**
     * "c" in any case gives Client. Any other non-null value, including an empty one, gives
     * Server, and an unset property gives an empty string.
     */
    public String getInstallType() {
        
        if (SystemProperties.getDefault().getSystemProperty("installtype") != null) {
            if (SystemProperties.getDefault().getSystemProperty("installtype").equalsIgnoreCase("c")) {
                return ("Client");
            } else {
                return ("Server");
            }
        } else {
            return "";
        }
        
    }
}
