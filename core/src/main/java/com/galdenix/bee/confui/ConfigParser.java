/*
 * Reads and rewrites an XML file of database connection entries, each with profile, id, db, host,
 * user and password elements. getStream picks the source in this order: a readable file under the
 * working directory, then one under FileInfo's path, then a classpath copy. The no-arg
 * constructor, reached through getConfigParser, loads the entry whose id is "1" into static fields
 * that the static getters return; doUpdate drops the singleton so the next call reloads. The
 * boolean constructor keeps a parsed DOM for editing. Call getProfileList or getDbnameList first:
 * they fill profileId, idxDefaultData and availableId, which editProfile, setDefault and
 * addProfile need before they write the whole DOM back through getFile.
 */
package com.galdenix.bee.confui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.lib.security.Encrypt;
import com.galdenix.lib.security.EscapeString;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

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
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

public class ConfigParser implements InstanceObserver {

  private static Logger logger = LoggerFactory.getLogger(ConfigParser.class);

  private final int INDEX = 0;
  /**
   * Id text that marks the default entry: the no-arg constructor loads it, and both setDefault
   * overloads write it.
   */
  private final String ID = "1";
  private final String FILEPATH = "DBconfig.xml";
  private final String CLASSPATH = "/com/galdenix/bee/confui/DBconfig.xml";
  /**
   * Static, so these four values are shared by every instance; the no-arg constructor sets them
   * and so does editProfile.
   */
  private static String db = "";
  private static String host = "";
  private static String user = "";
  private static String pass = "";
  private static ConfigParser configParser;
  /**
   * DOM parsed once by the boolean constructor. Edits change it in place and the whole tree is
   * written out. It stays null after the no-arg constructor or a failed parse.
   */
  private Document input = null;
  /**
   * Last list built by getParsed(stream, true). getConfig(String) reads it, so it is null until
   * getProfileList, getDbnameList, copyDbConfig or addProfile has run.
   */
  private Vector profileParsed;
  /**
   * One more than the largest id seen by the last list scan; it starts at 1 when no scan has run.
   */
  private int availableId = 1;
  /**
   * File-order position of the entry whose id is 1; it keeps its previous value, initially 0, when
   * no entry has that id.
   */
  private int idxDefaultData = 0;
  private String oldProfile;
  /**
   * Maps a profile name to its file-order position. The boolean constructor creates it, and a
   * later duplicate name overwrites the earlier one.
   */
  private HashMap<String, Integer> profileId;

  /**
   * The file must hold an entry with id "1"; otherwise getConfig returns null and the getter calls
   * on result throw.
   */
  public ConfigParser() {
    Vector parsed = getParsed(getStream());
    Config result = getConfig(parsed, ID);
    db = result.getDbName();
    host = result.getHostName();
    user = result.getUserName();
    pass = result.getPassword();
  }

  public ConfigParser(boolean chooseProfile) {
    profileId = new HashMap();
    try {
      // Set before newInstance so that the factory lookup picks this implementation; the property
      // is JVM-wide.
      System.setProperty("javax.xml.parsers.DocumentBuilderFactory",
              "com.sun.org.apache.xerces.internal.jaxp.DocumentBuilderFactoryImpl");
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      DocumentBuilder builder = factory.newDocumentBuilder();
      input = builder.parse(getStream());
    } catch (ParserConfigurationException ex) {
      logger.error("parse error " + ex.getMessage(), ex);
    } catch (IOException ex) {
      logger.error("IO error " + ex.getMessage(), ex);
    } catch (SAXException ex) {
      logger.error("SAX error " + ex.getMessage(), ex);
    }
  }

  /**
   * Lazy singleton, synchronized so that concurrent first calls build one instance. Registering it
   * as an observer lets doUpdate clear it.
   */
  public static synchronized ConfigParser getConfigParser() {
    if (configParser == null) {
      configParser = new ConfigParser();
      InstanceMgr.getInstance().addObserver(configParser);
    }
    return configParser;
  }

