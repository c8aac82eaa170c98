/*
 * A single shared dialog that asks for an item name. Enter in TxtNamaItem or the OK button passes
 * non-empty text to setSelectedID and then calls OK, whose override restores the localized label
 * before delegating. getInstance lazily builds the dialog and registers it with InstanceMgr, and
 * doUpdate clears the cached instance so the next call builds a new one. The dialog stays always
 * on top. The field is emptied only when a caller invokes setClear.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgFindItemName extends JBDialog implements InstanceObserver,
    ResourceGetter {
  private static Logger logger = LoggerFactory.getLogger(DlgFindItemName.class);
  /**
   * Cached instance returned by getInstance and cleared by doUpdate.
   */
  private static DlgFindItemName singleton = null;
  /**
   * Locale source shared by the getResources methods.
   */
  LocaleInstance l = LocaleInstance.getInstance();
  private JTextField TxtNamaItem;
  private BtnCancel btnCancel1;
  private BtnOK btnOK1;
  private JLabel jLabel1;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel3;

  /**
   * init must complete before the dialog is used, because it builds the components, loads the
   * localized text and centres the window.
   */
  public DlgFindItemName() {
    super(ScreenManager.getParent(), "Cari Nama");
    init();
  }

  /**
   * Synchronized so that two threads cannot both create an instance. The InstanceMgr observer is
   * added only for a newly built dialog.
   */
  public static synchronized DlgFindItemName getInstance() {
    if (singleton == null) {
      singleton = new DlgFindItemName();
      InstanceMgr.getInstance().addObserver(singleton);

    }
    return singleton;
  }

  /**
   * A label set here lasts until the next OK, which resets it to the resource text.
   */
  public void setTxtLabel(String label) {
    jLabel1.setText(label);
  }

  /**
   * Restores the default label first, so a custom label from setTxtLabel applies to one
   * confirmation only.
   */
  @Override
  protected void OK() {
    setTxtLabel(getResourcesUI("jLabel1.text"));
    super.OK();
  }

  private void initComponents() {
    jPanel3 = new JPanel();
    jPanel1 = new JPanel();
    jLabel1 = new JLabel();
    TxtNamaItem = new JTextField();
    jPanel2 = new JPanel();
    btnCancel1 = new BtnCancel();
    btnOK1 = new BtnOK();

    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    // Each activation focuses the field and selects all its text, so a retained name is replaced
    // by typing.
    addWindowListener(new WindowAdapter() {
      @Override
      public void windowActivated(WindowEvent evt) {
        formWindowActivated(evt);
      }
    });

    // Grey panel with a darker line border. jPanel1 is non-opaque, so this grey shows through the
    // filter box.
    jPanel3.setBackground(new Color(204, 204, 204));
    jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(238,
        238, 238)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION,
                                                       TitledBorder.DEFAULT_POSITION,
                                                       new Font("Dialog", 1, 11)));
    jPanel1.setOpaque(false);

    jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel1.setText("Nama Item :");

    TxtNamaItem.setFont(new Font("Bitstream Vera Sans", 0, 11));
    // Enter in the field follows the same path as the OK button.
    TxtNamaItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        TxtNamaItemActionPerformed(evt);
      }
    });

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    // A fixed 25-pixel gap precedes the label, and the field has a preferred width of 242 and may
    // grow without limit, so extra width goes to the field.
    jPanel1Layout.setHorizontalGroup(
        jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
        addGroup(jPanel1Layout.createSequentialGroup().addGap(25, 25, 25).
                 addComponent(jLabel1).addPreferredGap(LayoutStyle.
        ComponentPlacement.RELATED).addComponent(TxtNamaItem, GroupLayout.
        DEFAULT_SIZE, 242, Short.MAX_VALUE).addContainerGap()));
    jPanel1Layout.setVerticalGroup(
        jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
        addGroup(jPanel1Layout.createSequentialGroup().addGroup(jPanel1Layout.
        createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
            TxtNamaItem, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
            GroupLayout.PREFERRED_SIZE).addComponent(jLabel1)).addContainerGap(
        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

    GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
    jPanel3.setLayout(jPanel3Layout);
    // Here jPanel1 may grow to any width, so the filter box stretches with jPanel3 when the dialog
    // widens.
    jPanel3Layout.setHorizontalGroup(
        jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
        addGroup(jPanel3Layout.createSequentialGroup().addContainerGap().
                 addComponent(jPanel1, GroupLayout.DEFAULT_SIZE,
                              GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                 addContainerGap()));
    jPanel3Layout.setVerticalGroup(
        jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
        addGroup(jPanel3Layout.createSequentialGroup().addContainerGap().
                 addComponent(jPanel1, GroupLayout.PREFERRED_SIZE,
                              GroupLayout.DEFAULT_SIZE,
                              GroupLayout.PREFERRED_SIZE).addContainerGap(
        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

    // Right-aligned with a 5-pixel horizontal gap. OK is added after Cancel and therefore sits
    // rightmost.
    jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

    jPanel2.setOpaque(false);

    btnCancel1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnCancel1ActionPerformed(evt);
      }
    });
    jPanel2.add(btnCancel1);

    btnOK1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnOK1ActionPerformed(evt);
      }
    });
    jPanel2.add(btnOK1);

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    // jPanel2 is trailing-aligned with a preferred width of 397, and both rows can grow
    // horizontally.
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.
        createSequentialGroup().addContainerGap().
        addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                 addComponent(jPanel3, GroupLayout.DEFAULT_SIZE,
                              GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                 addComponent(jPanel2, GroupLayout.Alignment.TRAILING,
                              GroupLayout.DEFAULT_SIZE, 397, Short.MAX_VALUE)).
        addContainerGap()));
    // Only the gap between the filter area and the buttons can stretch, so the buttons stay at the
    // bottom as the height grows.
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.
        createSequentialGroup().addContainerGap().addComponent(jPanel3,
        GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
        GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.
        ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE,
        Short.MAX_VALUE).addComponent(jPanel2, GroupLayout.PREFERRED_SIZE,
                                      GroupLayout.DEFAULT_SIZE,
                                      GroupLayout.PREFERRED_SIZE).
        addContainerGap()));

    pack();
  }

  private void formWindowActivated(WindowEvent evt) {
    TxtNamaItem.requestFocus();
    TxtNamaItem.selectAll();
  }

  /**
   * Neither confirm handler below calls this, so unless a caller clears the field, the last name
   * stays.
   */
  public void setClear() {
    TxtNamaItem.setText("");
  }

  /**
   * With empty text, setSelectedID is skipped but OK still runs.
   */
  private void TxtNamaItemActionPerformed(ActionEvent evt) {
    if (TxtNamaItem.getText().length() > 0) {
      setSelectedID(this.TxtNamaItem.getText());
    }
    OK();
  }

  private void btnCancel1ActionPerformed(ActionEvent evt) {
    Cancel();
  }

  /**
   * Performs the same steps as TxtNamaItemActionPerformed; change both handlers together.
   */
  private void btnOK1ActionPerformed(ActionEvent evt) {
    if (TxtNamaItem.getText().length() > 0) {
      setSelectedID(this.TxtNamaItem.getText());
    }
    OK();
  }

  /**
   * Clears only the cached reference; the next getInstance call constructs and registers a fresh
   * dialog.
   */
  public void doUpdate() {
    singleton = null;
  }

  /**
   * Relies on initComponents having run, since it writes to jLabel1 and casts jPanel1's titled
   * border.
   */
  private void initLang() {
    setTitle(getResourcesUI("title"));
    jLabel1.setText(getResourcesUI("jLabel1.text"));
    ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
  }

  /**
   * Keys are resolved against getClass, so a subclass would look up its own resources.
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
   * SecurityException is unchecked, so this clause only marks that setAlwaysOnTop may raise it. If
   * it does, it propagates out of the constructor and getInstance.
   */
  private void init() throws SecurityException {
    initComponents();
    initLang();
    ScreenManager.setCenter(this);
    setAlwaysOnTop(true);
    setBackground(ComponentResources.DIALOG_BACKGROUND);
  }
}
