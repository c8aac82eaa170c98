/*
 * Builds and saves a delivery bill through one BillTrans whose master data set is shared by every
 * bound field, the customer picker and the server dialog. Picking a customer fires a "pickerkey"
 * change, and the handler copies that customer's address, phone and picker description into the
 * bill. A "srepid" change refreshes the server name shown. The caller starts a bill with doNew or
 * doEdit. SAVE then posts the row, checks the required fields, saves, and publishes bus events,
 * with extra events only when the bill number was still "AUTO".
 */
package com.galdenix.bee.window.dialog;

import com.galdenix.bee.bl.BPAddress;
import com.galdenix.bee.bl.BPContact;
import com.galdenix.bee.bl.SRepList;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.window.event.BillStatusEvent;
import com.galdenix.bee.window.event.NewDeliveryEvent;
import com.galdenix.bee.window.event.RefreshDeliveryEvent;
import com.galdenix.bee.window.message.MessageManager;
import com.galdenix.bee.window.uicomp.BTouchPickerCust;
import com.galdenix.core.ui.panel.RoundedPanel;
import com.galdenix.core.ui.panel.TitlePanel;
import com.galdenix.core.ui.touch.TouchButton;
import com.galdenix.core.ui.touch.TouchLittleButton;
import com.galdenix.core.windows.dialog.TouchDialog;
import com.galdenix.hospitality.bl.data.BillInfo;
import com.galdenix.hospitality.bl.data.HostInfo;
import com.galdenix.hospitality.bl.model.Server;
import com.galdenix.hospitality.bl.services.BillTrans;
import com.galdenix.hospitality.visual.event.HostStatusEvent;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBdbTextField;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.bushe.swing.event.EventBus;
import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Listens to property changes from both the bill master table and the customer picker;
 * propertyChange tells the two sources apart by property name.
 */
