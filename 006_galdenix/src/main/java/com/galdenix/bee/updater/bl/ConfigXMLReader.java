/*
 * Loads an update manifest XML file into this object and into the two shared update managers.
 * readXML first resets all state through clear(). It then parses the file with external entities
 * and external DTD loading switched off, and reads the date, version and optional key attributes
 * from the root element. Each element named file is passed to getFileUpdate, which builds a
 * FileUpdate, routes it by its type attribute to StandardFileUpdateManager or
 * SQLFileUpdateManager, bumps the matching counter and appends it to the list. The getters only
 * expose what the last readXML call left, so they are meant to be read after it returns.
 */
package com.galdenix.bee.updater.bl;

import com.galdenix.bee.updater.conf.ConfigConstants;
import com.galdenix.bee.updater.mgr.SQLFileUpdateManager;
import com.galdenix.bee.updater.mgr.StandardFileUpdateManager;
import com.galdenix.lib.security.Encrypt;
import com.galdenix.lib.security.EscapeString;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ConfigXMLReader implements ConfigConstants {

    private static final Logger logger = LoggerFactory.getLogger(ConfigXMLReader.class);

    private Date newUpdate;
    private String version;
    /**
     * Stays an empty string when the root has no key attribute or an empty one; otherwise it holds
     * the output of Encrypt, not the attribute text.
     */
    private String chal = "";

    /**
     * Per-type tallies. An entry whose type matches none of the five names adds to no counter but
     * is still appended to myFileUpdate, so the list can be longer than the sum of the counters.
     */
    private int jmlJar = 0;
    private int jmlSql = 0;
    private int jmlFile = 0;
    private int jmlDir = 0;
    private int jmlPlugin = 0;
    private List<FileUpdate> myFileUpdate = new ArrayList<FileUpdate>();

    public void readXML(String configPath) throws Exception {
        clear();

        // The root date attribute must be in year-month-day form. A missing attribute reads as an
        // empty string, and parse then throws ParseException out of readXML.
        DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");

        File file = new File(configPath);

        // A JVM-wide system property, so it affects every later SAXParserFactory.newInstance call
        // in the process; the DocumentBuilderFactory created below is not selected by it.
        System.setProperty("javax.xml.parsers.SAXParserFactory", "org.apache.xerces.jaxp.SAXParserFactoryImpl");

        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // no external entities or external DTDs
        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        DocumentBuilder db = dbf.newDocumentBuilder();
        Document doc = db.parse(file);
        // Merges adjacent text nodes so the item(0) lookups in getFileUpdate see a whole text
        // value rather than a fragment.
        doc.getDocumentElement().normalize();

        newUpdate = df1.parse(doc.getDocumentElement().getAttribute("date"));
        version = doc.getDocumentElement().getAttribute("version");
        // DOM getAttribute returns an empty string for a missing attribute, so the length check
        // inside is what actually skips an absent key.
        if (doc.getDocumentElement().getAttribute("key") != null) {
            String chalTemp = doc.getDocumentElement().getAttribute("key");
            if (chalTemp != null && chalTemp.length() > 0) {
                String realPass = EscapeString.capturedString(chalTemp);
                chal = new Encrypt(realPass, "ENCRYPTION_KEY_PLACEHOLDER").encrypt();
            }
        }

        // Searches the whole tree, so file elements at any depth are collected, in document order.
        NodeList nodeLst = doc.getElementsByTagName("file");

        for (int s1 = 0; s1 < nodeLst.getLength(); s1++) {

            Node fstNode = nodeLst.item(s1);

            if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
                getFileUpdate(fstNode);
            }
        }
    }

    /**
     * Clears the shared manager singletons as well as this object's fields, so entries left by any
     * earlier readXML are dropped too.
     */
    private void clear() {
        StandardFileUpdateManager.getDefault().clear();
        SQLFileUpdateManager.getDefault().clear();

        jmlJar = 0;
        jmlSql = 0;
        jmlFile = 0;
        jmlDir = 0;
        jmlPlugin = 0;

        // A new list rather than clearing the old one, so a list handed out earlier by
        // getMyFileUpdate keeps its previous contents.
        myFileUpdate = new ArrayList<FileUpdate>();

        newUpdate = null;
        version = null;

        chal = "";
    }

    /**
     * Each entry needs name, dst and note child elements. A missing one gives a null item(0) and a
     * NullPointerException. An empty name or dst falls back to a placeholder, and an empty note
     * to an empty string.
     */
    public void getFileUpdate(Node fstNode) {

        Element fstElmnt = (Element) fstNode;
        NodeList nameElmntLst = fstElmnt.getElementsByTagName("name");
        Element nameElmnt = (Element) nameElmntLst.item(0);
        NodeList name = nameElmnt.getChildNodes();

        NodeList dstElmntLst = fstElmnt.getElementsByTagName("dst");
        Element dstElmnt = (Element) dstElmntLst.item(0);
        NodeList dst = dstElmnt.getChildNodes();

        NodeList noteElmntLst = fstElmnt.getElementsByTagName("note");
        Element noteElmnt = (Element) noteElmntLst.item(0);
        NodeList note = noteElmnt.getChildNodes();

        // item(0) is the first child node. For <name>lib.jar</name> it is the text node lib.jar,
        // while <name/> has no child and gets the placeholder.
        String stringName = name.item(0) != null ? name.item(0).getNodeValue() : "<noname>";
        String stringDst = dst.item(0) != null ? dst.item(0).getNodeValue() : "<nodest>";
        String stringNote = note.item(0) != null ? note.item(0).getNodeValue() : "";

        FileUpdate f = new FileUpdate(fstElmnt.getAttribute("type"),
                stringName, stringDst, stringNote);

        // Matching ignores case, so JAR or Jar route like jar. sql goes to the SQL manager and
        // jar, plugin, file and dir go to the standard one. Any other type, including an empty
        // one, reaches neither manager.
        if (fstElmnt.getAttribute("type").equalsIgnoreCase("jar")) {
            StandardFileUpdateManager.getDefault().addObject(f);
            jmlJar++;
        } else if (fstElmnt.getAttribute("type").equalsIgnoreCase("plugin")) {
            StandardFileUpdateManager.getDefault().addObject(f);
            jmlPlugin++;
        } else if (fstElmnt.getAttribute("type").equalsIgnoreCase("sql")) {
            SQLFileUpdateManager.getDefault().addObject(f);
            jmlSql++;
        } else if (fstElmnt.getAttribute("type").equalsIgnoreCase("file")) {
            StandardFileUpdateManager.getDefault().addObject(f);
            jmlFile++;
        } else if (fstElmnt.getAttribute("type").equalsIgnoreCase("dir")) {
            StandardFileUpdateManager.getDefault().addObject(f);
            jmlDir++;
        }

        getMyFileUpdate().add(f);

    }

    public Date getNewUpdate() {
        return newUpdate;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Returns the live list, so changes made through it stay visible here until the next readXML
     * replaces it.
     */
    public List<FileUpdate> getMyFileUpdate() {
        return myFileUpdate;
    }

    public int getJmlJar() {
        return jmlJar;
    }

    public int getJmlSql() {
        return jmlSql;
    }

    public int getJmlFile() {
        return jmlFile;
    }

    public int getJmlDir() {
        return jmlDir;
    }

    public int getJmlPlugin() {
        return jmlPlugin;
    }

    public String getChal() {
        return chal;
    }

}
