/*
 * Swing panel for editing the payment-term columns of a bound DataSet. It shows a term-type combo,
 * then either a cash/bank combo or a due-days/due-date panel, and an optional discount panel.
 * Choosing a term type goes through cboTermTypeItemStateChanged to PanelShow, which swaps cell "1,
 * 0" between the cash combo and the due-date panel. Editing the due date writes a recomputed day
 * count, taken from the transaction-date column, into the due-days column. Data-change events from
 * the DataSet may replace the term-type list after an authorization check. setShowDisc and
 * setShowDueDate must be called before setdataset, because binding reads them only once.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.TermType;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataSet;

import info.clearthought.layout.TableLayout;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JComponent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JTerm extends javax.swing.JPanel implements
    com.borland.dx.dataset.DataChangeListener, PropertyChangeListener,
    com.galdenix.lib.i18n.ResourceGetter {

  private static Logger logger = LoggerFactory.getLogger(JTerm.class);
  private LocaleInstance l = LocaleInstance.getInstance();
  /**
   * Read by setdataset (which fields get bound) and by PanelShow (whether the due-date panel is
   * shown).
   */
  private boolean showDueDate = true;
  /**
   * Off by default, so the discount fields stay unbound and hidden unless set before setdataset.
   */
  private boolean showDisc = false;
  private DataSet dataset = null;
  /**
   * Read only in PanelShow, so a change takes effect at the next term-type switch.
   */
  private boolean enableCashSelection = true;
  private String transDateColumn;
  /**
   * Term-type table that the constructor loads with a filter; termDefaultChanged uses it as the
   * restricted combo list.
   */
  private TermType termType = (TermType) BTableProvider.createTable(TermType.class);
  /**
   * The combo's own list, captured before any swap so termDefaultChanged can restore it.
   */
  private DataSet tempListDataSet;
  /**
   * Whichever component currently occupies cell "1, 0": pnlduedate at start, or cboCash after a
   * cash selection.
   */
  private JComponent currentComp;
  private TermManager termManager;
  private com.galdenix.bee.ui.myswing.JCboCash cboCash;
  private com.galdenix.bee.ui.myswing.JCboTermType cboTermType;
  private com.galdenix.lib.dbswing.JBDatePicker pikDiscDate;
  private com.galdenix.lib.dbswing.JBDatePicker pikDueDate;
  private javax.swing.JPanel pnldisc;
  private javax.swing.JPanel pnlduedate;
  private com.borland.dbswing.JdbTextField txtDiscDays;
  private com.borland.dbswing.JdbTextField txtDueDays;
  private com.borland.dbswing.JdbTextField txtEarlyDisc;
  private com.borland.dbswing.JdbTextField txtLateCharge;

  public JTerm() {
    // Components must exist before initLang sets tooltips and before initTableLayout reads
    // cboCash's preferred size.
    initComponents();
    initLang();
    initTableLayout();
    setPreferredSize(new java.awt.Dimension(220, 19));
    pikDueDate.setDoUserChangedEvent(false);
    // Routes due-date edits to propertyChange, which rewrites the due-days column.
    pikDueDate.addPropertyChangeListener("date", this);
    try {
      termType.Load("termtype='R'");
    } catch (Exception ex) {
      logger.error("", ex);
    }
    tempListDataSet = cboTermType.getListDataSet();
    // Must run last so the default visibility overrides anything set during layout.
    init();
  }

  private void initTableLayout() {
    double f = TableLayout.FILL;
    double p = TableLayout.PREFERRED;

    double sizeDisc[][] = { {30, p, 30}, {p, f}};
    // Row height follows the cash combo, so the due-date row matches it when PanelShow puts
    // cboCash into cell "1, 0".
    double sizeDue[][] = {{30, p}, {cboCash.getPreferredSize().getHeight(), f}};
    double sizeTerm[][] = {{65, p, p}, {p, f}};

    pnldisc.setLayout(new TableLayout(sizeDisc));
    pnldisc.add(txtDiscDays, "0, 0");
    pnldisc.add(pikDiscDate, "1, 0");
    pnldisc.add(txtEarlyDisc, "2, 0");

    pnlduedate.setLayout(new TableLayout(sizeDue));
    pnlduedate.add(txtDueDays, "0, 0");
    pnlduedate.add(pikDueDate, "1, 0");

    // Replaces the GroupLayout installed in initComponents. cboCash is not added here; PanelShow
    // adds it on demand.
    this.setLayout(new TableLayout(sizeTerm));
    add(cboTermType, "0, 0");
    add(pnlduedate, "1, 0");
    add(pnldisc, "2, 0");
    currentComp = pnlduedate;
  }

  /**
   * Default state: due-date panel visible, discount panel and cash combo hidden. Subclasses may
   * override it.
   */
  protected void init() {
    pnlduedate.setVisible(true);
    pnldisc.setVisible(false);
    setEnableCashID(false);
  }

  private void initLang() {
    cboTermType.setToolTipText(getResourcesUI("cboTermType.toolTipText"));
    txtDueDays.setToolTipText(getResourcesUI("txtDueDays.toolTipText"));
    pikDueDate.setToolTipText(getResourcesUI("pikDueDate.toolTipText"));
    txtLateCharge.setToolTipText(getResourcesUI("txtLateCharge.toolTipText"));
    txtDiscDays.setToolTipText(getResourcesUI("txtDiscDays.toolTipText"));
    pikDiscDate.setToolTipText(getResourcesUI("pikDiscDate.toolTipText"));
    txtEarlyDisc.setToolTipText(getResourcesUI("txtEarlyDisc.toolTipText"));
    cboCash.setToolTipText(getResourcesUI("cboCash.toolTipText"));
  }

  public String getTransDateColumn() {
    return transDateColumn;
  }

  public void setTransDateColumn(String transDateColumn) {
    this.transDateColumn = transDateColumn;
  }

  /**
   * Enables or disables the panel's children through BUtil rather than toggling this panel alone.
   */
  public void setEnable(boolean enabled) {
    BUtil.setEnabledPanel(this, enabled);
  }

  private void initComponents() {
    cboTermType = new com.galdenix.bee.ui.myswing.JCboTermType();
    txtDueDays = new com.borland.dbswing.JdbTextField();
    pikDueDate = new com.galdenix.lib.dbswing.JBDatePicker();
    txtLateCharge = new com.borland.dbswing.JdbTextField();
    txtDiscDays = new com.borland.dbswing.JdbTextField();
    pikDiscDate = new com.galdenix.lib.dbswing.JBDatePicker();
    txtEarlyDisc = new com.borland.dbswing.JdbTextField();
    cboCash = new com.galdenix.bee.ui.myswing.JCboCash();
    pnlduedate = new javax.swing.JPanel();
    pnldisc = new javax.swing.JPanel();

    cboTermType.setToolTipText("Termin");
    cboTermType.setColumnName("termtype");
    // dataset is still null here; the real binding happens later in setdataset.
    cboTermType.setDataSet(dataset);
    cboTermType.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    cboTermType.setPreferredSize(new java.awt.Dimension(30, 19));
    cboTermType.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(java.awt.event.ItemEvent evt) {
        cboTermTypeItemStateChanged(evt);
      }
    });

    txtDueDays.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
    txtDueDays.setText("0");
    txtDueDays.setToolTipText("Lama hari Jatuh Tempo");
    txtDueDays.setColumnName("duedays");
    txtDueDays.setDataSet(dataset);
    txtDueDays.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    txtDueDays.setMinimumSize(new java.awt.Dimension(5, 19));

    pikDueDate.setToolTipText("Tanggal Jatuh Tempo");
    pikDueDate.setColumnName("duedate");
    pikDueDate.setDataSet(dataset);
    pikDueDate.setDateFormatString("dd/MM/yy");
    pikDueDate.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

    txtLateCharge.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
    txtLateCharge.setText("0");
    txtLateCharge.setToolTipText("Denda Lewat Jatuh Tempo (i.e. 2%)");
    txtLateCharge.setColumnName("latecharge");
    txtLateCharge.setDataSet(dataset);
    txtLateCharge.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    txtLateCharge.setMinimumSize(new java.awt.Dimension(5, 19));

    txtDiscDays.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
    txtDiscDays.setText("0");
    txtDiscDays.setToolTipText("Lama Hari Diskon");
    txtDiscDays.setColumnName("discdays");
    txtDiscDays.setDataSet(dataset);
    txtDiscDays.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    txtDiscDays.setPreferredSize(new java.awt.Dimension(10, 19));

    pikDiscDate.setToolTipText("Tanggal terakhir Diskon");
    pikDiscDate.setColumnName("DiscDate");
    pikDiscDate.setDataSet(dataset);
    pikDiscDate.setDateFormatString("dd/MM/yy");
    pikDiscDate.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

    txtEarlyDisc.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
    txtEarlyDisc.setText("0");
    txtEarlyDisc.setToolTipText("Diskon (i.e. 1%)");
    txtEarlyDisc.setColumnName("earlydisc");
    txtEarlyDisc.setDataSet(dataset);
    txtEarlyDisc.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    txtEarlyDisc.setPreferredSize(new java.awt.Dimension(10, 19));

    cboCash.setToolTipText("Pilih Kas/Bank untuk transaksi Tunai");
    cboCash.setColumnName("cashid");
    cboCash.setDataSet(dataset);
    cboCash.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    cboCash.setPreferredSize(new java.awt.Dimension(140, 19));

    javax.swing.GroupLayout pnlduedateLayout = new javax.swing.GroupLayout(pnlduedate);
    pnlduedate.setLayout(pnlduedateLayout);
    pnlduedateLayout.setHorizontalGroup(
      pnlduedateLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGap(0, 0, Short.MAX_VALUE)
    );
    pnlduedateLayout.setVerticalGroup(
      pnlduedateLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGap(0, 20, Short.MAX_VALUE)
    );

    javax.swing.GroupLayout pnldiscLayout = new javax.swing.GroupLayout(pnldisc);
    pnldisc.setLayout(pnldiscLayout);
    pnldiscLayout.setHorizontalGroup(
      pnldiscLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGap(0, 153, Short.MAX_VALUE)
    );
    pnldiscLayout.setVerticalGroup(
      pnldiscLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGap(0, 20, Short.MAX_VALUE)
    );

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGap(0, 123, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGap(0, 20, Short.MAX_VALUE)
    );
  }

  /**
   * A null argument is ignored and leaves the previous binding in place. Discount and due-date
   * fields are bound only if their show flags are already true when this runs, and cboCash and
   * pikDueDate only if their column names are non-empty.
   */
  public void setdataset(DataSet ds) {
    if (ds != null) {
      dataset = ds;
      dataset.addDataChangeListener(this);
      cboTermType.setDataSet(dataset);
      if (!cboCash.getColumnName().equalsIgnoreCase("")) {
        cboCash.setDataSet(dataset);
      }
      if (showDisc) {
        txtDiscDays.setDataSet(dataset);
        pikDiscDate.setDataSet(dataset);
        txtEarlyDisc.setDataSet(dataset);
      }
      if (showDueDate) {
        txtDueDays.setDataSet(dataset);
        if (pikDueDate.getColumnName() != null
            && pikDueDate.getColumnName().length() > 0) {
          pikDueDate.setDataSet(dataset);
        }
        txtLateCharge.setDataSet(dataset);
      }
    }
  }
  public DataSet getdataset(){
    return dataset;
  }
  //<editor-fold defaultstate="collapsed" desc="Getter Setter">
  public void setColumnNameTermType(String columnName) {
    cboTermType.setColumnName(columnName);
  }

  public String getColumnNameTermType() {
    return cboTermType.getColumnName();
  }

  public void setColumnNameCash(String columnName) {
    cboCash.setColumnName(columnName);
  }

  public String getColumnNameCash() {
    return cboCash.getColumnName();
  }

  public void setColumnNameDueDays(String columnName) {
    txtDueDays.setColumnName(columnName);
  }

  public String getColumnNameDueDays() {
    return txtDueDays.getColumnName();
  }

  public void setColumnNameDueDate(String columnName) {
    pikDueDate.setColumnName(columnName);
  }

  public String getColumnNameDueDate() {
    return pikDueDate.getColumnName();
  }

  public void setColumnNameLateCharge(String columnName) {
    txtLateCharge.setColumnName(columnName);
  }

  public String getColumnNameLateCharge() {
    return txtLateCharge.getColumnName();
  }

  public void setColumnNameDiscDays(String columnName) {
    txtDiscDays.setColumnName(columnName);
  }

  public String getColumnNameDiscDays() {
    return txtDiscDays.getColumnName();
  }

  public void setColumnNameDiscDate(String columnName) {
    pikDiscDate.setColumnName(columnName);
  }

  public String getColumnNameDiscDate() {
    return pikDiscDate.getColumnName();
  }

  public void setColumnNameEarlyDisc(String columnName) {
    txtEarlyDisc.setColumnName(columnName);
  }

  public String getColumnNameEarlyDisc() {
    return txtEarlyDisc.getColumnName();
  }

  /**
   * Only stores the flag; visibility changes on the next PanelShow, and binding only on the next
   * setdataset.
   */
  public void setShowDueDate(boolean due) {
    showDueDate = due;
  }

  public boolean getShowDueDate() {
    return showDueDate;
  }

  public void setShowDisc(boolean disc) {
    showDisc = disc;
  }

  public boolean getShowDisc() {
    return showDisc;
  }

  public boolean getEnableDueDays() {
    return txtDueDays.isVisible();
  }

  public void setEnableDueDays(boolean b) {
    txtDueDays.setVisible(b);
  }

  public boolean getEnableDueDate() {
    return pikDueDate.isVisible();
  }

  public void setEnableDueDate(boolean b) {
    pikDueDate.setVisible(b);
  }

  //</editor-fold>
