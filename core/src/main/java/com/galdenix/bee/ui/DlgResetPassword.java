/*
 * Collects an old password and a new password typed twice for the user id given to the
 * constructor, checks the two new entries, and passes them on to
 * BAuthMgr.getDefault().changePassword. Clicking OK or pressing Enter in any of the three password
 * fields runs doChange, which reads the fields and hands them to changePassword. Cancel and the
 * window close button only dispose. The status field starts false and turns true only after the
 * change call returns without throwing, so a caller reads getStatus once the dialog is gone to
 * learn the outcome. init stores usrid before the components are built and then replaces the
 * built-in label texts with localized ones.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.ui.myswing.BtnHelp;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.lib.dbswing.JBDialog;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgResetPassword extends JBDialog implements ResourceGetter{

  /**
   * Handed to UIMgr.showErrorDialog together with the exception whenever the change call fails.
   */
  private static Logger logger = LoggerFactory.getLogger(DlgResetPassword.class);

    
  /**
   * Stays false on cancel, on window close, on any validation message and on any exception; only a
   * completed change call sets it.
   */
  private boolean status = false;
  /**
   * Assigned once in init before any component or listener exists, so every submit works on the
   * same account.
   */
  private String usrid;
  
  /**
   * Shared lookup behind the three getResources methods; every key is resolved against this
   * dialog's runtime class.
   */
  LocaleInstance l = LocaleInstance.getInstance();
  /**
     * Creates new form DlgResetPassword
     */
    public DlgResetPassword(String usrid) {
        // The title passed here is the same literal that initComponents sets again; initLang in
        // this class never localizes it.
        super(ScreenManager.getParent(), "Ganti Password");
        init(usrid);
    }

    /**
     * Meaningful only after the dialog has closed; read earlier, it is false even if a submit is
     * about to succeed.
     */
    public boolean getStatus() {
        return status;
    }

    /**
     * Checks run in a fixed order: both new entries present, then the two equal, then the service
     * call. The old password is never checked here and is passed through as the raw char array.
     * Example: new "abc", confirm "abd" gives the ex.confpasswd message, and the dialog stays open
     * with its fields intact so the user can retry.
     */
    private void changePassword(char[] oldPassword, String newPassword,
            String confirmPassword) {
        // Only the new and the confirm entries are tested; an empty old password still reaches the
        // service.
        if (isNull(newPassword) || isNull(confirmPassword)) {
            UIMgr.showErrorDialog(getResourcesUI("ex.field"));
            return;
        }
        // The comparison is case sensitive, so "Abc" against "abc" counts as a mismatch.
        if (!newPassword.equals(confirmPassword)) {
            UIMgr.showErrorDialog(getResourcesUI("ex.confpasswd"));
            return;
        }
        try {
            // Any exception thrown here, including a rejected old password, lands in the catch
            // below, which leaves status false and the dialog open.
            BAuthMgr.getDefault().changePassword(usrid, newPassword,
                    oldPassword, false);
            UIMgr.showMessageDialog(getResourcesUI("ok.save"), DlgResetPassword.this);
            // status is set before dispose, so code that resumes when the dialog closes already
            // sees true.
            status = true;
            DlgResetPassword.this.dispose();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.save"), ex, DlgResetPassword.this,
                logger);
        }
    }

    private void doChange(){
        // Reads all three fields at the moment of the event. String.valueOf on a char array
        // returns "" for an empty field, never null, so only isNull's empty-string branch can fire
        // from here.
        changePassword(passwordKu.getPassword(),
                       String.valueOf(passwordUser1.getPassword()),
                       String.valueOf(passwordUser2.getPassword()));
    }

    /**
     * True for null or the empty string only; a value of just spaces counts as filled in.
     */
    private boolean isNull(String str){
        return str==null || str.equalsIgnoreCase("");
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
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

        // Closing through the window frame skips changePassword entirely, so status stays false,
        // the same as Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Ganti Password");
        setResizable(false);

        btnOK.setFont(new Font("Dialog", Font.BOLD, 11)); // NOI18N
        btnOK.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/oke.png"))); // NOI18N
        btnOK.setText("OK");
        btnOK.setMargin(new Insets(2, 2, 2, 2));
        // OK takes the same path as Enter in a field: through doChange into changePassword.
        btnOK.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            btnOKActionPerformed(evt);
          }
        });

        btnCancel.setFont(new Font("Dialog", Font.BOLD, 11)); // NOI18N
        btnCancel.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/batal.png"))); // NOI18N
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
        jPanel1Layout.setHorizontalGroup(
          jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jPanel1Layout.createSequentialGroup()
            .add(btnHelp1, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED, 193, Short.MAX_VALUE)
            .add(btnCancel)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(btnOK))
        );
        // Gives Cancel and OK the same width whatever their localized texts turn out to be.
        jPanel1Layout.linkSize(new Component[] {btnCancel, btnOK}, GroupLayout.HORIZONTAL);

        jPanel1Layout.setVerticalGroup(
          jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
            .add(btnOK)
            .add(btnCancel))
          .add(btnHelp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        jPanel2.setBackground(new Color(204, 204, 204));
        jPanel2.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Password Lama:");

        passwordKu.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        // A JPasswordField fires its action on Enter, so each of the three fields submits the form
        // just like OK.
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
              .add(passwordUser1, GroupLayout.DEFAULT_SIZE, 234, Short.MAX_VALUE)
              .add(passwordKu, GroupLayout.DEFAULT_SIZE, 234, Short.MAX_VALUE)
              .add(passwordUser2, GroupLayout.DEFAULT_SIZE, 234, Short.MAX_VALUE))
            .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
          jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jPanel2Layout.createSequentialGroup()
            .addContainerGap()
            .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
              .add(jLabel1)
              .add(passwordKu, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
              .add(jLabel2)
              .add(passwordUser1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
              .add(passwordUser2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(jLabel3))
            .addContainerGap(20, Short.MAX_VALUE))
        );

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setText("GANTI PASSWORD");

        // Stacks the heading, the field panel and the button panel top to bottom; the stretchable
        // gap above jPanel1 takes up any extra height.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
          layout.createParallelGroup(GroupLayout.LEADING)
          .add(layout.createSequentialGroup()
            .addContainerGap()
            .add(layout.createParallelGroup(GroupLayout.LEADING)
              .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .add(GroupLayout.TRAILING, jLabel20))
            .addContainerGap())
        );
        layout.setVerticalGroup(
          layout.createParallelGroup(GroupLayout.LEADING)
          .add(layout.createSequentialGroup()
            .addContainerGap()
            .add(jLabel20)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addContainerGap())
        );

        // Sizes the window to its preferred layout here, so the centering done later in init uses
        // the final size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Enter in the confirm field submits the whole form.
     */
    private void passwordUser2ActionPerformed(ActionEvent evt) {
      doChange();
    }

    private void passwordUser1ActionPerformed(ActionEvent evt) {
      doChange();
    }

    /**
     * Enter in the old-password field also submits, even while both new fields are still empty,
     * which brings up the ex.field message.
     */
    private void passwordKuActionPerformed(ActionEvent evt) {
      doChange();
    }

    private void btnOKActionPerformed(ActionEvent evt) {
        doChange();
    }

    /**
     * Leaves status untouched, so it stays false.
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

    private void initLang(){
      // Must run after initComponents because every label and button is null before that; it
      // replaces the hard-coded texts with the ones looked up by key.
      jLabel20.setText(getResourcesUI("jLabel20.text"));
      jLabel1.setText(getResourcesUI("jLabel1.text"));
      jLabel2.setText(getResourcesUI("jLabel2.text"));
      jLabel3.setText(getResourcesUI("jLabel3.text"));
      btnOK.setText(getResourcesUI("btnOK.text"));
      btnCancel.setText(getResourcesUI("btnCancel.text"));
    }

    @Override
    public String getResourcesUI(String key) {
      // Also supplies the error and success messages in changePassword, so every key used there
      // has to exist for this class.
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

    private void init(String usrid){
      // usrid is stored first; initComponents and initLang come next and in that order, then
      // centering after pack has fixed the size.
      this.usrid = usrid;
      initComponents();
      initLang();
      ScreenManager.setCenter(this);
      setBackground(ComponentResources.DIALOG_BACKGROUND);

    }

}
