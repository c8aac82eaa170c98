/*
 * Stand-in for outside code (Borland dbSwing), written from the project's callers: a tree; its
 * only caller gives it its own model.
 */
package com.borland.dbswing;

import javax.swing.JTree;

public class JdbTree extends JTree {
}
