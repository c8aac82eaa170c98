/*
 * Provides a touch dialog for adding a free-text menu line. The user types a name, adjusts
 * quantity and price on a scratch sales-order detail row, and on save the values are copied as a
 * new detail row into a transaction the caller supplies. open() has to run first: it stores the
 * target transaction and its key column names, seeds the scratch row with an item id and warehouse
 * from the registry, clears the pole display and shows the dialog. The three text fields and both
 * number-pad dialogs are bound to the same scratch detail dataset, so every edit lands directly on
 * that row. doOK() checks the name, appends and numbers the target row, and echoes the entry to
 * the pole display.
 */
package com.galdenix.bee.window.dialog;

import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.core.windows.dialog.TouchDialog;
import com.galdenix.customerdisplay.api.provider.PoleDisplayProvider;
import com.galdenix.hospitality.bl.services.SOTrans;
import com.galdenix.lib.dx.BTrans;
import com.borland.dx.dataset.DataRow;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * getReturnValue() always yields null. The dialog's result is the row it writes into the target
 * transaction during doOK().
 */
public class OpenMenuDialog extends TouchDialog<Object> implements PropertyChangeListener {

    private static Logger logger = LoggerFactory.getLogger(OpenMenuDialog.class);
    /**
     * Scratch transaction whose detail dataset holds the entry being edited. It is created by a
     * field initializer, so it exists before the constructor body calls initComponents(), which
     * binds the text fields to it.
     */
    private SOTrans soTrans = new SOTrans();
    /**
     * Receives the new line in doOK(). Each open() call replaces it with the caller's transaction.
     */
    private BTrans trans = new SOTrans();
    /**
     * Customer pole display, looked up once per dialog instance. open() clears it and doOK()
     * prints the saved entry on it.
     */
    private PoleDisplayProvider provider = PoleDisplayProvider.getDefault();