//<editor-fold defaultstate="collapsed" desc="lateChargevisibility">
  public boolean getEnableLateCharge() {
    return txtLateCharge.isVisible();
  }

  public void setEnableLateCharge(boolean b) {
    txtLateCharge.setVisible(b);
  }
//</editor-fold>
//<editor-fold defaultstate="collapsed" desc="discDaysVisibility">

  public boolean getEnableDiscDays() {
    return txtDiscDays.isVisible();
  }

  public void setEnableDiscDays(boolean b) {
    txtDiscDays.setVisible(b);
  }
//</editor-fold>
//<editor-fold defaultstate="collapsed" desc="discountVisibility">

  public boolean getEnableEarlyDisc() {
    return txtEarlyDisc.isVisible();
  }

  public void setEnableEarlyDisc(boolean b) {
    txtEarlyDisc.setVisible(b);
  }
//</editor-fold>
//<editor-fold defaultstate="collapsed" desc="discdateVisibility">

  public boolean getEnableDiscDate() {
    return pikDiscDate.isVisible();
  }

  public void setEnableDiscDate(boolean b) {
    pikDiscDate.setVisible(b);
  }
//</editor-fold>
//<editor-fold defaultstate="collapsed" desc="cashVisibility">

  public boolean getEnableCashID() {
    return cboCash.isVisible();
  }

  public void setEnableCashID(boolean b) {
    cboCash.setVisible(b);
  }
  //</editor-fold>

  private void cboTermTypeItemStateChanged(java.awt.event.ItemEvent evt) {
    // A null key is ignored. "C" in any letter case selects the cash layout, and every other key
    // selects the term layout.
    if (cboTermType.getKeyValue() != null) {
      if (cboTermType.getKeyValue().equalsIgnoreCase("C")) {
        PanelShow(true);
      } else {
        PanelShow(false);
      }
    }
  }

  /**
   * Cell "1, 0" holds one component at a time, and currentComp tracks it so the old one is removed
   * before the new one is added. Example: isCash=true with showDisc=true hides pnldisc, and
   * cboCash replaces pnlduedate in cell "1, 0". When isCash is false and showDueDate is false, the
   * cell keeps its previous occupant.
   */
  public void PanelShow(boolean isCash) {

    cboCash.setVisible(isCash);

    pnldisc.setVisible(showDisc && !isCash);
    BUtil.setEnabledPanel(pnldisc, showDisc && !isCash);

    pnlduedate.setVisible(showDueDate && !isCash);
    BUtil.setEnabledPanel(pnlduedate, showDueDate && !isCash);

    // Cleared on every switch; only the non-cash branch refills it, and only when a TermManager is
    // set.
    txtDueDays.setText("0");

    if (isCash) {
      // The combo becomes visible for cash but stays disabled when enableCashSelection is false.
      cboCash.setEnabled(isEnableCashSelection() && isCash);
      if (currentComp != cboCash) {
        this.remove(currentComp);
        currentComp = cboCash;
        add(currentComp, "1, 0");
      }
    } else if (!isCash && showDueDate) {
      if (currentComp != pnlduedate) {
        this.remove(currentComp);
        currentComp = pnlduedate;
        add(currentComp, "1, 0");
      }
      if (getTermManager() != null) {
        // Without a TermManager, due days stay at "0".
        txtDueDays.setText("" + getTermManager().getDueDays());
      }
    }
  }

  // Number of days between two dates; the same calendar day counts as 1
  private int dateDif(Date startDate, Date endDate) {
    GregorianCalendar calStart = new GregorianCalendar(); //transdate
    GregorianCalendar calEnd = new GregorianCalendar(); //duedate

    calStart.setTime(startDate);
    calEnd.setTime(endDate);

    int dif = 0;

    if (calStart.get(Calendar.DAY_OF_MONTH)
        == calEnd.get(Calendar.DAY_OF_MONTH)
        && calStart.get(Calendar.MONTH) == calEnd.get(Calendar.MONTH)
        && calStart.get(Calendar.YEAR) == calEnd.get(Calendar.YEAR)) {
      dif = 1;
    } else {
      while (calStart.before(calEnd)) {
        calStart.add(Calendar.DAY_OF_MONTH, 1);
        dif++;
      }
    }
    return dif;
  }

  /**
   * Acts only when the term key is "R". Without the BIZRULE/TERM authorization the combo lists
   * only the filtered termType rows; with it, the original list is restored. Other keys leave the
   * list unchanged.
   */
  private void termDefaultChanged() {
    if (cboTermType.getKeyValue() != null
        && cboTermType.getKeyValue().length() > 0) {
      if (cboTermType.getKeyValue().equals("R")) {
        if (!BAuthMgr.getDefault().getAuth("BIZRULE", "TERM")) {
          cboTermType.setListDataSet(termType.getDataSet());
        } else {
          cboTermType.setListDataSet(tempListDataSet);
        }
      }
    }
  }

  public String getResourcesUI(String key) {
    // Keyed by the runtime class, so a subclass looks up messages under its own class.
    return l.getMessageUI(this.getClass(), key);
  }

  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);
  }

  @Override
  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }

  @Override
  public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
  }

  @Override
  public void dataChanged(DataChangeEvent dataChangeEvent) {
    // Events with any other ID are ignored.
    if (dataChangeEvent.getID() == 3) {
      termDefaultChanged();
    }
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    // Every guard returns silently: no binding, no transaction-date column, no current due date,
    // or a missing old or new value means nothing is written.
    if (dataset == null) {
      return;
    }
    if (!evt.getPropertyName().equals("date")) {
      return;
    }
    if (transDateColumn == null) {
      return;
    }
    if (pikDueDate.getKeyValue() == null) {
      return;
    }
    if (evt.getOldValue() == null || evt.getNewValue() == null) {
      return;
    }

    // Compares exact classes, so subclasses of java.util.Date on either side skip the update.
    if ((evt.getOldValue().getClass() == java.util.Date.class)
        && (evt.getNewValue().getClass() == java.util.Date.class)) {
      // Due days = dateDif(transaction date, picked due date), written as a short into the
      // due-days column.
      dataset.setShort(getColumnNameDueDays(), (short) dateDif(dataset.getDate(getTransDateColumn()), pikDueDate.getKeyValue()));
    }
  }

  public TermManager getTermManager() {
    return termManager;
  }

  public void setTermManager(TermManager termManager) {
    this.termManager = termManager;
  }

  /**
   * @return the enableCashSelection
   */
  public boolean isEnableCashSelection() {
    return enableCashSelection;
  }

  /**
   * @param enableCashSelection the enableCashSelection to set
   */
  public void setEnableCashSelection(boolean enableCashSelection) {
    this.enableCashSelection = enableCashSelection;
  }
}
