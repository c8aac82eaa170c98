/*
 * Lists POS users for touch selection by loading the Usr records matching ispos=true into a paged
 * TouchListPanel with usrid and usrname columns. When an entry is turned into a UserInfo, its id
 * is looked up in the Server model so that waiters carry their srepid. modifyText formats a label
 * as centered HTML with one word per line.
 */
package com.galdenix.bee.window.panel;

import com.galdenix.bee.bl.Usr;
import com.galdenix.core.ui.touch.TouchListPanel;
import com.galdenix.hospitality.bl.data.UserInfo;
import com.galdenix.hospitality.bl.model.Server;
import com.borland.dx.dataset.DataRow;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserPanel extends TouchListPanel<UserInfo> {

    private static Logger logger = LoggerFactory.getLogger(UserPanel.class);

    private DataRow lookupRow;
    private Usr usr = new Usr();

    public UserPanel() {
        try {
            // check if user ispos==true
            usr.Load("ispos=true");
        } catch (Exception ex) {
            logger.error("", ex);
        }

        // If Load failed above, the error is only logged, and this still binds whatever the Usr
        // data set holds at that point.
        setDataSet(usr.getDataSet(), "usrid", "usrname");

        lookupRow = new DataRow(Usr.getInstance().getDataSet());

        setShowPaging(true);
    }

    @Override
    public UserInfo createEventService(final Object... args) {
        UserInfo user = new UserInfo((String) args[0], (String) args[1]);

        // check apakah user tersebut adalah server/waiter
        DataRow dr = Server.getInstance().getDataRow((String) args[0]);
        // A null row leaves the user marked as a non-server with no server id.
        if (dr != null) {
            user.setServerId(dr.getString("srepid"));
            user.setServer(true);
        }
        return user;
    }

    public String modifyText(String text) {
        final StringBuilder modifiedText = new StringBuilder("<html><center>");

        if (null != text) {

            // Splits on single spaces, so "Ana Maria" becomes
            // "<html><center>Ana<br>Maria</center></html>". A double space yields an empty token
            // and an extra blank line, and null text gives just the empty wrapper.
            final String[] split = text.split(" ");
            boolean first = true;
            for (String string : split) {
                if (first) {
                    modifiedText.append(string);
                    first = false;
                } else {
                    modifiedText.append("<br>").append(string);
                }
            }

        }
        modifiedText.append("</center></html>");
        return modifiedText.toString();
    }
}
