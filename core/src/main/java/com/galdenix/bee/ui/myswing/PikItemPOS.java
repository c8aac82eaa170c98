/*
 * Point-of-sale variant of the item picker. It takes an item id or, when USE_BC is on, a barcode
 * that ItemList maps to an item id, and sets it without the active-item check. The shared
 * DlgItemPOS instance is the chooser; before it shows, it is narrowed to the chosen item group and
 * the picker registers on the ItemPostSaveHandlerStack. Text resources are read under the PikItem
 * keys, and cached hints on itemid and itemdesc appear after the first focus.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.DlgItemPOS;
import com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog;
import com.galdenix.bee.ui.intellihint.IntelliHintAccept;
import com.galdenix.bee.ui.intellihint.PickerIntelliHints;
import com.galdenix.bee.ui.listener.ItemPostSaveHandler;
import com.galdenix.bee.ui.listener.ItemPostSaveHandlerStack;
import com.galdenix.lib.dbswing.BeforeShowHandler;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPickerPOS;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.ReadRow;

import java.awt.Dimension;
import java.awt.event.FocusEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PikItemPOS extends JBPickerPOS implements ResourceGetter,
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
     * Static, so the USE_BC setting is read once when the class loads and shared by all instances.
     */
    private static final boolean USE_BARCODE = Reg.getInstance().
            getValueBooleanDefaultFalse("USE_BC");

    public PikItemPOS() {
        super();

        setPreferredSize(new Dimension(180, 19));
        initLang();
        initListener();
    }

    private void initListener() {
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
        // PikItem.class is the resource key, so both item pickers show the same texts.
        return l.getMessageUI(PikItem.class, key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(PikItem.class, key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(PikItem.class, key);
    }

    private void initLang() {
        setToolTipText(getResourcesUI("toolTipText"));
    }

    @Override
    public JBDialog getDefaultDialog() {
        if (null == dialog) {
            // Taken once from DlgItemPOS's singleton and reused.
            dialog = DlgItemPOS.getInstance();
        }
        return dialog;
    }

    public void setItGrpID(String itgrpid) {
        this.itgrpid = itgrpid;
    }

    public void beforeShow() {
        // Relies on getDefaultDialog having set dialog before the chooser is shown.
        if (itgrpid != null && itgrpid.length() > 0) {
            dialog.setItGrpID(itgrpid);
        }
        ItemPostSaveHandlerStack.getInstance().add(this);
    }

    @Override
    public void setItemValue(String itemId) {
        // Routes through setKeyValue, so barcode mapping applies here too.
        setKeyValue(itemId);
    }

    @Override
    public void setKeyValue(String keyvalue) {
        String correctValue = keyvalue;
        // A null key skips the barcode lookup and is passed on as null.
        if (USE_BARCODE && null != keyvalue) {
            correctValue = ItemList.getInstance().getItemIDByBarCode(keyvalue);
        }
        super.setKeyValue(correctValue);
    }

    @Override
    public boolean filter(ReadRow row) {
        // Inactive rows are not filtered here; only the ids "0" and "-1" are hidden.
        String id = row.getString("itemid");

        if (("0").equals(id) || ("-1").equals(id)) {
            return false;
        } else {
            return true;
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
        // Hints are built on the first focus gain only, and not at all when CACHEDLIST is off.
        if (null == hints) {
            if (isCached) {
                hints = new PickerIntelliHints(getTextComponent(),
                        ItemList.getInstance().getDataSet(), "itemid",
                        "itemdesc", null, PikItemPOS.this);
            }
        }
    }
}
