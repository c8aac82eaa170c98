/*
 * Offers a combo of notes for one item and an add button. Pressing the button hands the selected
 * note's text to every registered ItemNoteListener. setItemId refills the combo for an item, and
 * listeners added with addItemNoteListener are called in the order they were added.
 */
package com.galdenix.bee.window.panel;

import com.galdenix.bee.window.abstraction.ItemNoteListener;
import com.galdenix.bee.window.uicomp.JCboItemNote;
import com.galdenix.core.ui.touch.TouchLittleButton;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;

import org.openide.util.NbBundle;

public class ItemNotePanel extends JPanel {

    /**
     * Creates new form ItemNotePanel
     */
    public ItemNotePanel() {
        initComponents();
    }



   public void setItemId(String itemId){
      // Replaces the combo's notes with those for the given item id.
      jCboItemNote1.repopulate(itemId);
   }


    // Variables declaration - do not modify
    private TouchLittleButton buttonAdd;
    private JCboItemNote jCboItemNote1;
    // End of variables declaration




   private Action addAction = new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent e) {
         // With no selection, index -1, nothing is sent.
         if (jCboItemNote1.getSelectedIndex() >= 0) {
            for(ItemNoteListener itemNoteListener : itemNoteListener){
               itemNoteListener.addNote(jCboItemNote1.getSelectedItem().toString());
            }
         }
      }
   };



   /**
    * Duplicates are kept, so a listener added twice receives each note twice.
    */
   private ArrayList<ItemNoteListener> itemNoteListener = new ArrayList<>();
   public void addItemNoteListener(ItemNoteListener itemNoteListener){
      this.itemNoteListener.add(itemNoteListener);
   }

   private void initComponents() {

      jCboItemNote1 = new JCboItemNote();
      buttonAdd = new TouchLittleButton();

      buttonAdd.setAction(addAction);
      // The text is set after setAction, because setAction copies the action's properties onto the
      // button and would replace it.
      buttonAdd.setText(NbBundle.getMessage(ItemNotePanel.class, "ItemNotePanel.buttonAdd.text")); // NOI18N

      javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
      this.setLayout(layout);
      layout.setHorizontalGroup(
         layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(layout.createSequentialGroup()
            .addComponent(jCboItemNote1, javax.swing.GroupLayout.DEFAULT_SIZE, 338, Short.MAX_VALUE)
            .addGap(0, 0, 0)
            .addComponent(buttonAdd, javax.swing.GroupLayout.PREFERRED_SIZE, 62, javax.swing.GroupLayout.PREFERRED_SIZE))
      );
      // The combo is fixed at 50 pixels high, with the button beside it on the same baseline.
      layout.setVerticalGroup(
         layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
            .addComponent(jCboItemNote1, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(buttonAdd, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
      );
   }

}
