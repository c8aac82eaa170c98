/*
 * Reads and edits DBconfig.xml, a list of server entries that each hold profile, id, db, host,
 * user and password elements. The no-argument constructor, reached through getConfigParser, copies
 * the entry with id 1 into static fields that the static getters return. The boolean constructor
 * instead keeps the parsed DOM for profile management. getProfileList must run first there,
 * because it fills the profile list, the name-to-position map, the default position and the next
 * free id. getConfig(String), setDefault, editProfile and addProfile all rely on those values, and
 * editProfile and addProfile also rewrite the file chosen by getFile.
 */
package com.galdenix.bee.conf;

import com.galdenix.bee.bl.InstanceObserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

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
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

public class ConfigParser implements InstanceObserver {

	private static Logger logger = LoggerFactory
			.getLogger(ConfigParser.class);
    /**
     * Position of the profile element that isUseProfile checks.
     */
    private static final int INDEX = 0;
    /**
     * Id text that marks the default entry. Default construction loads the entry with this id, and
     * setDefault assigns it.
     */
    private static final String ID = "1";
    /**
     * Starts with a slash because getAppPath returns user.dir with no trailing separator.
     */
    private static final String FILEPATH = "/DBconfig.xml";
    private static final String CLASSPATH = "/com/galdenix/bee/conf/DBconfig.xml";
    /**
     * Static and overwritten by every no-argument construction, so the getters reflect the most
     * recent one.
     */
    private static String db = "";
    private static String host = "";
    private static String user = "";
    private static String pass = "";
    private static ConfigParser configParser;
    private Document input = null;
    private Vector profileParsed;
    /**
     * One above the largest id seen by getProfileList. It is given to the entry that stops being
     * the default.
     */
    private int availableId = 1;
    /**
     * Document position of the entry whose id is 1, as found by getProfileList.
     */
    private int idxDefaultData = 0;
    /**
     * Name of the entry that editProfile changes; set through setOldProfile.
     */
    private String oldProfile;
    /**
     * Maps a profile name to its position among the document's entries. Filled by getProfileList,
     * and null after the no-argument constructor.
     */
    private HashMap<String, Integer> profileId;

    /**
     * Needs an entry with id 1, matched case-insensitively. The password kept here comes from the
     * five-argument Config constructor, so it has already been through EscapeString.capturedString
     * and Encrypt.
     */
    public ConfigParser() {
        Vector parsed = getParsed(getStream());
        Config result = getConfig(parsed, ID);
        this.db = result.getDbname();
        this.host = result.getHost();
        this.user = result.getUsername();
        this.pass = result.getPassword();
    }

    /**
     * Keeps the DOM for editing and leaves the static connection fields untouched. A failed parse
     * is logged and leaves input null.
     */
    public ConfigParser(boolean chooseProfile) {
        profileId = new HashMap<String, Integer>();
        try {
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            input = builder.parse(getStream());
        } catch (ParserConfigurationException ex) {
        	logger.error("parse error ", ex);
        } catch (IOException ex) {
        	logger.error("IO error ", ex);
        } catch (SAXException ex) {
        	logger.error("SAX error ", ex);
        }
    }

    /**
     * Builds only with the no-argument constructor and registers the instance with InstanceMgr, so
     * a notification can clear it through doUpdate.
     */
    public synchronized static ConfigParser getConfigParser() {
        if (configParser == null) {
            configParser = new ConfigParser();
            InstanceMgr.getInstance().addObserver(configParser);
        }
        return configParser;
    }

