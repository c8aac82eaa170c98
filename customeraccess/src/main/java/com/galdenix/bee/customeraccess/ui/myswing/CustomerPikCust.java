/*
 * Customer picker whose editability depends on the "CUST_EDIT" right for the object id given at
 * construction. Its resource lookups use the base picker's class, so message keys resolve against
 * the base picker's messages.
 */
package com.galdenix.bee.customeraccess.ui.myswing;

import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.security.BAuthMgr;

public class CustomerPikCust extends PikCust {

    private final String objid;

    public CustomerPikCust(String objid) {
        super();
        this.objid = objid;
    }

    @Override
    public boolean isEditable() {
        // Editable state is set before the base check only when the right is granted. When it is
        // denied, the state is left as is and false is returned.
        boolean authenticated = BAuthMgr.getDefault().getAuthDlg(objid, "CUST_EDIT");
        if (authenticated) {
            setEditable(authenticated);
        }

        return authenticated && super.isEditable();
    }

    @Override
    protected void closeDialog() throws Exception {
        super.closeDialog();
        // After the base close, editability is set again from getAuth, not from the dialog call.
        setEditable(BAuthMgr.getDefault().getAuth(objid, "CUST_EDIT"));
    }

    public String getResourcesBL(String key) {
        return LocaleInstance.getInstance().getMessageBL(PikCust.class, key);
    }

    public String getResourcesUI(String key) {
        return LocaleInstance.getInstance().getMessageUI(PikCust.class, key);
    }

    public String getResourcesLib(String key) {
        return LocaleInstance.getInstance().getMessageLib(PikCust.class, key);
    }

}
