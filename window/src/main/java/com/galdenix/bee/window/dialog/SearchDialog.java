/*
 * Collects search criteria for bills in a touch dialog and publishes them on the EventBus rather
 * than handing them back to the caller. A caller passes a bill type code to open, which shows or
 * hides the phone, address and status rows to match and stores the code for later. Each small C
 * button opens its own modal keyboard dialog, or the server picker, and copies the result into the
 * matching text field unless that dialog was cancelled. Pressing SEARCH runs doOK, which uses the
 * stored code to choose a status combo, builds a SearchBill from the four text fields plus that
 * status, and publishes it.
 */
package com.galdenix.bee.window.dialog;

import com.galdenix.bee.window.message.MessageManager;
import com.galdenix.bee.window.uicomp.JCboDeliveryStatus;
import com.galdenix.bee.window.uicomp.JCboTakeAwayStatus;
import com.galdenix.core.ui.panel.RoundedPanel;
import com.galdenix.core.ui.panel.TitlePanel;
import com.galdenix.core.ui.touch.TouchButton;
import com.galdenix.core.ui.touch.TouchLittleButton;
import com.galdenix.core.windows.dialog.TouchDialog;
import com.galdenix.hospitality.bl.data.SearchBill;
import com.galdenix.hospitality.bl.model.Server;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBdbTextField;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle.ComponentPlacement;

import org.bushe.swing.event.EventBus;
import org.openide.util.NbBundle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Also listens for property changes so that outside code can fill the server field by id; the
 * TouchDialog type parameter is Object because nothing is returned through getReturnValue.
 */
public class SearchDialog extends TouchDialog<Object> implements PropertyChangeListener {

    /**
     * Shared by all instances and written to only when doOK fails.
     */
    private static Logger logger = LoggerFactory.getLogger(SearchDialog.class);
    /**
     * Each keyboard dialog is created once in the constructor and reused on every press of its
     * button, one per text field so each keeps its own title.
     */
    private VirtualKeyboardDialog keyboardDialog1;
    private VirtualKeyboardDialog keyboardDialog2;
    private VirtualKeyboardDialog keyboardDialog3;
    /**
     * Picker behind the server C button; setSrepid turns its return value into text with toString.
     */
    private ServerDialog serverDialog;
    /**
     * Criteria from the latest SEARCH press, rebuilt by doOK for each code it recognises and then
     * published.
     */
    private SearchBill searchBill;
    /**
     * Code passed to open; doOK compares it to DL, TA and RS without regard to case.
     */
    private String billtype;

