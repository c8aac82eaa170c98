/*
 * Fallback SReqFormFactory used when none is registered; each call builds a new FrmSReq.
 */
package com.galdenix.bee.sreq.ui.factory.form;

import com.galdenix.bee.sreq.ui.FrmSReq;
import com.galdenix.bee.sreq.ui.abstraction.SReqForm;

public class DefaultSReqFormFactory extends SReqFormFactory {


    @Override
    public SReqForm createSReqForm() {
        return new FrmSReq();
    }



}