  /**
   * Pairs elements by position, using the count of id elements. Each entry needs all five tags,
   * each with text. A parse failure is logged and the entries collected so far are returned, which
   * may be an empty vector.
   */
  private Vector getParsed(InputStream stream) {
    Vector results = new Vector();
    try {
      System.setProperty("javax.xml.parsers.DocumentBuilderFactory",
              "com.sun.org.apache.xerces.internal.jaxp.DocumentBuilderFactoryImpl");
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      DocumentBuilder builder = factory.newDocumentBuilder();

      Document localInput = builder.parse(stream);

      NodeList id = localInput.getElementsByTagName("id");
      NodeList localDB = localInput.getElementsByTagName("db");
      NodeList localHost = localInput.getElementsByTagName("host");
      NodeList localUser = localInput.getElementsByTagName("user");
      NodeList localPass = localInput.getElementsByTagName("password");

      for (int i = 0; i < id.getLength(); i++) {

        // An empty element has no first child, so getNodeValue on the null result would throw.
        Text resultId = (Text) id.item(i).getFirstChild();
        Text resultDb = (Text) localDB.item(i).getFirstChild();
        Text resultHost = (Text) localHost.item(i).getFirstChild();
        Text resultUser = (Text) localUser.item(i).getFirstChild();
        Text resultPass = (Text) localPass.item(i).getFirstChild();

        results.addElement(new Config(resultId.getNodeValue(), resultDb.getNodeValue(), resultHost.getNodeValue(), resultUser.getNodeValue(), resultPass.getNodeValue()));
      }

    } catch (ParserConfigurationException ex) {
      logger.error("parse error " + ex.getMessage(), ex);
    } catch (IOException ex) {
      logger.error("IO error " + ex.getMessage(), ex);

    } catch (SAXException ex) {
      logger.error("SAX error " + ex.getMessage(), ex);

    }

    return results;
  }

  /**
   * These return the values last loaded, or empty strings if no instance has been built.
   */
  public static String getDB() {
    return db;
  }

  public static String getHost() {
    return host;
  }

  public static String getUsername() {
    return user;
  }

  public static String getPassword() {
    return pass;
  }

  /**
   * Matches ids ignoring case and returns the first match, or null when none matches or the list
   * is empty.
   */
  private Config getConfig(Vector parsed, String id) {
    for (int i = 0; i < parsed.size(); i++) {
      Config temp = (Config) parsed.elementAt(i);
      if (temp.getId().equalsIgnoreCase(id)) {
        return temp;
      }
    }
    return null;
  }

  /**
   * The classpath stream is opened only when no readable file is found, so a file beats the
   * bundled copy.
   */
  private InputStream getStream() {
    InputStream stream = null;
    try {
      File file = new File(getDevPath() + FILEPATH);
      if (file.canRead()) {
        stream = new FileInputStream(file);
      } else {

        // cek direktori kerja aplikasi
        file = new File(getAppPath() + FILEPATH);
        if (file.canRead()) {
          stream = new FileInputStream(file);
        }
      }
    } catch (FileNotFoundException ex) {
      logger.error("File not found", ex);
    }
    // When no file is readable and the classpath resource is absent, null is returned and the
    // callers' parse fails.
    if (null == stream) {
      stream = getClass().getResourceAsStream(CLASSPATH);
    }

    return stream;
  }

  /**
   * Returns false when parsing fails or no profile element exists, because item(0) is then null.
   * An empty profile element still yields true, since getFirstChild returns null without throwing.
   */
  public boolean isUseProfile() {
    try {
      System.setProperty("javax.xml.parsers.DocumentBuilderFactory",
              "com.sun.org.apache.xerces.internal.jaxp.DocumentBuilderFactoryImpl");
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      DocumentBuilder builder = factory.newDocumentBuilder();
      Document localInput = builder.parse(getStream());
      NodeList profile = localInput.getElementsByTagName("profile");
      // fails when the file has no profile element
      profile.item(0).getFirstChild();
      return true;
    } catch (Exception ex) {
      return false;
    }
  }

  /**
   * Same pairing as the other getParsed, with the profile element added as the first Config
   * argument. Each id needs a matching profile element.
   */
  private Vector getParsed(InputStream stream, boolean chooseProfile) {
    Vector results = new Vector();
    try {
      System.setProperty("javax.xml.parsers.DocumentBuilderFactory",
              "com.sun.org.apache.xerces.internal.jaxp.DocumentBuilderFactoryImpl");
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      DocumentBuilder builder = factory.newDocumentBuilder();

      Document localInput = builder.parse(stream);
      NodeList profile = localInput.getElementsByTagName("profile");
      NodeList id = localInput.getElementsByTagName("id");
      NodeList localDB = localInput.getElementsByTagName("db");
      NodeList localHost = localInput.getElementsByTagName("host");
      NodeList localUser = localInput.getElementsByTagName("user");
      NodeList localPass = localInput.getElementsByTagName("password");


      for (int i = 0; i < id.getLength(); i++) {
        Text resultProfile = (Text) profile.item(i).getFirstChild();
        Text resultId = (Text) id.item(i).getFirstChild();
        Text resultDb = (Text) localDB.item(i).getFirstChild();
        Text resultHost = (Text) localHost.item(i).getFirstChild();
        Text resultUser = (Text) localUser.item(i).getFirstChild();
        Text resultPass = (Text) localPass.item(i).getFirstChild();

        results.addElement(new Config(resultProfile.getNodeValue(), resultId.getNodeValue(), resultDb.getNodeValue(), resultHost.getNodeValue(), resultUser.getNodeValue(), resultPass.getNodeValue()));
      }

    } catch (ParserConfigurationException ex) {
      logger.error("parse error " + ex.getMessage(), ex);
    } catch (IOException ex) {
      logger.error("IO error " + ex.getMessage(), ex);
    } catch (SAXException ex) {
      logger.error("SAX error " + ex.getMessage(), ex);
    }
    return results;
  }

