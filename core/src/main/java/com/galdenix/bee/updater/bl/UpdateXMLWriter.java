/*
 * Builds one update element from the values given through the setters and appends it under the
 * root of an XML history file, then writes the whole document back to that path with indentation.
 * The setters must be called before UpdateXML. Each call adds one more record, so calling it twice
 * with the same values leaves two identical update elements.
 */
package com.galdenix.bee.updater.bl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Adds one update record to the update history file, in the form UpdateXMLReader reads:
 * {@code <update date=".." version=".." lastupdate=".."><file type=".."><name/><dst/><note/></file></update>}.
 * Failures are logged only.
 */
public class UpdateXMLWriter {

    private static final Logger logger = LoggerFactory.getLogger(UpdateXMLWriter.class);

    private List<FileUpdate> myFile = new ArrayList<>();
    private String newUpdate;
    private String lastUpdate;
    private String version;

    public void setMyFile(List<FileUpdate> myFile) {
        // A null list becomes an empty one, so the loop in UpdateXML never meets null and the
        // record is written with no file children.
        this.myFile = myFile != null ? myFile : new ArrayList<FileUpdate>();
    }

    public void setNewUpdate(String newUpdate) {
        this.newUpdate = newUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Appends the record to the file at path; the file is made when it does not exist.
     */
    public void UpdateXML(String path) {
        try {
            File file = new File(path);
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // External entities are switched off so parsing an existing history file cannot pull
            // in outside content.
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc;
            // A zero-length file cannot be parsed, so it is treated like a missing one and gets a
            // new history root.
            if (file.exists() && file.length() > 0) {
                doc = db.parse(file);
            } else {
                doc = db.newDocument();
                doc.appendChild(doc.createElement("history"));
            }

            Element update = doc.createElement("update");
            update.setAttribute("date", newUpdate);
            update.setAttribute("version", version);
            update.setAttribute("lastupdate", lastUpdate);
            for (FileUpdate f : myFile) {
                Element fileElmt = doc.createElement("file");
                fileElmt.setAttribute("type", f.getType());
                addText(doc, fileElmt, "name", f.getName());
                addText(doc, fileElmt, "dst", f.getDst());
                addText(doc, fileElmt, "note", f.getNote());
                update.appendChild(fileElmt);
            }
            // The record goes under the document element whatever its tag name, after any records
            // already there.
            doc.getDocumentElement().appendChild(update);

            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // The old records and the new one are written to the same path, replacing the file's
            // contents.
            transformer.transform(new DOMSource(doc), new StreamResult(file));
        } catch (Exception ex) {
            // The caller gets no signal of failure; only this log entry shows it.
            logger.error("cannot write " + path, ex);
        }
    }

    private void addText(Document doc, Element parent, String tag, String text) {
        Element e = doc.createElement(tag);
        // Null or empty text is written as "-", so a note of "" comes out as a note element
        // holding "-".
        e.setTextContent(text == null || text.isEmpty() ? "-" : text);
        parent.appendChild(e);
    }
}
