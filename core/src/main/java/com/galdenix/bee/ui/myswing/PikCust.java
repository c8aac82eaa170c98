/*
 * Customer picker over business partners. Names come from BPList, or first from the BP dialog when
 * the CACHEDLIST flag read at construction is false. Before the dialog shows, the picker adds
 * itself to CustPostSaveHandlerStack, and through setItemValue a later post-save call can write a
 * key back into it. In cached mode, the first focus attaches PickerIntelliHints over BPList's bpid
 * and bpname columns. This picker is passed to it as the IntelliHintAccept, whose filter keeps
 * customer rows and whose accept sets the key and moves focus.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.abstraction.dlg.AbstractBPDialog;
import com.galdenix.bee.ui.factory.AbstractDialogFactoryMgr;
import com.galdenix.bee.ui.factory.DialogFactoryType;
import com.galdenix.bee.ui.intellihint.IntelliHintAccept;
import com.galdenix.bee.ui.intellihint.PickerIntelliHints;
import com.galdenix.bee.ui.listener.CustPostSaveHandler;
import com.galdenix.bee.ui.listener.CustPostSaveHandlerStack;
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

public class PikCust
    extends JBPicker
    implements ResourceGetter, BeforeShowHandler, CustPostSaveHandler, IntelliHintAccept {
    
     private static Logger logger = LoggerFactory.getLogger(PikCust.class);

    /**
     * Fixed for the picker's life; the registry is read once with a default of true.
     */
    private final boolean isCached =
            Reg.getInstance().getValueBooleanDefaultTrue("CACHEDLIST");

    private PickerIntelliHints hints;
    private AbstractBPDialog dialog;
    private final LocaleInstance l = LocaleInstance.getInstance();
        
    public PikCust() {
        setPreferredSize(new Dimension(180, 19));
        initLang();
        initListener();
    }

    @Override
    protected String getDescription(String key) {
        if (key != null && key.length() >= 1) {
            // Uncached path: the BP dialog, created here if needed, is asked for the key. A
            // non-empty answer is returned through a second getSelectedObject call, and a null or
            // empty one falls back to BPList.
            if (!isCached){
                dialog = (AbstractBPDialog) this.getDefaultDialog();
                String dlgReturn = (String) dialog.getSelectedObject(key);
                if (dlgReturn != null && dlgReturn.length() > 0){
                    return (String) dialog.getSelectedObject(key);
                } else{
                    return BPList.getInstance().getBPName(key);
                }
            } else {
                return BPList.getInstance().getBPName(key);
            }
        } else {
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

    @Override
    public void beforeShow() {
        // Runs on every show, so whether repeated adds pile up depends on the stack.
        CustPostSaveHandlerStack.getInstance().add(this);
    }

    private void initLang() {
        this.setToolTipText(this.getResourcesUI("toolTipText"));
    }

    private void initListener() {
        this.setBeforeShowHandler(this);
    }

    @Override
    public JBDialog getDefaultDialog() {
        // The owner is the window holding the picker at the first call, or null if it has none
        // yet; the dialog created then is kept.
        if (null == dialog) {
            dialog = (AbstractBPDialog) AbstractDialogFactoryMgr
                    .getFactory(DialogFactoryType.BP_DIALOG).
                    getDialog(this.getClass(),
                              SwingUtilities.windowForComponent(this));
        }
        return dialog;
    }

    /**
     * Post-save callback that stores the given value as the picker's key through setKeyValue.
     */
    @Override
    public void setItemValue(String value) {
        this.setKeyValue(value);
    }

    @Override
    public boolean filter(ReadRow row) {
        // Keeps rows whose bptype contains "CUST" anywhere. For example, "CUST" and "VENDCUST"
        // pass, while "VEND" does not.
        boolean status = false;
        if (row.getString("bptype").indexOf("CUST") >= 0) {
            status = true;
        }
        return status;
    }
    
    @Override
    public void accept(String value) {
        // Stores the chosen key and moves focus to the next component.
        this.setKeyValue(value);
        this.transferFocus();
    }
    
    @Override
    public void focusGained(FocusEvent e) {
        
        super.focusGained(e);
        
        // Built at most once and only when cached; otherwise hints stays null and the check runs
        // on each focus.
        if (null == hints) {
            if (isCached) {
                this.hints = new PickerIntelliHints(this.getTextComponent(),
                        BPList.getInstance().getDataSet(), "bpid", "bpname", null, this);
            }
        }

    }
}
