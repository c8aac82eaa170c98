/*
 * Prepares logging and JVM system properties at startup. initLogger finds log4j2.xml in the
 * working directory, then in the FileInfo application path, then as the bundled classpath copy. It
 * rewrites the file's first Property element to the logs directory, saving only when that text
 * changed, and then points log4j.configurationFile at the chosen file. initProperties copies every
 * SystemProperties entry into the JVM system properties and records a cacerts file if the
 * application path has one. The single shared instance holds no state beyond its two fixed paths.
 */
package com.galdenix.bee.confui;

import com.galdenix.bee.ui.res.SystemProperties;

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
    private final String FILEPATH = "log4j2.xml";
    private final String CLASSPATH = "/com/galdenix/bee/confui/log4j2.xml";
    
    public synchronized static LoggerInit getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LoggerInit();
        }
        
        return INSTANCE;
    }
    
    /**
     * Each key from SystemProperties overwrites a JVM property of the same name, including one
     * given with -D on the command line. cacerts.path is set only when a file named cacerts exists
     * in the application path.
     */
    public void initProperties() {
        SystemProperties.getDefault();
        Set<String> keySet = SystemProperties.getDefault().getProperties()
                .stringPropertyNames();
        
        for (String key : keySet) {
            System.getProperties().put(key, SystemProperties.getDefault()
                    .getSystemProperty(key));
        }
        
        File f = new File(FileInfo.getInstance().getPath()
                + System.getProperty("file.separator") + "cacerts");
        if (f.exists()) {
            System.getProperties().put("cacerts.path", f.getPath());
        }
    }
    
    public void initLogger() {
        String debug = null;
        File file;
        if (new File(getDevPath() + FILEPATH).exists()) {
            //File Path Development
            file = new File(getDevPath() + FILEPATH);
            debug = "dev";
            
        } else if (new File(getAppPath() + FILEPATH).exists()) {
            //File Path Application
            file = new File(getAppPath() + FILEPATH);
            debug = "app";
        } else {
            //File Path Location
            file = new File(getClass().getResource(CLASSPATH).getFile());
            debug = "class";
        }
        updateBasePath(file.getPath());
        // Set after the rewrite so that log4j reads the updated file when it first initializes.
        System.getProperties().put("log4j.configurationFile", file.getPath());
    }
    
    // Baca dokumen XML, ubah konten node Property pertama di xml
    // dengan path Logs.
    private void updateBasePath(String path) {
        // Every failure, including a parse error, an unwritable file or a missing transformer that
        // leaves transformer null, is swallowed, so startup goes on with the file as it stands.
        try {
            System.setProperty("javax.xml.parsers.DocumentBuilderFactory",
                    
                    "com.sun.org.apache.xerces.internal.jaxp.DocumentBuilderFactoryImpl");
            
            File inputFile = new File(path);
            DocumentBuilderFactory docFactory
                    = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            Document doc = docBuilder.parse(inputFile);
            
            String tag = "Property";
            // Only the first Property element is changed. If it holds logs and a logs directory
            // exists under the working directory /opt/app, it becomes /opt/app/logs and the file
            // is rewritten; if it already holds that path, nothing is written.
            if (doc.getElementsByTagName(tag) != null) {
                if (doc.getElementsByTagName(tag).item(0) != null) {
                    if (!doc.getElementsByTagName(tag).item(0)
                            .getTextContent().equals(getLogPath())) {
                        doc.getElementsByTagName(tag).item(0)
                                .setTextContent(getLogPath());
                        
                        TransformerFactory tFactory = TransformerFactory
                                .newInstance();
                        Transformer transformer = null;
                        try {
                            transformer = tFactory.newTransformer();
                            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                        } catch (TransformerConfigurationException ex) {}
                        DOMSource source = new DOMSource(doc);
                        try (OutputStream os = new FileOutputStream(inputFile)) {
                            StreamResult result = new StreamResult(os);
                            transformer.transform(source, result);
                        }
                    }
                }
            }
        } catch (Throwable t) {}
    }
    
    // Ambil info current Logs path, dan logging output path.
    private String getLogPath() {
        // The working directory's logs folder wins over the application path's; with neither
        // present the relative name logs is returned unchanged.
        String debug = null;
        
        String filePathLogs = "logs";
        File file;
        if (new File(getDevPath() + filePathLogs).exists()) {
            //File Path Development
            file = new File(getDevPath() + filePathLogs);
            debug = "dev";
            
        } else if (new File(getAppPath() + filePathLogs).exists()) {
            //File Path Application
            file = new File(getAppPath() + filePathLogs);
            debug = "app";
        } else {
            return filePathLogs;
        }
        
        return file.getPath();
    }
    
    private String getAppPath() {
        String currentDir = FileInfo.getInstance().getPath()
                + System.getProperty("file.separator");
        return currentDir;
    }
    
    private String getDevPath() {
        String currentDir = System.getProperty("user.dir")
                + System.getProperty("file.separator");
        return currentDir;
    }
}
