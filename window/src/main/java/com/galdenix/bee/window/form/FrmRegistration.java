/*
 * Shows a fixed-size activation window. It collects a serial number and an activation code, checks
 * the code against one generated locally from the serial number and the challenge code, and saves
 * both on success. The constructor builds the widgets and fills the serial, prefixed challenge
 * code and product fields from ConfMgr and SecurityCodeService. initForm then registers the window
 * as listener of the embedded PanelSecurityCode and prepares one hidden balloon per spell button,
 * plus one for error details. OK runs the validation, which on a match writes serial, regcode and
 * CODE to LocalSetting, publishes a RegistrationEvent and disposes the window, while Cancel or
 * closing the window ends the whole process.
 */
package com.galdenix.bee.window.form;

import com.galdenix.bee.bl.BLConst;
import com.galdenix.bee.bl.LocalSetting;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.ui.PanelSecurityCode;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.help.RegistrationHelpViewer;
import com.galdenix.bee.ui.myswing.BLinkButton;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.SecurityCodeChangeListener;
import com.galdenix.bee.ui.myswing.SpellUtil;
import com.galdenix.bee.window.event.RegistrationEvent;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.security.ExceptionListImpl;
import com.galdenix.lib.security.GenerateSN;
import com.galdenix.lib.security.RegCode;
import com.galdenix.lib.security.SecurityCodeService;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.FlowLayout;
import java.awt.Font;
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

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import net.java.balloontip.BalloonTip;
import net.java.balloontip.positioners.BalloonTipPositioner;
import net.java.balloontip.positioners.Right_Below_Positioner;
import net.java.balloontip.styles.BalloonTipStyle;
import net.java.balloontip.styles.EdgedBalloonStyle;
import net.java.balloontip.styles.ModernBalloonStyle;

import org.bushe.swing.event.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts both as the frame and as the SecurityCodeChangeListener of its own panelSecurityCode1, so
 * challenge-code changes from that panel arrive through updateSecurityCode on this instance.
 */
public class FrmRegistration extends JFrame implements SecurityCodeChangeListener {

    /**
     * Used by the constructor, the browser link and the OK handler to log errors.
     */
    private static Logger logger=LoggerFactory.getLogger(com.galdenix.bee.ui.FrmRegistration.class);
    /**
     * Receives serial, regcode and CODE only after an activation code matches; nothing reaches
     * storage until its Save call in the OK handler.
     */
    LocalSetting lok = new LocalSetting();
    /**
     * Four balloons are anchored to the spell buttons and one to the dongle radio button of the
     * security panel; all are built hidden in initForm and reused, since their close buttons only
     * hide them.
     */
    BalloonTip balloonTipSN, balloonTipCCode, balloonTipReg, balloonTipPCode, balloonException;
    BalloonTipStyle modernStyle = new ModernBalloonStyle(10, 10, java.awt.Color.WHITE, java.awt.Color.WHITE, java.awt.Color.YELLOW) ;
    BalloonTipPositioner rightBelowPositioner = new Right_Below_Positioner(10, 10);

    /** Creates new form FrmRegistration */
    public FrmRegistration() {
        // Must run first: every widget field is null until initComponents creates it, and the
        // lines below write into txtSN, txtCCode, jLabel12 and txtPCode.
        initComponents();
        ScreenManager.setCenter(this);
        try {
            // Any exception here, including from the challenge-code lookup, skips the remaining
            // fills and is printed and logged, so the window still opens with some fields left
            // empty.
            txtSN.setText(ConfMgr.getInstance().getValByTag("serial"));
            // The challenge code gets a d- or p- prefix taken from the CODE tag, which the OK
            // handler strips again before validation.
            txtCCode.setText(getPrefixedChalCode(SecurityCodeService.getSecurityCode().getCode()));
            // Replaces the placeholder text set in initComponents with the product label from
            // ConfMgr.
            jLabel12.setText(ConfMgr.getInstance().getProduk());
            // txtPCode is read-only, so this value can only be copied or spelled, never edited by
            // the user.
            txtPCode.setText(ConfMgr.getInstance().getProductName());
        } catch (Exception e) {
                e.printStackTrace();
                logger.error(e.getMessage(),e);
        }

        // Resizing is turned off after pack() has already sized the frame, so the packed layout is
        // what the user sees.
        this.setResizable(false);
        // Runs after the fields are filled because each balloon takes its initial text from its
        // field at this moment.
        initForm();
    }

