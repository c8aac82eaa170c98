/*
 * Picker field for a bom id. It shows the description BomList holds for the key and opens
 * DlgBom.getInstance as its default dialog, which is fetched on the first request and then cached.
 * The constructor registers the picker as its own before-show handler. A bomType set through
 * setBomType is then pushed into the dialog, and the dialog's type selector is disabled, whenever
 * beforeShow runs.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.BomList;
import com.galdenix.bee.ui.DlgBom;
import com.galdenix.lib.dbswing.BeforeShowHandler;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

public class PikBom
        extends JBPicker
        implements ResourceGetter, BeforeShowHandler {

    private LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Bom type to force on the dialog; null or empty leaves the dialog's type settings untouched.
     */
    private String bomType;

    private DlgBom dialog;

    public PikBom() {
        setPreferredSize(new Dimension(180, 19));
        initLang();
        initListener();
    }

    @Override
    protected String getDescription(String bomid) {
        return BomList.getInstance().getDesc(bomid);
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

    @Override
    public void beforeShow() {
        // Only a non-empty type is applied; otherwise neither the dialog's type nor the enabled
        // state of its type selector is changed.
        if (bomType != null && bomType.length() > 0) {
            DlgBom dlgBom = DlgBom.getInstance();
            dlgBom.setBomType(bomType);
            dlgBom.setEnabledBomType(false);
        }
    }

    public void setBomType(String bomType) {
        this.bomType = bomType;
    }

    @Override
    public JBDialog getDefaultDialog() {
        if (null == dialog) {
            dialog = DlgBom.getInstance();
        }
        return dialog;
    }

    private void initLang() {
        this.setToolTipText(this.getResourcesUI("toolTipText"));
    }

    private void initListener() {
        this.setBeforeShowHandler(this);
    }

}
