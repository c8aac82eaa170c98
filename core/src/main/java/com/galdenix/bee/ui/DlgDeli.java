/*
 * Shows a searchable, paged list of delivery records that a caller opens to pick one delivery
 * number. One shared instance is built lazily by getInstance, loaded once, and registered with
 * InstanceMgr; doUpdate drops it so the next getInstance builds a fresh one. Every data load goes
 * through reload, then Load, then Refresh, which turns the filter widgets and the one-shot
 * DeliNo/SONo search strings into a single SQL query. The query opens into Qds, and the table
 * reads it through the dsv view. A pick made by double-click, Enter, the OK button or a single-hit
 * F1/F2 search ends in OK, which stores the delivery number of the current row and closes through
 * JBDialog.OK.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Deli;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.SO;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.abstraction.DeliForm;
import com.galdenix.bee.ui.factory.form.DeliFormFactory;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboAktif;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboDeliIType;
import com.galdenix.bee.ui.myswing.JCboInvoiced;
import com.galdenix.bee.ui.myswing.JCboIsDraft;
import com.galdenix.bee.ui.myswing.JCboOrderStatus;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikEmp;
import com.galdenix.lib.abstraction.Paginable;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.PanelPaging;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.jidesoft.swing.OverlayableUtils;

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

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgDeli extends JBDialog implements InstanceObserver,
    ResourceGetter, Paginable {

  /**
   * Used only by Load, to pass a failed refresh to the error dialog.
   */
  private static final Logger logger = LoggerFactory.getLogger(DlgDeli.class);

  /**
   * Holds the rows of the latest query. Refresh closes it, replaces its query and reopens it on
   * every load.
   */
  private final QueryDataSet Qds = new QueryDataSet();
  /**
   * A view on Qds's storage that jBdbTable1 is bound to. OK and the F1/F2 searches read the row
   * count and current row from this view, not from Qds.
   */
  private final DataSetView dsv = new DataSetView();

  /**
   * The one shared dialog. It is created in getInstance and cleared by doUpdate.
   */
  private static DlgDeli singleton = null;

  private int selectedRow = 0;
  private boolean xt = false;

  /**
   * One-shot search strings. f1Action and f2Action set them only for a single reload and then null
   * them, so Refresh applies the matching LIKE filter just once.
   */
  private String DeliNo = null;
  private String SONo = null;

  private final LocaleInstance l = LocaleInstance.getInstance();

  /**
   * Permission object id passed to the toolbar together with BAuthMgr in init.
   */
  private static final String OBJID = "815004";
  /**
   * F2 on key press (onKeyRelease false), bound in initKeyStroke to the SO-number search.
   */
  private final KeyStroke kF2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0,
                                                        false);
  private final boolean doF2Event = true;
  /**
   * jPanel4's GroupLayout. It is kept so PanelPaging can swap its scroll panes inside that layout.
   */
  private GroupLayout overlayLayout;
  /**
   * Wraps the SQL before execution and the dataset after opening in Refresh, and is told when a
   * load must start from a reset.
   */
  private PanelPaging panelPaging;

  private BtnCancel btnCancel1;
  private BtnOK btnOK1;
  private JBOSPeriode jBOSPeriode1;
  private JBStatusbarDialog jBStatusbarDialog2;
  private JBToolbarDialog jBToolbarDialog1;
  private JBdbTable jBdbTable1;
  private JCboAktif jCboAktif1;
  private JCboBranch jCboBranch1;
  private JCboDeliIType jCboDeliIType1;
  private JCboInvoiced jCboInvoiced1;
  private JCboIsDraft jCboIsDraft1;
  private JCboOrderStatus jCboOrderStatus1;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JLabel jLabel21;
  private JLabel jLabel23;
  private JLabel jLabel3;
  private JLabel jLabel4;
  private JLabel jLabel5;
  private JLabel jLabel7;
  private JLabel jLabel8;
  private JPanel jPanel2;
  private JPanel jPanel4;
  private JPanel jPanel5;
  private JPanel jPanel6;
  private JPanel jPanel7;
  private JPanel jPanel8;
  private JScrollPane jScrollPane1;
  private JScrollPane jScrollPane2;
  private PikCust pikCust1;
  private PikEmp pikEmp1;

  /**
   * Builds and lays out the widgets but runs no query. Only getInstance and the setters below
   * trigger the first load.
   */
  public DlgDeli() {
    super(ScreenManager.getParent(), "Daftar Pengiriman");
    init();
  }


  /**
   * Synchronized so two callers can't each build an instance. The new dialog is reloaded before it
   * is registered as an observer, so it already holds data when the first caller gets it.
   */
  public static synchronized DlgDeli getInstance() {
    if (DlgDeli.singleton == null) {
      DlgDeli.singleton = new DlgDeli();
      DlgDeli.singleton.reload();
      InstanceMgr.getInstance().addObserver(DlgDeli.singleton);
    }
    return DlgDeli.singleton;
  }

  /**
   * The list is pick-only, so the table is made read-only.
   */
  private void initForm() {
    TableUtil.setReadOnlyTable(this.jBdbTable1, true);
  }

  /**
   * Binds F2 in the root pane's WHEN_IN_FOCUSED_WINDOW map, so the SO-number search runs whatever
   * component of the dialog has focus.
   */
  private void initKeyStroke() {
    Action actF2 = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        DlgDeli.this.f2Action();
      }
    };

    this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(this.kF2,
        "F2");
    this.getRootPane().getActionMap().put("F2", actF2);
  }

  /**
   * Searches by delivery number. An empty or cancelled prompt (null or "") does nothing. Otherwise
   * the date period is cleared so the search spans all dates, and one reload runs with the DeliNo
   * filter. The filter is then nulled, so later reloads ignore it. Example: a number matching
   * exactly one row selects it through OK, restores the default period and reloads, so the next
   * opening shows the normal list. With three matches the dialog stays open on those three rows
   * and the period stays cleared.
   */
  protected void f1Action() {
    this.DeliNo = JOptionPane.showInputDialog( this, getResourcesUI("ex.delino") );
    if (this.DeliNo != null && DeliNo.length() > 0) {
      resetPeriode();
      reload();
      this.DeliNo = null;
      // Auto-select happens only on a unique match. Zero or several hits leave the filtered list
      // for the user to choose from.
      if (dsv.getRowCount() == 1 ) {
        OK();
        initPeriode();
        reload();
      }
    }

  }

  /**
   * Same flow as f1Action, but the typed text filters on the SO number computed by fSODeli for
   * each delivery instead of on delino.
   */
  protected void f2Action(){
    this.SONo = JOptionPane.showInputDialog( this, getResourcesUI("ex.sono") );
    if (this.SONo != null && SONo.length() > 0) {
      resetPeriode();
      reload();
      this.SONo = null;
      if (dsv.getRowCount() == 1) {
        OK();
        initPeriode();
        reload();
      }
    }
  }

  /**
   * Re-runs the query with the current filters and resets paging.
   */
  protected void f5Action() {
    reload();
  }

  /**
   * Fixes or frees the delivery-type filter. Example: setDeliIType(2) selects the third entry and
   * disables the combo, so Refresh always filters on it and the user can't change it.
   * setDeliIType(-1) only enables the combo and keeps its current selection. Either way the list
   * is reloaded.
   */
  public void setDeliIType(int index) {
    if (index == -1) {
      DeliITypeEnabled(true);
    } else {
      this.jCboDeliIType1.setSelectedIndex(index);
      DeliITypeEnabled(false);
    }
    reload();
  }

  public void DeliITypeEnabled(boolean status) {
    this.jCboDeliIType1.setEnabled(status);
  }

  /**
   * Shows the busy cursor while Refresh runs. Any exception from the query becomes an error dialog
   * instead of propagating, and the finally block restores the cursor even on failure.
   */
  public void Load() {
    try {
      ScreenManager.setCursorThinking(this);

      this.Refresh();
      this.jBdbTable1.requestFocus();
    } catch (Exception e) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"),e, logger);
    } finally {
      ScreenManager.setCursorDefault(this);
    }

  }


  /**
   * Column indexes follow the SELECT order in Refresh: 0 delino, 1 delidate, 2 bpname, 3 SONo, 4
   * isInvoiced, 5 branchname. Adding or reordering selected columns means changing these indexes
   * too. OK relies on column 0 being the delivery number.
   */
  private void initTable() {
    this.Qds.getColumn(0).setCaption(l.getMessageBL(Deli.class, "col.delino"));
    this.Qds.getColumn(0).setWidth(10);
    this.Qds.getColumn(0).setEditable(false);

    this.Qds.getColumn(1).setCaption(l.getMessageBL(Deli.class, "col.delidate"));
    this.Qds.getColumn(1).setWidth(8);
    this.Qds.getColumn(1).setEditable(false);

    this.Qds.getColumn(2).setCaption(l.getMessageBL(Deli.class, "col.custname"));
    this.Qds.getColumn(2).setWidth(12);
    this.Qds.getColumn(2).setEditable(false);

    this.Qds.getColumn(3).setCaption(l.getMessageBL(SO.class, "col.sono"));
    this.Qds.getColumn(3).setWidth(10);
    this.Qds.getColumn(3).setEditable(false);

    this.Qds.getColumn(4).setCaption(l.getMessageBL(Deli.class, "col.isinvoiced"));
    this.Qds.getColumn(4).setWidth(6);
    this.Qds.getColumn(4).setEditable(false);

    this.Qds.getColumn(5).setCaption(l.getMessageBL(Deli.class, "col.branchid"));
    this.Qds.getColumn(5).setWidth(8);
    this.Qds.getColumn(5).setEditable(false);
  }

  /**
   * Builds the query, applies paging, reopens Qds and rebinds dsv. Every filter below is ANDed
   * into one WHERE clause, and a widget with no selection adds nothing, except the active filter,
   * which is always passed to ANDFilterCombo.
   */
  private void Refresh() throws Exception {
    StringBuffer sql = new StringBuffer();
    // The SO number column is computed per row by the database function fSODeli. bp is an inner
    // join, so deliveries without a matching customer row are left out. branch is a left join, so
    // a missing branch only gives an empty branch name.
    sql.append("SELECT deli.delino, delidate, bpname, fSODeli(deli.DeliNo) AS SONo, deli.isInvoiced, br.branchname FROM deli "
                     + "JOIN bp ON deli.custid=bp.bpid " +
                     "LEFT JOIN branch br ON deli.branchid=br.branchid");

    StringBuffer filter = new StringBuffer();

    // Non-null and non-empty is required. An empty string would otherwise add a LIKE filter with
    // an empty pattern.
    if (this.DeliNo != null && this.DeliNo.length() > 0) {
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("delino", this.DeliNo));
    }

    if (this.SONo != null && this.SONo.length() > 0) {
      // Filters on the function result, matching the SONo column shown in the grid rather than a
      // stored field.
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("fSODeli(deli.delino)", this.SONo));
    }

    // Date range, customer and employee pickers each contribute only what their JBSQL helpers
    // derive from the widget state. Clearing the period through resetPeriode is how F1/F2 search
    // across all dates.
    JBSQL.ANDFilterPeriode(filter, "delidate", this.jBOSPeriode1);
    JBSQL.ANDFilterPicker(filter, "custid", this.pikCust1);
    JBSQL.ANDFilterPicker(filter, "empid", this.pikEmp1);

    if (this.jCboIsDraft1.getKeyValue() != null) {
      // The combo's key value is concatenated directly after isdraft=.
      JBSQL.ANDFilter(filter, " isdraft=" + this.jCboIsDraft1.getKeyValue());
    }
    if (this.jCboInvoiced1.getKeyValue() != null) {
      JBSQL.ANDFilter(filter, this.jCboInvoiced1.getFilter());
    }
    if (this.jCboBranch1.getKeyValue() != null) {
      JBSQL.ANDFilterCombo(filter, "deli.branchid", this.jCboBranch1);
    }
    // Maps the status key to a delistatus condition. Example: "UF" gives delistatus<>'F', so every
    // status except F is listed. Any key other than F, N, P or UF adds no condition.
    if (this.jCboOrderStatus1.getKeyValue() != null) {
      if (jCboOrderStatus1.getKeyValue().equalsIgnoreCase("F")) {
        JBSQL.ANDFilter(filter, "deli.delistatus='F'");
      }
      else if (jCboOrderStatus1.getKeyValue().equalsIgnoreCase("N")) {
        JBSQL.ANDFilter(filter, "deli.delistatus='N'");
      }
      else if (jCboOrderStatus1.getKeyValue().equalsIgnoreCase("P")) {
        JBSQL.ANDFilter(filter, "deli.delistatus='P'");
      }
      else if (jCboOrderStatus1.getKeyValue().equalsIgnoreCase("UF")) {
        JBSQL.ANDFilter(filter, "deli.delistatus<>'F'");        
      }
    }    
    if (this.jCboDeliIType1.getKeyValue() != null){
      JBSQL.ANDFilterCombo(filter, "deli.deliitype", jCboDeliIType1);      
    }
    // Unlike the other combos, this call has no null check around it. Whatever condition
    // JBSQL.ANDFilterCombo builds from jCboAktif1 is always applied.
    JBSQL.ANDFilterCombo(filter, "deli.active",jCboAktif1);

    // setWHERE is given the filter text; ORDER BY is appended after it.
    JBSQL.setWHERE(sql, filter);

    // Newest date first. Within the same date, higher delivery numbers come first, so page
    // boundaries stay stable between loads.
    JBSQL.setORDERBY(sql, " delidate desc, deli.delino desc ");

    // Paging must rewrite the finished SQL before it is handed to the QueryDescriptor below. It
    // then gets the opened dataset afterwards.
    this.panelPaging.handlePrePagination(sql);

    // The query can only be replaced on a closed dataset, so an earlier result is closed first.
    if (this.Qds.isOpen()) {
      this.Qds.close();
    }
    Qds.setAllRowIds(true);
    // With MetaDataUpdate.NONE the dataset does not fetch column metadata from the database.
    // Captions and widths come only from initTable.
    this.Qds.setMetaDataUpdate(com.borland.dx.dataset.MetaDataUpdate.NONE);
    this.Qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                                          sql.toString()));
    this.Qds.open();
    this.panelPaging.handlePostPagination(Qds);

    // Runs after open because the columns only exist once the query has been opened, and it is
    // repeated on every load. The date formatter on column 1 is set here for the same reason.
    this.initTable();
    this.Qds.getColumn(1).setFormatter(UIMgr.getDateYMD());

    if (this.dsv.isOpen()) {
      this.dsv.close();
    }
    // dsv is pointed at Qds's storage on every load, so the table always reflects the current
    // query.
    this.dsv.setStorageDataSet(this.Qds.getStorageDataSet());
    this.dsv.open();
  }

  /**
   * Preselects the customer filter and reloads, so the list opens limited to that customer.
   */
  public void setCustId(String CustId) {
    pikCust1.setKeyValue(CustId);
    reload();
  }

  /**
   * Stores the flag and reloads the list.
   */
  public void setXT(boolean alwaysTaxed) {
    this.xt = alwaysTaxed;
    reload();
  }

  /**
   * Null start and end dates make the period filter open-ended for the F1/F2 searches.
   */
  private void resetPeriode() {
    this.jBOSPeriode1.setStartDate(null);
    this.jBOSPeriode1.setEndDate(null);
  }

  /**
   * Restores the default period through UIMgr after a search hit. Refresh does not do this itself.
   */
  private void initPeriode() {
    UIMgr.setPeriode(jBOSPeriode1, 0);
  }

  /**
   * An empty list does nothing. Otherwise the selected id is read from column 0 of dsv's current
   * row before anything else. The loop then walks the cursor through every row and leaves it on
   * the last one. This does not change the stored id, but any code that reads dsv's position after
   * OK sees the last row.
   */
  protected void OK() {
    if (dsv.getRowCount() == 0) {
      return;
    }
    this.setSelectedID(dsv.getString(0));
    this.selectedRow = dsv.getRow();
    for (int i = 0; i<this.dsv.getRowCount(); i++){
        this.dsv.goToRow(i);
    }
    super.OK();
  }

  /**
   * When shown, the list is reloaded unless the REFRESHDLG_TRN registry value is false; the
   * default-true getter treats a missing value as true. The paging panel is told about the
   * visibility change before the window itself changes.
   */
  public void setVisible(boolean visible) {
    if (visible) {
      if (Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_TRN")) {
        this.reload();
      }
    }
    panelPaging.handleVisibility(visible);
    super.setVisible(visible);
  }

  /**
   * The reset flag is set only for the length of this Load. Loads started here reset paging, and
   * the flag is cleared again even though Load catches its own exceptions.
   */
  private void reload() {
    this.panelPaging.setReset(true);
    this.Load();
    this.panelPaging.setReset(false);
  }

  /** This method is called from within the constructor to
   * initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is
   * always regenerated by the Form Editor.
   */
  private void initComponents() {//GEN-BEGIN:initComponents
    // This scroll pane holds the table and is not placed in any layout here. init hands it with
    // jScrollPane2 to PanelPaging. The repaint override also repaints the JIDE overlay, so the
    // overlay stays in step when the pane repaints.
    jScrollPane1 = new JScrollPane(){
      public void repaint(long tm, int x, int y, int width, int height) {
        super.repaint(tm, x, y, width, height);
        OverlayableUtils.repaintOverlayable(this);
      }
    };
    jBdbTable1 = new JBdbTable();
    jPanel4 = new JPanel();
    jPanel5 = new JPanel();
    jPanel6 = new JPanel();
    jLabel7 = new JLabel();
    jLabel8 = new JLabel();
    jCboDeliIType1 = new JCboDeliIType();
    jCboBranch1 = new JCboBranch();
    jLabel3 = new JLabel();
    jCboIsDraft1 = new JCboIsDraft();
    jLabel4 = new JLabel();
    jCboAktif1 = new JCboAktif();
    jPanel8 = new JPanel();
    jLabel1 = new JLabel();
    jBOSPeriode1 = new JBOSPeriode();
    jLabel2 = new JLabel();
    pikCust1 = new PikCust();
    jCboInvoiced1 = new JCboInvoiced();
    jLabel5 = new JLabel();
    jCboOrderStatus1 = new JCboOrderStatus();
    jLabel23 = new JLabel();
    pikEmp1 = new PikEmp();
    jLabel21 = new JLabel();
    jPanel7 = new JPanel();
    jPanel2 = new JPanel();
    btnCancel1 = new BtnCancel();
    btnOK1 = new BtnOK();
    jScrollPane2 = new JScrollPane();
    jBToolbarDialog1 = new JBToolbarDialog();
    jBStatusbarDialog2 = new JBStatusbarDialog();

    // The table is bound to the view, not to Qds, which matches how OK and the searches read rows.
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

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

    jPanel4.setBackground(new Color(204, 204, 204));
    jPanel4.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    jPanel5.setBackground(new Color(204, 204, 204));
    jPanel5.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));

    jPanel6.setOpaque(false);

    jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel7.setText("Tipe :");

    jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel8.setText("Draft :");

    // Starts disabled. Only setDeliIType(-1) lets the user change the delivery type.
    jCboDeliIType1.setEnabled(false);

    jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel3.setText("Cabang :");

    jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel4.setText("Aktif :");

    GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
    jPanel6.setLayout(jPanel6Layout);
    jPanel6Layout.setHorizontalGroup(
      jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel6Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jLabel3, GroupLayout.Alignment.TRAILING)
          .addComponent(jLabel4, GroupLayout.Alignment.TRAILING)
          .addComponent(jLabel8, GroupLayout.Alignment.TRAILING)
          .addComponent(jLabel7, GroupLayout.Alignment.TRAILING))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jCboIsDraft1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(jCboDeliIType1, GroupLayout.DEFAULT_SIZE, 149, Short.MAX_VALUE)
          .addComponent(jCboAktif1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(jCboBranch1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addContainerGap())
    );
    jPanel6Layout.setVerticalGroup(
      jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel6Layout.createSequentialGroup()
        .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jLabel7)
          .addComponent(jCboDeliIType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jLabel8))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jLabel4))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jLabel3))
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    jPanel8.setOpaque(false);

    jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel1.setText("Periode :");

    jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

    jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel2.setText("Customer :");

    pikCust1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    pikCust1.setOpaque(false);

    jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel5.setText("Invoiced :");

    // Sets the combo's setIsPRcv option before the listener is attached.
    jCboOrderStatus1.setIsPRcv(true);
    jCboOrderStatus1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jCboOrderStatus1ActionPerformed(evt);
      }
    });

    jLabel23.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel23.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel23.setText("Status :");

    pikEmp1.setOpaque(false);
    pikEmp1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        pikEmp1ActionPerformed(evt);
      }
    });

    jLabel21.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel21.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel21.setText("Pegawai:");

    GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
    jPanel8.setLayout(jPanel8Layout);
    jPanel8Layout.setHorizontalGroup(
      jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel8Layout.createSequentialGroup()
        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(GroupLayout.Alignment.TRAILING, jPanel8Layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel1, GroupLayout.Alignment.TRAILING)
                .addComponent(jLabel2, GroupLayout.Alignment.TRAILING))
              .addComponent(jLabel21, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
          .addGroup(jPanel8Layout.createSequentialGroup()
            .addGap(14, 14, 14)
            .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent(jLabel5, GroupLayout.Alignment.TRAILING)
              .addComponent(jLabel23, GroupLayout.Alignment.TRAILING))))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, 248, GroupLayout.PREFERRED_SIZE)
          .addComponent(pikEmp1, GroupLayout.PREFERRED_SIZE, 248, GroupLayout.PREFERRED_SIZE)
          .addComponent(jCboInvoiced1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jCboOrderStatus1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addGap(42, 42, 42))
    );
    jPanel8Layout.setVerticalGroup(
      jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel8Layout.createSequentialGroup()
        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jLabel1))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jLabel2)
          .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(pikEmp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jLabel21))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jCboInvoiced1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jLabel5))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jLabel23)
          .addComponent(jCboOrderStatus1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addGap(0, 0, 0))
    );

    GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
    jPanel5.setLayout(jPanel5Layout);
    jPanel5Layout.setHorizontalGroup(
      jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel5Layout.createSequentialGroup()
        .addComponent(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    jPanel5Layout.setVerticalGroup(
      jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel5Layout.createSequentialGroup()
        .addGap(6, 6, 6)
        .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(jPanel5Layout.createSequentialGroup()
            .addComponent(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addContainerGap())
          .addComponent(jPanel6, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
    );

    jPanel7.setOpaque(false);
    jPanel7.setLayout(new BorderLayout());

    jPanel2.setOpaque(false);
    jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

    // Cancel and OK live in jPanel2, which uses a right-aligned FlowLayout. Cancel is added first,
    // so it sits left of OK.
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

    GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
    jPanel4.setLayout(jPanel4Layout);
    jPanel4Layout.setHorizontalGroup(
      jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel4Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addGroup(jPanel4Layout.createSequentialGroup()
            .addComponent(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
          .addComponent(jScrollPane2))
        .addContainerGap())
    );
    jPanel4Layout.setVerticalGroup(
      jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel4Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 196, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addContainerGap())
    );

    // Only New and Refresh do anything. The other toolbar events are deliberately empty for this
    // pick-only list.
    jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
      public void toolbarNewPerformed(JBToolbarEvent evt) {
        jBToolbarDialog1ToolbarNewPerformed(evt);
      }
      public void toolbarRefreshPerformed(JBToolbarEvent evt) {
        jBToolbarDialog1ToolbarRefreshPerformed(evt);
      }
      public void toolbarOpenPerformed(JBToolbarEvent evt) {}
      public void toolbarEditPerformed(JBToolbarEvent evt) {}
      public void toolbarSavePerformed(JBToolbarEvent evt) {}
      public void toolbarDeletePerformed(JBToolbarEvent evt) {}
      public void toolbarVoidPerformed(JBToolbarEvent evt) {}
      public void toolbarCancelPerformed(JBToolbarEvent evt) {}
      public void toolbarPrintPerformed(JBToolbarEvent evt) {}
    });

    // Status-bar hints for the two search keys handled by f1Action and f2Action.
    jBStatusbarDialog2.setCaptF1("Cari Nomor Pengiriman");
    jBStatusbarDialog2.setCaptF2("Cari Nomor SO");

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
      .addComponent(jBStatusbarDialog2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addComponent(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addGap(5, 5, 5)
        .addComponent(jBStatusbarDialog2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );

    // Sizes the dialog from the layouts above. init later centres it through ScreenManager.
    pack();
  }//GEN-END:initComponents

/**
 * A double-click picks the current row. A single click only moves the selection.
 */
private void jBdbTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
  if (evt.getClickCount() == 2){
    OK();
  }
}//GEN-LAST:event_jBdbTable1MouseClicked

/**
 * Enter picks the current row. F2 is routed to the SO search from the table's own key handler as
 * well as from the window-wide binding.
 */
private void jBdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
  if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
    OK();
  }
  else if (evt.getKeyCode() == KeyEvent.VK_F2){
    f2Action();
  }
}//GEN-LAST:event_jBdbTable1KeyPressed

