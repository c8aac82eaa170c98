/*
 * Picker for items that may accept a barcode in place of an item id and refuses inactive items.
 * Every key value first passes through getCorrectValue, which maps barcodes to item ids when
 * USE_BC is on. It is then checked against ItemList: unknown or empty values go straight to the
 * base picker, active items are set, and inactive ones are either rejected with an error or
 * ignored. Before the chooser shows, it is narrowed to the chosen item group and the picker
 * registers itself on the ItemPostSaveHandlerStack. Cached type-ahead hints on itemid and itemdesc
 * are added on first focus.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog;
import com.galdenix.bee.ui.factory.AbstractDialogFactoryMgr;
import com.galdenix.bee.ui.factory.DialogFactoryType;
import com.galdenix.bee.ui.intellihint.IntelliHintAccept;
import com.galdenix.bee.ui.intellihint.PickerIntelliHints;
import com.galdenix.bee.ui.listener.ItemPostSaveHandler;
import com.galdenix.bee.ui.listener.ItemPostSaveHandlerStack;
import com.galdenix.lib.dbswing.BeforeShowHandler;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.ReadRow;

import java.awt.Dimension;
import java.awt.event.FocusEvent;

import javax.swing.SwingUtilities;

import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PikItem extends JBPicker implements ResourceGetter,
                                                 BeforeShowHandler,
                                                 ItemPostSaveHandler,
                                                 IntelliHintAccept {

    private static final Logger logger = LoggerFactory.getLogger(PikItem.class);
    private final boolean isCached = Reg.getInstance().
            getValueBooleanDefaultTrue("CACHEDLIST");
    private PickerIntelliHints hints;
    private final LocaleInstance l = LocaleInstance.getInstance();
    private AbstractItemDialog dialog;
    private String itgrpid;
    /**
     * Read once per instance and defaulting to false, so barcode mapping is off unless the setting
     * exists and is true.
     */
    private final boolean USE_BARCODE = Reg.getInstance().
            getValueBooleanDefaultFalse("USE_BC");

    public PikItem() {
        super();

        setPreferredSize(new Dimension(180, 19));
        initLang();
        initListener();
    }

    private void initListener() {
        // Makes beforeShow run each time the base picker is about to show its dialog.
        setBeforeShowHandler(this);
    }

    public String getItemName(String id) {
        return (String) getDescription(id);
    }

    @Override
    protected String getDescription(String id) {
        return ItemList.getInstance().getItemDesc(id);
    }

    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    private void initLang() {
        setToolTipText(getResourcesUI("toolTipText"));
    }

    @Override
    public JBDialog getDefaultDialog() {
        if (null == dialog) {
            // The owner window is whatever window holds this picker at the first call, or null if
            // the picker is not yet in a window. Either way, the dialog is kept for later calls.
            dialog = (AbstractItemDialog) AbstractDialogFactoryMgr.getFactory(
                    DialogFactoryType.ITEM_DIALOG).
                    getDialog(this.getClass(), SwingUtilities.windowForComponent(
                                    this));
        }
        return dialog;
    }

    public void setItGrpID(String itgrpid) {
        this.itgrpid = itgrpid;
    }

    public void beforeShow() {
        // Uses the dialog created by getDefaultDialog; a null or empty group id leaves the
        // dialog's group untouched.
        if (itgrpid != null && itgrpid.length() > 0) {
            dialog.setItGrpID(itgrpid);
        }
        // Adds this picker each time the dialog is shown.
        ItemPostSaveHandlerStack.getInstance().add(this);
    }

    @Override
    public void setItemValue(String itemId) {
        String correctValue = getCorrectValue(itemId);

        // Passes false, so an inactive item is skipped silently: the field keeps its previous
        // value and no error is shown.
        setKeyValue(correctValue, false);
    }

    private String getCorrectValue(String keyvalue) {
        String correctValue = keyvalue;
        // With USE_BC on, the incoming text is treated as a barcode and replaced by the item id
        // ItemList returns for it.
        if (USE_BARCODE && null != keyvalue) {
            correctValue = ItemList.getInstance().getItemIDByBarCode(keyvalue);
        }
        return correctValue;
    }

    private void setKeyValue(String correctValue, boolean notifInActive) {
        if (correctValue != null && correctValue.length() > 0) {
            // Ids that ItemList does not recognise fall to the else branch and are set as typed.
            if (ItemList.getInstance().isItemValid(correctValue)) {
                if (ItemList.getInstance().isActive(correctValue)) {
                    super.setKeyValue(correctValue);
                } else if (notifInActive == true) {
                    try {
                        // Clears the field before the error so the inactive id is not left
                        // selected.
                        super.setKeyValue(null);
                    } catch (Exception ex) {
                        Exceptions.printStackTrace(ex);
                    }
                    UIMgr.showErrorDialog(getResourcesUI("errActive"));
                }
            } else {
                super.setKeyValue(correctValue);
            }
        } else {
            super.setKeyValue(correctValue);
        }
    }

    @Override
    public void setKeyValue(String keyvalue) {
        String correctValue = getCorrectValue(keyvalue);
        // Passes true, so typing or accepting an inactive item clears the field and shows the
        // errActive message.
        setKeyValue(correctValue, true);
    }

    @Override
    public boolean filter(ReadRow row) {
        // Only active rows pass, and of those the ids "0" and "-1" are excluded.
        if (row.getBoolean("active")) {
            String id = row.getString("itemid");

            if (("0").equals(id) || ("-1").equals(id)) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public void accept(String value) {
        setKeyValue(value);
        this.transferFocus();
    }

    @Override
    public void focusGained(FocusEvent e) {
        super.focusGained(e);
        // Created once, on first focus, and only when CACHEDLIST is on.
        if (null == hints) {
            if (isCached) {
                hints = new PickerIntelliHints(getTextComponent(),
                        ItemList.getInstance().getDataSet(), "itemid",
                        "itemdesc", null, PikItem.this);
            }
        }
    }
}
