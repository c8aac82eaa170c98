/*
 * Shows a business partner's main address read-only and lets the user edit, save or void a
 * separate set of extra address columns for that partner. Picking a customer in pikCust1 changes
 * its "pickerkey" property, which reaches propertyChange. propertyChange sets which fields and
 * buttons are enabled and then calls loadData. loadData loads bpa by bpid, queries the bpefaktur
 * table through getBPEFaktur to decide whether Void is enabled, and calls LoadID and addNewRow on
 * bpe. The text fields are bound straight to the bpa and bpe datasets, so whatever those datasets
 * hold is what the user sees and edits, and doSave and doVoid write those datasets after an
 * authorisation dialog. initComponents must run before initBP and before the fields are locked,
 * because both use the components it creates.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BPAddress;
import com.galdenix.bee.bl.BPEFaktur;
import com.galdenix.bee.ui.myswing.JCboCity;
import com.galdenix.bee.ui.myswing.JCboState;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dbswing.JdbTextArea;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements PropertyChangeListener so the form itself receives the picker's key changes once
 * initBP registers it.
 */
public class FrmBPEFaktur extends JInternalFrame implements PropertyChangeListener {

    /**
     * Used in the catch blocks of loadData and doSave to record the exception before the error
     * dialog is shown; doVoid reports errors without logging.
     */
    private static final Logger logger = LoggerFactory.getLogger(FrmBPEFaktur.class);
    /**
     * Holds the customer's main address, shown read-only in the "Data Customer" panel.
     */
    private final BPAddress bpa = (BPAddress) BTableProvider.createTable(BPAddress.class);
    /**
     * Holds the extra address columns (blok, nomor, rt, rw, kecamatan, kelurahan, propinsi) that
     * this form edits, saves and voids.
     */
    private final BPEFaktur bpe = (BPEFaktur) BTableProvider.createTable(BPEFaktur.class);
    /**
     * Object id passed to DlgAuth for both the save ("UPD") and void ("DEL") permission checks.
     */
    private final String OBJID = "910007";
    private final LocaleInstance l = LocaleInstance.getInstance();

    /**
     * All setup is delegated to init, so a new form is already laid out, has no customer picked,
     * and has every input and both buttons disabled.
     */
    public FrmBPEFaktur() {
        init();
    }

    /**
     * Components must exist before initBP attaches the picker listener and before the fields are
     * locked, so initComponents runs first.
     */
    private void init() {
        initComponents();
        initBP();
        // Every field and both buttons start disabled until a customer is picked in pikCust1.
        txtDesc.setEditable(false);
        txtAddr.setEditable(false);
        // The city combo is switched off here and setEditableField never touches it, so it only
        // ever displays the loaded city.
        jCboCity1.setEnabled(false);
        txtTelp.setEditable(false);
        txtFax.setEditable(false);
        txtZipCode.setEditable(false);
        txtBlok.setEditable(false);
        txtNomor.setEditable(false);
        txtRT.setEditable(false);
        txtRW.setEditable(false);
        txtKecamatan.setEditable(false);
        txtKelurahan.setEditable(false);
        jCboState1.setEnabled(false);
        // After this point only propertyChange and loadData change the enabled state of Save and
        // Void.
        btnSave.setEnabled(false);
        btnVoid.setEnabled(false);

    }

    /**
     * Toggles only the BPEFaktur-bound fields; the BPAddress fields are set read-only once in init
     * and stay that way.
     */
    private void setEditableField(boolean editable) {
        // Called with true only from propertyChange after a non-null key; false comes from the
        // cleared-picker branch and from the failure path in loadData.
        txtBlok.setEditable(editable);
        txtNomor.setEditable(editable);
        txtRT.setEditable(editable);
        txtRW.setEditable(editable);
        txtKecamatan.setEditable(editable);
        txtKelurahan.setEditable(editable);
        // The state combo is the only one of these controls that is enabled rather than made
        // editable, and it carries the propinsi column.
        jCboState1.setEnabled(editable);
    }

    /**
     * Only one listener is attached here, and loadData is called nowhere else, so this
     * registration is the sole route from a pick to a reload.
     */
    private void initBP() {
        // Listens only for the "pickerkey" property, so other picker changes do not reload the
        // form.
        pikCust1.addPropertyChangeListener("pickerkey", this);
    }

