/*
 * A business-group picker. It shows the group description from BusinessGrp.getDescList and picks
 * through a DlgBusinessGrp instance, which gets a parent dialog when one was given through
 * setParent. Type-ahead hints over BusinessGrp's list data set, keyed on businessgrpid and showing
 * businessgrpdesc, are built on first focus with no cache setting involved. Every row is accepted
 * by the filter, and a chosen hint sets the key and moves focus on.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.BusinessGrp;
import com.galdenix.bee.ui.DlgBusinessGrp;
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

public class PikBusinessGrp extends JBPicker
        implements ResourceGetter, IntelliHintAccept {

    private final LocaleInstance l = LocaleInstance.getInstance();
    private DlgBusinessGrp dialog;
    private PickerIntelliHints hints;
    /**
     * Used only while the dialog is first created, so setParent must be called before the first
     * getDefaultDialog. Later calls do not change an existing dialog.
     */
    private Dialog parentDlg;

    public PikBusinessGrp() {
        super();
        setPreferredSize(new Dimension(180, 19));
        initLang();
    }

    private void initLang() {
        setToolTipText(getResourcesUI("toolTipText"));
    }

    @Override
    protected String getDescription(String id) {
        // A null or empty id yields null without calling BusinessGrp.
        if (id != null && id.length() >= 1) {
            return BusinessGrp.getInstance().getDescList(id);
        }
        return null;
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    public void setParent(Dialog parentDlg) {
        this.parentDlg = parentDlg;
    }

    @Override
    public JBDialog getDefaultDialog() {
        if (null == dialog) {
            // With a parent dialog the DlgBusinessGrp instance is requested for that owner;
            // otherwise the no-argument form is used.
            if (parentDlg != null) {
                dialog = DlgBusinessGrp.getInstance(parentDlg);
            } else {
                dialog = DlgBusinessGrp.getInstance();
            }
        }
        return (dialog);
    }

    @Override
    public void focusGained(FocusEvent e) {
        super.focusGained(e);
        // Unlike the account and customer pickers, hints are built whatever the CACHEDLIST
        // setting, once per picker.
        if (null == hints) {
            hints = new PickerIntelliHints(getTextComponent(),
                    BusinessGrp.getInstance().getDsvBusinessGrpList(),
                    "businessgrpid", "businessgrpdesc", null, this);
        }
    }

    @Override
    public boolean filter(ReadRow row) {
        // No row is filtered out of the list.
        return true;
    }

    @Override
    public void accept(String value) {
        setKeyValue(value);
        transferFocus();
    }
}
