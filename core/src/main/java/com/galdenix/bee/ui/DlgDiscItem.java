/*
 * Lets the user type a discount expression for one detail row of a sale transaction, and writes it
 * into that row's discexp column. Callers get the shared dialog from getInstance. They call
 * setTrans before setRow, so the cursor moves on the transaction being edited, then set the item
 * description and show the dialog. Enter, F12 or OK runs a two-stage check: the expression must
 * not start or end with an operator, and after the write the row's listprice must not fall below
 * its discamt. Either failure writes "0" back and opens an error dialog. A keystroke filter limits
 * which characters can be typed, and InstanceMgr drops the shared instance through doUpdate.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.exception.DlgError;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.bl.factory.AbstractSaleTransFactory;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.CustomColor;
import com.galdenix.lib.dbswing.BPOSBtn;
import com.galdenix.lib.dbswing.BPOSTxtField;
import com.galdenix.lib.dbswing.JBDialog;
import com.borland.dx.dataset.DataSet;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class DlgDiscItem extends JBDialog implements InstanceObserver {
    /**
     * Shared instance handed out by getInstance. doUpdate clears it, so the next getInstance
     * builds and registers a fresh dialog.
     */
    private static DlgDiscItem singleton = null;
    /**
     * Transaction from the default factory, used until setTrans replaces it. Until then the text
     * field is not bound to any dataset.
     */
    private SaleTrans saletrans = AbstractSaleTransFactory.getDefault().
        createSalePOSTrans();
    /**
     * Stored by setRow and otherwise unread; only the dataset cursor move acts on it.
     */
    private int row;
    private String ItemDesc;
    /**
     * Operators that cekdiscexp rejects at the start or end of the expression. '%' is not among
     * them, so "10%" passes that check.
     */
    final String SPECIAL_CHARACTERS = "+-/*.";

    private BPOSBtn btnPosOK;
    private BPOSBtn btnPosOK1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel3;
    private JLabel lblItemDesc;
    private BPOSTxtField txtDisc;
    public DlgDiscItem() {

        super(ScreenManager.getParent(), "Diskon Detail");
        init();
    }

    /**
     * Creates the dialog and registers it as an InstanceMgr observer only on first use. Later
     * calls return the same instance, still holding whatever transaction and row were last set.
     */
    public static DlgDiscItem getInstance() {
        if (singleton == null) {
            singleton = new DlgDiscItem();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;

    }

    public String getItemDesc() {

        return ItemDesc;
    }

    /**
     * Keeps the description and shows it on the label beside "Nama Item".
     */
    public void setItemDesc(String ItemDesc) {
        this.ItemDesc = ItemDesc;
        lblItemDesc.setText(ItemDesc);
    }

    /**
     * Builds the item and discount rows plus the CANCEL and OK buttons. pack() at the end sizes
     * the dialog from the layout before init centers it.
     */
    private void initComponents() {
        jPanel3 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        txtDisc = new BPOSTxtField();
        lblItemDesc = new JLabel();
        btnPosOK = new BPOSBtn();
        btnPosOK1 = new BPOSBtn();
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        jPanel3.setBackground(new Color(254, 254, 254));

        jLabel1.setFont(CustomColor.getFontDefault());
        jLabel1.setText("Nama Item :");

        jLabel2.setFont(CustomColor.getFontDefault());
        jLabel2.setText("Diskon :");

        txtDisc.setColumnName(" ");
        txtDisc.setFont(CustomColor.getFontTxtField());
        // Enter in the field clicks OK, so typed input always goes through the same validation.
        txtDisc.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtDiscActionPerformed(evt);
            }
        });
        // Filters keystrokes before they reach the field; see txtDiscKeyTyped.
        txtDisc.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                txtDiscKeyTyped(evt);
            }
        });

        lblItemDesc.setFont(CustomColor.getFontDefault());
        lblItemDesc.setText(" ");

        btnPosOK.setBackground(CustomColor.getColorFFA300());
        btnPosOK.setForeground(new Color(254, 254, 254));
        btnPosOK.setText(CustomColor.getCustomTextColor2("OK", "(F12)"));
        btnPosOK.setDefaultColor(CustomColor.getColorFFA300());
        btnPosOK.setFont(CustomColor.getFontButton());
        btnPosOK.setPressedColor(CustomColor.getColorPressed());
        btnPosOK.setRollOverColor(CustomColor.getColorRollover());
        btnPosOK.setRolloverEnabled(true);
        btnPosOK.setRoundBorderColor(CustomColor.getColorRounded());
        btnPosOK.setRoundedCorner(true);
        btnPosOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPosOKActionPerformed(evt);
            }
        });
        btnPosOK.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                btnPosOKKeyPressed(evt);
            }
        });

        btnPosOK1.setBackground(CustomColor.getColorFFA300());
        btnPosOK1.setForeground(new Color(254, 254, 254));
        btnPosOK1.setText(CustomColor.getCustomTextColor2("CANCEL", "(ESC)"));
        btnPosOK1.setDefaultColor(CustomColor.getColorFFA300());
        btnPosOK1.setFont(CustomColor.getFontButton());
        btnPosOK1.setPressedColor(CustomColor.getColorPressed());
        btnPosOK1.setRollOverColor(CustomColor.getColorRollover());
        btnPosOK1.setRolloverEnabled(true);
        btnPosOK1.setRoundBorderColor(CustomColor.getColorRounded());
        btnPosOK1.setRoundedCorner(true);
        btnPosOK1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPosOK1ActionPerformed(evt);
            }
        });
        btnPosOK1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                btnPosOK1KeyPressed(evt);
            }
        });

        // Horizontally, the labels share a right-aligned column beside 256-wide value components,
        // and the two 140-wide buttons sit at the right. Vertically, each label shares its value's
        // baseline, with the field 30 and the buttons 35 high.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(
            GroupLayout.Alignment.LEADING).
                                          addGroup(jPanel3Layout.
                                                   createSequentialGroup().
                                                   addGroup(jPanel3Layout.
                createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(jPanel3Layout.createSequentialGroup().
                         addGap(21, 21, 21).
                         addGroup(jPanel3Layout.
            createParallelGroup(GroupLayout.Alignment.LEADING).
            addComponent(jLabel2, GroupLayout.Alignment.TRAILING).
            addComponent(jLabel1, GroupLayout.Alignment.TRAILING)).
                                  addPreferredGap(LayoutStyle.ComponentPlacement.
            RELATED).
                                  addGroup(jPanel3Layout.
                                           createParallelGroup(GroupLayout.
                                                               Alignment.LEADING).
                                           addComponent(lblItemDesc,
                GroupLayout.PREFERRED_SIZE, 256,
                                                        GroupLayout.
                                                        PREFERRED_SIZE).
                addComponent(txtDisc, GroupLayout.PREFERRED_SIZE, 256,
                             GroupLayout.PREFERRED_SIZE))).
                addGroup(GroupLayout.Alignment.TRAILING,
                         jPanel3Layout.createSequentialGroup().
                         addContainerGap().addComponent(btnPosOK1,
            GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE).
                         addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                         addComponent(btnPosOK, GroupLayout.PREFERRED_SIZE, 140,
                                      GroupLayout.PREFERRED_SIZE))).
                                                   addContainerGap()));
        jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(
            GroupLayout.Alignment.LEADING).
                                        addGroup(jPanel3Layout.
                                                 createSequentialGroup().
                                                 addContainerGap().
                                                 addGroup(jPanel3Layout.
                createParallelGroup(GroupLayout.Alignment.BASELINE).
                addComponent(jLabel1).addComponent(lblItemDesc)).
                                                 addPreferredGap(LayoutStyle.
            ComponentPlacement.RELATED).
                                                 addGroup(jPanel3Layout.
                                                          createParallelGroup(
            GroupLayout.Alignment.BASELINE).
                addComponent(jLabel2).addComponent(txtDisc,
                GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)).
                                                 addPreferredGap(LayoutStyle.
            ComponentPlacement.UNRELATED).
                                                 addGroup(jPanel3Layout.
                                                          createParallelGroup(
            GroupLayout.Alignment.BASELINE).
                addComponent(btnPosOK, GroupLayout.PREFERRED_SIZE, 35,
                             GroupLayout.PREFERRED_SIZE).
                addComponent(btnPosOK1, GroupLayout.PREFERRED_SIZE, 35,
                             GroupLayout.PREFERRED_SIZE)).addContainerGap()));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.
            Alignment.LEADING).addComponent(jPanel3, GroupLayout.DEFAULT_SIZE,
                                            GroupLayout.DEFAULT_SIZE,
                                            Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.
            Alignment.LEADING).addComponent(jPanel3, GroupLayout.DEFAULT_SIZE,
                                            GroupLayout.DEFAULT_SIZE,
                                            Short.MAX_VALUE));

        pack();
    }

    private void txtDiscActionPerformed(ActionEvent evt) {
        btnPosOK.doClick();
    }

    /**
     * A failing expression resets discexp to "0" and leaves other columns alone. An accepted one
     * is written first, and discamt is read only afterwards, so the price check sees the row as it
     * stands after the write. Only a row that passes both checks reaches OK(). Example: with empty
     * text, cekdiscexp sets the field to "0" and returns true, so "0" is what gets written.
     */
    private void btnPosOKActionPerformed(ActionEvent evt) {
        DataSet ds = saletrans.getDataSetDetail();
         if(!cekdiscexp(txtDisc.getText())){
             ds.setString("discexp", "0");
             new DlgError("Silahkan cek pengisian pada diskon");
          }
         else{
            ds.setString("discexp", txtDisc.getText());
             // compareTo below zero means listprice is strictly less than discamt. Equal values
             // are accepted.
             if(ds.getBigDecimal("listprice").compareTo(ds.getBigDecimal("discamt"))<0){
               ds.setString("discexp", "0");
               new DlgError("Nilai subtotal kurang dari nol");
            }else{
                 OK();
            }
        }
    }

    private void btnPosOKKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER)
            btnPosOK.doClick();
    }

    /**
     * isNumeric returns true for disallowed characters, so consuming on true discards them. Typing
     * 'a' or '-' is dropped, while '5', '+', '%' and '.' get through.
     */
    private void txtDiscKeyTyped(KeyEvent evt) {
        if (isNumeric(evt.getKeyChar()))
            evt.consume();
    }

    private void btnPosOK1ActionPerformed(ActionEvent evt) {
        Cancel();
    }

    private void btnPosOK1KeyPressed(KeyEvent evt) {
    }

    /**
     * Called as an InstanceMgr observer. It only nulls the shared reference so the next
     * getInstance builds a new dialog; this dialog is not disposed here.
     */
    public void doUpdate() {
        singleton = null;
    }

    /**
     * Replaces the working transaction and binds the field to its detail dataset. The field then
     * shows and edits the current row of that dataset, so call this before setRow.
     */
    public void setTrans(SaleTrans strans) {
        saletrans = strans;
        txtDisc.setDataSet(strans.getDataSetDetail());
    }

    /**
     * Moves the cursor of the current transaction's detail dataset. The discount is read from and
     * written to whichever row is current, so this must follow setTrans.
     */
    public void setRow(int row) {
        this.row = row;
        saletrans.getDataSetDetail().goToRow(row);
    }

    /**
     * Selects the existing text before showing, so the first keystroke replaces the old value
     * instead of appending to it.
     */
    public void setVisible(boolean visible) {
        txtDisc.selectAll();
        super.setVisible(visible);
    }

    /**
     * initComponents must run first, because centering, focus and restyling all act on the
     * components it creates.
     */
    private void init() {
        initComponents();
        ScreenManager.setCenter(this);
        txtDisc.requestFocus();
        initfirst();
    }
    /**
     * Overwrites the button captions set in initComponents and applies default-button styling:
     * true for OK, false for CANCEL.
     */
    private void initfirst() {
      btnPosOK.setText(CustomColor.getCustomTextColor3("OK", "(F12)"));
      new CustomColor().setdefaultButton(btnPosOK, true);
      new CustomColor().setdefaultButton(btnPosOK1, false);
      btnPosOK1.setText(CustomColor.getCustomTextColor("CANCEL", "(ESC)"));
    }

    /**
     * F12 clicks OK, matching the "(F12)" caption, so it runs the same validation.
     */
    protected void f12Action() {
        btnPosOK.doClick();

    }

    // Returns true when the typed character is not allowed in the discount field
    private boolean isNumeric(char c) {
        // Allowed characters are digits, backspace, delete, enter, tab, '.', '+' and '%'. The
        // KeyEvent constants are compared as chars; for example VK_PERIOD equals '.' and VK_ENTER
        // equals '\n'. '-', '*' and '/' are not listed, so they cannot be typed even though
        // SPECIAL_CHARACTERS contains them.
        boolean b = false;
        if (!((c >= '0' && c <= '9') || c == java.awt.
              event.KeyEvent.VK_BACK_SPACE ||
              c == java.awt.event.KeyEvent.VK_DELETE ||
              c == java.awt.event.KeyEvent.VK_ENTER ||
              c == java.awt.event.KeyEvent.VK_TAB ||
              c == java.awt.event.KeyEvent.VK_PERIOD ||
              c == '+' ||
              c == '%')) {
            b = true;
        }
        return b;

    }
     /**
      * Checks only the first and last characters; the middle is not examined. "10+5" gives true,
      * "+10" and "10." give false, and "1..2" gives true. Empty text sets the field to "0" and
      * returns true, and the OK handler then writes that "0".
      */
     public boolean cekdiscexp(String discexp) {
        boolean cek = false;
        if (discexp.length() < 1) {
            txtDisc.setText("0");
            cek = true;
        } else {if (SPECIAL_CHARACTERS.indexOf(discexp.charAt(0)) < 0) {
            if (SPECIAL_CHARACTERS.indexOf(discexp.charAt(discexp.length() - 1)) < 0) {
                cek = true;
            } else {cek = false;}
           } else{ cek = false;
             }
        }
        return cek;
     }
   /**
    * Rebinds the field to the current transaction's detail dataset before the base cancel runs.
    */
   @Override
    protected void Cancel(){
        setTrans(saletrans);
        super.Cancel();
    }
}
