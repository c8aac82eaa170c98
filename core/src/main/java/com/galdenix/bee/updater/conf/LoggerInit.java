/*
 * Prepares logging at startup. initProperties copies the saved settings into the JVM system
 * properties, and initLogger points log4j at an updater2.xml file. That file is searched for in
 * the working folder first, then in the application folder, and otherwise taken from the
 * classpath. When a real file is used, the first Property element is rewritten to the located logs
 * folder before log4j is told where the file is.
 */
package com.galdenix.bee.updater.conf;

import com.galdenix.bee.updater.bl.SystemProperties;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

public class LoggerInit {
    
    private static LoggerInit INSTANCE;
    private final String FILEPATH = "updater2.xml";
    private final String CLASSPATH = "/com/galdenix/bee/updater/conf/updater2.xml";
    
    public static synchronized LoggerInit getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LoggerInit();
        }
        return INSTANCE;
    }
    public LoggerInit() {
    }

    public void initProperties() {
        
        SystemProperties.getDefault();
        // Every saved key is copied, so a saved value replaces a JVM property of the same name.
        final Set<String> keySet = SystemProperties.getDefault().getProperties().stringPropertyNames();
        for (String key : keySet) {
                System.getProperties().put(key, SystemProperties.getDefault().getSystemProperty(key));
        }
    }
        
    public void initLogger() { // init log
        
        File file;
        String debug = null;
        // get log-xml config file
        if (new File(this.getDevPath() + this.FILEPATH).exists()) {
            file = new File(this.getDevPath() + this.FILEPATH);
            debug = "dev";
        } else if (new File(this.getAppPath() + this.FILEPATH).exists()) {
            file = new File(this.getAppPath() + this.FILEPATH);
            debug = "app";
        } else {
            // A classpath resource inside a jar has no real file path, so log4j is given its URL
            // and the log folder is not rewritten.
            System.getProperties().put("log4j.configurationFile", this.getClass().getResource(this.CLASSPATH).toString());
            debug = "class";
            return;
        }
        
        // The log path is updated before the configuration property is set.
        this.updateBasePath(file.getPath());
        
        System.getProperties().put("log4j.configurationFile", file.getPath());
    }
    
    private void updateBasePath(final String path) {
        // Every failure, from parsing to writing, is caught and ignored, so startup goes on with
        // the file as it stands.
        try {

            // This fixes the parser implementation for the whole JVM, not just for this call.
            System.setProperty("javax.xml.parsers.DocumentBuilderFactory", "com.sun.org.apache.xerces.internal.jaxp.DocumentBuilderFactoryImpl");

            // parse xml file
            File inputFile = new File(path);
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            // DOCTYPE declarations are rejected and entity references are not expanded while the
            // log config is read.
            docFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            docFactory.setExpandEntityReferences(false);

            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            Document doc = docBuilder.parse(inputFile);

            // update the log path value
            String tag = "Property";
            if ( doc.getElementsByTagName(tag)!=null && doc.getElementsByTagName(tag).item(0)!=null ) {
                // The file is rewritten only when the first Property text differs from the current
                // log folder, so normal restarts leave it untouched.
                if(!doc.getElementsByTagName(tag).item(0).getTextContent().equals(this.getLogPath())) {
                    doc.getElementsByTagName(tag).item(0).setTextContent(this.getLogPath());

                    // save updated file
                    TransformerFactory tFactory = TransformerFactory.newInstance();
                    
                    Transformer transformer = null;
                    try {
                        transformer = tFactory.newTransformer();
                        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                    } catch (TransformerConfigurationException ex) {
                        
                    }
                    DOMSource source = new DOMSource(doc);
                    // The updated document overwrites the same file it was read from.
                    try (OutputStream os = new FileOutputStream(inputFile)) {
                        StreamResult result = new StreamResult(os);
                        transformer.transform(source, result);
                    }
                }
            } // end if get Tag

        } catch (Throwable ex) {}
    }
    
    private String getLogPath() {
        File file; // file path
        String debug = null;
        String filePathLogs = "logs";
        // locate logs folder
        if (new File(this.getDevPath() + filePathLogs).exists()) {
            file = new File(this.getDevPath() + filePathLogs);
            debug = "dev";
        } else if (new File(this.getAppPath() + filePathLogs).exists()) {
            file = new File(this.getAppPath() + filePathLogs);
            debug = "app";
        } else {
            return filePathLogs;
        }
        return file.getPath();
    }
    
    private String getAppPath() {
        // The trailing separator lets callers append a file name directly.
        String currentDir = FileInfo.getInstance().getPath() + System.getProperty("file.separator");
        return currentDir;
    }

    private String getDevPath() {
        String currentDir = System.getProperty("user.dir") + System.getProperty("file.separator");
        return currentDir;
    }
    
}
