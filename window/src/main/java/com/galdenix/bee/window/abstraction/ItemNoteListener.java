/*
 * Callback that receives the note text for an item.
 */
package com.galdenix.bee.window.abstraction;

public interface ItemNoteListener {
    void addNote(String itemNote);
}
