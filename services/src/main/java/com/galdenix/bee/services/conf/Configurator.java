/*
 * Loads the database connection file into one DOM that a ConfigReader and a ConfigWriter share. It
 * offers create, edit and delete of connection profiles, plus getters for the chosen connection.
 * Each change is made by the writer on the shared Document; the file is then saved and the reader
 * reparses so its lists and map follow the document. The entry with id "1" is the default: it is
 * used when no profile has been selected, and making another profile the default moves the old id
 * "1" to another value. The file is looked for in a development folder, then the application
 * folder, then on the classpath.
 */
package com.galdenix.bee.services.conf;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Configurator {

  private static Configurator singleton;
  /**
   * The id text that marks the default profile.
   */
  private static final String MAIN_ID = "1";
  public static final String TAG_SERVER = "server";
  public static final String TAG_PROFILE = "profile";
  public static final String TAG_ID = "id";
  public static final String TAG_DB = "db";
  public static final String TAG_HOST = "host";
  public static final String TAG_USER = "user";
  public static final String TAG_PASSWORD = "password";
  public static final String TAG_STATUS = "status";  //<status>true</status>
  private final String FILEPATH = "DBconfig.xml";
  private final String CLASSPATH = "/com/galdenix/bee/confui/DBconfig.xml";
  private ConfigReader reader;
  private ConfigWriter writer;
  private Document document;
  private Config selectedConfig;

  public Configurator() {
    // Parsing happens in the constructor; any parse or I/O failure is rethrown as
    // IllegalStateException.
    initDocument();
  }

  public static synchronized Configurator getInstance() {
    if (singleton == null) {
      singleton = new Configurator();
    }
    return singleton;
  }

  private void initDocument() {
    this.setWriter(new ConfigWriter());
    this.setReader(new ConfigReader());

    try {
      // The system property is set before newInstance reads it, so the JDK's built-in Xerces
      // factory is chosen for the whole JVM.
      System.setProperty("javax.xml.parsers.DocumentBuilderFactory",
        "com.sun.org.apache.xerces.internal.jaxp.DocumentBuilderFactoryImpl");

      DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
      // do not resolve external entities from the configuration file
      builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      builderFactory.setExpandEntityReferences(false);
      DocumentBuilder builder = builderFactory.newDocumentBuilder();
      this.document = builder.parse(this.getFileStream());
      this.writer.setDocument(this.document);
      // Both objects get the same Document. The reader's first parse may renumber ids and add the
      // status element in memory; these changes are written only at the next save.
      this.reader.setDocument(this.document);
    } catch (ParserConfigurationException ex) {
      throw new IllegalStateException(ex);
    } catch (IOException ex) {
      throw new IllegalStateException(ex);
    } catch (SAXException ex) {
      throw new IllegalStateException(ex);
    }
  }

  /** Membuat konfigurasi baru dan menyimpannya */
  public void createNewProfile(String profile, String dbName, String hostName,
    String userName, String password, boolean isDefault) throws Exception {

    // With three entries, lastConfigID is 4 and a non-default profile gets id "5". A default
    // profile takes "1", and the previous default is moved to "5".
    String id = Configurator.MAIN_ID;
    if (!isDefault) {
      id = getNewID();
    } else {
      // transfer id Main to next available id
      this.switchMainID(null);
    }

    Config newConf = writer.addProfile(profile, id, dbName, hostName,
      userName, password);
    // Order: add to the DOM, select the new profile, save, then reparse so the reader's lists
    // include it.
    this.setSelectedConfig(newConf);
    writer.saveChanges(this.getFile());
    reader.setDocument(this.getDocument());
  }

  /** Mengubah konfigurasi dan menyimpannya */
  public void editProfile(String checkID, String newProfile, String newDbName,
    String newHostName, String newUserName, String newPassword, boolean isDefault) throws Exception {

    String id = checkID;
    if (isDefault) {
      id = Configurator.MAIN_ID;
      // transfer id Main to selected profile checkID
      switchMainID(checkID);
    }

    // The reader still holds the ids from before switchMainID, so checkID still finds the edited
    // entry's position even though its id element may now be shared.
    int index = reader.getIndexOfID(checkID);
    writer.editProfile(index, newProfile, id, newDbName, newHostName,
      newUserName, newPassword);
    reader.setDocument(this.getDocument());
    writer.saveChanges(this.getFile());
  }

  /** Menghapus konfigurasi dan menyimpannya */
  public void deleteProfile(String checkID) throws Exception {
    int indexToDelete = reader.getIndexOfID(checkID);
    writer.removeProfile(indexToDelete);
    // Reparsing with a reorder renumbers ids 1 to n before the save. For example, deleting "2"
    // from 1, 2, 3 turns the former "3" into "2".
    reader.setDocument(this.getDocument(), true);
    writer.saveChanges(this.getFile());
  }

  /** Mengecek konfigurasi sudah pernah didefinisikan atau belum */
  public boolean isProfileAlreadyExist(String profile) {
    // An exact, case-sensitive match against the profile names from the last parse.
    return reader.getProfileList().indexOf(profile) >= 0;
  }

  /** Mendapatkan id baru */
  private String getNewID() {
    return String.format("%d", reader.getLastConfigID() + 1);
  }

  /** Merubah id berdasarkan id lama */
  private void switchMainID(String newID) {
    NodeList nodeID = this.getDocument().getElementsByTagName(Configurator.TAG_ID);
    // The default's position comes from the reader's last parse; -1 means no entry has id "1", and
    // nothing changes.
    int indexMain = reader.getIndexOfID(Configurator.MAIN_ID);
    if (newID == null) {
      if (indexMain >= 0) {
        nodeID.item(indexMain).setTextContent(getNewID());
      }
    } else {
      if (indexMain >= 0) {
        nodeID.item(indexMain).setTextContent(newID);
      }
    }
  }

  /** Mendapatkan konfigurasi berdasarkan nama profile */
  public Config getConfigByProfile(String profile) {
    // Throws ArrayIndexOutOfBoundsException when the profile name is not in the last parse.
    return reader.getMapConfig().get(reader.getIDOfProfile(profile));
  }

  public String getIDOfProfile(String profile) {
    return reader.getIDOfProfile(profile);
  }

  public String[] getProfileList() {
    return reader.getListOfProfile();
  }

  private InputStream getFileStream() {
    InputStream iStream = null;
    try {
      // Koneksi development
      File file = new File(getDevPath() + FILEPATH);
      if (isFileExists(file)) {
        iStream = new FileInputStream(file);
      } else {
        // Koneksi deployment
        file = new File(getAppPath() + FILEPATH);
        if (isFileExists(file)) {
          iStream = new FileInputStream(file);
        } else {
          iStream = this.getClass().getResourceAsStream(CLASSPATH);
        }
      }
    } catch (FileNotFoundException ex) {
    }
    // Returns null when neither file opens and the classpath resource is not found.
    return iStream;
  }

  private File getFile() {
    // Koneksi development
    File file = new File(getDevPath() + FILEPATH);
    if (!isFileExists(file)) {
      // Koneksi deployment
      file = new File(getAppPath() + FILEPATH);
      if (!isFileExists(file)) {
        // The classpath copy is used for saving only when it is a plain file on disk. Otherwise
        // the application-folder path is returned, and saving creates the file there.
        URL resource = this.getClass().getResource(CLASSPATH);
        if (resource != null && "file".equals(resource.getProtocol())) {
          file = new File(resource.getFile());
        }
      }
    }
    return file;
  }

  /** Mengecek file dapat dibaca atau tidak */
  private boolean isFileExists(File file) {
    // Returns false for a missing file as well as an unreadable one.
    return file.canRead();
  }

  /** Mendapatkan lokasi aplikasi */
  private String getAppPath() {
    String currentDir;
    // The separator is appended so that FILEPATH becomes a file inside this folder.
    currentDir = FileInfo.getInstance().getPath() + System.getProperty("file.separator");
    return currentDir;
  }

  private String getDevPath() {
    String currentDir;
    currentDir = FileInfo.getInstance().getFilePath() + System.getProperty("file.separator");
    return currentDir;
  }

  public Config getSelectedConfig() {
    // With no explicit selection, the entry with id "1" is used; the result is null when there is
    // none, and the getters below then return null.
    return this.selectedConfig != null ? selectedConfig : reader.getMapConfig().get(Configurator.MAIN_ID);
  }

  public void setSelectedConfig(Config selectedConfig) {
    this.selectedConfig = selectedConfig;
  }

  public String getDbName() {
    if (this.getSelectedConfig() != null) {
      return this.getSelectedConfig().getDbName();
    } else {
      return null;
    }
  }

  public String getHostName() {
    if (this.getSelectedConfig() != null) {
      return this.getSelectedConfig().getHostName();
    } else {
      return null;
    }
  }

  public String getUsername() {
    if (this.getSelectedConfig() != null) {
      return this.getSelectedConfig().getUserName();
    } else {
      return null;
    }
  }

  public String getPassword() {
    if (this.getSelectedConfig() != null) {
      return this.getSelectedConfig().getPassword();
    } else {
      return null;
    }
  }

  private void setReader(ConfigReader reader) {
    this.reader = reader;
  }

  private void setWriter(ConfigWriter writer) {
    this.writer = writer;
  }

  private Document getDocument() {
    return document;
  }
}