    /**
     * Button and field states are set first, before loadData runs, so a failed load can still
     * override them in the catch block of loadData.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Fires whenever the picker changes its key, including when it is cleared, so both the
        // load and the disable path go through here.
        if (evt.getPropertyName().equalsIgnoreCase("pickerkey")) {
            // Only the extra-address fields become editable after a pick; the customer address
            // fields on the left stay read-only because they belong to BPAddress and are shown for
            // reference.
            if (pikCust1.getKeyValue() != null) {
                setEditableField(true);
                setEnableBtnSave(true);
            } else {
                setEditableField(false);
                setEnableBtnSave(false);
                // With no customer picked there is nothing to void, so both action buttons are
                // switched off together with the fields.
                setEnableBtnVoid(false);

            }
            // A null key skips the body of loadData, so the fields keep the previous customer's
            // values but are locked. An empty-string key has already enabled the fields and Save
            // in the branch above while loadData still does nothing; a later Save then stops in
            // validateData with the no-customer message.
            loadData();
        }
    }

    /**
     * Refreshes both datasets for the current picker key in a fixed order: blank the extra columns
     * on bpe, load bpa, set Void from the lookup, then LoadID and addNewRow on bpe. Any exception
     * on the way disables the extra fields and both buttons and shows an error, so a half-loaded
     * customer can't be saved or voided.
     */
    private void loadData() {
        String retval = pikCust1.getKeyValue();
        // Null and empty keys are treated alike here, and in both cases no dataset is read or
        // changed.
        if (retval != null && retval.length() > 0) {

            try {
                // Blank the seven extra-address columns before loading, so values from the
                // previously picked customer do not linger in the bound fields.
                clearAll();
                // Customer id is quoted through BHelp.QuoteSingle before being spliced into the
                // filter, the same way as in getBPEFaktur.
                bpa.Load(String.format("bpid = %s", BHelp.QuoteSingle(retval)));
                // The lookup runs the SELECT twice per customer pick; Void is enabled only when a
                // stored additional-address row already exists for this customer.
                if (!getBPEFaktur(retval).isEmpty() && getBPEFaktur(retval).length() > 0) {
                    // For example, if the lookup returns the stored id "C001", both checks pass
                    // and Void is enabled; an empty result string leaves Void off.
                    setEnableBtnVoid(true);
                } else {
                    setEnableBtnVoid(false);
                }
                // Load the customer's stored row before adding a new one, so the bound fields show
                // saved values; addNewRow keyed by the same id is what Save later writes.
                bpe.LoadID(retval);
                bpe.addNewRow(retval);

            } catch (Exception ex) {
                // The log entry carries an empty message with the stack trace. The buttons
                // disabled below stay off until the next successful pick turns them back on.
                logger.error("", ex);
                setEditableField(false);
                setEnableBtnSave(false);
                setEnableBtnVoid(false);
                UIMgr.showErrorDialog("Error", ex);
            }
        }
    }

    /**
     * Writes null into the seven extra columns of bpe's current row. Because the extra fields
     * share that dataset, this also empties what the user sees in them.
     */
    private void clearAll() {
        bpe.getDataSet().setString("blok", null);
        bpe.getDataSet().setString("nomor", null);
        bpe.getDataSet().setString("rt", null);
        bpe.getDataSet().setString("rw", null);
        bpe.getDataSet().setString("kecamatan", null);
        bpe.getDataSet().setString("kelurahan", null);
        bpe.getDataSet().setString("propinsi", null);
    }

    /**
     * Opens a one-column SELECT on the bpefaktur table, filtered by the quoted id, against the
     * default database. The caller receives the bpid read from the opened result.
     */
    public String getBPEFaktur(String bpid) {
        QueryDataSet qds = new QueryDataSet();
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT bpid FROM bpefaktur WHERE bpid = ").append(BHelp.QuoteSingle(bpid));
        // The query opens a fresh QueryDataSet each call, so this close branch never runs here;
        // reusing one dataset would need it to drop the previous query first.
        if (qds.isOpen()) {
            qds.close();
        }
        // Binding the SQL to the database only prepares the query; it runs when open is called on
        // the next line.
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        // Returns the bpid read from the current row of the result. A customer with no stored row
        // yields no match, which callers read as "nothing to void".
        return qds.getString("bpid");
    }

