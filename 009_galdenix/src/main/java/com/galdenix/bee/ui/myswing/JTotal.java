/*
 * Displays a block of summary figures (subtotal, discount expression and amount, tax ID and
 * amount, other charges and total) in dbSwing labels and fields bound to a DataSet. The
 * constructor builds the bold font, then the components, then the localized texts, then resets the
 * values and applies defaultValue, which shows every row except other charges. Callers name the
 * columns with the setColumnName* methods and bind the DataSet with setDataSet. setDataSet binds
 * only rows that are visible or enabled at that moment, so setEnable* calls belong before it.
 * datasetChanged separately copies values, read by fixed column names, into the same components.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.abstraction.BUIResources;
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
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class JTotal extends JPanel 
        implements ResourceGetter {

    /**
     * Locale singleton behind the three getResources* lookups, which initLang uses for every
     * caption text.
     */
    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Held for getDataSet and datasetChanged; stays null until setDataSet is called.
     */
    private DataSet dataSet = null;
    public BigDecimal others;
    /**
     * Passed to the BigDecimalFormatter that setColumnNameSubTotal installs; the constructor sets
     * 2, and setPecahan can change it before that call.
     */
    private int pecahan;
    /**
     * Starts as the library's bold default and is rebuilt by initFont. initComponents applies it
     * to the row captions and the label-based values, while the text fields and the freight
     * caption use the plain default font.
     */
    private Font font = BUIResources.getDefaultFontBold();

    public JTotal() {
        // initFont must run before initComponents, which reads this.font for every bold label;
        // initLang must run after it because it sets text on components that initComponents
        // creates.
        initFont();
        initComponents();
        initLang();
        pecahan = 2;

        // These overwrite the resource texts initLang just put on the subtotal, tax and total
        // labels, so those start at "0" while the discount and freight values start blank.
        jdbSubTotal.setText("0");
        jdbDiscExp.setText("");
        labelDiscAmt.setText("");
        jdbTaxAmt.setText("0");
        jdbFreight.setText("");
        jdbTotal.setText("0");
        // defaultValue runs last, so its visibility and editability settings are what a caller
        // sees before any setEnable* or setDataSet call.
        defaultValue();
    }

    /**
     * Leaves every row visible, the discount expression enabled and editable, and freight
     * editable. The other-charges caption and amount stay hidden until setEnableOthers(true) or a
     * non-"0" amount text shows them.
     */
    private void defaultValue() {
        setEnableSubTotal(true);
        setEnableDiscExp(true);
        setEnableDiscAmt(true);
        setEnableTaxAmt(true);
        setEnableFreight(true);
        setEnableTotal(true);
        setEnableTaxID(true);

        setEnableOthers(false);

        setRODiscAmt(true);
        setRODiscExp(false);
        setROFreight(false);
    }

    /**
     * Each optional component is bound only if its getEnable* flag is true now. A row hidden later
     * stays bound, and a row shown later stays unbound until setDataSet is called again. The
     * DataSet is stored even when no row is bound.
     */
    public void setDataSet(DataSet ds) {
        dataSet = ds;
        if (getEnableSubTotal()) {
            jdbSubTotal.setDataSet(ds);
        }
        // getEnableDiscExp reads the enabled flag that setEnableDiscExp sets.
        // A disabled discount field is therefore not bound here.
        if (getEnableDiscExp()) {
            jdbDiscExp.setDataSet(ds);
        }
        if (getEnableDiscAmt()) {
            labelDiscAmt.setDataSet(ds);
        }
        if (getEnableTaxAmt()) {
            jdbTaxAmt.setDataSet(ds);
        }
        if (getEnableFreight()) {
            jdbFreight.setDataSet(ds);
        }
        if (getEnableTotal()) {
            jdbTotal.setDataSet(ds);
        }
        if (getEnableTaxID()) {
            lblTaxID.setDataSet(ds);
        }
        // The other-charges field and label are bound regardless of visibility, so a hidden
        // other-charges row can still receive values, and the label's setText override then
        // decides whether the row appears.
        jdbOthers.setDataSet(ds);
        labelOtherAmount.setDataSet(ds);
    }

    public DataSet getDataSet() {
        return dataSet;
    }

    /**
     * Runs after initComponents and replaces the hard-coded captions there with texts looked up by
     * key under this object's runtime class; the constructor overwrites the subtotal, tax and
     * total texts it sets right after.
     */
    private void initLang() {
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        lblTaxID.setText(getResourcesUI("lblTaxID.text"));
        jdbTaxAmt.setText(getResourcesUI("jdbTaxAmt.text"));
        jdbSubTotal.setText(getResourcesUI("jdbSubTotal.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jdbTotal.setText(getResourcesUI("jdbTotal.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jdbDiscExp.setToolTipText(getResourcesUI("jdbDiscExp.toolTipText"));
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        jPanel2 = new JPanel();
        jLabel4 = new JLabel();
        jdbOthers = new JdbTextField();
        jdbFreight = new JdbTextField();
        jButton1 = new JButton();
        jLabel1 = new JLabel();
        jdbSubTotal = new JdbLabel();
        jLabel2 = new JLabel();
        jdbDiscExp = new JdbTextField();
        jLabel3 = new JLabel();
        lblTaxID = new JdbLabel();
        jdbTaxAmt = new JdbLabel();        
        jSeparator1 = new JSeparator();
        jLabel5 = new JLabel();
        jdbTotal = new JdbLabel();
        labelDiscAmt = new JdbLabel();

        jPanel2.setOpaque(false);

        jLabel4.setFont(BUIResources.getDefaultFont());
        jLabel4.setText("Freight:");

        jdbOthers.setFont(BUIResources.getDefaultFont());

        jdbFreight.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbFreight.setFont(BUIResources.getDefaultFont());

        jButton1.setText("jButton1");
        jButton1.setBorder(null);
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        // Lays out the freight caption, other-charges field, freight field and button in one row;
        // the gap before the freight field stretches, pushing it and the button to the right edge.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel4)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jdbOthers, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jdbFreight, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel4)
                .addComponent(jdbFreight, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addComponent(jdbOthers, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        setOpaque(false);

        jLabel1.setFont(this.font);
        jLabel1.setText("Subtotal:");

        jdbSubTotal.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbSubTotal.setText("subtotal");
        jdbSubTotal.setFont(this.font);

        jLabel2.setFont(this.font);
        jLabel2.setText("Diskon:");

        jdbDiscExp.setFont(BUIResources.getDefaultFont());

        jLabel3.setFont(this.font);
        jLabel3.setText("Pajak:");

        lblTaxID.setHorizontalAlignment(SwingConstants.CENTER);
        lblTaxID.setText("tax");
        lblTaxID.setFont(this.font);

        jdbTaxAmt.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbTaxAmt.setText("pajak");
        jdbTaxAmt.setFont(this.font);

        // labelOtherText and labelOtherAmount are created by their field initializers, which run
        // before the constructor body, so unlike the other components they are only configured
        // here.
        labelOtherText.setFont(this.font);
        labelOtherText.setText("Lainnya:");

        labelOtherAmount.setHorizontalAlignment(SwingConstants.RIGHT);
        // Setting "0" also hides both other-charges components through the label's setText
        // override.
        labelOtherAmount.setText("0");
        labelOtherAmount.setFont(this.font);

        jSeparator1.setForeground(new Color(0, 0, 0));

        jLabel5.setFont(this.font);
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Total:");

        jdbTotal.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbTotal.setText("total");
        jdbTotal.setFont(this.font);

        labelDiscAmt.setHorizontalAlignment(SwingConstants.RIGHT);
        labelDiscAmt.setText("disc");
        labelDiscAmt.setFont(this.font);

        // Two columns: captions right-aligned in the first, values in the second. The discount and
        // tax rows split the value column again. The discount expression and tax ID share a narrow
        // sub-column (tax ID prefers 50 pixels), beside the discount and tax amounts (tax amount
        // prefers 125). The separator spans the panel with 5 and 12 pixel margins.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel5, GroupLayout.Alignment.TRAILING)
                .addComponent(labelOtherText, GroupLayout.Alignment.TRAILING)
                .addComponent(jLabel3, GroupLayout.Alignment.TRAILING)
                .addComponent(jLabel2, GroupLayout.Alignment.TRAILING)
                .addComponent(jLabel1, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jdbSubTotal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                .addComponent(lblTaxID, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE)
                .addComponent(jdbDiscExp, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jdbTaxAmt, GroupLayout.DEFAULT_SIZE, 125, Short.MAX_VALUE)
                .addComponent(labelDiscAmt, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addComponent(labelOtherAmount, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jdbTotal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
                .addGroup(layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(jSeparator1)
                .addGap(12, 12, 12))
                
        );
        // Rows from the top: subtotal, discount, tax, other charges, then the separator with
        // 3-pixel gaps on both sides, then total.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel1)
                .addComponent(jdbSubTotal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel2)
                .addComponent(jdbDiscExp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(labelDiscAmt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jdbTaxAmt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(lblTaxID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(labelOtherAmount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(labelOtherText))                
                .addGap(3, 3, 3)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(3, 3, 3)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jdbTotal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel5))
                .addGap(5, 5, 5))
                
        );
    }// </editor-fold>//GEN-END:initComponents

    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
    }//GEN-LAST:event_jButton1ActionPerformed

    public void setColumnNameSubTotal(String name) {
        // The formatter is installed only when the label already has a DataSet and the name is
        // non-empty, so setDataSet (and setPecahan if needed) must come before this call;
        // otherwise only the column name is stored.
        jdbSubTotal.setColumnName(name);
        if (jdbSubTotal.getDataSet() != null) {
            if (name != null && name.length() > 0) {
                jdbSubTotal.getDataSet().getColumn(name).setFormatter(new BigDecimalFormatter(getPecahan()));
            }
        }
    }

    public String getColumnNameSubTotal() {
        return jdbSubTotal.getColumnName();
    }

    public void setColumnNameDiscExp(String columnname) {
        jdbDiscExp.setColumnName(columnname);
    }

    public String getColumnNameDiscExp() {
        return jdbDiscExp.getColumnName();
    }

    public void setColumnNameDiscAmt(String columnname) {
        labelDiscAmt.setColumnName(columnname);
    }

    public String getColumnNameDiscAmt() {
        return labelDiscAmt.getColumnName();
    }

    public void setColumnNameTaxAmt(String columnname) {
        jdbTaxAmt.setColumnName(columnname);
    }

    public String getColumnNameTaxAmt() {
        return jdbTaxAmt.getColumnName();
    }

    public void setColumnNameFreight(String columnname) {
        jdbFreight.setColumnName(columnname);
    }

    public String getColumnNameFreight() {
        return jdbFreight.getColumnName();
    }

    public void setColumnNameTotal(String columnname) {
        jdbTotal.setColumnName(columnname);
    }

    public String getColumnNameTotal() {
        return jdbTotal.getColumnName();
    }

    public void setColumnNameTaxID(String columnname) {
        lblTaxID.setColumnName(columnname);
    }

    public String getColumnNameTaxID() {
        return lblTaxID.getColumnName();
    }

    /**
     * Binds the text field and the label to the same column; the getter reports only the text
     * field's column name.
     */
    public void setColumnNameOthers(String columnname) {
        jdbOthers.setColumnName(columnname);
        labelOtherAmount.setColumnName(columnname);
    }

    public String getColumnNameOthers() {
        return jdbOthers.getColumnName();
    }

    /**
     * Hides or shows the subtotal rather than disabling it; the getter reads visibility back from
     * the component, so it also reflects changes made elsewhere.
     */
    public void setEnableSubTotal(boolean b) {
        jdbSubTotal.setVisible(b);
    }

    public boolean getEnableSubTotal() {
        return jdbSubTotal.isVisible();
    }

    /**
     * Unlike the other setEnable* methods, this keeps the discount expression visible and only
     * toggles whether it accepts input.
     */
    public void setEnableDiscExp(boolean b) {
        jdbDiscExp.setEnabled(b);
    }

    public boolean getEnableDiscExp() {
        return jdbDiscExp.isEnabled();
    }

    public void setEnableDiscAmt(boolean b) {
        labelDiscAmt.setVisible(b);
    }

    public boolean getEnableDiscAmt() {
        return labelDiscAmt.isVisible();
    }

    public void setEnableTaxAmt(boolean b) {
        jdbTaxAmt.setVisible(b);
    }

    public boolean getEnableTaxAmt() {
        return jdbTaxAmt.isVisible();
    }

    public void setEnableFreight(boolean b) {
        jdbFreight.setVisible(b);
    }

    public boolean getEnableFreight() {
        return jdbFreight.isVisible();
    }

    public void setEnableTotal(boolean b) {
        jdbTotal.setVisible(b);
    }

    public boolean getEnableTotal() {
        return jdbTotal.isVisible();
    }

    public void setEnableTaxID(boolean b) {
        lblTaxID.setVisible(b);
    }

    public boolean getEnableTaxID() {
        return lblTaxID.isVisible();
    }

    /**
     * Hides or shows both other-charges components; a later setText on the amount label overrides
     * this, and there is no matching getter.
     */
    public void setEnableOthers(boolean b) {
        labelOtherAmount.setVisible(b);
        labelOtherText.setVisible(b);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Variables">//GEN-BEGIN:variables
    private JButton jButton1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel2;
    private JSeparator jSeparator1;
    private JdbTextField jdbDiscExp;
    private JdbTextField jdbFreight;
    private JdbTextField jdbOthers;
    private JdbLabel jdbSubTotal;
    private JdbLabel jdbTaxAmt;
    private JdbLabel jdbTotal;
    private JdbLabel labelDiscAmt;
    // Shows the "others" row only while its amount is non-empty and not "0"
    private final JdbLabel labelOtherAmount = new JdbLabel(){

        // The anonymous label is constructed before labelOtherAmount and labelOtherText are
        // assigned, so any setText call made during that construction sees both fields null. The
        // checks skip the visibility step in that case, and also for null text.
        @Override
        public void setText(String text) {
            super.setText(text);
            if(null != text 
                    && null != labelOtherAmount
                    && null != labelOtherText){
                // Only the exact strings "" and "0" hide the row: "0.00", for example, still shows
                // it.
                boolean visible = !"0".equals(text) && text.length() > 0;
                labelOtherAmount.setVisible(visible);
                labelOtherText.setVisible(visible);
            }

        }
        
    };
    private final JLabel labelOtherText = new JLabel();
    private JdbLabel lblTaxID;
    // End of variables declaration//GEN-END:variables

    protected void datasetChanged() {
        // Requires setDataSet to have run, since dataSet is used without a null check. Columns are
        // read by the fixed names "subtotal", "discexp" and so on, not by the names given to the
        // setColumnName* methods. A null column leaves the component's previous text.
        if (!dataSet.isNull("subtotal")) {
            jdbSubTotal.setText(dataSet.getBigDecimal("subtotal").toString());
        }
        if (!dataSet.isNull("discexp")) {
            jdbDiscExp.setText(dataSet.getString("discexp"));
        }
        if (!dataSet.isNull("discamt")) {
            labelDiscAmt.setText(dataSet.getBigDecimal("discamt").toString());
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
            // The amount goes through BigDecimal.toString, so a zero with scale 2 becomes "0.00"
            // and keeps the other-charges row visible, while a plain zero becomes "0" and hides
            // it.
            jdbOthers.setText(dataSet.getBigDecimal("others").toString());
            labelOtherAmount.setText(dataSet.getBigDecimal("others").toString());
        }
    }

    /**
     * Read-only is stored as the inverse of the field's editable flag, and the getter inverts it
     * back.
     */
    public void setRODiscExp(boolean b) {
        jdbDiscExp.setEditable(!b);
    }

    public boolean getRODiscExp() {
        return !jdbDiscExp.isEditable();
    }

    public void setRODiscAmt(boolean b) {
    }

    public boolean getRODiscAmt() {
        return false;
    }

    public void setROFreight(boolean b) {
        jdbFreight.setEditable(!b);
    }

    public boolean getROFreight() {
        return !jdbFreight.isEditable();
    }

    public int getPecahan() {
        return pecahan;
    }

    /**
     * Only formatters created by later setColumnNameSubTotal calls use the new value; one already
     * installed is not replaced.
     */
    public void setPecahan(int pecahan) {
        this.pecahan = pecahan;
    }

    /**
     * Keys are resolved against getClass(), so a subclass looks up its own entries, not this
     * class's.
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

    private void initFont(){
        // Rebuilds the field as a bold Font with the current name and size, so every label sharing
        // it gets an explicit BOLD style.
        font = new Font(font.getFontName(), Font.BOLD, font.getSize());
    }
}
