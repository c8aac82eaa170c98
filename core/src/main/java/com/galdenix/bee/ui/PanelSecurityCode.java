/*
 * Lets the user switch between the PC and dongle security code with two radio buttons, plus a help
 * button that shows a balloon tip. The starting choice comes from the CODE tag of ConfMgr: "DG"
 * selects the dongle button, and any other value selects the PC button. A click writes CODE to the
 * config, clears the exception list, installs a new SecurityCode from SecurityCodeFactory into
 * SecurityCodeService and passes the new code to the registered listener. If any step throws, CODE
 * is written back with the other value. Labels and the balloon text come from UI locale messages.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.ui.myswing.SecurityCodeChangeListener;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.ExceptionListImpl;
import com.galdenix.lib.security.SecurityCode;
import com.galdenix.lib.security.SecurityCodeFactory;
import com.galdenix.lib.security.SecurityCodeService;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import net.java.balloontip.BalloonTip;
import net.java.balloontip.styles.EdgedBalloonStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PanelSecurityCode extends JPanel implements ResourceGetter,
    ActionListener {

  private static Logger logger = LoggerFactory
      .getLogger(PanelSecurityCode.class);
  private LocaleInstance locale = LocaleInstance.getInstance();
  /**
   * May stay null; actionPerformed then skips the callback.
   */
  private SecurityCodeChangeListener listener;
  private BalloonTip balloonTip;

  /**
   * Order matters: initLang sets the balloon's text, so initPanel must have created the balloon
   * first.
   */
  public PanelSecurityCode() {
    initComponents();
    initPanel();
    initLang();
  }

  private void initPanel() {
    // The group makes the two buttons exclusive, and both report clicks to this panel's
    // actionPerformed.
    buttonGroup1.add(rdPC);
    buttonGroup1.add(rdDongle);

    rdPC.addActionListener(this);
    rdDongle.addActionListener(this);

    // setSelected does not fire ActionListeners, so choosing the starting button here does not
    // rewrite the config or swap the code.
    String CODE = ConfMgr.getInstance().getValByTag("CODE");
    if ("DG".equals(CODE)) {
      rdDongle.setSelected(true);
    } else {
      rdPC.setSelected(true);
    }

    // The balloon is anchored to the help button and starts hidden; btnHelp shows it and its close
    // button hides it again.
    balloonTip = new BalloonTip(btnHelp, "", new EdgedBalloonStyle(Color.WHITE, Color.BLUE), BalloonTip.Orientation.RIGHT_BELOW, BalloonTip.AttachLocation.SOUTHWEST, 20, 10, true);
    balloonTip.setCloseButtonActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        balloonTip.setVisible(false);
      }
    });
    balloonTip.setVisible(false);
  }

  private void initLang() {
    rdPC.setText(getResourcesUI("pc.text"));
    rdDongle.setText(getResourcesUI("dongle.text"));
    balloonTip.setText(getResourcesUI("help.text"));
  }

  // getters setters
  public void setSecurityCodeChangeListener(SecurityCodeChangeListener listener) {
    this.listener = listener;
  }

  public JRadioButton getRadioDongle() {
    return rdDongle;
  }

  public JRadioButton getRadioPC() {
    return rdPC;
  }
  // <editor-fold defaultstate="collapsed" desc="GEN-BEGIN:initComponents">
  private void initComponents() {

    buttonGroup1 = new ButtonGroup();
    jPanel1 = new JPanel();
    rdDongle = new JRadioButton();
    rdPC = new JRadioButton();
    btnHelp = new JButton();

    this.setLayout(new BorderLayout());

    this.setOpaque(false);

    jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 0));

    jPanel1.setOpaque(false);

    rdDongle.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    rdDongle.setText("Dongle");
    rdDongle.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    rdDongle.setMargin(new Insets(0, 0, 0, 0));
    rdDongle.setOpaque(false);
    jPanel1.add(rdDongle);

    rdPC.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    // This default is overridden by initPanel according to the CODE tag.
    rdPC.setSelected(true);
    rdPC.setText("PC");
    rdPC.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    rdPC.setMargin(new Insets(0, 0, 0, 0));
    rdPC.setOpaque(false);
    jPanel1.add(rdPC);

    add(jPanel1, BorderLayout.CENTER);

    btnHelp.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/help.png"))); // NOI18N
    btnHelp.setBorder(null);
    btnHelp.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnHelpActionPerformed(evt);
      }
    });
    add(btnHelp, BorderLayout.EAST);
  }// </editor-fold>

  private void btnHelpActionPerformed(java.awt.event.ActionEvent evt) {
    balloonTip.setVisible(true);
  }
  // Variables declaration - do not modify
  private ButtonGroup buttonGroup1;
  private JButton btnHelp;
  private JPanel jPanel1;
  private JRadioButton rdDongle;
  private JRadioButton rdPC;

  // End of variables declaration

  @Override
  public String getResourcesUI(String key) {
    // Messages are looked up by the runtime class, so a subclass would use its own keys.
    return locale.getMessageUI(this.getClass(), key);
  }

  @Override
  public String getResourcesBL(String key) {
    // Only UI messages are provided; the BL and Lib lookups always return null.
    return null;
  }

  @Override
  public String getResourcesLib(String key) {
    return null;
  }

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    // CODE is set to "DG" before the current code is read and the new one is created, so a throw
    // in any later step reaches the catch.
    if (source.equals(rdDongle)) {
      ExceptionListImpl.getInstance().resetExceptionList();
      try {
        ConfMgr.getConfig().setString("CODE", "DG");
        SecurityCodeService.getSecurityCode().getCode();
        SecurityCode securityCode = SecurityCodeFactory.createSecurityCode("DG");
        SecurityCodeService.setSecurityCode(securityCode);
        if (listener != null) {
          // The listener gets the code read back from the service after the swap, so it sees the
          // installed SecurityCode.
          listener.updateSecurityCode(SecurityCodeService.getSecurityCode().getCode());
        }
      } catch (Exception ex) {
        // Writes back "PC", but the dongle button stays selected and the listener is not called.
        ConfMgr.getConfig().setString("CODE", "PC");
      }
    } else if (source.equals(rdPC)) {
      // The exception list is cleared before every switch attempt, whether the attempt succeeds or
      // not.
      ExceptionListImpl.getInstance().resetExceptionList();
      try {
        ConfMgr.getConfig().setString("CODE", "PC");
        SecurityCodeService.getSecurityCode().getCode();
        SecurityCode securityCode = SecurityCodeFactory.createSecurityCode("PC");
        SecurityCodeService.setSecurityCode(securityCode);
        if (listener != null) {
          listener.updateSecurityCode(SecurityCodeService.getSecurityCode().getCode());
        }
      } catch (Exception ex) {
        // Writes back "DG", with the same limits as the dongle branch: the selection stays and no
        // callback runs.
        ConfMgr.getConfig().setString("CODE", "DG");
      }
    }
  }
}
