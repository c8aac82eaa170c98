/*
 * Keeps the root and its direct children from being selected: setSelectionPath ignores null and
 * any path of one or two components.
 */
package com.galdenix.bee.ui.myswing;

import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

public class RootTreeSelectionModel extends DefaultTreeSelectionModel {

    @Override
    public void setSelectionPath(TreePath path) {
        if (path != null && path.getPathCount() > 2) {
            super.setSelectionPath(path);
        }
    }
}
