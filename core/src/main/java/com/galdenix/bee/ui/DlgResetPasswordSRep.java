/*
 * Changes a password for the sales rep id given to the constructor, in a modal dialog with an
 * old-password field and two new-password fields. Clicking OK or pressing Enter in any field runs
 * doChange, which feeds changePassword. changePassword first proves the old password by calling
 * BAuthMgr.loginSRep and then sets the new one with changePasswordSRep, which receives no old
 * password. status starts false and turns true only after that second call returns, so a caller
 * reads getStatus after the modal show returns. init stores srepid before the components are built
 * and then applies the localized title and label texts.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.ui.myswing.BtnHelp;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgResetPasswordSRep extends JDialog implements ResourceGetter{

  /**
   * Handed to UIMgr.showErrorDialog along with the exception for both the login failure and the
   * change failure.
   */
  private static Logger logger
    = LoggerFactory.getLogger(DlgResetPasswordSRep.class);
  /**
   * Remains false on cancel, on window close, on any failed check and on any exception.
   */
  private boolean status = false;
  /**
   * Set once in init, ahead of every listener; it is the id for both the login check and the
   * change call.
   */
  private String srepid;

  LocaleInstance l = LocaleInstance.getInstance();
  /**
   * Creates new form DlgResetPasswordSRep
   */
  public DlgResetPasswordSRep(String srepid) {
    // The true argument makes the dialog modal, so showing it blocks the caller until dispose, and
    // getStatus is then ready to read.
    super(ScreenManager.getParent(),true);
    init(srepid);
  }

  public boolean getStatus() {
    return status;
  }

  /**
   * Order matters: the empty check first, then the old password checked through loginSRep, then
   * the match test, then the change. Example: a wrong old password with new "x" and confirm "y"
   * shows only the ex.passdb message; a correct old password with the same entries shows
   * ex.confpass.
   */
  private void changePassword(char[] oldPassword, String newPassword,
                              String confirmPassword) {
    // Tests only the new entries; an empty old password goes on to loginSRep and stands or falls
    // there.
    if (isNull(newPassword) || isNull(confirmPassword)) {
      UIMgr.showErrorDialog(getResourcesUI("ex.field"));
      return;
    }
    try {
      // Acts as the old-password check: a throw here means the old entry was rejected, and the
      // return keeps changePasswordSRep from running.
      BAuthMgr.getDefault().loginSRep(srepid, oldPassword);
    } catch (Exception ex) {
      UIMgr.showErrorDialog(getResourcesUI("ex.passdb"), ex, this, logger);
      return;
    }
    // Case-sensitive comparison, made only after the login check has passed.
    if (!newPassword.equals(confirmPassword)) {
      UIMgr.showErrorDialog(getResourcesUI("ex.confpass"));
      return;
    }
    try {
      // Receives only the id and the new password; proof of the old one rests on the loginSRep
      // call above.
      BAuthMgr.getDefault().changePasswordSRep(srepid, newPassword);
      UIMgr.showMessageDialog(getResourcesUI("ok.changepass"), this);
      // Set before dispose so the code resuming after the modal show already sees true.
      status = true;
      dispose();
    } catch (Exception ex) {
      UIMgr.showErrorDialog(getResourcesUI("ex.changepass"), ex, this,
                            logger);
    }
  }

  private void doChange() {
    // String.valueOf on a char array yields "" for an empty field, so the null test in isNull is
    // never reached through this path.
    changePassword(passwordKu.getPassword(),
                   String.valueOf(passwordUser1.getPassword()),
                   String.valueOf(passwordUser2.getPassword()));
  }

  /**
   * Matches null or the empty string only; whitespace counts as a value.
   */
  private boolean isNull(String str) {
    return str == null || str.equalsIgnoreCase("");
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    jPanel1 = new JPanel();
    btnOK = new JButton();
    btnCancel = new JButton();
    btnHelp1 = new BtnHelp();
    jPanel2 = new JPanel();
    jLabel1 = new JLabel();
    passwordKu = new JPasswordField();
    jLabel2 = new JLabel();
    passwordUser1 = new JPasswordField();
    passwordUser2 = new JPasswordField();
    jLabel3 = new JLabel();
    jLabel20 = new JLabel();

    // Closing the window bypasses changePassword, so status stays false.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setTitle("Ganti Password");
    setResizable(false);

    btnOK.setFont(new Font("Dialog", Font.BOLD, 11)); // NOI18N
    btnOK.setIcon(new ImageIcon(getClass().getResource(
        "/com/galdenix/bee/ui/myswing/images/icon/oke.png"))); // NOI18N
    btnOK.setText("OK");
    btnOK.setMargin(new Insets(2, 2, 2, 2));
    btnOK.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnOKActionPerformed(evt);
      }
    });

    btnCancel.setFont(new Font("Dialog", Font.BOLD, 11)); // NOI18N
    btnCancel.setIcon(new ImageIcon(getClass().getResource(
        "/com/galdenix/bee/ui/myswing/images/icon/batal.png"))); // NOI18N
    btnCancel.setText("Cancel");
    btnCancel.setMargin(new Insets(2, 2, 2, 2));
    btnCancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnCancelActionPerformed(evt);
      }
    });

    btnHelp1.setMargin(new Insets(2, 2, 2, 2));

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    // Unlike the button row in DlgResetPassword, this one ends with a container gap, which leaves
    // space to the right of OK.
    jPanel1Layout.setHorizontalGroup(
        jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
        .add(jPanel1Layout.createSequentialGroup()
             .add(btnHelp1, GroupLayout.PREFERRED_SIZE, 64,
                  GroupLayout.PREFERRED_SIZE)
             .addPreferredGap(LayoutStyle.RELATED, 181, Short.MAX_VALUE)
             .add(btnCancel)
             .addPreferredGap(LayoutStyle.RELATED)
             .add(btnOK)
             .addContainerGap())
    );
    // Keeps Cancel and OK equally wide.
    jPanel1Layout.linkSize(new Component[] {btnCancel, btnOK},
                           GroupLayout.HORIZONTAL);

    jPanel1Layout.setVerticalGroup(
        jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
        .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
             .add(btnCancel)
             .add(btnOK))
        .add(btnHelp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
             GroupLayout.PREFERRED_SIZE)
    );

    jPanel2.setBackground(new Color(204, 204, 204));
    jPanel2.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel1.setText("Password Lama:");

    passwordKu.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    // Enter in any password field fires its action listener, so each field submits like OK.
    passwordKu.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        passwordKuActionPerformed(evt);
      }
    });

    jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel2.setText("Password Baru:");

    passwordUser1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    passwordUser1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        passwordUser1ActionPerformed(evt);
      }
    });

    passwordUser2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    passwordUser2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        passwordUser2ActionPerformed(evt);
      }
    });

    jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel3.setText("Konfirmasi Password:");

    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
        jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
        .add(jPanel2Layout.createSequentialGroup()
             .addContainerGap()
             .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                  .add(GroupLayout.TRAILING, jLabel3)
                  .add(GroupLayout.TRAILING, jLabel2)
                  .add(GroupLayout.TRAILING, jLabel1))
             .addPreferredGap(LayoutStyle.RELATED)
             .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                  .add(passwordUser1, GroupLayout.DEFAULT_SIZE, 234,
                       Short.MAX_VALUE)
                  .add(passwordKu, GroupLayout.DEFAULT_SIZE, 234,
                       Short.MAX_VALUE)
                  .add(passwordUser2, GroupLayout.DEFAULT_SIZE, 234,
                       Short.MAX_VALUE))
             .addContainerGap())
    );
    jPanel2Layout.setVerticalGroup(
        jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
        .add(jPanel2Layout.createSequentialGroup()
             .addContainerGap()
             .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                  .add(jLabel1)
                  .add(passwordKu, GroupLayout.PREFERRED_SIZE,
                       GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
             .addPreferredGap(LayoutStyle.RELATED)
             .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                  .add(jLabel2)
                  .add(passwordUser1, GroupLayout.PREFERRED_SIZE,
                       GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
             .addPreferredGap(LayoutStyle.RELATED)
             .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                  .add(passwordUser2, GroupLayout.PREFERRED_SIZE,
                       GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .add(jLabel3))
             .addContainerGap(20, Short.MAX_VALUE))
    );

    jLabel20.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
    jLabel20.setForeground(new Color(102, 102, 102));
    jLabel20.setText("GANTI PASSWORD");

    // Heading, field panel and button panel stacked vertically; the stretchable gap above jPanel1
    // takes up any extra height.
    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.LEADING)
        .add(layout.createSequentialGroup()
             .addContainerGap()
             .add(layout.createParallelGroup(GroupLayout.LEADING)
                  .add(jPanel1, GroupLayout.DEFAULT_SIZE,
                       GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                  .add(jPanel2, GroupLayout.DEFAULT_SIZE,
                       GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                  .add(GroupLayout.TRAILING, jLabel20))
             .addContainerGap())
    );
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.LEADING)
        .add(layout.createSequentialGroup()
             .addContainerGap()
             .add(jLabel20)
             .addPreferredGap(LayoutStyle.RELATED)
             .add(jPanel2, GroupLayout.PREFERRED_SIZE,
                  GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
             .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE,
                              Short.MAX_VALUE)
             .add(jPanel1, GroupLayout.PREFERRED_SIZE,
                  GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
             .addContainerGap())
    );

    // The size is fixed here, before init centers the dialog.
    pack();
  }// </editor-fold>//GEN-END:initComponents

  private void passwordUser2ActionPerformed(ActionEvent evt) {
    doChange();
  }

  private void passwordUser1ActionPerformed(ActionEvent evt) {
    doChange();
  }

  /**
   * Enter in the old-password field submits at once; with the new fields still empty, the ex.field
   * message appears.
   */
  private void passwordKuActionPerformed(ActionEvent evt) {
    doChange();
  }

  private void btnOKActionPerformed(ActionEvent evt) {
    doChange();
  }

  /**
   * Closes without touching status.
   */
  private void btnCancelActionPerformed(ActionEvent evt) {
    dispose();
  }

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private JButton btnCancel;
  private BtnHelp btnHelp1;
  private JButton btnOK;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JLabel jLabel20;
  private JLabel jLabel3;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPasswordField passwordKu;
  private JPasswordField passwordUser1;
  private JPasswordField passwordUser2;
  // End of variables declaration//GEN-END:variables

  private void initLang() {
    // Needs the components from initComponents. It replaces the title and the four label texts;
    // the buttons keep the "OK" and "Cancel" texts set in initComponents.
    setTitle(getResourcesUI("title"));
    jLabel20.setText(getResourcesUI("jLabel20.text"));
    jLabel1.setText(getResourcesUI("jLabel1.text"));
    jLabel2.setText(getResourcesUI("jLabel2.text"));
    jLabel3.setText(getResourcesUI("jLabel3.text"));
  }

  @Override
  public String getResourcesUI(String key) {
    // Resolves keys against this class, so the title, label and message keys used here all have to
    // exist for DlgResetPasswordSRep.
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

  private void init(String srepid) {
    // srepid is stored before the listeners can fire, then build, localize, and center once pack
    // has set the size.
    this.srepid = srepid;
    initComponents();
    initLang();
    ScreenManager.setCenter(this);
    setBackground(ComponentResources.DIALOG_BACKGROUND);

  }

}
