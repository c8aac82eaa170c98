/*
 * Panel that binds a currency combo box and two rate fields, exchange rate and fiscal rate, to one
 * DataSet, using the crcid, excrate and fisrate columns by default. setDataSet passes the same
 * dataset to all three children. When the combo's key matches the default currency from Crc, the
 * item listener hides both rate fields, and for any other key it shows them. Focus loss on either
 * rate field, a data change event, or the selection of a non-default currency rebuilds the rate
 * tooltips from the current row. The constructor must create the components before the language,
 * layout and listener steps, because each of those steps uses them.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.Reg;
import com.galdenix.lib.abstraction.BUIResources;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.AccessEvent;
import com.borland.dx.dataset.AccessListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JCurrency extends JPanel implements AccessListener,
        DataChangeListener, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(JCurrency.class);
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Used by initLangHelp and datasetChanged. It stays null until setDataSet is called.
     */
    private DataSet dataset;
    /**
     * These flags hold the last values passed to the setEnable methods. The item listener and
     * setVisibleRate change visibility without updating them, so the flags can differ from what is
     * shown.
     */
    private boolean enableFisRate;
    private boolean enableExcRate;
    private boolean enableCrcID;
    /**
     * Uses grouping and up to four decimals, rounding half-even in the default locale. For example
     * 15000.5 gives "15,000.5" and 1.23456 gives "1.2346".
     */
    private DecimalFormat formatter = new DecimalFormat("#,##0.####");
    private JCboCrc coCrc;
    private JLabel lblRate;
    private JdbTextField txtFisRate;
    private JdbTextField txtRate;

    /**
     * Creates new form JCurrency
     */
    public JCurrency() {
        // initLang, initTableLayout and initListener all use the child components, so these must
        // be created first.
        initComponents();
        initLang();
        initTableLayout();
        initListener();
        setEnableCrcID(true);
        setEnableExcRate(true);
        setEnableFisRate(false);
        // Runs after setEnableExcRate(true), so the MULTI_CRC registry flag decides whether the
        // exchange rate field and its label start visible.
        setVisibleRate(Reg.getInstance().getValueBoolean("MULTI_CRC"));
    }

    /**
     * Replaces the GridBagLayout set at the end of initComponents. All three controls go in the
     * first row, and the second row fills the remaining height.
     */
    private void initTableLayout() {
        double f = TableLayout.FILL;
        double p = TableLayout.PREFERRED;

        // Columns are the combo at its preferred width, a 5 px gap, the 50 px exchange rate field,
        // a 5 px gap and the 50 px fiscal rate field.
        double size[][] = {{p, 5, 50, 5, 50},
        {p, f}}; // Columns, Rows
        this.setLayout(new TableLayout(size));

        Dimension dim = coCrc.getPreferredSize();
        // Narrows the combo's preferred width by 40 px, for example from 150 to 110, and keeps its
        // height.
        dim.setSize((int) (dim.getWidth() - 20.0 * 2), (int) dim.getHeight());
        coCrc.setPreferredSize(dim);
        // The TableLayout constraint string gives "column, row", so "0, 0" is the first cell and
        // "2, 0" is the third column.
        this.add(coCrc, String.format("%d, %d", 0, 0));
        this.add(txtRate, String.format("%d, %d", 2, 0));
        this.add(txtFisRate, String.format("%d, %d", 4, 0));
    }

    private void initListener() {
        coCrc.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // While no key is selected, visibility and tooltips stay as they are.
                if (coCrc.getKeyValue() != null) {
                    // The default currency is the receiver here, so it must not be null. The match
                    // ignores case, so "abc" matches "ABC".
                    if (Crc.getInstance().getCrcID_Default().
                            equalsIgnoreCase(coCrc.getKeyValue())) {
                        setVisibleRate(false);
                        setVisibleFisrate(false);
                    } else {
                        setVisibleRate(true);

                        // The fiscal rate field is shown here even after setEnableFisRate(false).
                        setVisibleFisrate(true);
                        // Refreshing the tooltips reads the dataset; before a dataset is set
                        // the tooltips are left as they are.
                        initLangHelp();
                    }
                }
            }
        });
    }

    private void bindListener() {
        if (dataset != null && coCrc.getColumnName() != null && coCrc.getColumnName().length() > 0) {
        }

    }

    /**
     * Fills the help tooltips with the row's currency, rate and default currency, an empty rate
     * showing as 0. It reads the crcid, excrate and fisrate columns whatever the setters chose, and
     * leaves the tooltips as they are while no dataset is set.
     */
    private void initLangHelp() {
        if (dataset == null) {
            return;
        }
        String crcid = dataset.getString("crcid");
        String crciddefault = Crc.getInstance().getCrcID_Default();
        String excrate = formatter.format(dataset.isNull("excrate") ? 0 : dataset.getBigDecimal("excrate").
                doubleValue());
        String fisrate = formatter.format(dataset.isNull("fisrate") ? 0 : dataset.getBigDecimal("fisrate").
                doubleValue());
        // The resource text supplies the format pattern. Its arguments are the row currency, the
        // formatted rate and the default currency, in that order.
        txtRate.setToolTipText(String.format(
                getResourcesUI("txtRate.toolTipText.help"),
                crcid, excrate, crciddefault));
        txtFisRate.setToolTipText(String.format(
                getResourcesUI("txtFisRate.toolTipText.help"),
                crcid, fisrate, crciddefault));
    }

    private void initLang() {
        // Replaces the literal texts set in initComponents with the values looked up for this
        // class.
        lblRate.setText(getResourcesUI("lblRate.text"));
        txtRate.setToolTipText(getResourcesUI("txtRate.toolTipText"));
        txtFisRate.setToolTipText(getResourcesUI("txtFisRate.toolTipText"));
    }

    /**
     * All three children share the one dataset, so the combo and both rate fields always follow
     * the same row.
     */
    public void setDataSet(DataSet dataset) {
        this.dataset = dataset;
        coCrc.setDataSet(dataset);
        txtRate.setDataSet(dataset);
        txtFisRate.setDataSet(dataset);
        bindListener();
    }

    public DataSet getDataSet() {
        return dataset;
    }

    public void setCrcColumnName(String columnName) {
        coCrc.setColumnName(columnName);
        bindListener();
    }

    public String getCrcColumnName() {
        return coCrc.getColumnName();
    }

    public void setRateColumnName(String columnName) {
        txtRate.setColumnName(columnName);
        bindListener();
    }

    public String getRateColumnName() {
        return txtRate.getColumnName();
    }

    public void setFisRateColumnName(String columnName) {
        txtFisRate.setColumnName(columnName);
        bindListener();
    }

    public String getFisRateColumnName() {
        return txtFisRate.getColumnName();
    }

    public boolean isEnableFisRate() {
        return enableFisRate;
    }

    /**
     * The fiscal rate field's visibility follows the flag. The constructor passes false, so it
     * starts hidden.
     */
    public void setEnableFisRate(boolean enableFisRate) {
        this.enableFisRate = enableFisRate;
        txtFisRate.setVisible(this.enableFisRate);
    }

    public boolean isEnableExcRate() {
        return enableExcRate;
    }

    public void setEnableExcRate(boolean enableExcRate) {
        this.enableExcRate = enableExcRate;
        txtRate.setVisible(this.enableExcRate);
    }

    /**
     * Expects setDataSet to have been called. With zero rows the combo is left unchanged. It reads
     * the crcid column even if setCrcColumnName chose another column.
     */
    protected void datasetChanged() {
        if (dataset.getRowCount() > 0) {
            coCrc.setKeyValue(dataset.getString("crcid"));
        }
    }

    /**
     * Does not call super, so the panel's own enabled state stays as it was and only the three
     * children change.
     */
    @Override
    public void setEnabled(boolean b) {
        coCrc.setEnabled(b);
        txtFisRate.setEnabled(b);
        txtRate.setEnabled(b);
    }

    /**
     * Hides or shows the label together with the exchange rate field.
     */
    protected void setVisibleRate(boolean b) {
        txtRate.setVisible(b);
        lblRate.setVisible(b);
    }

    protected void setVisibleFisrate(boolean visible) {
        txtFisRate.setVisible(visible);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        coCrc = new JCboCrc();
        lblRate = new JLabel();
        txtRate = new JdbTextField();
        txtFisRate = new JdbTextField();

        // The dataset is still null at this point, so these bindings take effect only once
        // setDataSet supplies one.
        coCrc.setColumnName("crcid");
        coCrc.setDataSet(dataset);
        coCrc.setFont(BUIResources.getDefaultFont());
        lblRate.setFont(BUIResources.getDefaultFont());
        lblRate.setHorizontalAlignment(SwingConstants.CENTER);
        lblRate.setText("Rate:");


        txtRate.setToolTipText("Kurs Nilai Tukar Transaksi");
        txtRate.setColumnName("excrate");
        txtRate.setDataSet(dataset);
        txtRate.setFont(BUIResources.getDefaultFont());
        // On focus loss of either rate field, the tooltips are rebuilt so they show the value just
        // typed.
        txtRate.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtRateFocusLost(evt);
            }
        });

        txtFisRate.setToolTipText("Kurs Nilai Tukar resmi Dirjen Pajak");
        txtFisRate.setColumnName("fisrate");
        txtFisRate.setDataSet(dataset);
        txtFisRate.setFont(BUIResources.getDefaultFont());
        txtFisRate.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtFisRateFocusLost(evt);
            }
        });

        setLayout(new GridBagLayout());
    }

    private void txtFisRateFocusLost(FocusEvent evt) {
        initLangHelp();
    }

    private void txtRateFocusLost(FocusEvent evt) {
        initLangHelp();
    }

    @Override
    public void accessChange(AccessEvent event) {
        int eventID = event.getID();
        // Only access events with ID 1 or 2 copy the row's crcid into the combo. Every other ID is
        // ignored.
        if (eventID == 1 || eventID == 2) {
            datasetChanged();
        }
    }

    @Override
    public void postRow(DataChangeEvent event) throws Exception {
    }

    @Override
    public void dataChanged(DataChangeEvent event) {
        event.getID();
        // Runs on every data change, rebuilding the tooltips from the current row.
        initLangHelp();
    }

    /**
     * Returns the flag set by setEnableCrcID.
     */
    public boolean isEnableCash() {
        return enableCrcID;
    }

    public void setEnableCrcID(boolean enableCrcID) {
        this.enableCrcID = enableCrcID;
        coCrc.setEnabled(this.enableCrcID);
    }

    /**
     * The lookup uses the runtime class, so a subclass reads the messages under its own class.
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
}