    /**
     * Pairs values by position across separate tag lists: the i-th id goes with the i-th db, host,
     * user and password. The number of ids sets the number of entries. Each entry therefore needs
     * all five elements, each with text as its first child, or the cast or dereference fails.
     */
    private Vector getParsed(InputStream stream) {
        Vector results = new Vector();
        try {
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            Document input = builder.parse(stream);
            NodeList id = input.getElementsByTagName("id");
            NodeList db = input.getElementsByTagName("db");
            NodeList host = input.getElementsByTagName("host");
            NodeList user = input.getElementsByTagName("user");
            NodeList pass = input.getElementsByTagName("password");
            for (int i = 0; i < id.getLength(); i++) {
                Text resultId = (Text) id.item(i).getFirstChild();
                Text resultDb = (Text) db.item(i).getFirstChild();
                Text resultHost = (Text) host.item(i).getFirstChild();
                Text resultUser = (Text) user.item(i).getFirstChild();
                Text resultPass = (Text) pass.item(i).getFirstChild();
                results.addElement(new Config(resultId.getNodeValue(),
                        resultDb.getNodeValue(), resultHost.getNodeValue(),
                        resultUser.getNodeValue(), resultPass.getNodeValue()));
            }
        } catch (ParserConfigurationException ex) {
        	logger.error("parse error ", ex);
        } catch (IOException ex) {
        	logger.error("IO error ", ex);
        } catch (SAXException ex) {
        	logger.error("SAX error ", ex);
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
     * Matches the id case-insensitively and returns null when no entry has it.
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
     * Falls back to the classpath copy when the working-directory file cannot be read. The
     * resource stream is null if that copy is also absent.
     */
    private InputStream getStream() {
        InputStream stream = null;
        try {
            File file = new File(getAppPath() + FILEPATH);
            if (file.canRead()) {
                stream = new FileInputStream(file);
            } else {
                stream = getClass().getResourceAsStream(CLASSPATH);
            }
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        }
        return stream;
    }

    /**
     * Parses the file again and returns true once parsing succeeds and the getFirstChild call on
     * the first profile element completes. Parse errors give false. A missing profile element
     * makes item return null, so that call throws NullPointerException, which is not caught.
     */
    public boolean isUseProfile() {
        boolean retval = false;
        DocumentBuilder builder = null;
        Document input = null;
        DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
        try {
            builder = builderFactory.newDocumentBuilder();
            input = builder.parse(getStream());
            NodeList profile = input.getElementsByTagName("profile");
            profile.item(INDEX).getFirstChild();
            retval = true;
        } catch (ParserConfigurationException ex) {
            ex.printStackTrace();
        } catch (SAXException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return retval;
    }

    /**
     * Uses the same positional pairing as the other getParsed, with profile added. Passwords go to
     * the six-argument Config constructor unchanged, so they stay as raw file text.
     */
    private Vector getParsed(InputStream stream, boolean chooseProfile) {
        Vector results = new Vector();
        try {
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            Document input = builder.parse(stream);
            NodeList profile = input.getElementsByTagName("profile");
            NodeList id = input.getElementsByTagName("id");
            NodeList db = input.getElementsByTagName("db");
            NodeList host = input.getElementsByTagName("host");
            NodeList user = input.getElementsByTagName("user");
            NodeList pass = input.getElementsByTagName("password");
            for (int i = 0; i < id.getLength(); i++) {
                Text resultProfile = (Text) profile.item(i).getFirstChild();
                Text resultId = (Text) id.item(i).getFirstChild();
                Text resultDb = (Text) db.item(i).getFirstChild();
                Text resultHost = (Text) host.item(i).getFirstChild();
                Text resultUser = (Text) user.item(i).getFirstChild();
                Text resultPass = (Text) pass.item(i).getFirstChild();
                results.addElement(new Config(resultProfile.getNodeValue(),
                        resultId.getNodeValue(), resultDb.getNodeValue(),
                        resultHost.getNodeValue(), resultUser.getNodeValue(),
                        resultPass.getNodeValue()));
            }
        } catch (ParserConfigurationException ex) {
        	logger.error("parse error ", ex);
        } catch (IOException ex) {
        	logger.error("IO error ", ex);
        } catch (SAXException ex) {
        	logger.error("SAX error ", ex);
        }
        return results;
    }

    /**
     * Re-reads the file and returns profile names ordered by numeric id. For example, ids 3, 1, 2
     * on entries C, A, B give sorted idx [1, 2, 3], output [A, B, C], idxDefaultData 1 and
     * availableId 4. Ids must parse as integers. With duplicate ids the map keeps the last name,
     * which then appears at both positions. A file with no entries makes idx.length - 1 equal -1,
     * so the last array access throws.
     */
    public String[] getProfileList() {
        profileParsed = getParsed(getStream(), true);
        String[] output = new String[profileParsed.size()];
        HashMap<Integer, String> map = new HashMap<Integer, String>();
        int[] idx = new int[profileParsed.size()];
        Config conf = null;
        for (int i = 0; i < profileParsed.size(); i++) {
            conf = (Config) profileParsed.elementAt(i);
            idx[i] = Integer.parseInt(conf.getId().toString());
            map.put(idx[i], conf.getProfile());
            if (idx[i] == 1) {
                idxDefaultData = i;
            }
            // Stores the position in document order, not sorted order, so editProfile can address
            // the same element indexes in input.
            profileId.put(conf.getProfile(), i);
        }
        Arrays.sort(idx);
        for (int i = 0; i < idx.length; i++) {
            output[i] = map.get(idx[i]);
        }
        availableId = idx[idx.length - 1] + 1;
        return output;
    }

    public int getAvailableId() {
        return availableId;
    }

    /**
     * Searches the list built by the latest getProfileList, matching names case-insensitively. It
     * returns null for an unknown name, or throws if getProfileList never ran.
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
     * Targets the working-directory file when it exists and otherwise the path of the classpath
     * resource URL. Unlike getStream it checks exists rather than canRead.
     */
    private File getFile() {
        File file = null;
        if (new File(getAppPath() + FILEPATH).exists()) {
            file = new File(getAppPath() + FILEPATH);
        } else {
            file = new File(getClass().getResource(CLASSPATH).getFile());
        }
        return file;
    }

    /**
     * Swaps default status: entry idx receives id 1 and the old default receives availableId. For
     * example, with idxDefaultData 0 and availableId 4, setDefault(2) sets entry 2 to 1 and entry
     * 0 to 4. Neither field is updated here, so both describe the state before this change until
     * getProfileList runs again.
     */
    public void setDefault(int idx) {
        if (idx != idxDefaultData) {
            input.getElementsByTagName("id").item(idx).setTextContent(ID);
            input.getElementsByTagName("id").item(idxDefaultData).setTextContent("" + availableId);
        }
    }

    /**
     * Used for a new entry not yet in the document: its id element gets 1 and the current default
     * moves to availableId.
     */
    public void setDefault(Element id) {
        id.appendChild(input.createTextNode(ID));
        input.getElementsByTagName("id").item(idxDefaultData).setTextContent("" + availableId);
    }

    public void setOldProfile(String profile) {
        this.oldProfile = profile;
    }

    /**
     * setOldProfile must name the entry first. An unknown name makes profileId.get return null,
     * and unboxing that throws. The password is stored in the form produced by the one-argument
     * Config constructor.
     */
    public void editProfile(String profile, String id, String db, String host, String user, String password, boolean isSetDefault) throws Exception {
		Config conf = new Config(password);
		String encryptPass = conf.getPassword();
        int idx = profileId.get(oldProfile);
        input.getElementsByTagName("profile").item(idx).setTextContent(profile);
        // When isSetDefault is true the id argument is ignored.
        if (isSetDefault) {
            setDefault(idx);
        } else {
            input.getElementsByTagName("id").item(idx).setTextContent(id);
        }
        input.getElementsByTagName("db").item(idx).setTextContent(db);
        input.getElementsByTagName("host").item(idx).setTextContent(host);
        input.getElementsByTagName("user").item(idx).setTextContent(user);

		input.getElementsByTagName("password").item(idx).setTextContent(encryptPass);
        // If no Transformer can be created, the DOM keeps the edits but the file is not written
        // and no error reaches the caller.
        TransformerFactory tFactory = TransformerFactory.newInstance();
        Transformer transformer = null;
        try {
            transformer = tFactory.newTransformer();
        } catch (TransformerConfigurationException ex) {
            ex.printStackTrace();
        }
        if (transformer == null) {
            return;
        }
        DOMSource source = new DOMSource(input);
        // Writes to the file chosen by getFile, which may differ from the one getStream read if
        // only the classpath copy could be read.
        OutputStream os = new FileOutputStream(getFile());
        StreamResult result = new StreamResult(os);
        try {
            transformer.transform(source, result);
        } catch (TransformerException ex) {
            throw ex;
        } finally {
            // Closes the stream whether or not the transform succeeded; a transform error is
            // rethrown after that.
            os.close();
        }
    }

    public void addProfile(String strProfile, String strId, String strDb,
					String strHost, String strUser, String strPassword,
					boolean isSetDefault) throws Exception {
		// The same one-argument Config encoding as editProfile, so new and edited entries store
		// passwords in one form.
		Config conf = new Config(strPassword);
		String encryptPass = conf.getPassword();
        Element root = input.getDocumentElement();
        // Builds a server entry with the same six child tags that getParsed reads.
        Element server = input.createElement("server");
        Element profile = input.createElement("profile");
        Element id = input.createElement("id");
        Element db = input.createElement("db");
        Element host = input.createElement("host");
        Element user = input.createElement("user");
        Element password = input.createElement("password");

        profile.appendChild(input.createTextNode(strProfile));
        if (isSetDefault) {
            // When isSetDefault is true, strId is ignored and the current default is renumbered to
            // availableId.
            setDefault(id);
        } else {
            id.appendChild(input.createTextNode(strId));
        }
        db.appendChild(input.createTextNode(strDb));
        host.appendChild(input.createTextNode(strHost));
        user.appendChild(input.createTextNode(strUser));
		password.appendChild(input.createTextNode(encryptPass));
        server.appendChild(profile);
        server.appendChild(id);
        server.appendChild(db);
        server.appendChild(host);
        server.appendChild(user);
        server.appendChild(password);
        // Appended at the end of the root, so the new entry takes the last position in every tag
        // list. profileId and idxDefaultData are left unchanged.
        root.appendChild(server);
        TransformerFactory tFactory = TransformerFactory.newInstance();
        Transformer transformer = null;
        try {
            transformer = tFactory.newTransformer();
        } catch (TransformerConfigurationException ex) {
            ex.printStackTrace();
        }
        if (transformer == null) {
            return;
        }
        DOMSource source = new DOMSource(input);
        // Rewrites the whole file from input, so earlier unsaved changes to input are written too.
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
     * Returns user.dir with no trailing separator; FILEPATH supplies the slash.
     */
    private String getAppPath() {
        String currentDir;
        Properties systemProp = System.getProperties();
        currentDir = systemProp.getProperty("user.dir");
        return currentDir;
    }

    /**
     * Clears only the static shared reference used by getConfigParser. Instances made with the
     * boolean constructor are unaffected, and the static connection fields keep their values until
     * the next no-argument construction.
     */
    public void doUpdate() {
        this.configParser = null;
    }
}