  /**
   * Example: ids in file order 3,1,2 with profiles A,B,C give idxDefaultData 1, sorted ids 1,2,3,
   * output B,C,A and availableId 4. A duplicate id keeps only the last name in map, so that name
   * appears twice. A non-numeric id throws NumberFormatException.
   */
  public String[] getProfileList() {
    profileParsed = getParsed(getStream(), true);

    String[] output = new String[profileParsed.size()];
    HashMap<Integer, String> map = new HashMap();
    int[] idx = new int[profileParsed.size()];

    for (int i = 0; i < profileParsed.size(); i++) {
      Config conf = (Config) profileParsed.elementAt(i);
      idx[i] = Integer.parseInt(conf.getId());
      map.put(idx[i], conf.getProfile());
      if (idx[i] == 1) {
        idxDefaultData = i;
      }
      // The value is the file-order position i, not the id, because the editors index the id, db
      // and other tag lists by document position.
      profileId.put(conf.getProfile(), i);
    }
    Arrays.sort(idx);

    for (int i = 0; i < idx.length; i++) {
      output[i] = map.get(idx[i]);
    }


    if (idx.length > 0) {
      availableId = idx[idx.length - 1] + 1;
    }

    return output;
  }

  public int getAvailableId() {
    return availableId;
  }

  /**
   * Case-insensitive search of profileParsed that returns the first match, or null when none
   * matches.
   */
  public Config getConfig(String profile) {
    for (int i = 0; i < profileParsed.size(); i++) {
      Config temp = (Config) profileParsed.elementAt(i);
      if (temp.getProfile().equalsIgnoreCase(profile)) {
        return temp;
      }
    }
    return null;
  }

  /**
   * Tests exists rather than canRead, unlike getStream. The classpath case turns the resource
   * URL's path into a File.
   */
  private File getFile() {
    File file;
    if (new File(getDevPath() + FILEPATH).exists()) {
      file = new File(getDevPath() + FILEPATH);
    } else if (new File(getAppPath() + FILEPATH).exists()) {
      file = new File(getAppPath() + FILEPATH);
    } else {
      file = new File(getClass().getResource(CLASSPATH).getFile());
    }
    return file;
  }

  /**
   * Swaps the default. Example: with the default at position 0 and availableId 4, setDefault(2)
   * writes "1" at position 2 and "4" at position 0. Neither idxDefaultData nor availableId changes
   * until the next list scan.
   */
  public void setDefault(int idx) {
    if (idx != idxDefaultData) {
      input.getElementsByTagName("id").item(idx).setTextContent(ID);
      input.getElementsByTagName("id").item(idxDefaultData).setTextContent(availableId + "");
    }
  }

  /**
   * The new id element gets "1" and the previous default gets availableId. The new element is not
   * yet attached to the tree, so item(idxDefaultData) still finds the old default.
   */
  public void setDefault(Element id) {
    id.appendChild(input.createTextNode(ID));
    if (idxDefaultData >=0 ) {
      input.getElementsByTagName("id").item(idxDefaultData).setTextContent(availableId + "");
    }
  }

  public void setOldProfile(String profile) {
    oldProfile = profile;
  }

