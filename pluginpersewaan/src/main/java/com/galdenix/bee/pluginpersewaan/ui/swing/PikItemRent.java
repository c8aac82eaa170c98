package com.galdenix.bee.pluginpersewaan.ui.swing;

import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.pluginpersewaan.bl.ItemRentList;
import com.galdenix.bee.pluginpersewaan.ui.dlg.DlgItemRent;
import com.galdenix.bee.ui.intellihint.IntelliHintAccept;
import com.galdenix.bee.ui.intellihint.PickerIntelliHints;
import com.galdenix.bee.ui.listener.ItemPostSaveHandler;
import com.galdenix.bee.ui.listener.ItemPostSaveHandlerStack;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.lib.dbswing.BeforeShowHandler;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.ReadRow;

import java.awt.Dimension;
import java.awt.event.FocusEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Picker for rental items; descriptions and hint suggestions both come from the shared
 * ItemRentList data set.
 */
public class PikItemRent extends JBPicker
        implements ResourceGetter, BeforeShowHandler, ItemPostSaveHandler, IntelliHintAccept {

    private static Logger logger = LoggerFactory.getLogger(PikItem.class);
    /**
     * Read once per instance; when the registry setting is off, no intelli-hints are ever built
     * for this picker.
     */
    private boolean isCached = Reg.getInstance().getValueBooleanDefaultTrue("CACHEDLIST");
    private PickerIntelliHints hints;
    private LocaleInstance l = LocaleInstance.getInstance();
    private DlgItemRent dialog;
    private String itgrpid;

    public PikItemRent() {
        setPreferredSize(new Dimension(180, 19));
        initLang();
        initListener();
    }

    private void initListener() {
        setBeforeShowHandler(this);
    }

    public String getItemName(String id) {
        return getDescription(id);
    }

    protected String getDescription(String id) {
        return ItemRentList.getInstance().getItemDesc(id);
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

    /**
     * The dialog is shared through DlgItemRent.getInstance() and only fetched on first call.
     */
    public JBDialog getDefaultDialog() {
        if (null == dialog) {
            dialog = DlgItemRent.getInstance();
        }
        return dialog;
    }

    public void setItGrpID(String itgrpid) {
        this.itgrpid = itgrpid;
    }

    /**
     * Uses the dialog field directly, so it relies on getDefaultDialog() having set it before the
     * dialog is shown.
     */
    public void beforeShow() {
        if (itgrpid != null && itgrpid.length() > 0) {
            dialog.setItGrpID(itgrpid);
        }
        // Registers this picker so a newly saved item can be pushed back through setItemValue.
        ItemPostSaveHandlerStack.getInstance().add(this);
    }

    public void setItemValue(String itemId) {
        setKeyValue(itemId);
    }

    /**
     * Rows whose itemid is "0" or "-1" are hidden from the picker list; every other row passes.
     */
    public boolean filter(ReadRow row) {
        String id = row.getString("itemid");
        if ("0".equals(id) || "-1".equals(id)) {
            return false;
        }
        return true;
    }

    /**
     * Called when a hint is chosen; focus moves on so the next field gets input straight away.
     */
    public void accept(String value) {
        setKeyValue(value);
        transferFocus();
    }

    public void focusGained(FocusEvent e) {
        super.focusGained(e);
        // Hints are built lazily on first focus and only once, reusing the cached item data set.
        if (null == hints && isCached) {
            hints = new PickerIntelliHints(getTextComponent(),
                    ItemRentList.getInstance().getDataSet(),
                    "itemid", "itemdesc", null, this);
        }
    }
}
