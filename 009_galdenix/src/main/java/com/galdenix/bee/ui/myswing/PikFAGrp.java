/*
 * Picker field for FAGrp IDs that shows the group name found by FAGrpList and opens DlgFAGrp for
 * browsing. The constructor fixes a 180x19 preferred size and then sets a localized tooltip from
 * the UI messages. The ResourceGetter methods look up messages keyed by this class in the shared
 * LocaleInstance.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.FAGrpList;
import com.galdenix.bee.ui.DlgFAGrp;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

public class PikFAGrp extends JBPicker implements ResourceGetter {
    private LocaleInstance l = LocaleInstance.getInstance();
    private DlgFAGrp dialog;

    public PikFAGrp() {
        super();
        setPreferredSize(new Dimension(180, 19));
        this.initLang();
    }

    @Override
    protected String getDescription(String id) {
        // The ID goes to FAGrpList unchecked, so null, empty or unknown IDs are handled there.
        return FAGrpList.getInstance().getFAGrpName(id);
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

    private void initLang(){
        this.setToolTipText(this.getResourcesUI("toolTipText"));
    }

    @Override
    public JBDialog getDefaultDialog() {
        // The dialog is fetched from DlgFAGrp on the first call and cached, so later calls skip
        // the lookup.
        if (null == dialog) {
            dialog = DlgFAGrp.getInstance();
        }
        return dialog;
    }

}