  /**
   * Needs setOldProfile first, with a name that profileId holds, so that the unboxed position
   * exists. The password element gets conf.getPassword(), not the raw argument.
   */
  public void editProfile(String profile, String id, String db, String host, String user, String password, boolean isSetDefault) throws Exception {
    Config conf = new Config(profile, id, db, host, user, password);
    String encryptPass = conf.getPassword();
    // A profile name missing from profileId yields null here, and the unboxing cast throws.
    int idx = (int) profileId.get(oldProfile);

    input.getElementsByTagName("profile").item(idx).setTextContent(profile);
    if (isSetDefault) {
      setDefault(idx);
    } else {
      // Without isSetDefault the caller's id text is written as given, with no check against other
      // entries.
      input.getElementsByTagName("id").item(idx).setTextContent(id);
    }
    input.getElementsByTagName("db").item(idx).setTextContent(db);
    input.getElementsByTagName("host").item(idx).setTextContent(host);
    input.getElementsByTagName("user").item(idx).setTextContent(user);
    input.getElementsByTagName("password").item(idx).setTextContent(encryptPass);


    TransformerFactory tFactory =
            TransformerFactory.newInstance();
    Transformer transformer = null;
    try {
      transformer = tFactory.newTransformer();
    } catch (TransformerConfigurationException ex) {
      logger.error("Transform Error", ex);

    }
    DOMSource source = new DOMSource(input);
    OutputStream os;
    // Overwrites the config file with the whole in-memory DOM, then closes the stream.
    os = new FileOutputStream(getFile());
    StreamResult result = new StreamResult(os);
    try {
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      transformer.transform(source, result);
    } catch (TransformerException ex) {
      throw ex;
    } finally {
      // The stream is closed even when transform throws.
      os.close();
    }

    // The statics take the password argument as passed, while the file holds conf.getPassword(),
    // so the two can differ.
    ConfigParser.db = db;
    ConfigParser.host = host;
    ConfigParser.user = user;
    ConfigParser.pass = password;
  }

  /**
   * Appends a new server element with the same six children, in the order the position-based
   * readers expect. The new entry becomes the last position.
   */
  public void addProfile(String strProfile, String strId, String strDb, String strHost, String strUser, String strPassword, boolean isSetDefault) throws Exception {
    Config conf = new Config(strProfile, strId, strDb, strHost, strUser, strPassword);
    String encryptPass = conf.getPassword();


    Element root = input.getDocumentElement();

    Element server = input.createElement("server");

    Element profile = input.createElement("profile");
    Element id = input.createElement("id");
    Element localDB = input.createElement("db");
    Element localHost = input.createElement("host");
    Element localUser = input.createElement("user");
    Element localPassword = input.createElement("password");

    profile.appendChild(input.createTextNode(strProfile));
    if (isSetDefault) {
      // This must run before server is attached to root; once attached, the new id element would
      // join the id list.
      setDefault(id);
    } else {
      id.appendChild(input.createTextNode(strId));
    }
    localDB.appendChild(input.createTextNode(strDb));
    localHost.appendChild(input.createTextNode(strHost));
    localUser.appendChild(input.createTextNode(strUser));
    localPassword.appendChild(input.createTextNode(encryptPass));


    server.appendChild(profile);
    server.appendChild(id);
    server.appendChild(localDB);
    server.appendChild(localHost);
    server.appendChild(localUser);
    server.appendChild(localPassword);

    root.appendChild(server);


    TransformerFactory tFactory =
            TransformerFactory.newInstance();
    Transformer transformer = null;
    try {
      transformer = tFactory.newTransformer();
    } catch (TransformerConfigurationException ex) {
      throw ex;

    }
    DOMSource source = new DOMSource(input);
    OutputStream os;
    os = new FileOutputStream(getFile());
    StreamResult result = new StreamResult(os);
    try {
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      transformer.transform(source, result);
    } catch (TransformerException ex) {
      throw ex;
    } finally {
      os.close();
    }
    // Rereads the written file so that getConfig(String) sees the new entry. profileId and
    // idxDefaultData are not refreshed here.
    profileParsed = getParsed(getStream(), true);
  }

  private String getAppPath() {
    String currentDir = FileInfo.getInstance().getPath()
            + System.getProperty("file.separator");
    return currentDir;
  }

  private String getDevPath() {
    // The working directory; getStream and getFile try it before getAppPath.
    String currentDir = System.getProperty("user.dir")
            + System.getProperty("file.separator");
    return currentDir;
  }

  /**
   * Rereads the list, which also refreshes the position state. It throws when newProfile equals an
   * existing name (case-sensitive); null or empty never throws.
   */
  public void checkProfileID(String newProfile) throws Exception {
    String[] listProfile = getProfileList();
    if (newProfile != null && newProfile.length() > 0) {
      for (int i = 0; i < listProfile.length; i++) {
        if (newProfile.equals(listProfile[i])) {
          throw new Exception(String.format("Nama profile : %s sudah ada !", newProfile));
        }
      }
    }
  }

