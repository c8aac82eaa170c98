/*
 * Picker for a business-partner key with two description paths, chosen by the CACHEDLIST registry
 * flag. The cached path reads names from BPList; otherwise the BP dialog is asked first. The
 * dialog comes from the BP_DIALOG factory, owned by the window holding the picker, and is created
 * once. On first focus in cached mode, a PickerIntelliHints is attached to the text field over
 * BPList's bpid and bpname columns, with this picker as the accept target.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.abstraction.dlg.AbstractBPDialog;
import com.galdenix.bee.ui.factory.AbstractDialogFactoryMgr;
import com.galdenix.bee.ui.factory.DialogFactoryType;
import com.galdenix.bee.ui.intellihint.IntelliHintAccept;
import com.galdenix.bee.ui.intellihint.PickerIntelliHints;
import com.galdenix.lib.dbswing.BeforeShowHandler;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.ReadRow;

import java.awt.Dimension;
import java.awt.event.FocusEvent;

import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PikBP
    extends JBPicker
    implements ResourceGetter, BeforeShowHandler, IntelliHintAccept {
    private static Logger logger = LoggerFactory.getLogger(PikBP.class);

    /**
     * Read once at construction through the default-true getter. It only decides whether hints are
     * built on focus.
     */
    private boolean isCached = Reg.getInstance().getValueBooleanDefaultTrue("CACHEDLIST");
    protected LocaleInstance l = LocaleInstance.getInstance();
    private PickerIntelliHints hints;
    private AbstractBPDialog dlgBp = null;
    
    
    
    public PikBP() {
        setPreferredSize(new Dimension(180, 19));
        initLang();
        initListener();
    }

    @Override
    protected String getDescription(String key) {
        // Null or empty keys return null. The flag is re-read on each call here through
        // getValueBoolean, not the default-true getter behind isCached, so the two checks can
        // disagree.
        if (key != null && key.length() >= 1){
            if (!Reg.getInstance().getValueBoolean("CACHEDLIST")){
                // Assigns the lazily created dialog to dlgBp, so this branch can create the dialog
                // before it is ever shown.
                dlgBp = (AbstractBPDialog)this.getDefaultDialog();
                String dlgReturn = (String) dlgBp.getSelectedObject(key);
                // A non-empty answer from the dialog wins, and getSelectedObject is called a
                // second time to return it. A null or empty answer falls back to the BPList name.
                if(dlgReturn!=null && dlgReturn.length()>0){
                    return (String) dlgBp.getSelectedObject(key);
                }else {
                    return BPList.getInstance().getBPName(key);
                }
            }else{
                return BPList.getInstance().getBPName(key);
            }
        }else{
            return null;
        }
    }

    @Override
    public String getResourcesUI(String key) {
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
     * Registered in initListener but does nothing.
     */
    @Override
    public void beforeShow() {
    }

    @Override
    public JBDialog getDefaultDialog() {
        // windowForComponent gives the owner at the time of the first call; it is null if the
        // picker is not yet in a window, and the dialog created then is kept.
        if (null == dlgBp) {
            dlgBp = (AbstractBPDialog) AbstractDialogFactoryMgr
                    .getFactory(DialogFactoryType.BP_DIALOG)
                    .getDialog(this.getClass(),
                               SwingUtilities.windowForComponent(this));
        }
        return dlgBp;
    }

    private void initLang(){
        this.setToolTipText(this.getResourcesUI("toolTipText"));
    }
    
    private void initListener(){
        this.setBeforeShowHandler(this);
    }

    /**
     * Accepts every row.
     */
    @Override
    public boolean filter(ReadRow row) {
      return true;
    }

    /**
     * Sets the chosen key and moves focus to the next component.
     */
    @Override
    public void accept(String key) {
      setKeyValue(key);
      transferFocus();
    }
    
    @Override
    public void focusGained(FocusEvent e) {
    
      super.focusGained(e);
      
      // Hints are built at most once. In uncached mode none are built, and this check repeats on
      // every focus.
      if (null == hints) {
        if(isCached){
            this.hints = new PickerIntelliHints(this.getTextComponent(),
                    BPList.getInstance().getDataSet(), "bpid", "bpname", null, this);
        }
      }
    }
}
