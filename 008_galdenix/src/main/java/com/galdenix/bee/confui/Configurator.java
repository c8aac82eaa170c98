/*
 * Keeps one parsed DOM of the database profile file and lets callers list, look up, add, edit and
 * delete server profiles in it. A ConfigReader and a ConfigWriter are both handed the same
 * Document, so every change the writer makes is seen by the reader. After each change the whole
 * document is saved back to the file and the reader is given the document again. The file is
 * looked up in the working directory, then beside the application, then on the classpath, both
 * when it is read and when it is saved. The profile whose id is "1" is the main one, and making
 * another profile the default swaps ids with it.
 */
package com.galdenix.bee.confui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Configurator {
    private static Logger logger = LoggerFactory.getLogger(Configurator.class);

    /**
     * Shared instance made on the first getInstance call; the public constructor still builds and
     * parses a separate one.
     */
    private static Configurator singleton;
    /**
     * Id text that marks the default profile; other profiles get numbers from getNewID.
     */
    private static final String MAIN_ID = "1";

    /**
     * Element names of the profile XML; switchMainID reads the id elements through TAG_ID.
     */
    public static final String TAG_SERVER = "server";
    public static final String TAG_PROFILE = "profile";
    public static final String TAG_ID = "id";
    public static final String TAG_DB = "db";
    public static final String TAG_HOST = "host";
    public static final String TAG_USER = "user";
    public static final String TAG_PASSWORD = "password";
    public static final String TAG_STATUS = "status";

    //need to be changed when manage the DBconfig.xml
    private final String FILEPATH = "DBconfig.xml";
    private final String CLASSPATH = "/com/galdenix/bee/confui/" + FILEPATH;

    private ConfigReader reader;
    private ConfigWriter writer;
    private Document document;

    /**
     * Profile last created through createNewProfile; the four connection getters read from it and
     * return null until it is set.
     */
    private Config selectedConfig;

    public Configurator() {
        initDocument();
    }

    public static synchronized Configurator getInstance() {
        if (singleton == null) {
            singleton = new Configurator();
        }
        return singleton;
    }

    private void initDocument() {
        setWriter(new ConfigWriter());
        setReader(new ConfigReader());

        try {
            // This sets a JVM-wide property, so every later DocumentBuilderFactory.newInstance
            // call in the process picks this implementation, not just the one below.
            System.setProperty("javax.xml.parsers.DocumentBuilderFactory", "com.sun.org.apache.xerces.internal.jaxp.DocumentBuilderFactoryImpl");
            //DOM Parser Factory
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            //do not resolve external entities or DTDs
            builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            builderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            //DOM Parser
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            //parse the DBconfig.xml
            document = builder.parse(getFileStream());
            // Reader and writer are wired only after a successful parse, and both share this one
            // Document object; a null stream from getFileStream makes the parse throw
            // IllegalArgumentException, which the catches below don't wrap.
            writer.setDocument(document);
            reader.setDocument(document);

        } catch (ParserConfigurationException ex) {
            // Each parse failure is logged and rethrown unchecked, so the constructor and
            // getInstance fail rather than leave a Configurator without a document.
            logger.error("parse error " + ex.getMessage(), ex);
            throw new IllegalStateException("parse error " + ex.getMessage(), ex);
        } catch (IOException ex) {
            logger.error("IO error " + ex.getMessage(), ex);
            throw new IllegalStateException("IO error " + ex.getMessage(), ex);
        } catch (SAXException ex) {
            logger.error("SAX error " + ex.getMessage(), ex);
            throw new IllegalStateException("SAX error " + ex.getMessage(), ex);
        }
    }

    /**
     * A default profile takes id "1", and the profile that held it is first renumbered by
     * switchMainID; any other profile takes the next id, e.g. "4" when reader.getLastConfigID()
     * returns 3. The new profile becomes the selected one, and the document is written to
     * getFile() before the reader is handed it again.
     */
    public void createNewProfile(String profile, String dbName, String hostName,
            String userName, String password, boolean isDefault) throws Exception {
        String id = MAIN_ID;

        if (!isDefault) {
            id = getNewID();
        } else {
            this.switchMainID(null);
        }

        Config newConf = writer.addProfile(profile, id, dbName, hostName, userName, password);
        setSelectedConfig(newConf);
        //Save to xml
        writer.saveChanges(getFile());
        reader.setDocument(getDocument());
    }

    /**
     * With isDefault, the profile now holding "1" is given checkID and the edited one gets "1", so
     * editing "3" as default leaves the old main as "3". The index is looked up by checkID after
     * that swap, and the writer uses it as a position in each document-wide tag list.
     */
    public void editProfile(String checkID, String newProfile, String newDbName, String newHostName,
            String newUserName, String newPassword, boolean isDefault) throws Exception {

        String id = checkID;

        if (isDefault) {
            id = MAIN_ID;
            switchMainID(checkID);
        }

        int index = reader.getIndexOfID(checkID);

        writer.editProfile(index, newProfile, id, newDbName, newHostName, newUserName, newPassword);

        reader.setDocument(getDocument());

        writer.saveChanges(getFile());
    }

    /**
     * The position must be taken before removal, because removing a server shifts the positions of
     * the servers after it; the reader is refreshed with the two-argument setDocument before
     * saving.
     */
    public void deleteProfile(String checkID) throws Exception {
        int indexToDelete = reader.getIndexOfID(checkID);
        writer.removeProfile(indexToDelete);
        reader.setDocument(getDocument(), true);
        writer.saveChanges(getFile());
    }

    /**
     * True when the name appears anywhere in the reader's profile list.
     */
    public boolean isProfileAlreadyExist(String profile) {
        return (reader.getProfileList().indexOf(profile) >= 0);
    }

    /**
     * Decimal text of one more than the reader's last id; the Integer.valueOf boxing only feeds
     * the %d format.
     */
    private String getNewID() {
        return String.format("%d", Integer.valueOf(reader.getLastConfigID() + 1));
    }

    /**
     * Rewrites the text of the id element that holds "1": with null it gets a fresh id from
     * getNewID, otherwise newID. When no profile holds "1" (index below zero) nothing changes. The
     * reader's index is used directly as a position in the document-wide list of id elements.
     */
    private void switchMainID(String newID) {

        NodeList nodeID = getDocument().getElementsByTagName(TAG_ID);
        int indexMain = reader.getIndexOfID(MAIN_ID);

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

    /**
     * Two lookups: the profile name to its id through the reader, then that id to the Config in
     * the reader's map.
     */
    public Config getConfigByProfile(String profile) {
        return (Config) reader.getMapConfig().get(reader.getIDOfProfile(profile));
    }

    public String getIDOfProfile(String profile) {
        return reader.getIDOfProfile(profile);
    }

    public String[] getProfileList() {
        return reader.getListOfProfile();
    }

    /**
     * Tries the working directory, then the application folder, then the classpath resource, with
     * canRead standing in for existence. A FileNotFoundException is logged and null is returned,
     * and the resource lookup also yields null when the resource is absent.
     */
    private InputStream getFileStream() {
        InputStream iStream = null;
        try {
            //get filepath of dev
            File file = new File(getDevPath() + FILEPATH);
            if (isFileExists(file)) {
                iStream = new FileInputStream(file);
            } else {
                //get filepath of app
                file = new File(getAppPath() + FILEPATH);
                if (isFileExists(file)) {
                    iStream = new FileInputStream(file);
                } else {
                    //last use classpath
                    iStream = getClass().getResourceAsStream(CLASSPATH);
                }
            }
        } catch (FileNotFoundException ex) {
            logger.error("File not found", ex);
        }
        return iStream;
    }

    /**
     * Follows the same order as getFileStream, so a save targets the location a read would pick.
     * In the last case a missing resource makes getResource return null, and this throws
     * NullPointerException.
     */
    private File getFile() {
        //get file path of DBconfig
        File file = new File(getDevPath() + FILEPATH);
        if (!isFileExists(file)) {
            file = new File(getAppPath() + FILEPATH);
            if (!isFileExists(file)) {
                file = new File(getClass().getResource(CLASSPATH).getFile());
            }
        }
        return file;
    }

    private boolean isFileExists(File file) {
        return file.canRead();
    }

    //get file path of the jar file
    private String getAppPath() {
        // Folder of the application jar from FileInfo, ending with the platform separator so
        // FILEPATH can be appended directly.
        String currentDir = FileInfo.getInstance().getPath()
                + System.getProperty("file.separator");
        return currentDir;
    }

    //get file path of development
    private String getDevPath() {
        // Working directory (user.dir through FileInfo), also ending with a separator.
        String currentDir = FileInfo.getInstance().getFilePath()
                + System.getProperty("file.separator");
        return currentDir;
    }

    public Config getSelectedConfig() {
        return selectedConfig;
    }

    public void setSelectedConfig(Config selectedConfig) {
        this.selectedConfig = selectedConfig;
    }

    /**
     * Each connection getter returns null while no profile is selected.
     */
    public String getDbName() {
        return (getSelectedConfig() != null) ? getSelectedConfig().getDbName() : null;
    }

    public String getHostName() {
        return (getSelectedConfig() != null) ? getSelectedConfig().getHostName() : null;
    }

    public String getUsername() {
        return (getSelectedConfig() != null) ? getSelectedConfig().getUserName() : null;
    }

    public String getPassword() {
        return (getSelectedConfig() != null) ? getSelectedConfig().getPassword() : null;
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
