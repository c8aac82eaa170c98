/*
 * Item merge form: the user picks the item to remove and the item that takes its place, and
 * Merge runs spItem_Merge, which moves every use of the old item onto the new one. The merge
 * needs the ENB right on OBJID and a confirmation first.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.spItem_Merge;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.lib.i18n.LocaleInstance;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmMergeItem extends JInternalFrame {

    private static Logger logger = LoggerFactory.getLogger(FrmMergeItem.class);
    /**
     * The right code checked for ENB before a merge runs.
     */
    private static final String OBJID = "130003";
    private LocaleInstance l = LocaleInstance.getInstance();
    private PikItem pikOldItem = new PikItem();
    private PikItem pikNewItem = new PikItem();

    public FrmMergeItem() {
        initComponents();
    }

    /**
     * The steps run in order (fill check, same-item check, authorization, confirmation), and each
     * one returns early, so spItem_Merge runs only when all of them pass.
     */
    private void doMerge() {
        String oldItem = pikOldItem.getKeyValue();
        String newItem = pikNewItem.getKeyValue();
        // Both pickers must hold a key; a null or empty key on either side stops here.
        if (oldItem == null || oldItem.length() == 0 || newItem == null || newItem.length() == 0) {
            UIMgr.showErrorDialog("Item lama dan item baru harus diisi !");
            return;
        }
        // Merging an item into itself is refused before any authorization is asked for.
        if (oldItem.equals(newItem)) {
            UIMgr.showErrorDialog("Item lama dan item baru tidak boleh sama !");
            return;
        }
        DlgAuth dlgAuth = DlgAuth.getInstance();
        dlgAuth.showAuth(OBJID, "ENB");
        // A null selected ID means the authorization was not granted, so nothing is merged.
        if (dlgAuth.getSelectedID() == null) {
            return;
        }
        // Any answer other than Yes, including closing the dialog, cancels the merge.
        if (JOptionPane.showConfirmDialog(this, "Gabung item " + oldItem + " ke " + newItem + " ?",
                getTitle(), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }
        try {
            ScreenManager.setCursorThinking(this);
            new spItem_Merge().execute(oldItem, newItem);
            // The cached item list is reloaded after the merge, so pickers that read it see the
            // item list as the merge left it.
            ItemList.getInstance().Load();
            // Only the old item is cleared; the new item stays selected so more items can be
            // merged into the same target.
            pikOldItem.setKeyValue(null);
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
        } catch (Exception ex) {
            // A failed merge shows the save-error dialog, and the pickers keep their values for
            // another try.
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    private void initComponents() {
        setTitle("Gabung Item");
        setClosable(true);
        setIconifiable(true);
        // A fixed two-by-two grid: one row for the old item and one for the new item.
        JPanel pnlFields = new JPanel(new GridLayout(2, 2, 6, 6));
        pnlFields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        pnlFields.add(new JLabel("Item lama (dihapus)"));
        pnlFields.add(pikOldItem);
        pnlFields.add(new JLabel("Item baru"));
        pnlFields.add(pikNewItem);
        JButton btnMerge = new JButton("Gabung");
        btnMerge.addActionListener(e -> doMerge());
        JPanel pnlButton = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pnlButton.add(btnMerge);
        getContentPane().add(pnlFields, BorderLayout.CENTER);
        getContentPane().add(pnlButton, BorderLayout.SOUTH);
        pack();
    }
}
