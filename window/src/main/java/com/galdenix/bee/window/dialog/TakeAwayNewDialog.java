/*
 * Creates or edits a take-away bill held in one BillTrans and lets the user pick its server before
 * saving. Callers build the dialog, then call doNew or doEdit to fill the bill's master data set,
 * and the SAVE button runs doOK. The server picker writes the srepid column of that same data set,
 * and the srepid listener registered in initListener refreshes the server name shown. Saving
 * publishes refresh events, plus extra bill and host events when the bill number still reads AUTO,
 * and getReturnValue hands the BillTrans back to the caller.
 */
package com.galdenix.bee.window.dialog;

import com.galdenix.bee.bl.SRepList;
import com.galdenix.bee.window.event.BillStatusEvent;
import com.galdenix.bee.window.event.NewTakeAwayEvent;
import com.galdenix.bee.window.event.RefreshTakeAwayEvent;
import com.galdenix.bee.window.message.MessageManager;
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

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import org.bushe.swing.event.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TakeAwayNewDialog extends TouchDialog<Object> implements
    PropertyChangeListener {

  private static Logger logger = LoggerFactory.getLogger(TakeAwayNewDialog.class);

  /**
   * Owns the master data set that doNew, doEdit, doOK, the server picker and the srepid listener
   * all read or write.
   */
  private BillTrans billTrans = new BillTrans();
  private ServerDialog serverDialog;
  private TouchButton buttonCancel;
  private TouchButton buttonOK;
  private TouchLittleButton buttonServer;
  private JLabel jLabel8;
  private JPanel jPanel1;
  private JSeparator jSeparator1;
  private RoundedPanel roundedPanel1;
  private TitlePanel titlePanel2;
  private JBdbTextField txtServer;

  /**
   * Creates new form TakeAwayNewDialog
   *
   * @param parent java.awt.Frame
   * @param modal boolean
   */
  public TakeAwayNewDialog(java.awt.Frame parent, boolean modal) {
    super(parent, modal);
    initComponents();
    // Built after initComponents and bound to the srepid column of the master data set, so a
    // server chosen there is written into the bill and fires the listener added next.
    serverDialog = new ServerDialog(this, true);
    serverDialog.setDataSet(billTrans.getDataSetMaster());
    serverDialog.setColumnName("srepid");
    initListener();
  }

  private void initListener() {
    // Only srepid changes on the master table reach propertyChange, which updates txtServer from
    // the new id.
    billTrans.getBTableMaster().addPropertyChangeListener("srepid", this);
  }

  /**
   * Resets the bill and marks it as type TA; the server id is written after New, so it is not
   * cleared by the reset.
   */
  public void doNew(String serverId) {
    billTrans.New();
    billTrans.getDataSetMaster().setString("billtype", "TA");
    // With a null id, srepid keeps whatever New left in it and txtServer is not updated here.
    if (serverId != null) {
      billTrans.getDataSetMaster().setString("srepid", serverId);
    }
  }

  /**
   * Loads an existing bill and shows its server name. On a load failure the error is shown and a
   * fresh take-away bill is started, so the previous bill data is not kept.
   */
  public void doEdit(String billno) {
    try {
      billTrans.LoadID(billno);
      txtServer.setText(SRepList.getInstance().getSRepName(
          billTrans.getDataSetMaster().getString("srepid")));
    } catch (Exception ex) {
      logger.error("Error Loading Bill", ex);
      MessageManager.showErrorDialog("", BHelp.getExceptionDetail(ex), true);
      // Cleared before doNew(null), which sets no server, so the name of an earlier bill would
      // otherwise stay on screen.
      txtServer.setText("");
      doNew(null);
    }
  }

  public void doOK() {
    // Posts pending edits, such as a chosen server, into the data set before billno is read and
    // the bill is saved.
    billTrans.getDataSetMaster().post();
    try {
      // AUTO before saving marks a bill that is new to the store; billno is read again after Save
      // to build the BillInfo that is published.
      if (billTrans.getDataSetMaster().getString("billno").equalsIgnoreCase("AUTO")) {
        billTrans.Save();
        // Runs only when Save returns without an exception; a failing Save jumps to the catch and
        // skips this call and every event below.
        super.doOK();
        HostInfo info = new HostInfo("", "Take Away");
        BillInfo billInfo = new BillInfo(billTrans.getDataSetMaster().getString(
            "billno"), billTrans.getDataSetMaster().getString("bpid"));
        info.setBillInfo(billInfo);
        // The events go out in this order: host info with the bill, the new take-away bill, host
        // status DINE, then bill status CHECKIN.
        EventBus.publish(info);
        EventBus.publish(new NewTakeAwayEvent(billTrans));
        EventBus.publish(new HostStatusEvent("DINE"));
        EventBus.publish(new BillStatusEvent("CHECKIN"));
      } else {
        billTrans.Save();
        super.doOK();
      }
      // Published after either branch saves, so take-away views refresh for new and edited bills
      // alike.
      EventBus.publish(new RefreshTakeAwayEvent());

      MessageManager.showMessageDialog("Save Take Away Status", "SAVED, OK !");
    } catch (Exception ex) {
      MessageManager.showErrorDialog("", BHelp.getExceptionDetail(ex), true);
      logger.error("Error Save Take Away", ex);
    }
  }

  /**
   * Read from the data set at call time, so after a successful doOK it gives the value that Save
   * left in billno.
   */
  public String getBillNumber() {
    return billTrans.getDataSetMaster().getString("billno");
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    roundedPanel1 = new com.galdenix.core.ui.panel.RoundedPanel();
    titlePanel2 = new com.galdenix.core.ui.panel.TitlePanel();
    jPanel1 = new javax.swing.JPanel();
    buttonCancel = new com.galdenix.core.ui.touch.TouchButton();
    buttonOK = new com.galdenix.core.ui.touch.TouchButton();
    jSeparator1 = new javax.swing.JSeparator();
    jLabel8 = new javax.swing.JLabel();
    txtServer = new com.galdenix.lib.dbswing.JBdbTextField();
    buttonServer = new com.galdenix.core.ui.touch.TouchLittleButton();

    // Closing the window disposes the dialog rather than hiding it.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setName("Form"); // NOI18N

    roundedPanel1.setName("roundedPanel1"); // NOI18N

    titlePanel2.setName("titlePanel2"); // NOI18N
    titlePanel2.setTitle("TAKE AWAY NEW");

    jPanel1.setName("jPanel1"); // NOI18N
    jPanel1.setOpaque(false);
    jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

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

    jLabel8.setFont(new java.awt.Font("DejaVu Sans", 1, 12));
    jLabel8.setText("Pelayan:");
    jLabel8.setName("jLabel8"); // NOI18N

    txtServer.setFont(new java.awt.Font("DejaVu Sans", 1, 14));
    txtServer.setName("txtServer"); // NOI18N

    // Opens the server picker; the field beside it is updated through the srepid listener, not by
    // this button.
    buttonServer.setText("C");
    buttonServer.setName("buttonServer"); // NOI18N
    buttonServer.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        buttonServerActionPerformed(evt);
      }
    });

    javax.swing.GroupLayout roundedPanel1Layout = new javax.swing.GroupLayout(roundedPanel1);
    roundedPanel1.setLayout(roundedPanel1Layout);
    roundedPanel1Layout.setHorizontalGroup(
      roundedPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, roundedPanel1Layout.createSequentialGroup()
        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 403, Short.MAX_VALUE)
        .addGap(10, 10, 10))
      .addGroup(roundedPanel1Layout.createSequentialGroup()
        .addGap(10, 10, 10)
        .addComponent(jSeparator1, javax.swing.GroupLayout.DEFAULT_SIZE, 403, Short.MAX_VALUE)
        .addContainerGap())
      .addGroup(roundedPanel1Layout.createSequentialGroup()
        .addGap(10, 10, 10)
        .addGroup(roundedPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(roundedPanel1Layout.createSequentialGroup()
            .addGap(10, 10, 10)
            .addComponent(jLabel8)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
            .addComponent(txtServer, javax.swing.GroupLayout.PREFERRED_SIZE, 208, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(buttonServer, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addContainerGap(44, Short.MAX_VALUE))
          .addGroup(roundedPanel1Layout.createSequentialGroup()
            .addComponent(titlePanel2, javax.swing.GroupLayout.DEFAULT_SIZE, 370, Short.MAX_VALUE)
            .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
    );
    roundedPanel1Layout.setVerticalGroup(
      roundedPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(roundedPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(titlePanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addGap(5, 5, 5)
        .addGroup(roundedPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(jLabel8, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(txtServer, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(buttonServer, javax.swing.GroupLayout.PREFERRED_SIZE, 28, Short.MAX_VALUE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 16, Short.MAX_VALUE)
        .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
    );

    getContentPane().add(roundedPanel1, java.awt.BorderLayout.CENTER);

    pack();
  }// </editor-fold>//GEN-END:initComponents

  private void buttonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCancelActionPerformed
    // Delegates to the inherited doCancel; nothing in billTrans is posted or saved on this path.
    doCancel();
  }//GEN-LAST:event_buttonCancelActionPerformed

  private void buttonOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonOKActionPerformed
    doOK();
  }//GEN-LAST:event_buttonOKActionPerformed

  private void buttonServerActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonServerActionPerformed
    // The picker was bound in the constructor, so a selection writes srepid straight into the
    // current bill.
    serverDialog.open();
  }//GEN-LAST:event_buttonServerActionPerformed

  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    String propertyName = evt.getPropertyName();
    // Checks the property name again even though only srepid was registered; the new value is cast
    // to a String id and mapped to a name through Server.
    if ("srepid".equals(propertyName)) {
      txtServer.setText(Server.getInstance().getServerName((String) evt.
          getNewValue()));
    }
  }

  @Override
  public Object getReturnValue() {
    // Returns the live BillTrans itself, so the caller can read the saved bill's fields after the
    // dialog ends.
    return billTrans;
  }

}
