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
    private String chal = "";
    private int jmlJar = 0;
    private int jmlSql = 0;
    private int jmlFile = 0;
    private int jmlDir = 0;
    private int jmlPlugin = 0;   
    private final List<FileUpdate> myFileUpdate = new ArrayList<>();
    
    public ConfigXMLReader() {
       
    }
    
    /**
     * Parses the config file, fills the date, version and key fields, and registers each file
     * entry with its manager; a date not in yyyy-MM-dd throws.
     */
    public void readXML(String configPath) throws Exception {
    	
    	DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");      
        File file = new File(configPath);    
        NodeList nodeLst;   
        
        System.setProperty( "javax.xml.parsers.SAXParserFactory",
                "org.apache.xerces.jaxp.SAXParserFactoryImpl");
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();        
        // External entities are switched off so the parsed file cannot pull in outside content.
        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        dbf.setExpandEntityReferences(false);
        DocumentBuilder db = dbf.newDocumentBuilder();            

        Document doc = db.parse(file);    
        doc.getDocumentElement().normalize();
     
        newUpdate = df1.parse(doc.getDocumentElement().getAttribute("date"));
        version = doc.getDocumentElement().getAttribute("version");
        
        // getAttribute returns an empty string, not null, for a missing attribute, so the length
        // check below is what actually skips an absent key and leaves chal empty.
        if(doc.getDocumentElement().getAttribute("key") != null) {
            String chalTemp = doc.getDocumentElement().getAttribute("key"); 
            if(chalTemp != null && chalTemp.length() > 0) {
                String realPass = EscapeString.capturedString(chalTemp);
                chal = new Encrypt(realPass, "<ENCRYPTION_KEY>").encrypt();
            }
        }     

        // Matches file elements at any depth in the document, not only direct children of the
        // root.
        nodeLst = doc.getElementsByTagName("file");   
        for (int i = 0; i < nodeLst.getLength(); i++) {          
            Node fstNode = nodeLst.item(i);

            if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
                getFileUpdate(fstNode);
            }
        }
    }
    
    /**
     * Builds one FileUpdate from a file element; name, dst and note children must exist or the
     * cast or getChildNodes call fails on null.
     */
    public void getFileUpdate(Node fstNode) {
        NodeList name, dst, note;
        Element fstElmnt, nameElmnt, dstElmnt, noteElmnt;
        NodeList nameElmntLst, dstElmntLst, noteElmntLst;
        
        fstElmnt = (Element) fstNode;  
        nameElmntLst = fstElmnt.getElementsByTagName("name");         
        nameElmnt = (Element) nameElmntLst.item(0);  
        name = nameElmnt.getChildNodes(); 
        
        dstElmntLst = fstElmnt.getElementsByTagName("dst"); 
        dstElmnt = (Element) dstElmntLst.item(0);                   
        dst = dstElmnt.getChildNodes();
         
        noteElmntLst = fstElmnt.getElementsByTagName("note"); 
        noteElmnt = (Element) noteElmntLst.item(0);        
        note = noteElmnt.getChildNodes();
        
        // An empty name or dst element has no child text and falls back to a placeholder; an empty
        // note falls back to an empty string.
        String name1 = name.item(0) != null ? name.item(0).getNodeValue() : "<noname>";
        String dst1 = dst.item(0) != null ? dst.item(0).getNodeValue() : "<nodest>";
        
        FileUpdate f = new FileUpdate(
                        fstElmnt.getAttribute("type"),
                        name1,
                        dst1,
                        note.item(0) != null ? note.item(0).getNodeValue() : ""
                        );
                
        // The type is matched case-insensitively; an unknown type goes to no manager and no
        // counter but is still added to the list below.
        if (fstElmnt.getAttribute("type").equalsIgnoreCase("jar")) { 
            StandardFileUpdateManager.getDefault().addObject(f);
            jmlJar++;
        }
        else if (fstElmnt.getAttribute("type").equalsIgnoreCase("plugin")) {
            StandardFileUpdateManager.getDefault().addObject(f);
            jmlPlugin++;
        }
        else if (fstElmnt.getAttribute("type").equalsIgnoreCase("sql")) {
            SQLFileUpdateManager.getDefault().addObject(f);
            jmlSql++;
        }
        else if (fstElmnt.getAttribute("type").equalsIgnoreCase("file")) {
            StandardFileUpdateManager.getDefault().addObject(f);
            jmlFile++;
        }
        else if (fstElmnt.getAttribute("type").equalsIgnoreCase("dir")) {
            StandardFileUpdateManager.getDefault().addObject(f);
            jmlDir++;
        }
        // Every parsed entry lands here whatever its type, so the list size can exceed the sum of
        // the counters.
        getMyFileUpdate().add(f);
    }
    
    public Date getNewUpdate() {
        return newUpdate;
    }

    public String getVersion() {
        return version;
    }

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
