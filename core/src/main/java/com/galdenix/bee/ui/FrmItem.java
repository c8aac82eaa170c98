/*
 * Item master form: a subclass of FrmMasterAbstract whose grid edits the Item table, and the
 * ItemForm that DefaultItemFormFactory hands out. doEdit with an id loads only that item and
 * switches to editing; validation and saving stay in Item.saveChanges.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Item;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.ui.abstraction.ItemForm;
import com.galdenix.lib.dx.provider.BTableProvider;

import javax.swing.JInternalFrame;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmItem extends FrmMasterAbstract implements ItemForm {
    private static transient final Logger classLogger
            = LoggerFactory.getLogger(FrmItem.class);

    /** Creates new form FrmItem */
    public FrmItem() {
        super(BTableProvider.createTable(Item.class), "Item | Master", "130002");
    }

    /** A new item starts from the item's defaults (type, units, taxes, accounts, active). */
    @Override
    public void doNew() {
        super.doNew();
        ((Item) table).NewAuto();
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

    /** A master form has no journal status; the call is accepted and ignored. */
    public void setTransState(int JournalStatus) {
    }

    public JInternalFrame getFormComponent() {
        return this;
    }
}
