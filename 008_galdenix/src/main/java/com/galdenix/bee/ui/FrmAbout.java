/*
 * Builds an internal "About" window with two tabs: a splash image, and a detail panel whose
 * read-only text area lists version information. The constructor creates the widgets first. It
 * then appends manifest attributes from three jar files and a block of runtime properties to one
 * shared StringBuffer, and pushes that buffer into the text area in a single setText call. Last,
 * it replaces the hard-coded captions with localized strings. The Copy button selects the whole
 * text and copies it to the clipboard.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmAbout extends javax.swing.JInternalFrame implements ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(FrmAbout.class);
    /**
     * Shared accumulator written by the three jar readers and by initVersion, in constructor
     * order. It is read only once, when initVersion hands it to the text area, so text appended
     * after that call would not be shown.
     */
    private StringBuffer versionText = new StringBuffer();
    private LocaleInstance l = LocaleInstance.getInstance();

    public FrmAbout() {
        // Must run first, because every later step writes into txtAreaVersion, jLabel2,
        // btnCoptText or jTabbedPane1, which are null until this call creates them.
        initComponents();
        // The three readers each append one section, in this order. Each catches its own failure,
        // so a missing jar drops only its own section and the others still appear.
        initBeeUIJar();
        initBeeBLJar();
        initBitsLibJar();
        // Runs after the jar readers so their sections sit above the system block in the final
        // text.
        initPanel();
        // Must follow initComponents, because it overwrites the captions and tab titles that
        // initComponents sets.
        initLang();
        // Set after the text is filled. setText works on a non-editable area anyway, so this only
        // stops the user from typing into it.
        txtAreaVersion.setEditable(false);
    }

    private void initPanel() {
        initVersion();
    }

    private void initBeeUIJar() {
        // The jar path is the FileInfo base path plus the separator plus a fixed file name.
        // try-with-resources closes the jar even when reading fails. If the file cannot be opened,
        // the heading below is never appended. A jar without a manifest gives a null from
        // getManifest, so the next line throws, which the catch logs.
        try (JarFile jarFile = new JarFile(FileInfo.getInstance().getPath() + FileInfo.getInstance().getFileSeparator() + "BeeUI-2.2.jar")) {
            Manifest manifest = jarFile.getManifest();
            Attributes attributes = manifest.getMainAttributes();
            Set<Object> attributesKey = attributes.keySet();
            versionText.append("Bee Version\n\n");
            for (Object attribKey : attributesKey) {
                // Each attribute is formatted as "key : value \n" before filtering. The contains
                // test therefore matches the key or the value. For example, key Release-Version
                // with value 1 gives "Release-Version : 1 \n", which is kept. Any attribute whose
                // value merely contains one of the three words is kept too.
                String info = String.format("%s : %s \n", attribKey.toString(), attributes.getValue((Attributes.Name) attribKey));
                if (info.contains("Build-Time") || info.contains("Build-Revision") || info.contains("Release-Version")) {
                    versionText.append(info);
                }
            }
            // A blank line separates this section from the next heading.
            versionText.append("\n");
        } catch (Exception e) {
            logger.error("Failed reading UI jar", e);
        }
    }

    private void initBeeBLJar() {
        // Same steps as initBeeUIJar, but the jar sits in the "lib" subfolder under the base path.
        try (JarFile jarFile = new JarFile(FileInfo.getInstance().getPath() + FileInfo.getInstance().getFileSeparator() + "lib" + FileInfo.getInstance().getFileSeparator() + "BeeBL-2.2.jar")) {
            Manifest manifest = jarFile.getManifest();
            Attributes attributes = manifest.getMainAttributes();
            Set<Object> attributesKey = attributes.keySet();
            versionText.append("BeeBL Version\n\n");
            for (Object attribKey : attributesKey) {
                String info = String.format("%s : %s \n", attribKey.toString(), attributes.getValue((Attributes.Name) attribKey));
                if (info.contains("Build-Time") || info.contains("Build-Revision") || info.contains("Release-Version")) {
                    versionText.append(info);
                }
            }
            versionText.append("\n");
        } catch (Exception e) {
            logger.error("Failed reading BL jar", e);
        }
    }

    private void initBitsLibJar() {
        // Also read from the "lib" subfolder. No blank line is appended after this section; the
        // rule line that initVersion writes first supplies the separation.
        try (JarFile jarFile = new JarFile(FileInfo.getInstance().getPath() + FileInfo.getInstance().getFileSeparator() + "lib" + FileInfo.getInstance().getFileSeparator() + "BITSLib-2.2.jar")) {
            Manifest manifest = jarFile.getManifest();
            Attributes attributes = manifest.getMainAttributes();
            Set<Object> attributesKey = attributes.keySet();
            versionText.append("BitsLib Version\n\n");
            for (Object attribKey : attributesKey) {
                String info = String.format("%s : %s \n", attribKey.toString(), attributes.getValue((Attributes.Name) attribKey));
                if (info.contains("Build-Time") || info.contains("Build-Revision") || info.contains("Release-Version")) {
                    versionText.append(info);
                }
            }
        } catch (Exception e) {
            logger.error("Failed reading Lib jar", e);
        }
    }

    /**
     * Appends a rule line, the product value from ConfMgr and eight system properties, then sets
     * the text area to the whole buffer. System.getProperty returns null for an unset key, which
     * %s prints as "null". The buffer is never cleared, so a second call would show every section
     * twice.
     */
    private void initVersion() {
        versionText.append("\n\n ------------------------------------------------------------------\n\n");
        versionText.append(String.format("Product Version  : %s\n", ConfMgr.getInstance().getProduk()));
        versionText.append(String.format("Operating System : %s %s\n", System.getProperty("os.name"), System.getProperty("os.version")));
        versionText.append(String.format("Java             : %s \n", System.getProperty("java.version")));
        versionText.append(String.format("VM               : %s %s\n", System.getProperty("java.vm.name"), System.getProperty("java.vm.version")));
        versionText.append(String.format("Vendor           : %s\n", System.getProperty("java.vendor")));
        versionText.append(String.format("Java Home        : %s\n", System.getProperty("java.home")));
        versionText.append(String.format("Home Dir         : %s\n", System.getProperty("user.home")));
        versionText.append(String.format("User Dir         : %s\n", System.getProperty("user.dir")));
        txtAreaVersion.setText(versionText.toString());
    }

    /**
     * Builds the Swing tree: a tabbed pane with the splash tab and the detail tab. The title,
     * label, button and tab captions set here are English defaults that initLang replaces.
     */
    private void initComponents() {
//GEN-BEGIN:initComponents
        // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
        jTabbedPane1 = new JTabbedPane();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jPanel2 = new JPanel();
        jPanel3 = new JPanel();
        jLabel2 = new JLabel();
        btnCoptText = new JButton();
        jScrollPane1 = new JScrollPane();
        txtAreaVersion = new JTextArea();
        txtLogo = new JLabel();

        setClosable(true);
        setTitle("Help | About");

        jPanel1.setFont(new Font("Dialog", 1, 12)); // NOI18N

        jLabel1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/bee_splash.jpg"))); // NOI18N

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jLabel1)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jLabel1)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Added first, so it is tab index 0, which initLang relies on.
        jTabbedPane1.addTab("About", jPanel1);

        jPanel2.setFont(new Font("Dialog", 1, 12)); // NOI18N

        jLabel2.setFont(new Font("Bitstream Vera Sans", 1, 12)); // NOI18N
        jLabel2.setText("Bee Accounting Product Information :");

        btnCoptText.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/copy.png"))); // NOI18N
        btnCoptText.setText("Copy");
        // The anonymous listener only forwards the click to btnCoptTextActionPerformed.
        btnCoptText.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCoptTextActionPerformed(evt);
            }
        });

        txtAreaVersion.setColumns(20);
        txtAreaVersion.setRows(5);
        jScrollPane1.setViewportView(txtAreaVersion);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // The scroll pane's minimum width is 449, and the label and the right-aligned Copy button
        // share its column.
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 449, Short.MAX_VALUE)
                    .addComponent(jLabel2)
                    .addComponent(btnCoptText, GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 183, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnCoptText)
                .addContainerGap())
        );

        txtLogo.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/logo_bee.png"))); // NOI18N

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(txtLogo))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(txtLogo)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Added second, so it is tab index 1 in initLang.
        jTabbedPane1.addTab("Detail", jPanel2);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 502, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>                       
