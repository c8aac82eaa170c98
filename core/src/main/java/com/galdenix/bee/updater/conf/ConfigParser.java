/*
 * Reads and edits a DBconfig.xml file of server entries, each made of profile, id, db, host, user
 * and password elements that are matched by position. The no-arg constructor, used by
 * getConfigParser, loads the entry with id "1" into static fields that the static getters expose,
 * and doUpdate drops the shared instance so the next call rereads the file. The boolean
 * constructor keeps a parsed Document for editing. On that instance, getProfileList or
 * getDbnameList fills the profile-to-position map, the default-entry position and the next free
 * id, which editProfile and setDefault then use. editProfile and addProfile change the Document in
 * place and write all of it back to the file chosen by getFile. The file is looked up first in the
 * working directory, then in the application path, then as a classpath resource.
 */
package com.galdenix.bee.updater.conf;

import com.galdenix.bee.updater.bl.InstanceObserver;
import com.galdenix.lib.security.Encrypt;
import com.galdenix.lib.security.EscapeString;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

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

/**
 * Implements InstanceObserver so that InstanceMgr can signal, through doUpdate, that the cached
 * shared instance must be rebuilt.
 */
public class ConfigParser implements InstanceObserver {

    private static Logger logger = LoggerFactory.getLogger(ConfigParser.class);
    /**
     * Position read in isUseProfile, where item(0) is the first profile element in document order.
     */
    private final int INDEX = 0;
    /**
     * Id text that marks the default entry; the no-arg constructor loads the entry with this id
     * and setDefault writes it.
     */
    private final String ID = "1";
    private final String FILEPATH = "DBconfig.xml";
    /**
     * Classpath fallback, used when neither the working-directory copy nor the application-path
     * copy of the file is available.
     */
    private final String CLASSPATH = "/com/galdenix/bee/confui/" + FILEPATH;
    /**
     * Credentials of the default entry, shared by every instance and read through the static
     * getters; editProfile overwrites them when the edited entry is or becomes the default.
     */
    private static String db = "";
    private static String host = "";
    private static String user = "";
    private static String pass = "";
    private static ConfigParser configParser;
    /**
     * Document kept for editing; only the boolean constructor fills it, and editProfile,
     * addProfile and both setDefault methods change it in place.
     */
    private Document input = null;
    private List<Config> profileParsed;
    /**
     * One above the largest id found by the last list refresh, e.g. ids 1, 2, 5 give 6; it stays 1
     * until a refresh finds entries.
     */
    private int availableId = 1;
    /**
     * Document position of the entry whose id is 1, as found by the last list refresh; setDefault
     * gives that entry the free id.
     */
    private int idxDefaultData = 0;
    private String oldProfile;
    /**
     * Maps each profile name to its position in document order, which is the index that
     * editProfile uses on every tag list.
     */
    private HashMap<String, Integer> profileId;

    /**
     * Parses the file afresh and copies the entry with id "1" into the static fields; input and
     * profileId are not set by this constructor.
     */
    public ConfigParser() {
        List parsed = getParsed(getStream());
        Config result = getConfig(parsed, ID);
        db = result.getDbName();
        host = result.getHostName();
        user = result.getUserName();
        pass = result.getPassword();
    }

