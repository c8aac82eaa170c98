/*
 * Abstract menu action base that reports the fixed object id "ALWAYS" and a null icon.
 */
package com.galdenix.bee.exportefaktur.action;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class  FrmBulkNoFakturAction extends MenuAction
    {
      public String getObjId() {
        return "ALWAYS";
      }

      public ImageIcon getIcon() {
        return null;
      }
    }
