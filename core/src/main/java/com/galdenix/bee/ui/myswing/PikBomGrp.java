/*
 * Picker for Bom groups: null or empty IDs get no description, other IDs are described through
 * BomGrp, and the shared DlgBomGrp instance is fetched on the first getDefaultDialog call and
 * cached.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.BomGrp;
import com.galdenix.bee.ui.DlgBomGrp;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;

import java.awt.Dimension;

/**
 * Bill of material Group picker
 */
public class PikBomGrp extends JBPicker
{
    private DlgBomGrp dialog;

    public PikBomGrp()
    {
        super();
        setPreferredSize(new Dimension(180, 19));
    }

    @Override
    protected String getDescription(String id)
    {
        // An empty key returns null before BomGrp is consulted.
        if (id == null || id.length() < 1)
        {
            return null;
        }
        return BomGrp.getInstance().getDesc(id);
    }

    @Override
    public JBDialog getDefaultDialog()
    {
        if (null == dialog)
        {
            dialog = DlgBomGrp.getInstance();
        }
        return dialog;
    }
}
