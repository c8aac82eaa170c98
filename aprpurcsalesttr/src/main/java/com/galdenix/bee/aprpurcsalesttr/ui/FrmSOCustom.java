/*
 * Extends the sales-order form with an approval checkbox and approval rules. Construction first
 * locates the inherited toolbar, draft checkbox, note panel and totals panel by searching the
 * component tree, then inserts the approval checkbox into the footer between note and totals. When
 * the registry flag APR_ENB_SO is on, the form hides the draft checkbox from the toolbar and
 * checks approval rights before each save. Saving sets the master row's isdraft from whether aprby
 * is filled, and the report is printed only for approved orders. The approval checkbox is enabled
 * only in edit mode for non-draft, unapproved rows.
 */
package com.galdenix.bee.aprpurcsalesttr.ui;

import com.galdenix.bee.aprpurcsalesttr.ui.dlg.DlgSOCustom;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.SOTrans;
import com.galdenix.bee.ui.FrmSO;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.JBCheckApprove;
import com.galdenix.bee.ui.myswing.JNoteBranch;
import com.galdenix.bee.ui.myswing.JTotal;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbCheckBox;
import com.borland.dx.dataset.DataSet;

import java.awt.Component;
import java.awt.Container;
import java.beans.PropertyChangeEvent;

import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmSOCustom extends FrmSO {

    private static Logger logger = LoggerFactory.getLogger(FrmSOCustom.class);
    private final LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Object id passed to the permission manager when checking the CHK and APR rights.
     */
    private static final String OBJID = "815002";
    private JBCheckApprove jBCheckApprove1;
    private JBToolbar jBToolbar1;
    private JdbCheckBox chkIsDraft;
    private JPanel jPanelFooter;
    private JNoteBranch jNoteBranch1;
    private JTotal jTotal1;

    /**
     * Creates new form FrmSOCustom
     */
    public FrmSOCustom() {
        super();
        init();
    }

    public FrmSOCustom(SOTrans sOTrans) {
        super(sOTrans);
        init();
    }

    public FrmSOCustom(boolean isTaxed) {
        super(isTaxed);
        init();
    }

    private void init() {
        jBCheckApprove1 = new JBCheckApprove();
        // These lookups need the components built by the super constructor, so init must run after
        // it.
        jBToolbar1 = getJBToolbarComponent(this);
        chkIsDraft = getChkIsDraft(this);
        jNoteBranch1 = getJNoteBranch(this);
        jTotal1 = getJTotal(this);
        // The footer is taken as the note panel's parent; if no JNoteBranch was found this throws
        // NullPointerException.
        jPanelFooter = (JPanel) jNoteBranch1.getParent();
        
        // Must follow the lookups, since the layout code uses the note, totals and footer fields.
        addJBCheckApprove();

        jBCheckApprove1.setDataSet(getSOTrans().getDataSetMaster());
        // Starts disabled; propertyChange enables it later when an unapproved non-draft row enters
        // edit mode.
        jBCheckApprove1.setEnable(false);
        jBCheckApprove1.setOpaque(false);
        jBToolbar1.setEnableSaveDraft(false);
        
        
        if (Reg.getInstance().getValueBoolean("APR_ENB_SO")) {
            jBCheckApprove1.setVisible(true);
            jBToolbar1.remove(chkIsDraft);
        } else {
            jBCheckApprove1.setVisible(false);
        }
    }

    /**
     * Replaces both layout groups of the footer, because a component added to a GroupLayout
     * container is not placed until it appears in the groups. The cast fails with
     * ClassCastException if the footer uses another layout. Horizontally: note 243 wide, a
     * stretchable gap, approval 126, another stretchable gap, totals 245. Vertically all three are
     * top-aligned, 92, 36 and 92 high.
     */
    private void addJBCheckApprove() {
        jPanelFooter.add(jBCheckApprove1);

        GroupLayout layout = (GroupLayout) jPanelFooter.getLayout();
        layout.setHorizontalGroup(
                layout.createSequentialGroup()
                .add(jNoteBranch1, GroupLayout.PREFERRED_SIZE, 243, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jBCheckApprove1, GroupLayout.PREFERRED_SIZE, 126, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jTotal1, GroupLayout.PREFERRED_SIZE, 245, GroupLayout.PREFERRED_SIZE)
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(jNoteBranch1, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE)
                .add(jBCheckApprove1, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                .add(jTotal1, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE)
                );

        jPanelFooter.revalidate();
        jPanelFooter.repaint();
    }

    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        super.propertyChange(propertyChangeEvent);        
        // Acts only on a state change into edit mode. Example: isdraft false and aprby "" enables
        // the checkbox. isdraft false with aprby filled disables it. With isdraft true neither
        // branch runs and the checkbox keeps its current enabled state.
        if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("state") && state.getState() == BdbState.stEDIT) {
            DataSet dsMaster = getSOTrans().getDataSetMaster();
            if (dsMaster.getBoolean("isdraft") == false && "".equals(dsMaster.getString("aprby"))) {
                jBCheckApprove1.setEnable(true);
            } else if (!dsMaster.getBoolean("isdraft")) {
                jBCheckApprove1.setEnable(false);
            }
        }
    }

    /**
     * With approval on (APR_ENB_SO), approval rules run first; any failure shows an error and the
     * save is cancelled.
     */
    @Override
    public void doSave() {
        if (Reg.getInstance().getValueBoolean("APR_ENB_SO")) {
            try {
                // Besides the rights checks, this sets isdraft on the master row, so it must run
                // before super.doSave stores the row.
                validateApproval();
            } catch (Exception ex) {
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, logger);
                return;
            }
        }

        super.doSave();
    }
    
	/**
	 * Shows the shared search dialog and then opens whatever ID it reports as selected once
	 * setVisible returns.
	 */
	public void doOpen() {
            DlgSOCustom dlg = DlgSOCustom.getInstance();
            dlg.setTotalVisible(true);
            dlg.setXT(alwaysTaxed);
            dlg.setVisible(true);

            String retval = dlg.getSelectedID();
            OpenSO(retval);
    }
    
    @Override
    public void siapkanReport() {
        // The base report runs only when checkApproval passes; otherwise an error is shown and
        // nothing is printed.
        if (checkApproval()) {
            super.siapkanReport();
        }else{
            UIMgr.showErrorDialog("Order Penjualan belum diapprove !");
        }
    }

    /**
     * Throws if the user lacks the CHK right and chkby is set, or lacks the APR right and aprby is
     * non-empty. If both checks pass, isdraft becomes true when aprby is "" and false when it
     * holds a name.
     */
    private void validateApproval() throws Exception {
        DataSet dsMaster = getSOTrans().getDataSetMaster();

        if (!BAuthMgr.getDefault().getAuth(OBJID, "CHK") && !dsMaster.isNull("chkby")) {
            throw new Exception("Order Penjualan sudah dicheck dan Anda tidak punya hak akses !");
        }
        if (!BAuthMgr.getDefault().getAuth(OBJID, "APR") && !dsMaster.isNull("aprby")
                && !"".equals(dsMaster.getString("aprby"))) {
            throw new Exception("Order Penjualan sudah diapprove dan Anda tidak punya hak akses !");
        }
        
        if(!"".equals(dsMaster.getString("aprby"))){
            dsMaster.setBoolean("isdraft", false);
        } else{
            dsMaster.setBoolean("isdraft", true);
        }
    }
    
    /**
     * With APR_ENB_SO off this always returns true. With it on, it returns true only when aprby is
     * non-empty.
     */
    private boolean checkApproval(){
        boolean status = false;

        if (Reg.getInstance().getValueBoolean("APR_ENB_SO")) {
            DataSet dsMaster = getSOTrans().getDataSetMaster();
            if (dsMaster.getString("aprby").length() > 0 || !"".equals(dsMaster.getString("aprby"))) {
                status = true;
            }            
        } else {
            status = true;
        }
        return status;
    }
    
    /**
     * Depth-first search in child order that returns the first match, recursing into every nested
     * container. It returns null if the tree has none. The three finders below work the same way.
     */
    private JBToolbar getJBToolbarComponent(Container comp) {
        for (Component c : comp.getComponents()) {
            if (c instanceof JBToolbar) {
                return (JBToolbar) c;
            } else if (c instanceof Container) {
                JBToolbar found = getJBToolbarComponent((Container) c);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Matches only a JdbCheckBox whose column name equals "isdraft", ignoring case.
     */
    private JdbCheckBox getChkIsDraft(Container comp) {
        for (Component c : comp.getComponents()) {
            if (c instanceof JdbCheckBox
                    && "isdraft".equalsIgnoreCase(((JdbCheckBox) c).getColumnName())) {
                return (JdbCheckBox) c;
            } else if (c instanceof Container) {
                JdbCheckBox found = getChkIsDraft((Container) c);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private JNoteBranch getJNoteBranch(Container comp) {
        for (Component c : comp.getComponents()) {
            if (c instanceof JNoteBranch) {
                return (JNoteBranch) c;
            } else if (c instanceof Container) {
                JNoteBranch found = getJNoteBranch((Container) c);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private JTotal getJTotal(Container comp) {
        for (Component c : comp.getComponents()) {
            if (c instanceof JTotal) {
                return (JTotal) c;
            } else if (c instanceof Container) {
                JTotal found = getJTotal((Container) c);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
    
    /**
     * get text from resources, identified by key
     */
    public String getResourcesUI(String key) {
        // Passes FrmSO.class rather than this subclass, so keys resolve against the base form's
        // class; the two methods below do the same.
        return LocaleInstance.getInstance().getMessageUI(FrmSO.class, key);
    }

    /**
     * get text from resources, identified by key
     */
    public String getResourcesBL(String key) {
        return LocaleInstance.getInstance().getMessageBL(FrmSO.class, key);
    }

    /**
     * get text from resources, identified by key
     */
    public String getResourcesLib(String key) {
        return LocaleInstance.getInstance().getMessageLib(FrmSO.class, key);
    }
    
}
