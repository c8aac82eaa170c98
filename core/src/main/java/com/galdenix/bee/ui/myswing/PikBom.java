/*
 * Picker for Bom entries described through BomList and chosen in the shared DlgBom instance. A
 * caller can fix the type with setBomType. beforeShow then sets that type on the dialog and
 * disables its type control before the dialog opens. Without a type, beforeShow changes nothing on
 * the dialog.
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

/**
 * Bill of material picker
 */
public class PikBom extends JBPicker implements ResourceGetter, BeforeShowHandler
{
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Null or empty means no type restriction is pushed to the dialog.
     */
    private String bomType;
    private DlgBom dialog;

    public PikBom()
    {
        super();
        setPreferredSize(new Dimension(180, 19));
        initLang();
        initListener();
    }

    @Override
    protected String getDescription(String id)
    {
        return BomList.getInstance().getDesc(id);
    }

    @Override
    public String getResourcesUI(String key)
    {
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key)
    {
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key)
    {
        return l.getMessageLib(this.getClass(), key);
    }

    @Override
    public void beforeShow()
    {
        // The type is set before the control is disabled, so the dialog opens on this picker's
        // type and the user cannot switch it.
        if (bomType != null && bomType.length() > 0)
        {
            DlgBom dlgBom = DlgBom.getInstance();
            dlgBom.setBomType(bomType);
            dlgBom.setEnabledBomType(false);
        }
    }

    /**
     * Read only in beforeShow, so a new value takes effect on the next showing.
     */
    public void setBomType(String bomType)
    {
        this.bomType = bomType;
    }

    @Override
    public JBDialog getDefaultDialog()
    {
        if (null == dialog)
        {
            dialog = DlgBom.getInstance();
        }
        return dialog;
    }

    private void initLang()
    {
        setToolTipText(getResourcesUI("toolTipText"));
    }

    private void initListener()
    {
        setBeforeShowHandler(this);
    }
}
