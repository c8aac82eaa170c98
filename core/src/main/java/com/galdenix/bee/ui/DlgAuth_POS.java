/*
 * A shared authorization dialog for the POS screens. `showAuth` stores the object ID, access code
 * and date, then asks `BAuthMgr` whether the current user already holds that access. If so, the
 * dialog is never shown and the current user's ID becomes the selected ID; otherwise the dialog
 * opens. When the user submits, `goAuth` checks the typed credentials against the stored request,
 * publishes an `AuthEvent`, clears the fields, closes the dialog and refocuses the caller's
 * component. Because `goAuth` reads the fields that `showAuth` wrote, `showAuth` must run first;
 * `doUpdate` drops the singleton so that `getInstance` builds a fresh one.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.abstraction.AuthEvent;
import com.galdenix.bee.ui.myswing.CustomColor;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.BPOSBtn;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.exception.UnexpectedConnectionClosed;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSetException;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.bushe.swing.event.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dialog template yang didesain untuk auth pengguna
 *
 */
public class DlgAuth_POS extends JBDialog implements InstanceObserver, ResourceGetter {

  /**
   * Passed to `DlgErrorDetail` when `goAuth` fails, so authentication errors are logged under this
   * logger.
   */
  private static final Logger logger = LoggerFactory.getLogger(DlgAuth.class);
  /**
   * Lazily created by `getInstance` and set back to null by `doUpdate`; all callers share this one
   * dialog.
   */
  private static DlgAuth_POS me = null;
  /**
   * The pending request, written by `showAuth` and read by `goAuth`; values from the previous
   * request stay until the next `showAuth`.
   */
  private String objid = null, acstype = null;
  /**
   * Passed to both `BAuthMgr` calls; it is null when the request comes through the two-argument
   * `showAuth`.
   */
  private Date date = null;
  /**
   * Set from the user ID field at the start of `goAuth`, before the credentials are checked.
   * `getUsr` therefore returns the last typed ID even when authentication failed, and `clear`
   * never resets it.
   */
  String usrid;
  LocaleInstance l = LocaleInstance.getInstance();
  /**
   * Focused only after a successful `goAuth`; it may be null.
   */
  private JComponent targetFocus;

  /**
   * Creates new form DlgAuth_POS
   */
  public DlgAuth_POS() {
    // The title passed here is replaced by the resource title in `initLang`.
    super(ScreenManager.getParent(), "Otorisasi");
    init();
  }

  /**
   * Synchronized so concurrent first calls cannot create two dialogs. The observer registration
   * happens only when an instance is created, so `doUpdate` reaches the current instance.
   */
  public static synchronized DlgAuth_POS getInstance() {
    if (me == null) {
      me = new DlgAuth_POS();
      InstanceMgr.getInstance().addObserver(me);
    }
    return me;
  }

  /**
   * Alias for getInstance().
   * @return
   */
  public static DlgAuth_POS getDlgAuth() {
    return getInstance();
  }

  /**
   * Called after success, on Cancel and on window closing, so typed credentials never carry over
   * to the next request.
   */
  private void clear() {
    txtUsrID.setText(null);
    txtPassword.setText(null);
  }
  
  public void showAuth(String message, String objid, String acstype, Date date, JComponent targetFocus) {
    // Resets the result first, so the previous request's selected ID cannot be mistaken for this
    // one's.
    this.setSelectedID(null);

    //component yang diberi focus kembali setelah otorisasi berhasil
    this.targetFocus = targetFocus;

    // `reformatMessage` reads this label text back, so the text must be set before the call. For
    // example, "Void Transaksi" with "VOI" becomes `<html>Void Transaksi<br>Kode Hak Akses: <font
    // color="green">VOI</font></html>`.
    lblAccessText.setText(message);
    reformatMessage(acstype);

    // Stored before the access check because `goAuth` uses these values if the dialog opens.
    this.objid = objid;
    this.acstype = acstype;
    this.date = date;
    try {

      //dialog hanya ditampilkan jika memang butuh otorisasi
      if (!BAuthMgr.getDefault().getAuth(objid, acstype, date)) {
        this.setVisible(true);
        
      } else {
        // When access is already granted, the selected ID is the current user's ID. The success
        // path in `goAuth` uses `objid` instead.
        this.setSelectedID(BAuthMgr.getDefault().getUserID());
        
      }

    } catch (DataSetException ex) {
      // If the check fails on the connection, the dialog is not shown and the selected ID stays
      // null. The 5000 value matches the five seconds named in the message.
      EventBus.publish(new UnexpectedConnectionClosed(

              "<html>"
              + "Koneksi Database Putus<br>"
              + "Mode auto reconnect secara otomatis dijalankan !"
              + "<br>"
              + "<br>"
              + "Pesan ini akan tertutup secara otomatis dalam 5 detik"
              + "</html>", 5000));

    }
  }

  /**
   * Same as the 5-argument showAuth without a component to focus afterwards.
   * 
   * @param message
   * @param objid
   * @param acstype
   * @param date
   */
  public void showAuth(String message, String objid, String acstype, Date date) {
    // Passes a null focus target, so focus is left where Swing puts it after closing.
    this.showAuth(message, objid, acstype, date, null);
  }