/**
 * Same as F5: reloads with the current filters and resets paging.
 */
private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarRefreshPerformed
  reload();
}//GEN-LAST:event_jBToolbarDialog1ToolbarRefreshPerformed

/**
 * Closes this dialog before opening a new delivery form in the main frame, then puts that form
 * into new-record mode through doNew.
 */
private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarNewPerformed
    this.dispose();
    DeliForm f = DeliFormFactory.getDefault().createDeliForm();
    ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    f.doNew();
}//GEN-LAST:event_jBToolbarDialog1ToolbarNewPerformed

private void btnCancel1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
  Cancel();
}//GEN-LAST:event_btnCancel1ActionPerformed

private void btnOK1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOK1ActionPerformed
  OK();
}//GEN-LAST:event_btnOK1ActionPerformed

/**
 * Couples the active filter to the status: status index 2 selects active index 1, and status index
 * 0 or 1 selects active index 0. Other indexes leave the active combo as it is. This only changes
 * the widgets; the next reload applies them.
 */
private void jCboOrderStatus1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCboOrderStatus1ActionPerformed
  if (jCboOrderStatus1.getSelectedIndex() == 2)
    jCboAktif1.setSelectedIndex(1);
  else if (jCboOrderStatus1.getSelectedIndex() == 1 ||
           jCboOrderStatus1.getSelectedIndex() == 0)
    jCboAktif1.setSelectedIndex(0);
}//GEN-LAST:event_jCboOrderStatus1ActionPerformed

