/*
 * Checks whether the database and local configuration files can be read, and writes default copies
 * of them as XML. A copy in the process's working directory is checked first, then the copy under
 * the path given to the constructor. Both default files are written under that path.
 * createDefaultDBConfig builds a server element from connection details and records its outcome in
 * the flag read by isSuccess. createDefaultLocalSetting fills its elements from the currently
 * loaded ConfMgr configuration. XML and file errors in either writer are logged rather than
 * thrown.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.ConfMgr;
import com.galdenix.bee.conf.Config;

import java.io.File;
import java.io.FileOutputStream;

import org.w3c.dom.Document;

public class SettingChecker {

  private static org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(
      SettingChecker.class);

  /**
   * File names are appended straight to the path, so the path must end with a separator; for
   * example, "conf/" gives conf/DBconfig.xml.
   */
  private final String DB = "DBconfig.xml";
  private final String LS = "Local.xml";
  /**
   * Files under the constructor's path. The dev files below carry the same names in the working
   * directory.
   */
  private File dbconf;
  private File lokset;
  private File devConf;
  private File devLokSet;
  /**
   * Set only when createDefaultDBConfig finishes writing its file; createDefaultLocalSetting never
   * touches it.
   */
  private boolean berhasil;
  private String path;

  public SettingChecker(String path) {
    dbconf = new File(path + DB);
    lokset = new File(path + LS);

    // user.dir is the directory the program was started from, so a copy there is checked before
    // the one under path.
    String devPath = System.getProperty("user.dir")+System.getProperty("file.separator");

    devConf = new File(devPath + DB);
    devLokSet = new File(devPath + LS);

    berhasil = false;
    this.path = path;
  }

  /**
   * True when either the working-directory copy or the path copy is readable. A missing or
   * unreadable file counts as absent in both places.
   */
  public boolean checkDBConfig() {

    if (!devConf.canRead()) {
      if (dbconf.canRead()) {
        return true;
      }
      return false;
    }
    return true;
  }

  /**
   * Follows the same rule as checkDBConfig, applied to Local.xml.
   */
  public boolean checkLocalSetting() {
    if (!devLokSet.canRead()) {
      if (lokset.canRead()) {
        return true;
      }
      return false;
    }
    return true;
  }

  /**
   * Reports only whether createDefaultDBConfig has written its file; it is false until that
   * succeeds.
   */
  public boolean isSuccess() {
    return berhasil;
  }

  /**
   * Writes root/server with profile, id, db, host, user and password children to DBconfig.xml
   * under path, replacing any file already there. The password element holds what
   * Config.getPassword returns after Config is built from the given text.
   */
  public void createDefaultDBConfig(String strProfile,
                                    String strId,
                                    String strDb,
                                    String strHost,
                                    String strUser,
                                    String strPassword) {
    Document document = null;
    Config conf = new Config(strPassword);
    String encryptPass = conf.getPassword();

    javax.xml.parsers.DocumentBuilderFactory factory =
        javax.xml.parsers.DocumentBuilderFactory.newInstance();
    try {
      javax.xml.parsers.DocumentBuilder builder = factory.newDocumentBuilder();
      document = builder.newDocument();
    } catch (javax.xml.parsers.ParserConfigurationException parserException) {
      logger.error("Failed Parsing Document", parserException);
    }

    // With no builder, the method returns after logging, writes nothing and leaves berhasil false.
    if (document == null) {
      return;
    }

    org.w3c.dom.Element root = document.createElement("root");
    document.appendChild(root);

    org.w3c.dom.Element server = document.createElement("server");
    org.w3c.dom.Element profile = document.createElement("profile");
    org.w3c.dom.Element id = document.createElement("id");
    org.w3c.dom.Element db = document.createElement("db");
    org.w3c.dom.Element host = document.createElement("host");
    org.w3c.dom.Element user = document.createElement("user");
    org.w3c.dom.Element password = document.createElement("password");

    profile.appendChild(document.createTextNode(strProfile));
    id.appendChild(document.createTextNode(strId));
    db.appendChild(document.createTextNode(strDb));
    host.appendChild(document.createTextNode(strHost));
    user.appendChild(document.createTextNode(strUser));
    password.appendChild(document.createTextNode(encryptPass));

    // This child order becomes the element order in the written file.
    server.appendChild(profile);
    server.appendChild(id);
    server.appendChild(db);
    server.appendChild(host);
    server.appendChild(user);
    server.appendChild(password);
    root.appendChild(server);

    // try-with-resources closes the stream whether or not the transform succeeds, and
    // FileOutputStream truncates an existing file, so a failed write can leave it empty or
    // partial.
    try (FileOutputStream out = new FileOutputStream(String.format("%s%s", path, DB))) {
      javax.xml.transform.Source xmlSource = new
          javax.xml.transform.dom.DOMSource(document);
      javax.xml.transform.Result result = new javax.xml.transform.stream.
          StreamResult(out);
      javax.xml.transform.TransformerFactory transformerFactory
          = javax.xml.transform.TransformerFactory.newInstance();
      javax.xml.transform.Transformer transformer = transformerFactory.
          newTransformer();
      // Indentation puts nested elements on their own lines in the file.
      transformer.setOutputProperty(javax.xml.transform.OutputKeys.INDENT,
                                    "yes");
      transformer.transform(xmlSource, result);
      // Reached only after the whole document has been written, so any error caught below leaves
      // the flag false.
      berhasil = true;
    } catch (javax.xml.transform.TransformerFactoryConfigurationError factoryError) {
      logger.error("Failed Configure Transformer Factory", factoryError);
    } catch (javax.xml.transform.TransformerException transformerError) {
      logger.error("Failed Transform Document", transformerError);
    } catch (java.io.IOException ioException) {
      logger.error("Failed Accessing Document", ioException);
    }
  }

  /**
   * Writes Local.xml under path, copying each value from the current ConfMgr configuration so
   * existing settings carry over, then adds three fixed type codes. Unlike createDefaultDBConfig,
   * it does not change berhasil, so isSuccess says nothing about this file.
   */
  public void createDefaultLocalSetting() {
    Document document = null;

    javax.xml.parsers.DocumentBuilderFactory factory =
        javax.xml.parsers.DocumentBuilderFactory.newInstance();
    try {
      javax.xml.parsers.DocumentBuilder builder = factory.newDocumentBuilder();
      document = builder.newDocument();
    } catch (javax.xml.parsers.ParserConfigurationException parserException) {
      logger.error("Failed Parsing Document", parserException);
    }

    if (document == null) {
      return;
    }

    org.w3c.dom.Element root = document.createElement("root");
    document.appendChild(root);

    org.w3c.dom.Element server = document.createElement("server");
    org.w3c.dom.Element id = document.createElement("id");
    org.w3c.dom.Element kasir = document.createElement("kasir");
    org.w3c.dom.Element autoprint = document.createElement("autoprint");
    org.w3c.dom.Element text1 = document.createElement("text1");
    org.w3c.dom.Element text2 = document.createElement("text2");
    org.w3c.dom.Element grafik = document.createElement("grafik");
    org.w3c.dom.Element skin = document.createElement("skin");
    org.w3c.dom.Element background = document.createElement("background");
    org.w3c.dom.Element layout = document.createElement("layout");
    org.w3c.dom.Element serial = document.createElement("serial");
    org.w3c.dom.Element regcode = document.createElement("regcode");
    org.w3c.dom.Element BranchID = document.createElement("BranchID");
    org.w3c.dom.Element WhID = document.createElement("WhID");
    org.w3c.dom.Element SaleType = document.createElement("SaleType");
    org.w3c.dom.Element PurcType = document.createElement("purcType");
    org.w3c.dom.Element PretType = document.createElement("PretType");

    // Each tag missing from the current configuration, where getValByTag returns null, gets an
    // empty text node. For example, a missing kasir value writes an empty kasir element instead of
    // failing.
    id.appendChild(document.createTextNode(ConfMgr.getConfig().
                                           getValByTag("id") != null ?
                                           ConfMgr.getConfig().getValByTag("id") :
                                           ""));
    kasir.appendChild(document.createTextNode(ConfMgr.getConfig().
                                              getValByTag("kasir") != null ?
                                              ConfMgr.getConfig().getValByTag(
        "kasir") : ""));
    autoprint.appendChild(document.createTextNode(ConfMgr.getConfig().
                                                  getValByTag("autoprint") != null ?
                                                  ConfMgr.getConfig().
                                                  getValByTag("autoprint") :
                                                  ""));
    text1.appendChild(document.createTextNode(ConfMgr.getConfig().
                                              getValByTag("text1") != null ?
                                              ConfMgr.getConfig().getValByTag(
        "text1") : ""));
    text2.appendChild(document.createTextNode(ConfMgr.getConfig().
                                              getValByTag("text2") != null ?
                                              ConfMgr.getConfig().getValByTag(
        "text2") : ""));
    grafik.appendChild(document.createTextNode(ConfMgr.getConfig().
                                               getValByTag("grafik") != null ?
                                               ConfMgr.getConfig().getValByTag(
        "grafik") : ""));
    skin.appendChild(document.createTextNode(ConfMgr.getConfig().
                                             getValByTag("skin") != null ?
                                             ConfMgr.getConfig().getValByTag(
        "skin") : ""));
    background.appendChild(document.createTextNode(ConfMgr.getConfig().
                                                   getValByTag("background") !=
                                                   null ?
                                                   ConfMgr.getConfig().
                                                   getValByTag("background") : ""));
    layout.appendChild(document.createTextNode(ConfMgr.getConfig().
                                               getValByTag("layout") != null ?
                                               ConfMgr.getConfig().getValByTag(
        "layout") : ""));
    serial.appendChild(document.createTextNode(ConfMgr.getConfig().
                                               getValByTag("serial") != null ?
                                               ConfMgr.getConfig().getValByTag(
        "serial") : ""));
    regcode.appendChild(document.createTextNode(ConfMgr.getConfig().
                                                getValByTag("regcode") != null ?
                                                ConfMgr.getConfig().getValByTag(
        "regcode") : ""));
    BranchID.appendChild(document.createTextNode(ConfMgr.getConfig().
                                                 getValByTag("BranchID") !=
                                                 null ?
                                                 ConfMgr.getConfig().getValByTag(
        "BranchID") : ""));
    WhID.appendChild(document.createTextNode(ConfMgr.getConfig().
                                             getValByTag("WhID") != null ?
                                             ConfMgr.getConfig().getValByTag(
        "WhID") : ""));
    // These three values are fixed rather than read from the configuration, so whatever the old
    // file held under these tags is replaced by S, P and R.
    SaleType.appendChild(document.createTextNode("S"));
    // The element is named purcType with a lowercase p, unlike the Java variable, and readers of
    // the file see that spelling.
    PurcType.appendChild(document.createTextNode("P"));
    PretType.appendChild(document.createTextNode("R"));

    // Appended in this order, which is the element order written under server.
    server.appendChild(id);
    server.appendChild(kasir);
    server.appendChild(autoprint);
    server.appendChild(text1);
    server.appendChild(text2);
    server.appendChild(grafik);
    server.appendChild(skin);
    server.appendChild(background);
    server.appendChild(layout);
    server.appendChild(serial);
    server.appendChild(regcode);
    server.appendChild(BranchID);
    server.appendChild(WhID);
    server.appendChild(SaleType);
    server.appendChild(PurcType);
    server.appendChild(PretType);
    root.appendChild(server);

    // Uses the same write as createDefaultDBConfig. A failure here is only logged, and the caller
    // has no flag to check it.
    try (FileOutputStream out = new FileOutputStream(String.format("%s%s", path, LS))) {
      javax.xml.transform.Source xmlSource = new
          javax.xml.transform.dom.DOMSource(document);
      javax.xml.transform.Result result = new javax.xml.transform.stream.
          StreamResult(out);
      javax.xml.transform.TransformerFactory transformerFactory
          = javax.xml.transform.TransformerFactory.newInstance();
      javax.xml.transform.Transformer transformer = transformerFactory.
          newTransformer();
      transformer.setOutputProperty(javax.xml.transform.OutputKeys.INDENT,
                                    "yes");
      transformer.transform(xmlSource, result);
    } catch (javax.xml.transform.TransformerFactoryConfigurationError factoryError) {
      logger.error("Failed Configure Transformer Factory", factoryError);
    } catch (javax.xml.transform.TransformerException transformerError) {
      logger.error("Failed Transform Document", transformerError);
    } catch (java.io.IOException ioException) {
      logger.error("Failed Accessing Document", ioException);
    }
  }
}
