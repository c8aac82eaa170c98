/*
 * Point-of-sale picker for sales representatives. An id is described by name through SRepList, the
 * shared DlgSrep_New instance is the chooser, and texts come from the PikSrep keys. On first
 * focus, with CACHEDLIST on, it attaches type-ahead hints over srepid and srepname. Accepting a
 * hint sets the key and moves focus on.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.SRepList;
import com.galdenix.bee.ui.DlgSrep_New;
import com.galdenix.bee.ui.intellihint.IntelliHintAccept;
import com.galdenix.bee.ui.intellihint.PickerIntelliHints;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPickerPOS;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.ReadRow;

import java.awt.Dimension;
import java.awt.event.FocusEvent;

public class PikSrepPOS extends JBPickerPOS implements ResourceGetter, IntelliHintAccept {

    private final boolean isCached = Reg.getInstance().
            getValueBooleanDefaultTrue("CACHEDLIST");
    private final LocaleInstance l = LocaleInstance.getInstance();
    private DlgSrep_New dialog;
    private PickerIntelliHints hints;

    public PikSrepPOS() {
        super();
        // Taller than the other pickers: height 35 against 19.
        setPreferredSize(new Dimension(180, 35));
        initLang();
    }

    private void initLang() {
        setToolTipText(getResourcesUI("toolTipText"));
    }

    @Override
    protected String getDescription(String id) {
        // Null or empty ids give null without a lookup.
        if (id != null && id.length() >= 1) {
            return SRepList.getInstance().getSRepName(id);
        } else {
            return null;
        }
    }

    public String getResourcesUI(String key) {
        return l.getMessageUI(PikSrep.class, key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(PikSrep.class, key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(PikSrep.class, key);
    }

    @Override
    public JBDialog getDefaultDialog() {
        if (null == dialog) {
            dialog = DlgSrep_New.getInstance();
        }
        return dialog;
    }

    @Override
    public void focusGained(FocusEvent e) {
        super.focusGained(e);
        // Built once per picker, on first focus.
        if (null == hints) {
            if (isCached) {
                hints = new PickerIntelliHints(getTextComponent(),
                        SRepList.getInstance().getDataSet(), "srepid",
                        "srepname", null, PikSrepPOS.this);
            }
        }
    }

    @Override
    public boolean filter(ReadRow row) {
        // Every cached row is offered as a hint.
        return true;
    }

    @Override
    public void accept(String value) {
        setKeyValue(value);
        this.transferFocus();
    }
}
