/*
 * Summary panel that shows the sub total, discount expression and amount, tax ID and amount,
 * freight, others and total of one data set, each shown in a dbswing field whose column the caller
 * picks. The constructor runs in a fixed order: make the font bold, build the components, load
 * localized texts, put placeholder values in the amount fields, then set the default visibility
 * and read-only flags. These visibility flags are the panel's only state besides the data set.
 * setDataSet reads them to decide which fields get bound, so showing or hiding a field has to
 * happen before the data set is attached. setColumnNameSubTotal also puts a BigDecimalFormatter
 * built from pecahan on the bound data set's column, and datasetChanged can copy values by fixed
 * column names into the fields.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dbswing.JdbLabel;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.text.BigDecimalFormatter;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

/**
 * Summary panel that shows sub total, discount, tax, freight and total of one data set, each field
 * bound to a column chosen by the caller.
 */
public class JTotal extends JPanel implements ResourceGetter {

    /**
     * Locale lookup used by the three getResources methods to fetch texts for this class.
     */
    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Last data set handed to setDataSet; it stays null until then, and datasetChanged reads it
     * without a null check.
     */
    private DataSet dataSet = null;
    public BigDecimal others;
    /**
     * Holds 0 until the constructor sets it to 2; only the sub total formatter reads it.
     */
    private int pecahan;

    /**
     * Base font for the bold labels; initFont runs before initComponents so every component built
     * there gets the bold variant.
     */
    private Font font = new Font("Bitstream Vera Sans", 1, 11);

    /**
     * Creates new form JTotal
     */
    public JTotal() {

        // Must run before initComponents, which reads this field when styling the labels.
        initFont();

        // Builds every child component and both layouts; the labels get the bold font because
        // initFont has already replaced the field.
        initComponents();
        // Runs after initComponents because it overwrites the placeholder texts set there;
        // initLang also resets the sub total, tax and total texts, which the lines below set
        // again.
        initLang();

        // Number of decimal places for the sub total formatter; setColumnNameSubTotal reads it, so
        // change it before that call to take effect.
        pecahan = 2;

        // Placeholder texts shown until a bound column supplies a value: "0" for sub total, tax
        // and total, and empty for the discount and freight fields.
        jdbSubTotal.setText("0");
        jdbDiscExp.setText("");
        jdbDiscAmt.setText("");
        jdbTaxAmt.setText("0");
        jdbFreight.setText("");
        jdbTotal.setText("0");

        // The visibility flags set here decide which fields setDataSet binds, so they have to be
        // in place before any data set is attached.
        defaultValue();


    }

    /**
     * Starting state: all fields shown except others, discount amount read-only, discount
     * expression and freight editable.
     */
    private void defaultValue() {
        // Each of these only calls setVisible on one field, and the matching getters read
        // isVisible. The flags can therefore be read reliably even before the panel is on screen.
        setEnableSubTotal(true);
        setEnableDiscExp(true);
        setEnableDiscAmt(true);
        setEnableTaxAmt(true);
        setEnableFreight(true);
        setEnableTotal(true);
        setEnableTaxID(true);

        // Others stays hidden by default, but setDataSet still binds it.
        setEnableOthers(false);

        // The read-only setters pass the inverse to setEditable. So true here makes the discount
        // amount non-editable, and false keeps the discount expression and freight editable.
        setRODiscAmt(true);
        setRODiscExp(false);
        setROFreight(false);

    }

