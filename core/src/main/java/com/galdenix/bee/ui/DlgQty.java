/*
 * A Swing dialog for editing an item's quantity, either split across up to three units (unit3,
 * unit2, unit1) or as one quantity in the item's X unit, handing back a single total through
 * setSelectedObject. Callers get the shared instance from getInstance and call setQty or setQtyX
 * with an item id and a total; these fill the labels and fields from ItemServices. OK then
 * validates the fields, recombines them into qty1 and returns it. The isQtyX flag is shared state:
 * setQtyX sets it, Cancel and a successful OK clear it, and every fill, validate and compute
 * method branches on it. doUpdate drops the cached instance when InstanceMgr notifies its
 * observers.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.ItemServices;
import com.galdenix.bee.bl.QtyExplode;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dbswing.JdbLabel;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgQty extends JBDialog implements InstanceObserver, ResourceGetter {

  private static Logger logger = LoggerFactory.getLogger(DlgQty.class);
  /**
   * Lazily created by getInstance and reset to null by doUpdate, so the next getInstance call
   * builds a fresh dialog.
   */
  private static DlgQty dlg = null;
  /**
   * Supplies unit names, conversion factors, descriptions and quantity breakdowns. Only the
   * ItemServices constructor sets it, so a dialog built with the no-arg constructor cannot run
   * setItemID, setQty or OK.
   */
  ItemServices itemServices;
  BigDecimal qty1_ori;
  /**
   * Set by setQty to the incoming total, then overwritten by CalcQty1 with the recombined total
   * that OK passes to setSelectedObject.
   */
  BigDecimal qty1;
  /**
   * Per-field values parsed by CalcQty1 on its last run. They start at zero and keep old values
   * for fields skipped because the item lacks that unit.
   */
  BigDecimal _qty3 = BigDecimal.ZERO;
  BigDecimal _qty2 = BigDecimal.ZERO;
  BigDecimal _qty1 = BigDecimal.ZERO;
  /**
   * Per-unit breakdown of the incoming total, used by setQty to fill the three fields.
   */
  QtyExplode qtyexplode;
  String itemid;
  /**
   * True while editing in the item's X unit: only txtQty1 is used and no unit conversion is
   * applied.
   */
  boolean isQtyX = false;
  LocaleInstance l = LocaleInstance.getInstance();

  /**
   * When true, validateQty rejects negative field values. It stays false unless setValidateMinus
   * is called, and on the shared instance it persists across uses.
   */
  private boolean validateMinus = false;

  private BtnCancel btnCancel1;
  private BtnOK btnOK1;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JPanel jPanel4;
  private JdbLabel lblUnit1;
  private JdbLabel lblUnit2;
  private JdbLabel lblUnit3;
  private JdbLabel txtItemDesc;
  private JdbLabel txtItemID;
  private JTextField txtQty1;
  private JTextField txtQty2;
  private JTextField txtQty3;

    /**
     * Creates new form DlgQty
     */
    public DlgQty() {
      // This path runs initLang, so the title and labels come from resources. itemServices stays
      // null.
      super(ScreenManager.getParent(), "Edit Qty");
      init();
    }

    public DlgQty(ItemServices item) {
      super(ScreenManager.getParent(), "Edit Qty");
      // This path skips initLang, so the hard-coded title and label texts remain until setItemID
      // replaces the item texts.
      init(item);
    }

    /**
     * Synchronized so that two callers cannot both see null and build two dialogs. The new
     * instance uses ItemList.getInstance() as its services and is registered with InstanceMgr so
     * that doUpdate reaches it.
     */
    public static synchronized DlgQty getInstance() {
      if (dlg == null) {
        dlg = new DlgQty(ItemList.getInstance());
        InstanceMgr.getInstance().addObserver(dlg);
      }
      return dlg;
    }

    /**
     * Rebuilds the unit1 total from the fields. Normal mode adds each present unit times its
     * conversion factor. For example, with conv3 = 24, conv2 = 12 and fields 2, 1 and 5, the total
     * is 2*24 + 1*12 + 5 = 65. Empty fields are written back as "0" before parsing. Text that is
     * not a number throws NumberFormatException, which OK catches and shows.
     */
    private void CalcQty1() {
      qty1 = BigDecimal.ZERO;
      if (!isQtyX) {
        if (itemServices.getUnit3(itemid) != null) {
          if (txtQty3.getText() == null || txtQty3.getText().length() <= 0) {
            txtQty3.setText("0");
          }
          // The value is parsed through Double, so the text goes through binary floating point
          // before becoming a BigDecimal via Double.toString. The exact-decimal parse is used only
          // in X mode.
          _qty3 = BigDecimal.valueOf(Double.valueOf(txtQty3.getText()));
          qty1 = qty1.add(_qty3.multiply(itemServices.getConv3(itemid)));
        }
        if (itemServices.getUnit2(itemid) != null) {
          if (txtQty2.getText() == null || txtQty2.getText().length() <= 0) {
            txtQty2.setText("0");
          }
          _qty2 = BigDecimal.valueOf(Double.valueOf(txtQty2.getText()));
          qty1 = qty1.add(_qty2.multiply(itemServices.getConv2(itemid)));
        }
        if (txtQty1.getText() == null || txtQty1.getText().length() <= 0) {
          txtQty1.setText("0");
        }
        _qty1 = BigDecimal.valueOf(Double.valueOf(txtQty1.getText()));
        qty1 = qty1.add(_qty1);
      } else {
        if (txtQty1.getText() == null || txtQty1.getText().length() <= 0) {
          txtQty1.setText("0");
        }
        qty1 = new BigDecimal(txtQty1.getText()).stripTrailingZeros();
      }
    }

    /**
     * Clears all three fields so values from a previous item do not linger in fields whose unit
     * the new item lacks.
     */
    protected void resetQty() {
      txtQty3.setText(null);
      txtQty2.setText(null);
      txtQty1.setText(null);
    }

    /**
     * Must run before setQty, because setQty reads itemid. X mode shows only the X unit label and
     * locks fields 2 and 3. Normal mode sets each field's editability from whether the item has
     * that unit, which also restores fields locked by an earlier X-mode use. txtQty1's editability
     * is never changed here.
     */
    protected void setItemID(String itemid) {
      this.itemid = itemid;
      resetQty();
      if (isQtyX) {
        txtItemID.setText(itemid);
        txtItemDesc.setText(itemServices.getItemDesc(itemid));
        lblUnit1.setText(itemServices.getUnitX(itemid));
        lblUnit2.setText(null);
        lblUnit3.setText(null);
        txtQty2.setEditable(false);
        txtQty3.setEditable(false);
      } else {
        txtItemID.setText(itemid);
        txtItemDesc.setText(itemServices.getItemDesc(itemid));
        lblUnit3.setText(itemServices.getUnit3(itemid));
        txtQty3.setEditable(itemServices.getUnit3(itemid) != null);
        lblUnit2.setText(itemServices.getUnit2(itemid));
        txtQty2.setEditable(itemServices.getUnit2(itemid) != null);
        lblUnit1.setText(itemServices.getUnit1(itemid));
      }
    }

    /**
     * Splits the total into per-unit parts via getQtyExplode and fills only the fields whose unit
     * exists. Fields for missing units stay empty from resetQty. In X mode the total goes straight
     * into txtQty1 as plain text with trailing zeros removed.
     */
    protected void setQty(BigDecimal qty1) {
      qty1_ori = qty1;
      this.qty1 = qty1;
      if (isQtyX) {
        txtQty1.setText(qty1.stripTrailingZeros().toPlainString());
      } else {
        qtyexplode = itemServices.getQtyExplode(itemid, qty1);
        if (itemServices.getUnit3(itemid) != null) {
          txtQty3.setText(qtyexplode.qty3.toPlainString());
        }
        if (itemServices.getUnit2(itemid) != null) {
          txtQty2.setText(qtyexplode.qty2.toPlainString());
        }
        txtQty1.setText(qtyexplode.qty1.toPlainString());
      }
    }

    /**
     * Does not touch isQtyX; the normal mode applies only because Cancel and a successful OK reset
     * the flag.
     */
    public void setQty(String itemid, BigDecimal qty1) {
      setItemID(itemid);
      setQty(qty1);
    }

    public void setQtyX(String itemid, BigDecimal qty1) {
      // The flag must be set before setItemID and setQty, since both branch on it.
      isQtyX = true;
      setItemID(itemid);
      setQty(qty1);
    }

    @Override
    protected void Cancel() {
      // Resets the mode so the next setQty call on the shared instance runs in normal mode.
      isQtyX = false;
      super.Cancel();
    }

    @Override
    protected void OK() {
      // Validation runs before CalcQty1, so negatives are rejected before any total is formed.
      // Both steps may write "0" into empty fields.
      try {
        validateQty();
        CalcQty1();
        setSelectedObject(qty1);
        isQtyX = false;
        super.OK();
      } catch (Exception ex) {
        // Any failure, including a parse error or a negative value, is shown by
        // UIMgr.showErrorDialog. super.OK is not reached and isQtyX is left as it was, so the user
        // can correct the input.
        UIMgr.showErrorDialog(ex.getMessage(), 350);
      }
    }

    /**
     * Checks each field on its own, not the total. With validateMinus on, fields 2 and -1 are
     * rejected even though their converted sum may be positive. The error message comes from the
     * resource key ex.qtyminus.
     */
    private void validateQty() throws Exception {
      if (validateMinus) {
        if (!isQtyX) {
          if (itemServices.getUnit3(itemid) != null) {
            if (txtQty3.getText() == null || txtQty3.getText().length() <= 0) {
              txtQty3.setText("0");
            }
            BigDecimal qty3tmp = BigDecimal.valueOf(Double.valueOf(txtQty3.getText()));
            if (qty3tmp.compareTo(BigDecimal.ZERO) < 0) {
              throw new Exception(getResourcesUI("ex.qtyminus"));
            }
          }
          if (itemServices.getUnit2(itemid) != null) {
            if (txtQty2.getText() == null || txtQty2.getText().length() <= 0) {
              txtQty2.setText("0");
            }
            BigDecimal qty2tmp = BigDecimal.valueOf(Double.valueOf(txtQty2.getText()));
            if (qty2tmp.compareTo(BigDecimal.ZERO) < 0) {
              throw new Exception(getResourcesUI("ex.qtyminus"));
            }
          }
          if (txtQty1.getText() == null || txtQty1.getText().length() <= 0) {
            txtQty1.setText("0");
          }
          BigDecimal qty1tmp = BigDecimal.valueOf(Double.valueOf(txtQty1.getText()));
          if (qty1tmp.compareTo(BigDecimal.ZERO) < 0) {
            throw new Exception(getResourcesUI("ex.qtyminus"));
          }
        } else {
          if (txtQty1.getText() == null || txtQty1.getText().length() <= 0) {
            txtQty1.setText("0");
          }
          BigDecimal qty1tmp = new BigDecimal(txtQty1.getText()).stripTrailingZeros();
          if (qty1tmp.compareTo(BigDecimal.ZERO) < 0) {
            throw new Exception(getResourcesUI("ex.qtyminus"));
          }
        }
      }
    }

    public void setValidateMinus(boolean validateMinus) {
      this.validateMinus = validateMinus;
    }

    /**
     * This method is called from within the constructor to initialize the
     * form.
     */
    private void initComponents() {
        // Builds every widget before any layout refers to it. After this method, jPanel1 holds the
        // item id and description, jPanel2 holds the three quantity rows, and jPanel3 holds the
        // buttons.
        jPanel4 = new JPanel();
        jPanel2 = new JPanel();
        lblUnit1 = new JdbLabel();
        lblUnit2 = new JdbLabel();
        lblUnit3 = new JdbLabel();
        txtQty1 = new JTextField();
        txtQty2 = new JTextField();
        txtQty3 = new JTextField();
        jPanel1 = new JPanel();
        txtItemDesc = new JdbLabel();
        txtItemID = new JdbLabel();
        jPanel3 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Each time the dialog is activated, focus moves to the first editable quantity field (see
        // formWindowActivated).
        addWindowListener(new WindowAdapter() {
            public void windowActivated(WindowEvent evt) {
                formWindowActivated(evt);
            }
        });

        jPanel4.setBackground(new Color(204, 204, 204));
        jPanel4.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        // initLang casts this border to TitledBorder to set its title, so it must stay a
        // TitledBorder.
        jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Jumlah Barang", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        jPanel2.setOpaque(false);

        lblUnit1.setText("UNIT1");
        lblUnit1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        lblUnit2.setText("UNIT2");
        lblUnit2.setFont(new Font("Bitstream Vera Sans", 0, 11));

        lblUnit3.setText("UNIT3");
        lblUnit3.setFont(new Font("Bitstream Vera Sans", 0, 11));

        txtQty1.setColumns(7);
        txtQty1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        // Pressing Enter in txtQty1 submits through OK. Enter in txtQty3 and txtQty2 only moves
        // focus down the chain: qty3 to qty2, then qty2 to qty1.
        txtQty1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtQty1ActionPerformed(evt);
            }
        });

        txtQty2.setColumns(7);
        txtQty2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        txtQty2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtQty2ActionPerformed(evt);
            }
        });

        txtQty3.setColumns(7);
        txtQty3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        txtQty3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtQty3ActionPerformed(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // Fields share a right-aligned column, with their unit labels left-aligned beside them. A
        // trailing gap of at least 151 lets the panel grow.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(txtQty2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(txtQty3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(txtQty1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(lblUnit2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lblUnit3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lblUnit1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(151, Short.MAX_VALUE))
        );
        // Rows run top to bottom as unit3, unit2, unit1, matching the Enter-key focus chain.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(lblUnit3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(txtQty3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(lblUnit2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(txtQty2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(lblUnit1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(txtQty1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255))));
        jPanel1.setOpaque(false);

        // These texts are placeholders, overwritten by initLang and by setItemID.
        txtItemDesc.setText("Nama Barang");
        txtItemDesc.setColumnName("");
        txtItemDesc.setFont(new Font("Bitstream Vera Sans", 0, 11));

        txtItemID.setText("Kode Barang");
        txtItemID.setColumnName("");
        txtItemID.setFont(new Font("Bitstream Vera Sans", 0, 11));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(txtItemDesc, GroupLayout.DEFAULT_SIZE, 265, Short.MAX_VALUE)
                    .add(txtItemID, GroupLayout.DEFAULT_SIZE, 265, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(txtItemID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtItemDesc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Right-aligned with a 5-pixel gap and no vertical gap. Cancel is added before OK, so OK
        // sits rightmost.
        jPanel3.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));
        jPanel3.setOpaque(false);

        btnCancel1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });
        jPanel3.add(btnCancel1);

        btnOK1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });
        jPanel3.add(btnOK1);

        // The content pane stacks the grey info panel (jPanel4) over the button row. The
        // stretchable gap between them pushes the buttons to the bottom.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, jPanel3, GroupLayout.DEFAULT_SIZE, 325, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Sizes the dialog to the preferred sizes set by the layouts above.
        pack();
    }

    /**
     * Focuses the largest unit the user can edit and selects its text, so typing replaces the
     * shown value. In X mode fields 2 and 3 are locked, so focus lands on txtQty1.
     */
    private void formWindowActivated(WindowEvent evt) {
      if (txtQty3.isEditable()) {
        txtQty3.requestFocus();
        txtQty3.selectAll();
      } else if (txtQty2.isEditable()) {
        txtQty2.requestFocus();
        txtQty2.selectAll();
      } else {
        txtQty1.requestFocus();
        txtQty1.selectAll();
      }
    }

    private void txtQty1ActionPerformed(ActionEvent evt) {
      OK();
    }

    /**
     * Moves from the unit2 field to the unit1 field without submitting.
     */
    private void txtQty2ActionPerformed(ActionEvent evt) {
      txtQty1.requestFocus();
      txtQty1.selectAll();

    }

    private void txtQty3ActionPerformed(ActionEvent evt) {
      txtQty2.requestFocus();
      txtQty2.selectAll();
    }

    private void btnCancel1ActionPerformed(ActionEvent evt) {
      Cancel();
    }

    private void btnOK1ActionPerformed(ActionEvent evt) {
      OK();
    }

  @Override
  public void doUpdate() {
    // Only forgets the cached reference; this object is not disposed here. The next getInstance
    // call builds a new dialog and registers it again.
    dlg = null;
  }

  /**
   * Called only from the no-arg init path. It replaces the constructor's "Edit Qty" title and the
   * placeholder texts with resource strings.
   */
  private void initLang() {
    setTitle(getResourcesUI("title"));
    txtItemID.setText(getResourcesUI("txtItemID.text"));
    txtItemDesc.setText(getResourcesUI("txtItemDesc.text"));
    ((TitledBorder) jPanel2.getBorder()).setTitle(getResourcesUI("jPanel2.border.Title"));
  }

  @Override
  public String getResourcesUI(String key) {
    // Looks up messages by this dialog's class and key; getResourcesBL and getResourcesLib do the
    // same in their own message sets.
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
   * Used by the no-arg constructor. Components must exist before initLang sets their texts, and
   * centring follows so it uses the packed size.
   */
  private void init() {
    initComponents();
    initLang();
    ScreenManager.setCenter(this);
    setBackground(ComponentResources.DIALOG_BACKGROUND);
  }

  /**
   * Used by getInstance's constructor. It sets itemServices but never calls initLang.
   */
  private void init(ItemServices item) {
    initComponents();
    ScreenManager.setCenter(this);
    itemServices = item;
    setBackground(ComponentResources.DIALOG_BACKGROUND);
  }
}
