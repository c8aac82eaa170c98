/*
 * Stand-in for outside code (Borland dbSwing), written from the project's callers: a list; its
 * only caller gives it its own model.
 */
package com.borland.dbswing;

import javax.swing.JList;

public class JdbList extends JList {
}
