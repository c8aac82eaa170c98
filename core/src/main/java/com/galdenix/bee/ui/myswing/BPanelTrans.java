/*
 * Base for transaction panels, which must implement one hook per document action: new, open, edit,
 * save, cancel, delete, void, print and refresh. Implementing both constant interfaces gives
 * subclasses the report and object constants unqualified.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.constants.ObjConstants;
import com.galdenix.bee.ui.myreport.ReportConstants;

public abstract class BPanelTrans extends BPanel implements ReportConstants, ObjConstants {

    protected abstract void doNew();
    
    protected abstract void doOpen();
    
    protected abstract void doEdit();

    protected abstract void doSave();
    
    protected abstract void doCancel();
    
    protected abstract void doDelete();
    
    protected abstract void doVoid();
    
    protected abstract void doPrint();
    
    protected abstract void doRefresh();

}
