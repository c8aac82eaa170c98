/*
 * Builds and runs an activation dialog whose data flows from configuration into text fields and
 * back into local settings. init lays out the components and swaps in localized text. Then
 * initForm attaches the spell balloons and registers the dialog with the security code panel, and
 * only after that are the serial, challenge and product fields filled. The panel pushes new
 * challenge codes into updateSecurityCode, which prefixes them and shows collected errors when
 * none is produced. The OK handler strips the prefix, checks the serial, then decodes and
 * regenerates the activation code, and writes it to LocalSetting on a match.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BLConst;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.LocalSetting;
import com.galdenix.bee.conf.InstanceMgr;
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
import com.galdenix.lib.security.ExceptionListImpl;
import com.galdenix.lib.security.GenerateSN;
import com.galdenix.lib.security.RegCode;
import com.galdenix.lib.security.SecurityCodeService;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.FlowLayout;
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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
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
 * Activation dialog. It shows the serial, product and challenge codes, checks the activation code
 * the user enters, and saves the serial and activation code to local settings when the check
 * passes. It is a singleton, dropped again when the instance changes.
 */
public class DlgRegistration extends JBDialog implements
        InstanceObserver,
        ResourceGetter,
        SecurityCodeChangeListener {

    /**
     * Shared by every instance. It records failures from loading the fields in init, from opening
     * the help page and from saving the activation on the long-code path.
     */
    private static Logger logger = LoggerFactory.
            getLogger(DlgRegistration.class);
    /**
     * Shared instance. It is created lazily by getInstance and cleared by doUpdate, so the next
     * getInstance builds a fresh dialog.
     */
    private static DlgRegistration me = null;
    /**
     * Written only after a successful check: serial, regcode and CODE are set on it and then Save
     * is called. Values set before a failed Save stay in this object, because it is never rebuilt
     * while the dialog lives.
     */
    LocalSetting lok = new LocalSetting();
    /**
     * One spell balloon per code field, each attached to that field's spell button. All are built
     * in initForm, so they are null until init has reached that step.
     */
    BalloonTip balloonTipSN;
    BalloonTip balloonTipCCode;
    BalloonTip balloonTipReg;
    BalloonTip balloonTipPCode;
    /**
     * Anchored to the dongle option of the security panel and filled by updateSecurityCode with
     * the details of collected exceptions.
     */
    BalloonTip balloonException;
    BalloonTipStyle modernStyle = new ModernBalloonStyle(
            10, 10, Color.WHITE, Color.WHITE, Color.YELLOW);
    BalloonTipPositioner rightBelowPositioner =
            new Right_Below_Positioner(10, 10);
    /**
     * Locale lookup behind the three getResources methods. Each lookup passes this class together
     * with the key.
     */
    LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Both constructors differ only in the owner type. Each sets a fixed title, which initLang
     * replaces, and then runs the whole init sequence before returning.
     */
    public DlgRegistration(Frame parent) {
        super(parent, "Activation");
        init();
    }

    public DlgRegistration(java.awt.Dialog parent) {
        super(parent, "Activation");
        init();
    }

    /**
     * The parent is used only on the first call. Later calls return the existing dialog whatever
     * frame is passed. The dialog registers with InstanceMgr so that doUpdate can discard it.
     */
    public static synchronized DlgRegistration getInstance(Frame parent) {
        // Both getInstance methods are static synchronized, so they lock the class. Two threads
        // making the first call together cannot build two dialogs.
        if (me == null) {
            me = new DlgRegistration(parent);
            // The observer link lets InstanceMgr call doUpdate later. Each new dialog built after
            // a reset registers again.
            InstanceMgr.getInstance().addObserver(me);
        }
        return me;
    }

    public static synchronized DlgRegistration getInstance() {
        // The owner comes from ScreenManager. The nested call takes the class lock that is already
        // held, which works because Java monitors are reentrant.
        return getInstance(ScreenManager.getParent());
    }

    /**
     * Runs after initComponents and initLang, because it needs the built fields and the security
     * panel. The dialog registers as the panel's listener here, so challenge code changes reach
     * updateSecurityCode.
     */
    private void initForm() {
        panelSecurityCode1.setSecurityCodeChangeListener(this);
        // Reads CODE and writes the same value back. Any failure is ignored, so the dialog still
        // opens when the tag is absent.
        try {
            String CODE = ConfMgr.getConfig().getValByTag("CODE");
            ConfMgr.getConfig().setString("CODE", CODE);
        } catch (Exception ex) {
        }

        // Each spell balloon starts hidden. Its text is replaced with the spelled-out field value
        // each time its spell button is pressed, so the initial text is only a placeholder.
        balloonTipSN = new BalloonTip(
                btnSpellSN,
                txtSN.getText(),
                new EdgedBalloonStyle(Color.WHITE, Color.BLUE),
                BalloonTip.Orientation.RIGHT_BELOW,
                BalloonTip.AttachLocation.SOUTHWEST,
                20,
                10,
                true
        );
        // The close button only hides the balloon. The same BalloonTip object is reused, and its
        // text is replaced on each later spell.
        balloonTipSN.setCloseButtonActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                balloonTipSN.setVisible(false);
            }
        });
        balloonTipSN.setVisible(false);

        // The challenge field is still empty here, because init sets txtCCode only after initForm
        // returns. The same holds for txtSN in the serial balloon built above.
        balloonTipCCode = new BalloonTip(
                btnSpellChal,
                txtCCode.getText(),
                new EdgedBalloonStyle(Color.WHITE, Color.BLUE),
                BalloonTip.Orientation.RIGHT_BELOW,
                BalloonTip.AttachLocation.SOUTHWEST,
                20,
                10,
                true
        );
        balloonTipCCode.setCloseButtonActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                balloonTipCCode.setVisible(false);
            }
        });
        balloonTipCCode.setVisible(false);

        // The activation field has not been loaded yet at this point, because the saved regcode is
        // written into it a few lines below.
        balloonTipReg = new BalloonTip(
                btnSpellReg,
                txtRegCode.getText(),
                new EdgedBalloonStyle(Color.WHITE, Color.BLUE),
                BalloonTip.Orientation.RIGHT_BELOW,
                BalloonTip.AttachLocation.SOUTHWEST,
                20,
                10,
                true
        );
        balloonTipReg.setCloseButtonActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                balloonTipReg.setVisible(false);
            }
        });
        balloonTipReg.setVisible(false);

        // The product field is empty at this point, since init fills txtPCode only after initForm
        // has finished.
        balloonTipPCode = new BalloonTip(
                btnSpellPCode,
                txtPCode.getText(),
                new EdgedBalloonStyle(Color.WHITE, Color.BLUE),
                BalloonTip.Orientation.RIGHT_BELOW,
                BalloonTip.AttachLocation.SOUTHWEST,
                20,
                10,
                true
        );
        balloonTipPCode.setCloseButtonActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                balloonTipPCode.setVisible(false);
            }
        });
        balloonTipPCode.setVisible(false);

        // Both branches enable the field. They differ only in whether the saved regcode is shown.
        // setVisible repeats this every time the dialog is shown.
        if (UIMgr.isRegistration()) {
            txtRegCode.setEnabled(true);
            // The saved code is read through ConfMgr.getInstance, the same source that setVisible
            // reads when the dialog is shown again.
            txtRegCode.setText(ConfMgr.getInstance().getValByTag("regcode"));
        } else {
            txtRegCode.setEnabled(true);
            // In Swing, setText with null deletes the old text and leaves the field empty.
            txtRegCode.setText(null);
        }

        // This balloon is anchored to the dongle radio button. updateSecurityCode fills it with
        // collected exceptions when no challenge code can be produced.
        balloonException = new BalloonTip(
                panelSecurityCode1.getRadioDongle(),
                null,
                new EdgedBalloonStyle(Color.WHITE, Color.BLUE),
                BalloonTip.Orientation.RIGHT_BELOW,
                BalloonTip.AttachLocation.SOUTHWEST,
                20,
                10,
                true
        );
        // As with the spell balloons, closing only hides this balloon, and updateSecurityCode
        // shows it again with new text on the next failure.
        balloonException.setCloseButtonActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                balloonException.setVisible(false);
            }
        });
        balloonException.setVisible(false);
    }

    /**
     * Empty or null input clears the info label instead of copying, so the clipboard keeps its
     * previous contents.
     */
    private void copyAction(String stringToCopy) {
        if (stringToCopy != null && stringToCopy.length() > 0) {
            StringSelection ss = new StringSelection(stringToCopy);
            // A null owner means this dialog gets no notice when another program later replaces
            // the clipboard contents.
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, null);
            // The confirmation comes from the localized resources under conf.copy and stays on the
            // label until the next copy attempt.
            lblInfo.setText(getResourcesUI("conf.copy"));
        } else {
            lblInfo.setText("");
        }
    }

    /**
     * The challenge code gets the prefix "d-" when CODE is "DG" and "p-" otherwise. For example,
     * "AB12" becomes "d-AB12". btnOK1ActionPerformed strips either prefix again before validating.
     */
    private String getPrefixedChalCode(String chalCode) {
        String prefix;
	// The config is read on every call, so a change to CODE after the dialog is built affects the
	// next prefix. Only the exact value DG selects the d- prefix, and everything else, including a
	// missing tag, gives p-.
	if ("DG".equals(ConfMgr.getConfig().getValByTag("CODE")))
            prefix = "d-";
        else
            prefix = "p-";
        return String.format("%s%s", prefix, chalCode);
    }

    /**
     * Builds the colored outer panel. It holds a white header with the logo and version label, a
     * separator, the titled activation panel with four code rows, the security panel and two help
     * links, and a right-aligned row with the info label and buttons. All fixed texts set here are
     * placeholders.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        lblInfo = new javax.swing.JLabel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();
        jPanel5 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        jSeparator2 = new javax.swing.JSeparator();
        jPanel2 = new javax.swing.JPanel();
        btnSpellSN = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        txtSN = new javax.swing.JTextField();
        btnHelp = new BLinkButton();
        btnHelp2 = new BLinkButton();
        btnSpellReg = new javax.swing.JButton();
        btnCopyReg = new javax.swing.JButton();
        txtRegCode = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        btnSpellChal = new javax.swing.JButton();
        btnCopyChal = new javax.swing.JButton();
        txtCCode = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        btnSpellPCode = new javax.swing.JButton();
        btnCopyPCode = new javax.swing.JButton();
        txtPCode = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        btnCopySN = new javax.swing.JButton();
        panelSecurityCode1 = new com.galdenix.bee.ui.PanelSecurityCode();

        // DISPOSE_ON_CLOSE frees the native window when it closes, but the static instance keeps
        // referring to it. A later setVisible(true) on the same object rebuilds the window.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel1.setBackground(new java.awt.Color(255, 186, 0));
        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        // Right-aligned flow with a 5-pixel horizontal gap, so the info label sits just left of
        // Cancel and OK.
        jPanel4.setLayout(new java.awt.FlowLayout(FlowLayout.RIGHT, 5, 0));
        jPanel4.setBackground(new java.awt.Color(255, 186, 0));

        lblInfo.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        lblInfo.setForeground(new java.awt.Color(0, 0, 255));
        jPanel4.add(lblInfo);

        // Each button listener only forwards to a private handler further down, so the wiring
        // stays here and the behavior stays in the handlers.
        btnCancel1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });
        jPanel4.add(btnCancel1);

        btnOK1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });
        jPanel4.add(btnOK1);

        jPanel5.setBackground(new java.awt.Color(255, 255, 255));

        jLabel1.setBackground(new java.awt.Color(255, 255, 255));
        // getResource finds the image on the classpath. If the image is absent it returns null,
        // and ImageIcon cannot be built from that.
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/logo_bee.png"))); // NOI18N

        jLabel12.setFont(new java.awt.Font("Dialog", 1, 11));
        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // initLang replaces this text, as it does every fixed label, link text and tooltip set in
        // this method.
        jLabel12.setText("Versi 2.0");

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

        jSeparator2.setForeground(new java.awt.Color(0, 0, 0));

        // Created as a TitledBorder because initLang casts the panel's border to TitledBorder to
        // set the localized title. Another border type here would make that cast fail.
        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(238, 238, 238)), "Aktifasi Program", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11)));
        jPanel2.setOpaque(false);

        btnSpellSN.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/control_next.png"))); // NOI18N
        btnSpellSN.setToolTipText("Eja");
        btnSpellSN.setBorder(null);
        btnSpellSN.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSpellSNActionPerformed(evt);
            }
        });

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Serial Number:");

        txtSN.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        btnHelp.setBorder(null);
        btnHelp.setForeground(new java.awt.Color(51, 51, 255));
        btnHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/help.png"))); // NOI18N
        btnHelp.setText("<html><u>Get Activation Code</u></html>");
        btnHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnHelpActionPerformed(evt);
            }
        });

        btnHelp2.setBorder(null);
        btnHelp2.setForeground(new java.awt.Color(51, 51, 255));
        btnHelp2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/help.png"))); // NOI18N
        btnHelp2.setText("<html><u>Panduan Aktifasi</u></html>");
        btnHelp2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnHelp2ActionPerformed(evt);
            }
        });

        btnSpellReg.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/control_next.png"))); // NOI18N
        btnSpellReg.setToolTipText("Eja");
        btnSpellReg.setBorder(null);
        btnSpellReg.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSpellRegActionPerformed(evt);
            }
        });

        btnCopyReg.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/copy.png"))); // NOI18N
        btnCopyReg.setToolTipText("Salin ke Clipboard");
        btnCopyReg.setBorder(null);
        btnCopyReg.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCopyRegActionPerformed(evt);
            }
        });

        txtRegCode.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Activation Code:");

        btnSpellChal.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/control_next.png"))); // NOI18N
        btnSpellChal.setToolTipText("Eja");
        btnSpellChal.setBorder(null);
        btnSpellChal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSpellChalActionPerformed(evt);
            }
        });

        btnCopyChal.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/copy.png"))); // NOI18N
        btnCopyChal.setToolTipText("Salin ke Clipboard");
        btnCopyChal.setBorder(null);
        btnCopyChal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCopyChalActionPerformed(evt);
            }
        });

        // The challenge and product fields are read-only. Only the serial and the activation code
        // can be typed by the user.
        txtCCode.setEditable(false);
        txtCCode.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Challenge Code:");

        btnSpellPCode.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/control_next.png"))); // NOI18N
        btnSpellPCode.setToolTipText("Eja");
        btnSpellPCode.setBorder(null);
        btnSpellPCode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSpellPCodeActionPerformed(evt);
            }
        });

        btnCopyPCode.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/copy.png"))); // NOI18N
        btnCopyPCode.setToolTipText("Salin ke Clipboard");
        btnCopyPCode.setBorder(null);
        btnCopyPCode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCopyPCodeActionPerformed(evt);
            }
        });

        txtPCode.setEditable(false);
        txtPCode.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Product Code:");

        btnCopySN.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/copy.png"))); // NOI18N
        btnCopySN.setToolTipText("Salin ke Clipboard");
        btnCopySN.setBorder(null);
        btnCopySN.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCopySNActionPerformed(evt);
            }
        });

        // Horizontally, the labels are right-aligned in one column and the fields fill the next.
        // Each field has its copy and spell buttons to the right. The activation row, separator
        // and help links use their own sequence, indented 14 pixels from the left.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addComponent(jLabel4)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(btnHelp, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 266, Short.MAX_VALUE)
                .addComponent(btnHelp2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 266, Short.MAX_VALUE)
                .addComponent(txtRegCode, GroupLayout.DEFAULT_SIZE, 266, Short.MAX_VALUE)
                .addComponent(jSeparator1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 266, Short.MAX_VALUE)))
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(jLabel3)
                .addComponent(jLabel5)
                .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                .addComponent(txtCCode, GroupLayout.Alignment.LEADING)
                .addComponent(txtPCode, GroupLayout.Alignment.LEADING)
                .addComponent(txtSN, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 266, Short.MAX_VALUE)
                .addComponent(panelSecurityCode1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(btnCopySN)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnSpellSN))
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(btnCopyPCode)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnSpellPCode))
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(btnCopyChal)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnSpellChal))))
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnCopyReg)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnSpellReg)))
                .addGap(32, 32, 32))
        );
        // Top to bottom the rows are serial, product, challenge, the security panel, the
        // separator, activation, and then the two help links. Each row aligns its label, field and
        // buttons in one parallel group.
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(btnSpellSN)
                .addComponent(btnCopySN)
                .addComponent(txtSN, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(btnSpellPCode)
                .addComponent(btnCopyPCode)
                .addComponent(txtPCode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel5))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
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
                .addComponent(txtRegCode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel4))
                .addGap(13, 13, 13)
                .addComponent(btnHelp2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnHelp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(16, Short.MAX_VALUE))
        );

        // The outer panel stacks the header, a 2-pixel separator, the activation panel and the
        // button row. Only the activation panel stretches vertically.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, 469, Short.MAX_VALUE)
                .addContainerGap())
                .addComponent(jSeparator2, GroupLayout.DEFAULT_SIZE, 493, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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

        // pack sizes the dialog from the preferred sizes above. init later turns resizing off, so
        // this packed size is what the user sees.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnCopyPCodeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCopyPCodeActionPerformed
        // The text is trimmed before copying, so a field holding only spaces counts as empty and
        // leaves the clipboard unchanged.
        copyAction(txtPCode.getText().trim());
    }//GEN-LAST:event_btnCopyPCodeActionPerformed

    private void btnSpellPCodeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSpellPCodeActionPerformed
        // The balloon text is rebuilt from the current field value on every press, untrimmed, so
        // it never shows stale content.
        balloonTipPCode.setText(SpellUtil.spellStringHTMLFormat(txtPCode.getText()));
        balloonTipPCode.setVisible(true);
    }//GEN-LAST:event_btnSpellPCodeActionPerformed

    private void btnHelp2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnHelp2ActionPerformed
    }//GEN-LAST:event_btnHelp2ActionPerformed

    private void btnSpellRegActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSpellRegActionPerformed
        // Spells the activation code exactly as typed, including any spaces that copyAction and
        // the OK handler would trim.
        balloonTipReg.setText(SpellUtil.spellStringHTMLFormat(txtRegCode.getText()));
        balloonTipReg.setVisible(true);
    }//GEN-LAST:event_btnSpellRegActionPerformed

    private void btnSpellChalActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSpellChalActionPerformed
        // The spelled text includes the d- or p- prefix, because the field shows the prefixed
        // challenge code.
        balloonTipCCode.setText(SpellUtil.spellStringHTMLFormat(txtCCode.getText()));
        balloonTipCCode.setVisible(true);
    }//GEN-LAST:event_btnSpellChalActionPerformed

    private void btnSpellSNActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSpellSNActionPerformed
        // Same pattern for the serial field, which the user can edit, so the spelled text follows
        // the latest input.
        balloonTipSN.setText(SpellUtil.spellStringHTMLFormat(txtSN.getText()));
        balloonTipSN.setVisible(true);
    }//GEN-LAST:event_btnSpellSNActionPerformed

    private void btnCopyRegActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCopyRegActionPerformed
        copyAction(txtRegCode.getText().trim());
    }//GEN-LAST:event_btnCopyRegActionPerformed

    private void btnCopyChalActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCopyChalActionPerformed
        copyAction(txtCCode.getText().trim());
    }//GEN-LAST:event_btnCopyChalActionPerformed

    private void btnCopySNActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCopySNActionPerformed
        // The copy handlers differ only in their source field. Each passes the trimmed text to
        // copyAction.
        copyAction(txtSN.getText().trim());
    }//GEN-LAST:event_btnCopySNActionPerformed

    private void btnHelpActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnHelpActionPerformed
        try {
            // Opens the registration page in the default browser. Only URI syntax and I/O failures
            // are caught, and each is logged with an empty message.
            Desktop.getDesktop().browse(new URI("http://www.product-site.example/register.html"));
        } catch (URISyntaxException ex) {
            logger.error("", ex);
        } catch (IOException ex) {
            logger.error("", ex);
        }
    }//GEN-LAST:event_btnHelpActionPerformed

    private void btnCancel1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
        Cancel();
    }//GEN-LAST:event_btnCancel1ActionPerformed

    /**
     * Validates the serial first, then the activation code. A 23-character code carries an expiry
     * date and a limit, while a 14-character code carries neither. Any other length is rejected.
     * Every failure shows an error dialog, and only success saves and closes the dialog.
     */
    private void btnOK1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOK1ActionPerformed
        // The serial is trimmed, so spaces around it affect neither isValidSN nor the values saved
        // on success.
        String serialNumber = txtSN.getText().trim();
        String CCode = txtCCode.getText().trim();
        // Removes the two-character prefix added by getPrefixedChalCode, so RegCode sees the bare
        // challenge code.
        if (CCode.startsWith("p-") || CCode.startsWith("d-")) {
            CCode = CCode.substring(2, CCode.length());
        }
        String RCode = txtRegCode.getText().trim();
        // Collects the decoded date as yyyyMMdd digits. It stays empty on the 14-character path,
        // where no date is used.
        String getTanggal = "";

        try {
            // BLConst.getPRODUK is passed with the serial to isValidSN. A false result skips all
            // activation code parsing and shows ex.sn.
            if (GenerateSN.getInstance().isValidSN(BLConst.getPRODUK(), serialNumber)) {
                // The code is split on "-" and read at fixed character positions. If a part is too
                // short or a digit is not hex, an exception is thrown. The final catch reports
                // that as ex.activation.
                if (RCode.length() == 23) {

                    // decode the expiry date and the limit embedded in the activation code
                    String[] RC = RCode.split("-");
                    // pow is 10 raised to the digit at index 3 of the second part. For example,
                    // digit 2 gives 100. This loop fails if the character is not a decimal digit.
                    int pow = 1;
                    for (int i = 1; i <= Integer.parseInt(RC[1].substring(3, 4)); i++) {
                        // A digit of 0 leaves pow at 1, so the limit is then just the single
                        // digit, for example 5.
                        pow *= 10;
                    }

                    // The limit is the digit at index 1 of the second part times pow. For example,
                    // 5 and pow 100 give 500.
                    int getMax = Integer.parseInt(RC[1].substring(1, 2)) * pow;
                    // Holds the month-and-day part of the date while it is decoded and padded. It
                    // is reused later for the limit text.
                    String temp = "";

                    // "O" at index 5 of the third part marks a two-hex-digit value. Otherwise
                    // three hex digits are read, taken from indexes 1, 3 and 5. For example, "13F"
                    // gives 319.
                    if (RC[2].substring(5, 6).equals("O")) {
                        // With the marker, only indexes 1 and 3 are read. For example, "C" and "1"
                        // give hex C1, which is 193.
                        temp += Integer.parseInt(RC[2].substring(1, 2) + RC[2].substring(3, 4), 16);
                    } else {
                        temp += Integer.parseInt(RC[2].substring(1, 2) + RC[2].substring(3, 4) + RC[2].substring(5, 6), 16);
                    }
                    // The first part's hex digits at indexes 1, 3 and 5 form the leading part of
                    // the date. For example, "7E5" gives 2021.
                    getTanggal += Integer.parseInt(RC[0].substring(1, 2) + RC[0].substring(3, 4) + RC[0].substring(5, 6), 16);

                    // Pads only once. So 319 becomes "0319", giving the date "20210319", but a
                    // value under 100 gets just one zero and the date ends up shorter than eight
                    // characters.
                    if (temp.length() < 4) {
                        temp = "0" + temp;
                    }
                    getTanggal += temp;

                    // SimpleDateFormat uses the default time zone, so today's date follows the
                    // local clock of the machine.
                    DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                    // This is a string comparison against today's yyyyMMdd. It orders dates
                    // correctly only when both strings have eight digits. A negative result means
                    // the date is already past.
                    int currDate = getTanggal.compareTo(dateFormat.format(new Date()));
                    // temp now carries the limit as text. For example, 500 becomes "500", and that
                    // string is passed to RegCode.
                    temp = getMax + "";

                    // RegCode is rebuilt from the serial, the challenge code, the date and the
                    // limit. The result is compared with what the user typed.
                    RegCode.getInstance().setRegCode(serialNumber, CCode,
                            getTanggal, temp);

                    // The match below compares indexes 0 to 12 and 14 to 22 of both codes,
                    // skipping index 13. A generated code shorter than 23 characters throws here,
                    // and the final catch reports that as ex.activation.
                    String regCode = RegCode.getInstance().getRegCode();

                    // Validasi regcode dengan tanggal expired dan sekarang
                    if (currDate < 0) {
                        // Reached when the decoded date sorts before today. The code itself is not
                        // compared on this branch, so nothing is saved.
                        UIMgr.showMessageDialog(getResourcesUI("ex.trial"),
                                this);
                    } else if ((RegCode.getInstance().getRegCode().substring(0, 13)
                            + RegCode.getInstance().getRegCode().substring(14, 23)).equalsIgnoreCase(
                                    (RCode.substring(0, 13) + RCode.substring(14, 23))
                                    )) {
                        // The generated code is stored, not the typed one. The two can differ in
                        // case and at index 13. The current CODE is saved with it.
                        lok.setString("serial", serialNumber);
                        lok.setString("regcode", regCode);
                        // CODE is copied from the live config, so the saved value matches the tag
                        // that chose the challenge prefix shown in this dialog.
                        lok.setString("CODE", ConfMgr.getConfig().
                                getValByTag("CODE"));

                        //save code
                        try {
                            // The success message and dispose run only if the save succeeds. A
                            // save failure is logged and the dialog stays open.
                            lok.Save();
                            UIMgr.showMessageDialog(getResourcesUI("ok.activation"),
                                    this);
                            dispose();
                        } catch (Exception ex) {
                            // On this path a save failure is only logged. The short-code path
                            // below shows it to the user instead.
                            logger.error(ex.getMessage(),ex);
                        }

                    } else {
                        // On a mismatch nothing is written and the dialog stays open, so the user
                        // can correct the code and press OK again.
                        UIMgr.showErrorDialog(getResourcesUI("ex.activation"));
                    }
                } else if (RCode.length() == 14) {
                    // The short form has no date or limit, so both are passed as null. The whole
                    // code must match, ignoring case.
                    RegCode.getInstance().setRegCode(serialNumber, CCode, null, null);
                    String regCode = RegCode.getInstance().getRegCode();
                    if (RegCode.getInstance().getRegCode().
                            equalsIgnoreCase(RCode)) {
                        lok.setString("serial", serialNumber);
                        lok.setString("regcode", regCode);
                        lok.setString("CODE", ConfMgr.getConfig().
                                getValByTag("CODE"));
                        try {
                            lok.Save();
                            UIMgr.showMessageDialog(
                                    getResourcesUI("ok.activation"),
                                    this);
                            dispose();
                        } catch (Exception ex) {
                            // Here a save failure is shown in an error dialog and logged through
                            // UIMgr. The dialog stays open because dispose is skipped.
                            UIMgr.showErrorDialog(ex.getMessage(),ex,this,logger);
                        }
                    } else {
                        UIMgr.showErrorDialog(
                                getResourcesUI("ex.activation"));
                    }
                } else {
                    // Any length other than 23 or 14, including an empty field after trimming,
                    // ends here without calling RegCode.
                    UIMgr.showErrorDialog(getResourcesUI("ex.activation"));
                }
            } else {
                // The serial is checked before anything else, so an invalid serial is reported
                // even when the activation code is also wrong.
                UIMgr.showErrorDialog(getResourcesUI("ex.sn"));
            }
        } catch (UnsupportedEncodingException ex) {
            // All three catches show the same ex.activation message with the exception and logger
            // attached. They differ only in the exception type they match.
            UIMgr.showErrorDialog(
                    getResourcesUI("ex.activation"),ex,this,logger);
        } catch (NoSuchAlgorithmException ex) {
            UIMgr.showErrorDialog(
                    getResourcesUI("ex.activation"),ex,this,logger);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(
                    getResourcesUI("ex.activation"),ex,this,logger);
        }
    }//GEN-LAST:event_btnOK1ActionPerformed

    @Override
    public void doUpdate() {
        // Drops the shared instance so getInstance creates a new dialog. This dialog itself is not
        // disposed here.
        me = null;
    }

    //<editor-fold defaultstate="collapsed" desc="=== Localization ===">
    private void initLang() {
        // Replaces the fixed title passed in the constructor with the localized one.
        setTitle(getResourcesUI("title"));

        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel12.setText(getResourcesUI("jLabel12.text"));

        btnHelp2.setText(getResourcesUI("btnHelp2.text"));
        btnHelp.setText(getResourcesUI("btnHelp.text"));

        btnCopyChal.setToolTipText(getResourcesUI("btnCopyChal.toolTipText"));
        btnCopyPCode.setToolTipText(getResourcesUI("btnCopyPCode.toolTipText"));
        btnCopyReg.setToolTipText(getResourcesUI("btnCopyReg.toolTipText"));
        btnCopySN.setToolTipText(getResourcesUI("btnCopySN.toolTipText"));
        btnSpellChal.setToolTipText(getResourcesUI("btnSpellChal.toolTipText"));
        btnSpellPCode.setToolTipText(getResourcesUI("btnSpellPCode.toolTipText"));
        btnSpellReg.setToolTipText(getResourcesUI("btnSpellReg.toolTipText"));
        btnSpellSN.setToolTipText(getResourcesUI("btnSpellSN.toolTipText"));
        ((TitledBorder) jPanel2.getBorder()).setTitle(getResourcesUI("jPanel2.border.Title"));

    }

    /**
     * Looks up a UI message by this class and key. The BL and Lib variants below use the same
     * locale instance through getMessageBL and getMessageLib.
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
    //</editor-fold>

    @Override
    public void updateSecurityCode(String newCode) {
        // A null code stays null and gets no prefix. Any other value, even an empty one, is
        // prefixed with d- or p-.
        if (newCode != null)
            newCode = getPrefixedChalCode(newCode);
        // The field is set before the failure check, so after a failure it is either empty or
        // shows the prefixed text.
        txtCCode.setText(newCode);
        // A missing or empty code counts as failure, and so does the text "null" when it carries
        // the d- prefix. Each of these shows the collected exceptions.
        if (newCode == null || newCode.length() == 0 ||
                "d-null".equals(newCode)) {
            StringBuilder buffer = new StringBuilder(
                    "<html>");
            List<Exception> list = ExceptionListImpl.getInstance().
                    getExceptionList();
            for (Exception ex : list) {
                // Newlines in each exception detail become <br>, and every entry ends with a
                // break, so the HTML balloon shows one block per exception.
                buffer.append(BHelp.getExceptionDetail(ex).replace("\n",
                        "<br>"));
                buffer.append("<br>");
            }
            buffer.append("</html>");
            // The list is cleared after it is rendered, so each failure is shown only once.
            ExceptionListImpl.getInstance().resetExceptionList();
            balloonException.setText(buffer.toString());
            balloonException.setVisible(true);
        }
    }

    @Override
    public void setVisible(boolean visible) {
        // Refreshes the activation code field each time the dialog is shown, because the
        // registration state may have changed since it was built.
        if (visible) {
            if (UIMgr.isRegistration()) {
                txtRegCode.setEnabled(true);
                txtRegCode.setText(ConfMgr.getInstance().getValByTag("regcode"));
            } else {
                txtRegCode.setEnabled(true);
                txtRegCode.setText(null);
            }
        }
        // The parent call comes last, so the activation field is already refreshed when the dialog
        // appears.
        super.setVisible(visible);
    }

    /**
     * The order matters: components first, then localized text, then the balloons and listener
     * that use those components. Field loading errors are only logged, so the dialog still appears
     * with whatever was filled in.
     */
    private void init() {
        initComponents();
        initLang();
        initForm();
        try {
            // A failure in any of these three steps skips the steps after it. For example, an
            // error from the security service leaves the product field empty.
            txtSN.setText(ConfMgr.getInstance().getValByTag("serial"));
            // The challenge code from the security service gets the same prefix that
            // updateSecurityCode applies.
            txtCCode.setText(getPrefixedChalCode(SecurityCodeService.getSecurityCode().getCode()));
            txtPCode.setText(ConfMgr.getInstance().getProductName());
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        setResizable(false);
        // Centering runs after pack and after the fields are filled, so it uses the final size of
        // the dialog.
        ScreenManager.setCenter(this);
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BtnCancel btnCancel1;
    private javax.swing.JButton btnCopyChal;
    private javax.swing.JButton btnCopyPCode;
    private javax.swing.JButton btnCopyReg;
    private javax.swing.JButton btnCopySN;
    private BLinkButton btnHelp;
    private BLinkButton btnHelp2;
    private BtnOK btnOK1;
    private javax.swing.JButton btnSpellChal;
    private javax.swing.JButton btnSpellPCode;
    private javax.swing.JButton btnSpellReg;
    private javax.swing.JButton btnSpellSN;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JLabel lblInfo;
    /**
     * Security code panel. After initForm registers this dialog with it, it delivers new challenge
     * codes to updateSecurityCode.
     */
    private PanelSecurityCode panelSecurityCode1;
    /**
     * Shows the prefixed challenge code. The OK handler strips the two-character prefix before
     * building the expected code.
     */
    private javax.swing.JTextField txtCCode;
    private javax.swing.JTextField txtPCode;
    /**
     * Besides the serial, this is the only field the user types into. setVisible reloads it from
     * the saved regcode or clears it each time the dialog is shown.
     */
    private javax.swing.JTextField txtRegCode;
    private javax.swing.JTextField txtSN;
    // End of variables declaration//GEN-END:variables
}