  public void showAuth(String objid, String acstype) {
    // Builds the message from the access code and passes a null date. For example, "UPD" gives
    // "Save Transaksi".
    this.showAuth(getMessage(acstype), objid, acstype, null);
  }

  private String getMessage(String acstype) {
    // Matching ignores case, so "edit" gives "Edit Transaksi", and any unknown code falls through
    // to "Grant Access". `acstype` must not be null, because `equalsIgnoreCase` is called on it.
    if (acstype.equalsIgnoreCase("VOI")) {
      return "Void Transaksi";
    } else if (acstype.equalsIgnoreCase("UPD")) {
      return "Save Transaksi";
    } else if (acstype.equalsIgnoreCase("NEW")) {
      return "New Transaksi";
    } else if (acstype.equalsIgnoreCase("EDIT")) {
      return "Edit Transaksi";
    } else {
      return "Grant Access";
    }
  }

  /**
   * Returns the ID typed in the last `goAuth` attempt, or null if none was made.
   */
  public String getUsr() {
    return usrid;
  }

  private void goAuth() {
    boolean valid = false;
    try {
      usrid = txtUsrID.getText();
      // Success means this call returns without throwing. Any exception here or in the later steps
      // skips the rest and goes to the catch block.
      BAuthMgr.getDefault().AuthUsrObj(
              txtUsrID.getText(), txtPassword.getPassword(), objid, acstype, date);
      // On success the selected ID is the requested object ID, not the user ID.
      this.setSelectedID(objid);
      EventBus.publish(new AuthEvent(txtUsrID.getText()));
      // The fields are cleared before `OK` so a later request opens with empty fields.
      this.clear();
      super.OK();
      // Focus is requested only after the dialog is closed, so it lands on the caller's component.
      if (null != targetFocus) {
        targetFocus.requestFocus();
      }
    } catch (Exception e) {
      // The dialog stays open with the entered values, so the user can correct them and submit
      // again.
      new DlgErrorDetail(getResourcesUI("ex.auth"),
              BHelp.getExceptionDetail(e), logger);
    }
  }

  @Override
  public void setVisible(boolean visible) {
    if (visible) {
      // Packing each time it is shown lets the window grow to fit the two-line HTML access label.
      this.pack();
    }
    super.setVisible(visible);
  }

