/*
 * Runs a dialog that activates a plugin by checking a code the user types against one computed
 * from the plugin's serial number and the machine's challenge code. A caller passes the plugin
 * name and code to getRegistration, which derives the serial number, shows the dialog and returns
 * the outcome flag. The challenge code field is filled once in the constructor and again whenever
 * the embedded security-code panel reports a new code through updateSecurityCode. The OK handler
 * strips the challenge prefix, validates the serial number, recomputes the expected code through
 * the RegCode singleton and compares it with the entered one. Copy and spell buttons beside each
 * field either put its text on the system clipboard or show it spelled out in a balloon.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.LocalSetting;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.ui.myswing.BLinkButton;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.SecurityCodeChangeListener;
import com.galdenix.bee.ui.myswing.SpellUtil;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.object.ObjectDataPlugin;
import com.galdenix.lib.security.ExceptionListImpl;
import com.galdenix.lib.security.GenerateSN;
import com.galdenix.lib.security.RegCode;
import com.galdenix.lib.security.SecurityCodeService;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import net.java.balloontip.BalloonTip;
import net.java.balloontip.positioners.BalloonTipPositioner;
import net.java.balloontip.positioners.Right_Below_Positioner;
import net.java.balloontip.styles.BalloonTipStyle;
import net.java.balloontip.styles.EdgedBalloonStyle;
import net.java.balloontip.styles.ModernBalloonStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements SecurityCodeChangeListener so the security-code panel can push new challenge codes
 * into this dialog, and ResourceGetter so every caption and message is looked up by key for this
 * class.
 */
