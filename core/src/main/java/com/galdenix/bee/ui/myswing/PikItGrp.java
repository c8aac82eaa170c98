/*
 * Picker for item groups that describes an id through the ItGrp singleton and opens a DlgItGrp
 * chooser, owned by a parent dialog when one has been set. On first focus, if the CACHEDLIST
 * setting is on (default true), it attaches type-ahead hints over the cached group list, searching
 * itgrpid and showing itgrpname. Hints are offered only once the typed text reaches the
 * SEARCH_ITGRP_LIMIT length. Choosing a hint sets the key and moves focus on.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.ItGrp;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.DlgItGrp;
import com.galdenix.bee.ui.intellihint.IntelliHintAccept;
import com.galdenix.bee.ui.intellihint.PickerIntelliHints;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.ReadRow;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.FocusEvent;

public class PikItGrp extends JBPicker implements ResourceGetter, IntelliHintAccept {

    private LocaleInstance l = LocaleInstance.getInstance();
    private DlgItGrp dialog;
    private PickerIntelliHints hints;
    /**
     * Both registry values are read once, when the picker is constructed.
     */
    private final boolean isCached = Reg.getInstance().
            getValueBooleanDefaultTrue("CACHEDLIST");
    private final String itgrpLimitWord = Reg.getInstance()
            .getValueString("SEARCH_ITGRP_LIMIT");
    private Dialog parentDlg;

    public PikItGrp() {
        super();
        setPreferredSize(new Dimension(180, 19));
        initLang();
    }

    @Override
    protected String getDescription(String id) {
        // Null or empty ids yield null instead of a lookup.
        if (id != null && id.length() >= 1) {
            return ItGrp.getInstance().getDesc(id);
        } else {
            return null;
        }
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
     * Must be called before the dialog is first requested, since the dialog is created only once.
     */
    public void setParent(Dialog parentDlg) {
        this.parentDlg = parentDlg;
    }


    @Override
    public JBDialog getDefaultDialog() {
        if (null == dialog) {
            if (parentDlg != null) {
                dialog = DlgItGrp.getInstance(parentDlg);
            } else {
                dialog = DlgItGrp.getInstance();
            }
        }
        return dialog;
    }

    @Override
    public boolean filter(ReadRow row) {
        String itgrpid = row.getString("itgrpid");
        return true;
    }

    @Override
    public void accept(String value) {
        setKeyValue(value);
        this.transferFocus();
    }

    /**
     * Field will listen when gained focus
     *
     * @param e
     */
    @Override
    public void focusGained(FocusEvent e) {
        super.focusGained(e);
        // Hints are built once per picker, on the first focus gain, and never when caching is off.
        if (null == hints) {
            if (isCached) {
                hints = new PickerIntelliHints(getTextComponent(),
                        ItGrp.getInstance().getDataSet(), "itgrpid",
                        "itgrpname", null, PikItGrp.this) {
                    @Override
                    public boolean updateHints(Object value) {
                        // With a limit of "3", typing "ab" returns false without searching and
                        // "abc" goes to the normal update. A non-numeric setting makes
                        // Integer.valueOf throw NumberFormatException.
                        if (null != value && value.toString().length()
                        >= Integer.valueOf(itgrpLimitWord)) {
                            return super.updateHints(value);
                        } else {
                            return false;
                        }
                    }
                };
            }
        }
    }
}
