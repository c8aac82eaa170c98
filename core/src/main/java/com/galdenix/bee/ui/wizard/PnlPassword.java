package com.galdenix.bee.ui.wizard;

import com.galdenix.bee.confui.OptTable;
import com.galdenix.bee.ui.DlgDBConfig;
import com.galdenix.bee.ui.res.SystemProperties;
import com.galdenix.bee.ui.util.MD5;

/**
 * After the wizard has made a profile: while profiles are locked ("lock.profile" on), asks for
 * the profile lock password; an empty answer keeps the old one.
 */
public class PnlPassword {

    public void setVisible(boolean visible) {
        if (!visible || !"on".equalsIgnoreCase(SystemProperties.getDefault().getSystemProperty("lock.profile"))) {
            return;
        }
        String password = new DlgDBConfig().getPassword();
        if (password != null && password.trim().length() > 0) {
            OptTable.getInstance().changePassword(MD5.encodeString(password, "ISO-8859-1"));
        }
    }
}
