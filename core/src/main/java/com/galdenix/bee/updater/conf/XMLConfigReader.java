/*
 * Parses a DOM document of server entries into three parallel views: a list of profile names and a
 * list of id strings, both in document order, and a map from id text to Config. Each setDocument
 * call clears and rebuilds all three, so they reflect only the most recently set document. When a
 * reorder is requested or no status element exists, every id element is first renumbered 1, 2, 3
 * in document order, and a missing status element is then appended with text "true".
 * Position-based lookups depend on the profile list and the id list staying aligned entry by
 * entry.
 */
package com.galdenix.bee.updater.conf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XMLConfigReader {

    private static final Logger logger
            = LoggerFactory.getLogger(XMLConfigReader.class);

    private Document document;
    /**
     * Keyed by id text, so two entries with the same id keep only the later Config here while both
     * still appear in the two lists.
     */
    private final HashMap<String, Config> mapConfig = new HashMap<>();
    private final List<String> profileList = new ArrayList<>();
    private final List<String> idList = new ArrayList<>();
    /**
     * Stays 0 until a document has been parsed.
     */
    private int lastConfigID;

    public XMLConfigReader() {
        init();
    }

    /**
     * Orders profile names by their id strings. The ids are copied and sorted, and each sorted id
     * is mapped back to its position in idList to fetch the profile at that same position. Sorting
     * compares strings, so ids "1", "10", "2" come out in that order. With a duplicated id,
     * indexOf finds the first position both times, so the first matching profile is repeated.
     */
    public String[] getListOfProfile() {
        String[] list = new String[getProfileList().size()];
        String[] localIdList = new String[getIdList().size()];
        getIdList().toArray(localIdList);
        Arrays.sort(localIdList);
        for (int i = 0; i < localIdList.length; i++) {
            list[i] = getProfileList().get(getIdList().indexOf(localIdList[i]));
        }
        return list;
    }

    /**
     * An index outside the id list makes get throw IndexOutOfBoundsException.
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

    /**
     * A null document leaves all views and lastConfigID unchanged. Otherwise the views are cleared
     * before rebuilding, so entries from an earlier document never linger.
     */
    private void parseDocument(boolean reOrder) {
        if (getDocument() != null) {
            getIdList().clear();
            getProfileList().clear();
            getMapConfig().clear();

            NodeList nodeStatus = getDocument().getElementsByTagName(XMLConfigurator.TAG_STATUS);
            // Renumbering runs before the tag lists below are read, so the parsed ids are the
            // renumbered ones.
            if (reOrder || nodeStatus == null || nodeStatus.getLength() <= 0) {
                reorderConfig();
                // The marker is added only when absent, so reordering an already marked document
                // never adds a second status element.
                if (nodeStatus == null || nodeStatus.getLength() <= 0) {
                    Element elRoot = getDocument().getDocumentElement();
                    Element elStatus = getDocument().createElement(XMLConfigurator.TAG_STATUS);
                    elStatus.appendChild(getDocument().createTextNode("true"));
                    elRoot.appendChild(elStatus);
                }
            }

            NodeList nodeProfile = getDocument().getElementsByTagName(XMLConfigurator.TAG_PROFILE);
            NodeList nodeID = getDocument().getElementsByTagName(XMLConfigurator.TAG_ID);
            NodeList nodeDB = getDocument().getElementsByTagName(XMLConfigurator.TAG_DB);
            NodeList nodeHost = getDocument().getElementsByTagName(XMLConfigurator.TAG_HOST);
            NodeList nodeUser = getDocument().getElementsByTagName(XMLConfigurator.TAG_USER);
            NodeList nodePassword = getDocument().getElementsByTagName(XMLConfigurator.TAG_PASSWORD);

            int length = nodeID.getLength();
            // Pairs the i-th element of each tag list, which holds only while every server block
            // has all six tags; a missing tag throws or shifts the pairing.
            for (int i = 0; i < length; i++) {
                String textProfile = nodeProfile.item(i).getTextContent();
                String textID = nodeID.item(i).getTextContent();
                String textDB = nodeDB.item(i).getTextContent();
                String textHost = nodeHost.item(i).getTextContent();
                String textUser = nodeUser.item(i).getTextContent();
                String textPassword = nodePassword.item(i).getTextContent();

                getProfileList().add(textProfile);
                getIdList().add(textID);
                getMapConfig().put(textID, new Config(textProfile, textID,
                        textDB, textHost, textUser, textPassword));
            }
            // One more than the number of id elements, so three entries set it to 4.
            setLastConfigID(length + 1);
        }
    }

    /**
     * Writes each id element's 1-based position into its first child, so ids become "1" through
     * "n" in document order. An id element with no child node makes getFirstChild return null, and
     * the call then throws NullPointerException.
     */
    private void reorderConfig() {
        NodeList nodeID = getDocument().getElementsByTagName(XMLConfigurator.TAG_ID);
        int length = nodeID.getLength();
        for (int i = 0; i < length; i++) {
            nodeID.item(i).getFirstChild().setTextContent(String.format("%d", i + 1));
        }
    }
    
    /**
     * Gives the first position of the id in document order, or -1 when it is absent; with
     * duplicate ids only the first is found.
     */
    public int getIndexOfID(String textID) {
        if (getIdList() != null) {
            return getIdList().indexOf(textID);
        }
        return -1;
    }

    /**
     * A profile not in the list makes indexOf return -1, and get then throws
     * IndexOutOfBoundsException. The aligned lists make the id at that position belong to the
     * profile.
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
     * Replaces the document and rebuilds all views at once; passing true forces renumbering even
     * when a status element exists.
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
     * Returns the live field, so a caller's changes alter this reader's state until the next
     * parse.
     */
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
        setLastConfigID(0);
    }

}
