/*
 * A customer picker field. It takes a business-partner id and shows that partner's name as the
 * description. Names come from the shared BPList cache when the CACHEDLIST setting is on;
 * otherwise the BP dialog is asked first and BPList is the fallback. On first focus in cached mode
 * it attaches type-ahead hints over BPList's data set, and a chosen hint comes back through accept
 * into setKeyValue. Partners whose type contains "CUST" are kept only while active. The picker
 * adds itself to the CustPostSaveHandlerStack from its before-show hook.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.BPAddressList;
import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.UIMgr;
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
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ReadRow;

import java.awt.Dimension;
import java.awt.event.FocusEvent;

import javax.swing.SwingUtilities;

import org.apache.commons.lang.StringUtils;
import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PikCust extends JBPicker implements ResourceGetter,
        BeforeShowHandler, CustPostSaveHandler, IntelliHintAccept {

    private static final Logger logger = LoggerFactory.getLogger(PikCust.class);
    /**
     * Read once when the picker is built, so later registry changes do not affect an existing
     * instance.
     */
    private final boolean isCached
            = Reg.getInstance().getValueBooleanDefaultTrue("CACHEDLIST");
    private PickerIntelliHints hints;
    private AbstractBPDialog dialog;
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * This setting must parse as an integer, because updateHints passes it to Integer.valueOf each
     * time the hints are refreshed.
     */
    private final String custLimitWord = Reg.getInstance().getValueString("SEARCH_CUST_LIMIT");

    public PikCust() {
        super();
        setPreferredSize(new Dimension(180, 19));
        initLang();
        initListener();
    }

    @Override
    protected String getDescription(String id) {
        // A null or empty id gives a null description, so a cleared field shows no name.
        if (id != null && id.length() >= 1) {
            if (!isCached) {
                // In uncached mode getDefaultDialog creates the dialog once, owned by this
                // component's window. A non-empty answer from the dialog wins; an empty or null
                // answer falls back to BPList's name.
                dialog = (AbstractBPDialog) getDefaultDialog();
                String dlgReturn = (String) dialog.getSelectedObject(id);
                if (dlgReturn != null && dlgReturn.length() > 0) {
                    return (String) dialog.getSelectedObject(id);
                } else {
                    return (String) BPList.getInstance().getBPName(id);
                }
            } else {
                return BPList.getInstance().getBPName(id);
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
        // Runs through the before-show hook that initListener wires up in the constructor.
        CustPostSaveHandlerStack.getInstance().add(this);
    }

    private void initLang() {
        setToolTipText(getResourcesUI("toolTipText"));
    }

    private void initListener() {
        setBeforeShowHandler(this);
    }

    @Override
    public JBDialog getDefaultDialog() {
        if (null == dialog) {
            // The dialog comes from the BP dialog factory and is created on first use only. Its
            // owner is the window holding this picker at that moment.
            dialog = (AbstractBPDialog) AbstractDialogFactoryMgr.getFactory(DialogFactoryType.BP_DIALOG).getDialog(this.getClass(),
                    SwingUtilities.windowForComponent(this));
        }
        return dialog;
    }

    @Override
    public void setItemValue(String value) {
        if (value != null && value.length() > 0) {
            if (BPList.getInstance().getString("bptype", value) != null
                    && BPList.getInstance().getString("bptype", value).contains("CUST")) {
                if (BPList.getInstance().getIsActive(value)) {
                    super.setKeyValue(value);
                }
            } else {
                super.setKeyValue(value);
            }
        } else {
            super.setKeyValue(value);
        }
    }

    @Override
    public void setKeyValue(String keyvalue) {
        // Example: an id whose bptype contains "CUST" and that is inactive clears the field and
        // shows the errActive message. An id whose bptype lacks "CUST" is set unchanged.
        if (keyvalue != null && keyvalue.length() > 0) {
            if (BPList.getInstance().getString("bptype", keyvalue) != null
                    && BPList.getInstance().getString("bptype", keyvalue).contains("CUST")) {
                if (BPList.getInstance().getIsActive(keyvalue)) {
                    super.setKeyValue(keyvalue);
                } else {
                    try {
                        // Clearing goes through super so this override's checks are skipped. An
                        // exception there is printed, and the error dialog is still shown.
                        super.setKeyValue(null);
                    } catch (Exception ex) {
                        Exceptions.printStackTrace(ex);
                    }
                    UIMgr.showErrorDialog(getResourcesUI("errActive"));
                }
            } else {
                super.setKeyValue(keyvalue);
            }
        } else {
            super.setKeyValue(keyvalue);
        }
    }

    @Override
    public boolean filter(ReadRow row) {
        boolean status = false;
        // A row appears in the picker's list only if its type contains "CUST" and its active flag
        // is set.
        if (row.getString("bptype").contains("CUST") && row.getBoolean("active")) {
            status = true;
        }
        return status;
    }

    @Override
    public void accept(String value) {
        // Strips any "<html>" marker so that only the remaining text reaches setKeyValue and its
        // customer checks.
        String val = value.replace("<html>", "");
        setKeyValue(val);
        transferFocus();
    }

    @Override
    public void focusGained(FocusEvent e) {
        super.focusGained(e);
        // Hints are built lazily on first focus, and only in cached mode, because they read
        // BPList's data set. Later focus events reuse the same hints object.
        if (null == hints && isCached) {
            hints = new PickerIntelliHints(getTextComponent(),
                    BPList.getInstance().getDataSet(), "bpid", "bpname", null,
                    this) {
                @Override
                public String getFormattedValue(DataSet dataSet) {
                    // Each hint shows the id right-padded to 20 characters, a bar and the name.
                    // Below that is the BPAddressList address, shortened to at most 125
                    // characters. Example: id "C01" is followed by 17 spaces.
                    return String.format("<html>%s | %s          <br/>%s<hr/></html>",
                            StringUtils.rightPad(dataSet.getString("bpid"), 20),
                            dataSet.getString("bpname"),
                            StringUtils.abbreviate(BPAddressList.getInstance()
                                    .getAddrOnly(dataSet.getString("bpid"), true), 125));
                }

                @Override
                public boolean updateHints(Object o) {
                    // Hints refresh only once the typed text reaches SEARCH_CUST_LIMIT characters.
                    // With a limit of 3, "AB" returns false and "ABC" defers to the parent.
                    if (null != o && o.toString().length()
                            >= Integer.valueOf(custLimitWord)) {
                        return super.updateHints(o);
                    }
                    return false;
                }
            };
        }
    }
}