    /**
     * Binds only the fields whose get-enable flag is true at this moment; a field enabled later
     * stays unbound until setDataSet is called again.
     */
    public void setDataSet(DataSet dataSet) {
        // Stored even when no field ends up bound, so getDataSet and datasetChanged always see the
        // latest value, null included.
        this.dataSet = dataSet;

        // Example: if a caller runs setEnableFreight(false) before this method, jdbFreight gets no
        // data set and keeps its empty placeholder, while the six other guarded fields are bound
        // as usual.
        if (getEnableSubTotal()) {
            jdbSubTotal.setDataSet(dataSet);
        }
        if (getEnableDiscExp()) {
            jdbDiscExp.setDataSet(dataSet);
        }
        if (getEnableDiscAmt()) {
            jdbDiscAmt.setDataSet(dataSet);
        }
        if (getEnableTaxAmt()) {
            jdbTaxAmt.setDataSet(dataSet);
        }
        if (getEnableFreight()) {
            jdbFreight.setDataSet(dataSet);
        }
        if (getEnableTotal()) {
            jdbTotal.setDataSet(dataSet);
        }
        if (getEnableTaxID()) {
            lblTaxID.setDataSet(dataSet);
        }

        // Bound no matter what, since no enable flag guards it.
        jdbOthers.setDataSet(dataSet);



    }

    /**
     * Returns exactly what setDataSet stored, or null if it was never called.
     */
    public DataSet getDataSet() {
        return dataSet;
    }