public class DeliveryNewDialog extends TouchDialog<Object>
    implements PropertyChangeListener {

  private static Logger logger = LoggerFactory.getLogger(DeliveryNewDialog.class);
  /**
   * Created at field initialization, which runs before the constructor body, so initComponents can
   * already bind its fields to this master data set.
   */
  private BillTrans billTrans = new BillTrans();
  /**
   * Bound in the constructor to the "srepid" column of the same master data set, so a choice made
   * there is stored in the bill being edited here.
   */
  private ServerDialog serverDialog;
  /**
   * Modal keyboard used only by setBillNote to type the bill note.
   */
  private VirtualKeyboardDialog keyboardDialog1;

  private BTouchPickerCust bTouchPickerCust1;
  private TouchButton buttonCancel;
  private TouchButton buttonOK;
  private TouchLittleButton buttonServer;
  private TouchLittleButton buttonServer1;
  private JLabel jLabel15;
  private JLabel jLabel5;
  private JLabel jLabel6;
  private JLabel jLabel7;
  private JLabel jLabel8;
  private JLabel jLabel9;
  private JPanel jPanel1;
  private JSeparator jSeparator1;
  private RoundedPanel roundedPanel1;
  private TitlePanel titlePanel2;
  private JBdbTextField txtBillNote;
  private JBdbTextField txtName;
  private JBdbTextField txtServer;
  private JBdbTextField txtTelp;
  private JBdbTextField txtTelp1;

  /**
   * Creates new form DeliveryNewDialog
   */
  public DeliveryNewDialog(java.awt.Frame parent, boolean modal) {
    super(parent, modal);
    // Must run before initListener, which attaches to bTouchPickerCust1, created inside this call.
    initComponents();
    keyboardDialog1 = new VirtualKeyboardDialog(this, "Masukkan Keterangan", true);
    serverDialog = new ServerDialog(this, true);
    serverDialog.setDataSet(billTrans.getDataSetMaster());
    serverDialog.setColumnName("srepid");
    initListener();
  }

  private void initListener() {
    // Only the "srepid" and "pickerkey" properties are registered; other column changes never
    // reach propertyChange.
    billTrans.getBTableMaster().addPropertyChangeListener("srepid", this);
    bTouchPickerCust1.addPropertyChangeListener("pickerkey", this);
  }

  public void doNew(String serverId) {
    // Starts a fresh master row; every step below writes into it.
    billTrans.New();
    // Marks the bill as a delivery bill, including the fresh bill doEdit falls back to after a
    // failed load.
    billTrans.getDataSetMaster().setString("billtype", "DL");
    // Fills name, phone and address from whatever bpid New left in the row, so a default
    // customer's details show straight away.
    setBillContact(billTrans.getDataSetMaster().getString("bpid"));
    // With a null id the server column keeps the value New gave it; doEdit passes null on its
    // fallback path.
    if (serverId != null) {
      billTrans.getDataSetMaster().setString("srepid", serverId);
    }
  }

  /**
   * Loads an existing bill. The server name is set directly here because loading a row is not
   * shown to fire the "srepid" listener. On failure the error is shown and logged, and a fresh
   * bill is started, so the previous bill data is not kept.
   */
  public void doEdit(String billno) {
    try {
      billTrans.LoadID(billno);
      // txtServer is not bound to a column, so after a load its text must be set by hand from the
      // loaded row's server id.
      txtServer.setText(SRepList.getInstance()
          .getSRepName(billTrans.getDataSetMaster().getString("srepid")));
    } catch (Exception ex) {
      MessageManager.showErrorDialog(null, BHelp.getExceptionDetail(ex), true);
      logger.error("Error Loading Delivery", ex);
      txtServer.setText("");
      // Leaves the dialog on an empty delivery bill with no server chosen and contact fields drawn
      // from the new row's bpid.
      doNew(null);
    }
  }

  @Override
  public void doOK() {
    // Pushes pending edits from the bound fields into the row before the check reads them. It sits
    // outside the try, so an exception from it reaches the caller instead of the error dialog.
    billTrans.getDataSetMaster().post();
    try {
      // When a check fails, its message is shown and nothing is saved or published. The dialog
      // stays open because super.doOK is never reached.
      if (cek()) {
        // A bill number equal to "AUTO", in any letter case, takes the new-bill branch. Any other
        // number is only saved and closed.
        if (!billTrans.getDataSetMaster().getString("billno").equalsIgnoreCase("AUTO")) {
          billTrans.Save();
          super.doOK();
        } else {
          // new bill: save, then announce the new delivery
          billTrans.Save();
          // Closes the dialog before the events go out. billno is read again on the next line,
          // after Save, so BillInfo gets the number as it stands once the save is done.
          super.doOK();

          HostInfo info = new HostInfo("", "Delivery");
          BillInfo billInfo = new BillInfo(billTrans.getDataSetMaster().getString("billno"), billTrans.getDataSetMaster().getString("bpid"));
          info.setBillInfo(billInfo);

          // Listeners receive events in this order: the HostInfo for the "Delivery" host, then the
          // new delivery carrying this BillTrans, then the "DINE" host status and the "CHECKIN"
          // bill status.
          EventBus.publish(info);

          EventBus.publish(new NewDeliveryEvent(billTrans));
          EventBus.publish(new HostStatusEvent("DINE"));
          EventBus.publish(new BillStatusEvent("CHECKIN"));
        }
        // Sent for both new and existing bills, and followed by the confirmation message.
        EventBus.publish(new RefreshDeliveryEvent());
        MessageManager.showMessageDialog("Save Delivery Status", "SAVED, OK !");

      }
    } catch (Exception ex) {
      // If Save throws, super.doOK has not run yet, so the dialog stays open with the user's
      // entries still in the row.
      MessageManager.showErrorDialog(null, BHelp.getExceptionDetail(ex), true);
      logger.error("Error Saving Delivery", ex);
    }
  }

  /**
   * Returns the same object as getReturnValue, giving subclasses and package code access to the
   * bill row.
   */
  protected BillTrans getBillTrans() {
    return billTrans;
  }

  /**
   * Read live from the master row, so the result depends on whether it is called before or after
   * Save.
   */
  public String getBillNumber() {
    return billTrans.getDataSetMaster().getString("billno");
  }

  private void setBillNote() {
    // Blocks until the keyboard closes, because the keyboard dialog was built modal.
    keyboardDialog1.open();
    // On cancel the existing note is left unchanged; otherwise the typed text replaces it, even
    // when that text is empty.
    if(!keyboardDialog1.isCanceled()) {
      billTrans.getDataSetMaster().setString("billnote", keyboardDialog1.getReturnValue());
    }
  }

  private boolean cek() {
    // Checks name, then phone, then address, and stops at the first one that is null or empty. For
    // example, a row with a name and an address but an empty phone shows only the phone message
    // and returns false; the address is never examined.
    if (billTrans.getDataSetMaster().getString("bpname")
        == null || billTrans.getDataSetMaster().getString("bpname").length() == 0) {
      UIMgr.showErrorDialog("Masukkan Nama !");
      return false;
    } else if (billTrans.getDataSetMaster().getString("bpphone")
        == null || billTrans.getDataSetMaster().getString("bpphone").length() == 0) {
      UIMgr.showErrorDialog("Masukkan Telp !");
      return false;
    } else if (billTrans.getDataSetMaster().getString("shipto")
        == null || billTrans.getDataSetMaster().getString("shipto").length() == 0) {
      UIMgr.showErrorDialog("Masukkan Alamat !");
      return false;
    }
    // Reached only when all three columns hold text. A value made only of spaces still passes,
    // since only the length is tested.
    return true;
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    roundedPanel1 = new RoundedPanel();
    titlePanel2 = new TitlePanel();
    jLabel5 = new JLabel();
    jLabel6 = new JLabel();
    jLabel7 = new JLabel();
    txtName = new JBdbTextField();
    jPanel1 = new JPanel();
    buttonCancel = new TouchButton();
    buttonOK = new TouchButton();
    jSeparator1 = new JSeparator();
    txtTelp = new JBdbTextField();
    jLabel8 = new JLabel();
    txtServer = new JBdbTextField();
    buttonServer = new TouchLittleButton();
    jLabel15 = new JLabel();
    bTouchPickerCust1 = new BTouchPickerCust();
    txtTelp1 = new JBdbTextField();
    jLabel9 = new JLabel();
    txtBillNote = new JBdbTextField();
    buttonServer1 = new TouchLittleButton();

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setName("Form"); // NOI18N

    roundedPanel1.setName("roundedPanel1"); // NOI18N

    titlePanel2.setName("titlePanel2"); // NOI18N
    titlePanel2.setTitle("DELIVERY NEW");

    jLabel5.setFont(new java.awt.Font("DejaVu Sans", 1, 12)); // NOI18N
    jLabel5.setText("Nama:"); // NOI18N
    jLabel5.setName("jLabel5"); // NOI18N

    jLabel6.setFont(new java.awt.Font("DejaVu Sans", 1, 12)); // NOI18N
    jLabel6.setText("Telp:"); // NOI18N
    jLabel6.setName("jLabel6"); // NOI18N

    jLabel7.setFont(new java.awt.Font("DejaVu Sans", 1, 12)); // NOI18N
    jLabel7.setText("Alamat:"); // NOI18N
    jLabel7.setName("jLabel7"); // NOI18N

    txtName.setColumnName("bpname");
    txtName.setDataSet(billTrans.getDataSetMaster());
    // The name, phone and address fields are disabled; they only show what setBillContact writes
    // into the row, and they change only when a customer is picked.
    txtName.setEnabled(false);
    txtName.setFont(new java.awt.Font("DejaVu Sans", 1, 14)); // NOI18N
    txtName.setName("txtBpname"); // NOI18N

    jPanel1.setName("jPanel1"); // NOI18N
    jPanel1.setOpaque(false);
    // The value 2 is FlowLayout.RIGHT, so CANCEL and SAVE sit at the right edge in that order.
    jPanel1.setLayout(new java.awt.FlowLayout(2));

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

    txtTelp.setColumnName("bpphone");
    txtTelp.setDataSet(billTrans.getDataSetMaster());
    txtTelp.setEnabled(false);
    txtTelp.setFont(new java.awt.Font("DejaVu Sans", 1, 14)); // NOI18N
    // The component name comes from a resource bundle key rather than a literal, so renaming it
    // means editing the bundle.
    txtTelp.setName(org.openide.util.NbBundle.getMessage(DeliveryNewDialog.class, "CheckInDialog.txtServer1.name")); // NOI18N

    jLabel8.setFont(new java.awt.Font("DejaVu Sans", 1, 12)); // NOI18N
    jLabel8.setText("Pelayan:"); // NOI18N
    jLabel8.setName("jLabel8"); // NOI18N

    // Not bound to any column. The row holds the server id, and this field only shows the name,
    // kept current by doEdit and the "srepid" handler.
    txtServer.setFont(new java.awt.Font("DejaVu Sans", 1, 14)); // NOI18N
    txtServer.setName("txtServer"); // NOI18N

    // Opens the server picker; the chosen id goes into the row, not directly into txtServer.
    buttonServer.setText("C");
    buttonServer.setName("buttonServer"); // NOI18N
    buttonServer.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        buttonServerActionPerformed(evt);
      }
    });

    jLabel15.setFont(new java.awt.Font("DejaVu Sans", 1, 12)); // NOI18N
    jLabel15.setText("Pelanggan:"); // NOI18N
    jLabel15.setName("jLabel15"); // NOI18N

    // Bound to "bpid". Its "pickerkey" change is what drives setBillContact, and its description
    // later becomes the bill's name.
    bTouchPickerCust1.setColumnName("bpid");
    bTouchPickerCust1.setDataSet(billTrans.getDataSetMaster());
    bTouchPickerCust1.setName("bTouchPickerCust1"); // NOI18N

    txtTelp1.setColumnName("shipto");
    txtTelp1.setDataSet(billTrans.getDataSetMaster());
    txtTelp1.setEnabled(false);
    txtTelp1.setFont(new java.awt.Font("DejaVu Sans", 1, 14)); // NOI18N
    txtTelp1.setName("txtTelp1"); // NOI18N

    jLabel9.setFont(new java.awt.Font("DejaVu Sans", 1, 12)); // NOI18N
    jLabel9.setText("Keterangan:"); // NOI18N
    jLabel9.setName("jLabel9"); // NOI18N

    // Unlike the contact fields this one stays enabled, so the note can be typed directly as well
    // as through the keyboard button.
    txtBillNote.setColumnName("billnote");
    txtBillNote.setDataSet(billTrans.getDataSetMaster());
    txtBillNote.setFont(new java.awt.Font("DejaVu Sans", 1, 14)); // NOI18N
    txtBillNote.setName("txtBillNote"); // NOI18N

    // Its handler calls setBillNote, so this button opens the note keyboard, not the server
    // dialog.
    buttonServer1.setText("C");
    buttonServer1.setName("buttonServer1"); // NOI18N
    buttonServer1.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent evt) {
            buttonServer1ActionPerformed(evt);
        }
    });

    GroupLayout roundedPanel1Layout = new GroupLayout(roundedPanel1);
    roundedPanel1.setLayout(roundedPanel1Layout);
    roundedPanel1Layout.setHorizontalGroup(
        roundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(roundedPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(roundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(roundedPanel1Layout.createSequentialGroup()
                    .addGap(10, 10, 10)
                    .addGroup(roundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel15, GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel5, GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel6, GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel7, GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel8, GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel9, GroupLayout.Alignment.TRAILING))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(roundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(bTouchPickerCust1, GroupLayout.PREFERRED_SIZE, 363, GroupLayout.PREFERRED_SIZE)
                        .addComponent(txtName, GroupLayout.PREFERRED_SIZE, 208, GroupLayout.PREFERRED_SIZE)
                        .addGroup(roundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(txtTelp1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(txtTelp, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 208, GroupLayout.PREFERRED_SIZE))
                        .addGroup(roundedPanel1Layout.createSequentialGroup()
                            .addComponent(txtServer, GroupLayout.PREFERRED_SIZE, 208, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(buttonServer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGroup(roundedPanel1Layout.createSequentialGroup()
                            .addComponent(txtBillNote, GroupLayout.PREFERRED_SIZE, 208, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(buttonServer1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addContainerGap(21, Short.MAX_VALUE))
                .addGroup(roundedPanel1Layout.createSequentialGroup()
                    .addGroup(roundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jSeparator1)
                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(titlePanel2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap()))));
    roundedPanel1Layout.setVerticalGroup(
        roundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(roundedPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(titlePanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(10, 10, 10)
            .addGroup(roundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel15, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                .addComponent(bTouchPickerCust1, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(roundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                .addGroup(roundedPanel1Layout.createSequentialGroup()
                    .addGap(2, 2, 2)
                    .addComponent(txtName, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(roundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addComponent(txtTelp, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(roundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                .addComponent(txtTelp1, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(roundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(txtServer, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                .addComponent(buttonServer, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(roundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                .addComponent(txtBillNote, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                .addComponent(buttonServer1, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 17, Short.MAX_VALUE)
            .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addContainerGap()));

    // Forces both "C" buttons to one height, even though the vertical group gives them 27 and 26.
    roundedPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {buttonServer, buttonServer1});

    // "Before" is the value of BorderLayout.BEFORE_LINE_BEGINS, placing the panel on the
    // line-start side of the content pane.
    getContentPane().add(roundedPanel1, "Before");

    pack();
  }// </editor-fold>//GEN-END:initComponents

  private void buttonCancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonCancelActionPerformed
    // doCancel is inherited from TouchDialog; nothing here resets the bill row.
    doCancel();
  }//GEN-LAST:event_buttonCancelActionPerformed

  private void buttonOKActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonOKActionPerformed
    doOK();
  }//GEN-LAST:event_buttonOKActionPerformed

  private void buttonServerActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonServerActionPerformed
    serverDialog.open();
  }//GEN-LAST:event_buttonServerActionPerformed

  private void buttonServer1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonServer1ActionPerformed
    setBillNote();
  }//GEN-LAST:event_buttonServer1ActionPerformed

  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    String propertyName = evt.getPropertyName();
    // Only the displayed name changes here; the id already sits in the row.
    if ("srepid".equals(propertyName)) {
      txtServer.setText(Server.getInstance()
          .getServerName(
              (String) evt.getNewValue()));
    } else if (evt.getPropertyName().equalsIgnoreCase("pickerkey")) {
      // A null key, such as when the picker is cleared, is ignored, so the previous name, phone
      // and address stay in the row.
      if (evt.getNewValue() != null) {
        setBillContact(evt.getNewValue().toString());
      }
    }
  }

  private void setBillContact(String bpid) {
    try {
      BPAddress bpa = new BPAddress();
      // The address and contact loads use the same filter, built from the customer id quoted with
      // QuoteSingle.
      bpa.Load(String.format("bpid=%s", BHelp.QuoteSingle(bpid)));
      BPContact bpc = BPContact.getInstance();
      bpc.Load(String.format("bpid=%s", BHelp.QuoteSingle(bpid)));
      // Takes addr and phone from the current row of each loaded set. The columns are written only
      // after both loads succeed, so a failing load leaves all three unchanged.
      billTrans.getDataSetMaster().setString("shipto", bpa.getDataSet().getString("addr"));
      billTrans.getDataSetMaster().setString("bpphone", bpc.getDataSet().getString("phone"));
      // name is taken from the picker's description
      billTrans.getDataSetMaster().setString("bpname", bTouchPickerCust1.getDescription());
    } catch (Exception ex) {
      // Errors are only passed to the platform's exception handler, with no dialog for the user,
      // and the bill keeps any columns already written.
      Exceptions.printStackTrace(ex);
    }
  }

  @Override
  public Object getReturnValue() {
    // The caller gets this dialog's BillTrans itself, so it sees the saved row and any later
    // changes.
    return billTrans;
  }
}
