/*
 * Item master form of the quantity-pricing plug-in: the item grid of FrmItem with the quantity
 * price grid (QtyPrice) below it. Both grids are edited together and saved by Save.
 */
package com.galdenix.bee.qtypricing.ui;

import com.galdenix.bee.bl.Item;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.qtypricing.bl.QtyPrice;
import com.galdenix.bee.ui.FrmMasterAbstract;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.ItemForm;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.provider.BTableProvider;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class FrmItemCustom extends FrmMasterAbstract implements ItemForm {

    /**
     * Loaded once in the constructor as a whole table, not filtered by the item being edited;
     * protected so subclasses can use it.
     */
    protected final QtyPrice qtyPrice = BTableProvider.createTable(QtyPrice.class);
    private final JBdbTable tblQtyPrice = new JBdbTable();

    public FrmItemCustom() {
        this(BTableProvider.createTable(Item.class));
    }

    /**
     * Lets a subclass supply its own item table, as FrmItemBranchCustom does with ItemBranch; the
     * default constructor passes Item.
     */
    protected FrmItemCustom(BTable itemTable) {
        super(itemTable, "Item | Master", "130002");
        qtyPrice.Load();
        tblQtyPrice.setDataSet(qtyPrice.getDataSet());
        JScrollPane scroll = new JScrollPane(tblQtyPrice);
        scroll.setBorder(BorderFactory.createTitledBorder("Harga per Qty"));
        scroll.setPreferredSize(new Dimension(600, 180));
        // The grid form keeps its own layout; both go into a new content pane.
        JPanel root = new JPanel(new BorderLayout());
        // The existing grid pane is moved to the centre of a new root panel, and the quantity
        // price grid sits south at a preferred 600x180.
        root.add(getContentPane(), BorderLayout.CENTER);
        root.add(scroll, BorderLayout.SOUTH);
        setContentPane(root);
    }

    /**
     * Quantity prices are saved first. If that fails, an error dialog is shown and the method
     * returns, so the item changes are not saved by super.doSave.
     */
    @Override
    public void doSave() {
        try {
            qtyPrice.saveChanges();
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Error Simpan Data !", ex, this, logger);
            return;
        }
        super.doSave();
    }

    /**
     * Reloads the shared ItemList cache after changes; a load failure is only logged and does not
     * stop the form.
     */
    @Override
    public void Refresh_CachedDataSet() {
        try {
            ItemList.getInstance().Load();
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    /**
     * The item must be loaded by id into the table before edit mode starts, or editing would begin
     * on the previous row.
     */
    public void doEdit(String itemid) {
        table.LoadID(itemid);
        doEdit();
    }

    /**
     * Left empty, so journal status has no effect on this form.
     */
    public void setTransState(int JournalStatus) {
    }

    public JInternalFrame getFormComponent() {
        return this;
    }
}
