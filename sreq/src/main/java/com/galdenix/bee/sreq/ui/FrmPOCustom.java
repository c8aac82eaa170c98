/*
 * Extends an existing PO form for stock requests. The constructor swaps in spPO_SReq_New and
 * spPO_SReq_Void as the form transaction's new and void procedures, and makes the detail column
 * "sreqno" visible but read-only. It then adds an import menu item, but only when the
 * OBJ_MODULSREQ_SREQ object is enabled. The item goes into the form's existing import drop-down if
 * the toolbar has one, or into a new drop-down added to the toolbar; choosing it passes the form
 * to FrmPOUtil.pilihSReq. Both lookups walk the component tree as it stands when the constructor
 * runs, so a toolbar added later gets no item.
 */
package com.galdenix.bee.sreq.ui;

import com.galdenix.bee.bl.Obj;
import com.galdenix.bee.sreq.bl.procedure.spPO_SReq_New;
import com.galdenix.bee.sreq.bl.procedure.spPO_SReq_Void;
import com.galdenix.bee.sreq.constant.ContstantSReq;
import com.galdenix.bee.sreq.lang.LocaleInstanceSreq;
import com.galdenix.bee.ui.FrmPO;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.POForm;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.swing.JDropDownButton;
import com.borland.dx.dataset.DataSet;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmPOCustom {

	private static final Logger logger = LoggerFactory.getLogger(FrmPOCustom.class);
	private final LocaleInstanceSreq ls = LocaleInstanceSreq.getInstance();
	private final LocaleInstance l = LocaleInstance.getInstance();
        
	private POForm frm;
	private BTrans trans;
        private JBToolbar jBToolbar;
        private JPopupMenu popupImport;
        /**
         * Read once when the instance is built, so enabling or disabling the object afterwards
         * does not change this form.
         */
        private boolean ObjSReq = Obj.getInstance().isEnabled(ContstantSReq.OBJ_MODULSREQ_SREQ);
        
	public FrmPOCustom(POForm frm) {
		this.frm = frm;
		init();
	}

	private void init() {
		trans = frm.getTrans();
		trans.setspNew(new spPO_SReq_New());
		trans.setspVoid(new spPO_SReq_Void());

		DataSet dsDetail = trans.getDataSetDetail();
		dsDetail.getColumn("sreqno").setWidth(12);
		dsDetail.getColumn("sreqno").setVisible(1);
		dsDetail.getColumn("sreqno").setEditable(false);
                
                jBToolbar = getJBToolbarComponent(frm.getFormComponent());
                addImport();
	}
        
        /**
         * Depth-first search that returns the first JBToolbar in component order, or null when
         * there is none; nested containers are searched before later siblings.
         */
        private JBToolbar getJBToolbarComponent(Container comp){
            for(Component c : comp.getComponents()){
                if(c instanceof JBToolbar){
                    return (JBToolbar) c;
                }else if(c instanceof Container){
                    JBToolbar creturn = getJBToolbarComponent((Container) c);
                    if(creturn != null){
                        return creturn;
                    }
                }
            }
            return null;
        }
        
        private JDropDownButton getImportJDropDownButtonComponent(Container comp){
            for(Component c : comp.getComponents()){
                // Matches the drop-down by comparing its text, ignoring case, with the base FrmPO
                // "popupimport" label. If that label differs from the button's text, the lookup
                // misses and a second import drop-down gets created.
                if(c instanceof JDropDownButton && ((JDropDownButton) c).getText().equalsIgnoreCase(l.getMessageUI(FrmPO.class, "popupimport"))){
                    return (JDropDownButton) c;
                }else if(c instanceof Container){
                    JDropDownButton creturn = getImportJDropDownButtonComponent((Container) c);
                    if(creturn != null){
                        return creturn;
                    }
                }
            }
            return null;
        }
        
        private void addImport(){
            if(jBToolbar != null){
                JDropDownButton jDropDownButton = getImportJDropDownButtonComponent(jBToolbar);
                if(jDropDownButton != null){
                    popupImport = jDropDownButton.getPopupMenu();
                }
                if(ObjSReq){
                    boolean addpopupImport = false;
                    // With no existing import drop-down, a new popup is built here and registered
                    // on the toolbar only after the item is added to it.
                    if(popupImport == null){
                        popupImport = new JPopupMenu();
                        addpopupImport = true;
                    }
                    JMenuItem menuItem = new JMenuItem(getResourcesUICustom("menuItemSreq"));
                    menuItem.addActionListener(new ActionListener() {

                        @Override
                        public void actionPerformed(ActionEvent e) {
                            FrmPOUtil.pilihSReq(frm);
                        }
                    });
                    popupImport.add(menuItem);
                    if(addpopupImport){
                        // The new drop-down's label comes from this module's key
                        // "FrmPOCustom.popupimport", not from the FrmPO label searched for above.
                        jBToolbar.addExpandDropDownButton(getResourcesUICustom("popupimport"), UIMgr.createImportIcon(), popupImport);
                    }
                }
            }
        }

	/**
	 * Looks up keys in this module's own bundles under this class's name, e.g. "menuItemSreq"
	 * resolves "FrmPOCustom.menuItemSreq"; getClass() yields a subclass's name if a subclass is
	 * used.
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
}
