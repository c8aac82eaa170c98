/*
 * Fallback PReq factory with no state; each createBrowseForm call returns a new FrmBrowsePReq.
 */
package com.galdenix.bee.ui.factory.form.browse;

import com.galdenix.bee.ui.FrmBrowsePReq;
import com.galdenix.bee.ui.abstraction.browse.BrowsePReqForm;

public class DefaultBrowsePReqFormFactory extends BrowsePReqFormFactory {

    @Override
    public BrowsePReqForm createBrowseForm() {
        return new FrmBrowsePReq();
    }
}
