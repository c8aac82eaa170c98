/*
 * Reads the Local.xml settings file into a DOM held by one shared instance, lets callers read or
 * set the text of the first element with a given tag, and writes the DOM back to disk. Reading and
 * saving both look first in the working directory, then in the directory given to setAppPath, then
 * at the classpath root. getInstance builds the instance, parses the file through Refresh, and
 * registers it with InstanceMgr. When InstanceMgr notifies observers, doUpdate drops the shared
 * reference, so the next getInstance parses the file again. setString changes only memory until
 * Save is called.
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

import org.apache.commons.io.FileUtils;
import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Objek Conf ini berfungsi untuk membaca file xml.
 */
public class ConfMgr implements InstanceObserver {

    private static Logger logger = LoggerFactory.getLogger(ConfMgr.class);
    /**
     * Tag names passed to getValByTag and setString; resetLocalxml uses TAG_CUSTID to blank the
     * customer entry.
     */
    public static final String TAG_ID = "id";
    public static final String TAG_VERSION = "version";
    public static final String TAG_CUSTID = "CustID";

    /**
     * Static, so the setter on any instance changes the directory every instance searches; it must
     * be set before Refresh or Save for that location to count.
     */
    private static String appPath;

    public void setAppPath(String appPath) {
        this.appPath = appPath;
    }

    private final String FILEPATH = "Local.xml";
    /**
     * The leading slash makes getResource look up the name from the classpath root rather than
     * from this class's package.
     */
    private final String CLASSPATH = "/Local.xml";
    /**
     * Shared instance, null until the first getInstance and again after doUpdate.
     */
    private static ConfMgr configParser;
    /**
     * Parsed document; Refresh replaces it only on a successful parse, so a missing or broken file
     * leaves the previous value, or null on the first load.
     */
    private Document input = null;
    private Vector data;
    /**
     * Directory chosen by the last getFile call, read by resetLocalxml to build the backup and
     * delete paths.
     */
    private String path;

    /**
     * Synchronized so two threads cannot both see null and build two instances; each new instance
     * is added to InstanceMgr again.
     */
    public static synchronized ConfMgr getInstance() {
        if (configParser == null) {
            configParser = new ConfMgr();
            configParser.Refresh();
            InstanceMgr.getInstance().addObserver(configParser);
        }
        return configParser;
    }
    
    //Alias of getInstance();
    public static synchronized ConfMgr getConfig() {
        return getInstance();
    }

