/*
 * Extends the stock transaction form so it can take in data from an SReq record. On construction
 * it shows the detail dataset's sreqno column read-only. It then walks the Swing component tree to
 * find the toolbar, the detail table bound to sttrd and the note/branch panel. When the feature
 * flag is on, it puts a menu item into the toolbar's import drop-down, or into a new one, that
 * opens the SReq picker. The chosen number, or rows passed in from a browse view, are imported
 * through StTrTransCustom, and the branch selector is then locked.
 */
package com.galdenix.bee.sreq.ui;

import com.galdenix.bee.bl.Obj;
import com.galdenix.bee.sreq.bl.StTrTransCustom;
import com.galdenix.bee.sreq.lang.LocaleInstanceSreq;
import com.galdenix.bee.sreq.ui.factory.AbstractDialogFactoryMgrSReq;
import com.galdenix.bee.sreq.ui.factory.DialogFactoryTypeSReq;
import com.galdenix.bee.ui.FrmStTr;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.StTrForm;
import com.galdenix.bee.ui.myswing.JNoteBranch;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.swing.JDropDownButton;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmStTrCustom extends FrmStTr {

    private static final Logger logger = LoggerFactory.getLogger(FrmStTrCustom.class);
    /**
     * Message source for this module, used by the *Custom resource helpers.
     */
    private final LocaleInstanceSreq ls = LocaleInstanceSreq.getInstance();

    private JPopupMenu popupImport;
    /**
     * Feature key checked once per instance when fields initialise. When false, addImport adds no
     * SReq item.
     */
    private boolean ObjSReq = Obj.getInstance().isEnabled("99SRQ2");
    private JBdbTable jtblStTrD;
    private JNoteBranch jNoteBranch;
    /**
     * Same object given to the superclass constructor, kept with its custom type so import calls
     * reach StTrTransCustom methods.
     */
    private StTrTransCustom stTrtransCustom;
    private BdbState state;
    private JBToolbar jBToolbar;

    public FrmStTrCustom(StTrTransCustom stTrtransCustom, String mode) {
        super(stTrtransCustom, mode);
        this.stTrtransCustom = stTrtransCustom;
        // Runs after the FrmStTr constructor, so the components it built are already in the tree
        // that init searches.
        init();
    }

    private void init() {
        DataSet dsDetail = stTrtransCustom.getDataSetDetail();
        // Keeps sreqno shown in the detail dataset but blocks editing.
        dsDetail.getColumn("sreqno").setWidth(12);
        dsDetail.getColumn("sreqno").setVisible(1);
        dsDetail.getColumn("sreqno").setEditable(false);

        // Each search starts from this form and returns null when nothing matches.
        jBToolbar = getJBToolbarComponent(this);
        jtblStTrD = getJBdbTableStTrDComponent(this);
        jNoteBranch = getJNoteBranchComponent(this);

        if (jBToolbar != null) {
            state = jBToolbar.getState();
        }

        // Must follow the toolbar search, since addImport does nothing without a toolbar.
        addImport();
    }

    private void addImport() {

        if (jBToolbar != null) {
            // Reuses the existing import button, found by its text "Impor" compared ignoring case,
            // so the SReq item joins that menu.
            JDropDownButton jDropDownButton = getImportJDropDownButtonComponent(jBToolbar);
            if (jDropDownButton != null) {
                popupImport = jDropDownButton.getPopupMenu();
            }

            if (ObjSReq) {
                boolean addpopupImport = false;

                // With no such button a new popup is made, and the flag makes it get attached as a
                // new drop-down button once the item is in it.
                if (popupImport == null) {
                    popupImport = new JPopupMenu();
                    addpopupImport = true;
                }

                /*--- Sreq ---*/
                JMenuItem menuItem = new JMenuItem(getResourcesUICustom("menuItemSreq"));
                menuItem.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        pilihSReq();
                    }
                });
                popupImport.add(menuItem);

                if (addpopupImport) {
                    jBToolbar.addExpandDropDownButton(getResourcesUICustom("popupimport"), UIMgr.createImportIcon(), popupImport);
                }
            }
        }

    }

    /**
     * The dialog comes from the factory keyed on StTrForm, which sets it up for import in mode 1
     * and caches it per class and parent window. The same dialog object is reused on later calls.
     */
    private void pilihSReq() {
        DlgSReq dlg = (DlgSReq) AbstractDialogFactoryMgrSReq.getFactory(DialogFactoryTypeSReq.SREQ_DIALOG).getDialog(StTrForm.class);
        dlg.setVisible(true);
        String SReqNo = dlg.getSelectedID();
        try {
            // A null or empty ID means nothing was chosen, so nothing is imported and the branch
            // stays editable.
            if (SReqNo != null && SReqNo.length() > 0) {
                stTrtransCustom.importSReq(SReqNo);
                setEnableImportSReq();
            }
        } catch (Exception ex) {
            // An import failure is shown to the user and logged here rather than thrown to the
            // menu action.
            UIMgr.showErrorDialog(getResourcesUICustom("ex.importsreq"), ex, this, logger);
        }
    }

    private void setEnableImportSReq() {
        // Called after every successful import so the branch can no longer be changed.
        jNoteBranch.setEnableBranch(false);
    }

    /**
     * An empty view does nothing. Otherwise doNew starts a fresh document before the rows are
     * imported into it.
     */
    public void importSReqFromBrowseSReq(DataSetView dsv) {
        if (dsv.rowCount() > 0) {
            try {
                doNew();
                stTrtransCustom.importSReqFromBrowseSReq(dsv);
                setEnableImportSReq();
            } catch (Exception ex) {
                UIMgr.showErrorDialog(getResourcesUICustom("ex.importsreq"), ex, this, logger);
            }
        }
    }

    /**
     * Depth-first search in component order, so a toolbar inside an earlier container wins over a
     * later sibling.
     */
    private JBToolbar getJBToolbarComponent(Container comp) {
        for (Component c : comp.getComponents()) {
            if (c instanceof JBToolbar) {
                return (JBToolbar) c;
            }
            if (c instanceof Container) {
                JBToolbar toolbar = getJBToolbarComponent((Container) c);
                if (toolbar != null) {
                    return toolbar;
                }
            }
        }
        return null;
    }

    private JDropDownButton getImportJDropDownButtonComponent(Container comp) {
        for (Component c : comp.getComponents()) {
            if ((c instanceof JDropDownButton)
                    && (((JDropDownButton) c).getText()).equalsIgnoreCase("Impor")) {
                return (JDropDownButton) c;
            }
            if (c instanceof Container) {
                JDropDownButton dropDownButton = getImportJDropDownButtonComponent((Container) c);
                if (dropDownButton != null) {
                    return dropDownButton;
                }
            }
        }
        return null;
    }

    /**
     * A JBdbTable bound to another table is skipped without searching inside it. Only non-table
     * containers are searched deeper.
     */
    private JBdbTable getJBdbTableStTrDComponent(Container comp) {
        for (Component c : comp.getComponents()) {
            if (c instanceof JBdbTable) {
                if (isJBdbTableStTrD((JBdbTable) c)) {
                    return (JBdbTable) c;
                }
            } else if (c instanceof Container) {
                JBdbTable table = getJBdbTableStTrDComponent((Container) c);
                if (table != null) {
                    return table;
                }
            }
        }
        return null;
    }

    private boolean isJBdbTableStTrD(JBdbTable jBdbTable) {
        DataSet ds = jBdbTable.getDataSet();
        // Matches on the table name ignoring case; a table with no dataset does not match.
        if (ds != null && ds.getTableName().equalsIgnoreCase("sttrd")) {
            return true;
        }
        return false;
    }

    private JNoteBranch getJNoteBranchComponent(Container comp) {
        for (Component c : comp.getComponents()) {
            if (c instanceof JNoteBranch) {
                return (JNoteBranch) c;
            }
            if (c instanceof Container) {
                JNoteBranch noteBranch = getJNoteBranchComponent((Container) c);
                if (noteBranch != null) {
                    return noteBranch;
                }
            }
        }
        return null;
    }

    /**
     * The *Custom helpers read messages filed under this class from the sreq source. The plain
     * ones below read under FrmStTr from the base LocaleInstance, so the parent form's keys still
     * resolve.
     */
    public String getResourcesUICustom(String key) {
        return ls.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBLCustom(String key) {
        return ls.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLibCustom(String key) {
        return ls.getMessageLib(this.getClass(), key);
    }

    public String getResourcesUI(String key) {
        LocaleInstance l = LocaleInstance.getInstance();
        return l.getMessageUI(FrmStTr.class, key);
    }

    public String getResourcesBL(String key) {
        LocaleInstance l = LocaleInstance.getInstance();
        return l.getMessageBL(FrmStTr.class, key);
    }

    public String getResourcesLib(String key) {
        LocaleInstance l = LocaleInstance.getInstance();
        return l.getMessageLib(FrmStTr.class, key);
    }

}
