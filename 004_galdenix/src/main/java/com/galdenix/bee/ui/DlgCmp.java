/*
 * Company picker dialog that lists the crcid, cmpname and cmpaddr columns of the cmp table and
 * filters them by the currency combo and a name fragment. One shared instance comes from
 * getInstance, which also registers it with InstanceMgr; doUpdate drops that reference so the next
 * call builds a fresh dialog. Refresh builds the SQL, reopens the query dataset, re-captions its
 * columns and attaches the table's DataSetView to the result. The data is reloaded at
 * construction, by the Refresh button, by f5Action, and by setVisible(true) when the
 * REFRESHDLG_MST setting allows it. The OK button, a double click and the Enter key all pass
 * column 0 of the current row to setSelectedID, then call OK.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnHelp;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.BtnRefresh;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dbswing.JdbLabel;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgCmp extends JBDialog implements InstanceObserver, ResourceGetter {

  private static final Logger logger = LoggerFactory.getLogger(DlgCmp.class);
  /**
   * Shared instance handed out by getInstance; doUpdate resets it to null.
   */
  private static DlgCmp singleton = null;
  /**
   * Holds the query results; Refresh closes and reopens it with a new query each time.
   */
  private final QueryDataSet qds = new QueryDataSet();
  /**
   * The table is bound to this view, not to qds; after each reopen Refresh points the view at
   * qds's storage again.
   */
  private final DataSetView dsv = new DataSetView();
  private final LocaleInstance l = LocaleInstance.getInstance();
  private BtnCancel btnCancel1;
  private BtnHelp btnHelp1;
  private BtnOK btnOK1;
  private BtnRefresh btnRefresh1;
  private JBdbTable jBdbTable1;
  private JCboCrc jCboCrc1;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JPanel jPanel4;
  private JScrollPane jScrollPane1;
  private JdbLabel jdbLabel1;
  private JdbLabel jdbLabel2;
  private JdbTextField jdbTextField1;

  public DlgCmp() {
    super(ScreenManager.getParent(), "Company");
    init();
  }

  /**
   * Synchronized so two threads cannot both see null and create two dialogs. The observer is added
   * only when a new instance is created, so each instance is registered exactly once.
   */
  public static synchronized DlgCmp getInstance() {
    if (singleton == null) {
      singleton = new DlgCmp();
      InstanceMgr.getInstance().addObserver(singleton);
    }
    return singleton;
  }

  private void initForm() {
    TableUtil.setReadOnlyTable(jBdbTable1, true);
  }

  /**
   * Starts from an unfiltered select. Each helper may append a condition to filter: typing "ab" in
   * the name field adds an upper-case LIKE condition on cmpname. If neither helper adds text,
   * filter stays empty, no WHERE is set, and every company row loads.
   */
  private void Refresh() throws Exception {
    StringBuffer sql = new StringBuffer("SELECT crcid, cmpname, cmpaddr FROM cmp");
    StringBuffer filter = new StringBuffer();

    JBSQL.ANDFilterCombo(filter, "crcid", jCboCrc1);


    String cmpName = jdbTextField1.getText();
    if (cmpName != null && cmpName.length() > 0) {
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("cmpname", cmpName));
    }

    if (filter.length() > 0) {
      JBSQL.setWHERE(sql, filter);
    }
    // The dataset is closed before its query is replaced, so the new SQL takes effect when it is
    // reopened below.
    if (qds.isOpen()) {
      qds.close();
    }
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
    qds.open();
    BUtil.setEnabledAllColumnDataSet(qds, false);

    // Columns are addressed by position, so indexes 0, 1 and 2 must follow the SELECT list order
    // crcid, cmpname, cmpaddr. Captions come from the Cmp business-layer bundle.
    qds.getColumn(0).setCaption(l.getMessageBL(Cmp.class, "col.crcid"));
    qds.getColumn(0).setWidth(8);

    qds.getColumn(1).setCaption(l.getMessageBL(Cmp.class, "col.cmpname"));
    qds.getColumn(1).setWidth(13);

    qds.getColumn(2).setCaption(l.getMessageBL(Cmp.class, "col.cmpaddr"));
    qds.getColumn(2).setWidth(14);

   
    // The view is reattached after every reopen so the table shows the new rows rather than the
    // storage from before.
    if (dsv.isOpen()) {
      dsv.close();
    }
    dsv.setStorageDataSet(qds.getStorageDataSet());
    dsv.open();
  }

  /**
   * Shows the busy cursor while loading and reports any failure in an error dialog. The finally
   * block restores the default cursor even when Refresh throws.
   */
  private void Load() {
    try {
      ScreenManager.setCursorThinking(this);
      Refresh();
      jBdbTable1.requestFocus();
    } catch (Exception e) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, logger);
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  /**
   * Reloads through the same path as the Refresh button.
   */
  protected void f5Action() {
    Load();
  }

  /**
   * The reload runs before the base class shows the window, so the list is current on display. It
   * is skipped only when the REFRESHDLG_MST setting is false.
   */
  @Override
  public void setVisible(boolean visible) {
    if (visible && Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST")) {
      Load();
    }
    super.setVisible(visible);
  }

  private void initComponents() {
    jPanel2 = new JPanel();
    jScrollPane1 = new JScrollPane();
    jBdbTable1 = new JBdbTable();
    jPanel1 = new JPanel();
    jdbLabel1 = new JdbLabel();
    jCboCrc1 = new JCboCrc();
    jdbLabel2 = new JdbLabel();
    jdbTextField1 = new JdbTextField();
    btnRefresh1 = new BtnRefresh();
    jPanel4 = new JPanel();
    btnHelp1 = new BtnHelp();
    jPanel3 = new JPanel();
    btnCancel1 = new BtnCancel();
    btnOK1 = new BtnOK();

    setDefaultCloseOperation(DISPOSE_ON_CLOSE);

    jPanel2.setBackground(new Color(204, 204, 204));
    jPanel2.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    // Read-only binding to the view: editing is off and no new row can be appended from the grid.
    jBdbTable1.setDataSet(dsv);
    jBdbTable1.setEditable(false);
    jBdbTable1.setEnabledAppendRow(false);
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

    // initLang later casts this border to TitledBorder to change its title, so it must stay a
    // titled border.
    jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(238, 238, 238)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
    jPanel1.setOpaque(false);

    jdbLabel1.setText("Mata Uang :");
    jdbLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));

    jCboCrc1.setFont(new Font("Bitstream Vera Sans", 0, 11));

    jdbLabel2.setText("Nama Company :");
    jdbLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));

    jdbTextField1.setFont(new Font("Bitstream Vera Sans", 0, 11));

    btnRefresh1.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        btnRefresh1ActionPerformed(evt);
      }
    });

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    // The labels share a right-aligned column and the fields share a left-aligned one. Refresh is
    // pushed to the right by a gap of at least 96 pixels.
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(Alignment.LEADING)
        .addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
          .addContainerGap()
          .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING)
            .addComponent(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .addPreferredGap(ComponentPlacement.RELATED)
          .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING, false)
            .addComponent(jCboCrc1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jdbTextField1, GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE))
          .addPreferredGap(ComponentPlacement.RELATED, 96, Short.MAX_VALUE)
          .addComponent(btnRefresh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addContainerGap())
    );
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(Alignment.LEADING)
        .addGroup(jPanel1Layout.createSequentialGroup()
          .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(btnRefresh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .addPreferredGap(ComponentPlacement.RELATED)
          .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
      jPanel2Layout.createParallelGroup(Alignment.LEADING)
        .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
          .addContainerGap()
          .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING)
            .addComponent(jScrollPane1, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 495, Short.MAX_VALUE)
            .addComponent(jPanel1, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
          .addContainerGap())
    );
    // Only the scroll pane stretches vertically, from 260 pixels upward, so extra height goes to
    // the grid and not to the filter panel.
    jPanel2Layout.setVerticalGroup(
      jPanel2Layout.createParallelGroup(Alignment.LEADING)
        .addGroup(jPanel2Layout.createSequentialGroup()
          .addContainerGap()
          .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(ComponentPlacement.RELATED)
          .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
          .addContainerGap())
    );

    // Help is placed on the left; the right-hand panel holds Cancel followed by OK with 5-pixel
    // spacing.
    jPanel4.setLayout(new BorderLayout());
    jPanel4.add(btnHelp1, BorderLayout.WEST);

    jPanel3.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));
    jPanel3.setOpaque(false);

    btnCancel1.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        btnCancel1ActionPerformed(evt);
      }
    });
    jPanel3.add(btnCancel1);

    btnOK1.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        btnOK1ActionPerformed(evt);
      }
    });
    jPanel3.add(btnOK1);

    jPanel4.add(jPanel3, BorderLayout.EAST);


    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(Alignment.LEADING)
        .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
          .addContainerGap()
          .addGroup(layout.createParallelGroup(Alignment.TRAILING)
            .addComponent(jPanel2, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanel4, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 521, Short.MAX_VALUE))
          .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(Alignment.LEADING)
        .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
          .addContainerGap()
          .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addPreferredGap(ComponentPlacement.RELATED)
          .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addContainerGap())
    );

    pack();
  }

  private void btnCancel1ActionPerformed(ActionEvent evt) {
    Cancel();
  }

  /**
   * Column 0 is crcid in the current SELECT, so that value of the current row becomes the selected
   * ID.
   */
  private void btnOK1ActionPerformed(ActionEvent evt) {
    setSelectedID(dsv.getString(0));
    OK();
  }

  private void jBdbTable1MouseClicked(MouseEvent evt) {
    // Single clicks only move the row; a second click confirms the same way as OK.
    if (evt.getClickCount() == 2) {
      setSelectedID(dsv.getString(0));
      OK();
    }
  }

  private void jBdbTable1KeyPressed(KeyEvent evt) {
    // Enter confirms the current row in the same way as OK and a double click.
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
      setSelectedID(dsv.getString(0));
      OK();
    }
  }

  private void btnRefresh1ActionPerformed(ActionEvent evt) {
    Load();
  }

  /**
   * Only the shared reference is cleared, and this dialog is not disposed here. The next
   * getInstance builds and registers a new one.
   */
  public void doUpdate() {
    singleton = null;
  }

  /**
   * Replaces the literal texts set in initComponents with bundle values, so it must run after the
   * components exist.
   */
  private void initLang() {
    setTitle(getResourcesUI("title"));
    jdbLabel1.setText(getResourcesUI("jdbLabel1.text"));
    jdbLabel2.setText(getResourcesUI("jdbLabel2.text"));
    ((javax.swing.border.TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
  }

  @Override
  public String getResourcesUI(String key) {
    return l.getMessageUI(getClass(), key);
  }

  @Override
  public String getResourcesBL(String key) {
    return l.getMessageBL(getClass(), key);
  }

  @Override
  public String getResourcesLib(String key) {
    return l.getMessageLib(getClass(), key);
  }

  /**
   * Components, then language, then the read-only setting, then centering and the first load.
   * Because setVisible may load again, the first display can query the database twice.
   */
  private void init() {
    initComponents();
    initLang();

    initForm();
    ScreenManager.setCenter(this);
    Load();
    jBdbTable1.requestFocus();

    // Marks the grid as the component that should take focus first when the dialog is shown.
    setTopFocusComponent(jBdbTable1);

  }
}
