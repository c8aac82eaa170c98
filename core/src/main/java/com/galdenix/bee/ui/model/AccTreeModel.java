/*
 * Exposes an AccData tree to Swing as a TreeModel and answers every structure query straight from
 * each node's child list, with no copy. Listener registration does nothing, so views are not told
 * when the tree changes after display.
 */
package com.galdenix.bee.ui.model;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class AccTreeModel implements TreeModel {

    private AccData root;

    public AccTreeModel(AccData root) {
        this.root = root;
    }

    @Override
    public Object getRoot() {
        return root;
    }

    @Override
    public Object getChild(Object parent, int index) {
        AccData accData = (AccData) parent;
        // The index goes straight to ArrayList.get, so an out-of-range index throws
        // IndexOutOfBoundsException.
        return accData.getChild().get(index);
    }

    @Override
    public int getChildCount(Object parent) {
        AccData accData = (AccData) parent;
        return accData.getChild().size();
    }

    @Override
    public boolean isLeaf(Object node) {
        AccData accData = (AccData) node;
        // Any node with an empty child list counts as a leaf, including an empty root.
        return accData.getChild().size() == 0;
    }

    @Override
    public void valueForPathChanged(TreePath path, Object newValue) {

    }

    @Override
    public int getIndexOfChild(Object parent, Object child) {
        AccData accParent = (AccData) parent;
        AccData accChild = (AccData) child;
        // Returns -1 when the child is not in the list. AccData does not override equals, so the
        // match is by identity.
        return accParent.getChild().indexOf(accChild);
    }

    @Override
    public void addTreeModelListener(TreeModelListener l) {
    }

    @Override
    public void removeTreeModelListener(TreeModelListener l) {
    }
}
