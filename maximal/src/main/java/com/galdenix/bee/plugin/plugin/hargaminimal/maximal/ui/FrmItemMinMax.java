/*
 * Item master form of the min/max price plug-in: the item grid of FrmItem with the price grid
 * (PrcMinMax, with the minimum and maximum price per price level) below it. Both grids are edited
 * together and saved by Save.
 */
package com.galdenix.bee.plugin.plugin.hargaminimal.maximal.ui;

import com.galdenix.bee.bl.Item;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.plugin.plugin.hargaminimal.maximal.bl.PrcMinMax;
import com.galdenix.bee.ui.FrmMasterAbstract;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.ItemForm;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.provider.BTableProvider;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class FrmItemMinMax extends FrmMasterAbstract implements ItemForm {

    private final PrcMinMax prc = BTableProvider.createTable(PrcMinMax.class);

    public FrmItemMinMax() {
        super(BTableProvider.createTable(Item.class), "Item | Master", "130002");
        prc.Load();
        JBdbTable tblPrc = new JBdbTable();
        tblPrc.setDataSet(prc.getDataSet());
        JScrollPane scroll = new JScrollPane(tblPrc);
        scroll.setBorder(BorderFactory.createTitledBorder("Harga Minimal / Maksimal"));
        scroll.setPreferredSize(new Dimension(600, 180));
        // The grid form keeps its own layout; both go into a new content pane.
        JPanel root = new JPanel(new BorderLayout());
        root.add(getContentPane(), BorderLayout.CENTER);
        root.add(scroll, BorderLayout.SOUTH);
        setContentPane(root);
    }

    /** A new item starts from the item's defaults (type, units, taxes, accounts, active). */
    @Override
    public void doNew() {
        super.doNew();
        ((Item) table).NewAuto();
    }

    @Override
    public void doSave() {
        try {
            prc.saveChanges();
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Error Simpan Data !", ex, this, logger);
            return;
        }
        super.doSave();
    }

    @Override
    public void Refresh_CachedDataSet() {
        try {
            ItemList.getInstance().Load();
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    public void doEdit(String itemid) {
        table.LoadID(itemid);
        doEdit();
    }

    public void setTransState(int JournalStatus) {
    }

    public JInternalFrame getFormComponent() {
        return this;
    }
}
