/*
 * Loads a local XML settings document, keeps it in memory as a DOM, serves values from it by
 * element name and writes it back on Save. The document is read from Local.xml in the working
 * directory, else from Local.xml in the application folder, else from a copy bundled on the
 * classpath. getInstance builds one shared instance and registers it as an InstanceMgr observer,
 * so doUpdate can drop it and the next getInstance parses afresh. The class also builds product
 * and install-type labels, and it opens each plugin jar while indexing the per-plugin tags.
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
  public static final String TAG_SERVER = "server";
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
  public static final String TAG_SALE_RPT = "SALE_RPT";
  public static final String TAG_SALED_RPT = "SALED_RPT";
  public static final String TAG_POS_RPT = "POS_RPT";
  public static final String TAG_POSD_RPT = "POSD_RPT";
  public static final String TAG_POSCRCV_RPT = "POSCRCV_RPT";
  public static final String TAG_POS_PID_RPT = "POSPID_RPT";
  public static final String TAG_POSD_PID_RPT = "POSDPID_RPT";
  public static final String TAG_WHID_BNS = "WHID_BNS";
  public static final String TAG_CUSTID = "CustID";
  /**
   * Plugin tags are the plugin key followed by this suffix, so a plugin keyed X keeps its serial
   * in element X_SN and its code in element X_CODE.
   */
  public static final String TAG_PLUGIN_SN = "_SN";
  public static final String TAG_PLUGIN_CODE = "_CODE";
  /**
   * File name looked for in both the working directory and the application folder; CLASSPATH is
   * the bundled copy, read only when neither file exists.
   */
  private final String FILEPATH = "Local.xml";
  private final String CLASSPATH = "/com/galdenix/bee/confui/Local.xml";
  /**
   * Shared instance, created lazily by getInstance and cleared by doUpdate.
   */
  private static ConfMgr configParser;
  /**
   * Parsed settings document that every getter and setString work on; it stays null if the first
   * Refresh fails.
   */
  private Document input = null;
  /**
   * Per-tag element lists built by Parsed, held in the order of its calls.
   */
  private Vector data;
  /**
   * Number of id elements found by the last Parsed.
   */
  private int jmlData = 0;
  private static String kode_kasir = "";
  LocaleInstance l = LocaleInstance.getInstance();

  /**
   * Parses the settings at once, so a new instance already holds a document when it is returned.
   */
  public ConfMgr() {
    init();
  }

  public String getKodeKasir() {
    return getValByTag(TAG_KASIR);
  }

  //method that makes sure there will be only this instance of object in memory
  public synchronized static ConfMgr getInstance() {
    // Synchronized on the class, so concurrent first calls create a single instance; Refresh then
    // parses the file again before the instance is registered as an observer, which lets doUpdate
    // discard it.
    if (configParser == null) {
      configParser = new ConfMgr();
      configParser.Refresh();
      InstanceMgr.getInstance().addObserver(configParser);
    }
    return configParser;
  }

  public synchronized static ConfMgr getConfig() {
    return getInstance();
  }

  /**Saving properties into local file*/
  public void Save() throws Exception {
    // Serializes the in-memory document, indented, over the file chosen by getFile, so setString
    // changes reach disk only through this call; the stream is closed even when the transform
    // fails, and the TransformerException goes on to the caller.
    TransformerFactory tFactory = TransformerFactory.newInstance();
    Transformer transformer = null;
    try {
      transformer = tFactory.newTransformer();
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
    } catch (TransformerConfigurationException ex) {
      logger.error("", ex);
    }

    DOMSource source = new DOMSource(input);
    OutputStream os = new FileOutputStream(getFile());
    StreamResult result = new StreamResult(os);
    try {
      transformer.transform(source,result);
    } catch (TransformerException ex) {
      throw ex;
    } finally {
      os.close();
    }
  }

  /**
   * Changes only the first element with the given name; if there is none, a new element of that
   * name is appended under the root and then filled, so an absent CODE tag becomes a new last
   * child of the root. The change stays in memory until Save.
   */
  public void setString(String tag, String Value){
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
   * Re-reads the settings from the location chosen by getStream and rebuilds the tag lists; on a
   * parse or IO failure the error is logged and the previous document stays in place.
   */
  public void Refresh() {
    try {
      // The property is JVM-wide, so every later DocumentBuilderFactory.newInstance in the process
      // uses this implementation, not only this one.
      System.setProperty("javax.xml.parsers.DocumentBuilderFactory",
              "com.sun.org.apache.xerces.internal.jaxp.DocumentBuilderFactoryImpl");
      DocumentBuilderFactory builderFactory = DocumentBuilderFactory.
              newInstance();
      // external entities are never resolved from the configuration file
      builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      builderFactory.setExpandEntityReferences(false);
      DocumentBuilder builder = builderFactory.newDocumentBuilder();
      input = builder.parse(getStream());
      // Must follow the parse, because Parsed reads from the new document.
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
   * Stores each getElementsByTagName list in a fixed order: id first, then the twenty-two tags
   * from kasir to POSDPID_RPT, then a serial and code pair for each loaded plugin.
   */
  public void Parsed() {
    data = new Vector();
    NodeList id = input.getElementsByTagName(TAG_ID);

    // Counts every id element anywhere in the document; for example, three id elements give 3.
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
    data.addElement(input.getElementsByTagName(TAG_SN)); //sn
    data.addElement(input.getElementsByTagName(TAG_REGCODE));
    data.addElement(input.getElementsByTagName(TAG_WHID)); //warehouse default
    data.addElement(input.getElementsByTagName(TAG_EDC_CC));
    data.addElement(input.getElementsByTagName(TAG_EDC_DC));
    data.addElement(input.getElementsByTagName(TAG_PSQL_LOCATION));
    data.addElement(input.getElementsByTagName(TAG_CODE));
    data.addElement(input.getElementsByTagName(TAG_SALE_RPT));
    data.addElement(input.getElementsByTagName(TAG_SALED_RPT));
    data.addElement(input.getElementsByTagName(TAG_POS_RPT));
    data.addElement(input.getElementsByTagName(TAG_POSD_RPT));
    data.addElement(input.getElementsByTagName(TAG_POSCRCV_RPT));
    data.addElement(input.getElementsByTagName(TAG_POS_PID_RPT));
    data.addElement(input.getElementsByTagName(TAG_POSD_PID_RPT));

    // Each plugin jar is opened through getPluginSource; a jar that cannot be read shows an error
    // dialog, but the loop still adds that plugin's two lists.
    for (Plugin plugin : PluginManager.getInstance().getPluginList().getPluginList()) {
      getPluginSource(plugin);
      data.addElement(input.getElementsByTagName(plugin.getKey() + TAG_PLUGIN_SN)); //sn plugin
      data.addElement(input.getElementsByTagName(plugin.getKey() + TAG_PLUGIN_CODE)); //code plugin
    }
  }

  /**
   * Takes the value of the first child node of the first matching element, so <kasir>K01</kasir>
   * yields K01, while a missing element, an element with no children such as <kasir/>, or an empty
   * value all yield null.
   */
  public String getValByTag(String tag) {
    String retval;
    NodeList nodeList = input.getElementsByTagName(tag);
    if (nodeList.item(0) != null && nodeList.item(0).getFirstChild() != null) {
      retval = nodeList.item(0).getFirstChild().getNodeValue();
    } else {
      retval = null;
    }
    if (retval != null) {
      if (retval.length() < 1) {
        retval = null;
      }
    }
    return retval;
  }

  public int getJmlData() {
    return jmlData;
  }

  /**
   * Tries the working directory, then the application folder, then the bundled resource, which is
   * the same order as getFile except for the last step.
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

  private File getFile() {
    File file = null;
    if (new File(getDevPath() + FILEPATH).exists()) {
      file = new File(getDevPath() + FILEPATH);
    } else if (new File(getAppPath() + FILEPATH).exists()) {
      file = new File(getAppPath() + FILEPATH);
    } else {
      // When no file exists yet, Save creates the file in the application folder, and later reads
      // then take that file instead of the bundled copy.
      file = new File(getAppPath() + FILEPATH);
    }
    return file;
  }

  /**
   * The trailing separator lets callers append FILEPATH directly.
   */
  private String getAppPath() {
    String currentDir = FileInfo.getInstance().getPath() + System.
            getProperty("file.separator");
    return currentDir;
  }

  /**
   * user.dir is the directory the JVM was started from.
   */
  private String getDevPath() {
    String currentDir = System.getProperty("user.dir") + System.
            getProperty("file.separator");
    return currentDir;
  }

  @Override
  public void doUpdate() {
    // Only clears the shared reference; holders of the old instance keep using its document, and
    // the next getInstance parses a fresh one.
    configParser = null;
  }

  public String getProduk() {
    // Matches the product code case-insensitively and puts the localized versi text in front; for
    // example, code beegold with install type c gives the versi text followed by " Gold - Client".
    if (BLConst.getPRODUK().equalsIgnoreCase("UKMPOS")) {
      return getResourcesUI("versi") + " UKM POS - " + getInstallType();
    } else if (BLConst.getPRODUK().equalsIgnoreCase("UKMLITE")) {
      return getResourcesUI("versi") + " UKM LITE - " + getInstallType();
    } else if (BLConst.getPRODUK().equalsIgnoreCase("UKMPLAT")) {
      return getResourcesUI("versi") + " UKM PLATINUM - " + getInstallType();
    } else if (BLConst.getPRODUK().equalsIgnoreCase("UKMPOSPLUS")) {
      return getResourcesUI("versi") + " UKM POS+ - " + getInstallType();
    } else if (BLConst.getPRODUK().equalsIgnoreCase("UKMLITEPLUS")) {
      return getResourcesUI("versi") + " UKM LITE+ - " + getInstallType();
    } else if (BLConst.getPRODUK().equalsIgnoreCase("UKMPLATPLUS")) {
      return getResourcesUI("versi") + " UKM PLATINUM+ - " + getInstallType();
    } else if (BLConst.getPRODUK().equalsIgnoreCase("BEEPOS")) {
      return getResourcesUI("versi") + " POS - " + getInstallType();
    } else if (BLConst.getPRODUK().equalsIgnoreCase("BEELITE")) {
      return getResourcesUI("versi") + " Lite - " + getInstallType();
    } else if (BLConst.getPRODUK().equalsIgnoreCase("BEESILVER")) {
      return getResourcesUI("versi") + " Silver - " + getInstallType();
    } else if (BLConst.getPRODUK().equalsIgnoreCase("BEEGOLD")) {
      return getResourcesUI("versi") + " Gold - " + getInstallType();
    } else if (BLConst.getPRODUK().equalsIgnoreCase("BEEPLAT")) {
      return getResourcesUI("versi") + " Platinum - " + getInstallType();
    } else if (BLConst.getPRODUK().equalsIgnoreCase("BEEMFG")) {
      return getResourcesUI("versi") + " Manufacturing - " + getInstallType();
    }
    // Unrecognized product codes get only the version text and the install type.
    return getResourcesUI("versi") + " - " + getInstallType();
  }

  public String getInstallType() {
    // The value c, in any case, means Client, any other value means Server, and an unset property
    // gives an empty string.
    if (SystemProperties.getDefault().getSystemProperty("installtype")
            != null) {
      if (SystemProperties.getDefault().getSystemProperty("installtype")
              .equalsIgnoreCase("c")) {
        return "Client";
      } else {
        return "Server";
      }
    }
    return "";
  }

  @Override
  public String getResourcesUI(String key) {
    // Messages are looked up with this class as the context, for UI, BL and library bundles alike.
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

  public String getProductName() {
    // Returns null for a product code not in productMap; unlike getProduk, this lookup is
    // case-sensitive.
    return productMap.get(BLConst.getPRODUK());
  }
  /**
   * Filled by an instance initializer of an anonymous HashMap subclass; as a field initializer it
   * runs before the constructor body, so the map is ready when init runs.
   */
  private HashMap<String, String> productMap = new HashMap<String, String>() {
    {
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

  private void init() {
    Refresh();
  }

  /**
   * Resolves the jar under the plugins folder, reads its plugin configuration and closes the jar
   * in finally; any failure, including a missing file, shows an error dialog and returns null.
   */
  public Plugin getPluginSource(Plugin plugin) {
    Plugin pluginSource = null;
    try {
      File file = new File(FileInfo.getInstance().getPluginsPath() + FileInfo.getInstance().getFileSeparator() + plugin.getJarLocation());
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
