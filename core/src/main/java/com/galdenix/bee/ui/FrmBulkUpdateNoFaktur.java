/*
 * Lists the taxed sales invoices of the chosen period and branch with their tax invoice number
 * (nomor faktur pajak), lets the user type the numbers in the table and saves them all at once.
 */
package com.galdenix.bee.ui;

import com.galdenix.lib.dx.BDM;

import java.sql.Connection;
import java.sql.PreparedStatement;

import javax.swing.JButton;

/**
 * Builds on BEFakturExportFrame's grid, model, button panel and refresh, adding an editable tax
 * number column and a Save button.
 */
public class FrmBulkUpdateNoFaktur extends BEFakturExportFrame {

    public FrmBulkUpdateNoFaktur() {
        super("Update Nomor Faktur Pajak | e-Faktur");
        JButton btnSave = new JButton("Simpan");
        btnSave.addActionListener(e -> save());
        pnlButton.add(btnSave);
    }

    @Override
    protected String getSQL() {
        // Column order matters: save reads index 0 as saleno and index 3 as taxsaleno. When the
        // third parameter is null the branch test holds for every row, so all branches are listed;
        // otherwise only rows whose branchid equals the fourth parameter are listed.
        return "SELECT s.saleno, s.saledate, b.bpname, s.taxsaleno "
                + "FROM sale s JOIN bp b ON (s.custid = b.bpid) "
                + "WHERE s.istaxed = true AND s.saledate BETWEEN ? AND ? AND (CAST(? AS VARCHAR) IS NULL OR s.branchid = ?) "
                + "ORDER BY s.saledate, s.saleno";
    }

    @Override
    protected boolean isEditable(String columnName) {
        // Only the tax number column may be edited, and the name must match "TAXSALENO" exactly.
        return "TAXSALENO".equals(columnName);
    }

    private void save() {
        // Commits a cell that is still being typed into the model; without this its value would
        // not be read below.
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
        try {
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            try (PreparedStatement ps = conn.prepareStatement("UPDATE sale SET taxsaleno = ? WHERE saleno = ?")) {
                // Every row is written, changed or not, and the rows go out together as one batch
                // through executeBatch.
                for (int r = 0; r < model.getRowCount(); r++) {
                    Object taxNo = model.getValueAt(r, 3);
                    // Blank or whitespace-only text stores null, and other text is trimmed, so "
                    // ABC " saves "ABC".
                    ps.setString(1, taxNo == null || taxNo.toString().trim().isEmpty() ? null : taxNo.toString().trim());
                    ps.setString(2, (String) model.getValueAt(r, 0));
                    ps.addBatch();
                }
                ps.executeBatch();
            }
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save", "Data tersimpan"), this);
            // Reloads the list so the grid shows the numbers as stored.
            refresh();
        } catch (Exception ex) {
            // On failure no success message is shown and the grid is not reloaded.
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, this, logger);
        }
    }
}
