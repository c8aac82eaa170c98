/*
 * Abstract menu action with a hard-coded object id and an icon read from a classpath resource each
 * time; subclasses implement actionPerformed.
 */
package com.galdenix.bee.canvas.action.konsinyasi;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class SellOutAction  extends MenuAction{

    @Override
   public String getObjId() {
       return "825105";
   }

    @Override
    public ImageIcon getIcon() {
        return new ImageIcon(getClass().getResource(
                "/com/galdenix/bee/ui/myswing/images/icon/sellout.png"));
    }
}
