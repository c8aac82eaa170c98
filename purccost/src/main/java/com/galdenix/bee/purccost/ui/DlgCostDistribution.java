/*
 * Collects one purchase cost entry and hands it back as a PurcCostItem. The caller first passes
 * the purchase detail DataSet and a default currency to setPurcDataSet, then shows the dialog;
 * each setVisible(true) blanks the inputs. OK runs doValidate and, only when every check passes,
 * builds a new PurcCostItem and stores it as the selected object. It copies the service item,
 * nominal, chosen purchase detail row (a DlgPurcDList.ReturnValue from PikPurcD), apply-item flag,
 * charge type, vendor, note and currency. The apply-item checkbox, charge type combo and vendor
 * picker drive each other through listeners, and they all fall back to crcIdDefault for the
 * currency.
 */
package com.galdenix.bee.purccost.ui;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.purccost.bl.constant.ChargeType;
import com.galdenix.bee.purccost.bl.model.PurcCostItem;
import com.galdenix.bee.purccost.ui.myswing.JCboChargeType;
import com.galdenix.bee.purccost.ui.myswing.PikPurcD;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog;
import com.galdenix.bee.ui.factory.AbstractDialogFactoryMgr;
import com.galdenix.bee.ui.factory.DialogFactoryType;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.bee.ui.myswing.PikVendor;
import com.galdenix.lib.dbswing.JBDialog;
import com.borland.dx.dataset.DataSet;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This is a dialog used to assign a cost item to a purchase detail.
 * 
 */
public class DlgCostDistribution extends JBDialog<PurcCostItem> implements ChargeType{

    /**
     * Item type code a cost item must carry: init makes it the item picker's default type, and
     * doValidate rejects any item whose "itemtype" from ItemList differs.
     */
    private static final String ITEM_TYPE_SERVICE = "SERV";
    /**
     * Currency restored whenever the vendor is cleared or the charge type leaves "CHARGEDBY"; it
     * stays null until setPurcDataSet runs, so that call has to come before the dialog is used.
     */
    private String crcIdDefault;
    
    /**
     * Builds the whole form through init, so every component field is non-null once construction
     * returns.
     */
    public DlgCostDistribution() {
        super(ScreenManager.getParent(), "Biaya Atas Pembelian");
        init();
    }

    /**
     * Must be called before showing: it feeds the purchase detail rows to the PikPurcD picker and
     * records the currency that the vendor override and the charge type handler fall back to.
     */
    public void setPurcDataSet(DataSet dataSet, String crcIdDefault) {
        pikPurcD1.setDetailDataSet(dataSet);
        jCboCrc1.setKeyValue(crcIdDefault);
        this.crcIdDefault = crcIdDefault;
    }

    /**
     * The result is built only after doValidate passes. Every failed check arrives as an
     * IllegalArgumentException whose message is shown, and super.OK is then skipped. A
     * NumberFormatException from the BigDecimal below is also an IllegalArgumentException, so it
     * would be reported the same way.
     */
    @Override
    protected void OK() {
        try {
            doValidate();
            PurcCostItem costItem = new PurcCostItem();
            costItem.setItemId(pikItem1.getKeyValue());
            // The key object is the DlgPurcDList.ReturnValue made when a row was picked; its
            // purcdno and itemdesc become the purchase detail reference on the cost item.
            DlgPurcDList.ReturnValue keyObject = pikPurcD1.getKeyObject();
            costItem.setPurcDNo(null == keyObject ? null : keyObject.getPurcDNo());
            costItem.setPurcItemDesc(null == keyObject ? null : keyObject.getItemDesc());
            costItem.setApplyItem(chkApplyItem.isSelected());
            costItem.setChargeType(jCboChargeType1.getKeyValue());
            costItem.setVendorId(pikVendor1.getKeyValue());
            costItem.setCostNote(txtNote.getText());
            // The text here is the same string that already parsed in doValidate; for example
            // "1500.50" becomes a BigDecimal of 1500.50 with scale 2.
            costItem.setAmount(new BigDecimal(txtNominal.getText()));
            costItem.setCrcId(jCboCrc1.getKeyValue());            
            // The result has to be stored before handing over to super.OK, because the caller
            // reads it back as the selected object.
            setSelectedObject(costItem);
            super.OK();
        } catch (IllegalArgumentException ex) {
            UIMgr.showMessageDialog(ex.getMessage(), this);
        }
    }