    /**
     * Steps run in this order: authorise with the UPD right, check that a customer is chosen,
     * check that at least one extra column has text, call saveChanges, confirm, and reload. Every
     * early return comes before saveChanges, so a refused dialog, a missing customer or an
     * all-empty form writes nothing.
     */
    private void doSave() {
        
            try {
            DlgAuth dlgAuth = DlgAuth.getInstance();
            // Authorisation is checked against OBJID with the "UPD" right; a cancelled or refused
            // dialog leaves getSelectedID null and nothing is saved.
            dlgAuth.showAuth("Save Transaksi", OBJID, "UPD", null);
            if (dlgAuth.getSelectedID() == null) {
                return;
            }
            // This check runs after the authorisation dialog, so a user is asked for rights even
            // when no customer is picked.
            if (validateData()) {
                // At least one of the seven extra-address columns must hold text, otherwise the
                // save is refused with a message and no row is written.
                if (isBPEfakturNull()) {
                    UIMgr.showErrorDialog("Minimal satu Data Tambahan harus diinput!");
                    return;
                }
                // Writes the pending changes of the bpe dataset, which the extra-address fields
                // have been editing directly.
                bpe.saveChanges();
            } else {
                UIMgr.showErrorDialog("Tidak ada customer dipilih!");
                return;
            }
            // The confirmation appears before the reload. If LoadID then throws, the catch below
            // still shows an error even though saveChanges has already completed.
            UIMgr.showMessageDialog("Saved, OK!");
            // Reload from the database after saving so the form shows the stored row rather than
            // the edited buffer.
            bpe.LoadID(pikCust1.getKeyValue());
        } catch (Exception ex) {
            // Any failure from authorisation, saving or reloading ends here, and the enabled state
            // of the buttons is left unchanged.
            logger.error("", ex);
            UIMgr.showErrorDialog("Error", ex);
        }
    }

    /**
     * Asks for the DEL right, then deletes whichever row the bpe dataset is positioned on and
     * writes the deletion. Enabled button states are left as they were after a successful void.
     */
    private void doVoid() {
        try {
            DlgAuth dlgAuth = DlgAuth.getInstance();
            // Voiding needs the "DEL" right on the same OBJID as saving.
            dlgAuth.showAuth("Grant Access", OBJID, "DEL", null);
            if(dlgAuth.getSelectedID() == null){
                return;
            }
            // Deletes the current row of the BPEFaktur dataset and writes the deletion at once
            // with saveChanges.
            bpe.getDataSet().deleteRow();
            bpe.saveChanges();
            UIMgr.showMessageDialog("Void, Ok!");
        } catch (Exception ex) {
            // The exception's text is appended directly to the message shown to the user.
            UIMgr.showErrorDialog("Gagal hapus data!" + ex);
        }


    }

    /**
     * Returns true only when every listed column is empty; the first non-empty column ends the
     * scan with false. The list must match the columns bound to the edit fields and cleared in
     * clearAll.
     */
    private boolean isBPEfakturNull() {
        // The order here only affects where the scan stops, not the result.
        String[] columns = {"blok", "nomor", "rt", "rw", "kecamatan", "kelurahan", "propinsi"};
        boolean retval = true;
        // For example, blok empty and nomor "12": the loop stops at nomor and returns false, so
        // doSave goes on to save. If all seven columns are empty the method returns true and
        // doSave refuses the save.
        for (String column : columns) {
            // Only an empty string counts as not filled; any text, even a single space, counts as
            // input.
            if (!bpe.getDataSet().getString(column).isEmpty()) {
                retval = false;
                break;
            }
        }
        return retval;
    }

    /**
     * Called only from doSave, after the authorisation dialog has been accepted.
     */
    private boolean validateData() {
        // A picker key that is null or an empty string both count as "no customer selected".
        return pikCust1.getKeyValue() != null && !pikCust1.getKeyValue().isEmpty();
    }

    /**
     * Save is switched on from propertyChange for any non-null key and switched off on a cleared
     * pick or a failed load.
     */
    private void setEnableBtnSave(boolean enabled) {
        btnSave.setEnabled(enabled);
    }

