/*
 * Shows account groups as a tree in a pick-list dialog and returns the chosen group's id. A single
 * shared dialog is built lazily by getInstance, which registers it with InstanceMgr; doUpdate
 * drops that reference so the next getInstance builds a new dialog. Construction builds the
 * layout, sets the localized title, loads the AccGrp table and centres the window, in that order.
 * Data is reloaded on each show (when the REFRESHDLG_MST setting allows), on the toolbar refresh
 * and on F5. OK copies the current row's id into the selected id before closing.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.AccGrp;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.RootTreeSelectionModel;
import com.galdenix.lib.dbswing.JBDBTree;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgAccGrp extends JBDialog implements InstanceObserver, ResourceGetter {

  private static Logger logger = LoggerFactory.getLogger(DlgAccGrp.class);

  /**
   * Shared instance behind getInstance; doUpdate resets it to null. The public constructor does
   * not touch it.
   */
  private static DlgAccGrp dlg = null;
  /**
   * Created during field initialization, before the constructor body runs, so its dataset already
   * exists when initComponents binds it to the tree.
   */
  private AccGrp accGrp = (AccGrp) BTableProvider.createTable(AccGrp.class);
  private LocaleInstance l = LocaleInstance.getInstance();


  private BtnCancel btnCancel1;
  private BtnOK btnOK1;
  private JBDBTree jBDBTree1;
  private JBStatusbarDialog jBStatusbarDialog1;
  private JBToolbarDialog jBToolbarDialog1;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JScrollPane jScrollPane1;


  /**
   * The hard-coded title is only an initial value: init calls initLang, which replaces it with the
   * localized "title" resource.
   */
  public DlgAccGrp() {
    super(ScreenManager.getParent(), "Daftar Item Group");
    init();
  }

  /**
   * Synchronized so that concurrent callers cannot each see null and build two dialogs. Only the
   * instance made here is registered as an observer; instances made directly with the constructor
   * are not.
   */
  public static synchronized DlgAccGrp getInstance() {
    if (dlg == null) {
      dlg = new DlgAccGrp();
      InstanceMgr.getInstance().addObserver(dlg);
    }
    return dlg;
  }

  /**
   * Reloads without the busy cursor or error dialog that Refresh uses; a failure is only logged
   * and the tree keeps its current rows.
   */
  protected void f5Action() {
    try {
      accGrp.Load();
    } catch (Exception ex) {
      logger.error("", ex);
    }
  }

  @Override
  public void setVisible(boolean visible) {
    // The reload runs before super.setVisible, so the tree already shows fresh data when the
    // dialog appears. Hiding never reloads.
    if (visible) {
      if (Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST")) {
        Refresh();
      }
    }
    super.setVisible(visible);
  }

  /**
   * The early return in the catch block still passes through finally, so the cursor is restored
   * whether the load succeeds or fails.
   */
  private void Refresh() {
    try {
      ScreenManager.setCursorThinking(this);
      accGrp.Load();
    } catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex, logger);
      return;
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  @Override
  protected void OK() {
    // A row whose id is exactly "*" cannot be chosen: OK returns without setting an id or closing,
    // and the dialog stays open.
    if (accGrp.getString("accgrpid").equals("*")) {
      return;
    }
    // Sets the selected id before super.OK(), so the value is already in place when the base
    // dialog finishes its OK handling.
    setSelectedID(accGrp.getString("accGrpid"));
    super.OK();
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  private void initComponents() {

    jPanel2 = new JPanel();
    jScrollPane1 = new JScrollPane();
    jBDBTree1 = new JBDBTree();
    jPanel3 = new JPanel();
    jPanel1 = new JPanel();
    btnCancel1 = new BtnCancel();
    btnOK1 = new BtnOK();
    jBToolbarDialog1 = new JBToolbarDialog();
    jBStatusbarDialog1 = new JBStatusbarDialog();

    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

    jPanel2.setBackground(new Color(204, 204, 204));
    jPanel2.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    // Binds the tree to the AccGrp dataset. accgrpid identifies each node, upaccgrpid links it to
    // its parent, accgrplvl gives its level and accgrpdesc supplies the label.
    jBDBTree1.setColumnNameDesc("accgrpdesc");
    jBDBTree1.setColumnNameID("accgrpid");
    jBDBTree1.setColumnNameLevel("accgrplvl");
    jBDBTree1.setColumnNameParentID("upaccgrpid");
    jBDBTree1.setDataSet(accGrp.getDataSet());
    // Replaces the tree's default selection model with RootTreeSelectionModel.
    jBDBTree1.setSelectionModel(new RootTreeSelectionModel());
    jScrollPane1.setViewportView(jBDBTree1);

    jPanel3.setLayout(new BorderLayout());

    jPanel3.setOpaque(false);
    jPanel1.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

    jPanel1.setOpaque(false);
    btnCancel1.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        btnCancel1ActionPerformed(evt);
      }
    });

    jPanel1.add(btnCancel1);

    btnOK1.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        btnOK1ActionPerformed(evt);
      }
    });

    jPanel1.add(btnOK1);

    jPanel3.add(jPanel1, BorderLayout.EAST);

    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
          .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 430, Short.MAX_VALUE)
          .addComponent(jPanel3, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 430, Short.MAX_VALUE))
        .addContainerGap())
    );
    jPanel2Layout.setVerticalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 265, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
    );

    // Only the refresh handler does anything. New is disabled, and the other toolbar actions have
    // empty handlers, so they have no effect here.
    jBToolbarDialog1.setEnableNew(false);
    jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
      @Override
      public void toolbarNewPerformed(JBToolbarEvent evt) {
      }

      @Override
      public void toolbarEditPerformed(JBToolbarEvent evt) {
      }

      @Override
      public void toolbarRefreshPerformed(JBToolbarEvent evt) {
        jBToolbarDialog1ToolbarRefreshPerformed(evt);
      }

      @Override
      public void toolbarOpenPerformed(JBToolbarEvent evt) {
      }

      @Override
      public void toolbarSavePerformed(JBToolbarEvent evt) {
      }

      @Override
      public void toolbarCancelPerformed(JBToolbarEvent evt) {
      }

      @Override
      public void toolbarDeletePerformed(JBToolbarEvent evt) {
      }

      @Override
      public void toolbarVoidPerformed(JBToolbarEvent evt) {
      }

      @Override
      public void toolbarPrintPerformed(JBToolbarEvent evt) {
      }
    });

    // Hides the F1 and F2 hints on the status bar.
    jBStatusbarDialog1.setShowF1(false);
    jBStatusbarDialog1.setShowF2(false);

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE)
      .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
        .addComponent(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );

    pack();
  }

  private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
    Refresh();
  }

  private void btnCancel1ActionPerformed(ActionEvent evt) {
    Cancel();
  }

  private void btnOK1ActionPerformed(ActionEvent evt) {
    OK();
  }


  /**
   * Called by InstanceMgr on registered observers. It drops the shared reference but does not
   * close or dispose the current dialog.
   */
  public void doUpdate() {
    dlg = null;
  }

  private void initLang() {
    setTitle(getResourcesUI("title"));
  }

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
   * initComponents must run first because initLang and the load need the built components.
   * Centring comes after pack() inside initComponents, so the final size is known when the
   * position is computed. A failed initial load is only logged, and the tree starts empty.
   */
  private void init() {
    initComponents();
    initLang();
    try {
      accGrp.Load();
    } catch (Exception ex) {
      logger.error("", ex);
    }
    ScreenManager.setCenter(this);
  }
}
