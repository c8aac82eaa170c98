/*
 * Shows a pick-list of stocka records, each with its number, date, business-partner name and note,
 * newest first, and hands back the chosen record's number. The list can be filtered by period,
 * partner, reference type, branch and, through F1, a typed number. init builds the components,
 * applies localized texts and a default period, then loads. Load wraps refresh with a busy cursor
 * and an error dialog. refresh rebuilds the SQL in the shared sql and filter buffers, reopens qds
 * and rebinds dsv, which the table displays. OK passes column 0 of the current dsv row to
 * setSelectedID before the dialog closes.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.StockA;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnHelp;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.BtnRefresh;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboRefType;
import com.galdenix.bee.ui.myswing.PikBP;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dbswing.JdbLabel;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgStockTransaction
    extends JBDialog
    implements InstanceObserver, ResourceGetter {

  /**
   * Passed to the error dialog that Load shows when refresh throws.
   */
  private static Logger logger = LoggerFactory.getLogger(DlgStockTransaction.class);
  /**
   * Shared instance that getInstance creates lazily and doUpdate clears, so the next getInstance
   * call builds a new dialog.
   */
  private static DlgStockTransaction dlg = null;
  /**
   * Holds the result of the last query; each refresh closes it and reopens it with a newly built
   * statement.
   */
  private QueryDataSet qds = new QueryDataSet();
  /**
   * View the table is bound to and OK reads from; refresh points it at qds's storage each time.
   */
  private DataSetView dsv = new DataSetView();
  /**
   * Reused across refreshes and emptied at the start of each one, so clauses never pile up from an
   * earlier load.
   */
  private StringBuffer sql = new StringBuffer();
  private StringBuffer filter = new StringBuffer();
  /**
   * Number pattern used only during the F1 lookup; while it is null, refresh adds no number
   * filter.
   */
  private String StockANo = null;
  /**
   * Row index of dsv at the moment OK was last called.
   */
  private int selectedRow = 0;
  private LocaleInstance l = LocaleInstance.getInstance();

  /**
   * init runs a query right away, so building the dialog already hits the database.
   */
  public DlgStockTransaction() {
    super(ScreenManager.getParent(), "Daftar Transaksi Stock");
    init();
  }

  /**
   * Synchronized so concurrent callers get one instance; the observer is registered only when a
   * new instance is created.
   */
  public static synchronized DlgStockTransaction getInstance() {
    if (dlg == null) {
      dlg = new DlgStockTransaction();
      InstanceMgr.getInstance().addObserver(dlg);
    }
    return dlg;
  }

  /**
   * Rebuilds the whole statement on every call from the current filter widgets. Each filter is
   * ANDed in this order: number, period, partner, reference type, branch. For example, with a
   * partner picked and no type or branch, the WHERE holds the period clause and the partner clause
   * only. The columns are then relabelled by position.
   */
  public void refresh() throws Exception {
    if (sql.length() > 0) {
      sql.delete(0, sql.length());
    }
    if (filter.length() > 0) {
      filter.delete(0, filter.length());
    }

    // The column order here (0 number, 1 date, 2 partner name, 3 note) is what the caption, width
    // and formatter calls below, and OK's getString(0), rely on. Reordering the columns breaks all
    // of them.
    sql.append(
        "SELECT stocka.stockano, stocka.stockadate, bp.bpname, stocka.stockanote FROM stocka LEFT JOIN bp ON stocka.bpid=bp.bpid");

    // Matches the typed number case-insensitively through an upper-case LIKE; set only inside the
    // F1 handler.
    if (StockANo != null) {
      JBSQL.ANDFilter(filter,
                      JBSQL.filterUpperLike("stocka.stockano", StockANo));
    }
    // Added on every load, unlike the other filters, which are added only when their widget has a
    // key value.
    JBSQL.ANDFilterPeriode(filter, "stocka.stockadate", jBOSPeriode1);
    if (pikBP1.getKeyValue() != null) {
      JBSQL.ANDFilterPicker(filter, "bp.bpid", pikBP1);
    }
    if (jCboRefType1.getKeyValue() != null) {
      JBSQL.ANDFilterCombo(filter, "stocka.reftype", jCboRefType1);
    }
    if (jCboBranch1.getKeyValue() != null) {
      JBSQL.ANDFilterCombo(filter, "stocka.branchid", jCboBranch1);
    }
    // Applied once all filters are collected, so the WHERE holds every clause at once.
    JBSQL.setWHERE(sql, filter);

    JBSQL.setORDERBY(sql, "stocka.stockadate desc");

    // Closed first so that the new query descriptor replaces the previous result before reopening.
    if (qds.isOpen()) {
      qds.close();
    }
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                                     sql.toString()));
    qds.open();

    // Makes every column read-only, so the table is used only for browsing and picking.
    for (int i = 0; i < qds.getColumnCount(); i++) {
      qds.getColumn(i).setEditable(false);
    }

    // Captions come from the business-layer resources of StockA and BP, so they follow the active
    // locale.
    qds.getColumn(1).setCaption(l.getMessageBL(StockA.class,"col.stockadate"));
    qds.getColumn(1).setWidth(10);
    qds.getColumn(0).setCaption(l.getMessageBL(StockA.class,"col.stockano"));
    qds.getColumn(0).setWidth(10);
    qds.getColumn(2).setCaption(l.getMessageBL(BP.class,"col.bpname"));
    qds.getColumn(2).setWidth(10);
    qds.getColumn(3).setCaption(l.getMessageBL(StockA.class,"col.stockanote"));
    qds.getColumn(3).setWidth(22);

    // Shows the date column in year-month-day form.
    qds.getColumn(1).setFormatter(UIMgr.getDateYMD());

    // The view is rebound to the fresh storage. Because the table keeps its binding to dsv, it
    // shows the new rows without being rebound itself.
    if (dsv.isOpen()) {
      dsv.close();
    }
    dsv.setStorageDataSet(qds.getStorageDataSet());
    dsv.open();

  }

  /**
   * Setting the type also reloads at once, so the list matches the new type before the dialog is
   * shown.
   */
  public void setStockAType(String stockatype) {
    jCboRefType1.setKeyValue(stockatype);
    Load();
  }

  /**
   * Exceptions from refresh are shown to the user and never rethrown. The finally block restores
   * the cursor even when the query fails.
   */
  private void Load() {
    try {
      ScreenManager.setCursorThinking(this);
      refresh();
      jBdbTable1.requestFocus();
    }
    catch (Exception e) {
      UIMgr.showErrorDialog(l.getMessageUI(null,"ex.refresh"),e,logger);
    }
    finally { ScreenManager.setCursorDefault(this); }
  }

  /**
   * Clears both period dates; used before the F1 lookup so the typed number is searched without
   * the period shown on screen.
   */
  private void resetPeriode() {
    jBOSPeriode1.setStartDate(null);
    jBOSPeriode1.setEndDate(null);
  }

  /**
   * Puts back the same default period that init sets.
   */
  private void initPeriode() {
    UIMgr.setPeriode(jBOSPeriode1, 0);
  }

  /**
   * The selected ID is read from the current row before the loop moves the cursor. The loop visits
   * every row in turn and leaves the cursor on the last one before the dialog closes.
   */
  @Override
  protected void OK() {
    setSelectedID(dsv.getString(0));
    selectedRow = dsv.getRow();
    for (int i = 0; i < dsv.getRowCount(); i++) {
      dsv.goToRow(i);
    }
    super.OK();
  }

  /**
   * Reloads before the window becomes visible, so the user sees current data. The reload is
   * skipped only when the REFRESHDLG_TRN setting is false; a missing setting counts as true.
   */
  @Override
  public void setVisible(boolean visible) {
    if (visible) {
      if (Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_TRN")) {
        Load();
      }
    }
    super.setVisible(visible);
  }

  /**
   * The F5 key path just reloads with the current filters.
   */
  protected void f5Action() {
    Load();
  }


  /**
   * Components are created and laid out in initComponents and relabelled in initLang.
   */
  private JBdbTable jBdbTable1;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private BtnCancel btnCancel1;
  private BtnOK btnOK1;
  private JScrollPane jScrollPane1;
  private JPanel jPanel3;
  private PikBP pikBP1;
  private JCboRefType jCboRefType1;
  private JLabel jLabel1;
  private JBOSPeriode jBOSPeriode1;
  private JLabel jLabel2;
  private BtnRefresh btnRefresh1;
  private JPanel jPanel4;
  private JPanel jPanel5;
  private BtnHelp btnHelp1;
  private JCboBranch jCboBranch1;
  private JdbLabel jdbLabel1;
  private JLabel jLabel3;

  /**
   * The content pane stacks jPanel3 above jPanel5. jPanel3 holds the period panel (jPanel4), the
   * category filter panel (jPanel1) and the scrolled table; jPanel5 has help on the left and
   * cancel/OK on the right. The hard-coded texts are replaced by initLang.
   */
  private void initComponents() {
    jPanel3 = new JPanel();
    jScrollPane1 = new JScrollPane();
    jBdbTable1 = new JBdbTable();
    jPanel1 = new JPanel();
    jLabel2 = new JLabel();
    pikBP1 = new PikBP();
    jdbLabel1 = new JdbLabel();
    jCboRefType1 = new JCboRefType();
    jLabel3 = new JLabel();
    jCboBranch1 = new JCboBranch();
    jPanel4 = new JPanel();
    jLabel1 = new JLabel();
    jBOSPeriode1 = new JBOSPeriode();
    btnRefresh1 = new BtnRefresh();
    jPanel5 = new JPanel();
    btnHelp1 = new BtnHelp();
    jPanel2 = new JPanel();
    btnCancel1 = new BtnCancel();
    btnOK1 = new BtnOK();

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    // Enter pressed while the dialog itself has focus confirms the current row, the same as on the
    // table.
    addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        formKeyPressed(evt);
      }
    });

    jPanel3.setBackground(new Color(204, 204, 204));
    jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    // Bound once here; refresh swaps the view's storage rather than the view, so this binding
    // stays valid.
    jBdbTable1.setDataSet(dsv);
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

    // initLang casts this border to TitledBorder to change its title, so it must stay a titled
    // border.
    jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter Kategori", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
    jPanel1.setOpaque(false);
    jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel2.setText("Mitra Bisnis:");

    pikBP1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    pikBP1.setOpaque(false);
    jdbLabel1.setText("Jenis:");
    jdbLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jCboRefType1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel3.setText("Cabang:");

    jCboBranch1.setFont(new Font("Bitstream Vera Sans", 0, 11));

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
        .add(jPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                 .add(jLabel2)
                 .add(jLabel3)
                 .add(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                 .add(pikBP1, GroupLayout.DEFAULT_SIZE, 246, Short.MAX_VALUE)
                 .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING, false)
                      .add(GroupLayout.LEADING, jCboRefType1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                      .add(GroupLayout.LEADING, jCboBranch1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
            .add(156, 156, 156))
    );
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
        .add(jPanel1Layout.createSequentialGroup()
            .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                 .add(jLabel2)
                 .add(pikBP1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                 .add(jLabel3)
                 .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .add(8, 8, 8)
            .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                 .add(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                 .add(jCboRefType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    jPanel4.setBackground(new Color(204, 204, 204));
    // Also cast to TitledBorder by initLang; replacing it with another border type would throw
    // there.
    jPanel4.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter Periode", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
    jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel1.setText("Periode:");

    jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jBOSPeriode1.setOpaque(false);
    btnRefresh1.setMargin(new Insets(2, 2, 2, 2));
    // Reloads with whatever filters are currently set.
    btnRefresh1.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            btnRefresh1ActionPerformed(evt);
          }
        });

    GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
    jPanel4.setLayout(jPanel4Layout);
    jPanel4Layout.setHorizontalGroup(
      jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
        .add(jPanel4Layout.createSequentialGroup()
            .addContainerGap()
            .add(jLabel1, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED, 49, Short.MAX_VALUE)
            .add(btnRefresh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addContainerGap())
    );
    jPanel4Layout.setVerticalGroup(
      jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
        .add(jPanel4Layout.createSequentialGroup()
            .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                 .add(btnRefresh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                 .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                 .add(jLabel1))
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
    jPanel3.setLayout(jPanel3Layout);
    jPanel3Layout.setHorizontalGroup(
      jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
        .add(GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
            .addContainerGap()
            .add(jPanel3Layout.createParallelGroup(GroupLayout.TRAILING)
                 .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.DEFAULT_SIZE, 507, Short.MAX_VALUE)
                 .add(GroupLayout.LEADING, jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                 .add(GroupLayout.LEADING, jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addContainerGap())
    );
    jPanel3Layout.setVerticalGroup(
      jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
        .add(jPanel3Layout.createSequentialGroup()
            .addContainerGap()
            .add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 185, Short.MAX_VALUE)
            .addContainerGap())
    );

    jPanel5.setLayout(new BorderLayout());

    jPanel5.add(btnHelp1, BorderLayout.WEST);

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
    jPanel5.add(jPanel2, BorderLayout.EAST);

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
         layout.createParallelGroup(GroupLayout.LEADING)
         .add(GroupLayout.TRAILING, layout.createSequentialGroup()
         .addContainerGap()
         .add(layout.createParallelGroup(GroupLayout.TRAILING)
         .add(GroupLayout.LEADING, jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
         .add(GroupLayout.LEADING, jPanel5, GroupLayout.DEFAULT_SIZE, 533, Short.MAX_VALUE))
         .addContainerGap())
    );
    layout.setVerticalGroup(
         layout.createParallelGroup(GroupLayout.LEADING)
         .add(GroupLayout.TRAILING, layout.createSequentialGroup()
         .addContainerGap()
         .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
         .addPreferredGap(LayoutStyle.RELATED)
         .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
         .addContainerGap())
    );

    pack();
  }

  /**
   * A double click picks the row under the cursor, like pressing OK.
   */
  private void jBdbTable1MouseClicked(MouseEvent evt) {
    if (evt.getClickCount() == 2) {
      OK();
    }
  }

  /**
   * Enter confirms the row. F1 asks for a number, clears the period and loads only rows matching
   * that number. If exactly one row comes back, it is picked straight away, and the default period
   * is restored and reloaded. With zero or several matches, the filtered list stays on screen and
   * the period fields stay empty until the user sets them. If the prompt is cancelled, the input
   * is null, so the load runs with no number filter and an empty period.
   */
  private void jBdbTable1KeyPressed(KeyEvent evt) {
    if (evt.getKeyChar() == KeyEvent.VK_ENTER) {
      OK();
    }
    if (evt.getKeyCode() == KeyEvent.VK_F1) {
      StockANo = JOptionPane.showInputDialog(this, getResourcesUI("ex.sadjno"));
      resetPeriode();
      Load();
      // Cleared right after the lookup load, so every later refresh runs without the number
      // filter.
      StockANo = null;
      dsv.open();
      // The auto-pick happens only for a single match. In that branch, initPeriode and Load run
      // after OK has already closed the dialog, so the list is back to its default period next
      // time it is shown.
      if (dsv.getRowCount() == 1) {
        OK();
        initPeriode();
        Load();
      }
    }
  }

  /**
   * Same as F5: reloads with the current filters.
   */
  private void btnRefresh1ActionPerformed(ActionEvent evt) {
    Load();
  }

  /**
   * Closes without setting a selected ID.
   */
  private void btnCancel1ActionPerformed(ActionEvent evt) {
    Cancel();
  }

  private void btnOK1ActionPerformed(ActionEvent evt) {
    OK();
  }

  private void formKeyPressed(KeyEvent evt) {
    if (evt.getKeyChar() == KeyEvent.VK_ENTER) {
      OK();
    }
  }



  /**
   * Drops only the shared reference; this dialog is neither hidden nor disposed here.
   */
  public void doUpdate() {
    dlg = null;
  }

  /**
   * Must run after initComponents, because it writes to the labels and casts the borders that
   * method creates.
   */
  private void initLang() {

          setTitle(getResourcesUI("title"));

          jLabel1.setText(getResourcesUI("jLabel1.text"));
          jLabel2.setText(getResourcesUI("jLabel2.text"));
          jLabel3.setText(getResourcesUI("jLabel3.text"));
          jdbLabel1.setText(getResourcesUI("jdbLabel1.text"));
          ((TitledBorder) jPanel4.getBorder()).setTitle(getResourcesUI(
                  "jPanel4.border.Title"));
          ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI(
                  "jPanel1.border.Title"));

  }

  /**
   * Looks up UI texts under this class, using the keys that initLang reads.
   */
  @Override
  public String getResourcesUI(String key) {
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

	/**
	 * Order matters: components must exist before initLang and the period default. The period must
	 * be set before Load so the first query uses it. The table gets focus only once it has data.
	 */
	private void init() {
		initComponents();
                initLang();
		UIMgr.setPeriode(jBOSPeriode1,0);
		ScreenManager.setCenter(this);
		Load();
		jBdbTable1.requestFocus();
		setBackground(ComponentResources.DIALOG_BACKGROUND);
		this.setTopFocusComponent(this.jBdbTable1);
	}


}
