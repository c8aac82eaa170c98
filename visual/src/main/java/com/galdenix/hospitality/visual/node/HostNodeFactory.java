/*
 * Turns rows of a host dataset into HostNode objects for one location. It moves the dataset cursor
 * with locate calls, with dataset events switched off, and puts back the original row afterwards.
 * It returns null when the dataset has no rows, and an empty list when rows exist but none match
 * the location.
 */
package com.galdenix.hospitality.visual.node;

import com.galdenix.hospitality.bl.model.Host;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Locate;

import java.util.ArrayList;

public class HostNodeFactory {

     public static ArrayList<HostNode> createHostNodeList(Host host, Long hostLocationId) {
         DataSet dataSet = host.getDataSet();
         int rowCount = dataSet.getRowCount();
         // The current row is saved so the cursor can be put back after locate has moved it.
         int bookmark = dataSet.getRow();

         // Switched off so that listeners are not notified while the cursor moves from match to
         // match.
         dataSet.enableDataSetEvents(false);

         DataRow lookupRow = new DataRow(dataSet, "hostlocationid");
         lookupRow.setLong("hostlocationid", hostLocationId);

         // An empty dataset returns null, not an empty list.
         if (rowCount > 0) {
             ArrayList<HostNode> list = new ArrayList<HostNode>();
             try {
                 // Finds the first matching row and then each later one. For example, with rows
                 // whose location ids are 1, 2 and 1, a lookup for 1 builds nodes from the first
                 // and third rows in that order. Each node subscribes to the event bus as it is
                 // built.
                 if (dataSet.locate(lookupRow, Locate.FIRST)) {
                     HostNode host1 = new HostNode(dataSet.getLong("hostid"),
                             dataSet.getString("hoststatuscode"),
                             dataSet.getString("hostcode"),
                             dataSet.getString("hostdesc"),
                             dataSet.getString("hostcoordinate"),
                             dataSet.getString("hostbound"),
                             dataSet.getString("billno"));
                     list.add(host1);

                     while(dataSet.locate(lookupRow, Locate.NEXT)) {
                         HostNode host2 = new HostNode(dataSet.getLong("hostid"),
                                 dataSet.getString("hoststatuscode"),
                                 dataSet.getString("hostcode"),
                                 dataSet.getString("hostdesc"),
                                 dataSet.getString("hostcoordinate"),
                                 dataSet.getString("hostbound"),
                                 dataSet.getString("billno"));
                         list.add(host2);
                     }
                 }

             } finally {
                 dataSet.enableDataSetEvents(true);
                 dataSet.goToRow(bookmark);
             }
             return list;
         }
         // The empty-dataset path also switches events back on; the cursor was not moved, so there
         // is no row to restore.
         dataSet.enableDataSetEvents(true);
         return null;
    }

}