    /**
     * Builds the editable Document and the profile map that the list, edit and add methods rely
     * on; a parse or read failure is only logged and leaves input null.
     */
    public ConfigParser(boolean chooseProfile) {
        profileId = new HashMap<>();
        try {
            // Sets a JVM-wide system property, so every later DocumentBuilderFactory.newInstance
            // call in the process picks this JDK-internal Xerces implementation.
            System.setProperty("javax.xml.parsers.DocumentBuilderFactory",
                    "com.sun.org.apache.xerces.internal.jaxp.DocumentBuilderFactoryImpl");
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            // keep external entities out of the parsed config
            builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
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
     * Lazily builds the shared instance and registers it with InstanceMgr, whose update callback
     * clears it so that the next call rereads the file.
     */
    public static synchronized ConfigParser getConfigParser() {
        if (null == configParser) {
            configParser = new ConfigParser();
            InstanceMgr.getInstance().addObserver(configParser);
        }
        return configParser;
    }

    /**
     * Tag lists are matched by position: the i-th id belongs with the i-th db, host, user and
     * password, so every entry must be complete and keep the same element order.
     */
    private List getParsed(InputStream stream) {
        List results = new ArrayList();

        try {
            System.setProperty("javax.xml.parsers.DocumentBuilderFactory",
                    "com.sun.org.apache.xerces.internal.jaxp.DocumentBuilderFactoryImpl");
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            // keep external entities out of the parsed config
            builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            Document localInput = builder.parse(stream);
            NodeList id = localInput.getElementsByTagName("id");
            NodeList localDb = localInput.getElementsByTagName("db");
            NodeList localHost = localInput.getElementsByTagName("host");
            NodeList localUser = localInput.getElementsByTagName("user");
            NodeList localPass = localInput.getElementsByTagName("password");

            // The loop bound is the number of id elements; on a parse, read or SAX error the error
            // is logged and the entries already added are returned, which is an empty list if
            // parsing itself failed.
            for (int i = 0; i < id.getLength(); i++) {
                Text resultId = (Text) id.item(i).getFirstChild();
                Text resultDb = (Text) localDb.item(i).getFirstChild();
                Text resultHost = (Text) localHost.item(i).getFirstChild();
                Text resultUser = (Text) localUser.item(i).getFirstChild();
                Text resultPass = (Text) localPass.item(i).getFirstChild();

                // The five-argument Config carries no profile name.
                results.add(new Config(resultId.getNodeValue(), resultDb.getNodeValue(),
                        resultHost.getNodeValue(), resultUser.getNodeValue(),
                        resultPass.getNodeValue()));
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
     * Matches the id ignoring case and returns the first match, or null when none matches.
     */
    private Config getConfig(List<Config> parsed, String id) {
        for (Config config : parsed) {
            if (config.getId().equalsIgnoreCase(id)) {
                return config;
            }
        }
        return null;
    }

    /**
     * Tries the working-directory copy, then the application-path copy, then the classpath
     * resource, and returns null only when all three are unavailable.
     */
    private InputStream getStream() {
        InputStream stream = null;
        try {
            File file = new File(getDevPath() + FILEPATH);
            if (file.canRead()) {
                stream = new FileInputStream(file);
            } else {
                file = new File(getAppPath() + FILEPATH);
                if (file.canRead()) {
                    stream = new FileInputStream(file);
                }
            }
        } catch (FileNotFoundException ex) {
            logger.error("File not found", ex);
        }
        // This also covers the case where FileInputStream failed after canRead succeeded and the
        // exception was logged.
        if (null == stream) {
            stream = getClass().getResourceAsStream(CLASSPATH);
        }

        return stream;
    }

    /**
     * True only when a profile element exists. With no profile tag, item(0) is null and false is
     * returned.
     */
    public boolean isUseProfile() {
        boolean retval;
        try {
            System.setProperty("javax.xml.parsers.DocumentBuilderFactory",
                    "com.sun.org.apache.xerces.internal.jaxp.DocumentBuilderFactoryImpl");
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            // keep external entities out of the parsed config
            builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            Document localInput = builder.parse(getStream());
            NodeList profile = localInput.getElementsByTagName("profile");
            // True only when there is a profile element.
            retval = null != profile.item(INDEX);
        } catch (ParserConfigurationException | SAXException | IOException ex) {
            // Any configuration, parse or read failure also counts as having no profile.
            retval = false;
        }
        return retval;
    }

    /**
     * Uses the same positional matching as the five-value parse, plus the i-th profile element, so
     * each entry also needs a profile tag.
     */
    private List<Config> getParsed(InputStream stream, boolean chooseProfile) {
        List<Config> results = new ArrayList();

        try {
            System.setProperty("javax.xml.parsers.DocumentBuilderFactory",
                    "com.sun.org.apache.xerces.internal.jaxp.DocumentBuilderFactoryImpl");
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            // keep external entities out of the parsed config
            builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            Document localInput = builder.parse(stream);
            NodeList profile = localInput.getElementsByTagName("profile");
            NodeList id = localInput.getElementsByTagName("id");
            NodeList localDb = localInput.getElementsByTagName("db");
            NodeList localHost = localInput.getElementsByTagName("host");
            NodeList localUser = localInput.getElementsByTagName("user");
            NodeList localPass = localInput.getElementsByTagName("password");

            for (int i = 0; i < id.getLength(); i++) {
                Text resultProfile = (Text) profile.item(i).getFirstChild();
                Text resultId = (Text) id.item(i).getFirstChild();
                Text resultDb = (Text) localDb.item(i).getFirstChild();
                Text resultHost = (Text) localHost.item(i).getFirstChild();
                Text resultUser = (Text) localUser.item(i).getFirstChild();
                Text resultPass = (Text) localPass.item(i).getFirstChild();

                results.add(new Config(resultProfile.getNodeValue(), resultId.getNodeValue(), resultDb.getNodeValue(),
                        resultHost.getNodeValue(), resultUser.getNodeValue(),
                        resultPass.getNodeValue()));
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
     * Reparses the file and returns profile names ordered by numeric id; e.g. entries with ids 3,
     * 1, 2 in document order come back as the profiles of ids 1, 2, 3, and availableId becomes 4.
     */
    public String[] getProfileList() {
        profileParsed = getParsed(getStream(), true);
        String[] output = new String[profileParsed.size()];
        HashMap<Integer, String> map = new HashMap<>();
        int[] idx = new int[profileParsed.size()];
        for (int i = 0; i < profileParsed.size(); i++) {
            Config conf = profileParsed.get(i);
            // Throws NumberFormatException when an id is not a plain integer.
            idx[i] = Integer.parseInt(conf.getId());
            // When two entries share an id, only the later profile stays in the map, so both
            // sorted slots get that one name.
            map.put(idx[i], conf.getProfile());
            if (idx[i] == 1) {
                idxDefaultData = i;
            }
            // Records document position i, not the sorted position, because editProfile indexes
            // the tag lists in document order.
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
     * Only meaningful after getProfileList or getDbnameList has run; before that it is 1.
     */
    public int getAvailableId() {
        return availableId;
    }

    /**
     * Searches the list from the last refresh, ignoring case; profileParsed stays null until
     * getProfileList, getDbnameList or addProfile fills it.
     */
    public Config getConfig(String profile) {
        for (Config config : profileParsed) {
            if (config.getProfile().equalsIgnoreCase(profile)) {
                return config;
            }
        }
        return null;
    }

    /**
     * Checks locations in the same order as getStream but tests exists rather than canRead; the
     * last branch turns the classpath resource URL into a file path for writing.
     */
    private File getFile() {
        File file;
        if ((new File(getDevPath() + FILEPATH)).exists()) {
            file = new File(getDevPath() + FILEPATH);
        } else if ((new File(getAppPath() + FILEPATH).exists())) {
            file = new File(getAppPath() + FILEPATH);
        } else {
            file = new File(getClass().getResource(CLASSPATH).getFile());
        }
        return file;
    }

    /**
     * Swaps default status by position: the entry at idx takes id "1" and the old default takes
     * availableId; e.g. idxDefaultData 0, idx 2 and availableId 4 give entry 2 the id 1 and entry
     * 0 the id 4. Nothing changes when idx is already the default position.
     */
    public void setDefault(int idx) {
        if (idx != idxDefaultData) {
            input.getElementsByTagName("id").item(idx).setTextContent(ID);
            input.getElementsByTagName("id").item(idxDefaultData).setTextContent("" + availableId);
        }
    }

    /**
     * Gives a newly created id element the default id and moves the current default entry to
     * availableId; in addProfile the new element is not yet attached, so the tag lookup still
     * finds the old default.
     */
    public void setDefault(Element id) {
        id.appendChild(input.createTextNode(ID));
        if (idxDefaultData >= 0) {
            input.getElementsByTagName("id").item(idxDefaultData).setTextContent("" + availableId);
        }
    }

    /**
     * Must name a profile recorded by the last list refresh, since editProfile looks up its
     * position in profileId.
     */
    public void setOldProfile(String profile) {
        oldProfile = profile;
    }

    /**
     * Writes the new values into the entry named by oldProfile, saves the whole Document and, when
     * the result is the default entry, refreshes the static credentials.
     */
    public void editProfile(String profile, String id, String db, String host,
            String user, String password, boolean isSetDefault) throws Exception {
        Config conf = new Config(profile, id, db, host, user, password);
        // The file receives the password as returned by the Config built from these arguments, not
        // the argument itself.
        String encryptPass = conf.getPassword();

        // A profile missing from profileId yields null, which throws NullPointerException when
        // unboxed to int.
        int idx = profileId.get(oldProfile);
        input.getElementsByTagName("profile").item(idx).setTextContent(profile);
        // With isSetDefault set, the id argument is not written; setDefault swaps the ids instead.
        if (isSetDefault) {
            setDefault(idx);
        } else {
            input.getElementsByTagName("id").item(idx).setTextContent(id);
        }
        input.getElementsByTagName("db").item(idx).setTextContent(db);
        input.getElementsByTagName("host").item(idx).setTextContent(host);
        input.getElementsByTagName("user").item(idx).setTextContent(user);
        input.getElementsByTagName("password").item(idx).setTextContent(encryptPass);

        TransformerFactory tFactory = TransformerFactory.newInstance();
        Transformer transformer = null;
        try {
            transformer = tFactory.newTransformer();
        } catch (TransformerConfigurationException ex) {
            logger.error("Transform Error", ex);
        }

        DOMSource source = new DOMSource(input);
        // Opening the stream truncates the target file, and then the transform writes the full
        // Document back.
        OutputStream os = new FileOutputStream(getFile());
        StreamResult result = new StreamResult(os);
        try {
            if (null != transformer) {
                transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                transformer.transform(source, result);
            }
        } catch (TransformerException ex) {
            throw ex;
        } finally {
            // Closed in finally so the file handle is released even when the transform throws.
            os.close();
        }
        // Runs only after a successful save; the static fields take the password argument as
        // passed.
        if (isSetDefault || ID.equals(id)) {
            ConfigParser.db = db;
            ConfigParser.host = host;
            ConfigParser.user = user;
            ConfigParser.pass = password;
        }
    }

    /**
     * Appends a new server entry to the root, with child tags in the fixed order the positional
     * parse expects, then saves the file and reparses profileParsed.
     */
    public void addProfile(String strProfile, String strId, String strDb, String strHost, String strUser, String strPassword, boolean isSetDefault) throws Exception {
        Config conf = new Config(strProfile, strId, strDb, strHost, strUser, strPassword);
        String encryptPass = conf.getPassword();

        Element root = input.getDocumentElement();

        Element server = input.createElement("server");
        Element profile = input.createElement("profile");
        Element id = input.createElement("id");
        Element localDb = input.createElement("db");
        Element localHost = input.createElement("host");
        Element localUser = input.createElement("user");
        Element password = input.createElement("password");

        profile.appendChild(input.createTextNode(strProfile));
        // For a default entry, strId is not used and the new element receives id "1".
        if (isSetDefault) {
            setDefault(id);
        } else {
            id.appendChild(input.createTextNode(strId));
        }
        localDb.appendChild(input.createTextNode(strDb));
        localHost.appendChild(input.createTextNode(strHost));
        localUser.appendChild(input.createTextNode(strUser));
        password.appendChild(input.createTextNode(encryptPass));

        server.appendChild(profile);
        server.appendChild(id);
        server.appendChild(localDb);
        server.appendChild(localHost);
        server.appendChild(localUser);
        server.appendChild(password);
        root.appendChild(server);

        TransformerFactory tFactory = TransformerFactory.newInstance();
        Transformer transformer = null;
        try {
            transformer = tFactory.newTransformer();
        } catch (TransformerConfigurationException ex) {
            // Unlike editProfile, this method rethrows the error when no transformer can be
            // created.
            throw ex;
        }

        DOMSource source = new DOMSource(input);
        OutputStream os = new FileOutputStream(getFile());
        StreamResult result = new StreamResult(os);
        try {
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.transform(source, result);
        } catch (TransformerException ex) {
            throw ex;
        } finally {
            os.close();
        }
        // Refreshes only profileParsed; profileId, idxDefaultData and availableId keep their old
        // values until the next list call.
        profileParsed = getParsed(getStream(), true);
    }

    private String getAppPath() {
        // The trailing separator lets FILEPATH be appended directly.
        String currentDir = FileInfo.getInstance().getPath() + System.getProperty("file.separator");
        return currentDir;
    }

    private String getDevPath() {
        // The JVM working directory, with a trailing separator.
        String currentDir = System.getProperty("user.dir") + System.getProperty("file.separator");
        return currentDir;
    }

    /**
     * Throws when newProfile exactly matches an existing name (case-sensitive); null or empty
     * names pass. It calls getProfileList, so it also refreshes the cached lists and ids.
     */
    public void checkProfileID(String newProfile) throws Exception {
        String[] listProfiles = getProfileList();
        if (newProfile != null && newProfile.length() > 0) {
            for (String listProfile : listProfiles) {
                if (newProfile.equals(listProfile)) {
                    throw new Exception(String.format("Nama profile : %s sudah ada !", newProfile));
                }
            }
        }
    }

    /**
     * Performs the same refresh as getProfileList but returns db names in id order instead of
     * profile names; it updates the same cached maps and ids.
     */
    public String[] getDbnameList() {
        profileParsed = getParsed(getStream(), true);
        String[] output = new String[profileParsed.size()];
        HashMap<Integer, String> map = new HashMap<>();
        int[] idx = new int[profileParsed.size()];
        for (int i = 0; i < profileParsed.size(); i++) {
            Config conf = profileParsed.get(i);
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
     * Returns false when newProfile equals, case-sensitively, a db name already in the file, and
     * true otherwise, including for null or empty input.
     */
    public boolean checkProfileDbname(String newProfile) {
        boolean isChecked = true;
        String[] listProfiles = getDbnameList();
        if (newProfile != null && newProfile.length() > 0) {
            for (String listProfile : listProfiles) {
                if (newProfile.equals(listProfile)) {
                    isChecked = false;
                    break;
                }
            }
        }
        return isChecked;
    }

    private String decryptPass(String pass) {
        String key = "B1T550FTW4R3";
        String capt = EscapeString.capturedString(pass);
        String dcr = new Encrypt(capt, key).encrypt();
        return dcr;
    }

    @Override
    public void doUpdate() {
        // Clears only the shared instance reference; the static credentials keep their values
        // until getConfigParser builds a new instance and rereads them.
        configParser = null;
    }
}
