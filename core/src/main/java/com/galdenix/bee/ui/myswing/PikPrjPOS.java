/*
 * Point-of-sale picker for projects. Ids are described through the Prj singleton, the shared
 * DlgPrjPOS instance is the chooser, and tooltip and other texts are read under the PikPrj keys.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.Prj;
import com.galdenix.bee.ui.DlgPrjPOS;
import com.galdenix.bee.ui.abstraction.dlg.AbstractPrjDlg;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPickerPOS;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PikPrjPOS extends JBPickerPOS implements ResourceGetter {

    private static final Logger logger = LoggerFactory.getLogger(PikPrj.class);
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Typed as AbstractPrjDlg but filled only with DlgPrjPOS's singleton.
     */
    private AbstractPrjDlg dialog;

    public PikPrjPOS() {
        super();
        setPreferredSize(new Dimension(180, 19));
        initLang();
    }

    @Override
    protected String getDescription(String id) {
        return Prj.getInstance().getDesc(id);
    }

    public String getResourcesUI(String key) {
        return l.getMessageUI(PikPrj.class, key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(PikPrj.class, key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(PikPrj.class, key);
    }

    @Override
    public JBDialog getDefaultDialog() {
        if (null == dialog) {
            // Fetched on the first request and reused afterwards.
            dialog = DlgPrjPOS.getInstance();
        }

        return dialog;
    }

    private void initLang() {
        // Runs from the constructor, so the tooltip is set when the picker is created.
        setToolTipText(getResourcesUI("toolTipText"));
    }
}