    /**
     * Simpan XML.
     *
     * @throws Exception
     */
    public void Save() throws Exception {
        // The identity transformer serialises the DOM unchanged; if it cannot be created, the
        // error is logged and nothing is written.
        TransformerFactory tFactory = TransformerFactory
                .newInstance();
        Transformer transformer = null;
        try {
            transformer = tFactory.newTransformer();
        } catch (TransformerConfigurationException ex) {
            logger.error("", ex);
        }

        if (null == transformer) {
            return;
        }

        DOMSource source = new DOMSource(input);
        // The stream truncates the file chosen by getFile, and the finally block closes it even
        // when transform throws.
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
     * Only the first element with the tag is changed; when none exists, an empty one is appended
     * as the root's last child and then filled, e.g. setString("CustID", "5") adds
     * <CustID>5</CustID>.
     */
    public void setString(String tag, String Value) {
        if (input.getElementsByTagName(tag) != null) {
            if (input.getElementsByTagName(tag).item(0) != null) {
                input.getElementsByTagName(tag).item(0).setTextContent(Value);
            } else {
                input.getDocumentElement().appendChild(
                        input.createElement(tag));
                input.getElementsByTagName(tag).item(0).setTextContent(Value);
            }
        }
    }

    public void Refresh() {
        try {
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory
                    .newInstance();
            // Do not resolve external entities or DTDs
            builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            builderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            builderFactory.setExpandEntityReferences(false);
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            InputStream stream = getStream();
            // A null stream means no copy was found in any of the three places; input keeps its
            // old value.
            if (stream == null) {
                logger.error("Local.xml not found");
                return;
            }
            input = builder.parse(stream);
        } catch (ParserConfigurationException ex) {
            logger.error("parse error ", ex);
        } catch (IOException ex) {
            logger.error("IO error ", ex);
        } catch (SAXException ex) {
            logger.error("SAX error ", ex);
        }
    }

    /**
     * Get Value.
     */ 
    public String getValByTag(String tag) {
        NodeList localData = input.getElementsByTagName(tag);
        String retval;
        // Returns the value of the first child node of the first matching element, so a missing
        // element, an empty element such as <CustID/>, or empty text all give null.
        if (localData.item(0) != null && localData.item(0).getFirstChild() != null) {
            retval = localData.item(0).getFirstChild().getNodeValue();
        } else {
            retval = null;
        }
        if (retval != null && retval.length() < 1) {
            retval = null;
        }
        return retval;
    }

    /**
     * Get InputStream From File.
     */ 
    private InputStream getStream() {
        InputStream stream = null;
        // Same search order as getFile, so the file that was read is the file Save overwrites.
        if (new File(getDevPath() + FILEPATH).exists()) {
            File file = new File(getDevPath() + FILEPATH);

            try {
                stream = new FileInputStream(file);
            } catch (FileNotFoundException ex) {
                logger.error("File Not Found", ex);
            }
        } else {
            if (new File(getAppPath() + FILEPATH).exists()) {
                File file = new File(getAppPath() + FILEPATH);

                try {
                    stream = new FileInputStream(file);
                } catch (FileNotFoundException ex) {
                    logger.error("File Not Found", ex);
                }
            } else {
                // getResourceAsStream returns null when the resource is absent, which Refresh
                // reports as not found.
                stream = getClass().getResourceAsStream(CLASSPATH);
            }
        }
        return stream;
    }

    /**
     * Get File Save.
     */ 
    private File getFile() {
        File file;

        // Besides choosing the file, each branch records its directory in path as a side effect.
        if (new File(getDevPath() + FILEPATH).exists()) {
            path = getDevPath();
            file = new File(getDevPath() + FILEPATH);
        } else {
            if (new File(getAppPath() + FILEPATH).exists()) {
                path = getAppPath();
                file = new File(getAppPath() + FILEPATH);
            } else {
                path = getClass().getResource(CLASSPATH).getFile();
                file = new File(getClass().getResource(CLASSPATH).getFile());
            }
        }
        return file;
    }

    /**
     * Get Path File Save.
     */ 
    private String getPath() {
        String path;

        // Same choice as getFile, without touching the path field.
        if (new File(getDevPath() + FILEPATH).exists()) {
            path = getDevPath();
        } else {
            if (new File(getAppPath() + FILEPATH).exists()) {
                path = getAppPath();
            } else {
                path = getClass().getResource(CLASSPATH).getFile();
            }
        }
        return path;
    }

    /**
     * Get App Path.
     */ 
    private String getAppPath() {
        // Example: appPath "/opt/app" gives "/opt/app/" on a system whose separator is "/".
        String currentDir = appPath
                + System.getProperty("file.separator");
        return currentDir;
    }

    /**
     * Get Dev Path.
     */ 
    private String getDevPath() {
        // user.dir is the JVM's working directory, checked before appPath.
        String currentDir = System.getProperty("user.dir")
                + System.getProperty("file.separator");
        return currentDir;
    }

    /**
     * Reset Local.xml.
     */ 
    public boolean resetLocalxml(String suffix) {
        // Returns false when no file is found and true otherwise, even if the backup copy fails.
        // For suffix "bak", Local.xml is renamed to Local.xml.bak, or copied when the rename
        // fails. doUpdate first drops the shared instance so later readers parse afresh.
        if (getFile().exists()) {
            doUpdate();
            if (!getFile().renameTo(
                    new File(path + FILEPATH + "." + suffix))) {
                try {
                    File sourceFile = new File(path + FILEPATH);
                    FileUtils.copyFile(sourceFile, new File(path + FILEPATH
                            + "." + suffix));
                } catch (IOException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
            File oldFile = new File(path + FILEPATH);
            // After a successful rename the original is gone and this branch is skipped.
            if (oldFile.exists()) {
                System.out.println("File Lama Local.xml : " + oldFile.getPath());
                if (!oldFile.delete()) {
                    // If the file cannot be deleted, the customer id is cleared in this instance's
                    // DOM and written back, so the remaining file holds no CustID value.
                    setString(TAG_CUSTID, null);
                    try {
                        Save();
                    } catch (Exception ex) {
                        Exceptions.printStackTrace(ex);
                    }
                }
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void doUpdate() {
        // Only the static reference is cleared; holders of this object can still use it and its
        // DOM.
        configParser = null;
    }
}
