/*
 * Task pane group that keeps named child groups in a map; addChild keeps the first group under a
 * key and ignores later ones.
 */
package com.galdenix.bee.ui.myswing;

import com.l2fprod.common.swing.JTaskPaneGroup;

import java.util.HashMap;

public class JBDashboardComponent extends JTaskPaneGroup {
    
    HashMap<String, JTaskPaneGroup> childs = new HashMap<String, JTaskPaneGroup>();

    public void addChild(String key, JTaskPaneGroup taskPaneGroup) {
        if (!this.childs.containsKey(key)) {
            this.childs.put(key, taskPaneGroup);
        }
    }
    
    public JTaskPaneGroup getChild(String key) {
        return this.childs.get(key);
    }
    
}