    /**
     * Checks run in a fixed order and the first failure is the only message shown: item, item
     * type, nominal present, purchase detail, currency, nominal format, then vendor. For example,
     * a blank item together with a blank nominal reports only "Pilih item biaya !".
     */
    private void doValidate() throws IllegalArgumentException {
        String itemid = pikItem1.getKeyValue();
        // Null, empty and whitespace-only ids such as "  " all count as no item chosen.
        if (null == itemid || "".equals(itemid) || itemid.trim().length() == 0) {
            throw new IllegalArgumentException("Pilih item biaya !");
        } else {
            // Any type other than exactly "SERV" is refused, including a null lookup result, since
            // equals is called on the constant.
            String itemType = ItemList.getInstance().getStringValue(itemid, "itemtype");
            if (!ITEM_TYPE_SERVICE.equals(itemType)) {
                throw new IllegalArgumentException("Item biaya harus merupakan item jasa !");
            }
        }
        
        // The blank check comes before the format check below, so "  " gets the missing-nominal
        // message rather than the not-a-number one.
        String nominal = txtNominal.getText();
        if (null == nominal || nominal.trim().length() == 0) {
            throw new IllegalArgumentException("Nominal biaya harus diisi !");
        } else {
            DlgPurcDList.ReturnValue retval = pikPurcD1.getKeyObject();
            // Both the key value and the ReturnValue object must be present, because OK takes
            // purcDNo and itemDesc from that object.
            if (null == pikPurcD1.getKeyValue() || null == retval) {
                throw new IllegalArgumentException("Pilih item pembelian yang dikenakan biaya !");
            }
                
            if (null == jCboCrc1.getKeyValue()) {
                throw new IllegalArgumentException("Mata Uang tidak harus dipilih !");
            }
            
            // Parsing here only turns a NumberFormatException into a readable message. BigDecimal
            // does not trim, so " 100" with a leading space passes the blank check but is refused
            // here.
            try {
                new BigDecimal(nominal);
            } catch (NumberFormatException ex) {
                throw new IllegalArgumentException("Nominal harus berupa angka !");
            }
            
            // A vendor is required only when the charge applies to the item and the type is
            // "CHARGEDBY"; with the box unticked or the type "CHARGEDTO", a null vendor passes.
            if(chkApplyItem.isSelected() 
                    && jCboChargeType1.getKeyValue() != null
                    && "CHARGEDBY".equals(jCboChargeType1.getKeyValue())
                    && pikVendor1.getKeyValue() == null) {
                throw new IllegalArgumentException("Supplier harus diisi !");
            }
        }
    }

    /**
     * Charge type and currency can be edited only while the apply-item box is ticked. Unticking
     * clears the charge type and the vendor. Clearing the vendor goes through the overridden
     * setKeyValue and resets the currency to crcIdDefault. Ticking clears nothing.
     */
    private void switchApplyItem(boolean applyItem) {
        jCboChargeType1.setEnabled(applyItem);
        jCboCrc1.setEnabled(applyItem);
        
        if (!applyItem) {
            // Index -1 leaves no charge type selected; any item event this raises is handled by
            // jCboChargeType1ItemStateChanged.
            jCboChargeType1.setSelectedIndex(-1);
            pikVendor1.setKeyValue(null);
        }
    }

