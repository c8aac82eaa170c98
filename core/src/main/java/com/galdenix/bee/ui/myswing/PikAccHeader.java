/*
 * Picker for an account key that resolves account names through AccList. When enabled, it
 * broadcasts each resolved name as an "accdesc" property change so listeners can follow it. Its
 * default dialog comes from DialogFactoryUtil keyed by this class and is cached. setAccType2Filter
 * pushes an account-type filter into whatever getDialog returns, which must be an
 * AbstractAccDialog.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.AccList;
import com.galdenix.bee.ui.abstraction.dlg.AbstractAccDialog;
import com.galdenix.bee.ui.factory.DialogFactoryUtil;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PikAccHeader
    extends JBPicker
    implements ResourceGetter {

  private static Logger logger = LoggerFactory.getLogger(PikAccHeader.class);
  private LocaleInstance l = LocaleInstance.getInstance();
  
  /**
   * Off by default; when on, every getDescription call fires an accdesc event.
   */
  private boolean firePropertyChangeEvent=false;
  /**
   * Holds the last computed description; it is overwritten on each getDescription call.
   */
  private String retval;
  private AbstractAccDialog dialog;

  public PikAccHeader() {
    setPreferredSize(new Dimension(180,19));
    initLang();
  }
  
  /**
   * The cast throws ClassCastException if the current dialog is not an AbstractAccDialog.
   */
  public void setAccType2Filter(String accType){
      ((AbstractAccDialog) getDialog()).setAccType2(accType);
  }
  
  public void setFirePropertyChangeEvent(boolean on){
      this.firePropertyChangeEvent=on;
  }
  
  public boolean getFirePropertyChangeEvent(){
      return this.firePropertyChangeEvent;
  }
  
  protected String getDescription(String key){
      // Null or empty keys give null without touching AccList, and the event below still fires
      // with that null.
      if (key == null || key.length() <= 0){
          retval = null;
      }else{
          AccList accList=AccList.getInstance();
          retval = accList.getAccName(key);          
      }
      // The old value is always null, so Component.firePropertyChange never suppresses the event.
      // For example, two lookups of the same key each notify listeners.
      if(firePropertyChangeEvent){
          this.firePropertyChange("accdesc", null, retval);
      }
      return retval;
  }
  

  @Override
  public String getResourcesUI(String key){
      return l.getMessageUI(this.getClass(), key);
  }

  @Override
  public String getResourcesBL(String key) {
      return l.getMessageBL(this.getClass(), key);
  }

  @Override
  public String getResourcesLib(String key) {
      return l.getMessageLib(this.getClass(), key);
  }
  
  /**
   * The factory is asked once with this class as the key; a non-null result is kept for later
   * calls.
   */
  @Override
  public JBDialog getDefaultDialog() {
      if (null == dialog) {
          dialog = (AbstractAccDialog) DialogFactoryUtil.getAccDialog(this.getClass());
      }
      return dialog;
  }
  
  private void initLang(){
        this.setToolTipText(this.getResourcesUI("toolTipText"));
  }


}
