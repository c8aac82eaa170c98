/*
 * Runs an activation window where the user enters a serial number and an activation code against
 * the shown challenge and product codes; a matching pair is saved locally and the main frame is
 * opened. The constructor calls init, which builds and lays out the components in initComponents,
 * fills the fields from ConfMgr and SecurityCodeService, and then calls initForm. initForm
 * registers this frame as the security-code listener and creates one hidden balloon tip for each
 * spell button, plus one for error details. Copy buttons pass a trimmed field value to copyAction,
 * and spell buttons put SpellUtil output into their balloon. The OK handler checks the serial with
 * GenerateSN, rebuilds the expected code with the RegCode singleton, and compares it with the
 * typed 23- or 14-character code.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BLConst;
import com.galdenix.bee.bl.LocalSetting;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.ui.myswing.BLinkButton;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.SecurityCodeChangeListener;
import com.galdenix.bee.ui.myswing.SpellUtil;
import com.galdenix.bee.ui.util.ChallUtil;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.security.ExceptionListImpl;
import com.galdenix.lib.security.GenerateSN;
import com.galdenix.lib.security.RegCode;
import com.galdenix.lib.security.SecurityCodeService;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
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
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

import net.java.balloontip.BalloonTip;
import net.java.balloontip.positioners.BalloonTipPositioner;
import net.java.balloontip.positioners.Right_Below_Positioner;
import net.java.balloontip.styles.BalloonTipStyle;
import net.java.balloontip.styles.EdgedBalloonStyle;
import net.java.balloontip.styles.ModernBalloonStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The frame listens to its own security-code panel: each new challenge code it reports is written
 * into txtCCode through updateSecurityCode, and an empty result shows the collected exceptions in
 * a balloon.
 */
public class FrmRegistration extends JFrame implements SecurityCodeChangeListener{

    private static final Logger logger = LoggerFactory.getLogger(FrmRegistration.class);

    /**
     * Local settings store that receives serial, regcode and CODE, and is saved only after an
     * activation code matches in the OK handler.
     */
    LocalSetting lok = new LocalSetting();

    /**
     * The four field balloons are created in initForm and stay null until then, so the spell
     * handlers must not run before construction has finished. Each balloon is reused: its text is
     * replaced every time its spell button is pressed.
     */
    BalloonTip balloonTipSN;
    BalloonTip balloonTipCCode;
    BalloonTip balloonTipReg;
    BalloonTip balloonTipPCode;
    /**
     * Anchored to the dongle radio button of the security panel; its text is set only by
     * updateSecurityCode when no usable challenge code arrives.
     */
    BalloonTip balloonException;

    BalloonTipStyle modernStyle = new ModernBalloonStyle(10, 10, Color.WHITE, Color.WHITE, Color.YELLOW);
    BalloonTipPositioner rightBelowPositioner = new Right_Below_Positioner(10,10);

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
     * Source of challenge-code changes; initForm registers this frame on it as the change
     * listener.
     */
    private PanelSecurityCode panelSecurityCode1;
    /**
     * txtCCode and txtPCode are set read-only in initComponents, while txtSN and txtRegCode accept
     * user input.
     */
    private JTextField txtCCode;
    private JTextField txtPCode;
    private JTextField txtRegCode;
    private JTextField txtSN;

    /**
     * All setup is delegated to init, so constructing the frame builds, centres and fills it but
     * does not show it.
     */
    public FrmRegistration() {
        init();
    }

