/*
 * Account editor opened from FrmAcc: fields bound to one row of an Acc table. setAcc loads an
 * existing account for editing; setNewAcc starts a new one, and setAccType2 presets its
 * classification. OK validates through Acc.validate_acc and saves; Cancel drops the changes.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Acc;
import com.galdenix.bee.bl.AccList;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dbswing.JdbCheckBox;
import com.borland.dbswing.JdbTextField;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every field stays bound to the same Acc data set for the dialog's lifetime. Showing it without
 * first calling setAcc or setNewAcc shows whatever row the previous use left.
 */
public class DlgFrmAcc extends JBDialog {

    private static Logger logger = LoggerFactory.getLogger(DlgFrmAcc.class);
    /**
     * Shared instance. Nothing here registers it with InstanceMgr or clears it.
     */
    private static DlgFrmAcc dlg = null;
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Created through BTableProvider; every bound field shares its data set.
     */
    private Acc acc = (Acc) BTableProvider.createTable(Acc.class);
    /**
     * Kept as a field so setAcc and setNewAcc can lock or unlock editing of the account number.
     */
    private JdbTextField txtAccNo = new JdbTextField();

    public DlgFrmAcc() {
        super(ScreenManager.getParent(), "Akun");
        initComponents();
    }

    public static synchronized DlgFrmAcc getInstance() {
        if (dlg == null) {
            dlg = new DlgFrmAcc();
        }
        return dlg;
    }

    /** Loads the account for editing; its number cannot be changed here. */
    public void setAcc(String accno) {
        try {
            acc.LoadID(accno);
            // The field is locked only after a successful load; on failure its editable state
            // stays as it was.
            txtAccNo.setEditable(false);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.edit"), ex, this, logger);
        }
    }

    public void setNewAcc() {
        // Rows left by an earlier edit are removed first, so New starts on an empty table.
        acc.getDataSet().emptyAllRows();
        acc.New();
        txtAccNo.setEditable(true);
    }

    public void setAccType2(String acctype2) {
        // Writes into the current row, so call it after setNewAcc; after setAcc it would change
        // the loaded account.
        acc.getDataSet().setString("acctype2", acctype2);
    }

    @Override
    protected void OK() {
        try {
            ScreenManager.setCursorThinking(this);
            // Validation runs before saving, so a rejected account is not written. The exception
            // goes to the catch, super.OK is skipped and the dialog stays open.
            acc.validate_acc();
            acc.saveChanges();
            // The shared account list is reloaded after the save, so it holds the new or changed
            // account.
            AccList.getInstance().Load();
            // accno is read after saving, so the selected ID is the number as saved.
            setSelectedID(acc.getString("accno"));
            super.OK();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    @Override
    protected void Cancel() {
        // Edits on the data set are cancelled before the dialog closes.
        acc.getDataSet().cancel();
        super.Cancel();
    }

    private JComponent bind(JComponent field, String column) {
        // These two kinds are the ones handled; anything that is not a JdbTextField is cast to
        // JdbCheckBox.
        if (field instanceof JdbTextField) {
            ((JdbTextField) field).setDataSet(acc.getDataSet());
            ((JdbTextField) field).setColumnName(column);
        } else {
            ((JdbCheckBox) field).setDataSet(acc.getDataSet());
            ((JdbCheckBox) field).setColumnName(column);
        }
        return field;
    }

    private void initComponents() {
        // Zero rows and two columns make the grid grow one row per label and field pair, in the
        // order added.
        JPanel pnlFields = new JPanel(new GridLayout(0, 2, 6, 6));
        pnlFields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // Each pair holds the column name and the label text, and their order here is the order on
        // screen.
        String[][] fields = {{"accno", "No Akun"}, {"accname", "Nama Akun"},
            {"acctype2", "Klasifikasi"}, {"accgrpid", "Grup Akun"}, {"crcid", "Mata Uang"},
            {"accdk", "D/K"}, {"upaccno", "Akun Induk"}, {"openbal", "Saldo Awal"},
            {"opendate", "Tanggal Saldo Awal"}};
        for (String[] f : fields) {
            pnlFields.add(new JLabel(f[1]));
            // accno reuses txtAccNo so its editable state follows setAcc and setNewAcc; every
            // other column gets a new text field.
            pnlFields.add(bind(f[0].equals("accno") ? txtAccNo : new JdbTextField(), f[0]));
        }
        pnlFields.add(new JLabel("Header"));
        // isheader is bound to a check box placed after the text rows.
        pnlFields.add(bind(new JdbCheckBox(), "isheader"));
        BtnOK btnOK1 = new BtnOK();
        btnOK1.addActionListener(e -> OK());
        BtnCancel btnCancel1 = new BtnCancel();
        btnCancel1.addActionListener(e -> Cancel());
        JPanel pnlButton = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pnlButton.add(btnOK1);
        pnlButton.add(btnCancel1);
        // JBDialog gives the content pane a GroupLayout of its own
        getContentPane().removeAll();
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(pnlFields, BorderLayout.CENTER);
        getContentPane().add(pnlButton, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(null);
    }
}
