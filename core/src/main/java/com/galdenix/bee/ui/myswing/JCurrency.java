/*
 * Bundles a currency combo box and two rate fields, exchange rate and fiscal rate, into one panel
 * bound to a single DataSet. The constructor builds the controls, swaps in a TableLayout, then
 * sets visibility from the MULTI_CRC registry flag. Choosing the default currency hides both
 * rates; any other currency shows them and rebuilds their tooltips from the current row. Tooltips
 * are refreshed again on focus loss and on data changes, and access events push the row's crcid
 * back into the combo. Every dataset read here goes through the dataset field, so setDataSet has
 * to run before any of it can show data.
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

public class JCurrency extends JPanel implements AccessListener, DataChangeListener, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(JCurrency.class);
    /**
     * Source of all texts returned by the three getResources methods at the end of the class.
     */
    private LocaleInstance l = LocaleInstance.getInstance();

    private DataSet dataset;

    /**
     * Each flag holds the last value passed to its setter: the fiscal and exchange setters turn it
     * into visibility, setEnableCrcID into the combo's enabled state.
     */
    private boolean enableFisRate;
    private boolean enableExcRate;
    private boolean enableCrcID;
    /**
     * Thousands grouping and at most four decimals, with the default locale's symbols: 15000.5
     * prints as 15,000.5, 0 as 0, and 1.23456 rounds to 1.2346.
     */
    private DecimalFormat formatter = new DecimalFormat("#,##0.####");

    /**
     * initComponents must come first because every later step touches the controls it creates;
     * initTableLayout then replaces the GridBagLayout set there.
     */
    public JCurrency() {
        initComponents();
        initLang();
        initTableLayout();
        initListener();
        setEnableCrcID(true);
        setEnableExcRate(true);
        setEnableFisRate(false);
        // Without the MULTI_CRC flag the rate field and its label start hidden, although choosing
        // a non-default currency later shows them again through the item listener.
        setVisibleRate(Reg.getInstance().getValueBoolean("MULTI_CRC"));
    }

    /**
     * Five columns: the combo at its preferred width, a 5-pixel gap, a 50-pixel rate field,
     * another gap and a 50-pixel fiscal field; row 0 has preferred height and row 1 takes what is
     * left.
     */
    private void initTableLayout() {
        double f = TableLayout.FILL;
        double p = TableLayout.PREFERRED;
        double size[][] =
                {{p, 5.0, 50.0, 5.0, 50.0},
        {p, f}};
        setLayout(new TableLayout(size));

        Dimension dim = coCrc.getPreferredSize();
        // Narrows the combo by 40 pixels and keeps its height, so a preferred width of 150 becomes
        // 110.
        dim.setSize((int) (dim.getWidth() - 40), (int) dim.getHeight());
        coCrc.setPreferredSize(dim);
        // Constraints read "column, row", so "2, 0" places txtRate in the third column of the
        // first row.
        add(coCrc, String.format("%d, %d", 0, 0));
        add(txtRate, String.format("%d, %d", 2, 0));
        add(txtFisRate, String.format("%d, %d", 4, 0));
    }

    private void initListener() {
        coCrc.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                // A null key value leaves visibility as it is. The match ignores case, so with a
                // default of XYZ both XYZ and xyz hide the rates; the enable flags are not
                // consulted here.
                if (coCrc.getKeyValue() != null) {
                    if (Crc.getInstance().getCrcID_Default().equalsIgnoreCase(
                            coCrc.getKeyValue())) {
                        setVisibleRate(false);
                        setVisibleFisrate(false);
                    } else {
                        setVisibleRate(true);
                        setVisibleFisrate(true);
                        // initLangHelp reads the dataset; before setDataSet it leaves the
                        // tooltips as they are.
                        initLangHelp();
                    }
                }
            }
        });
    }

    private void bindListener() {
        if (dataset != null) {
            if (coCrc.getColumnName() != null && coCrc.getColumnName().length() > 0) {
            }
        }
    }

    /**
     * Builds tooltips from the current row's crcid, excrate and fisrate, an empty rate showing as
     * 0. The dataset needs those three columns; with no dataset yet the tooltips stay as they are.
     */
    private void initLangHelp() {
        if (dataset == null) {
            return;
        }
        // These column names are fixed and do not follow the column-name setters below.
        String crcid = dataset.getString("crcid");
        String crciddefault = Crc.getInstance().getCrcID_Default();
        String excrate = formatter.format(dataset.isNull("excrate") ? 0 : dataset.getBigDecimal("excrate").
                doubleValue());
        String fisrate = formatter.format(dataset.isNull("fisrate") ? 0 : dataset.getBigDecimal("fisrate").
                doubleValue());
        // The resource text takes three placeholders in this order: the row's currency, the
        // formatted rate, the default currency.
        txtRate.
                setToolTipText(String.format(getResourcesUI("txtRate.toolTipText.help"),
                crcid, excrate, crciddefault));
        txtFisRate.
                setToolTipText(String.format(getResourcesUI("txtFisRate.toolTipText.help"),
                crcid, fisrate, crciddefault));
    }

    /**
     * Replaces the literal texts given in initComponents with values from the resources.
     */
    private void initLang() {
        lblRate.setText(getResourcesUI("lblRate.text"));
        txtRate.setToolTipText(getResourcesUI("txtRate.toolTipText"));
        txtFisRate.setToolTipText(getResourcesUI("txtFisRate.toolTipText"));
    }

    /**
     * The field is assigned first so that any handler running after the controls are bound reads
     * the new set. This method does not add the panel as an access or data-change listener on the
     * DataSet.
     */
    public void setDataSet(DataSet dataset) {
        this.dataset = dataset;
        coCrc.setDataSet(this.dataset);
        txtRate.setDataSet(this.dataset);
        txtFisRate.setDataSet(this.dataset);
        bindListener();
    }

    public DataSet getDataSet() {
        return dataset;
    }

    /**
     * Only the combo holds the column name; the getter reads it back from there.
     */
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
     * Changes only whether the fiscal rate field is shown, not whether it can be edited.
     */
    public void setEnableFisRate(boolean enableFisRate) {
        this.enableFisRate = enableFisRate;
        txtFisRate.setVisible(this.enableFisRate);
    }

    public boolean isEnableExcRate() {
        return enableExcRate;
    }

    /**
     * Shows or hides the rate field alone; lblRate keeps its visibility, unlike setVisibleRate.
     */
    public void setEnableExcRate(boolean enableExcRate) {
        this.enableExcRate = enableExcRate;
        txtRate.setVisible(this.enableExcRate);
    }

    /**
     * Needs a non-null dataset. With zero rows nothing changes; otherwise the combo selects the
     * current row's crcid.
     */
    protected void datasetChanged() {
        if (dataset.getRowCount() > 0) {
            coCrc.setKeyValue(dataset.getString("crcid"));

        }
    }

    /**
     * super.setEnabled is not called, so the panel's own isEnabled() stays as it was and lblRate
     * is untouched; only the three controls change.
     */
    @Override
    public void setEnabled(boolean b) {
        coCrc.setEnabled(b);
        txtFisRate.setEnabled(b);
        txtRate.setEnabled(b);
    }

    protected void setVisibleRate(boolean b) {
        txtRate.setVisible(b);
        lblRate.setVisible(b);
    }

    protected void setVisibleFisrate(boolean visible) {
        txtFisRate.setVisible(visible);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        coCrc = new JCboCrc();
        lblRate = new JLabel();
        txtRate = new JdbTextField();
        txtFisRate = new JdbTextField();

        // Default column names match those read in initLangHelp. The dataset is still null here,
        // so real binding waits for setDataSet.
        coCrc.setColumnName("crcid");
        coCrc.setDataSet(dataset);
        coCrc.setFont(BUIResources.getDefaultFont());

        lblRate.setFont(BUIResources.getDefaultFont()); // NOI18N
        lblRate.setHorizontalAlignment(SwingConstants.CENTER);
        lblRate.setText("Rate:");

        // Placeholder tooltip, overwritten by initLang in the constructor.
        txtRate.setToolTipText("Kurs Nilai Tukar Transaksi");
        txtRate.setColumnName("excrate");
        txtRate.setDataSet(dataset);
        txtRate.setFont(BUIResources.getDefaultFont()); // NOI18N
        // Leaving either rate field rebuilds both tooltips from the values in the current row.
        txtRate.addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent evt) {
                txtRateFocusLost(evt);
            }
        });

        txtFisRate.setToolTipText("Kurs Nilai Tukar resmi Dirjen Pajak");
        txtFisRate.setColumnName("fisrate");
        txtFisRate.setDataSet(dataset);
        txtFisRate.setFont(BUIResources.getDefaultFont()); // NOI18N
        txtFisRate.addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent evt) {
                txtFisRateFocusLost(evt);
            }
        });

        // Temporary; initTableLayout sets the layout actually used.
        setLayout(new GridBagLayout());

    }// </editor-fold>//GEN-END:initComponents

    private void txtFisRateFocusLost(FocusEvent evt) {// GEN-FIRST:event_txtFisRateFocusLost

        initLangHelp();

    }// GEN-LAST:event_txtFisRateFocusLost

    private void txtRateFocusLost(FocusEvent evt) {// GEN-FIRST:event_txtRateFocusLost

        initLangHelp();

    }// GEN-LAST:event_txtRateFocusLost

    public void accessChange(AccessEvent accessEvent) {
        int eventID = accessEvent.getID();
        // Only event ids 1 and 2 re-sync the combo; every other id is ignored.
        if (eventID == 1 || eventID == 2) {
            datasetChanged();
        }
    }

    public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
    }

    /**
     * Rebuilds the tooltips on each data change, whatever the event id.
     */
    public void dataChanged(DataChangeEvent dataChangeEvent) {
        dataChangeEvent.getID();
        initLangHelp();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JCboCrc coCrc;
    private JLabel lblRate;
    private JdbTextField txtFisRate;
    private JdbTextField txtRate;

    // End of variables declaration//GEN-END:variables

    public boolean isEnableCash() {
        // Reports the flag stored by setEnableCrcID.
        return enableCrcID;
    }

    public void setEnableCrcID(boolean enableCrcID) {
        this.enableCrcID = enableCrcID;
        // Enables or disables the currency combo; its visibility is not affected.
        coCrc.setEnabled(this.enableCrcID);
    }

    public String getResourcesUI(String string) {
        // Passes the runtime class, so a subclass passes its own class rather than JCurrency.
        return l.getMessageUI(this.getClass(), string);
    }

    public String getResourcesBL(String string) {
        return l.getMessageBL(this.getClass(), string);
    }

    public String getResourcesLib(String string) {
        return l.getMessageLib(this.getClass(), string);
    }

    /**
     * Gives callers the combo itself, for example to add their own listeners.
     */
    public JCboCrc getCboCrc() {
        return coCrc;
    }
}
