/*
 * Provides a compact Swing panel for editing a transaction's payment term, bound to columns of a
 * DataSet. A term-type combo drives the layout. Key "C" puts a cash/bank combo in the middle cell,
 * and any other key puts a due-days/due-date panel there instead, with an optional discount panel
 * beside it. The panel listens to the dataset for row changes and swaps the term-type list by
 * authorization. It also listens to the due-date picker and writes the day count from the
 * transaction date into the due-days column. Set the column names and the show flags before
 * calling setdataset, because binding reads them at that moment.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.TermType;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.abstraction.BUIResources;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JTerm extends JPanel implements DataChangeListener,
        PropertyChangeListener, ResourceGetter {

    /**
     * Shared by all instances; only the constructor uses it, to log a failed term-type load.
     */
    private static Logger logger = LoggerFactory.getLogger(JTerm.class);
    /**
     * Source of localized text for the getResources methods.
     */
    private LocaleInstance localeInstance = LocaleInstance.getInstance();
    /**
     * Read by setdataset and PanelShow: when false, the due-date fields are not bound and the due
     * panel stays hidden and disabled.
     */
    private boolean showDueDate = true;
    /**
     * Off by default, so the discount fields stay unbound and the discount panel hidden unless
     * setShowDisc(true) is called before setdataset.
     */
    private boolean showDisc = false;
    private DataSet dataset = null;
    /**
     * Gates only whether the cash combo is enabled when PanelShow switches to cash; its visibility
     * is handled separately.
     */
    private boolean enableCashSelection = true;
    private String transDateColumn;
    /**
     * Loaded in the constructor with the filter termtype='R'; its dataset becomes the restricted
     * list that termDefaultChanged gives the combo.
     */
    private TermType termType = (TermType) BTableProvider.createTable(TermType.class);
    /**
     * The combo's own list dataset, saved in the constructor so termDefaultChanged can put it back
     * after swapping in the restricted list.
     */
    private DataSet tempListDataSet;
    /**
     * Tracks which component now sits in layout cell "1, 0": the due panel at start, or cboCash
     * after a switch to cash, so PanelShow can remove it before adding the other.
     */
    private JComponent currentComp;
    /**
     * Optional; when set, PanelShow uses its due days to fill the due-days field for non-cash
     * terms.
     */
    private TermManager termManager;

    // Component declaration
    private JCboCash cboCash;
    private JCboTermType cboTermType;
    private JBDatePicker pikDiscDate;
    private JBDatePicker pikDueDate;
    private JPanel pnldisc;
    private JPanel pnlduedate;
    private JdbTextField txtDiscDays;
    private JdbTextField txtDueDays;
    private JdbTextField txtEarlyDisc;
    private JdbTextField txtLateCharge;
    // Component declaration

    /**
     * Creates new form JTerm
     */
    public JTerm() {

        // The order matters: components must exist before tooltips are localized and before
        // initTableLayout adds them. The localized tooltips replace the literal ones set in
        // initComponents.
        initComponents();
        initLang();
        initTableLayout();
        // Fixed preferred size of 220 by 19 pixels, so the surrounding form lays it out as a
        // single row.
        this.setPreferredSize(new Dimension(220, 19));
        pikDueDate.setDoUserChangedEvent(false);
        // Lets propertyChange recompute the due days whenever the picker's "date" property
        // changes.
        pikDueDate.addPropertyChangeListener("date", this);
        try {
            termType.Load("termtype='R'");
        } catch (Exception ex) {
            logger.error("", ex);
        }
        // Taken before any list swap, so this is the combo's original list.
        tempListDataSet = cboTermType.getListDataSet();
        // Sets the start state: due panel shown, discount panel and cash combo hidden.
        init();
    }

    private void initTableLayout() {
        // TableLayout constants: -1 is FILL (takes the leftover space) and -2 is PREFERRED (sized
        // to the component).
        double f = -1;
        double p = -2;
        double sizePanelDisc[][] = {{30, p, 30},
        {p, f}};

        // The first row matches the cash combo's preferred height (19 from initComponents), so the
        // due panel lines up with the combo that can replace it in the same cell.
        double sizePanelDue[][] = {{30, p},
        {cboCash.getPreferredSize().getHeight(), f}};

        // Outer grid: a 65-pixel column for the term-type combo, then two preferred-width columns
        // for the middle component and the discount panel.
        double size[][] = {{65, p, p},
        {p, f}};

        // Replaces the placeholder GroupLayouts that initComponents installed on each panel and on
        // this panel.
        pnldisc.setLayout(new TableLayout(sizePanelDisc));
        pnldisc.add(txtDiscDays, "0, 0");
        pnldisc.add(pikDiscDate, "1, 0");
        pnldisc.add(txtEarlyDisc, "2, 0");

        pnlduedate.setLayout(new TableLayout(sizePanelDue));
        pnlduedate.add(txtDueDays, "0, 0");
        pnlduedate.add(pikDueDate, "1, 0");

        this.setLayout(new TableLayout(size));
        this.add(cboTermType, "0, 0");
        this.add(pnlduedate, "1, 0");
        this.add(pnldisc, "2, 0");
        // cboCash is not placed here; PanelShow swaps it into cell "1, 0" when the term becomes
        // cash.
        currentComp = pnlduedate;
    }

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
     * Changes the enabled state of the child components through BUtil, unlike the setEnableXxx
     * methods below, which only change visibility.
     */
    public void setEnable(boolean enabled){
        BUtil.setEnabledPanel(this, enabled);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings({"unchecked", "static-access",
        "PMD.BeanMembersShouldSerialize"})
    private void initComponents() {

        // The field dataset is still null here, so each setDataSet call below binds nothing; real
        // binding happens in setdataset.
        cboTermType = new JCboTermType();
        txtDueDays = new JdbTextField();
        pikDueDate = new JBDatePicker();
        txtLateCharge = new JdbTextField();
        txtDiscDays = new JdbTextField();
        pikDiscDate = new JBDatePicker();
        txtEarlyDisc = new JdbTextField();
        cboCash = new JCboCash();
        pnlduedate = new JPanel();
        pnldisc = new JPanel();

        cboTermType.setToolTipText("Termin");
        cboTermType.setColumnName("termtype");
        cboTermType.setDataSet((com.borland.dx.dataset.DataSet) dataset);
        cboTermType.setFont(BUIResources.getDefaultFont());
        cboTermType.setPreferredSize(new Dimension(30, 19));
        // Every selection change goes to cboTermTypeItemStateChanged, which picks the cash or
        // due-date layout.
        cboTermType.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent evt) {
                JTerm.this.cboTermTypeItemStateChanged(evt);
            }
        });

        txtDueDays.setHorizontalAlignment(SwingConstants.RIGHT);
        txtDueDays.setText("0");
        txtDueDays.setToolTipText("Lama hari Jatuh Tempo");
        txtDueDays.setColumnName("duedays");
        txtDueDays.setDataSet((com.borland.dx.dataset.DataSet) dataset);
        txtDueDays.setFont(BUIResources.getDefaultFont());
        txtDueDays.setMinimumSize(new Dimension(5,19));

        pikDueDate.setToolTipText("Tanggal Jatuh Tempo");
        pikDueDate.setColumnName("duedate");
        pikDueDate.setDataSet((com.borland.dx.dataset.DataSet) dataset);
        pikDueDate.setDateFormatString("dd/MM/yy");
        pikDueDate.setFont(BUIResources.getDefaultFont());

        txtLateCharge.setHorizontalAlignment(SwingConstants.RIGHT);
        txtLateCharge.setText("0");
        txtLateCharge.setToolTipText("Denda Lewat Jatuh Tempo (i.e. 2%)");
        txtLateCharge.setColumnName("latecharge");
        txtLateCharge.setDataSet((com.borland.dx.dataset.DataSet) dataset);
        txtLateCharge.setFont(BUIResources.getDefaultFont());
        txtLateCharge.setMinimumSize(new Dimension(5,19));



        txtDiscDays.setHorizontalAlignment(SwingConstants.RIGHT);
        txtDiscDays.setText("0");
        txtDiscDays.setToolTipText("Lama Hari Diskon");
        txtDiscDays.setColumnName("discdays");
        txtDiscDays.setDataSet((com.borland.dx.dataset.DataSet) dataset);
        txtDiscDays.setFont(BUIResources.getDefaultFont());
        txtDiscDays.setPreferredSize(new Dimension(10, 19));

        pikDiscDate.setToolTipText("Tanggal terakhir Diskon");
        pikDiscDate.setColumnName("DiscDate");
        pikDiscDate.setDataSet((com.borland.dx.dataset.DataSet) dataset);
        pikDiscDate.setDateFormatString("dd/MM/yy");
        pikDiscDate.setFont(BUIResources.getDefaultFont());

        txtEarlyDisc.setHorizontalAlignment(SwingConstants.RIGHT);
        txtEarlyDisc.setText("0");
        txtEarlyDisc.setToolTipText("Diskon (i.e. 1%)");
        txtEarlyDisc.setColumnName("earlydisc");
        txtEarlyDisc.setDataSet((com.borland.dx.dataset.DataSet) dataset);
        txtEarlyDisc.setFont(BUIResources.getDefaultFont());
        txtEarlyDisc.setPreferredSize(new Dimension(10, 19));

        cboCash.setToolTipText("Pilih Kas/Bank untuk transaksi Tunai");
        cboCash.setColumnName("cashid");
        cboCash.setDataSet((com.borland.dx.dataset.DataSet) dataset);
        cboCash.setFont(BUIResources.getDefaultFont());
        cboCash.setPreferredSize(new Dimension(140, 19));

        // These GroupLayouts with fixed gaps are only placeholders; initTableLayout replaces all
        // three layouts straight after.
        GroupLayout pnlduedateLayout = new GroupLayout(pnlduedate);
        pnlduedate.setLayout(pnlduedateLayout);
        pnlduedateLayout.setHorizontalGroup(
                pnlduedateLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );
        pnlduedateLayout.setVerticalGroup(
                pnlduedateLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 20, Short.MAX_VALUE)
        );

        GroupLayout pnldiscLayout = new GroupLayout(pnldisc);
        pnldisc.setLayout(pnldiscLayout);
        pnldiscLayout.setHorizontalGroup(
                pnldiscLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 153, Short.MAX_VALUE)
        );
        pnldiscLayout.setVerticalGroup(
                pnldiscLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 20, Short.MAX_VALUE)
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 123, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 20, Short.MAX_VALUE)
        );
    }

    /**
     * @param ds the dataset to set
     */
    public void setdataset(DataSet ds) {
        // A null dataset is ignored and keeps any earlier binding.
        if (ds != null) {
            this.dataset = ds;
            // Registers for row changes, so dataChanged can swap the term-type list.
            dataset.addDataChangeListener(this);
            cboTermType.setDataSet(dataset);
            // The cash combo is bound only when its column name is not empty. A panel with no cash
            // column keeps it unbound.
            if (!cboCash.getColumnName().equalsIgnoreCase("")) {
                cboCash.setDataSet(dataset);
            }
            // Uses the flag at call time; changing showDisc or showDueDate afterwards does not
            // bind or unbind the fields.
            if (showDisc) {
                txtDiscDays.setDataSet(dataset);
                pikDiscDate.setDataSet(dataset);
                txtEarlyDisc.setDataSet(dataset);
            }
            if (showDueDate) {
                txtDueDays.setDataSet(dataset);
                // The due-date picker is bound only when it has a non-empty column name, so a form
                // with no due-date column can still bind the other fields.
                if (pikDueDate.getColumnName() != null
                        && pikDueDate.getColumnName().length() > 0) {
                    pikDueDate.setDataSet(dataset);
                }
                txtLateCharge.setDataSet(dataset);
            }
        }
    }

    /**
     * @return the dataset
     */
    public DataSet getdataset() {
        return dataset;
    }

    /**
     * @param columnName the columnNameTermType to set
     */
    public void setColumnNameTermType(String columnName) {
        this.cboTermType.setColumnName(columnName);
    }

    /**
     * @return the columnNameTermType
     */
    public String getColumnNameTermType() {
        return cboTermType.getColumnName();
    }

    public void setColumnNameCash(String columnName) {
        this.cboCash.setColumnName(columnName);
    }

    public String getColumnNameCash() {
        return cboCash.getColumnName();
    }

    /**
     * @param columnName the columnNameDueDays to set
     */
    public void setColumnNameDueDays(String columnName) {
        this.txtDueDays.setColumnName(columnName);
    }

    /**
     * @return the columnNameDueDays
     */
    public String getColumnNameDueDays() {
        return txtDueDays.getColumnName();
    }

    /**
     * @param columnName the columnNameDueDate to set
     */
    public void setColumnNameDueDate(String columnName) {
        this.pikDueDate.setColumnName(columnName);
    }

    /**
     * @return the columnNameDueDate
     */
    public String getColumnNameDueDate() {
        return pikDueDate.getColumnName();
    }

    /**
     * @param columnName the columnNameLateCharge to set
     */
    public void setColumnNameLateCharge(String columnName) {
        this.txtLateCharge.setColumnName(columnName);
    }

    /**
     * @return the columnNameLateCharge
     */
    public String getColumnNameLateCharge() {
        return txtLateCharge.getColumnName();
    }

    /**
     * @param columnName the columnNameDiscDays to set
     */
    public void setColumnNameDiscDays(String columnName) {
        this.txtDiscDays.setColumnName(columnName);
    }

    /**
     * @return the columnNameDiscDays
     */
    public String getColumnNameDiscDays() {
        return txtDiscDays.getColumnName();
    }

    /**
     * @param columnName the columnNameDiscDate to set
     */
    public void setColumnNameDiscDate(String columnName) {
        this.pikDiscDate.setColumnName(columnName);
    }

    /**
     * @return the columnNameDiscDate
     */
    public String getColumnNameDiscDate() {
        return pikDiscDate.getColumnName();
    }

    /**
     * @param columnName the columnNameEarlyDisc to set
     */
    public void setColumnNameEarlyDisc(String columnName) {
        this.txtEarlyDisc.setColumnName(columnName);
    }

    /**
     * @return the columnNameEarlyDisc
     */
    public String getColumnNameEarlyDisc() {
        return txtEarlyDisc.getColumnName();
    }

    /**
     * @param due the showDueDate to set
     */
    public void setShowDueDate(boolean due) {
        this.showDueDate = due;
    }

    /**
     * @return the showDueDate
     */
    public boolean getShowDueDate() {
        return showDueDate;
    }

    /**
     * @param disc the showDisc to set
     */
    public void setShowDisc(boolean disc) {
        this.showDisc = disc;
    }

    /**
     * @return the showDisc
     */
    public boolean getShowDisc() {
        return showDisc;
    }

    /**
     * Reports visibility rather than enabled state, matching setEnableDueDays.
     */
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

    public boolean getEnableLateCharge() {
        return txtLateCharge.isVisible();
    }

    public void setEnableLateCharge(boolean b) {
        txtLateCharge.setVisible(b);
    }

    public boolean getEnableDiscDays() {
        return txtDiscDays.isVisible();
    }

    public void setEnableDiscDays(boolean b) {
        txtDiscDays.setVisible(b);
    }

    public boolean getEnableEarlyDisc() {
        return txtEarlyDisc.isVisible();
    }

    public void setEnableEarlyDisc(boolean b) {
        txtEarlyDisc.setVisible(b);
    }

    public boolean getEnableDiscDate() {
        return pikDiscDate.isVisible();
    }

    public void setEnableDiscDate(boolean b) {
        pikDiscDate.setVisible(b);
    }

    public boolean getEnableCashID() {
        return cboCash.isVisible();
    }

    /**
     * Called with false from init, so the cash combo starts hidden until PanelShow(true).
     */
    public void setEnableCashID(boolean b) {
        cboCash.setVisible(b);


    }

    /**
     * A null key value changes nothing. "C" in any case selects the cash layout, and every other
     * key selects the due-date layout.
     */
    private void cboTermTypeItemStateChanged(ItemEvent evt) {
        if (cboTermType.getKeyValue() != null) {
            if (cboTermType.getKeyValue().equalsIgnoreCase("C")) {
                PanelShow(true);
            } else {
                PanelShow(false);
            }
        }
    }

    /**
     * Toggles visibility and enabled state of the two panels by the show flags. For example,
     * isCash=false with both flags true shows and enables both panels and hides the cash combo.
     * The due-days text is reset to "0" on every call before any refill.
     */
    public void PanelShow(boolean isCash) {
        cboCash.setVisible(isCash);
        pnldisc.setVisible(showDisc && !isCash);
        BUtil.setEnabledPanel(pnldisc, showDisc && !isCash);
        pnlduedate.setVisible((showDueDate) && !isCash);
        BUtil.setEnabledPanel(pnlduedate, (showDueDate) && !isCash);
        txtDueDays.setText("0");

        if (isCash) {
            // With isCash true here, this reduces to the enableCashSelection flag.
            cboCash.setEnabled(isEnableCashSelection() && isCash);
            // Swaps only when needed, so repeated cash selections do not remove and re-add the
            // same component.
            if (currentComp != cboCash) {
                this.remove(currentComp);
                currentComp = cboCash;
                this.add(currentComp, "1, 0");
            }
        } else {
            // When showDueDate is false, no swap happens and whatever was in cell "1, 0" stays
            // there.
            if (!isCash && showDueDate) {
                if (currentComp != pnlduedate) {
                    this.remove(currentComp);
                    currentComp = pnlduedate;
                    this.add(currentComp, "1, 0");
                }
                if (getTermManager() != null) {
                    // Turns the manager's due days into a string for the text field, replacing the
                    // "0" set above.
                    txtDueDays.setText("" + getTermManager().getDueDays());
                }
            }
        }
    }

    /**
     * Counts calendar steps in the default time zone. A start and end on the same calendar day
     * give 1, not 0. Otherwise the start moves one day at a time while it is before the end, so
     * time of day counts. For example, start day 1 at 10:00 and end day 3 at 09:00 give 2, but
     * start day 1 at 08:00 and end day 3 at 09:00 give 3. An end earlier than the start on a
     * different day gives 0.
     */
    private int dateDif(Date startDate, Date endDate) {
        int dif = 0;
        GregorianCalendar calStart = new GregorianCalendar();
        GregorianCalendar calEnd = new GregorianCalendar();

        calStart.setTime(startDate);
        calEnd.setTime(endDate);

        if ((calStart.get(Calendar.DAY_OF_MONTH) == calEnd.get(Calendar.DAY_OF_MONTH))
                && (calStart.get(Calendar.MONTH)) == calEnd.get(Calendar.MONTH)
                && (calStart.get(Calendar.YEAR) == calEnd.get(Calendar.YEAR))) {
            dif = 1;
        } else {
            // The loop runs once per day between the dates, so long spans take that many
            // iterations.
            while (calStart.before(calEnd)) {
                calStart.add(Calendar.DAY_OF_MONTH, 1);
                dif++;
            }
        }

        return dif;
    }

    /**
     * Chooses the term type list for the combo when the key value is "R",
     * depending on the BIZRULE/TERM authorization.
     */
    private void termDefaultChanged() {
        // Only a non-empty key of exactly "R" (case-sensitive here, unlike the "C" check) changes
        // the list; other keys leave the current list in place.
        if (cboTermType.getKeyValue() != null
                && cboTermType.getKeyValue().length() > 0) {
            if (cboTermType.getKeyValue().equals("R")) {
                // Users without the BIZRULE/TERM authorization get only the rows loaded with
                // termtype='R'; users with it get the combo's original list back.
                if (!BAuthMgr.getDefault().getAuth("BIZRULE", "TERM")) {
                    cboTermType.setListDataSet(termType.getDataSet());
                } else {
                    cboTermType.setListDataSet(tempListDataSet);
                }
            }
        }
    }

    @Override
    public String getResourcesUI(String key) {
        // Resources are keyed by the runtime class, so a subclass reads its own entries rather
        // than JTerm's.
        return localeInstance.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return localeInstance.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return localeInstance.getMessageLib(this.getClass(), key);
    }

    @Override
    public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
    }

    /**
     * Row posting needs no action from this panel; only dataChanged reacts to the dataset.
     */
    @Override
    public void dataChanged(DataChangeEvent dataChangeEvent) {
        // event id 3: a row of the dataset was changed
        if (dataChangeEvent.getID() == 3) {
            // Row changes can bring a new term-type key, so the list is chosen again for the
            // current row.
            termDefaultChanged();
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Picker events that arrive before setdataset are ignored, since there is no row to write
        // to.
        if (dataset == null) {
            return;
        }
        if (evt.getPropertyName().equals("date")) {
            // The old and new values must both be exactly java.util.Date; subclasses fail the
            // getClass check. A first value set from null also does not trigger a recompute.
            // transDateColumn must be set, or nothing is written.
            if (transDateColumn != null
                    && pikDueDate.getKeyValue() != null
                    && evt.getOldValue() != null
                    && evt.getNewValue() != null
                    && evt.getOldValue().getClass() == Date.class
                    && evt.getNewValue().getClass() == Date.class) {
                // Writes the dateDif count from the row's transaction date to the picked due date
                // into the due-days column. The cast to short keeps only the low 16 bits, so
                // counts above 32767 wrap.
                dataset.setShort(
                        getColumnNameDueDays(),
                        (short) dateDif(
                                dataset.getDate(getTransDateColumn()),
                                pikDueDate.getKeyValue()));
            }
        }
    }

    /**
     * @return the termManager
     */
    public TermManager getTermManager() {
        return termManager;
    }

    /**
     * @param termManager the termManager to set
     */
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
        // Takes effect at the next PanelShow(true); it does not change a cash combo that is
        // already shown.
        this.enableCashSelection = enableCashSelection;
    }
}
