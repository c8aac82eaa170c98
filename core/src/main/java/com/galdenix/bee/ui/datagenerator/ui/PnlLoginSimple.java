package com.galdenix.bee.ui.datagenerator.ui;

import com.galdenix.lib.security.BAuthMgr;

/**
 * Login without a form for the data generator: the sample database made from the template is
 * filled as its administrator user, "sa" with the template's password.
 */
public class PnlLoginSimple {

    private static final String USER = "sa";

    public void autoLogin() throws Exception {
        BAuthMgr.getDefault().login(USER, USER.toCharArray());
    }
}