    /**
     * Registers this frame with the security panel before anything else, so any later code change
     * from the panel reaches updateSecurityCode, then builds the five balloons.
     */
    private void initForm() {
        panelSecurityCode1.setSecurityCodeChangeListener(this);
        try {
            // Reads the CODE tag and writes the same value straight back with setString; any
            // exception from either call is swallowed, so a missing config entry never stops the
            // form from opening.
            String CODE = ConfMgr.getConfig().getValByTag("CODE");
            ConfMgr.getConfig().setString("CODE", CODE);
        } catch (Exception ex) {
        }

        // Each balloon uses a white-and-blue edged style, opens right-below the button's
        // south-west corner with offsets 20 and 10, and has a close button; its text is only a
        // starting value, because the spell handlers replace it before every showing.
        balloonTipSN = new BalloonTip(btnSpellSN, txtSN.getText(), new EdgedBalloonStyle(Color.WHITE, Color.BLUE), BalloonTip.Orientation.RIGHT_BELOW, BalloonTip.AttachLocation.SOUTHWEST, 20, 10, true);
        // The close button hides the balloon instead of discarding it, so the same instance is
        // shown again on the next spell click.
        balloonTipSN.setCloseButtonActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                balloonTipSN.setVisible(false);
            }
        });
        // Balloons start hidden; a spell button shows its own, and balloonException appears only
        // from updateSecurityCode.
        balloonTipSN.setVisible(false);
        balloonTipCCode = new BalloonTip(btnSpellChal, txtCCode.getText(), new EdgedBalloonStyle(Color.WHITE, Color.BLUE), BalloonTip.Orientation.RIGHT_BELOW, BalloonTip.AttachLocation.SOUTHWEST, 20, 10, true);
        balloonTipCCode.setCloseButtonActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                balloonTipCCode.setVisible(false);
            }
        });
        balloonTipCCode.setVisible(false);
        // Starts with whatever txtRegCode holds now, which is normally empty because only the user
        // fills that field.
        balloonTipReg = new BalloonTip(btnSpellReg, txtRegCode.getText(), new EdgedBalloonStyle(Color.WHITE, Color.BLUE), BalloonTip.Orientation.RIGHT_BELOW, BalloonTip.AttachLocation.SOUTHWEST, 20, 10, true);
        balloonTipReg.setCloseButtonActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                balloonTipReg.setVisible(false);
            }
        });
        balloonTipReg.setVisible(false);
        balloonTipPCode = new BalloonTip(btnSpellPCode, txtPCode.getText(), new EdgedBalloonStyle(Color.WHITE, Color.BLUE), BalloonTip.Orientation.RIGHT_BELOW, BalloonTip.AttachLocation.SOUTHWEST, 20, 10, true);
        balloonTipPCode.setCloseButtonActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                balloonTipPCode.setVisible(false);
            }
        });
        balloonTipPCode.setVisible(false);
        // Anchored to the security panel's dongle radio button and created with no text;
        // updateSecurityCode fills it with exception details when no challenge code could be read.
        balloonException = new BalloonTip(panelSecurityCode1.getRadioDongle(), null, new EdgedBalloonStyle(Color.WHITE, Color.BLUE), BalloonTip.Orientation.RIGHT_BELOW, BalloonTip.AttachLocation.SOUTHWEST, 20, 10, true);
        balloonException.setCloseButtonActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                balloonException.setVisible(false);
            }
        });
        balloonException.setVisible(false);
    }

    /**
     * Shared by the four copy buttons, which all pass trimmed text, so a blank or whitespace-only
     * field clears lblInfo and leaves the clipboard untouched.
     */
    private void copyAction(String stringToCopy) {
        if (stringToCopy == null || stringToCopy.length() <= 0) {
            lblInfo.setText("");
        } else {
            StringSelection ss = new StringSelection(stringToCopy);
            // Puts the text on the system clipboard with no ClipboardOwner, so this frame is not
            // told when another application replaces it.
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, null);
            // The confirmation stays in the status label until the next copy; an empty copy clears
            // it.
            lblInfo.setText("Sudah tersalin ke clipboard");
        }
    }
    
    /**
     * Chooses the prefix from the current CODE tag: "DG" gives d-, any other value including null
     * gives p-; for example code ABC with CODE DG becomes d-ABC. A null code is formatted as the
     * text null, giving d-null or p-null.
     */
    private String getPrefixedChalCode(String chalCode) {
        String prefix =
                "DG".equals(ConfMgr.getConfig().getValByTag("CODE"))
                    ? "d-"
                    : "p-";
        return String.format("%s%s", prefix, chalCode);
    }

    /**
     * This method is called from within the constructor to initialize the
     * form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new JPanel();
        jPanel4 = new JPanel();
        lblInfo = new JLabel();
        btnOK1 = new BtnOK();
        btnCancel1 = new BtnCancel();
        jPanel5 = new JPanel();
        jLabel1 = new JLabel();
        jLabel12 = new JLabel();
        jSeparator2 = new JSeparator();
        jPanel2 = new JPanel();
        jLabel2 = new JLabel();
        btnHelp = new BLinkButton();
        jLabel3 = new JLabel();
        btnSpellPCode = new JButton();
        btnCopyPCode = new JButton();
        txtPCode = new JTextField();
        jLabel5 = new JLabel();
        jLabel4 = new JLabel();
        txtCCode = new JTextField();
        jSeparator1 = new JSeparator();
        txtRegCode = new JTextField();
        txtSN = new JTextField();
        btnCopySN = new JButton();
        btnSpellSN = new JButton();
        btnCopyChal = new JButton();
        btnSpellChal = new JButton();
        btnSpellReg = new JButton();
        btnCopyReg = new JButton();
        btnHelp1 = new BLinkButton();
        panelSecurityCode1 = new PanelSecurityCode();

        // Closing the window from the title bar exits the whole JVM, the same as Cancel.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setTitle("Activation");

        // jPanel1 is the single background panel that fills the frame and holds the header, the
        // form and the button bar.
        jPanel1.setBackground(new Color(255, 186, 0));
        jPanel1.setBorder(BorderFactory.createEtchedBorder());

        // Right-aligned flow with 5-pixel gaps; lblInfo is added before OK and Cancel, so status
        // text sits just left of the buttons.
        jPanel4.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        jPanel4.setBackground(new Color(255, 186, 0));

        lblInfo.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        lblInfo.setForeground(new Color(0, 0, 255));
        jPanel4.add(lblInfo);

        // OK runs the whole validation and save in btnOK1ActionPerformed.
        btnOK1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });
        jPanel4.add(btnOK1);

        btnCancel1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });
        jPanel4.add(btnCancel1);

        jPanel5.setBackground(new Color(255, 255, 255));

        jLabel1.setBackground(new Color(255, 255, 255));
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/logo_bee.png"))); // NOI18N

        jLabel12.setFont(new Font("Dialog", 1, 11)); // NOI18N
        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel12.setText("Versi 2.0");

        // Header row: the logo at a fixed 282-pixel width and the product label taking the
        // remaining width, right-aligned and 12 pixels below the top.
        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 282, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel12, GroupLayout.DEFAULT_SIZE, 192, Short.MAX_VALUE)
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

        // The form panel is non-opaque so the parent's background shows through behind its titled
        // border.
        jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(238, 238, 238)), "Aktifasi Program", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11))); // NOI18N
        jPanel2.setOpaque(false);

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setText("Serial Number:");

        btnHelp.setBorder(null);
        btnHelp.setForeground(new Color(51, 51, 255));
        btnHelp.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/help.png"))); // NOI18N
        btnHelp.setText("<html><u>Get Activation Code</u></html>");
        // This link opens the registration web page in a browser, while btnHelp1 opens the local
        // activation guide.
        btnHelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnHelpActionPerformed(evt);
            }
        });

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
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

        // The product and challenge fields are read-only; only txtSN and txtRegCode accept typing.
        txtPCode.setEditable(false);
        txtPCode.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel5.setText("Product Code:");

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel4.setText("Activation Code:");

        txtCCode.setEditable(false);
        txtCCode.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        txtRegCode.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        txtSN.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        btnCopySN.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/copy.png"))); // NOI18N
        btnCopySN.setToolTipText("Salin ke Clipboard");
        btnCopySN.setBorder(null);
        btnCopySN.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCopySNActionPerformed(evt);
            }
        });

        btnSpellSN.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/control_next.png"))); // NOI18N
        btnSpellSN.setToolTipText("Eja");
        btnSpellSN.setBorder(null);
        btnSpellSN.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSpellSNActionPerformed(evt);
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

        btnSpellChal.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/control_next.png"))); // NOI18N
        btnSpellChal.setToolTipText("Eja");
        btnSpellChal.setBorder(null);
        btnSpellChal.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSpellChalActionPerformed(evt);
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

        btnHelp1.setBorder(null);
        btnHelp1.setForeground(new Color(51, 51, 255));
        btnHelp1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/help.png"))); // NOI18N
        btnHelp1.setText("<html><u>Panduan Aktifasi</u></html>");
        btnHelp1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnHelp1ActionPerformed(evt);
            }
        });

        // Two parallel rows: the two help links indented 117 pixels, and a grid with right-aligned
        // labels, a field column with a preferred width of 247 pixels shared by the security panel
        // and separator, and a copy/spell button pair beside the serial, product, challenge and
        // activation fields.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(117, 117, 117)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(btnHelp, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnHelp1, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 247, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(94, Short.MAX_VALUE))
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel3, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel5, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel2, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(panelSecurityCode1, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
                    .addComponent(txtRegCode, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
                    .addComponent(jSeparator1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
                    .addComponent(txtCCode, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
                    .addComponent(txtPCode, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
                    .addComponent(txtSN, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE))
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(btnCopySN)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnSpellSN))
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(btnCopyPCode)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnSpellPCode))))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnCopyChal)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnSpellChal))
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnCopyReg)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnSpellReg)))
                .addGap(50, 50, 50))
        );
        // Vertical order is serial, product code, challenge code, security panel, a stretchable
        // gap, the 10-pixel separator, activation code, then the guide link and the get-code link;
        // the stretchable gap takes up any extra height.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(txtSN, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnCopySN)
                    .addComponent(btnSpellSN))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(btnSpellPCode)
                    .addComponent(btnCopyPCode)
                    .addComponent(txtPCode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3)
                    .addComponent(txtCCode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnCopyChal)
                    .addComponent(btnSpellChal))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(panelSecurityCode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(btnSpellReg)
                    .addComponent(btnCopyReg)
                    .addComponent(txtRegCode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnHelp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnHelp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Stacks header, a 2-pixel separator, the form and the button bar; only the form panel is
        // allowed to stretch vertically.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jSeparator2, GroupLayout.DEFAULT_SIZE, 468, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, 468, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(jPanel1Layout.createSequentialGroup()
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

        // Fixes the frame at its preferred size before the constructor centres it and turns off
        // resizing.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The balloon text is rebuilt from the field on every click, so it always spells the value
     * shown at click time.
     */
    private void btnSpellPCodeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSpellPCodeActionPerformed
        balloonTipPCode.setText(SpellUtil.spellStringHTMLFormat(txtPCode.getText()));
        balloonTipPCode.setVisible(true);
    }//GEN-LAST:event_btnSpellPCodeActionPerformed

    private void btnCopyPCodeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCopyPCodeActionPerformed
        copyAction(txtPCode.getText().trim());
    }//GEN-LAST:event_btnCopyPCodeActionPerformed

    /**
     * Opens the activation guide through the RegistrationHelpViewer singleton, passing no help
     * context.
     */
    private void btnHelp1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnHelp1ActionPerformed
        RegistrationHelpViewer.getInstance().showHelp(null);
    }//GEN-LAST:event_btnHelp1ActionPerformed

    /**
     * The typed code is trimmed first, so stray spaces around a pasted code never reach the
     * clipboard.
     */
    private void btnCopyRegActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCopyRegActionPerformed
        copyAction(txtRegCode.getText().trim());
    }//GEN-LAST:event_btnCopyRegActionPerformed

    private void btnSpellRegActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSpellRegActionPerformed
        // Rebuilt on each click because txtRegCode is the one field the user keeps editing.
        balloonTipReg.setText(SpellUtil.spellStringHTMLFormat(txtRegCode.getText()));
        balloonTipReg.setVisible(true);
    }//GEN-LAST:event_btnSpellRegActionPerformed

    private void btnSpellChalActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSpellChalActionPerformed
        // Spells the full prefixed challenge code, d- or p- included.
        balloonTipCCode.setText(SpellUtil.spellStringHTMLFormat(txtCCode.getText()));
        balloonTipCCode.setVisible(true);
    }//GEN-LAST:event_btnSpellChalActionPerformed

    private void btnCopyChalActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCopyChalActionPerformed
        copyAction(txtCCode.getText().trim());
    }//GEN-LAST:event_btnCopyChalActionPerformed

    private void btnSpellSNActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSpellSNActionPerformed
        balloonTipSN.setText(SpellUtil.spellStringHTMLFormat(txtSN.getText()));
        balloonTipSN.setVisible(true);
    }//GEN-LAST:event_btnSpellSNActionPerformed

    private void btnCopySNActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCopySNActionPerformed
        copyAction(txtSN.getText().trim());
    }//GEN-LAST:event_btnCopySNActionPerformed

    /**
     * A malformed URI or a browser failure is only logged, with no message shown to the user.
     */
    private void btnHelpActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnHelpActionPerformed
        try {
            Desktop.getDesktop().browse(new URI("http://www.product-site.example/register.html"));
        } catch (URISyntaxException ex) {
            logger.error("", ex);
        } catch (IOException ex) {
            logger.error("", ex);
        }
    }//GEN-LAST:event_btnHelpActionPerformed

    private void btnCancel1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
        // Ends the JVM with status 0 instead of just closing the window, matching the
        // EXIT_ON_CLOSE setting.
        System.exit(0);
    }//GEN-LAST:event_btnCancel1ActionPerformed

    /**
     * Validates the activation code in one of two formats, chosen by its trimmed length: 23
     * characters carries a date and a limit that feed into the generated code, 14 characters is
     * compared whole. Both paths first require a valid serial, regenerate the expected code
     * through the RegCode singleton and, on a match, save the result and close the form.
     */
    private void btnOK1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOK1ActionPerformed
        String serialNumber = txtSN.getText().trim();
        String CCode = txtCCode.getText().trim();
        // Removes the d- or p- prefix added by getPrefixedChalCode, because the generator works on
        // the bare code: d-ABC becomes ABC.
        if (CCode.startsWith("p-") || CCode.startsWith("d-")) {
            CCode = CCode.substring(2, CCode.length());
        }
        String RCode = txtRegCode.getText().trim();
        // getMax, currDate and getTanggal are only set in the 23-character branch; the
        // 14-character branch passes null for both date and limit.
        int getMax = 0;
        int currDate = 0;
        String getTanggal = "";
        String regCode = "";
        try {
            // Every other check depends on the serial passing this test for the configured
            // product; otherwise only the serial error is shown.
            if (GenerateSN.getInstance().isValidSN(BLConst.getPRODUK(), serialNumber)) {
                // The long format is split on dashes and read at fixed indexes; too few groups,
                // short groups or non-numeric characters throw, and the generic catch reports them
                // as an invalid activation code.
                if (RCode.length() == 23) {
                    String[] RC = RCode.split("-");
                    // The digit at index 3 of the second group is an exponent: the loop multiplies
                    // pow by 10 that many times, so 2 gives 100 and 0 leaves it at 1.
                    int pow = 1;
                    for (int i = 1; i <= Integer.parseInt(RC[1].substring(3, 4));
                            i++) {
                        pow = pow * 10;
                    }
                    // The limit is the digit at index 1 of the second group times that power; with
                    // digits 5 and 2, getMax is 5 * 100 = 500.
                    getMax = Integer.parseInt(RC[1].substring(1, 2)) * pow;
                    String temp = "";
                    // The third group yields a hexadecimal number from the characters at indexes
                    // 1, 3 and 5, or only 1 and 3 when index 5 is the letter O; A, B and O give
                    // hex AB = 171, kept as the decimal text 171.
                    if (RC[2].substring(5, 6).equals("O")) {
                        temp = temp + Integer.parseInt(RC[2].substring(1, 2) + RC[2].substring(3, 4), 16);
                    } else {
                        temp = temp + Integer.parseInt(RC[2].substring(1, 2) + RC[2].substring(3, 4) + RC[2].substring(5, 6), 16);
                    }
                    // The first group yields the leading part of the date text, a three-character
                    // hex number from indexes 1, 3 and 5 written in decimal; hex 100 would give
                    // 256.
                    getTanggal = getTanggal + Integer.parseInt(RC[0].substring(1, 2) + RC[0].substring(3, 4) + RC[0].substring(5, 6), 16);
                    // Only one zero is ever prepended, so 171 becomes 0171 and a two-digit value
                    // becomes three digits.
                    if (temp.length() < 4) {
                        temp = "0" + temp;
                    }
                    getTanggal = getTanggal + temp;
                    DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                    // The assembled text is compared as a string with today's date formatted as
                    // yyyyMMdd; a negative result means it sorts before today.
                    currDate = getTanggal.compareTo(dateFormat.format(new Date()));
                    temp = getMax + "";
                    // The expected code is generated from the typed serial, the bare challenge
                    // code, the date text and the limit as text; regCode keeps this generated
                    // value, and it is what gets saved.
                    RegCode.getInstance().setRegCode(serialNumber, CCode, getTanggal, temp);
                    regCode = RegCode.getInstance().getRegCode();
                    // Expiry is checked first, so an expired code is reported as expired even if
                    // it would otherwise match. Otherwise the generated and typed codes are
                    // compared case-insensitively over indexes 0 to 12 and 14 to 22, so the
                    // character at index 13 is left out of both.
                    if (currDate < 0) {
                        UIMgr.showMessageDialog("Masa trial telah habis", this);
                    } else if ((RegCode.getInstance().getRegCode().substring(0, 13) + RegCode.getInstance().getRegCode().substring(14, 23)).equalsIgnoreCase(RCode.substring(0, 13) + RCode.substring(14, 23))) {
                        // On a match the generated code, not the typed one, is stored as regcode
                        // together with the serial and the current CODE tag; all three are written
                        // by the single Save call below.
                        lok.setString("serial", serialNumber);
                        lok.setString("regcode", regCode);
                        lok.setString("CODE", ConfMgr.getConfig().getValByTag("CODE"));
                        try {
                            // If Save throws, the exception is only logged and the frame stays
                            // open, with no success message and no RegistrationEvent.
                            lok.Save();
                            UIMgr.showMessageDialog("Terima kasih sudah melakukan aktifasi", this);
                            // Listeners on the EventBus learn of the completed activation before
                            // the frame is disposed.
                            EventBus.publish(new RegistrationEvent());
                            this.dispose();
                        } catch (Exception ex) {
                            logger.error(ex.getMessage(), ex);
                        }
                    } else {
                        UIMgr.showErrorDialog("Activation Code Not Valid..!!");
                    }
                } else if (RCode.length() == 14) {
                    // The short format carries no date or limit, so both go in as null and the
                    // whole generated code must equal the typed one, ignoring case.
                    RegCode.getInstance().setRegCode(serialNumber, CCode, null, null);
                    regCode = RegCode.getInstance().getRegCode();
                    if (RegCode.getInstance().getRegCode().equalsIgnoreCase(RCode)) {
                        lok.setString("serial", serialNumber);
                        lok.setString("regcode", regCode);
                        lok.setString("CODE", ConfMgr.getConfig().getValByTag("CODE"));
                        try {
                            lok.Save();
                            UIMgr.showMessageDialog("Terima kasih sudah melakukan aktifasi", this);
                            EventBus.publish(new RegistrationEvent());
                            this.dispose();
                        } catch (Exception ex) {
                            // Unlike the long format, a failed Save here is shown to the user as
                            // well as logged.
                            UIMgr.showErrorDialog(ex.getMessage(), ex, this, logger);
                        }
                    } else {
                        UIMgr.showErrorDialog("Activation Code Not Valid..!!");
                    }
                } else {
                    // Any length other than 23 or 14 is rejected without calling the generator.
                    UIMgr.showErrorDialog("Activation Code Not Valid..!!");
                }
            } else {
                UIMgr.showErrorDialog("Serial Number Not Valid..!!");
            }
        } catch (UnsupportedEncodingException ex) {
            // Encoding, hashing and every other failure, including malformed long-format codes,
            // end in the same invalid-activation dialog with the exception logged.
            UIMgr.showErrorDialog("Activation Code Not Valid !", ex, this, logger);
        } catch (NoSuchAlgorithmException ex) {
            UIMgr.showErrorDialog("Activation Code Not Valid !", ex, this, logger);
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Activation Code Not Valid !", ex, this, logger);
        }
    }//GEN-LAST:event_btnOK1ActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BtnCancel btnCancel1;
    private JButton btnCopyChal;
    private JButton btnCopyPCode;
    private JButton btnCopyReg;
    private JButton btnCopySN;
    private BLinkButton btnHelp;
    private BLinkButton btnHelp1;
    private BtnOK btnOK1;
    private JButton btnSpellChal;
    private JButton btnSpellPCode;
    private JButton btnSpellReg;
    private JButton btnSpellSN;
    private JLabel jLabel1;
    private JLabel jLabel12;
    private JLabel jLabel2;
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
     * Reports new challenge codes back through updateSecurityCode and supplies the dongle radio
     * button that balloonException is anchored to.
     */
    private PanelSecurityCode panelSecurityCode1;
    /**
     * Holds the challenge code with its d- or p- prefix; the OK handler strips the prefix before
     * use.
     */
    private JTextField txtCCode;
    private JTextField txtPCode;
    /**
     * The only place the activation code is typed; its trimmed length selects the validation
     * format.
     */
    private JTextField txtRegCode;
    /**
     * Pre-filled from the serial tag and still editable; its trimmed value is validated and, on
     * success, saved.
     */
    private JTextField txtSN;
    // End of variables declaration//GEN-END:variables
    
    @Override
    public void updateSecurityCode(String newCode) {
        // Called by panelSecurityCode1 with a new challenge code; a non-null code gets the same d-
        // or p- prefix as at startup, while null is passed through and leaves the field empty.
        if (newCode != null)
            newCode = getPrefixedChalCode(newCode);
        
        txtCCode.setText(newCode);
        // A missing code, or the text d-null that results when the panel passes the word null
        // while CODE is DG, means no challenge code was read, so the recorded exceptions are shown
        // instead.
        if (newCode == null || newCode.length() == 0 || "d-null".equals(newCode)) {
            StringBuilder buffer = new StringBuilder("<html>");
            // Each recorded exception's detail text is appended with newlines turned into br tags,
            // so multi-line details render as separate lines inside the balloon.
            List<Exception> list = ExceptionListImpl.getInstance().getExceptionList();
            for (Exception ex : list) {
                buffer.append(BHelp.getExceptionDetail(ex).replace("\n", "<br>"));
                buffer.append("<br>");
            }
            buffer.append("</html>");
            // The list is cleared after reading, so the next report shows only exceptions recorded
            // since this one.
            ExceptionListImpl.getInstance().resetExceptionList();
            
            balloonException.setText(buffer.toString());
            // The balloon stays up until its close button hides it; a later report replaces its
            // text.
            balloonException.setVisible(true);
        }
    }
}