    /**
     * Creates new form SearchDialog
     *
     * @param parent
     * @param modal
     */
    public SearchDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // The keyboard and server dialogs get this dialog as owner and a modal flag of true; the
        // set methods read isCanceled and getReturnValue straight after open, which relies on that
        // modality.
        keyboardDialog1 = new VirtualKeyboardDialog(this, "Masukkan Nama", true);
        keyboardDialog2 = new VirtualKeyboardDialog(this, "Masukkan Telp", true);
        keyboardDialog3 = new VirtualKeyboardDialog(this, "Masukkan Alamat", true);
        serverDialog = new ServerDialog(this, true);
    }

    /**
     * Runs when SEARCH is pressed. This method does no trimming and no check for empty text, so
     * blank fields go into the SearchBill as they are, and for TA the phone and address fields,
     * though hidden by open, still pass whatever text they last held.
     */
    @Override
    public void doOK() {
        try {
            if ("DL".equalsIgnoreCase(billtype)) {
                // The delivery and RS branches read jCboDeliveryStatus1. The take-away branch reads
                // jCboTakeAwayStatus1.
                searchBill = new SearchBill(txtName.getText(), txtTelp.getText(), txtAlamat.getText(), txtServer.getText(), jCboDeliveryStatus1.getKeyValue(), "DL");
            } else if ("TA".equalsIgnoreCase(billtype)) {
                searchBill = new SearchBill(txtName.getText(), txtTelp.getText(), txtAlamat.getText(), txtServer.getText(), jCboTakeAwayStatus1.getKeyValue(), "TA");
            } else if ("RS".equalsIgnoreCase(billtype)) {
                searchBill = new SearchBill(txtName.getText(), txtTelp.getText(), txtAlamat.getText(), txtServer.getText(), jCboDeliveryStatus1.getKeyValue(), "RS");
            }

            // The SearchBill is delivered to whatever subscribers are registered for that class on
            // the EventBus; the dialog keeps only the searchBill field as its own record of the
            // result.
            EventBus.publish(searchBill);
        } catch (Exception ex) {
            // Any exception from building or publishing is shown in an error dialog with no parent
            // and its full detail text, then logged; it is not rethrown to the button handler.
            MessageManager.showErrorDialog(null, BHelp.getExceptionDetail(ex), true);
            logger.error("Error Saving Delivery", ex);
        }
    }

    /**
     * Visibility is set before super.open() so the dialog first appears with the right rows.
     * Matching ignores case, so "dl" behaves like "DL". Any other code is still stored in billtype
     * but leaves visibility as the previous call set it, which on a fresh dialog means every row
     * is visible.
     */
    public void open(String billtype) {        
        this.billtype = billtype;
        if ("DL".equalsIgnoreCase(billtype) || "RS".equalsIgnoreCase(billtype)){
            jLabel6.setVisible(true);
            jLabel7.setVisible(true);
            jLabel9.setVisible(true);
            // jLabel10 is the second Status label, paired with the TA combo, so it is hidden here
            // while jLabel9 shows beside the DL combo.
            jLabel10.setVisible(false);
            jCboDeliveryStatus1.setVisible(true);
            txtTelp.setVisible(true);
            txtAlamat.setVisible(true);
            jCboTakeAwayStatus1.setVisible(false);
            buttonTelp.setVisible(true);
            buttonAlamat.setVisible(true);
        } else if ("TA".equalsIgnoreCase(billtype)){                   
                // TA keeps only the name, server and TA status rows; the name and server rows with
                // their C buttons stay visible for every code.
                jLabel6.setVisible(false);
                jLabel7.setVisible(false);
                jLabel9.setVisible(false);  
                jLabel10.setVisible(true);
                jCboDeliveryStatus1.setVisible(false);
                txtTelp.setVisible(false);                
                txtAlamat.setVisible(false);                
                jCboTakeAwayStatus1.setVisible(true);
                buttonTelp.setVisible(false);
                buttonAlamat.setVisible(false);
        }                        
        // billtype has already been stored at this point because doOK, reached from SEARCH while
        // the dialog is open, reads it.
        super.open();
    }

    /**
     * Opens the name keyboard and copies its text into txtName; on cancel the field keeps its old
     * text. setBpphone and setShipto follow the same pattern with their own keyboard dialogs.
     */
    private void setBpname() {
        keyboardDialog1.open();
        if (!keyboardDialog1.isCanceled()) {
            txtName.setText(keyboardDialog1.getReturnValue());
        }
    }

    private void setBpphone() {
        keyboardDialog2.open();
        if (!keyboardDialog2.isCanceled()) {
            // Only reachable while buttonTelp is visible, that is after open with DL or RS or on a
            // fresh dialog.
            txtTelp.setText(keyboardDialog2.getReturnValue());
        }
    }

    private void setShipto() {
        keyboardDialog3.open();
        if (!keyboardDialog3.isCanceled()) {
            // Like the phone field, this is only reachable when open has left buttonAlamat
            // visible.
            txtAlamat.setText(keyboardDialog3.getReturnValue());
        }
    }    

    /**
     * Writes whatever toString of the picker's value yields, whereas propertyChange maps an id to
     * a name through Server before writing.
     */
    private void setSrepid() {
        serverDialog.open();
        if (!serverDialog.isCanceled()) {
            txtServer.setText(serverDialog.getReturnValue().toString());
        }
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every widget is created first; names, fonts and listeners are set next, and the layout
        // that places them comes last.
        roundedPanel1 = new RoundedPanel();
        jPanel1 = new JPanel();
        buttonCancel = new TouchButton();
        buttonOK = new TouchButton();
        titlePanel2 = new TitlePanel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();        
        buttonAlamat = new TouchLittleButton();
        txtName = new JBdbTextField();
        txtTelp = new JBdbTextField();                
        buttonTelp = new TouchLittleButton();        
        buttonName = new TouchLittleButton(); 
        jLabel8 = new JLabel();
        txtServer = new JBdbTextField();
        buttonServer = new TouchLittleButton();
        txtAlamat = new JBdbTextField();
        jLabel9 = new JLabel();
        jCboDeliveryStatus1 = new JCboDeliveryStatus();
        jLabel10 = new JLabel();
        jCboTakeAwayStatus1 = new JCboTakeAwayStatus();
        jSeparator1 = new JSeparator();

        // Closing the window disposes it instead of just hiding it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setName("Form"); // NOI18N

        roundedPanel1.setName("roundedPanel1"); // NOI18N

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setOpaque(false);
        // The bar right-aligns its buttons; CANCEL is added before SEARCH, so SEARCH ends up
        // rightmost.
        jPanel1.setLayout(new FlowLayout(FlowLayout.RIGHT));

        buttonCancel.setText("CANCEL"); // NOI18N
        buttonCancel.setName("buttonCancel"); // NOI18N
        // Each anonymous listener only forwards to a named handler method further down, one per
        // button.
        buttonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCancelActionPerformed(evt);
            }
        });
        jPanel1.add(buttonCancel);

        // The button labelled SEARCH is the OK action and routes into doOK.
        buttonOK.setText("SEARCH"); // NOI18N
        buttonOK.setName("buttonOK"); // NOI18N
        buttonOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonOKActionPerformed(evt);
            }
        });
        jPanel1.add(buttonOK);

        titlePanel2.setName("titlePanel2"); // NOI18N
        titlePanel2.setTitle("SEARCH");

        // Font style 1 is Font.BOLD; labels use 12 point and the text fields 14 point.
        jLabel5.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel5.setText("Nama:"); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N

        jLabel6.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel6.setText("Telp:"); // NOI18N
        jLabel6.setName("jLabel6"); // NOI18N

        jLabel7.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel7.setText("Alamat:"); // NOI18N
        jLabel7.setName("jLabel7"); // NOI18N

        // Each small C button opens an input helper for the row beside it.
        buttonAlamat.setText("C"); // NOI18N
        buttonAlamat.setName("buttonAlamat"); // NOI18N
        buttonAlamat.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonAlamatActionPerformed(evt);
            }
        });

        txtName.setFont(new Font("DejaVu Sans", 1, 14)); // NOI18N
        txtName.setName("txtBpname"); // NOI18N

        txtTelp.setFont(new Font("DejaVu Sans", 1, 14)); // NOI18N
        // This field's component name is looked up by key from the resource bundle for this class
        // rather than given as a literal; NbBundle throws if the key is missing.
        txtTelp.setName(NbBundle.getMessage(SearchDialog.class, "CheckInDialog.txtServer1.name")); // NOI18N
                

        buttonTelp.setText("C"); // NOI18N
        buttonTelp.setName("buttonTelp"); // NOI18N
        buttonTelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonTelpActionPerformed(evt);
            }
        });
                
        buttonName.setText("C"); // NOI18N
        buttonName.setName("buttonName"); // NOI18N
        buttonName.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonNameActionPerformed(evt);
            }
        });
                                

        jLabel8.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel8.setText("Pelayan:"); // NOI18N
        jLabel8.setName("jLabel8"); // NOI18N

        txtServer.setFont(new Font("DejaVu Sans", 1, 14)); // NOI18N
        txtServer.setName("txtServer"); // NOI18N        

        buttonServer.setText("C"); // NOI18N
        buttonServer.setName("buttonServer"); // NOI18N
        buttonServer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonServerActionPerformed(evt);
            }
        });

        txtAlamat.setFont(new Font("DejaVu Sans", 1, 14)); // NOI18N
        txtAlamat.setName("txtAlamat"); // NOI18N        

        jLabel9.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel9.setText("Status:"); // NOI18N
        jLabel9.setName("jLabel9"); // NOI18N

        // The combos get only a component name here; their items and key values come from their
        // own classes.
        jCboDeliveryStatus1.setName("jCboDeliveryStatus1"); // NOI18N
                        
        jLabel10.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel10.setText("Status:"); // NOI18N
        jLabel10.setName("jLabel10"); // NOI18N

        jCboTakeAwayStatus1.setName("jCboTakeAwayStatus1"); // NOI18N        
                                

        jSeparator1.setName("jSeparator1"); // NOI18N

        // Horizontally, right-aligned labels sit 27 px from the left edge, then the field column,
        // an 18 px gap, the C buttons and 33 px to the right edge; txtTelp's preferred width of
        // 208 px helps set the field column when the dialog is packed.
        GroupLayout roundedPanel1Layout = new GroupLayout(roundedPanel1);
        roundedPanel1.setLayout(roundedPanel1Layout);
        roundedPanel1Layout.setHorizontalGroup(
            roundedPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(roundedPanel1Layout.createSequentialGroup()
                    .addGap(27, 27, 27)
                    .addGroup(roundedPanel1Layout.createParallelGroup(Alignment.TRAILING)
                        .addComponent(jLabel10)
                        .addComponent(jLabel9)
                        .addComponent(jLabel8)
                        .addComponent(jLabel5)
                        .addComponent(jLabel6)
                        .addComponent(jLabel7))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(roundedPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jCboDeliveryStatus1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jCboTakeAwayStatus1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGroup(roundedPanel1Layout.createSequentialGroup()
                            .addGroup(roundedPanel1Layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(txtTelp, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 208, Short.MAX_VALUE)
                                .addComponent(txtName, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(txtServer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(txtAlamat, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addGap(18, 18, 18)
                            .addGroup(roundedPanel1Layout.createParallelGroup(Alignment.LEADING)                                
                                .addComponent(buttonTelp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(buttonName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(buttonAlamat, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(buttonServer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                    .addGap(33, 33, 33))
                .addGroup(roundedPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(roundedPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(titlePanel2, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                        .addComponent(jSeparator1, Alignment.TRAILING)
                        .addComponent(jPanel1, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
        );
        // Rows run name, phone, address, server, DL status and TA status, most 27 px tall with 28
        // px for txtName and the TA combo; 9 px comes before the first status row and 10 px before
        // the second.
        roundedPanel1Layout.setVerticalGroup(
            roundedPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(roundedPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(titlePanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(roundedPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                        .addGroup(roundedPanel1Layout.createSequentialGroup()
                            .addGap(1, 1, 1)
                            .addGroup(roundedPanel1Layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(txtName, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                                .addComponent(buttonName, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(roundedPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addGroup(roundedPanel1Layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(txtTelp, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                            .addComponent(buttonTelp, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(roundedPanel1Layout.createParallelGroup(Alignment.LEADING)
                    	.addGroup(roundedPanel1Layout.createParallelGroup(Alignment.BASELINE)
                    		.addComponent(buttonAlamat, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    		.addComponent(txtAlamat, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                        .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(roundedPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(txtServer, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                        .addComponent(buttonServer, GroupLayout.PREFERRED_SIZE, 27, Short.MAX_VALUE))
                    .addGap(9, 9, 9)
                    .addGroup(roundedPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jCboDeliveryStatus1, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                    .addGap(10, 10, 10)
                    .addGroup(roundedPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jCboTakeAwayStatus1, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
        );

        // roundedPanel1 takes the centre of the content pane, so it fills the whole dialog.
        getContentPane().add(roundedPanel1, BorderLayout.CENTER);

        // pack sizes the dialog to the layout's preferred size, so it has to follow the layout
        // setup above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void buttonAlamatActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonAlamatActionPerformed
        setShipto();
    }//GEN-LAST:event_buttonAlamatActionPerformed

    /**
     * Cancel goes through TouchDialog's doCancel; no SearchBill is built or published.
     */
    private void buttonCancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonCancelActionPerformed
        doCancel();
    }//GEN-LAST:event_buttonCancelActionPerformed

    private void buttonOKActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonOKActionPerformed
        // SEARCH calls doOK directly; any closing of the dialog afterwards is up to TouchDialog.
        doOK();
    }//GEN-LAST:event_buttonOKActionPerformed

    private void buttonTelpActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonTelpActionPerformed
        setBpphone();
    }//GEN-LAST:event_buttonTelpActionPerformed

    private void buttonNameActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonNameActionPerformed
        setBpname();
    }//GEN-LAST:event_buttonNameActionPerformed

    private void buttonServerActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonServerActionPerformed
        setSrepid();
    }//GEN-LAST:event_buttonServerActionPerformed

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        String propertyName = evt.getPropertyName();

        if ("srepid".equals(propertyName)) {
            txtServer.setText(Server.getInstance().getServerName((String) evt.getNewValue()));
        }
    }
                                

    /**
     * Results leave through the EventBus in doOK, so this returns null whatever the user did.
     */
    @Override
    public Object getReturnValue() {
        return null;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private TouchLittleButton buttonAlamat;
    private TouchButton buttonCancel;
    private TouchLittleButton buttonName;
    private TouchButton buttonOK;    
    private TouchLittleButton buttonServer;
    private TouchLittleButton buttonTelp;
    /**
     * The two status combos sit on separate rows; open shows only one of them and doOK reads the
     * one chosen by billtype.
     */
    private JCboDeliveryStatus jCboDeliveryStatus1;
    private JCboTakeAwayStatus jCboTakeAwayStatus1;
    private JLabel jLabel10;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;    
    private JSeparator jSeparator1;
    private RoundedPanel roundedPanel1;
    private TitlePanel titlePanel2;
    /**
     * The four text fields are read by doOK for every code, whether or not open has hidden them.
     */
    private JBdbTextField txtAlamat;
    private JBdbTextField txtName;
    private JBdbTextField txtServer;
    private JBdbTextField txtTelp;
    // End of variables declaration//GEN-END:variables
}
