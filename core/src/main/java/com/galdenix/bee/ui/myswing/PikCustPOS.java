/*
 * A point-of-sale customer picker built on JBPickerPOS. Its name lookup and hints work like
 * PikCust's, but its dialog is always DlgBP.getInstance(). Its messages come from PikCust's
 * resources. Its filter checks only the "CUST" type, without the active flag. setItemValue goes
 * straight to the inherited setKeyValue, so no active check or error dialog applies. Hint rows
 * take the address from the data set's "addr" column. The picker adds itself to the
 * CustPostSaveHandlerStack when its before-show hook runs.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.DlgBP;
import com.galdenix.bee.ui.abstraction.dlg.AbstractBPDialog;
import com.galdenix.bee.ui.intellihint.IntelliHintAccept;
import com.galdenix.bee.ui.intellihint.PickerIntelliHints;
import com.galdenix.bee.ui.listener.CustPostSaveHandler;
import com.galdenix.bee.ui.listener.CustPostSaveHandlerStack;
import com.galdenix.lib.dbswing.BeforeShowHandler;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPickerPOS;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ReadRow;

import java.awt.Dimension;
import java.awt.event.FocusEvent;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PikCustPOS extends JBPickerPOS implements ResourceGetter,
        BeforeShowHandler, CustPostSaveHandler, IntelliHintAccept {

    private static final Logger logger = LoggerFactory.getLogger(PikCustPOS.class);
    private final boolean isCached
            = Reg.getInstance().getValueBooleanDefaultTrue("CACHEDLIST");
    private PickerIntelliHints hints;
    private AbstractBPDialog dialog;
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Must parse as an integer, because updateHints passes it to Integer.valueOf.
     */
    private final String custLimitWord = Reg.getInstance().getValueString("SEARCH_CUST_LIMIT");

    public PikCustPOS() {
        super();
        setPreferredSize(new Dimension(180, 19));
        initLang();
        initListener();
    }

    /**
     * The fallback is the same as in PikCust, but it always uses the DlgBP singleton, whatever
     * the window owner is.
     */
    @Override
    protected String getDescription(String id) {
        // A null or empty id returns null before any dialog or cache lookup.
        if (id != null && id.length() >= 1) {
            if (!isCached) {
                dialog = DlgBP.getInstance();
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

    public String getResourcesUI(String key) {
        // Keys are resolved against PikCust.class, so this picker shares PikCust's texts,
        // including the tooltip.
        return l.getMessageUI(PikCust.class, key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(PikCust.class, key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(PikCust.class, key);
    }

    public void beforeShow() {
        // Called through the before-show hook set in initListener.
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
            // The dialog is the shared DlgBP singleton, whatever window holds this picker.
            dialog = DlgBP.getInstance();
        }
        return dialog;
    }

    @Override
    public void setItemValue(String value) {
        // setKeyValue is not overridden here, so any id is accepted, including inactive customers.
        setKeyValue(value);
    }

    @Override
    public boolean filter(ReadRow row) {
        boolean status = false;
        // Only the type is checked; inactive customers still appear in the list and hints.
        if (row.getString("bptype").contains("CUST")) {
            status = true;
        }
        return status;
    }

    @Override
    public void accept(String value) {
        // Removes "<html>" markers so that only the remaining text is passed to setKeyValue.
        String val = value.replace("<html>", "");
        setKeyValue(val);
        transferFocus();
    }

    @Override
    public void focusGained(FocusEvent e) {
        super.focusGained(e);
        // Built once, on first focus, and only when CACHEDLIST is on, because the hints read
        // BPList's data set.
        if (null == hints && isCached) {
            hints = new PickerIntelliHints(getTextComponent(),
                    BPList.getInstance().getDataSet(), "bpid", "bpname", null,
                    this) {
                @Override
                public String getFormattedValue(DataSet dataSet) {
                    // The address is read from the row's own "addr" column and cut to at most 125
                    // characters. The id is padded to 20 characters, as in PikCust.
                    return String.format("<html>%s | %s          <br/>%s<hr/></html>",
                            StringUtils.rightPad(dataSet.getString("bpid"), 20),
                            dataSet.getString("bpname"),
                            StringUtils.abbreviate(dataSet.getString("addr"), 125));
                }

                @Override
                public boolean updateHints(Object o) {
                    // Below SEARCH_CUST_LIMIT characters no refresh happens. With a limit of 3,
                    // "AB" returns false and "ABC" goes to the parent.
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
