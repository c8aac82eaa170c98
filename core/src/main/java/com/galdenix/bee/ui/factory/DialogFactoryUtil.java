/*
 * Shortcuts that fetch item and account dialogs through the shared factory manager. Repeated calls
 * with the same class therefore reuse one dialog instance.
 */
package com.galdenix.bee.ui.factory;

import com.galdenix.bee.ui.abstraction.dlg.AbstractAccDialog;
import com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog;
import com.galdenix.bee.ui.myswing.SPikItem;
import com.galdenix.lib.dbswing.BCellEditor;
import com.borland.dx.dataset.DataSet;

public class DialogFactoryUtil {
  
	public DialogFactoryUtil() {
	}

	
	  /**
	   * ds must have an itemid column whose item editor is a BCellEditor wrapping an SPikItem, or
	   * a cast throws ClassCastException. The item dialog cached for clazz is then attached to
	   * that picker.
	   */
	  public static void setColumnItemDialog(DataSet ds, Class clazz){
		  ((SPikItem)((BCellEditor)ds.getColumn("itemid").getItemEditor()).
		  getComponent()).setDialog(
				  AbstractDialogFactoryMgr.getFactory(
				  DialogFactoryType.ITEM_DIALOG).getDialog(clazz));
	  }
	  
	  /**
	   * The cast is needed because the manager returns the base factory type, whose getDialog is
	   * declared to return JBDialog.
	   */
	  public static AbstractItemDialog getItemDialog(Class clazz){
	      return (AbstractItemDialog) AbstractDialogFactoryMgr.getFactory(
			  DialogFactoryType.ITEM_DIALOG).getDialog(clazz);
	  }
	  
	  public static AbstractAccDialog getAccDialog(Class clazz){
	      return (AbstractAccDialog) AbstractDialogFactoryMgr.getFactory(
			  DialogFactoryType.ACC_DIALOG).getDialog(clazz);
	  }

}
