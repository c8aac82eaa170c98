/*
 * Shows one unpaged row of up to five item-group buttons, loaded from groups at level 1 that are
 * flagged for POS. Pressing a button yields an ItemGroupInfo built from the group id and name.
 * init must run before the panel has any data.
 */
package com.galdenix.bee.window.panel;

import com.galdenix.core.ui.touch.CorneredTouchListPanel;
import com.galdenix.core.ui.touch.TouchButton;
import com.galdenix.hospitality.bl.data.ItemGroupInfo;
import com.galdenix.hospitality.bl.model.ItemGroup;
import com.galdenix.lib.BHelp;
import com.borland.dx.dataset.DataSet;

import java.awt.Insets;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ItemGroupPanel extends CorneredTouchListPanel<ItemGroupInfo> {

   private ItemGroup itemGroup;

   public ItemGroupPanel() {
      setMaximumColumn(5);
      setMaximumRow(1);
      setShowPaging(false);
   }

   public void init() {
      itemGroup = new ItemGroup();
      try {
         // A load failure is only logged, and setDataSet still gets the item group's data set.
         itemGroup.Load(String.format("itgrplvl=%s AND ispos=true", BHelp.QuoteSingle("1")), true);
      } catch (Exception ex) {
         Logger.getLogger(ItemGroupPanel.class.getName()).log(Level.SEVERE, null, ex);
      }

      setDataSet(itemGroup.getDataSet(), "itgrpid", "itgrpname");
   }

   @Override
   public ItemGroupInfo createEventService(Object... args) {
      // args[0] is the itgrpid key and args[1] the itgrpname text bound in init.
      ItemGroupInfo itemGroupInfo = new ItemGroupInfo((String) args[0], (String) args[1]);
      return itemGroupInfo;
   }

   @Override
   public TouchButton createTouchButton(DataSet dataSet) {
      TouchButton tb = super.createTouchButton(dataSet);
      // A 2-pixel margin on every side leaves more room for the group name inside small buttons.
      Insets inset = new Insets(2, 2, 2, 2);
      tb.setMargin(inset);
      return tb;
   }

   /**
    * Puts each space-separated word on its own centred line. For example "Es Teh" becomes
    * "<html><center>Es<br>Teh</center></html>". Null gives the wrapper with nothing inside.
    */
   public String modifyText(String text) {
      StringBuilder builder = new StringBuilder("<html><center>");
      if (null != text) {
         String[] splittedText = text.split(" ");
         boolean isFirst = true;
         for (String string : splittedText) {
            if (isFirst) {
               builder.append(string);
               isFirst = false;
            } else {
               builder.append("<br>").append(string);
            }
         }
      }
      builder.append("</center></html>");
      return builder.toString();
   }
}
