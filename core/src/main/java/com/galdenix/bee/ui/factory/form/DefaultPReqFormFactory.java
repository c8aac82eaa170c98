/*
 * createPReqForm returns a new FrmPReq on every call; no instance is reused.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.FrmPReq;
import com.galdenix.bee.ui.abstraction.PReqForm;

public class DefaultPReqFormFactory extends PReqFormFactory {
    
    public DefaultPReqFormFactory(){
    }
    
    @Override
    public PReqForm createPReqForm(){
        PReqForm form= new FrmPReq();
        return form;
    }
}
