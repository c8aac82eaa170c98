/*
 * Loads the profile file into a single DOM document at construction and gives that same document
 * object to both a writer and a reader. Each create, edit or delete changes the document through
 * the writer, saves it to the file chosen by getFile, and sets the document on the reader again.
 * The id "1" marks the default profile, so making another profile the default first moves the
 * current holder of "1" to another id. Lookups by profile or id go through the reader, and the
 * selected Config supplies the connection getters.
 */
package com.galdenix.bee.updater.conf;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XMLConfigurator implements Configurator {

    private static final Logger logger
            = LoggerFactory.getLogger(XMLConfigurator.class);

    /**
     * The id reserved for the default profile.
     */
    private static final String MAIN_ID = "1";

    public static final String TAG_SERVER = "server";
    public static final String TAG_PROFILE = "profile";
    public static final String TAG_ID = "id";
    public static final String TAG_DB = "db";
    public static final String TAG_HOST = "host";
    public static final String TAG_USER = "user";
    public static final String TAG_PASSWORD = "password";

    public static final String TAG_STATUS = "status";

    /**
     * The file name is tried under the developer path first, then under the application path;
     * CLASSPATH is the bundled fallback.
     */
    private final String FILEPATH = "DBconfig.xml";
    private final String CLASSPATH = "/com/galdenix/bee/confui/DBconfig.xml";

    private ConfigReader reader;
    private XMLConfigWriter writer;
    private Document document;

    /**
     * Set by createNewProfile or setSelectedConfig; while it is null, the four connection getters
     * return null.
     */
    private Config selectedConfig;

    public XMLConfigurator() {
        initDocument();
    }

    /**
     * The writer and the reader share one Document object, so a writer change is already in the
     * document that the reader is later given.
     */
    private void initDocument() {

        setWriter(new XMLConfigWriter());
        setReader(new ConfigReader());

        try {
            // force the JDK's internal Xerces DocumentBuilderFactory implementation
            System.setProperty("javax.xml.parsers.DocumentBuilderFactory",
                    "com.sun.org.apache.xerces.internal.jaxp.DocumentBuilderFactoryImpl");

            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            // do not resolve external entities or DTDs
            builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            builderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            // When neither file nor resource is found, getFileStream returns null, and parse then
            // throws IllegalArgumentException, which none of the handlers below catch.
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            // A parse failure is logged and rethrown, so no instance is left without a document.
            document = builder.parse(getFileStream());

            writer.setDocument(document);
            reader.setDocument(document);

        } catch (ParserConfigurationException ex) {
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

    @Override
    public void createNewProfile(String profile, String dbName, String hostName,
            String userName, String password, boolean isDefault) throws Exception {
        // A default profile takes id "1" after the current holder of "1" is moved to a fresh id;
        // any other profile gets the next id. If the reader's last config id is 4, both cases hand
        // out "5".
        String id = MAIN_ID;
        if (!isDefault) {
            id = getNewID();
        } else {
            switchMainID(null);
        }
        
        Config newConf = writer.addProfile(profile, id, dbName, hostName, userName, password);
        // The new Config becomes the selected one immediately. The file is saved before the reader
        // is given the document again.
        setSelectedConfig(newConf);
        writer.saveChanges(getFile());
        
        reader.setDocument(getDocument());
    }

    @Override
    public void editProfile(String checkID, String newProfile, String newDbName,
            String newHostName, String newUserName, String newPassword, boolean isDefault) throws Exception {

        // A default edit swaps ids: the entry holding "1" takes checkID, and the edited entry
        // takes "1". Editing "3" as default turns the old "1" into "3" and "3" into "1". When
        // checkID is already "1", both writes leave it as "1".
        String id = checkID;
        if (isDefault) {
            id = MAIN_ID;
            switchMainID(checkID);
        }
        
        int index = reader.getIndexOfID(checkID);
        writer.editProfile(index, newProfile, id, newDbName, newHostName, newUserName, newPassword);
        // Here the reader is given the document before the save; if saveChanges throws, the
        // in-memory document stays changed while the file does not.
        reader.setDocument(getDocument());
        writer.saveChanges(getFile());

    }

    @Override
    public void deleteProfile(String checkID) throws Exception {
        int indexToDelete = reader.getIndexOfID(checkID);
        writer.removeProfile(indexToDelete);
        // Passes true as the reorder flag after removing the entry by its position.
        reader.setDocument(getDocument(), true);
        writer.saveChanges(getFile());
    }

    @Override
    public boolean isProfileAlreadyExist(String profile) {
        // Matches with List.indexOf, so the comparison is exact and case-sensitive.
        return reader.getProfileList().indexOf(profile) >= 0;
    }

    private String getNewID() {
        // One more than the reader's last config id, so 4 gives "5".
        return String.format("%d", reader.getLastConfigID() + 1);
    }

    /**
     * With null, the current holder of "1" moves to a fresh id from getNewID; otherwise it takes
     * newID. If no entry has "1", nothing changes. The position comes from the reader's id list
     * but is applied to the DOM's id elements, so both must be in the same order.
     */
    private void switchMainID(String newID) {
        NodeList nodeID = getDocument().getElementsByTagName(XMLConfigurator.TAG_ID);
        int indexMain = reader.getIndexOfID(XMLConfigurator.MAIN_ID);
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

    @Override
    public Config getConfigByProfile(String profile) {
        // Resolves the profile to its id through the reader, then looks that id up in the reader's
        // map.
        return reader.getMapConfig().get(reader.getIDOfProfile(profile));
    }

    @Override
    public String getIDOfProfile(String profile) {
        return reader.getIDOfProfile(profile);
    }

    @Override
    public String[] getProfileList() {
        return reader.getListOfProfile();
    }

    /**
     * Tries the developer path, then the application path, then the classpath resource. Returns
     * null if the resource is also missing, or if opening a readable file throws
     * FileNotFoundException, which is logged.
     */
    private InputStream getFileStream() {
        InputStream iStream = null;
        try {
            File file = new File(getDevPath() + FILEPATH);
            if (isFileExists(file)) {
                iStream = new FileInputStream(file);
            } else {
                file = new File(getAppPath() + FILEPATH);
                if (isFileExists(file)) {
                    iStream = new FileInputStream(file);
                } else {
                    iStream = getClass().getResourceAsStream(CLASSPATH);
                }
            }
        } catch (FileNotFoundException ex) {
            logger.error("File not found", ex);
        }
        return iStream;
    }

    /**
     * Picks the save target in the same order as getFileStream. Only a resource URL with the file
     * protocol replaces the application path.
     */
    private File getFile() {
        File file = new File(getDevPath() + FILEPATH);
        if (!isFileExists(file)) {
            file = new File(getAppPath() + FILEPATH);
            if (!isFileExists(file)) {
                // A resource inside a jar cannot be written, so the application folder's path
                // stays and the save creates the file there.
                URL resource = getClass().getResource(CLASSPATH);
                if (resource != null && "file".equals(resource.getProtocol())) {
                    file = new File(resource.getFile());
                }
            }
        }
        return file;
    }

    private boolean isFileExists(File file) {
        // Existence is judged by readability, so a file that exists but cannot be read counts as
        // missing.
        return file.canRead();
    }

    private String getAppPath() {
        // Both path helpers end in the platform separator so that FILEPATH can be appended
        // directly.
        String currentDir = FileInfo.getInstance().getPath() + System.getProperty("file.separator");
        return currentDir;
    }
    
    private String getDevPath() {
        String currentDir = FileInfo.getInstance().getFilePath() + System.getProperty("file.separator");
        return currentDir;
    }

    @Override
    public Config getSelectedConfig() {
        return selectedConfig;
    }

    @Override
    public void setSelectedConfig(Config selectedConfig) {
        this.selectedConfig = selectedConfig;
    }

    public String getDbName() {
        if (getSelectedConfig() != null) {
            return getSelectedConfig().getDbName();
        }
        return null;
    }

    public String getHostName() {
        if (getSelectedConfig() != null) {
            return getSelectedConfig().getHostName();
        }
        return null;
    }

    public String getUsername() {
        if (getSelectedConfig() != null) {
            return getSelectedConfig().getUserName();
        }
        return null;
    }

    public String getPassword() {
        if (getSelectedConfig() != null) {
            return getSelectedConfig().getPassword();
        }
        return null;
    }

    private void setReader(ConfigReader reader) {
        this.reader = reader;
    }

    private void setWriter(XMLConfigWriter writer) {
        this.writer = writer;
    }

    private Document getDocument() {
        return document;
    }

    @Override
    public List<Config> getConfigList() {
        // Copies the map's values into a new list, in whatever order the map's entry set yields
        // rather than document order.
        List<Config> retval = new ArrayList<>();
        Set<Map.Entry<String, Config>> entrySets = reader.getMapConfig().entrySet();
        for (Map.Entry<String, Config> entrySet : entrySets) {
            retval.add(entrySet.getValue());
        }
        return retval;
    }

}