  /**
   * This method is called from within the constructor to initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is always
   * regenerated by the Form Editor.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    jPanel1 = new JPanel();
    jLabel3 = new JLabel();
    lblAccessText = new JLabel();
    jLabel1 = new JLabel();
    txtUsrID = new JTextField();
    txtPassword = new JPasswordField();
    jLabel2 = new JLabel();
    jSeparator1 = new JSeparator();
    btnCancel = new BPOSBtn();
    btnSave = new BPOSBtn();

    // The listener clears the credential fields when the window is closed from its frame, just as
    // Cancel does.
    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent evt) {
        formWindowClosing(evt);
      }
    });

    // A near-white panel background.
    jPanel1.setBackground(new Color(254, 254, 254));

    jLabel3.setFont(new Font("Dialog", Font.BOLD, 14));
    jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel3.setText("Access :");

    lblAccessText.setFont(new Font("Dialog", Font.BOLD, 14));

    jLabel1.setFont(new Font("Dialog", Font.BOLD, 14));
    jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel1.setText("User ID :");

    txtUsrID.setFont(new Font("Bitstream Vera Sans", 0, 11));
    txtUsrID.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        txtUsrIDActionPerformed(evt);
      }
    });

    txtPassword.setFont(new Font("Bitstream Vera Sans", 0, 11));
    txtPassword.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        txtPasswordActionPerformed(evt);
      }
    });

    jLabel2.setFont(new Font("Dialog", Font.BOLD, 14));
    jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel2.setText("Password :\n");

    btnCancel.setText("Cancel");
    btnCancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnCancelActionPerformed(evt);
      }
    });

    btnSave.setText("OK");
    btnSave.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnSaveActionPerformed(evt);
      }
    });

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    // Labels sit right-aligned in one column with the fields beside them; the two 120-pixel
    // buttons sit on a separate row, 70 pixels from the right edge.
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addGap(15, 15, 15)
        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(jPanel1Layout.createSequentialGroup()
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent(jLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
              .addComponent(jLabel2, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
              .addComponent(jLabel3, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
              .addComponent(lblAccessText, GroupLayout.PREFERRED_SIZE, 248, GroupLayout.PREFERRED_SIZE)
              .addComponent(txtUsrID, GroupLayout.DEFAULT_SIZE, 251, Short.MAX_VALUE)
              .addComponent(txtPassword)))
          .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 376, GroupLayout.PREFERRED_SIZE))
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addComponent(btnCancel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
        .addComponent(btnSave, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
        .addGap(70, 70, 70))
    );
    // From top to bottom: access row, separator, user ID, password, then the button row, with both
    // text fields 36 pixels high.
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(jLabel3)
          .addComponent(lblAccessText))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
          .addComponent(txtUsrID, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
          .addComponent(jLabel1))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
          .addComponent(jLabel2)
          .addComponent(txtPassword, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE))
        .addGap(18, 18, 18)
        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(btnCancel, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
          .addComponent(btnSave, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE))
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

    // A first pack here; `setVisible` packs again each time the dialog is shown.
    pack();
  }// </editor-fold>//GEN-END:initComponents

  private void txtUsrIDActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtUsrIDActionPerformed
    // Pressing Enter in the user ID field moves to the password field instead of submitting.
    txtPassword.requestFocus();
  }//GEN-LAST:event_txtUsrIDActionPerformed

  private void txtPasswordActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtPasswordActionPerformed
    // Pressing Enter in the password field submits, the same as the OK button.
    goAuth();
  }//GEN-LAST:event_txtPasswordActionPerformed

  private void btnSaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
    goAuth();
  }//GEN-LAST:event_btnSaveActionPerformed

  private void btnCancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
    // `clear` runs after `Cancel`, so the fields are also emptied on this path.
    super.Cancel();
    clear();
  }//GEN-LAST:event_btnCancelActionPerformed

  private void formWindowClosing(WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
    clear();
  }//GEN-LAST:event_formWindowClosing
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private BPOSBtn btnCancel;
  private BPOSBtn btnSave;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JLabel jLabel3;
  private JPanel jPanel1;
  private JSeparator jSeparator1;
  private JLabel lblAccessText;
  private JPasswordField txtPassword;
  private JTextField txtUsrID;
  // End of variables declaration//GEN-END:variables

  @Override
  public void doUpdate() {
    // Only forgets the shared reference; the next `getInstance` builds and registers a new dialog,
    // and this object is not disposed here.
    me = null;
  }

  private void initLang() {
    // Replaces the texts set in `initComponents` with localized ones, so it must run after that
    // method.
    setTitle(getResourcesUI("title"));
    jLabel3.setText(getResourcesUI("jLabel3.text"));
    jLabel1.setText(getResourcesUI("jLabel1.text"));
    jLabel2.setText(getResourcesUI("jLabel2.text"));
    // The button captions carry their key hints, matching the bindings made in `initKeyStroke`.
    btnSave.setText(CustomColor.getCustomTextColor3("OK", "(F12)"));
    btnCancel.setText(CustomColor.getCustomTextColor("Cancel", "ESC)"));
  }

  private void initKeyStroke() {
    // Both actions go through `doClick`, so the keys take the same listener path as clicking the
    // buttons.
    Action actF12 = new AbstractAction() {

      public void actionPerformed(ActionEvent e) {
        btnSave.doClick();
      }
    };

    Action actEsc = new AbstractAction() {

      @Override
      public void actionPerformed(ActionEvent e) {
        btnCancel.doClick();
      }
    };

    // `WHEN_IN_FOCUSED_WINDOW` makes F12 and Escape work whichever field has focus.
    this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
            put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0, false), "F12");
    this.getRootPane().getActionMap().put("F12", actF12);

    this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
            put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "ESC");
    this.getRootPane().getActionMap().put("ESC", actEsc);
  }

  /**
   * Gets the UI resource string from the DlgAuth resources.
   *
   * @param key
   * @return
   */
  @Override
  public String getResourcesUI(String key) {
    // All three resource getters look up keys under `DlgAuth`, not this class.
    return l.getMessageUI(DlgAuth.class, key);
  }

  /**
   * Gets the BL resource string from the DlgAuth resources.
   *
   * @param key
   * @return
   */
  @Override
  public String getResourcesBL(String key) {
    return l.getMessageBL(DlgAuth.class, key);
  }

  /**
   * Gets the Lib resource string from the DlgAuth resources.
   *
   * @param key
   * @return
   */
  @Override
  public String getResourcesLib(String key) {
    return l.getMessageLib(DlgAuth.class, key);
  }

  private void init() {
    // Steps run in this order because `initLang`, `initKeyStroke` and `initfirst` all use
    // components created by `initComponents`.
    initComponents();
    ScreenManager.setCenter(this);
    this.initLang();
    this.initKeyStroke();
    this.initfirst();
    this.setEscapeEnabled(false);
  }

  private void initfirst() {
    // Overrides the fonts that `initComponents` set on both text fields.
    this.txtPassword.setFont(CustomColor.getFontDefault());
    this.txtUsrID.setFont(CustomColor.getFontDefault());

    // OK gets the `true` style and Cancel the `false` style.
    new CustomColor().setdefaultButton(btnSave, true);
    new CustomColor().setdefaultButton(btnCancel, false);
  }

  private void reformatMessage(String acsType) {
    // Wraps the current label text and the access code in HTML, so the caller's message appears on
    // the first line and the code, in green, on the second.
    String currentMessage = this.lblAccessText.getText();
    StringBuilder builder = new StringBuilder();
    builder.append("<html>")
            .append(currentMessage)
            .append("<br>")
            .append("Kode Hak Akses: ")
            .append("<font color=\"green\">")
            .append(acsType)
            .append("</font>")
            .append("</html>");
    this.lblAccessText.setText(builder.toString());
  }
}