    /**
     * Void is switched on only by loadData, when the bpefaktur lookup finds a stored row.
     */
    private void setEnableBtnVoid(boolean enabled) {
        btnVoid.setEnabled(enabled);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Creates every component first, then configures and binds them, then builds the nested
        // layouts; pack at the end sizes the frame from those layouts.
        jLabel1 = new JLabel();
        jPanel8 = new JPanel();
        jPanel1 = new JPanel();
        pikCust1 = new PikCust();
        jLabel5 = new JLabel();
        jPanel2 = new JPanel();
        lblCbgID = new JLabel();
        txtDesc = new JdbTextField();
        lblCbgID1 = new JLabel();
        lblCbgID2 = new JLabel();
        jScrollPane3 = new JScrollPane();
        txtAddr = new JdbTextArea();
        jCboCity1 = new JCboCity();
        txtTelp = new JdbTextField();
        txtFax = new JdbTextField();
        txtZipCode = new JdbTextField();
        lblCbgID3 = new JLabel();
        lblCbgID4 = new JLabel();
        lblCbgID5 = new JLabel();
        jPanel3 = new JPanel();
        lblCbgID6 = new JLabel();
        txtBlok = new JdbTextField();
        lblCbgID7 = new JLabel();
        txtNomor = new JdbTextField();
        lblCbgID8 = new JLabel();
        txtRT = new JdbTextField();
        lblCbgID9 = new JLabel();
        txtRW = new JdbTextField();
        lblCbgID10 = new JLabel();
        txtKecamatan = new JdbTextField();
        lblCbgID11 = new JLabel();
        txtKelurahan = new JdbTextField();
        jCboState1 = new JCboState();
        lblCbgID12 = new JLabel();
        btnSave = new JButton();
        btnVoid = new JButton();

        // Only closable and iconifiable are set, so the internal frame keeps JInternalFrame's
        // defaults of not resizable and not maximisable.
        setClosable(true);
        setIconifiable(true);
        setTitle("Alamat Tambahan Mitra Bisnis");

        jLabel1.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel1.setForeground(new Color(102, 102, 102));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("ALAMAT TAMBAHAN MITRA BISNIS");

        jPanel8.setBackground(new Color(204, 204, 204));
        jPanel8.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        // The picker writes the chosen customer id into the bpid column of the BPEFaktur dataset,
        // tying the new row to that customer.
        pikCust1.setColumnName("bpid");
        pikCust1.setDataSet(bpe.getDataSet());
        // The action event goes to an empty handler; picks are acted on through the pickerkey
        // property listener instead.
        pikCust1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pikCust1ActionPerformed(evt);
            }
        });

        jLabel5.setText("Customer:");

        jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)), "Data Customer", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, new Color(0, 0, 0)));

        lblCbgID.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        lblCbgID.setText("Deskripsi:");

        txtDesc.setColumnName("addrname");
        // The customer panel fields are bound to BPAddress, so loading bpa by bpid fills them
        // without extra code.
        txtDesc.setDataSet(bpa.getDataSet());
        // The forwarded handler is empty, and the field is read-only from init onward.
        txtDesc.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtDescActionPerformed(evt);
            }
        });

        lblCbgID1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        lblCbgID1.setText("Alamat:");

        lblCbgID2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        lblCbgID2.setText("Kota:");

        txtAddr.setColumns(20);
        txtAddr.setRows(3);
        txtAddr.setColumnName("addr");
        txtAddr.setDataSet(bpa.getDataSet());
        txtAddr.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jScrollPane3.setViewportView(txtAddr);

        jCboCity1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jCboCity1.setColumnName("cityid");
        // The combo is bound to cityid in bpa, so loading bpa selects the customer's city, but the
        // combo stays disabled.
        jCboCity1.setDataSet(bpa.getDataSet());
        jCboCity1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCboCity1ActionPerformed(evt);
            }
        });

        // Telephone, fax and zip code are bound to bpa like the other left-panel fields and are
        // filled by bpa.Load in loadData.
        txtTelp.setColumnName("phone");
        txtTelp.setDataSet(bpa.getDataSet());
        txtTelp.setFont(new Font("Bitstream Vera Sans", 0, 11));

        txtFax.setColumnName("fax");
        txtFax.setDataSet(bpa.getDataSet());

        txtZipCode.setColumnName("zipcode");
        txtZipCode.setDataSet(bpa.getDataSet());

        lblCbgID3.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        lblCbgID3.setText("Telepon:");

        lblCbgID4.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        lblCbgID4.setText("Fax:");

        lblCbgID5.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        lblCbgID5.setText("Kode Pos:");

        // Left panel: right-aligned labels in one column and fields in a second, stretching
        // column. City, telephone, fax and zip sit in a non-resizable group so they share one
        // width.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblCbgID5, GroupLayout.Alignment.TRAILING)
                    .addComponent(lblCbgID4, GroupLayout.Alignment.TRAILING)
                    .addComponent(lblCbgID3, GroupLayout.Alignment.TRAILING)
                    .addComponent(lblCbgID2, GroupLayout.Alignment.TRAILING)
                    .addComponent(lblCbgID1, GroupLayout.Alignment.TRAILING)
                    .addComponent(lblCbgID, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtDesc, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 215, Short.MAX_VALUE)
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addComponent(txtZipCode, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(txtFax, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(txtTelp, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jCboCity1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Each label and field pair lines up on its baseline, and the address area is held at 57
        // pixels high.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblCbgID)
                    .addComponent(txtDesc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblCbgID1)
                    .addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, 57, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jCboCity1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblCbgID2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(txtTelp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblCbgID3))
                .addGap(7, 7, 7)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(txtFax, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblCbgID4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(txtZipCode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblCbgID5))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Right-hand panel holding the editable extra-address fields bound to bpe.
        jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)), "Data Tambahan"));

        lblCbgID6.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        lblCbgID6.setText("Blok:");

        txtBlok.setColumnName("blok");
        // The extra-address fields are bound to the BPEFaktur dataset, so clearAll, addNewRow and
        // saveChanges act on what the user sees here.
        txtBlok.setDataSet(bpe.getDataSet());

        lblCbgID7.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        lblCbgID7.setText("Nomor:");

        txtNomor.setColumnName("nomor");
        txtNomor.setDataSet(bpe.getDataSet());

        lblCbgID8.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        lblCbgID8.setText("RT:");

        txtRT.setColumnName("rt");
        txtRT.setDataSet(bpe.getDataSet());

        lblCbgID9.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        lblCbgID9.setText("RW:");

        txtRW.setColumnName("rw");
        txtRW.setDataSet(bpe.getDataSet());

        lblCbgID10.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        lblCbgID10.setText("Kecamatan:");

        txtKecamatan.setColumnName("kecamatan");
        txtKecamatan.setDataSet(bpe.getDataSet());

        lblCbgID11.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        lblCbgID11.setText("Kelurahan:");

        txtKelurahan.setColumnName("Kelurahan");
        txtKelurahan.setDataSet(bpe.getDataSet());

        // propinsi is the only extra column edited through a combo rather than a text field.
        jCboState1.setColumnName("propinsi");
        jCboState1.setDataSet(bpe.getDataSet());

        lblCbgID12.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        lblCbgID12.setText("Propinsi:");

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // Blok, nomor, RW and kecamatan have a fixed width of 140 pixels, while RT, kelurahan and
        // the state combo stretch with the column.
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblCbgID12, GroupLayout.Alignment.TRAILING)
                    .addComponent(lblCbgID11, GroupLayout.Alignment.TRAILING)
                    .addComponent(lblCbgID10, GroupLayout.Alignment.TRAILING)
                    .addComponent(lblCbgID9, GroupLayout.Alignment.TRAILING)
                    .addComponent(lblCbgID8, GroupLayout.Alignment.TRAILING)
                    .addComponent(lblCbgID7, GroupLayout.Alignment.TRAILING)
                    .addComponent(lblCbgID6, GroupLayout.Alignment.TRAILING))
                .addGap(12, 12, 12)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboState1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(txtKelurahan, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(txtKecamatan, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtRW, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtRT, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(txtNomor, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtBlok, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(43, Short.MAX_VALUE))
        );
        // Rows follow the same order as the columns in clearAll, from blok down to propinsi.
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblCbgID6)
                    .addComponent(txtBlok, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblCbgID7)
                    .addComponent(txtNomor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblCbgID8)
                    .addComponent(txtRT, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblCbgID9)
                    .addComponent(txtRW, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblCbgID10)
                    .addComponent(txtKecamatan, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblCbgID11)
                    .addComponent(txtKelurahan, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jCboState1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblCbgID12))
                .addContainerGap(25, Short.MAX_VALUE))
        );

        btnSave.setFont(new Font("Bitstream Vera Sans", 1, 11)); // NOI18N
        // The icon is read from the classpath while the form is being built. If the resource is
        // missing, getResource returns null and the ImageIcon constructor throws, so the form does
        // not open.
        btnSave.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/simpan.png"))); // NOI18N
        btnSave.setText("Save");
        // A click goes through btnSaveActionPerformed to doSave, where all checks are made.
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });

        btnVoid.setFont(new Font("Bitstream Vera Sans", 1, 11)); // NOI18N
        btnVoid.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/del.png"))); // NOI18N
        btnVoid.setText("Void");
        // A click goes through btnVoidActionPerformed to doVoid, which asks for the DEL right
        // before deleting anything.
        btnVoid.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnVoidActionPerformed(evt);
            }
        });

        // Main panel: the customer label and picker on top, the two address panels side by side
        // below them, and the buttons aligned to the right edge with Void to the left of Save,
        // each 112 pixels wide.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel5)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, 336, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(btnVoid, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnSave, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // The picker row and the panels are separated by an unrelated gap, and the 26-pixel-high
        // buttons sit on one baseline with a 14-pixel gap below.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(pikCust1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnSave, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnVoid, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                .addGap(14, 14, 14))
        );

        // Grey, line-bordered panel that wraps the main panel with container gaps around it.
        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The title label, 658 pixels wide, sits above the grey panel in one column aligned to the
        // trailing edge.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 658, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the internal frame to the preferred sizes that come from the layouts built above.
        pack();
    }

    /**
     * Left empty because the pick is handled in propertyChange, not by this action event.
     */
    private void pikCust1ActionPerformed(ActionEvent evt) {
                                    
    }

    /**
     * Entry point for the Save button; it carries no logic of its own.
     */
    private void btnSaveActionPerformed(ActionEvent evt) {
                                    
        doSave();
    }

    /**
     * Entry point for the Void button; it carries no logic of its own.
     */
    private void btnVoidActionPerformed(ActionEvent evt) {
                                    
        doVoid();

    }

    /**
     * Empty handler; the description field is never editable on this form.
     */
    private void txtDescActionPerformed(ActionEvent evt) {
                                      
    }

    /**
     * Empty handler; the city combo is disabled from init onward.
     */
    private void jCboCity1ActionPerformed(ActionEvent evt) {
                                      
    }

    /**
     * Component fields stay null until initComponents assigns them, which is why init runs it
     * before anything touches them.
     */
    private JButton btnSave;
    private JButton btnVoid;
    private JCboCity jCboCity1;
    private JCboState jCboState1;
    private JLabel jLabel1;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel8;
    private JScrollPane jScrollPane3;
    private JLabel lblCbgID;
    private JLabel lblCbgID1;
    private JLabel lblCbgID10;
    private JLabel lblCbgID11;
    private JLabel lblCbgID12;
    private JLabel lblCbgID2;
    private JLabel lblCbgID3;
    private JLabel lblCbgID4;
    private JLabel lblCbgID5;
    private JLabel lblCbgID6;
    private JLabel lblCbgID7;
    private JLabel lblCbgID8;
    private JLabel lblCbgID9;
    /**
     * Source of the current customer id for loadData, validateData and the reload after a save.
     */
    private PikCust pikCust1;
    private JdbTextArea txtAddr;
    private JdbTextField txtBlok;
    private JdbTextField txtDesc;
    private JdbTextField txtFax;
    private JdbTextField txtKecamatan;
    private JdbTextField txtKelurahan;
    private JdbTextField txtNomor;
    private JdbTextField txtRT;
    private JdbTextField txtRW;
    private JdbTextField txtTelp;
    private JdbTextField txtZipCode;
}
