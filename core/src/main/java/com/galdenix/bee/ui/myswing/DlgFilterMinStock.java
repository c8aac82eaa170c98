/*
 * Dialog that builds one text filter from four pickers and passes it to the dashboard panel set
 * through setPnlParent. OK calls filter and then OK(). Cancel changes nothing on the panel.
 * getInstance lazily builds a single dialog that is shared, so choices persist between uses. The
 * four values always come in the same order, so the panel can split the text on commas and read
 * them by position.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.lib.dbswing.JBDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Asks for model, warehouse, vendor and item group for the minimum-stock dashboard. filter() hands
 * the panel the text "modelid,whid,vendorid,itgrpid" ("null" when not set) and lets it reload.
 */
public class DlgFilterMinStock extends JBDialog {

    /**
     * One shared dialog, created on the first getInstance call and reused after that.
     */
    private static DlgFilterMinStock instance;
    private final JCboModel cboModel = new JCboModel();
    private final JCboWh cboWh = new JCboWh();
    private final PikVendor pikVendor = new PikVendor();
    private final JCboItGrp cboItGrp = new JCboItGrp();
    private PnlDashboardMediator pnlParent;

    public DlgFilterMinStock() {
        super(ScreenManager.getParent(), "Filter Stok Minimum");
        // The 4x2 grid fills row by row, so the fields must be added as label, field pairs in this
        // order to keep each label next to its picker.
        JPanel fields = new JPanel(new GridLayout(4, 2, 5, 5));
        fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        fields.add(new JLabel("Model"));
        fields.add(cboModel);
        fields.add(new JLabel("Gudang"));
        fields.add(cboWh);
        fields.add(new JLabel("Pemasok"));
        fields.add(pikVendor);
        fields.add(new JLabel("Grup Barang"));
        fields.add(cboItGrp);
        JButton btnOK = new JButton("OK");
        JButton btnCancel = new JButton("Cancel");
        btnOK.addActionListener(e -> {
            filter();
            OK();
        });
        btnCancel.addActionListener(e -> Cancel());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(btnCancel);
        buttons.add(btnOK);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        ScreenManager.setCenter(this);
    }

    public static synchronized DlgFilterMinStock getInstance() {
        if (instance == null) {
            instance = new DlgFilterMinStock();
        }
        return instance;
    }

    public void setPnlParent(PnlDashboardMediator pnlParent) {
        this.pnlParent = pnlParent;
    }

    /**
     * Replaces a missing key with the text "null" so every position in the filter stays filled.
     * There are always four values and three commas.
     */
    private static String part(String value) {
        return value == null || value.isEmpty() ? "null" : value;
    }

    /**
     * Passes the chosen filters to the parent panel and lets it reload.
     */
    public void filter() {
        // Example: model "M1", no warehouse, vendor "V7" and no item group give "M1,null,V7,null".
        // The keys are joined as they are, so a key that contains a comma would shift the later
        // positions.
        pnlParent.setFilter(part(cboModel.getKeyValue()) + "," + part(cboWh.getKeyValue()) + ","
                + part(pikVendor.getKeyValue()) + "," + part(cboItGrp.getKeyValue()));
        pnlParent.doFiltering();
    }
}