public class DlgRegistrationPlugin extends JBDialog implements
        InstanceObserver,
        ResourceGetter, SecurityCodeChangeListener {

    private static Logger logger = LoggerFactory.getLogger(DlgRegistrationPlugin.class);
    private static DlgRegistrationPlugin me = null;
    /*
     * local
     */
    LocalSetting lok = new LocalSetting();
    /**
     * One balloon per spell button, each anchored to its button, plus one anchored to the dongle
     * radio button that lists collected exceptions; initForm creates all of them hidden.
     */
    BalloonTip balloonTipSN;
    BalloonTip balloonTipCCode;
    BalloonTip balloonTipReg;
    BalloonTip balloonTipPCode;
    BalloonTip balloonException;

    BalloonTipStyle modernStyle
            = new ModernBalloonStyle(10, 10, Color.WHITE, Color.WHITE,
                    Color.YELLOW);
    BalloonTipPositioner rightBelowPositioner = new Right_Below_Positioner(10,
            10);
    /**
     * Locale lookup shared by the three getResources methods below.
     */
    LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Set only by getRegistration; the OK handler reads the code and serial number from here, so
     * the dialog must be opened through getRegistration for validation to have its inputs.
     */
    private String pluginName;
    private String pluginCode;
    private String pluginSNCode;
    /**
     * Outcome flag returned by getRegistration: true only after a successful activation, reset to
     * false by Cancel.
     */
    private boolean isRegistration;

    /**
     * Creates new form DlgRegistrationPlugin
     */
    public DlgRegistrationPlugin(Frame parent) {
        // Order matters: components must exist before initLang relabels them, and before initForm
        // anchors balloons to them and registers this dialog with the security panel.
        super(parent, "Activation");
        initComponents();
        initLang();
        initForm();
        // Fetches the current security code and shows it with its "d-" or "p-" prefix; on any
        // failure the error is logged and the challenge field stays empty instead of aborting
        // construction.
        try {
            this.txtCCode.setText(this.getPrefixedChalCode(SecurityCodeService.getSecurityCode().getCode()));
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        this.setResizable(false);
        ScreenManager.setCenter(this);
    }

    /**
     * Wires the security panel listener, builds the balloons and fills the plugin code field;
     * called once from the constructor after initComponents and initLang.
     */
    private void initForm() {

        panelSecurityCode1.setSecurityCodeChangeListener(this);

        // The initial balloon text is just the field's current content; the spell handler replaces
        // it with the spelled-out text each time the balloon is shown.
        balloonTipCCode = new BalloonTip(btnSpellChal,
                this.txtCCode.getText(),
                new EdgedBalloonStyle(
                Color.WHITE, Color.BLUE),
                BalloonTip.Orientation.RIGHT_BELOW,
                BalloonTip.AttachLocation.SOUTHWEST, 20, 10, true);
        // The close button only hides the balloon so it can be reused on the next spell click.
        balloonTipCCode.setCloseButtonActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
                balloonTipCCode.setVisible(false);
            }
        });
        balloonTipCCode.setVisible(false);

        balloonTipReg = new BalloonTip(btnSpellReg,
                this.txtPluginCode.getText(),
                new EdgedBalloonStyle(
                Color.WHITE, Color.BLUE),
                BalloonTip.Orientation.RIGHT_BELOW,
                BalloonTip.AttachLocation.SOUTHWEST, 20, 10, true);
        balloonTipReg.setCloseButtonActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
                balloonTipReg.setVisible(false);
            }
        });
        balloonTipReg.setVisible(false);

        balloonTipPCode = new BalloonTip(btnSpellPCode,
                this.txtPluginName.getText(),
                new EdgedBalloonStyle(
                Color.WHITE, Color.BLUE),
                BalloonTip.Orientation.RIGHT_BELOW,
                BalloonTip.AttachLocation.SOUTHWEST, 20, 10, true);
        balloonTipPCode.setCloseButtonActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
                balloonTipPCode.setVisible(false);
            }
        });
        balloonTipPCode.setVisible(false);

        // Both branches leave the field enabled; they differ only in whether the stored "regcode"
        // setting or an empty value is loaded.
        if (UIMgr.isRegistration()) {
            txtPluginCode.setEnabled(true);
            // setVisible(true) clears this field again, so the loaded value is replaced each time
            // the dialog is shown.
            txtPluginCode.setText(ConfMgr.getInstance().getValByTag("regcode"));
        } else {
            txtPluginCode.setEnabled(true);
            txtPluginCode.setText(null);
        }

        // Created with no text; updateSecurityCode fills it with exception details when a new
        // security code comes back empty.
        balloonException = new BalloonTip(
                this.panelSecurityCode1.getRadioDongle(),
                null,
                new EdgedBalloonStyle(
                Color.WHITE, Color.BLUE),
                BalloonTip.Orientation.RIGHT_BELOW,
                BalloonTip.AttachLocation.SOUTHWEST, 20, 10, true);
        balloonException.setCloseButtonActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
                balloonException.setVisible(false);
            }
        });
        balloonException.setVisible(false);
    }

    /**
     * Copies non-blank text to the system clipboard with no ownership callback and shows the
     * "conf.copy" message; an empty string only clears the info label, so the label never claims a
     * copy that did not happen.
     */
    private void copyAction(String stringToCopy) {
        if ((stringToCopy != null) && (stringToCopy.length() > 0)) {
            StringSelection ss = new StringSelection(stringToCopy);
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss,
                    null);
            lblInfo.setText(getResourcesUI("conf.copy"));
        } else {
            lblInfo.setText("");
        }
    }

    /**
     * Picks the prefix from the "CODE" setting, read on every call: "DG" gives "d-", anything else
     * (including a missing value) gives "p-"; for example "X9" becomes "d-X9" or "p-X9".
     */
    private String getPrefixedChalCode(String chalCode) {
        String prefix;
        if ("DG".equals(ConfMgr.getConfig().getValByTag("CODE"))) {
            prefix = "d-";
        } else {
            prefix = "p-";
        }
        return String.format("%s%s", prefix, chalCode);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated layout: from top to bottom the dialog shows the logo header, then plugin name,
        // challenge code, the security panel, a separator, the plugin code entry and two help
        // links, with Cancel and OK on a right-aligned bottom row.
        jPanel1 = new JPanel();
        jPanel4 = new JPanel();
        lblInfo = new JLabel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();
        jPanel5 = new JPanel();
        jLabel1 = new JLabel();
        jLabel12 = new JLabel();
        jSeparator2 = new JSeparator();
        jPanel2 = new JPanel();
        btnHelp = new BLinkButton();
        btnHelp2 = new BLinkButton();
        btnSpellReg = new JButton();
        btnCopyReg = new JButton();
        txtPluginCode = new JTextField();
        jLabel4 = new JLabel();
        jSeparator1 = new JSeparator();
        btnSpellChal = new JButton();
        btnCopyChal = new JButton();
        txtCCode = new JTextField();
        jLabel3 = new JLabel();
        btnSpellPCode = new JButton();
        btnCopyPCode = new JButton();
        txtPluginName = new JTextField();
        jLabel5 = new JLabel();
        panelSecurityCode1 = new PanelSecurityCode();

        // Closing through the window frame disposes the dialog without running the Cancel handler,
        // so isRegistration keeps whatever value it had.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        jPanel1.setBackground(new Color(255, 186, 0));
        jPanel1.setBorder(BorderFactory.createEtchedBorder());

        jPanel4.setBackground(new Color(255, 186, 0));
        jPanel4.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        lblInfo.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        lblInfo.setForeground(new Color(0, 0, 255));
        jPanel4.add(lblInfo);

        // Each button listener only forwards to its named handler method further down.
        btnCancel1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });
        jPanel4.add(btnCancel1);

        btnOK1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });
        jPanel4.add(btnOK1);

        jPanel5.setBackground(new Color(255, 255, 255));

        jLabel1.setBackground(new Color(255, 255, 255));
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/logo_bee.png"))); // NOI18N

        jLabel12.setFont(new Font("Dialog", Font.BOLD, 11));
        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel12.setText("Versi 2.2");

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
                jPanel5Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel5Layout.createSequentialGroup().addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 282, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(jLabel12, GroupLayout.DEFAULT_SIZE, 193, Short.MAX_VALUE).addContainerGap()));
        jPanel5Layout.setVerticalGroup(
                jPanel5Layout.createParallelGroup(Alignment.LEADING).addComponent(jLabel1).addGroup(jPanel5Layout.createSequentialGroup().addGap(12, 12, 12).addComponent(jLabel12)));

        jSeparator2.setForeground(new Color(0, 0, 0));

        jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(238, 238, 238)), "Aktifasi Plugin", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 11)));
        jPanel2.setOpaque(false);

        btnHelp.setBorder(null);
        btnHelp.setForeground(new Color(51, 51, 255));
        btnHelp.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/help.png"))); // NOI18N
        btnHelp.setText("<html><u>Get Activation Code</u></html>");
        btnHelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnHelpActionPerformed(evt);
            }
        });

        btnHelp2.setBorder(null);
        btnHelp2.setForeground(new Color(51, 51, 255));
        btnHelp2.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/help.png"))); // NOI18N
        btnHelp2.setText("<html><u>Panduan Aktifasi</u></html>");
        btnHelp2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnHelp2ActionPerformed(evt);
            }
        });

        btnSpellReg.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/control_next.png"))); // NOI18N
        btnSpellReg.setToolTipText("Eja");
        btnSpellReg.setBorder(null);
        btnSpellReg.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSpellRegActionPerformed(evt);
            }
        });

        btnCopyReg.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/copy.png"))); // NOI18N
        btnCopyReg.setToolTipText("Salin ke Clipboard");
        btnCopyReg.setBorder(null);
        btnCopyReg.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCopyRegActionPerformed(evt);
            }
        });

        txtPluginCode.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));

        jLabel4.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel4.setText("Plugin Code:");

        btnSpellChal.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/control_next.png"))); // NOI18N
        btnSpellChal.setToolTipText("Eja");
        btnSpellChal.setBorder(null);
        btnSpellChal.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSpellChalActionPerformed(evt);
            }
        });

        btnCopyChal.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/copy.png"))); // NOI18N
        btnCopyChal.setToolTipText("Salin ke Clipboard");
        btnCopyChal.setBorder(null);
        btnCopyChal.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCopyChalActionPerformed(evt);
            }
        });

        // The challenge code is shown read-only; it changes only through the constructor and
        // updateSecurityCode.
        txtCCode.setEditable(false);
        txtCCode.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));

        jLabel3.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel3.setText("Challenge Code:");

        btnSpellPCode.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/control_next.png"))); // NOI18N
        btnSpellPCode.setToolTipText("Eja");
        btnSpellPCode.setBorder(null);
        btnSpellPCode.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSpellPCodeActionPerformed(evt);
            }
        });

        btnCopyPCode.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/copy.png"))); // NOI18N
        btnCopyPCode.setToolTipText("Salin ke Clipboard");
        btnCopyPCode.setBorder(null);
        btnCopyPCode.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCopyPCodeActionPerformed(evt);
            }
        });

        // Filled by getRegistration and read-only; its spell and copy buttons act on the plugin
        // name.
        txtPluginName.setEditable(false);
        txtPluginName.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));

        jLabel5.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel5.setText("Plugin Name:");

        // Labels sit in a trailing-aligned column, the fields in a stretchable middle column and
        // copy/spell button pairs on the right, one pair per row.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addGap(12, 12, 12).addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING).addComponent(jLabel4, Alignment.TRAILING).addComponent(jLabel3, Alignment.TRAILING).addComponent(jLabel5, Alignment.TRAILING)).addPreferredGap(ComponentPlacement.RELATED).addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING).addComponent(txtPluginCode, GroupLayout.DEFAULT_SIZE, 266, Short.MAX_VALUE).addComponent(btnHelp, GroupLayout.DEFAULT_SIZE, 266, Short.MAX_VALUE).addComponent(btnHelp2, GroupLayout.DEFAULT_SIZE, 266, Short.MAX_VALUE).addComponent(panelSecurityCode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(txtCCode).addComponent(txtPluginName)).addPreferredGap(ComponentPlacement.RELATED).addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addComponent(btnCopyPCode).addPreferredGap(ComponentPlacement.RELATED).addComponent(btnSpellPCode)).addGroup(jPanel2Layout.createSequentialGroup().addComponent(btnCopyChal).addPreferredGap(ComponentPlacement.RELATED).addComponent(btnSpellChal)).addGroup(jPanel2Layout.createSequentialGroup().addComponent(btnCopyReg).addPreferredGap(ComponentPlacement.RELATED).addComponent(btnSpellReg))).addGap(32, 32, 32)).addGroup(jPanel2Layout.createSequentialGroup().addGap(117, 117, 117).addComponent(jSeparator1, GroupLayout.DEFAULT_SIZE, 266, Short.MAX_VALUE).addContainerGap(76, Short.MAX_VALUE)));
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING).addComponent(btnSpellPCode).addComponent(btnCopyPCode).addComponent(txtPluginName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel5)).addPreferredGap(ComponentPlacement.RELATED).addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING).addComponent(btnSpellChal).addComponent(btnCopyChal).addComponent(txtCCode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel3)).addPreferredGap(ComponentPlacement.RELATED).addComponent(panelSecurityCode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING).addComponent(btnSpellReg).addComponent(btnCopyReg).addComponent(txtPluginCode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel4)).addGap(13, 13, 13).addComponent(btnHelp2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(btnHelp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(Alignment.LEADING).addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jSeparator2, GroupLayout.DEFAULT_SIZE, 493, Short.MAX_VALUE).addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup().addContainerGap().addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).addComponent(jPanel2, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jPanel4, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 469, Short.MAX_VALUE)).addContainerGap()));
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE).addGap(14, 14, 14).addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        jPanel2.getAccessibleContext().setAccessibleName("Aktifasi Plugin");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING).addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING).addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

        // Sizes the dialog to the preferred sizes of the layout; the constructor later forbids
        // resizing and centres it.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The button named for a plugin code copies the plugin name field, trimmed.
     */
    private void btnCopyPCodeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCopyPCodeActionPerformed
        copyAction(txtPluginName.getText().trim());
    }//GEN-LAST:event_btnCopyPCodeActionPerformed

    /**
     * Spells the untrimmed plugin name into its balloon and shows it.
     */
    private void btnSpellPCodeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSpellPCodeActionPerformed
        balloonTipPCode.setText(SpellUtil.spellStringHTMLFormat(txtPluginName.getText()));
        balloonTipPCode.setVisible(true);
    }//GEN-LAST:event_btnSpellPCodeActionPerformed

    private void btnHelp2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnHelp2ActionPerformed
    }//GEN-LAST:event_btnHelp2ActionPerformed

    /**
     * Spells the typed plugin code into the balloon attached to its spell button.
     */
    private void btnSpellRegActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSpellRegActionPerformed
        balloonTipReg.setText(SpellUtil.spellStringHTMLFormat(txtPluginCode.getText()));
        balloonTipReg.setVisible(true);
    }//GEN-LAST:event_btnSpellRegActionPerformed

    /**
     * Spells the challenge code, prefix included, since the field text is used as shown.
     */
    private void btnSpellChalActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSpellChalActionPerformed
        balloonTipCCode.setText(SpellUtil.spellStringHTMLFormat(txtCCode.getText()));
        balloonTipCCode.setVisible(true);
    }//GEN-LAST:event_btnSpellChalActionPerformed

    /**
     * Copies the trimmed typed plugin code; blank input just clears the info label.
     */
    private void btnCopyRegActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCopyRegActionPerformed
        copyAction(txtPluginCode.getText().trim());
    }//GEN-LAST:event_btnCopyRegActionPerformed

    /**
     * Copies the challenge code with its "d-" or "p-" prefix.
     */
    private void btnCopyChalActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCopyChalActionPerformed
        copyAction(txtCCode.getText().trim());
    }//GEN-LAST:event_btnCopyChalActionPerformed

    /**
     * Opens a fixed web page in the system browser through Desktop; a bad URI or a failed launch
     * is only logged, leaving the dialog unchanged.
     */
    private void btnHelpActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnHelpActionPerformed
        try {
            Desktop.getDesktop()
                    .browse(new URI("http://www.ledger-suite.example/register.html"));
        } catch (URISyntaxException ex) {
            logger.error("", ex);
        } catch (IOException ex) {
            logger.error("", ex);
        }
    }//GEN-LAST:event_btnHelpActionPerformed

    /**
     * Marks the attempt as not registered before hiding, so a blocked getRegistration call returns
     * false.
     */
    private void btnCancel1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
        isRegistration = false;
        resetSelection();
        setCancel(true);
        setVisible(false);
    }//GEN-LAST:event_btnCancel1ActionPerformed

    /**
     * Validates in three stages, each showing its own error and keeping the dialog open: serial
     * number against the plugin code, then the length of the entered code, then the recomputed
     * code. For example "p-AB12CD" becomes "AB12CD" before it is used to compute the expected
     * code.
     */
    private void btnOK1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOK1ActionPerformed
        String serialNumber = pluginSNCode;
        String CCode = txtCCode.getText().trim();

        // strip the "p-" / "d-" prefix from the challenge code
        if (CCode.substring(0, 2).contains("p-") || CCode.substring(0, 2).contains("d-")) {
            CCode = CCode.substring(2, CCode.length());
        }
        // The entered code is trimmed, so surrounding spaces do not affect the length checks
        // below.
        String RCode = txtPluginCode.getText().trim();

        int getMax = 0;
        int currDate = 0;
        String getTanggal = "";
        String regCode = "";
        try {
            // The serial number comes from getRegistration's call to UIMgr.getAutoSerialNumber,
            // not from any field in this dialog.
            if (GenerateSN.getInstance().isValidSN(pluginCode, serialNumber)) {
                // A 23-character entry is rejected with a message that the plugin does not support
                // trial mode; only 14-character entries go on to verification, and every other
                // length shows the activation error.
                if (RCode.length() == 23) {
                    UIMgr.showErrorDialog("Plugin belum support mode Trial");
                } else if (RCode.length() == 14) { //harus diisi 14 digit
                    // RegCode is a shared singleton, so the expected code is set from the serial
                    // number and stripped challenge code and then read back immediately, before
                    // anything else can set it again.
                    RegCode.getInstance().setRegCode(serialNumber, CCode,
                            null, null);
                    regCode = RegCode.getInstance().getRegCode();
                    // The comparison ignores case, so a code typed in lower case matches an
                    // upper-case expected value.
                    if (RegCode.getInstance().getRegCode().equalsIgnoreCase(RCode)) {
                        try {
                            // Constructing ObjectDataPlugin with the name and entered code is the
                            // activation step; if it throws, the error is shown and the dialog
                            // stays open with isRegistration unchanged.
                            new ObjectDataPlugin(pluginName, RCode);
                            UIMgr.showMessageDialog(getResourcesUI("ok.activation"), this);

                            // Set before hiding, so the value getRegistration returns reflects the
                            // success.
                            isRegistration = true;
                            resetSelection();
                            setCancel(true);
                            setVisible(false);
                        } catch (Exception ex) {
                            UIMgr.showErrorDialog(ex.getMessage(), ex, this, logger);
                        }

                    } else {
                        UIMgr.showErrorDialog(getResourcesUI("ex.activation"));
                    }
                } else {
                    UIMgr.showErrorDialog(getResourcesUI("ex.activation"));
                }
            } else {
                UIMgr.showErrorDialog(getResourcesUI("ex.sn"));
            }
        } catch (UnsupportedEncodingException ex) {
            // Encoding and hash-algorithm failures from the code computation, and any other
            // exception, all show the same activation error with the exception logged.
            UIMgr.showErrorDialog(getResourcesUI("ex.activation"), ex, this, logger);
        } catch (NoSuchAlgorithmException ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.activation"), ex, this, logger);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.activation"), ex, this, logger);
        }


    }//GEN-LAST:event_btnOK1ActionPerformed

    /**
     * Stores the plugin identity, derives its serial number and shows the dialog; the returned
     * flag reflects OK or Cancel only if setVisible blocks until the dialog is hidden, otherwise
     * it is the value left by the previous use.
     */
    public boolean getRegistration(String pluginname, String plugincode) {
        txtPluginName.setText(pluginname);
        pluginName = pluginname;
        pluginCode = plugincode;
        pluginSNCode = UIMgr.getAutoSerialNumber(plugincode);
        // Goes through the overridden setVisible, which clears the plugin code field first.
        setVisible(true);
        return isRegistration;
    }

    /**
     * Observer callback that only clears the static reference.
     */
    public void doUpdate() {
        me = null;
    }

    /**
     * Replaces the hard-coded captions from initComponents with localized ones, so it must run
     * after initComponents; the title cast relies on initComponents having given jPanel2 a
     * TitledBorder.
     */
    private void initLang() {
        this.setTitle(this.getResourcesUI("title"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel12.setText(getResourcesUI("jLabel12.text"));
        btnHelp2.setText(getResourcesUI("btnHelp2.text"));
        btnHelp.setText(getResourcesUI("btnHelp.text"));
        btnCopyChal.setToolTipText(getResourcesUI("btnCopyChal.toolTipText"));
        btnCopyPCode.setToolTipText(getResourcesUI("btnCopyPCode.toolTipText"));
        btnCopyReg.setToolTipText(getResourcesUI("btnCopyReg.toolTipText"));
        btnSpellChal.setToolTipText(getResourcesUI("btnSpellChal.toolTipText"));
        btnSpellPCode.setToolTipText(getResourcesUI("btnSpellPCode.toolTipText"));
        btnSpellReg.setToolTipText(getResourcesUI("btnSpellReg.toolTipText"));
        ((javax.swing.border.TitledBorder) jPanel2.getBorder()).setTitle(getResourcesUI("jPanel2.border.Title"));
    }

    /**
     * UI, BL and library messages are each looked up by key against this class through the shared
     * LocaleInstance.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    /**
     * Called by the security panel when its code changes: a non-null code is prefixed and shown,
     * and a null, empty or "d-null" result is treated as a failure to read the code.
     */
    @Override
    public void updateSecurityCode(String newCode) {
        if (newCode != null) {
            newCode = getPrefixedChalCode(newCode);
        }
        this.txtCCode.setText(newCode);

        // "d-null" is what the prefixing produces when the "CODE" setting is "DG" and the panel
        // reports the text "null".
        if (newCode == null || newCode.length() == 0 || "d-null".equals(newCode)) {
            StringBuilder buffer = new StringBuilder("<html>");
            // Each collected exception's detail text is joined into one HTML block, with line
            // breaks turned into br tags so multi-line stack details render in the balloon.
            List<Exception> list = ExceptionListImpl.getInstance().getExceptionList();
            for (Exception ex : list) {
                buffer.append(BHelp.getExceptionDetail(ex).replace("\n", "<br>"));
                buffer.append("<br>");
            }
            buffer.append("</html>");
            // The shared list is cleared after reading, so the next failure shows only newly
            // collected exceptions.
            ExceptionListImpl.getInstance().resetExceptionList();

            this.balloonException.setText(buffer.toString());
            this.balloonException.setVisible(true);
        }
    }

    /**
     * Clears the plugin code field on every show so a previously typed or loaded code is never
     * reused; hiding leaves the field as it is.
     */
    @Override
    public void setVisible(boolean visible) {
        if (visible == true) {
            txtPluginCode.setEnabled(true);
            txtPluginCode.setText(null);
        }
        super.setVisible(visible);
    }

    // <editor-fold defaultstate="collapsed" desc="-- obj delcaration --"> 
    private BtnCancel btnCancel1;
    private JButton btnCopyChal;
    private JButton btnCopyPCode;
    private JButton btnCopyReg;
    private BLinkButton btnHelp;
    private BLinkButton btnHelp2;
    private BtnOK btnOK1;
    private JButton btnSpellChal;
    private JButton btnSpellPCode;
    private JButton btnSpellReg;
    private JLabel jLabel1;
    private JLabel jLabel12;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JLabel lblInfo;
    /**
     * Reports security-code changes to this dialog through the listener set in initForm, and
     * supplies the dongle radio button the exception balloon is anchored to.
     */
    private PanelSecurityCode panelSecurityCode1;
    private JTextField txtCCode;
    private JTextField txtPluginCode;
    private JTextField txtPluginName;
    // End of variables declaration//GEN-END:variables
    // </editor-fold> 
}
