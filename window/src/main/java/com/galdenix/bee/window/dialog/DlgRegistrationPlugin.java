/*
 * Shows a Swing dialog in which the user activates one plugin by entering a serial number and a
 * plugin code, which are checked against a challenge code from the security-code service. The
 * constructor builds the widgets, applies localized texts, wires the balloon tips and the
 * security-code listener, and then preloads the fields from configuration tags formed from the
 * plugin key. getRegistration opens the dialog and returns the isRegistration flag, which the OK
 * and Cancel handlers set before hiding it. On OK, the serial is validated and a code is
 * regenerated through RegCode and compared with the entered one. On a match, the serial and code
 * are stored through LocalSetting and saved, while the copy and spell buttons act on the three
 * code fields.
 */
package com.galdenix.bee.window.dialog;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.LocalSetting;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.pluginloader.Plugin;
import com.galdenix.bee.pluginloader.util.PluginConfig;
import com.galdenix.bee.ui.PanelSecurityCode;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.BLinkButton;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.SecurityCodeChangeListener;
import com.galdenix.bee.ui.myswing.SpellUtil;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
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
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.jar.JarFile;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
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
 * A modal-style activation dialog that also acts as an instance observer, a localized resource
 * source and the listener for security-code changes.
 */
public class DlgRegistrationPlugin extends JBDialog
        implements InstanceObserver, ResourceGetter, SecurityCodeChangeListener {

    private static Logger logger = LoggerFactory.getLogger(com.galdenix.bee.ui.DlgRegistrationPlugin.class);
    private static DlgRegistrationPlugin me = null;
    /**
     * Collects the values to persist after a successful activation; it is written only in the OK
     * handler and persisted by its Save call.
     */
    LocalSetting lok = new LocalSetting();
    BalloonTip balloonTipSN;
    /**
     * Balloon tips for spelling the challenge code, plugin code and serial number, and for listing
     * security-code exceptions; all four are created hidden in initForm.
     */
    BalloonTip balloonTipCCode;
    BalloonTip balloonTipReg;
    BalloonTip balloonTipPCode;
    BalloonTip balloonException;
    BalloonTipStyle modernStyle = new ModernBalloonStyle(10, 10, Color.WHITE, Color.WHITE, Color.YELLOW);
    BalloonTipPositioner rightBelowPositioner = new Right_Below_Positioner(10, 10);
    /**
     * Locale lookup shared by the three getResources methods.
     */
    LocaleInstance l = LocaleInstance.getInstance();
    private String pluginName;
    /**
     * Set by getRegistration; GenerateSN validates the entered serial against it in the OK
     * handler.
     */
    private String pluginCode;
    private String pluginSNCode;
    /**
     * Outcome returned by getRegistration: true only after a successful save, false after Cancel,
     * and false by default.
     */
    private boolean isRegistration;
    /**
     * The plugin being activated; its key prefixes the configuration tags that are read and
     * written for it.
     */
    Plugin currentPlugin = null;

    /**
     * The plugin must be non-null, because init and initForm read its key during construction.
     */
    public DlgRegistrationPlugin(Frame parent, Plugin plugin) {
        super(parent, "Activation");
        currentPlugin = plugin;
        init();
    }

    /**
     * Registers this dialog for security-code changes and builds four balloon tips: three are
     * anchored to the spell buttons and one to the dongle radio button of the security-code panel.
     * Each tip starts hidden and hides itself again from its own close button.
     */
    private void initForm() {
        panelSecurityCode1.setSecurityCodeChangeListener(this);
        // The initial tip text is whatever the field holds at this point; the spell handlers
        // replace it with a spelled form before showing the tip.
        balloonTipCCode = new BalloonTip(btnSpellChal, txtCCode.getText(), new EdgedBalloonStyle(Color.WHITE, Color.BLUE),
                BalloonTip.Orientation.RIGHT_BELOW, BalloonTip.AttachLocation.SOUTHWEST, 20, 10, true);
        balloonTipCCode.setCloseButtonActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                balloonTipCCode.setVisible(false);
            }
        });
        balloonTipCCode.setVisible(false);
        balloonTipReg = new BalloonTip(btnSpellReg, txtPluginCode.getText(), new EdgedBalloonStyle(Color.WHITE, Color.BLUE),
                BalloonTip.Orientation.RIGHT_BELOW, BalloonTip.AttachLocation.SOUTHWEST, 20, 10, true);
        balloonTipReg.setCloseButtonActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                balloonTipReg.setVisible(false);
            }
        });
        balloonTipReg.setVisible(false);
        balloonTipPCode = new BalloonTip(btnSpellPCode, txtSerialNumber.getText(), new EdgedBalloonStyle(Color.WHITE, Color.BLUE),
                BalloonTip.Orientation.RIGHT_BELOW, BalloonTip.AttachLocation.SOUTHWEST, 20, 10, true);
        balloonTipPCode.setCloseButtonActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                balloonTipPCode.setVisible(false);
            }
        });
        balloonTipPCode.setVisible(false);

        // isPluginRegistration receives the stored serial and code for this plugin's key. When it
        // reports a registration, the field is filled from the global regcode tag; otherwise it is
        // cleared. Either way, setVisible empties the field again when the dialog is shown.
        if (UIMgr.isPluginRegistration(ConfMgr.getConfig().getValByTag(String.format("%s%s", currentPlugin.getKey(), "_SN")),
                ConfMgr.getConfig().getValByTag(String.format("%s%s", currentPlugin.getKey(), "_CODE")),
                currentPlugin.getKey())) {
            txtPluginCode.setEnabled(true);
            txtPluginCode.setText(ConfMgr.getInstance().getValByTag("regcode"));
        } else {
            txtPluginCode.setEnabled(true);
            txtPluginCode.setText(null);
        }

        // Starts with no text; updateSecurityCode fills it with exception details when no
        // challenge code could be produced.
        balloonException = new BalloonTip(panelSecurityCode1.getRadioDongle(), null, new EdgedBalloonStyle(Color.WHITE, Color.BLUE),
                BalloonTip.Orientation.RIGHT_BELOW, BalloonTip.AttachLocation.SOUTHWEST, 20, 10, true);
        balloonException.setCloseButtonActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                balloonException.setVisible(false);
            }
        });
        balloonException.setVisible(false);
    }

    /**
     * Puts a non-empty string on the system clipboard and shows the localized conf.copy notice in
     * lblInfo. Null or empty input copies nothing and clears the notice instead.
     */
    private void copyAction(String stringToCopy) {
        if (stringToCopy != null && stringToCopy.length() > 0) {
            StringSelection ss = new StringSelection(stringToCopy);
            // A null owner means no callback when another program later replaces the clipboard
            // contents.
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, null);
            lblInfo.setText(getResourcesUI("conf.copy"));
        } else {
            lblInfo.setText("");
        }
    }

    /**
     * The prefix depends on the global CODE tag: DG gives d-, and any other value, including a
     * missing one, gives p-; for example, ABC becomes p-ABC. A null chalCode yields p-null or
     * d-null, because String.format prints null as text.
     */
    private String getPrefixedChalCode(String chalCode) {
        String prefix = "DG".equals(ConfMgr.getConfig().getValByTag("CODE")) ? "d-" : "p-";
        return String.format("%s%s", prefix, chalCode);
    }

    /**
     * Creates every widget with a fixed default text, routes each button's action to its handler
     * method, and arranges everything with GroupLayout. jPanel1 stacks a header (jPanel5), a
     * separator, the activation panel jPanel2 and the button row jPanel4.
     */
    private void initComponents() {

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
        jLabel6 = new JLabel();
        txtSerialNumber = new JTextField();

        // Closing through the window button disposes the dialog without running the Cancel
        // handler, so isRegistration keeps whatever value it already had.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        jPanel1.setBackground(new Color(255, 186, 0));
        jPanel1.setBorder(BorderFactory.createEtchedBorder());

        jPanel4.setBackground(new Color(255, 186, 0));
        // Right-aligned row holding lblInfo for copy notices, then Cancel, then OK.
        jPanel4.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        lblInfo.setFont(new Font("Bitstream Vera Sans", 0, 11));
        lblInfo.setForeground(new Color(0, 0, 255));
        jPanel4.add(lblInfo);

        // Each button listener only forwards to a private handler method below, so the behaviour
        // lives in those handlers.
        btnCancel1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });
        jPanel4.add(btnCancel1);

        btnOK1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });
        jPanel4.add(btnOK1);

        jPanel5.setBackground(new Color(255, 255, 255));

        jLabel1.setBackground(new Color(255, 255, 255));
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/logo_bee.png")));

        jLabel12.setFont(new Font("Dialog", 1, 11));
        jLabel12.setHorizontalAlignment(4);
        jLabel12.setText("Versi 2.2");

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
                jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel5Layout.createSequentialGroup()
                                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 282, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel12, GroupLayout.DEFAULT_SIZE, 193, Short.MAX_VALUE)
                                .addContainerGap())
        );
        jPanel5Layout.setVerticalGroup(
                jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel1)
                        .addGroup(jPanel5Layout.createSequentialGroup()
                                .addGap(12, 12, 12)
                                .addComponent(jLabel12))
        );

        jSeparator2.setForeground(new Color(0, 0, 0));

        // initLang later casts this border to TitledBorder to set the localized title, so it has
        // to remain a titled border.
        jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(238, 238, 238)), "Aktifasi Plugin", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        jPanel2.setOpaque(false);

        btnHelp.setBorder(null);
        btnHelp.setForeground(new Color(51, 51, 255));
        btnHelp.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/help.png")));
        btnHelp.setText("<html><u>Get Activation Code</u></html>");
        btnHelp.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnHelpActionPerformed(evt);
            }
        });

        btnHelp2.setBorder(null);
        btnHelp2.setForeground(new Color(51, 51, 255));
        btnHelp2.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/help.png")));
        btnHelp2.setText("<html><u>Panduan Aktifasi</u></html>");
        btnHelp2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnHelp2ActionPerformed(evt);
            }
        });

        btnSpellReg.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/control_next.png")));
        btnSpellReg.setToolTipText("Eja");
        btnSpellReg.setBorder(null);
        btnSpellReg.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnSpellRegActionPerformed(evt);
            }
        });

        btnCopyReg.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/copy.png")));
        btnCopyReg.setToolTipText("Salin ke Clipboard");
        btnCopyReg.setBorder(null);
        btnCopyReg.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnCopyRegActionPerformed(evt);
            }
        });

        txtPluginCode.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Plugin Code:");

        btnSpellChal.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/control_next.png")));
        btnSpellChal.setToolTipText("Eja");
        btnSpellChal.setBorder(null);
        btnSpellChal.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnSpellChalActionPerformed(evt);
            }
        });

        btnCopyChal.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/copy.png")));
        btnCopyChal.setToolTipText("Salin ke Clipboard");
        btnCopyChal.setBorder(null);
        btnCopyChal.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnCopyChalActionPerformed(evt);
            }
        });

        // Read-only: the challenge text is written only by init and updateSecurityCode.
        txtCCode.setEditable(false);
        txtCCode.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Challenge Code:");

        btnSpellPCode.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/control_next.png")));
        btnSpellPCode.setToolTipText("Eja");
        btnSpellPCode.setBorder(null);
        btnSpellPCode.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnSpellPCodeActionPerformed(evt);
            }
        });

        btnCopyPCode.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/copy.png")));
        btnCopyPCode.setToolTipText("Salin ke Clipboard");
        btnCopyPCode.setBorder(null);
        btnCopyPCode.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnCopyPCodeActionPerformed(evt);
            }
        });

        // Read-only: the plugin name is filled by getRegistration.
        txtPluginName.setEditable(false);
        txtPluginName.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Plugin Name:");

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setText("Serial Number:");

        txtSerialNumber.setFont(new Font("Bitstream Vera Sans", 0, 11));

        // Three columns: right-aligned labels, then the stretchable fields and links, then the
        // copy and spell button pairs. Rows run plugin name, serial number, challenge code,
        // security-code panel, separator, plugin code, and then the two help links.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel2Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel5, GroupLayout.Alignment.TRAILING)
                                        .addComponent(jLabel6, GroupLayout.Alignment.TRAILING)
                                        .addComponent(jLabel3, GroupLayout.Alignment.TRAILING)
                                        .addComponent(jLabel4, GroupLayout.Alignment.TRAILING))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(btnHelp, GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE)
                                        .addComponent(btnHelp2, GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE)
                                        .addComponent(txtPluginCode, GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE)
                                        .addComponent(panelSecurityCode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jSeparator1, GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE)
                                        .addComponent(txtCCode)
                                        .addComponent(txtSerialNumber, GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE)
                                        .addComponent(txtPluginName, GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(jPanel2Layout.createSequentialGroup()
                                                .addComponent(btnCopyPCode)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(btnSpellPCode))
                                        .addGroup(jPanel2Layout.createSequentialGroup()
                                                .addComponent(btnCopyChal)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(btnSpellChal))
                                        .addGroup(jPanel2Layout.createSequentialGroup()
                                                .addComponent(btnCopyReg)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(btnSpellReg)))
                                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel2Layout.createSequentialGroup()
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(txtPluginName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel5))
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(jPanel2Layout.createSequentialGroup()
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(btnSpellPCode)
                                                        .addComponent(btnCopyPCode))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                                        .addGroup(jPanel2Layout.createSequentialGroup()
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(txtSerialNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(jLabel6))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 7, Short.MAX_VALUE)))
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(btnSpellChal)
                                        .addComponent(btnCopyChal)
                                        .addComponent(txtCCode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel3))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(panelSecurityCode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(btnSpellReg)
                                        .addComponent(btnCopyReg)
                                        .addComponent(txtPluginCode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel4))
                                .addGap(13, 13, 13)
                                .addComponent(btnHelp2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnHelp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jSeparator2, GroupLayout.DEFAULT_SIZE, 493, Short.MAX_VALUE)
                        .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jPanel2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jPanel4, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 469, Short.MAX_VALUE))
                                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                                .addGap(14, 14, 14)
                                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Sizes the dialog to the preferred sizes computed by the layouts; init later forbids
        // resizing, so this size stays fixed.
        pack();
    }

    /**
     * Copies the serial number with surrounding whitespace trimmed; an empty field clears the
     * notice instead of copying.
     */
    private void btnCopyPCodeActionPerformed(ActionEvent evt) {
        copyAction(txtSerialNumber.getText().trim());
    }

    /**
     * Writes an HTML spelling of the field's raw, untrimmed text into the matching balloon and
     * shows it; the plugin code and challenge code spell handlers below follow the same pattern.
     */
    private void btnSpellPCodeActionPerformed(ActionEvent evt) {
        balloonTipPCode.setText(SpellUtil.spellStringHTMLFormat(txtSerialNumber.getText()));
        balloonTipPCode.setVisible(true);
    }

    private void btnHelp2ActionPerformed(ActionEvent evt) {
    }

    private void btnSpellRegActionPerformed(ActionEvent evt) {
        balloonTipReg.setText(SpellUtil.spellStringHTMLFormat(txtPluginCode.getText()));
        balloonTipReg.setVisible(true);
    }

    private void btnSpellChalActionPerformed(ActionEvent evt) {
        balloonTipCCode.setText(SpellUtil.spellStringHTMLFormat(txtCCode.getText()));
        balloonTipCCode.setVisible(true);
    }

    /**
     * Copies the trimmed plugin code; the next handler does the same for the challenge code,
     * including its d- or p- prefix.
     */
    private void btnCopyRegActionPerformed(ActionEvent evt) {
        copyAction(txtPluginCode.getText().trim());
    }

    private void btnCopyChalActionPerformed(ActionEvent evt) {
        copyAction(txtCCode.getText().trim());
    }

    /**
     * Opens the registration page in the default browser; URI and I/O errors are only logged, and
     * the dialog stays as it is.
     */
    private void btnHelpActionPerformed(ActionEvent evt) {
        try {
            Desktop.getDesktop().browse(new URI("http://www.vendor.example/register.html"));
        } catch (URISyntaxException ex) {
            logger.error("", ex);
        } catch (IOException ex) {
            logger.error("", ex);
        }
    }

    /**
     * Marks the outcome as not registered before hiding, so getRegistration returns false.
     * resetSelection and setCancel are inherited, not defined in this class.
     */
    private void btnCancel1ActionPerformed(ActionEvent evt) {
        isRegistration = false;
        resetSelection();
        setCancel(true);
        setVisible(false);
    }

    /**
     * Reads the three fields trimmed. Inside the try, it checks the serial first and then chooses
     * the code check by length, 23 or 14 characters; any other length is rejected.
     */
    private void btnOK1ActionPerformed(ActionEvent evt) {
        String serialNumber = txtSerialNumber.getText().trim();
        String CCode = txtCCode.getText().trim();
        // Strips the two-character prefix added by getPrefixedChalCode, so p-ABC becomes ABC
        // before it reaches RegCode; a code with neither prefix is used as it is.
        if (CCode.substring(0, 2).contains("p-") || CCode.substring(0, 2).contains("d-")) {
            CCode = CCode.substring(2, CCode.length());
        }
        String RCode = txtPluginCode.getText().trim();
        int getMax = 0, currDate = 0;
        String getTanggal = "", regCode = "";
        try {
            // Checked first: a serial that GenerateSN rejects for pluginCode never reaches the
            // code comparison and shows the ex.sn error instead.
            if (GenerateSN.getInstance().isValidSN(pluginCode, serialNumber)) {
                // A 23-character code carries a date string and a getMax value besides the
                // compared characters. RCode is split at '-', and RC[0], RC[1] and RC[2] are read
                // by character position, so a part that is too short or holds non-hex text ends in
                // the general catch.
                if (RCode.length() == 23) {
                    String[] RC = RCode.split("-");
                    int pow = 1;
                    // pow ends as 10 raised to the digit at index 3 of RC[1]; for example, digit 2
                    // gives 100 and digit 0 leaves it at 1.
                    for (int i = 1; i <= Integer.parseInt(RC[1].substring(3, 4)); i++) {
                        pow *= 10;
                    }
                    // getMax is the digit at index 1 of RC[1] times pow; for example, a 5 at index
                    // 1 and a 2 at index 3 give 500.
                    getMax = Integer.parseInt(RC[1].substring(1, 2)) * pow;
                    String temp = "";
                    // temp becomes the decimal value of the hex digits at indices 1 and 3 of
                    // RC[2], plus index 5 unless that character is O. For example, D and 7
                    // followed by O give 0xD7 = 215, while 4, C and F give 0x4CF = 1231.
                    if (RC[2].substring(5, 6).equals("O")) {
                        temp += Integer.parseInt(RC[2].substring(1, 2) + RC[2].substring(3, 4), 16);
                    } else {
                        temp += Integer.parseInt(RC[2].substring(1, 2) + RC[2].substring(3, 4) + RC[2].substring(5, 6), 16);
                    }
                    // The first part of getTanggal is the decimal value of the hex digits at
                    // indices 1, 3 and 5 of RC[0]; for example, 7, E and 7 give 0x7E7 = 2023.
                    getTanggal += Integer.parseInt(RC[0].substring(1, 2) + RC[0].substring(3, 4) + RC[0].substring(5, 6), 16);
                    // A single leading zero is added to short values, so 215 becomes 0215 and,
                    // together with 2023, getTanggal becomes 20230215.
                    if (temp.length() < 4) {
                        temp = "0" + temp;
                    }
                    getTanggal += temp;
                    // Today's date is formatted with the same yyyyMMdd pattern, so both operands
                    // of the comparison below are digit strings of the same shape.
                    DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                    // This is a string comparison, whose ordering matches date order when both
                    // sides are eight-digit strings; a negative result means getTanggal lies
                    // before today.
                    currDate = getTanggal.compareTo(dateFormat.format(new Date()));
                    temp = "" + getMax;
                    // RegCode is a shared instance: setRegCode takes the serial, the unprefixed
                    // challenge, getTanggal and getMax as text, and getRegCode is read right after
                    // it, so these calls must stay together and in this order.
                    RegCode.getInstance().setRegCode(serialNumber, CCode, getTanggal, temp);
                    regCode = RegCode.getInstance().getRegCode();
                    // A past date shows the ex.trial message and saves nothing. Otherwise, the
                    // regenerated and entered codes are compared ignoring case, with index 13 left
                    // out of both, and a mismatch shows the activation error.
                    if (currDate < 0) {
                        UIMgr.showMessageDialog(getResourcesUI("ex.trial"), this);
                    } else if ((RegCode.getInstance().getRegCode().substring(0, 13)
                            + RegCode.getInstance().getRegCode().substring(14, 23)).equalsIgnoreCase(
                                    RCode.substring(0, 13) + RCode.substring(14, 23))) {
                        // The keys are the plugin key plus _SN and _CODE, the same tags that init
                        // and initForm read back, plus a copy of the global CODE tag.
                        lok.setString(String.format("%s%s", currentPlugin.getKey(), "_SN"), serialNumber);
                        lok.setString(String.format("%s%s", currentPlugin.getKey(), "_CODE"), regCode);
                        lok.setString("CODE", ConfMgr.getConfig().getValByTag("CODE"));
                        // If saving throws, the error dialog is shown, isRegistration keeps its
                        // previous value and the dialog stays open for another try; on success it
                        // is hidden without a confirmation message.
                        try {
                            //jika berhasil maka save data
                            lok.Save();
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
                } else if (RCode.length() == 14) {
                    // A 14-character code has no date or getMax, so RegCode is built from the
                    // serial and challenge alone with null for both, and the whole string must
                    // match ignoring case.
                    RegCode.getInstance().setRegCode(serialNumber, CCode, null, null);
                    regCode = RegCode.getInstance().getRegCode();
                    if (RegCode.getInstance().getRegCode().equalsIgnoreCase(RCode)) {
                        lok.setString(String.format("%s%s", currentPlugin.getKey(), "_SN"), serialNumber);
                        lok.setString(String.format("%s%s", currentPlugin.getKey(), "_CODE"), regCode);
                        lok.setString("CODE", ConfMgr.getConfig().getValByTag("CODE"));
                        try {
                            //jika berhasil maka save data
                            lok.Save();
                            // Unlike the 23-character branch, this branch confirms success with
                            // the ok.activation message before hiding the dialog.
                            UIMgr.showMessageDialog(getResourcesUI("ok.activation"), this);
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
                    // Any other length is rejected without calling RegCode.
                    UIMgr.showErrorDialog(getResourcesUI("ex.activation"));
                }
            } else {
                UIMgr.showErrorDialog(getResourcesUI("ex.sn"));
            }
        } catch (UnsupportedEncodingException ex) {
            // Any exception inside the try, including number-format and index errors from parsing
            // RCode, ends in the same activation error dialog and leaves the dialog open.
            UIMgr.showErrorDialog(getResourcesUI("ex.activation"), ex, this, logger);
        } catch (NoSuchAlgorithmException ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.activation"), ex, this, logger);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.activation"), ex, this, logger);
        }
    }

    /**
     * Fills the read-only plugin name, stores plugincode for the serial check in the OK handler,
     * and shows the dialog. The return value is whatever isRegistration holds when setVisible
     * returns.
     */
    public boolean getRegistration(String pluginname, String plugincode) {
        txtPluginName.setText(pluginname);
        pluginName = pluginname;
        pluginCode = plugincode;
        setVisible(true);
        return isRegistration;
    }

    /**
     * Observer callback that clears the static me reference.
     */
    public void doUpdate() {
        me = null;
    }

    /**
     * Replaces the default texts set in initComponents with localized resources for this class, so
     * it must run after initComponents.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));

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

        ((TitledBorder) jPanel2.getBorder()).setTitle(getResourcesUI("jPanel2.border.Title"));
    }

    /**
     * Each getResources method looks up the key through LocaleInstance with this class as owner,
     * for UI, BL and Lib messages respectively.
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    /**
     * Called by panelSecurityCode1, which initForm registers, whenever the security code changes;
     * a non-null code receives the d- or p- prefix before it is shown.
     */
    @Override
    public void updateSecurityCode(String newCode) {
        if (newCode != null) {
            newCode = getPrefixedChalCode(newCode);
        }
        txtCCode.setText(newCode);
        // Treated as having no code: null, empty, or the text d-null, which the prefix step yields
        // for the string null when CODE is DG.
        if (newCode == null || newCode.length() == 0 || "d-null".equals(newCode)) {
            StringBuilder buffer = new StringBuilder("<html>");
            // Each recorded exception's detail is appended with newlines turned into br tags, so
            // the balloon shows it as HTML lines.
            List<Exception> list = ExceptionListImpl.getInstance().getExceptionList();
            for (Exception ex : list) {
                buffer.append(BHelp.getExceptionDetail(ex).replace("\n", "<br>"));
                buffer.append("<br>");
            }
            buffer.append("</html>");
            // The list is reset after use, so the same errors are not shown again on the next
            // empty code.
            ExceptionListImpl.getInstance().resetExceptionList();

            balloonException.setText(buffer.toString());
            balloonException.setVisible(true);
        }
    }

    /**
     * Each time the dialog is shown, the plugin code field is enabled and emptied, which replaces
     * the values loaded by init and initForm; hiding leaves all fields untouched.
     */
    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            txtPluginCode.setEnabled(true);
            txtPluginCode.setText(null);
        }
        super.setVisible(visible);
    }

    private Plugin getPluginSource(Plugin plugin) {
        Plugin pluginSource = null;
        try {

            File file = new File(FileInfo.getInstance().getPluginsPath() + FileInfo.getInstance().getFileSeparator() + plugin.getJarLocation());
            JarFile jar = new JarFile(file);
            pluginSource = PluginConfig.getInstance().readConfig(jar);

        } catch (Exception ex) {
            UIMgr.showErrorDialog("Bukan file Plugin !", ex);
        }
        return pluginSource;
    }

    /**
     * Order matters: the components must exist before initLang sets their texts and before
     * initForm attaches balloon tips and the listener to them.
     */
    private void init() {
        initComponents();
        initLang();
        initForm();
        try {
            // Preloads the serial and plugin code from the tags plugin key plus _SN and _CODE, and
            // the challenge from the security-code service with its prefix. A null code from the
            // service shows up as p-null or d-null.
            txtSerialNumber.setText(ConfMgr.getConfig().getValByTag(String.format("%s%s", currentPlugin.getKey(), "_SN")));
            txtPluginCode.setText(ConfMgr.getConfig().getValByTag(String.format("%s%s", currentPlugin.getKey(), "_CODE")));
            txtCCode.setText(getPrefixedChalCode(SecurityCodeService.getSecurityCode().getCode()));
        } catch (Exception e) {
            // Any failure while preloading is only logged, leaving the fields that were not yet
            // set empty.
            logger.error(e.getMessage(), e);
        }
        // The size is fixed after pack, and the dialog is centred on the screen.
        setResizable(false);
        ScreenManager.setCenter(this);
    }
    // Variables declaration - do not modify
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
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    /**
     * Notice label that copyAction fills or clears.
     */
    private JLabel lblInfo;
    /**
     * Security-code source that notifies this dialog through updateSecurityCode.
     */
    private PanelSecurityCode panelSecurityCode1;
    /**
     * Shows the prefixed challenge; the OK handler strips the prefix before use.
     */
    private JTextField txtCCode;
    /**
     * Plugin code entered by the user; its trimmed length selects the 23- or 14-character check.
     */
    private JTextField txtPluginCode;
    private JTextField txtPluginName;
    /**
     * Serial number entered by the user, preloaded from the plugin key plus _SN.
     */
    private JTextField txtSerialNumber;
    // End of variables declaration
}
