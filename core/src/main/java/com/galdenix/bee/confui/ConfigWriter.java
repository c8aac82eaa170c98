/*
 * Changes the server entries of a DOM document that it shares with the reader side, and writes the
 * document to a file. A document must be set through setDocument before any other method is
 * called. Each server element holds profile, id, db, host, user and password children, in that
 * order. The edit and remove methods find an entry by its position in document-wide tag lists, so
 * the nth element of each tag must belong to the nth server.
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

public class ConfigWriter {
    private static Logger logger =  LoggerFactory.getLogger(ConfigWriter.class);
    private Document document;

    public ConfigWriter() {

    }

    /**
     * Builds the Config first, then appends a new server as the last child of the root element, so
     * it takes the last position in every tag list. The password text written is the one the new
     * Config reports, which need not be the argument.
     */
    public Config addProfile(String profile, String id, String dbName, String hostName,
            String userName, String password) {
        //Create new config
        Config newConf = new Config(profile, id, dbName, hostName, userName, password);
        password = newConf.getPassword();
        //find server node
        Element elRoot = getDocument().getDocumentElement();

        //create new elements
        Element elServer = getDocument().createElement(XMLConfigurator.TAG_SERVER);
        Element elProfile = getDocument().createElement(XMLConfigurator.TAG_PROFILE);
        Element elID = getDocument().createElement(XMLConfigurator.TAG_ID);
        Element elDB = getDocument().createElement(XMLConfigurator.TAG_DB);
        Element elHost = getDocument().createElement(XMLConfigurator.TAG_HOST);
        Element elUser = getDocument().createElement(XMLConfigurator.TAG_USER);
        Element elPassword = getDocument().createElement(XMLConfigurator.TAG_PASSWORD);

        //set values
        elProfile.appendChild(getDocument().createTextNode(profile));
        elID.appendChild(getDocument().createTextNode(id));
        elDB.appendChild(getDocument().createTextNode(dbName));
        elHost.appendChild(getDocument().createTextNode(hostName));
        elUser.appendChild(getDocument().createTextNode(userName));
        elPassword.appendChild(getDocument().createTextNode(password));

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
     * Sets the text of the index-th profile, id, db, host, user and password elements; an index
     * beyond a list makes item return null and the call throw NullPointerException.
     */
    public void editProfile(int index, String newProfile, String newId, String newDbName, String newHostName,
            String newUserName, String newPassword) {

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
     * Removes the index-th server from the root; the server must be a direct child of the root,
     * otherwise removeChild throws a DOMException.
     */
    public void removeProfile(int indexToDelete) {
        //find server node
        Element elRoot = getDocument().getDocumentElement();
        //find target node
        Node nodeServer = getDocument().getElementsByTagName(XMLConfigurator.TAG_SERVER).item(indexToDelete);
        //remove node
        elRoot.removeChild(nodeServer);
    }

    /**
     * Removes the first status element from its parent; with no status element, item(0) is null
     * and this throws.
     */
    public void removeTagStatus() {
        //find server node
        Element elRoot = getDocument().getDocumentElement();

        //find target node
        Node nodeStatus = getDocument().getElementsByTagName(XMLConfigurator.TAG_STATUS).item(0);

        //remove node
        nodeStatus.getParentNode().removeChild(nodeStatus);
    }

    /**
     * Writes the whole document, indented by four spaces. Opening the FileOutputStream empties the
     * file first, so if serializing fails the file has already been emptied; the exception is
     * passed on to the caller.
     */
    public void saveChanges(File file) throws Exception {

        OutputFormat outputFormat = new OutputFormat(getDocument());
        outputFormat.setLineWidth(5);
        outputFormat.setIndenting(true);
        outputFormat.setIndent(4);

        // The stream is closed once the document has been written.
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
