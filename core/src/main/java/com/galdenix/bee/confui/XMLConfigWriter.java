/*
 * Edits an in-memory DOM of server profiles and writes it to a file. The document comes from
 * outside through setDocument and must be set before any other method runs, since each of them
 * reads getDocument(). Each profile is a server element under the root with profile, id, db, host,
 * user and password children in that order. editProfile and removeProfile find elements by
 * position in document-wide tag lists, so index i of each list must belong to the i-th server.
 */
package com.galdenix.bee.confui;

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

    private static final Logger logger = LoggerFactory.getLogger(XMLConfigWriter.class);

    private Document document;

    public XMLConfigWriter() {
    }

    /**
     * The password text written is the new Config's getPassword() value, not the password
     * argument, so the stored text is whatever Config returns. The new server element is appended
     * as the last child of the root.
     */
    public Config addProfile(String profile, String id, String dbName, String hostName, String userName, String password) {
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
     * Sets the text of the index-th element in each of the six tag lists. An index out of range
     * makes item return null and the call throws NullPointerException. Unlike addProfile,
     * newPassword is stored as given, and the change stays in memory until saveChanges.
     */
    public void editProfile(int index, String newProfile, String newId, String newDbName, String newHostName, String newUserName, String newPassword) {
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
     * Removes the index-th server element; that node must be a direct child of the root, otherwise
     * removeChild throws.
     */
    public void removeProfile(int indexToDelete) {
        Element elRoot = getDocument().getDocumentElement();
        Node nodeServer = getDocument().getElementsByTagName(XMLConfigurator.TAG_SERVER).item(indexToDelete);
        elRoot.removeChild(nodeServer);
    }

    public void removeTagStatus() {
        Element elRoot = getDocument().getDocumentElement();
        // Takes the first status element and removes it from its parent.
        // Without any status element, item(0) is null and this throws.
        Node nodeStatus = getDocument().getElementsByTagName(XMLConfigurator.TAG_STATUS).item(0);
        nodeStatus.getParentNode().removeChild(nodeStatus);
    }

    /**
     * Writes the shared document to the file, overwriting it. The stream is closed when done.
     */
    public void saveChanges(File file) throws Exception {
        OutputFormat outputFormat = new OutputFormat(getDocument());
        outputFormat.setLineWidth(5);
        outputFormat.setIndenting(true);
        outputFormat.setIndent(4);
        // Opening the stream truncates the file, so a failure during serialization leaves it empty
        // or partly written.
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

    /**
     * Keeps the caller's Document reference, so edits made here are seen by every other holder of
     * that reference.
     */
    public void setDocument(Document document) {
        this.document = document;
    }

}
