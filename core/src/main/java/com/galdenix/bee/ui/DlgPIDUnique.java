/*
 * Shows a modal prompt where the user types or picks a PID, checks that the PID exists in stock
 * for an item and warehouse, and hands back the item ID and PID as the dialog's selection. A
 * single shared instance is reused: the caller may call setItem and then setVisible(true), which
 * resets the field and loads that item's stock. OK, Enter, F12 and accepting a hint all go through
 * the OK button, so validation always runs in one place. Disposing clears the item, so each
 * showing starts without one unless setItem is called again.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.exception.DlgError;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.LocalSetting;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Stock;
import com.galdenix.bee.bl.WhList;
import com.galdenix.bee.ui.intellihint.IntelliHintAccept;
import com.galdenix.bee.ui.intellihint.PickerIntelliHints;
import com.galdenix.bee.ui.myswing.CustomColor;
import com.galdenix.lib.dbswing.BPOSBtn;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBdbTextField;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ReadRow;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import org.openide.util.Exceptions;

/**
 * Shared PID prompt that also acts as the IntelliHintAccept target of its own hint picker,
 * supplying the row filter and receiving the picked value.
 */
public class DlgPIDUnique extends JBDialog implements IntelliHintAccept {

    /**
     * Item whose PID is being checked; it may be null, in which case the item is looked up from
     * the typed PID at OK time; dispose resets it to null.
     */
    private String itemID;
    private String whid;
    /**
     * Hint picker bound to txtPID; built once, since initHintComponent only creates it while this
     * is null.
     */
    private PickerIntelliHints hints;
    /**
     * Lazily created by getInstance; getInstance has no synchronization, so it relies on being
     * called from a single thread.
     */
    private static DlgPIDUnique singleton = null;
    private BPOSBtn btnPOSCancel;
    private BPOSBtn btnPosOK;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JLabel txtItemDesc;
    private JBdbTextField txtPID;

    private DlgPIDUnique() {
        super(ScreenManager.getParent(), "Input PID");
        init();
    }

    /**
     * Returns the one shared dialog, building it on first use; later calls get the same window
     * with whatever state it was left in.
     */
    public static DlgPIDUnique getInstance() {
        if (singleton == null) {
            singleton = new DlgPIDUnique();
        }
        return singleton;
    }

    /**
     * Must be called before setVisible(true) for the description and stock load in doReset to use
     * this item, because dispose clears it after every close.
     */
    public void setItem(String itemid) {
        this.itemID = itemid;
    }