    /**
     * Shared by the "+" and "-" buttons. The button's action command is the step, parsed as a
     * BigDecimal and added to the scratch qty. For example, qty 3 with command "-1" becomes 2, and
     * qty 2 with command "1" becomes 3.
     */
    Action changePaxAction = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
            BigDecimal qtyEdit = new BigDecimal(e.getActionCommand());
            BigDecimal qty = soTrans.getDataSetDetail().getBigDecimal("qty");
            BigDecimal oldQty = qty;
            // A decrement is applied only while qty is above 1, so these buttons never take qty
            // below 1. Qty 1 with "-1" stays 1. The qty pad dialog can still set any value.
            if ("-1".equals(e.getActionCommand())) {
                if (qty.compareTo(BigDecimal.ONE) > 0) {
                    soTrans.getDataSetDetail().setBigDecimal("qty", qty.add(qtyEdit));
                }
            } else {
                // Increments have no upper bound.
                soTrans.getDataSetDetail().setBigDecimal("qty", qty.add(qtyEdit));
            }
        }
    };
    private VirtualKeyboardDialog keyboardDialog1;
    private PaxDialog paxDialogQty;
    private PaxDialog paxDialogListPrice;
    /**
     * Header document-number column in the target transaction. open() overwrites it, and doOK()
     * copies its header value into the new row.
     */
    private String columnNo = "sono";
    /**
     * Detail line-number column in the target transaction. open() overwrites it, and doOK() uses
     * it to number the new row.
     */
    private String columnDNo = "sodno";

    /**
     * Creates new form OpenMenuDialog
     */
    public OpenMenuDialog(java.awt.Frame parent, boolean modal) {
        // initComponents() must run before the helper dialogs are built. The helpers are owned by
        // this dialog, and both pads are bound to the same scratch detail dataset as the text
        // fields, so values from any input show up in the others.
        super(parent, modal);
        initComponents();
        keyboardDialog1 = new VirtualKeyboardDialog(this, "Masukkan Nama Menu", true);
        paxDialogQty = new PaxDialog(this, true);
        paxDialogQty.setDataSet(soTrans.getDataSetDetail());
        paxDialogQty.setColumnName("qty");
        paxDialogQty.setTitlePanelTitle("Masukkan Qty");
        paxDialogListPrice = new PaxDialog(this, true);
        paxDialogListPrice.setDataSet(soTrans.getDataSetDetail());
        paxDialogListPrice.setColumnName("listprice");
        paxDialogListPrice.setTitlePanelTitle("Masukkan Harga");
    }

    /**
     * Must be called instead of a bare open(). The columnNo and columnDNo names must exist in the
     * target transaction's master and detail datasets, because doOK() reads and writes them by
     * name.
     */
    public void open(BTrans trans, String columnNo, String columnDNo) {
        this.trans = trans;
        this.columnNo = columnNo;
        this.columnDNo = columnDNo;
        // New() on the scratch transaction comes before the seeding lines, so itemid and whid are
        // set on the row it prepares.
        soTrans.New();
        // The item id comes from the registry key OPENMENU and the warehouse from WHSALE. The user
        // never edits either field, and both are copied unchanged into the target row.
        soTrans.getDataSetDetail().setString("itemid", Reg.getInstance().getValueString("OPENMENU"));
        soTrans.getDataSetDetail().setString("whid", Reg.getInstance().getValueString("WHSALE"));
        // The display is cleared before the dialog is shown, so doOK() later writes the new entry
        // onto an empty display.
        provider.clearDisplay();
        super.open();
    }

    @Override
    public void doOK() {
        // If validation fails, nothing is copied and super.doOK() is skipped. The dialog stays up
        // so the name can be entered.
        if (cek()) {
            // A row is added through getDetail(). The field writes that follow go through
            // getDataSetDetail() and rely on that new row being its current row.
            trans.getDetail().New();
            trans.getDataSetDetail().setString("itemid", soTrans.getDataSetDetail().getString("itemid"));
            trans.getDataSetDetail().setString("itemdesc", soTrans.getDataSetDetail().getString("itemdesc"));
            trans.getDataSetDetail().setString("whid", soTrans.getDataSetDetail().getString("whid"));
            trans.getDataSetDetail().setBigDecimal("qty", soTrans.getDataSetDetail().getBigDecimal("qty"));
            trans.getDataSetDetail().setString("unit", soTrans.getDataSetDetail().getString("unit"));
            trans.getDataSetDetail().setBigDecimal("listprice", soTrans.getDataSetDetail().getBigDecimal("listprice"));
            // The document number is read from the target transaction's own header.
            trans.getDataSetDetail().setString(columnNo, trans.getDataSetMaster().getString(columnNo));
            // The line number follows the highest line number in the target transaction's detail.
            DataRow line = new DataRow(trans.getDataSetDetail(), columnDNo);
            short lineNo = 0;
            for (int i = 0; i < trans.getDataSetDetail().getRowCount(); i++) {
                // getDataRow copies row i into the one-column DataRow without moving the dataset's
                // cursor. The new row therefore stays current for the setShort below.
                trans.getDataSetDetail().getDataRow(i, line);
                lineNo = (short) Math.max(lineNo, line.getShort(columnDNo));
            }
            // The sum is cast back to short, so if the existing maximum were 32767 the result
            // would wrap to -32768.
            trans.getDataSetDetail().setShort(columnDNo, (short) (lineNo + 1));

            provider.print(1, soTrans.getDataSetDetail().getString("itemdesc"));
            provider.print(2, false, soTrans.getDataSetDetail().getBigDecimal("qty").toString() + " " + soTrans.getDataSetDetail().getString("unit"), 2);

            // The dialog closes only after the target row is fully written.
            super.doOK();
        }
    }

    /**
     * Opens the on-screen keyboard. The name is written only when the keyboard is not cancelled,
     * so a cancel keeps whatever name was there before.
     */
    private void setNamaMenu() {
        keyboardDialog1.open();
        if (!keyboardDialog1.isCanceled()) {
            soTrans.getDataSetDetail().setString("itemdesc", keyboardDialog1.getReturnValue());
        }
    }

    /**
     * Only the name is validated. A null or zero-length itemdesc shows an error and returns false,
     * while a name of only spaces passes. Qty and price are not checked here.
     */
    private boolean cek() {
        if (soTrans.getDataSetDetail().getString("itemdesc") == null || soTrans.getDataSetDetail().getString("itemdesc").length() == 0) {
            UIMgr.showErrorDialog("Masukkan Nama Menu!");
            return false;
        }
        return true;
    }

    @Override
    public Object getReturnValue() {
        // The caller gets no value back. It should read the new row from the transaction it passed
        // to open().
        return null;
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        roundedPanel1 = new com.galdenix.core.ui.panel.RoundedPanel();
        titlePanel2 = new com.galdenix.core.ui.panel.TitlePanel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        txtName = new com.galdenix.lib.dbswing.JBdbTextField();
        jPanel1 = new javax.swing.JPanel();
        buttonCancel = new com.galdenix.core.ui.touch.TouchButton();
        buttonOK = new com.galdenix.core.ui.touch.TouchButton();
        jSeparator1 = new javax.swing.JSeparator();
        txtQty = new com.galdenix.lib.dbswing.JBdbTextField();
        jLabel9 = new javax.swing.JLabel();
        txtListPrice = new com.galdenix.lib.dbswing.JBdbTextField();
        buttonListPrice = new com.galdenix.core.ui.touch.TouchLittleButton();
        touchLittleButton5 = new com.galdenix.core.ui.touch.TouchLittleButton();
        touchLittleButton6 = new com.galdenix.core.ui.touch.TouchLittleButton();
        buttonQty = new com.galdenix.core.ui.touch.TouchLittleButton();
        buttonItemDesc = new com.galdenix.core.ui.touch.TouchLittleButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setName("Form");

        roundedPanel1.setName("roundedPanel1");

        titlePanel2.setName("titlePanel2");
        titlePanel2.setTitle("OPEN MENU");

        jLabel5.setFont(new java.awt.Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel5.setText("Nama Menu:");
        jLabel5.setName("jLabel5");

        jLabel6.setFont(new java.awt.Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel6.setText("Qty:");
        jLabel6.setName("jLabel6");

        // Bound to itemdesc on the scratch detail, the same column that cek() tests and doOK()
        // copies.
        txtName.setColumnName("itemdesc");
        txtName.setDataSet(soTrans.getDataSetDetail());
        txtName.setFont(new java.awt.Font("DejaVu Sans", 1, 14)); // NOI18N
        txtName.setName("txtBpname");

        jPanel1.setName("jPanel1");
        jPanel1.setOpaque(false);
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonCancel.setText("CANCEL");
        buttonCancel.setName("buttonCancel");
        buttonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCancelActionPerformed(evt);
            }
        });
        jPanel1.add(buttonCancel);

        buttonOK.setText("SAVE");
        buttonOK.setName("buttonOK");
        buttonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonOKActionPerformed(evt);
            }
        });
        jPanel1.add(buttonOK);

        jSeparator1.setName("jSeparator1");

        txtQty.setColumnName("qty");
        txtQty.setDataSet(soTrans.getDataSetDetail());
        txtQty.setFont(new java.awt.Font("DejaVu Sans", 1, 14)); // NOI18N
        // The component name is read from the resource bundle under the given key rather than
        // written as a literal.
        txtQty.setName(org.openide.util.NbBundle.getMessage(OpenMenuDialog.class, "CheckInDialog.txtServer1.name")); // NOI18N

        jLabel9.setFont(new java.awt.Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel9.setText("Harga:");
        jLabel9.setName("jLabel9");

        txtListPrice.setColumnName("listprice");
        txtListPrice.setDataSet(soTrans.getDataSetDetail());
        txtListPrice.setFont(new java.awt.Font("DejaVu Sans", 1, 14)); // NOI18N
        txtListPrice.setName("txtListPrice");

        buttonListPrice.setText("C");
        buttonListPrice.setName("buttonListPrice");
        buttonListPrice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonListPriceActionPerformed(evt);
            }
        });

        // setAction() reconfigures the button from the Action, which defines no name or command.
        // That is why setText() and setActionCommand() must follow it, or the label and the step
        // value would be lost.
        touchLittleButton5.setAction(changePaxAction);
        touchLittleButton5.setText("+");
        // "1" is the step added per press. changePaxAction parses it as a number, so it has to
        // stay numeric.
        touchLittleButton5.setActionCommand("1");
        touchLittleButton5.setName("touchLittleButton5");

        touchLittleButton6.setAction(changePaxAction);
        touchLittleButton6.setText("-");
        // The minus button's command must be exactly "-1", because changePaxAction compares
        // against that string to apply the lower limit of 1.
        touchLittleButton6.setActionCommand("-1");
        touchLittleButton6.setName("touchLittleButton6");

        buttonQty.setText("C");
        buttonQty.setName("buttonQty");
        buttonQty.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonQtyActionPerformed(evt);
            }
        });

        buttonItemDesc.setText("C");
        buttonItemDesc.setName("buttonItemDesc");
        buttonItemDesc.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonItemDescActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout roundedPanel1Layout = new javax.swing.GroupLayout(roundedPanel1);
        roundedPanel1.setLayout(roundedPanel1Layout);
        roundedPanel1Layout.setHorizontalGroup(
            roundedPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(roundedPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(roundedPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(roundedPanel1Layout.createSequentialGroup()
                        .addGroup(roundedPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jSeparator1)
                            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(titlePanel2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 476, Short.MAX_VALUE))
                        .addContainerGap())
                    .addGroup(roundedPanel1Layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addGroup(roundedPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel5)
                            .addComponent(jLabel6)
                            .addComponent(jLabel9))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(roundedPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(roundedPanel1Layout.createSequentialGroup()
                                .addComponent(txtName, javax.swing.GroupLayout.PREFERRED_SIZE, 208, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(buttonItemDesc, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(roundedPanel1Layout.createSequentialGroup()
                                .addGroup(roundedPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                    .addComponent(txtListPrice, javax.swing.GroupLayout.PREFERRED_SIZE, 208, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addGroup(roundedPanel1Layout.createSequentialGroup()
                                        .addComponent(txtQty, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(touchLittleButton5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(touchLittleButton6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(roundedPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(buttonQty, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(buttonListPrice, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))))
                        .addGap(0, 0, Short.MAX_VALUE))))
        );

        // Gives the qty pad button and the +/- buttons one common width. The vertical linkSize
        // below does the same for height.
        roundedPanel1Layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {buttonQty, touchLittleButton5, touchLittleButton6});

        roundedPanel1Layout.setVerticalGroup(
            roundedPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(roundedPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(titlePanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(roundedPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtName, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(buttonItemDesc, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(roundedPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(txtQty, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(touchLittleButton5, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(buttonQty, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(touchLittleButton6, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(roundedPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(txtListPrice, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel9, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(buttonListPrice, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 23, Short.MAX_VALUE)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        roundedPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {buttonQty, touchLittleButton5, touchLittleButton6});

        // "Before" is the value of BorderLayout.BEFORE_LINE_BEGINS. It places the panel at the
        // line-start edge of the content pane.
        getContentPane().add(roundedPanel1, "Before");

        // pack() sizes the window from the layout's preferred sizes, including the fixed 208-pixel
        // field widths set above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void buttonCancelActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_buttonCancelActionPerformed
    {//GEN-HEADEREND:event_buttonCancelActionPerformed
        // Cancel closes through doCancel() and skips doOK(), so nothing is copied into the target
        // transaction.
        doCancel();
    }//GEN-LAST:event_buttonCancelActionPerformed

    private void buttonOKActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_buttonOKActionPerformed
    {//GEN-HEADEREND:event_buttonOKActionPerformed
        // Save goes through the overridden doOK(), so validation and copying run before the dialog
        // closes.
        doOK();
    }//GEN-LAST:event_buttonOKActionPerformed

    private void buttonListPriceActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_buttonListPriceActionPerformed
    {//GEN-HEADEREND:event_buttonListPriceActionPerformed
        // Opens the pad bound to listprice on the scratch row. The entered price shows up in
        // txtListPrice through the shared dataset.
        paxDialogListPrice.open();
    }//GEN-LAST:event_buttonListPriceActionPerformed

    private void buttonQtyActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_buttonQtyActionPerformed
    {//GEN-HEADEREND:event_buttonQtyActionPerformed
        // Opens the pad bound to qty on the scratch row. Unlike the +/- buttons, it places no
        // lower limit on the value.
        paxDialogQty.open();
    }//GEN-LAST:event_buttonQtyActionPerformed

    private void buttonItemDescActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_buttonItemDescActionPerformed
    {//GEN-HEADEREND:event_buttonItemDescActionPerformed
        // The "C" button beside the name field opens the on-screen keyboard instead of a number
        // pad.
        setNamaMenu();
    }//GEN-LAST:event_buttonItemDescActionPerformed

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        evt.getPropertyName();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.galdenix.core.ui.touch.TouchButton buttonCancel;
    private com.galdenix.core.ui.touch.TouchLittleButton buttonItemDesc;
    private com.galdenix.core.ui.touch.TouchLittleButton buttonListPrice;
    private com.galdenix.core.ui.touch.TouchButton buttonOK;
    private com.galdenix.core.ui.touch.TouchLittleButton buttonQty;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JSeparator jSeparator1;
    private com.galdenix.core.ui.panel.RoundedPanel roundedPanel1;
    private com.galdenix.core.ui.panel.TitlePanel titlePanel2;
    private com.galdenix.core.ui.touch.TouchLittleButton touchLittleButton5;
    private com.galdenix.core.ui.touch.TouchLittleButton touchLittleButton6;
    private com.galdenix.lib.dbswing.JBdbTextField txtListPrice;
    private com.galdenix.lib.dbswing.JBdbTextField txtName;
    private com.galdenix.lib.dbswing.JBdbTextField txtQty;
    // End of variables declaration//GEN-END:variables
}
