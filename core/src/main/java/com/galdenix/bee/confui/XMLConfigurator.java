/*
 * Implements Configurator over an XML file of server profiles. The constructor parses the file
 * once and hands that one Document to an XMLConfigWriter, which changes it, and to an
 * XMLConfigReader, which answers lookups. After each change the reader is given the document again
 * and the writer saves it to disk. The file is looked for in a development path, then the
 * application path, then the classpath resource, and getFile repeats that order to choose where to
 * save. The profile whose id is MAIN_ID is the default, and switchMainID moves that id between
 * profiles.
 */
package com.galdenix.bee.confui;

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
    
    private static final Logger logger = LoggerFactory.getLogger(XMLConfigurator.class);
    /**
     * Id reserved for the default profile; every other profile gets a numbered id from getNewID.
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
    private final String FILEPATH = "DBconfig.xml";
    /**
     * The same file name is looked up under the development and application folders, and CLASSPATH
     * names it as a resource in this package.
     */
    private final String CLASSPATH = "/com/galdenix/bee/confui/" + FILEPATH;
    
    private XMLConfigReader reader;
    private XMLConfigWriter writer;
    private Document document;
    
    private Config selectedConfig;
    
    public XMLConfigurator() {
        initDocument();
    }
    
    private void initDocument() {
        setWriter(new XMLConfigWriter());
        setReader(new XMLConfigReader());
        
        try {
            // A JVM-wide system property, so every later DocumentBuilderFactory.newInstance call
            // in the process gets this implementation.
            System.setProperty("javax.xml.parsers.DocumentBuilderFactory",
                    "com.sun.org.apache.xerces.internal.jaxp.DocumentBuilderFactoryImpl");
            final DocumentBuilderFactory builderFactory
                    = DocumentBuilderFactory.newInstance();
            // do not resolve external entities or DTDs
            builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            builderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            final DocumentBuilder builder = builderFactory.newDocumentBuilder();
            // A parse error is only logged, which leaves this document and the writer's and
            // reader's documents null, so later calls that use them fail.
            document = builder.parse(getFileStream());
            writer.setDocument(document);
            reader.setDocument(document);
        } catch (ParserConfigurationException ex) {
            logger.error("parse error " + ex.getMessage(), ex);
        } catch (IOException ex) {
            logger.error("IO error " + ex.getMessage(), ex);
        } catch (SAXException ex) {
            logger.error("SAX error " + ex.getMessage(), ex);
        }
    }
    
    @Override
    public void createNewProfile(String profile, String dbName, String hostName, String userName, String password, boolean isDefault) throws Exception {
        String id = MAIN_ID;
        
        if (!isDefault) {
            id = getNewID();
        } else {
            switchMainID(null);
        }
        Config newConf = writer.addProfile(profile, id, dbName, hostName, userName, password);
        setSelectedConfig(newConf);
        writer.saveChanges(getFile());
        reader.setDocument(getDocument());
    }
    
    @Override
    public void editProfile(String checkID, String newProfile, String newDbName, String newHostName, String newUserName, String newPassword, boolean isDefault) throws Exception {
        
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
    
    @Override
    public void deleteProfile(String checkID) throws Exception {
        int indexToDelete = reader.getIndexOfID(checkID);
        writer.removeProfile(indexToDelete);
        reader.setDocument(getDocument(), true);
        writer.saveChanges(getFile());
    }
    
    @Override
    public boolean isProfileAlreadyExist(String profile) {
        // Exact, case-sensitive match against the reader's profile list.
        return reader.getProfileList().indexOf(profile) >= 0;
    }
    
    private String getNewID() {
        // The reader's last id plus one as a decimal string; for example, a last id of 5 gives
        // "6".
        return String.format("%d", reader.getLastConfigID() + 1);
    }
    
    /**
     * With null, the current holder of MAIN_ID gets a new id, and otherwise it gets newID. When no
     * profile holds MAIN_ID, nothing changes, and only the DOM is edited here.
     */
    private void switchMainID(String newID) {
        NodeList nodeID = getDocument().getElementsByTagName(XMLConfigurator.TAG_ID);
        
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
    
    @Override
    public Config getConfigByProfile(String profile) {
        // Two-step lookup through the reader: the profile name gives an id, and the id gives the
        // Config.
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
     * Returns null when neither file can be read and the resource is absent. A
     * FileNotFoundException while opening is logged and also gives null.
     */
    private InputStream getFileStream() {
        InputStream iStream = null;
        File file;
        try {
            file = new File(getDevPath() + FILEPATH);
            if (isFileExists(file)) {
                iStream = new FileInputStream(file);
            } else {
                file = new File(getAppPath() + FILEPATH);
                if (isFileExists(file)) {
                    iStream = new FileInputStream(file);
                } else {
                    iStream = this.getClass().getResourceAsStream(CLASSPATH);
                }
            }
        } catch (FileNotFoundException ex) {
            logger.error("File not found", ex);
        }
        return iStream;
    }
    
    /**
     * Follows the same lookup order as getFileStream. As a last resort it falls back to the
     * resource's path when the resource is a plain file; inside a jar the application folder's
     * path stays, so the save creates the file there.
     */
    private File getFile() {
        File file = new File(getDevPath() + FILEPATH);
        if (!isFileExists(file)) {
            file = new File(getAppPath() + FILEPATH);
            if (!isFileExists(file)) {
                URL resource = this.getClass().getResource(CLASSPATH);
                if (resource != null && "file".equals(resource.getProtocol())) {
                    file = new File(resource.getFile());
                }
            }
        }
        return file;
    }
    
    /**
     * canRead serves as the existence test, so a file that exists but cannot be read counts as
     * absent and the next location is tried.
     */
    private boolean isFileExists(File file) {
        return file.canRead();
    }
    
    private String getAppPath() {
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
    
    /**
     * This getter and the three after it return null instead of throwing when no config is
     * selected.
     */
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
    
    private void setReader(XMLConfigReader reader) {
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
        List<Config> retval = new ArrayList<>();
        Set<Map.Entry<String, Config>> entrySets = reader.getMapConfig().entrySet();
        for (Map.Entry<String, Config> entrySet : entrySets) {
            retval.add(entrySet.getValue());
        }
        return retval;
    }
    
}
