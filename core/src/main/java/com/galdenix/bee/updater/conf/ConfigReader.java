/*
 * Turns a configuration Document into parallel lists of profile names and ids plus an id-to-Config
 * map, all in document order. setDocument stores the Document and parses it at once. When the
 * Document has no status element, or renumbering is requested, ids are renumbered 1 to n in
 * document order and a status marker is appended if missing; this changes the Document in memory,
 * and this class does not save it. getListOfProfile then uses the lists to return names sorted by
 * id after a fixed template entry.
 */
package com.galdenix.bee.updater.conf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ConfigReader {

    private static final Logger logger = LoggerFactory.getLogger(ConfigReader.class);
    private Document document;
    /**
     * Keyed by id text, so a repeated id keeps only the last entry.
     */
    private final HashMap<String, Config> mapConfig;
    /**
     * profileList and idList run in parallel: position i in each describes the same entry.
     */
    private final List<String> profileList;
    private final List<String> idList;
    private int lastConfigID;

    public ConfigReader() {
        mapConfig = new HashMap<>();
        profileList = new ArrayList<>();
        idList = new ArrayList<>();
        init();
    }

    private void init() {
        setLastConfigID(0);
    }

    /**
     * Slot 0 is the fixed "DataBase Template" entry; profiles follow in id order. Ids are sorted
     * numerically (shorter digit strings first, then by text), so "2" comes before "10".
     */
    public String[] getListOfProfile() {
        // Has one slot more than the profile count, for the template entry; this relies on
        // profileList and idList holding the same number of items, as parseDocument keeps them.
        String[] list = new String[getProfileList().size() + 1];
        String[] localIdList = new String[getIdList().size()];
        int i;

        list[0] = "DataBase Template";
        getIdList().toArray(localIdList);

        // numeric order: shorter digit strings first, so "2" comes before "10"
        Arrays.sort(localIdList, Comparator.comparingInt(String::length).thenComparing(Comparator.naturalOrder()));
        for (i = 0; i < localIdList.length; i++) {
            // indexOf finds the first position of each id, so the name comes from the first entry
            // in document order that has that id.
            list[i + 1] = getProfileList().get(getIdList().indexOf(localIdList[i]));
        }

        return list;
    }

    /**
     * The index is a document-order position; an index out of range throws
     * IndexOutOfBoundsException.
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
        // With no Document set, the lists keep their previous contents.
        if (getDocument() != null) {
            getIdList().clear();
            getProfileList().clear();
            getMapConfig().clear();

            NodeList nodeStatus = getDocument().getElementsByTagName("status");
            // Cek apakah isi config sudah di reorder (update untuk konfigurasi default) ataukah belum.
            // node <status> dibuat khusus ketika config sudah di reorder.
            if (reOrder || (nodeStatus == null) || (nodeStatus.getLength() <= 0)) {
                reorderConfig();
                // Set node <status> jika memang belum ada
                if ((nodeStatus == null) || (nodeStatus.getLength() <= 0)) {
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

            int i;
            // The loop runs over the id elements and reads the other tags at the same position.
            int length = nodeID.getLength();

            String textProfile;
            String textID;
            String textDB;
            String textHost;
            String textUser;
            String textPassword;

            for (i = 0; i < length; i++) {
                textProfile = nodeProfile.item(i).getTextContent();
                textID = nodeID.item(i).getTextContent();
                textDB = nodeDB.item(i).getTextContent();
                textHost = nodeHost.item(i).getTextContent();
                textUser = nodeUser.item(i).getTextContent();
                textPassword = nodePassword.item(i).getTextContent();

                getProfileList().add(textProfile);
                getIdList().add(textID);
                getMapConfig().put(textID,
                        new Config(textProfile, textID, textDB,
                                textHost, textUser,
                                textPassword));
            }
            // lastConfigID becomes the entry count plus one, e.g. 3 entries give 4, whether or not
            // the ids were renumbered.
            setLastConfigID(length + 1);
        }
    }

    /**
     * Renumbers every id by position, e.g. ids 5, 2, 9 become 1, 2, 3; each id element needs a
     * text child, whose content is replaced.
     */
    private void reorderConfig() {
        NodeList nodeID = getDocument().getElementsByTagName("id");
        // reorder config
        int i;
        int length = nodeID.getLength();
        for (i = 0; i < length; i++) {
            nodeID.item(i).getFirstChild().setTextContent(String.format("%d", i+1));
        }
    }

    /**
     * Returns -1 for an unknown id, as List.indexOf does.
     */
    public int getIndexOfID(String textID) {
        if (getIdList() != null) {
            return getIdList().indexOf(textID);
        }
        return -1;
    }

    /**
     * An unknown profile gives index -1, and get(-1) throws IndexOutOfBoundsException.
     */
    public String getIDOfProfile(String profile) {
        return idList.get(profileList.indexOf(profile));
    }
    
    public Document getDocument() {
        return document;
    }

    public void setDocument(Document document) {
        this.setDocument(document, false);
    }

    /**
     * With reOrder set to true, the ids are renumbered even when a status element already exists.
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

    /**
     * Returns the live list, so changes made by callers alter this reader's state; the next parse
     * clears it.
     */
    public List<String> getIdList() {
        return idList;
    }

    public HashMap<String, Config> getMapConfig() {
        return mapConfig;
    }

    public List<String> getProfileList() {
        return profileList;
    }
}
