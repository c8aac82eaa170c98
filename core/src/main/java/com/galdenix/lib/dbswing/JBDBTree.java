/*
 * Shows the rows of a DataSet as a Swing tree. rebuild makes one node per row keyed by its ID and
 * records its parent ID. A second pass hangs each node under its parent's node or under the empty
 * root. Each rebuild replaces the whole tree model, which resets expansion and selection.
 * Selecting a node moves the DataSet to the row index stored in that node. The column-name setters
 * do not rebuild, so set them before setDataSet.
 */
package com.galdenix.lib.dbswing;

import com.borland.dx.dataset.DataSet;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Tree of the rows of a self-referencing DataSet (an ID column and a parent ID column; rows
 * without a known parent hang under the root). Each node shows "id - description"; selecting a
 * node moves the DataSet to its row. The tree is rebuilt from the DataSet by setDataSet and
 * expandAll.
 */
public class JBDBTree extends JTree {

    private DataSet dataSet;
    private String columnNameID;
    private String columnNameParentID;
    private String columnNameDesc;
    private String columnNameLevel;

    public JBDBTree() {
        super(new DefaultTreeModel(new DefaultMutableTreeNode("")));
        addTreeSelectionListener(new TreeSelectionListener() {
            @Override
            public void valueChanged(TreeSelectionEvent e) {
                goToSelectedRow();
            }
        });
    }

    /** One row of the DataSet in the tree. */
    static class Node {

        final String id;
        final String desc;
        /**
         * Row position in the DataSet at the last rebuild; goToSelectedRow jumps to this index.
         */
        final int row;

        Node(String id, String desc, int row) {
            this.id = id;
            this.desc = desc;
            this.row = row;
        }

        @Override
        public String toString() {
            // Example: id A1 with description Food shows "A1 - Food"; a null or empty description
            // shows just "A1".
            return desc == null || desc.isEmpty() ? id : id + " - " + desc;
        }
    }

    public DataSet getDataSet() {
        return dataSet;
    }

    public void setDataSet(DataSet dataSet) {
        this.dataSet = dataSet;
        // rebuild reads the column names now, so they must already be set.
        rebuild();
    }

    public void setColumnNameID(String columnNameID) {
        this.columnNameID = columnNameID;
    }

    public void setColumnNameParentID(String columnNameParentID) {
        this.columnNameParentID = columnNameParentID;
    }

    public void setColumnNameDesc(String columnNameDesc) {
        this.columnNameDesc = columnNameDesc;
    }

    public void setColumnNameLevel(String columnNameLevel) {
        this.columnNameLevel = columnNameLevel;
    }

    public String getColumnNameLevel() {
        return columnNameLevel;
    }

    /**
     * Reads the DataSet again and shows every node.
     */
    public void expandAll() {
        rebuild();
        // getRowCount grows as rows expand, so the loop also reaches the children revealed by
        // earlier expansions and opens every level.
        for (int i = 0; i < getRowCount(); i++) {
            expandRow(i);
        }
    }

    /**
     * Shows only the root's children.
     */
    public void collapseFirstNode() {
        // Runs bottom-up, stopping before row 0, so collapsing a row never shifts the indices
        // still to visit; the root at row 0 is then expanded.
        for (int i = getRowCount() - 1; i > 0; i--) {
            collapseRow(i);
        }
        expandRow(0);
    }

    private void rebuild() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("");
        // Without an open DataSet or an ID column the tree holds only the empty root.
        if (dataSet != null && dataSet.isOpen() && columnNameID != null) {
            // Both passes move the DataSet cursor, so the current row is saved here and restored
            // after them.
            int current = dataSet.getRow();
            Map<String, DefaultMutableTreeNode> nodes = new HashMap<>();
            Map<DefaultMutableTreeNode, String> parents = new HashMap<>();
            for (int i = 0; i < dataSet.getRowCount(); i++) {
                dataSet.goToRow(i);
                String id = dataSet.getString(columnNameID);
                String desc = columnNameDesc != null ? dataSet.getString(columnNameDesc) : "";
                DefaultMutableTreeNode node = new DefaultMutableTreeNode(new Node(id, desc, i));
                // With a duplicate ID the later row's node replaces the earlier one, so the
                // earlier row never appears in the tree.
                nodes.put(id, node);
                parents.put(node, columnNameParentID != null ? dataSet.getString(columnNameParentID) : null);
            }
            for (int i = 0; i < dataSet.getRowCount(); i++) {
                dataSet.goToRow(i);
                DefaultMutableTreeNode node = nodes.get(dataSet.getString(columnNameID));
                // A null, unknown or self-referencing parent ID puts the node under the root; rows
                // (A, no parent) and (B, parent A) give root > A > B.
                DefaultMutableTreeNode parent = nodes.get(parents.get(node));
                (parent != null && parent != node ? parent : root).add(node);
            }
            if (current >= 0 && current < dataSet.getRowCount()) {
                dataSet.goToRow(current);
            }
        }
        setModel(new DefaultTreeModel(root));
    }

    private void goToSelectedRow() {
        TreePath path = getSelectionPath();
        if (dataSet == null || path == null) {
            return;
        }
        Object o = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
        // The bound check skips a node whose stored row is past the end of the DataSet.
        if (o instanceof Node && ((Node) o).row < dataSet.getRowCount()) {
            dataSet.goToRow(((Node) o).row);
        }
    }
}