    private void initComponents() {
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        btnPOSCancel = new BPOSBtn();
        btnPosOK = new BPOSBtn();
        txtPID = new JBdbTextField();
        jPanel2 = new JPanel();
        txtItemDesc = new JLabel();

        // Initial button texts here are replaced by initfirst with formatted texts that show the
        // shortcut keys.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        jPanel1.setBackground(new java.awt.Color(254, 254, 254));

        jLabel1.setFont(CustomColor.getFontDefault());
        jLabel1.setText("Masukkan PID ");

        btnPOSCancel.setText("Cancel");
        btnPOSCancel.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        btnPOSCancel.setPressedColor(CustomColor.getColorPressed());
        btnPOSCancel.setRollOverColor(CustomColor.getColorRollover());
        btnPOSCancel.setRolloverEnabled(true);
        btnPOSCancel.setRoundBorderColor(CustomColor.getColorRounded());
        btnPOSCancel.setRoundedCorner(true);
        btnPOSCancel.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPOSCancelActionPerformed(evt);
            }
        });

        btnPosOK.setText("OK");
        btnPosOK.setDefaultColor(CustomColor.getColorFFA300());
        btnPosOK.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        btnPosOK.setPressedColor(CustomColor.getColorPressed());
        btnPosOK.setRollOverColor(CustomColor.getColorRollover());
        btnPosOK.setRolloverEnabled(true);
        btnPosOK.setRoundBorderColor(CustomColor.getColorRounded());
        btnPosOK.setRoundedCorner(true);
        btnPosOK.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPosOKActionPerformed(evt);
            }
        });

        txtPID.setFont(CustomColor.getFontTxtField());
        txtPID.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtPIDFocusGained(evt);
            }

            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtPIDFocusLost(evt);
            }
        });
        txtPID.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtPIDActionPerformed(evt);
            }
        });

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));

        txtItemDesc.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(txtItemDesc, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(txtItemDesc, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addGap(0, 83, Short.MAX_VALUE)
                        .addComponent(btnPOSCancel, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnPosOK, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 191, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(txtPID, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtPID, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(btnPosOK, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnPOSCancel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pack();
    }

    private void btnPOSCancelActionPerformed(java.awt.event.ActionEvent evt) {
        Cancel();
    }

    /**
     * Empty text is rejected with an error and the dialog stays open; any non-empty text goes on
     * to the stock check in actionLoadBC.
     */
    private void btnPosOKActionPerformed(java.awt.event.ActionEvent evt) {
        if (txtPID.getText() != null && txtPID.getText().length() > 0) {
            actionLoadBC();
        } else {
            new DlgError("PID tidak boleh kosong!");
        }
    }

    /**
     * Enter in the PID field clicks OK, so it gets the same empty check as the button.
     */
    private void txtPIDActionPerformed(java.awt.event.ActionEvent evt) {
        btnPosOK.doClick();
    }

    private void txtPIDFocusGained(java.awt.event.FocusEvent evt) {

    }

    private void txtPIDFocusLost(java.awt.event.FocusEvent evt) {

    }

    /**
     * Components must exist before initfirst relabels the buttons and before the hint picker
     * attaches to txtPID.
     */
    private void init() {
        initComponents();
        initfirst();
        initHintComponent();
        ScreenManager.setCenter(this);
    }

    private void initfirst() {
        btnPosOK.setText(CustomColor.getCustomTextColor3("OK", "(F12)"));
        btnPOSCancel.setText(CustomColor.getCustomTextColor("Cancel", "(ESC)"));
    }

    private void initHintComponent() {
        if (null == hints) {
            // Suggests values from the stock data set's "pid" column, using this dialog as both
            // the row filter and the receiver of the choice.
            hints = new PickerIntelliHints(txtPID, Stock.getInstance().getDataSet(), "pid", "pid", null, this) {

                @Override
                public String getFormattedValue(DataSet dataSet) {
                    // Shows and inserts the bare PID string of the hinted row.
                    return (dataSet.getString("pid"));
                }
            };
        }
    }

    /**
     * Hides stock rows whose itemid is "0" or "-1" from the PID hints; every other item ID,
     * including null, passes.
     */
    @Override
    public boolean filter(ReadRow row) {
        String id = row.getString("itemid");

        return (!"0".equals(id) && !"-1".equals(id));
    }

    /**
     * Picking a hint fills the field and confirms at once, so the user does not have to press OK.
     */
    @Override
    public void accept(String value) {
        txtPID.setText(value);
        btnPosOK.doClick();
    }

    /**
     * When no item was set, the item is first resolved from the PID in the current warehouse, then
     * the PID is checked against that item. On success the item ID becomes the selected ID and the
     * PID the selected object; on failure an error is shown and the selected ID is cleared. Both
     * paths close the dialog, and dispose resets itemID.
     */
    private void actionLoadBC() {
        if (itemID == null) {
            // getWHID is recomputed on each call here and in the existence check below.
            itemID = Stock.getInstance().getItemIDbyPID(txtPID.getText(), getWHID());
        }
        if (Stock.getInstance().isPIDexist(itemID, txtPID.getText(), getWHID())) {
            setSelectedID(itemID);
            setSelectedObject(txtPID.getText());
            this.dispose();
        } else {
            new DlgError("Barang tidak ditemukan!");
            setSelectedID(null);
            this.dispose();
        }
    }

    /**
     * Picks the warehouse by priority for the logged-in user: the local "WhID" setting if
     * WhList.isMatchLastResult accepts it, else the registry "WHSALE" value if it is accepted,
     * else null. Example: the local value is rejected and "WHSALE" is accepted, so the result is
     * the "WHSALE" value.
     */
    private String getWHID() {
        String usrid = BAuthMgr.getDefault().getUserID();
        String whid_default = LocalSetting.getInstance().getString("WhID");
        if (WhList.getInstance(usrid).isMatchLastResult(whid_default)) {
            whid_default = LocalSetting.getInstance().getString("WhID");
        } else {
            if (WhList.getInstance(usrid).isMatchLastResult(
                    Reg.getInstance().getValueString("WHSALE"))) {
                whid_default = Reg.getInstance().getValueString("WHSALE");
            } else {
                whid_default = null;
            }
        }
        return whid_default;
    }

    @Override
    public void setVisible(boolean visible) {
        // Resetting happens before showing, so the field is empty and stock is reloaded each time
        // the dialog opens.
        if (visible) {
            doReset();
            // Both focus requests are made before super.setVisible, so the field is asked for
            // focus while the window is still being shown.
            txtPID.requestFocus();
            txtPID.requestFocusInWindow();
        }
        super.setVisible(visible);
    }

    /**
     * Clears the typed PID, shows the set item's description (empty when none), and loads stock
     * for that item, or for no item when itemID is null, in the current warehouse. A failed load
     * is only logged, so the dialog still opens. pack resizes the window to fit the new
     * description.
     */
    private void doReset() {
        txtPID.setText("");
        txtItemDesc.setText((itemID != null ? ItemList.getInstance().getItemDesc(itemID) : ""));
        try {
            Stock.getInstance().LoadID((itemID != null ? itemID : null), null, getWHID());
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
        pack();
    }

    /**
     * F12 triggers the same path as the OK button.
     */
    @Override
    protected void f12Action() {
        btnPosOK.doClick();
    }

    /**
     * Clearing itemID here means the next showing has no item unless setItem is called again.
     */
    @Override
    public void dispose() {
        itemID = null;
        super.dispose();
    }
}
