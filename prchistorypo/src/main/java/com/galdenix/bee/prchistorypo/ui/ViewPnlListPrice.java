/*
 * Attaches a floating price-history popup to a purchase-order frame. The constructor finds the
 * frame's detail table, the JBdbTable whose dataset table is pod, and listens for clicks and arrow
 * keys on it. When the selected column is one of the price-related ones and the user holds the
 * SHOW_HISTORY right, viewLastPrice loads the current row's item into the history panel and shows
 * the window; otherwise the window is hidden. Closing the frame also hides the window. Each
 * instance owns its own panel and window.
 */
package com.galdenix.bee.prchistorypo.ui;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.prchistorypo.ui.abstraction.LastPricePanelCustom;
import com.galdenix.bee.prchistorypo.ui.factory.LastPricePanelFactoryCustom;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSet;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JInternalFrame;
import javax.swing.JWindow;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public class ViewPnlListPrice {

  private final LocaleInstance l = LocaleInstance.getInstance();
  /**
   * Built in mode 0, the only mode in which the history panel's refresh builds a query.
   */
  private LastPricePanelCustom panel = LastPricePanelFactoryCustom.createLastPricePanel(0);
  /**
   * A separate top-level window, not a child of the frame, so it must be shown and hidden
   * explicitly.
   */
  private JWindow window = new JWindow();
  private JInternalFrame frm;
  private DataSet dsPoD;
  private JBdbTable jtblPoD;
  private String OBJID = "215002";

  /**
   * initPopUpWindow runs first so the panel is already in the window before any listener can show
   * it; initTable needs frm to be set.
   */
  public ViewPnlListPrice(JInternalFrame frm) {
    this.frm = frm;
    initPopUpWindow();
    initListenerFrm();
    initTable();
  }

  private void initListenerFrm() {
    frm.addInternalFrameListener(new InternalFrameAdapter() {
      @Override
      public void internalFrameClosing(InternalFrameEvent evt) {
        hideLastPrice();
      }

      @Override
      public void internalFrameClosed(InternalFrameEvent evt) {
        window.dispose();
      }
    });
  }

  private void initPopUpWindow() {
    // Fixed screen position and size, independent of where the frame sits.
    window.setBounds(330, 550, 830, 200);
    window.getContentPane().add(panel);
  }

  private void initTable() {
    // Searches the frame's whole component tree and uses the first matching table.
    jtblPoD = getJBdbTablePODComponent(frm);
    dsPoD = jtblPoD.getDataSet();
    jtblPoD.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent evt) {
        jtblPoDMouseClicked(evt);
      }
    });
    jtblPoD.addKeyListener(new KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent evt) {
        jtblPoDKeyPressed(evt);
      }

      @Override
      public void keyReleased(KeyEvent evt) {
        jtblPoDKeyReleased(evt);
      }
    });
  }

  /**
   * Depth-first search. A JBdbTable that does not match is not searched further, any other
   * container is descended into, and null is returned when nothing matches.
   */
  private JBdbTable getJBdbTablePODComponent(Container comp) {
    for (Component c : comp.getComponents()) {
      if (c instanceof JBdbTable) {
        if (isJBdbTablePOD((JBdbTable) c)) {
          return (JBdbTable) c;
        }
      } else {
        if (c instanceof Container) {
          JBdbTable creturn = getJBdbTablePODComponent((Container) c);
          if (creturn != null) {
            return creturn;
          }
        }
      }
    }
    return null;
  }

  private boolean isJBdbTablePOD(JBdbTable jBdbTable) {
    DataSet ds = jBdbTable.getDataSet();
    // Matches on the dataset's table name, ignoring case; a table without a dataset is never
    // chosen.
    if (ds != null && ds.getTableName().equalsIgnoreCase("pod")) {
      return true;
    }

    return false;
  }

  /**
   * Releasing up or down moves to another row. The popup is then refreshed for the new row's item
   * while Harga stays selected, and hidden when another column is selected; without the right,
   * nothing happens.
   */
  private void jtblPoDKeyReleased(KeyEvent evt) {
    //ketika key yang di release adalah key atas atau bawah, maka lakukan:
    if (evt.getKeyCode() == KeyEvent.VK_UP || evt.getKeyCode() == KeyEvent.VK_DOWN) {
      if (authShowHistory()) {
        if (isSelectedColumn("Harga", "listprice")) {
          viewLastPrice();
        } else {
          hideLastPrice();
        }
      }
    }
  }

  /**
   * Button 1 is MouseEvent.BUTTON1, the left button; other buttons leave the popup as it is.
   */
  private void jtblPoDMouseClicked(MouseEvent evt) {
    //ketika tombol mouse = left click maka lakukan:
    if (evt.getButton() == 1) {
      if (isSelectedColumn("Harga", "listprice")) {
        if (authShowHistory()) {
          viewLastPrice();
        } else {
          hideLastPrice();
        }

      } else {
        hideLastPrice();
      }
    }
  }

  /**
   * A key press fires before the selection moves, so the check uses the column being left: Disc %
   * for the left arrow, QtyX or Back Order for the right arrow.
   */
  private void jtblPoDKeyPressed(KeyEvent evt) {
    //ketika key yang di pressed adalah [<--]
    if (evt.getKeyCode() == KeyEvent.VK_LEFT) {
      if (isSelectedColumn("Disc %", "discexp")) {
        if (authShowHistory()) {
          viewLastPrice();
        } else {
          hideLastPrice();
        }

      } else {
        hideLastPrice();
      }
      //ketika key yang di pressed adalah [-->]
    } else if (evt.getKeyCode() == KeyEvent.VK_RIGHT) {
      //ketika pada reg, Qty X diaktifkan, maka lakukan:
      if (Reg.getInstance().getValueBoolean("QTYX_ENABLED")) {
        //ketika column yang dipilih dari pod adlah [Qty X], maka lakukan:
        if (isSelectedColumn("QtyX", "qtyx")) {
          if (authShowHistory()) {
            viewLastPrice();
          } else {
            hideLastPrice();
          }

        } else {
          hideLastPrice();
        }
      } else {
        //ketika column yang dipilih dari pod adlah [Back Order/BO], maka lakukan:
        if (isSelectedColumn("Back Order", "qtybo")) {
          if (authShowHistory()) {
            viewLastPrice();
          } else {
            hideLastPrice();
          }
        } else {
          hideLastPrice();
        }
      }

    }
  }

  /**
   * Whether the selected grid column is the one with this header (as the form names it) or the
   * detail column whose caption the grid shows in its place.
   */
  private boolean isSelectedColumn(String header, String column) {
    String selected = jtblPoD.getSelectedColumnName();
    return selected.equalsIgnoreCase(header)
        || (dsPoD.hasColumn(column) != null && selected.equalsIgnoreCase(dsPoD.getColumn(column).getCaption()));
  }

  /**
   * Asks BAuthMgr whether the current user holds the SHOW_HISTORY right on OBJID; every path that
   * shows the popup goes through this check.
   */
  private boolean authShowHistory() {
    boolean auth = BAuthMgr.getDefault().getAuth(OBJID, "SHOW_HISTORY");
    return auth;
  }

  private void viewLastPrice() {
    // Checked again here so the window never opens without the right, whatever the caller checked.
    if (!authShowHistory()) {
      return;
    }
    String itemid = dsPoD.getString("itemid");
    // Reads the item of the detail dataset's current row. An empty code, or one that ItemList
    // rejects, leaves the window in its previous state.
    if (itemid != null && itemid.length() > 0 && ItemList.getInstance().isItemValid(itemid)) {
      panel.setItemID(itemid);
      panel.refresh();
      window.setVisible(true);
    }
  }

  /**
   * Only hides the window; the panel keeps its last results until the next viewLastPrice.
   */
  private void hideLastPrice() {
    window.setVisible(false);
  }

}
