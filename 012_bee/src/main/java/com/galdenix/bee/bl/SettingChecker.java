/*
 * Checks for and creates the Local.xml setting file. checkLocalSetting looks for a readable copy
 * in the working directory first and then under the configured path. createDefaultLocalSetting
 * builds a small XML document from config values and the build version, writes it under the
 * configured path only, and then refreshes the config. setDefaultCustomer is a separate static
 * step. It picks a default business partner from the branch or the registry, marks it favourite,
 * and stores its id back into the config as CustID.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.constants.VersionConstant;
import com.galdenix.bee.conf.ConfMgr;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Locate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SettingChecker {

    private static final Logger logger = LoggerFactory.getLogger(SettingChecker.class);
    private final String LS = "Local.xml";
    /**
     * Copy of the setting file under the caller-supplied path; it is the one
     * createDefaultLocalSetting writes.
     */
    private final File lokset;
    private String versi = VersionConstant.VERSION;
    /**
     * Copy in the working directory, which takes priority when checking.
     */
    private final File devLokSet;
    private final String path;

    /**
     * The path is joined to the file name with no separator added, so it must already end with
     * one.
     */
    public SettingChecker(String path) {
        lokset = new File(path + LS);
        String devPath = System.getProperty("user.dir") + System.getProperty("file.separator");
        devLokSet = new File(devPath + LS);
        this.path = path;
    }

    public boolean checkLocalSetting() {
        // A readable working-directory copy is enough; only when it is missing does the configured
        // path decide.
        if (!devLokSet.canRead()) {
            return lokset.canRead();
        }
        return true;
    }

    public void createDefaultLocalSetting() {
        Document document = null;
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            document = builder.newDocument();
        } catch (ParserConfigurationException parserException) {
            logger.error("Failed Parsing Document", parserException);
        }
        // A failed builder leaves document null, so nothing is written and the config is not
        // refreshed.
        if (document == null) {
            return;
        }
        Element root = document.createElement("root");
        document.appendChild(root);
        Element server = document.createElement("server");
        Element id = document.createElement("id");
        Element version = document.createElement("version");
        Element custid = document.createElement("CustID");
        // A missing id or CustID becomes an empty text element rather than an absent one, so all
        // three server children are always present.
        id.appendChild(document.createTextNode(ConfMgr.getConfig().getValByTag("id") != null ? ConfMgr.getConfig().getValByTag("id") : ""));
        version.appendChild(document.createTextNode(versi));
        custid.appendChild(document.createTextNode(ConfMgr.getConfig().getValByTag("CustID") != null ? ConfMgr.getConfig().getValByTag("CustID") : ""));
        server.appendChild(id);
        server.appendChild(custid);
        server.appendChild(version);
        root.appendChild(server);
        // Opening this stream truncates any existing file, and try-with-resources closes it even
        // when the transform fails.
        try (FileOutputStream out = new FileOutputStream(String.format("%s%s", path, LS))) {
            Source xmlSource = new DOMSource(document);
            // The file is rewritten whole on each call.
            Result result = new StreamResult(out);
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            transformer.setOutputProperty("indent", "yes"); //NOI18N
            transformer.transform(xmlSource, result);
            // Reached only after a successful transform.
            ConfMgr.getConfig().Refresh();
        } catch (TransformerFactoryConfigurationError factoryError) {
            logger.error("Failed Configure Transformer Factory", factoryError);
        } catch (TransformerException transformerError) {
            logger.error("Failed Transform Document", transformerError);
        } catch (IOException ioException) {
            logger.error("Failed Accessing Document", ioException);
        }
    }

    public String getVersion() {
        return versi;
    }

    /**
     * The customer comes from the branch named by the branch.id system property when that branch
     * has a non-empty CustID. Otherwise it comes from the CUST_DEFAULT registry value, which reads
     * as 0 when missing or not numeric.
     */
    public static void setDefaultCustomer() {
        BPDefault bpdb = BPDefault.getInstance();
        DataSet dsbp = bpdb.getDataSet();
        String branchDefaultCust = Branch_meta.getInstance().getCustID(System.getProperty("branch.id"));
        String bpid;
        if (branchDefaultCust != null && branchDefaultCust.length() > 0) {
            // A branch CustID that is not numeric makes Long.valueOf throw out of this method.
            bpid = BPDefault.getInstance().getBPId(Long.valueOf(branchDefaultCust));
        } else {
            bpid = BPDefault.getInstance().getBPId(Reg.getInstance().getValueLong("CUST_DEFAULT"));
        }
        DataRow lookuprow = new DataRow(dsbp, new String[]{"bpid"});
        lookuprow.setString("bpid", bpid);
        // When no row has that bpid, nothing is saved and CustID is left unchanged.
        if (dsbp.locate(lookuprow, Locate.FIRST)) {
            dsbp.setBoolean("isfavorit", true);
            dsbp.saveChanges();
            try {
                ConfMgr.getInstance().setString("CustID", String.valueOf(BPDefault.getInstance().getIdByColumn("bpid", dsbp.getString("bpid"))));
                ConfMgr.getInstance().Save();
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }
}
