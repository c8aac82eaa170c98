/*
 * Provides a form for entering and maintaining fiscal corrections: a master record with accounting
 * period, date range and note, plus a grid of account lines with nominal amount and note. Every
 * control is bound to the master or detail dataset of the single FiskalTrans field, so loading,
 * creating, cancelling, saving or voiding through that object immediately changes what the
 * controls show. Toolbar events are forwarded to the public do* methods, and each of these ends by
 * setting the shared BdbState mode. State changes return through propertyChange, which enables or
 * disables the editable area and the edit button. The constructor builds and binds the components
 * first, then registers the state listener and sets up the grid columns.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.FiskalD;
import com.galdenix.bee.bl.FiskalTrans;
import com.galdenix.bee.ui.myswing.BPanel;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.bee.ui.myswing.PikPer;
import com.galdenix.bee.ui.myswing.SPikAccCustom;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BCellEditor;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBStatusbar;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.exception.BDBExceptionHandler;
import com.borland.dbswing.JdbTextArea;
import com.borland.dx.dataset.DataSet;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PanelKoreksiFiskal extends BPanel implements PropertyChangeListener {

  private static Logger logger = LoggerFactory.getLogger(PanelKoreksiFiskal.class);
  /**
   * Default caption; the one-argument constructor replaces it only when given a non-null value.
   */
  private String title = "Koreksi Fiskal | Pajak";
  /**
   * Shared edit mode, read by the toolbar and by propertyChange; the do* methods change it only
   * after their FiskalTrans call returns without throwing.
   */
  private BdbState state = new BdbState();
  /**
   * Owns the master and detail datasets that the table, note area, period picker and date range
   * are bound to; it is created at field initialization, so it exists before initComponents binds
   * to it.
   */
  private FiskalTrans fiskalTrans = new FiskalTrans();
  private JBOSPeriode jBOSPeriode1;
  private JBStatusbar jBStatusbar1;
  private JBToolbar jBToolbar1;
  private JBdbTable jBdbTable1;
  private JFormBackgroundPanel jFormBackgroundPanel1;
  private JFormLabel jFormLabel1;
  private JLabel jLabel3;
  private JLabel jLabel4;
  private JLabel jLabel8;
  private JPanel jPanel1;
  private JScrollPane jScrollPane1;
  private JScrollPane jScrollPane2;
  private PikPer pikPer1;
  private JdbTextArea txtFiskalNote;

  public PanelKoreksiFiskal() {
    this(null);
  }

  /**
   * Components are built before initForm because initForm configures the toolbar, listener and
   * detail columns of objects that initComponents creates; the title is applied last, so a null
   * argument keeps the default.
   */
  public PanelKoreksiFiskal(String title) {
    initComponents();
    initForm();
    if (title != null) {
      this.title = title;
    }
  }

  private void initForm() {
    initBind();
    // The toolbar is given the state object before the mode is first set, so it follows every
    // later mode change.
    jBToolbar1.setState(state);
    // Registered before setState(0) so that, if the first mode change is reported, propertyChange
    // can put the form into browse mode.
    initListener();
    state.setState(0);
    ((FiskalD) fiskalTrans.getBTableDetail(0))
            .setBDBExceptionHandler(BDBExceptionHandler.getInstance());
    initTable();
  }

  private void initBind() {
  }

  private void initListener() {
    state.addPropertyChangeListener("state", this);
  }

  private void initPanel(boolean enabled) {
    // Enables or disables jFormBackgroundPanel1, which holds both the header fields and the detail
    // grid, through one BUtil call.
    BUtil.setEnabledPanel(jFormBackgroundPanel1, enabled);
  }

  private void initTable() {
    // Hides every detail column and then shows only the five that are re-enabled below, so any
    // other column the dataset adds stays out of the grid.
    DataSet ds = fiskalTrans.getDataSetDetail();

    for (int i = 0; i < ds.getColumnCount(); i++) {
      ds.getColumn(i).setVisible(0);
    }

    ds.getColumn("fiskaldno").setVisible(1);
    ds.getColumn("fiskaldno").setWidth(3);

    // The account number cell uses an SPikAccCustom picker wrapped in a BCellEditor; the other
    // visible columns keep their default editors.
    SPikAccCustom pik = new SPikAccCustom();
    ds.getColumn("accno").setItemEditor(new BCellEditor(pik));
    ds.getColumn("accno").setVisible(1);
    ds.getColumn("accno").setWidth(7);

    ds.getColumn("accname").setVisible(1);
    ds.getColumn("accname").setWidth(14);

    ds.getColumn("nominal").setVisible(1);
    ds.getColumn("nominal").setWidth(10);

    ds.getColumn("fiskaldnote").setVisible(1);
    ds.getColumn("fiskaldnote").setWidth(12);
  }

  private void initComponents() {
    jBStatusbar1 = new JBStatusbar();
    jFormBackgroundPanel1 = new JFormBackgroundPanel();
    jScrollPane1 = new JScrollPane();
    jBdbTable1 = new JBdbTable();
    jPanel1 = new JPanel();
    jLabel3 = new JLabel();
    jLabel8 = new JLabel();
    jScrollPane2 = new JScrollPane();
    txtFiskalNote = new JdbTextArea();
    jBOSPeriode1 = new JBOSPeriode();
    pikPer1 = new PikPer();
    jLabel4 = new JLabel();
    jFormLabel1 = new JFormLabel();
    jBToolbar1 = new JBToolbar();

    // The grid shows the detail dataset, while the note area, date range and period picker below
    // are bound to the master dataset.
    jBdbTable1.setDataSet(fiskalTrans.getDataSetDetail());
    jBdbTable1.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent evt) {
        jBdbTable1MouseClicked(evt);
      }
    });
    jBdbTable1.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        jBdbTable1KeyPressed(evt);
      }
    });
    jScrollPane1.setViewportView(jBdbTable1);

    jPanel1.setBorder(BorderFactory.createEtchedBorder());

    jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel3.setText("Periode Akuntansi:");

    jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel8.setText("Keterangan:");

    txtFiskalNote.setColumns(20);
    txtFiskalNote.setRows(3);
    txtFiskalNote.setColumnName("fiskalnote");
    txtFiskalNote.setDataSet(fiskalTrans.getDataSetMaster());
    jScrollPane2.setViewportView(txtFiskalNote);

    jBOSPeriode1.setBackground(new Color(204, 204, 204));
    jBOSPeriode1.setColumnNameEndDate("perend");
    jBOSPeriode1.setColumnNameStartDate("perstart");
    jBOSPeriode1.setDataSet(fiskalTrans.getDataSetMaster());
    // The date range starts disabled and propertyChange disables it again after every mode change,
    // so the user can never edit it directly here.
    jBOSPeriode1.setEnabled(false);
    jBOSPeriode1.setShowUsePeriodCheck(false);

    // The period picker writes the chosen period into the master column perid.
    pikPer1.setColumnName("perid");
    pikPer1.setDataSet(fiskalTrans.getDataSetMaster());
    pikPer1.setOpaque(false);

    jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel4.setText("Tanggal:");

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jLabel3, GroupLayout.Alignment.TRAILING)
          .addComponent(jLabel4, GroupLayout.Alignment.TRAILING)
          .addComponent(jLabel8, GroupLayout.Alignment.TRAILING))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(pikPer1, GroupLayout.DEFAULT_SIZE, 361, Short.MAX_VALUE))
        .addContainerGap())
    );
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jLabel3)
          .addComponent(pikPer1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jLabel4)
          .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jLabel8)
          .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
    jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
    jFormBackgroundPanel1Layout.setHorizontalGroup(
      jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, jFormBackgroundPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
          .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 507, Short.MAX_VALUE)
          .addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addContainerGap())
    );
    jFormBackgroundPanel1Layout.setVerticalGroup(
      jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 223, Short.MAX_VALUE)
        .addContainerGap())
    );

    jFormLabel1.setText("KOREKSI FISKAL");

    // Delete, print and refresh start disabled; the delete and print listener methods below are
    // empty, while refresh is still forwarded to doRefresh.
    jBToolbar1.setEnableDelete(false);
    jBToolbar1.setEnableEdit(true);
    jBToolbar1.setEnablePrint(false);
    jBToolbar1.setEnableRefresh(false);
    jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
      public void toolbarNewPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarNewPerformed(evt);
      }
      public void toolbarOpenPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarOpenPerformed(evt);
      }
      public void toolbarEditPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarEditPerformed(evt);
      }
      public void toolbarSavePerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarSavePerformed(evt);
      }
      public void toolbarCancelPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarCancelPerformed(evt);
      }
      public void toolbarDeletePerformed(JBToolbarEvent evt) {
      }
      public void toolbarVoidPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarVoidPerformed(evt);
      }
      public void toolbarPrintPerformed(JBToolbarEvent evt) {
      }
      public void toolbarRefreshPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarRefreshPerformed(evt);
      }
    });

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, 557, Short.MAX_VALUE)
      .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
          .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addContainerGap())
      .addComponent(jBStatusbar1, GroupLayout.DEFAULT_SIZE, 557, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jBStatusbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );
  }

  private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {
    doCancel();
  }

  private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {
    doEdit();
  }

  private void jBToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {
    doOpen();
  }

  private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {
      doSave();
  }

  private void jBToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {
      doVoid();
  }

  private void jBdbTable1KeyPressed(KeyEvent evt) {
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
    }
  }

  private void jBdbTable1MouseClicked(MouseEvent evt) {
    if ((evt.getButton() == MouseEvent.BUTTON1 && evt.getClickCount() == 2)
            || evt.getButton() == MouseEvent.BUTTON3) {
    }
  }

  private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {
    doRefresh();
  }

  private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
    doNew();
  }

  /**
   * Starts a new record; the mode changes to new (1) only if FiskalTrans.New returns normally, and
   * any exception is dropped, leaving the mode unchanged.
   */
  public void doNew() {
    try {
      ScreenManager.setCursorThinking(this);
      fiskalTrans.New();
      state.setState(1);
    } catch (Exception ex) {
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  /**
   * Discards pending changes through FiskalTrans.Cancel and returns to browse (0); a failure is
   * dropped and the mode stays as it was.
   */
  public void doCancel() {
    try {
      ScreenManager.setCursorThinking(this);
      fiskalTrans.Cancel();
      state.setState(0);
    } catch (Exception ex) {
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  /**
   * Loads the record with the given number into both datasets and switches to edit (2); if loading
   * throws, the exception is dropped and the mode is left unchanged.
   */
  public void doEdit(String fiskalNo) {
    try {
      ScreenManager.setCursorThinking(this);
      fiskalTrans.LoadID(fiskalNo);
      state.setState(2);
    } catch (Exception ex) {
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  /**
   * Reloads the record currently shown, taking its number from the fiskalno column of the current
   * master row, and enters edit mode.
   */
  public void doEdit() {
    doEdit(fiskalTrans.getDataSetMaster().getString("fiskalno"));
  }

  public void doSave() {
    try {
      // Validation runs before the busy cursor is set; if it throws, the error dialog is shown,
      // the record stays in its current mode with its edits, and finally still resets the cursor.
      fiskalTrans.validate();
      ScreenManager.setCursorThinking(this);
      fiskalTrans.Save();
      // The success message is shown before returning to browse (0), so a Save that throws skips
      // both the message and the mode change.
      UIMgr.showMessageDialog("Saved, OK !", this);
      state.setState(0);
    } catch (Exception ex) {
      UIMgr.showErrorDialog("Gagal Simpan Koreksi Fiskal", ex, this, logger);
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  public void doOpen() {
    try {
      // getSelectedID is read right after setVisible returns; a null result means no record was
      // chosen, and then nothing is loaded and the mode is unchanged.
      DlgKoreksiFiskal dlg = DlgKoreksiFiskal.getInstance();
      dlg.setVisible(true);
      String retval = dlg.getSelectedID();
      if (retval != null) {
        ScreenManager.setCursorThinking(this);
        fiskalTrans.LoadID(retval);
        state.setState(2);
      }
    } catch (Exception ex) {
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  /**
   * Reloads the current record from its fiskalno without changing the mode; exceptions are
   * dropped.
   */
  public void doRefresh() {
    try {
      ScreenManager.setCursorThinking(this);
      fiskalTrans.LoadID(fiskalTrans.getDataSetMaster().getString("fiskalno"));
    } catch (Exception ex) {
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  /**
   * Voids the loaded record and then returns to browse (0) after a confirmation; on failure the
   * error dialog is shown and the mode stays unchanged.
   */
  public void doVoid() {
    try {
        ScreenManager.setCursorThinking(this);
        fiskalTrans.Void();
        UIMgr.showMessageDialog("Void, OK !", this);
        state.setState(0);
    } catch (Exception ex) {
        UIMgr.showErrorDialog("Gagal Void Koreksi Fiskal", ex, this, logger);
    } finally {
        ScreenManager.setCursorDefault(this);
    }
  }

  public String getTitle() {
    return title;
  }

  /**
   * panelMediator comes from BPanel and may be null, in which case only the local title changes.
   */
  public void setTitle(String title) {
    this.title = title;
    if (null != panelMediator) {
      panelMediator.updateTitle(title);
    }
  }

  public void panelClosing(JInternalFrame iFrame) {
  }

  /**
   * Only the "state" property is handled; the name is compared without regard to case.
   */
  public void propertyChange(PropertyChangeEvent evt) {
    String propertyName = evt.getPropertyName();
    if ("state".equalsIgnoreCase(propertyName)) {
      // 1 = new, 2 = edit, 0 = browse
      if (state.getState() == 1 || state.getState() == 2) {
        // In new or edit mode the whole form area, including the grid, becomes editable, and the
        // edit button is turned off because a record is already open.
        initPanel(true);
        jBToolbar1.setEnableEdit(false);
      } else if (state.getState() == 0) {
        // Browse mode locks the form area and also leaves the edit button disabled.
        initPanel(false);
        jBToolbar1.setEnableEdit(false);
      } else {
        // Any other mode value locks the form area but leaves the edit button as it was.
        initPanel(false);
      }
      // Runs after initPanel for every mode, so the date range stays disabled even when the form
      // area around it has just been enabled.
      jBOSPeriode1.setEnabled(false);
    }
  }
}
