/*
 * Fallback factory used when none is registered in Lookup; each call builds a new FrmBrowseSReq.
 */
package com.galdenix.bee.sreq.ui.factory.form.browse;

import com.galdenix.bee.sreq.ui.FrmBrowseSReq;
import com.galdenix.bee.sreq.ui.abstraction.browse.BrowseSReqForm;

public class DefaultBrowseSReqFormFactory extends BrowseSReqFormFactory {

    @Override
    public BrowseSReqForm createBrowseForm() {
        return new FrmBrowseSReq();
    }
    
}
