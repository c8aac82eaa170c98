/*
 * Adds a showAuth variant that appends the caller's note on a new HTML line below the message. It
 * keeps a shared instance separate from DlgAuth's.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.conf.InstanceMgr;
import java.sql.Date;
import javax.swing.JComponent;

/**
 * Supervisor authorisation that also shows the caller's note (why the right is asked for).
 */
public class DlgAuthMessage extends DlgAuth {

    private static DlgAuthMessage me = null;

    public static synchronized DlgAuthMessage getInstance() {
        if (me == null) {
            me = new DlgAuthMessage();
            InstanceMgr.getInstance().addObserver(me);
        }
        return me;
    }

    public void showAuth(String message, String objid, String acstype, Date date, String note) {
        // A null or empty note leaves the message unchanged. The JComponent cast picks the
        // five-argument showAuth of DlgAuth instead of this String overload.
        showAuth(note == null || note.isEmpty() ? message : message + "<br>" + note, objid, acstype,
                date, (JComponent) null);
    }

    @Override
    public void doUpdate() {
        me = null;
    }
}