    /**
     * Must run after initComponents and after the fields are filled, because it reads the
     * component fields and uses the current field text as each balloon's first text.
     */
    private void initForm(){
        // From here on, changes in the security panel call updateSecurityCode, which overwrites
        // txtCCode.
        panelSecurityCode1.setSecurityCodeChangeListener(this);
        // Reads CODE from the config and writes the same value back; any exception is ignored and
        // balloon setup continues.
        try {
            String CODE = ConfMgr.getConfig().getValByTag("CODE");
            ConfMgr.getConfig().setString("CODE", CODE);
        } catch (Exception ex) {
        }
        // Balloon arguments in order: anchor component, initial text, a white style with a blue
        // edge, placement to the right below, attachment at the anchor's south-west corner,
        // horizontal and vertical offsets of 20 and 10, and true for a close button.
        balloonTipSN = new BalloonTip(btnSpellSN,
            txtSN.getText(),
            new EdgedBalloonStyle(Color.WHITE, Color.BLUE),
            BalloonTip.Orientation.RIGHT_BELOW,
            BalloonTip.AttachLocation.SOUTHWEST,
            20,
            10,
            true);
        // The close button only hides the balloon, so the same instance can be shown again by
        // btnSpellSNActionPerformed.
        balloonTipSN.setCloseButtonActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                balloonTipSN.setVisible(false);
            }
        });
        // Hidden at once so the balloon appears only after the spell button is pressed.
        balloonTipSN.setVisible(false);

        balloonTipCCode = new BalloonTip(btnSpellChal,
            txtCCode.getText(),
            new EdgedBalloonStyle(Color.WHITE, Color.BLUE),
            BalloonTip.Orientation.RIGHT_BELOW,
            BalloonTip.AttachLocation.SOUTHWEST,
            20,
            10,
            true);
        balloonTipCCode.setCloseButtonActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                balloonTipCCode.setVisible(false);
            }
        });
        balloonTipCCode.setVisible(false);

        balloonTipReg = new BalloonTip(btnSpellReg,
            txtRegCode.getText(),
            new EdgedBalloonStyle(Color.WHITE, Color.BLUE),
            BalloonTip.Orientation.RIGHT_BELOW,
            BalloonTip.AttachLocation.SOUTHWEST,
            20,
            10,
            true);
        balloonTipReg.setCloseButtonActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                balloonTipReg.setVisible(false);
            }
        });
        balloonTipReg.setVisible(false);

        balloonTipPCode = new BalloonTip(btnSpellPCode,
            txtPCode.getText(),
            new EdgedBalloonStyle(Color.WHITE, Color.BLUE),
            BalloonTip.Orientation.RIGHT_BELOW,
            BalloonTip.AttachLocation.SOUTHWEST,
            20,
            10,
            true);
        balloonTipPCode.setCloseButtonActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                balloonTipPCode.setVisible(false);
            }
        });
        balloonTipPCode.setVisible(false);

        // Null initial text; the balloon gets its HTML text in updateSecurityCode before it is
        // first made visible.
        balloonException = new BalloonTip(panelSecurityCode1.getRadioDongle(),
            null,
            new EdgedBalloonStyle(Color.WHITE, Color.BLUE),
            BalloonTip.Orientation.RIGHT_BELOW,
            BalloonTip.AttachLocation.SOUTHWEST,
            20,
            10,
            true);
        balloonException.setCloseButtonActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                balloonException.setVisible(false);
            }
        });
        balloonException.setVisible(false);
    }

    /**
     * Callers pass trimmed text, so a field holding only spaces counts as empty. For example, "  "
     * becomes "", which clears lblInfo and leaves the clipboard unchanged.
     */
    private void copyAction(String stringToCopy){
        if(stringToCopy != null && stringToCopy.length() > 0){
            StringSelection ss = new StringSelection(stringToCopy);
            // A null owner means this frame gets no callback when another program later replaces
            // the clipboard contents.
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, null);
            // Confirms the copy in the status label at the bottom, next to the OK and Cancel
            // buttons.
            lblInfo.setText("Sudah tersalin ke clipboard");
           
        }else{
            // Clearing the label stops an older copy confirmation from staying visible after a
            // copy of empty text.
            lblInfo.setText("");
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        // Every component is created before any is configured, because the GroupLayout definitions
        // below refer to all of them, and any component left unset would break the layout calls.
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

        // Closing the window ends the whole JVM, the same as the Cancel button does.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Activation");

        jPanel1.setBackground(new java.awt.Color(255, 186, 0));
        jPanel1.setBorder(BorderFactory.createEtchedBorder());

        // 2 is FlowLayout.RIGHT, so the status label, OK and Cancel line up against the right edge
        // with a horizontal gap of 5 and no vertical gap.
        jPanel4.setLayout(new java.awt.FlowLayout(2,5, 0));
        jPanel4.setBackground(new java.awt.Color(255, 186, 0));

        lblInfo.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        lblInfo.setForeground(new java.awt.Color(0, 0, 255));
        jPanel4.add(lblInfo);

        // OK starts validation and saving in btnOK1ActionPerformed.
        btnOK1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });
        jPanel4.add(btnOK1);

        btnCancel1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });
        jPanel4.add(btnCancel1);

        jPanel5.setBackground(new java.awt.Color(255, 255, 255));

        jLabel1.setBackground(new java.awt.Color(255, 255, 255));
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/logo_bee.png"))); // NOI18N

        jLabel12.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        // Placeholder text; init replaces it with the product value from ConfMgr when that lookup
        // succeeds.
        jLabel12.setText("Versi 2.0");

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 282, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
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

        jSeparator2.setForeground(new java.awt.Color(0, 0, 0));

        // Titled border around the activation fields, drawn with a light grey line.
        jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(238, 238, 238)), "Aktifasi Program", 0, 0, new java.awt.Font("Dialog", 1, 11)));
        jPanel2.setOpaque(false);
        
        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setText("Serial Number:");
       
        btnHelp.setBorder(null);
        btnHelp.setForeground(new java.awt.Color(51, 51, 255));
        btnHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/help.png"))); // NOI18N
        btnHelp.setText("<html><u>Get Activation Code</u></html>");
        btnHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnHelpActionPerformed(evt);
            }
        });

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Challenge Code:");
        

        // Each of the four spell buttons has the same icon, tooltip and null border, and differs
        // only in the handler that picks its field and balloon.
        btnSpellPCode.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/control_next.png"))); // NOI18N
        btnSpellPCode.setToolTipText("Eja");
        btnSpellPCode.setBorder(null);
        btnSpellPCode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSpellPCodeActionPerformed(evt);
            }
        });

        // Each of the four copy buttons routes through copyAction with its own field's trimmed
        // text.
        btnCopyPCode.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/copy.png")));
        btnCopyPCode.setToolTipText("Salin ke Clipboard");
        btnCopyPCode.setBorder(null);
        btnCopyPCode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCopyPCodeActionPerformed(evt);
            }
        });
       
        // The product code is shown for reading and copying only; init fills it from ConfMgr.
        txtPCode.setEditable(false);
        txtPCode.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        

        jLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Product Code:");
        
        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Activation Code:");
        

        // Read-only because its value comes from the security service or panel, not from typing.
        txtCCode.setEditable(false);
        txtCCode.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        // The activation code the user types; btnOK1ActionPerformed accepts only lengths 23 and 14
        // after trimming.
        txtRegCode.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
       
        txtSN.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        btnCopySN.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/copy.png")));
        btnCopySN.setToolTipText("Salin ke Clipboard");
        btnCopySN.setBorder(null);
        btnCopySN.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCopySNActionPerformed(evt);
            }
        });

        btnSpellSN.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/control_next.png"))); // NOI18N
        btnSpellSN.setToolTipText("Eja");
        btnSpellSN.setBorder(null);
        btnSpellSN.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSpellSNActionPerformed(evt);
            }
        });

        btnCopyChal.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/copy.png")));
        btnCopyChal.setToolTipText("Salin ke Clipboard");
        btnCopyChal.setBorder(null);
        btnCopyChal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCopyChalActionPerformed(evt);
            }
        });

        btnSpellChal.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/control_next.png"))); // NOI18N
        btnSpellChal.setToolTipText("Eja");
        btnSpellChal.setBorder(null);
        btnSpellChal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSpellChalActionPerformed(evt);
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

        btnCopyReg.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/copy.png")));
        btnCopyReg.setToolTipText("Salin ke Clipboard");
        btnCopyReg.setBorder(null);
        btnCopyReg.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCopyRegActionPerformed(evt);
            }
        });

        
        btnHelp1.setBorder(null);
        btnHelp1.setForeground(new java.awt.Color(51, 51, 255));
        btnHelp1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/help.png"))); // NOI18N
        btnHelp1.setText("<html><u>Panduan Aktifasi</u></html>");
        btnHelp1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnHelp1ActionPerformed(evt);
            }
        });

        // Horizontal layout: the two help links sit indented by 117 on the first row group, then
        // three columns follow: trailing-aligned labels, fields with a preferred width of 247 that
        // can grow, and copy/spell button pairs.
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
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(panelSecurityCode1, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
                    .addComponent(txtRegCode, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
                    .addComponent(jSeparator1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
                    .addComponent(txtCCode, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
                    .addComponent(txtPCode, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
                    .addComponent(txtSN, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE))
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(btnCopySN)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(btnSpellSN))
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(btnCopyPCode)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(btnSpellPCode))))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(btnCopyChal)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(btnSpellChal))
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(btnCopyReg)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(btnSpellReg)))
                .addGap(50, 50, 50))
        );
        // Vertical layout: serial, product, challenge rows, then the security panel, then a gap
        // that can stretch to absorb extra height above the separator, the activation row and the
        // two links.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(txtSN, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnCopySN)
                    .addComponent(btnSpellSN))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(btnSpellPCode)
                    .addComponent(btnCopyPCode)
                    .addComponent(txtPCode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3)
                    .addComponent(txtCCode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnCopyChal)
                    .addComponent(btnSpellChal))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(panelSecurityCode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(btnSpellReg)
                    .addComponent(btnCopyReg)
                    .addComponent(txtRegCode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(btnHelp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(btnHelp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The outer panel stacks the logo header, a thin separator, the activation panel and the
        // button bar; only the activation panel grows vertically.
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
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addGap(14, 14, 14)
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The content pane holds only jPanel1, stretched in both directions.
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

        // Sizes the frame to the preferred sizes from the layouts; init then makes it
        // non-resizable.
        pack();
    }

    /**
     * Unlike the copy handlers, the spell handlers pass the untrimmed field text to SpellUtil.
     */
    private void btnSpellPCodeActionPerformed(ActionEvent evt) {
        balloonTipPCode.setText(SpellUtil.spellStringHTMLFormat(txtPCode.getText()));
        balloonTipPCode.setVisible(true);
    }

    /**
     * Copies the product code shown in the read-only field.
     */
    private void btnCopyPCodeActionPerformed(ActionEvent evt) {
        copyAction(txtPCode.getText().trim());
    }

    /**
     * Opens the activation guide in the default browser; a bad URI or an I/O failure is only
     * logged, and the form stays as it is.
     */
    private void btnHelp1ActionPerformed(ActionEvent evt) {
        try {
            java.awt.Desktop.getDesktop().browse(new java.net.URI("https://www.vendor.example/kba/activation-guide/"));
        } catch (URISyntaxException ex) {
            logger.error("",ex);
        } catch (IOException ex) {
            logger.error("",ex);
        }
    }

    /**
     * Copies whatever the user has typed as the activation code.
     */
    private void btnCopyRegActionPerformed(ActionEvent evt) {
        copyAction(txtRegCode.getText().trim());
    }

    /**
     * Shows the typed activation code in its balloon, formatted by SpellUtil.
     */
    private void btnSpellRegActionPerformed(ActionEvent evt) {
        balloonTipReg.setText(SpellUtil.spellStringHTMLFormat(txtRegCode.getText()));
        balloonTipReg.setVisible(true);
    }

    /**
     * Shows the challenge code, including any prefix, in its balloon.
     */
    private void btnSpellChalActionPerformed(ActionEvent evt) {
        balloonTipCCode.setText(SpellUtil.spellStringHTMLFormat(txtCCode.getText()));
        balloonTipCCode.setVisible(true);
    }

    /**
     * Copies the challenge code, including any prefix, which the OK handler would strip.
     */
    private void btnCopyChalActionPerformed(ActionEvent evt) {
        copyAction(txtCCode.getText().trim());
    }

    /**
     * Shows the serial number in its balloon, formatted by SpellUtil.
     */
    private void btnSpellSNActionPerformed(ActionEvent evt) {
        balloonTipSN.setText(SpellUtil.spellStringHTMLFormat(txtSN.getText()));
        balloonTipSN.setVisible(true);
    }

    /**
     * Copies the serial number typed or loaded from config.
     */
    private void btnCopySNActionPerformed(ActionEvent evt) {
        copyAction(txtSN.getText().trim());
    }

    /**
     * Opens another page in the default browser; failures are only logged, the same as in
     * btnHelp1ActionPerformed.
     */
    private void btnHelpActionPerformed(ActionEvent evt) {
        try {
            java.awt.Desktop.getDesktop().browse(new java.net.URI("https://www.vendor.example/pricing/"));
        } catch (URISyntaxException ex) {
            logger.error("",ex);
        } catch (IOException ex) {
            logger.error("",ex);
        }
    }

    /**
     * Ends the JVM outright, so nothing further runs after Cancel.
     */
    private void btnCancel1ActionPerformed(java.awt.event.ActionEvent evt) {
        System.exit(0);
    }

    /**
     * Flow: trim inputs, strip a challenge prefix, validate the serial, then pick a branch by
     * activation-code length. Each branch rebuilds the expected code with RegCode and compares;
     * only on a match are the values saved and the main frame shown. Every failure ends in a
     * dialog and leaves this window open.
     */
    private void btnOK1ActionPerformed(java.awt.event.ActionEvent evt) {
        String serialNumber = txtSN.getText().trim();
        String CCode = txtCCode.getText().trim();

        // The length check comes before substring(0,2) to avoid an index exception on shorter
        // text. Since the substring has exactly two characters, contains works as an exact match
        // here. For example, "p-A1B2" becomes "A1B2", while "x-A1B2" is kept as it is.
        if(CCode.length() >= 2 &&
           (CCode.substring(0,2).contains("p-") ||
           CCode.substring(0,2).contains("d-") ||
           CCode.substring(0,2).contains("o-"))){//hapus prefix p- atau d- atau o-
            CCode = CCode.substring(2, CCode.length());
        }
        
        // Trimmed, so surrounding spaces do not change the length test that chooses the branch
        // below.
        String RCode = txtRegCode.getText().trim();
        // Built up below as two decimal numbers joined into one string; the 14-character branch
        // never uses it.
        String getTanggal = "";
        
        try {
            // The serial is checked against the product constant from BLConst; an invalid serial
            // stops here with an error dialog, before the activation code is read.
            if(GenerateSN.getInstance().isValidSN(BLConst.getPRODUK(), serialNumber)){
                // The 23-character form is split on '-'. Any missing segment, short segment or
                // non-digit in the positions read below throws, and the generic catch reports
                // "Activation Code Not Valid !".
                if(RCode.length() == 23){
                    String[] RC = RCode.split("-");
                    // pow becomes 10 raised to the digit at index 3 of the second segment; for
                    // example, digit 3 gives 1000.
                    int pow = 1;
                    for(int i=1;i<=Integer.parseInt(RC[1].substring(3, 4));i++){
                        pow = pow*10;
                    }
                    
                    // The digit at index 1 of the second segment times pow; for example, 5 and
                    // 1000 give getMax 5000.
                    int getMax = Integer.parseInt(RC[1].substring(1, 2))*pow;
                                
                    String temp = "";
                    // When index 5 of the third segment is the letter O, only indexes 1 and 3 form
                    // a two-digit hex number; otherwise indexes 1, 3 and 5 form a three-digit one.
                    // For example, 7, E and O give hex 7E, which is 126.
                    if(RC[2].substring(5, 6).equals("O")){
                        temp += Integer.parseInt(RC[2].substring(1, 2) + RC[2].substring(3, 4), 16);
                    }else{
                        temp += Integer.parseInt(RC[2].substring(1, 2) + RC[2].substring(3, 4) + RC[2].substring(5, 6), 16);
                    }
                    
                    // Indexes 1, 3 and 5 of the first segment are read as a three-digit hex number
                    // and appended in decimal. For example, 1F4 appends "500".
                    getTanggal += Integer.parseInt(RC[0].substring(1, 2) + RC[0].substring(3, 4) + RC[0].substring(5, 6), 16);
                    // Adds one leading zero only when temp has fewer than four digits, so "126"
                    // becomes "0126" and the full string becomes "5000126".
                    if(temp.length() < 4){
                        temp = "0" + temp;
                    }
                    getTanggal += temp;
                    
                    DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                    // A plain String compareTo against today's date as yyyyMMdd, so the order is
                    // lexicographic, character by character, not numeric.
                    int currDate = getTanggal.compareTo(dateFormat.format(new Date()));
                                
                    // temp is reused to carry getMax as text into RegCode.
                    temp = getMax + "";
                                
                    // The singleton is rebuilt from the serial, the stripped challenge, the
                    // derived string and the max value; getRegCode then returns the code expected
                    // for these inputs.
                    RegCode.getInstance().setRegCode(serialNumber, CCode, getTanggal, temp);
                    String regCode = RegCode.getInstance().getRegCode();
                                
                    // The date test runs first, so an out-of-range code shows the trial-over
                    // message even if it would otherwise match.
                    if(currDate < 0){
                        UIMgr.showMessageDialog("Masa trial telah habis", this);
                    }else if((RegCode.getInstance().getRegCode().substring(0, 13)+RegCode.getInstance().getRegCode().substring(14, 23)).
                              equalsIgnoreCase(RCode.substring(0, 13)+RCode.substring(14, 23))){
                        // Stores the generated code, not the typed text, together with the serial
                        // and the current CODE config value.
                        lok.setString("serial", serialNumber);
                        lok.setString("regcode", regCode);
                        lok.setString("CODE", ConfMgr.getConfig().getValByTag("CODE"));
                                    
                        try {
                            // Save must succeed before the thank-you message, the main frame load
                            // and dispose run; if it throws, those steps are skipped, the
                            // exception is only logged, and the window stays open.
                            lok.Save();
                            UIMgr.showMessageDialog("Terima kasih sudah melakukan aktifasi", this);
                            ScreenManager.getMainFrame().loadForm();
                            ScreenManager.getMainFrame().setVisible(true);
                            dispose();
                        }catch(Exception ex){
                            logger.error(ex.getMessage(), ex);
                        }
                    }else{
                        UIMgr.showErrorDialog("Activation Code Not Valid..!!");
                    }
                }else if(RCode.length() == 14){
                    RegCode.getInstance().setRegCode(serialNumber, CCode, null, null);
                    String regCode = RegCode.getInstance().getRegCode();
                    if(RegCode.getInstance().getRegCode().equalsIgnoreCase(RCode)){
                            lok.setString("serial", serialNumber);
                            lok.setString("regcode", regCode);
                            lok.setString("CODE", ConfMgr.getConfig().getValByTag("CODE"));
                            
                            try {
                                lok.Save();
                                UIMgr.showMessageDialog("Terima kasih sudah melakukan aktifasi", this);
                                ScreenManager.getMainFrame().loadForm();
                                ScreenManager.getMainFrame().setVisible(true);
                                dispose();
                            }catch(Exception ex){
                                // Unlike the 23-character branch, a failed save here is also shown
                                // to the user in an error dialog.
                                UIMgr.showErrorDialog(ex.getMessage(), ex, this, logger);
                            }
                    }else{
                        UIMgr.showErrorDialog("Activation Code Not Valid..!!");
                    }
                }else{
                    // Any length other than 23 or 14 is rejected without further parsing.
                    UIMgr.showErrorDialog("Activation Code Not Valid..!!");
                }
            }else{
                // Reached when GenerateSN rejects the serial for this product.
                UIMgr.showErrorDialog("Serial Number Not Valid..!!");
            }
        } catch (UnsupportedEncodingException ex) {
            UIMgr.showErrorDialog("Activation Code Not Valid !", ex, this, logger);
        } catch (NoSuchAlgorithmException ex) {
            UIMgr.showErrorDialog("Activation Code Not Valid !", ex, this, logger);
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Activation Code Not Valid !", ex, this, logger);
        }
    }

    /**
     * Called by the security panel with each new code. A null code is not prefixed and clears
     * txtCCode. Null, empty or the exact text "d-null" triggers the error balloon; any other value
     * only updates the field.
     */
    @Override
    public void updateSecurityCode(String newCode) {
        if(newCode != null){
            newCode = ChallUtil.getPrefixedChalCode(newCode);
        }
        txtCCode.setText(newCode);
        // For example, with two queued exceptions the balloon text is
        // "<html>detail1<br>detail2<br></html>", where each newline inside a detail is also turned
        // into <br>.
        if(newCode == null || newCode.length() == 0 || "d-null".equals(newCode)){
            StringBuilder buffer = new StringBuilder("<html>");
            List<Exception> list = ExceptionListImpl.getInstance().getExceptionList();
            for (Exception ex : list) {
                buffer.append(BHelp.getExceptionDetail(ex).replace("\n", "<br>"));
                buffer.append("<br>");
            }
            buffer.append("</html>");
            // The list is reset after it is read, so the next empty code shows only exceptions
            // raised since this one.
            ExceptionListImpl.getInstance().resetExceptionList();
            balloonException.setText(buffer.toString());
            // Shown on the dongle radio button; the user closes it with its close button, which
            // only hides it.
            balloonException.setVisible(true);
        }
    }

    /**
     * Order matters: components must exist before centring and filling, and initForm runs last, so
     * each balloon starts with the filled field text.
     */
    private void init() {
        initComponents();
        ScreenManager.setCenter(this);

        try{
            // Any failure in this block is logged and stops the remaining fills, leaving later
            // fields at their initComponents defaults.
            txtSN.setText(ConfMgr.getInstance().getValByTag("serial"));
            // The challenge code from SecurityCodeService goes through ChallUtil for a prefix,
            // which the OK handler strips again when it is p-, d- or o-.
            txtCCode.setText(ChallUtil.getPrefixedChalCode(SecurityCodeService.getSecurityCode().getCode()));
            // Replaces the placeholder text set in initComponents with the product value from
            // ConfMgr.
            jLabel12.setText(ConfMgr.getInstance().getProduk());
            txtPCode.setText(ConfMgr.getInstance().getProductName());
        }catch(Exception e){
            logger.error(e.getMessage(), e);
        }

        // Fixed size after pack, so the layout's stretchable gaps do not grow at run time.
        setResizable(false);
        initForm();
    }

}