    /**
     * The vendor is cleared before its enabled flag changes, so every charge type switch starts
     * with no vendor and, through the override, the default currency.
     */
    private void setEnablePikVendor(boolean enabled) {
        pikVendor1.setKeyValue(null);
        pikVendor1.setEnabled(enabled);
    }

    /**
     * Resets the currency combo to crcIdDefault and sets whether it can be changed; the charge
     * type handler calls it together with setEnablePikVendor.
     */
    private void setEnableCboBranch(boolean enabled) {
        jCboCrc1.setKeyValue(crcIdDefault);
        jCboCrc1.setEnabled(enabled);
    }

    /**
     * Each showing blanks the inputs and the previous result, so an earlier entry is not carried
     * into a new one. If the box had been ticked, unticking it fires its change listener, which
     * runs switchApplyItem(false) and so also clears the charge type and vendor.
     */
    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            pikItem1.setKeyValue(null);
            txtNominal.setText(null);
            pikPurcD1.setKeyValue(null);
            chkApplyItem.setSelected(false);
            txtNote.setText(null);
            setSelectedObject(null);
        }

        super.setVisible(visible);
    }

    /**
     * Creates every control, wires the listeners that link them and lays them out. It must run
     * before any other method touches a component field, since those fields start null.
     */
    private void initComponents() {
        jFormBackgroundPanel1 = new JFormBackgroundPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        pikItem1 = new PikItem();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jCboChargeType1 = new JCboChargeType();
        jLabel4 = new JLabel();
        // Any vendor change also sets the currency: clearing the vendor restores crcIdDefault, and
        // choosing one passes the vendor id to setCrcID and selects the first currency entry.
        // jCboCrc1 is only assigned further down in this method, so this override relies on
        // setKeyValue not being reached before then.
        pikVendor1 = new PikVendor(){
            @Override
            public void setKeyValue(String keyvalue) {
                super.setKeyValue(keyvalue);
                if(null == keyvalue) {
                    jCboCrc1.setKeyValue(crcIdDefault);
                } else {
                    jCboCrc1.setCrcID(keyvalue);
                    jCboCrc1.setSelectedIndex(0);
                }
            }
        };
        jLabel5 = new JLabel();
        pikPurcD1 = new PikPurcD();
        chkApplyItem = new JCheckBox();
        jLabel6 = new JLabel();
        txtNominal = new JTextField();
        jLabel7 = new JLabel();
        jScrollPane1 = new JScrollPane();
        txtNote = new JTextArea();
        jLabel8 = new JLabel();
        jCboCrc1 = new JCboCrc();
        jPanel2 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();

        // Closing the window disposes the dialog.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        jPanel1.setOpaque(false);

        jLabel1.setText("Item Biaya:");

        pikItem1.setOpaque(false);

        jLabel2.setText("Apply Item:");

        jLabel3.setText("Charge:");

        // Charge type changes enable or disable the vendor and currency pickers through
        // jCboChargeType1ItemStateChanged.
        jCboChargeType1.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jCboChargeType1ItemStateChanged(evt);
            }
        });

        jLabel4.setText("Supplier:");

        pikVendor1.setOpaque(false);

        jLabel5.setText("Item Beli:");

        pikPurcD1.setOpaque(false);

        chkApplyItem.setOpaque(false);
        // A ChangeListener also fires on model changes such as rollover or press, but the handler
        // only re-applies switchApplyItem with the current ticked state, so repeats do no harm.
        chkApplyItem.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                chkApplyItemStateChanged(evt);
            }
        });

        jLabel6.setText("Nominal:");

        txtNominal.setHorizontalAlignment(SwingConstants.RIGHT);
        // Enter in the nominal field moves focus on to the purchase detail picker.
        txtNominal.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                txtNominalKeyTyped(evt);
            }
        });

        jLabel7.setText("Keterangan:");

        txtNote.setColumns(20);
        txtNote.setRows(3);
        jScrollPane1.setViewportView(txtNote);

        jLabel8.setText("Mata Uang:");

        // Two columns: right-aligned labels on the left, and inputs on the right, where the three
        // pickers are fixed at 269 pixels wide and the nominal field at 128.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel6, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel5, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel2, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel3, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel4, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel8, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel7, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pikVendor1, GroupLayout.PREFERRED_SIZE, 269, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikPurcD1, GroupLayout.PREFERRED_SIZE, 269, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikItem1, GroupLayout.PREFERRED_SIZE, 269, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtNominal, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
                    .addComponent(chkApplyItem)
                    .addComponent(jCboChargeType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Rows run top to bottom as item, nominal, purchase detail, apply item, charge type,
        // supplier, currency and note.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pikItem1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel6)
                    .addComponent(txtNominal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel5)
                    .addComponent(pikPurcD1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(chkApplyItem))
                .addGap(5, 5, 5)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboChargeType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pikVendor1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addGap(5, 5, 5)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel7)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel2.setOpaque(false);
        // Buttons sit right-aligned, 5 pixels apart; Cancel is added before OK, so OK ends up
        // rightmost.
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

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

        GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
        jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
        jFormBackgroundPanel1Layout.setHorizontalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jFormBackgroundPanel1Layout.setVerticalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Sizes the dialog from these layouts; init centers it only after this, so the packed size
        // is used.
        pack();
    }

    private void btnCancel1ActionPerformed(ActionEvent evt) {
        Cancel();
    }

    private void btnOK1ActionPerformed(ActionEvent evt) {
        OK();
    }

    private void chkApplyItemStateChanged(ChangeEvent evt) {
        switchApplyItem(chkApplyItem.isSelected());
    }

    /**
     * Only "CHARGEDBY" and "CHARGEDTO" are handled. "CHARGEDBY" opens the vendor and currency
     * pickers for editing, while no selection or "CHARGEDTO" locks them. Both paths clear the
     * vendor and reset the currency to crcIdDefault. Any other non-null key leaves the pickers as
     * they were.
     */
    private void jCboChargeType1ItemStateChanged(ItemEvent evt) {
        if (jCboChargeType1.getKeyValue() != null && !jCboChargeType1.getKeyValue().equals("CHARGEDTO")) {
            if (jCboChargeType1.getKeyValue().equals("CHARGEDBY")) {
                setEnablePikVendor(true);
                setEnableCboBranch(true);
            }
        } else {
            setEnablePikVendor(false);
            setEnableCboBranch(false);
        }
    }

    private void txtNominalKeyTyped(KeyEvent evt) {
        // key typed events carry the character, not the key code
        if(evt.getKeyChar() == '\n') {
            pikPurcD1.requestFocus();
        }
    }

    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JCheckBox chkApplyItem;
    private JCboChargeType jCboChargeType1;
    private JCboCrc jCboCrc1;
    private JFormBackgroundPanel jFormBackgroundPanel1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private PikItem pikItem1;
    private PikPurcD pikPurcD1;
    private PikVendor pikVendor1;
    private JTextField txtNominal;
    private JTextArea txtNote;

    /**
     * The order matters: components first, then centering once pack has sized the dialog, then the
     * item picker dialog, and last the unticked apply-item state, so the charge type and currency
     * start disabled.
     */
    private void init() {
        initComponents();
        
        ScreenManager.setCenter(this);

        // The item picker dialog comes from the dialog factory, looked up by this class, and
        // defaults to "SERV" items so that its list matches what doValidate accepts.
        AbstractItemDialog dlg = (AbstractItemDialog) AbstractDialogFactoryMgr
                .getFactory(DialogFactoryType.ITEM_DIALOG).getDialog(this.getClass());
        dlg.setDefaultItemType(ITEM_TYPE_SERVICE);
        pikItem1.setDialog(dlg);
        
        switchApplyItem(false);
    }
}
