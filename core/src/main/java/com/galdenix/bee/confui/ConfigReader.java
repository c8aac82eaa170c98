/*
 * Holds a DOM of the same server entries and indexes it into parallel profile and id lists, plus a
 * map from id text to Config. setDocument stores the DOM and reparses it. On request, or when no
 * status element exists, ids are first renumbered 1 to n in document order; a missing status
 * element is then added with text "true". getListOfProfile returns profile names ordered by id
 * text. Until setDocument runs, the lists stay empty and lastConfigID is 0.
 */
package com.galdenix.bee.confui;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ConfigReader {
    private static Logger logger = LoggerFactory.getLogger(ConfigReader.class);
    
    private Document document;
    private HashMap<String, Config> mapConfig;
    private Vector<String> profileList;
    private Vector<String> idList;
    private int lastConfigID;

    public ConfigReader() {
        mapConfig = new HashMap<>();
        profileList = new Vector<>();
        idList = new Vector<>();
        init();
    }

    public String[] getListOfProfile() {
        String[] list = new String[getProfileList().size()];
        String[] localIdList = new String[getIdList().size()];

        getIdList().toArray(localIdList);
        // This is a string sort: ids "1","2","10" sort as "1","10","2". indexOf returns the first
        // match, so duplicate ids repeat one profile.
        Arrays.sort(localIdList);
        for (int i = 0; i < localIdList.length; i++) {
            int idx = getIdList().indexOf(localIdList[i]);
            list[i] = getProfileList().get(idx);
        }

        return list;
    }

    /**
     * The index is not range-checked; Vector.get throws when it is out of range.
     */
    public String getTextID_ByIndex(int index) {
        if (getIdList() != null) {
            return getIdList().get(index);
        }
        return null;
    }

    private void parseDocument() {
        parseDocument(false);
    }

    private void parseDocument(boolean reOrder) {
        if (getDocument() != null) {

            // Cleared first so that a reparse replaces the indexes instead of adding to them.
            getIdList().clear();
            getProfileList().clear();
            getMapConfig().clear();

            NodeList nodeStatus = getDocument().getElementsByTagName("status");
            // Renumbering runs when asked for, or on a document with no status element. Adding
            // status then keeps later parses from renumbering again.
            if (reOrder || (nodeStatus == null || nodeStatus.getLength() <= 0)) { // add Element "status" to document
                reorderConfig();
                if (nodeStatus == null || nodeStatus.getLength() <= 0) {
                    Element elRoot = getDocument().getDocumentElement();
                    Element elStatus = getDocument().createElement("status");
                    elStatus.appendChild(getDocument().createTextNode("true"));
                    elRoot.appendChild(elStatus);
                }
            }

            NodeList nodeProfile = getDocument().getElementsByTagName("profile");
            NodeList nodeID = getDocument().getElementsByTagName("id");
            NodeList nodeDB = getDocument().getElementsByTagName("db");
            NodeList nodeHost = getDocument().getElementsByTagName("host");
            NodeList nodeUser = getDocument().getElementsByTagName("user");
            NodeList nodePassword = getDocument().getElementsByTagName("password");

            String textProfile;
            String textID;
            String textDB;
            String textHost;
            String textUser;
            String textPassword;

            // Elements are paired by position, counted from the id elements. Each entry needs all
            // six elements.
            int length = nodeID.getLength();

            for (int i = 0; i < length; i++) {
                textProfile = nodeProfile.item(i).getTextContent();
                textID = nodeID.item(i).getTextContent();
                textDB = nodeDB.item(i).getTextContent();
                textHost = nodeHost.item(i).getTextContent();
                textUser = nodeUser.item(i).getTextContent();
                textPassword = nodePassword.item(i).getTextContent();

                getProfileList().add(textProfile);
                getIdList().add(textID);
                getMapConfig().put(textID, new Config(textProfile, textID, textDB, textHost, textUser, textPassword));
            }
            // Count plus one, whatever the id values: three entries give 4.
            setLastConfigID(length + 1);
        }

    }

    /**
     * Writes 1 to n into each id element's first child, so every id element needs a child node.
     */
    private void reorderConfig() {
        NodeList nodeID = getDocument().getElementsByTagName("id");
        int length = nodeID.getLength();
        for (int i = 0; i < length; i++) {
            nodeID.item(i).getFirstChild().setTextContent(String.format("%d", i + 1));
        }
    }

    public int getIndexOfID(String textID) {
        if (getIdList() != null) {
            return getIdList().indexOf(textID);
        }
        return -1;
    }

    /**
     * Uses the first matching profile. An unknown profile gives index -1, and Vector.get throws.
     */
    public String getIDOfProfile(String profile) {
        return idList.get(profileList.indexOf(profile));
    }
    
    public Document getDocument() {
        return document;
    }

    public void setDocument(Document document) {
        setDocument(document, false);
    }

    /**
     * Replaces the document and rebuilds every index; reOrder forces renumbering of the ids.
     */
    public void setDocument(Document document, boolean reOrder) {
        this.document = document;
        parseDocument(reOrder);
    }

    public int getLastConfigID() {
        return lastConfigID;
    }

    public void setLastConfigID(int lastConfigID) {
        this.lastConfigID = lastConfigID;
    }

    public Vector<String> getIdList() {
        return idList;
    }

    public HashMap<String, Config> getMapConfig() {
        return mapConfig;
    }

    public Vector<String> getProfileList() {
        return profileList;
    }

    private void init() {
        setLastConfigID(0);
    }
}
