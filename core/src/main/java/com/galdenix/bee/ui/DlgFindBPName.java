/*
 * A single shared dialog that asks for a name. Text typed in TxtKode is confirmed by Enter or the
 * OK button; each passes non-empty text to setSelectedID before calling OK, while the Cancel
 * button calls Cancel. getInstance builds the dialog on first use and registers it with
 * InstanceMgr, and doUpdate clears the cached instance so the next request builds a fresh one. The
 * field is never cleared here, so the last text stays and is selected again the next time the
 * window is activated.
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

public class DlgFindBPName extends JBDialog implements InstanceObserver,
    ResourceGetter {
  private static Logger logger = LoggerFactory.getLogger(DlgFindBPName.class);
  /**
   * Cached instance returned by getInstance and reset to null by doUpdate.
   */
  private static DlgFindBPName singleton = null;
  /**
   * Locale source used by the three getResources methods.
   */
  LocaleInstance l = LocaleInstance.getInstance();
  private JTextField TxtKode;
  private BtnCancel btnCancel1;
  private BtnOK btnOK1;
  private JLabel jLabel1;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel3;

  /**
   * All setup is delegated to init. The literal title given to super is later replaced by the
   * resource title in initLang.
   */
  public DlgFindBPName() {
    super(ScreenManager.getParent(), "Cari Nama");
    init();
  }

  /**
   * Synchronized so that concurrent first calls cannot create two dialogs. Registration with
   * InstanceMgr happens only when a new instance is built.
   */
  public static synchronized DlgFindBPName getInstance() {
    if (singleton == null) {
      singleton = new DlgFindBPName();
      InstanceMgr.getInstance().addObserver(singleton);
    }
    return singleton;
  }

  private void initComponents() {
    jPanel3 = new JPanel();
    jPanel1 = new JPanel();
    jLabel1 = new JLabel();
    TxtKode = new JTextField();
    jPanel2 = new JPanel();
    btnCancel1 = new BtnCancel();
    btnOK1 = new BtnOK();

    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    // Each activation focuses the field and selects its text, so the previous name can be
    // overwritten by typing straight away.
    addWindowListener(new WindowAdapter() {
      @Override
      public void windowActivated(WindowEvent evt) {
        formWindowActivated(evt);
      }
    });

    // Grey filled panel behind the filter. jPanel1 is made non-opaque below so that this grey
    // shows through it.
    jPanel3.setBackground(new Color(204, 204, 204));
    jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    // The titled border created here is what initLang later casts to TitledBorder to replace its
    // title.
    jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(238,
        238, 238)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION,
                                                       TitledBorder.DEFAULT_POSITION,
                                                       new Font("Dialog", 1, 11)));
    jPanel1.setOpaque(false);

    jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel1.setText("Nama :");

    TxtKode.setFont(new Font("Bitstream Vera Sans", 0, 11));
    // Enter in the field runs the same steps as the OK button.
    TxtKode.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        TxtKodeActionPerformed(evt);
      }
    });

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
        jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
        addGroup(jPanel1Layout.createSequentialGroup().addContainerGap().
                 addComponent(jLabel1).addPreferredGap(LayoutStyle.
        ComponentPlacement.RELATED).addComponent(TxtKode, GroupLayout.
        DEFAULT_SIZE, 254, Short.MAX_VALUE).addContainerGap()));
    jPanel1Layout.setVerticalGroup(
        jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
        addGroup(jPanel1Layout.createSequentialGroup().addGroup(jPanel1Layout.
        createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(TxtKode,
            GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
            GroupLayout.PREFERRED_SIZE).addComponent(jLabel1)).addContainerGap(
        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

    GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
    jPanel3.setLayout(jPanel3Layout);
    // jPanel1 keeps its preferred width inside a trailing-aligned group, so the filter box does
    // not stretch when the dialog is widened.
    jPanel3Layout.setHorizontalGroup(
        jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
        addGroup(GroupLayout.Alignment.TRAILING,
                 jPanel3Layout.createSequentialGroup().addContainerGap().
                 addComponent(jPanel1, GroupLayout.PREFERRED_SIZE,
                              GroupLayout.DEFAULT_SIZE,
                              GroupLayout.PREFERRED_SIZE).addContainerGap()));
    jPanel3Layout.setVerticalGroup(
        jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
        addGroup(jPanel3Layout.createSequentialGroup().addContainerGap().
                 addComponent(jPanel1, GroupLayout.PREFERRED_SIZE,
                              GroupLayout.DEFAULT_SIZE,
                              GroupLayout.PREFERRED_SIZE).addContainerGap(
        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

    // Right-aligned with a 5-pixel gap. Cancel is added before OK, so OK sits at the far right.
    // The panel is non-opaque, so the dialog background shows behind the buttons.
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
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.
        createSequentialGroup().addContainerGap().
        addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                 addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, 366,
                              Short.MAX_VALUE).addComponent(jPanel2,
            GroupLayout.DEFAULT_SIZE, 366, Short.MAX_VALUE)).addContainerGap()));
    // The gap between the filter area and the buttons may grow without limit, so extra height
    // pushes the buttons to the bottom edge.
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
    TxtKode.requestFocus();
    TxtKode.selectAll();
  }

  /**
   * An empty field skips setSelectedID, but OK is still called. Text is left in place after
   * confirming.
   */
  private void TxtKodeActionPerformed(ActionEvent evt) {
    if (TxtKode.getText().length() > 0) {
      setSelectedID(this.TxtKode.getText());
    }
    OK();
  }

  private void btnCancel1ActionPerformed(ActionEvent evt) {
    Cancel();
  }

  /**
   * Performs the same steps as the Enter handler; keep the two handlers in step.
   */
  private void btnOK1ActionPerformed(ActionEvent evt) {
    if (TxtKode.getText().length() > 0) {
      setSelectedID(this.TxtKode.getText());
    }
    OK();
  }

  /**
   * Drops only the cached reference, so the next getInstance call constructs and registers a new
   * dialog.
   */
  public void doUpdate() {
    singleton = null;
  }

  /**
   * Must run after initComponents: it writes into jLabel1 and relies on jPanel1 already having a
   * titled border.
   */
  private void initLang() {
    setTitle(getResourcesUI("title"));
    jLabel1.setText(getResourcesUI("jLabel1.text"));
    ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
  }

  /**
   * Keys resolve against getClass, so a subclass would use its own resources.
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
   * Order matters. Components are built and packed first, then localized text is written into
   * them, and finally the dialog is centred using its packed size.
   */
  private void init() {
    initComponents();
    initLang();
    ScreenManager.setCenter(this);
    setBackground(ComponentResources.DIALOG_BACKGROUND);
  }
}
