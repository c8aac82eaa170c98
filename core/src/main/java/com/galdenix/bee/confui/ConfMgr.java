/*
 * Holds the program's local settings as an XML DOM document and hands out element text by tag
 * name. Refresh loads the document from the first place that exists: Local.xml in the working
 * directory, then in the FileInfo application path, then a copy bundled on the classpath; Parsed
 * then gathers the matching NodeLists. setString edits only the document in memory until Save
 * writes it out, and a later Refresh reparses the file and drops unsaved edits. getInstance and
 * getConfig hand out one shared instance; when InstanceMgr calls doUpdate that instance is
 * dropped, and the next call builds and parses a new one.
 */
package com.galdenix.bee.confui;

import com.galdenix.bee.bl.BLConst;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.pluginloader.Plugin;
import com.galdenix.bee.pluginloader.util.PluginConfig;
import com.galdenix.bee.pluginloader.util.PluginManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.res.SystemProperties;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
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
import java.util.jar.JarFile;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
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

public class ConfMgr implements InstanceObserver, ResourceGetter, CodeConstants {
    private static Logger logger = LoggerFactory.getLogger(ConfMgr.class);
    public final static String TAG_SERVER = "server";
    public final static String TAG_ID = "id";
    public final static String TAG_KASIR = "kasir";
    public final static String TAG_AUTOPRINT = "autoprint";
    public final static String TAG_TEXT1 = "text1";
    public final static String TAG_TEXT2 = "text2";
    public final static String TAG_GRAFIK = "grafik";
    public final static String TAG_SKIN = "skin";
    public final static String TAG_BACKGROUND = "background";
    public final static String TAG_LAYOUT = "layout";
    public final static String TAG_SN = "serial";
    public final static String TAG_REGCODE = "regcode";
    public final static String TAG_BRANCHID = "BranchID";
    public final static String TAG_CASHID = "CashID";
    public final static String TAG_WHID = "WhID";
    public final static String TAG_EDC_DC = "EDC_DC";
    public final static String TAG_EDC_CC = "EDC_CC";
    public final static String TAG_PSQL_LOCATION = "PSQL_LOC";
    public final static String TAG_CODE = "CODE";
    public final static String TAG_SALE_RPT = "SALE_RPT";
    public final static String TAG_SALED_RPT = "SALED_RPT";
    public final static String TAG_POS_RPT = "POS_RPT";
    public final static String TAG_POSD_RPT = "POSD_RPT";
    public final static String TAG_POSCRCV_RPT = "POSCRCV_RPT";
    public final static String TAG_POS_PID_RPT = "POSPID_RPT";
    public final static String TAG_POSD_PID_RPT = "POSDPID_RPT";
    public final static String TAG_WHID_BNS = "WHID_BNS";
    public final static String TAG_CUSTID = "CustID";
    public final static String TAG_PLUGIN_SN = "_SN";
    public final static String TAG_PLUGIN_CODE = "_CODE";
    public final static String TAG_ISPOS_GRAPHICS = "ISPOS_GRAPHICS";
    public final static String TAG_SUPPORTED_TEXT = "SUPPORT_TEXT";
    public final static String TAG_SUPPORTED_IMAGE = "SUPPORT_IMAGE";

