/*
 * Edits a DOM document of server entries in place and serializes it to a file. New entries are
 * appended as a server element holding profile, id, db, host, user and password children. Edits
 * and removals find entries by their position in document order, so the index passed in must match
 * the order the reader builds from the same document. Nothing reaches disk until saveChanges is
 * called, and a document must be set first, because every method reads it through getDocument.
 */
package com.galdenix.bee.updater.conf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLConfigWriter {

    private static final Logger logger
            = LoggerFactory.getLogger(XMLConfigWriter.class);

    private Document document;

    /**
     * The stored password text is whatever the new Config's getPassword returns, not the raw
     * argument. The server element is appended after all existing children of the root, so it
     * becomes the last entry in document order.
     */
    public Config addProfile(String profile, String id, String dbName,
            String hostName, String userName, String password) {

        Config newConf = new Config(profile, id, dbName, hostName, userName, password);
        String pass = newConf.getPassword();

        Element elRoot = getDocument().getDocumentElement();
        Element elServer = getDocument().createElement(XMLConfigurator.TAG_SERVER);
        Element elProfile = getDocument().createElement(XMLConfigurator.TAG_PROFILE);
        Element elID = getDocument().createElement(XMLConfigurator.TAG_ID);
        Element elDB = getDocument().createElement(XMLConfigurator.TAG_DB);
        Element elHost = getDocument().createElement(XMLConfigurator.TAG_HOST);
        Element elUser = getDocument().createElement(XMLConfigurator.TAG_USER);
        Element elPassword = getDocument().createElement(XMLConfigurator.TAG_PASSWORD);

        elProfile.appendChild(getDocument().createTextNode(profile));
        elID.appendChild(getDocument().createTextNode(id));
        elDB.appendChild(getDocument().createTextNode(dbName));
        elHost.appendChild(getDocument().createTextNode(hostName));
        elUser.appendChild(getDocument().createTextNode(userName));
        elPassword.appendChild(getDocument().createTextNode(pass));
        
        // Giving every server block all six children keeps the per-tag lists the same length,
        // which the index pairing used to read and edit entries depends on.
        elServer.appendChild(elProfile);
        elServer.appendChild(elID);
        elServer.appendChild(elDB);
        elServer.appendChild(elHost);
        elServer.appendChild(elUser);
        elServer.appendChild(elPassword);
        
        elRoot.appendChild(elServer);
        return newConf;
    }

    /**
     * Writes each value into the index-th element of its tag list, so index 2 updates the third
     * profile, id, db, host, user and password elements. An index past the end makes item return
     * null, and setTextContent then throws NullPointerException.
     */
    public void editProfile(int index, String newProfile, String newId, String newDbName,
            String newHostName, String newUserName, String newPassword) {
        NodeList nodeProfile = getDocument().getElementsByTagName(XMLConfigurator.TAG_PROFILE);
        NodeList nodeID = getDocument().getElementsByTagName(XMLConfigurator.TAG_ID);
        NodeList nodeDB = getDocument().getElementsByTagName(XMLConfigurator.TAG_DB);
        NodeList nodeHost = getDocument().getElementsByTagName(XMLConfigurator.TAG_HOST);
        NodeList nodeUser = getDocument().getElementsByTagName(XMLConfigurator.TAG_USER);
        NodeList nodePassword = getDocument().getElementsByTagName(XMLConfigurator.TAG_PASSWORD);

        nodeProfile.item(index).setTextContent(newProfile);
        nodeID.item(index).setTextContent(newId);
        nodeDB.item(index).setTextContent(newDbName);
        nodeHost.item(index).setTextContent(newHostName);
        nodeUser.item(index).setTextContent(newUserName);
        nodePassword.item(index).setTextContent(newPassword);
    }

    /**
     * The index-th server element must be a direct child of the root element, or removeChild
     * throws a DOMException.
     */
    public void removeProfile(int indexToDelete) {
        Element elRoot = getDocument().getDocumentElement();
        Node nodeServer = getDocument().getElementsByTagName("server").item(indexToDelete);
        elRoot.removeChild(nodeServer);
    }

    /**
     * With the first status element gone, the next reader parse of this document finds none, so it
     * renumbers the ids and appends a new marker.
     */
    public void removeTagStatus() {
        Element elRoot = getDocument().getDocumentElement();
        Node nodeStatus = getDocument().getElementsByTagName(XMLConfigurator.TAG_STATUS).item(0);
        elRoot.removeChild(nodeStatus);
    }

    /**
     * Serializes the whole document with indenting of four, replacing the file's contents.
     * Try-with-resources closes the stream even when serialization throws, and every exception
     * reaches the caller.
     */
    public void saveChanges(File file) throws Exception {
        OutputFormat outputFormat = new OutputFormat(getDocument());
        outputFormat.setLineWidth(5);
        outputFormat.setIndenting(true);
        outputFormat.setIndent(4);
        try (OutputStream outputStream = new FileOutputStream(file)) {
            XMLSerializer xmlSerializer = new XMLSerializer(outputStream, outputFormat);
            xmlSerializer.serialize(getDocument());
        }
    }

    public Document getDocument() {
        return document;
    }

    public void setDocument(Document document) {
        this.document = document;
    }
}
