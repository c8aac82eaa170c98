/*
 * Collects a new customer business partner's name, phone and address on a touch dialog and saves
 * it with one default address, contact, partner-type row and account row. doNew clears and seeds
 * the four child data sets, and open adds the partner row and shows the form. Each "C" button
 * opens an on-screen keyboard that writes into a data set column that a field on the form is also
 * bound to. SAVE posts the edits, validates them in cek, assigns a partner number, stamps it onto
 * the child rows, saves all five data sets and then reloads the shared lists. The five business
 * objects are the state shared between the bound fields, the keyboard setters and the save path.
 */
package com.galdenix.bee.window.dialog;

import com.galdenix.bee.bl.BPAcc;
import com.galdenix.bee.bl.BPAccList;
import com.galdenix.bee.bl.BPAddress;
import com.galdenix.bee.bl.BPBPType;
import com.galdenix.bee.bl.BPContact;
import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.Defa;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.window.message.MessageManager;
import com.galdenix.core.ui.panel.RoundedPanel;
import com.galdenix.core.ui.panel.TitlePanel;
import com.galdenix.core.ui.touch.TouchButton;
import com.galdenix.core.ui.touch.TouchLittleButton;
import com.galdenix.core.windows.dialog.TouchDialog;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBdbTextField;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.FTransNoGet;
import com.galdenix.bee.bl.BP;
import com.borland.dbswing.JdbTextArea;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;

import org.openide.util.NbBundle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Typed on Object, but getReturnValue hands back the BP business object whose data set holds the
 * partner row.
 */
public class CustomerNewDialog extends TouchDialog<Object> implements PropertyChangeListener {

  private static Logger logger = LoggerFactory.getLogger(CustomerNewDialog.class);

  /**
   * The five business objects are created once per dialog and reused on every opening. Each holds
   * a single row for the customer being entered, and initComponents binds the form fields to three
   * of their data sets.
   */
  BP bp = new BP();
  BPAddress bpa = new BPAddress();
  BPContact bpc = new BPContact();
  BPBPType bpbpType = new BPBPType();
  BPAcc bpacc = new BPAcc();

  /**
   * There is one keyboard per input (name, phone, address), built once in the constructor and
   * reused each time its button is pressed.
   */
  private VirtualKeyboardDialog keyboardDialog1;
  private VirtualKeyboardDialog keyboardDialog2;
  private VirtualKeyboardDialog keyboardDialog3;

