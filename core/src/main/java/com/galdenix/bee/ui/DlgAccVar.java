/*
 * Lists journal templates (AccVar rows) in a read-only table and returns the chosen row's
 * accvarid. The Tipe field chooses the filter Refresh applies: rows with Type 'A', or every other
 * type. Refresh runs during construction, on each show when REFRESHDLG_MST allows, on the toolbar
 * refresh and on F5. Double-click, Enter and the OK button all take the current row's accvarid as
 * the selected id and then close through OK(). Unlike the account-group dialog, every call creates
 * a new instance; there is no shared one.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.AccVar;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgAccVar extends JBDialog implements ResourceGetter {

  private static Logger logger = LoggerFactory.getLogger(DlgAccVar.class);

  private AccVar accvar = (AccVar) BTableProvider.createTable(AccVar.class);
  /**
   * Defaults to "A", so the first load during construction reads only Type='A' rows. It must not
   * be null, because Refresh calls equalsIgnoreCase on it.
   */
  private String Tipe = "A";
  private LocaleInstance l = LocaleInstance.getInstance();

  private BtnCancel btnCancel1;
  private BtnOK btnOK1;
  private JBStatusbarDialog jBStatusbarDialog1;
  private JBToolbarDialog jBToolbarDialog1;
  private JBdbTable jBdbTable1;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JPanel jPanel4;
  private JScrollPane jScrollPane1;


  public DlgAccVar() {
    super(ScreenManager.getParent(), "Daftar Jurnal Templates");
    init();
  }

  private void initForm() {
    TableUtil.setReadOnlyTable(jBdbTable1, true);
  }

  /**
   * Only stores the value and does not reload. The new filter takes effect at the next Refresh: on
   * show, on toolbar refresh or on F5.
   */
  public void setTipe(String t) {
    Tipe = t;
  }

  public void Refresh() {
    try {
      ScreenManager.setCursorThinking(this);
      // The comparison ignores case. For example, "a" or "A" loads Type='A', while "B" or "" loads
      // every row whose Type is not 'A'.
      if (Tipe.equalsIgnoreCase("A")) {
        accvar.Load("Type='A'");
      } else {
        accvar.Load("Type<>'A'");
      }
    } catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex, logger);
      return;
    } finally {
      // Both steps run even after a failed load, which returns early, so the cursor is restored
      // and focus goes back to the table either way. jBdbTable1 must already exist, which is why
      // init builds the components before its first Refresh.
      ScreenManager.setCursorDefault(this);
      jBdbTable1.requestFocus();
    }
  }

  protected void f5Action() {
    Refresh();
  }

  @Override
  public void setVisible(boolean visible) {
    // Reloads before the dialog becomes visible, so it opens with current rows.
    if (visible) {
      if (Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST")) {
        Refresh();
      }
    }
    super.setVisible(visible);
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  private void initComponents() {

    jPanel3 = new JPanel();
    jScrollPane1 = new JScrollPane();
    jBdbTable1 = new JBdbTable();
    jPanel4 = new JPanel();
    jPanel2 = new JPanel();
    btnCancel1 = new BtnCancel();
    btnOK1 = new BtnOK();
    jBStatusbarDialog1 = new JBStatusbarDialog();
    jBToolbarDialog1 = new JBToolbarDialog();

    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

    jPanel3.setBackground(new Color(204, 204, 204));
    jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    // Binds the table to the AccVar dataset, so the dataset's current row follows the row
    // highlighted in the table, and the selection handlers below read accvarid from it.
    jBdbTable1.setDataSet(accvar.getDataSet());
    jBdbTable1.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent evt) {
        jBdbTable1MouseClicked(evt);
      }
    });
    jBdbTable1.addKeyListener(new KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent evt) {
        jBdbTable1KeyPressed(evt);
      }
    });
    jScrollPane1.setViewportView(jBdbTable1);

    jPanel4.setLayout(new BorderLayout());

    jPanel4.setOpaque(false);
    jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

    jPanel2.setOpaque(false);
    btnCancel1.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        btnCancel1ActionPerformed(evt);
      }
    });

    jPanel2.add(btnCancel1);

    btnOK1.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        btnOK1ActionPerformed(evt);
      }
    });

    jPanel2.add(btnOK1);

    jPanel4.add(jPanel2, BorderLayout.EAST);

    GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
    jPanel3.setLayout(jPanel3Layout);
    jPanel3Layout.setHorizontalGroup(
      jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
          .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 418, Short.MAX_VALUE)
          .addComponent(jPanel4, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 418, Short.MAX_VALUE))
        .addContainerGap())
    );
    jPanel3Layout.setVerticalGroup(
      jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 290, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
    );

    jBStatusbarDialog1.setShowF1(false);
    jBStatusbarDialog1.setShowF2(false);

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

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 468, Short.MAX_VALUE)
      .addComponent(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 468, Short.MAX_VALUE)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
        .addComponent(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );

    pack();
  }

  private void jBdbTable1MouseClicked(MouseEvent evt) {
    // Any click count of 2 or more picks the current row, so a triple-click also selects. A single
    // click only moves the row.
    if (evt.getClickCount() >= 2) {
      setSelectedID(accvar.getDataSet().getString("accvarid"));
      OK();
    }
  }

  private void jBdbTable1KeyPressed(KeyEvent evt) {
    // Enter selects the current row, just like a double-click or the OK button.
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
      setSelectedID(accvar.getDataSet().getString("accvarid"));
      OK();
    }
  }

  private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
    Refresh();
  }

  private void btnOK1ActionPerformed(ActionEvent evt) {
    // Reads accvarid from whatever row is current; no value is ruled out here, unlike the "*"
    // check in the account-group dialog.
    setSelectedID(accvar.getDataSet().getString("accvarid"));
    OK();
  }

  private void btnCancel1ActionPerformed(ActionEvent evt) {
    Cancel();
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
   * The order matters. initComponents creates the table that initForm makes read-only and that
   * Refresh focuses. Centring follows pack(). The first Refresh uses the default Tipe, so a later
   * setTipe needs another Refresh, and the table is registered as the top focus component.
   */
  private void init() {
    initComponents();
    initLang();
    initForm();
    ScreenManager.setCenter(this);
    Refresh();
    setTopFocusComponent(jBdbTable1);
  }
}
