/*
 * Wizard page where the user picks an update package file and ticks two confirmation checkboxes.
 * Each checkbox click and each accepted file choice reruns validateAll. validateAll writes the
 * first unmet condition to the wizard's Problems, or clears it with null once all three conditions
 * are met. An accepted file's path goes into the wizard map under "SrcPath" for later pages, and
 * into the disabled text field that validateAll checks. The Problems object must be set before any
 * of these run, and the wizard map before a file is chosen.
 */
package com.galdenix.bee.updater.ui;

import com.galdenix.bee.updater.conf.PrivacyListener;
import com.galdenix.bee.updater.myswing.Problems;
import com.galdenix.bee.updater.myswing.WizardPanel;
import com.galdenix.lib.swing.ExtensionFileFilter;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.filechooser.FileFilter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PnlBrowseFile extends WizardPanel {

    private static final Logger logger = LoggerFactory.getLogger(PnlBrowseFile.class);
    /**
     * Map shared across wizard pages; it is supplied through setWizardMap and written to when a
     * file is chosen.
     */
    private Map wizardMap;
    private Problems problems;
    /**
     * Panel returned by getInstance; the public constructor still allows other instances.
     */
    private static PnlBrowseFile pnlBrowseFile;
    private PrivacyListener privacyListener;

    public PnlBrowseFile() {
        initComponents();
    }

    /**
     * Creates the panel on the first call and returns that same panel on every later call.
     */
    public static PnlBrowseFile getInstance() {
        if (pnlBrowseFile == null) {
            pnlBrowseFile = new PnlBrowseFile();
        }
        return pnlBrowseFile;
    }

    /**
     * The checks run in a fixed order, file, then backup box, then terms box, and only the first
     * failure is shown. For example, with a file chosen and the backup box ticked but the terms
     * box clear, the terms message is set. The file test only looks at the text field's length.
     */
    private void validateAll() {
        if (txtZipPath.getText().length() == 0) {
            getWizardProblems().setProblem("Pilih File !");
        } else {
            if (!jcBackup.isSelected()) {
                getWizardProblems().setProblem("Silahkan centang backup aplikasi dan database !");
            } else if (!jcPrivacy.isSelected()) {
                getWizardProblems().setProblem("Silahkan centang Syarat dan Ketentuan !");
            } else {
                getWizardProblems().setProblem(null);
            }
        }
    }

    @Override
    public void initControllerProblems() {
        validateAll();
    }

    @Override
    public Map getWizardMap() {
        return wizardMap;
    }

    @Override
    public void setWizardMap(Map wizardMap) {
        this.wizardMap = wizardMap;
    }

    @Override
    public Problems getWizardProblems() {
        return this.problems;
    }

    @Override
    public void setWizardProblems(Problems problems) {
        this.problems = problems;
    }

    public void setPrivacyListener(PrivacyListener privacyListener) {
        this.privacyListener = privacyListener;
    }

    /**
     * Builds the components and their GroupLayouts and assigns the fields declared at the end of
     * the class, so it has to run first in the constructor.
     */
    private void initComponents() {

        jLabel1 = new JLabel();
        jPanel1 = new JPanel();
        jLabel2 = new JLabel();
        txtZipPath = new JTextField();
        jButton1 = new JButton();
        jPanel2 = new JPanel();
        jcPrivacy = new JCheckBox();
        jLabel3 = new JLabel();
        jcBackup = new JCheckBox();
        jLabel4 = new JLabel();

        setOpaque(false);

        // Style 0 is a plain font; the title uses 18 points and the other labels 11.
        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 18)); // NOI18N
        jLabel1.setText("File Update");

        jPanel1.setOpaque(false);

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setText("Browse File :");

        // Disabled so no path can be typed in; the Browse handler is the only way to fill it,
        // which ties validateAll's check to a chosen file.
        txtZipPath.setEnabled(false);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/updater/images/browse.png"))); // NOI18N
        jButton1.setText("Browse");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // A row of label, path field and button; the field's minimum, preferred and maximum width
        // are all 115, and the 55-pixel trailing gap grows to take any spare width.
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtZipPath, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton1)
                .addContainerGap(55, Short.MAX_VALUE))
        );
        // The label sits 18 pixels down to line up with the field and button, which follow a
        // default gap and stretch to a shared height; a 19-pixel gap that can grow comes last.
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                .addGap(18, 18, 18)
                .addComponent(jLabel2))
                .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(txtZipPath, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 26, Short.MAX_VALUE)
                .addComponent(jButton1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap(19, Short.MAX_VALUE))
        );

        jPanel2.setOpaque(false);

        // An empty border and zero margin keep each box tight against its label.
        jcPrivacy.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcPrivacy.setMargin(new Insets(0, 0, 0, 0));
        jcPrivacy.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jcPrivacyActionPerformed(evt);
            }
        });

        jLabel3.setFont(new Font("Dialog", 0, 11)); // NOI18N
        // Both confirmation labels are red, and the terms label is also underlined through HTML.
        jLabel3.setForeground(new Color(255, 0, 0));
        jLabel3.setText("<html><u>Saya setuju dengan Syarat dan Ketentuan</u></html>");
        // Clicking the terms label does not tick the box; it only calls the listener.
        jLabel3.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabel3MouseClicked(evt);
            }
        });

        jcBackup.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcBackup.setMargin(new Insets(0, 0, 0, 0));
        jcBackup.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jcBackupActionPerformed(evt);
            }
        });

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel4.setForeground(new Color(255, 0, 0));
        jLabel4.setText("Saya sudah backup aplikasi dan database");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // The two box-and-label rows share a left edge, followed by a 97-pixel trailing gap that
        // can grow.
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(jcPrivacy)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel3))
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(jcBackup)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel4)))
                .addContainerGap(97, Short.MAX_VALUE))
        );
        // The backup row sits above the terms row, and a flexible leading gap pushes both to the
        // bottom of the panel.
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(jcBackup)
                .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(jLabel3)
                .addComponent(jcPrivacy))
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The title and both panels align left, and both panels stretch across the full width
        // between the container gaps.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(jPanel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel1, GroupLayout.Alignment.LEADING))
                .addContainerGap())
        );
        // Order from the top: title, an 11-pixel gap, the file panel, then a gap of 50 pixels
        // preferred that grows with the page, so the confirmation panel stays at the bottom.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addGap(11, 11, 11)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 50, Short.MAX_VALUE)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

    }

    /**
     * Ticking or clearing the backup box reruns validation, so the problem text follows the box at
     * once.
     */
    private void jcBackupActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jcBackupActionPerformed
        validateAll();
    }//GEN-LAST:event_jcBackupActionPerformed

    /**
     * With no listener set, the click does nothing.
     */
    private void jLabel3MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jLabel3MouseClicked
        if (privacyListener != null) {
            privacyListener.klik();
        }
    }//GEN-LAST:event_jLabel3MouseClicked

    private void jcPrivacyActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jcPrivacyActionPerformed
        validateAll();
    }//GEN-LAST:event_jcPrivacyActionPerformed

    /**
     * Opens a chooser that lists only files matching the BEP extension filter, with the all-files
     * option removed. A cancelled dialog changes nothing. So does an approved name that does not
     * exist on disk, so the field and map keep any earlier choice.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        JFileChooser jfc = new JFileChooser();
        FileFilter filter1 = new ExtensionFileFilter("BEP (*.bep)", new String[]{"BEP"});
        jfc.setFileFilter(filter1);
        jfc.setAcceptAllFileFilterUsed(false);
        jfc.setDialogType(JFileChooser.OPEN_DIALOG);
        int rv = jfc.showOpenDialog(this);
        if (rv == JFileChooser.APPROVE_OPTION) {
            if (jfc.getSelectedFile().exists()) {
                String zipPath = jfc.getSelectedFile().toString();
                // The path is stored in the map first, then the field is updated and validation
                // reruns.
                getWizardMap().put("SrcPath", zipPath);
                txtZipPath.setText(zipPath);
                validateAll();
            }
        }
    }//GEN-LAST:event_jButton1ActionPerformed


    private JButton jButton1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JCheckBox jcBackup;
    private JCheckBox jcPrivacy;
    private JTextField txtZipPath;
}