    /**
     * Overrides the hard-coded texts from initComponents with localized ones from this class's UI
     * resources.
     */
    private void initLang() {
        // Each lookup passes the runtime class, so a subclass of JTotal looks its texts up under
        // its own class rather than under JTotal.
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        lblTaxID.setText(getResourcesUI("lblTaxID.text"));
        // The texts set for tax, sub total and total here are replaced by the constructor's "0"
        // placeholders right after initLang returns.
        jdbTaxAmt.setText(getResourcesUI("jdbTaxAmt.text"));
        jdbSubTotal.setText(getResourcesUI("jdbSubTotal.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jdbTotal.setText(getResourcesUI("jdbTotal.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jdbDiscExp.setToolTipText(getResourcesUI("jdbDiscExp.toolTipText"));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // All components are created before any of them is styled or placed, because the layout
        // groups below refer to every one of them.
        jPanel1 = new JPanel();
        jLabel3 = new JLabel();
        jLabel2 = new JLabel();
        jLabel1 = new JLabel();
        lblTaxID = new JdbLabel();
        jdbDiscExp = new JdbTextField();
        jdbTaxAmt = new JdbLabel();
        jdbSubTotal = new JdbLabel();
        jdbDiscAmt = new JdbTextField();
        jSeparator1 = new JSeparator();
        jLabel5 = new JLabel();
        jdbTotal = new JdbLabel();
        jPanel2 = new JPanel();
        jLabel4 = new JLabel();
        jdbOthers = new JdbTextField();
        jdbFreight = new JdbTextField();
        jButton1 = new JButton();

        // The panel and jPanel1 are transparent so the parent's background shows through.
        setOpaque(false);

        jPanel1.setOpaque(false);

        // The bold labels and amount fields share the one font instance built by initFont.
        jLabel3.setFont(font);
        jLabel3.setText("Pajak:");

        jLabel2.setFont(font);
        jLabel2.setText("Diskon:");

        jLabel1.setFont(font);
        jLabel1.setText("Sub Total:");

        lblTaxID.setHorizontalAlignment(SwingConstants.CENTER);
        lblTaxID.setText("tax");
        lblTaxID.setFont(font);

        // Editable fields and the freight label use a plain style-0 font made inline, so they look
        // different from the bold read-only amounts.
        jdbDiscExp.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jdbTaxAmt.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbTaxAmt.setText("pajak");
        jdbTaxAmt.setFont(font);

        jdbSubTotal.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbSubTotal.setText("subtotal");
        jdbSubTotal.setFont(font);

        // Shown like a label: not editable and without a border. setRODiscAmt in defaultValue sets
        // it read-only again.
        jdbDiscAmt.setEditable(false);
        jdbDiscAmt.setBorder(null);
        jdbDiscAmt.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbDiscAmt.setFont(font);
        jdbDiscAmt.setOpaque(false);

        jSeparator1.setForeground(new Color(0, 0, 0));

        jLabel5.setFont(font);
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Total:");

        jdbTotal.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbTotal.setText("total");
        jdbTotal.setFont(font);

        jPanel2.setOpaque(false);

        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel4.setText("Freight:");

        jdbOthers.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jdbFreight.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbFreight.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        // The button has no border and is given a fixed 10 by 17 size in jPanel2's layout; its
        // action listener forwards to an empty handler.
        jButton1.setText("jButton1");
        jButton1.setBorder(null);
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        // jPanel2 lays out the freight label, others field, freight field and button in one row,
        // lined up on their baselines. A stretchable gap sits between the others field and the
        // freight field.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jLabel4)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jdbOthers, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jdbFreight, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(2, 2, 2)
                    .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
        );
        // Vertically the row sits at the top of jPanel2, and any extra height goes into the bottom
        // container gap.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel4)
                        .addComponent(jdbFreight, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jdbOthers, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // jPanel1 places the labels on the right, the amounts right-aligned next to them, and a
        // separator above the total.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        // jPanel1 places jPanel2 at a preferred width of 9 to the left of the labels. The labels
        // are right-aligned in one column, and the amounts are right-aligned in the next.
        jPanel1.setLayout(jPanel1Layout);
        // Tax ID and discount expression share a column, with a gap that can grow from 77. The sub
        // total, tax and discount amounts share a trailing column, and the discount amount is
        // fixed at 127 wide. The total is fixed at 205 wide after a gap that can grow from 0 to
        // fill.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 9, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel5, Alignment.TRAILING)
                        .addComponent(jLabel3, Alignment.TRAILING)
                        .addComponent(jLabel2, Alignment.TRAILING)
                        .addComponent(jLabel1, Alignment.TRAILING))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING, false)
                                .addComponent(lblTaxID, 0, 0, Short.MAX_VALUE)
                                .addComponent(jdbDiscExp, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(ComponentPlacement.RELATED, 77, Short.MAX_VALUE)
                            .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING, false)
                                .addComponent(jdbTaxAmt, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jdbSubTotal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jdbDiscAmt, GroupLayout.PREFERRED_SIZE, 127, GroupLayout.PREFERRED_SIZE)))
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addGap(0, 42, Short.MAX_VALUE)
                            .addComponent(jdbTotal, GroupLayout.PREFERRED_SIZE, 205, GroupLayout.PREFERRED_SIZE)))
                    .addContainerGap())
                .addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                    .addContainerGap(21, Short.MAX_VALUE)
                    .addComponent(jSeparator1, GroupLayout.DEFAULT_SIZE, 319, Short.MAX_VALUE)
                    .addGap(12, 12, 12))
        );
        // From top to bottom: sub total row, discount row, tax row, a gap that takes any extra
        // height, the separator, 8 pixels, then the total row. jPanel2 sits beside them at a
        // preferred height of 11.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 11, GroupLayout.PREFERRED_SIZE)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jLabel1)
                                .addComponent(jdbSubTotal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jdbDiscExp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel2)
                                .addComponent(jdbDiscAmt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jdbTaxAmt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(lblTaxID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel3))
                            .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGap(8, 8, 8)
                            .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jdbTotal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel5))))
                    .addContainerGap())
        );

        // The panel itself holds only jPanel1. jPanel1 keeps its preferred width but is stretched
        // vertically from a preferred height of 96.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 96, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

  /**
   * Empty handler; the button does nothing when pressed.
   */
  private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
    }//GEN-LAST:event_jButton1ActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButton1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JSeparator jSeparator1;
    /**
     * Text field shown like a label because it has no border, no opacity and no editing, so its
     * amount lines up with the JdbLabel amounts.
     */
    private JdbTextField jdbDiscAmt;
    private JdbTextField jdbDiscExp;
    private JdbTextField jdbFreight;
    private JdbTextField jdbOthers;
    private JdbLabel jdbSubTotal;
    private JdbLabel jdbTaxAmt;
    private JdbLabel jdbTotal;
    private JdbLabel lblTaxID;
    // End of variables declaration//GEN-END:variables

    //column name
    public void setColumnNameSubTotal(String columnName) {
        // The column name is always set. A formatter is added only if the field already has a data
        // set and the name is non-empty. Example: after setDataSet(ds) and setPecahan(4), a call
        // with "subtotal" puts a BigDecimalFormatter built with 4 on ds's subtotal column. The
        // same call made before setDataSet adds no formatter, and setDataSet does not add one
        // later.
        jdbSubTotal.setColumnName(columnName);
        if (jdbSubTotal.getDataSet() != null) {
            if ((columnName != null) && (columnName.length() > 0)) {
                // The formatter goes on the data set's Column object, not on the label, so it
                // stays on that column after this panel changes columns.
                jdbSubTotal.getDataSet().getColumn(columnName).setFormatter(new BigDecimalFormatter(getPecahan()));
            }
        }
    }

    public String getColumnNameSubTotal() {
        return jdbSubTotal.getColumnName();
    }

    /**
     * Returns the field itself, so callers can change the discount expression field in ways the
     * setters here do not cover.
     */
    public JdbTextField getJdbDiscExp() {
        return jdbDiscExp;
    }

    public void setColumnNameDiscExp(String columnName) {
        jdbDiscExp.setColumnName(columnName);
    }

    public String getColumnNameDiscExp() {
        return jdbDiscExp.getColumnName();
    }

    public void setColumnNameDiscAmt(String columnName) {
        jdbDiscAmt.setColumnName(columnName);
    }

    public String getColumnNameDiscAmt() {
        return jdbDiscAmt.getColumnName();
    }

    public void setColumnNameTaxAmt(String columnName) {
        jdbTaxAmt.setColumnName(columnName);


    }

    public String getColumnNameTaxAmt() {
        return jdbTaxAmt.getColumnName();
    }

    public void setColumnNameFreight(String columnName) {
        jdbFreight.setColumnName(columnName);
    }

    public String getColumnNameFreight() {
        return jdbFreight.getColumnName();
    }

    public void setColumnNameTotal(String columnName) {
        jdbTotal.setColumnName(columnName);
    }

    public String getColumnNameTotal() {
        return jdbTotal.getColumnName();
    }

    public void setColumnNameTaxID(String columnName) {
        lblTaxID.setColumnName(columnName);

    }

    public String getColumnNameTaxID() {
        return lblTaxID.getColumnName();
    }

    public void setColumnNameOthers(String columnName) {
        jdbOthers.setColumnName(columnName);
    }

    public String getColumnNameOthers() {
        return jdbOthers.getColumnName();
    }

    /**
     * In this panel "enable" means visible; the fields' enabled state is never touched.
     */
    public void setEnableSubTotal(boolean enabled) {
        jdbSubTotal.setVisible(enabled);
    }

    /**
     * Reports the component's own visible flag, which setDataSet uses as the binding condition.
     */
    public boolean getEnableSubTotal() {
        return jdbSubTotal.isVisible();
    }

    /**
     * Changes visibility, which getEnableDiscExp reports, so the two mirror each other.
     */
    public void setEnableDiscExp(boolean enabled) {
        jdbDiscExp.setVisible(enabled);
    }

    /**
     * Reports visibility, which setEnableDiscExp changes.
     */
    public boolean getEnableDiscExp() {
        return jdbDiscExp.isVisible();
    }

    public void setEnableDiscAmt(boolean enabled) {
        jdbDiscAmt.setVisible(enabled);
    }

    public boolean getEnableDiscAmt() {
        return jdbDiscAmt.isVisible();
    }

    public void setEnableTaxAmt(boolean enabled) {
        jdbTaxAmt.setVisible(enabled);
    }

    public boolean getEnableTaxAmt() {
        return jdbTaxAmt.isVisible();
    }

    public void setEnableFreight(boolean enabled) {
        jdbFreight.setVisible(enabled);
    }

    public boolean getEnableFreight() {
        return jdbFreight.isVisible();
    }

    public void setEnableTotal(boolean enabled) {
        jdbTotal.setVisible(enabled);
    }

    public boolean getEnableTotal() {
        return jdbTotal.isVisible();
    }

    public void setEnableTaxID(boolean enabled) {
        lblTaxID.setVisible(enabled);
    }

    public boolean getEnableTaxID() {
        return lblTaxID.isVisible();
    }

    /**
     * There is no matching getter, and setDataSet binds the others field whatever this flag says.
     */
    public void setEnableOthers(boolean enabled) {
        jdbOthers.setVisible(enabled);
    }

    /**
     * Fills the fields from fixed column names, not from the configured ones. Null columns leave
     * the old text in place. A data set must already be set.
     */
    protected void datasetChanged() {
        // Each value is copied only when the column is not null; a null column leaves the previous
        // text. Example: a subtotal of 1500.50 gives the text "1500.50" through
        // BigDecimal.toString. pecahan is not applied here, and a value with a negative scale such
        // as 1E+3 shows as "1E+3".
        if (!dataSet.isNull("subtotal")) {
            jdbSubTotal.setText(dataSet.getBigDecimal("subtotal").toString());
        }
        if (!dataSet.isNull("discexp")) {
            // The discount expression is read as a string rather than a BigDecimal, so whatever
            // text the column holds is shown unchanged.
            jdbDiscExp.setText(dataSet.getString("discexp"));
        }
        if (!dataSet.isNull("discamt")) {
            jdbDiscAmt.setText(dataSet.getBigDecimal("discamt").toString());
        }
        if (!dataSet.isNull("taxamt")) {
            jdbTaxAmt.setText(dataSet.getBigDecimal("taxamt").toString());
        }
        if (!dataSet.isNull("freight")) {
            jdbFreight.setText(dataSet.getBigDecimal("freight").toString());
        }
        if (!dataSet.isNull("total")) {
            jdbTotal.setText(dataSet.getBigDecimal("total").toString());
        }
        if (!dataSet.isNull("others")) {
            jdbOthers.setText(dataSet.getBigDecimal("others").toString());
        }
    }

    /**
     * Read-only maps to the inverse of editable; getRODiscExp inverts back. For example,
     * setRODiscExp(true) makes isEditable false and getRODiscExp true.
     */
    public void setRODiscExp(boolean readonly) {
        jdbDiscExp.setEditable(!readonly);
    }

    public boolean getRODiscExp() {
        return !jdbDiscExp.isEditable();
    }

    /**
     * Read-only means not editable; the getter returns the inverse of isEditable.
     */
    public void setRODiscAmt(boolean readonly) {
        jdbDiscAmt.setEditable(!readonly);
    }

    public boolean getRODiscAmt() {
        return !jdbDiscAmt.isEditable();
    }

    /**
     * Same inversion for freight; defaultValue starts it as editable.
     */
    public void setROFreight(boolean readonly) {
        jdbFreight.setEditable(!readonly);
    }

    public boolean getROFreight() {
        return !jdbFreight.isEditable();
    }

    /**
     * Returns the decimal setting that setColumnNameSubTotal passes to the formatter; the
     * constructor sets it to 2.
     */
    public int getPecahan() {
        return pecahan;
    }

    /**
     * Only stores the value. A formatter already on the sub total column keeps the old setting
     * until setColumnNameSubTotal is called again.
     */
    public void setPecahan(int pecahan) {
        this.pecahan = pecahan;
    }

    @Override
    public String getResourcesUI(String key) {
        // Resolves UI texts for this class; initLang reads all its keys through this method.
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
     * Keeps the family and size of the base font and makes it bold.
     */
    private void initFont() {
        // Font.BOLD equals 1, the style the field was built with, so the result keeps the name,
        // size 11 and bold style. The label fonts come from this new instance because it runs
        // before initComponents.
        font = new Font(font.getFontName(), Font.BOLD, font.getSize());
    }
}
