/*
 * Dashboard of two equal-width columns, each a JTaskPane placed in the top row of a TableLayout.
 * addTaskPaneGroup wraps a panel in a titled group, adds it to a column and remembers it under a
 * key in that column's map; removeTaskPaneGroup looks the key up in the same column's map and
 * removes that group from the pane. A key is unique only within its column, so removal needs the
 * same column index that was used when the group was added.
 */
package com.galdenix.bee.ui.myswing;

import com.l2fprod.common.swing.JTaskPane;
import com.l2fprod.common.swing.JTaskPaneGroup;

import info.clearthought.layout.TableLayout;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JPanel;

/**
 * Panel untuk dashboard
 */
public class JBPanelDashboard extends JPanel{
    
    private JTaskPane taskPane1;
    private JTaskPane taskPane2;
    private ArrayList<JTaskPane> taskPaneList = new ArrayList<>();

    private HashMap<String,JTaskPaneGroup> taskPaneGroupList1 = new HashMap<>();
    private HashMap<String,JTaskPaneGroup> taskPaneGroupList2 = new HashMap<>();

    public JBPanelDashboard() {
        double f = TableLayout.FILL;
        double p = TableLayout.PREFERRED;
        // The two columns fill the width equally; the first row takes the panes' preferred height
        // and the second row takes the remaining space but holds no component.
        double[][] size = {{f,f}, {p,f}};
        TableLayout tableLayout = new TableLayout(size);
        this.setLayout(tableLayout);

        taskPane1 = new JTaskPane();
        taskPane2 = new JTaskPane();

        this.add(taskPane1, "0, 0");
        this.add(taskPane2, "1, 0");

        taskPaneList.add(taskPane1);
        taskPaneList.add(taskPane2);
    }

    /**
     * Method yang menyediakan task pane di posisi panel/column tertentu, terdiri dari 2 buah column
     * @param columnIndex Integer
     * @return JTaskPane
     */
    public JTaskPane getTaskPane(int columnIndex) throws IllegalArgumentException{
        // Only 0 and 1 are valid; any other index throws, and addTaskPaneGroup and
        // removeTaskPaneGroup pass this on to their callers.
        if (columnIndex<0 || columnIndex>=2){
            throw new IllegalArgumentException("Two columns supported only");
        }else{
            return taskPaneList.get(columnIndex);
        }
    }

    public void addTaskPaneGroup(JPanel panel, String title, String groupKey, int columnIndex) throws Exception{
        JTaskPaneGroup taskPaneGroup = new JTaskPaneGroup();
        taskPaneGroup.setTitle(title);
        taskPaneGroup.setSpecial(true);
        taskPaneGroup.add(panel);
        this.getTaskPane(columnIndex).add(taskPaneGroup);

        // Adding again under an existing key replaces the map entry, but the older group stays in
        // the pane and can no longer be removed by key.
        if (columnIndex==0) {
            this.taskPaneGroupList1.put(groupKey, taskPaneGroup);
        } else if (columnIndex==1) {
            this.taskPaneGroupList2.put(groupKey, taskPaneGroup);
        }

    }

    /**
     * An unknown key or an index other than 0 and 1 finds no group and does nothing; the map entry
     * is kept after the group is taken off the pane.
     */
    public void removeTaskPaneGroup(String groupKey, int columnIndex) {
        JTaskPaneGroup taskPaneGroup = null;
        if (columnIndex==0) {
            taskPaneGroup = this.taskPaneGroupList1.get(groupKey);
        } else if (columnIndex==1) {
            taskPaneGroup = this.taskPaneGroupList2.get(groupKey);
        }

        if (taskPaneGroup!=null) {
            this.getTaskPane(columnIndex).remove(taskPaneGroup);
        }
    }

}
