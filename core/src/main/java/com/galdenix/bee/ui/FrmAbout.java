/*
 * Builds a closable internal "About" window with two tabs: one shows a splash image and an
 * optional support image, the other a read-only text area with build details and runtime
 * information. The constructor fills one shared StringBuffer in a fixed order. Each of three jar
 * readers appends the filtered manifest attributes of one library. initVersion then appends system
 * properties and pushes the whole buffer into the text area, so it must run after the readers.
 * initComponents must run before every other step, since they all use the components it creates. A
 * Copy button puts the whole text on the clipboard.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BExpandableImageLabel;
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
import javax.swing.LayoutStyle.ComponentPlacement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements ResourceGetter by passing each key, with this class as context, to the shared
 * LocaleInstance.
 */
public class FrmAbout extends JInternalFrame implements ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(FrmAbout.class);
    /**
     * Collects text across the init methods and is written to the text area only once, in
     * initVersion, so anything appended after that call never shows.
     */
    private StringBuffer versionText = new StringBuffer();
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Holds panelAbout's layout, captured in initSupportedImage so that layout can be told to
     * honour the support label's visibility.
     */
    private GroupLayout groupLayout;

    /** Creates new form FrmAbout */
    public FrmAbout() {
        // Must come first, because every later step dereferences the components created here.
        initComponents();
        // The order of these three calls sets the order of the sections in the detail text: UI
        // jar, then BL jar, then BITSLib jar.
        initBeeUIJar();
        initBeeBLJar();
        initBitsLibJar();
        // Appends the system block and publishes the buffer, so it has to follow the three jar
        // readers.
        initPanel();
        // Runs after initComponents so the localized strings replace the hard-coded English texts
        // set there.
        initLang();
        initSupportedImage();
        // Non-editable still allows selectAll and copy, so the Copy button keeps working.
        txtAreaVersion.setEditable(false);
    }

    private void initPanel() {
        initVersion();
    }

    private void initSupportedImage() {
        ((BExpandableImageLabel) labelAboutImage).setImageIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/bee_splash.jpg")));
        groupLayout = (GroupLayout) panelAbout.getLayout();
        // With visibility honoured, a hidden support label takes no space, so its fixed 80-pixel
        // row collapses and the splash image gets the full height.
        groupLayout.setHonorsVisibility(labelSupportedBy, Boolean.TRUE);

        // A missing SUPPORT_IMAGE tag gives null, which hides the label and skips loading.
        String imageUrl = ConfMgr.getConfig().getValByTag("SUPPORT_IMAGE");
        labelSupportedBy.setVisible(null != imageUrl);

        if (null != imageUrl) {
            // The ImageIcon(String) constructor reads the value as a file name, so the config must
            // hold a local path.
            ImageIcon icon = new ImageIcon(imageUrl);
            ((BExpandableImageLabel) labelSupportedBy).setImageIcon(icon);
        }
    }

    private void initBeeUIJar() {
        // Opens the jar directly under the install path; try-with-resources closes it even when
        // reading fails.
        try (JarFile jarFile = new JarFile(FileInfo.getInstance().getPath() + FileInfo.getInstance().getFileSeparator() + "BeeUI-2.2.jar")) {
            Manifest manifest = jarFile.getManifest();
            Attributes attributes = manifest.getMainAttributes();
            Set<Object> attributesKey = attributes.keySet();

            versionText.append("Bee Version\n\n");
            for (Object attribKey : attributesKey) {
                // Each attribute becomes a "key : value" line before filtering.
                String info = String.format("%s : %s \n", attribKey.toString(),
                        attributes.getValue((Attributes.Name) attribKey));
                // The filter is a substring test on the whole formatted line, so a line is kept if
                // either its name or its value contains one of the three words.
                if (info.contains("Build-Time") || info.contains("Build-Revision") || info.contains("Release-Version")) {
                    versionText.append(info);
                }
            }
            versionText.append("\n");
        } catch (Exception e) {
            logger.error("Failed reading UI jar", e);
        }
    }

    private void initBeeBLJar() {
        // Same steps as the UI jar reader, but the file sits in the lib subdirectory.
        try (JarFile jarFile = new JarFile(FileInfo.getInstance().getPath() + FileInfo.getInstance().getFileSeparator() + "lib" + FileInfo.getInstance().getFileSeparator() + "BeeBL-2.2.jar")) {
            Manifest manifest = jarFile.getManifest();
            Attributes attributes = manifest.getMainAttributes();
            Set<Object> attributesKey = attributes.keySet();

            versionText.append("BeeBL Version\n\n");
            for (Object attribKey : attributesKey) {
                String info = String.format("%s : %s \n", attribKey.toString(),
                        attributes.getValue((Attributes.Name) attribKey));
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
        // Also read from the lib subdirectory; unlike the other two readers it appends no closing
        // newline, and the leading blank lines of initVersion separate its section instead.
        try (JarFile jarFile = new JarFile(FileInfo.getInstance().getPath() + FileInfo.getInstance().getFileSeparator() + "lib" + FileInfo.getInstance().getFileSeparator() + "BITSLib-2.2.jar")) {
            Manifest manifest = jarFile.getManifest();
            Attributes attributes = manifest.getMainAttributes();
            Set<Object> attributesKey = attributes.keySet();

            versionText.append("BitsLib Version\n\n");
            for (Object attribKey : attributesKey) {
                String info = String.format("%s : %s \n", attribKey.toString(),
                        attributes.getValue((Attributes.Name) attribKey));
                if (info.contains("Build-Time") || info.contains("Build-Revision") || info.contains("Release-Version")) {
                    versionText.append(info);
                }
            }
        } catch (Exception e) {
            logger.error("Failed reading Lib jar", e);
        }
    }

    private void initVersion() {
        // The dashed rule separates the jar sections from the runtime block.
        versionText.append("\n\n"
                + " ------------------------------------------------------------------\n\n");
        // The product name comes from the configuration manager, not from a manifest.
        versionText.append(String.format("Product Version  : %s\n", ConfMgr.getInstance().getProduk()));
        // A system property that is absent comes back as null, and String.format prints it as
        // "null" rather than failing.
        versionText.append(String.format("Operating System : %s %s\n",
                System.getProperty("os.name"),
                System.getProperty("os.version")));
        versionText.append(String.format("Java             : %s \n",
                System.getProperty("java.version")));
        versionText.append(String.format("VM               : %s %s\n",
                System.getProperty("java.vm.name"),
                System.getProperty("java.vm.version")));
        versionText.append(String.format("Vendor           : %s\n",
                System.getProperty("java.vendor")));
        versionText.append(String.format("Java Home        : %s\n",
                System.getProperty("java.home")));
        versionText.append(String.format("Home Dir         : %s\n",
                System.getProperty("user.home")));
        versionText.append(String.format("User Dir         : %s\n",
                System.getProperty("user.dir")));
        // This is the only place the buffer reaches the text area.
        txtAreaVersion.setText(versionText.toString());
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Both image labels are created as BExpandableImageLabel so the casts in
        // initSupportedImage succeed.
        jTabbedPane1 = new JTabbedPane();
        panelAbout = new JPanel();
        labelSupportedBy = new BExpandableImageLabel();
        labelAboutImage = new BExpandableImageLabel();
        jPanel2 = new JPanel();
        jPanel3 = new JPanel();
        jLabel2 = new JLabel();
        btnCoptText = new JButton();
        jScrollPane1 = new JScrollPane();
        txtAreaVersion = new JTextArea();
        txtLogo = new JLabel();

        setClosable(true);
        setTitle("Help | About");

        // Style 1 is Font.BOLD.
        panelAbout.setFont(new Font("Dialog", 1, 12)); // NOI18N

        labelSupportedBy.setToolTipText("");

        // A plain first icon, replaced later in initSupportedImage.
        labelAboutImage.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/bee_splash.jpg"))); // NOI18N

        GroupLayout panelAboutLayout = new GroupLayout(panelAbout);
        panelAbout.setLayout(panelAboutLayout);
        panelAboutLayout.setHorizontalGroup(
            panelAboutLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(labelSupportedBy, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(labelAboutImage, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The splash image stretches to fill the remaining height, while the support label is
        // fixed at 80 pixels directly below it with no gap.
        panelAboutLayout.setVerticalGroup(
            panelAboutLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, panelAboutLayout.createSequentialGroup()
                .addComponent(labelAboutImage, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(labelSupportedBy, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
        );

        // Becomes tab index 0, the index initLang uses to retitle it.
        jTabbedPane1.addTab("About", panelAbout);

        jPanel2.setFont(new Font("Dialog", 1, 12)); // NOI18N

        jLabel2.setFont(new Font("Bitstream Vera Sans", 1, 12)); // NOI18N
        jLabel2.setText("Bee Accounting Product Information :");

        btnCoptText.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/copy.png"))); // NOI18N
        btnCoptText.setText("Copy");
        btnCoptText.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCoptTextActionPerformed(evt);
            }
        });

        txtAreaVersion.setColumns(20);
        txtAreaVersion.setRows(5);
        jScrollPane1.setViewportView(txtAreaVersion);

        // The scroll pane prefers 452 by 271 pixels and can grow; the Copy button is right-aligned
        // under it.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 452, Short.MAX_VALUE)
                    .addComponent(jLabel2)
                    .addComponent(btnCoptText, GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel2)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 271, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(btnCoptText)
                .addContainerGap())
        );

        txtLogo.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/logo_bee.png"))); // NOI18N

        // Places the logo above the text panel; only the text panel grows vertically.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(txtLogo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(txtLogo)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Becomes tab index 1, matching initLang.
        jTabbedPane1.addTab("Detail", jPanel2);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1)
                .addContainerGap())
        );

        // Sizes the frame to the preferred sizes of the layouts above.
        pack();
    }

    private void btnCoptTextActionPerformed(ActionEvent evt) {
        // Selecting everything first makes copy take the full text rather than whatever the user
        // had highlighted; the selection stays visible afterwards.
        txtAreaVersion.selectAll();
        txtAreaVersion.copy();

    }

    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        btnCoptText.setText(getResourcesUI("btnCoptText.text"));
        // The tab indices depend on the addTab order in initComponents: About first, then Detail.
        jTabbedPane1.setTitleAt(0, getResourcesUI("jPanel1.TabTitle"));
        jTabbedPane1.setTitleAt(1, getResourcesUI("jPanel2.TabTitle"));
    }

    // Variables declaration
    private JButton btnCoptText;
    private JLabel jLabel2;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private JTabbedPane jTabbedPane1;
    private JLabel labelAboutImage;
    private JLabel labelSupportedBy;
    private JPanel panelAbout;
    private JTextArea txtAreaVersion;
    private JLabel txtLogo;
    // End of variables declaration

    public String getResourcesUI(String key) {
        // this.getClass() is passed, so a subclass would look up keys under its own class.
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        // Same lookup, but against the BL message set.
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        // Same lookup, but against the Lib message set.
        return l.getMessageLib(this.getClass(), key);
    }
}