  /**
   * Clears all five data sets and seeds one fresh row in each of the child sets, with defaults
   * taken from Reg and Defa. bp is only emptied here; its row is created by bp.New() in open().
   */
  public void doNew() {
    // Because the business objects outlive a single opening, rows from an earlier customer would
    // otherwise stay in the data sets and be included in the next save. Calling doNew after open
    // would also wipe the partner row that open creates.
    bp.getDataSet().emptyAllRows();
    bpa.getDataSet().emptyAllRows();
    bpc.getDataSet().emptyAllRows();
    bpbpType.getDataSet().emptyAllRows();
    bpacc.getDataSet().emptyAllRows();

    // The address is flagged as both bill-to and ship-to. Its addrno, like every bpid, is filled
    // in only at save time, once the partner number is known.
    bpa.New();
    bpa.getDataSet().setBoolean("isbillto", true);
    bpa.getDataSet().setBoolean("isshipto", true);
    bpa.getDataSet().setString("addrname", "Main");
    
    bpc.New();
    bpc.getDataSet().setString("contname", "Main");
    
    bpbpType.New();
    bpbpType.getDataSet().setString("bptype", "CUST");
    
    // Most account terms come from Reg. The same key feeds both the ap and ar column of a pair,
    // except the limit amount and frequency, which have separate AP and AR keys.
    bpacc.New();
    bpacc.getDataSet().setString("crcid", Crc.getInstance().getCrcID_Default());

    String termType = Reg.getInstance().getValueString("TERMTYPE");
    short dueDays = Reg.getInstance().getValueShort("APDUEDAYS");

    // The comparison ignores case. For example, with TERMTYPE "c" and APDUEDAYS 30, both apduedays
    // and arduedays become 0. Any other term type keeps 30 on both sides.
    if (termType.equalsIgnoreCase("C")) {
      dueDays = 0;
    }
    bpacc.getDataSet().setString("purctermtype", termType);
    bpacc.getDataSet().setString("saletermtype", termType);
    bpacc.getDataSet().setShort("apduedays", dueDays);
    bpacc.getDataSet().setShort("arduedays", dueDays);
    bpacc.getDataSet().setBoolean("isdefault", true);
    bpacc.getDataSet().setString("aplatecharge", Reg.getInstance().getValueString("LATECHARGE"));
    bpacc.getDataSet().setString("arlatecharge", Reg.getInstance().getValueString("LATECHARGE"));
    bpacc.getDataSet().setShort("apdiscdays", Reg.getInstance().getValueShort("DISCDAYS"));
    bpacc.getDataSet().setShort("ardiscdays", Reg.getInstance().getValueShort("DISCDAYS"));
    bpacc.getDataSet().setString("apearlydisc", Reg.getInstance().getValueString("EARLYDISC"));
    bpacc.getDataSet().setString("arearlydisc", Reg.getInstance().getValueString("EARLYDISC"));
    bpacc.getDataSet().setBigDecimal("aplimitamt", Reg.getInstance().getValueBigDecimal("APLIMITAMT"));
    bpacc.getDataSet().setBigDecimal("arlimitamt", Reg.getInstance().getValueBigDecimal("ARLIMITAMT"));
    bpacc.getDataSet().setShort("aplimitfreq", Reg.getInstance().getValueShort("APLIMITFREQ"));
    bpacc.getDataSet().setShort("arlimitfreq", Reg.getInstance().getValueShort("ARLIMITFREQ"));

    // The two account codes are read from Defa rather than Reg.
    bpacc.getDataSet().setString("accap", Defa.getInstance().getValue("ACCAP"));
    bpacc.getDataSet().setString("accar", Defa.getInstance().getValue("ACCAR"));
  }
  
  /**
   * Only the three bound text components are cleared. The data set rows themselves are not emptied
   * here.
   */
  public void reset() {
    txtName.setText("");
    txtTelp.setText("");
    jdbTextArea1.setText("");
  }

  /** Creates new form CustomerNewDialog */
  public CustomerNewDialog(Frame parent, boolean modal) {
    super(parent, modal);
    initComponents();
    keyboardDialog1 = new VirtualKeyboardDialog(this, "Masukkan Nama", true);
    keyboardDialog2 = new VirtualKeyboardDialog(this, "Masukkan Telp", true);
    keyboardDialog3 = new VirtualKeyboardDialog(this, "Masukkan Alamat", true);
  }

