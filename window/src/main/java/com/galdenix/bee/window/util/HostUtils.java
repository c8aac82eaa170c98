/*
 * Copies each host node's widget position and size into its row of the Host dataset, then saves
 * the dataset.
 */
package com.galdenix.bee.window.util;

import com.galdenix.hospitality.bl.model.Host;
import com.galdenix.hospitality.visual.node.HostNode;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HostUtils {

    private static Logger logger = LoggerFactory.getLogger(HostUtils.class);

    /**
     * Does nothing when host is null or nodes is null or empty. Values are stored as text, for
     * example "120,45" for x,y and "80,60" for width,height. saveChanges runs once after the loop.
     * An exception, even mid-loop, skips the save and is only logged.
     */
    public static void saveLocation(final Host host, final List<HostNode> nodes) {
        if (host != null) {
            if (nodes != null && nodes.size() > 0) {
                try {
                    DataRow rowLocator = new DataRow(host.getDataSet(), "hostid");
                    for (HostNode node : nodes) {
                        rowLocator.setLong("hostid", node.getHostId());
                        // locate moves the current row to the matching hostid, so the setString
                        // calls below write to that host's row. Nodes without a row are skipped.
                        if (host.getDataSet().locate(rowLocator, Locate.FIRST)) {
                            Point loc = node.getWidget().getLocation();
                            Rectangle bound = node.getWidget().getBounds();
                            host.getDataSet().setString("hostcoordinate",
                                    String.format("%d,%d",
                                            (int) loc.getX(), (int) loc.getY()));
                            if (null != bound) {
                                host.getDataSet().setString("hostbound",
                                        String.format("%d,%d",
                                                bound.width, bound.height));
                            }
                        }
                    }
                    host.saveChanges();
                } catch (Exception ex) {
                    logger.error("Error Saving Host Coordinate", ex);
                }
            }
        }
    }
}