    /**
     * Relative name, appended to the working directory or the application path; CLASSPATH names
     * the bundled copy, which is only ever read.
     */
    private final String FILEPATH = "Local.xml";
    private final String CLASSPATH = "/com/galdenix/bee/confui/Local.xml";
    /**
     * doUpdate sets this back to null, so the next getInstance creates, parses and registers a
     * fresh object, while callers holding the old one keep using it.
     */
    private static ConfMgr configParser;
    /**
     * Stays null until a parse succeeds; getValByTag, setString and Parsed use it without a null
     * check and throw NullPointerException before then.
     */
    private Document input = null;
    private Vector data;
    /**
     * Number of id elements seen by the last Parsed; 0 before it runs and when the file has none.
     */
    private int jmlData = 0;
    private static String kode_kasir = "";
    LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Maps a product code to its display name, filled in the instance initializer of an anonymous
     * subclass. Lookups are case-sensitive, unlike the comparisons in getProduk.
     */
    private HashMap<String, String> productMap
            = new HashMap<String, String>() {
                {
                    put("BEEUKM", "UKM");
                    put("UKMPOS", "UKM P.O.S");
                    put("UKMLITE", "UKM Lite");
                    put("UKMPLAT", "UKM Platinum");
                    put("UKMPOSPLUS", "UKM P.O.S+");
                    put("UKMLITEPLUS", "UKM Lite+");
                    put("UKMPLATPLUS", "UKM Platinum+");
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

    public String getKodeKasir() {
        return getValByTag(TAG_KASIR);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance. The constructor already
     * parses through init and the explicit Refresh parses again, so creation reads the file twice
     * before the instance is registered with InstanceMgr.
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
        return getInstance();
    }

    /**
     * Writes the in-memory document back to the same file Refresh() chose. If no transformer could
     * be made, the transform step throws NullPointerException. The stream is closed afterwards.
     */
    public void Save() throws Exception {
        //Save to file Local.xml
        TransformerFactory tFactory = TransformerFactory.newInstance();
        Transformer transformer = null;
        try {
            transformer = tFactory.newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        } catch (TransformerConfigurationException ex) {
            logger.error("", ex);
        }
        DOMSource source = new DOMSource(input);
        // The target file is opened, and so emptied, before the transform runs; if transform
        // throws, the stream is still closed and the exception propagates, leaving the file with
        // whatever was written.
        OutputStream os = new FileOutputStream(getFile());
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
     * Sets the text of the first element with this tag anywhere in the document; if there is none,
     * a new element is appended directly under the root and then set. For example
     * setString("CashID", "K01") with no CashID element adds <CashID>K01</CashID> as the root's
     * last child. The edit stays in memory until Save.
     */
    public void setString(String tag, String Value) {
        if (input.getElementsByTagName(tag) != null) {
            if (input.getElementsByTagName(tag).item(0) != null) {
                input.getElementsByTagName(tag).item(0).setTextContent(Value);
            } else {
                input.getDocumentElement().appendChild(input.createElement(tag));
                input.getElementsByTagName(tag).item(0).setTextContent(Value);
            }
        }
    }

    /**
     * Reparses the file, replacing input and rebuilding data and jmlData. Parser, IO and SAX
     * errors are only logged; input then keeps the previously loaded document and Parsed does not
     * run.
     */
    public void Refresh() {
        //Load Local.xml
        try {
            // This sets the JVM-wide factory choice to the JDK's internal Xerces implementation,
            // so later DocumentBuilderFactory.newInstance calls anywhere in the process get it
            // too.
            System.setProperty("javax.xml.parsers.DocumentBuilderFactory",
                    "com.sun.org.apache.xerces.internal.jaxp.DocumentBuilderFactoryImpl");
            DocumentBuilderFactory builderFactory
                    = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder
                    = builderFactory.newDocumentBuilder();
            // getStream returns null when nothing is found or an existing file cannot be opened;
            // parse then throws IllegalArgumentException, which is not caught here.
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

    /**
     * Rebuilds data from scratch. NodeLists from getElementsByTagName are live DOM lists, so later
     * setString edits show through them, while jmlData keeps the count taken here.
     */
    public void Parsed() {
        //Parse Local.xml
        data = new Vector();
        NodeList id = input.getElementsByTagName(TAG_ID);
        jmlData = id.getLength();
        // Positions in data follow this order: id at 0, kasir at 1, and so on down to
        // ISPOS_GRAPHICS at 26, with EDC_CC before EDC_DC and WhID before CashID.
        data.addElement(id); // id
        data.addElement(
                input.getElementsByTagName(TAG_KASIR));
        data.addElement(
                input.getElementsByTagName(TAG_AUTOPRINT));
        data.addElement(
                input.getElementsByTagName(TAG_TEXT1));
        data.addElement(
                input.getElementsByTagName(TAG_TEXT2));
        data.addElement(
                input.getElementsByTagName(TAG_GRAFIK));
        data.addElement(
                input.getElementsByTagName(TAG_SKIN));
        data.addElement(
                input.getElementsByTagName(TAG_BACKGROUND));
        data.addElement(
                input.getElementsByTagName(TAG_LAYOUT));
        data.addElement(
                input.getElementsByTagName(TAG_SN)); // sn
        data.addElement(
                input.getElementsByTagName(TAG_REGCODE)); // regcode
        data.addElement(
                input.getElementsByTagName(TAG_WHID)); // WhID
        data.addElement(
                input.getElementsByTagName(TAG_CASHID)); // CashID
        data.addElement(
                input.getElementsByTagName(TAG_EDC_CC)); // EDC_CC
        data.addElement(
                input.getElementsByTagName(TAG_EDC_DC)); // EDC_DC
        data.addElement(
                input.getElementsByTagName(TAG_PSQL_LOCATION)); // PSQL_LOC
        data.addElement(
                input.getElementsByTagName(TAG_CODE)); // CODE
        data.addElement(
                input.getElementsByTagName(TAG_SALE_RPT)); // SALE_RPT
        data.addElement(
                input.getElementsByTagName(TAG_SALED_RPT)); // SALED_RPT
        data.addElement(
                input.getElementsByTagName(TAG_POS_RPT)); // POS_RPT
        data.addElement(
                input.getElementsByTagName(TAG_POSD_RPT)); // POSD_RPT
        data.addElement(
                input.getElementsByTagName(TAG_POSCRCV_RPT)); // POSCRCV_RPT
        data.addElement(
                input.getElementsByTagName(TAG_POS_PID_RPT)); // POSPID_RPT
        data.addElement(
                input.getElementsByTagName(TAG_POSD_PID_RPT)); // POSDPID_RPT
        data.addElement(
                input.getElementsByTagName(TAG_CUSTID)); // CustID
        data.addElement(
                input.getElementsByTagName(TAG_WHID_BNS)); // WHID_BNS
        data.addElement(
                input.getElementsByTagName(TAG_ISPOS_GRAPHICS));

        // Each plugin adds two lists after the built-in ones, named by its key plus _SN and _CODE:
        // a plugin keyed POS looks up POS_SN and POS_CODE, and two plugins give data 27 + 4 = 31
        // entries. The list is whatever PluginManager holds at this moment.
        for (Plugin plugin : PluginManager.getInstance().getPluginList().
                getPluginList()) {
            // The result is not kept; the call opens the plugin's jar, and a jar that cannot be
            // read pops up an error dialog while parsing goes on.
            getPluginSource(plugin);
            data.addElement(
                    input.getElementsByTagName(
                            String.format("%s%s",
                                    plugin.getKey(), ConfMgr.TAG_PLUGIN_SN))); // TAG_PLUGIN_SN
            data.addElement(
                    input.getElementsByTagName(
                            String.format("%s%s",
                                    plugin.getKey(), ConfMgr.TAG_PLUGIN_CODE))); // TAG_PLUGIN_CODE
        }
    }

    /**
     * Returns the value of the first child node of the first element with this tag, searched over
     * the whole document. A missing element, an element with no children and an empty string all
     * give null: <CODE>PC</CODE> gives PC, while <CODE></CODE> or no CODE element gives null.
     */
    public String getValByTag(String tag) {
        NodeList nodeList = input.getElementsByTagName(tag);
        String retval = null;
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
     * Tries the working directory, then the application path, then the bundled classpath copy. If
     * a file exists but cannot be opened, the error is logged and null is returned without trying
     * the next location. The returned stream is not closed here.
     */
    private InputStream getStream() {
        //Set stream to file Local.xml
        InputStream stream = null;
        if (new File(getDevPath() + FILEPATH).exists()) {
            //File Path Development
            File file
                    = new File(getDevPath() + FILEPATH);
            try {
                stream = new FileInputStream(file);
            } catch (FileNotFoundException ex) {
                logger.error("File Not Found", ex);
            }
        } else if (new File(getAppPath() + FILEPATH).exists()) {
            //File Path Application
            File file
                    = new File(getAppPath() + FILEPATH);
            try {
                stream = new FileInputStream(file);
            } catch (FileNotFoundException ex) {
                logger.error("File Not Found", ex);
            }
        } else {
            //File Path Location
            stream = getClass().getResourceAsStream(CLASSPATH);
        }
        return stream;
    }

    /**
     * Picks the write target for Save with the same first two checks as getStream, but when
     * neither file exists it returns the application-path file instead of the classpath copy. So
     * after the bundled default has been loaded, the first Save creates Local.xml in the
     * application path, and later loads read it from there.
     */
    private File getFile() {
        File file = null;
        if (new File(getDevPath() + FILEPATH).exists()) {
            //File Path Development
            file = new File(getDevPath() + FILEPATH);
        } else if (new File(getAppPath() + FILEPATH).exists()) {
            //File Path Application
            file = new File(getAppPath() + FILEPATH);
        } else {
            //File Path Location
            file = new File(getAppPath() + FILEPATH);

        }
        return file;
    }

    private String getAppPath() {
        String currentDir = FileInfo.getInstance().getPath()
                + System.getProperty("file.separator");
        return currentDir;
    }

    /**
     * The process's working directory, which is why a Local.xml there wins over the installed one.
     */
    private String getDevPath() {
        String currentDir = System.getProperty("user.dir")
                + System.getProperty("file.separator");
        return currentDir;
    }

    /**
     * Only the static reference is cleared; the next getInstance reparses the file into a new
     * object.
     */
    @Override
    public void doUpdate() {
        configParser = null;
    }

    /**
     * Compares the product code from BLConst case-insensitively and joins the localized versi
     * text, a label and the install type. For example BEEGOLD with installtype c gives the versi
     * text followed by " Gold - Client"; an unknown code gives the versi text, " - " and the
     * install type. These labels differ from those in productMap.
     */
    public String getProduk() {
        if (BLConst.getPRODUK().equalsIgnoreCase("UKMPOS")) {
            return getResourcesUI("versi") + " UKM POS"
                    + " - " + getInstallType();
        } else if (BLConst.getPRODUK().equalsIgnoreCase("UKMLITE")) {
            return getResourcesUI("versi") + " UKM LITE"
                    + " - " + getInstallType();
        } else if (BLConst.getPRODUK().equalsIgnoreCase("UKMPLAT")) {
            return getResourcesUI("versi") + " UKM PLATINUM"
                    + " - " + getInstallType();
        } else if (BLConst.getPRODUK().equalsIgnoreCase("UKMPOSPLUS")) {
            return getResourcesUI("versi") + " UKM POS+"
                    + " - " + getInstallType();
        } else if (BLConst.getPRODUK().equalsIgnoreCase("UKMLITEPLUS")) {
            return getResourcesUI("versi") + " UKM LITE+"
                    + " - " + getInstallType();
        } else if (BLConst.getPRODUK().equalsIgnoreCase("UKMPLATPLUS")) {
            return getResourcesUI("versi") + " UKM PLATINUM+"
                    + " - " + getInstallType();
        } else if (BLConst.getPRODUK().equalsIgnoreCase("BEEUKM")) {
            return getResourcesUI("versi") + " UKM"
                    + " - " + getInstallType();

        } else if (BLConst.getPRODUK().equalsIgnoreCase("BEEPOS")) {
            return getResourcesUI("versi") + " POS"
                    + " - " + getInstallType();
        } else if (BLConst.getPRODUK().equalsIgnoreCase("BEELITE")) {
            return getResourcesUI("versi") + " Lite"
                    + " - " + getInstallType();
        } else if (BLConst.getPRODUK().equalsIgnoreCase("BEESILVER")) {
            return getResourcesUI("versi") + " Silver"
                    + " - " + getInstallType();
        } else if (BLConst.getPRODUK().equalsIgnoreCase("BEEGOLD")) {
            return getResourcesUI("versi") + " Gold"
                    + " - " + getInstallType();
        } else if (BLConst.getPRODUK().equalsIgnoreCase("BEEPLAT")) {
            return getResourcesUI("versi") + " Platinum"
                    + " - " + getInstallType();
        } else if (BLConst.getPRODUK().equalsIgnoreCase("BEEMFG")) {
            return getResourcesUI("versi") + " Manufacturing"
                    + " - " + getInstallType();
        } else {
            return getResourcesUI("versi") + " - " + getInstallType();
        }
    }

    /**
     * installtype c, in either case, means Client, any other value means Server, and a missing
     * property gives an empty string, so getProduk then ends in " - ".
     */
    public String getInstallType() {
        if (SystemProperties.getDefault().getSystemProperty("installtype")
                != null) {
            if (SystemProperties.getDefault().getSystemProperty("installtype").
                    equalsIgnoreCase("c")) {
                return "Client";
            } else {
                return "Server";
            }
        } else {
            return "";
        }
    }

    /**
     * Looks up the key through LocaleInstance with this class as context; the BL and Lib variants
     * differ only in which LocaleInstance method they call.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }

    /**
     * Exact-case lookup: a code of beegold, which getProduk accepts, gives null here, as does any
     * code not in the map.
     */
    public String getProductName() {
        return productMap.get(BLConst.getPRODUK());
    }

    private void init() {
        Refresh();
    }

    /**
     * Reads the plugin descriptor from its jar under the plugins path. Any failure shows an error
     * dialog and returns null. The jar is closed once read.
     */
    public Plugin getPluginSource(Plugin plugin) {
        // The jar path is the plugins directory, the file separator and the plugin's jar location.
        // Every exception, a missing file included, is caught, so Parsed's loop shows one dialog
        // per unreadable jar and carries on.
        Plugin pluginSource = null;
        try {
            File file = new File(FileInfo.getInstance().getPluginsPath()
                    + FileInfo.getInstance().getFileSeparator()
                    + plugin.getJarLocation());
            JarFile jar = new JarFile(file);
            try {
                pluginSource = PluginConfig.getInstance().readConfig(jar);
            } finally {
                jar.close();
            }
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Bukan file Plugin !", ex);
        }
        return pluginSource;
    }
}
