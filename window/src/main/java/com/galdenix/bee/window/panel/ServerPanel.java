package com.galdenix.bee.window.panel;

import com.galdenix.core.ui.touch.TouchListPanel;
import com.galdenix.hospitality.bl.data.ServerInfo;
import com.galdenix.hospitality.bl.model.Server;

/**
 * Touch list of servers shown as a paged grid of at most four by four buttons, built from the
 * srepid and srepname columns.
 */
public class ServerPanel extends TouchListPanel<ServerInfo> {

    public ServerPanel() {
        setDataSet(Server.getInstance().getDataSet(), "srepid", "srepname");
        setShowPaging(true);
        setMaximumColumn(4);
        setMaximumRow(4);

    }

    @Override
    public ServerInfo createEventService(Object... args) {
        // args arrive in the order of the columns given to setDataSet: id first, then name.
        ServerInfo info = new ServerInfo((String) args[0], (String) args[1]);
        return info;
    }

    /**
     * Puts each space-separated word on its own centred line, e.g. "Budi Santoso" gives
     * "<html><center>Budi<br>Santoso</center></html>". Null gives an empty centred label.
     */
    public String modifyText(String text) {
        StringBuilder modifiedText = new StringBuilder("<html><center>");
        if (null != text) {
            String[] split = text.split(" ");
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
