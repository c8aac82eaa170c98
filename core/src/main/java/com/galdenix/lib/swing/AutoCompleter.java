/*
 * Attaches a popup list of suggestions to a text component. Each insert or removal in the document
 * schedules a refresh on the event queue, which asks updateListData to fill the list and then
 * shows the popup under the component or hides it. Key bindings on the component's focused input
 * map move the selection, accept it or hide the popup. Accepting hides the popup and raises the
 * accepting flag while acceptedListItem runs, so text the subclass writes back does not reopen the
 * list.
 */
package com.galdenix.lib.swing;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Offers suggestions in a list below a text component while the user types. Subclasses fill
 * {@link #list} in updateListData and take the chosen entry in acceptedListItem. Down and Up move
 * in the list, Enter or a click takes the entry, Escape hides the list.
 */
public abstract class AutoCompleter {

    protected final JTextComponent textComp;
    protected final JList list = new JList();
    private final JPopupMenu popup = new JPopupMenu();
    /**
     * True only while acceptSelected calls acceptedListItem; document events raised in that window
     * skip the refresh.
     */
    private boolean accepting;

    public AutoCompleter(JTextComponent comp) {
        this.textComp = comp;
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The list and popup take no focus, so the caret and the key bindings below stay with the
        // text component while the popup shows.
        list.setFocusable(false);
        JScrollPane scroll = new JScrollPane(list);
        scroll.setBorder(null);
        popup.add(scroll);
        popup.setFocusable(false);
        list.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                acceptSelected();
            }
        });
        comp.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                changed();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                changed();
            }

            // Attribute changes leave the text as it is, so they trigger no refresh.
            @Override
            public void changedUpdate(DocumentEvent e) {
            }
        });
        bind(KeyEvent.VK_DOWN, "acDown", 1);
        bind(KeyEvent.VK_UP, "acUp", -1);
        // Bindings put into the component's own input map shadow its default bindings for Escape,
        // Enter, Up and Down.
        comp.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "acHide");
        comp.getActionMap().put("acHide", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                popup.setVisible(false);
            }
        });
        comp.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "acAccept");
        comp.getActionMap().put("acAccept", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (popup.isVisible() && list.getSelectedValue() != null) {
                    acceptSelected();
                } else {
                    popup.setVisible(false);
                    if (textComp instanceof javax.swing.JTextField) {
                        ((javax.swing.JTextField) textComp).postActionEvent();
                    }
                }
            }
        });
    }

    private void bind(int key, String name, final int step) {
        textComp.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(key, 0), name);
        textComp.getActionMap().put(name, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // When the popup is hidden or empty the key does nothing, and the component's
                // default action for it is not run either.
                if (!popup.isVisible() || list.getModel().getSize() == 0) {
                    return;
                }
                // Clamps the new index to the list: with 5 entries, index 4 and step 1 gives
                // min(4, 5) = 4, staying on the last entry; with nothing selected (-1) and step -1
                // it gives max(0, -2) = 0.
                int i = Math.max(0, Math.min(list.getModel().getSize() - 1, list.getSelectedIndex() + step));
                list.setSelectedIndex(i);
                list.ensureIndexIsVisible(i);
            }
        });
    }

    private void changed() {
        if (accepting) {
            return;
        }
        // Deferring lets the edit that fired the event finish before updateListData reads the
        // component.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // The checks short-circuit, so updateListData is not called while the component is
                // off screen.
                if (!textComp.isShowing() || !updateListData() || list.getModel().getSize() == 0) {
                    popup.setVisible(false);
                    return;
                }
                // Shows up to 8 rows; a list of 3 entries gets a popup 3 rows tall.
                list.setVisibleRowCount(Math.min(8, list.getModel().getSize()));
                list.setSelectedIndex(0);
                // The popup is at least 120 pixels wide: a 90-pixel field gets 120, a 300-pixel
                // field gets 300.
                popup.setPopupSize(Math.max(textComp.getWidth(), 120), list.getPreferredScrollableViewportSize().height + 4);
                popup.show(textComp, 0, textComp.getHeight());
                // Focus is asked back so typing keeps going into the text component after the
                // popup appears.
                textComp.requestFocusInWindow();
            }
        });
    }

    private void acceptSelected() {
        popup.setVisible(false);
        accepting = true;
        try {
            acceptedListItem((String) list.getSelectedValue());
        } finally {
            // Reset in finally so an exception from acceptedListItem does not leave refreshes
            // switched off.
            accepting = false;
        }
    }

    /**
     * Fills the list for the current text; false shows no list.
     */
    protected abstract boolean updateListData();

    /**
     * Takes the chosen entry.
     */
    protected abstract void acceptedListItem(String selected);
}
