/*
 * A single shared dialog that asks for an item alias. The user types text and confirms with Enter
 * or the OK button; both paths pass non-empty text to setSelectedID, call OK and then empty the
 * field. getInstance creates the one instance lazily and registers it with InstanceMgr as an
 * observer, and doUpdate drops the cached instance so that the next getInstance call builds and
 * registers a new one. Callers may change the label with setTxtLabel, but OK restores the
 * localized label every time, so a custom label lasts for one confirmation only.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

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

public class DlgFindAlias extends JBDialog implements InstanceObserver,
    ResourceGetter {

  private static Logger logger = LoggerFactory.getLogger(DlgFindAlias.class);
  /**
   * Cached instance handed out by getInstance and reset to null by doUpdate.
   */
  private static DlgFindAlias singleton = null;
  /**
   * Locale source for the three getResources methods, which look up keys against this class.
   */
  LocaleInstance l = LocaleInstance.getInstance();
  private JTextField TxtItemAlias;
  private BtnCancel btnCancel1;
  private BtnOK btnOK1;
  private JFormBackgroundPanel jFormBackgroundPanel1;
  private JLabel jLabel1;
  private JPanel jPanel1;
  private JPanel jPanel2;

  /**
   * initComponents must run before initLang, because initLang writes into jLabel1 and casts
   * jPanel1's border. initLang also replaces the title passed to super with the resource title.
   * ScreenManager.setCenter runs after initComponents has called pack, so the dialog already has
   * its packed size when it is centred.
   */
  public DlgFindAlias() {
    super(ScreenManager.getParent(), "Cari Item Alias");
    initComponents();
    initLang();
    ScreenManager.setCenter(this);
    setAlwaysOnTop(true);
    setBackground(ComponentResources.DIALOG_BACKGROUND);
  }

  /**
   * Synchronized so that two threads cannot both see null and each create a dialog. Only a newly
   * created instance is registered, so each instance is added to InstanceMgr exactly once.
   */
  public static synchronized DlgFindAlias getInstance() {
    if (null == singleton) {
      singleton = new DlgFindAlias();

      InstanceMgr.getInstance().addObserver(singleton);
    }
    return singleton;
  }

  /**
   * OK overwrites the label set here, so a caller who wants a label other than the localized
   * default must set it again before each use.
   */
  public void setTxtLabel(String label) {
    jLabel1.setText(label);
  }

  /**
   * Resets the label before delegating to super.OK, which undoes any setTxtLabel call made for the
   * current use.
   */
  @Override
  protected void OK() {
    setTxtLabel(getResourcesUI("jLabel1.text"));
    super.OK();
  }

  private void initComponents() {
    jFormBackgroundPanel1 = new JFormBackgroundPanel();
    jPanel1 = new JPanel();
    jLabel1 = new JLabel();
    TxtItemAlias = new JTextField();
    jPanel2 = new JPanel();
    btnCancel1 = new BtnCancel();
    btnOK1 = new BtnOK();

    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    // Each time the window is activated, the field takes focus and its text is selected, so typing
    // replaces any leftover value.
    addWindowListener(new WindowAdapter() {
      @Override
      public void windowActivated(WindowEvent evt) {
        formWindowActivated(evt);
      }
    });

    jPanel1.setBorder(BorderFactory.createTitledBorder(null, "Filter",
                                                       TitledBorder.DEFAULT_JUSTIFICATION,
                                                       TitledBorder.DEFAULT_POSITION,
                                                       new Font("Bitstream Vera Sans",
        Font.BOLD, 11)));
    jPanel1.setOpaque(false);

    jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel1.setText("Alias:");

    // Pressing Enter in the field fires this listener, which gives the keyboard the same path as
    // the OK button.
    TxtItemAlias.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        TxtItemAliasActionPerformed(evt);
      }
    });

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    // The label keeps its own width and the field has a preferred width of 329 with no upper
    // limit, so any extra width goes to the field.
    jPanel1Layout.setHorizontalGroup(
        jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
        addGroup(jPanel1Layout.createSequentialGroup().addContainerGap().
                 addComponent(jLabel1).addPreferredGap(LayoutStyle.
        ComponentPlacement.RELATED).addComponent(TxtItemAlias, GroupLayout.
        DEFAULT_SIZE, 329, Short.MAX_VALUE).addContainerGap()));
    jPanel1Layout.setVerticalGroup(
        jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
        addComponent(TxtItemAlias, GroupLayout.PREFERRED_SIZE, GroupLayout.
                     DEFAULT_SIZE,
                     GroupLayout.PREFERRED_SIZE).addComponent(jLabel1));

    GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(
        jFormBackgroundPanel1);
    jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
    jFormBackgroundPanel1Layout.setHorizontalGroup(
        jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.
        LEADING).addGroup(jFormBackgroundPanel1Layout.createSequentialGroup().
                          addContainerGap().addComponent(jPanel1,
        GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                          addContainerGap()));
    jFormBackgroundPanel1Layout.setVerticalGroup(
        jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.
        LEADING).addGroup(jFormBackgroundPanel1Layout.createSequentialGroup().
                          addContainerGap().addComponent(jPanel1,
        GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
        GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE,
        Short.MAX_VALUE)));

    // Buttons are right-aligned with a 5-pixel horizontal gap and no vertical gap. Cancel is added
    // first, so OK ends up rightmost.
    jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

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
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.
        createSequentialGroup().addContainerGap().addGroup(layout.
        createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
            jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE,
            GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
        addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                     Short.MAX_VALUE)).addContainerGap()));
    // Both panels keep their preferred heights and only the trailing container gap can grow, so
    // extra height collects below the buttons.
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.
        createSequentialGroup().addContainerGap().addComponent(
            jFormBackgroundPanel1, GroupLayout.PREFERRED_SIZE,
            GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
        addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
        addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                     GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.
        DEFAULT_SIZE, Short.MAX_VALUE)));

    pack();
  }

  /**
   * An empty field skips setSelectedID, but OK still runs. The field is cleared only after OK, so
   * OK still sees the typed text. For example, typing ABC sets ABC as the selected ID, and then
   * the field returns to empty.
   */
  private void btnOK1ActionPerformed(ActionEvent evt) {
    if (TxtItemAlias.getText().length() > 0) {
      setSelectedID(this.TxtItemAlias.getText());
    }
    OK();
    setClear();
  }

  private void btnCancel1ActionPerformed(ActionEvent evt) {
    Cancel();
  }

  private void formWindowActivated(WindowEvent evt) {
    TxtItemAlias.requestFocus();
    TxtItemAlias.selectAll();
  }

  /**
   * Performs the same steps as btnOK1ActionPerformed; when changing either handler, change the
   * other to match.
   */
  private void TxtItemAliasActionPerformed(ActionEvent evt) {
    if (TxtItemAlias.getText().length() > 0) {
      setSelectedID(this.TxtItemAlias.getText());
    }
    OK();
    setClear();
  }

  public void setClear() {
    TxtItemAlias.setText("");
  }

  /**
   * The cast holds because initComponents gave jPanel1 a titled border. The label text set here is
   * the same value that OK restores.
   */
  private void initLang() {
    setTitle(getResourcesUI("title"));
    jLabel1.setText(getResourcesUI("jLabel1.text"));
    ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
  }

  /**
   * Only clears the cached reference and leaves the existing dialog object untouched; the next
   * getInstance call constructs and registers a new one.
   */
  public void doUpdate() {
    singleton = null;
  }

  /**
   * Lookups use getClass, so a subclass would resolve keys against its own class instead of
   * DlgFindAlias.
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

}
