/*
 * Edits the configuration DOM in place and writes the whole document to a file. Each entry is a
 * server element under the root holding profile, id, db, host, user and password elements in that
 * order. addProfile appends a new entry. Edits and removals find an entry by its position among
 * all elements of the same tag, which is the same index ConfigReader gives it. The editing methods
 * never write to disk; the caller saves afterwards.
 */
package com.galdenix.bee.services.conf;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Menyimpan perubahan koneksi database.
 */
public class ConfigWriter {

  /**
   * Configurator passes this same Document object to ConfigReader, so the reader sees these edits
   * after it reparses.
   */
  private Document document;

  /** Menambah profil baru */
  public Config addProfile(String profile, String id, String dbName,
    String hostName, String userName, String password) {

    Config newConf = new Config(profile, id, dbName, hostName, userName, password);
    // The password text written is the value the new Config returns from getPassword, not the raw
    // argument.
    String pass = newConf.getPassword();

    Element elRoot = this.getDocument().getDocumentElement();
    Element elServer = this.getDocument().createElement(Configurator.TAG_SERVER);
    Element elProfile = this.getDocument().createElement(Configurator.TAG_PROFILE);
    Element elID = this.getDocument().createElement(Configurator.TAG_ID);
    Element elDB = this.getDocument().createElement(Configurator.TAG_DB);
    Element elHost = this.getDocument().createElement(Configurator.TAG_HOST);
    Element elUser = this.getDocument().createElement(Configurator.TAG_USER);
    Element elPassword = this.getDocument().createElement(Configurator.TAG_PASSWORD);

    elProfile.appendChild(this.getDocument().createTextNode(profile));
    elID.appendChild(this.getDocument().createTextNode(id));
    elDB.appendChild(this.getDocument().createTextNode(dbName));
    elHost.appendChild(this.getDocument().createTextNode(hostName));
    elUser.appendChild(this.getDocument().createTextNode(userName));
    elPassword.appendChild(this.getDocument().createTextNode(pass));

    // The child order matches the order in which ConfigReader pairs the tag lists.
    elServer.appendChild(elProfile);
    elServer.appendChild(elID);
    elServer.appendChild(elDB);
    elServer.appendChild(elHost);
    elServer.appendChild(elUser);
    elServer.appendChild(elPassword);

    // The entry is appended as the root's last child, so it gets the highest index in every tag
    // list.
    elRoot.appendChild(elServer);

    return newConf;
  }

  /** Mengubah profil yang dipilih berdasarkan index */
  public void editProfile(int index, String newProfile, String newId,
    String newDbName, String newHostName, String newUserName, String newPassword) {

    // index counts elements across the whole document; for example, index 2 edits the third server
    // entry.
    NodeList nodeProfile = this.getDocument().getElementsByTagName(Configurator.TAG_PROFILE);
    NodeList nodeID = this.getDocument().getElementsByTagName(Configurator.TAG_ID);
    NodeList nodeDB = this.getDocument().getElementsByTagName(Configurator.TAG_DB);
    NodeList nodeHost = this.getDocument().getElementsByTagName(Configurator.TAG_HOST);
    NodeList nodeUser = this.getDocument().getElementsByTagName(Configurator.TAG_USER);
    NodeList nodePassword = this.getDocument().getElementsByTagName(Configurator.TAG_PASSWORD);

    // setTextContent replaces all existing children of each element with one text node.
    nodeProfile.item(index).setTextContent(newProfile);
    nodeID.item(index).setTextContent(newId);
    nodeDB.item(index).setTextContent(newDbName);
    nodeHost.item(index).setTextContent(newHostName);
    nodeUser.item(index).setTextContent(newUserName);
    nodePassword.item(index).setTextContent(newPassword);
  }

  /** Menghapus profil/koneksi database */
  public void removeProfile(int indexToDelete) {
    Element elRoot = this.getDocument().getDocumentElement();
    // The server elements are counted in document order, the same order ConfigReader uses, so
    // indexToDelete names the same entry as its index.
    Node nodeServer = this.getDocument().
      getElementsByTagName(Configurator.TAG_SERVER).item(indexToDelete);
    elRoot.removeChild(nodeServer);
  }

  /** Menghapus tag status */
  public void removeTagStatus() {
    Element elRoot = this.getDocument().getDocumentElement();
    // Only the first status element is removed.
    Node nodeStatus = this.getDocument().
      getElementsByTagName(Configurator.TAG_STATUS).item(0);
    elRoot.removeChild(nodeStatus);
  }

  /** Menyimpan perubahan konfigurasi */
  public void saveChanges(File file) throws Exception {
    OutputFormat outputFormat = new OutputFormat(getDocument());
    outputFormat.setLineWidth(5);
    // The document is written with indentation of four spaces per level.
    outputFormat.setIndenting(true);
    outputFormat.setIndent(4);

    // Any existing file is overwritten, and the stream is closed in finally even if serialisation
    // throws.
    OutputStream outputStream = new FileOutputStream(file);
    try {
      XMLSerializer xmlSerializer = new XMLSerializer(outputStream, outputFormat);
      xmlSerializer.serialize(getDocument());
    } finally {
      outputStream.close();
    }
  }

  public Document getDocument() {
    return document;
  }

  public void setDocument(Document document) {
    this.document = document;
  }
}
