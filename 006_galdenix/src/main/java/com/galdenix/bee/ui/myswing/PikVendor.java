/*
 * A picker for business partners that admits only active vendors. Its filter keeps rows whose
 * bptype contains "VEND" and whose active flag is true. Key and item values are checked against
 * BPList before they reach the base picker. The registry flag CACHEDLIST decides two things:
 * whether descriptions come from the dialog or from BPList, and whether typing brings up hints
 * drawn from the BPList dataset. Accepting a hint runs the same key check and then moves focus on.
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
import com.galdenix.bee.ui.listener.VendPostSaveHandler;
import com.galdenix.bee.ui.listener.VendPostSaveHandlerStack;
import com.galdenix.lib.dbswing.BeforeShowHandler;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ReadRow;

import java.awt.event.FocusEvent;

import javax.swing.SwingUtilities;

import org.apache.commons.lang.StringUtils;
import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PikVendor extends JBPicker implements ResourceGetter,
        BeforeShowHandler, VendPostSaveHandler, IntelliHintAccept {

    private final static Logger logger = LoggerFactory.getLogger(PikVendor.class);
    /**
     * Read once per instance, defaulting to true. It chooses the description source in
     * getDescription and gates hint creation in focusGained.
     */
    private final boolean isCached = Reg.getInstance().getValueBooleanDefaultTrue("CACHEDLIST");
    /**
     * Built lazily on the first focus gain, and only in cached mode, because it reads BPList's
     * dataset.
     */
    private PickerIntelliHints hints;
    /**
     * Created once by getDefaultDialog and shared with getDescription, so both use the same dialog
     * instance.
     */
    private AbstractBPDialog dialog;
    private final LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Creates new PikVendor
     */
    public PikVendor() {
        initLang();
        initListener();
    }


    /**
     * Returns null for a null or empty id. In uncached mode, a non-empty selection the dialog
     * reports for the id wins, and otherwise the name comes from BPList. In cached mode BPList is
     * always used, so id "V1" yields BPList.getBPName("V1").
     */
    protected String getDescription(String id) {
        if (id != null ? id.length() >= 1 : false) {
            if (!isCached) {
                dialog = (AbstractBPDialog) this.getDefaultDialog();
                String dlgReturn = (String) dialog.getSelectedObject(id);
                if (dlgReturn != null ? dlgReturn.length() > 0 : false) {
                    return (String) dialog.getSelectedObject(id);
                } else {
                    return BPList.getInstance().getBPName(id);
                }
            } else {
                return BPList.getInstance().getBPName(id);
            }
        } else {
            return null;
        }
    }

    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    @Override
    public void beforeShow() {
        // Runs each time before the picker is shown, registering this picker as a vendor post-save
        // handler on the shared stack.
        VendPostSaveHandlerStack.getInstance().add(this);
    }

    private void initLang() {
        this.setToolTipText(getResourcesUI("toolTipText"));
    }

    private void initListener() {
        this.setBeforeShowHandler(this);
    }

    @Override
    public JBDialog getDefaultDialog() {
        // Lazy creation through the BP dialog factory, keyed by this class and parented to the
        // window holding this picker.
        if (null == dialog) {
            dialog = (AbstractBPDialog) AbstractDialogFactoryMgr.getFactory(
                    DialogFactoryType.BP_DIALOG).getDialog(
                    this.getClass(),
                    SwingUtilities.windowForComponent(this));
        }
        return dialog;
    }


    @Override
    public void setItemValue(String value) {
        // A value whose bptype contains "VEND" is set only if that partner is active. An inactive
        // vendor leaves the current key unchanged without any message. Empty, null or non-vendor
        // values pass straight to the base picker.
        if (value != null ? value.length() > 0 : false) {
            if (BPList.getInstance().getString("bptype", value) != null ? BPList.getInstance().getString("bptype", value).contains("VEND") : false) {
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
        // Same vendor check as setItemValue. An inactive vendor clears the key to null and shows
        // the "errActive" message. A value with no bptype in BPList is passed through unchecked.
        if (keyvalue != null ? keyvalue.length() > 0 : false) {
            if (BPList.getInstance().getString("bptype", keyvalue) != null ? BPList.getInstance().getString("bptype", keyvalue).contains("VEND") : false) {
                if (BPList.getInstance().getIsActive(keyvalue)) {
                    super.setKeyValue(keyvalue);
                } else {
                    try {
                        // The clear is wrapped so that a failure there is only printed and the
                        // error dialog still appears.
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
        // Both conditions must hold. A row with bptype "VEND" and active true is listed, while the
        // same row with active false is hidden.
        if (row.getString("bptype").indexOf("VEND") >= 0 && row.getBoolean("active")) {
            status = true;
        }
        return status;
    }

    @Override
    public void accept(String value) {
        // Any "<html>" marker is removed before the value goes through setKeyValue's vendor and
        // active checks. Focus then moves to the next component.
        String val = value.replace("<html>", "");
        setKeyValue(val);
        transferFocus();
    }

    @Override
    public void focusGained(FocusEvent e) {
        super.focusGained(e);
        // Only one hints object is created per picker, and never in uncached mode.
        if (null == hints && isCached) {
            hints = new PickerIntelliHints(getTextComponent(),
                    BPList.getInstance().getDataSet(),
                    "bpid",
                    "bpname",
                    null,
                    this) {
                @Override
                public String getFormattedValue(DataSet dataSet) {
                    // Each hint shows the bpid padded on the right to 20 characters, then the
                    // name. The next line holds the partner's address from BPAddressList,
                    // shortened to 125 characters with an ellipsis, followed by a rule. Id "V1"
                    // becomes "V1" plus 18 spaces.
                    return String.format("<html>%s | %s          "
                            + "<br/>%s<hr/></html>",
                            StringUtils.rightPad(dataSet.getString("bpid"), 20),
                            dataSet.getString("bpname"),
                            StringUtils.abbreviate(
                                    BPAddressList.getInstance().getAddrOnly(
                                            dataSet.getString("bpid"), true),
                                    125));
                }
            };
        }
    }
}