private void pikEmp1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pikEmp1ActionPerformed
}//GEN-LAST:event_pikEmp1ActionPerformed

  /**
   * InstanceObserver callback. Dropping the shared reference makes the next getInstance build,
   * reload and register a new dialog. The current window is not disposed here.
   */
  public void doUpdate() {
    DlgDeli.singleton = null;
  }


  /**
   * Replaces the hard-coded texts from initComponents with localized ones. The cast relies on
   * jPanel5 still having the TitledBorder created in initComponents.
   */
  private void initLang(){
    setTitle(getResourcesUI("title"));
    jLabel1.setText(getResourcesUI("jLabel1.text"));
    jLabel2.setText(getResourcesUI("jLabel2.text"));
    jLabel3.setText(getResourcesUI("jLabel3.text"));
    jLabel5.setText(getResourcesUI("jLabel5.text"));
    jLabel7.setText(getResourcesUI("jLabel7.text"));
    jLabel8.setText(getResourcesUI("jLabel8.text"));
    jLabel21.setText(getResourcesUI("jLabel21.text"));
    ((TitledBorder)jPanel5.getBorder()).setTitle(getResourcesUI("jPanel5.border.Title"));
  }

  /**
   * Messages are looked up by the runtime class, so a subclass would read its own keys.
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
   * Order matters. Components must exist before jPanel4's layout can be read. PanelPaging must
   * exist before anything reloads, because reload, Refresh and setVisible all use it. Labels are
   * localized only after they are created. Draft and invoiced start at index 1 and delivery type
   * at index 0, so the first query that getInstance runs uses these defaults.
   */
  private void init(){
    initComponents();
    overlayLayout = (GroupLayout)jPanel4.getLayout();
    panelPaging = new PanelPaging(this, jScrollPane2, jScrollPane1, overlayLayout);
    initKeyStroke();
    initLang();
    initForm();
    this.jBOSPeriode1.resetSelected();
    this.jBToolbarDialog1.setObjid(OBJID);
    this.jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
    this.jCboIsDraft1.setSelectedIndex(1);
    this.jCboInvoiced1.setSelectedIndex(1);
    this.jCboDeliIType1.setSelectedIndex(0);
    ScreenManager.setCenter(this);
    jBdbTable1.requestFocus();
    setTopFocusComponent(jBdbTable1);
  }
}
