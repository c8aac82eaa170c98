/*
 * Parses a connection configuration DOM into two parallel lists of profile names and id texts, in
 * document order, and a map from id text to Config. Each setDocument call clears and refills these
 * collections. Lookups by index, id or profile name then read only these collections, not the
 * document. If the document has no status element, or a reorder is requested, the id elements are
 * first renumbered 1 to n inside the Document itself and a status element is added. These changes
 * only reach disk when the shared Document is saved.
 */
package com.galdenix.bee.services.conf;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Membaca <code>Document</code> konfigurasi database yang diinputkan.
 */
public class ConfigReader {

  private Document document;
  /**
   * Keyed by id text, so with a duplicate id the later entry replaces the earlier one here while
   * both lists keep both.
   */
  private HashMap<String, Config> mapConfig = new HashMap<String, Config>();
  /**
   * profileList and idList are parallel: the same index in each refers to the same server entry.
   */
  private Vector<String> profileList = new Vector<String>();
  private Vector<String> idList = new Vector<String>();
  /**
   * Zero until a document is parsed; after parsing it is the entry count plus one.
   */
  private int lastConfigID;

  public ConfigReader() {
    setLastConfigID(0);
  }

  /** Mendapatkan semua profil yang tersedia */
  public String[] getListOfProfile() {
    String list[] = new String[getProfileList().size()];
    String idList[] = new String[getIdList().size()];

    getIdList().toArray(idList);
    // numeric order: shorter digit strings first, so "2" comes before "10"
    Arrays.sort(idList, Comparator.comparingInt(String::length).thenComparing(Comparator.naturalOrder()));

    // re-order profile list
    for (int i = 0; i < idList.length; i++) {
      // indexOf returns the first match, so with duplicate ids the same profile name appears at
      // both positions.
      list[i] = getProfileList().get(getIdList().indexOf(idList[i]));
    }
    return list;
  }

  /** Mendapatkan id koneksi database berdasarkan index */
  public String getTextID_ByIndex(int index) {
    if (getIdList() != null) {
      // An index outside the list makes Vector.get throw ArrayIndexOutOfBoundsException.
      return getIdList().get(index);
    } else {
      return null;
    }
  }

  /** Membaca dokumen dan memasukkannya ke collection */
  private void parseDocument() {
    parseDocument(false);
  }

  private void parseDocument(boolean reOrder) {
    if (getDocument() != null) {

      // reset all collections
      getIdList().clear();
      getProfileList().clear();
      getMapConfig().clear();

      // check if need re-ordering of profile list
      // if needed, the ids are renumbered in reorderConfig()
      NodeList nodeStatus = this.getDocument().
        getElementsByTagName(Configurator.TAG_STATUS);
      // Renumbering runs when a reorder is requested or when the file has not yet been marked with
      // a status element.
      if (reOrder || (nodeStatus == null || nodeStatus.getLength() <= 0)) {
        reorderConfig();

        // add status tag
        if (nodeStatus == null || nodeStatus.getLength() <= 0) {
          Element elRoot = this.getDocument().getDocumentElement();
          Element elStatus = this.getDocument().createElement(Configurator.TAG_STATUS);
          elStatus.appendChild(this.getDocument().createTextNode("true"));
          // The status text "true" marks the document, so later parses skip renumbering unless a
          // reorder is requested.
          elRoot.appendChild(elStatus);
        }
      }

      // Each tag list covers the whole document in document order, and entries are paired by
      // position. Every server entry therefore needs exactly one element of each of the six tags.
      NodeList nodeProfile = this.getDocument().
        getElementsByTagName(Configurator.TAG_PROFILE);
      NodeList nodeID = this.getDocument().
        getElementsByTagName(Configurator.TAG_ID);
      NodeList nodeDB = this.getDocument().
        getElementsByTagName(Configurator.TAG_DB);
      NodeList nodeHost = this.getDocument().
        getElementsByTagName(Configurator.TAG_HOST);
      NodeList nodeUser = this.getDocument().
        getElementsByTagName(Configurator.TAG_USER);
      NodeList nodePassword = this.getDocument().
        getElementsByTagName(Configurator.TAG_PASSWORD);

      // The loop count comes from the id elements; the other five lists must be at least as long.
      int length = nodeID.getLength();
      for (int i = 0; i < length; i++) {
        String textProfile = nodeProfile.item(i).getTextContent();
        String textID = nodeID.item(i).getTextContent();
        String textDB = nodeDB.item(i).getTextContent();
        String textHost = nodeHost.item(i).getTextContent();
        String textUser = nodeUser.item(i).getTextContent();
        String textPassword = nodePassword.item(i).getTextContent();

        this.getProfileList().add(textProfile);
        this.getIdList().add(textID);
        this.getMapConfig().put(textID, new Config(textProfile, textID, textDB,
          textHost, textUser, textPassword));
      }

      // set the last id (next is +1)
      this.setLastConfigID(length + 1);
    }
  }

  /** Re-order profile list */
  private void reorderConfig() {
    NodeList nodeID = this.getDocument().
      getElementsByTagName(Configurator.TAG_ID);
    int length = nodeID.getLength();
    // set the value from 1 until last profile
    for (int i = 0; i < length; i++) {
      // The id element's first child is its text node. For example, ids "1", "3", "4" become "1",
      // "2", "3".
      nodeID.item(i).getFirstChild().setTextContent(String.format("%d", i + 1));
    }
  }

  /** Mendapatkan index berdasarkan id koneksi database */
  public int getIndexOfID(String textID) {
    if (getIdList() != null) {
      // Returns -1 when the id is not in the last parse.
      return getIdList().indexOf(textID);
    } else {
      return -1;
    }
  }

  /** Mendapatkan id koneksi berdasarkan nama profil */
  public String getIDOfProfile(String profile) {
    // If the profile is absent, indexOf gives -1 and Vector.get throws
    // ArrayIndexOutOfBoundsException.
    return idList.get(profileList.indexOf(profile));
  }

  public Document getDocument() {
    return document;
  }

  public void setDocument(Document document) {
    this.setDocument(document, false);
  }

  public void setDocument(Document document, boolean reOrder) {
    // The document is stored before parsing because parseDocument reads it back through
    // getDocument.
    this.document = document;
    this.parseDocument(reOrder);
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
}