  @Override
  public void doOK() {
    // Posting writes any text typed straight into the bound fields to the current rows, so cek
    // reads what the user sees rather than an earlier value.
    bp.getDataSet().post();
    bpc.getDataSet().post();
    bpa.getDataSet().post();
    try {
      if (cek()) {
        // A new number is drawn only after validation passes, so a rejected entry never consumes
        // one. Any exception from numbering or saving lands in the catch below, and the dialog
        // stays open.
        // A number already assigned by an earlier attempt is kept, so a retry after a partial save
        // completes the same partner instead of re-keying it; a new row still holds "AUTO".
        String stringBPId = bp.getDataSet().getString("bpid");
        if (stringBPId.length() == 0 || stringBPId.equalsIgnoreCase("AUTO")) {
          FTransNoGet fTransNoGet = new FTransNoGet(BDM.getDefault(), "BP");
          stringBPId = fTransNoGet.getNewNo();
        }

        // The bpid is posted on the partner row before the child rows are stamped, so bp.getString
        // below reads the new number.
        bp.getDataSet().setString("bpid", stringBPId);
        bp.getDataSet().post();

        bpa.getDataSet().setString("bpid", stringBPId);
        // The address and contact keys are the partner number with the suffix "-1". For example,
        // partner number X12 gives addrno "X12-1" and contid "X12-1".
        bpa.getDataSet().setString("addrno", String.format("%s-%d", stringBPId, 1));
        bpc.getDataSet().setString("bpid", stringBPId);
        bpc.getDataSet().setString("contid", String.format("%s-%d", stringBPId, 1));
        bpbpType.getDataSet().setString("bpid", stringBPId);
        bpacc.getDataSet().setString("bpid", stringBPId);
        

        // setStringAllRows covers every row of each child set, whereas the lines above touch only
        // the current row. With the single row seeded by doNew, both write the same value.
        bpbpType.setStringAllRows("bpid", bp.getString("bpid"));
        bpa.setStringAllRows("bpid", bp.getString("bpid"));
        bpc.setStringAllRows("bpid", bp.getString("bpid"));
        bpacc.setStringAllRows("bpid", bp.getString("bpid"));
        
        // The partner row is saved before its dependent rows. If one save throws, the saves
        // already done are not undone here. Because the partner number is kept, pressing SAVE
        // again reuses it.
        bp.saveChanges();
        bpbpType.saveChanges();
        bpa.saveChanges();
        bpc.saveChanges();
        bpacc.saveChanges();

        // The shared instances are reloaded only after all five saves succeed. An exception in any
        // save skips the reloads, super.doOK and the success message.
        BPAcc.getInstance().Load();
        BPList.getInstance().Load();
        BPContact.getInstance().Load();
        BPAccList.getInstance().Load();

        super.doOK();
        MessageManager.showMessageDialog("Save Pelanggan Status", "SAVED, OK !");
      }
    } catch (Exception ex) {
      // The failure is shown to the user, printed and logged, and the dialog stays as it was so
      // the entry can be corrected or retried.
      MessageManager.showErrorDialog(null, BHelp.getExceptionDetail(ex), true);
      ex.printStackTrace();
      logger.error("Error Saving Pelanggan", ex);
    }
  }

  /**
   * This relies on open returning only after the keyboard closes. A cancel leaves bpname
   * unchanged. Otherwise the value goes into the bp data set, and txtName shows it because it is
   * bound to that column.
   */
  private void setBpname() {
    keyboardDialog1.open();
    if (!keyboardDialog1.isCanceled()) {
      bp.getDataSet().setString("bpname", keyboardDialog1.getReturnValue());
    }
  }

  /**
   * This sets phone on the contact row rather than the partner row, which is the column txtTelp is
   * bound to and cek checks.
   */
  private void setBpphone() {
    keyboardDialog2.open();
    if (!keyboardDialog2.isCanceled()) {
      bpc.getDataSet().setString("phone", keyboardDialog2.getReturnValue());
    }
  }

  /**
   * The typed text becomes addr on the address row, shown in jdbTextArea1.
   */
  private void setShipto() {
    keyboardDialog3.open();
    if (!keyboardDialog3.isCanceled()) {
      bpa.getDataSet().setString("addr", keyboardDialog3.getReturnValue());
    }
  }

