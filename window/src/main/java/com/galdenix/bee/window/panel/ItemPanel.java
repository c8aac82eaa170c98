/*
 * Shows a grid of sale-item buttons, with number and default keystrokes enabled, whose size can
 * come from system properties. init loads the item sale list, binds its data set and starts
 * listening. Each "refilter" change from the list rebuilds the buttons, and a SearchItemEvent
 * publishes an ItemInfo as if that item's button were pressed. When the stock-dummy setting is on,
 * each rebuild reloads the list first.
 */
package com.galdenix.bee.window.panel;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Reg;
import com.galdenix.core.ui.touch.TouchButton;
import com.galdenix.core.ui.touch.TouchListPanel;
import com.galdenix.hospitality.bl.data.ItemInfo;
import com.galdenix.hospitality.bl.data.SearchItemEvent;
import com.galdenix.hospitality.bl.model.ItemSaleList;
import com.borland.dx.dataset.DataSet;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingConstants;

import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.EventSubscriber;

public class ItemPanel extends TouchListPanel<ItemInfo> implements PropertyChangeListener {

   private ItemSaleList itemSaleList;
   /**
    * Defaults are 4 rows by 5 columns, and readProperties may replace them.
    */
   private int maxRows = 4, maxCols = 5;
   private int buttonWidth = 50, buttonHeight = 50;
   /**
    * Read from the same registry key that the constructor passes to setIsStock.
    */
   private boolean enb_stockdummy = Reg.getInstance().getValueBooleanDefaultFalse("STOCKDUMMY_ENB");

   public ItemPanel() {
      super.setIsStock(Reg.getInstance().getValueBooleanDefaultFalse("STOCKDUMMY_ENB"));
      // Must run before the grid limits are set, so property values take effect.
      readProperties();
      setMaximumColumn(maxCols);
      setMaximumRow(maxRows);
      enableDefaultKeyStroke();
      enableNumberKeyStroke();
   }

   private void readProperties() {
      // Each property is parsed on its own. A missing or non-numeric value leaves its default,
      // because the parse error is ignored. For example -Ditempanel.maxcol=6 gives six columns,
      // while "six" keeps five.
      String itemMaxCols = System.getProperty("itempanel.maxcol");
      try {
         if (null != itemMaxCols) {
            maxCols = Integer.parseInt(itemMaxCols);
         }
      } catch (Exception e) {
      }

      String itemMaxRows = System.getProperty("itempanel.maxrow");
      try {
         if (null != itemMaxRows) {
            maxRows = Integer.parseInt(itemMaxRows);
         }
      } catch (Exception e) {
      }

      String buttonMaxWidth = System.getProperty("itembutton.width");
      try {
         if (null != buttonMaxWidth) {
            buttonWidth = Integer.parseInt(buttonMaxWidth);
         }
      } catch (Exception e) {
      }

      String buttonMaxHeight = System.getProperty("itembutton.height");
      try {
         if (null != buttonMaxHeight) {
            buttonHeight = Integer.parseInt(buttonMaxHeight);
         }
      } catch (Exception e) {
      }

   }

   public void init() {
      itemSaleList = new ItemSaleList();
      // Both subscriptions are made before Load, then the loaded data set is bound with id, two
      // description columns and picture data.
      itemSaleList.subscribeSubItemGroupInfo();
      itemSaleList.subscribeItemGroupInfo();
      itemSaleList.Load();
      setDataSet(itemSaleList.getDataSet(), "itemid", "itemdesc", "itemdesc2", "picdata");
      // Listeners are added only after the data set is bound, so a refilter or search cannot run
      // on an empty panel.
      initListener();
   }

   /**
    * An item found by the order screen's search (F1) is chosen as if its button were pressed.
    */
   private final EventSubscriber<SearchItemEvent> searchSubscriber = new EventSubscriber<SearchItemEvent>() {
      @Override
      public void onEvent(SearchItemEvent event) {
         // A search with no item id is ignored. Otherwise the description is read from the
         // ItemList by that id.
         if (event.getItemId() != null) {
            EventBus.publish(createEventService(event.getItemId(),
                    ItemList.getInstance().getStringValue(event.getItemId(), "itemdesc")));
         }
      }
   };

   private void initListener() {
      itemSaleList.addPropertyChangeListener("refilter", this);
      EventBus.subscribe(SearchItemEvent.class, searchSubscriber);
   }

   @Override
   public ItemInfo createEventService(Object... args) {
      // args[0] is the item id and args[1] the description.
      ItemInfo itemInfo = new ItemInfo((String) args[0], (String) args[1]);
      return itemInfo;
   }

   @Override
   public void propertyChange(PropertyChangeEvent evt) {
      if ("refilter".equals(evt.getPropertyName())) {
         generateContent();
      }

   }

   @Override
   public TouchButton createTouchButton(DataSet dataset) {
      // Builds a plain button with its text centred over the picture, rather than the one from the
      // base class.
      TouchButton touchButton = new TouchButton();
      touchButton.setHorizontalTextPosition(SwingConstants.CENTER);
      touchButton.setVerticalTextPosition(SwingConstants.CENTER);
      return touchButton;
   }

   public String createLabel(String txt) {
      // Adds a line break after every second word and a space after the others. For example "Nasi
      // Goreng Ayam" becomes "<html><center>Nasi Goreng<br>Ayam </center></html>".
      String[] spaceBlank = txt.split(" ");
      StringBuilder newTxt = new StringBuilder();
      newTxt.append("<html><center>");
      int index = 0;
      for (String str : spaceBlank) {
         index++;
         if (index == 2) {
            newTxt.append(str).append("<br>");
            index = 0;
         } else {
            newTxt.append(str).append(" ");
         }
      }
      newTxt.append("</center></html>");
      return newTxt.toString();
   }

   @Override
   public void generateContent() {
      // With stock-dummy on, the list is reloaded so rebuilt buttons show current data. Otherwise
      // the rebuild uses what is already loaded.
      if (enb_stockdummy) {
         itemSaleList.Load();
      }
      super.generateContent();
   }
}