//GEN-END:initComponents

    private void btnCoptTextActionPerformed(ActionEvent evt) {
        // copy() transfers only the current selection, so selectAll must come first. The text
        // stays selected afterwards.
        txtAreaVersion.selectAll();
        txtAreaVersion.copy();
    }
//GEN-BEGIN:variables
// Variables declaration - do not modify
    private JButton btnCoptText;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private JTabbedPane jTabbedPane1;
    private JTextArea txtAreaVersion;
    private JLabel txtLogo;
    // End of variables declaration//GEN-END:variables

    private void initLang() {
        // Each caption is looked up by key through getResourcesUI. The keys must exist in the UI
        // message set for this class.
        this.setTitle(getResourcesUI("title"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        btnCoptText.setText(getResourcesUI("btnCoptText.text"));
        // The indexes 0 and 1 follow the order of the addTab calls in initComponents. Adding or
        // reordering tabs there would mislabel them here.
        jTabbedPane1.setTitleAt(0, getResourcesUI("jPanel1.TabTitle"));
        jTabbedPane1.setTitleAt(1, getResourcesUI("jPanel2.TabTitle"));
    }

    /**
     * Each of the three lookups passes this class and the key to LocaleInstance. They differ only
     * in the message set used (UI, BL or Lib). Only the UI lookup is used in this class.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }

}