  /**
   * Works like getProfileList but collects db names ordered by id. It updates profileId,
   * idxDefaultData and availableId the same way.
   */
  public String[] getDbnameList() {
    profileParsed = getParsed(getStream(), true);

    String[] output = new String[profileParsed.size()];
    HashMap<Integer, String> map = new HashMap();
    int[] idx = new int[profileParsed.size()];

    for (int i = 0; i < profileParsed.size(); i++) {
      Config conf = (Config) profileParsed.elementAt(i);
      idx[i] = Integer.parseInt(conf.getId());
      map.put(idx[i], conf.getDbName());
      if (idx[i] == 1) {
        idxDefaultData = i;
      }

      profileId.put(conf.getProfile(), i);
     
    }
    Arrays.sort(idx);

    for (int i = 0; i < idx.length; i++) {
      output[i] = map.get(idx[i]);
    }


    if (idx.length > 0) {
      availableId = idx[idx.length - 1] + 1;
    }

    return output;
  }

  /**
   * Returns true when the db name is absent from the list, or when newProfile is null or empty.
   */
  public boolean checkProfileDbname(String newProfile) {
    String[] listProfile = getDbnameList();
    boolean isNotExist = true ;
    if (newProfile != null && newProfile.length() > 0) {
      for (int i = 0; i < listProfile.length; i++) {
        if (newProfile.equals(listProfile[i])) {
          isNotExist = false ;
          break ;
        }
      }
    }
    return isNotExist ;
  }

  /**
   * Copies host, user and password from an existing entry into a new default profile with the
   * given name and db. With defaultindex it copies from the lowest id. Otherwise copyfromindex
   * must lie from 0 to the count minus one and is matched against id values; example: ids 1,2,3
   * and copyfromindex 2 copy the entry with id 2.
   */
  public void copyDbConfig(int copyfromindex, String dbname, String profile, boolean defaultindex) {
    profileParsed = getParsed(getStream(), true);
    String[] profileID = new String[profileParsed.size()];
    String[] profileHost = new String[profileParsed.size()];
    String[] profileUser = new String[profileParsed.size()];
    String[] profilePass = new String[profileParsed.size()];
    String password;

    int[] idx = new int[profileParsed.size()];

    for (int i = 0; i < profileParsed.size(); i++) {
      Config conf = (Config) profileParsed.elementAt(i);
      idx[i] = Integer.parseInt(conf.getId());
      profileID[i] = conf.getId();
      profileHost[i] = conf.getHostName();
      profileUser[i] = conf.getUserName();
      profilePass[i]= conf.getPassword();
      if (idx[i] == 1) {
        idxDefaultData = i;
      }
    }
    Arrays.sort(idx);

    // The i-th sorted id is compared with copyfromindex, and the host, user and password arrays
    // are read at pos, the file-order position of that id.
    for (int i = 0; i < idx.length; i++) {
      int pos = 0;
      // Linear search for the file position of the sorted id; it ends because every sorted id came
      // from profileID.
      while (Integer.parseInt(profileID[pos]) != idx[i]) {
        pos++;
      }
      if (!defaultindex) {
        if (copyfromindex >= 0 && copyfromindex < profileParsed.size()) {
          if (idx[i] == copyfromindex) {
            try {
              // The stored value goes through decryptPass before addProfile, which builds a Config
              // from it again.
              password = decryptPass(profilePass[pos]);
              addProfile(profile, null, dbname, profileHost[pos], profileUser[pos], password, true);
            } catch (Exception ex) {
              // A failure is shown in a dialog and not rethrown, so the loop continues and the
              // final reread still runs.
              UIMgr.showErrorDialog("New profile gagal", ex);
            }
          }
        }
      } else {
        try {
          password = decryptPass(profilePass[pos]);
          addProfile(profile, null, dbname, profileHost[pos], profileUser[pos], password, true);
        } catch (Exception ex) {
          UIMgr.showErrorDialog("New profile gagal", ex);
        }
        // Ends the loop after the first, lowest-id copy.
        i = idx.length ;
      }
    }
    // Rereads the file so that profileParsed includes any entry addProfile wrote.
    profileParsed = getParsed(getStream(), true);
  }

  /**
   * Captures the stored string with EscapeString and returns what Encrypt.encrypt gives for it
   * with the fixed key. copyDbConfig passes the result to addProfile as the password.
   */
  private String decryptPass(String pass) {
    String key = "<ENCRYPTION_KEY>";
    String capt = EscapeString.capturedString(pass);
    Encrypt dcr = new Encrypt(capt, key);
    return dcr.encrypt();
  }

  @Override
  public void doUpdate() {
    configParser = null;
  }
}