  /**
   * The checks run in order: name, then phone, then address. Only the first missing value is
   * reported, and false stops doOK before any number is drawn. Null and empty are rejected, but
   * whitespace passes: a name of two spaces has length 2 and is accepted.
   */
  private boolean cek() {
    if (bp.getDataSet().getString("bpname") == null || bp.getDataSet().getString("bpname").length() == 0) {
      UIMgr.showErrorDialog("Masukkan Nama !");
      return false;
    }

    if (bpc.getDataSet().getString("phone") == null || bpc.getDataSet().getString("phone").length() == 0) {
      UIMgr.showErrorDialog("Masukkan Telp !");
      return false;
    }
    
    if (bpa.getDataSet().getString("addr") == null || bpa.getDataSet().getString("addr").length() == 0) {
      UIMgr.showErrorDialog("Masukkan Alamat !");
      return false;
    }
    return true;
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  // <editor-fold defaultstate="collapsed" desc="Generated Code">
  private void initComponents() {

    // This runs from the constructor after the field initializers, so bp, bpc and bpa already
    // exist when their data sets are bound below.
    roundedPanel1 = new RoundedPanel();
    titlePanel2 = new TitlePanel();
    jLabel5 = new JLabel();
    jLabel6 = new JLabel();
    jLabel7 = new JLabel();
    buttonAlamat = new TouchLittleButton();
    txtName = new JBdbTextField();
    jPanel1 = new JPanel();
    buttonCancel = new TouchButton();
    buttonOK = new TouchButton();
    jSeparator1 = new JSeparator();
    txtTelp = new JBdbTextField();
    buttonTelp = new TouchLittleButton();
    buttonName = new TouchLittleButton();
    jScrollPane2 = new JScrollPane();
    jdbTextArea1 = new JdbTextArea();

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setName("Form"); // NOI18N

    roundedPanel1.setName("roundedPanel1"); // NOI18N

    titlePanel2.setName("titlePanel2"); // NOI18N
    titlePanel2.setTitle("PELANGGAN BARU");

    jLabel5.setFont(new java.awt.Font("DejaVu Sans", 1, 12)); // NOI18N
    jLabel5.setText("Nama:");
    jLabel5.setName("jLabel5"); // NOI18N

    jLabel6.setFont(new java.awt.Font("DejaVu Sans", 1, 12)); // NOI18N
    jLabel6.setText("Telp:");
    jLabel6.setName("jLabel6"); // NOI18N

    jLabel7.setFont(new java.awt.Font("DejaVu Sans", 1, 12)); // NOI18N
    jLabel7.setText("Alamat:");
    jLabel7.setName("jLabel7"); // NOI18N

    buttonAlamat.setText("C");
    buttonAlamat.setName("buttonAlamat"); // NOI18N
    buttonAlamat.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        buttonAlamatActionPerformed(evt);
      }
    });

    // txtName edits bpname on the partner row, the column setBpname writes and cek checks first.
    txtName.setColumnName("bpname");
    txtName.setDataSet(bp.getDataSet());
    txtName.setFont(new java.awt.Font("DejaVu Sans", 1, 14)); // NOI18N
    txtName.setName("txtBpname"); // NOI18N

    jPanel1.setName("jPanel1"); // NOI18N
    jPanel1.setOpaque(false);
    jPanel1.setLayout(new FlowLayout(FlowLayout.RIGHT));

    buttonCancel.setText("CANCEL");
    buttonCancel.setName("buttonCancel"); // NOI18N
    buttonCancel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        buttonCancelActionPerformed(evt);
      }
    });
    jPanel1.add(buttonCancel);

    buttonOK.setText("SAVE");
    buttonOK.setName("buttonOK"); // NOI18N
    buttonOK.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        buttonOKActionPerformed(evt);
      }
    });
    jPanel1.add(buttonOK);

    jSeparator1.setName("jSeparator1"); // NOI18N

    // The phone field is bound to the contact data set, not the partner one.
    txtTelp.setColumnName("phone");
    txtTelp.setDataSet(bpc.getDataSet());
    txtTelp.setFont(new java.awt.Font("DejaVu Sans", 1, 14)); // NOI18N
    txtTelp.setName(NbBundle.getMessage(CustomerNewDialog.class, "CheckInDialog.txtServer1.name")); // NOI18N

    buttonTelp.setText("C");
    buttonTelp.setName("buttonTelp"); // NOI18N
    buttonTelp.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        buttonTelpActionPerformed(evt);
      }
    });

    buttonName.setText("C");
    buttonName.setName("buttonName"); // NOI18N
    buttonName.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        buttonNameActionPerformed(evt);
      }
    });

    jScrollPane2.setName("jScrollPane2"); // NOI18N

    // The address area edits addr on the address row. It sits in a scroll pane with a fixed height
    // of 96 in the vertical layout.
    jdbTextArea1.setColumns(20);
    jdbTextArea1.setRows(5);
    jdbTextArea1.setColumnName("addr");
    jdbTextArea1.setDataSet(bpa.getDataSet());
    jdbTextArea1.setName("jdbTextArea1"); // NOI18N
    jScrollPane2.setViewportView(jdbTextArea1);

    // The layout stacks the title, then three rows of label, bound field and "C" button, then a
    // separator and the right-aligned CANCEL and SAVE bar.
    GroupLayout roundedPanel1Layout = new GroupLayout(roundedPanel1);
    roundedPanel1.setLayout(roundedPanel1Layout);
    roundedPanel1Layout.setHorizontalGroup(
      roundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(GroupLayout.Alignment.TRAILING, roundedPanel1Layout.createSequentialGroup()
          .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 403, Short.MAX_VALUE)
          .addGap(10, 10, 10))
        .addGroup(roundedPanel1Layout.createSequentialGroup()
          .addGap(10, 10, 10)
          .addComponent(titlePanel2, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
          .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addGroup(roundedPanel1Layout.createSequentialGroup()
          .addGap(10, 10, 10)
          .addComponent(jSeparator1, GroupLayout.DEFAULT_SIZE, 403, Short.MAX_VALUE)
          .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addGroup(roundedPanel1Layout.createSequentialGroup()
          .addGap(35, 35, 35)
          .addGroup(roundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
            .addComponent(jLabel5)
            .addComponent(jLabel6)
            .addComponent(jLabel7))
          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
          .addGroup(roundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
            .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 208, Short.MAX_VALUE)
            .addComponent(txtTelp, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(txtName, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
          .addGroup(roundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(buttonTelp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(buttonName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(buttonAlamat, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    roundedPanel1Layout.setVerticalGroup(
      roundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(roundedPanel1Layout.createSequentialGroup()
          .addContainerGap()
          .addComponent(titlePanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
          .addGroup(roundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
            .addGroup(roundedPanel1Layout.createSequentialGroup()
              .addGap(1, 1, 1)
              .addGroup(roundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(txtName, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                .addComponent(buttonName, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))))
          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
          .addGroup(roundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
            .addGroup(roundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
              .addComponent(txtTelp, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
              .addComponent(buttonTelp, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)))
          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
          .addGroup(roundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(buttonAlamat, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
            .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
            .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE))
          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 29, Short.MAX_VALUE)
          .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
          .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addContainerGap())
    );

    getContentPane().add(roundedPanel1, java.awt.BorderLayout.CENTER);

    pack();
  }// </editor-fold>//GEN-END:initComponents

  private void buttonAlamatActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonAlamatActionPerformed
    setShipto();
  }//GEN-LAST:event_buttonAlamatActionPerformed

  private void buttonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCancelActionPerformed
    doCancel();
  }//GEN-LAST:event_buttonCancelActionPerformed

  /**
   * SAVE goes through doOK, so a button press always passes the post, validation, numbering and
   * save steps.
   */
  private void buttonOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonOKActionPerformed
    doOK();
  }//GEN-LAST:event_buttonOKActionPerformed

  private void buttonTelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonTelpActionPerformed
    setBpphone();
  }//GEN-LAST:event_buttonTelpActionPerformed

  private void buttonNameActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonNameActionPerformed
    setBpname();
  }//GEN-LAST:event_buttonNameActionPerformed

  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    evt.getPropertyName();
  }

  @Override
  public Object getReturnValue() {
    // This returns the business object itself, not a copy of its row. After a successful save its
    // data set holds the new partner with its assigned bpid.
    return bp;
  }

  @Override
  public void open() {
    // The partner row has to exist before the dialog is shown, since txtName is bound to it. It
    // starts with price level "0" and the default currency, and its bpid is resolved in doOK.
    bp.New();
    bp.getDataSet().setString("prclvlid", "0");
    bp.getDataSet().setString("crcid", Crc.getInstance().getCrcID_Default());
    super.open();
  }
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private TouchLittleButton buttonAlamat;
  private TouchButton buttonCancel;
  private TouchLittleButton buttonName;
  private TouchButton buttonOK;
  private TouchLittleButton buttonTelp;
  private JLabel jLabel5;
  private JLabel jLabel6;
  private JLabel jLabel7;
  private JPanel jPanel1;
  private JScrollPane jScrollPane2;
  private JSeparator jSeparator1;
  private JdbTextArea jdbTextArea1;
  private RoundedPanel roundedPanel1;
  private TitlePanel titlePanel2;
  private JBdbTextField txtName;
  private JBdbTextField txtTelp;
  // End of variables declaration//GEN-END:variables
}
