/*
 * Shows a table of rows read from the vwRemindRecDay view, filtered by the two combo boxes, and
 * lets the user run the recurring process for the selected row. doRefresh builds the SQL, reopens
 * qds, sets up its columns in initTable, then rebinds dsv to the storage of qds so the table,
 * which is bound to dsv, shows the new rows. Refresh runs from the button or F5. Enter, a left
 * double click or the popup item passes the current dsv row to RecurringUtil.processRecurring.
 * getInstance keeps one shared panel, while the public constructors still allow separate ones.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Recur;
import com.galdenix.bee.bl.RecurD;
import com.galdenix.bee.ui.factory.recurring.RecurringUtil;
import com.galdenix.bee.ui.myswing.BPanel;
import com.galdenix.bee.ui.myswing.BtnRefresh;
import com.galdenix.bee.ui.myswing.JCboRecurType;
import com.galdenix.bee.ui.myswing.JCboRefType;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.bee.ui.util.KeyStrokeUtil;
import com.galdenix.lib.dbswing.JBStatusbar;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.GroupLayout;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PanelRemindRecDay extends BPanel {

  private static Logger logger = LoggerFactory
      .getLogger(PanelRemindRecDay.class);
  /**
   * Default title, replaced by a non-null constructor argument or by setTitle.
   */
  private String title = "Reminder Rekuring";
  /**
   * Bound in initForm to doRefresh; the false flag makes it fire on key press rather than release.
   */
  private KeyStroke F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
  /**
   * The view the table is bound to; after each refresh it shares storage with qds, and its current
   * row is the one the actions read.
   */
  private DataSetView dsv = new DataSetView();
  /**
   * Rebuilt on every doRefresh; it starts unopened, so the table is empty until the first refresh.
   */
  private QueryDataSet qds = new QueryDataSet();
  private LocaleInstance locale = LocaleInstance.getInstance();
  /**
   * Created lazily by getInstance with the default title.
   */
  private static PanelRemindRecDay singleton;

  /**
   * Components and the F5 binding are built before the title is applied, and a null title keeps
   * the default.
   */
  public PanelRemindRecDay(String title) {
    initComponents();
    initForm();
    if (null != title) {
      this.title = title;
    }
  }

  public PanelRemindRecDay() {
    this(null);
  }

  /**
   * Returns the same panel on every call after the first.
   */
  public static PanelRemindRecDay getInstance() {
    if (null == singleton) {
      singleton = new PanelRemindRecDay();
    }
    return singleton;
  }

  /**
   * Runs once from the constructor; dsv is attached to the table here but stays unopened until
   * doRefresh opens it.
   */
  private void initForm() {
    KeyStrokeUtil.addKeyStrokeAction(this, F5, "F5", new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent e) {
        doRefresh();
      }

    });
    jBdbTable1.setDataSet(dsv);
  }

  /**
   * Must run after qds.open, because the columns exist only once the query has been opened; it
   * hides every column, then makes six visible and read-only with captions from the Recur or
   * RecurD messages.
   */
  private void initTable() {
    //disable all column
    int columnCount = qds.getColumnCount();
    for (int i = 0; i < columnCount; i++) {
      qds.getColumn(i).setVisible(0);
    }
    // recurno and recurdno stay hidden, yet executeRecurring still reads them from the current
    // row.
    qds.getColumn("recurno").setVisible(0);
    qds.getColumn("recurdno").setVisible(0);
    // Captions are looked up by business class and column name, so they follow the current locale.
    qds.getColumn("recurtype").setCaption(
        locale.getMessageBL(Recur.class, "recurtype"));
    qds.getColumn("recurtype").setWidth(8);
    qds.getColumn("recurtype").setVisible(1);
    qds.getColumn("recurtype").setEditable(false);
    qds.getColumn("recurddate").setCaption(
        locale.getMessageBL(RecurD.class, "recurddate"));
    qds.getColumn("recurddate").setWidth(8);
    qds.getColumn("recurddate").setVisible(1);
    qds.getColumn("recurddate").setEditable(false);
    qds.getColumn("reftype").setWidth(8);
    qds.getColumn("reftype").setCaption(
        locale.getMessageBL(Recur.class, "reftype"));
    qds.getColumn("reftype").setVisible(1);
    qds.getColumn("reftype").setEditable(false);
    qds.getColumn("refno").setWidth(10);
    qds.getColumn("refno").setCaption(
        locale.getMessageBL(Recur.class, "refno"));
    qds.getColumn("refno").setVisible(1);
    qds.getColumn("refno").setEditable(false);
    qds.getColumn("recurdtotal").setWidth(9);
    qds.getColumn("recurdtotal").setCaption(
        locale.getMessageBL(RecurD.class, "recurdtotal"));
    qds.getColumn("recurdtotal").setVisible(1);
    qds.getColumn("recurdtotal").setEditable(false);
    qds.getColumn("executed").setCaption(
        locale.getMessageBL(RecurD.class, "executed"));
    qds.getColumn("executed").setWidth(10);
    qds.getColumn("executed").setVisible(1);
    qds.getColumn("executed").setEditable(false);
  }

  /**
   * Passes five fields of the current dsv row, which is the row under the table cursor, so the
   * process always acts on that row.
   */
  private void executeRecurring() {
    if (!dsv.isOpen()) {
      return;
    }
    RecurringUtil.processRecurring(dsv.getString("reftype"),
        dsv.getString("refno"), dsv.getDate("recurddate"),
        dsv.getString("recurno"), dsv.getShort("recurdno"));
  }

  /**
   * Single hook shared by the Enter key and the double click.
   */
  private void tableAction() {
    executeRecurring();
  }
  // <editor-fold defaultstate="collapsed" desc="GEN-BEGIN:initComponents">
  private void initComponents() {

    jFormLabel1 = new JFormLabel();
    jFormBackgroundPanel1 = new JFormBackgroundPanel();
    jPanel1 = new JPanel();
    jLabel1 = new JLabel();
    jCboRefType1 = new JCboRefType();
    jLabel2 = new JLabel();
    jCboRecurType1 = new JCboRecurType();
    btnRefresh1 = new BtnRefresh();
    jScrollPane1 = new JScrollPane();
    jBdbTable1 = new JBdbTable();
    jBStatusbar1 = new JBStatusbar();

    jFormLabel1.setText("REMINDER REKURING");

    jPanel1.setOpaque(false);

    jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel1.setText("Referensi:");

    jCboRefType1.setOpaque(false);

    jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel2.setText("Periode:");

    jCboRecurType1.setOpaque(false);

    btnRefresh1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnRefresh1ActionPerformed(evt);
      }
    });

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
        jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addComponent(jLabel1, GroupLayout.Alignment.TRAILING)
        .addComponent(jLabel2, GroupLayout.Alignment.TRAILING))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(jPanel1Layout.createSequentialGroup()
        .addComponent(jCboRecurType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addGap(0, 0, Short.MAX_VALUE))
        .addGroup(jPanel1Layout.createSequentialGroup()
        .addComponent(jCboRefType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addComponent(btnRefresh1, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)))
        .addContainerGap()));
    jPanel1Layout.setVerticalGroup(
        jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addComponent(btnRefresh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addComponent(jCboRefType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addComponent(jLabel1))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addComponent(jLabel2)
        .addComponent(jCboRecurType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

    // The table's own popup is turned off so that the right-click branch in jBdbTable1MouseClicked
    // supplies the menu instead.
    jBdbTable1.setPopupMenuEnabled(false);
    jBdbTable1.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(java.awt.event.MouseEvent evt) {
        jBdbTable1MouseClicked(evt);
      }
    });
		jBdbTable1.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jBdbTable1KeyPressed(evt);
			}
		});
    jScrollPane1.setViewportView(jBdbTable1);

    GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
    jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
    jFormBackgroundPanel1Layout.setHorizontalGroup(
        jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
        .addContainerGap()));
    jFormBackgroundPanel1Layout.setVerticalGroup(
        jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 222, Short.MAX_VALUE)
        .addGap(18, 18, 18)));

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addComponent(jBStatusbar1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 547, Short.MAX_VALUE)
        .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addComponent(jFormLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addComponent(jFormBackgroundPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addContainerGap()));
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jBStatusbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addGap(1, 1, 1)));
  }// </editor-fold>

	/**
	 * Only Enter triggers the action; other keys keep the table's normal handling.
	 */
	private void jBdbTable1KeyPressed(java.awt.event.KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			tableAction();
		}
	}

  /**
   * A left single click only moves the selection, and a left double click runs the action. A right
   * click shows the menu built for the current row at the click point.
   */
  private void jBdbTable1MouseClicked(java.awt.event.MouseEvent evt) {
    if (evt.getButton() == MouseEvent.BUTTON1) {
      if (evt.getClickCount() == 2) {
        tableAction();
      }
    } else if (evt.getButton() == MouseEvent.BUTTON3) {
      createPopupMenu().show(jBdbTable1, evt.getX(), evt.getY());
    }
  }

  private void btnRefresh1ActionPerformed(java.awt.event.ActionEvent evt) {
    doRefresh();
  }
  private BtnRefresh btnRefresh1;
  private JBStatusbar jBStatusbar1;
  private JBdbTable jBdbTable1;
  private JCboRecurType jCboRecurType1;
  private JCboRefType jCboRefType1;
  private JFormBackgroundPanel jFormBackgroundPanel1;
  private JFormLabel jFormLabel1;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JPanel jPanel1;
  private JScrollPane jScrollPane1;
  // End of variables declaration//GEN-END:variables

  public void doRefresh() {
    try {
      // Each ANDFilterCombo call adds a condition for its combo to filter, and setWHERE joins that
      // filter onto the SELECT; what an unselected combo contributes is decided by JBSQL.
      StringBuffer sql = new StringBuffer("SELECT * FROM vwRemindRecDay ");
      StringBuffer filter = new StringBuffer();
      JBSQL.ANDFilterCombo(filter, "recurtype", jCboRecurType1);
      JBSQL.ANDFilterCombo(filter, "reftype", jCboRefType1);
      JBSQL.setWHERE(sql, filter);

      // Closed first so that the new query descriptor takes effect when the dataset is opened
      // again.
      if (qds.isOpen()) {
        qds.close();
      }
      qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql
          .toString()));
      qds.open();
      // Repeated on every refresh after open, so that the columns of this query get the visibility
      // and captions.
      initTable();

      // dsv is closed and pointed at the fresh storage, so the table's view follows the new result
      // set.
      if (dsv.isOpen()) {
        dsv.close();
      }
      dsv.setStorageDataSet(qds.getStorageDataSet());
      dsv.open();
      // Focus moves to the table so that Enter can act on a row straight away.
      jBdbTable1.requestFocus();
    } catch (Exception ex) {
      // Any failure from building, opening or binding shows the error dialog and logs the
      // exception through logger; the datasets keep whatever state the failing step left.
      UIMgr.showErrorDialog("Gagal load rekuring !", ex, this, logger);
    } finally {
      // In finally, so the cursor is reset on both success and failure.
      ScreenManager.setCursorDefault(this);
    }
  }

  /**
   * Reads the executed flag of the current dsv row; when that flag is true, or dsv is not open yet,
   * the returned menu has no items.
   */
  private JPopupMenu createPopupMenu() {
    JPopupMenu menu = new JPopupMenu();
    boolean executed = !dsv.isOpen() || dsv.getBoolean("executed");
    if (!executed) {
      JMenuItem menuItem = new JMenuItem("Eksekusi Perulangan");
      menuItem.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          // Runs the same executeRecurring as a double click or Enter.
          executeRecurring();
        }
      });
      menuItem.setEnabled(!executed);
      menu.add(menuItem);
    }
    return menu;
  }

  /**
   * Stores the title and pushes it to the inherited panelMediator when one is attached.
   */
  @Override
  public void setTitle(String title) {
    this.title = title;
    if (null != panelMediator) {
      panelMediator.updateTitle(title);
    }
  }

  @Override
  public String getTitle() {
    return this.title;
  }

  /**
   * No cleanup on closing, so the shared instance keeps its open datasets.
   */
  @Override
  public void panelClosing(JInternalFrame iFrame) {
  }
}
