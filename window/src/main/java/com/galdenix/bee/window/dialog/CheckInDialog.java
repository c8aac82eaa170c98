/*
 * Creates and saves a new dine-in bill in check-in state through a touch dialog. The constructor
 * builds the form, binding the date, pax and note fields to the master dataset of one BillTrans,
 * and creates pax, server and note-entry dialogs; the pax and server dialogs are pointed at that
 * same dataset. Callers call doNew before showing the dialog so a fresh master row exists with
 * host, type, status and arrival time filled in. OK saves through BillTrans and closes only if the
 * save succeeds, after which getReturnValue and getBillNumber expose the result. A change to the
 * srepid column reported by the master table reaches propertyChange, which refreshes the server
 * name on screen.
 */
package com.galdenix.bee.window.dialog;

import com.galdenix.bee.window.message.MessageManager;
import com.galdenix.core.ui.panel.RoundedPanel;
import com.galdenix.core.ui.panel.TitlePanel;
import com.galdenix.core.ui.touch.TouchButton;
import com.galdenix.core.ui.touch.TouchLittleButton;
import com.galdenix.core.windows.dialog.TouchDialog;
import com.galdenix.hospitality.bl.model.Server;
import com.galdenix.hospitality.bl.services.BillTrans;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dbswing.JBdbTextField;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CheckInDialog extends TouchDialog<Object> implements PropertyChangeListener {

  /**
   * Used only by doOK to record a failed save.
   */
  private static Logger logger = LoggerFactory.getLogger(CheckInDialog.class);
  /**
   * One action shared by the "+" and "-" buttons. Each button carries its step in its action
   * command ("1" or "-1"), so the same handler both adds and removes guests. The handler reads
   * billTrans when a button is pressed, not when this field is built, so it does not matter that
   * billTrans is declared below.
   */
  Action changePaxAction = new AbstractAction() {
    @Override
    public void actionPerformed(ActionEvent e) {
      // Only the two pax buttons use this action, so the command is always "1" or "-1". Any other
      // command would make parseInt throw NumberFormatException.
      int changeNumber = Integer.parseInt(e.getActionCommand());
      billTrans.changePax(changeNumber);
    }
  };
  /**
   * The single transaction behind this dialog. Field initializers run before the constructor body,
   * so it already exists when initComponents binds fields to its master dataset.
   */
  private BillTrans billTrans = new BillTrans();
  private PaxDialog paxDialog;
  private ServerDialog serverDialog;
  private VirtualKeyboardDialog keyboardDialog;
  private TouchButton buttonCancel;
  private TouchButton buttonOK;
  private TouchLittleButton buttonPax;
  private TouchLittleButton buttonServer;
  /**
   * Despite its name, this button opens the note keyboard through setBillNote.
   */
  private TouchLittleButton buttonServer1;
  private JBDatePicker jBDatePicker2;
  private JBdbTextField jBdbTextField5;
  private JLabel jLabel5;
  private JLabel jLabel6;
  private JLabel jLabel7;
  private JLabel jLabel8;
  private JLabel jLabel9;
  private JPanel jPanel1;
  private JSeparator jSeparator1;
  private RoundedPanel roundedPanel1;
  private TitlePanel titlePanel2;
  private TouchLittleButton touchLittleButton5;
  private TouchLittleButton touchLittleButton6;
  private JBdbTextField txtArrive;
  private JBdbTextField txtServer;
  /**
   * Despite its name, this field is bound to the billnote column.
   */
  private JBdbTextField txtServer1;

  public CheckInDialog(Frame parent, boolean modal) {
    super(parent, modal);
    // Builds and binds the form. The child dialogs and the listener below need it to exist first.
    initComponents();

    // Edits the same pax column that jBdbTextField5 displays, because both use the shared master
    // dataset.
    paxDialog = new PaxDialog(this, true);
    paxDialog.setDataSet(billTrans.getDataSetMaster());
    paxDialog.setColumnName("pax");

    // Writes srepid on the shared dataset, which is the column initListener watches.
    serverDialog = new ServerDialog(this, true);
    serverDialog.setDataSet(billTrans.getDataSetMaster());
    serverDialog.setColumnName("srepid");

    keyboardDialog = new VirtualKeyboardDialog(this, "Masukkan Keterangan Dine-In", true);

    // Registered after initComponents, because propertyChange writes to txtServer.
    initListener();
  }

  private void initListener() {
    // Only srepid changes are sent here, so propertyChange sees no other column.
    billTrans.getBTableMaster().addPropertyChangeListener("srepid", this);
  }

  /**
   * Must be called before each use. New() comes first so the settings that follow land on the new
   * row and not on an old one.
   */
  public void doNew(Long hostId, String serverId) {
    billTrans.New();
    billTrans.getDataSetMaster().setLong("hostid", hostId);
    billTrans.getDataSetMaster().setString("billtype", "DI");
    billTrans.getDataSetMaster().setString("billstatus", "CHECKIN");
    // txtArrive has no bound column, so its text is set by hand from the arrival time the new row
    // holds after New().
    txtArrive.setText((billTrans.getDataSetMaster().getTime("arrivetime").toString()));
    // With a null serverId, srepid stays as New() left it and the server name field is not
    // touched.
    if (serverId != null) {
      billTrans.getDataSetMaster().setString("srepid", serverId);
      // Shows the server's name rather than its id. The srepid listener may set the same text
      // again.
      txtServer.setText(Server.getInstance().getServerName(serverId));
    }
  }

  /**
   * The dialog closes only when Save returns normally. On an exception it stays open with the
   * entered data intact, so the user can retry or cancel.
   */
  @Override
  public void doOK() {
    try {
      billTrans.Save();
      super.doOK();
    } catch (Exception ex) {
      // Shows the exception detail to the user and also logs the full exception.
      MessageManager.showErrorDialog("", BHelp.getExceptionDetail(ex), true);
      logger.error("Error Saving Bill", ex);
    }
  }

  /**
   * Reads billno from the current master row at call time, so the result depends on when it is
   * called relative to Save.
   */
  public String getBillNumber() {
    return billTrans.getDataSetMaster().getString("billno");
  }

  /**
   * The keyboard dialog was created modal, so the result is read only after the user closes it.
   * Cancelling leaves the existing note unchanged.
   */
  private void setBillNote() {
    keyboardDialog.open();
    if (!keyboardDialog.isCanceled()) {
      // The note appears in txtServer1, which is bound to billnote.
      billTrans.getDataSetMaster().setString("billnote", keyboardDialog.getReturnValue());
    }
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
    jBDatePicker2 = new JBDatePicker();
    txtArrive = new JBdbTextField();
    jLabel6 = new JLabel();
    jLabel7 = new JLabel();
    jBdbTextField5 = new JBdbTextField();
    touchLittleButton5 = new TouchLittleButton();
    touchLittleButton6 = new TouchLittleButton();
    buttonPax = new TouchLittleButton();
    buttonServer = new TouchLittleButton();
    txtServer = new JBdbTextField();
    jLabel8 = new JLabel();
    jPanel1 = new JPanel();
    buttonCancel = new TouchButton();
    buttonOK = new TouchButton();
    jSeparator1 = new JSeparator();
    jLabel9 = new JLabel();
    buttonServer1 = new TouchLittleButton();
    txtServer1 = new JBdbTextField();

    // Closing the window disposes of it without going through doOK or doCancel.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setName("Form"); // NOI18N

    roundedPanel1.setName("roundedPanel1"); // NOI18N

    titlePanel2.setName("titlePanel2"); // NOI18N
    titlePanel2.setTitle("CHECK IN");

    jLabel5.setFont(new java.awt.Font("DejaVu Sans", 1, 12)); // NOI18N
    jLabel5.setText("Tanggal:");
    jLabel5.setName("jLabel5"); // NOI18N

    // Bound to billdate but disabled, so it only shows the date the new row carries.
    jBDatePicker2.setColumnName("billdate");
    jBDatePicker2.setDataSet(billTrans.getDataSetMaster());
    jBDatePicker2.setEnabled(false);
    jBDatePicker2.setFont(new java.awt.Font("DejaVu Sans", 1, 14)); // NOI18N
    jBDatePicker2.setName("jBDatePicker2"); // NOI18N

    // Read-only and unbound; doNew fills it.
    txtArrive.setEditable(false);
    txtArrive.setFont(new java.awt.Font("DejaVu Sans", 1, 14)); // NOI18N
    txtArrive.setName("txtArrive"); // NOI18N

    jLabel6.setFont(new java.awt.Font("DejaVu Sans", 1, 12)); // NOI18N
    jLabel6.setText("Tiba:");
    jLabel6.setName("jLabel6"); // NOI18N

    jLabel7.setFont(new java.awt.Font("DejaVu Sans", 1, 12)); // NOI18N
    jLabel7.setText("Jumlah Tamu:");
    jLabel7.setName("jLabel7"); // NOI18N

    // Shows the pax count that changePaxAction and paxDialog both change.
    jBdbTextField5.setColumnName("pax");
    jBdbTextField5.setDataSet(billTrans.getDataSetMaster());
    jBdbTextField5.setFont(new java.awt.Font("DejaVu Sans", 1, 14)); // NOI18N
    jBdbTextField5.setName("jBdbTextField5"); // NOI18N

    // setAction copies properties from the action, so the text and command are set after it.
    touchLittleButton5.setAction(changePaxAction);
    touchLittleButton5.setText("+");
    // Must follow setAction, or the command would be reset and parseInt would not receive "1".
    touchLittleButton5.setActionCommand("1");
    touchLittleButton5.setName("touchLittleButton5"); // NOI18N

    touchLittleButton6.setAction(changePaxAction);
    touchLittleButton6.setText("-");
    // Gives the "-1" step to the shared action.
    touchLittleButton6.setActionCommand("-1");
    touchLittleButton6.setName("touchLittleButton6"); // NOI18N

    // "C" opens the pax dialog for direct entry instead of stepping one guest at a time.
    buttonPax.setText("C");
    buttonPax.setName("buttonPax"); // NOI18N
    buttonPax.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        buttonPaxActionPerformed(evt);
      }
    });

    // Opens the server picker, which writes srepid and so triggers propertyChange.
    buttonServer.setText("C");
    buttonServer.setName("buttonServer"); // NOI18N
    buttonServer.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        buttonServerActionPerformed(evt);
      }
    });

    // Not bound to a column, because it shows the server name while the dataset holds the id.
    txtServer.setFont(new java.awt.Font("DejaVu Sans", 1, 14)); // NOI18N
    txtServer.setName("txtServer"); // NOI18N

    jLabel8.setFont(new java.awt.Font("DejaVu Sans", 1, 12)); // NOI18N
    jLabel8.setText("Pelayan:");
    jLabel8.setName("jLabel8"); // NOI18N

    jPanel1.setName("jPanel1"); // NOI18N
    jPanel1.setOpaque(false);
    // FlowLayout(2) is FlowLayout.RIGHT, so the buttons sit at the right edge.
    jPanel1.setLayout(new FlowLayout(2));

    buttonCancel.setText("CANCEL");
    buttonCancel.setName("buttonCancel"); // NOI18N
    buttonCancel.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        buttonCancelActionPerformed(evt);
      }
    });
    // Added before OK, so Cancel appears to the left of OK.
    jPanel1.add(buttonCancel);

    buttonOK.setText("OK");
    buttonOK.setName("buttonOK"); // NOI18N
    buttonOK.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        buttonOKActionPerformed(evt);
      }
    });
    jPanel1.add(buttonOK);

    jSeparator1.setName("jSeparator1"); // NOI18N

    jLabel9.setFont(new java.awt.Font("DejaVu Sans", 1, 12)); // NOI18N
    jLabel9.setText("Keterangan:");
    // The component name comes from the NetBeans resource bundle for this class, not from a
    // literal.
    jLabel9.setName(org.openide.util.NbBundle.getMessage(CheckInDialog.class, "CheckInDialog.jLabel9.name")); // NOI18N

    buttonServer1.setText("C");
    buttonServer1.setName(org.openide.util.NbBundle.getMessage(CheckInDialog.class, "CheckInDialog.buttonServer1.name")); // NOI18N
    buttonServer1.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        buttonServer1ActionPerformed(evt);
      }
    });

    // Bound to billnote, so text set by setBillNote shows here directly.
    txtServer1.setColumnName("billnote");
    txtServer1.setDataSet(billTrans.getDataSetMaster());
    txtServer1.setFont(new java.awt.Font("DejaVu Sans", 1, 14)); // NOI18N
    txtServer1.setName(org.openide.util.NbBundle.getMessage(CheckInDialog.class, "CheckInDialog.txtServer1.name")); // NOI18N

    // Horizontally, the labels form one right-aligned column and the fields a second column. The
    // pax field is fixed at 94 pixels, with "+" and "-" flush beside it, and each "C" button is
    // flush to the right of its field.
    GroupLayout roundedPanel1Layout = new GroupLayout(roundedPanel1);
    roundedPanel1.setLayout(roundedPanel1Layout);
    roundedPanel1Layout.setHorizontalGroup(
            roundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, roundedPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(roundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
            .addComponent(jSeparator1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 403, Short.MAX_VALUE)
            .addComponent(titlePanel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.LEADING, roundedPanel1Layout.createSequentialGroup()
            .addGroup(roundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
            .addComponent(jLabel8)
            .addComponent(jLabel5)
            .addComponent(jLabel6)
            .addComponent(jLabel7)
            .addComponent(jLabel9))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(roundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
            .addComponent(txtArrive, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jBDatePicker2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(roundedPanel1Layout.createSequentialGroup()
            .addGroup(roundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
            .addComponent(txtServer, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.LEADING, roundedPanel1Layout.createSequentialGroup()
            .addComponent(jBdbTextField5, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE)
            .addGap(0, 0, 0)
            .addComponent(touchLittleButton5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(0, 0, 0)
            .addComponent(touchLittleButton6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
            .addGap(0, 0, 0)
            .addGroup(roundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(buttonServer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(buttonPax, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addGroup(roundedPanel1Layout.createSequentialGroup()
                .addComponent(txtServer1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(buttonServer1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 403, Short.MAX_VALUE))
            .addContainerGap())
    );
    // Vertically there is one row per label, most 27 pixels high, then a 20-pixel gap, the
    // separator and the button panel.
    roundedPanel1Layout.setVerticalGroup(
            roundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(roundedPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(titlePanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(roundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
            .addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jBDatePicker2, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
            .addGap(9, 9, 9)
            .addGroup(roundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
            .addComponent(jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(txtArrive, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(roundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
            .addComponent(buttonPax, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
            .addComponent(touchLittleButton6, 0, 0, Short.MAX_VALUE)
            .addComponent(touchLittleButton5, 0, 0, Short.MAX_VALUE)
            .addComponent(jBdbTextField5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(roundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
            .addComponent(txtServer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(buttonServer, GroupLayout.PREFERRED_SIZE, 27, Short.MAX_VALUE)
            .addComponent(jLabel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(roundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLabel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(roundedPanel1Layout.createSequentialGroup()
            .addGap(0, 0, Short.MAX_VALUE)
            .addGroup(roundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
            .addComponent(txtServer1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(buttonServer1, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))))
            .addGap(20, 20, 20)
            .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addContainerGap())
    );

    // Everything sits in the rounded panel, which fills the dialog's content pane.
    getContentPane().add(roundedPanel1, BorderLayout.CENTER);

    // Sizes the dialog to the layout's preferred sizes, so the 403-pixel defaults above set its
    // width.
    pack();
  }// </editor-fold>//GEN-END:initComponents

  private void buttonPaxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonPaxActionPerformed
    // Blocks on the modal pax dialog, which edits the pax column directly.
    paxDialog.open();
  }//GEN-LAST:event_buttonPaxActionPerformed

  private void buttonCancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonCancelActionPerformed
    // Leaves the unsaved bill in billTrans without calling Save.
    doCancel();
  }//GEN-LAST:event_buttonCancelActionPerformed

  private void buttonOKActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonOKActionPerformed
    // Goes through the overridden doOK, so a failed save keeps the dialog open.
    doOK();
  }//GEN-LAST:event_buttonOKActionPerformed

  private void buttonServerActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonServerActionPerformed
    // Blocks on the modal server dialog; its choice comes back through propertyChange.
    serverDialog.open();
  }//GEN-LAST:event_buttonServerActionPerformed

  private void buttonServer1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonServer1ActionPerformed
    // Opens the keyboard for the bill note.
    setBillNote();
  }//GEN-LAST:event_buttonServer1ActionPerformed

  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    // The listener is registered only for srepid, but the name is checked again before acting.
    String propertyName = evt.getPropertyName();
    if ("srepid".equals(propertyName)) {
      // The new value is cast to String, so a non-String srepid value would throw
      // ClassCastException here.
      txtServer.setText(Server.getInstance().getServerName((String) evt.getNewValue()));
    }
  }

  /**
   * Returns the whole transaction, not just the bill number, so the caller can read any column of
   * the saved row.
   */
  @Override
  public Object getReturnValue() {
    return billTrans;
  }

}
