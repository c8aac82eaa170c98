/*
 * Parses a configuration XML document into parallel lists of profile names and IDs in document
 * order, plus a map from ID text to Config. setDocument always re-parses and clears whatever the
 * previous document left. When asked to, or when the document has no status element yet, the IDs
 * are renumbered 1 to n in document order. A status element is then added, so later parses keep
 * that numbering.
 */
package com.galdenix.bee.confui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XMLConfigReader {

    private static final Logger logger = LoggerFactory.getLogger(XMLConfigReader.class);
    private Document document;
    private final HashMap<String, Config> mapConfig = new HashMap<String, Config>();
    private final List<String> profileList = new ArrayList<String>();
    private final List<String> idList = new ArrayList<String>();
    private int lastConfigID;

    public XMLConfigReader() {
        init();
    }
    
    public String[] getListOfProfile() {
        String[] list = new String[getProfileList().size()];
        String[] localIdList = new String[getIdList().size()];
        getIdList().toArray(localIdList);
        // IDs are sorted numerically: shorter digit strings first, then by text, so "2" comes before "10".
        Arrays.sort(localIdList, Comparator.comparingInt(String::length).thenComparing(Comparator.naturalOrder()));
        for (int i = 0; i < localIdList.length; i++) {
            // Each sorted ID is mapped back to its profile through its position in the ID list.
            // For example, IDs "10","2" with profiles "B","A" give the result A, B.
            list[i] = getProfileList().get(getIdList().indexOf(localIdList[i]));
        }
        return list;
    }
    
    public String getTextID_ByIndex(int index){
        if (getIdList() != null){
            // idList is never null, so an index outside the list throws instead of returning null.
            return getIdList().get(index);
        }
        return null;
    }

    private void parseDocument() {
        parseDocument(false);
    }

    private void parseDocument(boolean reOrder) {
        if (getDocument() != null) {
            getIdList().clear();
            getProfileList().clear();
            getMapConfig().clear();

            NodeList nodeStatus = getDocument().getElementsByTagName("status");

            // reorderConfig runs before the tag lists below are read, so those lists already see
            // the new IDs.
            if (reOrder || nodeStatus == null || nodeStatus.getLength() <= 0) {
                reorderConfig();
                // The status marker is added only when it is absent; a forced reorder of a
                // document that already has one leaves it as it is.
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
            // The tag lists are matched by index, counted by the id tags.
            int length = nodeID.getLength();
            for (int i = 0; i < length; i++) {
                // Each other tag list must have at least as many items as there are id tags, or
                // item returns null and reading its text fails.
                textProfile = nodeProfile.item(i).getTextContent();
                textID = nodeID.item(i).getTextContent();
                textDB = nodeDB.item(i).getTextContent();
                textHost = nodeHost.item(i).getTextContent();
                textUser = nodeUser.item(i).getTextContent();
                textPassword = nodePassword.item(i).getTextContent();

                getProfileList().add(textProfile);
                getIdList().add(textID);
                // The map is keyed by ID text. A repeated ID keeps only the last Config in the
                // map, while both lists still get every entry.
                getMapConfig().put(textID, new Config(textProfile, textID, textDB, textHost, textUser, textPassword));
            }
            // lastConfigID is the number of id tags plus one, so 3 id tags give 4, whatever the
            // IDs' values are.
            setLastConfigID(length + 1);
        }
    }

    private void reorderConfig() {
        NodeList nodeID = getDocument().getElementsByTagName("id");
        int length = nodeID.getLength();
        for (int i = 0; i < length; i++) {
            // Each id's first child node is set to its 1-based position, so the third id becomes
            // 3.
            nodeID.item(i).getFirstChild().setTextContent(String.format("%d", (i + 1)));
        }
    }

    public int getIndexOfID(String textID) {
        if (getIdList() != null) {
            // idList is always non-null, so this branch is always taken and returns -1 for an
            // absent ID.
            return getIdList().indexOf(textID);
        } else {
            return -1;
        }
    }
    
    public String getIDOfProfile(String profile){
        // The profile must be listed; an unknown name gives index -1 and get throws.
        return idList.get(profileList.indexOf(profile));
    }
    
    public Document getDocument() {
        return document;
    }

    public void setDocument(Document document) {
        setDocument(document, false);
    }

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

    public List<String> getIdList() {
        return idList;
    }

    public Map<String, Config> getMapConfig() {
        return mapConfig;
    }

    public List<String> getProfileList() {
        return profileList;
    }

    private void init() {
        // A value of 0 means no document has been parsed yet.
        setLastConfigID(0);
    }
}
