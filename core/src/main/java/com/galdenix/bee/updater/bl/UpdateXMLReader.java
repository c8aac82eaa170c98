package com.galdenix.bee.updater.bl;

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

/**
 * Reads an update history file into one record per update element, each with its own file list.
 */
public class UpdateXMLReader {  
     
    private static final Logger logger = LoggerFactory.getLogger(UpdateXMLReader.class);
    
    private final List<HistoryFileUpdate> myHistoryFileUpdate = new ArrayList<>();
    

    public void readXML(String configPath) throws Exception {
    	
    	DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");      
        File file = new File(configPath);    
        NodeList nodeLst, updateLst;   
        
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // External entities are disabled so parsing reads only the given file.
        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        dbf.setExpandEntityReferences(false);

        DocumentBuilder db = dbf.newDocumentBuilder();            

        Document doc = db.parse(file); 

        doc.getDocumentElement().normalize();

        // Every update element in the document, at any depth, becomes one history record in
        // document order.
        updateLst = doc.getElementsByTagName("update");  
        
        for (int i = 0; i < updateLst.getLength(); i++) {          
            Node updNode = updateLst.item(i);
            if (updNode.getNodeType() == Node.ELEMENT_NODE) {
                
                Element updateElmt = (Element) updNode;
                Date newUpdate = df1.parse(updateElmt.getAttribute("date"));
                String version = updateElmt.getAttribute("version");
                // Both date and lastupdate must be in yyyy-MM-dd; a missing or malformed one
                // throws and stops the whole read.
                Date lastUpdate = df1.parse(updateElmt.getAttribute("lastupdate"));
                
                // Only file elements inside this update element are collected, so entries are not
                // shared between records.
                nodeLst = updateElmt.getElementsByTagName("file");
                List<FileUpdate> myFileUpdate = new ArrayList<>();
                
                for (int s = 0; s < nodeLst.getLength(); s++) {          
                    Node fstNode = nodeLst.item(s);
                    if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
                        myFileUpdate.add(getFileUpdate(fstNode));
                    }
                }
                
                HistoryFileUpdate history = new HistoryFileUpdate(newUpdate, version, lastUpdate, myFileUpdate);
                
                myHistoryFileUpdate.add(history);
                
            }
        }      
        
    }    

    /**
     * Unlike the config reader, there are no placeholders here: an empty name, dst or note element
     * throws.
     */
    private FileUpdate getFileUpdate(Node fstNode) {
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
                
        FileUpdate f = new FileUpdate(
                fstElmnt.getAttribute("type"),
                name.item(0).getNodeValue(),
                dst.item(0).getNodeValue(),
                note.item(0).getNodeValue()
        );
        
        return f;
    }

    public List<HistoryFileUpdate> getMyHistoryFileUpdate() {
        return myHistoryFileUpdate;
    }

    /**
     * Reads update-history.xml from the working directory and only logs failures.
     */
    public static void main(String[] args) {
        UpdateXMLReader reader = new UpdateXMLReader();
        try {
            reader.readXML("update-history.xml");
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

}
