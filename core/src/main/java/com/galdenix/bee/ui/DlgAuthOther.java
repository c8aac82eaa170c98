package com.galdenix.bee.ui;

import com.galdenix.lib.security.BAuthMgr;
import com.galdenix.bee.conf.InstanceMgr;
import java.sql.Date;
import javax.swing.JComponent;

/**
 * Supervisor authorisation of a right that has a value: the typed user's right is checked for
 * the document (reference type and number) and the value key.
 */
public class DlgAuthOther extends DlgAuth {

    private static DlgAuthOther me = null;
    private String reftype, refno, key;

    public static synchronized DlgAuthOther getInstance() {
        if (me == null) {
            me = new DlgAuthOther();
            InstanceMgr.getInstance().addObserver(me);
        }
        return me;
    }

    public void showAuth(String message, String objid, String acstype, Date date, String reftype,
            String refno, String key) {
        this.reftype = reftype;
        this.refno = refno;
        this.key = key;
        showAuth(message, objid, acstype, date, (JComponent) null);
    }

    @Override
    protected void authorize(String usrid, char[] password) throws Exception {
        BAuthMgr.getDefault().AuthUsrObjVal(usrid, password, objid, acstype, date, reftype, refno, key);
    }

    @Override
    public void doUpdate() {
        me = null;
    }
}
