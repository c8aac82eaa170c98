/*
 * Item master form for rental items: the item grid on RentItem, which adds the rent unit columns.
 * RentItemFormFactory hands it out in place of FrmItem.
 */
package com.galdenix.bee.pluginpersewaan.ui;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.pluginpersewaan.bl.RentItem;
import com.galdenix.bee.ui.FrmMasterAbstract;
import com.galdenix.bee.ui.abstraction.ItemForm;
import com.galdenix.lib.dx.provider.BTableProvider;

import javax.swing.JInternalFrame;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmItemRent extends FrmMasterAbstract implements ItemForm {
    private static transient final Logger classLogger = LoggerFactory.getLogger(FrmItemRent.class);

    public FrmItemRent() {
        super(BTableProvider.createTable(RentItem.class), "Item | Master", "130002");
    }

    @Override
    public void Refresh_CachedDataSet() {
        try {
            ItemList.getInstance().Load();
        } catch (Exception ex) {
            classLogger.error("", ex);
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
