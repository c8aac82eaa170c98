/*
 * Loads the Local.xml settings document into a DOM, answers tag lookups from it, lets callers
 * change element text and writes the whole document back to the file it came from. getInstance
 * keeps one shared instance and registers it with InstanceMgr. When InstanceMgr notifies its
 * observers, doUpdate drops that shared reference, so the next getInstance call parses the file
 * again. Reading and saving look for the file in the same order: the working directory, then the
 * directory given to setAppPath, then the bundled classpath copy.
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ConfMgr implements InstanceObserver {

	private static Logger logger = LoggerFactory.getLogger(ConfMgr.class);
    //<editor-fold defaultstate="collapsed" desc="initial variable">
    public static final String TAG_ID = "id";
    public static final String TAG_KASIR = "kasir";
    public static final String TAG_AUTOPRINT = "autoprint";
    public static final String TAG_TEXT1 = "text1";
    public static final String TAG_TEXT2 = "text2";
    public static final String TAG_GRAFIK = "grafik";
    public static final String TAG_SKIN = "skin";
    public static final String TAG_BACKGROUND = "background";
    public static final String TAG_LAYOUT = "layout";
    public static final String TAG_SN = "serial";
    public static final String TAG_REGCODE = "regcode";
    public static final String TAG_BRANCHID = "BranchID";
    public static final String TAG_WHID = "WhID";
    public static final String TAG_EDC_DC = "EDC_DC";
    public static final String TAG_EDC_CC = "EDC_CC";
    /**
     * Static, so setAppPath on any instance changes the path for all of them. If setAppPath is
     * never called, string concatenation makes getAppPath return a path beginning with the text
     * null.
     */
    private static String appPath;
    private final String FILEPATH = "Local.xml";
    private final String CLASSPATH = "/com/galdenix/bee/conf/Local.xml";    
    private static ConfMgr configParser;
    /**
     * DOM from the last successful parse. Lookups, setString and Save all work on it, so it must
     * be loaded before any of them runs.
     */
    private Document input = null;
    /**
     * Twelve NodeLists in the order Parsed adds them, with the id list at index 0.
     */
    private Vector data;
    /**
     * Number of id elements found by the last Parsed run; getJmlData returns it.
     */
    private int jmlData = 0;
    private static String kode_kasir = "";


	//</editor-fold>

    public ConfMgr(){
        // Parses at construction so input is ready. A failed parse is logged and leaves input
        // null.
        Refresh();
    }

    public void setAppPath(String appPath) {
        this.appPath = appPath;
    }

    public String getKodeKasir(){
        return getValByTag(TAG_KASIR);
    }
    
    /**
     * Creates the shared instance on first use and adds it as an InstanceMgr observer. Being
     * static synchronized, concurrent first calls build only one instance. After doUpdate clears
     * the field, the next call builds and registers a fresh one.
     */
    public synchronized static ConfMgr getInstance() {
        if (configParser == null) {
             configParser = new ConfMgr();
             configParser.Refresh();
             InstanceMgr.getInstance().addObserver(configParser);
        }
        return configParser;
    }

	public static synchronized ConfMgr getConfig() {
		return getInstance();
	}
	
    /**
     * If no Transformer can be created this returns silently without writing. Transform failures
     * are rethrown. The output stream is closed afterwards.
     */
    public void Save() throws Exception {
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
        // Serializes the whole in-memory DOM, including any setString changes, with the default
        // identity transform.
        DOMSource source = new DOMSource(input);
        // getFile uses the same search order that getStream reads from, so changes go back to the
        // file that was loaded, as long as no file appeared or vanished in between.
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
     * The guard checks the first matching element. A tag missing from the document is skipped
     * without change.
     */
    public void setString(String tag, String Value){
        // Only the in-memory DOM changes; Save must be called to persist the edit.
        if (input.getElementsByTagName(tag).item(0)!=null)
         input.getElementsByTagName(tag).item(0).setTextContent(Value);
    }

    /**
     * Rebuilds input and the cached tag lists from disk and discards unsaved setString changes. A
     * checked parse failure is logged, leaves the previous input in place and skips Parsed. A null
     * stream makes DocumentBuilder.parse throw IllegalArgumentException, which is not caught here.
     */
    public void Refresh(){
        try {
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            input = builder.parse(getStream());
            Parsed();
        } catch (ParserConfigurationException ex) {
        	logger.error("parse error ", ex);
        } catch (IOException ex) {
        	logger.error("IO error ", ex);
        } catch (SAXException ex) {
        	logger.error("SAX error ", ex);
        }

    }

    /**
     * getElementsByTagName returns live DOM NodeLists, so later setString edits show through these
     * cached lists.
     */
    public void Parsed(){
        data = new Vector();
        NodeList id = input.getElementsByTagName(TAG_ID);
        jmlData = id.getLength();
        data.addElement(id);
        data.addElement(input.getElementsByTagName(TAG_KASIR));
        data.addElement(input.getElementsByTagName(TAG_AUTOPRINT));
        data.addElement(input.getElementsByTagName(TAG_TEXT1));
        data.addElement(input.getElementsByTagName(TAG_TEXT2));
        data.addElement(input.getElementsByTagName(TAG_GRAFIK));
        data.addElement(input.getElementsByTagName(TAG_SKIN));
        data.addElement(input.getElementsByTagName(TAG_BACKGROUND));
        data.addElement(input.getElementsByTagName(TAG_LAYOUT));
        data.addElement(input.getElementsByTagName(TAG_SN));
        data.addElement(input.getElementsByTagName(TAG_REGCODE));
        data.addElement(input.getElementsByTagName(TAG_WHID));
    }
    
    /**
     * Reads the node value of the first child of the first element with this tag. A missing
     * element, an element with no children or empty text all give null. For example,
     * <kasir>7</kasir> gives "7", while text of a single space is returned as is.
     */
    public String getValByTag(String tag){
        String retval = null;
        NodeList data = input.getElementsByTagName(tag);
        if (data.item(0)!=null && data.item(0).getFirstChild()!=null)
          retval = data.item(0).getFirstChild().getNodeValue();
        else
            retval = null;
        if (retval != null && retval.length()<1)
            retval = null;
        return retval;
    }
    public int getJmlData() {
        return jmlData;
    }

    /**
     * Returns a FileInputStream for the first candidate file that exists. When neither file exists
     * it returns the classpath resource stream, which is null if that resource is absent too.
     */
    private InputStream getStream() {
        InputStream stream = null;
        if(new File(getDevPath() + FILEPATH).exists()){
            File file = new File(getDevPath() + FILEPATH);
            try {
                stream = new FileInputStream(file);
            } catch (FileNotFoundException ex) {
            	logger.error("File Not Found", ex);
            }
        }else if(new File(getAppPath() + FILEPATH).exists()){
            File file = new File(getAppPath() + FILEPATH);
            try {
                stream = new FileInputStream(file);
            } catch (FileNotFoundException ex) {
                logger.error("File Not Found", ex);
            }            
        }else{
            stream = getClass().getResourceAsStream(CLASSPATH);
        }
        return stream;
    }

    private File getFile() {
        File file = null;
        if(new File(getDevPath() + FILEPATH).exists()){
            file = new File(getDevPath() + FILEPATH);
        }else if(new File(getAppPath() + FILEPATH).exists()){
            file = new File(getAppPath() + FILEPATH);            
        }else{
            // Turns the resource URL into a file path. getResource returns null for a missing
            // resource, so this branch needs the bundled copy to be present.
            file = new File(getClass().getResource(CLASSPATH).getFile());
        }
        return file;
    }

    /**
     * Appends the platform separator so FILEPATH can be joined directly.
     */
    private String getAppPath(){
        String currentDir;
        currentDir = appPath+System.getProperty("file.separator");
        return currentDir;
    }
    
    /**
     * The JVM working directory, which getStream and getFile both check before appPath.
     */
    private String getDevPath(){
        String currentDir;
        currentDir =System.getProperty("user.dir")+System.getProperty("file.separator");
        return currentDir;
    }
    /**
     * Clears the static shared reference, not this object. Code still holding this instance keeps
     * its old DOM, while the next getInstance call parses the file again.
     */
    public void doUpdate() {
        this.configParser = null;
    }
}
